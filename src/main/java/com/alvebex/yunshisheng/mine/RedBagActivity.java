/*
 * Hosts RedBagFragment under a title bar reading "红包消息" (red packet messages). onInitFragment
 * names the fragment class for the base class, and onFragmentLoadEnd does nothing with the loaded
 * fragment.
 */
package com.alvebex.yunshisheng.mine;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.mine.fragment.RedBagFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class RedBagActivity
  extends BaseActivityWithFragment<RedBagFragment>
{
  @Override
  public void onInitTitleBar(TitleBar titleBar)
  {
    titleBar.setTitle("红包消息");
  }
  
  @Override
  public Class<RedBagFragment> onInitFragment()
  {
    return RedBagFragment.class;
  }
  
  @Override
  public void onFragmentLoadEnd(RedBagFragment fragment) {}
}
