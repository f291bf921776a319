/*
 * Collects a new article (type, title, body, subject and a few images) and uploads it as one
 * multipart request. Images go from the add button through a permission check to chooseFile, then
 * to the picker screen, and come back in onActivityResult. There each chosen file is compressed
 * with Luban and its path is appended to list, which backs the three-column grid. list and
 * imgContent are shared state: list holds the paths that are shown and uploaded, and imgContent is
 * how many more images the picker may return. It drops by one for each compressed image and rises
 * by one for each removal. submit validates the text fields, builds the form map and one image
 * part per path, calls ArticleAdd, and closes the screen once a response arrives.
 */
package com.alvebex.yunshisheng.find;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WriteArticleActivity extends BaseActivity {
    /**
     * Passed to the picker screen and matched in onActivityResult, so only results from that
     * picker are handled.
     */
    private static final int REQUEST_LIST_CODE = 1;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.img_add)
    ImageView imgAdd;


    /**
     * Order matters: article_type is the index in this list plus one, so the default 3 selects the
     * last entry.
     */
    private List<String> typeList = Arrays.asList("教学技巧", "在线答疑", "文章");
    /**
     * Starts at 3 and is replaced by the "article_type" intent extra when the caller passes one.
     */
    private int article_type = 3;
    private OptionsPickerView<String> typePickerView;
    /**
     * Learn names copied in the same order as the app's classify model list, so a picker index is
     * also an index into that model list.
     */
    private List<String> classList;
    private OptionsPickerView<String> classPickerView;
    BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Paths of the compressed images. It is the adapter's data, the source of the upload parts,
     * and is changed by onActivityResult and the delete icon.
     */
    List<String> list;
    /**
     * Rebuilt from list on every submit.
     */
    List<MultipartBody.Part> parts;
    private RxPermissions rxPermissions;
    /**
     * Remaining picker quota. For example, picking and compressing two images leaves 1, so the
     * next picker opens with maxNum(1); deleting one raises it back to 2.
     */
    int imgContent = 3;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_article);
        ButterKnife.bind(this);
        // The title bar's right-hand button is the only trigger for submit.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        rxPermissions = new RxPermissions(this);
        // The picker library draws its thumbnails through this loader, so it is set before any
        // chooseFile call can open the picker.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Storage and camera permissions are checked here. If both are already granted, the picker
        // opens at once. Otherwise both are requested, and RxPermissions emits true
        // only when every requested permission is granted.
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取权限
                if (ContextCompat.checkSelfPermission(WriteArticleActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(WriteArticleActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(
                                        @NonNull Boolean granted)
                                        throws Exception {
                                    if (granted) {
                                        chooseFile();
                                    } else {
                                        new AlertDialog.Builder(WriteArticleActivity.this)
                                                .setMessage("设置头像需要访问设备上的相册和本地存储的权限," +
                                                        "请在设置中打开该权限")
                                                .create().show();
                                    }
                                }
                            });
                } else {
                    chooseFile();
                }
            }
        });
        // Runs after the listeners are set; the adapter and lists it creates must exist before
        // onActivityResult appends to them.
        initView();
    }

    private void initView() {
        parts = new ArrayList<>();
        list = new ArrayList<>();
        classList = new ArrayList<>();
        // If the app's classify list is empty, the subject picker has no items and submit will
        // stop at the subject check.
        for (int i = 0; i < WanLHApp.get().getClassifyModelList().size(); i++) {
            classList.add(WanLHApp.get().getClassifyModelList().get(i).getLearn());
        }
        // article_type is 1..3 (typeList index + 1), as the type picker below stores it.
        article_type = getIntent().getIntExtra("article_type", article_type);
        // The extra must be 1 to 3; any other value makes typeList.get throw here.
        tvType.setText(typeList.get(article_type - 1));
        typePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvType.setText(typeList.get(options1));
                // Stores index plus one, e.g. choosing the second entry (index 1) sets
                // article_type to 2, which submit sends as "2".
                article_type = options1 + 1;
            }
        })
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("类型")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg))
                .build();
        typePickerView.setPicker(typeList);
        //选择学科
        classPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The learn name shown here is read back from tvClass in submit and sent as
                // learn_type. An empty label is how submit detects that no subject was chosen.
                tvClass.setText(WanLHApp.get().getClassifyModelList().get(options1).getLearn());
            }
        })
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("所属栏目")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg))
                .build();
        classPickerView.setPicker(classList);
        // Three columns, so up to three thumbnails fill one row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_add_picture, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Grid cells are recycled, so a listener left on the cell container from an
                // earlier item is cleared before rebinding.
                helper.getView(R.id.ll_pic_2).setOnClickListener(null);
                helper.getView(R.id.imageView3).setVisibility(View.VISIBLE);
                // The delete icon gives one slot back to the quota, removes the first path equal
                // to this item, shows the add button again and redraws the grid.
                helper.getView(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgContent++;
                        list.remove(item);
                        imgAdd.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });
                Glide.with(WriteArticleActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_pic_2));
            }
        });
    }

    /**
     * Checks run in order: title, then content, then subject. The first empty one shows a toast
     * and returns without sending anything.
     */
    private void submit() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("article_type", toRequestBody("" + article_type));
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            toast("请输入标题");
            return;
        }
        map.put("article_title", toRequestBody(title));
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入内容");
            return;
        }
        map.put("content", toRequestBody(content));
        String learnType = tvClass.getText().toString();
        if (TextUtils.isEmpty(learnType)) {
            toast("请选择学科");
            return;
        }
        map.put("learn_type", toRequestBody(learnType));
        // Token, phone and role come from the application object and are sent as plain form fields
        // next to the article text.
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        // Cleared first so that a second submit after an earlier attempt does not send each image
        // twice.
        parts.clear();
        for (int i = 0; i < list.size(); i++) {
            File oldFileRes = new File(list.get(i));
            // Each file is sent as raw bytes, and every image uses the same field name img_url[],
            // so the server receives them as one array.
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), oldFileRes);//表单类型
            MultipartBody.Part mMultipartBody = MultipartBody.Part.createFormData("img_url[]", oldFileRes.getName(), mRequestBody);
            parts.add(mMultipartBody);
        }
        // onDoNext shows the server's message and closes the screen.
        getHttpService().ArticleAdd(map, parts)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(this) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        ToastUtils.showToast(model.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Both rows share this handler and it dispatches on the clicked view's id.
     */
    @OnClick({R.id.ll_type, R.id.ll_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                typePickerView.show();
                break;
            case R.id.ll_class:
                classPickerView.show();
                break;
        }
    }

    int curPicPosition;


    /**
     * Requests camera, microphone and both storage permissions with code 200; the outcome arrives
     * in permissionListener. When the library asks for a rationale, its own rationale dialog is
     * shown.
     */
    private void choosePicture() {
        AndPermission.with(this)
                .requestCode(200)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(WriteArticleActivity.this, rationale).show();
                    }
                })
                .callback(permissionListener)
                .start();
    }

    /**
     * Handles only request code 200; any other code is ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case 200: {
                    // All four permissions are checked again even on success. If any is still
                    // missing, the library's settings dialog opens instead of the picker.
                    if (AndPermission.hasPermission(WriteArticleActivity.this,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO)) {
                        //申请成功才可以
                        chooseFile();
                    } else {
                        AndPermission.defaultSettingDialog(WriteArticleActivity.this, 200).show();
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case 200: {
                    // If all four are in fact granted, the picker opens as on success. Permanently
                    // denied permissions lead to the settings dialog. A one-time denial only shows
                    // a toast.
                    if (AndPermission.hasPermission(WriteArticleActivity.this,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO)) {
                        chooseFile();
                        return;
                    }
                    if (AndPermission.hasAlwaysDeniedPermission(WriteArticleActivity.this, deniedPermissions))
                        AndPermission.defaultSettingDialog(WriteArticleActivity.this, 200).show();
                    else ToastUtils.showToast("您此次拒绝了权限");
                    break;
                }
            }
        }
    };

    int requestCode = 1;

    /**
     * 选择文件
     */
    public void chooseFile() {
        // Multi-select without cropping, with a camera tile first and no memory of the last
        // selection; maxNum takes the current imgContent so the picker cannot exceed the remaining
        // quota.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                /**
                 * 使用沉浸式状态栏
                 */
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.mipmap.ic_back_white)
                /**
                 * 按钮背景色
                 */
                .btnBgColor(Color.GRAY)
                /**
                 * 按钮文字颜色
                 */
                .btnTextColor(Color.BLUE)
                /**
                 * title
                 */
                .title("图片")
                /**
                 * title字体颜色
                 */
                .titleColor(Color.WHITE)
                /**
                 * title背景色
                 */
                .titleBgColor(Color.parseColor("#3F51B5"))
                /**
                 * 裁剪
                 */
                .needCrop(false)
                /**
                 * 第一个是否显示相机
                 */
                .needCamera(true)
                /**
                 * 最大选择图片数量
                 */
                .maxNum(imgContent)
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
    }

    /**
     * Counts images compressed from the latest picker result.
     */
    int compressedCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before the request code is checked, so any returned result, even a cancelled one,
        // starts the count again.
        compressedCount = 0;
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            // The picker puts the chosen paths in the "result" string-list extra.
            List<String> pathList = data.getStringArrayListExtra("result");
            //列表返回
            if (pathList.size() > 0) {
                // Compression runs asynchronously and reports each file through onSuccess or
                // onError. ignoreBy(100) leaves files below about 100 KB uncompressed, and output
                // goes to the external storage root.
                Luban.with(this)
                        .load(pathList)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Returns false for empty paths and GIFs, so Luban does not
                                // compress those files.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                //压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                //压缩成功后调用，返回压缩后的图片文件
                                Log.v("图片压缩", file.getAbsolutePath());
                                // One call arrives for each file, so list grows one path at a time
                                // and the grid refreshes after each.
                                list.add(file.getPath());
                                compressedCount++;
                                // The add button is hidden once three images are shown, e.g. two
                                // existing images plus one new result gives size 3 and GONE.
                                if (list.size() == 3) {
                                    imgAdd.setVisibility(View.GONE);
                                } else {
                                    imgAdd.setVisibility(View.VISIBLE);
                                }
                                // Each added image uses one slot of the picker quota.
                                imgContent = imgContent - 1;
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                //当压缩过程出现问题时调用
                                Log.v("图片压缩", "失败" + e.getMessage());
                                // A failed file is not added and the quota is left unchanged, so
                                // the user can pick it again.
                                toast("图片压缩失败，请重新选择");
                            }
                        }).launch();
            }
        }
    }

}
