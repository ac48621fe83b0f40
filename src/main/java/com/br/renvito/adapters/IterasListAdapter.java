/*
 * Binds Iteras records into a RecyclerView, one card per item, using the recyclerlist_item_iteras
 * layout. Each bind reads the item at its position from the public lista field and fills code, QR
 * code, status, user and a shortened date. It also fills sector, variety, weight and hectares when
 * they are present, and hides those views when they are not. A card click is passed on as its
 * layout position to the listener set by SetOnItemClickListener. getFilter searches a snapshot of
 * the first list it sees, replaces lista with the matches, redraws every row and then calls the
 * responder's retornaQtde.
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

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.views.SomeInterface;

import java.util.ArrayList;
import java.util.List;

public class IterasListAdapter extends RecyclerView.Adapter<IterasListAdapter.PluviometrolistViewHolder> {
    private static final String tagClasse = "IterasListAdapter";
    /**
     * Current rows; binding and counting both read it, and publishing a filter result replaces it
     * with a new list of matches.
     */
    public List<Iteras> lista;
    private final SomeInterface responder;
    /**
     * Full list searched by the filter; it is set to lista on the first filtering and kept after
     * that, so lista may shrink to matches while this stays whole.
     */
    private List<Iteras> orig;

    private final Context mContext;
    private OnItemClickListener clickListener;

    public IterasListAdapter(Context mContext, List<Iteras> lista, SomeInterface mInterface) {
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
        itemViewHolder.tvAdicional.setText("QR code:\n"+lista.get(i).getQrcode());
        // Each optional view is both filled and given its visibility on every bind, because
        // recycled holders would otherwise keep another row's state.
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
        itemViewHolder.tvStatus.setText(lista.get(i).getStatus());

        String dataStr = lista.get(i).getDataString();
        itemViewHolder.tvData.setVisibility(View.VISIBLE);
        // Keeps characters 0 to 5 and 8 to 9 and drops 6 and 7, so the string needs at least ten
        // characters; abcdefghij is shown as abcdefij.
        itemViewHolder.tvData.setText(dataStr.substring(0, 6)+dataStr.substring(8, 10));

        // The code is written into tvCodigo but kept hidden; the visible code is the one in
        // tvDescricao.
        itemViewHolder.tvCodigo.setVisibility(View.GONE);
        itemViewHolder.tvCodigo.setText(lista.get(i).getCodigo());

        itemViewHolder.tvUsuario.setVisibility(View.VISIBLE);
        itemViewHolder.tvUsuario.setText(lista.get(i).getNomusu());

        // Weight and hectares are shown after a localized label and formatted with the shared
        // MyApp.decimalFormat, but only when the value is non-null.
        if (lista.get(i).getPesfaz() != null) {
            itemViewHolder.tvPeso.setText(mContext.getText(R.string.pesfaz) + ": " + MyApp.decimalFormat.format(lista.get(i).getPesfaz()));
            itemViewHolder.tvPeso.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tvPeso.setVisibility(View.GONE);
        }

        if (lista.get(i).getHectare() != null) {
            itemViewHolder.tvHectare.setText(mContext.getText(R.string.ha) + ": " + MyApp.decimalFormat.format(lista.get(i).getHectare()));
            itemViewHolder.tvHectare.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tvHectare.setVisibility(View.GONE);
        }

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
     * Holds one card's views and listens for clicks on the whole card; tvTipati is looked up but
     * not bound by this adapter.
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
        final TextView tvPeso;
        final TextView tvHectare;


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
            tvPeso = (TextView) v.findViewById(R.id.tvPeso);
            tvHectare = (TextView) v.findViewById(R.id.tvHectare);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the position as currently laid out, which indexes lista
            // after the last notifyDataSetChanged.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final FilterResults results = new FilterResults();
                final List<Iteras> results2 = new ArrayList<>();

                // The snapshot is taken on the first call only, so each later query searches that
                // same full list rather than the previous matches.
                if (orig == null)
                    orig = lista;

                if (constraint != null) {
                    // True only when orig exists and holds at least one item; otherwise an empty
                    // match list is published.
                    Boolean oBooleam = (orig != null) & ((orig != null? orig.size() : 0) > 0);
                    if ( oBooleam ) {
                        for (final Iteras g : orig) {
                            // Both sides are lowercased, so case is ignored. An item matches on
                            // its code or, when present, its QR code, and an empty constraint
                            // matches every item.
                            if (g.getCodigo().toLowerCase().contains(constraint.toString().toLowerCase())
                                    || (g.getQrcode() != null && g.getQrcode().toLowerCase().contains(constraint.toString().toLowerCase() ))) {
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
                // Swaps in the match list and redraws all rows; the cast holds because
                // performFiltering stores an ArrayList.
                lista = (ArrayList<Iteras>) results.values;
                notifyDataSetChanged();

                responder.retornaQtde();

            }
        };
    }


}
