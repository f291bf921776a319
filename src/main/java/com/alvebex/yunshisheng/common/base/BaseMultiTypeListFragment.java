/*
 * Lays out a pull-to-refresh list of multi-type items and connects it to hooks that subclasses
 * fill in. onCreateView either inflates a layout and finds the refresh layout and the RecyclerView
 * in it, or builds both in code when onGetLayout() returns -1. It then attaches the layout
 * manager, the optional decoration and the adapter from onCreateAdapter(). Item clicks go to
 * onItemClick and pulls go to onRefresh, which onViewCreated also calls once to load the first
 * page. Subclasses call onRefreshComplete() when loading ends.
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.adapter.MyMultiItemQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 一般列表Fragment，自动调用{@link #onRefresh()}获取第一页的列表数据
 *
 * 也可自己写xml，但是必须初始化{@link #mQuickAdapter}和{@link #mRecyclerView}和{@link SmartRefreshLayout mRefreshLayout}
 * **/
public abstract class BaseMultiTypeListFragment<Data extends MultiItemEntity,VH extends BaseViewHolder> extends BaseFragment {
    /**
     * Set in onCreateView; the accessors and onRefreshComplete() read it without null checks, so
     * they work only after the view exists.
     */
    SmartRefreshLayout mRefreshLayout;
    // 引用的adapter
    private MyMultiItemQuickAdapter<Data, VH> mQuickAdapter;

    private RecyclerView mRecyclerView;

    //Fragment重新创建时会调用
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // The -1 branch runs only when a subclass makes onGetLayout() or getLayoutId() return -1;
        // by default fragment_list is inflated.
        if (onGetLayout() != -1) {
            view = inflater.inflate(onGetLayout(), container, false);
            // With the default lookups the layout must contain views with ids srl and rv; if one
            // is missing, this fails here with IllegalStateException rather than with a later
            // NullPointerException.
            mRefreshLayout = onGetRefreshLayout(view);
            if (mRefreshLayout == null)
                throw new IllegalStateException("Please override onGetRefreshLayout() method and init SmartRefreshLayout");
            mRecyclerView = onGetRecyclerView(view);
            if(mRecyclerView==null)
                throw new IllegalStateException("Please override onGetRecyclerView() method and init RecyclerView");
            mRecyclerView.setLayoutManager(getLayoutManager());
        } else {
            mRefreshLayout = new SmartRefreshLayout(getActivity());
            mRefreshLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRecyclerView = new RecyclerView(getActivity());
            mRecyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRecyclerView.setLayoutManager(getLayoutManager());
            // The refresh layout built in code wraps the list and becomes the fragment's root
            // view.
            mRefreshLayout.addView(mRecyclerView);
            view = mRefreshLayout;
        }
        RecyclerView.ItemDecoration itemDecoration = onGetItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // 初始化adapter
        mQuickAdapter = onCreateAdapter();
        mRecyclerView.setAdapter(mQuickAdapter);
        // 设置条目的点击事件
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 调基类方法，传递给子类参数，由子类实现
                BaseMultiTypeListFragment.this.onItemClick(adapter, view, position);
            }
        });
        // 刷新加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新的时候调用onRefresh();,由子类实现
                BaseMultiTypeListFragment.this.onRefresh();
            }
        });
        return view;
    }

    public void onRefreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SmartRefreshLayout getRefreshLayout(){return mRefreshLayout;}

    protected int onGetLayout() {
        return getLayoutId();
    }

    /** 是否显示空布局*/
    public void showEmpty(boolean show) {
        View iv = findViewById(R.id.iv_empty);
        View tv = findViewById(R.id.tv_no_data);
        if (iv != null) {
            iv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (tv != null) {
            tv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected SmartRefreshLayout onGetRefreshLayout(View view) {
        return (SmartRefreshLayout) view.findViewById(R.id.srl);
    }

    protected RecyclerView onGetRecyclerView(View view) {
        return (RecyclerView) view.findViewById(R.id.rv);
    }
    /** 条目的点击事件*/
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Swaps out the listener installed in onCreateView, so after this call a pull reaches
     * onRefresh() only if the new listener calls it; it also turns pulling back on.
     */
    public void setOnRefreshListener(@Nullable OnRefreshListener listener){
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(listener);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the refresh animation and fetches the first page at once, so subclasses get data
        // without the user pulling.
        getRefreshLayout().autoRefresh();
        onRefresh();
    }

    public abstract void onRefresh();

    public BaseQuickAdapter<Data, VH> getQuickAdapter() {
        return mQuickAdapter;
    }

    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        return null;
    }

    /**
     * Called once per onCreateView in either branch; override it for grids or other arrangements.
     */
    protected RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    protected abstract MyMultiItemQuickAdapter<Data, VH> onCreateAdapter();
}
