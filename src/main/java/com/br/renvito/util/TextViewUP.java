/*
 * Edit text whose getText returns a new SpannableStringBuilder with every comma turned into a
 * point, so 1,5 reads as 1.5; an empty field gives an empty builder.
 */
package com.br.renvito.util;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class TextViewUP extends AppCompatEditText {

    public TextViewUP(Context context) {
        super(context);
    }

    public TextViewUP(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TextViewUP(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public Editable getText() {
        String str ="";
        Editable text = super.getText();
        if(text != null && text.length()>0) {
            str = text.toString();
            str = str.replace(",", ".");
        }

        // The result is a copy, so edits made to it do not change the field.
        return  new SpannableStringBuilder(str);
    }

}
