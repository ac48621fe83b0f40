/*
 * Shows a list of Ordser records grouped by their getIderes text, with a header layout on the
 * first row of each group. Because getItemViewType hands the position to onCreateViewHolder, the
 * layout choice there can compare a row with the row before it. onBindViewHolder then fills the
 * title, the start and end date lines and the group label. It also sets the icon and the colour
 * strip from that same label. Row clicks reach an optional listener set through
 * SetOnItemClickListener, which receives the layout position.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Ordser;

import java.util.List;

public class OrdserReentradaListAdapter extends RecyclerView.Adapter<OrdserReentradaListAdapter.OrdserlistViewHolder> {

    /**
     * Callback for row taps; it gets the holder's layout position, not an id from the record.
     */
    interface OnItemClickListener{
        void onItemClick(int position);
    }

    private OnItemClickListener clickListener;
    private final Context mContext;
    private final List<Ordser> lista;
    private final int dia_curto_prazo;
    private static final String tagClasse = "OrdserListAdapter";

    public OrdserReentradaListAdapter(Context mContext, List<Ordser> lista, int dia_curto_prazo) {
        this.mContext = mContext;
        this.lista = lista;
        this.dia_curto_prazo = dia_curto_prazo;

        Log.i("renviTo",tagClasse+" - OrdserListAdapter(Context mContext, List<Quadra> mlista)");
    }
    @NonNull
    @Override
    public OrdserlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        // The view type is the position; a header layout starts each new group
        View view;
        if (i == 0)
        {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_reentrada_cab, viewGroup, false);
        }else {
            // Compares each row's group label with the previous row's. For labels ["Hoje", "Hoje",
            // "Em breve (curto prazo)"], position 0 is a header by the branch above, 1 gets the
            // plain layout and 2 gets a header again.
            if (lista.get(i).getIderes().equals(lista.get(i-1).getIderes())){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_reentrada, viewGroup, false);
            }else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_reentrada_cab, viewGroup, false);
            }
        }

        return new OrdserlistViewHolder(view);
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position it was created for. That keeps the header-or-plain choice made in
     * onCreateViewHolder correct for that row.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull OrdserlistViewHolder holder, final int position) {

        holder.tvTitulo_generico.setText(lista.get(position).getQuadra()+((lista.get(position).getNomexi() !=null && !lista.get(position).getNomexi().isEmpty()) ? " - "+lista.get(position).getNomexi() : (lista.get(position).getVariedade() != null) ? " - "+lista.get(position).getVariedade() : ""));

        // This replaces the text set just above. With a variedade the title is quadra, then nomexi
        // if it is non-empty or else the variedade, then setor if non-empty; e.g. "Q1", empty
        // nomexi, "Gala", "S2" gives "Q1 - Gala - S2". Without a variedade only quadra and setor
        // are used, so nomexi is not shown.
        if(lista.get(position).getVariedade() != null)
            holder.tvTitulo_generico.setText(lista.get(position).getQuadra()+" - "+((lista.get(position).getNomexi() !=null && !lista.get(position).getNomexi().isEmpty()) ?  lista.get(position).getNomexi() : lista.get(position).getVariedade())+ ((lista.get(position).getSetor() !=null && !lista.get(position).getSetor().isEmpty()) ?  " - "+lista.get(position).getSetor() : ""));
        else
            holder.tvTitulo_generico.setText(lista.get(position).getQuadra()+ ((lista.get(position).getSetor() !=null && !lista.get(position).getSetor().isEmpty()) ? " - "+lista.get(position).getSetor() : ""));

        // The start hour is padded to two digits and the minutes are fixed at ":00", so hhini 7
        // gives "De <date> 07:00". When there is no start date the text view is left as it was.
        if (lista.get(position).getDatpreString() != null)
            holder.tvSubtitulo_generico.setText("De "+lista.get(position).getDatpreString()+" "+(lista.get(position).getHhini() < 10 ? "0"+lista.get(position).getHhini() : lista.get(position).getHhini())+":00" );

        // The end time pads both hour and minute, so hhreefim 9 and mmreefim 5 give "Até <date>
        // 09:05"; with no end date the line is emptied.
        if (lista.get(position).getDatreefimString() != null)
            holder.tvSubtitulo_generico2.setText("Até "+lista.get(position).getDatreefimString()+" "+(lista.get(position).getHhreefim() < 10 ? "0"+lista.get(position).getHhreefim() : lista.get(position).getHhreefim())+":"+(lista.get(position).getMmreefim() < 10 ? "0"+lista.get(position).getMmreefim() : lista.get(position).getMmreefim() ));
        else
            holder.tvSubtitulo_generico2.setText("");
        holder.tvData.setText(lista.get(position).getIderes());

        // The icon is only touched while it is still visible. "Hoje" gets the poison64 drawable.
        // "Em breve (curto prazo)" loads alert64 and then hides the view, and any other label
        // hides it. Drawables are found by name at run time, and any exception here is swallowed.
        if(holder.imgData.getVisibility() == View.VISIBLE) {
            try {
                if (lista.get(position).getIderes().equals("Hoje")) {
                    int id = mContext.getResources().getIdentifier("poison64", "drawable", mContext.getPackageName());
                    holder.imgData.setImageDrawable(mContext.getResources().getDrawable(id));
                } else if (lista.get(position).getIderes().equals("Em breve (curto prazo)")) {
                    int id = mContext.getResources().getIdentifier("alert64", "drawable", mContext.getPackageName());
                    holder.imgData.setImageDrawable(mContext.getResources().getDrawable(id));
                    holder.imgData.setVisibility(View.GONE);
                } else {
                    holder.imgData.setVisibility(View.GONE);
                }
            } catch (Exception e) { }
        }

        // The strip colour comes from the label: short-term rows get colorAmarelo and rows other
        // than "Hoje" get colorPrimaryLight. "Hoje" rows keep the background from the layout.
        // Colours are looked up by name, and failures are ignored.
        try {
            if (!lista.get(position).getIderes().equals("Hoje")) {
                if (lista.get(position).getIderes().equals("Em breve (curto prazo)")) {
                    int id = mContext.getResources().getIdentifier("colorAmarelo", "color", mContext.getPackageName());
                    holder.lnCor.setBackgroundColor(mContext.getResources().getColor(id));
                } else {
                    int id = mContext.getResources().getIdentifier("colorPrimaryLight", "color", mContext.getPackageName());
                    holder.lnCor.setBackgroundColor(mContext.getResources().getColor(id));
                }
            }
        }catch (Exception e) {}
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Caches the row's views once per holder and makes the whole row clickable.
     */
    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        final View mView;
        final TextView tvData, tvTitulo_generico, tvSubtitulo_generico, tvSubtitulo_generico2;
        final ImageView imgData;
        final LinearLayout lnCor;

        OrdserlistViewHolder(View itemView) {
            super(itemView);
            tvData = itemView.findViewById(R.id.tvData);
            imgData = itemView.findViewById(R.id.imgData);
            tvTitulo_generico = itemView.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo_generico = itemView.findViewById(R.id.tvSubtitulo_generico);
            tvSubtitulo_generico2 = itemView.findViewById(R.id.tvSubtitulo_generico2);
            lnCor = itemView.findViewById(R.id.lnCor);

            mView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before a listener is set are dropped.
            if (clickListener != null) clickListener.onItemClick(getLayoutPosition());
        }
    }

    public void SetOnItemClickListener(final OrdserReentradaListAdapter.OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
}
