/*
 * Shows a paged list of evaluations for the signed-in user, read from my_pl_centre. getData takes
 * a page number, sends the user's token, phone and role with a page size of 20, then either
 * replaces or extends the adapter's rows, decides whether load-more stays on, and ends the refresh
 * when the stream completes. cover fills each row from a MyPlCenterModel: avatar, nickname, date,
 * text, label, score with a star bar, and a grid of images.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MyPlCenterModel;
import com.alvebex.yunshisheng.util.DateUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.StarBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationCenterFragment extends BaseListFragment<MyPlCenterModel, BaseViewHolder> {
    @Override
    public void getData(final int page) {
        // Every value is wrapped by toRequestBody; token, phone and role come from WanLHApp.get(),
        // so they are those of whoever is signed in when the page is requested.
        Map map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        // This page size of 20 must match the 20 checked below, which decides whether more pages
        // may follow.
        map.put("count", toRequestBody("20"));
        // The page number goes as text, e.g. page 2 is sent as "2".
        map.put("page", toRequestBody(page + ""));

        getHttpService().my_pl_centre(map).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<MyPlCenterModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<MyPlCenterModel>> model) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            // Page 0 replaces the list and later pages append to it. An empty or
                            // null page 0 clears the rows; a later one leaves them unchanged.
                            if (page == 0) {
                                getQuickAdapter().setNewData(model.getData());
                            } else {
                                getQuickAdapter().addData(model.getData());
                            }

                            // A full page suggests more may follow: 20 rows on page 1 turns
                            // load-more on, 7 rows turns it off. A last page of exactly 20 still
                            // enables it; the next request then comes back empty and turns it off.
                            if (model.getData().size() == 20) {
                                getRefreshLayout().setEnableLoadmore(true);
                            } else {
                                getRefreshLayout().setEnableLoadmore(false);
                            }

                        } else {
                            if (page == 0) {
                                getQuickAdapter().setNewData(new ArrayList<MyPlCenterModel>());
                            }
                            // An empty reply ends paging whatever the page number.
                            getRefreshLayout().setEnableLoadmore(false);
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after onDoNext when the stream completes, so the refresh or
                        // load-more indicator stops only after the rows are updated.
                        onRefreshComplete();
                    }
                });


    }

    @Override
    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        // Rows are separated by the app's divider drawable instead of the default list divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        return dividerItemDecoration;
    }


    @Override
    protected void cover(BaseViewHolder helper, MyPlCenterModel item) {
        // Image URLs come as one ';'-separated string and are shown in a 3-column grid. "a;b;c;d"
        // gives two rows: three images, then one. A row without images drops a recycled grid.
        ((RecyclerView) helper.getView(R.id.recyclerView3)).setAdapter(null);
        if (!TextUtils.isEmpty(item.getEvaluate_img())){
            RecyclerView recyclerView = helper.getView(R.id.recyclerView3);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
            // The split list is a fixed-size Arrays.asList view handed straight to the inner
            // adapter; each string is loaded into the item view, which list_item_image must make
            // an ImageView or the cast below fails.
            recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_image, Arrays.asList(item.getEvaluate_img().split(";"))) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    GlideUtils.loadImageNormal(item, (ImageView) helper.itemView);
                }
            });
        }

        GlideUtils.loadImageNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.imageView13));
        helper.setText(R.id.textView33, item.getNickname());
        helper.setText(R.id.textView34, DateUtils.yearMD(item.getCreate_time()));
        helper.setText(R.id.textView36, item.getEvaluate());
        helper.setText(R.id.textView37, item.getEvaluate_label());
        // The same score fills the text view and, parsed with Float.valueOf, the star bar's mark.
        helper.setText(R.id.textView35, item.getScore());
        StarBar starBar = helper.getView(R.id.starBar);
        starBar.setStarMark(Float.valueOf(item.getScore()));
    }

    @Override
    protected int getItemLayoutId() {
        // Each evaluation row is inflated from this layout; it must contain every id cover looks
        // up, including recyclerView3 and starBar.
        return R.layout.list_item_evaluation;
    }

}
