package com.prinevia.masterapp.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevia.masterapp.R;

/**
 * Wires the bound views and the click handler of WithDrawFragment; unbind clears them again.
 */
public class WithDrawFragment_ViewBinding implements Unbinder {
  private WithDrawFragment target;

  private View btnWithdrawView;

  @UiThread
  public WithDrawFragment_ViewBinding(final WithDrawFragment target, View source) {
    this.target = target;

    View view;
    target.txtCurrentBalance = Utils.findRequiredViewAsType(source, R.id.txt_current_balance, "field 'txtCurrentBalance'", TextView.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    // Lookup fails at once if btn_withdraw is absent, and the message names both the field and the
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", TextView.class);
    btnWithdrawView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTotalEarning = Utils.findRequiredViewAsType(source, R.id.txt_total_earning, "field 'txtTotalEarning'", TextView.class);
    target.txtTotalSelfEarning = Utils.findRequiredViewAsType(source, R.id.txt_total_self_earning, "field 'txtTotalSelfEarning'", TextView.class);
    target.txtTotalRefEarning = Utils.findRequiredViewAsType(source, R.id.txt_total_ref_earning, "field 'txtTotalRefEarning'", TextView.class);
    target.txtCurrentEarning = Utils.findRequiredViewAsType(source, R.id.txt_current_earning, "field 'txtCurrentEarning'", TextView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'progress'", RelativeLayout.class);
    target.txtMinimumAmount = Utils.findRequiredViewAsType(source, R.id.txt_minimum_amount, "field 'txtMinimumAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCurrentBalance = null;
    target.etMobileNo = null;
    target.btnWithdraw = null;
    target.txtTotalEarning = null;
    target.txtTotalSelfEarning = null;
    target.txtTotalRefEarning = null;
    target.txtCurrentEarning = null;
    target.txtError = null;
    target.viewAnimator = null;
    target.progress = null;
    target.txtMinimumAmount = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
