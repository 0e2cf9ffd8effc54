/*
 * Shows images in ImageViews through the Universal Image Loader singleton, mostly with option sets
 * kept on MainApplication. The named display overload adds a file cache: it looks for <app
 * dir>/image/<name>.jpg and loads that file if present. Otherwise it loads headImg, and once
 * loading completes, saveBitmap writes the bitmap to that same path. The next call with the same
 * name then reads the file.
 */
package com.dradatro.yxm.agorapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.caldara.utils.Utils;
import com.dradatro.yxm.MainApplication;
import com.dradatro.yxm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    public static void display(Context context, ImageView header_bt, String headImg) {
        ImageLoader.getInstance().displayImage(headImg, header_bt, MainApplication.options);
    }
    public static void display(final Context context, ImageView header_bt, String headImg,final String name) {
        // The default avatar covers loading, an empty URI and failure; memory and disk caching are
        // on, and EXIF orientation is applied.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def_avatar)//加载前显示的图片
                .showImageForEmptyUri(R.drawable.def_avatar)//当图片为空时显示的图片
                .showImageOnFail(R.drawable.def_avatar)//加载失败时显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        File path = new File(Utils.getAppDir(context) + "/image/");
        File f = new File(path.getAbsolutePath() + "/" + name + ".jpg");
        String pp = f.getAbsolutePath();
        // Existence alone decides, so a file from an earlier save is shown even if headImg now
        // points elsewhere. The name is the only key, and a null name maps to null.jpg.
        if (f.exists()) {
            Log.i("BitmapUtil", "path----" + pp);
            Log.i("BitmapUtil", "加载本地图片");
            ImageLoader.getInstance().displayImage("file://" + pp, header_bt, options);
        } else {
            ImageLoader.getInstance().displayImage(headImg, header_bt, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // Runs after each successful network load in this call and overwrites any file
                    // with the same name.
                    saveBitmap(context, bitmap, name);
                    Log.i("BitmapUtil", "保存图片----" + name);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    public static void loadDisplay(final Context context, ImageView head_bt, final String headImg) {
        ImageLoader.getInstance().displayImage(headImg, head_bt, MainApplication.options);
    }

    public static void displayHeader(Context context, ImageView head_bt, String headImg) {
        ImageLoader.getInstance().displayImage(headImg, head_bt, MainApplication.headerOptions);
    }

    /**
     * Writes a JPEG at quality 90 to <app dir>/image/<name>.jpg, creating the folder if needed.
     * ".jpg" is appended here, so name must not carry it. The path is returned even when the write
     * failed; a partly written file is then removed.
     */
    public static String saveBitmap(Context context, Bitmap mBitmap, String name) {
        name = name + ".jpg";
        File path = new File(Utils.getAppDir(context) + "/image/");
        if (!path.exists()) {
            path.mkdirs();
        }
        // try-with-resources closes the stream before the catch runs, so the delete below acts on
        // a closed file. If mkdirs failed, opening the stream throws and also lands in the catch.
        try (FileOutputStream fos = new FileOutputStream(path.getAbsolutePath() + "/" + name)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            new File(path.getAbsolutePath() + "/" + name).delete();
        }
        return new File(path.getAbsolutePath() + "/" + name).getAbsolutePath();
    }

}
