/*
 * Shows one message, fetched by the id passed in the "id" intent extra. onCreate reads the id and
 * calls message_info with the user's token, phone and role. The reply's content fills the text
 * view. When the message type is "3", a blue "点击查看" link is added to the text, and tapping the
 * text opens the related article in the web view screen.
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MessageDEtailModel;

import java.util.HashMap;
import java.util.Map;

//消息详情的页面
public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.activity_message_detail_content_tv)
    TextView contentTv;
    String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        // The extra is null if the caller did not pass it, and that null is then sent as the id.
        id = getIntent().getStringExtra("id");
        messageDetail(id);
    }

    private void messageDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("TOKEN", WanLHApp.get().getTOKEN());
        params.put("phone", WanLHApp.get().getPhone());
        params.put("role", WanLHApp.get().getRole());
        params.put("id", id);
        getHttpService().message_info(params).compose(this.<BasicModel<MessageDEtailModel>>apply())
                .subscribe(new BaseSubscriber<BasicModel<MessageDEtailModel>>() {
                    @Override
                    protected void onDoNext(final BasicModel<MessageDEtailModel> messageDEtailModel) {
                        // Plain text is set first; type "3" overwrites it with the HTML version
                        // below.
                        contentTv.setText(messageDEtailModel.getData().getContent());
                        if (TextUtils.equals(messageDEtailModel.getData().getMssage_type(), "3")) {
                            // The link text is appended as an HTML font tag, so the content is
                            // parsed as HTML as well.
                            contentTv.setText(Html.fromHtml(messageDEtailModel.getData().getContent() + "<font color = '#389BF0'>点击查看</font>"));
                            contentTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The article is opened by the message's mid, passed as both
                                    // "id" and "mid", together with the ARTICLE_DETAILS tag.
                                    startActivity(new Intent(MessageDetailActivity.this, WebViewDetailActivity.class)
                                            .putExtra("tag", "ARTICLE_DETAILS")
                                            .putExtra("id", messageDEtailModel.getData().getMid())
                                            .putExtra("mid", messageDEtailModel.getData().getMid()));
                                }
                            });
                        }
                    }
                });
    }
}
