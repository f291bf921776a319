/*
 * Robolectric tests for the order list in MyOrdersActivity and for the buttons OrderDetailActivity
 * offers for each order status, run against the stub server. offer() creates one teacher and one
 * offer the first time teacher is null and reuses them after that, so each test logs in a
 * different student. order() places a real order and then writes a status straight into the stored
 * row. Tests later read that same map to see server-side changes. The static helpers are
 * package-visible and are also used by MyRecordsTest.
 */
package com.alvebex.yunshisheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.mine.fragment.OrderFirstFragment;
import com.alvebex.yunshisheng.model.OrderBean;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.pay.BuyOfferTest;
import com.alvebex.yunshisheng.pay.PayActivity;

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

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * Filled once by offer(); the null check keeps the setup from running again while these fields
     * hold values.
     */
    static User teacher;
    static String demand;

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void offer() {
        if (teacher == null) {
            Members.join("13800000201", "赵老师", "2");
            teacher = TestHost.server().store().userByPhone("13800000201");
            demand = (String) BuyOfferTest.offer(teacher, "高中物理", "300", "在线授课").get("id");
        }
    }

    /** An order the logged-in student makes through okOrder; a status other than "1" is set here, as the payment service would. */
    public static Map<String, Object> order(String demandId, String status) {
        WanLHApp app = WanLHApp.get();
        String reply = Members.post("login_info/okOrder", "TOKEN", app.getTOKEN(), "phone", app.getPhone(), "role", "1", "demand_id", demandId);
        Map<String, Object> o = Members.row("orders", "order", reply.replaceAll(".*\"data\":\"(\\d+)\".*", "$1"));
        o.put("status", status);
        return o;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void confirmDialog(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks the newest dialog's title before confirming, so the wrong confirmation dialog
        // fails the test instead of being accepted.
        assertEquals(title, text(d.getWindow().getDecorView(), R.id.tv_title));
        TestHost.click(d.findViewById(R.id.tv_sure));
    }

    static OrderDetailActivity detail(Map<String, Object> o) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order", (String) o.get("order"))).setup().get();
        // Waits for the shared offer's title, so this helper only fits orders placed on that
        // offer.
        TestHost.await(() -> text(a.getWindow().getDecorView(), R.id.tv_name).equals("高中物理"));
        return a;
    }

    /**
     * Matches fragments by the "position" argument and returns the first one found. It throws when
     * none carries that position.
     */
    static OrderFirstFragment tab(MyOrdersActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(position);
        TestHost.await(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position") == position) return (OrderFirstFragment) f;
        }
        throw new AssertionError("no tab " + position);
    }

    static List<String> statuses(OrderFirstFragment f) {
        List<String> out = new ArrayList<>();
        // Statuses are listed in adapter order, which is the order the rows are shown in.
        for (OrderModel m : f.getQuickAdapter().getData()) out.add(m.getStatus());
        return out;
    }

    @Test
    public void theTabsSortByStatusAndARowCancelsAnUnpaidOrder() {
        Members.logIn("13800000202", "小红", "1");
        Map<String, Object> unpaid = order(demand, "1");
        order(demand, "5");
        order(demand, "6");
        MyOrdersActivity a = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        OrderFirstFragment all = tab(a, 0);
        TestHost.await(() -> statuses(all).size() == 3);
        // The orders were placed with statuses 1, 5 and 6, and the "all" tab shows them in
        // reverse: "[6, 5, 1]".
        assertEquals("[6, 5, 1]", statuses(all).toString());
        OrderFirstFragment toPay = tab(a, 1);
        // Tab 1 holds only unpaid orders (status 1) and tab 2 only orders awaiting review (status
        // 5).
        TestHost.await(() -> statuses(toPay).equals(java.util.Arrays.asList("1")));
        OrderFirstFragment toReview = tab(a, 2);
        TestHost.await(() -> statuses(toReview).equals(java.util.Arrays.asList("5")));

        View row = toPay.getRecyclerView().getChildAt(0);
        assertEquals("待支付", text(row, R.id.tv_status));
        TestHost.click(row.findViewById(R.id.tv_1));
        confirmDialog("是否确认取消订单？");
        TestHost.await(() -> statuses(toPay).isEmpty());
        // Cancelling from the row sets the stored status to "0", and the row leaves the to-pay
        // tab.
        assertEquals("0", unpaid.get("status"));
    }

    @Test
    public void theDetailOffersWhatTheStatusAllows() {
        Members.logIn("13800000203", "小刚", "1");
        Map<String, Object> unpaid = order(demand, "1");
        OrderDetailActivity d = detail(unpaid);
        assertEquals("取消订单", d.tv1.getText().toString());
        TestHost.click(d.tv3);
        Intent pay = shadowOf(d).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.get("order"), pay.<OrderBean>getParcelableExtra("orderBean").getOut_trade_no());
        // The refund endpoint refuses an unpaid order and explains why in its reply.
        assertTrue(Members.post("Login_info/refundOrder", "TOKEN", WanLHApp.get().getTOKEN(), "phone", "13800000203",
                "role", "1", "order", (String) unpaid.get("order")).contains("该订单不能申请退款"));

        Map<String, Object> paid = order(demand, "2");
        d = detail(paid);
        assertEquals("已支付", d.tvStatus.getText().toString());
        TestHost.click(d.tv1);
        confirmDialog("是否确认申请退款？");
        OrderDetailActivity refunding = d;
        TestHost.await(refunding::isFinishing);
        // A refund request on a paid order (status 2) moves it to status 3 and closes the detail
        // screen.
        assertEquals("3", paid.get("status"));

        Map<String, Object> toReview = order(demand, "5");
        d = detail(toReview);
        assertEquals("申请退款", d.tv2.getText().toString());
        TestHost.click(d.tv3);
        Intent comment = shadowOf(d).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(toReview.get("order"), comment.getStringExtra("order"));

        Map<String, Object> cancelled = order(demand, "0");
        d = detail(cancelled);
        TestHost.click(d.tv1);
        confirmDialog("是否确认删除订单？");
        OrderDetailActivity deleting = d;
        TestHost.await(deleting::isFinishing);
        // Deleting a cancelled order as the student marks only del_stu; the check at the end shows
        // del_tch stays unset.
        assertEquals("1", cancelled.get("del_stu"));
        assertEquals("已评价", detail(order(demand, "6")).tvStatus.getText().toString());

        Map<String, Object> confirm = order(demand, "2");
        // Logging in as the teacher, the same paid order reads "待确认" with no first button.
        // Completing it moves the status to "5".
        Members.logIn("13800000201", "赵老师", "2");
        d = detail(confirm);
        assertEquals("待确认", d.tvStatus.getText().toString());
        assertFalse(d.tv1.isShown());
        TestHost.click(d.tv3);
        confirmDialog("是否确认完成订单？");
        OrderDetailActivity confirming = d;
        TestHost.await(confirming::isFinishing);
        assertEquals("5", confirm.get("status"));
        assertNull(cancelled.get("del_tch"));
    }

    @Test
    public void aRowReusedForARefundingOrderOffersNoAction() {
        Members.logIn("13800000204", "小强", "1");
        Map<String, Object> o = order(demand, "1");
        // The controller is kept so the activity can be paused and resumed, which reloads the list
        // after the status is changed behind its back.
        org.robolectric.android.controller.ActivityController<MyOrdersActivity> c = Robolectric.buildActivity(MyOrdersActivity.class).setup();
        OrderFirstFragment all = tab(c.get(), 0);
        TestHost.await(() -> statuses(all).equals(java.util.Arrays.asList("1")));
        o.put("status", "3");
        c.pause().resume();
        TestHost.await(() -> statuses(all).equals(java.util.Arrays.asList("3")));
        View row = all.getRecyclerView().getChildAt(0);
        assertEquals("退款中", text(row, R.id.tv_1));
        TestHost.click(row.findViewById(R.id.tv_1));
        // A refunding row offers no action, so no dialog exists in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
