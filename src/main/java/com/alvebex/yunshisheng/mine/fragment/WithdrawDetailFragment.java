/*
 * Lists withdrawal records page by page for one tab. The tab position from the arguments is sent
 * as the status filter, with type fixed to "1". The same position also decides which time a row
 * shows and the colour of its status text. Page 0 replaces the rows and later pages append to
 * them. Load-more stays on only while a full page of 20 arrives. getStatus turns the status codes
 * into labels.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.WithdrawDetailModel;
import com.alvebex.yunshisheng.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 提现详情
 */

public class WithdrawDetailFragment extends BaseLazyLoadListFragment<WithdrawDetailModel, BaseViewHolder> {

    /**
     * Tab index from the arguments. It is sent as the request's status filter and read by cover
     * for the time field and the status colour.
     */
    int position = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must hold a Bundle; a missing key reads as 0, which gives the first tab's
        // behaviour.
        position = getArguments().getInt("position");
        Log.v("当前位置", "" + position);
    }

    @Override
    protected void cover(BaseViewHolder holder, WithdrawDetailModel item) {
        // Withd_type "3" shows the exchange label with no account. Otherwise account_type "1"
        // picks the first account label and any other value the second, followed by the account.
        holder.setText(R.id.textView47, "3".equals(item.getWithd_type()) ? "积分兑换" : (("1".equals(item.getAccount_type()) ? "提现到支付宝账号：" : "提现到微信账号：") + item.getAccount()));
        // Tab 0 shows the arrival time and every other tab shows the time the request was added;
        // both are formatted by DateUtils.timedateMM.
        holder.setText(R.id.textView48, DateUtils.timedateMM(position == 0 ? item.getArrivtime() : item.getAddtime()));
        // Withd_type "3" gets a plus sign and anything else a minus; for example, price "50" gives
        // "+¥50" for type 3 and "-¥50" otherwise.
        holder.setText(R.id.textView49, ("3".equals(item.getWithd_type()) ? "+" : "-") + "¥" + item.getPrice());
        holder.setText(R.id.textView15, getStatus(item.getStatus()));
        Resources resources = getResources();
        // Tab 0 shows the status in black and every other tab shows it in the blue background
        // colour.
        holder.setTextColor(R.id.textView15, position == 0 ? resources.getColor(R.color.black) : resources.getColor(R.color.blue_bg));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_withdraw_detail;
    }

    /**
     * 获取提现申请状态
     *
     * @param statusKey
     */
    private String getStatus(String statusKey) {
        // Codes other than 1, 2, 3, 4 and 7 (for example "5") fall through to the empty string. A
        // null key throws NullPointerException, because switching on a null String does.
        String result = "";
        switch (statusKey) {
            case "1":
                result = "审核中";
                break;
            case "2":
                result = "审核通过";
                break;
            case "3":
                result = "审核未通过";
                break;
            case "4":
                result = "已到账";
                break;
            case "7":
                result = "已删除";
                break;
        }
        return result;
    }


    @Override
    public void getData(int page) {
        Map<String, RequestBody> paramMap = new HashMap<>();
        paramMap.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        paramMap.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        paramMap.put("role", toRequestBody(WanLHApp.get().getRole()));
        // Type is the same for every request; status carries the tab, so tab 2 sends "2".
        paramMap.put("type", toRequestBody("1"));
        paramMap.put("status", toRequestBody(position + ""));

        // onRefreshComplete runs on completion or error because it is attached through
        // doOnTerminate.
        getHttpService().myListMoney(paramMap).compose(apply()).doOnTerminate(this::onRefreshComplete).subscribe(new BaseSubscriber<BasicModel<List<WithdrawDetailModel>>>() {

            @Override
            protected void onDoNext(BasicModel<List<WithdrawDetailModel>> model) {
                if (model.getData() != null && model.getData().size() > 0) {
                    // Page 0 is a refresh and replaces the rows; any later page appends below the
                    // rows already shown.
                    if (page == 0) {
                        getQuickAdapter().setNewData(model.getData());
                    } else {
                        getQuickAdapter().addData(model.getData());
                    }
                    // A full page keeps load-more on. For example, 20 rows leave it enabled, while
                    // 13 rows mark the last page and turn it off.
                    getRefreshLayout().setEnableLoadmore(model.getData().size() == 20 ? true : false);
                } else {
                    // An empty or null page turns load-more off; page 0 clears the rows, later pages keep them.
                    if (page == 0) {
                        getQuickAdapter().setNewData(null);
                    }
                    getRefreshLayout().setEnableLoadmore(false);
                }
            }
        });
    }
}
