/*
 * Robolectric tests for the 我的文章 and 我的提问 screens reached from the 我的 tab. Each test starts with
 * the articles table cleared and camera permission granted. Content is written through
 * `FindTests`, and the screen's intent is taken from a tap on the tab entry via `fromMine`. The
 * tests then wait on the fragments' adapter data.
 */
package com.alvebex.yunshisheng.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.find.AnswerOnlineFragment;
import com.alvebex.yunshisheng.find.FindTests;
import com.alvebex.yunshisheng.find.WriteArticleActivity;
import com.alvebex.yunshisheng.mine.fragment.MyArticleFragment;
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.view.EasyRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyArticleActivityTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void device() {
        // Clearing articles makes the expected list sizes depend only on what the test writes.
        TestHost.server().store().table("articles").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The 我的 tab's entry with this id: the screen it opens. */
    private static Intent fromMine(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait ensures the subject list is loaded before the tab is switched.
        TestHost.await(() -> !WanLHApp.get().getClassifyModelList().isEmpty());
        ((EasyRadioGroup) main.findViewById(R.id.bnv)).select(3);
        // Idling the main looper attaches the tab's views so that `findViewById(entry)` finds the
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.click(main.findViewById(entry));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void myArticlesAndMyAnswersListOnlyMine() throws Exception {
        String[] other = FindTests.signUp("李老师", "2");
        // The other account's article must not appear in either list.
        FindTests.write(other[1], "3", "别人的文章", "数学");
        String[] me = FindTests.signIn("小明", "1");
        FindTests.write(me[1], "3", "我的文章", "数学");
        FindTests.write(me[1], "1", "我的技巧", "语文");
        FindTests.write(me[1], "2", "我的提问", "英语");

        MyArticleActivity screen = Robolectric.buildActivity(MyArticleActivity.class, fromMine(R.id.ll_my_article)).setup().get();
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        MyArticleFragment articles = (MyArticleFragment) tabs.get(0);
        // The first tab holds kinds "3" and "1" but not "2", and the later-written 我的技巧 is
        // expected first.
        TestHost.await(() -> articles.getQuickAdapter().getData().size() == 2);
        assertEquals("我的技巧", articles.getQuickAdapter().getData().get(0).getArticle_title());
        assertEquals("我的文章", articles.getQuickAdapter().getData().get(1).getArticle_title());
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        MyArticleFragment answers = (MyArticleFragment) screen.getSupportFragmentManager().getFragments().get(1);
        TestHost.await(() -> answers.getQuickAdapter().getData().size() == 1);
        assertEquals("我的提问", answers.getQuickAdapter().getData().get(0).getArticle_title());

        // `tv_right` opens the writing screen.
        TestHost.click(screen.findViewById(R.id.tv_right));
        assertEquals(WriteArticleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myQuestionsShowBeforeTheSubjectsHaveArrived() throws Exception {
        String[] me = FindTests.signIn("小明", "1");
        FindTests.write(me[1], "2", "三角函数怎么背", "数学");
        // The intent is taken while the subjects are loaded, and the list is emptied afterwards to
        // stand for subjects that have not arrived yet.
        Intent intent = fromMine(R.id.ll_my_question);
        List<HomeClassifyModel> subjects = WanLHApp.get().getClassifyModelList();
        WanLHApp.get().setClassifyModelList(new ArrayList<>());

        MyQuestionActivity screen = Robolectric.buildActivity(MyQuestionActivity.class, intent).setup().get();
        AnswerOnlineFragment questions = (AnswerOnlineFragment) screen.getSupportFragmentManager().getFragments().get(0);
        TestHost.await(() -> questions.getQuickAdapter().getData().size() == 1);
        RecyclerView grid = questions.getView().findViewById(R.id.recyclerView2);
        // The question still loads, but the subject grid in `recyclerView2` stays empty.
        assertEquals(0, grid.getAdapter().getItemCount());

        // Once the subjects are restored, a refresh must fill the grid with the four entries the
        // test expects.
        WanLHApp.get().setClassifyModelList(subjects);
        questions.getRefreshLayout().autoRefresh();
        TestHost.await(() -> grid.getAdapter().getItemCount() == 4);
    }
}
