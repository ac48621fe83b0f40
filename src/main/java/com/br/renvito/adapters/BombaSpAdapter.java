/*
 * Feeds a list of Bomba items to a Spinner through BaseAdapter, with a different layout for the
 * closed view and for drop-down rows. The closed view shows only the description, reusing its
 * views through a ViewHolder stored as the tag. Drop-down rows are told apart by the string tag
 * "DROPDOWN" and show the code (empty when null) and the description on alternating background
 * colours. Item ids are simply positions.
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
import com.br.renvito.entidade.Bomba;

import java.util.List;

public class BombaSpAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list object, read directly by every count and view request.
     */
    private final List<Bomba> lista;
    private final LayoutInflater inflater;

    public BombaSpAdapter(Context context, List<Bomba> mlista) {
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

    /**
     * Holds the closed view's two text views, kept as the view's tag so they are found only once.
     */
    static class ViewHolder {
        TextView tvNome;
        TextView tvId;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it moves with an item if the list is reordered.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Inflate myself as a drop down
        if (convertView==null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }
        // Views are looked up with findViewById on each call here, not cached in a holder.
        Bomba item = lista.get(position);
        ((TextView)convertView.findViewById(R.id.tvId)).setText((item.getCodigo() != null ? item.getCodigo() : ""));
        ((android.widget.TextView)convertView.findViewById(R.id.tvValor_generico)).setText(item.getDescricao());

        // Positions 0, 2, 4 and so on get colorBlack_trans80_cinza; 1, 3, 5 get colorBranco.
        if (position % 2 == 0)
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        else
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root params are not resolved against the
            // spinner.
            convertView = inflater.inflate(
                    R.layout.layout_item_spinner_preto, null);
            vh = new ViewHolder();

            vh.tvId = (TextView) convertView.findViewById(R.id.tvId);
            vh.tvNome = (TextView) convertView.findViewById(R.id.tvValor_generico);

            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        Bomba item = lista.get(position);

        vh.tvId.setText((item.getCodigo() != null ? item.getCodigo() : ""));
        // The code is filled in but hidden on every bind, so the closed view shows only the
        // description.
        vh.tvId.setVisibility(View.GONE);
        vh.tvNome.setText(item.getDescricao());

        return convertView;
    }
}
