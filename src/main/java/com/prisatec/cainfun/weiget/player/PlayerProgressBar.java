/*
 * Composite player progress bar that layers a playback SeekBar over a buffered-progress bar
 * inflated from a view binding. Both bars start with a max of 0, and init gives them the same max,
 * so setCache does nothing until init has set a nonzero max. Only the playback bar's change and
 * touch events are passed on, to an optional listener.
 */
package com.prisatec.cainfun.weiget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.prisatec.cainfun.databinding.ViewCainPlayerProgressBarBinding;

/**
 * 播放进度条
 * 包含
 * 1.已播放进度
 * 2.缓冲进度
 * 最大进度为0时不设置缓冲进度
 */
public class PlayerProgressBar extends RelativeLayout {

    /**
     * Assigned in initView, which every constructor calls, so it is non-null once the view exists.
     */
    private ViewCainPlayerProgressBarBinding binding;

    /**
     * 获取已缓冲进度
     *
     * @return progress
     */
    public int getCache() {
        return binding.cacheBar.getProgress();
    }

    /**
     * 设置已缓冲进度
     *
     * @param cache progress
     */
    public void setCache(int cache) {
        // The guard reads the playback bar's max, which init keeps equal to the cache bar's.
        // Example: before init, setCache(50) is dropped; after init(200), it sets the cache bar to
        // 50.
        if (binding.progressBar.getMax() == 0) return;
        binding.cacheBar.setProgress(cache);
    }

    /**
     * 设置已播放进度
     *
     * @param progress progress
     */
    public void setProgress(int progress) {
        binding.progressBar.setProgress(progress);
    }

    /**
     * 获取已播放进度
     *
     * @return progress
     */
    public int getProgress() {
        return binding.progressBar.getProgress();
    }

    /**
     * 获取最大进度
     *
     * @return max
     */
    public int getMax() {
        return binding.progressBar.getMax();
    }

    /**
     * 初始化最大进度
     *
     * @param max max
     */
    public void init(int max) {
        // Both bars share one max so their fills line up at the same scale.
        binding.progressBar.setMax(max);
        binding.cacheBar.setMax(max);
    }

    /**
     * Stays null until setSeekBarListener is called; every forwarding callback checks for null
     * first.
     */
    private onSeekBarListener seekBarListener;

    /**
     * 进度条监听
     */
    public interface onSeekBarListener {

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTouch(SeekBar seekBar);

        void onStopTouch(SeekBar seekBar);
    }

    /**
     * 设置进度条监听
     *
     * @param seekBarListener listener
     */
    public void setSeekBarListener(onSeekBarListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    public PlayerProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public PlayerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PlayerProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the inflated layout as a child of this RelativeLayout.
        binding = ViewCainPlayerProgressBarBinding.inflate(LayoutInflater.from(context), this, true);
        // A max of 0 marks the bar as not yet initialized, which makes setCache ignore input.
        binding.progressBar.setMax(0);
        binding.cacheBar.setMax(0);
        onListener();
    }

    private void onListener() {
        // Only the playback bar gets a change listener, so changes to the cache bar are never
        // reported.
        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBarListener == null) return;
                seekBarListener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarListener == null) return;
                seekBarListener.onStartTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarListener == null) return;
                seekBarListener.onStopTouch(seekBar);
            }
        });
    }
}
