/*
 * Binds Situacao entries into RecyclerView rows that reuse the recyclerlist_item_tipati layout:
 * the title comes from getSituacao, the subtitle is always blank, and the lnCor strip takes the
 * entry's color. Each holder saves the strip's layout-defined background as a ConstantState when
 * it is created. When an entry has no color, a fresh drawable is built from that saved state, so a
 * row recycled from a colored entry returns to the layout's look.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Situacao;

import java.util.List;

public class SituacaoListAdapter extends RecyclerView.Adapter<SituacaoListAdapter.SituacaoListViewHolder>  {

    private final Context context;
    private final List<Situacao> lista;
    private static final String tagClasse = "SituacaoListAdapter";

    public SituacaoListAdapter(Context context, List<Situacao> lista) {
        this.context = context;
        this.lista = lista;
        // Logs under the shared "renviTo" tag, once per adapter instance.
        Log.i("renviTo", "SituacaoListAdapter - " + "SituacaoListAdapter(Context context, List<Tipati> mlista)");
    }

    @Override
    public SituacaoListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", "SituacaoListAdapter - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_tipati, viewGroup, false);
        return new SituacaoListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SituacaoListViewHolder holder, int position) {
        Situacao situacao = lista.get(position);
        holder.tvTitulo.setText(situacao.getSituacao());
        // Cleared on every bind, so a recycled row never shows stale subtitle text.
        holder.tvSubtitulo.setText("");
        if (lista.get(position).getCor() != null) {
            try {
                // getCor is passed straight to setBackgroundColor as a color int. Any exception is
                // swallowed, which leaves the strip with whatever background the recycled row
                // already had.
                holder.lnCor.setBackgroundColor(lista.get(position).getCor());
            } catch (Exception ignored) {
            }
        } else {
            // newDrawable builds a separate Drawable from the saved state for each bind. If the
            // layout gave the strip no background, the strip is cleared to null instead.
            holder.lnCor.setBackground(holder.corPadrao != null ? holder.corPadrao.newDrawable() : null);
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class SituacaoListViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;
        final TextView tvSubtitulo;
        final LinearLayout lnCor;
        final Drawable.ConstantState corPadrao;
        final View mView;

        SituacaoListViewHolder(View v) {
            super(v);
            tvTitulo = v.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo = v.findViewById(R.id.tvSubtitulo_generico);
            lnCor = v.findViewById(R.id.lnCor);
            // Captured in the constructor, before any bind has replaced the background, so it
            // always reflects the layout's original drawable.
            corPadrao = lnCor.getBackground() != null ? lnCor.getBackground().getConstantState() : null;
            mView = v;
        }
    }

    //Adicionando o método para o clique
    public void SetOnItemClickListener(OnItemClickListener listener){
    }

    //Interface de click
    private interface OnItemClickListener{
        void onItemClick(int position);
    }

}
