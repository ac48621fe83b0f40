/*
 * Shows Clapro records in RecyclerView rows with the description and, when present, the code, and
 * reports row taps by layout position to the listener registered through SetOnItemClickListener.
 * getFilter builds a Filter whose performFiltering stores the current list in orig on its first
 * run. It then matches that stored list against the search text by code or description.
 */
package com.br.renvito.adapters;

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
import com.br.renvito.entidade.Clapro;

import java.util.ArrayList;
import java.util.List;

public class ClaproListAdapter extends RecyclerView.Adapter<ClaproListAdapter.ClaprolistViewHolder> {

    private static final String tagClasse = "ClaproListAdapter";

    public List<Clapro> lista;
    private final Context mContext;
    /**
     * Null until the first filter run, which stores the then-current lista here; every later run
     * searches this list, not lista.
     */
    private List<Clapro> orig;

    private OnItemClickListener clickListener;

    public ClaproListAdapter(final Context mContext, final List<Clapro> lista) {
        super();
        this.mContext = mContext;
        this.lista = lista;
        Log.i("renviTo", tagClasse + " - " + "PluviometroListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public ClaprolistViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i)
    {
        Log.i("renviTo", tagClasse + " - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_locest, viewGroup, false);
        return new ClaprolistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ClaprolistViewHolder aplicacaoClapromodServicosViewHolder, final int position)
    {
        // The code is shown only when present; tvProdutos is hidden on every bind.
        aplicacaoClapromodServicosViewHolder.tvDescricao.setText(lista.get(position).getDescricao());

        if(lista.get(position).getCodigo() != null){
            aplicacaoClapromodServicosViewHolder.tvCodigo.setText(lista.get(position).getCodigo());
            aplicacaoClapromodServicosViewHolder.tvCodigo.setVisibility(View.VISIBLE);
        } else {
            aplicacaoClapromodServicosViewHolder.tvCodigo.setVisibility(View.GONE);
        }

        aplicacaoClapromodServicosViewHolder.tvProdutos.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class ClaprolistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final TextView tvDescricao;
        final TextView tvCodigo;
        final TextView tvProdutos;
        final TextView tvSubProdutos;
        final LinearLayout lnFundo;

        ClaprolistViewHolder(View itemView)
        {
            super(itemView);
            tvDescricao = itemView.findViewById(R.id.tvDescricao);
            tvCodigo    = itemView.findViewById(R.id.tvCodigo);

            tvProdutos    = itemView.findViewById(R.id.tvProdutos);
            tvSubProdutos = itemView.findViewById(R.id.tvSubProdutos);

            lnFundo     =itemView.findViewById(R.id.lnFundo);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // Needs a listener set through SetOnItemClickListener before any tap; the position
            // passed is the one currently laid out.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // results.values stays null when the constraint is null; otherwise it is a new
                // list, which is empty when orig is empty or nothing matches.
                FilterResults results = new FilterResults();
                final List<Clapro>  nlista = new ArrayList<>();
                //Realizando o filtro
                if(orig == null){
                    // Stored once, so the first call fixes which list all later searches run over.
                    orig = lista;
                }

                if (constraint != null)
                {
                    if ((orig != null) & ((orig != null ? orig.size() : 0) > 0))
                    {
                        for (Clapro item : orig)
                        {
                            // An item matches if its lowercased code, or its lowercased
                            // description when present, contains the constraint text. Example:
                            // constraint ab matches code AB12, since ab12 contains ab. getCodigo
                            // is read with no null check, so every item in orig needs a code.
                            if (item.getCodigo().toLowerCase().contains(constraint.toString()) || (item.getDescricao() != null && item.getDescricao().toLowerCase().contains(constraint.toString())) ){
                                nlista.add(item);
                            }
                        }
                    }
                    results.values = nlista;
                }
                return results;
            }

            //Executado a cada pesquisa
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }



}
