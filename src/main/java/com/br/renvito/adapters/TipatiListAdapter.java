/*
 * Binds Tipati entries into RecyclerView rows: the title is descricao, the subtitle is blank, and
 * the lnCor strip uses a color parsed from the getCor string. The lnFundo background is
 * highlighted while the entry's isSelecionado flag is set. The adapter only reads that flag on
 * each bind and never changes it. Every branch sets both backgrounds, except where a color fails
 * to parse, so recycled rows do not carry over another entry's colors.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Tipati;

import java.util.List;

public class TipatiListAdapter extends RecyclerView.Adapter<TipatiListAdapter.TipatilistViewHolder>  {

    private final Context context;
    private final List<Tipati> lista;
    private static final String tagClasse = "TipatiListAdapter";

    public TipatiListAdapter(Context context, List<Tipati> lista) {
        this.context = context;
        this.lista = lista;
        // Logs under the shared "renviTo" tag.
        Log.i("renviTo", "TipatiListAdapter - " + "TipatiListAdapter(Context context, List<Tipati> mlista)");
    }

    @Override
    public TipatilistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", "TipatiListAdapter - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_tipati, viewGroup, false);
        return new TipatilistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TipatilistViewHolder holder, int position) {
        Tipati tipati = lista.get(position);
        holder.tvTitulo.setText(tipati.getDescricao());
        // Always blank here.
        holder.tvSubtitulo.setText("");
        if (lista.get(position).getCor() != null) {
            try {
                // Color.parseColor takes strings such as "#RRGGBB" or "#AARRGGBB". A bad string
                // throws, the exception is swallowed, and the strip keeps its previous background.
                holder.lnCor.setBackgroundColor(Color.parseColor(lista.get(position).getCor()));
            } catch (Exception ignored) {
            }
        } else {
            // No color means no strip background at all; the layout's own drawable is not
            // restored.
            holder.lnCor.setBackground(null);
        }
        if (lista.get(position).isSelecionado()) {
            try {
                // Selected rows get colorAccentClaro.
                holder.lnFundo.setBackgroundColor(lista.get(position).isSelecionado() ? context.getResources().getColor(R.color.colorAccentClaro) : 0xFFFFFFFF);
            } catch (Exception ignored) {
            }
        } else {
            // 0xFFFFFFFF is opaque white. It resets a row that may have been recycled from a
            // selected entry.
            holder.lnFundo.setBackgroundColor(0xFFFFFFFF);
        }
    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    class TipatilistViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;
        final TextView tvSubtitulo;
        final LinearLayout lnCor;
        final LinearLayout lnFundo;
        final View mView;

        TipatilistViewHolder(View v) {
            super(v);
            tvTitulo = v.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo = v.findViewById(R.id.tvSubtitulo_generico);
            lnCor = v.findViewById(R.id.lnCor);
            lnFundo = v.findViewById(R.id.lnFundo);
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
