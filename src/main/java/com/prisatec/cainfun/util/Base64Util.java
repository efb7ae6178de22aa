/*
 * Encodes text as standard Base64 over its UTF-8 bytes; a null argument throws
 * NullPointerException.
 */
package com.prisatec.cainfun.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Util {

    /**
     * UTF-8 文本转 Base64
     */
    public static String encode(String content) {
        return Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8));
    }
}
