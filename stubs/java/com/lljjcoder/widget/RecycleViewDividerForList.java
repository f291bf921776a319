// Stand-in for CityPicker's RecycleViewDividerForList (not served): the support library's list divider.
package com.lljjcoder.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class RecycleViewDividerForList extends DividerItemDecoration {
    public RecycleViewDividerForList(Context context, int orientation) {
        super(context, orientation);
    }
}
