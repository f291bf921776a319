/*
 * Shows a teacher search screen whose result list comes from the server and is narrowed by four
 * tab panels: distance, subject, sort order and a multi-field filter. onCreate binds the views,
 * builds the result adapter, fills a 24-entry hour list, inflates the filter panel into ll_contain
 * and wires the tab group. It then loads option lists through initData and starts location through
 * initMap. Every location callback runs doSearch, which sends the keyword, the coordinates, the
 * page and the fields of the current tab. Filter choices live in activity fields, and type, which
 * is the tab position plus one, decides both which fields doSearch sends and which fields reset
 * clears.
 */
package com.alvebex.yunshisheng.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.activity.TeachDemandXqActivity;
import com.alvebex.yunshisheng.adapter.SingleFilterAdapter;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.model.NationModel;
import com.alvebex.yunshisheng.model.SearchTeacherModel;
import com.alvebex.yunshisheng.model.TeachExperienceModel;
import com.alvebex.yunshisheng.model.TeachTypeModel;
import com.alvebex.yunshisheng.model.TeacherXqListModel;
import com.alvebex.yunshisheng.util.DateUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.EasyRadioGroup;
import com.alvebex.yunshisheng.view.FlowLayout;
import com.alvebex.yunshisheng.view.StarBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Implements AMapLocationListener so that mLocationClient reports its fixes to onLocationChanged.
 * The fields below are shared by the filter panels, reset and doSearch.
 */
public class SearchTeacherActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Subject options for the second panel. The field is replaced by the classify() response only
     * when that response is non-empty, and showIndex2 reads it each time the panel opens.
     */
    List<HomeClassifyModel> classifyModelList = new ArrayList<>();
    /**
     * Teaching-mode options read by showIndex4. The field is replaced by the teach_type response
     * only when that response is non-empty.
     */
    List<TeachTypeModel> teachWayList = new ArrayList<>();
    /**
     * Hour labels "00:00" to "23:00" built once in onCreate, so a picker index equals the hour,
     * for example index 7 gives "07:00".
     */
    final List<String> list = new ArrayList<>();
    /**
     * Result list adapter; each doSearch response replaces its whole data set.
     */
    BaseQuickAdapter<SearchTeacherModel, BaseViewHolder> adapter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_bnv)
    EasyRadioGroup llBnv;
    /**
     * Created in initMap, then stopped, destroyed and set to null in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The four panels below sit inside the inflated popup view, one for each tab, and showByIndex
     * makes exactly one of them visible.
     */
    ConstraintLayout cl1;
    ConstraintLayout cl2;
    LinearLayout ll3;
    NestedScrollView nsv4;
    @BindView(R.id.v_bg)
    View vBg;

    @Override
    protected boolean isCheckLocation() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the keyword field
        // exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);


        rv.setLayoutManager(new LinearLayoutManager(this));
        // convert binds one SearchTeacherModel to a recycled row. Every view is set on each call
        // so that no values remain from a previous teacher.
        adapter = new BaseQuickAdapter<SearchTeacherModel, BaseViewHolder>(R.layout.list_item_teathers_search) {
            @Override
            protected void convert(BaseViewHolder helper, SearchTeacherModel item) {
                GlideUtils.loadUserHeadNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_price, "¥" + item.getPrice() + "起");
                helper.setText(R.id.tv_age, "教龄" + item.getTeacher_experience() + "年");
                helper.setText(R.id.textView16, "上课时间：" + item.getStart_time() + "-" + item.getEnd_time());
                StarBar starBar = helper.getView(R.id.starBar);
                // The score arrives as a string and is parsed here for the star bar. A score that
                // is not numeric makes Float.valueOf throw NumberFormatException.
                starBar.setStarMark(Float.valueOf(item.getScore()));
                helper.setText(R.id.textView35, item.getScore());
                helper.setText(R.id.textView63, item.getDistance());

                //标签
                FlowLayout tv_label1 = helper.getView(R.id.tv_label1);
                String label = item.getTeacher_label();
                if (tv_label1 != null) {
                    // Recycled rows still hold the chips of their last teacher, so these are
                    // removed before new ones are added.
                    tv_label1.removeAllViews();
                }
                if (!TextUtils.isEmpty(label)) {
                    // Labels are comma-separated, so "a,b" produces two chips. Each chip is a new
                    // TextView, and all chips share one LayoutParams object with a 10px right
                    // margin.
                    String[] split = label.split(",");
                    LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    chipParams.setMargins(0, 0, 10, 0);
                    for (int i = 0; i < split.length; i++) {
                        TextView textView = new TextView(SearchTeacherActivity.this);
                        textView.setPadding(4, 2, 4, 2);
                        textView.setText(split[i]);
                        textView.setMaxEms(10);
                        textView.setTextSize(10f);
                        textView.setSingleLine();
                        textView.setBackgroundResource(R.drawable.shape_item_grey_2);
                        textView.setLayoutParams(chipParams);
                        tv_label1.addView(textView, chipParams);
                    }
                }
                // Opens TeachDemandXqActivity with a TeacherXqListModel under the extra "xqModel".
                // Only the id is copied into that model.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到详情
                        TeacherXqListModel model = new TeacherXqListModel();
                        model.setId(item.getId());
                        startActivity(new Intent(SearchTeacherActivity.this, TeachDemandXqActivity.class)
                                .putExtra("xqModel", model));
                    }
                });
            }
        };
        rv.setAdapter(adapter);


        // The listener returns false, so the editor's default action handling still runs after it.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etKeyword.getText().toString())) {
                    }
                }
                return false;
            }
        });

        // The i > 9 test adds a leading zero: i = 9 gives "09:00" and i = 10 gives "10:00".
        for (int i = 0; i < 24; i++) {
            if (i > 9) {
                list.add(i + ":00");
            } else {
                list.add("0" + i + ":00");
            }
        }

        //筛选布局的弹窗
        ll_contain = (LinearLayout) findViewById(R.id.ll_contain);
        // The filter layout is inflated once and hosted in ll_contain, which stays hidden until a
        // tab is selected. Every show* method looks up its widgets inside this view.
        view = LayoutInflater.from(this).inflate(R.layout.popup_filter_1, null, false);
        ll_contain.addView(view);
        ll_contain.setVisibility(View.GONE);
        cl1 = view.findViewById(R.id.cl_filter_1);
        cl2 = view.findViewById(R.id.cl_filter_2);
        ll3 = view.findViewById(R.id.ll_filter_3);
        nsv4 = view.findViewById(R.id.nsv4);

        // Selecting a tab opens its panel and sets type to the position plus one, so position 0
        // gives type 1, the distance filter. Deselecting a tab hides the panel when it is open,
        // without searching.
        llBnv.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onSelect(View radioButton, int position) {
                if (radioButton.isSelected()) {//选中
                    curView = radioButton;
                    showPopupWindow1(position);
                    type = position + 1;
                } else {
                    if (ll_contain.getVisibility() == View.VISIBLE)
                        setGone();
                }
            }


        });

        // vBg is the backdrop shown behind the panel. Tapping it closes the panel and keeps the
        // last applied filters.
        vBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGone();
            }
        });

        // No search runs here. The first doSearch comes from the location callback that initMap
        // sets up.
        initData();
        //初始化定位
        initMap();
    }

    /**
     * Sends three independent requests whose results land in fields that are read only when a
     * panel opens. A panel opened before its response arrives shows the list as it was at that
     * time.
     */
    private void initData() {
        getHttpService().classify()
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<HomeClassifyModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<HomeClassifyModel>> resEntity) {
                        // Null or empty data leaves the previous list in place, which starts
                        // empty.
                        if (resEntity.getData() != null) {
                            if (resEntity.getData().size() > 0) {
                                classifyModelList = resEntity.getData();
                            }
                        }
                    }
                });

        //上课方式 请求数据
        getHttpService().teach_type(WanLHApp.get().getPhone(), WanLHApp.get().getRole())
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<TeachTypeModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<TeachTypeModel>> res) {
                        if (res.getData() != null) {
                            if (res.getData().size() > 0) {
                                teachWayList = res.getData();
                            }
                        }
                    }
                });

        getHttpService().get_gov()
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<NationModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<NationModel>> res) {
                        // Results are appended to the existing nationList object. adapter3 in
                        // showIndex4 is built on this same list, so a later response also grows
                        // the list behind an adapter that already exists.
                        if (res.getData() != null)
                            nationList.addAll(res.getData());
                    }
                });
    }

    /**
     * 初始化地图
     */
    public void initMap() {
        // The client is built on the application context rather than on the activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Asks the location SDK to include address details with each fix.
        mLocationOption.setNeedAddress(true);
        //定位场景：签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //给定位客户端对象设置定位参数
        if (mLocationClient != null) {
            // The option must be set before startLocation for the settings to take effect.
            // stopLocation runs first so that any request already running is stopped before the
            // new start.
            mLocationClient.setLocationOption(mLocationOption);
            //开始定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * Both stay null until the first fix that succeeds. doSearch sends them as the "log" and "lat"
     * fields.
     */
    String lat, lon;

    /**
     * Coordinates are stored only when the error code is 0, which the AMap SDK uses for success.
     * doSearch runs on every callback, so a failed fix still searches with the last stored
     * coordinates, which are null before the first success.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            lon = amapLocation.getLongitude() + "";
            lat = amapLocation.getLatitude() + "";
        }
        doSearch();
    }


    /**
     * Indexes 0 to 3 show one panel, hide the other three and rebuild the visible panel's content.
     * Any other index changes nothing.
     */
    private void showByIndex(int index) {
        switch (index) {
            case 0:
                cl1.setVisibility(View.VISIBLE);
                cl2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                nsv4.setVisibility(View.GONE);
                showIndex1();
                break;
            case 1:

                cl1.setVisibility(View.GONE);
                cl2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);
                nsv4.setVisibility(View.GONE);
                showIndex2();
                break;
            case 2:
                cl1.setVisibility(View.GONE);
                cl2.setVisibility(View.GONE);
                ll3.setVisibility(View.VISIBLE);
                nsv4.setVisibility(View.GONE);
                showIndex3();
                break;
            case 3:

                cl1.setVisibility(View.GONE);
                cl2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                nsv4.setVisibility(View.VISIBLE);
                showIndex4();
                break;
        }
    }

    private LinearLayout ll_contain;
    View view;
    View curView;


    /**
     * Shows the backdrop and container before switching to the panel for the tapped tab.
     */
    private void showPopupWindow1(int index) {
        vBg.setVisibility(View.VISIBLE);
        ll_contain.setVisibility(View.VISIBLE);
        showByIndex(index);
    }

    /**
     * Applied filter values. An empty string means a filter is not set, and sort starts at "0",
     * the value the low-to-high button also sets.
     */
    String min = "", max = "", subject_str = "", sort = "0", level = "", mode = "", experience = "", sex = "", money = "",
            minMoney = "", maxMoney = "", nationality = "";
    /**
     * Stays 0 until a tab is selected. With type 0, doSearch sends only the common fields and none
     * of the filter fields.
     */
    int type = 0;
    /**
     * Sent with every request together with a count of 20.
     */
    int page = 0;
    /**
     * Saved selection positions, where -1 means nothing is selected. Reopening a panel passes
     * these to setSelection so that the last confirmed choice is highlighted.
     */
    int distancePos = -1;
    int subjectPos = -1;
    int modePos = -1;
    int nationalityPos = -1;
    List<NationModel> nationList = new ArrayList<>();
    int experiencePos = -1;
    int sexPos = -1;
    private String start_time = "";
    private String end_time = "";


    /**
     * Builds a fresh adapter on each opening and sets new listeners on the same buttons, replacing
     * the listeners from the previous opening.
     */
    private void showIndex1() {
        RecyclerView rv1 = view.findViewById(R.id.rv1);
        TextView sure1 = view.findViewById(R.id.tv_sure1);
        TextView clear1 = view.findViewById(R.id.tv_clear1);
        //自定义
        EditText et1 = view.findViewById(R.id.editText3);
        EditText et2 = view.findViewById(R.id.editText4);
        rv1.setLayoutManager(new GridLayoutManager(this, 3));

        List<String> dataList = new ArrayList<>();
        dataList.add("距离最近");
        dataList.add("1.5Km以内");
        dataList.add("3.5Km以内");
        dataList.add("4.5Km以内");
        dataList.add("6.5Km以内");
        dataList.add("8.5Km以内");
        SingleFilterAdapter<String> adapter = new SingleFilterAdapter<String>(R.layout.list_item_search_choose_item, dataList) {
            @Override
            protected void setView(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_item, item);
            }
        };

        rv1.setAdapter(adapter);

        sure1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom distances typed into the two fields win. The preset grid is used only
                // when both fields are empty.
                min = et1.getText().toString().trim();
                max = et2.getText().toString().trim();
                if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                    String s = adapter.getValue();
                    if (s != null) {
                        // A preset label gives its first three characters as max, so "3.5Km以内"
                        // becomes "3.5". The first option clears max so the server applies no
                        // distance limit. This depends on every preset number being three
                        // characters long.
                        if (!s.equals("距离最近"))
                            max = s.substring(0, 3);
                        else {
                            max = "";
                        }
                    }
                }

                // Saved even when it is -1, so confirming with nothing selected also clears the
                // highlight the next time the panel opens.
                distancePos = adapter.getSelPos();
                doSearch();
                setGone();
            }
        });
        clear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the grid, the fields reset handles for type 1, and both inputs. It does
                // not search or close the panel; that happens on confirm.
                adapter.setSelection(-1);
                reset();
                et1.setText("");
                et2.setText("");
            }
        });
        // Selection is restored after the adapter is attached, so the highlight is applied to the
        // grid on screen.
        adapter.setSelection(distancePos);
    }


    private void showIndex2() {
        TextView sure2 = view.findViewById(R.id.tv_sure2);
        TextView clear2 = view.findViewById(R.id.tv_clear2);
        RecyclerView rv = view.findViewById(R.id.rv2);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter gets the list that classifyModelList refers to at this moment, which is
        // empty if the classify response has not arrived yet.
        SingleFilterAdapter<HomeClassifyModel> adapter = new SingleFilterAdapter<HomeClassifyModel>(R.layout.list_item_search_choose_item, classifyModelList) {
            @Override
            protected void setView(BaseViewHolder helper, HomeClassifyModel item) {
                helper.setText(R.id.tv_item, item.getLearn());
            }
        };

        rv.setAdapter(adapter);
        adapter.setSelection(subjectPos);
        sure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, subject_str keeps its previous value while subjectPos
                // becomes the current position.
                if (adapter.getValue() != null)
                    subject_str = adapter.getValue().getLearn();
                subjectPos = adapter.getSelPos();
                doSearch();
                setGone();
            }
        });
        clear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setSelection(-1);
                reset();
            }
        });
    }

    /**
     * This panel has no confirm button. Each option sets sort, searches and closes the panel at
     * once.
     */
    private void showIndex3() {
        TextView high_to_low = view.findViewById(R.id.tv_high_to_low);
        TextView low_to_high = view.findViewById(R.id.tv_low_to_high);
        high_to_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort values are "1" for the view with id tv_high_to_low and "0" for
                // tv_low_to_high.
                sort = "1";
                doSearch();
                setGone();
            }
        });

        low_to_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "0";
                doSearch();
                setGone();
            }
        });


    }

    /**
     * Both pickers are rebuilt each time showIndex4 runs, and both use the shared hour list.
     */
    private OptionsPickerView<String> startOptionsPickerView;
    private OptionsPickerView<String> endOptionsPickerView;

    /**
     * Builds the multi-field filter panel: nationality, teaching mode, sex, experience, a price
     * range, a date range and an hour range. Each grid restores its saved position, and confirm
     * copies everything into the fields that doSearch reads for type 4.
     */
    private void showIndex4() {

        TextView sure4 = view.findViewById(R.id.tv_sure4);
        TextView clear4 = view.findViewById(R.id.tv_clear4);
        EditText et1 = view.findViewById(R.id.et_min);
        EditText et2 = view.findViewById(R.id.et_max);
        final TextView tv_time1 = view.findViewById(R.id.tv_time1);
        final TextView tv_time2 = view.findViewById(R.id.tv_time2);
        RecyclerView rv4 = view.findViewById(R.id.rv4);
        // Nested scrolling is turned off so that these grids scroll together with the surrounding
        // nsv4 panel instead of on their own.
        rv4.setNestedScrollingEnabled(false);
        rv4.setLayoutManager(new GridLayoutManager(this, 4));

        RecyclerView rv5 = view.findViewById(R.id.rv_teach_way);
        rv5.setNestedScrollingEnabled(false);
        rv5.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView rv6 = view.findViewById(R.id.rv_sex);
        rv6.setNestedScrollingEnabled(false);
        rv6.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView rv7 = view.findViewById(R.id.rv_teach_experience);
        rv7.setNestedScrollingEnabled(false);
        rv7.setLayoutManager(new GridLayoutManager(this, 3));

        List<String> sexDataList = new ArrayList<>();
        sexDataList.add("男");
        sexDataList.add("女");

        List<TeachExperienceModel> experienceList = new ArrayList<>();
        // Each experience option carries a "min,max" years value, for example "5,10", and that
        // value is sent as experience.
        TeachExperienceModel teachExperienceModel1 = new TeachExperienceModel("三年以下", "0,3");
        TeachExperienceModel teachExperienceModel2 = new TeachExperienceModel("五年以下", "0,5");
        TeachExperienceModel teachExperienceModel3 = new TeachExperienceModel("5~10年", "5,10");
        experienceList.add(teachExperienceModel1);
        experienceList.add(teachExperienceModel2);
        experienceList.add(teachExperienceModel3);

        // Backed directly by nationList, so the choices are the nations loaded by get_gov.
        final SingleFilterAdapter<NationModel> adapter3 = new SingleFilterAdapter<NationModel>(R.layout.list_item_search_choose_item, nationList) {
            @Override
            protected void setView(BaseViewHolder helper, NationModel item) {
                helper.setText(R.id.tv_item, item.getNation());
            }
        };
        rv4.setAdapter(adapter3);
        adapter3.setSelection(nationalityPos);

        final SingleFilterAdapter<TeachTypeModel> adapter1 = new SingleFilterAdapter<TeachTypeModel>(R.layout.list_item_search_choose_item, teachWayList) {
            @Override
            protected void setView(BaseViewHolder helper, TeachTypeModel item) {
                helper.setText(R.id.tv_item, item.getName());
            }
        };

        rv5.setAdapter(adapter1);

        // These dates are found through the activity's findViewById rather than inside the popup
        // view. Each time the panel opens they are reset to their defaults, so dates picked
        // earlier are replaced.
        TextView tv_date1 = findViewById(R.id.tv_date1);
        TextView tv_date2 = findViewById(R.id.tv_date2);
        tv_date1.setText(DateUtils.getCurDate());
        datetime1 = DateUtils.getCurDate();
        tv_date2.setText(DateUtils.getDateMonth());
        datetime2 = DateUtils.getDateMonth();


        tv_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(SearchTeacherActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date is formatted as year-month-day by simpleDateFormat and
                        // stored as the start of the date range.
                        String s = simpleDateFormat.format(date);
                        tv_date1.setText(s);
                        datetime1 = s;
                    }
                }).setTitleText("上课时间").build();
                pvTime.show();
            }
        });

        tv_date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(SearchTeacherActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The same formatting applies to the end of the range, stored in
                        // datetime2.
                        String s = simpleDateFormat.format(date);
                        tv_date2.setText(s);
                        datetime2 = s;
                    }
                }).setTitleText("上课时间").build();
                pvTime.show();
            }
        });


        adapter1.setSelection(modePos);

        final SingleFilterAdapter<String> adapter2 = new SingleFilterAdapter<String>(R.layout.list_item_search_choose_item, sexDataList) {
            @Override
            protected void setView(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_item, item);
            }
        };
        rv6.setAdapter(adapter2);
        adapter2.setSelection(sexPos);
        final SingleFilterAdapter<TeachExperienceModel> adapter4 = new SingleFilterAdapter<TeachExperienceModel>(R.layout.list_item_search_choose_item, experienceList) {
            @Override
            protected void setView(BaseViewHolder helper, TeachExperienceModel item) {
                helper.setText(R.id.tv_item, item.getTitle());
            }
        };
        rv7.setAdapter(adapter4);
        adapter4.setSelection(experiencePos);
        et1.setText(minMoney);
        et2.setText(maxMoney);
        sure4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择完成 请求数据
                if (adapter3.getValue() != null) {//国家
                    nationality = adapter3.getValue().getNation();
                }
                nationalityPos = adapter3.getSelPos();
                if (adapter1.getValue() != null) {//上课方式
                    mode = adapter1.getValue().getName();
                }
                modePos = adapter1.getSelPos();
                if (adapter4.getValue() != null) {//老师经验
                    experience = adapter4.getValue().getExperience();
                }
                experiencePos = adapter4.getSelPos();
                if (adapter2.getValue() != null) {//性别
                    String s = adapter2.getValue();
                    // Sex is sent as a code: the first option gives "1" and any other selection
                    // gives "0".
                    if (s.equals("男")) {
                        sex = "1";
                    } else
                        sex = "0";
                }
                sexPos = adapter2.getSelPos();
                minMoney = et1.getText().toString().trim();
                maxMoney = et2.getText().toString().trim();
                // Money is "min,max" with either side allowed to be empty, so a minimum of 100 and
                // no maximum give "100,". When both inputs are empty, money keeps its previous
                // value.
                if (!TextUtils.isEmpty(minMoney) || !TextUtils.isEmpty(maxMoney)) {
                    money = minMoney + "," + maxMoney;
                }
                doSearch();
                setGone();
            }

        });
        // Puts every widget in the panel back to its default, including the dates and hours, then
        // lets reset clear the type 4 fields. It does not search.
        clear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter1.setSelection(-1);
                adapter2.setSelection(-1);
                adapter4.setSelection(-1);
                adapter3.setSelection(-1);
                et1.setText("");
                et2.setText("");
                tv_date1.setText(DateUtils.getCurDate());
                datetime1 = DateUtils.getCurDate();
                tv_date2.setText(DateUtils.getDateMonth());
                datetime2 = DateUtils.getDateMonth();
                tv_time1.setText("");
                start_time = "";
                tv_time2.setText("");
                end_time = "";


                reset();
            }
        });


        startOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the hour list, so option 5 gives "05:00" as start_time.
                tv_time1.setText(list.get(options1));
                start_time = list.get(options1);
            }
        })
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("开始时间")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg))
                .build();
        startOptionsPickerView.setPicker(list);
        endOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Same hour mapping for the end of the range, stored in end_time.
                tv_time2.setText(list.get(options1));
                end_time = list.get(options1);
            }
        })
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("结束时间")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg))
                .build();
        endOptionsPickerView.setPicker(list);


        tv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startOptionsPickerView.show();
            }
        });
        tv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                endOptionsPickerView.show();
            }
        });

    }


    /**
     * Hides the panel and the backdrop but leaves the tab group's selection as it is.
     */
    public void setGone() {
        ll_contain.setVisibility(View.GONE);
        vBg.setVisibility(View.GONE);
    }

    /**
     * Clears only the fields of the current tab type, so clearing one panel does not affect
     * filters applied from another.
     */
    private void reset() {
        switch (type) {
            case 1:
                min = "";
                max = "";
                distancePos = -1;
                break;
            case 2:
                subject_str = "";
                subjectPos = -1;
                break;
            case 3:
                sort = "";
                break;
            case 4:
                mode = "";
                modePos=-1;
                experience = "";
                experiencePos=-1;
                sex = "";
                sexPos=-1;
                money = "";
                minMoney = "";
                maxMoney = "";
                nationality = "";
                nationalityPos=-1;
                break;
        }
    }

    /**
     * The search button runs doSearch only when the keyword is non-empty. The nearby entry opens
     * NearbyPeopleActivity.
     */
    @OnClick({R.id.iv_back, R.id.tv_search, R.id.ll_find_nearby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                if (!TextUtils.isEmpty(etKeyword.getText().toString())) {
                    doSearch();
                }

                break;
            case R.id.ll_find_nearby:
                launch(NearbyPeopleActivity.class);
                break;
        }
    }

    /**
     * Builds a multipart field map and asks nearbyListTeach for results. Token, phone, role, page
     * size, page, type, coordinates and keyword are sent on every call.
     */
    private void doSearch() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("count", toRequestBody("20"));
        map.put("page", toRequestBody(page + ""));
        map.put("type", toRequestBody(type + ""));
        // The longitude is sent under the key "log".
        map.put("log", toRequestBody(lon));
        map.put("lat", toRequestBody(lat));
        map.put("keyword", toRequestBody(etKeyword.getText().toString().trim()));

        // Type decides which filter fields are added. Types 1 to 3 always send their field, even
        // when it is empty, while type 4 adds only the fields that are non-empty.
        switch (type) {
            case 1:
                map.put("min", toRequestBody(min));
                map.put("max", toRequestBody(max));
                break;
            case 2:
                map.put("subject_str", toRequestBody(subject_str));
                break;
            case 3:
                map.put("sort", toRequestBody(sort));
                break;
            case 4:
                if (!TextUtils.isEmpty(mode))
                    map.put("mode", toRequestBody(mode));
                if (!TextUtils.isEmpty(experience))
                    map.put("experience", toRequestBody(experience));
                if (!TextUtils.isEmpty(sex))
                    map.put("sex", toRequestBody(sex));
                if (!TextUtils.isEmpty(money))
                    map.put("money", toRequestBody(money));
                if (!TextUtils.isEmpty(nationality))
                    map.put("nationality", toRequestBody(nationality));
                if (!TextUtils.isEmpty(start_time)) {
                    map.put("start_time", toRequestBody(start_time));
                }
                if (!TextUtils.isEmpty(end_time))
                    map.put("end_time", toRequestBody(end_time));
                if (!TextUtils.isEmpty(datetime1)) {
                    // The date range is sent as "start,end" whenever datetime1 is set, and it is
                    // set each time the type 4 panel opens.
                    specific_time = datetime1 + "," + datetime2;
                    map.put("specific_time", toRequestBody(specific_time));
                }
                break;
        }

        getHttpService()
                .nearbyListTeach(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<SearchTeacherModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<SearchTeacherModel>> resEntity) {
                        // Replaces the whole list with the response, so every search shows one
                        // page of results and does not append.
                        adapter.setNewData(resEntity.getData());
                    }
                });
    }

    /**
     * Shared by both date pickers; it is used only from their click callbacks.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Both stay empty until showIndex4 first runs, so specific_time is not sent before the type 4
     * panel has been opened.
     */
    private String datetime1 = "", datetime2 = "";

    private String specific_time = "";

    /**
     * Stops and destroys the location client before the activity is torn down, so no callbacks
     * arrive afterwards.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


}
