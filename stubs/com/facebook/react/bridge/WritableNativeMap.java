// Stand-in for React Native's WritableNativeMap (here a plain Java map); not the real library.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WritableNativeMap implements WritableMap {

    private final LinkedHashMap<String, Object> mMap = new LinkedHashMap<>();

    @Override
    public void putString(String key, String value) {
        mMap.put(key, value);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        // Keeps insertion order, unlike React Native's unordered HashMap.
        return new LinkedHashMap<>(mMap);
    }

    @Override
    public String toString() {
        return toHashMap().toString();
    }
}
