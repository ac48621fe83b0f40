/*
 * Renders each Pluviometro of a shared list as a card with its description, sector, plot names,
 * total millimetres, last rain and last collection, plus an optional real-time section.
 * onCreateViewHolder inflates the item layout, the holder caches every text and section view and
 * forwards taps to the registered OnItemClickListener by layout position, and onBindViewHolder
 * decides per row what is visible. The real-time section reads only the last Plucolapi entry of
 * the item. Its temperature, humidity and wind lines each appear only when the item's matching
 * flag is set and that reading is non-null.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Plucolapi;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Quadra;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PluviometrolListAdapter  extends RecyclerView.Adapter<PluviometrolListAdapter.PluviometrolistViewHolder> {

    private static final String tagClasse = "PluviometroListAdapter";
    private final Context mContext;

    /**
     * Assigned by reference in the constructor, so rows are read from the caller's list object.
     */
    public List<Pluviometro> lista;

    private OnItemClickListener clickListener;

    @Override
    public PluviometrolistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");

        // creates a list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_pluviometro, viewGroup, false);
        return new PluviometrolistViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PluviometrolistViewHolder viewHolder, int i) {
        // The description is set on every bind with no null handling.
        viewHolder.tvDescricao.setText(lista.get(i).getDescricao());

        // Each optional view is set VISIBLE in one branch and GONE in the other, because recycled
        // holders keep the visibility left by the previous row.
        if (lista.get(i).getSetor()  != null && !lista.get(i).getSetor().isEmpty() ) {
            viewHolder.tvSetor.setText(lista.get(i).getSetor());
            viewHolder.tvSetor.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvSetor.setVisibility(View.GONE);
        }


        //Pegar o nome dos talhoes (quadras)
        if (lista.get(i).getListQuadras() != null) {
            String nomeQuadras = "";
            int cont = 0;
            // Joins the non-null plot descriptions with ", " and counts them in cont, so a list
            // holding only nulls hides the view instead of showing a bare "THs ". Example: plots
            // A, null, B give "THs A, B" with cont 2.
            for (Quadra quadra : lista.get(i).getListQuadras()) {
                if (quadra != null) {
                    if (!nomeQuadras.isEmpty()) {
                        nomeQuadras += ", " + quadra.getDescricao();
                    } else {
                        nomeQuadras += quadra.getDescricao();
                    }
                    cont++;
                }
            }

            if (cont > 0) {
                viewHolder.tvTalhoes.setText("THs " + nomeQuadras);
                viewHolder.tvTalhoes.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTalhoes.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvTalhoes.setVisibility(View.GONE);
        }

        // A null total is shown as "0 mm" rather than passed to the formatter.
        if(lista.get(i).getMilimetrosTotal() != null){
            viewHolder.tvMilimetros.setText(MyApp.decimalFormat.format(lista.get(i).getMilimetrosTotal()) + " mm");
        }else{
            viewHolder.tvMilimetros.setText("0 mm");
        }

        if (lista.get(i).getDataultchuString() != null) {
            viewHolder.tvUltimaChuva.setVisibility(View.VISIBLE);
            viewHolder.tvUltimaChuva.setText("Últ. chuva em " + lista.get(i).getDataultchuString());
        } else {
            viewHolder.tvUltimaChuva.setVisibility(View.GONE);
        }

        // The classification line sits inside the collection check, so it is hidden whenever there
        // is no last collection date, even if getDesultcol has a value.
        if (lista.get(i).getDataultcolString() != null) {
            viewHolder.tvUltimaColeta.setVisibility(View.VISIBLE);
            viewHolder.tvUltimaColeta.setText("Últ. coleta em " + lista.get(i).getDataultcolString());

            if (lista.get(i).getDesultcol() != null) {
                viewHolder.tvUltimaDescricao.setText("Últ. classif.: " + lista.get(i).getDesultcol());
                viewHolder.tvUltimaDescricao.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUltimaDescricao.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvUltimaColeta.setVisibility(View.GONE);
            viewHolder.tvUltimaDescricao.setVisibility(View.GONE);
        }
        //visibilidade da seção tempo real
        if (lista.get(i).getListPlucolapi() != null && lista.get(i).getListPlucolapi().size() > 0) {
            viewHolder.lnRealTime.setVisibility(View.VISIBLE);
            // Pattern with two decimal places and at least one integer digit, used only for the
            // wind line.
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            // Temperature is appended as it comes, with only a degree sign added.
            if (lista.get(i).isTemp() && lista.get(i).getListPlucolapi().get(lista.get(i).getListPlucolapi().size() - 1).getTemperatura() != null) {
                viewHolder.tvTemperatura.setText(lista.get(i).getListPlucolapi().get(lista.get(i).getListPlucolapi().size() - 1).getTemperatura() + "°");
                viewHolder.tvTemperatura.setVisibility(View.VISIBLE);
                viewHolder.lnTemperatura.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTemperatura.setVisibility(View.GONE);
                viewHolder.lnTemperatura.setVisibility(View.GONE);
            }

            if (lista.get(i).isUmi() && lista.get(i).getListPlucolapi().get(lista.get(i).getListPlucolapi().size() - 1).getUmidade() != null) {
                viewHolder.tvUmidade.setText(lista.get(i).getListPlucolapi().get(lista.get(i).getListPlucolapi().size() - 1).getUmidade() + " %");
                viewHolder.tvUmidade.setVisibility(View.VISIBLE);
                viewHolder.lnUmidade.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUmidade.setVisibility(View.GONE);
                viewHolder.lnUmidade.setVisibility(View.GONE);
            }

            if (lista.get(i).isVelven() && lista.get(i).getListPlucolapi().get(lista.get(i).getListPlucolapi().size() - 1).getVelvenmed() != null) {
                // The last entry's wind value is multiplied by 1.609 and formatted with two
                // decimals, so 10.0 is shown as "16.09 km/h".
                Double kkm = lista.get(i).getListPlucolapi().get(lista.get(i).getListPlucolapi().size() - 1).getVelvenmed() * 1.609;
                viewHolder.tvVelven.setText(decimalFormat.format(kkm) + " km/h");
                viewHolder.tvVelven.setVisibility(View.VISIBLE);
                viewHolder.lnVelven.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvVelven.setVisibility(View.GONE);
                viewHolder.lnVelven.setVisibility(View.GONE);
            }

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            // The update time is taken from the observacao field of the last entry and turned into
            // a Date by MyApp.dataStringToRFC.
            try {
                // A parse or format failure is logged, and tvObservacao is cleared.
                Date sdf = MyApp.dataStringToRFC(lista.get(i).getListPlucolapi().get(lista.get(i).getListPlucolapi().size() - 1).getObservacao());
                // Reformats the parsed date as day/month/year hours:minutes in the device's
                // default locale and time zone.
                String dateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(sdf);
                viewHolder.tvObservacao.setText("Última atualização.: " + dateFormat2);
            } catch (Exception er) {
                viewHolder.tvObservacao.setText("");
                Log.i("renviTo","PluviometroListAdapter - Erro conversao data: " + er.getMessage());
            }

        } else {
            // Hiding lnRealTime also hides its child rows; each of them gets its visibility set
            // again on the next bind that has data.
            viewHolder.lnRealTime.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Stores the list by reference; nothing is copied or sorted here.
     */
    public PluviometrolListAdapter(Context context, List<Pluviometro> mlista) {
        this.mContext = context;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Caches every view the bind step touches so each bind only sets text and visibility.
     */
    class PluviometrolistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvDescricao;
        final TextView tvTipati;
        final TextView tvSetor;
        final TextView tvTalhoes;
        final TextView tvMilimetros;
        final TextView tvUltimaDescricao;
        final TextView tvUltimaChuva;
        final TextView tvUltimaColeta;
        final TextView tvTemperatura;
        final TextView tvUmidade;
        final TextView tvVelven;
        final TextView tvObservacao;

        final LinearLayout lnRealTime;
        final LinearLayout lnTemperatura;
        final LinearLayout lnUmidade;
        final LinearLayout lnVelven;


        PluviometrolistViewHolder(View view) {
            super(view);

            tvDescricao = view.findViewById(R.id.tvDescricao);
            tvTipati = view.findViewById(R.id.tvTipati);
            tvSetor = view.findViewById(R.id.tvSetor);
            tvTalhoes = view.findViewById(R.id.tvTalhoes);
            tvMilimetros = view.findViewById(R.id.tvMilimetros);
            tvUltimaDescricao = view.findViewById(R.id.tvUltimaDescricao);
            tvUltimaChuva = view.findViewById(R.id.tvUltimaChuva);
            tvUltimaColeta = view.findViewById(R.id.tvUltimaColeta);
            tvTemperatura = view.findViewById(R.id.tvTemperatura);
            tvUmidade = view.findViewById(R.id.tvUmidade);
            tvVelven = view.findViewById(R.id.tvVelven);
            tvObservacao = view.findViewById(R.id.tvObservacao);

            lnRealTime = view.findViewById(R.id.lnRealTime);
            lnTemperatura = view.findViewById(R.id.lnTemperatura);
            lnUmidade = view.findViewById(R.id.lnUmidade);
            lnVelven = view.findViewById(R.id.lnVelven);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the current layout position, an index into lista; SetOnItemClickListener has
            // to be called before rows are tapped.
            clickListener.onItemClick(this.getLayoutPosition());
        }


    }
}
