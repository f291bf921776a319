/*
 * Hosts the chat library's conversation list fragment in one frame, with its title hidden, and
 * sets up the status bar. onCreate publishes the instance through a static field that onDestroy
 * clears again.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.util.ResourceUtils;
import com.yuntongxun.plugin.im.ui.chatting.fragment.ConversationListFragment;

import crossoverone.statuslib.StatusUtil;

public class ConversationActivity extends BaseActivity {


    /**
     * onDestroy nulls this only while it still points at the instance being destroyed, so an older
     * screen closing after a newer one opened leaves the newer reference in place.
     */
    public static ConversationActivity conversationActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        conversationActivity = this;
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_show_title", false);
        Fragment message = Fragment.instantiate(this, ConversationListFragment.class.getName(), bundle);
        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a second list in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.convert_frame, message).commit();
        }

        /** 改变状态栏文字及图标颜色 为黑色*/
        changeStatusBarTextImgColor(true);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, ResourceUtils.getResourceColor(R.color.transparent), null);
        StatusUtil.setSystemStatus(this, true, this.isBlackStatus());// 第三个参数即为状态栏黑色字体和图标开关
    }

    @Override
    protected void onDestroy() {
        if (conversationActivity == this) {
            conversationActivity = null;
        }
        super.onDestroy();
    }

    /**
     * setSystemUiVisibility replaces every flag at once, so passing false resets them all to zero
     * rather than clearing only the light-status bit.
     */
    public void changeStatusBarTextImgColor(boolean isBlack) {
        if (isBlack) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
