/*
 * Gives typed access to the root LinearLayout and the nine TextViews of the
 * view_cain_player_speed_selector layout. Both inflate overloads end in bind, and bind can also be
 * called directly on a view inflated elsewhere. bind looks up every child by id and builds the
 * binding only when all nine are found, so a finished binding never holds a null view. Every field
 * is final and set once in the private constructor, so a binding points at one inflated hierarchy
 * for its whole life.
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

public final class ViewCainPlayerSpeedSelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView speed05;

  @NonNull
  public final TextView speed1;

  @NonNull
  public final TextView speed15;

  @NonNull
  public final TextView speed2;

  @NonNull
  public final TextView speed25;

  @NonNull
  public final TextView speed3;

  @NonNull
  public final TextView speed35;

  @NonNull
  public final TextView speed4;

  @NonNull
  public final TextView speedCustom;

  /**
   * Private, so the only way to get an instance is through bind, which checks every view first.
   */
  private ViewCainPlayerSpeedSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView speed05, @NonNull TextView speed1, @NonNull TextView speed15,
      @NonNull TextView speed2, @NonNull TextView speed25, @NonNull TextView speed3,
      @NonNull TextView speed35, @NonNull TextView speed4, @NonNull TextView speedCustom) {
    this.rootView = rootView;
    this.speed05 = speed05;
    this.speed1 = speed1;
    this.speed15 = speed15;
    this.speed2 = speed2;
    this.speed25 = speed25;
    this.speed3 = speed3;
    this.speed35 = speed35;
    this.speed4 = speed4;
    this.speedCustom = speedCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCainPlayerSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCainPlayerSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the parent is passed only so the root gets
    // matching layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_cain_player_speed_selector, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCainPlayerSpeedSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the error names the first missing view in the order the lookups are listed.
    missingId: {
      id = R.id.speed05;
      // findChildViewById searches the descendants of rootView, so each view may sit at any depth
      // under the root.
      TextView speed05 = ViewBindings.findChildViewById(rootView, id);
      if (speed05 == null) {
        break missingId;
      }

      id = R.id.speed1;
      TextView speed1 = ViewBindings.findChildViewById(rootView, id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed15;
      TextView speed15 = ViewBindings.findChildViewById(rootView, id);
      if (speed15 == null) {
        break missingId;
      }

      id = R.id.speed2;
      TextView speed2 = ViewBindings.findChildViewById(rootView, id);
      if (speed2 == null) {
        break missingId;
      }

      id = R.id.speed25;
      TextView speed25 = ViewBindings.findChildViewById(rootView, id);
      if (speed25 == null) {
        break missingId;
      }

      id = R.id.speed3;
      TextView speed3 = ViewBindings.findChildViewById(rootView, id);
      if (speed3 == null) {
        break missingId;
      }

      id = R.id.speed35;
      TextView speed35 = ViewBindings.findChildViewById(rootView, id);
      if (speed35 == null) {
        break missingId;
      }

      id = R.id.speed4;
      TextView speed4 = ViewBindings.findChildViewById(rootView, id);
      if (speed4 == null) {
        break missingId;
      }

      id = R.id.speedCustom;
      TextView speedCustom = ViewBindings.findChildViewById(rootView, id);
      if (speedCustom == null) {
        break missingId;
      }

      return new ViewCainPlayerSpeedSelectorBinding((LinearLayout) rootView, speed05, speed1,
          speed15, speed2, speed25, speed3, speed35, speed4, speedCustom);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
