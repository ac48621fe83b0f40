/*
 * Binds Relatorio entries to rows that show a description, an optional code and a fixed status
 * label, and forwards row clicks to the listener set with SetOnItemClickListener. It also carries
 * an area total that callers store and read back through setaAreaTotal and retornaAreaTotal; the
 * binding code never reads it. getFilter's publish step replaces the displayed list with the
 * filter's result and redraws every row.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Relatorio;

import java.util.ArrayList;
import java.util.List;

public class RelatorioListAdapter extends RecyclerView.Adapter<RelatorioListAdapter.QuadralistViewHolder> {
    /**
     * Public and not final so the filter's publish step can swap in a new list. getItemCount and
     * onBindViewHolder always read the current reference.
     */
    public List<Relatorio> lista;
    private List<Relatorio> orig;
    /**
     * Starts at 0.0 and changes only through setaAreaTotal.
     */
    private double areaTotal = 0.0;
    private final Boolean isHomeList = true;
    private final Context mContext;
    private OnItemClickListener clickListener;
    private OnItemClickListener1 clickListener1;
    private static final String tagClasse = "RelatorioListAdapter";

    public RelatorioListAdapter(Context context, List<Relatorio> mlista) {
        mContext = context;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - RelatorioListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public QuadralistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_equipamento_list, viewGroup, false);
        return new QuadralistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuadralistViewHolder viewHolder, int position) {

        // The title is set without a null check. The code falls back to an empty string so a
        // recycled row does not show the previous item's code.
        viewHolder.tvTitulo.setText(lista.get(position).getDescricao());
        if (lista.get(position).getCodigo() != null) {
            viewHolder.tvCodigo.setText(lista.get(position).getCodigo());

        } else {
            viewHolder.tvCodigo.setText("");
        }

        // Every row shows the same status text and hides the plate view, whatever the item holds.
        viewHolder.tvArea.setText("On line");
        viewHolder.tvPlaca.setVisibility(View.GONE);

        // The lambda captures the position from bind time, so a click reports the index the row
        // had when it was last bound. The null check lets rows be tapped before any listener is
        // registered.
        viewHolder.lnGeral.setOnClickListener(view -> {
            if (clickListener != null)
                clickListener.onItemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public Double retornaAreaTotal() {
        return areaTotal;
    }

    /**
     * area must not be null, because assigning it to the primitive double field unboxes it, and
     * unboxing null throws NullPointerException.
     */
    public void setaAreaTotal(Double area) {
        areaTotal = area;
    }

    public Filter getFilter() {
        return new Filter() {
            // Called in the worker(background) thread
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = null;

                return filterResults;
            }

            // Called in UI thread. Publish results to view
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast expects results.values to hold an ArrayList of Relatorio.
                // notifyDataSetChanged is used because the new list may differ from the old one in
                // any row.
                lista = (ArrayList<Relatorio>) results.values;
                notifyDataSetChanged();
            }
        };

    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void SetOnItemClickListener1(final OnItemClickListener1 clickListener1) {
        Log.i("renviTo", "click 2");
        this.clickListener1 = clickListener1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public interface OnItemClickListener1 {
        void onItemClick(int position);

    }

    /**
     * This holder only looks up views. The click handling is attached on each bind in
     * onBindViewHolder instead.
     */
    class QuadralistViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout lnGeral;
        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvPlaca;
        final TextView tvArea;
        final CardView cardlist_item;

        QuadralistViewHolder(View v) {
            super(v);
            tvTitulo = v.findViewById(R.id.tvTitulo);
            tvCodigo = v.findViewById(R.id.tvCodigo);
            tvPlaca = v.findViewById(R.id.tvPlaca);
            tvArea = v.findViewById(R.id.tvArea);
            cardlist_item = v.findViewById(R.id.cardlist_item);
            lnGeral = v.findViewById(R.id.lnGeral);

        }

    }

}
