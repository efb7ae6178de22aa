/*
 * Lets the user choose episodes of one video to download, then fetches their URLs, checks each one
 * and hands the working ones to the application's download manager. The video comes from the
 * intent, and loadAbleDownloadList fills playLineList from the server. Checkbox changes in
 * DownloadListAdapter add or remove entries in downloadPlayLineList, and the confirm button sends
 * their sort numbers in one request. UrlValidator walks the response one URL at a time through
 * chained status checks. Only when it finishes are download tasks started, each task's data saved
 * in preferences under its task id, and the downloading list opened. isGetDownloadUrls blocks a
 * second request and makes back press ask first.
 */
package com.prisatec.cainfun.activity.video.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityVideoDownloadListBinding;
import com.prisatec.cainfun.databinding.AdapterActivityVideoDownloadListLayoutBinding;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.ObjectUtil;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoDownloadListActivity extends BaseActivity {

    private ActivityVideoDownloadListBinding binding;

    private Video video;

    /**
     * Every line the server offers for this video; it is shared by reference with
     * downloadListAdapter, so positions in the adapter index this list.
     */
    private List<PlayLine> playLineList=new ArrayList<>();

    /**
     * Lines currently checked, in the order they were checked; this order decides the order of the
     * sorts parameter.
     */
    private List<PlayLine> downloadPlayLineList=new ArrayList<>();

    private DownloadListAdapter downloadListAdapter;

    /**
     * True from the confirm request until validation ends or the request fails; it blocks repeat
     * confirms and makes back press ask for confirmation.
     */
    private boolean isGetDownloadUrls=false;

    private CainApplication cainApplication= CainApplication.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding= ActivityVideoDownloadListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // A missing video extra ends the activity before the adapter or listeners are set up,
        // because every later step reads video.getId().
        video=(Video) getIntent().getSerializableExtra("video");

        if(video==null){
            finish();
            return;
        }

        downloadListAdapter=new DownloadListAdapter(VideoDownloadListActivity.this,playLineList,downloadPlayLineList);

        binding.downloadRecyclerView.setLayoutManager(new LinearLayoutManager(VideoDownloadListActivity.this,RecyclerView.VERTICAL,false));
        binding.downloadRecyclerView.setAdapter(downloadListAdapter);

        loadAbleDownloadList();
        onViewEvent();
    }

    private void loadAbleDownloadList(){
        // Asks the server for this video's downloadable lines, keyed by video id only.
        String url=ServerInfo.SERVLET_DOWNLOAD_LIST+"?video_id="+video.getId();
        // 清空列表
        playLineList.clear();
        RequestUtil.get(this, url, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject object) {
                // A code of 0 returns without touching the list or adapter, so the screen stays
                // empty after the clear above.
                if(code==RequestUtil.CALL_ERROR){
                   return;
                }
                // 获取视频列表
                JSONArray playList=object.getJSONArray("data");
                // 读取并添加到列表
                for(int i=0;i<playList.size();i++){
                    // 解析当前播放线路
                    PlayLine playLine=playList.getJSONObject(i).toJavaObject(PlayLine.class);
                    // 添加到列表
                    playLineList.add(playLine);
                }
                // 通知适配器更改视图
                downloadListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to EasyPermissions, which dispatches them to this activity's
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    private void onViewEvent(){
        // 监听确认按钮
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a fetch and validation are already in progress.
                if(isGetDownloadUrls){
                    return;
                }
                // More than 20 checked lines are refused with a message and no request; exactly 20
                // passes.
                if(downloadPlayLineList.size()>20){
                    Snackbar.make(binding.downloadRecyclerView,"单次最多下载20集",Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Joins the checked lines' sort numbers with commas in selection order. Example:
                // lines with sorts 3, 1 and 2 checked in that order give "3,1,2".
                String sorts="";
                for(int i=0;i<downloadPlayLineList.size();i++){
                    if(i!=0){
                        sorts+=",";
                    }
                    sorts+=String.valueOf(downloadPlayLineList.get(i).getSort());
                }
                // The request carries the video id, the joined sorts and the current user's id
                // from cainFunUser.
                String url=ServerInfo.SERVLET_VIDEO_DOWNLOAD_V2+"?video_id="+video.getId()+"&sorts="+sorts+"&user_id="+cainApplication.cainFunUser.getId();
                // 显示loading
                binding.loading.setVisibility(View.VISIBLE);
                // Set before the request starts, so a quick second tap is already rejected by the
                // guard above.
                isGetDownloadUrls=true;
                RequestUtil.get(VideoDownloadListActivity.this, url, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject object) {
                        // A failed request clears the guard and hides the loading view, so the
                        // user can confirm again.
                        if(code==RequestUtil.CALL_ERROR){
                            isGetDownloadUrls=false;
                            binding.loading.setVisibility(View.GONE);
                            return;
                        }

                        // 校验每一条待下载的视频
                        UrlValidator.validateUrls(object, new UrlValidator.UrlValidationCallback() {
                            @Override
                            public void onValidationComplete(List<PlayLine> validUrls) {
                                // The result is posted to the main thread because it may arrive
                                // from a status-check callback, and what follows touches views,
                                // the download manager and startActivity.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The user chose to leave while the URLs were checked.
                                        if(isFinishing()){
                                            return;
                                        }

                                        // 逐条交给腾讯下载服务处理
                                        for(PlayLine playLine:validUrls){
                                            // Each validated URL becomes one download task; the
                                            // returned media info supplies the task id that keys
                                            // the saved record.
                                            TXVodDownloadMediaInfo downloadMediaInfo=cainApplication.txVodDownloadManager.startDownloadUrl(playLine.getFile());

                                            JSONObject savedInfo=new JSONObject();

                                            // 保存视频数据
                                            savedInfo.put("video",ObjectUtil.onBeanToJSON(video));
                                            // 保存播放线路数据
                                            savedInfo.put("play_line",ObjectUtil.onBeanToJSON(playLine));

                                            // The video and the line are saved together as one
                                            // JSON string under the task id, so the record can
                                            // later be found from the task id alone.
                                            SharedPreferences.Editor editor= cainApplication.editor;

                                            // 以下载任务id为键进行保存
                                            editor.putString(downloadMediaInfo.getTaskId()+"",savedInfo.toJSONString());
                                            // commit writes synchronously, so each record is
                                            // stored before the next task starts.
                                            editor.commit();

                                            Log.d(playLine.getFile()+" add to download list");
                                        }

                                        // Reached even when no URL passed validation, so the user
                                        // still goes to the downloading list with no new tasks.
                                        isGetDownloadUrls=false;
                                        binding.loading.setVisibility(View.GONE);

                                        // 跳转到下载中列表页
                                        startActivity(new Intent(VideoDownloadListActivity.this,VideoDownloadingListActivity.class));
                                        // 销毁当前页面
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        binding.toolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
               // While URLs are being fetched, leaving needs confirmation; only the positive
               // button finishes, and cancelling keeps the screen open.
               if(isGetDownloadUrls){
                   AlertDialog.Builder builder=new AlertDialog.Builder(VideoDownloadListActivity.this);
                   builder.setTitle("正在获取下载信息中");
                   builder.setMessage("是否确认退出？");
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

        downloadListAdapter.setListener(new DownloadListAdapter.onListener() {
            @Override
            public void onCheckChange(int position) {
                // Each checkbox change toggles membership instead of reading the checked state, so
                // the selection matches the boxes only while every change reaches this listener
                // exactly once. contains and remove rely on PlayLine equality.
                if(downloadPlayLineList.contains(playLineList.get(position))){
                    // 如果已存在，则再次点击就移除
                    downloadPlayLineList.remove(playLineList.get(position));
                }else{
                    // 添加到列表
                    downloadPlayLineList.add(playLineList.get(position));
                }
            }
        });
    }

    // 适配器
    private static class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ViewHolder>{

        /**
         * Same list object as the activity's playLineList, so filling it and then calling
         * notifyDataSetChanged is enough to refresh the rows.
         */
        private List<PlayLine> playLineList;
        /**
         * The activity's downloadPlayLineList, read to show a rebuilt row's box as checked.
         */
        private List<PlayLine> downloadPlayLineList;
        private Context context;

        private onListener listener;

        public onListener getListener() {
            return listener;
        }

        public void setListener(onListener listener) {
            this.listener = listener;
        }

        public DownloadListAdapter(Context context, List<PlayLine> playLineList, List<PlayLine> downloadPlayLineList) {
            this.playLineList = playLineList;
            this.downloadPlayLineList = downloadPlayLineList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterActivityVideoDownloadListLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
            ));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Kept out of the reuse pool, so a checkbox listener that captured this position is
            // not carried over to another row.
            holder.setIsRecyclable(false);

            // 设置名称
            holder.binding.playLineName.setText(playLineList.get(position).getName());
            holder.binding.playLineCheck.setChecked(downloadPlayLineList.contains(playLineList.get(position)));
            // 监听选中
            holder.binding.playLineCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // With no listener set, checkbox changes are not recorded anywhere.
                    if(listener==null){
                        return;
                    }
                    listener.onCheckChange(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return playLineList.size();
        }

        /**
         * Reports the row position whose checkbox changed; the activity owns the selection state.
         */
        private interface onListener{
            public void onCheckChange(int position);
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            AdapterActivityVideoDownloadListLayoutBinding binding;

            public ViewHolder(AdapterActivityVideoDownloadListLayoutBinding binding) {
                super(binding.getRoot());
                this.binding=binding;
            }
        }
    }

    /**
     * For each server entry, finds the first URL that answers with status 200 and turns it into a
     * PlayLine. Checks run one at a time, each next step started from the previous check's
     * callback.
     */
    private static class UrlValidator {

        public interface UrlValidationCallback {
            void onValidationComplete(List<PlayLine> validUrls);
        }

        public static void validateUrls(JSONObject jsonData, UrlValidationCallback callback) {
            List<PlayLine> validUrls = new ArrayList<>();
            // A null response or one without a data key completes at once with an empty list, so
            // the caller still runs its completion path.
            if (jsonData == null || !jsonData.containsKey("data")) {
                callback.onValidationComplete(validUrls);
                return;
            }

            // 开始处理，从第一个data开始，所以dataIndex=0，urlIndex=0
            validateUrlBatch(jsonData.getJSONArray("data"), 0, 0, validUrls, callback);
        }

        /**
         * dataIndex picks the server entry and urlIndex the URL within it; each call does one
         * check and recurses with the next pair. Example: entries [{urls u1,u2}, {urls u3}]: u1
         * fails (0,1), u2 passes (1,0), u3 fails (1,1), urls exhausted (2,0), done with one line.
         * Entries with no working URL are dropped.
         */
        private static void validateUrlBatch(JSONArray dataArray, int dataIndex, int urlIndex,
                                             List<PlayLine> validUrls, UrlValidationCallback callback) {

            // 如果已经处理完了所有data数组中的元素，则调用onValidationComplete回调，并传递validUrls作为参数
            if (dataIndex >= dataArray.size()) {
                callback.onValidationComplete(validUrls);
                return;
            }

            // 获取当前data数组中的一个JSONObject
            JSONObject dataItem = dataArray.getJSONObject(dataIndex);
            // 从该JSONObject中获取urls JSONArray
            JSONArray urls = dataItem.getJSONArray("urls");
            // 如果当前data数组中的元素没有urls，则跳过该元素并处理下一个元素
            if (urls == null || urls.size() == 0) {
                // An entry without URLs contributes nothing and the walk moves to the next entry.
                validateUrlBatch(dataArray, dataIndex + 1, 0, validUrls, callback);
                return;
            }

            // 如果已经处理完了当前urls数组中的所有URL，则处理下一个data数组中的元素
            if (urlIndex >= urls.size()) {
                // Every URL of this entry failed, so the entry is skipped.
                validateUrlBatch(dataArray, dataIndex + 1, 0, validUrls, callback);
                return;
            }

            // 获取当前urls数组中的一个URL
            String url = urls.getString(urlIndex);
            // 请求当前URL，并获取其状态码
            RequestUtil.getHttpStatusCode(url, new RequestUtil.HttpStatusCodeCallback() {
                @Override
                public void onResult(int code, Exception e, int statusCode) {
                    // 如果当前URL的状态码为200，则表示该URL有效，将该URL添加到validUrls列表中
                    if (code == RequestUtil.CALL_OK && statusCode == 200) {
                        // The new line takes its id, sort and name from the server entry and its
                        // file from the URL that passed, so the download uses the checked address.
                        PlayLine playLine=new PlayLine();
                        playLine.setVideo_id(dataItem.getLong("video_id"));
                        playLine.setSort(dataItem.getLong("sort"));
                        playLine.setName(dataItem.getString("name"));
                        playLine.setFile(url);
                        validUrls.add(playLine);
                        // 并处理下一个data数组中的元素
                        validateUrlBatch(dataArray, dataIndex + 1, 0, validUrls, callback);
                    } else {
                        // 如果当前URL的状态码不是200，则处理下一个urls数组中的URL
                        validateUrlBatch(dataArray, dataIndex, urlIndex + 1, validUrls, callback);
                    }
                }
            });
        }

    }
}
