/*
 * Compresses an image chosen in JavaScript, writes the result back over the source path, and
 * settles a React Native promise with the outcome. compress trims the incoming path and stores it
 * in mFilePath before it calls compressByCustom. It must do this first because the
 * MySimpleStrategy built there reads its source path from that field. The compress library then
 * runs with the file's own directory and name as its output, using the strategy's sample size and
 * size limit. getUriFromFile turns a File into a Uri suited to the Android version.
 */
package com.dradatro.yxm;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

import me.shouheng.compress.Compress;
import me.shouheng.compress.listener.CompressListener;
import me.shouheng.compress.naming.CacheNameFactory;
import me.shouheng.compress.strategy.SimpleStrategy;

public class PictureCompress extends ReactContextBaseJavaModule {

    private Context mContext;
    private String mFilePath;

    public PictureCompress(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "PictureCompress";
    }

    @ReactMethod
    public void compress(String filePath, final Promise promise) {
        // Drops the first seven characters of the path passed from JS. A string shorter than seven
        // throws StringIndexOutOfBoundsException here; a null path is rejected below.
        filePath = filePath == null ? null : filePath.substring(7);
        Log.d("Compress", "compress -------filePath：" + filePath);
        if(filePath==null){
            promise.reject("压缩失败","native compress filePath = null");
        }else{
            // Kept in a field because each MySimpleStrategy takes its source path from it when it is
            // built, so it must be set before compressByCustom.
            mFilePath = filePath;
            compressByCustom(filePath, promise);
        }
    }

    private void compressByCustom(String filePath, final Promise promise) {
        File file = new File(filePath);
        // The path is split at its last '/'. The part before it becomes the output directory and
        // the part after it becomes the output file name, so the output path equals the input
        // path. A path with no '/' gives index -1, and the directory substring then throws.
        final int index = filePath.lastIndexOf('/');
        Log.d("Compress", "compressByCustom -------file.exists()" + file.exists() + filePath);
        // The arguments are target width, target height and the value returned by getMaxSize. Only
        // the first two enter calInSampleSize.
        MySimpleStrategy simpleStrategy = new MySimpleStrategy(283, 390, 60);
        if(MainApplication.getInstance().isXiaomi){
            Log.i("Compress", "isXiaoMi");
            simpleStrategy.setOrientation(90);
        }

        Compress.with(mContext, file)
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        Log.i("Compress", " onStart Compress ---" + filePath + file.exists());
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("Compress", " onSuccess Compress ---" + file.getAbsolutePath());
                        // Resolves with a fixed message rather than the output path, which is the
                        // same as the input path anyway.
                        promise.resolve("压缩成功");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("Compress", " onError Compress ---" + throwable.getMessage());
                        promise.reject("compress err", throwable);
                    }
                })
                .setTargetDir(filePath.substring(0, index))//压缩后图片写回原目录
                .setCacheNameFactory(new CacheNameFactory() {
                    @Override
                    public String getFileName() {
                        return filePath.substring(index + 1);
                    }
                })
                .setQuality(100)//质量
                .strategy(simpleStrategy)
                .launch();//执行
    }

    /**
     * Inner (non-static) class so that it can read the enclosing module's mFilePath; it keeps the
     * path it was built with, so a later compress call does not change it.
     */
    class MySimpleStrategy extends SimpleStrategy {

        private final String srcPath = mFilePath;

        /**
         * A dstWidth of 0, as the no-argument constructor leaves it, skips reading the image, so
         * the sample size falls to the minimum of 2.
         */
        private int dstWidth;
        private int dstHeight;
        private int maxSize;

        MySimpleStrategy() {

        }

        MySimpleStrategy(int w, int h, int maxSize) {
            this.dstWidth = w;
            this.dstHeight = h;
            this.maxSize = maxSize;

        }

        /**
         * Reads only the image bounds, because inJustDecodeBounds allocates no pixels. When either
         * side exceeds the target, it takes the smaller of the rounded height and width ratios.
         * Example: 1415 x 3900 against 283 x 390 gives widthRatio 5 and heightRatio 10, so the
         * result is 5. Results below 2 are raised to 2, so a 200 x 300 image, which leaves
         * sampleSize at 1, also gets 2.
         */
        @Override
        protected int calInSampleSize() {
            int sampleSize = 1;
            if (dstWidth != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(srcPath, options);
                int height = options.outHeight;
                int width = options.outWidth;
                if (height > dstHeight || width > dstWidth) {
                    final int heightRatio = Math.round((float) height
                            / dstHeight);
                    final int widthRatio = Math.round((float) width
                            / dstWidth);
                    sampleSize = heightRatio < widthRatio ? heightRatio
                            : widthRatio;
                    Log.i("Compress", "初始采样率" + sampleSize);
                }
            }
            if (sampleSize < 2) {
                sampleSize = 2;
            }

            return sampleSize;
        }

        @Override
        public int getMaxSize() {
            return this.maxSize;
        }
    }


    public Uri getUriFromFile(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(context, "com.dradatro.yxm.fileprovider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
