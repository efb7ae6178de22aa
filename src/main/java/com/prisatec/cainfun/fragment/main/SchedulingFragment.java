/*
 * Shows a week of scheduled videos as a seven-page pager ordered Monday to Sunday, with a tappable
 * header, dot indicator and "MM-dd" date label for each day. onViewCreated builds the adapter over
 * the shared videoListMap, marks today's header, fills the dates starting from this week's Monday
 * and wires the listeners. loadScheduling fetches the schedule, fills the map with one list per
 * day, notifies the adapter and then moves the pager to today. Day numbers are 1-based (1 is
 * Monday, 7 is Sunday) while pager positions are 0-based, so position p shows the list stored
 * under key p + 1. Tapping a video card opens VideoInfoActivity with that video's id.
 */
package com.prisatec.cainfun.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;
import com.prisatec.cainfun.adapter.VideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.FragmentSchedulingBinding;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.network.RequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SchedulingFragment extends Fragment {
    private FragmentSchedulingBinding binding;
    private SchedulingAdapter schedulingAdapter;
    /**
     * Shared by reference with SchedulingAdapter, so filling it here changes what the pager shows.
     * Keys are the response's "day" values, and pages read key position + 1. The pager has no
     * pages until a load has filled it.
     */
    private HashMap<Integer, List<Video>> videoListMap = new HashMap<>();
    /**
     * Formats each date label; for example, the fifth of March becomes "03-05".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSchedulingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        schedulingAdapter = new SchedulingAdapter(getActivity(), videoListMap);
        binding.schedulingViewPager.setAdapter(schedulingAdapter);
        // A limit of 7 keeps every day's page alive once it has been created, so switching days
        // does not inflate a page again.
        binding.schedulingViewPager.setOffscreenPageLimit(7);

        // 获取今天星期
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekDay runs from 0 (Sunday) to 6
        // (Saturday). This order differs from the Monday-first page numbers.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // The map is still empty here, so the pager has no pages yet and this call mainly sets the
        // dot. On Sunday weekDay is 0, which matches no dot; loadScheduling later turns 0 into 7.
        onChangeSchedulingPage(weekDay);
        loadScheduling(weekDay);

        int themeColor = getResources().getColor(R.color.themeColor);
        // The headers run Monday to Sunday, so Sunday (weekDay 0) marks the seventh header and the
        // other days use their own number.
        switch (weekDay) {
            case 0:
                binding.schedulingTitle7.setText("今");
                binding.schedulingTitle7.setTextColor(themeColor);
                binding.schedulingTitle7.setShadowLayer(2.0f, 0.0f, 0.0f, themeColor);
                break;
            case 1:
                binding.schedulingTitle1.setText("今");
                binding.schedulingTitle1.setTextColor(themeColor);
                binding.schedulingTitle1.setShadowLayer(2.0f, 0.0f, 0.0f, themeColor);
                break;
            case 2:
                binding.schedulingTitle2.setText("今");
                binding.schedulingTitle2.setTextColor(themeColor);
                binding.schedulingTitle2.setShadowLayer(2.0f, 0.0f, 0.0f, themeColor);
                break;
            case 3:
                binding.schedulingTitle3.setText("今");
                binding.schedulingTitle3.setTextColor(themeColor);
                binding.schedulingTitle3.setShadowLayer(2.0f, 0.0f, 0.0f, themeColor);
                break;
            case 4:
                binding.schedulingTitle4.setText("今");
                binding.schedulingTitle4.setTextColor(themeColor);
                binding.schedulingTitle4.setShadowLayer(2.0f, 0.0f, 0.0f, themeColor);
                break;
            case 5:
                binding.schedulingTitle5.setText("今");
                binding.schedulingTitle5.setTextColor(themeColor);
                binding.schedulingTitle5.setShadowLayer(2.0f, 0.0f, 0.0f, themeColor);
                break;
            case 6:
                binding.schedulingTitle6.setText("今");
                binding.schedulingTitle6.setTextColor(themeColor);
                binding.schedulingTitle6.setShadowLayer(2.0f, 0.0f, 0.0f, themeColor);
                break;
        }

        // 日期：回到本周一
        calendar.add(Calendar.DAY_OF_YEAR, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Monday gives 0, Wednesday
        // gives 2, Sunday gives 6. Stepping back by that amount makes the first label this week's
        // Monday.
        TextView[] timeTextViews = {binding.schedulingTime1, binding.schedulingTime2, binding.schedulingTime3, binding.schedulingTime4, binding.schedulingTime5, binding.schedulingTime6, binding.schedulingTime7};
        // Each label takes the current date and then moves the calendar forward one day. Calendar
        // handles month and year rollover, so a week starting on 12-29 is labelled 12-29 through
        // 01-04.
        for (int i = 0; i < 7 && i < timeTextViews.length; i++) {
            timeTextViews[i].setText(simpleDateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }

        onViewEvent();
    }

    /**
     * Header N selects pager position N - 1. A swipe reports its position back as position + 1,
     * which keeps the dots in step. Setting the pager to the item it already shows does not select
     * it again, so the swipe callback does not loop.
     */
    private void onViewEvent() {
        // The adapter reads this listener when a card is tapped, not when a page is built. Pages
        // created before this call still reach it.
        schedulingAdapter.setSchedulingClickListener(new SchedulingClickListener() {
            @Override
            public void onClick(Video video) {
                Intent intent = new Intent(getActivity(), VideoInfoActivity.class);
                intent.putExtra("video_id", video.getId());
                startActivity(intent);
            }
        });

        binding.schedulingRoot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeSchedulingPage(1);
            }
        });
        binding.schedulingRoot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeSchedulingPage(2);
            }
        });
        binding.schedulingRoot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeSchedulingPage(3);
            }
        });
        binding.schedulingRoot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeSchedulingPage(4);
            }
        });
        binding.schedulingRoot5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeSchedulingPage(5);
            }
        });
        binding.schedulingRoot6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeSchedulingPage(6);
            }
        });
        binding.schedulingRoot7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeSchedulingPage(7);
            }
        });
        binding.schedulingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onChangeSchedulingPage(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Takes a 1-based day (1 is Monday, 7 is Sunday). It clears all seven dots before highlighting
     * one, so exactly one dot is lit for 1..7 and none for any other value. The pager then moves
     * to position page - 1.
     */
    private void onChangeSchedulingPage(int page) {

        binding.schedulingCircle1.setImageResource(R.color.schedulingNotSelected);
        binding.schedulingCircle2.setImageResource(R.color.schedulingNotSelected);
        binding.schedulingCircle3.setImageResource(R.color.schedulingNotSelected);
        binding.schedulingCircle4.setImageResource(R.color.schedulingNotSelected);
        binding.schedulingCircle5.setImageResource(R.color.schedulingNotSelected);
        binding.schedulingCircle6.setImageResource(R.color.schedulingNotSelected);
        binding.schedulingCircle7.setImageResource(R.color.schedulingNotSelected);

        switch (page) {
            case 1:
                binding.schedulingCircle1.setImageResource(R.color.themeColor);
                break;
            case 2:
                binding.schedulingCircle2.setImageResource(R.color.themeColor);
                break;
            case 3:
                binding.schedulingCircle3.setImageResource(R.color.themeColor);
                break;
            case 4:
                binding.schedulingCircle4.setImageResource(R.color.themeColor);
                break;
            case 5:
                binding.schedulingCircle5.setImageResource(R.color.themeColor);
                break;
            case 6:
                binding.schedulingCircle6.setImageResource(R.color.themeColor);
                break;
            case 7:
                binding.schedulingCircle7.setImageResource(R.color.themeColor);
                break;
        }

        binding.schedulingViewPager.setCurrentItem(page - 1);
    }

    /**
     * Takes weekDay in its Sunday-first 0..6 form. The map is cleared before the request, so
     * results from an earlier load are not mixed in.
     */
    private void loadScheduling(int page) {
        videoListMap.clear();
        RequestUtil.get(getActivity(), ServerInfo.SERVLET_SCHEDULING, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject jsonObject) {
                // On a failed request the map stays empty and the pager keeps zero pages.
                if (code == RequestUtil.CALL_ERROR) {
                    return;
                }

                // The response is expected to hold a "rootData" array of objects, each with an
                // integer "day" and a "data" array. fastjson converts each entry of that array
                // into a Video. A repeated day replaces the list stored under it earlier.
                JSONArray rootData = jsonObject.getJSONArray("rootData");
                for (int rootIndex = 0; rootIndex < rootData.size(); rootIndex++) {
                    JSONObject object = rootData.getJSONObject(rootIndex);
                    List<Video> videoList = new ArrayList<>();
                    for (int dataIndex = 0; dataIndex < object.getJSONArray("data").size(); dataIndex++) {
                        videoList.add(object.getJSONArray("data").getJSONObject(dataIndex).toJavaObject(Video.class));
                    }
                    videoListMap.put(object.getInteger("day"), videoList);
                }

                // The notify runs only after every day is in the map, so getCount reports the
                // final number of days.
                schedulingAdapter.notifyDataSetChanged();

                // Today's page is selected 100 ms after the notify rather than at once. Sunday's 0
                // becomes 7 here, so on a Sunday the pager lands on position 6.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onChangeSchedulingPage(page == 0 ? 7 : page);
                    }
                }, 100);
            }
        });
    }


    /**
     * Builds one page per map entry, each page showing the videos stored under key position + 1.
     * It forwards card taps to the fragment through SchedulingClickListener.
     */
    private class SchedulingAdapter extends PagerAdapter {
        private Context context;
        private HashMap<Integer, List<Video>> videoListMap;
        private SchedulingClickListener schedulingClickListener;

        public SchedulingClickListener getSchedulingClickListener() {
            return schedulingClickListener;
        }

        public void setSchedulingClickListener(SchedulingClickListener schedulingClickListener) {
            this.schedulingClickListener = schedulingClickListener;
        }

        public SchedulingAdapter(Context context, HashMap<Integer, List<Video>> videoListMap) {
            this.context = context;
            this.videoListMap = videoListMap;
        }

        @Override
        public int getCount() {
            // The page count is the number of days the last response returned, and 0 before any
            // response.
            return videoListMap.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page is a vertical staggered grid of video cards in three columns.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_fragment_scheduling_view_layout, null, false);
            RecyclerView recyclerView = view.findViewById(R.id.adapter_fragment_scheduling_view_recycler_view);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
            VideoCardAdapter adapter = new VideoCardAdapter(context, videoListMap.get(position + 1));
            adapter.setOnRecyclerListener(new onRecyclerListener() {
                @Override
                public void onClick(int index) {
                    if (schedulingClickListener == null) {
                        return;
                    }

                    // The tapped video is looked up again under the same key and card index when
                    // the tap happens, using the map's list at that moment.
                    schedulingClickListener.onClick(videoListMap.get(position + 1).get(index));
                }

                @Override
                public void onLongClick(int index) {

                }
            });
            recyclerView.setAdapter(adapter);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key object, so a view matches
            // only its own object.
            return view == object;
        }
    }

    /**
     * Passes the tapped Video from the adapter's pages back to the fragment, which opens its
     * details.
     */
    private interface SchedulingClickListener {
        void onClick(Video video);
    }

}
