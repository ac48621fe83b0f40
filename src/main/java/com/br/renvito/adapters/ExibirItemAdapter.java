/*
 * Shows a list of plain strings in a spinner, hiding the id text view that both row layouts
 * contain. getView builds the closed row from the white spinner layout and caches its views in a
 * ViewHolder tag. getDropDownView builds popup rows from the black dropdown layout, tags them
 * "DROPDOWN" and alternates their backgrounds between two color resources. Null entries show as
 * empty text, and item ids are row positions.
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

import java.util.List;

public class ExibirItemAdapter extends BaseAdapter {
    /**
     * Used only to read color resources for the popup row backgrounds.
     */
    private final Context context;
    private final List<String> lista;
    private final LayoutInflater inflater;

    public ExibirItemAdapter(Context ctx, List<String> lista) {
        this.lista = lista;
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Only a view tagged "DROPDOWN" is reused. A closed-state row carries a ViewHolder tag, so
        // it is inflated again.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        TextView textViewSpinner = convertView.findViewById(R.id.tvValor_generico);

        TextView txIdSpinner = convertView.findViewById(R.id.tvId);
        // Hidden on every bind, since only the string is shown in the popup.
        txIdSpinner.setVisibility(View.GONE);

        if (lista.get(position) == null) {
            textViewSpinner.setText("");
        } else {
            textViewSpinner.setText(lista.get(position));
        }
        // Even positions get colorBlack_trans80_cinza and odd positions get colorBranco. For
        // example, position 3 is white. The null theme argument means the colors are read without
        // theme attributes.
        if ((position % 2) == 0) {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),R.color.colorBlack_trans80_cinza, null));
        } else {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),R.color.colorBranco, null));
        }
        return convertView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // ViewHolder ajuda a dar performance no ListView() e no Spinner()
        ViewHolder holder;

        if (view == null) {
            //inflate the layout
            view = inflater.inflate(R.layout.layout_item_spinner_branco, null);
            holder = new ViewHolder();

            //well set the chotent for the textview from the arraylist
            holder.tvId = view.findViewById(R.id.tvId);
            // Hidden once at inflation, and it stays hidden because recycled views always come
            // from this branch.
            holder.tvId.setVisibility(View.GONE);
            holder.tvNome = view.findViewById(R.id.tvValor_generico);

            view.setTag(holder);
        } else {
            //view already defined well get views from tag
            holder = (ViewHolder) view.getTag();
        }

        // A position past the end or a null entry clears both texts instead of throwing. For
        // example, with 2 items, position 2 shows blank text.
        if (position < lista.size() && lista.get(position) != null) {
            String item = lista.get(position);
            holder.tvNome.setText(item);
        } else  {
            holder.tvId.setText("");
            holder.tvNome.setText("");
        }

       return view;
   }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
