/*
 * Lets a user add one certificate image and then submit it for teacher certification. A dialog
 * picks camera or gallery and records the choice. Next, a runtime permission request opens the
 * matching image selector once the permissions are granted. The selector's result arrives in
 * onActivityResult. There it is compressed with Luban and uploaded, and the server's name for the
 * file is kept in imgOne with the image shown as a preview. Tapping the certify text sends imgOne
 * with the cached token, phone and role, and the screen closes when the reply arrives. Request
 * code 200 ties the permission request to its callback; 101 and 102 tie the selectors to
 * onActivityResult.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.ChoosePictureDialog;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.uploadUserImgModel;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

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
 * 老师认证
 */
public class TeacherCertificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imageView210)
    ImageView imageView;
    @BindView(R.id.activity_real_name_authentication_tv)
    TextView realNameAutTv;
    @BindView(R.id.add_img)
    RelativeLayout addImg;
    private ChoosePictureDialog choosePictureDialog;
    /**
     * Holds the server-side name of the last uploaded image. It stays null until an upload reply
     * arrives, and each new upload overwrites it, so only the latest image is submitted.
     */
    String imgOne;
    String imgTwo;
    String imgThree;
    /**
     * Request codes handed to the image selector and matched again in onActivityResult; they must
     * differ from each other and from the permission code 200 for the branches to stay apart.
     */
    private int TAKE_PHOTO = 101, PICK_PHOTO = 102;
    /**
     * The dialog buttons set this just before choosePicture. The permission callback reads it
     * later, asynchronously, to open either the camera or the gallery, so it must be set before
     * the request starts.
     */
    boolean isTakePhoto = true;//是否拍照

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_certification);
        ButterKnife.bind(this);
        upLoadDialog();
    }

    /*初始化选择图片的dialog*/
    private void upLoadDialog() {
        // The first listener is the camera choice and the second the gallery choice, in the order
        // ChoosePictureDialog's constructor takes them.
        choosePictureDialog = new ChoosePictureDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                isTakePhoto = true;
                choosePicture();
                choosePictureDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册
                isTakePhoto = false;
                choosePicture();
                choosePictureDialog.dismiss();
            }
        });
    }

    //拍照
    public void takePhoto(int takePhoto) {
        // Cropping is turned on for the camera flow; the result returns to onActivityResult under
        // the request code passed in, which callers set to TAKE_PHOTO.
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(true)
                .build();
        ISNav.getInstance().toCameraActivity(this, config, takePhoto);
    }


    //选择图片
    public void chooseFile(int pickPhoto) {
        // Single-select with a cap of one image, no crop and no camera tile, so onActivityResult
        // only has to handle the first path in the returned list.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)//是否多选
                .rememberSelected(false)//是否记住上次选择
                .btnBgColor(Color.GRAY)//按钮背景色
                .btnTextColor(Color.BLUE)//按钮上的文本颜色
                .statusBarColor(Color.parseColor("#3F51B5"))//状态栏颜色
                .backResId(R.mipmap.ic_back_white)//返回按钮的图片资源
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .needCrop(false)
                .needCamera(false)
                .maxNum(1)
                .build();
        ISNav.getInstance().toListActivity(this, config, pickPhoto);
    }

    //权限监听
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Only code 200, the one set in choosePicture, is handled. Before opening anything,
            // hasPermission rechecks all four permissions, not just the ones just granted.
            if (requestCode == 200) {
                if (AndPermission.hasPermission(TeacherCertificationActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    if (isTakePhoto) {
                        takePhoto(TAKE_PHOTO);
                    } else {
                        chooseFile(PICK_PHOTO);
                    }

                } else {
                    // Success was reported but a permission is still missing, so the user is sent
                    // to the default settings dialog instead of the selector.
                    AndPermission.defaultSettingDialog(TeacherCertificationActivity.this, 200).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 200) {
                // If everything turns out granted, the camera or picker opens as on success.
                if (AndPermission.hasPermission(TeacherCertificationActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    if (isTakePhoto) {
                        takePhoto(TAKE_PHOTO);
                    } else {
                        chooseFile(PICK_PHOTO);
                    }
                    return;
                }


                // 当按下禁止权限时.
                if (AndPermission.hasAlwaysDeniedPermission(TeacherCertificationActivity.this, deniedPermissions)) {
                    // 用默认的提示语。
                    AndPermission.defaultSettingDialog(TeacherCertificationActivity.this, 200).show();
                } else {
                    // Reached when the denial can still be asked again later, so only a toast is
                    // shown and nothing opens.
                    ToastUtils.showToast("您此次拒绝了权限");
                }
            }
        }
    };

    //申请权限后选择图片
    private void choosePicture() {
        // Code 200 here must match the checks in permissionListener, otherwise neither callback
        // does anything.
        AndPermission.with(this)
                .requestCode(200)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(TeacherCertificationActivity.this, rationale).show();
                    }
                })
                .callback(permissionListener)
                .start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                // The selector returns its paths as a string list under the "result" extra; with
                // maxNum(1) it holds one path.
                ArrayList<String> pathList = data.getStringArrayListExtra("result");
                Log.v("图片pathList", pathList.get(0) + "   " + pathList.get(0).length() + "kb");

                //压缩图片
                if (pathList.size() > 0) {
                    // ignoreBy(100) sets a threshold in kilobytes below which Luban leaves a file
                    // uncompressed. Output goes to the external storage root, and each result is
                    // passed to uploadImg.
                    Luban.with(this)
                            .load(pathList)
                            .ignoreBy(100)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // The filter rejects empty paths and GIFs case-insensitively:
                                    // "a.GIF" lowercases to "a.gif" and fails, while "b.jpg"
                                    // passes.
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
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    Log.v("图片压缩", file.getAbsolutePath());
                                    // The upload starts from the compression callback, not from
                                    // onActivityResult, because compression finishes
                                    // asynchronously.
                                    uploadImg(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.v("图片压缩", "失败" + e.getMessage());
                                    // On failure nothing is uploaded and imgOne keeps its earlier
                                    // value, so the user has to pick again.
                                    toast("图片压缩失败，请重新选择");
                                }
                            }).launch();
                }
            }
        } else if (requestCode == TAKE_PHOTO && data != null) {
            //拍照回来
            String result = data.getStringExtra("result");
            //压缩图片
            Luban.with(this)
                    .load(result)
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
                            // 压缩成功后调用，返回压缩后的图片文件
                            Log.v("图片压缩", file.getAbsolutePath());
                            // From here on this takes the same path as the gallery branch: the
                            // compressed file is uploaded and previewed once the server replies.
                            uploadImg(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.v("图片压缩", "失败" + e.getMessage());
                            toast("图片压缩失败，请重新选择");
                        }
                    }).launch();


        }
    }

    //上传图片
    public void uploadImg(final File imgFile) {
        // The file goes as one multipart part named "file" with a wildcard image type and keeps
        // its own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", imgFile.getName(), requestBody);
        if (part != null) {
            getHttpService().uploadImg(part)
                    .compose(this.<BasicModel<uploadUserImgModel>>apply())
                    .subscribe(new BaseSubscriber<BasicModel<uploadUserImgModel>>() {
                        @Override
                        protected void onDoNext(BasicModel<uploadUserImgModel> uploadImgBasicModel) {
                            // The preview loads the local file only after the server's reply, so
                            // the picture on screen matches the upload that imgOne now names.
                            Glide.with(TeacherCertificationActivity.this).load(imgFile.getPath()).into(imageView);
                            imgOne = uploadImgBasicModel.getData().getName();
                        }
                    });
        }

    }

    //认证
    private void realName() {
        // All four fields are sent as multipart text parts; teacher_status carries the uploaded
        // image's server name from imgOne.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("teacher_status", toRequestBody(imgOne));
        getHttpService().updateIsTeacher(map)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel s) {
                        ToastUtils.showToast(s.getMessage());
                        // The server's message is shown first, and then the screen closes once the
                        // reply reaches onDoNext.
                        finish();
                    }
                });

    }


    @Override
    @OnClick({R.id.activity_real_name_authentication_tv, R.id.add_img})
    public void onClick(View view) {
        // Views are matched by identity against the bound fields, so only the two ids listed in
        // @OnClick do anything here.
        if (view == realNameAutTv) {
            //认证
            realName();
        } else if (view == addImg) {
            choosePictureDialog.show();
        }
    }
}
