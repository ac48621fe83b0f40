/*
 * Shows a list of Praga entries as header rows, each followed by child rows, in a RecyclerView
 * that can fold children under their header and narrow the rows by typed text. All rows live in
 * one flat list, lista; folding moves the CHILD rows after a header into that header's
 * invisibleChildren and back again. getFilter takes a full snapshot into orig, matches it against
 * a description or scientific name, and rebuilds lista, hiding matched children again under
 * headers that were collapsed. A header click either folds the header or, when getNomcampla is
 * Algodão, opens AlogdaoActivity. A long press hands the pest id to the listener set through
 * SetOnItemClickListener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.br.renvito.views.AlogdaoActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapterPraga extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Header rows show nome_praga and child rows show nome_tamanho; getItemViewType returns these
     * codes unchanged.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    private final Context context;
    private final boolean mTablet;
    /**
     * When true, headers whose scientific name is non-empty show that name as a subtitle.
     */
    private boolean exinomcie;
    /**
     * The rows currently shown. Each filter publish replaces this field with a new list, so a
     * caller still holding the old reference stops seeing the adapter's rows.
     */
    public List<Item> lista;
    private OnItemClickListener clickListener1;
    /**
     * Full snapshot built on the first filtering and reused by every later one, so rows added to
     * lista after that point are never in it.
     */
    private List<Item> orig;

    /**
     * Keeps the caller's list itself as lista, so folding edits that list in place until a filter
     * result swaps in a new one.
     */
    public ExpandableListAdapterPraga(Context context, List<Item> lista, boolean tablet, boolean exinomcie) {
        this.lista = lista;
        this.context = context;
        this.mTablet = tablet;
        this.exinomcie = exinomcie;
    }

    /**
     * Header rows inflate list_header and child rows inflate recyclerlist_item_praga_nova, using
     * the parent's context so the rows get the parent's theme.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case HEADER:
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    itemView = inflater.inflate(R.layout.list_header, parent, false);
                }
                return new ListHeaderViewHolder(itemView);
            case CHILD:
                LayoutInflater inflater2 = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater2 != null) {
                    itemView = inflater2.inflate(R.layout.recyclerlist_item_praga_nova, parent, false);
                }
                return new ListItemViewHolder(itemView);
            default:
                break;
        }
        return null;
    }

    /**
     * Only header rows get listeners, and each bind replaces the listeners left from whatever item
     * the holder showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Item item = lista.get(position);

        switch (item.type) {
            case HEADER:
                ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                itemController.refferalItem = item;
                itemController.header_title.setText(item.nome_praga);

                // The subtitle appears only when exinomcie is on and the scientific name is
                // non-empty. In that case the title is moved to the bottom of its view so the
                // subtitle sits below it.
                if(exinomcie && item.praga != null && item.praga.getNome_cientifico() != null && !item.praga.getNome_cientifico().isEmpty()){
                    itemController.tv_header_sub_title.setVisibility(View.VISIBLE);
                    itemController.header_title.setGravity(Gravity.BOTTOM);
                    itemController.tv_header_sub_title.setText(item.praga.getNome_cientifico());
                }else{
                    itemController.tv_header_sub_title.setVisibility(View.GONE);
                }

                // A null invisibleChildren means expanded and uses the theme's iconMenos; a list
                // means collapsed and uses iconMais. With resolveRefs set to true,
                // resolveAttribute yields the drawable's resourceId.
                if (item.invisibleChildren == null) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.iconMenos, typedValue, true);

                    itemController.btn_expand_toggle.setImageResource(typedValue.resourceId);
                } else {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.iconMais, typedValue, true);
                    itemController.btn_expand_toggle.setImageResource(typedValue.resourceId);
                }

                // The title color is chosen in three steps: qtde above zero gives colorAccent,
                // otherwise qtdeGeral above zero gives textUsadoColor, otherwise
                // textSecundarioColor. For example, qtde 0 with qtdeGeral 4 gets textUsadoColor.
                // typedValue.data holds the resolved color, and item.praga is read without a null
                // check here, so every header needs a Praga.
                if (item.praga.getQtde() > 0) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                    int color = typedValue.data;
                    itemController.header_title.setTextColor(color);
                } else {
                    if (item.praga.getQtdeGeral() > 0) {
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.textUsadoColor, typedValue, true);
                        int color = typedValue.data;
                        itemController.header_title.setTextColor(color);
                    } else {
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.textSecundarioColor, typedValue, true);
                        int color = typedValue.data;
                        itemController.header_title.setTextColor(color);
                    }
                }

                // Tapping the title and tapping the toggle icon run the same logic.
                itemController.header_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When getNomcampla equals Algodão exactly, the click opens
                        // AlogdaoActivity instead of folding, after saving the pest id under
                        // id_praga_algodao. apply updates the in-memory preferences at once and
                        // writes to disk in the background, so the new screen can already read the
                        // id.
                        if (item.praga != null && item.praga.getNomcampla() != null && item.praga.getNomcampla().equals("Algodão")) {
                            SharedPreferences preferences = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("id_praga_algodao", item.praga.getId());
                            editor.apply();

                            Intent intent = new Intent(context, AlogdaoActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (item.invisibleChildren == null) {
                                item.invisibleChildren = new ArrayList<>();

                                int count = 0;
                                // The current index is looked up because position goes stale after
                                // other headers fold or unfold. Only CHILD rows are moved, so the
                                // next header or the end of the list stops the loop; for example,
                                // a header at 0 with children at 1 and 2 gives count 2 and
                                // notifyItemRangeRemoved(1, 2).
                                int pos = lista.indexOf(itemController.refferalItem);
                                while (lista.size() > pos + 1 && lista.get(pos + 1).type == CHILD) {
                                    item.invisibleChildren.add(lista.remove(pos + 1));
                                    count++;
                                }
                                notifyItemRangeRemoved(pos + 1, count);
                                TypedValue typedValue = new TypedValue();
                                context.getTheme().resolveAttribute(R.attr.iconMais, typedValue, true);
                                itemController.btn_expand_toggle.setImageResource(typedValue.resourceId);
                            } else {
                                // Reinserts the hidden children in their saved order. With the
                                // header at 0 and two hidden children, index ends at 3, giving
                                // notifyItemRangeInserted(1, 3 - 0 - 1 = 2); setting
                                // invisibleChildren to null then marks the header as expanded.
                                int pos = lista.indexOf(itemController.refferalItem);
                                int index = pos + 1; //primeiro filho
                                for (Item i : item.invisibleChildren) {
                                    lista.add(index, i);
                                    index++;
                                }
                                notifyItemRangeInserted(pos + 1, index - pos - 1);
                                TypedValue typedValue = new TypedValue();
                                context.getTheme().resolveAttribute(R.attr.iconMenos, typedValue, true);
                                itemController.btn_expand_toggle.setImageResource(typedValue.resourceId);
                                item.invisibleChildren = null;
                            }
                        }
                    }
                });

                // Passes id_praga to the registered listener and returns false, so the event is
                // not marked as consumed. SetOnItemClickListener must have been called before any
                // long press.
                itemController.header_title.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.w("renviTo", "ExpandableListAdapter - onLongClick -  " + item.id_praga);
                        clickListener1.onItemClick(item.id_praga);
                        return false;
                    }
                });

                // Same handling as the title click: Algodão entries open their own screen, and all
                // others fold or unfold.
                itemController.btn_expand_toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.praga != null && item.praga.getNomcampla() != null && item.praga.getNomcampla().equals("Algodão")) {
                            SharedPreferences preferences = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("id_praga_algodao", item.praga.getId());
                            editor.apply();

                            Intent intent = new Intent(context, AlogdaoActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (item.invisibleChildren == null) {
                                item.invisibleChildren = new ArrayList<>();

                                int count = 0;
                                int pos = lista.indexOf(itemController.refferalItem);
                                while (lista.size() > pos + 1 && lista.get(pos + 1).type == CHILD) {
                                    item.invisibleChildren.add(lista.remove(pos + 1));
                                    count++;
                                }
                                notifyItemRangeRemoved(pos + 1, count);
                                TypedValue typedValue = new TypedValue();
                                context.getTheme().resolveAttribute(R.attr.iconMais, typedValue, true);
                                itemController.btn_expand_toggle.setImageResource(typedValue.resourceId);
                            } else {
                                int pos = lista.indexOf(itemController.refferalItem);
                                int index = pos + 1; //primeiro filho
                                for (Item i : item.invisibleChildren) {
                                    lista.add(index, i);
                                    index++;
                                }
                                notifyItemRangeInserted(pos + 1, index - pos - 1);
                                TypedValue typedValue = new TypedValue();
                                context.getTheme().resolveAttribute(R.attr.iconMenos, typedValue, true);
                                itemController.btn_expand_toggle.setImageResource(typedValue.resourceId);
                                item.invisibleChildren = null;
                            }
                        }
                    }
                });

                break;

            case CHILD:
                ListItemViewHolder itemController1 = (ListItemViewHolder) holder;
                // Child rows show nome_tamanho; lista.get(position) is the same object as item at
                // this point.
                itemController1.tvTitulo.setText(lista.get(position).nome_tamanho);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return lista.get(position).type;
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Each call builds a new Filter, but every one of them shares this adapter's orig and lista.
     * As with any Filter, performFiltering runs on a worker thread and publishResults runs on the
     * main thread.
     */
    @Override
    public Filter getFilter() {
        // Matching is case-insensitive: item text and the constraint are both lowercased. An
        // empty constraint matches every item.
        Filter f = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                final List<Item> lista_temp = new ArrayList<>();
                // The snapshot is taken only once: each visible row is followed by the children
                // hidden under it, which keeps every child right after its own header. For
                // example, lista [H1 collapsed, H2, C3], with H1 hiding C1 and C2, gives orig [H1,
                // C1, C2, H2, C3].
                if (orig == null) {
                    orig = new ArrayList<>();
                    for (Item s : lista) {
                        orig.add(s);
                        if (s.invisibleChildren != null) orig.addAll(s.invisibleChildren);
                    }
                }
                if (constraint != null) {
                    // valid is true only when orig holds at least one row.
                    boolean valid = orig != null & (orig != null ? orig.size() : 0) > 0;
                    if (valid) {
                        for (Item s : orig) {
                            // A row matches when its Praga description or scientific name contains
                            // the constraint. Children are tested on their own Praga, so every row
                            // in orig needs a Praga with a non-null description.
                            if (s.praga.getDescricao().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                    (s.praga.getNome_cientifico() != null && s.praga.getNome_cientifico().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                lista_temp.add(s);
                            }
                        }
                    }
                    results.values = lista_temp;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // The filtered list replaces lista while orig keeps the full list. Children come
                // back from orig, so a collapsed header takes its children back out of view.
                lista = new ArrayList<>();
                // cab tracks the last header seen in the results. A collapsed header gets a fresh
                // empty list, and the CHILD rows after it go into that list; children after an
                // expanded header, or before any header, go into lista. For example, results [H1
                // collapsed, C1, C2, H2, C3] give lista [H1, H2, C3], with H1 hiding C1 and C2. A
                // child ends up under the nearest header before it in the results.
                Item cab = null;
                for (Item s : (ArrayList<Item>) results.values) {
                    if (s.type == HEADER) {
                        cab = s;
                        if (cab.invisibleChildren != null) cab.invisibleChildren = new ArrayList<>();
                    }
                    if (s.type == CHILD && cab != null && cab.invisibleChildren != null) cab.invisibleChildren.add(s);
                    else lista.add(s);
                }
                // A full refresh is needed because the whole list object was replaced.
                notifyDataSetChanged();
            }
        };
        return f;
    }

    /**
     * Stores the listener that a header long press calls; a later call replaces it.
     */
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        Log.i("renviTo", "click 2");
        this.clickListener1 = clickListener;
    }

    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView header_title;
        final TextView tv_header_sub_title;
        final ImageView btn_expand_toggle;
        /**
         * Set on each header bind so the click handlers can find this holder's current row by
         * identity.
         */
        Item refferalItem;

        ListHeaderViewHolder(View itemView) {
            super(itemView);
            this.header_title = itemView.findViewById(R.id.tv_header_title);
            this.tv_header_sub_title = itemView.findViewById(R.id.tv_header_sub_title);
            this.btn_expand_toggle = itemView.findViewById(R.id.btn_expand_toggle);
        }
    }

    private static class ListItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;

        ListItemViewHolder(View itemView) {
            super(itemView);
            this.tvTitulo = itemView.findViewById(R.id.tvTitulo);
        }
    }

    /**
     * One row of either type. Headers use nome_praga, children use nome_tamanho, and both carry a
     * praga. invisibleChildren is non-null only while a header is collapsed.
     */
    public static class Item {
        final int type;
        public final String nome_praga;
        public final String id_praga;
        public final String id_tamanho;
        public final String nome_tamanho;
        public final Praga praga;
        public int filhos;
        public List<Item> invisibleChildren;

        /**
         * The title argument becomes nome_praga, and title_child becomes nome_tamanho.
         */
        public Item(int type, String title, String title_child, String id_praga, String id_tamanho, int filhos, Praga praga) {
            this.type = type;
            this.nome_praga = title;
            this.id_praga = id_praga;
            this.id_tamanho = id_tamanho;
            this.filhos = filhos;
            this.nome_tamanho = title_child;
            this.praga = praga;
        }
    }

    /**
     * Receives the id_praga of a long-pressed header.
     */
    public interface OnItemClickListener {
        void onItemClick(String id_praga);
    }
}
