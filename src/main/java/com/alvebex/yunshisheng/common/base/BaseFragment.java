/*
 * Base fragment for the app's screens: it inflates the layout from getLayoutId, binds ButterKnife
 * views to it, and keeps the fragment registered with the default EventBus from onViewCreated to
 * onDestroy. It turns the pager visibility hint and onActivityCreated into onFirstUserVisible,
 * onUserVisible and onUserInvisible callbacks through the flags isPrepared, isFirstVisible and
 * isFirstInvisible. A pending OnLoadListener runs once in onResume, which BaseLazyLoadFragment
 * uses to defer a load until the fragment is added. Helpers cover login checks, HTML image sizing,
 * text request bodies, stacking fragments and RxJava transformers that run work on the io
 * scheduler and deliver on the main thread.
 */
package com.alvebex.yunshisheng.common.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.http.HttpManager;
import com.alvebex.yunshisheng.common.http.HttpService;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class BaseFragment extends RxFragment {

    /**
     * Set in onCreateView and released in onDestroyView; stays null when a subclass overrides
     * onCreateView without calling super.
     */
    private Unbinder unbinder;
    /**
     * One-shot callback: onResume runs it and clears it, so each listener set here fires at most
     * once.
     */
    OnLoadListener mOnLoadListener;
    /**
     * Becomes true on the first initPrepare call; every later call is one that reaches
     * onFirstUserVisible.
     */
    private boolean isPrepared = false;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    /**
     * Searches the fragment's root view, so it needs that view to exist: before onCreateView
     * returns or after onDestroyView, getView() is null and this throws.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return getView().findViewById(id);
    }

    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() > 0) {
            View view = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            return view;
        } else {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, view);
            return view;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first true hint goes to initPrepare instead of onUserVisible, so onFirstUserVisible
        // fires only once the view is also ready; later true hints go to onUserVisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            // The first false hint goes to the private no-op onFirstUserInvisible, so
            // onUserInvisible sees only later ones.
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view ready, or fires onFirstUserVisible if a true hint already came. Example:
        // in a pager, setUserVisibleHint(true) sets isPrepared first, and this call then reaches
        // onFirstUserVisible.
        initPrepare();
        // A fragment outside a pager never gets a visibility hint, so it counts as visible here.
        if (isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            initPrepare();
        }
    }

    /**
     * Two-step latch: the first caller only sets isPrepared, every later caller runs
     * onFirstUserVisible.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    //是否登录
    public boolean isLogin() {
        // A null or empty token from the application object counts as logged out.
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())){
            return  false;
        }else{
            return true;
        }
    }

    //去登录
    public  void isToLogin(){
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            launch(LoginActivity.class);
        }
    }

    protected void onFirstUserVisible() {
    }

    private void onFirstUserInvisible() {

    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so taps do not fall through to views underneath, such
        // as a fragment stacked below by addFragment.
        view.setClickable(true);
        // onViewCreated can run again when the view is recreated for the same instance, and
        // EventBus throws when the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a load that BaseLazyLoadFragment deferred before it was added, then clears it so
        // the next resume does not repeat it.
        if (mOnLoadListener != null) {
            mOnLoadListener.onLoadEnd();
            mOnLoadListener = null;
        }
    }

    @Subscribe()
    public void onEvent(Void r) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() == null) return null;
        else return (BaseActivity) getActivity();
    }

    protected abstract int getLayoutId();

    protected HttpService getHttpService() {
        return HttpManager.get().getHttpService();
    }

    /**
     * Sets every img to full width and automatic height and returns the whole document; Jsoup
     * wraps a fragment in html, head and body, so those tags appear in the result.
     */
    public String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("max-width", "100%")
                    .attr("height", "auto");
        }
        return doc.toString();
    }


    public RequestBody toRequestBody(String str) {
        MediaType mediaType = MediaType.parse("text/plain");
        // A null string becomes an empty text/plain body.
        if (str == null) {
            str = "";
        }
        return RequestBody.create(mediaType, str);
    }

    public <T> Fragment addFragment(Class<T> clz, Bundle bundle) {
        // Needs an attached activity whose layout has R.id.fragment_container; the class name is
        // also the back stack entry name, and commitAllowingStateLoss does not throw after state
        // is saved, though the add can then be lost on restore.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);


        Fragment f = Fragment.instantiate(getContext(), clz.getName(), bundle);
        transaction.add(R.id.fragment_container, f).addToBackStack(clz.getName()).commitAllowingStateLoss();
        return f;
    }

    /**
     * The io scheduler runs the upstream and results arrive on the main thread; bindToLifecycle
     * disposes it at the matching lifecycle event, and the offline toast only warns without
     * stopping the request.
     */
    public <T> ObservableTransformer<T, T> apply() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                LifecycleTransformer lifecycleTransformer = bindToLifecycle();
                return upstream.subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!isNetworkConnected(WanLHApp.get())) {
                            Toast.makeText(WanLHApp.get(), "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).compose(lifecycleTransformer).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * Same as apply() without the lifecycle binding, so results keep arriving after this fragment
     * is destroyed until the stream ends or the caller disposes it.
     */
    public <T> ObservableTransformer<T, T> applyNoLifeCycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!isNetworkConnected(WanLHApp.get())) {
                            Toast.makeText(WanLHApp.get(), "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {

        //noinspection ConstantConditions
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as disconnected; otherwise the active network's availability
        // decides.
        return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
                .isAvailable() : false;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
    }

    public interface OnLoadListener {
        void onLoadEnd();
    }



    /**
     * Needs the view to exist and the id to name a TextView, or the cast fails.
     */
    public void setText(@IdRes int textViewId, String text) {
        ((TextView) findViewById(textViewId)).setText(text);
    }

    public String getTextStr(@IdRes int textViewId) {
        return ((TextView) findViewById(textViewId)).getText().toString().trim();
    }


    public void launch(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void toast(String message) {
        ToastUtils.toast(message);
    }
}
