/*
 * Shows one tab of the user's teacher list: the "position" argument picks the tab and is sent to
 * the server as "type". The lazy-load base calls getData with a page number. Page 0 replaces the
 * rows, later pages append, and load-more stays on only while the server returns full pages of 20.
 * cover fills each row with the rating, name, avatar and distance, plus label chips built from a
 * comma-separated string.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MyTeacherModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.FlowLayout;
import com.alvebex.yunshisheng.view.StarBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HaveTeachedFragment extends BaseLazyLoadListFragment<MyTeacherModel, BaseViewHolder> {

    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getData sends this value as "type"; if the bundle lacks the key, getInt yields 0.
        position = getArguments().getInt("position");
        Log.v("当前位置", position + "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getData(final int page) {
        // Each field is wrapped as its own RequestBody from the session values in the application
        // object; count is the page size that the load-more check below compares against.
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        bodyMap.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        bodyMap.put("role", toRequestBody(WanLHApp.get().getRole()));
        bodyMap.put("count", toRequestBody("20"));
        bodyMap.put("page", toRequestBody(page + ""));
        bodyMap.put("type", toRequestBody(position + ""));
        getHttpService().myTeacher(bodyMap).compose(this.<BasicModel<List<MyTeacherModel>>>apply()).subscribe(new BaseSubscriber<BasicModel<List<MyTeacherModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<MyTeacherModel>> model) {
                // An empty or null page switches off load-more; page 0 clears the rows, later
                // pages keep them.
                if (model.getData() == null || model.getData().size() <= 0) {
                    if (page == 0)
                        getQuickAdapter().setNewData(new ArrayList<MyTeacherModel>());
                    getRefreshLayout().setEnableLoadmore(false);
                } else {
                    if (page == 0)
                        getQuickAdapter().setNewData(model.getData());
                    else
                        getQuickAdapter().addData(model.getData());
                    // A full page means more may remain: e.g. 20 rows keeps load-more on, while 13
                    // rows means the last page was reached and turns it off.
                    if (model.getData().size() == 20) {
                        getRefreshLayout().setEnableLoadmore(true);
                    } else
                        getRefreshLayout().setEnableLoadmore(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                onRefreshComplete();
            }
        });
    }

    @Override
    protected void cover(BaseViewHolder helper, MyTeacherModel item) {
        StarBar starBar = helper.getView(R.id.starBar2);
        // A null or empty score shows zero stars; any other text goes through Float.valueOf, e.g.
        // "4.5" gives 4.5.
        starBar.setStarMark(item.getScore() != null && !item.getScore().equals("") ? Float.valueOf(item.getScore()):0f);
        helper.setText(R.id.tv_name, item.getNickname());
        GlideUtils.loadUserHeadNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.iv_portrait));
        helper.setText(R.id.tv_juli, item.getJuli());
        helper.setText(R.id.tv_star_num, item.getScore());

        FlowLayout flowLayout = helper.getView(R.id.flow);
        // Rows are recycled, so chips from a previous item are removed before the new ones are
        // added.
        if (flowLayout != null) flowLayout.removeAllViews();
        if (!TextUtils.isEmpty(item.getTeacher_label())) {
            // Full-width commas are turned into ASCII ones first, so mixed separators split alike:
            // "a，b,c" yields three chips.
            String label = item.getTeacher_label().replace("，", ",");
            String[] list = label.split(",");
            // One LayoutParams instance with a 10 px right margin is shared by every chip in the
            // row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 10, 0);
            for (int i = 0; i < list.length; i++) {
                TextView textView2 = new TextView(getContext());
                textView2.setPadding(4, 2, 4, 2);
                textView2.setText(list[i]);
                textView2.setMaxEms(20);
                textView2.setTextSize(12);
                textView2.setSingleLine();
                textView2.setBackgroundResource(R.drawable.shape_item_grey_2);
                textView2.setLayoutParams(lp);
                flowLayout.addView(textView2, lp);
            }
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_teacher_my;
    }
}
