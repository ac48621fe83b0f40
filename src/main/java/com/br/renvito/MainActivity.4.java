package com.br.renvito;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import java.util.List;

/**
 * Activity that also acts as navigation drawer handler, click handler and input receiver for
 * NotificacaoDialog. It keeps every Firebase listener and reference it uses as a field so that
 * cancelarListener can detach them all in one call.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NotificacaoDialog.OnInputListener {

    /**
     * Parallel to listaRefVisfins: the listener at index i belongs to the reference at index i.
     * Keep both lists in the same order and the same length, because cancelarListener pairs them
     * by position only.
     */
    List<ChildEventListener> listaListenerVisfin;
    List<DatabaseReference> listaRefVisfins;

    //region//listeners
    ChildEventListener listenerCoordenada;
    /**
     * Empresa, Filial and Usuario are ValueEventListener while the rest are ChildEventListener.
     * The declared type picks which removeEventListener overload runs, so changing the type here
     * means changing how that listener is registered as well.
     */
    ValueEventListener listenerEmpresa;
    ValueEventListener listenerFilial;
    ChildEventListener listenerConxemp;
    ChildEventListener listenerEmpxusu;
    ChildEventListener listenerFilxusu;
    ChildEventListener listenerFilialusuario;
    ChildEventListener listenerAcesso;
    ValueEventListener listenerUsuario;
    ChildEventListener listenerCultura;
    ChildEventListener listenerCulturaPADRAO;
    ChildEventListener listenerCulxpra;
    ChildEventListener listenerCulxpraPADRAO;
    ChildEventListener listenerConxempxcul;
    ChildEventListener listenerConxempxculPADRAO;
    ChildEventListener listenerSafra;
    ChildEventListener listenerSafxqua;
    ChildEventListener listenerSafxquaxvar;
    ChildEventListener listenerQuadra;
    ChildEventListener listenerEstagioPADRAO;
    ChildEventListener listenerEstagio;
    ChildEventListener listenerSubestagio;
    ChildEventListener listenerVariedade;
    ChildEventListener listenerPraga;
    ChildEventListener listenerTamanho;
    ChildEventListener listenerValpre;
    ChildEventListener listenerClapra;
    ChildEventListener listenerPraxleg;
    ChildEventListener listenerPraxtip;
    ChildEventListener listenerGrupra;
    ChildEventListener listenerGrupradet;
    ChildEventListener listenerPragaPADRAO;
    ChildEventListener listenerTamanhoPADRAO;
    ChildEventListener listenerValprePADRAO;
    ChildEventListener listenerClapraPADRAO;
    ChildEventListener listenerPraxlegPADRAO;
    ChildEventListener listenerPraxtipPADRAO;
    ChildEventListener listenerGrupraPADRAO;
    ChildEventListener listenerGrupradetPADRAO;
    ChildEventListener listenerObservacao;
    ChildEventListener listenerFoto;
    ChildEventListener listenerCaminhamento;
    ChildEventListener listenerCamxpon;
    ChildEventListener listenerEquipexequ;
    ChildEventListener listenerEquipe;
    ChildEventListener listenerProduto;
    ChildEventListener listenerClapro;
    ChildEventListener listenerBico;
    ChildEventListener listenerFuncionario;
    ChildEventListener listenerTipequ;
    ChildEventListener listenerEquipamento;
    ChildEventListener listenerTipati;
    ChildEventListener listenerTipatiPADRAO;
    ChildEventListener listenerOrdserxpro;
    ChildEventListener listenerOrdserxproexe;
    ChildEventListener listenerOrdserxsafxqua;
    ChildEventListener listenerOrdserxequ;
    ChildEventListener listenerOrdserxexe;
    ChildEventListener listenerOrdser;
    ChildEventListener listenerPlucol;
    ChildEventListener listenerPluxqua;
    ChildEventListener listenerPluviometro;
    ChildEventListener listenerGruarm;
    ChildEventListener listenerSafxarm;
    ChildEventListener listenerGruarmniv;
    ChildEventListener listenerLevarm;
    ChildEventListener listenerLocest;
    ChildEventListener listenerEstoque;
    ChildEventListener listenerBomba;
    ChildEventListener listenerAbastecimento;
    ChildEventListener listenerArquivo;
    ChildEventListener listenerIteras;
    ChildEventListener listenerColiteras;
    ChildEventListener listenerEntidade;
    ChildEventListener listenerRomcol;
    ChildEventListener listenerSafxparxcol;
    ChildEventListener listenerDespad;
    ChildEventListener listenerDespaddet;
    ChildEventListener listenerContrato;
    ChildEventListener listenerRelatorio;
    ChildEventListener listenerRelatorioPadrao;
    ChildEventListener listenerUsuxnomrel;
    ChildEventListener listenerAcexrel;
    ChildEventListener listenerRomsai;
    ChildEventListener listenerRomavu;
    ChildEventListener listenerAcexrelPadrao;
    ChildEventListener listenerTralocestcab;
    ChildEventListener listenerTralocest;
    ChildEventListener listenerIderes;
    //endregion//listeners

    //region//referencias
    private DatabaseReference myRefConxemp;
    /**
     * Each reference pairs with the listener field of the same suffix. A listener is only detached
     * when removal is called on the reference (same path and query) it was added to. Reassigning a
     * reference before cancelarListener runs leaves the listener attached at the old location.
     */
    private DatabaseReference myRefAcesso;
    private DatabaseReference myRefConxempxcul;
    private DatabaseReference myRefClapra;
    private DatabaseReference myRefClapraPADRAO;
    private DatabaseReference myRefCaminhamento;
    private DatabaseReference myRefCamxpon;
    private DatabaseReference myRefClapro;
    private DatabaseReference myRefBico;
    private DatabaseReference myRefBomba;
    private DatabaseReference myRefAbastecimento;
    private DatabaseReference myRefArquivo;
    private DatabaseReference myRefColiteras;
    private DatabaseReference myRefContrato;
    private DatabaseReference myRefAcexrel;
    private DatabaseReference myRefAcexrelPadrao;
    //endregion//referencias

    //remove os listeners registrados nas referencias do Firebase
    public void cancelarListener() {
        Logcat.w("renviTo", "MainActivity - cancelarListener()");
        // Cleared before any removal, so the flag ends up false even if every removal below fails.
        iniciadoSincronizacaoAutomatico = false;

        // One try covers the whole loop. A failure at any index stops the remaining Visfin
        // removals, but the single listeners below are still removed. A null listaRefVisfins
        // throws at the for-each and skips all Visfin removals.
        try{
            int i=0;
            // i follows the position in listaRefVisfins so the listener from the same slot of
            // listaListenerVisfin is used. With 3 references and 2 listeners, the first two are
            // removed and index 2 throws IndexOutOfBoundsException. With fewer references than
            // listeners, the extra listeners are never removed.
            for (DatabaseReference ref : listaRefVisfins) {
                ref.removeEventListener(listaListenerVisfin.get(i));
                i++;
            }
        }catch (Exception e){
            // getMessage() can return null, and string concatenation then logs the text "null".
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Visfin " + e.getMessage());
        }

        // Each pair gets its own try, so a failure only skips that one listener. That failure can
        // be a reference that was never assigned (calling removeEventListener on null throws
        // NullPointerException) or anything else. Keep this pattern when adding a listener,
        // because a shared try would leave every later listener attached after the first failure.
        // The blocks do not depend on each other: each removal touches only its own reference and
        // listener, so their order can change.
        try {
            myRefCoordenada.removeEventListener(listenerCoordenada);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Coordenada " + e.getMessage());
        }

        try {
            // Uses the ValueEventListener overload, matching the declared type of listenerEmpresa.
            myRefEmpresa.removeEventListener(listenerEmpresa);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Empresa " + e.getMessage());
        }

        try {
            // ValueEventListener overload, like Empresa above.
            myRefFilial.removeEventListener(listenerFilial);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Filial " + e.getMessage());
        }

        try {
            myRefConxemp.removeEventListener(listenerConxemp);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Conxemp " + e.getMessage());
        }

        try {
            myRefEmpxusu.removeEventListener(listenerEmpxusu);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Empxusu " + e.getMessage());
        }

        try {
            myRefFilxusu.removeEventListener(listenerFilxusu);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Filxusu " + e.getMessage());
        }

        try {
            myRefFilialusuario.removeEventListener(listenerFilialusuario);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Filialusuario " + e.getMessage());
        }

        try {
            myRefAcesso.removeEventListener(listenerAcesso);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Acesso " + e.getMessage());
        }

        try {
            // ValueEventListener overload, like Empresa and Filial above.
            myRefUsuario.removeEventListener(listenerUsuario);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Usuario " + e.getMessage());
        }

        try {
            myRefCultura.removeEventListener(listenerCultura);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Cultura " + e.getMessage());
        }

        try {
            // PADRAO listeners sit on their own references, separate from the plain Cultura pair
            // above. Removing one of the pair does not detach the other.
            myRefCulturaPADRAO.removeEventListener(listenerCulturaPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener CulturaPADRAO " + e.getMessage());
        }

        try {
            myRefCulxpra.removeEventListener(listenerCulxpra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Culxpra " + e.getMessage());
        }

        try {
            myRefCulxpraPADRAO.removeEventListener(listenerCulxpraPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener CulxpraPADRAO " + e.getMessage());
        }

        try {
            myRefConxempxcul.removeEventListener(listenerConxempxcul);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Conxempxcul " + e.getMessage());
        }

        try {
            myRefConxempxculPADRAO.removeEventListener(listenerConxempxculPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener ConxempxculPADRAO " + e.getMessage());
        }

        try {
            myRefSafra.removeEventListener(listenerSafra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safra " + e.getMessage());
        }

        try {
            myRefSafxqua.removeEventListener(listenerSafxqua);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safxqua " + e.getMessage());
        }

        try {
            myRefSafxquaxvar.removeEventListener(listenerSafxquaxvar);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safxquaxvar " + e.getMessage());
        }

        try {
            myRefQuadra.removeEventListener(listenerQuadra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Quadra " + e.getMessage());
        }

        try {
            // EstagioPADRAO is removed before Estagio, the reverse of most PADRAO pairs. Since
            // each block is independent, the order has no effect.
            myRefEstagioPADRAO.removeEventListener(listenerEstagioPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener EstagioPADRAO " + e.getMessage());
        }

        try {
            myRefEstagio.removeEventListener(listenerEstagio);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Estagio " + e.getMessage());
        }

        try {
            myRefSubestagio.removeEventListener(listenerSubestagio);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Subestagio " + e.getMessage());
        }

        try {
            myRefVariedade.removeEventListener(listenerVariedade);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Variedade " + e.getMessage());
        }

        try {
            myRefPraga.removeEventListener(listenerPraga);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Praga " + e.getMessage());
        }

        try {
            myRefTamanho.removeEventListener(listenerTamanho);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tamanho " + e.getMessage());
        }

        try {
            myRefValpre.removeEventListener(listenerValpre);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Valpre " + e.getMessage());
        }

        try {
            myRefClapra.removeEventListener(listenerClapra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Clapra " + e.getMessage());
        }

        try {
            myRefPraxleg.removeEventListener(listenerPraxleg);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Praxleg " + e.getMessage());
        }

        try {
            myRefPraxtip.removeEventListener(listenerPraxtip);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Praxtip " + e.getMessage());
        }

        try {
            myRefGrupra.removeEventListener(listenerGrupra);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Grupra " + e.getMessage());
        }

        try {
            myRefGrupradet.removeEventListener(listenerGrupradet);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Grupradet " + e.getMessage());
        }

        try {
            // The PADRAO group from here to GrupradetPADRAO mirrors Praga through Grupradet above.
            // Adding a listener to one group means adding its removal block to the matching group
            // too, or it stays attached.
            myRefPragaPADRAO.removeEventListener(listenerPragaPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener PragaPADRAO " + e.getMessage());
        }

        try {
            myRefTamanhoPADRAO.removeEventListener(listenerTamanhoPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener TamanhoPADRAO " + e.getMessage());
        }

        try {
            myRefValprePADRAO.removeEventListener(listenerValprePADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener ValprePADRAO " + e.getMessage());
        }

        try {
            myRefClapraPADRAO.removeEventListener(listenerClapraPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener ClapraPADRAO " + e.getMessage());
        }

        try {
            myRefPraxlegPADRAO.removeEventListener(listenerPraxlegPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener PraxlegPADRAO " + e.getMessage());
        }

        try {
            myRefPraxtipPADRAO.removeEventListener(listenerPraxtipPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener PraxtipPADRAO " + e.getMessage());
        }

        try {
            myRefGrupraPADRAO.removeEventListener(listenerGrupraPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener GrupraPADRAO " + e.getMessage());
        }

        try {
            myRefGrupradetPADRAO.removeEventListener(listenerGrupradetPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener GrupradetPADRAO " + e.getMessage());
        }

        try {
            myRefObservacao.removeEventListener(listenerObservacao);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Observacao " + e.getMessage());
        }

        try {
            myRefFoto.removeEventListener(listenerFoto);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Foto " + e.getMessage());
        }

        try {
            myRefCaminhamento.removeEventListener(listenerCaminhamento);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Caminhamento " + e.getMessage());
        }

        try {
            myRefCamxpon.removeEventListener(listenerCamxpon);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Camxpon " + e.getMessage());
        }

        try {
            myRefEquipexequ.removeEventListener(listenerEquipexequ);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Equipexequ " + e.getMessage());
        }

        try {
            myRefEquipe.removeEventListener(listenerEquipe);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Equipe " + e.getMessage());
        }

        try {
            myRefProduto.removeEventListener(listenerProduto);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Produto " + e.getMessage());
        }

        try {
            myRefClapro.removeEventListener(listenerClapro);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Clapro " + e.getMessage());
        }

        try {
            myRefBico.removeEventListener(listenerBico);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Bico " + e.getMessage());
        }

        try {
            myRefFuncionario.removeEventListener(listenerFuncionario);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Funcionario " + e.getMessage());
        }

        try {
            myRefTipequ.removeEventListener(listenerTipequ);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tipequ " + e.getMessage());
        }

        try {
            myRefEquipamento.removeEventListener(listenerEquipamento);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Equipamento " + e.getMessage());
        }

        try {
            myRefTipati.removeEventListener(listenerTipati);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tipati " + e.getMessage());
        }

        try {
            // Same split as Tipati above: the PADRAO listener needs its own reference and its own
            // removal.
            myRefTipatiPADRAO.removeEventListener(listenerTipatiPADRAO);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener TipatiPADRAO " + e.getMessage());
        }

        try {
            myRefOrdserxpro.removeEventListener(listenerOrdserxpro);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxpro " + e.getMessage());
        }

        try {
            myRefOrdserxproexe.removeEventListener(listenerOrdserxproexe);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxproexe " + e.getMessage());
        }

        try {
            myRefOrdserxsafxqua.removeEventListener(listenerOrdserxsafxqua);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxsafxqua " + e.getMessage());
        }

        try {
            myRefOrdserxequ.removeEventListener(listenerOrdserxequ);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxequ " + e.getMessage());
        }

        try {
            myRefOrdserxexe.removeEventListener(listenerOrdserxexe);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordserxexe " + e.getMessage());
        }

        try {
            myRefOrdser.removeEventListener(listenerOrdser);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ordser " + e.getMessage());
        }

        try {
            myRefPlucol.removeEventListener(listenerPlucol);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Plucol " + e.getMessage());
        }

        try {
            myRefPluxqua.removeEventListener(listenerPluxqua);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Pluxqua " + e.getMessage());
        }

        try {
            myRefPluviometro.removeEventListener(listenerPluviometro);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Pluviometro " + e.getMessage());
        }

        try {
            myRefGruarm.removeEventListener(listenerGruarm);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Gruarm " + e.getMessage());
        }

        try {
            myRefSafxarm.removeEventListener(listenerSafxarm);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safxarm " + e.getMessage());
        }

        try {
            myRefGruarmniv.removeEventListener(listenerGruarmniv);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Gruarmniv " + e.getMessage());
        }

        try {
            myRefLevarm.removeEventListener(listenerLevarm);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Levarm " + e.getMessage());
        }

        try {
            myRefLocest.removeEventListener(listenerLocest);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Locest " + e.getMessage());
        }

        try {
            myRefEstoque.removeEventListener(listenerEstoque);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Estoque " + e.getMessage());
        }

        try {
            myRefBomba.removeEventListener(listenerBomba);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Bomba " + e.getMessage());
        }

        try {
            myRefAbastecimento.removeEventListener(listenerAbastecimento);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Abastecimento " + e.getMessage());
        }

        try {
            myRefArquivo.removeEventListener(listenerArquivo);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Arquivo " + e.getMessage());
        }

        try {
            myRefIteras.removeEventListener(listenerIteras);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Iteras " + e.getMessage());
        }

        try {
            myRefColiteras.removeEventListener(listenerColiteras);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Coliteras " + e.getMessage());
        }

        try {
            myRefEntidade.removeEventListener(listenerEntidade);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Entidade " + e.getMessage());
        }

        try {
            myRefRomcol.removeEventListener(listenerRomcol);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Romcol " + e.getMessage());
        }

        try {
            myRefSafxparxcol.removeEventListener(listenerSafxparxcol);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Safxparxcol " + e.getMessage());
        }

        try {
            myRefDespad.removeEventListener(listenerDespad);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Despad " + e.getMessage());
        }

        try {
            myRefDespaddet.removeEventListener(listenerDespaddet);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Despaddet " + e.getMessage());
        }

        try {
            myRefContrato.removeEventListener(listenerContrato);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Contrato " + e.getMessage());
        }

        try {
            myRefRelatorio.removeEventListener(listenerRelatorio);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Relatorio " + e.getMessage());
        }

        try {
            // The Padrao pair has its own reference, distinct from myRefRelatorio, and is removed
            // separately.
            myRefRelatorioPadrao.removeEventListener(listenerRelatorioPadrao);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Relatorio Padrao " + e.getMessage());
        }

        try {
            myRefUsuxnomrel.removeEventListener(listenerUsuxnomrel);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Usuxnomrel " + e.getMessage());
        }

        try {
            myRefAcexrel.removeEventListener(listenerAcexrel);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Acexrel " + e.getMessage());
        }

        try {
            myRefRomsai.removeEventListener(listenerRomsai);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Romsai " + e.getMessage());
        }

        try {
            myRefRomavu.removeEventListener(listenerRomavu);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Romavu " + e.getMessage());
        }

        try {
            // The Padrao pair has its own reference, distinct from myRefAcexrel, and is removed
            // separately.
            myRefAcexrelPadrao.removeEventListener(listenerAcexrelPadrao);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Acexrel " + e.getMessage());
        }

        try {
            myRefTralocestcab.removeEventListener(listenerTralocestcab);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tralocestcab " + e.getMessage());
        }

        try {
            myRefTralocest.removeEventListener(listenerTralocest);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Tralocest " + e.getMessage());
        }

        try {
            // Last removal. A new listener field needs a matching try block in this method,
            // otherwise it keeps firing after cancelarListener returns.
            myRefIderes.removeEventListener(listenerIderes);
        } catch (Exception e) {
            Logcat.w("renviTo", "MainActivity - erro cancelar listener Ideres " + e.getMessage());
        }

    }
}
