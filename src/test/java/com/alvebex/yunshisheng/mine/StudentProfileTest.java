/*
 * Checks the student side of the profile screens. The shared edit screen hides the teacher-only
 * rows for a role "1" login. The data screen lets a student change age and city through picker
 * dialogs and add a detailed home address on a separate screen. Each change is checked on the
 * server's User record as well as on screen. wheel finds the NumberPicker inside a dialog so a
 * test can set its value directly instead of scrolling.
 */
package com.alvebex.yunshisheng.mine;

import static com.alvebex.yunshisheng.mine.CredentialsTest.picker;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.next;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.open;
import static com.alvebex.yunshisheng.mine.MessagesAndWalletTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.mine.teacher.PersonDataTeacherActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.User;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest {

    @BeforeClass
    public static void server() {
        TestHost.server();
    }

    /**
     * Depth-first search of the view tree that returns the first NumberPicker in child order, or
     * null when the tree holds none.
     */
    static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void theEditScreenShowsAStudentNoTeacherRows() throws Exception {
        Me.login(true, false, "1");
        PersonDataTeacherActivity edit = open(PersonDataTeacherActivity.class, new Intent());
        // Age is a student row and stays visible, while certification and years of experience are
        // teacher rows and are gone.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_age).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.ll_teacher_certification).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.ll_experience_year).getVisibility());
    }

    @Test
    public void aStudentSetsAgeAndCityAndTheHomeAddress() throws Exception {
        User u = Me.login(true, false, "1");
        PersonDataActivity data = open(PersonDataActivity.class, new Intent());
        // The nickname comes from the server, so the test waits for it before reading the other
        // labels.
        TestHost.await(() -> "小明".contentEquals(((TextView) data.findViewById(R.id.tv_nickname)).getText()));
        assertEquals("未认证", ((TextView) data.findViewById(R.id.tv_certification)).getText().toString());

        TestHost.click(data.findViewById(R.id.ll_age));
        Dialog ages = ShadowDialog.getLatestDialog();
        // Setting the wheel to 15 must save age "16", so the wheel's value is one less than the
        // age it stands for.
        wheel(ages.getWindow().getDecorView()).setValue(15);
        Me.tap(ages.getWindow().getDecorView(), "确定");
        toast("修改成功");
        assertEquals("16", u.get("age"));

        TestHost.click(data.findViewById(R.id.ll_choose_city));
        // The age change already left a toast with the same text, so the count is taken first and
        // toastAfter waits for a new one.
        int toasts = TestHost.toasts();
        // The city dialog is confirmed with whatever it shows at first; the test only requires
        // that some area gets stored.
        Me.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestHost.toastAfter(toasts, "修改成功");
        assertTrue(!u.get("area").isEmpty());
        // The city label joins province, city and area with no separator.
        assertEquals(u.get("province") + u.get("city") + u.get("area"), ((TextView) data.findViewById(R.id.tv_city)).getText().toString());

        AddressActivity address = open(AddressActivity.class, new Intent());
        TextView shown = address.findViewById(R.id.tv_address);
        // Before a detailed address exists, the address screen shows only the joined region.
        TestHost.await(() -> shown.getText().toString().equals(u.get("province") + u.get("city") + u.get("area")));
        TestHost.click(address.findViewById(R.id.tv_change_address));
        ChangeAddressActivity change = open(ChangeAddressActivity.class, next(address, ChangeAddressActivity.class));
        // Saving with an empty detail field only toasts "请输入详细地址" and does not finish.
        TestHost.click(change.findViewById(R.id.tv_right));
        toast("请输入详细地址");
        ((EditText) change.findViewById(R.id.et_address)).setText("人民路8号");
        TestHost.click(change.findViewById(R.id.tv_right));
        TestHost.await(change::isFinishing);
        assertEquals("人民路8号", u.get("addr"));
        // Back on the address screen, the shown text now ends with the saved detail.
        assertTrue(shown.getText().toString().endsWith("人民路8号"));
    }
}
