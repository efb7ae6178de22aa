/*
 * Adds a press effect to any view by installing a touch listener that plays one scale animation
 * when the finger goes down and another when it lifts or the gesture is cancelled.
 */
package com.prisatec.cainfun.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.prisatec.cainfun.R;

public class ClickAnimationUtils {

    /**
     * 按下缩小、松开恢复，点击仍交给控件自己的监听
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickAnimation(View view) {
        // Replaces any touch listener already set on the view, so calling this on a view that
        // relies on its own listener removes that listener.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale_anim));
                        break;
                    case MotionEvent.ACTION_UP:
                    // Cancel also plays the release animation; without it a gesture taken over by
                    // a scrolling parent would leave the view scaled down.
                    case MotionEvent.ACTION_CANCEL:
                        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale_anim_release));
                        break;
                }
                return false;
            }
        });
    }
}
