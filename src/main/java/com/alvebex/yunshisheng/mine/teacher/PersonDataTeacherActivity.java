/*
 * Shows and edits the signed-in user's profile. On create it fetches the profile with the app-wide
 * token, phone and role and fills the views; for role "2" it also reveals the teacher rows. A sex
 * change is posted at once through save. An avatar change runs through a chooser dialog, a
 * permission request with code 200, a camera or gallery picker, Luban compression and a multipart
 * upload. A picked address arrives as a ChooseAddressEvent and is kept in a field. It is sent only
 * when confirm is tapped, after which the screen closes; nickname changes come back as MessageWrap
 * events.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alvebex.yunshisheng.dialog.ChooseSexDialog;
import com.alvebex.yunshisheng.event.ChooseAddressEvent;
import com.alvebex.yunshisheng.mine.ChangeNicknameActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MessageWrap;
import com.alvebex.yunshisheng.model.MyCenterModel;
import com.alvebex.yunshisheng.model.uploadUserImgModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.JsonUtil;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonDataTeacherActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ll_choose_avatar)
    LinearLayout llChooseAvatar;
    @BindView(R.id.ll_change_nickname)
    LinearLayout llChangeNickname;
    @BindView(R.id.ll_change_name)
    LinearLayout llChangeName;
    @BindView(R.id.ll_teacher_certification)
    LinearLayout llTeacherCertification;
    @BindView(R.id.ll_teacher_age)
    LinearLayout llTeacherAge;
    @BindView(R.id.ll_experience_year)
    LinearLayout llExperienceYear;
    @BindView(R.id.ll_teach_sort)
    LinearLayout llTeachSort;
    @BindView(R.id.ll_choose_city)
    LinearLayout llChooseCity;
    @BindView(R.id.ll_affiliation)
    LinearLayout llAffiliation;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_choose_sex)
    LinearLayout llChooseSex;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.ll_country)
    LinearLayout llCountry;
    @BindView(R.id.ll_real_name_authentication)
    LinearLayout llRealNameAuthentication;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_teacher_age)
    TextView tvTeacherAge;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_country_city)
    TextView tvCountryCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_natrue)
    LinearLayout llNatrue;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_experience_year)
    TextView tvExperienceYear;
    @BindView(R.id.tv_teach_sort)
    TextView tvTeachSort;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.tv_affiliation)
    TextView tvAffiliation;
    /**
     * Rebuilt on every avatar upload in saveHeadImage, so it always holds the most recent file
     * part.
     */
    private MultipartBody.Part part;
    private ChooseSexDialog chooseSexDialog;
    private ChoosePictureDialog choosePictureDialog;
    /**
     * Request codes handed to the picker and matched again in onActivityResult; the two must stay
     * distinct or a camera result would be handled as a gallery list.
     */
    private int TAKE_PHOTO = 101;
    private int PICK_PHOTO = 102;
    /**
     * Written by the picture dialog's buttons before choosePicture runs and read later in the
     * asynchronous permission callbacks, which is how the camera-or-gallery choice survives the
     * permission round trip.
     */
    boolean isTakePhoto = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data_teacher);
        // Must run right after setContentView; before it every @BindView field is null and the
        // visibility calls below would throw.
        ButterKnife.bind(this);
        // Only role "2" changes visibility here; every other role keeps the layout's default rows,
        // and the age row is hidden for this role.
        if ("2".equals(WanLHApp.get().getRole())) {
            llAge.setVisibility(View.GONE);
            llChangeName.setVisibility(View.VISIBLE);
            llTeacherCertification.setVisibility(View.VISIBLE);
            llTeacherAge.setVisibility(View.VISIBLE);
            llExperienceYear.setVisibility(View.VISIBLE);
            llTeachSort.setVisibility(View.VISIBLE);
            llTeacherCertification.setVisibility(View.VISIBLE);
            llAffiliation.setVisibility(View.VISIBLE);
        }

        // The request is asynchronous, so the views are filled later in the subscriber, not here.
        personInfo();//个人信息
        // The picker library needs an image loader to draw its thumbnails; it is set here, before
        // any picker can be opened, and delegates to Glide.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The first listener is the "女" button and sends sex "2", the second is "男" and sends "1";
        // this order must match the labels given to setContent below.
        chooseSexDialog = new ChooseSexDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes before the server answers and nothing here reverts it if the
                // request fails.
                tvSex.setText("女");
                // Only the sex key is added here; save adds the token, phone and role itself.
                Map<String, String> map = JsonUtil.getMap();
                map.put("sex", "2");
                save(map);
                chooseSexDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("男");
                Map<String, String> map = JsonUtil.getMap();
                map.put("sex", "1");
                save(map);
                chooseSexDialog.dismiss();


            }
        });
        chooseSexDialog.setContent("选择性别", "女", "男");
        choosePictureDialog = new ChoosePictureDialog(this, new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The flag has to be set before choosePicture, because the permission callback
                // that reads it may fire right away if the permissions are already held.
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
    }

    public void personInfo() {
        getHttpService().myCenter(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole())
                .compose(this.<BasicModel<MyCenterModel>>apply()).subscribe(new BaseSubscriber<BasicModel<MyCenterModel>>(this, true) {


            @Override
            protected void onDoNext(BasicModel<MyCenterModel> basicModel) {
                MyCenterModel model = basicModel.getData();
                if (model != null) {
                    // With no head picture the layout's default avatar stays in place.
                    if (model.getHead_pic() != null) {
                        GlideUtils.loadImageNormal(model.getHead_pic(), ivAvatar);
                    }

                    tvNickname.setText(model.getNickname());
                    tvName.setText(model.getName());
                    tvAge.setText(model.getAge());
                    // The experience value is shown in two rows with the year suffix, e.g. "3"
                    // becomes "3年"; a null value would read "null年" because of string
                    // concatenation.
                    tvTeacherAge.setText(model.getTeacher_experience() + "年");
                    tvExperienceYear.setText(model.getTeacher_experience() + "年");
                    // Sex codes other than "1" and "2" leave the label as it is.
                    if ("1".equals(model.getSex())) {
                        tvSex.setText("男");
                    } else if ("2".equals(model.getSex())) {
                        tvSex.setText("女");
                    }
                    tvCountryCity.setText(model.getCity());
                    tvTeachSort.setText(model.getTeach_study());
                    tvAffiliation.setText(model.getOrgan_name());
                    setText(R.id.tv_country, model.getCountry());
                    setText(R.id.tv_country_city, model.getNative_place());
                    // Parts are joined with no separator, e.g. "A", "B", "C" show as "ABC", and a
                    // null part appears as the text "null".
                    setText(R.id.tv_city, model.getProvince() + model.getCity() + model.getArea());
                    setText(R.id.et_address, model.getAddr());

                }

            }

        });
    }


    @OnClick({R.id.ll_choose_avatar, R.id.ll_change_nickname, R.id.ll_change_name, R.id.ll_choose_city, R.id.ll_choose_sex,
            R.id.ll_country, R.id.ll_natrue, R.id.tv_confirm, R.id.ll_real_name_authentication, R.id.ll_teacher_certification,
            R.id.ll_experience_year, R.id.iv_avatar})
    public void onViewClicked(View view) {
        // The avatar image and its row share one branch, so tapping either opens the same picture
        // dialog.
        switch (view.getId()) {
            case R.id.ll_choose_avatar:
            case R.id.iv_avatar:
                choosePictureDialog.show();
                break;
            case R.id.ll_change_nickname:
                launch(ChangeNicknameActivity.class);
                break;
            case R.id.ll_change_name:
                ToastUtils.showToast("真实姓名不可修改");
                break;
            case R.id.ll_choose_city:
                launch(MapActivity.class);
                break;
            case R.id.ll_choose_sex:
                chooseSexDialog.show();
                break;
            case R.id.ll_country:
                ToastUtils.showToast("国籍不可修改");
                break;
            case R.id.ll_natrue:
                ToastUtils.showToast("籍贯不可修改");
                break;
            case R.id.tv_confirm:
                // The confirm button does nothing until an address event has arrived, because
                // myEditAddress reads province, city, district and coordinates from that event.
                if (chooseAddressEvent != null) {
                    myEditAddress();
                }

                break;
            case R.id.ll_real_name_authentication:
                launch(RealNameAuthenticationActivity.class);
                break;
            case R.id.ll_teacher_certification:
                launch(TeacherCertificationActivity.class);
                break;
            case R.id.ll_experience_year:
                launch(TeacherExperienceActivity.class);
                break;
        }
    }

    /**
     * Null until the first ChooseAddressEvent; each later event replaces it, so only the latest
     * picked address is sent.
     */
    ChooseAddressEvent chooseAddressEvent;

    @Subscribe
    public void onEvent(ChooseAddressEvent event) {
        if (event != null) {
            chooseAddressEvent = event;
            // The street is put into the editable field so the user can change it before
            // confirming; myEditAddress sends the field's text, not the event's street.
            setText(R.id.tv_city, event.getProvince() + event.getCity() + event.getDistrict());
            setText(R.id.et_address, event.getStreet());
        }
    }


    /**
     * The parameter shadows the field of the same name; cropping is on, and the cropped image path
     * returns to onActivityResult under this request code.
     */
    public void takePhoto(int TAKE_PHOTO) {
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(true) // 裁剪
                .build();
        ISNav.getInstance().toCameraActivity(this, config, TAKE_PHOTO);
    }

    /**
     * Single selection with no crop and no camera entry, so the result list handled in
     * onActivityResult holds at most one path.
     */
    public void chooseFile(int PICK_PHOTO) {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false/*是否多选*/)
                .rememberSelected(false)               /*是否记住上次选中记录*/
                .btnBgColor(Color.GRAY)                /*按钮颜色*/
                .btnTextColor(Color.BLUE)              /*按钮文字颜色*/
                .statusBarColor(Color.parseColor("#3F51B5"))/*状态栏颜色*/
                .backResId(R.mipmap.ic_back_white)       /*返回图标ResId*/
                .title("图片")                         /*标题*/
                .titleColor(Color.WHITE)               /*标题文字颜色*/
                .titleBgColor(Color.parseColor("#3F51B5"))/*Title颜色*/
                .needCrop(false)                      // 裁剪功能
                .needCamera(false)   // 是否需要相机
                .maxNum(1)                 // 最大选择图片数量
                .build();
        ISNav.getInstance().toListActivity(this, config, PICK_PHOTO);
    }

    /**
     * Handles the outcome of the request started in choosePicture, which is the only request using
     * code 200.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            if (requestCode == 200) {
                // All four permissions are checked again; if any is still missing, the settings
                // dialog is shown instead of opening a picker.
                if (AndPermission.hasPermission(PersonDataTeacherActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    if (isTakePhoto) {
                        takePhoto(TAKE_PHOTO);
                    } else {
                        chooseFile(PICK_PHOTO);
                    }
                } else {
                    AndPermission.defaultSettingDialog(PersonDataTeacherActivity.this, 200).show();

                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            if (requestCode == 200) {

                // If all four are held after all, the chosen picker opens as on success.
                if (AndPermission.hasPermission(PersonDataTeacherActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    if (isTakePhoto) {
                        takePhoto(TAKE_PHOTO);
                    } else {
                        chooseFile(PICK_PHOTO);
                    }
                    return;
                }

                // A permanent denial leaves only the system settings as a way forward, so the
                // settings dialog is shown; a one-time denial just gets a toast.
                if (AndPermission.hasAlwaysDeniedPermission(PersonDataTeacherActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(PersonDataTeacherActivity.this, 200).show();

                } else {
                    ToastUtils.showToast("您此次拒绝了权限");

                }
            }
        }
    };

    private void choosePicture() {
        // The camera, audio and both storage permissions are asked for together, and a
        // denied-before case first shows the library's rationale dialog.
        AndPermission.with(this).requestCode(200).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(PersonDataTeacherActivity.this, rationale).show();

            }
        }).callback(permissionListener).start();
    }

    /**
     * Every value is wrapped as a multipart text part. The caller's keys are put after the three
     * fixed ones, so a caller key named TOKEN, phone or role would replace the fixed value in the
     * HashMap.
     */
    private void save(Map<String, String> map) {

        Map<String, RequestBody> params = new HashMap<>();
        params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        params.put("role", toRequestBody(WanLHApp.get().getRole()));
        for (String key : map.keySet()) {
            params.put(key, toRequestBody(map.get(key)));
        }

        getHttpService().editMy(params).compose(this.<BasicModel>apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel basicModel) {

                toast("修改成功");
            }
        });
    }

    /**
     * Unlike save, this sends plain strings and also the coordinates of the picked point. The
     * screen closes only after a successful reply, so a failed request leaves the user here to
     * retry.
     */
    private void myEditAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        map.put("province", chooseAddressEvent.getProvince());
        map.put("city", chooseAddressEvent.getCity());
        map.put("area", chooseAddressEvent.getDistrict());
        // Taken from the edit field, so any change the user made to the prefilled street is what
        // gets sent.
        map.put("addr", getTextStr(R.id.et_address));
        map.put("lat", chooseAddressEvent.getLat());
        map.put("log", chooseAddressEvent.getLog());

        getHttpService().myEditAddress(map).compose(this.<BasicModel>apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel basicModel) {

                toast("修改成功");
                finish();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results arrive as a list of paths under "result"; each path is compressed and
        // then uploaded.
        if (requestCode == PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                List<String> sources = data.getStringArrayListExtra("result");
                if (sources.size() > 0) {
                    Luban.with(this)
                            .load(sources)                                   // 传入要压缩的图片列表
                            .ignoreBy(100)                                  // 忽略不压缩图片的大小
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Empty paths and GIFs are kept out of compression;
                                    // lowercasing means ".GIF" is matched too.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())                        // 设置压缩后文件存储位置
                            .setCompressListener(new OnCompressListener() { //设置回调

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {

                                    Log.v("图片压缩", file.getAbsolutePath());
                                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                    Glide.with(PersonDataTeacherActivity.this).load(file.getPath()).into(ivAvatar);
                                    saveHeadImage(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.v("图片压缩", "失败" + e.getMessage());
                                    toast("图片压缩失败，请重新选择");

                                }
                            }).launch();
                }
            }
        } else if (requestCode == TAKE_PHOTO) {
            // The camera result is a single path string under the same "result" key, unlike the
            // gallery's list.
            if (resultCode == Activity.RESULT_OK && null != data) {
                Luban.with(this)
                        .load(data.getStringExtra("result"))                                   // 传入要压缩的图片
                        .ignoreBy(100)                                  // 忽略不压缩图片的大小
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())                        // 设置压缩后文件存储位置
                        .setCompressListener(new OnCompressListener() { //设置回调

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {

                                Log.v("图片压缩", file.getAbsolutePath());
                                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                Glide.with(PersonDataTeacherActivity.this).load(file.getPath()).into(ivAvatar);
                                saveHeadImage(file);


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

    private void saveHeadImage(File file) {
        // The image is sent as a raw octet-stream in the form field "file" under its own file
        // name, next to the token, phone and role text parts.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        params.put("role", toRequestBody(WanLHApp.get().getRole()));
        if (part != null) {
            getHttpService().uploadUserImg(params, part).compose(this.<BasicModel<uploadUserImgModel>>apply()).subscribe(new BaseSubscriber<BasicModel<uploadUserImgModel>>() {
                @Override
                protected void onDoNext(BasicModel<uploadUserImgModel> basicModel) {
                    // The server's own message is shown as the toast, so success and failure text
                    // both come from the reply.
                    toast(basicModel.getMessage());

                }
            });
        }
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        // Runs on the main thread through ThreadMode.MAIN, so the nickname label can be set even
        // when the event is posted from a background thread.
        tvNickname.setText(message.getMessage1());

    }

}
