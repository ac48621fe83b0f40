/*
 * Adapts a list of Quadra to a spinner-style widget with two kinds of row. The closed view shows
 * the block description, with its codigo in a hidden field. Drop-down rows show the setor
 * description plus the variedade name on alternating background colors. The two kinds use
 * different layouts and are told apart by the view tag: a ViewHolder for closed rows and the text
 * DROPDOWN for drop-down rows. Null list entries render as blank rows.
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
import com.br.renvito.entidade.Quadra;

import java.util.List;

public class QuadraItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    public final List<Quadra> lista;

    public QuadraItemAdapter(Context mContext, List<Quadra> mlista) {
        this.lista = mlista;
        this.inflater = LayoutInflater.from(mContext);
        this.context = mContext;
    }

    static class ViewHolder {
        TextView  tvNome;
        TextView tvId;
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
        // The id is simply the position, so it changes when the list is reordered.
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it was built here. A closed-row view carries a
        // ViewHolder tag, so it is not reused and a new one is inflated.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        TextView tvValor = convertView.findViewById(R.id.tvValor_generico);
        TextView tvId =convertView.findViewById(R.id.tvId);
        tvId.setVisibility(View.GONE);

        if (lista.get(position) == null) {
            tvValor.setText("");
        }else{
            Quadra item = lista.get(position);
            if (item.getVariedade() != null) {
                // E.g. setor description 'S1' with variedade 'V' shows 'S1 - V'.
                tvValor.setText(item.getDescricao_setor() + " - " + item.getVariedade().getNome());
            }else {
                tvValor.setText(item.getDescricao_setor());
            }
        }

//Zebra
        if (position%2==0)
        {
            // Even positions (0, 2, …) get R.color.colorBlack_trans80_cinza and odd ones get
            // R.color.colorBranco. The color is set every time because views are recycled.
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        }else
        {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so layout_ attributes on the layout's root are ignored.
            convertView = inflater.inflate(R.layout.layout_item_spinner_branco, null);

            holder = new ViewHolder();

            holder.tvId = convertView.findViewById(R.id.tvId);
            holder.tvId.setVisibility(View.GONE);

            holder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (lista.get(position) != null) {
            Quadra item = lista.get(position);
            // The codigo is written into tvId even though tvId is hidden.
            holder.tvId.setText(String.valueOf(item.getCodigo()));
            holder.tvNome.setText(item.getDescricao());
        }else{
            holder.tvId.setText("");
            holder.tvNome.setText("");
        }

        return convertView;
    }

}
