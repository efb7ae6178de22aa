/*
 * Binds the activity_load_error layout, exposing five TextViews: close, downloadPage, publishPage,
 * reasonText and versionText. inflate creates the tree under an optional parent and passes its
 * root to bind, which finds each id in that order and builds the binding only when all five exist.
 * A missing view ends the lookup at once and is reported by resource name through a
 * NullPointerException.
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

public final class ActivityLoadErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView downloadPage;

  @NonNull
  public final TextView publishPage;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final TextView versionText;

  private ActivityLoadErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView downloadPage, @NonNull TextView publishPage,
      @NonNull TextView reasonText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.close = close;
    this.downloadPage = downloadPage;
    this.publishPage = publishPage;
    this.reasonText = reasonText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the returned view is the layout root, which is what bind needs, instead
    // of the parent.
    View root = inflater.inflate(R.layout.activity_load_error, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadErrorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Every field is a TextView, so a view with a matching id but an unrelated type fails with
    // ClassCastException instead of being reported as missing.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.downloadPage;
      TextView downloadPage = ViewBindings.findChildViewById(rootView, id);
      if (downloadPage == null) {
        break missingId;
      }

      id = R.id.publishPage;
      TextView publishPage = ViewBindings.findChildViewById(rootView, id);
      if (publishPage == null) {
        break missingId;
      }

      id = R.id.reasonText;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityLoadErrorBinding((LinearLayout) rootView, close, downloadPage, publishPage,
          reasonText, versionText);
    }
    // For example, if only versionText is absent, the first four lookups succeed and the message
    // names versionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
