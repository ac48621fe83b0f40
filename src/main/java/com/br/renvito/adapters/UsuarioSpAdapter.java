/*
 * Feeds a spinner from Filialusuario entries and shows only each entry's name. getDropDownView
 * builds striped rows for the open list and getView builds the collapsed selection view; in both
 * the id TextView gets no text, and getView hides it. Items come straight from the caller's list
 * by position, which also serves as the item id.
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
import com.br.renvito.entidade.Filialusuario;

import java.util.List;

public class UsuarioSpAdapter extends BaseAdapter {
    private final List<Filialusuario> lista;
    private final Context context;
    private final LayoutInflater inflater;

    public UsuarioSpAdapter(Context context, List<Filialusuario> list) {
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
        // Ids are positions, so they track the list order rather than any field of the entry.
        return posicao;
    }

    // getDropDownView() é o que manipula a visualização de cada item exibido ao clicar sobre o spinner
    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        // Only a view tagged with the "DROPDOWN" marker is reused; a view from getView carries a
        // ViewHolder tag instead and causes a new row to be inflated.
        if ((view == null) || !view.getTag().toString().equals("DROPDOWN")) {
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            view.setTag("DROPDOWN");
        }

        Filialusuario filialusuario = lista.get(position);

        TextView tvId = view.findViewById(R.id.tvId);

        TextView tvValor_generico = view.findViewById(R.id.tvValor_generico);

        // The name is the only field written to a dropdown row.
        tvValor_generico.setText(filialusuario.getNome());

        // Even positions are grey and odd ones white, e.g. row 2 grey and row 3 white; both
        // branches set a colour so a recycled row is always repainted.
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

        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            holder = new ViewHolder();
            holder.tvId = view.findViewById(R.id.tvId);
            holder.tvNome = view.findViewById(R.id.tvValor_generico);

            view.setTag(holder);
        } else {
            // Relies on a recycled view carrying the ViewHolder tag set when it was created above.
            holder = (ViewHolder) view.getTag();
        }

        Filialusuario filialusuario = lista.get(position);

        // Hidden on every bind, so the collapsed spinner shows only the name.
        holder.tvId.setVisibility(View.GONE);

        holder.tvNome.setText(filialusuario.getNome());

        return view;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
