/*
 * Holds typed references to the views of the fragment_scheduling layout: seven numbered sets, each
 * made of a CircleImageView, a LinearLayout and two TextViews with suffixes 1 to 7, plus one
 * ViewPager. Callers get an instance from either inflate method, which inflates the layout and
 * passes the root to bind, or from bind on a view they already have. bind looks up all twenty-nine
 * views in a fixed order, throws at the first one it cannot find, and otherwise hands them all to
 * the private constructor. The fields are final and set once, so the binding stays tied to the
 * tree it was built from.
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
import androidx.viewpager.widget.ViewPager;

import com.prisatec.cainfun.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * No public field is ever null on a built instance, because bind is the constructor's only caller
 * and it breaks out before construction on any failed lookup.
 */
public final class FragmentSchedulingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type narrows the ViewBinding contract to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven circle fields use CircleImageView from the de.hdodenhof library. Because the
   * lookup's result type is inferred from the variable it is assigned to, a view with this id but
   * another type would fail the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final CircleImageView schedulingCircle1;

  @NonNull
  public final CircleImageView schedulingCircle2;

  @NonNull
  public final CircleImageView schedulingCircle3;

  @NonNull
  public final CircleImageView schedulingCircle4;

  @NonNull
  public final CircleImageView schedulingCircle5;

  @NonNull
  public final CircleImageView schedulingCircle6;

  @NonNull
  public final CircleImageView schedulingCircle7;

  /**
   * schedulingRoot1 to schedulingRoot7 share their suffixes with the circle, time and title
   * fields. Nothing in this class checks how these views are nested; bind only requires that each
   * id is found somewhere under the root.
   */
  @NonNull
  public final LinearLayout schedulingRoot1;

  @NonNull
  public final LinearLayout schedulingRoot2;

  @NonNull
  public final LinearLayout schedulingRoot3;

  @NonNull
  public final LinearLayout schedulingRoot4;

  @NonNull
  public final LinearLayout schedulingRoot5;

  @NonNull
  public final LinearLayout schedulingRoot6;

  @NonNull
  public final LinearLayout schedulingRoot7;

  /**
   * The time fields and the title fields below are typed as plain TextView, so any TextView
   * subclass placed in the layout under these ids also passes the lookup.
   */
  @NonNull
  public final TextView schedulingTime1;

  @NonNull
  public final TextView schedulingTime2;

  @NonNull
  public final TextView schedulingTime3;

  @NonNull
  public final TextView schedulingTime4;

  @NonNull
  public final TextView schedulingTime5;

  @NonNull
  public final TextView schedulingTime6;

  @NonNull
  public final TextView schedulingTime7;

  @NonNull
  public final TextView schedulingTitle1;

  @NonNull
  public final TextView schedulingTitle2;

  @NonNull
  public final TextView schedulingTitle3;

  @NonNull
  public final TextView schedulingTitle4;

  @NonNull
  public final TextView schedulingTitle5;

  @NonNull
  public final TextView schedulingTitle6;

  @NonNull
  public final TextView schedulingTitle7;

  /**
   * The only unnumbered child view; it is the androidx ViewPager, so a layout view with this id
   * that is not a ViewPager would fail the cast in bind.
   */
  @NonNull
  public final ViewPager schedulingViewPager;

  /**
   * Takes the root followed by the views in the same order bind finds them; being private, it is
   * reached only through bind, which ensures every argument is non-null.
   */
  private FragmentSchedulingBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView schedulingCircle1, @NonNull CircleImageView schedulingCircle2,
      @NonNull CircleImageView schedulingCircle3, @NonNull CircleImageView schedulingCircle4,
      @NonNull CircleImageView schedulingCircle5, @NonNull CircleImageView schedulingCircle6,
      @NonNull CircleImageView schedulingCircle7, @NonNull LinearLayout schedulingRoot1,
      @NonNull LinearLayout schedulingRoot2, @NonNull LinearLayout schedulingRoot3,
      @NonNull LinearLayout schedulingRoot4, @NonNull LinearLayout schedulingRoot5,
      @NonNull LinearLayout schedulingRoot6, @NonNull LinearLayout schedulingRoot7,
      @NonNull TextView schedulingTime1, @NonNull TextView schedulingTime2,
      @NonNull TextView schedulingTime3, @NonNull TextView schedulingTime4,
      @NonNull TextView schedulingTime5, @NonNull TextView schedulingTime6,
      @NonNull TextView schedulingTime7, @NonNull TextView schedulingTitle1,
      @NonNull TextView schedulingTitle2, @NonNull TextView schedulingTitle3,
      @NonNull TextView schedulingTitle4, @NonNull TextView schedulingTitle5,
      @NonNull TextView schedulingTitle6, @NonNull TextView schedulingTitle7,
      @NonNull ViewPager schedulingViewPager) {
    this.rootView = rootView;
    this.schedulingCircle1 = schedulingCircle1;
    this.schedulingCircle2 = schedulingCircle2;
    this.schedulingCircle3 = schedulingCircle3;
    this.schedulingCircle4 = schedulingCircle4;
    this.schedulingCircle5 = schedulingCircle5;
    this.schedulingCircle6 = schedulingCircle6;
    this.schedulingCircle7 = schedulingCircle7;
    this.schedulingRoot1 = schedulingRoot1;
    this.schedulingRoot2 = schedulingRoot2;
    this.schedulingRoot3 = schedulingRoot3;
    this.schedulingRoot4 = schedulingRoot4;
    this.schedulingRoot5 = schedulingRoot5;
    this.schedulingRoot6 = schedulingRoot6;
    this.schedulingRoot7 = schedulingRoot7;
    this.schedulingTime1 = schedulingTime1;
    this.schedulingTime2 = schedulingTime2;
    this.schedulingTime3 = schedulingTime3;
    this.schedulingTime4 = schedulingTime4;
    this.schedulingTime5 = schedulingTime5;
    this.schedulingTime6 = schedulingTime6;
    this.schedulingTime7 = schedulingTime7;
    this.schedulingTitle1 = schedulingTitle1;
    this.schedulingTitle2 = schedulingTitle2;
    this.schedulingTitle3 = schedulingTitle3;
    this.schedulingTitle4 = schedulingTitle4;
    this.schedulingTitle5 = schedulingTitle5;
    this.schedulingTitle6 = schedulingTitle6;
    this.schedulingTitle7 = schedulingTitle7;
    this.schedulingViewPager = schedulingViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchedulingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root and nothing
    // is attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchedulingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params only and always tells the inflater not to attach, leaving
    // that to the explicit addView below, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.fragment_scheduling, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchedulingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break out of this labeled block, id names the
    // view that was not found. Lookups run circles 1 to 7, roots 1 to 7, times 1 to 7, titles 1 to
    // 7, then the pager; if schedulingRoot2 and schedulingTitle1 were both missing, the error
    // would name schedulingRoot2, because it is checked first.
    missingId: {
      id = R.id.schedulingCircle1;
      CircleImageView schedulingCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingCircle1 == null) {
        break missingId;
      }

      id = R.id.schedulingCircle2;
      CircleImageView schedulingCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingCircle2 == null) {
        break missingId;
      }

      id = R.id.schedulingCircle3;
      CircleImageView schedulingCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingCircle3 == null) {
        break missingId;
      }

      id = R.id.schedulingCircle4;
      CircleImageView schedulingCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingCircle4 == null) {
        break missingId;
      }

      id = R.id.schedulingCircle5;
      CircleImageView schedulingCircle5 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingCircle5 == null) {
        break missingId;
      }

      id = R.id.schedulingCircle6;
      CircleImageView schedulingCircle6 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingCircle6 == null) {
        break missingId;
      }

      id = R.id.schedulingCircle7;
      CircleImageView schedulingCircle7 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingCircle7 == null) {
        break missingId;
      }

      // The roots are checked only after all seven circles were found, so a missing root is
      // reported only when no circle is missing.
      id = R.id.schedulingRoot1;
      LinearLayout schedulingRoot1 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingRoot1 == null) {
        break missingId;
      }

      id = R.id.schedulingRoot2;
      LinearLayout schedulingRoot2 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingRoot2 == null) {
        break missingId;
      }

      id = R.id.schedulingRoot3;
      LinearLayout schedulingRoot3 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingRoot3 == null) {
        break missingId;
      }

      id = R.id.schedulingRoot4;
      LinearLayout schedulingRoot4 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingRoot4 == null) {
        break missingId;
      }

      id = R.id.schedulingRoot5;
      LinearLayout schedulingRoot5 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingRoot5 == null) {
        break missingId;
      }

      id = R.id.schedulingRoot6;
      LinearLayout schedulingRoot6 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingRoot6 == null) {
        break missingId;
      }

      id = R.id.schedulingRoot7;
      LinearLayout schedulingRoot7 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingRoot7 == null) {
        break missingId;
      }

      // The text views are reached only after all fourteen circle and root lookups succeeded.
      id = R.id.schedulingTime1;
      TextView schedulingTime1 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTime1 == null) {
        break missingId;
      }

      id = R.id.schedulingTime2;
      TextView schedulingTime2 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTime2 == null) {
        break missingId;
      }

      id = R.id.schedulingTime3;
      TextView schedulingTime3 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTime3 == null) {
        break missingId;
      }

      id = R.id.schedulingTime4;
      TextView schedulingTime4 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTime4 == null) {
        break missingId;
      }

      id = R.id.schedulingTime5;
      TextView schedulingTime5 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTime5 == null) {
        break missingId;
      }

      id = R.id.schedulingTime6;
      TextView schedulingTime6 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTime6 == null) {
        break missingId;
      }

      id = R.id.schedulingTime7;
      TextView schedulingTime7 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTime7 == null) {
        break missingId;
      }

      id = R.id.schedulingTitle1;
      TextView schedulingTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTitle1 == null) {
        break missingId;
      }

      id = R.id.schedulingTitle2;
      TextView schedulingTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTitle2 == null) {
        break missingId;
      }

      id = R.id.schedulingTitle3;
      TextView schedulingTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTitle3 == null) {
        break missingId;
      }

      id = R.id.schedulingTitle4;
      TextView schedulingTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTitle4 == null) {
        break missingId;
      }

      id = R.id.schedulingTitle5;
      TextView schedulingTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTitle5 == null) {
        break missingId;
      }

      id = R.id.schedulingTitle6;
      TextView schedulingTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTitle6 == null) {
        break missingId;
      }

      id = R.id.schedulingTitle7;
      TextView schedulingTitle7 = ViewBindings.findChildViewById(rootView, id);
      if (schedulingTitle7 == null) {
        break missingId;
      }

      // The pager is checked last, so its absence is reported only when all twenty-eight numbered
      // views were found.
      id = R.id.schedulingViewPager;
      ViewPager schedulingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (schedulingViewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws a
      // ClassCastException here, after every lookup has already passed, instead of the
      // missing-view error.
      return new FragmentSchedulingBinding((LinearLayout) rootView, schedulingCircle1,
          schedulingCircle2, schedulingCircle3, schedulingCircle4, schedulingCircle5,
          schedulingCircle6, schedulingCircle7, schedulingRoot1, schedulingRoot2, schedulingRoot3,
          schedulingRoot4, schedulingRoot5, schedulingRoot6, schedulingRoot7, schedulingTime1,
          schedulingTime2, schedulingTime3, schedulingTime4, schedulingTime5, schedulingTime6,
          schedulingTime7, schedulingTitle1, schedulingTitle2, schedulingTitle3, schedulingTitle4,
          schedulingTitle5, schedulingTitle6, schedulingTitle7, schedulingViewPager);
    }
    // Reached only through a break: getResourceName expands the failing id into package:type/entry
    // form, so a missing schedulingTime3 gives a NullPointerException whose message ends in
    // id/schedulingTime3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
