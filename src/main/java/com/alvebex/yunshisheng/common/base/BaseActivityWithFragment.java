package com.alvebex.yunshisheng.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * An activity that shows a TitleBar above a single fragment of type F.
 */
public abstract class BaseActivityWithFragment<F extends BaseFragment> extends BaseActivity {

    public abstract void onInitTitleBar(TitleBar titleBar);

    public abstract Class<F> onInitFragment();

    /** Called once, on the fragment's first resume. */
    public abstract void onFragmentLoadEnd(F fragment);

    public Bundle onGetArgument() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_with_fragment);
        onInitTitleBar((TitleBar) findViewById(R.id.title_bar));
        // After a recreation the fragment manager has already restored the fragment.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        final F fragment = restored != null ? (F) restored
                : (F) Fragment.instantiate(this, onInitFragment().getName(), onGetArgument());
        fragment.setOnLoadListener(() -> onFragmentLoadEnd(fragment));
        if (restored == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
