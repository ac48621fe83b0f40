/*
 * Adapts a list of Visfin entries for a spinner, labelling each entry with its getDataString text
 * and hiding the id column. The closed view and the dropdown rows use the same layout but tag it
 * differently. getView stores a ViewHolder in the tag, while getDropDownView marks its rows with
 * the string "DROPDOWN" and looks up their views on every call.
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
import com.br.renvito.entidade.Visfin;

import java.util.List;

public class DataVistoriaAdapter extends BaseAdapter {

    private final List<Visfin> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public DataVistoriaAdapter(Context ctx, List<Visfin> lista) {

        this.lista = lista;
        inflater = LayoutInflater.from(ctx);
        context = ctx;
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
        // The item id is the position itself, so an id only names the same entry while lista keeps
        // its order.
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A convertView built by getView carries a ViewHolder tag whose text is not "DROPDOWN". It
        // is therefore replaced by a fresh inflation instead of being reused.
        if (view == null || !view.getTag().toString().equals("DROPDOWN")) {
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);

            view.setTag("DROPDOWN");
        }
        Visfin visfin = lista.get(position);

        TextView tvUf = view.findViewById(R.id.tvId);
        tvUf.setVisibility(View.GONE);

        TextView tvNome = view.findViewById(R.id.tvValor_generico);
        tvNome.setText(visfin.getDataString());

        // Even positions get the grey background and odd ones white, e.g. rows 0 and 2 are grey
        // and row 1 is white.
        if (position % 2 == 0) {
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return view;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, null);

            viewHolder = new ViewHolder();

            viewHolder.tvId = view.findViewById(R.id.tvId);
            viewHolder.tvNome = view.findViewById(R.id.tvValor_generico);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Visfin equipamento = lista.get(position);
        // tvId is hidden on every bind, not only when the view is inflated.
        viewHolder.tvId.setVisibility(View.GONE);
        viewHolder.tvNome.setText(equipamento.getDataString());

        return view;
    }
}
