/*
 * A RelativeLayout that wraps the inflated rel_input layout, which holds an EditText and a counter
 * TextView. The max_number attribute, read in the constructors before initView runs, sets both the
 * input's LengthFilter and the counter's starting value. A TextWatcher updates the counter with
 * the remaining characters after each edit. An editor-action listener consumes Enter key events
 * and shows a throttled toast. getInputEdit exposes the EditText to callers.
 */
package com.evreto.widget.comp.edt;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.andbaselibrary.R;

/**
 * 可以设置最大限制数的EDitext
 */

public class EditWithMaxNumber extends RelativeLayout {

    private EditText edt_input;
    private TextView tv_left_number;
    /**
     * Must be assigned before initView runs, since it sizes both the filter and the counter; the
     * one-argument constructor leaves it at 0.
     */
    private int maxNumber;
    // 显示toast时间
    private long showToastTime = 0;

    public EditWithMaxNumber(Context context) {
        super(context);
        initView(context);
    }

    public EditWithMaxNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxNumber);
        maxNumber = ta.getInt(R.styleable.MaxNumber_max_number, 0);
        ta.recycle();
        initView(context);
    }

    public EditWithMaxNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxNumber);
        maxNumber = ta.getInt(R.styleable.MaxNumber_max_number, 0);
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null root, so its size comes from the explicit
        // wrap_content params passed to addView below.
        View view = lf.inflate(R.layout.rel_input, null);
        edt_input = (EditText) view.findViewById(R.id.edt_input);
        tv_left_number = (TextView) view.findViewById(R.id.tv_left_number);
        tv_left_number.setText(maxNumber + "");
        // Stops input beyond maxNumber characters; with maxNumber 0 no characters are accepted.
        edt_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
        addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 输入软键盘监听的换行键
        this.edt_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The toast appears at most once per 1000 ms; for example, a second Enter 400 ms
                // after the first shows nothing.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (System.currentTimeMillis() - showToastTime > 1000) {
                        Toast.makeText(getContext(), "不支持换行", Toast.LENGTH_SHORT)
                                .show();
                        showToastTime = System.currentTimeMillis();
                    }
                }
                // Returning true consumes the Enter event; any other action falls through to the
                // default handling.
                boolean b = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ;
                return b;
           }

        });
        // 获得编辑框中新输入的内容
        this.edt_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当前的内容
                String content = s.toString();
                // 当前已经输入字数
                int len = content.length();
                // 还有多少字可以输入
                int leftNumber = maxNumber - len;
                // The count is clamped so it never shows a negative number; e.g. with maxNumber 10
                // and 4 characters entered it shows 6.
                if (leftNumber < 0) {
                    leftNumber = 0;
                }
                tv_left_number.setText(leftNumber + "");
            }
        });
    }

    public EditText getInputEdit() {
        return edt_input;
    }

}
