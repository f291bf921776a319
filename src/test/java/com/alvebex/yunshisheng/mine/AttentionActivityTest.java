/*
 * Checks the three tabs of AttentionActivity: fans, followed people and followed organisations,
 * each a list fragment. Tests seed the stub server's "follows" table, log a user in and open the
 * screen on one tab through the "currentItem" extra. list() then polls until that tab's fragment
 * shows the expected row count. Unfollowing is checked both on screen, by waiting for the list to
 * drop to zero rows, and in the store through follows().
 */
package com.alvebex.yunshisheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.mine.fragment.AttentionFansFragment;
import com.alvebex.yunshisheng.mine.fragment.AttentionOrganizationFragment;
import com.alvebex.yunshisheng.mine.fragment.AttentionPersonFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.ChatShopUsers;
import stub.server.HomeTestUsers;

@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    /**
     * Builds a row from alternating keys and values, so ("uid", a, "tid", b) gives {uid=a, tid=b}.
     * An odd count runs past the array end.
     */
    private static Map<String, Object> row(String... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static AttentionActivity open(int tab) {
        return Robolectric.buildActivity(AttentionActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class)
                .putExtra("currentItem", tab)).setup().get();
    }

    private static RecyclerView list(AttentionActivity screen, Class<? extends Fragment> type, int rows) {
        // A one-element array carries the found RecyclerView out of the lambda, which may only
        // capture effectively final locals.
        RecyclerView[] rv = new RecyclerView[1];
        TestHost.await(() -> {
            // The fragments are searched again on every poll, because the tab's fragment and its
            // list may not exist on earlier passes.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) rv[0] = ((BaseLazyLoadListFragment<?, ?>) f).getRecyclerView();
            }
            // Returning false keeps TestHost.await polling until the adapter holds exactly the
            // wanted count, including zero after an unfollow.
            if (rv[0] == null || rv[0].getAdapter().getItemCount() != rows) return false;
            // Measuring with spec 0 (unspecified) and laying out at 1000 by 2000 binds the visible
            // rows, so cell() can find position 0.
            rv[0].measure(0, 0);
            rv[0].layout(0, 0, 1000, 2000);
            return true;
        });
        return rv[0];
    }

    private static TextView cell(RecyclerView rv, int id) {
        // Reads a view from the first row only; each test here checks its first entry.
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void aFanIsListedAndAChatOpensFromTheRow() {
        String me = ChatShopUsers.user("13700000011", "小周", "1");
        String fan = ChatShopUsers.user("13700000012", "吴老师", "2");
        // uid is the follower and tid the followed user. This row makes the other user a fan of
        // me, so it appears on tab 0.
        ChatShopUsers.insert("follows", row("uid", fan, "tid", me));
        ChatShopUsers.login("13700000011");
        AttentionActivity screen = open(0);
        RecyclerView rv = list(screen, AttentionFansFragment.class, 1);
        assertEquals("吴老师", cell(rv, R.id.textView81).getText().toString());
        assertEquals("女", cell(rv, R.id.textView82).getText().toString());

        TestHost.click(cell(rv, R.id.tv_price));
        Intent[] chat = new Intent[1];
        // The intent the tap starts is polled for rather than read once.
        TestHost.await(() -> (chat[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals("吴老师", chat[0].getStringExtra("toName"));
        // userId carries the fan's phone number, not the id returned by user().
        assertEquals("13700000012", chat[0].getStringExtra("userId"));
    }

    @Test
    public void unfollowingTheLastPersonEmptiesTheList() {
        String me = ChatShopUsers.user("13700000013", "小郑", "1");
        // Even with the trailing comma in "数学,", the first label shown is "数学".
        HomeTestUsers.login(TestHost.server(), "13700000014", "冯老师", "1", "sex", "1", "teacher_label", "数学,");
        String teacher = HomeTestUsers.id(TestHost.server(), "13700000014");
        ChatShopUsers.insert("follows", row("uid", me, "tid", teacher));
        ChatShopUsers.login("13700000013");
        AttentionActivity screen = open(1);
        RecyclerView rv = list(screen, AttentionPersonFragment.class, 1);
        assertEquals("冯老师", cell(rv, R.id.tv_name).getText().toString());
        assertEquals("男", cell(rv, R.id.tv_age).getText().toString());
        assertEquals("数学", cell(rv, R.id.tv_label1).getText().toString());

        TestHost.click(cell(rv, R.id.tv_attention));
        // Waiting for zero rows checks the screen and also means the store is read only after the
        // screen has caught up with the unfollow.
        list(screen, AttentionPersonFragment.class, 0);
        assertTrue(follows(me).isEmpty());
    }

    @Test
    public void moreThanTwentyFollowedPeopleLoadPageByPage() throws Exception {
        String me = ChatShopUsers.user("13700000016", "小吕", "1");
        for (int i = 0; i < 21; i++) {
            // The phones run from 13700000160 to 13700000180, giving 21 distinct teachers, all
            // followed by me.
            ChatShopUsers.insert("follows", row("uid", me, "tid", ChatShopUsers.user("137000001" + (60 + i), "老师" + i, "1")));
        }
        ChatShopUsers.login("13700000016");
        AttentionActivity screen = open(1);
        // The first load is expected to show 20 rows, one short of all 21, so the last entry can
        // only arrive by paging.
        RecyclerView rv = list(screen, AttentionPersonFragment.class, 20);
        TestHost.settle();
        // After settling, pulling up at the end of the list loads the next page, which holds the
        // 21st row.
        TestHost.pullUpAtTheEnd(rv);
        list(screen, AttentionPersonFragment.class, 21);
    }

    @Test
    public void unfollowingAnOrganisation() {
        String me = ChatShopUsers.user("13700000015", "小陈", "1");
        // insert returns the stored row, and the generated id is taken from it.
        String organ = (String) ChatShopUsers.insert("organs", row("organ_name", "启明书院", "thumb", "", "organ_label", "数学,英语")).get("id");
        // Organisation follows use organ_id in place of tid.
        ChatShopUsers.insert("follows", row("uid", me, "organ_id", organ));
        ChatShopUsers.login("13700000015");
        AttentionActivity screen = open(2);
        RecyclerView rv = list(screen, AttentionOrganizationFragment.class, 1);
        assertEquals("启明书院", cell(rv, R.id.tv_name).getText().toString());
        // With the labels "数学,英语", the second label cell shows "英语".
        assertEquals("英语", cell(rv, R.id.tv_label2).getText().toString());

        TestHost.click(cell(rv, R.id.tv_attention));
        list(screen, AttentionOrganizationFragment.class, 0);
        assertTrue(follows(me).isEmpty());
    }

    private static List<Map<String, Object>> follows(String uid) {
        // Collects the rows where uid is the follower, which is everything this user follows.
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> f : TestHost.server().store().table("follows")) {
            if (uid.equals(f.get("uid"))) out.add(f);
        }
        return out;
    }
}
