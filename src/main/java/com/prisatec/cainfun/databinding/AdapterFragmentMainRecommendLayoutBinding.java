/*
 * Wraps the adapter_fragment_main_recommend_layout resource, whose RelativeLayout root also fills
 * one of the named fields. inflate creates the tree, attaches it if asked, and hands the root to
 * bind. bind looks up five children by id and stops at the first missing one with a
 * NullPointerException that names its resource. The sixth view,
 * adapterFragmentMainResourceRecommendRoot, is the root itself, so in every binding that field and
 * rootView point to one object.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.MarqueeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterFragmentMainRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView adapterFragmentMainCircleImageView;

  @NonNull
  public final ImageView adapterFragmentMainImageRecommend;

  /**
   * Same object as rootView, so this field and getRoot can be used interchangeably.
   */
  @NonNull
  public final RelativeLayout adapterFragmentMainResourceRecommendRoot;

  @NonNull
  public final TextView adapterFragmentMainTextViewRecommendSubTitle;

  @NonNull
  public final MarqueeTextView adapterFragmentMainTextViewRecommendTitle;

  @NonNull
  public final TextView adapterFragmentMainTextViewRecommendUser;

  private AdapterFragmentMainRecommendLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView adapterFragmentMainCircleImageView,
      @NonNull ImageView adapterFragmentMainImageRecommend,
      @NonNull RelativeLayout adapterFragmentMainResourceRecommendRoot,
      @NonNull TextView adapterFragmentMainTextViewRecommendSubTitle,
      @NonNull MarqueeTextView adapterFragmentMainTextViewRecommendTitle,
      @NonNull TextView adapterFragmentMainTextViewRecommendUser) {
    this.rootView = rootView;
    this.adapterFragmentMainCircleImageView = adapterFragmentMainCircleImageView;
    this.adapterFragmentMainImageRecommend = adapterFragmentMainImageRecommend;
    this.adapterFragmentMainResourceRecommendRoot = adapterFragmentMainResourceRecommendRoot;
    this.adapterFragmentMainTextViewRecommendSubTitle = adapterFragmentMainTextViewRecommendSubTitle;
    this.adapterFragmentMainTextViewRecommendTitle = adapterFragmentMainTextViewRecommendTitle;
    this.adapterFragmentMainTextViewRecommendUser = adapterFragmentMainTextViewRecommendUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFragmentMainRecommendLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a detached RelativeLayout, and the layout_ attributes
    // on its root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFragmentMainRecommendLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would then return the parent. The manual
    // addView keeps the returned view the inflated root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.adapter_fragment_main_recommend_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFragmentMainRecommendLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.adapter_fragment_main_circle_image_view;
      // Each typed lookup casts on assignment, so an id that names a view of another class throws
      // ClassCastException instead of breaking out.
      CircleImageView adapterFragmentMainCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (adapterFragmentMainCircleImageView == null) {
        break missingId;
      }

      id = R.id.adapter_fragment_main_image_recommend;
      ImageView adapterFragmentMainImageRecommend = ViewBindings.findChildViewById(rootView, id);
      if (adapterFragmentMainImageRecommend == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only the root's descendants, never the root
      // itself, so the root's own id is covered by reusing rootView. This step cannot fail, and id
      // keeps its previous value until the next lookup.
      RelativeLayout adapterFragmentMainResourceRecommendRoot = (RelativeLayout) rootView;

      id = R.id.adapter_fragment_main_text_view_recommend_sub_title;
      TextView adapterFragmentMainTextViewRecommendSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (adapterFragmentMainTextViewRecommendSubTitle == null) {
        break missingId;
      }

      id = R.id.adapter_fragment_main_text_view_recommend_title;
      // The view under this id must be a MarqueeTextView or a subclass of it, to match the field
      // type.
      MarqueeTextView adapterFragmentMainTextViewRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (adapterFragmentMainTextViewRecommendTitle == null) {
        break missingId;
      }

      id = R.id.adapter_fragment_main_text_view_recommend_user;
      TextView adapterFragmentMainTextViewRecommendUser = ViewBindings.findChildViewById(rootView, id);
      if (adapterFragmentMainTextViewRecommendUser == null) {
        break missingId;
      }

      // Casts rootView a second time; a root that is not a RelativeLayout has already thrown at
      // the cast above.
      return new AdapterFragmentMainRecommendLayoutBinding((RelativeLayout) rootView,
          adapterFragmentMainCircleImageView, adapterFragmentMainImageRecommend,
          adapterFragmentMainResourceRecommendRoot, adapterFragmentMainTextViewRecommendSubTitle,
          adapterFragmentMainTextViewRecommendTitle, adapterFragmentMainTextViewRecommendUser);
    }
    // Example: if both image views are found but the sub-title is not, the message ends in
    // package:id/adapter_fragment_main_text_view_recommend_sub_title, and the title and user
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
