// Stand-in for the me.shouheng.compress image compressor's Compress builder (outside code, not served): a small
// working replacement. It collects the settings and hands them to the strategy, which does the work in launch().
package me.shouheng.compress;

import android.content.Context;

import java.io.File;

import me.shouheng.compress.listener.CompressListener;
import me.shouheng.compress.naming.CacheNameFactory;
import me.shouheng.compress.strategy.SimpleStrategy;

public class Compress {
    private final File srcFile;
    private CompressListener listener;
    private String targetDir;
    private CacheNameFactory cacheNameFactory;
    private int quality = 75;

    private Compress(Context context, File srcFile) {
        this.srcFile = srcFile;
    }

    public static Compress with(Context context, File file) {
        return new Compress(context, file);
    }

    public Compress setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public Compress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Compress setCacheNameFactory(CacheNameFactory cacheNameFactory) {
        this.cacheNameFactory = cacheNameFactory;
        return this;
    }

    public Compress setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public SimpleStrategy strategy(SimpleStrategy strategy) {
        strategy.setUp(srcFile, listener, targetDir, cacheNameFactory, quality);
        return strategy;
    }
}
