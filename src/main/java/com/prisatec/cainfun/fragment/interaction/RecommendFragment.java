/*
 * Shows a vertical list of recommended videos built from a JSON array. The array comes in through
 * the constructor and is also kept as a string in the arguments, so a fragment rebuilt by the
 * system parses it back in onViewCreated. Each element becomes a RecommendData holding a subtitle,
 * a time and a Video. These go into one list that the inner adapter reads by reference. Each row
 * shows the video's score, title and poster, plus the recommendation text and its formatted date.
 */
package com.prisatec.cainfun.fragment.interaction;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.databinding.AdapterFragmentInteractionRecommendLayoutBinding;
import com.prisatec.cainfun.databinding.FragmentInteractionRecommendBinding;
import com.prisatec.cainfun.entity.Video;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendFragment extends Fragment {
    
    /**
     * View binding set in onCreateView; onViewCreated uses it to reach the RecyclerView.
     */
    private FragmentInteractionRecommendBinding binding = null;
    
    private RecommendAdapter recommendAdapter = null;
    /**
     * Filled in onViewCreated and handed to the adapter itself, so the adapter always sees
     * whatever this list holds.
     */
    private List<RecommendData> recommendDataList = new ArrayList<>();
    
    /**
     * Set directly by the one-argument constructor; otherwise null until onViewCreated parses it
     * from the arguments.
     */
    private JSONArray recommendArray=null;
    
    /**
     * One row's data: the recommendation's subtitle, its time value as read from the JSON, and the
     * video it points to.
     */
    private class RecommendData {
        private String title;
        private long time;
        private Video video;
        
        public String getTitle() {
            return title;
        }
        
        public void setTitle(String title) {
            this.title = title;
        }
        
        public long getTime() {
            return time;
        }
        
        public void setTime(long time) {
            this.time = time;
        }
        
        public Video getVideo() {
            return video;
        }
        
        public void setVideo(Video video) {
            this.video = video;
        }
    }
    
    /**
     * The system calls this one when it rebuilds the fragment after a configuration change; the
     * array is then read back from the arguments when the view is created.
     */
    public RecommendFragment() {
    }

    /**
     * The array is held in this field and kept in the arguments. If it is null, the list stays
     * empty.
     */
    public RecommendFragment(JSONArray recommendArray) {
        this.recommendArray = recommendArray;
        Bundle arguments = new Bundle();
        // The array is kept as a JSON string under the same key that onViewCreated reads back.
        arguments.putString("recommendArray", JSON.toJSONString(recommendArray));
        setArguments(arguments);
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInteractionRecommendBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // A field that is already set wins, so parsing only happens on a fragment rebuilt through
        // the no-argument constructor.
        if (recommendArray == null && getArguments() != null) {
            recommendArray = JSON.parseArray(getArguments().getString("recommendArray"));
        }
        // With no array from either source, the RecyclerView never gets an adapter and shows
        // nothing.
        if (recommendArray == null) {
            return;
        }
        
        recommendDataList.clear(); //切回该页时视图会重建，先清空以免重复
        for (int i = 0; i < recommendArray.size(); i++) {
            // Each element must hold a "videos" object, mapped onto Video, and a "recommend"
            // object with "sub_title" and "recommend_time". If either object is missing,
            // getJSONObject yields null and the loop stops with an exception.
            JSONObject jsonObject = recommendArray.getJSONObject(i);
            Video video = jsonObject.getJSONObject("videos").toJavaObject(Video.class);
            String subTitle = jsonObject.getJSONObject("recommend").getString("sub_title");
            long recommendTime = jsonObject.getJSONObject("recommend").getLong("recommend_time");
            
            RecommendData recommendData = new RecommendData();
            recommendData.setTitle(subTitle);
            recommendData.setTime(recommendTime);
            recommendData.setVideo(video);
            
            recommendDataList.add(recommendData);
        }
        
        // The activity serves as the Context for inflating rows and for Glide.
        recommendAdapter = new RecommendAdapter(getActivity(), recommendDataList);
        
        binding.recyclerView.setAdapter(recommendAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        
        recommendAdapter.notifyDataSetChanged();
    }
    
    /**
     * Binds each RecommendData to one inflated row. It works on the fragment's list, not a copy,
     * so list changes show up after a notify call.
     */
    private class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
        
        private Context context = null;
        private List<RecommendData> recommendDataList = null;
        /**
         * Formats the time as year, month and day with Chinese unit characters, with month and day
         * padded to two digits, in the device's default time zone.
         */
        private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日");
        
        public RecommendAdapter(Context context, List<RecommendData> recommendDataList) {
            this.context = context;
            this.recommendDataList = recommendDataList;
        }
        
        private class ViewHolder extends RecyclerView.ViewHolder {
            AdapterFragmentInteractionRecommendLayoutBinding binding;
            
            private ViewHolder(AdapterFragmentInteractionRecommendLayoutBinding viewHolderBinding) {
                super(viewHolderBinding.getRoot());
                binding = viewHolderBinding;
            }
        }
        
        @NonNull
        @NotNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            
            return new ViewHolder(AdapterFragmentInteractionRecommendLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        
        @Override
        public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
            // Keeps this holder out of the recycle pool.
            holder.setIsRecyclable(false);
            
            RecommendData recommendData=recommendDataList.get(position);
            
            // Concatenating with the empty string passes the score to setText as text rather than
            // as a number.
            holder.binding.videoStar.setText(""+recommendData.getVideo().getDouban_score());
            holder.binding.videoNote.setText(recommendData.getVideo().getTitle());
            
            // Loads the horizontal poster, caching the decoded image on disk. The same placeholder
            // shows while loading and on failure, and the load runs at high priority.
            Glide.with(context)
                    .load(recommendData.getVideo().getHorizontal_poster()).diskCacheStrategy(
                    DiskCacheStrategy.RESOURCE).placeholder(
                    R.drawable.cain_nopicture_placeholder).error(
                    R.drawable.cain_nopicture_placeholder).priority(Priority.HIGH).into(holder.binding.videoPoster);
    
            holder.binding.recommendContent.setText(recommendData.getTitle());
            // The stored value goes to new Date as milliseconds since the epoch.
            holder.binding.time.setText(simpleDateFormat.format(new Date(recommendData.getTime())));
        }
        
        @Override
        public int getItemCount() {
            return recommendDataList.size();
        }
    }
    
}
