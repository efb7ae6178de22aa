/*
 * Gives every screen that extends it portrait orientation and a status bar coloured by the
 * app-wide dark mode flag. It also provides helpers to switch the status-bar icon contrast and to
 * open the full-screen picture viewer. The dark mode flag lives on the shared CainApplication
 * instance: onConfigurationChanged writes it and onCreate reads it, so a change only recolours
 * screens created afterwards.
 */
package com.prisatec.cainfun.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.prisatec.cainfun.CainApplication;

public class BaseActivity extends AppCompatActivity {
    /**
     * Shared singleton, so an isDarkMode value written here is seen by every other screen.
     */
    private CainApplication cainApplication = CainApplication.getInstance();

    /**
     * These are the only values setStatusBarTextColor acts on; any other int leaves the flags
     * unchanged.
     */
    public static final int STATUS_COLOR_WHITE = 1;
    public static final int STATUS_COLOR_BLACK = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (cainApplication.isDarkMode){
            getWindow().setStatusBarColor(Color.parseColor("#1B1B1B"));
            // Clearing all flags with 0 removes the light-status-bar flag, which gives light icons
            // on the dark bar.
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置状态栏字体颜色
     */
    protected void setStatusBarTextColor(int color) {
        if (color == STATUS_COLOR_WHITE) {
            // Setting the visibility replaces the whole flag value, so any other system UI flags
            // set earlier are cleared as well.
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else if (color == STATUS_COLOR_BLACK) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 启动查看大图界面
     *
     * @param url 图片地址
     */
    public void showBigPicture(String url) {
        // A null or empty address is ignored, so no viewer opens.
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(this, BigPictureActivity.class);
            // The key pic_url must match the one BigPictureActivity reads in its onCreate.
            intent.putExtra("pic_url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masking uiMode isolates the night bits from the other mode bits before the switch
        // compares them.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                cainApplication.isDarkMode = true;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                cainApplication.isDarkMode = false;
                break;
            // An undefined night mode is treated the same as light mode.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                cainApplication.isDarkMode = false;
                break;
        }
    }
}
