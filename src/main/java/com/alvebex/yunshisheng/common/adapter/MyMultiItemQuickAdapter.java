/*
 * Fixes the entity and holder types of the library's multi-item adapter and hands the list to it,
 * so subclasses only add their item layouts and the binding of each row.
 */
package com.alvebex.yunshisheng.common.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** The multi-type adapter BaseMultiTypeListFragment subclasses supply from onCreateAdapter(). */
public abstract class MyMultiItemQuickAdapter<D extends MultiItemEntity, VH extends BaseViewHolder> extends BaseMultiItemQuickAdapter<D, VH> {
    public MyMultiItemQuickAdapter(List<D> data) {
        super(data);
    }
}
