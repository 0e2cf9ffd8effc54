// Stand-in for the PLDroid player's AVOptions (outside code, not served): keeps the integer options set.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    @Override
    public String toString() {
        return integers.toString();
    }
}
