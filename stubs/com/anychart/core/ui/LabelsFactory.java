// Stand-in for AnyChart's LabelsFactory: whether and how labels are shown.
package com.anychart.core.ui;

import java.text.DecimalFormat;

public class LabelsFactory {

    private boolean habilitados = true;
    private String formato = "{%Value}";
    private int rotacao;

    public void enabled(boolean habilitados) { this.habilitados = habilitados; }

    public void format(String formato) {
        this.formato = formato == null ? "{%Value}" : formato;
    }

    public void rotation(int graus) { this.rotacao = graus; }
    public boolean isHabilitados() { return habilitados; }
    public int getRotacao() { return rotacao; }

    /** Fills the format's {%Value} token; other {..} tokens (separators, options) are left out. */
    public String texto(Object valor) {
        String v = valor instanceof Number ? new DecimalFormat("#,##0.##").format(((Number) valor).doubleValue()) : String.valueOf(valor);
        return formato.replace("{%Value}", v).replace("{%X}", v).replaceAll("\\{[^}]*\\}", "");
    }
}
