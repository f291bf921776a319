/*
 * Shows one chat conversation with a single peer through the EMClient SDK and sends plain text to
 * that peer. onCreate reads the peer id, name and both avatars from the extras and sets up the
 * list. refresh() then reloads the whole conversation, marks it read and scrolls to the newest
 * message; it runs on every resume and after every send. Each row puts the matching avatar on the
 * sender's side and aligns the text the same way.
 */
package com.alvebex.yunshisheng.emclient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 单聊：extras userId(对方账号，即手机号)、toName、toImg(对方头像)、userImg(自己头像)
 */
public class ChatActivity extends BaseActivity {
    RecyclerView rv;
    EditText etContent;
    BaseQuickAdapter<EMMessage, BaseViewHolder> adapter;
    String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The peer id names the conversation, is the recipient of sent messages, and is the title
        // when toName is empty.
        userId = getIntent().getStringExtra("userId");
        String toName = getIntent().getStringExtra("toName");
        String toImg = getIntent().getStringExtra("toImg");
        String userImg = getIntent().getStringExtra("userImg");
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(TextUtils.isEmpty(toName) ? userId : toName);
        etContent = findViewById(R.id.et_content);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.list_item_chat) {
            @Override
            protected void convert(BaseViewHolder helper, EMMessage item) {
                // Sent messages show the user's own avatar on the right and end-aligned text;
                // received ones show the peer's avatar on the left and start-aligned text.
                boolean send = item.direct() == EMMessage.Direct.SEND;
                ImageView left = helper.getView(R.id.iv_left);
                ImageView right = helper.getView(R.id.iv_right);
                // INVISIBLE rather than GONE, so the unused avatar keeps its space and rows line
                // up.
                left.setVisibility(send ? View.INVISIBLE : View.VISIBLE);
                right.setVisibility(send ? View.VISIBLE : View.INVISIBLE);
                GlideUtils.loadUserHeadNormal(send ? userImg : toImg, send ? right : left);
                TextView content = helper.getView(R.id.tv_content);
                content.setGravity(send ? Gravity.END : Gravity.START);
                content.setText(((EMTextMessageBody) item.getBody()).getMessage());
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void send() {
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // With no chat user logged in, nothing is sent and the typed text is kept.
        if (EMClient.getInstance().getCurrentUser() == null) {
            toast("聊天服务未登录，请重新登录");
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, userId));
        // The input is cleared and the list reloaded right after the message is handed to the SDK,
        // without waiting for a send result.
        etContent.setText("");
        refresh();
    }

    private void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // When the SDK has no conversation for this id, the list is left as it is.
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        // Replaces all rows each time rather than appending.
        adapter.setNewData(conversation.getAllMessages());
        // Guarded so an empty list is never scrolled; with 5 messages this scrolls to position 4.
        if (adapter.getItemCount() > 0) {
            rv.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
