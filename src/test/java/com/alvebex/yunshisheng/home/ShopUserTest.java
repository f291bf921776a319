package com.alvebex.yunshisheng.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.squareup.picasso.Picasso;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stub.server.ChatShopUsers;

@RunWith(RobolectricTestRunner.class)
public class ShopUserTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Test
    public void aLoginGivesTheGoodsLinkItsShopUser() {
        // Picasso's singleton can be installed only once per process, and a second install throws
        // IllegalStateException, so a repeat from another test in the same JVM is swallowed.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The returned value becomes the user_id of the collects row, which ties goods 1 to this
        // user before the detail screen asks about it.
        String me = ChatShopUsers.user("13700000051", "小郑", "1");
        Map<String, Object> collected = new HashMap<>();
        collected.put("user_id", me);
        collected.put("goods_id", "1");
        ChatShopUsers.insert("collects", collected);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700000051");
        ((EditText) login.findViewById(R.id.et_psd)).setText("123456");
        // The agreement box must be ticked first; otherwise the login tap only shows a toast, as
        // AccountsTest checks.
        TestHost.click(login.findViewById(R.id.checkbox_agree));
        ArrayList<View> button = new ArrayList<>();
        login.getWindow().getDecorView().findViewsWithText(button, "登录", View.FIND_VIEWS_WITH_TEXT);
        TestHost.click(button.get(0));
        // The one-slot array lets the lambda hand the started intent back out, because lambdas
        // capture only effectively final locals.
        Intent[] main = new Intent[1];
        TestHost.await(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null);
        Robolectric.buildActivity(MainActivity.class, main[0]).setup();
        // Waiting for the user model makes sure the session is loaded before the goods screen uses
        // it.
        TestHost.await(() -> WanLHApp.get().getUserModel() != null);

        // setClass makes the intent explicit so Robolectric builds GoodsDetailActivity directly;
        // goods_id=1 matches the seeded collects row.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yunshisheng://goods?goods_id=1"))
                .setClass(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class, link).setup().get();
        RecyclerView attrs = screen.findViewById(R.id.rv);
        TestHost.await(() -> attrs.getAdapter() != null && attrs.getAdapter().getItemCount() == 2);
        // Robolectric does not lay the list out on its own here, so it is measured at 1000 px wide
        // and up to 3000 px tall; without this, findViewHolderForAdapterPosition(0) returns null.
        attrs.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        attrs.layout(0, 0, 1000, 3000);
        assertEquals("鸿鹄志教育出版社", ((TextView) attrs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView31)).getText().toString());
        assertTrue(screen.findViewById(R.id.ll_collection).isSelected());
    }
}
