/*
 * Drives the shop screens against the shared server. A goods link opens the detail screen, which
 * collects the goods and adds a chosen spec and count to the cart. The cart screen changes counts
 * and selections and deletes lines, and the total follows each change. The order screen takes an
 * address and a coupon and submits only the selected lines. Users, shop logins and rows come from
 * ChatShopUsers, and the tests read the server's tables through table() to check what the screens
 * wrote.
 */
package com.alvebex.yunshisheng.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.home.CartActivity;
import com.alvebex.yunshisheng.home.GoodsDetailActivity;
import com.alvebex.yunshisheng.mine.CouponActivity;
import com.alvebex.yunshisheng.mine.DeliveryAddressActivity;
import com.squareup.picasso.Picasso;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.ChatShopUsers;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    /**
     * The rows of the named table in the server's store, which the tests read to check what the
     * screens sent.
     */
    static List<Map<String, Object>> table(String name) {
        return TestHost.server().store().table(name);
    }

    /**
     * Measures and lays the list out at 1000 px wide and up to 3000 px high so its view holders
     * exist, then returns the item view at adapter position i. A position that did not get laid
     * out has no holder, and the call then fails with a NullPointerException.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Adds a cart line for goods 1. Item "11" is priced 39.00 and any other item 29.00, and
     * selected is passed as 1 or 0. The test keeps the returned row to compare and edit later.
     */
    static Map<String, Object> cartRow(String user, String item, int num, int selected) {
        Map<String, Object> m = new HashMap<>();
        m.put("user_id", user);
        m.put("goods_id", "1");
        m.put("item_id", item);
        m.put("goods_name", "练习册" + item);
        m.put("goods_num", num);
        m.put("goods_price", item.equals("11") ? "39.00" : "29.00");
        m.put("selected", selected);
        m.put("original_img", "");
        m.put("spec_img", "");
        m.put("spec_key_name", "类别:一年级 尺寸:16开");
        return ChatShopUsers.insert("cart", m);
    }

    @Test
    public void goodsLinkShowsTheGoodsAndCollectsAndAddsTheChosenSpecToTheCart() {
        try {
            // what Picasso's provider does at start on a phone; Robolectric starts no manifest provider
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
        ChatShopUsers.user("13700000031", "小林", "1");
        // The returned value is compared with user_id on the rows the screens write.
        String me = ChatShopUsers.shopLogin("13700000031");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yunshisheng://goods?goods_id=1"))
                .setClass(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        ActivityController<GoodsDetailActivity> opened = Robolectric.buildActivity(GoodsDetailActivity.class, link).setup();
        GoodsDetailActivity screen = opened.get();
        RecyclerView attrs = screen.findViewById(R.id.rv);
        // Waits until the attribute list for goods 1 has its two rows.
        TestHost.await(() -> attrs.getAdapter() != null && attrs.getAdapter().getItemCount() == 2);
        assertEquals("鸿鹄志教育出版社", text(row(attrs, 0), R.id.textView31));

        TestHost.click(screen.findViewById(R.id.ll_collection));
        // The collect request goes to the server, and the tile shows as selected once the answer
        // is back. The newest collects row must then belong to this user.
        TestHost.await(() -> screen.findViewById(R.id.ll_collection).isSelected());
        assertEquals(me, table("collects").get(table("collects").size() - 1).get("user_id"));

        TestHost.click(screen.findViewById(R.id.tv_add_cart));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView groups = dialog.findViewById(R.id.rv);
        // Taps the second option of the first spec group in the sheet. The price then changes to
        // 42.00, and the line later stored is item 13.
        TestHost.click(row((RecyclerView) row(groups, 0).findViewById(R.id.rv), 1));
        TestHost.await(() -> "42.00".equals(((TextView) dialog.findViewById(R.id.tv_goods_price)).getText().toString()));
        // One tap on plus takes the count to 2.
        TestHost.click(dialog.findViewById(R.id.tv_add));
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        TestHost.click(dialog.findViewById(R.id.bt_submit));
        // Waits for the newest cart row to belong to this user, since earlier tests leave rows of
        // other users.
        TestHost.await(() -> !table("cart").isEmpty() && me.equals(table("cart").get(table("cart").size() - 1).get("user_id")));
        Map<String, Object> line = table("cart").get(table("cart").size() - 1);
        assertEquals("13", line.get("item_id"));
        assertEquals(2, line.get("goods_num"));
        assertEquals("42.00", line.get("goods_price"));
        assertFalse(dialog.isShowing());

        TestHost.click(screen.findViewById(R.id.ll_cart));
        assertEquals(CartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // a second link while the screen runs shows its own goods
        opened.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yunshisheng://goods?goods_id=2")));
        // The new intent reloads the same screen for goods 2, whose attribute list has one row.
        TestHost.await(() -> attrs.getAdapter().getItemCount() == 1);
        assertEquals("4-12岁", text(row(attrs, 0), R.id.textView31));
    }

    /**
     * The cart content is the first fragment the cart screen's manager lists.
     */
    private static Fragment cart(Activity screen) {
        return ((CartActivity) screen).getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void cartListsChangesCountsSelectsAndDeletes() {
        ChatShopUsers.user("13700000032", "小何", "1");
        String me = ChatShopUsers.shopLogin("13700000032");
        // Line a (39.00 × 1) starts selected and line b (29.00 × 2) does not, so the total starts
        // at 39.0.
        Map<String, Object> a = cartRow(me, "11", 1, 1);
        Map<String, Object> b = cartRow(me, "12", 2, 0);
        CartActivity screen = Robolectric.buildActivity(CartActivity.class).setup().get();
        View root = cart(screen).getView();
        RecyclerView rv = root.findViewById(R.id.rv);
        TextView total = root.findViewById(R.id.tv_total_price);
        TestHost.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("39.0", total.getText().toString());

        // Plus on line a makes 2 × 39.00 = 78.0, and the row returned by cartRow now holds
        // goods_num 2.
        TestHost.click(row(rv, 0).findViewById(R.id.tv_add));
        TestHost.await(() -> "78.0".equals(total.getText().toString()));
        assertEquals(2, a.get("goods_num"));

        // Selecting line b adds 2 × 29.00, giving 78 + 58 = 136.0. With every line selected,
        // select-all shows as selected.
        TestHost.click(row(rv, 1).findViewById(R.id.tv_check));
        TestHost.await(() -> "136.0".equals(total.getText().toString()));
        assertTrue(root.findViewById(R.id.cb_choose_all).isSelected());

        // Select-all unselects every line, giving 0.0. Selecting line b alone then gives 58.0.
        TestHost.click(root.findViewById(R.id.cb_choose_all));
        TestHost.await(() -> "0.0".equals(total.getText().toString()));
        TestHost.click(row(rv, 1).findViewById(R.id.tv_check));
        TestHost.await(() -> "58.0".equals(total.getText().toString()));

        // The first tap on edit starts edit mode, and the second deletes the selected line b. The
        // label returns to its normal text.
        TestHost.click(root.findViewById(R.id.tv_edit));
        TestHost.click(root.findViewById(R.id.tv_edit));
        TestHost.await(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(table("cart").contains(a));
        assertFalse(table("cart").contains(b));
        assertEquals("编辑", ((TextView) root.findViewById(R.id.tv_edit)).getText().toString());
        // Changes a's price to 19.90. After one more plus the count is 3, and selecting the line
        // gives 3 × 19.90 = 59.7.
        a.put("goods_price", "19.90");
        TestHost.click(row(rv, 0).findViewById(R.id.tv_add));
        TestHost.await(() -> Integer.valueOf(3).equals(a.get("goods_num")));
        TestHost.click(row(rv, 0).findViewById(R.id.tv_check));
        TestHost.await(() -> "59.7".equals(total.getText().toString()));

        // With a line selected, submitting opens the order screen.
        TestHost.click(root.findViewById(R.id.bt_submit_order));
        assertEquals(SubmitOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitsTheSelectedLinesWithAnAddressAndACoupon() {
        ChatShopUsers.user("13700000033", "小罗", "1");
        String me = ChatShopUsers.shopLogin("13700000033");
        cartRow(me, "11", 2, 1).put("spec_key_name", "");
        Map<String, Object> left = cartRow(me, "12", 1, 0);
        Map<String, Object> addr = new HashMap<>();
        addr.put("user_id", me);
        for (String[] kv : new String[][]{{"consignee", "li lei"}, {"mobile", "13800000000"}, {"province", "1"}, {"city", "11"}, {"district", "111"}, {"address", "体育西路1号"}})
            addr.put(kv[0], kv[1]);
        addr.put("is_default", 1);
        // Reads the id from addr after the insert and stores it as address_id on the row the
        // insert returned.
        ChatShopUsers.insert("addresses", addr).put("address_id", addr.get("id"));

        SubmitOrderActivity screen = Robolectric.buildActivity(SubmitOrderActivity.class).setup().get();
        TextView total = screen.findViewById(R.id.tv_total_price);
        TestHost.await(() -> "78.0".equals(total.getText().toString()));

        // Submitting before an address is chosen keeps the screen open.
        TestHost.click(screen.findViewById(R.id.bt_submit_order));
        assertFalse(screen.isFinishing());

        TestHost.click(screen.findViewById(R.id.cl_goto_choose_address));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The picker is opened with type "1". Tapping a row then sets result code 1 and returns
        // the address.
        assertEquals("1", pick.getStringExtra("type"));
        DeliveryAddressActivity picker = Robolectric.buildActivity(DeliveryAddressActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv);
        TestHost.await(() -> list.getAdapter().getItemCount() == 1);
        TestHost.click(row(list, 0));
        assertEquals(1, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between the two screens, so the test delivers the
        // picker's result by hand.
        shadowOf(screen).receiveResult(pick, 1, shadowOf(picker).getResultIntent());
        // The initial "L" comes from the consignee "li lei". The address line joins the region
        // names for codes 1, 11 and 111 with the street.
        assertEquals("L", ((TextView) screen.findViewById(R.id.tv_first_name)).getText().toString());
        assertEquals("广东省广州市天河区体育西路1号", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());

        TestHost.click(screen.findViewById(R.id.ll_goto_choose_coupon));
        Intent couponPick = shadowOf(screen).getNextStartedActivity();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, couponPick).setup().get();
        RecyclerView crv = coupons.findViewById(R.id.rv);
        TestHost.await(() -> crv.getAdapter() != null && crv.getAdapter().getItemCount() == 2);
        // The first of the two coupons is chosen, and result code 2 returns it.
        assertEquals("满50减10", text(row(crv, 0), R.id.tv_name));
        TestHost.click(row(crv, 0));
        assertEquals(2, shadowOf(coupons).getResultCode());
        // The same result is delivered twice, and the total is still 78.0 − 10 = 68.0, so a
        // repeated result does not take the discount off again.
        shadowOf(screen).receiveResult(couponPick, 2, shadowOf(coupons).getResultIntent());
        shadowOf(screen).receiveResult(couponPick, 2, shadowOf(coupons).getResultIntent());
        assertEquals("68.0", total.getText().toString());

        TestHost.click(screen.findViewById(R.id.bt_submit_order));
        TestHost.await(screen::isFinishing);
        // The newest order belongs to this user, at 68.00 with coupon 1. Only the selected line
        // left the cart, so exactly one of this user's rows remains.
        Map<String, Object> order = table("shop_orders").get(table("shop_orders").size() - 1);
        assertEquals(me, order.get("user_id"));
        assertEquals("68.00", order.get("price"));
        assertEquals("1", order.get("coupon_id"));
        assertTrue(table("cart").contains(left));
        assertEquals(1, table("cart").stream().filter(r -> me.equals(r.get("user_id"))).count());
    }
}
