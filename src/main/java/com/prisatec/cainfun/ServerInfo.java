/*
 * Keeps the app's network endpoints as static strings and resolves them at run time. The SERVLET_*
 * fields start out holding their own names. reloadApi overwrites each of them with API_SERVER_URL
 * plus a fixed path, so API_SERVER_URL must be assigned before reloadApi runs, and reloadApi must
 * run again whenever it changes. getUrlByTag turns a field name into that field's current value
 * through reflection, so a caller can keep a name and look up the address only when it is needed.
 * The constants for the server list, the extra config and the IP lookup never depend on
 * API_SERVER_URL.
 */
package com.prisatec.cainfun;

import java.lang.reflect.Field;

/**
 * 服务器地址
 */
public class ServerInfo {
    /**
     * 获取用户地址
     */
    public static final String BAIDU_GET_IP_ADDRESS = "http://qifu-api.baidubce.com/ip/local/geo/v1/district";
    /**
     * Api服务器地址
     */
    public static String API_SERVER_URL;
    /**
     * 服务器列表
     */
    public static final String SERVER_LIST_URL = "https://frontend-static.app.example/server_list.json";
    /**
     * 附加配置链接
     */
    public static final String ATTACH_CONFIG_URL = "https://frontend-static.app.example/attach_config.json";
    /**
     * @api 首次启动或更新后启动
     */
    public static String SERVLET_BOOT_UP = "SERVLET_BOOT_UP";
    /**
     * @api 登录
     */
    public static String SERVLET_LOGIN = "SERVLET_LOGIN";
    /**
     * @api 更新用户IP地址
     */
    public static String SERVLET_UPDATE_IP_ADDRESS = "SERVLET_UPDATE_IP_ADDRESS";
    /**
     * @api 推荐视频
     * 获取推荐视频
     */
    public static String SERVLET_RECOMMEND_VIDEO = "SERVLET_RECOMMEND_VIDEO";
    /**
     * @api 最近更新
     */
    public static String SERVLET_RECENTLY_UPDATE = "SERVLET_RECENTLY_UPDATE";
    /**
     * @api 随机视频
     */
    public static String SERVLET_RANDOM_VIDEOS = "SERVLET_RANDOM_VIDEOS";
    /**
     * @api 视频详情
     */
    public static String SERVLET_VIDEOS_DETAIL = "SERVLET_VIDEOS_DETAIL";
    /**
     * @api 获取视频更新数量和总集数
     */
    public static String SERVLET_GET_ANIME_EPISODE = "SERVLET_GET_ANIME_EPISODE";
    /**
     * @api 请求发送注册验证码
     */
    public static String SERVLET_REQUEST_REG_CODE = "SERVLET_REQUEST_REG_CODE";
    /**
     * @api 注册
     */
    public static String SERVLET_USER_REG = "SERVLET_USER_REG";
    /**
     * @api 用户观看记录
     */
    public static String SERVLET_USER_VIEWED_HISTORICALLY = "SERVLET_USER_VIEWED_HISTORICALLY";
    /**
     * @api 视频收藏
     */
    public static String SERVLET_USER_VIDEO_COLLECTION = "SERVLET_USER_VIDEO_COLLECTION";
    /**
     * @api 搜索视频
     */
    public static String SERVLET_SEARCH_VIDEO = "SERVLET_SEARCH_VIDEO";
    /**
     * @api 分类选项
     */
    public static String SERVLET_CLASSIFY_OPTIONS = "SERVLET_CLASSIFY_OPTIONS";
    /**
     * @api 分类搜索
     */
    public static String SERVLET_CLASSIFY_SEARCH = "SERVLET_CLASSIFY_SEARCH";
    /**
     * @api 获取排片数据
     */
    public static String SERVLET_SCHEDULING = "SERVLET_SCHEDULING";
    /**
     * @api 获取动画线路
     */
    public static String SERVLET_GET_ANIME_ROUTE = "SERVLET_GET_ANIME_ROUTE";
    /**
     * V2版本地址
     * @api 获取播放地址
     */
    public static String SERVLET_REQUEST_ANIME_URL_V2 = "SERVLET_REQUEST_ANIME_URL_V2";
    /**
     * @api 获取视频弹幕 以及 发送弹幕
     */
    public static String SERVLET_VIDEO_DANMAKU = "SERVLET_VIDEO_DANMAKU";
    /**
     * @api 动画记录
     */
    public static String SERVLET_ANIME_RECORD = "SERVLET_ANIME_RECORD";
    /**
     * @api 获取相似视频信息
     */
    public static String SERVLET_GET_SIMILARITY_VIDEOS = "SERVLET_GET_SIMILARITY_VIDEOS";
    /**
     * @api 获取经验值 以及 获取用户经验值信息
     */
    public static String SERVLET_OBTAIN_EXP = "SERVLET_OBTAIN_EXP";
    /**
     * @api 获取视频评论 以及 发送评论
     */
    public static String SERVLET_VIDEO_COMMENT = "SERVLET_VIDEO_COMMENT";
    /**
     * @api 评论点赞
     */
    public static String SERVLET_COMMENT_LIKE = "SERVLET_COMMENT_LIKE";
    /**
     * @api 获取子评论
     */
    public static String SERVLET_SUB_COMMENT = "SERVLET_SUB_COMMENT";
    /**
     * @api 反馈组件
     */
    public static String SERVLET_REPORT = "SERVLET_REPORT";
    /**
     * @api 缓存列表
     */
    public static String SERVLET_DOWNLOAD_LIST = "SERVLET_DOWNLOAD_LIST";
    /**
     * V2版本地址
     * @api 获取下载地址
     */
    public static String SERVLET_VIDEO_DOWNLOAD_V2 = "SERVLET_VIDEO_DOWNLOAD_V2";
    /**
     * @api 获取首页公告
     */
    public static String SERVLET_GET_ANNOUNCEMENT = "SERVLET_GET_ANNOUNCEMENT";
    /**
     * @api 请求获取STS令牌
     */
    public static String SERVLET_GET_STS_TOKEN = "SERVLET_GET_STS_TOKEN";
    /**
     * @api 修改用户信息
     */
    public static String SERVLET_REVISE_USER = "SERVLET_REVISE_USER";
    /**
     * @api 检查更新
     */
    public static String SERVLET_CHECK_UPDATE = "SERVLET_CHECK_UPDATE";
    /**
     * @api 获取用户信息
     */
    public static String SERVLET_USER_INFO = "SERVLET_USER_INFO";
    /**
     * @api 用户签到
     */
    public static String SERVLET_USER_CLOCK_IN = "SERVLET_USER_CLOCK_IN";
    /**
     * @api 获取番剧图片地址
     */
    public static String SERVLET_GET_ANIME_PIC = "SERVLET_GET_ANIME_PIC";
    /**
     * @api 获取用户积分
     */
    public static String SERVLET_GET_USER_POINTS = "SERVLET_GET_USER_POINTS";
    /**
     * @api 用户兑换积分
     */
    public static String SERVLET_EXCHANGE_POINTS = "SERVLET_EXCHANGE_POINTS";
    /**
     * @api 用户兑换会员
     */
    public static String SERVLET_EXCHANGE_VIP = "SERVLET_EXCHANGE_VIP";
    /**
     * @api 获取优秀语句
     */
    public static String SERVLET_GET_ALL_SENTENCE = "SERVLET_GET_ALL_SENTENCE";
    /**
     * @api 提交神句
     */
    public static String SERVLET_SUBMIT_SENTENCE = "SERVLET_SUBMIT_SENTENCE";
    /**
     * @api 获取收藏点赞喜欢评论接口
     */
    public static String SERVLET_INTERACTION = "SERVLET_INTERACTION";
    /**
     * @api 删除弹幕
     */
    public static String SERVLET_DELETE_DANMAKU = "SERVLET_DELETE_DANMAKU";
    /**
     * @api 删除评论
     */
    public static String SERVLET_DELETE_COMMENT = "SERVLET_DELETE_COMMENT";
    /**
     * @api 获取积分记录
     */
    public static String SERVLET_GET_USER_POINTS_LOGS = "SERVLET_GET_USER_POINTS_LOGS";
    /**
     * @api 请求获取恢复账号验证码
     */
    public static String SERVLET_REQUEST_RECOVER_CODE = "SERVLET_REQUEST_RECOVER_CODE";
    /**
     * @api 用户恢复密码
     */
    public static String SERVLET_USER_RECOVER = "SERVLET_USER_RECOVER";

    /**
     * Looks the tag up among the fields declared on ServerInfo itself and reads it as a static, so
     * the result is whatever the field holds at the moment of the call, not when the caller got
     * the tag. For example, getUrlByTag("SERVLET_LOGIN") returns "SERVLET_LOGIN" before reloadApi
     * runs, and API_SERVER_URL + "/cainfun-api/login" after it. Any declared field name works,
     * including the final constants and API_SERVER_URL.
     */
    public static String getUrlByTag(String tag){
        // Stays null when the lookup fails, so callers must handle a null result for an unknown
        // tag.
        String url = null;
        try {
            // Matching is exact and case-sensitive on the field name. getDeclaredField throws
            // NullPointerException for a null tag, and the catch below does not cover it, so that
            // exception reaches the caller.
            Field field = ServerInfo.class.getDeclaredField(tag);
            // The null receiver works because every field here is static. The cast assumes a
            // String field, which holds for every field declared in this class.
            url = (String) field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A misspelled or removed tag lands here: the trace is printed and the method falls
            // through to return null instead of throwing.
            e.printStackTrace();
        }
        // A null result means no field matched. A matched SERVLET field never yields null, because
        // each one starts with its own name as its value.
        return url;
    }

    /**
     * 强制更新全部接口
     */
    public static void reloadApi(){
        // Rebuilds every endpoint from the current API_SERVER_URL, so it must run after that field
        // is set. If the field is still null, string concatenation makes each value begin with the
        // text "null". Calling it again after API_SERVER_URL changes rebinds all endpoints, but
        // strings a caller has already copied out keep the old base.
        SERVLET_BOOT_UP = ServerInfo.API_SERVER_URL + "/bootup";
        // With a base B, login becomes B/cainfun-api/login; every line below follows this
        // base-plus-path pattern, while boot-up above is the only endpoint outside the
        // /cainfun-api prefix.
        SERVLET_LOGIN = ServerInfo.API_SERVER_URL + "/cainfun-api/login";
        SERVLET_UPDATE_IP_ADDRESS = ServerInfo.API_SERVER_URL + "/cainfun-api/user_ip_address";
        SERVLET_RECOMMEND_VIDEO = ServerInfo.API_SERVER_URL + "/cainfun-api/recommend_video";
        SERVLET_RECENTLY_UPDATE = ServerInfo.API_SERVER_URL + "/cainfun-api/recently_update";
        SERVLET_RANDOM_VIDEOS = ServerInfo.API_SERVER_URL + "/cainfun-api/random_videos";
        SERVLET_VIDEOS_DETAIL = ServerInfo.API_SERVER_URL + "/cainfun-api/videos_detail";
        SERVLET_GET_ANIME_EPISODE = ServerInfo.API_SERVER_URL + "/cainfun-api/get_anime_episode";
        SERVLET_REQUEST_REG_CODE = ServerInfo.API_SERVER_URL + "/cainfun-api/request_reg_code";
        // Registration uses the short path segment reg, so the segment does not follow the field
        // name here.
        SERVLET_USER_REG = ServerInfo.API_SERVER_URL + "/cainfun-api/reg";
        SERVLET_USER_VIEWED_HISTORICALLY = ServerInfo.API_SERVER_URL + "/cainfun-api/user_viewed_historically";
        SERVLET_USER_VIDEO_COLLECTION = ServerInfo.API_SERVER_URL + "/cainfun-api/video_collection";
        SERVLET_SEARCH_VIDEO = ServerInfo.API_SERVER_URL + "/cainfun-api/search_video";
        SERVLET_CLASSIFY_OPTIONS = ServerInfo.API_SERVER_URL + "/cainfun-api/classify_options";
        // The classify-search field maps to the classify_videos segment, not to one named after
        // the field.
        SERVLET_CLASSIFY_SEARCH = ServerInfo.API_SERVER_URL + "/cainfun-api/classify_videos";
        SERVLET_SCHEDULING = ServerInfo.API_SERVER_URL + "/cainfun-api/scheduling";
        SERVLET_GET_ANIME_ROUTE = ServerInfo.API_SERVER_URL + "/cainfun-api/get_anime_route";
        // The two V2 endpoints, playback address and download, are the only ones with a /v2
        // segment after the prefix.
        SERVLET_REQUEST_ANIME_URL_V2 = ServerInfo.API_SERVER_URL + "/cainfun-api/v2/request_anime_url";
        SERVLET_VIDEO_DANMAKU = ServerInfo.API_SERVER_URL + "/cainfun-api/video_danmaku";
        SERVLET_ANIME_RECORD = ServerInfo.API_SERVER_URL + "/cainfun-api/anime_record";
        SERVLET_GET_SIMILARITY_VIDEOS = ServerInfo.API_SERVER_URL + "/cainfun-api/get_similarity_videos";
        SERVLET_OBTAIN_EXP = ServerInfo.API_SERVER_URL + "/cainfun-api/obtain_exp";
        SERVLET_VIDEO_COMMENT = ServerInfo.API_SERVER_URL + "/cainfun-api/video_comment";
        SERVLET_COMMENT_LIKE = ServerInfo.API_SERVER_URL + "/cainfun-api/comment_like";
        SERVLET_SUB_COMMENT = ServerInfo.API_SERVER_URL + "/cainfun-api/sub_comment";
        SERVLET_REPORT = ServerInfo.API_SERVER_URL + "/cainfun-api/report";
        SERVLET_DOWNLOAD_LIST = ServerInfo.API_SERVER_URL + "/cainfun-api/get_download_list";
        SERVLET_VIDEO_DOWNLOAD_V2 = ServerInfo.API_SERVER_URL + "/cainfun-api/v2/download";
        SERVLET_GET_ANNOUNCEMENT = ServerInfo.API_SERVER_URL + "/cainfun-api/get_announcement";
        SERVLET_GET_STS_TOKEN = ServerInfo.API_SERVER_URL + "/cainfun-api/get_sts_token";
        SERVLET_REVISE_USER = ServerInfo.API_SERVER_URL + "/cainfun-api/revise_user";
        SERVLET_CHECK_UPDATE = ServerInfo.API_SERVER_URL + "/cainfun-api/check_update";
        SERVLET_USER_INFO = ServerInfo.API_SERVER_URL + "/cainfun-api/get_user_info";
        SERVLET_USER_CLOCK_IN = ServerInfo.API_SERVER_URL + "/cainfun-api/user_clock_in";
        SERVLET_GET_ANIME_PIC = ServerInfo.API_SERVER_URL + "/cainfun-api/get_anime_picture";
        SERVLET_GET_USER_POINTS = ServerInfo.API_SERVER_URL + "/cainfun-api/get_user_points";
        SERVLET_EXCHANGE_POINTS = ServerInfo.API_SERVER_URL + "/cainfun-api/exchange_points";
        SERVLET_EXCHANGE_VIP = ServerInfo.API_SERVER_URL + "/cainfun-api/exchange_vip";
        SERVLET_GET_ALL_SENTENCE = ServerInfo.API_SERVER_URL + "/cainfun-api/get_all_sentence";
        SERVLET_SUBMIT_SENTENCE = ServerInfo.API_SERVER_URL + "/cainfun-api/submit_sentence";
        SERVLET_REQUEST_RECOVER_CODE = ServerInfo.API_SERVER_URL + "/cainfun-api/request_recover_code";
        SERVLET_USER_RECOVER = ServerInfo.API_SERVER_URL + "/cainfun-api/recover";
        // Each assignment is independent, so the order of these lines differs from the declaration
        // order without effect.
        SERVLET_INTERACTION = ServerInfo.API_SERVER_URL + "/cainfun-api/interaction";
        SERVLET_DELETE_DANMAKU = ServerInfo.API_SERVER_URL + "/cainfun-api/delete_danmaku";
        SERVLET_DELETE_COMMENT = ServerInfo.API_SERVER_URL + "/cainfun-api/delete_comment";
        // A field added to the class also needs a line in this method; without one it keeps its
        // own name as its value, and getUrlByTag returns that name instead of an address.
        SERVLET_GET_USER_POINTS_LOGS = ServerInfo.API_SERVER_URL + "/cainfun-api/get_user_points_logs";
    }
}
