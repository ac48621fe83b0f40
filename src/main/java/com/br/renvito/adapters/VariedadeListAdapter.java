package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Variedade;

import java.util.List;

/**
 * RecyclerView adapter listing Variedade with the description as title and the tecnologia as
 * subtitle. The value row is always hidden.
 */
public class VariedadeListAdapter extends RecyclerView.Adapter<VariedadeListAdapter.VariedadelistViewHolder> {

    private final static String tagClasse = "VariedadeListAdapter";
    private final Context context;
    public final List<Variedade> lista;

    public VariedadeListAdapter(Context context, List<Variedade> mlista) {
        Boolean lTermodeuso = true;
        this.context = context;
        this.lista = mlista;
        // Logs under the tag "renviTo" with the class name as prefix.
        Log.i("renviTo", tagClasse + " - VariedadeListAdapter(Context context, List<Variedade> mlista)");

    }

    @NonNull
    @Override
    public VariedadelistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Logs each time a new holder is created, not on every bind.
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");
        // infla o layout recyclerlist_item_title_sub.xml
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);
        return new VariedadelistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VariedadelistViewHolder holder, int position) {
        // preenche a exibição do texto nas views com as informações da lista
        // TextView Titulo
        if (lista.get(position).getDescricao() != null) {
            // The subtitle is set only together with a non-null description. When the description
            // is null, both the title and the subtitle are cleared.
            holder.tvTitulo.setText(lista.get(position).getDescricao());
            holder.tvSubtitulo.setText(lista.get(position).getTecnologia());
        } else {
            holder.tvTitulo.setText("");
            holder.tvSubtitulo.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Holds title, subtitle and the value row.
     */
    class VariedadelistViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;
        final TextView tvSubtitulo;
        final LinearLayout lnValor;

        VariedadelistViewHolder(View v) {
            super(v);
            tvTitulo = v.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo = v.findViewById(R.id.tvSubtitulo_generico);
            // LinearLayout Valor
            lnValor = v.findViewById(R.id.lnValor);
            // Hidden once at creation. onBindViewHolder never shows it, so it stays hidden for
            // every row.
            lnValor.setVisibility(View.GONE);
        }

    }

    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final VariedadeListAdapter.OnItemClickListener listener) {
    }


}
