/*
 * Inflates or wraps the horizontal video card layout and keeps typed references to its ratio image
 * and text views. Both inflate overloads end in bind. bind looks up each required child by id and
 * throws at the first one missing, so a returned binding has every field set.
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

public final class AdapterHorizontalVideoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardCategory;

  @NonNull
  public final RatioImageView cardImage;

  @NonNull
  public final TextView cardNote;

  /**
   * Same object as rootView: bind assigns it from the cast root view, so this field and getRoot()
   * return one view.
   */
  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final TextView cardStar;

  @NonNull
  public final TextView cardTitle;

  private AdapterHorizontalVideoCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardCategory, @NonNull RatioImageView cardImage,
      @NonNull TextView cardNote, @NonNull LinearLayout cardRoot, @NonNull TextView cardStar,
      @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardCategory = cardCategory;
    this.cardImage = cardImage;
    this.cardNote = cardNote;
    this.cardRoot = cardRoot;
    this.cardStar = cardStar;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHorizontalVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHorizontalVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the call returns the layout root rather than parent; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_horizontal_video_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHorizontalVideoCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardCategory;
      TextView cardCategory = ViewBindings.findChildViewById(rootView, id);
      if (cardCategory == null) {
        break missingId;
      }

      id = R.id.cardImage;
      RatioImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardNote;
      TextView cardNote = ViewBindings.findChildViewById(rootView, id);
      if (cardNote == null) {
        break missingId;
      }

      // No check is needed because this is the root view; the cast throws ClassCastException if
      // bind gets a view that is not a LinearLayout.
      LinearLayout cardRoot = (LinearLayout) rootView;

      id = R.id.cardStar;
      TextView cardStar = ViewBindings.findChildViewById(rootView, id);
      if (cardStar == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new AdapterHorizontalVideoCardLayoutBinding((LinearLayout) rootView, cardCategory,
          cardImage, cardNote, cardRoot, cardStar, cardTitle);
    }
    // Example: with cardCategory found but cardImage absent, id still holds R.id.cardImage, so the
    // message ends with that id's name in package:id/cardImage form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
