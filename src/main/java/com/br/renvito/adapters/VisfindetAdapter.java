/*
 * Feeds a pest (Praga) table to the SampleTableAdapter base. Rows come from the shared
 * MyApp.mlistaPragaTable list, and there are MyApp.quapon + 2 columns. Row -1 and column -1 are
 * the header row and header column. The constructor builds the column headers once from
 * MyApp.pontosdetalhados, each prefixed with the "nompon" preference, and adds "Total" and
 * "Calculado". getView picks a header or body layout by getItemViewType, inflates only when no
 * view is given to reuse, fills the text from getCellString and attaches a click handler that
 * reports row and column to the registered listener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Praga;
import com.br.renvito.util.SampleTableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VisfindetAdapter extends SampleTableAdapter {
    /**
     * Indexed by column. It holds one entry per pontosdetalhados item followed by Total and
     * Calculado, so header lookups line up with getColumnCount only when pontosdetalhados has
     * quapon entries.
     */
    private final List<String> headersList = new ArrayList<>();

    public VisfindetAdapter(Context context) {
        super(context);

        for (String s : MyApp.pontosdetalhados){
            // The prefix is read from the "com.br.renvito" preferences and defaults to "Ponto", so
            // an entry "1" gives the header "Ponto 1".
            headersList.add(context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).getString("nompon", "Ponto") + " " + s);
        }
        headersList.add("Total");
        headersList.add("Calculado");

        final Resources res = context.getResources();
        // Pixel sizes are read once here, and every column shares the same width.
        width = res.getDimensionPixelSize(R.dimen.table_width);
        height = res.getDimensionPixelSize(R.dimen.table_height);
        height_grande = res.getDimensionPixelSize(R.dimen.table_height_grande);
    }

    private final int width;
    private final int height;
    private final int height_grande;

    /**
     * Records the id of the last row whose header cell getCellString built.
     */
    private String keyOld = null;

    @Override
    public int getRowCount() {
        return MyApp.mlistaPragaTable.size();
    }

    @Override
    public int getColumnCount() {
        // The two extra columns hold the Total and Calculado values.
        return MyApp.quapon + 2;
    }

    @Override
    public int getWidth(int column) {
        return width;
    }

    @Override
    public int getHeight(int row) {

        if(row==-1){ //Cabeçalho
            return height;
        }

        Praga pra = MyApp.mlistaPragaTable.get(row);

        // Descriptions of 11 or more characters get the taller row. A 10-character name keeps
        // height, while an 11-character one gets height_grande so its wrapped text fits.
        if(pra.getDescricao()!=null && (pra.getDescricao().length() >= 11) ) {
            return height_grande;
        }

        return height;

    }

    /**
     * Returns the corner label for (-1,-1), a header for row -1, and the pest description for
     * column -1. Any other cell gets its value.
     */
    protected String getCellString(int row, int column) {
        if (row == -1 && column == -1) {
            return "Praga";
        }
        if (row == -1 ) {
            return headersList.get(column);
        }
        if (column == -1) {
            try {
                Praga pra = MyApp.mlistaPragaTable.get(row);
                String complemento = pra.getTamanhoObj()!=null ? "\n" + pra.getTamanhoObj().getDescricao() : "";
                String retorno = "";

                // The id is compared with the row above. When the id
                // repeats, the description is dropped and only the size is shown, or the
                // description alone when there is no size.
                if(row > 0 && Objects.equals(pra.getId(), MyApp.mlistaPragaTable.get(row - 1).getId()) ) {
                    complemento = pra.getTamanhoObj() != null ? "\n" + pra.getTamanhoObj().getDescricao() : pra.getDescricao();
                }else {
                    // For the first row of an id, the description comes first and the size, if
                    // any, follows on a new line, for example "Lagarta\nGrande".
                    complemento = pra.getDescricao() + (pra.getTamanhoObj() != null ? "\n" + pra.getTamanhoObj().getDescricao() : "");
                }

                retorno = complemento;
                keyOld = pra.getId();

                return retorno;
            }catch (Exception e){
                Log.i("renviTo", " Erro no getCellString:" + e.toString());
                return "";
            }
        }

        if( row < getRowCount()) {
            try{
                // When isValpre is set and named values exist, the column's name is shown.
                // Otherwise the numeric value is shown, with negatives as "-": a value of -1 shows
                // "-" and 3 shows "3".
                if(MyApp.mlistaPragaTable.get(row).isValpre() && MyApp.mlistaPragaTable.get(row).getNomes_valores().size() > 0){
                    return MyApp.mlistaPragaTable.get(row).getNomes_valores().get(column);
                }else{
                    return MyApp.mlistaPragaTable.get(row).getValores().get(column) >= 0 ? MyApp.mlistaPragaTable.get(row).getValores().get(column).toString() : "-" ;
                }
            }catch (Exception e){
                // A column index past the end of the value list, or any other failure, leaves the
                // cell empty.
                return "";
            }
        }
        // Reached only when row is at or past getRowCount; it returns placeholder text that names
        // the cell.
        return "Lorem (" + row + ", " + column + ")";
    }

    protected int getLayoutResource(int row, int column) {
        final int layoutResource;
        // Type 0 is the header layout and type 1 the body layout. getItemViewType returns no other
        // type, so the default branch is not reached through it.
        switch (getItemViewType(row, column)) {
            case 0:
                layoutResource = R.layout.item_table1_header;
                break;
            case 1:
                layoutResource = R.layout.item_table1;
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return layoutResource;
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        final int layoutResource = getLayoutResource(row, column);
        if (convertView == null) {
            convertView = inflater.inflate(layoutResource, parent, false);
        }
        try {
            setText(convertView, getCellString(row, column));
            // The handler is set on every bind and captures this cell's row and column. It runs at
            // click time, outside this try, so SetOnItemClickListener must have been called before
            // a cell is clicked.
            convertView.setOnClickListener(v -> {
                Log.i("renviTo", "click grid, linha" + row + " coluna:" + column);
                clickListener.onItemClick(row, column);
            });
        }catch (Exception e){
            Log.i("renviTo", "VisfindetAdapter getView erro " + e.getMessage());
        }

        return convertView;
    }

    private OnItemClickListener clickListener;
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        Log.i("renviTo", "click 2");
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int linha, int coluna);
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Only the row decides the type, so header-column cells in body rows use the body layout.
        if (row< 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
