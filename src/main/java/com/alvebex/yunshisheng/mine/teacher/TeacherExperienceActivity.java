/*
 * Shows and edits a teacher's experience record: start and end dates, free text, comma-separated
 * tags and photos, with a free photo slot count that starts at five. On creation it fetches the
 * record and fills the fields. It then downloads each stored photo in turn on worker threads,
 * saves each one into a local folder and shows the saved paths in the grid. New photos come from a
 * multi-select picker capped at the free slot count, go through compression and join the same
 * working list. listImgZJ holds the working paths, listImg mirrors it for the grid adapter, and
 * imgContent counts free slots; every add and remove keeps the three in step. The title bar's
 * right action uploads the text values and every listed file as one multipart request, then closes
 * the screen on success.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ExperienceBean;
import com.alvebex.yunshisheng.util.DisplayUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.alvebex.yunshisheng.view.FlowLayout;
import com.alvebex.yunshisheng.view.MyGridView;
import com.alvebex.yunshisheng.view.TimeChooseView;
import com.alvebex.yunshisheng.view.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Field initializers such as handler and formatter run during construction, before onCreate, so
 * they exist by the time any callback uses them.
 */
public class TeacherExperienceActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.et_experience)
    EditText et;
    /**
     * The adapter keeps the listImg reference itself, so listImg is always changed in place with
     * clear and addAll; assigning a new list would leave the grid showing the old one.
     */
    private GridViewAdapter gridViewAdapter;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    /**
     * Dates in yyyy-MM-dd form, set by the loaded record or a date picker and sent as they are on
     * save; each stays null until one of those sets it.
     */
    private String start_date;
    private String end_date;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.et_label)
    EditText etLabel;
    @BindView(R.id.flow_label)
    FlowLayout flowLabel;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    /**
     * Rebuilt from listImg on every save and cleared first, so repeated saves do not send the same
     * files twice.
     */
    private List<MultipartBody.Part> partList = new ArrayList<>();
    /**
     * Free photo slots, passed to the picker as its maximum. Downloads and picks subtract from it
     * and each close tap on a working path adds one; e.g. 5 with 2 downloaded photos leaves 3, and
     * picking 3 more leaves 0 and hides the add button.
     */
    private int imgContent = 5;
    /**
     * Paths the grid shows, always a fresh copy of listImgZJ taken after each change.
     */
    List<String> listImg = new ArrayList<>();
    /**
     * Working set of local file paths: downloaded photos first, then picked ones, in the order
     * they were added; removal looks paths up here.
     */
    List<String> listImgZJ = new ArrayList<>();
    private RxPermissions rxPermissions;
    /**
     * Request code that matches the picker's result in onActivityResult.
     */
    private static final int REQUEST_LIST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_taecher_experience);
        ButterKnife.bind(this);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teaching_experience_edit();
            }
        });

        // The grid gets a fixed 416 dp width with 100 dp columns, converted to pixels by the
        // screen density; at density 2.0 that is an 832 px wide grid of 200 px columns, 4 across,
        // with no stretching.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (416 * density);
        int itemWidth = (int) (100 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridview.setLayoutParams(params);
        gridview.setColumnWidth(itemWidth);
        gridview.setHorizontalSpacing(5); // 间距
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(4);

        gridViewAdapter = new GridViewAdapter(this, listImg);
        gridview.setAdapter(gridViewAdapter);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage and camera permissions are checked here. When either is missing, both
                // are requested together, and RxPermissions emits true only if both are
                // granted.
                int permissionCheck = ContextCompat.checkSelfPermission(TeacherExperienceActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(TeacherExperienceActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {

                                    if (aBoolean) {
                                        //授权成功
                                        choose();
                                    } else {
                                        // On denial only this message dialog is shown and the
                                        // picker stays closed.
                                        new AlertDialog.Builder(TeacherExperienceActivity.this).setMessage("设置头像需要访问设备上的相册和本地存储的权限,请在设置中打开该权限").create().show();
                                    }
                                }
                            });

                } else {
                    choose();
                }
            }
        });
        etLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit rebuilds the whole tag row from the current text. The full-width
                // comma is turned into an ASCII comma so that either one separates tags: "a，b,c"
                // gives three tags a, b and c. Trailing empty pieces are dropped by split, so
                // "a,b," gives two tags. An empty field clears all tags.
                if (flowLabel != null) {
                    flowLabel.removeAllViews();
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    String s1 = s.toString().replace("，", ",");
                    String[] split = s1.split(",");
                    //动态设置
                    LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Padding and margins are raw pixels, not dp; the 10 px right margin separates
                    // neighbouring tags, while the text size of 12 is in sp.
                    tagLayoutParams.setMargins(0, 0, 10, 0);
                    for (int i = 0; i < split.length; i++) {
                        TextView tv = new TextView(TeacherExperienceActivity.this);
                        tv.setPadding(8, 3, 8, 3);
                        tv.setText(split[i]);
                        tv.setMaxEms(20);
                        tv.setTextSize(12);
                        tv.setSingleLine();
                        tv.setBackgroundResource(R.drawable.shape_item_grey_2);
                        tv.setLayoutParams(tagLayoutParams);
                        flowLabel.addView(tv, tagLayoutParams);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Assigned after the add button's listener is set; the listener reads this field only on a
        // tap, which cannot arrive before onCreate returns.
        rxPermissions = new RxPermissions(this);
        // The picker draws its thumbnails through this loader, which hands each path to Glide; it
        // is set up before choose can first run.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The load runs last, once the adapter, lists and text watcher exist, so the returned data
        // lands in ready views.
        teaching_experience();
    }

    /**
     * Sends the app's token, phone and role to fetch the stored record, copies its dates, remarks
     * and text into the screen, and starts the photo download chain when the record lists any
     * images.
     */
    public void teaching_experience() {
        Map<String, String> map = new HashMap<>();
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        getHttpService().teaching_experience(map)
                .compose(this.<BasicModel<ExperienceBean>>apply())
                .subscribe(new BaseSubscriber<BasicModel<ExperienceBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<ExperienceBean> basicModel) {
                        // Dates are kept in fields as well as shown, because saving sends the
                        // fields, not the labels.
                        start_date = basicModel.getData().getStart_date();
                        end_date = basicModel.getData().getEnd_date();
                        setText(R.id.tv_start_time, basicModel.getData().getStart_date());
                        setText(R.id.tv_end_time, basicModel.getData().getEnd_date());
                        // Setting the remarks fires the tag watcher, so the stored tags appear as
                        // chips at once.
                        etLabel.setText(basicModel.getData().getRemarks());
                        setText(R.id.et_experience, basicModel.getData().getContent());
                        // imgurls keeps the raw ';'-separated entries and imgurlLists the resolved
                        // URLs at the same indices; downloads use the resolved URL, while
                        // saveBitmap names the file after the raw entry. E.g. "x/a.jpg;x/b.jpg"
                        // gives two entries, saved as a.jpg and b.jpg.
                        imgurls = basicModel.getData().getImg_url().split(";");
                        // An empty img_url still splits into one empty entry, so this emptiness
                        // check, not the array length, decides whether any download starts.
                        if (!TextUtils.isEmpty(basicModel.getData().getImg_url())) {
                            for (int i = 0; i < imgurls.length; i++) {
                                imgurlLists.add(GlideUtils.resolveUrl(imgurls[i]));
                            }
                            // Images download one at a time. Each run fetches entry `downloadIndex`, and
                            // saveBitmap starts the next run until the last entry is saved.
                            new Thread(thread).start();
                        }
                    }
                });

    }

    String[] imgurls;
    /**
     * Index of the entry being downloaded; only saveBitmap advances it, and it does so just before
     * starting the next worker, so only one download runs at a time.
     */
    int downloadIndex = 0;
    /**
     * Written on a worker thread and read in the final step on the main thread; volatile makes the
     * write visible there.
     */
    private volatile boolean imgDownloadFailed = false;
    /**
     * Local files saved so far, in download order; entries that failed are not added.
     */
    private List<File> imglist = new ArrayList<>();
    private List<String> imgurlLists = new ArrayList<>();
    /**
     * This Thread object serves only as a Runnable: each new Thread(thread).start() runs this
     * run() on a fresh worker, which reads downloadIndex at that moment.
     */
    Thread thread = new Thread() {

        @Override
        public void run() {

            URL url = null;
            try {
                url = new URL(imgurlLists.get(downloadIndex));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {

                conn.setDoInput(true);

                conn.connect();

                InputStream is = conn.getInputStream();
                Bitmap bitmap;
                try {

                // decodeStream returns null for data it cannot decode, and saveBitmap treats that
                // the same as a failed download.
                bitmap = BitmapFactory.decodeStream(is);

                } finally {
                    is.close();
                }
                // saveBitmap runs on this worker before the connection is closed, and it starts
                // the next worker itself.
                saveBitmap(bitmap);
                } finally {
                    conn.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Passing null on any IOException still moves the chain on, so later entries
                // download and the final grid update still runs.
                saveBitmap(null);
            }

        }

    };
    /**
     * Created during construction on the main thread, so anything posted through it runs on the
     * main thread, where the lists and the adapter may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            gridViewAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Runs on the download worker. It writes one image as a full-quality JPEG into a "teacher"
     * folder at the external storage root and asks the media scanner to index it. It then starts
     * the next download or posts the final update to the main thread; when storage is not mounted,
     * none of this happens.
     */
    public void saveBitmap(Bitmap bitmap) {
        String SAVE_PIC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        String SAVE_REAL_PATH = "teacher";
        FileOutputStream fos = null;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(SAVE_PIC_PATH, SAVE_REAL_PATH);

            if (!file.exists()) {
                file.mkdirs();
            } else {
                file.delete();
            }
            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(time);
            String datestr = format.format(date).trim() + ".jpg";

            // The file name is the last '/' segment of the raw entry, e.g. "img/2/p.jpg" gives
            // "p.jpg".
            String[] split = imgurls[downloadIndex].split("/");
            String s = split[split.length - 1];
            File imgpath = new File(file, s);

            try {
                // A null bitmap sets the failure flag and jumps to the catch, which skips both the
                // write and the scan broadcast.
                if (bitmap == null) {
                    imgDownloadFailed = true;
                    throw new IOException("image not loaded");
                }
                fos = new FileOutputStream(imgpath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgpath.getPath())));
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("exce", e.getMessage());
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path is recorded only when an image was loaded, so imglist holds just the
            // downloaded images.
            if (bitmap != null) {
                imglist.add(imgpath);
            }


            // E.g. with 3 entries, the index moves on and a new worker starts after indices 0 and
            // 1; after index 2 the final step is posted.
            if (imgurls.length > downloadIndex + 1) {
                downloadIndex = downloadIndex + 1;
                new Thread(thread).start();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Slots used by downloaded photos are taken from the free count before
                        // their paths join the working set.
                        imgContent -= imglist.size();
                        for (int i=0;i<imglist.size();i++){
                            listImgZJ.add(imglist.get(i).toString());
                        }

                        listImg.clear();
                        listImg.addAll(listImgZJ);
                        gridViewAdapter.notifyDataSetChanged();
                        // The toast appears once, after the whole chain, if any entry failed.
                        if (imgDownloadFailed) {
                            ToastUtils.showToast("部分图片加载失败");
                        }
                    }
                });
            }
        }

    }

    //编辑育人经验
    public void teaching_experience_edit() {
        // Each value goes as its own multipart text part; start_date and end_date carry whatever
        // the load or a picker last set.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("start_date", toRequestBody(start_date));
        map.put("end_date", toRequestBody(end_date));
        map.put("content", toRequestBody(getTextStr(R.id.et_experience)));
        map.put("remarks", toRequestBody(getTextStr(R.id.et_label)));
        partList.clear();
        // Each listed path becomes a file part under the repeated name img_url[] with the file's
        // own name, so downloaded photos are sent again from their local copies together with the
        // new picks.
        for (int i = 0; i < listImg.size(); i++) {
            File file = new File(listImg.get(i));
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("img_url[]", file.getName(), body);
            partList.add(part);
        }

        getHttpService().teaching_experience_edit(map, partList)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // Success shows the server's message and closes the screen.
                        ToastUtils.showToast(basicModel.getMessage());
                        finish();
                    }
                });

    }

    /**
     * Grid adapter over listImg with one cell per local path; each cell holds a square photo and a
     * close button that removes that photo from the working set.
     */
    public class GridViewAdapter extends BaseAdapter {

        List<String> list;
        Context context;

        public GridViewAdapter(Context context, List<String> list) {
            super();
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A fresh cell is inflated on every call; the recycled view passed in is replaced rather
         * than reused.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            view = LayoutInflater.from(context).inflate(R.layout.item_add_photo, null);
            ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            final ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPhoto.getLayoutParams();
            // Cells are a third of the screen width on each side, e.g. 360 px square on a 1080 px
            // wide screen, whatever the grid's column width is.
            layoutParams.height = (int) ((DisplayUtils.getWidthInPx(context) / 3f));
            layoutParams.width = (int) ((DisplayUtils.getWidthInPx(context) / 3f));
            ivPhoto.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(list.get(i))) {
                Glide.with(context).load(list.get(i)).into(ivPhoto);
            }
            if (!TextUtils.isEmpty(list.get(i))) {
                imgClose.setVisibility(View.VISIBLE);
            } else {
                imgClose.setVisibility(View.GONE);
            }
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal goes through listImgZJ and rebuilds listImg from it, so the slot
                    // count and both lists change together; a path not in the working set changes
                    // nothing but the add button.
                    if (listImgZJ.contains(list.get(i))){
                        imgContent += 1;
                        listImgZJ.remove(list.get(i));
                        listImg.clear();
                        listImg.addAll(listImgZJ);
                        notifyDataSetChanged();
                    }
                    // The add button is shown after every close tap; only a pick that brings the
                    // free count to zero hides it again.
                    imgAdd.setVisibility(View.VISIBLE);
                }
            });
            ivPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(list.get(i))) {
                        String[] strings = new String[listImgZJ.size()];
                        for (int j = 0; j < listImgZJ.size(); j++) {
                            strings[j] = listImgZJ.get(j);
                        }
                    }
                }
            });

            return view;
        }
    }

    /**
     * Opens the multi-select picker with a camera entry, no cropping and the free slot count as
     * its maximum; the picked paths come back to onActivityResult under REQUEST_LIST_CODE.
     */
    public void choose() {
        ISListConfig config = new ISListConfig.Builder()
                .needCamera(true) //第一个是否显示相机
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(getResources().getColor(R.color.white))
                // “确定”按钮文字颜色
                .btnTextColor(getResources().getColor(R.color.blue))
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#000000"))
                // 返回图标ResId
                .backResId(R.mipmap.ic_back_33)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.BLACK)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#000000"))
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                // 最大选择图片数量
                .maxNum(imgContent)
                .build();
        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    /**
     * Counts compression callbacks for the current pick; the n-th callback adds the n-th picked
     * path, whichever file it reports.
     */
    int i = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset for every result, so a new batch starts at its first path.
        i = 0;
        if (REQUEST_LIST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                final List<String> pathList = data.getStringArrayListExtra("result");
                // Slots are taken when the pick returns, before compression finishes; e.g. 3 free
                // and 3 picked gives 0 and hides the add button.
                imgContent -= pathList.size();
                if (imgContent == 0) {
                    imgAdd.setVisibility(View.GONE);
                }
                // Luban writes to the external storage root and leaves files under 100 KB
                // untouched. The filter keeps empty paths and GIFs out of compression. The
                // original picked path, not the compressed file, is added to the working set. The
                // grid refreshes only once every picked path has reported back.
                Luban.with(this)
                        .load(pathList)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));

                            }
                        })
                        .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.v("图片压缩", file.getAbsolutePath());
                                addPickedPath();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.v("图片压缩", "失败" + e.getMessage());
                                addPickedPath();
                            }

                            // A failed compression still counts: the original picked path is what
                            // gets added either way.
                            private void addPickedPath() {
                                if (pathList != null && pathList.size() > 0) {
                                    listImgZJ.add(pathList.get(i));
                                    i++;
                                    if (i == pathList.size()) {
                                        listImg.clear();
                                        listImg.addAll(listImgZJ);
                                        gridViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }).

                        launch();
            }
        }
    }

    /**
     * Both date rows open the same picker with only year, month and day shown (the first three
     * flags); the chosen date is stored in yyyy-MM-dd form and shown in the matching label.
     */
    @OnClick({R.id.ll_start_time, R.id.ll_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                TimeChooseView.getInstance().showTime(this, "请选择时间",
                        new boolean[]{true, true, true, false, false, false}, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                start_date = formatter.format(date);
                                setText(R.id.tv_start_time, start_date);
                            }
                        });
                break;
            case R.id.ll_end_time:
                TimeChooseView.getInstance().showTime(this, "请选择时间",
                        new boolean[]{true, true, true, false, false, false}, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                end_date = formatter.format(date);
                                setText(R.id.tv_end_time, end_date);
                            }
                        });
                break;
        }
    }

    /**
     * Shared by both date pickers; its pattern is the form sent as start_date and end_date.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
}
