/*
 * A compact form of the Iteras list that inflates the same recyclerlist_item_iteras layout but
 * shows only code, sector, variety and the QR code. The QR code goes in the status line, and the
 * additional text, date, hidden code and user views are hidden. Rows are read from the public
 * lista field, and a card click passes its layout position to the registered listener. getFilter
 * narrows lista against a snapshot of the first list it sees, redraws, then calls the responder's
 * retornaQtde.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.views.SomeInterface;

import java.util.ArrayList;
import java.util.List;

public class IterasListAdapterResumido extends RecyclerView.Adapter<IterasListAdapterResumido.PluviometrolistViewHolder> {
    private static final String tagClasse = "IterasListAdapter";
    public List<Iteras> lista;
    private final SomeInterface responder;
    /**
     * Filter source; it is assigned lista on the first filtering and never reset, so each query
     * searches that first full list.
     */
    private List<Iteras> orig;

    private final Context mContext;
    private OnItemClickListener clickListener;

    public IterasListAdapterResumido(Context mContext, List<Iteras> lista, SomeInterface mInterface) {
        this.mContext = mContext;
        this.lista = lista;
        this.responder = mInterface;

        Log.i("renviTo", tagClasse+" - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @Override
    public PluviometrolistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.recyclerlist_item_iteras, viewGroup, false);
        return new PluviometrolistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PluviometrolistViewHolder itemViewHolder, int i) {

        itemViewHolder.tvDescricao.setText(lista.get(i).getCodigo());
        itemViewHolder.tvAdicional.setVisibility(View.GONE);
        if (lista.get(i).getQuadra() != null) {
            itemViewHolder.tvQuadra.setText(lista.get(i).getQuadra().getDescricao_setor());
            itemViewHolder.tvQuadra.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tvQuadra.setVisibility(View.GONE);
        }
        if (lista.get(i).getVariedade() != null) {
            itemViewHolder.tvVariedade.setText(lista.get(i).getVariedade().getDescricao());
            itemViewHolder.tvVariedade.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tvVariedade.setVisibility(View.GONE);
        }
        // The status view is reused to show the QR code after a label, instead of a status value.
        itemViewHolder.tvStatus.setText("QR code: "+lista.get(i).getQrcode());
        // Date, code and user are written but kept hidden, so a card shows only code, sector,
        // variety and QR code.
        itemViewHolder.tvData.setVisibility(View.GONE);
        itemViewHolder.tvData.setText(lista.get(i).getDataString());

        itemViewHolder.tvCodigo.setVisibility(View.GONE);
        itemViewHolder.tvCodigo.setText(lista.get(i).getCodigo());

        itemViewHolder.tvUsuario.setVisibility(View.GONE);
        itemViewHolder.tvUsuario.setText(lista.get(i).getNomusu());


    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds one card's views and listens for clicks on it; tvTipati is looked up but not bound
     * here.
     */
    class PluviometrolistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDescricao;
        final TextView tvTipati;
        final TextView tvQuadra;
        final TextView tvVariedade;

        final TextView tvStatus;
        final TextView tvCodigo;
        final TextView tvUsuario;
        final TextView tvData;
        final TextView tvAdicional;


        PluviometrolistViewHolder(View v) {
            super(v);
            tvDescricao = (TextView) v.findViewById(R.id.tvDescricao);
            tvTipati = (TextView) v.findViewById(R.id.tvTipati);
            tvQuadra = (TextView) v.findViewById(R.id.tvQuadra);
            tvVariedade = (TextView) v.findViewById(R.id.tvVariedade);

            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvCodigo = (TextView) v.findViewById(R.id.tvCodigo);
            tvUsuario = (TextView) v.findViewById(R.id.tvUsuario);
            tvData = (TextView) v.findViewById(R.id.tvData);
            tvAdicional = (TextView) v.findViewById(R.id.tvAdicional);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the position in the current layout, which indexes lista after the last filter
            // publish.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final FilterResults results = new FilterResults();
                final List<Iteras> results2 = new ArrayList<>();

                // Taken once, so later queries search the first list and not the previous matches.
                if (orig == null)
                    orig = lista;

                if (constraint != null) {
                    // True only for a non-null, non-empty snapshot; otherwise the published list
                    // is empty.
                    Boolean oBooleam = (orig != null) & ((orig != null? orig.size() : 0) > 0);
                    if ( oBooleam ) {
                        for (final Iteras g : orig) {
                            // Code and QR code are lowercased, but the constraint is used as
                            // typed. A match on either field keeps the item, and an empty
                            // constraint keeps all items.
                            if (g.getCodigo().toLowerCase().contains(constraint.toString())
                                    || (g.getQrcode() != null && g.getQrcode().toLowerCase().contains(constraint.toString() ))) {
                                results2.add(g);
                            }
                        }
                    }
                    results.values = results2;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the visible rows with the matches and redraws them all; the cast holds
                // because performFiltering stores an ArrayList.
                lista = (ArrayList<Iteras>) results.values;
                notifyDataSetChanged();

                responder.retornaQtde();

            }
        };
    }


}
