/*
 * Lists Culxpra entries in a RecyclerView as cards showing the linked Cultura's description and
 * image. Each card's CardView, not the whole row, takes taps, which the holder reports by layout
 * position to the listener set through SetOnItemClickListener. The listener starts as null and
 * must be set before a card is tapped. Every Culxpra bound must have a non-null Cultura, because
 * the description and image are read from it with no check.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Culxpra;

import java.text.DecimalFormat;
import java.util.List;

public class CulxpraListAdapter extends RecyclerView.Adapter<CulxpraListAdapter.OrdserlistViewHolder> {

    private static final String tagClasse = "CulxpraListAdapter";
    private final Context mContext;
    /**
     * The caller's list is kept by reference, so changes to it appear once the adapter is
     * notified.
     */
    private final List<Culxpra> lista;
    /**
     * Starts null, and onClick calls it with no check.
     */
    private CulxpraListAdapter.OnItemClickListener clickListener = null;

    public CulxpraListAdapter(Context mContext, List<Culxpra> mlista) {
        this.mContext = mContext;
        this.lista = mlista;
        Log.i("renviTo",tagClasse+" - CulxpraListAdapter(Context mContext, List<Cultura> mlista)");
    }

    @NonNull
    @Override
    public CulxpraListAdapter.OrdserlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_praga_cultura, viewGroup, false);
        return new CulxpraListAdapter.OrdserlistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrdserlistViewHolder holder, int position) {

        DecimalFormat nf = new DecimalFormat("#00");

        holder.tvTitulo.setText(lista.get(position).getCultura().getDescricao());

        // The image name is resolved as a drawable by name. Lookup failures are swallowed
        // silently. The image is cleared first, so a null or unknown name shows no image.
        holder.img_cultura.setImageDrawable(null);
        if(lista.get(position).getCultura().getImg() != null)
            try {
                // getIdentifier returns 0 for an unknown name and getDrawable(0) throws, so the
                // empty catch leaves the image cleared.
                int imageResource = mContext.getResources().getIdentifier(lista.get(position).getCultura().getImg(), "drawable", mContext.getPackageName());
                holder.img_cultura.setImageDrawable(mContext.getResources().getDrawable(imageResource));
            }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(CulxpraListAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitulo;
        final CardView cardView;
        final ImageView img_cultura;

        OrdserlistViewHolder(View view) {
            super(view);
            tvTitulo = view.findViewById(R.id.tvTitulo);
            cardView = view.findViewById(R.id.card_view);
            img_cultura = view.findViewById(R.id.img_cultura);

            // Only the CardView listens for taps, so a tap outside it is not reported.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position is the index the listener receives.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

}
