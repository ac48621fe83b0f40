/*
 * Shows one RecyclerView row per DashboardIderes entry: its description, then its total, finished
 * and pending hectares and a percentage, each number formatted through MyApp.decimalFormat.
 * onCreateViewHolder inflates the row layout, onBindViewHolder fills it from lista by position,
 * and a tap reports the row's layout position to the listener given to SetOnItemClickListener.
 * getFilter matches descriptions against the entries held in orig, which it takes from lista on
 * its first run.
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

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.DashboardIderes;

import java.util.ArrayList;
import java.util.List;

public class DashboardIderesListAdapter extends RecyclerView.Adapter<DashboardIderesListAdapter.DashboardIdereslistViewHolder> {
    private final Context mContext;
    /**
     * Public, and read directly by position in onBindViewHolder and getItemCount, so replacing it
     * changes which rows are shown at the next rebind.
     */
    public List<DashboardIderes> lista;
    private static final String tagClasse = "DashboardIderesListAdapter";
    private OnItemClickListener clickListener;
    /**
     * Null until the first filtering pass points it at lista. From then on the filter always
     * searches this same list.
     */
    private List<DashboardIderes> orig;

    public DashboardIderesListAdapter(Context mContext, List<DashboardIderes> mlista) {

        this.mContext = mContext;
        this.lista = mlista;
        Log.i("renviTo", "DashboardIderesListAdapter - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");

    }


    @Override
    public DashboardIdereslistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        Log.i("renviTo", "DashboardIderesListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_dashboardideres, viewGroup, false);

        return new DashboardIdereslistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DashboardIdereslistViewHolder holder, int i) {

        String descricao = lista.get(i).getDescricao();
        holder.tvDescricao.setText(descricao);

        // Every ",00" is removed from the formatted text. A value formatted as "12,00" shows as
        // "12", while "12,50" keeps its decimals. The finished, pending and percentage values
        // below are trimmed the same way.
        String percentual = MyApp.decimalFormat.format(lista.get(i).getHectares())
                .replace(",00", "");

        holder.tvHectaresTotal.setText(percentual + " " + mContext.getText(R.string.ha_total));

        String finalizado = MyApp.decimalFormat.format(lista.get(i).getFinalizado())
                .replace(",00", "");

        holder.tvHectaresFinalizado.setText(finalizado + " " + mContext.getText(R.string.ha_finalizado));

        String pendente = MyApp.decimalFormat.format(lista.get(i).getPendente())
                .replace(",00", "");

        holder.tvHectaresPendentes.setText(pendente + " " + mContext.getText(R.string.ha_pendente));

        String percentl = MyApp.decimalFormat.format(lista.get(i).getPercentual())
                .replace(",00", "");

        holder.tvPercentual.setText(percentl + " %");


        try {
            // A pending area of exactly zero is drawn in colorPrimary and any other value in
            // colorVermelho. Both branches set a color because holders are reused across rows.
            if (lista.get(i).getPendente() == ((double) 0)) {
                holder.tvHectaresPendentes.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.tvHectaresPendentes.setTextColor(mContext.getResources().getColor(R.color.colorVermelho));
            }

        } catch (Exception e) {

        }

    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    class DashboardIdereslistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDescricao, tvPercentual, tvHectaresTotal, tvHectaresFinalizado, tvHectaresPendentes;
        final LinearLayout lnFundo;

        DashboardIdereslistViewHolder(View itemView) {
            super(itemView);

            tvDescricao = itemView.findViewById(R.id.tvDescricao);
            tvPercentual = itemView.findViewById(R.id.tvPercentual);
            tvHectaresTotal = itemView.findViewById(R.id.tvHectaresTotal);
            tvHectaresFinalizado = itemView.findViewById(R.id.tvHectaresFinalizado);
            tvHectaresPendentes = itemView.findViewById(R.id.tvHectaresPendentes);
            lnFundo = itemView.findViewById(R.id.lnFundo);

            // The whole row is the click target. SetOnItemClickListener must be called before a
            // row is tapped, because onClick calls clickListener without a check.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //INI: filtro por descrição
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<DashboardIderes> filterresults = new ArrayList<DashboardIderes>();
                // orig is captured from lista only once, so later calls keep filtering the same
                // list object.
                if (orig == null)
                    orig = lista;
//pega o array original e filtra
//se houver para filtrar
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final DashboardIderes g : orig) {
                            // Only the description is lowercased and the constraint is compared as
                            // passed, so only lowercase letters in the constraint can match. An
                            // empty constraint matches every row with a non-null description.
                            if ((g.getDescricao() != null && g.getDescricao().toLowerCase().contains(constraint.toString()))
                                    || (g.getDescricao() != null && g.getDescricao().toLowerCase().contains(constraint.toString())))
                                filterresults.add(g);
                        }
                    }
//cria a lista dentro dos values do results
                    results.values = filterresults;
                }
                // With a null constraint the results keep their default null values and zero
                // count.
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
            }
        };
    }
//FIM: filtro por descrição
}
