/*
 * Lists the teachers the current user has collected, reloading on every resume with one request
 * for page 0 of 20 items of type "2". Each row shows the teacher's name and years of teaching. The
 * refresh indicator is ended through doOnTerminate, so it stops whether the request succeeds or
 * fails.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MyTeacherModel;
import com.alvebex.yunshisheng.model.OrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

//收藏界面——老师
public class CollectionTeachersFragment extends BaseLazyLoadListFragment<MyTeacherModel, BaseViewHolder> {
    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null; a missing "position" reads as 0 and is only logged.
        position = getArguments().getInt("position");

        Log.v("当前位置", position + "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the collected teachers through the base class's refresh whenever the fragment
        // resumes.
        onRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_teathers;
    }

    @Override
    public void getData(int page) {
        // page is ignored; the request always asks for page 0.
        getCollectionTeachersData();
    }

    //我收藏的老师列表接口
    private void getCollectionTeachersData() {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        bodyMap.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        bodyMap.put("role", toRequestBody(WanLHApp.get().getRole()));
        bodyMap.put("count", toRequestBody("20"));
        bodyMap.put("page", toRequestBody("0"));
        bodyMap.put("type", toRequestBody("2"));
        // doOnTerminate runs onRefreshComplete on both completion and error, unlike the other
        // lists here, which only finish inside onDoNext.
        getHttpService().myTeacher(bodyMap).compose(apply()).doOnTerminate(this::onRefreshComplete)
                .subscribe(new BaseSubscriber<BasicModel<List<MyTeacherModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<MyTeacherModel>> myTeacherModelBasicModel) {
                        // A null or empty result clears the rows already shown.
                        if (myTeacherModelBasicModel.getData() != null && myTeacherModelBasicModel.getData().size() > 0) {
                            getQuickAdapter().setNewData(myTeacherModelBasicModel.getData());
                        } else {
                            getQuickAdapter().setNewData(new ArrayList<MyTeacherModel>());
                        }
                    }
                });
    }

    /**
     * Shows the name and wraps teacher_experience in 教龄…年, e.g. 5 gives 教龄5年.
     */
    @Override
    protected void cover(BaseViewHolder baseViewHolder, MyTeacherModel myTeacherModel) {
        baseViewHolder.setText(R.id.tv_name, myTeacherModel.getName());
        baseViewHolder.setText(R.id.tv_age, "教龄" + myTeacherModel.getTeacher_experience() + "年");
    }

}
