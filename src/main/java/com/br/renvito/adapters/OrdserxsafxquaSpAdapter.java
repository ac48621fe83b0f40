/*
 * Feeds a Spinner from a list of Ordserxsafxqua, labelling each entry with its Quadra description
 * plus the Variedade description when there is one. The closed spinner hides the code and shows
 * the label. Dropdown rows show code and label with alternating background colours. Closed and
 * dropdown views are told apart on reuse by their tags: a ViewHolder in one case and the string
 * "DROPDOWN" in the other.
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
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Variedade;

import java.util.List;

public class OrdserxsafxquaSpAdapter extends BaseAdapter {
    private final List<Ordserxsafxqua> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public OrdserxsafxquaSpAdapter(Context context, List<Ordserxsafxqua> mlista) {
        this.lista = mlista;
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
        // The id is just the list position.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Views from getView carry a ViewHolder tag, so they fail this check and a dropdown layout
        // is inflated instead.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            convertView.setTag("DROPDOWN");
        }

        // Either one may be null; a variedade is only used when there is a quadra.
        Quadra quadra = lista.get(position).getQuadra();
        Variedade variedade = lista.get(position).getVariedade();

        // When quadra is null the texts are cleared, so a reused view does not keep what it
        // showed before.
        if (quadra != null) {
            ((TextView) convertView.findViewById(R.id.tvId)).setText((quadra.getCodigo() != null) ? quadra.getCodigo() : "");
            ((TextView) convertView.findViewById(R.id.tvValor_generico)).setText(quadra.getDescricao() + ((variedade != null) ? " - " + variedade.getDescricao() : ""));
        } else {
            ((TextView) convertView.findViewById(R.id.tvId)).setText("");
            ((TextView) convertView.findViewById(R.id.tvValor_generico)).setText("");
        }

        // Even positions are grey and odd positions white, giving striped rows.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
        } else {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            // New rows keep their ViewHolder in the tag for later reuse.
            view = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            holder = new ViewHolder();

            holder.tvId = view.findViewById(R.id.tvId);
            holder.tvNome = view.findViewById(R.id.tvValor_generico);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Quadra quadra = lista.get(position).getQuadra();
        Variedade variedade = lista.get(position).getVariedade();

        // Quadra "Q3" with variedade "Fuji" gives "Q3 - Fuji"; with no variedade it gives "Q3".
        if (quadra != null) {
            holder.tvId.setText((quadra.getCodigo() != null) ? quadra.getCodigo() : "");
            // The code view is hidden only in this branch; the null branch clears the texts but
            // leaves visibility as the view had it.
            holder.tvId.setVisibility(View.GONE);
            holder.tvNome.setText(quadra.getDescricao() + ((variedade != null) ? " - " + variedade.getDescricao() : ""));
        } else {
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
