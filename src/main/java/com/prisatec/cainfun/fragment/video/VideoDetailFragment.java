/*
 * Shows one video's details: its label, indented introduction and score, a horizontal strip and a
 * three-column sliding panel of episodes, and a strip of similar videos. Two GET requests fill the
 * episode list and the similar-video list, and the adapters read directly from those lists.
 * Picking an episode in either list runs a background task that stores its sort value and position
 * for this video id in the local database, then posts to the view to open the player. onResume
 * reads that stored record back to restore the selected position in both episode lists. Tapping a
 * similar video opens its info screen and finishes the current activity.
 */
package com.prisatec.cainfun.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;
import com.prisatec.cainfun.activity.video.VideoPlayActivity;
import com.prisatec.cainfun.adapter.FixVideoCardAdapter;
import com.prisatec.cainfun.adapter.FullPlayLineAdapter;
import com.prisatec.cainfun.adapter.PlayLineAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.FragmentVideoDetailBinding;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.VideoLastPlayLine;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailFragment extends Fragment {
    private FragmentVideoDetailBinding binding;
    private PlayLineAdapter playLineAdapter;
    private FullPlayLineAdapter fullPlayLineAdapter;
    private FixVideoCardAdapter videoCardAdapter;

    /**
     * Application singleton that supplies the executor, the database, shared preferences and the
     * current user used below.
     */
    private CainApplication cainApplication=CainApplication.getInstance();
    /**
     * Route value from the episode response; stays 0 until loadPlayLine succeeds and is forwarded
     * to the player as "play_line_route".
     */
    private int playLineRoute=0;
    /**
     * One list backs both episode adapters, so a single addAll followed by notifying both adapters
     * updates both views; click positions index into it.
     */
    private List<PlayLine> playLineList=new ArrayList<>();
    private List<Video> similarVideoList=new ArrayList<>();
    private Video video;
    /**
     * Set true when the episode panel slides in and false when it slides out.
     */
    private boolean isFullPlayLineShow=false;

    /**
     * Slides a view from one parent height below its place (y fraction 1.0) up to its resting
     * place (0.0); x stays at 0.
     */
    private TranslateAnimation enterAnimation = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
            0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
            TranslateAnimation.RELATIVE_TO_PARENT,0.0f);
    /**
     * The reverse of the enter slide: from the resting place (0.0) down by one parent height
     * (1.0).
     */
    private TranslateAnimation exitAnimation = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
            0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT,1.0f);

    /**
     * Rebuilds the video from the JSON stored under "LastVideoJson" in shared preferences, parsed
     * with fastjson into a Video.
     */
    public VideoDetailFragment(){
        video=JSONObject.parseObject(cainApplication.sharedPreferences.getString("LastVideoJson",""))
                .toJavaObject(Video.class);
    }

    public VideoDetailFragment(Video video){
        this.video=video;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding=FragmentVideoDetailBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The database lookup runs on the application's executor rather than the main thread; if
        // no record exists for this video the selection is left unchanged.
        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                VideoLastPlayLine videoLastPlayLine=cainApplication.appDatabase.videoLastPlayLineDao()
                        .getVideoLastPlayLine(video.getId());
                if (videoLastPlayLine==null){
                    return;
                }
                // 经视图回到主线程：离开界面后 getActivity() 为空，视图也不再附着，这一步便不执行
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        // The same stored position goes to both adapters so the strip and the full
                        // panel select the same episode.
                        playLineAdapter.setSelect(videoLastPlayLine.position);
                        fullPlayLineAdapter.setSelect(videoLastPlayLine.position);
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every later step dereferences video, so a null video finishes the host activity, logs,
        // shows a toast and skips the rest of setup.
        if (video==null){
            getActivity().finish();
            Log.e("非法访问碎片");
            Toast.makeText(getActivity(), "非法访问", Toast.LENGTH_SHORT).show();
            return;
        }

        binding.textLabel.setText(video.getLabel());
        // Four tab characters are prepended to indent the start of the introduction.
        binding.videoDesc.setText("\t\t\t\t"+video.getIntroduce());
        // Concatenating with an empty string turns the score into text for setText.
        binding.videoStar.setText(video.getDouban_score()+"");

        // The full panel lays episodes out in three vertical columns, while the episode strip and
        // the similar-video strip scroll horizontally.
        binding.fullPlayLineRecycler.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        binding.playLineRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        binding.similarVideoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        // Adapters are created before the loads and listeners below, so the request callbacks can
        // notify them and onViewEvent can attach listeners to them.
        playLineAdapter=new PlayLineAdapter(getActivity(),playLineList);
        fullPlayLineAdapter=new FullPlayLineAdapter(getActivity(),playLineList);
        videoCardAdapter=new FixVideoCardAdapter(getActivity(),similarVideoList);
        binding.similarVideoRecycler.setAdapter(videoCardAdapter);
        binding.playLineRecyclerView.setAdapter(playLineAdapter);
        binding.fullPlayLineRecycler.setAdapter(fullPlayLineAdapter);

        // Both slides take 500 ms.
        enterAnimation.setDuration(500);
        exitAnimation.setDuration(500);
        // The panel is hidden only when the exit slide ends, so it stays visible while it moves
        // out.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                binding.fullPlayLineRoot.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible as the enter slide starts, so the panel is seen while it slides in.
                binding.fullPlayLineRoot.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //加载集数


        loadPlayLine();
        loadSimilarVideo();
        // Runs after the adapters are assigned, since it registers click listeners on all three.
        onViewEvent();
        Log.d("初始化界面完成");
    }


    /**
     * Clears the list and requests similar videos for this video id. On CALL_ERROR nothing
     * changes. If the response or its "data" array is null, both the section header and its strip
     * are hidden. Otherwise each element is converted into a Video, and the section is shown only
     * when at least one was added; for example, an empty "data" array adds nothing and hides the
     * section.
     */
    private void loadSimilarVideo(){
        similarVideoList.clear();
        String url=ServerInfo.SERVLET_GET_SIMILARITY_VIDEOS+"?video_id="+video.getId();
        RequestUtil.get(getActivity(), url, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception exception, JSONObject json) {
                if (code==RequestUtil.CALL_ERROR){
                    return;
                }
                if (json==null){
                    binding.similarVideoRoot.setVisibility(View.GONE);
                    binding.similarVideoRecycler.setVisibility(View.GONE);
                    return;
                }
                JSONArray dataArray=json.getJSONArray("data");
                if (dataArray==null){
                    binding.similarVideoRoot.setVisibility(View.GONE);
                    binding.similarVideoRecycler.setVisibility(View.GONE);
                    return;
                }
                for (int i=0;i<dataArray.size();++i){
                    similarVideoList.add(dataArray.getJSONObject(i).toJavaObject(Video.class));
                }
                videoCardAdapter.notifyDataSetChanged();
                if (similarVideoList.size()==0){
                    binding.similarVideoRoot.setVisibility(View.GONE);
                    binding.similarVideoRecycler.setVisibility(View.GONE);
                }else {
                    binding.similarVideoRoot.setVisibility(View.VISIBLE);
                    binding.similarVideoRecycler.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onViewEvent(){
        // Opens the info screen for the clicked similar video and finishes the current activity,
        // so going back does not return to this screen.
        videoCardAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(getActivity(),VideoInfoActivity.class);
                intent.putExtra("video_id",similarVideoList.get(position).getId());
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        // An empty click listener makes the panel consume taps, so touches on it do not reach the
        // views underneath.
        binding.fullPlayLineRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        binding.fullToolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                isFullPlayLineShow=false;
                // bringToFront keeps the panel above its sibling views while it slides.
                binding.fullPlayLineRoot.bringToFront();
                binding.fullPlayLineRoot.startAnimation(exitAnimation);
            }
        });
        binding.videoDetailShowPlayLineList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFullPlayLineShow=true;
                binding.fullPlayLineRoot.bringToFront();
                binding.fullPlayLineRoot.startAnimation(enterAnimation);
            }
        });

        // On the executor: loads the record for this video; if none exists, a new one is inserted,
        // otherwise the existing one is updated. It stores the clicked episode's sort value and
        // position, then posts to the view to start the player with the video, the clicked
        // PlayLine and the route. The write finishes before the player is started because both
        // steps run in order within the same task.
        playLineAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                cainApplication.execute(new Runnable() {
                    @Override
                    public void run() {
                        VideoLastPlayLine videoLastPlayLine=cainApplication.appDatabase.videoLastPlayLineDao()
                                .getVideoLastPlayLine(video.getId());
                        if (videoLastPlayLine==null){
                            videoLastPlayLine=new VideoLastPlayLine();
                            videoLastPlayLine.videoId=video.getId();
                            // playLine holds the episode's sort value, while position holds its
                            // index in the list, which onResume uses to restore the selection.
                            videoLastPlayLine.playLine=playLineList.get(position).getSort();
                            videoLastPlayLine.position=position;
                            cainApplication.appDatabase.videoLastPlayLineDao().insert(videoLastPlayLine);
                        }else {
                            videoLastPlayLine.playLine=playLineList.get(position).getSort();
                            videoLastPlayLine.position=position;
                            cainApplication.appDatabase.videoLastPlayLineDao().update(videoLastPlayLine);
                        }

                        binding.getRoot().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent=new Intent(getActivity(), VideoPlayActivity.class);
                                intent.putExtra("video",video);
                                intent.putExtra("play_line",playLineList.get(position));
                                intent.putExtra("play_line_route",playLineRoute);
                                startActivity(intent);
                            }
                        });

                    }
                });

            }
            @Override
            public void onLongClick(int position) {
            }
        });

        // Same steps as the strip's click handler, so choosing an episode from either list leaves
        // the same stored record and opens the same player.
        fullPlayLineAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {


                cainApplication.execute(new Runnable() {
                    @Override
                    public void run() {
                        VideoLastPlayLine videoLastPlayLine=cainApplication.appDatabase.videoLastPlayLineDao()
                                .getVideoLastPlayLine(video.getId());
                        if (videoLastPlayLine==null){
                            videoLastPlayLine=new VideoLastPlayLine();
                            videoLastPlayLine.videoId=video.getId();
                            videoLastPlayLine.playLine=playLineList.get(position).getSort();
                            videoLastPlayLine.position=position;
                            cainApplication.appDatabase.videoLastPlayLineDao().insert(videoLastPlayLine);
                        }else {
                            videoLastPlayLine.playLine=playLineList.get(position).getSort();
                            videoLastPlayLine.position=position;
                            cainApplication.appDatabase.videoLastPlayLineDao().update(videoLastPlayLine);
                        }
                        binding.getRoot().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent=new Intent(getActivity(), VideoPlayActivity.class);
                                intent.putExtra("video",video);
                                intent.putExtra("play_line",playLineList.get(position));
                                intent.putExtra("play_line_route",playLineRoute);
                                startActivity(intent);
                            }
                        });
                    }
                });

            }

            @Override
            public void onLongClick(int position) {
            }
        });



    }
    /**
     * Clears the episode list and requests episodes for this video and the current user. On
     * CALL_ERROR it returns early, and the loading indicator stays visible. On success it stores
     * the route, appends the "data" array as PlayLine objects, notifies both adapters, then swaps
     * the loading indicator for the main content.
     */
    private void loadPlayLine(){
        Log.d("开始加载集数");
        playLineList.clear();
        String url= ServerInfo.SERVLET_GET_ANIME_EPISODE+"?videoId="+video.getId()+"&userId="+cainApplication.cainFunUser.getId();
        RequestUtil.get(getActivity(), url, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception exception, JSONObject json) {
                if (code==RequestUtil.CALL_ERROR){
                    return;
                }
                playLineRoute=json.getIntValue("route");
                List<PlayLine> list=json.getJSONArray("data").toJavaList(PlayLine.class);
                playLineList.addAll(list);
                // Both episode adapters are created together, so checking one covers both.
                if (playLineAdapter!=null) {
                    playLineAdapter.notifyDataSetChanged();
                    fullPlayLineAdapter.notifyDataSetChanged();
                }

                //隐藏加载条
                binding.loading.setVisibility(View.GONE);
                binding.mainContent.setVisibility(View.VISIBLE);


                Log.d("加载集数完成");
            }
        });
    }

}
