/*
 * Binds three views of a JingdongshangzhiActivity at construction: the title bar, the confirm
 * button (into nextBtn) and the tip text (into openJdszTip). Each lookup goes through the Finder
 * with the given source. unbind() nulls all three fields and then target, so a second unbind()
 * throws IllegalStateException.
 */
package com.dranevex.stdmobile.activity.addshop;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class JingdongshangzhiUnbinder<T extends JingdongshangzhiActivity> implements Unbinder {

    protected T target;

    public JingdongshangzhiUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        // The confirm button and the tip are both bound as plain TextView, which is the type the
        // activity's fields declare.
        target.nextBtn = finder.findRequiredViewAsType(source, R.id.confirm_button, "field 'nextBtn'", TextView.class);
        target.openJdszTip = finder.findRequiredViewAsType(source, R.id.open_jingdongshangzhi_tip, "field 'openJdszTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.nextBtn = null;
        target.openJdszTip = null;

        this.target = null;
    }
}
