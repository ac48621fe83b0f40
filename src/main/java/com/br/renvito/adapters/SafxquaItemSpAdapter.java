/*
 * Spinner adapter for Safxqua items. getView fills the closed spinner with the block description
 * and, if present, the variety, reusing a ViewHolder kept in the view tag. getDropDownView builds
 * open-list rows as optional code, description and variety, on alternating backgrounds. Both hide
 * tvId. A null entry shows empty text, while a non-null entry must have a quadra, since both paths
 * read it without a check.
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
import com.br.renvito.entidade.Safxqua;

import java.util.List;

public class SafxquaItemSpAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    public final List<Safxqua> lista;

    public SafxquaItemSpAdapter(Context context, List<Safxqua> mlista) {
        this.lista = mlista;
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
        // The id is just the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getDropDownView(int position, View v, final ViewGroup parent) {
        // A view is reused only if tagged "DROPDOWN". A view made by getView carries a ViewHolder
        // tag, whose string form differs, so it is inflated again from the dropdown layout.
        if (v == null || !v.getTag().toString().equals("DROPDOWN")) {
            v = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            v.setTag("DROPDOWN");
        }

        TextView tvNome = v.findViewById(R.id.tvValor_generico);
        TextView tvId = v.findViewById(R.id.tvId);
        tvId.setVisibility(View.GONE);

        String strDescricao = "";
        if (lista.get(position) != null) {
            Safxqua item = lista.get(position);

            if (item.getVariedade() != null) {
                // The code prefix is added only when the code is non-empty. For example, code
                // "12", description "A" and variety "X" give "12 - A - X", and an empty code gives
                // "A - X".
                strDescricao = (item.getQuadra().getCodigo() != null && !item.getQuadra().getCodigo().isEmpty()) ? item.getQuadra().getCodigo() + " - " : "";
                strDescricao = strDescricao + item.getQuadra().getDescricao() + " - " + item.getVariedade().getDescricao();
            } else {
                strDescricao = ((item.getQuadra().getCodigo() != null && !item.getQuadra().getCodigo().isEmpty()) ? item.getQuadra().getCodigo() + " - " : "") + item.getQuadra().getDescricao();
            }

            tvNome.setText(strDescricao);
        } else {
            tvNome.setText("");
        }

        // Even positions get the translucent grey colour and odd ones white, striping the open
        // list.
        if ((position % 2) == 0) {
            v.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            v.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return v;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.layout_item_spinner_branco, null);
            holder = new ViewHolder();
            holder.tvId = v.findViewById(R.id.tvId);
            holder.tvId.setVisibility(View.GONE);
            holder.tvNome = v.findViewById(R.id.tvValor_generico);

            v.setTag(holder);
        } else {
            // Assumes any recycled view came from getView and holds a ViewHolder in its tag.
            holder = (ViewHolder) v.getTag();
        }

        if (lista.get(position) != null) {
            Safxqua item = lista.get(position);
            // String.valueOf turns a null code into the text "null". tvId is hidden, so it is not
            // shown.
            holder.tvId.setText(String.valueOf(item.getQuadra().getCodigo()));
            if (item.getVariedade() != null) {
                holder.tvNome.setText(item.getQuadra().getDescricao() + " - " + item.getVariedade().getDescricao());
            } else {
                holder.tvNome.setText(item.getQuadra().getDescricao());
            }

        } else {
            holder.tvId.setText("");
            holder.tvNome.setText("");
        }

        return v;
    }

    static class ViewHolder {
        TextView tvId, tvNome;
    }
}
