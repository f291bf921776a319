/*
 * Shows the shopping cart by hosting CartFragment in the base fragment activity under the title
 * 购物车; nothing runs once the fragment has loaded.
 */
package com.alvebex.yunshisheng.home;

import com.alvebex.yunshisheng.cart.CartFragment;
import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class CartActivity extends BaseActivityWithFragment<CartFragment>{
    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle("购物车");
    }
    
    @Override
    public Class<CartFragment> onInitFragment() {
        return CartFragment.class;
    }
    
    @Override
    public void onFragmentLoadEnd(CartFragment fragment) {
    
    }

}
