/*
 * Shows a paged list of articles, requested with article_type "3" and ten rows per page, and
 * refreshes it on every resume. getData feeds the quick adapter from the base list fragment, and
 * cover binds each row: avatar, texts, a four-column picture grid, a dz toggle and a comment
 * button. The comment button reveals the shared input row ll_comment and raises the soft keyboard.
 * A global layout listener on the activity decor view pads that row above the keyboard; it is
 * added in onViewCreated and removed in onDestroyView. After a successful dz or Cancle_dzArticle
 * call the row is updated in place and the list reloads.
 */
package com.alvebex.yunshisheng.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.ArticleListModel;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.util.DisplayUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RecommendArticleFragment extends BaseLazyLoadListFragment<ArticleListModel,BaseViewHolder>{
    /**
     * Read from the "position" argument and only logged here.
     */
    int  position=0;
    List<OrderModel> orderModelList = new ArrayList<>();
    ImageView writeIv;
    EditText editText;
    LinearLayout ll_comment;
    /**
     * Held so onDestroyView can remove the same listener instance that onViewCreated registered on
     * the decor view.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs an arguments Bundle; a fragment created without one fails here because
        // getArguments() returns null.
        position = getArguments().getInt("position");
        Log.v("当前位置",position+"");
        editText = findViewById(R.id.editText);
        writeIv = findViewById(R.id.iv_write);
        writeIv.setOnClickListener(view1 -> {
            launch(WriteArticleActivity.class);
        });

        View activityRootView = getActivity().getWindow().getDecorView();
        // ll_comment is assigned inside the call, so the same input row is both the view the
        // listener pads and the row the listener and comment buttons hide or show.
        globalLayoutListener = getGlobalLayoutListener(activityRootView, ll_comment = findViewById(R.id.ll_comment_input));
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }




    @Override
    public void onDestroyView() {
        // The decor view belongs to the activity and outlives this fragment's views, so the
        // listener is detached here; the activity check covers a fragment that is already
        // detached.
        if (globalLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from WriteArticleActivity or the detail screen
        // shows fresh data.
        onRefresh();
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                // Gap between the screen bottom and the visible frame, less
                // DisplayUtils.dip2px(48); with a 1920px screen, a frame ending at 1100 and 144px
                // returned, the padding is 676.
                int keyboardHeight = screenHeight - r.bottom - DisplayUtils.dip2px(48);
                // With the frame reaching the screen bottom the value is minus the offset, so this
                // branch runs, applies that negative padding and hides the input row; the zero
                // branch runs only when the gap equals the offset exactly.
                if (keyboardHeight != 0) {
                    // Comparing with the current padding first avoids a setPadding call, and the
                    // layout pass it starts, when nothing changed.
                    if (contentView.getPaddingBottom() != keyboardHeight) {
                        contentView.setPadding(0, 0, 0, keyboardHeight);
                        if (keyboardHeight < 0) {
                            ll_comment.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_recommend_article;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_recommend_article;
    }

    @Override
    public void getData(int page) {
        // Each field is wrapped as a request body; count must stay in step with the size check
        // below.
        Map map=new HashMap<>();
        map.put("TOKEN",toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone",toRequestBody(WanLHApp.get().getPhone()));
        map.put("role",toRequestBody(WanLHApp.get().getRole()));
        map.put("article_type",toRequestBody("3"));
        map.put("page",toRequestBody(page+""));
        map.put("count",toRequestBody("10"));
        getHttpService().ArticleList(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ArticleListModel>>>(){
                    @Override
                    protected void onDoNext(BasicModel<List<ArticleListModel>> model) {
                        if (model.getData()!=null){
                            // Page 0 replaces the list, so a refresh drops rows from earlier
                            // pages; later pages are appended.
                            if (page==0){
                                getQuickAdapter().setNewData(model.getData());
                            }else {
                                getQuickAdapter().addData(model.getData());
                            }

                            // A full page of 10 suggests more may follow; a page of 7, or none,
                            // turns load-more off.
                            if (model.getData().size()==10){
                                getRefreshLayout().setEnableLoadmore(true);
                                getRefreshLayout().setEnableScrollContentWhenLoaded(true);
                            }else {
                                getRefreshLayout().setEnableLoadmore(false);
                            }
                        }else {
                            getRefreshLayout().setEnableLoadmore(false);
                        }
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

    @Override
    protected void cover(BaseViewHolder helper, ArticleListModel item) {
        // Detail screen gets the item id under both "id" and "mid", plus author, title, avatar and
        // content.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),WebViewDetailActivity.class)
                        .putExtra("tag","ARTICLE_DETAILS").putExtra("id",item.getId())
                        .putExtra("nickname",item.getNickname()).putExtra("title",item.getArticle_title())
                        .putExtra("imgUrl",item.getHead_pic()).putExtra("content",item.getContent())
                        .putExtra("mid",item.getId())
                        .putExtra("url","http://www.articles.example/public/template/article_details"));
            }
        });

        GlideUtils.loadImageNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.imageView17));
        helper.setText(R.id.textView59,item.getNickname());
        helper.setText(R.id.textView60,item.getAddtime());
        helper.setText(R.id.textView61,item.getContent());

        RecyclerView picRecyclerView = helper.getView(R.id.recyclerView);
        // A fresh picture adapter is built each time a row is bound, over the item's image URL
        // list, shown four per row.
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_image,item.getImg_url()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideUtils.loadImageNormal(item, (ImageView) helper.itemView);
            }
        };
        // Tapping a picture opens the same detail screen with only tag, id, nickname and url.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            startActivity(new Intent(getContext(),WebViewDetailActivity.class)
                    .putExtra("tag","ARTICLE_DETAILS").putExtra("id",item.getId())
                    .putExtra("nickname",item.getNickname())
                    .putExtra("url","http://www.articles.example/public/template/article_details"));
        });

        picRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        picRecyclerView.setAdapter(adapter);

        helper.setText(R.id.tv_zan,item.getDz_count());
        // Assumes getIs_dz() is non-null; "1" marks the row as already toggled.
        if (item.getIs_dz().equals("1")){
            helper.getView(R.id.ll_zan).setSelected(true);
        }else {
            helper.getView(R.id.ll_zan).setSelected(false);
        }

        helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the item state captured when the row was bound; the request callbacks
                // change only the views, and the onRefresh that follows rebinds rows with the
                // server's state.
                if (item.getIs_dz().equals("1")){
                    Cancle_dzArticle(view,helper.getView(R.id.tv_zan),item.getId());
                }else {
                    dz(view,helper.getView(R.id.tv_zan),item.getId());
                }
            }
        });

        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setShowSoftInputOnFocus exists only from API 21, so older devices just see the
                // row without focus or keyboard.
                ll_comment.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 21) {
                    editText.setFocusable(true);
                    editText.setShowSoftInputOnFocus(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }

            }
        });



    }

    /**
     * Sends the toggle request for one article id with the stored token, phone and role; on code
     * "200" it selects the button, bumps the count text and reloads.
     */
    private void dz(View v,TextView view,String mid) {
        getHttpService().dzArticle(WanLHApp.get().getTOKEN(),WanLHApp.get().getPhone(),WanLHApp.get().getRole(),mid)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(){
                    @Override
                    protected void onDoNext(BasicModel model) {
                        if (model.getCode().equals("200")){
                            v.setSelected(true);
                            String trim = view.getText().toString().trim();
                            // Only an all-digit count is incremented, so "12" becomes "13"; empty
                            // or other text is replaced by "1".
                            if (!TextUtils.isEmpty(trim) && Pattern.matches("^[0-9]*$", trim)) {
                                view.setText((Integer.valueOf(trim) + 1) + "");
                            } else {
                                view.setText("1");
                            }

                            ToastUtils.showToast(model.getMessage());
                            // Reload so is_dz and counts in the adapter match the server after the
                            // local change.
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * Undoes the toggle for one article id; on code "200" it deselects the button, lowers the
     * count and reloads.
     */
    private void Cancle_dzArticle(View v, TextView view,String mid) {
        getHttpService().Cancle_dzArticle(WanLHApp.get().getTOKEN(),WanLHApp.get().getPhone(),WanLHApp.get().getRole(),mid)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(){
                    @Override
                    protected void onDoNext(BasicModel model) {
                        if (model.getCode().equals("200")){
                            v.setSelected(false);
                            String trim = view.getText().toString().trim();
                            if (!TextUtils.isEmpty(trim) && Pattern.matches("^[0-9]*$", trim)) {
                                // An all-digit count drops by one, "5" becomes "4"; other text is
                                // left as it is.
                                view.setText((Integer.valueOf(trim) - 1) + "");
                            }

                            ToastUtils.showToast(model.getMessage());
                            onRefresh();
                        }
                    }
                });
    }




}
