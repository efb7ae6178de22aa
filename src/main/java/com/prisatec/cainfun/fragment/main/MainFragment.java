/*
 * Builds the home screen: an endlessly paging banner of recommended videos and two three-column
 * grids, one of recently updated videos and one of random picks. Each is filled by its own server
 * request when the view is created. Each list belongs to the fragment and is shared by reference
 * with its adapter, so a load callback clears and refills the list and then notifies the adapter.
 * A handler loop moves the banner forward every six seconds while the fragment is resumed. A
 * scroll listener turns the banner's visible fraction into the toolbar mask's opacity and icon
 * colours, and clicks on banner pages and grid cards open the video detail screen with the item's
 * id.
 */
package com.prisatec.cainfun.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.LocalBroadcastAction;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.activity.video.SearchActivity;
import com.prisatec.cainfun.activity.video.VideoHistoryActivity;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;
import com.prisatec.cainfun.adapter.VideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.FragmentMainBinding;
import com.prisatec.cainfun.entity.RecommendVideo;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.MarqueeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {

    /**
     * Set in onCreateView, so every method that touches views must run after it.
     */
    private FragmentMainBinding binding;
    /**
     * Banner entries; this same instance is handed to RecommendPagerAdapter, which reads it
     * directly, so it is cleared and refilled rather than reassigned.
     */
    private List<RecommendVideo> videoList=new ArrayList<>();
    /**
     * Shared by reference with recentlyUpdateAdapter, like recommendList with recommendAdapter.
     */
    private List<Video> recentlyUpdateList=new ArrayList<>();
    private List<Video> recommendList=new ArrayList<>();
    private RecommendPagerAdapter recommendPagerAdapter;
    private VideoCardAdapter recentlyUpdateAdapter;
    private VideoCardAdapter recommendAdapter;
    private LocalBroadcastManager localBroadcastManager;
    private CainApplication cainApplication = CainApplication.getInstance();
    /**
     * Last status bar colour this fragment asked for; the scroll listener compares against it
     * before broadcasting.
     */
    private int statusBarColor=BaseActivity.STATUS_COLOR_WHITE;

    /**
     * Autoplay loop: each message moves the banner one page forward with animation and then
     * reposts runnable six seconds later, so once started the cycle keeps itself going until
     * onPause removes the pending runnable. Because getCount is Integer.MAX_VALUE, currentItem + 1
     * does not reach an end.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips the advance until loadRecommendBanner has attached the adapter and filled the
            // list, but still reschedules below, so autoplay starts on its own once data arrives.
            if (binding.recommendViewPager.getAdapter() != null && videoList.size()!=0) {
                binding.recommendViewPager.setCurrentItem(binding.recommendViewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(runnable, 6000);
        }
    };

    /**
     * Only sends an empty message; the paging and the re-arming of the delay both happen in
     * handleMessage.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding=FragmentMainBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: the adapters must exist before the loads start and before
        // onViewEvent registers listeners on them.
        super.onViewCreated(view, savedInstanceState);
        //取得LocalBroadcast管理器
        localBroadcastManager=LocalBroadcastManager.getInstance(getActivity());
        //初始化各个适配器
        recommendPagerAdapter=new RecommendPagerAdapter(getActivity(),videoList);
        // Both grids use VideoCardAdapter, each bound to its own list.
        recentlyUpdateAdapter=new VideoCardAdapter(getActivity(),recentlyUpdateList);
        recommendAdapter=new VideoCardAdapter(getActivity(),recommendList);

        //设置布局管理器并关联各个适配器
        binding.recentlyRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        binding.recentlyRecyclerView.setAdapter(recentlyUpdateAdapter);
        binding.recommendRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        binding.recommendRecyclerView.setAdapter(recommendAdapter);

        //加载各个组件数据
        loadRecommendBanner();
        // Each callback touches only its own list and adapter, so the order in which the three
        // responses complete does not matter.
        loadRecentlyUpdate();
        loadRecommend();

        //初始化各个组件事件
        onViewEvent();
    }

    /**
     * Public so the host can read how much of the banner is on screen, as a value from 0 to 1.
     */
    public float getBannerVisiblePercentage() {
        return getVisiblePercentageInParent(binding.recommendViewPager);
    }

    /**
     * Ratio of the view's on-screen area to its full area. getLocalVisibleRect fills the rect with
     * the visible part in the view's own coordinates and returns false when none of it is visible.
     * Example: a 1080x600 banner scrolled until 150 px remain gives 1080*150 / (1080*600) = 0.25.
     */
    private float getVisiblePercentageInParent(View view) {
        if(view.getVisibility()!=View.VISIBLE){
            return 0f;
        }
        Rect parentRect=new Rect();
        if(!view.getLocalVisibleRect(parentRect)){
            return 0f;
        }
        int viewWidth=view.getWidth();
        int viewHeight=view.getHeight();
        // Guards the division below against a view that has not been laid out yet.
        if(viewWidth==0||viewHeight==0){
            return 0f;
        }
        int visibleViewWidth=parentRect.width();
        int visibleViewHeight=parentRect.height();
        float visibleViewArea=visibleViewWidth*visibleViewHeight;
        float viewTotalArea=viewWidth*viewHeight;
        float percent=visibleViewArea/viewTotalArea;
        return percent;
    }

    /**
     * Fetches random videos for the lower grid, mapping each element of the response's data array
     * to a Video and appending it in server order.
     */
    private void loadRecommend(){
        Log.d("开始加载随机推荐");
        // Cleared before the request, so a repeated call replaces older results instead of
        // appending to them.
        recommendList.clear();

        RequestUtil.get(getActivity(), ServerInfo.SERVLET_RANDOM_VIDEOS, new RequestUtil.Callback() {
            @Override
            public void onResult(int status, Exception e, JSONObject res) {
                // On a failed call the list stays empty and the grid shows nothing.
                if(status==RequestUtil.CALL_ERROR){
                    return;
                }
                JSONArray array=res.getJSONArray("data");
                for(int i=0;i<array.size();i++){
                    Video video=array.getJSONObject(i).toJavaObject(Video.class);
                    recommendList.add(video);
                }
                recommendAdapter.notifyDataSetChanged();
                Log.d("加载随机推荐完成");
            }
        });

    }

    /**
     * Same shape as loadRecommend but for the recently updated grid; it also returns early when
     * the response body is null.
     */
    private void loadRecentlyUpdate() {
        Log.d("开始加载最近更新");
        recentlyUpdateList.clear();
        RequestUtil.get(getActivity(), ServerInfo.SERVLET_RECENTLY_UPDATE, new RequestUtil.Callback() {
            @Override
            public void onResult(int status, Exception e, JSONObject res) {
                if(status==RequestUtil.CALL_ERROR){
                    return;
                }
                if(res==null){
                    return;
                }
                JSONArray array=res.getJSONArray("data");
                for(int i=0;i<array.size();i++){
                    Video video=array.getJSONObject(i).toJavaObject(Video.class);
                    recentlyUpdateList.add(video);
                }
                recentlyUpdateAdapter.notifyDataSetChanged();
                Log.d("加载最近更新完成");
            }
        });


    }

    /**
     * Starts the banner autoplay loop. The hasCallbacks check stops a second runnable from being
     * queued while one is pending, which would double the paging speed. Handler.hasCallbacks
     * exists only from API 29, hence the version check; below that level autoplay is not started
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!handler.hasCallbacks(runnable)) {
                handler.postDelayed(runnable, 6000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending runnable ends the loop, because handleMessage only reposts after it
        // has run.
        handler.removeCallbacks(runnable);
    }

    /**
     * Returns true when the package manager knows the package; NameNotFoundException is the
     * not-installed signal. It goes through getActivity, so the fragment must be attached.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Wires every click and scroll listener; called from onViewCreated after the adapters exist.
     */
    private void onViewEvent() {
        // APP LOGO点击事件
        binding.appLogo.setOnClickListener(new View.OnClickListener() {
            //打开官方网页
            @Override
            public void onClick(View v) {
                // Default target, replaced by attachJSON's publish_page value when the application
                // holds that object and the key is present.
                String url="https://www.publisher.example";
                if(cainApplication.attachJSON!=null){
                    if(cainApplication.attachJSON.getString("publish_page")!=null){
                        url=cainApplication.attachJSON.getString("publish_page");
                    }
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        //APP LOGO长按事件
        binding.appLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 尝试打开原神APP
                if (isAppInstalled("com.miHoYo.Yuanshen")) {
                    // getLaunchIntentForPackage can still return null for an installed package
                    // with no launcher activity; in that case it falls through to the web page
                    // below.
                    Intent intent=getActivity().getPackageManager().getLaunchIntentForPackage("com.miHoYo.Yuanshen");
                    if(intent!=null) {
                        startActivity(intent);
                        return true;
                    }
                }

                //打开官网
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://ys.mihoyo.com/");
                intent.setData(content_url);
                startActivity(intent);
                // Returning true consumes the long press, so no ordinary click follows.
                return true;
            }
        });

        // 进入观看记录列表
        binding.mainHistoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), VideoHistoryActivity.class);
                startActivity(intent);
            }
        });

        // 搜索按钮
        binding.mainSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // 滚动事件
        binding.mainScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 设置透明度
                binding.mainToolbarAlphaMask.setAlpha(1-getVisiblePercentageInParent(binding.recommendViewPager));
                // The mask alpha is 1 minus the banner's visible fraction, so the toolbar grows
                // opaque as the banner scrolls away. With 40% of the banner left, alpha is 0.6,
                // which passes 0.55 and switches to black icons; with 50% left, alpha is 0.5 and
                // the icons stay white.
                if(binding.mainToolbarAlphaMask.getAlpha()>=0.55f){
                    binding.mainSearchIcon.setImageResource(R.drawable.icon_f_main_search_black);
                    binding.mainHistoryIcon.setImageResource(R.drawable.icon_f_main_history_black);
                    // 遮罩不透明度达到0.55时，若不是夜间模式且状态栏颜色为1，则发送广播切换为2
                    if(!cainApplication.isDarkMode){
                        // Because statusBarColor records the last request, the broadcast fires
                        // once per crossing of the threshold, not on every scroll event. In dark
                        // mode neither branch broadcasts or changes statusBarColor.
                        if(statusBarColor==BaseActivity.STATUS_COLOR_WHITE){
                            // Sent through LocalBroadcastManager, so only receivers in this app
                            // that are registered for CHANGE_STATUS_COLOR get it.
                            Intent intent=new Intent(LocalBroadcastAction.CHANGE_STATUS_COLOR);
                            intent.putExtra("statusColor",BaseActivity.STATUS_COLOR_BLACK);
                            localBroadcastManager.sendBroadcast(intent);
                            statusBarColor=BaseActivity.STATUS_COLOR_BLACK;
                        }
                    }
                }else{
                    if(!cainApplication.isDarkMode){
                        if(statusBarColor==BaseActivity.STATUS_COLOR_BLACK){
                            Intent intent=new Intent(LocalBroadcastAction.CHANGE_STATUS_COLOR);
                            intent.putExtra("statusColor",BaseActivity.STATUS_COLOR_WHITE);
                            localBroadcastManager.sendBroadcast(intent);
                            statusBarColor=BaseActivity.STATUS_COLOR_WHITE;
                        }
                    }
                    binding.mainSearchIcon.setImageResource(R.drawable.icon_f_main_search_white);
                    binding.mainHistoryIcon.setImageResource(R.drawable.icon_f_main_history_white);
                }
            }
        });

        //当番推荐Banner点击动作
        recommendPagerAdapter.setOnBannerListener(new onBannerListener() {
            @Override
            public void onClick(int position) {
                // The adapter has already wrapped position onto the list, so it indexes videoList
                // directly. Banner entries give their id through getVideo_id, while grid cards use
                // getId.
                Intent intent =new Intent(getActivity(), VideoInfoActivity.class);
                intent.putExtra("video_id",videoList.get(position).getVideo_id());
                startActivity(intent);
            }

            @Override
            public void onClickAd(String url) {

            }
        });

        // 随机推荐动画点击动作
        recommendAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                Intent intent =new Intent(getActivity(), VideoInfoActivity.class);
                // position comes from the adapter bound to recommendList, so it indexes that list.
                intent.putExtra("video_id",recommendList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {
            }
        });
        // 最近更新动画点击动作
        recentlyUpdateAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                Intent intent =new Intent(getActivity(), VideoInfoActivity.class);
                intent.putExtra("video_id",recentlyUpdateList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    /**
     * Fetches the banner entries. Each data element holds the video fields under recommend_info,
     * plus the recommender's name and avatar at the top level, which are copied onto the
     * RecommendVideo.
     */
    private void loadRecommendBanner() {
        Log.d("开始加载推荐动漫");
        videoList.clear();
        RequestUtil.get(getActivity(), ServerInfo.SERVLET_RECOMMEND_VIDEO, new RequestUtil.Callback() {
            @Override
            public void onResult(int status, Exception e, JSONObject res) {
                if(status==RequestUtil.CALL_ERROR){
                    return;
                }
                JSONArray array=res.getJSONArray("data");
                for (int i=0;i<array.size();i++){
                    JSONObject item=array.getJSONObject(i);
                    RecommendVideo video=item.getJSONObject("recommend_info").toJavaObject(RecommendVideo.class);
                    video.setRecommend_user_img(item.getString("recommend_user_img"));
                    video.setRecommend_user_name(item.getString("recommend_user_name"));
                    videoList.add(video);
                }
                // The adapter is attached here rather than in onViewCreated, and only once the list
                // holds a banner, so that getCount is never queried while videoList is empty.
                if(binding.recommendViewPager.getAdapter()==null&&videoList.size()!=0){
                    binding.recommendViewPager.setAdapter(recommendPagerAdapter);
                }
                recommendPagerAdapter.notifyDataSetChanged();
                // Jumps back to page 0 without animation after the list is replaced; since pages
                // wrap by modulo, page 0 shows the first entry and autoplay continues from there.
                binding.recommendViewPager.setCurrentItem(0,false);
                Log.d("加载推荐动漫成功");
            }
        });


    }

    /**
     * Callbacks from banner pages: onClick gets the index into videoList, and onClickAd gets the
     * entry's value string.
     */
    private interface onBannerListener{
        void onClick(int position);
        void onClickAd(String url);
    }

    /**
     * Pager that shows the banner list as an effectively endless carousel: getCount reports
     * Integer.MAX_VALUE and each page index wraps onto the list by modulo. Each page is inflated
     * fresh on every call, with no view reuse.
     */
    private class RecommendPagerAdapter extends PagerAdapter{

        private Context context;
        /**
         * Same instance as the fragment's videoList, so refills there show after
         * notifyDataSetChanged.
         */
        private List<RecommendVideo> videosList;

        private onBannerListener onBannerListener;

        public onBannerListener getOnBannerListener() {
            return onBannerListener;
        }

        public void setOnBannerListener(onBannerListener onBannerListener) {
            this.onBannerListener = onBannerListener;
        }

        public RecommendPagerAdapter(Context context,List<RecommendVideo> videoList){
            this.context=context;
            this.videosList=videoList;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view=LayoutInflater.from(context).inflate(R.layout.adapter_fragment_main_recommend_layout,null);
            // Wraps the virtual page index onto the list: with 5 banners, position 12 maps to
            // entry 2. The wrapped index is also what a click reports.
            int trync_position=position%videosList.size();
            RecommendVideo recommendVideo=videosList.get(trync_position);
            ImageView imageView=view.findViewById(R.id.adapter_fragment_main_image_recommend);

            MarqueeTextView marqueeTextView=view.findViewById(R.id.adapter_fragment_main_text_view_recommend_title);
            TextView textViewSUB=view.findViewById(R.id.adapter_fragment_main_text_view_recommend_sub_title);
            TextView textViewUser=view.findViewById(R.id.adapter_fragment_main_text_view_recommend_user);
            CircleImageView circleImageView=view.findViewById(R.id.adapter_fragment_main_circle_image_view);
            RelativeLayout relativeLayout=view.findViewById(R.id.adapter_fragment_main_resource_recommend_root);

            Glide.with(context).load(recommendVideo.getImg_url())
                    .priority(Priority.HIGH).placeholder(R.drawable.cain_nopicture_placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
            marqueeTextView.setText(recommendVideo.getTitle());
            // Four leading tabs indent the first line of the subtitle.
            textViewSUB.setText("\t\t\t\t"+recommendVideo.getSub_title());
            // Line breaks are removed so the name stays on one line.
            textViewUser.setText(recommendVideo.getRecommend_user_name().replace("\n",""));
            marqueeTextView.setShadowLayer(6,0,0,Color.WHITE);
            // The avatar is loaded only when the stored value is not the text "null"; otherwise
            // the image keeps its layout default.
            if(!recommendVideo.getRecommend_user_img().equals("null")) {
                Glide.with(getActivity()).load(recommendVideo.getRecommend_user_img()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .priority(Priority.HIGH).placeholder(R.drawable.default_user_icon_white).error(R.drawable.default_user_icon_white)
                        .into(circleImageView);
            }


            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 entries report their wrapped index; any other type passes its value
                    // to onClickAd.
                    if(recommendVideo.getType()==0){
                        onBannerListener.onClick(trync_position);
                    }else{
                        onBannerListener.onClickAd(recommendVideo.getValue());
                    }
                }
            });
            // instantiateItem must add the page to the container itself; the returned view is the
            // key that isViewFromObject and destroyItem receive later.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // A practically unbounded count lets autoplay and forward swipes go on without
            // reaching an end; the real number of distinct pages is the list size used in
            // instantiateItem.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view==object;
        }
    }
}
