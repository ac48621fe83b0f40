/*
 * Shows one card per Praga entry with its description, its type and a line chart drawn from that
 * entry's own datasets and x-axis labels, and can narrow the list by a text query. Each view
 * holder styles its chart once when it is created (white background, x-axis at the bottom without
 * grid lines, both y-axes off, square legend), so onBindViewHolder only has to load data and
 * labels into it. The filter keeps the first list it sees in orig and searches that list on every
 * run, while publishResults swaps the filtered list into lista and redraws all rows.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Praga;
import com.br.renvito.util.IndexAxisValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class GraficoAdapter extends RecyclerView.Adapter<GraficoAdapter.VersionViewHolder> implements Filterable {


    private static final String tagClasse = "GraficoAdapter";
    /**
     * Full list the filter searches. It is taken from lista on the first filter run and never
     * replaced afterwards, so a shorter query after a longer one can bring back rows that an
     * earlier filter hid.
     */
    private List<Praga> orig;
    private final Context context;
    /**
     * Rows currently shown. It starts as the caller's list and is replaced by each published
     * filter result.
     */
    private List<Praga> lista;
     public GraficoAdapter(Context context, List<Praga> lista) {
        this.lista = lista;
        this.context = context;
     }

    @NonNull
    @Override
    public GraficoAdapter.VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_graf, viewGroup, false);
        VersionViewHolder viewHolder = new VersionViewHolder(itemView);
        Log.i("renviTo", "GraficoAdapter - onCreateViewHolder ");

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GraficoAdapter.VersionViewHolder holder, final int i) {
        Log.i("renviTo", "GraficoAdapter - onBindViewHolder ");

        holder.tvNomePraga.setText(lista.get(i).getDescricao());
        holder.tvTipo.setText(lista.get(i).getTipo());

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // com offsets
            holder.mChart.setViewPortOffsets(35f, 10f, 35f, 170f);


        // add the datasets
        dataSets.addAll(lista.get(i).getLinesDatasets());
        // The legend is hidden only when exactly one dataset is drawn. With one line a key adds
        // nothing; with two or three lines it is shown.
        holder.mChart.getLegend().setEnabled(dataSets.size() != 1);

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // Each label string gets one x-axis label slot, so 12 labels give setLabelCount(12), and
        // the formatter built from the same list supplies their text.
        XAxis xAxis =  holder.mChart.getXAxis();
        // set the X-Axis Values
        xAxis.setLabelCount(lista.get(i).getLabels().size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(lista.get(i).getLabels()));
        // Labels are slanted at -60 degrees, and the 170 bottom viewport offset set above leaves
        // room for them below the plot.
        xAxis.setLabelRotationAngle(-60f);
        // setData replaces whatever a recycled holder showed before, and invalidate makes the
        // chart redraw with the new data.
        holder.mChart.setData(data);
        holder.mChart.invalidate();
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                Log.i("renviTo", "GraficoAdapter - performFiltering ");

                final Filter.FilterResults oReturn = new Filter.FilterResults();
                final List<Praga> results = new ArrayList<>();
                // The first run fixes the search base to the list shown at that moment.
                if (orig == null) orig = lista;
                if (constraint != null) {
                    // The loop runs only for a non-null, non-empty base list; otherwise results
                    // stays empty.
                    if (orig != null & ((orig != null) ? orig.size() : 0) > 0) {
                        for (final Praga g : orig) {
                            // Item texts and the constraint are both lowercased before the
                            // contains check. Scientific name is only
                            // checked when it is non-null.
                            if ( g.getDescricao().toLowerCase()
                                    .contains(constraint.toString().toLowerCase()) || null != g.getNome_cientifico() && g.getNome_cientifico().toLowerCase()
                                    .contains(constraint.toString().toLowerCase())) results.add(g);

                        }
                    }
                    // values is set only for a non-null constraint. For the query "Lag", a
                    // description "Lagarta" matches because both sides are lowercased to "lag" and
                    // "lagarta".
                    oReturn.values = results;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                // publishResults runs on the UI thread, so lista is swapped there and every row
                // rebinds through notifyDataSetChanged.
                lista = (ArrayList<Praga>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class VersionViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        final  LineChart  mChart;
        final TextView tvNomePraga;
        final TextView tvTipo;

        VersionViewHolder(final View itemView) {
            super(itemView);
            Log.i("renviTo", "GraficoAdapter - VersionViewHolder ");

            tvNomePraga = itemView.findViewById(R.id.tvNomePraga);
            tvTipo = itemView.findViewById(R.id.tvTipo);
            mChart = itemView.findViewById(R.id.chart1);
            // Animates drawing along the x-axis over 1000 ms, set once per holder.
            mChart.animateX(1000);
            mChart.setBackgroundColor(Color.WHITE);
            mChart.setGridBackgroundColor(Color.WHITE);

            Legend legend = mChart.getLegend();

            // modify the legend ...
            legend.setForm(Legend.LegendForm.SQUARE);
            float textsizeGrafico = context.getResources().getDimension(R.dimen.textsizeGrafico);
            legend.setTextSize(textsizeGrafico);
            legend.setTextColor(Color.BLACK);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);


            // Both y-axes are turned off, so only the lines and the x labels are drawn.
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setEnabled(false);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);


            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // A tap on a row only writes a log entry.
            Log.i("renviTo", "GraficoAdapterclick 1");
        }
    }

    // parent activity will implement this method to respond to click events
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Takes no listener and only writes a log entry.
     */
    public void SetOnItemClickListener() {
        Log.i("renviTo", "GraficoAdapterclick 2");
    }
}
