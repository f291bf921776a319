/*
 * Robolectric tests for the role screens. A user with only the student role sees the single-role
 * notice and adds the teacher role: the grade-and-subject choice is required, and saving stores
 * the teaching type and subject. A user with both roles switches to teacher from the role screen
 * while the home screen is running. The switch swaps the login token for a new one that the stub
 * server maps to the same user.
 */
package com.alvebex.yunshisheng.mine;

import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.next;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.open;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.root;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.mine.teacher.RegisteredRoleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class RolesTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Test
    public void aStudentAddsTheTeacherRoleWithGradeAndSubject() throws Exception {
        User u = Me.login(true, false, "1");
        RegisteredRoleActivity roles = open(RegisteredRoleActivity.class, new Intent());
        TestHost.await(() -> Me.byText(root(roles), "你现在只有一个角色，不可进行切换") != null);
        TestHost.click(roles.findViewById(R.id.tv_right));
        // The log size is taken before the registration screen opens, so only requests that screen
        // makes are counted. It must make exactly two classFly_ requests.
        int before = TestHost.server().log().size();
        MainRegisteredRoleActivity add = open(MainRegisteredRoleActivity.class, next(roles, MainRegisteredRoleActivity.class));
        assertTrue(Me.texts(root(add)).contains("注册老师角色"));
        TestHost.await(() -> TestHost.server().log().subList(before, TestHost.server().log().size()).stream().filter(l -> l.contains("classFly_")).count() == 2);
        // Waits until both lists the screen loaded are non-empty, because the popup taps below
        // look up grade and subject labels.
        TestHost.await(() -> !add.classifyModelList.isEmpty() && !add.classifyGradeModelList.isEmpty());
        TestHost.click(add.findViewById(R.id.activity_mine_registered_role_btn));
        // Saving with no study type chosen is refused with a toast.
        toast("请选择学习种类");

        TestHost.click(add.findViewById(R.id.activity_mine_registered_role_rl));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Me.tap(pop, "初中");
        Me.tap(pop, "物理");
        TestHost.click(pop.findViewById(R.id.activity_main_registered_off_tv));
        // The chosen grade and subject are shown joined by a hyphen.
        assertEquals("初中-物理", ((TextView) add.findViewById(R.id.activity_mine_registered_role_study_type_tv)).getText().toString());
        TestHost.click(add.findViewById(R.id.activity_mine_registered_role_btn));
        TestHost.await(add::isFinishing);
        // For the grade "初中" the stored teach_type is "1", and teach_study holds the subject's
        // name.
        assertEquals("1", u.get("teach_type"));
        assertEquals("物理", u.get("teach_study"));
    }

    @Test
    public void aUserWithBothRolesSwitchesFromTheHome() throws Exception {
        User u = Me.login(true, true, "1");
        String before = WanLHApp.get().getTOKEN();
        // MainActivity is built first so the switch happens while the home screen is running.
        Robolectric.buildActivity(MainActivity.class).setup();
        RegisteredRoleActivity roles = open(RegisteredRoleActivity.class, new Intent());
        TestHost.await(() -> Me.byText(root(roles), "你现在有学生、老师两个角色，可进行切换") != null);
        TestHost.click(roles.findViewById(R.id.tv_right));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确认切换到老师身份吗？", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        TestHost.click(d.findViewById(R.id.tv_sure));
        TestHost.await(() -> "2".equals(WanLHApp.get().getRole()));
        assertEquals("2", u.role());
        assertNotEquals(before, WanLHApp.get().getTOKEN());
        // The new token differs from the old one and resolves to the same user, whose role is now
        // "2"; the role screen finishes afterwards.
        assertEquals(u, TestHost.server().store().userByToken(WanLHApp.get().getTOKEN()));
        assertTrue(roles.isFinishing());
    }
}
