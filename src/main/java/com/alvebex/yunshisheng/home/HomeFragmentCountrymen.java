/*
 * Drives the home screen, which has three modes picked by the integer type: a default home mode (0
 * or 3) whose content depends on whether the stored role is "2", a nearby-people list (1) and a
 * nearby-organization list (2). onViewCreated builds every list adapter first, then the banner,
 * the location client and the filter dialogs, and finally calls switchOnOroFF to load the current
 * mode. The nearby-people and organization lists and recommended students are fetched only once
 * onLocationChanged has stored a coordinate pair in log and lat. Filter dialogs write the type and
 * parameter fields that those two list requests read. The role-switch dialog calls switchRoles,
 * which calls the server and then switchRole, which flips the role locally and reloads everything.
 */
package com.alvebex.yunshisheng.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.model.GlideApp;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.AgeDialog;
import com.alvebex.yunshisheng.dialog.DeleteDialog;
import com.alvebex.yunshisheng.dialog.NearbyPeopleDialog;
import com.alvebex.yunshisheng.dialog.PriceDialog;
import com.alvebex.yunshisheng.dialog.ScoreDialog;
import com.alvebex.yunshisheng.dialog.SexDialog;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.find.FindFragment;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.mine.MineFragment;
import com.alvebex.yunshisheng.model.ArticleModel;
import com.alvebex.yunshisheng.model.BannerModel;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.model.GoodsBean;
import com.alvebex.yunshisheng.model.GrabListModel;
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.model.OnlineQusModel;
import com.alvebex.yunshisheng.model.OptimizationTeacherModel;
import com.alvebex.yunshisheng.model.OrganizationModel;
import com.alvebex.yunshisheng.model.RoleInfo;
import com.alvebex.yunshisheng.model.UserListModel;
import com.alvebex.yunshisheng.util.DisplayUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.alvebex.yunshisheng.view.DragView;
import com.alvebex.yunshisheng.view.EasyRadioGroup;
import com.alvebex.yunshisheng.view.FlowLayout;
import com.alvebex.yunshisheng.view.StarBar;
import com.alvebex.yunshisheng.view.sortlistview.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择乡亲
 */
public class HomeFragmentCountrymen extends BaseFragment implements AMapLocationListener, View.OnClickListener {

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.rl)
    LinearLayout rl;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.tv_actor)
    TextView tvActor;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.cl)
    CoordinatorLayout cl;
    @BindView(R.id.ll_nearby)
    LinearLayout llNearby;
    @BindView(R.id.ll_countrymen)
    LinearLayout llCountrymen;
    @BindView(R.id.ll_organization)
    LinearLayout llOrganization;
    @BindView(R.id.iv_nearby_countrymen)
    ImageView ivNearbyCountrymen;
    @BindView(R.id.ll_countrymen_data)
    LinearLayout llCountrymenData;//显示乡亲
    @BindView(R.id.ll_organization_data)
    LinearLayout llOrganizationData;//显示机构
    @BindView(R.id.ll_nearby_data)
    LinearLayout llNearbyData;//显示老师
    @BindView(R.id.ll_nearby_data_teacher)
    LinearLayout llNearbyDataTeacher;//老师角色显示
    @BindView(R.id.ll_nearby_people)
    LinearLayout llNearbyPeople;
    @BindView(R.id.iv_suggest_student)
    TextView ivSuggestStudent;
    @BindView(R.id.ll_dayi_teacher)
    LinearLayout llDayiTeacher;
    @BindView(R.id.rv_nearby)
    RecyclerView rvNearby;
    @BindView(R.id.rv_nearby_2)
    RecyclerView rvNearby2;
    @BindView(R.id.rv_nearby_teacher)
    RecyclerView rvNearbyTeacher;
    @BindView(R.id.rv_nearby_2_teacher)
    RecyclerView rvNearby2Teacher;
    @BindView(R.id.rv_nearby_teacher_dayi)
    RecyclerView rvNearbyTeacherDayi;//在线答疑
    @BindView(R.id.rv_countrymen)
    RecyclerView rvCountrymen; //显示乡亲的RecyclerView
    @BindView(R.id.rv_organization)
    RecyclerView rvOrganization; //机构的RecyclerView
    @BindView(R.id.iv_circle_anim_teacher)
    ImageView ivCircleAnimTeacher;
    @BindView(R.id.tl_1_teacher)
    ImageView tl1Teacher;
    @BindView(R.id.ll_change_and_change_teacher)
    LinearLayout llChangeAndChangeTeacher;
    @BindView(R.id.ll_nearby_most)
    LinearLayout llNearbyMost;
    @BindView(R.id.ll_age)
    LinearLayout llAge;//乡亲年龄筛选
    @BindView(R.id.ll_sex)
    LinearLayout llSex;//乡亲性别筛选
    @BindView(R.id.ll_score)
    LinearLayout llScore;//机构评分筛选
    @BindView(R.id.ll_price)
    LinearLayout llPrice;//机构价格筛选
    @BindView(R.id.iv_circle_anim)
    ImageView ivCircleAnim;
    @BindView(R.id.ll_change_and_change)
    LinearLayout llChangeAndChange;
    @BindView(R.id.tl_1)
    ImageView tl1;
    @BindView(R.id.iv_organ_location)
    ImageView ivOrganLocation;
    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;
    @BindView(R.id.rv_classify_teacher)
    RecyclerView rvClassifyTeacher;
    /**
     * Shows the preferred-teacher strip. getPtTeacher gives it a new adapter on each response, and
     * switchOnOroFF shows it only in home mode for non-teacher roles.
     */
    @BindView(R.id.drag_view)
    DragView dragView;
    /**
     * Filter tab bar for nearby people. Its selected position sets nearCountrymenType and opens
     * the matching dialog, as wired in onViewCreated.
     */
    @BindView(R.id.erg_countrymen)
    EasyRadioGroup ergCountrymen;
    /**
     * Filter tab bar for organizations. It feeds organType and the organParameter pair the same
     * way ergCountrymen feeds the people filters.
     */
    @BindView(R.id.erg_organization)
    EasyRadioGroup ergOrganization;
    /**
     * Pull-to-refresh container. Its listener reloads the current mode and the banner, and
     * restarts location so both nearby lists reload once a new fix arrives.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.iv_dayi_anim_teacher)
    ImageView ivDayiAnimTeacher;
    @BindView(R.id.tv_status_bg)
    TextView tvStatusBg;


    /**
     * Banner image file names. banner() replaces this list with Arrays.asList over the split
     * server string, so the list then has a fixed size and must not be added to.
     */
    private List<String> adString = new ArrayList<>();//存储轮播图的字符串数组
    /**
     * Static handle to the live instance for other screens. It is set in onViewCreated and cleared
     * in onDestroyView only while it still points at this instance, so a newer instance's handle
     * is never wiped by an older one.
     */
    public static HomeFragmentCountrymen homeFragment;
    private String TAG = "首页";//日志
    private static final String SUSTAG = "suspend_window";
    private int fadingHeight = 20;//渐变高度
    private static final int START_ALPHA = 0;//透明度
    private static final int END_ALPHA = 255;//透明度
    public ArrayList tabEntities;
    ArrayList<Fragment> fragments;

    /**
     * parameter_1 and parameter_2 mean different things per nearCountrymenType. For "1" they are
     * the two halves of the nearby dialog's "a,b" value, for "2" parameter_1 is "1" or "0" from
     * the sex dialog, and for "3" they are the age dialog's min and max. Type "0" with both empty
     * is the unfiltered default.
     */
    private String parameter_1 = "";//乡亲参数1
    private String parameter_2 = "";//乡亲参数2
    private String nearCountrymenType = "0";//乡亲筛选类型
    /**
     * Organization filter pair, interpreted per organType. For "1" it holds the nearby dialog's
     * "a,b" halves, and for "2" (score) and "3" (price) parameter_1 is "0" or "1" depending on
     * which dialog button was pressed. parameter_2 is then empty.
     */
    private String organParameter_1 = "";//机构参数1
    private String organParameter_2 = "";//机构参数2
    private String organType = "0";//机构筛选类型

    private BaseQuickAdapter<GoodsBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Category adapter. initGoods sets this one instance on both rvClassify and rvClassifyTeacher,
     * so one setNewData in classify() updates both rows.
     */
    private BaseQuickAdapter<HomeClassifyModel, BaseViewHolder> homeClassifyAdapter;
    /**
     * Set on both rvNearby and rvNearbyTeacher, so initArticle feeds the student-side and
     * teacher-side article lists through this single adapter.
     */
    BaseQuickAdapter<ArticleModel, BaseViewHolder> articleAdapter;//文章适配器编辑成引用类型，以便其他地方引用
    private BaseQuickAdapter<OnlineQusModel, BaseViewHolder> onlineQuskAdapter;//在线答疑适配器
    /**
     * Replaced with a new adapter on every getPtTeacher response, so nothing should keep a
     * reference to an older instance.
     */
    private BaseQuickAdapter<OptimizationTeacherModel, BaseViewHolder> ptTeacherAdapter;//优选名师适配器
    private BaseQuickAdapter<OrganizationModel, BaseViewHolder> organizationAdapter;//机构适配器
    /**
     * Recommended-student list shown to role "2". tuijianStudent refills it, and a follow toggle
     * on one of its rows triggers that refill again.
     */
    BaseQuickAdapter<GrabListModel, BaseViewHolder> grabListAdapter;//推荐学生适配器编辑成引用类型，以便其他地方引用
    BaseQuickAdapter<OptimizationTeacherModel, BaseViewHolder> teacherAdapter;//推荐老师适配器编辑成引用类型，以便其他地方引用
    /**
     * Nearby-people list. initNearCountrymen fills it; a follow toggle here flips only the button
     * and does not refetch.
     */
    BaseQuickAdapter<UserListModel, BaseViewHolder> userListAdapter;//能够显示乡亲的适配器编辑成引用类型，以便其他地方引用
    /**
     * Screen mode read by switchOnOroFF: 0 or 3 is the default home content, 1 is nearby people, 2
     * is organizations. It starts from the hosting activity's "type" extra and changes on tab
     * clicks or a role switch.
     */
    private int type;
    Unbinder unbinder;
    /**
     * This is the binder onCreateView assigns and onDestroyView releases; the field above it is
     * not assigned in the code here.
     */
    Unbinder unbinder1;


    /**
     * Role-switch prompt text. It is chosen in initDialog from the role stored at that moment,
     * which is why initDialog runs again before each role-switch prompt is shown.
     */
    String DialogTitle;
    /**
     * Role-switch confirmation. Cancel only dismisses it; confirm runs switchRoles.
     */
    DeleteDialog deleteDialog;//切换角色的dialog
    NearbyPeopleDialog nearbyPeopleDialog;
    AgeDialog ageDialog;
    SexDialog sexDialog;
    /**
     * Second instance of the nearby dialog type, reused for the organization distance filter and
     * writing to the organParameter pair instead.
     */
    NearbyPeopleDialog nearbyOrganDialog;
    ScoreDialog scoreDialog;
    PriceDialog priceDialog;

    /**
     * Location client created in initMap with this fragment as listener. onDestroyView stops and
     * destroys it, then nulls it so the refresh handler's null check skips it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Longitude and latitude as decimal strings from the latest successful fix. They stay null
     * until then, and both nearby requests return early while either is null or empty.
     */
    String log;//经纬度
    String lat;

    /**
     * The order of steps here matters. initGoods creates every adapter that later network
     * callbacks call setNewData on, so it must run before banner, initMap or switchOnOroFF start
     * any request. The dialogs must exist before the tab listeners can show them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        homeFragment = this;
        // An empty TOKEN means a guest session, so the role label shows the guest text instead of
        // the nickname. onResume repeats this check each time the screen returns.
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            tvActor.setText("  游客");//角色
        } else {
            tvActor.setText("  " + WanLHApp.get().getNickname());//角色
        }
        initGoods();
        banner();//设置轮播图
        // Starts location updates. Their first successful callback stores coordinates and triggers
        // the nearby-people, organization and recommended-student loads.
        initMap();//传申请地理位置的参数和获取地址的代码

        //初始化dialog
        initDialog();//切换角色的dialog

        tabEntities = new ArrayList<>();
        fragments = new ArrayList<>();

        //获取乡亲
        ergCountrymen.addOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                switch (position) {
                    case 0:
                        nearCountrymenType = "1";
                        nearbyPeopleDialog.show();
                        break;
                    case 1:
                        break;
                    case 2:
                        nearCountrymenType = "2";
                        sexDialog.show();
                        break;
                    case 3:

                        break;
                    case 4:
                        nearCountrymenType = "3";
                        ageDialog.show();
                        break;
                }
            }
        });
        //获取机构的radioGroup
        ergOrganization.addOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                switch (position) {
                    case 0:
                        organType = "1";
                        nearbyOrganDialog.show();
                        break;
                    case 1:

                        break;
                    case 2:
                        organType = "2";
                        scoreDialog.show();
                        break;
                    case 3:

                        break;
                    case 4:
                        organType = "3";
                        priceDialog.show();
                        break;
                }
            }
        });

        // A staggered grid with one span in horizontal orientation lays the categories out as a
        // single horizontally scrolling row. Item width is fixed in the adapter at one fifth of
        // the screen.
        rvClassify.setNestedScrollingEnabled(false);
        rvClassify.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));


        rvClassifyTeacher.setNestedScrollingEnabled(false);
        rvClassifyTeacher.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));


        /**
         * 设置RecyclerView
         * 为它设置布局管理器和分割线
         */
        RecyclerView.ItemDecoration divider1 = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider);
        ((DividerItemDecoration) divider1).setDrawable(drawable);
        // Nested scrolling is turned off on each list so that it scrolls with the enclosing
        // NestedScrollView instead of competing with it for vertical scrolls.
        rvNearby.setNestedScrollingEnabled(false);
        rvNearby.addItemDecoration(divider1);
        rvNearby.setLayoutManager(new LinearLayoutManager(getContext()));

        rvNearby2.setNestedScrollingEnabled(false);
        rvNearby2.addItemDecoration(divider1);
        rvNearby2.setLayoutManager(new LinearLayoutManager(getContext()));

        rvNearbyTeacher.setNestedScrollingEnabled(false);
        rvNearbyTeacher.addItemDecoration(divider1);
        rvNearbyTeacher.setLayoutManager(new LinearLayoutManager(getContext()));

        rvNearby2Teacher.setNestedScrollingEnabled(false);
        rvNearby2Teacher.addItemDecoration(divider1);
        rvNearby2Teacher.setLayoutManager(new LinearLayoutManager(getContext()));

        rvNearbyTeacherDayi.setNestedScrollingEnabled(false);
        rvNearbyTeacherDayi.addItemDecoration(divider1);
        rvNearbyTeacherDayi.setLayoutManager(new LinearLayoutManager(getContext()));

        //给乡亲显示的listView设置分割线和布局管理器
        rvCountrymen.setNestedScrollingEnabled(false);
        rvCountrymen.addItemDecoration(divider1);
        rvCountrymen.setLayoutManager(new LinearLayoutManager(getContext()));

        //给机构显示的listView设置分割线和布局管理器
        rvOrganization.setNestedScrollingEnabled(false);
        rvOrganization.addItemDecoration(divider1);
        rvOrganization.setLayoutManager(new LinearLayoutManager(getContext()));

        //实现下拉刷新功能
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only the current mode is reloaded here, along with the banner. Nearby people and
                // organizations refresh through the location restart below, because their requests
                // need new coordinates.
                switchOnOroFF();//刷新首页
                banner();//刷新轮播图
                // Stopping before starting forces a fresh fix. Its onLocationChanged callback then
                // reloads the people and organization lists, and recommended students for role
                // "2".
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();      //    停止定位
                    mLocationClient.startLocation(); //开始定位
                }
                // finishRefresh(2000) ends the pull indicator after a 2000 ms delay, however long
                // the requests it started take.
                srl.finishRefresh(2000);
            }
        });

        // Missing or absent extras give 0, the default home mode.
        type = getActivity().getIntent().getIntExtra("type", 0);
        switchOnOroFF();//刷新首页
    }


    /**
     * 切换老师和学生
     */
    public void switchRole() {
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            launch(LoginActivity.class);
            ToastUtils.showToast("游客请先注册角色！");
        } else {
            if (TextUtils.equals(WanLHApp.get().getRole(), "1")) {
                WanLHApp.get().setRole("2");
                tvActor.setText("  " + WanLHApp.get().getNickname());//角色
                ToastUtils.showToast("已经切换为老师！");
            } else {
                WanLHApp.get().setRole("1");
                tvActor.setText("  " + WanLHApp.get().getNickname());//角色
                ToastUtils.showToast("已经切换为学生！");
            }
            // Broadcasts "action.refresh.data" so any registered receiver can reload for the new
            // role; the receivers are not in this class.
            getContext().sendBroadcast(new Intent("action.refresh.data"));

        }
        // The profile and find screens expose static handles that are null while those fragments
        // don't exist, hence the checks before each refresh call.
        if (MineFragment.fragment != null) {
            MineFragment.fragment.getPersonalInfo();
        }
        if (FindFragment.findFragment != null) {
            FindFragment.findFragment.myArticleTitle();
        }
        // Forces the default home mode, so the role-specific articles, teachers or students load
        // for the new role in switchOnOroFF.
        type = 0;
        switchOnOroFF();//刷新首页
    }

    /**
     * Loads four preferred teachers from the shared page counter. A full page of 4 moves page
     * forward; fewer than 4, or null data, resets it to 0, so the next call starts over from the
     * first page. Example: page 0 returns 4 items → page 1; page 1 returns 2 items → page back to
     * 0.
     */
    public void getPtTeacher() {
        Map<String, String> map = new HashMap<>();
        map.put("count", "4");
        map.put("page", String.valueOf(page));
        getHttpService().teacher_pt(map).compose(this.apply()).subscribe(new BaseSubscriber<BasicModel<List<OptimizationTeacherModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<OptimizationTeacherModel>> model) {
                if (model.getData() != null) {
                    if (model.getData().size() < 4) {
                        page = 0;
                    } else {
                        page++;
                    }
                } else {
                    page = 0;
                }
                // The strip is reinitialised and given a fresh adapter on each response, so the
                // old adapter and its rows are dropped rather than updated.
                dragView.init();
                dragView.setAdapter(ptTeacherAdapter = new BaseQuickAdapter<OptimizationTeacherModel, BaseViewHolder>(R.layout.list_item_drag_view) {
                    @Override
                    protected void convert(BaseViewHolder holder, OptimizationTeacherModel item) {
                        holder.setText(R.id.textView8, item.getNickname());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Chat needs a session; guests are sent to login instead of
                                // opening the conversation.
                                if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
                                    launch(LoginActivity.class);
                                } else {
                                    toChat(item.getPhone());
                                }
                            }
                        });
                    }
                });
                ptTeacherAdapter.setNewData(model.getData());
            }
        });
    }

    /**
     * Creates all the filter dialogs and the role-switch dialog anew. The role-switch title is
     * taken from the current role, so the tv_actor click handler calls this again before showing
     * the prompt, keeping the title in step after a switch.
     */
    public void initDialog() {
        if (TextUtils.equals(WanLHApp.get().getRole(), "1")) {
            DialogTitle = "切换到老师身份吗？";
        } else {
            DialogTitle = "切换到学生身份吗？";
        }
        deleteDialog = new DeleteDialog(getContext(), DialogTitle, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchRoles();
            }
        });

        nearbyPeopleDialog = new NearbyPeopleDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = nearbyPeopleDialog.getData();
                // The dialog returns either "a,b" or a value without a comma. split with limit -1
                // keeps trailing empty parts, so "5," yields ["5", ""] and da[1] is always
                // present; any third part is ignored. A value without a comma clears both
                // parameters.
                if (data.contains(",")) {
                    String[] da = data.split(",", -1);
                    parameter_1 = da[0];
                    parameter_2 = da[1];
                } else {
                    parameter_1 = "";
                    parameter_2 = "";
                }
                // The dialog is dismissed only after the request has been started, using the
                // parameters just written.
                initNearCountrymen();
                nearbyPeopleDialog.dismiss();
            }
        });

        // Same parsing as the people dialog, but writes the organParameter pair and reloads
        // organizations.
        nearbyOrganDialog = new NearbyPeopleDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = nearbyOrganDialog.getData();
                if (data.contains(",")) {
                    String[] da = data.split(",", -1);
                    organParameter_1 = da[0];
                    organParameter_2 = da[1];
                } else {
                    organParameter_1 = "";
                    organParameter_2 = "";
                }
                initOrganization();
                nearbyOrganDialog.dismiss();
            }
        });

        // First button sends parameter_1 "0", second sends "1"; parameter_2 is cleared in both so
        // no leftover distance value travels with the score filter.
        scoreDialog = new ScoreDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                organParameter_1 = "0";
                organParameter_2 = "";
                initOrganization();
                scoreDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                organParameter_1 = "1";
                organParameter_2 = "";
                initOrganization();
                scoreDialog.dismiss();
            }
        });

        // Same two-button pattern as the score dialog, used with organType "3": "0" for the first
        // button, "1" for the second.
        priceDialog = new PriceDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                organParameter_1 = "0";
                organParameter_2 = "";
                initOrganization();
                priceDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                organParameter_1 = "1";
                organParameter_2 = "";
                initOrganization();
                priceDialog.dismiss();
            }
        });


        // First button sends parameter_1 "1", second "0". The people adapter shows sex "1" with
        // the man icon.
        sexDialog = new SexDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameter_1 = "1";
                parameter_2 = "";
                initNearCountrymen();
                sexDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameter_1 = "0";
                parameter_2 = "";
                initNearCountrymen();
                sexDialog.dismiss();
            }
        });

        // Min and max ages go straight into parameter_1 and parameter_2 as the dialog returns
        // them.
        ageDialog = new AgeDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameter_1 = ageDialog.getMin();
                parameter_2 = ageDialog.getMax();
                initNearCountrymen();
                ageDialog.dismiss();
            }
        });
    }

    /**
     * EventBus handler, delivered on the main thread. The string "refresh" reloads both nearby
     * lists; those requests still return early until coordinates exist. Any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        if (message.equals("refresh")) {
            initNearCountrymen();
            initOrganization();

        }
    }


    /**
     * 切换角色
     */
    public void switchRoles() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("type", toRequestBody(WanLHApp.get().getRole()));
        getHttpService().switch_role(map).compose(this.<BasicModel<RoleInfo>>apply()).subscribe(new BaseSubscriber<BasicModel<RoleInfo>>() {
            @Override
            protected void onDoNext(BasicModel<RoleInfo> model) {
                WanLHApp.get().setTOKEN(model.getData().getTOKEN());
                setText(R.id.tv_actor, model.getData().getNickname());//角色
                Log.d("switchRoles", model.getMessage());
                switchRole();
            }
        });

        // The dialog closes as soon as the request is subscribed, without waiting for its outcome.
        deleteDialog.dismiss();
    }


    /**
     * setNeedAddress(true) asks for address data, which onLocationChanged reads for the city and
     * POI name; the SignIn purpose is one of the SDK's location scenarios. The null check always
     * passes here because the client was just created.
     */
    public void initMap() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
         //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        /**
         * 设置定位场景（签到）
         */
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            //开始定位
            mLocationClient.startLocation();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation mapLocation) {
        if (mapLocation == null) {
            return;
        }
        if (!TextUtils.isEmpty(mapLocation.getPoiName())) {
            tvLocation.setText(mapLocation.getCity());
        }
        if (mapLocation.getErrorCode() != 0) {
            return;
        }
        // Concatenating a double with "" gives its decimal string, such as "30.25". Those strings
        // go into the request bodies and, through the app object, into shared state for other
        // screens.
        log = mapLocation.getLongitude() + "";
        lat = mapLocation.getLatitude() + "";
        WanLHApp.get().setLat("" + mapLocation.getLatitude());
        WanLHApp.get().setLon("" + mapLocation.getLongitude());
        // The three mode rows get their click handling only here, so before the first successful
        // fix tapping them does nothing. onClick below handles them.
        llNearby.setOnClickListener(this);//点击附近
        llCountrymen.setOnClickListener(this);
        llOrganization.setOnClickListener(this);

        initNearCountrymen();//初始化乡亲和机构
        initOrganization();

        //如果当前角色是老师时，才看得到推荐学生
        if (WanLHApp.get().getRole().equals("2")) {
            tuijianStudent();
        }
    }

    /**
     * The server sends all banner file names as one string joined by ";". A string "a.jpg;b.jpg"
     * becomes two banner items, each resolved to a full URL by GlideImageLoader.
     */
    private void banner() {
        //获取轮播图的图片
        getHttpService()
                .banner()
                .compose(this.<BasicModel<BannerModel>>apply())
                .subscribe(new BaseSubscriber<BasicModel<BannerModel>>() {
                    @Override
                    protected void onDoNext(BasicModel<BannerModel> model) {
                        adString = Arrays.asList(model.getData().getGoods_imgss().split(";"));
                        bindBanner();//设置轮播图
                    }
                });
    }

    /**
     * Article page index. Each "change batch" tap adds 1, and an empty or null response resets it
     * to 0 while leaving the list showing its previous items.
     */
    int articlePage = 0;

    /**
     * Guests request articles with an empty token and phone; logged-in users send both. The
     * remaining arguments are the role, articlePage and the literal "3". Both callbacks stop the
     * two batch spinners that startAnim began.
     */
    private void initArticle() {
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN()))
            getHttpService()
                    .article("", "", WanLHApp.get().getRole(), articlePage + "", "3")
                    .compose(this.<BasicModel<List<ArticleModel>>>apply())
                    .subscribe(new BaseSubscriber<BasicModel<List<ArticleModel>>>() {
                        @Override
                        protected void onDoNext(BasicModel<List<ArticleModel>> model) {
                            // Only a non-empty page replaces the shared article adapter's data, so
                            // an empty page never blanks the list.
                            if (model.getData() != null && model.getData().size() > 0) {
                                articleModelList = model.getData();
                                articleAdapter.setNewData(articleModelList);
                            } else {
                                articlePage = 0;
                            }
                            ivCircleAnim.clearAnimation();
                            ivCircleAnimTeacher.clearAnimation();
                        }
                    });
        else getHttpService()
                .article(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), articlePage + "", "3")
                .compose(this.<BasicModel<List<ArticleModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ArticleModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ArticleModel>> model) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            articleModelList = model.getData();
                            articleAdapter.setNewData(articleModelList);
                        } else {
                            articlePage = 0;
                        }
                        ivCircleAnim.clearAnimation();
                        ivCircleAnimTeacher.clearAnimation();
                    }
                });
    }

    /**
     * Last non-empty article page, also handed to the shared adapter.
     */
    List<ArticleModel> articleModelList;

    /**
     * 通过type来判断
     * 切换附近的人，乡亲，和机构的显示
     */
    private void switchOnOroFF() {
        switch (type) {
            case 0:
            case 3:
                llNearby.setVisibility(View.GONE);//隐藏附近
                llOrganization.setVisibility(View.VISIBLE);//显示机构
                llCountrymen.setVisibility(View.VISIBLE);//显示乡亲
                llOrganizationData.setVisibility(View.GONE);//隐藏机构显示
                llCountrymenData.setVisibility(View.GONE);//隐藏乡亲显示
                // Everything except role "2", including an empty guest role, gets the student-side
                // view: articles, recommended teachers, the preferred-teacher strip and
                // categories.
                if (!TextUtils.equals(WanLHApp.get().getRole(), "2")) {
                    llNearbyData.setVisibility(View.VISIBLE);//显示老师
                    llNearbyDataTeacher.setVisibility(View.GONE);//隐藏老师角色显示
                    initArticle();
                    initTeacher();
                    getPtTeacher();
                    classify();
                    dragView.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(WanLHApp.get().getRole(), "2")) {
                    llNearbyData.setVisibility(View.GONE);//隐藏老师显示
                    llNearbyDataTeacher.setVisibility(View.VISIBLE);//显示学生
                    initArticle();
                    dayi();
                    tuijianStudent();
                    classify();
                    dragView.setVisibility(View.GONE);
                }
                break;
            case 1:
                llCountrymen.setVisibility(View.GONE);//隐藏乡亲
                llNearby.setVisibility(View.VISIBLE);//显示附近
                llOrganization.setVisibility(View.VISIBLE);//显示机构
                llNearbyDataTeacher.setVisibility(View.GONE);//隐藏老师学生显示
                llNearbyData.setVisibility(View.GONE);//隐藏老师显示
                llOrganizationData.setVisibility(View.GONE);//隐藏机构显示
                llCountrymenData.setVisibility(View.VISIBLE);//显示乡亲
                // Mode 1 reloads only the people list; it still waits for coordinates inside
                // initNearCountrymen.
                initNearCountrymen();
                dragView.setVisibility(View.GONE);
                break;
            case 2:
                llOrganization.setVisibility(View.GONE);//隐藏机构
                llNearby.setVisibility(View.VISIBLE);//显示附近
                llCountrymen.setVisibility(View.VISIBLE);//显示乡亲
                llOrganizationData.setVisibility(View.VISIBLE);//机构显示
                llNearbyData.setVisibility(View.GONE);
                llNearbyDataTeacher.setVisibility(View.GONE);//隐藏老师学生显示
                llCountrymenData.setVisibility(View.GONE);//隐藏乡亲
                initOrganization();
                dragView.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * Comma-joined ids of the last batch of online questions, sent back on the next request so the
     * server can return a different batch.
     */
    String ids = "";

    /**
     * Guests get no online questions. An empty batch only stops the spinner, keeping the current
     * list and ids. Otherwise the list is replaced and ids rebuilt: ids 7 and 9 first make ",7,9",
     * and substring(1) drops the leading comma to give "7,9". The data list must be non-null,
     * since its size is read directly.
     */
    private void dayi() {
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN()))
            return;
        Map<String, String> map = new HashMap<>();
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        if (!TextUtils.isEmpty(ids)) {
            map.put("ids", ids.toString());//上一批的id
        }
        getHttpService().onlineQus(map).compose(this.<BasicModel<List<OnlineQusModel>>>apply()).subscribe(new BaseSubscriber<BasicModel<List<OnlineQusModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<OnlineQusModel>> model) {
                if (model.getData().size() == 0) {
                    ivDayiAnimTeacher.clearAnimation();
                    return;
                }
                onlineQuskAdapter.setNewData(model.getData());
                ids = "";
                for (int i = 0; i < model.getData().size(); i++) {
                    ids += "," + model.getData().get(i).getId();
                }

                ids = ids.substring(1);
                ivDayiAnimTeacher.clearAnimation();
            }
        });
    }

    /**
     * Page sent with the recommended-teacher request; data is applied only while it is 0.
     */
    int teacherPage = 0;

    /**
     * Requests recommended teachers with teacherPage, "20" and "1". A null or empty response
     * leaves the list unchanged.
     */
    public void initTeacher() {
        getHttpService()
                .teacher_good_more(teacherPage + "", "20", "1")
                .compose(this.<BasicModel<List<OptimizationTeacherModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<OptimizationTeacherModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<OptimizationTeacherModel>> model) {
                        if (model.getData() != null && model.getData().size() > 0 && teacherPage == 0) {
                            teacherAdapter.setNewData(model.getData());
                        }
                    }
                });
    }

    //附近的乡亲
    public void initNearCountrymen() {
        if (log == null || lat == null || log.equals("") || lat.equals("")) return;//当经纬度没有获取到时，不开始请求
        Map<String, RequestBody> map = new HashMap<>();
        if (!TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
            map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
            map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        }
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("count", toRequestBody("20"));
        map.put("page", toRequestBody("0"));
        map.put("log", toRequestBody(log));
        map.put("lat", toRequestBody(lat));
        map.put("type", toRequestBody(nearCountrymenType));
        map.put("parameter_1", toRequestBody(parameter_1));
        map.put("parameter_2", toRequestBody(parameter_2));
        getHttpService().userList(map).compose(this.<BasicModel<List<UserListModel>>>apply()).subscribe(new BaseSubscriber<BasicModel<List<UserListModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<UserListModel>> model) {
                userListAdapter.setNewData(model.getData());
            }
        });
    }

    /**
     * 附近的机构
     */
    public void initOrganization() {
        if (log == null || lat == null || log.equals("") || lat.equals("")) return;
        Map<String, RequestBody> map = new HashMap<>();
        if (isLogin()) {
            map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
            map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
            map.put("role", toRequestBody(WanLHApp.get().getRole()));
        }
        map.put("count", toRequestBody("20"));
        map.put("page", toRequestBody("0"));
        map.put("log", toRequestBody(log));
        map.put("lat", toRequestBody(lat));
        map.put("type", toRequestBody(organType));
        map.put("parameter_1", toRequestBody(organParameter_1));
        map.put("parameter_2", toRequestBody(organParameter_2));
        getHttpService().organ(map).compose(this.<BasicModel<List<OrganizationModel>>>apply()).subscribe(new BaseSubscriber<BasicModel<List<OrganizationModel>>>() {
            @Override
            public void onNext(BasicModel<List<OrganizationModel>> listBasicModel) {
                super.onNext(listBasicModel);
            }

            @Override
            protected void onDoNext(BasicModel<List<OrganizationModel>> model) {
                // Both branches hand the response to the adapter, so an empty or null result
                // clears the organization list.
                if (model.getData() != null && model.getData().size() > 0) {
                    organizationAdapter.setNewData(model.getData());
                } else {
                    organizationAdapter.setNewData(model.getData());

                }
            }
        });
    }

    /**
     * Page counter for getPtTeacher, which advances it after a full page and resets it to 0 after
     * a short one.
     */
    int page = 0;

    /**
     * Likes an article. The button is marked selected only after the server accepts, so its
     * selected state always reflects the last successful call and decides whether the next tap
     * likes or unlikes. Errors leave it unchanged and show nothing.
     */
    private void dzArticle(String id, View view) {
        isToLogin();
        getHttpService()
                .dzArticle(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), id)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        view.setSelected(true);
                    }

                    @Override
                    protected void onResultError(String errorCode, String message) {
                        // 点赞失败时不提示
                    }
                });
    }

    /**
     * Reverse of dzArticle: clears the button's selected state only after the server accepts, and
     * shows nothing on error.
     */
    private void Cancle_dzArticle(String id, View view) {
        isToLogin();
        getHttpService()
                .Cancle_dzArticle(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), id)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        view.setSelected(false);
                    }

                    @Override
                    protected void onResultError(String errorCode, String message) {
                        // 取消点赞失败时不提示
                    }
                });
    }

    /**
     * Fills the category row shared by both roles; a null or empty response keeps the current
     * categories.
     */
    private void classify() {
        getHttpService()
                .classify()
                .compose(this.<BasicModel<List<HomeClassifyModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<HomeClassifyModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<HomeClassifyModel>> model) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            homeClassifyAdapter.setNewData(model.getData());
                        }
                    }
                });
    }

    /**
     * 推荐学生
     */
    private void tuijianStudent() {

        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN()))  //游客不能看
            return;

        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("type", toRequestBody("0"));
        map.put("log", toRequestBody(log));
        map.put("lat", toRequestBody(lat));
        getHttpService().grabList(map).compose(this.<BasicModel<List<GrabListModel>>>apply()).subscribe(new BaseSubscriber<BasicModel<List<GrabListModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<GrabListModel>> model) {
                grabListAdapter.setNewData(model.getData());
            }
        });
    }

    /**
     * Subject name of the last category tapped, exposed through getClassType.
     */
    String ClassType;

    public String getClassType() {
        return ClassType;
    }

    /**
     * 初始化数据
     */
    private void initGoods() {

        /**
         * 设置分类的RecyclerView
         */
        rvClassify.setAdapter(homeClassifyAdapter = new BaseQuickAdapter<HomeClassifyModel, BaseViewHolder>(R.layout.list_item_home_classify) {
            @Override
            protected void convert(BaseViewHolder helper, HomeClassifyModel item) {
                // Each category item is one fifth of the screen width, so five fit across the row.
                // On a 1080 px screen each is 216 px wide.
                helper.itemView.getLayoutParams().width = DisplayUtils.getScreenWidthPx() / 5;
                helper.setText(R.id.tv_classify_name, item.getLearn());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassType = item.getLearn();
                        // Role "1" opens the teacher category screen; every other role opens the
                        // student one. Both get the subject name as "class". Starting them with an
                        // explicit Intent through startActivity requires these classes to be
                        // activities.
                        if (WanLHApp.get().getRole().equals("1")) {
                            Intent intent = new Intent(getContext(), TeacherClassifyFragment.class);
                            intent.putExtra("class", item.getLearn());
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(getContext(), StudentClassifyFragment.class);
                            intent.putExtra("class", item.getLearn());
                            startActivity(intent);
                        }
                    }
                });
                // A server image is used when given; otherwise a built-in icon is picked by
                // subject name, with unknown names falling back to the same icon as the 化学 case.
                if (!TextUtils.isEmpty(item.getLearn_img()))
                    GlideUtils.loadImageNormal(item.getLearn_img(),helper.getView(R.id.iv_classify_pic));
                else {
                    switch (item.getLearn()) {
                        case "汉语":
                            helper.setImageResource(R.id.iv_classify_pic, R.mipmap.ic_chinese);
                            break;
                        case "数学":
                            helper.setImageResource(R.id.iv_classify_pic, R.mipmap.ic_math);
                            break;
                        case "英语":
                            helper.setImageResource(R.id.iv_classify_pic, R.mipmap.ic_english);
                            break;
                        case "物理":
                            helper.setImageResource(R.id.iv_classify_pic, R.mipmap.ic_physical);
                            break;
                        case "化学":
                            helper.setImageResource(R.id.iv_classify_pic, R.mipmap.ic_chemical);
                            break;
                        default:
                            helper.setImageResource(R.id.iv_classify_pic, R.mipmap.ic_chemical);
                            break;

                    }
                }
            }
        });
        rvClassifyTeacher.setAdapter(homeClassifyAdapter);

        /**
         * 设置文章的RecyclerView
         */
        rvNearby.setAdapter(articleAdapter = new BaseQuickAdapter<ArticleModel, BaseViewHolder>(R.layout.list_item_article) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleModel item) {
                helper.setText(R.id.tv_title, item.getArticle_title());
                helper.setText(R.id.tv_read_num, item.getRd_count() + "阅读");
                // With no image URL, the pending Glide request on this recycled view is cleared
                // first so a late load for an earlier row cannot replace the default icon.
                if (!TextUtils.isEmpty(item.getImg_url())) {
                    GlideUtils.loadUserHeadNormal(item.getImg_url(), helper.getView(R.id.iv));
                } else {
                    GlideApp.with(WanLHApp.get()).clear((ImageView) helper.getView(R.id.iv));
                    helper.setImageResource(R.id.iv, R.mipmap.ic_default);
                }
                // is_action 0 means not liked; any other value shows the button as selected.
                if (item.getIs_action() == 0) {
                    helper.getView(R.id.tv_praise).setSelected(false);
                } else {
                    helper.getView(R.id.tv_praise).setSelected(true);
                }
                helper.getView(R.id.tv_praise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's current selected state picks like or unlike, and the state
                        // changes only in those calls' success callbacks.
                        if (!v.isSelected())
                            dzArticle(item.getId(), v);
                        else {
                            Cancle_dzArticle(item.getId(), v);
                        }

                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening an article needs a session; guests go to login instead.
                        if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                            launch(LoginActivity.class);
                            return;
                        } else {
                            // The article title is sent both as "title" and as "content", and the
                            // article id as both "mid" and "id".
                            startActivity(new Intent(getContext(), WebViewDetailActivity.class)
                                    .putExtra("tag", "ARTICLE_DETAILS")
                                    .putExtra("title", item.getArticle_title())
                                    .putExtra("content", item.getArticle_title())
                                    .putExtra("imgUrl", item.getImg_url())
                                    .putExtra("mid", item.getId()).putExtra("id", item.getId())
                            );
                        }
                    }
                });
            }
        });
        rvNearbyTeacher.setAdapter(articleAdapter);

        //在线答疑适配器
        rvNearbyTeacherDayi.setAdapter(onlineQuskAdapter = new BaseQuickAdapter<OnlineQusModel, BaseViewHolder>(R.layout.list_item_dayi) {
            @Override
            protected void convert(BaseViewHolder helper, OnlineQusModel item) {
                helper.setText(R.id.tv_title, item.getArticle_title());
                helper.setText(R.id.tv_read_num, item.getRd_count() + "阅读");

                if (item.getIs_dz().equals("0")) {
                    helper.getView(R.id.tv_praise).setSelected(false);
                } else {
                    helper.getView(R.id.tv_praise).setSelected(true);
                }
                helper.getView(R.id.tv_praise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!v.isSelected())
                            dzArticle(item.getId(), v);
                        else {
                            Cancle_dzArticle(item.getId(), v);
                        }

                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                            launch(LoginActivity.class);
                            return;
                        } else {
                            // This detail screen gets the fixed text "在线答疑" as content and the
                            // is_dz value in the "imgUrl" extra.
                            startActivity(new Intent(getContext(), WebViewDetailActivity.class)
                                    .putExtra("tag", "ARTICLE_DETAILS")
                                    .putExtra("title", item.getArticle_title())
                                    .putExtra("content", "在线答疑")
                                    .putExtra("imgUrl", item.getIs_dz())
                                    .putExtra("mid", item.getId()).putExtra("id", item.getId())
                            );
                        }
                    }
                });
            }
        });

        //推荐学生适配器
        rvNearby2Teacher.setAdapter(grabListAdapter = new BaseQuickAdapter<GrabListModel, BaseViewHolder>(R.layout.list_item_student_search) {
            @Override
            protected void convert(BaseViewHolder helper, GrabListModel item) {
                // Recommended-student rows. The follow button passes the row's uid with flags
                // true, so a successful toggle refetches this whole list.
                GlideUtils.loadUserHeadNormal(item.getHead_pic(), helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.textView16, "上课时间：" + item.getStart_time() + "-" + item.getEnd_time());//上课时间
                helper.setText(R.id.textView63, item.getJuli());//距离
                helper.setText(R.id.textView6, item.getTime());
                helper.setText(R.id.tv_price, "¥" + item.getPrice());
                helper.getView(R.id.tv_label1).setSelected(item.getIs_action() == 1);
                if (item.getIs_action() == 1) {
                    helper.setText(R.id.tv_label1, "已关注");
                } else {
                    helper.setText(R.id.tv_label1, "+关注");
                }
                helper.getView(R.id.tv_label1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attention(item.getUid(), v, true);
                    }
                });
                helper.getView(R.id.list_item_student_search_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击聊天
                        if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                            launch(LoginActivity.class);

                        } else {
                            toChat(item.getPhone());

                        }
                    }
                });

                //点击抢单
                helper.getView(R.id.textView29).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //执行抢单操作
                        // Taking one's own request is refused before the login check runs, by
                        // comparing the stored phone with the row's phone.
                        if (TextUtils.equals(WanLHApp.get().getPhone(), item.getPhone())) {
                            toast("不能购买自己的课程");
                            return;
                        }
                        isToLogin();
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("TOKEN", WanLHApp.get().getTOKEN());
                        map1.put("phone", WanLHApp.get().getPhone());
                        map1.put("role", WanLHApp.get().getRole());
                        map1.put("stu_id", item.getId());
                        // Grab request keyed by stu_id; a successful response changes nothing on
                        // screen.
                        getHttpService()
                                .grabSheet(map1)
                                .compose(apply())
                                .subscribe(new BaseSubscriber<BasicModel>() {
                                    @Override
                                    protected void onDoNext(BasicModel model) {

                                    }


                                });
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                            launch(LoginActivity.class);

                        } else {

                            // The extra keys must match what StudentNeedDetails reads, exact
                            // spelling included.
                            startActivity(new Intent(getContext(), StudentNeedDetails.class)
                                    .putExtra("titile", item.getTitle())
                                    .putExtra("subject", item.getLearn_type())//科目
                                    .putExtra("getGradeType", item.getGrade_type())//年级
                                    .putExtra("price", item.getPrice())
                                    .putExtra("startSchoolTime", item.getStart_time())
                                    .putExtra("endSchoolTime", item.getEnd_time())
                                    .putExtra("studyTime", item.getSpecific_time())
                                    .putExtra("lessonsWay", item.getType())
                                    .putExtra("studuAdress", item.getAddress())
                                    .putExtra("issueTime", item.getAddtime())
                                    .putExtra("stu_id", item.getId())
                                    .putExtra("studentNickName", item.getNickname())
                            );
                        }
                    }
                });

            }
        });

        /**
         * 设置名师的RecyclerView
         */
        rvNearby2.setAdapter(teacherAdapter = new BaseQuickAdapter<OptimizationTeacherModel, BaseViewHolder>(R.layout.list_item_teathers) {
            @Override
            protected void convert(BaseViewHolder helper, OptimizationTeacherModel item) {
                helper.setText(R.id.tv_name, item.getNickname());
                GlideUtils.loadUserHeadNormal(item.getHead_pic(), helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_price, "¥" + (TextUtils.isEmpty(item.getPrice()) ? 0 : item.getPrice()));
                helper.setText(R.id.tv_age, "教龄" + (TextUtils.isEmpty(item.getTeacher_experience()) ? 0 : item.getTeacher_experience()) + "年");
                helper.setText(R.id.tv_teach_time, "已授" + (TextUtils.isEmpty(item.getHour()) ? 0 : item.getHour()) + "课时");
                helper.getView(R.id.text).setVisibility(View.VISIBLE);
                // Rows are recycled, so old label chips are removed before new ones are added. A
                // full-width comma is turned into an ASCII one first, so "a，b,c" becomes three
                // chips a, b and c.
                FlowLayout flowLayout = helper.getView(R.id.flow);
                if (flowLayout != null) {
                    flowLayout.removeAllViews();
                }
                if (!TextUtils.isEmpty(item.getTeacher_label())) {
                    String teacherLabel = item.getTeacher_label().replace("，", ",");
                    String[] split = teacherLabel.split(",");
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 10, 0);
                    for (int i = 0; i < split.length; i++) {
                        TextView tv = new TextView(getContext());
                        tv.setPadding(4, 2, 4, 2);
                        tv.setText(split[i]);//设置内容
                        tv.setMaxEms(20);
                        tv.setTextSize(11);
                        tv.setTextColor(getContext().getResources().getColor(R.color.black_50));
                        tv.setSingleLine();
                        tv.setBackgroundResource(R.drawable.shape_item_grey_2);//背景布局
                        tv.setLayoutParams(layoutParams);
                        flowLayout.addView(tv, layoutParams);
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                            launch(LoginActivity.class);
                            return;
                        } else {
                            // Opens the teacher detail page with the teacher's phone, nickname and
                            // head picture; the id goes in both "mid" and "id".
                            startActivity(new Intent(getContext(), WebViewDetailActivity.class)
                                    .putExtra("tag", "TEACHER_DETAILS")
                                    .putExtra("teacherPhone", item.getPhone())
                                    .putExtra("nickname", item.getNickname())
                                    .putExtra("title", item.getNickname())
                                    .putExtra("content", "名师推荐")
                                    .putExtra("imgUrl", item.getHead_pic())
                                    .putExtra("mid", item.getId()).putExtra("id", item.getId())
                            );
                        }
                    }
                });
            }
        });

        //用适配器和recylerview关联起来
        rvCountrymen.setAdapter(userListAdapter = new BaseQuickAdapter<UserListModel, BaseViewHolder>(R.layout.list_item_nearby) {
            @Override
            protected void convert(BaseViewHolder helper, UserListModel item) {
                GlideUtils.loadUserHeadNormal(item.getHead_pic(), helper.getView(R.id.iv_portrait));//设置头像
                helper.setText(R.id.tv_name, item.getNickname());
                helper.setText(R.id.tv_age, "年龄：" + item.getAge());//年龄
                helper.setText(R.id.tv_label2, item.getSex().equals("1") ? "男" : "女");
                helper.setImageDrawable(R.id.tv_label1, item.getSex().equals("1") ? getResources().getDrawable(R.mipmap.ic_man) : getResources().getDrawable(R.mipmap.ic_woman));
                helper.setText(R.id.tv_price, item.getDistance());
                // Any is_action other than 0 shows the follow button selected, while its text says
                // followed only for exactly 1.
                helper.getView(R.id.tv_attention).setSelected(!(item.getIs_action() == 0));
                if (item.getIs_action() == 1) {
                    helper.setText(R.id.tv_attention, "已关注");
                } else {
                    helper.setText(R.id.tv_attention, "+关注");
                }
                helper.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                            launch(LoginActivity.class);
                        } else {
                            attention(item.getId(),v,false);
                        }
                    }
                });
                helper.getView(R.id.imageView10).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                            launch(LoginActivity.class);
                        } else {
                            toChat(item.getPhone());
                        }

                    }
                });
            }
        });


        //用适配器和recylerview机构端关联起来
        rvOrganization.setAdapter(organizationAdapter = new BaseQuickAdapter<OrganizationModel, BaseViewHolder>(R.layout.list_item_organization_distance) {
            @Override
            protected void convert(BaseViewHolder helper, OrganizationModel item) {
                GlideUtils.loadImageNormal(item.getThumb(), helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_name, item.getOrgan_name());
                helper.setText(R.id.tv_price, item.getDistance());
                helper.setText(R.id.tv_age, item.getEva());

                StarBar starBar = helper.getView(R.id.starBar);
                starBar.setStarMark(Float.valueOf(item.getEva()));
                helper.getView(R.id.tv_attention).setSelected(!(item.getIs_action() == 0));
                if (item.getIs_action() == 1) {
                    helper.setText(R.id.tv_attention, "已关注");
                } else {
                    helper.setText(R.id.tv_attention, "+关注");
                }
                // is_recommend is compared as the string "1" to show the recommended tag, so it
                // must be non-null.
                if ((item.getIs_recommend()).equals("1")) {
                    helper.getView(R.id.tv_recommend).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_recommend).setVisibility(View.GONE);
                }

                helper.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // followOrgan is called with flags true, so a successful follow refetches
                        // the organization list, which redraws this button's text from is_action.
                        isToLogin();
                        followOrgan(item.getId(), v, true);
                    }
                });
                // Organization label chips are cleared and rebuilt on each bind, splitting on
                // full-width or ASCII commas like the teacher labels.
                FlowLayout flowLayout = helper.getView(R.id.flow);
                if (flowLayout != null) {
                    flowLayout.removeAllViews();
                }
                if (!TextUtils.isEmpty(item.getOrgan_label())) {
                    String orgalabel = item.getOrgan_label().replace("，", ",");
                    String[] split = orgalabel.split(",");
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 10, 0);
                    for (int i = 0; i < split.length; i++) {
                        TextView tv = new TextView(getContext());
                        tv.setPadding(8, 3, 8, 3);
                        tv.setText(split[i]);//设置内容
                        tv.setMaxEms(20);
                        tv.setTextSize(11);
                        tv.setSingleLine();
                        tv.setBackgroundResource(R.drawable.shape_item_grey_2);//背景布局
                        tv.setLayoutParams(layoutParams);
                        flowLayout.addView(tv, layoutParams);
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                            launch(LoginActivity.class);
                        } else {
                            // Opens the organization detail page with its id as both "id" and
                            // "mid", plus its thumbnail and phone.
                            startActivity(new Intent(getContext(), WebViewDetailActivity.class)
                                    .putExtra("tag", "HOUSE_DETAILS")
                                    .putExtra("id", item.getId()).putExtra("mid", item.getId())
                                    .putExtra("head_pic", item.getThumb())
                                    .putExtra("organPhone", item.getPhone())
                            );
                        }
                    }
                });
            }
        });
    }


    /**
     * The button's selected state means already followed, so a selected button cancels and an
     * unselected one follows. On success the state flips and the text changes; flags true also
     * refetches recommended students.
     */
    private void attention(String followid, View view, boolean flags) {
        isToLogin();
        if (view.isSelected())
            getHttpService()
                    .followCancel(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), followid)
                    .compose(this.apply())
                    .subscribe(new BaseSubscriber<BasicModel>() {
                        @Override
                        protected void onDoNext(BasicModel model) {
                            view.setSelected(!view.isSelected());
                            ((TextView) view).setText("+关注");
                            if (flags) {
                                tuijianStudent();
                            }
                        }
                    });
        else getHttpService()
                .follow(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), followid)
                .compose(this.apply())
                .subscribe(new BaseSubscriber<BasicModel>(this.getContext(), true) {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        view.setSelected(!view.isSelected());
                        ((TextView) view).setText("已关注");
                        if (flags) {
                            tuijianStudent();
                        }
                    }
                });
    }

    /**
     * Does nothing while the stored role is empty. Otherwise it posts the organization id and, on
     * success, flips the button's selected state; flags true also refetches the organization list.
     */
    private void followOrgan(String followid, View view, boolean flags) {
        if (TextUtils.isEmpty(WanLHApp.get().getRole())) {
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("TOKEN", WanLHApp.get().getTOKEN());//令牌
            map.put("phone", WanLHApp.get().getPhone());
            map.put("role", WanLHApp.get().getRole());
            map.put("organ_id", followid);

            getHttpService()
                    .followOrgan(map)
                    .compose(this.apply())
                    .subscribe(new BaseSubscriber<BasicModel>() {
                        @Override
                        protected void onDoNext(BasicModel model) {
                            view.setSelected(!view.isSelected());
                            if (flags) {
                                initOrganization();
                            }
                        }
                    });
        }
    }


    /**
     * Re-reads the session on each return to the screen, so a login or logout made elsewhere shows
     * in the role label.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            setText(R.id.tv_actor, "  游客");//角色
        } else {
            setText(R.id.tv_actor, "  " + WanLHApp.get().getNickname());//角色
        }
    }

    /**
     * Spins the given icon at constant speed using the linear interpolator. The matching response
     * callbacks stop it with clearAnimation.
     */
    private void startAnim(ImageView imageView) {
        Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_round_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        //设置匀速旋转
        circle_anim.setInterpolator(interpolator);
        if (circle_anim != null) {
            imageView.startAnimation(circle_anim);  //开始动画
        }
    }

    /**
     * Autoplays the images with a circle indicator centred below, changing every 5000 ms; taps are
     * ignored.
     */
    private void bindBanner() {
        if (adString != null) {
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new GlideImageLoader())
                    .setImages(adString)
                    .setBannerAnimation(Transformer.Default)
                    .isAutoPlay(true)
                    .setDelayTime(5000)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                        }
                    })
                    .start();
        }

    }


    /**
     * Click handler for the views bound by ButterKnife through this annotation.
     */
    @OnClick({R.id.tv_search, R.id.ll_change_and_change, R.id.ll_change_and_change_teacher, R.id.ll_dayi_teacher, R.id.iv_organ_location, R.id.iv_nearby_countrymen, R.id.iv_suggest_student, R.id.tv_actor, R.id.iv_more_teacher, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more_teacher://查看更多名师
                launch(OptimizationTeacherActivity.class);
                break;
            case R.id.iv_nearby_countrymen://查看附近乡亲
                launch(NearbyPeopleActivity.class);
                break;
            case R.id.iv_organ_location://查看附近机构
                launch(NearbyOrganizationActivity.class);
                break;
            // Both "change batch" buttons ask for the next article page and spin their own icon
            // until initArticle's callback stops it.
            case R.id.ll_change_and_change_teacher://动画，换一批
                articlePage += 1;
                initArticle();
                startAnim(ivCircleAnimTeacher);
                break;
            case R.id.ll_change_and_change://动画，换一批
                articlePage += 1;
                initArticle();
                startAnim(ivCircleAnim);
                break;
            case R.id.iv_suggest_student:
                launch(MoreStudentActivity.class);
                break;
            case R.id.ll_dayi_teacher:
                // Asks for a new batch of online questions; dayi sends the current ids so the
                // batch differs.
                dayi();
                startAnim(ivDayiAnimTeacher);
                break;
            case R.id.ll_nearby://显示老师，机构和乡亲分别切换显示
                type = 0;
                switchOnOroFF();
                v2.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_countrymen:
                type = 1;
                v2.setVisibility(View.VISIBLE);
                switchOnOroFF();
                break;
            case R.id.ll_organization:
                type = 2;
                v2.setVisibility(View.GONE);
                switchOnOroFF();
                break;
            // Guests go to login; otherwise the dialogs are rebuilt so the prompt title matches
            // the current role before it is shown.
            case R.id.tv_actor://实现切换角色的功能
                if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
                    launch(LoginActivity.class);
                } else {
                    initDialog();
                    deleteDialog.show();
                }
                break;
            case R.id.tv_location://点击跳转到选择地区页面
                // Opens the region picker with the current label as "cur_city". Request code 50
                // ties it to onActivityResult.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("cur_city", tvLocation.getText().toString());
                startActivityForResult(intent, 50);
                break;
            case R.id.tv_search:
                if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
                    launch(LoginActivity.class);
                    break;
                }
                if (WanLHApp.get().getRole().equals("1")) {
                    launch(SearchTeacherActivity.class);
                } else if (WanLHApp.get().getRole().equals("2")) {
                    launch(SearchStudentActivity.class);

                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 50 && resultCode == 1) {
            if (data == null) {
                return;
            }

            String address = data.getStringExtra("address");
            if (TextUtils.isEmpty(address)) {
                return;
            }
            tvLocation.setText(address);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_countrymen;
    }

    /**
     * Handles the three mode rows wired in onLocationChanged: each sets type and calls
     * switchOnOroFF. v2 is hidden only in organization mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nearby:
                type = 0;
                switchOnOroFF();
                v2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_countrymen:
                type = 1;
                v2.setVisibility(View.VISIBLE);
                switchOnOroFF();
                break;
            case R.id.ll_organization:
                type = 2;
                v2.setVisibility(View.GONE);
                switchOnOroFF();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (homeFragment == this) {
            homeFragment = null;
        }
        unbinder1.unbind();
    }

    //聊天
    public void toChat(String teacherPhone) {
        getHttpService().center(teacherPhone).compose(this.<BasicModel<ConversationListUserInfo>>apply()).subscribe(new BaseSubscriber<BasicModel<ConversationListUserInfo>>() {
            @Override
            protected void onDoNext(BasicModel<ConversationListUserInfo> model) {
                startActivity(new Intent(getContext(), ChatActivity.class)
                        .putExtra("chatType", 1)
                        .putExtra("toName", model.getData().getNickname())
                        .putExtra("toImg", GlideUtils.resolveUrl(model.getData().getHead_pic()))
                        .putExtra("userImg", WanLHApp.get().getHead_pic())
                        .putExtra("userId", teacherPhone));
            }
        });
    }

    //轮播图添加图片到imageview
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideUtils.loadImageNormal(System.getProperty("yunshisheng.server", "http://www.app-host.example") + "/public/static/uploads/" + ((String) path), imageView);
        }
    }
}
