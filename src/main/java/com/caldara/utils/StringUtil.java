package com.caldara.utils;

public class StringUtil {

    /**
     * null 或 "" 时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、""、"null" 或只有空白字符时为 true
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || "null".equals(str) || str.trim().length() == 0;
    }

    /**
     * 字符串转 int; null 或不是数字时为 0
     */
    public static int strToInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
