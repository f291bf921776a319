/*
 * Hosts the three article tabs in a ViewPager, opening on the tab index passed in the activity
 * intent. The title bar's right action opens the user's own articles unless the role is "2", in
 * which case its text is cleared. Both the title bar and the write button are bound through
 * ButterKnife in onCreateView and released in onDestroyView.
 */
package com.alvebex.yunshisheng.find;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.mine.MyArticleActivity;
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * Hosts three tabs in a ViewPager. findFragment holds the most recently created instance while its view exists.
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {

    ViewPager viewPager;
    TabLayout tabLayout;
    FragmentPagerAdapter adapter;
    public static FindFragment findFragment;
    /**
     * Starting tab index, read from the activity intent in onViewCreated.
     */
    int currentItem;

    @BindView(R.id.titleBar6)
    TitleBar titleBar;
    @BindView(R.id.iv_write)
    ImageView ivWrite;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Defaults to the first tab when the intent has no "currentItem".
        currentItem = getActivity().getIntent().getIntExtra("currentItem",0);
        viewPager = (ViewPager) findViewById(R.id.vp);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Set on every view creation; onDestroyView clears it only if it still points to this
        // instance, so a newer instance stays registered.
        findFragment = this;
        viewPager.setAdapter(adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            String[] titles = new String[]{"推荐文章", "教学技巧", "在线答疑"};

            @Override
            public Fragment getItem(int position) {
                // Each child receives its tab index under "position", which AnswerOnlineFragment
                // reads in onViewCreated.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                switch (position) {
                    case 0:
                        return Fragment.instantiate(getContext(), RecommendArticleFragment.class.getName(), bundle);
                    case 1:
                        return Fragment.instantiate(getContext(), TeachSkillsFragment.class.getName(), bundle);
                    case 2:
                        return Fragment.instantiate(getContext(), AnswerOnlineFragment.class.getName(), bundle);
                    // Not reached, because getCount returns 3 and the cases cover 0 to 2.
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // ViewPager clamps an index that is out of range to the nearest valid page.
        viewPager.setCurrentItem(currentItem);

        if(WanLHApp.get().getRole().equals("2")){
            titleBar.setRightText("");
        }else{
            titleBar.setRightText("我的文章");
        }
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isToLogin is called first; whether the screen opens depends only on the role
                // check that follows.
                isToLogin();
                if(!WanLHApp.get().getRole().equals("2")){
                    launch(MyArticleActivity.class);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder returned here is used in onDestroyView to clear the bound fields.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Reapplies the role rule for the right action from outside; the null check covers calls made
     * when no view is bound.
     */
    public void myArticleTitle(){
        if(titleBar!=null){
            if(WanLHApp.get().getRole().equals("2")){
                titleBar.setRightText("");
            }else{
                titleBar.setRightText("我的文章");
            }
        }
    }
    /**
     * Left empty, so this fragment writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears titleBar and ivWrite along with the write button's click listener.
        unbinder.unbind();
        if (findFragment == this) {
            findFragment = null;
        }
    }


    /**
     * Reached through the ButterKnife binding for iv_write; the identity check limits the action
     * to that button.
     */
    @OnClick(R.id.iv_write)
    @Override
    public void onClick(View view) {
        if(view == ivWrite){
            launch(WriteArticleActivity.class);
        }
    }
}
