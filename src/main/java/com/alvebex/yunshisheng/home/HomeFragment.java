/*
 * Fragment for a home screen. In onViewCreated it resets its lists, calls banner(), initCategory()
 * and dragView.init(), and sets up two vertical RecyclerViews that share one divider decoration.
 * It then gives rv2 an adapter whose rows each open GoodsDetailActivity. Pull-to-refresh repeats
 * banner(), initCategory() and initGoods(). Views are bound in onCreateView and released in
 * onDestroyView, so the @BindView fields can be used only between those two calls. Tapping the
 * search text opens SearchTeacherActivity, and a static Glide-based loader supplies banner images.
 */
package com.alvebex.yunshisheng.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.model.GoodsBean;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.DragView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    /**
     * A raw-typed list that gets a fresh empty ArrayList, together with fragments, on every
     * onViewCreated.
     */
    public ArrayList tabEntities;
    ArrayList<Fragment> fragments;

    @BindView(R.id.tl_1)
    ImageView tl1;
    Unbinder unbinder;
    /**
     * Holds drawable resource ids, not goods; initGoods passes this same list object to rv2's
     * adapter as its data.
     */
    private List<Integer> list = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.ll_english)
    LinearLayout llEnglish;
    @BindView(R.id.ll_math)
    LinearLayout llMath;
    @BindView(R.id.ll_chemical)
    LinearLayout llChemical;
    @BindView(R.id.ll_physical)
    LinearLayout llPhysical;
    @BindView(R.id.ll_chinese)
    LinearLayout llChinese;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.drag_view)
    DragView dragView;
    private static final String SUSTAG = "suspend_window";
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> baseQuickAdapter;

    @BindView(R.id.banner)
    Banner banner;
    Unbinder unbinder1;
    /**
     * Banner image paths handed to the banner by bindBanner; each entry reaches GlideImageLoader
     * as its path argument and is cast there, so entries must be Strings.
     */
    private List<String> adString = new ArrayList<>();
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private String TAG = "首页";


    /**
     * The layout resource id handed to BaseFragment for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onFirstUserVisible() {


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The superclass runs first, before any bound view is touched.
        super.onViewCreated(view, savedInstanceState);

        tabEntities = new ArrayList<>();
        fragments = new ArrayList<>();
        initCategory();
        banner();
        // The drag view is initialised before the lists are configured.
        dragView.init();

        // The list field outlives the view, so it is emptied before each view creation adds three
        // copies of the same mipmap id to it.
        list.clear();
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        list.add(R.mipmap.ic_goods);
        // With nested scrolling off, this list does not exchange nested scroll events with its
        // parent; rv2 gets the same setting below.
        rv.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecorationNo = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        // A single decoration instance with the divider drawable is added to both lists. This
        // getDrawable is the Resources variant, which takes no theme.
        dividerItemDecorationNo.setDrawable(getResources().getDrawable(R.drawable.divider));
        rv.addItemDecoration(dividerItemDecorationNo);
        rv2.addItemDecoration(dividerItemDecorationNo);
        // A LinearLayoutManager built from only a context lays rows out vertically.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv2.setNestedScrollingEnabled(false);
        rv2.setLayoutManager(new LinearLayoutManager(getContext()));
        // initGoods runs after rv2 has its layout manager and divider, so the adapter it installs
        // is drawn with both.
        initGoods();
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                banner();
                initCategory();
                initGoods();
                // The header closes 3000 ms after this call, whatever the three steps above did,
                // because the delay is counted from here.
                srl.finishRefresh(3000);
            }
        });
    }


    public void initGoods() {

        Map<String, Object> para = new HashMap<>();
        para.put("is_recommend", toRequestBody("1"));
        // Each call installs a new adapter over the list field. With the three ids added in
        // onViewCreated, that gives three rows of list_item_teathers.
        rv2.setAdapter(new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.list_item_teathers, list) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // launch comes from BaseFragment; every row opens the same detail screen.
                        launch(GoodsDetailActivity.class);
                    }
                });
            }
        });
    }

    private void banner() {
    }

    private void initCategory() {
    }

    /**
     * Static, so it keeps no reference to a fragment. Glide is started from the object
     * WanLHApp.get() returns instead of from the context argument the banner passes.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The path is cast to String, so a non-String entry throws ClassCastException here.
            // The string goes through GlideUtils.resolveUrl before Glide loads it.
            Glide.with(WanLHApp.get()).load(GlideUtils.resolveUrl((String) path)).into(imageView);
        }
    }

    private void bindBanner() {
        // When adString is null, the banner gets no style, loader, images or start call.
        if (adString != null) {
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new HomeFragment.GlideImageLoader());
            //设置图片集合
            banner.setImages(adString);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER);
            // Taps on banner pages reach this listener but do nothing.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }


    }

    @OnClick({R.id.tv_search})
    public void onViewClicked() {
        launch(SearchTeacherActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the superclass. Binding it here fills the @BindView fields
        // before onViewCreated uses them, and the Unbinder is stored for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the Unbinder from onCreateView, so this depends on that call having completed for
        // this view.
        unbinder1.unbind();
    }
}
