/*
 * Robolectric tests for the review, refund, my-teachers and my-students screens. Each test creates
 * a new teacher with an offer, logs in a student and places orders with chosen statuses through
 * MyOrdersTest.order. Screens are then checked through shown(), which flattens the visible texts
 * into lines. That lets an assertion look for values that sit next to each other, such as a title,
 * a price and a status on consecutive lines.
 */
package com.alvebex.yunshisheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.mine.teacher.EvaluationCenterActivity;
import com.alvebex.yunshisheng.mine.teacher.MyStudentActivity;
import com.alvebex.yunshisheng.pay.BuyOfferTest;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    /** Every text the view shows, one per line. */
    static String shown(View v) {
        // A TextView gives its text plus a newline only when it is shown, and returns without
        // looking at any children. A ViewGroup joins its children's results in child order, and
        // any other view gives "". For example, a row with visible texts "A" and "120" yields
        // "A\n120\n".
        if (v instanceof TextView) return v.isShown() ? ((TextView) v).getText() + "\n" : "";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static View tab(FragmentActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(position);
        TestHost.await(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Unlike MyOrdersTest.tab, it also requires the user-visible hint, so a fragment that
            // has the same position argument but is not visible is skipped. It returns that
            // fragment's root view.
            if (f.getArguments().getInt("position") == position && f.getUserVisibleHint()) return f.getView();
        }
        throw new AssertionError("no tab " + position);
    }

    /**
     * Registers the phone with role "2" and publishes an online offer priced 120. It returns the
     * offer's id for placing orders.
     */
    static String teacherWithOffer(String phone, String nickname, String title) {
        Members.join(phone, nickname, "2");
        User t = TestHost.server().store().userByPhone(phone);
        return (String) BuyOfferTest.offer(t, title, "120", "在线授课").get("id");
    }

    @Test
    public void aStudentSeesReviewsDoneAndToDoAndTheTeacherSeesThemInTheCentre() {
        String demand = teacherWithOffer("13800000401", "孙老师", "初中化学");
        Members.logIn("13800000402", "小芳", "1");
        Map<String, Object> done = MyOrdersTest.order(demand, "5");
        Map<String, Object> todo = MyOrdersTest.order(demand, "5");
        // Reviews the first order with is_conceal "1", so the teacher's centre later shows "匿名用户"
        // instead of the student's nickname.
        Members.post("Login_info/orderPl", "TOKEN", WanLHApp.get().getTOKEN(), "phone", "13800000402", "role", "1",
                "order", (String) done.get("order"), "score", "4.0", "evaluate", "很有耐心", "evaluate_label", "耐心细致",
                "evaluate_img", "", "is_conceal", "1");

        MyEvaluationActivity a = Robolectric.buildActivity(MyEvaluationActivity.class).setup().get();
        View reviewed = tab(a, 0);
        // Both tabs show the teacher's nickname and the title separated by two tabs: the reviewed
        // order in tab 0 and the other order in tab 1.
        TestHost.await(() -> shown(reviewed).contains("孙老师\t\t初中化学"));
        View toReview = tab(a, 1);
        TestHost.await(() -> shown(toReview).contains("孙老师\t\t初中化学"));
        View row = ((ViewGroup) toReview.findViewById(R.id.rv)).getChildAt(0);
        // tv_2 opens the comment screen for the unreviewed order, and tv_1 marks it del_stu "1"
        // and drops it from the tab.
        TestHost.click(row.findViewById(R.id.tv_2));
        Intent comment = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(todo.get("order"), comment.getStringExtra("order"));
        TestHost.click(row.findViewById(R.id.tv_1));
        TestHost.await(() -> "1".equals(todo.get("del_stu")) && !shown(toReview).contains("初中化学"));

        // A third order is reviewed with two image names, giving the centre one review with
        // pictures.
        Map<String, Object> pictured = MyOrdersTest.order(demand, "5");
        Members.post("Login_info/orderPl", "TOKEN", WanLHApp.get().getTOKEN(), "phone", "13800000402", "role", "1",
                "order", (String) pictured.get("order"), "score", "5.0", "evaluate", "讲得清楚", "evaluate_label", "耐心细致",
                "evaluate_img", "a.png,b.png", "is_conceal", "1");

        Members.logIn("13800000401", "孙老师", "2");
        EvaluationCenterActivity centre = Robolectric.buildActivity(EvaluationCenterActivity.class).setup().get();
        TestHost.await(() -> shown(centre.getWindow().getDecorView()).contains("很有耐心"));
        String s = shown(centre.getWindow().getDecorView());
        // The anonymous review shows its label, tag and score as separate lines, and the student's
        // nickname appears nowhere.
        assertTrue(s, s.contains("匿名用户\n") && s.contains("耐心细致\n") && s.contains("4.0\n"));
        assertFalse(s.contains("小芳"));
        // the row that showed two pictures, bound again to the review without any, shows none
        RecyclerView reviews = centre.findViewById(R.id.rv);
        RecyclerView.ViewHolder first = reviews.findViewHolderForAdapterPosition(0);
        RecyclerView pictures = first.itemView.findViewById(R.id.recyclerView3);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Position 1 is bound into the holder that shows position 0, which showed two pictures.
        reviews.getAdapter().bindViewHolder(first, 1);
        assertTrue(pictures.getAdapter() == null || pictures.getAdapter().getItemCount() == 0);
    }

    @Test
    public void refundRecordsAreSplitIntoDoneAndUnderReview() {
        String demand = teacherWithOffer("13800000501", "周老师", "小学奥数");
        Members.logIn("13800000502", "小东", "1");
        // Status 3 is a refund under review and status 4 a finished refund. The refunded row's
        // title is changed so the two rows can be told apart.
        MyOrdersTest.order(demand, "3");
        Map<String, Object> refunded = MyOrdersTest.order(demand, "4");
        refunded.put("title", "小学奥数(已退)");

        RefundRecordActivity a = Robolectric.buildActivity(RefundRecordActivity.class).setup().get();
        View done = tab(a, 0);
        // The finished tab shows title, price and refund state on consecutive lines.
        TestHost.await(() -> shown(done).contains("小学奥数(已退)\n120\n已退款"));
        View asked = tab(a, 1);
        TestHost.await(() -> shown(asked).contains("小学奥数\n120\n"));
        // The under-review tab shows the plain title and nothing from the refunded row.
        assertFalse(shown(asked).contains("已退"));
    }

    @Test
    public void myTeachersAndMyStudentsComeFromPaidOrdersAndAStudentRowOpensTheChat() {
        String demand = teacherWithOffer("13800000601", "吴老师", "高中生物");
        teacherWithOffer("13800000603", "郑老师", "高中历史");
        Members.logIn("13800000602", "小北", "1");
        // Only the first teacher gets a paid order (status 2), so tab 0 of my-teachers lists that
        // teacher and tab 1 lists the other one.
        MyOrdersTest.order(demand, "2");

        MyTeachersActivity a = Robolectric.buildActivity(MyTeachersActivity.class).setup().get();
        View had = tab(a, 0);
        TestHost.await(() -> shown(had).contains("吴老师"));
        assertFalse(shown(had).contains("郑老师"));
        View others = tab(a, 1);
        TestHost.await(() -> shown(others).contains("郑老师"));
        assertFalse(shown(others).contains("吴老师"));

        Members.logIn("13800000601", "吴老师", "2");
        MyStudentActivity s = Robolectric.buildActivity(MyStudentActivity.class).setup().get();
        TestHost.await(() -> shown(s.getWindow().getDecorView()).contains("小北\n男"));
        TestHost.click(s.findViewById(R.id.tv_price));
        // The chat is started after a delay, so the test waits with peek before taking the intent.
        TestHost.await(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent chat = shadowOf(s).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("小北", chat.getStringExtra("toName"));
        // The chat intent carries the student's nickname as toName and the student's phone as
        // userId.
        assertEquals("13800000602", chat.getStringExtra("userId"));
    }
}
