/*
 * Lists the user's red-envelope messages and lets the user claim the unclaimed ones. getData turns
 * off load-more and replaces all rows with the full list. Each row shows one of three statuses:
 * expired, claimed or unclaimed. Tapping an unclaimed row calls redEnvelopesCollar, which shows
 * the amount won in a dialog and then refreshes so that the row's status is reloaded.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.RedBagDialog;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MessageModel;
import com.alvebex.yunshisheng.util.DateUtils;

import java.util.List;

public class RedBagFragment extends BaseListFragment<MessageModel, BaseViewHolder> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_message_center;
    }

    @Override
    public void getData(int page) {
        getRefreshLayout().setEnableLoadmore(false);

        getHttpService().redEnvelopesList(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole()).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<MessageModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<MessageModel>> model) {
                getQuickAdapter().setNewData(model.getData());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                onRefreshComplete();
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        return itemDecoration;
    }

    /**
     * Shared by the tap handler and the claim callback. Each time a dialog is shown, a new one is
     * created and overwrites this field.
     */
    RedBagDialog redBagDialog;

    /**
     * is_type is checked first, so is_type 1 shows expired even when status is "1". Otherwise
     * status "1" shows claimed, and any other status shows unclaimed.
     */
    @Override
    protected void cover(BaseViewHolder holder, final MessageModel item) {
        holder.setText(R.id.textView51, "红包消息");

        if (item.getIs_type() == 1) {
            holder.setText(R.id.textView52, "红包已过期");
        } else if (item.getStatus().equals("1")) {
            holder.setText(R.id.textView52, "红包已领取");
        } else {
            holder.setText(R.id.textView52, "红包未领取");
        }
        holder.setText(R.id.textView56, DateUtils.timedateMM(item.getStart_time()));
        holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An expired or claimed envelope only shows a dialog, and no claim request is sent.
                if (item.getIs_type() == 1 || "1".equals(item.getStatus())) {
                    redBagDialog = new RedBagDialog(getContext(), item.getIs_type() == 1 ? "红包已过期" : "红包已领取");
                    redBagDialog.show();
                } else {
                    // The success message is built before the request. For example, money 5 gives
                    // "已获得5元".
                    redEnvelopesCollar(item.getId(), "已获得" + item.getMoney() + "元");
                }
            }
        });

    }

    /**
     * Sends the claim for id. Only when the claim succeeds does it show the message and call
     * onRefresh, which reloads the list with the new status.
     */
    public void redEnvelopesCollar(String id, final String message) {
        getHttpService().redEnvelopesCollar(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), id).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel model) {
                redBagDialog = new RedBagDialog(getContext(), message);
                redBagDialog.show();
                onRefresh();
            }
        });
    }
}
