/*
 * RecyclerView adapter that shows pests as expandable groups: a HEADER row per pest followed by
 * child rows for each size (CHILD), for pest-level options (CHILD_VALPRE) or for a single pest
 * value (CHILD_ONLY). Closing a group moves its child rows out of lista into the header's
 * invisibleChildren, and opening puts them back. Typing, +/- buttons and radio choices write into
 * the shared Item objects, and setarBotaoSalvar then marks the group as pending and blocks
 * toggling. salvar turns a group's rows into Visfin records, using values read from
 * SharedPreferences, and hands them to whichever host, activity or fragment, the constructor
 * received. A Filter narrows the rows by pest name.
 */
package com.br.renvito.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.views.AlogdaoActivity;
import com.br.renvito.views.FragmentAvaliacaoDinamico;
import com.br.renvito.views.PraglistDinamicoActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ExpandableListAdapterPragaDinamico extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Prefix for every log line written by this adapter.
     */
    private static String tagClasse = "ExpandableListAdapterPragaDinamico";
    /**
     * Row kinds kept in Item.type and returned by getItemViewType, so onCreateViewHolder and
     * onBindViewHolder switch on the same codes; a row's kind decides its layout, its holder class
     * and which edit controls it gets.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    public static final int CHILD_VALPRE = 2;
    public static final int CHILD_ONLY = 3;
    /**
     * Set true by setarBotaoSalvar and setarBotaoSalvarValpre after an edit; while true, header
     * and toggle clicks show a toast instead of opening or closing a group. The save buttons and
     * the history button set it back to false.
     */
    private boolean bloquearAbertura = false;
    private ViewGroup container;
    /**
     * Unfiltered source for getFilter, built on the first filter run from lista plus every
     * collapsed header's hidden children; it stays null until then.
     */
    private List<Item> orig;
    /**
     * Visible rows in display order, a header followed by its visible children; adapter positions
     * index straight into it. It is the list given to the constructor until publishResults assigns
     * a new one.
     */
    public List<Item> lista;
    private final Context context;
    private final boolean mTablet;
    /**
     * When true, headers show the pest's scientific name, if it has one, as a subtitle.
     */
    private boolean exinomcie;
    private OnItemClickListener clickListener1;
    /**
     * Position of the header most recently opened; abrir is the only place that writes it.
     */
    private int posicaoUltimoAberto;
    private MyApp appGeral;
    /**
     * Only one of the two hosts is set, by whichever constructor ran; every host call checks
     * praglistDinamicoActivity first and then the fragment, and skips the call when both are null.
     */
    private FragmentAvaliacaoDinamico fragmentAvaliacaoDinamico;
    private PraglistDinamicoActivity praglistDinamicoActivity;
    /**
     * Filled from SharedPreferences at the start of each salvar call and copied into the Visfin
     * records that call builds.
     */
    private String id_quadra, id_safxqua, id_safxquaxvar, id_cultura, id_clapra, nome_quadra, nome_cultura, id_variedade, setor, nome_variedade, dataString,
            LatitudeAtual, LongitudeAtual, id_estagio, nome_estagio, tipo, img_cultura, id_praga, id_tamanho, id_valpre, nome_praga, nome_tamanho, nome_valor;
    private int quapla, ponto;
    private ProgressDialog progressDialog;

    /**
     * Set through SetOnNumeroListener and SetOnTextoListener; they are called without a null check
     * from formula and text rows, so the host sets them before those rows can be clicked.
     */
    private ChamarNumeroListener chamarNumeroListener;
    private ChamarTextoListener chamarTextoListener;

    /**
     * Constructor for a fragment host; the list is kept by reference, so the caller's list and
     * this adapter share the same Item objects.
     */
    public ExpandableListAdapterPragaDinamico(FragmentAvaliacaoDinamico fragmentAvaliacaoDinamico, Context context, List<Item> listaclapra, boolean tablet, boolean exinomcie) {
        this.lista = listaclapra;
        this.context = context;
        this.mTablet = tablet;
        this.exinomcie = exinomcie;
        this.appGeral = (MyApp) context.getApplicationContext();
        this.fragmentAvaliacaoDinamico = fragmentAvaliacaoDinamico;
    }

    /**
     * Constructor for an activity host; it stores the same state as the fragment version, with the
     * activity as the host for alerts, the save-state flag and inserts.
     */
    public ExpandableListAdapterPragaDinamico(PraglistDinamicoActivity praglistDinamicoActivity, Context context, List<Item> listaclapra, boolean tablet, boolean exinomcie) {
        this.lista = listaclapra;
        this.context = context;
        this.mTablet = tablet;
        this.exinomcie = exinomcie;
        this.appGeral = (MyApp) context.getApplicationContext();
        this.praglistDinamicoActivity = praglistDinamicoActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // v stays null if no inflater service is found, and the holder is then built on a null
        // view.
        View v = null;
        switch (viewType) {
            // Headers get their own layout; the other three kinds all inflate the same child
            // layout and differ only in the holder class and in how onBindViewHolder sets it up.
            case HEADER:
                LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    v = inflater.inflate(R.layout.list_header, viewGroup, false);
                }

                return new ListHeaderViewHolder(v);
            case CHILD_VALPRE:
                inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    v = inflater.inflate(R.layout.recyclerlist_item_praga_dinamico, viewGroup, false);
                }

                // ChildValpreViewHolder attaches no text watcher, because these rows hide the text
                // field and record radio choices only.
                return new ChildValpreViewHolder(v);
            case CHILD:
                inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    v = inflater.inflate(R.layout.recyclerlist_item_praga_dinamico, viewGroup, false);
                }

                // CHILD and CHILD_ONLY rows each get a fresh watcher that stays with the holder
                // for its whole life and is pointed at a row again on every bind.
                return new ListItemViewHolder(v, new MyCustomEditTextListener());
            case CHILD_ONLY:
                inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    v = inflater.inflate(R.layout.recyclerlist_item_praga_dinamico, viewGroup, false);
                }

                return new ListItemViewHolder(v, new MyCustomEditTextListener());
            // Any other type code yields no holder, so Item.type must be one of the four
            // constants.
            default:
                return null;
        }
    }

    /***** Metodo para fechar o grupo *****/
    private void fechar(ListHeaderViewHolder holder, Item item) {
        // Closes a group by moving its child rows out of lista into the header's
        // invisibleChildren, unless the group has unsaved edits.
        boolean avisoSalva = true;
        int grupoHeaderSelIndex = lista.indexOf(holder.refferalItem);
        // The row right after the header is the group's first child, and setarBotaoSalvar keeps
        // the pending-save flag for the whole group on that row, so checking it alone tells
        // whether anything in the group is unsaved.
        if (lista.size() > grupoHeaderSelIndex + 1 && lista.get(grupoHeaderSelIndex + 1).exibirSalvar) {
            avisoSalva = false;
        }
        if (avisoSalva) {
            // The header's position is looked up again by object because earlier groups opening or
            // closing shift it.
            int position = lista.indexOf(holder.refferalItem);
            item.invisibleChildren = new ArrayList<>();
            int count = 0;
            // Removes rows while the next one is any child kind, stopping at the next header or at
            // the end of lista. Example: a header at position 3 with two children removes rows 4
            // and 5, count becomes 2, and notifyItemRangeRemoved(4, 2) is sent.
            while (lista.size() > position + 1 && (lista.get(position + 1).type == CHILD || lista.get(position + 1).type == CHILD_ONLY || lista.get(position + 1).type == CHILD_VALPRE)) {
                item.invisibleChildren.add(lista.remove(position + 1));
                count++;
            }
            notifyItemRangeRemoved(position + 1, count);
            TypedValue typedValue = new TypedValue();
            // The plus icon marks a closed group; onBindViewHolder picks the same icon when
            // invisibleChildren is not null.
            context.getTheme().resolveAttribute(R.attr.iconMais, typedValue, true);
            holder.btn_expand_toggle.setImageResource(typedValue.resourceId);
        } else {
            // With unsaved edits the group stays open and the host shows the warning text instead.
            if (praglistDinamicoActivity != null) {
                praglistDinamicoActivity.mostraAlerta(context.getString(R.string.existe_itens_sem_salvar));
            } else if (fragmentAvaliacaoDinamico != null) {
                fragmentAvaliacaoDinamico.mostraAlerta(context.getString(R.string.existe_itens_sem_salvar));
            }
        }
    }

    /***** Metodo para abrir um grupo *****/
    private void abrir(final ListHeaderViewHolder holder, Item item) {
        // Opens a group by putting the hidden children back after the header in their stored
        // order.
        int position = lista.indexOf(holder.refferalItem);
        posicaoUltimoAberto = position;
        int index = position + 1;
        // index moves one step for each row put back. Example: a header at 3 with two hidden rows
        // inserts at 4 and 5, index ends at 6, and 6 - 3 - 1 = 2 rows are reported as inserted.
        for (Item i : item.invisibleChildren) {
            lista.add(index, i);
            index = index + 1;
        }

        notifyItemRangeInserted(position + 1, index - position - 1);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute( R.attr.iconMenos, typedValue, true);
        holder.btn_expand_toggle.setImageResource(typedValue.resourceId);
        // null marks the group as open; the click handlers choose fechar or abrir from this field,
        // so it has to be reset after the rows are put back.
        item.invisibleChildren = null;
    }
    /***** Metodo para construir as linhas ou blocos da lista *****/
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        progressDialog = new ProgressDialog(context);

        final Item item = lista.get(position);
        switch (item.type) {
            case HEADER:
                final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                // Kept on the holder so fechar and abrir can find the header's current position
                // with indexOf instead of a position captured at bind time.
                itemController.refferalItem = item;

                itemController.header_title.setText(item.nome_praga);

                // The subtitle is shown only when exinomcie is on and the pest has a non-empty
                // scientific name; otherwise it is hidden.
                if (exinomcie && item.praga != null && item.praga.getNome_cientifico() != null && !item.praga.getNome_cientifico().isEmpty()) {
                    itemController.tv_header_sub_title.setVisibility(View.VISIBLE);
                    itemController.header_title.setGravity(Gravity.BOTTOM);
                    itemController.tv_header_sub_title.setText(item.praga.getNome_cientifico());
                } else {
                    itemController.tv_header_sub_title.setVisibility(View.GONE);
                }

                // Open groups (invisibleChildren null) show the minus icon, closed ones the plus
                // icon.
                if (item.invisibleChildren == null) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.iconMenos, typedValue, true);
                    itemController.btn_expand_toggle.setImageResource(typedValue.resourceId);
                } else {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.iconMais, typedValue, true);
                    itemController.btn_expand_toggle.setImageResource(typedValue.resourceId);
                }

                // Title color by count: a pest with qtde above 0 gets the accent color, one with
                // only qtdeGeral above 0 gets the used-text color, and one with neither gets the
                // secondary text color.
                if (item.praga.getQtde() > 0) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                    int valorBuscado = typedValue.data;
                    itemController.header_title.setTextColor(valorBuscado);
                } else if (item.praga.getQtdeGeral() > 0) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.textUsadoColor, typedValue, true);
                    int valorBuscado = typedValue.data;
                    itemController.header_title.setTextColor(valorBuscado);
                } else {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.textSecundarioColor, typedValue, true);
                    int valorBuscado = typedValue.data;
                    itemController.header_title.setTextColor(valorBuscado);
                }

                // A long press passes the pest id to clickListener1, which only
                // SetOnItemClickListener sets; the handler returns false, so the press is not
                // reported as consumed.
                itemController.header_title.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        Log.w("renviTo", tagClasse + " - onLongClick -  " + item.id_praga);
                        clickListener1.onItemClick(item.id_praga);
                        return false;
                    }
                });

                itemController.header_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.w("renviTo", tagClasse + " - setOnClickListener -  " + item.id_praga);
                        // While another group has unsaved edits, a click only shows a toast and
                        // the group stays as it is.
                        if (bloquearAbertura) {
                            Toast.makeText(context, "Existe itens sem salvar!", Toast.LENGTH_SHORT).show();
                        } else {
                            // For a pest whose nomcampla is "Algodão", the click stores its id
                            // under id_praga_algodao and opens AlogdaoActivity instead of opening
                            // or closing the group.
                            if(item.praga != null && item.praga.getNomcampla() != null && item.praga.getNomcampla().equals("Algodão")){
                                SharedPreferences preferences = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("id_praga_algodao", item.praga.getId());
                                editor.apply();

                                Intent intent = new Intent(context, AlogdaoActivity.class);
                                context.startActivity(intent);
                            } else {
                                // A null invisibleChildren means the group is open, so the click
                                // closes it; otherwise it opens it.
                                if (item.invisibleChildren == null) {
                                    fechar(itemController, item);
                                } else {
                                    abrir(itemController, item);
                                }
                            }
                        }
                    }
                });

                // The toggle icon runs the same steps as a click on the title.
                itemController.btn_expand_toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.w("renviTo", tagClasse + " - btn_expand_toggle setOnClickListener -  " + item.id_praga);
                        if (bloquearAbertura) {
                            Toast.makeText(context, "Existe itens sem salvar!", Toast.LENGTH_SHORT).show();
                        } else {
                            if(item.praga != null && item.praga.getNomcampla() != null && item.praga.getNomcampla().equals("Algodão")){
                                SharedPreferences preferences = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("id_praga_algodao", item.praga.getId());
                                editor.apply();

                                Intent intent = new Intent(context, AlogdaoActivity.class);
                                context.startActivity(intent);
                            } else {
                                if (item.invisibleChildren == null) {
                                    fechar(itemController, item);
                                } else {
                                    abrir(itemController, item);
                                }
                            }
                        }
                    }
                });
                break;
            case CHILD:
                final ListItemViewHolder itemView = (ListItemViewHolder) holder;
                // CHILD rows are one size of the pest; the title is the size name.
                itemView.tvTitulo.setText(lista.get(position).nome_tamanho);

                // The watcher must point at this row before the setText calls below, because each
                // setText fires it. Example for a text row holding nome_valor "x": setText("")
                // first sets valor to null, then the Texto block's setText("x") writes nome_valor
                // "x" and valor 1.0 back into the same Item.
                itemView.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
                itemView.editValor.setTag("arbitrary value");

                // The number is shown only when there is a valor and no nome_valor; text and
                // option rows start from an empty field here.
                if (lista.get(position).valor != null && lista.get(position).nome_valor == null) {
                    itemView.editValor.setText(String.valueOf(lista.get(position).valor));
                } else {
                    itemView.editValor.setText("");
                }
                itemView.editValor.setTag(null);

                // Pests without perdec accept signed whole numbers only; those with it accept
                // decimals without a sign.
                if (!lista.get(position).praga.isPerdec()) { // Não permite . nem , para inteiros
                    itemView.editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else {
                    itemView.editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

                // Sizes with preset options show a radio grid instead of the number field; the
                // grid is cleared first because recycled holders still hold the buttons of an
                // earlier row.
                if (item.tamanho != null && item.tamanho.isValpre()) {
                    itemView.lnValor.setVisibility(View.GONE);
                    itemView.gridValores.setVisibility(View.VISIBLE);
                    itemView.gridValores.removeAllViews();

                    final Tamanho tamanho = item.tamanho;
                    final ArrayList<Valpre> listaVal = tamanho.getValpreList();
                    Collections.sort(listaVal);

                    // The radio list is rebuilt on every bind, so the listener below always works
                    // on the buttons of this bind.
                    tamanho.listaRadion = new ArrayList<>();

                    // A click unchecks every button whose index in listaRadion differs from the
                    // clicked id and stores that id in posicaoRadio. An id below the option count
                    // maps to that option's id_valpre, and any other id clears the choice.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int b = 0; b < tamanho.listaRadion.size(); b++) {
                                if (v.getId() != b) {
                                    tamanho.listaRadion.get(b).setChecked(false);
                                }
                            }
                            item.posicaoRadio = v.getId();
                            if (item.posicaoRadio < tamanho.getValpreList().size()) {
                                item.id_valpre = tamanho.getValpreList().get(v.getId()).getId();
                            } else {
                                item.id_valpre = null;
                            }
                            setarBotaoSalvar(itemView, holder.getAdapterPosition());
                        }
                    };

                    // Button ids count from 0 in sorted order, so an id is the option's index and
                    // can be used directly as posicaoRadio.
                    int contPosValpre = 0;
                    for (Valpre vp : listaVal) {
                        AppCompatRadioButton bt = new AppCompatRadioButton(context);
                        bt.setId(contPosValpre);
                        bt.setText(vp.getDescricao());
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.textColor, typedValue, true);
                        int valorBuscado = typedValue.data;
                        bt.setTextColor(valorBuscado);
                        bt.setOnClickListener(listener); // Attach Listener
                        int padding = 10;
                        int padding2 = 15;
                        bt.setPadding(padding, padding2, padding2, padding2);

                        // Restores the check and posicaoRadio from the stored id_valpre, because
                        // the buttons are rebuilt on every bind.
                        if (null != lista.get(position).id_valpre && vp.getId().equals(lista.get(position).id_valpre)) {
                            bt.setChecked(true);
                            lista.get(position).posicaoRadio = contPosValpre;
                        }

                        tamanho.listaRadion.add(bt);
                        itemView.gridValores.addView(bt);
                        contPosValpre++;
                    }

                    // The clear button's id is the option count plus one, which is never a valid
                    // index. Example: with three options the ids are 0, 1 and 2, this button gets
                    // 4, the listener sets posicaoRadio to 4, and id_valpre becomes null.
                    AppCompatRadioButton bt = new AppCompatRadioButton(context);
                    bt.setId(contPosValpre + 1);
                    bt.setText("Nenhum (limpar escolha)");
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.textColor, typedValue, true);
                    int valorBuscado = typedValue.data;
                    bt.setTextColor(valorBuscado);
                    bt.setOnClickListener(listener); // Attach Listener

                    int padding = 10;
                    int padding2 = 15;
                    bt.setPadding(padding, padding2, padding2, padding2);

                    tamanho.listaRadion.add(bt);
                    itemView.gridValores.addView(bt);
                } else {
                    itemView.lnValor.setVisibility(View.VISIBLE);
                    itemView.gridValores.setVisibility(View.GONE);
                }

                // Valor calculado automaticamente: não editável
                if (item.tamanho != null && item.tamanho.isCalaut()) {
                    // A size computed automatically can't be typed and has no +/- buttons.
                    itemView.editValor.setEnabled(false);
                    itemView.btnMais.setVisibility(View.GONE);
                    itemView.btnMenos.setVisibility(View.GONE);
                } else {
                    itemView.editValor.setEnabled(true);
                    itemView.btnMais.setVisibility(View.VISIBLE);
                    itemView.btnMenos.setVisibility(View.VISIBLE);
                }

                // BUSCAR REPETIÇÕES
                if (item.tamanho != null && item.tamanho.isCitado_formula()) {
                    // Formula sizes keep the field enabled but not focusable, so a tap does not
                    // open the keyboard; it runs the click handler, which asks the host for the
                    // number.
                    itemView.editValor.setFocusable(false);
                    itemView.editValor.setEnabled(true);
                    itemView.editValor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.w("renviTo", tagClasse + " - - clicou edit text ");
                            if (item.tamanho != null && item.tamanho.isCitado_formula()) {
                                // The list sent to chamarNumero holds: size id, size description,
                                // the current text with commas turned into dots, quarep (or "1"
                                // when it is null or 0), and repetitions.
                                List<String> lista = new ArrayList<>();
                                lista.add(item.tamanho.getId());
                                lista.add(item.tamanho.getDescricao());
                                lista.add(((ListItemViewHolder) holder).editValor.getText().toString().replace(",", "."));
                                if(item.tamanho.getQuarep() != null && item.tamanho.getQuarep() != 0){
                                    lista.add(String.valueOf(item.tamanho.getQuarep()));
                                } else {
                                    lista.add("1");
                                }
                                // String.valueOf on a null repeticoes gives the text "null", which
                                // salvar reads as no repetitions.
                                lista.add(String.valueOf(item.getRepeticoes()));
                                chamarNumeroListener.chamarNumero(lista);
                                setarBotaoSalvar(itemView, holder.getAdapterPosition());
                            }
                        }
                    });
                }

                // Text sizes are set up last, so they override the settings above: the field takes
                // free text, shows the stored nome_valor, offers the history button and hides +/-.
                if(item.tamanho != null && item.tamanho.getForcal() != null && item.tamanho.getForcal().equals("Texto")){
                    itemView.editValor.setEnabled(true);
                    itemView.editValor.setInputType(InputType.TYPE_CLASS_TEXT);
                    if(item.getNome_valor() != null && !item.getNome_valor().isEmpty()){
                        itemView.editValor.setText(item.getNome_valor());
                    } else {
                        itemView.editValor.setText("");
                    }
                    itemView.btnHistorico.setVisibility(View.VISIBLE);
                    itemView.btnMais.setVisibility(View.GONE);
                    itemView.btnMenos.setVisibility(View.GONE);
                }

                // Saving clears the opening lock first; the save button hides and the row stops
                // being pending only when salvar returns true. The keyboard is hidden either way.
                itemView.btnSalvar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bloquearAbertura = false;
                        boolean gravou = salvar(holder.getAdapterPosition());
                        if (gravou) {
                            itemView.btnSalvar.setVisibility(View.GONE);
                            item.exibirSalvar = false;
                        }

                        esconderTeclado(itemView.editValor);
                    }
                });

                // On a formula size the new value is only sent to the host and the field is not
                // written; otherwise the field gets the value plus one. Example: "2.5" becomes
                // "3.5", and an empty field counts as 0 and becomes "1.0".
                itemView.btnMais.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.tamanho != null && item.tamanho.isCitado_formula()) {
                            List<String> lista = new ArrayList<>();
                            lista.add(item.tamanho.getId());
                            lista.add(item.tamanho.getDescricao());
                            String valorAux = "0";
                            if(itemView.editValor.getText() != null && !itemView.editValor.getText().toString().isEmpty()){
                                valorAux = itemView.editValor.getText().toString();
                            }
                            // Values below zero are raised to 0.
                            Double valor = Double.parseDouble(valorAux) + 1;
                            if(valor < 0){
                                valor = Double.valueOf(0);
                            }
                            lista.add(String.valueOf(valor).replace(",", "."));
                            if(item.tamanho.getQuarep() != null && item.tamanho.getQuarep() != 0){
                                lista.add(String.valueOf(item.tamanho.getQuarep()));
                            } else {
                                lista.add("1");
                            }
                            lista.add(String.valueOf(item.getRepeticoes()));
                            chamarNumeroListener.chamarNumero(lista);
                            setarBotaoSalvar(itemView, holder.getAdapterPosition());
                        } else {
                            String valorAux = "0";
                            if(itemView.editValor.getText() != null && !itemView.editValor.getText().toString().isEmpty()){
                                valorAux = itemView.editValor.getText().toString();
                            }
                            Double valor = Double.parseDouble(valorAux) + 1;
                            if(valor < 0){
                                valor = Double.valueOf(0);
                            }
                            itemView.editValor.setText(String.valueOf(valor));
                        }
                        setarBotaoSalvar(itemView, holder.getAdapterPosition());
                    }
                });

                itemView.btnMenos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.tamanho != null && item.tamanho.isCitado_formula()) {
                            List<String> lista = new ArrayList<>();
                            lista.add(item.tamanho.getId());
                            lista.add(item.tamanho.getDescricao());
                            String valorAux = "0";
                            if(itemView.editValor.getText() != null && !itemView.editValor.getText().toString().isEmpty()){
                                valorAux = itemView.editValor.getText().toString();
                            }
                            // Formula sizes send the value minus one to the host, with empty text
                            // counted as 0, so the result is raised to 0.
                            Double valor = Double.parseDouble(valorAux) - 1;
                            if(valor < 0){
                                valor = Double.valueOf(0);
                            }
                            lista.add(String.valueOf(valor).replace(",", "."));
                            if(item.tamanho.getQuarep() != null && item.tamanho.getQuarep() != 0){
                                lista.add(String.valueOf(item.tamanho.getQuarep()));
                            } else {
                                lista.add("1");
                            }
                            lista.add(String.valueOf(item.getRepeticoes()));
                            chamarNumeroListener.chamarNumero(lista);
                            setarBotaoSalvar(itemView, holder.getAdapterPosition());
                        } else {
                            // In the plain case an empty field counts as 1, so minus gives 0.0;
                            // "0.5" gives -0.5, which is raised to 0.0.
                            String valorAux = "1";
                            if(itemView.editValor.getText() != null && !itemView.editValor.getText().toString().isEmpty()){
                                valorAux = itemView.editValor.getText().toString();
                            }
                            Double valor = Double.parseDouble(valorAux) - 1;
                            if(valor < 0){
                                valor = Double.valueOf(0);
                            }
                            itemView.editValor.setText(String.valueOf(valor));
                        }
                        setarBotaoSalvar(itemView, holder.getAdapterPosition());
                    }
                });

                // The history button sends only the size id and description to chamarTexto, clears
                // the opening lock and then marks the group as pending through setarBotaoSalvar.
                itemView.btnHistorico.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bloquearAbertura = false;
                        List<String> lista = new ArrayList<>();
                        lista.add(item.tamanho.getId());
                        lista.add(item.tamanho.getDescricao());
                        chamarTextoListener.chamarTexto(lista);
                        setarBotaoSalvar(itemView, holder.getAdapterPosition());
                    }
                });

                // Focusing the field marks the group as pending even before any text changes.
                itemView.editValor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            setarBotaoSalvar(itemView, holder.getAdapterPosition());
                        }
                    }
                });

                // Enter or Done only writes a log line; returning false leaves the keyboard's
                // usual handling in place.
                itemView.editValor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        try {
                            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                Logcat.i("renviTo", tagClasse + " - setOnEditorActionListener editValor");
                            }
                        } catch (Exception e) {
                            Logcat.i("renviTo", tagClasse + " - editValor erro: " + e.getMessage());
                        }
                        return false;
                    }
                });

                // The save button follows the row's exibirSalvar flag, which only the group's
                // first child receives.
                if (lista.get(position).exibirSalvar) {
                    itemView.btnSalvar.setVisibility(View.VISIBLE);
                } else {
                    itemView.btnSalvar.setVisibility(View.GONE);
                }
                break;
            case CHILD_VALPRE:
                // CHILD_VALPRE rows hold pest-level options: the text field and the save button
                // are hidden by default.
                final ChildValpreViewHolder valpreView = (ChildValpreViewHolder) holder;
                valpreView.tvTitulo.setText(lista.get(position).nome_tamanho);
                valpreView.editValor.setVisibility(View.GONE);
                valpreView.btnSalvar.setVisibility(View.GONE);

                // The radio grid is built only when the pest has options; otherwise the row stays
                // empty.
                if (item.praga.isValpre()) {
                    valpreView.gridValores.removeAllViews();

                    final Praga praga = item.praga;
                    final ArrayList<Valpre> listaVal = praga.getValpreList();
                    Collections.sort(listaVal);

                    praga.listaRadion = new ArrayList<>();

                    // Same choice handling as for size options, but it reads the pest's option
                    // list and calls setarBotaoSalvarValpre.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int b = 0; b < praga.listaRadion.size(); b++) {
                                if (v.getId() != b) {
                                    praga.listaRadion.get(b).setChecked(false);
                                }
                            }
                            item.posicaoRadio = v.getId();
                            if (item.posicaoRadio < praga.getValpreList().size()) {
                                item.id_valpre = praga.getValpreList().get(v.getId()).getId();
                            } else {
                                item.id_valpre = null;
                            }
                            setarBotaoSalvarValpre(valpreView, holder.getAdapterPosition());
                        }
                    };

                    int contPosValpre = 0;
                    for (Valpre vp : listaVal) {
                        AppCompatRadioButton bt = new AppCompatRadioButton(context);
                        bt.setId(contPosValpre);
                        bt.setText(vp.getDescricao());
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.textColor, typedValue, true);
                        int valorBuscado = typedValue.data;
                        bt.setTextColor(valorBuscado);
                        bt.setOnClickListener(listener); // Attach Listener

                        int padding = 10;
                        int padding2 = 15;
                        bt.setPadding(padding, padding2, padding2, padding2);

                        // Restores the check and posicaoRadio from the stored id_valpre, because
                        // the buttons are rebuilt on every bind.
                        if (null != lista.get(position).id_valpre && vp.getId().equals(lista.get(position).id_valpre)) {
                            bt.setChecked(true);
                            lista.get(position).posicaoRadio = contPosValpre;
                        }

                        praga.listaRadion.add(bt);
                        valpreView.gridValores.addView(bt);
                        contPosValpre++;
                    }

                    // The clear button again gets the option count plus one as its id, so choosing
                    // it clears id_valpre.
                    AppCompatRadioButton bt = new AppCompatRadioButton(context);
                    bt.setId(contPosValpre + 1);
                    bt.setText("Nenhum (limpar escolha)");
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.textColor, typedValue, true);
                    int valorBuscado = typedValue.data;
                    bt.setTextColor(valorBuscado);
                    bt.setOnClickListener(listener); // Attach Listener

                    int padding = 10;
                    int padding2 = 15;
                    bt.setPadding(padding, padding2, padding2, padding2);

                    praga.listaRadion.add(bt);
                    valpreView.gridValores.addView(bt);

                    // The save button shows again only when this row is the one carrying the
                    // group's pending flag.
                    if (lista.get(position).exibirSalvar) {
                        valpreView.btnSalvar.setVisibility(View.VISIBLE);
                    } else {
                        valpreView.btnSalvar.setVisibility(View.GONE);
                    }

                    // Same save handling as for CHILD rows, without hiding the keyboard.
                    valpreView.btnSalvar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bloquearAbertura = false;
                            boolean gravou = salvar(holder.getAdapterPosition());
                            if (gravou) {
                                valpreView.btnSalvar.setVisibility(View.GONE);
                                item.exibirSalvar = false;
                            }
                        }
                    });
                }
                break;
            case CHILD_ONLY:
                // CHILD_ONLY rows give one value for the pest itself, so the title is the pest
                // name and there is no option grid or text mode.
                final ListItemViewHolder praView = (ListItemViewHolder) holder;
                praView.tvTitulo.setText(lista.get(position).nome_praga);

                praView.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
                // Unlike CHILD rows, the stored valor is shown whenever it is set, whatever
                // nome_valor holds.
                if (lista.get(position).valor != null) {
                    praView.editValor.setText(String.valueOf(lista.get(position).valor));
                } else {
                    praView.editValor.setText("");
                }

                if (!lista.get(position).praga.isPerdec()) { // Não permite . nem , para inteiros
                    praView.editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else {
                    praView.editValor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

                praView.lnValor.setVisibility(View.VISIBLE);
                praView.gridValores.setVisibility(View.GONE);

                // Save clears the opening lock and hides the button only on a successful save.
                praView.btnSalvar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bloquearAbertura = false;
                        boolean gravou = salvar(holder.getAdapterPosition());
                        if (gravou) {
                            praView.btnSalvar.setVisibility(View.GONE);
                            item.exibirSalvar = false;
                        }
                    }
                });

                // Plus reads an empty field as 0. Example: "4.0" becomes "5.0".
                praView.btnMais.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String valorAux = "0";
                        if(praView.editValor.getText() != null && !praView.editValor.getText().toString().isEmpty()){
                            valorAux = praView.editValor.getText().toString();
                        }
                        Double valor = Double.parseDouble(valorAux) + 1;
                        if(valor < 0){
                            valor = Double.valueOf(0);
                        }
                        praView.editValor.setText(String.valueOf(valor));
                        setarBotaoSalvar(praView, holder.getAdapterPosition());
                    }
                });

                praView.btnMenos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus reads an empty field as 1, so it gives "0.0", and it never goes
                        // below 0.
                        String valorAux = "1";
                        if(praView.editValor.getText() != null && !praView.editValor.getText().toString().isEmpty()){
                            valorAux = praView.editValor.getText().toString();
                        }
                        Double valor = Double.parseDouble(valorAux) - 1;
                        if(valor < 0){
                            valor = Double.valueOf(0);
                        }
                        praView.editValor.setText(String.valueOf(valor));
                        setarBotaoSalvar(praView, holder.getAdapterPosition());
                    }
                });

                // Focusing the field marks the group as pending.
                praView.editValor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            setarBotaoSalvar(praView, holder.getAdapterPosition());
                        }
                    }
                });

                praView.editValor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        try {
                            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                Logcat.i("renviTo", tagClasse + " - setOnEditorActionListener editValor");
                            }
                        } catch (Exception e) {
                            Logcat.i("renviTo", tagClasse + " - editValor erro: " + e.getMessage());
                        }
                        return false;
                    }
                });

                // The save button follows the row's exibirSalvar flag.
                if (lista.get(position).exibirSalvar) {
                    praView.btnSalvar.setVisibility(View.VISIBLE);
                } else {
                    praView.btnSalvar.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Marks a group as pending after an edit. The loop finds the first row in lista with the same
     * pest id; for a group laid out header first, that is the header, so i + 1 is its first child.
     * Example: rows [H(p1), C(p1), C(p1), H(p2)] with an edit at position 2 give i = 0, so row 1
     * gets exibirSalvar and is rebound, and this row's own save button is hidden.
     */
    private void setarBotaoSalvar(ListItemViewHolder itemView, int position) {
        boolean contem = false;
        int i = 0;
        for(Item iPraga : this.lista){
            // The edited row always matches itself, so the loop stops at or before position.
            if(iPraga.praga.getId().equals(this.lista.get(position).praga.getId())){
                contem = true;
                break;
            }
            i++;
        }

        if(contem) {
            // Setting the lock here is what makes header clicks show a toast until a save runs.
            bloquearAbertura = true;
            this.lista.get(i + 1).exibirSalvar = true;
            // When the edited row is the first child, its button is shown directly; otherwise the
            // first child is rebound so it shows its own button.
            if (i + 1 == position) {
                itemView.btnSalvar.setVisibility(View.VISIBLE);
            } else {
                notifyItemChanged(i + 1);
            }

            if (i + 1 != position) {
                itemView.btnSalvar.setVisibility(View.GONE);
            }
        }
        // The host is told the screen is no longer in its disabled state.
        if (praglistDinamicoActivity != null) {
            praglistDinamicoActivity.setarDesativado(false);
        } else if (fragmentAvaliacaoDinamico != null) {
            fragmentAvaliacaoDinamico.setarDesativado(false);
        }
    }

    /**
     * Same pending-save logic as setarBotaoSalvar, for the pest-level option holder.
     */
    private void setarBotaoSalvarValpre(ChildValpreViewHolder itemView, int position) {
        boolean contem = false;
        int i = 0;
        for(Item iPraga : this.lista){
            if(iPraga.praga.getId().equals(this.lista.get(position).praga.getId())){
                contem = true;
                break;
            }
            i++;
        }

        if(contem) {
            bloquearAbertura = true;
            this.lista.get(i + 1).exibirSalvar = true;
            if (i + 1 == position) {
                itemView.btnSalvar.setVisibility(View.VISIBLE);
            } else {
                notifyItemChanged(i + 1);
            }

            if (i + 1 != position) {
                itemView.btnSalvar.setVisibility(View.GONE);
            }
        }
        if (praglistDinamicoActivity != null) {
            praglistDinamicoActivity.setarDesativado(false);
        } else if (fragmentAvaliacaoDinamico != null) {
            fragmentAvaliacaoDinamico.setarDesativado(false);
        }
    }

    /**
     * Builds a Visfin for each row from position onward while the praga id stays the same. Save is
     * triggered from the group's first child, so this covers the whole group. Rows that already
     * hold a Visfin are updated in place. Other rows get a new one only if they carry a value (on a
     * size without options), a radio choice or a text. The first required item without a value
     * stops the loop, and then nothing is passed to the host.
     */
    private boolean salvar(int position) {
        // Every call reads the current field context from preferences again, so values changed
        // elsewhere since the last save are picked up. Latitude and longitude default to "0".
        SharedPreferences preferences = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        id_quadra = preferences.getString("id_quadra", null);
        id_safxqua = preferences.getString("id_safxqua", null);
        id_safxquaxvar = preferences.getString("id_safxquaxvar", null);
        id_cultura = preferences.getString("id_cultura", null);
        id_clapra = preferences.getString("id_clapra", null);
        nome_quadra = preferences.getString("nome_quadra", null);
        nome_cultura = preferences.getString("nome_cultura", null);
        id_variedade = preferences.getString("id_variedade", "");
        setor = preferences.getString("setor", "");
        nome_variedade = preferences.getString("nome_variedade", null);
        dataString = preferences.getString("dataString", null);
        ponto = preferences.getInt("ponto", 1);
        LatitudeAtual = preferences.getString("latitude", "0");
        LongitudeAtual = preferences.getString("longitude", "0");
        id_estagio = preferences.getString("id_estagio", "");
        nome_estagio = preferences.getString("nome_estagio", null);

        tipo = preferences.getString("tipo", null);
        quapla = preferences.getInt("quapla", 1);

        // When points are counted by plant, fruit and leaf pests take their count per plant from
        // quaFru or quaFol instead of quapla.
        String nompon = preferences.getString("nompon", "Ponto");
        if (nompon.equals("Planta")) {
            if (lista.get(position).praga.getNomcampla() != null && lista.get(position).praga.getNomcampla().equals("Frutos")) {
                quapla = preferences.getInt("quaFru", 1);
            }
            if (lista.get(position).praga.getNomcampla() != null && lista.get(position).praga.getNomcampla().equals("Folhas")) {
                quapla = preferences.getInt("quaFol", 1);
            }
        }

        boolean teveErro = false;
        List<Visfin> listaSalvar = new ArrayList<>();

        // The loop runs from the clicked row while the pest id stays the same, so it ends at the
        // next pest's header or at the end of lista.
        for(int i = position; i < lista.size() && lista.get(i).praga.getId().equals(lista.get(position).praga.getId()); i++){
            // A row that already has a Visfin is updated in place: the record keeps its own id,
            // time, place and context fields, and only the pest, size and value fields are written
            // again.
            if(lista.get(i).visfin != null){
                if(lista.get(i).visfin != null){
                    Visfin visfin = lista.get(i).visfin;
                    visfin.setId_praga(lista.get(i).praga.getId());
                    visfin.setNome_praga(lista.get(i).praga.getDescricao());
                    if(lista.get(i).tamanho != null && lista.get(i).tamanho.getId() != null){
                        visfin.setId_tamanho(lista.get(i).tamanho.getId());
                        visfin.setNome_tamanho(lista.get(i).tamanho.getDescricao());
                        visfin.setPostam(true);
                        visfin.setValor(lista.get(i).valor == null ? 0 : lista.get(i).valor);
                        // Empty text, null or the text "null" are all stored as no repetitions.
                        visfin.setRepeticoes(lista.get(i).repeticoes == null || lista.get(i).repeticoes.isEmpty() || lista.get(i).repeticoes.equals("null") ? null : lista.get(i).repeticoes);

                        // A text answer keeps the valor set above: 1.0 while the field holds text,
                        // 0 once it was emptied, when the text is dropped too.
                        if(lista.get(i).tamanho.getForcal() != null && lista.get(i).tamanho.getForcal().equals("Texto")){
                            visfin.setNome_valor(lista.get(i).valor == null ? null : lista.get(i).nome_valor);
                        } else if(lista.get(i).tamanho.getValpreList() != null && lista.get(i).tamanho.getValpreList().size() > 0){
                            visfin.setValpre(true);
                            if(lista.get(i).id_valpre != null){
                                visfin.setNome_valor(lista.get(i).tamanho.getValpreList().get(lista.get(i).posicaoRadio).getDescricao());
                                visfin.setId_valpre(lista.get(i).tamanho.getValpreList().get(lista.get(i).posicaoRadio).getId());
                                visfin.setValor((double) lista.get(i).tamanho.getValpreList().get(lista.get(i).posicaoRadio).getValor());
                            } else {
                                visfin.setValor(-1.0);
                            }
                        }

                        // A required size with a null or zero valor stops the loop and shows an
                        // alert; the host then receives nothing.
                        if (lista.get(i).tamanho.isObrigatorio() && (visfin.getValor() == null || visfin.getValor() == 0)) {
                            teveErro = true;
                            mostraAlerta("O item '" + lista.get(i).tamanho.getDescricao() + "' é obrigatório!");
                            break;
                        }
                    } else {
                        // Rows without a size take the pest's options if it has any, then the
                        // typed value, and otherwise 0.0.
                        if(lista.get(i).praga.getValpreList() != null && lista.get(i).praga.getValpreList().size() > 0){
                            visfin.setValpre(true);
                            if(lista.get(i).id_valpre != null){
                                visfin.setNome_valor(lista.get(i).praga.getValpreList().get(lista.get(i).posicaoRadio).getDescricao());
                                visfin.setId_valpre(lista.get(i).praga.getValpreList().get(lista.get(i).posicaoRadio).getId());
                                visfin.setValor((double) lista.get(i).praga.getValpreList().get(lista.get(i).posicaoRadio).getValor());
                            } else {
                                visfin.setValor(-1.0);
                            }
                        } else if (lista.get(i).valor != null){
                            visfin.setValor(lista.get(i).valor);
                        } else {
                            visfin.setValor(0.0);
                        }
                    }
                    // posicaoAdapter records the row each record came from, so the host can relate
                    // it back to the list.
                    visfin.posicaoAdapter = i;
                    listaSalvar.add(visfin);
                }
            } else {
                // On a size with options only a chosen option counts; its default valor alone
                // does not.
                if (lista.get(i).id_valpre != null || (lista.get(i).valor != null && (lista.get(i).tamanho == null || lista.get(i).tamanho.getValpreList() == null || lista.get(i).tamanho.getValpreList().isEmpty())) || lista.get(i).nome_valor != null) {
                    // A new record is built only for rows that pass the check above.
                    Visfin visfin = new Visfin();

                    // The time fields take the current clock, while the date comes from the
                    // dataString preference parsed by appGeral.
                    Calendar cal = Calendar.getInstance();
                    visfin.setHora(cal.get(Calendar.HOUR_OF_DAY));
                    visfin.setMinuto(cal.get(Calendar.MINUTE));
                    visfin.setSegundo(cal.get(Calendar.SECOND));

                    visfin.setData(appGeral.dataStringToDate(dataString).getTime());
                    visfin.setDataString(dataString);
                    visfin.setDatvisfinDate(appGeral.dataStringToDate(dataString));
                    visfin.setAbertura(false);
                    // setId_clapra is called twice; the second call leaves the id_clapra read from
                    // preferences in the record.
                    visfin.setId_clapra(lista.get(i).praga.getId_clapra());
                    visfin.setId_estagio(id_estagio);
                    visfin.setNome_estagio(nome_estagio);
                    visfin.setTipo(tipo);
                    visfin.setId_clapra(id_clapra);

                    // The plant-based count is looked up again using the clicked row's pest, which
                    // is the same pest for every row in this loop.
                    nompon = preferences.getString("nompon", "Ponto");
                    if (nompon.equals("Planta")) {
                        if (lista.get(position).praga.getNomcampla() != null && lista.get(position).praga.getNomcampla().equals("Frutos")) {
                            quapla = preferences.getInt("quaFru", 1);
                        }
                        if (lista.get(position).praga.getNomcampla() != null && lista.get(position).praga.getNomcampla().equals("Folhas")) {
                            quapla = preferences.getInt("quaFol", 1);
                        }
                    }
                    visfin.setQuapla(quapla);

                    // Company, branch, harvest and user come from the application object; the
                    // field context comes from the preferences read above.
                    visfin.setId_empresa(appGeral.getId_empresa());
                    visfin.setId_filial(appGeral.getId_filial());
                    visfin.setId_safra(appGeral.getId_safra());
                    visfin.setId_quadra(id_quadra);
                    visfin.setId_safxqua(id_safxqua);
                    visfin.setId_safxquaxvar(id_safxquaxvar);
                    visfin.setId_variedade(id_variedade);
                    visfin.setSetor(setor);
                    visfin.setId_cultura(id_cultura);
                    visfin.setNome_cultura(nome_cultura);
                    visfin.setId_usuario(appGeral.getId_usuario());
                    visfin.setNomusu(appGeral.getUsuario_nome());
                    visfin.setPonto(ponto);

                    // Coordinates are parsed from the stored strings only for a record without an
                    // id; a non-number string makes parseDouble throw.
                    if (visfin.getId() == null) {
                        visfin.setLatitude(Double.parseDouble(LatitudeAtual));
                        visfin.setLongitude(Double.parseDouble(LongitudeAtual));
                        visfin.setLatitudeString(LatitudeAtual);
                        visfin.setLongitudeString(LongitudeAtual);
                    }

                    // Every teve_ flag starts false on a new record.
                    visfin.setTeve_stand(false);
                    visfin.setTeve_altura(false);
                    visfin.setTeve_quanos(false);
                    visfin.setTeve_disnos(false);
                    visfin.setTeve_quaast(false);
                    visfin.setTeve_quavag(false);
                    visfin.setTeve_altprivag(false);
                    visfin.setTeve_quagravag(false);
                    visfin.setTeve_bicudo(false);
                    visfin.setTeve_quabot(false);
                    visfin.setTeve_quamac(false);
                    visfin.setTeve_quamacpeq(false);
                    visfin.setTeve_quamacmed(false);
                    visfin.setTeve_quamacgra(false);
                    visfin.setTeve_altprino(false);
                    visfin.setTeve_altsegno(false);
                    visfin.setTeve_altterno(false);
                    visfin.setTeve_altquano(false);
                    visfin.setTeve_altquino(false);
                    visfin.setTeve_quamacposum(false);
                    visfin.setTeve_quamacposdoi(false);
                    visfin.setTeve_quamacposqua(false);
                    visfin.setTeve_quamacposcin(false);
                    visfin.setTeve_quamacpod(false);
                    visfin.setTeve_quacap(false);

                    visfin.setTeve_plamet(false);

                    visfin.setId_praga(lista.get(i).praga.getId());
                    visfin.setNome_praga(lista.get(i).praga.getDescricao());
                    if(lista.get(i).praga != null){
                        // forcal comes from the size when it has a non-empty one, and otherwise
                        // from the pest.
                        visfin.setForcal(lista.get(i).tamanho != null && lista.get(i).tamanho.getForcal() != null && !lista.get(i).tamanho.getForcal().isEmpty() ? lista.get(i).tamanho.getForcal() : lista.get(i).praga.getForcal());

                        // forcal sets tipo and quapla: "Por metro" gives MLI with quamet, falling
                        // back to quapla; "Por planta" gives PLA with quapla; folha, fruto and
                        // "plantas totais do talhão" give PLA with quaFol, quaFru or quaPlaQua,
                        // each falling back to the quapla preference and then 1. These last three
                        // also change the quapla field that is saved later.
                        if(lista.get(i).tamanho != null && lista.get(i).tamanho.getForcal() != null && !lista.get(i).tamanho.getForcal().isEmpty()){
                            if(lista.get(i).tamanho.getForcal().equals("Por metro")){
                                visfin.setTipo("MLI");
                                visfin.setQuapla(preferences.getInt("quamet", quapla));
                            } else if(lista.get(i).tamanho.getForcal().equals("Por planta")){
                                visfin.setTipo("PLA");
                                visfin.setQuapla(quapla);
                            } else if (lista.get(i).tamanho.getForcal().equals("Por folha")) {
                                visfin.setTipo("PLA");
                                quapla = preferences.getInt("quaFol", preferences.getInt("quapla", 1));
                                visfin.setQuapla(quapla);
                            } else if (lista.get(i).tamanho.getForcal().equals("Por fruto")) {
                                visfin.setTipo("PLA");
                                quapla = preferences.getInt("quaFru", preferences.getInt("quapla", 1));
                                visfin.setQuapla(quapla);
                            } else if (lista.get(i).tamanho.getForcal().equals("Por plantas totais do talhão")) {
                                visfin.setTipo("PLA");
                                quapla = preferences.getInt("quaPlaQua", preferences.getInt("quapla", 1));
                                visfin.setQuapla(quapla);
                            }
                        } else {
                            // Same mapping when only the pest defines forcal; any other text
                            // leaves tipo and quapla as set earlier.
                            if(lista.get(i).praga.getForcal().equals("Por metro")){
                                visfin.setTipo("MLI");
                                visfin.setQuapla(preferences.getInt("quamet", quapla));
                            } else if(lista.get(i).praga.getForcal().equals("Por planta")){
                                visfin.setTipo("PLA");
                                visfin.setQuapla(quapla);
                            } else if (lista.get(i).praga.getForcal().equals("Por folha")) {
                                visfin.setTipo("PLA");
                                quapla = preferences.getInt("quaFol", preferences.getInt("quapla", 1));
                                visfin.setQuapla(quapla);
                            } else if (lista.get(i).praga.getForcal().equals("Por fruto")) {
                                visfin.setTipo("PLA");
                                quapla = preferences.getInt("quaFru", preferences.getInt("quapla", 1));
                                visfin.setQuapla(quapla);
                            } else if (lista.get(i).praga.getForcal().equals("Por plantas totais do talhão")) {
                                visfin.setTipo("PLA");
                                quapla = preferences.getInt("quaPlaQua", preferences.getInt("quapla", 1));
                                visfin.setQuapla(quapla);
                            }
                        }
                    } else {
                        visfin.setForcal(null);
                    }
                    // Sized rows store the typed value, or 0 when there is none, before text and
                    // option sizes replace it.
                    if(lista.get(i).tamanho != null && lista.get(i).tamanho.getId() != null){
                        visfin.setId_tamanho(lista.get(i).tamanho.getId());
                        visfin.setNome_tamanho(lista.get(i).tamanho.getDescricao());
                        visfin.setPostam(true);
                        visfin.setValor(lista.get(i).valor == null ? 0 :  lista.get(i).valor);
                        visfin.setRepeticoes(lista.get(i).repeticoes == null || lista.get(i).repeticoes.isEmpty() || lista.get(i).repeticoes.equals("null") ? null : lista.get(i).repeticoes);

                        // A text answer is stored in nome_valor with a valor of 1.0. A field that
                        // was emptied stores no text and 0, which a required size rejects below.
                        if(lista.get(i).tamanho != null && lista.get(i).tamanho.getForcal() != null && lista.get(i).tamanho.getForcal().equals("Texto")){
                            visfin.setNome_valor(lista.get(i).valor == null ? null : lista.get(i).nome_valor);
                            visfin.setValor(lista.get(i).valor == null ? 0 : 1.0);
                        } else if(lista.get(i).tamanho.getValpreList() != null && lista.get(i).tamanho.getValpreList().size() > 0){
                            visfin.setValpre(true);
                            visfin.setNome_valor(lista.get(i).tamanho.getValpreList().get(lista.get(i).posicaoRadio).getDescricao());
                            visfin.setId_valpre(lista.get(i).tamanho.getValpreList().get(lista.get(i).posicaoRadio).getId());
                            visfin.setValor((double) lista.get(i).tamanho.getValpreList().get(lista.get(i).posicaoRadio).getValor());
                        }

                        if (lista.get(i).tamanho.isObrigatorio() && (visfin.getValor() != null && visfin.getValor() == 0)) {
                            // a obrigatoriedade é validada abaixo, após o item ser guardado
                        }
                    } else {
                        // Pest-level options store the chosen option; a null option value is
                        // stored as 0.0.
                        if(lista.get(i).praga.getValpreList() != null && lista.get(i).praga.getValpreList().size() > 0){
                            visfin.setValpre(true);
                            visfin.setNome_valor(lista.get(i).praga.getValpreList().get(lista.get(i).posicaoRadio).getDescricao());
                            visfin.setId_valpre(lista.get(i).praga.getValpreList().get(lista.get(i).posicaoRadio).getId());
                            if(lista.get(i).praga.getValpreList().get(lista.get(i).posicaoRadio).getValor() == null){
                                visfin.setValor(0.0);
                            } else {
                                visfin.setValor((double) lista.get(i).praga.getValpreList().get(lista.get(i).posicaoRadio).getValor());
                            }
                        } else if (lista.get(i).valor != null){
                            visfin.setValor(lista.get(i).valor);
                        } else {
                            visfin.setValor(0.0);
                        }
                    }
                    // The new record is kept on the row, so a later save of this group takes the
                    // update-in-place branch for it.
                    visfin.posicaoAdapter = i;
                    listaSalvar.add(visfin);
                    lista.get(i).visfin = visfin;
                }

                /* Vários da mesma praga */
                if (lista.get(i).tamanho != null && lista.get(i).tamanho.getId() != null && lista.get(i).tamanho.isObrigatorio() && (lista.get(i).visfin == null || lista.get(i).visfin.getValor() == 0)) {
                    teveErro = true;
                    mostraAlerta("O item '" + lista.get(i).tamanho.getDescricao() + "' é obrigatório!");
                    break;
                }
            }
        }

        // Only an error-free pass stores quapla_praga and hands the list to the host, which is
        // asked to start inserting from index 0 with the clicked position.
        if (!teveErro) {
            SharedPreferences.Editor editor = preferences.edit();
            // quapla_praga gets whatever quapla value the loop left, stored as text.
            editor.putString("quapla_praga", String.valueOf(quapla));
            editor.apply();

            if(praglistDinamicoActivity != null){
                praglistDinamicoActivity.listaSalvar = listaSalvar;
                praglistDinamicoActivity.desencadeiaInsercoes(0, position);
            }else if(fragmentAvaliacaoDinamico != null){
                fragmentAvaliacaoDinamico.listaSalvar = listaSalvar;
                fragmentAvaliacaoDinamico.desencadeiaInsercoes(0, position);
            }
        }

        Log.i("renviTo", tagClasse + " - tamanho lista: " + listaSalvar.size());

        // True means the group was handed over, which lets the callers hide the save button.
        return !teveErro;
    }


    @Override
    public int getItemViewType(int position) {
        // The stored kind is used directly as the view type, so it must match the constants
        // onCreateViewHolder handles.
        return lista.get(position).type;
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /***** ViewHolder para definir o header *****/
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * The header's title, its scientific-name subtitle and the open/close icon.
         */
        final TextView header_title;
        final TextView tv_header_sub_title;
        final ImageView btn_expand_toggle;
        /**
         * Set on every bind to the row shown, so fechar and abrir can find the header in lista.
         */
        Item refferalItem;

        ListHeaderViewHolder(View itemView) {
            super(itemView);
            header_title = (TextView) itemView.findViewById(R.id.tv_header_title);
            tv_header_sub_title =  itemView.findViewById(R.id.tv_header_sub_title);
            btn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
        }
    }

    /***** ViewHolder para definir o item *****/
    private static class ChildValpreViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitulo;
        final GridLayout gridValores;
        final LinearLayout lnValor;
        final Button btnMais;
        final Button btnMenos;
        final EditText editValor;
        final Button btnSalvar;

        /**
         * Option rows start with the title and number area hidden and the radio grid shown.
         */
        ChildValpreViewHolder(View itemView) {
            super(itemView);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);
            tvTitulo.setVisibility(View.GONE);

            gridValores = (GridLayout) itemView.findViewById(R.id.gridValores);
            gridValores.setVisibility(View.VISIBLE);

            lnValor = (LinearLayout) itemView.findViewById(R.id.lnValor);
            lnValor.setVisibility(View.GONE);

            btnMais = (Button) itemView.findViewById(R.id.btnMais);
            btnMenos = (Button) itemView.findViewById(R.id.btnMenos);
            editValor = (EditText) itemView.findViewById(R.id.editValor);
            btnSalvar = (Button) itemView.findViewById(R.id.btnSalvar);
        }
    }

    /***** ViewHolder para definir o item *****/
    private static class ListItemViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitulo;
        final GridLayout gridValores;
        final LinearLayout lnValor;
        final Button btnMais;
        final Button btnMenos;
        final EditText editValor;
        final Button btnSalvar;
        final Button btnHistorico;
        public ExpandableListAdapterPragaDinamico.MyCustomEditTextListener myCustomEditTextListener;

        /**
         * Number rows start with the grid hidden and the number area shown; onBindViewHolder
         * changes this per row.
         */
        ListItemViewHolder(View itemView, ExpandableListAdapterPragaDinamico.MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            tvTitulo = (TextView) itemView.findViewById(R.id.tvTitulo);

            gridValores = (GridLayout) itemView.findViewById(R.id.gridValores);
            gridValores.setVisibility(View.GONE);

            lnValor = (LinearLayout) itemView.findViewById(R.id.lnValor);
            lnValor.setVisibility(View.VISIBLE);

            btnMais = (Button) itemView.findViewById(R.id.btnMais);
            btnMenos = (Button) itemView.findViewById(R.id.btnMenos);
            editValor = (EditText) itemView.findViewById(R.id.editValor);
            btnSalvar = (Button) itemView.findViewById(R.id.btnSalvar);
            btnHistorico = (Button) itemView.findViewById(R.id.btnHistorico);
            this.myCustomEditTextListener = myCustomEditTextListener;
            // The watcher is added once here; binds only move it to another row through
            // updatePosition.
            editValor.addTextChangedListener(myCustomEditTextListener);
        }
    }

    @Override
    public Filter getFilter() {
        // Filters by pest description or scientific name; results keep the source order, so a
        // group's header still comes before its children.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {


                // values is set only for a non-null constraint, so a null constraint leaves it
                // null for publishResults.
                FilterResults filterResults = new FilterResults();
                final List<Item> results = new ArrayList<Item>();
                // The first filter run copies the current list, with the children of collapsed
                // headers, as the unfiltered source. Later runs always filter that same list, not
                // the previous result.
                if (orig == null) {
                    orig = new ArrayList<>();
                    for (Item s : lista) {
                        orig.add(s);
                        if (s.invisibleChildren != null) orig.addAll(s.invisibleChildren);
                    }
                }
                // The search text and the names are compared without regard to case, as
                // substrings.
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final Item g : orig) {

                            // Each item matches through its own pest, so a matching pest keeps its
                            // header and its children. The names and the constraint are both
                            // lowercased.
                            if(g.praga.getDescricao().toLowerCase().contains(constraint.toString().toLowerCase()) || (g.praga.getNome_cientifico() != null && g.praga.getNome_cientifico().toLowerCase().contains(constraint.toString().toLowerCase()))){
                                results.add(g);
                            }
                        }
                    }
                    filterResults.values = results;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Replaces the shown list with the filtered one. The source list in orig is not
                // changed. A collapsed header takes its children back out of view.
                lista = new ArrayList<>();
                // cab holds the header most recently seen, so the children that follow go to that
                // header.
                Item cab = null;
                for (Item s : (ArrayList<Item>) results.values) {
                    if (s.type == HEADER) {
                        cab = s;
                        // A closed header gets a fresh empty list, and the children that follow
                        // fill it instead of lista. Example: [H1 closed, C1, C2, H2 open, C3]
                        // gives lista [H1, H2, C3], with H1 holding C1 and C2.
                        if (cab.invisibleChildren != null) cab.invisibleChildren = new ArrayList<>();
                    }
                    if (s.type != HEADER && cab != null && cab.invisibleChildren != null) cab.invisibleChildren.add(s);
                    else lista.add(s);
                }
                // The whole list is redrawn, because rows may have been added, removed or
                // reordered.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Sets the listener that header long presses call.
     */
    public void SetOnItemClickListener(final ExpandableListAdapterPragaDinamico.OnItemClickListener clickListener) {
        Log.i("renviTo", tagClasse + " - click 2");
        this.clickListener1 = clickListener;
    }

    /**
     * Sets the listener that formula rows call to ask for a number.
     */
    public void SetOnNumeroListener(final ChamarNumeroListener chamarNumeroListener) {
        Log.i("renviTo", tagClasse + " - SetOnNumeroListener");
        this.chamarNumeroListener = chamarNumeroListener;
    }

    /**
     * Sets the listener that the history button of text rows calls.
     */
    public void SetOnTextoListener(final ChamarTextoListener chamarTextoListener) {
        Log.i("renviTo", tagClasse + " - SetOnTextoListener");
        this.chamarTextoListener = chamarTextoListener;
    }

    /**
     * Clears focus first, then asks the input method manager to hide the keyboard for the field's
     * window; any exception is only logged.
     */
    private void esconderTeclado(EditText editText) {
        Log.i("renviTo", tagClasse + " - esconderTeclado()");
        try {
            editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.i("renviTo", tagClasse + " - esconderTeclado() ERRO:" + e.getMessage());
        }
    }

    /**
     * Shows a message with one OK button that closes it; the dialog background follows the
     * temaLevantamento preference.
     */
    private void mostraAlerta(String mensagem) {
        SharedPreferences preferences = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.atencao));
        builder.setMessage(mensagem);
        builder.setPositiveButton(context.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Any theme value other than "escuro", the default, gets the light grey background.
        if (preferences.getString("temaLevantamento", "escuro").equals("escuro")) {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
    }

    /**
     * The Interface OnItemClickListener.
     */
    public interface OnItemClickListener {

        /**
         * On item click.
         *
         * @param codPraga id da praga
         */
        void onItemClick(String codPraga);
    }

    /**
     * Chamado para abrir a entrada de um valor numérico.
     */
    public interface ChamarNumeroListener {

        /**
         * lista holds the size id, its description, the current value with a dot as decimal
         * separator, quarep as text and the repetitions as text.
         */
        void chamarNumero(List<String> lista);
    }

    /**
     * Chamado para abrir a entrada de um valor em texto.
     */
    public interface ChamarTextoListener {

        /**
         * lista holds the size id and its description.
         */
        void chamarTexto(List<String> lista);
    }

    /**
     * Esta classe define um bloco a tela
     */
    public static class Item {
        /**
         * Only the group's first child gets this flag; it shows that child's save button and
         * blocks fechar.
         */
        public boolean exibirSalvar = false;
        public boolean aberto = false;
        /**
         * One of HEADER, CHILD, CHILD_VALPRE or CHILD_ONLY.
         */
        final int type;
        /**
         * posicaoRadio is the index of the chosen option in the sorted option list, or a number
         * past its end after the clear button.
         */
        public int filhos, posicaoRadio;
        public final String nome_praga;
        public final String nome_tamanho;
        public final String id_praga;
        public final String id_tamanho;
        /**
         * For a header, null means the group is open; otherwise it holds the hidden child rows in
         * order.
         */
        public List<Item> invisibleChildren;
        public final Praga praga;
        public final Tamanho tamanho;
        /**
         * id_valpre is the chosen option's id, nome_valor the text answer or option name, and
         * visfin the saved record once one exists.
         */
        public String id_valpre;
        public String nome_valor;
        public Visfin visfin;
        /**
         * null means nothing entered; the text watcher and the +/- buttons update it.
         */
        public Double valor;
        public String repeticoes;

        /**
         * Construtor da classe bloco
         */
        public Item(int type, String nome_praga, String nome_tamanho, String id_praga, String id_tamanho,
                    int filhos, Praga praga, Tamanho tamanho, Visfin visfin) {
            this.type = type;
            this.nome_praga = nome_praga;
            this.id_praga = id_praga;
            this.id_tamanho = id_tamanho;
            this.filhos = filhos;
            this.nome_tamanho = nome_tamanho;
            this.praga = praga;
            this.tamanho = tamanho;
            this.visfin = visfin;
            // A saved record comes first: its value, option id or text, and repetitions are copied
            // in, and a text is copied only when there is no option id.
            if(visfin != null){
                this.valor = visfin.getValor();
                if(visfin.getId_valpre() != null){
                    this.id_valpre = visfin.getId_valpre();
                } else if(visfin.getNome_valor() != null){
                    this.nome_valor = visfin.getNome_valor();
                }
                this.repeticoes = visfin.getRepeticoes();
            } else if(tamanho != null && tamanho.getValorVisfin() != null && tamanho.isManhis()){
                this.valor = tamanho.getValorVisfin().doubleValue();
            } else if(tamanho != null && tamanho.getValpad() != null && !tamanho.getValpad().isEmpty()){
                this.valor = Double.valueOf(tamanho.getValpad());
            }
        }

        public Double getValor() {
            return valor;
        }

        public void setValor(Double valor) {
            this.valor = valor;
        }

        public String getRepeticoes() {
            return repeticoes;
        }

        public void setRepeticoes(String repeticoes) {
            this.repeticoes = repeticoes;
        }

        public String getNome_valor() {
            return nome_valor;
        }

        public void setNome_valor(String nome_valor) {
            this.nome_valor = nome_valor;
        }
    }

    /**
     * One watcher per ListItemViewHolder, added once in the holder constructor. It writes into
     * the row updatePosition last set, so every bind must update the position before touching the
     * text. The row itself is kept, so rows shifted by a group above opening or closing still get
     * their own text.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        /**
         * The row the current text belongs to, set by updatePosition.
         */
        private Item item;

        /**
         * Stores the Item itself rather than the position, so later text changes go to this row
         * even if it moves.
         */
        public void updatePosition(int position) {
            this.item = lista.get(position);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text stores null rather than 0, so salvar can tell an untouched row from one
            // set to zero. Text rows (forcal "Texto") write nome_valor and a valor of 1.0, so an
            // emptied text field leaves a null valor; every other row parses the text as a Double.
            if(!s.toString().isEmpty()){
                if(!s.toString().isEmpty() && (item.tamanho == null || item.tamanho.getForcal() == null || !item.tamanho.getForcal().equals("Texto"))){
                    item.valor = Double.valueOf(s.toString().isEmpty() ? "0" : s.toString());
                } else{
                    item.setNome_valor(s.toString());
                    item.valor = 1.0;
                }
            } else {
                item.valor = null;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
