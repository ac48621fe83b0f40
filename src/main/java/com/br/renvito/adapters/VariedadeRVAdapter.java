/*
 * Shows Variedade records in a RecyclerView as cards with the description as title, the technology
 * as subtitle and an optional date line. onBindViewHolder prefers the harvest date, falls back to
 * the planting date and hides the date row when neither is set. delete removes by index and
 * notifies at that index. No Context is held, so the date labels are fixed Portuguese strings
 * rather than resources.
 */
package com.br.renvito.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Variedade;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VariedadeRVAdapter extends RecyclerView.Adapter<VariedadeRVAdapter.VersionViewHolder> {

    /**
     * Shared with the caller by reference; changes made outside delete need a notify call on this
     * adapter.
     */
    private final List<Variedade> lista;

    public VariedadeRVAdapter(List<Variedade> listavariedade) {
        this.lista = listavariedade;
    }

    // removes a row
    public void delete(int position) {
        // The list changes before the notify, so rows after the removed index rebind against
        // shifted positions.
        lista.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // infla o layout recyclerlist_item_title_sub.xml
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);
        return new VersionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {
        // preenche a exibição do texto nas views com as informações da lista
        holder.title.setText(lista.get(position).getDescricao());
        holder.subTitle.setText(lista.get(position).getTecnologia());

        Date datcol;
        Date datpla;
        String sData;
        // The harvest date takes precedence, so a record with both dates shows only "Data
        // colheita"; the planting date appears only when datcol is null.
        if (lista.get(position).getDatcol() != null) {
            datcol = lista.get(position).getDatcol();
            // A new formatter per bind using the default locale and time zone; the pattern
            // dd/MM/yyyy pads day and month to two digits, so day 5 of month 3 prints as 05/03
            // followed by the four-digit year.
            SimpleDateFormat formatdataBR = new SimpleDateFormat("dd/MM/yyyy");
            String stringdataBR = formatdataBR.format(datcol);
            sData = "Data colheita: " + stringdataBR;
            // TextView Valor
            holder.tvValor_generico.setText(sData);
            // LinearLayout Valor
            holder.lnValor.setVisibility(View.VISIBLE);
        } else if (lista.get(position).getDatpla() != null) {
            // Same formatting as the harvest branch, only the label differs.
            datpla = lista.get(position).getDatpla();
            SimpleDateFormat formatdataBR = new SimpleDateFormat("dd/MM/yyyy");
            String stringdataBR = formatdataBR.format(datpla);
            sData = "Data plantio: " + stringdataBR;
            // TextView Valor
            holder.tvValor_generico.setText(sData);
            // LinearLayout Valor
            holder.lnValor.setVisibility(View.VISIBLE);
        } else {
            // sem data: esconde o valor de uma linha reaproveitada
            holder.lnValor.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener listener) {
    }

    /**
     * Holds the card's views; lnValor is hidden at creation so a card shows no date row until
     * onBindViewHolder finds a date.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder {

        final CardView cardItemLayout;       // CARDVIEW contento os componentes
        final LinearLayout lnValor;                // LinearLayout Valor
        final TextView title;                   // TextView Titulo
        final TextView subTitle;                // TextView Subtitulo
        final TextView tvValor_generico;        // TextView Valor
        VersionViewHolder(View v) {
            super(v);

            cardItemLayout = v.findViewById(R.id.cardlist_item);
            title = v.findViewById(R.id.tvTitulo_generico);
            subTitle = v.findViewById(R.id.tvSubtitulo_generico);
            tvValor_generico = v.findViewById(R.id.tvValor_generico);
            lnValor = v.findViewById(R.id.lnValor);
            lnValor.setVisibility(View.GONE);

        }

    }

    private interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
