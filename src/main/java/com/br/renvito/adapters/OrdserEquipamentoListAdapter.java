/*
 * Lists Ordserxequ entries as cards showing the equipment's full description, its average
 * consumption and, when present, the implement. The implement line is shown or hidden on every
 * bind, so recycled cards match the entry being bound. Taps on the card's CardView pass the
 * adapter position to the listener stored by SetOnItemClickListener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxequ;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserEquipamentoListAdapter extends RecyclerView.Adapter<OrdserEquipamentoListAdapter.OrdserlistViewHolder> {

    /**
     * Public so callers can read the entry at a position reported by a click.
     */
    public final List<Ordserxequ> lista;
    private final Context mContext;
    private OnItemClickListener clickListener;
    private static final String tagClasse="OrdserEquipamentoListAdapter";

    public OrdserEquipamentoListAdapter(Context context, List<Ordserxequ> mlista) {
        this.mContext = context;
        this.lista = mlista;
        Log.i("renviTo", tagClasse+" - OrdserEquipamentoListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_equipamento, viewGroup, false);
        return new OrdserlistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrdserlistViewHolder viewHolder, int i) {
        // Created on each bind; the pattern always gives at least one integer digit and exactly
        // two decimals.
        DecimalFormat df_dois = new DecimalFormat("#0.00");

        // getEquipamento is read without a null check, so every entry needs an equipment.
        viewHolder.tvEquipamento.setText(lista.get(i).getEquipamento().getDescricaoCompleta());

        // Consumption is shown with two decimals using the default locale, e.g. 3.456 becomes
        // "3.46". When conmed is null, the text is cleared.
        if (lista.get(i).getConmed() != null)
            viewHolder.tvConsumo.setText(df_dois.format(lista.get(i).getConmed()));
        else
            viewHolder.tvConsumo.setText("");
        // The implement line is only made visible when an implement exists. Otherwise it is
        // cleared and hidden.
        if (lista.get(i).getImplemento() != null) {
            viewHolder.tvImplemento.setText(lista.get(i).getImplemento().getDescricao());
            viewHolder.tvImplemento.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvImplemento.setText("");
            viewHolder.tvImplemento.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView tvEquipamento;
        final TextView tvImplemento;
        final TextView tvDose;
        final TextView tvConsumo;
        final CardView card_view;

        /**
         * Looks up the views once per holder and makes only the CardView report clicks.
         */
        OrdserlistViewHolder(View v) {
            super(v);
            tvEquipamento = (TextView) v.findViewById(R.id.tvEquipamento);
            tvImplemento = (TextView) v.findViewById(R.id.tvImplemento);
            tvDose = (TextView) v.findViewById(R.id.tvDose);
            tvConsumo = (TextView) v.findViewById(R.id.tvConsumo);
            card_view = (CardView) v.findViewById(R.id.card_view);
            card_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the card's position in the current layout, which indexes
            // lista.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
