/*
 * Stand-in for the backend: the in-memory state of the stand-in server (stub.server.StandInServer),
 * seeded from stubs/server/data.json and changed only by the requests it serves.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 内存中的数据
 */
final class State {
    /** 等级下限（与 CainFunUser.getLevel 相同） */
    static final int[] LEVELS = {0, 200, 400, 1200, 3550, 7680, 15360};

    final JSONObject config;
    final List<JSONObject> users = new ArrayList<>();
    final List<JSONObject> videos = new ArrayList<>();
    final List<JSONObject> routes = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> subComments = new ArrayList<>();
    final List<JSONObject> danmaku = new ArrayList<>();
    final List<JSONObject> recommends = new ArrayList<>();
    final List<JSONObject> sentences = new ArrayList<>();
    final List<JSONObject> pointLogs = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    /** 用户 -> 收藏的视频（按收藏先后） */
    final Map<Integer, List<Integer>> collections = new HashMap<>();
    /** 用户 -> 观看记录（最近的在前） */
    final Map<Integer, LinkedList<Integer>> history = new HashMap<>();
    /** "用户:视频:集" -> 上次位置（秒） */
    final Map<String, Integer> positions = new HashMap<>();
    /** "用户:视频" -> 上次使用的线路 */
    final Map<String, Integer> lastRoute = new HashMap<>();
    /** 用户 -> 最后签到日期 */
    final Map<Integer, String> clockIn = new HashMap<>();
    /** 邮箱 -> 验证码 */
    final Map<String, Code> codes = new HashMap<>();
    /** OSS 对象：key -> 内容 */
    final Map<String, StoredObject> objects = new HashMap<>();

    int nextUserId = 2000;
    int nextCommentId = 100;
    int nextSubCommentId = 100;
    int nextDanmakuId = 100;
    int nextRecommendId = 100;

    /**
     * 验证码
     */
    static final class Code {
        String purpose;
        String account;
        String code;
        long issuedAt;
        long expiresAt;
    }

    /**
     * 存入 OSS 的对象
     */
    static final class StoredObject {
        byte[] bytes;
        String type;
        String etag;
        long time;
    }

    State(Path dataFile) throws Exception {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        config = JSON.parseObject(text, Feature.OrderedField);
        addAll(users, config.getJSONArray("users"));
        addAll(videos, config.getJSONArray("videos"));
        addAll(routes, config.getJSONArray("routes"));
        addAll(comments, config.getJSONArray("comments"));
        addAll(subComments, config.getJSONArray("sub_comments"));
        addAll(danmaku, config.getJSONArray("danmaku"));
        addAll(recommends, config.getJSONArray("recommends"));
        addAll(sentences, config.getJSONArray("sentences"));
        addAll(pointLogs, config.getJSONArray("point_logs"));
        JSONObject col = config.getJSONObject("collections");
        if (col != null) {
            for (String k : col.keySet()) {
                collections.put(Integer.parseInt(k), new ArrayList<>(col.getJSONArray(k).toJavaList(Integer.class)));
            }
        }
        JSONObject his = config.getJSONObject("history");
        if (his != null) {
            for (String k : his.keySet()) {
                history.put(Integer.parseInt(k), new LinkedList<>(his.getJSONArray(k).toJavaList(Integer.class)));
            }
        }
        for (JSONObject u : users) {
            nextUserId = Math.max(nextUserId, u.getIntValue("id") + 1);
        }
        for (JSONObject c : comments) {
            nextCommentId = Math.max(nextCommentId, c.getIntValue("comment_id") + 1);
            if (!c.containsKey("likes")) {
                c.put("likes", new JSONArray());
            }
        }
        for (JSONObject c : subComments) {
            nextSubCommentId = Math.max(nextSubCommentId, c.getIntValue("id") + 1);
        }
        for (JSONObject d : danmaku) {
            nextDanmakuId = Math.max(nextDanmakuId, d.getIntValue("id") + 1);
        }
        for (JSONObject r : recommends) {
            nextRecommendId = Math.max(nextRecommendId, r.getIntValue("id") + 1);
        }
    }

    private static void addAll(List<JSONObject> into, JSONArray array) {
        if (array == null) return;
        for (int i = 0; i < array.size(); i++) {
            // 深拷贝，重置时从文件重新读，不与配置共享
            into.add(JSON.parseObject(array.getJSONObject(i).toJSONString(), Feature.OrderedField));
        }
    }

    String base(String name) {
        return config.getString(name);
    }

    JSONObject user(int id) {
        for (JSONObject u : users) {
            if (u.getIntValue("id") == id) return u;
        }
        return null;
    }

    JSONObject userByAccount(String account) {
        for (JSONObject u : users) {
            if (u.getString("account").equalsIgnoreCase(account)) return u;
        }
        return null;
    }

    JSONObject userByEmail(String email) {
        for (JSONObject u : users) {
            if (!u.getString("email").isEmpty() && u.getString("email").equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    JSONObject video(int id) {
        for (JSONObject v : videos) {
            if (v.getIntValue("id") == id) return v;
        }
        return null;
    }

    JSONObject route(int liveSource) {
        for (JSONObject r : routes) {
            if (r.getIntValue("live_source") == liveSource) return r;
        }
        return null;
    }

    JSONObject comment(int id) {
        for (JSONObject c : comments) {
            if (c.getIntValue("comment_id") == id) return c;
        }
        return null;
    }

    static int level(int exp) {
        int level = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (exp >= LEVELS[i]) level = i;
        }
        return level;
    }

    static boolean isVip(JSONObject u) {
        int v = u.getIntValue("is_vip");
        return v == 1 || v * 1000L >= System.currentTimeMillis();
    }

    void log(int userId, String scenario, String detail) {
        JSONObject log = new JSONObject(true);
        log.put("user_id", userId);
        log.put("points_scenario", scenario);
        log.put("points_detail", detail);
        log.put("log_time", System.currentTimeMillis());
        pointLogs.add(log);
    }
}
