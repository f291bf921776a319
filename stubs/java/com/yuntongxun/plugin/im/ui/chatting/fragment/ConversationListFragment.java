// Stand-in for the Yuntongxun IM plugin's ConversationListFragment (not served): the plugin's
// server can't be had, so it holds no conversations and shows that the list is empty.
package com.yuntongxun.plugin.im.ui.chatting.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Bundle args = getArguments();
        if (args == null || args.getBoolean("extra_show_title", true)) {
            root.addView(text("会话", 18, Gravity.CENTER), new LinearLayout.LayoutParams(-1, -2));
        }
        root.addView(text("暂无会话", 14, Gravity.CENTER), new LinearLayout.LayoutParams(-1, -1));
        return root;
    }

    private TextView text(String s, int sp, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setGravity(gravity);
        tv.setPadding(24, 24, 24, 24);
        return tv;
    }
}
