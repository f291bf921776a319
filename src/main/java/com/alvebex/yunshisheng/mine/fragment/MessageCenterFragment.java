/*
 * Shows the message center as one non-paged list whose first row is a local red-packet entry,
 * followed by the server's messages. Each refresh fetches the messages and then calls
 * cancelMessage, repeating that call on later refreshes until one succeeds. Tapping the local
 * entry opens the red-packet screen, and tapping any other row opens its detail by id.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.mine.MessageDetailActivity;
import com.alvebex.yunshisheng.mine.RedBagActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MessageModel;
import com.alvebex.yunshisheng.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseListFragment<MessageModel, BaseViewHolder> {

    List<MessageModel> list = new ArrayList<>();

    @Override
    public void getData(int page) {
        // Every call fetches the whole list, so load-more is switched off whatever the page.
        getRefreshLayout().setEnableLoadmore(false);
        // A fresh local list per call means repeated refreshes never stack the placeholder or old
        // messages.
        final List<MessageModel> list = new ArrayList<>();
        // The placeholder has only its content set; cover recognises it by its empty create_time
        // and the click handler by its content string.
        MessageModel model = new MessageModel();
        model.setContent("红包消息详情");
        list.add(model);
        getHttpService().message(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole()).compose(this.<BasicModel<List<MessageModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<MessageModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<MessageModel>> model) {
                        if (model.getData() != null) list.addAll(model.getData());
                        getQuickAdapter().setNewData(list);
                        // isFirst turns false only inside cancelMessage's onDoNext, so a failed
                        // cancel is retried on the next refresh.
                        if (isFirst) {
                            cancelMessage();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        onRefreshComplete();
                    }
                });
    }

    boolean isFirst = true;

    private void cancelMessage() {
        getHttpService().cancelMessage(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole()).compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        isFirst = false;
                    }
                });
    }

    @Override
    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        // Rows are separated by a vertical-list divider drawn with the app's divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        return itemDecoration;
    }

    @Override
    protected void cover(BaseViewHolder helper, final MessageModel item) {
        if (TextUtils.isEmpty(item.getCreate_time())) {
            helper.setText(R.id.textView51,"红包消息");
        }
        // Status "0" shows the indicator view; any other status, including null, hides it.
        if (TextUtils.equals(item.getStatus(), "0")) {
            helper.getView(R.id.text).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.text).setVisibility(View.GONE);
        }
        helper.setText(R.id.textView52, item.getContent());
        helper.setText(R.id.textView56, DateUtils.timedateMM(item.getCreate_time()));
        helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose content equals the placeholder string open RedBagActivity; every
                // other row opens the detail screen with its id.
                if (item.getContent().equals("红包消息详情")) {
                    launch(RedBagActivity.class);
                } else {
                    Intent intent = new Intent(getContext(), MessageDetailActivity.class)
                            .putExtra("id", item.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_message_center;
    }
}
