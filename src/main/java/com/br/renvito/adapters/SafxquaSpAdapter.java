/*
 * Supplies a spinner with one row per Safxqua, showing the quadra's descricao_setor. getView fills
 * the closed spinner through a ViewHolder stored as the view tag, while getDropDownView inflates a
 * separate dropdown layout tagged with the string "DROPDOWN" and stripes the rows by position.
 * Both read the list passed at construction live, and both show empty text when an item has no
 * quadra.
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
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Variedade;

import java.util.List;

public class SafxquaSpAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    private final List<Safxqua> lista;


    public SafxquaSpAdapter(Context context, List<Safxqua> lista) {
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
        // The position doubles as the id, so an id only identifies an item while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag is the string "DROPDOWN"; a view from getView
        // carries a ViewHolder tag, fails the check and is replaced by a freshly inflated dropdown
        // row, since the two layouts differ.
        if (  ( convertView == null ) || ( ! convertView.getTag().toString().equals("DROPDOWN") ) ) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        Quadra quadra = this.lista.get(position).getQuadra() ;
        Variedade variedade = this.lista.get(position).getVariedade() ;


        // The text is written when the row has a quadra and cleared otherwise.
        if(quadra != null)
        {
            TextView tvId = convertView.findViewById(R.id.tvId);
            tvId.setText(quadra.getDescricao_setor());
            tvId.setVisibility(View.GONE);
            ( (TextView) convertView.findViewById(R.id.tvValor_generico)).setText(quadra.getDescricao_setor());
        } else {
            ( (TextView) convertView.findViewById(R.id.tvValor_generico)).setText("");
        }


        // Even positions get the grey background and odd ones white, e.g. position 0 grey and
        // position 1 white; both branches set a colour so a recycled row never keeps its previous
        // stripe.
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
            // The ViewHolder is stored as the tag right after inflating, so recycled views skip
            // the findViewById lookups.
            convertView = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            holder = new ViewHolder();
            holder.tvId = convertView.findViewById(R.id.tvId);
            holder.tvNome = convertView.findViewById(R.id.tvValor_generico);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        Quadra quadra = this.lista.get(position).getQuadra() ;
        Variedade variedade = this.lista.get(position).getVariedade() ;

        if(quadra != null)
        {

            // In the closed view tvId gets the variedade description, or empty text if there is
            // none, and is hidden; the visible text is the quadra's sector description.
            holder.tvId.setText(variedade != null ? variedade.getDescricao() : "");
            holder.tvId.setVisibility(View.GONE);
            holder.tvNome.setText(quadra.getDescricao_setor());
        } else {
            // Both fields are cleared so a recycled view does not keep text from the row it showed
            // before.
            holder.tvId.setText("");
            holder.tvNome.setText("");
        }


        return convertView;
    }


}
