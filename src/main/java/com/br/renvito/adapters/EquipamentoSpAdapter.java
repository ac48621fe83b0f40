/*
 * Supplies Equipamento items to a spinner through BaseAdapter in two shapes. The closed view shows
 * only the description, and the dropdown rows show code and description on alternating
 * backgrounds. The view tag tells the shapes apart: a ViewHolder for closed views and the string
 * DROPDOWN for dropdown rows, so a recycled dropdown row is reused only if its tag is DROPDOWN.
 * Item ids are the positions.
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
import com.br.renvito.entidade.Equipamento;

import java.util.List;

public class EquipamentoSpAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    private final List<Equipamento> lista;

    public EquipamentoSpAdapter(Context context, List<Equipamento> lista) {
        this.lista = lista;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // The id is the index, so it changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused only if it was built here. A view from getView carries a
        // ViewHolder tag, so it is replaced by a freshly inflated dropdown row. The text views are
        // looked up again on every call instead of being cached.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        TextView tvId = convertView.findViewById(R.id.tvId);
        TextView tvNome = convertView.findViewById(R.id.tvValor_generico);

        Equipamento equipamento = lista.get(position);

        // A null code is shown as empty text.
        tvId.setText(equipamento.getCodigo() != null ? equipamento.getCodigo() : "");
        tvNome.setText(equipamento.getDescricao());

        // Even positions get colorBlack_trans80_cinza and odd ones colorBranco, so rows 0, 2 and 4
        // are shaded and rows 1 and 3 are plain.
        if (position % 2 == 0) {

            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with no parent, so the layout params of the root in the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            viewHolder = new ViewHolder();
            viewHolder.tvId = convertView.findViewById(R.id.tvId);
            viewHolder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Equipamento equipamento = lista.get(position);

        viewHolder.tvId.setText(equipamento.getCodigo() != null ? equipamento.getCodigo() : "");
        // The code is still written but hidden, so the closed spinner shows only the description.
        viewHolder.tvId.setVisibility(View.GONE);
        viewHolder.tvNome.setText(equipamento.getDescricao());

        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
