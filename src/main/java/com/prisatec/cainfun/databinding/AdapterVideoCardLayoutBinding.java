/*
 * Inflates or wraps the video card layout and keeps typed references to its background ratio image
 * and four text views. Both inflate overloads end in bind, which looks up the five required
 * children in order and throws at the first missing id, so a returned binding has no null field.
 * The card root is the top-level LinearLayout itself, set by cast rather than lookup.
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
import com.prisatec.cainfun.weiget.RatioImageView;

public final class AdapterVideoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView adapterVideoCardLayoutBgImage;

  /**
   * Same object as rootView: bind assigns both from one cast, so this field and getRoot() return
   * one view.
   */
  @NonNull
  public final LinearLayout adapterVideoCardLayoutRoot;

  @NonNull
  public final TextView adapterVideoCardLayoutTextNote;

  @NonNull
  public final TextView adapterVideoCardLayoutTextStar;

  @NonNull
  public final TextView adapterVideoCardLayoutTextVideoCategory;

  @NonNull
  public final TextView adapterVideoCardLayoutTextVideoTitle;

  private AdapterVideoCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView adapterVideoCardLayoutBgImage,
      @NonNull LinearLayout adapterVideoCardLayoutRoot, @NonNull TextView adapterVideoCardLayoutTextNote,
      @NonNull TextView adapterVideoCardLayoutTextStar,
      @NonNull TextView adapterVideoCardLayoutTextVideoCategory,
      @NonNull TextView adapterVideoCardLayoutTextVideoTitle) {
    this.rootView = rootView;
    this.adapterVideoCardLayoutBgImage = adapterVideoCardLayoutBgImage;
    this.adapterVideoCardLayoutRoot = adapterVideoCardLayoutRoot;
    this.adapterVideoCardLayoutTextNote = adapterVideoCardLayoutTextNote;
    this.adapterVideoCardLayoutTextStar = adapterVideoCardLayoutTextStar;
    this.adapterVideoCardLayoutTextVideoCategory = adapterVideoCardLayoutTextVideoCategory;
    this.adapterVideoCardLayoutTextVideoTitle = adapterVideoCardLayoutTextVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams until a container
    // assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not parent, is returned, while a non-null parent
    // still lends LayoutParams; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.adapter_video_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups fixes which id is reported when several views are missing; a view of the
   * wrong class under a checked id throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static AdapterVideoCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adapter_video_card_layout_bg_image;
      RatioImageView adapterVideoCardLayoutBgImage = ViewBindings.findChildViewById(rootView, id);
      if (adapterVideoCardLayoutBgImage == null) {
        break missingId;
      }

      // Taken between lookups without a check because it is rootView; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout adapterVideoCardLayoutRoot = (LinearLayout) rootView;

      id = R.id.adapter_video_card_layout_text_note;
      TextView adapterVideoCardLayoutTextNote = ViewBindings.findChildViewById(rootView, id);
      if (adapterVideoCardLayoutTextNote == null) {
        break missingId;
      }

      id = R.id.adapter_video_card_layout_text_star;
      TextView adapterVideoCardLayoutTextStar = ViewBindings.findChildViewById(rootView, id);
      if (adapterVideoCardLayoutTextStar == null) {
        break missingId;
      }

      id = R.id.adapter_video_card_layout_text_video_category;
      TextView adapterVideoCardLayoutTextVideoCategory = ViewBindings.findChildViewById(rootView, id);
      if (adapterVideoCardLayoutTextVideoCategory == null) {
        break missingId;
      }

      id = R.id.adapter_video_card_layout_text_video_title;
      TextView adapterVideoCardLayoutTextVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (adapterVideoCardLayoutTextVideoTitle == null) {
        break missingId;
      }

      return new AdapterVideoCardLayoutBinding((LinearLayout) rootView,
          adapterVideoCardLayoutBgImage, adapterVideoCardLayoutRoot, adapterVideoCardLayoutTextNote,
          adapterVideoCardLayoutTextStar, adapterVideoCardLayoutTextVideoCategory,
          adapterVideoCardLayoutTextVideoTitle);
    }
    // Example: if the background image is found but the note text is absent, id holds
    // R.id.adapter_video_card_layout_text_note, so the message ends with
    // id/adapter_video_card_layout_text_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
