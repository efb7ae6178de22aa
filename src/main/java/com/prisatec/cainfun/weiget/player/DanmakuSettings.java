/*
 * A settings panel for danmaku: a color choice of cyan or white, a display type of scroll, fixed
 * top or fixed bottom, and seek bars for text size, scroll speed and alpha. init inflates the
 * layout into this view and wires the controls once. loadSettings then reads the values from
 * CainPlayerSettings, marks the matching controls and pushes each value to the
 * onDanmakuSettingsListener. Seek bar moves notify the listener and save the raw progress
 * themselves, while color and type taps only notify the listener and move the selection mark when
 * it returns true.
 */
package com.prisatec.cainfun.weiget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.databinding.ViewCainPlayerDanmakuSettingsBinding;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuSettings extends LinearLayout {

    /**
     * View binding for the inflated panel; init sets it, so every constructor path has it before
     * any handler or loadSettings reads it.
     */
    private ViewCainPlayerDanmakuSettingsBinding binding;
    /**
     * Receives each change and the close request; it may stay null, and then the control handlers
     * below return without doing anything.
     */
    private onDanmakuSettingsListener danmakuSettingsListener;

    public onDanmakuSettingsListener getDanmakuSettingsListener() {
        return danmakuSettingsListener;
    }

    public void setDanmakuSettingsListener(onDanmakuSettingsListener danmakuSettingsListener) {
        this.danmakuSettingsListener = danmakuSettingsListener;
    }

    /**
     * Each constructor defers to init, so the panel is built the same way whether it is created in
     * code or from XML.
     */
    public DanmakuSettings(Context context) {
        super(context);
        init(context);
    }

    public DanmakuSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuSettings(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DanmakuSettings(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Passing this with attachToParent true makes the inflated layout the panel's content;
        // onViewEvent must run after this because it reads the bound views.
        binding = ViewCainPlayerDanmakuSettingsBinding.inflate(LayoutInflater.from(context), this, true);
        onViewEvent();
    }

    /**
     * Restores the saved state into the controls and reports it to the listener. The listener is
     * called here without a null check, so setDanmakuSettingsListener has to be called before this
     * method.
     */
    public void loadSettings() {

        // Both color marks are hidden first, so a saved color that is neither cyan nor white
        // leaves no mark shown.
        binding.colorVipSelect.setVisibility(GONE);
        binding.colorWhiteSelect.setVisibility(GONE);

        int color = CainPlayerSettings.getIntSettings(CainPlayerSettings.CHANGE_DANMAKU_COLOR, Color.WHITE);
        if (color == Color.CYAN){
            binding.colorVipSelect.setVisibility(VISIBLE);
            binding.colorWhiteSelect.setVisibility(GONE);
        } else if (color == Color.WHITE){
            binding.colorVipSelect.setVisibility(GONE);
            binding.colorWhiteSelect.setVisibility(VISIBLE);
        }

        // The listener's return value is not used here; the marks already reflect the saved color.
        danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.CHANGE_DANMAKU_COLOR, color);

        // All three type icons are reset to normal first, so only the saved type gets its selected
        // icon; an unknown type leaves none selected.
        binding.typeScroll.setImageResource(R.drawable.icon_cain_player_danmaku_type_scroll_normal);
        binding.typeTop.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_top_normal);
        binding.typeBottom.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_bottom_normal);
        int type = CainPlayerSettings.getIntSettings(CainPlayerSettings.CHANGE_DANMAKU_TYPE, BaseDanmaku.TYPE_SCROLL_RL);
        danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.CHANGE_DANMAKU_TYPE, type);
        if (type == BaseDanmaku.TYPE_SCROLL_RL){
            binding.typeScroll.setImageResource(R.drawable.icon_cain_player_danmaku_type_scroll_select);
        } else if (type == BaseDanmaku.TYPE_FIX_TOP){
            binding.typeTop.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_top_select);
        } else if (type == BaseDanmaku.TYPE_FIX_BOTTOM){
            binding.typeBottom.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_bottom_select);
        }

        // Size is stored as raw progress where 5 means normal: progress 5 shows 1.0X and progress
        // 7 shows 1.4X. When the value differs from the bar's current one, setProgress fires
        // onProgressChanged, which also notifies the listener and writes the setting back.
        binding.danmakuSizeBar.setProgress(CainPlayerSettings.getIntSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_TEXT_SIZE, 5));
        binding.danmakuSizeText.setText(binding.danmakuSizeBar.getProgress() / 5f + "X");

        binding.danmakuSpeedBar.setProgress(CainPlayerSettings.getIntSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_SCROLL_SPEED_FACTOR, 3));
        // Speed progress maps to (progress + 1) * 0.25, so the default 3 shows 1.0X and 0 shows
        // 0.25X.
        binding.danmakuSpeedText.setText((binding.danmakuSpeedBar.getProgress() + 1) * 0.25f + "X");

        binding.danmakuAlphaBar.setProgress(CainPlayerSettings.getIntSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_ALPHA, 100));
        // Alpha progress is shown as a plain percentage; the default 100 shows 100%.
        binding.danmakuAlphaText.setText(binding.danmakuAlphaBar.getProgress() + "%");
    }

    private void onViewEvent() {

        binding.danmakuSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // With no listener set, the new progress is not saved and the label keeps its old
                // text.
                if (danmakuSettingsListener == null) return;
                // The listener gets the raw progress, not the scaled factor; its return value is
                // not used, and the value is saved either way.
                danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_TEXT_SIZE, progress);
                CainPlayerSettings.setIntSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_TEXT_SIZE, progress);
                binding.danmakuSizeText.setText(progress / 5f + "X");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.danmakuSpeedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (danmakuSettingsListener == null) return;
                danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_SCROLL_SPEED_FACTOR, progress);
                CainPlayerSettings.setIntSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_SCROLL_SPEED_FACTOR, progress);
                // Same (progress + 1) * 0.25 scale as in loadSettings, so progress 5 shows 1.5X.
                binding.danmakuSpeedText.setText((progress + 1) * 0.25f + "X");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.danmakuAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (danmakuSettingsListener == null) return;
                danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_ALPHA, progress);
                CainPlayerSettings.setIntSettings(CainPlayerSettings.DANMAKU_GLOBAL_SETTINGS_ALPHA, progress);
                binding.danmakuAlphaText.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // An empty click listener makes the panel root clickable, so taps on blank areas of the
        // panel are consumed instead of reaching views behind it.
        binding.danmakuSettingRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Color taps don't write CainPlayerSettings here; the mark moves to cyan only when the
        // listener accepts the change by returning true.
        binding.colorVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (danmakuSettingsListener == null) return;
                if (danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.CHANGE_DANMAKU_COLOR, Color.CYAN)){
                    binding.colorVipSelect.setVisibility(VISIBLE);
                    binding.colorWhiteSelect.setVisibility(GONE);
                }
            }
        });

        binding.colorWhite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (danmakuSettingsListener == null) return;
                if (danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.CHANGE_DANMAKU_COLOR, Color.WHITE)){
                    binding.colorWhiteSelect.setVisibility(VISIBLE);
                    binding.colorVipSelect.setVisibility(GONE);
                }
            }
        });

        // Each type button resets all three icons to normal and then sets its own icon to
        // selected, but only when the listener accepts the type; a false return leaves the
        // previous icons as they were.
        binding.typeScroll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (danmakuSettingsListener == null) return;
                if (danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.CHANGE_DANMAKU_TYPE, BaseDanmaku.TYPE_SCROLL_RL)){
                    binding.typeScroll.setImageResource(R.drawable.icon_cain_player_danmaku_type_scroll_normal);
                    binding.typeTop.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_top_normal);
                    binding.typeBottom.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_bottom_normal);
                    binding.typeScroll.setImageResource(R.drawable.icon_cain_player_danmaku_type_scroll_select);
                }
            }
        });

        binding.typeTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (danmakuSettingsListener == null) return;
                if (danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.CHANGE_DANMAKU_TYPE, BaseDanmaku.TYPE_FIX_TOP)){
                    binding.typeScroll.setImageResource(R.drawable.icon_cain_player_danmaku_type_scroll_normal);
                    binding.typeTop.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_top_normal);
                    binding.typeBottom.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_bottom_normal);
                    binding.typeTop.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_top_select);
                }
            }
        });

        binding.typeBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (danmakuSettingsListener == null) return;
                if (danmakuSettingsListener.onChangeDanmakuSettings(CainPlayerSettings.CHANGE_DANMAKU_TYPE, BaseDanmaku.TYPE_FIX_BOTTOM)){
                    binding.typeScroll.setImageResource(R.drawable.icon_cain_player_danmaku_type_scroll_normal);
                    binding.typeTop.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_top_normal);
                    binding.typeBottom.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_bottom_normal);
                    binding.typeBottom.setImageResource(R.drawable.icon_cain_player_danmaku_type_fix_bottom_select);
                }
            }
        });

        // The panel does not hide itself; closing is left entirely to the listener.
        binding.danmakuSettingsClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (danmakuSettingsListener == null) return;
                danmakuSettingsListener.onDanmakuSettingsClose();
            }
        });
    }

    /**
     * Implemented by the host of the panel to apply each change and to handle the close button.
     */
    public interface onDanmakuSettingsListener {
        void onDanmakuSettingsClose();
        /**
         * Returns true when the change is accepted. value is the color int, the type code or the
         * raw seek bar progress, depending on key.
         */
        boolean onChangeDanmakuSettings(String key, int value);
    }
}
