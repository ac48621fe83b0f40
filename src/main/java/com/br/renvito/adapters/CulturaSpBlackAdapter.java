/*
 * Feeds a Spinner with Cultura items, using the layout_item_spinner_preto layout for the closed
 * spinner and a separate dropdown layout for the open list. Dropdown rows show code and
 * description on alternating backgrounds. Closed-spinner views show only the description. The two
 * kinds of views are told apart on reuse by their tags: the string "DROPDOWN" for dropdown rows
 * and a ViewHolder for closed views. Item ids are the list positions.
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

public class CulturaSpBlackAdapter extends BaseAdapter {
    private final List<Cultura> lista;
    private final LayoutInflater inflater;
    private final Context context;

    //METODO CONSTRUTOR
    public CulturaSpBlackAdapter(Context context, List<Cultura> lista){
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
        // Position doubles as id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        //VIEW UTILIZAR APENAS 1 LAYOUT
        if (view == null || !view.getTag().toString().equals("DROPDOWN")){
            // Only a recycled view tagged "DROPDOWN" is kept. Views from getView carry a
            // ViewHolder tag and are inflated again here.
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            view.setTag("DROPDOWN");
        }
        Cultura item = lista.get(position);
        TextView tvId = (TextView) view.findViewById(R.id.tvId);
        tvId.setText(item.getCodigo());

        TextView tvNome = (TextView) view.findViewById(R.id.tvValor_generico);
        tvNome.setText(item.getDescricao());

        // Alternating colours are set on every call so that recycled rows take the colour of their
        // new position. Even positions get colorBlack_trans80_cinza and odd ones colorBranco.
        if(position % 2 == 0){
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null ));
        }else{
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null ));
        }
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CulturaSpBlackAdapter.ViewHolder holder;
        if (view == null){
            holder = new CulturaSpBlackAdapter.ViewHolder();
            view = inflater.inflate(R.layout.layout_item_spinner_preto, null);

            holder.tvId = (TextView) view.findViewById(R.id.tvId);
            holder.tvNome = (TextView) view.findViewById(R.id.tvValor_generico);
            view.setTag(holder);
        }else{
            // A non-null recycled view is taken to hold the ViewHolder tag set when it was
            // inflated above.
            holder = (CulturaSpBlackAdapter.ViewHolder) view.getTag();
        }


        Cultura item = lista.get(position);

        holder.tvId.setText(item.getCodigo());
        // The code is kept in the view but hidden, leaving only the description visible.
        holder.tvId.setVisibility(View.GONE);

        holder.tvNome.setText(item.getDescricao());

        return view;
    }

    static class ViewHolder{
        TextView tvId;
        TextView tvNome;
    }
}
