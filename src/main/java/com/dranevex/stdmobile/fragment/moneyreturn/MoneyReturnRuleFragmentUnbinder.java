/*
 * Binds the title bar, the confirm and cancel text views and the web view of the rule layout into
 * a MoneyReturnRuleFragment, and clears them again on unbind. Each lookup goes through the
 * ButterKnife Finder and is required, so a missing id or a view of another type stops binding with
 * an exception that names the field.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class MoneyReturnRuleFragmentUnbinder<T extends MoneyReturnRuleFragment> implements Unbinder {
  protected T target;

  public MoneyReturnRuleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.confirmButton = finder.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.cancelButton = finder.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so it cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.confirmButton = null;
    target.cancelButton = null;
    target.webView = null;

    this.target = null;
  }
}
