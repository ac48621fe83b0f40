/*
 * Feeds a spinner from a list of Tipequ records. Rows of the open dropdown come from
 * getDropDownView with code, description and a striped background, while getView fills the closed
 * spinner's view with the description alone and hides the code. Items are looked up by position
 * directly in the caller's list, and that position also serves as the item id.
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
import com.br.renvito.entidade.Tipequ;

import java.util.List;

public class TipequSpAdapter extends BaseAdapter {
    private final List<Tipequ> lista;
    private final Context context;
    private final LayoutInflater inflater;

    public TipequSpAdapter(Context context, List<Tipequ> list) {
        lista = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int posicao) {
        return lista.get(posicao);
    }

    @Override
    public long getItemId(int posicao) {
        return posicao;
    }

    // getDropDownView() é o que manipula a visualização de cada item exibido ao clicar sobre o spinner
    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        // A convertView is reused only if its tag is the "DROPDOWN" marker set below; any other
        // tag, such as the ViewHolder set by getView, leads to a new inflate.
        if ((view == null) || !view.getTag().toString().equals("DROPDOWN")) {
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            view.setTag("DROPDOWN");
        }

        Tipequ item = lista.get(position);

        TextView tvIdParceiro2 = view.findViewById(R.id.tvId);
        tvIdParceiro2.setText(item.getCodigo());
        TextView tvValor_generico = view.findViewById(R.id.tvValor_generico);

        tvValor_generico.setText(item.getDescricao());

        // Stripes follow parity: rows 0, 2 and 4 take colorBlack_trans80_cinza, rows 1, 3 and 5
        // take colorBranco, and both branches set a colour so a recycled row never keeps the wrong
        // one.
        if ((position % 2) == 0) {
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));

        } else {
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return view;

    }

    // getView() é o que manipula a visualização do item selecionado
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A new view gets its holder here; a recycled view is expected to carry the ViewHolder tag
        // set in this branch.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            holder = new ViewHolder();
            holder.tvId = view.findViewById(R.id.tvId);
            holder.tvNome = view.findViewById(R.id.tvValor_generico);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // No empty-list or range check is made here; the spinner asks only for positions below
        // getCount.
        Tipequ tipequ = lista.get(position);

        // The code is written even though the view is hidden right after, so the closed spinner
        // shows only the description.
        holder.tvId.setText(tipequ.getCodigo());
        holder.tvId.setVisibility(View.GONE);

        holder.tvNome.setText(tipequ.getDescricao());

        return view;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
