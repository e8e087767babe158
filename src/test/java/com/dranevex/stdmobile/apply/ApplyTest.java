package com.dranevex.stdmobile.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.mvpframe.RxManager;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.LoginActivity;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.addshop.CreditLimitActivity;
import com.dranevex.stdmobile.activity.apply.ApplyCreditActivity;
import com.dranevex.stdmobile.activity.apply.ApplySuccessActivity;
import com.dranevex.stdmobile.bean.ApplyStepOne;
import com.dranevex.stdmobile.bean.ApplyStepTwo;
import com.dranevex.stdmobile.bean.City;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.city.CityDatabase;
import com.dranevex.stdmobile.util.ApplyAccessRouter;
import com.dranevex.stdmobile.util.UserSession;
import com.dranevex.stdmobile.view.SideLetterBar;
import com.dranevex.stdmobile.view.UploadImgView;
import com.zalneren.hawk.Hawk;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApplyFixtures;

/** The loan application as a user runs it, against the server in-process. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest extends AppTestSupport {

    private static final String MOBILE = "13800000001";
    private static final int[] SLOTS = {R.id.upload_img_view_one, R.id.upload_img_view_two, R.id.upload_img_view_three};

    @Before
    public void applicant() {
        login(MOBILE);
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.READ_CONTACTS");
        Robolectric.setupContentProvider(Device.class, "media");
        Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void stepOneFromTheHomeGridIsSentAndKept() {
        ApplyFixtures.estimatedShop(server, MOBILE, 50000000);
        Activity main = launch(new Intent(app(), MainActivity.class));
        click(main, "申请借款");
        Activity form = next(main);
        pick(form, R.id.borrow_user_img, "其他");
        set(form, R.id.other_use, "装修门店");
        pick(form, R.id.borrow_method, "等额本息 12个月");
        set(form, R.id.loan_et, "20");
        click(form, "下一步");
        assertTrue(texts(form).contains("身份证号"));
        Map<String, String> kept = ApplyFixtures.step(server, MOBILE, 1);
        assertEquals("20000000", kept.get("amount_cents"));
        assertEquals("4", kept.get("product_id"));
        assertEquals("55", kept.get("purpose_id"));
        assertEquals("装修门店", kept.get("purpose_text"));
        // The next visit shows the input again.
        assertTrue(texts(launch(new Intent(app(), ApplyCreditActivity.class))).containsAll(List.of("20", "其他", "装修门店", "等额本息 12个月")));
    }

    /** A decimal amount is sent to the cent, and text typed for 其他 is not sent with another purpose. */
    @Test
    public void stepOneSendsTheAmountToTheCentAndOnlyThePurposeChosen() {
        ApplyFixtures.estimatedShop(server, MOBILE, 50000000);
        Activity form = launch(new Intent(app(), ApplyCreditActivity.class));
        pick(form, R.id.borrow_user_img, "其他");
        set(form, R.id.other_use, "装修");
        pick(form, R.id.borrow_user_img, "资金周转");
        pick(form, R.id.borrow_method, "先息后本 3个月");
        set(form, R.id.loan_et, "1.06");
        click(form, "下一步");
        Map<String, String> kept = ApplyFixtures.step(server, MOBILE, 1);
        assertEquals("1060000", kept.get("amount_cents"));
        assertNull(kept.get("purpose_text"));
    }

    @Test
    public void stepOneWarnsInOrderAndKeepsToTheAmountLimits() {
        ApplyFixtures.estimatedShop(server, MOBILE, 50000000);
        Activity form = launch(new Intent(app(), ApplyCreditActivity.class));
        String[] warnings = {"请选择借款用途", "请输入借款金额", "借款金额最少为1万元", "借款金额最多为100万元", "请选择借款方案", "请填写其他借款用途"};
        Runnable[] fixes = {() -> pick(form, R.id.borrow_user_img, "其他"), () -> set(form, R.id.loan_et, "0.9"),
            () -> set(form, R.id.loan_et, "100.5"), () -> set(form, R.id.loan_et, "100"),
            () -> pick(form, R.id.borrow_method, "先息后本 3个月"), () -> set(form, R.id.other_use, "装修")};
        warnsInOrder(form, 1, warnings, fixes);
        click(form, "下一步");
        assertEquals("100000000", ApplyFixtures.step(server, MOBILE, 1).get("amount_cents"));
    }

    @Test
    public void stepTwoWithCitiesPhotosAndAVerifiedCard() {
        Activity form = stepTwo();
        set(form, R.id.et_user_name, "张三");
        set(form, R.id.et_user_mobile, "13800000001");
        set(form, R.id.et_user_num, "11010519491231002X");
        pickCity(form, R.id.picker_home_address, "朝阳区");
        set(form, R.id.et_home_road_address, "建国路1号");
        pickCity(form, R.id.picker_company_address, "越秀区(广州市)");
        set(form, R.id.et_commpay_road_address, "环市路2号");
        pick(form, R.id.work_view, "公司");
        set(form, R.id.et_company_name, "某某网店");
        for (int slot : SLOTS) {
            photo(form, slot);
        }
        set(form, R.id.debit_card_number, "6222021234567890128");
        click(form, "下一步");
        assertTrue(texts(form).contains("联系人信息"));
        Map<String, String> kept = ApplyFixtures.step(server, MOBILE, 2);
        assertEquals("110105", kept.get("county_id"));
        assertEquals("440104", kept.get("work_county_id"));
        assertEquals("某某网店", kept.get("company"));
        assertEquals("" + ((UploadImgView) form.findViewById(SLOTS[2])).getPhotoId(), kept.get("identification_photo_3_id"));
    }

    @Test
    public void stepTwoChecksInTheCodesOrderThenTheCardOnTheServer() {
        Activity form = stepTwo();
        String[] warnings = {"请输入姓名", "请输入正确的手机号", "请输入正确的身份证号", "请选择居住城市", "请填写居住详细地址",
            "请选择工作单位所在城市", "请填写工作单位详细地址", "请选择工作单位类型", "请填写工作单位详细地址", "请上传身份证正面照",
            "请上传身份证反面照", "请上传手持身份证照", "请输入借记卡卡号", "银行卡号有误"};
        Runnable[] fixes = {() -> set(form, R.id.et_user_name, "张三"), () -> set(form, R.id.et_user_mobile, "13800000001"),
            () -> set(form, R.id.et_user_num, "11010519491231002X"), () -> pickCity(form, R.id.picker_home_address, "朝阳区"),
            () -> set(form, R.id.et_home_road_address, "建国路1号"), () -> pickCity(form, R.id.picker_company_address, "东城区"),
            () -> set(form, R.id.et_commpay_road_address, "东四1号"), () -> pick(form, R.id.work_view, "公司"),
            () -> set(form, R.id.et_company_name, "某某网店"), () -> photo(form, SLOTS[0]), () -> photo(form, SLOTS[1]),
            () -> photo(form, SLOTS[2]), () -> set(form, R.id.debit_card_number, "6222021234567890123"),
            () -> set(form, R.id.debit_card_number, "6222021234567890128")};
        warnsInOrder(form, 2, warnings, fixes);
        click(form, "下一步");
        assertEquals("张三", ApplyFixtures.step(server, MOBILE, 2).get("name"));
    }

    /** Each "下一步" shows the next warning and sends nothing, until its fix is made. */
    private void warnsInOrder(Activity form, int step, String[] warnings, Runnable[] fixes) {
        for (int i = 0; i < warnings.length; i++) {
            click(form, "下一步");
            assertEquals(warnings[i], toast());
            assertNull(ApplyFixtures.step(server, MOBILE, step));
            fixes[i].run();
        }
    }

    @Test
    public void stepThreeSubmitsAndOpensTheSuccessPage() throws IOException {
        Activity form = stepThree();
        View home = form.findViewById(R.id.contact_home_view), work = form.findViewById(R.id.contact_home_wrok),
            other = form.findViewById(R.id.contact_home_other);
        click(home, "配偶");
        click(home, "+");
        Intent pickContact = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pickContact, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertTrue(texts(home).containsAll(List.of("赵六", "138 0000 0004")));
        click(work, "同事");
        set(work, R.id.contact_name_et, "李四");
        set(work, R.id.contact_mobile, "139 0000 0002");
        click(other, "亲戚");
        set(other, R.id.contact_name_et, "王五");
        set(other, R.id.contact_mobile, "13700000003");
        form.findViewById(R.id.switch2).performClick();
        click(form, "《借款申请协议》");
        String contract = shadowOf(form).getNextStartedActivity().getStringExtra("url_h5_web");
        assertTrue(new String(new URL(contract).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("借款申请及征信授权书"));
        click(form, "提交申请");
        assertEquals("请阅读并同意借款协议", toast());
        assertNull(ApplyFixtures.step(server, MOBILE, 3));
        ((CheckBox) form.findViewById(R.id.checkbox_contract)).setChecked(true);
        click(form, "提交申请");
        Activity done = next(form);
        assertEquals(ApplySuccessActivity.class, done.getClass());
        assertTrue(form.isFinishing());
        assertTrue(texts(done).contains("申请已提交"));
        click(done, "确定");
        assertTrue(done.isFinishing());
        assertEquals("INAUDIT", ApplyFixtures.status(server, MOBILE));
        Map<String, String> kept = ApplyFixtures.step(server, MOBILE, 3);
        assertEquals("true", kept.get("complain_case"));
        assertEquals("false", kept.get("punishment_case"));
        assertEquals("[{\"name\":\"赵六\",\"phone\":\"13800000004\",\"relation\":\"2\",\"relation_index\":\"1\"},"
                + "{\"name\":\"李四\",\"phone\":\"13900000002\",\"relation\":\"4\",\"relation_index\":\"2\"},"
                + "{\"name\":\"王五\",\"phone\":\"13700000003\",\"relation\":\"7\",\"relation_index\":\"3\"}]", kept.get("contacts"));
    }

    /** Rebuilt on its contacts step, as after a configuration change, the form comes back before its apply data is loaded again. */
    @Test
    public void stepThreeIsRebuiltWithoutTheApplyData() {
        Activity form = stepThree();
        form.recreate();
        idle(0);
        assertTrue(form.isDestroyed());
    }

    @Test
    public void photoUploadsAsJpegAndKeepsTheIdTheServerGives() {
        Activity form = stepTwo();
        UploadImgView front = form.findViewById(SLOTS[0]), back = form.findViewById(SLOTS[1]);
        choosePhoto(form, SLOTS[0]);
        assertEquals(View.VISIBLE, front.findViewById(R.id.upload_img_ing).getVisibility());
        idle(0);
        assertEquals(List.of("上传成功"), texts(front));
        byte[] jpeg = ApplyFixtures.photo(server, front.getPhotoId());
        assertTrue(jpeg[0] == (byte) 0xff && jpeg[1] == (byte) 0xd8);
        // Unreachable server: the slot shows the failure and has no id.
        server.stop();
        photo(form, SLOTS[1]);
        assertEquals(List.of("上传失败，请重新上传"), texts(back));
        assertEquals(-1, back.getPhotoId());
    }

    @Test
    public void cityPickerListsByLetterWithHotCitiesAndSearches() {
        Activity form = stepTwo();
        form.findViewById(R.id.picker_company_address).performClick();
        Intent ask = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = launch(ask);
        assertTrue(texts(picker).containsAll(List.of("热门城市", "东城区(北京市)", "思明区(厦门市)", "C", "朝阳区", "D", "东城区")));
        // The side bar's "W" brings the first county under W to the top.
        SideLetterBar bar = first(picker.getWindow().getDecorView(), SideLetterBar.class);
        float y = bar.getHeight() * (2 + 'W' - 'A' + 0.5f) / 28;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        idle(0);
        ListView list = (ListView) ((ViewGroup) bar.getParent()).getChildAt(0);
        assertEquals("W", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_city_listview_letter)).getText().toString());
        set(first(picker.getWindow().getDecorView(), EditText.class), "nanshan");
        assertTrue(texts(picker).contains("南山区, 深圳市"));
        click(picker, "南山区, 深圳市");
        City city = (City) shadowOf(picker).getResultIntent().getSerializableExtra("picked_city");
        assertEquals(440305, city.countyId);
        shadowOf(form).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(texts(form).contains("广东省, 深圳市, 南山区"));
    }

    @Test
    public void applyRoutesByTheUsersStatus() {
        Activity main = launch(new Intent(app(), MainActivity.class));
        // No estimated shop yet: the card's "apply" offers the credit page.
        click(main, "立即申请");
        assertEquals("请先验证店铺，获得预估额度后再申请", dialogText(R.id.message));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(CreditLimitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Rejected, with an estimate: a login's bus code 2000 opens the form.
        ApplyFixtures.estimatedShop(server, MOBILE, 50000000);
        ApplyFixtures.status(server, MOBILE, "REJECTED");
        new RxManager().post("USERSTATUSEVENT", new EventBean("", 2000));
        idle(0);
        assertEquals(ApplyCreditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // In audit: the grid cell only tells so.
        ApplyFixtures.status(server, MOBILE, "INAUDIT");
        click(main, "申请借款");
        assertEquals("您已提交借款申请，无需重复申请", dialogText(R.id.message));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Logged out: the guarded entry asks for a login.
        UserSession.getInstance().clearUser();
        HashMap<String, String> request = new HashMap<>();
        request.put("accessType", "apply");
        ApplyAccessRouter.getInstance().guardOperation(request, main, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The form past step 1, the input restored as an earlier visit kept it. */
    private Activity stepTwo() {
        ApplyFixtures.estimatedShop(server, MOBILE, 50000000);
        ApplyStepOne one = new ApplyStepOne();
        one.amountCentes = "20";
        one.productId = 1;
        one.productText = "先息后本 3个月";
        one.purposeId = 54;
        one.purposeText = "资金周转";
        Hawk.put("APPLY_STEP_ONE", one);
        Activity form = launch(new Intent(app(), ApplyCreditActivity.class));
        click(form, "下一步");
        return form;
    }

    /** The form past step 2: its input restored, the photos chosen again. */
    private Activity stepThree() {
        CityDatabase cities = new CityDatabase(app());
        cities.copyDatabaseFromAssets();
        ApplyStepTwo two = new ApplyStepTwo();
        two.name = "张三";
        two.phone = MOBILE;
        two.identification = "11010519491231002X";
        two.homeAddressCity = cities.searchCities("朝阳区").get(0);
        two.companyAddressCity = cities.searchCities("南山区").get(0);
        two.address = "建国路1号";
        two.workAddress = "科技园2号";
        two.isCompany = 2;
        two.cardNumber = "6222021234567890128";
        Hawk.put("APPLY_STEP_TWO", two);
        Activity form = stepTwo();
        for (int slot : SLOTS) {
            photo(form, slot);
        }
        click(form, "下一步");
        return form;
    }

    /** A photo chosen in the gallery for a slot, as its result comes back; the upload not yet answered. */
    private static void choosePhoto(Activity form, int slot) {
        form.findViewById(slot).performClick();
        idle(0);
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    private static void photo(Activity form, int slot) {
        choosePhoto(form, slot);
        idle(0);
    }

    private static void pickCity(Activity form, int pickerId, String county) {
        form.findViewById(pickerId).performClick();
        Intent ask = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity picker = launch(ask);
        click(picker, county);
        shadowOf(form).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static void pick(Activity form, int id, String item) {
        form.findViewById(id).performClick();
        idle(0);
        click(popup(), item);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private static void set(Activity activity, int id, String text) {
        set(activity.findViewById(id), text);
    }

    private static void set(View parent, int id, String text) {
        set(parent.findViewById(id), text);
    }

    private static void set(View view, String text) {
        ((TextView) view).setText(text);
        idle(0);
    }



    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The phone's gallery (a JPEG file) and contacts (赵六) as the app queries them. */
    public static class Device extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor contact = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
                contact.addRow(new Object[]{7, "赵六", "138 0000 0004"});
                return contact;
            }
            try {
                File file = File.createTempFile("photo", ".jpg");
                ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
                MatrixCursor image = new MatrixCursor(projection);
                image.addRow(new Object[]{file.getPath()});
                return image;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
