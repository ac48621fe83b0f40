/*
 * Binds a list of Visfin records into RecyclerView rows built from the
 * recyclerlist_item_visfin_filtro layout. onCreateViewHolder inflates a row and its holder looks
 * up the text and image views once. onBindViewHolder then fills those views for each position from
 * the public lista field, which getItemCount also reads. The Filter from getFilter replaces lista
 * with the values it publishes and redraws every row, and its filtroPesonalizado helper saves the
 * current list in orig the first time it runs. A click listener can be registered through
 * SetOnItemClickListener.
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
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;

import java.util.ArrayList;
import java.util.List;

public class VisfinListAdapterFiltro extends RecyclerView.Adapter<VisfinListAdapterFiltro.QuadralistViewHolder_novo>{

    private static final String tagClasse = "VisfinListAdapterFiltro";

    private final Context mContext;
    /**
     * Public so callers can read or replace it. The constructor stores the caller's list reference
     * as given, and publishResults later reassigns it, so whichever list is held here drives both
     * the row count and the binding.
     */
    public List<Visfin> lista;
    /**
     * Null until filtroPesonalizado first runs; from then on it holds the list that lista pointed
     * to at that moment, even after lista is swapped.
     */
    private List<Visfin> orig;

    /**
     * Fixed at true, so every holder registers itself as the click listener of its row view.
     */
    private final Boolean isHomeList = true;
    private final String tipintapl;

    private OnItemClickListener clickListener;

    public interface OnItemClickListener{
        void onItemClick(int posicao);
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row only sets text and
     * images and never searches the view tree again.
     */
    class QuadralistViewHolder_novo extends RecyclerView.ViewHolder implements View.OnClickListener{

        final TextView tvTitulo;
        final TextView tvCultura;
        final TextView tvUltima;
        final ImageView img_cultura;

        final LinearLayout lnUltimaAplicacao;
        final TextView tvUltimaAplicacao;

        final LinearLayout lnAgendamento;
        final TextView tvAgendamento;

        QuadralistViewHolder_novo(final View convertView) {
            super(convertView);
            tvTitulo = (TextView) convertView.findViewById(R.id.tvTitulo);
            tvCultura = (TextView) convertView.findViewById(R.id.tvCultura);
            tvUltima = (TextView) convertView.findViewById(R.id.tvUltima);
            img_cultura = (ImageView) convertView.findViewById(R.id.img_cultura);

            lnUltimaAplicacao = (LinearLayout) convertView.findViewById(R.id.lnUltimaAplicacao);
            tvUltimaAplicacao = (TextView) convertView.findViewById(R.id.tvUltimaAplicacao);

            lnAgendamento = (LinearLayout) convertView.findViewById(R.id.lnAgendamento);
            tvAgendamento = (TextView) convertView.findViewById(R.id.tvAgendamento);

            if(isHomeList) convertView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

        }
    }

    public VisfinListAdapterFiltro(Context context, List<Visfin> mlista, String tipintapl) {

        mContext = context;
        this.lista = mlista;
        this.tipintapl = tipintapl;

        Log.i("renviTo", tagClasse + " - VisfinListAdapterFiltro(Context mContext, List<Quadra> mlista)");

    }

    @NonNull
    @Override
    public QuadralistViewHolder_novo onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");

        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which attaches the view itself.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_visfin_filtro, viewGroup, false);

        return new QuadralistViewHolder_novo(mView);

    }

    @Override
    public void onBindViewHolder(@NonNull QuadralistViewHolder_novo quadralistViewHolderNovo, int position) {

        // With a variedade, the title is quadra, then nomexi or the variedade name, then setor if
        // present. For example quadra "Q1", empty nomexi, variedade "Gala" and setor "Norte" give
        // "Q1 - Gala - Norte".
        if(lista.get(position).getVariedade()!=null){

            quadralistViewHolderNovo.tvTitulo.setText(lista.get(position).getQuadra().getDescricao() + " - "+
                    (lista.get(position).getNomexi() != null && !lista.get(position).getNomexi().isEmpty() ? lista.get(position).getNomexi() : lista.get(position).getVariedade().getDescricao())+
                    (lista.get(position).getQuadra().getSetor() != null && !lista.get(position).getQuadra().getSetor().isEmpty() ? " - " +lista.get(position).getQuadra().getSetor() : "") );

        }else {
            // Without a variedade, nomexi is not shown even when set; the title is "Q1 - Norte",
            // or just "Q1" when setor is null or empty.
            quadralistViewHolderNovo.tvTitulo.setText(lista.get(position).getQuadra().getDescricao() +
                    (lista.get(position).getQuadra().getSetor() != null && !lista.get(position).getQuadra().getSetor().isEmpty() ? " - " +lista.get(position).getQuadra().getSetor() : ""));
        }

        // When cultura is null the text is cleared, so a recycled holder does not keep what an
        // earlier row set.
        if(lista.get(position).getCultura() != null){
            quadralistViewHolderNovo.tvCultura.setText(lista.get(position).getCultura().getDescricao());
        } else {
            quadralistViewHolderNovo.tvCultura.setText("");
        }

        quadralistViewHolderNovo.tvUltimaAplicacao.setText(lista.get(position).getDataString());
        // The point count is shown with a suffix, so a quapon of 5 reads "5 pontos".
        quadralistViewHolderNovo.tvUltima.setText(lista.get(position).getQuapon() + " pontos");
        quadralistViewHolderNovo.tvAgendamento.setText(lista.get(position).getNomusu());

        //Carrega imagem da cultura
        quadralistViewHolderNovo.img_cultura.setImageDrawable(null);
        // The image was cleared just above, so a row whose cultura or img is null shows no image
        // instead of the one left by a recycled row.
        if (lista.get(position).getCultura() != null) {
            if (lista.get(position).getCultura().getImg() != null) {
                try {
                    // getIdentifier looks the drawable up by its name string and returns 0 when
                    // none matches. getDrawable(0) then throws, and the holder's image stays
                    // cleared.
                    int resourceId = mContext.getResources().getIdentifier(lista.get(position).getCultura().getImg(), "drawable", mContext.getPackageName());
                    quadralistViewHolderNovo.img_cultura.setImageDrawable(mContext.getResources().getDrawable(resourceId));
                } catch (Exception ignored) {
                }
            } else {
                Log.i("renviTo", tagClasse + " - lista.get(position).getCultura().getImg() is null ");
            }
        } else {
            Log.i("renviTo", tagClasse + " - lista.get(position).getCultura() is null ");
        }


    }

    @Override
    public int getItemCount() {

        return lista.size();

    }

    /**
     * Each call builds a new Filter, but all state it touches lives in the adapter fields lista
     * and orig.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The published values must be an ArrayList of Visfin; the next bind of every row
                // reads from this new list.
                lista = (ArrayList<Visfin>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            // Saves lista into orig on the first call only, so later replacements of lista leave
            // the first list reachable. It returns a new FilterResults whose values are not set.
            public Filter.FilterResults filtroPesonalizado(int startIdx, int endIdx) {
                final Filter.FilterResults fResults = new Filter.FilterResults();
                final ArrayList<Visfin> FilteredArrList = new ArrayList<>();

                if (orig == null) {
                    orig = lista; // saves the original data in orig
                }

                return fResults;
            }
        };
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {

        this.clickListener = clickListener;
    }

}
