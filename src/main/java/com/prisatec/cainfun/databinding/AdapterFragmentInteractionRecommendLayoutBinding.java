/*
 * Binds the adapter_fragment_interaction_recommend_layout resource to six typed child fields and
 * its LinearLayout root. inflate builds the tree without letting the inflater attach it, adds it
 * to the parent if asked, and passes the root to bind. bind resolves each child id in field order
 * and throws NullPointerException naming the first id it cannot find. Instances come only from
 * bind, so a returned binding never holds a null view.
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

public final class AdapterFragmentInteractionRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentRoot;

  @NonNull
  public final TextView recommendContent;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView videoNote;

  @NonNull
  public final RatioImageView videoPoster;

  @NonNull
  public final TextView videoStar;

  private AdapterFragmentInteractionRecommendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentRoot, @NonNull TextView recommendContent, @NonNull TextView time,
      @NonNull TextView videoNote, @NonNull RatioImageView videoPoster,
      @NonNull TextView videoStar) {
    this.rootView = rootView;
    this.commentRoot = commentRoot;
    this.recommendContent = recommendContent;
    this.time = time;
    this.videoNote = videoNote;
    this.videoPoster = videoPoster;
    this.videoStar = videoStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFragmentInteractionRecommendLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root comes back detached, and the layout_ attributes on its XML
    // root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFragmentInteractionRecommendLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false here makes the return value the inflated root. When attaching is
    // requested it happens just below, so the result matches a direct attach while bind still
    // receives the right view.
    View root = inflater.inflate(R.layout.adapter_fragment_interaction_recommend_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFragmentInteractionRecommendLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.commentRoot;
      LinearLayout commentRoot = ViewBindings.findChildViewById(rootView, id);
      if (commentRoot == null) {
        break missingId;
      }

      id = R.id.recommendContent;
      TextView recommendContent = ViewBindings.findChildViewById(rootView, id);
      if (recommendContent == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.videoNote;
      TextView videoNote = ViewBindings.findChildViewById(rootView, id);
      if (videoNote == null) {
        break missingId;
      }

      id = R.id.videoPoster;
      RatioImageView videoPoster = ViewBindings.findChildViewById(rootView, id);
      if (videoPoster == null) {
        break missingId;
      }

      id = R.id.videoStar;
      TextView videoStar = ViewBindings.findChildViewById(rootView, id);
      if (videoStar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the layout root to
      // be a LinearLayout.
      return new AdapterFragmentInteractionRecommendLayoutBinding((LinearLayout) rootView,
          commentRoot, recommendContent, time, videoNote, videoPoster, videoStar);
    }
    // getResourceName returns names in package:type/entry form, so if the time view is missing,
    // the message ends in package:id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
