/*
 * Robolectric tests of the search, nearby and filter screens reached from MainActivity, run
 * against a stub server shared by every test of the class. The setup seeds two teachers with one
 * offer each, dated today, and a student with one chemistry request. Tests add organisations,
 * reviews, courses and requests as they go, and the grab test resets grab_uid. Each test opens
 * main through HomeHost.openMain, follows the intercepted intent with open, sets filters, and
 * waits for an exact expected list.
 */
package com.alvebex.yunshisheng.home;

import static com.alvebex.yunshisheng.TestHost.await;
import static com.alvebex.yunshisheng.TestHost.click;
import static com.alvebex.yunshisheng.TestHost.server;
import static com.alvebex.yunshisheng.TestHost.settle;
import static com.alvebex.yunshisheng.home.HomeHost.row;
import static com.alvebex.yunshisheng.home.HomeHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.activity.TeachDemandXqActivity;
import com.alvebex.yunshisheng.model.TeacherXqListModel;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.HomeTestUsers;

@RunWith(RobolectricTestRunner.class)
public class SearchNearbyTest {
    /**
     * Id of the second teacher's offer, checked against the parcel that the detail screen
     * receives.
     */
    private static String far;

    @BeforeClass
    public static void data() {
        // The first teacher has sex "2", 4 years of teaching, native place 潮州 and country 中国. At
        // 23.13, 113.27 this teacher is about 0.58 km from HomeHost.LAT/LON (23.1291, 113.2644).
        HomeTestUsers.login(server(), "15530000001", "陈老师", "2", "teach_type", "1", "sex", "2", "teacher_experience", "4",
                "native_place", "潮州", "latitude", "23.13", "longitude", "113.27", "country", "中国");
        // The second teacher has sex "1", 8 years of teaching and another native place, and sits
        // about 10 km away.
        HomeTestUsers.login(server(), "15530000002", "林老师", "2", "teach_type", "1", "sex", "1", "teacher_experience", "8",
                "native_place", "梅州", "latitude", "23.22", "longitude", "113.26");
        offer("15530000001", "雅思写作精讲", "英语", "300");
        far = offer("15530000002", "奥数冲刺班", "数学", "200");
        // The student shares the first teacher's native place, is 15 years old and sits about 0.64
        // km away; the countrymen filters below rely on these values.
        HomeTestUsers.login(server(), "15530000003", "黄同学", "1", "lear_type", "1", "sex", "1", "age", "15",
                "native_place", "潮州", "latitude", "23.125", "longitude", "113.26");
        // This request is priced 99 and dated well beyond the coming week, which the request
        // filters later rely on.
        HomeTestUsers.add(server(), "demands", "uid", HomeTestUsers.id(server(), "15530000003"), "role", "1", "title", "化学实验课",
                "grade_type", "初中", "learn_type", "化学", "price", "99", "start_time", "14:00", "end_time", "15:00", "type", "线上授课",
                "specific_time", "2027-06-01", "address", "", "addtime", "1700000000", "grab_uid", "");
    }

    /**
     * Offers are demands with role "2", each dated today, so a start date in the far future drops
     * them.
     */
    private static String offer(String phone, String title, String subject, String price) {
        return HomeTestUsers.add(server(), "demands", "uid", HomeTestUsers.id(server(), phone), "role", "2", "title", title,
                "grade_type", "高中", "learn_type", subject, "price", price, "start_time", "18:00", "end_time", "20:00",
                "type", "线上授课", "specific_time", java.time.LocalDate.now().toString(), "address", "", "addtime", "1700000000", "grab_uid", "");
    }

    @Before
    public void device() {
        HomeHost.device();
    }

    /**
     * Pops the next started intent, checks its target, and builds that screen from it.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Types the keyword into the box and taps search.
     */
    private static void search(Activity a, String keyword) {
        ((EditText) a.findViewById(R.id.et_keyword)).setText(keyword);
        click(a.findViewById(R.id.tv_search));
    }

    @Test
    public void aStudentSearchesTeachersByKeywordDistanceAndPrice() {
        MainActivity main = HomeHost.openMain("15530000004", "1", "lear_type", "1");
        click(main.findViewById(R.id.tv_search));
        SearchTeacherActivity s = open(main, SearchTeacherActivity.class);
        RecyclerView rv = s.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() > 0); // the offers near the position
        search(s, "雅思");
        // "雅思" matches a single offer, and its distance text ends in km.
        await(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("雅思写作精讲")));
        assertTrue(((TextView) row(rv, R.id.tv_name, "雅思写作精讲").findViewById(R.id.textView63)).getText().toString().endsWith("km"));
        search(s, "没有这门课");
        // A keyword that matches nothing empties the list.
        await(() -> rv.getAdapter().getItemCount() == 0);

        search(s, "老师");
        // Neither title contains "老师", yet both offers come back, so the keyword is not matched
        // against titles alone.
        await(() -> texts(rv, R.id.tv_name).containsAll(Arrays.asList("雅思写作精讲", "奥数冲刺班")));
        ViewGroup tabs = s.findViewById(R.id.ll_bnv);
        click(tabs.getChildAt(2));
        click(s.findViewById(R.id.tv_low_to_high));
        // Sorting low to high puts the 200 offer ahead of the 300 one.
        await(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("奥数冲刺班", "雅思写作精讲")));
        click(tabs.getChildAt(0));
        ((EditText) s.findViewById(R.id.editText4)).setText("5");
        // With 5 in editText4, the offer about 0.58 km away stays and the one about 10 km away
        // drops out.
        click(s.findViewById(R.id.tv_sure1));
        await(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("雅思写作精讲")));
        click(tabs.getChildAt(3));
        // Only the second teacher's 8 years fall within 5~10; the first teacher has 4.
        click(row(s.findViewById(R.id.rv_teach_experience), R.id.tv_item, "5~10年"));
        click(s.findViewById(R.id.tv_sure4));
        await(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("奥数冲刺班")));

        click(row(rv, R.id.tv_name, "奥数冲刺班"));
        Intent xq = shadowOf(s).getNextStartedActivity();
        assertEquals(TeachDemandXqActivity.class.getName(), xq.getComponent().getClassName());
        // The detail screen receives the whole offer as a TeacherXqListModel parcel, whose id is
        // the seeded one.
        assertEquals(far, ((TeacherXqListModel) xq.getParcelableExtra("xqModel")).getId());
    }

    @Test
    public void aTeacherFindsARequestAndGrabsIt() {
        MainActivity main = HomeHost.openMain("15530000005", "2", "teach_type", "1");
        click(main.findViewById(R.id.tv_search));
        SearchStudentActivity s = open(main, SearchStudentActivity.class);
        RecyclerView rv = s.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() > 0); // the open requests near the position
        search(s, "物理化学");
        // A keyword with no matching request ends in a toast.
        await(() -> "没有找到相关需求".equals(ShadowToast.getTextOfLatestToast()));
        search(s, "化学");
        // Only the seeded chemistry request matches "化学".
        await(() -> texts(rv, R.id.tv_name).equals(Arrays.asList("化学实验课")));

        click(row(rv, R.id.tv_name, "化学实验课"));
        StudentNeedDetails details = open(s, StudentNeedDetails.class);
        // The detail screen shows the author's nickname and the request's grade.
        assertEquals("黄同学", ((TextView) details.findViewById(R.id.activity_stadent_need_detaile_student_nickname_tv)).getText().toString());
        assertEquals("初中", ((TextView) details.findViewById(R.id.activity_stadent_need_detaile_school_tv)).getText().toString());
        click(details.findViewById(R.id.activity_stadent_need_detaile_student_grab_a_single_tv));
        // Grabbing finishes the screen, shows a success toast, and records this teacher as
        // grab_uid.
        await(details::isFinishing);
        assertEquals("抢单成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> d = server().store().table("demands").stream().filter(m -> "化学实验课".equals(m.get("title"))).findFirst().get();
        assertEquals(HomeTestUsers.id(server(), "15530000005"), d.get("grab_uid"));
        // Resets the request so that other tests still see it open.
        d.put("grab_uid", "");
    }

    @Test
    public void moreRequestsAreNarrowedByTheGradeTab() {
        MainActivity main = HomeHost.openMain("15530000009", "2", "teach_type", "1");
        click(main.findViewById(R.id.iv_suggest_student));
        MoreStudentActivity more = open(main, MoreStudentActivity.class);
        RecyclerView rv = more.findViewById(R.id.rv);
        await(() -> texts(rv, R.id.tv_name).contains("化学实验课"));
        ViewGroup tabs = more.findViewById(R.id.ll_bnv);
        // Each round selects one grade and confirms it. 大学 must hide the 初中 request, and 初中 must
        // bring it back.
        for (String grade : new String[]{"大学", "初中"}) {
            click(tabs.getChildAt(2));
            if (!tabs.getChildAt(2).isSelected()) click(tabs.getChildAt(2)); // the tab stays selected: a tap closes, the next opens
            assertEquals(View.VISIBLE, more.findViewById(R.id.ll_contain).getVisibility());
            await(() -> row(more.findViewById(R.id.rv3), R.id.tv_item, grade) != null); // the grades come in their own answer
            click(row(more.findViewById(R.id.rv3), R.id.tv_item, grade));
            click(more.findViewById(R.id.tv_sure3));
            assertEquals(View.GONE, more.findViewById(R.id.ll_contain).getVisibility());
            // The request is listed exactly when the chosen grade is 初中.
            await(() -> texts(rv, R.id.tv_name).contains("化学实验课") == grade.equals("初中"));
        }
        click(row(rv, R.id.tv_name, "化学实验课"));
        // The detail intent carries the request's learn_type under "subject".
        assertEquals("化学", open(more, StudentNeedDetails.class).getIntent().getStringExtra("subject"));
    }

    @Test
    public void countrymenAndOrganisationsOnTheHomeTabByTheirFilters() throws Exception {
        // native_place 潮州 makes the first teacher and the student countrymen of this user; the
        // second teacher comes from elsewhere.
        MainActivity main = HomeHost.openMain("15530000006", "1", "lear_type", "1", "native_place", "潮州");
        click(main.findViewById(R.id.ll_countrymen));
        RecyclerView people = main.findViewById(R.id.rv_countrymen);
        await(() -> texts(people, R.id.tv_name).equals(Arrays.asList("陈老师", "黄同学")));
        settle();
        click(((ViewGroup) main.findViewById(R.id.erg_countrymen)).getChildAt(2));
        // The woman option leaves only the first teacher, so sex "2" counts as a woman here.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        await(() -> texts(people, R.id.tv_name).equals(Arrays.asList("陈老师")));

        // Adds a recommended organisation about 0.06 km from the device position, filed under the
        // first teacher's phone.
        String organ = HomeTestUsers.add(server(), "organs", "organ_name", "远航教育", "phone", "15530000001", "latitude", "23.13", "longitude", "113.265",
                "thumb", "", "organ_label", "小班", "is_recommend", "1");
        click(main.findViewById(R.id.ll_organization));
        RecyclerView organs = main.findViewById(R.id.rv_organization);
        await(() -> texts(organs, R.id.tv_name).contains("远航教育"));
        // is_recommend "1" makes the recommend badge visible.
        assertEquals(View.VISIBLE, row(organs, R.id.tv_name, "远航教育").findViewById(R.id.tv_recommend).getVisibility());
        click(row(organs, R.id.tv_name, "远航教育").findViewById(R.id.tv_attention));
        await(() -> "已关注".contentEquals(((TextView) row(organs, R.id.tv_name, "远航教育").findViewById(R.id.tv_attention)).getText()));
        // Following stores a row keyed by the user's id and the organisation's id.
        assertTrue(server().store().table("follows").stream().anyMatch(f -> HomeTestUsers.id(server(), "15530000006").equals(f.get("uid"))
                && organ.equals(f.get("organ_id"))));
    }

    @Test
    public void peopleNearMeAreMarkersWhoseWindowOpensAChat() {
        MainActivity main = HomeHost.openMain("15530000007", "1", "lear_type", "1");
        click(main.findViewById(R.id.ll_countrymen));
        click(main.findViewById(R.id.iv_nearby_countrymen));
        NearbyPeopleActivity map = open(main, NearbyPeopleActivity.class);
        MapView view = map.findViewById(R.id.map_view);
        // The wait needs at least three markers: the two seeded teachers and the student. Users
        // added by other tests may add more.
        await(() -> view.getMap().getMapScreenMarkers().size() >= 3);
        // A marker title starts with the person's name, followed by a comma.
        java.util.List<String> names = view.getMap().getMapScreenMarkers().stream().map(m -> m.getTitle().split(",")[0]).collect(Collectors.toList());
        assertTrue(names.containsAll(Arrays.asList("陈老师", "林老师", "黄同学")));
        Marker chen = view.getMap().getMapScreenMarkers().stream().filter(m -> m.getTitle().startsWith("陈老师")).findFirst().get();
        // Showing the info window puts its title view into the map's view tree.
        chen.showInfoWindow();
        TextView title = view.findViewById(R.id.tv_title);
        assertEquals("陈老师", title.getText().toString());
        // Tapping the window, which is the title's parent, starts a chat with that person.
        click((View) title.getParent());
        await(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent chat = shadowOf(map).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("陈老师", chat.getStringExtra("toName"));
        map.finish();
    }

    @Test
    public void anOrganisationRegisteredWithAPhotoIsThenNearby() throws Exception {
        // The storage permissions let the screens read the photo written to the cache dir.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = HomeHost.openMain("15530000008", "1", "lear_type", "1");
        click(main.findViewById(R.id.ll_organization));
        click(main.findViewById(R.id.iv_organ_location));
        NearbyOrganizationActivity list = open(main, NearbyOrganizationActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // The wait ends on either outcome: rows in the list, or the empty toast.
        await(() -> rv.getAdapter().getItemCount() > 0 || "附近暂无机构".equals(ShadowToast.getTextOfLatestToast()));
        // The right-hand button is tapped again on every check until a start is recorded, since
        // the first taps may not start anything yet.
        await(() -> { click(list.findViewById(R.id.tv_right)); return shadowOf(list).peekNextStartedActivity() != null; });
        AddOrganizationActivity add = open(list, AddOrganizationActivity.class);
        // The address line is already filled in before anything is typed.
        assertTrue(((TextView) add.findViewById(R.id.adtivity_add_organization_adrass_tv)).getText().length() > 0);

        // Submitting checks the name first and the introduction second, one toast at a time.
        click(add.findViewById(R.id.add_organization_tv));
        assertEquals("请输入机构名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.organization_name_et)).setText("启明星艺术");
        click(add.findViewById(R.id.add_organization_tv));
        assertEquals("请输入机构简介", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.activity_add_organization_introduce_et)).setText("美术与书法");

        click(add.findViewById(R.id.activity_ad_organization_add_img_iv));
        Intent pick = shadowOf(add).getNextStartedActivity();
        // An 8 by 8 PNG is written to the cache and returned as the pick result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is a string list under "result" that holds the file path; one image
        // row must appear.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        await(() -> ((RecyclerView) add.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);

        click(add.findViewById(R.id.add_organization_tv));
        await(() -> "机构入驻成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> o = server().store().table("organs").stream().filter(m -> "启明星艺术".equals(m.get("organ_name"))).findFirst().get();
        assertEquals("15530000008", o.get("phone"));
        // The stored phone is the logged-in user's, and thumb holds the uploaded path.
        assertTrue(((String) o.get("thumb")).startsWith("/public/static/uploads/"));

        // A fresh nearby list, built without an intent, now includes the new organisation.
        NearbyOrganizationActivity again = Robolectric.buildActivity(NearbyOrganizationActivity.class).setup().get();
        await(() -> texts(again.findViewById(R.id.rv), R.id.tv_name).contains("启明星艺术"));
    }

    /** Opens the filter tab (a tap on the open tab closes it, the next opens it). */
    private static void tab(Activity a, int i) {
        View t = ((ViewGroup) a.findViewById(R.id.ll_bnv)).getChildAt(i);
        click(t);
        // When the first tap leaves the tab unselected, a second tap opens it, so the tab always
        // ends up open.
        if (!t.isSelected()) click(t);
    }

    private static void choose(Activity a, int grid, String item) {
        // Taps the grid cell whose tv_item shows the given text.
        click(row(a.findViewById(grid), R.id.tv_item, item));
    }

    /** Sets the picker that the tap opened and confirms it. */
    private static void pick(View opener, Consumer<View> set) {
        click(opener);
        // The dialog content's first child holds a header row at index 0, whose third child
        // confirms, and the picker at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        set.accept(root.getChildAt(1));
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    private static Consumer<View> date(int y, int m, int d) {
        // DatePicker counts months from 0, so date(2027, 12, 31) calls updateDate(2027, 11, 31).
        return v -> ((DatePicker) ((ViewGroup) v).getChildAt(0)).updateDate(y, m - 1, d);
    }

    @Test
    public void theTeacherPanelNarrowsByEachChoice() {
        MainActivity main = HomeHost.openMain("15530000012", "1", "lear_type", "1");
        click(main.findViewById(R.id.tv_search));
        SearchTeacherActivity s = open(main, SearchTeacherActivity.class);
        RecyclerView rv = s.findViewById(R.id.rv);
        await(() -> texts(rv, R.id.tv_name).containsAll(Arrays.asList("雅思写作精讲", "奥数冲刺班")));
        await(() -> !s.teachWayList.isEmpty() && !s.nationList.isEmpty()); // the panel's lists come in their own answers
        // Each step makes one choice and lists the offers it must leave. No offer is 老师上门. Only
        // the first teacher has country 中国. A 19 start time leaves none. 男 keeps the second
        // teacher, who has sex "1". A far-future date drops both offers dated today. A minimum of
        // 250 keeps only the 300 offer.
        Object[][] steps = {
                {(Runnable) () -> choose(s, R.id.rv_teach_way, "老师上门"), Arrays.asList()},
                {(Runnable) () -> choose(s, R.id.rv4, "中国"), Arrays.asList("雅思写作精讲")},
                {(Runnable) () -> pick(s.findViewById(R.id.tv_time1), v -> ((NumberPicker) v).setValue(19)), Arrays.asList()},
                {(Runnable) () -> choose(s, R.id.rv_sex, "男"), Arrays.asList("奥数冲刺班")},
                {(Runnable) () -> pick(s.findViewById(R.id.tv_date1), date(2099, 1, 1)), Arrays.asList()},
                {(Runnable) () -> ((EditText) s.findViewById(R.id.et_min)).setText("250"), Arrays.asList("雅思写作精讲")}};
        for (Object[] step : steps) {
            tab(s, 3);
            // Clearing first means each result comes from a single choice rather than from all the
            // choices so far.
            click(s.findViewById(R.id.tv_clear4));
            ((Runnable) step[0]).run();
            click(s.findViewById(R.id.tv_sure4));
            await(() -> texts(rv, R.id.tv_name).equals(step[1]));
        }
    }

    @Test
    public void moreRequestsAreNarrowedByDistanceSubjectAndPanel() throws Exception {
        // Adds a second request from the same student, priced 150 and dated today.
        HomeTestUsers.add(server(), "demands", "uid", HomeTestUsers.id(server(), "15530000003"), "role", "1", "title", "物理辅导",
                "grade_type", "高中", "learn_type", "物理", "price", "150", "start_time", "14:00", "end_time", "15:00", "type", "线上授课",
                "specific_time", java.time.LocalDate.now().toString(), "address", "", "addtime", "1700000000", "grab_uid", "");
        MainActivity main = HomeHost.openMain("15530000011", "2", "teach_type", "1");
        click(main.findViewById(R.id.iv_suggest_student));
        MoreStudentActivity more = open(main, MoreStudentActivity.class);
        RecyclerView rv = more.findViewById(R.id.rv);
        await(() -> texts(rv, R.id.tv_name).containsAll(Arrays.asList("化学实验课", "物理辅导")));
        settle();
        tab(more, 0);
        ((EditText) more.findViewById(R.id.editText3)).setText("0.7");
        // With 0.7 in editText3, both requests drop out although their author is about 0.64 km
        // away, so editText3 here works as a lower bound.
        click(more.findViewById(R.id.tv_sure1));
        await(() -> shown(rv).isEmpty());
        tab(more, 0);
        click(more.findViewById(R.id.tv_clear1));
        // 1.5Km以内 covers about 0.64 km, so both requests come back.
        choose(more, R.id.rv1, "1.5Km以内");
        click(more.findViewById(R.id.tv_sure1));
        await(() -> texts(rv, R.id.tv_name).containsAll(Arrays.asList("化学实验课", "物理辅导")));

        tab(more, 1);
        choose(more, R.id.rv2, "物理");
        click(more.findViewById(R.id.tv_sure2));
        // shown ignores requests that other tests put on the shared server.
        await(() -> shown(rv).equals(Arrays.asList("物理辅导")));

        tab(more, 3); // the dates default to the coming week: the June request is out
        // The old data list is kept so the wait can tell a new answer apart from the old rows,
        // which already match the expected result.
        List<?> before = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        click(more.findViewById(R.id.tv_sure4));
        await(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData() != before && shown(rv).equals(Arrays.asList("物理辅导")));
        tab(more, 3);
        // Moving the end date out to that year's end brings the chemistry request back, and a
        // maximum price of 120 then keeps the 99 request and drops the 150 one.
        pick(more.findViewById(R.id.tv_date2), date(2027, 12, 31));
        ((EditText) more.findViewById(R.id.et_max)).setText("120");
        click(more.findViewById(R.id.tv_sure4));
        await(() -> shown(rv).equals(Arrays.asList("化学实验课")));
    }

    /** This test's two requests among the rows shown (other tests' requests share the server). */
    private static java.util.List<String> shown(RecyclerView rv) {
        java.util.List<String> names = texts(rv, R.id.tv_name);
        // retainAll keeps the rows in their on-screen order.
        names.retainAll(Arrays.asList("化学实验课", "物理辅导"));
        return names;
    }

    @Test
    public void countrymenByDistanceAndAgeAndOrganisationsByScoreAndPrice() throws Exception {
        MainActivity main = HomeHost.openMain("15530000010", "1", "lear_type", "1", "native_place", "潮州");
        click(main.findViewById(R.id.ll_countrymen));
        RecyclerView people = main.findViewById(R.id.rv_countrymen);
        await(() -> texts(people, R.id.tv_name).equals(Arrays.asList("陈老师", "黄同学")));
        settle();
        ViewGroup tabs = main.findViewById(R.id.erg_countrymen);
        click(tabs.getChildAt(0));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText4)).setText("0.6");
        click(d.findViewById(R.id.textView841));
        // 0.6 in editText4 keeps the first teacher at about 0.58 km and drops the student at about
        // 0.64 km.
        await(() -> texts(people, R.id.tv_name).equals(Arrays.asList("陈老师")));
        click(tabs.getChildAt(0));
        click(d.findViewById(R.id.textView831));
        click(row(d.findViewById(R.id.rv1), R.id.tv_item, "1.5Km以内"));
        click(d.findViewById(R.id.textView841));
        // After textView831, the 1.5Km以内 choice brings both people back.
        await(() -> texts(people, R.id.tv_name).equals(Arrays.asList("陈老师", "黄同学")));
        click(tabs.getChildAt(4));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText3)).setText("10");
        ((EditText) d.findViewById(R.id.editText4)).setText("20");
        click(d.findViewById(R.id.textView841));
        // Ages 10 to 20 keep the student, who is 15; the teachers' profiles set no age.
        await(() -> texts(people, R.id.tv_name).equals(Arrays.asList("黄同学")));

        // 青藤书院 sits about 8.7 km from the device position, and 木棉学堂 about 0.1 km.
        String far = HomeTestUsers.add(server(), "organs", "organ_name", "青藤书院", "phone", "15530000001", "latitude", "23.2", "longitude", "113.3");
        String near = HomeTestUsers.add(server(), "organs", "organ_name", "木棉学堂", "phone", "15530000002", "latitude", "23.13", "longitude", "113.265");
        // The far organisation has the higher score (5 against 3) and the dearer course (300
        // against 100).
        HomeTestUsers.add(server(), "organ_reviews", "og_id", far, "score", "5");
        HomeTestUsers.add(server(), "organ_reviews", "og_id", near, "score", "3");
        HomeTestUsers.add(server(), "courses", "organ_id", far, "money", "300");
        HomeTestUsers.add(server(), "courses", "organ_id", near, "money", "100");
        click(main.findViewById(R.id.ll_organization));
        RecyclerView organs = main.findViewById(R.id.rv_organization);
        List<String> up = Arrays.asList("木棉学堂", "青藤书院"), down = Arrays.asList("青藤书院", "木棉学堂");
        // The near organisation is listed first at the start. Only these two names are compared,
        // since other organisations share the server.
        await(() -> texts(organs, R.id.tv_name).stream().filter(up::contains).collect(Collectors.toList()).equals(up));
        settle();
        ViewGroup organTabs = main.findViewById(R.id.erg_organization);
        // Tabs 2 and 4 give the same orders because the far organisation leads on both score and
        // price: down puts it first, and up puts it last.
        for (int t : new int[]{2, 4}) {
            for (List<String> order : Arrays.asList(down, up)) {
                click(organTabs.getChildAt(t));
                click(ShadowDialog.getLatestDialog().findViewById(order == down ? R.id.tv_down : R.id.tv_up));
                await(() -> texts(organs, R.id.tv_name).stream().filter(up::contains).collect(Collectors.toList()).equals(order));
            }
        }
        // Removes this test's courses from the store; its organisations and reviews stay.
        server().store().table("courses").removeIf(c -> far.equals(c.get("organ_id")) || near.equals(c.get("organ_id")));
    }
}
