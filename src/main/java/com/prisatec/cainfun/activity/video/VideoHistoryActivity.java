/*
 * Shows the user's viewing history as cards in a three-column staggered grid or as rows in a
 * one-column table, with both adapters sharing videoList, and lets the user clear it. For a
 * logged-in user whose id is not 10 the history is fetched from and cleared on the server; for
 * anyone else it comes from the app's local database, read and emptied on a worker thread through
 * cainApplication.execute, with results applied on the UI thread. setContentView in onCreate
 * triggers onContentChanged, which builds the adapters, layout managers and animations before
 * onResume first calls loadHistory. The toggle button swaps the two lists with slide animations,
 * tracked by isNormalList.
 */
package com.prisatec.cainfun.activity.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.adapter.TableVideoCardAdapter;
import com.prisatec.cainfun.adapter.VideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.ActivityVideoHistoryBinding;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.VideoHistory;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoHistoryActivity extends BaseActivity {
    private ActivityVideoHistoryBinding binding;
    private CainApplication cainApplication=CainApplication.getInstance();
    /**
     * Both adapters hold this one list, so each refill is followed by notifyDataSetChanged on
     * both.
     */
    private List<Video> videoList=new ArrayList<>();
    private VideoCardAdapter videoCardAdapter;//卡片样式适配器
    private TableVideoCardAdapter tableVideoCardAdapter;//表样式适配器

    private boolean isNormalList=true;//true为展示普通卡片视图，false为展示表视图
    /**
     * Set while a clear-all is running; a tap on the delete button is ignored until the clear's
     * callback or its UI-thread step sets it back to false, so a tap during a clear does not open
     * another dialog.
     */
    private boolean isDelete=false;
    /**
     * Offsets are fractions of the parent's width: this starts a full width to the right (1) and
     * ends in place (0), so the table slides in from the right edge.
     */
    private TranslateAnimation tableEnter=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,1,
            Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,0);//普通样式转表样式(进入)
    /**
     * Moves the card grid one width to the left; its end listener sets it GONE, because a
     * translate animation only moves the drawing.
     */
    private TranslateAnimation normalExit=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,-1,
            Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,0);//普通样式(退出)
    /**
     * Mirror of normalExit: the grid comes back in from one width to the left.
     */
    private TranslateAnimation normalEnter=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-1,
            Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,0);//表样式转普通样式(进入)
    /**
     * Slides the table out to the right; its end listener hides it.
     */
    private TranslateAnimation tableExit=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,1,
            Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,0);//表样式(退出)

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding has to be assigned before setContentView, because setContentView calls
        // onContentChanged, which reads it.
        binding= ActivityVideoHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs from inside setContentView, so both adapters exist before onResume first calls
        // loadHistory.
        videoCardAdapter=new VideoCardAdapter(this,videoList);
        tableVideoCardAdapter =new TableVideoCardAdapter(this,videoList);
        binding.historyListNormal.setAdapter(videoCardAdapter);
        binding.historyListTable.setAdapter(tableVideoCardAdapter);
        // The card view uses three vertical staggered columns; the table view uses a single
        // vertical column.
        binding.historyListNormal.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        binding.historyListTable.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL,false));

        // All four slides last 300 ms, matching the toggle icon's rotation.
        tableEnter.setDuration(300);
        normalExit.setDuration(300);
        normalExit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.historyListNormal.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        normalEnter.setDuration(300);
        tableExit.setDuration(300);
        tableExit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.historyListTable.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        onViewEvent();
    }

    private void onViewEvent(){
        binding.historyDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isDelete){
                    return;
                }
                AlertDialog.Builder builder=new AlertDialog.Builder(VideoHistoryActivity.this);
                builder.setTitle("清空历史记录");
                builder.setMessage("是否确认清空历史记录？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner is shown and isDelete set before branching, and each branch
                        // hides the spinner and resets the flag when its work completes.
                        binding.historyLoad.setVisibility(View.VISIBLE);
                        isDelete=true;
                        // Same condition as loadHistory, so the clear goes to the same store the
                        // list is read from.
                        if(cainApplication.isLogin&&cainApplication.cainFunUser.getId()!=10){
                            // The server clear posts user_id and video_id "all"; the callback
                            // ignores the result code and reloads in every case, so the screen
                            // shows whatever the server returns afterwards.
                            Map<String,String> map=new HashMap<>();
                            map.put("user_id",""+cainApplication.cainFunUser.getId());
                            map.put("video_id","all");
                            RequestUtil.post(VideoHistoryActivity.this, ServerInfo.SERVLET_USER_VIEWED_HISTORICALLY, map, new RequestUtil.Callback() {
                                @Override
                                public void onResult(int code, Exception e, JSONObject object) {
                                    isDelete=false;
                                    binding.historyLoad.setVisibility(View.GONE);
                                    loadHistory();
                                }
                            });
                        }else {
                            // The local table is emptied off the UI thread; the reload and the
                            // flag reset go back through runOnUiThread because they touch the
                            // views and adapters.
                            cainApplication.execute(new Runnable() {
                                @Override
                                public void run() {
                                    cainApplication.appDatabase.videoHistoryDao().deleteAll();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadHistory();
                                            isDelete=false;
                                            binding.historyLoad.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            });
                        }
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
        binding.videoHistoryToolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // Both click listeners look up the tapped position in the shared videoList and open
        // VideoInfoActivity with that video's id under "video_id".
        videoCardAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(VideoHistoryActivity.this,VideoInfoActivity.class);
                intent.putExtra("video_id",videoList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        tableVideoCardAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(VideoHistoryActivity.this,VideoInfoActivity.class);
                intent.putExtra("video_id",videoList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        //改变列表
        binding.historyChangeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going to the table the icon turns from 0 to 180 degrees, going back from 180 to
                // 0; setFillAfter holds it at the end angle between taps.
                float fromDegrees=isNormalList?0:180f;
                float toDegrees=isNormalList?180f:0;
                RotateAnimation rotateAnimation=new
                        RotateAnimation(fromDegrees, toDegrees,
                        Animation.RELATIVE_TO_SELF,0.5f,
                        Animation.RELATIVE_TO_SELF,0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setFillAfter(true);
                binding.historyChangeList.startAnimation(rotateAnimation);

                // The incoming list is made VISIBLE and brought to the front before its slide, so
                // it draws over the outgoing list, which its exit listener sets GONE after 300 ms.
                if(isNormalList){
                    //转表
                    binding.historyListTable.setVisibility(View.VISIBLE);
                    binding.historyListTable.bringToFront();
                    binding.historyListTable.startAnimation(tableEnter);
                    binding.historyListNormal.startAnimation(normalExit);
                }else {
                    //转普通
                    binding.historyListNormal.setVisibility(View.VISIBLE);
                    binding.historyListNormal.bringToFront();
                    binding.historyListNormal.startAnimation(normalEnter);
                    binding.historyListTable.startAnimation(tableExit);
                }
                // Flipped as soon as the animations start, so a second tap during a slide starts
                // the opposite swap.
                isNormalList=!isNormalList;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up videos watched on a page opened from this screen.
        loadHistory();
    }

    /**
     * 加载历史记录
     */
    private void loadHistory(){
        // Both the server path and the local path refill a list cleared here; the adapters are
        // told at once, so no stale row stays on screen while it loads.
        videoList.clear();
        videoCardAdapter.notifyDataSetChanged();
        tableVideoCardAdapter.notifyDataSetChanged();
        // A logged-in user whose id is not 10 reads from the server and returns here; anyone else
        // falls through to the local records, where the collection screen instead closes.
        if(cainApplication.isLogin&&cainApplication.cainFunUser.getId()!=10){
            RequestUtil.get(this, ServerInfo.SERVLET_USER_VIEWED_HISTORICALLY+"?user_id="+cainApplication.cainFunUser.getId(), new RequestUtil.Callback() {
                @Override
                public void onResult(int code, Exception e, JSONObject object) {
                    // A code of 0 returns early, hiding the spinner (RequestUtil has already shown
                    // why) and leaving the list empty.
                    if(code==RequestUtil.CALL_ERROR){
                        binding.historyLoad.setVisibility(View.GONE);
                        return;
                    }
                    JSONArray jsonArray=object.getJSONArray("data");
                    // The forward loop keeps the server's order, unlike the collection screen's
                    // reversed loop.
                    for(int i=0;i<jsonArray.size();i++){
                        Video video=jsonArray.getJSONObject(i).toJavaObject(Video.class);
                        videoList.add(video);
                    }
                    videoCardAdapter.notifyDataSetChanged();
                    tableVideoCardAdapter.notifyDataSetChanged();
                    binding.historyLoad.setVisibility(View.GONE);
                }
            });
            return;
        }
        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                // Passes 50 to the DAO and parses each row's stored videoJson back into a Video
                // with fastjson, all on the worker thread.
                List<VideoHistory> videoHistoryList=cainApplication.appDatabase.videoHistoryDao().getVideoHistoryList(50);
                List<Video> videos=new ArrayList<>();
                for(VideoHistory videoHistory:videoHistoryList){
                    Video video= JSONObject.parseObject(videoHistory.videoJson,Video.class);
                    videos.add(video);
                }
                // The records are read on the worker thread, but the adapters' list and the views
                // may only be touched on the UI thread, so the list is refilled and notified there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing again keeps the list to this read's records, even if something
                        // was added to it after the clear at the top of loadHistory.
                        videoList.clear();
                        videoList.addAll(videos);
                        videoCardAdapter.notifyDataSetChanged();
                        tableVideoCardAdapter.notifyDataSetChanged();
                        binding.historyLoad.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}
