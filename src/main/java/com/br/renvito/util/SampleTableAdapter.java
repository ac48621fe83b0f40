/*
 * Table adapter whose cells are single TextViews: getView inflates the layout for the row and
 * column only when no recycled view is given, then fills it through setText with getCellString.
 * Subclasses supply the layout and the text per cell.
 */
package com.br.renvito.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.br.renvito.R;

public abstract class SampleTableAdapter extends BaseTableAdapter {

    private final Context context;
    protected final   LayoutInflater inflater;
    protected abstract int getLayoutResource(int row, int column);
    protected abstract String getCellString(int row, int column);
    protected SampleTableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public View getView(int row, int column, View recycledView, ViewGroup parent) {
        if (recycledView == null) {
            recycledView = inflater.inflate(getLayoutResource(row, column), parent, false);
        }

        setText(recycledView, getCellString(row, column));

        return recycledView;
    }

    /**
     * Renders the text as HTML into the view's android.R.id.text1, so every cell layout needs a
     * TextView with that id, and sets its size in pixels from R.dimen.textoPequeno; API 24 and up
     * uses the compact HTML mode.
     */
    protected void setText(View recycledView, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) recycledView.findViewById(android.R.id.text1)).setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            ((TextView) recycledView.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textoPequeno));
        } else {
            ((TextView) recycledView.findViewById(android.R.id.text1)).setText(Html.fromHtml(text));
            ((TextView) recycledView.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textoPequeno));
        }
    }


}
