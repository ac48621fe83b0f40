/*
 * Supplies Funcionario items to a spinner-style AdapterView. getView draws the closed selection
 * and shows only the nome. getDropDownView draws the open list, with codigo and nome on
 * alternating backgrounds. The two methods use different layouts and tag their views differently:
 * the closed view carries a ViewHolder, and list rows carry the string "DROPDOWN". getDropDownView
 * checks for its own tag before it reuses a view.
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
import com.br.renvito.entidade.Funcionario;

import java.util.List;

public class FuncionarioSpAdapter extends BaseAdapter {

    private final List<Funcionario> lista;
    private final Context context;
    private final LayoutInflater inflater;

    public FuncionarioSpAdapter(Context context, List<Funcionario> mielments) {
        this.lista = mielments;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // The id is just the position, so an item's id changes if the list is reordered.
        return i;
    }

    static class ViewHolder {
        TextView tvNome;
        TextView tvId;
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {

        // A reused view is kept only if it is tagged "DROPDOWN". Any other view, such as a closed
        // view carrying a ViewHolder tag, is replaced by a newly inflated one.
        if (view == null || !view.getTag().toString().equals("DROPDOWN")) {
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            view.setTag("DROPDOWN");
        }

        Funcionario funcionario = lista.get(position);

        TextView tvId = view.findViewById(R.id.tvId);
        tvId.setText(funcionario.getCodigo());

        TextView tvNome = view.findViewById(R.id.tvValor_generico);
        tvNome.setText(funcionario.getNome());

        // Even positions get the grey background and odd ones white, so positions 0, 2 and 4 are
        // grey. Because every bind sets the color, a reused row always takes the right stripe.
        if (position % 2 == 0) {
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return view;
    }

    @Override
    public View getView(final int posicao, View view, ViewGroup parent) {
        ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.layout_item_spinner_preto, null);
                holder = new ViewHolder();
                holder.tvId = view.findViewById(R.id.tvId);
                holder.tvNome = view.findViewById(R.id.tvValor_generico);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Funcionario funcionario = lista.get(posicao);

            holder.tvId.setText(funcionario.getCodigo());
            // The codigo is still written but hidden, so the closed spinner shows only the nome.
            holder.tvId.setVisibility(View.GONE);
            holder.tvNome.setText(funcionario.getNome());

            return view;
    }
}
