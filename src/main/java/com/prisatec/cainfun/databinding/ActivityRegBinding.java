/*
 * Binds the activity_reg layout, rooted in a RelativeLayout, to ten required children. These are
 * four EditText inputs, a Button, two ImageViews, a TextView, a loading LinearLayout and a
 * CommonToolbar held in the regBack field. inflate inflates the layout and passes the root to
 * bind. bind looks each child up by ID in a fixed order, then either builds the holder through the
 * private constructor or throws NullPointerException naming the first missing ID. The fields are
 * final, so callers share the same view references for the life of the holder.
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

/**
 * Generated class from viewBinding.
 */

public final class ActivityRegBinding implements ViewBinding {

  /**
   * Root view of this generated class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final EditText regAccount;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final CommonToolbar regBack;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final Button regButton;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final ImageView regClearAccount;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final ImageView regClearMail;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final TextView regGetVerifyCode;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final LinearLayout regLoad;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final EditText regMail;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final EditText regPassword;

  /**
   * View from activity_reg.xml.
   */
  @NonNull
  public final EditText regVerifyCode;

  /**
   * Four EditText and two ImageView parameters share types, so the order must match the call in
   * bind exactly; a swap would still compile.
   */
  private ActivityRegBinding(@NonNull RelativeLayout rootView, @NonNull EditText regAccount,
      @NonNull CommonToolbar regBack, @NonNull Button regButton, @NonNull ImageView regClearAccount,
      @NonNull ImageView regClearMail, @NonNull TextView regGetVerifyCode,
      @NonNull LinearLayout regLoad, @NonNull EditText regMail, @NonNull EditText regPassword,
      @NonNull EditText regVerifyCode) {
    this.rootView = rootView;
    this.regAccount = regAccount;
    this.regBack = regBack;
    this.regButton = regButton;
    this.regClearAccount = regClearAccount;
    this.regClearMail = regClearMail;
    this.regGetVerifyCode = regGetVerifyCode;
    this.regLoad = regLoad;
    this.regMail = regMail;
    this.regPassword = regPassword;
    this.regVerifyCode = regVerifyCode;
  }

  /**
   * Returns the root typed as RelativeLayout, as cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, if any, only provides layout params, and the
    // optional addView below requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id always holds the ID of the current lookup, so the break leaves it pointing at the first
    // view that came back null. The checks run from regAccount to regVerifyCode.
    missingId: {
      id = R.id.regAccount;
      EditText regAccount = ViewBindings.findChildViewById(rootView, id);
      if (regAccount == null) {
        break missingId;
      }

      id = R.id.regBack;
      // The toolbar is found under the regBack ID, and the field takes that name rather than
      // toolbar.
      CommonToolbar regBack = ViewBindings.findChildViewById(rootView, id);
      if (regBack == null) {
        break missingId;
      }

      id = R.id.regButton;
      Button regButton = ViewBindings.findChildViewById(rootView, id);
      if (regButton == null) {
        break missingId;
      }

      id = R.id.regClearAccount;
      ImageView regClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (regClearAccount == null) {
        break missingId;
      }

      id = R.id.regClearMail;
      ImageView regClearMail = ViewBindings.findChildViewById(rootView, id);
      if (regClearMail == null) {
        break missingId;
      }

      id = R.id.regGetVerifyCode;
      TextView regGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (regGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.regLoad;
      LinearLayout regLoad = ViewBindings.findChildViewById(rootView, id);
      if (regLoad == null) {
        break missingId;
      }

      id = R.id.regMail;
      EditText regMail = ViewBindings.findChildViewById(rootView, id);
      if (regMail == null) {
        break missingId;
      }

      id = R.id.regPassword;
      EditText regPassword = ViewBindings.findChildViewById(rootView, id);
      if (regPassword == null) {
        break missingId;
      }

      id = R.id.regVerifyCode;
      EditText regVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (regVerifyCode == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeeded; the RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new ActivityRegBinding((RelativeLayout) rootView, regAccount, regBack, regButton,
          regClearAccount, regClearMail, regGetVerifyCode, regLoad, regMail, regPassword,
          regVerifyCode);
    }
    // For example, if regMail is absent but every earlier view exists, id is R.id.regMail here,
    // and its resource name, ending in id/regMail, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
