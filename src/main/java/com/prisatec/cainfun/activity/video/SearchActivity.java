/*
 * Runs the video search screen. It shows a three-column grid of random recommended videos and a
 * tag cloud of saved search keys read from the app database. As the user types, it shows a delayed
 * preview list of matching videos, with the key colored in each title. Each text change cancels
 * the pending preview task and posts a new one, which ends in searchPreviewVideo. Submitting with
 * Enter or the button saves the key to history and opens SearchResultActivity with the key and the
 * strict-mode flag. History is read and written on the application executor and applied on the UI
 * thread, and both saving and clearing reload it afterwards.
 */
package com.prisatec.cainfun.activity.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.R;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.adapter.PlayLineAdapter;
import com.prisatec.cainfun.adapter.VideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.ActivitySearchBinding;
import com.prisatec.cainfun.databinding.AdapterSearchPreviewVideoLayoutBinding;
import com.prisatec.cainfun.entity.PlayLine;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.entity.room.SearchHistory;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.flowlayout.FlowLayout;
import com.prisatec.cainfun.weiget.flowlayout.TagAdapter;
import com.prisatec.cainfun.weiget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private ActivitySearchBinding binding;
    /**
     * Backing list of the tag adapter, changed in place so the adapter keeps the same reference;
     * onTagClick indexes it by position, so it must match the tags on screen.
     */
    private List<String> searchKeyList = new ArrayList<>();
    private TagAdapter tagAdapter;
    private PreviewVideoAdapter previewVideoAdapter;
    private VideoCardAdapter recommendAdapter;

    private CainApplication cainApplication = CainApplication.getInstance();

    /**
     * Each text change cancels the task still waiting, so typing "abc" with less than 300 ms
     * between keys sends a single request, for "abc".
     */
    private final int SEARCH_DELAY_MILLIS = 300;
    /**
     * The last posted preview task, kept so the next text change can remove it from the handler.
     */
    private Runnable runnable;
    /**
     * Bound to the main looper, so posted preview tasks run on the UI thread and may touch views.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared with recommendAdapter and indexed by the recommend click listener, so it is cleared
     * and refilled rather than reassigned.
     */
    private List<Video> recommendList = new ArrayList<>();
    /**
     * Shared with previewVideoAdapter and indexed by its click listener; filled by
     * searchPreviewVideo.
     */
    private List<Video> previewVideoList = new ArrayList<>();
    /**
     * True from sending a preview request until its callback starts; searchPreviewVideo returns
     * early while it is set.
     */
    private boolean isPreviewLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView calls onContentChanged, which reads binding, so binding has to be
        // assigned before that call.
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Inflates one tag view per saved key; the key is trimmed only for display here and again
        // when a tag is clicked.
        tagAdapter = new TagAdapter(searchKeyList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.adapter_activity_search_flow_layout,null);
                TextView tv = view.findViewById(R.id.adapter_activity_search_flow_layout_tv);
                tv.setText(((String) o).trim());
                return view;
            }
        };

        previewVideoAdapter = new PreviewVideoAdapter(this, previewVideoList);
        binding.previewVideoList.setAdapter(previewVideoAdapter);
        binding.previewVideoList.setLayoutManager(new LinearLayoutManager(SearchActivity.this, RecyclerView.VERTICAL, false));

        recommendAdapter = new VideoCardAdapter(this, recommendList);
        binding.searchRecommend.setAdapter(recommendAdapter);
        // Three columns of cards in a vertical staggered grid.
        binding.searchRecommend.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));

        binding.searchFlowLayout.setAdapter(tagAdapter);

        // Must come after both adapters are created, because it sets click listeners on
        // previewVideoAdapter and recommendAdapter.
        this.onViewEvent();
        // Recommendations load once when content is set, while history reloads on every resume.
        loadRecommend();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes keys saved or cleared while away from this screen show up
        // on return.
        loadSearchHistory();
    }

    /**
     * 加载随机推荐
     */
    private void loadRecommend() {
        Log.d("开始加载随机推荐");
        // Old items are dropped before the request, and the new ones are added and shown only when
        // the callback runs.
        recommendList.clear();
        RequestUtil.get(this, ServerInfo.SERVLET_RANDOM_VIDEOS, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject result) {
                // A failed call, a missing body or a missing "data" array each leave the grid
                // unfilled.
                if(code == RequestUtil.CALL_ERROR) return;
                if(result == null) return;
                JSONArray data = result.getJSONArray("data");
                if(data == null) return;
                for(int i = 0; i < data.size(); ++i) {
                    JSONObject videoJson = data.getJSONObject(i);
                    // Each array element is mapped onto a Video by fastjson's toJavaObject.
                    Video video = videoJson.toJavaObject(Video.class);
                    recommendList.add(video);
                }
                // One full refresh after all items are added, rather than one per item.
                recommendAdapter.notifyDataSetChanged();
                Log.d("加载随机推荐完成");
            }
        });
    }

    /**
     * 加载搜索历史记录
     */
    private void loadSearchHistory() {
        // The keys are read on the executor thread into a list of their own. The adapter's list
        // is replaced with them and the adapter notified, back on the UI thread.
        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                List<String> keys = new ArrayList<>();
                for(SearchHistory searchHistory: cainApplication.appDatabase.searchHistoryDao().getSearchHistoryList()) {
                    keys.add(searchHistory.searchKey);
                }
                SearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        searchKeyList.clear();
                        searchKeyList.addAll(keys);
                        tagAdapter.notifyDataChanged();
                        // The history section is shown only when at least one key exists, so
                        // clearing all keys hides it.
                        if(!searchKeyList.isEmpty()) {
                            binding.searchListRoot.setVisibility(View.VISIBLE);
                            binding.searchFlowLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.searchListRoot.setVisibility(View.GONE);
                            binding.searchFlowLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载预览视频列表
     * @param key 关键字
     */
    private void searchPreviewVideo(String key) {
        // The info view is shown and the list hidden first, so a new key shows the info state
        // until results arrive; an empty key leaves it that way.
        binding.searchInfo.setVisibility(View.VISIBLE);
        binding.previewVideoList.setVisibility(View.GONE);
        if(key.isEmpty()) return;
        // Only one preview request runs at a time. A key typed while a request is in flight is
        // not queued; when the request returns, the text then in the box is previewed instead.
        if(isPreviewLoad) return;
        previewVideoList.clear();
        isPreviewLoad = true;
        // The key is URL-encoded and strict mode is sent as 1 or 0; for example, the key "a b"
        // with strict on gives "?key=a%20b&isStrict=1".
        RequestUtil.get(this, ServerInfo.SERVLET_SEARCH_VIDEO + "?key=" + Uri.encode(key) + "&" + "isStrict=" + (binding.searchUseStrictMode.isChecked() ? "1" : "0"), new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject result) {
                // The flag is cleared before the code check, so a failed request does not block
                // later previews.
                isPreviewLoad = false;
                String text = binding.searchEditText.getText().toString();
                // Results for an outdated key are dropped; if the box has since been emptied, the
                // recursive call only resets the two views and returns.
                if(!key.equals(text)) {
                    searchPreviewVideo(text);
                    return;
                }
                if(code == RequestUtil.CALL_ERROR) return;
                // setKeyHigh refreshes the adapter, so the rows are redrawn with this key colored.
                previewVideoAdapter.setKeyHigh(key);
                JSONArray data = result.getJSONArray("data");
                // No matches: the info view stays visible and the list stays hidden.
                if(data.size() == 0) {
                    binding.searchInfo.setVisibility(View.VISIBLE);
                    binding.previewVideoList.setVisibility(View.GONE);
                    return;
                }
                for(int i = 0; i < data.size(); ++i) {
                    JSONObject videoJSON = data.getJSONObject(i);
                    Video video = videoJSON.toJavaObject(Video.class);
                    previewVideoList.add(video);
                }
                // A single refresh after every result has been added to the shared list.
                previewVideoAdapter.notifyDataSetChanged();
                if(previewVideoList.size() > 0) {
                    binding.searchInfo.setVisibility(View.GONE);
                    binding.previewVideoList.setVisibility(View.VISIBLE);
                } else {
                    binding.searchInfo.setVisibility(View.VISIBLE);
                    binding.previewVideoList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 保存搜索记录
     * @param searchKey 搜索关键词
     */
    private void saveSearchHistory(String searchKey) {
        // The duplicate check reads the whole history on the executor and compares keys exactly,
        // so "Naruto" and "naruto " are stored as two entries.
        cainApplication.execute(new Runnable() {
            @Override
            public void run() {
                boolean exists = false;
                for(SearchHistory searchHistory: cainApplication.appDatabase.searchHistoryDao().getSearchHistoryList()) {
                    if(searchKey.equals(searchHistory.searchKey)) {
                        exists = true;
                        break;
                    }
                }
                if(!exists) {
                    SearchHistory searchHistory = new SearchHistory();
                    searchHistory.searchKey = searchKey;
                    cainApplication.appDatabase.searchHistoryDao().insert(searchHistory);
                }
                // The reload is posted to the UI thread, and loadSearchHistory then moves the
                // database read back onto the executor.
                SearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSearchHistory();
                    }
                });
            }
        });
    }

    /**
     * Draws the preview list: the item at position 0 is a detailed card and every later item is a
     * one-line title, and both color the current key in the title.
     */
    private class PreviewVideoAdapter extends RecyclerView.Adapter<PreviewVideoAdapter.ViewHolder> {
        private Context context;
        private List<Video> videoList;
        private onRecyclerListener recyclerListener;
        /**
         * Empty means no coloring, because setHighLineText returns at once on an empty key.
         */
        private String keyHigh = "";

        public PreviewVideoAdapter(Context context, List<Video> videoList) {
            this.context = context;
            this.videoList = videoList;
        }

        public onRecyclerListener getRecyclerListener() {
            return recyclerListener;
        }

        public void setRecyclerListener(onRecyclerListener recyclerListener) {
            this.recyclerListener = recyclerListener;
        }

        public String getKeyHigh() {
            return keyHigh;
        }

        public void setKeyHigh(String keyHigh) {
            this.keyHigh = keyHigh;
            // Refreshes every row so titles already shown are colored again with the new key.
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterSearchPreviewVideoLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Holders are never reused: binding only makes one section visible and never hides the
            // other, so a reused holder could keep the section from its earlier position.
            holder.setIsRecyclable(false);
            Video video = videoList.get(position);
            if(position == 0) {
                holder.binding.previewDetail.setVisibility(View.VISIBLE);
                holder.binding.previewVideoStar.setText(video.getDouban_score() + "");
                holder.binding.previewVideoTitle.setText(video.getTitle());
                // Four tab characters indent the start of the introduction.
                holder.binding.previewVideoIntro.setText("\t\t\t\t" + video.getIntroduce());
                holder.binding.previewNote.setText(video.getNote());
                // The same placeholder image is used while loading and on failure; RESOURCE
                // caching keeps the decoded image on disk.
                Glide.with(context).load(video.getHorizontal_poster()).
                        placeholder(R.drawable.cain_nopicture_placeholder).
                        error(R.drawable.cain_nopicture_placeholder).
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                        priority(Priority.HIGH).
                        into(holder.binding.previewImage);
                // Replaces the plain title set above with a colored one; when keyHigh or the title
                // is empty, it returns early and the plain title stays.
                setHighLineText(video.getTitle(), keyHigh, holder.binding.previewVideoTitle);
                List<PlayLine> playLines = new ArrayList<>();
                // Tag chips are the year with a 年 suffix, then each space-separated label; for
                // example, year 2020 and label "热血  冒险" give 2020年, 热血, 冒险, with the empty piece
                // left by the double space skipped.
                playLines.add(new PlayLine(video.getYear() + "年"));
                String[] labels = video.getLabel().split(" ");
                for(int i = 0; i < labels.length; ++i) {
                    if(!labels[i].equals("") && !labels[i].isEmpty()) {
                        playLines.add(new PlayLine(labels[i]));
                    }
                }
                // A new layout manager and a new PlayLineAdapter are attached on every bind.
                holder.binding.previewVideoTag.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                holder.binding.previewVideoTag.setAdapter(new PlayLineAdapter(context, playLines));
            } else {
                holder.binding.previewBrief.setVisibility(View.VISIBLE);
                holder.binding.previewVideoBriefTitle.setText(video.getTitle());
                setHighLineText(video.getTitle(), keyHigh, holder.binding.previewVideoBriefTitle);
            }
            holder.binding.previewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(recyclerListener == null) return;
                    // Only the position is passed on; the activity's listener maps it to
                    // previewVideoList.
                    recyclerListener.onClick(position);
                }
            });
        }

        /**
         * Colors the first match of the key in the title. A match in the same case is preferred,
         * otherwise the match is found case-insensitively. For example, "One Piece" with key
         * "piece" has no same-case match, so the lowercase search gives index 4 and characters 4
         * to 9 are colored. If the key is not found, the title is set as plain text.
         */
        private void setHighLineText(String originText, String keyHighText, TextView textView) {
            if(TextUtils.isEmpty(keyHighText) || TextUtils.isEmpty(originText)) return;

            if(originText.toLowerCase().contains(keyHighText.toLowerCase())) {
                int index;
                if(originText.contains(keyHighText)) {
                    index = originText.indexOf(keyHighText);
                } else {
                    index = originText.toLowerCase().indexOf(keyHighText.toLowerCase());
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originText);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.themeColor));
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match from taking
                // the color.
                spannableStringBuilder.setSpan(foregroundColorSpan, index, index + keyHighText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableStringBuilder);
            } else {
                textView.setText(originText);
            }
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            AdapterSearchPreviewVideoLayoutBinding binding;

            public ViewHolder(AdapterSearchPreviewVideoLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * 绑定界面事件监听
     */
    private void onViewEvent() {
        // Opens the result screen for the trimmed history key with the current strict setting; it
        // does not save history again, and returning true marks the tag click as handled.
        binding.searchFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("search_key", searchKeyList.get(position).trim());
                intent.putExtra("is_strict", binding.searchUseStrictMode.isChecked());
                startActivity(intent);
                return true;
            }
        });

        previewVideoAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(SearchActivity.this, VideoInfoActivity.class);
                // pos indexes previewVideoList, the same list the preview adapter draws.
                intent.putExtra("video_id", previewVideoList.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int pos) {

            }
        });

        binding.searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is handled, so one press submits once; the method
                // returns false on every path, so the key event is never marked consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String searchKey = binding.searchEditText.getText().toString();
                    if(!searchKey.isEmpty()) {
                        InputMethodManager inputMethodManager = getSystemService(InputMethodManager.class);
                        inputMethodManager.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
                        // The order is save, open results, then clear the box. Clearing fires
                        // afterTextChanged with empty text, which sets the button back to 取消 and
                        // schedules a preview that only resets the views.
                        saveSearchHistory(searchKey);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("search_key", binding.searchEditText.getText().toString());
                        intent.putExtra("is_strict", binding.searchUseStrictMode.isChecked());
                        startActivity(intent);
                        binding.searchEditText.setText("");
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        // The button doubles as cancel: with an empty box it closes this screen, otherwise it
        // submits exactly as Enter does.
        binding.searchCancelOrSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchKey = binding.searchEditText.getText().toString();
                if(searchKey.isEmpty()) {
                    finish();
                    return;
                }
                InputMethodManager inputMethodManager = getSystemService(InputMethodManager.class);
                inputMethodManager.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
                saveSearchHistory(searchKey);
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("search_key", binding.searchEditText.getText().toString());
                intent.putExtra("is_strict", binding.searchUseStrictMode.isChecked());
                startActivity(intent);
                binding.searchEditText.setText("");
            }
        });

        binding.searchClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing asks for confirmation first; on confirm, every row is deleted on the
                // executor and the history is reloaded, which hides the now-empty section.
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setTitle("清空搜索记录");
                builder.setMessage("是否确认清空搜索记录？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cainApplication.execute(new Runnable() {
                            @Override
                            public void run() {
                                cainApplication.appDatabase.searchHistoryDao().deleteAll();
                                SearchActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadSearchHistory();
                                    }
                                });
                            }
                        });
                    }
                });
                // The negative button has no action of its own; AlertDialog dismisses itself when
                // a button is pressed.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });

        recommendAdapter.setOnRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(SearchActivity.this, VideoInfoActivity.class);
                // pos indexes recommendList, the list recommendAdapter draws.
                intent.putExtra("video_id", recommendList.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int pos) {

            }
        });

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label follows the button's double role: 取消 when the box is empty, 搜索
                // otherwise.
                if(s.toString().isEmpty()) {
                    binding.searchCancelOrSearch.setText("取消");
                } else {
                    binding.searchCancelOrSearch.setText("搜索");
                }
                // The pending preview is cancelled on every change, including the change made by
                // the cleanup below.
                if(runnable != null) {
                    searchHandler.removeCallbacks(runnable);
                }
                // Line breaks become spaces; for example, pasted "a\nb" becomes "a b". setText
                // calls this watcher again with the cleaned text, and that call schedules the
                // preview, so returning here avoids a second one.
                String reformatText = s.toString().replace("\n", " ").replace("\r", " ");
                if(!reformatText.equals(s.toString())) {
                    binding.searchEditText.setText(reformatText);
                    // setText moves the cursor, so it is put back at the end of the cleaned text.
                    binding.searchEditText.setSelection(reformatText.length());
                    return;
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // s is read when the task runs, after the delay, not when it was posted.
                        searchPreviewVideo(s.toString());
                    }
                };
                searchHandler.postDelayed(runnable, SEARCH_DELAY_MILLIS);
            }
        });
    }
}
