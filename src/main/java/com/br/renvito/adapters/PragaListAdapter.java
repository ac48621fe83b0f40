/*
 * RecyclerView adapter that lists Praga entries with description, scientific name and a drawable
 * chosen by resource name, and implements Filterable for search. performFiltering keeps a
 * reference to the first list it sees in orig and matches every query against it, then
 * publishResults replaces lista with the result and redraws. Since lista is swapped on each
 * filter, positions sent to the OnItemClickListener index the filtered list, not necessarily the
 * list given to the constructor.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Praga;

import java.util.ArrayList;
import java.util.List;

public class PragaListAdapter  extends RecyclerView.Adapter<PragaListAdapter.PragaViewHolder> implements Filterable {

    private static final String tagClasse = "PragaListAdapter";
    private final Context context;

    /**
     * Replaced by publishResults with each filter result, so after filtering it may be a different
     * list from the constructor's.
     */
    public List<Praga> lista;
    /**
     * Set once, on the first filtering run, to the list shown at that moment; every later query
     * searches this list.
     */
    private List<Praga> orig;
    private OnItemClickListener clickListener;

    @Override
    public PragaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_praga, viewGroup, false);
        return new PragaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PragaViewHolder holder, int position) {
        Praga item = lista.get(position);
        holder.tvTitulo.setText(item.getDescricao());
        // A null scientific name is shown as empty text.
        holder.tvSubtitulo.setText(item.getNome_cientifico()==null ? "": item.getNome_cientifico());

        // With no image name the drawable named "launcher" is used; if getIdentifier finds none it
        // returns 0, getDrawable then throws, and the exception is swallowed, leaving the previous
        // image.
        if (item.getImg() == null || item.getImg().equals("")) {

            try{
                int imgId = context.getResources().getIdentifier("launcher", "drawable",
                        context.getPackageName());
                holder.imageView.setImageDrawable(context.getResources().getDrawable(imgId));
            }catch (Exception err){

            }


        } else {
            Log.i("myAPP", tagClasse + " - " + item.getImg());
            // The item's img string is used as a drawable resource name; when the lookup fails the
            // error is logged with the item's key and the "praga_branco" drawable is shown
            // instead.
            try {
                int imgId = context.getResources().getIdentifier(item.getImg(), "drawable",
                        context.getPackageName());
                holder.imageView.setImageDrawable(context.getResources().getDrawable(imgId));
            } catch (Exception err) {
                Log.i("myAPP", tagClasse + " - Erro mostrar img praga, key: " + item.getKey() + " msg: " + err.getMessage());

                int imgId = context.getResources().getIdentifier("praga_branco", "drawable",
                        context.getPackageName());
                holder.imageView.setImageDrawable(context.getResources().getDrawable(imgId));
            }
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public PragaListAdapter(Context context, List<Praga> mlista) {
        this.context = context;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - PragaListAdapter(Context context, List<Quadra> mlista)");
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class PragaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitulo;
        final TextView tvSubtitulo;
        final View mView;
        final ImageView imageView;

        PragaViewHolder(View view) {
            super(view);
            tvTitulo = view.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo = view.findViewById(R.id.tvSubtitulo_generico);
            mView = view;
            mView.setOnClickListener(this);
            imageView = view.findViewById(R.id.img);
        }

        @Override
        public void onClick(View v) {
            // Sends the current layout position, which indexes the possibly filtered lista; the
            // listener has to be set before rows are tapped.
            clickListener.onItemClick(this.getLayoutPosition());
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                final List<Praga> results = new ArrayList<>();
                // Capturing the current list before lista is first replaced keeps the full data
                // available for later queries.
                if (orig == null) {
                    orig = lista;
                }
                // An empty constraint matches every item, since any string contains "". Example:
                // "LAG" matches a description "Lagarta" after both are lower-cased.
                if (constraint != null) {
                    if ((orig != null) & ((orig != null ? orig.size() : 0) > 0)) {
                        for (final Praga g : orig) {
                            // The stored names and the constraint are both lower-cased, so the
                            // match ignores case. A null scientific name can match only through
                            // the description.
                            if (g.getDescricao().toLowerCase()
                                    .contains(constraint.toString().toLowerCase())
                                    || (g.getNome_cientifico()!=null && g.getNome_cientifico().toLowerCase()
                                    .contains(constraint.toString().toLowerCase())
                                    ))

                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                } else {
                    // A null constraint restores the full list as a new ArrayList copied from
                    // orig.
                    oReturn.values = orig != null ? new ArrayList<>(orig) : results;
                }

                return oReturn;
            }

            @SuppressLint("DefaultLocale")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The cast holds because both branches of performFiltering put an ArrayList in
                // values.
                lista = (ArrayList<Praga>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
