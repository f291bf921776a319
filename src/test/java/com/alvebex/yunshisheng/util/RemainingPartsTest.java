/*
 * Covers small utilities and views that need no user flow. TestClass's console output, the asset
 * reader, nickname lookup with a phone fallback, the two share helpers, the classify grid, the
 * touch filter of MyConstraintLayout, and a multi-type list fragment. Row and Rows are a minimal
 * entity and BaseMultiTypeListFragment subclass: rows are added on refresh, each type maps to its
 * own layout, and clicks are recorded for the last test to read.
 */
package com.alvebex.yunshisheng.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestClass;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.common.adapter.MyMultiItemQuickAdapter;
import com.alvebex.yunshisheng.common.base.BaseMultiTypeListFragment;
import com.alvebex.yunshisheng.fragment.ClassifyListFragment;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.view.MyConstraintLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.ChatShopUsers;

@RunWith(RobolectricTestRunner.class)
public class RemainingPartsTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Test
    public void testClassPrintsTheLowerCasedKeyAndTheDoubledList() throws Exception {
        // System.out is swapped for a UTF-8 buffer with autoflush and restored in finally, so a
        // failing main cannot leave later tests writing into the buffer.
        PrintStream was = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            TestClass.main(new String[0]);
        } finally {
            System.setOut(was);
        }
        // Carriage returns are stripped so the two expected lines compare the same whatever line
        // separator the platform prints.
        assertEquals("38853865200411dce88a8b7cf8b602d4\nlist长度22：8\n", out.toString("UTF-8").replace("\r", ""));
    }

    @Test
    public void jsonFileReaderReadsAnAssetAndGivesEmptyForAMissingOne() {
        assertTrue(JsonFileReader.getJson(RuntimeEnvironment.getApplication(), "china_city_data.json").trim().startsWith("["));
        // A missing asset yields the empty string rather than an exception.
        assertEquals("", JsonFileReader.getJson(RuntimeEnvironment.getApplication(), "no_such.json"));
    }

    @Test
    public void userNamesComeFromTCenter() {
        ChatShopUsers.user("13700000021", "孙老师", "2");
        ConversationListUserInfo known = new LoaeUserListName().getSyncBusiness("13700000021");
        assertEquals("孙老师", known.getNickname());
        // A phone with no registered user falls back to the phone itself as the nickname.
        assertEquals("13700000029", new LoaeUserListName().getSyncBusiness("13700000029").getNickname());
    }

    @Test
    public void shareSheets() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareUtil.INSTANCE.startShareText(screen, "下载链接");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // startShareText wraps an ACTION_SEND intent in a chooser, so the text sits on the inner
        // intent under EXTRA_INTENT.
        assertEquals("下载链接", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two activities are registered for the same plain-text send intent, so the package
        // manager reports both.
        for (String[] app : new String[][]{{"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"}, {"com.other", "com.other.Share"}}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = app[1];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        }
        ShareUtil.INSTANCE.startShareText2(screen, "好课推荐");
        // startShareText2 also sends a chooser, but its inner intent targets a specific component,
        // and it must be the first registered one, not the other.
        Intent target = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), target.getComponent());
        assertEquals("好课推荐", target.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void classifyListShowsTheTitlesFourARow() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClassifyListFragment f = new ClassifyListFragment();
        Bundle args = new Bundle();
        args.putStringArray("titles", new String[]{"语文", "数学", "英语", "物理", "化学"});
        f.setArguments(args);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView rv = (RecyclerView) f.getView();
        assertEquals(5, rv.getAdapter().getItemCount());
        // Five titles in a four-column grid give one full row plus one item on a second row.
        assertEquals(4, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Measure and layout are needed before view holders exist; without them
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals("化学", ((TextView) rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_home_menu_title)).getText());
    }

    @Test
    public void myConstraintLayoutPassesOnlyAStillTouch() {
        MyConstraintLayout layout = new MyConstraintLayout(RuntimeEnvironment.getApplication(), null);
        List<Integer> seen = new ArrayList<>();
        View child = new View(RuntimeEnvironment.getApplication());
        child.setOnTouchListener((v, e) -> seen.add(e.getAction()));
        layout.addView(child, 100, 100);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        assertTrue(layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        // A move of half a pixel from the down point still counts as still; the layout passes it
        // on and returns true.
        assertTrue(layout.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 50.5f, 50, 0)));
        // A 10-pixel move in y is refused: dispatch returns false and the child never sees it.
        assertFalse(layout.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 50, 60, 0)));
        // The child therefore saw exactly the down and the first move.
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE), seen);
    }

    /**
     * A list item whose type selects the layout it is shown with.
     */
    public static class Row implements MultiItemEntity {
        final int type;
        final String text;

        Row(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Minimal list fragment: each refresh replaces the data with one row of each type and reports
     * completion; clicked stays -1 until an item is tapped.
     */
    public static class Rows extends BaseMultiTypeListFragment<Row, BaseViewHolder> {
        int clicked = -1;

        @Override
        public void onRefresh() {
            getQuickAdapter().setNewData(new ArrayList<>(Arrays.asList(new Row(1, "标题"), new Row(2, "内容"))));
            onRefreshComplete();
        }

        @Override
        protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clicked = position;
        }

        @Override
        protected MyMultiItemQuickAdapter<Row, BaseViewHolder> onCreateAdapter() {
            return new MyMultiItemQuickAdapter<Row, BaseViewHolder>(new ArrayList<>()) {
                {
                    // Types 1 and 2 map to different layouts, so convert must pick the text view
                    // id that exists in each layout.
                    addItemType(1, R.layout.list_item_home_head_menu);
                    addItemType(2, R.layout.list_item_conversation);
                }

                @Override
                protected void convert(BaseViewHolder helper, Row item) {
                    helper.setText(item.type == 1 ? R.id.tv_home_menu_title : R.id.tv_name, item.text);
                }
            };
        }
    }

    @Test
    public void multiTypeListLoadsOnCreationWithALayoutPerType() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Rows f = new Rows();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Idling the main looper lets work posted during creation, including the first load,
        // finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = f.getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals("标题", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_home_menu_title)).getText());
        assertEquals("内容", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText());
        // Tapping the second row must reach onItemClick with position 1.
        TestHost.click(rv.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, f.clicked);
    }
}
