/*
 * Lists article categories as a vertical list with dividers and lets the user drill into one.
 * onCreate binds the views, sets up the list and then calls initData, which asks the HTTP service
 * for categories with an empty argument and builds the adapter only when the reply arrives.
 * Tapping a row opens QuestionAttentionActivity with that row's name as the title and its id as
 * the parent id to query next.
 */
package com.alvebex.yunshisheng.mine.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.ArticleCategoryModel;
import com.alvebex.yunshisheng.model.BasicModel;

import java.util.List;

public class OnlineServiceActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;

    private BaseQuickAdapter<ArticleCategoryModel, BaseViewHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        ButterKnife.bind(this);
        // The list shows nothing until it has a layout manager, so this runs before initData
        // attaches the adapter.
        rv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        rv.addItemDecoration(dividerItemDecoration);
        initData();
    }

    private void initData() {
        // The request goes through apply() from BaseActivity before subscribing; only onDoNext is
        // overridden, so a reply only fills the list.
        getHttpService().article_category("").compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ArticleCategoryModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ArticleCategoryModel>> model) {
                        rv.setAdapter(adapter = new BaseQuickAdapter<ArticleCategoryModel, BaseViewHolder>(R.layout.list_item_service, model.getData()) {
                            @Override
                            protected void convert(BaseViewHolder helper, ArticleCategoryModel item) {
                                helper.setText(R.id.tv_question,item.getCat_name());
                                helper.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The id is made a string with +"" because the next screen
                                        // reads parent_id with getStringExtra, and an int extra
                                        // would read back there as null.
                                        OnlineServiceActivity.this.startActivity(new Intent(OnlineServiceActivity.this,QuestionAttentionActivity.class)
                                        .putExtra("title",item.getCat_name()).putExtra("parent_id",item.getCat_id()+""));
                                    }
                                });
                            }
                        });
                    }
                });
    }
}
