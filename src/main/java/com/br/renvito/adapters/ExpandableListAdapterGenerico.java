/*
 * Shows a flat, mixed-type list of Ordser rows in a RecyclerView, where a header row can fold away
 * the child rows that follow it. Each Item carries an int type code that getItemViewType returns.
 * onCreateViewHolder maps that code to a layout and holder, and onBindViewHolder uses it to pick
 * which Ordser fields to show. Collapsing moves the run of child items after a header out of
 * listData into that header's invisibleChildren, and expanding puts them back in the same place.
 * listData is the caller's own list, edited in place, so each edit is paired with the matching
 * notify call to keep adapter positions in step.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Ordser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapterGenerico extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Type codes stored in Item.type and compared with ==, so each must stay distinct;
     * RecyclerView reuses a holder only for rows with the same code it was created for.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    public static final int SUB_CHILD = 3;
    public static final int ONLY_CHILD = 4;
    public static final int ONLY_CHILD_TIPO = 6;
    public static final int ONLY_CHILD_OBS = 7;
    public static final int ONLY_CHILD_FOTO = 8;
    public static final int ONLY_CHILD_ORDSER = 9;
    private boolean exinomcie = false;
    private final Context context;
    private final List<Item> listData;
    /**
     * Code 5 is private but is still just an int, so an Item built with type 5 gets the borderless
     * layout; the collapse loop does not count it as a child, so such a row stays visible when the
     * header above it folds.
     */
    private static final int SUB_CHILD_SEM_BORDA = 5;
    private static final String tagClasse = "ExpandableListAdapterGenerico";

    /**
     * Keeps the caller's list itself rather than a copy, so edits made by delete or by folding a
     * header are shared with the caller; listData must be non-null because its size is read here.
     */
    public ExpandableListAdapterGenerico(Context context, List<Item> listData) {
        this.context = context;
        this.listData = listData;
        Log.i("renviTo", "ExpandableListAdapterGenerico - ExpandableListAdapterVistoria(List<Item> listData) - Tamanho: " + listData.size());
    }

    /**
     * position must be in 0..size-1 or List.remove throws. Deleting a header leaves its visible
     * children in place, and any children it had hidden in invisibleChildren go with it.
     */
    public void delete(int position) {
        listData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Several codes share a holder class: SUB_CHILD and code 5 both use
     * ListChildSemPragaViewHolder, and ONLY_CHILD_OBS, ONLY_CHILD_FOTO and ONLY_CHILD_ORDSER all
     * use ListChildOnlyObsViewHolder, so their layouts must supply the ids that holder looks up.
     * The inflater comes from the parent's context, so rows pick up the parent's theme.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case HEADER:
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.recyclerlist_quadra_his_header, parent, false);
                return new ListHeaderViewHolder(itemView);
            case CHILD:
                LayoutInflater inflater2 = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater2.inflate(R.layout.list_child_c_praga, parent, false);
                return new ListChildViewHolder(itemView);
            case SUB_CHILD_SEM_BORDA:
                LayoutInflater inflater3 = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater3.inflate(R.layout.list_child_sem_borda, parent, false);
                return new ListChildSemPragaViewHolder(itemView);
            case SUB_CHILD:
                LayoutInflater inflater4 = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater4.inflate(R.layout.list_child_s_praga, parent, false);
                return new ListChildSemPragaViewHolder(itemView);
            case ONLY_CHILD:
                LayoutInflater inflater5 = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater5.inflate(R.layout.list_child_praga, parent, false);
                return new ListChildOnlyViewHolder(itemView);
            case ONLY_CHILD_TIPO:
                LayoutInflater inflate = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflate.inflate(R.layout.list_child_tipo, parent, false);
                return new ListChildOnlyTipoViewHolder(itemView);
            case ONLY_CHILD_OBS:
                LayoutInflater inflate1 = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflate1.inflate(R.layout.list_child_obs, parent, false);
                return new ListChildOnlyObsViewHolder(itemView);
            case ONLY_CHILD_FOTO:
                LayoutInflater inflate2 = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflate2.inflate(R.layout.list_child_foto, parent, false);
                return new ListChildOnlyObsViewHolder(itemView);
            case ONLY_CHILD_ORDSER:
                LayoutInflater inflate3 = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflate3.inflate(R.layout.list_child_obs_valor, parent, false);
                return new ListChildOnlyObsViewHolder(itemView);
        }

        return null;
    }

    /**
     * The cast in each branch holds only because onCreateViewHolder built the matching holder
     * class for the same code. Codes with no case here (CHILD, SUB_CHILD, ONLY_CHILD_FOTO and code
     * 5) are not filled from the item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Item item = listData.get(position);
        // Always two decimals and at least one integer digit: 5 becomes 5.00 and 0.5 becomes 0.50.
        // The decimal separator follows the default locale, and two spaces are appended after the
        // value.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        switch (item.type) {
            case ONLY_CHILD:
                ListChildOnlyViewHolder view2 = (ListChildOnlyViewHolder) holder;
                view2.tvPraga.setText(item.ordser.getTitulo());
                view2.tvValor.setText(decimalFormat.format(item.ordser.getValor()) + "  ");
               break;
            case ONLY_CHILD_OBS:
                ListChildOnlyObsViewHolder obss = (ListChildOnlyObsViewHolder) holder;
                try {
                    obss.tvPraga.setText(item.ordser.getTitulo());
                }catch (Exception e){

                }
                break;
            case ONLY_CHILD_ORDSER:
                ListChildOnlyObsViewHolder o = (ListChildOnlyObsViewHolder) holder;
                // Any exception while reading the title or the status is logged with the class
                // tag, and the row is left partly filled.
                try {
                    o.tvPraga.setText(item.ordser.getTitulo());
                    // For this type the value column shows the status text instead of a number.
                    o.tvValor.setText(item.ordser.getStatus());
                }catch (Exception e){
                    Log.i("renviTo", tagClasse + " - ONLY_CHILD_ORDSER erro: "+e.getMessage() );
                }
                break;
            case ONLY_CHILD_TIPO:
                ListChildOnlyTipoViewHolder view4 = (ListChildOnlyTipoViewHolder) holder;
                view4.tvPraga.setText(item.ordser.getTitulo());
                view4.tvValor.setText(item.ordser.getSubtitulo());
                break;
            case HEADER:
                ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                // The bound item is recorded on the holder so the click handler can find this
                // row's current index later; the position argument goes stale once rows above it
                // are inserted or removed.
                itemController.refferalItem = item;

                // Picks the finish date if it is present and non-empty, otherwise the planned
                // date, otherwise a fixed text. For example, an empty finish date with a planned
                // date set shows the planned date.
                String data = "";
                if(item.ordser.getDatfinString() != null && !item.ordser.getDatfinString().isEmpty()){
                    data = item.ordser.getDatfinString();
                }else if(item.ordser.getDatpreString() != null && !item.ordser.getDatpreString().isEmpty()){
                    data = item.ordser.getDatpreString();
                }else {
                    data = "Sem data prevista";
                }
                itemController.tv_header_title.setText(data);

                // Only the exact status Finalizado gets the dark primary color. Any other status,
                // including null, is shown in the red color.
                if(item.ordser.getStatus() != null && item.ordser.getStatus().equals("Finalizado")) {
                    itemController.tv_header_title.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                }else{
                    itemController.tv_header_title.setTextColor(context.getResources().getColor(R.color.colorVermelho));
                }
                // Each else branch resets the view, because a recycled holder would otherwise keep
                // the text from the row it showed before.
                if(item.ordser.getTipati() != null){
                    itemController.tv_inf_adi.setText(item.ordser.getTipati().getDescricao());
                }else{
                    itemController.tv_inf_adi.setText("");
                }

                // A null value hides the subtitle with GONE so that it takes no space; an empty
                // string still leaves the view visible.
                if(item.ordser.getIderes() != null){
                    itemController.tvSubtitulo.setText(item.ordser.getIderes());
                    itemController.tvSubtitulo.setVisibility(View.VISIBLE);
                }else{
                    itemController.tvSubtitulo.setText("");
                    itemController.tvSubtitulo.setVisibility(View.GONE);
                }

                // A null invisibleChildren means the header is expanded and shows the minus icon.
                // A non-null list, even an empty one, means collapsed and shows the plus icon.
                if (item.invisibleChildren == null) {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                } else {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                }

                // Tapping anywhere on the header row toggles it. Each bind sets a new listener,
                // replacing the one left from the item this holder showed before.
                itemController.ln_geral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.invisibleChildren == null) {
                            item.invisibleChildren = new ArrayList<>();

                            int count = 0;
                            // indexOf relies on Item's inherited equals, so it finds this exact
                            // object. The current index is looked up because positions shift as
                            // other headers fold or unfold.
                            int pos = listData.indexOf(itemController.refferalItem);

                            // Moves the following rows while they carry one of the six listed
                            // child codes; a HEADER, an ONLY_CHILD_FOTO row, a code 5 row or the
                            // end of the list stops the loop. Example: with a header at 2,
                            // children at 3, 4 and 5, and a header at 6, index 3 is removed three
                            // times, count becomes 3, and notifyItemRangeRemoved(3, 3) follows.
                            while ((listData.size() > pos + 1 && listData.get(pos + 1).type == CHILD) ||
                                    (listData.size() > pos + 1 && listData.get(pos + 1).type == SUB_CHILD) ||
                                    (listData.size() > pos + 1 && listData.get(pos + 1).type == ONLY_CHILD) ||
                                    (listData.size() > pos + 1 && listData.get(pos + 1).type == ONLY_CHILD_TIPO) ||
                                    (listData.size() > pos + 1 && listData.get(pos + 1).type == ONLY_CHILD_OBS) ||
                                    (listData.size() > pos + 1 && listData.get(pos + 1).type == ONLY_CHILD_ORDSER)){
                                item.invisibleChildren.add(listData.remove(pos + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos + 1, count);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);

                        } else {
                            // Reinserts the hidden rows right after the header, in their saved
                            // order. With the header at 2 and three hidden rows, index runs from 3
                            // to 6, giving notifyItemRangeInserted(3, 6 - 2 - 1 = 3).
                            // invisibleChildren is set back to null last, so the next click
                            // collapses again.
                            int pos = listData.indexOf(itemController.refferalItem);
                            int index = pos + 1;
                            for (Item i : item.invisibleChildren) {
                                listData.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                            item.invisibleChildren = null;
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * The stored code decides both which holder is created and which bind branch runs.
     */
    @Override
    public int getItemViewType(int position) {
        return listData.get(position).type;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    //COmo os filhos não tem diferenças aqui estou fazendo uma unica chamada
    private static class ListChildSemPragaViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by the SUB_CHILD and code 5 layouts; onBindViewHolder looks up these views but
         * does not fill them.
         */
        final TextView tvTamanho;
        final ImageView img;
        final TextView tvValor;

        ListChildSemPragaViewHolder(View itemView) {
            super(itemView);
            tvTamanho = itemView.findViewById(R.id.tvTamanho);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
            img = itemView.findViewById(R.id.img);
        }
    }

    private static class ListChildViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPraga;
        final TextView tvTamanho;
        final TextView tvValor;
        final TextView tvPragaNomeCientifico;
        final ImageView img;

        ListChildViewHolder(View itemView) {
            super(itemView);
            tvPraga = itemView.findViewById(R.id.tvPraga);
            tvTamanho = itemView.findViewById(R.id.tvTamanho);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
            tvPragaNomeCientifico = itemView.findViewById(R.id.tvPragaNomeCientifico);
            img = itemView.findViewById(R.id.img);
        }
    }

    private static class ListChildOnlyViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPraga;
        final TextView tvValor;
        final ImageView img;
        final TextView tvPragaNomeCientifico;

        ListChildOnlyViewHolder(View itemView) {
            super(itemView);
            tvPraga = itemView.findViewById(R.id.tvPraga);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
            tvPragaNomeCientifico = itemView.findViewById(R.id.tvPragaNomeCientifico);
            img = itemView.findViewById(R.id.img);
        }
    }

    private static class ListChildOnlyTipoViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPraga;
        final TextView tvValor;

        ListChildOnlyTipoViewHolder(View itemView) {
            super(itemView);
            tvPraga = itemView.findViewById(R.id.tvPraga);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
        }
    }

    private static class ListChildOnlyObsViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPraga;
        final TextView tvValor;

        /**
         * Used with the obs, photo and obs-with-value layouts, so the two ids looked up here must
         * be present in all three of them.
         */
        ListChildOnlyObsViewHolder(View itemView) {
            super(itemView);
            tvPraga = itemView.findViewById(R.id.tvPraga);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
        }
    }

    private static class ListHeaderViewHolder extends  RecyclerView.ViewHolder {

        final TextView tv_header_title;
        final TextView tvSubtitulo;
        final TextView tv_inf_adi;
        final ImageView btn_expand_toggle;
        final LinearLayout ln_geral;
        /**
         * Updated on every header bind so the click handler can locate this holder's current row.
         */
        Item refferalItem;

        ListHeaderViewHolder(View itemView) {
            super(itemView);
            this.tv_header_title = itemView.findViewById(R.id.tv_header_title);
            this.tvSubtitulo = itemView.findViewById(R.id.tvSubtitulo);
            this.tv_inf_adi = itemView.findViewById(R.id.tv_inf_adi);
            this.btn_expand_toggle = itemView.findViewById(R.id.btn_expand_toggle);
            this.ln_geral = itemView.findViewById(R.id.ln_geral);
        }
    }

    /**
     * One row: type picks the layout and bind branch, and ordser supplies the text.
     * invisibleChildren is non-null only while a header is collapsed, and then holds the removed
     * child rows in their original order.
     */
    public static class Item implements Cloneable{
        public final int type;
        public final Ordser ordser;
        public List<Item> invisibleChildren;
        final int filhos;

        public Item(int type, Ordser ordser, int filhos) {
            this.type = type;
            this.ordser = ordser;
            this.filhos = filhos;
        }

        /**
         * super.clone makes a shallow field copy, so the copy shares the same Ordser and the same
         * invisibleChildren list as the original.
         */
        Item getClone() {
            try {
                Item posicao = (Item) super.clone();
                return posicao;
            } catch (CloneNotSupportedException e) {
                System.out.println(" Cloning not allowed. ");
                return this;
            }
        }
    }
}
