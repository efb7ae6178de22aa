/*
 * Shows the full search results for a key and a strict flag received as the intent extras
 * "search_key" and "is_strict", which SearchActivity sends. onContentChanged checks the key, then
 * sets up the adapter, the toolbar and the row click listener before loading once. The request
 * callback fills videoList and hides the loading view, or shows the no-video view when nothing
 * matches.
 */
package com.prisatec.cainfun.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.adapter.TableVideoCardAdapter;
import com.prisatec.cainfun.adapter.onRecyclerListener;
import com.prisatec.cainfun.databinding.ActivitySearchResultBinding;
import com.prisatec.cainfun.entity.Video;
import com.prisatec.cainfun.util.Log;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
    private ActivitySearchResultBinding binding;
    /**
     * Shared with the adapter and indexed by the click listener, so it is cleared and refilled in
     * place.
     */
    private List<Video> videoList = new ArrayList<>();
    private TableVideoCardAdapter tableVideoCardAdapter;
    private String searchKey = "";
    private boolean isStrict = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchResultBinding.inflate(getLayoutInflater());
        // setContentView calls onContentChanged, which reads binding, so binding is assigned
        // first.
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        searchKey = getIntent().getStringExtra("search_key");
        // A missing or empty key is logged and shown as a toast, and the method returns before the
        // adapter and the request are set up.
        if(searchKey == null || searchKey.isEmpty()) {
            Log.e("非法访问搜索结果页");
            Toast.makeText(this, "非法请求", Toast.LENGTH_SHORT).show();
            return;
        }
        // Absent extra defaults to non-strict search.
        isStrict = getIntent().getBooleanExtra("is_strict", false);

        tableVideoCardAdapter = new TableVideoCardAdapter(this, videoList);
        binding.searchResultList.setAdapter(tableVideoCardAdapter);
        binding.searchResultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.searchResultToolbar.setTitle("搜索动漫 " + searchKey);
        binding.searchResultToolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        tableVideoCardAdapter.setRecyclerListener(new onRecyclerListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(SearchResultActivity.this, VideoInfoActivity.class);
                intent.putExtra("video_id", videoList.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int pos) {

            }
        });

        // Called last, so the adapter exists before the callback uses it.
        loadVideo();
    }

    private void loadVideo() {
        videoList.clear();
        // Same request format as the preview on the search screen: an encoded key plus isStrict
        // set to 1 or 0.
        RequestUtil.get(this, ServerInfo.SERVLET_SEARCH_VIDEO + "?key=" + Uri.encode(searchKey) + "&" + "isStrict=" + (isStrict ? "1" : "0"), new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject result) {
                // A failed request hides the loading view too; RequestUtil has already shown why.
                if(code == RequestUtil.CALL_ERROR) {
                    binding.searchLoad.setVisibility(View.GONE);
                    return;
                }
                // The key is handed to the adapter for title coloring before the rows are added.
                tableVideoCardAdapter.setKeyHigh(searchKey);
                // The loading view is hidden on any successful answer, including an empty one.
                binding.searchLoad.setVisibility(View.GONE);
                JSONArray data = result.getJSONArray("data");
                // An empty result shows the no-video view and adds no rows.
                if(data.size() == 0) {
                    binding.searchNoVideo.setVisibility(View.VISIBLE);
                    binding.searchLoad.setVisibility(View.GONE);
                    return;
                }
                for(int i = 0; i < data.size(); ++i) {
                    JSONObject videoJSON = data.getJSONObject(i);
                    Video video = videoJSON.toJavaObject(Video.class);
                    videoList.add(video);
                }
                // One refresh after every row is added.
                tableVideoCardAdapter.notifyDataSetChanged();
            }
        });
    }
}
