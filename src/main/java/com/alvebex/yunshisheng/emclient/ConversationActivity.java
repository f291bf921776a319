/*
 * Lists every chat conversation held by the EMClient SDK, newest first, and opens ChatActivity for
 * the one tapped. onResume rebuilds and sorts the list each time. It then fetches the profile for
 * each conversation id not yet in users through the center request, and redraws the list as each
 * one arrives. Rows show the cached nickname and avatar when known and the bare id otherwise, with
 * the last message and an unread count. The cache lives as long as the activity.
 */
package com.alvebex.yunshisheng.emclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息：会话列表(最新的在前)，对方昵称和头像由 center(手机号) 取得，点击进入单聊
 */
public class ConversationActivity extends BaseActivity {
    BaseQuickAdapter<EMConversation, BaseViewHolder> adapter;
    /**
     * Profile cache keyed by conversation id; it is filled only from center responses and read by
     * both row binding and the click handler, all on the main thread because apply() delivers
     * there.
     */
    final Map<String, ConversationListUserInfo> users = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("聊天消息");
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(R.layout.list_item_conversation) {
            @Override
            protected void convert(BaseViewHolder helper, EMConversation item) {
                ConversationListUserInfo user = users.get(item.conversationId());
                // Until the profile arrives, the id itself is shown and the avatar is loaded with
                // null.
                helper.setText(R.id.tv_name, user == null ? item.conversationId() : user.getNickname());
                GlideUtils.loadUserHeadNormal(user == null ? null : user.getHead_pic(), (ImageView) helper.getView(R.id.iv_avatar));
                EMMessage last = item.getLastMessage();
                helper.setText(R.id.tv_last, last == null ? "" : ((EMTextMessageBody) last.getBody()).getMessage());
                int unread = item.getUnreadMsgCount();
                // The count label is hidden at zero; with 3 unread messages it shows "3".
                helper.setText(R.id.tv_unread, String.valueOf(unread));
                helper.getView(R.id.tv_unread).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            // Passes the peer's name, resolved avatar URL and the user's own avatar, which
            // ChatActivity reads as toName, toImg and userImg.
            String id = adapter.getItem(position).conversationId();
            ConversationListUserInfo user = users.get(id);
            startActivity(new Intent(this, ChatActivity.class)
                    .putExtra("chatType", 1)
                    .putExtra("toName", user == null ? id : user.getNickname())
                    .putExtra("toImg", user == null ? null : GlideUtils.resolveUrl(user.getHead_pic()))
                    .putExtra("userImg", WanLHApp.get().getHead_pic())
                    .putExtra("userId", id));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copied into a new list so that sorting doesn't touch the SDK's map.
        List<EMConversation> list = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        // Comparing b before a sorts by descending time: a conversation last active at 2000 comes
        // before one at 1000.
        Collections.sort(list, (a, b) -> Long.compare(time(b), time(a)));
        adapter.setNewData(list);
        // Toasts on every resume while there are no conversations.
        if (adapter.getData().isEmpty()) {
            toast("暂无聊天消息");
        }
        for (EMConversation c : adapter.getData()) {
            String id = c.conversationId();
            // An id already cached is not requested again; one whose request failed or returned no
            // data is tried again on the next resume.
            if (!users.containsKey(id)) {
                // The no-arg subscriber shows no loading dialog, and a failure code only toasts
                // the server's message.
                getHttpService().center(id).compose(this.<BasicModel<ConversationListUserInfo>>apply())
                        .subscribe(new BaseSubscriber<BasicModel<ConversationListUserInfo>>() {
                            @Override
                            protected void onDoNext(BasicModel<ConversationListUserInfo> model) {
                                // A successful response with null data is ignored, so the row
                                // keeps showing the id.
                                if (model.getData() != null) {
                                    users.put(id, model.getData());
                                    // The whole list is redrawn for each profile that arrives.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        }
    }

    private static long time(EMConversation c) {
        // A conversation with no last message counts as time 0, so it sorts to the end.
        return c.getLastMessage() == null ? 0 : c.getLastMessage().getMsgTime();
    }
}
