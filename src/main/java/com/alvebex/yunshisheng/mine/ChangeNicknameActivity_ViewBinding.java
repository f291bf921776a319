/*
 * Looks up the title bar, the nickname edit field and the delete icon in a view tree and stores
 * them in a ChangeNicknameActivity's fields. unbind later nulls those fields and may be called
 * only once.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {

    private ChangeNicknameActivity target;

    @UiThread
    public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
        // With no root view given, the whole window's decor view is the tree searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, naming the field in the
        // message.
        target.tbSave = Utils.findRequiredViewAsType(source, R.id.tb_save, "field 'tbSave'", TitleBar.class);
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeNicknameActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbSave = null;
        target.etNickname = null;
        target.ivDelete = null;
    }
}
