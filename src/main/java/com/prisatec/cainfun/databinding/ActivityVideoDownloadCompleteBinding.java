/*
 * Binds the activity_video_download_complete layout, whose root is a RelativeLayout. It exposes a
 * download RecyclerView, a container, an image view and a CommonToolbar. inflate creates the tree
 * and delegates to bind. bind checks the four children in order and throws NullPointerException
 * naming the first missing ID; otherwise it returns an immutable holder.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivityVideoDownloadCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView downloadRecyclerView;

  /**
   * Bound without conditions. Whether this container or the RecyclerView is visible is decided
   * outside this class.
   */
  @NonNull
  public final LinearLayout emptyRoot;

  @NonNull
  public final ImageView toDownloadingList;

  @NonNull
  public final CommonToolbar toolbar;

  private ActivityVideoDownloadCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView downloadRecyclerView, @NonNull LinearLayout emptyRoot,
      @NonNull ImageView toDownloadingList, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.downloadRecyclerView = downloadRecyclerView;
    this.emptyRoot = emptyRoot;
    this.toDownloadingList = toDownloadingList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. The parent, when given,
    // only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.activity_video_download_complete, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDownloadCompleteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its ID can be reported.
    int id;
    // Lookups run in field order and each one sets id first, so the error always names the
    // earliest missing child. For example, if emptyRoot and toolbar are both absent, emptyRoot is
    // reported.
    missingId: {
      id = R.id.downloadRecyclerView;
      RecyclerView downloadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (downloadRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyRoot;
      LinearLayout emptyRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyRoot == null) {
        break missingId;
      }

      id = R.id.toDownloadingList;
      ImageView toDownloadingList = ViewBindings.findChildViewById(rootView, id);
      if (toDownloadingList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // getRoot returns a RelativeLayout, so the layout root must be one or this cast fails.
      return new ActivityVideoDownloadCompleteBinding((RelativeLayout) rootView,
          downloadRecyclerView, emptyRoot, toDownloadingList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
