/*
 * Feeds a spinner with Gruarm descriptions. getView builds the closed spinner text from a
 * white-themed layout, and getDropDownView builds each list row from a separate layout with
 * alternating backgrounds. Closed views carry a ViewHolder as tag and drop-down rows carry the
 * string "DROPDOWN", which lets each method reuse only views of its own kind. Code fields are
 * never shown.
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

public class GruarmItemAdapter extends BaseAdapter {

    private final List<Gruarm> lista;
    private final LayoutInflater inflater;
 private final    Context context;
    public GruarmItemAdapter(Context context,List<Gruarm> lista) {
        this.lista = lista;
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
        // The position is used as the id.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup
            parent){
        // A recycled view is reused only when it is tagged "DROPDOWN". A closed view passed in,
        // tagged with a ViewHolder, is replaced by a newly inflated row.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView tvValor_generico = convertView.findViewById(R.id.tvValor_generico);
        TextView tvId = convertView.findViewById(R.id.tvId);
        tvId.setVisibility(View.GONE);

        // A null entry gives an empty row instead of reading its description.
        if (lista.get(position) == null)  tvValor_generico.setText( "" );
        else tvValor_generico.setText( lista.get(position).getDescricao() );

        // Rows alternate by position: 0, 2 and 4 get the translucent grey color, while 1, 3 and 5
        // get white.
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
            convertView = layoutInflater.inflate(R.layout.layout_item_spinner_branco, null);
            holder = new ViewHolder();
            holder.tvId = convertView.findViewById(R.id.tvId);
                // The id field is hidden once, when the view is created, and nothing here makes it
                // visible again.
                holder.tvId.setVisibility(View.GONE);
            holder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(holder);
        }else
            {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position past the end or a null entry blanks both fields, so a recycled view never
        // shows stale text.
        if (position < lista.size() && lista.get(position) != null) {
            String mSPrag = (lista.get(position)).getDescricao() ;
            holder.tvNome.setText(mSPrag);
        }else{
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
