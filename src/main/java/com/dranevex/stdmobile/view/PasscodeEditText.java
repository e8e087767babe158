/*
 * Provides a six-cell passcode entry in which an EditText holds the real text and six TextViews
 * display it. On every edit, the TextWatcher passes the new text to setBuilderValue. That method
 * compares the new text's length with valueBuilder, the last text seen. It then clears or fills
 * only the cells in between, and calls the listener once the text reaches six characters.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevex.stdmobile.R;

public class PasscodeEditText extends LinearLayout {

    private EditText cellEdit;
    private TextView cellOneText, cellTwoText, cellThreeText, cellFourText, cellFiveText, cellSixText;
    private TextView cellTexts[];
    private OnNumberCompletedListener completedListener;

    /**
     * This mirrors the EditText contents; its length is the baseline for deciding which cells
     * changed.
     */
    private StringBuilder valueBuilder = new StringBuilder();

    /**
     * When true, filled cells show a dot instead of the typed character.
     */
    private boolean masked;

    public PasscodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        initCells(inflater);

    }


    private void initCells(LayoutInflater inflater) {
        // The layout is inflated unattached and then added with explicit fill-width params.
        View view = inflater.inflate(R.layout.pass_code_input_cells, this, false);
        cellEdit = (EditText) view.findViewById(R.id.cell_edit);
        cellOneText = (TextView) view.findViewById(R.id.cell_one_tv);
        cellTwoText = (TextView) view.findViewById(R.id.cell_two_tv);
        cellThreeText = (TextView) view.findViewById(R.id.cell_three_tv);
        cellFourText = (TextView) view.findViewById(R.id.cell_four_tv);
        cellFiveText = (TextView) view.findViewById(R.id.cell_five_tv);
        cellSixText = (TextView) view.findViewById(R.id.cell_six_tv);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        cellEdit.addTextChangedListener(textWatcher);

        cellTexts = new TextView[]{cellOneText, cellTwoText, cellThreeText, cellFourText, cellFiveText, cellSixText};
        addView(view, params);
    }



    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setBuilderValue(s.toString());

        }
    };

    /**
     * Cells are indexed by character position, so the text must not exceed six characters. Going
     * from "12" to "1234", i runs from 2 to 3 and fills the third and fourth cells with "3" and
     * "4". Going back to "12", those two cells are cleared. A change that keeps the same length
     * updates nothing.
     */
    private void setBuilderValue(String incomingString) {
        final int incomingLength = incomingString.length();
        final int currentLength = valueBuilder.length();
        if (incomingLength != currentLength) {
            if (incomingLength < currentLength) {
                //说明减少
                for (int i = incomingLength; i <= (currentLength - 1); i++) {
                    cellTexts[i].setText("");
                }
                valueBuilder = new StringBuilder(incomingString);
            } else {
                //说明增加
                valueBuilder = new StringBuilder(incomingString);
                for (int i = currentLength; i <= (incomingLength - 1); i++) {
                    if (masked) {
                        cellTexts[i].setText("●");
                    } else {
                        cellTexts[i].setText(valueBuilder.toString().substring(i, i + 1));
                    }

                }
            }
            // This fires on every change that brings the length to six. Deleting and retyping the
            // last digit therefore calls onCompleted again.
            if (cellTexts.length == valueBuilder.length() && completedListener != null) {
                completedListener.onCompleted(incomingString);
            }

        }
    }

    /**
     * Passing null turns off the completion callback.
     */
    public void setOnNumberCompletedListener(OnNumberCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    public interface OnNumberCompletedListener {
        void onCompleted(String value);
    }

}
