/*
 * Shows the message center screen: the base activity hosts the fragment named by onInitFragment.
 * The title bar gets a blue "聊天消息" action that opens the conversation list. Nothing more is done
 * once the fragment has loaded.
 */
package com.alvebex.yunshisheng.mine;

import android.graphics.Color;
import android.view.View;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.emclient.ConversationActivity;
import com.alvebex.yunshisheng.mine.fragment.MessageCenterFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class MessageCenterActivity extends BaseActivityWithFragment<MessageCenterFragment> {
    @Override
    public void onInitTitleBar(TitleBar tb) {
        tb.setTitle("消息中心");
        tb.setRightText("聊天消息");
        // Colour of the right-hand action text only; the title keeps its default style.
        tb.setRightTextColor(Color.parseColor("#2980FF"));
        tb.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(ConversationActivity.class);
            }
        });
    }

    @Override
    public void onFragmentLoadEnd(MessageCenterFragment fragment) {
    }

    @Override
    public Class<MessageCenterFragment> onInitFragment() {
        return MessageCenterFragment.class;
    }
}
