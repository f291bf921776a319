/*
 * Wires MyWalletActivity to its layout by looking up three TextView fields by id and giving four
 * rows click listeners. All four listeners forward to the activity's single onViewClicked, which
 * tells the rows apart by view id. The clicked row views are kept in fields so that unbind can
 * detach their listeners and drop both the row references and the activity's TextView fields.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Each of these four fields holds one clickable row so that unbind can remove its listener. They
   * are set once in the constructor and cleared only by unbind.
   */
  private View view2131231537;

  private View view2131231538;

  private View view2131231508;

  private View view2131231481;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Looks the views up in the activity's whole decor view, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.textView39 = Utils.findRequiredViewAsType(source, R.id.textView39, "field 'textView39'", TextView.class);
    target.textView40 = Utils.findRequiredViewAsType(source, R.id.textView40, "field 'textView40'", TextView.class);
    target.textView41 = Utils.findRequiredViewAsType(source, R.id.textView41, "field 'textView41'", TextView.class);
    // findRequiredView fails immediately if the row is missing from the layout, and its message
    // names the method the row was bound for.
    view = Utils.findRequiredView(source, R.id.ll_wallet_record, "method 'onViewClicked'");
    view2131231537 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread has handled the first one. A quick double tap therefore does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_withdraw, "method 'onViewClicked'");
    view2131231538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_past_withdraw, "method 'onViewClicked'");
    view2131231508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral_record, "method 'onViewClicked'");
    view2131231481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView39 = null;
    target.textView40 = null;
    target.textView41 = null;

    // Removing the listeners matters because each anonymous listener holds the activity. Detaching
    // them releases the activity from the row views.
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231508.setOnClickListener(null);
    view2131231508 = null;
    view2131231481.setOnClickListener(null);
    view2131231481 = null;
  }
}
