/*
 * Feeds a Spinner from a list of Tecnologia entries and shows only getNome. The closed field and
 * the open list both inflate layout_item_nome_spinner_dopdown_preto. getView caches the single
 * text view in a ViewHolder tag. getDropDownView marks its views with the "DROPDOWN" tag and
 * alternates row colors by position.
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
import com.br.renvito.entidade.Tecnologia;

import java.util.List;

public class TecnologiaItemAdapter extends BaseAdapter {

    private final List<Tecnologia> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public TecnologiaItemAdapter(Context context, List<Tecnologia> listaContagem) {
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
        // The index doubles as the id.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        // Views from getView carry a ViewHolder tag, not "DROPDOWN", so they are inflated anew
        // instead of being reused here.
        if (convertView == null || !(convertView.getTag().toString().equals("DROPDOWN"))) {
            convertView = inflater.inflate(R.layout.layout_item_nome_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }
        Tecnologia tecnologia = lista.get(position);
        TextView tvNome = convertView.findViewById(R.id.tvValor_generico);
        tvNome.setText(tecnologia.getNome());

        // Even positions get colorBlack_trans80_cinza and odd ones colorBranco. Every bind sets
        // one of the two, so recycled rows are always restriped.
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
            convertView = inflater.inflate(R.layout.layout_item_nome_spinner_dopdown_preto, null);
            holder = new ViewHolder();
            holder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(holder);
        } else {
            // Only views inflated above reach this branch with a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }
        Tecnologia tecnologia = lista.get(position);
        holder.tvNome.setText(tecnologia.getNome());
        return convertView;
    }

    static class ViewHolder {
        TextView tvNome;
    }
}
