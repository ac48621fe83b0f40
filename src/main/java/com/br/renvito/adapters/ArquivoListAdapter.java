/*
 * Shows Arquivo entries as RecyclerView cards with name, description, date, folder, type, size,
 * safra description and, when the file has a downloaded copy, that copy's path. The list is held
 * by reference from the constructor, and creation and each holder inflation are logged with Log.i.
 * A tap on a card calls the listener set through SetOnItemClickListener with the row's layout
 * position. Each optional field is made visible, then hidden again when its value is null, so
 * reused holders never keep a stale visibility.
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
import com.br.renvito.entidade.Arquivo;

import java.text.DecimalFormat;
import java.util.List;

public class ArquivoListAdapter extends RecyclerView.Adapter<ArquivoListAdapter.OrdserlistViewHolder> {
    /**
     * Prefix put before each Log.i message written under the "renviTo" tag.
     */
    private static final String tagClasse = "ArquivoListAdapter";
    private final Context mContext;

    /**
     * The caller's list object itself; getItemCount and binding always read its current contents.
     */
    public final List<Arquivo> lista;

    public ArquivoListAdapter(Context context, List<Arquivo> mlista) {
        mContext = context;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - " + "ArquivoListAdapter(Context mContext, List<Arquivo> mlista)");
    }

    /**
     * Holds the eight text views and the card of one recyclerlist_item_arquivo row; only the card
     * reacts to taps.
     */
    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvDescricao;
        final TextView tvData;
        final TextView tvName;
        final TextView tvTipo;
        final TextView tvTamanho;
        final TextView tvSafra;
        final TextView tvPasta;
        final TextView tvCaminho;

        final CardView cardView;

        OrdserlistViewHolder(View itemView) {
            super(itemView);
            tvDescricao = (TextView) itemView.findViewById(R.id.tvDescricao);
            tvData = (TextView) itemView.findViewById(R.id.tvData);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTipo = (TextView) itemView.findViewById(R.id.tvTipo);
            tvTamanho = (TextView) itemView.findViewById(R.id.tvTamanho);
            tvSafra = (TextView) itemView.findViewById(R.id.tvSafra);
            tvPasta = (TextView) itemView.findViewById(R.id.tvPasta);
            tvCaminho = (TextView) itemView.findViewById(R.id.tvCaminho);

            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called with no null check, so SetOnItemClickListener has to run
            // before the first tap or this throws NullPointerException.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_arquivo, viewGroup, false);
        OrdserlistViewHolder svh = new OrdserlistViewHolder(v);
        return svh;
    }

    @Override
    public void onBindViewHolder(final OrdserlistViewHolder mViewHolder, int i) {
        DecimalFormat df = new DecimalFormat("#0.00");

        // Name is set for every row, null included, so it never keeps a recycled value.
        mViewHolder.tvName.setText(lista.get(i).getName());
        if(lista.get(i).getDescription() != null)
            mViewHolder.tvDescricao.setText(lista.get(i).getDescription());
        // A null date, folder, type, size or safra hides that field with GONE. Each field is made
        // visible first, so a recycled holder shows the right state.
        mViewHolder.tvData.setVisibility(View.VISIBLE);
        if(lista.get(i).getDataString() != null)
            mViewHolder.tvData.setText(lista.get(i).getDataString());
        else
            mViewHolder.tvData.setVisibility(View.GONE);
        mViewHolder.tvPasta.setVisibility(View.VISIBLE);
        if(lista.get(i).getPasta()!= null)
            mViewHolder.tvPasta.setText(lista.get(i).getPasta());
        else
            mViewHolder.tvPasta.setVisibility(View.GONE);
        mViewHolder.tvTipo.setVisibility(View.VISIBLE);
        if(lista.get(i).getTipo() != null)
            mViewHolder.tvTipo.setText(lista.get(i).getTipo());
        else
            mViewHolder.tvTipo.setVisibility(View.GONE);
        mViewHolder.tvTamanho.setVisibility(View.VISIBLE);
        // The null test is on getSize while the text shown comes from getSizeFinal.
        if(lista.get(i).getSize() != null)
            mViewHolder.tvTamanho.setText(lista.get(i).getSizeFinal());
        else
            mViewHolder.tvTamanho.setVisibility(View.GONE);
        mViewHolder.tvSafra.setVisibility(View.VISIBLE);
        // Only the safra's description is shown; the Safra object must be non-null to reach it.
        if(lista.get(i).getSafra() != null)
            mViewHolder.tvSafra.setText(lista.get(i).getSafra().getDescricao());
        else
            mViewHolder.tvSafra.setVisibility(View.GONE);

        // Visibility here is set only inside each branch; when there is no downloaded copy the old
        // path text stays in the view but is hidden.
        if(lista.get(i).getArquivoBaixado() != null) {
            mViewHolder.tvCaminho.setText(lista.get(i).getArquivoBaixado().getCaminho());
            mViewHolder.tvCaminho.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.tvCaminho.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on every call, so it follows changes made through the
        // reference.
        return lista.size();
    }

    /**
     * Null until SetOnItemClickListener is called.
     */
    private OnItemClickListener clickListener;
    //OnItemClickListener interface
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Replaces any earlier listener; one per adapter.
     */
    public void SetOnItemClickListener(final OnItemClickListener mitemClickListener) {
        this.clickListener = mitemClickListener;
    }
}
