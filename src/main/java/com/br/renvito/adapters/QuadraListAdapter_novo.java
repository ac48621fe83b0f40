/*
 * Turns a list of Safxqua records into RecyclerView rows using the recyclerlist_item_quadra_ult
 * layout, and reports row taps to a listener. onCreateViewHolder inflates a row and builds a
 * QuadralistViewHolder_novo, which caches the row's views and handles clicks. onBindViewHolder
 * reads the item at the given position from lista and writes the title, culture, scheduled visit,
 * days since the last application, time since the last visit, culture image and toggle visibility.
 * Holders are reused, so every bind first resets its optional sections. When getFilter's
 * publishResults replaces lista, it calls notifyDataSetChanged so all rows rebind.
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

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Safxqua;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuadraListAdapter_novo extends RecyclerView.Adapter<QuadraListAdapter_novo.QuadralistViewHolder_novo>
{
    private final static String tagClasse = "QuadraListAdapter";
    /**
     * Backs getItemCount and every bind. It is public, so a caller that swaps or edits it must
     * notify the adapter.
     */
    public List<Safxqua> lista;
    /**
     * Takes lista in filtroPesonalizado, and only on the first call while it is still null.
     */
    private List<Safxqua> orig;
    /**
     * A row tap calls this directly, so it must be set through SetOnItemClickListener before taps
     * arrive.
     */
    private OnItemClickListener clickListener;
    /**
     * Fixed at true, so each holder's constructor installs its click handler.
     */
    private final Boolean isHomeList = true;
    private final Context mContext;
    /**
     * Chooses the end date of the application count. "Data atual" means now, and any other value
     * means datultvisfin. It must not be null once an active item with its own application date is
     * bound.
     */
    private final String tipintapl;


    /**
     * Holds the passed list by reference, so later edits to it appear after the adapter is
     * notified.
     */
    public QuadraListAdapter_novo(Context context, List<Safxqua> listaQuadras, String tipintapl)
    {
        this.mContext = context;
        this.lista = listaQuadras;
        this.tipintapl = tipintapl;
        Log.i("renviTo", tagClasse + " - " + "QuadraListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @Override
    public QuadralistViewHolder_novo onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        Log.i("renviTo", tagClasse + " - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_quadra_ult, viewGroup, false);
        return new QuadralistViewHolder_novo(view);
    }

    @Override
    public void onBindViewHolder(QuadralistViewHolder_novo holder_novo, int position)
    {

        // Hidden first because a recycled holder may still show these sections from an earlier
        // item. Each is made visible again only when its data is found below.
        holder_novo.lnUltimaAplicacao.setVisibility(View.GONE);
        holder_novo.lnAgendamento.setVisibility(View.GONE);

        // The title is written only when quadra and its descricao exist. Otherwise tvTitulo is
        // cleared.
        if (lista.get(position).getQuadra()!=null && lista.get(position).getQuadra().getDescricao() != null)
        {
            if (lista.get(position).getVariedade() != null)
            {
                // Example: quadra Q1, empty nomexi, variedade Gala and setor S2 give "Q1 - Gala -
                // S2". A non-empty nomexi takes the variedade's place, and an empty or null setor
                // drops the last part.
                holder_novo.tvTitulo.setText(lista.get(position).getQuadra().getDescricao() + " - " + (lista.get(position).getNomexi() != null && !lista.get(position).getNomexi().isEmpty() ? lista.get(position).getNomexi() : lista.get(position).getVariedade().getDescricao()) + (lista.get(position).getQuadra().getSetor() != null && !lista.get(position).getQuadra().getSetor().isEmpty() ? " - " + lista.get(position).getQuadra().getSetor() : ""));
            }
            else
            {
                holder_novo.tvTitulo.setText(lista.get(position).getQuadra().getDescricao() +  (lista.get(position).getQuadra().getSetor() != null && !lista.get(position).getQuadra().getSetor().isEmpty() ? " - " + lista.get(position).getQuadra().getSetor() : ""));
            }
        }
        else
        {
            holder_novo.tvTitulo.setText("");
        }

        if (lista.get(position).getCultura() != null)
        {
            holder_novo.tvCultura.setText(lista.get(position).getCultura().getDescricao());
        }
        else
        {
            holder_novo.tvCultura.setText("");
        }

        // Agendamento

        if (lista.get(position).getAgevisfin() != null)
        {
            // The section shows whenever agevisfin exists, even if its date cannot be formatted. A
            // null datpre makes format throw, and the catch then writes R.string.nunca.
            holder_novo.lnAgendamento.setVisibility(View.VISIBLE);
            try
            {
                SimpleDateFormat form = new SimpleDateFormat("dd/MM/yyyy");
                Date datpre = lista.get(position).getAgevisfin().getDatpre();
                holder_novo.tvAgendamento.setText(mContext.getResources().getString(R.string.agendado) + " " + form.format(datpre));
            }
            catch (Exception e)
            {
                holder_novo.tvAgendamento.setText(mContext.getResources().getString(R.string.nunca) + "");
            }
        }


        //Ativo

        if (lista.get(position).isAtivo())
        {
            // ÚLTIMA APLICAÇÃO

            if (lista.get(position).isSepvar() || lista.get(position).getDatultordseraplagr() == null)
            {
                if (lista.get(position).getSafxquaxvar() != null && lista.get(position).getSafxquaxvar().getDatultordseraplagr() != null)
                {
                    holder_novo.lnUltimaAplicacao.setVisibility(View.VISIBLE);

                    Date hoje = new Date();
                    Date datultordseraplagr = new Date(lista.get(position).getSafxquaxvar().getDatultordseraplagr().getTime());

                    // Whole days between the application and now, truncated. Example: 47 hours
                    // gives 1 with R.string.dia, and 23 hours gives 0, shown as R.string.hoje.
                    // Math.abs treats a future date like a past one.
                    long dif = (Math.abs(hoje.getTime() - datultordseraplagr.getTime())) / (24 * 60 * 60 * 1000);

                    if (dif > 0)
                    {
                        holder_novo.tvUltimaAplicacao.setText(mContext.getResources().getString(R.string.aplic_abreviado) + " " + mContext.getResources().getString(R.string.ha_minusculo) + " " + dif + " " + (dif > 1 ? mContext.getResources().getString(R.string.dias) : mContext.getResources().getString(R.string.dia)));
                    }
                    else
                    {
                        holder_novo.tvUltimaAplicacao.setText(mContext.getResources().getString(R.string.aplic_abreviado) + " " + mContext.getResources().getString(R.string.hoje));
                    }
                }
            }
            else if (!lista.get(position).isSepvar() && lista.get(position).getDatultordseraplagr() != null)
            {

                holder_novo.lnUltimaAplicacao.setVisibility(View.VISIBLE);

                Date hoje = new Date();

                Date datultordseraplagr = new Date(lista.get(position).getDatultordseraplagr().getTime());

                Date datultvisfin = lista.get(position).getDatultvisfin();

                long dif;

                // When tipintapl is not "Data atual", the count stops at datultvisfin, or at now
                // if that is null. Example: a visit 4 days after the application always shows 4
                // days.
                if (tipintapl.equals("Data atual"))
                {
                    dif = (Math.abs(hoje.getTime() - datultordseraplagr.getTime())) / (24 * 60 * 60 * 1000);
                }
                else
                {
                    dif = (Math.abs( (datultvisfin != null ? datultvisfin : hoje).getTime() - datultordseraplagr.getTime())) / (24 * 60 * 60 * 1000);
                }

                if (dif > 0)
                {
                    holder_novo.tvUltimaAplicacao.setText(mContext.getResources().getString(R.string.aplic_abreviado) + " " + mContext.getResources().getString(R.string.ha_minusculo) + " " + dif + " " + (dif > 1 ? mContext.getResources().getString(R.string.dias) : mContext.getResources().getString(R.string.dia)));
                }
                else
                {
                    holder_novo.tvUltimaAplicacao.setText(mContext.getResources().getString(R.string.aplic_abreviado) + " " + mContext.getResources().getString(R.string.hoje));
                }
            }
        }

        // ÚLTIMA VISITA

        if (lista.get(position).getDatultvisfin() == null)
        {
            holder_novo.tvUltima.setText(mContext.getResources().getString(R.string.nunca) + "");
        }
        else
        {
            try
            {
                SimpleDateFormat form = new SimpleDateFormat("dd/MM/yyyy");

                Date hoje = new Date();
                Date datultvisfin = lista.get(position).getDatultvisfin();

                // Formatting each date as dd/MM/yyyy and parsing it back drops the time of day,
                // leaving local midnight, so the count is in calendar days. Example: a visit
                // yesterday at 23:00 checked now at 01:00 gives 1 day, where the raw 2-hour gap
                // would give 0.
                long dif = (Math.abs(form.parse(form.format(hoje)).getTime() - form.parse(form.format(datultvisfin)).getTime())) / (24 * 60 * 60 * 1000);

                // 0 means the visit was today. Otherwise R.string.ha precedes the count, with
                // R.string.dia for 1 and R.string.dias above 1.
                if (dif > 0)
                {
                    holder_novo.tvUltima.setText("" + mContext.getResources().getString(R.string.ha) + " " + dif + " " + (dif > 1 ? mContext.getResources().getString(R.string.dias) : mContext.getResources().getString(R.string.dia)));
                }
                else
                {
                    holder_novo.tvUltima.setText("" + mContext.getResources().getString(R.string.hoje));
                }
            }
            catch (Exception e)
            {
                // A parse failure also lands here, so the row falls back to R.string.nunca rather
                // than leaving an earlier row's text.
                holder_novo.tvUltima.setText(mContext.getResources().getString(R.string.nunca) + "");
            }
        }

        // The culture's img names a drawable in this package. A null culture, a null name or a
        // failed lookup all clear the image, so a reused holder shows none.
        if (lista.get(position).getCultura() != null)
        {
            if (lista.get(position).getCultura().getImg() != null)
            {
                try
                {
                    // getIdentifier returns 0 when no drawable has that name. getDrawable(0) then
                    // throws, and the catch clears the image.
                    int id = mContext.getResources().getIdentifier(lista.get(position).getCultura().getImg(), "drawable", mContext.getPackageName());
                    Drawable res = mContext.getResources().getDrawable(id);
                    holder_novo.img_cultura.setImageDrawable(res);
                }
                catch (Exception e)
                {
                    holder_novo.img_cultura.setImageDrawable(null);
                }
            }
            else
            {
                Log.i("renviTo", tagClasse + " - " + "lista.get(position).getCultura().getImg() is null ");
                holder_novo.img_cultura.setImageDrawable(null);
            }
        }
        else
        {
            Log.i("renviTo", tagClasse + " - " + "lista.get(position).getCultura() is null ");
            holder_novo.img_cultura.setImageDrawable(null);
        }

        // The toggle is shown only for inactive items, the same items that get no application
        // line.
        if (lista.get(position).isAtivo())
        {
            holder_novo.toggleButtonAtivo.setVisibility(View.GONE);
        }
        else
        {
            holder_novo.toggleButtonAtivo.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount()
    {
        return lista.size();
    }


    /**
     * Returns a new Filter on each call. publishResults casts results.values to an ArrayList,
     * stores it as lista and redraws every row.
     */
    public Filter getFilter()
    {
        return new Filter()
        {

            // Copies lista into orig only while orig is null, so later calls keep the first list,
            // and returns a new FilterResults.
            public FilterResults filtroPesonalizado(int estadocod, int cidadecod)
            {
                FilterResults results = new FilterResults();
                final ArrayList<Safxqua> nlista = new ArrayList<>();
                if (orig == null)
                {
                    orig = lista;
                }

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence textoProcura, FilterResults results)
            {
                lista = (ArrayList<Safxqua>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence textoFiltro)
            {
                return null;
            }

        };
    }

    /**
     * Replaces any earlier listener. Holders read the field when tapped, so rows already on screen
     * use the new one.
     */
    public void SetOnItemClickListener(final OnItemClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }


    /**
     * Each inflated row looks up its views once here and reuses them on every later bind of this
     * holder.
     */
    class QuadralistViewHolder_novo extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final TextView tvTitulo;
        final TextView tvCultura;
        final TextView tvUltima;
        final ImageView img_cultura;
        final ToggleButton toggleButtonAtivo;
        final LinearLayout lnUltimaAplicacao;
        final TextView tvUltimaAplicacao;

        final LinearLayout lnAgendamento;
        final TextView tvAgendamento;

        // STRUCTOR QUADRALISTVIEWHOLDER (método construtor)
        QuadralistViewHolder_novo(View itemView)
        {
            super(itemView);

            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);

            tvCultura = (TextView) itemView.findViewById(R.id.tvCultura);
            tvUltima = (TextView) itemView.findViewById(R.id.tvUltima);

            img_cultura = (ImageView) itemView.findViewById(R.id.img_cultura);

            toggleButtonAtivo = itemView.findViewById(R.id.toggleButtonAtivo);

            lnUltimaAplicacao = itemView.findViewById(R.id.lnUltimaAplicacao);
            tvUltimaAplicacao = itemView.findViewById(R.id.tvUltimaAplicacao);

            lnAgendamento = itemView.findViewById(R.id.lnAgendamento);
            tvAgendamento = itemView.findViewById(R.id.tvAgendamento);

            if (isHomeList)
            {
                itemView.setOnClickListener(this);      // TELA HOME
            }
        }

        @Override
        public void onClick(View v)
        {
            // getLayoutPosition is the row's index in the current layout, which can lag the
            // adapter's data while changes are pending.
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
