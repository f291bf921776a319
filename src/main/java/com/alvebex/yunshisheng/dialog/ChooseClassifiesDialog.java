/*
 * Bottom-sheet dialog for picking one option per specification group of a goods item, plus a
 * purchase quantity. The constructor fills typeBeanList with each group's first option, builds an
 * outer list whose rows each hold a grid of that group's options, and posts a starting selection.
 * Every option tap, submit or back press rebuilds the selection through send() and posts it on
 * EventBus as a ChooseClassifyEvent. GoodsDetailEvent posts coming the other way update the shown
 * image and price while the dialog is registered.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.adapter.FilterAdapters;
import com.alvebex.yunshisheng.event.ChooseClassifyEvent;
import com.alvebex.yunshisheng.event.GoodsDetailEvent;
import com.alvebex.yunshisheng.model.GoodsDetailModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseClassifiesDialog extends Dialog {
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_cut)
    TextView tvCut;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;


    /**
     * Runs parallel to typeBeanList: index i in both lists refers to the same specification group.
     */
    private List<GoodsDetailModel.ChangeBean> changeBeanList;
    private Context context;
    private BaseQuickAdapter<GoodsDetailModel.ChangeBean, BaseViewHolder> adapter;
    /*选中的规格*/
    List<GoodsDetailModel.ChangeBean.TypeBean> typeBeanList;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_ratio)
    LinearLayout llRatio;
    @BindView(R.id.ll_size)
    LinearLayout llSize;

    /**
     * Quantity sent with every event; it starts at 1, and the minus button never lowers it below
     * 1.
     */
    private int count = 1;

    public ChooseClassifiesDialog(String url, String goods_name, String goods_price, Context context, List<GoodsDetailModel.ChangeBean> changeBeanList) {
        super(context, R.style.DialogStyleFromButton);
        setContentView(R.layout.dialog_goods_kinds);
        // setContentView above has already triggered onContentChanged, so EventBus registration
        // happens before the views are bound.
        ButterKnife.bind(this);
        this.context = context;
        this.changeBeanList = changeBeanList;
        GlideUtils.loadImageNormal(url, roundedImageView);
        typeBeanList = new ArrayList<>();
        // Each group must have at least one option, because its first option is taken as the
        // default selection.
        for (int i = 0; i < changeBeanList.size(); i++) {
            typeBeanList.add(changeBeanList.get(i).getType().get(0));

        }
        tvGoodsName.setText(goods_name);
        tvGoodsPrice.setText("¥"+goods_price);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<GoodsDetailModel.ChangeBean, BaseViewHolder>(R.layout.list_item_classify_dialog, changeBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsDetailModel.ChangeBean item) {
                helper.setText(R.id.tv_title, item.getName());
                RecyclerView rv = helper.getView(R.id.rv);

                // The longest option label in this group decides how many columns fit: up to 3
                // characters gives 4 columns, 4 to 5 gives 3, 6 to 8 gives 2, and longer gives 1.
                // For example, labels "Red" and "Large" give a maximum of 5 and so 3 columns.
                int maxlen = 0; /*规格名称的最大长度*/
                for (int i = 0; i <item.getType().size() ; i++) {
                    if(maxlen<item.getType().get(i).getItem().length()){
                        maxlen = item.getType().get(i).getItem().length();
                    }
                }

                /*最大值影响列表布局*/
                if(maxlen<=3){
                    rv.setLayoutManager(new GridLayoutManager(context,4));
                }else if(maxlen<=5){
                    rv.setLayoutManager(new GridLayoutManager(context,3));
                }else if(maxlen<=8){
                    rv.setLayoutManager(new GridLayoutManager(context,2));
                }else{
                    rv.setLayoutManager(new GridLayoutManager(context,1));
                }
                FilterAdapters lvAdapter = new FilterAdapters(item.getType(), new FilterAdapters.OnChooseClassifyListener() {

                    @Override
                    public void onChoose(GoodsDetailModel.ChangeBean.TypeBean tag) {
                        // The row's adapter position indexes typeBeanList, which works because the
                        // outer adapter shows changeBeanList in its own order.
                        typeBeanList.set(helper.getAdapterPosition(), tag);

                        send();
                    }
                });
                rv.setAdapter(lvAdapter);


            }
        };
        rv.setAdapter(adapter);
        // Posts the default selection at once, so listeners get a complete spec string before any
        // tap.
        send();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Widens the window to the screen and pins it to the bottom once the window is showing.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    /**
     * Builds the label from each group's name and chosen item, e.g. "Color:Red Size:L". The key is
     * the chosen ids sorted ascending and joined with underscores, e.g. ids 12 and 5 give "5_12",
     * so the key does not depend on group order.
     */
    private void send() {
        String content = "";
        List<Integer> product_mobel_id = new ArrayList<>();
        for (int i = 0; i < typeBeanList.size(); i++) {
            product_mobel_id.add(typeBeanList.get(i).getId());
            content = content + " " + changeBeanList.get(i).getName() + ":" + typeBeanList.get(i).getItem();
        }
        // Drops the space added before the first pair; with no groups both strings stay empty.
        if (content.startsWith(" ")) {
            content = content.substring(1);
        }


        // Exchange sort on the ids; the list is only as long as the number of groups.
        for (int i = 0; i < product_mobel_id.size() - 1; i++) {
            for (int j = i + 1; j < product_mobel_id.size(); j++) {
                if (product_mobel_id.get(i) > product_mobel_id.get(j)) {
                    int z = product_mobel_id.get(i);
                    product_mobel_id.set(i, product_mobel_id.get(j));
                    product_mobel_id.set(j, z);
                }
            }
        }

        String id = "";
        for (int i = 0; i < product_mobel_id.size(); i++) {
            id = id + "_" + product_mobel_id.get(i);
        }
        if (id.startsWith("_")) {
            id = id.substring(1);
        }
        EventBus.getDefault().post(new ChooseClassifyEvent(content, id,count));
    }

    @OnClick({R.id.iv_back, R.id.tv_add, R.id.tv_cut, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Submit and back both post the final selection, then hide() the dialog without
            // dismissing it, so the EventBus subscription stays until dismiss.
            case R.id.bt_submit:
            case R.id.iv_back:
                send();
                hide();
                break;
            case R.id.tv_add:
                count++;
                tvNum.setText(count+"");
                break;
            case R.id.tv_cut:
                if(count >1){
                    count--;
                }
                tvNum.setText(count+"");
                break;
        }
    }

    @Subscribe
    public void goodsEvent(GoodsDetailEvent goodsDetailEvent){
        // Shows the spec image when one is given, and shows the spec price as sent, without the ¥
        // prefix that the constructor adds.
        if(goodsDetailEvent.specBean.getSpec_img() != null){
            GlideUtils.loadImageNormal(goodsDetailEvent.specBean.getSpec_img(),roundedImageView);
        }
        tvGoodsPrice.setText(goodsDetailEvent.specBean.getPrice());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Registration lasts until dismiss, when the listener set here unregisters; setting
        // another dismiss listener replaces this one.
        EventBus.getDefault().register(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(ChooseClassifiesDialog.this);
            }
        });
    }
}
