/*
 * Wires up the views of a table screen for HowToCheckBranchNameFragment and releases them again.
 * The constructor resolves the TableLayout, its four TableRows, the eight text views tv11 through
 * tv42 and two standalone text views. Each is a required lookup that throws if absent. unbind
 * clears those fifteen fields and then the target reference, which lets a repeated call be
 * detected.
 */
package com.dranevex.stdmobile.fragment.withdraw;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;

public class HowToCheckBranchNameUnbinder<T extends HowToCheckBranchNameFragment> implements Unbinder {
  protected T target;

  public HowToCheckBranchNameUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The parent table and its rows are bound as well as the text views inside them. This lets the
    // fragment reach either level without further lookups.
    target.table = finder.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    target.row1 = finder.findRequiredViewAsType(source, R.id.row1, "field 'row1'", TableRow.class);
    target.row2 = finder.findRequiredViewAsType(source, R.id.row2, "field 'row2'", TableRow.class);
    target.row3 = finder.findRequiredViewAsType(source, R.id.row3, "field 'row3'", TableRow.class);
    target.row4 = finder.findRequiredViewAsType(source, R.id.row4, "field 'row4'", TableRow.class);
    target.tv11 = finder.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.tv12 = finder.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.tv21 = finder.findRequiredViewAsType(source, R.id.tv21, "field 'tv21'", TextView.class);
    target.tv22 = finder.findRequiredViewAsType(source, R.id.tv22, "field 'tv22'", TextView.class);
    target.tv31 = finder.findRequiredViewAsType(source, R.id.tv31, "field 'tv31'", TextView.class);
    target.tv32 = finder.findRequiredViewAsType(source, R.id.tv32, "field 'tv32'", TextView.class);
    target.tv41 = finder.findRequiredViewAsType(source, R.id.tv41, "field 'tv41'", TextView.class);
    target.tv42 = finder.findRequiredViewAsType(source, R.id.tv42, "field 'tv42'", TextView.class);
    target.noCheckMethod = finder.findRequiredViewAsType(source, R.id.no_check_method, "field 'noCheckMethod'", TextView.class);
    target.bankName = finder.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing runs in the same order as binding. Afterwards every bound field on the fragment
    // holds null, so any later use must allow for that.
    target.table = null;
    target.row1 = null;
    target.row2 = null;
    target.row3 = null;
    target.row4 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.tv21 = null;
    target.tv22 = null;
    target.tv31 = null;
    target.tv32 = null;
    target.tv41 = null;
    target.tv42 = null;
    target.noCheckMethod = null;
    target.bankName = null;

    this.target = null;
  }
}
