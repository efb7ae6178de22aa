/*
 * Shows the downloads that are still in progress and turns finished ones into saved database
 * records. onCreate calls setContentView, which triggers onContentChanged; that builds the adapter
 * over the shared downloadTaskList and registers a listener on the application's
 * txVodDownloadManager. Progress callbacks find a DownloadTask by URL, or build one from the JSON
 * kept in sharedPreferences under the task id. The finish callback saves the poster through Glide,
 * then writes a DownloadVideo row through cainApplication.execute and drops the task. The error
 * callback only drops the task. Every list change ends with notifyDataSetChanged posted through
 * runOnUiThread, because the adapter reads the same list object.
 */
package com.prisatec.cainfun.activity.video.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityVideoDownloadingListBinding;
import com.prisatec.cainfun.databinding.AdapterActivityVideoDownloadingListLayoutBinding;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.DownloadVideo;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.ObjectUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;
import com.tencent.rtmp.downloader.ITXVodDownloadListener;
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoDownloadingListActivity extends BaseActivity {

    private ActivityVideoDownloadingListBinding binding;

    /**
     * Application singleton that supplies the download manager, preferences, database, executor
     * and debug flag used throughout this activity.
     */
    private CainApplication cainApplication = CainApplication.getInstance();

    private DownloadingAdapter downloadingAdapter;

    /**
     * The same list instance is handed to the adapter, so callbacks mutate it and the adapter
     * reads it directly. It starts empty and gains entries only from progress callbacks.
     */
    private List<DownloadTask> downloadTaskList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be assigned before setContentView, because setContentView triggers
        // onContentChanged, which reads binding.downloadList and binding.toolbar.
        binding = ActivityVideoDownloadingListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs as a consequence of setContentView in onCreate, so the adapter and listener are
        // wired exactly once the layout exists.
        downloadingAdapter = new DownloadingAdapter(this, downloadTaskList);
        binding.downloadList.setAdapter(downloadingAdapter);
        binding.downloadList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        onViewEvent();
    }

    /**
     * Registers the download listener that drives all list changes, and the toolbar back action.
     */
    private void onViewEvent() {

        // 监听视频下载事件
        cainApplication.txVodDownloadManager.setListener(new ITXVodDownloadListener() {
            // Start and stop events change nothing; rows appear on the first progress event and
            // disappear on finish or error.
            @Override
            public void onDownloadStart(TXVodDownloadMediaInfo txVodDownloadMediaInfo) {
            }

            @Override
            public void onDownloadProgress(TXVodDownloadMediaInfo txVodDownloadMediaInfo) {
                // The lookup and the possible insert happen under one lock on the list object, so
                // two progress events for one URL cannot both take the insert branch.
                synchronized (downloadTaskList) {
                    // 进度监听只更新正在下载的任务列表
                    int i = 0;
                    // The loop exits with i equal to the size when no URL matches, and the check
                    // below uses that. For example, with 2 tasks and no match, i ends at 2 and a
                    // new task is built.
                    for (; i < downloadTaskList.size(); i++) {
                        if (downloadTaskList.get(i).getUrl().equals(txVodDownloadMediaInfo.getUrl())) {
                            // 更新这个任务进度
                            downloadTaskList.get(i).setProgress(txVodDownloadMediaInfo.getProgress());
                            downloadTaskList.get(i).setSize(txVodDownloadMediaInfo.getSize());

                            break;
                        }
                    }

                    // 列表中没有这个任务时，重新创建并加入列表
                    if (i >= downloadTaskList.size()) {
                        // 从sharepreferences获取出对应的数据
                        String jsonStr = cainApplication.sharedPreferences.getString("" + txVodDownloadMediaInfo.getTaskId(), "");
                        JSONObject taskData = JSONObject.parseObject(jsonStr);
                        Video video = taskData.getJSONObject("video").toJavaObject(Video.class);
                        PlayLine playLine = taskData.getJSONObject("play_line").toJavaObject(PlayLine.class);

                        // The new task is seeded with this event's progress and size, so it shows
                        // current numbers as soon as it is added.
                        DownloadTask task = new DownloadTask(video, playLine, txVodDownloadMediaInfo.getUrl());
                        task.setProgress(txVodDownloadMediaInfo.getProgress());
                        task.setSize(txVodDownloadMediaInfo.getSize());
                        downloadTaskList.add(task);

                        Log.d("add download task to list " + task.toString());
                    }
                }

                // The adapter may only be notified on the main thread, so the refresh is posted
                // there after the lock is released.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadingAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onDownloadStop(TXVodDownloadMediaInfo txVodDownloadMediaInfo) {
            }

            @Override
            public void onDownloadFinish(TXVodDownloadMediaInfo txVodDownloadMediaInfo) {
                // Matches the finished download by URL, then saves its poster locally before
                // recording it, so the database row can point at a file path.
                for (int i = 0; i < downloadTaskList.size(); i++) {
                    DownloadTask downloadTask = downloadTaskList.get(i);

                    if (downloadTask.getUrl().equals(txVodDownloadMediaInfo.getUrl())) {
                        // 使用glide把海报下载到本地 然后使用本地路径
                        // The load is tied to the application, as the download outlives this list.
                        Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(downloadTask.getVideo().getHorizontal_poster())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(Priority.HIGH)
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        // Posters go under the app's files directory, in a
                                        // video_poster folder created on first use.
                                        File posterDir = new File(getFilesDir(), "/video_poster");
                                        if (!posterDir.exists()) {
                                            posterDir.mkdirs();
                                        }

                                        File file = new File(posterDir, downloadTask.getVideo().getId() + ".jpg");
                                        // Set to true when either creating the file or writing the
                                        // JPEG throws; the stored poster then falls back to the
                                        // remote URL.
                                        boolean useNetPoster = false;
                                        if (!file.exists()) {
                                            try {
                                                file.createNewFile();
                                            } catch (IOException e) {
                                                if (cainApplication.isDebug) {
                                                    e.printStackTrace();
                                                }
                                                useNetPoster = true;
                                            }
                                        }

                                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                                            // Writes the bitmap as a JPEG at quality 100 into a
                                            // file named after the video id.
                                            resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        } catch (Exception e) {
                                            if (cainApplication.isDebug) {
                                                e.printStackTrace();
                                            }
                                            useNetPoster = true;
                                        }

                                        // For a video with id 42 that was written out, the stored
                                        // poster is the absolute path of
                                        // files/video_poster/42.jpg; otherwise it is the
                                        // horizontal poster URL.
                                        String poster = useNetPoster ? downloadTask.getVideo().getHorizontal_poster() : file.getAbsolutePath();

                                        // The database read and write are handed to
                                        // cainApplication.execute rather than done inside the
                                        // Glide callback.
                                        cainApplication.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 添加到数据库
                                                DownloadVideo downloadVideo = cainApplication.appDatabase.downloadVideoDao().getDownloadVideoByVideoIdAndSort(downloadTask.getVideo().getId(), (int) downloadTask.getPlayLine().getSort());
                                                if (downloadVideo == null) {
                                                    downloadVideo = new DownloadVideo();
                                                    downloadVideo.videoId = downloadTask.getVideo().getId();
                                                    downloadVideo.sort = (int) downloadTask.getPlayLine().getSort();
                                                    downloadVideo.videoJson = ObjectUtil.onBeanToJSON(downloadTask.getVideo()).toJSONString();
                                                    downloadVideo.playLineJson = ObjectUtil.onBeanToJSON(downloadTask.getPlayLine()).toJSONString();
                                                    downloadVideo.poster = poster;
                                                    downloadVideo.playPath = txVodDownloadMediaInfo.getPlayPath();
                                                    downloadVideo.createTime = System.currentTimeMillis();

                                                    cainApplication.appDatabase.downloadVideoDao().insert(downloadVideo);
                                                } else {
                                                    downloadVideo.videoJson = ObjectUtil.onBeanToJSON(downloadTask.getVideo()).toJSONString();
                                                    downloadVideo.playLineJson = ObjectUtil.onBeanToJSON(downloadTask.getPlayLine()).toJSONString();
                                                    downloadVideo.poster = poster;
                                                    downloadVideo.playPath = txVodDownloadMediaInfo.getPlayPath();

                                                    cainApplication.appDatabase.downloadVideoDao().update(downloadVideo);
                                                }

                                                Log.d("onDownloadFinish " + txVodDownloadMediaInfo.getPlayPath());

                                                // The removal, the success Snackbar and the list
                                                // refresh touch what the adapter reads, so all run
                                                // on the UI thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 从正在下载列表中移除
                                                        downloadTaskList.remove(downloadTask);

                                                        // The message joins the video title, the play-line
                                                        // name and a completion note, anchored to the
                                                        // toolbar.
                                                        Snackbar.make(binding.toolbar, downloadTask.getVideo().getTitle() + " " + downloadTask.getPlayLine().getName() + " 下载完成", Snackbar.LENGTH_SHORT).show();

                                                        downloadingAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                    }
                }
            }

            @Override
            public void onDownloadError(TXVodDownloadMediaInfo txVodDownloadMediaInfo, int error, String reason) {
                // Finds the failed download by URL and removes it from the list without writing
                // anything to the database.
                for (int j = 0; j < downloadTaskList.size(); j++) {
                    DownloadTask downloadTask = downloadTaskList.get(j);

                    if (downloadTask.getUrl().equals(txVodDownloadMediaInfo.getUrl())) {
                        Log.d("onDownloadError " + downloadTask.toString());

                        // Posts the removal, the failure Snackbar and the list refresh to the UI
                        // thread, like the finish path.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 从正在下载列表中移除
                                downloadTaskList.remove(downloadTask);
                                Snackbar.make(binding.toolbar, downloadTask.getVideo().getTitle() + " " + downloadTask.getPlayLine().getName() + " 下载失败", Snackbar.LENGTH_SHORT).show();

                                downloadingAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

            // Returns 0 for every key-verification request, whatever the media info, string and
            // bytes passed in.
            @Override
            public int hlsKeyVerify(TXVodDownloadMediaInfo txVodDownloadMediaInfo, String url, byte[] data) {
                return 0;
            }
        });

        // The toolbar's back action closes this activity.
        binding.toolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * 下载列表适配器
     */
    private class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.ViewHolder> {

        private Context context;

        /**
         * The same list object as the activity's field, so item count and binding always reflect
         * the latest mutations once notified.
         */
        private List<DownloadTask> downloadTaskList;

        public DownloadingAdapter(Context context, List<DownloadTask> downloadTaskList) {
            this.context = context;
            this.downloadTaskList = downloadTaskList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterActivityVideoDownloadingListLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Holders are never reused, so an asynchronous poster load cannot land in a row that
            // has since been rebound to another task.
            holder.setIsRecyclable(false);

            DownloadTask downloadTask = downloadTaskList.get(position);

            // The poster is set through a custom target only once Glide delivers it; RESOURCE
            // caching keeps the decoded image on disk for later binds.
            Glide.with(context)
                    .load(downloadTask.getVideo().getHorizontal_poster())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.cain_nopicture_placeholder)
                    .error(R.drawable.cain_nopicture_placeholder)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            holder.binding.videoPoster.setImageDrawable(drawable);
                        }
                    });
            holder.binding.videoTitle.setText(downloadTask.getVideo().getTitle());
            holder.binding.playLineName.setText(downloadTask.getPlayLine().getName());
            // 显示下载进度
            String percent = ((int) (downloadTask.getProgress() * 100)) + "%";
            holder.binding.percent.setText(percent);
            holder.binding.progress.setProgress((int) (downloadTask.getProgress() * 100));
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so a change to the count shows on screen only after
            // notifyDataSetChanged.
            return downloadTaskList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Binding for one row, which onBindViewHolder fills with poster, title, play-line name
             * and progress.
             */
            AdapterActivityVideoDownloadingListLayoutBinding binding;

            public ViewHolder(AdapterActivityVideoDownloadingListLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * 下载任务Java Bean
     */
    private class DownloadTask {

        /**
         * Video metadata rebuilt from sharedPreferences; supplies the id, title and poster used
         * for the file name, the database row and the messages.
         */
        private Video video;

        /**
         * Its sort, cast to int, is half of the database key, and its name appears in the row and
         * in the messages.
         */
        private PlayLine playLine;

        /**
         * The only identity used to match download callbacks to a list entry; two tasks with the
         * same URL would be indistinguishable.
         */
        private String url;

        /**
         * Last size reported by the download manager; kept and logged but not displayed.
         */
        private long size = 0;

        // 0-1
        private float progress = 0;

        /**
         * Size and progress stay 0 until the caller copies them from a progress event.
         */
        public DownloadTask(Video video, PlayLine playLine, String url) {
            this.video = video;
            this.playLine = playLine;
            this.url = url;
        }

        /**
         * Used by the debug log lines when a task is added or fails.
         */
        @Override
        public String toString() {
            return "DownloadTask{" +
                    "video=" + video +
                    ", playLine=" + playLine +
                    ", url='" + url + '\'' +
                    ", size=" + size +
                    ", progress=" + progress +
                    '}';
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public PlayLine getPlayLine() {
            return playLine;
        }

        public void setPlayLine(PlayLine playLine) {
            this.playLine = playLine;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public float getProgress() {
            return progress;
        }

        /**
         * Overwritten on every progress event for this URL; the adapter multiplies it by 100 for
         * display.
         */
        public void setProgress(float progress) {
            this.progress = progress;
        }
    }
}
