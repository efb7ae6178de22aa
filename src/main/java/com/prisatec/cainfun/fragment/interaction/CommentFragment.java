/*
 * Shows the user's comments, each with the video it was posted on, and lets the user delete one.
 * The JSON array given to the constructor is also saved as a string argument, so an instance
 * rebuilt through the no-arg constructor can parse it again in onViewCreated. Each element becomes
 * a CommentData row in commentDataList. The inner adapter displays that same list, so changing it
 * and calling notifyDataSetChanged is how the screen updates. Tapping a row opens a confirmation
 * dialog; confirming posts a delete request and, when the server reports success, removes that
 * row.
 */
package com.prisatec.cainfun.fragment.interaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.prisatec.cainfun.databinding.AdapterFragmentInteractionCommentLayoutBinding;
import com.prisatec.cainfun.databinding.FragmentInteractionCommentBinding;
import com.prisatec.cainfun.entity.MainComment;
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

public class CommentFragment extends Fragment {
    private FragmentInteractionCommentBinding binding;
    private InteractionCommentAdapter interactionCommentAdapter;
    /**
     * The adapter holds this same list object. It is filled in onViewCreated and shrunk after a
     * successful delete. It outlives the view, so it must be cleared before it is filled again.
     */
    private List<CommentData> commentDataList = new ArrayList<>();
    /**
     * Raw server data. The argument constructor sets it directly; after the system rebuilds the
     * fragment through the no-arg constructor it is parsed back from the arguments.
     */
    private JSONArray commentArray;
    /**
     * Application singleton; it supplies the stored password and the logged-in account for the
     * delete request's header.
     */
    private CainApplication cainApplication = CainApplication.getInstance();

    public CommentFragment() {
        //配置变化后由系统重建，列表数据从参数里取回
    }

    /**
     * Keeps the array in two places: in the field for immediate use, and as a JSON string in the
     * arguments. The arguments survive recreation of the fragment; the field does not.
     */
    public CommentFragment(JSONArray commentArray) {
        this.commentArray = commentArray;
        Bundle arguments = new Bundle();
        arguments.putString("commentArray", JSON.toJSONString(commentArray));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInteractionCommentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parses the arguments only when the field is empty, which happens after a rebuild through
        // the no-arg constructor; on first creation the array passed in is used as it is.
        if (commentArray == null && getArguments() != null) {
            commentArray = JSON.parseArray(getArguments().getString("commentArray"));
        }
        // With no data at all, this returns before any adapter is attached, so nothing is listed.
        if (commentArray == null) {
            return;
        }
        interactionCommentAdapter = new InteractionCommentAdapter(getActivity(), commentDataList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(interactionCommentAdapter);

        commentDataList.clear(); //切回该页时视图会重建，先清空以免重复
        // Each element must carry a "videos" object and a "comment" object. A missing one yields
        // null, and the following toJavaObject call then throws.
        for (int i = 0; i < commentArray.size(); i++) {
            JSONObject jsonObject = commentArray.getJSONObject(i);
            JSONObject jsonVideo = jsonObject.getJSONObject("videos");
            Video video = jsonVideo.toJavaObject(Video.class);

            JSONObject jsonComment = jsonObject.getJSONObject("comment");
            MainComment mainComment = jsonComment.toJavaObject(MainComment.class);

            CommentData commentData = new CommentData();
            // The comment's score is stored in the scope field, and the adapter shows it followed
            // by a star: a score of 5 becomes "5.0★".
            commentData.setScope(mainComment.getScore());
            commentData.setTerr(mainComment.getTerr());
            commentData.setUserId(mainComment.getUser_id());
            commentData.setContent(mainComment.getContent());
            // create_time is kept as a string here; the adapter parses it later as epoch
            // milliseconds.
            commentData.setTime(mainComment.getCreate_time());
            commentData.setCommentId(mainComment.getComment_id());
            commentData.setVideo(video);

            commentDataList.add(commentData);
        }
        interactionCommentAdapter.notifyDataSetChanged();
        // The adapter's click handler reads this listener when a row is tapped, not when the row
        // is bound, so attaching it after notifyDataSetChanged still covers every row.
        interactionCommentAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                // position is the adapter index of the tapped row. It indexes commentDataList
                // directly because the adapter shows that list in order.
                CommentData commentData = commentDataList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("删除评论");
                builder.setMessage("是否删除评论：" + commentData.getContent());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, String> map = new HashMap<>();
                        // The server identifies the comment to delete by its author's user id and
                        // its comment id.
                        map.put("user_id", commentData.getUserId() + "");
                        map.put("comment_id", commentData.getCommentId() + "");
                        String password = cainApplication.sharedPreferences.getString("password", "");
                        Map<String, String> headers = new HashMap<>();
                        // The key header carries the account and the stored password, joined by a
                        // fixed delimiter and encrypted by RsaUtil. If no password was saved, an
                        // empty string is sent in its place.
                        headers.put("key", RsaUtil.encrypt(cainApplication.cainFunUser.getAccount() + "@@;@@" + password));
                        RequestUtil.post(getActivity(), ServerInfo.SERVLET_DELETE_COMMENT, map, headers, true, new RequestUtil.Callback() {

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
                                        commentDataList.remove(position);
                                        interactionCommentAdapter.notifyDataSetChanged();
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
    private class InteractionCommentAdapter extends RecyclerView.Adapter<InteractionCommentAdapter.ViewHolder> {
        private Context context;
        private onRecyclerListener recyclerListener;
        private List<CommentData> mainComments;
        /**
         * Formats the creation date as year, month and day in the device's default time zone.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        public InteractionCommentAdapter(Context context, List<CommentData> mainComments) {
            this.context = context;
            this.mainComments = mainComments;
        }

        public onRecyclerListener getRecyclerListener() {
            return recyclerListener;
        }

        public void setRecyclerListener(onRecyclerListener recyclerListener) {
            this.recyclerListener = recyclerListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AdapterFragmentInteractionCommentLayoutBinding binding = AdapterFragmentInteractionCommentLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Marks the holder as not reusable, so it is never rebound to another row and keeps
            // the content and click handler set here.
            holder.setIsRecyclable(false);

            CommentData commentData = mainComments.get(position);
            holder.binding.videoStar.setText(commentData.getVideo().getDouban_score() + "");
            holder.binding.videoNote.setText(commentData.getVideo().getTitle());
            // Loads the horizontal poster, showing the placeholder image while it loads and if
            // loading fails; the decoded resource is cached on disk.
            Glide.with(context).load(commentData.getVideo().getHorizontal_poster())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.cain_nopicture_placeholder)
                    .error(R.drawable.cain_nopicture_placeholder)
                    .priority(Priority.HIGH)
                    .into(holder.binding.videoPoster);
            holder.binding.commentContent.setText(commentData.getContent());
            holder.binding.ipTerr.setText(commentData.getTerr());
            holder.binding.scope.setText(commentData.getScope() + "★");
            // Parses the stored time string as epoch milliseconds; a null or non-numeric value
            // throws here, during binding.
            holder.binding.time.setText(simpleDateFormat.format(new Date(Long.parseLong(commentData.getTime()))));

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

        /**
         * Counts the shared list, so a row removed after a delete is gone on the next refresh.
         */
        @Override
        public int getItemCount() {
            return mainComments.size();
        }

        /**
         * Keeps the inflated row binding so onBindViewHolder can reach the views directly.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            AdapterFragmentInteractionCommentLayoutBinding binding;

            public ViewHolder(AdapterFragmentInteractionCommentLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * View model for one row, copied field by field from the server's comment object, plus the
     * video object it belongs to.
     */
    private class CommentData {
        private int userId;
        private int commentId;
        private String content;
        private double scope;
        private String terr;
        private String time;
        private Video video;
        private int belongId;

        public int getBelongId() {
            return belongId;
        }

        public void setBelongId(int belongId) {
            this.belongId = belongId;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public double getScope() {
            return scope;
        }

        public void setScope(double scope) {
            this.scope = scope;
        }

        public String getTerr() {
            return terr;
        }

        public void setTerr(String terr) {
            this.terr = terr;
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

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }
    }
}
