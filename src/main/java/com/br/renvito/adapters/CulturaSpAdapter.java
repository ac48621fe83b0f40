/*
 * Feeds a Spinner with Cultura items. The closed spinner shows the description, and the dropdown
 * shows code plus description on rows with alternating backgrounds. getView and getDropDownView
 * each inflate their own layout and tag their views differently, so the two kinds are told apart
 * on reuse. Dropdown rows carry the string "DROPDOWN", and closed-spinner views carry a
 * ViewHolder. Item ids are list positions.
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
import com.br.renvito.entidade.Cultura;

import java.util.List;

public class CulturaSpAdapter extends BaseAdapter {
    private final List<Cultura> lista;
    private final LayoutInflater inflater;
    private final Context context;

    //METODO CONSTRUTOR
    public CulturaSpAdapter(Context context, List<Cultura> lista){
        this.lista = lista;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        //VIEW UTILIZAR APENAS 1 LAYOUT
        if (view == null || !view.getTag().toString().equals("DROPDOWN")){
            // A recycled view is reused here only if its tag is "DROPDOWN". A view made by getView
            // carries a ViewHolder, so it is never reused as a dropdown row.
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            view.setTag("DROPDOWN");
        }
        Cultura item = lista.get(position);
        TextView tvId = (TextView) view.findViewById(R.id.tvId);
        tvId.setText(item.getCodigo());

        TextView tvNome = (TextView) view.findViewById(R.id.tvValor_generico);
        tvNome.setText(item.getDescricao());

        // The background is set on every call because rows are recycled. Position 0 gets
        // colorBlack_trans80_cinza, position 1 colorBranco, and position 2 the grey again.
        if(position % 2 == 0){
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null ));
        }else{
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null ));
        }
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CulturaSpAdapter.ViewHolder holder;
        if (view == null){
            holder = new CulturaSpAdapter.ViewHolder();
            view = inflater.inflate(R.layout.layout_item_spinner_branco, null);

            holder.tvId = (TextView) view.findViewById(R.id.tvId);
            holder.tvNome = (TextView) view.findViewById(R.id.tvValor_generico);
            view.setTag(holder);
        }else{
            // Any non-null recycled view is taken to carry the ViewHolder tag set above.
            holder = (CulturaSpAdapter.ViewHolder) view.getTag();
        }


        Cultura item = lista.get(position);

        holder.tvId.setText(item.getCodigo());
        // The code is bound but hidden, so the closed spinner shows only the description.
        holder.tvId.setVisibility(View.GONE);

        holder.tvNome.setText(item.getDescricao());

        return view;
    }

    static class ViewHolder{
        TextView tvId;
        TextView tvNome;
    }
}
