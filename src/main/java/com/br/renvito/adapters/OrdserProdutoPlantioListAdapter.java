/*
 * Binds each Ordserxpro item of a caller-owned list to a card inflated from
 * recyclerlist_item_ordser_produto_plantio. onCreateViewHolder inflates the card, and the holder
 * looks up its views once. onBindViewHolder then fills them for a position, choosing between a
 * seed layout and a trasem layout by isSemente, and showing the dose and value rows only when
 * their data exist. A tap on the card goes through the holder to the listener registered by
 * SetOnItemClickListener, which receives the layout position. Because holders are reused, every
 * bind sets the visibility of each optional section both ways and resets the card background.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxpro;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserProdutoPlantioListAdapter extends RecyclerView.Adapter<OrdserProdutoPlantioListAdapter.OrdserlistViewHolder> {

    // Constants
    private static final String tagClasse = "OrdserProdutoPlantioListAdapter";

    // Class Variables
    private final Context mContext;
    /**
     * The list is held by reference, not copied. getItemCount reads its size on each call, so a
     * caller that changes this list must notify the adapter before RecyclerView redraws.
     */
    public final List<Ordserxpro> lista;
    /**
     * Stays null until SetOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener clickListener;
    private boolean exibir_texto;
    private int posicao_vazao;

    public OrdserProdutoPlantioListAdapter(Context context, List<Ordserxpro> mlista, boolean mexibir_texto, int mposicaovazao) {
        this.mContext = context;
        this.lista = mlista;
        this.exibir_texto = mexibir_texto;
        this.posicao_vazao = mposicaovazao;

        Log.i("renviTo", "OrdserProdutoPlantioListAdapter - OrdserProdutoPlantioListAdapter(Context mContext, List<Quadra> mlista)");
    }

    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        final TextView tvProduto;
        final TextView tvQtde;

        final TextView tvEsprua;
        final TextView tvPerger;
        final TextView tvQuasemmet;
        final TextView tvQuasemhec;
        final TextView tvPms;
        final TextView tvQuasemsc;

        final TextView tvTituloDose;
        final TextView tvDose100Kg;
        final TextView tvDose;

        final TextView tvValuni;
        final TextView tvValtot;
        final TextView tvValha;

        final LinearLayout lnPlantio1;
        final LinearLayout lnPlantio2;
        final LinearLayout lnPlantioTrasem;
        final CardView cardView;
        /**
         * Holds the card background captured before any bind changes it. A non-seed item then gets
         * the layout's own background back after a recycled holder showed a seed item's yellow
         * one.
         */
        final Drawable fundoCard;

        OrdserlistViewHolder(View view) {
            super(view);

            tvProduto = view.findViewById(R.id.tvProduto);
            tvQtde =     view.findViewById(R.id.tvQtde);

            tvEsprua = view.findViewById(R.id.tvEsprua);
            tvPerger = view.findViewById(R.id.tvPerger);
            tvQuasemmet = view.findViewById(R.id.tvQuasemmet);
            tvQuasemhec = view.findViewById(R.id.tvQuasemhec);
            tvPms = view.findViewById(R.id.tvPms);
            tvQuasemsc = view.findViewById(R.id.tvQuasemsc);

            tvTituloDose = view.findViewById(R.id.tvTituloDose);
            tvDose100Kg = view.findViewById(R.id.tvDose100Kg);
            tvDose = view.findViewById(R.id.tvDose);

            tvValuni = view.findViewById(R.id.tvValuni);
            tvValtot = view.findViewById(R.id.tvValtot);
            tvValha = view.findViewById(R.id.tvValha);

            lnPlantio1 = view.findViewById(R.id.lnPlantio1);
            lnPlantio2 = view.findViewById(R.id.lnPlantio2);
            lnPlantioTrasem = view.findViewById(R.id.lnPlantioTrasem);
            cardView = view.findViewById(R.id.card_view);
            fundoCard = cardView.getBackground();

            // The whole card takes the tap, not the single text views.
            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Passes the holder's position in the current layout; with no listener registered the
            // tap does nothing.
            if (clickListener != null) clickListener.onItemClick(getLayoutPosition());
        }

    }

    @Override
    public void onBindViewHolder(OrdserlistViewHolder holder, int position) {

        DecimalFormat decimalFormat4Casas = new DecimalFormat("#0.00");
        DecimalFormat decimalFormat = new DecimalFormat("#0.0000");

        // produto
        holder.tvProduto.setText(lista.get(position).getProduto()!=null && lista.get(position).getProduto().getDescricao()!=null ? lista.get(position).getProduto().getDescricao(): "");

        // The total quantity goes through the shared MyApp.decimalFormat. A null total clears the
        // text, so a recycled holder does not keep the previous item's value.
        if(lista.get(position).getQuatot()!=null)
            holder.tvQtde.setText(MyApp.decimalFormat.format(lista.get(position).getQuatot()));
        else
            holder.tvQtde.setText("");

        // Non-seed items show only the trasem row and restore the saved card background.
        if(!lista.get(position).isSemente()) {
            holder.lnPlantio1.setVisibility(View.GONE);
            holder.lnPlantio2.setVisibility(View.GONE);
            holder.lnPlantioTrasem.setVisibility(View.VISIBLE);
            holder.cardView.setBackground(holder.fundoCard);
            // The conditional mixes a String and a double, so String.valueOf receives either the
            // formatted dostrasem or the boxed 0.0, giving "0.0" when dostrasem is null. A
            // non-null dose at the end of the bind replaces this text.
            holder.tvDose.setText(String.valueOf(lista.get(position).getDostrasem()!=null ? MyApp.decimalFormat.format(lista.get(position).getDostrasem()):0.0));
        }
        else {
            // Seed items show both plantio rows on a yellow card, and every null field in this
            // branch shows "0.0". esprua, perger and pms print through Double.toString, while
            // quasemmet and quasemhec use MyApp.decimalFormat. tvQuasemsc shows quatot divided by
            // 60.0, so a quatot of 120 shows 2 in MyApp.decimalFormat.
            holder.lnPlantio1.setVisibility(View.VISIBLE);
            holder.lnPlantio2.setVisibility(View.VISIBLE);
            holder.lnPlantioTrasem.setVisibility(View.GONE);
            holder.cardView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorAmareloFundo, null));

            //plantio
            // pug_esprua
            holder.tvEsprua.setText(String.valueOf(lista.get(position).getEsprua()!=null ? lista.get(position).getEsprua().doubleValue() : 0.0));
            // pug_perger
            holder.tvPerger.setText(String.valueOf(lista.get(position).getPerger()!=null ? lista.get(position).getPerger().doubleValue() : 0.0));
            // quasemmet
            holder.tvQuasemmet.setText(String.valueOf(lista.get(position).getQuasemmet()!=null ? MyApp.decimalFormat.format(lista.get(position).getQuasemmet()): 0.0));
            // quasemhec
            holder.tvQuasemhec.setText(String.valueOf(lista.get(position).getQuasemhec()!=null ? MyApp.decimalFormat.format(lista.get(position).getQuasemhec()): 0.0));
            //pmg
            holder.tvPms.setText(String.valueOf(lista.get(position).getPms()!=null ? lista.get(position).getPms().doubleValue():0.0));
            //sc
            holder.tvQuasemsc.setText(String.valueOf(lista.get(position).getQuatot() != null ? MyApp.decimalFormat.format(lista.get(position).getQuatot().doubleValue() / 60.0) : 0.0));
        }

        // apenas se trasem
        if(lista.get(position).getDostrasem()!=null) {

            // dose
            // pug_valquakg
            holder.tvTituloDose.setVisibility(View.VISIBLE);
            // tvTituloDose and tvDose100Kg appear only when dostrasem is set, whichever of the two
            // layouts the item uses.
            holder.tvDose100Kg.setVisibility(View.VISIBLE);
            holder.tvDose100Kg.setText(String.valueOf(lista.get(position).getDostrasem()!=null ? MyApp.decimalFormat.format(lista.get(position).getDostrasem()):0.0));
        }else {
            // Hidden explicitly because the holder may come from an earlier item that had a
            // dostrasem.
            holder.tvTituloDose.setVisibility(View.GONE);
            holder.tvDose100Kg.setVisibility(View.GONE);
        }

        // valores
        if(lista.get(position).getValtot()!=null && lista.get(position).getValtot()>0) {

            // valtot
            holder.tvValtot.setVisibility(View.VISIBLE);
            // The value rows appear only when valtot is positive. Each line is a string resource
            // label, then ": ", then the number in MyApp.decimalFormat.
            holder.tvValtot.setText(this.mContext.getText(R.string.valtot)+": "+(MyApp.decimalFormat.format(lista.get(position).getValtot())));

            //valuni
            holder.tvValuni.setVisibility(View.VISIBLE);
            holder.tvValuni.setText(this.mContext.getText(R.string.valuni)+": "+(MyApp.decimalFormat.format(lista.get(position).getValuni())));

            // valha
            holder.tvValha.setVisibility(View.VISIBLE);
            // The per-area value is valtot divided by aretot, so a valtot of 500 over an aretot of
            // 2 shows 250 in MyApp.decimalFormat.
            holder.tvValha.setText(this.mContext.getText(R.string.valha)+": "+(MyApp.decimalFormat.format(lista.get(position).getValtot()/lista.get(position).getAretot())));
        }
        else
        {
            // valtot
            holder.tvValtot.setVisibility(View.GONE);

            //valuni
            holder.tvValuni.setVisibility(View.GONE);

            // valha
            holder.tvValha.setVisibility(View.GONE);
        }

        // pug_valquakg
        if(lista.get(position).getDose() != null)
            holder.tvDose.setText(String.valueOf(lista.get(position).getDose()!=null ? MyApp.decimalFormat.format(lista.get(position).getDose()) :0.0));

    }

    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        Log.i("renviTo", "OrdserProdutoPlantioListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");

        // attachToRoot is false because RecyclerView adds the item view to its parent itself. The
        // parent is still passed so the layout parameters from the XML apply.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_ordser_produto_plantio, viewGroup, false);

        return new OrdserlistViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // Follows the live size of the caller's list.
        return lista.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        // Replaces any earlier listener; passing null stops tap handling.
        this.clickListener = clickListener;
    }

}
