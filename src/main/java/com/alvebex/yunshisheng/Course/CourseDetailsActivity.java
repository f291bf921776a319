/*
 * Shows one course's details, fetched by the course_id extra, and either lets a user sign up with
 * an 11-character phone number or lets the organiser open the course's order list. onCreate calls
 * initView, which reads the intent extras, binds the views and creates the countdown handler, and
 * then initData, which requests the course and fills the views in one of three modes. The modes
 * are: read-only when the "date" extra is "1"; organiser when the logged-in phone equals
 * organPhone; otherwise sign-up, driven by is_sign. Outside the read-only mode, message 101 on
 * CountDownHandler re-posts itself every second, counting down to the end of the sign-up end day.
 * courseModel and end_time are set by the response and read later by the click listener and the
 * handler, and onDestroy drops any pending 101 message.
 */
package com.alvebex.yunshisheng.Course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.CourseModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CourseDetailsActivity extends BaseActivity {

    private RoundedImageView ivThumb;
    private TextView tvTitle;
    private TextView tvSignTime;
    private TextView tvClassTime;
    private TextView tvNumber;
    private TextView tvAddress;
    private TextView tvNickMobile;
    private TextView tvDescription;
    private RelativeLayout llMoneyTime;
    private RelativeLayout llSignUpNow;
    /**
     * Course id from the launching intent, sent with both the detail request and the sign-up
     * request.
     */
    private String course_id;
    /**
     * Mode flag from the intent; only the exact string "1" selects the read-only view that shows
     * sign-up count and date instead of the sign-up controls.
     */
    private String date;
    private RelativeLayout rvWfb;
    private LinearLayout llCourseDetails;
    private EditText etSignUpNow;
    private Button btSignUpNow;
    private TextView tvSignUpNow;
    private TextView tvSignUpTime;
    /**
     * Phone of the course organiser; compared with the logged-in phone to pick organiser mode, and
     * forwarded to the success screen.
     */
    private String organPhone;
    /**
     * Holds the last response's data, which may be null; the click listener reads title and
     * organ_id from it.
     */
    private CourseModel courseModel;
    private TextView tvExemption;
    private TextView tvMoney;
    private TextView tvMoneyYuan;
    private TextView tvNotTime;
    private TextView tvTime;
    private ImageView ivCourseTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window so the focused phone field stays above the soft keyboard
        // instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_course_details);
        initView();
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        course_id = intent.getStringExtra("course_id");
        date = intent.getStringExtra("date");
        organPhone = intent.getStringExtra("organPhone");
        ivThumb = (RoundedImageView) findViewById(R.id.iv_thumb);
        tvTitle = (TextView) findViewById(R.id.tv_course_title);
        ivCourseTitle = (ImageView) findViewById(R.id.iv_course_title);
        tvSignTime = (TextView) findViewById(R.id.tv_sign_time);
        tvClassTime = (TextView) findViewById(R.id.tv_class_time);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvNickMobile = (TextView) findViewById(R.id.tv_nick_mobile);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        llMoneyTime = (RelativeLayout) findViewById(R.id.ll_money_time);
        llSignUpNow = (RelativeLayout) findViewById(R.id.ll_sign_up_now);
        rvWfb = (RelativeLayout) findViewById(R.id.rv_wfb);
        llCourseDetails = (LinearLayout) findViewById(R.id.ll_course_details);
        etSignUpNow = (EditText) findViewById(R.id.et_sign_up_now);
        btSignUpNow = (Button) findViewById(R.id.bt_sign_up_now);
        tvSignUpNow = (TextView) findViewById(R.id.tv_sign_up_now);
        tvSignUpTime = (TextView) findViewById(R.id.tv_sign_up_time);
        tvExemption = (TextView) findViewById(R.id.tv_exemption);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoneyYuan = (TextView) findViewById(R.id.tv_money_yuan);
        tvNotTime = (TextView) findViewById(R.id.tv_not_time);
        tvTime = (TextView) findViewById(R.id.tv_time);

        // Created here, before initData runs, so the handler exists by the time the response posts
        // its first countdown message.
        mCountDownHandler = new CountDownHandler(this);
        // Default state is the sign-up form: input and button shown, count and date labels hidden;
        // the response branches may override each of these.
        etSignUpNow.setVisibility(View.VISIBLE);
        btSignUpNow.setVisibility(View.VISIBLE);
        tvSignUpNow.setVisibility(View.GONE);
        tvSignUpTime.setVisibility(View.GONE);
    }

    /**
     * Sign-up end date string, kept so each countdown tick can re-read it through
     * getmCountNumberTime.
     */
    private String end_time;

    private void initData() {
        // The request carries the logged-in phone, token and role from the app singleton plus
        // course_id; the result arrives in onDoNext below.
        getHttpService().organ_course(WanLHApp.get().getPhone(), WanLHApp.get().getTOKEN(), WanLHApp.get().getRole(),course_id)
                .compose(apply()).subscribe(new BaseSubscriber<BasicModel<CourseModel>>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onDoNext(BasicModel<CourseModel> model) {
                //拿到集合 赋值正常显示
                courseModel = model.getData();
                // A null data object shows the rvWfb panel and hides the details layout, and no
                // countdown is started in that case.
                if (model.getData() != null) {
                    rvWfb.setVisibility(View.GONE);
                    llCourseDetails.setVisibility(View.VISIBLE);
                    CourseModel data = model.getData();
                    Glide.with(CourseDetailsActivity.this).load(GlideUtils.resolveUrl(data.getThumb())).into(ivThumb);
                    tvTitle.setText(data.getTitle());
                    // Start and end are joined with "至", so values A and B show as "A至B"; the same
                    // applies to class time below.
                    tvSignTime.setText(data.getSign_start_time()+"至"+data.getSign_end_time());
                    tvClassTime.setText(data.getClass_start_time()+"至"+data.getClass_end_time());
                    tvNumber.setText(data.getNumber()+"人");
                    tvAddress.setText(data.getAddress());
                    tvNickMobile.setText(data.getNickname()+"\t"+data.getMobile());
                    tvDescription.setText(data.getDescription());
                    // Read-only mode: the price is always shown with "元", the countdown labels are
                    // cleared, and no countdown message is posted.
                    if (date.equals("1")) {
                        tvExemption.setText("报名价格￥");
                        tvMoney.setText(data.getMoney());
                        tvMoneyYuan.setText("元");
                        tvNotTime.setText("");
                        tvTime.setText("");
                        tvSignUpNow.setTextColor(getResources().getColor(R.color.grgray));
                        tvSignUpTime.setTextColor(getResources().getColor(R.color.grgray));
                        // create_time must be a decimal count of seconds; it is multiplied by 1000
                        // below because Date takes milliseconds, e.g. 86400 becomes 86,400,000 ms.
                        long timestamp = Long.parseLong(getIntent().getStringExtra("create_time"));
                        //格式化为年月日
                        SimpleDateFormat sd = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                        // applyPattern replaces the locale default pattern, so the date prints as
                        // year-month-day in the device time zone.
                        sd.applyPattern("yyyy-MM-dd");
                        tvSignUpNow.setText("已报名人数：" + data.getSign_num() + "人");
                        tvSignUpTime.setText("报名时间：" + sd.format(new Date(timestamp * 1000)));
                        etSignUpNow.setVisibility(View.GONE);
                        btSignUpNow.setVisibility(View.GONE);
                        tvSignUpNow.setVisibility(View.VISIBLE);
                        tvSignUpTime.setVisibility(View.VISIBLE);
                    } else {

                        // Organiser mode relabels the button "查看详情"; both the click listener and
                        // the handler's expiry branch test for that exact label.
                        if (WanLHApp.get().getPhone().equals(organPhone)){
                            etSignUpNow.setVisibility(View.GONE);
                            tvSignUpNow.setVisibility(View.VISIBLE);
                            tvSignUpNow.setText("已报名人数：" + data.getSign_num() + "人");
                            btSignUpNow.setText("查看详情");
                            tvSignUpNow.setTextColor(getResources().getColor(R.color.red));
                        }else {
                            etSignUpNow.setVisibility(View.VISIBLE);
                            tvSignUpNow.setVisibility(View.GONE);
                            // Any is_sign value other than 0, 1 or 2 leaves the button's text,
                            // enabled state and background unchanged.
                            switch (data.getIs_sign()) {
                                case 0://未报名
                                    btSignUpNow.setText("立即报名");
                                    btSignUpNow.setEnabled(true);
                                    etSignUpNow.setEnabled(true);
                                    btSignUpNow.setBackgroundResource(R.drawable.ic_course_details_bt);
                                    break;
                                case 1://报名时间未到
                                    btSignUpNow.setText("报名时间未到");
                                    btSignUpNow.setEnabled(false);
                                    etSignUpNow.setEnabled(false);
                                    btSignUpNow.setBackgroundResource(R.drawable.ic_course_details_grgray_bt);
                                    break;
                                case 2://报名过了
                                    btSignUpNow.setText("已经报名过了");
                                    btSignUpNow.setEnabled(false);
                                    etSignUpNow.setEnabled(false);
                                    btSignUpNow.setBackgroundResource(R.drawable.ic_course_details_grgray_bt);
                                    break;
                            }
                        }
                        // Only an empty string or exactly "0.00" counts as free; any other string,
                        // such as "0", is shown as a group-buy price.
                        if (TextUtils.isEmpty(data.getMoney()) || data.getMoney().equals("0.00")) {
                            ivCourseTitle.setImageResource(R.mipmap.exemption);
                            tvExemption.setText("限时免费");
                            tvMoney.setText("");
                            tvMoneyYuan.setText("");
                        } else {
                            ivCourseTitle.setImageResource(R.mipmap.group);
                            tvExemption.setText("限时团购价￥");
                            tvMoney.setText(data.getMoney());
                            tvMoneyYuan.setText("元");
                        }
                        // The first countdown tick is posted one second after the data is shown,
                        // so tvTime stays empty for that first second.
                        end_time = data.getSign_end_time();
                        Message msg = Message.obtain();
                        // 101 is the only message code the handler acts on, and the one onDestroy
                        // removes.
                        msg.what = 101;
                        msg.obj = end_time;
                        mCountDownHandler.sendMessageDelayed(msg, 1000);
                    }
                }else {
                    rvWfb.setVisibility(View.VISIBLE);
                    llCourseDetails.setVisibility(View.GONE);
                }
            }
        });
        btSignUpNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the button text. Only the organiser branch sets this
                // label, and only when data was non-null, so courseModel is set here.
                if (btSignUpNow.getText().toString().equals("查看详情")) {
                    Intent intent = new Intent(CourseDetailsActivity.this, OrderCourseListActivity.class);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("organ_id", courseModel.getOrgan_id());
                    startActivity(intent);
                } else {
                    // Validation only checks for an empty field and a length of exactly 11
                    // characters; the characters themselves are not checked.
                    if (etSignUpNow.getText().toString().equals("")) {
                        toast("手机号不能为空");
                    } else {
                        if (etSignUpNow.getText().toString().length() == 11) {
                            Log.d("TAG", "CourseDetailsActivity onClick: ");
                            //此处请求报名接口
                            getHttpService().organ_sign(WanLHApp.get().getPhone(), WanLHApp.get().getTOKEN(), WanLHApp.get().getRole(),course_id, etSignUpNow.getText().toString())
                                    .compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
                                        @Override
                                        protected void onDoNext(BasicModel model) {
                                            // On a successful response the input is cleared and
                                            // the success screen opens with the course title,
                                            // organ_id and organPhone.
                                            Log.d("TAG", "onDoNext: "+model.getCode());
                                            Log.d("TAG", "onDoNext: "+model.getMessage());
                                            Log.d("TAG", "onDoNext: "+model.getMessage());
                                            etSignUpNow.setText("");
                                            Intent intent = new Intent(CourseDetailsActivity.this, SuccessfulRegistrationActivity.class);
                                            intent.putExtra("title", courseModel.getTitle());
                                            intent.putExtra("organ_id", courseModel.getOrgan_id()).putExtra("organPhone", organPhone);
                                            startActivity(intent);
                                        }
                                    });
                        } else {
                            toast("手机号不正确");
                        }
                    }
                }
            }
        });

    }


    private CountDownHandler mCountDownHandler;

    /**
     * Accessors used by the static CountDownHandler, which holds the activity only through a weak
     * reference.
     */
    public EditText getmCountEdittext(){
        return etSignUpNow;
    }

    public Button getmCountButton(){
        return btSignUpNow;
    }
    public TextView getmCountNumber() {
        return tvTime;
    }
    public String getmCountNumberTime() {
        return end_time;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 101 stops the self-rescheduling countdown loop once the activity is
        // destroyed.
        mCountDownHandler.removeMessages(101);
    }
    /**
     * Static so that queued messages do not hold an implicit reference to the activity; each tick
     * resolves the activity through the weak reference.
     */
    public static class CountDownHandler extends Handler {
        public final WeakReference<CourseDetailsActivity> mainActivityWeakReference;

        public CountDownHandler(CourseDetailsActivity mainActivity) {
            mainActivityWeakReference = new WeakReference<CourseDetailsActivity>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseDetailsActivity mainActivity = mainActivityWeakReference.get();
            if (msg.what == 101) {

                // The end date string, expected in "yyyy-MM-dd" form; parse reads from the start
                // of the string, so extra text after the date is ignored.
                String dString =  (String) msg.obj;
                // 获取系统DAY
                Date date1 = new Date();
                long diff = 0;
                // 获得当前时间的毫秒数(以1970年1.1 0点0分0秒为基准)
                long time1 = date1.getTime();
                // 准备进行转换，将字符串形式的日期解析成Date
                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // dfs.parse 此处需要异常处理
                    // 获得结束日期时间的毫秒数(以1970年1.1 0点0分0秒为基准)
                    long time2 = dfs.parse(dString).getTime() + 24 * 60 * 60 * 1000;
                    // 计算，获得两个时间的间隔毫秒数
                    diff = time2 - time1;
                    // While diff is zero or positive the remaining time is shown and the next tick
                    // is scheduled; a negative diff ends the loop.
                    if ((diff>= 0)) {
                        long s = diff / 1000;
                        // The hours field uses % 24 because whole days are printed separately;
                        // when under 86400 seconds only "HH:mm:ss" is shown, e.g. 3661 s gives
                        // "01:01:01".
                        String hms = String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
                        // diff超过一天显示：天时分秒
                        mainActivity.getmCountNumber().setText(s < 86400 ? hms : s / 86400 + "天" + hms);

                        // 将结束时间传递给Message，然后发送出去
                        Message msg2 = Message.obtain();
                        msg2.what = 101;
                        // Each new tick takes the end time from the activity field rather than
                        // reusing this message's obj.
                        msg2.obj = mainActivity.getmCountNumberTime();
                        // 1秒后再次刷新倒计时
                        sendMessageDelayed(msg2, 1000);

                    }else{
                        // Sign-up is closed: the input and button are disabled, except the
                        // organiser's "查看详情" button, and no further message is sent.
                        mainActivity.getmCountNumber().setText("报名已结束");
                        // The organiser's "查看详情" button stays enabled after sign-up closes, so the
                        // order list can still be opened.
                        if (!mainActivity.getmCountButton().getText().toString().equals("查看详情")) {
                            mainActivity.getmCountButton().setEnabled(false);
                            mainActivity.getmCountEdittext().setEnabled(false);
                            mainActivity.getmCountButton().setBackgroundResource(R.drawable.ic_course_details_grgray_bt);
                        }
                    }

                } catch (ParseException e) {
                    // On a parse failure nothing is rescheduled, so the countdown stops and tvTime
                    // keeps whatever text it last had.
                    e.printStackTrace();
                }
            }
        }
    }

}
