/*
 * Covers CommentActivity, where a student rates a finished order or an organisation. A rating has
 * a star score, written text, chosen labels, optional photos and an anonymous flag. Setup creates
 * the people, the offer and the order through helpers from other tests, and the screen is driven
 * through its views. The saved values are read back from the order map or from the stub server's
 * review table.
 */
package com.alvebex.yunshisheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.pay.BuyOfferTest;
import com.alvebex.yunshisheng.view.StarBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static void tapLabel(CommentActivity a, String label) {
        RecyclerView rv = list(a, R.id.rv);
        // Only attached children are visited, and each child whose text matches is tapped, so a
        // label that is not laid out is never reached.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_item);
            if (t.getText().toString().equals(label)) TestHost.click(t);
        }
    }

    static void submit(CommentActivity a) {
        TestHost.click(a.findViewById(R.id.tv_right));
    }

    static String rate(CommentActivity a) {
        StarBar bar = a.findViewById(R.id.starBar);
        // A single ACTION_UP at 70% of the bar's width, at y=1, sets the rating. The returned text
        // is what the screen shows, so the test compares the stored score with that text instead
        // of a fixed number.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * 0.7f, 1, 0));
        return ((TextView) a.findViewById(R.id.tv_star)).getText().toString();
    }

    @Test
    public void aStudentRatesAnOrderWithLabelsAPhotoAndAnonymously() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Members.join("13800000301", "钱老师", "2");
        User teacher = TestHost.server().store().userByPhone("13800000301");
        String demand = (String) BuyOfferTest.offer(teacher, "小学英语", "150", "在线授课").get("id");
        Members.logIn("13800000302", "小丽", "1");
        // Later assertions read this same map after submitting, and expect it to show the server's
        // changes to the order.
        Map<String, Object> order = MyOrdersTest.order(demand, "5");

        CommentActivity a = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("order", (String) order.get("order")).putExtra("head_pic", "")).setup().get();
        // Six label rows mark the label list as loaded.
        TestHost.await(() -> list(a, R.id.rv).getChildCount() == 6);
        // Submitting with nothing filled shows the rating toast before the text toast, so the
        // score is checked first.
        submit(a);
        assertEquals("请给老师打分", ShadowToast.getTextOfLatestToast());
        String stars = rate(a);
        submit(a);
        assertEquals("请输入对老师的评价", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_ev)).setText("讲得很清楚");
        tapLabel(a, "认真负责");
        tapLabel(a, "讲解清晰");
        // Tapping "讲解清晰" a second time turns it back off, which is why only the other two labels
        // are stored.
        tapLabel(a, "讲解清晰");
        tapLabel(a, "幽默风趣");
        // Rebinds the label rows so their views show the toggled state.
        list(a, R.id.rv).getAdapter().notifyDataSetChanged();
        TestHost.click(a.findViewById(R.id.tv_anonymous));

        TestHost.click(list(a, R.id.rv1).getChildAt(0).findViewById(R.id.ll_pic_2));
        Intent picker = shadowOf(a).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few bytes are enough to have a real file at the path handed back as the picker's
            // result.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The photo list reaches two children once the upload toast has appeared.
        TestHost.await(() -> list(a, R.id.rv1).getChildCount() == 2 && ShadowToast.getTextOfLatestToast().equals("上传成功"));

        submit(a);
        TestHost.await(a::isFinishing);
        // Submission sets the order's status to "6" and stores the score shown on screen, the two
        // labels joined by a comma, the anonymous flag and the uploaded image path.
        assertEquals("6", order.get("status"));
        assertEquals(stars, order.get("score"));
        assertEquals("认真负责,幽默风趣", order.get("evaluate_label"));
        assertEquals("1", order.get("is_conceal"));
        assertTrue(((String) order.get("evaluate_img")).matches("/public/static/uploads/\\d+_\\w+\\.jpg"));

        // A second review for the same order, posted straight to the endpoint, is refused.
        String again = Members.post("Login_info/orderPl", "TOKEN", WanLHApp.get().getTOKEN(), "phone", "13800000302", "role", "1",
                "order", (String) order.get("order"), "score", "5", "evaluate", "再评");
        assertTrue(again.contains("该订单不能评价"));
    }

    @Test
    public void anOrganisationIsRatedWithItsLabelCodes() {
        Members.logIn("13800000303", "小军", "1");
        Map<String, Object> organ = new java.util.LinkedHashMap<>();
        // The organisation is added directly to the store, with the table size plus one as its id.
        organ.put("id", String.valueOf(TestHost.server().store().table("organs").size() + 1));
        organ.put("organ_name", "阳光培训");
        TestHost.server().store().table("organs").add(organ);

        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("type", "organ")
                .putExtra("organ_id", (String) organ.get("id")).putExtra("head_pic", "")).setup().get();
        // The "organ" type switches the title and hides the photo list.
        assertEquals("机构评价", ((TextView) a.findViewById(R.id.tv_comment_type)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.rv1).getVisibility());
        TestHost.await(() -> list(a, R.id.rv).getChildCount() == 3);
        tapLabel(a, "教学质量好");
        rate(a);
        submit(a);
        // For organisations the text prompt names the institution instead of the teacher.
        assertEquals("请输入对机构的评价", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_ev)).setText("老师很专业");
        submit(a);
        TestHost.await(a::isFinishing);
        Map<String, Object> review = Members.row("organ_reviews", "og_id", organ.get("id"));
        // The review stores the label code "2", while the organisation's label count lists code
        // "1" with the chosen text.
        assertEquals("2", review.get("label"));
        assertTrue(Members.post("Home/organ_label_count", "organ_id", (String) organ.get("id"))
                .contains("{\"label\":\"1\",\"text\":\"教学质量好\"}"));
    }
}
