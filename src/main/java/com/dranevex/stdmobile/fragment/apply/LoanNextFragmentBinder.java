/*
 * Binds the LoanNextFragment view fields to views looked up by id in a source, and clears them
 * again on request. The constructor fills seventeen fields through the Butter Knife Finder, and
 * unbind sets the same seventeen back to null, so both lists must be edited together when a field
 * is added or removed. The stored target also records the binding state: it is non-null after
 * construction and null after unbind.
 */
package com.dranevex.stdmobile.fragment.apply;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.view.UploadImgView;

public class LoanNextFragmentBinder<T extends LoanNextFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Fills each view field on the target once. Each findRequiredViewAsType call passes a label naming the field
   * it fills.
   */
  public LoanNextFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so binding stops at the first field whose view the layout lacks.
    target.nextTv = finder.findRequiredViewAsType(source, R.id.next_btn, "field 'nextTv'", TextView.class);
    target.pickerHome = finder.findRequiredViewAsType(source, R.id.picker_home_address, "field 'pickerHome'", RelativeLayout.class);
    target.pickerCompany = finder.findRequiredViewAsType(source, R.id.picker_company_address, "field 'pickerCompany'", RelativeLayout.class);
    target.userNameEdit = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'userNameEdit'", EditText.class);
    target.userMobileEdit = finder.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'userMobileEdit'", EditText.class);
    target.userNumEdit = finder.findRequiredViewAsType(source, R.id.et_user_num, "field 'userNumEdit'", EditText.class);
    target.homeAddressEdit = finder.findRequiredViewAsType(source, R.id.et_home_address, "field 'homeAddressEdit'", EditText.class);
    target.homeRoadEdit = finder.findRequiredViewAsType(source, R.id.et_home_road_address, "field 'homeRoadEdit'", EditText.class);
    target.companyAddressEdit = finder.findRequiredViewAsType(source, R.id.et_commpay_address, "field 'companyAddressEdit'", EditText.class);
    target.companyRoadEdit = finder.findRequiredViewAsType(source, R.id.et_commpay_road_address, "field 'companyRoadEdit'", EditText.class);
    target.companyName = finder.findRequiredViewAsType(source, R.id.et_company_name, "field 'companyName'", EditText.class);
    target.etCompanyName = finder.findRequiredViewAsType(source, R.id.et_president, "field 'etCompanyName'", EditText.class);
    target.uploadImgView1 = finder.findRequiredViewAsType(source, R.id.upload_img_view_one, "field 'uploadImgView1'", UploadImgView.class);
    target.uploadImgView2 = finder.findRequiredViewAsType(source, R.id.upload_img_view_two, "field 'uploadImgView2'", UploadImgView.class);
    target.uploadImgView3 = finder.findRequiredViewAsType(source, R.id.upload_img_view_three, "field 'uploadImgView3'", UploadImgView.class);
    target.workView = finder.findRequiredViewAsType(source, R.id.work_view, "field 'workView'", RelativeLayout.class);
    target.debitCardNumber = finder.findRequiredViewAsType(source, R.id.debit_card_number, "field 'debitCardNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and all the clearing below act on the same reference.
    T target = this.target;
    // A second call to unbind lands here and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each reference keeps the target from holding on to views after unbinding; any later
    // use of these fields sees null.
    target.nextTv = null;
    target.pickerHome = null;
    target.pickerCompany = null;
    target.userNameEdit = null;
    target.userMobileEdit = null;
    target.userNumEdit = null;
    target.homeAddressEdit = null;
    target.homeRoadEdit = null;
    target.companyAddressEdit = null;
    target.companyRoadEdit = null;
    target.companyName = null;
    target.etCompanyName = null;
    target.uploadImgView1 = null;
    target.uploadImgView2 = null;
    target.uploadImgView3 = null;
    target.workView = null;
    target.debitCardNumber = null;

    // Clearing the target last marks the binder as spent, which is what the check above tests.
    this.target = null;
  }
}
