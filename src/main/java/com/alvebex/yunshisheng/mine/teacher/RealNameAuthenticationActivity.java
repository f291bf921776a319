/*
 * Runs the real-name verification screen. Tapping one of three picture areas opens a single-image
 * picker with that area's index as the request code. The chosen file is uploaded, and the returned
 * server name is stored in imgs while the picture is shown. Tapping the submit text sends the
 * three names with the user's token, phone and role to updateReal, but only once all three slots
 * are filled. imgs is the state shared between the upload callbacks and the submit step.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.uploadUserImgModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证：身份证正面、反面、手持身份证三张照片，各自上传后提交 updateReal
 */
public class RealNameAuthenticationActivity extends BaseActivity {
    @BindView(R.id.activity_real_name_authentication_cl)
    ConstraintLayout authenticationCl;
    /**
     * Preview for index 0; imageView21 and imageView2100 show indexes 1 and 2.
     */
    @BindView(R.id.imageView210)
    ImageView imageView;
    @BindView(R.id.imageView21)
    ImageView imageView21;
    @BindView(R.id.imageView2100)
    ImageView imageView2100;
    @BindView(R.id.activity_real_name_authentication_two_cl)
    ConstraintLayout authenticationTwoCl;
    @BindView(R.id.activity_real_name_authentication_three_cl)
    ConstraintLayout authenticationThreeCl;
    @BindView(R.id.activity_real_name_authentication_tv)
    TextView authenticationTv;
    /** Server names of the uploaded pictures, indexed by request code 0 front, 1 back, 2 in hand. */
    final String[] imgs = new String[3];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        // ButterKnife.bind must follow setContentView, because it looks the annotated views up in
        // the inflated layout; it also attaches the @OnClick handler.
        ButterKnife.bind(this);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("实名认证");
    }

    @OnClick({R.id.activity_real_name_authentication_cl, R.id.activity_real_name_authentication_two_cl,
            R.id.activity_real_name_authentication_three_cl, R.id.activity_real_name_authentication_tv})
    public void onClick(View view) {
        if (view == authenticationTv) {
            realName();
            return;
        }
        // Any view other than the first two areas maps to 2, which here can only be the third
        // area. For example, a tap on activity_real_name_authentication_three_cl gives requestCode
        // 2.
        int requestCode = view == authenticationCl ? 0 : view == authenticationTwoCl ? 1 : 2;
        // Single select with maxNum(1) means at most one path comes back in the result list.
        ISNav.getInstance().toListActivity(this, new ISListConfig.Builder().multiSelect(false)
                .rememberSelected(false).needCamera(true).maxNum(1).title("图片").build(), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode < 3 keeps out results meant for other requests. Cancelled picks and missing
        // data are ignored, leaving that slot unchanged.
        if (requestCode < 3 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("result");
            if (paths != null && !paths.isEmpty()) {
                // Only the first path is used, which with maxNum(1) is the only one.
                uploadImg(requestCode, new File(paths.get(0)));
            }
        }
    }

    private void uploadImg(int index, File file) {
        // Sent as a multipart part named file, using the file's own name and a generic image type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        getHttpService().uploadImg(part).compose(this.<BasicModel<uploadUserImgModel>>apply())
                .subscribe(new BaseSubscriber<BasicModel<uploadUserImgModel>>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel<uploadUserImgModel> model) {
                        // The slot is filled only here, in onDoNext, so a slot stays null until an
                        // upload reaches this callback and realName keeps refusing until then.
                        // Picking the same area again overwrites the earlier name.
                        imgs[index] = model.getData().getName();
                        // Shows the local file, not the server copy, in the preview that matches
                        // the same index.
                        GlideUtils.loadImageFromFile(file, index == 0 ? imageView : index == 1 ? imageView21 : imageView2100);
                    }
                });
    }

    private void realName() {
        // All three names must be present; otherwise a toast asks for the photos and nothing is
        // sent.
        if (imgs[0] == null || imgs[1] == null || imgs[2] == null) {
            toast("请上传身份证正反面和手持身份证照片");
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        // Each value, including the user fields, is wrapped by toRequestBody and sent as a
        // separate part.
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("front_img", toRequestBody(imgs[0]));
        map.put("back_img", toRequestBody(imgs[1]));
        map.put("hand_img", toRequestBody(imgs[2]));
        getHttpService().updateReal(map).compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        toast(model.getMessage());
                        // The screen closes after showing the server's message.
                        finish();
                    }
                });
    }
}
