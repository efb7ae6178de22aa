/*
 * Stand-in for the backend: media made in code by the stand-in server (stub.server.StandInServer):
 * solid-colour PNG/JPEG posters, pictures and avatars, HLS playlists with a few tiny segments,
 * and the bytes of the update APK.
 */
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 图片、播放列表、安装包
 */
final class Media {
    private final Map<String, byte[]> imageCache = new HashMap<>();

    /**
     * 纯色图片；颜色由名字决定，同名同色
     */
    synchronized byte[] image(String name, int width, int height, String format) {
        String key = name + "|" + width + "x" + height + "|" + format;
        byte[] cached = imageCache.get(key);
        if (cached != null) return cached;
        float hue = (name.hashCode() & 0xFFFF) / 65536f;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (Exception e) {
            throw new IllegalStateException("image " + name, e);
        }
        cached = out.toByteArray();
        imageCache.put(key, cached);
        return cached;
    }

    /**
     * HLS 播放列表：segments 段，每段 seconds 秒，地址写成绝对地址
     */
    static String playlist(String base, int segments, int seconds) {
        StringBuilder sb = new StringBuilder();
        sb.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(seconds)
                .append("\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < segments; i++) {
            sb.append(String.format(Locale.ROOT, "#EXTINF:%d.000,\n", seconds));
            sb.append(base).append("/seg").append(i).append(".ts\n");
        }
        sb.append("#EXT-X-ENDLIST\n");
        return sb.toString();
    }

    /**
     * 一段极短的 TS：一个 188 字节的空包
     */
    static byte[] segment(String name) {
        byte[] b = new byte[188];
        // The four header bytes form an MPEG-TS null packet: sync byte 0x47, PID 0x1FFF and
        // payload only. Demuxers discard null packets, so unlike a real stream segment, this one
        // carries no audio or video. The name appears only as payload text, padded with 0xFF.
        b[0] = 0x47;
        b[1] = 0x1F;
        b[2] = (byte) 0xFF;
        b[3] = 0x10;
        byte[] tag = name.getBytes(StandardCharsets.US_ASCII);
        for (int i = 4; i < b.length; i++) {
            b[i] = i - 4 < tag.length ? tag[i - 4] : (byte) 0xFF;
        }
        return b;
    }

    /**
     * 更新包：一个只含说明文字的小 zip（足够下载与安装流程使用）
     */
    static byte[] apk(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("README.txt"));
                zip.write(("stand-in update package " + name + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
