/*
 * Shows a DeleteDialog on a bare Activity and checks two things: the title text is the one passed
 * in, and the sure and cancel views each call the listener given for them.
 */
package com.alvebex.yunshisheng.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alvebex.yunshisheng.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteDialogTest {

    @Test
    public void eachButtonReachesItsListener() {
        List<String> clicked = new ArrayList<>();
        DeleteDialog dialog = new DeleteDialog(Robolectric.setupActivity(android.app.Activity.class), "切换为老师？",
                "取消", v -> clicked.add("left"), "确定", v -> clicked.add("right"));
        dialog.show();
        assertEquals("切换为老师？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // Clicking sure before cancel must give [right, left]. This shows that each listener is
        // bound to its own view, not merely that both fire.
        dialog.findViewById(R.id.tv_sure).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("[right, left]", clicked.toString());
    }
}
