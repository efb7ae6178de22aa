/*
 * Shows a two-column staggered grid of image URLs fetched 64 at a time: pull-to-refresh replaces
 * the list, and scrolling near the bottom appends another batch. One isLoading flag lets only one
 * request run at a time, so a refresh and an append never overlap. The fragment's picList is
 * shared by reference with PictureAdapter. Tapping a tile hands its URL to the host activity's
 * showBigPicture.
 */
package com.prisatec.cainfun.fragment.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.AdapterFragmentPicLayoutBinding;
import com.prisatec.cainfun.databinding.FragmentPicBinding;
import com.prisatec.cainfun.util.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class PicFragment extends Fragment {

    private FragmentPicBinding binding;
    private PictureAdapter pictureAdapter;
    private List<String> picList=new ArrayList<>();
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * True from the start of a request until its callback runs, on success or failure; loadPic
     * ignores calls while it is set.
     */
    private boolean isLoading=false;
    /**
     * Reset to 0 on a full load and raised by one for each appended batch.
     */
    private int currentPage=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding=FragmentPicBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener gets the adapter position and reads the URL from picList, the same list the
        // adapter shows; the cast requires the host activity to be a BaseActivity.
        pictureAdapter=new PictureAdapter(getActivity(), picList, new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                String url=picList.get(position);
                ((BaseActivity)getActivity()).showBigPicture(url);
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        staggeredGridLayoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.picRecycler.setLayoutManager(staggeredGridLayoutManager);
        binding.picRecycler.setAdapter(pictureAdapter);
        binding.refresh.setColorSchemeColors(getResources().getColor(R.color.themeColor));

        // Initial full load; isAdd false replaces the list.
        loadPic(false);
        onViewEvent();
    }

    private void onViewEvent(){
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPic(false);
            }
        });

        binding.picRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState== RecyclerView.SCROLL_STATE_IDLE){
                    // With two spans the array receives the last visible position of each column,
                    // and only the second column is checked. Example: with 64 items loaded and
                    // position 60 last visible in the second column, 60 >= 59, so the next batch
                    // is requested.
                    int[] pos = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[2]);
                    if(pos[1]>=staggeredGridLayoutManager.getItemCount()-5){
                        loadPic(true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * isAdd true appends a batch after the current items; false replaces the whole list. Both
     * paths show the refresh spinner and send the same request.
     */
    private void loadPic(boolean isAdd){
        if(isLoading){
            return;
        }
        binding.refresh.setRefreshing(true);
        // The URL is the same for every call; each one asks for 64 images.
        String url=ServerInfo.SERVLET_GET_ANIME_PIC+"?count=64";
        isLoading=true;
        RequestUtil.get(getActivity(), url, new RequestUtil.Callback() {
            @Override
            public void onResult(int status, Exception e, JSONObject res) {
                // Cleared before the error check, so a failed request does not block later loads.
                isLoading=false;
                binding.refresh.setRefreshing(false);
                if(status==RequestUtil.CALL_ERROR||res==null){
                    return;
                }
                if(isAdd){
                    currentPage++;
                }else{
                    // The list is cleared only once a response arrives, so a failed refresh keeps
                    // the old images on screen.
                    picList.clear();
                    currentPage=0;
                }
                JSONArray array=res.getJSONArray("data");
                // The insert start is taken after any clear: appending 64 URLs to 64 existing ones
                // reports 64 items inserted at position 64.
                int start=picList.size();
                for (int i=0;i<array.size();i++){
                    picList.add(array.getString(i));
                }
                if(isAdd){
                    pictureAdapter.notifyItemRangeInserted(start,array.size());
                }else {
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * RecyclerView adapter over the fragment's URL list; each tile's ratio is set from the loaded
     * bitmap's orientation.
     */
    private class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder>{

        private Context context;
        private List<String> picList;
        private onRecyclerListener listener;

        public PictureAdapter(Context context, List<String> picList, onRecyclerListener listener) {
            this.context = context;
            this.picList = picList;
            this.listener = listener;
        }

        public onRecyclerListener getListener() {
            return listener;
        }

        public void setListener(onRecyclerListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public PictureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AdapterFragmentPicLayoutBinding binding= AdapterFragmentPicLayoutBinding.inflate(LayoutInflater.from(context),parent,false);
            return new PictureAdapter.ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull PictureAdapter.ViewHolder holder, int position) {
            // A holder marked non-recyclable is not reused for another position while its image
            // request is still pending, at the cost of a new holder for each item.
            holder.setIsRecyclable(false);
            Glide.with(context).asBitmap().load(picList.get(position)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                    .placeholder(R.drawable.cain_nopicture_placeholder).error(R.drawable.cain_nopicture_placeholder).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    // Portrait bitmaps, with width below height, get 1.4; landscape and square
                    // ones get 0.7. For example, 600x900 gets 1.4.
                    if(resource.getWidth()<resource.getHeight()){
                        holder.binding.image.setRatio(1.4f);
                    }else{
                        holder.binding.image.setRatio(0.7f);
                    }
                    holder.binding.image.setImageBitmap(resource);
                }
            });

            holder.binding.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // Reports the position this holder was bound with.
                        listener.onClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            private AdapterFragmentPicLayoutBinding binding;
            public ViewHolder(@NonNull AdapterFragmentPicLayoutBinding binding) {
                super(binding.getRoot());
                this.binding=binding;
            }
        }
    }
}
