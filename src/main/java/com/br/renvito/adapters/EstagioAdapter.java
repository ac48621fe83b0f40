/*
 * Binds a list of Estagio entries to a spinner or list, showing each entry's code and description
 * in two text views. getView builds the closed-state row and caches its text views in a ViewHolder
 * stored as the view's tag. getDropDownView builds the popup rows, marks them with the string tag
 * "DROPDOWN" and colors them in alternating bands from theme attributes. The list given to the
 * constructor is kept by reference and read on every call, and item ids are plain row positions.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.br.renvito.R;
import com.br.renvito.entidade.Estagio;

import java.util.List;

public class EstagioAdapter extends BaseAdapter {
    /**
     * Needed only in getDropDownView, to resolve theme attributes and apply text appearances.
     */
    private final Context context;
    private final List<Estagio> lista;
    private final LayoutInflater inflater;

    public EstagioAdapter(Context ctx, List<Estagio> lista) {
        this.lista = lista;
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it carries the "DROPDOWN" tag. A row made by getView
        // carries a ViewHolder tag, whose toString does not match, so it is inflated again rather
        // than bound as a popup row.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        Estagio item = lista.get(position);

        TextView txIdSpinner = convertView.findViewById(R.id.tvId);
        txIdSpinner.setText(item.getCodigo());
        TextView textViewSpinner = convertView.findViewById(R.id.tvValor_generico);
        textViewSpinner.setText(item.getDescricao());

        // Even positions (0, 2, 4) get bgColorLinha1 and odd ones get bgColorLinha2. Both branches
        // apply the same large text appearance. The color is set on every bind, so a recycled row
        // never keeps the band of its former position.
        if ((position % 2) == 0) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // With resolveRefs set to true, a reference is followed to its final value, and
            // typedValue.data is then used directly as the background color.
            theme.resolveAttribute(R.attr.bgColorLinha1, typedValue, true);
            convertView.setBackgroundColor(typedValue.data);

            txIdSpinner.setTextAppearance(context, android.R.style.TextAppearance_Large);
            textViewSpinner.setTextAppearance(context, android.R.style.TextAppearance_Large);
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.bgColorLinha2, typedValue, true);
            convertView.setBackgroundColor(typedValue.data);

            txIdSpinner.setTextAppearance(context, android.R.style.TextAppearance_Large);
            textViewSpinner.setTextAppearance(context, android.R.style.TextAppearance_Large);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // ViewHolder ajuda a dar performance no ListView() e no Spinner()
        ViewHolder holder;

        // The text views are looked up only when a row is first inflated. A recycled view hands
        // them back through its ViewHolder tag, which avoids findViewById on each bind.
        if (view == null) {
            //inflate the layout
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, null);
            holder = new ViewHolder();

            //well set the chotent for the textview from the arraylist
            holder.tvId = view.findViewById(R.id.tvId);
            holder.tvNome = view.findViewById(R.id.tvValor_generico);

            view.setTag(holder);
        } else {
            //view already defined well get views from tag
            holder = (ViewHolder) view.getTag();
        }

        // Both texts are set on every call, because a recycled view still shows the values of the
        // item it held before.
        Estagio item = lista.get(position);

        holder.tvId.setText(item.getCodigo());
        holder.tvNome.setText(item.getDescricao());

       return view;
   }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
