/*
 * Drives a logged-in student's "mine" screens under Robolectric against the local test server:
 * customer service, about, help questions, feedback, logout, and turning check-in points into
 * wallet money. Each step opens an activity with the helpers shared from MessagesAndWalletTest and
 * follows the intent the previous screen started through next. Screens fill themselves from
 * asynchronous server replies, so reads wait in TestHost.await. Assertions check both the visible
 * views and the rows the server stored, so a pass means a request reached the server as well as
 * the screen.
 */
package com.alvebex.yunshisheng.mine;

import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.next;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.open;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.root;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.rows;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.mine.help.OnlineServiceActivity;
import com.alvebex.yunshisheng.mine.help.QuestionAttentionActivity;
import com.alvebex.yunshisheng.mine.help.ReturnHelpActivity;
import com.alvebex.yunshisheng.view.TitleBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndPointsTest {

    /**
     * Runs once before any test in the class, so every activity opened below has a server to send
     * its requests to.
     */
    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Test
    public void serviceAboutHelpFeedbackAndLogout() throws Exception {
        // The returned User is the server-side record; later checks read its feedback rows through
        // rows(..., u).
        User u = Me.login(true, false, "1");
        AddCustomerActivity service = open(AddCustomerActivity.class, new Intent());
        // The phone label is filled from a server reply, not from the layout, so the test waits
        // until the expected text appears.
        TestHost.await(() -> "客服电话:400-800-1234".equals(((TextView) service.findViewById(R.id.tv_phone)).getText().toString()));
        TestHost.click(service.findViewById(R.id.tv_copy));
        // Tapping copy puts a fixed account string on the clipboard, and the test reads it back
        // through the system clipboard service.
        assertEquals("honghuzhi_kefu", ((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        SettingActivity settings = open(SettingActivity.class, new Intent());
        TestHost.click(settings.findViewById(R.id.tv_about));
        // next checks that the settings screen started AboutActivity and returns that intent, so
        // the about screen is built the way the app starts it.
        AboutActivity about = open(AboutActivity.class, next(settings, AboutActivity.class));
        // The about text arrives from the server and is loaded with loadDataWithBaseURL; the
        // shadow records the last such call and stays null until it happens.
        TestHost.await(() -> shadowOf((WebView) about.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) about.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data.contains("找老师、找学生、找机构"));

        TestHost.click(settings.findViewById(R.id.tv_help));
        OnlineServiceActivity help = open(OnlineServiceActivity.class, next(settings, OnlineServiceActivity.class));
        TestHost.await(() -> Me.byText(root(help), "钱包与提现") != null);
        // The click goes to the parent of the matching text, the row that holds it, rather than to
        // the text view itself.
        TestHost.click((android.view.View) Me.byText(root(help), "钱包与提现").getParent());
        QuestionAttentionActivity questions = open(QuestionAttentionActivity.class, next(help, QuestionAttentionActivity.class));
        TestHost.await(() -> Me.byText(root(questions), "如何领取红包？") != null);
        // Only questions of the chosen category may be listed, so a question from another category
        // must be absent.
        assertFalse(Me.texts(root(questions)).contains("忘记密码怎么办？"));
        TestHost.click((android.view.View) Me.byText(root(questions), "如何领取红包？").getParent());
        ReturnHelpActivity answer = open(ReturnHelpActivity.class, next(questions, ReturnHelpActivity.class));
        assertTrue(Me.texts(root(answer)).contains("如何领取红包？"));

        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        // Submitting with empty content only toasts and does not finish the screen.
        TestHost.click(feedback.findViewById(R.id.tv_submit));
        toast("请输入反馈内容");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加更多科目");
        TestHost.click(feedback.findViewById(R.id.tv_submit));
        // Finishing is the sign that the submit succeeded; the stored row is checked only after
        // it.
        TestHost.await(feedback::isFinishing);
        // The first feedback row of this user must hold exactly the typed text.
        assertEquals("希望增加更多科目", rows("feedback", u).get(0).get("content"));

        TestHost.click(settings.findViewById(R.id.tv_logout));
        // Logging out must start the login screen, and the app token becomes the empty string.
        next(settings, LoginActivity.class);
        assertEquals("", WanLHApp.get().getTOKEN());
    }

    @Test
    public void pointsFromCheckInsAreExchangedIntoTheWallet() throws Exception {
        User u = Me.login(true, false, "1");
        // A check-in through the sign endpoint creates this user's first points row, which serves
        // as the template copied below.
        Me.post("Login_info/sign", "TOKEN", WanLHApp.get().getTOKEN());
        // old is the current time in epoch seconds minus 30 days; day 1 to 10 then gives
        // create_time values old + 86400 up to old + 864000, all in the past.
        long old = System.currentTimeMillis() / 1000 - 86400 * 30;
        for (int day = 1; day <= 10; day++) {
            Map<String, Object> p = new java.util.HashMap<>(rows("points", u).get(0));
            // Each copy gets an id one past the table's current size; with one row already present
            // the first copy gets "2".
            p.put("id", String.valueOf(TestHost.server().store().table("points").size() + 1));
            p.put("create_time", String.valueOf(old + day * 86400));
            // add(0, ...) puts each copy at the front of the table.
            TestHost.server().store().table("points").add(0, p);
        }
        IntegralActivity points = open(IntegralActivity.class, new Intent());
        // The check-in row plus its ten copies make eleven entries of ten points each, the "+10积分"
        // the detail screen shows, which sums to 110.
        TestHost.await(() -> "110".equals(((TextView) points.findViewById(R.id.tv_integral)).getText().toString()));
        EditText amount = points.findViewById(R.id.et_point);
        // Exchange validation is checked in order: empty input, under the 100-point minimum, more
        // than the balance, then a valid amount.
        TestHost.click(points.findViewById(R.id.tv_exchange));
        toast("请输入要兑换的积分");
        amount.setText("50");
        TestHost.click(points.findViewById(R.id.tv_exchange));
        toast("至少兑换100积分");
        amount.setText("150");
        TestHost.click(points.findViewById(R.id.tv_exchange));
        toast("积分不足");
        amount.setText("100");
        TestHost.click(points.findViewById(R.id.tv_exchange));
        // 100 points turn into 1.00 yuan.
        toast("已兑换1.00元");
        // 110 minus the 100 exchanged leaves 10.
        TestHost.await(() -> "10".equals(((TextView) points.findViewById(R.id.tv_integral)).getText().toString()));

        // The title bar's right-hand action opens the points detail list.
        TestHost.click(((TitleBar) points.findViewById(R.id.title_bar)).findViewById(R.id.tv_right));
        IntegralDetailActivity detail = open(IntegralDetailActivity.class, next(points, IntegralDetailActivity.class));
        TestHost.await(() -> Me.byText(root(detail), "-100积分") != null);
        // texts lists the views' strings in layout order; in the exchange row the label sits two
        // entries before the amount.
        assertEquals("兑换余额", Me.texts(root(detail)).get(Me.texts(root(detail)).indexOf("-100积分") - 2));
        assertTrue(Me.texts(root(detail)).contains("+10积分"));

        WithdrawDetailActivity records = open(WithdrawDetailActivity.class, new Intent());
        // The exchange also lands in the withdrawal records as a "+¥1.00" entry, labelled as a
        // points exchange.
        TestHost.await(() -> Me.byText(root(records), "+¥1.00") != null);
        assertTrue(Me.texts(root(records)).contains("积分兑换"));
        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        // The wallet's balance view shows the 1.00 yuan as "1.0".
        TestHost.await(() -> "1.0".contentEquals(((TextView) wallet.findViewById(R.id.textView40)).getText()));
    }
}
