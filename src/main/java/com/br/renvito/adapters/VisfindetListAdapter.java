/*
 * Shows Visfin records in a RecyclerView, one row per record with the pest name and size, the
 * point number and the value. onCreateViewHolder inflates recyclerlist_item_visfindet, and the
 * holder caches its three text views. onBindViewHolder fills them from the list the constructor
 * received, and removeItem deletes from that same list before notifying the RecyclerView.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;

import java.util.List;

public class VisfindetListAdapter extends RecyclerView.Adapter<VisfindetListAdapter.VersionViewHolder>{

    private static final String tagClasse = "VisfindetListAdapter";

    private final Context context;
    /**
     * This is the caller's own list object. removeItem changes it in place, so the caller's list
     * loses the item as well.
     */
    private final List<Visfin> lista;

    private interface OnItemClickListener{
        void onItemClick(Visfin visitafin, int posicao);
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        final TextView tvPraga;
        final TextView tvPonto;
        final TextView tvValor;

        VersionViewHolder(final View convertView) {
            super(convertView);

            tvPraga = (TextView) convertView.findViewById(R.id.tvPraga);
            tvPonto = (TextView) convertView.findViewById(R.id.tvPonto);
            // The value is shown in the view with id tvValor_generico.
            tvValor = (TextView) convertView.findViewById(R.id.tvValor_generico);

        }

        @Override
        public void onClick(View view) {

        }
    }

    public VisfindetListAdapter(Context context, List<Visfin> mlista) {

        this.context = context;
        this.lista = mlista;

        Log.i("renviTo", tagClasse +" - VisfindetListAdapter(Context context, List<Quadra> mlista)");

    }

    /**
     * posicao must be from 0 to size - 1, or List.remove throws. The notification comes after the
     * removal so the adapter's count already matches when the RecyclerView animates.
     */
    public void removeItem(int posicao){

        Log.i("renviTo", tagClasse + " - removeItem(int posicao)");

        lista.remove(posicao);

        notifyItemRemoved(posicao);
    }

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");

        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_visfindet, viewGroup, false);
        VersionViewHolder versionViewHolder = new VersionViewHolder(mView);

        return versionViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull VersionViewHolder versionviewHolder, int i) {

        final Visfin visfin = lista.get(i);
        // The size is appended only when present. For example, size "Grande" turns "Lagarta" into
        // "Lagarta - Grande", while a null or empty size adds nothing.
        final String complemento = lista.get(i).getNome_tamanho()!=null && !lista.get(i).getNome_tamanho().equals("") ? " - " + lista.get(i).getNome_tamanho() : "";

        versionviewHolder.tvPraga.setText(lista.get(i).getNome_praga() + complemento);
        versionviewHolder.tvPonto.setText(Integer.toString(lista.get(i).getPonto()));

        // A null, empty or "PRA" tipo shows the raw value. Other tipos map 0, 50 and 100 to Baixo,
        // Médio and Alta. Any other value shows the raw value.
        if(visfin.getTipo_praga() == null || visfin.getTipo_praga().isEmpty() || visfin.getTipo_praga().equals("PRA")){
            versionviewHolder.tvValor.setText(Double.toString(lista.get(i).getValor()));
        }else{
            // The raw value is set first and then overwritten on an exact match. For example, 50.0
            // shows "Médio", but 25.0 stays "25.0".
            versionviewHolder.tvValor.setText(Double.toString(visfin.getValor()));
            if( visfin.getValor()==0 ) versionviewHolder.tvValor.setText("Baixo");
            if( visfin.getValor()==50 ) versionviewHolder.tvValor.setText("Médio");
            if( visfin.getValor()==100 ) versionviewHolder.tvValor.setText("Alta");
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        Log.i("renviTo", "click 2");
    }
}
