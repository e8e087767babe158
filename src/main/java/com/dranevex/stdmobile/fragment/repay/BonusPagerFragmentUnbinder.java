/*
 * Looks up three required views in the given source and stores them in a BonusPagerFragment's
 * fields when constructed, then nulls the same three fields on unbind. The constructor does all
 * the binding, so the fields are set as soon as the object exists. unbind works only once: it
 * clears target at the end, so a second call finds it null and throws.
 */
package com.dranevex.stdmobile.fragment.repay;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;

public class BonusPagerFragmentUnbinder<T extends BonusPagerFragment> implements Unbinder {
  protected T target;

  public BonusPagerFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.redPacketNumber = finder.findRequiredViewAsType(source, R.id.red_packet_number, "field 'redPacketNumber'", TextView.class);
    target.instructionBtn = finder.findRequiredViewAsType(source, R.id.usage_instruction, "field 'instructionBtn'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; failing here stops a second clear from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.redPacketNumber = null;
    target.instructionBtn = null;
    target.recyclerView = null;

    this.target = null;
  }
}
