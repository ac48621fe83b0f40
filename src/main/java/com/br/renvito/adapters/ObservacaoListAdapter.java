/*
 * Renders each Observacao as a title made of the quadra description and the date, with a subtitle
 * holding its text parsed as HTML. Links in that text respond to taps. Each row inflates a generic
 * title-and-subtitle layout whose value block is hidden.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Observacao;

import java.util.List;

public class ObservacaoListAdapter extends RecyclerView.Adapter<ObservacaoListAdapter.ObservacaolistViewHolder> {
    public final List<Observacao> lista;
    private final Context context;
    private static final String tagClasse="ObservacaoListAdapter";

    public ObservacaoListAdapter(Context context, List<Observacao> mlista) {
        this.context = context;
        this.lista = mlista;
        Log.i("renviTo", tagClasse+" - ObservacaoListAdapter(Context context, List<Observacao> mlista)");
    }
    @Override
    public ObservacaolistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        // The generic title and subtitle layout; its value block is hidden by the holder.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);
        return new ObservacaolistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ObservacaolistViewHolder viewHolder, int i) {

        // The title is only filled when the date, the quadra and its description are all present.
        // Otherwise the title and the subtitle are blanked.
        if (lista.get(i).getDataString() != null && lista.get(i).getQuadra()!=null && lista.get(i).getQuadra().getDescricao()!=null) {
            // For example, a quadra description "Q1" with date string D gives the title "Q1 - D".
            viewHolder.tvTitulo.setText(lista.get(i).getQuadra().getDescricao()+" - "+lista.get(i).getDataString());
            // Exceptions while setting the HTML text are ignored, and the subtitle is blanked.
            try {
                // LinkMovementMethod lets links in the HTML text respond to taps.
                viewHolder.tvSubtitulo.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.tvSubtitulo.setText(Html.fromHtml(lista.get(i).getTexto()));
            } catch (Exception e) {
                viewHolder.tvSubtitulo.setText("");
            }
        }else {
            viewHolder.tvTitulo.setText("");
            viewHolder.tvSubtitulo.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
    }

/**
 * Looks up the two text views once per holder. lnValor is hidden in the constructor and not shown
 * again, so it stays hidden each time the holder is reused.
 */
class ObservacaolistViewHolder extends RecyclerView.ViewHolder{
    final TextView tvTitulo;
    final TextView tvSubtitulo;
    final LinearLayout lnValor;

    ObservacaolistViewHolder(View v) {
        super(v);
        tvTitulo = (TextView) v.findViewById(R.id.tvTitulo_generico);
        tvSubtitulo = (TextView) v.findViewById(R.id.tvSubtitulo_generico);
        lnValor = (LinearLayout) v.findViewById(R.id.lnValor);
        lnValor.setVisibility(View.GONE);
    }
}
    private interface OnItemClickListener {
        void onItemClick(int position);
    }
}
