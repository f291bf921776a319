/*
 * Paged, pull-to-refresh list that calls the subclass's getData from page 0 on every onResume.
 * onCreateView builds a SmartRefreshLayout holding a RecyclerView, from a layout or in code, and
 * attaches either the subclass's BaseRecyclerAdapter or a BaseQuickAdapter forwarding binding to
 * cover and clicks to onItemClick. Pull and load-more gestures call onRefresh and onLoadMore,
 * which track the page number in page; the subclass fetches in getData and calls onRefreshComplete
 * when done. Views and adapters exist only after onCreateView, which precedes the onResume
 * refresh.
 */
package com.alvebex.yunshisheng.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
 * <p>
 * 注意：每次 onResume() 时都会调用 onRefresh()，从第 0 页重新调用 getData()
 *
 * @param <Data> 列表项
 * @param <VH>   ViewHolder
 */

public abstract class BaseListFragment<Data, VH extends BaseViewHolder> extends BaseFragment {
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
        // -1 builds the views in code, filling the parent's width and wrapping content in height;
        // any other id is inflated and must contain the views found by onGetRefreshLayout and
        // onGetRecyclerView, by default R.id.srl and R.id.rv.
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
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mRefreshLayout.setLayoutParams(params);
            mRecyclerView = new RecyclerView(getActivity());
            mRecyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
                    VH vh = BaseListFragment.this.createBaseViewHolder(view);
                    if (vh != null) {
                        return vh;
                    }
                    return super.createBaseViewHolder(view);
                }

            });

            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BaseListFragment.this.onItemClick(adapter, view, position);
                }
            });
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                BaseListFragment.this.onRefresh();
            }
        });
        // Load-more is not switched on or off here; no canLoadMore hook exists in this class, so
        // the refresh layout's own setting decides.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                BaseListFragment.this.onLoadMore();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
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

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        // No divider by default; an override may return one.
        return null;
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
        // Shows or hides both R.id.ll_null and R.id.tv_no_data, skipping whichever the layout
        // lacks; the view must exist.
        View v = findViewById(R.id.ll_null);
        View tvNoData = findViewById(R.id.tv_no_data);
        if (v != null) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if(tvNoData != null){
            tvNoData.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 处理刷新状态
     * <p>
     * 该方法在子类调用，父类中不要调用这个方法
     */
    public void onRefreshComplete() {
        // Finishes both states whichever gesture started the request; needs onCreateView to have
        // run, or mRefreshLayout is null.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }
}
