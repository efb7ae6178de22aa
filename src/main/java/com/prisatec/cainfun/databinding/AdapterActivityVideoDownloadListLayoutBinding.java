/*
 * Binds the download-list row layout, exposing its play-line check box and play-line name, with
 * the LinearLayout root returned by getRoot. Both inflate overloads end in bind, which fails with
 * a NullPointerException naming the first of the two views it cannot find.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class AdapterActivityVideoDownloadListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox playLineCheck;

  @NonNull
  public final TextView playLineName;

  private AdapterActivityVideoDownloadListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox playLineCheck, @NonNull TextView playLineName) {
    this.rootView = rootView;
    this.playLineCheck = playLineCheck;
    this.playLineName = playLineName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterActivityVideoDownloadListLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterActivityVideoDownloadListLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and adding is done below, so a non-null parent
    // must be passed when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_activity_video_download_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterActivityVideoDownloadListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.playLineCheck;
      CheckBox playLineCheck = ViewBindings.findChildViewById(rootView, id);
      if (playLineCheck == null) {
        break missingId;
      }

      id = R.id.playLineName;
      TextView playLineName = ViewBindings.findChildViewById(rootView, id);
      if (playLineName == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new AdapterActivityVideoDownloadListLayoutBinding((LinearLayout) rootView,
          playLineCheck, playLineName);
    }
    // If playLineCheck is missing, id still holds its id and playLineName is never looked up, so
    // only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
