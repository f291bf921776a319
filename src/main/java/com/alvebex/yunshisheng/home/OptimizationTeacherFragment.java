/*
 * Lists recommended teachers in pages of ten, using the refresh and load-more support of
 * BaseListFragment. getData requests one page, replaces the adapter's data for page 0 or appends
 * to it for later pages, and turns load-more on only when a full page came back. When the request
 * stream completes it ends the refresh. cover fills each row with name, avatar, price, teaching
 * years, hours taught and a wrap of label chips. A tap on a row opens login or the teacher's
 * detail page, depending on whether a token is stored.
 */
package com.alvebex.yunshisheng.home;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OptimizationTeacherModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.FlowLayout;

import java.util.List;

public class OptimizationTeacherFragment extends BaseListFragment<OptimizationTeacherModel, BaseViewHolder> {
    @Override
    public void getData(final int page) {
        // The page size is sent as "10", and the size check below compares against the same
        // number, so the two must change together.
        getHttpService().teacher_good_more(page + "", "10", "0")
                .compose(this.<BasicModel<List<OptimizationTeacherModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<OptimizationTeacherModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<OptimizationTeacherModel>> listBasicModel) {
                        if (listBasicModel != null) {
                            if (page == 0)
                                getQuickAdapter().setNewData(listBasicModel.getData());
                            else
                                getQuickAdapter().addData(listBasicModel.getData());
                            // A page of exactly 10 may have more after it, so load-more stays on;
                            // a shorter page ends paging. Example: if page 2 returns 7 items, they
                            // are appended and load-more is switched off.
                            if (listBasicModel.getData().size() == 10) {
                                getRefreshLayout().setEnableLoadmore(true);
                                getRefreshLayout().setEnableScrollContentWhenLoaded(true);
                            } else {
                                getRefreshLayout().setEnableLoadmore(false);
                            }

                        } else {
                            getRefreshLayout().setEnableLoadmore(false);
                        }

                    }

                    @Override
                    protected void onResultError(String errCode, String errMsg) {
                        super.onResultError(errCode, errMsg);
                        // A result error on the first page clears the list; later pages keep it.
                        if (page == 0)
                            getQuickAdapter().setNewData(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onRefreshComplete runs when the stream completes, which stops the
                        // refresh or load-more indicator.
                        onRefreshComplete();
                    }
                });
    }

    @Override
    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The vertical divider draws the app's divider drawable instead of the default one.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        return itemDecoration;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_teathers;
    }

    @Override
    protected void cover(BaseViewHolder helper, final OptimizationTeacherModel item) {
        helper.setText(R.id.tv_name, item.getNickname());
        GlideUtils.loadUserHeadNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.iv_portrait));

        // Empty fields fall back to 0, so a missing price shows "¥0" and a missing experience
        // shows "教龄0年".
        helper.setText(R.id.tv_price, "¥" + (TextUtils.isEmpty(item.getPrice()) ? 0 : item.getPrice()));
        helper.setText(R.id.tv_age, "教龄" + (TextUtils.isEmpty(item.getTeacher_experience()) ? "0" : item.getTeacher_experience()) + "年");
        helper.setText(R.id.tv_teach_time, "已授" + (TextUtils.isEmpty(item.getHour()) ? "0" : item.getHour()) + "课时");
        helper.getView(R.id.text).setVisibility(View.VISIBLE);
        final FlowLayout flowLayout = helper.getView(R.id.flow);


        if (flowLayout != null) {
            // Rows are recycled, so the chips of the previously bound item are removed before new
            // ones are added.
            flowLayout.removeAllViews();
        }
        // With an empty label string the FlowLayout stays empty. A label of "0" hides the layout,
        // but a "0" chip is still added to it.
        if (!TextUtils.isEmpty(item.getTeacher_label())) {
            //添加老师的标签，以逗号分隔
            String[] TEACHER_LABEL = item.getTeacher_label().split(",");
            // Every chip in the row shares this one LayoutParams, which has a right margin of 10
            // pixels.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            if (TextUtils.equals(item.getTeacher_label(), "0")) {
                flowLayout.setVisibility(View.GONE);
            } else {
                flowLayout.setVisibility(View.VISIBLE);
            }
            // Each comma-separated part becomes one chip; for example, "math,physics" gives two
            // chips.
            for (int i = 0; i < TEACHER_LABEL.length; i++) {
                //将字符展示到流式布局上


                TextView tv = new TextView(getContext());
                // Padding is in pixels and size 10 is in sp; each chip is a single line, at most
                // 20 ems wide.
                tv.setPadding(4, 2, 4, 2);
                tv.setText(TEACHER_LABEL[i]);
                tv.setMaxEms(20);
                tv.setTextSize(10);
                tv.setSingleLine();

                tv.setBackgroundResource(R.drawable.shape_item_grey_2);
                tv.setLayoutParams(params);
                flowLayout.addView(tv, params);
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未登录时跳转登录页，否则进入老师详情
                if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
                    launch(LoginActivity.class);
                } else {
                    // The detail page receives the teacher's phone, the nickname as both nickname
                    // and title, the avatar URL, the id and the fixed content text 名师推荐.
                    startActivity(new Intent(getContext(), WebViewDetailActivity.class)
                            .putExtra("tag", "TEACHER_DETAILS")
                            .putExtra("teacherPhone", item.getPhone())
                            .putExtra("nickname", item.getNickname())
                            .putExtra("title", item.getNickname())
                            .putExtra("content", "名师推荐")
                            .putExtra("imgUrl", item.getHead_pic()).putExtra("id", item.getId()));

                }
            }
        });


    }
}
