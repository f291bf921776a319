/*
 * Shows the signed-in user's articles for one category, loaded page by page, with a like toggle
 * and a shared comment input bar on each screen. The category comes from the "position" argument
 * and is sent as article_type = position + 1. onViewCreated registers a global layout listener on
 * the window's decor view, and onDestroyView removes it. That listener pads the comment bar so it
 * sits above the soft keyboard. Row click handlers share editText and ll_comment, and every resume
 * and every successful like or unlike calls onRefresh.
 */
package com.alvebex.yunshisheng.mine.fragment;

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

import okhttp3.RequestBody;

public class MyArticleFragment extends BaseLazyLoadListFragment<ArticleListModel, BaseViewHolder> {

    /**
     * Single input shared by every row; any row's comment button focuses it. It is found by id in
     * onViewCreated, so it is null before that.
     */
    EditText editText;
    /**
     * The comment input bar. Comment clicks show it, the layout listener hides it when heightDiff
     * is negative, and the listener's bottom padding is applied to this view.
     */
    LinearLayout ll_comment;
    /**
     * Category index from the arguments; getData sends it plus one, so position 0 requests
     * article_type "1".
     */
    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();
    /**
     * Both references are kept so onDestroyView can remove the exact listener it added from the
     * same view's observer.
     */
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_recommend_article;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_recommend_article;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // here; a missing "position" key reads as 0.
        position = getArguments().getInt("position");
        Log.v("当前位置", position + "");

        editText = (EditText) findViewById(R.id.editText);
        View rootView = getActivity().getWindow().getDecorView();
        View contentView = findViewById(android.R.id.content);//该 View 相当于 setContentView 填充的布局。
        // ll_comment is assigned inside the call, so the field is set before the listener can run
        // and both refer to the same view.
        globalLayoutListener = getGlobalLayoutListener(rootView, ll_comment = (LinearLayout) findViewById(R.id.ll_comment_input));
        decorView = rootView;
        // Decor-view layout passes also fire when the soft keyboard opens or closes, which is what
        // the listener reacts to.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onDestroyView() {
        // The guard covers a destroy that happens before onViewCreated registered anything, and a
        // second call after the fields were cleared.
        if (decorView != null && globalLayoutListener != null) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        decorView = null;
        globalLayoutListener = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is re-requested on every resume, not only on first load.
        onRefresh();
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View rootView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Pixels between the visible frame's bottom and the screen bottom, minus the
                // dip2px(48) offset. If dip2px(48) returns 144 on a 1920 px screen, an open
                // keyboard with r.bottom 1100 gives 676. A closed keyboard with r.bottom 1920
                // gives -144.
                int heightDiff = rootView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom - DisplayUtils.dip2px(48);
                // The else branch runs only when the difference is exactly 0.
                if (heightDiff != 0) {
                    // setPadding triggers another layout pass, so padding is changed only when it
                    // differs; otherwise every pass would set it again.
                    if (contentView.getPaddingBottom() != heightDiff) {
                        contentView.setPadding(0, 0, 0, heightDiff);
                        // A negative difference, as in the closed-keyboard case above, hides the
                        // input bar after the padding is applied.
                        if (heightDiff < 0) {
                            ll_comment.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //键盘被关闭
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    @Override
    public void getData(int page) {
        // Each field is sent as a separate RequestBody part built by the base class's
        // toRequestBody.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        map.put("article_type", toRequestBody((position + 1) + ""));
        map.put("page", toRequestBody(page + ""));
        getHttpService().MyArticle(map)
                .compose(this.<BasicModel<List<ArticleListModel>>>apply()).subscribe(new BaseSubscriber<BasicModel<List<ArticleListModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<ArticleListModel>> basicModel) {
                // Page 0 replaces the adapter's list and any other page appends, so a refresh has
                // to request page 0 to clear old rows.
                if (page == 0) {
                    getQuickAdapter().setNewData(basicModel.getData());
                } else {
                    getQuickAdapter().addData(basicModel.getData());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The base class's refresh state is closed only in onComplete.
                onRefreshComplete();
            }
        });
    }

    @Override
    protected void cover(BaseViewHolder helper, final ArticleListModel item) {
        // The article id is sent both as "id" and as "mid" to the detail screen.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WebViewDetailActivity.class).putExtra("tag", "ARTICLE_DETAILS").
                        putExtra("id", item.getId()).putExtra("nickname", item.getNickname()).putExtra("title", item.getArticle_title())
                        .putExtra("content", item.getContent()).putExtra("imgUrl", item.getHead_pic()).putExtra("mid", item.getId()).
                                putExtra("url", "http://www.app-host.example/public/template/article_details"));
            }
        });

        GlideUtils.loadImageNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.imageView17));
        helper.setText(R.id.textView59, item.getNickname());
        helper.setText(R.id.textView60, item.getAddtime());
        helper.setText(R.id.textView61, item.getContent());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new image adapter is built on each bind over the item's image URL list, shown in a
        // 4-column grid.
        BaseQuickAdapter<String, BaseViewHolder> imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_image, item.getImg_url()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideUtils.loadImageNormal(item, (ImageView) helper.itemView);
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(imgAdapter);

        helper.setText(R.id.tv_zan, item.getDz_count());
        // is_dz "1" marks the article as liked and drives the selected state of the like control.
        if (item.getIs_dz().equals("1")) {
            helper.getView(R.id.ll_zan).setSelected(true);
        } else {
            helper.getView(R.id.ll_zan).setSelected(false);
        }

        helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice reads the item's is_dz at click time; the item itself is not changed
                // locally, and the refresh after a successful call reloads it.
                if (item.getIs_dz().equals("1")) {
                    Cancle_dzArticle(v, (TextView) helper.getView(R.id.tv_zan), item.getId());
                } else {
                    dz(v, (TextView) helper.getView(R.id.tv_zan), item.getId());
                }
            }
        });
        //回复
        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示输入框
                ll_comment.setVisibility(View.VISIBLE);
                // Focusing and opening the keyboard happen only on API 21+, where
                // setShowSoftInputOnFocus exists; on older versions the bar is shown without
                // focus.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
     * 点赞
     */
    private void dz(final View v, final TextView textView, String id) {
        // On a "200" code the control is marked selected, and the count text is bumped from what
        // is shown: "12" becomes "13", and empty or non-digit text becomes "1". The list is then
        // refreshed. Any other code changes nothing.
        getHttpService().dzArticle(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), id).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        if (basicModel.getCode().equals("200")) {
                            v.setSelected(true);
                            String str = textView.getText().toString().trim();
                            if (!TextUtils.isEmpty(str) && Pattern.matches("^[0-9]*$", str)) {
                                textView.setText(Integer.valueOf(str) + 1 + "");
                            } else {
                                textView.setText("1");
                            }
                            ToastUtils.showToast(basicModel.getMessage());
                            onRefresh();
                        }

                    }
                });
    }

    private void Cancle_dzArticle(final View v, final TextView textView, String id) {
        // Mirror of dz: on "200" it clears the selection and decrements a numeric count ("13"
        // becomes "12"). Non-numeric text is left as it is, then the list is refreshed.
        getHttpService().Cancle_dzArticle(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), id).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel basicModel) {
                if (basicModel.getCode().equals("200")) {
                    v.setSelected(false);
                    String str = textView.getText().toString().trim();
                    if (!TextUtils.isEmpty(str) && Pattern.matches("^[0-9]*$", str)) {
                        textView.setText(Integer.valueOf(str) - 1 + "");
                    }
                    ToastUtils.showToast(basicModel.getMessage());
                    onRefresh();
                }
            }
        });
    }
}
