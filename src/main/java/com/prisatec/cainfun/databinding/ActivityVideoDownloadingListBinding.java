/*
 * Binds the activity_video_downloading_list layout: a RelativeLayout root with one RecyclerView
 * and one CommonToolbar. inflate builds the tree and bind looks up both children by ID, throwing
 * NullPointerException with the resource name of the first one missing.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivityVideoDownloadingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView downloadList;

  @NonNull
  public final CommonToolbar toolbar;

  private ActivityVideoDownloadingListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView downloadList, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.downloadList = downloadList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDownloadingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDownloadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned View as the layout root. The manual addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_downloading_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDownloadingListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its ID can be reported.
    int id;
    // The list is checked before the toolbar, so when both are absent only downloadList is named.
    missingId: {
      id = R.id.downloadList;
      RecyclerView downloadList = ViewBindings.findChildViewById(rootView, id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast ties this binding to layouts whose top view is a RelativeLayout.
      return new ActivityVideoDownloadingListBinding((RelativeLayout) rootView, downloadList,
          toolbar);
    }
    // Converts the failing int ID to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
