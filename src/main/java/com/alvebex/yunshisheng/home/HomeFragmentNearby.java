/*
 * Builds the nearby tab of the home screen. ButterKnife binds the layout's views in onCreateView
 * and releases them in onDestroyView. onViewCreated runs between those two calls: it fills the
 * goods list, wires pull-to-refresh and sets up a status bar background that fades in as content
 * scrolls. The goods list rv2 shows one row per entry of the shared list field, and each refresh
 * rebuilds its adapter from that same list. One drawable is shared by the scroll listeners, which
 * change its alpha and re-apply it to tvStatusBg.
 */
package com.alvebex.yunshisheng.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.model.GoodsBean;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页附近
 */
public class HomeFragmentNearby extends BaseFragment {

    /**
     * The views below are null until onCreateView binds them and null again after onDestroyView,
     * so they may only be touched in between.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ll_nearby)
    LinearLayout llNearby;
    @BindView(R.id.ll_countrymen)
    LinearLayout llCountrymen;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_status_bg)
    TextView tvStatusBg;
    @BindView(R.id.cl)
    CoordinatorLayout cl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    Unbinder unbinder;
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, so it must be set
     * before the view is destroyed.
     */
    Unbinder unbinder1;

    //Tab标题
    private List<String> mTitles = Arrays.asList("布艺帘", "成品帘", "墙布其他");
    ArrayList<Fragment> fragments;
    public ArrayList tabEntities;
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Image resource IDs for rv2's rows; the adapter is given this same list, so its contents
     * decide how many rows show.
     */
    private List<Integer> list = new ArrayList<>();
    private Drawable drawable;
    /**
     * These bounds match the range of Drawable.setAlpha, from 0 (fully transparent) to 255 (fully
     * opaque).
     */
    private static final int START_ALPHA = 0;
    private static final int END_ALPHA = 255;
    private String TAG = "首页";
    private static final String SUSTAG = "suspend_window";
    /**
     * Scroll distance in pixels over which the status background goes from transparent to opaque;
     * it is the divisor of the alpha formula, so it must stay nonzero.
     */
    private int fadingHeight = 20;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabEntities = new ArrayList<>();
        fragments = new ArrayList<>();

        initCategory();
        banner();

        // The list field outlives the view, so clearing it first keeps a recreated view from
        // getting a second set of nine rows.
        list.clear();
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);

        // rv2 does not take part in nested scrolling, so it does not dispatch its scroll deltas to
        // a scrolling parent.
        rv2.setNestedScrollingEnabled(false);
        rv2.setLayoutManager(new LinearLayoutManager(getContext()));

        // initGoods needs the layout manager set above and the filled list, because a RecyclerView
        // without a layout manager lays out no rows.
        initGoods();

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                banner();
                initCategory();
                initGoods();
                // SmartRefreshLayout closes the refresh header after this 3000 ms delay, counted
                // from the end of the reload calls above.
                srl.finishRefresh(3000);
            }
        });

        // A color resource yields a color drawable; its alpha starts at START_ALPHA, so the status
        // background is transparent before any scroll.
        drawable = getResources().getDrawable(R.color.status_color);
        drawable.setAlpha(START_ALPHA);
        // View.setOnScrollChangeListener, which most cases use, exists only from API 23 (M), so
        // older devices attach no scroll listener here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The selector is the constant 3, so only case 3 runs and rv2 gets a logging scroll
            // listener; the other cases attach the same fade logic to other views.
            switch (3) {
                case 0:
                    srl.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            Log.e("滑动", "srl");
                            // scrollY is clamped to the range 0 to fadingHeight before the alpha
                            // step; past fadingHeight the background is shown and drawn fully
                            // opaque.
                            if (scrollY > fadingHeight) {        //当滑动到指定位置之后
                                scrollY = fadingHeight;//设置状态栏完全显示的高度
                                tvStatusBg.setVisibility(View.VISIBLE);//设置的背景View状态栏显示

                            } else if (scrollY < 0) {

                                // A negative offset is only clamped to 0 and leaves the
                                // background's visibility as it was.
                                scrollY = 0;
                            } else {    //滑动在0至fadingHeight区间的时候

                                tvStatusBg.setVisibility(View.GONE);//设置的背景View状态栏隐藏

                            }

                            // Alpha grows linearly with scroll: with fadingHeight 20, a scrollY of
                            // 10 gives 0 + 10 * 255 / 20 = 127 after integer division, and a
                            // scrollY of 20 gives 255.
                            drawable.setAlpha(START_ALPHA + (scrollY * (END_ALPHA - START_ALPHA) / fadingHeight));//设置图片的透明度，参数0~255,0表示全透明
                            // Re-applies the shared drawable so tvStatusBg draws with the alpha
                            // just set.
                            tvStatusBg.setBackground(drawable);//将背景应用到状态栏

                        }
                    });
                    break;
                case 1:
                    // Same clamp and fade as case 0, driven by the CoordinatorLayout's scroll
                    // offset.
                    cl.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            Log.e("滑动", "cl");
                            if (scrollY > fadingHeight) {        //当滑动到指定位置之后
                                scrollY = fadingHeight;//设置状态栏完全显示的高度
                                tvStatusBg.setVisibility(View.VISIBLE);//设置的背景View状态栏显示

                            } else if (scrollY < 0) {

                                scrollY = 0;
                            } else {    //滑动在0至fadingHeight区间的时候

                                tvStatusBg.setVisibility(View.GONE);//设置的背景View状态栏隐藏

                            }

                            drawable.setAlpha(START_ALPHA + (scrollY * (END_ALPHA - START_ALPHA) / fadingHeight));//设置图片的透明度，参数0~255,0表示全透明
                            tvStatusBg.setBackground(drawable);//将背景应用到状态栏

                        }
                    });
                    break;
                case 2:
                    // Same clamp and fade as case 0, driven by the NestedScrollView's scroll
                    // offset.
                    nsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            Log.e("滑动", "nsv");
                            if (scrollY > fadingHeight) {        //当滑动到指定位置之后
                                scrollY = fadingHeight;//设置状态栏完全显示的高度
                                tvStatusBg.setVisibility(View.VISIBLE);//设置的背景View状态栏显示

                            } else if (scrollY < 0) {
                                scrollY = 0;
                            } else {
                                tvStatusBg.setVisibility(View.GONE);//设置的背景View状态栏隐藏

                            }

                            drawable.setAlpha(START_ALPHA + (scrollY * (END_ALPHA - START_ALPHA) / fadingHeight));//设置图片的透明度，参数0~255,0表示全透明
                            tvStatusBg.setBackground(drawable);//将背景应用到状态栏

                        }
                    });
                    break;
                case 3:
                    // RecyclerView reports scrolling through OnScrollListener rather than scroll
                    // offsets; this listener only logs state changes and deltas and leaves the
                    // status background alone.
                    rv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            Log.e("滑动", "onScrollStateChanged");

                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            Log.e("滑动", "onScrolled");
                        }
                    });
                    break;
                case 4:
                    // Same clamp and fade as case 0, driven by the RelativeLayout's scroll offset.
                    rl.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            Log.e("滑动", "rl");
                            if (scrollY > fadingHeight) {        //当滑动到指定位置之后
                                scrollY = fadingHeight;//设置状态栏完全显示的高度
                                tvStatusBg.setVisibility(View.VISIBLE);//设置的背景View状态栏显示

                            } else if (scrollY < 0) {

                                scrollY = 0;
                            } else {    //滑动在0至fadingHeight区间的时候

                                tvStatusBg.setVisibility(View.GONE);//设置的背景View状态栏隐藏

                            }

                            drawable.setAlpha(START_ALPHA + (scrollY * (END_ALPHA - START_ALPHA) / fadingHeight));//设置图片的透明度，参数0~255,0表示全透明
                            tvStatusBg.setBackground(drawable);//将背景应用到状态栏

                        }
                    });
                    break;
                case 5:
                    // Same clamp and fade as case 0, driven by the banner's scroll offset.
                    banner.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            Log.e("滑动", "banner");
                            if (scrollY > fadingHeight) {        //当滑动到指定位置之后
                                scrollY = fadingHeight;//设置状态栏完全显示的高度
                                tvStatusBg.setVisibility(View.VISIBLE);//设置的背景View状态栏显示

                            } else if (scrollY < 0) {

                                scrollY = 0;
                            } else {    //滑动在0至fadingHeight区间的时候

                                tvStatusBg.setVisibility(View.GONE);//设置的背景View状态栏隐藏

                            }

                            drawable.setAlpha(START_ALPHA + (scrollY * (END_ALPHA - START_ALPHA) / fadingHeight));//设置图片的透明度，参数0~255,0表示全透明
                            tvStatusBg.setBackground(drawable);//将背景应用到状态栏

                        }
                    });
                    break;

            }


        }

    }

    /**
     * Installs a new adapter over the shared list on each call, so a refresh rebuilds the rows
     * from the list's current contents; each row is list_item_nearby as inflated.
     */
    private void initGoods() {
        rv2.setAdapter(new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.list_item_nearby, list) {
            @Override
            protected void convert(BaseViewHolder helper, Integer s) {

            }
        });
    }

    private void banner() {

    }

    private void initCategory() {
    }

    /**
     * Image paths for the banner; GlideImageLoader casts each entry to String.
     */
    private List<String> adString = new ArrayList<>();

    /**
     * Sets up the banner carousel: a centered circle indicator, images loaded by GlideImageLoader,
     * a depth-page transition, and auto play with 5000 ms between pages; start() comes last so
     * that it runs with all of these settings.
     */
    private void bindBanner() {
        if (adString != null) {
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new GlideImageLoader())
                    .setImages(adString)
                    .setBannerAnimation(Transformer.DepthPage)
                    .isAutoPlay(true)
                    .setDelayTime(5000)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                        }
                    })
                    .start();
        }
    }

    /**
     * The banner hands each image list entry in as path. A non-String entry fails the cast with
     * ClassCastException. The string passes through GlideUtils.resolveUrl before Glide loads it
     * into the given ImageView, and the load goes through WanLHApp.get() rather than the context
     * passed in.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(WanLHApp.get()).load(GlideUtils.resolveUrl((String) path)).into(imageView);
        }
    }

    /**
     * Layout resource handed to BaseFragment for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_nearby;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding after the base teardown drops the fragment's view references; a second unbind
        // on the same binding throws.
        super.onDestroyView();
        unbinder1.unbind();
    }
}
