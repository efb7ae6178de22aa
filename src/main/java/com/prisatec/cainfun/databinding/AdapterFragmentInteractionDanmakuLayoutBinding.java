/*
 * Holds typed references to the views of the adapter_fragment_interaction_danmaku_layout resource,
 * which has a LinearLayout root and eight required children. Either inflate overload builds the
 * view tree and passes its root to bind, which looks up each child by id in a fixed order and
 * fails on the first one it cannot find. Every field is final and set once by the private
 * constructor, so a binding keeps the same views for its whole life.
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

public final class AdapterFragmentInteractionDanmakuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView color;

  @NonNull
  public final LinearLayout commentRoot;

  @NonNull
  public final TextView danmakuContent;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView videoNote;

  @NonNull
  public final RatioImageView videoPoster;

  @NonNull
  public final TextView videoStar;

  /**
   * Private, so only bind can create an instance, and bind calls it only after every argument has
   * been found non-null.
   */
  private AdapterFragmentInteractionDanmakuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView color, @NonNull LinearLayout commentRoot, @NonNull TextView danmakuContent,
      @NonNull TextView position, @NonNull TextView type, @NonNull TextView videoNote,
      @NonNull RatioImageView videoPoster, @NonNull TextView videoStar) {
    this.rootView = rootView;
    this.color = color;
    this.commentRoot = commentRoot;
    this.danmakuContent = danmakuContent;
    this.position = position;
    this.type = type;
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
  public static AdapterFragmentInteractionDanmakuLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the layout_ attributes on the root element of the
    // XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFragmentInteractionDanmakuLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the inflated root, and bind needs the root. Passing the parent still lets the
    // root get layout params that suit it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.adapter_fragment_interaction_danmaku_layout, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFragmentInteractionDanmakuLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.color;
      // The generic lookup casts to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException here instead of breaking out.
      TextView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.commentRoot;
      LinearLayout commentRoot = ViewBindings.findChildViewById(rootView, id);
      if (commentRoot == null) {
        break missingId;
      }

      id = R.id.danmakuContent;
      TextView danmakuContent = ViewBindings.findChildViewById(rootView, id);
      if (danmakuContent == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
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

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException; the checks
      // above cover only its children.
      return new AdapterFragmentInteractionDanmakuLayoutBinding((LinearLayout) rootView, color,
          commentRoot, danmakuContent, position, type, videoNote, videoPoster, videoStar);
    }
    // Example: if color and commentRoot are found but danmakuContent is not, id still holds
    // R.id.danmakuContent, and the message ends in a name of the form package:id/danmakuContent.
    // Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
