/*
 * Robolectric tests for the message centre, the new-user red packet, and the wallet's withdrawal
 * flow, run against the stub server. Each test logs in a fresh account with `Me.login`. It opens
 * screens with `open`, follows each launched screen through `next`, and waits on asynchronous
 * replies with `TestHost.await`. Results are checked on screen and in the stub store's tables
 * (messages, red_envelopes, money_accounts, money), filtered to the user's uid by `rows`.
 */
package com.alvebex.yunshisheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.mine.teacher.MyWithdrawDetaiActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class MessagesAndWalletTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * `setup()` takes the activity all the way to resumed and visible, so its first requests to
     * the server are already sent.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Each call consumes the next queued started intent, so two calls on one activity return its
     * launches in order. It asserts the target class and returns the intent so it can be passed to
     * `open`.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Empty when the user has no rows, so `get(0)` on it throws.
     */
    static List<Map<String, Object>> rows(String table, User u) {
        return TestHost.server().store().table(table).stream().filter(m -> u.id().equals(m.get("uid"))).collect(Collectors.toList());
    }

    /**
     * Waits instead of asserting at once because the toast often follows a server reply.
     */
    static void toast(String text) {
        TestHost.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesLeadToTheRedPacketWhichIsClaimedOnceIntoTheWallet() throws Exception {
        User u = Me.login(true, false, "1");
        MessageCenterActivity center = open(MessageCenterActivity.class, new Intent());
        TestHost.await(() -> Me.byText(root(center), "您收到一个新人红包，请在红包消息中领取") != null);
        // In view order the "红包消息" label must come directly before the "红包消息详情" entry.
        assertEquals("红包消息", Me.texts(root(center)).get(Me.texts(root(center)).indexOf("红包消息详情") - 1));
        // Loading the centre marks the user's first message read (status "1") on the server.
        TestHost.await(() -> "1".equals(rows("messages", u).get(0).get("status")));

        TestHost.click(Me.row(root(center), "您收到一个新人红包，请在红包消息中领取"));
        MessageDetailActivity detail = open(MessageDetailActivity.class, next(center, MessageDetailActivity.class));
        TestHost.await(() -> Me.byText(root(detail), "您收到一个新人红包，请在红包消息中领取") != null);

        // The second click is also on the centre, so `next` returns the launch after the detail
        // screen, the red-bag list.
        TestHost.click(Me.row(root(center), "红包消息详情"));
        RedBagActivity bag = open(RedBagActivity.class, next(center, RedBagActivity.class));
        TestHost.await(() -> Me.byText(root(bag), "红包未领取") != null);
        // Claiming shows a dialog with the amount and sets the envelope's status to "1".
        TestHost.click(Me.row(root(bag), "红包未领取"));
        TestHost.await(() -> Me.byText(root(bag), "红包已领取") != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("已获得5.00元", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", rows("red_envelopes", u).get(0).get("status"));
        d.dismiss();

        // The log size is taken first so that only requests after this point are checked. Tapping
        // a claimed packet must show a dialog and send no second `redEnvelopesCollar`.
        int sent = TestHost.server().log().size();
        TestHost.click(Me.row(root(bag), "红包已领取"));
        assertEquals("红包已领取", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertTrue(TestHost.server().log().subList(sent, TestHost.server().log().size()).stream().noneMatch(l -> l.contains("redEnvelopesCollar")));

        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        // `textView41` is the balance that withdrawals lower, while `textView40` keeps the total:
        // after withdrawing 3 of 5.0 the later test expects 2.0 and 5.0.
        TestHost.await(() -> "5.0".contentEquals(((TextView) wallet.findViewById(R.id.textView41)).getText()));
        assertEquals("5.0", ((TextView) wallet.findViewById(R.id.textView40)).getText().toString());
    }

    @Test
    public void aMessageAboutAnArticleOpensItsPage() throws Exception {
        User u = Me.login(true, false, "1");
        Map<String, Object> m = new java.util.HashMap<>();
        // The new id is one more than the largest numeric id in messages ("1" on an empty table),
        // stored as a string like the other ids.
        String id = String.valueOf(TestHost.server().store().table("messages").stream().mapToInt(r -> Integer.parseInt((String) r.get("id"))).max().orElse(0) + 1);
        m.put("id", id);
        m.put("uid", u.id());
        m.put("content", "你的文章收到了新评论");
        m.put("status", "0");
        // A message of type "3" with `mid` "42" must link to the article page for id 42.
        m.put("mssage_type", "3");
        m.put("mid", "42");
        m.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        TestHost.server().store().table("messages").add(m);
        MessageDetailActivity detail = open(MessageDetailActivity.class, new Intent().putExtra("id", id));
        TextView content = detail.findViewById(R.id.activity_message_detail_content_tv);
        TestHost.await(() -> content.getText().toString().startsWith("你的文章收到了新评论"));
        assertTrue(content.getText().toString().endsWith("点击查看"));
        TestHost.click(content);
        Intent page = next(detail, com.alvebex.yunshisheng.activity.WebViewDetailActivity.class);
        assertEquals("ARTICLE_DETAILS", page.getStringExtra("tag"));
        assertEquals("42", page.getStringExtra("id"));
        // `m` is the map placed in the store, so reading its status shows that opening the detail
        // marked it read on the server.
        assertEquals("1", m.get("status"));
    }

    @Test
    public void aWithdrawalGoesToABoundAccountAndNeverBeyondTheBalance() throws Exception {
        User u = Me.login(true, false, "1");
        // `(?s)` lets `.*` span lines, and the greedy prefix takes the last "id" in the reply.
        // Claiming that envelope through the API gives a 5.0 balance without using the screens.
        String rid = Me.post("Login_info/redEnvelopesList", "TOKEN", com.alvebex.yunshisheng.WanLHApp.get().getTOKEN())
                .replaceAll("(?s).*\"id\":\"(\\d+)\".*", "$1");
        Me.post("Login_info/redEnvelopesCollar", "TOKEN", com.alvebex.yunshisheng.WanLHApp.get().getTOKEN(), "rid", rid);

        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        TestHost.await(() -> "5.0".contentEquals(((TextView) wallet.findViewById(R.id.textView41)).getText()));
        TestHost.click(wallet.findViewById(R.id.ll_withdraw));
        // The controller is kept so that the account chosen later can be delivered to this same
        // screen with `newIntent`.
        ActivityController<RequestWithdrawActivity> ask = Robolectric.buildActivity(RequestWithdrawActivity.class, next(wallet, RequestWithdrawActivity.class)).setup();
        RequestWithdrawActivity req = ask.get();
        // Submitting with no amount is rejected first; an amount with no bound account is rejected
        // next.
        TestHost.click(req.findViewById(R.id.bt_submit));
        toast("请输入提现金额");
        ((EditText) req.findViewById(R.id.editText2)).setText("9");
        TestHost.click(req.findViewById(R.id.bt_submit));
        toast("请绑定返现账号");

        TestHost.click(req.findViewById(R.id.ll_binding_account));
        // The log size is noted before the screen opens, so the wait below only sees this screen's
        // `myListMoneyAccount` request.
        int before = TestHost.server().log().size();
        MyWithdrawDetaiActivity accounts = open(MyWithdrawDetaiActivity.class, next(req, MyWithdrawDetaiActivity.class));
        RecyclerView rv = accounts.findViewById(R.id.rv);
        TestHost.await(() -> TestHost.server().log().subList(before, TestHost.server().log().size()).stream().anyMatch(l -> l.contains("myListMoneyAccount")));
        TestHost.settle();
        assertEquals(0, rv.getAdapter().getItemCount());

        TestHost.click(accounts.findViewById(R.id.tv_right));
        BindingAccountActivity bind = open(BindingAccountActivity.class, next(accounts, BindingAccountActivity.class));
        TestHost.click(bind.findViewById(R.id.ll_binding_account));
        // The type picked in this dialog is saved as type "2" and later listed as "微信".
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_male));
        ((EditText) bind.findViewById(R.id.tv_account)).setText("wx_xiaoming");
        TestHost.click(bind.findViewById(R.id.bt_binding_account));
        // Binding without a name is refused with a toast; with the name filled in, the screen
        // finishes.
        toast("请输入对应的姓名");
        ((EditText) bind.findViewById(R.id.tv_name)).setText("王小明");
        TestHost.click(bind.findViewById(R.id.bt_binding_account));
        TestHost.await(bind::isFinishing);
        assertEquals("2", rows("money_accounts", u).get(0).get("type"));

        accounts.onBackPressed();
        // The account list is opened again so that it loads the newly bound account.
        accounts = open(MyWithdrawDetaiActivity.class, new Intent());
        RecyclerView list = accounts.findViewById(R.id.rv);
        TestHost.await(() -> list.getChildCount() == 1);
        assertTrue(Me.texts(list).contains("微信"));
        TestHost.click(list.getChildAt(0).findViewById(R.id.textView48));
        // Tapping `textView48` starts `RequestWithdrawActivity`; delivering that intent to the
        // existing screen fills `tv_binding` with the account.
        ask.newIntent(next(accounts, RequestWithdrawActivity.class));
        assertTrue(((TextView) req.findViewById(R.id.tv_binding)).getText().toString().contains("wx_xiaoming"));
        ((EditText) req.findViewById(R.id.editText2)).setText(".");
        TestHost.click(req.findViewById(R.id.bt_submit));
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        toast("请输入提现金额");
        ((EditText) req.findViewById(R.id.editText2)).setText("9");

        // The confirmation dialog names the account. An amount of 9 exceeds the 5.0 balance, so a
        // toast appears, the screen stays open and no money row is written.
        TestHost.click(req.findViewById(R.id.bt_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定提现到微信账号：wx_xiaoming？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        TestHost.click(confirm.findViewById(R.id.tv_sure));
        toast("提现金额超过可用余额");
        assertFalse(req.isFinishing());
        assertTrue(rows("money", u).isEmpty());

        ((EditText) req.findViewById(R.id.editText2)).setText("3");
        // 3 fits within the balance: the screen finishes and a money row with price "3.00" is
        // stored.
        TestHost.click(req.findViewById(R.id.bt_submit));
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        TestHost.await(req::isFinishing);
        assertEquals("3.00", rows("money", u).get(0).get("price"));

        MyWalletActivity after = open(MyWalletActivity.class, new Intent());
        // 5.0 minus 3 leaves 2.0 available, while the total in `textView40` stays 5.0.
        TestHost.await(() -> "2.0".contentEquals(((TextView) after.findViewById(R.id.textView41)).getText()));
        assertEquals("5.0", ((TextView) after.findViewById(R.id.textView40)).getText().toString());

        TestHost.click(after.findViewById(R.id.ll_wallet_record));
        WithdrawDetailActivity records = open(WithdrawDetailActivity.class, next(after, WithdrawDetailActivity.class));
        // The record shows the amount as "-¥3.00" together with the account and the "审核中" status.
        TestHost.await(() -> Me.byText(root(records), "-¥3.00") != null);
        assertTrue(Me.texts(root(records)).contains("提现到微信账号：wx_xiaoming"));
        assertTrue(Me.texts(root(records)).contains("审核中"));

        // `list` belongs to the reopened account screen, whose row tap opens the editor pre-filled
        // with the bound name.
        TestHost.click(list.getChildAt(0));
        AccountDetailActivity edit = open(AccountDetailActivity.class, next(accounts, AccountDetailActivity.class));
        assertEquals("王小明", ((EditText) edit.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.tv_name)).setText("王明");
        TestHost.click(edit.findViewById(R.id.bt_binding_account));
        TestHost.await(edit::isFinishing);
        // The edited name is stored, and the edit screen shows no "支付宝" text.
        assertEquals("王明", rows("money_accounts", u).get(0).get("name"));
        assertNull(Me.byText(root(edit), "支付宝"));
    }
}
