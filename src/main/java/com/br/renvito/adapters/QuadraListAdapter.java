/*
 * Adapts a list of Quadra to simple RecyclerView rows. Each row shows the description, a line with
 * the setor and the cultura description, and the area in hectares. onCreateViewHolder inflates the
 * row and the holder caches its three TextViews, while onBindViewHolder reads lista afresh on each
 * call. lista is public and not final, and the Filter from getFilter replaces it with its
 * published results and redraws every row.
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
import com.br.renvito.entidade.Quadra;

import java.util.ArrayList;
import java.util.List;

public class QuadraListAdapter  extends RecyclerView.Adapter<QuadraListAdapter.QuadralistViewHolder>{

    private static final String tagClasse = "QuadraListAdapter";

    /**
     * Read on every bind and count, so replacing it must be followed by a notify call, as
     * publishResults does.
     */
    public List<Quadra> lista;
    private List<Quadra> orig;
    private final Context mContext;
    private final Boolean isHomeList = true;

    private OnItemClickListener clickListener;

    public QuadraListAdapter(Context mContext, List<Quadra> mlista) {
        this.mContext = mContext;
        lista = mlista;
        Log.i("renviTo","QuadraListAdapter - QuadraListAdapter(Context mContext, List<Quadra> mlista)");

    }
    @Override
    public QuadralistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo","QuadraListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");

        final View rootView = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.recyclerlist_item_quadra_list, viewGroup, false);

        com.br.renvito.adapters.QuadraListAdapter.QuadralistViewHolder holder = new com.br.renvito.adapters.QuadraListAdapter.QuadralistViewHolder( rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(QuadralistViewHolder holder, int position) {
            holder.tvTitulo.setText(lista.get(position).getDescricao());

            String nomeCultura = "";

            // The cultura text falls back to an empty string when the cultura or its description
            // is missing.
            if (lista.get(position).getCultura() != null && lista.get(position).getCultura().getDescricao() != null)
                nomeCultura = lista.get(position).getCultura().getDescricao();

            // With a setor the line is 'setor - cultura', e.g. setor A and no cultura give 'A - '.
            // Without a setor only the cultura text shows, which may be empty.
            if (lista.get(position).getSetor() != null) {
                holder.tvCodigo.setText(lista.get(position).getSetor()+ " - " + nomeCultura);
            } else {
                holder.tvCodigo.setText(nomeCultura);
            }

            // A null, zero or negative area leaves the field blank; otherwise the value is shown
            // followed by ' ha'.
            if (lista.get(position).getArea() != null && lista.get(position).getArea() > 0)
                holder.tvArea.setText(lista.get(position).getArea() + " ha");
            else
                holder.tvArea.setText("");
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final QuadraListAdapter.OnItemClickListener itemClickListener) {
    }

    class QuadralistViewHolder extends RecyclerView.ViewHolder{

        /**
         * Looks up the three text views once, so binding does not search the layout again.
         */
        QuadralistViewHolder(View view) {
            super(view);
            tvTitulo = view.findViewById(R.id.tvTitulo);
            tvCodigo= view.findViewById(R.id.tvCodigo);
            tvArea = view.findViewById(R.id.tvArea);
        }

        final TextView tvTitulo, tvCodigo , tvArea;

    }

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results replace lista outright rather than being merged into it, and
                // notifyDataSetChanged then rebinds every visible row.
                lista = (ArrayList<Quadra>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }
        };
    }
}
