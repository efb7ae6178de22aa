/*
 * Builds a player settings panel that shows stored preferences and writes each change the user
 * makes straight back through CainPlayerSettings. Each constructor inflates the layout into this
 * view, attaches the listeners and then loads the stored values into the controls. Switches map to
 * boolean keys. Groups of label views act as single-choice pickers: the chosen label gets the
 * select drawable and black text, and the others get the normal drawable and white text. The
 * preload seek bar maps progress to megabytes with an offset of 30, and there is no separate save
 * step, because every value lives in CainPlayerSettings and this view only mirrors it.
 */
package com.prisatec.cainfun.weiget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.databinding.ViewCainPlayerSettingsBinding;

/**
 * A LinearLayout whose only child is the inflated settings layout. It holds no setting values of
 * its own and reads and writes them through CainPlayerSettings each time.
 */
public class PlayerSettings extends LinearLayout {
    /**
     * Assigned in init from every constructor and used by all the listeners, so it is non-null
     * once construction finishes.
     */
    private ViewCainPlayerSettingsBinding binding;

    /**
     * All four constructors pass their arguments to LinearLayout and then run init, so the view
     * comes out the same whether it is built in code or inflated from XML with attributes and
     * styles.
     */
    public PlayerSettings(Context context) {
        super( context );
        init( context );
    }

    public PlayerSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
        init( context );
    }

    public PlayerSettings(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( context );
    }

    public PlayerSettings(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init( context );
    }

    /**
     * The order matters: inflate first so binding exists, then attach the listeners, then load the
     * values. Calling either later step before inflation would dereference a null binding.
     */
    private void init( Context context ) {
        // With attachToParent set to true, the inflated root is added as a child of this layout,
        // and the binding gives typed access to each control by its id.
        binding = ViewCainPlayerSettingsBinding.inflate( LayoutInflater.from(context), this, true );
        // The listeners are attached before loadSettings, so the setChecked and setProgress calls
        // made while loading can fire them. Each such call writes back the value that was just
        // read, for example progress 20 is saved again as 50.
        onViewEvent();
        loadSettings();
    }

    /**
     * Pushes the stored values into the controls. It is called only from init, so a value changed
     * elsewhere after construction is not shown until a new instance is created.
     */
    private void loadSettings() {
        // The second argument is the default used when nothing is stored. Every switch defaults to
        // on except playing in background, which defaults to off.
        binding.cainSettingsBrief.setChecked( CainPlayerSettings.getBooleanSettings( CainPlayerSettings.SETTINGS_BRIEF_PROGRESS_BAR, true) );
        binding.cainSettingsRandomSentence.setChecked( CainPlayerSettings.getBooleanSettings( CainPlayerSettings.SETTINGS_LOADING_RANDOM_SENTENCE, true) );
        binding.cainSettingsGravity.setChecked( CainPlayerSettings.getBooleanSettings( CainPlayerSettings.SETTINGS_GRAVITY_CHANGE_ORIENTATION, true) );
        binding.cainSettingPlayingInBackground.setChecked( CainPlayerSettings.getBooleanSettings( CainPlayerSettings.SETTINGS_PLAYING_IN_BACKGROUND, false) );
        binding.cainSettingsHardDecode.setChecked( CainPlayerSettings.getBooleanSettings( CainPlayerSettings.SETTINGS_PLAYER_HARD_DECODE, true) );
        binding.cainSettingsRecordLastPosition.setChecked( CainPlayerSettings.getBooleanSettings( CainPlayerSettings.SETTINGS_RECORD_LAST_POSITION, true) );

        // 0 selects the change label. Any other stored value, not only 1, selects the snapshot
        // label, so exactly one of the pair is always highlighted.
        int doubleTap = CainPlayerSettings.getIntSettings( CainPlayerSettings.SETTINGS_DOUBLE_TAP, 0 );
        if (doubleTap == 0) {
            binding.cainSettingsDoubleTapChange.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsDoubleTapChange.setTextColor( Color.BLACK );
            binding.cainSettingsDoubleTapSnapshot.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
            binding.cainSettingsDoubleTapSnapshot.setTextColor( Color.WHITE );
        } else {
            binding.cainSettingsDoubleTapSnapshot.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsDoubleTapSnapshot.setTextColor( Color.BLACK );
            binding.cainSettingsDoubleTapChange.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
            binding.cainSettingsDoubleTapChange.setTextColor( Color.WHITE );
        }

        // The default is 1, so with nothing stored the right label is highlighted. 0 selects the
        // left label, and any other value also selects the right one.
        int extraButtonPosition = CainPlayerSettings.getIntSettings( CainPlayerSettings.EXTRA_BUTTON_LIST_POSITION, 1 );
        if (extraButtonPosition == 0) {
            binding.cainSettingsExtraButtonLeft.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsExtraButtonLeft.setTextColor( Color.BLACK );
            binding.cainSettingsExtraButtonRight.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
            binding.cainSettingsExtraButtonRight.setTextColor( Color.WHITE );
        } else {
            binding.cainSettingsExtraButtonRight.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsExtraButtonRight.setTextColor( Color.BLACK );
            binding.cainSettingsExtraButtonLeft.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
            binding.cainSettingsExtraButtonLeft.setTextColor( Color.WHITE );
        }

        // The default of 2 highlights the next play line label when nothing is stored.
        int whenPlayEnd = CainPlayerSettings.getIntSettings( CainPlayerSettings.SETTINGS_WHEN_PLAY_END, 2 );
        // Three-way picker: all three labels are reset to the unselected look first, and then the
        // one that matches the stored value is highlighted. A stored value outside 0 to 2 leaves
        // all three unselected.
        binding.cainSettingsPlayEndNoOper.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
        binding.cainSettingsPlayEndReply.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
        binding.cainSettingsPlayEndNextPlayLine.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
        binding.cainSettingsPlayEndNoOper.setTextColor( Color.WHITE );
        binding.cainSettingsPlayEndReply.setTextColor( Color.WHITE );
        binding.cainSettingsPlayEndNextPlayLine.setTextColor( Color.WHITE );
        if (whenPlayEnd == 0) {
            binding.cainSettingsPlayEndNoOper.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsPlayEndNoOper.setTextColor( Color.BLACK);
        } else if (whenPlayEnd == 1) {
            binding.cainSettingsPlayEndReply.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsPlayEndReply.setTextColor( Color.BLACK);
        } else if (whenPlayEnd == 2) {
            binding.cainSettingsPlayEndNextPlayLine.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsPlayEndNextPlayLine.setTextColor( Color.BLACK);
        }

        // This uses the same reset-then-select pattern. 0, 1 and 2 map to the Speed2, Speed3 and
        // Speed4 labels, and the default of 1 highlights Speed3. A value outside 0 to 2 leaves
        // none highlighted.
        int longClickRate = CainPlayerSettings.getIntSettings( CainPlayerSettings.SETTINGS_LONG_CLICK_RATE, 1 );
        binding.cainSettingsLongClickSpeed2.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
        binding.cainSettingsLongClickSpeed3.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
        binding.cainSettingsLongClickSpeed4.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
        binding.cainSettingsLongClickSpeed2.setTextColor( Color.WHITE );
        binding.cainSettingsLongClickSpeed3.setTextColor( Color.WHITE );
        binding.cainSettingsLongClickSpeed4.setTextColor( Color.WHITE );
        if (longClickRate == 0) {
            binding.cainSettingsLongClickSpeed2.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsLongClickSpeed2.setTextColor( Color.BLACK);
        } else if (longClickRate == 1) {
            binding.cainSettingsLongClickSpeed3.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsLongClickSpeed3.setTextColor( Color.BLACK);
        } else if (longClickRate == 2) {
            binding.cainSettingsLongClickSpeed4.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
            binding.cainSettingsLongClickSpeed4.setTextColor( Color.BLACK);
        }

        // Seek bar progress starts at 0 for a preload size of 30 MB
        int preloadSize = CainPlayerSettings.getIntSettings( CainPlayerSettings.SETTINGS_VIDEO_PRELOAD, 50 );
        // Example: with nothing stored, the default of 50 gives progress 20 and label text 50MB. A
        // stored 30 gives progress 0, and a stored 80 gives progress 50.
        binding.cainSettingsPreload.setProgress( preloadSize - 30 );
        // The text comes from the stored value itself, not from the bar, so it is set last and
        // replaces any text onProgressChanged wrote while setProgress ran.
        binding.cainSettingsPreloadText.setText( preloadSize + "MB" );
    }

    /**
     * Wires each control to its settings key. The listeners only write through CainPlayerSettings
     * and repaint their own group. They never re-read stored values, so the highlight follows the
     * last click.
     */
    private void onViewEvent() {
        // fromUser is ignored, so a user drag and a programmatic setProgress are treated the same.
        // Every progress step is saved at once, including the in-between positions passed during a
        // drag.
        binding.cainSettingsPreload.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is the inverse of the offset used in loadSettings: progress 20 stores and
                // shows 50, and progress 0 stores and shows 30.
                int value = progress + 30;
                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_VIDEO_PRELOAD, value );
                binding.cainSettingsPreloadText.setText( value + "MB" );
            }

            // Touch start and stop need no action, because saving already happens on every
            // progress change.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The speed labels behave as a radio group. Each click clears all three to the normal
        // look, stores its own index, then highlights itself. Speed4 stores 2, which matches the
        // last branch of the speed check in loadSettings.
        binding.cainSettingsLongClickSpeed4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all three, including the clicked label, before selecting keeps exactly
                // one highlighted whichever label was selected before.
                binding.cainSettingsLongClickSpeed2.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsLongClickSpeed3.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsLongClickSpeed4.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );

                binding.cainSettingsLongClickSpeed2.setTextColor( Color.WHITE );
                binding.cainSettingsLongClickSpeed3.setTextColor( Color.WHITE );
                binding.cainSettingsLongClickSpeed4.setTextColor( Color.WHITE );

                // The value is stored before the highlight is painted, so the saved index and the
                // visible choice agree once the handler returns.
                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_LONG_CLICK_RATE, 2 );
                binding.cainSettingsLongClickSpeed4.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsLongClickSpeed4.setTextColor( Color.BLACK);
            }
        });
        // Speed3 stores 1, the same value loadSettings assumes when nothing is stored.
        binding.cainSettingsLongClickSpeed3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cainSettingsLongClickSpeed2.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsLongClickSpeed3.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsLongClickSpeed4.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );

                binding.cainSettingsLongClickSpeed2.setTextColor( Color.WHITE );
                binding.cainSettingsLongClickSpeed3.setTextColor( Color.WHITE );
                binding.cainSettingsLongClickSpeed4.setTextColor( Color.WHITE );

                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_LONG_CLICK_RATE, 1 );
                binding.cainSettingsLongClickSpeed3.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsLongClickSpeed3.setTextColor( Color.BLACK);
            }
        });
        // Speed2 stores 0, the first branch of the speed check in loadSettings.
        binding.cainSettingsLongClickSpeed2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cainSettingsLongClickSpeed2.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsLongClickSpeed3.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsLongClickSpeed4.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );

                binding.cainSettingsLongClickSpeed2.setTextColor( Color.WHITE );
                binding.cainSettingsLongClickSpeed3.setTextColor( Color.WHITE );
                binding.cainSettingsLongClickSpeed4.setTextColor( Color.WHITE );

                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_LONG_CLICK_RATE, 0 );
                binding.cainSettingsLongClickSpeed2.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsLongClickSpeed2.setTextColor( Color.BLACK);
            }
        });
        // The end-of-play picker follows the same reset, store, highlight order as the speed
        // labels. NoOper stores 0.
        binding.cainSettingsPlayEndNoOper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cainSettingsPlayEndNoOper.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndReply.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndNextPlayLine.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndNoOper.setTextColor( Color.WHITE );
                binding.cainSettingsPlayEndReply.setTextColor( Color.WHITE );
                binding.cainSettingsPlayEndNextPlayLine.setTextColor( Color.WHITE );

                // The index written here must stay aligned with the if chain in loadSettings.
                // Otherwise a reopened panel would highlight a different label from the one the
                // user picked.
                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_WHEN_PLAY_END, 0 );
                binding.cainSettingsPlayEndNoOper.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsPlayEndNoOper.setTextColor( Color.BLACK);
            }
        });
        // Reply stores 1, the middle branch of the end-of-play check.
        binding.cainSettingsPlayEndReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cainSettingsPlayEndNoOper.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndReply.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndNextPlayLine.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndNoOper.setTextColor( Color.WHITE );
                binding.cainSettingsPlayEndReply.setTextColor( Color.WHITE );
                binding.cainSettingsPlayEndNextPlayLine.setTextColor( Color.WHITE );

                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_WHEN_PLAY_END, 1 );
                binding.cainSettingsPlayEndReply.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsPlayEndReply.setTextColor( Color.BLACK);
            }
        });
        // NextPlayLine stores 2, which is also the default read in loadSettings, so picking it
        // matches a fresh install.
        binding.cainSettingsPlayEndNextPlayLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cainSettingsPlayEndNoOper.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndReply.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndNextPlayLine.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsPlayEndNoOper.setTextColor( Color.WHITE );
                binding.cainSettingsPlayEndReply.setTextColor( Color.WHITE );
                binding.cainSettingsPlayEndNextPlayLine.setTextColor( Color.WHITE );

                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_WHEN_PLAY_END, 2 );
                binding.cainSettingsPlayEndNextPlayLine.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsPlayEndNextPlayLine.setTextColor( Color.BLACK);
            }
        });
        // The two-option pickers set both labels explicitly instead of resetting first, because
        // with only two labels that already leaves exactly one selected. Right stores 1, which
        // loadSettings treats like any nonzero value.
        binding.cainSettingsExtraButtonRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CainPlayerSettings.setIntSettings( CainPlayerSettings.EXTRA_BUTTON_LIST_POSITION, 1 );
                binding.cainSettingsExtraButtonRight.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsExtraButtonRight.setTextColor( Color.BLACK );
                binding.cainSettingsExtraButtonLeft.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsExtraButtonLeft.setTextColor( Color.WHITE );
            }
        });
        // Left stores 0, the only value that loadSettings shows as left.
        binding.cainSettingsExtraButtonLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CainPlayerSettings.setIntSettings( CainPlayerSettings.EXTRA_BUTTON_LIST_POSITION, 0 );
                binding.cainSettingsExtraButtonLeft.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsExtraButtonLeft.setTextColor( Color.BLACK );
                binding.cainSettingsExtraButtonRight.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsExtraButtonRight.setTextColor( Color.WHITE );
            }
        });
        // DoubleTapChange stores 0, the only value that loadSettings maps to this label.
        binding.cainSettingsDoubleTapChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_DOUBLE_TAP, 0 );
                binding.cainSettingsDoubleTapChange.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsDoubleTapChange.setTextColor( Color.BLACK );
                binding.cainSettingsDoubleTapSnapshot.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsDoubleTapSnapshot.setTextColor( Color.WHITE );
            }
        });
        // Snapshot stores 1. loadSettings selects it for any nonzero value, so it also shows as
        // chosen for other stored numbers.
        binding.cainSettingsDoubleTapSnapshot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CainPlayerSettings.setIntSettings( CainPlayerSettings.SETTINGS_DOUBLE_TAP, 1 );
                binding.cainSettingsDoubleTapSnapshot.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_select );
                binding.cainSettingsDoubleTapSnapshot.setTextColor( Color.BLACK );
                binding.cainSettingsDoubleTapChange.setBackgroundResource( R.drawable.drawable_cain_player_settings_label_normal );
                binding.cainSettingsDoubleTapChange.setTextColor( Color.WHITE );
            }
        });
        // Each switch writes its new checked state under the same key that loadSettings reads for
        // it, so the saved state and the shown state stay paired. These listeners also fire during
        // loading when a stored state differs from the layout's initial checked state.
        binding.cainSettingsRecordLastPosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CainPlayerSettings.setBooleanSettings( CainPlayerSettings.SETTINGS_RECORD_LAST_POSITION, isChecked );
            }
        });
        // Saves the hard decode switch. The default used when reading, in loadSettings, is true.
        binding.cainSettingsHardDecode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CainPlayerSettings.setBooleanSettings( CainPlayerSettings.SETTINGS_PLAYER_HARD_DECODE, isChecked );
            }
        });
        // Playing in background is the only switch whose read default is false. The false read
        // default is written only once the user changes the switch, or when loading flips the
        // layout's initial state.
        binding.cainSettingPlayingInBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CainPlayerSettings.setBooleanSettings( CainPlayerSettings.SETTINGS_PLAYING_IN_BACKGROUND, isChecked );
            }
        });
        // Saves the gravity orientation switch under its key. No other control shares this key.
        binding.cainSettingsGravity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CainPlayerSettings.setBooleanSettings( CainPlayerSettings.SETTINGS_GRAVITY_CHANGE_ORIENTATION, isChecked );
            }
        });
        // Saves the random sentence switch. Like the other switches, it writes on every checked
        // change, with no debounce.
        binding.cainSettingsRandomSentence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CainPlayerSettings.setBooleanSettings( CainPlayerSettings.SETTINGS_LOADING_RANDOM_SENTENCE, isChecked );
            }
        });
        // Saves the brief progress bar switch, the first key that loadSettings reads.
        binding.cainSettingsBrief.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CainPlayerSettings.setBooleanSettings( CainPlayerSettings.SETTINGS_BRIEF_PROGRESS_BAR, isChecked );
            }
        });


    }
}
