/*
 * Feeds a Spinner from a list of strings, with separate paths for the closed field and the open
 * list. getView inflates layout_item_spinner_preto and caches its text views in a ViewHolder
 * stored as the view's tag. getDropDownView inflates the dropdown layout, tags it with the string
 * "DROPDOWN" and stripes rows by position. Both paths hide tvId and read the same list by index,
 * so only the string is shown.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.br.renvito.R;

import java.util.List;

public class SituacaoItemAdapter extends BaseAdapter {

    private final List<String> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public SituacaoItemAdapter(Context context, List<String> listaContagem) {
        this.lista = listaContagem;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it changes for any item whose position shifts.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        // A recycled view is kept only when its tag is the "DROPDOWN" marker; views built by
        // getView carry a ViewHolder tag instead, so they are re-inflated rather than reused with
        // the wrong layout.
        if (convertView == null || !(convertView.getTag().toString().equals("DROPDOWN"))) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView tvNome = convertView.findViewById(R.id.tvValor_generico);
        TextView tvId = convertView.findViewById(R.id.tvId);
        tvId.setVisibility(View.GONE);

        Object ob = lista.get(position);
        if (ob == null) {
            tvNome.setText("");
        } else {
            String texto = lista.get(position);
            tvNome.setText(texto);
        }
        // Even positions (0, 2, 4…) get colorBlack_trans80_cinza and odd ones colorBranco; both
        // branches set a color, so a recycled row never keeps the stripe of its previous position.
        if ((position%2) == 0) {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            holder = new ViewHolder();
            holder.tvId = convertView.findViewById(R.id.tvId);
            holder.tvId.setVisibility(View.GONE);
            holder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(holder);
        } else {
            // Works only because every view handed back here was built by this method and so
            // carries a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry clears the text, so a recycled row does not keep the previous string.
        if (lista.get(position) != null) {
            String texto = lista.get(position);
            holder.tvNome.setText(texto);
        } else {
            holder.tvId.setText("");
            holder.tvNome.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
