/*
 * Shows Coliteras records in a RecyclerView and filters them by code. onCreateViewHolder inflates
 * the row layout, and the view holder looks up its text views once and reports taps by position to
 * the listener given to SetOnItemClickListener. onBindViewHolder fills a row from lista.
 * getFilter's performFiltering searches a snapshot of lista kept in orig, and publishResults swaps
 * lista for the matches, redraws the list and then calls the responder. SetOnItemClickListener
 * must be called before any row is tapped.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.views.SomeInterface;

import java.util.ArrayList;
import java.util.List;

public class ColiterasListAdapter extends RecyclerView.Adapter<ColiterasListAdapter.PluviometrolistViewHolder> {
    private static final String tagClasse = "ColiterasListAdapter";
    private final Context mContext;
    /**
     * Rows are read from this list. publishResults replaces it with each filter result, so it can
     * hold fewer items than the list passed to the constructor.
     */
    public List<Coliteras> lista;
    /**
     * Set once, on the first filtering, to the lista of that moment. Every later search runs
     * against it, so a new constraint is matched against that first full set, not against the
     * previous result.
     */
    private List<Coliteras> orig;
    private ColiterasListAdapter.OnItemClickListener clickListener;
    private final SomeInterface responder;

    public ColiterasListAdapter(Context mContext, List<Coliteras> mlista, SomeInterface responder) {
        this.mContext = mContext;
        this.lista = mlista;
        this.responder = responder;
        Log.i("renviTo",tagClasse+" - ColiterasListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public ColiterasListAdapter.PluviometrolistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_iteras, viewGroup, false);
        return new ColiterasListAdapter.PluviometrolistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PluviometrolistViewHolder holder, int position) {
        holder.tvDescricao.setText(lista.get(position).getCodigo());
        holder.tvAdicional.setText("Usuário: "+lista.get(position).getNomusucol());
        // A null item list counts as zero, so the status reads "0 fardos." instead of failing.
        int qtde = lista.get(position).getListaIteras() != null ? lista.get(position).getListaIteras().size() : 0;
        holder.tvStatus.setText(qtde + " fardos.");
        // Visibility is set in both branches because holders are recycled: a row hidden for a
        // missing equipamento would otherwise stay hidden when reused for an item that has one.
        if(lista.get(position).getEquipamento() != null){
            holder.tvQuadra.setText(lista.get(position).getEquipamento().getDescricao());
            holder.tvQuadra.setVisibility(View.VISIBLE);
        }else{
            holder.tvQuadra.setVisibility(View.GONE);
        }
        holder.tvVariedade.setVisibility(View.GONE);
        if(lista.get(position).getEquipamento() != null && lista.get(position).getEquipamento().getPlaca() != null){
            holder.tvData.setText(lista.get(position).getEquipamento().getPlaca());
        }else{
            holder.tvData.setVisibility(View.GONE);
        }
        if(lista.get(position).getFuncionario() != null && lista.get(position).getFuncionario().getNome() != null){
            holder.tvCodigo.setText(lista.get(position).getFuncionario().getNome());
            holder.tvCodigo.setVisibility(View.VISIBLE);
        }else{
            holder.tvCodigo.setVisibility(View.GONE);
        }

        // These run last, so tvUsuario, tvData and tvAdicional end up GONE on every row, whatever
        // text was set above.
        holder.tvUsuario.setVisibility(View.GONE);
        holder.tvData.setVisibility(View.GONE);
        holder.tvAdicional.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(ColiterasListAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class PluviometrolistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDescricao;
        final TextView tvTipati;
        final TextView tvQuadra;
        final TextView tvVariedade;
        final TextView tvStatus;
        final TextView tvCodigo;
        final TextView tvUsuario;
        final TextView tvData;
        final TextView tvAdicional;

        PluviometrolistViewHolder(View view) {
            super(view);
            tvDescricao = view.findViewById(R.id.tvDescricao);
            tvTipati = view.findViewById(R.id.tvTipati);
            tvQuadra = view.findViewById(R.id.tvQuadra);
            tvVariedade = view.findViewById(R.id.tvVariedade);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvCodigo = view.findViewById(R.id.tvCodigo);
            tvUsuario = view.findViewById(R.id.tvUsuario);
            tvData = view.findViewById(R.id.tvData);
            tvAdicional = view.findViewById(R.id.tvAdicional);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener receives the row's current layout position as its index. It is called
            // with no check, so SetOnItemClickListener must have been called before a row is
            // tapped.
            clickListener.onItemClick(this.getLayoutPosition());
        }

    }

    public Filter getFilter() {
        return new Filter() {
            @SuppressLint("DefaultLocale")
            @Override
            //Metodo que retorna uma classe do tipo FilterResults que conterá os dados filtrados
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults resultado = new FilterResults();
                final List<Coliteras> filtrados = new ArrayList<>();

                //Verifica se a lista original referencial/auxiliar é nula e então a
                // preenche com a lista principal da classe
                if (orig == null){
                    orig = lista;
                }

                // With a null constraint, resultado.values stays null. With a null or empty orig,
                // it becomes an empty list.
                if (constraint != null) {
                    boolean flag = orig != null;
                    flag &= (orig != null ? orig.size() : 0) > 0;
                    if (flag) {
                        for (Coliteras item: orig) {
                            // Only the item code is lowercased, and the constraint is matched as
                            // passed. For example, code "AB12" is tested as "ab12", which contains
                            // "b1". An empty constraint is contained in every code, so all items
                            // pass.
                            if (item.getCodigo().toLowerCase().contains(constraint.toString())) {
                                filtrados.add(item);
                            }
                        }
                    }
                    resultado.values = filtrados;
                }
                return resultado;
            }

            @SuppressWarnings("unchecked")
            @Override
            //Metodo que retorna os dados filtrados para sua lista
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so lista is swapped and the list redrawn
                // there. The responder is called after both steps, so anything it reads from lista
                // sees the filtered list.
                lista = (ArrayList<Coliteras>) results.values;
                notifyDataSetChanged();
                responder.retornaQtde();
            }

        };
    }

}
