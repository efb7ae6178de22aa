/*
 * Wraps the free-text feedback dialog. inflate creates the layout detached from any parent and
 * passes it to bind, which looks up cancel, confirm and inputFeedback in that order. It returns
 * the holder only if all three exist, and otherwise throws, naming the first missing id. Click
 * handling and reading the input are left to the caller.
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

/**
 * “其他”反馈弹窗：输入框和确定、取消两个按钮。
 */
public final class DialogActivityVideoIntroOtherFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound as plain TextViews; any click behaviour comes from listeners set by the caller.
     */
    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    /**
     * Reading its text is up to the caller; the binding does not validate input.
     */
    @NonNull
    public final EditText inputFeedback;

    private DialogActivityVideoIntroOtherFeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancel, @NonNull TextView confirm, @NonNull EditText inputFeedback) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.inputFeedback = inputFeedback;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not resolved against any container.
     */
    @NonNull
    public static DialogActivityVideoIntroOtherFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 先不挂到父布局上inflate，bind只看本布局；需要时再addView（此时parent不能为null）。
     */
    @NonNull
    public static DialogActivityVideoIntroOtherFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_activity_video_intro_other_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 依次查找各个控件，缺了哪个就按资源名报出第一个缺的；根布局必须是LinearLayout。
     */
    @NonNull
    public static DialogActivityVideoIntroOtherFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is cancel, confirm, inputFeedback; example: if both confirm and
        // inputFeedback are absent, the exception names only confirm.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.inputFeedback;
            EditText inputFeedback = ViewBindings.findChildViewById(rootView, id);
            if (inputFeedback == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new DialogActivityVideoIntroOtherFeedbackBinding((LinearLayout) rootView, cancel,
                    confirm, inputFeedback);
        }
        // Reached only through break, with id naming the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
