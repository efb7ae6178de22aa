/*
 * Stand-in for DanmakuFlameMaster: the stuffer for spanned danmaku text. Spans are not laid out;
 * the text is drawn plainly, line by line, like SimpleTextCacheStuffer.
 */
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends SimpleTextCacheStuffer {
}
