/*
 * Lists demands for the user id given in the "uid" extra. The activity copies uid into a static
 * field, and the nested list fragment reads it when it requests data. getData sends the stored
 * credentials and uid to xqList and replaces the adapter contents. An empty or missing result is
 * swapped for one placeholder item of type "-1". cover then shows the empty panel for that item
 * and, for real items, fills the row and opens TeachDemandXqActivity on tap.
 */
package com.alvebex.yunshisheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.TeacherXqListModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseDemandActivity extends BaseActivity {
    /**
     * Static so the static nested fragment can read it; it holds the value from the most recently
     * created activity instance.
     */
    static String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_demand);
        uid = getIntent().getStringExtra("uid");
    }

    public static class ChooseDemandFragment extends BaseListFragment<TeacherXqListModel, BaseViewHolder> {
        @Override
        public void getData(int page) {
            Map<String, String> map = new HashMap<>();
            map.put("TOKEN", WanLHApp.get().getTOKEN());
            map.put("phone", WanLHApp.get().getPhone());
            map.put("role", WanLHApp.get().getRole());
            map.put("uid", uid);
            getHttpService().xqList(map).compose(apply())
                    .subscribe(new BaseSubscriber<BasicModel<List<TeacherXqListModel>>>() {
                        @Override
                        protected void onDoNext(BasicModel<List<TeacherXqListModel>> listBasicModel) {
                            // A null or empty list becomes a single item whose type is "-1"; cover
                            // treats that item as the "no demands" row.
                            if(listBasicModel.getData()==null||listBasicModel.getData().size()==0){
                                List<TeacherXqListModel> list=new ArrayList<>();
                                TeacherXqListModel model=new TeacherXqListModel();
                                model.setType("-1");
                                list.add(model);
                                listBasicModel.setData(list);
                                getQuickAdapter().setNewData(list);
                            }else{
                                getQuickAdapter().setNewData(listBasicModel.getData());
                            }

                        }
                    });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_demand;
        }

        @Override
        protected void cover(BaseViewHolder helper, final TeacherXqListModel item) {
            // A null item or one typed "-1" shows the empty panel; any other item shows the filled
            // panel.
            if(item!=null&&!item.getType().equals("-1")){
                helper.getView(R.id.rv_fb).setVisibility(View.VISIBLE);
                helper.getView(R.id.rv_wfb).setVisibility(View.GONE);
                GlideUtils.loadImageCenterCrop(item.getHead_pic(), (ImageView) helper.getView(R.id.img_demand));
                // The title is followed by its type in parentheses, e.g. "Piano" with type "1v1"
                // gives "Piano(1v1)".
                helper.setText(R.id.list_item_demand_title_tv,item.getTitle()+"("+item.getType()+")");
                helper.setText(R.id.tv_teach_price,"￥"+item.getPrice());
                // The specific time and start time are joined with no separator, e.g. "Mon" +
                // "9:00" + "-" + "10:00" gives "上课时间：Mon9:00-10:00".
                helper.setText(R.id.list_item_demand_time_tv,"上课时间："+item.getSpecific_time()+item.getStart_time()+"-"+item.getEnd_time());
                helper.getView(R.id.ll_demand).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped item goes to the detail screen as the "xqModel" extra.
                        startActivity(new Intent(getContext(), TeachDemandXqActivity.class).putExtra("xqModel",item));
                    }
                });
            }else{
                helper.getView(R.id.rv_fb).setVisibility(View.GONE);
                helper.getView(R.id.rv_wfb).setVisibility(View.VISIBLE);
            }


        }
    }
}
