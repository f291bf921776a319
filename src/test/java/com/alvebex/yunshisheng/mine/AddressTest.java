/*
 * Drives the address screens end to end against the shared stub server. DeliveryAddressActivity
 * lists addresses, AddAddressActivity creates one, EditAddressActivity changes or deletes it, and
 * RegionActivity supplies the province, city and district. Each test builds the activities with
 * Robolectric and passes the intent one screen starts on to the next screen. The outcome is
 * checked in the server's "addresses" table through mine(). The region helper must run while the
 * form is open, because it forwards RegionActivity's result into that form.
 */
package com.alvebex.yunshisheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stub.server.ChatShopUsers;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Touches the shared stub server once before any test runs, so the store that mine() reads is
     * in place.
     */
    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    private static View row(RecyclerView rv, int i) {
        // Measuring at 1000 wide and up to 3000 high, then laying out, makes the RecyclerView bind
        // its rows. Without this, findViewHolderForAdapterPosition finds no holder for the row and
        // the access to itemView fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<Map<String, Object>> mine(String me) {
        // Only rows whose "user_id" equals the given id count, so addresses stored for other users
        // do not change the sizes asserted here.
        return TestHost.server().store().table("addresses").stream().filter(a -> me.equals(a.get("user_id"))).collect(Collectors.toList());
    }

    /** Picks 广东省 广州市 天河区 in RegionActivity as the form asks for it, and hands the result to the form. */
    private static void region(AddAddressActivity form) {
        // Tapping the city row makes the form start RegionActivity. That started intent both
        // builds RegionActivity and routes its result back to the form.
        TestHost.click(form.findViewById(R.id.ll_choose_city));
        Intent ask = shadowOf(form).getNextStartedActivity();
        RegionActivity regions = Robolectric.buildActivity(RegionActivity.class, ask).setup().get();
        RecyclerView rv = regions.findViewById(R.id.rv);
        for (int level = 1; level <= 3; level++) {
            // Each level counts as loaded once the list shows exactly two entries, the size
            // expected at each of the three levels.
            TestHost.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
            String first = ((TextView) row(rv, 0).findViewById(R.id.textView2)).getText().toString();
            TestHost.click(row(rv, 0));
            // After the province or city is chosen, the same list is refilled with the next level,
            // so the wait is for row 0's text to change. Choosing the district loads nothing new,
            // so level 3 skips the wait.
            if (level < 3) TestHost.await(() -> !first.equals(((TextView) row(rv, 0).findViewById(R.id.textView2)).getText().toString()));
        }
        assertEquals(View.VISIBLE, regions.findViewById(R.id.tv_sure).getVisibility());
        TestHost.click(regions.findViewById(R.id.tv_sure));
        // The two activities are built separately, so the result code and intent that
        // RegionActivity set on confirm are fed to the form by hand.
        shadowOf(form).receiveResult(ask, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
    }

    private static void type(AddAddressActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        ChatShopUsers.user("13700000041", "小吕", "1");
        String me = ChatShopUsers.shopLogin("13700000041");
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        // A new user has no addresses, so the list first shows its empty view.
        TestHost.await(() -> list.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        TestHost.click(list.findViewById(R.id.tv_right));
        Intent add = shadowOf(list).getNextStartedActivity();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        type(form, R.id.et_name, "Han Mei");
        type(form, R.id.et_mobile, "13800000001");
        region(form);
        assertEquals("广东省广州市天河区", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        type(form, R.id.et_address, "体育西路1号");
        TestHost.click(form.findViewById(R.id.tv_right));
        // The table is read only after the form finishes, which follows a successful save.
        TestHost.await(form::isFinishing);
        assertEquals(1, mine(me).size());
        assertEquals("111", mine(me).get(0).get("district"));

        DeliveryAddressActivity again = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        RecyclerView rv = again.findViewById(R.id.rv);
        TestHost.await(() -> rv.getAdapter().getItemCount() == 1);
        // The row shows the consignee's initial, "H" for "Han Mei", followed by the region joined
        // to the street.
        assertEquals("H", ((TextView) row(rv, 0).findViewById(R.id.tv_first_name)).getText().toString());
        assertEquals("广东省广州市天河区体育西路1号", ((TextView) row(rv, 0).findViewById(R.id.tv_address)).getText().toString());
        TestHost.click(row(rv, 0).findViewById(R.id.iv_edit));
        Intent edit = shadowOf(again).getNextStartedActivity();
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        assertEquals("Han Mei", ((EditText) editor.findViewById(R.id.et_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_name)).setText("Li Lei");
        TestHost.click(editor.findViewById(R.id.tv_right));
        TestHost.await(editor::isFinishing);
        assertEquals("Li Lei", mine(me).get(0).get("consignee"));

        // A fresh editor is built from the same edit intent, because the first editor finished
        // after saving.
        EditAddressActivity deleting = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        TestHost.click(deleting.findViewById(R.id.tv_delete));
        // Deleting asks for confirmation in a dialog, and only its confirm button removes the row.
        Dialog confirm = ShadowDialog.getLatestDialog();
        TestHost.click(confirm.findViewById(R.id.tv_sure));
        TestHost.await(deleting::isFinishing);
        assertTrue(mine(me).isEmpty());
    }

    @Test
    public void theFormAsksForEachFieldAndTheServerForAPhoneNumber() {
        ChatShopUsers.user("13700000042", "小施", "1");
        String me = ChatShopUsers.shopLogin("13700000042");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        View save = form.findViewById(R.id.tv_right);
        // Each save with one more field filled shows the toast for the next missing field, which
        // fixes the check order: name, mobile, region, street.
        TestHost.click(save);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张三");
        TestHost.click(save);
        assertEquals("请输入收货人手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_mobile, "12345");
        TestHost.click(save);
        assertEquals("请输入收货人所在地区", ShadowToast.getTextOfLatestToast());
        region(form);
        TestHost.click(save);
        assertEquals("请输入收货人详细地址", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_address, "中山路8号");
        TestHost.click(save);
        // "12345" gets past the form's own checks, so its rejection arrives later as a toast and
        // is waited for. The form stays open and nothing is stored.
        TestHost.await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(mine(me).isEmpty());
    }
}
