/*
 * Shows the "about us" page. It sets a fixed title and fetches HTML through the overload of
 * about() that takes no argument. The response data goes through getNewContent and is loaded into
 * the WebView with the server address as base URL. The screen uses the activity_return_help
 * layout, so titleBar and web_view must exist in that layout.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.common.http.HttpService;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.view.TitleBar;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_help);
        ButterKnife.bind(this);
        titleBar.setTitle("关于示例应用");
        initData();

    }

    private void initData() {
        // This is a different about() overload from the one AboutActivity calls with "2". The type
        // witness on apply() fixes the stream type for the subscriber.
        getHttpService().about()
                .compose(this.<BasicModel<String>>apply())
                .subscribe(new BaseSubscriber<BasicModel<String>>() {
                    @Override
                    protected void onDoNext(BasicModel<String> model) {

                        // The response data is passed to getNewContent without any empty check.
                        webView.loadDataWithBaseURL(HttpService.IP, getNewContent(model.getData()), "text/html", "UTF-8", null);

                    }
                });
    }
}
