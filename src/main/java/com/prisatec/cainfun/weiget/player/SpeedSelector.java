/*
 * Lets the user pick a video playback speed from eight fixed buttons or a custom value typed into
 * a dialog, and persists the choice through CainPlayerSettings. Every click handler and
 * loadSettings funnel into setPlayRate, which asks the registered onSetSpeedListener to apply the
 * rate and only then recolours the buttons and stores the index. Index 0 means the custom rate;
 * indexes 1 to 8 map to 4x down to 0.5x. No speed can be applied until setSpeedListener has been
 * called, so callers should register the listener before loadSettings.
 */
package com.prisatec.cainfun.weiget.player;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prisatec.cainfun.databinding.DialogViewCainPlayerSpeedCustomBinding;
import com.prisatec.cainfun.databinding.ViewCainPlayerSpeedSelectorBinding;

public class SpeedSelector extends LinearLayout {
    private ViewCainPlayerSpeedSelectorBinding binding;
    private onSetSpeedListener speedListener;

    /**
     * Index of the selected speed; 7 is the 1x button in setPlayRate's mapping, and loadSettings
     * uses the same fallback.
     */
    private int currentIndex = 7;

    public SpeedSelector(Context context) {
        super(context);
        initView(context);
    }

    public SpeedSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpeedSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SpeedSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public onSetSpeedListener getSpeedListener() {
        return speedListener;
    }

    public void setSpeedListener(onSetSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    private void initView(Context context){
        // Attaches the inflated layout directly to this LinearLayout, so the binding's views are
        // this view's children; click handlers are wired immediately afterwards.
        binding = ViewCainPlayerSpeedSelectorBinding.inflate(LayoutInflater.from(context), this, true);
        onViewEvent();
    }

    /**
     * Restores the saved custom label and selection, re-applying the rate through the listener so
     * the player and the highlight match the stored index.
     */
    public void loadSettings(){
        float customRate = CainPlayerSettings.getFloatSettings(CainPlayerSettings.VIDEO_PLAYING_CUSTOM_RATE, 0f);
        // A stored custom rate of 0 means none was ever saved, so the button keeps its default
        // caption instead of showing "0.0X (S)".
        if(customRate == 0f){
            binding.speedCustom.setText("自定义");
        }else{
            binding.speedCustom.setText(customRate + "X (S)");
        }
        this.currentIndex = CainPlayerSettings.getIntSettings(CainPlayerSettings.VIDEO_PLAYING_RATE, 7);
        // Index 0 takes its rate from the custom setting with 4 as fallback; other indexes read
        // the preset array, so a stored index outside that array's bounds would throw here.
        if(currentIndex == 0){
            this.setPlayRate(currentIndex, CainPlayerSettings.getFloatSettings(CainPlayerSettings.VIDEO_PLAYING_CUSTOM_RATE, 4f));
        }else{
            this.setPlayRate(currentIndex, CainPlayerSettings.PLAYING_RATE_ARRAY[currentIndex]);
        }
    }

    private void onViewEvent(){

        binding.speedCustom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener no speed can be applied, so the dialog is not even opened.
                if(speedListener == null)
                    return;

                // This local binding shadows the field, so inside these handlers binding refers to
                // the dialog's views, not the selector's.
                DialogViewCainPlayerSpeedCustomBinding binding = DialogViewCainPlayerSpeedCustomBinding.inflate(LayoutInflater.from(getContext()), null, false);
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setView(binding.getRoot());

                binding.confirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        float rate = 0f;
                        try {
                            // Non-numeric text throws and shows an error; the dialog stays open so
                            // the user can correct the input.
                            rate = Float.parseFloat(binding.customRate.getText().toString());
                        }catch (Exception e){
                            if(speedListener == null){
                                alertDialog.dismiss();
                            }else{
                                speedListener.onErrMsg("只可以输入数字(支持小数)");
                            }
                            return;
                        }
                        // Zero is reported separately from the range check below, which would
                        // otherwise also reject it.
                        if(rate == 0f){
                            if(speedListener == null){
                                alertDialog.dismiss();
                            }else{
                                speedListener.onErrMsg("尝试转换失败");
                            }
                            return;
                        }
                        // Accepts only rates in (0, 5]; for example "5.5" or "-1" is rejected
                        // while "2.25" passes.
                        if(rate > 5f || rate <= 0f){
                            if(speedListener == null){
                                alertDialog.dismiss();
                            }else{
                                speedListener.onErrMsg("仅可以输入0-5之间的任意数字(支持小数)");
                            }
                            return;
                        }
                        // For "2.25" this stores custom rate 2.25 and relabels the button "2.25X
                        // (S)", provided the listener accepts it; the dialog closes either way.
                        setPlayRate(0, rate);
                        alertDialog.dismiss();
                    }
                });

                binding.cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });

        binding.speed4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speedListener == null)
                    return;

                // Each preset button passes its fixed index and rate, matching the cases in
                // setPlayRate.
                setPlayRate(1, 4);
            }
        });

        binding.speed35.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speedListener == null)
                    return;

                setPlayRate(2, 3.5f);
            }
        });

        binding.speed3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speedListener == null)
                    return;

                setPlayRate(3, 3f);
            }
        });

        binding.speed25.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speedListener == null)
                    return;

                setPlayRate(4, 2.5f);
            }
        });

        binding.speed2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speedListener == null)
                    return;

                setPlayRate(5, 2f);
            }
        });

        binding.speed15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speedListener == null)
                    return;

                setPlayRate(6, 1.5f);
            }
        });

        binding.speed1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speedListener == null)
                    return;

                setPlayRate(7, 1f);
            }
        });

        binding.speed05.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speedListener == null)
                    return;

                setPlayRate(8, 0.5f);
            }
        });
    }

    /**
     * Shared path for every speed change: the listener may veto, after which all buttons are reset
     * to white, the index is saved, and only the chosen button is highlighted blue.
     */
    private void setPlayRate(final int index, float rate){
        if(speedListener == null)
            return;

        // A false return leaves the saved settings and button colours untouched, so the UI only
        // reflects rates the player accepted.
        if(!speedListener.onSpeedChange(rate))
            return;

        // Clearing all nine buttons first guarantees exactly one highlight after the switch,
        // whichever was selected before.
        binding.speedCustom.setTextColor(Color.parseColor("#FFFFFF"));
        binding.speed4.setTextColor(Color.parseColor("#FFFFFF"));
        binding.speed35.setTextColor(Color.parseColor("#FFFFFF"));
        binding.speed3.setTextColor(Color.parseColor("#FFFFFF"));
        binding.speed25.setTextColor(Color.parseColor("#FFFFFF"));
        binding.speed2.setTextColor(Color.parseColor("#FFFFFF"));
        binding.speed15.setTextColor(Color.parseColor("#FFFFFF"));
        binding.speed1.setTextColor(Color.parseColor("#FFFFFF"));
        binding.speed05.setTextColor(Color.parseColor("#FFFFFF"));

        // The index is stored before the switch, so an index outside 0 to 8 would be saved but
        // leave every button white.
        CainPlayerSettings.setIntSettings(CainPlayerSettings.VIDEO_PLAYING_RATE, index);

        switch (index){
            case 0://自定义
                // Only the custom case persists a rate value; preset rates are recovered from
                // their index on the next loadSettings.
                CainPlayerSettings.setFloatSettings(CainPlayerSettings.VIDEO_PLAYING_CUSTOM_RATE, rate);
                binding.speedCustom.setText(rate + "X (S)");
                binding.speedCustom.setTextColor(Color.parseColor("#0071fe"));
                break;
            case 1://4
                binding.speed4.setTextColor(Color.parseColor("#0071fe"));
                break;
            case 2://3.5
                binding.speed35.setTextColor(Color.parseColor("#0071fe"));
                break;
            case 3://3
                binding.speed3.setTextColor(Color.parseColor("#0071fe"));
                break;
            case 4://2.5
                binding.speed25.setTextColor(Color.parseColor("#0071fe"));
                break;
            case 5://2
                binding.speed2.setTextColor(Color.parseColor("#0071fe"));
                break;
            case 6://1.5
                binding.speed15.setTextColor(Color.parseColor("#0071fe"));
                break;
            case 7://1
                binding.speed1.setTextColor(Color.parseColor("#0071fe"));
                break;
            case 8://0.5
                binding.speed05.setTextColor(Color.parseColor("#0071fe"));
                break;
        }
    }


    /**
     * Callback the host implements; every speed change and validation message passes through it.
     */
    public interface onSetSpeedListener{
        /**
         * Should apply the rate and return true, or return false to reject it, in which case
         * nothing is saved or recoloured.
         */
        boolean onSpeedChange(float rate);

        /**
         * Receives the custom dialog's validation messages; the dialog stays open while these are
         * reported.
         */
        void onErrMsg(String msg);
    }

}
