/*
 * Stand-in for the backend: the /bootup and /cainfun-api/... calls of the stand-in server
 * (stub.server.StandInServer). Every answer is JSON with code/msg, DES-encrypted as the app's
 * DesUtil expects; the work is done on the in-memory State.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * 后端接口
 */
final class Api {
    static final String PREFIX = "/cainfun-api/";
    static final int GUEST_ID = 10;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** 令牌 -> 会话；重置数据时保留 */
    final Map<String, Session> sessions = new HashMap<>();
    /** STS 凭证 -> 过期时间 */
    final Map<String, Long> stsCredentials = new HashMap<>();
    private final Set<String> seenSignatures = new LinkedHashSet<>();

    /**
     * 由 /bootup 发放的会话
     */
    static final class Session {
        String clientIp;
        String apkSign;
        int userId = GUEST_ID;
    }

    /**
     * 业务错误：code 与中文 msg
     */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    Api(StandInServer server) {
        this.server = server;
    }

    private State st() {
        return server.state;
    }

    /**
     * 处理一次接口请求，应答为 DES 加密后的 JSON
     */
    Http.Resp handle(Http.Req r) {
        JSONObject out;
        try {
            synchronized (server) {
                out = route(r);
            }
        } catch (Fail f) {
            out = answer(f.code, f.getMessage());
        } catch (Exception e) {
            StandInServer.log("API " + r.path + " failed: " + e);
            out = answer(500, "服务器内部错误");
        }
        String json = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
        StandInServer.log("API " + r.method + " " + r.path + " -> " + out.getIntValue("code") + " " + out.getString("msg"));
        return Http.Resp.text(200, Crypto.desEncrypt(json));
    }

    private JSONObject route(Http.Req r) {
        checkClient(r);
        if (r.path.equals("/bootup")) {
            need(r, "GET");
            return bootup(r);
        }
        if (!r.path.startsWith(PREFIX)) throw new Fail(404, "接口不存在");
        Session s = checkSession(r);
        String name = r.path.substring(PREFIX.length());
        switch (name) {
            case "login": need(r, "POST"); return login(r, s);
            case "user_ip_address": need(r, "POST"); return updateIp(r, s);
            case "recommend_video": return r.isGet() ? recommendList() : recommendAdd(r, s);
            case "recently_update": need(r, "GET"); return recentlyUpdate();
            case "random_videos": need(r, "GET"); return randomVideos();
            case "videos_detail": need(r, "POST"); return ok("获取成功").fluentPut("data", videoJson(video(r, "videoId")));
            case "get_anime_episode": need(r, "GET"); return episodes(r);
            case "request_reg_code": need(r, "POST"); return requestRegCode(r);
            case "reg": need(r, "POST"); return register(r);
            case "user_viewed_historically": return r.isGet() ? historyList(r, s) : historyDelete(r, s);
            case "video_collection": return r.isGet() ? collectionGet(r, s) : collectionChange(r, s);
            case "search_video": need(r, "GET"); return search(r);
            case "classify_options": need(r, "GET"); return classifyOptions();
            case "classify_videos": need(r, "GET"); return classifyVideos(r);
            case "scheduling": need(r, "GET"); return scheduling();
            case "get_anime_route": need(r, "GET"); return animeRoutes(r);
            case "v2/request_anime_url": need(r, "POST"); return playUrl(r, s);
            case "video_danmaku": return r.isGet() ? danmakuList(r) : danmakuSend(r, s);
            case "anime_record": need(r, "POST"); return record(r, s);
            case "get_similarity_videos": need(r, "GET"); return similar(r);
            case "obtain_exp": need(r, "POST"); return obtainExp(r, s);
            case "video_comment": return r.isGet() ? commentList(r) : commentSend(r, s);
            case "comment_like": need(r, "POST"); return commentLike(r, s);
            case "sub_comment": return r.isGet() ? subCommentList(r) : subCommentSend(r, s);
            case "report": need(r, "POST"); return report(r);
            case "get_download_list": need(r, "GET"); return downloadList(r);
            case "v2/download": need(r, "GET"); return download(r, s);
            case "get_announcement": need(r, "GET"); return announcement();
            case "get_sts_token": need(r, "GET"); return stsToken(s);
            case "revise_user": need(r, "POST"); return reviseUser(r, s);
            case "check_update": need(r, "GET"); return checkUpdate();
            case "get_user_info": need(r, "GET"); return userInfo(r, s);
            case "user_clock_in": return r.isGet() ? clockInStatus(r, s) : clockIn(r, s);
            case "get_anime_picture": need(r, "GET"); return pictures(r);
            case "get_user_points": need(r, "GET"); return points(r, s);
            case "exchange_points": need(r, "POST"); return exchange(r, s, false);
            case "exchange_vip": need(r, "POST"); return exchange(r, s, true);
            case "get_all_sentence": need(r, "GET"); return sentences();
            case "submit_sentence": need(r, "POST"); return submitSentence(r, s);
            case "request_recover_code": need(r, "POST"); return requestRecoverCode(r);
            case "recover": need(r, "POST"); return recover(r);
            case "interaction": need(r, "GET"); return interaction(r, s);
            case "delete_danmaku": need(r, "POST"); return deleteDanmaku(r);
            case "delete_comment": need(r, "POST"); return deleteComment(r);
            case "get_user_points_logs": need(r, "GET"); return pointLogs(r, s);
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- 校验

    /** 客户端头：平台与版本号 */
    private void checkClient(Http.Req r) {
        if (!"Android".equals(r.header("Platform"))) throw new Fail(400, "不支持的客户端");
        String code = r.header("AppCode");
        if (code == null || !code.matches("\\d+")) throw new Fail(400, "客户端版本异常");
    }

    private static void need(Http.Req r, String method) {
        boolean okMethod = "GET".equals(method) ? r.isGet() : r.isPost();
        if (!okMethod) throw new Fail(405, "请求方式错误");
    }

    /** 令牌须由 /bootup 发放；签名头 ES 须是 RSA(OS + client_ip)，OS 不可重复 */
    private Session checkSession(Http.Req r) {
        String token = r.header("Token");
        Session s = token == null ? null : sessions.get(token);
        if (s == null) throw new Fail(401, "身份令牌无效，请重启应用");
        String os = r.header("OS");
        String es = r.header("ES");
        if (os == null || es == null || !os.matches("[0-9a-fA-F-]{36}&\\d+")) throw new Fail(403, "请求签名缺失");
        String plain = Crypto.rsaDecrypt(es);
        if (plain == null || !plain.equals(os + s.clientIp)) throw new Fail(403, "请求签名校验失败");
        if (!seenSignatures.add(os)) throw new Fail(403, "重复的请求");
        if (seenSignatures.size() > 20000) {
            seenSignatures.remove(seenSignatures.iterator().next());
        }
        return s;
    }

    private static String text(Http.Req r, String name) {
        String v = r.p(name);
        if (v == null) throw new Fail(400, "缺少参数 " + name);
        return v;
    }

    private static int num(Http.Req r, String name) {
        try {
            return Integer.parseInt(text(r, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误 " + name);
        }
    }

    private static String b64(Http.Req r, String name) {
        try {
            return new String(Base64.getDecoder().decode(text(r, name).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "参数编码错误 " + name);
        }
    }

    private static String rsa(Http.Req r, String name) {
        String plain = Crypto.rsaDecrypt(text(r, name));
        if (plain == null) throw new Fail(400, "密码解密失败");
        return plain;
    }

    private JSONObject video(Http.Req r, String name) {
        JSONObject v = st().video(num(r, name));
        if (v == null) throw new Fail(404, "视频不存在");
        return v;
    }

    /** 已登录的本人：用户存在、非游客、未封禁、且本令牌登录的正是此人 */
    private JSONObject self(Http.Req r, Session s, String name) {
        int id = num(r, name);
        if (id == GUEST_ID) throw new Fail(401, "请先完成登录");
        JSONObject u = st().user(id);
        if (u == null) throw new Fail(404, "用户不存在");
        if (u.getIntValue("is_ban") == 1) throw new Fail(403, "该账号已被封禁");
        if (s.userId != id) throw new Fail(401, "登录状态已失效，请重新登录");
        return u;
    }

    /** 删除操作的 key 头：RSA(account@@;@@password)，须与 user_id 相符 */
    private JSONObject keyOwner(Http.Req r, int userId) {
        String plain = Crypto.rsaDecrypt(r.header("key"));
        if (plain == null || !plain.contains("@@;@@")) throw new Fail(403, "身份校验失败");
        String account = plain.substring(0, plain.indexOf("@@;@@"));
        String password = plain.substring(plain.indexOf("@@;@@") + 5);
        JSONObject u = st().userByAccount(account);
        if (u == null || !u.getString("password").equals(password) || u.getIntValue("id") != userId) {
            throw new Fail(403, "身份校验失败");
        }
        return u;
    }

    private static void needLevel(JSONObject u, int level, String what) {
        if (State.level(u.getIntValue("exp")) < level) throw new Fail(403, "Lv" + level + "解锁" + what + "功能");
    }

    // ---------------------------------------------------------------- 应答

    static JSONObject answer(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JSONObject ok(String msg) {
        return answer(200, msg);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String today() {
        return LocalDate.now(ZONE).toString();
    }

    /** 对外的用户资料（不含密码） */
    static JSONObject userJson(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "account", "email", "name", "img_url", "is_vip", "can_danmaku",
                "can_comment", "exp", "is_ban", "can_update_info", "create_time", "last_on_line"}) {
            o.put(k, u.get(k));
        }
        o.put("password", "");
        return o;
    }

    /** 按键值对依次放入的 JSON 对象 */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** 视频：Video 的全部字段 */
    JSONObject videoJson(JSONObject v) {
        String media = st().base("media_base");
        int id = v.getIntValue("id");
        int episodes = v.getIntValue("episodes");
        long updateAt = v.getLongValue("update_at");
        long firstAt = updateAt - 7L * 86400 * episodes;
        long pop = v.getLongValue("popularity");
        long duration = (long) episodes * st().config.getIntValue("segments") * st().config.getIntValue("segment_seconds");
        String poster = media + "/poster/" + id + ".png";
        String vertical = media + "/poster/" + id + "_v.png";
        String note = v.getIntValue("end") == 1 ? "全" + v.getIntValue("total") + "集" : "更新至第" + episodes + "集";
        return obj("actors", v.getString("actors"), "album_id", 0L, "alias", v.getString("alias"), "buy_mode", 0L,
                "category_child_id", 0L, "category_child_id_status", 0, "category_pid", 1L, "category_pid_status", 1,
                "charging_mode", 0L, "collection_id", 0L, "create_at", firstAt, "cycle", 7L,
                "cycle_img", media + "/cycle/" + id + ".png", "directors", v.getString("directors"),
                "douban_score", v.getLongValue("douban_score"), "douban_score_id", "db" + (30000000 + id),
                "duration", duration, "end", v.getIntValue("end"), "gif", "", "gold", 0L, "horizontal_poster", poster,
                "id", id, "imdb_score", 0L, "imdb_score_id", "", "introduce", v.getString("introduce"), "is_show", 1,
                "label", v.getString("label"), "language", v.getString("language"),
                "longroduce", v.getString("introduce"), "note", note, "number", (long) episodes, "play_url", "",
                "play_url_put_in", 0, "popularity_day", pop / 30, "popularity_month", pop / 2, "popularity_sum", pop,
                "popularity_week", pop / 8, "publish", v.getString("year") + "-01-01", "recommend", 0L,
                "region", v.getString("region"), "release_at", firstAt, "screenshot", poster,
                "serial_number", "CF" + String.format("%05d", id), "shelf_at", firstAt, "site_id", 1, "status", 1L,
                "surface_plot", vertical, "title", v.getString("title"), "titles_time", 0,
                "total", v.getLongValue("total"), "trailer_time", 0, "unit", "集", "update_at", updateAt,
                "use_local_image", 0, "vertical_poster", vertical, "watch", pop, "year", v.getString("year"));
    }

    /** 一集：PlayLine 的全部字段；file 留空，播放地址另取 */
    JSONObject playLineJson(JSONObject v, int liveSource, int sort) {
        long id = v.getLongValue("id");
        long at = v.getLongValue("update_at");
        return obj("charging_mode", 0L, "create_at", at, "currency", 0L, "file", "",
                "id", id * 10000 + liveSource * 1000L + sort, "live_source", liveSource,
                "name", String.format("第%02d集", sort), "site_id", 1, "sort", (long) sort, "status", 1L,
                "sub_title", "", "tag", "", "update_at", at, "video_id", id, "video_line_id", (long) liveSource);
    }

    private JSONArray playLines(JSONObject v, int liveSource) {
        JSONArray a = new JSONArray();
        for (int i = 1; i <= v.getIntValue("episodes"); i++) {
            a.add(playLineJson(v, liveSource, i));
        }
        return a;
    }

    private JSONArray videoArray(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (JSONObject v : list) {
            a.add(videoJson(v));
        }
        return a;
    }

    private String hlsUrl(int videoId, int liveSource, int sort) {
        return st().base("media_base") + "/hls/" + videoId + "/" + liveSource + "/" + sort + "/index.m3u8";
    }

    // ---------------------------------------------------------------- 启动与账号

    private JSONObject bootup(Http.Req r) {
        String os = r.query.get("os");
        String es = r.query.get("es");
        if (os == null || os.isEmpty() || es == null || es.isEmpty()) throw new Fail(400, "参数错误");
        // es 未经 URL 编码放入地址，'+' 可能变成空格
        String plain = Crypto.rsaDecrypt(es.replace(' ', '+'));
        if (plain == null || !plain.startsWith(os)) throw new Fail(403, "设备校验失败");
        String sign = plain.substring(os.length());
        if (!sign.isEmpty() && !sign.matches("[0-9A-F]{40}")) throw new Fail(403, "应用签名校验失败");
        Session s = new Session();
        s.clientIp = r.remoteIp;
        s.apkSign = sign;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        JSONObject data = obj("token", token);
        return ok("启动成功").fluentPut("data", data).fluentPut("client_ip", s.clientIp);
    }

    private JSONObject login(Http.Req r, Session s) {
        String account = text(r, "account").trim();
        String password = rsa(r, "password");
        JSONObject u = st().userByAccount(account);
        if (u == null) {
            u = st().userByEmail(account);
        }
        if (u != null && u.getBooleanValue("guest")) throw new Fail(403, "游客账号无法登录");
        if (u == null || !u.getString("password").equals(password)) throw new Fail(403, "账号或密码错误");
        if (u.getIntValue("is_ban") == 1) throw new Fail(403, "该账号已被封禁");
        s.userId = u.getIntValue("id");
        u.put("last_on_line", now());
        return ok("登录成功").fluentPut("data", userJson(u));
    }

    private JSONObject updateIp(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        JSONObject ip = new JSONObject(true);
        for (String k : new String[]{"continent", "country", "zipcode", "owner", "isp", "adcode", "prov", "city", "district"}) {
            ip.put(k, b64(r, k));
        }
        u.put("ip", ip);
        return ok("更新成功");
    }

    private String newCode(String purpose, String email, String account) {
        State.Code old = st().codes.get(email.toLowerCase());
        if (old != null && old.purpose.equals(purpose) && now() - old.issuedAt < 60_000) {
            throw new Fail(429, "验证码发送过于频繁，请稍后再试");
        }
        State.Code c = new State.Code();
        c.purpose = purpose;
        c.account = account;
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.issuedAt = now();
        c.expiresAt = c.issuedAt + 10 * 60_000;
        st().codes.put(email.toLowerCase(), c);
        StandInServer.mail(email, c.code);
        return c.code;
    }

    private void useCode(String purpose, String email, String account, String code) {
        State.Code c = st().codes.get(email.toLowerCase());
        if (code == null || code.trim().isEmpty()) throw new Fail(400, "请输入验证码");
        if (c == null || !c.purpose.equals(purpose) || c.expiresAt < now()) throw new Fail(400, "验证码已失效，请重新获取");
        if (!c.code.equals(code.trim()) || (account != null && !c.account.equalsIgnoreCase(account))) {
            throw new Fail(400, "验证码错误");
        }
        st().codes.remove(email.toLowerCase());
    }

    private static void checkEmail(String email) {
        if (!email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) throw new Fail(400, "邮箱格式错误");
    }

    private static void checkAccount(String account) {
        if (!account.matches("[A-Za-z0-9_]{3,15}")) throw new Fail(400, "账号须为3-15位字母、数字或下划线");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 32) throw new Fail(400, "密码长度须为6-32位");
    }

    private JSONObject requestRegCode(Http.Req r) {
        String account = text(r, "account").trim();
        String email = text(r, "email").trim();
        checkAccount(account);
        checkEmail(email);
        if (st().userByAccount(account) != null) throw new Fail(409, "该账号已被注册");
        if (st().userByEmail(email) != null) throw new Fail(409, "该邮箱已被使用");
        newCode("reg", email, account);
        return ok("验证码已发送至 " + email + "，10分钟内有效");
    }

    private JSONObject register(Http.Req r) {
        String account = text(r, "account").trim();
        String password = rsa(r, "password");
        String email = text(r, "email").trim();
        checkAccount(account);
        checkEmail(email);
        checkPassword(password);
        useCode("reg", email, account, r.p("code"));
        if (st().userByAccount(account) != null) throw new Fail(409, "该账号已被注册");
        if (st().userByEmail(email) != null) throw new Fail(409, "该邮箱已被使用");
        JSONObject u = obj("id", st().nextUserId++, "account", account, "password", password, "email", email,
                "name", account, "img_url", "null", "is_vip", 0, "can_danmaku", 1, "can_comment", 1, "exp", 0,
                "is_ban", 0, "can_update_info", 1, "points", 0, "create_time", now(), "last_on_line", now());
        st().users.add(u);
        return ok("注册成功，请登录");
    }

    private JSONObject requestRecoverCode(Http.Req r) {
        String email = text(r, "email").trim();
        checkEmail(email);
        JSONObject u = st().userByEmail(email);
        if (u == null) throw new Fail(404, "该邮箱未绑定任何账号");
        newCode("recover", email, u.getString("account"));
        return ok("验证码已发送至 " + email + "，10分钟内有效");
    }

    private JSONObject recover(Http.Req r) {
        String email = text(r, "email").trim();
        String password = rsa(r, "password");
        checkPassword(password);
        JSONObject u = st().userByEmail(email);
        if (u == null) throw new Fail(404, "该邮箱未绑定任何账号");
        useCode("recover", email, null, r.p("code"));
        u.put("password", password);
        return ok("密码已重置，请使用新密码登录");
    }

    private JSONObject reviseUser(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        if (u.getIntValue("can_update_info") == 0) throw new Fail(403, "当前账号已被禁止修改资料");
        needLevel(u, 2, "编辑");
        String name = b64(r, "name").trim();
        String password = rsa(r, "password");
        String avatar = text(r, "avatar").trim();
        if (name.isEmpty() || name.length() > 15) throw new Fail(400, "名称长度须为1-15");
        checkPassword(password);
        String cdn = StandInServer.CDN_BASE + "/";
        if (avatar.startsWith(cdn)) {
            if (!st().objects.containsKey(avatar.substring(cdn.length()))) throw new Fail(400, "头像文件不存在，请重新上传");
        } else if (!avatar.equals("null") && !avatar.equals(u.getString("img_url"))) {
            throw new Fail(400, "头像地址无效");
        }
        u.put("name", name);
        u.put("password", password);
        u.put("img_url", avatar);
        return ok("修改成功").fluentPut("data", userJson(u));
    }

    private JSONObject userInfo(Http.Req r, Session s) {
        JSONObject u = self(r, s, "userId");
        int id = u.getIntValue("id");
        int danmaku = 0, comment = 0, recommend = 0;
        for (JSONObject d : st().danmaku) if (d.getIntValue("user_id") == id) danmaku++;
        for (JSONObject c : st().comments) if (c.getIntValue("user_id") == id) comment++;
        for (JSONObject c : st().recommends) if (c.getIntValue("user_id") == id) recommend++;
        return ok("获取成功").fluentPut("danmaku", danmaku).fluentPut("comment", comment)
                .fluentPut("recommend", recommend).fluentPut("data", userJson(u));
    }

    // ---------------------------------------------------------------- 积分、签到、经验

    private JSONObject clockInStatus(Http.Req r, Session s) {
        JSONObject u = self(r, s, "userId");
        return ok("获取成功").fluentPut("clock_in", today().equals(st().clockIn.get(u.getIntValue("id"))));
    }

    private JSONObject clockIn(Http.Req r, Session s) {
        JSONObject u = self(r, s, "userId");
        int id = u.getIntValue("id");
        if (today().equals(st().clockIn.get(id))) throw new Fail(400, "你今天已经签到过了");
        st().clockIn.put(id, today());
        u.put("points", u.getIntValue("points") + 10);
        u.put("exp", u.getIntValue("exp") + 5);
        st().log(id, "每日签到", "+10");
        return ok("签到成功，积分+10").fluentPut("clock_in", true);
    }

    private JSONObject obtainExp(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        int exp = num(r, "exp");
        if (exp <= 0 || exp > 120) throw new Fail(400, "经验值异常");
        u.put("exp", u.getIntValue("exp") + exp);
        return ok("获得经验 " + exp).fluentPut("data", u.getIntValue("exp"));
    }

    private JSONObject points(Http.Req r, Session s) {
        JSONObject u = self(r, s, "id");
        JSONObject data = obj("points", u.getIntValue("points"));
        return ok("获取成功").fluentPut("data", data);
    }

    private JSONObject pointLogs(Http.Req r, Session s) {
        int id = self(r, s, "userId").getIntValue("id");
        JSONArray a = new JSONArray();
        for (JSONObject l : st().pointLogs) {
            if (l.getIntValue("user_id") == id) {
                a.add(obj("points_scenario", l.getString("points_scenario"),
                        "points_detail", l.getString("points_detail"), "log_time", l.getLongValue("log_time")));
            }
        }
        a.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue("log_time")));
        return ok("获取成功").fluentPut("data", a);
    }

    /** 兑换：1-3 会员（3 为永久），4-5 经验 */
    private JSONObject exchange(Http.Req r, Session s, boolean vip) {
        JSONObject u = self(r, s, "user_id");
        String goods = text(r, "goods").trim();
        JSONObject item = st().config.getJSONObject("goods").getJSONObject(goods);
        boolean isVipItem = item != null && item.containsKey("vip_days");
        if (item == null || isVipItem != vip) throw new Fail(400, "兑换物品不存在");
        int price = item.getIntValue("points");
        if (u.getIntValue("points") < price) throw new Fail(400, "积分不足");
        int id = u.getIntValue("id");
        if (vip) {
            if (u.getIntValue("is_vip") == 1) throw new Fail(400, "你已经是永久会员了");
            int days = item.getIntValue("vip_days");
            int value;
            if (days == 0) {
                value = 1;
            } else {
                long from = Math.max(now() / 1000, u.getLongValue("is_vip"));
                value = (int) (from + days * 86400L);
            }
            u.put("is_vip", value);
            u.put("points", u.getIntValue("points") - price);
            st().log(id, "兑换" + item.getString("name"), "-" + price);
            return ok("兑换成功：" + item.getString("name")).fluentPut("data", value);
        }
        u.put("points", u.getIntValue("points") - price);
        u.put("exp", u.getIntValue("exp") + item.getIntValue("exp"));
        st().log(id, "兑换" + item.getString("name"), "-" + price);
        return ok("兑换成功：" + item.getString("name")).fluentPut("data", u.getIntValue("exp"));
    }

    // ---------------------------------------------------------------- 首页、分类、图片、排期

    private JSONObject announcement() {
        JSONObject a = st().config.getJSONObject("announcement");
        if (a.isEmpty()) return ok("暂无公告");
        JSONObject data = obj("is_show", a.getIntValue("is_show"), "content", a.getString("content"));
        String image = a.getString("image");
        data.put("image_url", image == null || image.isEmpty() ? "" : st().base("media_base") + "/" + image);
        return ok("获取成功").fluentPut("data", data);
    }

    private JSONObject checkUpdate() {
        JSONObject u = st().config.getJSONObject("update");
        JSONObject o = ok("获取成功");
        o.put("version_code", u.getIntValue("version_code"));
        o.put("version_name", u.getString("version_name"));
        o.put("update_content", u.getString("update_content"));
        o.put("update_status", u.getIntValue("update_status"));
        o.put("download_url", st().base("media_base") + "/apk/" + u.getString("apk"));
        return o;
    }

    private JSONObject recentlyUpdate() {
        List<JSONObject> list = new ArrayList<>(st().videos);
        list.sort(Comparator.comparingLong(v -> -v.getLongValue("update_at")));
        return ok("获取成功").fluentPut("data", videoArray(list.subList(0, Math.min(12, list.size()))));
    }

    private JSONObject randomVideos() {
        List<JSONObject> list = new ArrayList<>(st().videos);
        Collections.shuffle(list, random);
        return ok("获取成功").fluentPut("data", videoArray(list.subList(0, Math.min(6, list.size()))));
    }

    private static List<String> labels(JSONObject v) {
        List<String> out = new ArrayList<>();
        for (String s : v.getString("label").split("\\s+")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    private JSONObject similar(Http.Req r) {
        JSONObject v = video(r, "video_id");
        List<String> mine = labels(v);
        List<JSONObject> list = new ArrayList<>();
        Map<JSONObject, Integer> shared = new HashMap<>();
        for (JSONObject o : st().videos) {
            if (o == v) continue;
            int n = 0;
            for (String l : labels(o)) if (mine.contains(l)) n++;
            if (n > 0) {
                list.add(o);
                shared.put(o, n);
            }
        }
        list.sort(Comparator.comparingInt((JSONObject o) -> -shared.get(o)).thenComparingLong(o -> -o.getLongValue("popularity")));
        return ok("获取成功").fluentPut("data", videoArray(list.subList(0, Math.min(6, list.size()))));
    }

    private JSONObject search(Http.Req r) {
        String key = text(r, "key").trim();
        if (key.isEmpty()) throw new Fail(400, "搜索内容不能为空");
        boolean strict = "1".equals(r.p("isStrict"));
        String k = key.toLowerCase();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : st().videos) {
            String title = v.getString("title").toLowerCase();
            String alias = v.getString("alias").toLowerCase();
            boolean hit;
            if (strict) {
                // 严格：标题或别名包含完整关键字
                hit = title.contains(k) || alias.contains(k);
            } else {
                // 宽松：每个词（或每个汉字）出现在标题、别名、标签、声优、导演、简介中即可
                String all = (title + " " + alias + " " + v.getString("label") + " " + v.getString("actors") + " "
                        + v.getString("directors") + " " + v.getString("introduce")).toLowerCase();
                hit = true;
                for (String word : k.split("\\s+")) {
                    if (word.isEmpty() || all.contains(word)) continue;
                    for (int i = 0; i < word.length() && hit; i++) {
                        if (all.indexOf(word.charAt(i)) < 0) hit = false;
                    }
                }
            }
            if (hit) list.add(v);
        }
        list.sort(Comparator.comparingInt((JSONObject v) -> v.getString("title").toLowerCase().contains(k) ? 0 : 1)
                .thenComparingLong(v -> -v.getLongValue("popularity")));
        return ok("搜索成功").fluentPut("data", videoArray(list));
    }

    private JSONObject classifyOptions() {
        List<String> years = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        for (JSONObject v : st().videos) {
            if (!years.contains(v.getString("year"))) years.add(v.getString("year"));
            for (String l : labels(v)) if (!categories.contains(l)) categories.add(l);
        }
        years.sort(Comparator.reverseOrder());
        return ok("获取成功").fluentPut("year", years).fluentPut("category", categories);
    }

    private JSONObject classifyVideos(Http.Req r) {
        String category = r.p("category") == null ? "全部" : r.p("category").trim();
        String year = r.p("year") == null ? "全部" : r.p("year").trim();
        int page = r.p("page") == null ? 0 : num(r, "page");
        if (page < 0) throw new Fail(400, "参数错误 page");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : st().videos) {
            if (!category.equals("全部") && !labels(v).contains(category)) continue;
            if (!year.equals("全部") && !year.equals(v.getString("year"))) continue;
            list.add(v);
        }
        list.sort(Comparator.comparingLong(v -> -v.getLongValue("popularity")));
        int size = 12;
        int from = Math.min(page * size, list.size());
        return ok("获取成功").fluentPut("data", videoArray(list.subList(from, Math.min(from + size, list.size()))))
                .fluentPut("page", page).fluentPut("total", list.size());
    }

    private JSONObject scheduling() {
        JSONArray root = new JSONArray();
        for (int day = 1; day <= 7; day++) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : st().videos) {
                if (v.getIntValue("end") == 0 && v.getIntValue("update_day") == day) list.add(v);
            }
            root.add(obj("day", day, "data", videoArray(list)));
        }
        return ok("获取成功").fluentPut("rootData", root);
    }

    private JSONObject pictures(Http.Req r) {
        int count = r.p("count") == null ? 64 : num(r, "count");
        if (count <= 0 || count > 100) throw new Fail(400, "参数错误 count");
        int total = st().config.getIntValue("picture_count");
        int pages = Math.max(1, total / count);
        // 不带 page 时随机给一页
        int page = r.p("page") == null ? random.nextInt(pages) : Math.floorMod(num(r, "page"), pages);
        JSONArray a = new JSONArray();
        for (int i = 0; i < count; i++) {
            a.add(st().base("media_base") + "/pic/" + ((page * count + i) % total + 1) + ".jpg");
        }
        return ok("获取成功").fluentPut("data", a);
    }

    private JSONObject recommendList() {
        List<JSONObject> list = new ArrayList<>(st().recommends);
        list.sort(Comparator.comparingLong(o -> -o.getLongValue("recommend_time")));
        JSONArray a = new JSONArray();
        for (JSONObject rec : list) {
            JSONObject v = st().video(rec.getIntValue("video_id"));
            JSONObject u = st().user(rec.getIntValue("user_id"));
            if (v == null || u == null) continue;
            JSONObject info = obj("img_url", st().base("media_base") + "/poster/" + v.getIntValue("id") + ".png",
                    "recommend_time", rec.getLongValue("recommend_time"), "recommend_user_id", u.getIntValue("id"),
                    "sub_title", rec.getString("sub_title"), "title", v.getString("title"), "type", 0,
                    "value", String.valueOf(v.getIntValue("id")), "video_id", v.getIntValue("id"));
            a.add(obj("recommend_info", info, "recommend_user_img", u.getString("img_url"),
                    "recommend_user_name", u.getString("name")));
        }
        return ok("获取成功").fluentPut("data", a);
    }

    private JSONObject recommendAdd(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        needLevel(u, 2, "推荐");
        JSONObject v = video(r, "video_id");
        String intro = b64(r, "recommendIntro").trim();
        if (intro.isEmpty() || intro.equals("VIDEO_INTRODUCE")) {
            intro = v.getString("introduce");
        }
        if (intro.length() > 200) throw new Fail(400, "推荐语不能超过200字");
        for (JSONObject rec : st().recommends) {
            boolean same = rec.getIntValue("user_id") == u.getIntValue("id") && rec.getIntValue("video_id") == v.getIntValue("id");
            if (same) throw new Fail(409, "你已经推荐过这部动漫了");
        }
        JSONObject rec = obj("id", st().nextRecommendId++, "video_id", v.getIntValue("id"),
                "user_id", u.getIntValue("id"), "sub_title", intro, "recommend_time", now());
        st().recommends.add(rec);
        return ok("推荐成功");
    }

    // ---------------------------------------------------------------- 剧集与播放

    private int defaultRoute(JSONObject v, int userId) {
        Integer last = st().lastRoute.get(userId + ":" + v.getIntValue("id"));
        if (last != null) return last;
        return v.getJSONArray("routes").getIntValue(0);
    }

    private JSONObject episodes(Http.Req r) {
        JSONObject v = video(r, "videoId");
        int userId = r.p("userId") == null ? GUEST_ID : num(r, "userId");
        int route = defaultRoute(v, userId);
        return ok("获取成功").fluentPut("route", route).fluentPut("data", playLines(v, route));
    }

    private JSONObject animeRoutes(Http.Req r) {
        JSONObject v = video(r, "video_id");
        JSONArray a = new JSONArray();
        for (Object id : v.getJSONArray("routes")) {
            JSONObject route = st().route(((Number) id).intValue());
            if (route == null) continue;
            a.add(obj("live_source", route.getIntValue("live_source"),
                    "live_source_name", route.getString("live_source_name"),
                    "data", playLines(v, route.getIntValue("live_source"))));
        }
        return ok("获取成功").fluentPut("data", a);
    }

    private JSONObject playUrl(Http.Req r, Session s) {
        int userId = num(r, "userId");
        JSONObject u = userId == GUEST_ID ? null : self(r, s, "userId");
        JSONObject v = video(r, "videoId");
        int episode = num(r, "episode");
        int liveSource = num(r, "liveSource");
        if (episode < 1 || episode > v.getIntValue("episodes")) throw new Fail(404, "该集暂未更新");
        JSONObject route = st().route(liveSource);
        if (route == null || !v.getJSONArray("routes").contains(liveSource)) throw new Fail(404, "该线路不可用");
        if (route.getBooleanValue("vip") && (u == null || !State.isVip(u))) throw new Fail(403, "该线路仅限会员使用");
        int vid = v.getIntValue("id");
        JSONObject line = playLineJson(v, liveSource, episode);
        line.put("url", hlsUrl(vid, liveSource, episode));
        JSONObject sentence = st().sentences.isEmpty() ? null : st().sentences.get(random.nextInt(st().sentences.size()));
        JSONObject word = obj("sentence", sentence == null ? "正在加载..." : sentence.getString("sentence"),
                "author", sentence == null ? "" : sentence.getString("author"));
        JSONObject o = ok("获取成功").fluentPut("play_line", line).fluentPut("word", word);
        if (u != null) {
            st().lastRoute.put(userId + ":" + vid, liveSource);
            LinkedList<Integer> h = st().history.computeIfAbsent(userId, k -> new LinkedList<>());
            h.remove(Integer.valueOf(vid));
            h.addFirst(vid);
            Integer pos = st().positions.get(userId + ":" + vid + ":" + episode);
            o.put("last_position", pos == null ? 0 : pos);
        }
        return o;
    }

    private JSONObject record(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        JSONObject v = video(r, "video_id");
        int sort = num(r, "sort");
        int pos = num(r, "last_position");
        if (sort < 1 || sort > v.getIntValue("episodes") || pos < 0) throw new Fail(400, "参数错误");
        st().positions.put(u.getIntValue("id") + ":" + v.getIntValue("id") + ":" + sort, pos);
        return ok("记录成功");
    }

    private JSONObject downloadList(Http.Req r) {
        JSONObject v = video(r, "video_id");
        return ok("获取成功").fluentPut("data", playLines(v, v.getJSONArray("routes").getIntValue(0)));
    }

    /** 下载地址：偶数集第一个地址是已失效的镜像，坏集全部失效 */
    private JSONObject download(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        needLevel(u, 2, "下载");
        JSONObject v = video(r, "video_id");
        String sorts = text(r, "sorts").trim();
        if (sorts.isEmpty()) throw new Fail(400, "请选择要下载的剧集");
        String[] parts = sorts.split(",");
        if (parts.length > 20) throw new Fail(400, "单次最多下载20集");
        int vid = v.getIntValue("id");
        int route = v.getJSONArray("routes").getIntValue(0);
        JSONArray a = new JSONArray();
        for (String p : parts) {
            int sort;
            try {
                sort = Integer.parseInt(p.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 sorts");
            }
            if (sort < 1 || sort > v.getIntValue("episodes")) throw new Fail(404, "第" + sort + "集不存在");
            JSONArray urls = new JSONArray();
            if (sort % 2 == 0 || v.getJSONArray("broken_episodes").contains(sort)) {
                urls.add(st().base("mirror_base") + "/hls/" + vid + "/" + route + "/" + sort + "/index.m3u8");
            }
            urls.add(hlsUrl(vid, route, sort));
            a.add(obj("video_id", (long) vid, "sort", (long) sort, "name", String.format("第%02d集", sort),
                    "urls", urls));
        }
        return ok("获取成功").fluentPut("data", a);
    }

    // ---------------------------------------------------------------- 弹幕

    private static JSONObject danmakuJson(JSONObject d) {
        return obj("danmaku_content", d.getString("content"), "danmaku_time", d.getLongValue("time"),
                "danmaku_type", d.getIntValue("type"), "danmaku_color", d.getIntValue("color"),
                "user_id", d.getIntValue("user_id"), "user_name", d.getString("user_name"),
                "sort", d.getIntValue("sort"), "create_time", String.valueOf(d.getLongValue("create_time")));
    }

    /** attr：编号 发送时间 用户 类型 时间(ms) 颜色 集 */
    private JSONObject danmakuList(Http.Req r) {
        JSONObject v = video(r, "video_id");
        int sort = num(r, "sort");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : st().danmaku) {
            if (d.getIntValue("video_id") == v.getIntValue("id") && d.getIntValue("sort") == sort) list.add(d);
        }
        list.sort(Comparator.comparingLong(d -> d.getLongValue("time")));
        JSONArray a = new JSONArray();
        for (JSONObject d : list) {
            JSONObject o = obj("c", d.getString("content"));
            o.put("attr", d.getIntValue("id") + " " + d.getLongValue("create_time") + " " + d.getIntValue("user_id") + " "
                    + d.getIntValue("type") + " " + d.getLongValue("time") + " " + d.getIntValue("color") + " " + sort);
            a.add(o);
        }
        return ok("获取成功").fluentPut("data", a);
    }

    private JSONObject danmakuSend(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        if (u.getIntValue("can_danmaku") == 0) throw new Fail(403, "当前账号已被禁止发送弹幕");
        needLevel(u, 3, "弹幕");
        JSONObject v = video(r, "video_id");
        int sort = num(r, "sort");
        int type = num(r, "danmaku_type");
        int color = num(r, "danmaku_color");
        long time;
        try {
            time = Long.parseLong(text(r, "danmaku_time").trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误 danmaku_time");
        }
        String content = b64(r, "danmaku_content").trim();
        if (sort < 1 || sort > v.getIntValue("episodes") || time < 0) throw new Fail(400, "参数错误");
        if (content.isEmpty() || content.length() > 50) throw new Fail(400, "弹幕长度须为1-50字");
        if (type != 1 && type != 4 && type != 5) throw new Fail(400, "弹幕类型错误");
        if (type == 5) needLevel(u, 3, "顶部弹幕");
        if (type == 4) needLevel(u, 4, "底部弹幕");
        if (color != -1 && !State.isVip(u)) throw new Fail(403, "当前弹幕颜色仅VIP用户可用");
        JSONObject d = obj("id", st().nextDanmakuId++, "video_id", v.getIntValue("id"), "sort", sort,
                "user_id", u.getIntValue("id"), "user_name", u.getString("name"), "content", content, "time", time,
                "type", type, "color", color, "create_time", now());
        st().danmaku.add(d);
        return ok("发送成功");
    }

    private JSONObject deleteDanmaku(Http.Req r) {
        int userId = num(r, "user_id");
        keyOwner(r, userId);
        int videoId = num(r, "video_id");
        int sort = num(r, "sort");
        String createTime = text(r, "create_time").trim();
        for (JSONObject d : st().danmaku) {
            if (d.getIntValue("user_id") == userId && d.getIntValue("video_id") == videoId && d.getIntValue("sort") == sort
                    && String.valueOf(d.getLongValue("create_time")).equals(createTime)) {
                st().danmaku.remove(d);
                return ok("删除成功");
            }
        }
        throw new Fail(404, "弹幕不存在或已删除");
    }

    // ---------------------------------------------------------------- 评论

    private JSONObject commentJson(JSONObject c, int viewer) {
        int subs = 0;
        for (JSONObject sc : st().subComments) if (sc.getIntValue("comment_id") == c.getIntValue("comment_id")) subs++;
        JSONArray likes = c.getJSONArray("likes");
        return obj("comment_id", c.getIntValue("comment_id"), "comment_like", likes.size(),
                "content", c.getString("content"), "create_time", String.valueOf(c.getLongValue("create_time")),
                "is_like", likes.contains(viewer), "is_show", c.getIntValue("is_show"),
                "score", c.getIntValue("score"), "sub_comment_size", subs, "terr", c.getString("terr"),
                "user_id", c.getIntValue("user_id"), "video_id", c.getIntValue("video_id"));
    }

    private JSONObject commentList(Http.Req r) {
        JSONObject v = video(r, "video_id");
        int viewer = r.p("user_id") == null ? GUEST_ID : num(r, "user_id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : st().comments) {
            if (c.getIntValue("video_id") == v.getIntValue("id") && c.getIntValue("is_show") == 1) list.add(c);
        }
        list.sort(Comparator.comparingLong(c -> -c.getLongValue("create_time")));
        JSONArray a = new JSONArray();
        for (JSONObject c : list) {
            JSONObject u = st().user(c.getIntValue("user_id"));
            if (u == null) continue;
            a.add(obj("comment", commentJson(c, viewer), "user", userJson(u)));
        }
        return ok("获取成功").fluentPut("data", a);
    }

    private JSONObject checkCommenter(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        if (u.getIntValue("can_comment") == 0) throw new Fail(403, "当前账号已被禁止评论");
        needLevel(u, 2, "评论");
        return u;
    }

    private static String commentText(Http.Req r) {
        String content = b64(r, "content").trim();
        if (content.isEmpty()) throw new Fail(400, "评论内容不能为空");
        if (content.length() > 500) throw new Fail(400, "评论内容不能超过500字");
        return content.replace("\r\n", "\n").replace("\n", "ReturnTag");
    }

    private static String terr(Http.Req r) {
        return r.p("terr") == null ? "未知" : b64(r, "terr").trim();
    }

    private JSONObject commentSend(Http.Req r, Session s) {
        JSONObject u = checkCommenter(r, s);
        JSONObject v = video(r, "video_id");
        int score = num(r, "score");
        if (score < 0 || score > 10) throw new Fail(400, "评分须在0-10之间");
        JSONObject c = obj("comment_id", st().nextCommentId++, "video_id", v.getIntValue("id"),
                "user_id", u.getIntValue("id"), "content", commentText(r), "score", score, "terr", terr(r),
                "create_time", now(), "is_show", 1, "likes", new JSONArray());
        st().comments.add(c);
        return ok("评论成功");
    }

    private JSONObject commentLike(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        JSONObject c = st().comment(num(r, "commend_id"));
        if (c == null) throw new Fail(404, "评论不存在或已删除");
        String type = text(r, "type");
        JSONArray likes = c.getJSONArray("likes");
        Integer id = u.getIntValue("id");
        if (type.equals("add")) {
            if (likes.contains(id)) throw new Fail(409, "你已经点过赞了");
            likes.add(id);
            return ok("点赞成功");
        }
        if (type.equals("remove")) {
            if (!likes.remove(id)) throw new Fail(409, "你还没有点赞");
            return ok("已取消点赞");
        }
        throw new Fail(400, "参数错误 type");
    }

    private JSONObject subCommentList(Http.Req r) {
        JSONObject c = st().comment(num(r, "comment_id"));
        if (c == null) throw new Fail(404, "评论不存在或已删除");
        JSONArray a = new JSONArray();
        for (JSONObject sc : st().subComments) {
            if (sc.getIntValue("comment_id") != c.getIntValue("comment_id")) continue;
            JSONObject u = st().user(sc.getIntValue("user_id"));
            if (u == null) continue;
            JSONObject o = obj("comment_id", sc.getIntValue("comment_id"), "content", sc.getString("content"),
                    "create_time", String.valueOf(sc.getLongValue("create_time")), "terr", sc.getString("terr"),
                    "user_id", sc.getIntValue("user_id"));
            a.add(obj("comment", o, "user", userJson(u)));
        }
        return ok("获取成功").fluentPut("data", a);
    }

    private JSONObject subCommentSend(Http.Req r, Session s) {
        JSONObject u = checkCommenter(r, s);
        JSONObject c = st().comment(num(r, "comment_id"));
        if (c == null) throw new Fail(404, "评论不存在或已删除");
        JSONObject sc = obj("id", st().nextSubCommentId++, "comment_id", c.getIntValue("comment_id"),
                "user_id", u.getIntValue("id"), "content", commentText(r), "terr", terr(r), "create_time", now());
        st().subComments.add(sc);
        return ok("回复成功");
    }

    private JSONObject deleteComment(Http.Req r) {
        int userId = num(r, "user_id");
        keyOwner(r, userId);
        JSONObject c = st().comment(num(r, "comment_id"));
        if (c == null) throw new Fail(404, "评论不存在或已删除");
        if (c.getIntValue("user_id") != userId) throw new Fail(403, "只能删除自己的评论");
        st().comments.remove(c);
        st().subComments.removeIf(sc -> sc.getIntValue("comment_id") == c.getIntValue("comment_id"));
        return ok("删除成功");
    }

    // ---------------------------------------------------------------- 收藏、记录、互动

    private JSONObject collectionGet(Http.Req r, Session s) {
        JSONObject u = self(r, s, "userId");
        List<Integer> list = st().collections.computeIfAbsent(u.getIntValue("id"), k -> new ArrayList<>());
        if ("all".equals(text(r, "videoId").trim())) {
            List<JSONObject> videos = new ArrayList<>();
            for (Integer id : list) {
                JSONObject v = st().video(id);
                if (v != null) videos.add(v);
            }
            return ok("获取成功").fluentPut("data", videoArray(videos));
        }
        JSONObject v = video(r, "videoId");
        return ok("获取成功").fluentPut("isCollection", list.contains(v.getIntValue("id")));
    }

    private JSONObject collectionChange(Http.Req r, Session s) {
        JSONObject u = self(r, s, "userId");
        JSONObject v = video(r, "videoId");
        List<Integer> list = st().collections.computeIfAbsent(u.getIntValue("id"), k -> new ArrayList<>());
        Integer id = v.getIntValue("id");
        String type = text(r, "type");
        if (type.equals("add")) {
            if (list.contains(id)) throw new Fail(409, "已经收藏过了");
            list.add(id);
            return ok("收藏成功");
        }
        if (type.equals("remove")) {
            if (!list.remove(id)) throw new Fail(409, "尚未收藏");
            return ok("取消收藏");
        }
        throw new Fail(400, "参数错误 type");
    }

    private JSONObject historyList(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        List<JSONObject> videos = new ArrayList<>();
        for (Integer id : st().history.computeIfAbsent(u.getIntValue("id"), k -> new LinkedList<>())) {
            JSONObject v = st().video(id);
            if (v != null) videos.add(v);
        }
        return ok("获取成功").fluentPut("data", videoArray(videos));
    }

    private JSONObject historyDelete(Http.Req r, Session s) {
        JSONObject u = self(r, s, "user_id");
        LinkedList<Integer> h = st().history.computeIfAbsent(u.getIntValue("id"), k -> new LinkedList<>());
        String which = text(r, "video_id").trim();
        if (which.equals("all")) {
            h.clear();
            return ok("已清空观看记录");
        }
        if (!h.remove(Integer.valueOf(video(r, "video_id").getIntValue("id")))) throw new Fail(404, "没有该视频的观看记录");
        return ok("删除成功");
    }

    private JSONObject interaction(Http.Req r, Session s) {
        int id = self(r, s, "user_id").getIntValue("id");
        JSONArray danmaku = new JSONArray();
        for (int i = st().danmaku.size() - 1; i >= 0; i--) {
            JSONObject d = st().danmaku.get(i);
            JSONObject v = st().video(d.getIntValue("video_id"));
            if (d.getIntValue("user_id") != id || v == null) continue;
            danmaku.add(obj("videos", videoJson(v), "danmaku", danmakuJson(d)));
        }
        JSONArray comment = new JSONArray();
        for (int i = st().comments.size() - 1; i >= 0; i--) {
            JSONObject c = st().comments.get(i);
            JSONObject v = st().video(c.getIntValue("video_id"));
            if (c.getIntValue("user_id") != id || v == null) continue;
            comment.add(obj("videos", videoJson(v), "comment", commentJson(c, id)));
        }
        JSONArray recommend = new JSONArray();
        for (int i = st().recommends.size() - 1; i >= 0; i--) {
            JSONObject rec = st().recommends.get(i);
            JSONObject v = st().video(rec.getIntValue("video_id"));
            if (rec.getIntValue("user_id") != id || v == null) continue;
            JSONObject o = obj("sub_title", rec.getString("sub_title"),
                    "recommend_time", rec.getLongValue("recommend_time"));
            recommend.add(obj("videos", videoJson(v), "recommend", o));
        }
        return ok("获取成功").fluentPut("danmaku", danmaku).fluentPut("comment", comment).fluentPut("recommend", recommend);
    }

    // ---------------------------------------------------------------- 句子、反馈、上传凭证

    private JSONObject sentences() {
        JSONArray a = new JSONArray();
        for (int i = st().sentences.size() - 1; i >= 0; i--) {
            JSONObject src = st().sentences.get(i);
            a.add(obj("sentence", src.getString("sentence"), "author", src.getString("author"),
                    "submitter_id", src.getIntValue("submitter_id"), "create_time", src.getLongValue("create_time")));
        }
        return ok("获取成功").fluentPut("data", a);
    }

    private JSONObject submitSentence(Http.Req r, Session s) {
        JSONObject u = self(r, s, "submitter_id");
        String sentence = b64(r, "sentence").trim();
        String author = b64(r, "author").trim();
        if (sentence.isEmpty() || sentence.length() > 100) throw new Fail(400, "句子长度须为1-100字");
        if (author.isEmpty() || author.length() > 30) throw new Fail(400, "出处长度须为1-30字");
        for (JSONObject o : st().sentences) {
            if (o.getString("sentence").equals(sentence)) throw new Fail(409, "这句话已经有人提交过了");
        }
        JSONObject o = obj("sentence", sentence, "author", author, "submitter_id", u.getIntValue("id"),
                "create_time", now());
        st().sentences.add(o);
        return ok("提交成功，感谢分享");
    }

    private JSONObject report(Http.Req r) {
        int userId = num(r, "user_id");
        if (userId != GUEST_ID && st().user(userId) == null) throw new Fail(404, "用户不存在");
        String mail = r.p("mail") == null ? "" : r.p("mail").trim();
        try {
            if (!mail.isEmpty() && !mail.contains("@")) {
                mail = new String(Base64.getDecoder().decode(mail), StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException e) {
            // 播放页直接发送明文邮箱
        }
        String content = b64(r, "content").trim();
        if (content.isEmpty()) throw new Fail(400, "反馈内容不能为空");
        if (content.length() > 1000) throw new Fail(400, "反馈内容不能超过1000字");
        JSONObject o = obj("user_id", userId, "mail", mail, "content", content, "time", now());
        st().feedback.add(o);
        return ok("反馈成功，感谢您的支持");
    }

    /** 上传凭证：字段名取 OssUtil 读取的名字（空字符串），同一个值充当 keyId、secret 与 token */
    private JSONObject stsToken(Session s) {
        if (s.userId == GUEST_ID) throw new Fail(401, "请先完成登录");
        byte[] b = new byte[18];
        random.nextBytes(b);
        String credential = "STS." + Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        stsCredentials.put(credential, now() + 3600_000L);
        JSONObject token = obj("", credential);
        return ok("获取成功").fluentPut("token", token);
    }

    boolean stsValid(String credential) {
        synchronized (server) {
            Long until = credential == null ? null : stsCredentials.get(credential);
            return until != null && until > now();
        }
    }
}
