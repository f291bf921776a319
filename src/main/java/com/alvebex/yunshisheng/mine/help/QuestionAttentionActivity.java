/*
 * Shows one level of article categories under a parent category and lets the user open one.
 * onCreate puts the title extra into the title bar, sets up a divided vertical list and calls
 * initData, which sends the parent_id extra to article_category and installs the adapter once the
 * reply arrives. Both extras are read as strings, so callers must pass them as String extras.
 * Tapping a row opens ReturnHelpActivity with that row's name and id.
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
import com.alvebex.yunshisheng.view.TitleBar;

import java.util.List;

public class QuestionAttentionActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private BaseQuickAdapter<ArticleCategoryModel, BaseViewHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_attention);
        ButterKnife.bind(this);
        // The title is the name of the row tapped on the caller's screen.
        titleBar.setTitle(getIntent().getStringExtra("title"));
        rv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        rv.addItemDecoration(dividerItemDecoration);
        initData();
    }

    private void initData() {
        // The parent_id extra is passed as it is; if the caller left it out, getStringExtra yields
        // null and that null is what gets sent.
        getHttpService().article_category(getIntent().getStringExtra("parent_id")).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ArticleCategoryModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ArticleCategoryModel>> model) {
                        // A new adapter is built on each reply and kept in the field; its rows are
                        // the reply's data list as given.
                        rv.setAdapter(adapter = new BaseQuickAdapter<ArticleCategoryModel, BaseViewHolder>(R.layout.list_item_service, model.getData()) {
                            @Override
                            protected void convert(BaseViewHolder helper, ArticleCategoryModel item) {
                                helper.setText(R.id.tv_question,item.getCat_name());
                                helper.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ReturnHelpActivity's onCreate reads only title;
                                        // parent_id is still sent alongside it as a string.
                                        QuestionAttentionActivity.this.startActivity(new Intent(QuestionAttentionActivity.this,ReturnHelpActivity.class)
                                        .putExtra("title",item.getCat_name()).putExtra("parent_id",item.getCat_id()+""));
                                    }
                                });
                            }
                        });
                    }
                });
    }
}
