/*
 * Receives the intents WeChat delivers, on first launch or as a new intent, and hands each to an
 * IWXAPI that dispatches it to onReq or onResp before the screen closes. Only a successful sign-in
 * answer is passed on, as a broadcast carrying its code.
 */
package com.alvebex.yunshisheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvebex.yunshisheng.login.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity that WeChat opens with its answer: a sign-in answer's code goes to LoginActivity
 * by its broadcast {@link LoginActivity#WX_ACTION}.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches the one being handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Reuses LoginActivity's API object when one exists; otherwise it creates one with no app
        // id.
        IWXAPI api = LoginActivity.mWxApi != null ? LoginActivity.mWxApi : WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // setPackage limits delivery to receivers in this app; failed or non-auth answers send
            // nothing.
            sendBroadcast(new Intent(LoginActivity.WX_ACTION).setPackage(getPackageName()).putExtra("code", ((SendAuth.Resp) resp).code));
        }
    }
}
