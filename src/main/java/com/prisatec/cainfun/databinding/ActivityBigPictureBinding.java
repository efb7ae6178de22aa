/*
 * Binds the views of the activity_big_picture layout to typed fields: an inflate call builds the
 * view tree, then bind looks up the PhotoView, exit image, loading panel and save text by id under
 * the root and hands them to the private constructor. The fields are final, and bind throws on the
 * first id it cannot find, so a binding either holds every view or is never created.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.prisatec.cainfun.R;

public final class ActivityBigPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView bigPicture;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView save;

  private ActivityBigPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView bigPicture, @NonNull ImageView exit, @NonNull LinearLayout loading,
      @NonNull TextView save) {
    this.rootView = rootView;
    this.bigPicture = bigPicture;
    this.exit = exit;
    this.loading = loading;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout parameters; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_big_picture, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigPictureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.bigPicture;
      PhotoView bigPicture = ViewBindings.findChildViewById(rootView, id);
      if (bigPicture == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other type throws
      // ClassCastException here.
      return new ActivityBigPictureBinding((RelativeLayout) rootView, bigPicture, exit, loading,
          save);
    }
    // id still holds the last id tried, so the message names the first view not found, for example
    // save when the other three were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
