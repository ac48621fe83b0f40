/*
 * Lists Contrato records in a RecyclerView. Each card shows the number, entity, type, date,
 * supplier code and the total and remaining amounts in kg and sc, and is coloured by situacao. The
 * holder binds the card's views once and reports taps by layout position to the listener from
 * SetOnItemClickListener, which must be set before a card is tapped. getFilter builds a Filter
 * whose performFiltering matches numero and entidade against orig, a snapshot taken from lista on
 * first use.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Contrato;

import java.util.ArrayList;
import java.util.List;

public class ContratoListAdapter extends RecyclerView.Adapter<ContratoListAdapter.LocestlistViewHolder> {
    private static final String tagClasse = "ContratoListAdapter";
    private final Context mContext;
    /**
     * Read by getItemCount and onBindViewHolder, so every position that is bound must exist in it.
     */
    public List<Contrato> lista;
    /**
     * Snapshot of lista taken the first time the filter runs. Every later filtering searches it,
     * so results always come from that first set.
     */
    private List<Contrato> orig;
    private ContratoListAdapter.OnItemClickListener clickListener;


    public ContratoListAdapter(Context mContext, List<Contrato> mlista) {
        this.mContext = mContext;
        this.lista = mlista;
        Log.i("renviTo",tagClasse+" - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public ContratoListAdapter.LocestlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_contrato, viewGroup, false);
        return new ContratoListAdapter.LocestlistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LocestlistViewHolder holder, int position) {
        holder.tvNumero.setText(lista.get(position).getNumero() == null ? "" : lista.get(position).getNumero());
        // With a null entidade, tvEntidade is hidden, as tvTipo is with a null tipo.
        if(lista.get(position).getEntidade() != null){
            holder.tvEntidade.setText(lista.get(position).getEntidade());
            holder.tvEntidade.setVisibility(View.VISIBLE);
        }else{
            holder.tvEntidade.setVisibility(View.GONE);
        }
        if(lista.get(position).getTipo() != null){
            holder.tvTipo.setText(lista.get(position).getTipo());
            holder.tvTipo.setVisibility(View.VISIBLE);
        }else{
            holder.tvTipo.setVisibility(View.GONE);
        }
        // getDataString is used as returned, while a null codfor is replaced by an empty string.
        holder.tvData.setText(lista.get(position).getDataString());
        holder.tvCodfor.setText(lista.get(position).getCodfor() != null ? lista.get(position).getCodfor() : "");
        // The sack total comes from getQuasac and the kg total from getQuantidade. They are two
        // separate values, both formatted by the shared MyApp.decimalFormatSemVirgula, and their
        // labels come from the string resources.
        holder.tvQuatotsc.setText(mContext.getText(R.string.total)+": "+MyApp.decimalFormatSemVirgula.format(lista.get(position).getQuasac())+" sc");
        holder.tvQuatot.setText(mContext.getText(R.string.total)+": "+ MyApp.decimalFormatSemVirgula.format(lista.get(position).getQuantidade())+" kg");
        // Remaining sacks are the remaining kg divided by 60, so a quares of 1200 gives 20 sc. A
        // null quares shows 0 on this line and on the next.
        holder.tvQuaressc.setText(mContext.getText(R.string.restante)+": " + MyApp.decimalFormatSemVirgula.format((lista.get(position).getQuares() == null ? 0.0 : lista.get(position).getQuares().doubleValue()) / 60.0) +" sc");
        holder.tvQuares.setText(mContext.getText(R.string.restante)+": "+MyApp.decimalFormatSemVirgula.format(lista.get(position).getQuares() == null ? 0.0 : lista.get(position).getQuares().doubleValue())+" kg");

        // "Finalizado" gets colorPrimaryDark and any other situacao gets colorVermelho. A null
        // situacao also gets colorVermelho.
        try {
            // Calling equals on the literal lets a null situacao fall to the else branch without
            // throwing. Any exception from the colour lookup is ignored, and binding still ends
            // normally.
            if("Finalizado".equals(lista.get(position).getSituacao())){
                holder.lnCor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }else{
                holder.lnCor.setBackgroundColor(mContext.getResources().getColor(R.color.colorVermelho));
            }
        }catch (Exception e){

        }

    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(ContratoListAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class LocestlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final LinearLayout lnCor;
        final TextView tvNumero;
        final TextView tvEntidade;
        final TextView tvCodfor;
        final TextView tvData;
        final TextView tvQuatot;
        final TextView tvQuatotsc;
        final TextView tvQuares;
        final TextView tvQuaressc;
        final TextView tvTipo;

        LocestlistViewHolder(View view) {
            super(view);
            lnCor = view.findViewById(R.id.lnCor);
            tvNumero = view.findViewById(R.id.tvNumero);
            tvEntidade = view.findViewById(R.id.tvEntidade);
            tvCodfor = view.findViewById(R.id.tvCodfor);
            tvData = view.findViewById(R.id.tvData);
            tvQuatot = view.findViewById(R.id.tvQuatot);
            tvQuatotsc = view.findViewById(R.id.tvQuatotsc);
            tvQuares = view.findViewById(R.id.tvQuares);
            tvQuaressc = view.findViewById(R.id.tvQuaressc);
            tvTipo = view.findViewById(R.id.tvTipo);

            // The whole card is the click target, reported through onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener gets the current layout position. clickListener is read with no check,
            // so it must have been set through SetOnItemClickListener first.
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
                final List<Contrato> filtrados = new ArrayList<>();

                //Verifica se a lista original referencial/auxiliar é nula e então a
                // preenche com a lista principal da classe
                if (orig == null){
                    // This happens only once. After orig is set, later calls keep searching it
                    // even if lista is replaced.
                    orig = lista;
                }

                // An item matches if its lowercased numero or entidade contains the lowercased
                // constraint. numero and entidade may be null.
                if (constraint != null) {
                    // flag is true only for a non-null, non-empty orig. Otherwise filtrados stays
                    // empty and an empty list is returned as values.
                    boolean flag = orig != null;
                    flag &= (orig != null ? orig.size() : 0) > 0;
                    if (flag) {
                        for (Contrato item: orig) {
                            // Both sides are lowercased here, so "ab" matches numero "Ab-01". An
                            // empty constraint matches every item whose numero or entidade is
                            // non-null.
                            if ((item.getNumero() != null && item.getNumero().toLowerCase().contains(constraint.toString().toLowerCase()))
                            || (item.getEntidade() != null &&  item.getEntidade().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    || (item.getEntidade() != null &&  item.getEntidade().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                filtrados.add(item);
                            }
                        }
                    }
                    resultado.values = filtrados;
                }
                // With a null constraint, values is left null and an empty FilterResults is
                // returned.
                return resultado;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }

        };
    }
}
