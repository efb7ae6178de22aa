/*
 * Binds the in-progress download row layout, giving typed access to the poster image, title,
 * play-line name, progress bar and percentage text. The inflate overloads inflate the row and hand
 * it to bind. bind finds each of the five views by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Otherwise the private constructor
 * stores them all, so callers never see a partly bound row.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.RatioImageView;

public final class AdapterActivityVideoDownloadingListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView playLineName;

  @NonNull
  public final ProgressBar progress;

  /**
   * Declared with the app's own image view type, so the layout must use that class there, or the
   * assignment of the lookup result fails with a ClassCastException.
   */
  @NonNull
  public final RatioImageView videoPoster;

  @NonNull
  public final TextView videoTitle;

  private AdapterActivityVideoDownloadingListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView percent, @NonNull TextView playLineName, @NonNull ProgressBar progress,
      @NonNull RatioImageView videoPoster, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.percent = percent;
    this.playLineName = playLineName;
    this.progress = progress;
    this.videoPoster = videoPoster;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterActivityVideoDownloadingListLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterActivityVideoDownloadingListLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the check below does the adding, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_activity_video_downloading_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterActivityVideoDownloadingListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.playLineName;
      TextView playLineName = ViewBindings.findChildViewById(rootView, id);
      if (playLineName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.videoPoster;
      RatioImageView videoPoster = ViewBindings.findChildViewById(rootView, id);
      if (videoPoster == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a LinearLayout for this cast.
      return new AdapterActivityVideoDownloadingListLayoutBinding((LinearLayout) rootView, percent,
          playLineName, progress, videoPoster, videoTitle);
    }
    // Turns the failing id into its resource name for the message. For example, a layout lacking
    // progress fails after percent and playLineName are found, and videoPoster and videoTitle are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
