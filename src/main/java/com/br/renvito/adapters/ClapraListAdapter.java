/*
 * Fills RecyclerView rows with the description of each Clapra, reusing the quadra list row layout
 * with its code and area fields hidden. onCreateViewHolder inflates that layout, the holder caches
 * its three text views, and onBindViewHolder writes them per position from lista. getFilter's
 * publishResults replaces lista with the filtered list and redraws.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Clapra;

import java.util.ArrayList;
import java.util.List;

public class ClapraListAdapter extends RecyclerView.Adapter<ClapraListAdapter.ClapralistViewHolder> {

    private static final String tagClasse = "ClapraListAdapter";

    /**
     * Public and replaced by publishResults; the constructor stores the caller's list itself, not
     * a copy.
     */
    public List<Clapra> lista;
    private final Context mContext;
    private List<Clapra> orig;
    private final Boolean isHomeList = true;

    private OnItemClickListener clickListener;

    public ClapraListAdapter(final Context mContext, final List<Clapra> mlista) {
        super();
        this.mContext = mContext;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - " + "ClapraListAdapter(Context mContext, List<Clapra> mlista)");
    }

    @NonNull
    @Override
    public ClapraListAdapter.ClapralistViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i)
    {
        Log.i("renviTo", tagClasse + " - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        final View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_quadra_list, viewGroup, false);
        return new ClapraListAdapter.ClapralistViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ClapraListAdapter.ClapralistViewHolder clapralistViewHolder, final int position)
    {
        // Only the description is shown; code and area are set GONE on every bind so the shared
        // layout shows a single line.
        clapralistViewHolder.tvTitulo.setText(lista.get(position).getDescricao());
        clapralistViewHolder.tvCodigo.setVisibility(View.GONE);
        clapralistViewHolder.tvArea.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Sized by the current lista, which changes whenever the filter publishes results.
        return lista.size();
    }

    class ClapralistViewHolder extends RecyclerView.ViewHolder
    {
        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvArea;

        ClapralistViewHolder(View itemView)
        {
            super(itemView);

            tvTitulo           = itemView.findViewById(R.id.tvTitulo);
            tvCodigo           = itemView.findViewById(R.id.tvCodigo);
            tvArea             = itemView.findViewById(R.id.tvArea);
        }
    }

    public Filter getFilter()
    {
        return new Filter()
        {
            //Executado a cada pesquisa
            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // results.values must be an ArrayList of Clapra because the cast is unchecked;
                // notifyDataSetChanged then rebinds every visible row.
                lista = (ArrayList<Clapra>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                return null;
            }
        };
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
    }
    private interface OnItemClickListener {
        void onItemClick(int position);
    }
}
