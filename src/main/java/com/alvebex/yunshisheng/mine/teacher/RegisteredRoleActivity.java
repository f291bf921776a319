/*
 * Shows whether the user holds both the student and the teacher role, and makes the title bar's
 * right button either switch roles or open role registration. onCreate binds the views, sends the
 * role query and builds the confirm dialog in that order. The query runs asynchronously; its reply
 * sets the texts and canSwitchRole, which the right-button listener reads on every tap. Confirming
 * in the dialog asks the home fragment, if it exists, to switch roles and then closes the screen.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.DeleteDialog;
import com.alvebex.yunshisheng.home.HomeFragmentCountrymen;
import com.alvebex.yunshisheng.mine.MainRegisteredRoleActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.GetRoleNum;
import com.alvebex.yunshisheng.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册角色
 */
public class RegisteredRoleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_registered_role_Tb)
    TitleBar roleTb;
    @BindView(R.id.activity_registered_role_tv)
    TextView swithcRoleTV;
    DeleteDialog dialog;
    /**
     * Set to 1 only when the server reports both roles. Until judgeRole's reply arrives it keeps
     * the int default 0, so an early tap on the right button opens registration instead of the
     * dialog.
     */
    int canSwitchRole;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_role);
        ButterKnife.bind(this);
        // This only starts the request; switchRoleDialog runs right after without waiting for the
        // reply.
        judgeRole();
        switchRoleDialog();
        roleTb.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is made at tap time from the latest reply, so the same button can
                // show the dialog or launch registration depending on when it is pressed.
                if (canSwitchRole == 1) {
                    dialog.show();
                } else {
                    launch(MainRegisteredRoleActivity.class);
                }
            }
        });
    }

    private void switchRoleDialog() {
        // The prompt depends on the role cached in WanLHApp when the screen is created: for "1" it
        // offers the teacher identity, and for any other value, including null, the student one.
        // The two confirm actions are the same; only the question differs.
        if (TextUtils.equals(WanLHApp.get().getRole(), "1")) {
            dialog = new DeleteDialog(this, "确认切换到老师身份吗？", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // homeFragment is a static reference that may be null when the home screen is
                    // not alive; in that case confirming only closes this screen and no role
                    // switch happens.
                    if (HomeFragmentCountrymen.homeFragment != null) {
                        HomeFragmentCountrymen.homeFragment.switchRoles();
                    }
                    // finish runs whether or not the switch was requested, so confirming always
                    // returns the user to the previous screen.
                    finish();
                }
            });
        } else {
            dialog = new DeleteDialog(this, "确认切换到学生身份吗？", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HomeFragmentCountrymen.homeFragment != null) {
                        HomeFragmentCountrymen.homeFragment.switchRoles();
                    }
                    finish();
                }
            });
        }
    }

    private void judgeRole() {
        Map<String, String> map = new HashMap<>();
        // The query sends the cached token, phone and current role as request parameters.
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        getHttpService().get_role(map)
                .compose(this.<BasicModel<GetRoleNum>>apply())
                .subscribe(new BaseSubscriber<BasicModel<GetRoleNum>>() {
                    @Override
                    protected void onDoNext(BasicModel<GetRoleNum> getRoleNumBasicModel) {
                        // Switching is allowed only if lear_type and teach_type both equal "1";
                        // any other value, including a null field, falls to the single-role
                        // branch. For example, lear_type "1" with teach_type "0" gives
                        // canSwitchRole 0.
                        if (TextUtils.equals(getRoleNumBasicModel.getData().getLear_type(), "1") && TextUtils.equals(getRoleNumBasicModel.getData().getTeach_type(), "1")) {
                            swithcRoleTV.setText("你现在有学生、老师两个角色，可进行切换");
                            roleTb.setRightText("切换角色");
                            canSwitchRole = 1;
                        } else {
                            roleTb.setRightText("注册角色");
                            swithcRoleTV.setText("你现在只有一个角色，不可进行切换");
                            canSwitchRole = 0;
                        }
                    }
                });
    }

    /**
     * Left empty: the title bar gets its own listener in onCreate, so clicks do not come through
     * this method.
     */
    @Override
    public void onClick(View view) {}
}
