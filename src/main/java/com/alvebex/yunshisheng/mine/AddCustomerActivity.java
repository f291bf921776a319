/*
 * Shows customer-service contact details and lets the user copy one of them. onCreate sets the
 * layout, wires the copy and confirm buttons, then calls aboutContacts. That method fetches the
 * contacts model and fills in the phone text, the QR code image and the wx text. The wx value is
 * also kept in text, which the copy button puts on the clipboard.
 */
package com.alvebex.yunshisheng.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.CustomModel;
import com.alvebex.yunshisheng.util.GlideUtils;

/**
 * 联系客服
 *
 */

public class AddCustomerActivity extends BaseActivity {

    /**
     * Holds the last wx value received; it stays null until aboutContacts has delivered a
     * response.
     */
    private String text;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcustomer);

        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager =
                        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(text);
                Toast.makeText(AddCustomerActivity.this, "复制成功", Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aboutContacts();
    }

    public void aboutContacts(){
        getHttpService().aboutContacts()
                .compose(apply())
                .subscribe(new BaseSubscriber< BasicModel<CustomModel>>() {
                    @Override
                    protected void onDoNext(BasicModel<CustomModel> model) {
                        // The phone number gets a fixed label prefix before display, and the QR
                        // image is loaded center-cropped into weixin_customer.
                        setText(R.id.tv_phone,"客服电话:"+model.getData().getMobile());
                        GlideUtils.loadImageCenterCrop(model.getData().getQrcode(),(ImageView) findViewById(R.id.weixin_customer));
                        setText(R.id.tv_wx,model.getData().getWx());
                        text = model.getData().getWx();

                    }
                });
    }
}
