/*
 * Binds the interaction comment row, which pairs comment text, time, ipTerr and scope views with
 * videoPoster, videoNote and videoStar views. Either inflate overload inflates the row and passes
 * it to bind. bind looks up the eight child views by id in order and stops at the first missing
 * one, throwing a NullPointerException with that id's resource name. Otherwise it builds the
 * binding through the private constructor. No other path constructs it, so each instance holds
 * eight non-null child references plus the LinearLayout root from getRoot.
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

public final class AdapterFragmentInteractionCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentContent;

  /**
   * A descendant of the root found by id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout commentRoot;

  @NonNull
  public final TextView ipTerr;

  @NonNull
  public final TextView scope;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView videoNote;

  @NonNull
  public final RatioImageView videoPoster;

  @NonNull
  public final TextView videoStar;

  private AdapterFragmentInteractionCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentContent, @NonNull LinearLayout commentRoot, @NonNull TextView ipTerr,
      @NonNull TextView scope, @NonNull TextView time, @NonNull TextView videoNote,
      @NonNull RatioImageView videoPoster, @NonNull TextView videoStar) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentRoot = commentRoot;
    this.ipTerr = ipTerr;
    this.scope = scope;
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
  public static AdapterFragmentInteractionCommentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFragmentInteractionCommentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the adding happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_fragment_interaction_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFragmentInteractionCommentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.commentContent;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentRoot;
      LinearLayout commentRoot = ViewBindings.findChildViewById(rootView, id);
      if (commentRoot == null) {
        break missingId;
      }

      id = R.id.ipTerr;
      TextView ipTerr = ViewBindings.findChildViewById(rootView, id);
      if (ipTerr == null) {
        break missingId;
      }

      id = R.id.scope;
      TextView scope = ViewBindings.findChildViewById(rootView, id);
      if (scope == null) {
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

      // Every lookup succeeded by this point; a root of any type other than LinearLayout throws a
      // ClassCastException at this cast.
      return new AdapterFragmentInteractionCommentLayoutBinding((LinearLayout) rootView,
          commentContent, commentRoot, ipTerr, scope, time, videoNote, videoPoster, videoStar);
    }
    // For example, if ipTerr is absent after commentContent and commentRoot were found, id still
    // holds ipTerr's id and the message names it. The views from scope through videoStar are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
