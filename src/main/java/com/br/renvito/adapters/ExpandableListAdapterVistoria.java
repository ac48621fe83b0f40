/*
 * Feeds a RecyclerView from one flat, shared list of Item rows. Each HEADER row is followed by the
 * detail rows it owns, and each row's type picks both its layout and its view holder. When a row
 * is bound, a display string and a trend code are first derived from its Visfin record, then
 * written into the holder that the row type selects. The trend code comes from scanning later rows
 * of the same list for a matching record and comparing their values, and it picks an up, down,
 * equal or neutral icon. Tapping a header moves its following detail rows out of the list into
 * that header's invisibleChildren and back again, so positions, the trend scan and the click
 * callbacks all depend on the list's current contents.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Valor;
import com.br.renvito.entidade.Visfin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no copy of the rows. delete and the header collapse/expand handlers edit listData in place
 * and then send the matching notify call, so any other code that changes the same list has to
 * notify in the same way to keep RecyclerView aligned.
 */
public class ExpandableListAdapterVistoria extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Prefix used in every log line this adapter writes, so its messages can be filtered together.
     */
    private static final String tagClasse = "ExpandableListAdapterVistoria";

    //Layout Types
    public static final int HEADER = 0;
    /**
     * These constants are stored in Item.type and returned by getItemViewType. Each value used in
     * the list needs a case in onCreateViewHolder and a matching holder cast in onBindViewHolder,
     * because the default branch of onCreateViewHolder returns null and a wrong cast fails inside
     * a silent catch.
     */
    public static final int CHILD = 1;

    /**
     * Row carrying the export and map buttons. A header's collapse loop lists this type, so the
     * button row is hidden together with that header's detail rows.
     */
    public static final int STATUS_IMPRESSAO = 9;

    /**
     * Value 4 inflates list_child_praga into ListChildOnlyViewHolder, which shows the pest name,
     * scientific name, value and trend icon, but no size label.
     */
    public static final int  ONLY_CHILD = 4;
    /**
     * Pest name plus a value set as plain text, with no trend icon and no HTML rendering.
     */
    public static final int  ONLY_CHILD_TIPO = 6;
    /**
     * Shares ListChildSemPragaViewHolder with SUB_CHILD but inflates a borderless layout and
     * writes the pest description into tvTamanho. The collapse loop in the header listeners does
     * not list this type, so a row of it ends the run of rows a header hides.
     */
    private static final int SUB_CHILD_SEM_BORDA = 5;
    /**
     * Value 3 shows the size description and value with a trend icon, using the same holder class
     * as SUB_CHILD_SEM_BORDA.
     */
    public static final int  SUB_CHILD = 3;
    /**
     * ONLY_CHILD_OBS and ONLY_CHILD_FOTO both bind into ListChildOnlyObsViewHolder, each with its
     * own layout, and both render the pest description as HTML with clickable links.
     */
    public static final int ONLY_CHILD_OBS = 7;
    public static final int ONLY_CHILD_FOTO = 8;


    //Parent pass data to this adapter
    private final List<Item> listData;
    /**
     * Used for drawable lookups by name, for the SharedPreferences that hold the point label, and
     * for the resources of the trend icons.
     */
    private final Context context ;
    /**
     * When true, CHILD and ONLY_CHILD rows whose record is not an opening record show the pest's
     * scientific name under its common name.
     */
    private boolean exinomcie = false;


    //Click Listener
    private OnItemClickListenerExportacao clickListenerExportacao;
    /**
     * Called for taps on every detail row and on the map button, while clickListenerExportacao is
     * called only from the export button. Both stay null until the matching setter runs, and most
     * of the tap lambdas call them without a null check.
     */
    private OnItemClickListenerMapa clickListenerMapa;

    /**
     * Receives the adapter position of the row whose export button was tapped.
     */
    public interface OnItemClickListenerExportacao {
        void onItemClick(int position);
    }

    /**
     * Receives the adapter position of the tapped detail row or map button. The position is read
     * at tap time, so it reflects any collapses made after binding.
     */
    public interface OnItemClickListenerMapa {
        void onItemClick(int position);
    }

    /**
     * Stores the caller's list itself, so later removals and insertions here change the caller's
     * list too. listData must not be null, because its size is read for the log line.
     */
    public ExpandableListAdapterVistoria(Context context, List<Item> listData,boolean exinomcie) {
        this.context = context;
        this.listData = listData;
        Log.i("renviTo", tagClasse + " - ExpandableListAdapterVistoria(List<Item> listData) - Tamanho: " + listData.size());
        this.exinomcie = exinomcie;

    }
    /**
     * Removes one visible row and notifies RecyclerView. Rows hidden inside a header's
     * invisibleChildren are not reached by this call, and a header deleted while collapsed takes
     * its hidden rows with it.
     */
    public void delete(int position) { //removes the row
        listData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * One row of the flat list. type chooses the layout, visfin holds the data shown, and filhos
     * tells retornaVariacao whether to compare against the record itself or against its
     * lista_Sub_PLANTA entries.
     */
    public static class Item implements Cloneable{
        public final int type;
        public final Visfin visfin;
        /**
         * Null means the header is expanded (or was never collapsed). A non-null list holds, in
         * display order, the rows removed by the last collapse, and expanding puts them back and
         * resets the field to null.
         */
        public List<Item> invisibleChildren;
        /**
         * Zero makes retornaVariacao compare against this row's own visfin. Any other value makes
         * it walk visfin.lista_Sub_PLANTA instead.
         */
        final int filhos;
        public Item(int type, Visfin text, int fil) {
            this.type = type;
            this.visfin = text;
            this.filhos = fil;
        }

       /**
        * Shallow copy through Object.clone. The copy shares the same Visfin instance and the same
        * invisibleChildren list object as the original, so changing either one affects both.
        */
       Item getClone() {

            try {
                return (Item) super.clone();
            } catch (CloneNotSupportedException e) {
                // The class implements Cloneable, so this branch prints a message and hands back
                // the original instance rather than a copy.
                System.out.println(" Cloning not allowed. ");
                return this;
            }


       }
    }

    /**
     * Holder for ONLY_CHILD rows. The fields are resolved once here, so binding only sets text,
     * visibility and listeners.
     */
    private static class ListChildOnlyViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPraga;
        final TextView tvValor;
        final TextView tvPragaNomeCientifico;
        final ImageView img;
        final LinearLayout ln_geral ;

        ListChildOnlyViewHolder(View itemView) {
            super(itemView);
            tvPraga = itemView.findViewById(R.id.tvPraga);
            // tvValor is resolved from the shared id tvValor_generico. If an inflated layout lacks
            // that id, the field is null and the bind step that writes it fails into the case's
            // empty catch.
            tvValor = itemView.findViewById(R.id.tvValor_generico);
            tvPragaNomeCientifico = itemView.findViewById(R.id.tvPragaNomeCientifico);
            img = itemView.findViewById(R.id.img);
            ln_geral = itemView.findViewById(R.id.ln_geral);
        }

    }

    /**
     * Holder for both ONLY_CHILD_OBS and ONLY_CHILD_FOTO. Binding uses only tvPraga and ln_geral;
     * tvValor is resolved but not written by those cases.
     */
    private static class ListChildOnlyObsViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPraga;
        final TextView tvValor;
        final LinearLayout ln_geral ;

        ListChildOnlyObsViewHolder(View itemView) {
            super(itemView);
            tvPraga = itemView.findViewById(R.id.tvPraga);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
            ln_geral = itemView.findViewById(R.id.ln_geral);
        }

    }

    /**
     * Holder for ONLY_CHILD_TIPO rows: a label, a plain-text value, and the clickable container.
     */
    private static class ListChildOnlyTipoViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPraga;
        final TextView tvValor;
        final LinearLayout ln_geral ;

        ListChildOnlyTipoViewHolder(View itemView) {
            super(itemView);
            tvPraga = itemView.findViewById(R.id.tvPraga);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
            ln_geral = itemView.findViewById(R.id.ln_geral);
        }

    }

    /**
     * Header holder. The expand/collapse listeners are attached to both ln_geral and
     * tv_header_title, and btn_expand_toggle only shows the state icon.
     */
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView tv_header_title;
        final TextView tv_inf_adi;
        final ImageView btn_expand_toggle;
        final LinearLayout ln_geral ;
        final TextView tvSubtitulo ;

        /**
         * Set on every bind, so the click lambdas can find the header's current index with indexOf
         * even after rows above it have been removed or reinserted.
         */
        Item refferalItem;

        ListHeaderViewHolder(View itemView) {
            super(itemView);
            tv_header_title = itemView.findViewById(R.id.tv_header_title);
            tv_inf_adi = itemView.findViewById(R.id.tv_inf_adi);
            btn_expand_toggle = itemView.findViewById(R.id.btn_expand_toggle);
            ln_geral = itemView.findViewById(R.id.ln_geral);
            tvSubtitulo = itemView.findViewById(R.id.tvSubtitulo);
        }

    }


    /**
     * Holder for the status row. Its two buttons forward taps to the two separate listener
     * interfaces.
     */
    private static class ListStatus_ImpressaoViewHolder extends RecyclerView.ViewHolder {

        final Button btnExportar;
        final Button btnMapa;


        ListStatus_ImpressaoViewHolder(View itemView) {
            super(itemView);
            btnExportar = itemView.findViewById(R.id.btnExportar);
            btnMapa = itemView.findViewById(R.id.btnMapa);
        }

    }



    /**
     * Holder for CHILD rows, which show the pest name, optional scientific name, optional size
     * label, the value and a trend icon.
     */
    private static class ListChildViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPraga;
        final TextView tvTamanho;
        final TextView tvValor;
        final TextView tvPragaNomeCientifico;
        final ImageView img;
        final LinearLayout ln_geral ;

        ListChildViewHolder(View itemView) {
            super(itemView);
            tvPraga = itemView.findViewById(R.id.tvPraga);
            tvTamanho = itemView.findViewById(R.id.tvTamanho);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
            tvPragaNomeCientifico = itemView.findViewById(R.id.tvPragaNomeCientifico);
            img = itemView.findViewById(R.id.img);
            ln_geral = itemView.findViewById(R.id.ln_geral);

        }
    }

    /**
     * Shared by SUB_CHILD and SUB_CHILD_SEM_BORDA. tvTamanho shows the size description in the
     * first case and the pest description in the second.
     */
    private static class ListChildSemPragaViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTamanho;
        final TextView tvValor;
        final ImageView img;
        final LinearLayout ln_geral ;

        ListChildSemPragaViewHolder(View itemView) {
            super(itemView);
            tvTamanho = itemView.findViewById(R.id.tvTamanho);
            tvValor = itemView.findViewById(R.id.tvValor_generico);
            img = itemView.findViewById(R.id.img);
            ln_geral = itemView.findViewById(R.id.ln_geral);
        }

    }




    /**
     * Maps the type returned by getItemViewType to a layout and a holder class. The pairing has to
     * agree with the casts in onBindViewHolder, where a mismatch is swallowed by that case's
     * catch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview;
        // The inflater is taken from the parent's context, so the inflated rows pick up the theme
        // of the RecyclerView they sit in.
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewType) {
            case HEADER:
                // attachToRoot is false because RecyclerView attaches the row itself; passing
                // parent still lets the layout parameters from the XML apply.
                itemview = inflater.inflate(R.layout.recyclerlist_quadra_his_header_data, parent, false);
                return new ListHeaderViewHolder(itemview);
            case CHILD:
                itemview = inflater.inflate(R.layout.list_child_c_praga, parent, false);
                return new ListChildViewHolder(itemview);
            case ONLY_CHILD:
                itemview = inflater.inflate(R.layout.list_child_praga, parent, false);
                return new ListChildOnlyViewHolder(itemview);
            case ONLY_CHILD_FOTO:
                itemview = inflater.inflate(R.layout.list_child_foto, parent, false);
                // The photo row reuses the observation holder class, since both show only a
                // link-enabled description and a clickable container.
                return new ListChildOnlyObsViewHolder(itemview);
            case SUB_CHILD_SEM_BORDA:
                itemview = inflater.inflate(R.layout.list_child_sem_borda, parent, false);
                // The borderless variant reuses the holder of SUB_CHILD, so only the inflated
                // layout differs between the two types.
                return new ListChildSemPragaViewHolder(itemview);
            case ONLY_CHILD_TIPO:
                itemview = inflater.inflate(R.layout.list_child_tipo, parent, false);
                return new ListChildOnlyTipoViewHolder(itemview);
            case ONLY_CHILD_OBS:
                itemview = inflater.inflate(R.layout.list_child_obs, parent, false);
                return new ListChildOnlyObsViewHolder(itemview);
            case SUB_CHILD:
                itemview = inflater.inflate(R.layout.list_child_s_praga, parent, false);
                return new ListChildSemPragaViewHolder(itemview);
            case STATUS_IMPRESSAO:
                itemview = inflater.inflate(R.layout.list_status_impressao, parent, false);
                return new ListStatus_ImpressaoViewHolder(itemview);
            default:
                // Any type value without a case gets no holder here.
                return null;
        }
    }


    /**
     * Returns the trend code for the row at position by comparing valor with the first matching
     * record found in the rows after it: 1 when valor is larger, -1 when smaller, 0 when equal,
     * and -2 when nothing matches. For example, if row 4 is in group G with valor 8, row 5 is
     * another pest, and row 6 is in group G with valor_final 5, the scan stops at row 6 and
     * returns 1, which the bind step shows as arrow_up_bold_48. Only rows currently in listData
     * are scanned, so the children of collapsed headers are skipped.
     */
    private int retornaVariacao(Visfin visfin, int position, Double valor) {

        int retorno = 1;
        // Scanning starts one row after the current row and moves toward the end of the list.
        int posItemAnterior = position + 1;

        // -2 is both the value meaning "no sub-list entry matched" and the value returned when no
        // row matches at all, which the bind step shows with the border_all_variant48 icon.
        int verifica_filhos = -2;

        try {
            while (posItemAnterior < listData.size()) {
                // Rows with filhos 0 are compared through their own record, and any match there
                // returns at once without looking further.
                if (listData.get(posItemAnterior).filhos == 0) {

                    Visfin visfin_ultima_resposta =
                            listData.get(posItemAnterior).visfin;

                    // A shared pest group id takes priority: when both records carry one and they
                    // are equal, the pest and size ids are not checked.
                    if ((visfin.getId_grupra() != null) && (visfin_ultima_resposta.getId_grupra() != null) && (visfin.getId_grupra().equals(visfin_ultima_resposta.getId_grupra()))) {

                        // The first of the three comparisons that holds decides the code. Reaching
                        // the break below means none held, and the break leaves the while loop so
                        // the method returns the current verifica_filhos.
                        if (valor == visfin_ultima_resposta.getValor_final()) {
                            retorno = 0;
                            return retorno;
                        } else if (valor > visfin_ultima_resposta.getValor_final()) {
                            retorno = 1;
                            return retorno;
                        } else if (valor < visfin_ultima_resposta.getValor_final()) {
                            retorno = -1;
                            return retorno;
                        }
                        // Exits the row scan, not just this branch, so the method falls through to
                        // return verifica_filhos.
                        break;

                    } else if ((!visfin.isAbertura() && (visfin.getId_praga().equals(visfin_ultima_resposta.getId_praga())))) {
                        // The size id must match as well. When it does not, neither a return nor
                        // the break runs, and the scan moves on to the next row.
                        if ((visfin.getId_tamanho() != null) && (visfin.getId_tamanho().equals(visfin_ultima_resposta.getId_tamanho()))) {
                            if (valor == visfin_ultima_resposta.getValor_final()) {
                                retorno = 0;
                                return retorno;
                            } else if (valor > visfin_ultima_resposta.getValor_final()) {
                                retorno = 1;
                                return retorno;
                            } else if (valor < visfin_ultima_resposta.getValor_final()) {
                                retorno = -1;
                                return retorno;
                            }
                            // Reached only when the pest and size match but none of the
                            // comparisons held; it ends the row scan in the same way as the group
                            // branch.
                            break;
                        }
                    }

                } else {
                    // The breaks in this loop leave only the for. The check after this branch
                    // ends the scan once a sub-list entry has matched, so the nearest row's
                    // result is kept.
                    for (Visfin visfin_filho : listData.get(posItemAnterior).visfin.lista_Sub_PLANTA) {

                        // Sub-list entries use the same group-first and then pest-and-size rules,
                        // but store the result in verifica_filhos instead of returning, and the
                        // first matching entry ends the for loop. For example, an entry with the
                        // same pest and size and valor_final 10, compared against valor 10, sets
                        // 0, and the scan ends on the check after the loop.
                        if ((visfin.getId_grupra() != null) && (visfin_filho.getId_grupra() != null) && (visfin.getId_grupra().equals(visfin_filho.getId_grupra()))) {


                            if (valor == visfin_filho.getValor_final()) {
                                verifica_filhos = 0;
                                break;
                            }
                            if (valor > visfin_filho.getValor_final()) {
                                verifica_filhos = 1;
                                break;
                            }
                            if (valor < visfin_filho.getValor_final()) {
                                verifica_filhos = -1;
                            }
                            // Stops at the first entry in the group, even when none of the
                            // comparisons set a value, so later entries of the same row are not
                            // tried.
                            break;
                        } else if ((!visfin.isAbertura() && (visfin.getId_praga().equals(visfin_filho.getId_praga())))) {
                            if ((visfin.getId_tamanho() != null) && (visfin.getId_tamanho().equals(visfin_filho.getId_tamanho()))) {


                                if (valor == visfin_filho.getValor_final()) {
                                    verifica_filhos = 0;
                                    break;
                                }
                                if (valor > visfin_filho.getValor_final()) {
                                    verifica_filhos = 1;
                                    break;
                                }
                                if (valor < visfin_filho.getValor_final()) {
                                    verifica_filhos = -1;
                                }
                                // Same as in the group branch: the first entry whose pest and size
                                // match ends the search of this sub-list.
                                break;
                            }

                        }

                    }

                }
                if (verifica_filhos != -2) break;
                // Nothing in this row matched, so the next row is examined. The loop ends when the
                // list end is reached.
                posItemAnterior++;
            }
            // Reached when no filhos-0 row matched. The result is the first sub-list result, or -2
            // if no entry matched.
            retorno = verifica_filhos;
            return retorno;
        }catch (Exception e){
            // Any exception during the scan, such as a null id or a null value during unboxing, is
            // logged, and the method still returns a code.
            Log.i("renviTo", tagClasse + " - retornaVariacao - Erro: " + e.getMessage());
        }
        // Returns the sub-list result gathered before the exception, or -2 if none was set.
        return verifica_filhos;
    }

    /**
     * Works in two phases. First it derives informacao (text, sometimes wrapped in an HTML font
     * tag) and retorno_variacao (trend code) from the row's record. Then it writes both into the
     * holder matching item.type. Codes -2 to 1 choose an icon, and -3 hides it. Each case of the
     * switch catches its own exceptions, so a bad record leaves that row partly filled instead of
     * stopping the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String informacao = "";
        // -3 is the code for no trend icon and is the default when no branch below computes a
        // trend.
        int retorno_variacao = -3;


        // An empty or null list skips binding entirely, leaving the holder with whatever it showed
        // before.
        if ((listData != null) && (listData.size() > 0) && (listData.size() >= position)) {

            final Item item = listData.get(position);


            // df gives two decimals, and the ",00" replacements below remove them only when the
            // default locale uses a comma as decimal separator. df2 is used only inside the loop
            // over listValPre.
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat df2 = new DecimalFormat("#0");

            // Records flagged com_foto, and rows without a record, fall to the last else with
            // empty text and no icon. The OBS and FOTO cases read the pest description directly
            // and do not use informacao.
            if ((item.visfin != null) && !((item.visfin.isCom_foto() != null) && (item.visfin.isCom_foto()))){

                // Opening records turn one measured total into a per-sample figure chosen by the
                // size description. Each *_pormet flag chooses the qtde_* divisor, otherwise the
                // quapla_* divisor is used, and a divisor of 0 is replaced by 1. These records
                // never get a trend icon.
                if (item.visfin.isAbertura()) {


                    // STAND example: stand 120 with stand_pormet true and qtde_stand 4 gives 30,
                    // formatted as "30.00" or "30,00" depending on locale. With qtde_stand 0 the
                    // divisor becomes 1, giving "120.00" or "120,00".
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("STAND"))) {

                        // Keeps 1.0 when stand is null, so the row still shows a number.
                        Double r = 1.0;
                        if (item.visfin.isStand_pormet()) {

                            if (item.visfin.getStand() != null) {
                                r = item.visfin.getStand() / (item.visfin.getQtde_stand() != 0 ? item.visfin.getQtde_stand() : 1);
                            }
                        } else {
                            if (item.visfin.getStand() != null) {
                                r = item.visfin.getStand() / (item.visfin.getQuapla_stand() != 0 ? item.visfin.getQuapla_stand() : 1) ;
                            }
                        }
                        informacao = df.format(r);
                    }

                    //Altura
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Altura")) || (item.visfin.getTamanho().getDescricao().equals("Altura Ant.")))) {
                        double r =1;
                        if(item.visfin.isAltura_pormet())
                            r = item.visfin.getAltura() / (item.visfin.getQtde_altura() != 0 ? item.visfin.getQtde_altura():1);
                        else
                            r = item.visfin.getAltura() / (item.visfin.getQuapla_altura() != 0 ? item.visfin.getQuapla_altura():1);

                        informacao = df.format(r);
                    }

                    //Altura Var
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Altura Var."))){
                        // "Altura Var." is shown as stored, with no division.
                        informacao = df.format(item.visfin.getValor().doubleValue());
                    }

                    //Bicudo
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Bicudo"))) {
                        // For count metrics the total is taken with intValue and cast to double,
                        // so the division keeps its decimals. For example, 7 bicudo over
                        // quapla_bicudo 2 gives 3.50.
                        double r =1;
                        if(item.visfin.isBicudo_pormet())
                            r = (double) item.visfin.getBicudo().intValue() / (item.visfin.getQtde_bicudo() != 0 ? item.visfin.getQtde_bicudo():1);
                        else
                            r = (double) item.visfin.getBicudo().intValue() / (item.visfin.getQuapla_bicudo() != 0 ? item.visfin.getQuapla_bicudo():1);
                        informacao = df.format(r);
                    }

                    //quanos
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Qtde Nós"))) {
                        double r =1;
                        if(item.visfin.isQuanos_pormet())
                            r = (double) item.visfin.getQuanos().intValue() / (item.visfin.getQtde_quanos() != 0 ? item.visfin.getQtde_quanos():1) ;
                        else
                            r = (double) item.visfin.getQuanos().intValue() / (item.visfin.getQuapla_quanos() != 0 ? item.visfin.getQuapla_quanos():1);
                        informacao = df.format(r);

                    }
                    //disnos
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Dis. entre nós"))) {
                        double r =1;
                        if(item.visfin.isDisnos_pormet())
                            r = item.visfin.getDisnos() / (item.visfin.getQtde_disnos() != 0 ? item.visfin.getQtde_disnos():1) ;
                        else
                            r = item.visfin.getDisnos() / (item.visfin.getQuapla_disnos() != 0 ? item.visfin.getQuapla_disnos():1);
                        informacao = df.format(r);

                    }

                    //quaast
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Qtde Astes"))) {
                        double r =1;
                        if(item.visfin.isQuaast_pormet())
                            r = (double) item.visfin.getQuaast().intValue() / (item.visfin.getQtde_quaast() != 0 ? item.visfin.getQtde_quaast():1) ;
                        else
                            r = (double) item.visfin.getQuaast().intValue() / (item.visfin.getQuapla_quaast() != 0 ? item.visfin.getQuapla_quaast():1);
                        informacao = df.format(r);

                    }
                    //quavag
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Qtde de Vagem"))) {
                        double r =1;
                        if(item.visfin.isQuavag_pormet())
                            r = (double) item.visfin.getQuavag().intValue() / (item.visfin.getQtde_quavag() != 0 ? item.visfin.getQtde_quavag():1) ;
                        else
                            r = (double) item.visfin.getQuavag().intValue() / (item.visfin.getQuapla_quavag() != 0 ? item.visfin.getQuapla_quavag():1);
                        informacao = df.format(r);

                    }
                    //Altura Primeira Vagem
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Altura primeira vagem"))) {
                        double r =1;
                        if(item.visfin.isAltprivag_pormet())
                            r = item.visfin.getAltprivag() / (item.visfin.getQtde_altprivag() != 0 ? item.visfin.getQtde_altprivag():1) ;
                        else
                            r = item.visfin.getAltprivag() / (item.visfin.getQuapla_altprivag() != 0 ? item.visfin.getQuapla_altprivag():1);
                        informacao = df.format(r);

                    }
                    //Qtde grão por vagem
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Qtde grão por vagem"))) {
                        double r =1;
                        if(item.visfin.isQuagravag_pormet())
                            r = (double) item.visfin.getQuagravag().intValue() / (item.visfin.getQtde_quagravag() != 0 ? item.visfin.getQtde_quagravag():1) ;
                        else
                            r = (double) item.visfin.getQuagravag().intValue() / (item.visfin.getQuapla_quagravag() != 0 ? item.visfin.getQuapla_quagravag():1);
                        informacao = df.format(r);

                    }

                    //Qtde botões
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Qtde botões"))) {
                        double r =1;
                        if(item.visfin.isQuabot_pormet())
                            r = (double) item.visfin.getQuabot().intValue() / (item.visfin.getQtde_quabot() != 0 ? item.visfin.getQtde_quabot():1) ;
                        else
                            r = (double) item.visfin.getQuabot().intValue() / (item.visfin.getQuapla_quabot() != 0 ? item.visfin.getQuapla_quabot():1);
                        informacao = df.format(r);

                    }
                    //Qtde Maçã
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Qtde Maçã")))) {
                        double r =1;
                        if(item.visfin.isQuamac_pormet())
                            r = (double) item.visfin.getQuamac().intValue() / (item.visfin.getQtde_quamac() != 0 ? item.visfin.getQtde_quamac():1) ;
                        else
                            r = (double) item.visfin.getQuamac().intValue() / (item.visfin.getQuapla_quamac() != 0 ? item.visfin.getQuapla_quamac():1);
                        informacao = df.format(r);

                    }

                    //Qtde Maçã Pequena
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Qtde Maçã Pequena")))) {
                        double r =1;
                        if(item.visfin.isQuamacpeq_pormet())
                            r = (double) item.visfin.getQuamacpeq().intValue() / (item.visfin.getQtde_quamacpeq() != 0 ? item.visfin.getQtde_quamacpeq():1) ;
                        else
                            r = (double) item.visfin.getQuamacpeq().intValue() / (item.visfin.getQuapla_quamacpeq() != 0 ? item.visfin.getQuapla_quamacpeq():1);
                        informacao = df.format(r);

                    }

                    //Qtde Maçã Media
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Qtde Maçã Média"))) {
                        double r =1;
                        if(item.visfin.isQuamacmed_pormet())
                            r = (double) item.visfin.getQuamacmed().intValue() / (item.visfin.getQtde_quamacmed() != 0 ? item.visfin.getQtde_quamacmed():1) ;
                        else
                            r = (double) item.visfin.getQuamacmed().intValue() / (item.visfin.getQuapla_quamacmed() != 0 ? item.visfin.getQuapla_quamacmed():1);
                        informacao = df.format(r);

                    }

                    //Qtde Maçã Grande
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Qtde Maçã Grande"))) {
                        double r =1;
                        if(item.visfin.isQuamacgra_pormet())
                            r = (double) item.visfin.getQuamacgra().intValue() / (item.visfin.getQtde_quamacgra() != 0 ? item.visfin.getQtde_quamacgra():1) ;
                        else
                            r = (double) item.visfin.getQuamacgra().intValue() / (item.visfin.getQuapla_quamacgra() != 0 ? item.visfin.getQuapla_quamacgra():1);
                        informacao = df.format(r);

                    }
                    //Altprino
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Alt. 1° nó")) || (item.visfin.getTamanho().getDescricao().equals("Pos Flor Branca")))) {
                        double r =1;
                        if(item.visfin.isAltprino_pormet())
                            r = item.visfin.getAltprino() / (item.visfin.getQtde_altprino() != 0 ? item.visfin.getQtde_altprino():1) ;
                        else
                            r = item.visfin.getAltprino() / (item.visfin.getQuapla_altprino() != 0 ? item.visfin.getQuapla_altprino():1);
                        informacao = df.format(r);

                    }
                    //Altsegno
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Alt. 2° nó"))) {
                        double r =1;
                        if(item.visfin.isAltsegno_pormet())
                            r = item.visfin.getAltsegno() / (item.visfin.getQtde_altsegno() != 0 ? item.visfin.getQtde_altsegno():1) ;
                        else
                            r = item.visfin.getAltsegno() / (item.visfin.getQuapla_altsegno() != 0 ? item.visfin.getQuapla_altsegno():1);
                        informacao = df.format(r);

                    }
                    //Altterno
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Alt. 3° nó"))) {
                        double r =1;
                        if(item.visfin.isAltterno_pormet())
                            r = item.visfin.getAltterno() / (item.visfin.getQtde_altterno() != 0 ? item.visfin.getQtde_altterno():1) ;
                        else
                            r = item.visfin.getAltterno() / (item.visfin.getQuapla_altterno() != 0 ? item.visfin.getQuapla_altterno():1);
                        informacao = df.format(r);

                    }
                    //Altquano
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Alt. 4° nó"))) {
                        double r =1;
                        if(item.visfin.isAltquano_pormet())
                            r = item.visfin.getAltquano() / (item.visfin.getQtde_altquano() != 0 ? item.visfin.getQtde_altquano():1) ;
                        else
                            r = item.visfin.getAltquano() / (item.visfin.getQuapla_altquano() != 0 ? item.visfin.getQuapla_altquano():1);
                        informacao = df.format(r);

                    }
                    //Altquino
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Alt. 5° nó"))) {
                        double r =1;
                        if(item.visfin.isAltquino_pormet())
                            r = item.visfin.getAltquino() / (item.visfin.getQtde_altquino() != 0 ? item.visfin.getQtde_altquino():1) ;
                        else
                            r = item.visfin.getAltquino() / (item.visfin.getQuapla_altquino() != 0 ? item.visfin.getQuapla_altquino():1);
                        informacao = df.format(r);
                    }
                    //Qtde Maçã Posum
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos 1")))) {
                        double r =1;
                        if(item.visfin.isQuamacposum_pormet())
                            r = (double) item.visfin.getQuamacposum().intValue() / (item.visfin.getQtde_quamacposum() != 0 ? item.visfin.getQtde_quamacposum():1) ;
                        else
                            r = (double) item.visfin.getQuamacposum().intValue() / (item.visfin.getQuapla_quamacposum() != 0 ? item.visfin.getQuapla_quamacposum():1);
                        informacao = df.format(r);
                    }
                    //Qtde Maçã posdoi
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 2")))) {
                        double r =1;
                        if (item.visfin.isQuamacposdoi_pormet())
                            r = (double) item.visfin.getQuamacposdoi().intValue() / (item.visfin.getQtde_quamacposdoi() != 0 ? item.visfin.getQtde_quamacposdoi() : 1);
                        else
                            r = (double) item.visfin.getQuamacposdoi().intValue() / (item.visfin.getQuapla_quamacposdoi() != 0 ? item.visfin.getQuapla_quamacposdoi() : 1);
                        informacao = df.format(r);
                    }
                    //Qtde Maçã Postre
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 3")))) {
                        double r =1;
                        if(item.visfin.isQuamacpostre_pormet())
                            r = (double) item.visfin.getQuamacpostre().intValue() / (item.visfin.getQtde_quamacpostre() != 0 ? item.visfin.getQtde_quamacpostre():1) ;
                        else
                            r = (double) item.visfin.getQuamacpostre().intValue() / (item.visfin.getQuapla_quamacpostre() != 0 ? item.visfin.getQuapla_quamacpostre():1);
                        informacao = df.format(r);
                    }
                    //Qtde Maçã Posqua
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 4")))) {
                        double r =1;
                        if(item.visfin.isQuamacposqua_pormet())
                            r = (double) item.visfin.getQuamacposqua().intValue() / (item.visfin.getQtde_quamacposqua() != 0 ? item.visfin.getQtde_quamacposqua():1) ;
                        else
                            r = (double) item.visfin.getQuamacposqua().intValue() / (item.visfin.getQuapla_quamacposqua() != 0 ? item.visfin.getQuapla_quamacposqua():1);
                        informacao = df.format(r);
                    }
                    //Qtde Maçã Poscin
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 5")))) {
                        double r =1;
                        if (item.visfin.isQuamacposcin_pormet())
                            r = (double) item.visfin.getQuamacposcin().intValue() / (item.visfin.getQtde_quamacposcin() != 0 ? item.visfin.getQtde_quamacposcin() : 1);
                        else
                            r = (double) item.visfin.getQuamacposcin().intValue() / (item.visfin.getQuapla_quamacposcin() != 0 ? item.visfin.getQuapla_quamacposcin() : 1);
                        informacao = df.format(r);
                    }

                    //QuaMacpod
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && ((item.visfin.getTamanho().getDescricao().equals("Maçã Podre")))) {
                        double r =1;
                        if(item.visfin.isQuamacpod_pormet())
                            r = (double) item.visfin.getQuamacpod().intValue() / (item.visfin.getQtde_quamacpod() != 0 ? item.visfin.getQtde_quamacpod():1) ;
                        else
                            r = (double) item.visfin.getQuamacpod().intValue() / (item.visfin.getQuapla_quamacpod() != 0 ? item.visfin.getQuapla_quamacpod():1);
                        informacao = df.format(r);
                    }
                    //Capulho
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Capulho"))) {
                        double r =1;
                        if(item.visfin.isQuacap_pormet())
                            r = (double) item.visfin.getQuacap().intValue() / (item.visfin.getQtde_quacap() != 0 ? item.visfin.getQtde_quacap():1) ;
                        else
                            r = (double) item.visfin.getQuacap().intValue() / (item.visfin.getQuapla_quacap() != 0 ? item.visfin.getQuapla_quacap():1);
                        informacao = df.format(r);
                    }

                    //plamet
                    if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) && (item.visfin.getTamanho().getDescricao().equals("Plantas/metro"))) {
                        double r =1;
                        if(item.visfin.isPlamet_pormet())
                            r = item.visfin.getPlamet() / (item.visfin.getQtde_plamet() != 0 ? item.visfin.getQtde_plamet():1) ;
                        else
                            r = item.visfin.getPlamet() / (item.visfin.getQuapla_plamet() != 0 ? item.visfin.getQuapla_plamet():1);
                        informacao = df.format(r);
                    }



                    // Opening measurements are never compared with other rows, so no trend icon is
                    // shown.
                    retorno_variacao = -3;
                }
                else if (item.visfin.isValpre()) {


                    Float total = (float) item.visfin.getQuapon();

                    HashMap<String, Valor> listValPre = new HashMap<>();

                    for (Visfin visfinTemp : item.visfin.lista_Sub_PLANTA) {

                        if (listValPre.size() == 0) {
                            Valor valor = new Valor();
                            valor.setValor(1);
                            listValPre.put(visfinTemp.getNome_valor(), valor);
                        } else if (listValPre.get(visfinTemp.getNome_valor()) == null) {
                            Valor valor = new Valor();
                            valor.setValor(1);
                            listValPre.put(visfinTemp.getNome_valor(), valor);
                        } else {
                            int ValorAntigo = listValPre.get(visfinTemp.getNome_valor()).getValor() + 1;
                            listValPre.get(visfinTemp.getNome_valor()).setValor(ValorAntigo);
                        }
                    }


                    String valorPre = "";

                    for (Map.Entry<String, Valor> sharePercentages : listValPre.entrySet()) {
                        Float qt = (float) (sharePercentages.getValue().getValor() * 100);
                        Float atingido = qt / total;

                        String nom_valor = sharePercentages.getKey();

                        if (listValPre.entrySet().size() > 1) {
                            valorPre = df2.format(atingido);
                        }

                    }


                    // A null, empty or "Padrão MIP" forcal adds " dos pontos" to the percentage.
                    // For example, nome_valor "Baixo" with valor_double 25.0 becomes "Baixo em 25
                    // % dos pontos" under a comma locale.
                    if ((item.visfin.getForcal() != null) && (!item.visfin.getForcal().isEmpty()) && (!item.visfin.getForcal().equals("Padrão MIP"))) {
                        informacao = item.visfin.getNome_valor() + " em " + df.format(item.visfin.getValor_double()).replace(",00", "") + " %";
                    } else {
                        informacao = item.visfin.getNome_valor() + " em " + df.format(item.visfin.getValor_double()).replace(",00", "") + " % dos pontos";
                    }

                    // Percentage rows get no trend icon.
                    retorno_variacao = -3;

                    }
                else {
                    // Only typed records other than "OBS" produce text here; a null type or "OBS"
                    // falls to the else below with empty text and no icon.
                    if ((item.visfin.getTipo() != null) && (!item.visfin.getTipo().equals("OBS"))) {
                         // Records that belong to a pest group show their numeric valor. For
                         // example, 4.0 becomes "4,00" and then "4" under a comma locale, while
                         // 3.5 stays "3,50".
                         if(item.visfin.getId_grupra()!=null) {
                            //Grupo de Praga

                             try {
                               informacao = df.format(item.visfin.getValor()).replace(",00","");
                             }catch (Exception e){
                                 Log.i("renviTo", tagClasse + " - ExpandableListAdapterVistoria ERRO FORMATAR VALOR " + item.visfin.getId() +" " + e.getMessage());
                                 informacao = "";
                             }

                             if(item.visfin.getPraxleg() != null) {
                                 // The colour string from praxleg is inserted as an HTML font tag.
                                 // The holders that call Html.fromHtml render it as coloured text.
                                 informacao = "<font color='" + item.visfin.getPraxleg().getCor() + "'> " + informacao + "</font>";
                             }

                             // The trend is computed only when the record has no group, or its
                             // group's forcal is "Padrão" or "Individual"; any other forcal shows
                             // the neutral -2 icon. The group's forcal is read without a null
                             // check here, outside any try.
                             if ((item.visfin.getGrupra() == null) || ((item.visfin.getGrupra() != null) && (item.visfin.getGrupra().getForcal().equals("Padrão"))) || ((item.visfin.getGrupra() != null) && (item.visfin.getGrupra().getForcal().equals("Individual")))) {

                                 retorno_variacao = retornaVariacao(item.visfin, position, item.visfin.getValor_final());
                             } else
                                 retorno_variacao = -2;
                         }else{

                        // Records of type "PLA" or "MLI" that are not percentage records show
                        // descricao_valor_final and get a trend computed from the following rows.
                        if ((item.visfin.getTipo().equals("PLA")) || (item.visfin.getTipo().equals("MLI"))) {
                            if (!item.visfin.isValpre()) {
                                informacao = item.visfin.getDescricao_valor_final();

                                retorno_variacao = retornaVariacao(item.visfin, position, item.visfin.getValor_final());

                            } else {
                                if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null)) {
                                    informacao = item.visfin.getTamanho().getDescricao();

                                }
                                retorno_variacao = -3;
                            }
                        } else {
                            // Every other type, including "AVA", first takes the same text and
                            // trend, and the "AVA" check below may then replace them.
                            informacao = item.visfin.getDescricao_valor_final();
                            retorno_variacao = retornaVariacao(item.visfin, position, item.visfin.getValor_final());
                        }
                         // "AVA" records always end with the neutral -2 icon. Those with forcal
                         // "Texto" show their free-text values instead of the described value.
                         if ((item.visfin.getTipo().equals("AVA"))) {

                             if ((item.visfin.getForcal() != null) && (item.visfin.getForcal().equals("Texto"))) {
                                 informacao = item.visfin.getValores_texto();
                             }
                             retorno_variacao = -2;
                         }
                         // Applied after the "AVA" override, so the colour wraps whichever text
                         // was chosen.
                         if(item.visfin.getPraxleg() != null){
                             informacao = "<font color='"+ item.visfin.getPraxleg().getCor() +"'> " + informacao + "</font>";
                         }
                    }
                }
                    else {
                        // A null or "OBS" type clears both outputs, so a recycled holder does not
                        // keep the previous row's value.
                        retorno_variacao = -3;
                        informacao = "";
                    }
                }

            } else {
                // Records flagged com_foto, and rows without a record, clear both outputs in the
                // same way.
                retorno_variacao = -3;
                informacao = "";
            }

            //Informações que serão exibidas
            switch (item.type) {
                // item.type matches the view type used to create this holder, because
                // getItemViewType returns that same field, so the cast matches the holder created
                // for that type.
                case HEADER:

                    try {

                        ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                        // Refreshed on every bind, because RecyclerView may hand this holder a
                        // different header later.
                        itemController.refferalItem = item;
                        itemController.tv_header_title.setText(item.visfin.getDataString());
                        String nomeEstagio = (item.visfin.getNome_estagio() != null ? item.visfin.getNome_estagio() + " - " : "");
                        String dap= "";

                        // Visibility is set in both branches because holders are reused, and a
                        // subtitle shown for one header must not remain for the next one.
                        if(item.visfin.getNomusu() != null) {
                            itemController.tvSubtitulo.setText(item.visfin.getNomusu());
                            itemController.tvSubtitulo.setVisibility(View.VISIBLE);

                        }else{
                            itemController.tvSubtitulo.setVisibility(View.GONE);
                        }


                        // Takes the first sub-entry with a positive dae; later entries are ignored
                        // even if their values differ.
                        if (item.visfin.lista_Sub_PLANTA != null)
                            for (Visfin visfin : item.visfin.lista_Sub_PLANTA) {
                                if ((visfin.getDae() != null) && (visfin.getDae() > 0)) {
                                    dap = " DAP " + visfin.getDae() + " - ";
                                    break;
                                }
                            }

                        String ponto = "";
                        // The point label comes from the "nompon" preference, defaulting to
                        // "Ponto", and gets an "s" when the count is above 1. For example, stage
                        // "R1", first dae 45 and quapon 10 give "R1 -  DAP 45 - 10 Pontos"; with
                        // quapon 1 the text ends in "1 Ponto".
                        if ((item.visfin.getQuapon() != null)) {
                            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            ponto = preferences.getString("nompon","Ponto");
                            itemController.tv_inf_adi.setText(nomeEstagio+ dap + item.visfin.getQuapon() + " " + ponto  +(item.visfin.getQuapon() > 1 ? "s":"") + "");
                        }
                        else {
                            // A header without a point count clears the line, so no text is left
                            // over from a recycled holder.
                            itemController.tv_inf_adi.setText("");
                        }
                        // The minus icon marks an expanded header and the plus icon a collapsed
                        // one, matching whether invisibleChildren is null.
                        if (item.invisibleChildren == null) {
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                        } else {
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                        }

                        // Collapse moves each consecutive row after the header whose type is in
                        // the list below into invisibleChildren, stopping at the first row of
                        // another type or at the list end. Expand reinserts them in their saved
                        // order. For [H0, C1, C2, S3, H4], tapping H0 removes index 1 three times
                        // and notifies the range (1, 3); tapping again inserts at 1, 2 and 3 and
                        // notifies (1, 3).
                        itemController.ln_geral.setOnClickListener(v -> {
                            if (item.invisibleChildren == null) {
                                item.invisibleChildren = new ArrayList<>();
                                int count = 0;
                                // The index is looked up at tap time rather than captured at bind
                                // time, because collapses above this header shift its position.
                                // Item does not override equals, so indexOf matches this exact
                                // instance.
                                int pos = listData.indexOf(itemController.refferalItem);
                                while (listData.size() > pos + 1
                                        && (
                                        listData.get(pos + 1).type == ONLY_CHILD
                                                || listData.get(pos + 1).type == CHILD
                                                || listData.get(pos + 1).type == SUB_CHILD
                                                || listData.get(pos + 1).type == ONLY_CHILD_OBS
                                                || listData.get(pos + 1).type == ONLY_CHILD_FOTO
                                                || listData.get(pos + 1).type == ONLY_CHILD_TIPO
                                                || listData.get(pos + 1).type == STATUS_IMPRESSAO
                                )) {
                                    // The next row is always at pos + 1, because each removal
                                    // shifts the remaining rows up by one.
                                    item.invisibleChildren.add(listData.remove(pos + 1));
                                    count++;
                                }
                                // A single range notification after the loop covers all removed
                                // rows; count is 0 when the header has no children, and the header
                                // still shows as collapsed.
                                notifyItemRangeRemoved(pos + 1, count);
                                itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);


                            } else {
                                // Expanding inserts the saved rows right after the header's
                                // current index, keeping the order in which they were removed.
                                int pos = listData.indexOf(itemController.refferalItem);
                                int index = pos + 1;
                                for (Item i : item.invisibleChildren) {

                                    listData.add(index, i);
                                    index++;
                                }
                                // index - pos - 1 equals the number of rows reinserted, which
                                // matches the size of invisibleChildren.
                                notifyItemRangeInserted(pos + 1, index - pos - 1);
                                itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                                // Resetting to null marks the header as expanded again, and both
                                // the icon logic and the next tap rely on this.
                                item.invisibleChildren = null;
                            }
                        });
                        // Listener para um item
                        itemController.tv_header_title.setOnClickListener(v -> {
                            // Same collapse and expand steps as the container listener, so tapping
                            // the title behaves like tapping anywhere else on the header.
                            if (item.invisibleChildren == null) {
                                item.invisibleChildren = new ArrayList<>();
                                int count = 0;
                                int pos = listData.indexOf(itemController.refferalItem);
                                while (listData.size() > pos + 1
                                        && (listData.get(pos + 1).type == ONLY_CHILD
                                        || listData.get(pos + 1).type == CHILD
                                        || listData.get(pos + 1).type == SUB_CHILD
                                        || listData.get(pos + 1).type == ONLY_CHILD_OBS
                                        || listData.get(pos + 1).type == ONLY_CHILD_FOTO
                                        || listData.get(pos + 1).type == ONLY_CHILD_TIPO
                                        || listData.get(pos + 1).type == STATUS_IMPRESSAO)) {
                                    item.invisibleChildren.add(listData.remove(pos + 1));
                                    count++;
                                }
                                notifyItemRangeRemoved(pos + 1, count);
                                itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);


                            } else {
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
                        });

                    }catch (Exception e){
                    }

                    break;
                // The pest description is read without a null check, so a record without a pest
                // ends this case early, leaving the holder with its previous text and listeners.
                case CHILD: //Tipo 1

                    try {

                        ListChildViewHolder itemController = (ListChildViewHolder) holder;
                        itemController.tvPraga.setText(item.visfin.getPraga().getDescricao());

                        // The scientific name is shown only for records that are not opening
                        // records, when the exinomcie flag is on and the name is non-empty;
                        // otherwise it is hidden so no name is left over from a recycled holder.
                        if (!item.visfin.isAbertura() && exinomcie && (item.visfin.getPraga() != null) && (item.visfin.getPraga().getNome_cientifico() != null) && !item.visfin.getPraga().getNome_cientifico().isEmpty()) {
                            itemController.tvPragaNomeCientifico.setText(item.visfin.getPraga().getNome_cientifico());
                            itemController.tvPragaNomeCientifico.setVisibility(View.VISIBLE);
                        } else {
                            itemController.tvPragaNomeCientifico.setVisibility(View.GONE);
                        }

                        // The size label collapses out of the layout when the record has no size
                        // description.
                        if ((item.visfin.getTamanho() != null) && (item.visfin.getTamanho().getDescricao() != null) ) {
                            itemController.tvTamanho.setText(item.visfin.getTamanho().getDescricao());
                            itemController.tvTamanho.setVisibility(View.VISIBLE);
                        } else {
                            itemController.tvTamanho.setVisibility(View.GONE);
                        }

                        // Parsed as HTML so the font tag added for praxleg records shows as
                        // coloured text.
                        itemController.tvValor.setText(Html.fromHtml(informacao));


                        // INVISIBLE rather than GONE keeps the icon's space, so values in rows
                        // with and without icons stay aligned.
                        if (retorno_variacao == -3) { // Valor sem Info
                            itemController.img.setVisibility(View.INVISIBLE);
                        }
                        try {
                            if (retorno_variacao == -2) { // Valor sem Info
                                // The icon is found by resource name. If the name does not exist,
                                // getIdentifier returns 0, getDrawable throws, and the inner catch
                                // leaves the previous icon and its visibility as they were.
                                int id = context.getResources().getIdentifier("border_all_variant48", "drawable", context.getPackageName());
                                itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                itemController.img.setVisibility(View.VISIBLE);
                            } else if (retorno_variacao == -1) { // Decresceu
                                int id = context.getResources().getIdentifier("arrow_down_bold_48", "drawable", context.getPackageName());
                                itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                itemController.img.setVisibility(View.VISIBLE);
                            } else if (retorno_variacao == 0) {
                                int id = context.getResources().getIdentifier("checkbox_blank_48", "drawable", context.getPackageName());
                                itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                itemController.img.setVisibility(View.VISIBLE);
                            } else if (retorno_variacao == 1) {
                                int id = context.getResources().getIdentifier("arrow_up_bold_48", "drawable", context.getPackageName());
                                itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                itemController.img.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            //image não encontrada
                        }

                       // Row taps report the row's current adapter position to clickListenerMapa, which must be
                       // registered before the user taps. These lambdas run outside the try, so a
                       // null listener throws at tap time.
                       itemController.ln_geral.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                           clickListenerMapa.onItemClick(holder.getAdapterPosition());
                       });
                        itemController.tvPraga.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });


                    }catch (Exception e){
                    }

                    break;

                // The pest description goes into tvTamanho here, since this layout has no separate
                // pest label.
                case SUB_CHILD_SEM_BORDA: //Valores sem borda - Tipo 5

                    try {

                        ListChildSemPragaViewHolder itemController = (ListChildSemPragaViewHolder) holder;
                        itemController.tvTamanho.setText(item.visfin.getPraga().getDescricao());
                        itemController.tvValor.setText(Html.fromHtml(informacao));

                        // Unlike CHILD, the icon lookup is in the else, so the -3 case does not
                        // reach the resource calls.
                        if (retorno_variacao == -3) { // Valor sem Info
                            itemController.img.setVisibility(View.INVISIBLE);
                        } else {
                            try {
                                if (retorno_variacao == -2) { // Valor sem Info
                                    int id = context.getResources().getIdentifier("border_all_variant48", "drawable", context.getPackageName());
                                    itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                    itemController.img.setVisibility(View.VISIBLE);
                                } else if (retorno_variacao == -1) { // Decresceu
                                    int id = context.getResources().getIdentifier("arrow_down_bold_48", "drawable", context.getPackageName());
                                    itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                    itemController.img.setVisibility(View.VISIBLE);
                                } else if (retorno_variacao == 0) {
                                    int id = context.getResources().getIdentifier("checkbox_blank_48", "drawable", context.getPackageName());
                                    itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                    itemController.img.setVisibility(View.VISIBLE);
                                } else if (retorno_variacao == 1) {
                                    int id = context.getResources().getIdentifier("arrow_up_bold_48", "drawable", context.getPackageName());
                                    itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                    itemController.img.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){
                                //image não encontrada
                            }
                        }
                        // A tap on the row or its label reports the holder's position at tap time
                        // to clickListenerMapa, with no null check on the listener.
                        itemController.ln_geral.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });
                        itemController.tvTamanho.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });

                    }catch (Exception e){
                    }

                break;
                // Shows the size description, or an empty label when the record has none.
                case SUB_CHILD: //Tipo 3


                    try {

                        ListChildSemPragaViewHolder itemController = (ListChildSemPragaViewHolder) holder;
                        itemController.tvTamanho.setText((item.visfin.getTamanho() != null && (item.visfin.getTamanho().getDescricao() != null))?item.visfin.getTamanho().getDescricao():"");
                        // informacao starts as "" and each branch above assigns a string, so this
                        // check mainly guards against null values returned by the record's
                        // getters.
                        if (informacao != null) {
                            itemController.tvValor.setText(Html.fromHtml(informacao));
                        }

                        if (retorno_variacao == -3) { // Valor sem Info
                            itemController.img.setVisibility(View.INVISIBLE);
                        } else {
                            try {
                                if (retorno_variacao == -2) { // Valor sem Info
                                    int id = context.getResources().getIdentifier("border_all_variant48", "drawable", context.getPackageName());
                                    itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                    itemController.img.setVisibility(View.VISIBLE);
                                } else if (retorno_variacao == -1) { // Decresceu
                                    int id = context.getResources().getIdentifier("arrow_down_bold_48", "drawable", context.getPackageName());
                                    itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                    itemController.img.setVisibility(View.VISIBLE);
                                } else if (retorno_variacao == 0) {
                                    int id = context.getResources().getIdentifier("checkbox_blank_48", "drawable", context.getPackageName());
                                    itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                    itemController.img.setVisibility(View.VISIBLE);
                                } else if (retorno_variacao == 1) {

                                    int id = context.getResources().getIdentifier("arrow_up_bold_48", "drawable", context.getPackageName());
                                    itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                                    itemController.img.setVisibility(View.VISIBLE);

                                }
                            }catch (Exception e){
                                //image não encontrada
                            }

                        }
                        // In this case each tap is wrapped in try, so a null clickListenerMapa or
                        // a failing callback is ignored instead of throwing.
                        itemController.ln_geral.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            try {
                                clickListenerMapa.onItemClick(holder.getAdapterPosition());
                            }catch (Exception ignored){

                            }
                        });
                        itemController.tvTamanho.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            try {
                                clickListenerMapa.onItemClick(holder.getAdapterPosition());
                            }catch (Exception ignored){

                            }

                        });
                        itemController.tvTamanho.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            try {
                                clickListenerMapa.onItemClick(holder.getAdapterPosition());
                            }catch (Exception ignored){

                            }

                        });

                    }catch (Exception e){
                    }

                    break;
                // Unlike CHILD, a missing pest gives an empty label here instead of ending the
                // case early.
                case ONLY_CHILD:

                    try {

                    ListChildOnlyViewHolder itemController = (ListChildOnlyViewHolder) holder;
                    if (item.visfin.getPraga() != null) {
                        itemController.tvPraga.setText(item.visfin.getPraga().getDescricao());
                    } else {
                        itemController.tvPraga.setText("");
                    }

                    if (!item.visfin.isAbertura() && exinomcie && (item.visfin.getPraga() != null) && (item.visfin.getPraga().getNome_cientifico() != null) && !item.visfin.getPraga().getNome_cientifico().isEmpty()) {
                        try {
                            itemController.tvPragaNomeCientifico.setText(item.visfin.getPraga().getNome_cientifico());
                            itemController.tvPragaNomeCientifico.setVisibility(View.VISIBLE);
                        }catch (Exception e){

                        }
                    } else {
                        itemController.tvPragaNomeCientifico.setVisibility(View.GONE);
                    }

                    itemController.tvValor.setText(Html.fromHtml(informacao));

                    // The listeners are attached before the icon lookup, so a failed lookup, which
                    // this case does not wrap in an inner try, still leaves the row clickable.
                    itemController.ln_geral.setOnClickListener(v -> {
                        Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                        clickListenerMapa.onItemClick(holder.getAdapterPosition());
                    });
                    itemController.tvPraga.setOnClickListener(v -> {
                        Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                        clickListenerMapa.onItemClick(holder.getAdapterPosition());
                    });

                    if (retorno_variacao == -3) { // Valor sem Info
                        itemController.img.setVisibility(View.INVISIBLE);
                    } else {
                        // A missing drawable here throws into the outer catch. Because the
                        // listeners and the value are already set, only the icon is left as it
                        // was.
                        if (retorno_variacao == -2) { // Valor sem Info
                            int id = context.getResources().getIdentifier("border_all_variant48", "drawable", context.getPackageName());
                            itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                            itemController.img.setVisibility(View.VISIBLE);
                        } else if (retorno_variacao == -1) { // Decresceu
                            int id = context.getResources().getIdentifier("arrow_down_bold_48", "drawable", context.getPackageName());
                            itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                            itemController.img.setVisibility(View.VISIBLE);
                        } else if (retorno_variacao == 0) {
                            int id = context.getResources().getIdentifier("checkbox_blank_48", "drawable", context.getPackageName());
                            itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                            itemController.img.setVisibility(View.VISIBLE);
                        } else if (retorno_variacao == 1) {
                            int id = context.getResources().getIdentifier("arrow_up_bold_48", "drawable", context.getPackageName());
                            itemController.img.setImageDrawable(context.getResources().getDrawable(id));
                            itemController.img.setVisibility(View.VISIBLE);
                        }
                    }
                    }catch (Exception e){
                    }
                    break;
                // LinkMovementMethod makes the links in the HTML description respond to taps. Taps
                // elsewhere on the row still go to clickListenerMapa through the listeners below.
                case ONLY_CHILD_OBS:

                    try {
                        ListChildOnlyObsViewHolder itemController = (ListChildOnlyObsViewHolder) holder;
                        itemController.tvPraga.setMovementMethod(LinkMovementMethod.getInstance());
                        itemController.tvPraga.setText(Html.fromHtml(item.visfin.getPraga().getDescricao()));

                        itemController.ln_geral.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });
                        itemController.tvPraga.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });

                    }catch (Exception e){
                    }
                    break;
                // Binds the same way as the observation row, only from a different layout;
                // informacao is not used.
                case ONLY_CHILD_FOTO:
                    try {

                        ListChildOnlyObsViewHolder itemController = (ListChildOnlyObsViewHolder) holder;
                        itemController.tvPraga.setMovementMethod(LinkMovementMethod.getInstance());
                        itemController.tvPraga.setText(Html.fromHtml(item.visfin.getPraga().getDescricao()));

                        itemController.ln_geral.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });
                        itemController.tvPraga.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });

                    }catch (Exception e) {

                    }
                   break;

                // The value is set as plain text, so a font tag added for a praxleg record would
                // show as literal characters here.
                case ONLY_CHILD_TIPO:
                    try {
                        ListChildOnlyTipoViewHolder itemController = (ListChildOnlyTipoViewHolder) holder;
                        itemController.tvPraga.setText(item.visfin.getPraga().getDescricao());
                        itemController.tvValor.setText(informacao);

                        itemController.ln_geral.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });
                        itemController.tvPraga.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });

                    }catch (Exception e) {
                    }
                   break;
                // Each button reports this row's adapter position at tap time: the export button
                // to clickListenerExportacao, the map button to clickListenerMapa.
                case STATUS_IMPRESSAO:

                    try {

                        ListStatus_ImpressaoViewHolder itemController = (ListStatus_ImpressaoViewHolder) holder;

                        itemController.btnExportar.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerExportacao.onItemClick(holder.getAdapterPosition());
                        });

                        itemController.btnMapa.setOnClickListener(v -> {
                            Logcat.i("renviTo", tagClasse + " - ListStatus_ImpressaoViewHolder btnExportacao setOnClickListener");
                            clickListenerMapa.onItemClick(holder.getAdapterPosition());
                        });
                    }catch (Exception e){
                    }

                    break;
            }

        }
    }


    /**
     * The stored row type is the view type, so RecyclerView reuses holders only between rows of
     * the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return listData.get(position).type;
    }

    /**
     * Counts only the visible rows; rows hidden under collapsed headers are not in listData and
     * are not counted.
     */
    @Override
    public int getItemCount() {
        return listData.size();
    }




    /**
     * Must be called before the user taps an export button, because that lambda calls the listener
     * without a null check.
     */
    public void SetOnItemClickListenerExportacao(OnItemClickListenerExportacao cl) {
        Log.i("renviTo", "click 2");
        this.clickListenerExportacao = cl;
    }

    /**
     * Must be called before the user taps any detail row or map button. Only the SUB_CHILD lambdas
     * catch the error that a null listener causes.
     */
    public void SetOnItemClickListenerMapa(OnItemClickListenerMapa cl) {
        Log.i("renviTo", "click 2");
        this.clickListenerMapa = cl;
    }

}
