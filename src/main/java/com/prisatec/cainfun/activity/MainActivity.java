/*
 * Runs the app's main screen: a five-page ViewPager with a bottom tab bar, an announcement
 * overlay, and network checks made at startup. onCreate inflates the binding and calls
 * setContentView, which triggers onContentChanged; that method builds the pages, adapter,
 * broadcast receiver, listeners and avatar, then requests background images, the announcement, an
 * update check and a clock-in check. Tab clicks and pager scrolls both lead to onChangePageTo,
 * which resets the five tabs, highlights one and picks the status bar text colour. Other screens
 * reach this activity through four local broadcast actions, which reload the avatar or rerun the
 * update or clock-in check in manual mode, where results are shown as toasts. Login state, the
 * user, dark mode, preferences, the attach JSON and the player drawables list are all read from or
 * written to the CainApplication singleton.
 */
package com.prisatec.cainfun.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.databinding.ActivityMainBinding;
import com.prisatec.cainfun.databinding.DialogActivityMainClockInBinding;
import com.prisatec.cainfun.fragment.main.ClassifyFragment;
import com.prisatec.cainfun.fragment.main.MainFragment;
import com.prisatec.cainfun.fragment.main.PicFragment;
import com.prisatec.cainfun.fragment.main.SchedulingFragment;
import com.prisatec.cainfun.fragment.main.UserFragment;
import com.prisatec.cainfun.util.APKVersionCodeUtils;
import com.prisatec.cainfun.util.ClickAnimationUtils;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseActivity, which supplies setStatusBarTextColor and the STATUS_COLOR_WHITE and
 * STATUS_COLOR_BLACK values used here.
 */
public class MainActivity extends BaseActivity {
    //活动全局共享数据
    private CainApplication cainApplication = CainApplication.getInstance();

    //主页三级共享数据
    private List<Fragment> fragmentList = new ArrayList<>();

    //游客页面引用
    private MainFragment mainFragment = new MainFragment();
    /**
     * The page fragments are created once with the activity and kept as fields, so onChangePageTo
     * can ask mainFragment about its banner directly.
     */
    private ClassifyFragment classifyFragment = new ClassifyFragment();
    private PicFragment picFragment = new PicFragment();
    private SchedulingFragment schedulingFragment = new SchedulingFragment();

    //用户页面引用
    private UserFragment userFragment = new UserFragment();

    //实验部分变量
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Registered in onContentChanged and unregistered in onDestroy; the null check there skips
     * unregistering when the receiver was never created.
     */
    private StatusBarBroadcastReceiver statusBarBroadcastReceiver;

    //动画部分变量 - 公告
    private Animation announcementSlideIn;
    /**
     * The slide-out listener is replaced on every close and cleared whenever a new announcement
     * slides in.
     */
    private Animation announcementSlideOut;

    /**
     * Set true when a close animation starts and false in its onAnimationEnd, so a second tap
     * during the animation does nothing instead of restarting it.
     */
    private boolean isCloseingAnnouncement = false;

    /**
     * Assigned in onCreate before setContentView, because setContentView calls onContentChanged,
     * which reads binding at once.
     */
    private ActivityMainBinding binding;


    /**
     * Does only inflation and setContentView; all further setup happens in onContentChanged, which
     * setContentView triggers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * Holds the screen's one-time setup. It must run once per activity: each run would append five
     * more fragments to fragmentList and register the receiver again.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // The bar itself stays transparent from here on; only its text colour changes afterwards,
        // through setStatusBarTextColor.
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // All five tab buttons get the same click animation helper; their click listeners are
        // attached later in onViewEvent.
        ClickAnimationUtils.setClickAnimation(binding.indexMain);
        ClickAnimationUtils.setClickAnimation(binding.indexClassify);
        ClickAnimationUtils.setClickAnimation(binding.indexPic);
        ClickAnimationUtils.setClickAnimation(binding.indexScheduling);
        ClickAnimationUtils.setClickAnimation(binding.indexUser);


        //公告的动画播放
        announcementSlideIn = AnimationUtils.loadAnimation(this, R.anim.main_announcement_slide_in);
        announcementSlideOut = AnimationUtils.loadAnimation(this, R.anim.main_announcement_slide_out);

        //创建列表，包括各个主页的成分
        fragmentList.add(mainFragment);
        // Insertion order fixes the page index: 0 main, 1 classify, 2 pic, 3 scheduling, 4 user.
        // The tab click handlers and the cases in onChangePageTo use these same numbers.
        fragmentList.add(classifyFragment);
        fragmentList.add(picFragment);
        fragmentList.add(schedulingFragment);
        fragmentList.add(userFragment);

        //设置主页的预加载
        binding.mainViewPager.setOffscreenPageLimit(5);

        //设置适配器
        binding.mainViewPager.setAdapter(new ViewAdapter(getSupportFragmentManager(), fragmentList));

        // White text is the starting state; onChangePageTo and CHANGE_STATUS_COLOR broadcasts
        // change it afterwards.
        setStatusBarTextColor(STATUS_COLOR_WHITE);

        //注册一个广播接收
        localBroadcastManager = LocalBroadcastManager.getInstance(MainActivity.this);
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, on the main
        // thread, so the receiver can touch views directly.
        statusBarBroadcastReceiver = new StatusBarBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // These strings must match exactly the ones StatusBarBroadcastReceiver compares with
        // equals; a new action needs both a line here and a branch there.
        intentFilter.addAction("com.prisatec.cainfun.CHANGE_STATUS_COLOR");
        intentFilter.addAction("com.prisatec.cainfun.UPDATE_MAIN_ACTIVITY_USER_AVATAR");
        intentFilter.addAction("com.prisatec.cainfun.REQUEST_CHECK_NEW_VERSION");
        intentFilter.addAction("com.prisatec.cainfun.REQUEST_CLOCK_IN");

        localBroadcastManager.registerReceiver(statusBarBroadcastReceiver, intentFilter);
        Log.d("注册广播成功");

        //监听器添加
        onViewEvent();

        //载入头像信息
        if (cainApplication.isLogin && !cainApplication.cainFunUser.getImg_url().equals("null")) {
            // A logged-in user whose image URL is not the literal text "null" gets the custom
            // avatar view instead of the default icon; Glide shows the user icon as placeholder
            // and on error.
            binding.userImg.setVisibility(View.GONE);
            binding.customUserAvatar.setVisibility(View.VISIBLE);

            Glide.with(MainActivity.this)
                    .asBitmap()
                    .load(cainApplication.cainFunUser.getImg_url())
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.icon_a_main_user)
                    .placeholder(R.drawable.icon_a_main_user)
                    .into(binding.customUserAvatar);
        }

        //加载背景图片信息
        loadPlayerDrawable();

        //加载公告
        loadAnnouncement();

        //检查更新
        onCheckUpdate(true);

        //请求打卡信息
        onClockIn(true);
    }

    /**
     * Asks the server for the current announcement and, when it is switched on, fills in text and
     * image and slides the panel in.
     */
    private void loadAnnouncement() {
        RequestUtil.get(this, ServerInfo.SERVLET_GET_ANNOUNCEMENT, new RequestUtil.Callback() {
            @Override
            public void onResult(int responseCode, Exception exception, JSONObject jsonObject) {
                // Here too a non-zero code means a reply arrived. The announcement is shown only
                // when the reply has data with "is_show" present and equal to 1. Without it, the
                // panel keeps whatever visibility the layout gave it.
                if (responseCode != RequestUtil.CALL_ERROR) {
                    // fastjson returns null for a missing "data" key, which the next check handles
                    // by showing nothing.
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null && data.containsKey("is_show") && data.getIntValue("is_show") == 1) {
                        //显示公告
                        binding.announcementText.setText(data.getString("content"));

                        // A missing or empty image_url leaves the image view as the layout set it,
                        // so the text is shown on its own.
                        String url = data.getString("image_url");
                        if (url != null && !url.isEmpty()) {
                            binding.announcementImage.setVisibility(View.VISIBLE);
                            // Any URL containing ".gif", anywhere in it, loads straight as a GIF.
                            // Other URLs are first tried as a GIF too, and only when that decode
                            // fails does the listener start a plain load.
                            if (url.contains(".gif")) {
                                Glide.with(MainActivity.this)
                                        .asGif()
                                        .load(url)
                                        .placeholder(R.drawable.cain_nopicture_placeholder)
                                        .error(R.drawable.cain_nopicture_placeholder)
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .into(binding.announcementImage);
                            } else {
                                // The fallback load is posted to the main thread, so it starts
                                // after the failing request's onLoadFailed has returned.
                                Handler handler = new Handler(Looper.getMainLooper());
                                //从链接加载图片
                                Glide.with(MainActivity.this)
                                        .asGif()
                                        .load(url)
                                        .listener(new RequestListener<GifDrawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                                handler.post(() -> {
                                                    Glide.with(MainActivity.this)
                                                            .load(url)
                                                            .placeholder(R.drawable.cain_nopicture_placeholder)
                                                            .error(R.drawable.cain_nopicture_placeholder)
                                                            .priority(Priority.HIGH)
                                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                            .into(binding.announcementImage);
                                                });

                                                // Returning false lets Glide go on and set the error
                                                // drawable; the posted plain load then replaces it
                                                // once it finishes.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // Returning false lets Glide put the decoded GIF
                                                // into the view as usual.
                                                return false;
                                            }
                                        })
                                        .placeholder(R.drawable.cain_nopicture_placeholder)
                                        .error(R.drawable.cain_nopicture_placeholder)
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .into(binding.announcementImage);
                            }
                        }
                        // Clearing the slide-out listener means a close animation still running
                        // cannot hide the panel that is being shown here.
                        binding.announcementRoot.setVisibility(View.VISIBLE);
                        announcementSlideOut.setAnimationListener(null);
                        binding.announcementContentRoot.startAnimation(announcementSlideIn);
                    }
                }
            }
        });
    }

    /**
     * isAuto is true for the startup check, which stays silent unless there is something to show.
     * Only logged-in users whose id is not 10 are checked; all others get the login toast, and
     * only when the check was manual.
     */
    private void onClockIn(boolean isAuto) {
        if (cainApplication.isLogin && cainApplication.cainFunUser.getId() != 10) {
            // The GET asks whether this user has clocked in today; the POST to the same servlet,
            // with userId as a form field, records the clock-in.
            RequestUtil.get(MainActivity.this, ServerInfo.SERVLET_USER_CLOCK_IN + "?userId=" + cainApplication.cainFunUser.getId(), new RequestUtil.Callback() {
                @Override
                public void onResult(int responseCode, Exception exception, JSONObject jsonObject) {
                    // A failed request, or a reply with no body, ends the check silently even when
                    // it was started manually.
                    if (responseCode != RequestUtil.CALL_ERROR) { //请求成功
                        if (jsonObject != null) {
                            // true means the user has already clocked in today: an auto check says
                            // nothing, a manual one shows the toast.
                            if (jsonObject.getBoolean("clock_in")) {
                                if (!isAuto)
                                    Toast.makeText(MainActivity.this, "你今天已经签到过了", Toast.LENGTH_SHORT).show();
                            } else {
                                // Otherwise a dialog with a clock-in button is built; it stays
                                // open until the POST succeeds or the user dismisses it.
                                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();

                                // Inflated with no parent, because AlertDialog.setView attaches
                                // the view to the dialog.
                                DialogActivityMainClockInBinding clockInDialogActivityMainBinding = DialogActivityMainClockInBinding.inflate(LayoutInflater.from(MainActivity.this), null, false);

                                clockInDialogActivityMainBinding.clockInNow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The id goes as a string, for example 42 becomes "42".
                                        Map<String, String> postMap = new HashMap<>();
                                        postMap.put("userId", cainApplication.cainFunUser.getId() + "");
                                        // "签到成功" is shown and the dialog dismissed only when the
                                        // server records the clock-in; a failure keeps the dialog.
                                        RequestUtil.post(MainActivity.this, ServerInfo.SERVLET_USER_CLOCK_IN, postMap, new RequestUtil.Callback() {
                                            @Override
                                            public void onResult(int clockInCode, Exception clockInException, JSONObject clockInJson) {
                                                if (clockInCode != RequestUtil.CALL_ERROR) {
                                                    Toast.makeText(MainActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                                                    alertDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                });

                                alertDialog.setView(clockInDialogActivityMainBinding.getRoot());

                                alertDialog.show();
                            }
                        }
                    }
                }
            });
        } else {
            if (!isAuto)
                Toast.makeText(this, "请先完成登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the server's version with the installed one and opens UpdateActivity when the
     * server is newer. Example: update_status 1, version_code 15, local version 14 starts
     * UpdateActivity with the whole reply as JSON text; with update_status 2 on an auto check,
     * this activity also finishes.
     */
    private void onCheckUpdate(boolean isAuto) {
        RequestUtil.get(MainActivity.this, ServerInfo.SERVLET_CHECK_UPDATE, new RequestUtil.Callback() {
            @Override
            public void onResult(int responseCode, Exception exception, JSONObject responseJson) {
                if (responseCode != RequestUtil.CALL_ERROR) {
                    //如果是null，那么肯定是没有返回，如果不是null那么就不可能为false
                    if (responseJson == null) {
                        if (!isAuto)
                            Toast.makeText(MainActivity.this, "检查更新失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else { //请求失败
                    if (!isAuto)
                        Toast.makeText(MainActivity.this, "检查更新失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // fastjson's getIntValue returns 0 for a missing key, so a reply without
                // update_status counts as updates switched off, and one without version_code never
                // opens UpdateActivity.
                int localVersion = APKVersionCodeUtils.getVersionCode(MainActivity.this);
                int serverStatus = responseJson.getIntValue("update_status");
                int neededVersion = responseJson.getIntValue("version_code");
                // Status 2 marks a forced update; any non-zero status lets the version comparison
                // run.
                boolean isForce = responseJson.getIntValue("update_status") == 2;
                if (serverStatus == 0) { //服务器没有开启更新
                    if (!isAuto)
                        Toast.makeText(MainActivity.this, "服务器未启动更新程序", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only auto checks honour the ignored version stored under "IgnoreVersion"; with
                // 15 stored and version_code 15 the startup check ends quietly, while a manual
                // check still offers the update.
                if (isAuto && cainApplication.sharedPreferences.getInt("IgnoreVersion", 0) == neededVersion)
                    return;
                if (localVersion < neededVersion) { //版本不符
                    //开启更新活动
                    Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                    intent.putExtra("json", responseJson.toString());
                    startActivity(intent);
                    // Finishing only on auto checks means that at startup a forced update replaces
                    // the main screen, while a manual check keeps it behind UpdateActivity.
                    if (isAuto && isForce) {
                        finish();
                    }
                } else { //版本最新
                    if (!isAuto)
                        Toast.makeText(MainActivity.this, "当前版本已经是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Preloads every image listed under attachJSON.player_bg.pic_list at low priority. Each
     * finished drawable is appended to cainApplication.playerDrawables in the order loads
     * complete, not list order; failed loads add nothing. A null attachJSON loads nothing.
     */
    private void loadPlayerDrawable() {
        if (cainApplication.attachJSON != null) {
            JSONArray pic_list = cainApplication.attachJSON.getJSONObject("player_bg").getJSONArray("pic_list");
            for (int i = 0; i < pic_list.size(); ++i) {
                String url = pic_list.getString(i);
                Glide.with(MainActivity.this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .priority(Priority.LOW)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                cainApplication.playerDrawables.add(resource);
                            }
                        });
            }
        }
    }

    /**
     * Attaches all view listeners; called once from onContentChanged after the animations are
     * loaded, since the close handlers use announcementSlideOut.
     */
    private void onViewEvent() {
        // The empty listener makes the content clickable, so a tap on the content is consumed
        // there instead of acting as a tap on announcementRoot, which closes the panel.
        binding.announcementContentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Tapping the area around the content closes the panel exactly as the close button does.
        binding.announcementRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCloseingAnnouncement)
                    return;

                isCloseingAnnouncement = true;

                // The listener is installed before starting the animation; onAnimationEnd hides
                // the whole panel and clears the flag so it can be closed again next time.
                announcementSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.announcementRoot.setVisibility(View.GONE);
                        isCloseingAnnouncement = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                binding.announcementContentRoot.startAnimation(announcementSlideOut);
            }
        });

        binding.closeAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCloseingAnnouncement)
                    return;

                isCloseingAnnouncement = true;

                // Same close sequence as the announcementRoot handler; both share
                // isCloseingAnnouncement, so only one close runs at a time.
                announcementSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.announcementRoot.setVisibility(View.GONE);
                        isCloseingAnnouncement = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.announcementContentRoot.startAnimation(announcementSlideOut);
            }
        });

        // Tab clicks pass true so onChangePageTo also moves the pager; the pager's own callback
        // passes false.
        binding.indexMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangePageTo(0, true);
            }
        });

        binding.indexClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangePageTo(1, true);
            }
        });

        binding.indexPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangePageTo(2, true);
            }
        });

        binding.indexScheduling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangePageTo(3, true);
            }
        });

        binding.indexUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangePageTo(4, true);
            }
        });

        // onPageScrolled fires repeatedly during a swipe and while the pager settles, including
        // after setCurrentItem, so the highlighted tab follows the page reported at each step.
        // Passing false there keeps it from calling setCurrentItem again and looping.
        binding.mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onChangePageTo(position, false);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Resets all five tab icons and labels to inactive, then activates the one at position; a
     * position outside 0 to 4 leaves every tab inactive. In light mode, pages 2 to 4 keep whatever
     * status bar colour was set last.
     */
    private void onChangePageTo(int position, boolean isClick) {
        binding.indexImg.setImageResource(R.drawable.icon_a_main_index);
        binding.classifyImg.setImageResource(R.drawable.icon_a_main_classify);
        binding.picImg.setImageResource(R.drawable.icon_a_main_picture);
        binding.schedulingImg.setImageResource(R.drawable.icon_a_main_scheduling);
        binding.userImg.setImageResource(R.drawable.icon_a_main_user);

        binding.indexText.setTextColor(getResources().getColor(R.color.textColorBlack));
        binding.classifyText.setTextColor(getResources().getColor(R.color.textColorBlack));
        binding.picText.setTextColor(getResources().getColor(R.color.textColorBlack));
        binding.schedulingText.setTextColor(getResources().getColor(R.color.textColorBlack));
        binding.userText.setTextColor(getResources().getColor(R.color.textColorBlack));

        // In dark mode the status bar text is set back to white first. Page 1 then skips its own
        // override, so it keeps white text.
        if (cainApplication.isDarkMode) {
            setStatusBarTextColor(STATUS_COLOR_WHITE);
        }

        switch (position) {
            case 0:
                binding.indexImg.setImageResource(R.drawable.icon_a_main_index_active);
                binding.indexText.setTextColor(getResources().getColor(R.color.themeColor));

                // The home page picks the status bar style from how much of its banner is visible.
                // Above 0.55 the text is white, otherwise black.
                if (mainFragment.getBannerVisiblePercentage() > 0.55f) {
                    setStatusBarTextColor(STATUS_COLOR_WHITE);
                } else {
                    setStatusBarTextColor(STATUS_COLOR_BLACK);
                }

                break;
            case 1:
                binding.classifyImg.setImageResource(R.drawable.icon_a_main_classify_active);
                binding.classifyText.setTextColor(getResources().getColor(R.color.themeColor));

                // In dark mode this is skipped, so the white set before the switch remains.
                if (!cainApplication.isDarkMode) {
                    setStatusBarTextColor(STATUS_COLOR_BLACK);
                }

                break;
            case 2:
                binding.picImg.setImageResource(R.drawable.icon_a_main_picture_active);
                binding.picText.setTextColor(getResources().getColor(R.color.themeColor));
                break;
            case 3:
                binding.schedulingImg.setImageResource(R.drawable.icon_a_main_scheduling_active);
                binding.schedulingText.setTextColor(getResources().getColor(R.color.themeColor));
                break;
            case 4:
                binding.userImg.setImageResource(R.drawable.icon_a_main_user_active);
                binding.userText.setTextColor(getResources().getColor(R.color.themeColor));
                break;
        }

        //viewpager的切换
        if (isClick) binding.mainViewPager.setCurrentItem(position);
    }




    /**
     * Unregisters the receiver so broadcasts sent after destruction no longer reach this
     * activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (statusBarBroadcastReceiver != null)
            localBroadcastManager.unregisterReceiver(statusBarBroadcastReceiver);
    }

    /**
     * Serves the same fragment instances for every position instead of creating new ones, so
     * getCount is 5 here.
     */
    private class ViewAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public ViewAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Keeps a reference to the activity's list, not a copy; changing fragmentList changes
            // what the adapter serves.
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Dispatches on the intent action; an action not matched by any branch is only logged.
     */
    private class StatusBarBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("接收到广播 " + intent.getAction());
            if (intent.getAction().equals("com.prisatec.cainfun.CHANGE_STATUS_COLOR")) {
                // A broadcast without "statusColor" falls back to white text.
                int statusColor = intent.getIntExtra("statusColor", STATUS_COLOR_WHITE);
                setStatusBarTextColor(statusColor);
            } else if (intent.getAction().equals("com.prisatec.cainfun.UPDATE_MAIN_ACTIVITY_USER_AVATAR")) {
                // Uses the same login and "null" URL test as onContentChanged, so a change of
                // login or avatar elsewhere is mirrored here.
                if (cainApplication.isLogin && !cainApplication.cainFunUser.getImg_url().equals("null")) {
                    binding.userImg.setVisibility(View.GONE);
                    binding.customUserAvatar.setVisibility(View.VISIBLE);

                    // The result goes to a SimpleTarget that only handles onResourceReady, so the
                    // view keeps its previous image while loading and after a failure; the
                    // placeholder and error drawables are not applied to it.
                    Glide.with(MainActivity.this)
                            .asBitmap()
                            .load(cainApplication.cainFunUser.getImg_url())
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.icon_a_main_user)
                            .placeholder(R.drawable.icon_a_main_user)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    binding.customUserAvatar.setImageBitmap(resource);
                                }
                            });
                } else {
                    // Logged out, or no avatar URL: the default icon comes back and the custom
                    // avatar is hidden.
                    binding.userImg.setVisibility(View.VISIBLE);
                    binding.customUserAvatar.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equals("com.prisatec.cainfun.REQUEST_CHECK_NEW_VERSION")) {
                // Passing false makes the check report every outcome as a toast and ignore the
                // stored ignored version.
                onCheckUpdate(false);
            } else if (intent.getAction().equals("com.prisatec.cainfun.REQUEST_CLOCK_IN")) {
                // Passing false shows the login or already-clocked-in toast when they apply.
                onClockIn(false);
            }
        }
    }

}
