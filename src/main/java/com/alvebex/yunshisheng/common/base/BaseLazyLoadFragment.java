/*
 * Lazy-loading pager page: onLoadEnd runs once per instance, from onResume for position 0 and from
 * the first true visibility hint for any other position. If that hint arrives before the fragment
 * is added, the load is parked in BaseFragment's OnLoadListener and runs on the next onResume.
 * isLoaded keeps later resumes and hints from loading again.
 */
package com.alvebex.yunshisheng.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

public abstract class BaseLazyLoadFragment extends BaseFragment {
    public static final String ARG_POSITION = "position";
    int position = 0;
    boolean isLoaded;

    public abstract void onLoadEnd();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only warns; without the argument position stays 0, so the page loads on its first
        // resume.
        if (getArguments() == null || !getArguments().containsKey(ARG_POSITION)) {
            Toast.makeText(getActivity(), "BaseLazyLoadFragment 必需和ViewPager结合使用，并传入positoon", Toast.LENGTH_SHORT).show();
        }
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
    }


    //在onResume()和setUserVisibleHint()这两个方法中来调用onLoadEnd()方法
    //适合使用ViewPager的情况
    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded && position == 0) {
            if (mOnLoadListener != null) {
                mOnLoadListener.onLoadEnd();
                mOnLoadListener = null;
            }
            onLoadEnd();
            isLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is added onCreate has not read the arguments yet, so position is
        // read here instead.
        if (!isAdded()) {
            if (getArguments() != null) {
                position = getArguments().getInt(ARG_POSITION);
            }
        }
        if (isVisibleToUser) {
            if (!isLoaded && position != 0) {
                if (!isAdded()) {
                    setOnLoadListener(new OnLoadListener() {
                        @Override
                        public void onLoadEnd() {
                            BaseLazyLoadFragment.this.onLoadEnd();
                            BaseLazyLoadFragment.this.isLoaded = true;
                        }
                    });
                } else {
                    onLoadEnd();
                    isLoaded = true;
                }
            }
        }
    }
}
