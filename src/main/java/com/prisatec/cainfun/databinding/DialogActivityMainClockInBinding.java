/*
 * Wraps the clock-in dialog layout. inflate creates it detached from any parent and hands it to
 * bind, which finds the single required TextView and either returns the holder or throws, naming
 * the missing id. The root is exposed through getRoot as a LinearLayout.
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

/**
 * 签到弹窗：只有“立即签到”按钮被代码用到。
 */
public final class DialogActivityMainClockInBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only bound child; it is set once in the constructor and never null after bind succeeds.
     */
    @NonNull
    public final TextView clockInNow;

    private DialogActivityMainClockInBinding(@NonNull LinearLayout rootView,
            @NonNull TextView clockInNow) {
        this.rootView = rootView;
        this.clockInNow = clockInNow;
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
    public static DialogActivityMainClockInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 先不挂到父布局上inflate，bind只看本布局；需要时再addView（此时parent不能为null）。
     */
    @NonNull
    public static DialogActivityMainClockInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_activity_main_clock_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 依次查找各个控件，缺了哪个就按资源名报出第一个缺的；根布局必须是LinearLayout。
     */
    @NonNull
    public static DialogActivityMainClockInBinding bind(@NonNull View rootView) {
        int id;
        // With a single view, the only path to the error code is a missing clockInNow.
        missingId: {
            id = R.id.clockInNow;
            TextView clockInNow = ViewBindings.findChildViewById(rootView, id);
            if (clockInNow == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new DialogActivityMainClockInBinding((LinearLayout) rootView, clockInNow);
        }
        // id still holds R.id.clockInNow here, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
