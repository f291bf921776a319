/*
 * Splash screen that waits 500 ms, then either goes straight to ChooseActorActivity or, on first
 * launch, shows a consent dialog that cannot be cancelled. The "first" preference, true when
 * absent, picks the path, and the dialog's agree button sets it to false. The dialog text links to
 * the user agreement and privacy policy pages through clickable spans.
 */
package com.alvebex.yunshisheng;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.activity.ChooseActorActivity;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.login.RegisterAgreementActivity;
import com.alvebex.yunshisheng.util.PreferencesUtils;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.alvebex.yunshisheng.view.TextViewWithClickSpan;

public class Welcome extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delay runs through handler; onDestroy drops the pending message so the check never
        // runs on a destroyed screen.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Finishes after launching so Back does not return here; the alpha animations replace the
     * default transition.
     */
    private void goHome(){
        launch(ChooseActorActivity.class);
        finish();
        overridePendingTransition(R.anim.dialog_enter_alpha, R.anim.dialog_exit_alpha);
    }

    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_first,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_center);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so Back or an outside tap cannot dismiss it; only tvAgree closes it.
        alertDialog.setCancelable(false);
        alertDialog.show();
        TextView tvAgree = view.findViewById(R.id.tvAgree);
        TextView tvNotAgree = view.findViewById(R.id.tvNotAgree);
        TextViewWithClickSpan tvDesc = view.findViewById(R.id.tvDesc);
        setTipText(tvDesc);
        tvAgree.setOnClickListener(v -> {
            alertDialog.dismiss();
            // Storing false makes every later start skip the dialog.
            PreferencesUtils.putBoolean(this, "first", false);//修改第一次进入app
            goHome();
        });
        // Refusing only shows a toast; the dialog stays open.
        tvNotAgree.setOnClickListener(v -> ToastUtils.showToast("选择同意才能使用本程序"));

    }

    /**
     * Builds tip1, 《用户协议》, 与, 《隐私政策》, tip2 in that order, with the two bracketed titles clickable:
     * the first opens RegisterAgreementActivity with "0", the second with "1".
     */
    private void setTipText(TextView tv){
        SpannableStringBuilder builderYsxy = new SpannableStringBuilder("《用户协议》");
        SpannableStringBuilder builderYsxy1 = new SpannableStringBuilder("《隐私政策》");
        //设置部分文字点击事件
        ClickableSpan clickableSpanYsxy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                RegisterAgreementActivity.startActivity(Welcome.this, "0");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole title, and EXCLUSIVE_EXCLUSIVE keeps text appended before or
        // after it out of the link.
        builderYsxy.setSpan(clickableSpanYsxy, 0, builderYsxy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanYsxy1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                RegisterAgreementActivity.startActivity(Welcome.this, "1");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        };
        builderYsxy1.setSpan(clickableSpanYsxy1, 0, builderYsxy1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.append(getString(R.string.lanuch_tip1));
        tv.append(builderYsxy);
        tv.append("与");
        tv.append(builderYsxy1);
        tv.append(getString(R.string.lanuch_tip2));

        // LinkMovementMethod routes taps to the spans; the transparent highlight hides the tint
        // shown while a link is pressed.
        tv.setHighlightColor(getResources().getColor(R.color.transparent));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean first = PreferencesUtils.getBoolean(Welcome.this, "first", true);
            if (first) {//如果为真则显示提示信息，不是第一次使用本应用，直接进入主界面
                showDialog();
            } else {
                goHome();
            }
            // Returning false also passes the message on to Handler.handleMessage, which does
            // nothing by default.
            return false;
        }
    });
}
