/*
 * Exercises the three article feeds of the Find tab against the local test server, whose article
 * and like tables are emptied before each test. openFindTab, page and row are static so that other
 * tests in the package can reuse them. Together they open MainActivity, wait for the subject list,
 * switch to tab 2, and fetch a pager page by its generated tag. Data is written over HTTP through
 * FindTests. Each feed is then checked for paging, liking, type and subject filtering, an empty
 * answer, and a refused stale token.
 */
package com.alvebex.yunshisheng.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.model.ArticleListModel;
import com.alvebex.yunshisheng.view.EasyRadioGroup;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void emptyTables() {
        // The server's store outlives a single test, so these tables are cleared to keep counts
        // such as 10, 12 and 1 exact.
        TestHost.server().store().table("articles").clear();
        TestHost.server().store().table("likes").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The main screen, then the 发现 tab, once the subjects have arrived. */
    static FindFragment openFindTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching tabs waits until WanLHApp holds the subject list, which the question feed's
        // header is later compared against.
        TestHost.await(() -> !WanLHApp.get().getClassifyModelList().isEmpty());
        ((EasyRadioGroup) main.findViewById(R.id.bnv)).select(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The instance is read from FindFragment's static field rather than looked up in the
        // fragment manager.
        return FindFragment.findFragment;
    }

    @SuppressWarnings("unchecked")
    static <F extends BaseLazyLoadListFragment<ArticleListModel, BaseViewHolder>> F page(FindFragment find, int tab) {
        find.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows FragmentPagerAdapter's android:switcher:<pager id>:<position> naming.
        // The page must already have been created, which is why the looper is idled first.
        return (F) find.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab);
    }

    static View row(BaseLazyLoadListFragment<?, ?> f, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the adapter bind its latest data; the holder is null for a position
        // that is not laid out.
        return f.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private static Map<String, Object> article(String title) {
        // Scans the server's article rows and returns null when no row has this title.
        for (Map<String, Object> a : TestHost.server().store().table("articles")) {
            if (title.equals(a.get("article_title"))) return a;
        }
        return null;
    }

    @Test
    public void theThreeFeedsPageFilterAndLike() throws Exception {
        String[] author = FindTests.signUp("李老师", "2");
        // Going by the counts each page expects, type 3 fills the recommend feed, type 1 teaching
        // skills and type 2 the question feed. Twelve type-3 articles are more than the first page
        // of ten holds.
        for (int i = 1; i <= 12; i++) FindTests.write(author[1], "3", "文章" + i, "数学");
        FindTests.write(author[1], "1", "板书技巧", "语文");
        FindTests.write(author[1], "2", "二次函数怎么学", "数学");
        FindTests.write(author[1], "2", "作文怎么写", "语文");
        FindTests.signIn("小明", "1");
        FindFragment find = openFindTab();

        RecommendArticleFragment recommend = page(find, 0);
        TestHost.await(() -> recommend.getQuickAdapter().getData().size() == 10);
        TestHost.settle(); // the tab asks for page 0 twice: the second answer lands before page 1 is asked for
        // Newest first: 文章12 was written last, so it is at the top.
        assertEquals("文章12", recommend.getQuickAdapter().getData().get(0).getArticle_title());
        RecyclerView rv = recommend.getRecyclerView();
        // Pulling up at the end requests the next page, which brings the last two rows and ends at
        // 文章1.
        TestHost.pullUpAtTheEnd(rv);
        TestHost.await(() -> recommend.getQuickAdapter().getData().size() == 12);
        assertEquals("文章1", recommend.getQuickAdapter().getData().get(11).getArticle_title());

        rv.scrollToPosition(0);
        // The like button toggles. The first tap sets is_dz to 1 and the server's dz_count to 1,
        // and the second tap sets both back to 0 and removes the likes row.
        TestHost.click(row(recommend, 0).findViewById(R.id.ll_zan));
        TestHost.await(() -> "1".equals(recommend.getQuickAdapter().getData().get(0).getIs_dz()));
        assertEquals("1", article("文章12").get("dz_count"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        View liked = row(recommend, 0);
        assertTrue(liked.findViewById(R.id.ll_zan).isSelected());
        assertEquals("1", ((TextView) liked.findViewById(R.id.tv_zan)).getText().toString());
        TestHost.click(liked.findViewById(R.id.ll_zan));
        TestHost.await(() -> "0".equals(recommend.getQuickAdapter().getData().get(0).getIs_dz()));
        assertEquals("0", article("文章12").get("dz_count"));
        assertTrue(TestHost.server().store().table("likes").isEmpty());

        TeachSkillsFragment skills = page(find, 1);
        TestHost.await(() -> skills.getQuickAdapter().getData().size() == 1);
        assertEquals("板书技巧", skills.getQuickAdapter().getData().get(0).getArticle_title());

        AnswerOnlineFragment questions = page(find, 2);
        TestHost.await(() -> questions.getQuickAdapter().getData().size() == 2);
        TestHost.settle();
        // The question feed's header holds a subject list; four entries are expected, with 数学 at
        // position 1.
        RecyclerView subjects = questions.headView.findViewById(R.id.recyclerView2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, subjects.getAdapter().getItemCount());
        TextView math = subjects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv);
        assertEquals("数学", math.getText().toString());
        // Choosing 数学 refilters the feed to the single type-2 article in that subject.
        TestHost.click(subjects.findViewHolderForAdapterPosition(1).itemView);
        TestHost.await(() -> questions.getQuickAdapter().getData().size() == 1);
        assertEquals("二次函数怎么学", questions.getQuickAdapter().getData().get(0).getArticle_title());
        // After imageView11 is tapped, the header lists as many subjects as WanLHApp holds.
        TestHost.click(questions.headView.findViewById(R.id.imageView11));
        assertEquals(WanLHApp.get().getClassifyModelList().size(), subjects.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyFeedShowsNoRowsAndAStaleLoginIsRefused() throws Exception {
        FindTests.signIn("小红", "1");
        // The log size is taken before the tab opens, so the search for an ArticleList 200 answer
        // looks only at requests made after this point.
        int before = TestHost.server().log().size();
        FindFragment find = openFindTab();
        RecommendArticleFragment recommend = page(find, 0);
        TestHost.await(() -> TestHost.server().log().subList(before, TestHost.server().log().size()).stream()
                .anyMatch(l -> l.contains("ArticleList -> 200")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recommend.getQuickAdapter().getData().size());

        // With an invalid token the next feed request is refused. The page must show the re-login
        // toast, stay empty, and leave its refresh layout not loading.
        WanLHApp.get().setTOKEN("stale");
        TeachSkillsFragment skills = page(find, 1);
        TestHost.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, skills.getQuickAdapter().getData().size());
        assertFalse(skills.getRefreshLayout().isLoading());
    }
}
