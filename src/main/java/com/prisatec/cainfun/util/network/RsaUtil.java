/*
 * Encrypts a UTF-8 string with a built-in RSA public key using PKCS#1 v1.5 padding and returns the
 * ciphertext as Base64. The key is parsed again on every call and nothing is cached between calls.
 */
package com.prisatec.cainfun.util.network;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（密码与签名头），私钥由服务端持有
 */
public class RsaUtil {

    /**
     * Base64 text of an X.509 encoded public key, decoded into a PublicKey inside encrypt.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr5jLRBEbV5y7ieoIHTH/KYtw3H35dImTTGwd7eEqOA8HtSO1Up2dy78EzDA2ErMOc/28nfvl4HDiIwh6wjOcW5NilyoPvvPJ7u8OyQ8siToFY8dRtfxjXpMQX0HWCuxSW2kiMOeTAKKFDquJ6NiHuHFPdQQQok3PIpt6pou42HDvqZly7EMp9yBkqA5JPReCB0G+LHP0vrAp8ZYN5JnJFnl08cnYk5mDqbZnEma3oDcQa/MJZCy6O2dzV04IkR0EyOmoTjW6D+dx3Md7aDzUxTvpQcqQktZPsw9Hv1MOhXqYaH43DnVOd6pzuK27jA6JaouWi5ThYk/oK0u1Yul8jQIDAQAB";

    /**
     * 加密并以 Base64 返回，失败时返回 null
     */
    public static String encrypt(String content) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // With PKCS#1 padding the input may be at most the key length in bytes minus 11;
            // longer text makes doFinal throw, and the method then returns null.
            return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Every failure, including a null content, ends here, so callers must check the result
            // for null.
            return null;
        }
    }
}
