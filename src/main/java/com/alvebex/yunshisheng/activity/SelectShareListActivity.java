/*
 * Shows two tabs, "我的粉丝" and "关注的人", in a ViewPager, each holding a fragment built with its
 * position. The activity reads "shareType" and "mid" from its intent. share(tid) posts them with
 * the stored credentials and the given tid to shareFollow, then shows the server message and
 * closes the screen.
 */
package com.alvebex.yunshisheng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.mine.fragment.AttentionFansFragment;
import com.alvebex.yunshisheng.mine.fragment.AttentionPersonFragment;
import com.alvebex.yunshisheng.model.BasicModel;

import java.util.HashMap;
import java.util.Map;

public class SelectShareListActivity extends BaseActivity {
    @BindView(R.id.select_share_vp)
    ViewPager shareVp;
    @BindView(R.id.select_share_tl)
    TabLayout shareTl;
    /**
     * Holds the pager adapter created in initViewPage.
     */
    FragmentPagerAdapter adapter;
    /**
     * Static handle set in onCreate so the fragments can reach share on this screen; cleared when
     * it is destroyed.
     */
    public static SelectShareListActivity selectShareListActivity;
    /**
     * Set in getItem, so it records the position of the last fragment the pager created, which
     * need not be the page on screen.
     */
    int tabIndex = 0;
    String shareType;
    String mid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share_list);
        ButterKnife.bind(this);
        initViewPage();
        shareType = getIntent().getStringExtra("shareType");
        mid = getIntent().getStringExtra("mid");
        selectShareListActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points to this instance, so destroying an older
        // instance does not wipe a newer one.
        if (selectShareListActivity == this) selectShareListActivity = null;
    }

    /**
     * shareType and mid are read at call time, so they reflect the extras of the intent that
     * opened this instance; a missing extra is sent as a null value.
     */
    public void share(String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("TOKEN", WanLHApp.get().getTOKEN());
        params.put("phone", WanLHApp.get().getPhone());
        params.put("role", WanLHApp.get().getRole());
        params.put("share_type", shareType);
        params.put("tid", tid);
        params.put("mid", mid);
        getHttpService().shareFollow(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // The toast and finish run only in onDoNext, after a response arrives.
                        toast(basicModel.getMessage());
                        finish();
                    }
                });
    }

    private void initViewPage() {
        // Linking the tabs before the adapter is set works because setupWithViewPager listens for
        // adapter changes and builds the tabs once the adapter is attached.
        shareTl.setupWithViewPager(shareVp);
        shareVp.setAdapter(adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            String[] titles = {"我的粉丝", "关注的人"};

            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // Each fragment gets its own index as "position", 0 or 1.
                bundle.putInt("position", position);
                switch (position) {
                    case 0:
                        tabIndex = 0;
                        return Fragment.instantiate(SelectShareListActivity.this, AttentionFansFragment.class.getName(), bundle);
                    case 1:
                        tabIndex = 1;
                        return Fragment.instantiate(SelectShareListActivity.this, AttentionPersonFragment.class.getName(), bundle);
                    default:
                        // getCount is 2, so only positions 0 and 1 are requested and this branch
                        // is not reached.
                        return null;
                }
            }

            @Override
            public int getCount() {
                // The tab count and tab titles both come from titles, so adding a title needs a
                // matching case in getItem.
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
