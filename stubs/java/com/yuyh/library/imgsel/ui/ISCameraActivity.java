// Stand-in for the ImageSelector library's ISCameraActivity (not served): takes a photo with the system camera (its preview bitmap), crops it to a centred square when asked, saves it as JPEG and returns the path in the "result" extra.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.yuyh.library.imgsel.config.ISCameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ISCameraActivity extends Activity {
    private static final int TAKE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (i.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(i, TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo != null) {
            ISCameraConfig c = (ISCameraConfig) getIntent().getSerializableExtra("config");
            try {
                String path = save(this, photo, c != null && c.needCrop, 1, 1, 0, 0);
                setResult(RESULT_OK, new Intent().putExtra("result", path));
            } catch (IOException e) {
                Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /** Crops to the aspectX:aspectY centre when crop is set (scaled to outX x outY when given) and writes a JPEG. */
    static String save(Context ctx, Bitmap b, boolean crop, int aspectX, int aspectY, int outX, int outY) throws IOException {
        if (crop) {
            int w = b.getWidth(), h = Math.min(b.getHeight(), w * aspectY / aspectX);
            w = Math.min(w, h * aspectX / aspectY);
            b = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
            if (outX > 0 && outY > 0) b = Bitmap.createScaledBitmap(b, outX, outY, true);
        }
        File dir = ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir();
        File f = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f.getAbsolutePath();
    }
}
