/*
 * Binds the activity_crop_avatar layout: inflate builds the tree under an optional parent, and
 * bind resolves the confirm text and then the CropImageView by id. A binding is made only when
 * both views exist beneath a LinearLayout root; otherwise bind throws before any object is built.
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

import com.canhub.cropper.CropImageView;
import com.prisatec.cainfun.R;

public final class ActivityCropAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final CropImageView cropImage;

  private ActivityCropAvatarBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull CropImageView cropImage) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.cropImage = cropImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crop_avatar, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, so the value passed to bind is the layout root,
      // not the parent; a null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropAvatarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cropImage;
      CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      return new ActivityCropAvatarBinding((LinearLayout) rootView, confirm, cropImage);
    }
    // Reached only by a break, with id naming the missing view: if confirm is absent, cropImage is
    // never looked up and the error reports the confirm id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
