/*
 * Decrypts Base64 text with DES in ECB mode with PKCS5 padding, using a fixed key, and returns the
 * plaintext as UTF-8.
 */
package com.prisatec.cainfun.util.network;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    private static final String DES_KEY = "Cf8pRs20";

    public static String decrypt(String encrypted) throws Exception {
        // The key material is the UTF-8 bytes of `DES_KEY`, and `DESKeySpec` uses the first 8 of
        // them.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // Malformed Base64, bad padding or a wrong key makes this throw, and the exception goes
        // straight to the caller.
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);

    }
}
