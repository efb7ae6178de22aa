/*
 * Lets the user filter videos by category and year and page through the results. Two horizontal
 * option lists are filled from one server request, each with "全部" inserted first. Tapping an
 * option stores its text as labelKey or yearKey and reloads from page 0. The results appear in a
 * three-column staggered grid, which asks for the next page when scrolling stops near its end, and
 * the isNetworkLoad flag keeps only one search request running at a time. Scrolling down shows an
 * animated back-to-top button and scrolling up hides it. Tapping a video opens its detail screen
 * with the video id.
 */
package com.prisatec.cainfun.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.video.VideoInfoActivity;
import com.prisatec.cainfun.adapter.VideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.AdapterFragmentClassifyOptionsLayoutBinding;
import com.prisatec.cainfun.databinding.FragmentClassifyBinding;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends Fragment {
    private FragmentClassifyBinding binding = null;
    /**
     * The two option adapters and the video adapter each wrap one of the lists below directly. The
     * lists are filled in place and the adapters notified afterwards.
     */
    private ClassifyOptionsAdapter yearAdapter = null;
    private ClassifyOptionsAdapter labelAdapter = null;
    private List<String> yearList = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();
    private VideoCardAdapter videoCardAdapter = null;
    private List<Video> videoList = new ArrayList<>();
    /**
     * Both keys start as "全部", matching the entry that loadClassifyOptions puts at index 0 and the
     * selection set to 0 in onViewCreated.
     */
    private String labelKey = "全部";
    private String yearKey = "全部";
    /**
     * Zero-based page index sent with each search. A fresh load resets it to 0, the scroll
     * listener raises it, and a failed next-page request lowers it again.
     */
    private int currentPage = 0;
    /**
     * True from the moment a search request is sent until its callback runs. While it is set,
     * loadClassifyVideo returns at once and option taps are ignored.
     */
    private boolean isNetworkLoad = false;
    private boolean isScroll = false;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClassifyBinding.inflate(inflater, container, false);
        
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The adapters must exist before onViewEvent runs, since it attaches the click listeners
        // to them.
        yearAdapter = new ClassifyOptionsAdapter(getActivity(), yearList);
        labelAdapter = new ClassifyOptionsAdapter(getActivity(), labelList);
        videoCardAdapter = new VideoCardAdapter(getActivity(), videoList);
        
        binding.classifyOptionsLabel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.classifyOptionsYear.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.classifyVideo.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        
        binding.classifyOptionsLabel.setAdapter(labelAdapter);
        binding.classifyOptionsYear.setAdapter(yearAdapter);
        binding.classifyVideo.setAdapter(videoCardAdapter);
        
        // Index 0 is highlighted before the options arrive; once they load, that index holds "全部",
        // matching the default keys.
        yearAdapter.setSelect(0);
        labelAdapter.setSelect(0);
        
        // The button starts hidden, shrunk to nothing and transparent, the same state
        // showToTopButton sets before animating it in.
        binding.cardToTop.setVisibility(View.GONE);
        binding.cardToTop.setScaleX(0f);
        binding.cardToTop.setScaleY(0f);
        binding.cardToTop.setAlpha(0f);
        
        // The options request and the first search do not depend on each other, since both keys
        // already hold their default.
        loadClassifyOptions();
        loadClassifyVideo(false);
        onViewEvent();
    }
    
    
    /**
     * The visibility check makes a stream of downward scroll events start the pop-in animation
     * only once. The overshoot interpolator lets the scale pass 1 before settling.
     */
    private void showToTopButton() {
        if (binding.cardToTop.getVisibility() != View.VISIBLE) {
            // 设置按钮为可见并设置初始状态
            binding.cardToTop.setVisibility(View.VISIBLE);
            binding.cardToTop.setAlpha(0f);
            binding.cardToTop.setScaleX(0f);
            binding.cardToTop.setScaleY(0f);
            
            // 使用动画最终显示
            binding.cardToTop.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(500)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
        }
    }
    
    /**
     * The button stays VISIBLE while it fades and shrinks, and becomes GONE only in the end action
     * after 500 ms.
     */
    private void hideToTopButton() {
        if (binding.cardToTop.getVisibility() == View.VISIBLE) {
            // 使用动画最终隐藏
            binding.cardToTop.animate()
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(500)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // 动画结束后，将按钮设置为不可见
                            binding.cardToTop.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }
    
    /**
     * Sends one search for the current keys and page. With isNextPage false it starts over: page
     * 0, an emptied list, and the loader shown in place of the grid. With true it appends the
     * results to what is already listed.
     */
    private void loadClassifyVideo(boolean isNextPage) {
        if (isNetworkLoad) {
            return;
        }
        
        if (!isNextPage) {
            currentPage = 0;
            videoList.clear();
            binding.classifyLoad.setVisibility(View.VISIBLE);
            binding.classifyVideo.setVisibility(View.GONE);
        }
        
        isNetworkLoad = true;
        
        // For the default keys on the first page the query reads category=全部&year=全部&page=0.
        String url = ServerInfo.SERVLET_CLASSIFY_SEARCH + "?category=" + labelKey + "&year=" + yearKey + "&page=" + currentPage;
        
        RequestUtil.get(getActivity(), url, new RequestUtil.Callback() {
            @Override
            public void onResult(int state, Exception e, JSONObject result) {
                // Cleared before anything else, so any outcome, error or success, allows the next
                // request.
                isNetworkLoad = false;
                
                // When the request fails, the loader is hidden and a next page's counter is rolled
                // back, so the same page is asked for again.
                if (state == RequestUtil.CALL_ERROR) {
                    binding.classifyLoad.setVisibility(View.GONE);
                    if (isNextPage) {
                        currentPage--;
                    }
                    return;
                }
                
                binding.classifyLoad.setVisibility(View.GONE);
                binding.classifyVideo.setVisibility(View.VISIBLE);
                
                // The response's "data" array is mapped onto Video objects and appended in order.
                // For a fresh load the list was emptied before the request.
                JSONArray videoArray = result.getJSONArray("data");
                
                for (int i = 0; i < videoArray.size(); i++) {
                    Video video = videoArray.getJSONObject(i).toJavaObject(Video.class);
                    videoList.add(video);
                }
                
                // For a next page only the new range is announced. With 30 videos shown and 20
                // received, the list holds 50 and items 30 to 49 are inserted. A fresh load
                // redraws everything.
                if (isNextPage) {
                    videoCardAdapter.notifyItemRangeInserted(videoList.size() - videoArray.size(), videoArray.size());
                } else {
                    videoCardAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    
    private void onViewEvent() {
        videoCardAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), VideoInfoActivity.class);
                // The adapter's position indexes videoList directly, since the adapter shows that
                // same list.
                intent.putExtra("video_id",videoList.get(position).getId());
                startActivity(intent);
            }
            
            @Override
            public void onLongClick(int position) {
            
            }
        });
        
        binding.cardToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用scrollToPosition()方法快速滚动到列表最顶部
                binding.classifyVideo.scrollToPosition(0);
            }
        });
        
        binding.classifyVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScroll = true;
                //当recyclerView滚动停止后回调这里
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                    // The cast relies on the staggered grid manager set in onViewCreated.
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) binding.classifyVideo.getLayoutManager();
                    // The array passed in has room for 6 spans, but the grid has 3. The largest of
                    // the three columns' last visible positions is used.
                    int[] positions = layoutManager.findLastVisibleItemPositions(new int[6]);
                    int lastPosition = Math.max(positions[0], Math.max(positions[1], positions[2]));
                    // Loading starts once one of the last five items is visible. With 30 items, a
                    // last visible position of 25 or more triggers it.
                    if (lastPosition >= layoutManager.getItemCount() - 5 && !isNetworkLoad) {
                        // The page advances before the call, and only when no load is running,
                        // since the call would then be dropped.
                        currentPage++;
                        loadClassifyVideo(true);
                    }
                }
            }
            
            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means scrolling toward later items; a dy of zero changes nothing.
                if (dy > 0) {
                    showToTopButton();
                } else if (dy < 0) {
                    hideToTopButton();
                }
                
            }
        });
        
        // Taps are ignored while a search runs. Otherwise the highlight and key would change while
        // loadClassifyVideo dropped the request.
        labelAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                if (isNetworkLoad) {
                    return;
                }
                
                labelAdapter.setSelect(position);
                // The option's text becomes the query value as it stands, so "全部" is sent
                // literally.
                labelKey = labelList.get(position);
                loadClassifyVideo(false);
            }
            
            @Override
            public void onLongClick(int position) {
            
            }
        });
        
        // Works like the label list but sets yearKey. The label key keeps its value, so both
        // filters combine in each search.
        yearAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                if (isNetworkLoad) {
                    return;
                }
                
                yearAdapter.setSelect(position);
                yearKey = yearList.get(position);
                loadClassifyVideo(false);
            }
            
            @Override
            public void onLongClick(int position) {
            
            }
        });
    }
    
    /**
     * Fills both option lists from one response holding "year" and "category" string arrays. On
     * error only a log line is written, and the lists keep their previous content, which is empty
     * on the first load.
     */
    private void loadClassifyOptions() {
        RequestUtil.get(getActivity(), ServerInfo.SERVLET_CLASSIFY_OPTIONS, new RequestUtil.Callback() {
            @Override
            public void onResult(int state, Exception e, JSONObject result) {
                if (state == RequestUtil.CALL_ERROR) {
                    Log.e("初始化分类选项失败");
                    return;
                }
                
                yearList.clear();
                labelList.clear();
                
                yearList.addAll(result.getJSONArray("year").toJavaList(String.class));
                labelList.addAll(result.getJSONArray("category").toJavaList(String.class));
                
                // "全部" goes in at index 0 after the server values, shifting them to index 1
                // onward. This keeps index 0 in step with the default keys and the initial
                // selection.
                yearList.add(0, "全部");
                labelList.add(0, "全部");
                
                yearAdapter.notifyDataSetChanged();
                labelAdapter.notifyDataSetChanged();
            }
        });
    }
    
    
    /**
     * Shows a row of text options with the one at index select highlighted. Taps go to
     * recyclerListener with the row's position. The selection changes only through setSelect,
     * which redraws every row.
     */
    private class ClassifyOptionsAdapter extends RecyclerView.Adapter<ClassifyOptionsAdapter.ViewHolder> {
        private Context context = null;
        private List<String> classifyOptions = null;
        /**
         * -1 highlights nothing; onViewCreated sets it to 0.
         */
        private int select = -1;
        private onRecyclerListener recyclerListener = null;
        
        public ClassifyOptionsAdapter(Context context, List<String> classifyOptions) {
            this.context = context;
            this.classifyOptions = classifyOptions;
        }
        
        public int getSelect() {
            return select;
        }
        
        public void setSelect(int select) {
            this.select = select;
            this.notifyDataSetChanged();
        }
        
        public onRecyclerListener getRecyclerListener() {
            return recyclerListener;
        }
        
        public void setRecyclerListener(onRecyclerListener recyclerListener) {
            this.recyclerListener = recyclerListener;
        }
        
        public class ViewHolder extends RecyclerView.ViewHolder {
            AdapterFragmentClassifyOptionsLayoutBinding binding;
            
            public ViewHolder(AdapterFragmentClassifyOptionsLayoutBinding adapterViewHolderBinding) {
                super(adapterViewHolderBinding.getRoot());
                binding = adapterViewHolderBinding;
            }
        }
        
        @NonNull
        @NotNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterFragmentClassifyOptionsLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        
        @Override
        public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
            // Keeps this holder out of the recycle pool.
            holder.setIsRecyclable(false);
            
            holder.binding.adapterFragmentClassifyOptionsText.setText(classifyOptions.get(position));
            
            if (select == position) {
                holder.binding.adapterFragmentClassifyOptionsText.setTextColor(getResources().getColor(R.color.themeColor));
                holder.binding.adapterFragmentClassifyOptionsText.setBackgroundResource(R.drawable.drawable_adapter_fragment_classify_options_layout_select_bg);
            } else {
                holder.binding.adapterFragmentClassifyOptionsText.setTextColor(getResources().getColor(R.color.textColorBlack));
                holder.binding.adapterFragmentClassifyOptionsText.setBackgroundResource(R.drawable.drawable_adapter_fragment_classify_options_layout_normal_bg);
            }
            
            // The position captured at bind time is passed on. Since setSelect redraws every row,
            // each row is bound again after a selection change.
            holder.binding.adapterFragmentClassifyOptionsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerListener == null) {
                        return;
                    }
                    
                    recyclerListener.onClick(position);
                }
            });
            
            // 使用带有颜色动画的样式更新
            updateItemStyleWithColorAnimation(holder, position, select == position);
        }
        
        /**
         * Applies the selected or normal text color and background. It then animates the scale
         * toward 1.1 for the selected option, or toward 1.0 for the others, over 300 ms.
         */
        private void updateItemStyleWithColorAnimation(ViewHolder holder, int position, boolean isSelected) {
            int selectedColor = context.getResources().getColor(R.color.themeColor);
            int normalColor = context.getResources().getColor(R.color.textColorBlack);
            
            if (isSelected) {
                // 更新文本颜色
                holder.binding.adapterFragmentClassifyOptionsText.setTextColor(selectedColor);
                // 更新背景
                holder.binding.adapterFragmentClassifyOptionsText.setBackgroundResource(R.drawable.drawable_adapter_fragment_classify_options_layout_select_bg);
            } else {
                // 更新文本颜色
                holder.binding.adapterFragmentClassifyOptionsText.setTextColor(normalColor);
                // 更新背景
                holder.binding.adapterFragmentClassifyOptionsText.setBackgroundResource(R.drawable.drawable_adapter_fragment_classify_options_layout_normal_bg);
            }
            
            // (可选)添加当前视图的缩放动画效果
            holder.binding.adapterFragmentClassifyOptionsText.animate()
                    .scaleX(isSelected ? 1.1f : 1.0f)
                    .scaleY(isSelected ? 1.1f : 1.0f)
                    .setDuration(300)
                    .start();
        }
        
        
        @Override
        public int getItemCount() {
            return classifyOptions.size();
        }
    }
}
