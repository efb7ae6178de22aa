/*
 * Wraps the activity_sentence_list layout: a LinearLayout root holding a RecyclerView,
 * sentenceList, and a CommonToolbar, toolbar. inflate inflates the layout and delegates to bind.
 * bind looks both views up once and hands them to the private constructor, or throws a
 * NullPointerException naming whichever view is absent.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivitySentenceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView sentenceList;

  @NonNull
  public final CommonToolbar toolbar;

  private ActivitySentenceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView sentenceList, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.sentenceList = sentenceList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySentenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySentenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand. A null parent with attachToParent set
    // to true ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_sentence_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySentenceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // sentenceList is checked before toolbar, so if both are absent the error names sentenceList
    // and toolbar is never searched for.
    missingId: {
      id = R.id.sentenceList;
      RecyclerView sentenceList = ViewBindings.findChildViewById(rootView, id);
      if (sentenceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySentenceListBinding((LinearLayout) rootView, sentenceList, toolbar);
    }
    // The id left by the failing lookup becomes a readable resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
