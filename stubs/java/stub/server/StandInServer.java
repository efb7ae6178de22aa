/*
 * Stand-in for the backend and for every outside address the app names: one small server on
 * 127.0.0.1 ports 80 (http) and 443 (https) that serves all host names by Host header and path:
 * the server list and attach config documents, the IP lookup, the API (/bootup, /cainfun-api/...),
 * media (HLS playlists, posters, pictures, the update APK), the OSS bucket and its CDN, and the
 * licence address (which always refuses). State is in memory, seeded from stubs/server/data.json.
 * Codes that the real service would mail are appended to target/stand-in/outbox.txt.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 后端与外部地址的替身服务器
 */
public class StandInServer {
    public static final String PASSWORD = "cainfun";
    public static final String PROP_MAINTENANCE = "standin.maintenance";
    public static final String PROP_EMPTY_SERVER_LIST = "standin.emptyServerList";
    public static final String PROP_EMPTY_REPLY = "standin.emptyReply";
    static final String CDN_BASE = "https://static-cdn.example";
    static final String BUCKET = "cainfun-static-source";
    static final String OSS_ENDPOINT = "oss-cn-guangzhou.aliyuncs.com";
    static final List<String> DOC_HOSTS = Arrays.asList("static.appvendor.example", "frontend-static.app.example");
    static final List<String> WEB_HOSTS = Arrays.asList("www.appvendor.example", "www.publisher.example",
            "www.sample-app.example", "afdian.com", "ys.mihoyo.com");
    private static final String CONTROL = "/__standin/";

    private static StandInServer instance;
    private static volatile boolean verbose;
    /** 日志与发件箱的锁：不与服务实例的锁交叉，免得互相等待 */
    private static final Object IO_LOCK = new Object();

    /** 本进程内真正监听端口的实例为 false；端口已被同 JVM 另一类加载器（或另一进程）的实例占用时为 true */
    private final boolean remote;
    volatile State state;
    final Api api = new Api(this);
    final Media media = new Media();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    private StandInServer(boolean remote) {
        this.remote = remote;
    }

    // ---------------------------------------------------------------- 启停与设置

    /**
     * 在本进程启动；已启动、或端口已被另一个替身实例占用时直接返回
     */
    public static synchronized StandInServer start() {
        if (instance != null && (!instance.remote || ping())) return instance;
        StandInServer s = new StandInServer(false);
        try {
            s.open();
        } catch (BindException e) {
            s.close();
            if (!ping()) {
                throw new IllegalStateException("ports " + httpPort() + "/" + httpsPort() + " are held by something else", e);
            }
            log("ports already served by another stand-in instance; using it");
            instance = new StandInServer(true);
            return instance;
        } catch (Exception e) {
            s.close();
            throw new IllegalStateException("stand-in server failed to start: " + e, e);
        }
        instance = s;
        log("started on 127.0.0.1:" + httpPort() + " (http) and :" + httpsPort() + " (https)");
        return s;
    }

    /**
     * 停止本类加载器启动的服务；端口由别的实例占着时只放下对它的引用（要停它可请求 /__standin/stop）
     */
    public static synchronized void stop() {
        StandInServer s = instance;
        instance = null;
        if (s != null && !s.remote) {
            s.close();
            log("stopped");
        }
    }

    /**
     * 从 data.json 重新载入全部数据
     */
    public static void reset() {
        StandInServer s;
        synchronized (StandInServer.class) {
            s = instance;
        }
        if (s != null && !s.remote) {
            s.reload();
        } else {
            control("reset");
        }
    }

    public static void setMaintenance(boolean on) {
        setting(PROP_MAINTENANCE, on);
    }

    public static void setEmptyServerList(boolean on) {
        setting(PROP_EMPTY_SERVER_LIST, on);
    }

    /** 该路径的请求答以空白内容（HTTP 200）；null 取消 */
    public static void setEmptyReply(String path) {
        if (path == null) System.clearProperty(PROP_EMPTY_REPLY); else System.setProperty(PROP_EMPTY_REPLY, path);
    }

    public static boolean isMaintenance() {
        return Boolean.getBoolean(PROP_MAINTENANCE);
    }

    public static boolean isEmptyServerList() {
        return Boolean.getBoolean(PROP_EMPTY_SERVER_LIST);
    }

    /** 设置放在系统属性里，同 JVM 的各类加载器共用；服务在别处时也告诉它 */
    private static void setting(String name, boolean on) {
        System.setProperty(name, String.valueOf(on));
        StandInServer s;
        synchronized (StandInServer.class) {
            s = instance;
        }
        if (s == null || s.remote) {
            control("set?" + name + "=" + on);
        }
    }

    /**
     * 发往该邮箱的最后一个验证码（读发件箱文件），没有时为 null
     */
    public static String lastCode(String email) {
        try {
            Path box = outbox();
            if (!Files.exists(box)) return null;
            String code = null;
            for (String line : Files.readAllLines(box, StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2 && parts[0].equalsIgnoreCase(email)) {
                    code = parts[1];
                }
            }
            return code;
        } catch (IOException e) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        verbose = true;
        start();
        State st = instance.state;
        System.out.println("stand-in server on 127.0.0.1:" + httpPort() + "/" + httpsPort()
                + "  api " + (st == null ? "?" : st.base("api_base"))
                + "  maintenance=" + isMaintenance() + " emptyServerList=" + isEmptyServerList());
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
        Thread.currentThread().join();
    }

    static int httpPort() {
        return Integer.getInteger("standin.httpPort", 80);
    }

    static int httpsPort() {
        return Integer.getInteger("standin.httpsPort", 443);
    }

    private void open() throws Exception {
        AtomicInteger n = new AtomicInteger();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort()), 64);
        http.createContext("/", ex -> serve(ex, false));
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort()), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", ex -> serve(ex, true));
        https.setExecutor(pool);
        // 端口先占住（占不到就是已有实例），再载入数据
        reload();
        http.start();
        https.start();
    }

    private void close() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
    }

    private synchronized void reload() {
        try {
            String file = System.getProperty("standin.data");
            state = new State(file != null ? Paths.get(file) : locate("stubs/server/data.json"));
            log("data loaded");
        } catch (Exception e) {
            throw new IllegalStateException("cannot load stand-in data: " + e, e);
        }
    }

    /** 密钥库用 JDK 自带的实现；TLS 用 JVM 首选的提供者（Robolectric 下为 Conscrypt，JDK 的 TLS 在其下无法初始化） */
    private static SSLContext sslContext() throws Exception {
        char[] pw = PASSWORD.toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = Files.newInputStream(locate("stubs/server/keystore.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** 在工作目录及其上级（以及类所在位置的上级）中找项目里的文件 */
    static Path locate(String rel) {
        String home = System.getProperty("standin.home");
        if (home != null && Files.exists(Paths.get(home, rel))) return Paths.get(home, rel);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            if (Files.exists(d.resolve(rel))) return d.resolve(rel);
        }
        try {
            Path c = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = c; d != null; d = d.getParent()) {
                if (Files.exists(d.resolve(rel))) return d.resolve(rel);
            }
        } catch (Exception ignored) {
            // 找不到类位置时只靠工作目录
        }
        throw new IllegalStateException("stand-in file not found: " + rel);
    }

    private static Path outbox() {
        return Paths.get(System.getProperty("standin.outbox", "target/stand-in/outbox.txt"));
    }

    /** 发件箱：每行 "<邮箱> <验证码>" */
    static void mail(String email, String code) {
        synchronized (IO_LOCK) {
            writeMail(email, code);
        }
    }

    private static void writeMail(String email, String code) {
        try {
            Path box = outbox().toAbsolutePath();
            Files.createDirectories(box.getParent());
            Files.write(box, (email + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            log("mail to " + email + ": " + code);
        } catch (IOException e) {
            throw new IllegalStateException("outbox not writable: " + e, e);
        }
    }

    static void log(String line) {
        synchronized (IO_LOCK) {
            writeLog(line);
        }
    }

    private static void writeLog(String line) {
        String text = "[stand-in " + System.currentTimeMillis() + "] " + line;
        if (verbose) {
            System.out.println(text);
        }
        try {
            Path file = Paths.get("target/stand-in/server.log").toAbsolutePath();
            Files.createDirectories(file.getParent());
            Files.write(file, (text + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) {
            // 日志写不了也不影响服务
        }
    }

    /** 本机控制地址：确认端口上是替身服务器，或请它重置、停止、改设置 */
    private static boolean ping() {
        return "stand-in".equals(control("ping"));
    }

    private static String control(String what) {
        try {
            URL url = new URL("http://127.0.0.1:" + httpPort() + CONTROL + what);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                return new String(Http.readAll(in), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- 分发

    private void serve(HttpExchange ex, boolean secure) {
        try {
            Http.Req r = Http.Req.of(ex, secure);
            Http.Resp resp;
            try {
                resp = dispatch(r);
            } catch (Exception e) {
                log("error " + r.host + r.path + ": " + e);
                resp = Http.Resp.text(500, "stand-in error: " + e);
            }
            if (!r.path.startsWith(CONTROL) && !r.path.startsWith(Api.PREFIX) && !r.path.equals("/bootup")) {
                log((secure ? "https " : "http ") + r.method + " " + r.host + r.path + " -> " + resp.status);
            }
            resp.send(ex, "HEAD".equals(r.method));
        } catch (Throwable t) {
            log("exchange failed: " + t);
            ex.close();
        }
    }

    private Http.Resp dispatch(Http.Req r) {
        String h = r.host;
        boolean loopback = h.equals("127.0.0.1") || h.equals("localhost");
        if (loopback && r.path.startsWith(CONTROL)) return control(r);
        if (r.path.equals(System.getProperty(PROP_EMPTY_REPLY))) return Http.Resp.text(200, "");
        State st = state;
        if (DOC_HOSTS.contains(h)) return documents(r, st);
        if (h.equals("qifu-api.baidubce.com")) return ipLookup(r, st);
        if (h.equals(hostOf(st.base("licence_url")))) return licence(r);
        if (h.equals(hostOf(st.base("media_base")))) return media(r, st);
        if (h.equals(hostOf(st.base("mirror_base")))) return Http.Resp.text(404, "mirror: this copy has expired");
        if (h.equals(hostOf(CDN_BASE))) return cdn(r, st);
        if (h.equals(OSS_ENDPOINT) || h.endsWith("." + OSS_ENDPOINT)) return oss(r, st);
        if (loopback || h.equals(hostOf(st.base("api_base")))) {
            if (r.path.equals("/bootup") || r.path.startsWith(Api.PREFIX)) return api.handle(r);
            return Http.Resp.text(404, "not found");
        }
        if (WEB_HOSTS.contains(h)) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + h + "</title></head>"
                    + "<body><h1>" + h + "</h1><p>Stand-in page.</p></body></html>";
            return Http.Resp.of(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return Http.Resp.text(404, "stand-in: unknown host " + h);
    }

    static String hostOf(String url) {
        String s = url.substring(url.indexOf("://") + 3);
        int end = s.length();
        for (char c : new char[]{'/', ':', '?'}) {
            if (s.indexOf(c) >= 0) end = Math.min(end, s.indexOf(c));
        }
        return s.substring(0, end).toLowerCase();
    }

    private Http.Resp control(Http.Req r) {
        String what = r.path.substring(CONTROL.length());
        switch (what) {
            case "ping":
                return Http.Resp.text(200, "stand-in");
            case "reset":
                reload();
                return Http.Resp.text(200, "ok");
            case "set":
                for (Map.Entry<String, String> e : r.query.entrySet()) {
                    if (e.getKey().equals(PROP_MAINTENANCE) || e.getKey().equals(PROP_EMPTY_SERVER_LIST)) {
                        System.setProperty(e.getKey(), String.valueOf(Boolean.parseBoolean(e.getValue())));
                    }
                }
                return Http.Resp.text(200, "ok");
            case "stop":
                Thread t = new Thread(() -> {
                    synchronized (StandInServer.class) {
                        if (instance == this) instance = null;
                    }
                    close();
                }, "standin-stop");
                t.setDaemon(true);
                t.start();
                return Http.Resp.text(200, "ok");
            default:
                return Http.Resp.text(404, "unknown control");
        }
    }

    private static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    // ---------------------------------------------------------------- 服务器列表与附加配置

    private Http.Resp documents(Http.Req r, State st) {
        if (!r.isGet()) return Http.Resp.json(405, json(Api.answer(405, "Method Not Allowed")));
        if (r.path.equals("/server_list.json")) {
            JSONObject o = Api.answer(200, "获取成功");
            boolean fixed = isMaintenance();
            o.put("is_server_fixed", fixed);
            o.put("fixed_content", fixed ? st.base("fixed_content") : "");
            JSONArray servers = new JSONArray();
            if (!isEmptyServerList() && !fixed) {
                servers.add(st.base("api_base"));
            }
            o.put("server", servers);
            return Http.Resp.json(200, json(o));
        }
        if (r.path.equals("/attach_config.json")) {
            JSONObject o = Api.answer(200, "获取成功");
            JSONObject tx = new JSONObject(true);
            tx.put("url", st.base("licence_url"));
            tx.put("key", st.base("licence_key"));
            o.put("tx_config", tx);
            JSONArray pics = new JSONArray();
            for (int i = 1; i <= st.config.getIntValue("player_bg"); i++) {
                pics.add(st.base("media_base") + "/bg/" + i + ".png");
            }
            o.put("player_bg", new JSONObject(true).fluentPut("pic_list", pics));
            o.put("publish_page", st.base("publish_page"));
            o.put("qq_key", st.base("qq_key"));
            return Http.Resp.json(200, json(o));
        }
        return Http.Resp.json(404, json(Api.answer(404, "Not Found")));
    }

    // ---------------------------------------------------------------- IP 归属地与授权

    private Http.Resp ipLookup(Http.Req r, State st) {
        if (!r.path.equals("/ip/local/geo/v1/district")) {
            return Http.Resp.json(404, "{\"code\":\"NotFound\",\"msg\":\"接口不存在\"}");
        }
        JSONObject o = new JSONObject(true);
        o.put("code", "Success");
        o.put("data", st.config.getJSONObject("ip"));
        o.put("charge", false);
        o.put("msg", "查询成功");
        o.put("ip", r.remoteIp);
        o.put("coordsys", "WGS84");
        return Http.Resp.json(200, json(o));
    }

    /** 授权地址：总是拒绝 */
    private static Http.Resp licence(Http.Req r) {
        JSONObject o = new JSONObject(true);
        o.put("status", 403);
        o.put("code", -1);
        o.put("message", "licence refused: this key is not licensed for the application");
        o.put("msg", "License 校验失败：未授权的应用");
        return Http.Resp.json(403, json(o));
    }

    // ---------------------------------------------------------------- 媒体

    private static final Pattern HLS = Pattern.compile("/hls/(\\d+)/(\\d+)/(\\d+)/(index\\.m3u8|seg(\\d+)\\.ts)");
    private static final Pattern IMAGE = Pattern.compile("/(poster|cycle|pic|avatar|bg)/(\\d+)(_v)?\\.(png|jpg)");

    private Http.Resp media(Http.Req r, State st) {
        if (!r.isGet()) return Http.Resp.text(405, "method not allowed");
        String base = st.base("media_base");
        Matcher m = HLS.matcher(r.path);
        if (m.matches()) {
            JSONObject v = st.video(Integer.parseInt(m.group(1)));
            int route = Integer.parseInt(m.group(2));
            int sort = Integer.parseInt(m.group(3));
            int segments = st.config.getIntValue("segments");
            if (v == null || !v.getJSONArray("routes").contains(route) || sort < 1 || sort > v.getIntValue("episodes")
                    || v.getJSONArray("broken_episodes").contains(sort)) {
                return Http.Resp.text(404, "no such episode");
            }
            String dir = base + "/hls/" + m.group(1) + "/" + route + "/" + sort;
            if (m.group(5) == null) {
                return Http.Resp.of(200, "application/vnd.apple.mpegurl",
                        Media.playlist(dir, segments, st.config.getIntValue("segment_seconds")).getBytes(StandardCharsets.UTF_8));
            }
            if (Integer.parseInt(m.group(5)) >= segments) return Http.Resp.text(404, "no such segment");
            return Http.Resp.of(200, "video/mp2t", Media.segment(m.group(1) + "-" + route + "-" + sort + "-" + m.group(5)));
        }
        m = IMAGE.matcher(r.path);
        if (m.matches()) {
            String kind = m.group(1);
            int n = Integer.parseInt(m.group(2));
            boolean exists;
            switch (kind) {
                case "pic": exists = n >= 1 && n <= st.config.getIntValue("picture_count"); break;
                case "bg": exists = n >= 1 && n <= st.config.getIntValue("player_bg"); break;
                case "avatar": exists = st.user(n) != null; break;
                default: exists = st.video(n) != null;
            }
            boolean vertical = m.group(3) != null;
            if (!exists || (vertical && !kind.equals("poster"))) return Http.Resp.text(404, "no such image");
            String format = m.group(4).equals("jpg") ? "jpeg" : "png";
            int w, h;
            switch (kind) {
                case "pic": w = 256; h = 256; break;
                case "avatar": w = 96; h = 96; break;
                case "bg": w = 640; h = 360; break;
                case "cycle": w = 360; h = 160; break;
                default: w = vertical ? 180 : 320; h = vertical ? 260 : 180;
            }
            return Http.Resp.of(200, "image/" + format, media.image(r.path, w, h, format));
        }
        String announcement = st.config.getJSONObject("announcement").getString("image");
        if (announcement != null && r.path.equals("/" + announcement)) {
            return Http.Resp.of(200, "image/png", media.image(r.path, 480, 270, "png"));
        }
        String apk = st.config.getJSONObject("update").getString("apk");
        if (r.path.equals("/apk/" + apk)) {
            return Http.Resp.of(200, "application/vnd.android.package-archive", Media.apk(apk));
        }
        return Http.Resp.text(404, "not found");
    }

    // ---------------------------------------------------------------- OSS 与 CDN

    private Http.Resp ossError(int status, String code, String message, String host) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "\\n") + "</Message>\n  <RequestId>"
                + requestId() + "</RequestId>\n  <HostId>" + host + "</HostId>\n</Error>\n";
        return Http.Resp.of(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", requestId());
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
    }

    /** OSS：虚拟主机式 bucket.endpoint/key 或路径式 endpoint/bucket/key；V1 签名校验 */
    private Http.Resp oss(Http.Req r, State st) {
        String bucket;
        String key;
        if (r.host.equals(OSS_ENDPOINT)) {
            String p = r.path.startsWith("/") ? r.path.substring(1) : r.path;
            bucket = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
            key = p.contains("/") ? p.substring(p.indexOf('/') + 1) : "";
        } else {
            bucket = r.host.substring(0, r.host.length() - OSS_ENDPOINT.length() - 1);
            key = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        }
        if (!bucket.equals(BUCKET)) {
            return ossError(404, "NoSuchBucket", "The specified bucket does not exist.", r.host);
        }
        // A request with no object key is a bucket-level operation, such as listing, on real OSS.
        // This stub refuses every one of them with 403.
        if (key.isEmpty()) return ossError(403, "AccessDenied", "You have no right to access this bucket.", r.host);
        Http.Resp denied = ossAuth(r, bucket, key);
        if (denied != null) return denied;
        synchronized (this) {
            switch (r.method) {
                case "PUT": {
                    State.StoredObject o = new State.StoredObject();
                    o.bytes = r.body;
                    o.type = r.header("Content-Type") == null ? "application/octet-stream" : r.header("Content-Type");
                    o.etag = Crypto.md5Hex(r.body);
                    o.time = System.currentTimeMillis();
                    st.objects.put(key, o);
                    log("oss put " + key + " (" + r.body.length + " bytes)");
                    return Http.Resp.of(200, null, new byte[0]).header("ETag", "\"" + o.etag + "\"")
                            .header("x-oss-request-id", requestId())
                            .header("x-oss-hash-crc64ecma", Crypto.crc64(r.body));
                }
                case "GET":
                case "HEAD": {
                    State.StoredObject o = st.objects.get(key);
                    if (o == null) return ossError(404, "NoSuchKey", "The specified key does not exist.", r.host);
                    return Http.Resp.of(200, o.type, o.bytes).header("ETag", "\"" + o.etag + "\"")
                            .header("x-oss-request-id", requestId());
                }
                case "DELETE":
                    st.objects.remove(key);
                    return Http.Resp.of(204, null, new byte[0]).header("x-oss-request-id", requestId());
                default:
                    // Real OSS also accepts POST on objects, such as form upload and append. This
                    // stub answers 405 to every method other than PUT, GET, HEAD and DELETE.
                    return ossError(405, "MethodNotAllowed", "The specified method is not allowed against this resource.", r.host);
            }
        }
    }

    /** 校验 Authorization: OSS <keyId>:<签名>；凭证须是本服务发放且未过期的 STS 凭证 */
    private Http.Resp ossAuth(Http.Req r, String bucket, String key) {
        String auth = r.header("Authorization");
        // Only the V1 `Authorization: OSS` header form is accepted here. Real OSS also takes
        // signatures carried in the URL query (presigned URLs). Such requests are refused in this
        // stub as if they were anonymous.
        if (auth == null || !auth.startsWith("OSS ") || auth.lastIndexOf(':') < 4) {
            return ossError(403, "AccessDenied", "You have no right to access this object because of bucket acl.", r.host);
        }
        String keyId = auth.substring(4, auth.lastIndexOf(':'));
        String signature = auth.substring(auth.lastIndexOf(':') + 1);
        String token = r.header("x-oss-security-token");
        if (!api.stsValid(keyId)) {
            return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", r.host);
        }
        // On real OSS the STS security token is a separate value from the AccessKeyId. This stub
        // accepts a request only when the token header equals the key id.
        if (!keyId.equals(token)) {
            return ossError(403, "InvalidSecurityToken", "The security token you provided is invalid.", r.host);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(r.method).append('\n');
        sb.append(nz(r.header("Content-MD5"))).append('\n');
        sb.append(nz(r.header("Content-Type"))).append('\n');
        // Real OSS rejects a V1 request whose `Date` is too far from server time. This stub copies
        // the header into the string to sign but never checks the time.
        sb.append(nz(r.header("Date"))).append('\n');
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, String> e : r.headers.entrySet()) {
            if (e.getKey().startsWith("x-oss-")) ossHeaders.put(e.getKey(), e.getValue().trim());
        }
        for (Map.Entry<String, String> e : ossHeaders.entrySet()) {
            sb.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        // Real OSS V1 adds sub-resources from the query (for example `acl` or `uploads`) to the
        // canonical resource. This stub signs only `/bucket/key`, so only plain object requests
        // verify.
        sb.append('/').append(bucket).append('/').append(key);
        // 同一个值同时充当 keyId 与 secret（OssUtil 三个字段读的是同一个名字）
        String expected = Crypto.hmacSha1(keyId, sb.toString());
        if (!expected.equals(signature)) {
            return ossError(403, "SignatureDoesNotMatch",
                    "The request signature we calculated does not match the signature you provided. StringToSign: " + sb, r.host);
        }
        return null;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private Http.Resp cdn(Http.Req r, State st) {
        if (!r.isGet()) return Http.Resp.text(405, "method not allowed");
        State.StoredObject o;
        synchronized (this) {
            o = st.objects.get(r.path.startsWith("/") ? r.path.substring(1) : r.path);
        }
        if (o == null) return Http.Resp.text(404, "404 Not Found");
        return Http.Resp.of(200, o.type, o.bytes).header("ETag", "\"" + o.etag + "\"")
                .header("Cache-Control", "max-age=86400");
    }
}
