/*
 * Shows one video's detail screen, keyed by the "video_id" intent extra, and handles the viewer's
 * actions on it. onCreate inflates the layout, which triggers onContentChanged; that method
 * validates the id, sizes the app bar, starts loadVideo and wires the listeners in onViewEvent.
 * loadVideo's server response fills the header and builds the detail and comment pages for the
 * ViewAdapter pager. The same response drives background tasks that refresh cached download rows
 * and the local viewing history. Download, recommend, comment and collection actions share one
 * login check, and every one except collection also checks the user's level; collection state is
 * re-read in every onResume.
 */
package com.prisatec.cainfun.activity.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.prisatec.cainfun.AppDatabase;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.activity.user.LoginActivity;
import com.prisatec.cainfun.activity.video.download.VideoDownloadListActivity;
import com.prisatec.cainfun.databinding.ActivityVideoIntroBinding;
import com.prisatec.cainfun.databinding.DialogActivityVideoIntroRecommendBinding;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.DownloadVideo;
import com.prisatec.cainfun.entity.room.VideoHistory;
import com.prisatec.cainfun.fragment.video.VideoCommentFragment;
import com.prisatec.cainfun.fragment.video.VideoDetailFragment;
import com.prisatec.cainfun.util.Base64Util;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.ObjectUtil;
import com.prisatec.cainfun.util.network.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoInfoActivity extends BaseActivity {

    /**
     * Taken from the application in onContentChanged; loadVideo's callback uses it for the
     * download and history tables.
     */
    private AppDatabase appDatabase;
    private ActivityVideoIntroBinding binding ;
    /**
     * Zero means the extra was missing, and onContentChanged then closes the screen.
     */
    private int videoId;
    private CainApplication cainApplication = CainApplication.getInstance();
    private VideoDetailFragment videoDetailFragment;
    private VideoCommentFragment videoCommentFragment;
    /**
     * Null until the detail response arrives; the poster click and the app bar title handler check
     * for that before use.
     */
    private Video video;
    /**
     * Filled by loadVideo with the detail page at index 0 and the comment page at index 1, then
     * handed to ViewAdapter by reference; the index-1 checks in the pager and tab listeners rely
     * on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Whether the server reports this video as collected by the user; set only by
     * loadCollectionStatus and used to choose between the "add" and "remove" request types.
     */
    private boolean isVideoCollection = false;

    /**
     * True while a collection change request is in flight, so repeated taps are ignored until its
     * callback clears it.
     */
    private boolean isChangeCollection = false;

    /**
     * True while a comment post is in flight; the callback clears it first, even on error, so a
     * failed send unlocks the button.
     */
    private boolean isSendingComment = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        binding = ActivityVideoIntroBinding.inflate(getLayoutInflater());
        // setContentView triggers onContentChanged, so all of the screen's setup in that method
        // runs here, with binding already assigned.
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // A missing extra yields the default 0, which is treated as an invalid request: a toast,
        // an error log and finish(). The return keeps the rest of setup from running on a closing
        // screen.
        videoId = getIntent().getIntExtra("video_id",0);
        Log.d("打开动漫介绍页 "+this.videoId);
        if(videoId==0){
            Toast.makeText(this,"非法请求",Toast.LENGTH_SHORT).show();
            Log.e("非法请求");
            finish();
            return;
        }


        setSupportActionBar(binding.videoIntroToolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar has just installed the toolbar, so the action bar exists here; the
        // up arrow is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // A single space instead of the video title leaves the expanded header untitled;
        // onOffsetChanged swaps in the real title only when the bar is fully collapsed.
        binding.videoIntroCollLayout.setTitle(" ");
        //设置还没收缩时状态下字体颜色
        binding.videoIntroCollLayout.setExpandedTitleColor(Color.WHITE);
        //设置收缩后Toolbar上字体的颜色
        binding.videoIntroCollLayout.setCollapsedTitleTextColor(Color.WHITE);

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) binding.videoIntroAppbar.getLayoutParams();
        // The app bar is 80% of the screen width tall, so on a 1080-pixel-wide screen it gets 864
        // pixels.
        lp.height = (int)(cainApplication.screenWidth*0.8);
        binding.videoIntroAppbar.setLayoutParams(lp);
        binding.videoTitle.setShadowLayer(6f, 0f, 0f, Color.WHITE);

        // The request runs asynchronously; views that depend on the video are filled in its
        // callback, and the pager is made visible only there.
        loadVideo(videoId);
        setStatusBarTextColor(STATUS_COLOR_WHITE);

        appDatabase = cainApplication.appDatabase;


        // Listeners are attached once per activity instance; several of them read video, which
        // stays null until loadVideo's response arrives.
        onViewEvent();
    }

    private void onViewEvent(){
        binding.videoPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poster can be tapped before the detail response arrives, and with no video
                // there is no image to enlarge.
                if(video==null){
                    return;
                }
                showBigPicture(video.getHorizontal_poster());
            }
        });
        //下载

        binding.videoIntroDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user or the account with id 10 is sent to LoginActivity; the same
                // test guards recommending, commenting, collecting and loadCollectionStatus.
                if(cainApplication.isLogin==false||cainApplication.cainFunUser.getId()==10){
                    Snackbar.make(binding.videoIntroRecommend,"请先完成登录", Snackbar.LENGTH_SHORT).show();
                    startActivity(new Intent(VideoInfoActivity.this, LoginActivity.class));
                    return;
                }


                // Users below level 2 cannot download; the same threshold gates recommending and
                // commenting.
                if(cainApplication.cainFunUser.getLevel()<2){
                    Snackbar.make(binding.videoIntroRecommend,"Lv2解锁下载功能，快去观看动漫提升等级吧~", Snackbar.LENGTH_SHORT).show();
                    return;
                }


                Intent intent = new Intent(VideoInfoActivity.this, VideoDownloadListActivity.class);
                // The whole Video object travels as an extra, so VideoDownloadListActivity gets
                // the details already loaded here.
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        binding.videoIntroRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cainApplication.isLogin==false||cainApplication.cainFunUser.getId()==10){
                    Snackbar.make(binding.videoIntroRecommend,"请先完成登录", Snackbar.LENGTH_SHORT).show();
                    startActivity(new Intent(VideoInfoActivity.this, LoginActivity.class));
                    return;
                }
                if(cainApplication.cainFunUser.getLevel()<2){
                    Snackbar.make(binding.videoIntroRecommend,"Lv2解锁推荐功能，快去观看动漫提升等级吧~", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // The dialog and its binding are built anew on each tap, and its buttons close
                // over this particular dialog.
                DialogActivityVideoIntroRecommendBinding dialogBinding = DialogActivityVideoIntroRecommendBinding.inflate(LayoutInflater.from(VideoInfoActivity.this),null,false);
                AlertDialog alertDialog = new AlertDialog.Builder(VideoInfoActivity.this).create();
                alertDialog.setView(dialogBinding.getRoot());

                dialogBinding.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An empty intro is replaced by the fixed text "VIDEO_INTRODUCE" before
                        // encoding, so the request always carries a value.
                        String recommendIntro = dialogBinding.recommendSubTitle.getText().toString();
                        if(recommendIntro==null||recommendIntro.isEmpty()){
                            recommendIntro="VIDEO_INTRODUCE";
                        }
                        Map<String,String> param = new HashMap<>();
                        param.put("video_id",""+video.getId());
                        param.put("user_id",""+cainApplication.cainFunUser.getId());
                        param.put("recommendIntro",Base64Util.encode(recommendIntro));

                        // The dialog is dismissed right after this call starts, without waiting
                        // for the reply; the server's msg field is shown in a snackbar later, and
                        // an error result shows nothing.
                        RequestUtil.post(VideoInfoActivity.this, ServerInfo.SERVLET_RECOMMEND_VIDEO, param, new RequestUtil.Callback() {
                            @Override
                            public void onResult(int code, Exception e, JSONObject jsonObject) {
                                if(code==RequestUtil.CALL_ERROR){
                                    return;
                                }
                                Snackbar.make(binding.videoIntroRecommend,jsonObject.getString("msg"), Snackbar.LENGTH_SHORT).show();
                            }
                        });

                        alertDialog.dismiss();
                    }
                });
                dialogBinding.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        });

        //评分
        binding.videRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The bar's star value is doubled into a ten-point score, e.g. 3.5 stars shows
                // "7.0分"; the same doubling is applied when a comment is posted.
                binding.videoRatingText.setText(rating*2+"分");
            }
        });
        //发送评论按钮
        binding.confirmSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while an earlier post is pending, so one comment is not sent twice.
                if(isSendingComment){
                    return;
                }
                if(!(cainApplication.isLogin&&cainApplication.cainFunUser.getId()!=10)){
                    Toast.makeText(VideoInfoActivity.this,"请先完成登录",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VideoInfoActivity.this, LoginActivity.class));
                    return;
                }

                if(cainApplication.cainFunUser.getLevel()<2){
                    Snackbar.make(binding.confirmSend,"Lv2解锁评论功能，快去观看动漫提升等级吧~", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // A can_comment value of 0 marks an account barred from commenting, and the post
                // is refused locally.
                if(cainApplication.cainFunUser.getCan_comment()==0){
                    Snackbar.make(binding.confirmSend,"当前帐号已被禁止发送评论", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // The text is trimmed, so input made only of spaces counts as empty.
                String commentText = binding.inputComment.getText().toString().trim();
                if(commentText.isEmpty()){
                    Snackbar.make(binding.confirmSend,"评论内容不能为空", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                Map<String,String> mapCommentParam = new HashMap<>();
                mapCommentParam.put("user_id",""+cainApplication.cainFunUser.getId());
                mapCommentParam.put("content", Base64Util.encode(commentText));
                mapCommentParam.put("video_id",""+video.getId());
                // The rating is doubled and truncated to an int, e.g. 4.5 stars sends score 9 and
                // 3 stars sends 6.
                mapCommentParam.put("score",""+(int)(binding.videRatingBar.getRating()*2));
                // terr carries the province from the user's IP lookup, encoded with Base64Util
                // like the content.
                mapCommentParam.put("terr",Base64Util.encode(cainApplication.userIpAddress.getProv()));

                isSendingComment = true;

                RequestUtil.post(VideoInfoActivity.this, ServerInfo.SERVLET_VIDEO_COMMENT, mapCommentParam, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int code, Exception e, JSONObject jsonObject) {
                        isSendingComment = false;
                        if(code==RequestUtil.CALL_ERROR){
                            return;
                        }
                        // The server message is shown for any non-error response, but the input is
                        // reset only when the body's code is 200; otherwise the typed text is kept
                        // for another try.
                        Toast.makeText(VideoInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        if(jsonObject.containsKey("code")==false||jsonObject.getIntValue("code")!=200){
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(binding.inputComment.getWindowToken(), 0);
                        binding.videoWriteCommentRoot.setVisibility(View.GONE);
                        binding.inputComment.setText("");
                        // The rating returns to 5 stars, a score of 10, ready for the next
                        // comment.
                        binding.videRatingBar.setRating(5);

                        // Reloads the comment list so the new comment shows; the fragment exists
                        // only after loadVideo's callback has built it.
                        if(videoCommentFragment!=null)
                        videoCommentFragment.reflushComment();
                    }
                });
            }
        });
        //点击评论时，出现编辑
        binding.videoIntroWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the editor needs a login, but the level and can_comment checks happen
                // only at send time.
                if(!(cainApplication.isLogin&&cainApplication.cainFunUser.getId()!=10)){
                    Toast.makeText(VideoInfoActivity.this,"请先完成登录",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VideoInfoActivity.this, LoginActivity.class));
                    return;
                }
                //显示出来
                binding.videoWriteCommentRoot.setVisibility(View.VISIBLE);
                //弹出键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Both calls ask the input method to show the keyboard; focus then moves to the
                // comment field so typing goes there.
                imm.showSoftInput(binding.inputComment, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
                binding.inputComment.requestFocus();
            }
        });

        binding.videoWriteCommentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping outside the writing area closes the editor and its keyboard without
                // clearing the typed text.
                imm.hideSoftInputFromWindow(binding.inputComment.getWindowToken(), 0);
                binding.videoWriteCommentRoot.setVisibility(View.GONE);
            }
        });
        // Consumes clicks so they don't reach the dismissing root view
        binding.commentWriteAreaRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        binding.introViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Pager and tabs update each other: swiping selects the matching tab, and
                // selecting a tab moves the pager. The write-comment button shows only on page 1,
                // the comment fragment.
                binding.tabLayout.getTabAt(pos).select();
                if(pos==1){
                    binding.videoIntroWriteComment.setVisibility(View.VISIBLE);
                }else{
                    binding.videoIntroWriteComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Mirrors onPageSelected, so the write-comment button follows the selected page
                // whichever control changed first.
                binding.introViewPager.setCurrentItem(tab.getPosition());
                if(tab.getPosition()==1){
                    binding.videoIntroWriteComment.setVisibility(View.VISIBLE);
                }else{
                    binding.videoIntroWriteComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        //点击收藏
        binding.videoIntroCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while a change request is pending is ignored.
                if(isChangeCollection){
                    return;
                }
                if(!(cainApplication.isLogin&&cainApplication.cainFunUser.getId()!=10)){
                    Toast.makeText(VideoInfoActivity.this,"请先完成登录",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VideoInfoActivity.this, LoginActivity.class));
                    return;
                }
                Map<String,String> param = new HashMap<>();
                param.put("userId",""+cainApplication.cainFunUser.getId());
                param.put("videoId",""+videoId);
                // The request type comes from the last status the server reported: "remove" if
                // collected, "add" otherwise.
                param.put("type",isVideoCollection?"remove":"add");
                isChangeCollection = true;
                RequestUtil.post(VideoInfoActivity.this, ServerInfo.SERVLET_USER_VIDEO_COLLECTION, param, new RequestUtil.Callback() {
                    @Override
                    public void onResult(int resultCode, Exception e, JSONObject object) {
                        isChangeCollection = false;
                        if(resultCode==RequestUtil.CALL_ERROR){
                            return;
                        }
                        // The status is re-read from the server rather than flipped locally. The
                        // snackbar text is chosen from isVideoCollection as it stands when this
                        // callback runs; loadCollectionStatus changes that flag only when its own
                        // response arrives.
                        loadCollectionStatus();
                        Snackbar.make(binding.videoIntroCollection,isVideoCollection?"取消收藏":"收藏成功", Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        });
        binding.videoIntroAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses;
                // its absolute value equals getTotalScrollRange only when the bar is fully
                // collapsed, and only then is the video title shown.
                int abs = Math.abs(verticalOffset);
                if(abs==appBarLayout.getTotalScrollRange()){
                    // Before the detail response there is no title to show, so the header keeps
                    // its blank title.
                    if(video == null){
                        return;
                    }
                    //collapse
                    binding.videoIntroCollLayout.setTitle(video.getTitle());
                }else if(verticalOffset == 0 ){
                    binding.videoIntroCollLayout.setTitle(" ");
                    //expanded
                }else{
                    binding.videoIntroCollLayout.setTitle(" ");
                    //middle
                }
            }
        });
    }
    /**
     * Fetches the detail for videoId and, on success, fills the screen and updates local storage.
     * A CALL_ERROR result returns at once, leaving the loading view up and the pager unbuilt.
     */
    private void loadVideo(int videoId){
        Map<String,String> param = new HashMap<>();
        param.put("videoId",""+videoId);

        RequestUtil.post(VideoInfoActivity.this, ServerInfo.SERVLET_VIDEOS_DETAIL, param, new RequestUtil.Callback() {
            @Override
            public void onResult(int resultCode, Exception e, JSONObject object) {
                if(resultCode==RequestUtil.CALL_ERROR){
                    return;
                }
                // The "data" object becomes the Video used by every later step here and by the
                // listeners in onViewEvent.
                video = object.getJSONObject("data").toJavaObject(Video.class);


                // The database work goes to cainApplication.execute instead of running in this
                // callback. Every saved download row for this video gets the fresh JSON; inside
                // the loop the name video refers to each DownloadVideo row, not the field.
                cainApplication.execute(() -> {

                    String videoJson = ObjectUtil.onBeanToJSON(video).toJSONString();
                    List<DownloadVideo> videos = appDatabase.downloadVideoDao().getDownloadVideoByVideoId(video.getId());
                    for (DownloadVideo video : videos) {
                        video.videoJson = videoJson;
                        appDatabase.downloadVideoDao().update(video);
                    }
                });

                SharedPreferences.Editor editor = cainApplication.editor;
                // The raw data object is stored under LastVideoJson, and commit writes it
                // synchronously before the method continues.
                editor.putString("LastVideoJson",object.getJSONObject("data").toString());
                editor.commit();

                binding.videoTitle.setText(video.getTitle());
                binding.videoYear.setText(video.getYear());
                binding.videoArea.setText(video.getRegion());
                binding.videoNote.setText(video.getNote());
                //load poster
                Glide.with(VideoInfoActivity.this).load(video.getHorizontal_poster()).priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.cain_nopicture_placeholder)
                        .error(R.drawable.cain_nopicture_placeholder)
                        .into(binding.videoPoster);

                // The loading view is hidden only on success, after the header has been filled.
                binding.introLoading.setVisibility(View.GONE);
                //add fragment
                binding.introViewPager.setVisibility(View.VISIBLE);

                // Each success builds new fragments from the loaded video; the comment fragment
                // reports its count back, so with 12 comments tab 1 reads " 评论(12) ".
                videoDetailFragment = new VideoDetailFragment(video);
                videoCommentFragment = new VideoCommentFragment(video, new VideoCommentFragment.onCommentCallback() {
                    @Override
                    public void onCommentSize(int commentSize) {
                        binding.tabLayout.getTabAt(1).setText(" 评论("+commentSize+") ");
                    }
                });

                // Order matters: index 0 holds the details and index 1 the comments, which the tab
                // label and the listeners' position checks assume.
                fragmentList.add(videoDetailFragment);
                fragmentList.add(videoCommentFragment);

                binding.tabLayout.setClickable(true);


                // The adapter receives fragmentList itself, so its page count is the list's size
                // at the time the pager asks.
                binding.introViewPager.setAdapter(new ViewAdapter(getSupportFragmentManager(), fragmentList));


                // Local history is written only when this login test fails, that is, for a
                // logged-out user or the account with id 10.
                if(!(cainApplication.isLogin&&cainApplication.cainFunUser.getId()!=10)){
                    cainApplication.execute(new Runnable() {
                        @Override
                        public void run() {

                            // An existing entry for this video has its time and JSON refreshed, so
                            // it is updated rather than duplicated; otherwise a new row is
                            // inserted with the current time.
                            if(appDatabase.videoHistoryDao().exists(video.getId())){
                                VideoHistory oldHistory = appDatabase.videoHistoryDao().getVideoHistory(video.getId());
                                oldHistory.createTime = System.currentTimeMillis();
                                oldHistory.videoJson = JSONObject.toJSONString(video);
                                appDatabase.videoHistoryDao().update(oldHistory);
                            }else{
                                VideoHistory videoHistory = new VideoHistory();
                                videoHistory.videoId = video.getId();
                                videoHistory.videoJson = JSONObject.toJSONString(video);
                                videoHistory.createTime = System.currentTimeMillis();
                                appDatabase.videoHistoryDao().insert(videoHistory);
                            }

                        }
                    });
                }

                // The extra controls appear only after a successful load.
                binding.videoIntroAdditionRoot.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Asks the server whether this video is in the user's collection and updates isVideoCollection
     * and the collection icon. For a logged-out user or id 10 it does nothing and leaves the flag
     * as it was.
     */
    private void loadCollectionStatus(){
        if(cainApplication.isLogin==false|| cainApplication.cainFunUser.getId()==10)
            return;

        // userId and videoId go in the query string, read at call time from the current user and
        // the field.
        RequestUtil.get(VideoInfoActivity.this, ServerInfo.SERVLET_USER_VIDEO_COLLECTION+"?userId="+cainApplication.cainFunUser.getId()+"&videoId="+videoId, new RequestUtil.Callback() {
            @Override
            public void onResult(int resultCode, Exception e, JSONObject jsonObject) {
                if(resultCode==RequestUtil.CALL_ERROR){
                    return;
                }
                // The icon follows the flag just stored: the active image when collected, the
                // normal one otherwise.
                isVideoCollection = jsonObject.getBoolean("isCollection");
                if(isVideoCollection){
                    binding.videoIntroCollectionImg.setImageResource(R.drawable.icon_video_collect_active);
                }else{
                    binding.videoIntroCollectionImg.setImageResource(R.drawable.icon_video_collect_normal);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and each time the screen returns, e.g. after LoginActivity, so the
        // collection state reflects the current login.
        loadCollectionStatus();
    }

    /**
     * Serves pages straight from the list it was given, so pager positions match list indices.
     */
    private class ViewAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        public ViewAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }
        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the toolbar's up arrow is acted on, and it closes the screen; true is returned for
        // every item, marking each as handled.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
