/*
 * Shows each Safxqua as a block card in a RecyclerView. Each card holds a title from the block
 * description, nomexi or variety and sector, the culture name and image, and the planting date
 * with days since planting. It also shows the emergence and harvest dates, plus a toggle button
 * that appears only for inactive items. A row click reaches the listener set with
 * SetOnItemClickListener through the holder's onClick, using the row's current layout position.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safxqua;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SafxquaListAdapter extends RecyclerView.Adapter<SafxquaListAdapter.SafxqualistViewHolder> {
    private List<Safxqua> orig;
    private static final String tagClasse = "SafxquaListAdapter";
    private final Boolean isHomeList = true;
    private final Context mContext;
    public List<Safxqua> lista;
    private OnItemClickListener clickListener;
    private final String tipintapl;

    public SafxquaListAdapter(Context mContext, List<Safxqua> mlista, String tipoIntervencao) {
        this.mContext = mContext;
        this.lista = mlista;
        this.tipintapl = tipoIntervencao;
        Log.i("renviTo", "SafxquaListAdapter - SafxquaListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public SafxqualistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", "SafxquaListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_quadra_ult, viewGroup, false);
        return new SafxqualistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull SafxqualistViewHolder holder, final int position) {
        // Both sections are hidden first, so a recycled holder shows them only when this item has
        // the matching date.
        holder.lnAgendamento.setVisibility(View.GONE);
        holder.tvUltima.setVisibility(View.GONE);
        // With a variety the title is description, then nomexi or variety text, then the sector if
        // non-empty. For example, "Q1 - Var A - S2". Without a variety, nomexi is not shown even
        // when set.
        if (lista.get(position).getVariedade() != null) {
            holder.tvTitulo.setText(lista.get(position).getQuadra().getDescricao() + " - " +
                    ((lista.get(position).getNomexi() != null && !lista.get(position).getNomexi().isEmpty()) ?
                            lista.get(position).getNomexi() :
                            lista.get(position).getVariedade().getDescricao()) +
                    (
                            (lista.get(position).getQuadra().getSetor() != null && !lista.get(position).getQuadra().getSetor().isEmpty()) ?
                                    " - " + lista.get(position).getQuadra().getSetor() : ""
                    )
            );
        } else {
            holder.tvTitulo.setText(lista.get(position).getQuadra().getDescricao() +
                    (
                            (lista.get(position).getQuadra().getSetor() != null && !lista.get(position).getQuadra().getSetor().isEmpty()) ?
                                    " - " + lista.get(position).getQuadra().getSetor() : ""
                    )
            );
        }

        if (lista.get(position).getCultura() != null) {
            holder.tvCultura.setText(lista.get(position).getCultura().getDescricao());
        } else {
            holder.tvCultura.setText("");
        }

        // Days after planting: both dates are formatted to dd/MM/yyyy and parsed back, which drops
        // the time of day. The absolute difference in milliseconds is then divided by a day and
        // rounded. For example, planting on the 1st and today the 11th gives 864000000 / 86400000
        // = 10, so "DAP 10". Rounding absorbs a one-hour daylight-saving shift, and a future
        // planting date still gives a positive count.
        if (lista.get(position).getDatpla() != null) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String deff = "";

            try {
                Date dateh = new Date();
                Date date1 = lista.get(position).getDatpla();
                long diff = Math.abs(df.parse(df.format(dateh)).getTime() - df.parse(df.format(date1)).getTime());
                deff = String.valueOf(Math.round(diff / (60 * 60 * 1000 * 24.0)));
            } catch (Exception ex) {
                Logcat.w("renviTo", tagClasse + " - finalizaRecuperacao() erro dias levantamento");
            }

            // getTime() passes milliseconds as a Long, which DateFormat.format accepts as a
            // Number.
            holder.tvUltima.setText("Plant. " + df.format(lista.get(position).getDatpla().getTime()) + " - DAP " + deff);
            holder.tvUltima.setVisibility(View.VISIBLE);
        } else {
            holder.tvUltima.setVisibility(View.GONE);
        }

        if (lista.get(position).getDateme() != null) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            holder.tvUltimaAplicacao.setText("Emerg. " + df.format(lista.get(position).getDateme().getTime()));
            holder.tvUltimaAplicacao.setVisibility(View.VISIBLE);
        } else {
            holder.tvUltimaAplicacao.setVisibility(View.GONE);
        }

        // The harvest date shows both its text and its container. Without a date the whole
        // container is hidden.
        if (lista.get(position).getDatcol() != null) {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            holder.tvAgendamento.setText("Colheita " + df.format(lista.get(position).getDatcol().getTime()));
            holder.tvAgendamento.setVisibility(View.VISIBLE);
            holder.lnAgendamento.setVisibility(View.VISIBLE);
        } else {
            holder.lnAgendamento.setVisibility(View.GONE);
        }

        // The toggle is shown only for inactive items.
        if(lista.get(position).isAtivo()) {
            holder.toggleButtonAtivo.setVisibility(View.GONE);
        } else {
            holder.toggleButtonAtivo.setVisibility(View.VISIBLE);
        }

        // Cleared first so a recycled holder does not keep the previous culture's image when this
        // item has none.
        holder.img_cultura.setImageDrawable(null);
        if(lista.get(position).getCultura() != null) {
            if(lista.get(position).getCultura().getImg() != null) {
                try {
                    // The drawable is looked up by the name stored in the culture's img. An
                    // unknown name yields id 0, and getDrawable then throws. The catch logs it and
                    // the image stays cleared.
                    int resourceId = mContext.getResources().getIdentifier(lista.get(position).getCultura().getImg(), "drawable", mContext.getPackageName());
                    holder.img_cultura.setImageDrawable(mContext.getResources().getDrawable(resourceId));
                } catch (Exception ex){
                    Logcat.w("renviTo", tagClasse + " - onBindViewHolder() imagem cultura nao encontrada");
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public Filter getFilter() {
        return new Filter() {
            // Keeps the current list in orig, only while orig is still null, and returns a
            // FilterResults with no values set.
            public FilterResults filtroPesonalizado(int filtroCultura, int filtroDisponivelAtivo) {
                FilterResults results = new FilterResults(); //Holds the results of a filtering operation in values
                List<Safxqua> valores = new ArrayList<>();

                if (orig == null)
                    orig = lista;

                return results;
            }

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

    class SafxqualistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitulo;
        final TextView tvCultura;
        final TextView tvUltima;

        final ImageView img_cultura;
        final TextView tvUltimaAplicacao;
        final LinearLayout lnUltimaAplicacao;
        final TextView tvAgendamento;
        final LinearLayout lnAgendamento;

        final ToggleButton toggleButtonAtivo;

        SafxqualistViewHolder(View view) {
            super(view);
            tvTitulo = view.findViewById(R.id.tvTitulo);
            tvCultura = view.findViewById(R.id.tvCultura);
            tvUltima = view.findViewById(R.id.tvUltima);

            img_cultura = view.findViewById(R.id.img_cultura);
            toggleButtonAtivo = view.findViewById(R.id.toggleButtonAtivo);

            lnUltimaAplicacao = view.findViewById(R.id.lnUltimaAplicacao);
            tvUltimaAplicacao = view.findViewById(R.id.tvUltimaAplicacao);
            lnAgendamento = view.findViewById(R.id.lnAgendamento);
            tvAgendamento = view.findViewById(R.id.tvAgendamento);

            // isHomeList is a constant true, so every row registers this holder as its click
            // listener.
            if (isHomeList) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's current position in the layout, not one captured
            // at bind time. A listener must be set before the first click, as it is called without
            // a null check.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the layout position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
