/*
 * Robolectric tests of the home feed in MainActivity, run against the stub server that
 * TestHost.server() returns. The class setup seeds one teacher, one student, two of the student's
 * needs and two articles, once for the whole class. Before each test, HomeHost.device() grants
 * location and camera permissions and fixes a GPS position. Each test then logs a user in through
 * HomeHost.openMain, waits with await until the lists fill, taps rows, and checks the started
 * intents and the server store. The store is shared by every test of the class, so the grab test
 * puts grab_uid back to empty when it ends.
 */
package com.alvebex.yunshisheng.home;

import static com.alvebex.yunshisheng.TestHost.await;
import static com.alvebex.yunshisheng.TestHost.click;
import static com.alvebex.yunshisheng.TestHost.server;
import static com.alvebex.yunshisheng.home.HomeHost.row;
import static com.alvebex.yunshisheng.home.HomeHost.texts;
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
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.HomeTestUsers;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Server id of the first seeded need, as returned by HomeTestUsers.add; the teacher test
     * matches it against the stu_id extra and uses it to find the live demands row.
     */
    private static String need;

    @BeforeClass
    public static void data() {
        // login takes a phone, a nickname and a role, then key/value profile pairs. Role "2" is
        // the one the teacher tests open with and the one the role switch expects. The teacher
        // sits about 0.6 km and the student about 1.3 km from HomeHost.LAT/LON (23.1291,
        // 113.2644).
        HomeTestUsers.login(server(), "15510000001", "王老师", "2", "teach_type", "1", "is_real", "1", "teach_study", "数学",
                "teacher_experience", "6", "latitude", "23.13", "longitude", "113.27");
        HomeTestUsers.login(server(), "15510000002", "李同学", "1", "lear_type", "1", "latitude", "23.14", "longitude", "113.26");
        // The needs name their author by server id, not by phone, so the id is looked up after
        // login.
        String student = HomeTestUsers.id(server(), "15510000002");
        // An empty grab_uid marks a need as open; the teacher test grabs this one and expects it
        // to drop out of another teacher's list.
        need = HomeTestUsers.add(server(), "demands", "uid", student, "role", "1", "title", "高一数学提分", "grade_type", "高中",
                "learn_type", "数学", "price", "120", "start_time", "19:00", "end_time", "21:00", "type", "线上授课",
                "specific_time", "2027-04-01", "address", "", "addtime", "1700000000", "grab_uid", "");
        // This second need is never grabbed, so later checks use it as a row that must still show.
        HomeTestUsers.add(server(), "demands", "uid", student, "role", "1", "title", "初三英语听力", "grade_type", "初中",
                "learn_type", "英语", "price", "90", "start_time", "10:00", "end_time", "11:00", "type", "线上授课",
                "specific_time", "2027-04-02", "address", "", "addtime", "1700000100", "grab_uid", "");
        // The type "3" article is the one both feeds list and the like test toggles; its dz_count
        // starts at "0", so one like must make it "1".
        HomeTestUsers.add(server(), "articles", "article_type", "3", "article_title", "如何培养孩子的阅读习惯", "content", "多读",
                "phone", "15510000001", "img_url", Collections.emptyList(), "dz_count", "0", "rd_count", "5");
        // The type "2" article is expected in the teacher's rv_nearby_teacher_dayi list.
        HomeTestUsers.add(server(), "articles", "article_type", "2", "article_title", "函数题怎么入手？", "content", "求助",
                "phone", "15510000002", "img_url", Collections.emptyList(), "dz_count", "0", "rd_count", "1");
    }

    @Before
    public void device() {
        HomeHost.device();
    }

    private static RecyclerView rv(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Counts the server log lines that contain the path. The count only grows, so a value above an
     * earlier reading shows that a new request went out.
     */
    private static long calls(String path) {
        return server().log().stream().filter(l -> l.contains(path)).count();
    }

    @Test
    public void aStudentSeesSubjectsArticlesAndTeachers() {
        MainActivity main = HomeHost.openMain("15510000003", "1", "lear_type", "1");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_nearby_data).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_nearby_data_teacher).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.drag_view).getVisibility());
        // The subject grid must reach exactly 12 cells.
        await(() -> rv(main, R.id.rv_classify).getAdapter().getItemCount() == 12);
        await(() -> texts(rv(main, R.id.rv_nearby), R.id.tv_title).contains("如何培养孩子的阅读习惯"));
        await(() -> texts(rv(main, R.id.rv_nearby_2), R.id.tv_name).contains("王老师"));
        View teacher = row(rv(main, R.id.rv_nearby_2), R.id.tv_name, "王老师");
        // The seeded teacher_experience of "6" is shown as "教龄6年".
        assertEquals("教龄6年", ((TextView) teacher.findViewById(R.id.tv_age)).getText().toString());

        click(teacher);
        // getNextStartedActivity pops the intent, so each click is checked before the next one.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TEACHER_DETAILS", detail.getStringExtra("tag"));
        // The detail page receives the teacher's server id.
        assertEquals(HomeTestUsers.id(server(), "15510000001"), detail.getStringExtra("id"));
        click(row(rv(main, R.id.rv_nearby), R.id.tv_title, "如何培养孩子的阅读习惯"));
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals("ARTICLE_DETAILS", detail.getStringExtra("tag"));
        // For an article, the content extra carries its title.
        assertEquals("如何培养孩子的阅读习惯", detail.getStringExtra("content"));

        // 换一批: the next page of three, or the same articles again when it is empty
        long asked = calls("Home/article");
        // asked is read before the tap. The wait ends only once a further Home/article request is
        // logged, and after that the list must not be empty, whichever page came back.
        click(main.findViewById(R.id.ll_change_and_change));
        await(() -> calls("Home/article") > asked);
        assertFalse(texts(rv(main, R.id.rv_nearby), R.id.tv_title).isEmpty());
    }

    @Test
    public void aTeacherSeesQuestionsAndStudentsNeedsAndGrabsOne() {
        MainActivity main = HomeHost.openMain("15510000004", "2", "teach_type", "1");
        assertEquals(View.GONE, main.findViewById(R.id.ll_nearby_data).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_nearby_data_teacher).getVisibility());
        // The teacher layout swaps the two nearby blocks and hides drag_view.
        assertEquals(View.GONE, main.findViewById(R.id.drag_view).getVisibility());
        await(() -> texts(rv(main, R.id.rv_nearby_teacher_dayi), R.id.tv_title).contains("函数题怎么入手？"));
        RecyclerView needs = rv(main, R.id.rv_nearby_2_teacher);
        // The row must exist before the refresh, because the distance only appears after it.
        await(() -> row(needs, R.id.tv_name, "高一数学提分") != null);
        // pulled to refresh once the position is known: the distance shows
        ((SmartRefreshLayout) main.findViewById(R.id.srl)).autoRefresh();
        // Rows are looked up again on each check, because the refresh rebinds the list and a
        // RecyclerView reuses row views for other items.
        await(() -> row(needs, R.id.tv_name, "高一数学提分") != null
                && ((TextView) row(needs, R.id.tv_name, "高一数学提分").findViewById(R.id.textView63)).getText().toString().endsWith("km"));
        View r = row(needs, R.id.tv_name, "高一数学提分");
        // The seeded price "120" is shown with a ¥ prefix.
        assertEquals("¥120", ((TextView) r.findViewById(R.id.tv_price)).getText().toString());

        // The follow label toggles. The first tap stores a follows row that links this teacher's
        // id (uid) to the need author's id (tid), and the label reads 已关注.
        click(r.findViewById(R.id.tv_label1));
        await(() -> "已关注".contentEquals(((TextView) row(needs, R.id.tv_name, "高一数学提分").findViewById(R.id.tv_label1)).getText()));
        assertTrue(server().store().table("follows").stream().anyMatch(f -> f.get("uid").equals(HomeTestUsers.id(server(), "15510000004"))
                && f.get("tid").equals(HomeTestUsers.id(server(), "15510000002"))));
        // The second tap removes the follow again; the check below requires that no follows row at
        // all is left for this teacher.
        click(row(needs, R.id.tv_name, "高一数学提分").findViewById(R.id.tv_label1));
        await(() -> "+关注".contentEquals(((TextView) row(needs, R.id.tv_name, "高一数学提分").findViewById(R.id.tv_label1)).getText()));
        assertTrue(server().store().table("follows").stream().noneMatch(f -> HomeTestUsers.id(server(), "15510000004").equals(f.get("uid"))));

        // Tapping the row body, rather than its label, opens StudentNeedDetails with the need id
        // and the author's nickname.
        click(row(needs, R.id.tv_name, "高一数学提分"));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(StudentNeedDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(need, details.getStringExtra("stu_id"));
        assertEquals("李同学", details.getStringExtra("studentNickName"));

        // textView29 grabs the need. d is the live map from the store, so the wait sees grab_uid
        // change once the server handles the request.
        click(row(needs, R.id.tv_name, "高一数学提分").findViewById(R.id.textView29));
        Map<String, Object> d = server().store().table("demands").stream().filter(m -> m.get("id").equals(need)).findFirst().get();
        await(() -> HomeTestUsers.id(server(), "15510000004").equals(d.get("grab_uid")));
        // a grabbed need is no longer offered to teachers
        MainActivity again = HomeHost.openMain("15510000005", "2", "teach_type", "1");
        await(() -> row(rv(again, R.id.rv_nearby_2_teacher), R.id.tv_name, "初三英语听力") != null);
        assertNull(row(rv(again, R.id.rv_nearby_2_teacher), R.id.tv_name, "高一数学提分"));
        // Puts the need back to open in the live store for the class's other tests.
        d.put("grab_uid", "");
    }

    @Test
    public void aGuestSeesTheStudentFeedAndIsSentToLoginToAct() {
        // An empty role logs out, and openMain never reads the phone in that case.
        MainActivity main = HomeHost.openMain("", "");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_nearby_data).getVisibility());
        // The guest label starts with two spaces.
        assertEquals("  游客", ((TextView) main.findViewById(R.id.tv_actor)).getText().toString());
        await(() -> texts(rv(main, R.id.rv_nearby), R.id.tv_title).contains("如何培养孩子的阅读习惯"));
        // A guest's tap on an article starts LoginActivity instead of the detail page.
        click(row(rv(main, R.id.rv_nearby), R.id.tv_title, "如何培养孩子的阅读习惯"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // For a guest, the role label also leads to login; for a user with both profiles it opens
        // the switch dialog instead.
        click(main.findViewById(R.id.tv_actor));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anArticleIsLikedAndUnlikedAndANeedsAuthorIsChattedWith() {
        MainActivity main = HomeHost.openMain("15510000006", "2", "teach_type", "1");
        // A teacher finds the articles in rv_nearby_teacher, not in rv_nearby.
        RecyclerView articles = rv(main, R.id.rv_nearby_teacher);
        await(() -> row(articles, R.id.tv_title, "如何培养孩子的阅读习惯") != null);
        // The praise view is kept and watched through isSelected, which both the like and the
        // unlike flip.
        View praise = row(articles, R.id.tv_title, "如何培养孩子的阅读习惯").findViewById(R.id.tv_praise);
        click(praise);
        await(praise::isSelected);
        // dz_count is stored as a string and goes from "0" to "1".
        assertEquals("1", server().store().table("articles").stream()
                .filter(a -> "如何培养孩子的阅读习惯".equals(a.get("article_title"))).findFirst().get().get("dz_count"));
        click(praise);
        await(() -> !praise.isSelected());
        // Likes are keyed by phone, while follows are keyed by user id.
        assertTrue(server().store().table("likes").stream().noneMatch(l -> "15510000006".equals(l.get("phone"))));

        RecyclerView needs = rv(main, R.id.rv_nearby_2_teacher);
        await(() -> row(needs, R.id.tv_name, "初三英语听力") != null);
        // The icon on a need row opens a chat with the need's author; the wait lets the chat start
        // after the click returns.
        click(row(needs, R.id.tv_name, "初三英语听力").findViewById(R.id.list_item_student_search_iv));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("李同学", chat.getStringExtra("toName"));
        // The chat is addressed by the author's phone, and toName carries the author's nickname.
        assertEquals("15510000002", chat.getStringExtra("userId"));
    }

    @Test
    public void switchingRoleGivesANewTokenAndTheTeachersFeed() {
        // Both lear_type and teach_type are set, so this user can switch between the two roles.
        MainActivity main = HomeHost.openMain("15510000007", "1", "lear_type", "1", "teach_type", "1");
        String before = WanLHApp.get().getTOKEN();
        click(main.findViewById(R.id.tv_actor));
        // The tap opens a confirm dialog, and tv_sure accepts the switch.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("切换到老师身份吗？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        click(ask.findViewById(R.id.tv_sure));
        await(() -> "2".equals(WanLHApp.get().getRole()));
        assertEquals("已经切换为老师！", ShadowToast.getTextOfLatestToast());
        // The switch issues a new token, and the server maps that token to role "2".
        assertFalse(before.equals(WanLHApp.get().getTOKEN()));
        assertEquals("2", server().store().userByToken(WanLHApp.get().getTOKEN()).role());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_nearby_data_teacher).getVisibility());
        // After the switch, the teacher list loads the need that is still open.
        await(() -> row(rv(main, R.id.rv_nearby_2_teacher), R.id.tv_name, "初三英语听力") != null);
    }
}
