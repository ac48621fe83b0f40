/*
 * Lists Agevisfin schedule entries as cards showing the planned date, the quadra (with the
 * variedade when both exist) and a status. The status comes from the execution date: a non-null
 * getDatexe gives "Executado", otherwise "Agendado". Taps on a card's CardView pass the adapter
 * position to the listener stored by SetOnItemClickListener.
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
import com.br.renvito.entidade.Agevisfin;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrdserAgendamentoListAdapter extends RecyclerView.Adapter<OrdserAgendamentoListAdapter.OrdserlistViewHolder> {

    /**
     * Public so callers can read the entry at a position reported by a click.
     */
    public final List<Agevisfin> lista;
    private final Context mContext;
    private OnItemClickListener clickListener;
    private static final String tagClasse="OrdserAgendamentoListAdapter";

    public OrdserAgendamentoListAdapter(Context context, List<Agevisfin> mlista) {
        this.mContext = context;
        this.lista = mlista;
        Log.i("renviTo", tagClasse+" - OrdserAgendamentoListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_agendamento, viewGroup, false);
        return new OrdserlistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrdserlistViewHolder viewHolder, int i) {
        DecimalFormat df = new DecimalFormat("#0");
        DecimalFormat df_dois = new DecimalFormat("#0.00");
        // The planned date is copied through its millisecond value into a plain Date. getDatpre is
        // read without a null check, so every entry needs one.
        Date d = new Date(this.lista.get(i).getDatpre().getTime());
        // Built on each bind: two-digit day and month and a four-digit year, separated by slashes.
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        String dataFormatada = formato.format(d);
        viewHolder.tvData.setText(dataFormatada);

        // Clears the quadra text when there is no quadra, so a reused holder shows no stale value.
        if (lista.get(i).getQuadra()!=null) {
            viewHolder.tvQuadra.setText(lista.get(i).getQuadra().getDescricao());
        } else {
            viewHolder.tvQuadra.setText("");
        }
        // When a quadra and a variedade are present, the title becomes "quadra - variedade" and
        // replaces the text set above.
        if (lista.get(i).getQuadra() != null && lista.get(i).getVariedade() != null) {
            viewHolder.tvQuadra.setText(lista.get(i).getQuadra().getDescricao()+" - "+lista.get(i).getVariedade().getDescricao());
        }

        // Only whether the execution date is null matters here; its value is not shown.
        if (lista.get(i).getDatexe() != null) {
            viewHolder.tvSituacao.setText("Executado");
        } else {
            viewHolder.tvSituacao.setText("Agendado");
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
        final TextView tvUsuario;
        final TextView tvQuadra;
        final TextView tvData;
        final TextView tvSituacao;
        /**
         * The CardView, not the whole item view, receives the click listener.
         */
        final CardView card_view;

        OrdserlistViewHolder(View v) {
            super(v);
            tvUsuario = (TextView) v.findViewById(R.id.tvUsuario);
            tvQuadra = (TextView) v.findViewById(R.id.tvQuadra);
            tvData = (TextView) v.findViewById(R.id.tvData);
            tvSituacao = (TextView) v.findViewById(R.id.tvSituacao);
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
