/*
 * Hosts DeliveryAddressFragment in the shared fragment-hosting base activity with the title bar
 * hidden. All visible content comes from the fragment, and nothing more happens once it has
 * loaded.
 */
package com.alvebex.yunshisheng.mine;

import android.view.View;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.mine.fragment.DeliveryAddressFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class DeliveryAddressActivity extends BaseActivityWithFragment<DeliveryAddressFragment> {

    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public Class<DeliveryAddressFragment> onInitFragment() {
        return DeliveryAddressFragment.class;
    }

    @Override
    public void onFragmentLoadEnd(DeliveryAddressFragment fragment) {

    }
}
