/*
 * Robolectric tests that taps on the home screen open the right screens with the right extras. The
 * setup seeds a piano teacher, a student and one home-visit piano need that has an address. Each
 * test opens MainActivity through HomeHost.openMain and takes the intercepted intent. It then
 * builds the target screen with open, because Robolectric records a start but does not launch the
 * screen.
 */
package com.alvebex.yunshisheng.home;

import static com.alvebex.yunshisheng.TestHost.await;
import static com.alvebex.yunshisheng.TestHost.click;
import static com.alvebex.yunshisheng.TestHost.server;
import static com.alvebex.yunshisheng.home.HomeHost.row;
import static com.alvebex.yunshisheng.home.HomeHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HomeTestUsers;

@RunWith(RobolectricTestRunner.class)
public class HomeOpensTest {
    @BeforeClass
    public static void data() {
        // teach_study matches the "钢琴" subject cell, so this teacher is the one name the subject
        // list may show.
        HomeTestUsers.login(server(), "15520000001", "钢琴赵老师", "2", "teach_type", "1", "teach_study", "钢琴");
        HomeTestUsers.login(server(), "15520000002", "小周", "1", "lear_type", "1");
        // The need's learn_type files it under the same cell for teachers; its address is checked
        // later on the detail intent.
        HomeTestUsers.add(server(), "demands", "uid", HomeTestUsers.id(server(), "15520000002"), "role", "1", "title", "钢琴启蒙",
                "grade_type", "小学", "learn_type", "钢琴", "price", "150", "start_time", "16:00", "end_time", "17:00", "type", "老师上门",
                "specific_time", "2027-05-01", "address", "广东省广州市越秀区中山路1号", "addtime", "1700000000", "grab_uid", "");
    }

    @Before
    public void device() {
        HomeHost.device();
    }

    /**
     * Checks the intent's target class, then builds and sets up the screen with that same intent
     * so that its extras reach the screen.
     */
    private static <T extends Activity> T open(Intent started, Class<T> type) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Waits for the cell that shows the subject, since the grid fills from a server answer, and
     * then taps it.
     */
    private static void tapSubject(MainActivity main, int list, String subject) {
        RecyclerView rv = main.findViewById(list);
        await(() -> row(rv, R.id.tv_classify_name, subject) != null);
        click(row(rv, R.id.tv_classify_name, subject));
    }

    @Test
    public void aSubjectCellListsItsTeachersForAStudentAndItsNeedsForATeacher() {
        MainActivity main = HomeHost.openMain("15520000003", "1", "lear_type", "1");
        tapSubject(main, R.id.rv_classify, "钢琴");
        TeacherClassifyFragment teachers = open(shadowOf(main).getNextStartedActivity(), TeacherClassifyFragment.class);
        // The list must equal exactly one name, so any other piano teacher on the server would
        // fail the check.
        await(() -> texts(teachers.findViewById(R.id.rv), R.id.tv_name).equals(Collections.singletonList("钢琴赵老师")));

        // A second login in the same test switches to a teacher; the same cell then leads to needs
        // instead of teachers.
        main = HomeHost.openMain("15520000004", "2", "teach_type", "1");
        tapSubject(main, R.id.rv_classify_teacher, "钢琴");
        StudentClassifyFragment needs = open(shadowOf(main).getNextStartedActivity(), StudentClassifyFragment.class);
        RecyclerView rv = needs.findViewById(R.id.rv);
        await(() -> texts(rv, R.id.tv_name).equals(Collections.singletonList("钢琴启蒙")));
        click(row(rv, R.id.tv_name, "钢琴启蒙"));
        Intent details = shadowOf(needs).getNextStartedActivity();
        assertEquals(StudentNeedDetails.class.getName(), details.getComponent().getClassName());
        // The address travels under the extra key "studuAdress".
        assertEquals("广东省广州市越秀区中山路1号", details.getStringExtra("studuAdress"));
    }

    @Test
    public void moreTeachersArePagedAndOpenTheirPage() {
        MainActivity main = HomeHost.openMain("15520000005", "1", "lear_type", "1");
        click(main.findViewById(R.id.iv_more_teacher));
        OptimizationTeacherActivity more = open(shadowOf(main).getNextStartedActivity(), OptimizationTeacherActivity.class);
        RecyclerView rv = more.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() > 0);
        // The first page shows between 1 and 10 teachers.
        assertTrue(rv.getAdapter().getItemCount() <= 10);
        String first = texts(rv, R.id.tv_name).get(0);
        click(row(rv, R.id.tv_name, first));
        Intent page = shadowOf(more).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), page.getComponent().getClassName());
        // The page's nickname extra is the name shown in the tapped row.
        assertEquals(first, page.getStringExtra("nickname"));
    }

    @Test
    public void theCityPickedShowsOnTheLabel() {
        MainActivity main = HomeHost.openMain("15520000006", "1", "lear_type", "1");
        click(main.findViewById(R.id.tv_location));
        Intent toPicker = shadowOf(main).getNextStartedActivity();
        com.alvebex.yunshisheng.view.sortlistview.MainActivity picker =
                open(toPicker, com.alvebex.yunshisheng.view.sortlistview.MainActivity.class);
        RecyclerView rv = picker.findViewById(R.id.rv);
        // Taking index 3 needs at least four cities on screen.
        String city = texts(rv, R.id.tv_name).get(3);
        click(row(rv, R.id.tv_name, city));
        // Picking a city finishes the picker at once.
        assertTrue(picker.isFinishing());
        // The picker's result is handed back by hand, because Robolectric does not deliver it on
        // its own; the main screen then shows the city in its label.
        shadowOf(main).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(city, ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
    }
}
