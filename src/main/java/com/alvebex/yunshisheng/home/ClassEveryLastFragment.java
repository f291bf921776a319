/*
 * Shows class requests in a paged list, fetching each page from the grabList service and binding
 * each result to a row with portrait, title, class time, distance and price. The base list
 * fragment calls getData with a page number. doSearchStudent builds the request from the app's
 * login state and the class type chosen on the shared home fragment. It then replaces or appends
 * adapter data and turns load-more on or off. Tapping a row opens the detail screen with the
 * item's fields, or the login screen when no token is held.
 */
package com.alvebex.yunshisheng.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.GrabListModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassEveryLastFragment extends BaseLazyLoadListFragment<GrabListModel, BaseViewHolder> {
    /**
     * Class type last read from the home fragment; it is refreshed before every request and sent
     * as learn_type.
     */
    String type;
    /**
     * Builds one page request with a fixed type of "3" and a page size of "10". Page 0 is the
     * first page, so a refresh passes 0 and load-more passes a higher number.
     */
    private void doSearchStudent(final int page) {
        Map params = new HashMap<>();
        params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        params.put("role", toRequestBody(WanLHApp.get().getRole()));
        params.put("type", toRequestBody("3"));
        params.put("count", toRequestBody("10"));
        params.put("page", toRequestBody(page+""));
        params.put("log", toRequestBody(""));
        params.put("lat", toRequestBody(""));
        // The learn_type filter comes from the shared home fragment, so a request is sent only
        // while that instance exists; otherwise nothing is fetched for this page.
        if(HomeFragmentCountrymen.homeFragment!=null){
            type = HomeFragmentCountrymen.homeFragment.getClassType();
            params.put("learn_type",toRequestBody(type));
            getHttpService().grabList(params)
                    .compose(this.<BasicModel<List<GrabListModel>>>apply())
                    .subscribe(new BaseSubscriber<BasicModel<List<GrabListModel>>>() {
                        @Override
                        protected void onDoNext(BasicModel<List<GrabListModel>> basicModel) {
                            if (basicModel.getData() != null) {
                                // Page 0 replaces the whole list; any later page is appended below
                                // the rows already shown.
                                if (page == 0) {
                                    getQuickAdapter().setNewData(basicModel.getData());
                                } else {
                                    getQuickAdapter().addData(basicModel.getData());
                                }
                                // A full page of 10 means more rows may follow, so load-more stays
                                // on; a shorter page, for example 7 rows, marks the end and turns
                                // it off. This 10 has to stay equal to the count parameter above.
                                if (basicModel.getData().size() == 10) {
                                    getRefreshLayout().setEnableLoadmore(true);
                                    getRefreshLayout().setEnableScrollContentWhenLoaded(true);
                                } else {
                                    getRefreshLayout().setEnableLoadmore(false);
                                }
                            } else {
                                // A reply with no data is treated like the end of the list.
                                getRefreshLayout().setEnableLoadmore(false);
                            }
                        }

                        @Override
                        protected void onResultError(String code, String message) {
                            super.onResultError(code, message);
                            // An error on the first page clears the list; later pages keep it.
                            if (page == 0)
                                getQuickAdapter().setNewData(null);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Ends the refresh or load-more indicator once the request stream
                            // completes.
                            onRefreshComplete();
                        }
                    });
        }

    }

    @Override
    public void getData(int page) {
        doSearchStudent(page);
    }

    @Override
    protected void cover(BaseViewHolder helper, final GrabListModel item) {
        GlideUtils.loadUserHeadNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.iv_portrait));
        helper.setText(R.id.tv_name, item.getTitle());
        // Shows the start and end times joined by a dash after the label.
        helper.setText(R.id.textView16, "上课时间：" + item.getStart_time() + "-" + item.getEnd_time());
        helper.setText(R.id.textView63, item.getJuli());
        helper.setText(R.id.textView6, item.getTime());
        // The price is shown with a yuan sign in front and a "from" suffix.
        helper.setText(R.id.tv_price, "¥"+item.getPrice()+"起");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means nobody is logged in, so the tap opens login instead of the
                // details.
                if (TextUtil.isEmpty(WanLHApp.get().getTOKEN())) {
                    launch(LoginActivity.class);
                } else {
                    // Intent extras are looked up by exact key string on the receiving side, so
                    // the keys must stay spelled exactly as they are here.
                    startActivity(new Intent(getContext(), StudentNeedDetails.class)
                            .putExtra("titile", item.getTitle())//标题
                            .putExtra("subject", item.getLearn_type())//学科
                            .putExtra("getGradeType", item.getGrade_type())//年级
                            .putExtra("price", item.getPrice())//价格
                            .putExtra("startSchoolTime", item.getStart_time())//开始时间
                            .putExtra("endSchoolTime", item.getEnd_time())//结束时间
                            .putExtra("studyTime", item.getSpecific_time())//上课时间
                            .putExtra("lessonsWay",item.getType())//上课方式
                            .putExtra("studuAdress", item.getAddress())//上课地址
                            .putExtra("issueTime",item.getAddtime())//发布时长
                            .putExtra("stu_id",item.getId())//接单Id
                            .putExtra("studentNickName",item.getNickname())  //昵称

                    );
                }
            }
        });

    }

    @Override
    protected int getItemLayoutId() {
        // Row layout that cover fills; every view id used in cover must exist in it.
        return R.layout.list_item_student_search;
    }
}
