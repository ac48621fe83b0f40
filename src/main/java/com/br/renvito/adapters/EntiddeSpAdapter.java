/*
 * Adapts a list of Entidade records for a spinner, labelling each item with its razsoc. The closed
 * view uses layout_item_spinner_preto and keeps a ViewHolder in its tag. Dropdown rows use
 * layout_item_spinner_dopdown_preto, are tagged with the string "DROPDOWN", and look up their
 * views on each call.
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
import com.br.renvito.entidade.Entidade;

import java.util.List;

public class EntiddeSpAdapter extends BaseAdapter {

    private final List<Entidade> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public EntiddeSpAdapter(Context ctx, List<Entidade> lista) {

        this.lista = lista;
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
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
        // The item id is the position itself, so an id only identifies the same record while lista
        // keeps its order.
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A view built by getView carries a ViewHolder tag and a different layout, so it fails
        // this check and a dropdown row is inflated in its place.
        if (view == null || !view.getTag().toString().equals("DROPDOWN")) {
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);

            view.setTag("DROPDOWN");
        }

        Entidade locest = lista.get(position);

        ((TextView) view.findViewById(R.id.tvId)).setText("");

        ((TextView) view.findViewById(R.id.tvValor_generico)).setText(locest.getRazsoc());

        // Rows alternate grey on even positions and white on odd ones, e.g. position 3 is white.
        if (position % 2 == 0) {
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return view;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        if (view == null) {

            view = inflater.inflate(R.layout.layout_item_spinner_preto, null);

            viewHolder = new ViewHolder();
            viewHolder.tvId = view.findViewById(R.id.tvId);
            viewHolder.tvNome = view.findViewById(R.id.tvValor_generico);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Entidade equipamento = lista.get(position);

        // tvId is cleared and hidden on every bind, so the closed spinner shows only the razsoc
        // text.
        viewHolder.tvId.setText("");
        viewHolder.tvId.setVisibility(View.GONE);
        viewHolder.tvNome.setText(equipamento.getRazsoc());

        return view;
    }
}
