/*
 * Tests the role-choice screen with location permissions granted and a fixed last-known GPS fix.
 * The screen stores that position in WanLHApp as strings. Without a token, the nearby tile starts
 * LoginActivity and the screen stays open. With a token, the countrymen tile starts MainActivity
 * with type 1 and finishes. The tourist link starts MainActivity with type 3, sets role "1" and
 * empties the token.
 */
package com.alvebex.yunshisheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.model.UserModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseActorActivityTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // The last-known GPS fix. Its latitude and longitude must come back from WanLHApp as
        // exactly "23.1291" and "113.2644".
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.2644);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static ChooseActorActivity open() {
        ChooseActorActivity screen = Robolectric.buildActivity(ChooseActorActivity.class).setup().get();
        // Runs the work posted during setup, so the location has been stored before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void takesTheLocationAndSendsAGuestToLogin() {
        ChooseActorActivity screen = open();
        assertEquals("23.1291", WanLHApp.get().getLat());
        assertEquals("113.2644", WanLHApp.get().getLon());

        TestHost.click(screen.findViewById(R.id.ll_nearby));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreenWithTheTile() {
        // Set before the screen opens. With a token, the countrymen tile leads to MainActivity
        // instead of the login screen.
        WanLHApp.get().setTOKEN("token-1");
        ChooseActorActivity screen = open();
        TestHost.click(screen.findViewById(R.id.ll_countrymen));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTouristEntersAsAStudentWithoutAToken() {
        WanLHApp.get().setTOKEN("token-1");
        // A token and user model left from an earlier sign-in. The tourist path must still end
        // with role "1" and an empty token, and LoginActivity must then open without finishing.
        WanLHApp.get().setUserModel(new UserModel()); // the last user's, still in memory
        ChooseActorActivity screen = open();
        TestHost.click(screen.findViewById(R.id.tv_tourist));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("type", -1));
        assertEquals("1", WanLHApp.get().getRole());
        assertEquals("", WanLHApp.get().getTOKEN());
        // the guest can still sign in
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }
}
