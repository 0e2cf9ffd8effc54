// Stand-in for the me.shouheng.compress image compressor's SimpleStrategy (outside code, not served): a small
// working replacement. launch() decodes the source with calInSampleSize(), rotates it by the orientation, writes
// a JPEG to targetDir/fileName, lowering the quality by 10 while the output exceeds getMaxSize() KB.
package me.shouheng.compress.strategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.shouheng.compress.listener.CompressListener;
import me.shouheng.compress.naming.CacheNameFactory;

/**
 * launch() compresses synchronously on the calling thread and calls the listener from there before
 * it returns, unlike the library, whose launch() compresses in the background and offers get() for
 * a synchronous result.
 */
public class SimpleStrategy {
    private File srcFile;
    private CompressListener listener;
    private String targetDir;
    private CacheNameFactory cacheNameFactory;
    private int quality;
    private int orientation;

    /** Stand-in plumbing: receives the settings collected by Compress. */
    public void setUp(File srcFile, CompressListener listener, String targetDir,
                      CacheNameFactory cacheNameFactory, int quality) {
        this.srcFile = srcFile;
        this.listener = listener;
        this.targetDir = targetDir;
        this.cacheNameFactory = cacheNameFactory;
        this.quality = quality;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    protected int calInSampleSize() {
        return 1;
    }

    /** Largest output in KB; 0 means no limit. */
    public int getMaxSize() {
        return 0;
    }

    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        try {
            File out = compress();
            if (listener != null) {
                listener.onSuccess(out);
            }
        } catch (Throwable t) {
            if (listener != null) {
                listener.onError(t);
            }
        }
    }

    private File compress() throws IOException {
        if (!srcFile.isFile()) {
            throw new FileNotFoundException(srcFile.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calInSampleSize();
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcFile.getPath());
        }
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, bytes);
        while (getMaxSize() > 0 && bytes.size() > getMaxSize() * 1024 && q > 10) {
            q -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, bytes);
        }
        File dir = targetDir != null ? new File(targetDir) : srcFile.getParentFile();
        String name = cacheNameFactory != null ? cacheNameFactory.getFileName()
                : System.currentTimeMillis() + ".jpg";
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
