/*
 * Hosts SearchResultFragment in a BaseActivityWithFragment screen titled 搜索结果 (search results) and
 * does no work after the fragment loads.
 */
package com.alvebex.yunshisheng.home;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class SearchResultActivity extends BaseActivityWithFragment<SearchResultFragment> {

    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle("搜索结果");
    }

    @Override
    public Class<SearchResultFragment> onInitFragment() {
        return SearchResultFragment.class;
    }

    @Override
    public void onFragmentLoadEnd(SearchResultFragment fragment) {

    }
}
