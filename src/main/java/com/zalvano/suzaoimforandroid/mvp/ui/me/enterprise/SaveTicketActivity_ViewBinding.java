/*
 * Fills the twelve view fields of SaveTicketActivity by looking up each one by id in a source
 * view, and clears them in unbind. The twelve are the three order and status labels, the seven
 * invoice input fields, and the submit and cancel buttons. Each lookup requires a view of the
 * stated type, and the quoted field name identifies the field in the error raised when the view is
 * missing. The activity's initData reads these fields without null checks.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class SaveTicketActivity_ViewBinding implements Unbinder {
  private SaveTicketActivity target;

  @UiThread
  public SaveTicketActivity_ViewBinding(SaveTicketActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveTicketActivity_ViewBinding(SaveTicketActivity target, View source) {
    this.target = target;

    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_ticket_status = Utils.findRequiredViewAsType(source, R.id.tv_ticket_status, "field 'tv_ticket_status'", TextView.class);
    target.et_ticketName = Utils.findRequiredViewAsType(source, R.id.et_ticketName, "field 'et_ticketName'", EditText.class);
    target.et_ticketRegistrationNo = Utils.findRequiredViewAsType(source, R.id.et_ticketRegistrationNo, "field 'et_ticketRegistrationNo'", EditText.class);
    target.et_ticketBankDeposit = Utils.findRequiredViewAsType(source, R.id.et_ticketBankDeposit, "field 'et_ticketBankDeposit'", EditText.class);
    target.et_ticketAccount = Utils.findRequiredViewAsType(source, R.id.et_ticketAccount, "field 'et_ticketAccount'", EditText.class);
    target.et_contactEmail = Utils.findRequiredViewAsType(source, R.id.et_contactEmail, "field 'et_contactEmail'", EditText.class);
    target.et_ticketAddress = Utils.findRequiredViewAsType(source, R.id.et_ticketAddress, "field 'et_ticketAddress'", EditText.class);
    target.et_ticketPhone = Utils.findRequiredViewAsType(source, R.id.et_ticketPhone, "field 'et_ticketPhone'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields, so a second unbind throws IllegalStateException
    // instead of clearing twice. After unbinding, every view field of the activity reads as null.
    SaveTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_no = null;
    target.tv_order_price = null;
    target.tv_ticket_status = null;
    target.et_ticketName = null;
    target.et_ticketRegistrationNo = null;
    target.et_ticketBankDeposit = null;
    target.et_ticketAccount = null;
    target.et_contactEmail = null;
    target.et_ticketAddress = null;
    target.et_ticketPhone = null;
    target.tv_submit = null;
    target.tv_cancel = null;
  }
}
