/*
 * Pages articles of type "1" into the inherited list, ten per request, and reloads whenever the
 * fragment resumes. Rows come from the base fragment's quick adapter and are bound in cover, with
 * author details, a picture grid, a dz toggle that calls dz or Cancle_dzArticle, and a comment
 * button. That button shows the shared ll_comment input row and requests the keyboard. A layout
 * listener on the activity decor view, registered in onViewCreated and removed in onDestroyView,
 * keeps the input row padded above the keyboard.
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

public class TeachSkillsFragment extends BaseLazyLoadListFragment<ArticleListModel,BaseViewHolder>{
    /**
     * Taken from the "position" argument; used only for logging.
     */
    int  position=0;
    List<OrderModel> orderModelList = new ArrayList<>();
    LinearLayout ll_comment;
    ImageView writeIv;
    EditText editText;
    /**
     * Stored so the exact instance can be taken off the decor view's observer in onDestroyView.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be set when the fragment is created, or this line throws.
        position = getArguments().getInt("position");
        Log.v("当前位置",position+"");
        editText = findViewById(R.id.editText);
        writeIv = findViewById(R.id.iv_write);
        writeIv.setOnClickListener(view1 -> {
            launch(WriteArticleActivity.class);
        });

        View activityRootView = getActivity().getWindow().getDecorView();
        // The assignment in the argument makes ll_comment the padded content view and the row that
        // the comment click later reveals.
        globalLayoutListener = getGlobalLayoutListener(activityRootView, ll_comment = findViewById(R.id.ll_comment_input));
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }




    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers the base class refresh, picking up articles written in
        // WriteArticleActivity.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Unlike the decor view, this fragment's views go away here, so the listener is removed
        // first and the field cleared.
        if (globalLayoutListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        super.onDestroyView();
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                // Screen height minus the visible frame's bottom, less DisplayUtils.dip2px(48); a
                // 1280px screen, a frame ending at 700 and 96 from dip2px give 484px of padding.
                int keyboardHeight = screenHeight - r.bottom - DisplayUtils.dip2px(48);
                // Any nonzero result, including a negative one when the frame spans the whole
                // screen, is applied as padding; only a negative value also hides the input row.
                if (keyboardHeight != 0) {
                    if (contentView.getPaddingBottom() != keyboardHeight) {
                        contentView.setPadding(0, 0, 0, keyboardHeight);
                        if (keyboardHeight < 0) {
                            ll_comment.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Clears padding only when it is set, avoiding a needless relayout.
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
        // Multipart-style fields: session values from WanLHApp, the article type, the page number
        // and a fixed page size of 10.
        Map map=new HashMap<>();
        map.put("TOKEN",toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone",toRequestBody(WanLHApp.get().getPhone()));
        map.put("role",toRequestBody(WanLHApp.get().getRole()));
        map.put("article_type",toRequestBody("1"));
        map.put("page",toRequestBody(page+""));
        map.put("count",toRequestBody("10"));
        getHttpService().ArticleList(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ArticleListModel>>>(){
                    @Override
                    protected void onDoNext(BasicModel<List<ArticleListModel>> model) {
                        if (model.getData()!=null){
                            // The first page resets the adapter's data; any other page is added to
                            // the end.
                            if (page==0){
                                getQuickAdapter().setNewData(model.getData());
                            }else {
                                getQuickAdapter().addData(model.getData());
                            }

                            // Load-more stays on only after a page holding exactly the requested
                            // 10 items.
                            if (model.getData().size()==10){
                                getRefreshLayout().setEnableLoadmore(true);
                                getRefreshLayout().setEnableScrollContentWhenLoaded(true);
                            }else {
                                getRefreshLayout().setEnableLoadmore(false);
                            }
                        }else {
                            // A response without data also stops further paging.
                            getRefreshLayout().setEnableLoadmore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Lets the base fragment stop its refresh animation when the request
                        // finishes.
                        onRefreshComplete();
                    }
                });
    }

    @Override
    protected void cover(BaseViewHolder helper, ArticleListModel item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the article detail screen, passing the id as both "id" and "mid" along
                // with nickname, title, avatar and content.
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
        // Each bind creates its own adapter for the item's image URLs, laid out by a four-column
        // grid.
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_image,item.getImg_url()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideUtils.loadImageNormal(item, (ImageView) helper.itemView);
            }
        };
        // A picture tap opens the detail screen too, here with the id also under "tid" and without
        // title, avatar or content.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            startActivity(new Intent(getContext(),WebViewDetailActivity.class)
                    .putExtra("tag","ARTICLE_DETAILS").putExtra("id",item.getId())
                    .putExtra("nickname",item.getNickname()).putExtra("tid",item.getId())
                    .putExtra("url","http://www.articles.example/public/template/article_details"));
        });

        picRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        picRecyclerView.setAdapter(adapter);

        helper.setText(R.id.tv_zan,item.getDz_count());
        // is_dz must not be null; the value "1" selects the toggle view.
        if (item.getIs_dz().equals("1")){
            helper.getView(R.id.ll_zan).setSelected(true);
        }else {
            helper.getView(R.id.ll_zan).setSelected(false);
        }

        helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice rests on the item as bound; after a successful call the list reloads
                // and rebinds, so the next tap sees updated state.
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
                ll_comment.setVisibility(View.VISIBLE);
                // setShowSoftInputOnFocus needs API 21, so below that the row appears but keyboard
                // and focus are not requested.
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
     * Posts the toggle for article mid; when the response code is "200" the button is selected,
     * the count rises and the list reloads.
     */
    private void dz(View v, TextView view, String mid) {
        getHttpService().dzArticle(WanLHApp.get().getTOKEN(),WanLHApp.get().getPhone(),WanLHApp.get().getRole(),mid)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(){
                    @Override
                    protected void onDoNext(BasicModel model) {
                        if (model.getCode().equals("200")){
                            v.setSelected(true);
                            String trim = view.getText().toString().trim();
                            // Digits-only text is raised by one, "7" to "8"; blank or non-numeric
                            // text becomes "1".
                            if (!TextUtils.isEmpty(trim) && Pattern.matches("^[0-9]*$", trim)) {
                                view.setText((Integer.valueOf(trim) + 1) + "");
                            } else {
                                view.setText("1");
                            }

                            ToastUtils.showToast(model.getMessage());
                            // Refreshing rebinds rows so their is_dz and counts follow the server.
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * Reverses the toggle for article mid; a "200" response clears the selection, lowers the count
     * and reloads.
     */
    private void Cancle_dzArticle(View v,TextView view, String mid) {
        getHttpService().Cancle_dzArticle(WanLHApp.get().getTOKEN(),WanLHApp.get().getPhone(),WanLHApp.get().getRole(),mid)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(){
                    @Override
                    protected void onDoNext(BasicModel model) {
                        if (model.getCode().equals("200")){
                            v.setSelected(false);
                            String trim = view.getText().toString().trim();
                            if (!TextUtils.isEmpty(trim) && Pattern.matches("^[0-9]*$", trim)) {
                                // Lowers an all-digit count by one, "3" to "2"; anything else
                                // stays unchanged.
                                view.setText((Integer.valueOf(trim) - 1) + "");
                            }

                            ToastUtils.showToast(model.getMessage());
                            onRefresh();
                        }
                    }
                });
    }



}
