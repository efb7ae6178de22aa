/*
 * Wraps the activity_modify_information layout, whose root is a LinearLayout, in a holder with
 * eight final child fields. These include a toolbar, two EditText inputs, an avatar, a few
 * TextViews and a loading panel. inflate produces the view tree and hands it to bind. bind finds
 * each child by ID and passes them all to the private constructor, or throws NullPointerException
 * naming the first ID not found.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated class from viewBinding.
 */

public final class ActivityModifyInformationBinding implements ViewBinding {

  /**
   * Root view of this generated class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * View from activity_modify_information.xml.
   */
  @NonNull
  public final TextView confirm;

  /**
   * View from activity_modify_information.xml.
   */
  @NonNull
  public final TextView loadText;

  /**
   * View from activity_modify_information.xml.
   */
  @NonNull
  public final LinearLayout loading;

  /**
   * View from activity_modify_information.xml.
   */
  @NonNull
  public final CommonToolbar toolbar;

  /**
   * View from activity_modify_information.xml.
   */
  @NonNull
  public final EditText userAccount;

  /**
   * View from activity_modify_information.xml.
   */
  @NonNull
  public final CircleImageView userAvatar;

  /**
   * View from activity_modify_information.xml.
   */
  @NonNull
  public final TextView userEmail;

  /**
   * View from activity_modify_information.xml.
   */
  @NonNull
  public final EditText userPassword;

  /**
   * Called only from bind after every lookup succeeded. confirm, loadText and userEmail are all
   * TextView, so their order here and in the call must stay aligned.
   */
  private ActivityModifyInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirm, @NonNull TextView loadText, @NonNull LinearLayout loading,
      @NonNull CommonToolbar toolbar, @NonNull EditText userAccount,
      @NonNull CircleImageView userAvatar, @NonNull TextView userEmail,
      @NonNull EditText userPassword) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.loadText = loadText;
    this.loading = loading;
    this.toolbar = toolbar;
    this.userAccount = userAccount;
    this.userAvatar = userAvatar;
    this.userEmail = userEmail;
    this.userPassword = userPassword;
  }

  /**
   * Narrows the return type to LinearLayout, the type the root was cast to in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityModifyInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own root view; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_modify_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyInformationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // On any null lookup, break leaves the block with id still set to the failing ID. The check
    // order, from confirm to userPassword, decides which ID is reported when several are missing.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.loadText;
      TextView loadText = ViewBindings.findChildViewById(rootView, id);
      if (loadText == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userAccount;
      EditText userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userEmail;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userPassword;
      EditText userPassword = ViewBindings.findChildViewById(rootView, id);
      if (userPassword == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, and only after all
      // children were found.
      return new ActivityModifyInformationBinding((LinearLayout) rootView, confirm, loadText,
          loading, toolbar, userAccount, userAvatar, userEmail, userPassword);
    }
    // For example, with userAvatar absent and the earlier views present, id is R.id.userAvatar,
    // and the message carries its resource name ending in id/userAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
