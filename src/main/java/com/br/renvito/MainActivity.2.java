package com.br.renvito;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acexrel;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Notificacao;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Polpri;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Romavu;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romsai;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxparxcol;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuxnomrel;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that hosts the navigation drawer, reads barcode scan results and sends the queued
 * entities in listaGenerico to the local database one at a time.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NotificacaoDialog.OnInputListener {

    private Toolbar toolbar;
    /**
     * Only logged by onClick; nothing shown here changes it from its starting value of 1.
     */
    private int countCoach = 1;
    /**
     * Passed to toolbar.setNavigationIcon as a drawable resource id once the queue is fully sent,
     * so it must hold a valid drawable id before verificaLista reaches that branch.
     */
    private int menu = 0;
    /**
     * Mixed queue of entity objects of many types. verificaLista picks the handler by runtime
     * type, so anything added here must be one of the types tested there or it is never sent.
     */
    List<Object> listaGenerico = new ArrayList<Object>();
    /**
     * While true, verificaLista dispatches nothing, so at most one insert is started per call. The
     * sync icon is still shown.
     */
    boolean adicionando = false;
    /**
     * Index of the next item in listaGenerico to send. Items before it count as done.
     * verificaLista reads it but does not advance it.
     */
    int posicalUltimo = 0;

    /**
     * Barcode results arrive here along with every other activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", "MainActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        Logcat.i("renviTo", "MainActivity - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        // Yields null when requestCode is not the scanner's own request code. That case falls to
        // the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents with a non-null result means the scan screen closed without reading a
            // code, for example on back or cancel.
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * Notifications are reloaded each time the activity comes back to the foreground, not only
     * when it is first created.
     */
    @Override
    public void onResume() {
        Logcat.w("renviTo", "onResume ");
        recuperaNotificao();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Logcat.w("renviTo", "Click: " + countCoach);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    // Sends the queued item at posicalUltimo to the matching database insert method.
    public void verificaLista() {
        // An empty queue leaves the toolbar icon untouched, including any sync icon set by an
        // earlier call.
        if (listaGenerico.size() > 0) {
            // While posicalUltimo is inside the list there is still something to send. Once it
            // reaches the size, for example 5 of 5, the else branch restores the normal icon.
            if (listaGenerico.size() > posicalUltimo) {
                // Set on every call with items pending, even when adicionando blocks dispatch, so
                // the icon keeps showing that sync is unfinished.
                toolbar.setNavigationIcon(R.drawable.ic_cloud_sync_white_24dp);
                if (!adicionando) {
                    // Java stops at the first instanceof that matches. A type tested after one of
                    // its supertypes would always go to the supertype's handler, so order matters
                    // when new branches are added.
                    if (listaGenerico.get(posicalUltimo) instanceof Visfin) {
                        adicionaBDVisfin((Visfin) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Coordenada) {
                        adicionaBDCoordenada((Coordenada) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Empresa) {
                        adicionaBDEmpresa((Empresa) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Filial) {
                        adicionaBDFilial((Filial) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Conxemp) {
                        adicionaBDConxemp((Conxemp) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Empxusu) {
                        adicionaBDEmpxusu((Empxusu) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Filxusu) {
                        adicionaBDFilxusu((Filxusu) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Filxusuxlocest) {
                        adicionaBDFilxusuxlocest((Filxusuxlocest) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Filialusuario) {
                        adicionaBDFilialusuario((Filialusuario) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Acesso) {
                        adicionaBDAcesso((Acesso) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Usuario) {
                        adicionaBDUsuario((Usuario) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Cultura) {
                        adicionaBDCultura((Cultura) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Culxpra) {
                        adicionaBDCulxpra((Culxpra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Conxempxcul) {
                        adicionaBDConxempxcul((Conxempxcul) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safra) {
                        adicionaBDSafra((Safra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safxqua) {
                        adicionaBDSafxqua((Safxqua) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safxquaxvar) {
                        adicionaBDSafxquaxvar((Safxquaxvar) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Quadra) {
                        adicionaBDQuadra((Quadra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Estagio) {
                        adicionaBDEstagio((Estagio) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Subestagio) {
                        adicionaBDSubestagio((Subestagio) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Variedade) {
                        adicionaBDVariedade((Variedade) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Praga) {
                        adicionaBDPraga((Praga) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Tamanho) {
                        adicionaBDTamanho((Tamanho) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Valpre) {
                        adicionaBDValpre((Valpre) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Clapra) {
                        adicionaBDClapra((Clapra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Praxleg) {
                        adicionaBDPraxleg((Praxleg) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Praxtip) {
                        adicionaBDPraxtip((Praxtip) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Grupra) {
                        adicionaBDGrupra((Grupra) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Grupradet) {
                        adicionaBDGrupradet((Grupradet) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Praga) {
                        adicionaBDPraga((Praga) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Observacao) {
                        adicionaBDObservacao((Observacao) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Foto) {
                        adicionaBDFoto((Foto) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Caminhamento) {
                        adicionaBDCaminhamento((Caminhamento) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Camxpon) {
                        adicionaBDCamxpon((Camxpon) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Equipexequ) {
                        adicionaBDEquipexequ((Equipexequ) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Equipe) {
                        adicionaBDEquipe((Equipe) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Clapro) {
                        adicionaBDClapro((Clapro) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Produto) {
                        adicionaBDProduto((Produto) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Bico) {
                        adicionaBDBico((Bico) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Funcionario) {
                        adicionaBDFuncionario((Funcionario) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Tipequ) {
                        adicionaBDTipequ((Tipequ) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Equipamento) {
                        adicionaBDEquipamento((Equipamento) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Tipati) {
                        adicionaBDTipati((Tipati) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxpro) {
                        adicionaBDOrdserxpro((Ordserxpro) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxproexe) {
                        adicionaBDOrdserxproexe((Ordserxproexe) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxproexe) {
                        adicionaBDOrdserxproexe((Ordserxproexe) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxsafxqua) {
                        adicionaBDOrdserxsafxqua((Ordserxsafxqua) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxequ) {
                        adicionaBDOrdserxequ((Ordserxequ) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordserxexe) {
                        adicionaBDOrdserxexe((Ordserxexe) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Ordser) {
                        adicionaBDOrdser((Ordser) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Plucol) {
                        adicionaBDPlucol((Plucol) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Pluxqua) {
                        adicionaBDPluxqua((Pluxqua) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Pluviometro) {
                        adicionaBDPluviometro((Pluviometro) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Gruarm) {
                        adicionaBDGruarm((Gruarm) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safxarm) {
                        adicionaBDSafxarm((Safxarm) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Gruarmniv) {
                        adicionaBDGruarmniv((Gruarmniv) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Levarm) {
                        adicionaBDLevarm((Levarm) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Locest) {
                        adicionaBDLocest((Locest) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Estoque) {
                        adicionaBDEstoque((Estoque) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Bomba) {
                        adicionaBDBomba((Bomba) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Abastecimento) {
                        adicionaBDAbastecimento((Abastecimento) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Arquivo) {
                        adicionaBDArquivo((Arquivo) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Iteras) {
                        adicionaBDIteras((Iteras) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Coliteras) {
                        adicionaBDColiteras((Coliteras) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Entidade) {
                        adicionaBDEntidade((Entidade) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Romcol) {
                        adicionaBDRomcol((Romcol) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Romavu) {
                        adicionaBDRomavu((Romavu) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Romsai) {
                        adicionaBDRomsai((Romsai) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Despad) {
                        adicionaBDDespad((Despad) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Despaddet) {
                        adicionaBDDespaddet((Despaddet) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Safxparxcol) {
                        adicionaBDSafxparxcol((Safxparxcol) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Contrato) {
                        adicionaBDContrato((Contrato) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Relatorio) {
                        adicionaBDRelatorio((Relatorio) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Acexrel) {
                        adicionaBDAcexrel((Acexrel) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Usuxnomrel) {
                        adicionaBDUsuxnomrel((Usuxnomrel) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Polpri) {
                        adicionaBDPolpri((Polpri) listaGenerico.get(posicalUltimo));
                    } else if (listaGenerico.get(posicalUltimo) instanceof Notificacao) {
                        adicionaBDNotificacao((Notificacao) listaGenerico.get(posicalUltimo));
                    }
                }
            } else {
                // Posted to the UI thread because the toolbar is a view. The runnable may run
                // after the activity is gone.
                runOnUiThread(() -> {
                    // The activity can be destroyed between posting and running. Changing its
                    // toolbar then is skipped.
                    if (!isDestroyed()) {
                        toolbar.setNavigationIcon(menu);
                    }
                });
            }
        }
    }

}
