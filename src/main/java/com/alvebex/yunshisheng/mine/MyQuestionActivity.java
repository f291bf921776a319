/*
 * Shows the user's questions by hosting a single AnswerOnlineFragment through
 * BaseActivityWithFragment, with the title "我的提问".
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.find.AnswerOnlineFragment;
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * 我的提问
 */
public class MyQuestionActivity extends BaseActivityWithFragment<AnswerOnlineFragment> {
    @Override
    public void onInitTitleBar(TitleBar bar) {
        bar.setTitle("我的提问");
    }

    @Override
    public Class<AnswerOnlineFragment> onInitFragment() {
        return AnswerOnlineFragment.class;
    }

    @Override
    public Bundle onGetArgument() {
        // Passes position 0 as the fragment's argument, under the same "position" key that the
        // pager screens use to mark a tab.
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        return bundle;
    }

    @Override
    public void onFragmentLoadEnd(AnswerOnlineFragment fragment) {

    }
}
