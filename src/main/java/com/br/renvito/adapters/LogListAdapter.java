/*
 * Shows Variedade records as single-line rows, binding each item's getNome into the
 * tvTitulo_generico view of the recyclerlist_linha layout. Rows come from the list given to the
 * constructor, and the row count follows its size.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Variedade;

import java.util.List;

public class LogListAdapter extends RecyclerView.Adapter<LogListAdapter.VariedadelistViewHolder> {
    private static final String tagClasse = "VariedadeListAdapter";

    private final List<Variedade> lista;
    private final Context context;

    public LogListAdapter(Context context, List<Variedade> mlista) {
        this.context = context;
        // Keeps the caller's list itself and not a copy, so changes the caller makes to it are
        // what the adapter shows once notified.
        lista = mlista;
        Log.i("renviTo", tagClasse+" - VariedadeListAdapter(Context context, List<Variedade> mlista)");
    }

    @Override
    public VariedadelistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.recyclerlist_linha, viewGroup, false);
        return new VariedadelistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VariedadelistViewHolder itemViewHolder, int i) {
        itemViewHolder.tvTitulo.setText(lista.get(i).getNome());
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
    }

    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Row holder with a single title view; it registers no click listener.
     */
    class VariedadelistViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;

        VariedadelistViewHolder(View v) {
            super(v);
            tvTitulo = (TextView) v.findViewById(R.id.tvTitulo_generico);
        }
    }
}
