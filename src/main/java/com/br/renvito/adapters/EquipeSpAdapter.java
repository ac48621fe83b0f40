/*
 * Supplies Equipe items to a spinner through BaseAdapter. The closed view shows the description
 * with the code hidden, and the dropdown rows show code and description on alternating
 * backgrounds. Closed views keep a ViewHolder in their tag, and dropdown rows keep the string
 * DROPDOWN, which stops a view of one kind from being reused as the other. Item ids equal
 * positions.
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
import com.br.renvito.entidade.Equipe;

import java.util.List;

public class EquipeSpAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    private final List<Equipe> lista;

    public EquipeSpAdapter(Context context, List<Equipe> lista) {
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
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Any view without the DROPDOWN tag, including closed views that hold a ViewHolder, is
        // discarded and a dropdown row is inflated. Its text views are looked up again on every
        // call.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        TextView tvId = convertView.findViewById(R.id.tvId);
        TextView tvNome = convertView.findViewById(R.id.tvValor_generico);

        Equipe equipe = lista.get(position);

        // Unlike the Equipamento spinners, the code is passed to setText without a null check.
        tvId.setText(equipe.getCodigo());
        tvNome.setText(equipe.getDescricao());

        // Alternating shade by parity: 0 and 2 use colorBlack_trans80_cinza, 1 and 3 use
        // colorBranco.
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
            // Inflated once without a parent, so the root's XML layout params are not applied. The
            // holder goes into the tag for reuse.
            convertView = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            viewHolder = new ViewHolder();
            viewHolder.tvId = convertView.findViewById(R.id.tvId);
            viewHolder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Equipe equipe = lista.get(position);

        viewHolder.tvId.setText(equipe.getCodigo());
        // The code is written but hidden, so the closed spinner shows only the description.
        viewHolder.tvId.setVisibility(View.GONE);
        viewHolder.tvNome.setText(equipe.getDescricao());

        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
