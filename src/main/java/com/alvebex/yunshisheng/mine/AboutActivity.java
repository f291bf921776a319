/*
 * Shows server-provided "about" HTML in a WebView once the screen is created. The request runs
 * through the base activity's HTTP service and the apply() transformer. On success, non-empty
 * content is passed through getNewContent and loaded as HTML.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.common.http.HttpService;
import com.alvebex.yunshisheng.model.BasicModel;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // The fetch starts only after ButterKnife.bind, because the response handler uses webView.
        getAbout();
    }

    private void getAbout() {
        // The argument "2" is passed to about() unchanged and selects what the server returns.
        getHttpService().about("2")
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<String>>() {
                    @Override
                    protected void onDoNext(BasicModel<String> model) {
                        // TextUtils.isEmpty is true for null as well as for "", so either leaves
                        // the WebView blank. The base URL HttpService.IP lets relative links in
                        // the HTML resolve against the server.
                        if (!TextUtils.isEmpty(model.getData()))
                            webView.loadDataWithBaseURL(HttpService.IP, getNewContent(model.getData()), "text/html", "UTF-8", null);
                    }
                });
    }
}
