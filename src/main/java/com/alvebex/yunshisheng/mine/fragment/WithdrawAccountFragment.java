/*
 * Shows the user's withdrawal accounts. Each load posts the stored token, phone and role to
 * myListMoneyAccount and replaces the whole list with the answer. onResume loads again each time
 * the fragment comes back to the front. Each row shows the account type and number. Tapping the
 * textView48 action opens RequestWithdrawActivity with the type and account. Tapping anywhere else
 * on the row opens AccountDetailActivity, which also gets the name and account id.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.mine.AccountDetailActivity;
import com.alvebex.yunshisheng.mine.RequestWithdrawActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MyListMoneyAccountModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 提现账号
 */

public class WithdrawAccountFragment extends BaseListFragment<MyListMoneyAccountModel, BaseViewHolder> {

    /**
     * The page argument is not used; every load fetches all accounts at once.
     */
    @Override
    public void getData(int page) {
        // Starts an asynchronous load; the refresh indicator stops when that request ends,
        // with an answer or an error.
        myListMoneyAccount();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches the accounts again each time the fragment becomes visible, including after
        // returning from the screens opened from a row.
        onRefresh();
    }

    /**
     * 取钱账号列表
     */
    public void myListMoneyAccount() {
        Map<String, RequestBody> paramMap = new HashMap<>();
        paramMap.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        paramMap.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        paramMap.put("role", toRequestBody(WanLHApp.get().getRole()));

        // doOnTerminate is attached before subscribe, so onRefreshComplete runs whether the stream
        // completes or fails.
        getHttpService().myListMoneyAccount(paramMap).compose(apply()).doOnTerminate(this::onRefreshComplete)
                .subscribe(new BaseSubscriber<BasicModel<List<MyListMoneyAccountModel>>>() {

                    @Override
                    protected void onDoNext(BasicModel<List<MyListMoneyAccountModel>> model) {
                        // A null or empty result clears the previously shown accounts.
                        if (model.getData() != null && model.getData().size() > 0) {
                            getQuickAdapter().setNewData(model.getData());
                        } else {
                            getQuickAdapter().setNewData(new ArrayList<MyListMoneyAccountModel>());
                        }
                    }
                });
    }

    @Override
    protected void cover(BaseViewHolder holder, final MyListMoneyAccountModel item) {
        // Type "1" picks the first label; any other value, including null, picks the second.
        holder.setText(R.id.textView47, "1".equals(item.getType()) ? "支付宝" : "微信");
        holder.setText(R.id.textView49, item.getAccount());
        // textView48 works as this row's withdraw action. The listener captures the final item, so
        // each row opens with its own account and not the last one bound.
        holder.getView(R.id.textView48).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built with the application context, but startActivity is called on
                // the fragment, so the host activity launches it.
                Intent intent = new Intent(WanLHApp.get(), RequestWithdrawActivity.class);
                intent.putExtra("type", item.getType());
                intent.putExtra("account", item.getAccount());
                startActivity(intent);
            }
        });
        // A tap on the whole row opens the detail screen. Besides type and account, it passes the
        // holder name and account id under the keys shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WanLHApp.get(), AccountDetailActivity.class);
                intent.putExtra("type", item.getType());
                intent.putExtra("account", item.getAccount());
                intent.putExtra("name", item.getName());
                intent.putExtra("account_id", item.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_withdraw_account_detail;
    }
}
