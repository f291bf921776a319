/*
 * Shows a web view under a title bar whose text is the title extra from the caller, set in
 * onCreate right after the views are bound.
 */
package com.alvebex.yunshisheng.mine.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.view.TitleBar;

public class ReturnHelpActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_help);
        ButterKnife.bind(this);
        // The title is the name of the row tapped in QuestionAttentionActivity.
        titleBar.setTitle(getIntent().getStringExtra("title"));
    }

    private void initData(){

    }
}
