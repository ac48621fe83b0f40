/*
 * Feeds a list of Praga items to a spinner through BaseAdapter, showing only each item's
 * description. getView builds the closed view and reuses it through a ViewHolder stored as the
 * tag, while getDropDownView builds open-list rows tagged "DROPDOWN" with alternating background
 * colours. Both hide the id text view, and item ids are simply positions.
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
import com.br.renvito.entidade.Praga;

import java.util.List;

public class PragaItemAdapter extends BaseAdapter {

    private final List<Praga> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public PragaItemAdapter(Context context, List<Praga> lista ) {
        this.lista = lista ;
        this.inflater = LayoutInflater.from(context);

        this.context = context;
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
        // Ids are positions, so they change when items are added or removed earlier in the list.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The "DROPDOWN" tag tells dropdown rows apart from views made by getView, whose tag is a
        // ViewHolder, so a view of the wrong kind is inflated fresh instead of reused.
        if (convertView == null || !(convertView.getTag().toString().equals("DROPDOWN"))) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        Praga item = lista.get(position);
        //Preenche os valores
        TextView tvId = (TextView) convertView.findViewById(R.id.tvId);
        // The id view is cleared and hidden, leaving only the description in the row.
        tvId.setText("");
        tvId.setVisibility(View.GONE);
        TextView tvNome = (TextView) convertView.findViewById(R.id.tvValor_generico);
        tvNome.setText(item.getDescricao());

        //Colore o plano de fundo com cinza para linhas pares
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ResourcesCompat
                    .getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            convertView.setBackgroundColor(ResourcesCompat
                    .getColor(context.getResources(), R.color.colorBranco, null));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //ViewHolder manejará referencia para layout
        ViewHolder holder;

        //se a view é nula, criase a convertView
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_ attributes are not resolved against
            // the spinner.
            convertView = inflater.inflate(R.layout.layout_item_spinner_branco, null);
            //Criase o manejador e a referencia do layout

            holder = new ViewHolder();

            holder.tvId = (TextView) convertView.findViewById(R.id.tvId);
            holder.tvId.setVisibility(View.GONE);
            holder.tvNome = (TextView) convertView.findViewById(R.id.tvValor_generico);

            // Storing the holder as the tag lets later calls reuse the same TextView references
            // without searching the layout.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Praga item = lista.get(position);

        //Preenche os valores
        holder.tvId.setText("");

        holder.tvNome.setText(item.getDescricao());

        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
