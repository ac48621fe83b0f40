/*
 * Binds Ordserxsafxqua items to cards from recyclerlist_item_ordser_quadra, showing the quadra's
 * setor description, a variety name, the area and an icon taken from getCultura(). The plantio
 * flag given at construction decides, for the whole list, whether the row with esprua, velpla and
 * tippla is shown. The holder finds its views once and registers itself as the card's click
 * handler. Its onClick calls the listener directly, so SetOnItemClickListener must be called
 * before a card can be tapped. Because holders are reused, each bind sets every optional view's
 * visibility or content.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxsafxqua;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserQuadraListAdapter extends RecyclerView.Adapter<OrdserQuadraListAdapter.OrdserlistViewHolder> {

    // Constantes
    private static final String tagClasse = "OrdserQuadraListAdapter";

    // Variaveis de classe
    private final Context mContext;
    public final List<Ordserxsafxqua> lista;
    private OnItemClickListener clickListener;
    /**
     * The flag is final, so one adapter shows the plantio row on either all cards or none.
     */
    private final boolean plantio;
    /**
     * Passed to MyApp.formatNumeroCasas to format the area, which is followed by " ha"; a null
     * area shows an empty text.
     */
    private int numeroCasas;

    public OrdserQuadraListAdapter(Context context, List<Ordserxsafxqua> mlista, boolean mplantio, int nCasas) {
        this.mContext = context;
        this.lista = mlista;
        this.plantio = mplantio;
        this.numeroCasas = nCasas;

        Log.i("renviTo", "OrdserQuadraListAdapter - OrdserQuadraListAdapter(Context mContext, List<Quadra> mlista)");
    }

    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        final TextView tvQuadra;
        final TextView tvVariedade;
        final TextView tvArea;
        final ImageView img_cultura;
        final CardView card_view;

        // plantio
        final LinearLayout lnPlantio1;
        final TextView tvEsprua;
        final TextView tvVelpla;
        final TextView tvTippla;

        OrdserlistViewHolder(View view) {
            super(view);

            tvQuadra = view.findViewById(R.id.tvQuadra);
            tvVariedade = view.findViewById(R.id.tvVariedade);
            tvArea = view.findViewById(R.id.tvArea);
            img_cultura = view.findViewById(R.id.img_cultura);
            card_view = view.findViewById(R.id.card_view);

            card_view.setOnClickListener(this);

            // plantio
            lnPlantio1 = view.findViewById(R.id.lnPlantio1);
            tvEsprua = view.findViewById(R.id.tvEsprua);
            tvVelpla = view.findViewById(R.id.tvVelpla);
            tvTippla = view.findViewById(R.id.tvTippla);

        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }

    }

    @Override
    public void onBindViewHolder(OrdserlistViewHolder holder, int position) {

        DecimalFormat decimalFormat4Casas = new DecimalFormat("#0.00");

        // quadra
        holder.tvQuadra.setText(lista.get(position).getQuadra().getDescricao_setor());

        // pug_variedade
        if(lista.get(position).getVariedade()!=null) {

            // The variety text prefers the safxquaxvar nomexi when it is non-null and non-empty.
            // When nomexi is null or empty, it falls back to the variedade descricao.
            holder.tvVariedade.setVisibility(View.VISIBLE);
            if (lista.get(position).getSafxquaxvar()!=null && lista.get(position).getSafxquaxvar().getNomexi()!=null && !lista.get(position).getSafxquaxvar().getNomexi().isEmpty())
                holder.tvVariedade.setText(lista.get(position).getSafxquaxvar().getNomexi());
            else
                holder.tvVariedade.setText(lista.get(position).getVariedade().getDescricao());

        }
        else {
            // Hidden whenever there is no variedade, even if safxquaxvar has a nomexi.
            holder.tvVariedade.setVisibility(View.GONE);
        }

        // area
        if(lista.get(position).getArea()!=null)
            holder.tvArea.setText(MyApp.formatNumeroCasas(this.numeroCasas).format(lista.get(position).getArea())+" ha");
        else
            holder.tvArea.setText("");

            //ic_lista_culturas
        try{

            // The icon is looked up by drawable name from getImg(). An unknown name gives id 0,
            // and getDrawable then throws. That exception, and any null along the chain, is
            // logged by the catch, and the image stays cleared.
            holder.img_cultura.setImageDrawable(null);
            if(lista.get(position).getSafxqua().getCultura()!=null) {
                if (lista.get(position).getSafxqua().getCultura().getImg() != null) {
                    int resID = mContext.getResources().getIdentifier(lista.get(position).getSafxqua().getCultura().getImg(), "drawable", mContext.getPackageName());
                    holder.img_cultura.setImageDrawable(mContext.getResources().getDrawable(resID));
                } else {
                    // A missing culture or image name is only logged, and the icon stays empty
                    // from the clear above.
                    Log.i("renviTo", "OrdserQuadraListAdapter - lista.get(position).getQuadra().getCultura().getImg() is null ");
                }
            }
            else {
                Log.i("renviTo", "OrdserQuadraListAdapter - lista.get(position).getQuadra().getCultura() is null ");
            }

        } catch (Exception e) {
            Log.e(tagClasse, "onBindViewHolder - img_cultura", e);
        }

        // esprua and velpla print through Double.toString, showing "0.0" when null, and a null
        // tippla gives an empty text.
        if(plantio) {
            //plantio
            holder.lnPlantio1.setVisibility(View.VISIBLE);

            // pug_esprua
            holder.tvEsprua.setText(String.valueOf(lista.get(position).getEsprua()!=null ? lista.get(position).getEsprua().doubleValue() : 0.0));
            // pug_velpla
            holder.tvVelpla.setText(String.valueOf(lista.get(position).getVelpla()!=null ? lista.get(position).getVelpla().doubleValue() : 0.0));
            // pug_tippla
            holder.tvTippla.setText(lista.get(position).getTippla()!=null ? lista.get(position).getTippla(): "");
        }
        else {
            // Hidden on every non-plantio bind, so a recycled holder never keeps the row visible.
            holder.lnPlantio1.setVisibility(View.GONE);
        }

    }

    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        Log.i("renviTo", "OrdserQuadraListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerlist_item_ordser_quadra, viewGroup, false);

        return new OrdserlistViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // The size of the caller's list at the time of the call.
        return lista.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        // Stores the listener that onClick calls, replacing any earlier one.
        this.clickListener = clickListener;
    }

}
