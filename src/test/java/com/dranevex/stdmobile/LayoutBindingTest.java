package com.dranevex.stdmobile;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dranevex.stdmobile.fragment.SmsVerificationDialogFragment;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditImageVerifyDialogFragment;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditSmsVerifyDialogFragment;
import com.dranevex.stdmobile.fragment.withdraw.ChooseLifeOfLoanDialogFragment;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Every screen's layout inflates and holds, under the binder's ids and types, the views its
 * ButterKnife binder looks up.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Dialog fragments inflate their layout themselves instead of naming it in getLayoutId(). */
    private static final Map<Class<?>, Integer> DIALOG_LAYOUTS = new HashMap<>();

    static {
        DIALOG_LAYOUTS.put(SmsVerificationDialogFragment.class, R.layout.sms_verification_layout);
        DIALOG_LAYOUTS.put(IndividualCreditImageVerifyDialogFragment.class, R.layout.individual_credit_image_verify_layout);
        DIALOG_LAYOUTS.put(IndividualCreditSmsVerifyDialogFragment.class, R.layout.individual_credit_sms_verify_layout);
        DIALOG_LAYOUTS.put(ChooseLifeOfLoanDialogFragment.class, R.layout.fragment_choose_life_of_loan);
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> binders() throws Exception {
        List<Object[]> binders = new ArrayList<>();
        File root = new File(R.class.getResource("R.class").toURI()).getParentFile();
        collect(root, "com.dranevex.stdmobile", binders);
        return binders;
    }

    private static void collect(File dir, String pkg, List<Object[]> out) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collect(f, pkg + "." + f.getName(), out);
            } else if (f.getName().endsWith("_ViewBinder.class")) {
                out.add(new Object[]{pkg + "." + f.getName().replace(".class", "")});
            }
        }
    }

    private final String binderName;

    public LayoutBindingTest(String binderName) {
        this.binderName = binderName;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void layoutHoldsTheBoundViews() throws Exception {
        Class<?> binderClass = Class.forName(binderName);
        Class<?> targetClass = (Class<?>) ((ParameterizedType) binderClass.getGenericInterfaces()[0]).getActualTypeArguments()[0];
        Object target = Activity.class.isAssignableFrom(targetClass)
                ? Robolectric.buildActivity((Class<? extends Activity>) targetClass).get()
                : targetClass.newInstance();
        Integer layout = DIALOG_LAYOUTS.get(targetClass);
        if (layout == null) {
            layout = (Integer) targetClass.getMethod("getLayoutId").invoke(target);
        }
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View view = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        ((ViewBinder<Object>) binderClass.newInstance()).bind(Finder.VIEW, target, view);
    }
}
