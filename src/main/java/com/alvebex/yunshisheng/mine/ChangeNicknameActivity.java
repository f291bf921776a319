/*
 * Edits the user's nickname. A delete icon clears the input, and the title bar's right-hand view
 * saves it. Non-empty input is sent with the stored token, phone and role to the same profile-edit
 * endpoint the address screen uses. On success the new nickname is posted through EventBus in a
 * MessageWrap before the screen closes.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MessageWrap;
import com.alvebex.yunshisheng.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ChangeNicknameActivity extends BaseActivity {
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tb_save)
    TitleBar tbSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        ivDelete.setOnClickListener(view -> etNickname.setText(""));
        tbSave.findViewById(R.id.tv_right).setOnClickListener(view -> {
            // Unlike the address screen, this check does not trim the input, so a nickname made
            // only of spaces is accepted and sent.
            if (!TextUtils.isEmpty(etNickname.getText().toString())) {
                Map<String, RequestBody> params = new HashMap<>();
                params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
                params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
                params.put("role", toRequestBody(WanLHApp.get().getRole()));
                params.put("nickname", toRequestBody(etNickname.getText().toString()));

                getHttpService().editMy(params)
                        .compose(apply())
                        .subscribe(new BaseSubscriber<BasicModel>() {
                            @Override
                            protected void onDoNext(BasicModel model) {
                                toast("保存成功");
                                MessageWrap messageWrap = MessageWrap.getInstance();
                                // The posted text is read from the field again after the request
                                // completes, so it reflects whatever the input holds at that
                                // moment.
                                messageWrap.setMessage1(etNickname.getText().toString());
                                EventBus.getDefault().post(messageWrap);
                                finish();
                            }
                        });
            }else {
                toast("请输入昵称");
            }
        });
    }

}
