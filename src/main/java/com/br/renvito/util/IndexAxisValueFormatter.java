package com.br.renvito.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collection;

/**
 * This formatter is used for formatting 
 * x-axis labels.
 *
 */
public class IndexAxisValueFormatter extends ValueFormatter {

    /**
     * Starts empty, so every value formats to "" until values are given.
     */
    private String[] mValues = new String[]{};
    private int mValueCount = 0;
    
    public IndexAxisValueFormatter(){
        
    }
    
    /**
     * An constuctor which takes a collection of strings as
     * the values to be formatted.
     * 
     * @param values
     */
    public IndexAxisValueFormatter(Collection<String> values) {
        if (values != null) {
            // A null collection leaves the empty array in place.
            setValues(values.toArray(new String[values.size()]));
        }
    }
    
    /**
     * An constuctor which takes a string array as
     * the values to be formatted.
     * 
     * @param values
     */
    public IndexAxisValueFormatter(String[] values) {
        if (values != null) {
            setValues(values);
        }
    }
    
    @Override
    public String getFormattedValue(float value) {

        // The cast truncates toward zero: 2.9 gives index 2, and -0.5 gives index 0, the first
        // label.
        int index = (int) value;

        // Out-of-range positions get an empty label instead of throwing.
        if (index < 0 || index >= mValues.length)
            return "";

        return mValues[index];
    }

    public String[] getValues() {
        // Returns the internal array itself, so changes to it change the labels.
        return mValues;
    }

    private void setValues(String[] values) {

        if (values == null)
            values = new String[0];

        this.mValues = values;
        this.mValueCount = values.length;
    }
}
