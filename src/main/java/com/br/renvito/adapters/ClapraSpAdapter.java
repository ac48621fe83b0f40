/*
 * Feeds a Spinner with Clapra records, using one layout for the closed spinner and another for the
 * dropdown list. getView recycles views through a ViewHolder stored in the view tag.
 * getDropDownView marks its views with the tag DROPDOWN and finds its text views on every call.
 * Both show the description and put the code in tvId, which the closed view hides.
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
import com.br.renvito.entidade.Clapra;

import java.util.List;

public class ClapraSpAdapter extends BaseAdapter
{
    private final List<Clapra> lista;
    private final LayoutInflater inflater;
    private final Context context;

    public ClapraSpAdapter(Context mcontext, List<Clapra> mlista) {

        lista = mlista;
        context = mcontext;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(final int i) {
        return lista.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The position doubles as the id, so ids follow list order rather than any field of the
        // record.
        return i;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final ViewHolder viewHolder;
        View view = convertView;

        // Only a newly inflated view gets a new holder; a recycled one already carries its holder
        // in its tag.
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.layout_item_spinner_preto, null);
            viewHolder = new ViewHolder();
            viewHolder.tvId = view.findViewById(R.id.tvId);
            viewHolder.tvNome = view.findViewById(R.id.tvValor_generico);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        final Clapra clapra = lista.get(position);

        viewHolder.tvId.setText(clapra.getCodigo());
        // The code is still written before hiding, so the closed view holds it without showing it.
        viewHolder.tvId.setVisibility(View.GONE);

        viewHolder.tvNome.setText(clapra.getDescricao());

        return view;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
    {
        View view = convertView;

        // inflate the dropdown item xml unless a dropdown view is being recycled
        if (view == null || !view.getTag().toString().equals("DROPDOWN"))
        {
            // Reinflating here keeps a closed-spinner view, whose tag is a ViewHolder rather than
            // DROPDOWN, from being reused with the wrong layout.
            view = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
            view.setTag("DROPDOWN");
        }

        final Clapra clapra = lista.get(position);

        final TextView tvId = view.findViewById(R.id.tvId);
        tvId.setText(clapra.getCodigo());

        final TextView tvNome = view.findViewById(R.id.tvValor_generico);
        tvNome.setText(clapra.getDescricao());

        // Alternates row backgrounds by position: 0, 2 and 4 get colorBlack_trans80_cinza, while
        // 1, 3 and 5 get colorBranco; the color is set on every call because views are reused.
        if(position%2 == 0){
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza,null));
        }
        else{
            view.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco,null));
        }

        return view;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvNome;
    }
}
