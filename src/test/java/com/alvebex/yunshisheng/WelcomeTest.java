/*
 * Covers the Welcome screen's first-run consent dialog. Refusing shows a toast and keeps the
 * dialog up. Agreeing stores "first" as false, starts ChooseActorActivity and finishes the screen.
 * The second link in the consent text opens RegisterAgreementActivity, whose WebView shows text
 * from the server. Once "first" is false, the dialog is skipped and the role screen opens
 * directly.
 */
package com.alvebex.yunshisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvebex.yunshisheng.activity.ChooseActorActivity;
import com.alvebex.yunshisheng.login.RegisterAgreementActivity;
import com.alvebex.yunshisheng.util.PreferencesUtils;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    private static Activity launch() {
        Activity welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // Advances the main looper's clock by 600 ms, so tasks posted at start with delays up to
        // that run before the test looks for the dialog or a started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return welcome;
    }

    @Test
    public void firstLaunchAsksForConsentAndAgreeingOpensTheRoleScreen() {
        Activity welcome = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView desc = dialog.findViewById(R.id.tvDesc);
        assertTrue(desc.getText().toString().contains("《用户协议》与《隐私政策》"));

        // A refusal must leave the dialog open and start nothing.
        TestHost.click(dialog.findViewById(R.id.tvNotAgree));
        assertEquals("选择同意才能使用本程序", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        TestHost.click(dialog.findViewById(R.id.tvAgree));
        assertFalse(dialog.isShowing());
        // Reads back false even though the default given here is true, which shows that agreeing
        // stored the flag.
        assertFalse(PreferencesUtils.getBoolean(welcome, "first", true));
        assertEquals(ChooseActorActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theAgreementLinksOpenTheTextsFromTheServer() {
        Activity welcome = launch();
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc);
        // The consent text must carry exactly two clickable spans. The second one starts the
        // agreement screen with the string extra type "1".
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[1].onClick(desc);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("type"));
        // Builds the started screen from that very intent, so it reads the same extras.
        RegisterAgreementActivity privacy = Robolectric.buildActivity(RegisterAgreementActivity.class, intent).setup().get();
        WebView page = privacy.findViewById(R.id.tv_content);
        // The agreement text arrives asynchronously and goes into the WebView through
        // loadDataWithBaseURL, so the test waits until the shadow has recorded that call.
        TestHost.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("隐私"));
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title_text)).getText().toString());
    }

    @Test
    public void aLaterLaunchGoesStraightToTheRoleScreen() {
        // Stored before launch to play a later start. Robolectric gives each test fresh
        // preferences, so the other tests still see a first run.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "first", false);
        Activity welcome = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ChooseActorActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
