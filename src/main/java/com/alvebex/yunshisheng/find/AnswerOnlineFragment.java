/*
 * Shows a paged list of articles requested with article_type "2", filtered by a subject picked
 * from a grid in the list header. onViewCreated builds that header, wires the write button and
 * puts a global layout listener on the window's decor view; the listener pads the comment input
 * bar by the measured keyboard height, and onDestroyView removes it again. getData sends the
 * filter held in learn_type, which the FilterAdapter click handler writes before calling
 * onRefresh, and it either replaces or extends the list depending on the page. Each row's like
 * button calls a like or unlike request, adjusts the count text on success, then refreshes the
 * list so the liked flag comes back from the server.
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
import android.view.LayoutInflater;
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
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.util.DisplayUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.alvebex.yunshisheng.view.UnTouchRV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AnswerOnlineFragment extends BaseLazyLoadListFragment<ArticleListModel, BaseViewHolder> {
    /**
     * Subject grid in the header; getData swaps its list whenever the app-wide classify list is a
     * different instance.
     */
    private FilterAdapter mHeadAdapter;//类型

    ImageView writeIv;
    View headView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private RecyclerView recyclerView;
    LinearLayout ll_comment;
    List<OrderModel> orderModelList = new ArrayList<>();
    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_recommend_article;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_recommend_article;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated without a parent and added as the list header, so the subject grid scrolls
        // together with the articles.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_answer_online_head, null);
        getQuickAdapter().addHeaderView(headView);

        recyclerView = (RecyclerView) headView.findViewById(R.id.recyclerView2);
        // Four columns, so the collapsed state of FilterAdapter (at most 4 items) fills exactly
        // one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        writeIv = (ImageView) findViewById(R.id.iv_write);
        writeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(WriteArticleActivity.class);
            }
        });


        // imageView11 becomes the expand/collapse toggle, and the adapter keeps the same list
        // instance that getData later compares against by reference.
        recyclerView.setAdapter(mHeadAdapter = new FilterAdapter(WanLHApp.get().getClassifyModelList(),headView.findViewById(R.id.imageView11)));

        // FindFragment supplies the tab index under "position"; if the fragment were created
        // without arguments, getArguments() would be null and this call would throw.
        position = getArguments().getInt("position");
        Log.v("当前位置",""+position);

        editText = (EditText) findViewById(R.id.editText);
        View decorView = getActivity().getWindow().getDecorView();
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment_input);
        // The listener is kept in a field because the decor view belongs to the activity and
        // outlives this view, so it has to be removed explicitly in onDestroyView.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener = getGlobalLayoutListener(decorView, ll_comment));
    }

    @Override
    public void onDestroyView() {
        // The activity can already be gone here, in which case there is no decor view to detach
        // from.
        if (mGlobalLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        }
        mGlobalLayoutListener = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads the list, so likes and articles made on other
        // screens show up.
        onRefresh();
    }

    /**
     * Keyboard height is taken as screen height minus the visible frame's bottom minus 48dp. For
     * example, with a 1920px screen and 48dp = 144px, a frame ending at 1100 gives 676 (keyboard
     * open), while a frame ending at 1920 gives -144.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                /**
                 * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
                 * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
                 */
                decorView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                //计算不可视区域的高度（减去48dp）
                int rootInvisibleHeight = screenHeight - r.bottom-DisplayUtils.dip2px(48f);
                /**
                 * 不可视区域高度不为0时视为键盘高度，否则为0
                 */
                int keyboardHeight = rootInvisibleHeight != 0 ? rootInvisibleHeight : 0;
                /**
                 * 高度有变化时，将contentView的底部内边距设为该高度；
                 * 高度为负时隐藏评论输入框
                 */
                if (keyboardHeight != 0) {
                    // The padding check makes this branch run only when the height changes, so the
                    // hide below happens once, on the first layout pass that yields the new value.
                    if (contentView.getPaddingBottom() != keyboardHeight) {
                        contentView.setPadding(0, 0, 0, keyboardHeight);
                        // A negative value, as in the -144 case with the keyboard closed, hides
                        // the shared comment bar that the row comment button opened.
                        if (keyboardHeight < 0)
                            ll_comment.setVisibility(View.GONE);
                    }
                } else {
                    // Reached only when the computed height is exactly zero.
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }

            }
        };
    }

    /**
     * Builds the request from the stored login values, the fixed article type, the page number, a
     * page size of 10 and the current subject filter.
     */
    @Override
    public void getData(int page) {
        // The subjects may have arrived after the header was built.
        if (mHeadAdapter.mStringList != WanLHApp.get().getClassifyModelList()) mHeadAdapter.setNewData(mHeadAdapter.mStringList = WanLHApp.get().getClassifyModelList());
        Map map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("article_type", toRequestBody("2"));
        map.put("page", toRequestBody(page+""));
        // The page size of 10 must match the size check in onDoNext, which decides whether more
        // pages exist.
        map.put("count", toRequestBody("10"));
        // Either the default value or the subject's learn value set by FilterAdapter.
        map.put("learn_type", toRequestBody(learn_type));
        getHttpService().ArticleList(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<ArticleListModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<ArticleListModel>> model) {
                if (model.getData() != null) {
                    // Page 0 replaces the whole list; any other page is appended to it.
                    if (page == 0) {
                        getQuickAdapter().setNewData(model.getData());

                    } else {
                        getQuickAdapter().addData(model.getData());

                    }
                    // A full page keeps load-more switched on. For example, a reply with 7 items
                    // marks the last page and switches it off.
                    if(model.getData().size()==10) {
                        getRefreshLayout().setEnableLoadmore(true);
                        getRefreshLayout().setEnableScrollContentWhenLoaded(true);
                    }else{
                        getRefreshLayout().setEnableLoadmore(false);
                    }
                } else {
                    // A missing data list is also treated as the end of the list.
                    getRefreshLayout().setEnableLoadmore(false);
                }


            }

            @Override
            protected void onResultError(String code, String msg) {
                super.onResultError(code, msg);
                // A server error on the first page clears the list; later pages keep it.
                if (page == 0)
                    getQuickAdapter().setNewData(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh state once the request stream completes.
                onRefreshComplete();
            }
        });
    }

    /**
     * Binds one article row: the avatar, name, time and text, an image grid, the like state and
     * the comment button.
     */
    @Override
    protected void cover(BaseViewHolder helper, ArticleListModel item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both "id" and "mid" carry the article id.
                startActivity(new Intent(getContext(), WebViewDetailActivity.class)
                        .putExtra("tag", "ARTICLE_DETAILS")
                        .putExtra("nickname",item.getNickname())
                        .putExtra("id", item.getId())
                        .putExtra("title", item.getArticle_title())
                        .putExtra("imgUrl", item.getHead_pic())
                        .putExtra("content", item.getContent())
                        .putExtra("mid", item.getId())
                        .putExtra("url","http://www.app-host.example/public/template/article_details"));
            }
        });
        GlideUtils.loadImageNormal(item.getHead_pic(), ((ImageView) helper.getView(R.id.imageView17)));
        helper.setText(R.id.textView59, item.getNickname());
        helper.setText(R.id.textView60, item.getAddtime());
        helper.setText(R.id.textView61, item.getContent());

        // A new image adapter is created on each bind, and nested scrolling is turned off so the
        // outer list handles scrolling.
        UnTouchRV recyclerView = helper.getView(R.id.recyclerView);
        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_image, item.getImg_url()) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                GlideUtils.loadImageNormal(item, ((ImageView) helper.itemView));
            }
        };
        // Tapping any image opens the same detail page; the tapped position is not passed on, and
        // the article id goes under both "id" and "tid".
        adapter.setOnItemClickListener((final BaseQuickAdapter adapter1, final View view, int position1) -> startActivity(new Intent(getContext(), WebViewDetailActivity.class)
                .putExtra("tag", "ARTICLE_DETAILS")
                .putExtra("id", item.getId())
                .putExtra("nickname",item.getNickname())
                .putExtra("tid", item.getId())
                .putExtra("url","http://www.app-host.example/public/template/article_details")));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        helper.setText(R.id.tv_zan, item.getDz_count());
        // An is_dz value of "1" marks the article as already liked by this user.
        if (item.getIs_dz().equals("1")) {
            helper.getView(R.id.ll_zan).setSelected(true);
        } else {
            helper.getView(R.id.ll_zan).setSelected(false);
        }
        helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision is made from the item as it was when bound; the item itself is not
                // changed here, and the new state arrives through the onRefresh that dz and
                // Cancle_dzArticle call.
                if (item.getIs_dz().equals("1")) {
                    Cancle_dzArticle(v, ((TextView) helper.getView(R.id.tv_zan)), item.getId());
                } else {
                    dz(v, ((TextView) helper.getView(R.id.tv_zan)), item.getId());
                }

            }
        });
        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment bar is shared by all rows; focus and the keyboard request happen
                // only on API 21 and above, the level at which setShowSoftInputOnFocus exists.
                ll_comment.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 21) {
                    editText.setFocusable(true);
                    editText.setShowSoftInputOnFocus(true);
                    editText.requestFocus();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                }
            }
        });
    }

    /**
     * Subject filter sent by getData; FilterAdapter's item click sets it to a subject's learn
     * value or resets it to this default.
     */
    String learn_type = "全部";
    /**
     * Shows the subject list with a single selection and an expand toggle; a selection change
     * rewrites learn_type and reloads the articles.
     */
    private class FilterAdapter extends BaseQuickAdapter<HomeClassifyModel, BaseViewHolder> {

        List<HomeClassifyModel> mStringList;
        /**
         * Adapter position of the selected subject, or -1 when none is selected.
         */
        int selPos = -1;

        View btnAll;

        public FilterAdapter(@Nullable List<HomeClassifyModel> data, View btnAll) {
            super(R.layout.list_item_answer_online_head, data);
            this.mStringList = data;
            this.btnAll = btnAll;
            // The toggle's selected state is read by getItemCount, so notifyDataSetChanged
            // switches between the first 4 items and the full list.
            this.btnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.setSelected(!v.isSelected());
                    notifyDataSetChanged();
                }
            });

            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the selected subject again clears the filter. For example, tapping 2
                    // then 2 gives selPos -1 and the default learn_type, while tapping 2 then 3
                    // gives selPos 3 and that subject's learn value.
                    if (position == selPos) {
                        selPos = -1;
                        learn_type = "全部";
                    } else {
                        selPos = position;
                        learn_type = mStringList.get(position).getLearn();
                    }
                    // Reloads the articles with the new learn_type; notifyDataSetChanged then
                    // redraws the highlight.
                    onRefresh();
                    notifyDataSetChanged();

                }
            });
        }

        /**
         * Returns "" when nothing is selected, otherwise the selected subject's learn value.
         */
        public String getValue() {
            if (selPos == -1) {
                return "";
            }
            return getItem(selPos).getLearn();
        }

        public void reset() {
            selPos = -1;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Collapsed, at most 4 rows.
            return btnAll.isSelected() ? super.getItemCount() : Math.min(4, super.getItemCount());
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeClassifyModel item) {
            // Highlights the row whose adapter position equals selPos; with -1 no row matches.
            holder.getView(R.id.tv).setSelected(selPos == holder.getAdapterPosition());
            ((TextView) holder.getView(R.id.tv)).setText(item.getLearn());
        }
    }

    /**
     * Bound in onViewCreated and focused by the row comment button.
     */
    EditText editText;
    int position =0;



    /**
     * Sends a like for article id s. Only a "200" reply updates the UI: the button is selected and
     * an all-digit count text goes up by one, so "12" becomes "13", while empty or non-numeric
     * text becomes "1".
     */
    private void dz( View v, TextView view, String s) {
        getHttpService().dzArticle(WanLHApp.get().getTOKEN(), (WanLHApp.get().getPhone()), (WanLHApp.get().getRole()), (s)).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        if (model.getCode().equals("200")) {
                            v.setSelected(true);
                            String s1 = view.getText().toString().trim();
                            if (!TextUtils.isEmpty(s1) && Pattern.matches("^[0-9]*$", s1)) {
                                view.setText(Integer.valueOf(s1).intValue() + 1 + "");
                            } else {
                                view.setText("1");
                            }
                            // The reload brings back the server's is_dz and dz_count, overwriting
                            // the local update.
                            onRefresh();
                            ToastUtils.showToast(model.getMessage());
                        }
                    }
                });
    }
    /**
     * Sends an unlike for article id s. On a "200" reply the button is deselected and an all-digit
     * count goes down by one, so "13" becomes "12"; any other text is left as it is.
     */
    private void Cancle_dzArticle( View v, TextView view, String s) {
        getHttpService().Cancle_dzArticle(WanLHApp.get().getTOKEN(), (WanLHApp.get().getPhone()), (WanLHApp.get().getRole()), (s)).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        if (model.getCode().equals("200")) {
                            v.setSelected(false);
                            String s1 = view.getText().toString().trim();
                            if (!TextUtils.isEmpty(s1) && Pattern.matches("^[0-9]*$", s1)) {
                                view.setText(Integer.valueOf(s1).intValue() - 1 + "");
                            }
                            onRefresh();
                            ToastUtils.showToast(model.getMessage());
                        }
                    }
                });
    }


}
