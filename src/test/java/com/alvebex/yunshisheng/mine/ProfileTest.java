/*
 * A Robolectric test in which a logged-in teacher edits their profile, checked after each change
 * against the user record the stub server holds. device() grants location, camera, audio and
 * storage permissions and sets a fixed GPS location before each test, so the map screen can
 * resolve an address. picture() writes a real PNG into the cache directory, and pick() answers the
 * album screen the way it would, with a list of paths. The test changes sex, then the avatar by
 * album and then by camera, then the nickname, and finally the city and street address.
 */
package com.alvebex.yunshisheng.mine;

import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.next;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.open;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.mine.teacher.MapActivity;
import com.alvebex.yunshisheng.mine.teacher.PersonDataTeacherActivity;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void device() {
        // Grants are given on the application, so every screen the test opens already holds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.2644);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Becomes the last known GPS location that LocationManager reports.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** A small picture on the device, as the album hands it back. */
    static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a 16×16 ARGB bitmap as PNG; PNG is lossless, so the quality value 100 has no
            // effect.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    static void pick(Activity screen, String... paths) {
        Intent asked = next(screen, ISListActivity.class);
        // The album's reply is a RESULT_OK intent whose "result" extra is the list of chosen
        // paths.
        ArrayList<String> result = new ArrayList<>(java.util.Arrays.asList(paths));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
    }

    @Test
    public void aTeacherEditsPictureSexNicknameAndAddress() throws Exception {
        User u = Me.login(false, true, "2");
        PersonDataTeacherActivity edit = open(PersonDataTeacherActivity.class, new Intent());
        TextView nickname = edit.findViewById(R.id.tv_nickname);
        TestHost.await(() -> "小明".contentEquals(nickname.getText()));
        // The profile loads with sex "男". After female is chosen, the stored sex becomes "2".
        assertEquals("男", ((TextView) edit.findViewById(R.id.tv_sex)).getText().toString());

        TestHost.click(edit.findViewById(R.id.ll_choose_sex));
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_female));
        toast("修改成功");
        assertEquals("2", u.get("sex"));

        TestHost.click(edit.findViewById(R.id.ll_choose_avatar));
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        pick(edit, picture("me.png"));
        TestHost.await(() -> !u.get("head_pic").isEmpty());
        toast("上传成功");
        String album = u.get("head_pic");
        TestHost.click(edit.findViewById(R.id.iv_avatar));
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        // The toast count is taken first so that toastAfter waits for a new upload toast.
        // Otherwise the album upload's earlier toast would already match.
        int toasts = TestHost.toasts();
        shadowOf(edit).receiveResult(next(edit, ISCameraActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", picture("shot.png")));
        TestHost.toastAfter(toasts, "上传成功");
        // The camera upload replaces the album picture, so the stored head_pic changes again.
        assertNotEquals(album, u.get("head_pic"));

        TestHost.click(edit.findViewById(R.id.ll_change_nickname));
        ChangeNicknameActivity change = open(ChangeNicknameActivity.class, next(edit, ChangeNicknameActivity.class));
        ((EditText) change.findViewById(R.id.et_nickname)).setText("");
        TestHost.click(change.findViewById(R.id.tv_right));
        toast("请输入昵称");
        ((EditText) change.findViewById(R.id.et_nickname)).setText("王老师");
        TestHost.click(change.findViewById(R.id.tv_right));
        TestHost.await(change::isFinishing);
        assertEquals("王老师", u.get("nickname"));
        // The edit screen shows the new nickname without being reopened.
        assertEquals("王老师", nickname.getText().toString());

        TestHost.click(edit.findViewById(R.id.ll_choose_city));
        MapActivity map = open(MapActivity.class, next(edit, MapActivity.class));
        TextView picked = map.findViewById(R.id.tv_add);
        TestHost.await(() -> picked.getText().length() > 0);
        TestHost.click(map.findViewById(R.id.tv_confirm));
        String city = ((TextView) edit.findViewById(R.id.tv_city)).getText().toString();
        assertTrue(city, city.length() > 0);
        ((EditText) edit.findViewById(R.id.et_address)).setText("天河路1号");
        TestHost.click(edit.findViewById(R.id.tv_confirm));
        TestHost.await(edit::isFinishing);
        assertEquals("天河路1号", u.get("addr"));
        // The city text shown equals the stored province, city and area joined with no separator.
        assertEquals(city, u.get("province") + u.get("city") + u.get("area"));
    }
}
