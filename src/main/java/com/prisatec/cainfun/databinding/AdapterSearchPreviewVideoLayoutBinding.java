/*
 * Inflates or wraps the search preview layout and keeps typed references to its section layouts,
 * ratio image, text views and tag list. Both inflate overloads end in bind, which checks the
 * required children one id at a time and throws at the first missing one, so a returned binding
 * never holds a null field. The preview root is the top-level LinearLayout itself and needs no
 * lookup.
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

public final class AdapterSearchPreviewVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout previewBrief;

  @NonNull
  public final LinearLayout previewDetail;

  @NonNull
  public final RatioImageView previewImage;

  @NonNull
  public final TextView previewNote;

  /**
   * Same object as rootView, assigned from the cast in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout previewRoot;

  @NonNull
  public final TextView previewVideoBriefTitle;

  @NonNull
  public final TextView previewVideoIntro;

  @NonNull
  public final TextView previewVideoStar;

  /**
   * Only the RecyclerView itself is bound; nothing here gives it an adapter or layout manager, so
   * callers must set them before it shows tags.
   */
  @NonNull
  public final RecyclerView previewVideoTag;

  @NonNull
  public final TextView previewVideoTitle;

  private AdapterSearchPreviewVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout previewBrief, @NonNull LinearLayout previewDetail,
      @NonNull RatioImageView previewImage, @NonNull TextView previewNote,
      @NonNull LinearLayout previewRoot, @NonNull TextView previewVideoBriefTitle,
      @NonNull TextView previewVideoIntro, @NonNull TextView previewVideoStar,
      @NonNull RecyclerView previewVideoTag, @NonNull TextView previewVideoTitle) {
    this.rootView = rootView;
    this.previewBrief = previewBrief;
    this.previewDetail = previewDetail;
    this.previewImage = previewImage;
    this.previewNote = previewNote;
    this.previewRoot = previewRoot;
    this.previewVideoBriefTitle = previewVideoBriefTitle;
    this.previewVideoIntro = previewVideoIntro;
    this.previewVideoStar = previewVideoStar;
    this.previewVideoTag = previewVideoTag;
    this.previewVideoTitle = previewVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchPreviewVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams until a container
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchPreviewVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root rather than parent, which still
    // lends its LayoutParams; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.adapter_search_preview_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine child ids are checked in a fixed order, and the first missing one decides the error; a
   * found view of the wrong class fails instead with ClassCastException at its assignment.
   */
  @NonNull
  public static AdapterSearchPreviewVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.previewBrief;
      LinearLayout previewBrief = ViewBindings.findChildViewById(rootView, id);
      if (previewBrief == null) {
        break missingId;
      }

      id = R.id.previewDetail;
      LinearLayout previewDetail = ViewBindings.findChildViewById(rootView, id);
      if (previewDetail == null) {
        break missingId;
      }

      id = R.id.previewImage;
      RatioImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewNote;
      TextView previewNote = ViewBindings.findChildViewById(rootView, id);
      if (previewNote == null) {
        break missingId;
      }

      // Skips the lookup because the preview root is rootView; the cast throws ClassCastException
      // for a view that is not a LinearLayout.
      LinearLayout previewRoot = (LinearLayout) rootView;

      id = R.id.previewVideoBriefTitle;
      TextView previewVideoBriefTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoBriefTitle == null) {
        break missingId;
      }

      id = R.id.previewVideoIntro;
      TextView previewVideoIntro = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoIntro == null) {
        break missingId;
      }

      id = R.id.previewVideoStar;
      TextView previewVideoStar = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoStar == null) {
        break missingId;
      }

      id = R.id.previewVideoTag;
      RecyclerView previewVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoTag == null) {
        break missingId;
      }

      id = R.id.previewVideoTitle;
      TextView previewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoTitle == null) {
        break missingId;
      }

      return new AdapterSearchPreviewVideoLayoutBinding((LinearLayout) rootView, previewBrief,
          previewDetail, previewImage, previewNote, previewRoot, previewVideoBriefTitle,
          previewVideoIntro, previewVideoStar, previewVideoTag, previewVideoTitle);
    }
    // Example: if the first eight views are found and previewVideoTitle is absent, id holds
    // R.id.previewVideoTitle and the message ends with its name in package:id/previewVideoTitle
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
