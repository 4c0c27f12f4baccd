// Stand-in for the Alipay SDK's digest helper (obfuscated as com.alipay.e.a.a.b.b.d): the one-way
// password digest, lowercase hex MD5 of the UTF-8 text.
package com.alipay.e.a.a.b.b;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class d {
    public static String c(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
