/*
 * Shows Video items as horizontal cards with note, title, label, score and a poster that Glide
 * decodes as a bitmap. The caller provides the list and may set an onRecyclerListener at any time,
 * because the handler reads the field when tapped. Only a tap on the card root is passed on, as
 * the row's position. No long-press handler is installed, so onLongClick is never called from this
 * adapter.
 */
package com.prisatec.cainfun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.databinding.AdapterHorizontalVideoCardLayoutBinding;
import com.prisatec.cainfun.entity.Video;

import java.util.List;

public class HorizontalVideoCardAdapter extends RecyclerView.Adapter<HorizontalVideoCardAdapter.ViewHolder>{

    /**
     * Null until setRecyclerListener is called; taps are ignored while it is null.
     */
    private onRecyclerListener recyclerListener;
    private Context context;
    private List<Video> videoList;

    public HorizontalVideoCardAdapter(Context context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    public onRecyclerListener getRecyclerListener() {
        return recyclerListener;
    }

    public void setRecyclerListener(onRecyclerListener recyclerListener) {
        this.recyclerListener = recyclerListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false keeps the root detached; RecyclerView adds it to parent itself.
        AdapterHorizontalVideoCardLayoutBinding binding = AdapterHorizontalVideoCardLayoutBinding.inflate(LayoutInflater.from(context),parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setIsRecyclable(false);

        Video video = videoList.get(position);

        holder.binding.cardNote.setText(video.getNote());
        holder.binding.cardTitle.setText(video.getTitle());
        holder.binding.cardCategory.setText(video.getLabel());
        // Prefixing an empty string turns the score into text for setText.
        holder.binding.cardStar.setText(""+video.getDouban_score());

        // asBitmap makes Glide decode a static Bitmap; the placeholder shows while loading, the
        // same drawable on failure, and RESOURCE caches the decoded result on disk.
        Glide.with(context).asBitmap().load(video.getHorizontal_poster())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .error(R.drawable.cain_nopicture_placeholder)
                .placeholder(R.drawable.cain_nopicture_placeholder)
                .into(holder.binding.cardImage);

        holder.binding.cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerListener == null)
                    return;

                // Uses the position captured when the row was bound, not the holder's current
                // adapter position.
                recyclerListener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so it changes along with that list.
        return videoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        AdapterHorizontalVideoCardLayoutBinding binding;

        public ViewHolder(AdapterHorizontalVideoCardLayoutBinding adapterHorizontalVideoCardLayoutBinding){
            super(adapterHorizontalVideoCardLayoutBinding.getRoot());
            this.binding = adapterHorizontalVideoCardLayoutBinding;
        }

    }
}
