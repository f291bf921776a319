/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, age, city and real-name
 * status. onCreate binds the views and builds an age picker, a sex dialog and a picture-source
 * dialog, then calls personInfo to fill the labels from the server. Each picker writes its choice
 * to its label and sends only that field through save, which adds the token, phone and role from
 * WanLHApp. An avatar change runs as a chain: a permission request, then the camera or gallery
 * screen from ISNav, then Luban compression in onActivityResult, and finally the upload in
 * saveHeadImage. The isTakePhoto flag carries the chosen source across those asynchronous steps.
 */
package com.alvebex.yunshisheng.mine;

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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.ChoosePictureDialog;
import com.alvebex.yunshisheng.dialog.ChooseSexDialog;
import com.alvebex.yunshisheng.mine.teacher.RealNameAuthenticationActivity;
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
import java.util.ArrayList;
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

public class PersonDataActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call, so no
     * code may touch them before it.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;//头像
    @BindView(R.id.tv_nickname)
    TextView tvNickname;//昵称
    @BindView(R.id.tv_sex)
    TextView tvSex;//性别
    @BindView(R.id.tv_age)
    TextView tvAge;//年龄
    @BindView(R.id.tv_city)
    TextView tvCity;//城市
    @BindView(R.id.tv_certification)
    TextView tvCertification;//认证状态
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_country_city)
    TextView tvCountryCity;
    @BindView(R.id.ll_country)
    LinearLayout llCountry;
    @BindView(R.id.ll_natrue)
    LinearLayout llNatrue;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ll_choose_sex)
    LinearLayout llChooseSex;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.ll_change_nickname)
    LinearLayout llChangeNickname;
    @BindView(R.id.ll_certification)
    LinearLayout llCertification;
    @BindView(R.id.ll_choose_city)
    LinearLayout llChooseCity;
    @BindView(R.id.ll_choose_avatar)
    LinearLayout llChooseAvatar;
    private ChooseSexDialog chooseSexDialog;
    private OptionsPickerView<Integer> optionsPickerView;
    private ChoosePictureDialog choosePictureDialog;
    /**
     * Request codes for the camera and gallery screens. onActivityResult tells the two results
     * apart only by these values, so they must stay different.
     */
    private int TAKE_PHOTO = 101, PICK_PHOTO = 102;

    private MyCenterModel data;

    /**
     * province, city and area keep the names from the last city choice and are fed back into the
     * wheel config, so the picker reopens on that choice. They start empty, which gives the picker
     * no preset.
     */
    private CityPickerView mCityPickerView = new CityPickerView();
    private String province = "", city = "", area = "";
    private int provinceId = -1, cityId = -1, areaId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // Binding must follow setContentView, because the view lookups need the inflated layout.
        ButterKnife.bind(this);
        // The gallery screen opened by chooseFile draws its thumbnails through this Glide-backed
        // loader. It is registered here so it is in place before any picker can open.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The city picker is initialised once here, so wheel() only has to set a config and show
        // it.
        mCityPickerView.init(this);
        // The list holds ages 1 through 99, and row index i holds age i + 1. For example, row 0 is
        // 1 and row 98 is 99.
        List<Integer> ageList = new ArrayList<>();
        for (int i = 1; i < 100; i++) {
            ageList.add(i);
        }
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the zero-based row, so adding one recovers the age shown. Picking
                // row 24 gives "25".
                tvAge.setText(String.valueOf(options1 + 1));

                // Only the changed field goes into the map; save adds the identity fields to it.
                Map<String, String> data = JsonUtil.getMap();
                data.put("age", String.valueOf(options1 + 1));
                save(data);
            }
        }).setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("年龄")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg))
                .build();
        optionsPickerView.setPicker(ageList);


        // The first listener handles female and sends sex "2"; the second handles male and sends
        // "1". This order matches the labels passed to setContent below, and the codes match the
        // ones personInfo decodes.
        chooseSexDialog = new ChooseSexDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("女");

                Map<String, String> data = JsonUtil.getMap();
                data.put("sex", "2");
                save(data);
                chooseSexDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("男");

                Map<String, String> data = JsonUtil.getMap();
                data.put("sex", "1");
                save(data);
                chooseSexDialog.dismiss();
            }
        });
        chooseSexDialog.setContent("选择性别", "女", "男");
        personInfo();

        choosePictureDialog = new ChoosePictureDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before choosePicture because the permission callback reads it
                // later to choose between the camera and the gallery.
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


    /**
     * Requests the profile with the token, phone and role, then fills the labels from the
     * response. When the response holds no data, nothing is changed. A head_pic of null leaves the
     * current avatar in place.
     */
    public void personInfo() {
        getHttpService().myCenter(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole())
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<MyCenterModel>>() {
                    @Override
                    protected void onDoNext(BasicModel<MyCenterModel> model) {
                        MyCenterModel data = model.getData();
                        if (data != null) {
                            if (data.getHead_pic() != null) {
                                GlideUtils.loadImageNormal(data.getHead_pic(), ivAvatar);
                            }
                            tvNickname.setText(data.getNickname());
                            tvAge.setText(data.getAge());
                            // Sex "1" shows 男 and "2" shows 女. Any other value leaves the label as
                            // it was.
                            if ("1".equals(data.getSex())) {
                                tvSex.setText("男");
                            } else if ("2".equals(data.getSex())) {
                                tvSex.setText("女");
                            }
                            tvCity.setText(data.getCity());
                            // A switch on a String needs is_real to be non-null. The values "0",
                            // "1" and "2" map to unverified, under review and verified; any other
                            // value leaves the label untouched.
                            switch (data.getIs_real()){
                                case "0":
                                    tvCertification.setText("未认证");
                                    break;
                                case "1":
                                    tvCertification.setText("审核中");
                                    break;
                                case "2":
                                    tvCertification.setText("已认证");
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * Builds a fresh three-level config (province, city, district) each time, seeded with the last
     * chosen names, and then shows the picker. Cancelling changes nothing.
     */
    private void wheel() {
        //配置连接数据源时的参数
        CityConfig cityConfig = new CityConfig.Builder()
                .cancelTextColor("#027fff")
                .confirTextColor("#027fff")
                .title("请选择城市")
                .province(province)
                .city(city)
                .district(area)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .build();
        //设置连接的参数
        mCityPickerView.setConfig(cityConfig);

        //开始使用
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                // The label joins the three names with no separator. Names "A", "B" and "C" show
                // as "ABC".
                tvCity.setText(province.getName() + city.getName() + district.getName());
                // The outer fields must be named through PersonDataActivity.this, because the
                // callback's parameters use the same names.
                PersonDataActivity.this.province = province.getName();
                PersonDataActivity.this.city = city.getName();
                PersonDataActivity.this.area = district.getName();
                // The three names are sent together in one save call, so the server receives the
                // whole location at once.
                Map<String, String> data = JsonUtil.getMap();
                data.put("province", province.getName());
                data.put("city", city.getName());
                data.put("area", district.getName());
                save(data);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        mCityPickerView.showCityPicker();

    }

    /**
     * Holds the multipart part for the most recent avatar file; each call to saveHeadImage
     * replaces it.
     */
    private MultipartBody.Part part;

    /**
     * Builds one text part for each field: first TOKEN, phone and role, then each entry of data.
     * Because HashMap.put replaces earlier values, a caller key equal to one of those three names
     * would override it. A successful reply shows the "修改成功" toast.
     */
    private void save(Map<String, String> data) {
        Map<String, RequestBody> body = new HashMap<>();
        body.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        body.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        body.put("role", toRequestBody(WanLHApp.get().getRole()));
        for (String item : data.keySet()) {
            body.put(item, toRequestBody(data.get(item)));
        }
        getHttpService().editMy(body)
                .compose(PersonDataActivity.this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        toast("修改成功");

                    }
                });
    }

    /**
     * Sends the compressed file as an octet-stream under the form field "file", keeping the file's
     * own name, together with the same three identity parts that save uses. The server's reply
     * message is shown as a toast.
     */
    private void saveHeadImage(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Map<String, RequestBody> param = new HashMap<>();
        param.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        param.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        param.put("role", toRequestBody(WanLHApp.get().getRole()));
        if (part != null) {
            getHttpService().uploadUserImg(param, part)
                    .compose(PersonDataActivity.this.<BasicModel<uploadUserImgModel>>apply())
                    .subscribe(new BaseSubscriber<BasicModel<uploadUserImgModel>>() {
                        @Override
                        protected void onDoNext(BasicModel<uploadUserImgModel> model) {
                            toast(model.getMessage());

                        }
                    });
        }

    }

    /**
     * The avatar image and the avatar row both open the picture-source dialog. Nickname and
     * certification open their own screens, while city, sex and age open their pickers in place.
     */
    @OnClick({R.id.iv_avatar, R.id.ll_age,
            R.id.ll_certification, R.id.ll_change_nickname,
            R.id.ll_choose_city, R.id.ll_choose_sex,
            R.id.ll_choose_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_certification:
                launch(RealNameAuthenticationActivity.class);
                break;
            case R.id.ll_change_nickname:
                launch(ChangeNicknameActivity.class);
                break;
            case R.id.ll_choose_city:
                wheel();
                break;
            case R.id.iv_avatar:
            case R.id.ll_choose_avatar:
                choosePictureDialog.show();
                break;
            case R.id.ll_choose_sex:
                chooseSexDialog.show();
                break;
            case R.id.ll_age:
                optionsPickerView.show();
                break;
        }
    }

    /**
     * Starts clazz with the data field attached as the "addressData" extra.
     */
    private void launchAddressActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("addressData", data);
        startActivity(intent);
    }


    /**
     * Opens the camera screen with cropping on. The result returns to onActivityResult under
     * requestCode, with the file path as a single string in the "result" extra.
     */
    public void takePhoto(int requestCode) {
        // 使用相机
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(true)
                .build();

        ISNav.getInstance().toCameraActivity(this, config, requestCode);
    }

    /**
     * Opens the gallery for one image only, with no crop step and no camera tile. The chosen paths
     * return as a string list in the "result" extra.
     */
    public void chooseFile(int requestCode) {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选, 默认true
                .multiSelect(false)
                // 是否记住上次选中记录, 仅当multiSelect为true的时候配置，默认为true
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.GRAY)
                // “确定”按钮文字颜色
                .btnTextColor(Color.BLUE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.ic_back_white)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .needCrop(false)
                // 第一个是否显示相机，默认true
                .needCamera(false)
                // 最大选择图片数量，默认9
                .maxNum(1)
                .build();
        ISNav.getInstance().toListActivity(this, config, requestCode);
    }


    /**
     * Reacts only to request code 200, the code that choosePicture uses. On success it checks all
     * four permissions again, and if any is still missing it opens the settings dialog under the
     * same code instead of a picker.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 200) {
                if (AndPermission.hasPermission(PersonDataActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    if (isTakePhoto) {
                        takePhoto(TAKE_PHOTO);
                    } else {
                        chooseFile(PICK_PHOTO);
                    }
                } else {
                    AndPermission.defaultSettingDialog(PersonDataActivity.this, 200)
                            .show();

                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 200) {
                // The request can report failure even though all four permissions are now held. In
                // that case the chosen picker is opened as on success.
                if (AndPermission.hasPermission(PersonDataActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                    if (isTakePhoto) {
                        takePhoto(TAKE_PHOTO);
                    } else {
                        chooseFile(PICK_PHOTO);
                    }
                    return;
                }
                // A permission the user blocked for good can only be granted in system settings,
                // so the settings dialog is shown. A refusal this time only gets a toast.
                if (AndPermission.hasAlwaysDeniedPermission(PersonDataActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(PersonDataActivity.this, 200)
                            .show();
                } else {
                    ToastUtils.showToast("您此次拒绝了权限");
                }
            }
        }
    };
    /**
     * Defaults to the camera. The two buttons of the picture dialog overwrite it before each
     * request.
     */
    boolean isTakePhoto = true;

    /**
     * Requests camera, audio and storage access under code 200 and sends the result to
     * permissionListener. When the library asks for a rationale, its dialog lets the user continue
     * the request.
     */
    private void choosePicture() {
        AndPermission.with(PersonDataActivity.this)
                .requestCode(200)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(PersonDataActivity.this, rationale).show();

                    }
                })
                .callback(permissionListener)
                .start();
    }

    /**
     * Both branches compress the image with Luban, preview the result in the avatar view and
     * upload it. The gallery branch needs RESULT_OK and a non-null intent; the camera branch
     * checks only that the intent is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                // The gallery is limited to one image by maxNum(1), so the list normally holds a
                // single path, and an empty list ends the flow quietly.
                if (pathList.size() > 0) {
                    // The number logged is the length of the path string.
                    Log.v("图片pathList", pathList.get(0) + "   " + pathList.get(0).length() + "kb");
                    // ignoreBy(100) skips compression for images of 100 KB or less. The output
                    // goes to the root of external storage.
                    Luban.with(this)
                            .load(pathList)// 传人要压缩的图片列表
                            .ignoreBy(100)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Empty paths and GIFs are kept out of compression. The check
                                    // lowercases the path first, so "a.GIF" is matched as well.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setTargetDir(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath())
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    Log.v("图片压缩", file.getAbsolutePath());
                                    // The preview shows the compressed file before the upload
                                    // replies, so the avatar changes on screen whatever the
                                    // upload's result.
                                    Glide.with(PersonDataActivity.this).load(file.getPath()).into(ivAvatar);
                                    saveHeadImage(file);
                                }

                                @Override
                                public void onError(Throwable e) {//压缩失败
                                    Log.v("图片压缩", "失败" + e.getMessage());
                                    // On failure nothing is uploaded, and the user is asked to
                                    // pick again.
                                    toast("图片压缩失败，请重新选择");
                                }
                            }).launch();//启动压缩
                }
            }


        } else if (requestCode == TAKE_PHOTO) {
            if (data != null) {
                // The camera returns one path as a string rather than a list. Otherwise it goes
                // through the same compression settings and callbacks as the gallery branch.
                Luban.with(this)
                        .load(data.getStringExtra("result"))// 传人要压缩的图片
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setTargetDir(Environment.getExternalStorageDirectory()
                                .getAbsolutePath())
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.v("图片压缩", file.getAbsolutePath());
                                Glide.with(PersonDataActivity.this).load(file.getPath()).into(ivAvatar);
                                saveHeadImage(file);
                            }

                            @Override
                            public void onError(Throwable e) {//压缩失败
                                Log.v("图片压缩", "失败" + e.getMessage());
                                toast("图片压缩失败，请重新选择");
                            }
                        }).launch();//启动压缩
            }
        }
    }

    // 只有在发布事件时才会调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        // Runs on the main thread, as the annotation sets, so the label can be updated directly
        // with the first message of the event.
        tvNickname.setText(messageWrap.getMessage1());
    }


}
