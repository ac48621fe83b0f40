/*
 * A text field that can return its content as a Double.
 */
package com.br.renvito.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextGraos extends AppCompatEditText {

    public EditTextGraos(Context context) {
        super(context);
    }

    public EditTextGraos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextGraos(Context context, AttributeSet attrs, int defStyleAttribute) {
        super(context, attrs, defStyleAttribute);
    }

    public Double getDoule(){
        if(this.getText()!=null  && ! this.getText().toString().isEmpty() ) {
            // Every '.' is removed first, so "1.250" gives 1250.0. A comma makes Double.valueOf
            // throw NumberFormatException, and empty text returns null.
            return Double.valueOf(this.getText().toString().replace(".",""));
        }else {
            return null;
        }
    }
}
