/*
 * Robolectric tests for the 我的 tab of `MainActivity`, checked for a student account and a teacher
 * account. `openMe` opens the tab and waits until the logged-in nickname is shown. The student
 * test covers the `view_point` badge, the once-a-day check-in and the screen each entry opens. The
 * teacher test checks the role-specific labels and rows.
 */
package com.alvebex.yunshisheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.view.EasyRadioGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    /**
     * Index 3 of the bottom bar is the 我的 tab. The wait ends once `tv_name` exists and shows "小明",
     * the nickname `Me.login` registers.
     */
    static MainActivity openMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EasyRadioGroup) main.findViewById(R.id.bnv)).select(3);
        TestHost.await(() -> main.findViewById(R.id.tv_name) != null && "小明".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));
        return main;
    }

    @Test
    public void aStudentSeesTheirRowsAndChecksInOnceADay() throws Exception {
        stub.server.User u = Me.login(true, false, "1");
        // After the `message` request the `view_point` badge must appear; after `cancelMessage`
        // and a pull-to-refresh it must disappear.
        Me.post("Login_info/message", "TOKEN", com.alvebex.yunshisheng.WanLHApp.get().getTOKEN());
        MainActivity main = openMe();
        TestHost.await(() -> main.findViewById(R.id.view_point).getVisibility() == View.VISIBLE);
        Me.post("Login_info/cancelMessage", "TOKEN", com.alvebex.yunshisheng.WanLHApp.get().getTOKEN());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) MineFragment.fragment.getView().findViewById(R.id.srl)).autoRefresh();
        TestHost.await(() -> main.findViewById(R.id.view_point).getVisibility() == View.GONE);
        // Student accounts see the 我的老师 label, the 学生 identity and the my-articles row.
        assertEquals("我的老师", ((TextView) main.findViewById(R.id.tv_mine_teacher)).getText().toString());
        assertEquals("学生", ((TextView) main.findViewById(R.id.tv_mine_identity)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_article).getVisibility());

        // The first check-in shows a toast and a dialog. The second only shows "今天已签到" with no new
        // dialog, and the store holds exactly one points row for the user.
        TestHost.click(main.findViewById(R.id.iv_sign));
        TestHost.await(() -> "签到成功，获得10积分".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        TestHost.click(main.findViewById(R.id.iv_sign));
        TestHost.await(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, TestHost.server().store().table("points").stream().filter(p -> u.id().equals(p.get("uid"))).count());

        // Parallel arrays: tapping `rows[i]` must launch `screens[i]`, so both arrays need the
        // same length and order.
        int[] rows = {R.id.iv_msg, R.id.ll_wallet, R.id.ll_integral, R.id.ll_feedback, R.id.ll_online_server, R.id.ll_set, R.id.ll_my_identify};
        Class<?>[] screens = {MessageCenterActivity.class, MyWalletActivity.class, IntegralActivity.class, FeedbackActivity.class,
                AddCustomerActivity.class, SettingActivity.class, com.alvebex.yunshisheng.mine.teacher.RegisteredRoleActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TestHost.click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTeacherSeesTheTeacherRows() throws Exception {
        // Teacher accounts see 我的学生 and 评价中心, no my-articles row, and the student list behind
        // `ll_my_teacher`.
        Me.login(false, true, "2");
        MainActivity main = openMe();
        assertEquals("我的学生", ((TextView) main.findViewById(R.id.tv_mine_teacher)).getText().toString());
        assertEquals("评价中心", ((TextView) main.findViewById(R.id.tv_mine_evaluate)).getText().toString());
        assertEquals("老师", ((TextView) main.findViewById(R.id.tv_mine_identity)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_article).getVisibility());
        TestHost.click(main.findViewById(R.id.ll_my_teacher));
        assertEquals(com.alvebex.yunshisheng.mine.teacher.MyStudentActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
