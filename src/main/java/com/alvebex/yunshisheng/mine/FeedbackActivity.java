package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("意见反馈");
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = getTextStr(R.id.et_content);
            if (TextUtils.isEmpty(content)) {
                toast("请输入反馈内容");
                return;
            }
            getHttpService().userFeedback(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), content)
                    .compose(this.<BasicModel>apply())
                    .subscribe(new BaseSubscriber<BasicModel>(this) {
                        @Override
                        protected void onDoNext(BasicModel model) {
                            toast(model.getMessage());
                            finish();
                        }
                    });
        });
    }
}
