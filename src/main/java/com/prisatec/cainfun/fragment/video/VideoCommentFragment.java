/*
 * Shows the comments of one video in a pull-to-refresh list and lets the user like a comment or
 * open its replies. reflushComment fetches the comments for the video's id. It turns each "data"
 * entry's "comment" and "user" objects into a MainComment with its author attached, and appends it
 * to mainCommentList. The nested adapter reads that same list, so the fragment edits it in place
 * and then notifies the adapter. Taps on a row come back through the adapter's onCallback to the
 * fragment, which posts like changes or starts SubCommentActivity, and each successful load
 * reports the comment count to the optional onCommentCallback.
 */
package com.prisatec.cainfun.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.activity.video.SubCommentActivity;
import com.prisatec.cainfun.databinding.AdapterFragmentVideoCommentLayoutBinding;
import com.prisatec.cainfun.databinding.FragmentVideoCommentBinding;
import com.prisatec.cainfun.entity.CainFunUser;
import com.prisatec.cainfun.entity.MainComment;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.network.RequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentFragment extends Fragment
{

    private FragmentVideoCommentBinding binding;

    /**
     * The application singleton, read for the login flag, the current user and the shared
     * preferences.
     */
    private CainApplication cainApplication = CainApplication.getInstance();
    /**
     * Stays null when the fragment is built with the no-argument constructor, so every use is
     * null-checked.
     */
    private onCommentCallback commentCallback;
    private Video video;

    /**
     * The same list instance is handed to CommentAdapter, so it must be cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<MainComment> mainCommentList = new ArrayList<>();

    private CommentAdapter commentAdapter;

    /**
     * The constructor Android calls when it re-creates the fragment: it rebuilds the video from
     * the JSON stored under "LastVideoJson" and leaves commentCallback null.
     */
    public VideoCommentFragment(){
        this.video = JSONObject.parseObject(cainApplication.sharedPreferences.getString("LastVideoJson","")).toJavaObject(Video.class);
    }

    public VideoCommentFragment(Video video,onCommentCallback callback){
        this.video = video;
        this.commentCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentVideoCommentBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#0071fe"));

        // The adapter needs the host activity as its context, so it is built here rather than in a
        // constructor.
        this.commentAdapter = new CommentAdapter(getActivity(),this.mainCommentList);
        binding.videoCommentList.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        binding.videoCommentList.setAdapter(this.commentAdapter);

        // onViewEvent must run after the adapter exists because it sets the adapter's callback,
        // and the first load comes last so the list and listeners are ready.
        this.onViewEvent();
        this.reflushComment();
    }



    private void onViewEvent(){
        this.commentAdapter.setCallback(new CommentAdapter.onCallback() {
            @Override
            public void onCommentLike(int position) {
                // A like is sent only when a user is logged in and that user's id is not 10;
                // otherwise a toast is shown and LoginActivity is started.
                if ( VideoCommentFragment.this.cainApplication.isLogin && VideoCommentFragment.this.cainApplication.cainFunUser.getId() != 10){
                    MainComment mainComment = VideoCommentFragment.this.mainCommentList.get(position);
                    Map<String,String> data = new HashMap<>();
                    data.put("commend_id",""+mainComment.getComment_id());
                    data.put("user_id",""+VideoCommentFragment.this.cainApplication.cainFunUser.getId());
                    // The action follows the comment's current state: a liked comment sends
                    // "remove", an unliked one sends "add".
                    data.put("type",mainComment.isIs_like() ? "remove" : "add");

                    RequestUtil.post(VideoCommentFragment.this.getActivity(), ServerInfo.SERVLET_COMMENT_LIKE, data, new RequestUtil.Callback() {
                        @Override
                        public void onResult(int resultCode, Exception e, JSONObject jsonObject) {
                            // On CALL_ERROR the count and flag stay unchanged and no toast is
                            // shown.
                            if ( resultCode == RequestUtil.CALL_ERROR ) return;

                            // The count moves only when the server answers with code 200; for
                            // example, an unliked comment with 5 likes becomes 6 and is marked
                            // liked.
                            if ( jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200 ) {
                                if ( mainComment.isIs_like() ){
                                    mainComment.setComment_like(mainComment.getComment_like() - 1);
                                } else {
                                    mainComment.setComment_like(mainComment.getComment_like() + 1);
                                }
                                // The flag is flipped after the count is adjusted, because the
                                // branch above reads the old is_like value. It is flipped on the
                                // comment that was liked, which a refresh may have taken out of the list.
                                mainComment.setIs_like(!mainComment.isIs_like());
                                VideoCommentFragment.this.commentAdapter.notifyDataSetChanged();
                            }
                            // The server's "msg" is shown for any response that is not CALL_ERROR,
                            // including ones without code 200.
                            Toast.makeText(VideoCommentFragment.this.getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    Toast.makeText(VideoCommentFragment.this.getActivity(),"请先完成登录",Toast.LENGTH_SHORT).show();
                    VideoCommentFragment.this.startActivity(new Intent(VideoCommentFragment.this.getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void onContentClick(int position) {
                Intent intent = new Intent(VideoCommentFragment.this.getActivity(), SubCommentActivity.class);
                // The whole MainComment goes into the intent, which relies on it matching one of
                // putExtra's Serializable or Parcelable overloads.
                intent.putExtra("main_comment",VideoCommentFragment.this.mainCommentList.get(position));
                VideoCommentFragment.this.startActivity(intent);
            }
        });
        // A swipe runs the same full reload as the first load.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                VideoCommentFragment.this.reflushComment();
            }
        });
    }

    /**
     * Public so other code can ask for a reload. It clears the list, shows the spinner and issues
     * the request, and the callback appends the new rows.
     */
    public void reflushComment(){
        // The shared list is cleared before the request, so the adapter sees an empty list until
        // the response is added; the same list object is held by commentAdapter, which is told at once.
        this.mainCommentList.clear();
        this.commentAdapter.notifyDataSetChanged();
        binding.refreshLayout.setRefreshing(true);
        // user_id is the current user's id when logged in with an id other than 10, and the
        // literal "10" otherwise; a logged-in user 42 on video 7 gives "?video_id=7&user_id=42".
        String url = ServerInfo.SERVLET_VIDEO_COMMENT + "?video_id="+video.getId()+"&user_id=" +
                ( VideoCommentFragment.this.cainApplication.isLogin &&  VideoCommentFragment.this.cainApplication.cainFunUser.getId() != 10
                        ?  VideoCommentFragment.this.cainApplication.cainFunUser.getId()+"" : "10" );

        RequestUtil.get(VideoCommentFragment.this.getActivity(), url, new RequestUtil.Callback() {
            @Override
            public void onResult(int resultCode, Exception e, JSONObject jsonObject) {
                // The spinner is stopped before the error check, so it also stops when the request
                // fails.
                binding.refreshLayout.setRefreshing(false);
                if ( resultCode == RequestUtil.CALL_ERROR ) return;


                // Each element is expected to hold a "comment" object and a "user" object; the
                // user is attached to its comment for the adapter's author fields.
                JSONArray commentArray = jsonObject.getJSONArray("data");
                for ( int pos = 0; pos < commentArray.size(); pos++ ){
                    JSONObject commentData = commentArray.getJSONObject(pos);

                    MainComment mainComment = commentData.getJSONObject("comment").toJavaObject(MainComment.class);

                    CainFunUser cainFunUser = commentData.getJSONObject("user").toJavaObject(CainFunUser.class);
                    mainComment.setCainFunUser(cainFunUser);
                    mainCommentList.add(mainComment);
                }
                // The no-comment text is visible only when the load left the list empty.
                if ( mainCommentList.size() != 0 ) binding.videoNoCommentText.setVisibility(View.GONE);
                else {
                    binding.videoNoCommentText.setVisibility(View.VISIBLE);
                }

                if ( commentCallback != null ){
                    commentCallback.onCommentSize(mainCommentList.size());
                }
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    public interface onCommentCallback {
        void onCommentSize(int cnt);
    }

    /**
     * Binds each MainComment in the fragment's list to a row, including its author, date, score,
     * replies and like state.
     */
    private static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder>{

        private Context context;
        private List<MainComment> mainCommentList;

        /**
         * Shows only the date part of the timestamp, using the device's default time zone.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


        public CommentAdapter(Context context, List<MainComment> mainCommentList) {
            this.context = context;
            this.mainCommentList = mainCommentList;
        }

        private onCallback callback;

        public onCallback getCallback() {
            return callback;
        }

        public void setCallback(onCallback callback){
            this.callback = callback;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterFragmentVideoCommentLayoutBinding.inflate(LayoutInflater.from(this.context), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Rows are never reused, so fields that are set only in some cases below, such as the
            // avatar or the level background, cannot carry over from another comment.
            holder.setIsRecyclable(false);
            MainComment mainComment = this.mainCommentList.get(position);
            CainFunUser cainFunUser = mainComment.getCainFunUser();

            // create_time is a string of epoch milliseconds, parsed to a long before formatting.
            holder.binding.sendTime.setText( simpleDateFormat.format(new Date(Long.parseLong(mainComment.getCreate_time()))));
            holder.binding.senderIpTerr.setText( "IP属地：" + mainComment.getTerr() );
            // The "ReturnTag" marker in stored text becomes a line break.
            holder.binding.commentContent.setText(mainComment.getContent().replace("ReturnTag","\n"));
            holder.binding.videoScore.setText( mainComment.getScore() +"");
            // The rating bar gets half of the score, so a score of 8 shows 4 stars.
            holder.binding.ratingBar.setRating( mainComment.getScore() / 2 );

            // The reply link is hidden when there are no replies, and otherwise shows the count.
            if ( mainComment.getSub_comment_size() == 0 ){
                holder.binding.subCommentSize.setVisibility(View.GONE);
            } else {
                holder.binding.subCommentSize.setText( "查看 " + mainComment.getSub_comment_size() + " 条回复 >" );
                holder.binding.subCommentSize.setVisibility(View.VISIBLE);
            }
            holder.binding.likeCount.setText( mainComment.getComment_like() +"");
            // A liked comment gets the active icon and the accent color on its count.
            if ( mainComment.isIs_like() ){
                holder.binding.likeIcon.setImageResource(R.drawable.icon_adapter_video_comment_like_active);
                holder.binding.likeCount.setTextColor(Color.parseColor("#0071fe"));
            }else{
                holder.binding.likeIcon.setImageResource(R.drawable.icon_adapter_video_comment_like_normal);
                holder.binding.likeCount.setTextColor(context.getResources().getColor(R.color.textColorBlack));
            }


            // User Info
            holder.binding.UIDText.setText( "UID " + cainFunUser.getId());
            holder.binding.userName.setText( cainFunUser.getName());
            holder.binding.userLevel.setText( "Lv." + cainFunUser.getLevel());

            // Levels 1 to 6 each have their own badge background, and any other level keeps the
            // background from the layout.
            switch (cainFunUser.getLevel()){
                case 1:
                    holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_1);
                    break;
                case 2:
                    holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_2);
                    break;
                case 3:
                    holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_3);
                    break;
                case 4:
                    holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_4);
                    break;
                case 5:
                    holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_5);
                    break;
                case 6:
                    holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_6);
                    break;
            }

            // An is_vip of 1 always shows the VIP look. Any other value is read as an expiry time
            // in seconds, so 0 becomes 0 ms, which is in the past, and the flag is hidden.
            if ( cainFunUser.getIs_vip() == 1 ){
                holder.binding.userVipFlag.setVisibility(View.VISIBLE);
                holder.binding.userName.setTextColor(Color.parseColor("#FFC107"));
                holder.binding.userName.setShadowLayer(2,0,0,Color.parseColor("#FFC107"));
            } else {
                // 过期时间
                long expire = cainFunUser.getIs_vip() * 1000L;

                if ( expire >= System.currentTimeMillis() ){
                    // 未过期
                    holder.binding.userVipFlag.setVisibility(View.VISIBLE);
                    holder.binding.userName.setTextColor(Color.parseColor("#FFC107"));
                    holder.binding.userName.setShadowLayer(2,0,0,Color.parseColor("#FFC107"));
                }else{
                    // 过期
                    holder.binding.userVipFlag.setVisibility(View.GONE);
                }
            }

            // The avatar loads only when the URL is not the text "null", and Glide shows the
            // default icon while loading and on error.
            if ( !cainFunUser.getImg_url().equals("null")){
                Glide.with(context).load(cainFunUser.getImg_url())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.default_user_icon_black)
                        .error(R.drawable.default_user_icon_black)
                        .into(holder.binding.userAvatar);
            }


            // Each listener captures the position at bind time and passes it to the callback, and
            // with no callback set the taps do nothing.
            holder.binding.likeRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( callback == null ) return;
                    callback.onCommentLike(position);
                }
            });
            holder.binding.commentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( callback == null ) return;
                    callback.onContentClick(position);
                }
            });
            // Tapping the reply count opens the same screen as tapping the comment text.
            holder.binding.subCommentSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( callback == null ) return;
                    callback.onContentClick(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return this.mainCommentList.size();
        }

        /**
         * Events that rows send to the fragment. Although the interface is private, the outer
         * fragment can implement it because both are nested in the same top-level class.
         */
        private interface onCallback {
            void onCommentLike(int position);
            void onContentClick(int position);
        }

        /**
         * Holds the inflated row binding so onBindViewHolder can reach each view directly.
         */
        private class ViewHolder extends RecyclerView.ViewHolder{
            AdapterFragmentVideoCommentLayoutBinding binding;
            public ViewHolder(AdapterFragmentVideoCommentLayoutBinding binding){
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }


}
