/*
 * Builds the order confirmation screen. On creation it fetches the user's cart goods, adds up
 * their prices and lists each item, splitting its spec words into a small grid and four labelled
 * slots. The address row and the coupon row each open a picker with request code 1.
 * onActivityResult tells the two replies apart by result code (1 for an address, 2 for a coupon),
 * stores addressModel or couponModel, and recomputes the shown total from goodsPrice. Submitting
 * needs an address and sends the user, address, optional coupon and note, then closes the screen
 * when the server answers code "1".
 */
package com.alvebex.yunshisheng.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.mine.CouponActivity;
import com.alvebex.yunshisheng.mine.DeliveryAddressActivity;
import com.alvebex.yunshisheng.model.AddressModel;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.CartGoodsModel;
import com.alvebex.yunshisheng.model.CouponModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitOrderActivity extends BaseActivity {
    @BindView(R.id.tv_first_name)
    TextView tvFirstName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_edit1)
    ImageView ivEdit1;
    @BindView(R.id.cl_have_address)
    ConstraintLayout clHaveAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.cl_goto_choose_address)
    ConstraintLayout clGotoChooseAddress;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_goto_choose_coupon)
    LinearLayout llGotoChooseCoupon;
    @BindView(R.id.tv_message)
    EditText tvMessage;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.bt_submit_order)
    Button btSubmitOrder;
    /**
     * Adapter for the goods list. It is set only once non-empty cart data arrives, so it stays
     * null when the list comes back empty.
     */
    BaseQuickAdapter<CartGoodsModel, BaseViewHolder> quickAdapter;
    /**
     * Comma-joined ids of the goods marked selected, rebuilt on each getData call. Every id gets a
     * leading comma, so picks 3 and 7 give ",3,7".
     */
    String checked_ids;
    /**
     * Amount shown as payable: goodsPrice minus the coupon money once a qualifying coupon is
     * chosen, otherwise equal to goodsPrice.
     */
    double totalPrice;
    /** The goods total before a coupon. */
    double goodsPrice;
    /**
     * Coupon returned by the coupon screen. It is set back to null when its condition is above
     * goodsPrice, so submitOrder then sends no coupon_id.
     */
    CouponModel couponModel;
    /**
     * Delivery address returned by the address screen; submitOrder sends nothing while it is null.
     */
    AddressModel addressModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        // Turned off so the list scrolls together with its parent layout instead of on its own.
        rv.setNestedScrollingEnabled(false);
        // A one-column vertical staggered grid, which lays the goods out as a single vertical
        // list.
        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        getData();
    }

    private void getData() {
        // Reset before the request so ids from an earlier load are not carried over.
        checked_ids = "";
        // Everything inside onDoNext runs only when the response for this user's id arrives.
        getHttpService().order_cart_list(WanLHApp.get().getUserModel().getUser_id() + "")
                .compose(this.<BasicModel<List<CartGoodsModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<CartGoodsModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<CartGoodsModel>> model) {
                        // A missing or empty list leaves the totals, the price labels and the
                        // adapter unchanged.
                        if (model.getData() != null && model.getData().size() > 0) {
                            totalPrice = 0;
                            for (int i = 0; i < model.getData().size(); i++) {
                                // Each line adds quantity times unit price parsed from its string,
                                // so 2 items at "15.5" add 31.0. A price string that does not
                                // parse throws NumberFormatException.
                                totalPrice = totalPrice + model.getData().get(i).getGoods_num() * Double.valueOf(model.getData().get(i).getGoods_price());
                                if (model.getData().get(i).getSelected() == 1) {
                                    checked_ids = checked_ids + "," + model.getData().get(i).getId();
                                }
                            }
                            // Kept apart from totalPrice so that each coupon pick starts again
                            // from the undiscounted sum.
                            goodsPrice = totalPrice;
                            tvTotalPrice.setText(totalPrice + "");
                            tvPrice.setText(totalPrice + "");
                            // A new adapter is made on every load and given the returned list
                            // itself.
                            rv.setAdapter(quickAdapter = new BaseQuickAdapter<CartGoodsModel, BaseViewHolder>(R.layout.list_item_cart_submit, model.getData()) {
                                @Override
                                protected void convert(BaseViewHolder helper, CartGoodsModel item) {
                                    // The spec image is preferred; the goods' original image is
                                    // used when the spec image is null or empty.
                                    if (item.getSpec_img() != null && !item.getSpec_img().equals("")) {
                                        GlideUtils.loadImageNormal(item.getSpec_img(), (ImageView) helper.getView(R.id.iv_goods));
                                    } else {
                                        GlideUtils.loadImageNormal(item.getOriginal_img(), (ImageView) helper.getView(R.id.iv_goods));
                                    }
                                    helper.setText(R.id.tv_name, item.getGoods_name());
                                    helper.setText(R.id.tv_num, item.getGoods_num() + "");
                                    helper.setText(R.id.tv_price, item.getGoods_price() + "");
                                    // The spec text is split on single spaces, and each part
                                    // becomes one cell of the two-column inner grid, so "A B"
                                    // shows two cells.
                                    String typeArr[] = item.getSpec_key_name().split(" ");
                                    // This local rv is the row's own nested list and shadows the
                                    // activity's rv field.
                                    RecyclerView rv = helper.getView(R.id.rv);
                                    rv.setLayoutManager(new GridLayoutManager(SubmitOrderActivity.this, 2));
                                    rv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_classify_item, Arrays.asList(typeArr)) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, String item) {
                                            helper.setText(R.id.tv_type, item);
                                        }
                                    });
                                    // Cleared first because rows are recycled, so a slot this spec
                                    // lacks would otherwise keep text from an item bound earlier.
                                    helper.setText(R.id.tv_type1, "");
                                    helper.setText(R.id.tv_type2, "");
                                    helper.setText(R.id.tv_type3, "");
                                    helper.setText(R.id.tv_type4, "");
                                    for (int l = 0; l < typeArr.length; l++) {
                                        // Parts shorter than two characters map to the empty key
                                        // and match no case. Longer parts pick a slot by their
                                        // first two characters, and a later part with the same
                                        // prefix overwrites an earlier one.
                                        switch (typeArr[l].length() < 2 ? "" : typeArr[l].substring(0, 2)) {
                                            case "类别":
                                                helper.setText(R.id.tv_type1, typeArr[l]);
                                                break;
                                            case "区域":
                                                helper.setText(R.id.tv_type2, typeArr[l]);
                                                break;
                                            case "尺寸":
                                                helper.setText(R.id.tv_type3, typeArr[l]);
                                                break;
                                            case "比例":
                                                helper.setText(R.id.tv_type4, typeArr[l]);
                                                break;
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void submitOrder() {
        Map map = new HashMap<>();
        map.put("user_id", toRequestBody(WanLHApp.get().getUserModel().getUser_id() + ""));
        // Without an address the user gets a prompt to pick one and no request is sent.
        if (addressModel == null) {
            toast("请选择收货地址");
            return;
        } else {
            map.put("address_id", toRequestBody(addressModel.getAddress_id() + ""));
        }
        // coupon_id is sent only when a coupon passed the condition check in onActivityResult.
        if (couponModel != null) {
            map.put("coupon_id", toRequestBody(couponModel.getId() + ""));
        }
        // The note is trimmed, and blank or whitespace-only input is left out of the request.
        String msg = tvMessage.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            map.put("user_note", toRequestBody(msg));
        }
        map.put("act", toRequestBody("submit_order"));
        getHttpService().submit_cart(map).compose(this.<BasicModel>apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel model) {
                // Only code "1" closes the screen; any other code leaves the user on this screen.
                if (model.getCode().equals("1")) {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.bt_submit_order, R.id.cl_goto_choose_address, R.id.ll_goto_choose_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit_order:
                submitOrder();
                break;
            case R.id.cl_goto_choose_address:
                // Both pickers use request code 1 and pass type "1", so their replies can only be
                // told apart by result code in onActivityResult.
                startActivityForResult(new Intent(this, DeliveryAddressActivity.class).putExtra("type", "1"), 1);
                break;
            case R.id.ll_goto_choose_coupon:
                startActivityForResult(new Intent(this, CouponActivity.class).putExtra("type", "1"), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the chosen address under the "address" extra.
        if (requestCode == 1 && resultCode == 1) {
            addressModel = (AddressModel) data.getSerializableExtra("address");
            clHaveAddress.setVisibility(View.VISIBLE);
            tvNoAddress.setVisibility(View.GONE);
            setText(R.id.tv_name, "收货人：" + addressModel.getConsignee());
            // Shows the consignee's first character, upper-cased, as an initial; an empty
            // consignee name makes substring(0, 1) throw StringIndexOutOfBoundsException.
            setText(R.id.tv_first_name, addressModel.getConsignee().substring(0, 1).toUpperCase());
            setText(R.id.tv_number, addressModel.getMobile() + "");
            setText(R.id.tv_address, addressModel.getProvince_name() + addressModel.getCity_name() + addressModel.getDistrict_name() + addressModel.getAddress());
        } else if (requestCode == 1 && resultCode == 2) {
            couponModel = (CouponModel) data.getSerializableExtra("coupon");
            // The discount applies only when the coupon's condition is no more than the goods
            // total. For example, with condition "50", money "10" and goods 60.0, the total is
            // 50.0; a later pick replaces it.
            totalPrice = goodsPrice;
            if (Double.valueOf(couponModel.getCondition()) <= goodsPrice) {
                tvCoupon.setText(couponModel.getName());
                double q = Double.valueOf(couponModel.getMoney());
                totalPrice = goodsPrice - q;
            } else {
                // Dropping the coupon here means submitOrder sends no coupon_id, while the total
                // stays at goodsPrice.
                couponModel = null;
                tvCoupon.setText("优惠券不满足优惠要求，请选择有效优惠券");
            }
            // Both price labels show the same value as Java's default double text, for example
            // 50.0.
            tvTotalPrice.setText(totalPrice + "");
            tvPrice.setText(totalPrice + "");
        }
    }
}
