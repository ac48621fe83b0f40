/*
 * Shows rain-gauge collections (Plucol) in a RecyclerView. Each card has the gauge's sector, the
 * user name, the millimetres, a weather icon and the collection date and time. The icon shows rain
 * when millimetres are above zero, otherwise the sky classification. delete removes an entry from
 * the shared list and tells RecyclerView, and row taps reach the listener set with
 * SetOnItemClickListener as layout positions.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Plucol;

import java.util.List;

public class PlucolListAdapter extends RecyclerView.Adapter<PlucolListAdapter.VersionViewHolder> {

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    /**
     * The constructor keeps the caller's list object, so delete changes that same list.
     */
    public final List<Plucol> lista;
    private OnItemClickListener clickListener;
    private final Context mContext;

    /**
     * The list is changed before notifyItemRemoved, as RecyclerView expects the data to match when
     * it is notified. An index out of range throws from remove, so no notification is sent.
     */
    public void delete(int position) {
        lista.remove(position);
        notifyItemRemoved(position);

    }

    public PlucolListAdapter(Context mContext, List<Plucol> lista) {
        this.lista = lista;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_plucol_lista, viewGroup, false);
        return new VersionViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull VersionViewHolder holder, final int position) {

        // The title is emptied when there is no gauge or no sector description, so a recycled card
        // does not keep old text.
        if (lista.get(position).getPluviometro() != null && lista.get(position).getPluviometro().getDescricao_setor() != null)
            holder.title.setText(lista.get(position).getPluviometro().getDescricao_setor());
        else
            holder.title.setText("");

        if (lista.get(position).getNomusu() != null)
            holder.subTitle.setText(lista.get(position).getNomusu());
        else
            holder.subTitle.setText("");

        // Any value not above zero, negatives included, is shown as "0 mm"; 12 is shown as "12
        // mm".
        if (lista.get(position).getMilimetros() > 0)
            holder.tvMilimetros.setText(lista.get(position).getMilimetros()+" mm");
        else
            holder.tvMilimetros.setText("0 mm");

        try {
            // Rain takes priority: any positive reading shows the pouring icon, whatever the
            // classification.
            if (lista.get(position).getMilimetros() > 0) {
                holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_weather_pouring_black_24dp));
            }else {
                // Without rain, the icon follows the sky classification
                if (lista.get(position).getClassificacao() == null ||
                        lista.get(position).getClassificacao().isEmpty()) {
                    holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_weather_sunny_black_36dp));
                } else {
                    // Only these four texts pick an icon. Any other classification leaves the
                    // image the holder already had, and exceptions from loading drawables are
                    // ignored.
                    if ( lista.get(position).getClassificacao().equals("Sem nuvens")) {
                        holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_weather_sunny_black_36dp));
                    } else if ( lista.get(position).getClassificacao().equals("Poucas nuvens")) {
                        holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_weather_partlycloudy_black_36dp));
                    } else if ( lista.get(position).getClassificacao().equals("Muitas nuvens")) {
                        holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_weather_fog_black_36dp));
                    } else if ( lista.get(position).getClassificacao().equals("Trovejando")) {
                        holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_weather_lightning_black_36dp));
                    }
                }
            }
        } catch (Exception e) {
        }

        // Hour and minute are joined without padding, so 8 and 5 give "8:5".
        String hora = lista.get(position).getHora()
                +":"+lista.get(position).getMinuto();

        // Builds the line "Coletado em <date> <hour>:<minute>" from the collection date string.
        holder.tvUltimaDescricao.setText("Coletado em "+lista.get(position).getDatcolString()+ " "+hora);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        final TextView title;
        final TextView subTitle;
        final TextView tvValor_generico;
        final TextView tvMilimetros;
        final TextView tvUltimaDescricao;
        final TextView tvUltimaChuva;
        final ImageView img;
        final CardView cardItemLayout;

        /**
         * Looks up the card's views once and makes the whole card clickable.
         */
        VersionViewHolder(View itemView) {
            super(itemView);

            cardItemLayout = itemView.findViewById(R.id.cardlist_item);
            title = itemView.findViewById(R.id.tvTitulo);
            subTitle = itemView.findViewById(R.id.tvSubtitulo);
            tvValor_generico = itemView.findViewById(R.id.tvValor_generico);
            img = itemView.findViewById(R.id.img);
            tvMilimetros = itemView.findViewById(R.id.tvMilimetros);
            tvUltimaDescricao = itemView.findViewById(R.id.tvUltimaDescricao);
            tvUltimaChuva = itemView.findViewById(R.id.tvUltimaChuva);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the tapped card's layout position to the listener.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
}
