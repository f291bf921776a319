/*
 * Connects a HomeFragmentCountrymen instance to its layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it in the matching field of the fragment.
 * Ten of those views also get a debouncing click listener, and every one of those listeners calls
 * the single target.onViewClicked(v), passing the view that was tapped. The ten clickable views
 * are also kept in fields of this class, so unbind can remove their listeners after it has nulled
 * the fragment's fields. A second unbind throws IllegalStateException.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.DragView;
import com.alvebex.yunshisheng.view.EasyRadioGroup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragmentCountrymen_ViewBinding implements Unbinder {
  private HomeFragmentCountrymen target;

  /**
   * These ten fields hold the views that carry click listeners, in the order they are wired. They
   * let unbind reach the views after the target's own fields are gone. ivMoreTeacherView has no
   * matching field in the fragment.
   */
  private View llChangeAndChangeView;
  private View tvLocationView;
  private View tvSearchView;
  private View llChangeAndChangeTeacherView;
  private View llDayiTeacherView;
  private View tvActorView;
  private View ivOrganLocationView;
  private View ivNearbyCountrymenView;
  private View ivSuggestStudentView;
  private View ivMoreTeacherView;

  @UiThread
  public HomeFragmentCountrymen_ViewBinding(final HomeFragmentCountrymen target, View source) {
    this.target = target;

    // A scratch variable reused for every view that needs both a field and a listener: it keeps
    // the raw View until it has been cast and stored.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class, and puts the quoted field description in the message. Every lookup
    // here is required, so the layout must contain all of these ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.llNearby = Utils.findRequiredViewAsType(source, R.id.ll_nearby, "field 'llNearby'", LinearLayout.class);
    target.llCountrymen = Utils.findRequiredViewAsType(source, R.id.ll_countrymen, "field 'llCountrymen'", LinearLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tvStatusBg = Utils.findRequiredViewAsType(source, R.id.tv_status_bg, "field 'tvStatusBg'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CoordinatorLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
    target.llOrganization = Utils.findRequiredViewAsType(source, R.id.ll_organization, "field 'llOrganization'", LinearLayout.class);
    target.llOrganizationData = Utils.findRequiredViewAsType(source, R.id.ll_organization_data, "field 'llOrganizationData'", LinearLayout.class);
    target.llCountrymenData = Utils.findRequiredViewAsType(source, R.id.ll_countrymen_data, "field 'llCountrymenData'", LinearLayout.class);
    target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", ImageView.class);
    target.llNearbyData = Utils.findRequiredViewAsType(source, R.id.ll_nearby_data, "field 'llNearbyData'", LinearLayout.class);
    target.rvOrganization = Utils.findRequiredViewAsType(source, R.id.rv_organization, "field 'rvOrganization'", RecyclerView.class);
    target.rvCountrymen = Utils.findRequiredViewAsType(source, R.id.rv_countrymen, "field 'rvCountrymen'", RecyclerView.class);
    target.rvNearby = Utils.findRequiredViewAsType(source, R.id.rv_nearby, "field 'rvNearby'", RecyclerView.class);
    target.rvNearby2 = Utils.findRequiredViewAsType(source, R.id.rv_nearby_2, "field 'rvNearby2'", RecyclerView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'dragView'", DragView.class);
    target.ivCircleAnim = Utils.findRequiredViewAsType(source, R.id.iv_circle_anim, "field 'ivCircleAnim'", ImageView.class);
    // Clickable views are found first as a plain View and cast afterwards, because the uncast
    // reference is needed for the listener and for the field kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_change_and_change, "field 'llChangeAndChange' and method 'onViewClicked'");
    target.llChangeAndChange = Utils.castView(view, R.id.ll_change_and_change, "field 'llChangeAndChange'", LinearLayout.class);
    llChangeAndChangeView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners.
    // It clears the flag on a click and sets it again in a runnable posted to the view, so a
    // second tap before that runnable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the one handler in the fragment tell the ten clickable views apart,
        // presumably by their ids.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are stored directly with their typed lookup.
    target.llNearbyPeople = Utils.findRequiredViewAsType(source, R.id.ll_nearby_people, "field 'llNearbyPeople'", LinearLayout.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.ergOrganization = Utils.findRequiredViewAsType(source, R.id.erg_organization, "field 'ergOrganization'", EasyRadioGroup.class);
    target.llNearbyMost = Utils.findRequiredViewAsType(source, R.id.ll_nearby_most, "field 'llNearbyMost'", LinearLayout.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    target.ergCountrymen = Utils.findRequiredViewAsType(source, R.id.erg_countrymen, "field 'ergCountrymen'", EasyRadioGroup.class);
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    // The teacher section repeats the structure of the first section, with its own ids and fields.
    target.tl1Teacher = Utils.findRequiredViewAsType(source, R.id.tl_1_teacher, "field 'tl1Teacher'", ImageView.class);
    target.rvClassifyTeacher = Utils.findRequiredViewAsType(source, R.id.rv_classify_teacher, "field 'rvClassifyTeacher'", RecyclerView.class);
    target.ivCircleAnimTeacher = Utils.findRequiredViewAsType(source, R.id.iv_circle_anim_teacher, "field 'ivCircleAnimTeacher'", ImageView.class);
    // This is wired the same way as ll_change_and_change above, but with its own id, field and
    // stored view.
    view = Utils.findRequiredView(source, R.id.ll_change_and_change_teacher, "field 'llChangeAndChangeTeacher' and method 'onViewClicked'");
    target.llChangeAndChangeTeacher = Utils.castView(view, R.id.ll_change_and_change_teacher, "field 'llChangeAndChangeTeacher'", LinearLayout.class);
    llChangeAndChangeTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvNearbyTeacher = Utils.findRequiredViewAsType(source, R.id.rv_nearby_teacher, "field 'rvNearbyTeacher'", RecyclerView.class);
    target.ivDayiAnimTeacher = Utils.findRequiredViewAsType(source, R.id.iv_dayi_anim_teacher, "field 'ivDayiAnimTeacher'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dayi_teacher, "field 'llDayiTeacher' and method 'onViewClicked'");
    target.llDayiTeacher = Utils.castView(view, R.id.ll_dayi_teacher, "field 'llDayiTeacher'", LinearLayout.class);
    llDayiTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvNearbyTeacherDayi = Utils.findRequiredViewAsType(source, R.id.rv_nearby_teacher_dayi, "field 'rvNearbyTeacherDayi'", RecyclerView.class);
    target.rvNearby2Teacher = Utils.findRequiredViewAsType(source, R.id.rv_nearby_2_teacher, "field 'rvNearby2Teacher'", RecyclerView.class);
    target.llNearbyDataTeacher = Utils.findRequiredViewAsType(source, R.id.ll_nearby_data_teacher, "field 'llNearbyDataTeacher'", LinearLayout.class);
    // tv_actor gets both a TextView field and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_actor, "field 'tvActor' and method 'onViewClicked'");
    target.tvActor = Utils.castView(view, R.id.tv_actor, "field 'tvActor'", TextView.class);
    tvActorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_organ_location, "field 'ivOrganLocation' and method 'onViewClicked'");
    target.ivOrganLocation = Utils.castView(view, R.id.iv_organ_location, "field 'ivOrganLocation'", ImageView.class);
    ivOrganLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nearby_countrymen, "field 'ivNearbyCountrymen' and method 'onViewClicked'");
    target.ivNearbyCountrymen = Utils.castView(view, R.id.iv_nearby_countrymen, "field 'ivNearbyCountrymen'", ImageView.class);
    ivNearbyCountrymenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_suggest_student, "field 'ivSuggestStudent' and method 'onViewClicked'");
    // This view is cast to TextView, and the field must be declared with a compatible type.
    target.ivSuggestStudent = Utils.castView(view, R.id.iv_suggest_student, "field 'ivSuggestStudent'", TextView.class);
    ivSuggestStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored as a plain View, with no cast and no listener.
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    // This view is used only as a click target; no fragment field receives it. The description
    // therefore names only the method.
    view = Utils.findRequiredView(source, R.id.iv_more_teacher, "method 'onViewClicked'");
    ivMoreTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Like the nine listeners above, this one calls the same onViewClicked with the tapped
        // view.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local, so it can still be used after this.target is cleared.
    HomeFragmentCountrymen target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as released before any field is touched.
    this.target = null;

    // Every bound field is set to null, so the fragment keeps no references to views from this
    // layout.
    target.banner = null;
    target.srl = null;
    target.llNearby = null;
    target.llCountrymen = null;
    target.nsv = null;
    target.tvStatusBg = null;
    target.cl = null;
    target.rl = null;
    target.llOrganization = null;
    target.llOrganizationData = null;
    target.llCountrymenData = null;
    target.tl1 = null;
    target.llNearbyData = null;
    target.rvOrganization = null;
    target.rvCountrymen = null;
    target.rvNearby = null;
    target.rvNearby2 = null;
    target.dragView = null;
    target.ivCircleAnim = null;
    target.llChangeAndChange = null;
    target.tvLocation = null;
    target.tvSearch = null;
    target.llNearbyPeople = null;
    target.llScore = null;
    target.llPrice = null;
    target.ergOrganization = null;
    target.llNearbyMost = null;
    target.llSex = null;
    target.llAge = null;
    target.ergCountrymen = null;
    target.rvClassify = null;
    target.tl1Teacher = null;
    target.rvClassifyTeacher = null;
    target.ivCircleAnimTeacher = null;
    target.llChangeAndChangeTeacher = null;
    target.rvNearbyTeacher = null;
    target.ivDayiAnimTeacher = null;
    target.llDayiTeacher = null;
    target.rvNearbyTeacherDayi = null;
    target.rvNearby2Teacher = null;
    target.llNearbyDataTeacher = null;
    target.tvActor = null;
    target.ivOrganLocation = null;
    target.ivNearbyCountrymen = null;
    target.ivSuggestStudent = null;
    // v2 is the last field; after it, only the listeners on the stored views still need clearing.
    target.v2 = null;

    // Each anonymous listener holds the fragment, so it is removed from the view itself, and the
    // stored view reference is then dropped.
    llChangeAndChangeView.setOnClickListener(null);
    llChangeAndChangeView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llChangeAndChangeTeacherView.setOnClickListener(null);
    llChangeAndChangeTeacherView = null;
    llDayiTeacherView.setOnClickListener(null);
    llDayiTeacherView = null;
    tvActorView.setOnClickListener(null);
    tvActorView = null;
    ivOrganLocationView.setOnClickListener(null);
    ivOrganLocationView = null;
    ivNearbyCountrymenView.setOnClickListener(null);
    ivNearbyCountrymenView = null;
    ivSuggestStudentView.setOnClickListener(null);
    ivSuggestStudentView = null;
    // ivMoreTeacherView is handled the same way, even though the fragment has no field for it.
    ivMoreTeacherView.setOnClickListener(null);
    ivMoreTeacherView = null;
  }
}
