/*
 * Exercises the teacher credential screens: the teaching certificate, teaching experience and
 * real-name identity photos. Each test logs in through Me.login and opens the screen with shared
 * helpers. It first submits too early to check the required-field toast, then supplies pictures
 * through the ProfileTest picker helpers and dates through the dialog helpers here. Success is
 * read from the returned User, whose fields are expected to hold the uploaded paths and flags once
 * the screen finishes.
 */
package com.alvebex.yunshisheng.mine;

import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.next;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.open;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.toast;
import static com.alvebex.yunshisheng.mine.ProfileTest.pick;
import static com.alvebex.yunshisheng.mine.ProfileTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.mine.teacher.RealNameAuthenticationActivity;
import com.alvebex.yunshisheng.mine.teacher.TeacherCertificationActivity;
import com.alvebex.yunshisheng.mine.teacher.TeacherExperienceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    @Before
    public void device() {
        // Runs before every test, granting the four permissions and marking external storage as
        // mounted for picture choosing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static DatePicker picker(View v) {
        // Depth-first search of a view tree for the first DatePicker, returning null when there is
        // none.
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = picker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    static void date(View row, int y, int m, int d) {
        TestHost.click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month m is passed as m - 1; for example, 9 becomes
        // 8, which is September.
        picker(dialog.getWindow().getDecorView()).updateDate(y, m - 1, d);
        // The dialog is confirmed by tapping the view labelled "确定" inside its window.
        Me.tap(dialog.getWindow().getDecorView(), "确定");
    }

    @Test
    public void theCertificateNeedsAPicture() throws Exception {
        User u = Me.login(false, true, "2");
        TeacherCertificationActivity cert = open(TeacherCertificationActivity.class, new Intent());
        TestHost.click(cert.findViewById(R.id.activity_real_name_authentication_tv));
        toast("请上传教师资格证");
        TestHost.click(cert.findViewById(R.id.add_img));
        // Adding an image opens a chooser dialog, and its album option leads to the picker that
        // pick() answers.
        TestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        pick(cert, picture("cert.png"));
        // Submitting waits until the private field imgOne is set, which shows the picked image has
        // been taken in.
        TestHost.await(() -> ReflectionHelpers.getField(cert, "imgOne") != null);
        TestHost.click(cert.findViewById(R.id.activity_real_name_authentication_tv));
        TestHost.await(cert::isFinishing);
        assertTrue(u.get("teacher_status").startsWith("/public/static/uploads/"));
    }

    @Test
    public void experienceWithDatesLabelsAndPhotosComesBack() throws Exception {
        User u = Me.login(false, true, "2");
        TeacherExperienceActivity exp = open(TeacherExperienceActivity.class, new Intent());
        // The screen is tapped only after its start_date field has been set.
        TestHost.await(() -> ReflectionHelpers.getField(exp, "start_date") != null);
        TestHost.click(exp.findViewById(R.id.tv_right));
        toast("请选择开始和结束时间");
        date(exp.findViewById(R.id.ll_start_time), 2020, 9, 1);
        // An end date of 2015-06-30, earlier than the 2020-09-01 start, is refused once the text
        // is also filled in.
        date(exp.findViewById(R.id.ll_end_time), 2015, 6, 30);
        ((EditText) exp.findViewById(R.id.et_experience)).setText("在中学教了五年数学");
        TestHost.click(exp.findViewById(R.id.tv_right));
        toast("结束时间不能早于开始时间");
        date(exp.findViewById(R.id.ll_end_time), 2025, 6, 30);
        ((EditText) exp.findViewById(R.id.et_label)).setText("数学，奥数");
        // The label text splits at the full-width comma into two children of the flow layout.
        assertEquals(2, ((ViewGroup) exp.findViewById(R.id.flow_label)).getChildCount());
        // Waiting for a nonzero height lets the label views lay out before the next taps.
        TestHost.await(() -> exp.findViewById(R.id.flow_label).getHeight() > 0);
        TestHost.click(exp.findViewById(R.id.img_add));
        pick(exp, picture("a.png"), picture("b.png"));
        GridView grid = exp.findViewById(R.id.gridview);
        TestHost.await(() -> grid.getAdapter().getCount() == 2);
        TestHost.click(exp.findViewById(R.id.tv_right));
        TestHost.await(exp::isFinishing);
        // The two photos are stored as one ";"-separated value, and the 2020 to 2025 span is
        // stored as "5".
        assertEquals(2, u.get("img_url").split(";").length);
        assertEquals("5", u.get("teacher_experience"));

        // Reopening the screen shows the saved experience: the text, the start date formatted as
        // year-month-day, and both photos.
        TeacherExperienceActivity again = open(TeacherExperienceActivity.class, new Intent());
        TestHost.await(() -> "在中学教了五年数学".contentEquals(((TextView) again.findViewById(R.id.et_experience)).getText()));
        assertEquals("2020-09-01", ((TextView) again.findViewById(R.id.tv_start_time)).getText().toString());
        GridView photos = again.findViewById(R.id.gridview);
        TestHost.await(() -> photos.getAdapter().getCount() == 2);
    }

    @Test
    public void realNameNeedsAllThreePictures() throws Exception {
        User u = Me.login(false, true, "2");
        RealNameAuthenticationActivity real = open(RealNameAuthenticationActivity.class, new Intent());
        TestHost.click(real.findViewById(R.id.activity_real_name_authentication_tv));
        toast("请上传身份证正反面和手持身份证照片");
        // Each of the three picture areas gets its own picked file.
        int[] sides = {R.id.activity_real_name_authentication_cl, R.id.activity_real_name_authentication_two_cl, R.id.activity_real_name_authentication_three_cl};
        for (int i = 0; i < sides.length; i++) {
            TestHost.click(real.findViewById(sides[i]));
            pick(real, picture("id" + i + ".png"));
            Dialog loading = ShadowDialog.getLatestDialog();
            // Each pick shows a loading dialog, and the loop waits for it to close before tapping
            // the next area.
            TestHost.await(() -> !loading.isShowing());
        }
        TestHost.click(real.findViewById(R.id.activity_real_name_authentication_tv));
        TestHost.await(real::isFinishing);
        // After all three pictures, is_real is set to "1" and the hand-held photo path is stored.
        assertEquals("1", u.get("is_real"));
        assertTrue(u.get("hand_img").startsWith("/public/static/uploads/"));
    }
}
