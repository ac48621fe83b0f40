/*
 * Spinner adapter for Praga items over BaseAdapter, showing each item's description and, in the
 * open list, its code as well. getView builds the closed view and reuses it through a ViewHolder
 * kept as the view's tag, while getDropDownView builds rows tagged "DROPDOWN" with alternating
 * background colours. Item ids are plain positions.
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
import com.br.renvito.entidade.Praga;

import java.util.List;

public class PragaSpAdapter extends BaseAdapter {

    private final List<Praga> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public PragaSpAdapter(Context context, List<Praga> list) {
        this.lista = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // Ids are positions, so they shift when the list changes before that index.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Views from getView carry a ViewHolder tag, so only views tagged "DROPDOWN" are reused
        // here; any other view is replaced by a fresh dropdown row.
        if (convertView == null || !(convertView.getTag().toString().equals("DROPDOWN"))) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        Praga item = lista.get(position);
        //Preenche os valores
        TextView tvId = (TextView) convertView.findViewById(R.id.tvId);
        // The code stays visible beside the description in dropdown rows, since nothing here hides
        // tvId.
        tvId.setText(item.getCodigo());
        TextView tvNome = (TextView) convertView.findViewById(R.id.tvValor_generico);
        tvNome.setText(item.getDescricao());

        //Colore o plano de fundo com cinza para linhas pares
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ResourcesCompat
                    .getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            convertView.setBackgroundColor(ResourcesCompat
                    .getColor(context.getResources(), R.color.colorBranco, null));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //ViewHolder manejará referencia para layout
        ViewHolder holder;

        //se a view é nula, criase a convertView
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_ attributes are not resolved against
            // the spinner.
            convertView = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            //Criase o manejador e a referencia do layout

            holder = new ViewHolder();

            holder.tvId = (TextView) convertView.findViewById(R.id.tvId);
            holder.tvNome = (TextView) convertView.findViewById(R.id.tvValor_generico);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Praga item = lista.get(position);

        //Preenche os valores
        holder.tvId.setText(item.getCodigo());
        // The code is written but hidden on every bind, so the closed spinner shows only the
        // description.
        holder.tvId.setVisibility(View.GONE);

        holder.tvNome.setText(item.getDescricao());

        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
