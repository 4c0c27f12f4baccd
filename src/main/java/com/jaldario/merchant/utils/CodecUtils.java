/*
 * Groups encoding helpers: Base64 wrappers over Base64Codec, SHA-1 and MD5 digests returned as
 * hex, and DES encryption with Base64 text output. The DES path turns the text into UTF-8 bytes,
 * encrypts it with a key built from the UTF-8 bytes of the key string, and then Base64-encodes the
 * result. Decryption runs those steps in reverse order. Nothing is held between calls except the
 * constant key and algorithm names.
 */
package com.jaldario.merchant.utils;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密工具类
 */
class CodecUtils {
    private static final String CHARSET = "UTF-8";
    private static final String DES_KEY = "YOUR_DES_KEY_HERE";
    private static final String SHA1_ALGORITHM = "SHA-1";

    /**
     * base64编码
     */
    private static String base64Encode(byte[] bytes) {
        return Base64Codec.encode(bytes);
    }

    public static byte[] base64EncodeToBytes(byte[] bytes) {
        return Base64Codec.encode(bytes).getBytes();
    }

    public static byte[] base64Decode(byte[] base64Bytes) throws IOException {
        return Base64Codec.decode(new String(base64Bytes));
    }

    private static byte[] base64DecodeToBytes(String str) throws IOException {
        return Base64Codec.decode(str);
    }

    /*
     * 计算字符串的SHA1值,返回字节数组的16进制字符串
	 */
    public static byte[] sha1Hex(String data, String charset) {
        byte[] package_order;
        try {
            byte[] bytes = sha1Bytes(data, charset);
            StringBuilder hash = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 255 turns a signed byte into 0–255, and single-digit values get a
                // leading zero. For example, byte 0x0A gives 10, toHexString gives a, and 0a is
                // written. A 20-byte SHA-1 result therefore becomes 40 lowercase hex characters.
                int i = aByte & 255;
                if (Integer.toHexString(i).length() == 1) {
                    hash.append("0").append(Integer.toHexString(i));
                } else {
                    hash.append(Integer.toHexString(i));
                }
            }
            // The hex text is returned as bytes in the same charset that was used to encode the
            // input.
            package_order = hash.toString().getBytes(charset);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            // The exception text serves as both log tag and message, and callers get null instead
            // of an exception.
            Log.e(e.getMessage(), e.getMessage());
            package_order = null;
        }
        return package_order;
    }

    /**
     * 计算字符串的SHA1值
     */
    private static byte[] sha1Bytes(String data, String charset)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return sha1Digest(data.getBytes(charset));
    }

    private static byte[] sha1Digest(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.reset();
        sha1.update(data);
        byte[] output = sha1.digest();

        return output;
    }

    /**
     * 计算字符串的MD5值
     */
    public static class Md5Utils {

        public static String md5Hex(String val) {
            String sig = null;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes without a charset uses the platform default encoding, so for non-ASCII
                // input the digest depends on it; if MD5 is unavailable the method returns null.
                digest.update(val.getBytes());
                sig = bytesToHex(digest.digest());
            } catch (NoSuchAlgorithmException ignored) {
            }
            return sig;
        }

        static String bytesToHex(byte[] b) {
            char hexDigit[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            char[] buf = new char[b.length * 2];
            int j = 0;
            for (byte value : b) {
                // The byte is promoted to int before shifting, and masking with 15 after >>> 4
                // keeps only its high nibble. For example, byte -1 (0xFF) gives index 15 for both
                // digits and produces FF. The output is uppercase and twice the input length.
                buf[j++] = hexDigit[value >>> 4 & 15];
                buf[j++] = hexDigit[value & 15];
            }
            return new String(buf);
        }
    }

    /**
     * 计算字符串的DES密文
     */
    static class DesCipher {
        private static byte[] desCipher(byte[] datasource, byte[] shareKey, int cipherMode)
                throws Exception {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");

            // 从原始密钥数据创建DESKeySpec对象

            DESKeySpec dks;
            // DESKeySpec reads only the first 8 key bytes and throws InvalidKeyException if fewer
            // than 8 are given, so the key string must encode to at least 8 UTF-8 bytes.
            dks = new DESKeySpec(shareKey);
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成

            // 一个SecretKey对象

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey key = keyFactory.generateSecret(dks);

            // Cipher对象实际完成加密操作

            Cipher cipher = Cipher.getInstance("DES");

            // 用密匙初始化Cipher对象

            cipher.init(cipherMode, key, sr);

            // 现在，获取数据并加密

            return cipher.doFinal(datasource);

        }

        private static byte[] desEncrypt(byte[] srcBytes, byte[] shareKey)
                throws Exception {
            // 1 is the value of Cipher.ENCRYPT_MODE.
            return desCipher(srcBytes, shareKey, 1);
        }

        private static byte[] desDecrypt(byte[] srcBytes, byte[] shareKey)
                throws Exception {
            // 2 is the value of Cipher.DECRYPT_MODE.
            return desCipher(srcBytes, shareKey, 2);
        }

        /**
         * des加密
         */
        public static String encryptDes(String text) {
            return encryptDesWithKey(text, DES_KEY);
        }

        static String encryptDesWithKey(String text, String key) {
            // Any failure, including a short key or a missing provider, is printed and null is
            // returned, unlike decryptDesWithKey, which throws.
            String encryptStr = null;
            try {
                byte[] srcBytes = text.getBytes("UTF-8");
                byte[] keyBytes = key.getBytes("UTF-8");
                byte[] encryptByte = CodecUtils.DesCipher.desEncrypt(srcBytes, keyBytes);
                encryptStr = CodecUtils.base64Encode(encryptByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return encryptStr;
        }

        /**
         * des解密
         */
        public static String decryptDes(String text) throws Exception {
            return decryptDesWithKey(text, DES_KEY);
        }

        static String decryptDesWithKey(String text, String key) throws Exception {
            // Reverses encryptDesWithKey: Base64 text to bytes, DES decryption with the same key
            // bytes, then UTF-8 text; exceptions from any step propagate to the caller.
            byte[] encryptByte = base64DecodeToBytes(text);
            byte[] keyBytes = key.getBytes("UTF-8");
            byte[] decryptByte = desDecrypt(encryptByte, keyBytes);
            return new String(decryptByte, "UTF-8");
        }
    }
}
