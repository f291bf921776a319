/*
 * Shows the wallet balance and routes to wallet-related screens. On each onResume it requests the
 * balance for the current token, phone and role, stores the available amount in mAvailable and
 * fills the three TextViews. Four clickable rows open detail screens, and the withdraw row hands
 * mAvailable to RequestWithdrawActivity. Views and click handling are wired by ButterKnife in
 * onCreate.
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;

public class MyWalletActivity extends BaseActivity {


    /**
     * Last available balance received. It stays 0.0 until the first response arrives, and that is
     * the value the withdraw screen gets if opened before then.
     */
    private double mAvailable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the figures every time the screen
        // returns to the foreground, such as after a withdrawal screen closes.
        getBalance();

    }

    /**
     * Token, phone and role all come from WanLHApp at call time. A failed request is only logged,
     * which leaves the previous values on screen.
     */
    private void getBalance() {
        getHttpService().balance(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole())
                .compose(apply())
                .subscribe(model -> {
                    String available = model.getData().getAvailable();
                    String total = model.getData().getTotal();
                    // Both amounts arrive as strings and are shown through Double's string form.
                    // For example, "12.5" and "20" display as 12.5 and 20.0, and the available
                    // amount fills two views.
                    mAvailable = Double.parseDouble(available);
                    double dTotal = Double.parseDouble(total);
                    textView41.setText(mAvailable+"");
                    textView39.setText(mAvailable+"");
                    textView40.setText(dTotal+"");
                }, throwable -> Log.e("MyWalletActivity", "Could not load balance", throwable));
    }

    @BindView(R.id.textView39)
    TextView textView39;
    @BindView(R.id.textView40)
    TextView textView40;
    @BindView(R.id.textView41)
    TextView textView41;

    @OnClick({R.id.ll_wallet_record, R.id.ll_withdraw, R.id.ll_past_withdraw, R.id.ll_integral_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet_record:
                launch(WithdrawDetailActivity.class);
                break;
            case R.id.ll_withdraw:
                Intent intent = new Intent(this, RequestWithdrawActivity.class);
                // Hands over the most recently loaded available amount as a double extra under
                // "mAvailable".
                intent.putExtra("mAvailable", mAvailable);
                startActivity(intent);
                break;
            case R.id.ll_past_withdraw:
                launch(PastWithdrawalActivity.class);
                break;
            case R.id.ll_integral_record:
                launch(IntegralDetailActivity.class);
                break;
        }
    }
}
