package com.caldara.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * 对象转成 json 字符串
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 字符串转成对象; 为 null 或 Gson 读不了时返回 null
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        if (gsonString == null) {
            return null;
        }
        try {
            return gson.fromJson(gsonString, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
