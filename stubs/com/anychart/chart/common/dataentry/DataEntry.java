// Stand-in for AnyChart's DataEntry: one data point as named fields.
package com.anychart.chart.common.dataentry;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntry {

    private final Map<String, Object> campos = new LinkedHashMap<>();

    public void setValue(String campo, String valor) { campos.put(campo, valor); }
    protected void setValue(String campo, Number valor) { campos.put(campo, valor); }
    public Object getValue(String campo) { return campos.get(campo); }
}
