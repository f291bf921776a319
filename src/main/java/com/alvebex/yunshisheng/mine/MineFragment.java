/*
 * Shows the signed-in user's profile page. ButterKnife binds the views in onCreateView, and
 * onViewCreated creates the reward dialog, stores the instance in the static field and wires
 * pull-to-refresh. Each onResume or pull calls getPersonalInfo, which relabels four rows by the
 * role held in WanLHApp and then requests the center data with the token, phone and role. The
 * response fills the avatar, nickname and unread-message dot and ends the refresh. Clicks on bound
 * views all go to onViewClicked, which opens a screen chosen by view id and, for three rows, by
 * role; the sign icon posts a sign-in and then shows the dialog.
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvebex.yunshisheng.Course.MyRegistrationActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.RewardDialog;
import com.alvebex.yunshisheng.mine.teacher.EvaluationCenterActivity;
import com.alvebex.yunshisheng.mine.teacher.MyStudentActivity;
import com.alvebex.yunshisheng.mine.teacher.PersonDataTeacherActivity;
import com.alvebex.yunshisheng.mine.teacher.RegisteredRoleActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MyCenterModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View fields are package-visible so the binding class can assign and clear them; every bound
 * field is null after onDestroyView.
 */
public class MineFragment extends BaseFragment {


    @BindView(R.id.tv_status_bg)
    TextView tvStatusBg;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_my_teacher)
    LinearLayout llMyTeacher;
    @BindView(R.id.ll_my_evaluation)
    LinearLayout llMyEvaluation;
    @BindView(R.id.ll_my_question)
    LinearLayout llMyQuestion;
    @BindView(R.id.ll_my_identify)
    LinearLayout llMyIdentify;
    @BindView(R.id.ll_refund_record)
    LinearLayout llRefundRecord;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_online_server)
    LinearLayout llOnlineServer;
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.imageView12)
    ImageView imageView12;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_goto_edit)
    TextView tvGotoEdit;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so onDestroyView
     * relies on onCreateView having run for the same view.
     */
    Unbinder unbinder;
    @BindView(R.id.linearLayout12)
    LinearLayout linearLayout12;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_mine_teacher)
    TextView tvMineTeacher;
    @BindView(R.id.tv_mine_evaluate)
    TextView tvMineEvaluate;
    @BindView(R.id.tv_mine_questions)
    TextView tvMineQuestions;
    @BindView(R.id.tv_mine_identity)
    TextView tvMineIdentity;
    @BindView(R.id.ll_my_article)
    LinearLayout llMyArticle;
    @BindView(R.id.view_point)
    View viewPoint;
    @BindView(R.id.ll_msg)
    ConstraintLayout llMsg;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Created once per view in onViewCreated; sign shows it after a successful sign-in response.
     */
    RewardDialog dialog;


    /**
     * Data from the latest myCenter response; it stays null until the first response arrives and
     * is then passed as-is to the profile editor.
     */
    private MyCenterModel myCenterModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    public static MineFragment fragment;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = new RewardDialog(getContext());
        // Holds the most recently created instance. It is replaced on each onViewCreated and
        // cleared when this instance's view is destroyed.
        fragment = this;
        // A pull reloads the same data as onResume, and the subscriber's onComplete ends the
        // spinner.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPersonalInfo();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the page reflects changes made in screens opened from here.
        getPersonalInfo();
    }

    /**
     * Public, so callers holding the static fragment field can trigger a reload as well as
     * onResume and the refresh listener.
     */
    public void getPersonalInfo() {
        // The labels are null before binding and after unbind; returning here also skips the
        // network request, so no response writes to unbound views.
        if (tvMineTeacher == null || tvMineEvaluate == null || tvMineQuestions == null || tvMineIdentity == null)
            return;
        // role "1" is a student, any other role a teacher
        tvMineTeacher.setText("1".equals(WanLHApp.get().getRole()) ? "我的老师" : "我的学生");
        tvMineEvaluate.setText("1".equals(WanLHApp.get().getRole()) ? "我的评价" : "评价中心");
        tvMineQuestions.setText("1".equals(WanLHApp.get().getRole()) ? "我的提问" : "我的文章");
        tvMineIdentity.setText("1".equals(WanLHApp.get().getRole()) ? "学生" : "老师");
        // Only non-"1" roles hide the article row; role "1" shows it again.
        if (!WanLHApp.get().getRole().equals("1")) {
            llMyArticle.setVisibility(View.GONE);
        } else {
            llMyArticle.setVisibility(View.VISIBLE);
        }

        // The role is sent with the request, so the server answers for the same role the labels
        // were set from; model.getData() may be null and is checked below.
        getHttpService().myCenter(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole()).compose(this.apply()).subscribe(new BaseSubscriber<BasicModel<MyCenterModel>>() {
            @Override
            protected void onDoNext(BasicModel<MyCenterModel> model) {
                myCenterModel = model.getData();
                if (myCenterModel != null) {
                    // A null head_pic keeps the current avatar, but the app-wide head_pic is still
                    // overwritten with what resolveUrl returns for null.
                    if (myCenterModel.getHead_pic() != null) {
                        GlideUtils.loadImageNormal(myCenterModel.getHead_pic(), ivAvatar);
                    }
                    WanLHApp.get().setHead_pic(GlideUtils.resolveUrl(myCenterModel.getHead_pic()));
                    if (!TextUtils.isEmpty(myCenterModel.getNickname())) {
                        tvName.setText(myCenterModel.getNickname());
                    }
                    // An is_message of 1 shows the red dot; any other value, such as 0 or 2, hides
                    // it.
                    viewPoint.setVisibility(myCenterModel.getIs_message() == 1 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Also runs for loads started by onResume, when no pull is in progress.
                srl.finishRefresh();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (fragment == this) fragment = null;
    }

    /**
     * Each id listed must exist in the layout, because the binding class looks every one up as
     * required and fails when one is missing.
     */
    @OnClick({R.id.iv_msg, R.id.iv_avatar, R.id.ll_my_teacher, R.id.ll_my_evaluation, R.id.ll_my_question, R.id.ll_my_identify, R.id.ll_refund_record, R.id.ll_feedback, R.id.ll_online_server, R.id.ll_set, R.id.tv_level, R.id.tv_goto_edit, R.id.ll_order, R.id.ll_successful, R.id.ll_wallet, R.id.ll_integral, R.id.ll_attention, R.id.iv_sign, R.id.ll_my_article})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_msg:
                launch(MessageCenterActivity.class);
                break;
            // Role "1" opens the student's teacher list and any other role the teacher's student
            // list, matching the label written in getPersonalInfo.
            case R.id.ll_my_teacher:
                if ("1".equals(WanLHApp.get().getRole()))
                    launch(MyTeachersActivity.class);
                else
                    launch(MyStudentActivity.class);
                break;
            case R.id.ll_my_evaluation:
                if ("1".equals(WanLHApp.get().getRole()))
                    launch(MyEvaluationActivity.class);
                else
                    launch(EvaluationCenterActivity.class);
                break;
            case R.id.ll_my_question:
                if ("1".equals(WanLHApp.get().getRole()))
                    launch(MyQuestionActivity.class);
                else
                    launch(MyArticleActivity.class);
                break;
            case R.id.ll_my_identify:
                launch(RegisteredRoleActivity.class);
                break;
            case R.id.ll_refund_record:
                launch(RefundRecordActivity.class);
                break;
            case R.id.ll_feedback:
                launch(FeedbackActivity.class);
                break;
            case R.id.ll_online_server:
                launch(AddCustomerActivity.class);
                break;
            case R.id.ll_set:
                launch(SettingActivity.class);
                break;
            case R.id.tv_goto_edit:
                // myCenterModel travels as an Intent extra, so MyCenterModel must be Parcelable or
                // Serializable; before the first response it is sent as null.
                startActivity(new Intent(getContext(), PersonDataTeacherActivity.class).putExtra("myCenterModel", myCenterModel));
                break;
            case R.id.ll_order:
                launch(MyOrdersActivity.class);
                break;
            case R.id.ll_successful:
                launch(MyRegistrationActivity.class);
                break;
            case R.id.ll_wallet:
                launch(MyWalletActivity.class);
                break;
            case R.id.ll_integral:
                launch(IntegralActivity.class);
                break;
            case R.id.ll_attention:
                launch(AttentionActivity.class);
                break;
            case R.id.iv_sign:
                sign();
                break;
            // This row is visible only for role "1", because getPersonalInfo sets it to GONE for
            // other roles.
            case R.id.ll_my_article:
                launch(MyArticleActivity.class);
        }
    }

    /**
     * Sends token, phone and role; a successful response toasts the server message and shows the
     * reward dialog, and the profile data is not reloaded here.
     */
    private void sign() {
        getHttpService().sign(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole())
                .compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel model) {
                toast(model.getMessage());
                dialog.show();
            }
        });
    }

}
