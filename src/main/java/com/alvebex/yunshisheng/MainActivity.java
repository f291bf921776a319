/*
 * Hosts the main screen: a bottom tab group switches among four fragments, which are created on
 * first visit, cached per tab index and then hidden or shown rather than replaced. Tabs other than
 * the first need a stored token; without one, selecting them opens LoginActivity and leaves the
 * shown fragment as it was. At creation it also registers a broadcast receiver and an EMClient
 * connection listener, which onDestroy removes, asks for the camera permission and fetches three
 * lookup lists into WanLHApp. onResume fetches the user profile when a token exists but no profile
 * is held, and a disconnect with code 206 logs out and closes the screen.
 */
package com.alvebex.yunshisheng;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.find.FindFragment;
import com.alvebex.yunshisheng.home.HomeFragmentCountrymen;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.mine.MineFragment;
import com.alvebex.yunshisheng.mine.MyNeedsActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ClassifyGradeModel;
import com.alvebex.yunshisheng.model.HomeClassifyModel;
import com.alvebex.yunshisheng.model.TeachTypeModel;
import com.alvebex.yunshisheng.model.UserModel;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.alvebex.yunshisheng.view.EasyRadioGroup;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MainActivity extends BaseActivity {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only when it
     * still points to this one, so an older instance destroyed after a newer one was created
     * leaves the newer reference in place.
     */
    public static MainActivity activity;
    /**
     * Fragments already created, keyed by tab index 0 to 3; a hit means that tab's fragment is
     * already in the container and only needs showing.
     */
    private SparseArray<Fragment> mFragment = new SparseArray<>();
    private final MyConnectionListener mConnectionListener = new MyConnectionListener();
    /**
     * Static so select(int) can switch tabs from other classes; it refers to the group of the most
     * recently created instance.
     */
    public static EasyRadioGroup mEasyRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Listens for "action.refreshFriend", which makes the home fragment reload its
        // organization data; the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.refreshFriend");
        registerReceiver(mRefreshBroadcastReceiver, filter);


        // Registers the connection listener on a separate thread; onDestroy removes the same
        // instance held in mConnectionListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().addConnectionListener(mConnectionListener);
            }
        }).start();

        activity = this;
        mEasyRadioGroup = (EasyRadioGroup) findViewById(R.id.bnv);
        mEasyRadioGroup.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            // State kept by the listener across clicks: curFragment is the fragment now shown, and
            // it stays unchanged whenever a click returns early.
            FragmentTransaction mTransaction;
            Fragment curFragment;

            @Override
            public void onSelect(View view, int index) {
                mTransaction = getSupportFragmentManager().beginTransaction();
                Fragment primaryFragment = mFragment.get(index);
                if (primaryFragment != null && primaryFragment == curFragment) {
                    // 点击当前界面的tab，不进行操作
                    return;
                }
                // exist later decides whether the fragment only needs showing because it is
                // already added, or must be added to the container.
                boolean exist = primaryFragment != null ? true : false;
                switch (index) {
                    case 0:
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        if (!exist) {
                            primaryFragment = Fragment.instantiate(MainActivity.this, HomeFragmentCountrymen.class.getName());
                        }
                        break;
                    case 1:
                        // The token is the stored uid, and an empty string means not logged in, so
                        // tabs 1 to 3 open LoginActivity and return before any transaction runs or
                        // curFragment changes.
                        if (!WanLHApp.get().getTOKEN().equals("")) {
                            // The light status bar flag exists only from API 23 (M); on older
                            // versions the decor flags stay as the previous tab left them.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            if (!exist) {
                                primaryFragment = Fragment.instantiate(MainActivity.this, MyNeedsActivity.class.getName());
                            }
                            break;
                        } else {
                            launch(LoginActivity.class);
                            return;
                        }

                    case 2:
                        if (!WanLHApp.get().getTOKEN().equals("")) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            if (!exist) {
                                primaryFragment = Fragment.instantiate(MainActivity.this, FindFragment.class.getName());
                            }
                            break;
                        } else {
                            launch(LoginActivity.class);
                            return;
                        }
                    case 3:
                        if (!WanLHApp.get().getTOKEN().equals("")) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            if (!exist) {
                                primaryFragment = Fragment.instantiate(MainActivity.this, MineFragment.class.getName());
                            }
                            break;
                        } else {
                            launch(LoginActivity.class);
                            return;
                        }
                    default:
                        break;
                }
                // 隐藏当前Fragment
                if (curFragment == null) {
                    // Only the first selection has no current fragment, so it just adds. Example:
                    // select(0) adds home; select(2) with a token hides home and adds
                    // FindFragment; select(0) again finds home cached, so exist is true and it
                    // hides Find and shows home. commitAllowingStateLoss lets a switch go through
                    // even after onSaveInstanceState, at the cost that the change is not kept in
                    // saved state.
                    mTransaction.add(R.id.fragment_container, primaryFragment)
                            .commitAllowingStateLoss();
                } else {
                    if (exist) {
                        mTransaction.hide(curFragment)
                                .show(primaryFragment)
                                .commitAllowingStateLoss();
                    } else {
                        mTransaction.hide(curFragment)
                                .add(R.id.fragment_container, primaryFragment)
                                .commitAllowingStateLoss();
                    }
                }
                // Cached only after the transaction, so the next click on this index finds it and
                // either returns early or just shows it.
                mFragment.put(index, primaryFragment);
                curFragment = primaryFragment;
            }
        });

        // Opens the home tab at start, the one tab that needs no token.
        mEasyRadioGroup.select(0);
        // requestEach emits one Permission result for the camera request made on each onCreate.
        new RxPermissions(this).requestEach(
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            if (permission.shouldShowRequestPermissionRationale) {

                            } else {

                            }
                        }
                    }
                });

        initData();
    }

    /**
     * Fires three independent requests whose replies may arrive in any order. Each reply replaces
     * the matching list in WanLHApp only when it holds at least one item, so an empty or missing
     * list keeps the previous one, at first the empty list WanLHApp starts with.
     */
    private void initData() {
        getHttpService().classify()
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<HomeClassifyModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<HomeClassifyModel>> model) {
                        if (model.getData() == null || model.getData().size() <= 0) {
                            return;
                        }
                        WanLHApp.get().setClassifyModelList(model.getData());
                    }
                });
        // Phone and role come from preferences: before any login they are "" and "游客", and after
        // loginOut both are "".
        getHttpService().teach_type(WanLHApp.get().getPhone(), WanLHApp.get().getRole())
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<TeachTypeModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<TeachTypeModel>> model) {
                        if (model.getData() == null || model.getData().size() <= 0) {
                            return;
                        }
                        WanLHApp.get().setTeachTypeModelList(model.getData());
                    }
                });
        getHttpService().classFly_grade()
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<ClassifyGradeModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<ClassifyGradeModel>> model) {
                        if (model.getData() == null || model.getData().size() <= 0) {
                            return;
                        }
                        WanLHApp.get().setClassifyGradeModelList(model.getData());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shop's user: after a login (this screen comes back) and on a start with a stored TOKEN
        if (WanLHApp.get().getUserModel() == null && !WanLHApp.get().getTOKEN().equals("")) {
            // Token and phone go as request bodies built by the inherited toRequestBody. The
            // reply's data becomes the cached user model, and while it is set later resumes skip
            // this request.
            Map<String, RequestBody> map = new HashMap<>();
            map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
            map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
            getHttpService().personal(map).compose(this.<BasicModel<UserModel>>apply())
                    .subscribe(new BaseSubscriber<BasicModel<UserModel>>() {
                        @Override
                        protected void onDoNext(BasicModel<UserModel> model) {
                            WanLHApp.get().setUserModel(model.getData());
                        }
                    });
        }
    }

    /**
     * An event from LoginActivity sends the tab group back to tab 0.
     */
    @Override
    public void onEvent(BaseActivity activity) {
        super.onEvent(activity);
        if (activity instanceof LoginActivity) {
            mEasyRadioGroup.select(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
        EMClient.getInstance().removeConnectionListener(mConnectionListener);
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Depends on an instance having run onCreate, since mEasyRadioGroup is assigned there.
     */
    public static void select(int index) {
        mEasyRadioGroup.select(index);
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.refreshFriend")) {
                HomeFragmentCountrymen.homeFragment.initOrganization();
            }
        }
    };

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isBlackStatus() {
        return false;
    }

    @Override
    protected boolean isCheckLocation() {
        return true;
    }

    /**
     * onDisconnected moves its work to the UI thread with runOnUiThread before showing anything;
     * onConnected does nothing.
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Only codes 207 and 206 get their own handling; any other code only calls
                    // NetUtils.hasNetwork.
                    if (error == 207) {
                        // 显示帐号已经被移除
                        Toast.makeText(MainActivity.this, "账号已被删除", Toast.LENGTH_SHORT).show();
                    } else if (error == 206) {
                        // 显示帐号在其他设备登录
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Logout runs on a worker thread, then WanLHApp clears the stored
                                // token and profile. The toast is posted through handler to the
                                // main thread that created it, and finish() closes the screen.
                                EMClient.getInstance().logout(true);
                                WanLHApp.get().loginOut();
                                handler.sendEmptyMessage(0);
                                finish();
                            }
                        }).start();
                    } else {
                        NetUtils.hasNetwork(MainActivity.this);
                    }
                }

            });
        }
    }


    /**
     * Created with the activity on the main thread, so messages sent from the logout thread are
     * handled there; any message shows the login-elsewhere toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showToast("账号已在别地登录");
        }
    };

}
