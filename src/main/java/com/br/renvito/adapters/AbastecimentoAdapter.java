/*
 * Turns a list of Abastecimento records into RecyclerView cards showing a number with an optional
 * ticket, a date string, an equipment description, litres to two decimals and a Horimetro value.
 * The adapter keeps the caller's list by reference, so delete and any outside change act on the
 * same list that getItemCount reads. A tap on a card goes through the holder to the listener set
 * with SetOnItemClickListener, which receives the row's layout position.
 */
package com.br.renvito.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Abastecimento;

import java.util.List;

public class AbastecimentoAdapter extends RecyclerView.Adapter<AbastecimentoAdapter.VersionViewHolder> {

    /**
     * Same list object passed to the constructor; rows removed here are also gone for the caller,
     * and the reverse.
     */
    public final List<Abastecimento> lista;

    public AbastecimentoAdapter(List<Abastecimento> mlista) {
        this.lista = mlista;
    }

    /**
     * The item is removed before notifyItemRemoved so the RecyclerView sees the new size when it
     * animates just that row; a position outside 0..size-1 makes remove throw
     * IndexOutOfBoundsException.
     */
    public void delete(int position) { //removes the row
        lista.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches the views of one recyclerlist_item_abastecimento row so binding doesn't search the
     * layout again; only the card is a click target.
     */
    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CardView cardItemLayout;
        final TextView title;
        final TextView tvCodigo;
        final TextView tvSubtitulo;
        final TextView tvValor_generico;
        final TextView tvSubValor_generico;
        final LinearLayout lnValor;

        VersionViewHolder(View itemView) {
            super(itemView);
            cardItemLayout = (CardView) itemView.findViewById(R.id.cardlist_item);
            title = (TextView) itemView.findViewById(R.id.tvTitulo_generico);
            tvCodigo = (TextView) itemView.findViewById(R.id.tvCodigo);
            tvSubtitulo = (TextView) itemView.findViewById(R.id.tvSubtitulo);
            tvValor_generico = (TextView) itemView.findViewById(R.id.tvValor_generico);
            tvSubValor_generico = (TextView) itemView.findViewById(R.id.tvSubValor_generico);
            lnValor = (LinearLayout) itemView.findViewById(R.id.lnValor);
            // The holder listens itself so onClick can ask for its current position at tap time.
            cardItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // Any exception from this call, including when no listener has been set yet, is
                // caught and dropped, so the tap then has no effect.
                clickListener.onItemClick(getLayoutPosition());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the view itself, while the parent
        // still supplies layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_abastecimento, viewGroup, false);
        return new VersionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder mViewHolder, int i) {
        // Example: numero 123 with ticket "A1" shows "123 (A1)", and with a null or empty ticket
        // just "123"; a null numero clears the text so a reused holder keeps no old value.
        if(lista.get(i).getNumero() != null)
            mViewHolder.tvCodigo.setText(lista.get(i).getNumero() + (lista.get(i).getTicket() != null && !lista.get(i).getTicket().isEmpty() ? " (" + lista.get(i).getTicket() + ")" : ""));
        else
            mViewHolder.tvCodigo.setText("");

        mViewHolder.title.setText(lista.get(i).getDataString());
        // Both branches set text and visibility, since a holder bound to a row with equipment may
        // be reused for one without.
        if(lista.get(i).getEquipamento() != null) {
            mViewHolder.tvSubtitulo.setText(lista.get(i).getEquipamento().getDescricao());
            mViewHolder.tvSubtitulo.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.tvSubtitulo.setText("");
            mViewHolder.tvSubtitulo.setVisibility(View.GONE);
        }
        // %.2f uses the default locale, so 12.5 litres shows as "12.50 L" or "12,50 L".
        mViewHolder.tvValor_generico.setText(String.format("%.2f", lista.get(i).getLitros()) + " L");
        if(lista.get(i).getHorimetro() != null) {
            mViewHolder.tvSubValor_generico.setText("Hor./km " + lista.get(i).getHorimetro());
            mViewHolder.tvSubValor_generico.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.tvSubValor_generico.setText("");
            mViewHolder.tvSubValor_generico.setVisibility(View.GONE);
        }
        // The litres view ends up visible after every bind.
        mViewHolder.tvValor_generico.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Stays null until SetOnItemClickListener is called.
     */
    private OnItemClickListener clickListener;
    //OnItemClickListener interface
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Replaces any earlier listener; the adapter holds only one.
     */
    public void SetOnItemClickListener(final AbastecimentoAdapter.OnItemClickListener mitemClickListener) {
        this.clickListener = mitemClickListener;
    }

}
