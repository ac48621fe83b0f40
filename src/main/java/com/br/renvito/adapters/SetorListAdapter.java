/*
 * Shows a list of plain strings in a RecyclerView using the quadra list item layout, with only the
 * title field visible. onCreateViewHolder inflates the layout and builds a SetorlistViewHolder
 * that caches its three TextViews. onBindViewHolder writes the string at that position into the
 * title and hides the code and area fields. getItemCount and onBindViewHolder both read the public
 * lista field, which is replaced when a filter publishes results.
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
import com.br.renvito.entidade.Quadra;

import java.util.ArrayList;
import java.util.List;

public class SetorListAdapter extends RecyclerView.Adapter<SetorListAdapter.SetorlistViewHolder> {

    private final Boolean isHomeList = true;
    private static final String tagClasse = "SetorListAdapter";
    private  OnItemClickListener clickListener;
    private final Context mContext;
    /**
     * Public and reassigned by the filter, so getItemCount and binding follow whatever list it
     * points to at the moment.
     */
    public List<String> lista;
    private List<Quadra> orig;

    public SetorListAdapter(Context context, List<String> mlista) {
        mContext = context;
        lista = mlista;


        Log.i("renviTo", "SetorListAdapter - SetorListAdapter(Context mContext, List<Quadra> mlista)");

    }


    @NonNull
    @Override
    public SetorlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", "SetorListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");


        // Inflated against the parent but not attached, so the parent's layout params apply and
        // the RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_quadra_list, viewGroup, false);


        return new SetorlistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SetorlistViewHolder holder, int i) {



        holder.tvTitulo.setText(lista.get(i));
        // Code and area are hidden on every bind, so a reused holder never shows them.
        holder.tvCodigo.setVisibility(View.GONE);
        holder.tvArea.setVisibility(View.GONE);

    }



    @Override
    public int getItemCount() {
        return lista.size();
    }


    public Filter getFilter() {
        return new Filter() {



            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The filter's result list replaces lista, and notifyDataSetChanged redraws every
                // row from it.
                lista = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
            }

        };
    }

    public void SetOnItemClickListener(OnItemClickListener listener)
    {
    }

    class SetorlistViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvArea;

        SetorlistViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitulo = itemView.findViewById(R.id.tvTitulo);
            tvCodigo =  itemView.findViewById(R.id.tvCodigo);
            tvArea = (TextView) itemView.findViewById(R.id.tvArea);
        }
    }

    private interface OnItemClickListener {

        void onItemClick(int position);
    }
}
