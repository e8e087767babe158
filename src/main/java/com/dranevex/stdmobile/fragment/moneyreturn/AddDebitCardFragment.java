/*
 * Collects a recipient, an issuing bank, a bank address, a card number and two ID photos to bind a
 * debit card, then verifies it through the presenter before adding it. initUI wires the listeners,
 * the validation and the photo popup, while initData asks the presenter for the bank list and the
 * user info. Confirm calls verifyCard, and a non-null verify result triggers addDebitCard, whose
 * success closes the activity. The photo popup holds a camera and gallery request-code pair for
 * the ID side last tapped, and onActivityResult routes each result by that code.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.base.CoreBaseView;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.ChooseAddressActivity;
import com.dranevex.stdmobile.bean.AddedDebitCardBean;
import com.dranevex.stdmobile.bean.CityBean;
import com.dranevex.stdmobile.bean.MoneyReturnBankBean;
import com.dranevex.stdmobile.bean.ProvinceBean;
import com.dranevex.stdmobile.bean.UserInfoBean;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.fragment.PageTrackingFragment;
import com.dranevex.stdmobile.presenter.AddDebitCardPresenter;
import com.dranevex.stdmobile.ui.FormValidator;
import com.dranevex.stdmobile.ui.StateButton;
import com.dranevex.stdmobile.ui.ValidityListener;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.CardNumberFormatter;
import com.dranevex.stdmobile.util.DebugLog;
import com.dranevex.stdmobile.util.FileUriUtils;
import com.dranevex.stdmobile.util.PermissionRequester;
import com.dranevex.stdmobile.util.PhotoFileCreator;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.util.UserSession;
import com.dranevex.stdmobile.view.CommonListPopup;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.OffsetPopupWindow;
import com.dranevex.stdmobile.view.UploadImgView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDebitCardFragment extends PageTrackingFragment<AddDebitCardPresenter> implements View.OnClickListener,
    StdMobileContracts.DebitCardView, ValidityListener {
  @BindView(R.id.title_bar) CommonTitleBar titleBar;
  @BindView(R.id.recipient_name) EditText recipientName;
  @BindView(R.id.id_number) EditText idNumber;
  @BindView(R.id.issue_bank) TextView issueBank;
  @BindView(R.id.pick_issue_bank) RelativeLayout pickIssueBank;
  @BindView(R.id.bank_address) TextView bankAddress;
  @BindView(R.id.debit_card_num) EditText debitCardNumber;
  /**
   * These three flags hold no user input: the code writes "ok" into them once a photo loads or a
   * server reply arrives, so the not-empty rule on them follows those steps.
   */
  @BindView(R.id.id_front_flag) TextView frontImageFlag;
  @BindView(R.id.id_back_flag) TextView backImageFlag;
  @BindView(R.id.verify_card_flag) TextView verifyCardFlag;
  @BindView(R.id.confirm_button) StateButton confirmButton;
  @BindView(R.id.upload_id_front_image) UploadImgView uploadFrontImage;
  @BindView(R.id.upload_id_back_image) UploadImgView uploadBackImage;
  @BindView(R.id.pick_bank_address) RelativeLayout pickBankAddress;

  /**
   * One popup serves both ID sides; its offset X and Y also carry the camera and gallery request
   * codes of the side last tapped, which openCamera and openGallery read back.
   */
  private OffsetPopupWindow popupWindow;
  private LinearLayout popupLayout;
  /**
   * openCamera sets this to the file the camera will write, and loadImageIntoView decodes it when
   * the capture result returns.
   */
  private String imagePath = "";
  private CommonListPopup bankPicker;
  private List<MoneyReturnBankBean> bankList;
  private MoneyReturnBankBean selectedBank;
  private ProvinceBean selectedProvince;
  private CityBean selectedCity;
  /**
   * Taken from the "money_return" argument and possibly null; when present, its account and ID
   * prefill the form and showUserInfo leaves them alone.
   */
  private AddedDebitCardBean addedCard;
  private UserInfoBean userInfo;
  private Bundle bundle;

  public static CoreBaseFragment newInstance(Bundle bundle) {
    CoreBaseFragment fragment = new AddDebitCardFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_add_debit_card;
  }

  @Override
  public void getBundle(Bundle bundle) {
    // bundle must be non-null; without a "money_return" entry, getSerializable yields null and
    // addedCard stays null.
    this.bundle = bundle;
    addedCard = (AddedDebitCardBean) bundle.getSerializable("money_return");
  }

  @Override
  public void initUI(View contentView, Bundle savedInstanceState) {
    setPageName("addDebitCard");
    fillCardInfo();
    initTitleBar();
    setClickListeners();
    initInputValidation();
    initPopupWindow();
    // Opens the picker only if bankList has already arrived; otherwise nothing shows and the user
    // must tap pick_issue_bank.
    showBankPicker();
  }

  @Override
  public void initData() {
    mPresenter.getMoneyReturnBankList();
    mPresenter.getUserInfo(UserSession.getInstance().getToken());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.pick_issue_bank:
        showBankPicker();
        break;
      case R.id.pick_bank_address:
        // The address screen receives the bank name, so a bank must be chosen first; an empty
        // label and a null selectedBank both show the same prompt.
        if (TextUtils.isEmpty(issueBank.getText())) {
          ToastUtils2.showToast(getActivity(), getString(R.string.please_choose_issuing_bank));
      } else if(selectedBank==null) {
        ToastUtils2.showToast(getActivity(), getResources().getString(R.string.please_choose_issuing_bank));
      }else {
          Intent intent = new Intent(getActivity(), ChooseAddressActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("bankName", selectedBank.getName());
          intent.putExtras(bundle);
          // Request code 1 brings the chosen province and city back in onActivityResult.
          startActivityForResult(intent, 1);
        }
        break;
      // request codes for camera capture and gallery pick of the front side
      case R.id.upload_id_front_image:
        // The codes are stored on the shared popup before it shows, so the camera or gallery
        // button pressed next launches with this side's codes.
        popupWindow.setOffsetX(101);
        popupWindow.setOffsetY(201);
        popupWindow.showAtLocation(uploadFrontImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
        break;
      // request codes for camera capture and gallery pick of the back side
      case R.id.upload_id_back_image:
        popupWindow.setOffsetX(102);
        popupWindow.setOffsetY(202);
        popupWindow.showAtLocation(uploadBackImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
        break;
      case R.id.confirm_button:
        // The event name travels through verify and add, so the final success or error analytics
        // event carries "confirmButton". Clearing verifyCardFlag empties one of the validated
        // fields until a result handler writes "ok" back.
        mPresenter.verifyCard(buildVerifyParams(),"confirmButton");
        verifyCardFlag.setText("");
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled results are dropped, leaving the flags and images as they were.
    if (resultCode != Activity.RESULT_OK) return;
    switch (requestCode) {
      // 101 and 102 are camera captures; the picture is read from imagePath, not from data,
      // because the camera writes to the file given as EXTRA_OUTPUT.
      case 101:
        loadImageIntoView(uploadFrontImage);
        frontImageFlag.setText("ok");
        break;
      case 102:
        loadImageIntoView(uploadBackImage);
        backImageFlag.setText("ok");
        break;
      // 201 and 202 are gallery picks, and the picked content URI comes in data.
      case 201:
        showImageFromUri(data.getData().toString(), uploadFrontImage);
        frontImageFlag.setText("ok");
        break;
      case 202:
        showImageFromUri(data.getData().toString(), uploadBackImage);
        backImageFlag.setText("ok");
        break;
      // The label joins province and city with a space; for example "Zhejiang" and "Hangzhou" give
      // "Zhejiang Hangzhou". Both beans are later needed by buildAddCardParams.
      case 1:
        selectedProvince = (ProvinceBean) data.getSerializableExtra("selected_province");
        selectedCity = (CityBean) data.getSerializableExtra("selected_city");
        bankAddress.setText(selectedProvince.getName() + " " + selectedCity.getName());
        break;
    }
  }

  @Override
  public void onValidated(boolean formValid) {
    confirmButton.setEnabled(formValid);
  }

  @Override
  public void showMoneyReturnBanks(List<MoneyReturnBankBean> bankList) {
    this.bankList = bankList;
  }

  @Override
  public void showUserInfo(UserInfoBean bean) {
    if (bean != null) {
      userInfo = bean;
      if(addedCard == null){
        recipientName.setText(bean.name);
        idNumber.setText(bean.identification);
      }
    }
  }

  @Override
  public void showVerifyResult(VerifyCardBean bean, String eventName) {
    if (bean == null) {
      ToastUtils2.showToast(getActivity(), "\u94f6\u884c\u5361\u4fe1\u606f\u6709\u8bef");
      verifyCardFlag.setText("ok");
    } else {
      verifyCardFlag.setText("ok");
      mPresenter.addDebitCard(buildAddCardParams(), eventName);
    }
  }

  @Override
  public void showDebitCardMessage(String eventName) {
    getActivity().finish();
    getActivity().overridePendingTransition(R.anim.next_in, R.anim.quit_out);
    verifyCardFlag.setText("ok");
    AnalyticsHelper.trackEvent(getActivity(), "click", eventName, AnalyticsHelper.defaultParams, getPageName());
  }

  @Override
  public void showError(ApiException e) {
    ToastUtils2.showToast(getActivity(), e.message);
    verifyCardFlag.setText("ok");
  }

  @Override
  public void showDebitCardError(ApiException e, String eventName) {
    verifyCardFlag.setText("ok");
    ToastUtils2.showToast(getActivity(), e.message);
    AnalyticsHelper.trackEvent(getActivity(), "click", eventName, AnalyticsHelper.buildErrorParams(e), getPageName());
  }

  @Override
  public CoreBaseView getBaseView() {
    return this;
  }

  @Override
  public Context getContext() {
    return getActivity();
  }

  /**
   * Values set here are kept, because showUserInfo skips its prefill whenever addedCard exists.
   */
  private void fillCardInfo() {
    if (addedCard != null) {
      recipientName.setText(addedCard.getCardAccount());
      idNumber.setText(addedCard.getIdentification());
    }
  }

  private void initTitleBar() {
    titleBar.bindBackAction(getActivity());
    titleBar.setOnBackClickListener(view -> getActivity().onBackPressed());
    titleBar.setTitleName("\u7ed1\u5b9a\u94f6\u884c\u5361");
  }

  private void setClickListeners() {
    pickIssueBank.setOnClickListener(this);
    pickBankAddress.setOnClickListener(this);
    uploadFrontImage.setOnClickListener(this);
    uploadBackImage.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
  }

  /**
   * The two arrays pair by index, so each of the eight TextViews gets the rule at the same
   * position, here verify_not_empty for all. issueBank and bankAddress are filled only by the
   * pickers, and the three flags only by code.
   */
  private void initInputValidation() {
    FormValidator.attach(this, new TextView[] { recipientName, idNumber, issueBank, debitCardNumber, bankAddress,
        frontImageFlag, backImageFlag, verifyCardFlag }, new String[] { "verify_not_empty",
        "verify_not_empty", "verify_not_empty", "verify_not_empty",
        "verify_not_empty", "verify_not_empty", "verify_not_empty",
        "verify_not_empty" });
  }

  /**
   * The popup content has a backdrop and three buttons. Camera and gallery first request
   * permissions and then run openCamera or openGallery, while cancel and the backdrop only dismiss
   * the popup.
   */
  private void initPopupWindow() {
    popupWindow = new OffsetPopupWindow(getActivity());
    View view = getActivity().getLayoutInflater().inflate(R.layout.item_popupwindows, null);
    popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setFocusable(true);
    popupWindow.setAnimationStyle(R.style.pop_bottom_Style);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(view);
    RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parent);
    Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
    Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
    Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
    // Tapping the backdrop dismisses the popup in the same way as cancel.
    parentLayout.setOnClickListener(v -> {
      popupWindow.dismiss();
      popupLayout.clearAnimation();
    });
    // openCamera is passed to PermissionRequester as the action to run for the camera and storage
    // permissions.
    bt1.setOnClickListener(v -> PermissionRequester.requestPermissions(getActivity(), () -> openCamera(), R.string.grant_all_permission_warning,
        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE));
    // The gallery needs only read access to storage, while the camera also needs CAMERA.
    bt2.setOnClickListener(v -> PermissionRequester.requestPermissions(getActivity(), () -> openGallery(), R.string.warning_no_permission_gallery,
        Manifest.permission.READ_EXTERNAL_STORAGE));
    bt3.setOnClickListener(v -> {
      popupWindow.dismiss();
      popupLayout.clearAnimation();
    });
  }

  /**
   * Builds a new popup from the current bankList on each call and does nothing while the list is
   * null. A tapped row stores both the display name shown in issueBank and the bean whose getName
   * is sent in the request parameters.
   */
  private void showBankPicker() {
    if (bankList != null) {
      bankPicker = new CommonListPopup<MoneyReturnBankBean>(getActivity()).setTitle(getResources().getString(R.string.please_choose_issuing_bank))
          .setAdapterData(bankList, new BaseQuickAdapter(R.layout.common_text_item_view) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
              bindBank(helper, (MoneyReturnBankBean) item);
            }

            protected void bindBank(BaseViewHolder helper, MoneyReturnBankBean bean) {
              helper.setText(R.id.item_text, bean.getDisplayName());
            }
          }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
              issueBank.setText(bankList.get(position).getDisplayName());
              selectedBank = bankList.get(position);
              bankPicker.dismiss();
            }
          });
      bankPicker.showAtBottom(getActivity());
    }
  }

  private void loadImageIntoView(UploadImgView view) {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    // inSampleSize 2 decodes at half width and height, a quarter of the pixels; for example, a
    // 4000x3000 capture becomes 2000x1500.
    opt.inSampleSize = 2;
    view.uploadImage(BitmapFactory.decodeFile(imagePath, opt));
  }

  // 照相获取图片
  private void openCamera() {
    // Without mounted external storage the camera is not launched and only an error is logged; the
    // popup is dismissed in both cases.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      File file = PhotoFileCreator.createImageFile();
      // Must be recorded before launching so that onActivityResult can read the capture from this
      // path.
      imagePath = file.getAbsolutePath();

      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getFileUri(getActivity(), file));
      // offsetX holds 101 or 102, telling onActivityResult which ID side the photo belongs to.
      startActivityForResult(intent, popupWindow.getOffsetX());
    } else {
      DebugLog.logError("请确认是否插入sd卡");
    }
    popupWindow.dismiss();
    popupLayout.clearAnimation();
  }

  // 从相册中获取图片
  private void openGallery() {
    // offsetY holds 201 or 202, the gallery code of the side last tapped.
    startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
        popupWindow.getOffsetY());
    popupWindow.dismiss();
    popupLayout.clearAnimation();
  }

  /**
   * Resolves a content URI to a file path through the MediaStore DATA column, then decodes that
   * file at half size into view. It returns null and leaves view untouched when the cursor is
   * null, lacks the column or has no row.
   */
  private String showImageFromUri(String uri, UploadImgView view) {
    Uri path = Uri.parse(uri);
    String[] filePathColumn = { MediaStore.Images.Media.DATA };
    Cursor cursor = getActivity().getContentResolver().query(path, filePathColumn, null, null, null);
    // This local shadows the field, so the camera path stored in the field is not changed.
    String imagePath = null;
    if (cursor != null) {
      try {
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        if (columnIndex != -1 && cursor.moveToFirst()) {
          imagePath = cursor.getString(columnIndex);
        }
      } finally {
        // The finally block closes the cursor even if reading from it throws.
        cursor.close();
      }
    }
    if (imagePath == null) {
      return null;
    }
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inSampleSize = 2;
    view.uploadImage(BitmapFactory.decodeFile(imagePath, opt));
    return imagePath;
  }

  /**
   * Parameters for verifyCard; selectedBank must be set, or getName throws. The card number is
   * passed through CardNumberFormatter, unlike in buildAddCardParams.
   */
  private Map<String, String> buildVerifyParams() {
    Map<String, String> params = new HashMap<>();
    params.put("withhold_type", "NEW_SETTLE");
    params.put("card_number", CardNumberFormatter.format(debitCardNumber.getText().toString()));
    params.put("bank_name", selectedBank.getName());
    params.put("card_account", recipientName.getText().toString());
    params.put("identification", idNumber.getText().toString());
    params.put("mobile", "18800000000");
    params.put("is_enterprise", "false");
    return params;
  }

  /**
   * Parameters for addDebitCard, with camelCase keys. selectedBank, selectedProvince and
   * selectedCity must all be set. The photo ids come from the two UploadImgViews, and the card
   * number is sent as typed.
   */
  private Map<String, String> buildAddCardParams() {
    Map<String, String> params = new HashMap<>();
    params.put("accountName", recipientName.getText().toString());
    params.put("identification", idNumber.getText().toString());
    params.put("bankName", selectedBank.getName());
    params.put("provinceId", String.valueOf(selectedProvince.getId()));
    params.put("cityId", String.valueOf(selectedCity.getId()));
    params.put("cardNo", debitCardNumber.getText().toString());
    params.put("scannedIdFront", String.valueOf(uploadFrontImage.getPhotoId()));
    params.put("scannedIdBack", String.valueOf(uploadBackImage.getPhotoId()));
    return params;
  }
}
