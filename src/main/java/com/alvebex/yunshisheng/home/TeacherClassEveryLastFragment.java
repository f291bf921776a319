/*
 * A paged list of teachers. getData asks the server for pages of ten SubjectListInfo items,
 * filtered by the user's role and by a class type read from HomeFragmentCountrymen.homeFragment,
 * then replaces or appends them in the base list's adapter. cover fills one row with name, avatar,
 * price, teaching years, hours taught and a set of label chips. Tapping the row opens a
 * teacher-details web page, or the login screen when no token is stored. Load-more stays enabled
 * only while full pages keep arriving.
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
import com.alvebex.yunshisheng.model.SubjectListInfo;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.FlowLayout;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

import java.util.List;

public class TeacherClassEveryLastFragment extends BaseListFragment<SubjectListInfo, BaseViewHolder> {

    /**
     * The class type sent with each request. If homeFragment is null, the last value is kept, or
     * null if none was ever read.
     */
    String type;

    @Override
    public void getData(final int page) {

        if (HomeFragmentCountrymen.homeFragment != null) {
            type = HomeFragmentCountrymen.homeFragment.getClassType();
        }
        // The page size "10" here must match the 10 in the size check below.
        getHttpService().subject_list("10", page + "",
                WanLHApp.get().getRole(), type)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<SubjectListInfo>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<SubjectListInfo>> basicModel) {
                        if (basicModel.getData() != null) {
                            if (page == 0) {
                                getQuickAdapter().setNewData(basicModel.getData());
                            } else {
                                getQuickAdapter().addData(basicModel.getData());
                            }
                            // A full page of ten means more may follow, so load-more is enabled; a
                            // page of 7, for example, disables it. An exactly full last page
                            // leaves load-more on until the next request returns fewer items or
                            // none.
                            if (basicModel.getData().size() == 10) {
                                getRefreshLayout().setEnableLoadmore(true);
                                getRefreshLayout().setEnableScrollContentWhenLoaded(true);
                            } else {
                                getRefreshLayout().setEnableLoadmore(false);
                            }
                        } else {
                            // A response with null data also ends paging.
                            getRefreshLayout().setEnableLoadmore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the refresh or load-more indicator once the request stream
                        // completes.
                        onRefreshComplete();
                    }

                    @Override
                    protected void onResultError(String Code, String msg) {
                        super.onResultError(Code, msg);
                        // A result error on the first page empties the list. A later page keeps
                        // the items already loaded.
                        if (page == 0) {
                            getQuickAdapter().setNewData(null);
                        }
                    }
                });
    }

    @Override
    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        // Draws R.drawable.divider between rows, which are laid out vertically.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        return decoration;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_teathers;
    }

    @Override
    protected void cover(BaseViewHolder helper, final SubjectListInfo item) {

        helper.setText(R.id.tv_name, item.getNickname());
        GlideUtils.loadUserHeadNormal(item.getHead_pic(),(ImageView)helper.getView(R.id.iv_portrait));
        // An empty or null price shows as "¥0". Teaching years and hours fall back to "0" the same
        // way, so an experience of "3" shows 3 and an empty one shows 0.
        helper.setText(R.id.tv_price, "¥" + (TextUtils.isEmpty(item.getPrice()) ? 0:item.getPrice()));
        helper.setText(R.id.tv_age, "教龄" + (TextUtils.isEmpty(item.getTeacher_experience()) ? "0":item.getTeacher_experience()) + "年");
        helper.setText(R.id.tv_teach_time, "已授" + (TextUtils.isEmpty(item.getHour()) ? "0":item.getHour()) + "课时");
        FlowLayout layout = (FlowLayout) helper.getView(R.id.flow);
        // Rows are recycled, so the chips of a previous item are removed before this item's labels
        // are added.
        if (layout != null) {
            layout.removeAllViews();
        }
        if (!TextUtils.isEmpty(item.getTeacher_label())) {
            // Full-width commas become ASCII commas so both kinds split; "A，B,C" gives chips A, B
            // and C. split drops trailing empty parts, so "A," gives one chip.
            String teacher_Label = item.getTeacher_label().replace("，", ",");
            String[] alldata = teacher_Label.split(",");
            // All chips share one LayoutParams, and its 10 px right margin is the gap between
            // them.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0, 10, 0);
            for (int i = 0; i < alldata.length; i++) {
                TextView textView = new TextView(getContext());
                // When the whole label is "0", its chip is still added but set to GONE, so the row
                // shows no labels.
                if (TextUtils.equals(item.getTeacher_label(), "0")) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                // The padding is in pixels; setTextSize with a bare number uses sp.
                textView.setPadding(4, 2, 4, 2);
                textView.setText(alldata[i]);
                textView.setMaxEms(20);
                textView.setTextSize(11);
                textView.setSingleLine();
                textView.setBackgroundResource(R.drawable.shape_item_grey_2);
                textView.setLayoutParams(llp);
                layout.addView(textView, llp);
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored token, a tap leads to login instead of the details page.
                if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                    launch(LoginActivity.class);
                } else {
                    // The item id is sent as both "mid" and "id", and the nickname as both
                    // "nickname" and "title", with tag "TEACHER_DETAILS" selecting the page.
                    startActivity(new Intent(getContext(),
                            WebViewDetailActivity.class).putExtra("tag", "TEACHER_DETAILS")
                            .putExtra("teacherPhone", item.getPhone())
                            .putExtra("nickname", item.getNickname())
                            .putExtra("title", item.getNickname())
                            .putExtra("content", "名师推荐")
                            .putExtra("imgUrl", item.getHead_pic())
                            .putExtra("mid", item.getId())
                            .putExtra("id", item.getId()));
                }
            }
        });
    }
}
