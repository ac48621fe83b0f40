/*
 * Shows Safxarm items with their number, an optional sector, an inactive marker, the days since
 * the last count with its quantity, and a colour strip parsed from the group level's colour
 * string. Optional views are switched between visible and hidden on each bind so recycled holders
 * do not keep another row's state. Clicks forward the layout position to the registered listener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Safxarm;

import java.util.List;

public class SafxarmListAdapter extends RecyclerView.Adapter<SafxarmListAdapter.SafxarmlistViewHolder> {
    public final List<Safxarm> lista;

    private final Context mContext;
    private OnItemClickListener clickListener;
    private static final String tagClasse = "SafxarmListAdapter";

    public SafxarmListAdapter(Context context, List<Safxarm> mlista) {
        mContext = context;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - SafxarmListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public SafxarmlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_safxarm, viewGroup, false);
        return new SafxarmlistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SafxarmlistViewHolder viewHolder, int position) {
        // The view named tvDescricao shows getNumero.
        viewHolder.tvDescricao.setText(lista.get(position).getNumero());
        if (lista.get(position).getSetor() != null) {
            viewHolder.tvSetor.setText(lista.get(position).getSetor());
            viewHolder.tvSetor.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvSetor.setVisibility(View.GONE);
        }


        // Inactive items show the desativado resource text. Active items hide the marker.
        if (!lista.get(position).isAtivo()) {
            viewHolder.tvDesativado.setText(mContext.getText(R.string.desativado));
            viewHolder.tvDesativado.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvDesativado.setVisibility(View.GONE);
        }

        // getDias selects among three cases. A value of -1 (any negative) shows "Nunca" and hides
        // the count line. A value of 0 shows "Hoje", and 5 shows "Há 5 dias". The count line reads
        // "Com 3 pragas." for a quantity of 3 and "Sem pragas" for 0.
        if(lista.get(position).getDias() >= 0){
            if(lista.get(position).getDias() > 0)
                viewHolder.tvMilimetros.setText( "Há " + lista.get(position).getDias() + " dias" );
            else{
                viewHolder.tvMilimetros.setText( "Hoje" );
            }
            if(lista.get(position).getQuantidade() > 0)
                viewHolder.tvUltimaColeta.setText( "Com "+lista.get(position).getQuantidade()+" pragas." );
            else{
                viewHolder.tvUltimaColeta.setText( "Sem pragas" );
            }
            viewHolder.tvUltimaColeta.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvMilimetros.setText( "Nunca" );
            viewHolder.tvUltimaColeta.setVisibility(View.GONE);
        }
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException otherwise. The catch ignores that, so an unparsable colour
        // leaves the strip as the recycled view had it. With no group or no colour the strip is
        // INVISIBLE, which unlike GONE keeps its space in the layout.
        if (lista.get(position).getGruarmniv() != null && lista.get(position).getGruarmniv().getCor() != null) {
            try {
                viewHolder.lnCor.setBackgroundColor(Color.parseColor(lista.get(position).getGruarmniv().getCor()));
                viewHolder.lnCor.setVisibility(View.VISIBLE);
            }catch (Exception ex){

            }
        }else{
            viewHolder.lnCor.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    class SafxarmlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDescricao, tvTipati;
        final TextView tvSetor, tvDesativado;
        final TextView tvMilimetros, tvUltimaDescricao, tvUltimaChuva, tvUltimaColeta;

        final LinearLayout lnCor;

        SafxarmlistViewHolder(View v) {
            super(v);
            tvDescricao = v.findViewById(R.id.tvDescricao);
            tvTipati = v.findViewById(R.id.tvTipati);
            tvSetor = v.findViewById(R.id.tvSetor);
            tvDesativado = v.findViewById(R.id.tvDesativado);

            lnCor = v.findViewById(R.id.lnCor);

            tvMilimetros = v.findViewById(R.id.tvMilimetros);
            tvUltimaDescricao = v.findViewById(R.id.tvUltimaDescricao);
            tvUltimaChuva = v.findViewById(R.id.tvUltimaChuva);
            tvUltimaColeta = v.findViewById(R.id.tvUltimaColeta);


            // The whole item view is the click target, set once when the holder is created.
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }

    }
}
