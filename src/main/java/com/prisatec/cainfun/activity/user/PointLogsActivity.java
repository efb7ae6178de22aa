/*
 * Shows the current user's points history in a vertical list. onContentChanged sets up the adapter
 * over pointLogsList, then loadLogs fetches the user's log entries once, turns each JSON item into
 * a PointLogs record and appends it to that same list. The adapter keeps a reference to that list
 * rather than data of its own, so the appended records appear after notifyDataSetChanged. Each row
 * shows the scenario, the formatted time and the detail.
 */
package com.prisatec.cainfun.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.activity.BaseActivity;
import com.prisatec.cainfun.databinding.ActivityPointLogsBinding;
import com.prisatec.cainfun.databinding.AdapterActivityPointLogsLayoutBinding;
import com.prisatec.cainfun.util.network.RequestUtil;
import com.prisatec.cainfun.weiget.CommonToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointLogsActivity extends BaseActivity {

    private ActivityPointLogsBinding binding;
    /**
     * Shared with the adapter, which reads it directly; loadLogs only adds to it.
     */
    private List<PointLogs> pointLogsList = new ArrayList<>();
    private PointLogsAdapter pointLogsAdapter;

    private CainApplication cainApplication = CainApplication.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPointLogsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // The adapter is handed this activity's list, so no copying is needed when data arrives.
        pointLogsAdapter = new PointLogsAdapter(this, pointLogsList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(pointLogsAdapter);

        // Runs once per onContentChanged; entries are appended to whatever the list already holds.
        loadLogs();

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

    private void loadLogs() {
        // The user id is sent in the userId query parameter of a GET request.
        RequestUtil.get(this, ServerInfo.SERVLET_GET_USER_POINTS_LOGS + "?userId=" + cainApplication.cainFunUser.getId(), new RequestUtil.Callback() {
            @Override
            public void onResult(int code, Exception e, JSONObject object) {
                // An error result leaves the list as it was, and a null object likewise changes
                // nothing.
                if (code == RequestUtil.CALL_ERROR) return;

                if (object != null) {
                    // Each item of the data array supplies points_scenario, points_detail and
                    // log_time, and log_time is read as a long.
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        PointLogs pointLogs = new PointLogs();
                        pointLogs.setPointScenario(jsonObject.getString("points_scenario"));
                        pointLogs.setPointDetail(jsonObject.getString("points_detail"));
                        pointLogs.setPointTime(jsonObject.getLong("log_time"));

                        pointLogsList.add(pointLogs);
                    }

                    // One full refresh after the whole batch, rather than one per item.
                    pointLogsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds PointLogs records to rows inflated from the row layout binding.
     */
    private class PointLogsAdapter extends RecyclerView.Adapter<PointLogsAdapter.ViewHolder> {

        private List<PointLogs> pointLogsList;
        private Context context;
        /**
         * Formats in the device's default time zone.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public PointLogsAdapter(Context context, List<PointLogs> pointLogsList) {
            this.context = context;
            this.pointLogsList = pointLogsList;
        }

        @NonNull
        @Override
        public PointLogsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AdapterActivityPointLogsLayoutBinding binding = AdapterActivityPointLogsLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
            return new PointLogsAdapter.ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull PointLogsAdapter.ViewHolder holder, int position) {
            holder.setIsRecyclable(true);

            PointLogs pointLogs = pointLogsList.get(position);

            holder.binding.scenario.setText(pointLogs.getPointScenario());
            // The stored time is taken as milliseconds since the epoch, as Date(long) expects, so
            // 1000 means one second after it.
            holder.binding.time.setText(simpleDateFormat.format(new Date(pointLogs.getPointTime())));
            holder.binding.detail.setText(pointLogs.getPointDetail());
        }

        @Override
        public int getItemCount() {
            return pointLogsList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            AdapterActivityPointLogsLayoutBinding binding;

            public ViewHolder(AdapterActivityPointLogsLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Plain holder for one log entry; the time is kept as the raw long from the reply.
     */
    private class PointLogs {

        private String pointScenario;
        private String pointDetail;
        private long pointTime;

        public String getPointDetail() {
            return pointDetail;
        }

        public void setPointDetail(String pointDetail) {
            this.pointDetail = pointDetail;
        }

        public String getPointScenario() {
            return pointScenario;
        }

        public void setPointScenario(String pointScenario) {
            this.pointScenario = pointScenario;
        }

        public long getPointTime() {
            return pointTime;
        }

        public void setPointTime(long pointTime) {
            this.pointTime = pointTime;
        }
    }
}
