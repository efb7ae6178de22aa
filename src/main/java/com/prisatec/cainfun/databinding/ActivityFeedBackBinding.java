/*
 * Binds the activity_feed_back layout: a confirm Button, two EditText fields for content and mail,
 * a loading panel and a CommonToolbar. inflate produces the tree and passes its root to bind,
 * which looks up the five ids in turn and builds the binding only if all of them exist under a
 * LinearLayout root. Any missing id stops the lookup and raises a NullPointerException naming that
 * id.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here confirm is a Button, while the crop-avatar binding keeps a TextView under the same id
   * name; each binding expects the type its own layout uses, and a mismatch throws
   * ClassCastException.
   */
  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final EditText feedbackMail;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final CommonToolbar toolbar;

  private ActivityFeedBackBinding(@NonNull LinearLayout rootView, @NonNull Button confirm,
      @NonNull EditText feedbackContent, @NonNull EditText feedbackMail,
      @NonNull LinearLayout loading, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.feedbackContent = feedbackContent;
    this.feedbackMail = feedbackMail;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment returns the layout root itself, which is what bind expects as
    // rootView.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.feedbackContent;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedbackMail;
      EditText feedbackMail = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMail == null) {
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

      // Reaching this line means all five lookups returned views; the root cast still throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityFeedBackBinding((LinearLayout) rootView, confirm, feedbackContent,
          feedbackMail, loading, toolbar);
    }
    // getResourceName gives the full resource name for id, so the message points at the exact
    // missing view, such as feedbackMail when confirm and feedbackContent were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
