/*
 * Shows Funcionario rows with nome, codigo and funcao. Tapping a row flips the item's selecionado
 * flag and recolors the row at once. The selection is stored on the Funcionario objects
 * themselves, so it survives rebinding and anyone holding the same list can see it. A tap calls
 * the first listener after the flag flips, and a long press calls the second; both listeners are
 * optional and checked for null. areaTotal is a plain value that the caller sets and reads back,
 * and binding never uses it.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.br.renvito.entidade.Funcionario;

import java.util.ArrayList;
import java.util.List;

public class FuncionarioListAdapter extends RecyclerView.Adapter<FuncionarioListAdapter.QuadralistViewHolder> {

    private static final String tagClasse = "FuncionarioListAdapter";

    private final Context mContext;

    /**
     * Holds the list that is shown; publishResults replaces it with the filter's result.
     */
    public List<Funcionario> lista;
    private List<Funcionario> orig;

    private OnItemClickListener clickListener;
    private OnItemClickListener1 clickListener1;

    private double areaTotal = 0;




    public FuncionarioListAdapter(Context mContext, List<Funcionario> mlista) {
        this.mContext = mContext;
        this.lista = mlista;

        Log.i("renviTo", tagClasse + " - " +
                "FuncionarioListAdapter(Context mContext, List<Quadra> mlista)");

    }

    @NonNull
    @Override
    public QuadralistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - " +
                "onCreateViewHolder(ViewGroup viewGroup, int i)");

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_equipamento_list, viewGroup, false);
        return new QuadralistViewHolder(view);

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemClickListener1 {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull final QuadralistViewHolder holder, int position) {

        holder.tvTitulo.setText(lista.get(position).getNome());

        // codigo and funcao are written on every bind, with null shown as empty text, so a reused
        // row never keeps the previous item's values.
        if (lista.get(position).getCodigo() != null) {
            holder.tvCodigo.setText(lista.get(position).getCodigo());
        } else {
            holder.tvCodigo.setText("");
        }

        if (lista.get(position).getFuncao() != null) {
            holder.tvPlaca.setText(lista.get(position).getFuncao());
        } else {
            holder.tvPlaca.setText("");
        }


        // The area field is hidden here as well as in the holder, so this list never shows it.
        holder.tvArea.setVisibility(View.GONE);

        // The background follows the item's own selecionado flag, so the selection stays correct
        // through scrolling and view reuse.
        holder.lnGeral.setBackgroundColor(lista.get(position).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);


        // The listener is attached again on each bind and keeps the position passed to that bind.
        // It flips the flag on the item and recolors the row directly, without calling
        // notifyItemChanged.
        holder.lnGeral.setOnClickListener(v -> {

            lista.get(position).setSelecionado(!lista.get(position).isSelecionado());
            holder.lnGeral.setBackgroundColor(lista.get(position).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);

            if (clickListener != null) clickListener.onItemClick(position);

        });

        holder.lnGeral.setOnLongClickListener(v -> {

            Log.w("renviTo", "ExpandableListAdapter - onLongClick -  " + position);

            if (clickListener1 != null) clickListener1.onItemClick(position);

            // Returning false leaves the long press unconsumed, so Android also delivers the
            // ordinary click when the finger lifts. That click runs the selection toggle as well.
            return false;
        });


    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class QuadralistViewHolder extends RecyclerView.ViewHolder {

        final CardView cardlist_item;
        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvPlaca;
        final TextView tvArea;
        final LinearLayout lnGeral;

        QuadralistViewHolder(View itemView) {
            super(itemView);

            tvTitulo = itemView.findViewById(R.id.tvTitulo);
            tvCodigo = itemView.findViewById(R.id.tvCodigo);
            tvPlaca = itemView.findViewById(R.id.tvPlaca);
            tvArea = itemView.findViewById(R.id.tvArea);
            tvArea.setVisibility(View.GONE);
            cardlist_item = itemView.findViewById(R.id.cardlist_item);
            lnGeral = itemView.findViewById(R.id.lnGeral);
        }


    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }


    public void SetOnItemClickListener1(final OnItemClickListener1 mItemClickListener) {
        Log.i("renviTo", "click 2");

        this.clickListener1 = mItemClickListener;
    }

    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                lista = (ArrayList<Funcionario>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }
        };
    }

    /**
     * Returns whatever setaAreaTotal last stored, or 0 if it was never called.
     */
    public Double retornaAreaTotal() {
        return areaTotal;
    }

    public void setaAreaTotal(Double areaTotal) {
        this.areaTotal = areaTotal;
    }
}
