package com.caldara.utils;

import com.dradatro.yxm.agorapi.Constant;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

/**
 * 支付接口签名
 */
public class WXSignUtils {

    /**
     * 签名: 去掉空值和 sign, 按 key 排序拼成 k=v&k=v, 再加 &key=私钥, MD5 后转大写。
     */
    public static String createSign(SortedMap<String, String> parameters) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (v != null && !"".equals(v) && !"sign".equals(k)) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        sb.append("key=").append(Constant.PRIVATE_KEY);
        return md5Hex(sb.toString()).toUpperCase();
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
