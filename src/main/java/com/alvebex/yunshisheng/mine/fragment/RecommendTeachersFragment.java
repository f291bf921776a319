/*
 * Shows the list of recommended teachers and reloads it on every resume. getData ignores its page
 * and sends a fixed multipart request: count 20, page 0 and type 1, along with the stored token,
 * phone and role. The reply replaces all rows. doOnTerminate stops the refresh indicator whether
 * the request completes or fails.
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

public class RecommendTeachersFragment extends BaseLazyLoadListFragment<MyTeacherModel, BaseViewHolder> {
    /**
     * Read from the arguments in onViewCreated and only logged.
     */
    int position = 0;

    List<OrderModel> orderModelList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            position = getArguments().getInt("position");
        Log.v("当前位置", position + "");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_teathers;
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void getData(int page) {
        getRecommendTeachersData();
    }

    private void getRecommendTeachersData() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        // The paging values are fixed, and the page passed to getData is never forwarded.
        map.put("count", toRequestBody("20"));
        map.put("page", toRequestBody("0"));
        map.put("type", toRequestBody("1"));
        // doOnTerminate runs on both completion and error, so the refresh indicator always stops.
        getHttpService().myTeacher(map).compose(apply()).doOnTerminate(this::onRefreshComplete).subscribe(new BaseSubscriber<BasicModel<List<MyTeacherModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<MyTeacherModel>> model) {
                // A null or empty result clears the previous rows.
                if (model.getData() != null && model.getData().size() > 0) {
                    getQuickAdapter().setNewData(model.getData());
                } else {
                    getQuickAdapter().setNewData(new ArrayList<MyTeacherModel>());
                }
            }
        });
    }

    /**
     * Shows the name and a label built from the teaching experience. For example, experience 5
     * gives "教龄5年".
     */
    @Override
    protected void cover(BaseViewHolder holder, MyTeacherModel model) {
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_age, "教龄" + model.getTeacher_experience() + "年");
    }
}
