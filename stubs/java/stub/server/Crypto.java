/*
 * Stand-in for the backend: the protocol's crypto on the server side of the stand-in server
 * (stub.server.StandInServer): DES answers, RSA private-key decryption of passwords and signing
 * headers, the OSS V1 request signature, and the OSS CRC-64 and MD5 digests. The JDK's own
 * providers are named, so a provider a test host installs first does not change the results.
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务端加解密
 */
final class Crypto {
    /** 与 DesUtil 相同的密钥与变换 */
    static final String DES_KEY = "Cf8pRs20";
    static final String DES_TRANSFORMATION = "DES/ECB/PKCS5Padding";
    static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static PrivateKey privateKey;

    private Crypto() {
    }

    /**
     * 应答加密：DES 后 Base64（标准字母表）
     */
    static String desEncrypt(String text) {
        try {
            SecretKey key = SecretKeyFactory.getInstance("DES", "SunJCE")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION, "SunJCE");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("DES encrypt failed", e);
        }
    }

    static String desDecrypt(String b64) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("DES", "SunJCE")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION, "SunJCE");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
    }

    /**
     * 用私钥解开 RsaUtil.encrypt 的结果；失败时返回 null
     */
    static String rsaDecrypt(String b64) {
        if (b64 == null || b64.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION, "SunJCE");
            cipher.init(Cipher.DECRYPT_MODE, privateKey());
            return new String(cipher.doFinal(Base64.getDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized PrivateKey privateKey() throws Exception {
        if (privateKey == null) {
            String text = new String(Files.readAllBytes(StandInServer.locate("stubs/server/rsa_private_pkcs8.b64")),
                    StandardCharsets.US_ASCII).replaceAll("(?m)^#.*$", "").replaceAll("-----[A-Z ]+-----", "")
                    .replaceAll("\\s", "");
            privateKey = KeyFactory.getInstance("RSA", "SunRsaSign")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
        }
        return privateKey;
    }

    /**
     * OSS V1 签名：Base64(HMAC-SHA1(secret, stringToSign))
     */
    static String hmacSha1(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1", "SunJCE");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5", "SUN").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * OSS 使用的 CRC-64（ECMA-182 反射形式），以无符号十进制给出
     */
    static String crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) {
            crc ^= (b & 0xFF);
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return Long.toUnsignedString(~crc);
    }
}
