// Stand-in for the Luban image compression library (not served): scales each image down with BitmapFactory and writes it as JPEG into the target dir on a background thread; callbacks run on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // Without a target dir the output goes to the app's internal cache dir, unlike Luban,
            // which uses a luban_disk_cache folder under the external cache dir.
            final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            new Thread(() -> {
                for (String path : paths) {
                    main.post(() -> { if (listener != null) listener.onStart(); });
                    try {
                        File out = compress(path, dir);
                        main.post(() -> { if (listener != null) listener.onSuccess(out); });
                    } catch (Throwable e) {
                        main.post(() -> { if (listener != null) listener.onError(e); });
                    }
                }
            }, "Luban").start();
        }

        private File compress(String path, File dir) throws IOException {
            File src = new File(path);
            if ((predicate != null && !predicate.apply(path)) || src.length() <= ignoreKb * 1024L) return src;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            if (o.outWidth <= 0 || o.outHeight <= 0) throw new IOException("不是图片: " + path);
            o.inJustDecodeBounds = false;
            // The longest side is halved until it is at most 1280 px, so a 4000 px side gives
            // sample size 4 and 1000 px; Luban uses its own size rule instead.
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) o.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, o);
            if (bitmap == null) throw new IOException("无法读取图片: " + path);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录: " + dir);
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                // The image is written as decoded, with no turn by its EXIF orientation, unlike
                // Luban, which rotates JPEG sources.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
