/*
 * Shows the signed-in user's profile tab: name, avatar, level progress, VIP label, interaction
 * counts and recent viewing history, plus a counter that ticks once a second. Each onResume
 * reloads user info, history and counts and starts the tick loop, and onPause stops that loop. The
 * Handler and the Runnable drive the loop by scheduling each other. Login state comes from the
 * shared CainApplication object. A user counts as logged in only when isLogin is true and the id
 * is not 10, which is the id the logout handler gives the guest placeholder. Logged-in history
 * comes from the server; otherwise it is read from the local database on a background thread and
 * swapped into the list the adapter shows.
 */
package com.prisatec.cainfun.fragment.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.AppDatabase;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.LocalBroadcastAction;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.activity.user.ExchangeActivity;
import com.prisatec.cainfun.activity.user.FeedbackActivity;
import com.prisatec.cainfun.activity.user.InteractionActivity;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.activity.user.ModifyInformationActivity;
import com.prisatec.cainfun.activity.user.SubmitSentenceActivity;
import com.prisatec.cainfun.activity.video.UserCollectionActivity;
import com.prisatec.cainfun.activity.video.VideoHistoryActivity;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;
import com.prisatec.cainfun.activity.video.download.VideoDownloadCompleteActivity;
import com.prisatec.cainfun.adapter.HorizontalVideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.FragmentUserBinding;
import com.prisatec.cainfun.entity.CainFunUser;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.VideoHistory;
import com.prisatec.cainfun.util.ClickAnimationUtils;
import com.prisatec.cainfun.util.network.RequestUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Background tasks hand their results back through binding.getRoot().post, so changes to videoList
 * and to views run on the main thread.
 */
public class UserFragment extends Fragment {
    private FragmentUserBinding binding; // 视图绑定
    /**
     * Read once when the fragment is constructed. It supplies the login flag, the current user,
     * the database, shared preferences and the executor that the rest of the class relies on.
     */
    private CainApplication cainApplication = CainApplication.getInstance();
    private AppDatabase appDatabase; //数据库
    private LocalBroadcastManager localBroadcastManager;
    /**
     * The same list instance is passed to the adapter in onViewCreated. It must be changed in
     * place with clear and add, followed by notifyDataSetChanged; reassigning the field would
     * leave the adapter showing the old list.
     */
    private List<Video> videoList = new ArrayList<>(); // 历史记录集合

    private HorizontalVideoCardAdapter adapter; //历史记录适配器

    /**
     * Checked at the start of the clear-history click so a second confirm is ignored. Both
     * deletion paths set it back to false when they finish, whatever the server answered.
     */
    private boolean isDelete = false; //点下清空记录后会改为真，认为正在执行删除操作

    /**
     * Used only by the VIP dialog to print the expiry time. It uses the device's default locale
     * and time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The no-argument constructor binds to the looper of the thread that creates the fragment.
     * Each message it receives posts the runnable again after 1000 ms, which makes up one half of
     * the once-a-second loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            handler.postDelayed(runnable, 1000);
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long diffTime = (System.currentTimeMillis() - 1688140800000L) / 1000;
            if (diffTime > 0) {
                // Splits the seconds using fixed unit lengths: 365-day years, 30-day months, then
                // days, hours and minutes. For example, 40000000 s gives 1 year, remainder
                // 8464000, then 3 months, remainder 688000, then 7 days, remainder 83200, then 23
                // h, remainder 400, then 6 min and 40 s. The label shows "01年03月07日 23小时06分钟40秒".
                long diffYear = diffTime / 31536000; //一年的秒数
                diffTime = diffTime % 31536000;
                long diffMonth = diffTime / 2592000; //一个月的秒数
                diffTime = diffTime % 2592000;
                long diffDay = diffTime / 86400; //一天秒数
                diffTime = diffTime % 86400;
                long diffHour = diffTime / 3600; //一小时的秒数
                diffTime = diffTime % 3600;
                long diffMin = diffTime / 60; //一分钟的秒数
                diffTime = diffTime % 60;
                long diffSecond = diffTime; //剩余秒数
                binding.userRunningTime.setText(String.format("%02d年%02d月%02d日 %02d小时%02d分钟%02d秒", diffYear, diffMonth, diffDay, diffHour, diffMin, diffSecond));
            }

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            binding.userCopText.setText("CainFun © 2023-" + year + " sample-app.example");

            // Closes the loop: handleMessage answers this message by posting the runnable again
            // one second later. Removing the handler's callbacks and messages is the only way the
            // loop stops.
            handler.sendMessage(handler.obtainMessage());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentUserBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //创建历史记录RecyclerView适配器
        binding.userHistoryList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The adapter keeps a reference to videoList, so the history loaders fill the list and
        // then notify the adapter rather than creating a new one.
        adapter = new HorizontalVideoCardAdapter(getActivity(), videoList);
        binding.userHistoryList.setAdapter(adapter);

        // The history section stays hidden until a load finishes with at least one entry.
        binding.userHistoryListRoot.setVisibility(View.GONE);

        // The location value may not have been fetched yet. In that case the label keeps the text
        // it was inflated with.
        if (null != cainApplication.userIpAddress) {
            binding.userIpAddressText.setText(cainApplication.userIpAddress.getProv());
        }

        // Kept for the background read in loadHistory, which runs on the application executor.
        appDatabase = cainApplication.appDatabase;
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        ClickAnimationUtils.setClickAnimation(binding.userShare);
        ClickAnimationUtils.setClickAnimation(binding.userFeedback);
        ClickAnimationUtils.setClickAnimation(binding.userCheckUpdate);
        ClickAnimationUtils.setClickAnimation(binding.userClearCache);
        ClickAnimationUtils.setClickAnimation(binding.userClockIn);
        ClickAnimationUtils.setClickAnimation(binding.userQQ);
        ClickAnimationUtils.setClickAnimation(binding.userSentence);
        ClickAnimationUtils.setClickAnimation(binding.userDownloadCompleteList);
        ClickAnimationUtils.setClickAnimation(binding.userExitLogin);
        ClickAnimationUtils.setClickAnimation(binding.userCollection);
        ClickAnimationUtils.setClickAnimation(binding.userExchange);
        ClickAnimationUtils.setClickAnimation(binding.userSupport);

        // Must run after the adapter is created, because onViewEvent installs the card click
        // listener on it.
        onViewEvent();
    }

    /**
     * 加载弹幕、评论、推荐数量
     */
    private void loadInteractionCount() {
        // Guests get zeros straight away and no request is sent.
        if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
            binding.danmakuCount.setText("0");
            binding.commentCount.setText("0");
            binding.recommendCount.setText("0");
            return;
        }
        // The id is appended as a query parameter. The callback writes straight into the binding.
        String url = ServerInfo.SERVLET_USER_INFO + "?userId=" + cainApplication.cainFunUser.getId();
        RequestUtil.get(getActivity(), url, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject response) {
                // A failed call or an empty body resets all three counts to zero rather than
                // leaving the old numbers on screen.
                if (code == RequestUtil.CALL_ERROR || response == null) {
                    binding.danmakuCount.setText("0");
                    binding.commentCount.setText("0");
                    binding.recommendCount.setText("0");
                    return;
                }

                // fastjson's getIntValue returns 0 for a missing key, so a partial response shows
                // zeros for the missing fields.
                binding.danmakuCount.setText(response.getIntValue("danmaku") + "");
                binding.commentCount.setText(response.getIntValue("comment") + "");
                binding.recommendCount.setText(response.getIntValue("recommend") + "");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to this tab reloads all three sources, so a login, logout or profile change
        // made on another screen shows up here.
        loadUserInfo();
        loadHistory();
        loadInteractionCount();

        // The check on existing callbacks stops each resume from starting another parallel
        // tick loop; the check needs API 29, so older versions rely on onPause having
        // cleared the loop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !handler.hasCallbacks(runnable)) {
            handler.post(runnable);
        }
    }

    /**
     * onPause below passes null to removeCallbacksAndMessages, which drops every pending runnable
     * and message on this handler. That covers both halves of the tick loop.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 离开界面时停下计时，回来时 onResume 重新开始
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Appends the key to a fixed URI and asks the system to open it. If no installed app handles
     * the scheme, startActivity throws; the exception is caught and a toast is shown.
     */
    private void joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "未检测到QQ或版本过低", Toast.LENGTH_SHORT).show();
        }

    }

    private void loadUserInfo() {
        // Sent before the login check so the host activity refreshes its avatar for guests too,
        // including right after a logout.
        localBroadcastManager.sendBroadcast(new Intent(LocalBroadcastAction.UPDATE_MAIN_ACTIVITY_USER_AVATAR));
        // Same login test as everywhere else in the class: the id-10 placeholder user counts as a
        // guest even if isLogin were true.
        if (cainApplication.isLogin && cainApplication.cainFunUser.getId() != 10) {
            // The button label follows the same level-2 threshold that the login/edit click
            // handler enforces.
            if (cainApplication.cainFunUser.getLevel() >= 2) {
                binding.userLoginOrEdit.setText("编辑");
            } else {
                binding.userLoginOrEdit.setText("Lv.2解锁");
            }
            binding.userName.setText(cainApplication.cainFunUser.getName());

            // The literal string "null" means the user has no avatar. Glide is then not called, so
            // the view keeps whatever image it already shows.
            if (!cainApplication.cainFunUser.getImg_url().equals("null")) {
                Glide.with(getActivity())
                        .load(cainApplication.cainFunUser.getImg_url())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.default_user_icon_black)
                        .error(R.drawable.default_user_icon_black)
                        .into(binding.userAvatar);
            }

            // is_vip holds either 1, meaning active, or a time in seconds that is compared, after
            // multiplying by 1000, with the current milliseconds. Any other value in the past
            // shows the inactive label.
            if (cainApplication.cainFunUser.getIs_vip() == 1) {
                binding.userVipLabel.setBackgroundResource(R.drawable.drawable_fragment_user_vip);
            } else if (cainApplication.cainFunUser.getIs_vip() * 1000L >= System.currentTimeMillis()) {
                binding.userVipLabel.setBackgroundResource(R.drawable.drawable_fragment_user_vip);
            } else {
                binding.userVipLabel.setBackgroundResource(R.drawable.drawable_fragment_user_no_vip);
            }

            binding.userUID.setText("UID " + cainApplication.cainFunUser.getId());
            binding.userLevel.setText("Lv." + cainApplication.cainFunUser.getLevel());
            binding.userLevel.setBackgroundResource(R.drawable.drawable_fragment_user_level_text_bg_active);
            // For levels 1 to 5, the bar maximum is the width of the level's band and the progress
            // is the experience above that level's base constant. For example, level 2 with exp
            // equal to LEVEL_2 + 300 draws 300 of 800 and shows "300". Level 0 shows the raw exp
            // as text. A level outside 0 to 6 matches no case and leaves the previous bar values.
            switch (cainApplication.cainFunUser.getLevel()) {
                case 0:
                    binding.userMaxExp.setText("200");
                    binding.userProgress.setMax(200);
                    binding.userProgress.setProgress(cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_0);
                    
                    binding.userNowExp.setText(cainApplication.cainFunUser.getExp() + "");
                    break;
                case 1:
                    binding.userMaxExp.setText("200");
                    binding.userProgress.setMax(200);
                    binding.userProgress.setProgress(cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_1);
                    
                    binding.userNowExp.setText((cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_1) + "");
                    break;
                case 2:
                    binding.userMaxExp.setText("800");
                    binding.userProgress.setMax(800);
                    binding.userProgress.setProgress(cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_2);
                    
                    binding.userNowExp.setText((cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_2) + "");
                    break;
                case 3:
                    binding.userMaxExp.setText("2350");
                    binding.userProgress.setMax(2350);
                    binding.userProgress.setProgress(cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_3);
                    
                    binding.userNowExp.setText((cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_3) + "");
                    break;
                case 4:
                    binding.userMaxExp.setText("4130");
                    binding.userProgress.setMax(4130);
                    binding.userProgress.setProgress(cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_4);
                    
                    binding.userNowExp.setText((cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_4) + "");
                    break;
                case 5:
                    binding.userMaxExp.setText("7680");
                    binding.userProgress.setMax(7680);
                    binding.userProgress.setProgress(cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_5);
                    
                    binding.userNowExp.setText((cainApplication.cainFunUser.getExp() - CainFunUser.LEVEL_5) + "");
                    break;
                case 6:
                    binding.userNowExp.setText("MAX");
                    binding.userMaxExp.setText("MAX");
                    // Max is set before progress, and both to 1, so the bar is drawn full for the
                    // top level even after a guest's max of 0.
                    binding.userProgress.setMax(1);
                    binding.userProgress.setProgress(1);
                    break;
            }
        } else {
            // Guest state: every profile widget is reset so no details of a previous account
            // remain after a logout.
            binding.userLoginOrEdit.setText("立即登录");
            binding.userName.setText("游客");
            binding.userAvatar.setImageResource(R.drawable.default_user_icon_black);
            binding.userVipLabel.setBackgroundResource(R.drawable.drawable_fragment_user_no_vip);
            binding.userUID.setText("");
            binding.userLevel.setBackgroundResource(R.drawable.drawable_fragment_user_level_text_bg_normal);
            binding.userLevel.setText("Lv.0");
            // Progress is set to 0 before the max is set to 0, so the bar ends empty.
            binding.userProgress.setProgress(0);
            binding.userProgress.setMax(0);
            binding.userNowExp.setText("0");
            binding.userMaxExp.setText("200");
        }
    }

    /**
     * 返回某个文件夹的大小
     **/
    private long getFolderSize(File file) {
        // A missing cache folder counts as zero bytes, so the clear-cache dialog can still open.
        if (!file.exists()) {
            return 0;
        }

        long size = 0;
        // Directories are summed recursively and plain files add their length, so the total covers
        // every nested file.
        for (File child : file.listFiles()) { //.listFile返回file下所有文件
            if (child.isDirectory()) { //判断是否是文件夹
                size += getFolderSize(child); //则递归计算其大小
            } else { //不是文件夹应是文件
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 格式化文件大小
     **/
    private String formatFileSize(long size) {
        // The pattern always prints two decimals. Zero is handled separately because this pattern
        // would format it as ".00".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (size == 0L) {
            return "0B";
        } else if (size < 1024) { //1024为B和KB(2^10)之间的大小转换
            return decimalFormat.format(size) + "B";
        } else if (size < 1048576) { //1048576为KB和MB(2^20)
            return decimalFormat.format((double) size / (double) 1024) + "KB";
        } else if (size < 1073741824) { //1073741824为MB和GB(2^30)
            return decimalFormat.format((double) size / (double) 1048576) + "MB";
        } else {
            return decimalFormat.format((double) size / (double) 1073741824) + "GB";
        }
    }

    private void onViewEvent() {
        binding.userInteraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests get a toast and the interaction screen is not opened.
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Toast.makeText(getActivity(), "请先完成登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                startActivity(new Intent(getActivity(), InteractionActivity.class));
            }
        });

        binding.userSentence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SubmitSentenceActivity.class));
            }
        });

        binding.userSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog has only one button, which opens a fixed web page in whatever app
                // handles ACTION_VIEW.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择支持方式~");

                builder.setNegativeButton("爱发电", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse("https://afdian.com/a/SampleCreator");
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });

                builder.create().show();
            }
        });

        binding.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests have no avatar to enlarge, so the tap does nothing. The host activity is
                // cast to BaseActivity to reach its picture viewer.
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    return;
                }

                if (!cainApplication.cainFunUser.getImg_url().equals("null")) {
                    ((BaseActivity) getActivity()).showBigPicture(cainApplication.cainFunUser.getImg_url());
                }
            }
        });

        binding.userVipLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("CainFun VIP");

                // Uses the same active rule as loadUserInfo. When the user is active, is_vip times
                // 1000 is formatted as the expiry time.
                String message = "当前状态：" +
                        ((cainApplication.cainFunUser.getIs_vip() == 1 || cainApplication.cainFunUser.getIs_vip() * 1000L >= System.currentTimeMillis()) ? "激活" : "未激活") +
                        "\n过期时间：" +
                        ((cainApplication.cainFunUser.getIs_vip() == 1 || cainApplication.cainFunUser.getIs_vip() * 1000L >= System.currentTimeMillis()) ? simpleDateFormat.format(new Date(cainApplication.cainFunUser.getIs_vip()*1000L)) : "未激活") +
                        "\n\nVIP权益：\n" +
                        "· 获得经验1.5倍加成（向上取整）\n" +
                        "· 金色评论\n" +
                        "· 渐变粉弹幕\n" +
                        "· 下载资源无需积分";

                builder.setMessage(message);

                builder.setPositiveButton("确定", null);
                builder.create().show();
            }
        });

        binding.userExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Toast.makeText(getActivity(), "请先完成登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                startActivity(new Intent(getActivity(), ExchangeActivity.class));
            }
        });

        binding.userQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // attachJSON is the configuration held by the application and may be absent.
                // Without it there is no key to build the group link from.
                if (cainApplication.attachJSON == null) {
                    Toast.makeText(getActivity(), "获取配置文件失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String key = cainApplication.attachJSON.getString("qq_key");

                // A missing or empty key stops here, so joinQQGroup is never called with an empty
                // suffix.
                if (null == key || key.isEmpty()) {
                    Toast.makeText(getActivity(), "获取Key失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                joinQQGroup(key);
            }
        });

        binding.userClockIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This fragment only sends the broadcast; whatever listens for the action does the
                // clock-in.
                localBroadcastManager.sendBroadcast(new Intent(LocalBroadcastAction.REQUEST_CLOCK_IN));
            }
        });

        binding.userCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with clock-in, the version check is requested by local broadcast and handled
                // by a receiver outside this fragment.
                localBroadcastManager.sendBroadcast(new Intent(LocalBroadcastAction.REQUEST_CHECK_NEW_VERSION));
            }
        });

        binding.userFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });

        binding.userClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder size is measured on the main thread before the dialog opens, so the
                // message shows the size before clearing.
                File file = new File(getActivity().getCacheDir(), "/image_manager_disk_cache"); //图片缓存路径为 app/cache/image_manager_disk_cache
                long size = getFolderSize(file);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("清理缓存");
                dialog.setMessage("共 " + formatFileSize(size));

                dialog.setNegativeButton("取消", null);

                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Glide requires clearMemory on the main thread and clearDiskCache off it,
                        // so the click does the first and passes the second to the executor.
                        Glide.get(getActivity()).clearMemory();
                        cainApplication.execute(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(cainApplication).clearDiskCache();
                                // 经视图回到主线程：离开界面后 getActivity() 为空，视图也不再附着，这一步便不执行
                                binding.getRoot().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "清理成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }
                });

                dialog.create().show();
            }
        });

        binding.userShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.sample-app.example";
                // Uses the built-in address unless the configuration supplies a publish_page
                // value.
                if (cainApplication.attachJSON != null && cainApplication.attachJSON.getString("publish_page") != null) {
                    url = cainApplication.attachJSON.getString("publish_page");
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "分享给你一个应用：\n" + url + "\n\n复制到浏览器打开即可下载");
                intent.setType("text/plain");
                // Wrapping the intent in a chooser always shows the share picker instead of
                // sending the text straight to a default app.
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });

        binding.userDownloadCompleteList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看下载记录
                startActivity(new Intent(getActivity(), VideoDownloadCompleteActivity.class));
            }
        });

        binding.userCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests see a snackbar anchored to the button instead of the collection screen.
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Snackbar.make(binding.userCollection, "请先完成登录", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                startActivity(new Intent(getActivity(), UserCollectionActivity.class));
            }
        });

        binding.userClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while an earlier confirmed deletion is still running.
                if (isDelete) return;

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("清空历史记录");
                dialog.setMessage("是否确认清空历史记录？");

                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the branch; each branch clears it once its deletion has
                        // finished.
                        isDelete = true;
                        if (cainApplication.isLogin && cainApplication.cainFunUser.getId() != 10) {
                            Map<String, String> map = new HashMap<>();
                            map.put("user_id", cainApplication.cainFunUser.getId() + "");
                            // Posts "all" in place of a single video id. The callback ignores the
                            // result code and resets the flag and reloads either way.
                            map.put("video_id", "all");
                            RequestUtil.post(getActivity(), ServerInfo.SERVLET_USER_VIEWED_HISTORICALLY, map, new RequestUtil.Callback() {
                                @Override
                                public void onResult(int code, Exception e, JSONObject response) {
                                    isDelete = false;
                                    loadHistory();
                                }
                            });
                            // Logged-in users only clear on the server; the local database is left
                            // untouched.
                            return;
                        }
                        //子线程，避免阻塞主线程
                        cainApplication.execute(new Runnable() {
                            @Override
                            public void run() {
                                //清空历史记录
                                cainApplication.appDatabase.videoHistoryDao().deleteAll();
                                // The list reload and the flag reset are posted back to the main
                                // thread. The flag is cleared only after loadHistory has started
                                // its new read.
                                binding.getRoot().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadHistory();
                                        isDelete = false;
                                    }
                                });
                            }
                        });
                    }
                });

                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                dialog.create().show();
            }
        });

        binding.userHistoryListRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoHistoryActivity.class));
            }
        });

        //资源卡片点击事件
        adapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                // The position indexes videoList, which is the same list the adapter draws, so the
                // tapped card's id is the one passed on.
                Intent intent = new Intent(getActivity(), VideoInfoActivity.class);
                intent.putExtra("video_id", videoList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        binding.userExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Snackbar.make(binding.userExitLogin, "未登录任何账号", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("退出登录");
                builder.setMessage("是否退出账号 " + cainApplication.cainFunUser.getAccount() + " 的登录");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces the user with a placeholder whose id is 10. Every login check
                        // in this class treats that id as a guest.
                        cainApplication.cainFunUser = new CainFunUser();
                        cainApplication.cainFunUser.setId(10);
                        cainApplication.cainFunUser.setIs_vip(0);
                        cainApplication.cainFunUser.setAccount("User");
                        cainApplication.cainFunUser.setName("游客（未登录）");
                        cainApplication.isLogin = false;

                        SharedPreferences.Editor editor = cainApplication.sharedPreferences.edit();
                        editor.putBoolean("isLogin", false);
                        editor.putString("account", "");
                        editor.putString("password", "");
                        // commit writes synchronously, so the saved login state is already cleared
                        // before the screen refreshes below.
                        editor.commit();

                        // Refreshes all three views right away, because onResume will not run
                        // while the user stays on this tab.
                        loadUserInfo();
                        loadHistory();
                        loadInteractionCount();

                        Snackbar.make(binding.userExitLogin, "退出成功", Snackbar.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                    }
                });
                builder.create().show();
            }
        });

        binding.userLoginOrEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen instead of being told about the level limit.
                if (!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                // Editing is blocked below level 2, matching the "Lv.2解锁" label set in
                // loadUserInfo.
                if (cainApplication.cainFunUser.getLevel() < 2) {
                    Snackbar.make(binding.userLoginOrEdit, "Lv2开放编辑功能", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                startActivity(new Intent(getActivity(), ModifyInformationActivity.class));
            }
        });
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Clearing first means the list is empty while a load is in flight. Both paths notify the
        // adapter once their data arrives.
        videoList.clear();

        //用户已登录
        if (cainApplication.isLogin && cainApplication.cainFunUser.getId() != 10) {
            // Logged-in history comes only from the server; the local database is not read in this
            // branch.
            String url = ServerInfo.SERVLET_USER_VIEWED_HISTORICALLY + "?user_id=" + cainApplication.cainFunUser.getId();
            RequestUtil.get(getActivity(), url, new RequestUtil.Callback() {
                @Override
                public void onResult(int code, Exception e, JSONObject response) {
                    // A failed request leaves the list cleared; the adapter is told, but the
                    // history section is not hidden.
                    if (code == RequestUtil.CALL_ERROR) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Cleared again here, so two reloads in flight do not both add their entries.
                    videoList.clear();
                    // Entries are read from the "data" array, and at most the first 50 are kept,
                    // the same limit as the local query.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < Math.min(jsonArray.size(), 50); i++) {
                        // Each array element is mapped onto Video by field name with fastjson.
                        Video video = jsonArray.getJSONObject(i).toJavaObject(Video.class);
                        videoList.add(video);
                    }

                    adapter.notifyDataSetChanged();
                    // The section is shown only when at least one entry was loaded.
                    if (videoList.size() == 0) {
                        binding.userHistoryListRoot.setVisibility(View.GONE);
                    } else {
                        binding.userHistoryListRoot.setVisibility(View.VISIBLE);
                    }
                }
            });
            return;
        }

        //没登陆到数据库拿
        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                //从数据库拿取历史记录
                List<VideoHistory> videoHistoryList = appDatabase.videoHistoryDao().getVideoHistoryList(50); //拿50条
                List<Video> historyList = new ArrayList<>(); //先在子线程里装好，再到主线程换进适配器的列表
                for (VideoHistory videoHistory : videoHistoryList) {
                    // Each row stores the whole video as a JSON string, which is parsed back into
                    // a Video here.
                    Video video = JSONObject.parseObject(videoHistory.videoJson, Video.class);
                    historyList.add(video);
                }
                // The view's post runs the swap on the main thread, where the adapter and views
                // may be changed.
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing again in the post means the list holds only this read, even if
                        // another load ran after the clear at the top.
                        videoList.clear();
                        videoList.addAll(historyList);
                        adapter.notifyDataSetChanged();
                        if (videoList.size() == 0) {
                            binding.userHistoryListRoot.setVisibility(View.GONE);
                        } else {
                            binding.userHistoryListRoot.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
