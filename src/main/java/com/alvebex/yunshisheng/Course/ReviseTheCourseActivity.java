/*
 * Lets the user edit an existing course: it loads the course named by the course_id extra, fills
 * the form, and sends the whole form back with order_edit, closing the screen on success. initView
 * finds the views and starts the load in initUpdate. Its callback fills the text fields, stores
 * the four dates as numbers for the pickers' ordering checks, and puts the server thumb into the
 * list that the image grid shows. Picking a picture goes through a permission check, the image
 * selector and Luban compression. Each compressed file is added to that same list and the grid is
 * refreshed through CountDownHandler; imgContent counts how many more images may be picked, and
 * upThumb chooses how grid items are loaded.
 */
package com.alvebex.yunshisheng.Course;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.manu.mdatepicker.MDatePickerDialog;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.CourseModel;
import com.alvebex.yunshisheng.util.DateUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class ReviseTheCourseActivity extends BaseActivity {

    /**
     * Backing list of the image grid: the adapter is built on this same list object, so adding or
     * removing here and then notifying the adapter updates the grid. Entries are either the server
     * thumb string or local paths of compressed files, and submit reads them to build the upload.
     */
    private List<String> list = new ArrayList<>();
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private EditText etTitle;

    private BaseQuickAdapter<String, BaseViewHolder> addCourseAdapter;
    /**
     * The four date bounds stay null until initUpdate parses them or a picker sets them. The
     * pickers store milliseconds divided by 1000, and initPicker compares each new pick against
     * these.
     */
    private Long TextSignUpFrontLong;
    private Long TextSignUpAfterLong;
    private Long TextClassBeginsFrontLong;
    private Long TextClassBeginsAfterLong;
    private RxPermissions rxPermissions;
    private static final int REQUEST_LIST_CODE = 1;
    private EditText editTextSignUpFront;
    private EditText etDescription;
    private ImageView ivPic;
    private EditText editTextSignUpAfter;
    private EditText editTextClassBeginsFront;
    private EditText editTextClassBeginsAfter;
    private EditText etNumber;
    private EditText etAddress;
    private EditText etMoney;
    private EditText etNickname;
    private EditText etMobile;
    private Button btPublishingCourses;
    /**
     * File parts for the next upload; submit clears and rebuilds the list on every press, so parts
     * never pile up across attempts.
     */
    List<MultipartBody.Part> parts;
    private String course_id;
    private String organ_id;
    /**
     * dataId and organ_id come only from the initUpdate response and are sent back by submit, so
     * they are null until that request succeeds.
     */
    private String dataId;
    private CourseModel basicModelData;
    private String thumb;
    private LinearLayout llEtDescription;
    /**
     * Created in initView on the activity's thread; posting message 101 to it refreshes the grid
     * after a picture is compressed.
     */
    private CountDownHandler mCountDownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_revise_the_course);
        // initView must run first: initData attaches listeners to views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.courseRecyclerView);
        etTitle = findViewById(R.id.et_title);
        editTextSignUpFront = findViewById(R.id.et_sign_up_time_front);
        editTextSignUpAfter = findViewById(R.id.et_sign_up_time_after);
        editTextClassBeginsFront = findViewById(R.id.et_class_begins_front);
        editTextClassBeginsAfter = findViewById(R.id.et_class_begins_after);
        etNumber = findViewById(R.id.et_number);
        etAddress = findViewById(R.id.et_address);
        etMoney = findViewById(R.id.et_money);
        etNickname = findViewById(R.id.et_nickname);
        etMobile = findViewById(R.id.et_mobile);
        llEtDescription = findViewById(R.id.ll_et_description);
        etDescription = findViewById(R.id.et_description);
        ivPic = findViewById(R.id.iv_pic);
        btPublishingCourses = findViewById(R.id.bt_publishing_courses);
        // Uses the default Handler constructor, so messages are handled on the looper of the
        // thread running initView.
        mCountDownHandler = new CountDownHandler(ReviseTheCourseActivity.this);

        // The date fields cannot take focus, so a tap reaches their click listeners, which open
        // date pickers instead of the keyboard.
        editTextSignUpFront.setFocusable(false);
        editTextSignUpAfter.setFocusable(false);
        editTextClassBeginsFront.setFocusable(false);
        editTextClassBeginsAfter.setFocusable(false);
        rxPermissions = new RxPermissions(this);
        parts = new ArrayList<>();
        // course_id selects the course to load; thumb is kept so that submit can tell the existing
        // server image apart from newly picked local files.
        course_id = getIntent().getStringExtra("course_id");
        thumb = getIntent().getStringExtra("thumb");
        // initUpdate only starts the request; its callback calls addCourseAdapter, which
        // initRecycler on the next line creates before any response can be handled.
        initUpdate();
        initRecycler();
    }


    private void initUpdate() {
        // Fetches the course with the session's phone, token and role, and fills the whole form
        // from the returned CourseModel.
        getHttpService().organ_course(
                WanLHApp.get().getPhone(),
                WanLHApp.get().getTOKEN(),
                WanLHApp.get().getRole(),
                course_id)
                .compose(apply()).subscribe(new BaseSubscriber<BasicModel<CourseModel>>() {
            @Override
            protected void onDoNext(BasicModel<CourseModel> model) {
                basicModelData = model.getData();
                dataId = basicModelData.getId();
                etTitle.setText(basicModelData.getTitle());
                organ_id = basicModelData.getOrgan_id();
                editTextSignUpFront.setText(basicModelData.getSign_start_time());
                editTextSignUpAfter.setText(basicModelData.getSign_end_time());
                editTextClassBeginsFront.setText(basicModelData.getClass_start_time());
                editTextClassBeginsAfter.setText(basicModelData.getClass_end_time());
                etMoney.setText(basicModelData.getMoney());
                etNumber.setText(basicModelData.getNumber());
                etAddress.setText(basicModelData.getAddress());
                etNickname.setText(basicModelData.getNickname());
                etMobile.setText(basicModelData.getMobile());
                // The existing thumb takes the single picture slot: no more images may be picked,
                // and the add button is hidden.
                imgContent = 0;
                ivPic.setVisibility(View.GONE);
                // upThumb 0 makes the grid load items through GlideUtils.resolveUrl, which fits
                // the server thumb string added next.
                upThumb = 0;
                list.add(basicModelData.getThumb());
                addCourseAdapter.notifyDataSetChanged();
                // Parsed with the same yyyy-MM-dd pattern the pickers write, so the loaded dates
                // act as bounds when the user picks new ones.
                TextSignUpFrontLong = DateUtils.getStringToDate(basicModelData.getSign_start_time(), "yyyy-MM-dd");
                TextSignUpAfterLong = DateUtils.getStringToDate(basicModelData.getSign_end_time(), "yyyy-MM-dd");
                TextClassBeginsFrontLong = DateUtils.getStringToDate(basicModelData.getClass_start_time(), "yyyy-MM-dd");
                TextClassBeginsAfterLong = DateUtils.getStringToDate(basicModelData.getClass_end_time(), "yyyy-MM-dd");
                etDescription.setText(basicModelData.getDescription());
            }
        });
    }


    private void initData() {

        // The selector needs an image loader before toListActivity is called in chooseFile; this
        // one displays each path with Glide.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "AddCourseActivity initData: ivPic");
                // The request runs when storage or camera permission is missing, and both are
                // asked for. RxPermissions then reports one boolean, which is true only if every
                // permission asked for was granted.
                if (ContextCompat.checkSelfPermission(ReviseTheCourseActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(ReviseTheCourseActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    rxPermissions
                            .request(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            )//多个权限一起申请。注意：多个权限一起申请，可以同时弹多个申请弹窗，而且还是回调一次。
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    // On denial only an explanatory dialog is shown; the selector
                                    // is not opened.
                                    if (granted) {
                                        chooseFile();
                                    } else {
                                        new AlertDialog.Builder(ReviseTheCourseActivity.this).
                                                setMessage("设置头像需要访问设备上的相册和本地存储的权限,请在设置中打开该权限")
                                                .create()
                                                .show();
                                    }
                                }
                            });
                } else {
                    chooseFile();
                }

            }
        });

        // Each date field opens the picker with its own type number, 1 to 4, which chooses the
        // checks in initPicker.
        editTextSignUpFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPicker(1);
            }
        });

        editTextSignUpAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPicker(2);
            }
        });

        editTextClassBeginsFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPicker(3);
            }
        });

        editTextClassBeginsAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPicker(4);
            }
        });

        btPublishingCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        //修改报名须知点击事件
        llEtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //允许EditText获得焦点
                etDescription.setFocusable(true);
                etDescription.setFocusableInTouchMode(true);
                etDescription.requestFocus();
                //强制请求输入法面板
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etDescription, 0);
                //光标移动到文本末尾
                if (etDescription.getText().toString().equals("") || etDescription.getText().toString().length() == 0){
                    etDescription.setSelection(0);
                }else {
                    etDescription.setSelection(etDescription.getText().toString().length());
                }


            }
        });
    }

    private void submit() {
        // Builds a multipart request: every text value becomes a RequestBody under its form key,
        // and picked files go in separately as parts.
        Map<String, RequestBody> map = new HashMap<>();
        String title = etTitle.getText().toString();
        String number = etNumber.getText().toString();
        String address = etAddress.getText().toString();
        String money = etMoney.getText().toString();
        String nickname = etNickname.getText().toString();
        String mobile = etMobile.getText().toString();
        String description = etDescription.getText().toString();

        // Checks run in this order and stop at the first empty field, so only one toast is shown;
        // money is not checked and may be sent empty.
        if (TextUtils.isEmpty(title)) {
            toast("请输入课程名称");
            return;
        } else if (TextUtils.isEmpty(number)) {
            toast("请输入人数");
            return;
        } else if (TextUtils.isEmpty(address)) {
            toast("请输入地址");
            return;
        } else if (TextUtils.isEmpty(nickname)) {
            toast("请输入联系人");
            return;
        } else if (TextUtils.isEmpty(mobile)) {
            toast("请输入电话");
            return;
        } else if (TextUtils.isEmpty(description)) {
            toast("请输入报名须知");
            return;
        }


        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("organ_id", toRequestBody(organ_id));
        map.put("title", toRequestBody(title));

        // The date values are joined to an empty string, so a date that was never loaded or picked
        // is sent as the text null.
        map.put("sign_start_time", toRequestBody("" + TextSignUpFrontLong));
        map.put("sign_end_time", toRequestBody("" + TextSignUpAfterLong));
        map.put("class_start_time", toRequestBody("" + TextClassBeginsFrontLong));
        map.put("class_end_time", toRequestBody("" + TextClassBeginsAfterLong));


        map.put("number", toRequestBody(number));
        map.put("address", toRequestBody(address));
        map.put("nickname", toRequestBody(nickname));
        map.put("mobile", toRequestBody(mobile));
        map.put("description", toRequestBody(description));
        map.put("money", toRequestBody(money));
        // Empty addresses were already rejected above, so in practice type is "0" only when the
        // address is exactly "0"; for example "0" gives type 0 and "Room 5" gives type 1.
        if (address.equals("") || address.equals("0")) {
            map.put("type", toRequestBody("0"));
        } else {
            map.put("type", toRequestBody("1"));
        }
        // id tells the server which course to change; it is the id from the loaded CourseModel,
        // not course_id from the intent.
        map.put("id", toRequestBody(dataId));

        parts.clear();
        Log.d("TAG", "submit: " + list.size());
        // Each item either matches the thumb extra, and is sent as that string, or is a local
        // file, and is uploaded as a "file" part with an empty thumb. The "thumb" key is
        // overwritten each pass, so the last item decides it: for [thumb, /x/a.jpg] thumb is sent
        // empty with one file part.
        for (int i = 0; i < list.size(); i++) {
            Log.d("TAG", "submit str: " + list.get(i));
            if (list.get(i).equals(thumb)) {
                map.put("thumb", toRequestBody(thumb));
            } else {
                map.put("thumb", toRequestBody(""));
                File file = new File(list.get(i));
                RequestBody photo = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), photo);
                parts.add(part);
            }
        }

        // On success the server message is shown and the screen closes; failures are left to
        // BaseSubscriber.
        getHttpService().order_edit(
                map, parts).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel basicModel) {
                toast(basicModel.getMessage());
                finish();
            }
        });
    }

    /**
     * Opens a date-only bottom picker. The chosen milliseconds are divided by 1000 before being
     * stored, for example 86,400,000 ms becomes 86,400. Only a pick that passes the checks for its
     * type updates the field and its text.
     */
    private void initPicker(int type) {
        new MDatePickerDialog.Builder(this)
                .setCanceledTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .setSupportTime(false)
                .setTwelveHour(true)
                .setCanceledTouchOutside(false)
                .setOnDateResultListener(new MDatePickerDialog.OnDateResultListener() {

                    @Override
                    public void onDateResult(long time) {
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(time);
                        // Formatted as yyyy-MM-dd, the same pattern initUpdate uses to parse, so
                        // text written here parses the same way.
                        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                        Log.d("TAG", "onDateResult: " + time);
                        format.applyPattern("yyyy-MM-dd");
                        Log.d("TAG", "onDateResult: " + format.format(new Date(time)));
                        // The pickers must be used in order. Sign-up end needs a sign-up start,
                        // class start needs a sign-up start, and class end needs a class start,
                        // and none may be earlier than the start it depends on. Sign-up start and
                        // class start may also not be later than the dates already picked after
                        // them. On a failed check only a toast is shown and the text is left
                        // unchanged.
                        switch (type) {
                            case 1:
                                if (TextSignUpAfterLong != null && time / 1000 > TextSignUpAfterLong) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "报名结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                } else if (TextClassBeginsFrontLong != null && time / 1000 > TextClassBeginsFrontLong) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "上课时间不能早于报名开始时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    TextSignUpFrontLong = time / 1000;
                                    editTextSignUpFront.setText(format.format(new Date(time)));
                                }
                                break;
                            case 2:
                                // Checking for null or negative means a sign-up start must be
                                // loaded or picked before an end can be set. The break inside each
                                // branch leaves the switch at once, just as the shared break below
                                // would.
                                if (TextSignUpFrontLong == null || TextSignUpFrontLong < 0) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "请选择报名开始时间", Toast.LENGTH_SHORT).show();
                                    break;
                                } else if (time / 1000 < TextSignUpFrontLong) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "报名结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    TextSignUpAfterLong = time / 1000;
                                    editTextSignUpAfter.setText(format.format(new Date(time)));
                                }

                                break;
                            case 3:
                                // Class start is bounded below only by sign-up start, not by
                                // sign-up end, and above by class end if one exists.
                                if (TextSignUpFrontLong == null || TextSignUpFrontLong < 0) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "请选择报名开始时间", Toast.LENGTH_SHORT).show();
                                } else if (time / 1000 < TextSignUpFrontLong) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "上课时间不能早于报名开始时间", Toast.LENGTH_SHORT).show();
                                } else if (TextClassBeginsAfterLong != null && time / 1000 > TextClassBeginsAfterLong) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "上课结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    TextClassBeginsFrontLong = time / 1000;
                                    editTextClassBeginsFront.setText(format.format(new Date(time)));
                                }
                                break;
                            case 4:
                                if (TextClassBeginsFrontLong == null || TextClassBeginsFrontLong < 0) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "请选择上课开始时间", Toast.LENGTH_SHORT).show();
                                } else if (time / 1000 < TextClassBeginsFrontLong) {
                                    Toast.makeText(ReviseTheCourseActivity.this, "上课结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    TextClassBeginsAfterLong = time / 1000;
                                    editTextClassBeginsAfter.setText(format.format(new Date(time)));
                                }
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * How many more images the selector may return; it is passed as maxNum in chooseFile. It goes
     * up by one per deleted image, and onSuccess sets it back to 0 or lowers it.
     */
    int imgContent = 1;
    int i = 0;

    private void initRecycler() {
        // Three cells per row; each row shows one list entry per cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(addCourseAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_add_picture, list) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The cell container's click is cleared so that only the delete icon inside it
                // reacts.
                helper.getView(R.id.ll_pic_2).setOnClickListener(null);
                helper.getView(R.id.imageView3).setVisibility(View.VISIBLE);
                // upThumb decides the source: 0 (after loading from the server) resolves the
                // string with GlideUtils.resolveUrl, and any other value loads it as a plain path.
                if (upThumb == 0) {
                    Glide.with(ReviseTheCourseActivity.this).load(GlideUtils.resolveUrl(item)).into((ImageView) helper.getView(R.id.iv_pic_2));
                } else {
                    Glide.with(ReviseTheCourseActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_pic_2));

                }
                helper.addOnClickListener(R.id.imageView3);
                // This runs on every bind, but each call replaces the previous listener, so one
                // listener serves all cells and gets the clicked position from the adapter.
                addCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.imageView3) {
                            // Deleting frees a slot and shows the add button. Example: after
                            // loading, list holds the thumb and imgContent is 0; deleting it
                            // leaves an empty list, imgContent 1 and ivPic visible.
                            if (list.size() > 0) {
                                imgContent++;
                                Log.d("TAG", "onClick: " + imgContent);
                                list.remove(position);
                                ivPic.setVisibility(View.VISIBLE);
                            } else {
                                ivPic.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a multi-select picker with a camera option. It allows at most imgContent images, so
     * after a deletion that is usually one.
     */
    public void chooseFile() {
        ISListConfig config = new ISListConfig.Builder()
                // 第一个是否显示相机
                .needCamera(true)
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.ic_back_white)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .needCrop(false)
                // 最大选择图片数量
                .maxNum(imgContent)
                .build();

        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    /**
     * -1 after any compression, so all grid items then load by their raw string; initUpdate sets
     * it to 0.
     */
    private int upThumb = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the selector that carries data is handled; a cancel or
        // another request code does nothing.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> images = data.getStringArrayListExtra("result");
            if (images.size() > 0) {
                // Luban leaves files of about 100 KB or less uncompressed and writes the others to
                // external storage. The filter keeps GIFs and empty paths out of compression.
                Luban.with(this)
                        .load(images)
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
                                list.add(file.getPath());
                                if (list.size() == 1) {
                                    ivPic.setVisibility(View.GONE);
                                    imgContent = 0;
                                } else {
                                    ivPic.setVisibility(View.VISIBLE);
                                    imgContent--;
                                }
                                upThumb = -1;
                                Log.d("TAG", "onSuccess: " + imgContent);
                                // The grid is refreshed through CountDownHandler rather than
                                // directly; the handler skips the refresh if the activity has
                                // already been collected.
                                mCountDownHandler.obtainMessage(101).sendToTarget();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.v("图片压缩", "失败" + e.getMessage());
                                toast("图片压缩失败，请重新选择");
                            }
                        }).launch();

            }
        }


    }


    /**
     * Gives CountDownHandler the adapter to refresh when it handles message 101.
     */
    public BaseQuickAdapter<String, BaseViewHolder> getmCountNumberAdapter() {
        return addCourseAdapter;
    }

    //自定义Handler
    public static class CountDownHandler extends Handler {
        //使用弱引用，防止内存泄露
        public final WeakReference<ReviseTheCourseActivity> mainActivityWeakReference;

        /**
         * Keeps only a weak reference, so the activity can still be collected while messages wait
         * in the queue.
         */
        public CountDownHandler(ReviseTheCourseActivity mainActivity) {
            mainActivityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReviseTheCourseActivity mainActivity = mainActivityWeakReference.get();
            // Only message 101 is acted on, and only while the activity is still reachable; other
            // messages, or those arriving after collection, are ignored.
            if (msg.what == 101 && mainActivity != null) {
                mainActivity.getmCountNumberAdapter().notifyDataSetChanged();
            }
        }
    }
}
