/*
 * Binds the activity_video_download_list layout under a RelativeLayout root. It exposes a
 * TextView, a RecyclerView, a container and a CommonToolbar. inflate produces the tree and bind
 * resolves the four children by ID in order, failing with a named NullPointerException at the
 * first absent one. The fields are final, so a binding always refers to the views found at bind
 * time.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivityVideoDownloadListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecyclerView downloadRecyclerView;

  @NonNull
  public final LinearLayout loading;

  /**
   * Must be the app's CommonToolbar type; a different view class under this ID makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CommonToolbar toolbar;

  private ActivityVideoDownloadListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirm, @NonNull RecyclerView downloadRecyclerView,
      @NonNull LinearLayout loading, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.downloadRecyclerView = downloadRecyclerView;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root passed to bind. Layout params still
    // come from the parent when one is given.
    View root = inflater.inflate(R.layout.activity_video_download_list, parent, false);
    // A true flag with a null parent fails on this call, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDownloadListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its ID can be reported.
    int id;
    // The label lets any failed lookup jump past the constructor with id still set to the ID that
    // was not found. For example, if confirm is present and downloadRecyclerView is not, id ends
    // as downloadRecyclerView's ID.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.downloadRecyclerView;
      RecyclerView downloadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (downloadRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four lookups succeeded. The root must be a RelativeLayout for this cast and for
      // getRoot.
      return new ActivityVideoDownloadListBinding((RelativeLayout) rootView, confirm,
          downloadRecyclerView, loading, toolbar);
    }
    // Resolves the stored ID to its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
