/*
 * Shows the user's points history page by page; each row has a description, a formatted time and a
 * signed amount. getData posts the session fields with a page size of 20. Page 0 replaces the
 * list, later pages append, and load-more stays enabled only after a full page.
 */
package com.alvebex.yunshisheng.mine.fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.IntegralDetailModel;
import com.alvebex.yunshisheng.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralDetailFragment extends BaseListFragment<IntegralDetailModel, BaseViewHolder> {
    public void getData(final int page) {
        Map<String, okhttp3.RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        bodyMap.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        bodyMap.put("role", toRequestBody(WanLHApp.get().getRole()));
        bodyMap.put("count", toRequestBody("20"));
        bodyMap.put("page", toRequestBody(page + ""));
        // doOnTerminate runs onRefreshComplete on both completion and error, so the refresh
        // indicator stops either way.
        getHttpService().point_info(bodyMap).compose(this.<BasicModel<List<IntegralDetailModel>>>apply()).doOnTerminate(this::onRefreshComplete).subscribe(new BaseSubscriber<BasicModel<List<IntegralDetailModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<IntegralDetailModel>> model) {
                if (model.getData() == null || model.getData().size() <= 0) {
                    // An empty page 0 clears the list; later pages keep their rows.
                    if (page == 0)
                        getQuickAdapter().setNewData(new ArrayList<IntegralDetailModel>());
                    getRefreshLayout().setEnableLoadmore(false);
                } else {
                    if (page == 0)
                        getQuickAdapter().setNewData(model.getData());
                    else
                        getQuickAdapter().addData(model.getData());
                    // e.g. 20 rows on page 2 leaves load-more on, while 7 rows turns it off.
                    getRefreshLayout().setEnableLoadmore(model.getData().size() == 20);
                }
            }
        });
    }

    @Override
    protected void cover(BaseViewHolder helper, IntegralDetailModel item) {
        helper.setText(R.id.textView47, item.getDescription());
        helper.setText(R.id.textView48, DateUtils.timedateMM(item.getCreate_time()));
        // Status "1" marks a gain and any other status a deduction: status "1" with integral 50
        // shows "+50积分", and status "2" with 50 shows "-50积分".
        helper.setText(R.id.textView49, ("1".equals(item.getStatus()) ? "+" : "-") + item.getIntegral() + "积分");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_integral_detail;
    }
}
