/*
 * Robolectric tests of pages outside the main feed: the category pager of HomeFragment3, the goods
 * lists of HomeFragment and HomeFragmentNearby, the search result and order screens, and
 * UnsubmitOrderFragment. host puts each fragment into a bare AppCompatActivity. row lays a list
 * out at a fixed size so its view holders exist before they are read.
 */
package com.alvebex.yunshisheng.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.mine.ClassifyActivity;
import com.alvebex.yunshisheng.mine.fragment.UnsubmitOrderFragment;
import com.alvebex.yunshisheng.model.CategoryModel;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stub.server.ChatShopUsers;

@RunWith(RobolectricTestRunner.class)
public class OlderPagesTest {

    /**
     * Calls TestHost.server() once before any test; only the order test seeds data, and it does so
     * through ChatShopUsers.
     */
    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    private static AppCompatActivity host(Fragment f, Intent intent) {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        // commitNow adds the fragment at once, so its view exists by the time host returns.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestHost.await(() -> true);
        return screen;
    }

    /**
     * Measures the list 1000 wide and at most 3000 tall, then lays it out. A position that was not
     * laid out has no view holder, and reading its itemView then throws.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void categoryPagesOpenAClassifyScreen() {
        // Builds ten entries, with ids "1" to "10", names 分类1 to 分类10 and empty images.
        StringBuilder json = new StringBuilder("{\"cat_id_2\":[");
        for (int i = 1; i <= 10; i++) json.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"分类").append(i).append("\",\"image\":\"\"}");
        Bundle args = new Bundle();
        // Gson turns the JSON into a CategoryModel, which is handed to the fragment as a
        // serializable argument.
        args.putSerializable("category", new Gson().fromJson(json + "]}", CategoryModel.class));
        HomeFragment3 page = new HomeFragment3();
        page.setArguments(args);
        AppCompatActivity screen = host(page, new Intent());
        ViewPager vp = page.getView().findViewById(R.id.viewPager);
        // Ten entries make two pages. The first holds 8 (checked below), so the second holds 2 and
        // starts with 分类9, and the page indicator is visible.
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.page_indicator_of_vp).getVisibility());
        // Each child fragment's view is the grid itself.
        RecyclerView grid = (RecyclerView) page.getChildFragmentManager().getFragments().get(0).getView();
        // Position 2 on the first page is the third entry, 分类3.
        assertEquals("分类3", ((TextView) row(grid, 2).findViewById(R.id.tv_home_menu_title)).getText().toString());
        assertEquals(8, grid.getAdapter().getItemCount());
        RecyclerView second = (RecyclerView) page.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals("分类9", ((TextView) row(second, 0).findViewById(R.id.tv_home_menu_title)).getText().toString());
        TestHost.click(row(grid, 2));
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The tapped cell passes its id as cat_id_2, so position 2 gives "3".
        assertEquals("3", open.getStringExtra("cat_id_2"));
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, open).setup().get();
        // ClassifyActivity, built from that intent, shows 分类3 as its title.
        assertEquals("分类3", ((TextView) classify.findViewById(R.id.tv_title_1)).getText().toString());
    }

    @Test
    public void oldHomePagesShowTheirGoodsRows() {
        HomeFragment home = new HomeFragment();
        AppCompatActivity screen = host(home, new Intent());
        RecyclerView goods = home.getView().findViewById(R.id.rv2);
        // The old home page shows three goods rows without any seeded data, and the first row
        // opens GoodsDetailActivity.
        assertEquals(3, goods.getAdapter().getItemCount());
        TestHost.click(row(goods, 0));
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        HomeFragmentNearby nearby = new HomeFragmentNearby();
        host(nearby, new Intent());
        // The nearby page shows nine rows.
        assertEquals(9, ((RecyclerView) nearby.getView().findViewById(R.id.rv2)).getAdapter().getItemCount());
    }

    @Test
    public void searchResultsAndTheOrderPlaceholders() {
        // goods_name is passed in, but only the fixed title is checked.
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("goods_name", "练习册")).setup().get();
        assertEquals("搜索结果", ((TextView) search.findViewById(R.id.tv_title_text)).getText().toString());

        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
        // Submitting the order starts ConfirmPayActivity; building that screen from the intent
        // checks only that its setup does not throw.
        TestHost.click(confirm.findViewById(R.id.tv_submit_order));
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        Robolectric.buildActivity(ConfirmPayActivity.class, pay).setup();
    }

    @Test
    public void unsubmittedOrdersListTheUsersShopOrders() {
        ChatShopUsers.user("13700000051", "小江", "1");
        // shopLogin returns the user's id, which becomes the order's user_id, so the order belongs
        // to the logged-in user.
        String me = ChatShopUsers.shopLogin("13700000051");
        Map<String, Object> order = new HashMap<>();
        order.put("user_id", me);
        order.put("order", "SO9001");
        order.put("title", "儿童绘画套装");
        order.put("price", "88.00");
        order.put("head_pic", "");
        order.put("status", "1");
        ChatShopUsers.insert("shop_orders", order);
        UnsubmitOrderFragment list = new UnsubmitOrderFragment();
        host(list, new Intent());
        RecyclerView rv = list.getRecyclerView();
        // The list must hold exactly one row: the single order seeded for this user.
        TestHost.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("儿童绘画套装", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        // Once a row is present, the empty notice stays hidden.
        assertEquals(View.GONE, list.getView().findViewById(R.id.tv_no_data).getVisibility());
    }
}
