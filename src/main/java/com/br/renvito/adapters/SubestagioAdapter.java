/*
 * Feeds a Spinner from a list of Subestagio entries; each row shows getCodigo in tvId and
 * getDescricao in tvValor_generico. The closed field and the open list inflate the same dropdown
 * layout. getView caches the text views in a ViewHolder tag. getDropDownView tags its views with
 * "DROPDOWN", looks the text views up on every call and stripes the rows. Unlike the string
 * adapter, the id view stays visible here.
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
import com.br.renvito.entidade.Subestagio;

import java.util.List;

public class SubestagioAdapter extends BaseAdapter {

    private final List<Subestagio> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public SubestagioAdapter(Context context, List<Subestagio> listaContagem) {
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
        // The index doubles as the id, so ids follow positions rather than entries.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        // A view from getView carries a ViewHolder tag rather than "DROPDOWN", so it is
        // re-inflated here even though the layout is the same.
        if (convertView == null || !(convertView.getTag().toString().equals("DROPDOWN"))) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }
        Subestagio subestagio = lista.get(position);
        TextView tvId = convertView.findViewById(R.id.tvId);
        tvId.setText(subestagio.getCodigo());
        TextView tvNome = convertView.findViewById(R.id.tvValor_generico);
        tvNome.setText(subestagio.getDescricao());

        // Even positions get colorBlack_trans80_cinza and odd ones colorBranco; e.g. position 3
        // gives 3%2 = 1, so it is white.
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
            // The same layout as the dropdown rows, so the closed field shows both code and
            // description.
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, null);
            holder = new ViewHolder();
            holder.tvId = convertView.findViewById(R.id.tvId);
            holder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(holder);
        } else {
            // Assumes the view was built above; only those views hold a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }
        Subestagio subestagio = lista.get(position);
        holder.tvId.setText(subestagio.getCodigo());
        holder.tvNome.setText(subestagio.getDescricao());
        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
