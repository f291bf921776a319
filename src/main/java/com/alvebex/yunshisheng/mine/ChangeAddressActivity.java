/*
 * Edits the street part of the user's address. The title bar's right-hand view acts as the save
 * button. When the trimmed input is non-empty, it sends the token, phone, role and new address to
 * the profile-edit endpoint. On success it posts the entered text through EventBus in a
 * MessageWrap and closes, and AddressActivity's handler uses that message to refresh its displayed
 * address.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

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

public class ChangeAddressActivity extends BaseActivity {
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tb_save)
    TitleBar tbSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        ButterKnife.bind(this);
        tbSave.findViewById(R.id.tv_right).setOnClickListener(view -> {
            // Trimming applies only to this check; the untrimmed text is what gets sent and
            // posted, so surrounding spaces reach both the server and the listener.
            if (!TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                Map<String, RequestBody> params = new HashMap<>();
                params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
                params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
                params.put("role", toRequestBody(WanLHApp.get().getRole()));
                params.put("addr", toRequestBody(etAddress.getText().toString()));

                getHttpService().editMy(params)
                        .compose(apply())
                        .subscribe(new BaseSubscriber<BasicModel>() {
                            @Override
                            protected void onDoNext(BasicModel model) {
                                toast("保存成功");
                                // The message carries the address in message1, which
                                // AddressActivity appends after the cached province, city and
                                // area.
                                MessageWrap messageWrap = MessageWrap.getInstance();
                                messageWrap.setMessage1(etAddress.getText().toString());
                                EventBus.getDefault().post(messageWrap);
                                finish();
                            }
                        });
            }else {
                toast("请输入详细地址");
            }
        });
    }
}
