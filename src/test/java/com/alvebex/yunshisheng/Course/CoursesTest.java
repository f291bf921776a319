/*
 * Robolectric tests that drive the course screens against the server started by TestHost and check
 * both what is shown and the rows in its store. Row maps fetched from the store are read again
 * after screen actions, so a change the app posts shows up in a map fetched earlier. Setup runs in
 * this order: the server once per class, then permissions before each test, then one organisation
 * row seeded on the first test and kept in the static organ. The helpers publish courses through
 * organ/add, open screens by following started intents, and wait on toasts, text and dialogs.
 */
package com.alvebex.yunshisheng.Course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;
import com.alvebex.yunshisheng.mine.Members;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    /**
     * Phone number that owns the seeded organisation and every course the tests publish.
     */
    static final String OWNER = "13800000701";
    /**
     * Id of the seeded organisation row; it is static and stays null only until the first test's
     * setup fills it.
     */
    static String organ;

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void organisation() {
        // Permissions are granted before each test because the application object is rebuilt for
        // every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (organ == null) {
            Members.join(OWNER, "阳光机构", "2");
            Map<String, Object> o = new LinkedHashMap<>();
            // The next id is the table size plus one, so an empty organs table gives "1".
            organ = String.valueOf(TestHost.server().store().table("organs").size() + 1);
            o.put("id", organ);
            o.put("phone", OWNER);
            o.put("organ_name", "阳光机构");
            TestHost.server().store().table("organs").add(o);
        }
    }

    static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        // The time of day is cleared before the shift, so day(0) is today's midnight and day(-1)
        // is yesterday's.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c;
    }

    static String secs(int fromToday) {
        // Whole epoch seconds, the form the course rows use for times, as the assertion comparing
        // sign_start_time with secs(1) shows.
        return String.valueOf(day(fromToday).getTimeInMillis() / 1000);
    }

    /** A course the owner publishes: sign-up from..to days from today, classes after. */
    static Map<String, Object> course(String title, int from, int to, String number) {
        // The token from join is sent as TOKEN so the post counts as the owner's; classes run from
        // the day after sign-up ends until 30 days after it.
        String token = Members.join(OWNER, "阳光机构", "2");
        Members.post("organ/add", "TOKEN", token, "phone", OWNER, "role", "2", "organ_id", organ, "title", title,
                "sign_start_time", secs(from), "sign_end_time", secs(to), "class_start_time", secs(to + 1),
                "class_end_time", secs(to + 30), "number", number, "address", "天河路1号", "nickname", "张老师",
                "mobile", "13912345678", "description", "带上课本", "money", "99");
        // Rows are looked up by title, so each test uses a title that no other test publishes.
        return Members.row("courses", "title", title);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String shown(View v) {
        // Hidden text contributes nothing, and shown text ends with a newline, so a row reads like
        // "人数：20人\n".
        if (v instanceof TextView) return v.isShown() ? ((TextView) v).getText() + "\n" : "";
        StringBuilder b = new StringBuilder();
        // Children are visited depth-first in child order, so the result follows the layout; views
        // that are neither text views nor groups add nothing.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The next started intent is consumed, so a second call sees the one after it; a wrong
        // class name fails the test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static CourseListActivity list(String phone, String role) {
        Members.logIn(phone, phone.equals(OWNER) ? "阳光机构" : "访客", role);
        // The list is reached the way a user reaches it: the organisation page opens with tag
        // HOUSE_DETAILS, and look() then starts the course list.
        WebViewDetailActivity page = Robolectric.buildActivity(WebViewDetailActivity.class, new Intent().putExtra("tag", "HOUSE_DETAILS")
                .putExtra("id", organ).putExtra("organPhone", OWNER)).setup().get();
        page.look();
        return follow(page, CourseListActivity.class);
    }

    static void pick(Activity a, int field, Calendar c) {
        TestHost.click(a.findViewById(field));
        Dialog d = ShadowDialog.getLatestDialog();
        // Relies on the date dialog's layout: the DatePicker is the first child of the content
        // root and the button bar is the last, and the bar's second child is clicked to accept.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) root.getChildAt(0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ViewGroup bar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        TestHost.click(bar.getChildAt(1));
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void confirm() {
        // Acts on the most recent dialog, which must be an AlertDialog.
        TestHost.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** One second of the countdown. */
    static void tick() {
        // 1100 ms rather than 1000, so that a one-second countdown step has surely fired.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    static void toast(String expected) {
        // Polls until the latest toast matches; only the latest toast is ever compared.
        TestHost.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOwnerManagesTheListAndVisitorsOnlySeeIt() {
        // Two courses open for sign-up from today until five days from now, each for 20 people.
        Map<String, Object> a = course("书法入门", 0, 5, "20");
        Map<String, Object> b = course("围棋入门", 0, 5, "20");
        CourseListActivity visitor = list("13800000702", "1");
        TestHost.await(() -> shown(visitor.findViewById(R.id.rv_course)).contains("书法入门"));
        // A visitor with role 1 gets no manage text, and the manage bar stays gone.
        assertEquals("", text(visitor, R.id.tv_right));
        assertEquals(View.GONE, visitor.findViewById(R.id.ll_guanli).getVisibility());

        CourseListActivity owner = list(OWNER, "2");
        // Waits for row text laid out as the title, then the head count, then the sign-up line.
        TestHost.await(() -> shown(owner.findViewById(R.id.rv_course)).contains("围棋入门\n人数：20人\n 报名："));
        assertEquals("管理", text(owner, R.id.tv_right));
        TestHost.click(owner.findViewById(R.id.tv_right));
        assertEquals("完成", text(owner, R.id.tv_right));
        RecyclerView rv = owner.findViewById(R.id.rv_course);
        // Ticks the first row's selector; the is_show check below shows that this row is 围棋入门.
        TestHost.click(rv.getChildAt(0).findViewById(R.id.v_course));
        TestHost.click(owner.findViewById(R.id.bt_ting));
        confirm();
        toast("已停止报名");
        // b is the live store row, so the change from the stop request is visible without fetching
        // it again.
        assertEquals("0", b.get("is_show"));
        TestHost.click(owner.findViewById(R.id.bt_ting));
        confirm();
        toast("已恢复报名");
        TestHost.click(owner.findViewById(R.id.bt_edit));
        assertEquals(b.get("id"), shadowOf(owner).getNextStartedActivity().getStringExtra("course_id"));
        TestHost.click(owner.findViewById(R.id.bt_delete));
        confirm();
        toast("删除成功");
        assertNull(Members.row("courses", "title", "围棋入门"));
        assertFalse(shown(rv).contains("围棋入门"));
        // Selects a row and then refreshes; the wait confirms that the refresh clears the
        // selection, so delete then has nothing to act on.
        TestHost.click(rv.getChildAt(0).findViewById(R.id.v_course));
        ((SmartRefreshLayout) owner.findViewById(R.id.srl)).autoRefresh();
        TestHost.await(() -> rv.getChildAt(0) != null && !((RadioButton) rv.getChildAt(0).findViewById(R.id.v_course)).isChecked());
        TestHost.click(owner.findViewById(R.id.bt_delete));
        toast("请选择要删除的课程");
        // The server itself refuses a delete posted by a visitor, not only the screen's hidden
        // controls.
        assertTrue(Members.post("organ/delete", "TOKEN", Members.join("13800000702", "访客", "1"), "phone", "13800000702",
                "role", "1", "organ_id", organ, "id", (String) a.get("id")).contains("只有机构本人可以管理课程"));
        // Removed straight from the store so the course is not left behind for later tests.
        TestHost.server().store().table("courses").remove(a);
    }

    @Test
    public void theOwnerPublishesACourseAfterTheFormChecks() throws IOException {
        // Opens the list with the organisation extras directly; logging in before setup makes the
        // screen start as the owner's.
        ActivityController<CourseListActivity> listing = Robolectric.buildActivity(CourseListActivity.class,
                new Intent().putExtra("organ_id", organ).putExtra("organPhone", OWNER));
        Members.logIn(OWNER, "阳光机构", "2");
        CourseListActivity owner = listing.setup().get();
        // The add button appears once the screen knows the owner is viewing it.
        TestHost.await(() -> owner.findViewById(R.id.ll_btn).isShown());
        TestHost.click(owner.findViewById(R.id.ll_btn));
        AddCourseActivity add = follow(owner, AddCourseActivity.class);

        TestHost.click(add.findViewById(R.id.bt_publishing_courses));
        toast("请输入课程名称");
        type(add, R.id.et_title, "少儿美术");
        type(add, R.id.et_number, "12");
        type(add, R.id.et_address, "体育西路2号");
        type(add, R.id.et_nickname, "李老师");
        // This invalid phone is kept until later to show that the form checks the dates before the
        // phone number.
        type(add, R.id.et_mobile, "12345");
        type(add, R.id.et_description, "自带画笔");
        type(add, R.id.et_money, "120");
        TestHost.click(add.findViewById(R.id.bt_publishing_courses));
        toast("请选择报名和上课时间");
        pick(add, R.id.et_sign_up_time_front, day(1));
        // An end date before the start date is refused, and the field is left blank.
        pick(add, R.id.et_sign_up_time_after, day(0));
        toast("报名结束时间不能早于开始时间");
        assertEquals("", text(add, R.id.et_sign_up_time_after));
        pick(add, R.id.et_sign_up_time_after, day(10));
        pick(add, R.id.et_class_begins_front, day(12));
        pick(add, R.id.et_class_begins_after, day(40));
        TestHost.click(add.findViewById(R.id.bt_publishing_courses));
        toast("请输入正确手机号码");
        type(add, R.id.et_mobile, "13912345678");

        TestHost.click(add.findViewById(R.id.iv_pic));
        Intent picker = shadowOf(add).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "art.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a small file to serve as the picked image.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // Answers the picker with a "result" list holding that one path.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        TestHost.await(() -> ((RecyclerView) add.findViewById(R.id.courseRecyclerView)).getChildCount() == 1);
        TestHost.click(add.findViewById(R.id.bt_publishing_courses));
        // The form finishes once publishing succeeds.
        TestHost.await(add::isFinishing);

        Map<String, Object> c = Members.row("courses", "title", "少儿美术");
        assertEquals(secs(1), c.get("sign_start_time"));
        assertEquals(secs(40), c.get("class_end_time"));
        // The row stores the money as "120.00" and each time as the midnight seconds of the day
        // picked.
        assertEquals("120.00", c.get("money"));
        assertTrue(((String) c.get("thumb")).startsWith("/public/static/uploads/"));
        // Cycling the list from pause back to resume makes it reload, which the final wait shows
        // by finding the new title.
        listing.pause().stop().restart().start().resume();
        TestHost.await(() -> shown(owner.findViewById(R.id.rv_course)).contains("少儿美术"));
    }

    @Test
    public void editingFillsTheFormFromTheServerAndSavesTheChange() {
        Map<String, Object> c = course("钢琴基础", 1, 8, "6");
        Members.logIn(OWNER, "阳光机构", "2");
        // thumb is passed empty; the form's fields are filled from the server by course_id.
        ReviseTheCourseActivity edit = Robolectric.buildActivity(ReviseTheCourseActivity.class, new Intent()
                .putExtra("course_id", (String) c.get("id")).putExtra("thumb", "")).setup().get();
        TestHost.await(() -> text(edit, R.id.et_title).equals("钢琴基础"));
        // The end date is shown as yyyy-MM-dd of day(8).
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(day(8).getTime()), text(edit, R.id.et_sign_up_time_after));
        assertEquals("13912345678", text(edit, R.id.et_mobile));
        type(edit, R.id.et_title, "钢琴进阶");
        type(edit, R.id.et_number, "8");
        TestHost.click(edit.findViewById(R.id.bt_publishing_courses));
        TestHost.await(edit::isFinishing);
        assertEquals("钢琴进阶", c.get("title"));
        assertEquals("8", c.get("number"));
        // sign_end_time is unchanged, so turning the shown date back into seconds lands on the
        // same midnight.
        assertEquals(secs(8), c.get("sign_end_time"));
    }

    /**
     * Opens the details with date "0" and waits until the title has loaded, so callers get a
     * filled screen.
     */
    static CourseDetailsActivity details(Map<String, Object> c) {
        CourseDetailsActivity d = Robolectric.buildActivity(CourseDetailsActivity.class, new Intent()
                .putExtra("course_id", (String) c.get("id")).putExtra("date", "0").putExtra("organPhone", OWNER)).setup().get();
        TestHost.await(() -> text(d, R.id.tv_course_title).equals(c.get("title")));
        return d;
    }

    @Test
    public void aVisitorSignsUpWhileSignUpIsOpenAndTheOwnerSeesWho() {
        // Capacity 1, with sign-up open from today for two days.
        Map<String, Object> c = course("街舞班", 0, 2, "1");
        Members.logIn("13800000703", "小舞", "1");
        CourseDetailsActivity d = details(c);
        // One tick lets the countdown write its first value into tv_time.
        tick();
        assertTrue(text(d, R.id.tv_time), text(d, R.id.tv_time).matches("2天\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("立即报名", text(d, R.id.bt_sign_up_now));
        TestHost.click(d.findViewById(R.id.bt_sign_up_now));
        // An empty phone, and then a short one, each get their own toast before anything is
        // posted.
        toast("手机号不能为空");
        type(d, R.id.et_sign_up_now, "1391234");
        TestHost.click(d.findViewById(R.id.bt_sign_up_now));
        toast("手机号不正确");
        type(d, R.id.et_sign_up_now, "13700000001");
        TestHost.click(d.findViewById(R.id.bt_sign_up_now));
        // Sign-up goes through the server, so the test waits until a screen has started before
        // following it.
        TestHost.await(() -> shadowOf(d).peekNextStartedActivity() != null);
        SuccessfulRegistrationActivity done = follow(d, SuccessfulRegistrationActivity.class);
        assertEquals("课程名：街舞班", text(done, R.id.tv_nickname));
        TestHost.click(done.findViewById(R.id.bt_determine));
        Intent back = shadowOf(done).getNextStartedActivity();
        // Confirming leads back to the course list, carrying the organisation and owner extras.
        assertEquals(organ, back.getStringExtra("organ_id"));
        assertEquals(OWNER, back.getStringExtra("organPhone"));
        CourseDetailsActivity again = details(c);
        // Reopening the course for the same visitor shows the registered text and disables the
        // button.
        TestHost.await(() -> text(again, R.id.bt_sign_up_now).equals("已经报名过了"));
        assertFalse(again.findViewById(R.id.bt_sign_up_now).isEnabled());

        Members.logIn("13800000704", "小跳", "1");
        CourseDetailsActivity full = details(c);
        type(full, R.id.et_sign_up_now, "13700000002");
        TestHost.click(full.findViewById(R.id.bt_sign_up_now));
        // A second visitor is refused because the single place is already taken.
        toast("报名人数已满");

        Members.logIn(OWNER, "阳光机构", "2");
        CourseDetailsActivity mine = details(c);
        // For the owner, the button opens the sign-ups, and the count line appears.
        assertEquals("查看详情", text(mine, R.id.bt_sign_up_now));
        assertEquals("已报名人数：1人", text(mine, R.id.tv_sign_up_now));
        TestHost.click(mine.findViewById(R.id.bt_sign_up_now));
        OrderCourseListActivity who = follow(mine, OrderCourseListActivity.class);
        // The order list starts with the visitor's name and the phone entered at sign-up.
        TestHost.await(() -> shown(who.findViewById(R.id.rv_course)).startsWith("小舞\n13700000001\n"));
    }

    @Test
    public void signUpIsClosedBeforeItStartsAndAfterItEnds() {
        // The sign-up window ran from five days ago until yesterday.
        Map<String, Object> c = course("已结束班", -5, -1, "9");
        Members.logIn("13800000705", "小迟", "1");
        CourseDetailsActivity e = details(c);
        tick();
        assertEquals("报名已结束", text(e, R.id.tv_time));
        assertFalse(e.findViewById(R.id.bt_sign_up_now).isEnabled());
        // A window starting in three days shows the not-yet-open text with the button off.
        CourseDetailsActivity early = details(course("未开始班", 3, 9, "9"));
        assertEquals("报名时间未到", text(early, R.id.bt_sign_up_now));
        assertFalse(early.findViewById(R.id.bt_sign_up_now).isEnabled());
        Members.logIn(OWNER, "阳光机构", "2");
        CourseDetailsActivity mine = details(c);
        tick();
        // The owner's button stays on after sign-up ends and opens the order list.
        assertTrue(mine.findViewById(R.id.bt_sign_up_now).isEnabled());
        TestHost.click(mine.findViewById(R.id.bt_sign_up_now));
        follow(mine, OrderCourseListActivity.class);
    }

    @Test
    public void myRegistrationsListTheCoursesISignedUpFor() {
        Map<String, Object> c = course("游泳班", 0, 3, "30");
        String token = Members.join("13800000706", "小游", "1");
        // Signs up by posting organ/sign directly, without the details screen.
        Members.post("organ/sign", "TOKEN", token, "phone", "13800000706", "role", "1", "course_id", (String) c.get("id"), "mobile", "13700000006");
        Members.logIn("13800000706", "小游", "1");
        MyRegistrationActivity mine = Robolectric.buildActivity(MyRegistrationActivity.class).setup().get();
        TestHost.await(() -> shown(mine.findViewById(R.id.rv_my_registration)).contains("游泳班\n人数：1人\n"));
        TestHost.click(mine.findViewById(R.id.rvl_my_registration));
        CourseDetailsActivity d = follow(mine, CourseDetailsActivity.class);
        TestHost.await(() -> text(d, R.id.tv_sign_up_now).equals("已报名人数：1人"));
        // The sign-up time line starts with today's date, the day of the post.
        assertTrue(text(d, R.id.tv_sign_up_time).startsWith("报名时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // A course opened from one's own registrations hides the sign-up button.
        assertFalse(d.findViewById(R.id.bt_sign_up_now).isShown());
        Members.post("organ/delete", "TOKEN", Members.join(OWNER, "阳光机构", "2"), "phone", OWNER, "role", "2", "organ_id", organ, "id", (String) c.get("id"));
        ((SmartRefreshLayout) mine.findViewById(R.id.srl)).autoRefresh();
        // After the owner deletes the course, a refresh shows the empty view and drops the title.
        TestHost.await(() -> mine.findViewById(R.id.rv_wfb).isShown() && !shown(mine.findViewById(R.id.rv_my_registration)).contains("游泳班"));
    }
}
