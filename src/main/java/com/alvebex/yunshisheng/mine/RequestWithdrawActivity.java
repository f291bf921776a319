/*
 * Collects a withdrawal amount and submits it to the server for a bound Alipay or WeChat account.
 * The available balance comes in through the "mAvailable" extra, and tapping textView46 copies it
 * into the amount field. The account and its type arrive only through onNewIntent, which also
 * rewrites the confirmation dialog's text. Submitting checks the amount and the account, then
 * shows that dialog. Its confirm button calls myApplyMoney, which posts the request and closes the
 * screen when the code is "200".
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.DeleteDialog;
import com.alvebex.yunshisheng.mine.teacher.MyWithdrawDetaiActivity;
import com.alvebex.yunshisheng.model.BasicModel;

import java.util.HashMap;
import java.util.Map;

public class RequestWithdrawActivity
  extends BaseActivity
{
  @BindView(R.id.tv_binding)
  TextView tvBinding;
  @BindView(R.id.editText2)
  EditText editText2;
  @BindView(R.id.bt_submit)
  Button btSubmit;
  @BindView(R.id.textView45)
  TextView textView45;
  @BindView(R.id.textView46)
  TextView textView46;
  /**
   * Balance passed by the caller; it is 0.0 when the extra is missing.
   */
  double mAvailable;
  /**
   * "1" means Alipay. Any other value, including null before onNewIntent has run, is shown as
   * WeChat.
   */
  private String type;
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_request_withdraw);
    ButterKnife.bind(this);
    
    this.mAvailable = getIntent().getDoubleExtra("mAvailable", 0.0D);
    textView45.setText("" + this.mAvailable);
    
    // The dialog is built while typeName is still "". Its title becomes meaningful only after
    // onNewIntent writes the text into tv_title.
    deleteDialog = new DeleteDialog(this, this.typeName, "取消", new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        deleteDialog.dismiss();
      }
    }, "确认", new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The request starts, and then the dialog closes at once. The outcome shows up later as a
        // toast.
        myApplyMoney();
        deleteDialog.dismiss();
      }
    });
  }
  
  private DeleteDialog deleteDialog;
  private String account;
  String typeName = "";
  
  @OnClick({R.id.ll_binding_account, R.id.textView46, R.id.bt_submit})
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
    case R.id.textView46: 
      // Prefills the full balance as text: 12.5 becomes "12.5", and a whole balance such as 12
      // shows as "12.0".
      this.editText2.setText("" + this.mAvailable);
      break;
    case R.id.ll_binding_account: 
      launch(MyWithdrawDetaiActivity.class);
      break;
    case R.id.bt_submit: 
      // Only presence is checked here; a non-numeric amount is caught later in myApplyMoney. Until
      // onNewIntent supplies an account, the dialog never opens and the user is asked to bind one.
      if (TextUtils.isEmpty(this.editText2.getText().toString().trim()))
      {
        toast("请输入提现金额");
      }
      else if (TextUtils.isEmpty(this.account))
      {
        toast("请绑定返现账号");
      }
      else
      {
        this.deleteDialog.show();
      }
      break;
    }
  }
  
  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    this.type = intent.getStringExtra("type");
    this.account = intent.getStringExtra("account");
    // For example, type "1" and account ACC give "确定提现到支付宝账号：ACC？", which asks to confirm the
    // withdrawal to that Alipay account.
    this.typeName = ("确定提现到" + ("1".equals(this.type) ? "支付宝" : "微信") + "账号：" + this.account + "？");
    ((TextView) deleteDialog.findViewById(R.id.tv_title)).setText(this.typeName);
    // Updates the bound-account line with the same Alipay or WeChat choice and the account string.
    this.tvBinding.setText(getString(R.string.text_binding, new Object[] { "1".equals(this.type) ? "支付宝" : "微信", this.account }));
  }
  
  public void myApplyMoney()
  {
    // TOKEN, phone and role come from the application object. Every value is wrapped by
    // toRequestBody.
    Map params = new HashMap();
    params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
    params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
    params.put("role", toRequestBody(WanLHApp.get().getRole()));
    params.put("account", toRequestBody(this.account));
    params.put("account_type", toRequestBody(this.type));
    double price;
    try
    {
      // A bad amount such as "1.2.3" shows a toast and returns here, so the server is never
      // called.
      price = Double.parseDouble(this.editText2.getText().toString().trim());
    }
    catch (NumberFormatException e)
    {
      toast("请输入提现金额");
      return;
    }
    // The parsed double is sent back as text, so an entry of "5" is sent as "5.0".
    params.put("price", toRequestBody("" + price));
    
    getHttpService().myApplyMoney(params).compose(apply()).subscribe(new BaseSubscriber<BasicModel>()
    {
      @Override
      protected void onDoNext(BasicModel basicModel)
      {
        // Only code "200" closes the screen. The server's message is toasted in every case,
        // success included.
        if ("200".equals(basicModel.getCode())) {
          RequestWithdrawActivity.this.finish();
        }
        RequestWithdrawActivity.this.toast(basicModel.getMessage());
      }
    });
  }
}
