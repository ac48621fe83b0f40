/*
 * Shows each Safxqua as a harvest card in a RecyclerView. Each card holds the block description
 * with its area, the nomexi or variety text with the culture, the harvested total and the
 * getMedcol value in the unit text given to the constructor, a finished, percentage or pending
 * status with order codes, and the harvest date. Tapping a card flips the item's selecionado flag,
 * repaints the card and adds or subtracts the item's area in areaTotal. It then calls the listener
 * set through SetOnItemClickListener. Callers read the running total with retornaAreaTotal and can
 * seed or reset it with setaAreaTotal, since it is kept only in the adapter.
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

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Safxqua;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SafxquaColheitaListAdapter extends RecyclerView.Adapter<SafxquaColheitaListAdapter.QuadralistViewHolder> {
    private List<Safxqua> orig;
    private static final String tagClasse = "SafxquaColheitaListAdapter";
    private final Boolean isHomeList = true;
    private final Context mContext;
    public List<Safxqua> lista;
    /**
     * Running sum of the areas of items toggled on by taps in this adapter, starting at 0. Items
     * already selected when the list is first bound are not counted unless the caller seeds the
     * sum through setaAreaTotal.
     */
    private double areaTotal = 0D;
    private OnItemClickListener clickListener;
    private OnItemClickListener1 clickListener1;
    /**
     * Unit text appended after the harvested total, and before "/ha" on the getMedcol value.
     */
    private String abreviacao;

    public SafxquaColheitaListAdapter(Context mContext, List<Safxqua> mlista, String abreviaSC) {
        this.mContext = mContext;
        this.lista = mlista;
        this.abreviacao = abreviaSC;
        Log.i("renviTo", "SafxquaColheitaListAdapter - SafxquaColheitaListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public QuadralistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", "SafxquaColheitaListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_safxqua_list, viewGroup, false);
        QuadralistViewHolder viewHolder = new QuadralistViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final @NonNull QuadralistViewHolder holder, final int position) {
        String strArea = "";
        // The area suffix appears only for a non-null, positive area. For example, an area of 12.5
        // appends " - ", the formatted 12.5 and " ha", while 0 or null adds nothing.
        if ((lista.get(position).getArea() != null) && (lista.get(position).getArea() > 0)) {
            strArea = " - " + MyApp.decimalFormat.format(lista.get(position).getArea()) + " ha";
        }

        // With no quadra the title starts empty, so only the area suffix (or nothing) is shown.
        holder.tvTitulo.setText((lista.get(position).getQuadra() != null ? lista.get(position).getQuadra().getDescricao_setor() : "") + strArea);
        String strVar = "";

        // A non-empty nomexi takes precedence over the variety description. An empty nomexi falls
        // through to the variety.
        if (lista.get(position).getNomexi() != null && !lista.get(position).getNomexi().isEmpty()) {
            strVar = lista.get(position).getNomexi();
        } else if (lista.get(position).getVariedade() != null) {
            strVar = lista.get(position).getVariedade().getDescricao();
        }

        String strCultura = "";
        if (lista.get(position).getCultura() != null && lista.get(position).getCultura().getDescricao() != null) {
            strCultura = lista.get(position).getCultura().getDescricao();
        }

        // The " - " separator is added only when there is variety text, so a row with neither
        // variety nor culture gets an empty line.
        if (!strVar.isEmpty()) {
            holder.tvCodigo.setText(strVar + " - " + strCultura);
        } else {
            holder.tvCodigo.setText(strCultura);
        }

        // Null or zero totals set an empty text rather than "0". This also clears text left from
        // an earlier row on a recycled holder.
        if ((lista.get(position).getTotalScColhido() != null) && (lista.get(position).getTotalScColhido() > 0)) {
            holder.tvTotalSc.setText(MyApp.decimalFormat.format(lista.get(position).getTotalScColhido()) + " " + abreviacao);
        } else {
            holder.tvTotalSc.setText("");
        }

        if ((lista.get(position).getMedcol() != null) && (lista.get(position).getMedcol() > 0)) {
            holder.tvArea.setText(MyApp.decimalFormat.format(lista.get(position).getMedcol()) + " " + abreviacao + "/ha");
        } else {
            holder.tvArea.setText("");
        }

        String strOrdem = "";
        if (lista.get(position).getCodigos_ordens() != null && !lista.get(position).getCodigos_ordens().isEmpty()) {
            strOrdem = " - OS: " + lista.get(position).getCodigos_ordens();
        }

        // Status precedence: a finished harvest wins, then the share of the area harvested, then
        // pending. The order-code suffix is appended in every case.
        if (lista.get(position).isColfin()) {
            holder.tvPorcentagem.setText(mContext.getText(R.string.finalizado) + strOrdem);
        } else {
            if ((lista.get(position).getAretotcol() != null) && (lista.get(position).getArea() != null) && (lista.get(position).getAretotcol() > 0) && (lista.get(position).getArea() > 0)) {
                // Percentage of the area harvested. For example, aretotcol 3 over area 12 gives 3
                // * 100 / 12 = 25, shown as "25 %". Both values must be positive to get here, so
                // the division is never by zero.
                Double porcentagem = (lista.get(position).getAretotcol() * 100) / lista.get(position).getArea();
                holder.tvPorcentagem.setText(MyApp.decimalFormat.format(porcentagem) + " %" + strOrdem);
            } else {
                holder.tvPorcentagem.setText(mContext.getText(R.string.pendente) + strOrdem);
            }
        }

        // A missing date hides the view with GONE, so a recycled holder does not keep an earlier
        // row's date or its space.
        if (lista.get(position).getDatcol() != null) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            holder.tvStatus.setText(df.format(lista.get(position).getDatcol()));
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setText("");
            holder.tvStatus.setVisibility(View.GONE);
        }

        // A colour string that Color.parseColor rejects is ignored. lnCor then stays
        // transparent, as for a row without variety or colour.
        holder.lnCor.setBackgroundColor(Color.TRANSPARENT);
        if (lista.get(position).getVariedade() != null && lista.get(position).getVariedade().getCor() != null) {
            try {
                holder.lnCor.setBackgroundColor(Color.parseColor(lista.get(position).getVariedade().getCor()));
            } catch (Exception except) {
            }
        }

        // The background follows the flag stored on the item, so recycled holders show the right
        // selection state.
        holder.lnGeral.setBackgroundColor(lista.get(position).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);

        // The handler uses the position captured at bind time. The list must be rebound after
        // items are added or removed, or a tap acts on whatever item now sits at that index.
        holder.lnGeral.setOnClickListener(view -> {
            try {
                lista.get(position).setSelecionado(!lista.get(position).isSelecionado());
                holder.lnGeral.setBackgroundColor(lista.get(position).isSelecionado() ? mContext.getResources().getColor(R.color.colorAccentClaro) : Color.WHITE);

                // A null area counts as 0. For example, selecting an item of area 4 adds 4, and
                // tapping it again subtracts 4, returning the total to where it was.
                double area = lista.get(position).getArea() != null ? lista.get(position).getArea() : 0D;
                areaTotal += lista.get(position).isSelecionado() ? area : area * -1;
                // The listener runs after the flag and the total are updated, so it can read the
                // new value through retornaAreaTotal. If no listener is set, the call throws and
                // the catch swallows it, with the toggle and total already applied.
                clickListener.onItemClick(position);
            } catch (Exception ex) {
            }
        });

        holder.lnGeral.setOnLongClickListener(view -> {
            Log.w("renviTo", "ExpandableListAdapter - onLongClick -  " + position);
            // Returning false leaves the long press unconsumed, so the view's click handling still
            // runs on release.
            return false;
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
     * The argument is unboxed into a double field, so it must not be null.
     */
    public void setaAreaTotal(Double area) {
        areaTotal = area;
    }


    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values must be an ArrayList of Safxqua. It replaces the displayed list,
                // and every row is then redrawn.
                lista = (ArrayList<Safxqua>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the views of recyclerlist_item_safxqua_list. lnGeral takes the tap and the selection
     * colour, and lnCor takes the variety colour.
     */
    class QuadralistViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;
        final TextView tvCodigo;
        final TextView tvPorcentagem;
        final TextView tvArea;
        final TextView tvTotalSc;
        final TextView tvStatus;

        final CardView cardlist_item;
        final LinearLayout lnGeral;
        final LinearLayout lnCor;

        QuadralistViewHolder(View view) {
            super(view);
            tvTitulo = view.findViewById(R.id.tvTitulo);
            tvCodigo = view.findViewById(R.id.tvCodigo);
            tvPorcentagem = view.findViewById(R.id.tvPorcentagem);
            tvArea = view.findViewById(R.id.tvArea);
            tvTotalSc = view.findViewById(R.id.tvTotalSc);

            tvStatus = view.findViewById(R.id.tvStatus);

            cardlist_item = view.findViewById(R.id.cardlist_item);
            lnGeral = view.findViewById(R.id.lnGeral);
            lnCor = view.findViewById(R.id.lnCor);
        }
    }

    /**
     * Sets the listener told the tapped position after each selection toggle.
     */
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void SetOnItemClickListener1(final OnItemClickListener1 clickListener) {
        Log.i("renviTo", "click 2");
        this.clickListener1 = clickListener;
    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemClickListener1 {
        void onItemClick(int position);
    }
}
