// Stand-in for com.fauji.commaseparated.widget.CommaSeparatedEditText (a third-party widget not
// served here): a TextInputEditText that groups the digits with commas as you type.
package com.fauji.commaseparated.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class CommaSeparatedEditText extends TextInputEditText {
    private final TextWatcher grouping = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Rewrites the text with its commas regrouped, keeping the cursor as far from the end
         * as it was.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            String grouped = group(text);
            if (grouped.equals(text)) return;
            int fromEnd = text.length() - Math.max(0, getSelectionEnd());
            // The digits key listener of a number input type filters out commas: lift the
            // filters for this one replace.
            InputFilter[] filters = s.getFilters();
            s.setFilters(new InputFilter[0]);
            removeTextChangedListener(this);
            s.replace(0, s.length(), grouped);
            addTextChangedListener(this);
            s.setFilters(filters);
            setSelection(Math.max(0, Math.min(grouped.length(), grouped.length() - fromEnd)));
        }
    };

    public CommaSeparatedEditText(Context context) {
        super(context);
        addTextChangedListener(grouping);
    }

    public CommaSeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(grouping);
    }

    public CommaSeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(grouping);
    }

    /**
     * "1234567.5" → "1,234,567.5": commas every three digits of the whole part; the part after
     * a decimal point is left as it is.
     */
    static String group(String text) {
        String plain = text.replace(",", "");
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (i > 0 && (whole.length() - i) % 3 == 0 && Character.isDigit(whole.charAt(i - 1))) out.append(',');
            out.append(whole.charAt(i));
        }
        return dot < 0 ? out.toString() : out + plain.substring(dot);
    }
}
