/*
 * Binds the views of the money-return details layout into a MoneyReturnDetailsFragment: the title
 * bar, a recycler list, the add-card and change-card texts, the added-card section, and the
 * balance and earnings texts. The constructor resolves each id in the source through the
 * ButterKnife Finder and casts the view to the field's type. unbind nulls the same eleven fields
 * and then the target, so it can run only once.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class MoneyReturnDetailsFragmentUnbinder<T extends MoneyReturnDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * Each id is required. If the layout lacks one, or the view there has an incompatible type,
   * binding fails with an exception that names the field, such as field 'accountBalance'. That
   * field is read from id account_balance_number, not from an id with the same name.
   */
  public MoneyReturnDetailsFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CoreRecyclerView.class);
    target.personalRecommendMessage = finder.findRequiredViewAsType(source, R.id.personal_recommend_message, "field 'personalRecommendMessage'", TextView.class);
    target.addDebitCard = finder.findRequiredViewAsType(source, R.id.add_debit_card, "field 'addDebitCard'", TextView.class);
    target.changeDebitCard = finder.findRequiredViewAsType(source, R.id.change_debit_card, "field 'changeDebitCard'", TextView.class);
    target.addedCardSection = finder.findRequiredViewAsType(source, R.id.added_card_section, "field 'addedCardSection'", LinearLayout.class);
    target.bankName = finder.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.cardNumberSuffix = finder.findRequiredViewAsType(source, R.id.card_number_suffix, "field 'cardNumberSuffix'", TextView.class);
    target.accountBalance = finder.findRequiredViewAsType(source, R.id.account_balance_number, "field 'accountBalance'", TextView.class);
    target.earningThisMonth = finder.findRequiredViewAsType(source, R.id.earning_this_month, "field 'earningThisMonth'", TextView.class);
    target.earningTotal = finder.findRequiredViewAsType(source, R.id.earning_total, "field 'earningTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target here means this unbinder was already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;
    target.personalRecommendMessage = null;
    target.addDebitCard = null;
    target.changeDebitCard = null;
    target.addedCardSection = null;
    target.bankName = null;
    target.cardNumberSuffix = null;
    target.accountBalance = null;
    target.earningThisMonth = null;
    target.earningTotal = null;

    this.target = null;
  }
}
