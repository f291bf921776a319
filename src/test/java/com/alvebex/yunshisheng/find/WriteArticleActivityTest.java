/*
 * Follows one article from the write screen to the places it shows. A signed-in user opens
 * WriteArticleActivity from the Find tab, chooses type and subject in picker dialogs, fills in
 * title and body, and attaches an image returned by the image picker. Publishing must finish the
 * screen and store a row on the server with the chosen fields and an image path that serves the
 * same bytes. The article must then appear in the teaching-skills feed and in MyArticleActivity.
 */
package com.alvebex.yunshisheng.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.mine.MyArticleActivity;
import com.alvebex.yunshisheng.mine.fragment.MyArticleFragment;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteArticleActivityTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void device() {
        // Articles are cleared so the published one is row 0 and the only entry in each feed.
        TestHost.server().store().table("articles").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aTeachingTipWithAPictureShowsInItsFeedAndInMyArticles() throws Exception {
        FindTests.signIn("王老师", "1");
        FindFragment find = FindFragmentTest.openFindTab();
        TestHost.click(find.ivWrite);
        Intent intent = shadowOf(find.getActivity()).getNextStartedActivity();
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, intent).setup().get();
        // The type label shows 文章 before any choice is made.
        assertEquals("文章", write.tvType.getText().toString());

        TestHost.click(write.llType);
        // Picker index 0 is the 教学技巧 type, which is later stored as article_type 1.
        FindTests.pickIn(ShadowDialog.getLatestDialog(), 0);
        assertEquals("教学技巧", write.tvType.getText().toString());
        TestHost.click(write.llClass);
        // Index 1 of the subject picker is 数学, which is stored as learn_type.
        FindTests.pickIn(ShadowDialog.getLatestDialog(), 1);
        assertEquals("数学", write.tvClass.getText().toString());
        write.etTitle.setText("课堂提问的三个办法");
        write.etContent.setText("先问为什么，再问怎么办。");

        File photo = new File(write.getCacheDir(), "photo.jpg");
        // A short byte array that must come back unchanged when the stored image path is fetched.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        TestHost.click(write.imgAdd);
        // Tapping add starts ISListActivity for a result; the test answers with the photo path in
        // the "result" extra.
        Intent pickImages = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(ISListActivity.class.getName(), pickImages.getComponent().getClassName());
        shadowOf(write).receiveResult(pickImages, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The chosen path reaches write.list asynchronously, so the list is polled.
        TestHost.await(() -> write.list.size() == 1);

        // The title bar's right text publishes, and on success the screen finishes with the 发布成功
        // toast.
        TestHost.click(write.titleBar.getTvRight());
        TestHost.await(write::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = TestHost.server().store().table("articles").get(0);
        assertEquals("1", row.get("article_type"));
        assertEquals("数学", row.get("learn_type"));
        assertEquals("王老师", row.get("nickname"));
        // img_url is stored as a list of server paths. The first one is fetched relative to the
        // server base to compare bytes.
        String img = (String) ((List<?>) row.get("img_url")).get(0);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(FindTests.base() + img).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }

        TeachSkillsFragment skills = FindFragmentTest.page(find, 1);
        TestHost.await(() -> skills.getQuickAdapter().getData().size() == 1);
        // The feed row carries the same list of image paths the server stored.
        assertEquals(Collections.singletonList(img), skills.getQuickAdapter().getData().get(0).getImg_url());

        // The Find title bar's right text starts MyArticleActivity, whose first fragment must list
        // this article.
        TestHost.click(find.titleBar.getTvRight());
        MyArticleActivity mine = Robolectric.buildActivity(MyArticleActivity.class,
                shadowOf(find.getActivity()).getNextStartedActivity()).setup().get();
        MyArticleFragment articles = (MyArticleFragment) mine.getSupportFragmentManager().getFragments().get(0);
        TestHost.await(() -> articles.getQuickAdapter().getData().size() == 1);
        assertEquals("课堂提问的三个办法", articles.getQuickAdapter().getData().get(0).getArticle_title());
        assertTrue(row.get("content").toString().startsWith("先问"));
    }
}
