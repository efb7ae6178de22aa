/*
 * Binds the play-line choice row of the download-complete dialog, whose only child reference is
 * the playLine text view. Inflating goes through bind, which needs that one view and a
 * LinearLayout root.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView playLine;

  private AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding(
      @NonNull LinearLayout rootView, @NonNull TextView playLine) {
    this.rootView = rootView;
    this.playLine = playLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; when attachToParent is true the next step
    // adds the root, so parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_dialog_activity_video_download_complete_select_play_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding bind(
      @NonNull View rootView) {
    // With a single view there is no labelled block: one null check decides between throwing the
    // exception and returning the binding.
    int id = R.id.playLine;
    TextView playLine = ViewBindings.findChildViewById(rootView, id);
    if (playLine == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding((LinearLayout) rootView, playLine);
  }
}
