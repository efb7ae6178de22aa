/*
 * Wraps two progress bars from a bound layout, one for the current position and one for the
 * buffered amount, sharing one maximum. Both maxima start at 0, and setProgress and setBuffer are
 * ignored until init sets a non-zero maximum, so init must be called first.
 */
package com.prisatec.cainfun.weiget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prisatec.cainfun.databinding.ViewBriefVideoProgressBarBinding;

public class BriefVideoProgressBar  extends RelativeLayout {
    private ViewBriefVideoProgressBarBinding binding;

    public BriefVideoProgressBar(Context context) {
        super(context);
        this.initView(context);
    }

    public BriefVideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public BriefVideoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public BriefVideoProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }


    private void  initView(Context context) {
        this.binding = ViewBriefVideoProgressBarBinding.inflate(LayoutInflater.from(context),this, true);
        // A max of 0 marks the bars as not ready; the setters below check for it.
        this.binding.briefCurrent.setMax(0);
        this.binding.briefBuffer.setMax(0);
    }

    public void setBuffer(int progress) {
        // Calls made before init, or after init(0), are dropped rather than stored.
        if (binding.briefBuffer.getMax() == 0) return;
        this.binding.briefBuffer.setProgress(progress);
    }

    public void setProgress(int progress) {
        if (binding.briefCurrent.getMax() == 0) return;
        this.binding.briefCurrent.setProgress(progress);
    }


    /**
     * Sets the same maximum on both bars so position and buffer share one scale. For example, with
     * max 1000, progress 500 fills half of the current bar.
     */
    public void init(int max) {
        this.binding.briefCurrent.setMax(max);
        this.binding.briefBuffer.setMax(max);
    }
}
