/*
 * Shows the user's shopping cart and lets the user tick items, change quantities, tick or untick
 * all of them, delete the ticked ones and go on to order submission. The list is fetched from the
 * server on each resume and pull-to-refresh, and after each successful change it is fetched again,
 * so the screen is rebuilt from the server's reply instead of being edited locally. Each load also
 * recomputes the total price, the item count, the all-ticked flag and two comma-joined id strings
 * of ticked and unticked items, which the select-all and delete actions later send.
 */
package com.alvebex.yunshisheng.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.CartGoodsModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment {
    /**
     * Kept so that each load can replace its rows with setNewData.
     */
    BaseQuickAdapter<CartGoodsModel, BaseViewHolder> quickAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty-cart panel stays hidden until a load reports an empty list.
        llNull.setVisibility(View.GONE);

        rv.setNestedScrollingEnabled(false);
        // A staggered grid with one span lays the rows out as a plain vertical list.
        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        rv.setAdapter(quickAdapter = new BaseQuickAdapter<CartGoodsModel, BaseViewHolder>(R.layout.list_item_cart) {
            @Override
            protected void convert(BaseViewHolder helper, CartGoodsModel item) {
                // Only a selected value of 1 counts as ticked; any other value is shown unticked.
                helper.getView(R.id.tv_check).setSelected(item.getSelected() == 1);
                helper.setText(R.id.tv_check, item.getSelected() == 1 ? "已选" : "选择");
                // The spec image is preferred, and the original image is used when the spec image
                // is null or empty.
                GlideUtils.loadImageNormal(TextUtils.isEmpty(item.getSpec_img()) ? item.getOriginal_img() : item.getSpec_img(), (ImageView) helper.getView(R.id.iv_goods));
                helper.setText(R.id.tv_name, item.getGoods_name());
                helper.setText(R.id.tv_spec, item.getSpec_key_name());
                helper.setText(R.id.tv_price, "￥" + item.getGoods_price());
                helper.setText(R.id.tv_num, item.getGoods_num() + "");
                // The tap sends the opposite of the current state; the row changes only after the
                // server replies and getData reloads the list.
                helper.getView(R.id.tv_check).setOnClickListener(v -> cartChange(item.getId(), item.getSelected() == 1 ? 0 : 1));
                helper.getView(R.id.tv_add).setOnClickListener(v -> cartNumber(item.getId(), item.getGoods_num() + 1 + ""));
                helper.getView(R.id.tv_cut).setOnClickListener(v -> {
                    // The minus button does nothing at quantity 1, so quantities never go below 1
                    // from here.
                    if (item.getGoods_num() > 1) {
                        cartNumber(item.getId(), item.getGoods_num() - 1 + "");
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    boolean isChooseAll = true;
    /**
     * Each id is added with a leading comma, e.g. ticked ids 5 and 9 give ",5,9"; the comma is
     * stripped before sending.
     */
    String checked_ids = "";
    String unchecked_ids = "";

    private void getData() {
        // The fields are reset before the request so the id strings are rebuilt from scratch and
        // are not appended to the previous load's ids.
        isChooseAll = true;
        checked_ids = "";
        unchecked_ids = "";
        getHttpService().cartList(WanLHApp.get().getUserModel().getUser_id() + "").compose(this.<BasicModel<List<CartGoodsModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<CartGoodsModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<CartGoodsModel>> model) {
                        // A null data field is treated as an empty cart.
                        List<CartGoodsModel> list = model.getData() == null ? new ArrayList<CartGoodsModel>() : model.getData();
                        BigDecimal total = BigDecimal.ZERO;
                        int num = 0;
                        for (CartGoodsModel item : list) {
                            if (item.getSelected() == 1) {
                                checked_ids = checked_ids + "," + item.getId();
                                // Only ticked rows count toward the total and the count, e.g.
                                // price 19.9 with quantity 3 adds 59.7 to the total and 3 to num.
                                total = total.add(new BigDecimal(item.getGoods_price()).multiply(BigDecimal.valueOf(item.getGoods_num())));
                                num = num + item.getGoods_num();
                            } else {
                                unchecked_ids = unchecked_ids + "," + item.getId();
                                isChooseAll = false;
                            }
                        }
                        // An empty cart is shown as not all ticked, even though the loop never
                        // cleared the flag.
                        isChooseAll = isChooseAll && !list.isEmpty();
                        cbChooseAll.setSelected(isChooseAll);
                        cbChooseAll2.setSelected(isChooseAll);
                        // doubleValue drops trailing zeros, so a total of 59.70 is shown as 59.7.
                        tvTotalPrice.setText(String.valueOf(total.doubleValue()));
                        tvTotalNum.setText("共" + num + "件");
                        llNull.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        quickAdapter.setNewData(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the pull-to-refresh indicator once the request stream completes.
                        srl.finishRefresh();
                    }
                });
    }

    /** status 1 selects the comma-joined cart ids, 0 unselects them. */
    private void cartChange(String s, int status) {
        // An empty id string sends nothing, e.g. select-all on an empty cart, where the id strings
        // stay empty.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        getHttpService().cart_change(WanLHApp.get().getUserModel().getUser_id() + "", s, status + "").compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        getData();
                    }
                });
    }

    private void cartNumber(String id, String number) {
        // Sends the new quantity as text and reloads the whole cart on success.
        getHttpService().cart_number(id, number).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        getData();
                    }
                });
    }

    private void cartDelete() {
        // The leading comma is stripped only when present, so calling this again after the
        // select-all handler has already stripped it does not cut off an id.
        if (checked_ids.startsWith(",")) {
            checked_ids = checked_ids.substring(1);
        }
        // With nothing ticked no request is sent and the label stays on 删除.
        if (checked_ids.length() > 0) {
            getHttpService().cart_delete(WanLHApp.get().getUserModel().getUser_id() + "", checked_ids).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
                @Override
                protected void onDoNext(BasicModel model) {
                    // On success the label goes back to 编辑, and autoRefresh on completion triggers
                    // the refresh listener, which reloads the list.
                    tvEdit.setText("编辑");
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    srl.autoRefresh();
                }
            });
        }
    }

    Unbinder unbinder1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound after the base class inflates the layout; the Unbinder is released
        // in onDestroyView so the fields do not hold views after the view is destroyed.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @BindView(R.id.cb_choose_all2)
    TextView cbChooseAll2;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.bt_submit_order)
    Button tvSubmitOrder;
    @BindView(R.id.cb_choose_all)
    TextView cbChooseAll;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_goto_add)
    TextView tvGotoAdd;

    @OnClick({R.id.bt_submit_order, R.id.cb_choose_all2, R.id.cb_choose_all, R.id.tv_edit, R.id.tv_goto_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit_order:
                launch(SubmitOrderActivity.class);
                break;
            case R.id.cb_choose_all2:
            case R.id.cb_choose_all:
                // The decision uses the state from the last load: when not all items are ticked,
                // every unticked id is ticked; otherwise every ticked id is unticked.
                if (unchecked_ids.startsWith(",")) {
                    unchecked_ids = unchecked_ids.substring(1);
                }
                if (checked_ids.startsWith(",")) {
                    checked_ids = checked_ids.substring(1);
                }
                if (!cbChooseAll.isSelected()) {
                    cartChange(unchecked_ids, 1);
                } else {
                    cartChange(checked_ids, 0);
                }
                break;
            case R.id.tv_edit:
                // Delete takes two taps: the first turns the 编辑 label into 删除, and the second
                // deletes the ticked items.
                if (tvEdit.getText().toString().equals("编辑")) {
                    tvEdit.setText("删除");
                } else {
                    cartDelete();
                }
                break;
            case R.id.tv_goto_add:
                // Inside MainActivity it calls MainActivity.select(0); in any other host activity
                // it finishes that activity.
                if (getActivity() instanceof MainActivity) {
                    MainActivity.select(0);
                } else {
                    getActivity().finish();
                }
                break;
        }
    }
}
