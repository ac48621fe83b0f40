package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.TipatiSpAdapter;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Variedade;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Detail screen for one ordem de serviço. It shows an existing order read-only, or prepares a new
 * one with the next free code, and implements the click and date-set callbacks for its views.
 */
public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public Ordser ordser; //Objeto ordser
    private MenuItem menu_ordserdet_salvar, menu_ordserdet_editar, menu_ordserdet_excluir; //Itens do menu

    private ProgressDialog mProgressDialog; // Utilizado para mostrar ao usuário alguma operação sendo realizada
    private boolean permiteExcluir = true, permiteEditar = true; // Controlar quais permissões o usuário possui

    private Button btnIderes, btnNovoTipati; // Botão de identificadores/Botão de novo tipati
    private String id; // Id da ordem de serviço
    private ViewPager viewPager; // View pager para fragmentos


    private final List<String> mListStatus = new ArrayList<String>();
    private Spinner spStatus; // Spinner para seleção do status da ordem de serviço

    private Tipati tipati; // Objeto tipati da classe
    private List<Quadra> listaQuadras; // Lista quadras utilizada na classe
    private List<Produto> listaProdutos; // Listagem de produtos utilizada na class
    private List<Ordserxsafxqua> listaOrdserxsafxquas; // Lista ordser x safxqua
    private List<Ordserxexe> listaOrdserxexes; // Lista ordserxexe
    private List<Ordserxpro> listaOrdserxprosOriginal; // Lista original de produtos da ordem de serviço
    private List<Equipe> listaEquipes; // Lista de equipes utilizado na classe
    private Equipe equipe; // Objeto equipe para a classe
    private List<Tipequ> listaTipequ; // Lista de tipo de equipamentos utilzado na classe
    private List<Bico> listaBicos; // Lista de bicos utilizado na classe para os equipamentos
    private List<Tipati> listaTipatis; // Lista de tipati utilizado na classe
    private List<Safxqua> listaSafxquas; // Lista de safxquas na classe
    private List<Variedade> listaVariedades; // Lista de variedades utilizado na classe
    private List<Ordser> listaOrdsers; // lista de ordens de serviço utilizado na classe
    private Conxemp conxemp; // Conxemp para informaçõe de parametrôs de empresas utilizado na classe
    private String id_equipe = null; // Id equipe da ordem de serviço
    private TextView tbLabelDataFinalizada,
                    tvDatpre,
                    tvDatfin,
                    tvDiaageant,
                    tvDiaagedep,
                    tvBico_vaz1,
                    tvBico_vaz2,
                    tvBico_vaz3; // Textviews para exibição na classe

    private CardView cardViewEquipe, //Card view equipe
                        cardBico_vaz1, // Card view bico
                        cardBico_vaz2, // Card view bico 2
                        cardBico_vaz3, // Card view bico 3
                        cardTipequ, // Card view tipo equipamento
                        cardAerter, // Card view exibido em aplicação agronomica
                        cardVelven, // Card view velocidade do vento
                        cardUmidade, // Card view umidade do vento
                        cardTemperatura, // Card view temperatura
                        cardPhcal, // Card view ph
                        cardPretra; // Card view pretra
    private LinearLayout lnEquipe2, // layout equipe 2
                        lnBicos; // layout bicos

    private LinearLayout lnAplAgro1, // layout aplicação agronomica
                        lnHoraAreaExe, // layout hora e area excutada
                        lnTabs, // Layout dos tabs - view pager
                        lnAge, // layout tempo agendamento ou adiamento
                        lnAplPlaCol, // layout aplicação plantio/colheita
                        lnAplAgro2; // layout aplicação agronomica 2

    private CheckBox checkBoxAgeant, // AGE - ANT
                    checkBoxAgedep, // AGE - DEP
                    checkBoxAplagr, //Aplicação agronomica
                    checkBoxPlantio, //Plantio
                    checkBoxColheita; //Colheita
    private RadioButton radioButtonTerrestre, // Radio button para terrestre
                        radioButtonAerea; // Radio button para área

    private RadioGroup radioTipaplagr; // Tipo aplicação agronomica
    private EditText editTextIderes, // Identificador Reduzido
                    editCodigo, // Código ordem de serviço
                    editTextObs, // Edit Text Observacao
                    editTextDiaFixPla; // Edit Text fixo planta
    private TextView tvArea_total, // Textview area total
                    tvArea_pendente, // Area pendente
                    tvArea_executada, // Area executada
                    tvHoras_trabalhadas, // Textview horas trabalhadas
                    editVazao, // Textview Vazão
                    editVelven, // Textview Velocidade de Vento
                    editUmidade, // Textview Umidade
                    editTemperatura, // Textview temperatura
                    editPhcal, // Textview phcal
                    editPretra, // Textview pretra
                    tvTipequ, // Texview tipo equipamento
                    tvValha, // Textview valor hectare ordem de serviço
                    tvValtot; // Textview quantidade valor total
    private Spinner spTipati; // Tipo aplicação

    private Pluviometro pluviometroEncontrado; // Objeto pluviometro Encontrado
    private double mPerDouble; // Percentual da área executada
    private List<Pluviometro> listaPluviometros = new ArrayList<>(); // Pluvimetro lista
    private List<Pluxqua> listaPluxquas = new ArrayList<>(); // Pluxqua lista
    private List<Cultura> listaCulturas = new ArrayList<>();//Lista de culturas

    private boolean abertoFragment = false; // Controla se os fragments já foram abertos

    /*
        Finaliza a ordem de serviço, recuperando bicos, equipamentos e equipe.
     */
    private void finalizaOrdser(){
        // Fills the screen from the loaded lists. It expects the views and lists to be set before
        // it runs. For each order it attaches its order-quadra and executor lists and its days
        // until forecast.
        Logcat.w("renviTo","OrdserdetActivity - finalizaOrdser()");

        // The ideres field is only locked when the company parameter is explicitly false. A null
        // value leaves it editable.
        if(conxemp != null && conxemp.getPeraltideres() != null && !conxemp.getPeraltideres()){
            editTextIderes.setEnabled(false);
        }
        if(listaPluviometros != null) {
            for (Pluviometro pluviometro : listaPluviometros) {
                if (listaPluxquas != null && listaPluxquas.size() > 0) {
                    List<Pluxqua> listAux = new ArrayList<>();
                    for (Pluxqua itemPesqPluxqua : listaPluxquas) {
                        if (itemPesqPluxqua.getId_pluviometro().equals(pluviometro.getId())) {
                            listAux.add(itemPesqPluxqua);
                        }
                    }
                    pluviometro.setListPluxquas(listaPluxquas);
                }
            }
        }

        if(menu_ordserdet_editar != null && this.permiteEditar) menu_ordserdet_editar.setVisible(true);
        else menu_ordserdet_editar.setVisible(false);

        // count ends as the highest numeric codigo among all orders, and non-numeric codes are
        // skipped. With no orders it stays 0. It feeds the suggested code for a new order.
        int count = 0;
        for(Ordser item : (listaOrdsers != null ? listaOrdsers : new ArrayList<Ordser>())){
            if(item.getCodigo() != null && MyApp.isNumber(item.getCodigo())){
                final int codigo = Integer.parseInt(item.getCodigo());
                if(codigo > count){
                    count = codigo;
                }
            }
            // ordser is only picked from the list when id is non-empty and matches. Otherwise it
            // keeps its current value, and a null ordser leads to the new-order branch below. The
            // loop still runs over every order, to find the highest code and attach child lists.
            if(this.id != null && !this.id.isEmpty() && item.getId().equals(this.id)){
                this.ordser = item;
                this.ordser.setEquipe(MyApp.AchaEquipe(listaEquipes, item.getId_equipe()));
                this.ordser.setTipati(MyApp.AchaTipati(listaTipatis, item.getId_tipati()));
            }

            Double areaTotalOrdser = 0.0;
            final List<Ordserxsafxqua> listaOrdserxsafx = new ArrayList<>();
            List<Ordserxsafxqua> listAux = this.listaOrdserxsafxquas;
            if(listAux == null){
                listAux = new ArrayList<>();
            }
            for(Ordserxsafxqua itemOsp: listAux){
                if(itemOsp.getId_ordser().equals(item.getId())){
                    areaTotalOrdser += itemOsp.getArea();
                    listaOrdserxsafx.add(itemOsp);
                }
            }
            item.setListOrdserxsafxqua(listaOrdserxsafx);

            final List<Ordserxexe> listaOrdserxexe = new ArrayList<>();
            List<Ordserxexe> listAuxExe = this.listaOrdserxexes;
            if(listAuxExe == null){
                listAuxExe = new ArrayList<>();
            }
            for(Ordserxexe itemOsx: listAuxExe){
                if(itemOsx.getId_ordser().equals(item.getId())){
                    listaOrdserxexe.add(itemOsx);
                }
            }
            item.setListOrdserxexe(listaOrdserxexe);

            // Recupera dias previsão
            if(item.getDatpre() != null) {
                Date datpre = new Date(item.getDatpreLong());
                Date dateActual = new Date();
                long diff = datpre.getTime() - dateActual.getTime();
                long nDays = diff / (1000 * 60 * 60 * 24);
                // Days until datpre: the millisecond difference divided by 86,400,000 truncates
                // toward zero, then moves one further from zero and adds one. For example, 2.5
                // days ahead gives 2, then 3, then 4; 1.5 days in the past gives -1, then -2, then
                // -1.
                item.setDias_previsao((nDays < 0 ? nDays - 1 : nDays + 1) + 1);
            }
        }
        if(listaTipatis != null && listaTipatis.size()>0) {
            // The list is sorted before the adapter is built. The position lookup further down
            // searches this same sorted list, so the index matches the spinner rows.
            Collections.sort(listaTipatis);
            TipatiSpAdapter adapterTipati = new TipatiSpAdapter(this, listaTipatis);
            spTipati.setAdapter(adapterTipati);
        }

        if(ordser != null) {
            final DecimalFormat duasCasas = new DecimalFormat("#0.00");

            if(menu_ordserdet_excluir != null && this.permiteExcluir) menu_ordserdet_excluir.setVisible(true);
            if(menu_ordserdet_editar != null && this.permiteEditar) menu_ordserdet_editar.setVisible(true);
            else menu_ordserdet_editar.setVisible(false);

            if (menu_ordserdet_salvar != null) menu_ordserdet_salvar.setVisible(false);
            // The finished-date label and value only show for the exact status "Finalizado".
            tbLabelDataFinalizada.setVisibility(this.ordser != null && this.ordser.getStatus() != null && this.ordser.getStatus().equals("Finalizado")?View.VISIBLE:View.GONE);
            tvDatfin.setVisibility(this.ordser != null && this.ordser.getStatus() != null && this.ordser.getStatus().equals("Finalizado")?View.VISIBLE:View.GONE);
            lnHoraAreaExe.setVisibility(View.VISIBLE);
            if(ordser.getDatfinString() != null) tvDatfin.setText(ordser.getDatfinString());
            cardAerter.setVisibility(this.ordser != null && this.ordser.isAplagr()?View.VISIBLE:View.GONE);
            lnAplAgro2.setVisibility(this.ordser != null && this.ordser.isAplagr()?View.VISIBLE:View.GONE);
            if(listaOrdserxsafxquas != null && listaOrdserxsafxquas.size()>0){
                for(Ordserxsafxqua itemPesq : listaOrdserxsafxquas){
                    // Links each order-quadra row to its safxqua, quadra and, when set, variedade.
                    // The cultura is only looked up when the safxqua was found and has an id.
                    itemPesq.setSafxqua(Safxqua.recuperaList(listaSafxquas, itemPesq.getId_safxqua()));
                    if(itemPesq.getSafxqua() != null && itemPesq.getSafxqua().getId() != null){
                        Cultura ctr = Cultura.recuperaList(listaCulturas, itemPesq.getSafxqua().getId_cultura());
                        itemPesq.getSafxqua().setCultura(ctr);
                    }
                    itemPesq.setQuadra(Quadra.recuperaList(listaQuadras, itemPesq.getId_quadra()));
                    if(itemPesq.getId_variedade() != null ) itemPesq.setVariedade(Variedade.recuperaList(listaVariedades, itemPesq.getId_variedade()));
                }
            }
            //Quantidade Total/Ha
            if(listaOrdserxprosOriginal != null){
                // recupera valor sumarizado pro produto
                Double sumReduce = StreamSupport.stream(listaOrdserxprosOriginal).filter(item -> item.getValtot() != null).collect(Collectors.summarizingDouble(Ordserxpro::getValtot)).getSum();

                for(Ordserxpro itemOsp : listaOrdserxprosOriginal){
                    if(itemOsp.getId_produto() != null && listaProdutos != null){
                        List<Produto> listaProdutosPesq = StreamSupport.stream(listaProdutos).filter(item -> item.getId().equals(itemOsp.getId_produto())).collect(Collectors.toList());
                        if(listaProdutosPesq.size() > 0) itemOsp.setProduto(listaProdutosPesq.get(0));
                    }
                }

                // Value per hectare is only shown when the sum and aretot are both above zero,
                // which avoids dividing by zero. For example, 1500 over 12.5 ha gives 120.
                // Otherwise both text views keep their previous text.
                if(sumReduce > 0 && this.ordser.getAretot() != null && this.ordser.getAretot() > 0)  {
                    tvValtot.setText(MyApp.decimalFormat.format(sumReduce));
                    tvValha.setText(MyApp.decimalFormat.format(sumReduce / this.ordser.getAretot()));
                }
            }

            final DecimalFormat df = new DecimalFormat("#0.00");

            // A null or zero reading hides its field, so an empty measurement is never shown as
            // 0,00. For vazão the text view itself is hidden, for the others their card.
            if(this.ordser.getVazao() != null && this.ordser.getVazao() > 0){
                editVazao.setText(df.format(this.ordser.getVazao()));
            }else{
                editVazao.setVisibility(View.GONE);
            }
            if(this.ordser.getVelven() != null && this.ordser.getVelven() > 0){
                editVelven.setText(df.format(this.ordser.getVelven()));
            }else{
                cardVelven.setVisibility(View.GONE);
            }
            if(this.ordser.getUmidade() != null && this.ordser.getUmidade() > 0){
                editUmidade.setText(df.format(this.ordser.getUmidade()));
            }else{
                cardUmidade.setVisibility(View.GONE);
            }
            if(this.ordser.getTemperatura() != null && this.ordser.getTemperatura() > 0){
                editTemperatura.setText(df.format(this.ordser.getTemperatura()));
            }else{
                cardTemperatura.setVisibility(View.GONE);
            }
            if(this.ordser.getPhcal() != null && this.ordser.getPhcal() > 0){
                editPhcal.setText(df.format(this.ordser.getPhcal()));
            }else{
                cardPhcal.setVisibility(View.GONE);
            }
            if(this.ordser.getPretra() != null && this.ordser.getPretra() > 0){
                editPretra.setText(df.format(this.ordser.getPretra()));
            }else{
                cardPretra.setVisibility(View.GONE);
            }
            spTipati.setEnabled(this.ordser == null || this.ordser.getListOrdserxsafxqua() == null || this.ordser.getListOrdserxsafxqua().size() <= 0);
            int indice = 0;
            // The spinner index is the position in mListStatus, which assumes the spinner rows are
            // in that same order. If the status is not found, the current selection stays.
            for(String itemStatus : mListStatus){
                if(itemStatus.equals(this.ordser.getStatus())){
                    spStatus.setSelection(indice);
                    break;
                }
                indice++;
            }

            checkBoxAgeant.setChecked(this.ordser.isAgeant());
            checkBoxAgedep.setChecked(this.ordser.isAgedep());
            checkBoxAplagr.setChecked(this.ordser.isAplagr());
            checkBoxPlantio.setChecked(this.ordser.isPlantio());
            checkBoxColheita.setChecked(this.ordser.isColheita());
            if(this.ordser.isAgeant()) tvDiaageant.setText(String.valueOf(this.ordser.getDiaageant()));
            if(this.ordser.isAgedep()) tvDiaagedep.setText(String.valueOf(this.ordser.getDiaagedep()));
            checkBoxAplagr.setChecked(this.ordser.isAplagr());
            if(this.ordser.isFixpla()) {
                editTextDiaFixPla.setVisibility(View.VISIBLE);
                // A diafixpla of 0 is treated as not set and leaves the field empty.
                if(this.ordser.getDiafixpla() != 0) editTextDiaFixPla.setText(String.valueOf(this.ordser.getDiafixpla()));
            }
            if(listaEquipes != null && listaEquipes.size() > 0){
                // The equipe is resolved again from listaEquipes. setaEquipe only runs when a team
                // with a non-empty id is found, and id_equipe and equipe are set just before it.
                if(this.ordser.getId_equipe() != null && !this.ordser.getId_equipe().isEmpty()){
                    this.ordser.setEquipe(MyApp.AchaEquipe(listaEquipes, this.ordser.getId_equipe()));
                    if(this.ordser.getEquipe() != null && this.ordser.getEquipe().getId() != null && !this.ordser.getEquipe().getId().isEmpty() ){
                        this.id_equipe = this.ordser.getEquipe().getId();
                        this.equipe =  this.ordser.getEquipe();
                        setaEquipe();
                    }
                }
            }
            // Each of the three nozzle slots shows its card only when its id is filled. The
            // enclosing bico layout shows if at least one slot is filled.
            boolean existeBico = false;
            if(listaBicos != null && listaBicos.size() > 0){
                if(this.ordser.getId_bico() != null && !this.ordser.getId_bico().isEmpty()){
                    this.ordser.setBico(Bico.recuperaList(listaBicos, this.ordser.getId_bico()));
                    cardBico_vaz1.setVisibility(View.VISIBLE);
                    tvBico_vaz1.setText(this.ordser.getBico().getDescricao());
                    existeBico = true;
                }
            }
            if(listaBicos != null && listaBicos.size() > 0){
                if(this.ordser.getId_bico_vaz2() != null && !this.ordser.getId_bico_vaz2().isEmpty()){
                    this.ordser.setBico2(Bico.recuperaList(listaBicos, this.ordser.getId_bico_vaz2()));
                    cardBico_vaz2.setVisibility(View.VISIBLE);
                    tvBico_vaz2.setText(this.ordser.getBico2().getDescricao());
                    existeBico = true;
                }
            }
            if(listaBicos != null && listaBicos.size() > 0){
                if(this.ordser.getId_bico_vaz3() != null && !this.ordser.getId_bico_vaz3().isEmpty()){
                    this.ordser.setBico3(Bico.recuperaList(listaBicos, this.ordser.getId_bico_vaz3()));
                    cardBico_vaz3.setVisibility(View.VISIBLE);
                    tvBico_vaz3.setText(this.ordser.getBico3().getDescricao());
                    existeBico = true;
                }
            }
            if(existeBico) lnBicos.setVisibility(View.VISIBLE);

            // The equipment type card shows only when the order has a tipequ id and the type list
            // is not empty. Otherwise it is hidden.
            if(listaTipequ != null && listaTipequ.size() > 0 && this.ordser.getId_tipequ() != null && !this.ordser.getId_tipequ().isEmpty()){
                this.ordser.setTipequ(Tipequ.recuperaList(listaTipequ, this.ordser.getId_tipequ()));
                cardTipequ.setVisibility(View.VISIBLE);
                if(this.ordser.getTipequ().getDescricao() != null) tvTipequ.setText(this.ordser.getTipequ().getDescricao());
            }else{
                cardTipequ.setVisibility(View.GONE);
            }
            if(listaTipatis != null && listaTipatis.size() > 0 ){
                if(this.ordser.getId_tipati() != null && !this.ordser.getId_tipati().isEmpty()){
                    this.ordser.setTipati(MyApp.AchaTipati(this.listaTipatis, this.ordser.getId_tipati()));
                    this.tipati = this.ordser.getTipati();
                    // Any exception from selecting the tipati or from salvarVazoes is ignored, so
                    // the rest of the screen still gets filled.
                    try{
                        spTipati.setSelection(MyApp.AchaTipatiPosicao(this.listaTipatis, this.ordser.getId_tipati()));
                        this.salvarVazoes();
                    }catch (Exception ex){

                    }
                }
            }
            if(this.ordser.getTipaplagr() != null){
                // Only the exact text "Aérea" checks the aerial option, and any other value checks
                // terrestre. A null tipaplagr leaves both buttons as they were.
                if(this.ordser.getTipaplagr().equals("Aérea")){
                    radioButtonAerea.setChecked(true);
                    radioButtonTerrestre.setChecked(false);
                }else{
                    radioButtonAerea.setChecked(false);
                    radioButtonTerrestre.setChecked(true);
                }
            }

            // Recupera dias previsão
            if(this.ordser.getDatpreLong() != null) {
                Date datpre = new Date(this.ordser.getDatpreLong());
                Date dateActual = new Date();
                long diff = datpre.getTime() - dateActual.getTime();
                long nDays = diff / (1000 * 60 * 60 * 24);
                nDays = nDays < 0 ? nDays - 1 : nDays + 1;
                this.ordser.setDias_previsao(nDays + 1);
                Date date = new Date(this.ordser.getDatpreLong());
                // Instancia o SimpleDateFormat e define o formato da data
                SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
                // Formata
                String d = formato.format(date);
            }
            editCodigo.setText(this.ordser.getCodigo());
            tvDatpre.setText(ordser.getDatpreString());
            editTextObs.setText(ordser.getObservacao());
            editTextIderes.setText(ordser.getIderes());

            int numeroCasas = 2;

            // A quadecha of 0 falls back to 2 decimal places. The value is stored under
            // "numeroCasas" so it can be read back later.
            if(conxemp != null && conxemp.getQuadecha() != 0){
                numeroCasas = conxemp.getQuadecha();
            }else{
                numeroCasas = 2;
            }

            //Guarda o numero de casas usando SharedPreferences
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putInt("numeroCasas", numeroCasas);
            editor.apply();

            if(this.ordser.getAretot() != null) tvArea_total.setText(String.valueOf(MyApp.formatNumeroCasas(numeroCasas).format(this.ordser.getAretot())+ " " +getResources().getString(R.string.ha)));
            if(this.ordser.getAretot() != null && this.ordser.getAreexe() != null && this.ordser.getAretot() > 0 && this.ordser.getAreexe() > 0){
                // The executed percentage needs both areas above zero, otherwise it is 0. For
                // example, 3 ha of 12 ha gives 25.00 %.
                mPerDouble =  this.ordser.getAreexe() * 100 / this.ordser.getAretot();
            }else{
                mPerDouble =  0;
            }

            String str = " / "+duasCasas.format(mPerDouble)+ " %";
            if(this.ordser.getAreexe() != null) tvArea_executada.setText(MyApp.formatNumeroCasas(numeroCasas).format(this.ordser.getAreexe()) + " " +getResources().getString(R.string.ha) + str);

            // Pending area is aretot minus areexe, e.g. 12 - 3 = 9 ha. It is negative if more than
            // the total was executed.
            if(this.ordser.getAreexe() != null && this.ordser.getAretot() != null) tvArea_pendente.setText(MyApp.formatNumeroCasas(numeroCasas).format((this.ordser.getAretot() - this.ordser.getAreexe())) + " " +getResources().getString(R.string.ha));
            if(this.ordser.getHorexe() != null) tvHoras_trabalhadas.setText(duasCasas.format(this.ordser.getHorexe()));
            boolean exibicaoPlu = false;
            // Looks for the first pluviometro with a pluxqua on one of this order's quadras, and
            // stops at the first match. If none matches, pluviometroEncontrado keeps whatever
            // value it already had, and the station API is not started.
            if(listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0){
                final List<Ordserxsafxqua> listaOrdserxsafxquasFiltrados = StreamSupport.stream((this.listaOrdserxsafxquas != null? this.listaOrdserxsafxquas: new ArrayList<Ordserxsafxqua>())).filter(value -> value.getId_ordser() != null && value.getId_ordser() != null && value.getId_ordser().equals(this.ordser.getId())).collect(Collectors.toList());
                for(Ordserxsafxqua itemPesquisa : listaOrdserxsafxquasFiltrados){
                    for(Pluviometro itemPesqPluviometro : (this.listaPluviometros != null? this.listaPluviometros: new ArrayList<Pluviometro>())){
                        if (itemPesqPluviometro.getListPluxquas() != null && itemPesquisa.getId_quadra() != null) {
                            // The filter checks both the quadra and the pluviometro id. So only
                            // rows of this pluviometro count, even though each pluviometro may
                            // hold other pluviometros' rows.
                            List<Pluxqua> listAux = StreamSupport.stream(itemPesqPluviometro.getListPluxquas()).filter(pluxqua -> pluxqua.getId_quadra() != null && pluxqua.getId_quadra().equals(itemPesquisa.getId_quadra()) && pluxqua.getId_pluviometro() != null && pluxqua.getId_pluviometro().equals(itemPesqPluviometro.getId())).collect(Collectors.toList());
                            if (listAux.size() > 0) {
                                pluviometroEncontrado = itemPesqPluviometro;
                                exibicaoPlu = true;
                                break;
                            }
                        }
                    }
                    if(exibicaoPlu) break;
                }
            }
            if(exibicaoPlu) iniciaApiEstacao();
            // When dashboard_ordser is false, the tabbed view pager is used. Its adapter is only
            // set the first time, so repeated calls do not rebuild it. When true, the fragments
            // are built once, guarded by abertoFragment, and the station API is queried on every
            // call.
            final boolean useTab = sharedPreferences.getBoolean("dashboard_ordser", false);
            if(!useTab) {
                if(viewPager.getAdapter() == null) setupViewPager(viewPager);
                lnTabs.setVisibility(View.VISIBLE);
            }else{
                lnAplPlaCol.setVisibility(View.GONE); lnAplAgro1.setVisibility(View.GONE); lnAplAgro2.setVisibility(View.GONE);
                if(!abertoFragment) this.gerarFragments();
                recuperaEstacaoAPI();
            }
            // An existing order opens read-only: creation-only buttons and sections are hidden and
            // the editable fields are disabled.
            cardViewEquipe.setVisibility(View.VISIBLE);
            lnEquipe2.setVisibility(View.GONE);
            btnNovoTipati.setVisibility(View.GONE);
            btnIderes.setVisibility(View.GONE);
            lnAge.setVisibility(View.GONE); lnAplPlaCol.setVisibility(View.GONE);
            spTipati.setEnabled(false);
            editCodigo.setEnabled(false);
            editVazao.setEnabled(false);
            editPretra.setEnabled(false);
            editPhcal.setEnabled(false);
            radioTipaplagr.setEnabled(false);
            editTemperatura.setEnabled(false);
            editUmidade.setEnabled(false);
            editVelven.setEnabled(false);
            spStatus.setEnabled(false);

            // Salva a ordem de serviço no sharedPreferences
            editor.putString("id_ordser", this.ordser.getId());
            editor.putString("aretot", String.valueOf(this.ordser.getAretot()));
            editor.putString("areexe", String.valueOf(this.ordser.getAreexe()));
            editor.apply();

        }else{
            if(menu_ordserdet_excluir != null) menu_ordserdet_excluir.setVisible(false);
            // The new code is count + 1, padded by MyApp.leftPad to width 4 with '0'. With
            // existing codes "7" and "12", this is built from 13.
            editCodigo.setText(String.valueOf(MyApp.leftPad(String.valueOf(Integer.parseInt(String.valueOf(count)) + 1), 4, '0')));
            tbLabelDataFinalizada.setVisibility(View.GONE);
            tvDatfin.setVisibility(View.GONE);
            lnHoraAreaExe.setVisibility(View.GONE);
            // A new order has no finish date or executed hours and area, so those are hidden and
            // the screen goes straight into edit mode.
            this.editar();

            // Limpa a última ordem de serviço no sharedPreferences
            Context context = getApplicationContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            final SharedPreferences.Editor editorOrder = sharedPreferences.edit();
            // Putting a null string clears these keys, so no earlier order is left behind for a
            // new one.
            editorOrder.putString("id_ordser", null);
            editorOrder.putString("aretot", null);
            editorOrder.putString("areexe", null);
            editorOrder.apply();

        }
        // The progress dialog is hidden rather than dismissed, and only when it is showing.
        if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.hide() ;
    }


}
