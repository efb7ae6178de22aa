/*
 * Shows every sentence the server returns in a vertical list, loaded once when the content view is
 * set. Tapping a row opens a dialog with the sentence, its author and its creation time. The
 * activity and its adapter share one list object: the load callback appends parsed entries to it
 * and then notifies the adapter, and the click listener reads the same list by position.
 */
package com.prisatec.cainfun.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.ActivitySentenceListBinding;
import com.prisatec.cainfun.databinding.AdapterSentenceListLayoutBinding;
import com.prisatec.cainfun.entity.Sentence;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SentenceListActivity extends BaseActivity {
    private ActivitySentenceListBinding binding;
    private SentenceAdapter sentenceAdapter;
    /**
     * The adapter holds this same reference, so appending here and calling notifyDataSetChanged
     * updates the view. The list is never cleared, so each load appends.
     */
    private List<Sentence> sentenceList = new ArrayList<>();
    /**
     * Formats the creation time shown in the tap dialog.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySentenceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Built here because onContentChanged runs inside setContentView in onCreate, after
        // binding has been inflated.
        sentenceAdapter = new SentenceAdapter(SentenceListActivity.this, sentenceList);
        sentenceAdapter.setClickListener(new onRecyclerListener() {
            @Override
            public void onClick(int position) {
                Sentence sentence = sentenceList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(SentenceListActivity.this);
                builder.setTitle(sentence.getSentence());
                // getCreate_time() is passed to Date(long), which reads it as milliseconds since
                // the epoch.
                builder.setMessage("来自：" + sentence.getAuthor() + "\n添加时间：" + simpleDateFormat.format(new Date(sentence.getCreate_time())));
                builder.setPositiveButton("关闭", null);
                builder.create().show();
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        binding.sentenceList.setAdapter(sentenceAdapter);
        binding.sentenceList.setLayoutManager(new LinearLayoutManager(SentenceListActivity.this, LinearLayoutManager.VERTICAL, false));
        // Runs after the adapter is attached, so the notify in the callback reaches the
        // RecyclerView.
        loadSentence();
        onViewEvent();
    }

    private void onViewEvent() {
        binding.toolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    private void loadSentence() {
        RequestUtil.get(SentenceListActivity.this, ServerInfo.SERVLET_GET_ALL_SENTENCE, new RequestUtil.Callback() {
            @Override
            public void onResult(int resultCode, Exception e, JSONObject resultObject) {
                // A result code of 0 or a missing body leaves the list as it was.
                if (resultCode == RequestUtil.CALL_ERROR || resultObject == null) {
                    return;
                }

                // Expects a "data" array. fastjson maps each element onto Sentence by its field
                // names.
                JSONArray sentenceArray = resultObject.getJSONArray("data");
                for (int i = 0; i < sentenceArray.size(); i++) {
                    JSONObject sentenceObject = sentenceArray.getJSONObject(i);
                    Sentence sentence = sentenceObject.toJavaObject(Sentence.class);
                    sentenceList.add(sentence);
                }
                // Refreshes the whole list once, after all entries are added.
                sentenceAdapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Binds each Sentence's text to a row and forwards taps, by position, to the listener set from
     * the activity.
     */
    private class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.ViewHolder> {
        private List<Sentence> sentenceList;
        private Context context;
        private onRecyclerListener clickListener;

        public onRecyclerListener getClickListener() {
            return clickListener;
        }

        public void setClickListener(onRecyclerListener clickListener) {
            this.clickListener = clickListener;
        }

        public SentenceAdapter(Context context, List<Sentence> sentenceList) {
            this.context = context;
            this.sentenceList = sentenceList;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterSentenceListLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Keeps this holder out of recycling, so the click listener bound with this position
            // stays with this row.
            holder.setIsRecyclable(false);
            holder.binding.sentence.setText(sentenceList.get(position).getSentence());

            holder.binding.sentence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until a listener has been set.
                    if (clickListener == null) {
                        return;
                    }
                    clickListener.onClick(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return sentenceList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            AdapterSentenceListLayoutBinding binding;

            public ViewHolder(@NonNull AdapterSentenceListLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }


}
