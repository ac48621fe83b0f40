/*
 * Binds Visfin records to RecyclerView rows using one inflated layout, and switches between a
 * photo panel, an observation prompt and a value panel by setting their visibility.
 * onBindViewHolder hands each record to initializeViews, which picks the panel from the record's
 * id_praga. It then builds the value text from the record's flags and from the mode string given
 * to the constructor; "RESUMO" turns on percentages, legend colours and per-measurement averages,
 * all rendered as HTML. Photo rows read a Base64 image once from the Firebase Realtime Database
 * and tag the image view with the read path so a reused holder ignores late results. Taps go from
 * ItemViewHolder to the listener set through SetOnItemClickListener as a layout position.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Valor;
import com.br.renvito.entidade.Visfin;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row is inflated from recyclerlist_item_title_sub, so there is a single view type and rows
 * differ only in which inner panels are visible. That is why each bind sets lnFoto and
 * lnLevantamento explicitly instead of relying on what a previous bind left behind.
 */
@SuppressWarnings("All")
public class ListAdapterVistoriaDetalheTablet extends RecyclerView.Adapter<ListAdapterVistoriaDetalheTablet.ItemViewHolder> {

    /**
     * Holds the list passed to the constructor by reference, so the item count and the bound data
     * follow the caller's list. After the caller changes it, the adapter has to be notified for
     * the rows to refresh.
     */
    public final List<Visfin> listData;
    /**
     * Only used to reach the application's SharedPreferences when an opening row is shown outside
     * RESUMO mode.
     */
    private final Context context;
    public static String tagClasse = "ListAdapterVistoriaDetalheTablet";
    /**
     * Compared with "RESUMO" on every value-row bind. It picks the branch that derives the value
     * text and decides whether that text is parsed as HTML. Any other value, an empty string
     * included, takes the plain branch. Because equals is called on it, it must not be null once a
     * value row is bound.
     */
    private final String mTipo;


    /**
     * When true, value rows show the pest's scientific name in tvSubtitulo_1, but only when the
     * pest and its name exist and the name is not empty.
     */
    private boolean exinomcie = false;

    /**
     * Receives row taps; it stays null until SetOnItemClickListener is called.
     */
    private OnItemClickListener clickListener;


    /**
     * The raw List is assigned straight to the List<Visfin> field. Every element must therefore be
     * a Visfin, otherwise the implicit cast when onBindViewHolder reads the item throws a
     * ClassCastException.
     */
    public ListAdapterVistoriaDetalheTablet(Context context, List list, String tipo, boolean paramPlantioExibirNomeCientifico) {
        this.listData = list;
        this.context = context;
        this.mTipo = tipo;
        this.exinomcie = paramPlantioExibirNomeCientifico;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so the list must be non-null from
        // construction on.
        return listData.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the root layout parameters of the row are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerlist_item_title_sub, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position indexes the current list directly. initializeViews then does all the
        // per-row work, and the holder is cast back to ItemViewHolder there.
        Visfin item = listData.get(position);
        initializeViews(item, holder, position);
    }

    /**
     * Dispatches on id_praga. "foto" shows the image panel and starts an asynchronous load.
     * "observacao" shows a fixed prompt with the value and both subtitles hidden. Anything else,
     * null included, builds a value row. Each branch sets the panel visibility itself because
     * holders are reused across rows of different kinds.
     */
    private void initializeViews(Visfin visfin, RecyclerView.ViewHolder holder, int position) {
        // id_praga is checked for null before equals, so records without it fall through to the
        // value-row branch instead of failing.
        if (visfin.getId_praga() != null && visfin.getId_praga().equals("foto")) {
            ((ItemViewHolder) holder).lnLevantamento.setVisibility(View.GONE);
            ((ItemViewHolder) holder).lnFoto.setVisibility(View.VISIBLE);
            try {
                // The read path is the record's id_tamanho followed by "/imagemBase64"; for
                // id_tamanho "abc" the node read is "abc/imagemBase64". The path is also stored as
                // the view's tag so the callbacks can tell whether the holder still shows this
                // record. The picture is cleared and the spinner shown first, so a reused holder
                // does not briefly display the previous row's image while the read is pending.
                final String caminho = visfin.getId_tamanho() + "/imagemBase64";
                ((ItemViewHolder) holder).img_android.setTag(caminho);
                ((ItemViewHolder) holder).progress.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).img_android.setImageDrawable(null);
                // getReference resolves the path against the default database root. Nothing is
                // fetched until a listener is attached on the next call.
                DatabaseReference database = FirebaseDatabase.getInstance().getReference(caminho);
                // A single-value listener reads the node once and then removes itself, so
                // rebinding the same holder many times does not pile up live listeners. Its
                // callbacks run later on the main thread, after this bind has already returned.
                database.addListenerForSingleValueEvent(new ValueEventListener() {
                    // Runs when the read completes, possibly after the holder has been scrolled
                    // away and reused for another record.
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // By now the holder may have been rebound to another photo with a
                        // different path. Comparing the stored tag with this callback's own path
                        // drops stale results so they cannot overwrite the newer row's picture.
                        if (!caminho.equals(((ItemViewHolder) holder).img_android.getTag())) return;
                        try {
                            // A null value means the node does not exist, and the row then gets
                            // the camera placeholder instead of a picture. In both cases the
                            // spinner is hidden and the image view is made visible before any
                            // content is set.
                            if (dataSnapshot.getValue() != null) {
                                ((ItemViewHolder) holder).progress.setVisibility(View.GONE);
                                ((ItemViewHolder) holder).img_android.setVisibility(View.VISIBLE);
                                // The stored value is turned into text, its bytes are decoded with
                                // the default Base64 flags, and the result is decoded into a
                                // bitmap. decodeByteArray returns null when the bytes are not an
                                // image format Android knows, and the view then shows nothing.
                                byte[] imageAsBytes = Base64.decode(dataSnapshot.getValue().toString().getBytes(), Base64.DEFAULT);
                                ((ItemViewHolder) holder).img_android.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
                            } else {
                                ((ItemViewHolder) holder).progress.setVisibility(View.GONE);
                                ((ItemViewHolder) holder).img_android.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).img_android.setImageResource(R.drawable.ic_camera_black_48dp);
                            }
                        } catch (Exception ex) {

                        }
                    }

                    // Called instead of onDataChange when the read fails, for example when the
                    // database rules refuse it.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Same stale-holder check as in onDataChange: a failed read for a path the
                        // view no longer shows is ignored.
                        if (!caminho.equals(((ItemViewHolder) holder).img_android.getTag())) return;
                        // A failed read ends like a missing node: the spinner is hidden and the
                        // camera placeholder is shown.
                        try {
                            ((ItemViewHolder) holder).progress.setVisibility(View.GONE);
                            ((ItemViewHolder) holder).img_android.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).img_android.setImageResource(R.drawable.ic_camera_black_48dp);
                        } catch (Exception ex) {
                        }
                    }
                });
            } catch (Exception e) {

            }

        } else if (visfin.getId_praga() != null && visfin.getId_praga().equals("observacao")) {
            ((ItemViewHolder) holder).lnLevantamento.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).lnFoto.setVisibility(View.GONE);
            ((ItemViewHolder) holder).tvTitulo_generico.setText("Observação (pessione aqui para ver)");
            ((ItemViewHolder) holder).lnValor.setVisibility(View.GONE);
            ((ItemViewHolder) holder).tvSubtitulo_generico.setVisibility(View.GONE);
            ((ItemViewHolder) holder).tvSubtitulo_1.setVisibility(View.GONE);

        } else {

            ((ItemViewHolder) holder).lnLevantamento.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).lnFoto.setVisibility(View.GONE);
            ((ItemViewHolder) holder).lnValor.setVisibility(View.VISIBLE);


            // Stays empty when no rule below produces text. The value view is then cleared instead
            // of keeping text from a reused row.
            String mRetorno = "";
            // Always two decimals, using the default locale's separator. Several branches then
            // strip the literal ",00", which only matches in comma-decimal locales: 12.0 becomes
            // "12,00" and then "12", while 12.5 stays "12,50". The pattern has no grouping, so
            // ",00" can only be the decimal part.
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            DecimalFormat mCasdecz = new DecimalFormat("#0");

            // Hidden in every other case, so a reused holder does not keep the scientific name
            // from an earlier row.
            if (this.exinomcie && visfin.getPraga() != null && visfin.getPraga().getNome_cientifico() != null && !visfin.getPraga().getNome_cientifico().isEmpty()) {
                ((ItemViewHolder) holder).tvSubtitulo_1.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tvSubtitulo_1.setText(visfin.getPraga().getNome_cientifico());
            } else {
                ((ItemViewHolder) holder).tvSubtitulo_1.setVisibility(View.GONE);
            }

            // In RESUMO mode the title and subtitle are set here, and the value text is chosen by
            // the com_foto, abertura and valpre flags. Other modes go to the branch further down,
            // which has its own rules.
            if (mTipo.equals("RESUMO")) {
                ((ItemViewHolder) holder).tvTitulo_generico.setText((visfin.getPraga() != null ? visfin.getPraga().getDescricao() : ""));
                // The subtitle shows the size description and disappears when the record has no
                // size object.
                if (visfin.getTamanho() != null) {
                    ((ItemViewHolder) holder).tvSubtitulo_generico.setText((visfin.getTamanho() != null ? visfin.getTamanho().getDescricao() : ""));
                    ((ItemViewHolder) holder).tvSubtitulo_generico.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).tvSubtitulo_generico.setVisibility(View.GONE);
                }
                // The nested flags pick the value formula. No photo, no opening and no predefined
                // value use the type and group rules. A predefined value produces a percentage
                // sentence. An opening row averages one measurement. A row with a photo gets no
                // value text in this mode.
                if (!visfin.isCom_foto()) {
                    if (!visfin.isAbertura()) {
                        if (!visfin.isValpre()) {

                            // A null type or type "OBS" leaves the value empty. Without a group
                            // (id_grupra null) the text comes from the record's final value
                            // description. With a group it is the number from getValor, formatted
                            // and optionally suffixed with " %".
                            if (visfin.getTipo() != null && !visfin.getTipo().equals("OBS")) {
                                // variacao de 1 tipo de ponto
                                // quantidade de plantas e doencas
                                if (visfin.getId_grupra() == null) {
                                    if (visfin.getTipo().equals("PLA") || visfin.getTipo().equals("MLI")) {
                                        // plantas doenca no segundo
                                        if (!visfin.isValpre()) { // redundante
                                            mRetorno = visfin.getDescricao_valor_final();
                                        } else {
                                            if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null) {
                                                mRetorno = visfin.getTamanho().getDescricao();
                                            }
                                        }
                                    } else {
                                        // nao tem id_grupra
                                        mRetorno = visfin.getDescricao_valor_final();
                                    }

                                    if (visfin.getPraxleg() != null) {
                                        // This wraps the value in a font tag carrying the colour
                                        // string from getPraxleg().getCor() as given. The HTML
                                        // rendering at the end drops the space after the tag.
                                        mRetorno = "<font color='" + visfin.getPraxleg().getCor() + "'> " + mRetorno + "</font>";
                                    }

                                } else {
                                    // variacao de 1 tipo de ponto
                                    if (visfin.getId_grupra() != null) {
                                        // With a group, the number is shown bare unless the type
                                        // is "PLA" or "MLI" and the group's forcal is none of
                                        // "Algodão (posições)", "Média simples" or "Grupo
                                        // (posições)"; only those plant-type rows get the " %"
                                        // suffix. Example in a comma locale: getValor 3.0 with
                                        // type "PLA" and forcal "Padrão" gives "3 %", while any
                                        // type other than "PLA" or "MLI" gives "3".
                                        if ((!visfin.getTipo().equals("PLA") && !visfin.getTipo().equals("MLI")) || (visfin.getGrupra() != null && visfin.getGrupra().getForcal().equals("Algodão (posições)")) || (visfin.getGrupra() != null && visfin.getGrupra().getForcal().equals("Média simples")) || (visfin.getGrupra() != null && visfin.getGrupra().getForcal().equals("Grupo (posições)"))) {
                                            mRetorno = decimalFormat.format(visfin.getValor()).replace(",00", "");
                                        } else {
                                            mRetorno = decimalFormat.format(visfin.getValor()).replace(",00", "") + " %";
                                        }

                                        // Same legend colouring as the path without a group. It
                                        // runs after the suffix is added, so the " %" is coloured
                                        // together with the number.
                                        if (visfin.getPraxleg() != null) {
                                            mRetorno = "<font color='" + visfin.getPraxleg().getCor() + "'> " + mRetorno + "</font>";
                                        }

                                        if (visfin.getGrupra() != null && !visfin.getGrupra().getForcal().equals("Padrão")) {
                                            if (visfin.getGrupra() != null && visfin.getGrupra().getForcal().equals("Individual")) {
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Float quantidadeTotal = (float) visfin.getQuapon();


                            HashMap<String, Valor> lista = new HashMap<>();
                            for (Visfin visf : visfin.lista_Sub_PLANTA) {
                                String keyPranleMlix = visf.getNome_valor();

                                if (lista.size() == 0) {
                                    Valor valor = new Valor();
                                    valor.setValor(1);
                                    lista.put(visf.getNome_valor(), valor);
                                } else {
                                    if (lista.get(keyPranleMlix) != null) {
                                        int qtde = lista.get(keyPranleMlix).getValor();
                                        qtde = qtde + 1;
                                        lista.get(keyPranleMlix).setValor(qtde);
                                    } else {
                                        Valor valor = new Valor();
                                        valor.setValor(1);
                                        lista.put(visf.getNome_valor(), valor);
                                    }
                                }
                            }


                            for (Map.Entry<String, Valor> entry : lista.entrySet()) {
                                Float porcentagem = (entry.getValue().getValor() * 100) / quantidadeTotal;
                                String idPranleMlix = entry.getKey();
                                String nomePranle = "";

                                if (lista.entrySet().size() > 1) {
                                    nomePranle = mCasdecz.format(porcentagem) + " % " + idPranleMlix + " \r\n ";
                                }
                            }


                            String nomePranle = visfin.getNome_valor();
                            String porcentagem = decimalFormat.format(visfin.getValor_double()).replace(",00", "");
                            // The sentence is built from nome_valor and valor_double. A non-empty
                            // forcal other than "Padrão MIP" ends it with " %"; a null or empty
                            // forcal, or "Padrão MIP", adds " dos pontos". Example in a comma
                            // locale: nome_valor "X" with valor_double 40.0 and no forcal gives "X
                            // em 40 % dos pontos"; a value of 12.5 would read "12,50".
                            if (visfin.getForcal() != null && !visfin.getForcal().isEmpty() && !visfin.getForcal().equals("Padrão MIP")) {
                                mRetorno = visfin.getNome_valor() + " em " + decimalFormat.format(visfin.getValor_double()).replace(",00", "") + " %";
                            } else {
                                mRetorno = visfin.getNome_valor() + " em " + decimalFormat.format(visfin.getValor_double()).replace(",00", "") + " % dos pontos";
                            }
                        }

                    } else {
                        // Opening rows in RESUMO mode show an average for the measurement named by
                        // the size description. Each block below compares against a different
                        // literal, so at most one of them sets the text. A description that
                        // matches none of them leaves the value empty.
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("STAND")) {
                            double numerador;
                            int denominador;

                            // The _pormet flag picks the divisor: the measurement's Qtde_ count
                            // when true, its Quapla_ count when false. A zero divisor is replaced
                            // by 1, so the raw total is shown instead of dividing by zero.
                            if (visfin.isStand_pormet()) {
                                numerador = visfin.getStand();
                                if (visfin.getQtde_stand() != 0) {
                                    denominador = visfin.getQtde_stand();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getStand();
                                if (visfin.getQuapla_stand() != 0) {
                                    denominador = visfin.getQuapla_stand();
                                } else {
                                    denominador = 1;
                                }
                            }
                            // Dividing a double by an int gives a fractional average, and unlike
                            // the type branches the ",00" is kept here. Example in a comma locale:
                            // stand 45 with count 4 gives 11.25, shown as "11,25"; with count 0
                            // the divisor becomes 1 and the row shows "45,00".
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }

                        // Same averaging and zero-divisor rule as STAND, applied to the Altura
                        // total and its two count fields.
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Altura")) {
                            double numerador;
                            int denominador;

                            if (visfin.isAltura_pormet()) {
                                numerador = visfin.getAltura();
                                if (visfin.getQtde_altura() != 0) {
                                    denominador = visfin.getQtde_altura();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getAltura();
                                if (visfin.getQuapla_altura() != 0) {
                                    denominador = visfin.getQuapla_altura();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Bicudo")) {
                            double numerador;
                            int denominador;

                            if (visfin.isBicudo_pormet()) {
                                numerador = visfin.getBicudo();
                                if (visfin.getQtde_bicudo() != 0) {
                                    denominador = visfin.getQtde_bicudo();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getBicudo();
                                if (visfin.getQuapla_bicudo() != 0) {
                                    denominador = visfin.getQuapla_bicudo();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        // The description must match exactly, accents and spaces included, because
                        // equals compares whole strings with no trimming or case folding.
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Nós")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuanos_pormet()) {
                                numerador = visfin.getQuanos();
                                if (visfin.getQtde_quanos() != 0) {
                                    denominador = visfin.getQtde_quanos();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuanos();
                                if (visfin.getQuapla_quanos() != 0) {
                                    denominador = visfin.getQuapla_quanos();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Dis. entre nós")) {
                            double numerador;
                            int denominador;

                            if (visfin.isDisnos_pormet()) {
                                numerador = visfin.getDisnos();
                                if (visfin.getQtde_disnos() != 0) {
                                    denominador = visfin.getQtde_disnos();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getDisnos();
                                if (visfin.getQuapla_disnos() != 0) {
                                    denominador = visfin.getQuapla_disnos();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Astes")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuaast_pormet()) {
                                numerador = visfin.getQuaast();
                                if (visfin.getQtde_quaast() != 0) {
                                    denominador = visfin.getQtde_quaast();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuaast();
                                if (visfin.getQuapla_quaast() != 0) {
                                    denominador = visfin.getQuapla_quaast();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde de Vagem")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuavag_pormet()) {
                                numerador = visfin.getQuavag();
                                if (visfin.getQtde_quavag() != 0) {
                                    denominador = visfin.getQtde_quavag();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuavag();
                                if (visfin.getQuapla_quavag() != 0) {
                                    denominador = visfin.getQuapla_quavag();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Altura primeira vagem")) {
                            double numerador;
                            int denominador;

                            if (visfin.isAltprivag_pormet()) {
                                numerador = visfin.getAltprivag();
                                if (visfin.getQtde_altprivag() != 0) {
                                    denominador = visfin.getQtde_altprivag();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getAltprivag();
                                if (visfin.getQuapla_altprivag() != 0) {
                                    denominador = visfin.getQuapla_altprivag();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde grão por vagem")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuagravag_pormet()) {
                                numerador = visfin.getQuagravag();
                                if (visfin.getQtde_quagravag() != 0) {
                                    denominador = visfin.getQtde_quagravag();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuagravag();
                                if (visfin.getQuapla_quagravag() != 0) {
                                    denominador = visfin.getQuapla_quagravag();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde botões")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuabot_pormet()) {
                                numerador = visfin.getQuabot();
                                if (visfin.getQtde_quabot() != 0) {
                                    denominador = visfin.getQtde_quabot();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuabot();
                                if (visfin.getQuapla_quabot() != 0) {
                                    denominador = visfin.getQuapla_quabot();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        // Whole-string comparison also keeps "Qtde Maçã" apart from "Qtde Maçã
                        // Pequena", "Qtde Maçã Média" and "Qtde Maçã Grande", which have their own
                        // blocks and fields.
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamac_pormet()) {
                                numerador = visfin.getQuamac();
                                if (visfin.getQtde_quamac() != 0) {
                                    denominador = visfin.getQtde_quamac();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamac();
                                if (visfin.getQuapla_quamac() != 0) {
                                    denominador = visfin.getQuapla_quamac();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã Pequena")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacpeq_pormet()) {
                                numerador = visfin.getQuamacpeq();
                                if (visfin.getQtde_quamacpeq() != 0) {
                                    denominador = visfin.getQtde_quamacpeq();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacpeq();
                                if (visfin.getQuapla_quamacpeq() != 0) {
                                    denominador = visfin.getQuapla_quamacpeq();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã Média")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacmed_pormet()) {
                                numerador = visfin.getQuamacmed();
                                if (visfin.getQtde_quamacmed() != 0) {
                                    denominador = visfin.getQtde_quamacmed();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacmed();
                                if (visfin.getQuapla_quamacmed() != 0) {
                                    denominador = visfin.getQuapla_quamacmed();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã Grande")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacgra_pormet()) {
                                numerador = visfin.getQuamacgra();
                                if (visfin.getQtde_quamacgra() != 0) {
                                    denominador = visfin.getQtde_quamacgra();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacgra();
                                if (visfin.getQuapla_quamacgra() != 0) {
                                    denominador = visfin.getQuapla_quamacgra();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Alt. 1° nó")) {
                            double numerador;
                            int denominador;

                            if (visfin.isAltprino_pormet()) {
                                numerador = visfin.getAltprino();
                                if (visfin.getQtde_altprino() != 0) {
                                    denominador = visfin.getQtde_altprino();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getAltprino();
                                if (visfin.getQuapla_altprino() != 0) {
                                    denominador = visfin.getQuapla_altprino();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Alt. 2° nó")) {
                            double numerador;
                            int denominador;

                            if (visfin.isAltsegno_pormet()) {
                                numerador = visfin.getAltsegno();
                                if (visfin.getQtde_altsegno() != 0) {
                                    denominador = visfin.getQtde_altsegno();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getAltsegno();
                                if (visfin.getQuapla_altsegno() != 0) {
                                    denominador = visfin.getQuapla_altsegno();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Alt. 3° nó")) {
                            double numerador;
                            int denominador;

                            if (visfin.isAltterno_pormet()) {
                                numerador = visfin.getAltterno();
                                if (visfin.getQtde_altterno() != 0) {
                                    denominador = visfin.getQtde_altterno();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getAltterno();
                                if (visfin.getQuapla_altterno() != 0) {
                                    denominador = visfin.getQuapla_altterno();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Alt. 4° nó")) {
                            double numerador;
                            int denominador;

                            if (visfin.isAltquano_pormet()) {
                                numerador = visfin.getAltquano();
                                if (visfin.getQtde_altquano() != 0) {
                                    denominador = visfin.getQtde_altquano();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getAltquano();
                                if (visfin.getQuapla_altquano() != 0) {
                                    denominador = visfin.getQuapla_altquano();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Alt. 5° nó")) {
                            double numerador;
                            int denominador;

                            if (visfin.isAltquino_pormet()) {
                                numerador = visfin.getAltquino();
                                if (visfin.getQtde_altquino() != 0) {
                                    denominador = visfin.getQtde_altquino();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getAltquino();
                                if (visfin.getQuapla_altquino() != 0) {
                                    denominador = visfin.getQuapla_altquino();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        // This literal has no dot after "Pos", while the literals for positions 2
                        // to 5 do. A description written "Qtde Maçã Pos. 1" therefore matches no
                        // block, and the value stays empty.
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos 1")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacposum_pormet()) {
                                numerador = visfin.getQuamacposum();
                                if (visfin.getQtde_quamacposum() != 0) {
                                    denominador = visfin.getQtde_quamacposum();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacposum();
                                if (visfin.getQuapla_quamacposum() != 0) {
                                    denominador = visfin.getQuapla_quamacposum();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 2")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacposdoi_pormet()) {
                                numerador = visfin.getQuamacposdoi();
                                if (visfin.getQtde_quamacposdoi() != 0) {
                                    denominador = visfin.getQtde_quamacposdoi();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacposdoi();
                                if (visfin.getQuapla_quamacposdoi() != 0) {
                                    denominador = visfin.getQuapla_quamacposdoi();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 3")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacpostre_pormet()) {
                                numerador = visfin.getQuamacpostre();
                                if (visfin.getQtde_quamacpostre() != 0) {
                                    denominador = visfin.getQtde_quamacpostre();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacpostre();
                                if (visfin.getQuapla_quamacpostre() != 0) {
                                    denominador = visfin.getQuapla_quamacpostre();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 4")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacposqua_pormet()) {
                                numerador = visfin.getQuamacposqua();
                                if (visfin.getQtde_quamacposqua() != 0) {
                                    denominador = visfin.getQtde_quamacposqua();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacposqua();
                                if (visfin.getQuapla_quamacposqua() != 0) {
                                    denominador = visfin.getQuapla_quamacposqua();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 5")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacposcin_pormet()) {
                                numerador = visfin.getQuamacposcin();
                                if (visfin.getQtde_quamacposcin() != 0) {
                                    denominador = visfin.getQtde_quamacposcin();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacposcin();
                                if (visfin.getQuapla_quamacposcin() != 0) {
                                    denominador = visfin.getQuapla_quamacposcin();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Maçã Podre")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuamacpod_pormet()) {
                                numerador = visfin.getQuamacpod();
                                if (visfin.getQtde_quamacpod() != 0) {
                                    denominador = visfin.getQtde_quamacpod();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuamacpod();
                                if (visfin.getQuapla_quamacpod() != 0) {
                                    denominador = visfin.getQuapla_quamacpod();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Capulho")) {
                            double numerador;
                            int denominador;

                            if (visfin.isQuacap_pormet()) {
                                numerador = visfin.getQuacap();
                                if (visfin.getQtde_quacap() != 0) {
                                    denominador = visfin.getQtde_quacap();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getQuacap();
                                if (visfin.getQuapla_quacap() != 0) {
                                    denominador = visfin.getQuapla_quacap();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                        // Last of the measurement blocks. If the description matched none of the
                        // literals above, mRetorno is still the empty string when it reaches the
                        // value view.
                        if (visfin.getTamanho() != null && visfin.getTamanho().getDescricao() != null && visfin.getTamanho().getDescricao().equals("Plantas/metro")) {
                            double numerador;
                            int denominador;

                            if (visfin.isPlamet_pormet()) {
                                numerador = visfin.getPlamet();
                                if (visfin.getQtde_plamet() != 0) {
                                    denominador = visfin.getQtde_plamet();
                                } else {
                                    denominador = 1;
                                }
                            } else {
                                numerador = visfin.getPlamet();
                                if (visfin.getQuapla_plamet() != 0) {
                                    denominador = visfin.getQuapla_plamet();
                                } else {
                                    denominador = 1;
                                }
                            }
                            mRetorno = decimalFormat.format(numerador / denominador);
                        }
                    }
                }
            } else if (!visfin.isCom_foto()) {

                // Outside RESUMO mode, a row without a photo shows either an opening entry or the
                // raw value. A row with a photo is left with an empty value.
                if (visfin.isAbertura()) {
                    // Reads the app's private preferences file named "com.br.renvito". The
                    // application context is used so the lookup does not depend on the lifetime of
                    // the context the adapter was built with.
                    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                    String mNomePon = "";
                    mNomePon = sharedPreferences.getString("nompon", "");
                    // A missing or empty "nompon" falls back to "Ponto". Otherwise the stored name
                    // is read again with "Ponto" as the default, which returns the same non-empty
                    // value. Example: a stored "Armadilha" gives the title "Abertura de
                    // Armadilha".
                    if (mNomePon.equals("")) {
                        mNomePon = "Ponto";
                    } else {
                        mNomePon = sharedPreferences.getString("nompon", "Ponto");
                    }

                    ((ItemViewHolder) holder).tvTitulo_generico.setText("Abertura de " + mNomePon);
                    // The value always uses the word "Ponto" with the point number, whatever name
                    // the title used; point 3 shows "Ponto 3".
                    mRetorno = "Ponto " + Integer.toString(visfin.getPonto());

                } else {

                    ((ItemViewHolder) holder).tvTitulo_generico.setText((visfin.getPraga() != null ? visfin.getPraga().getDescricao() : ""));
                    // Same subtitle rule as in RESUMO mode: size description when present, hidden
                    // otherwise.
                    if (visfin.getTamanho() != null) {
                        ((ItemViewHolder) holder).tvSubtitulo_generico.setText((visfin.getTamanho() != null ? visfin.getTamanho().getDescricao() : ""));
                        ((ItemViewHolder) holder).tvSubtitulo_generico.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemViewHolder) holder).tvSubtitulo_generico.setVisibility(View.GONE);
                    }

                    // valor livre
                    if (!visfin.isValpre()) {
                        // texto
                        if (visfin.getValor() >= 0) {
                            // A free value is shown through String.valueOf without the two-decimal
                            // formatter, so no ",00" stripping happens here. A negative value
                            // leaves the text empty.
                            mRetorno = String.valueOf(visfin.getValor());
                        }
                    } else {
                        // A predefined value shows its name exactly as stored.
                        mRetorno = visfin.getNome_valor();
                    }
                }
            }

            // RESUMO values may carry the legend's font tag, so they are rendered as HTML.
            ((ItemViewHolder) holder).tvValor_generico.setText(mTipo.equals("RESUMO") ? Html.fromHtml(mRetorno) : mRetorno);
        }

    }

    /**
     * Must be called before any row is tapped, because ItemViewHolder.onClick calls the listener
     * without a null check. A later call replaces the listener for all existing holders too, since
     * they read this adapter's field at click time.
     */
    public void SetOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implemented by the screen that hosts the list. The row's layout position is passed, and it
     * indexes listData while the layout is stable.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * An inner, non-static class, so onClick can reach the adapter's clickListener field directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Title line: the pest description, the opening title or the observation prompt.
         */
        final TextView tvTitulo_generico;
        final TextView tvSubtitulo_generico;
        /**
         * Shows the scientific name on value rows when exinomcie allows it; hidden on observation
         * rows.
         */
        final TextView tvSubtitulo_1;
        /**
         * Receives mRetorno, parsed as HTML in RESUMO mode so legend font tags take effect, and
         * set as plain text in other modes.
         */
        final TextView tvValor_generico;
        /**
         * For photo rows this panel is visible and lnLevantamento is gone; every other row gets
         * the opposite.
         */
        final LinearLayout lnFoto;
        final LinearLayout lnLevantamento;
        /**
         * Hidden only for observation rows. Value rows turn it back on, because a reused holder
         * may come from an observation row.
         */
        final LinearLayout lnValor;

        /**
         * Visible while a photo read is pending, and hidden when the read returns or fails for the
         * path the view still shows.
         */
        final ProgressBar progress;
        /**
         * Besides the picture, its tag holds the database path of the pending read. Both callbacks
         * compare against that tag to detect rebinding.
         */
        final ImageView img_android;
        final ImageView img;


        /**
         * Looks up each child once per holder so that binding never repeats findViewById. Every id
         * must exist in recyclerlist_item_title_sub, otherwise the field is null and the first
         * bind that touches it fails.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            tvTitulo_generico = itemView.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo_generico = itemView.findViewById(R.id.tvSubtitulo_generico);

            tvSubtitulo_1 = itemView.findViewById(R.id.tvSubtitulo_1);
            tvValor_generico = itemView.findViewById(R.id.tvValor_generico);
            lnFoto = itemView.findViewById(R.id.lnFoto);
            lnLevantamento = itemView.findViewById(R.id.lnLevantamento);
            lnValor = itemView.findViewById(R.id.lnValor);

            // Looked up by the id image_view but stored as img_android. This is the view that
            // receives the decoded photo or the placeholder.
            img_android = itemView.findViewById(R.id.image_view);
            progress = itemView.findViewById(R.id.progress);

            img = itemView.findViewById(R.id.img);

            // The whole row is the click target, for photo, observation and value rows alike.
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // getLayoutPosition reports the position as currently laid out. It can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and the listener
            // receives that value unchanged.
            clickListener.onItemClick(getLayoutPosition());
        }

    }
}
