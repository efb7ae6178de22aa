/*
 * Shows finished downloads as a three-column grid of videos and lets the user pick one of a
 * video's downloaded lines to play locally. Each onResume reloads every stored download record on
 * the application's executor. Records that share a videoId are folded into one Video whose play
 * lines point at the stored local paths, and the grid and empty view are then refreshed on the UI
 * thread. The adapter is built over the shared downloadVideoList, so that list is only cleared and
 * refilled, never replaced. Tapping a card opens a dialog of that video's lines, and tapping a
 * line starts LocalPlayActivity with the video and the chosen line.
 */
package com.prisatec.cainfun.activity.video.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.activity.video.LocalPlayActivity;
import com.prisatec.cainfun.adapter.VideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.ActivityVideoDownloadCompleteBinding;
import com.prisatec.cainfun.databinding.AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding;
import com.prisatec.cainfun.databinding.DialogActivityVideoDownloadCompleteSelectPlayLineBinding;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.DownloadVideo;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadCompleteActivity extends BaseActivity {

    private ActivityVideoDownloadCompleteBinding binding;

    private VideoCardAdapter videoCardAdapter;

    /**
     * Backing list held by reference by videoCardAdapter and read by both click handlers; it has
     * one entry per distinct video id, built by loadDownloadList.
     */
    private List<Video> downloadVideoList=new ArrayList<>();

    private CainApplication cainApplication=CainApplication.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding=ActivityVideoDownloadCompleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Created here rather than in onCreate because setContentView triggers onContentChanged,
        // so binding is already set. onViewEvent must run after this line because it registers its
        // listener on videoCardAdapter.
        videoCardAdapter=new VideoCardAdapter(this,downloadVideoList);

        binding.downloadRecyclerView.setAdapter(videoCardAdapter);
        binding.downloadRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        onViewEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means downloads that finished while another screen was open,
        // such as the downloading list, appear when the user returns.
        loadDownloadList();
    }

    private void loadDownloadList(){
        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                // 获取全部已下载的视频
                List<DownloadVideo> allDownloadVideoList=cainApplication.appDatabase.downloadVideoDao().getAll();
                // Built here apart from downloadVideoList, which the grid reads, so each reload
                // starts from empty instead of appending to earlier results.
                List<Video> videoList=new ArrayList<>();
                // 按视频归并下载记录，同一视频的线路合并到一起

                for(int i=0;i< allDownloadVideoList.size();i++){
                    // 获取下载的视频
                    DownloadVideo downloadVideo=allDownloadVideoList.get(i);
                    // 是否已存在
                    boolean isExists=false;
                    // 在页面列表的索引
                    int index=0;
                    // 遍历是否存在
                    for(int x=0;x<videoList.size();x++){
                        // Linear scan over the cards built so far; the first card with the same id
                        // wins. Example: records (video 5, line A), (video 7, line B), (video 5,
                        // line C) give two cards: video 5 with lines A and C, and video 7 with
                        // line B.
                        if(videoList.get(x).getId()==downloadVideo.videoId){
                            index=x;
                            isExists=true;
                            break;
                        }
                    }
                    // 解析的播放线路json
                    PlayLine playLine= JSONObject.parseObject(downloadVideo.playLineJson).toJavaObject(PlayLine.class);
                    // 设置播放线路的播放地址
                    playLine.setFile(downloadVideo.playPath);
                    // The line's file was just replaced with the record's playPath, so every line
                    // offered in the dialog plays the local copy rather than the address in the
                    // stored JSON.
                    if(isExists){
                        // 如果存在于列表中，则直接添加播放线路
                        videoList.get(index).addPlayLine(playLine);
                    }else{
                        // 如果不存在于列表中，则添加到列表
                        Video video=JSONObject.parseObject(downloadVideo.videoJson).toJavaObject(Video.class);
                        // 使用当前数据库的海报
                        video.setHorizontal_poster(downloadVideo.poster);
                        // 添加播放线路
                        video.addPlayLine(playLine);
                        // 添加到列表
                        videoList.add(video);
                    }
                }

                // The swap into downloadVideoList, the adapter notification and visibility changes
                // are posted to the main thread after the merge loop finishes, because the grid
                // reads that list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadVideoList.clear();
                        downloadVideoList.addAll(videoList);
                        videoCardAdapter.notifyDataSetChanged();
                        // The empty view is shown only when no download record exists at all,
                        // since every record produces or extends a card.
                        if(downloadVideoList.isEmpty()){
                            binding.emptyRoot.setVisibility(View.VISIBLE);
                        }else{
                            binding.emptyRoot.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private void onViewEvent(){
        videoCardAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                AlertDialog alertDialog=new AlertDialog.Builder(VideoDownloadCompleteActivity.this).create();
                DialogActivityVideoDownloadCompleteSelectPlayLineBinding selectPlayLineBinding=DialogActivityVideoDownloadCompleteSelectPlayLineBinding.inflate(getLayoutInflater());

                selectPlayLineBinding.playableList.setLayoutManager(new LinearLayoutManager(VideoDownloadCompleteActivity.this,LinearLayoutManager.VERTICAL,false));

                // position indexes downloadVideoList directly, which relies on the grid showing
                // that list in the same order.
                List<PlayLine> playLineList=downloadVideoList.get(position).getPlayLineList();
                LocalPlayLineAdapter localPlayLineAdapter=new LocalPlayLineAdapter(VideoDownloadCompleteActivity.this,playLineList);
                localPlayLineAdapter.setRecyclerListener(new onRecyclerListener() {
                    @Override
                    public void onClick(int index) {
                        Intent intent=new Intent(VideoDownloadCompleteActivity.this,LocalPlayActivity.class);

                        // Both extras are read from downloadVideoList again at tap time, using the
                        // card position captured from the outer click and the line index from the
                        // dialog.
                        intent.putExtra("video",downloadVideoList.get(position));
                        intent.putExtra("play_line",downloadVideoList.get(position).getPlayLineList().get(index));

                        // The dialog is dismissed right after the player starts, so it is not
                        // still showing over the grid when the user comes back.
                        startActivity(intent);
                        // 销毁dialog
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onLongClick(int position) {

                    }
                });
                selectPlayLineBinding.playableList.setAdapter(localPlayLineAdapter);

                alertDialog.setView(selectPlayLineBinding.getRoot());
                alertDialog.show();
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        // Opens the list of downloads still in progress; returning from it triggers onResume and a
        // fresh reload here.
        binding.toDownloadingList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoDownloadCompleteActivity.this,VideoDownloadingListActivity.class));
            }
        });

        binding.toolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                // In offline mode, leaving asks first. Only the positive button finishes the
                // activity, so cancelling the dialog keeps this screen open.
                if(cainApplication.isOffline){
                    AlertDialog.Builder builder=new AlertDialog.Builder(VideoDownloadCompleteActivity.this);
                    builder.setTitle("当前为离线模式");
                    builder.setMessage("是否退出应用？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.create().show();
                    return;
                }
                finish();
            }
        });

    }


    /**
     * Lists one video's play lines by name in the selection dialog and reports the tapped row's
     * index to recyclerListener; it holds the caller's line list by reference.
     */
    private class LocalPlayLineAdapter extends RecyclerView.Adapter<LocalPlayLineAdapter.ViewHolder>{

        private Context context;

        private List<PlayLine> playLineList;

        private onRecyclerListener recyclerListener;

        public onRecyclerListener getRecyclerListener() {
            return recyclerListener;
        }

        public void setRecyclerListener(onRecyclerListener recyclerListener) {
            this.recyclerListener = recyclerListener;
        }

        public LocalPlayLineAdapter(Context context, List<PlayLine> playLineList) {
            this.context = context;
            this.playLineList = playLineList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
            ));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The holder is kept out of the reuse pool, so a row built for one position is not
            // rebound to another while it still holds this position's click listener.
            holder.setIsRecyclable(false);

            // 设置播放线路名称
            holder.binding.playLine.setText(playLineList.get(position).getName());
            // 监听启动事件
            holder.binding.playLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored instead of failing.
                    if(recyclerListener==null){
                        return;
                    }
                    recyclerListener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, so it matches the lines of the card that opened
            // the dialog.
            return playLineList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding binding;

            public ViewHolder(AdapterDialogActivityVideoDownloadCompleteSelectPlayLineLayoutBinding binding) {
                super(binding.getRoot());
                this.binding=binding;
            }
        }

    }

}
