/*
 * Binds the teacher profile screen's views to fields of PersonDataTeacherActivity. Clicks on
 * twelve of those views go to one onViewClicked method: the clickable rows, the avatar image and
 * the confirm text. The constructor finds each view by id under the given root and throws if one
 * is missing or has the wrong type, so the layout must contain every id listed. Each clickable
 * view is also kept here, so unbind can detach its listener after nulling the activity's fields.
 * unbind works only once.
 */
package com.alvebex.yunshisheng.mine.teacher;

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

public class PersonDataTeacherActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeat unbind is detected.
   */
  private PersonDataTeacherActivity target;

  /**
   * One saved view for each clickable binding, twelve in all; each is used only by unbind to clear
   * its listener.
   */
  private View viewLlChooseAvatar;

  private View viewLlChangeNickname;

  private View viewLlChangeName;

  private View viewLlTeacherCertification;

  private View viewLlExperienceYear;

  private View viewLlChooseCity;

  private View viewTvConfirm;

  private View viewLlChooseSex;

  private View viewLlCountry;

  private View viewLlRealNameAuthentication;

  private View viewIvAvatar;

  private View viewLlNatrue;

  @UiThread
  public PersonDataTeacherActivity_ViewBinding(PersonDataTeacherActivity target) {
    // Convenience form for activities: it searches the decor view, so ids anywhere in the window
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonDataTeacherActivity_ViewBinding(final PersonDataTeacherActivity target, View source) {
    // Stored first so that unbind can later reach the activity and clear its fields.
    this.target = target;

    // Temporary slot for each clickable view while it is looked up, cast, saved and given its
    // listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The view is found untyped first, then castView checks that it is a LinearLayout. The message
    // names both the field and the method, so a failure points at this pair.
    view = Utils.findRequiredView(source, R.id.ll_choose_avatar, "field 'llChooseAvatar' and method 'onViewClicked'");
    target.llChooseAvatar = Utils.castView(view, R.id.ll_choose_avatar, "field 'llChooseAvatar'", LinearLayout.class);
    viewLlChooseAvatar = view;
    // Debounced listener that forwards to onViewClicked with the clicked view. All twelve bindings
    // share that method, so it has to branch on which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_nickname, "field 'llChangeNickname' and method 'onViewClicked'");
    target.llChangeNickname = Utils.castView(view, R.id.ll_change_nickname, "field 'llChangeNickname'", LinearLayout.class);
    viewLlChangeNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_name, "field 'llChangeName' and method 'onViewClicked'");
    target.llChangeName = Utils.castView(view, R.id.ll_change_name, "field 'llChangeName'", LinearLayout.class);
    viewLlChangeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teacher_certification, "field 'llTeacherCertification' and method 'onViewClicked'");
    target.llTeacherCertification = Utils.castView(view, R.id.ll_teacher_certification, "field 'llTeacherCertification'", LinearLayout.class);
    viewLlTeacherCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // llTeacherAge, llTeachSort, llAffiliation and llAge are bound without click handlers, so taps
    // on them trigger nothing from this class.
    target.llTeacherAge = Utils.findRequiredViewAsType(source, R.id.ll_teacher_age, "field 'llTeacherAge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_experience_year, "field 'llExperienceYear' and method 'onViewClicked'");
    target.llExperienceYear = Utils.castView(view, R.id.ll_experience_year, "field 'llExperienceYear'", LinearLayout.class);
    viewLlExperienceYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llTeachSort = Utils.findRequiredViewAsType(source, R.id.ll_teach_sort, "field 'llTeachSort'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onViewClicked'");
    target.llChooseCity = Utils.castView(view, R.id.ll_choose_city, "field 'llChooseCity'", LinearLayout.class);
    viewLlChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llAffiliation = Utils.findRequiredViewAsType(source, R.id.ll_affiliation, "field 'llAffiliation'", LinearLayout.class);
    // tvConfirm is a TextView rather than a row, but it joins the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_sex, "field 'llChooseSex' and method 'onViewClicked'");
    target.llChooseSex = Utils.castView(view, R.id.ll_choose_sex, "field 'llChooseSex'", LinearLayout.class);
    viewLlChooseSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_country, "field 'llCountry' and method 'onViewClicked'");
    target.llCountry = Utils.castView(view, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
    viewLlCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name_authentication, "field 'llRealNameAuthentication' and method 'onViewClicked'");
    target.llRealNameAuthentication = Utils.castView(view, R.id.ll_real_name_authentication, "field 'llRealNameAuthentication'", LinearLayout.class);
    viewLlRealNameAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display fields filled in by the activity; each lookup is independent, so their order here
    // has no effect.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTeacherAge = Utils.findRequiredViewAsType(source, R.id.tv_teacher_age, "field 'tvTeacherAge'", TextView.class);
    // The avatar image is clickable on its own as well as through the ll_choose_avatar row, and
    // both lead to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // castView fails unless the view is a CircleImageView.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCountryCity = Utils.findRequiredViewAsType(source, R.id.tv_country_city, "field 'tvCountryCity'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // The id and field are spelled natrue. They must match the layout and the activity exactly, so
    // renaming only one side breaks the binding.
    view = Utils.findRequiredView(source, R.id.ll_natrue, "field 'llNatrue' and method 'onViewClicked'");
    target.llNatrue = Utils.castView(view, R.id.ll_natrue, "field 'llNatrue'", LinearLayout.class);
    viewLlNatrue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // etAddress is the only EditText here; the binding just stores it and reads no text.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvExperienceYear = Utils.findRequiredViewAsType(source, R.id.tv_experience_year, "field 'tvExperienceYear'", TextView.class);
    target.tvTeachSort = Utils.findRequiredViewAsType(source, R.id.tv_teach_sort, "field 'tvTeachSort'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    target.tvAffiliation = Utils.findRequiredViewAsType(source, R.id.tv_affiliation, "field 'tvAffiliation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonDataTeacherActivity target = this.target;
    // Throws on a second call; target is nulled right after so that this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, including the clickable ones, which drops the activity's hold on the
    // view tree.
    target.titleBar = null;
    target.llChooseAvatar = null;
    target.llChangeNickname = null;
    target.llChangeName = null;
    target.llTeacherCertification = null;
    target.llTeacherAge = null;
    target.llExperienceYear = null;
    target.llTeachSort = null;
    target.llChooseCity = null;
    target.llAffiliation = null;
    target.tvConfirm = null;
    target.llChooseSex = null;
    target.llAge = null;
    target.llCountry = null;
    target.llRealNameAuthentication = null;
    target.tvName = null;
    target.tvNickname = null;
    target.tvAge = null;
    target.tvTeacherAge = null;
    target.ivAvatar = null;
    target.tvSex = null;
    target.tvCountry = null;
    target.tvCountryCity = null;
    target.tvCity = null;
    target.llNatrue = null;
    target.etAddress = null;
    target.tvExperienceYear = null;
    target.tvTeachSort = null;
    target.tvCertification = null;
    target.tvAffiliation = null;

    // Listeners are cleared through the saved views because the activity fields are already null.
    // Each anonymous listener captures the activity, so leaving one set would keep the activity
    // reachable from its view.
    viewLlChooseAvatar.setOnClickListener(null);
    viewLlChooseAvatar = null;
    viewLlChangeNickname.setOnClickListener(null);
    viewLlChangeNickname = null;
    viewLlChangeName.setOnClickListener(null);
    viewLlChangeName = null;
    viewLlTeacherCertification.setOnClickListener(null);
    viewLlTeacherCertification = null;
    viewLlExperienceYear.setOnClickListener(null);
    viewLlExperienceYear = null;
    viewLlChooseCity.setOnClickListener(null);
    viewLlChooseCity = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlChooseSex.setOnClickListener(null);
    viewLlChooseSex = null;
    viewLlCountry.setOnClickListener(null);
    viewLlCountry = null;
    viewLlRealNameAuthentication.setOnClickListener(null);
    viewLlRealNameAuthentication = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewLlNatrue.setOnClickListener(null);
    viewLlNatrue = null;
  }
}
