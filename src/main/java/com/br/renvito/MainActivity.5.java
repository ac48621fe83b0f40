package com.br.renvito;
import android.os.Handler;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Acexrel;
import com.br.renvito.entidade.Acexrel_;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Arquivo_;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Bomba;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Clapro;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Coliteras_;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Contrato_;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Despad;
import com.br.renvito.entidade.Despad_;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Despaddet_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Empxusu_;
import com.br.renvito.entidade.Entidade;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Equipexequ_;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Estoque;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Filialusuario;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Funcionario;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Gruarm;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Gruarmniv;
import com.br.renvito.entidade.Gruarmniv_;
import com.br.renvito.entidade.Grupra;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Ideres_;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Notificacao;
import com.br.renvito.entidade.Notificacao_;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Polpri;
import com.br.renvito.entidade.Polpri_;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Praxtip_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Relatorio_;
import com.br.renvito.entidade.Romavu;
import com.br.renvito.entidade.Romavu_;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Romsai;
import com.br.renvito.entidade.Romsai_;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Safxarm;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Safxparxcol;
import com.br.renvito.entidade.Safxparxcol_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Subestagio_;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Tipfor;
import com.br.renvito.entidade.Tipfor_;
import com.br.renvito.entidade.Tralocest;
import com.br.renvito.entidade.Tralocest_;
import com.br.renvito.entidade.Tralocestcab;
import com.br.renvito.entidade.Tralocestcab_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Usuxnomrel;
import com.br.renvito.entidade.Usuxnomrel_;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.ObjectBox;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.normetec.threadposter.UiThreadPoster;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Besides handling navigation, clicks and NotificacaoDialog input, this activity takes records
 * from Firebase snapshots in addExecutor and stores them in ObjectBox on a pool thread.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, NotificacaoDialog.OnInputListener {

    private MyApp appGeral;
    /**
     * This poster is the path for any toolbar change made from addExecutor.
     */
    private UiThreadPoster mUiThreadPoster;
    /**
     * The pool must be assigned before addExecutor runs; otherwise submit throws and only the
     * outer catch logs it.
     */
    ThreadPoolExecutor threadPoolExecutor;
    private Toolbar toolbar;
    /**
     * This flag is set on the first addExecutor call, so while it stays true further records do
     * not schedule the sync icon again.
     */
    boolean agendadoIcone = false;

    /**
     * Queues one snapshot for conversion and local storage, then returns without waiting. tabela
     * picks the entity class and is compared ignoring case, so "ORDSER" and "ordser" both land in
     * the Ordser branch. A name with no branch makes the task do nothing. If the pool has more
     * than one thread, two snapshots for the same id may be stored in either order.
     */
    public void addExecutor(DataSnapshot snapshot, final String tabela){
        Logcat.d("renviTo", "MainActivity addExecutor " );

        // shows the syncing icon once, then re-checks it after 5 seconds
        if (!agendadoIcone) {
            try {
                // The flag is raised before the posts, so later calls skip this block even if
                // something below throws. Nothing here lowers it again.
                agendadoIcone = true;
                mUiThreadPoster.post(
                        () -> {
                            // This is posted through the UI poster because toolbar views may only
                            // be changed on the UI thread, and this method may be called from
                            // another thread.
                            toolbar.setNavigationIcon(R.drawable.ic_cloud_sync_white_24dp);
                        }
                );
                // new Handler() binds to the calling thread's Looper. On a thread without a Looper
                // it throws, the catch below logs the error, and the 5 second check is not
                // scheduled.
                final Handler handler = new Handler();
                // The delay is 5000 ms. The delayed call runs on the same Looper thread that
                // created the handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        verificaIcone();
                    }
                }, 5000);
            } catch (Exception e) {
                Logcat.w("renviTo", "MainActivity - Erro no setar icone()\n\n" + e.getMessage());
            }
        }

        try {

            // Anything thrown inside this Runnable is stored in the Future that submit returns,
            // and that Future is not kept, so it never reaches the catch at the bottom of the
            // method. That is why every branch below catches its own errors and reports them
            // through gravarErro.
            threadPoolExecutor.submit(new Runnable() {

                @Override
                public void run() {
                    // tabela is first read here, inside the task. A null tabela throws at this
                    // point, inside the Future, so it is neither logged nor recorded.
                    if (tabela.toLowerCase().equals("Visfin".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Visfin Particular iniciando " + snapshot.getKey() );
                        Visfin visfin = null;
                        try {
                            // getValue maps the snapshot onto Visfin by field names. A type
                            // mismatch throws and is recorded with the snapshot key. A snapshot
                            // with no data yields null and is then skipped by the check below.
                            visfin = snapshot.getValue(Visfin.class);
                        } catch (Exception e) {
                            visfin = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter visfin id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter visfin id " + snapshot.getKey() + e.getMessage());
                        }
                            // Unlike VisfinOutros, this branch applies no user filter, so every
                            // Visfin that converts is stored.
                            if (visfin != null) {
                                try {
                                    Logcat.d("renviTo", "MainActivity Visfin Particular data " + visfin.getDataString());
                                    Box<Visfin> visfinBox = ObjectBox.get().boxFor(Visfin.class);
                                    // The local row is found by the server id, not by idbox.
                                    List<Visfin> objetos = visfinBox.query(Visfin_.id.equal(visfin.getId())).build().find();
                                    if (objetos.size() > 0) {
                                        // Reusing the stored row's idbox makes put overwrite that
                                        // row instead of adding a second row with the same id.
                                        // When several local rows share the id, only the first is
                                        // overwritten.
                                        visfin.idbox = objetos.get(0).idbox;
                                        visfinBox.put(visfin);
                                    } else {
                                        // No local row has this id yet, so put adds one.
                                        visfinBox.put(visfin);
                                    }
                                } catch (Exception e) {
                                    appGeral.gravarErro("MainActivity - Erro no adicionaBDVisfin()\n\n" + e.getMessage());
                                    Logcat.w("renviTo", "MainActivity - Erro no recuperaVisfin()\n\n" + e.getMessage());
                                }
                            }

                    }  else if (tabela.toLowerCase().equals("VisfinOutros".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity VisfinOutros iniciando " + snapshot.getKey() );
                        Visfin visfin = null;
                        try {
                            visfin = snapshot.getValue(Visfin.class);
                        } catch (Exception e) {
                            visfin = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter visfin id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter visfin id " + snapshot.getKey() + e.getMessage());
                        }
                        // Records without a user id are skipped.
                        if (visfin != null && visfin.getId_usuario()!=null) {
                            // Only records of other users are stored in this branch. Records whose
                            // id_usuario equals appGeral.getId_usuario() are ignored here.
                            if (!visfin.getId_usuario().equals(appGeral.getId_usuario())) {
                                try {
                                    Logcat.d("renviTo", "MainActivity VisfinOutros data " + visfin.getDataString());
                                    Box<Visfin> visfinBox = ObjectBox.get().boxFor(Visfin.class);
                                    // Upsert keyed on Visfin_.id, the same as in the Visfin
                                    // branch.
                                    List<Visfin> objetos = visfinBox.query(Visfin_.id.equal(visfin.getId())).build().find();
                                    if (objetos.size() > 0) {
                                        visfin.idbox = objetos.get(0).idbox;
                                        visfinBox.put(visfin);
                                    } else {
                                        visfinBox.put(visfin);
                                    }
                                } catch (Exception e) {
                                    appGeral.gravarErro("MainActivity - Erro no adicionaBDVisfin()\n\n" + e.getMessage());
                                    Logcat.w("renviTo", "MainActivity - Erro no recuperaVisfin()\n\n" + e.getMessage());
                                }
                            }
                        }

                    } else if (tabela.toLowerCase().equals("Coordenada".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Coordenada iniciando " + snapshot.getKey() );
                        Coordenada coordenada = null;
                        try {
                            coordenada = snapshot.getValue(Coordenada.class);
                            // The log sits inside the try. When getValue returns null for an empty
                            // snapshot, getId() throws here, so the empty snapshot is reported as
                            // a conversion error and not stored. Every branch except the two
                            // Visfin ones works this way.
                            Logcat.d("renviTo", "MainActivity Coordenada id " + coordenada.getId());
                        } catch (Exception e) {
                            coordenada = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Coordenada id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Coordenada id " + snapshot.getKey() + e.getMessage());
                        }
                            if (coordenada != null) {
                                try {
                                    Box<Coordenada> coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
                                    // Upsert keyed on Coordenada_.id. An existing local row keeps
                                    // its idbox and is overwritten; otherwise a new row is added.
                                    List<Coordenada> objetos = coordenadaBox.query(Coordenada_.id.equal(coordenada.getId())).build().find();
                                    if (objetos.size() > 0) {
                                        coordenada.idbox = objetos.get(0).idbox;
                                        coordenadaBox.put(coordenada);
                                    } else {
                                        coordenadaBox.put(coordenada);
                                    }
                                } catch (Exception e) {
                                    appGeral.gravarErro("MainActivity - Erro no adicionaBDCoordenada()\n\n" + e.getMessage());
                                    Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCoordenada()\n\n" + e.getMessage());
                                }
                            }

                    } else if (tabela.toLowerCase().equals("Empresa".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Empresa iniciando " + snapshot.getKey() );
                        Empresa empresa = null;
                        try {
                            empresa = snapshot.getValue(Empresa.class);
                            Logcat.d("renviTo", "MainActivity Empresa id " + empresa.getId());
                        } catch (Exception e) {
                            empresa = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Empresa id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Empresa id " + snapshot.getKey() + e.getMessage());
                        }
                        if (empresa != null) {
                            try {
                                Box<Empresa> empresaBox = ObjectBox.get().boxFor(Empresa.class);
                                // Upsert keyed on Empresa_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Empresa> objetos = empresaBox.query(Empresa_.id.equal(empresa.getId())).build().find();
                                if (objetos.size() > 0) {
                                    empresa.idbox = objetos.get(0).idbox;
                                    empresaBox.put(empresa);
                                } else {
                                    empresaBox.put(empresa);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Filial".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Filial iniciando " + snapshot.getKey());
                        Filial objeto = null;
                        try {
                            objeto = snapshot.getValue(Filial.class);
                            Logcat.d("renviTo", "MainActivity Filial id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Filial id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Filial id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Filial> objetoBox = ObjectBox.get().boxFor(Filial.class);
                                // Upsert keyed on Filial_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Filial> objetos = objetoBox.query(Filial_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                            }
                        }

                    } else if (tabela.toLowerCase().equals("Conxemp".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Conxemp iniciando " + snapshot.getKey() );
                        Conxemp objeto = null;
                        try {
                            objeto = snapshot.getValue(Conxemp.class);
                            Logcat.d("renviTo", "MainActivity Conxemp id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Conxemp id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Conxemp id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Conxemp> objetoBox = ObjectBox.get().boxFor(Conxemp.class);
                                // Upsert keyed on Conxemp_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Conxemp> objetos = objetoBox.query(Conxemp_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDConxemp()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Empxusu".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Empxusu iniciando " + snapshot.getKey() );
                        Empxusu objeto = null;
                        try {
                            objeto = snapshot.getValue(Empxusu.class);
                            Logcat.d("renviTo", "MainActivity Empxusu id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Empxusu id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Empxusu id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Empxusu> objetoBox = ObjectBox.get().boxFor(Empxusu.class);
                                // Upsert keyed on Empxusu_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Empxusu> objetos = objetoBox.query(Empxusu_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Filxusu".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Filxusu iniciando " + snapshot.getKey() );
                        Filxusu objeto = null;
                        try {
                            objeto = snapshot.getValue(Filxusu.class);
                            Logcat.d("renviTo", "MainActivity Filxusu id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Filxusu id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Filxusu id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Filxusu> objetoBox = ObjectBox.get().boxFor(Filxusu.class);
                                // Upsert keyed on Filxusu_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Filxusu> objetos = objetoBox.query(Filxusu_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Filxusuxlocest".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Filxusuxlocest iniciando " + snapshot.getKey() );
                        Filxusuxlocest objeto = null;
                        try {
                            objeto = snapshot.getValue(Filxusuxlocest.class);
                            Logcat.d("renviTo", "MainActivity Filxusuxlocest id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Filxusuxlocest id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Filxusuxlocest id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Filxusuxlocest> objetoBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
                                // Upsert keyed on Filxusuxlocest_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Filxusuxlocest> objetos = objetoBox.query(Filxusuxlocest_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Filialusuario".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Filialusuario iniciando " + snapshot.getKey() );
                        Filialusuario objeto = null;
                        try {
                            objeto = snapshot.getValue(Filialusuario.class);
                            Logcat.d("renviTo", "MainActivity Filialusuario id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Filialusuario id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Filialusuario id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Filialusuario> objetoBox = ObjectBox.get().boxFor(Filialusuario.class);
                                // Upsert keyed on Filialusuario_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Filialusuario> objetos = objetoBox.query(Filialusuario_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Acesso".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Acesso iniciando " + snapshot.getKey() );
                        Acesso objeto = null;
                        try {
                            objeto = snapshot.getValue(Acesso.class);
                            Logcat.d("renviTo", "MainActivity Acesso id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Acesso id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Acesso id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Acesso> objetoBox = ObjectBox.get().boxFor(Acesso.class);
                                // Upsert keyed on Acesso_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Acesso> objetos = objetoBox.query(Acesso_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Usuario".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Usuario iniciando " + snapshot.getKey() );
                        Usuario objeto = null;
                        try {
                            objeto = snapshot.getValue(Usuario.class);
                            Logcat.d("renviTo", "MainActivity Usuario id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Usuario id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Usuario id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Usuario> objetoBox = ObjectBox.get().boxFor(Usuario.class);
                                // Upsert keyed on Usuario_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Usuario> objetos = objetoBox.query(Usuario_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Cultura".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Cultura iniciando " + snapshot.getKey() );
                        Cultura objeto = null;
                        try {
                            objeto = snapshot.getValue(Cultura.class);
                            Logcat.d("renviTo", "MainActivity Cultura id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Cultura id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Cultura id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Cultura> objetoBox = ObjectBox.get().boxFor(Cultura.class);
                                // Upsert keyed on Cultura_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Cultura> objetos = objetoBox.query(Cultura_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Culxpra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Culxpra iniciando " + snapshot.getKey() );
                        Culxpra objeto = null;
                        try {
                            objeto = snapshot.getValue(Culxpra.class);
                            Logcat.d("renviTo", "MainActivity Culxpra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Culxpra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Culxpra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Culxpra> objetoBox = ObjectBox.get().boxFor(Culxpra.class);
                                // Upsert keyed on Culxpra_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Culxpra> objetos = objetoBox.query(Culxpra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Conxempxcul".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Conxempxcul iniciando " + snapshot.getKey() );
                        Conxempxcul objeto = null;
                        try {
                            objeto = snapshot.getValue(Conxempxcul.class);
                            Logcat.d("renviTo", "MainActivity Conxempxcul id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Conxempxcul id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Conxempxcul id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Conxempxcul> objetoBox = ObjectBox.get().boxFor(Conxempxcul.class);
                                // Upsert keyed on Conxempxcul_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Conxempxcul> objetos = objetoBox.query(Conxempxcul_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDConxempxcul()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safra iniciando " + snapshot.getKey() );
                        Safra objeto = null;
                        try {
                            objeto = snapshot.getValue(Safra.class);
                            Logcat.d("renviTo", "MainActivity Safra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safra> objetoBox = ObjectBox.get().boxFor(Safra.class);
                                // Upsert keyed on Safra_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Safra> objetos = objetoBox.query(Safra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safxqua".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safxqua iniciando " + snapshot.getKey() );
                        Safxqua objeto = null;
                        try {
                            objeto = snapshot.getValue(Safxqua.class);
                            Logcat.d("renviTo", "MainActivity Safxqua id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safxqua id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safxqua id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safxqua> objetoBox = ObjectBox.get().boxFor(Safxqua.class);
                                // Upsert keyed on Safxqua_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Safxqua> objetos = objetoBox.query(Safxqua_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxqua()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxqua()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safxquaxvar".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safxquaxvar iniciando " + snapshot.getKey() );
                        Safxquaxvar objeto = null;
                        try {
                            objeto = snapshot.getValue(Safxquaxvar.class);
                            Logcat.d("renviTo", "MainActivity Safxquaxvar id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safxquaxvar id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safxquaxvar id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safxquaxvar> objetoBox = ObjectBox.get().boxFor(Safxquaxvar.class);
                                // Upsert keyed on Safxquaxvar_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Safxquaxvar> objetos = objetoBox.query(Safxquaxvar_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxquaxvar()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxquaxvar()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Quadra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Quadra iniciando " + snapshot.getKey() );
                        Quadra objeto = null;
                        try {
                            objeto = snapshot.getValue(Quadra.class);
                            Logcat.d("renviTo", "MainActivity Quadra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Quadra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Quadra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Quadra> objetoBox = ObjectBox.get().boxFor(Quadra.class);
                                // Upsert keyed on Quadra_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Quadra> objetos = objetoBox.query(Quadra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDQuadra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDQuadra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Estagio".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Estagio iniciando " + snapshot.getKey() );
                        Estagio objeto = null;
                        try {
                            objeto = snapshot.getValue(Estagio.class);
                            Logcat.d("renviTo", "MainActivity Estagio id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Estagio id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Estagio id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Estagio> objetoBox = ObjectBox.get().boxFor(Estagio.class);
                                // Upsert keyed on Estagio_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Estagio> objetos = objetoBox.query(Estagio_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEstagio()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEstagio()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Subestagio".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Subestagio iniciando " + snapshot.getKey() );
                        Subestagio objeto = null;
                        try {
                            objeto = snapshot.getValue(Subestagio.class);
                            Logcat.d("renviTo", "MainActivity Subestagio id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Subestagio id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Subestagio id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Subestagio> objetoBox = ObjectBox.get().boxFor(Subestagio.class);
                                // Upsert keyed on Subestagio_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Subestagio> objetos = objetoBox.query(Subestagio_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Variedade".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Variedade iniciando " + snapshot.getKey() );
                        Variedade objeto = null;
                        try {
                            objeto = snapshot.getValue(Variedade.class);
                            Logcat.d("renviTo", "MainActivity Variedade id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Variedade id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Variedade id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Variedade> objetoBox = ObjectBox.get().boxFor(Variedade.class);
                                // Upsert keyed on Variedade_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Variedade> objetos = objetoBox.query(Variedade_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDVariedade()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDVariedade()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Praga".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Praga iniciando " + snapshot.getKey() );
                        Praga objeto = null;
                        try {
                            objeto = snapshot.getValue(Praga.class);
                            Logcat.d("renviTo", "MainActivity Praga id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Praga id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Praga id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Praga> objetoBox = ObjectBox.get().boxFor(Praga.class);
                                // Upsert keyed on Praga_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Praga> objetos = objetoBox.query(Praga_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraga()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Tamanho".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tamanho iniciando " + snapshot.getKey() );
                        Tamanho objeto = null;
                        try {
                            objeto = snapshot.getValue(Tamanho.class);
                            Logcat.d("renviTo", "MainActivity Tamanho id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tamanho id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tamanho id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tamanho> objetoBox = ObjectBox.get().boxFor(Tamanho.class);
                                // Upsert keyed on Tamanho_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tamanho> objetos = objetoBox.query(Tamanho_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTamanho()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Valpre".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Valpre iniciando " + snapshot.getKey() );
                        Valpre objeto = null;
                        try {
                            objeto = snapshot.getValue(Valpre.class);
                            Logcat.d("renviTo", "MainActivity Valpre id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Valpre id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Valpre id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Valpre> objetoBox = ObjectBox.get().boxFor(Valpre.class);
                                // Upsert keyed on Valpre_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Valpre> objetos = objetoBox.query(Valpre_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDValpre()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Clapra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Clapra iniciando " + snapshot.getKey() );
                        Clapra objeto = null;
                        try {
                            objeto = snapshot.getValue(Clapra.class);
                            Logcat.d("renviTo", "MainActivity Clapra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Clapra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Clapra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Clapra> objetoBox = ObjectBox.get().boxFor(Clapra.class);
                                // Upsert keyed on Clapra_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Clapra> objetos = objetoBox.query(Clapra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDClapra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDClapra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Praxleg".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Praxleg iniciando " + snapshot.getKey() );
                        Praxleg objeto = null;
                        try {
                            objeto = snapshot.getValue(Praxleg.class);
                            Logcat.d("renviTo", "MainActivity Praxleg id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Praxleg id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Praxleg id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Praxleg> objetoBox = ObjectBox.get().boxFor(Praxleg.class);
                                // Upsert keyed on Praxleg_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Praxleg> objetos = objetoBox.query(Praxleg_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraxleg()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Praxtip".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Praxtip iniciando " + snapshot.getKey() );
                        Praxtip objeto = null;
                        try {
                            objeto = snapshot.getValue(Praxtip.class);
                            Logcat.d("renviTo", "MainActivity Praxtip id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Praxtip id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Praxtip id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Praxtip> objetoBox = ObjectBox.get().boxFor(Praxtip.class);
                                // Upsert keyed on Praxtip_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Praxtip> objetos = objetoBox.query(Praxtip_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPraxtip()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Grupra".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Grupra iniciando " + snapshot.getKey() );
                        Grupra objeto = null;
                        try {
                            objeto = snapshot.getValue(Grupra.class);
                            Logcat.d("renviTo", "MainActivity Grupra id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Grupra id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Grupra id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Grupra> objetoBox = ObjectBox.get().boxFor(Grupra.class);
                                // Upsert keyed on Grupra_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Grupra> objetos = objetoBox.query(Grupra_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDGrupra()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGrupra()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Grupradet".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Grupradet iniciando " + snapshot.getKey() );
                        Grupradet objeto = null;
                        try {
                            objeto = snapshot.getValue(Grupradet.class);
                            Logcat.d("renviTo", "MainActivity Grupradet id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Grupradet id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Grupradet id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Grupradet> objetoBox = ObjectBox.get().boxFor(Grupradet.class);
                                // Upsert keyed on Grupradet_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Grupradet> objetos = objetoBox.query(Grupradet_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGrupradet()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Observacao".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Observacao iniciando " + snapshot.getKey() );
                        Observacao objeto = null;
                        try {
                            objeto = snapshot.getValue(Observacao.class);
                            Logcat.d("renviTo", "MainActivity Observacao id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Observacao id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Observacao id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Observacao> objetoBox = ObjectBox.get().boxFor(Observacao.class);
                                // Upsert keyed on Observacao_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Observacao> objetos = objetoBox.query(Observacao_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDObservacao()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDObservacao()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Foto".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Foto iniciando " + snapshot.getKey() );
                        Foto objeto = null;
                        try {
                            objeto = snapshot.getValue(Foto.class);
                            Logcat.d("renviTo", "MainActivity Foto id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Foto id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Foto id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Foto> objetoBox = ObjectBox.get().boxFor(Foto.class);
                                // Upsert keyed on Foto_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Foto> objetos = objetoBox.query(Foto_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Caminhamento".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Caminhamento iniciando " + snapshot.getKey() );
                        Caminhamento objeto = null;
                        try {
                            objeto = snapshot.getValue(Caminhamento.class);
                            Logcat.d("renviTo", "MainActivity Caminhamento id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Caminhamento id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Caminhamento id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Caminhamento> objetoBox = ObjectBox.get().boxFor(Caminhamento.class);
                                // Upsert keyed on Caminhamento_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Caminhamento> objetos = objetoBox.query(Caminhamento_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Camxpon".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Camxpon iniciando " + snapshot.getKey() );
                        Camxpon objeto = null;
                        try {
                            objeto = snapshot.getValue(Camxpon.class);
                            Logcat.d("renviTo", "MainActivity Camxpon id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Camxpon id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Camxpon id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Camxpon> objetoBox = ObjectBox.get().boxFor(Camxpon.class);
                                // Upsert keyed on Camxpon_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Camxpon> objetos = objetoBox.query(Camxpon_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Equipexequ".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Equipexequ iniciando " + snapshot.getKey() );
                        Equipexequ objeto = null;
                        try {
                            objeto = snapshot.getValue(Equipexequ.class);
                            Logcat.d("renviTo", "MainActivity Equipexequ id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Equipexequ id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Equipexequ id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Equipexequ> objetoBox = ObjectBox.get().boxFor(Equipexequ.class);
                                // Upsert keyed on Equipexequ_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Equipexequ> objetos = objetoBox.query(Equipexequ_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Equipe".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Equipe iniciando " + snapshot.getKey() );
                        Equipe objeto = null;
                        try {
                            objeto = snapshot.getValue(Equipe.class);
                            Logcat.d("renviTo", "MainActivity Equipe id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Equipe id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Equipe id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Equipe> objetoBox = ObjectBox.get().boxFor(Equipe.class);
                                // Upsert keyed on Equipe_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Equipe> objetos = objetoBox.query(Equipe_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Clapro".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Clapro iniciando " + snapshot.getKey() );
                        Clapro objeto = null;
                        try {
                            objeto = snapshot.getValue(Clapro.class);
                            Logcat.d("renviTo", "MainActivity Clapro id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Clapro id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Clapro id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Clapro> objetoBox = ObjectBox.get().boxFor(Clapro.class);
                                // Upsert keyed on Clapro_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Clapro> objetos = objetoBox.query(Clapro_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDClapro()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Produto".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Produto iniciando " + snapshot.getKey() );
                        Produto objeto = null;
                        try {
                            objeto = snapshot.getValue(Produto.class);
                            Logcat.d("renviTo", "MainActivity Produto id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Produto id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Produto id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Produto> objetoBox = ObjectBox.get().boxFor(Produto.class);
                                // Upsert keyed on Produto_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Produto> objetos = objetoBox.query(Produto_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDProduto()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Bico".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Bico iniciando " + snapshot.getKey() );
                        Bico objeto = null;
                        try {
                            objeto = snapshot.getValue(Bico.class);
                            Logcat.d("renviTo", "MainActivity Bico id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Bico id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Bico id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Bico> objetoBox = ObjectBox.get().boxFor(Bico.class);
                                // Upsert keyed on Bico_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Bico> objetos = objetoBox.query(Bico_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDBico()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDBico()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Funcionario".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Funcionario iniciando " + snapshot.getKey() );
                        Funcionario objeto = null;
                        try {
                            objeto = snapshot.getValue(Funcionario.class);
                            Logcat.d("renviTo", "MainActivity Funcionario id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Funcionario id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Funcionario id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Funcionario> objetoBox = ObjectBox.get().boxFor(Funcionario.class);
                                // Upsert keyed on Funcionario_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Funcionario> objetos = objetoBox.query(Funcionario_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDFuncionario()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDFuncionario()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Tipequ".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tipequ iniciando " + snapshot.getKey() );
                        Tipequ objeto = null;
                        try {
                            objeto = snapshot.getValue(Tipequ.class);
                            Logcat.d("renviTo", "MainActivity Tipequ id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tipequ id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tipequ id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tipequ> objetoBox = ObjectBox.get().boxFor(Tipequ.class);
                                // Upsert keyed on Tipequ_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tipequ> objetos = objetoBox.query(Tipequ_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipequ()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Equipamento".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Equipamento iniciando " + snapshot.getKey() );
                        Equipamento objeto = null;
                        try {
                            objeto = snapshot.getValue(Equipamento.class);
                            Logcat.d("renviTo", "MainActivity Equipamento id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Equipamento id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Equipamento id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Equipamento> objetoBox = ObjectBox.get().boxFor(Equipamento.class);
                                // Upsert keyed on Equipamento_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Equipamento> objetos = objetoBox.query(Equipamento_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEquipamento()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEquipamento()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Tipati".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tipati iniciando " + snapshot.getKey() );
                        Tipati objeto = null;
                        try {
                            objeto = snapshot.getValue(Tipati.class);
                            Logcat.d("renviTo", "MainActivity Tipati id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tipati id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tipati id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tipati> objetoBox = ObjectBox.get().boxFor(Tipati.class);
                                // Upsert keyed on Tipati_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tipati> objetos = objetoBox.query(Tipati_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Tipfor".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tipfor iniciando " + snapshot.getKey() );
                        Tipfor objeto = null;
                        try {
                            objeto = snapshot.getValue(Tipfor.class);
                            Logcat.d("renviTo", "MainActivity Tipfor id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tipfor id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tipfor id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tipfor> objetoBox = ObjectBox.get().boxFor(Tipfor.class);
                                // Upsert keyed on Tipfor_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tipfor> objetos = objetoBox.query(Tipfor_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTipfor()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTipfor()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxpro".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxpro iniciando " + snapshot.getKey() );
                        Ordserxpro objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxpro.class);
                            Logcat.d("renviTo", "MainActivity Ordserxpro id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxpro id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxpro id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxpro> objetoBox = ObjectBox.get().boxFor(Ordserxpro.class);
                                // Upsert keyed on Ordserxpro_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxpro> objetos = objetoBox.query(Ordserxpro_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxpro()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxpro()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxproexe".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxproexe iniciando " + snapshot.getKey() );
                        Ordserxproexe objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxproexe.class);
                            Logcat.d("renviTo", "MainActivity Ordserxproexe id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxproexe id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxproexe id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxproexe> objetoBox = ObjectBox.get().boxFor(Ordserxproexe.class);
                                // Upsert keyed on Ordserxproexe_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxproexe> objetos = objetoBox.query(Ordserxproexe_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxproexe()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxproexe()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxsafxqua".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxsafxqua iniciando " + snapshot.getKey() );
                        Ordserxsafxqua objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxsafxqua.class);
                            Logcat.d("renviTo", "MainActivity Ordserxsafxqua id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxsafxqua id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxsafxqua id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxsafxqua> objetoBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
                                // Upsert keyed on Ordserxsafxqua_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxsafxqua> objetos = objetoBox.query(Ordserxsafxqua_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxsafxqua()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxsafxqua()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxequ".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxequ iniciando " + snapshot.getKey() );
                        Ordserxequ objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxequ.class);
                            Logcat.d("renviTo", "MainActivity Ordserxequ id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxequ id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxequ id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxequ> objetoBox = ObjectBox.get().boxFor(Ordserxequ.class);
                                // Upsert keyed on Ordserxequ_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxequ> objetos = objetoBox.query(Ordserxequ_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxequ()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxequ()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordserxexe".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordserxexe iniciando " + snapshot.getKey() );
                        Ordserxexe objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordserxexe.class);
                            Logcat.d("renviTo", "MainActivity Ordserxexe id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordserxexe id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordserxexe id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordserxexe> objetoBox = ObjectBox.get().boxFor(Ordserxexe.class);
                                // Upsert keyed on Ordserxexe_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ordserxexe> objetos = objetoBox.query(Ordserxexe_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdserxexe()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Ordser".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ordser iniciando " + snapshot.getKey() );
                        Ordser objeto = null;
                        try {
                            objeto = snapshot.getValue(Ordser.class);
                            Logcat.d("renviTo", "MainActivity Ordser id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ordser id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ordser id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ordser> objetoBox = ObjectBox.get().boxFor(Ordser.class);
                                // Upsert keyed on Ordser_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ordser> objetos = objetoBox.query(Ordser_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Plucol".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Plucol iniciando " + snapshot.getKey() );
                        Plucol objeto = null;
                        try {
                            objeto = snapshot.getValue(Plucol.class);
                            Logcat.d("renviTo", "MainActivity Plucol id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Plucol id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Plucol id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Plucol> objetoBox = ObjectBox.get().boxFor(Plucol.class);
                                // Upsert keyed on Plucol_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Plucol> objetos = objetoBox.query(Plucol_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPlucol()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPlucol()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Pluxqua".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Pluxqua iniciando " + snapshot.getKey() );
                        Pluxqua objeto = null;
                        try {
                            objeto = snapshot.getValue(Pluxqua.class);
                            Logcat.d("renviTo", "MainActivity Pluxqua id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Pluxqua id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Pluxqua id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Pluxqua> objetoBox = ObjectBox.get().boxFor(Pluxqua.class);
                                // Upsert keyed on Pluxqua_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Pluxqua> objetos = objetoBox.query(Pluxqua_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPluxqua()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPluxqua()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Pluviometro".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Pluviometro iniciando " + snapshot.getKey() );
                        Pluviometro objeto = null;
                        try {
                            objeto = snapshot.getValue(Pluviometro.class);
                            Logcat.d("renviTo", "MainActivity Pluviometro id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Pluviometro id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Pluviometro id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Pluviometro> objetoBox = ObjectBox.get().boxFor(Pluviometro.class);
                                // Upsert keyed on Pluviometro_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Pluviometro> objetos = objetoBox.query(Pluviometro_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPluviometro()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPluviometro()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Gruarm".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Gruarm iniciando " + snapshot.getKey() );
                        Gruarm objeto = null;
                        try {
                            objeto = snapshot.getValue(Gruarm.class);
                            Logcat.d("renviTo", "MainActivity Gruarm id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Gruarm id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Gruarm id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Gruarm> objetoBox = ObjectBox.get().boxFor(Gruarm.class);
                                // Upsert keyed on Gruarm_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Gruarm> objetos = objetoBox.query(Gruarm_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDGruarm()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGruarm()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safxarm".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safxarm iniciando " + snapshot.getKey() );
                        Safxarm objeto = null;
                        try {
                            objeto = snapshot.getValue(Safxarm.class);
                            Logcat.d("renviTo", "MainActivity Safxarm id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safxarm id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safxarm id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safxarm> objetoBox = ObjectBox.get().boxFor(Safxarm.class);
                                // Upsert keyed on Safxarm_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Safxarm> objetos = objetoBox.query(Safxarm_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxarm()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxarm()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Gruarmniv".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Gruarmniv iniciando " + snapshot.getKey() );
                        Gruarmniv objeto = null;
                        try {
                            objeto = snapshot.getValue(Gruarmniv.class);
                            Logcat.d("renviTo", "MainActivity Gruarmniv id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Gruarmniv id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Gruarmniv id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Gruarmniv> objetoBox = ObjectBox.get().boxFor(Gruarmniv.class);
                                // Upsert keyed on Gruarmniv_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Gruarmniv> objetos = objetoBox.query(Gruarmniv_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDGruarmniv()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDGruarmniv()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Levarm".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Levarm iniciando " + snapshot.getKey() );
                        Levarm objeto = null;
                        try {
                            objeto = snapshot.getValue(Levarm.class);
                            Logcat.d("renviTo", "MainActivity Levarm id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Levarm id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Levarm id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Levarm> objetoBox = ObjectBox.get().boxFor(Levarm.class);
                                // Upsert keyed on Levarm_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Levarm> objetos = objetoBox.query(Levarm_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDLevarm()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDLevarm()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Locest".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Locest iniciando " + snapshot.getKey() );
                        Locest objeto = null;
                        try {
                            objeto = snapshot.getValue(Locest.class);
                            Logcat.d("renviTo", "MainActivity Locest id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Locest id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Locest id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Locest> objetoBox = ObjectBox.get().boxFor(Locest.class);
                                // Upsert keyed on Locest_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Locest> objetos = objetoBox.query(Locest_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDLocest()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Estoque".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Estoque iniciando " + snapshot.getKey() );
                        Estoque objeto = null;
                        try {
                            objeto = snapshot.getValue(Estoque.class);
                            Logcat.d("renviTo", "MainActivity Estoque id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Estoque id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Estoque id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Estoque> objetoBox = ObjectBox.get().boxFor(Estoque.class);
                                // Upsert keyed on Estoque_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Estoque> objetos = objetoBox.query(Estoque_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEstoque()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEstoque()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Bomba".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Bomba iniciando " + snapshot.getKey() );
                        Bomba objeto = null;
                        try {
                            objeto = snapshot.getValue(Bomba.class);
                            Logcat.d("renviTo", "MainActivity Bomba id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Bomba id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Bomba id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Bomba> objetoBox = ObjectBox.get().boxFor(Bomba.class);
                                // Upsert keyed on Bomba_.id. An existing local row keeps its idbox
                                // and is overwritten; otherwise a new row is added.
                                List<Bomba> objetos = objetoBox.query(Bomba_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDBomba()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDBomba()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Abastecimento".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Abastecimento iniciando " + snapshot.getKey() );
                        Abastecimento objeto = null;
                        try {
                            objeto = snapshot.getValue(Abastecimento.class);
                            Logcat.d("renviTo", "MainActivity Abastecimento id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Abastecimento id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Abastecimento id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Abastecimento> objetoBox = ObjectBox.get().boxFor(Abastecimento.class);
                                // Upsert keyed on Abastecimento_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Abastecimento> objetos = objetoBox.query(Abastecimento_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDAbastecimento()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAbastecimento()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Arquivo".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Arquivo iniciando " + snapshot.getKey() );
                        Arquivo objeto = null;
                        try {
                            objeto = snapshot.getValue(Arquivo.class);
                            Logcat.d("renviTo", "MainActivity Arquivo id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Arquivo id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Arquivo id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Arquivo> objetoBox = ObjectBox.get().boxFor(Arquivo.class);
                                // Upsert keyed on Arquivo_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Arquivo> objetos = objetoBox.query(Arquivo_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDArquivo()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDArquivo()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Iteras".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Iteras iniciando " + snapshot.getKey() );
                        Iteras objeto = null;
                        try {
                            objeto = snapshot.getValue(Iteras.class);
                            Logcat.d("renviTo", "MainActivity Iteras id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Iteras id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Iteras id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Iteras> objetoBox = ObjectBox.get().boxFor(Iteras.class);
                                // Upsert keyed on Iteras_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Iteras> objetos = objetoBox.query(Iteras_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDIteras()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDIteras()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Coliteras".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Coliteras iniciando " + snapshot.getKey() );
                        Coliteras objeto = null;
                        try {
                            objeto = snapshot.getValue(Coliteras.class);
                            Logcat.d("renviTo", "MainActivity Coliteras id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Coliteras id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Coliteras id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Coliteras> objetoBox = ObjectBox.get().boxFor(Coliteras.class);
                                // Upsert keyed on Coliteras_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Coliteras> objetos = objetoBox.query(Coliteras_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDColiteras()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDColiteras()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Entidade".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Entidade iniciando " + snapshot.getKey() );
                        Entidade objeto = null;
                        try {
                            objeto = snapshot.getValue(Entidade.class);
                            Logcat.d("renviTo", "MainActivity Entidade id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Entidade id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Entidade id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Entidade> objetoBox = ObjectBox.get().boxFor(Entidade.class);
                                // Upsert keyed on Entidade_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Entidade> objetos = objetoBox.query(Entidade_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDEntidade()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDEntidade()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Romcol".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Romcol iniciando " + snapshot.getKey() );
                        Romcol objeto = null;
                        try {
                            objeto = snapshot.getValue(Romcol.class);
                            Logcat.d("renviTo", "MainActivity Romcol id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Romcol id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Romcol id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Romcol> objetoBox = ObjectBox.get().boxFor(Romcol.class);
                                // Upsert keyed on Romcol_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Romcol> objetos = objetoBox.query(Romcol_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDRomcol()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRomcol()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Romavu".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Romavu iniciando " + snapshot.getKey() );
                        Romavu objeto = null;
                        try {
                            objeto = snapshot.getValue(Romavu.class);
                            Logcat.d("renviTo", "MainActivity Romavu id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Romavu id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Romavu id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Romavu> objetoBox = ObjectBox.get().boxFor(Romavu.class);
                                // Upsert keyed on Romavu_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Romavu> objetos = objetoBox.query(Romavu_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDRomavu()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRomavu()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Romsai".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Romsai iniciando " + snapshot.getKey() );
                        Romsai objeto = null;
                        try {
                            objeto = snapshot.getValue(Romsai.class);
                            Logcat.d("renviTo", "MainActivity Romsai id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Romsai id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Romsai id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Romsai> objetoBox = ObjectBox.get().boxFor(Romsai.class);
                                // Upsert keyed on Romsai_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Romsai> objetos = objetoBox.query(Romsai_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDRomsai()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRomsai()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Despad".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Despad iniciando " + snapshot.getKey() );
                        Despad objeto = null;
                        try {
                            objeto = snapshot.getValue(Despad.class);
                            Logcat.d("renviTo", "MainActivity Despad id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Despad id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Despad id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Despad> objetoBox = ObjectBox.get().boxFor(Despad.class);
                                // Upsert keyed on Despad_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Despad> objetos = objetoBox.query(Despad_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDDespad()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDDespad()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Despaddet".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Despaddet iniciando " + snapshot.getKey() );
                        Despaddet objeto = null;
                        try {
                            objeto = snapshot.getValue(Despaddet.class);
                            Logcat.d("renviTo", "MainActivity Despaddet id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Despaddet id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Despaddet id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Despaddet> objetoBox = ObjectBox.get().boxFor(Despaddet.class);
                                // Upsert keyed on Despaddet_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Despaddet> objetos = objetoBox.query(Despaddet_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDDespaddet()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDDespaddet()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Safxparxcol".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Safxparxcol iniciando " + snapshot.getKey() );
                        Safxparxcol objeto = null;
                        try {
                            objeto = snapshot.getValue(Safxparxcol.class);
                            Logcat.d("renviTo", "MainActivity Safxparxcol id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Safxparxcol id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Safxparxcol id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Safxparxcol> objetoBox = ObjectBox.get().boxFor(Safxparxcol.class);
                                // Upsert keyed on Safxparxcol_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Safxparxcol> objetos = objetoBox.query(Safxparxcol_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDSafxparxcol()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDSafxparxcol()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Contrato".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Contrato iniciando " + snapshot.getKey() );
                        Contrato objeto = null;
                        try {
                            objeto = snapshot.getValue(Contrato.class);
                            Logcat.d("renviTo", "MainActivity Contrato id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Contrato id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Contrato id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Contrato> objetoBox = ObjectBox.get().boxFor(Contrato.class);
                                // Upsert keyed on Contrato_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Contrato> objetos = objetoBox.query(Contrato_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDContrato()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDContrato()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Relatorio".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Relatorio iniciando " + snapshot.getKey() );
                        Relatorio objeto = null;
                        try {
                            objeto = snapshot.getValue(Relatorio.class);
                            Logcat.d("renviTo", "MainActivity Relatorio id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Relatorio id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Relatorio id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Relatorio> objetoBox = ObjectBox.get().boxFor(Relatorio.class);
                                // Upsert keyed on Relatorio_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Relatorio> objetos = objetoBox.query(Relatorio_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDRelatorio()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDRelatorio()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Acexrel".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Acexrel iniciando " + snapshot.getKey() );
                        Acexrel objeto = null;
                        try {
                            objeto = snapshot.getValue(Acexrel.class);
                            Logcat.d("renviTo", "MainActivity Acexrel id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Acexrel id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Acexrel id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Acexrel> objetoBox = ObjectBox.get().boxFor(Acexrel.class);
                                // Upsert keyed on Acexrel_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Acexrel> objetos = objetoBox.query(Acexrel_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDAcexrel()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDAcexrel()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Usuxnomrel".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Usuxnomrel iniciando " + snapshot.getKey() );
                        Usuxnomrel objeto = null;
                        try {
                            objeto = snapshot.getValue(Usuxnomrel.class);
                            Logcat.d("renviTo", "MainActivity Usuxnomrel id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Usuxnomrel id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Usuxnomrel id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Usuxnomrel> objetoBox = ObjectBox.get().boxFor(Usuxnomrel.class);
                                // Upsert keyed on Usuxnomrel_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Usuxnomrel> objetos = objetoBox.query(Usuxnomrel_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDUsuxnomrel()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDUsuxnomrel()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Polpri".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Polpri iniciando " + snapshot.getKey() );
                        Polpri objeto = null;
                        try {
                            objeto = snapshot.getValue(Polpri.class);
                            Logcat.d("renviTo", "MainActivity Polpri id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Polpri id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Polpri id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Polpri> objetoBox = ObjectBox.get().boxFor(Polpri.class);
                                // Upsert keyed on Polpri_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Polpri> objetos = objetoBox.query(Polpri_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDPolpri()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDPolpri()\n\n" + e.getMessage());
                            }
                        }
                    } else if (tabela.toLowerCase().equals("Notificacao".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Notificacao iniciando " + snapshot.getKey() );
                        Notificacao objeto = null;
                        try {
                            objeto = snapshot.getValue(Notificacao.class);
                            Logcat.d("renviTo", "MainActivity Notificacao id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Notificacao id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Notificacao id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {

                                // The status text must match exactly, case included. A null status
                                // or a null destination id throws here, and because the local save
                                // below shares this try, the notification is then not stored
                                // either.
                                if (objeto.getStatus().equals("Em processamento")&&objeto.getId_usuario_destino().equals(appGeral.getId_usuario())) {
                                    // This stamps delivery on notifications that are addressed to
                                    // the signed-in user and are still "Em processamento".
                                    Date dataEntrega = new Date();
                                    SimpleDateFormat formatterEntrega = new SimpleDateFormat("dd/MM/yyyy");
                                    String dataEnt = formatterEntrega.format(dataEntrega);
                                    Calendar rightNow = Calendar.getInstance();
                                    // A notification without a server id is not stamped, but it
                                    // still goes on to the local save below.
                                    if (objeto.getId()!=null) {
                                        objeto.setDataDateEntrega(dataEntrega);
                                        // The long value is parsed back from the dd/MM/yyyy text,
                                        // so it can only carry the day. The time of day is kept
                                        // separately in hora, minuto and segundo.
                                        objeto.setDataLongEntrega(appGeral.dataStringToDate(dataEnt).getTime());
                                        objeto.setDataStringEntrega(dataEnt);
                                        // These fields use the 24 hour clock: 14:05:09 gives hora
                                        // 14, minuto 5 and segundo 9.
                                        objeto.setHoraEntrega(rightNow.get(Calendar.HOUR_OF_DAY));
                                        objeto.setMinutoEntrega(rightNow.get(Calendar.MINUTE));
                                        objeto.setSegundoEntrega(rightNow.get(Calendar.SECOND));
                                        // The status and stamp are set before both
                                        // updateNotificacao and the local save, so both receive
                                        // the stamped record.
                                        objeto.setStatus("Entregue");
                                        updateNotificacao(objeto);
                                    }
                                }

                                // The local save runs after the stamping, so the stored copy holds
                                // "Entregue" whenever the block above ran.
                                Box<Notificacao> objetoBox = ObjectBox.get().boxFor(Notificacao.class);
                                // Upsert keyed on Notificacao_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Notificacao> objetos = objetoBox.query(Notificacao_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }

                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDNotificacao()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDNotificacao()\n\n" + e.getMessage());
                            }
                        }

                        // isTerminating() is true only between shutdown and full termination, so
                        // while the pool is running this logs false. It does not report whether
                        // the queue is empty.
                        Logcat.d("renviTo", "MainActivity Terminou fila? " + " " + threadPoolExecutor.isTerminating());

                    } else if (tabela.toLowerCase().equals("Tralocestcab".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tralocestcab iniciando " + snapshot.getKey() );
                        Tralocestcab objeto = null;
                        try {
                            objeto = snapshot.getValue(Tralocestcab.class);
                            Logcat.d("renviTo", "MainActivity Tralocestcab id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tralocestcab id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tralocestcab id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tralocestcab> objetoBox = ObjectBox.get().boxFor(Tralocestcab.class);
                                // Upsert keyed on Tralocestcab_.id. An existing local row keeps
                                // its idbox and is overwritten; otherwise a new row is added.
                                List<Tralocestcab> objetos = objetoBox.query(Tralocestcab_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTralocestcab()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTralocestcab()\n\n" + e.getMessage());
                            }
                        }

                        // As above, this logs false while the pool is running.
                        Logcat.d("renviTo", "MainActivity Terminou fila? " + " " + threadPoolExecutor.isTerminating());
                    } else if (tabela.toLowerCase().equals("Tralocest".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Tralocest iniciando " + snapshot.getKey() );
                        Tralocest objeto = null;
                        try {
                            objeto = snapshot.getValue(Tralocest.class);
                            Logcat.d("renviTo", "MainActivity Tralocest id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Tralocest id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Tralocest id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Tralocest> objetoBox = ObjectBox.get().boxFor(Tralocest.class);
                                // Upsert keyed on Tralocest_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Tralocest> objetos = objetoBox.query(Tralocest_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDTralocest()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDTralocest()\n\n" + e.getMessage());
                            }
                        }
                        // As above, this logs false while the pool is running.
                        Logcat.d("renviTo", "MainActivity Terminou fila? " + " " + threadPoolExecutor.isTerminating());
                    } else if (tabela.toLowerCase().equals("Ideres".toLowerCase())) {
                        Logcat.d("renviTo", "MainActivity Ideres iniciando " + snapshot.getKey() );
                        Ideres objeto = null;
                        try {
                            objeto = snapshot.getValue(Ideres.class);
                            Logcat.d("renviTo", "MainActivity Ideres id " + objeto.getId());
                        } catch (Exception e) {
                            objeto = null;
                            Logcat.d("renviTo", "MainActivity Erro ao converter Ideres id " + snapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("MainActivity Erro ao converter Ideres id " + snapshot.getKey() + e.getMessage());
                        }
                        if (objeto != null) {
                            try {
                                Box<Ideres> objetoBox = ObjectBox.get().boxFor(Ideres.class);
                                // Upsert keyed on Ideres_.id. An existing local row keeps its
                                // idbox and is overwritten; otherwise a new row is added.
                                List<Ideres> objetos = objetoBox.query(Ideres_.id.equal(objeto.getId())).build().find();
                                if (objetos.size() > 0) {
                                    objeto.idbox = objetos.get(0).idbox;
                                    objetoBox.put(objeto);
                                } else {
                                    objetoBox.put(objeto);
                                }
                            } catch (Exception e) {
                                appGeral.gravarErro("MainActivity - Erro no adicionaBDIderest()\n\n" + e.getMessage());
                                Logcat.w("renviTo", "MainActivity - Erro no adicionaBDIderest()\n\n" + e.getMessage());
                            }
                        }
                        // As above, this logs false while the pool is running.
                        Logcat.d("renviTo", "MainActivity Terminou fila? " + " " + threadPoolExecutor.isTerminating());
                    }
                }
            });

        } catch (Exception e) {
            // This catch is reached only when submit itself fails, for example when
            // threadPoolExecutor is null or throws RejectedExecutionException after the pool has
            // been shut down. Failures inside the queued task never arrive here.
            Logcat.d("renviTo", "MainActivity addExecutor ERRO:  \n" + e.getMessage());
            appGeral.gravarErro("MainActivity - Erro no addExecutor()\n\n" + e.getMessage());
        }
    }

}
