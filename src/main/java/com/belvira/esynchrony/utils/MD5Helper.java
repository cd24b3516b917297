/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters.
 */
package com.belvira.esynchrony.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Helper {
    public static String md5(String text) {
        //加密后的字符串
        String encodeStr = "";
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it.
            byte[] digest = messageDigest.digest(text.getBytes());
            // toString(16) drops leading zeros, so a digest starting with byte 0x0a yields 31
            // characters, and the loop below prepends one 0.
            encodeStr = new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        //如果生成数字未满32位，需要前面补0
        for (int i = encodeStr.length(); i < 32; i++) {
            encodeStr = "0" + encodeStr;
        }
        return encodeStr;
    }
}
