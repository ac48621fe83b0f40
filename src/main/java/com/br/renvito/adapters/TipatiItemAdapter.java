/*
 * Feeds a Spinner from a list of Tipati entries and is visible only inside its package. Dropdown
 * rows show the code and description joined as "code - description", with tvId hidden, and
 * alternate their background color. The closed field uses the white layout_item_spinner_branco. It
 * puts the code into the hidden tvId and the description into the visible text, so only the
 * description shows. Both paths turn a null entry into empty text.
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
import com.br.renvito.entidade.Tipati;

import java.util.List;

class TipatiItemAdapter extends BaseAdapter {

    private final List<Tipati> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public TipatiItemAdapter(Context context, List<Tipati> listaContagem) {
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
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        // Views built by getView carry a ViewHolder tag, and they also use a different layout, so
        // the marker check keeps them out of the dropdown.
        if (convertView == null || !(convertView.getTag().toString().equals("DROPDOWN"))) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView tvNome = convertView.findViewById(R.id.tvValor_generico);
        TextView tvId = convertView.findViewById(R.id.tvId);
        tvId.setVisibility(View.GONE);

        // A null entry shows an empty row instead of a label.
        Object ob = lista.get(position);
        if (ob == null) {
            tvNome.setText("");
        } else {
            Tipati tipati = lista.get(position);
            String codigo = "";
            // The prefix is added only for a non-empty code. For example, code "12" with
            // description "Adubo" gives "12 - Adubo", while a null or empty code gives just
            // "Adubo".
            if (tipati.getCodigo() != null  && !tipati.getCodigo().isEmpty()){
                codigo = tipati.getCodigo() + " - ";
            }
            tvNome.setText(codigo + tipati.getDescricao());
        }

        // Even positions get colorBlack_trans80_cinza and odd ones colorBranco.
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
            Tipati tipati = lista.get(position);
            // tvId is hidden in this layout, so the code is stored but never seen.
            holder.tvId.setText(String.valueOf(tipati.getCodigo()));
            holder.tvNome.setText(tipati.getDescricao());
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
