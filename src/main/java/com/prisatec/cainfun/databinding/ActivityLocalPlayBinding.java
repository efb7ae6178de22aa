/*
 * Binds the activity_local_play layout, which holds a single CainPlayer beneath a LinearLayout
 * root. inflate builds the view tree and bind looks up that one id; the binding exists only when
 * the view is found.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.player.CainPlayer;

public final class ActivityLocalPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CainPlayer cainPlayer;

  private ActivityLocalPlayBinding(@NonNull LinearLayout rootView,
      @NonNull CainPlayer cainPlayer) {
    this.rootView = rootView;
    this.cainPlayer = cainPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_local_play, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalPlayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.cainPlayer;
      // findChildViewById searches the views under rootView for this id; a null result sends
      // control past the block to the error below.
      CainPlayer cainPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cainPlayer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the top view is not a LinearLayout.
      return new ActivityLocalPlayBinding((LinearLayout) rootView, cainPlayer);
    }
    // Only one id is looked up, so reaching here always means cainPlayer was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
