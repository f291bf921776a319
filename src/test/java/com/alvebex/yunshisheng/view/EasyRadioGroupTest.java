/*
 * Inflates the main layout to reach its bottom tab group and checks selection. select marks one
 * child, a click moves the mark, and a second click on the marked child clears it. The listener
 * hears every one of these three events with the child's index.
 */
package com.alvebex.yunshisheng.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import com.alvebex.yunshisheng.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EasyRadioGroupTest {

    @Test
    public void selectingMarksOneTabAndTellsTheListener() {
        EasyRadioGroup tabs = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_main, null).findViewById(R.id.bnv);
        List<Integer> told = new ArrayList<>();
        tabs.setOnTabSelectListener((view, index) -> told.add(index));

        // A programmatic select also notifies the listener, which is why the record starts with 2.
        tabs.select(2);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());

        // Clicking the marked tab again clears its mark, yet the listener is still told index 1.
        tabs.getChildAt(1).performClick();
        assertFalse(tabs.getChildAt(1).isSelected());
        assertEquals("[2, 1, 1]", told.toString());
    }
}
