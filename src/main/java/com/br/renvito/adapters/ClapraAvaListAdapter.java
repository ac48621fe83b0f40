/*
 * Fills RecyclerView rows, one per Clapra record, with a title built from the linked quadra, a
 * variety and culture line, the user name, the record's description, how long ago the final visit
 * was, and a culture image. onCreateViewHolder inflates the row layout and the holder caches its
 * views once. onBindViewHolder then reads the record through lista.get(position) on each bind.
 * Taps go to the OnItemClickListener set by SetOnItemClickListener, which must be set before a row
 * is tapped. getFilter replaces lista with its results and redraws the list.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Clapra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClapraAvaListAdapter extends RecyclerView.Adapter<ClapraAvaListAdapter.QuadralistViewHolder_novo> {

    private static final String tagClasse = "ClapraAvaListAdapter";

    /**
     * Public and reassigned by the filter's publishResults, so after filtering it can be a
     * different list object from the one given to the constructor; getItemCount and every bind
     * read it.
     */
    public List<Clapra> lista;
    private final Context mContext;
    /**
     * Null until filtroPesonalizado first runs; it then holds the list that was current at that
     * moment.
     */
    private List<Clapra> orig;
    /**
     * Always true, so every holder registers itself as the click listener of its own row.
     */
    private final Boolean isHomeList = true;

    private OnItemClickListener clickListener;

    /**
     * Keeps the caller's list reference itself rather than a copy, so changes the caller makes to
     * that list show here after a notify call.
     */
    public ClapraAvaListAdapter(final Context mContext, final List<Clapra> lista) {
        super();
        this.mContext = mContext;
        this.lista = lista;
        Log.i("renviTo", tagClasse + " - " + "QuadraListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public QuadralistViewHolder_novo onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i)
    {
        Log.i("renviTo", tagClasse + " - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        // Inflated with attachToRoot false so the RecyclerView adds the row itself while the
        // parent's layout params still apply to it.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ava, viewGroup, false);
        return new QuadralistViewHolder_novo(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final QuadralistViewHolder_novo quadralistViewHolder_novo, final int position)
    {
        // strVariedade stays empty when no variety name is found, and the culture step below tests
        // for that empty value.
        String strNome = "";
        String strVariedade = "";

        // getSafxqua() is dereferenced with no null check, so every item needs one; only a missing
        // quadra or quadra description leads to the fixed fallback title.
        if(lista.get(position).getSafxqua().getQuadra() != null && lista.get(position).getSafxqua().getQuadra().getDescricao() != null) {

            // The description test repeats the outer one, so only the variety decides the branch.
            // Example: description Q1, empty nomexi, variety V1 and setor S2 give the title Q1 -
            // V1 - S2, and a non-empty nomexi would replace V1.
            if(lista.get(position).getSafxqua().getQuadra().getDescricao() != null
                    && lista.get(position).getSafxqua().getVariedade() != null){

                strNome = lista.get(position).getSafxqua().getQuadra().getDescricao();

                strNome += " - ";

                if(lista.get(position).getSafxqua().getNomexi() != null
                        && !lista.get(position).getSafxqua().getNomexi().isEmpty()
                ){
                    strNome += lista.get(position).getSafxqua().getNomexi();
                }
                else{
                    strNome += lista.get(position).getSafxqua().getVariedade().getDescricao();
                }

                if(lista.get(position).getSafxqua().getQuadra().getSetor() != null
                        && !lista.get(position).getSafxqua().getQuadra().getSetor().isEmpty()
                ) {
                    strNome += " - " + lista.get(position).getSafxqua().getQuadra().getSetor();
                }
                quadralistViewHolder_novo.tvTitulo.setText(strNome);
            }
            else{
                // Without a variety the title is the description plus the setor when present, for
                // example Q1 - S2.
                strNome = lista.get(position).getSafxqua().getQuadra().getDescricao();
                if(lista.get(position).getSafxqua().getQuadra().getSetor() != null
                        && !lista.get(position).getSafxqua().getQuadra().getSetor().isEmpty()
                ) {
                    strNome += " - " + lista.get(position).getSafxqua().getQuadra().getSetor();
                }
                quadralistViewHolder_novo.tvTitulo.setText(strNome);
            }

        }else{
            quadralistViewHolder_novo.tvTitulo.setText("TH não encontrado");
        }



        // -- Define variedade

        if(lista.get(position).getSafxquaxvar() != null){

            // The safxquaxvar record, when present, takes precedence over safxqua; in either one a
            // non-empty nomexi wins over the variety description, and with neither strVariedade
            // stays empty.
            if(lista.get(position).getSafxquaxvar().getNomexi() != null
                    && !lista.get(position).getSafxquaxvar().getNomexi().isEmpty()
            ){
                strVariedade = lista.get(position).getSafxquaxvar().getNomexi();
            }
            else{
                if(lista.get(position).getSafxquaxvar().getVariedade() != null){
                    strVariedade = lista.get(position).getSafxquaxvar().getVariedade().getDescricao();
                }

            }
        }
        else{
            if(lista.get(position).getSafxqua().getNomexi() != null
                    && !lista.get(position).getSafxqua().getNomexi().isEmpty()
            ){
                strVariedade = lista.get(position).getSafxqua().getNomexi();
            }
            else{
                if(lista.get(position).getSafxqua().getVariedade() != null){
                    strVariedade = lista.get(position).getSafxqua().getVariedade().getDescricao();
                }

            }
        }

        // Three cases for the culture line: no culture shows only strVariedade, which may be
        // empty; a variety and a culture give for example V1 - C1; a culture with no variety shows
        // only the culture description.
        if(lista.get(position).getSafxqua().getCultura() == null){
            quadralistViewHolder_novo.tvCultura.setText(strVariedade);
        }else if(!strVariedade.isEmpty()){
            quadralistViewHolder_novo.tvCultura.setText(strVariedade + " - " + lista.get(position).getSafxqua().getCultura().getDescricao());
        }else{
            quadralistViewHolder_novo.tvCultura.setText(lista.get(position).getSafxqua().getCultura().getDescricao());
        }


        // Cleared explicitly when the name is null so a recycled holder drops the previous row's
        // user.
        if(lista.get(position).getNomusu() != null){
            quadralistViewHolder_novo.tvUsuario.setText(lista.get(position).getNomusu());
        }else{
            quadralistViewHolder_novo.tvUsuario.setText("");
        }

        quadralistViewHolder_novo.tvUltimaAplicacao.setVisibility(View.VISIBLE);
        quadralistViewHolder_novo.tvUltimaAplicacao.setText(lista.get(position).getDescricao());

        // With no final visit, the row reads "nunca" and tvAgendamento is hidden.
        if(lista.get(position).getVisfin() == null){
             quadralistViewHolder_novo.tvUltima.setText("" + mContext.getResources().getString(R.string.nunca));
             quadralistViewHolder_novo.tvAgendamento.setVisibility(View.GONE);
        }else{

            try {

                Date dataAtual = new Date();

                Date date2 = lista.get(position).getVisfin().getDatvisfin();
                long totalDiasDeDiferenca;

                // Formatting to dd/MM/yyyy and parsing back cuts both dates to midnight in the
                // default time zone, so the difference counts calendar days rather than 24-hour
                // spans. Example: a visit at 22:00 two days ago seen at 08:00 today is 34 hours
                // apart, but counts as 2 days, not 1.
                java.text.DateFormat df1 = new java.text.SimpleDateFormat("dd/MM/yyyy");
                java.util.Date data1 = df1.parse(df1.format(dataAtual));
                java.util.Date data2 = df1.parse(df1.format(date2));

                // Math.abs makes a visit dated in the future count the same as one that many days
                // in the past.
                long diferenca = Math.abs(data1.getTime() - data2.getTime());
                // Integer division by the milliseconds in a day; a result of 1 uses the
                // R.string.dia form, 2 or more the R.string.dias form, and 0 the R.string.hoje
                // text.
                totalDiasDeDiferenca = diferenca / (24 * 60 * 60 * 1000);

                if (totalDiasDeDiferenca > 0) {
                    quadralistViewHolder_novo.tvUltima.setText("" + mContext.getResources().getString(R.string.ha) + " " + totalDiasDeDiferenca + ((totalDiasDeDiferenca > 1) ? " " + mContext.getResources().getString(R.string.dias) : " " + mContext.getResources().getString(R.string.dia)));
                } else {
                    quadralistViewHolder_novo.tvUltima.setText("" + mContext.getResources().getString(R.string.hoje));
                }
            }
            catch (Exception e) {
                // Any exception while computing the difference, such as a failed parse, falls back
                // to the R.string.nunca text, while the schedule text below is still shown.
                quadralistViewHolder_novo.tvUltima.setText("" + mContext.getResources().getString(R.string.nunca));
            }

            // The schedule text comes from the visit's getDataString and is shown whenever a final
            // visit exists, whether or not the day count succeeded.
            quadralistViewHolder_novo.tvAgendamento.setVisibility(View.VISIBLE);
            quadralistViewHolder_novo.tvAgendamento.setText(lista.get(position).getVisfin().getDataString());
        }

        // Cleared first so a recycled holder never keeps the previous row's image when this item
        // has no culture, no image name or an unknown one.
        quadralistViewHolder_novo.img_cultura.setImageDrawable(null);
        if(lista.get(position).getSafxqua().getCultura() != null) {

            // The image string is looked up by name as a drawable in this package. An unknown name
            // gives id 0, getDrawable then throws, and the row keeps the cleared image.
            if (lista.get(position).getSafxqua().getCultura().getImg() != null) {
                try {
                    final int id = mContext
                            .getResources()
                            .getIdentifier(
                                    lista.get(position).getSafxqua().getCultura().getImg(),
                                    "drawable", mContext.getPackageName());
                    quadralistViewHolder_novo.img_cultura.setImageDrawable(mContext.getResources().getDrawable(id));
                } catch (Exception e) {
            }
            } else {
                Log.i("renviTo", tagClasse + " - lista.get(position).getCultura().getImg() is null ");
            }
        }
        else{
            Log.i("renviTo", tagClasse + " - lista.get(position).getCultura() is null ");
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class QuadralistViewHolder_novo extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final TextView tvTitulo;
        final TextView tvCultura;
        final TextView tvUsuario;
        final TextView tvUltima;
        final ImageView img_cultura;
        final LinearLayout lnUltimaAplicacao;
        final TextView tvUltimaAplicacao;
        final LinearLayout lnAgendamento;
        final TextView tvAgendamento;


        QuadralistViewHolder_novo(View itemView)
        {
            super(itemView);
            tvTitulo         = itemView.findViewById(R.id.tvTitulo);
            tvCultura        = itemView.findViewById(R.id.tvCultura);
            tvUsuario        = itemView.findViewById(R.id.tvUsuario);
            tvUltima         = itemView.findViewById(R.id.tvUltima);
            img_cultura      = itemView.findViewById(R.id.img_cultura);

            lnUltimaAplicacao  = itemView.findViewById(R.id.lnUltimaAplicacao);
            tvUltimaAplicacao  = itemView.findViewById(R.id.tvUltimaAplicacao);

            lnAgendamento    = itemView.findViewById(R.id.lnAgendamento);
            tvAgendamento    = itemView.findViewById(R.id.tvAgendamento);

            if (isHomeList){
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the position as currently laid out; clickListener must have
            // been set through SetOnItemClickListener before any tap.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public Filter getFilter()
    {
        return new Filter()
        {
            //Executado a cada pesquisa
            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Replaces lista with the results' list and redraws every row; results.values must
                // be an ArrayList of Clapra, since the cast is unchecked.
                lista = (ArrayList<Clapra>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // Ignores the constraint: results hold a copy of the whole current list, so
                // publishing them shows the same items in a new list object.
                FilterResults results = new FilterResults();
                results.values = new ArrayList<>(lista);
                results.count = lista.size();
                return results;
            }

            // Guarda a lista original na primeira chamada e devolve resultados vazios
            public FilterResults filtroPesonalizado(int inicio, int tipo) {

                FilterResults results = new FilterResults();
                final List<Clapra> nlista = new ArrayList<>();
                if (orig == null) {
                    orig = lista;
                }

                return results;
            }
        };
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
