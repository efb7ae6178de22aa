/*
 * Holds a reference to the single RecyclerView of the comment tab in the interaction screen, under
 * a LinearLayout root. Both inflate overloads end in bind, which finds the list by id and builds
 * the binding only if it exists, so recyclerView is never null on an instance. The list's adapter
 * and data are set up by the caller; this class only inflates and looks up views.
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

/**
 * 我的互动 - 评论页：一个列表。
 */
public final class FragmentInteractionCommentBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout rather than a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentInteractionCommentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInteractionCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    /**
     * 先不挂到父布局上inflate，bind只看本布局；需要时再addView（此时parent不能为null）。
     */
    @NonNull
    public static FragmentInteractionCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_interaction_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 依次查找各个控件，缺了哪个就按资源名报出第一个缺的；根布局必须是LinearLayout。
     */
    @NonNull
    public static FragmentInteractionCommentBinding bind(@NonNull View rootView) {
        // Set before the lookup so the failure path can turn it into a resource name.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new FragmentInteractionCommentBinding((LinearLayout) rootView, recyclerView);
        }
        // Reached only when recyclerView was not found; getResourceName turns the numeric id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
