/*
 * Robolectric tests of the main screen, opened with an intent extra "type" of 3. The home fragment
 * is shown to anyone, and the app's three category lists fill from the server. With no token, tabs
 * 1 to 3 start LoginActivity and leave home on screen; once a token is set, tab 2 switches in
 * place. The shared server starts once per class, and permissions are granted before each test.
 */
package com.alvebex.yunshisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.alvebex.yunshisheng.find.FindFragment;
import com.alvebex.yunshisheng.home.HomeFragmentCountrymen;
import com.alvebex.yunshisheng.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void device() {
        // Done before every test because Robolectric gives each test a fresh application, so
        // grants from an earlier test do not carry over.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 3)).setup().get();
    }

    /**
     * Returns the first fragment the manager lists that is not hidden, or null. The checks rely on
     * a tab switch hiding the other fragments, so this is the one on screen.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void showsHomeToEveryoneAndFillsTheThreeLists() {
        MainActivity main = open();
        assertTrue(shown(main) instanceof HomeFragmentCountrymen);
        // The lists come from requests answered on other threads, so the main looper keeps running
        // until all three are non-empty, for up to 20 s.
        TestHost.await(() -> !WanLHApp.get().getClassifyModelList().isEmpty()
                && !WanLHApp.get().getTeachTypeModelList().isEmpty()
                && !WanLHApp.get().getClassifyGradeModelList().isEmpty());
        assertEquals("语文", WanLHApp.get().getClassifyModelList().get(0).getLearn());
    }

    @Test
    public void theOtherTabsNeedALogin() {
        MainActivity main = open();
        ViewGroup tabs = main.findViewById(R.id.bnv);
        // Children 1 to 3 of the bottom navigation view are the tabs after home. With no token,
        // each tap must start LoginActivity and keep home shown.
        for (int i = 1; i < 4; i++) {
            TestHost.click(tabs.getChildAt(i));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(shown(main) instanceof HomeFragmentCountrymen);
        }

        // With a token set, no activity is started, the find fragment is shown and the main screen
        // keeps running.
        WanLHApp.get().setTOKEN("token-1");
        TestHost.click(tabs.getChildAt(2));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shown(main) instanceof FindFragment);
        assertFalse(main.isFinishing());
    }
}
