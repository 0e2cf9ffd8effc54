// Stand-in for the me.shouheng.compress image compressor's CacheNameFactory (outside code, not served).
package me.shouheng.compress.naming;

public interface CacheNameFactory {
    String getFileName();
}
