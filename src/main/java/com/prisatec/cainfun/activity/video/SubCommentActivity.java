/*
 * Shows one main comment passed in through the intent together with the replies beneath it, and
 * lets a signed-in user post a reply. onCreate inflates the view binding, and setContentView
 * triggers onContentChanged, which reads the main comment, fills the header, attaches the adapter,
 * wires the listeners and starts the first load. loadSubComment empties the shared subCommentList
 * and refills it from a GET response; the adapter holds the same list object, so a
 * notifyDataSetChanged call is enough to redraw it. Sending a reply posts Base64Util-encoded
 * content and region, and a body code of 200 closes the write panel and reloads the list. The
 * isSendingComment flag blocks a second post until the first callback returns.
 */
package com.prisatec.cainfun.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.ActivitySubCommentBinding;
import com.prisatec.cainfun.databinding.AdapterActivitySubCommentLayoutBinding;
import com.prisatec.cainfun.entity.CainFunUser;
import com.prisatec.cainfun.entity.MainComment;
import com.prisatec.cainfun.entity.SubComment;
import com.prisatec.cainfun.util.Base64Util;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubCommentActivity extends BaseActivity {
    private ActivitySubCommentBinding binding;
    private MainComment mainComment;
    /**
     * Formats millisecond timestamps as year-month-day for the main comment header; the adapter
     * keeps its own instance with the same pattern.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The same list object is handed to the adapter, so everything loadSubComment clears or adds
     * is exactly what the RecyclerView shows.
     */
    private List<SubComment> subCommentList = new ArrayList<>();
    private CainApplication cainApplication = CainApplication.getInstance();
    private SubCommentAdapter subCommentAdapter;
    /**
     * Set when the panel is opened from a reply tap, so closing the panel knows to drop the
     * prefilled reply prefix.
     */
    private boolean isReplyUser = false;
    /**
     * True from the moment a POST is sent until its callback runs; while true, taps on the send
     * button do nothing.
     */
    private boolean isSendingComment = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubCommentBinding.inflate(getLayoutInflater());
        // binding must be assigned before this call, because setContentView leads the framework to
        // call onContentChanged, which dereferences binding straight away.
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // finish() does not end this method, so the return below is what keeps the rest of the
        // setup from running with a null comment.
        mainComment = (MainComment) getIntent().getSerializableExtra("main_comment");
        if(mainComment == null){
            finish();
            Log.e("非法访问");
            Toast.makeText(this,"非法请求",Toast.LENGTH_SHORT).show();
            return;
        }
        binding.toolBar.setTitle("返回");
        CainFunUser cainFunUser = mainComment.getCainFunUser();
        // create_time arrives as a string of digits holding epoch milliseconds; Long.parseLong
        // throws on anything non-numeric.
        binding.sendTime.setText(simpleDateFormat.format(new Date(Long.parseLong(mainComment.getCreate_time()))));
        binding.senderIpTerr.setText("IP属地："+mainComment.getTerr());
        binding.commentContent.setText(mainComment.getContent().replace("ReturnTag","\n"));
        binding.videoScore.setText(mainComment.getScore() + "");
        // The bar shows half the score, so a score of 8 appears as 4 stars next to the raw 8 in
        // the text view.
        binding.ratingBar.setRating(mainComment.getScore() / 2);

        binding.UIDText.setText("UID "+cainFunUser.getId());
        binding.userName.setText(cainFunUser.getName());
        binding.userLevel.setText("Lv." + cainFunUser.getLevel());
        // Levels 1 to 6 each have their own badge drawable; any other level keeps the layout's
        // default background and only the text changes.
        switch (cainFunUser.getLevel()){
            case 1 : binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_1); break;
            case 2 : binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_2); break;
            case 3 : binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_3); break;
            case 4 : binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_4); break;
            case 5 : binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_5); break;
            case 6 : binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_6); break;
            default:break;
        }
        // A value of exactly 1 always shows the VIP look; any other value is read as an expiry in
        // seconds and scaled by 1000L in long arithmetic to compare with the current milliseconds,
        // so 0 or a past time hides the flag.
        if(cainFunUser.getIs_vip() == 1){
            binding.userVipFlag.setVisibility(View.VISIBLE);
            binding.userName.setTextColor(Color.parseColor("#FFC107"));
            binding.userName.setShadowLayer(2f, 0f, 0f, Color.parseColor("#FFC107"));
        }else if(cainFunUser.getIs_vip()*1000L >= System.currentTimeMillis()){
            binding.userVipFlag.setVisibility(View.VISIBLE);
            binding.userName.setTextColor(Color.parseColor("#FFC107"));
            binding.userName.setShadowLayer(2f, 0f, 0f, Color.parseColor("#FFC107"));
        }else{
            binding.userVipFlag.setVisibility(View.GONE);
        }
        // The avatar is only requested when the URL is not the literal text "null"; otherwise the
        // layout's default image stays.
        if(!cainFunUser.getImg_url().equals("null")){
            Glide.with(this)
                    .load(cainFunUser.getImg_url())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_user_icon_black)
                    .error(R.drawable.default_user_icon_black)
                    .into(binding.userAvatar);
        }
        // The adapter has to exist before onViewEvent, which registers the row click listener on
        // it.
        subCommentAdapter = new SubCommentAdapter(this,subCommentList);
        binding.subCommentList.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        binding.subCommentList.setAdapter(subCommentAdapter);
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#0071fe"));
        onViewEvent();
        loadSubComment();
    }

    /**
     * Starts the spinner, empties the list, and fills it again when the GET for this comment's
     * replies returns.
     */
    private void loadSubComment(){
        binding.refreshLayout.setRefreshing(true);
        // Clearing first makes a reload replace the old rows instead of appending the new ones
        // after them; the adapter is told at once, so no stale row stays tappable meanwhile.
        subCommentList.clear();
        subCommentAdapter.notifyDataSetChanged();
        RequestUtil.get(this,
                ServerInfo.SERVLET_SUB_COMMENT + "?comment_id=" + mainComment.getComment_id(),
                new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception exception, JSONObject object) {
                        // The spinner is stopped before any check, so it also stops when the
                        // request fails.
                        binding.refreshLayout.setRefreshing(false);
                        // A code of 0 returns here, leaving the list as it was cleared and the
                        // empty-state text unchanged.
                        if(code == RequestUtil.CALL_ERROR) return;
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Each array item carries a "comment" and a "user" object; the user is
                        // attached to the comment so a row can render both from one SubComment.
                        for(int i = 0 ; i < jsonArray.size() ; i ++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SubComment subComment = jsonObject.getJSONObject("comment").toJavaObject(SubComment.class);
                            CainFunUser cainFunUser = jsonObject.getJSONObject("user").toJavaObject(CainFunUser.class);
                            subComment.setCainFunUser(cainFunUser);
                            subCommentList.add(subComment);
                        }
                        subCommentAdapter.notifyDataSetChanged();
                        // The empty-state text shows only when the response held no replies.
                        if(subCommentList.size() == 0){
                            binding.videoNoCommentText.setVisibility(View.VISIBLE);
                        }else{
                            binding.videoNoCommentText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Wires the send button, row taps, the write button, the panel overlay, pull-to-refresh and
     * the toolbar back action.
     */
    private void onViewEvent(){
        binding.confirmSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps while a previous POST has not yet returned.
                if(isSendingComment) return;
                // Users who are not signed in, or whose id is 10, are sent to LoginActivity
                // instead of posting.
                if(!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10){
                    Toast.makeText(SubCommentActivity.this,"请先完成登录",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SubCommentActivity.this, LoginActivity.class));
                    return;
                }
                // Posting needs level 2 or more, and an account whose can_comment is 0 is refused;
                // both cases only show a Snackbar.
                if(cainApplication.cainFunUser.getLevel() < 2){
                    Snackbar.make(binding.confirmSend, "Lv2解锁评论功能，快去观看动漫提升等级吧~", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if(cainApplication.cainFunUser.getCan_comment() == 0){
                    Snackbar.make(binding.confirmSend, "当前帐号已被禁止发送评论", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Trimming means input of only spaces or newlines counts as empty and is rejected
                // below.
                String content = binding.inputComment.getText().toString().trim();
                if(content.isEmpty()){
                    Snackbar.make(binding.confirmSend, "评论内容不能为空", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("user_id",""+cainApplication.cainFunUser.getId());
                params.put("comment_id",""+mainComment.getComment_id());
                // The content and the province from userIpAddress are both encoded with Base64Util
                // before being sent as form parameters.
                params.put("content", Base64Util.encode(content));
                params.put("terr",Base64Util.encode(cainApplication.userIpAddress.getProv()));
                // Set just before the request; the callback clears it first, whatever the result,
                // so a failed request does not lock the button.
                isSendingComment = true;
                RequestUtil.post(SubCommentActivity.this,
                        ServerInfo.SERVLET_SUB_COMMENT,
                        params,
                        new RequestUtil.Callback() {
                            @Override
                            public void onResult(int code, Exception exception, JSONObject object) {
                                isSendingComment = false;
                                if(code == RequestUtil.CALL_ERROR) return;
                                // The server's msg is shown for every answer, but only a body code
                                // of 200 closes the panel, clears the input and reloads.
                                Toast.makeText(SubCommentActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                                if(object.containsKey("code") && object.getIntValue("code") == 200){
                                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(binding.inputComment.getWindowToken(),0);
                                    binding.videoWriteCommentRoot.setVisibility(View.GONE);
                                    binding.inputComment.setText("");
                                    loadSubComment();
                                }
                            }
                        });
            }
        });
        // Tapping a reply row opens the write panel prefilled with a reply prefix and that row
        // author's name.
        subCommentAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                // The flag is set before the sign-in check, and users who are not signed in get no
                // prompt here; the tap simply ends.
                isReplyUser = true;
                if(!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10){
                    return;
                }
                binding.videoWriteCommentRoot.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is asked for twice, once through showSoftInput and once through
                // toggleSoftInput.
                imm.showSoftInput(binding.inputComment, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                binding.inputComment.setText("回复 @"+subCommentList.get(position).getCainFunUser().getName()+"：");
                // Moving the cursor to the end of the prefix lets the user type straight after it.
                binding.inputComment.setSelection(binding.inputComment.getText().toString().length());
                binding.inputComment.requestFocus();
            }

            // Long presses on a reply have no action.
            @Override
            public void onLongClick(int position) {

            }
        });
        // Opens an empty write panel; here a signed-out user is told to sign in and sent to
        // LoginActivity.
        binding.videoIntroWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cainApplication.isLogin || cainApplication.cainFunUser.getId() == 10) {
                    Toast.makeText(SubCommentActivity.this,"请先完成登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SubCommentActivity.this, LoginActivity.class));
                    return;
                }
                binding.videoWriteCommentRoot.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.inputComment, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                binding.inputComment.requestFocus();
            }
        });
        // Tapping the panel overlay closes it and hides the keyboard; a reply prefix is wiped,
        // while text typed after the write button stays for next time.
        binding.videoWriteCommentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isReplyUser){
                    isReplyUser = false;
                    binding.inputComment.setText("");
                    binding.inputComment.setSelection(0);
                }
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.inputComment.getWindowToken(),0);
                binding.videoWriteCommentRoot.setVisibility(View.GONE);
            }
        });
        // An empty listener still makes this view clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        binding.commentWriteAreaRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Pull-to-refresh reruns the same load, which clears and refetches the whole list.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSubComment();
            }
        });
        // The toolbar back action closes this screen.
        binding.toolBar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * Static, so it keeps no hidden reference to the activity; it reads rows from the list it is
     * given and reports taps through onRecyclerListener.
     */
    private static class SubCommentAdapter extends RecyclerView.Adapter<SubCommentAdapter.ViewHolder>{
        private Context context;
        private List<SubComment> subCommentList;
        private onRecyclerListener onRecyclerListener;
        /**
         * A separate formatter from the activity's, with the same year-month-day pattern.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        public SubCommentAdapter(Context context, List<SubComment> subCommentList){
            this.context = context;
            this.subCommentList = subCommentList;
        }

        public onRecyclerListener getOnRecyclerListener() {
            return onRecyclerListener;
        }

        public void setOnRecyclerListener(onRecyclerListener onRecyclerListener) {
            this.onRecyclerListener = onRecyclerListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AdapterActivitySubCommentLayoutBinding binding = AdapterActivitySubCommentLayoutBinding.inflate(LayoutInflater.from(context),parent,false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each bound holder is marked not recyclable, so RecyclerView will not reuse it for
            // another row.
            holder.setIsRecyclable(false);
            SubComment subComment = subCommentList.get(position);
            CainFunUser cainFunUser = subComment.getCainFunUser();

            // Same epoch-millisecond parsing as the header; a non-numeric create_time throws
            // during binding.
            holder.binding.sendTime.setText(simpleDateFormat.format(new Date(Long.parseLong(subComment.getCreate_time()))));
            holder.binding.senderIpTerr.setText("IP属地："+subComment.getTerr());
            holder.binding.commentContent.setText(subComment.getContent().replace("ReturnTag","\n"));

            holder.binding.UIDText.setText("UID "+cainFunUser.getId());
            holder.binding.userName.setText(cainFunUser.getName());
            holder.binding.userLevel.setText("Lv." + cainFunUser.getLevel());
            // Badge and VIP rules match the main comment header: levels 1 to 6 get their own
            // drawable, and is_vip is either 1 or an expiry in seconds.
            switch (cainFunUser.getLevel()){
                case 1 : holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_1); break;
                case 2 : holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_2); break;
                case 3 : holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_3); break;
                case 4 : holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_4); break;
                case 5 : holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_5); break;
                case 6 : holder.binding.userLevel.setBackgroundResource(R.drawable.cainfun_user_level_6); break;
                default:break;
            }
            if(cainFunUser.getIs_vip() == 1){
                holder.binding.userVipFlag.setVisibility(View.VISIBLE);
                holder.binding.userName.setTextColor(Color.parseColor("#FFC107"));
                holder.binding.userName.setShadowLayer(2f, 0f, 0f, Color.parseColor("#FFC107"));
            }else if(cainFunUser.getIs_vip()*1000L >= System.currentTimeMillis()){
                holder.binding.userVipFlag.setVisibility(View.VISIBLE);
                holder.binding.userName.setTextColor(Color.parseColor("#FFC107"));
                holder.binding.userName.setShadowLayer(2f, 0f, 0f, Color.parseColor("#FFC107"));
            }else{
                holder.binding.userVipFlag.setVisibility(View.GONE);
            }
            // The avatar loads with the given Context only when the URL is not the literal "null".
            if(!cainFunUser.getImg_url().equals("null")){
                Glide.with(context)
                        .load(cainFunUser.getImg_url())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.default_user_icon_black)
                        .error(R.drawable.default_user_icon_black)
                        .into(holder.binding.userAvatar);
            }
            // The position captured at bind time is what the activity later uses to index
            // subCommentList for the reply prefix.
            holder.binding.subCommentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, taps on a row are ignored.
                    if(onRecyclerListener == null) return;
                    onRecyclerListener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the row count follows every clear and add made by the
            // activity.
            return subCommentList.size();
        }

        /**
         * Holds the inflated row binding so onBindViewHolder can reach the row's views directly.
         */
        private class ViewHolder extends RecyclerView.ViewHolder{
            AdapterActivitySubCommentLayoutBinding binding;
            public ViewHolder(@NonNull AdapterActivitySubCommentLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
