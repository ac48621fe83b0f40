/*
 * Feeds a table view whose row count comes from the row list and whose column count comes from the
 * header list, with row -1 and column -1 addressing the header row and the first column.
 * getItemViewType splits cells into header cells (any negative row) and body cells. That split
 * picks the layout in getLayoutResource and the inflated view in getView. getCellString supplies
 * every cell's text. Clicks on any cell are passed, with its row and column, to the listener
 * stored by SetOnItemClickListener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.br.renvito.R;
import com.br.renvito.util.LinhaTable;
import com.br.renvito.util.SampleTableAdapter;

import java.util.List;

public class MipGerencialTableAdapter extends SampleTableAdapter {
    /**
     * Pixel sizes read once in the constructor: every column gets width, and only the header row
     * gets height_grande.
     */
    private final int width;
    private final int height;
    private final int height_grande;
    private String keyOld = null;

    /**
     * Header labels, one per column; getColumnCount is their count.
     */
    private List<String> cabecalhoList;
    /**
     * Each LinhaTable's colunas is read at index column + 1 for columns -1 up to getColumnCount()
     * - 1, so it needs at least getColumnCount() + 1 entries.
     */
    private List<LinhaTable> linhasList;
    private MipGerencialTableAdapter.OnItemClickListener clickListener1;

    public MipGerencialTableAdapter(Context context, List<String> pcabecalhoList, List<LinhaTable> plinhasList) {
        super(context);

        cabecalhoList = pcabecalhoList;
        linhasList = plinhasList;

        final Resources res = context.getResources();
        width = res.getDimensionPixelSize(R.dimen.table_width);
        height = res.getDimensionPixelSize(R.dimen.table_height);
        height_grande = res.getDimensionPixelSize(R.dimen.table_height_grande);
    }

    @Override
    public int getRowCount() {
        return linhasList.size();
    }

    @Override
    public int getColumnCount() {
        return cabecalhoList.size();
    }

    @Override
    public int getWidth(int column) {
        return width;
    }

    @Override
    public int getHeight(int row) {
        int height = this.height;
        // Only row -1 gets the taller height; every other row gets the normal height.
        if (row == -1) {
            height = this.height_grande;
        }
        return height;
    }

    @Override
    protected String getCellString(int row, int column) {
        // The corner cell, where the header row meets the first column, has a fixed label.
        if (row==-1 && column==-1) {
            return "Talhão";
        }
        // Header row: column 0 reads cabecalhoList.get(0).
        if (row==-1) {
            return cabecalhoList.get(column);
        }
        // a coluna 0 de cada linha guarda o talhão, por isso o deslocamento
        return linhasList.get(row).colunas.get(column + 1);
    }

    @Override
    protected int getLayoutResource(int row, int column) {
        final int layoutResource;
        // getItemViewType returns only 0 or 1, so the default branch is not reached.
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
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        final View view;
        switch (getItemViewType(row, column)) {
            case 0:
                // A given convertView is reused, otherwise a view is inflated. The listener is set
                // again on every call so a reused view reports its current row and column and not
                // the cell it showed before.
                view = (convertView != null) ? convertView : inflater.inflate(R.layout.item_table1_header, parent, false);
                view.setOnClickListener(v -> {
                    Log.i("renviTo","click grid, linha"+row+ " coluna:"+column);
                    clickListener1.onItemClick(row, column);
                });
                break;

            case 1:
                view = (convertView != null) ? convertView : inflater.inflate(R.layout.item_table1, parent, false);
                view.setOnClickListener(v -> {
                    Log.i("renviTo","click grid, linha"+row+ " coluna:"+column);
                    clickListener1.onItemClick(row, column);
                });
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        // Both cell types get their text last, from getCellString; for example, row 2, column 0
        // shows linhasList.get(2).colunas.get(1).
        setText(view, getCellString(row, column));
        return view;
    }

    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        Log.i("renviTo","click 2");
        this.clickListener1 = itemClickListener;
    }
    @Override
    public int getItemViewType(int row, int column) {
        // A negative row uses the header layout; column -1 in a body row is still type 1 and uses
        // the body layout.
        return row < 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return.
        return 2;
    }
    public interface OnItemClickListener {
        public void onItemClick(int row, int column);
    }

}
