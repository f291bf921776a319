/*
 * Lets the signed-in user add a second role: a student can add a teacher role and a teacher a
 * student role, after picking a school year and a subject. onCreate binds the views, sets the
 * title from the stored role and starts two requests that fill the year and subject lists. Tapping
 * the row builds a new popup over those lists, and the picked pair is kept in selectedGrade and
 * selectedStudy. The button sends them with the user's token, phone and role to register, and the
 * activity closes on success.
 */
package com.alvebex.yunshisheng.mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.adapter.SingleFilterAdapter;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ClassifyGradeModel;
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//注册不同的角色界面
public class MainRegisteredRoleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_mine_registered_role_rl)
    RelativeLayout mineRoleRl;
    @BindView(R.id.activity_mine_registered_role_tb)
    TitleBar roleTb;
    @BindView(R.id.activity_mine_registered_role_type_tv)
    TextView roleTypeTv;
    @BindView(R.id.activity_mine_registered_role_btn)
    Button roleBtn;
    @BindView(R.id.activity_mine_registered_role_study_type_tv)
    TextView studyTypeTv;
    /**
     * Rebuilt on every tap of the row, so its adapters always read the list objects the fields
     * hold at that moment.
     */
    PopupWindow popupWindow;
    /**
     * Replaced as a whole by initData rather than filled in place, so a popup already built keeps
     * the list it was given.
     */
    List<HomeClassifyModel> classifyModelList = new ArrayList<>();
    List<ClassifyGradeModel> classifyGradeModelList = new ArrayList<>();
    /**
     * Set only when both a year and a subject are picked; register is refused while either is
     * empty.
     */
    String selectedGrade;
    String selectedStudy;

    int learnPos = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_registered_role);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        intiView();
        initData();
    }

    private void intiView() {

        // Role "1" is shown as teacher ("我能教"); any other value, null included, is shown as
        // student.
        if (TextUtils.equals(WanLHApp.get().getRole(), "1")) {
            roleTb.setTitle("注册老师角色");
            roleTypeTv.setText("我能教");
        } else {
            roleTb.setTitle("注册学生角色");
            roleTypeTv.setText("我要学");
        }
    }

    //学年和学科的条件选择弹窗
    private void subjectPopWindows() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main_registered_role_pop_layout, null);
        // Spans the screen width and is only as tall as its content needs.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background plus outside-touchable and focusable lets a tap outside or the
        // back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.mine_dialog_animation);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        RecyclerView gradeRc = view.findViewById(R.id.activity_main_registered_role_pop_layout_one_rc);//学年
        RecyclerView studyRc = view.findViewById(R.id.activity_main_registered_role_pop_layout_two_rc);//学科
        TextView offTv = view.findViewById(R.id.activity_main_registered_off_tv);//完成

        // Four columns per row, so eight years take two rows.
        gradeRc.setLayoutManager(new GridLayoutManager(MainRegisteredRoleActivity.this, 4));
        // Takes the current classifyGradeModelList; a year list that arrives after this point
        // appears only in the next popup.
        final SingleFilterAdapter gradeAdapter = new SingleFilterAdapter<ClassifyGradeModel>(R.layout.list_item_search_choose_item, classifyGradeModelList) {
            @Override
            protected void setView(BaseViewHolder holder, ClassifyGradeModel item) {

                holder.setText(R.id.tv_item, item.getGrade());
            }
        };
        gradeRc.setAdapter(gradeAdapter);

        studyRc.setLayoutManager(new GridLayoutManager(MainRegisteredRoleActivity.this, 4));
        final SingleFilterAdapter studyAdapter = new SingleFilterAdapter<HomeClassifyModel>(R.layout.list_item_search_choose_item, classifyModelList) {
            @Override
            protected void setView(BaseViewHolder holder, HomeClassifyModel item) {
                holder.setText(R.id.tv_item, item.getLearn());
            }
        };
        studyRc.setAdapter(studyAdapter);

        learnPos = gradeAdapter.getSelPos();


        // Any dismissal, a tap outside included, saves the pair when both lists have a pick;
        // otherwise the earlier choice stays.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (gradeAdapter.getSelPos() != -1 && studyAdapter.getSelPos() != -1) {
                    // The label joins the two picks with a dash, e.g. year "高一" and subject "数学"
                    // give "高一-数学".
                    studyTypeTv.setText(((ClassifyGradeModel) gradeAdapter.getValue()).getGrade() + "-" + ((HomeClassifyModel) studyAdapter.getValue()).getLearn());
                    selectedGrade = ((ClassifyGradeModel) gradeAdapter.getValue()).getGrade();
                    selectedStudy = ((HomeClassifyModel) studyAdapter.getValue()).getLearn();
                }
            }
        });

        // 完成 saves the choice and closes the popup; with a list unselected it only shows a
        // toast.
        offTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradeAdapter.getSelPos() != -1 && studyAdapter.getSelPos() != -1) {
                    studyTypeTv.setText(((ClassifyGradeModel) gradeAdapter.getValue()).getGrade() + "-" + ((HomeClassifyModel) studyAdapter.getValue()).getLearn());

                    selectedGrade = ((ClassifyGradeModel) gradeAdapter.getValue()).getGrade();
                    selectedStudy = ((HomeClassifyModel) studyAdapter.getValue()).getLearn();
                    // Dismissing here also runs the dismiss listener, which writes the same values
                    // again.
                    popupWindow.dismiss();
                } else {
                    toast("请选择");
                }
            }
        });
        // Drops down just under the title bar.
        popupWindow.showAsDropDown(roleTb);
    }

    private void initData() {
        // The two requests run independently and may finish in either order; a null or empty list
        // in a reply leaves the current list as it is.
        getHttpService().classify().compose(this.<BasicModel<List<HomeClassifyModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<HomeClassifyModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<HomeClassifyModel>> modelBasicModel) {
                        if (modelBasicModel.getData() != null && modelBasicModel.getData().size() > 0) {
                            classifyModelList = modelBasicModel.getData();
                        }
                    }
                });
        getHttpService().classFly_grade().compose(this.<BasicModel<List<ClassifyGradeModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ClassifyGradeModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ClassifyGradeModel>> modelBasicModel) {
                        if (modelBasicModel.getData() != null && modelBasicModel.getData().size() > 0) {
                            classifyGradeModelList = modelBasicModel.getData();
                        }
                    }
                });
    }

    @Override
    @OnClick({R.id.activity_mine_registered_role_rl, R.id.activity_mine_registered_role_btn})
    public void onClick(View v) {
        // The bound fields tell the two views apart by reference.
        if (v == mineRoleRl) {
            subjectPopWindows();
        } else if (v == roleBtn) {
            Map<String, String> params = new HashMap<>();
            params.put("TOKEN", WanLHApp.get().getTOKEN());
            params.put("phone", WanLHApp.get().getPhone());
            params.put("role", WanLHApp.get().getRole());
            // The added role is the opposite of the current one: role "1" sends role_add "2", any
            // other role sends "1".
            if (TextUtils.equals(WanLHApp.get().getRole(), "1")) {
                params.put("role_add", "2");
            } else {
                params.put("role_add", "1");
            }
            // Checked after the common fields are filled; an early return throws the map away, and
            // both checks show the same prompt.
            if (TextUtils.isEmpty(selectedGrade)) {
                toast("请选择学习种类");
                return;
            }
            params.put("grade", selectedGrade);
            if (TextUtils.isEmpty(selectedStudy)) {
                toast("请选择学习种类");
                return;
            }
            params.put("study", selectedStudy);

            // On success the server message is shown as a toast and the activity closes; failures
            // are left to BaseSubscriber.
            getHttpService().register(params).compose(this.<BasicModel>apply())
                    .subscribe(new BaseSubscriber<BasicModel>() {
                        @Override
                        protected void onDoNext(BasicModel basicModel) {
                            toast(basicModel.getMessage());
                            finish();
                        }
                    });
        }
    }
}
