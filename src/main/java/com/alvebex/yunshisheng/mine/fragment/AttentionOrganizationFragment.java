/*
 * Lists the organizations the current user follows, reloading the whole list on every resume from
 * a multipart body of token, phone and role. Each row shows the organization's thumbnail, its name
 * and up to three labels, with its follow button drawn in the selected state. Tapping that button
 * sends the row's id to followOrgan. On success the message is toasted, this list reloads, and the
 * string "refresh" is posted on the default EventBus.
 */
package com.alvebex.yunshisheng.mine.fragment;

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
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MyFollowOrgListModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

//我关注的——机构 fragment
public class AttentionOrganizationFragment extends BaseLazyLoadListFragment<MyFollowOrgListModel, BaseViewHolder> {
    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null; a missing "position" key reads as 0, and the value is
        // only logged.
        position = getArguments().getInt("position");

        Log.v("当前位置", position + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads through the base class's refresh every time the fragment resumes.
        onRefresh();
    }

    //关注的机构列表接口
    private void getFollowOrgList() {
        // Each field is wrapped as a RequestBody part for followOrgList's part map, unlike follow
        // below, which sends plain strings.
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        bodyMap.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        bodyMap.put("role", toRequestBody(WanLHApp.get().getRole()));
        getHttpService().followOrgList(bodyMap).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<MyFollowOrgListModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<MyFollowOrgListModel>> listBasicModel) {
                        // Replaces all rows with the response; onRefreshComplete is reached only
                        // on success.
                        getQuickAdapter().setNewData(listBasicModel.getData());
                        onRefreshComplete();
                    }
                });
    }

    @Override
    public void getData(int page) {
        // page is ignored; every call loads the entire followed list.
        getFollowOrgList();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_attention_organization;
    }

    @Override
    protected void cover(BaseViewHolder baseViewHolder, final MyFollowOrgListModel myFollowOrgListModel) {
        GlideUtils.loadImageNormal(myFollowOrgListModel.getThumb(), (ImageView) baseViewHolder.getView(R.id.iv_portrait));
        baseViewHolder.setText(R.id.tv_name, myFollowOrgListModel.getOrgan_name());

        //根据机构的标签数量加载标签
        String option = myFollowOrgListModel.getOrgan_label();
        // organ_label is a comma-separated list, and at most the first three entries are shown.
        // For example, "a,b,c,d" puts a in tv_label1, b in tv_label2 and c in textView29, and
        // drops d. When the label is empty or null, all label views are left blank.
        baseViewHolder.setText(R.id.tv_label1, "");
        baseViewHolder.setText(R.id.tv_label2, "");
        baseViewHolder.setText(R.id.textView29, "");
        // Rows are recycled, so the three resets just above matter: without them a row could keep
        // labels from the organization it showed earlier.
        if (!TextUtils.isEmpty(option)) {
            if (option.contains(",")) {
                // The -1 limit keeps trailing empty parts, so "a," gives ["a", ""] and tv_label2
                // is set blank. Because option contains a comma, the array always has at least two
                // parts and split[1] exists.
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

        // Every row in this list is a followed organization, so the button is always drawn
        // selected.
        baseViewHolder.getView(R.id.tv_attention).setSelected(true);
        baseViewHolder.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                follow(myFollowOrgListModel.getId());
            }
        });
    }

    /**
     * Sends the organization id together with the user's token, phone and role as plain string
     * fields.
     */
    public void follow(String organ_id) {
        Map<String, String> parms = new HashMap<>();
        parms.put("TOKEN", WanLHApp.get().getTOKEN());
        parms.put("phone", WanLHApp.get().getPhone());
        parms.put("role", WanLHApp.get().getRole());
        parms.put("organ_id", organ_id);
        getHttpService().followOrgan(parms).compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel basicModel) {
                ToastUtils.showToast(basicModel.getMessage());
                onRefresh();
                // Posts the bare String "refresh", so subscribers to String events on the default
                // bus receive it.
                EventBus.getDefault().post("refresh");
            }
        });
    }


}
