/*
 * Binds the activity_submit_sentence layout, a LinearLayout root with six child views. These are
 * two EditText fields, author and sentence, a submit Button, a TextView allSentence, a
 * LinearLayout loading and a CommonToolbar. inflate inflates the layout and then calls bind. bind
 * finds each child once and passes them to the private constructor. If any lookup fails, bind
 * throws with the missing view's resource name instead of returning a partly filled object.
 */
package com.prisatec.cainfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.weiget.CommonToolbar;

public final class ActivitySubmitSentenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is allSentence while its id is R.id.all_sentence; bind is where the two names are
   * tied together.
   */
  @NonNull
  public final TextView allSentence;

  @NonNull
  public final EditText author;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final EditText sentence;

  @NonNull
  public final Button submit;

  @NonNull
  public final CommonToolbar toolbar;

  /**
   * Private, so every instance comes from bind with all six views already located; author and
   * sentence are both EditText, so their argument order must match bind.
   */
  private ActivitySubmitSentenceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allSentence, @NonNull EditText author, @NonNull LinearLayout loading,
      @NonNull EditText sentence, @NonNull Button submit, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.allSentence = allSentence;
    this.author = author;
    this.loading = loading;
    this.sentence = sentence;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with parent used only for layout parameters. Attaching happens
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_submit_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitSentenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run all_sentence, author, loading, sentence, submit, then toolbar, and the first null
    // breaks out. For example, if only submit is missing, four lookups succeed, the fifth fails
    // with id equal to R.id.submit, and toolbar is never searched for.
    missingId: {
      id = R.id.all_sentence;
      TextView allSentence = ViewBindings.findChildViewById(rootView, id);
      if (allSentence == null) {
        break missingId;
      }

      id = R.id.author;
      EditText author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.sentence;
      EditText sentence = ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ActivitySubmitSentenceBinding((LinearLayout) rootView, allSentence, author,
          loading, sentence, submit, toolbar);
    }
    // The failed id is converted to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
