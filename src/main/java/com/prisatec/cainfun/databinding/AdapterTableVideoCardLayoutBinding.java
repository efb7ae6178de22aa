/*
 * Inflates or wraps the table video card layout and keeps typed references to its detail section,
 * ratio image, text views and tag list. Both inflate overloads end in bind, which looks up each
 * required child in turn and throws at the first missing id, so a returned binding has every field
 * set. The search root is the top-level LinearLayout itself.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.RatioImageView;

public final class AdapterTableVideoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout previewDetail;

  @NonNull
  public final RatioImageView searchImage;

  @NonNull
  public final TextView searchNote;

  /**
   * Same object as rootView; bind takes it by cast, so it cannot be missing.
   */
  @NonNull
  public final LinearLayout searchRoot;

  @NonNull
  public final TextView searchVideoIntro;

  @NonNull
  public final TextView searchVideoStar;

  /**
   * Bound as a bare RecyclerView; no adapter or layout manager is set here, so callers must supply
   * both.
   */
  @NonNull
  public final RecyclerView searchVideoTag;

  @NonNull
  public final TextView searchVideoTitle;

  private AdapterTableVideoCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout previewDetail, @NonNull RatioImageView searchImage,
      @NonNull TextView searchNote, @NonNull LinearLayout searchRoot,
      @NonNull TextView searchVideoIntro, @NonNull TextView searchVideoStar,
      @NonNull RecyclerView searchVideoTag, @NonNull TextView searchVideoTitle) {
    this.rootView = rootView;
    this.previewDetail = previewDetail;
    this.searchImage = searchImage;
    this.searchNote = searchNote;
    this.searchRoot = searchRoot;
    this.searchVideoIntro = searchVideoIntro;
    this.searchVideoStar = searchVideoStar;
    this.searchVideoTag = searchVideoTag;
    this.searchVideoTitle = searchVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTableVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes produce no LayoutParams until a
    // container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTableVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root rather than parent is returned; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_table_video_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven ids are looked up in a fixed order, so when several are missing only the earliest is
   * reported; a wrong-class view throws ClassCastException instead.
   */
  @NonNull
  public static AdapterTableVideoCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.previewDetail;
      LinearLayout previewDetail = ViewBindings.findChildViewById(rootView, id);
      if (previewDetail == null) {
        break missingId;
      }

      id = R.id.searchImage;
      RatioImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.searchNote;
      TextView searchNote = ViewBindings.findChildViewById(rootView, id);
      if (searchNote == null) {
        break missingId;
      }

      // No lookup because this is rootView; the cast throws ClassCastException for a
      // non-LinearLayout root.
      LinearLayout searchRoot = (LinearLayout) rootView;

      id = R.id.searchVideoIntro;
      TextView searchVideoIntro = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoIntro == null) {
        break missingId;
      }

      id = R.id.searchVideoStar;
      TextView searchVideoStar = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoStar == null) {
        break missingId;
      }

      id = R.id.searchVideoTag;
      RecyclerView searchVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoTag == null) {
        break missingId;
      }

      id = R.id.searchVideoTitle;
      TextView searchVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoTitle == null) {
        break missingId;
      }

      return new AdapterTableVideoCardLayoutBinding((LinearLayout) rootView, previewDetail,
          searchImage, searchNote, searchRoot, searchVideoIntro, searchVideoStar, searchVideoTag,
          searchVideoTitle);
    }
    // Example: if previewDetail, searchImage and searchNote exist but searchVideoIntro does not,
    // id is R.id.searchVideoIntro and the message ends in id/searchVideoIntro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
