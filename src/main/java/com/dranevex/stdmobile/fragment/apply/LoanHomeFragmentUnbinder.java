/*
 * Binds eight required views of the loan home screen onto the fragment's fields at construction,
 * then clears those same fields and the target in unbind. A second unbind finds the target null
 * and throws IllegalStateException.
 */
package com.dranevex.stdmobile.fragment.apply;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class LoanHomeFragmentUnbinder<T extends LoanHomeFragment> implements Unbinder {
  protected T target;

  public LoanHomeFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.nextTv = finder.findRequiredViewAsType(source, R.id.next_btn, "field 'nextTv'", TextView.class);
    target.userImg = finder.findRequiredViewAsType(source, R.id.borrow_user_img, "field 'userImg'", ImageView.class);
    target.borrowMethod = finder.findRequiredViewAsType(source, R.id.borrow_method, "field 'borrowMethod'", ImageView.class);
    target.etOtherUse = finder.findRequiredViewAsType(source, R.id.other_use, "field 'etOtherUse'", EditText.class);
    // Bound as a plain View with no type cast, unlike the others, so any view type under this id
    // is accepted.
    target.viewOtherUse = finder.findRequiredView(source, R.id.other_use_view, "field 'viewOtherUse'");
    target.tvBrrowValue = finder.findRequiredViewAsType(source, R.id.borrow_value, "field 'tvBrrowValue'", TextView.class);
    target.tvBorrowLoan = finder.findRequiredViewAsType(source, R.id.borrow_way_tv, "field 'tvBorrowLoan'", TextView.class);
    target.etLoan = finder.findRequiredViewAsType(source, R.id.loan_et, "field 'etLoan'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextTv = null;
    target.userImg = null;
    target.borrowMethod = null;
    target.etOtherUse = null;
    target.viewOtherUse = null;
    target.tvBrrowValue = null;
    target.tvBorrowLoan = null;
    target.etLoan = null;

    // Dropping the target last is what makes the guard above trip on a repeat call.
    this.target = null;
  }
}
