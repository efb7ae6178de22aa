/*
 * Binds the video card layout: a background poster image plus note, star, category and title text
 * views, inside a LinearLayout root. Inflating hands the new card to bind, which checks the card's
 * child views in order and fails on the first missing one with a NullPointerException naming it.
 * The adapterVideoCardLayoutRoot field refers to the same object as the private root returned by
 * getRoot, so either can be used to work on the whole card.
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

public final class AdapterFixVideoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView adapterVideoCardLayoutBgImage;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is the same object getRoot
   * returns.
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

  private AdapterFixVideoCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView adapterVideoCardLayoutBgImage,
      @NonNull LinearLayout adapterVideoCardLayoutRoot,
      @NonNull TextView adapterVideoCardLayoutTextNote,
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
  public static AdapterFixVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFixVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the adding happens below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_fix_video_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFixVideoCardLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adapter_video_card_layout_bg_image;
      RatioImageView adapterVideoCardLayoutBgImage = ViewBindings.findChildViewById(rootView, id);
      if (adapterVideoCardLayoutBgImage == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root view is cast and used
      // directly. A root that is not a LinearLayout therefore fails here with a ClassCastException
      // before the remaining lookups run.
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

      // The root is passed twice, once as the private rootView and once as
      // adapterVideoCardLayoutRoot.
      return new AdapterFixVideoCardLayoutBinding((LinearLayout) rootView,
          adapterVideoCardLayoutBgImage, adapterVideoCardLayoutRoot, adapterVideoCardLayoutTextNote,
          adapterVideoCardLayoutTextStar, adapterVideoCardLayoutTextVideoCategory,
          adapterVideoCardLayoutTextVideoTitle);
    }
    // If the background image is present but the note text is missing, id holds the note's id and
    // the message names it; star, category and title are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
