/*
 * Shows a list of Video items as cards with title, label, note, score and a Glide-loaded poster,
 * using a view binding inflated for each holder. The caller supplies the list and may set one
 * onRecyclerListener. Each bind installs tap and long-press handlers on the card root that pass
 * the row's position to that listener, or do nothing while none is set. The handlers read the
 * listener field when the tap happens, not when the row is bound, so the listener can be set or
 * replaced after the rows are shown.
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
import com.prisatec.cainfun.databinding.AdapterFixVideoCardLayoutBinding;
import com.prisatec.cainfun.entity.Video;

import java.util.List;

public class FixVideoCardAdapter extends RecyclerView.Adapter<FixVideoCardAdapter.ViewHolder>{

    /**
     * Null until setOnRecyclerListener is called; each handler checks it before calling it.
     */
    private onRecyclerListener onRecyclerListener;
    private Context context;
    /**
     * Kept by reference, so changes to the caller's list reach the screen only after a notify
     * call; getItemCount and onBindViewHolder both read it.
     */
    private List<Video> videoList;

    public FixVideoCardAdapter(Context context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    public onRecyclerListener getOnRecyclerListener() {
        return onRecyclerListener;
    }

    public void setOnRecyclerListener(onRecyclerListener onRecyclerListener) {
        this.onRecyclerListener = onRecyclerListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the item view itself, while parent still supplies
        // the layout params.
        return new ViewHolder(AdapterFixVideoCardLayoutBinding.inflate(LayoutInflater.from(context),parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setIsRecyclable(false); // item views are not reused

        Video video = videoList.get(position);

        holder.binding.adapterVideoCardLayoutTextVideoTitle.setText(video.getTitle());
        holder.binding.adapterVideoCardLayoutTextVideoCategory.setText(video.getLabel());
        holder.binding.adapterVideoCardLayoutTextNote.setText(video.getNote());
        // Appending an empty string turns the score into text, so setText always receives a string
        // whatever the score's type.
        holder.binding.adapterVideoCardLayoutTextStar.setText(video.getDouban_score() + "");

        // The placeholder shows while loading and the same drawable replaces it on failure;
        // RESOURCE caches the decoded image on disk rather than the source data.
        Glide.with(context).load(video.getHorizontal_poster())
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.cain_nopicture_placeholder)
                .error(R.drawable.cain_nopicture_placeholder)
                .into(holder.binding.adapterVideoCardLayoutBgImage);

        holder.binding.adapterVideoCardLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerListener == null){
                    return;
                }
                // Reports the position captured when this row was bound, not the holder's current
                // adapter position.
                onRecyclerListener.onClick(position);
            }
        });

        holder.binding.adapterVideoCardLayoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onRecyclerListener == null){
                    return false;
                }
                onRecyclerListener.onLongClick(position);
                // Returning true consumes the long press, so the click handler does not also fire
                // on release; returning false above leaves the event unhandled.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AdapterFixVideoCardLayoutBinding binding;

        public ViewHolder(AdapterFixVideoCardLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
