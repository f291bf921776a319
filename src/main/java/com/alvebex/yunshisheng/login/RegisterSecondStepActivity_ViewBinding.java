/*
 * Wires the views of the second registration screen into fields of RegisterSecondStepActivity and
 * sends clicks on four containers to its single onViewClicked handler. The constructor finds each
 * view by resource id under a source view and stores it in the activity. It keeps a reference to
 * each clickable view so that unbind can later detach the listener it installed. Binding happens
 * once per instance. unbind then nulls every bound field and listener, and it throws if called
 * again.
 */
package com.alvebex.yunshisheng.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class RegisterSecondStepActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is nulled in unbind, and that null is how a second unbind call is
   * detected.
   */
  private RegisterSecondStepActivity target;

  /**
   * Each of these four fields holds one clickable view, kept only so unbind can remove its
   * listener. This one is the study-sort container.
   */
  private View view2131231525;

  private View view2131231528;

  private View view2131231449;

  private View view2131230793;

  @UiThread
  public RegisterSecondStepActivity_ViewBinding(RegisterSecondStepActivity target) {
    // The window's decor view is the search root, so any id inside the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSecondStepActivity_ViewBinding(final RegisterSecondStepActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so a layout change that drops or retypes any of these views fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    // The view is found and cast in two steps so the same object can be stored in the field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_study_sort, "field 'llStudySort' and method 'onViewClicked'");
    target.llStudySort = Utils.castView(view, R.id.ll_study_sort, "field 'llStudySort'", LinearLayout.class);
    view2131231525 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, and the activity tells them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach_sort, "field 'llTeachSort' and method 'onViewClicked'");
    target.llTeachSort = Utils.castView(view, R.id.ll_teach_sort, "field 'llTeachSort'", LinearLayout.class);
    view2131231528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbWantLearn = Utils.findRequiredViewAsType(source, R.id.cb_want_learn, "field 'cbWantLearn'", CheckBox.class);
    target.cbCanTeach = Utils.findRequiredViewAsType(source, R.id.cb_can_teach, "field 'cbCanTeach'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onViewClicked'");
    target.llChooseCity = Utils.castView(view, R.id.ll_choose_city, "field 'llChooseCity'", LinearLayout.class);
    view2131231449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStudySort = Utils.findRequiredViewAsType(source, R.id.tv_study_sort, "field 'tvStudySort'", TextView.class);
    target.tvTeachSort = Utils.findRequiredViewAsType(source, R.id.tv_teach_sort, "field 'tvTeachSort'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.radioSex = Utils.findRequiredViewAsType(source, R.id.radio_sex, "field 'radioSex'", RadioGroup.class);
    target.etRealAge = Utils.findRequiredViewAsType(source, R.id.et_real_age, "field 'etRealAge'", EditText.class);
    target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", LinearLayout.class);
    // The id's name does not follow the field's name, so the field registerSecondStepLl comes from
    // activity_register_second_step_ll.
    view = Utils.findRequiredView(source, R.id.activity_register_second_step_ll, "field 'registerSecondStepLl' and method 'onViewClicked'");
    target.registerSecondStepLl = Utils.castView(view, R.id.activity_register_second_step_ll, "field 'registerSecondStepLl'", LinearLayout.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jiguanLl = Utils.findRequiredViewAsType(source, R.id.activity_register_jiguan_ll, "field 'jiguanLl'", LinearLayout.class);
    // The field jiguanTv is bound from the id register_guoji_text, so renaming either one needs
    // the other side checked.
    target.jiguanTv = Utils.findRequiredViewAsType(source, R.id.register_guoji_text, "field 'jiguanTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSecondStepActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer points to the activity
    // even if a later step throws.
    this.target = null;

    target.titleBar = null;
    target.tvAccount = null;
    target.tvCity = null;
    target.tvDetailAddress = null;
    target.vBg = null;
    target.llStudySort = null;
    target.llTeachSort = null;
    target.cbWantLearn = null;
    target.cbCanTeach = null;
    target.llChooseCity = null;
    target.tvStudySort = null;
    target.tvTeachSort = null;
    target.etNickname = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.radioSex = null;
    target.etRealAge = null;
    target.linearLayout6 = null;
    target.registerSecondStepLl = null;
    target.jiguanLl = null;
    target.jiguanTv = null;

    // Removing the listeners drops the anonymous callbacks, and with them the activity reference
    // each one captured.
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
    view2131231528.setOnClickListener(null);
    view2131231528 = null;
    view2131231449.setOnClickListener(null);
    view2131231449 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
