/*
 * Keeps the field's text in blocks of four separated by single spaces by rebuilding it after every
 * edit, whether typed, deleted or pasted.
 */
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Card number field that groups the digits by four with spaces: "1234 5678 9012 3456".
 * getText() keeps the spaces.
 */
public class CardEditText extends AppCompatEditText {
    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stripping every space first means any space the user typed or deleted is ignored
                // and the grouping is redone from scratch.
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before index 4, 8, 12 and so on: "12345" becomes "1234 5".
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Replacing runs this again; the text is then already grouped and stays.
                if (!grouped.toString().equals(s.toString())) {
                    // Replacing the whole Editable keeps the text and any spans in the field's own
                    // buffer.
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }
}
