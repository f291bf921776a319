/*
 * Tests the screen that shows server pages in a WebView. It checks the address the screen builds
 * from its "tag" and "id" extras and the login, and the pages the server returns for articles,
 * teachers and organisations. It also checks the calls a page makes through the activity
 * registered as "app". FindTests helpers set up users, articles and organisations on the shared
 * server and fetch pages to check their content. Bridge calls run through fromPage, and started()
 * waits for the activity they launch.
 */
package com.alvebex.yunshisheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvebex.yunshisheng.Course.CourseListActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.http.AppConfig;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.find.FindTests;
import com.alvebex.yunshisheng.mine.CommentActivity;
import com.alvebex.yunshisheng.mine.MessageCenterActivity;
import com.alvebex.yunshisheng.mine.MessageDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewDetailActivityTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    /**
     * setup() runs create, start and resume, so the page load has already been issued when this
     * returns.
     */
    private static WebViewDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewDetailActivity.class, intent).setup().get();
    }

    /**
     * The last address passed to loadUrl, as the shadow recorded it.
     */
    private static String url(WebViewDetailActivity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The bridge as the page reaches it: the object registered as "app", called on the WebView's own thread. */
    private static void fromPage(WebViewDetailActivity detail, Runnable call) throws InterruptedException {
        // Checks that the activity itself is the object added as "app". It then runs the call on a
        // new thread and joins it, as a WebView calls its bridge off the main thread. Anything the
        // call posts to the main thread waits until the looper runs.
        assertEquals(detail, shadowOf((WebView) detail.findViewById(R.id.webview)).getJavascriptInterface("app"));
        Thread js = new Thread(call);
        js.start();
        js.join();
    }

    private static Intent started(WebViewDetailActivity detail) {
        // Peeks inside the waiting loop so that loop does not consume the intent, then takes it
        // once it is there.
        TestHost.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void anArticleOpensFromItsFeedWithTheLoginInTheAddress() throws Exception {
        // Index 0 of the result is used as the phone and index 1 as the token in the expected
        // address.
        String[] me = FindTests.signIn("小明", "1");
        String id = FindTests.write(me[1], "3", "如何预习", "数学");
        Intent fromFeed = FindTests.tapFirstRow(0);
        assertEquals(id, fromFeed.getStringExtra("id"));
        WebViewDetailActivity detail = open(fromFeed);
        // An article address is the article URL followed by TOKEN, phone, role and id, in that
        // order. This user's role is 1.
        assertEquals(AppConfig.ARTICLE_DETAILS + "?TOKEN=" + me[1] + "&phone=" + me[0] + "&role=1&id=" + id, url(detail));
        String page = FindTests.get(url(detail));
        assertTrue(page.contains("<title>如何预习</title>") && page.contains("如何预习的内容") && page.contains("小明"));
        assertTrue(page.contains("function androidCallBack()"));

        // With no tag at all, the screen still builds an article address.
        WebViewDetailActivity untagged = open(new Intent(RuntimeEnvironment.getApplication(), WebViewDetailActivity.class)
                .putExtra("id", id));
        assertTrue(url(untagged).startsWith(AppConfig.ARTICLE_DETAILS + "?"));
        // A teacher tag with no id puts the literal text null in the address. The server answers
        // that id with a not-found page, and the organisation and article pages are checked the
        // same way.
        WebViewDetailActivity noId = open(new Intent().putExtra("tag", "TEACHER_DETAILS"));
        assertTrue(url(noId).endsWith("&id=null"));
        assertTrue(FindTests.get(url(noId)).contains("老师不存在"));
        assertTrue(FindTests.get(AppConfig.HOUSE_DETAILS + "?id=null").contains("机构不存在"));
        assertTrue(FindTests.get(AppConfig.ARTICLE_DETAILS + "?id=null").contains("文章不存在"));
    }

    @Test
    public void aTeachersPageAsksFollowsAndOffersThroughTheBridge() throws Exception {
        String[] teacher = FindTests.signUp("张老师", "2");
        FindTests.signIn("小明", "1");
        // teacher[0] is the phone the chat must be addressed to. teacher[2] is the id that is
        // passed on to the offers screen.
        WebViewDetailActivity detail = open(new Intent().putExtra("tag", "TEACHER_DETAILS").putExtra("teacherPhone", teacher[0])
                .putExtra("nickname", "张老师").putExtra("title", "张老师").putExtra("content", "名师推荐").putExtra("id", teacher[2]));
        String page = FindTests.get(url(detail));
        // The teacher page must contain calls to app.ask() and app.jumpCar(), a follow request and
        // app.refresh, which the next steps invoke directly.
        assertTrue(page.contains("张老师") && page.contains("app.ask()") && page.contains("app.jumpCar()"));
        assertTrue(page.contains("Login_info/follow") && page.contains("app.refresh("));

        fromPage(detail, detail::ask);
        Intent chat = started(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("张老师", chat.getStringExtra("toName"));
        assertEquals(teacher[0], chat.getStringExtra("userId"));

        fromPage(detail, detail::jumpCar);
        // The hint dialog from jumpCar exists only after the main looper runs. Its message view is
        // what opens the offers screen.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        TestHost.click(hint.findViewById(R.id.hint_message_hint_popup_layout_tv));
        Intent offers = started(detail);
        assertEquals(ChooseDemandActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals(teacher[2], offers.getStringExtra("uid"));

        // After the looper runs, refresh shows its text as a toast and sends the
        // action.refreshFriend broadcast.
        fromPage(detail, () -> detail.refresh("关注成功"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action.refreshFriend".equals(i.getAction())));
    }

    @Test
    public void anOrganisationsPageShowsItsCoursesAndReviews() throws Exception {
        FindTests.signIn("小明", "1");
        Map<String, Object> organ = FindTests.organ("启明书院", "13911112222");
        String id = (String) organ.get("id");
        WebViewDetailActivity detail = open(new Intent().putExtra("tag", "HOUSE_DETAILS").putExtra("id", id).putExtra("mid", id)
                .putExtra("head_pic", "/logo.png").putExtra("organPhone", "13911112222"));
        WanLHApp app = WanLHApp.get();
        // An organisation address ends with its id, then the latitude and longitude stored in the
        // app.
        assertTrue(url(detail).endsWith("&id=" + id + "&lat=" + app.getLat() + "&lon=" + app.getLon()));
        String page = FindTests.get(url(detail));
        assertTrue(page.contains("启明书院") && page.contains("app.look()") && page.contains("app.review()"));

        // look starts the course list with type "organ" and the organisation's id and phone.
        // review starts the comment screen with the logo path passed in.
        fromPage(detail, detail::look);
        Intent courses = started(detail);
        assertEquals(CourseListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("organ", courses.getStringExtra("type"));
        assertEquals(id, courses.getStringExtra("organ_id"));
        assertEquals("13911112222", courses.getStringExtra("organPhone"));
        fromPage(detail, detail::review);
        Intent review = started(detail);
        assertEquals(CommentActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("/logo.png", review.getStringExtra("head_pic"));
    }

    @Test
    public void aPageIsSharedToAFanInsideTheAppWhenWeChatAndQQAreMissing() throws Exception {
        String[] fan = FindTests.signUp("小红", "1");
        String[] me = FindTests.signIn("小明", "1");
        String id = FindTests.write(me[1], "3", "如何复习", "语文");
        WebViewDetailActivity detail = open(new Intent().putExtra("tag", "ARTICLE_DETAILS").putExtra("id", id)
                .putExtra("title", "如何复习").putExtra("content", "如何复习的内容"));
        // The right icon in the title bar opens the share sheet. Robolectric has neither WeChat
        // nor QQ installed, so both of those entries only show a toast.
        TestHost.click(detail.findViewById(R.id.iv_title_right));
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestHost.click(sheet.findViewById(R.id.share_wx_ll));
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        TestHost.click(sheet.findViewById(R.id.share_qq_ll));
        assertEquals("您还没有安装QQ，请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        // The in-app entry opens the friend picker, with shareType "3" and the article id as mid.
        TestHost.click(sheet.findViewById(R.id.share_study_square_ll));
        Intent pick = started(detail);
        assertEquals("3", pick.getStringExtra("shareType"));
        assertEquals(id, pick.getStringExtra("mid"));

        SelectShareListActivity share = Robolectric.buildActivity(SelectShareListActivity.class, pick).setup().get();
        // Calls share on the static instance the picker keeps, passing the fan's id. The picker
        // finishes once the server has answered.
        SelectShareListActivity.selectShareListActivity.share(fan[2]);
        TestHost.await(share::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Reads the server's messages table directly; the last row is the one just written for the
        // fan.
        List<Map<String, Object>> messages = TestHost.server().store().table("messages");
        Map<String, Object> message = messages.get(messages.size() - 1);
        assertEquals(fan[2], message.get("uid"));
        assertEquals("3", message.get("mssage_type"));
        assertEquals(id, message.get("mid"));
        assertEquals("小明分享了文章《如何复习》给你", message.get("content"));

        // Passing the sender's own id ends with the picker's toast asking for a friend, not with
        // another share.
        SelectShareListActivity.selectShareListActivity.share(me[2]);
        TestHost.await(() -> "请选择分享的好友".equals(ShadowToast.getTextOfLatestToast()));

        // Signs in as the fan, so the message centre lists the messages sent to that user.
        WanLHApp.get().loginIn(fan[1], fan[0], "1", "小红", "");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        TestHost.await(() -> {
            // Searches the whole window for the message text on each pass, until a row shows it.
            center.getWindow().getDecorView().findViewsWithText(shown, "小明分享了文章《如何复习》给你", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        // Walks up from the matched text to the row's container. That row's date field must begin
        // with today's date followed by a space.
        View row = shown.get(0);
        while (row.getId() != R.id.container) row = (View) row.getParent();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(((TextView) row.findViewById(R.id.textView56)).getText().toString().startsWith(today + " "));
        // Tapping the row opens the message detail with the id of the stored message.
        TestHost.click(row);
        Intent read = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(message.get("id"), read.getStringExtra("id"));
    }
}
