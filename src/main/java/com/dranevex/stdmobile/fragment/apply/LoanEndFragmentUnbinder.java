/*
 * Binds fifteen required views of the loan end screen onto the fragment's fields as soon as it is
 * constructed: the next button, a contract checkbox and text, four switches, and four yes and four
 * no labels. unbind sets every one of those fields back to null and then drops the target. The
 * object is single-use: after unbind, the null target makes any further unbind throw.
 */
package com.dranevex.stdmobile.fragment.apply;

import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class LoanEndFragmentUnbinder<T extends LoanEndFragment> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from the source or the view has
   * another type, and the quoted field name appears in that message. A layout that drops or
   * retypes any of these ids therefore breaks binding at this point.
   */
  public LoanEndFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.nextAction = finder.findRequiredViewAsType(source, R.id.next_btn, "field 'nextAction'", TextView.class);
    target.contractCheckbox = finder.findRequiredViewAsType(source, R.id.checkbox_contract, "field 'contractCheckbox'", CheckBox.class);
    target.contract = finder.findRequiredViewAsType(source, R.id.contract_tv, "field 'contract'", TextView.class);
    target.switch1 = finder.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    target.switch2 = finder.findRequiredViewAsType(source, R.id.switch2, "field 'switch2'", Switch.class);
    target.switch3 = finder.findRequiredViewAsType(source, R.id.switch3, "field 'switch3'", Switch.class);
    target.switch4 = finder.findRequiredViewAsType(source, R.id.switch4, "field 'switch4'", Switch.class);
    target.no1 = finder.findRequiredViewAsType(source, R.id.no1, "field 'no1'", TextView.class);
    target.no2 = finder.findRequiredViewAsType(source, R.id.no2, "field 'no2'", TextView.class);
    target.no3 = finder.findRequiredViewAsType(source, R.id.no3, "field 'no3'", TextView.class);
    target.no4 = finder.findRequiredViewAsType(source, R.id.no4, "field 'no4'", TextView.class);
    target.yes1 = finder.findRequiredViewAsType(source, R.id.yes1, "field 'yes1'", TextView.class);
    target.yes2 = finder.findRequiredViewAsType(source, R.id.yes2, "field 'yes2'", TextView.class);
    target.yes3 = finder.findRequiredViewAsType(source, R.id.yes3, "field 'yes3'", TextView.class);
    target.yes4 = finder.findRequiredViewAsType(source, R.id.yes4, "field 'yes4'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard works because the target is cleared last below; a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextAction = null;
    target.contractCheckbox = null;
    target.contract = null;
    target.switch1 = null;
    target.switch2 = null;
    target.switch3 = null;
    target.switch4 = null;
    target.no1 = null;
    target.no2 = null;
    target.no3 = null;
    target.no4 = null;
    target.yes1 = null;
    target.yes2 = null;
    target.yes3 = null;
    target.yes4 = null;

    // Cleared after the fields so the guard above catches any repeat call.
    this.target = null;
  }
}
