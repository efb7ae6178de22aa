/*
 * Binds the views of the activity_update layout into one holder whose root is a LinearLayout.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up all thirteen
 * child views by ID in a fixed order and stops at the first one it cannot find. bind can also be
 * called directly on a tree inflated elsewhere. Every public field is final and set once in the
 * private constructor, so a binding keeps the same views for its whole life.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;

public final class ActivityUpdateBinding implements ViewBinding {
  /**
   * The top view of the inflated tree. It is private and reachable only through getRoot, which is
   * how callers get the view to attach.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadNow;

  @NonNull
  public final TextView exitApp;

  @NonNull
  public final TextView forceDownloadNow;

  @NonNull
  public final TextView ignoreVersion;

  @NonNull
  public final TextView localVersionText;

  @NonNull
  public final TextView newVersionText;

  @NonNull
  public final TextView nextTime;

  @NonNull
  public final TextView percent;

  /**
   * This is the only child bound as a ProgressBar; the other ten single-widget children are
   * TextViews.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView updateContent;

  /**
   * Both containers are required by bind, and this class never changes their visibility, so
   * deciding which one to show is up to the caller.
   */
  @NonNull
  public final LinearLayout updateTypeForce;

  @NonNull
  public final LinearLayout updateTypeNormal;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the tree.
   */
  private ActivityUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadNow,
      @NonNull TextView exitApp, @NonNull TextView forceDownloadNow,
      @NonNull TextView ignoreVersion, @NonNull TextView localVersionText,
      @NonNull TextView newVersionText, @NonNull TextView nextTime, @NonNull TextView percent,
      @NonNull ProgressBar progress, @NonNull TextView status, @NonNull TextView updateContent,
      @NonNull LinearLayout updateTypeForce, @NonNull LinearLayout updateTypeNormal) {
    this.rootView = rootView;
    this.downloadNow = downloadNow;
    this.exitApp = exitApp;
    this.forceDownloadNow = forceDownloadNow;
    this.ignoreVersion = ignoreVersion;
    this.localVersionText = localVersionText;
    this.newVersionText = newVersionText;
    this.nextTime = nextTime;
    this.percent = percent;
    this.progress = progress;
    this.status = status;
    this.updateContent = updateContent;
    this.updateTypeForce = updateTypeForce;
    this.updateTypeNormal = updateTypeNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attachment. With a null parent, LayoutInflater
   * cannot build layout params for the root, so the root's own layout size attributes are not
   * applied until it is added somewhere.
   */
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so the returned View is the layout root
    // itself rather than the parent, which is what bind needs. The parent, when given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its ID can be reported.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, if both exitApp and status are absent, the break happens at
    // exitApp and only that name is reported.
    missingId: {
      id = R.id.downloadNow;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // ID. The result type comes from the local variable, so a view of the wrong class fails here
      // with ClassCastException rather than the missing-view error.
      TextView downloadNow = ViewBindings.findChildViewById(rootView, id);
      if (downloadNow == null) {
        break missingId;
      }

      id = R.id.exitApp;
      TextView exitApp = ViewBindings.findChildViewById(rootView, id);
      if (exitApp == null) {
        break missingId;
      }

      id = R.id.forceDownloadNow;
      TextView forceDownloadNow = ViewBindings.findChildViewById(rootView, id);
      if (forceDownloadNow == null) {
        break missingId;
      }

      id = R.id.ignoreVersion;
      TextView ignoreVersion = ViewBindings.findChildViewById(rootView, id);
      if (ignoreVersion == null) {
        break missingId;
      }

      id = R.id.localVersionText;
      TextView localVersionText = ViewBindings.findChildViewById(rootView, id);
      if (localVersionText == null) {
        break missingId;
      }

      id = R.id.newVersionText;
      TextView newVersionText = ViewBindings.findChildViewById(rootView, id);
      if (newVersionText == null) {
        break missingId;
      }

      id = R.id.nextTime;
      TextView nextTime = ViewBindings.findChildViewById(rootView, id);
      if (nextTime == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.updateContent;
      TextView updateContent = ViewBindings.findChildViewById(rootView, id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.updateTypeForce;
      LinearLayout updateTypeForce = ViewBindings.findChildViewById(rootView, id);
      if (updateTypeForce == null) {
        break missingId;
      }

      id = R.id.updateTypeNormal;
      LinearLayout updateTypeNormal = ViewBindings.findChildViewById(rootView, id);
      if (updateTypeNormal == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the layout root to be
      // a LinearLayout, matching getRoot's return type.
      return new ActivityUpdateBinding((LinearLayout) rootView, downloadNow, exitApp,
          forceDownloadNow, ignoreVersion, localVersionText, newVersionText, nextTime, percent,
          progress, status, updateContent, updateTypeForce, updateTypeNormal);
    }
    // Reached only through a break. Turns the numeric ID into its full resource name, in
    // package:type/entry form, so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
