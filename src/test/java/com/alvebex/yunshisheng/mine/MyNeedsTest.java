/*
 * Robolectric tests for the main screen's second bottom-navigation tab. That tab is a pager: page
 * 1 holds the form for publishing a need and page 0 lists the user's own needs. Helpers log in
 * through HomeHost and open the tab. They fill the form by clicking a row and then answering the
 * newest dialog, and they read back what the stub server stored in its "demands" table. The stub
 * server starts once per class and its store is shared, so each test uses its own phone number and
 * mine() filters rows by that user's id.
 */
package com.alvebex.yunshisheng.mine;

import static com.alvebex.yunshisheng.TestHost.await;
import static com.alvebex.yunshisheng.TestHost.click;
import static com.alvebex.yunshisheng.TestHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.home.HomeHost;
import com.alvebex.yunshisheng.login.ChooseAddressOnMapActivity;
import com.alvebex.yunshisheng.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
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
public class MyNeedsTest {
    /**
     * Set by openTab. tab is the pager view, and every form and list lookup below searches only
     * inside it.
     */
    private MainActivity main;
    private View tab;

    @BeforeClass
    public static void start() {
        server();
    }

    @Before
    public void device() {
        HomeHost.device();
    }

    /** Logs in, opens the main screen and its second tab. */
    private void openTab(String phone, String role) {
        main = HomeHost.openMain(phone, role);
        // Child index 1 of the bottom navigation is the tab under test; aGuestIsSentToLogin clicks
        // the same index.
        click(((ViewGroup) main.findViewById(R.id.bnv)).getChildAt(1));
        tab = main.findViewById(R.id.vp);
    }

    private void page(int i) {
        ((ViewPager) tab).setCurrentItem(i);
        // The await's condition is true at once, so it only gives TestHost.await one turn between
        // the page change and the caller's lookups on the new page.
        await(() -> true);
    }

    /**
     * Answers the newest dialog's first NumberPicker by setting the value to the index whose
     * displayed label equals value, then confirms. If no label matches, the value stays as it was
     * and the dialog is still confirmed. If several labels match, the last one wins.
     */
    private static void pick(String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker p = find(d.getWindow().getDecorView(), NumberPicker.class);
        String[] shown = p.getDisplayedValues();
        for (int i = 0; i < shown.length; i++) if (shown[i].equals(value)) p.setValue(i);
        submit(d);
    }

    /**
     * Clicks every TextView anywhere in the dialog whose text is exactly the confirm label.
     * Nothing is clicked when none matches.
     */
    private static void submit(Dialog d) {
        List<TextView> texts = new ArrayList<>();
        collect(d.getWindow().getDecorView(), texts);
        for (TextView t : texts) if ("确定".contentEquals(t.getText())) click(t);
    }

    @SafeVarargs
    private static <T extends View> T find(View v, Class<? extends View>... types) {
        for (Class<? extends View> c : types) if (c.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), types);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, List<TextView> out) {
        // The view is added before its children, so a TextView that is also a ViewGroup is both
        // kept and descended.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private void choose(int row, String value) {
        // The click must open the picker dialog, because pick answers whichever dialog is newest.
        click(tab.findViewById(row));
        pick(value);
    }

    /**
     * Fills every field in a fixed order: title, grade, subject, price 80, start 09:00, end 11:00,
     * teaching way, then date. Each picker dialog is answered before the next row is clicked.
     */
    private void fill(String title, String way) {
        ((TextView) tab.findViewById(R.id.tv_title)).setText(title);
        choose(R.id.ll_grade, "初中");
        choose(R.id.ll_class, "数学");
        ((TextView) tab.findViewById(R.id.et_price)).setText("80");
        choose(R.id.tv_class_start_time, "09:00");
        choose(R.id.tv_class_end_time, "11:00");
        choose(R.id.ll_teach_way, way);
        click(tab.findViewById(R.id.fragment_publish_my_need_stydu_time_rl));
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) find(d.getWindow().getDecorView(), DatePicker.class)).updateDate(2027, 2, 5);
        submit(d);
    }

    /**
     * Scans the whole "demands" table and keeps rows whose uid equals the id HomeTestUsers gives
     * for the phone. The list is empty when that user has published nothing.
     */
    private List<Map<String, Object>> mine(String phone) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : server().store().table("demands")) {
            if (d.get("uid").equals(HomeTestUsers.id(server(), phone))) out.add(d);
        }
        return out;
    }

    private RecyclerView list() {
        return (RecyclerView) ((ViewGroup) tab).findViewById(R.id.rv);
    }

    @Test
    public void aGuestIsSentToLogin() {
        WanLHApp.get().loginOut();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) main.findViewById(R.id.bnv)).getChildAt(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStudentPublishesANeedWithTheAddressPickedOnTheMap() {
        openTab("15500000001", "1");
        page(1);
        fill("初二数学辅导", "老师上门");
        // The way "老师上门" shows the address row, and publishing is then refused until an address is
        // chosen.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_address).getVisibility());
        click(tab.findViewById(R.id.bt_publish));
        assertEquals("请选择上课地址", ShadowToast.getTextOfLatestToast());

        click(tab.findViewById(R.id.ll_address));
        Intent toMap = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseAddressOnMapActivity.class.getName(), toMap.getComponent().getClassName());
        // The map screen is built from the very intent main started, and its result is handed back
        // with receiveResult, because Robolectric does not route results between separately built
        // activities.
        Activity map = Robolectric.buildActivity(ChooseAddressOnMapActivity.class, toMap).setup().get();
        await(() -> !((TextView) map.findViewById(R.id.tv_address)).getText().toString().isEmpty());
        click(map.findViewById(R.id.tv_confirm));
        shadowOf(main).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(((TextView) tab.findViewById(R.id.tv_address)).getText().length() > 0);

        click(tab.findViewById(R.id.bt_publish));
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // This user has published exactly one need, so get(0) is that need.
        Map<String, Object> need = mine("15500000001").get(0);
        assertEquals("1", need.get("role"));
        assertEquals("初二数学辅导", need.get("title"));
        assertEquals("2027-03-05", need.get("specific_time"));
        assertTrue(((String) need.get("address")).length() > 2);
        // After a successful publish the form's title field is cleared.
        assertEquals("", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        page(0);
        await(() -> list().getAdapter().getItemCount() == 1);
        click(list().getLayoutManager().findViewByPosition(0));
        // The detail screen is built from the intent that the row click started.
        Activity screen = Robolectric.buildActivity(NeedDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> "初二数学辅导".contentEquals(((TextView) screen.findViewById(R.id.tv_title1)).getText()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_address).getVisibility());
        assertEquals(need.get("address"), ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void theFormChecksEachFieldAndTheServerTheHours() {
        openTab("15500000002", "2");
        page(1);
        click(tab.findViewById(R.id.bt_publish));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) tab.findViewById(R.id.tv_title)).setText("高中物理");
        click(tab.findViewById(R.id.bt_publish));
        assertEquals("请选择学部", ShadowToast.getTextOfLatestToast());
        fill("高中物理", "学生上门");
        click(tab.findViewById(R.id.bt_publish));
        assertEquals("请选择上课地址", ShadowToast.getTextOfLatestToast());
        choose(R.id.ll_teach_way, "线上授课");
        assertEquals(View.GONE, tab.findViewById(R.id.ll_address).getVisibility());
        choose(R.id.tv_class_end_time, "08:00");
        click(tab.findViewById(R.id.bt_publish));
        await(() -> "结束时间须晚于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mine("15500000002").isEmpty());
    }

    @Test
    public void aTeachersOffersAreListedOpenedAndDeleted() {
        openTab("15500000003", "2");
        page(1);
        fill("少儿编程", "线上授课");
        click(tab.findViewById(R.id.bt_publish));
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        page(0);
        await(() -> list().getAdapter().getItemCount() == 1);
        View row = list().getLayoutManager().findViewByPosition(0);
        assertEquals("少儿编程", ((TextView) row.findViewById(R.id.textView51)).getText().toString());
        // The list shows the price with a currency sign in front: 80 becomes "￥80".
        assertEquals("￥80", ((TextView) row.findViewById(R.id.textView53)).getText().toString());

        click(row);
        Intent detail = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(NeedDetailActivity.class, detail).setup().get();
        await(() -> "少儿编程".contentEquals(((TextView) screen.findViewById(R.id.tv_title1)).getText()));
        assertEquals("线上授课", ((TextView) screen.findViewById(R.id.tv_teach_way)).getText().toString());
        assertEquals("09:00", ((TextView) screen.findViewById(R.id.tv_class_start_time)).getText().toString());
        assertEquals("2027-03-05", ((TextView) screen.findViewById(R.id.activity_need_detail_time_tv)).getText().toString());

        // The same row view is used for both delete attempts. Cancelling leaves the stored row,
        // and confirming removes it from both the list and the store.
        click(row.findViewById(R.id.textView55));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals(1, mine("15500000003").size());
        click(row.findViewById(R.id.textView55));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        await(() -> list().getAdapter().getItemCount() == 0);
        assertTrue(mine("15500000003").isEmpty());
    }
}
