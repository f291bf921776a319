/*
 * Lets the user rate either a teacher's order or an organization with a star score, written text
 * and selectable labels; teacher ratings can also carry up to three photos and an anonymity flag.
 * The "type" extra picks the mode: empty means teacher labels from label() and submission through
 * submit(), otherwise organization labels from organ_label_count() and organ_pl_add(). A photo
 * goes through a permission request, a single-image picker, compression and upload. list1 holds
 * local paths for display and mList holds the uploaded names at the same indices. list2 holds the
 * chosen label texts and is shared by the label grid and both submit paths.
 */
package com.alvebex.yunshisheng.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.TeacherLabelModel;
import com.alvebex.yunshisheng.model.uploadUserImgModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.alvebex.yunshisheng.view.StarBar;
import com.alvebex.yunshisheng.view.TitleBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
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

import org.jsoup.helper.StringUtil;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CommentActivity extends BaseActivity implements StarBar.OnStarChangeListener {

    @BindView(R.id.tb_submit)
    TitleBar tbSubmit;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.tv_anonymous)
    TextView tvAnonymous;
    @BindView(R.id.et_ev)
    EditText etEv;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    private String order;
    private String head_pic;
    private String type;
    private String organ_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though an edit field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // A missing or empty "type" selects teacher mode; "order" is used only there and
        // "organ_id" only in organization mode.
        order = getIntent().getStringExtra("order");
        head_pic = getIntent().getStringExtra("head_pic");
        type = getIntent().getStringExtra("type");
        organ_id = getIntent().getStringExtra("organ_id");
        GlideUtils.loadImageNormal(head_pic, ivHead);
        // The title bar's right action sends the form, picking the request by the same type test
        // used at the end of onCreate.
        tbSubmit.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(type)) {
                    submit();
                } else {
                    organ_pl_add();
                }
            }
        });

        // The picker draws its thumbnails through this Glide loader, so it is set before
        // chooseFile can open the picker.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Star changes come back through onStarChange, which echoes the score in tvStar.
        starBar.setOnStarChangeListener(this);

        //添加标签
        list = new ArrayList<>();
        // Label grid, four per row; the adapter starts empty and is filled by getLabel or
        // getOrganLabel.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_impression_label) {
            @Override
            protected void convert(BaseViewHolder holder, final String item) {
                holder.setText(R.id.tv_item, item);
                // Selection is rebuilt from list2 on each bind because item views are reused.
                // list2 is created further down in onCreate, but convert cannot run before data
                // arrives asynchronously.
                holder.getView(R.id.tv_item).setSelected(list2.contains(item));
                holder.getView(R.id.tv_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling keeps list2 in step with the view: selecting adds the text
                        // once, deselecting removes it.
                        v.setSelected(!v.isSelected());
                        if (v.isSelected()) {
                            if (!list2.contains(item)) {
                                list2.add(item);
                            }

                        } else {
                            if (list2.contains(item)) {
                                list2.remove(item);
                            }
                        }
                    }
                });

            }
        });


        // list1 starts with one "" entry, the "add" tile. mList starts with a matching "" so that
        // every photo index also has a name slot; later steps keep mList at least as long as
        // list1.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        mList = new ArrayList<>();
        list1.add("");
        mList.add("");
        rv1.setLayoutManager(new GridLayoutManager(this, 3));
        rv1.setNestedScrollingEnabled(false);
        // Photo grid, three per row, bound directly to list1.
        rv1.setAdapter(adapter1 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_add_picture, list1) {
            @Override
            protected void convert(final BaseViewHolder helper, String item) {
                // An empty entry is the add tile: its delete icon is hidden and a tap records the
                // slot in curPicPosition before asking for a picture.
                if (item.equals("")) {
                    helper.getView(R.id.imageView3).setVisibility(View.GONE);
                    helper.getView(R.id.ll_pic_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            curPicPosition = helper.getPosition();
                            choosePicture();
                        }
                    });
                } else {
                    // A photo tile drops the add listener left over from reuse and shows its
                    // delete icon.
                    helper.getView(R.id.ll_pic_2).setOnClickListener(null);
                    helper.getView(R.id.imageView3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing from a full grid brings the add tile back. For example,
                            // list1 [a,b,c] minus b gives [a,c], and because index 1 is not "" a
                            // "" is appended to make [a,c,""]. For [a,b,""] minus a, the result
                            // [b,""] already ends with the add tile.
                            list1.remove(helper.getPosition());
                            if (list1.size() == 2 && !list1.get(1).equals("")) {
                                list1.add("");
                            }
                            // The name slot at the same index is dropped, and mList is padded with
                            // "" so that it again matches list1's length. For example, [na,nb,nc]
                            // minus index 1 gives [na,nc,""].
                            mList.remove(helper.getPosition());
                            if (mList.size() < list1.size()) {
                                mList.add("");
                            }
                            for (String s : list1) {
                                Log.e("长度", s);
                            }

                            adapter1.notifyDataSetChanged();
                        }
                    });
                }
                // Every tile, including the add tile, passes its entry to the image loader.
                GlideUtils.loadImageNormal(item, (ImageView) helper.getView(R.id.iv_pic_2));
            }
        });
        // Teacher mode loads teacher labels. Organization mode hides the photo grid and the
        // ll_no_name section and relabels the heading and hint before loading organization labels.
        if (TextUtils.isEmpty(type)) {
            getLabel();
        } else {
            rv1.setVisibility(View.GONE);
            findViewById(R.id.ll_no_name).setVisibility(View.GONE);
            setText(R.id.tv_comment_type, "机构评价");
            etEv.setHint("请输入对机构的评价");
            getOrganLabel();
        }
    }

    private List<String> list;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    /**
     * Requests teacher labels with the session token, phone and role plus "0". A non-empty reply
     * replaces list with each item's getLabel text; a null or empty reply leaves the grid as it
     * was.
     */
    private void getLabel() {
        getHttpService().label(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), "0")
                .compose(this.<BasicModel<List<TeacherLabelModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<TeacherLabelModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<TeacherLabelModel>> listBasicModel) {
                        if (listBasicModel.getData() != null && listBasicModel.getData().size() > 0) {
                            list.clear();
                            for (int i = 0; i < listBasicModel.getData().size(); i++) {
                                list.add(listBasicModel.getData().get(i).getLabel());
                            }
                            adapter.setNewData(list);
                        }
                    }
                });
    }

    /**
     * Same refill as getLabel, but keyed only by organ_id and taking each item's getText.
     */
    private void getOrganLabel() {
        getHttpService().organ_label_count(organ_id)
                .compose(this.<BasicModel<List<TeacherLabelModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<TeacherLabelModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<TeacherLabelModel>> listBasicModel) {
                        if (listBasicModel.getData() != null && listBasicModel.getData().size() > 0) {
                            list.clear();
                            for (int i = 0; i < listBasicModel.getData().size(); i++) {
                                list.add(listBasicModel.getData().get(i).getText());
                            }
                            adapter.setNewData(list);
                        }
                    }
                });
    }


    List<String> list1;
    BaseQuickAdapter<String, BaseViewHolder> adapter1;

    @Override
    public void onStarChange(float starMark) {
        tvStar.setText(starMark + "");
    }

    /**
     * Handles taps on the add image and the anonymous toggle.
     */
    @OnClick({R.id.iv_add, R.id.tv_anonymous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Targets the first empty slot. When three photos fill the grid there is none,
                // indexOf gives -1 and no picker opens.
                curPicPosition = list1.indexOf("");
                if (curPicPosition < 0) {
                    break;
                }
                choosePicture();
                break;
            case R.id.tv_anonymous:
                // The selected state is the anonymity flag that submit sends as is_conceal.
                view.setSelected(!view.isSelected());
                break;
        }
    }

    /**
     * Opens a single-image picker with a camera option and no cropping. The pick returns to
     * onActivityResult under requestCode, and only code 1 is handled there.
     */
    public void chooseFile(int requestCode) {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选, 默认true
                .multiSelect(false)
                // 是否记住上次选中记录, 仅当multiSelect为true的时候显示, 默认为true
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                //返回图标ResId
                .backResId(R.mipmap.ic_back_white)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .needCrop(false)   //裁剪功能
                .needCamera(true)
                .maxNum(1)
                .build();

        ISNav.getInstance().toListActivity(this, config, requestCode);
    }

    /**
     * Handles the outcome of the permission request that choosePicture starts with code 200.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // All four permissions are checked again. Only when every one is held does the picker
            // open with code 1; otherwise the settings dialog is offered.
            if (requestCode == 200) {
                if (AndPermission.hasPermission(CommentActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)) {
                    chooseFile(1);
                } else {
                    AndPermission.defaultSettingDialog(CommentActivity.this, 200)
                            .show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // If the permissions turn out to be held anyway, the picker opens as on success. If
            // they are permanently denied, the settings dialog is shown. Otherwise a one-time
            // refusal is toasted.
            if (requestCode == 200) {
                if (AndPermission.hasPermission(CommentActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)) {
                    chooseFile(1);
                    return;
                }
                // Permanently denied permissions can only be granted from system settings, so the
                // dialog is offered for them.
                if (AndPermission.hasAlwaysDeniedPermission(CommentActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(CommentActivity.this, 200)
                            .show();
                } else {
                    ToastUtils.showToast("您此次拒绝了权限");

                }
            }
        }
    };

    /**
     * Asks for camera, audio and both storage permissions under code 200, showing a rationale
     * dialog when the system calls for one; permissionListener decides what follows.
     */
    private void choosePicture() {
        AndPermission.with(CommentActivity.this)
                .requestCode(200)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(CommentActivity.this, rationale).show();
                    }
                })
                .callback(permissionListener)
                .start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from chooseFile (code 1) carrying an Intent is processed.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra("result");
            // An empty "result" list ends here without compressing anything.
            if (selected.size() > 0) {
                // Luban compresses the picked file into the external storage root. ignoreBy(100)
                // sets its size threshold, and the filter below chooses which paths it compresses.
                Luban.with(CommentActivity.this)
                        .load(selected)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Empty paths and GIFs are left out, compared case-insensitively,
                                // so "A.GIF" is excluded too.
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
                                RequestBody body;
                                // 上传压缩后的图片
                                body = RequestBody.create(MediaType.parse("image/*"), file);
                                // Uploads the compressed file as the multipart field "file". The
                                // server's returned name fills the slot in mList that still holds
                                // this photo, if it has not been removed.
                                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                                // The local path is captured so the asynchronous reply can find
                                // its slot by path; curPicPosition may have changed by the time
                                // the reply arrives.
                                final String path = file.getPath();
                                if (part != null) {
                                    getHttpService().uploadImg(part)
                                            .compose(CommentActivity.this.<BasicModel<uploadUserImgModel>>apply())
                                            .subscribe(new BaseSubscriber<BasicModel<uploadUserImgModel>>() {
                                                @Override
                                                protected void onDoNext(BasicModel<uploadUserImgModel> userImgModelBasicModel) {
                                                    toast(userImgModelBasicModel.getMessage());
                                                    // The loop is bounded by both sizes and fills only a
                                                    // still-empty name slot, so a photo removed before
                                                    // the reply gets no name.
                                                    for (int i = 0; i < list1.size() && i < mList.size(); i++) {
                                                        if (list1.get(i).equals(path) && mList.get(i).isEmpty()) {
                                                            mList.set(i, userImgModelBasicModel.getData().getName());
                                                            break;
                                                        }
                                                    }

                                                }
                                            });
                                }


                                // The tile is filled at once, before the upload finishes. For
                                // example, list1 [""] with curPicPosition 0 becomes [p], then
                                // [p,""] because its size is under 3. mList [""] grows to ["",""],
                                // and slot 0 receives the server name later.
                                list1.set(curPicPosition, file.getPath());
                                if (list1.size() < 3) {
                                    list1.add("");
                                }
                                if (mList.size() < list1.size()) {
                                    mList.add("");
                                }

                                adapter1.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure changes neither list, so the tile stays
                                // empty and can be tried again.
                                Log.v("图片压缩", "失败" + e.getMessage());
                                toast("图片压缩失败，请重新选择");
                            }
                        }).launch();
            }
        }
    }

    /**
     * list2 holds the selected label texts; curPicPosition is the photo slot the next compressed
     * picture fills.
     */
    List<String> list2;
    List<String> list3;
    int curPicPosition;
    /**
     * Server-side image names, parallel to list1 by index; "" marks a slot with no uploaded name
     * yet.
     */
    private List<String> mList;

    private void submit() {
        Map<String, RequestBody> map = new HashMap<>();
        float starMark = starBar.getStarMark();
        // A zero score prints as "0.0", so an unrated star bar stops here before the text is
        // checked.
        if ("0.0".equals(starMark + "")) {
            toast("请给老师打分");
            return;
        }
        String content = etEv.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入对老师的评价");
            return;
        }
        // Every field is sent as a multipart part: session identity, score, order, photos, text,
        // labels and anonymity.
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("score", toRequestBody(starMark + ""));
        map.put("order", toRequestBody(order));
        // Only uploaded names are sent. For example, mList [n1,"",""] becomes "n1".
        map.put("evaluate_img", toRequestBody(listToString(mList)));
        map.put("evaluate", toRequestBody(content));
        // Selected labels are joined with commas, e.g. ["a","b"] becomes "a,b".
        map.put("evaluate_label", toRequestBody(StringUtil.join(list2, ",")));
        map.put("is_conceal", toRequestBody(tvAnonymous.isSelected() ? "1" : "0"));
        getHttpService().orderPl(map)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>(this) {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // The screen closes only after the server reply reaches onDoNext.
                        finish();
                    }
                });
    }

    /**
     * Sends an organization rating. The three known label texts are sent as codes
     * "1" to "3". Any other label is sent as its text.
     */
    public void organ_pl_add() {
        // Mapping works on a copy, so this.list2, which drives the label highlighting, keeps its
        // texts. For example, ["教学质量好","x"] is sent as "2,x".
        List<String> list2 = new ArrayList<>(this.list2);
        for (int i = 0; i < list2.size(); i++) {
            if (TextUtils.equals(list2.get(i), "绿化很好")) {
                list2.set(i, "1");
            } else if (TextUtils.equals(list2.get(i), "教学质量好")) {
                list2.set(i, "2");
            } else if (TextUtils.equals(list2.get(i), "学习氛围好")) {
                list2.set(i, "3");
            }
        }
        // The same zero-score and empty-text checks as submit; organization ratings carry no
        // photos and no anonymity flag.
        float starMark = starBar.getStarMark();
        if ("0.0".equals(starMark + "")) {
            toast("请给机构打分");
            return;
        }
        String content = etEv.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入对机构的评价");
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("og_id", toRequestBody(organ_id));
        map.put("content", toRequestBody(content));
        // String.valueOf gives the same text as the concatenation used in submit, e.g. "4.0".
        map.put("score", toRequestBody(String.valueOf(starMark)));
        map.put("label", toRequestBody(StringUtil.join(list2, ",")));
        getHttpService().organ_pl_add(map)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>(this) {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        finish();
                    }
                });
    }

    /**
     * Joins the non-empty items with commas and skips null and "" entries. For example,
     * ["a","","b"] gives "a,b", a list with only empty entries gives "", and a null list gives
     * null.
     */
    private String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        boolean hasItem = false;
        for (String item : list) {
            if (!TextUtils.isEmpty(item)) {
                if (hasItem) {
                    builder.append(",");
                } else {
                    hasItem = true;
                }
                builder.append(item);
            }

        }
        return builder.toString();
    }
}
