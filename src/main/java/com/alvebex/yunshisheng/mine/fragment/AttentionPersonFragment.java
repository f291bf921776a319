/*
 * Shows the people the current user follows as a paged list, reloaded on every resume. Each row
 * shows labels, an avatar or a default image, sex and nickname. Its price button opens a chat
 * after looking the person up by phone, and its follow button unfollows the row through
 * followCancel. A tap on the row passes the row id to the share screen when that screen's static
 * reference is set. After an unfollow the list reloads and "refresh" is posted on the default
 * EventBus. The static attentionPersonFragment field tracks the instance whose view currently
 * exists.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.alvebex.yunshisheng.model.GlideApp;
import com.alvebex.yunshisheng.model.MyFlowListModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

//我关注的——人 界面
public class AttentionPersonFragment extends BaseLazyLoadListFragment<MyFlowListModel, BaseViewHolder> {
    /**
     * The instance whose view exists, or null; set in onViewCreated and cleared in onDestroyView
     * only by the instance it points to.
     */
    public static AttentionPersonFragment attentionPersonFragment;
    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();
    String tid;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null; a bundle without "position" gives 0, which is only
        // logged.
        position = getArguments().getInt("position");

        Log.v("当前位置", position + "");
        attentionPersonFragment = AttentionPersonFragment.this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check stops an old instance's teardown from clearing a newer instance that
        // has already registered; here it runs after super.onDestroyView.
        if (attentionPersonFragment == this) {
            attentionPersonFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the followed people through the base class's refresh on each resume.
        onRefresh();
    }


    /**
     * Returning true opts this list in to load-more, which is why getFlowList below sends the page
     * number it is given.
     */
    @Override
    public boolean canLoadMore() {
        return true;
    }

    @Override
    public void getData(int page) {
        getFlowList(page);
    }

    //关注的人列表接口
    private void getFlowList(final int page) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        bodyMap.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        bodyMap.put("role", toRequestBody(WanLHApp.get().getRole()));
        // Pages of 20: a refresh asks for page 0 and each load-more for the next page.
        bodyMap.put("count", toRequestBody("20"));
        bodyMap.put("page", toRequestBody(page + ""));
        getHttpService().followList(bodyMap).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<MyFlowListModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<MyFlowListModel>> userInfoBasicModel) {
                        // Page 0 replaces the rows and any later page appends; with a count of 20,
                        // page 2 asks for the third block and adds it after the rows from pages 0
                        // and 1.
                        if (page == 0) {
                            getQuickAdapter().setNewData(userInfoBasicModel.getData());
                        } else {
                            getQuickAdapter().addData(userInfoBasicModel.getData());
                        }
                        onRefreshComplete();
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_attention_person;
    }

    @Override
    protected void cover(BaseViewHolder baseViewHolder, final MyFlowListModel myFlowListModel) {
        //根据老师的标签数量加载标签
        String option = myFlowListModel.getTeacher_label();
        // teacher_label is a comma-separated list, and at most three entries are shown. For
        // example, "a,b,c,d" fills tv_label1=a, tv_label2=b and textView29=c, and drops d. When
        // the label is empty or null, all label views are cleared.
        baseViewHolder.setText(R.id.tv_label1, "");
        baseViewHolder.setText(R.id.tv_label2, "");
        baseViewHolder.setText(R.id.textView29, "");
        // The resets above are needed because rows are recycled; otherwise a teacher with one
        // label could still show the second and third labels of the person bound before.
        if (!TextUtils.isEmpty(option)) {
            if (option.contains(",")) {
                // With -1, trailing empties survive, so "a," puts "" in tv_label2. A comma
                // guarantees at least two parts, so split[1] never overruns.
                String[] split = option.split(",", -1);
                //小于3 就两个
                if (split.length < 3) {
                    String s = split[0];
                    String s1 = split[1];
                    baseViewHolder.setText(R.id.tv_label1, s);
                    baseViewHolder.setText(R.id.tv_label2, s1);
                } else {
                    String s = split[0];
                    String s1 = split[1];
                    String s2 = split[2];
                    baseViewHolder.setText(R.id.tv_label1, s);
                    baseViewHolder.setText(R.id.tv_label2, s1);
                    baseViewHolder.setText(R.id.textView29, s2);
                }
            } else {
                baseViewHolder.setText(R.id.tv_label1, option);
            }
        }
        // With no head_pic, Glide's clear cancels any load still pending on this recycled
        // ImageView, so an earlier row's picture cannot arrive later and replace the default
        // image.
        if (!TextUtils.isEmpty(myFlowListModel.getHead_pic())) {
            GlideUtils.loadImageNormal(myFlowListModel.getHead_pic(), (ImageView) baseViewHolder.getView(R.id.iv_portrait));
        } else {
            GlideApp.with(WanLHApp.get()).clear((ImageView) baseViewHolder.getView(R.id.iv_portrait));
            ((ImageView) baseViewHolder.getView(R.id.iv_portrait)).setImageResource(R.drawable.ic_default_image);
        }
        ((ImageView) baseViewHolder.getView(R.id.imageView10))
                .setImageResource("1".equals(myFlowListModel.getSex()) ? R.mipmap.ic_man : R.mipmap.ic_woman);

        baseViewHolder.setText(R.id.tv_name, myFlowListModel.getNickname());
        baseViewHolder.setText(R.id.tv_age, "1".equals(myFlowListModel.getSex()) ? "男" : "女");
        // The price button starts a chat with this person, keyed by their phone.
        baseViewHolder.getView(R.id.tv_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toChat(myFlowListModel.getPhone());
            }
        });
        // Every row is a followed person, so the button always starts in the selected state.
        baseViewHolder.getView(R.id.tv_attention).setSelected(true);
        baseViewHolder.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the organization list, this button unfollows through followCancel and
                // then reloads.
                unfollow(myFlowListModel.getId());
            }
        });
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SelectShareListActivity.selectShareListActivity != null) {
                    // Here the row's id, not a uid, is what gets shared.
                    tid = myFlowListModel.getId();
                    SelectShareListActivity.selectShareListActivity.share(tid);


                }
            }
        });
    }

    /**
     * Looks the person up by phone via center, then starts ChatActivity with chatType 1, the
     * returned nickname and resolved avatar, the current user's avatar and the phone as userId. No
     * chat opens if the lookup fails.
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


    /**
     * Unfollows by calling followCancel with the row's id.
     */
    public void unfollow(String id) {
        //取消关注
        getHttpService().followCancel(WanLHApp.get().getTOKEN(),
                WanLHApp.get().getPhone(), WanLHApp.get().getRole(), id).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    // On success the server message is toasted, this list reloads, and "refresh"
                    // is posted on the default EventBus for other listeners.
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        ToastUtils.showToast(basicModel.getMessage());
                        onRefresh();
                        EventBus.getDefault().post("refresh");
                    }
                });

    }


}
