/*
 * Paged, pull-to-refresh list built on lazy pager loading: its one onLoadEnd calls onRefresh,
 * which resets page to 0 and calls the subclass's getData. onCreateView builds a
 * SmartRefreshLayout holding a RecyclerView, from a layout or in code, and attaches either the
 * subclass's BaseRecyclerAdapter or a BaseQuickAdapter that forwards binding to cover and clicks
 * to onItemClick. Pull and load-more gestures call onRefresh and onLoadMore; the subclass fetches
 * in getData and calls onRefreshComplete to stop the indicator. Views and adapters exist only
 * after onCreateView.
 */
package com.alvebex.yunshisheng.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.adapter.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 继承BaseLazyLoadFragment,和ViewPager结合使用，并实现懒加载
 * <p>
 * BaseLazyLoadFragment的子类必须有构造方法，并传入的参数名称和值是：（BaseLazyLoadFragment.ARG_POSITION，position）
 *
 * @param <Data> 列表项
 * @param <VH>   ViewHolder
 */

public abstract class BaseLazyLoadListFragment<Data, VH extends BaseViewHolder> extends BaseLazyLoadFragment {
    /**
     * Created only when onGetAdapter returns null; stays null otherwise.
     */
    private BaseQuickAdapter<Data, VH> mQuickAdapter;
    private BaseRecyclerAdapter<VH, Data> mBaseRecyclerAdapter;
    protected abstract void cover(VH viewHolder, Data data);
    protected abstract int getItemLayoutId();
    public abstract void getData(int p);

    private RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Last requested page; onRefresh resets it to 0 and onLoadMore increments it before fetching.
     */
    int page = 0;

    public BaseRecyclerAdapter<VH, Data> getBaseRecyclerAdapter() {
        return mBaseRecyclerAdapter;
    }
    @Override
    protected int getLayoutId() {//你可以使用默认布局，也可以重写 onGetLayout() 自己实现布局
        return R.layout.fragment_list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces BaseFragment.onCreateView without calling it, so no ButterKnife binding happens
        // for this view.
        View view;
        // -1 means the refresh layout and list are built in code, both filling the parent; any
        // other id is inflated and must contain the views that onGetRefreshLayout and
        // onGetRecyclerView find, by default R.id.srl and R.id.rv.
        if (onGetLayout() != -1) {
            view = inflater.inflate(onGetLayout(), container, false);
            mRefreshLayout = onGetRefreshLayout(view);
            if (mRefreshLayout == null) {
                throw new IllegalStateException("Please override onGetRefreshLayout() method and init SmartRefreshLayout");
            }
            mRecyclerView = onGetRecyclerView(view);
            if (mRecyclerView == null) {
                throw new IllegalStateException("Please override onGetRecyclerView() method and init RecyclerView");
            }
            mRecyclerView.setLayoutManager(getLayoutManager());
        } else {
            mRefreshLayout = new SmartRefreshLayout(getActivity());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRefreshLayout.setLayoutParams(params);
            mRecyclerView = new RecyclerView(getActivity());
            mRecyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRecyclerView.setLayoutManager(getLayoutManager());
            mRefreshLayout.addView(mRecyclerView);
            view = mRefreshLayout;
        }

        // A non-null adapter from onGetAdapter wins; cover, getItemLayoutId and onItemClick are
        // then not used by this class.
        mBaseRecyclerAdapter = onGetAdapter();
        RecyclerView.ItemDecoration itemDecoration = onGetItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        if (mBaseRecyclerAdapter != null) {
            mRecyclerView.setAdapter(mBaseRecyclerAdapter);
        } else {
            mRecyclerView.setAdapter(mQuickAdapter = new BaseQuickAdapter<Data, VH>(getItemLayoutId()) {
                @Override
                protected void convert(VH viewHolder, Data data) {
                    cover(viewHolder, data);
                }

                @Override
                protected VH createBaseViewHolder(View view) {
                    // A subclass may supply its own holder; null falls back to the library's
                    // default creation.
                    VH vh = BaseLazyLoadListFragment.this.createBaseViewHolder(view);
                    if (vh != null) {
                        return vh;
                    }
                    return super.createBaseViewHolder(view);
                }

            });

            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BaseLazyLoadListFragment.this.onItemClick(adapter, view, position);
                }
            });
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                BaseLazyLoadListFragment.this.onRefresh();
            }
        });
        // Read once while the view is built, so a changed canLoadMore result matters only when the
        // view is recreated.
        mRefreshLayout.setEnableLoadmore(canLoadMore());
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                BaseLazyLoadListFragment.this.onLoadMore();
            }
        });
        return view;
    }

    //可以重写

    protected void onRefresh() {
        page = 0;
        getData(page);
    }

    protected void onLoadMore() {
        // Incremented before the fetch, so with page at 0 the first load-more requests page 1; it
        // is not rolled back if that request fails.
        page++;
        getData(page);
    }

    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    protected BaseRecyclerAdapter<VH, Data> onGetAdapter() {
        return null;
    }

    public boolean canLoadMore() {
        return false;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Vertical divider drawn from R.drawable.divider; an override returning null adds no
        // decoration.
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        return decoration;
    }

    protected RecyclerView onGetRecyclerView(View view) {
        return (RecyclerView) view.findViewById(R.id.rv);
    }

    protected SmartRefreshLayout onGetRefreshLayout(View view) {
        return (SmartRefreshLayout) view.findViewById(R.id.srl);
    }

    protected int onGetLayout() {
        return getLayoutId();
    }

    public BaseQuickAdapter<Data, VH> getQuickAdapter() {
        return mQuickAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public VH createBaseViewHolder(View view) {
        return null;
    }

    /**
     * 设置刷新监听，如果调用该方法，SmartRefreshLayout 的 OnRefreshListener 失效
     */
    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        // Replaces the listener set in onCreateView, so a pull no longer calls onRefresh; needs
        // the view to exist.
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(listener);
    }

    public void showEmpty(boolean show) {
        // Does nothing when the layout has no R.id.ll_null view; the view must exist.
        View v = findViewById(R.id.ll_null);
        if (v != null) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onLoadEnd() {
        // The lazy-load hook starts the first page.
        onRefresh();
    }

    /**
     * 处理刷新状态
     */
    public void onRefreshComplete() {
        // Each state is finished only if active, so this fits after either a refresh or a
        // load-more.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
    }



}
