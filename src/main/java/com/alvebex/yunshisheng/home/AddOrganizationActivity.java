/*
 * Collects a new organization's name, introduction, up to three pictures and a location handed in
 * by the starting Intent, and posts them as one multipart request. Pictures come from the
 * image-selector camera or gallery screens and are compressed with Luban in onActivityResult. Each
 * compressed path is appended to list, which the three-column grid adapter shows with a delete
 * button. imgContent counts free picture slots: deleting raises it, compression results lower it,
 * and chooseFile passes it as the selector's maximum. Permissions are checked before any picker
 * opens, and addOrganization reads list only at submit time.
 */
package com.alvebex.yunshisheng.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.ChoosePictureDialog;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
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
 * 添加机构
 */

public class AddOrganizationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binding; they
     * are null before that call and after unbind.
     */
    @BindView(R.id.adtivity_add_organization_adrass_tv)
    TextView adrassTv;
    @BindView(R.id.organization_name_et)
    EditText organizationNameEt;
    @BindView(R.id.activity_add_organization_introduce_et)
    EditText introduceEt;
    @BindView(R.id.activity_ad_organization_add_img_iv)
    ImageView ivAvatar;
    @BindView(R.id.add_organization_tv)
    TextView addTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Location parts are copied from the Intent in onCreate and sent unchanged with the form; lon
     * and lat stay 0 when the extras are absent.
     */
    private String addr;
    private String city;
    private String district;
    private double lon;
    private double lat;
    private ChoosePictureDialog choosePictureDialog;
    private RxPermissions rxPermissions;
    /**
     * Rebuilt from list on every submit, so it only carries the parts for the current request.
     */
    List<MultipartBody.Part> parts;
    /**
     * Holds the paths of compressed pictures in the order compression finished; the grid adapter
     * displays this same list object, so changes appear after notifyDataSetChanged.
     */
    List<String> list;
    /**
     * Set by the choice dialog before the permission request, so the AndPermission callback knows
     * whether to open the camera or the gallery.
     */
    boolean isTakePhoto = true;

    /**
     * These are the request codes for the camera and gallery screens; onActivityResult tells the
     * two results apart by them.
     */
    private int TAKE_PHOTO = 101;
    private int PICK_PHOTO = 102;
    private String province;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_organization);
        ButterKnife.bind(this);
        // Both lists must exist before the adapter is built, because the adapter keeps a reference
        // to list.
        parts = new ArrayList<>();
        list = new ArrayList<>();
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_add_picture, list) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                // The tile container gets no click handler, so within a picture tile only the
                // delete icon reacts to taps.
                helper.getView(R.id.ll_pic_2).setOnClickListener(null);
                helper.getView(R.id.imageView3).setVisibility(View.VISIBLE);

                helper.getView(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting returns one slot to imgContent, which caps the next gallery
                        // selection, and the add button reappears below three pictures.
                        imgContent++;
                        // List.remove(Object) drops only the first entry equal to this path, so
                        // two identical paths lose one entry per tap.
                        list.remove(item);
                        adapter.notifyDataSetChanged();
                        if (list.size() < 3) {
                            ivAvatar.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Loads the local file path of this entry into the tile's image.
                Glide.with(AddOrganizationActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_pic_2));
            }
        });
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        addr = getIntent().getStringExtra("addr");
        lon = getIntent().getDoubleExtra("clickLongitude", 0d);
        lat = getIntent().getDoubleExtra("clickLatitude", 0d);
        // String concatenation turns any missing extra into the text "null" in the address line.
        adrassTv.setText(province + city + district + addr);
        // The first listener handles the camera choice and the second the gallery choice; each
        // records the choice, starts the permission request and closes the dialog.
        choosePictureDialog = new ChoosePictureDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTakePhoto = true;
                choosePicture();
                choosePictureDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTakePhoto = false;
                choosePicture();
                choosePictureDialog.dismiss();
            }
        });
        rxPermissions = new RxPermissions(this);
        // Gives the image-selector library its global image loader, which uses Glide to load each
        // path into the selector's thumbnails.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // This is set after ButterKnife.bind, so it replaces the bound listener on ivAvatar. A tap
        // on ivAvatar therefore goes to this permission check and the gallery picker rather than
        // the choice dialog.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The check looks only at storage write access, but the request asks for storage
                // and camera; RxPermissions emits a single true only when all requested
                // permissions are granted.
                if (ContextCompat.checkSelfPermission(AddOrganizationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        chooseFile(PICK_PHOTO);
                                    } else {
                                        // On refusal only an explanatory dialog is shown; no
                                        // picker opens and nothing is retried.
                                        new AlertDialog.Builder(AddOrganizationActivity.this)
                                                .setMessage("设置头像需要访问设备上的相册和本地存储的权限,请在设置中打开该权限")
                                                .create().show();
                                    }
                                }
                            });
                } else {
                    chooseFile(PICK_PHOTO);
                }

            }
        });
    }

    /**
     * Asks for camera, audio and both storage permissions under request code 200. The outcome
     * arrives in permissionListener, and AndPermission's rationale dialog is shown when it reports
     * one is needed.
     */
    private void choosePicture() {
        AndPermission.with(this)
                .requestCode(200)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(AddOrganizationActivity.this, rationale).show();
                    }
                })
                .callback(permissionListener)
                .start();
    }

    /**
     * Result callback monitoring.
     */
    private PermissionListener permissionListener = new PermissionListener() {

        // Re-checks all four permissions before opening a picker; if any is still missing,
        // AndPermission's settings dialog is shown under the same code 200 instead.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 200: {
                    if (AndPermission.hasPermission(AddOrganizationActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                        if (isTakePhoto) {
                            takePhoto(TAKE_PHOTO);
                        } else {
                            chooseFile(PICK_PHOTO);
                        }
                    } else {
                        AndPermission.defaultSettingDialog(AddOrganizationActivity.this, 200).show();
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 200: {
                    // 是否有不再提示并拒绝的权限。

                    if (AndPermission.hasPermission(AddOrganizationActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                        // If all four are held despite the failure callback, the picker opens as on
                        // success.
                        if (isTakePhoto) {
                            takePhoto(TAKE_PHOTO);
                        } else {
                            chooseFile(PICK_PHOTO);
                        }
                        return;
                    }
                    // Permissions denied for good can only be granted from system settings, so the
                    // settings dialog is offered for them; otherwise a toast reports this one
                    // refusal.
                    if (AndPermission.hasAlwaysDeniedPermission(AddOrganizationActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(AddOrganizationActivity.this, 200).show();
                    } else {
                        ToastUtils.showToast("您此次拒绝了权限");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Opens the image-selector camera with cropping; the picture returns to onActivityResult under
     * request code i as one path in the "result" extra.
     */
    public void takePhoto(int i) {
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(true)
                .build();
        ISNav.getInstance().toCameraActivity(this, config, i);

    }

    /**
     * Opens the gallery list with single selection and no camera tile, and maxNum set to the
     * current imgContent; the chosen paths return in the "result" string-list extra.
     */
    public void chooseFile(int i) {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.mipmap.ic_back_white)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .needCrop(false)
                .needCamera(false)
                .maxNum(imgContent)
                .build();

        ISNav.getInstance().toListActivity(this, config, i);
    }

    /**
     * The name is checked before any field is added, and the introduction after the location
     * fields; either empty input shows a toast and returns without sending anything.
     */
    private void addOrganization() {
        Map<String, RequestBody> map = new HashMap<>();
        if (TextUtils.isEmpty(organizationNameEt.getText().toString())) {
            ToastUtils.showToast("请输入机构名称");
            return;
        }
        // Account phone, token and role are read from the application object at submit time.
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("organ_name", toRequestBody(organizationNameEt.getText().toString()));
        map.put("province", toRequestBody(province));
        map.put("city", toRequestBody(city));
        map.put("area", toRequestBody(district));
        // The doubles become text by concatenation, for example "0.0" when no coordinates were
        // passed in.
        map.put("longitude", toRequestBody(lon + ""));
        map.put("latitude", toRequestBody(lat + ""));
        if (TextUtils.isEmpty(introduceEt.getText().toString())) {
            ToastUtils.showToast("请输入机构简介");
            return;
        }
        map.put("intro", toRequestBody(introduceEt.getText().toString()));
        map.put("organ_addr", toRequestBody(addr));
        // The label is a fixed string, not user input.
        map.put("organ_label", toRequestBody("教学环境好,一流的师资力量,职业教育"));
        // Clearing first keeps a second tap on submit from sending the pictures twice.
        parts.clear();
        // Each stored path becomes a form part named "organ_img[]" with its file name and an
        // octet-stream body; with an empty list the request carries no picture parts.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part photo = MultipartBody.Part.createFormData("organ_img[]", file.getName(), photoRequestBody);
            parts.add(photo);
        }
        // apply() is the base activity's transformer; on success only the server message is
        // toasted and the screen stays open.
        getHttpService().organadd(map, parts)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(this) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        Toast.makeText(AddOrganizationActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Counts successful compressions within the current onActivityResult call and is reset at the
     * start of each call.
     */
    int compressedCount = 0;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        compressedCount = 0;
        if (requestCode == PICK_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                // The selector returns the chosen paths in the "result" string-list extra.
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList.size() > 0) {
                    // Luban writes its output into the external storage root and calls onSuccess
                    // once per output file. Files not over 100 KB, empty paths and GIFs, which the
                    // filter rejects, are left uncompressed.
                    Luban.with(this)
                            .load(pathList)     //传入要压缩的图片列表
                            .ignoreBy(100)  //忽略不压缩图片的大小
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    Log.v("图片压缩", file.getAbsolutePath());
                                    // The add button hides once the grid holds three pictures.
                                    list.add(file.getPath());
                                    compressedCount++;
                                    if (list.size() == 3) {
                                        ivAvatar.setVisibility(View.GONE);
                                    } else {
                                        ivAvatar.setVisibility(View.VISIBLE);
                                    }
                                    imgContent -= compressedCount;
                                    // Redraws the grid from list so the new picture appears.
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    Log.v("图片压缩", "失败" + e.getMessage());
                                    // A file whose compression failed is reported by a toast and
                                    // is not added to list.
                                    toast("图片压缩失败，请重新选择");
                                }
                            }).launch();    //启动压缩
                }
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            // The camera returns a single path in the "result" string extra, and it goes through
            // the same compression rules as gallery picks.
            Luban.with(this)
                    .load(data.getStringExtra("result"))     //传入要压缩的图片
                    .ignoreBy(100)  //忽略不压缩图片的大小
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            Log.v("图片压缩", file.getAbsolutePath());
                            list.add(file.getPath());
                            compressedCount++;
                            // The add button hides at three pictures.
                            if (list.size() == 3) {
                                ivAvatar.setVisibility(View.GONE);
                            } else {
                                ivAvatar.setVisibility(View.VISIBLE);
                            }
                            imgContent -= compressedCount;
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Log.v("图片压缩", "失败" + e.getMessage());
                            toast("图片压缩失败，请重新选择");
                        }
                    }).launch();    //启动压缩
        }
    }

    /**
     * Declared here but built in onCreate; the delete handler and both compression callbacks
     * refresh it.
     */
    BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Free picture slots, starting at three, the grid's limit; chooseFile uses it as the gallery's
     * maximum selection.
     */
    int imgContent = 3;

    /**
     * Reached through the ButterKnife binding. Views are matched by identity with the bound
     * fields, so only the submit text and the add-picture image take action.
     */
    @Override
    @OnClick({R.id.activity_ad_organization_add_img_iv, R.id.add_organization_tv})
    public void onClick(View view) {
        if (view == addTv) {
            addOrganization();
        } else if (view == ivAvatar) {
            choosePictureDialog.show();
        }
    }
}
