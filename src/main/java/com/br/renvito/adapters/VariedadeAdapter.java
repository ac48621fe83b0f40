/*
 * Feeds a spinner from Variedade records. Unlike the other spinner adapters, the stripe colours
 * here come from the theme attributes bgColorLinha1 and bgColorLinha2, resolved through the
 * context's theme for each dropdown row, and both text views use the large text appearance.
 * getView inflates the same dropdown layout for the collapsed view and hides the code, leaving the
 * description visible.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.br.renvito.R;
import com.br.renvito.entidade.Variedade;

import java.util.List;

public class VariedadeAdapter extends BaseAdapter {
    private final List<Variedade> lista;
    private final Context context;
    private final LayoutInflater inflater;

    public VariedadeAdapter(Context context, List<Variedade> list) {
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
        // Reuse requires the "DROPDOWN" tag; a view built by getView is tagged with a ViewHolder,
        // so it is never reused as a dropdown row even though the layout is the same.
        if ((view == null) || !view.getTag().toString().equals("DROPDOWN")) {
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            view.setTag("DROPDOWN");
        }

        Variedade variedade = lista.get(position);

        TextView tvId = view.findViewById(R.id.tvId);
        tvId.setText(variedade.getCodigo());

        TextView tvValor_generico = view.findViewById(R.id.tvValor_generico);

        tvValor_generico.setText(variedade.getDescricao());

        // Parity picks the theme attribute: position 4 takes bgColorLinha1 and position 5 takes
        // bgColorLinha2.
        if ((position % 2) == 0) {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true the lookup follows references down to the final value, and
            // typedValue.data is then applied directly as a colour int, so the attribute must
            // resolve to a colour.
            context.getTheme().resolveAttribute(R.attr.bgColorLinha1, typedValue, true);
            int backgroundLinha1 = typedValue.data;
            view.setBackgroundColor(backgroundLinha1);

            // Both branches apply the same large text appearance, so parity changes only the
            // background; it is reapplied on every bind along with the colour.
            tvId.setTextAppearance(context, android.R.style.TextAppearance_Large);
            tvValor_generico.setTextAppearance(context, android.R.style.TextAppearance_Large);
        } else {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.bgColorLinha2, typedValue, true);
            int backgroundLinha2 = typedValue.data;
            view.setBackgroundColor(backgroundLinha2);

            tvId.setTextAppearance(context, android.R.style.TextAppearance_Large);
            tvValor_generico.setTextAppearance(context, android.R.style.TextAppearance_Large);
        }

        return view;

    }

    // getView() é o que manipula a visualização do item selecionado
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            // The collapsed view uses the dropdown layout, not the selected-item layout the other
            // spinner adapters use, and carries a ViewHolder tag.
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, null);
            holder = new ViewHolder();
            holder.tvId = view.findViewById(R.id.tvId);
            holder.tvNome = view.findViewById(R.id.tvValor_generico);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Variedade variedade = lista.get(position);

        holder.tvId.setText(variedade.getCodigo());
        // The code is set but hidden, so the collapsed spinner shows only the description.
        holder.tvId.setVisibility(View.GONE);

        holder.tvNome.setText(variedade.getDescricao());

        return view;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }


}
