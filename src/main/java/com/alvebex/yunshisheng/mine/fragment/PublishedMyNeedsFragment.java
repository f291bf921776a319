/*
 * Lists the demands the current user has published and lets each row open a detail screen or be
 * deleted after a confirmation. Rows come from one of two endpoints, chosen by the app-wide role.
 * getData fetches the whole list and replaces the adapter's rows. A successful delete and any
 * REFRESH broadcast both call onRefresh to reload the list. The receiver is registered against the
 * hosting activity in onCreate and unregistered in onDestroy, so it reacts only between those two
 * callbacks.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.DeleteDialog;
import com.alvebex.yunshisheng.mine.NeedDetailActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.DemandStuModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.util.DateUtils;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishedMyNeedsFragment extends BaseLazyLoadListFragment<DemandStuModel, BaseViewHolder> {
    /**
     * Read from the arguments in onViewCreated and only logged.
     */
    int position = 0;


    List<OrderModel> orderModelList = new ArrayList<>();

    /**
     * Reloads the list when a broadcast with the REFRESH action arrives. Any other action is
     * ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(REFRESH)) {
                onRefresh();
            }

        }
    };

    /**
     * Action string that other components can broadcast to make this list reload. The filter built
     * in onCreate listens for this action only.
     */
    public static final String REFRESH = "action.refresh.data";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);

        // Registered on the activity rather than on the fragment, so onDestroy unregisters it
        // through the activity as well.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_my_needs_published;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // Expects arguments that carry a "position" int. Bundle.getInt gives 0 when the key is
            // absent.
            position = getArguments().getInt("position");
        Log.v("当前位置", position + "");
    }

    @Override
    public void getData(int page) {
        // Role "1" calls demandStuList and any other role calls demandTchList. Both pass the
        // token, phone and role from the app singleton.
        if (WanLHApp.get().getRole().equals("1")) {
            getHttpService().demandStuList(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole()).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<DemandStuModel>>>() {
                @Override
                protected void onDoNext(BasicModel<List<DemandStuModel>> model) {
                    getQuickAdapter().setNewData(model.getData());
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    onRefreshComplete();
                }
            });
        } else {
            getHttpService().demandTchList(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole()).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<DemandStuModel>>>() {
                @Override
                protected void onDoNext(BasicModel<List<DemandStuModel>> model) {
                    getQuickAdapter().setNewData(model.getData());
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    onRefreshComplete();
                }
            });
        }
    }

    /**
     * Binds one row: the title, the price behind a "￥" sign, the formatted add time and the head
     * picture. A null or empty head_pic leaves the ImageView untouched.
     */
    @Override
    protected void cover(BaseViewHolder holder, final DemandStuModel item) {
        holder.setText(R.id.textView51, item.getTitle());
        holder.setText(R.id.textView53, "￥" + item.getPrice());
        holder.setText(R.id.textView56, DateUtils.timedateMM(item.getAddtime()));
        if (!TextUtils.isEmpty(item.getHead_pic())) {
            GlideUtils.loadUserHeadNormal(item.getHead_pic(), (ImageView) holder.getView(R.id.imageView16));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with the demand's id under the "id" extra.
                startActivity(new Intent(getContext(), NeedDetailActivity.class).putExtra("id", item.getId()));
            }
        });
        // textView55 is the row's delete control. demandTchDel handles both role paths despite its
        // name.
        holder.getView(R.id.textView55).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demandTchDel(item.getId());
            }
        });
    }

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it. Each delete tap
     * replaces it with a new dialog.
     */
    DeleteDialog deleteDialog;

    /**
     * Shows a confirmation dialog. Cancel only dismisses it, while confirm dismisses it and then
     * sends the delete for id to the endpoint that matches the role. The list is reloaded only
     * when the delete succeeds.
     */
    private void demandTchDel(final String id) {
        deleteDialog = new DeleteDialog(getContext(), "确定删除吗？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                if (WanLHApp.get().getRole().equals("1")) {
                    getHttpService().demandStuDel(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), id).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
                        @Override
                        protected void onDoNext(BasicModel model) {
                            onRefresh();
                        }
                    });
                } else {
                    getHttpService().demandTchDel(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), id).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
                        @Override
                        protected void onDoNext(BasicModel model) {
                            onRefresh();
                        }
                    });
                }
            }
        });
        deleteDialog.show();

    }
}
