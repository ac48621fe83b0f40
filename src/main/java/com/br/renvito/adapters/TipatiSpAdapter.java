/*
 * Feeds a spinner from a list of Tipati records: getCount, getItem and getItemId expose the list
 * by index, getDropDownView builds each row of the open list with code and description on
 * alternating backgrounds, and getView builds the closed spinner's selected-item view, where only
 * the description is visible. The list is held by reference, so a caller that changes it must
 * notify the adapter itself.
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

public class TipatiSpAdapter extends BaseAdapter {
    private final List<Tipati> lista;
    private final Context context;
    private final LayoutInflater inflater;

    public TipatiSpAdapter(Context context, List<Tipati> list) {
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
        // The position doubles as the id, so an id names the same record only while the list order
        // stays the same.
        return posicao;
    }

    // getDropDownView() é o que manipula a visualização de cada item exibido ao clicar sobre o spinner
    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        // Dropdown rows are tagged with the marker string "DROPDOWN", so a recycled view tagged
        // otherwise, such as one holding a ViewHolder from getView, is not reused here and a fresh
        // row is inflated.
        if ((view == null) || !view.getTag().toString().equals("DROPDOWN")) {
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            view.setTag("DROPDOWN");
        }

        Tipati item = lista.get(position);

        TextView tvIdParceiro2 = view.findViewById(R.id.tvId);
        tvIdParceiro2.setText(item.getCodigo());
        TextView tvValor_generico = view.findViewById(R.id.tvValor_generico);

        tvValor_generico.setText(item.getDescricao());

        // Even positions get the grey translucent colour and odd positions white, e.g. position 0
        // grey, 1 white, 2 grey; the colour is set on every call because a recycled row may still
        // carry the other one.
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
            holder = (ViewHolder) view.getTag();
        }

        // Skips the lookup when the list is empty; with a non-empty list the position is taken as
        // being in range.
        if ((lista != null) && lista.size() > 0) {
            Tipati Tipati = lista.get(position);

            // A null code becomes an empty string, though the id view is hidden right after, so
            // only the description shows.
            holder.tvId.setText(Tipati.getCodigo() == null ? "" : Tipati.getCodigo());
            holder.tvId.setVisibility(View.GONE);

            holder.tvNome.setText(Tipati.getDescricao());
        }
        return view;
    }

    /**
     * Caches the two TextViews of a selected-item view so a recycled view skips findViewById; the
     * holder travels as the view's tag.
     */
    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
