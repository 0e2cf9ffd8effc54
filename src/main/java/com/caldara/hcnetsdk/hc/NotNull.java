/*
 * Static emptiness checks, with the overload chosen by the argument's static type. Null counts as
 * empty everywhere, and so do numeric zero, the empty string, and empty lists, maps, arrays and
 * JSON arrays.
 */
package com.caldara.hcnetsdk.hc;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotNull {
    public static boolean isNotNull(Integer i) {
        return i != null && 0 != i;
    }

    public static boolean isNotNull(Double i) {
        return i != null && 0 != i;
    }

    /**
     * Only a String "" equals "", so any other non-null object passes.
     */
    public static boolean isNotNull(Object i) {
        return i != null && !"".equals(i);
    }

    public static boolean isNotNull(List<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isNotNull(Map<?, ?> map) {
        return map != null && map.size() > 0;
    }

    public static boolean isNotNull(Object[] os) {
        return os != null && os.length > 0;
    }

    public static boolean isNotNull(JSONArray array) {
        return array != null && array.length() > 0;
    }

    /**
     * String.equals returns false for a JSONObject, so this passes any non-null object.
     */
    public static boolean isNotNull(JSONObject array) {
        return array != null && !"".equals(array);
    }
    /**
     * Uses the Object overload, so a Double 0.0 passes here while isNotNull(Double) rejects it;
     * Double.NaN fails because its toString is "NaN".
     */
    public static boolean isNotNullAndNaN(Object obj) {
        return isNotNull(obj) && !obj.toString().equals("NaN");
    }
}
