/*
 * Supplies a spinner with one row per Safxquaxvar, built from its variedade: codigo goes into tvId
 * and descricao into tvValor_generico. getView fills the closed spinner through a ViewHolder tag
 * and hides the code, while getDropDownView uses a separate dropdown layout tagged "DROPDOWN" and
 * stripes the rows by position. Both paths call getVariedade() without a null check, so each item
 * needs a non-null variedade.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.br.renvito.R;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Variedade;

import java.util.List;

public class SafxquaxvarSPAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    private final List<Safxquaxvar> lista;


    public SafxquaxvarSPAdapter(Context context, List<Safxquaxvar> lista) {
        this.lista = lista;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    static class ViewHolder {
        TextView tvNome;
        TextView tvId;
    }


    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Only a view tagged "DROPDOWN" is reused here; a closed-spinner view carries a ViewHolder
        // tag, fails the test and is replaced by a new dropdown row.
        if (  ( convertView == null ) || ( ! convertView.getTag().toString().equals("DROPDOWN") ) ) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }


        Variedade variedade = this.lista.get(position).getVariedade() ;
        TextView tvId = convertView.findViewById(R.id.tvId);
        // tvId's visibility is not changed here, so whether the codigo shows depends on the
        // dropdown layout.
        tvId.setText(variedade.getCodigo());
        ( (TextView) convertView.findViewById(R.id.tvValor_generico)).setText(variedade.getDescricao());



        // Even positions are grey and odd ones white; both branches set a colour so a recycled row
        // never keeps an old stripe.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {

            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }



        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            holder = new ViewHolder();
            holder.tvId = convertView.findViewById(R.id.tvId);
            holder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        Variedade variedade = this.lista.get(position).getVariedade() ;

        // The code is set but hidden, so only the description is visible in the closed spinner.
        holder.tvId.setText(variedade.getCodigo());
        holder.tvId.setVisibility(View.GONE);
        holder.tvNome.setText(variedade.getDescricao());



        return convertView;
    }


}
