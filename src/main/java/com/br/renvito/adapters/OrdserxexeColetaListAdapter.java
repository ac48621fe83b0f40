/*
 * Lists OrdserxexeColeta entries for a RecyclerView, showing each entry's position number and,
 * when present, its identifier. Taps are forwarded as layout positions to the listener given to
 * SetOnItemClickListener. getFilter returns a Filter whose performFiltering picks the entries
 * whose identifier contains the search text. It searches the list held when the first filtering
 * ran.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.OrdserxexeColeta;

import java.util.ArrayList;
import java.util.List;

public class OrdserxexeColetaListAdapter extends RecyclerView.Adapter<OrdserxexeColetaListAdapter.OrdserxexeColetalistViewHolder> {
    private static final String tagClasse = "OrdserxexeColetaListAdapter";

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private OnItemClickListener clickListener;
    private final Context mContext;
    /**
     * Public, so callers can read or replace the list that getItemCount and onBindViewHolder use.
     */
    public List<OrdserxexeColeta> lista;
    /**
     * Set on the first filtering call to the list object held at that moment, and kept from then
     * on.
     */
    private List<OrdserxexeColeta> orig;


    public OrdserxexeColetaListAdapter(Context mContext, List<OrdserxexeColeta> mlista) {
        this.mContext = mContext;
        this.lista = mlista;

        Log.i("renviTo",tagClasse+" - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @Override
    public OrdserxexeColetalistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordserxexe_coleta, viewGroup, false);
        return new OrdserxexeColetalistViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull OrdserxexeColetalistViewHolder holder, final int position) {

        // The position is an integer shown as text.
        holder.tvPosicao.setText(String.valueOf(lista.get(position).getPosicao()));

        // The identifier line is hidden when there is none, so a recycled row does not keep an
        // earlier row's identifier.
        if (lista.get(position).getIdentificador() != null) {
            holder.tvIdentificador.setText(lista.get(position).getIdentificador());
            holder.tvIdentificador.setVisibility(View.VISIBLE);
        }else {
            holder.tvIdentificador.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class OrdserxexeColetalistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        final TextView tvPosicao;
        final TextView tvIdentificador;
        final LinearLayout lnFundo;

        OrdserxexeColetalistViewHolder(View itemView) {
            super(itemView);

            tvPosicao = itemView.findViewById(R.id.tvPosicao);
            tvIdentificador = itemView.findViewById(R.id.tvIdentificador);
            lnFundo = itemView.findViewById(R.id.lnFundo);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the tapped row's layout position to the listener.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                List<OrdserxexeColeta> FilteredArrayNames = new ArrayList<>();

                // Only the first call captures the current list, so later filters search that same
                // list object even if lista is later reassigned.
                if (orig == null)
                    orig = lista;

                // A null constraint leaves results.values null. An empty constraint matches every
                // entry that has an identifier, because contains("") is true.
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final OrdserxexeColeta g : orig) {
                            // Only the identifier is lower-cased, not the constraint. So "ab"
                            // matches "XAB1", but "AB" matches nothing.
                            if (g.getIdentificador() != null && g.getIdentificador().toLowerCase().contains(constraint.toString())) {
                                FilteredArrayNames.add(g);
                            }
                        }
                    }
                    // Only values is filled; results.count stays at its default.
                    results.values = FilteredArrayNames;
                }
                return results;
            }
        };
    }
}
