/*
 * Follows a student buying a teacher's published offer: teacher page, demand list, offer detail,
 * order confirmation and payment screen, checking what each screen shows and what the server
 * stores. offer writes a demand row straight into the server's demands table, and follow links the
 * screens by taking the intent each one started and building its target. The order stays at status
 * "1" through both payment attempts. Online offers carry no address of their own, and the order
 * then keeps the student's saved address. A teacher with no offers gets a placeholder view.
 */
package com.alvebex.yunshisheng.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.activity.ChooseDemandActivity;
import com.alvebex.yunshisheng.activity.OrderConfirmActivity;
import com.alvebex.yunshisheng.activity.TeachDemandXqActivity;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;
import com.alvebex.yunshisheng.mine.Members;
import com.alvebex.yunshisheng.mine.OrderDetailActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class BuyOfferTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    /** An offer as the Needs tab publishes it. */
    public static Map<String, Object> offer(User teacher, String title, String price, String type) {
        // A LinkedHashMap keeps the columns in insertion order. The id is one past the table's
        // size, so an empty table gives "1".
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> t = TestHost.server().store().table("demands");
        d.put("id", String.valueOf(t.size() + 1));
        d.put("kind", "tch");
        d.put("uid", teacher.id());
        d.put("title", title);
        d.put("price", price);
        d.put("type", type);
        d.put("grade_type", "初中");
        d.put("learn_type", "数学");
        d.put("start_time", "2027-01-05");
        d.put("end_time", "2027-03-01");
        d.put("specific_time", "周六");
        // Only the online type gets an empty address; any other type gets a fixed street address,
        // which the detail and confirmation screens show.
        d.put("address", type.equals("在线授课") ? "" : "广州市天河区体育西路1号");
        d.put("addtime", "1798761600");
        t.add(d);
        return d;
    }

    static String text(Activity a, int id) {
        // Returns the view's current text as a String; an id that is missing or not a TextView
        // fails the test with an exception.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call to follow uses up one
        // started activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares by class name, so a screen that starts the wrong activity fails here instead of
        // later.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aStudentBuysATeachersOfferAndTheOrderStaysUnpaid() {
        // The teacher registers with role "2". The student then logs in with role "1", and that
        // later login is the account the app acts as.
        Members.join("13800000101", "王老师", "2");
        User teacher = TestHost.server().store().userByPhone("13800000101");
        offer(teacher, "初中数学提高", "200", "上门辅导");
        Members.logIn("13800000102", "小明", "1");

        WebViewDetailActivity page = Robolectric.buildActivity(WebViewDetailActivity.class, new Intent().putExtra("tag", "TEACHER_DETAILS")
                .putExtra("id", teacher.id()).putExtra("teacherPhone", teacher.phone())).setup().get();
        // jumpCar is called directly; it shows a hint dialog whose text view leads on to the
        // demand list.
        page.jumpCar();
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.hint_message_hint_popup_layout_tv));
        ChooseDemandActivity list = follow(page, ChooseDemandActivity.class);
        TestHost.await(() -> list.findViewById(R.id.list_item_demand_title_tv) != null
                && text(list, R.id.list_item_demand_title_tv).startsWith("初中数学提高"));
        // The list title is the offer title followed by its type in parentheses. The time line is
        // specific_time followed by start and end joined with "-".
        assertEquals("初中数学提高(上门辅导)", text(list, R.id.list_item_demand_title_tv));
        assertEquals("上课时间：周六2027-01-05-2027-03-01", text(list, R.id.list_item_demand_time_tv));

        TestHost.click(list.findViewById(R.id.ll_demand));
        TeachDemandXqActivity detail = follow(list, TeachDemandXqActivity.class);
        TestHost.await(() -> text(detail, R.id.tv_teach_name).equals("王老师"));
        assertEquals("广州市天河区体育西路1号", text(detail, R.id.tv_address));

        TestHost.click(detail.findViewById(R.id.tv_confirm_buy));
        OrderConfirmActivity confirm = follow(detail, OrderConfirmActivity.class);
        TestHost.await(() -> text(confirm, R.id.tv_address).equals("广州市天河区体育西路1号"));
        TestHost.click(confirm.findViewById(R.id.tv_commit));
        TestHost.await(confirm::isFinishing);
        // The last row of the orders table is taken as the one just created.
        Map<String, Object> order = TestHost.server().store().table("orders").get(TestHost.server().store().table("orders").size() - 1);
        // Committing creates the order with status "1", before any payment.
        assertEquals("1", order.get("status"));

        PayActivity pay = follow(confirm, PayActivity.class);
        assertEquals("订单编号: " + order.get("order"), text(pay, R.id.tv_order_sn));
        assertEquals("200", text(pay, R.id.tv_order_price));
        TestHost.click(pay.findViewById(R.id.tv_aliPay));
        TestHost.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts keeps the second wait from passing on the first button's message.
        ShadowToast.reset();
        TestHost.click(pay.findViewById(R.id.tv_wxPay));
        TestHost.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The notify endpoint answered 200, yet the order's status is still "1".
        assertTrue(TestHost.server().log().contains("POST /public/api/Wxnotify/zhifu -> 200"));
        assertEquals("1", order.get("status"));
    }

    @Test
    public void anOnlineOffersOrderKeepsTheStudentsAddressThatTheConfirmationShowed() {
        Members.join("13800000104", "周老师", "2");
        User teacher = TestHost.server().store().userByPhone("13800000104");
        offer(teacher, "在线英语", "150", "在线授课");
        Members.logIn("13800000105", "小红", "1");
        // Saves a student address through the API, because an online offer has an empty address
        // and confirmation then shows the student's joined address.
        Members.post("login_info/myEditAddress", "TOKEN", WanLHApp.get().getTOKEN(), "province", "广东省", "city", "广州市",
                "area", "越秀区", "addr", "北京路2号");
        ChooseDemandActivity list = Robolectric.buildActivity(ChooseDemandActivity.class,
                new Intent().putExtra("uid", teacher.id())).setup().get();
        TestHost.await(() -> list.findViewById(R.id.ll_demand) != null);
        TestHost.click(list.findViewById(R.id.ll_demand));
        TeachDemandXqActivity detail = follow(list, TeachDemandXqActivity.class);
        TestHost.await(() -> text(detail, R.id.tv_teach_name).equals("周老师"));
        TestHost.click(detail.findViewById(R.id.tv_confirm_buy));
        OrderConfirmActivity confirm = follow(detail, OrderConfirmActivity.class);
        TestHost.await(() -> text(confirm, R.id.tv_address).equals("广东省广州市越秀区北京路2号"));
        TestHost.click(confirm.findViewById(R.id.tv_commit));
        TestHost.await(confirm::isFinishing);
        // The order is found by its title. Its detail screen must show the same address, so the
        // stored order kept what confirmation displayed.
        String order = (String) Members.row("orders", "title", "在线英语").get("order");
        OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("order", order)).setup().get();
        TestHost.await(() -> text(shown, R.id.tv_order_address).equals("广东省广州市越秀区北京路2号"));
    }

    @Test
    public void aTeacherWithoutOffersShowsThePlaceholder() {
        User teacher = Members.logIn("13800000103", "李老师", "2");
        ChooseDemandActivity list = Robolectric.buildActivity(ChooseDemandActivity.class,
                new Intent().putExtra("uid", teacher.id())).setup().get();
        // With no offers the placeholder rv_wfb must be present and actually shown.
        TestHost.await(() -> list.findViewById(R.id.rv_wfb) != null && list.findViewById(R.id.rv_wfb).isShown());
    }
}
