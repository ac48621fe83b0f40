/*
 * Feeds a spinner with Gruarm entries, showing the description in the closed view and the code
 * plus description in each drop-down row. Drop-down rows are tagged "DROPDOWN" and closed views
 * keep a ViewHolder tag, so each method reuses only its own views. Every entry is read without a
 * null check, so the list must hold no null elements.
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
import com.br.renvito.entidade.Gruarm;

import java.util.List;

public class GruarmSpAdapter extends BaseAdapter {

    private final List<Gruarm> lista;
    private final LayoutInflater inflater;
 private final    Context context;
    public GruarmSpAdapter(Context context,List<Gruarm> lista) {
        this.lista = lista;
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
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup
            parent){
        // Views not tagged "DROPDOWN", such as closed views, are not reused here; a fresh
        // drop-down row is inflated instead.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }
        Gruarm eng = lista.get(position);

        TextView tvId = convertView.findViewById(R.id.tvId);
        // Unlike the closed view, the drop-down row shows the code next to the description.
        tvId.setText(eng.getCodigo());
        TextView tvValor_generico = convertView.findViewById(R.id.tvValor_generico);
        tvValor_generico.setText(eng.getDescricao());

           // Even positions get the translucent grey background and odd ones white, giving striped
           // rows.
           if (position % 2 == 0)
              convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
          else
              convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup
            parent) {
        ViewHolder holder;
        if (convertView == null) {

            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.layout_item_spinner_preto, null);

            holder = new ViewHolder();
            holder.tvId = convertView.findViewById(R.id.tvId);

            holder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(holder);
        }else
            {
            holder = (ViewHolder) convertView.getTag();
        }
                     Gruarm eng = lista.get(position);

        // The code is written into tvId, but that view is hidden, so only the description shows in
        // the closed spinner.
        holder.tvId.setText(eng.getCodigo());
            holder.tvId.setVisibility(View.GONE);
        holder.tvNome.setText(eng.getDescricao());

        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }

}
