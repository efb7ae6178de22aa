/*
 * Binds the activity_login layout beneath a RelativeLayout root: account and password EditTexts, a
 * CommonToolbar, a login Button, a clear-account image, a loading panel and two TextViews. inflate
 * builds the tree and passes its root to bind, which resolves the eight ids in field order and
 * only then constructs the binding. The fields are final, so a binding always refers to the views
 * of the single tree it was built from.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText loginAccount;

  /**
   * The CommonToolbar is stored under the name loginBack, matching its layout id rather than its
   * type.
   */
  @NonNull
  public final CommonToolbar loginBack;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView loginClearAccount;

  @NonNull
  public final LinearLayout loginLoad;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextView loginToReg;

  @NonNull
  public final TextView recover;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText loginAccount, @NonNull CommonToolbar loginBack,
      @NonNull Button loginButton, @NonNull ImageView loginClearAccount,
      @NonNull LinearLayout loginLoad, @NonNull EditText loginPassword,
      @NonNull TextView loginToReg, @NonNull TextView recover) {
    this.rootView = rootView;
    this.loginAccount = loginAccount;
    this.loginBack = loginBack;
    this.loginButton = loginButton;
    this.loginClearAccount = loginClearAccount;
    this.loginLoad = loginLoad;
    this.loginPassword = loginPassword;
    this.loginToReg = loginToReg;
    this.recover = recover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root while still letting a non-null parent set its
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The eight lookups run from loginAccount to recover; on a break, id holds the first one that
    // failed, and later views are never searched.
    missingId: {
      id = R.id.loginAccount;
      EditText loginAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginAccount == null) {
        break missingId;
      }

      id = R.id.loginBack;
      CommonToolbar loginBack = ViewBindings.findChildViewById(rootView, id);
      if (loginBack == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginClearAccount;
      ImageView loginClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginClearAccount == null) {
        break missingId;
      }

      id = R.id.loginLoad;
      LinearLayout loginLoad = ViewBindings.findChildViewById(rootView, id);
      if (loginLoad == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginToReg;
      TextView loginToReg = ViewBindings.findChildViewById(rootView, id);
      if (loginToReg == null) {
        break missingId;
      }

      id = R.id.recover;
      TextView recover = ViewBindings.findChildViewById(rootView, id);
      if (recover == null) {
        break missingId;
      }

      // A top view of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new ActivityLoginBinding((RelativeLayout) rootView, loginAccount, loginBack,
          loginButton, loginClearAccount, loginLoad, loginPassword, loginToReg, recover);
    }
    // For example, if loginToReg is missing, six lookups succeed, id equals R.id.loginToReg, and
    // the message names it while recover is left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
