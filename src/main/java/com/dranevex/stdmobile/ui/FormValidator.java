/*
 * Validates a group of text fields together: one instance is attached as the text watcher of every
 * field. After any field's text changes, it re-checks all fields in order and reports a single
 * pass or fail result to the listener. Each field is paired with a rule name: "verify_length"
 * means non-blank, and any other name is passed to InputValidator.
 */
package com.dranevex.stdmobile.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dranevex.stdmobile.util.InputValidator;

/**
 * 表单校验，放重复代码，传入所有需要校验的text
 */
public class FormValidator implements TextWatcher{
    private FieldRule[] fields;
    private ValidityListener callback;

    /**
     * rules must have at least as many entries as fields, and rules[i] applies to fields[i].
     */
    private FormValidator(ValidityListener callback, TextView[] fields, String[] rules){
        this.fields = new FieldRule[fields.length];
        for(int i = 0; i < fields .length; i++){
            this.fields[i] = new FieldRule(fields[i], rules[i]);
        }
        this.callback = callback;
    }

    /**
     * 绑定验证的TextView
     */
    public static void attach(ValidityListener callback, TextView[] fields, String[] rules){
        // Nothing is reported until the first text change, because attach does not run a check.
        FormValidator validater = new FormValidator(callback, fields, rules);
        for(TextView field : fields){
            field.addTextChangedListener(validater);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    /**
     * TextView的text发生变化，检查验证合法性
     */
    @Override
    public void afterTextChanged(Editable editable) {
        boolean valid = true;
        // Stops at the first failing field, so the result is true only when every field passes.
        for(int i = 0, length = fields.length; i < length; i ++){
            if(!fields[i].isValid()){
                valid = false;
                break;
            }
        }
        callback.onValidated(valid);
    }

    private class FieldRule{
        private TextView view;
        private String rule;

        FieldRule(TextView view, String rule){
            this.view = view;
            this.rule = rule;
        }

        boolean isValid(){
            String text = view.getText().toString();
            if("verify_length".equals(rule)){
                // Compares the trimmed length with minLength 1: "  " fails, while " a" passes.
                return text.trim().length() >= minLength;
            }else{
                return InputValidator.validate(rule, text);
            }
        }

        private int minLength = 1;
    }
}
