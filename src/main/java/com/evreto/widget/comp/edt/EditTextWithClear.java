/*
 * Puts a clear icon in the right compound-drawable slot. A text watcher shows the icon only while
 * the field holds text, and a touch released over the right end empties the field. The icon's
 * bounds are set once in init because setCompoundDrawables needs them.
 */
package com.evreto.widget.comp.edt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evreto.andbaselibrary.R;

/**
 * An EditText with a clear button at its right end, shown while it holds text; a tap on it
 * empties the field.
 */
public class EditTextWithClear extends EditText {
    private Drawable clearDrawable;

    public EditTextWithClear(Context context, AttributeSet attrs) {
        // Only this two-argument constructor is defined, the one used when inflating from XML.
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(R.drawable.ic_edt_clear);
        // setCompoundDrawables draws nothing without bounds, so they are taken from the icon's own
        // size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test: x must be at or beyond width minus right padding minus icon width. For
        // example, width 400, padding 10 and icon 40 give x of 350 and up.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // setText fires the watcher, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
