package com.alvebex.yunshisheng.common.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A plain RecyclerView adapter that a list fragment may supply through onGetAdapter() instead of
 * its built-in quick adapter.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, Data> extends RecyclerView.Adapter<VH> {
}
