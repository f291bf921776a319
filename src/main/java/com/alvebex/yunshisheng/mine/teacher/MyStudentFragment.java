/*
 * Shows the current user's students as a list and opens a chat with one of them. getData always
 * reloads the whole list through getMyStudentList, which sends the session credentials from
 * WanLHApp and puts the result into the adapter. cover fills each row and wires the row's tv_price
 * view to toChat. toChat then looks up the student's profile before it starts ChatActivity.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.model.MyStudentModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MyStudentFragment extends BaseListFragment<MyStudentModel, BaseViewHolder> {

    @Override
    public void getData(int pageIndex) {
        // pageIndex is ignored, so every call fetches and replaces the full list rather than
        // appending a page.
        getMyStudentList();
    }

    @Override
    protected void cover(BaseViewHolder helper, final MyStudentModel item) {
        // A null item leaves the row's views untouched.
        if (item != null) {
            GlideUtils.loadUserHeadNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.imageView23));
            ((ImageView) helper.getView(R.id.imageView25)).setImageResource("1".equals(item.getSex()) ? R.mipmap.ic_man : R.mipmap.ic_woman);
            helper.setText(R.id.textView81, item.getNickname());
            helper.setText(R.id.textView82, "1".equals(item.getSex()) ? "男" : "女");
            // A new listener is set on every bind, so a recycled row calls toChat with the phone
            // of the item it currently shows.
            helper.getView(R.id.tv_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toChat(item.getPhone());
                }
            });
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_student;
    }
    private void getMyStudentList() {
        // Each field is sent as a RequestBody part, with values taken from the app-wide session
        // held by WanLHApp.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));

        getHttpService().myStudent(map)
                .compose(this.<BasicModel<List<MyStudentModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<MyStudentModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<MyStudentModel>> model) {
                        // A null or empty result clears the rows already shown.
                        if (model.getData() != null && model.getData().size() > 0) {
                            getQuickAdapter().setNewData(model.getData());
                        } else {
                            getQuickAdapter().setNewData(new ArrayList<MyStudentModel>());
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The refresh indicator is ended only when the request stream completes.
                        onRefreshComplete();
                    }
                });
    }
    /**
     * The chat is keyed by the student's phone, which is passed as userId. The nickname and avatar
     * come from the profile returned by center, and the avatar path is resolved to a full URL
     * through GlideUtils.
     */
    public void toChat(String studentPhone){
        //跳转到聊天页面
        getHttpService().center(studentPhone)
                .compose(this.<BasicModel<ConversationListUserInfo>>apply())
                .subscribe(new BaseSubscriber<BasicModel<ConversationListUserInfo>>() {
                    @Override
                    protected void onDoNext(BasicModel<ConversationListUserInfo> basicModel) {
                        Intent intent = new Intent(getContext(), ChatActivity.class);
                        // chatType 1 is passed unchanged to ChatActivity, which decides what it
                        // means.
                        intent.putExtra("chatType", 1);
                        intent.putExtra("toName", basicModel.getData().getNickname());
                        intent.putExtra("toImg",  GlideUtils.resolveUrl(basicModel.getData().getHead_pic()));
                        intent.putExtra("userImg",WanLHApp.get().getHead_pic());
                        intent.putExtra("userId", studentPhone);
                        startActivity(intent);
                    }
                });
    }

}
