/*
 * Shows one goods item: an image banner, an HTML description in a WebView, an attribute list, a
 * collection toggle, and a spec dialog used for adding the item to the cart. The goods id comes
 * from the "goods_id" extra or, for a VIEW intent, from the data URI's query. Both onCreate and
 * onNewIntent resolve this id and then call loadData. loadData fills the views, sorts the change
 * groups into four lists and builds the spec dialog. Adding to the cart runs in order: the
 * add-cart tap sets adding and shows the dialog, a ChooseClassifyEvent sets the count and triggers
 * change_spec, and the spec reply calls addCart once the dialog has closed.
 */
package com.alvebex.yunshisheng.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.common.http.HttpService;
import com.alvebex.yunshisheng.dialog.ChooseClassifiesDialog;
import com.alvebex.yunshisheng.dialog.ChooseClassifyDialog;
import com.alvebex.yunshisheng.dialog.ShareIntentDialog;
import com.alvebex.yunshisheng.event.ChooseClassifyEvent;
import com.alvebex.yunshisheng.event.GoodsDetailEvent;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.GoodsDetailModel;
import com.alvebex.yunshisheng.model.SpecBean;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.PicassoRoundTransform;
import com.alvebex.yunshisheng.util.ViewUtil;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;

    /**
     * Spec item id sent with add-cart. It is set from the default spec when the details load and
     * replaced by each spec change.
     */
    private String item_id;//规格id

    /**
     * Banner image URLs, already resolved through GlideUtils; cleared and refilled on every load.
     */
    private List<String> imgs;
    private String goods_id;
    private BaseQuickAdapter<GoodsDetailModel.AttrBean, BaseViewHolder> goodsInfoAdapter;
    /**
     * These four spec option lists start empty and are replaced whole on load. A group missing
     * from the response keeps its previous list.
     */
    private List<GoodsDetailModel.ChangeBean.TypeBean> sorts = new ArrayList<>();
    private List<GoodsDetailModel.ChangeBean.TypeBean> areas = new ArrayList<>();
    private List<GoodsDetailModel.ChangeBean.TypeBean> sizes = new ArrayList<>();
    private List<GoodsDetailModel.ChangeBean.TypeBean> ratios = new ArrayList<>();
    ChooseClassifiesDialog classifiesDialog;//选择类别规格
    ChooseClassifyDialog dialog;//类别规格
    private ShareIntentDialog shareIntentDialog;

    private GoodsDetailModel goodsDetailModel;
    /**
     * Quantity sent by addCart; it starts at 1 and is replaced by the count from each spec event.
     */
    private int count=1;//件数
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ViewUtil.setAndroidNativeLightStatusBar(this, true);//设置沉浸式状态栏
        ButterKnife.bind(this);
        imgs = new ArrayList<>();
        // The extra is read first. A VIEW intent with a data URI overrides it with that URI's
        // goods_id query parameter, which is null when the parameter is absent.
        goods_id = getIntent().getStringExtra("goods_id");
        Intent intent=getIntent();
        String action=intent.getAction();
        if(Intent.ACTION_VIEW.equals(action)){
            Uri uri=intent.getData();
            if(uri!=null){
                goods_id=uri.getQueryParameter("goods_id");
            }
        }
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's goods replace the shown ones, and the details are loaded again.
        setIntent(intent);
        // Clears an add-cart still pending from the previous goods, so a later spec reply does not
        // add anything to the cart.
        adding = false;
        goods_id = getIntent().getStringExtra("goods_id");
        Intent intentn=getIntent();
        String action=intentn.getAction();
        if(Intent.ACTION_VIEW.equals(action)){
            Uri uri=intentn.getData();
            if(uri!=null){
                goods_id=uri.getQueryParameter("goods_id");
            }
        }
        loadData();
    }

    private void bindBanner() {
        if (imgs != null) {
            // Autoplay is off, so the 5000 ms delay has no effect unless autoplay is turned on.
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setImageLoader(new GlideImageLoader())
                    .setImages(imgs).setBannerAnimation(Transformer.Default).isAutoPlay(false)
                    .setDelayTime(5000).setIndicatorGravity(BannerConfig.CENTER)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                        }
                    }).start();
        }
    }

    private void loadData() {
        getHttpService().goods_detail(goods_id, "" + WanLHApp.get().getUserModel().getUser_id())
                .compose(this.<BasicModel<GoodsDetailModel>>apply())
                .subscribe(new BaseSubscriber<BasicModel<GoodsDetailModel>>(this) {
                    @Override
                    protected void onDoNext(BasicModel<GoodsDetailModel> goodsDetailModelBasicModel) {
                        // Kept so addCart can read the goods id from the loaded details.
                        goodsDetailModel = goodsDetailModelBasicModel.getData();
                        // Cleared first so a reload, such as one from onNewIntent, does not append
                        // to the old images.
                        imgs.clear();
                        for (int i = 0; i < goodsDetailModelBasicModel.getData().getGoods_img().size(); i++) {
                            imgs.add(GlideUtils.resolveUrl(goodsDetailModelBasicModel.getData()
                                    .getGoods_img().get(i).getImage_url()));
                        }
                        bindBanner();
                        // The content passes through getNewContent and loads with HttpService.IP
                        // as its base URL, so relative links and images in the HTML resolve
                        // against that host.
                        webView.loadDataWithBaseURL(HttpService.IP, getNewContent(goodsDetailModelBasicModel
                                .getData().getGoods().getGoods_content()), "text/html", "UTF-8", null);

                        // With nested scrolling off, the attribute list moves with its scrolling
                        // parent instead of scrolling by itself.
                        rv.setNestedScrollingEnabled(false);
                        rv.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity.this));
                        // A new adapter is built on each load from the attribute list; each row
                        // shows one name and value pair.
                        rv.setAdapter(goodsInfoAdapter = new BaseQuickAdapter<GoodsDetailModel.AttrBean, BaseViewHolder>(R.layout.list_item_goods_info, goodsDetailModelBasicModel.getData().getAttr()) {
                            @Override
                            protected void convert(BaseViewHolder helper, GoodsDetailModel.AttrBean item) {
                                helper.setText(R.id.textView28, item.getAttr_name());
                                helper.setText(R.id.textView31, item.getAttr_value());
                            }
                        });
                        // Each change group is routed by its name to one of the four lists, and
                        // unknown names are ignored. For example, a group named 尺寸 ("size") fills
                        // sizes.
                        for (int i = 0; i < goodsDetailModelBasicModel.getData().getChange().size(); i++) {
                            switch (goodsDetailModelBasicModel.getData().getChange().get(i).getName()) {
                                case "类别":
                                    sorts = goodsDetailModelBasicModel.getData().getChange().get(i).getType();
                                    break;
                                case "区域":
                                    areas = goodsDetailModelBasicModel.getData().getChange().get(i).getType();
                                    break;
                                case "尺寸":
                                    sizes = goodsDetailModelBasicModel.getData().getChange().get(i).getType();
                                    break;
                                case "比例":
                                    ratios = goodsDetailModelBasicModel.getData().getChange().get(i).getType();
                                    break;
                            }
                        }
                        // Rebuilt on each load from the goods image, name, market price and every
                        // change group. The add-cart tap checks this dialog for null, so it does
                        // nothing until a load has succeeded.
                        classifiesDialog = new ChooseClassifiesDialog(goodsDetailModelBasicModel.getData().getGoods().getOriginal_img(), goodsDetailModelBasicModel.getData().getGoods().getGoods_name(), goodsDetailModelBasicModel.getData().getGoods().getMarket_price(), GoodsDetailActivity.this, goodsDetailModelBasicModel.getData().getChange());
                        // A collect_status of 1 means the user has already collected the item. The
                        // selected state set here is what collectionAdd toggles.
                        llCollection.setSelected(goodsDetailModelBasicModel.getData().getCollect_status() == 1);
                        if(goodsDetailModelBasicModel.getData().getSpec()!=null){
                            // When the response has no default spec, item_id keeps its previous
                            // value.
                            item_id=""+goodsDetailModelBasicModel.getData().getSpec().getItem_id();
                        }
                    }
                });
    }

    /**
     * 点击收藏
     */
    private void collectionAdd() {
        // One call serves for both collecting and uncollecting. On code "1" the local selected
        // state flips, and the toast is chosen from the state before the flip.
        getHttpService().collect_add(goods_id, "" + WanLHApp.get().getUserModel().getUser_id())
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // Any other code leaves the collection state unchanged.
                        if (basicModel.getCode().equals("1")) {
                            if (!llCollection.isSelected()) {
                                toast("收藏成功");
                                llCollection.setSelected(true);
                            } else {
                                llCollection.setSelected(false);
                                toast("已取消收藏");
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.ll_collection, R.id.ll_cart, R.id.tv_add_cart, R.id.iv_share, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_collection:
                collectionAdd();
                break;
            case R.id.ll_cart:
                launch(CartActivity.class);
                break;
            case R.id.tv_add_cart:
                // 选好规格和件数后加入购物车
                if (classifiesDialog != null) {
                    // Marks that the next spec reply received after the dialog closes should add
                    // the item to the cart.
                    adding = true;
                    classifiesDialog.show();
                }
                break;
        }
    }



    /**
     * Sends the current count and item_id, which come from the last spec change or from the
     * defaults (count 1, item_id from the load). goodsDetailModel is set by then, because the
     * add-cart tap needs the dialog that the same successful load created.
     */
    private void addCart() {
        Map params = new HashMap<>();
        params.put("user_id", toRequestBody("" + WanLHApp.get().getUserModel().getUser_id()));
        params.put("goods_id", toRequestBody("" + goodsDetailModel.getGoods().getGoods_id()));
        params.put("goods_num", toRequestBody("" + count));
        params.put("item_id", toRequestBody(item_id));
        getHttpService().add_cart(params).compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        if (basicModel.getCode().equals("1")) {
                            toast("已添加到购物车");
                        }
                    }
                });
    }

    /**
     * EventBus callback from the spec dialog. It stores the chosen quantity and applies the chosen
     * keys.
     */
    @Subscribe
    public void chooseEvent(ChooseClassifyEvent event) {
        count=event.count;
        // The count is stored before the request goes out, so the addCart run from the reply sends
        // it.
        change_spec(event.keys);
    }

    /**
     * True from the add-cart tap until the spec reply that triggers addCart; also cleared when a
     * new intent arrives.
     */
    private boolean adding;

    /**
     * Turns the chosen keys into a spec, stores its item id and broadcasts the spec as a
     * GoodsDetailEvent.
     */
    private void change_spec(String keys) {
        getHttpService().change_spec(goods_id, keys).compose(this.<BasicModel<SpecBean>>apply())
                .subscribe(new BaseSubscriber<BasicModel<SpecBean>>() {
                    @Override
                    protected void onDoNext(BasicModel<SpecBean> model) {
                        // If the dialog is still showing, as when options change before
                        // confirming, only the spec is updated here.
                        item_id = model.getData().getItem_id();
                        GoodsDetailEvent event = new GoodsDetailEvent();
                        event.specBean = model.getData();
                        EventBus.getDefault().post(event);
                        // the dialog has been closed with this choice
                        if (adding && !classifiesDialog.isShowing()) {
                            // Reset before addCart, so a later spec change made without the
                            // add-cart button adds nothing more.
                            adding = false;
                            addCart();
                        }
                    }
                });
    }

    /**
     * Banner image loader. It expects String paths, which bindBanner supplies, and draws them with
     * Picasso using corners rounded at 5.0.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Picasso.get().load(GlideUtils.resolveUrl((String) path)).transform(new PicassoRoundTransform(5.0f)).into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still open, so no dialog window outlives the activity.
        if (dialog != null)
            dialog.dismiss();
        if (classifiesDialog != null)
            classifiesDialog.dismiss();
    }
}
