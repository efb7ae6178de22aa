/*
 * Shows the available play lines in a vertical list, highlights the current one and reports taps
 * by index. setPlayLine copies the given lines into playLineList, which the adapter shares, stores
 * the current line in the adapter, refreshes the rows and scrolls to the current line. The current
 * line is matched by name, not by object identity. A tapped row goes from the adapter to the
 * listener set in onViewEvent and on to SelectorListener as the row position, which is also the
 * index in the list passed to setPlayLine.
 */
package com.prisatec.cainfun.weiget.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisatec.cainfun.R;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.AdapterViewPlayLineSelectLayoutBinding;
import com.prisatec.cainfun.databinding.ViewCainPlayerPlayLineSelectorBinding;
import com.prisatec.cainfun.entity.PlayLine;

import java.util.ArrayList;
import java.util.List;

public class PlayLineSelector extends LinearLayout {

    private PlayLineAdapter playLineAdapter;
    /**
     * Owned by this view and handed to the adapter by reference; only setPlayLine changes its
     * contents.
     */
    private List<PlayLine> playLineList = new ArrayList<>();
    private ViewCainPlayerPlayLineSelectorBinding binding;
    private Context context;
    private SelectorListener selectorListener;

    public SelectorListener getSelectorListener() {
        return selectorListener;
    }

    public void setSelectorListener(SelectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }


    public PlayLineSelector(Context context) {
        super(context);
        initView(context);
    }

    public PlayLineSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayLineSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PlayLineSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        binding = ViewCainPlayerPlayLineSelectorBinding.inflate(LayoutInflater.from(context), this, true);
        // The adapter is created before onViewEvent, which sets its click listener.
        playLineAdapter = new PlayLineAdapter(context, playLineList);
        binding.playLineList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.playLineList.setAdapter(playLineAdapter);
        onViewEvent();
    }

    private void onViewEvent() {
        // An empty listener makes the root clickable, so taps inside the panel are consumed rather
        // than passed to views behind it.
        binding.playLineSelectRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        playLineAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int i) {
                if (selectorListener == null) return;
                selectorListener.onClick(i);
            }

            @Override
            public void onLongClick(int i) {

            }
        });

    }

    public void setPlayLine(PlayLine currentPlayLine, List<PlayLine> data) {
        // The lines are copied, so later changes the caller makes to data don't affect the rows
        // until setPlayLine is called again.
        playLineList.clear();
        playLineList.addAll(data);
        // The selection is stored before the refresh, and rows exist only after this method fills
        // the list, so onBindViewHolder has a selection to compare against. currentPlayLine and
        // every name must be non-null, because getName().equals is called on them.
        playLineAdapter.setSelectPlayLine(currentPlayLine);
        playLineAdapter.notifyDataSetChanged();

        // The loop doesn't stop at a match, so with duplicate names the last matching line is
        // scrolled to; with no match the scroll position is left as it was.
        for (int i = 0;i < data.size();i ++){
            if (data.get(i).getName().equals(currentPlayLine.getName())){
                binding.playLineList.scrollToPosition(i);
            }
        }
    }


    private class PlayLineAdapter extends RecyclerView.Adapter<PlayLineAdapter.ViewHolder> {


        /**
         * Compared by name against each row in onBindViewHolder.
         */
        private PlayLine selectPlayLine;

        private Context context;
        private List<PlayLine> playLineList;
        private onRecyclerListener recyclerListener;

        public PlayLine getSelectPlayLine() {
            return selectPlayLine;
        }

        public void setSelectPlayLine(PlayLine selectPlayLine) {
            this.selectPlayLine = selectPlayLine;
        }

        public onRecyclerListener getRecyclerListener() {
            return recyclerListener;
        }

        public void setRecyclerListener(onRecyclerListener recyclerListener) {
            this.recyclerListener = recyclerListener;
        }

        public PlayLineAdapter(Context context, List<PlayLine> playLineList) {
            this.context = context;
            this.playLineList = playLineList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterViewPlayLineSelectLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The holder is kept out of the recycle pool, and each bind sets the wave marker, text
            // color and background for its own row.
            holder.setIsRecyclable(false);
            holder.binding.selectText.setText(playLineList.get(position).getName());
            // A row counts as selected when its name equals the current line's name, so two lines
            // that share a name are both highlighted.
            if (selectPlayLine.getName().equals(playLineList.get(position).getName())) {
                holder.binding.selectWave.setVisibility(VISIBLE);
                holder.binding.selectText.setTextColor(Color.parseColor("#0071fe"));
                holder.binding.selectRoot.setBackgroundResource(R.drawable.view_play_line_select_single_bg_select);
            } else {
                holder.binding.selectWave.setVisibility(GONE);
                holder.binding.selectText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.binding.selectRoot.setBackgroundResource(R.drawable.view_play_line_select_single_bg_normal);
            }

            holder.binding.selectRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerListener == null) return;
                    // Passes the bind-time position; setPlayLine calls notifyDataSetChanged
                    // whenever it changes the list, so the rows are rebound and the position
                    // matches the current order.
                    recyclerListener.onClick(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return playLineList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            AdapterViewPlayLineSelectLayoutBinding binding;

            public ViewHolder(AdapterViewPlayLineSelectLayoutBinding adapterViewPlayLineSelectLayoutBinding) {
                super(adapterViewPlayLineSelectLayoutBinding.getRoot());
                this.binding = adapterViewPlayLineSelectLayoutBinding;
            }
        }
    }

    public interface SelectorListener {
        void onClick(int index);
    }
}
