/*
 * Draws a vertical index of 28 labels ("定位", "热门" and A to Z), each in an equal slice of the
 * height. dispatchTouchEvent maps the touch's y position to a slice. When the index changes, it
 * notifies the listener, highlights that label and shows it in an optional overlay TextView.
 * Lifting the finger or cancelling the touch clears the highlight and hides the overlay.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranevex.stdmobile.R;

public class SideLetterBar extends View {

    /**
     * A value of -1 means no label is highlighted; it is reset on up and cancel.
     */
    private int selectedIndex = -1;
    private OnLetterChangedListener letterChangedListener;
    private static final String[] LETTERS = {
            "定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    private TextView overlayView;
    private Paint paint = new Paint();
    private boolean touching = false;

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverlay(TextView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.TRANSPARENT);
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 560 gives 20 px per label, and any remainder pixels at the
        // bottom stay empty.
        int singleHeight = height / LETTERS.length;

        //根据是否被点击，定义文字或背景的样式
        for (int i = 0; i < LETTERS.length; i++) {
            // The paint is reset at the end of each iteration, so size, colour and anti-aliasing
            // must be set again for every label.
            paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            paint.setColor(getResources().getColor(R.color.cp_gray));
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.gray_deep));
            }
            // Centres the text horizontally by subtracting half its measured width from the
            // midpoint.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i: with 20 px slots, label 0 is drawn at y
            // 20 and label 27 at y 560.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        final OnLetterChangedListener listener = letterChangedListener;
        // With a height of 560, y 105 gives 105/560*28 = 5.25, which truncates to 5, the "D" slot.
        // Truncation toward zero maps y −10 to 0, while y −30 gives −1 and is rejected by the
        // range check.
        final int c = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Without a listener, touches change neither the highlight nor the overlay.
                if (oldSelected != c && listener != null) {
                    if (c >= 0 && c < LETTERS.length) {
                        listener.onLetterChanged(LETTERS[c]);
                        selectedIndex = c;
                        invalidate();
                        if (overlayView != null) {
                            overlayView.setVisibility(VISIBLE);
                            overlayView.setText(LETTERS[c]);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldSelected != c && listener != null) {
                    if (c >= 0 && c < LETTERS.length) {
                        listener.onLetterChanged(LETTERS[c]);
                        selectedIndex = c;
                        invalidate();
                        if (overlayView != null) {
                            overlayView.setVisibility(VISIBLE);
                            overlayView.setText(LETTERS[c]);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(GONE);
                }
                break;
        }
        // Every event is consumed here without calling super, so onTouchEvent is never reached,
        // and the bar keeps receiving the move and up events of the gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

}
