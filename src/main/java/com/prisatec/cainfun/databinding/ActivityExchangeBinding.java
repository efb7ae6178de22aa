/*
 * Binds the activity_exchange layout to fields: the exchange and logs texts, five exchange_good
 * panels, a CommonToolbar and the userPoints text. inflate creates the view tree, and bind then
 * resolves nine ids one after another beneath the root, so the constructor only ever receives
 * views that were all found. The binding keeps no other state; its final fields point at views
 * under the root returned from getRoot.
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
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivityExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exchange;

  /**
   * The five panels are separate fields, each bound to its own id from exchange_good_1 to
   * exchange_good_5; a sixth panel would need a new field, constructor parameter and lookup in
   * bind.
   */
  @NonNull
  public final LinearLayout exchangeGood1;

  @NonNull
  public final LinearLayout exchangeGood2;

  @NonNull
  public final LinearLayout exchangeGood3;

  @NonNull
  public final LinearLayout exchangeGood4;

  @NonNull
  public final LinearLayout exchangeGood5;

  @NonNull
  public final TextView logs;

  @NonNull
  public final CommonToolbar toolbar;

  @NonNull
  public final TextView userPoints;

  private ActivityExchangeBinding(@NonNull LinearLayout rootView, @NonNull TextView exchange,
      @NonNull LinearLayout exchangeGood1, @NonNull LinearLayout exchangeGood2,
      @NonNull LinearLayout exchangeGood3, @NonNull LinearLayout exchangeGood4,
      @NonNull LinearLayout exchangeGood5, @NonNull TextView logs,
      @NonNull CommonToolbar toolbar, @NonNull TextView userPoints) {
    this.rootView = rootView;
    this.exchange = exchange;
    this.exchangeGood1 = exchangeGood1;
    this.exchangeGood2 = exchangeGood2;
    this.exchangeGood3 = exchangeGood3;
    this.exchangeGood4 = exchangeGood4;
    this.exchangeGood5 = exchangeGood5;
    this.logs = logs;
    this.toolbar = toolbar;
    this.userPoints = userPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root itself, while a given parent still
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_exchange, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the no-parent overload passes false, so it
      // never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups follow the field order, and each one overwrites id before searching, so on a break
    // id is exactly the view that was not found.
    missingId: {
      id = R.id.exchange;
      TextView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      // The id exchange_good_1 is stored in the field exchangeGood1; the two names differ only in
      // form.
      id = R.id.exchange_good_1;
      LinearLayout exchangeGood1 = ViewBindings.findChildViewById(rootView, id);
      if (exchangeGood1 == null) {
        break missingId;
      }

      id = R.id.exchange_good_2;
      LinearLayout exchangeGood2 = ViewBindings.findChildViewById(rootView, id);
      if (exchangeGood2 == null) {
        break missingId;
      }

      id = R.id.exchange_good_3;
      LinearLayout exchangeGood3 = ViewBindings.findChildViewById(rootView, id);
      if (exchangeGood3 == null) {
        break missingId;
      }

      id = R.id.exchange_good_4;
      LinearLayout exchangeGood4 = ViewBindings.findChildViewById(rootView, id);
      if (exchangeGood4 == null) {
        break missingId;
      }

      id = R.id.exchange_good_5;
      LinearLayout exchangeGood5 = ViewBindings.findChildViewById(rootView, id);
      if (exchangeGood5 == null) {
        break missingId;
      }

      id = R.id.logs;
      TextView logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userPoints;
      TextView userPoints = ViewBindings.findChildViewById(rootView, id);
      if (userPoints == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view has another type fails here
      // with ClassCastException even if all nine children were found.
      return new ActivityExchangeBinding((LinearLayout) rootView, exchange, exchangeGood1,
          exchangeGood2, exchangeGood3, exchangeGood4, exchangeGood5, logs, toolbar, userPoints);
    }
    // For example, if the toolbar is missing, the first seven lookups succeed, id is R.id.toolbar
    // at the break, and userPoints is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
