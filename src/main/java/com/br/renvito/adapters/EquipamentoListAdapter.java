/*
 * Binds a list of Equipamento items to RecyclerView rows that show the description, code, plate
 * and type description, and hides each optional line when its value is null. A tap flips the
 * item's selecionado flag, recolors the row at once and then passes the row position to the
 * optional tap listener. A long press passes the position to the second listener. The selection is
 * stored on the Equipamento objects, and onBindViewHolder paints from that flag, so a row keeps
 * its color when it is rebound. The adapter also holds an areaTotal number that callers set and
 * read.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Equipamento;

import java.util.ArrayList;
import java.util.List;

public class EquipamentoListAdapter extends RecyclerView.Adapter<EquipamentoListAdapter.QuadralistViewHolder> {
    private static final String tagClasse = "EquipamentoListAdapter";
    private final Context mContext;
    /**
     * Backing list read on every bind and by getItemCount. publishResults can replace it with a
     * new list, and binding then uses that list.
     */
    public List<Equipamento> lista;
    private List<Equipamento> orig;
    private OnItemClickListener clickListener;
    private OnItemClickListener1 clickListener1;
    /**
     * Held only for callers: written by setaAreaTotal, read by retornaAreaTotal, starting at 0.
     */
    private double areaTotal = 0;

    public EquipamentoListAdapter(Context mContext, List<Equipamento> mlista) {
        this.mContext = mContext;
        this.lista = mlista;
        Log.i("renviTo", "EquipamentoListAdapter - EquipamentoListAdapter(Context mContext, List<Quadra> mlista)");
    }
    @Override
    public EquipamentoListAdapter.QuadralistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("renviTo", "EquipamentoListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerlist_item_equipamento_list, parent, false);
        return new EquipamentoListAdapter.QuadralistViewHolder(mView);
    }
    @Override
    public void onBindViewHolder(EquipamentoListAdapter.QuadralistViewHolder holder, final int position) {

        holder.tvTitulo.setText(lista.get(position).getDescricao());

        if (lista.get(position).getCodigo() != null) {

            holder.tvCodigo.setText(lista.get(position).getCodigo());
            holder.tvCodigo.setVisibility(View.VISIBLE);

        } else {
            holder.tvCodigo.setText("");
            holder.tvCodigo.setVisibility(View.GONE);
        }

        if (lista.get(position).getPlaca() != null) {

            holder.tvPlaca.setText(lista.get(position).getPlaca());
            holder.tvPlaca.setVisibility(View.VISIBLE);

        } else {
            holder.tvPlaca.setText("");
            holder.tvPlaca.setVisibility(View.GONE);
        }


        if (lista.get(position).getTipequ() != null) {

            holder.tvArea.setText(lista.get(position).getTipequ().getDescricao());
            holder.tvArea.setVisibility(View.VISIBLE);

        } else {
            holder.tvArea.setText("");
            holder.tvArea.setVisibility(View.GONE);
        }

        // The background follows the stored flag so a recycled row gets the right color: selected
        // items use colorAccentClaro and the others white.
        holder.lnGeral.setBackgroundColor(lista.get(position).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);

        // The lambda captures the holder and the position at bind time. It toggles the flag on the
        // model and repaints the row directly, without notifying the adapter, and then reports the
        // same position to the listener.
        holder.lnGeral.setOnClickListener(view -> {

            lista.get(position).setSelecionado(!lista.get(position).isSelecionado());
            holder.lnGeral.setBackgroundColor(lista.get(position).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
        holder.lnGeral.setOnLongClickListener((view) -> {
            Log.w("renviTo", "ExpandableListAdapter - onLongClick -  " + position);
            if (clickListener1 != null) {
                clickListener1.onItemClick(position);
            }
            // Returning true consumes the long press when a long-press listener is set, so no
            // normal click follows on release. Without one, the press still acts as a tap.
            return clickListener1 != null;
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
     * The parameter is a boxed Double stored into a primitive field, so passing null throws on
     * unboxing.
     */
    public void setaAreaTotal(Double valor) {
        areaTotal = valor;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // When no result values arrive, the current list and display stay as they are.
                if (filterResults == null || filterResults.values == null) {
                    return;
                }
                // The cast expects values to be an ArrayList of Equipamento. The list is swapped
                // whole and every row is redrawn.
                lista = (ArrayList<Equipamento>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * Registers the long-press listener. While it is null, a long press is not consumed.
     */
    public void SetOnItemClickListener1(OnItemClickListener1 clickListener1) {
        Log.i("renviTo","click 2");
        this.clickListener1 = clickListener1;
    }


    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     */
    class QuadralistViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvPlaca;
        final TextView tvArea;
        final androidx.cardview.widget.CardView cardlist_item;
        final LinearLayout lnGeral;

        QuadralistViewHolder(View itemView) {
            super(itemView);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvCodigo = (TextView) itemView.findViewById(R.id.tvCodigo);
            tvPlaca = (TextView) itemView.findViewById(R.id.tvPlaca);
            tvArea = (TextView) itemView.findViewById(R.id.tvArea);
            cardlist_item = (CardView) itemView.findViewById(R.id.cardlist_item);
            lnGeral = (LinearLayout) itemView.findViewById(R.id.lnGeral);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemClickListener1 {
        void onItemClick(int position);
    }

}
