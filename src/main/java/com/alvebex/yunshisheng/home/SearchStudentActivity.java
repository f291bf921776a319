package com.alvebex.yunshisheng.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.GrabListModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.EasyRadioGroup;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 搜索学生需求(老师端)：关键字按科目或年级搜索，或按距离排序
 */
public class SearchStudentActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.ll_bnv)
    EasyRadioGroup llBnv;
    BaseQuickAdapter<GrabListModel, BaseViewHolder> adapter;
    AMapLocationClient mLocationClient;
    String lon = WanLHApp.get().getLon();
    String lat = WanLHApp.get().getLat();
    /** Tab 0 searches the keyword as a subject (type 3), tab 1 as a grade (type 2), tab 2 sorts by distance (type 1). */
    int tab = 0;

    @Override
    protected boolean isCheckLocation() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student);
        ButterKnife.bind(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new BaseQuickAdapter<GrabListModel, BaseViewHolder>(R.layout.list_item_student_search) {
            @Override
            protected void convert(BaseViewHolder helper, GrabListModel item) {
                GlideUtils.loadUserHeadNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.iv_portrait));
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.textView16, "上课时间：" + item.getStart_time() + "-" + item.getEnd_time());
                helper.setText(R.id.textView63, item.getJuli());
                helper.setText(R.id.textView6, item.getTime());
                helper.setText(R.id.tv_price, "¥" + item.getPrice() + "起");
                helper.itemView.setOnClickListener(v -> startActivity(new Intent(SearchStudentActivity.this, StudentNeedDetails.class)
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
                        .putExtra("studentNickName", item.getNickname())));
            }
        });
        llBnv.select(0);
        // Tapping the chosen tab again goes back to the subject search.
        llBnv.setOnTabSelectListener((radioButton, position) -> {
            tab = radioButton.isSelected() ? position : 0;
            doSearch();
        });
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        mLocationClient.setLocationListener((AMapLocation location) -> {
            if (location.getErrorCode() == 0) {
                lon = location.getLongitude() + "";
                lat = location.getLatitude() + "";
            }
            doSearch();
        });
        mLocationClient.startLocation();
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.ll_find_nearby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.ll_find_nearby:
                launch(NearbyPeopleActivity.class);
                break;
        }
    }

    /** An empty keyword lists every request (type 0) unless the distance tab is chosen. */
    private void doSearch() {
        String keyword = etKeyword.getText().toString().trim();
        int type = tab == 2 ? 1 : TextUtils.isEmpty(keyword) ? 0 : tab == 0 ? 3 : 2;
        Map<String, RequestBody> params = new HashMap<>();
        params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        params.put("role", toRequestBody(WanLHApp.get().getRole()));
        params.put("type", toRequestBody(type + ""));
        params.put("count", toRequestBody("20"));
        params.put("page", toRequestBody("0"));
        params.put("log", toRequestBody(lon));
        params.put("lat", toRequestBody(lat));
        if (type == 1) {
            params.put("min", toRequestBody(""));
            params.put("max", toRequestBody(""));
        } else if (type == 2) {
            params.put("grade_type", toRequestBody(keyword));
        } else if (type == 3) {
            params.put("learn_type", toRequestBody(keyword));
        }
        getHttpService().grabList(params).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<GrabListModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<GrabListModel>> model) {
                        adapter.setNewData(model.getData());
                        if (model.getData() == null || model.getData().isEmpty()) {
                            toast("没有找到相关需求");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
    }
}
