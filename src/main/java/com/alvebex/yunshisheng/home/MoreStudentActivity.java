/*
 * Shows a searchable list of student requests and lets the user narrow it with four filter panels
 * chosen from a bottom tab group. On create, the activity inflates one popup layout holding all
 * four panels, starts a location request, and loads subject, grade and nation option lists. Each
 * location callback runs doSearch, which builds a multipart parameter map from the shared filter
 * fields and replaces the list with the server's result. Choosing a tab opens or hides the popup
 * and sets studentType, which decides which filter fields doSearch sends. Each panel's confirm
 * button writes its fields, searches and closes the popup.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.alvebex.yunshisheng.adapter.SingleFilterAdapter;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ClassifyGradeModel;
import com.alvebex.yunshisheng.model.GrabListModel;
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.model.NationModel;
import com.alvebex.yunshisheng.util.DateUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.EasyRadioGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreStudentActivity extends BaseActivity implements AMapLocationListener, EasyRadioGroup.OnTabSelectListener {
    /**
     * Adapter for the result list; doSearch swaps its whole data set on every response, so the
     * list shows only the latest page.
     */
    BaseQuickAdapter<GrabListModel, BaseViewHolder> adapter;
    BaseQuickAdapter<String, BaseViewHolder> quickAdapter;

    /**
     * Replaced only by a non-empty classify response, so it stays empty until that request
     * succeeds; showIndex2 builds its adapter from whatever list is current when the panel opens.
     */
    List<HomeClassifyModel> classifyModelList = new ArrayList<>();
    List<ClassifyGradeModel> classifyGradeModelList = new ArrayList<>();
    ConstraintLayout cl1, cl2, cl3;
    NestedScrollView nsv4;
    @BindView(R.id.v_bg)
    View vBg;

    private OptionsPickerView<String> startOptionsPickerView;
    private OptionsPickerView<String> endOptionsPickerView;
    private LinearLayout ll_contain;
    View view;
    @BindView(R.id.rv)
    RecyclerView rv;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    String lon;
    String lat;
    /**
     * Appended to rather than replaced, so each get_gov response adds its entries to the ones
     * already held.
     */
    List<NationModel> nationList = new ArrayList<>();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Chosen in onSelect: 0 sends no filter, 1 distance, 2 grade, 3 subject, 4 time, date, country
     * and money; doSearch and reset both switch on it.
     */
    int studentType = 0;
    /**
     * Sent as the page number; nothing in this class changes it, so every search asks for the same
     * page.
     */
    int page = 0;


    /**
     * Distance bounds as text; both empty means no distance limit is applied by the client.
     */
    String max = "";
    String min = "";

    String grade_type = "";
    String learn_type = "";

    //start_time, end_time可以一起搜索
    String start_time = "";
    /**
     * HH:00 hour strings from the panel 4 pickers, sent only when not empty.
     */
    String end_time = "";
    String country = "";

    /**
     * Saved selection of the nation grid, restored each time panel 4 is rebuilt; -1 means nothing
     * selected.
     */
    int countryPos = -1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the popup panels contain text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_more_student);
        ButterKnife.bind(this);
        ll_contain = (LinearLayout) findViewById(R.id.ll_contain);
        // One inflated layout holds all four filter panels; it is added once and then hidden, and
        // showByIndex toggles which panel inside it is visible.
        view = LayoutInflater.from(this).inflate(R.layout.popup_filter_1_student, null);
        ll_contain.addView(view);
        ll_contain.setVisibility(View.GONE);
        ((EasyRadioGroup) findViewById(R.id.ll_bnv)).setOnTabSelectListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        // Builds the item adapter inline so each row's click can read the bound item directly.
        rv.setAdapter(adapter = new BaseQuickAdapter<GrabListModel, BaseViewHolder>(R.layout.list_item_student_search) {
            @Override
            protected void convert(BaseViewHolder helper, final GrabListModel item) {
                GlideUtils.loadUserHeadNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_name, item.getTitle());
                // Joins start and end class times with a dash, e.g. "上课时间：08:00-10:00".
                helper.setText(R.id.textView16, "上课时间：" + item.getStart_time() + "-" + item.getEnd_time());
                helper.setText(R.id.textView63, item.getJuli());
                helper.setText(R.id.textView6, item.getTime());
                helper.setText(R.id.tv_price, "¥" + item.getPrice() + "起");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the item's fields one by one as extras; the receiving screen
                        // reads them under these exact keys, including "titile" and "studuAdress",
                        // so renaming a key here breaks the detail view.
                        startActivity(new Intent(MoreStudentActivity.this, StudentNeedDetails.class)
                                .putExtra("titile", item.getTitle())
                                .putExtra("subject", item.getLearn_type())
                                .putExtra("getGradeType", item.getGrade_type())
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
                });
            }
        });

        // Location is started before the option lists are requested; the first search runs from
        // the location callback, not from here.
        initMap();
        initData();
    }

    /**
     * Fires three independent requests whose results land in fields read later by the filter
     * panels; none waits for the others.
     */
    private void initData() {
        getHttpService().classify()
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<HomeClassifyModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<HomeClassifyModel>> model) {
                        if (model.getData() != null) {
                            if (model.getData().size() > 0) {
                                classifyModelList = model.getData();
                            }
                        }
                    }
                });
        getHttpService().classFly_grade()
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ClassifyGradeModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ClassifyGradeModel>> model) {
                        if (model.getData() != null) {
                            if (model.getData().size() > 0) {
                                classifyGradeModelList = model.getData();
                            }
                        }
                    }
                });
        getHttpService().get_gov().compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<NationModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<NationModel>> model) {
                if (model.getData() != null) {
                    // Null data is ignored, leaving the list as it was.
                    nationList.addAll(model.getData());
                }
            }
        });
    }

    /**
     * Creates the location client with address lookup and the sign-in purpose, then stops and
     * starts it so any running request is replaced by one with these options.
     */
    public void initMap() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);

        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Coordinates are updated only on a fix with error code 0; on failure lon and lat keep
        // their last values, which are null before the first success.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            lon = aMapLocation.getLongitude() + "";
            lat = aMapLocation.getLatitude() + "";
        }
        // Searches after every callback, success or not, so results load even when no fix is
        // obtained.
        doSearch();
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the client before the superclass teardown and nulls it so no later
        // callback reaches a dead client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


    private void showByIndex(int index) {
        // Looks the panels up again on every call; they all belong to the single popup view
        // inflated in onCreate.
        cl1 = (ConstraintLayout) view.findViewById(R.id.cl_filter_1);

        cl2 = (ConstraintLayout) view.findViewById(R.id.cl_filter_2);
        cl3 = (ConstraintLayout) view.findViewById(R.id.cl_filter_3);
        nsv4 = (NestedScrollView) view.findViewById(R.id.nsv4);
        // Index matches the tab position: 0 distance, 1 subject, 2 grade, 3 time and other
        // options; any other index leaves visibility unchanged and shows no panel.
        switch (index) {
            case 0:
                cl1.setVisibility(View.VISIBLE);
                cl2.setVisibility(View.GONE);
                cl3.setVisibility(View.GONE);
                nsv4.setVisibility(View.GONE);
                showIndex1(view);
                break;
            case 1:
                cl1.setVisibility(View.GONE);
                cl2.setVisibility(View.VISIBLE);
                cl3.setVisibility(View.GONE);
                nsv4.setVisibility(View.GONE);
                showIndex2(view);
                break;
            case 2:
                cl1.setVisibility(View.GONE);

                cl2.setVisibility(View.GONE);
                cl3.setVisibility(View.VISIBLE);
                nsv4.setVisibility(View.GONE);
                showIndex3(view);
                break;
            case 3:
                cl1.setVisibility(View.GONE);

                cl2.setVisibility(View.GONE);
                cl3.setVisibility(View.GONE);
                nsv4.setVisibility(View.VISIBLE);
                showIndex4(view);
                break;
        }
    }

    /**
     * Shows the dim background and the popup container, then fills the chosen panel.
     */
    private void showPopupWindow1(int index) {
        vBg.setVisibility(View.VISIBLE);
        ll_contain.setVisibility(View.VISIBLE);
        showByIndex(index);
    }


    @Override
    protected boolean isCheckLocation() {
        return true;
    }

    private void showIndex1(View view) {
        RecyclerView rvFilter = view.findViewById(R.id.rv1);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure1);
        TextView tvClear = (TextView) view.findViewById(R.id.tv_clear1);
        EditText etMin = view.findViewById(R.id.editText3);
        EditText etMax = view.findViewById(R.id.editText4);
        // The distance panel is rebuilt on each opening, with a fresh adapter and fresh click
        // listeners replacing the previous ones.
        rvFilter.setLayoutManager(new GridLayoutManager(this, 3));
        List<String> list = new ArrayList<>();
        list.add("距离最近");
        list.add("1.5Km以内");
        list.add("3.5Km以内");
        list.add("4.5Km以内");
        list.add("6.5Km以内");
        list.add("8.5Km以内");
        SingleFilterAdapter adapter = new SingleFilterAdapter<String>(R.layout.list_item_search_choose_item, list) {
            @Override
            protected void setView(BaseViewHolder helper, String item ) {
                helper.setText(R.id.tv_item, item);
            }
        };
        rvFilter.setAdapter(adapter);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreStudentActivity.this.min = etMin.getText().toString().trim();
                MoreStudentActivity.this.max = etMax.getText().toString().trim();

                // No manual range entered: take the upper bound from the selected distance item
                if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                    String value = (String) adapter.getValue();
                    if (value != null) {
                        if (value.equals("距离最近")) {
                            max = "";
                        } else {
                            // Keeps the first three characters as the upper bound, e.g. "3.5Km以内"
                            // becomes "3.5"; every listed option has a three-character number in
                            // front.
                            max = value.substring(0, 3);
                        }
                    }
                }

                // Saved so the same item is highlighted when the panel is rebuilt next time.
                distancePos = adapter.getSelPos();
                doSearch();
                setGone();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the panel's controls and saved position; min and max keep their
                // values until the next confirm overwrites them.
                adapter.setSelection(-1);
                distancePos = -1;
                etMin.setText("");
                etMax.setText("");
            }
        });
        // Restores the last confirmed selection, or none when distancePos is -1.
        adapter.setSelection(distancePos);
    }

    int distancePos = -1;
    int gradePos = -1;
    int learnPos = -1;

    private void showIndex2(View view) {
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure2);
        TextView tvClear = (TextView) view.findViewById(R.id.tv_clear2);
        RecyclerView rvFilter = view.findViewById(R.id.rv2);
        rvFilter.setLayoutManager(new GridLayoutManager(this, 4));
        // Four columns of subject names from classifyModelList as loaded by initData.
        SingleFilterAdapter adapter = new SingleFilterAdapter<HomeClassifyModel>(R.layout.list_item_search_choose_item, classifyModelList) {
            @Override
            protected void setView(BaseViewHolder helper, HomeClassifyModel item ) {
                helper.setText(R.id.tv_item, item.getLearn());
            }
        };
        rvFilter.setAdapter(adapter);
        adapter.setSelection(learnPos);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no item selected, learn_type keeps its earlier value, while learnPos below
                // becomes the adapter's selection.
                if (adapter.getValue() != null) {
                    learn_type = ((HomeClassifyModel) adapter.getValue()).getLearn();
                }

                learnPos = adapter.getSelPos();
                doSearch();
                setGone();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setSelection(-1);
                learnPos = -1;
                learn_type = "";
            }
        });
        adapter.setSelection(learnPos);
    }

    private void showIndex3(View view) {
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure3);
        TextView tvClear = (TextView) view.findViewById(R.id.tv_clear3);
        RecyclerView rvFilter = view.findViewById(R.id.rv3);
        rvFilter.setLayoutManager(new GridLayoutManager(this, 4));
        // Grade options come from classifyGradeModelList and show four per row.
        SingleFilterAdapter adapter = new SingleFilterAdapter<ClassifyGradeModel>(R.layout.list_item_search_choose_item, classifyGradeModelList) {
            @Override
            protected void setView(BaseViewHolder helper, ClassifyGradeModel item ) {
                helper.setText(R.id.tv_item, item.getGrade());
            }
        };
        rvFilter.setAdapter(adapter);
        adapter.setSelection(gradePos);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the subject panel, confirming with nothing selected resets grade_type to
                // empty.
                if (adapter.getValue() != null) {
                    grade_type = ((ClassifyGradeModel) adapter.getValue()).getGrade();
                } else {
                    grade_type = "";
                }
                gradePos = adapter.getSelPos();
                doSearch();
                setGone();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setSelection(-1);
                gradePos = -1;
                grade_type = "";
            }
        });
        adapter.setSelection(gradePos);
    }

    /**
     * Start and end dates of the class period in yyyy-MM-dd form, joined by doSearch into
     * specific_time.
     */
    private String datetime1 = "";
    private String datetime2 = "";

    private void showIndex4(View view) {
        TextView tvClassStartTime = (TextView) view.findViewById(R.id.tv_class_start_time);
        TextView tvClassEndTime = (TextView) view.findViewById(R.id.tv_class_end_time);

        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure4);
        TextView tvClear = (TextView) view.findViewById(R.id.tv_clear4);
        EditText etMin = view.findViewById(R.id.et_min);
        EditText etMax = view.findViewById(R.id.et_max);

        // Builds 24 hour labels padded to two digits: 9 gives "09:00", 10 gives "10:00".
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i > 9)
                list.add(i + ":00");
            else
                list.add("0" + i + ":00");
        }
        // Both pickers share the hour list, so options1 indexes straight into it to get the shown
        // label.
        startOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvClassStartTime.setText(list.get(options1));
            }
        }).setCancelText("取消").setCancelColor(this.getResources().getColor(R.color.blue_bg)).setTitleText("开始时间").setSubmitText("确定").setTitleBgColor(getResources().getColor(R.color.white)).setSubmitColor(this.getResources().getColor(R.color.blue_bg)).build();


        startOptionsPickerView.setPicker(list);

        endOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvClassEndTime.setText(list.get(options1));
            }
        }).setCancelText("取消").setCancelColor(this.getResources().getColor(R.color.blue_bg)).setTitleText("结束时间").setSubmitText("确定").setTitleBgColor(getResources().getColor(R.color.white)).setSubmitColor(this.getResources().getColor(R.color.blue_bg)).build();

        endOptionsPickerView.setPicker(list);

        tvClassEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endOptionsPickerView.show();
            }
        });
        tvClassStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startOptionsPickerView.show();
            }
        });

        // Both dates are reset to the current date and DateUtils.getDateMonth on every opening,
        // discarding any date chosen earlier.
        TextView tv_date1 = (TextView) findViewById(R.id.tv_date1);
        TextView tv_date2 = (TextView) findViewById(R.id.tv_date2);
        tv_date1.setText(DateUtils.getCurDate());
        datetime1 = DateUtils.getCurDate();

        tv_date2.setText(DateUtils.getDateMonth());
        datetime2 = DateUtils.getDateMonth();

        tv_date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new time picker is built on each tap; its result is formatted with the shared
                // yyyy-MM-dd formatter.
                TimePickerView pvTime = new TimePickerBuilder(MoreStudentActivity.this, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String format = simpleDateFormat.format(date);
                        tv_date1.setText(format);
                        datetime1 = format;
                    }
                }).setTitleText("上课时间").build();
                pvTime.show();
            }
        });
        tv_date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView pvTime = new TimePickerBuilder(MoreStudentActivity.this, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String format = simpleDateFormat.format(date);
                        tv_date2.setText(format);
                        datetime2 = format;
                    }
                }).setTitleText("上课时间").build();
                pvTime.show();
            }
        });

        RecyclerView rvNation = view.findViewById(R.id.rv4);
        rvNation.setNestedScrollingEnabled(false);
        rvNation.setLayoutManager(new GridLayoutManager(this, 4));

        // Nation grid shows four per row; disabling nested scrolling lets it scroll with the
        // surrounding NestedScrollView.
        SingleFilterAdapter<NationModel> nationModelSingleFilterAdapter = new SingleFilterAdapter<NationModel>(R.layout.list_item_search_choose_item, nationList) {
            @Override
            protected void setView(BaseViewHolder helper, NationModel item ) {
                helper.setText(R.id.tv_item, item.getNation());
            }
        };
        rvNation.setAdapter(nationModelSingleFilterAdapter);

        nationModelSingleFilterAdapter.setSelection(countryPos);

        // Refills the money fields with the last confirmed values.
        etMin.setText(minMoney);

        etMax.setText(maxMoney);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a selection, country keeps its previous value.
                if (nationModelSingleFilterAdapter.getValue() != null) {
                    country = nationModelSingleFilterAdapter.getValue().getNation();
                }
                countryPos = nationModelSingleFilterAdapter.getSelPos();
                // Times are read from the text views, which hold either a picked label or an empty
                // string.
                start_time = tvClassStartTime.getText().toString();
                end_time = tvClassEndTime.getText().toString();
                minMoney = etMin.getText().toString().trim();
                maxMoney = etMax.getText().toString().trim();
                // Money is sent as "min,max", e.g. "100," when only the minimum is given; with
                // both empty the earlier money value is kept.
                if (!TextUtils.isEmpty(minMoney) || !TextUtils.isEmpty(maxMoney)) {
                    money = minMoney + "," + maxMoney;
                }
                doSearch();
                setGone();
            }
        });
        // Clears the panel and its money fields, then reset clears the stored filter fields for
        // the current studentType.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nationModelSingleFilterAdapter.setSelection(-1);
                tvClassEndTime.setText("");
                tvClassStartTime.setText("");
                minMoney = "";
                maxMoney = "";
                money = "";
                reset();
            }
        });
        nationModelSingleFilterAdapter.setSelection(countryPos);
        tvClassEndTime.setText(end_time);
        tvClassStartTime.setText(start_time);


    }

    /**
     * Holds the last date range built by doSearch.
     */
    private String specific_time = "";

    /**
     * Always sends the session fields, type, page size and coordinates, then adds only the fields
     * of the filter that studentType selects.
     */
    private void doSearch() {
        Map params = new HashMap<>();
        params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        params.put("role", toRequestBody(WanLHApp.get().getRole()));
        params.put("type", toRequestBody(studentType+""));
        // Page size fixed at 20 items.
        params.put("count", toRequestBody("20"));
        params.put("page", toRequestBody(page+""));
        params.put("log", toRequestBody(lon));
        params.put("lat", toRequestBody(lat));
        // Type 0 has no case, so the initial search from the location callback sends no filter
        // fields.
        switch (studentType) {
            case 1:
                params.put("min", toRequestBody(min));
                params.put("max", toRequestBody(max));
                break;
            case 2:
                params.put("grade_type", toRequestBody(grade_type));
                break;
            case 3:
                params.put("learn_type", toRequestBody(learn_type));
                break;
            // Each option in this case is sent only when set, so an empty field is left out
            // instead of sent as an empty value.
            case 4:
                if (!TextUtils.isEmpty(start_time)) {
                    params.put("start_time", toRequestBody(start_time));
                }
                if (!TextUtils.isEmpty(end_time)) {
                    params.put("end_time", toRequestBody(end_time));
                }
                if (!TextUtils.isEmpty(country)) {
                    params.put("country", toRequestBody(country));
                }
                // datetime1 is filled with the current date each time panel 4 opens, so after that
                // the date range is sent on every type 4 search.
                if (!TextUtils.isEmpty(datetime1)) {
                    specific_time = datetime1 + "," + datetime2;
                    params.put("specific_time", toRequestBody(specific_time));
                }
                if (!TextUtils.isEmpty(money)) {
                    params.put("money", toRequestBody(money));
                }
                break;
            default:
                break;

        }


        // Response replaces the list contents; there is no appending of pages here.
        getHttpService().grabList(params)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<GrabListModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<GrabListModel>> model) {
                        // Hands the data to the adapter as is, whatever its size.
                        adapter.setNewData(model.getData());
                    }
                });
    }

    /**
     * Hides the popup and the dim background together; called after each confirm and when a tab is
     * deselected.
     */
    public void setGone() {
        ll_contain.setVisibility(View.GONE);
        vBg.setVisibility(View.GONE);

    }


    /**
     * Clears the filter fields that belong to the current studentType only; for type 4 the money
     * fields are cleared by the caller.
     */
    private void reset() {
        switch (studentType) {
            case 1:
                min = "";
                max = "";
                break;
            case 2:
                grade_type = "";
                gradePos = -1;
                break;
            case 3:
                learn_type = "";
                learnPos = -1;
                break;
            case 4:
                start_time = "";
                end_time = "";
                country = "";
                countryPos = -1;
                break;
            default:
                break;

        }

    }


    /**
     * Money range state for panel 4; money is the combined "min,max" text that doSearch sends.
     */
    String money = "";
    String minMoney = "";
    String maxMoney = "";

    @Override
    public void onSelect(View view, int position) {
        // A tab that becomes selected opens its panel; a deselected one closes the popup.
        if (view.isSelected()) showPopupWindow1(position);
        else setGone();
        // Maps tab position to request type, swapping the middle two: position 0 gives 1, 1 gives
        // 3, 2 gives 2, 3 gives 4, so the subject panel sends learn_type and the grade panel sends
        // grade_type.
        int pos = position + 1;
        if (pos == 2) {
            studentType = 3;
        } else if (pos == 3) {
            studentType = 2;
        } else {
            studentType = pos;
        }
    }
}
