/*
 * Binds a list of Safxqua records to RecyclerView rows inflated from
 * recyclerlist_item_safxqualist, one record per row. onCreateViewHolder inflates a row, and its
 * holder caches the child views. onBindViewHolder then fills in the title, the culture with its
 * season, the variety, the planting date with days since planting, the emergence and harvest
 * dates, an inactive toggle, a culture image and a status colour. A row tap goes through the
 * holder's onClick to the listener set with SetOnItemClickListener, passing the row position.
 * getFilter swaps lista for a filter result and redraws.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Safxqua;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SafxquaListCompletoAdapter extends RecyclerView.Adapter<SafxquaListCompletoAdapter.SafxqualistViewHolder> {

    private static final String tagClasse = "SafxquaListAdapter";

    /**
     * Rows shown, in display order. publishResults may replace this reference, so getItemCount and
     * onBindViewHolder read whatever list it points to at the time.
     */
    public List<Safxqua> lista;
    private final Context mContext;
    /**
     * Always true, so every row built by SafxqualistViewHolder gets its holder as the click
     * listener.
     */
    private final Boolean isHomeList = true;
    private final String tipintapl;
    private OnItemClickListener clickListener;


    ///-----ADAPTADORES E III-------------------

    public SafxquaListCompletoAdapter(Context mContext, List<Safxqua> mlista, String mtipintapl) {
        this.mContext = mContext;
        lista = mlista;
        tipintapl = mtipintapl;
        Log.i("renviTo", "SafxquaListAdapter - SafxquaListAdapter(Context mContext, List<Quadra> mlista)");

    }

    /**
     * Holds the lista reference captured on the first filtroPesonalizado call; once set it is not
     * overwritten here.
     */
    private List<Safxqua> orig;

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {


                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                // The result must hold an ArrayList of Safxqua. It becomes lista, and
                // notifyDataSetChanged rebinds every visible row from it.
                lista = (ArrayList<Safxqua>) results.values;
                notifyDataSetChanged();
            }

            // Builds an empty FilterResults; its only side effect is saving lista into orig while
            // orig is still null.
            public Filter.FilterResults filtroPesonalizado(int variedadePlantio, int tipintapl) {
                Filter.FilterResults results = new Filter.FilterResults();
                final ArrayList<Safxqua> resultados = new ArrayList<Safxqua>();
                if(orig == null){
                    orig = lista;
                }

                return results;
            }

        };
    }

    @Override
    public SafxqualistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", "SafxquaListAdapter - onCreateViewHolder(ViewGroup viewGroup, int i)");
        ///VIEW WHICH WE WILL USE TO INFLATE OUR CARD_DATA LAYOUT
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_safxqualist, viewGroup, false);
        SafxqualistViewHolder SafxqualistViewHolder = new SafxqualistViewHolder(view);
        return SafxqualistViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SafxqualistViewHolder safxqualistViewHolder, int postion) {

        // Both start hidden because holders are recycled. The date blocks below turn them on only
        // for records that have the date.
        safxqualistViewHolder.lnColheita.setVisibility(View.GONE);
        safxqualistViewHolder.tvDataEmergencia.setVisibility(View.GONE);

        ///----SETA INFORMAÇÕES DA LINHA----

        if(lista.get(postion).getVariedade() != null && lista.get(postion).getQuadra() != null){
            String nomexi = "";
            if (lista.get(postion).getNomexi() != null && !lista.get(postion).getNomexi().isEmpty()){
                nomexi = " - "+lista.get(postion).getNomexi();
            }
            String setor = "";
            if (lista.get(postion).getQuadra().getSetor() != null && !lista.get(postion).getQuadra().getSetor().isEmpty()){
                setor = " - "+lista.get(postion).getQuadra().getSetor();
            }
            safxqualistViewHolder.tvTitulo.setText(lista.get(postion).getQuadra().getDescricao() + nomexi + setor);

        }else if(lista.get(postion).getQuadra() != null){

            String setor = "";
            if (lista.get(postion).getQuadra().getSetor() != null && !lista.get(postion).getQuadra().getSetor().isEmpty()){
                setor = " - "+lista.get(postion).getQuadra().getSetor();
            }
            safxqualistViewHolder.tvTitulo.setText(lista.get(postion).getQuadra().getDescricao() + setor);

        }else{
            safxqualistViewHolder.tvTitulo.setText("");
        }

        if(lista.get(postion).getCultura() != null){
            String safra = "";
            if (lista.get(postion).getSafra() != null && lista.get(postion).getSafra().getDescricao() != null){
                safra = lista.get(postion).getSafra().getDescricao();
            }
            // When the season or its description is missing, the text still ends with ' - ', for
            // example 'C - '.
            safxqualistViewHolder.tvCultura.setText(lista.get(postion).getCultura().getDescricao() + " - " + safra);
        }else{
            safxqualistViewHolder.tvCultura.setText("");
        }
        if(lista.get(postion).getVariedade() != null){
            safxqualistViewHolder.tvVariedade.setText(lista.get(postion).getVariedade().getDescricao());
        }else{
            safxqualistViewHolder.tvVariedade.setText("");
        }

        if(lista.get(postion).getDatpla() != null){

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String strdate = "";

            Date hoje = new Date();

            try {
                // Formatting both dates to dd/MM/yyyy and parsing them back drops the time of day,
                // so the difference counts whole local days.
                Date d1 = sdf.parse(sdf.format(hoje));
                Date d2 = sdf.parse(sdf.format(lista.get(postion).getDatpla()));
                // Math.abs makes a planting date after today count upward too.
                long elapsed = Math.abs(d1.getTime() - d2.getTime());
                // Divides by milliseconds per day as a double and rounds. A planting ten days back
                // gives 864,000,000 / 86,400,000.0 = 10, and a 23- or 25-hour day at a clock
                // change still rounds to a whole day.
                strdate = String.valueOf(Math.round(elapsed / (60 * 60 * 24 * 1000.0)));
            } catch (Exception e) {

            }

            // If parsing failed, strdate stays empty and the text ends with 'DAP '.
            safxqualistViewHolder.tvDataPlantio.setText("Plant. "+sdf.format(lista.get(postion).getDatpla().getTime())+" DAP "+strdate);
            safxqualistViewHolder.tvDataPlantio.setVisibility(View.VISIBLE);
        }else{
            safxqualistViewHolder.tvDataPlantio.setVisibility(View.GONE);
        }

        if(lista.get(postion).getDateme() != null){

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            safxqualistViewHolder.tvDataEmergencia.setText("Emerg. "+sdf.format(lista.get(postion).getDateme().getTime()));

            safxqualistViewHolder.tvDataEmergencia.setVisibility(View.VISIBLE);
        }else{
            safxqualistViewHolder.tvDataEmergencia.setVisibility(View.GONE);
        }

        if(lista.get(postion).getDatcol() != null){

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String strdate = "";

            Date hoje = new Date();

            try {
                Date d1 = sdf.parse(sdf.format(hoje));
                Date d2 = sdf.parse(sdf.format(lista.get(postion).getDatcol()));
                long elapsed = Math.abs(d1.getTime() - d2.getTime());
                strdate = String.valueOf(elapsed / (60 * 60 * 24 * 1000));
            } catch (Exception e) {

            }

            safxqualistViewHolder.tvDataColheita.setText("Colheita "+sdf.format(lista.get(postion).getDatcol().getTime()));
            safxqualistViewHolder.tvDataColheita.setVisibility(View.VISIBLE);

            // Hidden in the else branch as well as at the top of the method, so a recycled row
            // never keeps an earlier harvest date visible.
            safxqualistViewHolder.lnColheita.setVisibility(View.VISIBLE);

        }else{
            safxqualistViewHolder.lnColheita.setVisibility(View.GONE);
        }
        // The toggle is shown only for inactive records.
        if (lista.get(postion).isAtivo()){
            safxqualistViewHolder.toggleButtonAtivo.setVisibility(View.GONE);
        }else{
            safxqualistViewHolder.toggleButtonAtivo.setVisibility(View.VISIBLE);
        }

        ///CASO TENHA IMAGEM E ESTA SALVO NO OBJETO BUSCA A IMAGEM
        safxqualistViewHolder.img_cultura.setImageDrawable(null);
        // The image was cleared just above, so a recycled row shows no earlier culture picture
        // when this record has no image or the lookup fails.
        if(lista.get(postion).getCultura() != null){
            if (lista.get(postion).getCultura().getImg() != null){
                try{
                    Drawable drawable = null;
                    // The drawable is looked up by the resource name stored in the culture's img.
                    // An unknown name returns 0, getDrawable(0) throws, and the ImageView stays
                    // cleared.
                    int imgcultura = mContext.getResources().getIdentifier
                            (lista.get(postion).getCultura().getImg(), "drawable", mContext.getPackageName());
                    drawable = mContext.getResources().getDrawable(imgcultura);

                    safxqualistViewHolder.img_cultura.setImageDrawable(drawable);
                }catch (Exception err){

                }
            }
        }

        ///SE FOI FINALIZADO A COLETA DE AMOSTRAS PINTA O CARDVIEW COM A COR PRIMARIA
        boolean colfin = lista.get(postion).isColfin();
        // Finished collection paints lnCor colorPrimaryDark, otherwise colorVermelho. If the
        // colour lookup throws, the background from the previous bind stays.
        try{
            if (colfin){
                safxqualistViewHolder.lnCor.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }else{
                safxqualistViewHolder.lnCor.setBackgroundColor(mContext.getResources().getColor(R.color.colorVermelho));
            }
        }catch (Exception err){

        }
    }

    @Override
    public int getItemCount() {
        // lista must not be null, since its size is read directly.
        return lista.size();
    }

    /**
     * Holds the row's child views, found by id once, so binding does no lookups. It also receives
     * taps on the whole row.
     */
    class SafxqualistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        final TextView tvTitulo;
        final TextView tvCultura;
        final TextView tvVariedade;
        final TextView tvDataPlantio;
        final TextView tvDataEmergencia;
        final LinearLayout lnColheita;
        final TextView tvDataColheita;
        final ImageView img_cultura;
        final ToggleButton toggleButtonAtivo;
        final LinearLayout lnCor;

        //CONSTRUTOR CACHE PARA MANTER INFORMAÇÕES DE FORMA CACHEADA
        SafxqualistViewHolder(View itemView) {

            super(itemView);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvCultura = (TextView) itemView.findViewById(R.id.tvCultura);
            tvVariedade = (TextView) itemView.findViewById(R.id.tvVariedade);
            img_cultura = (ImageView) itemView.findViewById(R.id.img_cultura);
            toggleButtonAtivo = (ToggleButton) itemView.findViewById(R.id.toggleButtonAtivo);
            tvDataPlantio = (TextView) itemView.findViewById(R.id.tvDataPlantio);
            tvDataEmergencia = (TextView) itemView.findViewById(R.id.tvDataEmergencia);

            lnColheita = (LinearLayout) itemView.findViewById(R.id.lnColheita);
            tvDataColheita = (TextView) itemView.findViewById(R.id.tvDataColheita);

            lnCor = (LinearLayout) itemView.findViewById(R.id.lnCor);

            ///CONFIGURA O OUVINTE CASO SEJA A TELA
            if (isHomeList) {
                ///DE RAIZ
                itemView.setOnClickListener(this);
            }
        }


        ///MÉTODO CRIADO PARA OUVINTES DE CLICK
        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's current position in the layout.
            // SetOnItemClickListener must have been called before the first tap.
            clickListener.onItemClick(getLayoutPosition());

        }

    }


    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void SetOnItemClickListener(final OnItemClickListener itemClick) {
        this.clickListener = itemClick;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
