/*
 * Feeds a Spinner from a list of Ordserxequ, showing the Equipamento of each entry. The closed
 * spinner shows only the description, because the code view is hidden. The open list shows code
 * and description on rows with alternating background colours. getView reuses rows through a
 * ViewHolder tag, while dropdown rows are recognised by the string tag "DROPDOWN".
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
import com.br.renvito.entidade.Ordserxequ;

import java.util.List;

public class OrdserxequSpAdapter extends BaseAdapter {
    private final List<Ordserxequ> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public OrdserxequSpAdapter(Context context, List<Ordserxequ> mlista) {
        this.lista = mlista;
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
        // The id is just the list position.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A view built by getView carries a ViewHolder as its tag, so the string check fails and a
        // dropdown layout is inflated instead of reusing the wrong layout.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        Equipamento ordserxequ = lista.get(position).getEquipamento();

        ((TextView) convertView.findViewById(R.id.tvId)).setText((ordserxequ.getCodigo() != null) ? ordserxequ.getCodigo() : "");
        ((TextView) convertView.findViewById(R.id.tvValor_generico)).setText(ordserxequ.getDescricao());

        // Even positions get the grey colour and odd positions white, so rows 0, 1 and 2 are grey,
        // white and grey.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            // New rows get a ViewHolder stored as their tag, which the else branch reads back on
            // reuse.
            view = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            holder = new ViewHolder();

            holder.tvId = view.findViewById(R.id.tvId);
            holder.tvNome = view.findViewById(R.id.tvValor_generico);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Equipamento ordserxequ = lista.get(position).getEquipamento();

        holder.tvId.setText((ordserxequ.getCodigo() != null) ? ordserxequ.getCodigo() : "");
        // The code is still written but hidden, so only the description is visible in the closed
        // spinner.
        holder.tvId.setVisibility(View.GONE);
        holder.tvNome.setText(ordserxequ.getDescricao());

        return view;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
