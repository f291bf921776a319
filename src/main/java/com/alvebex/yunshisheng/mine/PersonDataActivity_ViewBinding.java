/*
 * Wires PersonDataActivity's profile screen to its layout. The two-argument constructor looks up
 * each required view under a root view and stores it in the activity's fields. It routes taps on
 * the avatar image and on the sex, age, city, avatar, nickname and certification rows to the
 * activity's single onViewClicked(View). The one-argument constructor uses the activity's decor
 * view as that root. unbind reverses all of this once: it clears the activity's view fields and
 * detaches the click listeners, and a second call throws.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonDataActivity_ViewBinding implements Unbinder
{
  /**
   * Activity whose fields get filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private PersonDataActivity target;
  
  /**
   * Each clicked* field keeps the View that got a listener, typed as a plain View. unbind can then
   * remove that listener even after the activity's own fields are cleared.
   */
  private View clickedIvAvatar;
  private View clickedLlChooseSex;
  private View clickedLlAge;
  private View clickedLlChooseCity;
  private View clickedLlChooseAvatar;
  private View clickedLlChangeNickname;
  private View clickedLlCertification;
  
  @UiThread public PersonDataActivity_ViewBinding(PersonDataActivity activity)
  {
    // The decor view is the window's top view, so any id in the content layout lies under it. Call
    // this only after setContentView, or the lookups below fail.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread public PersonDataActivity_ViewBinding(final PersonDataActivity target, View source)
  {
    this.target = target;
    
    // findRequiredView throws an exception naming this description when the id is absent. A layout
    // missing any of these ids stops the binding here rather than leaving a null field.
    View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // castView checks the found view against the expected class, so a layout that uses another
    // widget type for iv_avatar also fails at this point.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    this.clickedIvAvatar = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread. This keeps a quick double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // Every clickable row calls this same method with the tapped view, so the activity must
        // tell the rows apart by view.getId().
        target.onViewClicked(clicked);
      }
    });
    // Display-only views are found and cast in one step, and they get no listener and no clicked*
    // field.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_sex, "field 'llChooseSex' and method 'onViewClicked'");
    target.llChooseSex = Utils.castView(view, R.id.ll_choose_sex, "field 'llChooseSex'", LinearLayout.class);
    this.clickedLlChooseSex = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onViewClicked'");
    target.llAge = Utils.castView(view, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    this.clickedLlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    
    view = Utils.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onViewClicked'");
    target.llChooseCity = Utils.castView(view, R.id.ll_choose_city, "field 'llChooseCity'", LinearLayout.class);
    this.clickedLlChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_avatar, "field 'llChooseAvatar' and method 'onViewClicked'");
    target.llChooseAvatar = Utils.castView(view, R.id.ll_choose_avatar, "field 'llChooseAvatar'", LinearLayout.class);
    this.clickedLlChooseAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_nickname, "field 'llChangeNickname' and method 'onViewClicked'");
    target.llChangeNickname = Utils.castView(view, R.id.ll_change_nickname, "field 'llChangeNickname'", LinearLayout.class);
    this.clickedLlChangeNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    
    view = Utils.findRequiredView(source, R.id.ll_certification, "field 'llCertification' and method 'onViewClicked'");
    target.llCertification = Utils.castView(view, R.id.ll_certification, "field 'llCertification'", LinearLayout.class);
    this.clickedLlCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    
    // No listener is attached to llCountry or llNatrue here, so taps on them never reach
    // onViewClicked through this binding.
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
    
    
    target.tvCountryCity = Utils.findRequiredViewAsType(source, R.id.tv_country_city, "field 'tvCountryCity'", TextView.class);
    
    target.llNatrue = Utils.findRequiredViewAsType(source, R.id.ll_natrue, "field 'llNatrue'", LinearLayout.class);
    
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
  }
  
  @Override
  @CallSuper public void unbind()
  {
    // Copying to a local first lets the field be nulled before anything else is cleared, so any
    // later call sees null and throws.
    PersonDataActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    // Clearing the activity's view references lets the view tree be released while the activity
    // object may still be referenced.
    target.ivAvatar = null;
    target.tvNickname = null;
    target.titleBar = null;
    target.tvSex = null;
    target.llChooseSex = null;
    target.tvAge = null;
    target.llAge = null;
    target.tvCity = null;
    target.llChooseCity = null;
    target.llChooseAvatar = null;
    target.llChangeNickname = null;
    target.tvCertification = null;
    target.llCertification = null;
    
    target.tvCountry = null;
    target.llCountry = null;
    target.tvCountryCity = null;
    target.llNatrue = null;
    target.etAddress = null;
    // Listeners are removed through the stored views because target's fields are already null by
    // now. Each anonymous listener holds target, so removing it also drops that reference.
    this.clickedIvAvatar.setOnClickListener(null);
    this.clickedIvAvatar = null;
    this.clickedLlChooseSex.setOnClickListener(null);
    this.clickedLlChooseSex = null;
    this.clickedLlAge.setOnClickListener(null);
    this.clickedLlAge = null;
    this.clickedLlChooseCity.setOnClickListener(null);
    this.clickedLlChooseCity = null;
    this.clickedLlChooseAvatar.setOnClickListener(null);
    this.clickedLlChooseAvatar = null;
    this.clickedLlChangeNickname.setOnClickListener(null);
    this.clickedLlChangeNickname = null;
    this.clickedLlCertification.setOnClickListener(null);
    this.clickedLlCertification = null;
  }
}
