/*
 * Shows the current user's fans as a list that reloads on every resume, fetching the whole list in
 * one request built from the stored token, phone and role. Each row shows avatar, sex and
 * nickname. Its price button looks the fan up by phone and then opens ChatActivity. A tap on the
 * row hands the fan's uid to the share screen when that screen's static reference is set. The
 * static attentionFansFragment field points at the instance whose view currently exists: it is set
 * in onViewCreated and cleared in onDestroyView.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.activity.SelectShareListActivity;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.model.MyFanceModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

//我关注的——粉丝 界面
public class AttentionFansFragment extends BaseLazyLoadListFragment<MyFanceModel, BaseViewHolder> {
    /**
     * Holds the instance whose view exists, or null; only onViewCreated and onDestroyView below
     * write it.
     */
    public static AttentionFansFragment attentionFansFragment;
    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();
    String tid;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here; a bundle without "position" yields 0, and the
        // value is only logged.
        position = getArguments().getInt("position");

        Log.v("当前位置", position + "");
        attentionFansFragment=AttentionFansFragment.this;
    }

    @Override
    public void onDestroyView() {
        // Clearing only when the field still points at this instance keeps an older fragment's
        // teardown from wiping a newer one that has already registered itself.
        if (attentionFansFragment == this) {
            attentionFansFragment = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Calls the base class's refresh on each resume, so coming back to this screen reloads the
        // fans.
        onRefresh();
    }


    @Override
    public void getData(int page) {
        // The page argument is ignored: the fans call takes no paging, so every call reloads the
        // full list.
        getAttentionFans();
    }

    //我的粉丝接口
    private void getAttentionFans() {
        getHttpService().my_fance(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole()).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<MyFanceModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<MyFanceModel>> myFanceModelBasicModel) {
                        // setNewData replaces the rows rather than appending, and
                        // onRefreshComplete runs only on this success path.
                        getQuickAdapter().setNewData(myFanceModelBasicModel.getData());
                        onRefreshComplete();
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_student;
    }

    /**
     * Binds one fan row. Sex "1" selects the male icon and 男; any other value, null included,
     * selects the female icon and 女.
     */
    @Override
    protected void cover(BaseViewHolder baseViewHolder, final MyFanceModel myFanceModel) {
        GlideUtils.loadImageNormal(myFanceModel.getHead_pic(), (ImageView) baseViewHolder.getView(R.id.imageView23));
        //处理性别
        ((ImageView) baseViewHolder.getView(R.id.imageView25))
                .setImageResource("1".equals(myFanceModel.getSex()) ? R.mipmap.ic_man : R.mipmap.ic_woman);
        baseViewHolder.setText(R.id.textView81, myFanceModel.getNickname());
        baseViewHolder.setText(R.id.textView82, "1".equals(myFanceModel.getSex()) ? "男" : "女");

        baseViewHolder.getView(R.id.tv_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toChat(myFanceModel.getPhone());
            }
        });
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing happens only when SelectShareListActivity's static reference is
                // non-null; otherwise the tap does nothing. The id passed to share is the fan's
                // uid, not its phone.
                if (SelectShareListActivity.selectShareListActivity!=null){
                    tid = myFanceModel.getUid();
                    SelectShareListActivity.selectShareListActivity.share(tid);


                }
            }
        });
    }

    /**
     * Looks the user up by phone through center, then starts ChatActivity with chatType 1, the
     * nickname and resolved avatar from that response, the current user's avatar, and the phone as
     * userId. Nothing opens unless the lookup succeeds.
     */
    public void toChat(final String teacherPhone) {
        getHttpService().center(teacherPhone).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<ConversationListUserInfo>>() {
                    @Override
                    protected void onDoNext(BasicModel<ConversationListUserInfo> userInfoBasicModel) {
                        startActivity(new Intent(getContext(), ChatActivity.class)
                                .putExtra("chatType", 1)
                                .putExtra("toName", userInfoBasicModel.getData().getNickname())
                                .putExtra("toImg", GlideUtils.resolveUrl(userInfoBasicModel.getData().getHead_pic()))
                                .putExtra("userImg", WanLHApp.get().getHead_pic())
                                .putExtra("userId", teacherPhone));
                    }
                });
    }

}
