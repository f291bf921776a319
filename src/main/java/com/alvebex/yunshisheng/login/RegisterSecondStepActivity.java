/*
 * Runs the second step of registration: collects nickname, country, sex, age, native place, a
 * map-picked address and the learn and teach roles, then sends them in one request keyed by form
 * field names. At creation it starts two background loads, one for the country list and one for
 * the study categories, and keeps the results in fields. Click handlers open a dialog or popup
 * only once the matching load has finished, and they trigger the load again otherwise. Each
 * popup's dismiss listener turns the chosen items into the strings that register later checks and
 * sends. After the server answers with code "200", a chat account is created for the phone number
 * on a separate thread and the activity closes.
 */
package com.alvebex.yunshisheng.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.adapter.FilterStudyAdapter;
import com.alvebex.yunshisheng.adapter.MyAdapter;
import com.alvebex.yunshisheng.adapter.SingleFilterAdapter;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.CountryInfo;
import com.alvebex.yunshisheng.model.StudyModel;
import com.alvebex.yunshisheng.view.TitleBar;
import com.alvebex.yunshisheng.view.sortlistview.MainActivity;
import com.rey.material.app.BottomSheetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Serves as the click listener for the popup close buttons and as the checked-change listener for
 * the two role checkboxes, so both popups and both checkboxes are routed through the two override
 * methods at the bottom.
 */
public class RegisterSecondStepActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.register_guoji_text)
    TextView jiguanTv;
    @BindView(R.id.activity_register_second_step_ll)
    LinearLayout registerSecondStepLl;
    @BindView(R.id.activity_register_jiguan_ll)
    LinearLayout jiguanLl;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.radio_sex)
    RadioGroup radioSex;
    @BindView(R.id.et_real_age)
    EditText etRealAge;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_choose_city)
    LinearLayout llChooseCity;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.tv_study_sort)
    TextView tvStudySort;
    @BindView(R.id.ll_study_sort)
    LinearLayout llStudySort;
    @BindView(R.id.tv_teach_sort)
    TextView tvTeachSort;
    @BindView(R.id.ll_teach_sort)
    LinearLayout llTeachSort;
    @BindView(R.id.linearLayout6)
    LinearLayout linearLayout6;
    @BindView(R.id.cb_can_teach)
    CheckBox cbCanTeach;
    @BindView(R.id.cb_want_learn)
    CheckBox cbWantLearn;
    @BindView(R.id.v_bg)
    View vBg;
    Intent data;
    /**
     * Set from the country list dialog; register reads the country from tvAccount's text rather
     * than from this field.
     */
    String country;
    /**
     * Adapter for the country list in the bottom sheet; it is rebuilt each time selectDialog runs.
     */
    SingleFilterAdapter<CountryInfo> adapter;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Null until loadingCountryDate gets a response; onViewClicked uses this null check to decide
     * between showing the dialog and loading again.
     */
    BasicModel<List<CountryInfo>> countryListInfo;
    /**
     * Null until initData receives non-null data; both study popups read its study and lear lists,
     * so they are opened only when it is set.
     */
    StudyModel studyModel;
    /**
     * Shared by both popups: each popup assigns a fresh adapter here when it opens, so the dismiss
     * listeners read the grids of the popup that is currently showing.
     */
    FilterStudyAdapter filterStudyAdapter;
    MyAdapter myAdapter;
    /**
     * Points to whichever popup was opened last, so the shared close-button handler dismisses that
     * one.
     */
    PopupWindow popup;
    /**
     * Phone number passed in from the previous step; register refuses to submit while it is empty.
     */
    private String phone;
    /**
     * Filled by the popup dismiss listeners: the *_study fields hold one name from the top grid
     * and the *_grade fields hold the comma-joined names chosen in the bottom grid. An empty
     * string means nothing was chosen, and register checks for that.
     */
    String lear_study = "", lear_grade = "", teach_study = "", teach_grade = "";
    private CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Location fields start as empty strings so register can call equals on them before the map
     * picker has returned; onActivityResult overwrites all six.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String address = "";
    private String latitude = "";
    private String longitude = "";
    /**
     * 弹窗
     */
    PopupWindow popupWindow;
    /**
     * The teach-side popup; built by showPopupWindow1 on each opening.
     */
    PopupWindow popupWindow1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_second_step);
        ButterKnife.bind(this);
        // Both extras come from the starting Intent; the title replaces the bar's title only when
        // it is non-empty.
        String stringTitle = getIntent().getStringExtra("title");
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(stringTitle)) {
            titleBar.setTitle(stringTitle);
        }
        // Showing or hiding the learn and teach rows depends on these checkboxes, and register
        // reads the same checked states to set lear_type and teach_type.
        cbCanTeach.setOnCheckedChangeListener(this);
        cbWantLearn.setOnCheckedChangeListener(this);
        //初始化地址选择器
        mCityPickerView.init(this);
        // Both requests start at once so their results are usually ready before the user taps a
        // selector.
        loadingCountryDate();
        initData();

        // The native-place picker is a separate screen; its result is read back in onResume
        // instead of through an activity result.
        jiguanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(MainActivity.class);
            }
        });


    }

    /**
     * Validates fields in a fixed order and stops at the first missing one with a toast, so only
     * one problem is reported per tap. Values go into the map as they pass their check, and
     * nothing is sent unless every check passes.
     */
    public void register(View view) {
        Map<String, RequestBody> map = new HashMap<>();
        String nickname = etNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            toast("请输入昵称");
            return;
        }
        map.put("nickname", toRequestBody(nickname));
        // The country comes from the label that the country dialog writes into; it is not checked,
        // so an empty label is sent as it is.
        map.put("country", toRequestBody(tvAccount.getText().toString()));
        // Sex is encoded as "1" for the man button and "2" for the woman button; an empty string
        // means neither is checked and stops the submit.
        String sex = "";
        if (rbMan.isChecked()) {
            sex = "1";
        } else if (rbWoman.isChecked()) {
            sex = "2";
        }
        if (sex.equals("")) {
            toast("请选择性别");
            return;
        }
        map.put("sex", toRequestBody(sex));
        String real_age = etRealAge.getText().toString();
        if (TextUtils.isEmpty(real_age)) {
            toast("请输入真实年龄");
            return;
        }
        map.put("age", toRequestBody(real_age));
        // Only the province is checked: if the map picker has returned a province, city, area and
        // coordinates are assumed to be present with it.
        if (province.equals("")) {
            toast("请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(jiguanTv.getText().toString())) {
            toast("请选择籍贯");
            return;
        }
        map.put("native_place", toRequestBody(jiguanTv.getText().toString()));
        map.put("province", toRequestBody(province));
        map.put("city", toRequestBody(city));
        map.put("area", toRequestBody(area));
        map.put("longitude", toRequestBody(longitude));
        map.put("latitude", toRequestBody(latitude));
        // The detail address is read back from the label that onActivityResult filled.
        map.put("addr", toRequestBody(getTextStr(R.id.tv_detail_address)));
        // At least one role is required. Each role sends a type of "1" when checked and "0"
        // otherwise, and a checked role must also have both its selections filled.
        if (!cbCanTeach.isChecked() && !cbWantLearn.isChecked()) {
            toast("请选择角色");
            return;
        } else {
            if (cbWantLearn.isChecked()) {
                map.put("lear_type", toRequestBody("1"));
                if (lear_study.equals("")) {
                    toast("请选择在读学部");
                    return;
                }
                // The key lear_grade carries lear_study (the single top-grid name) and lear_study
                // carries lear_grade (the comma-joined bottom-grid names); the teach block below
                // pairs them the same way.
                map.put("lear_grade", toRequestBody(lear_study));
                if (lear_grade.equals("")) {
                    toast("请选择学习种类");
                    return;
                }
                map.put("lear_study", toRequestBody(lear_grade));
            } else {
                map.put("lear_type", toRequestBody("0"));
            }
            if (cbCanTeach.isChecked()) {
                map.put("teach_type", toRequestBody("1"));
                if (teach_study.equals("")) {
                    toast("请选择在读学部");
                    return;
                }
                map.put("teach_grade", toRequestBody(teach_study));
                if (teach_grade.equals("")) {
                    toast("请选择学习种类");
                    return;
                }
                map.put("teach_study", toRequestBody(teach_grade));
            } else {
                map.put("teach_type", toRequestBody("0"));
            }
        }
        // The phone is checked last, so the field errors above are reported before this one.
        if (TextUtils.isEmpty(phone)) {
            toast("手机号为空");
            return;
        }
        map.put("phone", toRequestBody(phone));
        getHttpService().doRegistStepTwo(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // Any code other than "200" produces no feedback here; the activity stays
                        // open with the form as it is.
                        if (basicModel.getCode().equals("200")) {
                            toast("注册成功");
                            // Result code 1 tells the calling screen that this step finished.
                            setResult(1);
                            // Creating the chat account is a blocking network call, so it runs on
                            // its own thread, and each toast is posted back with runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        EMClient.getInstance().createAccount(phone, "123456");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } catch (final HyphenateException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Hyphenate error codes
                                                int errorCode = e.getErrorCode();
                                                // Each known error code from the chat SDK is shown
                                                // with its own string resource; any other code shows
                                                // the exception message.
                                                if (errorCode == 2) {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                                                } else if (errorCode == 203) {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
                                                } else if (errorCode == 202) {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                                                } else if (errorCode == 205) {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                                                } else if (errorCode == 4) {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.register_exceed_service_limit), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                }
                            }).start();
                            // Runs right after the thread starts, without waiting for the account
                            // call. The toasts use the application context, so they can still
                            // appear after this activity is gone.
                            finish();
                        }
                    }
                });
    }


    /**
     * Loads the study categories; a response with null data leaves studyModel unset, and the next
     * tap on a study or teach row calls this again.
     */
    private void initData() {
        getHttpService().registStudy()
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<StudyModel>>() {
                    @Override
                    protected void onDoNext(BasicModel<StudyModel> studyModelBasicModel) {
                        if (studyModelBasicModel.getData() != null) {
                            studyModel = studyModelBasicModel.getData();
                        }
                    }
                });
    }


    /**
     * Requests the country list with an empty parameter map and keeps the whole response, not just
     * its data list.
     */
    private void loadingCountryDate() {
        HashMap<String, String> map = new HashMap<>();
        getHttpService().get_gov(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<CountryInfo>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<CountryInfo>> basicModel) {
                        // A null response leaves countryListInfo null, so the next tap on the
                        // country row loads again instead of opening the dialog.
                        if (basicModel != null) {
                            countryListInfo = basicModel;
                        } else {
                            toast("网络错误！");
                        }
                    }
                });
    }


    /**
     * Builds a new bottom sheet on every call. It requires countryListInfo to be non-null, which
     * onViewClicked checks before calling.
     */
    private void selectDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_select_country_list_layout, null);
        RecyclerView ra_rv = (RecyclerView) view.findViewById(R.id.activity_select_country_list_layout_rv);
        //获取屏幕宽高的类
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The list is fixed at a third of the screen height; for example, on a 1920-pixel-tall
        // display it gets 640 pixels and scrolls beyond that.
        int height = point.y;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)
                ra_rv.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = height / 3;// 控件的高强制设置为1/3屏幕
        ra_rv.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        bottomSheetDialog.setContentView(view);
        // A grid with one column lays the countries out as a single vertical list.
        ra_rv.setLayoutManager(new GridLayoutManager(this, 1));
        ra_rv.setAdapter(adapter = new SingleFilterAdapter<CountryInfo>(R.layout.country_list_item, countryListInfo.getData()) {
            @Override
            protected void setView(BaseViewHolder helper, CountryInfo item) {

                // Each row's height is reset to wrap its content, so the item layout's own height
                // is not used.
                helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                helper.setText(R.id.country_list_tv, item.getNation());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a country writes its name to the label that register reads, then
                        // closes the sheet.
                        country = item.getNation();
                        tvAccount.setText(country);
                        bottomSheetDialog.dismiss();
                    }
                });

            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Runs again when the native-place screen closes; if that screen's static instance is still
     * set, its current value is copied into the native-place label that register checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MainActivity.mainActivity != null) {
            setText(R.id.register_guoji_text, MainActivity.mainActivity.getJiguan());
        }
    }

    /**
     * Opens the learn-side chooser below the title bar, with the dimming view behind it. The top
     * grid picks one department and the bottom grid picks several categories. The fields are
     * filled only on dismiss, whether by the close button, a tap outside or back.
     */
    private void showPopupWindow() {
        vBg.setVisibility(View.VISIBLE);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_layout_study, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置进出动画
        popupWindow.setAnimationStyle(R.style.mine_dialog_animation);
        //设置点击popupWindow外屏幕其它地方消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(titleBar);
        // Builds the label and lear_* fields from the adapters' state. For example, department "A"
        // with "X" and "Y" chosen gives the label "A X,Y", lear_study "A" and lear_grade "X,Y".
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                vBg.setVisibility(View.GONE);

                // lear_grade is cleared every time, but lear_study is replaced only when a
                // department is picked and at least one category is chosen; otherwise it keeps its
                // earlier value.
                String value = "";
                lear_grade = "";
                if (filterStudyAdapter.getValue() != null) {
                    if (myAdapter.getListChosen().size() > 0) {
                        value = filterStudyAdapter.getValue().getName() + " ";
                        lear_study = filterStudyAdapter.getValue().getName();
                    }
                }   if (myAdapter.getListChosen() != null) {
                    // Each name is added with a trailing comma, so the label and lear_grade end in
                    // exactly one comma, which is cut off below.
                    for (int j = 0; j < myAdapter.getListChosen().size(); j++) {
                        value +=  myAdapter.getListChosen().get(j).getName() + ",";
                        lear_grade +=  myAdapter.getListChosen().get(j).getName() + ",";
                    }

                    // The label ends in a comma only if the loop added at least one name, and in
                    // that case lear_grade does too, so both are trimmed together.
                    if (value.endsWith(",")) {
                        value = value.substring(0, value.length() - 1);
                        lear_grade = lear_grade.substring(0, lear_grade.length() - 1);
                    }
                }
                tvStudySort.setText(value);

            }
        });
        // The close button is handled by this activity's onClick, which dismisses the popup
        // through the popup field.
        TextView tvDismiss = (TextView) contentView.findViewById(R.id.iv_dismiss);
        RecyclerView rv1 = (RecyclerView) contentView.findViewById(R.id.rv_1);
        RecyclerView rv2 = (RecyclerView) contentView.findViewById(R.id.rv_2);
        tvDismiss.setOnClickListener(this);
        // Both grids use four columns.
        rv1.setLayoutManager(new GridLayoutManager(this, 4));
        rv2.setLayoutManager(new GridLayoutManager(this, 4));
        List<StudyModel.StudyBean> data_study = studyModel.getStudy();
        List<StudyModel.StudyBean> data_lear = studyModel.getLear();
        rv1.setAdapter(filterStudyAdapter = new FilterStudyAdapter(data_study));

        rv2.setAdapter(myAdapter = new MyAdapter(R.layout.list_item_popup_choose, data_lear));
        // Recorded so the shared close-button handler dismisses this popup.
        popup = popupWindow;
    }

    /**
     * Same chooser as showPopupWindow, but a different layout, and it fills the teach_* fields and
     * the teach label.
     */
    private void showPopupWindow1() {
        vBg.setVisibility(View.VISIBLE);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        popupWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置背景
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置进出动画
        popupWindow1.setAnimationStyle(R.style.mine_dialog_animation);
        //设置点击popupWindow外屏幕其它地方消失
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);

        popupWindow1.showAsDropDown(titleBar);
        // Unlike the learn side, teach_study is replaced whenever a department is picked, even if
        // no categories are chosen. Department "A" with nothing chosen gives the label "A " and an
        // empty teach_grade, which register then rejects.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                vBg.setVisibility(View.GONE);

                String value = "";
                teach_grade = "";
                if (filterStudyAdapter.getValue() != null) {
                    value = filterStudyAdapter.getValue().getName() + " ";
                    teach_study = filterStudyAdapter.getValue().getName();
                }   if (myAdapter.getListChosen() != null&& myAdapter.getListChosen().size()>0) {

                    // Categories are joined as on the learn side: "X" and "Y" give teach_grade
                    // "X,Y".
                    for (int j = 0; j < myAdapter.getListChosen().size(); j++) {
                        value += myAdapter.getListChosen().get(j).getName() + ",";
                        teach_grade+=myAdapter.getListChosen().get(j).getName() + ",";
                    }

                    if (value.endsWith(",")) {
                        value = value.substring(0, value.length() - 1);
                        teach_grade = teach_grade.substring(0, teach_grade.length() - 1);
                    }
                }
                tvTeachSort.setText(value);
            }
        });

        TextView tvDismiss = (TextView) contentView.findViewById(R.id.iv_dismiss);
        RecyclerView rv1 = (RecyclerView) contentView.findViewById(R.id.rv_1);
        RecyclerView rv2 = (RecyclerView) contentView.findViewById(R.id.rv_2);
        tvDismiss.setOnClickListener(this);
        rv1.setLayoutManager(new GridLayoutManager(this, 4));
        rv2.setLayoutManager(new GridLayoutManager(this, 4));
        List<StudyModel.StudyBean> data_study = studyModel.getStudy();
        List<StudyModel.StudyBean> data_lear = studyModel.getLear();
        rv1.setAdapter(filterStudyAdapter = new FilterStudyAdapter(data_study));

        rv2.setAdapter(myAdapter = new MyAdapter(R.layout.list_item_popup_choose, data_lear));
        // Makes the close button dismiss this popup instead of the learn one.
        popup = popupWindow1;
    }

    /**
     * Each selector opens only when the data it needs is loaded; otherwise the tap starts the load
     * again and the user has to tap once more.
     */
    @OnClick({R.id.ll_choose_city, R.id.ll_teach_sort, R.id.activity_register_second_step_ll, R.id.ll_study_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_register_second_step_ll:
                if (countryListInfo != null) {
                    selectDialog();
                } else {
                    loadingCountryDate();
                }
                break;
            case R.id.ll_study_sort:
                if (studyModel != null) {
                    showPopupWindow();
                } else {
                    initData();
                }
                break;
            case R.id.ll_teach_sort:
                if (studyModel != null) {
                    showPopupWindow1();
                } else {
                    initData();
                }
                break;
            case R.id.ll_choose_city:
                // Request code 1 matches the check in onActivityResult.
                Intent intent = new Intent(this, ChooseAddressOnMapActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Accepts only request code 1 with result code 1, and only when data is present. It copies all
     * six location extras and shows province, city and area joined without separators, plus the
     * detail address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                area = data.getStringExtra("area");
                address = data.getStringExtra("address");
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                tvCity.setText(province + city + area);
                tvDetailAddress.setText(address);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_dismiss) {
            // Dismissing triggers that popup's dismiss listener, which writes the selections.
            popup.dismiss();
        }
    }

    /**
     * Showing a row only makes its selector available; unchecking a role keeps its earlier
     * selections, but register ignores them when the box is unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.cb_can_teach:
                llTeachSort.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
            case R.id.cb_want_learn:
                llStudySort.setVisibility(b ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private void wheel() {
        CityConfig cityConfig = new CityConfig.Builder().cancelTextColor("#027fff").confirTextColor("#027fff").title("请选择城市")
                .province(province).city(city).district(area).setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).build();
        mCityPickerView.setConfig(cityConfig);
        //监听选择点击事件及返回结果
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果

                super.onSelected(province, city, district);
                tvCity.setText(province.getName() + city.getName() + district.getName());
                RegisterSecondStepActivity.this.province = province.getName();
                RegisterSecondStepActivity.this.city = city.getName();
                RegisterSecondStepActivity.this.area = district.getName();
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        mCityPickerView.showCityPicker();
    }
}
