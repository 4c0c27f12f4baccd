/*
 * Six-digit PIN entry that types into one hidden EditText and mirrors its text into six bordered
 * cells. The EditText takes zero width and draws transparent text with no cursor. A length filter
 * caps it at six characters. Every text change re-renders the cells, then calls the listener.
 * Clicking the view refocuses the EditText and raises the soft keyboard.
 */
package com.jaldario.merchant.view.PasswordView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位数字密码框: 一个不可见的 EditText 接收输入, 六个格子显示各位 (明文或圆点).
 */
public class GridPasswordView extends LinearLayout {

    private static final int LENGTH = 6;
    /**
     * The only source of the value; the cells just display it.
     */
    private final EditText input;
    private final TextView[] cells = new TextView[LENGTH];
    private boolean visible;
    private PasswordChangeListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        // Zero width keeps the field out of sight while it can still take focus and key input.
        addView(input, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The border stroke is 1 px, not 1 dp.
            border.setStroke(1, Color.GRAY);
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cells[i].setBackground(border);
            // Equal weights give the six cells equal widths.
            addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // The cells are refreshed before the listener runs, so the screen already shows
                // the new digit when callbacks fire.
                updateCells();
                if (listener != null) {
                    listener.onPasswordChanged(password);
                    // The length filter caps input at six, so completion fires each time an edit
                    // leaves exactly six characters. Example: typing the sixth digit of "123456"
                    // calls onPasswordChanged and then onPasswordComplete, both with "123456".
                    if (password.length() == LENGTH) listener.onPasswordComplete(password);
                }
            }
        });
        // 点击任意格子都把输入交给隐藏的 EditText
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
            }
        });
        // Takes focus at construction so key input goes to the hidden field without a tap.
        input.requestFocus();
    }

    private void updateCells() {
        String password = input.getText().toString();
        for (int i = 0; i < LENGTH; i++) {
            // Positions past the typed length stay blank. Example: with "12" and visible false,
            // the first two cells show a dot and the other four are empty.
            cells[i].setText(i >= password.length() ? "" : visible ? String.valueOf(password.charAt(i)) : "●");
        }
    }

    public void setPasswordVisibility(boolean visible) {
        // Re-renders the existing digits in the new mode; the listener is not called.
        this.visible = visible;
        updateCells();
    }

    public void setOnPasswordChangedListener(PasswordChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the raw typed digits, which may be fewer than six.
     */
    public String getPassWord() {
        return input.getText().toString();
    }

    public interface PasswordChangeListener {
        void onPasswordChanged(String psw);

        void onPasswordComplete(String psw);
    }
}
