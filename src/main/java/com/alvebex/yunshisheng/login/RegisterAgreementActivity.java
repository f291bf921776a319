/*
 * Shows the user agreement or the privacy policy in a WebView. The "type" extra chooses the title:
 * "0" gives the agreement, and anything else, including null, gives the privacy policy. The same
 * extra is passed to the agreement request, and the returned data is rendered as HTML.
 */
package com.alvebex.yunshisheng.login;

import android.app.Activity;
import android.content.Intent;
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
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * 用户协议、隐私政策
 */
public class RegisterAgreementActivity extends BaseActivity {

  @BindView(R.id.tv_content)
  WebView contentWv;
  @BindView(R.id.titleBar)
  TitleBar  titleBar;
  private String type;

  /**
   * Launch helper; RegisterActivity builds the same intent inline, with type "0".
   */
  public static void startActivity(Activity context, String type) {
    Intent intent = new Intent(context, RegisterAgreementActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_agreement);
    ButterKnife.bind(this);
    type = getIntent().getStringExtra("type");
    // The request starts before the title is set; the content arrives asynchronously whichever
    // order is used.
    getAgreement();
    if (TextUtils.equals(type, "0")) {
      titleBar.setTitle("用户协议");
    } else {
      titleBar.setTitle("隐私政策");
    }
  }

  private void getAgreement() {
    getHttpService().agreement(type)
        .compose(RegisterAgreementActivity.this.<BasicModel>apply())
        .subscribe(new BaseSubscriber<BasicModel>() {
          @Override
          protected void onDoNext(BasicModel model) {
            // The data is converted to a string and skipped when it is empty. Otherwise
            // getNewContent reworks it, and it loads with HttpService.IP as the base URL, so
            // relative links and images resolve against that server.
            if (!TextUtils.isEmpty(model.getData().toString())) {
              contentWv.loadDataWithBaseURL(HttpService.IP, getNewContent(model.getData().toString()), "text/html", "UTF-8", null);
            }
          }
        });
  }
}
