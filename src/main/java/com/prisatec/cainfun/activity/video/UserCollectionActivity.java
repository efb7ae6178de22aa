/*
 * Shows the logged-in user's collected videos in one of two RecyclerViews, a three-column
 * staggered card grid or a one-column table, both backed by the same videoList. onCreate inflates
 * the binding and calls setContentView, which triggers onContentChanged; that is where the
 * adapters, layout managers and the four slide animations are set up, and where onViewEvent wires
 * the clicks. Each onResume calls loadCollection, which empties the list and fetches it again from
 * the server. A toggle button swaps the two lists by sliding one out and the other in, and
 * isNormalList records which one is in front.
 */
package com.prisatec.cainfun.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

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
import com.prisatec.cainfun.databinding.ActivityUserCollectionBinding;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

public class UserCollectionActivity extends BaseActivity {
    private ActivityUserCollectionBinding binding;
    private CainApplication cainApplication=CainApplication.getInstance();
    /**
     * Both adapters hold this one list, so each change to it has to be followed by
     * notifyDataSetChanged on both of them, as loadCollection does.
     */
    private List<Video> videoList=new ArrayList<>();
    private VideoCardAdapter videoCardAdapter;//卡片样式适配器
    private TableVideoCardAdapter tableVideoCardAdapter;//表样式适配器

    /**
     * True while the card grid is in front; the toggle listener reads it to choose which animation
     * pair to run, then flips it.
     */
    private boolean isNormalList=true;

    /**
     * Offsets are fractions of the parent's width: this one starts a full width to the right (1)
     * and ends at its laid-out place (0), so the table slides in from the right edge.
     */
    private TranslateAnimation tableEnter=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,1,
            Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,0,
            Animation.RELATIVE_TO_PARENT,0);//普通样式转表样式(进入)
    /**
     * Moves the card grid from its place to one width left; its end listener sets it GONE, because
     * a translate animation only moves the drawing and leaves the view where it was laid out.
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
     * Slides the table out to the right; its end listener hides it once it is off screen.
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
        binding= ActivityUserCollectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs from inside setContentView in onCreate, so both adapters exist before the first
        // onResume calls loadCollection.
        videoCardAdapter=new VideoCardAdapter(this,videoList);
        tableVideoCardAdapter=new TableVideoCardAdapter(this,videoList);
        binding.collectionListNormal.setAdapter(videoCardAdapter);
        binding.collectionTableList.setAdapter(tableVideoCardAdapter);
        // The card view lays items out in three vertical staggered columns; the table view uses a
        // single vertical column.
        binding.collectionListNormal.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        binding.collectionTableList.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL,false));

        // All four slides last 300 ms, the same as the toggle icon's rotation, so the icon turn
        // and the list swap end together.
        tableEnter.setDuration(300);
        normalExit.setDuration(300);
        normalExit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.collectionListNormal.setVisibility(View.GONE);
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
                binding.collectionTableList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        onViewEvent();
    }

    private void onViewEvent(){
        binding.collectionToolbar.setBackListener(new CommonToolbar.onBackListener() {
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
                Intent intent=new Intent(UserCollectionActivity.this, VideoInfoActivity.class);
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
                Intent intent=new Intent(UserCollectionActivity.this,VideoInfoActivity.class);
                intent.putExtra("video_id",videoList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        //改变列表
        binding.collectionChangeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going to the table the icon turns from 0 to 180 degrees, going back it turns
                // from 180 to 0; setFillAfter keeps it at the end angle between taps.
                float fromDegrees=isNormalList?0:180f;
                float toDegrees=isNormalList?180f:0;
                RotateAnimation rotateAnimation=new
                        RotateAnimation(fromDegrees, toDegrees,
                        Animation.RELATIVE_TO_SELF,0.5f,
                        Animation.RELATIVE_TO_SELF,0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setFillAfter(true);
                binding.collectionChangeList.startAnimation(rotateAnimation);

                // The incoming list is made VISIBLE and brought to the front before its slide
                // starts, so it draws over the outgoing list, which its exit listener sets GONE
                // after 300 ms.
                if(isNormalList){
                    //转表
                    binding.collectionTableList.setVisibility(View.VISIBLE);
                    binding.collectionTableList.bringToFront();
                    binding.collectionTableList.startAnimation(tableEnter);
                    binding.collectionListNormal.startAnimation(normalExit);
                }else {
                    //转普通
                    binding.collectionListNormal.setVisibility(View.VISIBLE);
                    binding.collectionListNormal.bringToFront();
                    binding.collectionListNormal.startAnimation(normalEnter);
                    binding.collectionTableList.startAnimation(tableExit);
                }
                // Flipped as soon as the animations start, not when they end, so a second tap
                // during a slide starts the opposite swap.
                isNormalList=!isNormalList;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from a video's page refetches the whole
        // collection.
        loadCollection();
    }

    private void loadCollection(){
        // The list is cleared before the request returns, and both views are told at once, so no
        // stale row stays on screen while it loads.
        videoList.clear();
        videoCardAdapter.notifyDataSetChanged();
        tableVideoCardAdapter.notifyDataSetChanged();
        // Only a logged-in user whose id is not 10 is queried; anyone else gets an error log and
        // toast and the activity closes.
        if (cainApplication.isLogin&&cainApplication.cainFunUser.getId()!=10){
            RequestUtil.get(this, ServerInfo.SERVLET_USER_VIDEO_COLLECTION+"?userId="+
                    cainApplication.cainFunUser.getId()+"&videoId=all", new RequestUtil.Callback() {
                @Override
                public void onResult(int code, Exception e, JSONObject object) {
                    // A code of 0 only hides the loading indicator (RequestUtil has already shown
                    // why), and the list stays empty.
                    if(code==RequestUtil.CALL_ERROR){
                        binding.collectionLoad.setVisibility(View.GONE);
                        return;
                    }
                    // The loop runs from the last element down, so the list holds the server's
                    // order reversed: data [A, B, C] becomes [C, B, A].
                    JSONArray jsonArray=object.getJSONArray("data");
                    for(int i=jsonArray.size()-1;i>=0;i--){
                        Video video= jsonArray.getJSONObject(i).toJavaObject(Video.class);
                        videoList.add(video);
                    }
                    videoCardAdapter.notifyDataSetChanged();
                    tableVideoCardAdapter.notifyDataSetChanged();
                    binding.collectionLoad.setVisibility(View.GONE);
                }
            });
        }else {
            Log.e("非法请求");
            Toast.makeText(this,"非法请求",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
