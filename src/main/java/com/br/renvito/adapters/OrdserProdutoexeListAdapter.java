/*
 * Lists Ordserxpro products as cards from recyclerlist_item_ordserproexe, each with a description,
 * a main quantity and the executed quantity quatotexe. posicao_vazao is fixed at construction and
 * decides in onBindViewHolder whether the main quantity is quatot or one of the three tottan
 * totals. Card taps reach the listener set through SetOnItemClickListener with the holder's layout
 * position.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxpro;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserProdutoexeListAdapter extends RecyclerView.Adapter<OrdserProdutoexeListAdapter.OrdserlistViewHolder> {

    // Constantes
    private static final String tagClasse = "OrdserProdutoListAdapter";

    // Variaveis de classe
    private final Context mContext;
    public final List<Ordserxpro> lista;
    private OnItemClickListener clickListener;
    private boolean exibir_texto;
    private int posicao_vazao;

    /**
     * mposicaovazao is read on every bind to pick the quantity field, and nothing in this class
     * reassigns it after construction.
     */
    public OrdserProdutoexeListAdapter(Context context, List<Ordserxpro> mlista, boolean mexibir_texto, int mposicaovazao) {
        this.mContext = context;
        this.lista = mlista;
        this.exibir_texto = mexibir_texto;
        this.posicao_vazao = mposicaovazao;

        Log.i("renviTo", "OrdserProdutoListAdapter - OrdserProdutoListAdapter(Context mContext, List<Quadra> mlista)");
    }

    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        final TextView tvProduto;
        final TextView tvQtde;
        final TextView tvQtdeExecutada;
        final CardView cardView;

        OrdserlistViewHolder(View view) {
            super(view);

            tvProduto = view.findViewById(R.id.tvProduto);
            tvQtde =     view.findViewById(R.id.tvQtde);
            tvQtdeExecutada = view.findViewById(R.id.tvQtdeExecutada);

            cardView = view.findViewById(R.id.card_view);

            // The whole card takes the tap.
            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // With no listener registered, the tap is ignored.
            if (clickListener != null) clickListener.onItemClick(getLayoutPosition());
        }

    }

    @Override
    public void onBindViewHolder(OrdserlistViewHolder holder, int position) {

        DecimalFormat decimalFormat4Casas = new DecimalFormat("#0.00");
        DecimalFormat decimalFormat = new DecimalFormat("#0.0000");

        // Every item needs a non-null produto here, because a null one makes the getDescricao call
        // throw NullPointerException.
        holder.tvProduto.setText(lista.get(position).getProduto().getDescricao());

        // posicao_vazao 0 shows quatot, and 1, 2 and 3 show tottan, tottan2 and tottan3. Any other
        // value, or a null total, leaves tvQtde empty. "#0.00" has no grouping, so 1234.5
        // shows as "1234.50".
        holder.tvQtde.setText("");
        // These are four separate ifs, but posicao_vazao holds a single value, so at most one of
        // them can set text.
        if(this.posicao_vazao == 0 && lista.get(position).getQuatot()!=null)
            holder.tvQtde.setText(decimalFormat4Casas.format(lista.get(position).getQuatot()));

        if(this.posicao_vazao == 1 && lista.get(position).getTottan()!=null)
            holder.tvQtde.setText(decimalFormat4Casas.format(lista.get(position).getTottan()));

        if(this.posicao_vazao == 2 && lista.get(position).getTottan2()!=null)
            holder.tvQtde.setText(decimalFormat4Casas.format(lista.get(position).getTottan2()));

        if(this.posicao_vazao == 3 && lista.get(position).getTottan3()!=null)
            holder.tvQtde.setText(decimalFormat4Casas.format(lista.get(position).getTottan3()));

        // A null executed quantity clears the text, so a reused holder does not show the previous
        // item's value.
        if(lista.get(position).getQuatotexe()!=null)
            holder.tvQtdeExecutada.setText(decimalFormat4Casas.format(lista.get(position).getQuatotexe()));
        else
            holder.tvQtdeExecutada.setText("");

    }

    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        Log.i("renviTo", "OrdserProdutoListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_ordserproexe, viewGroup, false);

        return new OrdserlistViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list size on each call.
        return lista.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        // A later call replaces the earlier listener.
        this.clickListener = clickListener;
    }

}
