/*
 * Wraps an EditText and a TextView inflated from one layout, showing either the characters left or
 * a used/max count under a maximum length. Callers configure it through the chained setters and
 * must then call setupInput, which writes the starting counter, caps input with a LengthFilter and
 * attaches the text watcher. After that, every edit runs afterTextChanged, which trims text past
 * maxLength and refreshes the counter through updateCount and countChars.
 */
package evrerex.evrerex.View;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evrerex.evrerex.R;

/**
 * 带有字数统计功能
 *
 */
public class AnFQNumEditText extends RelativeLayout {

    private EditText editText;

    private TextView countView;

    /**
     * 文本框的最大字数限制，默认为200
     */
    private int maxLength = 200;

    /**
     * Only the exact strings "Singular" and "Percentage" produce counter text; any other value
     * leaves the counter as it was.
     */
    private String mode = "Singular"; //Singular  单数模式, Percentage 百分比模式

    public AnFQNumEditText(Context context) {
        this(context, null);
    }

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.anfq_num_edittext, this, true);

        editText = findViewById(R.id.etContent);
        countView = findViewById(R.id.tvNum);
    }

    /**
     * Attached only by setupInput, so without that call edits never update the counter.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor range is read first because each loop pass deletes the character just
            // before it and moves both ends back by one.
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // Detached while deleting so that s.delete does not fire this watcher again from
            // inside itself; it is attached again once the text fits.
            editText.removeTextChangedListener(textWatcher);
            while (countChars(s.toString()) > maxLength) { // 当输入字符个数超过限制的大小时，进行截断操作
                s.delete(selectionStart - 1, selectionEnd);
                --selectionStart;
                --selectionEnd;
            }
            editText.addTextChangedListener(textWatcher);
            updateCount();
        }
    };

    /**
     * Adds one per char, so the result equals str.length(); a character stored as a surrogate pair
     * counts as two.
     */
    public static long countChars(CharSequence str) {
        double len = 0;
        for (int i = 0; i < str.length(); i++) {
            str.charAt(i);
            len += 1;
        }
        return Math.round(len);
    }

    /**
     * 更新计数
     */
    private void updateCount() {
        if (mode.equals("Singular")) {
            // Shows the characters left: maxLength 200 with 15 typed gives "185".
            countView.setText(String.valueOf(maxLength - getInputCount()));
        } else if (mode.equals("Percentage")) {
            // The expression reduces to the typed count, so 15 typed under 200 shows "15/200".
            countView.setText((maxLength - (maxLength - getInputCount())) + "/" + maxLength);
        }
    }

    private long getInputCount() {
        return countChars(editText.getText().toString());
    }

    /**
     * 设置输入控件
     */
    public AnFQNumEditText setupInput() {
        // mode and maxLength are read here once for the starting text and the filter, so setMode
        // and setMaxLength must come before this call; a later setMaxLength changes the counter
        // math but not the installed LengthFilter.
        if (mode.equals("Singular")) {
            countView.setText(String.valueOf(maxLength));
        } else if (mode.equals("Percentage")) {
            countView.setText("0/" + maxLength);
        }

        // 截取长度
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength)
        });
        editText.addTextChangedListener(textWatcher);
        return this;
    }

    public AnFQNumEditText setMaxLength(int length) {
        this.maxLength = length;
        return this;
    }

    public AnFQNumEditText setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public AnFQNumEditText setInputMinHeight(int minHeight) {
        editText.setMinHeight(minHeight);
        return this;
    }

    public AnFQNumEditText setInputHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public String getText() {
        return editText.getText().toString();
    }
}
