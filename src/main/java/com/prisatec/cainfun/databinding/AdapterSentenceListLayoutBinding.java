/*
 * Inflates or wraps the sentence list layout and binds its single required sentence text, throwing
 * from bind if that text is missing.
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

public final class AdapterSentenceListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sentence;

  private AdapterSentenceListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sentence) {
    this.rootView = rootView;
    this.sentence = sentence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSentenceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSentenceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.adapter_sentence_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSentenceListLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.sentence;

    // A missing sentence view throws NullPointerException with its resource name, ending in
    // id/sentence; a non-TextView under that id throws ClassCastException.
    TextView sentence = ViewBindings.findChildViewById(rootView, id);
    if (sentence == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the given root is not a LinearLayout.
    return new AdapterSentenceListLayoutBinding((LinearLayout) rootView, sentence);
  }
}
