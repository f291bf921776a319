/*
 * Lists the user's order comment entries of type "0" from orderPlList and reloads the full list on
 * every resume. Each row shows the picture, price, nickname and title. The tv_1 button deletes the
 * order through order_del and then refreshes the list. The tv_2 button opens CommentActivity with
 * that row's order and picture.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.mine.CommentActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.model.OrderPlListModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MyEvaluation0Fragment extends BaseLazyLoadListFragment<OrderPlListModel, BaseViewHolder> {

    /**
     * Read from the arguments in onViewCreated and only logged here.
     */
    int position = 0;

    List<OrderModel> orderModelList = new ArrayList<>();

    @Override
    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        // Returns null for the item decoration.
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires an arguments Bundle; a missing "position" key reads as 0.
        position = getArguments().getInt("position");
        Log.v("当前位置", position + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_my_evaluation;
    }

    @Override
    public void getData(int page) {
        // page is ignored, so every load replaces the whole list.
        getOrderPlList();
    }

    private void getOrderPlList() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        // The "type" part selects which entries come back; MyEvaluation1Fragment sends "1" to the
        // same endpoint.
        map.put("type", toRequestBody("0"));
        getHttpService().orderPlList(map).compose(this.<BasicModel<List<OrderPlListModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<OrderPlListModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<OrderPlListModel>> basicModel) {
                        // Every response replaces the adapter's contents.
                        getQuickAdapter().setNewData(basicModel.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The refresh state is ended in onComplete.
                        onRefreshComplete();
                    }
                });
    }

    @Override
    protected void cover(final BaseViewHolder helper, final OrderPlListModel item) {
        GlideUtils.loadImageNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.iv_goods));
        helper.setText(R.id.tv_price, item.getPrice());
        // Nickname and title are joined by two tab characters in a single TextView.
        helper.setText(R.id.tv_name, item.getNickname() + "\t\t" + item.getTitle());
        helper.getView(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's order value is the key sent for deletion.
                orderDel(item.getOrder());
            }
        });
        helper.getView(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with the application object as context but started through the fragment's
                // startActivity; CommentActivity gets "order" and "head_pic".
                Intent intent = new Intent(WanLHApp.get(), CommentActivity.class);
                intent.putExtra("order", item.getOrder());
                intent.putExtra("head_pic", item.getHead_pic());
                startActivity(intent);
            }
        });
    }

    private void orderDel(String obj) {
        // Any response that reaches onDoNext triggers a refresh; the response code is not checked
        // and no message is shown.
        getHttpService().order_del(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), obj).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel basicModel) {
                onRefresh();
            }
        });
    }
}
