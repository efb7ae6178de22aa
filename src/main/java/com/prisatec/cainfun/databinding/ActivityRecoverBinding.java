/*
 * Binds the activity_recover layout, with a RelativeLayout root, to seven required children: a
 * Button, three EditText inputs, a TextView, a loading panel and a toolbar. Control runs from
 * inflate, which creates the tree, to bind, which finds every child by ID and calls the private
 * constructor. The first ID not found stops bind with a NullPointerException carrying that ID's
 * resource name.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityRecoverBinding implements ViewBinding {

  /**
   * Root view of this generated class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * View from activity_recover.xml.
   */
  @NonNull
  public final Button confirm;

  /**
   * View from activity_recover.xml.
   */
  @NonNull
  public final EditText email;

  /**
   * View from activity_recover.xml.
   */
  @NonNull
  public final TextView getVerifyCode;

  /**
   * View from activity_recover.xml.
   */
  @NonNull
  public final LinearLayout loading;

  /**
   * View from activity_recover.xml.
   */
  @NonNull
  public final EditText newPassword;

  /**
   * View from activity_recover.xml.
   */
  @NonNull
  public final CommonToolbar toolbar;

  /**
   * View from activity_recover.xml.
   */
  @NonNull
  public final EditText verifyCode;

  /**
   * email, newPassword and verifyCode share the EditText type, so swapping them in bind's call
   * would compile and silently mislabel the fields.
   */
  private ActivityRecoverBinding(@NonNull RelativeLayout rootView, @NonNull Button confirm,
      @NonNull EditText email, @NonNull TextView getVerifyCode, @NonNull LinearLayout loading,
      @NonNull EditText newPassword, @NonNull CommonToolbar toolbar, @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.email = email;
    this.getVerifyCode = getVerifyCode;
    this.loading = loading;
    this.newPassword = newPassword;
    this.toolbar = toolbar;
    this.verifyCode = verifyCode;
  }

  /**
   * Returns the root typed as RelativeLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the RelativeLayout itself. Attachment,
    // if asked for, follows with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The order of these checks fixes which ID is named when more than one is missing. For
    // example, with both email and verifyCode absent, the message names email because its lookup
    // comes first.
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.getVerifyCode;
      TextView getVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyCode == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the only check of the root's type and throws
      // ClassCastException for any other root.
      return new ActivityRecoverBinding((RelativeLayout) rootView, confirm, email, getVerifyCode,
          loading, newPassword, toolbar, verifyCode);
    }
    // Converts the numeric ID left in id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
