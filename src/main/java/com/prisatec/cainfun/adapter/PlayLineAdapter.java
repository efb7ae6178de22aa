/*
 * Shows PlayLine names as text rows, one of which can be marked as selected. The selected index
 * lives in select; setSelect changes it and rebinds all rows, and on bind only the row whose
 * position equals select gets the selected background and white text. A tap or long press on a
 * row's text passes the row's position to the optional onRecyclerListener, checked for null when
 * the event occurs.
 */
package com.prisatec.cainfun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.entity.PlayLine;

import java.util.List;

public class PlayLineAdapter extends RecyclerView.Adapter<PlayLineAdapter.ViewHolder>{

    private onRecyclerListener recyclerListener;

    /**
     * Starts at -1, which equals no position, so no row is highlighted until a valid index is set.
     */
    private int select = -1;
    private Context context;
    private List<PlayLine> playLineList;

    public PlayLineAdapter(Context context, List<PlayLine> playLineList) {
        this.context = context;
        this.playLineList = playLineList;
    }

    public onRecyclerListener getRecyclerListener() {
        return recyclerListener;
    }

    public void setRecyclerListener(onRecyclerListener recyclerListener) {
        this.recyclerListener = recyclerListener;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        // A full rebind is needed because the previously selected row must lose its look as the
        // new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_play_line_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Prevents recycling, so a highlighted view is never reused for another row.
        holder.setIsRecyclable(false);

        holder.adapter_play_line_layout_play_name_title.setText(playLineList.get(position).getName());

        holder.adapter_play_line_layout_play_name_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerListener == null){
                    return;
                }
                // position is the index captured at bind time.
                recyclerListener.onClick(position);
            }
        });

        holder.adapter_play_line_layout_play_name_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (recyclerListener == null){
                    return false;
                }
                recyclerListener.onLongClick(position);
                // Consumes the long press so no tap follows on release.
                return true;
            }
        });

        // Non-selected rows are left as inflated; nothing here resets their background or text
        // color. Example: with select 0, only the first name is highlighted.
        if (position == select){

            holder.adapter_play_line_layout_play_name_title.setBackgroundResource(R.drawable.drawable_play_line_bg_select);
            holder.adapter_play_line_layout_play_name_title.setTextColor(Color.WHITE);

        }
    }

    @Override
    public int getItemCount() {
        // Empty list gives zero rows and no binds.
        return playLineList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView adapter_play_line_layout_play_name_title;

        public ViewHolder(View itemView) {
            super(itemView);

            adapter_play_line_layout_play_name_title = itemView.findViewById(R.id.adapter_play_line_layout_play_name_title);
        }
    }
}
