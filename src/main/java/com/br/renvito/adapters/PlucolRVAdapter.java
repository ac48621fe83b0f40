/*
 * Binds a list of Plucol records into RecyclerView cards, each showing a date string, a user name,
 * a millimetre reading and a weather icon. onCreateViewHolder inflates the card, VersionViewHolder
 * caches its views and registers itself for clicks, and onBindViewHolder fills those views from
 * the list entry at the bound position. The list is shared with the caller by reference, so delete
 * and any outside change to it alter what getItemCount reports. Taps are forwarded by layout
 * position to the listener set through SetOnItemClickListener.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Plucol;

import java.util.List;

public class PlucolRVAdapter extends RecyclerView.Adapter<PlucolRVAdapter.VersionViewHolder> {

    /**
     * Used in binding to load the weather drawables from resources.
     */
    private final Context mContext;

    /**
     * Assigned straight from the constructor argument, so the caller and this adapter work on the
     * same list object.
     */
    public final List<Plucol> lista;
    private OnItemClickListener clickListener;

    /**
     * Removes the entry and notifies only that one position, so the rows after it shift up without
     * a full rebind; position must lie within the list or remove throws IndexOutOfBoundsException.
     */
    public void delete(int position) {
        lista.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // creates a list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_plucol, viewGroup, false);
        return new VersionViewHolder(view);
    }

    @SuppressLint({"ResourceType", "StringFormatInvalid"})
    @Override
    public void onBindViewHolder(VersionViewHolder viewHolder, int i) {
        // A null date is written as an empty string rather than skipped, because a recycled holder
        // would otherwise keep the previous row's text.
        if (lista.get(i).getDataString() != null) {
            viewHolder.title.setText(lista.get(i).getDataString());
        } else {
            viewHolder.title.setText("");
        }

        if (lista.get(i).getNomusu() != null) {
            viewHolder.subTitle.setText(lista.get(i).getNomusu());
            viewHolder.subTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subTitle.setText("");
        }

        // A positive reading counts as rain: it is formatted with MyApp.decimalFormat plus " mm",
        // the description falls back to "Choveu" when no type is set, and the pouring icon is
        // used. Zero or negative values take the else branch.
        if (lista.get(i).getMilimetros() > 0) {
            viewHolder.tvMilimetros.setText(MyApp.decimalFormat.format(lista.get(i).getMilimetros()) + " mm");
            viewHolder.tvUltimaDescricao.setText(lista.get(i).getTipo() == null ? "Choveu" : lista.get(i).getTipo());

         // Any exception while loading the icon is swallowed, leaving whatever image the holder
         // already showed.
         try{
             Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_weather_pouring_black_24dp);
             viewHolder.img.setImageDrawable(drawable);
         }catch (Exception er){

         }
        } else {
            // With no rain, the classification text picks the icon: null or empty gives the sunny
            // icon, the four named classifications give their own icons, and any other value
            // leaves the holder's previous icon in place.
            viewHolder.tvMilimetros.setText("0 mm");
            viewHolder.tvUltimaDescricao.setText(lista.get(i).getClassificacao());

            try{
                if (lista.get(i).getClassificacao() != null && !lista.get(i).getClassificacao().isEmpty()) {
                    if (lista.get(i).getClassificacao().equals("Sem nuvens")) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_weather_sunny_black_36dp);
                        viewHolder.img.setImageDrawable(drawable);
                    } else if (lista.get(i).getClassificacao().equals("Poucas nuvens")) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_weather_partlycloudy_black_36dp);
                        viewHolder.img.setImageDrawable(drawable);
                    } else if (lista.get(i).getClassificacao().equals("Muitas nuvens")) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_weather_fog_black_36dp);
                        viewHolder.img.setImageDrawable(drawable);
                    } else if (lista.get(i).getClassificacao().equals("Trovejando")) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_weather_lightning_black_36dp);
                        viewHolder.img.setImageDrawable(drawable);
                    }
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_weather_sunny_black_36dp);
                    viewHolder.img.setImageDrawable(drawable);
                }
            }catch (Exception er){
            }

        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public PlucolRVAdapter(Context context, List<Plucol> mlista) {
        lista = mlista;
        mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the card's views once per holder so each bind only sets values.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CardView cardItemLayout;
        final TextView title;
        final TextView subTitle;
        final TextView tvValor_generico;
        final ImageView img;
        final TextView tvMilimetros;
        final TextView tvUltimaDescricao;
        final TextView tvUltimaChuva;


        VersionViewHolder(View view) {
            super(view);
            cardItemLayout = view.findViewById(R.id.cardlist_item);
            title = view.findViewById(R.id.tvTitulo);
            subTitle = view.findViewById(R.id.tvSubtitulo);
            tvValor_generico = view.findViewById(R.id.tvValor_generico);
            img = view.findViewById(R.id.img);
            tvMilimetros = view.findViewById(R.id.tvMilimetros);
            tvUltimaDescricao = view.findViewById(R.id.tvUltimaDescricao);
            tvUltimaChuva = view.findViewById(R.id.tvUltimaChuva);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current layout position, the same index used by lista and
            // delete; SetOnItemClickListener has to be called before any card is tapped.
            clickListener.onItemClick(this.getLayoutPosition());
        }


    }
}
