/*
 * Drives the chat screens against the local test server. ChatShopUsers registers accounts and
 * switches the logged-in user, chat() opens ChatActivity for a peer, and say() types and sends a
 * line. One test sends as one user, then logs in as the other and expects the message waiting
 * unread. Another sends to two peers and expects ConversationActivity to list the newest first and
 * open the right chat. The main looper is idled after each step so posted callbacks run before
 * views are read.
 */
package com.alvebex.yunshisheng.emclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.ChatShopUsers;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    private static ChatActivity chat(String phone, String name) {
        // Builds ChatActivity with chatType 1, the peer's name as toName, the peer's phone as
        // userId, and empty avatar strings.
        return Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("toName", name).putExtra("toImg", "").putExtra("userImg", "")
                .putExtra("userId", phone)).setup().get();
    }

    private static void say(ChatActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        TestHost.click(screen.findViewById(R.id.tv_send));
        // Advancing the main looper by one second lets delayed work from the send run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String row(RecyclerView rv, int i, int id) {
        // The list is measured and laid out by hand so view holders exist; without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsTextAndTheOtherSideReceivesIt() {
        ChatShopUsers.user("13700000001", "小李", "1");
        ChatShopUsers.user("13700000002", "王老师", "2");
        ChatShopUsers.login("13700000001");
        shadowOf(Looper.getMainLooper()).idle();
        ChatActivity screen = chat("13700000002", "王老师");
        say(screen, "老师好");
        RecyclerView rv = screen.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("老师好", row(rv, 0, R.id.tv_content));
        // The input box must be emptied after the send.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());

        // After switching to the receiver's account and idling, the message must sit in the
        // conversation keyed by the sender's phone, as received and unread.
        ChatShopUsers.login("13700000002");
        shadowOf(Looper.getMainLooper()).idle();
        EMMessage got = EMClient.getInstance().chatManager().getConversation("13700000001").getLastMessage();
        assertEquals(EMMessage.Direct.RECEIVE, got.direct());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("13700000001").getUnreadMsgCount());
    }

    @Test
    public void conversationsNewestFirstAndARowOpensTheChat() {
        ChatShopUsers.user("13700000003", "小张", "1");
        ChatShopUsers.user("13700000004", "赵老师", "2");
        ChatShopUsers.user("13700000005", "钱老师", "1");
        ChatShopUsers.login("13700000003");
        shadowOf(Looper.getMainLooper()).idle();
        say(chat("13700000004", "赵老师"), "第一条");
        // This message is sent second, so the 钱老师 conversation is the newer one and must head the
        // list.
        say(chat("13700000005", "钱老师"), "第二条");

        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // The list fills asynchronously, so layout and row order are polled until both rows are
        // present, newest first.
        TestHost.await(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            return rv.getAdapter().getItemCount() == 2 && "钱老师".equals(row(rv, 0, R.id.tv_name)) && "赵老师".equals(row(rv, 1, R.id.tv_name));
        });
        assertEquals("第二条", row(rv, 0, R.id.tv_last));

        // Tapping row 1, the older chat, must start ChatActivity with that peer's phone and name
        // as extras.
        TestHost.click(rv.findViewHolderForAdapterPosition(1).itemView);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("13700000004", open.getStringExtra("userId"));
        assertEquals("赵老师", open.getStringExtra("toName"));
    }

    @Test
    public void theSecondKitsConversationListOpens() {
        com.alvebex.yunshisheng.mine.fragment.ConversationActivity screen =
                Robolectric.buildActivity(com.alvebex.yunshisheng.mine.fragment.ConversationActivity.class).setup().get();
        // The empty-state TextView is the first child of the first child of convert_frame; with no
        // conversations it must read 暂无会话.
        TextView empty = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.convert_frame)).getChildAt(0)).getChildAt(0);
        assertEquals("暂无会话", empty.getText().toString());
    }
}
