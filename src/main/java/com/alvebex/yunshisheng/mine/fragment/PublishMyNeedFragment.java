/*
 * Runs a form for publishing a tutoring need. The user types a title and a price, picks grade,
 * learning category, teaching way and start/end hours from bottom pickers, and picks a class date.
 * For some teaching ways the user also chooses an address on a map screen. Picker choices are
 * written straight into the bound text views, and publishing reads only those views plus session
 * data from WanLHApp. onLoadEnd must run before any picker row is tapped, because it builds the
 * pickers that onViewClicked shows. Publishing checks fields in a fixed order, posts to one of two
 * endpoints picked by the session role, and on a "200" reply broadcasts a refresh and clears the
 * form.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.login.ChooseAddressOnMapActivity;
import com.alvebex.yunshisheng.model.BasicModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Relies on BaseLazyLoadFragment for the layout hook, the onLoadEnd callback, and the toast,
 * getHttpService, apply and toRequestBody helpers used below, since none are defined here.
 */
public class PublishMyNeedFragment extends BaseLazyLoadFragment {


    @BindView(R.id.tv_title)
    EditText       tvTitle;
    @BindView(R.id.tv_grade)
    TextView       tvGrade;
    @BindView(R.id.ll_grade)
    LinearLayout   llGrade;
    @BindView(R.id.tv_class)
    TextView       tvClass;
    @BindView(R.id.ll_class)
    LinearLayout   llClass;
    @BindView(R.id.tv_class_end_time)
    TextView       tvClassEndTime;
    @BindView(R.id.tv_class_start_time)
    TextView       tvClassStartTime;
    @BindView(R.id.et_price)
    EditText       etPrice;
    @BindView(R.id.tv_teach_way)
    TextView       tvTeachWay;
    @BindView(R.id.ll_teach_way)
    LinearLayout   llTeachWay;
    @BindView(R.id.tv_address)
    TextView       tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout   llAddress;
    @BindView(R.id.et_address_detail)
    EditText       etAddressDetail;
    @BindView(R.id.ll_address_detail)
    LinearLayout   llAddressDetail;
    @BindView(R.id.bt_publish)
    Button         publicBtn;
    @BindView(R.id.fragment_publish_my_need_tv)
    TextView       needTv;
    @BindView(R.id.fragment_publish_my_need_stydu_time_rl)
    RelativeLayout styduTimeRl;
    /**
     * Set in onCreateView and released in onDestroyView, so it exists exactly while the bound
     * views do.
     */
    Unbinder unbinder;
    /**
     * Pattern for the class date chosen in the time picker: four-digit year, then two-digit month
     * and day, joined by hyphens.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Built once in onLoadEnd and only shown from onViewClicked; each picker's select callback
     * writes the chosen label into one text view.
     */
    private OptionsPickerView<String> homeClassifyModelOptionsPickerView, classifyGradeModelOptionsPickerView, teachTypeModelOptionsPickerView, startOptionsPickerView, endOptionsPickerView
            , courseDates;
    /**
     * Labels copied from WanLHApp's lists in the same order, so a picker position can be looked up
     * again in the matching app list.
     */
    private List<String> classList, gradeList, teachTypeList;
    /**
     * The location fields start empty and are overwritten from the map screen's extras in
     * onActivityResult.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String address = "";
    private String latitude = "";
    private String longitude = "";



    /**
     * Called after a successful publish so the next need starts from an empty form.
     */
    private void reset(){
        tvTitle.setText("");
        tvGrade.setText("");
        tvClass.setText("");
        tvClassEndTime.setText("");
        tvClassStartTime.setText("");
        etPrice.setText("");
        tvTeachWay.setText("");
        tvAddress.setText("");
        etAddressDetail.setText("");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_my_need;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, so binding has to come after super returns; any
        // @BindView field used before this point is null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings together with the fragment's view, so the fields stop
        // pointing at a destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onLoadEnd() {
        // Hour labels shared by the start and end pickers: 24 entries from "00:00" to "23:00".
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Single-digit hours get a leading zero so every label has two hour digits, e.g. 7
            // gives "07:00" and 15 gives "15:00".
            if (i > 9) {
                list.add(i + ":00");
            } else {
                list.add("0" + i + ":00");
            }
        }
        classList = new ArrayList<>();
        gradeList = new ArrayList<>();
        teachTypeList = new ArrayList<>();
        // Each lookup goes through WanLHApp, so these lists must already be filled when the lazy
        // load ends; an empty app list gives an empty picker.
        for (int i = 0; i < WanLHApp.get().getClassifyModelList().size(); i++) {
            classList.add(WanLHApp.get().getClassifyModelList().get(i).getLearn());
        }
        for (int i = 0; i < WanLHApp.get().getClassifyGradeModelList().size(); i++) {
            gradeList.add(WanLHApp.get().getClassifyGradeModelList().get(i).getGrade());
        }
        for (int i = 0; i < WanLHApp.get().getTeachTypeModelList().size(); i++) {
            teachTypeList.add(WanLHApp.get().getTeachTypeModelList().get(i).getName());
        }

        homeClassifyModelOptionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row position in classList, which was built in the same order, so
                // it indexes the app list directly; the app list must not change after the picker
                // is built.
                tvClass.setText(WanLHApp.get().getClassifyModelList().get(options1).getLearn());
            }
        }).setCancelText("取消").setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("学习种类")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg)).build();
        homeClassifyModelOptionsPickerView.setPicker(classList);

        classifyGradeModelOptionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvGrade.setText(WanLHApp.get().getClassifyGradeModelList().get(options1).getGrade());
            }
        }).setCancelText("取消").setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("学部")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg)).build();
        classifyGradeModelOptionsPickerView.setPicker(gradeList);

        teachTypeModelOptionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String teachWorld=WanLHApp.get().getTeachTypeModelList().get(options1).getName();
                tvTeachWay.setText(teachWorld);
                // The address rows appear only for role "1" with "老师上门", or for any other role
                // with "学生上门"; the publish branch repeats this same rule when it decides whether
                // an address is required.
                if (WanLHApp.get().getRole().equals("1")){
                    if (teachWorld.equals("老师上门")){
                        llAddress.setVisibility(View.VISIBLE);
                        llAddressDetail.setVisibility(View.VISIBLE);
                    }else {
                        llAddress.setVisibility(View.GONE);
                        llAddressDetail.setVisibility(View.GONE);
                    }
                }else {
                    if (teachWorld.equals("学生上门")){
                        llAddress.setVisibility(View.VISIBLE);
                        llAddressDetail.setVisibility(View.VISIBLE);
                    }else {
                        llAddress.setVisibility(View.GONE);
                        llAddressDetail.setVisibility(View.GONE);
                    }
                }
            }
        }).setCancelText("取消").setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("授课方式")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg)).build();
        teachTypeModelOptionsPickerView.setPicker(teachTypeList);

        startOptionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The start and end pickers capture the same local hour list, so a position maps
                // straight to its label; nothing here checks that the end hour comes after the
                // start hour.
                tvClassStartTime.setText(list.get(options1));
            }
        }).setCancelText("取消").setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("开始时间")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg)).build();
        startOptionsPickerView.setPicker(list);

        endOptionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvClassEndTime.setText(list.get(options1));
            }
        }).setCancelText("取消").setCancelColor(getResources().getColor(R.color.blue_bg))
                .setTitleText("结束时间")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.blue_bg)).build();
        endOptionsPickerView.setPicker(list);
    }

    @OnClick({R.id.fragment_publish_my_need_stydu_time_rl, R.id.fragment_publish_my_need_tv, R.id.ll_grade, R.id.ll_class, R.id.tv_class_start_time, R.id.tv_class_end_time, R.id.ll_teach_way, R.id.ll_address, R.id.bt_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the study-time row and its text view fall through to the same date picker.
            case R.id.fragment_publish_my_need_stydu_time_rl:
            case R.id.fragment_publish_my_need_tv:
            // A new time picker is built on each tap, and the chosen date is formatted with
            // simpleDateFormat into needTv.
            TimePickerBuilder builder=new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String dateStr=simpleDateFormat.format(date);
                    needTv.setText(dateStr);
                }
            });
            builder.setTitleText("上课时间").build().show();
            break;
            case R.id.ll_grade:
                classifyGradeModelOptionsPickerView.show();
                break;
            case R.id.ll_class:
                homeClassifyModelOptionsPickerView.show();
                break;
            case R.id.tv_class_start_time:
                startOptionsPickerView.show();
                break;
            case R.id.tv_class_end_time:
                endOptionsPickerView.show();
                break;
            case R.id.ll_teach_way:
                teachTypeModelOptionsPickerView.show();
                break;
            case R.id.ll_address:
                // Request code 1 is the code onActivityResult matches to accept the returned
                // location.
                startActivityForResult(new Intent(getContext(), ChooseAddressOnMapActivity.class), 1);
                break;
            case R.id.bt_publish:
                //发布
                Map<String, RequestBody> map = new HashMap<>();
                // Only the title and the price are trimmed, because they are typed by the user;
                // the other values come from picker labels.
                String title = tvTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    toast("请输入标题");
                    return;
                }
                map.put("title", toRequestBody(title));

                String grade = tvGrade.getText().toString();
                if (TextUtils.isEmpty(grade)) {
                    toast("请选择学部");
                    return;
                }
                map.put("grade_type", toRequestBody(grade));


                String class1 = tvClass.getText().toString();
                if (TextUtils.isEmpty(class1)) {
                    toast("请选择学习种类");
                    return;
                }
                map.put("learn_type", toRequestBody(class1));

                // Only emptiness is checked, so any non-empty typed text is sent as the price
                // unchanged.
                String prices = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(prices)) {
                    toast("请输入价格");
                    return;
                }
                map.put("price", toRequestBody(prices));
                String startClass = tvClassStartTime.getText().toString();
                if (TextUtils.isEmpty(startClass)) {
                    toast("请选择上课开始时间");
                    return;
                }
                map.put("start_time", toRequestBody(startClass));

                String endClass = tvClassEndTime.getText().toString();
                if (TextUtils.isEmpty(endClass)) {
                    toast("请选择上课结束时间");
                    return;
                }
                map.put("end_time", toRequestBody(endClass));

                String teachWay = tvTeachWay.getText().toString();
                if (TextUtils.isEmpty(teachWay)) {
                    toast("请选择授课方式");
                    return;
                }
                map.put("type", toRequestBody(teachWay));

                String specific_time = needTv.getText().toString();
                if (TextUtils.isEmpty(specific_time)) {
                    toast("请填写上课日期");
                    return;
                }
                map.put("specific_time", toRequestBody(specific_time));


                // A local variable, separate from the address field filled by the map screen; it
                // stays empty when the teaching way needs no address, and the "address" part is
                // then sent as an empty string.
                String address = "";
                if (WanLHApp.get().getRole().equals("1")){
                    if (teachWay.equals("老师上门")){
                        String tvAddressStr = tvAddress.getText().toString();
                        if (TextUtils.isEmpty(tvAddressStr)) {
                            toast("请选择上课地址");
                            return;
                        }

                        String detail = etAddressDetail.getText().toString();
                        if (TextUtils.isEmpty(detail)) {
                            toast("请输入详细地址");
                            return;
                        }
                        // The map-chosen region and the detail text are joined with no separator,
                        // e.g. "ABC" and "12 Road" become "ABC12 Road".
                        address=tvAddressStr+detail;
                    }
                }else {
                    if (teachWay.equals("学生上门")){
                        String tvAddressStr = tvAddress.getText().toString();
                        if (TextUtils.isEmpty(tvAddressStr)) {
                            toast("请选择上课地址");
                            return;
                        }

                        String detail = etAddressDetail.getText().toString();
                        if (TextUtils.isEmpty(detail)) {
                            toast("请输入详细地址");
                            return;
                        }
                        address=tvAddressStr+detail;
                    }
                }

                map.put("address", toRequestBody(address));
                // Session values from WanLHApp are sent with every publish, whatever the role.
                map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
                map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
                map.put("role", toRequestBody(WanLHApp.get().getRole()));
                // Role "1" posts to demandStuAdd and breaks out before the other call; every other
                // role posts to demandTchAdd with the same parts.
                if (WanLHApp.get().getRole().equals("1")) {
                    getHttpService().demandStuAdd(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel>(getContext()) {
                        @Override
                        protected void onDoNext(BasicModel basicModel) {
                            // Only code "200" is handled in this callback; any other code leaves
                            // the form filled and shows nothing here.
                            if (basicModel.getCode().equals("200")) {
                                toast(basicModel.getMessage());
                                // Sends the "action.refresh.data" broadcast so listening screens
                                // can reload, then clears the form for the next entry.
                                getContext().sendBroadcast(new Intent("action.refresh.data"));
                                reset();
                            }
                        }
                    });
                    break;
                }
                getHttpService().demandTchAdd(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel>(getContext()) {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        if (basicModel.getCode().equals("200")) {
                            toast(basicModel.getMessage());
                            getContext().sendBroadcast(new Intent("action.refresh.data"));
                            reset();
                        }
                    }
                });
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts the result only for request code 1, result code 1 and a non-null intent;
        // anything else keeps the previous location.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            address = data.getStringExtra("address");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            // The region parts are joined without separators for display, e.g. province "A", city
            // "B" and area "C" show as "ABC", and the street address prefills the editable detail
            // box.
            tvAddress.setText(province + city + area);
            etAddressDetail.setText(address);
        }
    }
}
