/*
 * Builds TextWatchers that reformat an EditText as the user types. The mask string picks the mode:
 * INTEIRO groups an integer in Brazilian style, 2CASAS limits decimals to two, and any other
 * string is a pattern where each # takes one digit. Each watcher rewrites the field with setText,
 * which fires it again, so an isUpdating flag makes that second call only record the text and
 * return.
 */
package com.br.renvito.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class MaskEditUtil {

    public static final String INTEIRO = "INTEIRO";
    public static final String DUASCASAS = "2CASAS";
    public static final String FORMAT_FONE = "(###)####-#####";
    public static final String FORMAT_CPF = "###.###.###-##";
    public static final String FORMAT_CEP = "#####-###";
    public static final String FORMAT_DATE = "##/##/####";
    public static final String FORMAT_HOUR = "##:##";

    /**
     * Mode names are matched ignoring case; each field needs its own watcher, since isUpdating and
     * old hold per-field state and the watcher always writes to ediTxt.
     */
    public static TextWatcher mask(EditText ediTxt, String mask) {
        return new TextWatcher() {
            boolean isUpdating;
            String old = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int size, int count) {
                String str = "";

                if(mask.equalsIgnoreCase(INTEIRO)){
                    // Strips separators, then reformats with pt-BR grouping, so typing a digit
                    // after 12.345 yields 123456 and shows 123.456; an empty field becomes 0.
                    String unmask = unmask(s.toString());
                    if (isUpdating) {
                        old = unmask;
                        isUpdating = false;
                        return;
                    }

                    Locale ptBr = new Locale("pt", "BR");
                    NumberFormat preco = NumberFormat.getInstance(ptBr);
                    if(unmask.isEmpty())
                        unmask = "0";
                    double conv = Double.parseDouble(unmask);
                    isUpdating = true;
                    ediTxt.setText( preco.format(conv) );
                    str = preco.format(conv);
                } else if(mask.equalsIgnoreCase(DUASCASAS)){

                    String text = s.toString();
                    if (isUpdating) {
                        old = text;
                        isUpdating = false;
                        return;
                    }
                    // Text with a point and at most two decimals is kept as typed, so fractions
                    // can be entered. Otherwise rounds to at most two decimals: "3.456" becomes "3.46".
                    if (text.matches("\\d*\\.\\d{0,2}")) {
                        old = text;
                        return;
                    }
                    // Locale.US keeps the point as decimal separator; text without a point, like
                    // 7, is reformatted to itself, and an empty field becomes 0.
                    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                    if(text.isEmpty())
                        text = "0";
                    double conv = Double.parseDouble(text);
                    isUpdating = true;
                    String result = df.format(conv);
                    ediTxt.setText( result );
                    str = result;
                } else {
                    String mascara = "";
                    String unmask = unmask(s.toString());
                    int i = 0;

                    if (isUpdating) {
                        old = unmask;
                        isUpdating = false;
                        return;
                    }
                    // While the digits grew since the last edit, each non-# character is appended
                    // as a literal; otherwise that slot takes the next digit. The loop stops at
                    // the first slot with no digit left, so with #####-### and 12345 after 1234
                    // the result is 12345-.
                    for (char m : mask.toCharArray()) {
                        if (m != '#' && unmask.length() > old.length()) {
                            mascara += m;
                            continue;
                        }
                        try {
                            mascara += unmask.charAt(i);
                        } catch (Exception e) {
                            break;
                        }
                        i++;
                    }

                    isUpdating = true;
                    ediTxt.setText(mascara);
                    str = mascara;
                }

                // Moves the cursor to the end of the rewritten text; the early returns above skip
                // this.
                ediTxt.setSelection(str.length());
            }

            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int progress, int size) {}
        };
    }

    /**
     * Removes the characters . - / ( ) : and space and nothing else, so (11)9876-5432 becomes
     * 1198765432.
     */
    public static String unmask(String s) {
        String aux = s;
        aux=aux.replaceAll("[.]", "");
        aux=aux.replaceAll("[-]", "");
        aux=aux.replaceAll("[/]", "");
        aux=aux.replaceAll("[(]", "");
        aux=aux.replaceAll("[ ]", "");
        aux=aux.replaceAll("[:]", "");
        aux=aux.replaceAll("[)]", "");

        return aux;
    }
}
