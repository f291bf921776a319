/*
 * Fragment that pages through one category's second-level entries, eight to a page. onViewCreated
 * reads a serializable CategoryModel from the "category" argument and computes the page count.
 * initVp then gives the ViewPager an adapter that builds a HomeClassifyFragment for each page.
 * pageCount has to be set before initVp, because the adapter's getCount returns it.
 */
package com.alvebex.yunshisheng.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.fragment.HomeClassifyFragment;
import com.alvebex.yunshisheng.model.CategoryModel;
import com.alvebex.yunshisheng.view.PageIndicator;
import com.alvebex.yunshisheng.view.WrapHeightViewPager;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class HomeFragment3 extends BaseFragment {


    @BindView(R.id.viewPager)
    WrapHeightViewPager viewPager;
    @BindView(R.id.page_indicator_of_vp)
    PageIndicator pageIndicatorOfVp;
    /**
     * Starts at 1 and is overwritten in onViewCreated before the adapter reads it.
     */
    private int pageCount = 1;
    private CategoryModel model;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must hold a CategoryModel under "category"; without one, this line or the
        // next throws a NullPointerException.
        model = (CategoryModel) getArguments().getSerializable("category");
        // eight sub-categories per page
        pageCount = model.getCat_id_2().size() / 8;
        // A partial last page adds one page, so 17 entries give 17/8 = 2 plus 1 = 3 pages, and 16
        // give 2. With 0 entries the count is 0.
        if (model.getCat_id_2().size() % 8 > 0) {
            pageCount += 1;
        }
        initVp();
    }

    private void initVp() {
        // The child fragment manager makes the page fragments belong to this fragment.
        final VpAdapter vpAdapter = new VpAdapter(getChildFragmentManager());
        viewPager.setAdapter(vpAdapter);
        pageIndicatorOfVp.setWithViewPager(viewPager);
        // The indicator is hidden only when exactly one page exists.
        if (pageCount == 1) {
            pageIndicatorOfVp.setVisibility(View.GONE);
        }
    }


    /**
     * An inner class, so getItem and getCount read the outer model and pageCount.
     */
    class VpAdapter extends FragmentPagerAdapter {

        public VpAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page receives a model that holds only its own eight sub-categories.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            CategoryModel page = new CategoryModel();
            // Example: 17 entries at position 2 give subList(16, min(17, 24)) = one entry. subList
            // is only a view over the parent list, so it is copied into its own ArrayList before
            // being stored.
            page.setCat_id_2(new ArrayList<>(model.getCat_id_2().subList(position * 8, Math.min(model.getCat_id_2().size(), position * 8 + 8))));
            bundle.putSerializable("category", page);
            // Fragment.instantiate creates the fragment by class name and sets the bundle as its
            // arguments.
            return Fragment.instantiate(getContext(), HomeClassifyFragment.class.getName(), bundle);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

}
