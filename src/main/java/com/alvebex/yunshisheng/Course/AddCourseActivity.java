/*
 * Collects a course's details, four dates and up to one photo, then posts them as a multipart
 * request and closes the screen on success. onCreate runs initView, which binds the views, reads
 * the intent extras and builds the photo grid, and then initData, which installs the Glide image
 * loader for the picker and wires the click listeners. Date taps go through initPicker, which
 * stores each chosen day as epoch seconds in one of four Long fields after checking it against the
 * others. A photo tap checks permissions, opens the picker via chooseFile, and onActivityResult
 * compresses the result into the shared list that the grid shows and submit uploads.
 */
package com.alvebex.yunshisheng.Course;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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
import com.alvebex.yunshisheng.util.ComicAppCheckPhoneUtil;
import com.alvebex.yunshisheng.view.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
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

public class AddCourseActivity extends BaseActivity {

    /**
     * The four date fields hold display text only; the values that are sent live in the four Long
     * fields set by initPicker.
     */
    private EditText etTitle, editTextSignUpFront, editTextSignUpAfter,
            editTextClassBeginsFront, editTextClassBeginsAfter, etNumber, etAddress,
            etMoney, etNickname, etMobile, etDescription;
    private Button btPublishingCourses;
    private TitleBar titleBar;
    /**
     * Passed to ISNav in chooseFile and matched again in onActivityResult, so the two must stay
     * equal for picker results to be handled.
     */
    private static final int REQUEST_LIST_CODE = 1;
    private LinearLayout llEtDescription;
    private RxPermissions rxPermissions;
    /**
     * Paths of compressed photos. The same instance is the adapter's data, so adding or removing
     * here and then calling notifyDataSetChanged redraws the grid, and submit turns each entry
     * into one upload part.
     */
    private List<String> list = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> addCourseAdapter;
    private RecyclerView recyclerView;
    private ImageView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window up when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_course);
        // initView must run first because initData uses the views and rxPermissions that it
        // assigns.
        initView();
        initData();
    }

    //基础设置
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.courseRecyclerView);
        etTitle = (EditText) findViewById(R.id.et_title);
        editTextSignUpFront = (EditText) findViewById(R.id.et_sign_up_time_front);
        editTextSignUpAfter = (EditText) findViewById(R.id.et_sign_up_time_after);
        editTextClassBeginsFront = (EditText) findViewById(R.id.et_class_begins_front);
        editTextClassBeginsAfter = (EditText) findViewById(R.id.et_class_begins_after);
        etNumber = (EditText) findViewById(R.id.et_number);
        etAddress = (EditText) findViewById(R.id.et_address);
        etMoney = (EditText) findViewById(R.id.et_money);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        llEtDescription = (LinearLayout) findViewById(R.id.ll_et_description);
        etDescription = (EditText) findViewById(R.id.et_description);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        btPublishingCourses = (Button) findViewById(R.id.bt_publishing_courses);
        // Non-focusable date fields never show the keyboard, so a tap only fires the click
        // listener that opens the date picker.
        editTextSignUpFront.setFocusable(false);
        editTextSignUpAfter.setFocusable(false);
        editTextClassBeginsFront.setFocusable(false);
        editTextClassBeginsAfter.setFocusable(false);
        rxPermissions = new RxPermissions(this);
        // Created once here; submit clears and refills it on every valid attempt.
        parts = new ArrayList<>();
        // Both extras are null when the starting intent does not carry them; organ_id is later
        // sent as a form field in submit.
        course_id = getIntent().getStringExtra("course_id");
        organ_id = getIntent().getStringExtra("organ_id");
        initRecycler();

    }

    private String course_id;//课程id
    private String organ_id;

    private void initData() {


        // ISNav must have an ImageLoader before toListActivity is called, so the Glide loader is
        // registered here, before any photo tap can reach chooseFile.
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
                // Storage and camera permissions are both checked and requested; RxPermissions
                // emits true only when every requested permission is granted.
                if (ContextCompat.checkSelfPermission(AddCourseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(AddCourseActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    rxPermissions.request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        chooseFile();
                                    } else {
                                        // The dialog only shows a message and has no buttons, so
                                        // nothing is retried; the user must grant the permissions
                                        // and tap again.
                                        new AlertDialog.Builder(AddCourseActivity.this).setMessage("设置头像需要访问设备上的相册和本地存储的权限," +
                                                "请在设置中打开该权限").create().show();
                                    }
                                }
                            });
                } else {
                    chooseFile();
                }
            }
        });
        // Each date field passes its own type code to initPicker: 1 sign-up start, 2 sign-up end,
        // 3 class start, 4 class end.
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
        //发布课程
        btPublishingCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Tapping anywhere in the description block focuses the field, opens the keyboard and
        // moves the caret to the end of any existing text.
        llEtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDescription.setFocusable(true);
                etDescription.setFocusableInTouchMode(true);
                etDescription.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etDescription, 0);
                // For empty text the caret goes to 0; otherwise it goes to the length, e.g. 5
                // characters of text give selection 5, just after the last one.
                if (etDescription.getText().toString().equals("") || etDescription.getText().toString().length() == 0) {
                    etDescription.setSelection(0);
                } else {
                    etDescription.setSelection(etDescription.getText().toString().length());
                }
            }
        });
    }

    /**
     * Multipart file parts for the request, rebuilt from list in submit.
     */
    List<MultipartBody.Part> parts;

    //网络请求
    private void submit() {
        // Builds one text RequestBody per form field and a list of file parts, then posts both
        // through order_add.
        Map<String, RequestBody> map = new HashMap<>();
        String title = etTitle.getText().toString();
        String number = etNumber.getText().toString();
        String address = etAddress.getText().toString();
        String money = etMoney.getText().toString();
        String nickname = etNickname.getText().toString();
        String mobile = etMobile.getText().toString();
        String description = etDescription.getText().toString();
        // The checks run in order and stop at the first failure, showing one toast: text fields
        // first, then that all four dates were picked, then the phone format. Money is never
        // checked, so it may be sent as an empty string.
        if (TextUtils.isEmpty(title)) {
            toast("请输入课程名称");
        } else if (TextUtils.isEmpty(number)) {
            toast("请输入人数");
        } else if (TextUtils.isEmpty(address)) {
            toast("请输入地址");
        } else if (TextUtils.isEmpty(nickname)) {
            toast("请输入联系人");
        } else if (TextUtils.isEmpty(mobile)) {
            toast("请输入电话");
        } else if (TextUtils.isEmpty(description)) {
            toast("请输入报名须知");
        } else if (TextSignUpFrontLong == null || TextSignUpAfterLong == null || TextClassBeginsFrontLong == null
                || TextClassBeginsAfterLong == null) {
            toast("请选择报名和上课时间");
        } else if (!ComicAppCheckPhoneUtil.isMobileNO(mobile)) {
            toast("请输入正确手机号码");
        } else {
            // Session values from the application object are sent with every request next to the
            // form fields.
            String phone = WanLHApp.get().getPhone();
            String TOKEN = WanLHApp.get().getTOKEN();
            String role = WanLHApp.get().getRole();
            map.put("phone", toRequestBody(phone));
            map.put("TOKEN", toRequestBody(TOKEN));
            map.put("role", toRequestBody(role));
            map.put("organ_id", toRequestBody(organ_id));
            map.put("title", toRequestBody(title));
            // Each time field is epoch seconds turned into text by string concatenation; e.g. a
            // pick of 123456789 ms was stored as 123456 and is sent as "123456".
            map.put("sign_start_time", toRequestBody(TextSignUpFrontLong + ""));
            map.put("sign_end_time", toRequestBody(TextSignUpAfterLong + ""));
            map.put("class_start_time", toRequestBody(TextClassBeginsFrontLong + ""));
            map.put("class_end_time", toRequestBody(TextClassBeginsAfterLong + ""));
            map.put("number", toRequestBody(number));
            map.put("address", toRequestBody(address));
            map.put("nickname", toRequestBody(nickname));
            map.put("mobile", toRequestBody(mobile));
            map.put("description", toRequestBody(description));
            map.put("money", toRequestBody(money));
            // The address has already passed the empty check, so type becomes "0" only when the
            // address is exactly "0"; any other address gives "1".
            if (!address.equals("") && !address.equals("0")) {
                map.put("type", toRequestBody("1"));
            } else {
                map.put("type", toRequestBody("0"));
            }
            // Clearing first keeps a second tap on publish from resending the parts of an earlier
            // attempt. Each path becomes a form-data part named "file" with its own file name and
            // an octet-stream type.
            parts.clear();
            for (int i = 0; i < list.size(); i++) {
                //添加文件到RequestBody
                File file = new File(list.get(i));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                parts.add(part);
            }

            // The apply() transformer comes from BaseActivity; on a response the server's message
            // is shown as a toast and the activity finishes, so the form is not kept for reuse.
            getHttpService().order_add(map, parts)
                    .compose(this.<BasicModel>apply())
                    .subscribe(new BaseSubscriber<BasicModel>() {
                        @Override
                        protected void onDoNext(BasicModel basicModel) {
                            toast(basicModel.getMessage());
                            finish();
                        }
                    });
        }

    }

    /**
     * Each stays null until its date is accepted in initPicker; submit refuses to send while any
     * of them is null.
     */
    private Long TextSignUpFrontLong, TextSignUpAfterLong, TextClassBeginsFrontLong,
            TextClassBeginsAfterLong;

    /**
     * Opens a bottom date-only picker; the type argument chooses which Long field and EditText the
     * result updates and which ordering rules apply.
     */
    private void initPicker(final int type) {
        new MDatePickerDialog.Builder(AddCourseActivity.this)
                .setCanceledTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .setSupportTime(false)
                .setTwelveHour(false)
                .setCanceledTouchOutside(false)
                .setOnDateResultListener(new MDatePickerDialog
                        .OnDateResultListener() {
                    @Override
                    public void onDateResult(long mills) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(mills);
                        // getDateInstance returns a SimpleDateFormat, and the yyyy-MM-dd pattern
                        // applied below fixes the text written into the field.
                        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                        Log.d("TAG", "onDateResult: " + mills);
                        // Integer division drops the milliseconds, so e.g. 1500 ms becomes 1
                        // second; all ordering checks and the upload use this value.
                        long l = mills / 1000;
                        Log.d("TAG", "onDateResult: " + l);
                        sdf.applyPattern("yyyy-MM-dd");
                        Log.d("TAG", "onDateResult: " + sdf.format(new Date(mills)));
                        // A pick that breaks a rule shows a toast and leaves both the field and
                        // its Long unchanged. Checks against an end date that is still null are
                        // skipped, so dates can be picked in any order, but an end needs its start
                        // first.
                        switch (type) {
                            case 1:
                                // Sign-up start is rejected when it is later than an already
                                // picked sign-up end or class start; equal values pass.
                                if (TextSignUpAfterLong != null && l > TextSignUpAfterLong) {
                                    Toast.makeText(AddCourseActivity.this, "报名结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                } else if (TextClassBeginsFrontLong != null && l > TextClassBeginsFrontLong) {
                                    Toast.makeText(AddCourseActivity.this, "上课时间不能早于报名开始时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    TextSignUpFrontLong = l;
                                    editTextSignUpFront.setText(sdf.format(new Date(mills)));
                                }
                                break;
                            case 2:
                                // Sign-up end requires a start first; e.g. with start 100, a pick
                                // of 90 is rejected and a pick of 100 is accepted.
                                if (TextSignUpFrontLong == null || TextSignUpFrontLong < 0) {
                                    Toast.makeText(AddCourseActivity.this, "请选择报名开始时间", Toast.LENGTH_SHORT).show();
                                    // Returning from the callback here has the same effect as the
                                    // break: nothing is stored.
                                    return;
                                } else if (l < TextSignUpFrontLong) {
                                    Toast.makeText(AddCourseActivity.this, "报名结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    TextSignUpAfterLong = l;
                                    editTextSignUpAfter.setText(sdf.format(new Date(mills)));
                                }

                                break;
                            case 3:
                                // Class start is compared with the sign-up start and any class
                                // end already picked, not with the sign-up end.
                                if (TextSignUpFrontLong == null || TextSignUpFrontLong < 0) {
                                    Toast.makeText(AddCourseActivity.this, "请选择报名开始时间", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (l < TextSignUpFrontLong) {
                                    Toast.makeText(AddCourseActivity.this, "上课时间不能早于报名开始时间", Toast.LENGTH_SHORT).show();
                                } else if (TextClassBeginsAfterLong != null && l > TextClassBeginsAfterLong) {
                                    Toast.makeText(AddCourseActivity.this, "上课结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    TextClassBeginsFrontLong = l;
                                    editTextClassBeginsFront.setText(sdf.format(new Date(mills)));
                                }

                                break;
                            case 4:
                                // Class end requires a class start and may equal it, but not be
                                // earlier than it.
                                if (TextClassBeginsFrontLong == null || TextClassBeginsFrontLong < 0) {
                                    Toast.makeText(AddCourseActivity.this, "请选择上课开始时间", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (l < TextClassBeginsFrontLong) {
                                    Toast.makeText(AddCourseActivity.this, "上课结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    TextClassBeginsAfterLong = l;
                                    editTextClassBeginsAfter.setText(sdf.format(new Date(mills)));
                                }
                                break;
                        }

                    }
                })
                .build()
                .show();
    }

    /**
     * Shows the chosen photos three to a row; the adapter reads the list field directly.
     */
    private void initRecycler() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        addCourseAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_add_picture, list) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Clearing the listener on the recycled item container leaves the delete icon as
                // the only tappable child, which is made visible and registered for child clicks.
                helper.getView(R.id.ll_pic_2).setOnClickListener(null);
                helper.getView(R.id.imageView3).setVisibility(View.VISIBLE);
                Glide.with(AddCourseActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_pic_2));
                helper.addOnClickListener(R.id.imageView3);
                // Every bind sets the adapter's single child-click listener again; each one is the
                // same, so the last set is the one used.
                addCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.imageView3:
                                // Deleting frees one picker slot and shows the add button again.
                                // Trace: imgContent starts at 1; one photo added sets it to 0 and
                                // hides the button; deleting it raises it back to 1 and shows the
                                // button.
                                if (list.size() > 0) {
                                    imgContent++;
                                    Log.d("TAG", "onClick: " + imgContent);
                                    list.remove(position);
                                    ivPic.setVisibility(View.VISIBLE);
                                } else {
                                    ivPic.setVisibility(View.GONE);
                                }
                                // A full refresh is needed after a removal because positions of
                                // later items shift.
                                adapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(addCourseAdapter);
    }

    /**
     * 跳转到图片选择页面，结果回调到onActivityResult方法中
     */
    public void chooseFile() {

        // 自由配置选项
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”和“取消”按钮的背景色
                .btnBgColor(Color.GRAY)
                // “确定”和“取消”按钮的文字颜色
                .btnTextColor(Color.BLUE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.ic_back_white)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#3F51B5"))
                // 不裁剪
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(imgContent)
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);

    }

    /**
     * Maximum number of photos the picker may return, passed as maxNum in chooseFile;
     * onActivityResult and the delete handler raise and lower it as photos come and go.
     */
    int imgContent = 1;
    int i = 0;

    /**
     * 回调，选择的结果信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result that returned OK with data is handled; a cancel leaves the list
        // unchanged.
        if (REQUEST_LIST_CODE == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            // The picker returns the chosen paths under the "result" extra; an empty list skips
            // compression.
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList.size() > 0) {
                // Luban leaves images under about 100 KB uncompressed, the filter keeps empty
                // paths and GIFs out of compression, and the output files are written to the
                // external storage root.
                Luban.with(AddCourseActivity.this)
                        .load(pathList)//                     要压缩的文件
                        .ignoreBy(100)//                  小于100K的图片不压缩
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")); //跳过空路径和gif
                            }
                        })
                        .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                //压缩成功后调用，返回压缩后的图片文件
                                Log.v("图片压缩", file.getAbsolutePath());
                                // Called once per compressed file. The first photo hides the add
                                // button and sets the slot count to 0; any later one shows the
                                // button and lowers the count by one.
                                list.add(file.getPath());
                                if (list.size() == 1) {
                                    ivPic.setVisibility(View.GONE);
                                    imgContent = 0;
                                } else {
                                    ivPic.setVisibility(View.VISIBLE);
                                    imgContent--;
                                }
                                Log.d("TAG", "onSuccess: " + imgContent);
                                // Redraws the grid because list is the adapter's own data.
                                addCourseAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                //当压缩过程出现问题时调用

                                Log.v("图片压缩", "失败" + e.getMessage());
                                // On failure nothing is added to list, so the user has to pick the
                                // photo again.
                                toast("图片压缩失败，请重新选择");
                            }
                        }).launch();    //启动压缩

            }
        }
    }
}
