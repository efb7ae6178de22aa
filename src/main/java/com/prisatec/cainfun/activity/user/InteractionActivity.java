/*
 * Loads the current user's danmaku, comment and recommendation lists in one request and shows each
 * list in its own fragment inside a ViewPager tied to a TabLayout. The pager gets its adapter only
 * when the reply arrives, so it is empty until then and stays empty after a network error. The
 * page and tab listeners mirror each other: swiping selects the matching tab, and tapping a tab
 * moves the pager.
 */
package com.prisatec.cainfun.activity.user;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityInteractionBinding;
import com.prisatec.cainfun.fragment.interaction.CommentFragment;
import com.prisatec.cainfun.fragment.interaction.DanmakuFragment;
import com.prisatec.cainfun.fragment.interaction.RecommendFragment;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

public class InteractionActivity extends BaseActivity {
    private ActivityInteractionBinding binding;
    private List<Fragment> fragmentList;
    private CainApplication cainApplication = CainApplication.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInteractionBinding.inflate(getLayoutInflater());
        fragmentList = new ArrayList<>();
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        loadInteraction();
        onViewEvent();
    }

    /**
     * 加载交互信息
     */
    private void loadInteraction() {
        // Reads cainFunUser without a login check, so it must be set before this screen opens.
        String url = ServerInfo.SERVLET_INTERACTION + "?user_id=" + cainApplication.cainFunUser.getId();
        RequestUtil.get(this, url, new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject jsonObject) {
                // Only CALL_ERROR stops here; any other reply is expected to carry "comment",
                // "danmaku" and "recommend" arrays.
                if (code == RequestUtil.CALL_ERROR) return;
                JSONArray comment = jsonObject.getJSONArray("comment");
                JSONArray danmaku = jsonObject.getJSONArray("danmaku");
                JSONArray recommend = jsonObject.getJSONArray("recommend");

                // This order fixes the page indices at 0, 1 and 2, and these must match the tab
                // order because pages and tabs are linked only by position.
                fragmentList.add(new DanmakuFragment(danmaku));
                fragmentList.add(new CommentFragment(comment));
                fragmentList.add(new RecommendFragment(recommend));

                binding.viewPager.setAdapter(new ViewAdapter(getSupportFragmentManager(), fragmentList));
            }
        });
    }

    /**
     * Serves pages straight from the shared list by position, and getCount reads the list's live
     * size, so the list must not change after the adapter is attached.
     */
    private class ViewAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public ViewAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    private void onViewEvent() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position with no tab, so the layout needs at least
                // as many tabs as there are pages.
                binding.tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.toolbar.setBackListener(new CommonToolbar.onBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }
}
