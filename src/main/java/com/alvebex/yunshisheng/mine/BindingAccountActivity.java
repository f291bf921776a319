/*
 * Lets the user register a withdrawal account by choosing one of two payment types, entering an
 * account number and the holder's name, and submitting them. A two-option dialog sets the type
 * label and a hint line. The submit button validates both inputs, maps the label to a type code
 * and sends a multipart request together with the stored token, phone and role. On a "200"
 * response code the screen closes, and the server message is shown in every case.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.dialog.ChooseSexDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 绑定三方账号
 *
 */

public class BindingAccountActivity extends BaseActivity {
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_account)
    EditText tvAccount;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.bt_binding_account)
    Button btBindingAccount;
    @BindView(R.id.ll_binding_account)
    LinearLayout llBindingAccount;
    @BindView(R.id.tv44)
    TextView tv44;
    /**
     * Built once in onCreate with one listener per option. Each listener writes that option's name
     * into tvCardNumber and the text_withdraw format into tv44, then dismisses the dialog.
     */
    private ChooseSexDialog chooseSexDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_account);
        ButterKnife.bind(this);
        chooseSexDialog = new ChooseSexDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCardNumber.setText("支付宝");
                tv44.setText(getString(R.string.text_withdraw,"支付宝"));
                chooseSexDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCardNumber.setText("微信");
                tv44.setText(getString(R.string.text_withdraw,"微信"));
                chooseSexDialog.dismiss();
            }
        });
        chooseSexDialog.setContent("选择支付","支付宝","微信");
    }


    @OnClick({R.id.bt_binding_account, R.id.ll_binding_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_binding_account:
                chooseSexDialog.show();
                break;
            case R.id.bt_binding_account:
                // The empty checks run on the raw text, so input made only of whitespace passes
                // them.
                if (TextUtils.isEmpty(tvAccount.getText().toString())) {
                    toast("请输入支付宝或银行卡账号");
                    return;
                }
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    toast("请输入对应的姓名");
                    return;
                }
                // The type code comes from the displayed label: "1" when the trimmed tvCardNumber
                // text equals the first option's name, and "2" for any other label.
                bindingAccount("支付宝".equals(tvCardNumber.getText().toString().trim())?"1":"2"
                        ,tvAccount.getText().toString(),tvName.getText().toString());
                break;
        }
    }

    private void bindingAccount(String type, String account, String name) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role",toRequestBody(WanLHApp.get().getRole()));
        map.put("type", toRequestBody(type));
        map.put("account", toRequestBody(account));
        map.put("name", toRequestBody(name));
        getHttpService().myAddMoneyAccount(map)
                .compose(apply())
                .subscribe(model -> {
                    if ("200".equals(model.getCode())){
                        finish();
                    }
                    toast(model.getMessage());
                }, throwable -> Log.e("BindingAccountActivity", "Could not bind withdrawal account", throwable));
    }
}
