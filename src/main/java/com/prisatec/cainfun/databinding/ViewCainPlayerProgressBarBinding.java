/*
 * Binds the player progress layout, whose RelativeLayout root holds a ProgressBar and a SeekBar.
 * inflate creates the layout and passes its root to bind, which finds both children by id and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class ViewCainPlayerProgressBarBinding implements ViewBinding {
  /**
   * Here the root is a RelativeLayout, not the LinearLayout of the other bindings. No public field
   * refers to it, so getRoot is the only way to reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar cacheBar;

  @NonNull
  public final SeekBar progressBar;

  private ViewCainPlayerProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar cacheBar, @NonNull SeekBar progressBar) {
    this.rootView = rootView;
    this.cacheBar = cacheBar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCainPlayerProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCainPlayerProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_cain_player_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCainPlayerProgressBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // cacheBar is looked up first, so if both ids are absent the error names cacheBar.
    missingId: {
      id = R.id.cacheBar;
      ProgressBar cacheBar = ViewBindings.findChildViewById(rootView, id);
      if (cacheBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new ViewCainPlayerProgressBarBinding((RelativeLayout) rootView, cacheBar, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
