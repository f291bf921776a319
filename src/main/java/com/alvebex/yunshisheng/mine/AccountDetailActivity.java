/*
 * Edits a withdrawal account of one of two types, shown by the labels "支付宝" and "微信". Intent
 * extras fill the form, and a two-option dialog lets the user switch the type. On submit, both
 * text fields are checked, then the token, phone, role, account, type, name and account_id are
 * posted. The screen closes only when the server answers code "200".
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.ChooseSexDialog;
import com.alvebex.yunshisheng.model.BasicModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AccountDetailActivity extends BaseActivity {
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.ll_binding_account)
    LinearLayout llBindingAccount;
    @BindView(R.id.tv_account)
    EditText tvAccount;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.bt_binding_account)
    Button btBindingAccount;
    @BindView(R.id.tv44)
    TextView tv44;

    /**
     * A ChooseSexDialog reused as a two-option picker. Each of its two listeners sets the type
     * label and the withdraw hint, then dismisses the dialog.
     */
    private ChooseSexDialog chooseSexDialog;
    private String type;
    private String account;
    private String name;
    private String account_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Absent extras come back as null. The type "1" selects "支付宝", and any other value, null
        // included, selects "微信".
        type = intent.getStringExtra("type");
        account = intent.getStringExtra("account");
        name = intent.getStringExtra("name");
        account_id = intent.getStringExtra("account_id");

        tvCardNumber.setText("1".equals(type) ? "支付宝" : "微信");
        tvAccount.setText(account);
        tvName.setText(name);
        // tv44 is formatted from text_withdraw with the same label, so the hint always names the
        // type shown in tvCardNumber.
        tv44.setText(getString(R.string.text_withdraw, "1".equals(type) ? "支付宝" : "微信"));
        // The dialog is built after the views are bound, because its listeners write to
        // tvCardNumber and tv44.
        chooseSexDialog = new ChooseSexDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCardNumber.setText("支付宝");
                tv44.setText(getString(R.string.text_withdraw, "支付宝"));
                chooseSexDialog.dismiss();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCardNumber.setText("微信");
                tv44.setText(getString(R.string.text_withdraw, "微信"));
                chooseSexDialog.dismiss();

            }
        });
        chooseSexDialog.setContent("选择支付", "支付宝", "微信");
    }

    @OnClick({R.id.bt_binding_account, R.id.ll_binding_account})
    public void onViewClicked(View view) {
        // One handler serves both bound views, chosen by id: the button submits and the row opens
        // the type picker.
        switch (view.getId()) {
            case R.id.bt_binding_account:
                myEditMoneyAccount();
                break;
            case R.id.ll_binding_account:
                chooseSexDialog.show();
                break;
        }
    }

    public void myEditMoneyAccount() {

        // The checks run on trimmed text and in order, account before name. The first empty field
        // shows a toast and stops the submit.
        if (TextUtils.isEmpty(tvAccount.getText().toString().trim())) {
            toast("请输入支付宝和微信账号");
            return;
        }

        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            toast("请输入对应的姓名");
            return;
        }
        Map<String, RequestBody> params = new HashMap<>();
        params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        params.put("role", toRequestBody(WanLHApp.get().getRole()));
        params.put("account", toRequestBody(tvAccount.getText().toString().trim()));
        // The type sent is derived from the label on screen, not from the intent extra, so a
        // choice made in the dialog takes effect. "支付宝" gives "1" and anything else gives "2". For
        // example, an intent type of "3" is shown as "微信" and sent as "2".
        params.put("type", toRequestBody("支付宝".equals(tvCardNumber.getText().toString().trim()) ? "1" : "2"));
        params.put("name", toRequestBody(tvName.getText().toString().trim()));
        // account_id comes unchanged from the intent extra read in onCreate.
        params.put("account_id", toRequestBody(account_id));
        getHttpService().myEditMoneyAccount(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        // Only code "200" closes the screen. The server's message is shown as a
                        // toast for every code.
                        if ("200".equals(model.getCode())) {
                            finish();
                        }
                        toast(model.getMessage());
                    }
                });

    }
}
