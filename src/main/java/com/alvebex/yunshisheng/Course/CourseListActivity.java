/*
 * Shows one organisation's courses, loading page 1 from organ_course_list on create, on
 * pull-to-refresh and again in onRestart. After each fetch, recyclerView() picks which header
 * views to show. It uses three facts: whether the result was empty (page == -2), whether the
 * signed-in phone equals organPhone, and whether the role is "2". It then builds a new adapter.
 * While binding rows, the adapter also installs the row-tap, delete, edit and stop listeners,
 * which all act on selectedIndex, the one row last tapped. Manage mode is switched on and off
 * through CountDownHandler messages 102 and 103, which set the selector and check flags on every
 * model and redraw the list.
 */
package com.alvebex.yunshisheng.Course;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrganCourseListModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CourseListActivity extends BaseActivity {


    @BindView(R.id.rv_course)
    RecyclerView rv;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_guanli)
    LinearLayout llGuanLi;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.bt_edit)
    Button btEdit;
    @BindView(R.id.ll_gl)
    LinearLayout llGl;

    /**
     * Comes from the "organ_id" intent extra and is sent with the list, add, delete and stop
     * requests.
     */
    private String organ_id;
    /**
     * Compared with WanLHApp's phone to decide whether the viewer gets the management views.
     */
    private String organPhone;
    /**
     * The adapter wraps this exact list object, so removing an item here and calling
     * notifyDataSetChanged is enough to drop its row.
     */
    private List<OrganCourseListModel> data = new ArrayList<>();
    BaseQuickAdapter<OrganCourseListModel, BaseViewHolder> articleAdapter;
    /**
     * -1 before the first load and 1 while page 1 is requested. getCourse sets it to -2 on an
     * empty result, and recyclerView reads that to show rvWfb.
     */
    int page = -1;
    /**
     * True while the title's right text toggle is outside manage mode; refresh and onRestart force
     * it back to true.
     */
    boolean notInManageMode = true;
    private SmartRefreshLayout srl;
    private String type;
    private RelativeLayout rvWfb;
    private Button btTing;
    private String head_pic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        Log.d("TAG", "onCreate: "+WanLHApp.get().getRole());
        initView();
        // The extras must be read before initData, because its first getCourse call sends
        // organ_id.
        head_pic = getIntent().getStringExtra("head_pic");
        type = getIntent().getStringExtra("type");
        organ_id = getIntent().getStringExtra("organ_id");
        organPhone = getIntent().getStringExtra("organPhone");
        initData();
        initClick();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from add, edit or details reloads page 1, so changes made on those screens
        // show up in the list.
        notInManageMode = true;
        getCourse(page = 1);
    }

    private void initClick() {
        // Opens the add screen for this organisation; the new course appears through the reload in
        // onRestart.
        llBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CourseListActivity.this,AddCourseActivity.class);
                intent.putExtra("organ_id",organ_id);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        srl = (SmartRefreshLayout)findViewById(R.id.srl);
        rv = (RecyclerView)findViewById(R.id.rv_course);
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        llGuanLi = (LinearLayout)findViewById(R.id.ll_guanli);
        llBtn = (LinearLayout)findViewById(R.id.ll_btn);
        llGl = (LinearLayout)findViewById(R.id.ll_gl);
        btDelete = (Button)findViewById(R.id.bt_delete);
        btEdit = (Button)findViewById(R.id.bt_edit);
        rvWfb = (RelativeLayout)findViewById(R.id.rv_wfb);
        btTing = (Button)findViewById(R.id.bt_ting);
        // Created here, before any fetch, so the manage toggle installed during row binding always
        // has a handler to post to.
        mCountDownHandler = new CountDownHandler(this);
    }

    private void initData() {
        page = 1;
        getCourse(page);

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                notInManageMode = true;
                getCourse(page = 1);
            }


        });
    }

    /**
     * Sends organ_id and the page number as a string. A non-empty result replaces data; a null or
     * empty result gives an empty list and sets page to -2.
     */
    private void getCourse(int i) {
        getHttpService().organ_course_list(organ_id, i + "")
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<OrganCourseListModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<OrganCourseListModel>> basicModel) {
                        if (basicModel.getData()!=null && basicModel.getData().size()>0) {
                            data = basicModel.getData();
                        }else {
                            data = new ArrayList<>();
                            page = -2;
                        }
                        // Row indexes from the old list mean nothing in the new one, so the
                        // selection is cleared before the adapter is rebuilt.
                        selectedIndex = -1;
                        recyclerView();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the pull-to-refresh spinner once the request stream completes.
                        srl.finishRefresh();
                    }
                });
    }
    private void recyclerView(){
        // Example: an empty result for a viewer whose phone equals organPhone and whose role is
        // "2" shows rvWfb, llGuanLi and llBtn and sets the title's right text to "管理". Any other
        // viewer sees only rvWfb. With a non-empty result the branches match, except that rvWfb is
        // hidden.
        if (page== -2){
            if (WanLHApp.get().getPhone().equals(organPhone)){
                if (WanLHApp.get().getRole().equals("2")){
                    titleBar.setRightText("管理");
                    rvWfb.setVisibility(View.VISIBLE);
                    llGuanLi.setVisibility(View.VISIBLE);
                    llBtn.setVisibility(View.VISIBLE);
                }else {
                    rvWfb.setVisibility(View.VISIBLE);
                    llGuanLi.setVisibility(View.GONE);
                }
            }else {
                rvWfb.setVisibility(View.VISIBLE);
                llGuanLi.setVisibility(View.GONE);
            }
        }else {
            if (WanLHApp.get().getPhone().equals(organPhone)){
                if (WanLHApp.get().getRole().equals("2")){
                    titleBar.setRightText("管理");
                    rvWfb.setVisibility(View.GONE);
                    llGuanLi.setVisibility(View.VISIBLE);
                    llBtn.setVisibility(View.VISIBLE);
                }else {
                    rvWfb.setVisibility(View.GONE);
                    llGuanLi.setVisibility(View.GONE);
                }
            }else {
                rvWfb.setVisibility(View.GONE);
                llGuanLi.setVisibility(View.GONE);
            }
        }
        // Each fetch builds a fresh adapter over the current data, so any adapter state from the
        // last load is dropped.
        rv.setAdapter(articleAdapter = new BaseQuickAdapter<OrganCourseListModel, BaseViewHolder>(
                R.layout.list_item_course, data) {
            @Override
            protected void convert(BaseViewHolder helper, OrganCourseListModel item) {
                // The thumbnail path goes through GlideUtils.resolveUrl before Glide loads it into
                // the row image.
                Glide.with(CourseListActivity.this).load(GlideUtils.resolveUrl(item.getThumb())).into((ImageView) helper.getView(R.id.iv_thumb));
                helper.setText(R.id.tv_title,item.getTitle());
                helper.setText(R.id.tv_number,"人数：" + item.getNumber() +"人");
                helper.setText(R.id.tv_time," 报名：" + item.getSign_start_time() +"至"+item.getSign_end_time());
                // The selector flag, set for every row by message 102, decides whether the row's
                // radio button is visible at all.
                if (item.getSelector()){
                    helper.getView(R.id.v_course).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.v_course).setVisibility(View.GONE);
                }
                // The check flag decides the radio's checked state; row taps and message 103 both
                // change it.
                if (item.getCheck()){
                    ((RadioButton)helper.getView(R.id.v_course)).setChecked(true);
                }else {
                    ((RadioButton)helper.getView(R.id.v_course)).setChecked(false);
                }
                // Registering both child ids routes taps on the radio and on the whole row to
                // onItemChildClick.
                helper.addOnClickListener(R.id.v_course);
                helper.addOnClickListener(R.id.rv_organcourselist);
                // An empty money string or "0.00" shows the exemption icon and the "限时免费" label
                // with the time-limit icon hidden. Any other value shows the amount and the
                // time-limit icon.
                if (TextUtils.isEmpty(item.getMoney()) || item.getMoney().equals("0.00")) {
                    ((ImageView)helper.getView(R.id.list_item_student_search_iv)).setImageResource(R.mipmap.exemption);
                    helper.getView(R.id.iv_time_limit).setVisibility(View.GONE);
                    helper.setText(R.id.tv_money, "限时免费");
                } else {
                    ((ImageView)helper.getView(R.id.list_item_student_search_iv)).setImageResource(R.mipmap.group);
                    helper.getView(R.id.iv_time_limit).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_money, item.getMoney());
                }
                // Set again on every row bind, each call replacing the previous listener. The body
                // only reads fields and the adapter argument, so whichever listener is current
                // behaves the same.
                articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.d("TAG", "onItemChildClick: "+position);
                        // 这里判断是否之前有点选过某个item
                        if (selectedIndex != -1 && selectedIndex != position) {
                            // 之前选择过一个，所以把它变为未选

                            data.get(selectedIndex).setCheck(false);
                            // Example: with selectedIndex 2, tapping row 5 unchecks row 2, checks
                            // row 5, and selectedIndex becomes 5. Tapping row 5 again keeps it
                            // checked.
                            data.get(position).setCheck(true);
                        } else {
                            data.get(position).setCheck(true);
                        }

// 记住当前的position
                        selectedIndex = position;
// 当然记得要刷新
                        adapter.notifyDataSetChanged();
                        // The selection is updated before this switch, so tapping a whole row both
                        // selects it and opens its details.
                        switch (view.getId()) {
                            case R.id.rv_organcourselist:
                                Intent intent = new Intent(CourseListActivity.this,CourseDetailsActivity.class);
                                // Details receives the course id, a "date" extra of "0", and
                                // organPhone.
                                intent.putExtra("course_id",data.get(position).getId());
                                intent.putExtra("date","0");
                                intent.putExtra("organPhone",organPhone);
                                startActivity(intent);
                                break;
                            case R.id.v_course:
                                Log.d(TAG, "onItemChildClick RadioButton.isChecked(): "+((RadioButton)helper.getView(R.id.v_course)).isChecked());
                                Log.d(TAG, "onItemChildClick: "+data.get(position).getTitle());
                                break;
                        }
                    }
                });

                // Delete needs a selection. The confirmation dialog cannot be dismissed by back or
                // an outside tap, so one of its two buttons must be pressed.
                btDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("TAG", "onClick: "+selectedIndex);
                        if (selectedIndex != -1) {
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(CourseListActivity.this);
                            normalDialog.setMessage("确定删除该课程吗？");
                            normalDialog.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //获取要封装的map对象
                                            Map<String, RequestBody> map = new HashMap<>();
                                            //在map中添加元素
                                            map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
                                            // The delete request is a multipart map of phone,
                                            // TOKEN, role, organ_id and the course id.
                                            map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
                                            map.put("role", toRequestBody(WanLHApp.get().getRole()));
                                            map.put("organ_id", toRequestBody(organ_id));
                                            // The model is captured when the user confirms, so
                                            // onDoNext removes that object even if a refresh
                                            // replaces data or changes selectedIndex while the
                                            // request is in flight.
                                            final OrganCourseListModel course = data.get(selectedIndex);
                                            map.put("id", toRequestBody(course.getId()));
                                            getHttpService().order_delete(map)
                                                    .compose(apply())
                                                    .subscribe(new BaseSubscriber<BasicModel>() {
                                                        @Override
                                                        protected void onDoNext(BasicModel basicModel) {
                                                            // Removes the course that was confirmed. Clearing
                                                            // selectedIndex afterwards leaves no index pointing
                                                            // at a removed row.
                                                            data.remove(course);
                                                            articleAdapter.notifyDataSetChanged();
                                                            toast(basicModel.getMessage());
                                                            selectedIndex=-1;
                                                        }
                                                    });
                                        }
                                    });
                            normalDialog.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            normalDialog.create();
                                        }
                                    });
                            // 显示
                            normalDialog.setCancelable(false);
                            normalDialog.show();
                        }else {
                            toast("请选择要删除的课程");
                        }

                    }
                });

                // Edit passes the selected course's id and thumb; the list reloads through
                // onRestart on return.
                btEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedIndex != -1) {
                            Intent intent = new Intent(CourseListActivity.this,ReviseTheCourseActivity.class);
                            intent.putExtra("course_id",data.get(selectedIndex).getId());
                            intent.putExtra("thumb",data.get(selectedIndex).getThumb());
                            startActivity(intent);
                        }else {
                            toast("请选择要修改的课程");
                        }
                    }
                });

                // Stop sends the same fields as delete, but to order_update_status.
                btTing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedIndex != -1) {
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(CourseListActivity.this);
                            normalDialog.setMessage("确定停止该课程吗？");
                            normalDialog.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //获取要封装的map对象
                                            Map<String, RequestBody> map = new HashMap<>();
                                            //在map中添加元素
                                            map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
                                            map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
                                            map.put("role", toRequestBody(WanLHApp.get().getRole()));
                                            map.put("organ_id", toRequestBody(organ_id));
                                            map.put("id", toRequestBody(data.get(selectedIndex).getId()));
                                            getHttpService().order_update_status(map)
                                                    .compose(apply())
                                                    .subscribe(new BaseSubscriber<BasicModel>() {
                                                        @Override
                                                        protected void onDoNext(BasicModel basicModel) {
                                                            // No model is changed locally, so this redraw shows
                                                            // the same rows until the next reload.
                                                            articleAdapter.notifyDataSetChanged();
                                                            toast(basicModel.getMessage());
                                                        }
                                                    });
                                        }
                                    });
                            normalDialog.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            normalDialog.create();
                                        }
                                    });
                            // 显示
                            normalDialog.setCancelable(false);
                            normalDialog.show();
                        }else {
                            toast("请选择要停止的课程");
                        }
                    }
                });

                // Runs for each bound row, so the title toggle listener is reinstalled every time
                // a row is drawn.
                courseList(helper);
            }
        });
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void courseList(BaseViewHolder helper) {
        // Only the owner branch of recyclerView sets "管理", and the toggle switches it to "完成".
        // Without either label the toggle is not wired, and the management bar and add button are
        // hidden.
        if (titleBar.getTvRight().getText().equals("管理") || titleBar.getTvRight().getText().equals("完成")){
            titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entering manage mode hides the add button, shows the llGl action bar and
                    // relabels the toggle "完成". Message 102 true then makes every radio visible,
                    // and 103 false unchecks them all.
                    if (notInManageMode){
                        notInManageMode=false;
                        llBtn.setVisibility(View.GONE);
                        llGl.setVisibility(View.VISIBLE);
                        titleBar.getTvRight().setText("完成");
                        // Both messages go onto the main-thread queue and are handled in the order
                        // sent, so the radios become visible before they are unchecked.
                        Message message = new Message();
                        message.what = 102;
                        message.obj = true;
                        mCountDownHandler.sendMessage(message);

                        Message message1 = new Message();
                        message1.what = 103;
                        message1.obj = false;
                        mCountDownHandler.sendMessage(message1);
                    }else {
                        notInManageMode=true;
                        getHandler();
                    }
                    mCountDownHandler.obtainMessage(101);

                }
            });
        }else {
            llGuanLi.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves manage mode: restores the add button and the "管理" label and hides llGl. It then sends
     * 102 false to hide every radio and 103 true to set every model's check flag. Clearing
     * selectedIndex makes delete, edit and stop ask for a new selection.
     */
    public void getHandler(){
        llBtn.setVisibility(View.VISIBLE);
        llGl.setVisibility(View.GONE);
        titleBar.getTvRight().setText("管理");
        Message message = new Message();
        message.what = 102;
        message.obj = false;
        mCountDownHandler.sendMessage(message);
        Message message1 = new Message();
        message1.what = 103;
        message1.obj = true;
        mCountDownHandler.sendMessage(message1);
        selectedIndex = -1;
    }



    /**
     * Assigned in initView and used by the manage toggle and getHandler to post 102 and 103
     * messages.
     */
    private CountDownHandler mCountDownHandler;
    /**
     * Returns the live list, so the handler's loops change the same models the adapter shows.
     */
    public List<OrganCourseListModel> getList() {
        return data;
    }
    public BaseQuickAdapter<OrganCourseListModel, BaseViewHolder> getBaseQuickAdapter() {
        return articleAdapter;
    }
    //定义一个静态Handler内部类
    public static class CountDownHandler extends Handler {
        //定义队对象的弱引用
        public final WeakReference<CourseListActivity> mainActivityWeakReference;
        //在构造方法中进行初始化
        public CountDownHandler(CourseListActivity activity) {
            // Pending messages hold the activity only through this weak reference.
            mainActivityWeakReference = new WeakReference<CourseListActivity>(activity);
        }
        //handleMessafe处理传递过来的消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get() is read once per message; the cases below then work on the live list and the
            // current adapter.
            CourseListActivity activity = mainActivityWeakReference.get();
            switch (msg.what){
                // 101 only redraws the list without touching any model.
                case 101:
                    activity.getBaseQuickAdapter().notifyDataSetChanged();
                    break;
                // 102 copies the Boolean in msg.obj into every model's selector flag, showing or
                // hiding all radios at once.
                case 102:
                    for (int i = 0; i<activity.getList().size();i++){
                        activity.getList().get(i).setSelector((Boolean) msg.obj);

                    }
                    activity.getBaseQuickAdapter().notifyDataSetChanged();
                    break;
                // 103 copies the Boolean in msg.obj into every model's check flag, so all rows end
                // up checked or all unchecked.
                case 103:
                    for (int i = 0;i<activity.getList().size();i++){
                        activity.getList().get(i).setCheck((Boolean) msg.obj);
                    }
                    activity.getBaseQuickAdapter().notifyDataSetChanged();
                    break;
            }


        }
    }
    // 记录上一次点选的位置
    private int selectedIndex = -1;

}
