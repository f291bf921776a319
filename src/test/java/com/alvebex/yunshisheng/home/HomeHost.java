package com.alvebex.yunshisheng.home;

import static com.alvebex.yunshisheng.TestHost.await;
import static com.alvebex.yunshisheng.TestHost.server;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.WanLHApp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.HomeTestUsers;

/** The device and the start of the home and needs tests: permissions, a position, a logged-in user and the main screen. */
public final class HomeHost {
    public static final double LAT = 23.1291, LON = 113.2644;

    private HomeHost() {
    }

    public static void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Logs the phone in on the server and in the app (role "" for a guest), and opens the main screen the way the role screen does. */
    public static MainActivity openMain(String phone, String role, String... profile) {
        if (role.isEmpty()) {
            WanLHApp.get().loginOut();
        } else {
            String nick = "用户" + phone.substring(7);
            WanLHApp.get().loginIn(HomeTestUsers.login(server(), phone, nick, role, profile), phone, role, nick, "");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 0)).setup().get();
        await(() -> !WanLHApp.get().getTeachTypeModelList().isEmpty() && !WanLHApp.get().getClassifyGradeModelList().isEmpty()
                && !WanLHApp.get().getClassifyModelList().isEmpty());
        return main;
    }

    /** The texts of a view id in each row the list shows. */
    public static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The row that shows the text under the id. */
    public static View row(RecyclerView rv, int id, String text) {
        texts(rv, id);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return rv.getChildAt(i);
        }
        return null;
    }
}
