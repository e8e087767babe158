/*
 * Drives the second step of a credit application, where the user enters identity, home and work
 * addresses, employer type, three ID photos and a debit card number, and the fragment checks them
 * in a fixed order. Submission takes two presenter calls: validateDebitCard first, and only its
 * success callback showVerifyResult builds the full parameter map, saves a draft and calls apply,
 * whose success opens LoanEndFragment. The canSubmit flag blocks a second submission while a call
 * is pending, and the error callbacks re-enable it. Photos come from the camera or gallery through
 * one shared popup whose X and Y offsets carry the tapped view's request codes. A draft of the
 * form is kept in Hawk under one key and restored in initData.
 */
package com.dranevex.stdmobile.fragment.apply;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CityPickerActivity;
import com.dranevex.stdmobile.activity.apply.ApplyCreditActivity;
import com.dranevex.stdmobile.bean.ApplyStepTwo;
import com.dranevex.stdmobile.bean.City;
import com.dranevex.stdmobile.bean.VerifyCardBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.ApplyCreditPresenter;
import com.dranevex.stdmobile.util.AnalyticsHelper;
import com.dranevex.stdmobile.util.DebugLog;
import com.dranevex.stdmobile.util.EditTextTracker;
import com.dranevex.stdmobile.util.FileUriUtils;
import com.dranevex.stdmobile.util.InputValidator;
import com.dranevex.stdmobile.util.PermissionRequester;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonListPopup;
import com.dranevex.stdmobile.view.OffsetPopupWindow;
import com.dranevex.stdmobile.view.UploadImgView;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LoanNextFragment extends CoreBaseFragment<ApplyCreditPresenter> implements View.OnClickListener, StdMobileContracts.DebitCardApplyView {
    @BindView(R.id.et_user_name)
    EditText userNameEdit;
    @BindView(R.id.et_user_mobile)
    EditText userMobileEdit;
    @BindView(R.id.et_user_num)
    EditText userNumEdit;
    @BindView(R.id.et_home_road)
    EditText homeRoadEdit;
    @BindView(R.id.et_home_address)
    EditText homeAddressEdit;
    @BindView(R.id.et_company_road)
    EditText companyRoadEdit;
    @BindView(R.id.et_company_address)
    EditText companyAddressEdit;

    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.company_name)
    EditText companyName;
    @BindView(R.id.debit_card_num)
    TextView debitCardNumber;
    @BindView(R.id.next_btn)
    TextView nextTv;
    @BindView(R.id.picker_home_address)
    RelativeLayout pickerHome;
    @BindView(R.id.picker_company_address)
    RelativeLayout pickerCompany;
    @BindView(R.id.upload_img_view_one)
    UploadImgView uploadImgView1;
    @BindView(R.id.upload_img_view_two)
    UploadImgView uploadImgView2;
    @BindView(R.id.upload_img_view_three)
    UploadImgView uploadImgView3;
    @BindView(R.id.work_view)
    RelativeLayout workView;

    /**
     * Held in a field so the item listener can dismiss the popup it belongs to; a new one replaces
     * it each time the picker opens.
     */
    private CommonListPopup optionDialog;
    /**
     * Null until a city is picked or restored from the draft; validateInput rejects a null in
     * either, and buildApplyParams dereferences both.
     */
    private City homeCity, companyCity;
    /**
     * Shared by all three upload views; each tap overwrites its offsets with that view's camera
     * and gallery request codes.
     */
    private OffsetPopupWindow popupWindow = null;
    private LinearLayout popupLayout;
    /**
     * validateInput rejects 0, and buildApplyParams adds a company entry only for 1 or 2.
     */
    private int companyType = 0;// 1代表公司,2代表个体,0为空
    //相机拍照输出的照片路径
    private String photoPath = "";
    private boolean canSubmit = true;

    /**
     * Row adapter for the employer type list; each item must be a String, which is shown in the
     * row's name text with the icon hidden.
     */
    private BaseQuickAdapter<Object, BaseViewHolder> companyTypeAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.add_shop_item_view) {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.shop_name, (String) item).setVisible(R.id.shop_icon, false);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.credit_apply_step_two;
    }

    /**
     * One listener handles every tappable view. The upload views are labelled with the same names
     * later sent in their click events. The popup is built once, then the fields are prefilled
     * from the activity's apply data.
     */
    @Override
    public void initUI(View view, Bundle savedInstanceState) {

        nextTv.setOnClickListener(this);
        pickerHome.setOnClickListener(this);
        pickerCompany.setOnClickListener(this);
        uploadImgView1.setOnClickListener(this);
        uploadImgView2.setOnClickListener(this);
        uploadImgView3.setOnClickListener(this);
        uploadImgView1.setLabel("idCardFront");
        uploadImgView2.setLabel("idCardBack");
        uploadImgView3.setLabel("idCardHold");
        workView.setOnClickListener(this);
        // Must run before any upload view can be tapped, since onClick uses popupWindow without a
        // null check.
        initPopupWindow();
        prefillUserInfo();
    }


    /**
     * Values from the saved draft overwrite whatever the fields hold at this point.
     */
    @Override
    public void initData() {
        super.initData();
        loadSavedApplyStep();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageStart(getActivity(), "loanApplyAddPerson", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), "loanApplyAddPerson", null);
    }

    /**
     * Dispatches by view id. City pickers come back through onActivityResult with CODE_HOME or
     * CODE_COMPANY, while upload views only open the popup; the actual photo request starts from
     * the popup's buttons.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            validateInput();
        } else if (v.getId() == R.id.picker_home_address) {
            Intent intent = new Intent(getContext(), CityPickerActivity.class);
            startActivityForResult(intent, CODE_HOME);
        } else if (v.getId() == R.id.picker_company_address) {
            Intent intent = new Intent(getContext(), CityPickerActivity.class);
            startActivityForResult(intent, CODE_COMPANY);
        } else if (v.getId() == R.id.upload_img_view_one) {
            // The offsets carry request codes, not distances: X holds the camera code and Y the
            // gallery code, which openCamera and openGallery read back. For example, tapping the
            // second view stores 2001 and 2002, so a camera shot returns with 2001 and lands in
            // uploadImgView2.
            popupWindow.setOffsetX(CODE_ONE_C);
            popupWindow.setOffsetY(CODE_ONE_P);
            // All three views show the popup through uploadImgView3, at the bottom centre and 60
            // pixels up.
            popupWindow.showAtLocation(uploadImgView3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
            AnalyticsHelper.trackEvent(getContext(),
                    "click","idCardFront",null,"loanApplyAddPerson");
        } else if (v.getId() == R.id.upload_img_view_two) {
            popupWindow.setOffsetX(CODE_TWO_C);
            popupWindow.setOffsetY(CODE_TWO_P);
            popupWindow.showAtLocation(uploadImgView3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
            AnalyticsHelper.trackEvent(getContext(),
                    "click","idCardBack",null,"loanApplyAddPerson");
        } else if (v.getId() == R.id.upload_img_view_three) {
            popupWindow.setOffsetX(CODE_THREE_C);
            popupWindow.setOffsetY(CODE_THREE_P);
            popupWindow.showAtLocation(uploadImgView3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
            AnalyticsHelper.trackEvent(getContext(),
                    "click","idCardHold",null,"loanApplyAddPerson");
        } else if (v.getId() == R.id.work_view) {
            showCompanyTypePicker();
        }
    }

    /**
     * Builds a fresh two-item list popup on each call. Position 0 sets companyType 1 and shows the
     * free-text company name field. Position 1 sets 2, writes the fixed label and hides that
     * field.
     */
    private void showCompanyTypePicker() {
        List<Object> comapnyList = new ArrayList<>();
        comapnyList.add("公司");
        comapnyList.add("个体");
        optionDialog = new CommonListPopup<>(getActivity())
                .setAdapterData(comapnyList, companyTypeAdapter)
                .setTitleWithIcon("工作单位", ContextCompat.getDrawable(getActivity(), R.drawable.introduction_help_3))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (position == 0) {
                            companyType = 1;
                            etCompanyName.setText("公司");
                            companyName.setVisibility(View.VISIBLE);
                        } else if (position == 1) {
                            companyType = 2;
                            etCompanyName.setText("个体");
                            companyName.setVisibility(View.GONE);
                        }
                        optionDialog.dismiss();
                    }
                });
        optionDialog.showAtBottom(getActivity());
    }

    // 请求码：C 为相机拍照，P 为相册选取
    private static final int CODE_HOME = 233;
    private static final int CODE_COMPANY = 235;
    /**
     * Each upload view has a pair of codes: the thousands digit picks the view (1, 2 or 3), and
     * the last digit is 1 for camera and 2 for gallery. All eight codes must stay distinct,
     * because onActivityResult tells requests apart by code alone.
     */
    private static final int CODE_ONE_C = 1001;
    private static final int CODE_ONE_P = 1002;
    private static final int CODE_TWO_C = 2001;
    private static final int CODE_TWO_P = 2002;
    private static final int CODE_THREE_C = 3001;
    private static final int CODE_THREE_P = 3002;

    /**
     * A result other than RESULT_OK is ignored for every code, so a cancelled picker or camera
     * leaves the previous city or photo in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_HOME && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picked City arrives as a Serializable extra. The field shows province, city
                // and county joined by commas, and the same string is sent as the analytics value.
                homeCity = (City) data.getSerializableExtra("picked_city");
                homeAddressEdit.setText(homeCity.province + ", " + homeCity.city + ", " + homeCity.county);

                HashMap<String,String> map = new HashMap<>();
                map.put("value",homeCity.province + ", " + homeCity.city + ", " + homeCity.county);
                AnalyticsHelper.trackEvent(getContext(),
                        "pick","address",map,"loanApplyAddPerson");
            }
        } else if (requestCode == CODE_COMPANY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                companyCity = (City) data.getSerializableExtra("picked_city");
                companyAddressEdit.setText(companyCity.province + ", " + companyCity.city + ", " + companyCity.county);
                HashMap<String,String> map = new HashMap<>();
                map.put("value",companyCity.province + ", " + companyCity.city + ", " + companyCity.county);
                AnalyticsHelper.trackEvent(getContext(),
                        "pick","companyAddress",map,"loanApplyAddPerson");
            }
        } else if (requestCode == CODE_ONE_C && resultCode == Activity.RESULT_OK) {
            // The camera branch does not read data; the image is decoded from photoPath, which
            // openCamera set before launching the capture.
            setPhotoFromCamera(uploadImgView1);//将照片放入到image view
        } else if (requestCode == CODE_ONE_P && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The gallery returns a content URI; it is passed as a string and parsed back into
                // a Uri by setPhotoFromUri.
                setPhotoFromUri(data.getData().toString(), uploadImgView1);
            }
        } else if (requestCode == CODE_TWO_C && resultCode == Activity.RESULT_OK) {
            setPhotoFromCamera(uploadImgView2);//将照片放入到image view
        } else if (requestCode == CODE_TWO_P && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setPhotoFromUri(data.getData().toString(), uploadImgView2);
            }
        } else if (requestCode == CODE_THREE_C && resultCode == Activity.RESULT_OK) {
            setPhotoFromCamera(uploadImgView3);//将照片放入到image view
        } else if (requestCode == CODE_THREE_P && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                setPhotoFromUri(data.getData().toString(), uploadImgView3);
            }
        }
    }

    /**
     * Passes five fields to EditTextTracker, each with the activity's apply data string and a key
     * name. The host activity must be an ApplyCreditActivity, or the cast throws.
     */
    private void prefillUserInfo() {
        String applyData = ((ApplyCreditActivity) getActivity()).getApplyData();
        EditTextTracker.bindTracking(userNameEdit, applyData, getContext(), "name");
        EditTextTracker.bindTracking(userMobileEdit, applyData, getContext(), "mobile");
        EditTextTracker.bindTracking(userNumEdit, applyData, getContext(), "id");
        EditTextTracker.bindTracking(homeRoadEdit, applyData, getContext(), "detailAddress");
        EditTextTracker.bindTracking(companyRoadEdit, applyData, getContext(), "companyDetailAddress");
    }


    /**
     * Reads homeCity and companyCity directly, so it depends on validateInput having rejected a
     * null city before the card check that leads to showVerifyResult. Numeric ids become strings
     * by concatenation with an empty string.
     */
    private HashMap<String, String> buildApplyParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("step", "2");
        params.put("name", userNameEdit.getText().toString());
        params.put("phone", userMobileEdit.getText().toString());
        params.put("identification", userNumEdit.getText().toString());
        params.put("province_id", "" + homeCity.provinceId);
        params.put("city_id", "" + homeCity.cityId);
        params.put("county_id", "" + homeCity.countyId);
        params.put("address", homeRoadEdit.getText().toString());
        // A photo id of -1 means no photo, and validateInput refuses to submit in that case.
        params.put("identification_photo_1_id", "" + uploadImgView1.getPhotoId());
        params.put("identification_photo_2_id", "" + uploadImgView2.getPhotoId());
        params.put("identification_photo_3_id", "" + uploadImgView3.getPhotoId());
        //单位地址
        params.put("work_province_id", "" + companyCity.provinceId);
        params.put("work_city_id", "" + companyCity.cityId);
        params.put("work_county_id", "" + companyCity.countyId);
        //单位详细地址
        params.put("work_address", companyRoadEdit.getText().toString());

        //银行卡
        params.put("card_number", debitCardNumber.getText().toString());

        // Type 1 sends the typed name and type 2 a fixed label; type 0 would send no company key,
        // which validateInput prevents.
        if (companyType == 1) {
            params.put("company", companyName.getText().toString());
        } else if (companyType == 2) {
            params.put("company", "个体");
        }
        return params;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the toast names only the
     * earliest problem: name, phone, ID number, home city and street, work city and street,
     * employer type and name, front, back and held ID photos, then card number. For example, a
     * valid name with a bad phone shows the wrong-phone warning even if every later field is
     * empty.
     */
    private void validateInput() {
        boolean validInput = true;
        String errorMsg = "";

        //姓名
        if (!InputValidator.isNotEmpty(userNameEdit.getText().toString())) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_name);
            validInput = false;
        }
        //手机号
        else if (!InputValidator.isValidPhone(userMobileEdit.getText().toString())) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_wrong_phone);
            validInput = false;
        }
        //身份证
        else if (!InputValidator.isValidIdNumber(userNumEdit.getText().toString())) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_wrong_id);
            validInput = false;
        }
        //家庭地址
        else if (homeCity == null) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_home_picker);
            validInput = false;
        }
        //家庭详细地址
        else if (!InputValidator.isNotEmpty(homeRoadEdit.getText().toString())) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_home_road);
            validInput = false;
        }
        //单位地址
        else if (companyCity == null) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_company_picker);
            validInput = false;
        }
        //单位详细地址
        else if (!InputValidator.isNotEmpty(companyRoadEdit.getText().toString())) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_company_road);
            validInput = false;
        }
        //公司类别（公司、个体
        else if (companyType == 0) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_company_select);
            validInput = false;
        } else if (companyType == 1 && !InputValidator.isNotEmpty(companyName.getText().toString())) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_company_road);
            validInput = false;
        }
        //正面照
        else if (uploadImgView1.getPhotoId() == -1) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_photo_front);
            validInput = false;
        }
        //反面照
        else if (uploadImgView2.getPhotoId() == -1) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_photo_back);
            validInput = false;
        }
        //手持证件照
        else if (uploadImgView3.getPhotoId() == -1) {
            errorMsg = getContext().getResources().getString(R.string.warning_apply2_empty_photo_both);
            validInput = false;
        } else if (!InputValidator.isNotEmpty(debitCardNumber.getText().toString())) {
            errorMsg = getContext().getString(R.string.warning_apply2_empty_debit_card);
            validInput = false;
        }

        // A toast appears when a check failed with a message. Otherwise a submit starts only if
        // none is pending, so repeated taps meanwhile do nothing.
        if (!validInput && InputValidator.isNotEmpty(errorMsg)) {
            ToastUtils2.showToast(getActivity(), errorMsg);
        } else if (canSubmit) {
            // Cleared before the call. showApplyError and showError set it back to true.
            canSubmit = false;
            // Only the card check runs here; the apply request follows in showVerifyResult.
            mPresenter.validateDebitCard(buildDebitCardParams(), "nextBtn");
        }
    }

    /**
     * Holder name, ID number and mobile are read from the same fields that buildApplyParams uses.
     * withhold_type, bank_name and check_bank_name are fixed values.
     */
    private HashMap<String, String> buildDebitCardParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("withhold_type", "NEW_SETTLE");
        params.put("card_number", debitCardNumber.getText().toString());
        params.put("bank_name", "ignore");
        params.put("card_account", userNameEdit.getText().toString());
        params.put("identification", userNumEdit.getText().toString());
        params.put("mobile", userMobileEdit.getText().toString());
        params.put("check_bank_name", "false");
        return params;
    }

    /**
     * 初始化 底部PopupWindow
     */
    public void initPopupWindow() {
        // Builds the single photo-source popup shared by the upload views. Tapping the outside
        // area or Cancel dismisses it and clears the content animation. Camera and Gallery pass
        // openCamera or openGallery as the callback to PermissionRequester, along with the
        // permissions each one needs.
        popupWindow = new OffsetPopupWindow(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View popup = inflater.inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout) popup.findViewById(R.id.ll_popup);

        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // The empty BitmapDrawable gives the window a non-null background, which PopupWindow needs
        // on older Android versions before outside touches and Back can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_bottom_Style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popup);

        RelativeLayout parent = (RelativeLayout) popup.findViewById(R.id.parent);
        Button bt1 = (Button) popup.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) popup.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) popup.findViewById(R.id.item_popupwindows_cancel);
        // 点击弹出框外部区域关闭
        parent.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupLayout.clearAnimation();
        });
        // 相机
        bt1.setOnClickListener(view -> PermissionRequester.requestPermissions(getActivity(),
                () -> openCamera(),
                R.string.grant_all_permission_warning,
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"));

        // 相册
        bt2.setOnClickListener(view -> PermissionRequester.requestPermissions(getActivity(),
                () -> openGallery(),
                R.string.warning_no_permission_gallery,
                "android.permission.READ_EXTERNAL_STORAGE"));

        // 取消
        bt3.setOnClickListener(view -> {
            popupWindow.dismiss();
            popupLayout.clearAnimation();
        });
    }

    /**
     * Launches the camera with popupWindow.getOffsetX() as the request code, so it must follow the
     * onClick that stored the tapped view's camera code. The photo goes to a time-stamped JPEG in
     * a fixed directory, created if missing, and its absolute path is kept in photoPath. With no
     * mounted external storage it only logs. The popup is dismissed in both cases.
     */
    private void openCamera() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName = new DateFormat().format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

            String path = "/sdcard/stdcredit/";
            File photoDir = new File(path);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }

            String fileFullName = "/sdcard/stdcredit/" + fileName;
            File out = new File(fileFullName);
            photoPath = out.getAbsolutePath();
            // With EXTRA_OUTPUT set, the camera writes the full image to this Uri instead of
            // returning it in the result data.
            Uri uri = FileUriUtils.getFileUri(getActivity(), out);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    uri);
            startActivityForResult(openCameraIntent, popupWindow.getOffsetX());
        } else {
            DebugLog.logError("请确认是否插入sd卡");
        }
        popupWindow.dismiss();
        popupLayout.clearAnimation();
    }

    /**
     * Opens the system image picker over external media with the gallery code from offset Y.
     * Storage read permission was already requested by the popup's Gallery button before this
     * runs.
     */
    private void openGallery() {
        Intent openAlbumIntent = new Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openAlbumIntent, popupWindow.getOffsetY());
        popupWindow.dismiss();
        popupLayout.clearAnimation();
    }

    /**
     * Decodes whatever file photoPath names, which is the output of the most recent openCamera
     * call.
     */
    private void setPhotoFromCamera(UploadImgView uploadImgView) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // For example, a 4000x3000 photo decodes as 2000x1500, a quarter of the pixels.
        opts.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, opts);
        uploadImgView.setPhoto(bitmap);
        //压缩长宽降低为原来的1/2
    }

    //从相册选取照片
    private String setPhotoFromUri(String fileName, UploadImgView uploadImgView) {
        // Resolves the content URI to a file path through the DATA column, then decodes that file
        // at half size like the camera branch. Returns the path, or null with the view unchanged
        // when the query gives no cursor, the column is absent, or there is no row.
        Uri uri = Uri.parse(fileName);
        String[] pojo = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, pojo, null, null, null);
        String path = null;
        if (cursor != null) {
            try {
                int colunm_index = cursor.getColumnIndex(pojo[0]);
                // getColumnIndex gives -1 for an absent column, and moveToFirst is false on an
                // empty result.
                if (colunm_index != -1 && cursor.moveToFirst()) {
                    path = cursor.getString(colunm_index);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading it throws.
                cursor.close();
            }
        }
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        uploadImgView.setPhoto(bitmap);
        return path;

    }

    /**
     * Success of apply: logs the click under the api type passed in, then moves to
     * LoanEndFragment.
     */
    @Override
    public void showApplyResult(JsonObject data, String apiType) {
        AnalyticsHelper.trackEvent(getContext(),
                "click",apiType,AnalyticsHelper.defaultParams,"loanApplyAddPerson");
        open(new LoanEndFragment());
    }

    /**
     * Re-enables submission, shows the server message and logs the error details for the failed
     * call.
     */
    @Override
    public void showApplyError(ApiException e, String apiType) {
        canSubmit = true;
        ToastUtils2.showToast(getContext(), e.message);
        AnalyticsHelper.trackEvent(getContext(),
                "click",apiType,AnalyticsHelper.buildErrorParams(e),"loanApplyAddPerson");
    }

    /**
     * Only re-enables submission; no message is shown.
     */
    @Override
    public void showError(ApiException e) {
        canSubmit = true;
    }

    /**
     * The card check succeeded. This builds the apply map, saves the draft before sending, then
     * calls apply with the same api type as the check.
     */
    @Override
    public void showVerifyResult(VerifyCardBean data, String apiType) {
            HashMap<String, String> params = buildApplyParams();
            saveApplyStep();
            if (params != null) {
                mPresenter.apply(params, "nextBtn");
            }
    }

    /**
     * Restores the draft written by saveApplyStep, and a null result leaves the form untouched. A
     * stored value of another type fails at the cast before any field changes; the exception is
     * logged. City texts are rebuilt in the picker's comma format. Type 1 also restores and shows
     * the typed name, type 2 sets the fixed label and hides that field, and 0 leaves the employer
     * picker unset.
     */
    private void loadSavedApplyStep() {
        ApplyStepTwo step = null;
        try {
            step = (ApplyStepTwo) com.zalneren.hawk.Hawk.get("APPLY_STEP_TWO");
            if (null != step) {
                userNameEdit.setText(step.name);
                userMobileEdit.setText(step.phone);
                userNumEdit.setText(step.identification);
                homeCity = step.homeAddressCity;
                if (null != homeCity) {
                    homeAddressEdit.setText(homeCity.province + ", " + homeCity.city + ", " + homeCity.county);
                }
                companyCity = step.companyAddressCity;
                if (null != companyCity) {
                    companyAddressEdit.setText(companyCity.province + ", " + companyCity.city + ", " + companyCity.county);
                }
                homeRoadEdit.setText(step.address);
                companyRoadEdit.setText(step.workAddress);
                companyType = step.isCompany;
                debitCardNumber.setText(step.cardNumber);

                if (companyType == 1) {
                    etCompanyName.setText("公司");
                    companyName.setVisibility(View.VISIBLE);
                    companyName.setText(step.company);
                } else if (companyType == 2) {
                    etCompanyName.setText("个体");
                    companyName.setVisibility(View.GONE);
                }
            }
        } catch (ClassCastException exception) {
            DebugLog.logError(exception.toString());
        }
    }

    /**
     * Snapshots the form into an ApplyStepTwo under the key that loadSavedApplyStep reads,
     * replacing any earlier draft. The company name is stored only for type 1, so a type 2 draft
     * carries none.
     */
    private void saveApplyStep() {
        ApplyStepTwo step = new ApplyStepTwo();
        step.name = userNameEdit.getText().toString();
        step.phone = userMobileEdit.getText().toString();
        step.identification = userNumEdit.getText().toString();
        step.homeAddressCity = homeCity;
        step.companyAddressCity = companyCity;
        step.address = homeRoadEdit.getText().toString();
        //单位详细地址
        step.workAddress = companyRoadEdit.getText().toString();
        step.isCompany = companyType;
        step.cardNumber = debitCardNumber.getText().toString();
        if (companyType == 1) {
            step.company = companyName.getText().toString();
        }
        com.zalneren.hawk.Hawk.put("APPLY_STEP_TWO", step);
    }
}
