/*
 * Lists the user's danmaku entries together with the video each one belongs to, and lets the user
 * delete one. The JSON array given to the constructor is also saved as a string argument, so an
 * instance rebuilt through the no-arg constructor can parse it again in onViewCreated. Each
 * element becomes a DanmakuData row in danmakuDataList. The inner adapter displays that same list,
 * so changing it and calling notifyDataSetChanged updates the screen. The adapter turns the type
 * and color codes into labels and the position into a clock time. Tapping a row asks for
 * confirmation, posts a delete request, and removes the row when the server reports success.
 */
package com.prisatec.cainfun.fragment.interaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.AdapterFragmentInteractionDanmakuLayoutBinding;
import com.prisatec.cainfun.databinding.FragmentInteractionDanmakuBinding;
import com.prisatec.cainfun.entity.Danmaku;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.util.network.RsaUtil;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFragment extends Fragment {
    private FragmentInteractionDanmakuBinding binding;
    private InteractionDanmakuAdapter interactionDanmakuAdapter;
    /**
     * The adapter holds this same list object. It is filled in onViewCreated and shrunk after a
     * successful delete. It outlives the view, so it must be cleared before it is filled again.
     */
    private List<DanmakuData> danmakuDataList = new ArrayList<>();
    /**
     * Raw server data. The argument constructor sets it directly; after the system rebuilds the
     * fragment through the no-arg constructor it is parsed back from the arguments.
     */
    private JSONArray danmakuArray;
    /**
     * Application singleton; it supplies the logged-in user's id and account, and the stored
     * password, for the delete request.
     */
    private CainApplication cainApplication = CainApplication.getInstance();

    public DanmakuFragment() {
        //配置变化后由系统重建，列表数据从参数里取回
    }

    /**
     * Keeps the array in two places: in the field for immediate use, and as a JSON string in the
     * arguments. The arguments survive recreation of the fragment; the field does not.
     */
    public DanmakuFragment(JSONArray danmakuArray) {
        this.danmakuArray = danmakuArray;
        Bundle arguments = new Bundle();
        arguments.putString("danmakuArray", JSON.toJSONString(danmakuArray));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInteractionDanmakuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parses the arguments only when the field is empty, which happens after a rebuild through
        // the no-arg constructor.
        if (danmakuArray == null && getArguments() != null) {
            danmakuArray = JSON.parseArray(getArguments().getString("danmakuArray"));
        }
        // With no data at all, this returns before any adapter is attached, so nothing is listed.
        if (danmakuArray == null) {
            return;
        }
        interactionDanmakuAdapter = new InteractionDanmakuAdapter(getActivity(), danmakuDataList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(interactionDanmakuAdapter);

        danmakuDataList.clear(); //切回该页时视图会重建，先清空以免重复
        // Each element must carry a "videos" object and a "danmaku" object. A missing one yields
        // null, and the following toJavaObject call then throws.
        for (int i = 0; i < danmakuArray.size(); i++) {
            JSONObject jsonObject = danmakuArray.getJSONObject(i);
            JSONObject jsonVideo = jsonObject.getJSONObject("videos");
            Video video = jsonVideo.toJavaObject(Video.class);

            JSONObject jsonDanmaku = jsonObject.getJSONObject("danmaku");
            Danmaku danmaku = jsonDanmaku.toJavaObject(Danmaku.class);

            DanmakuData danmakuData = new DanmakuData();
            // The video id is taken from the video object, not from the danmaku; it is later one
            // of the values sent to delete the entry.
            danmakuData.setVideoId(video.getId());
            danmakuData.setDanmakuContent(danmaku.getDanmaku_content());
            danmakuData.setDanmakuTime(danmaku.getDanmaku_time());
            danmakuData.setDanmakuType(danmaku.getDanmaku_type());
            danmakuData.setDanmakuColor(danmaku.getDanmaku_color());
            danmakuData.setUserId(danmaku.getUser_id());
            danmakuData.setUserName(danmaku.getUser_name());
            danmakuData.setSort(danmaku.getSort());
            // create_time is kept as the exact string received, because it is sent back unchanged
            // as part of the delete request.
            danmakuData.setTime(danmaku.getCreate_time());
            danmakuData.setVideo(video);

            danmakuDataList.add(danmakuData);
        }
        interactionDanmakuAdapter.notifyDataSetChanged();
        // The adapter's click handler reads this listener when a row is tapped, not when the row
        // is bound, so attaching it after notifyDataSetChanged still covers every row.
        interactionDanmakuAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                // position is the adapter index of the tapped row. It indexes danmakuDataList
                // directly because the adapter shows that list in order.
                DanmakuData danmakuData = danmakuDataList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("删除弹幕");
                builder.setMessage("是否删除弹幕：" + danmakuData.getDanmakuContent());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, String> map = new HashMap<>();
                        // The user id sent is the logged-in user's id, not the userId stored on
                        // the row. The entry itself is picked out by video_id, sort and
                        // create_time together.
                        map.put("user_id", cainApplication.cainFunUser.getId() + "");
                        map.put("video_id", danmakuData.getVideoId() + "");
                        map.put("sort", danmakuData.getSort() + "");
                        map.put("create_time", danmakuData.getTime());
                        String password = cainApplication.sharedPreferences.getString("password", "");
                        Map<String, String> headers = new HashMap<>();
                        // The key header carries the account and the stored password, joined by a
                        // fixed delimiter and encrypted by RsaUtil. If no password was saved, an
                        // empty string is sent in its place.
                        headers.put("key", RsaUtil.encrypt(cainApplication.cainFunUser.getAccount() + "@@;@@" + password));
                        RequestUtil.post(getActivity(), ServerInfo.SERVLET_DELETE_DANMAKU, map, headers, true, new RequestUtil.Callback() {

                            @Override
                            public void onResult(int code, Exception exception, JSONObject response) {
                                // A failed call or an empty body ends silently, with no toast and
                                // no change to the list.
                                if (code == RequestUtil.CALL_ERROR) {
                                    return;
                                }
                                if (response == null) {
                                    return;
                                }
                                // The server's msg is shown whatever the outcome; the row is
                                // removed only when the body's code equals 200.
                                Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                                if (response.containsKey("code")) {
                                    if (response.getIntValue("code") == HttpURLConnection.HTTP_OK) {
                                        // Removes the row at the position captured when it was
                                        // tapped, then refreshes the whole list so the remaining
                                        // rows are bound again with their new indexes.
                                        danmakuDataList.remove(position);
                                        interactionDanmakuAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                });
                // Only the positive button is set, so dismissing the dialog any other way sends
                // nothing.
                builder.create().show();
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    /**
     * Renders rows from the list it was given, which it does not copy, and forwards row taps to an
     * onRecyclerListener.
     */
    private class InteractionDanmakuAdapter extends RecyclerView.Adapter<InteractionDanmakuAdapter.ViewHolder> {
        private Context context;
        private List<DanmakuData> danmakuDataList;
        private onRecyclerListener recyclerListener;
        /**
         * Formats the danmaku's position within the video as hours, minutes and seconds, not as a
         * calendar date.
         */
        private SimpleDateFormat positionFormat = new SimpleDateFormat("HH:mm:ss");

        public InteractionDanmakuAdapter(Context context, List<DanmakuData> danmakuDataList) {
            this.context = context;
            this.danmakuDataList = danmakuDataList;
            // GMT makes the offset print as elapsed time. In a device zone of UTC+8, 95000 ms
            // would otherwise show as 08:01:35 instead of 00:01:35.
            positionFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        public onRecyclerListener getRecyclerListener() {
            return recyclerListener;
        }

        public void setRecyclerListener(onRecyclerListener recyclerListener) {
            this.recyclerListener = recyclerListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AdapterFragmentInteractionDanmakuLayoutBinding binding = AdapterFragmentInteractionDanmakuLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Marks the holder as not reusable, so it is never rebound to another row and keeps
            // the content and click handler set here.
            holder.setIsRecyclable(false);

            DanmakuData danmakuData = danmakuDataList.get(position);
            holder.binding.videoStar.setText(danmakuData.getVideo().getDouban_score() + "");
            holder.binding.videoNote.setText(danmakuData.getVideo().getTitle());
            // Loads the horizontal poster, showing the placeholder image while it loads and if
            // loading fails; the decoded resource is cached on disk.
            Glide.with(context).load(danmakuData.getVideo().getHorizontal_poster())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.cain_nopicture_placeholder)
                    .error(R.drawable.cain_nopicture_placeholder)
                    .priority(Priority.HIGH)
                    .into(holder.binding.videoPoster);
            holder.binding.danmakuContent.setText(danmakuData.getDanmakuContent());
            // Maps the three BaseDanmaku type codes checked here to the scroll, bottom and top
            // labels. Any other type leaves the label unchanged.
            if (danmakuData.getDanmakuType() == BaseDanmaku.TYPE_SCROLL_RL) {
                holder.binding.type.setText("滚动");
            } else if (danmakuData.getDanmakuType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
                holder.binding.type.setText("底部");
            } else if (danmakuData.getDanmakuType() == BaseDanmaku.TYPE_FIX_TOP) {
                holder.binding.type.setText("顶部");
            }
            // Only a value exactly equal to Color.WHITE gets the white label; every other color
            // value gets the second label.
            holder.binding.color.setText(danmakuData.getDanmakuColor() == Color.WHITE ? "白色" : "渐变粉");
            // danmakuTime is treated as milliseconds into the video, so 3725000 becomes 01:02:05.
            // Offsets of 24 hours or more wrap around, because the pattern has no day field.
            holder.binding.position.setText(positionFormat.format(new Date(danmakuData.getDanmakuTime())));

            holder.binding.commentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before a listener is set are ignored.
                    if (recyclerListener == null) {
                        return;
                    }
                    recyclerListener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so a row removed after a delete is gone on the next refresh.
            return danmakuDataList.size();
        }

        /**
         * Keeps the inflated row binding so onBindViewHolder can reach the views directly.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            AdapterFragmentInteractionDanmakuLayoutBinding binding;

            public ViewHolder(AdapterFragmentInteractionDanmakuLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * View model for one row, copied from the server's danmaku object, with the id and the object
     * of the video it belongs to. userId and userName are copied in but this adapter never
     * displays them.
     */
    private class DanmakuData {
        private int userId;
        private int videoId;
        private String danmakuContent;
        /**
         * Position within the video in milliseconds, read by the adapter's GMT clock format.
         */
        private long danmakuTime;
        private int danmakuType;
        private int danmakuColor;
        private String time;
        private Video video;
        private String userName;
        /**
         * Sent back as one of the values that identify the entry when it is deleted.
         */
        private int sort;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public int getDanmakuColor() {
            return danmakuColor;
        }

        public void setDanmakuColor(int danmakuColor) {
            this.danmakuColor = danmakuColor;
        }

        public String getDanmakuContent() {
            return danmakuContent;
        }

        public void setDanmakuContent(String danmakuContent) {
            this.danmakuContent = danmakuContent;
        }

        public long getDanmakuTime() {
            return danmakuTime;
        }

        public void setDanmakuTime(long danmakuTime) {
            this.danmakuTime = danmakuTime;
        }

        public int getDanmakuType() {
            return danmakuType;
        }

        public void setDanmakuType(int danmakuType) {
            this.danmakuType = danmakuType;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }
    }
}
