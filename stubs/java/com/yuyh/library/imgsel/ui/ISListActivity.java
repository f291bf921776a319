// Stand-in for the ImageSelector library's ISListActivity (not served): a grid of the device's images (MediaStore), single or multiple choice, optional camera cell; returns the chosen paths in the "result" string list extra.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows every image from MediaStore in one grid, with no way to pick a folder, unlike the library,
 * which lets the user switch between image folders.
 */
public class ISListActivity extends Activity {
    private static final int CAMERA = 1;
    private static final ArrayList<String> remembered = new ArrayList<>();
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ISListConfig config;
    private TextView btn;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra("config");
        if (config == null) config = new ISListConfig.Builder().build();
        if (config.statusBarColor != 0) getWindow().setStatusBarColor(config.statusBarColor);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.titleBgColor);
        ImageView back = new ImageView(this);
        if (config.backResId != 0) back.setImageResource(config.backResId);
        back.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        back.setOnClickListener(v -> finish());
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * dp)));
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btn = new TextView(this);
        btn.setBackgroundColor(config.btnBgColor);
        btn.setTextColor(config.btnTextColor);
        btn.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
        btn.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        btn.setOnClickListener(v -> {
            if (selected.isEmpty()) Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            else done(new ArrayList<>(selected));
        });
        bar.addView(btn);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int side = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(adapter = new BaseAdapter() {
            public int getCount() {
                return images.size() + (config.needCamera ? 1 : 0);
            }

            public String getItem(int p) {
                return config.needCamera ? (p == 0 ? null : images.get(p - 1)) : images.get(p);
            }

            public long getItemId(int p) {
                return p;
            }

            public View getView(int p, View convert, ViewGroup parent) {
                String path = getItem(p);
                FrameLayout cell = new FrameLayout(ISListActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(side, side));
                if (path == null) {
                    TextView cam = new TextView(ISListActivity.this);
                    cam.setText("拍照");
                    cam.setGravity(Gravity.CENTER);
                    cam.setBackgroundColor(Color.LTGRAY);
                    cell.addView(cam);
                    return cell;
                }
                ImageView iv = new ImageView(ISListActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(iv);
                if (ISNav.getInstance().getImageLoader() != null)
                    ISNav.getInstance().getImageLoader().displayImage(ISListActivity.this, path, iv);
                if (selected.contains(path)) {
                    TextView check = new TextView(ISListActivity.this);
                    check.setText("✓");
                    check.setTextColor(Color.WHITE);
                    check.setBackgroundColor(0x8800AA00);
                    check.setPadding((int) (6 * dp), 0, (int) (6 * dp), 0);
                    cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, p, id) -> onPick((String) adapter.getItem(p)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        load();
        if (config.rememberSelected)
            for (String s : remembered) if (images.contains(s) && selected.size() < config.maxNum) selected.add(s);
        updateButton();
    }

    private void load() {
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) if (c.getString(0) != null) images.add(c.getString(0));
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    private void onPick(String path) {
        if (path == null) {
            ISCameraConfig cc = new ISCameraConfig.Builder().needCrop(config.needCrop).build();
            startActivityForResult(new Intent(this, ISCameraActivity.class).putExtra("config", cc), CAMERA);
        } else if (!config.multiSelect) {
            ArrayList<String> one = new ArrayList<>();
            one.add(crop(path));
            done(one);
        } else if (selected.remove(path) || selected.size() < config.maxNum && selected.add(path)) {
            adapter.notifyDataSetChanged();
            updateButton();
        } else {
            Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Crops in-process to a centred aspectX:aspectY region through ISCameraActivity.save, and
     * returns the original path if that fails. The library hands the image to the system crop
     * activity instead.
     */
    private String crop(String path) {
        if (!config.needCrop) return path;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 2048) o.inSampleSize *= 2;
        try {
            return ISCameraActivity.save(this, BitmapFactory.decodeFile(path, o), true, config.aspectX, config.aspectY, config.outputX, config.outputY);
        } catch (IOException | RuntimeException e) {
            return path;
        }
    }

    private void updateButton() {
        btn.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
    }

    private void done(ArrayList<String> result) {
        remembered.clear();
        if (config.rememberSelected) remembered.addAll(result);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA && resultCode == RESULT_OK && data != null) {
            ArrayList<String> one = new ArrayList<>();
            one.add(data.getStringExtra("result"));
            done(one);
        }
    }
}
