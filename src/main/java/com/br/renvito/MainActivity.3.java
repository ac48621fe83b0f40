package com.br.renvito;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener , NotificacaoDialog.OnInputListener {
    private MyApp appGeral;
    private Context context;
    private FirebaseFirestore db;
    List<ChildEventListener> listaListenerVisfin;
    List<DatabaseReference> listaRefVisfins;
    ChildEventListener listenerAbastecimento;
    ChildEventListener listenerAcesso;
    ChildEventListener listenerAcexrel;
    ChildEventListener listenerAcexrelPadrao;
    ChildEventListener listenerArquivo;
    ChildEventListener listenerBico;
    ChildEventListener listenerBomba;
    ChildEventListener listenerCaminhamento;
    ChildEventListener listenerCamxpon;
    ChildEventListener listenerClapra;
    ChildEventListener listenerClapraPADRAO;
    ChildEventListener listenerClapro;
    ChildEventListener listenerClaproPadrao;
    ChildEventListener listenerColiteras;
    ChildEventListener listenerContrato;
    ChildEventListener listenerConxemp;
    ChildEventListener listenerConxempPadrao;
    ChildEventListener listenerConxempxcul;
    ChildEventListener listenerConxempxculPADRAO;
    ChildEventListener listenerCoordenada;
    ChildEventListener listenerCultura;
    ChildEventListener listenerCulturaPADRAO;
    ChildEventListener listenerCulxpra;
    ChildEventListener listenerCulxpraPADRAO;
    ChildEventListener listenerDespad;
    ChildEventListener listenerDespaddet;
    ValueEventListener listenerEmpresa;
    ChildEventListener listenerEmpxusu;
    ChildEventListener listenerEntidade;
    ChildEventListener listenerEquipamento;
    ChildEventListener listenerEquipe;
    ChildEventListener listenerEquipexequ;
    ChildEventListener listenerEstagio;
    ChildEventListener listenerEstagioPADRAO;
    ChildEventListener listenerEstoque;
    ValueEventListener listenerFilial;
    ChildEventListener listenerFilialusuario;
    ChildEventListener listenerFilxusu;
    ChildEventListener listenerFilxusuxlocest;
    ChildEventListener listenerFoto;
    ChildEventListener listenerFuncionario;
    ChildEventListener listenerGruarm;
    ChildEventListener listenerGruarmniv;
    ChildEventListener listenerGrupra;
    ChildEventListener listenerGrupraPADRAO;
    ChildEventListener listenerGrupradet;
    ChildEventListener listenerGrupradetPADRAO;
    ChildEventListener listenerIderes;
    ChildEventListener listenerIteras;
    ChildEventListener listenerLevarm;
    ChildEventListener listenerLocest;
    ChildEventListener listenerNotificacaoEnviada;
    ChildEventListener listenerNotificacaoRecebida;
    ChildEventListener listenerObservacao;
    ChildEventListener listenerOrdser;
    ChildEventListener listenerOrdserxequ;
    ChildEventListener listenerOrdserxexe;
    ChildEventListener listenerOrdserxpro;
    ChildEventListener listenerOrdserxproexe;
    ChildEventListener listenerOrdserxsafxqua;
    ChildEventListener listenerPlucol;
    ChildEventListener listenerPluviometro;
    ChildEventListener listenerPluxqua;
    ChildEventListener listenerPolpri;
    ChildEventListener listenerPraga;
    ChildEventListener listenerPragaPADRAO;
    ChildEventListener listenerPraxleg;
    ChildEventListener listenerPraxlegPADRAO;
    ChildEventListener listenerPraxtip;
    ChildEventListener listenerPraxtipPADRAO;
    ChildEventListener listenerProduto;
    ChildEventListener listenerProdutoPadrao;
    ChildEventListener listenerQuadra;
    ChildEventListener listenerRelatorio;
    ChildEventListener listenerRelatorioPadrao;
    ChildEventListener listenerRomavu;
    ChildEventListener listenerRomcol;
    ChildEventListener listenerRomsai;
    ChildEventListener listenerSafra;
    ChildEventListener listenerSafxarm;
    ChildEventListener listenerSafxparxcol;
    ChildEventListener listenerSafxqua;
    ChildEventListener listenerSafxquaxvar;
    ChildEventListener listenerSubestagio;
    ChildEventListener listenerTamanho;
    ChildEventListener listenerTamanhoPADRAO;
    ChildEventListener listenerTipati;
    ChildEventListener listenerTipatiPADRAO;
    ChildEventListener listenerTipequ;
    ChildEventListener listenerTipequPadrao;
    ChildEventListener listenerTipfor;
    ChildEventListener listenerTralocest;
    ChildEventListener listenerTralocestcab;
    ValueEventListener listenerUsuario;
    ChildEventListener listenerUsuxnomrel;
    ChildEventListener listenerValpre;
    ChildEventListener listenerValprePADRAO;
    ChildEventListener listenerVariedade;
    ChildEventListener listenerVisfin;
    private DatabaseReference myRefAbastecimento;
    private DatabaseReference myRefAcesso;
    private DatabaseReference myRefAcexrel;
    private DatabaseReference myRefAcexrelPadrao;


    // Subscribes to every Firebase data set, starting each one just after the newest
    // modification already stored in the local ObjectBox database.
    public void criarListener() {
        Logcat.w("renviTo", "MainActivity - criarListener()");

        if (appGeral != null &&
                appGeral.getId_empresa() != null && appGeral.getId_filial() != null &&
                appGeral.getId_safra() != null && appGeral.getId_usuario() != null &&
                appGeral.secondaryFirebase != null) {

             if (!iniciadoSincronizacaoAutomatico) {
                 iniciadoSincronizacaoAutomatico = true;
                 Logcat.w("renviTo", "MainActivity - iniciado sincronizacao()");
                 if (appGeral.secondaryFirebase == null) {
                     try {
                         Logcat.w("renviTo", "MainActivity - appGeral.secondaryFirebase NULO");
                         appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://sync-database.example").getReference();
                     } catch (Exception e) {
                         Log.w("renviTo", "MainActivity - ERRRO INICIALIZAR FIREBASE " + e.getMessage());
                     }
                 }

                 Box<Usuario> usuarioBox = ObjectBox.get().boxFor(Usuario.class);
                 //CARREGAR INFORMACOES DO USUARIOS
                 myRefUsuario = appGeral.secondaryFirebase.getDatabase().getReference("usuarioFirebase/" + appGeral.getId_usuario());

                 //Add ValueEventListener Usuario
                 listenerUsuario = new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot dataSnapshot) {
                         Logcat.d("renviTo", "MainActivity Leu Usuario id " + dataSnapshot.getKey());
                         addExecutor(dataSnapshot, "Usuario");
                         try {
                             Usuario u = dataSnapshot.getValue(Usuario.class);

                             appGeral.setId_funcionario(u.getId_funcionario());
                             appGeral.setId_equipamento(u.getId_equipamento());
                             Logcat.d("renviTo", "MainActivity Usuario id " + u.getId());

                             if (u != null && u.getId() != null) {

                                 //Alterar usuario local
                                 SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                                 SharedPreferences.Editor editor = settings.edit();

                                 editor.putString("id_usuario", u.getId());
                                 editor.putString("id_funcionario_usuario", u.getId_funcionario());
                                 editor.putString("id_equipamento_usuario", u.getId_equipamento());
                                 editor.putString("email", u.getEmail());
                                 editor.putString("login", u.getLogin());

                                 editor.putString("senha", u.getSenha());

                                 editor.putString("pais", u.getPais());
                                 editor.putString("prinom", u.getPrinom());
                                 editor.putString("nome", u.getNome());
                                 editor.putString("setores", u.getSetores());

                                 editor.apply();

                                 usuario = u;
                                 verificaPolitica();

                             }
                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Usuario  "  + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Usuario  "  + e.getMessage());
                         }
                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };

                 myRefUsuario.addValueEventListener(listenerUsuario);



                 SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                 //CARREGAR INFORMACOES DO VISFIN PROPRIO USUARIO
                 Box<Visfin> visfinBox = ObjectBox.get().boxFor(Visfin.class);

                 List<Visfin> listaVisfin = visfinBox.query(Visfin_.id_filial.equal(appGeral.getId_filial())
                         .and(Visfin_.id_safra.equal(appGeral.getId_safra()))
                         .and(Visfin_.id_usuario.equal(appGeral.getId_usuario())))
                         .order(Visfin_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 long ultimaDataModificaca = 0;
                 if (listaVisfin.size() > 0) {
                     ultimaDataModificaca = (listaVisfin.get(0).getData_modificacao() + 1);
                     Logcat.d("renviTo", "MainActivity Visfin dataModificação maxima: " + listaVisfin.get(0).getData_modificacao() );
                 }

                 String strCaminho = "visfinFirebaseUsuario/" + appGeral.getId_safra() + "/" + appGeral.getId_filial() + "/" + appGeral.getId_usuario();

                 myRefVisfin = appGeral.secondaryFirebase.getDatabase().getReference(strCaminho);
                 Logcat.d("renviTo", "MainActivity Visfin caminho consulta: " + strCaminho );

                 //Add ValueEventListener Visfins
                 listenerVisfin = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         Logcat.d("renviTo", "MainActivity Visfin Particular Add ");
                         addExecutor(dataSnapshot, "Visfin");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         Logcat.d("renviTo", "MainActivity Visfin Particular Alter ");
                         addExecutor(data, "Visfin");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };

                 myRefVisfin.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(8000).addChildEventListener(listenerVisfin);

                 if (sharedPref.getBoolean("manter_lenvatamento_sincronizado", true)) {
                     //CARREGAR INFORMACOES DO LEVANTAMENTO DA GRANJA OUTROS USUARIOS
                     SharedPreferences settings = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

                     listaRefVisfins = new ArrayList<>();
                     listaListenerVisfin = new ArrayList<>();

                     if (settings.getString("setores",null) != null) {
                         String setores = settings.getString("setores",null);


                         Logcat.d("renviTo", "MainActivity Tem setores: " + setores);

                         if (setores != null && setores.isEmpty() == false && setores.indexOf(",") < 0 ) {
                             setores = setores + ",";
                         }


                         String[] str_setores = setores.split(",");

                         for (String item : str_setores)
                         {
                             System.out.println("item = " + item);
                             listaVisfin = visfinBox.query(Visfin_.id_filial.equal(appGeral.getId_filial())
                                     .and(Visfin_.id_safra.equal(appGeral.getId_safra()))
                                     .and(Visfin_.id_usuario.notEqual(appGeral.getId_usuario()))
                                     .and(Visfin_.setor.equal(item)))
                                     .order(Visfin_.data_modificacao, QueryBuilder.DESCENDING)
                                     .build().find(0, 1);

                             ultimaDataModificaca = 0;
                             if (listaVisfin.size() > 0) {
                                 ultimaDataModificaca = (listaVisfin.get(0).getData_modificacao() + 1);
                                 Logcat.d("renviTo", "MainActivity Visfin dataModificação maxima: " + listaVisfin.get(0).getData_modificacao() );
                             }

                             strCaminho = "visfinFirebase"  + ((item == null || item.isEmpty() == true) ? "" : "Setor")  + "/" + appGeral.getId_safra() + "/" + appGeral.getId_filial() + ((item == null || item.isEmpty() == true) ? "" : ("/" + item));
                             DatabaseReference myRefVisfinOutros = appGeral.secondaryFirebase.getDatabase().getReference(strCaminho);
                             Logcat.d("renviTo", "MainActivity Visfin caminho consulta: " + strCaminho );

                             ChildEventListener ouvintePosicionamento = new ChildEventListener() {
                                 @Override
                                 public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                                     Logcat.d("renviTo", "MainActivity Visfin Add Setor ");
                                     addExecutor(dataSnapshot, "VisfinOutros");
                                 }
                                 @Override
                                 public void onChildChanged(DataSnapshot data, String previousChildKey) {
                                     Logcat.d("renviTo", "MainActivity Visfin Alter Setor ");
                                     addExecutor(data, "VisfinOutros");
                                 }
                                 @Override
                                 public void onChildRemoved(DataSnapshot dataSnapshot) {

                                 }
                                 @Override
                                 public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                                 }
                                 @Override
                                 public void onCancelled(DatabaseError databaseError) {
                                     Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                                 }
                             };
                             myRefVisfinOutros.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(4000).addChildEventListener(ouvintePosicionamento);
                             listaRefVisfins.add(myRefVisfinOutros);
                             listaListenerVisfin.add(ouvintePosicionamento);
                         }
                     } else {
                         Logcat.d("renviTo", "MainActivity NAO Tem setores: " );

                         listaVisfin = visfinBox.query(Visfin_.id_filial.equal(appGeral.getId_filial())
                                 .and(Visfin_.id_safra.equal(appGeral.getId_safra()))
                                 .and(Visfin_.id_usuario.notEqual(appGeral.getId_usuario())))
                                 .order(Visfin_.data_modificacao, QueryBuilder.DESCENDING)
                                 .build().find(0, 1);

                         ultimaDataModificaca = 0;
                         if (listaVisfin.size() > 0) {
                             ultimaDataModificaca = (listaVisfin.get(0).getData_modificacao() + 1);
                             Logcat.d("renviTo", "MainActivity Visfin dataModificação maxima: " + listaVisfin.get(0).getData_modificacao() );
                         }

                         strCaminho = "visfinFirebase"  + "/" + appGeral.getId_safra() + "/" + appGeral.getId_filial();
                         DatabaseReference myRefVisfinOutros = appGeral.secondaryFirebase.getDatabase().getReference(strCaminho);
                         Logcat.d("renviTo", "MainActivity Visfin caminho consulta: " + strCaminho );

                         ChildEventListener ouvintePosicionamento = new ChildEventListener() {
                             @Override
                             public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                                 Logcat.d("renviTo", "MainActivity Visfin novo SEM setor ");
                                 addExecutor(dataSnapshot, "VisfinOutros");
                             }
                             @Override
                             public void onChildChanged(DataSnapshot data, String previousChildKey) {
                                 Logcat.d("renviTo", "MainActivity Visfin atualizado SEM setor ");
                                 addExecutor(data, "VisfinOutros");
                             }
                             @Override
                             public void onChildRemoved(DataSnapshot dataSnapshot) {

                             }
                             @Override
                             public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                             }
                             @Override
                             public void onCancelled(DatabaseError databaseError) {
                                 Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                             }
                         };
                         myRefVisfinOutros.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(7000).addChildEventListener(ouvintePosicionamento);

                         listaRefVisfins.add(myRefVisfinOutros);
                         listaListenerVisfin.add(ouvintePosicionamento);

                     }
                 }

                 //CARREGAR INFORMACOES Coordenada
                 //Carregar do banco local data de modificao
                 Box<Coordenada> coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
                 List<Coordenada> listaCoordenada = coordenadaBox.query(Coordenada_.id_filial.equal(appGeral.getId_filial()))
                         .order(Coordenada_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (listaCoordenada.size() > 0) {
                     ultimaDataModificaca = (listaCoordenada.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCoordenada = appGeral.secondaryFirebase.getDatabase().getReference("coordenadaFirebase/" + appGeral.getId_filial());
                 listenerCoordenada = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Coordenada");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Coordenada");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCoordenada.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCoordenada);



                 //CARREGAR INFORMACOES DA EMPRESA

                 Box<Empresa> empBox = ObjectBox.get().boxFor(Empresa.class);

                 myRefEmpresa = appGeral.secondaryFirebase.getDatabase().getReference("empresaFirebase/" + appGeral.getId_empresa());
                 //Add ValueEventListener Empresa
                 listenerEmpresa = new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot dataSnapshot) {
                         Logcat.d("renviTo", "MainActivity Leu Empresa id " + dataSnapshot.getKey());
                         addExecutor(dataSnapshot, "Empresa");
                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };

                 myRefEmpresa.addValueEventListener(listenerEmpresa);


                 //CARREGAR INFORMACOES DA filial
                 Box<Filial> filBox = ObjectBox.get().boxFor(Filial.class);

                 myRefFilial = appGeral.secondaryFirebase.getDatabase().getReference("filialFirebase/" + appGeral.getId_empresa() + "/" + appGeral.getId_filial());
                 //Add ValueEventListener Filial
                 listenerFilial = new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot dataSnapshot) {
                         Logcat.d("renviTo", "MainActivity Leu Filial id " + dataSnapshot.getKey());
                         addExecutor(dataSnapshot, "Filial");
                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };

                 myRefFilial.addValueEventListener(listenerFilial);


                 //CARREGAR INFORMACOES conxemp
                 //Carregar do banco local data de modificao
                 Box<Conxemp> conxempBox = ObjectBox.get().boxFor(Conxemp.class);
                 List<Conxemp> conxempList = conxempBox.query(Conxemp_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Conxemp_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (conxempList.size() > 0) {
                     ultimaDataModificaca = (conxempList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefConxemp = appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/" + appGeral.getId_empresa());
                 listenerConxemp = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Conxemp");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Conxemp");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefConxemp.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerConxemp);



                 //CARREGAR INFORMACOES Padrao conxemp
                 //Carregar do banco local data de modificao
                 conxempList = conxempBox.query(Conxemp_.id_empresa.equal("1"))
                         .order(Conxemp_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (conxempList.size() > 0) {
                     ultimaDataModificaca = (conxempList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefConxempPadrao = appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/" + "1");
                 listenerConxempPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Conxemp");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Conxemp");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefConxempPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerConxempPadrao);



                 //CARREGAR INFORMACOES empxusu
                 //Carregar do banco local data de modificao
                 Box<Empxusu> empxusuBox = ObjectBox.get().boxFor(Empxusu.class);
                 List<Empxusu> empxusuList = empxusuBox.query(Empxusu_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Empxusu_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (empxusuList.size() > 0) {
                     ultimaDataModificaca = (empxusuList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEmpxusu = appGeral.secondaryFirebase.getDatabase().getReference("empxusuFirebase/" + appGeral.getId_empresa());
                 listenerEmpxusu = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Empxusu");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Empxusu");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefEmpxusu.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEmpxusu);



                 //CARREGAR INFORMACOES filxusu
                 //Carregar do banco local data de modificao
                 Box<Filxusu> filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
                 List<Filxusu> filxusuList = filxusuBox.query(Filxusu_.id_filial.equal(appGeral.getId_filial()))
                         .order(Filxusu_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (filxusuList.size() > 0) {
                     ultimaDataModificaca = (filxusuList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local

                 myRefFilxusu = appGeral.secondaryFirebase.getDatabase().getReference("filxusuFirebase/" + appGeral.getId_filial());
                 listenerFilxusu = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Filxusu");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Filxusu");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefFilxusu.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFilxusu);



                 //CARREGAR INFORMACOES filxusuxlocest
                 //Carregar do banco local data de modificao
                 Box<Filxusuxlocest> filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
                 List<Filxusuxlocest> filxusuxlocestlist = filxusuxlocestBox.query(Filxusuxlocest_.id_filial.equal(appGeral.getId_filial()))
                         .order(Filxusuxlocest_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (filxusuxlocestlist.size() > 0) {
                     ultimaDataModificaca = (filxusuxlocestlist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefFilxusuxlocest = appGeral.secondaryFirebase.getDatabase().getReference("filxusuxlocestFirebase/" + appGeral.getId_filial());
                 listenerFilxusuxlocest = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Filxusuxlocest");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Filxusuxlocest");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefFilxusuxlocest.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFilxusuxlocest);



                 //CARREGAR INFORMACOES filial usuario
                 //Carregar do banco local data de modificao
                 final Box<Filialusuario> filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
                 List<Filialusuario> filialusuarioList = filialusuarioBox.query(Filialusuario_.id_filial.equal(appGeral.getId_filial()))
                         .order(Filialusuario_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (filialusuarioList.size() > 0) {
                     ultimaDataModificaca = (filialusuarioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefFilialusuario = appGeral.secondaryFirebase.getDatabase().getReference("filialusuarioFirebase/" + appGeral.getId_filial());
                 listenerFilialusuario = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Filialusuario");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Filialusuario");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read filialusuario value.", databaseError.toException());
                     }
                 };
                 myRefFilialusuario.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFilialusuario);



                 //ACESSO - PERMISSAO DE USUARIO DAS FILIAL
                 final Box<Acesso> acessoBox = ObjectBox.get().boxFor(Acesso.class);
                 List<Acesso> acessoList = acessoBox.query(Acesso_.id_filial.equal(appGeral.getId_filial()))
                         .order(Acesso_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (acessoList.size() > 0) {
                     ultimaDataModificaca = (acessoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefAcesso = appGeral.secondaryFirebase.getDatabase().getReference("acessoFirebase/" + appGeral.getId_filial());
                 listenerAcesso = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Acesso");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Acesso");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefAcesso.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerAcesso);



                 //CARREGAR INFORMACOES CULTURA
                 Box<Cultura> culturaBox = ObjectBox.get().boxFor(Cultura.class);
                 List<Cultura> notiList = culturaBox.query(Cultura_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Cultura_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (notiList.size() > 0) {
                     ultimaDataModificaca = (notiList.get(0).getData_modificacao() + 1);
                 }

                 myRefCultura = appGeral.secondaryFirebase.getDatabase().getReference("culturaFirebase/" + appGeral.getId_empresa());
                 listenerCultura = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Cultura");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Cultura");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCultura.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCultura);


                 //CARREGAR INFORMACOES CULTURA PADRAO
                 //Carregar do banco local data de modificao
                 notiList = culturaBox.query(Cultura_.id_empresa.equal("1"))
                         .order(Cultura_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (notiList.size() > 0) {
                     ultimaDataModificaca = (notiList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCulturaPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("culturaFirebase/" + "1");
                 listenerCulturaPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Cultura");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Cultura");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCulturaPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCulturaPADRAO);


                 //CARREGAR INFORMACOES CULTURA X PRAGA
                 final Box<Culxpra> culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
                 List<Culxpra> culxpraList = culxpraBox.query(Culxpra_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Culxpra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (culxpraList.size() > 0) {
                     ultimaDataModificaca = (culxpraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCulxpra = appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/" + appGeral.getId_empresa());
                 listenerCulxpra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Culxpra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Culxpra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCulxpra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCulxpra);



                 //CARREGAR INFORMACOES CULTURA X PRAGA Padrao
                 //Carregar do banco local data de modificao
                 List<Culxpra> culxpraPadrao = culxpraBox.query(Culxpra_.id_empresa.equal("1"))
                         .order(Culxpra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (culxpraPadrao.size() > 0) {
                     ultimaDataModificaca = (culxpraPadrao.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCulxpraPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/" + "1");
                 listenerCulxpraPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Culxpra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Culxpra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot snapshot) {

                         try {
                             Culxpra cp = snapshot.getValue(Culxpra.class);
                             Logcat.d("renviTo", "MainActivity Culxpra id " + cp.getId());
                             listaGenerico.add(cp);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Culxpra  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Culxpra  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefCulxpraPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCulxpraPADRAO);



                 //CARREGAR INFORMACOES CONXEMP X CUL
                 final Box<Conxempxcul> conxempxculBox = ObjectBox.get().boxFor(Conxempxcul.class);
                 List<Conxempxcul> conxempxculList = conxempxculBox.query(Conxempxcul_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Conxempxcul_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (conxempxculList.size() > 0) {
                     ultimaDataModificaca = (conxempxculList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefConxempxcul = appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/" + appGeral.getId_empresa());
                 listenerConxempxcul = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Conxempxcul");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Conxempxcul");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot snapshot) {

                         try {
                             Conxempxcul cp = snapshot.getValue(Conxempxcul.class);
                             Logcat.d("renviTo", "MainActivity Conxempxcul id " + cp.getId());
                             listaGenerico.add(cp);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Conxempxcul  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Conxempxcul  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read conxempxcul value.", databaseError.toException());
                     }
                 };
                 myRefConxempxcul.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerConxempxcul);



                 //CARREGAR INFORMACOES CONXEMP X CUL Padrao
                 //Carregar do banco local data de modificao
                 conxempxculList = conxempxculBox.query(Conxempxcul_.id_empresa.equal("1"))
                         .order(Conxempxcul_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (conxempxculList.size() > 0) {
                     ultimaDataModificaca = (conxempxculList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefConxempxculPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/" + "1");
                 listenerConxempxculPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Conxempxcul");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Conxempxcul");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read conxempxcul value.", databaseError.toException());
                     }
                 };
                 myRefConxempxculPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerConxempxculPADRAO);


                 //CARREGAR INFORMACOES SAFRA
                 final Box<Safra> safraBox = ObjectBox.get().boxFor(Safra.class);
                 List<Safra> safraList = safraBox.query(Safra_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Safra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safraList.size() > 0) {
                     ultimaDataModificaca = (safraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafra = appGeral.secondaryFirebase.getDatabase().getReference("safraFirebase/" + appGeral.getId_empresa());
                 listenerSafra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefSafra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafra);



                 //CARREGAR INFORMACOES SAFXQUA
                 final Box<Safxqua> safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
                 List<Safxqua> safxquaList = safxquaBox.query(Safxqua_.id_filial.equal(appGeral.getId_filial()))
                         .order(Safxqua_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safxquaList.size() > 0) {
                     ultimaDataModificaca = (safxquaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafxqua = appGeral.secondaryFirebase.getDatabase().getReference("safxquaFilialFirebase/" + appGeral.getId_filial());
                 listenerSafxqua = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safxqua");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safxqua");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefSafxqua.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafxqua);



                 //CARREGAR INFORMACOES SAFXQUAXVAR
                 final Box<Safxquaxvar> safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
                 List<Safxquaxvar> safxquaxvarList = safxquaxvarBox.query(Safxquaxvar_.id_filial.equal(appGeral.getId_filial()))
                         .order(Safxquaxvar_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safxquaxvarList.size() > 0) {
                     ultimaDataModificaca = (safxquaxvarList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafxquaxvar = appGeral.secondaryFirebase.getDatabase().getReference("safxquaxvarFirebase/" + appGeral.getId_filial());
                 listenerSafxquaxvar = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safxquaxvar");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safxquaxvar");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefSafxquaxvar.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafxquaxvar);



                 //CARREGAR INFORMACOES QUADRA
                 final Box<Quadra> quadraBox = ObjectBox.get().boxFor(Quadra.class);
                 List<Quadra> quadraList = quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()))
                         .order(Quadra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (quadraList.size() > 0) {
                     ultimaDataModificaca = (quadraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefQuadra = appGeral.secondaryFirebase.getDatabase().getReference("quadraFirebase/" + appGeral.getId_filial());
                 listenerQuadra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Quadra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Quadra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefQuadra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerQuadra);



                 //CARREGAR INFORMACOES STAGIO DAS GRANJAS PADRAO
                 //Carregar do banco local data de modificao
                 final Box<Estagio> estagioBox = ObjectBox.get().boxFor(Estagio.class);
                 List<Estagio> estagioList = estagioBox.query(Estagio_.id_empresa.equal("1"))
                         .order(Estagio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (estagioList.size() > 0) {
                     ultimaDataModificaca = (estagioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEstagioPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/" + "1" );
                 listenerEstagioPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Estagio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Estagio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupradet value.", databaseError.toException());
                     }
                 };
                 myRefEstagioPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEstagioPADRAO);

                 //CARREGAR INFORMACOES STAGIO DAS GRANJAS
                 //Carregar do banco local data de modificao
                 estagioList = estagioBox.query(Estagio_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Estagio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (estagioList.size() > 0) {
                     ultimaDataModificaca = (estagioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEstagio = appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/" + appGeral.getId_empresa() );
                 listenerEstagio = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Estagio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Estagio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupradet value.", databaseError.toException());
                     }
                 };
                 myRefEstagio.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEstagio);


                 //CARREGAR INFORMACOES SUB ESTAGIO
                 //Carregar do banco local data de modificao
                 final Box<Subestagio> subestagioBox = ObjectBox.get().boxFor(Subestagio.class);

                 List<Subestagio> subestagioList = subestagioBox.query(Subestagio_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Subestagio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (subestagioList.size() > 0) {
                     ultimaDataModificaca = (subestagioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSubestagio = appGeral.secondaryFirebase.getDatabase().getReference("subestagioFirebase/" + appGeral.getId_empresa());
                 listenerSubestagio = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Subestagio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Subestagio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read subestagio value.", databaseError.toException());
                     }
                 };
                 myRefSubestagio.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSubestagio);



                 //CARREGAR INFORMACOES variedade
                 final Box<Variedade> variedadeBox = ObjectBox.get().boxFor(Variedade.class);

                 List<Variedade> variedadeList = variedadeBox.query(Variedade_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Variedade_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (variedadeList.size() > 0) {
                     ultimaDataModificaca = (variedadeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefVariedade = appGeral.secondaryFirebase.getDatabase().getReference("variedadeFirebase/" + appGeral.getId_empresa());
                 listenerVariedade = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Variedade");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Variedade");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                     }
                 };
                 myRefVariedade.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerVariedade);



                 //CARREGAR INFORMACOES PRAGAS
                 Box<Praga> pragaBox = ObjectBox.get().boxFor(Praga.class);
                 List<Praga> pragaList = pragaBox.query(Praga_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Praga_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (pragaList.size() > 0) {
                     ultimaDataModificaca = (pragaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraga = appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/" + appGeral.getId_empresa());
                 listenerPraga = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praga");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praga");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praga value.", databaseError.toException());
                     }
                 };
                 myRefPraga.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraga);



                 //CARREGAR INFORMACOES Tamanho
                 Box<Tamanho> tammanhoBox = ObjectBox.get().boxFor(Tamanho.class);
                 List<Tamanho> tammanhoList = tammanhoBox.query(Tamanho_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Tamanho_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tammanhoList.size() > 0) {
                     ultimaDataModificaca = (tammanhoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTamanho = appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/" + appGeral.getId_empresa());
                 listenerTamanho = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tamanho");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tamanho");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tamanho value.", databaseError.toException());
                     }
                 };
                 myRefTamanho.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTamanho);



                 //CARREGAR INFORMACOES Valpre
                 Box<Valpre> ValpreBox = ObjectBox.get().boxFor(Valpre.class);
                 List<Valpre> ValpreList = ValpreBox.query(Valpre_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Valpre_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ValpreList.size() > 0) {
                     ultimaDataModificaca = (ValpreList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefValpre = appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/" + appGeral.getId_empresa());
                 listenerValpre = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Valpre");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Valpre");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read valpre value.", databaseError.toException());
                     }
                 };
                 myRefValpre.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerValpre);



                 //CARREGAR INFORMACOES Clapra
                 Box<Clapra> ClapraBox = ObjectBox.get().boxFor(Clapra.class);
                 List<Clapra> ClapraList = ClapraBox.query(Clapra_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Clapra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ClapraList.size() > 0) {
                     ultimaDataModificaca = (ClapraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefClapra = appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/" + appGeral.getId_empresa());
                 listenerClapra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Clapra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Clapra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read clapra value.", databaseError.toException());
                     }
                 };
                 myRefClapra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerClapra);



                 //CARREGAR INFORMACOES Praxleg
                 Box<Praxleg> PraxlegBox = ObjectBox.get().boxFor(Praxleg.class);
                 List<Praxleg> PraxlegList = PraxlegBox.query(Praxleg_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Praxleg_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (PraxlegList.size() > 0) {
                     ultimaDataModificaca = (PraxlegList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraxleg = appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/" + appGeral.getId_empresa());
                 listenerPraxleg = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praxleg");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praxleg");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praxleg value.", databaseError.toException());
                     }
                 };
                 myRefPraxleg.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraxleg);



                 //CARREGAR INFORMACOES Praxtip
                 Box<Praxtip> PraxtipBox = ObjectBox.get().boxFor(Praxtip.class);
                 List<Praxtip> PraxtipList = PraxtipBox.query(Praxtip_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Praxtip_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (PraxtipList.size() > 0) {
                     ultimaDataModificaca = (PraxtipList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraxtip = appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/" + appGeral.getId_empresa());
                 listenerPraxtip = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praxtip");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praxtip");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praxtip value.", databaseError.toException());
                     }
                 };
                 myRefPraxtip.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraxtip);



                 //CARREGAR INFORMACOES Grupra
                 Box<Grupra> GrupraBox = ObjectBox.get().boxFor(Grupra.class);
                 List<Grupra> GrupraList = GrupraBox.query(Grupra_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Grupra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (GrupraList.size() > 0) {
                     ultimaDataModificaca = (GrupraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGrupra = appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/" + appGeral.getId_empresa());
                 listenerGrupra = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Grupra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Grupra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupra value.", databaseError.toException());
                     }
                 };
                 myRefGrupra.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGrupra);


                 //CARREGAR INFORMACOES Grupradet
                 Box<Grupradet> GrupradetBox = ObjectBox.get().boxFor(Grupradet.class);
                 List<Grupradet> GrupradetList = GrupradetBox.query(Grupradet_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Grupradet_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (GrupradetList.size() > 0) {
                     ultimaDataModificaca = (GrupradetList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGrupradet = appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/" + appGeral.getId_empresa());
                 listenerGrupradet = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Grupradet");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Grupradet");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupradet value.", databaseError.toException());
                     }
                 };
                 myRefGrupradet.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGrupradet);



                 //CARREGAR INFORMACOES PRAGAS PADRAO
                 //Carregar do banco local data de modificao
                 pragaList = pragaBox.query(Praga_.id_empresa.equal("1"))
                         .order(Praga_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (pragaList.size() > 0) {
                     ultimaDataModificaca = (pragaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPragaPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/" + "1");
                 listenerPragaPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praga");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praga");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praga value.", databaseError.toException());
                     }
                 };
                 myRefPragaPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPragaPADRAO);


                 //CARREGAR INFORMACOES Tamanho PADRAO
                 //Carregar do banco local data de modificao
                 tammanhoList = tammanhoBox.query(Tamanho_.id_empresa.equal("1"))
                         .order(Tamanho_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tammanhoList.size() > 0) {
                     ultimaDataModificaca = (tammanhoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTamanhoPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/" + "1");
                 listenerTamanhoPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tamanho");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tamanho");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tamanho value.", databaseError.toException());
                     }
                 };
                 myRefTamanhoPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTamanhoPADRAO);



                 //CARREGAR INFORMACOES Valpre PADRAO
                 //Carregar do banco local data de modificao
                 ValpreList = ValpreBox.query(Valpre_.id_empresa.equal("1"))
                         .order(Valpre_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ValpreList.size() > 0) {
                     ultimaDataModificaca = (ValpreList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefValprePADRAO = appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/" + "1");
                 listenerValprePADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Valpre");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Valpre");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read valpre value.", databaseError.toException());
                     }
                 };
                 myRefValprePADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerValprePADRAO);



                 //CARREGAR INFORMACOES Clapra PADRAO
                 //Carregar do banco local data de modificao
                 ClapraList = ClapraBox.query(Clapra_.id_empresa.equal("1"))
                         .order(Clapra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ClapraList.size() > 0) {
                     ultimaDataModificaca = (ClapraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefClapraPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/" + "1");
                 listenerClapraPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Clapra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Clapra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read clapra value.", databaseError.toException());
                     }
                 };
                 myRefClapraPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerClapraPADRAO);



                 //CARREGAR INFORMACOES Praxleg PADRAO
                 //Carregar do banco local data de modificao
                 PraxlegList = PraxlegBox.query(Praxleg_.id_empresa.equal("1"))
                         .order(Praxleg_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (PraxlegList.size() > 0) {
                     ultimaDataModificaca = (PraxlegList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraxlegPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/" + "1");
                 listenerPraxlegPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praxleg");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praxleg");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praxleg value.", databaseError.toException());
                     }
                 };
                 myRefPraxlegPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraxlegPADRAO);



                 //CARREGAR INFORMACOES Praxtip PADRAO
                 //Carregar do banco local data de modificao
                 PraxtipList = PraxtipBox.query(Praxtip_.id_empresa.equal("1"))
                         .order(Praxtip_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (PraxtipList.size() > 0) {
                     ultimaDataModificaca = (PraxtipList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPraxtipPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/" + "1");
                 listenerPraxtipPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Praxtip");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Praxtip");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read praxtip value.", databaseError.toException());
                     }
                 };
                 myRefPraxtipPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPraxtipPADRAO);



                 //CARREGAR INFORMACOES Grupra PADRAO
                 //Carregar do banco local data de modificao
                 GrupraList = GrupraBox.query(Grupra_.id_empresa.equal("1"))
                         .order(Grupra_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (GrupraList.size() > 0) {
                     ultimaDataModificaca = (GrupraList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGrupraPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/" + "1");
                 listenerGrupraPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Grupra");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Grupra");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupra value.", databaseError.toException());
                     }
                 };
                 myRefGrupraPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGrupraPADRAO);



                 //CARREGAR INFORMACOES Grupradet PADRAO
                 //Carregar do banco local data de modificao
                 GrupradetList = GrupradetBox.query(Grupradet_.id_empresa.equal("1"))
                         .order(Grupradet_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (GrupradetList.size() > 0) {
                     ultimaDataModificaca = (GrupradetList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGrupradetPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/" + "1");
                 listenerGrupradetPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Grupradet");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Grupradet");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read grupradet value.", databaseError.toException());
                     }
                 };
                 myRefGrupradetPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGrupradetPADRAO);



                 //CARREGAR INFORMACOES Observação
                 Box<Observacao> observacaoBox = ObjectBox.get().boxFor(Observacao.class);
                 List<Observacao> observacaoList = observacaoBox.query(Observacao_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Observacao_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (observacaoList.size() > 0) {
                     ultimaDataModificaca = (observacaoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefObservacao = appGeral.secondaryFirebase.getDatabase().getReference("observacaoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerObservacao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Observacao");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
                         try {
                             Observacao p = snapshot.getValue(Observacao.class);
                             Logcat.d("renviTo", "MainActivity Observacao id " + p.getId());
                             listaGenerico.add(p);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Observacao  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Observacao  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read observacao value.", databaseError.toException());
                     }
                 };
                 myRefObservacao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerObservacao);



                 //CARREGAR INFORMACOES FOTOS
                 //Carregar do banco local data de modificao
                 final Box<Foto> fotoBox = ObjectBox.get().boxFor(Foto.class);
                 List<Foto> fotoList = fotoBox.query(Foto_.id_safra.equal(appGeral.getId_safra()))
                         .order(Foto_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (fotoList.size() > 0) {
                     ultimaDataModificaca = (fotoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefFoto = appGeral.secondaryFirebase.getDatabase().getReference("fotoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerFoto = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Foto");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Foto");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read foto value.", databaseError.toException());
                     }
                 };
                 myRefFoto.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFoto);



                 //CARREGAR INFORMACOES caminhamento
                 //Carregar do banco local data de modificao
                 final Box<Caminhamento> caminhamentoBox = ObjectBox.get().boxFor(Caminhamento.class);
                 List<Caminhamento> caminhamentoList = caminhamentoBox.query(Caminhamento_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Caminhamento_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (caminhamentoList.size() > 0) {
                     ultimaDataModificaca = (caminhamentoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCaminhamento = appGeral.secondaryFirebase.getDatabase().getReference("caminhamentoFirebase/" + appGeral.getId_filial());
                 listenerCaminhamento = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Caminhamento");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Caminhamento");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read caminhamento value.", databaseError.toException());
                     }
                 };
                 myRefCaminhamento.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCaminhamento);



                 //CARREGAR INFORMACOES camxpon
                 //Carregar do banco local data de modificao
                 final Box<Camxpon> camxponBox = ObjectBox.get().boxFor(Camxpon.class);
                 List<Camxpon> camxponList = camxponBox.query(Camxpon_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Camxpon_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (camxponList.size() > 0) {
                     ultimaDataModificaca = (camxponList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefCamxpon = appGeral.secondaryFirebase.getDatabase().getReference("camxponFirebase/" + appGeral.getId_filial());
                 listenerCamxpon = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Camxpon");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Camxpon");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read camxpon value.", databaseError.toException());
                     }
                 };
                 myRefCamxpon.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerCamxpon);



                 //CARREGAR INFORMACOES Equipexequ
                 //Carregar do banco local data de modificao
                 final Box<Equipexequ> equipexequBox = ObjectBox.get().boxFor(Equipexequ.class);
                 List<Equipexequ> equipexequList = equipexequBox.query(Equipexequ_.id_filial.equal(appGeral.getId_filial()))
                         .order(Equipexequ_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (equipexequList.size() > 0) {
                     ultimaDataModificaca = (equipexequList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEquipexequ = appGeral.secondaryFirebase.getDatabase().getReference("equipexequFirebase/" + appGeral.getId_filial());
                 listenerEquipexequ = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Equipexequ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Equipexequ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read equipexequ value.", databaseError.toException());
                     }
                 };
                 myRefEquipexequ.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEquipexequ);



                 //CARREGAR INFORMACOES Equipe
                 //Carregar do banco local data de modificao
                 final Box<Equipe> equipeBox = ObjectBox.get().boxFor(Equipe.class);
                 List<Equipe> equipeList = equipeBox.query(Equipe_.id_filial.equal(appGeral.getId_filial()))
                         .order(Equipe_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (equipeList.size() > 0) {
                     ultimaDataModificaca = (equipeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEquipe = appGeral.secondaryFirebase.getDatabase().getReference("equipeFirebase/" + appGeral.getId_filial());
                 listenerEquipe = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Equipe");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Equipe");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read equipe value.", databaseError.toException());
                     }
                 };
                 myRefEquipe.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEquipe);



                 //CARREGAR INFORMACOES Clapro
                 Box<Clapro> ClaproBox = ObjectBox.get().boxFor(Clapro.class);
                 List<Clapro> ClaproList = ClaproBox.query(Clapro_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Clapro_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ClaproList.size() > 0) {
                     ultimaDataModificaca = (ClaproList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefClapro = appGeral.secondaryFirebase.getDatabase().getReference("claproFirebase/" + appGeral.getId_empresa());
                 listenerClapro = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Clapro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Clapro");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read clapro value.", databaseError.toException());
                     }
                 };

                 myRefClapro.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerClapro);



                 //CARREGAR INFORMACOES Produto
                 Box<Produto> ProdutoBox = ObjectBox.get().boxFor(Produto.class);
                 List<Produto> ProdutoList = ProdutoBox.query(Produto_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Produto_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ProdutoList.size() > 0) {
                     ultimaDataModificaca = (ProdutoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefProduto = appGeral.secondaryFirebase.getDatabase().getReference("produtoFirebase/" + appGeral.getId_empresa());
                 listenerProduto = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Produto");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Produto");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read produto value.", databaseError.toException());
                     }
                 };
                 myRefProduto.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerProduto);



                 //CARREGAR INFORMACOES Clapro PADRAO
                 //Carregar do banco local data de modificao
                 ClaproList = ClaproBox.query(Clapro_.id_empresa.equal("1"))
                         .order(Clapro_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ClaproList.size() > 0) {
                     ultimaDataModificaca = (ClaproList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefClaproPadrao = appGeral.secondaryFirebase.getDatabase().getReference("claproFirebase/" + "1" );
                 listenerClaproPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Clapro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Clapro");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read clapro value.", databaseError.toException());
                     }
                 };

                 myRefClaproPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerClaproPadrao);


                 //CARREGAR INFORMACOES Produto PADRAO
                 //Carregar do banco local data de modificao
                 ProdutoList = ProdutoBox.query(Produto_.id_empresa.equal("1"))
                         .order(Produto_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ProdutoList.size() > 0) {
                     ultimaDataModificaca = (ProdutoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefProdutoPadrao = appGeral.secondaryFirebase.getDatabase().getReference("produtoFirebase/" + "1");
                 listenerProdutoPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Produto");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Produto");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read produto value.", databaseError.toException());
                     }
                 };
                 myRefProdutoPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerProdutoPadrao);



                 //CARREGAR INFORMACOES Bicos
                 Box<Bico> bicoBox = ObjectBox.get().boxFor(Bico.class);
                 List<Bico> bicosList = bicoBox.query(Bico_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Bico_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (bicosList.size() > 0) {
                     ultimaDataModificaca = (bicosList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefBico = appGeral.secondaryFirebase.getDatabase().getReference("bicoFirebase/" + appGeral.getId_empresa());
                 listenerBico = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Bico");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Bico");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read bico value.", databaseError.toException());
                     }
                 };
                 myRefBico.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerBico);



                 final Box<Funcionario> funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
                 List<Funcionario> funcionarioList = funcionarioBox.query(Funcionario_.id_filial.equal(appGeral.getId_filial()))
                         .order(Funcionario_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 //CARREGAR INFORMACOES Funcionario
                 ultimaDataModificaca = 0;
                 if (funcionarioList.size() > 0) {
                     ultimaDataModificaca = (funcionarioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefFuncionario = appGeral.secondaryFirebase.getDatabase().getReference("funcionarioFirebase/" + appGeral.getId_filial());
                 listenerFuncionario = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Funcionario");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Funcionario");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read funcionario value.", databaseError.toException());
                     }
                 };
                 myRefFuncionario.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerFuncionario);



                 //CARREGAR INFORMACOES tipequ
                 Box<Tipequ> tipequBox = ObjectBox.get().boxFor(Tipequ.class);
                 List<Tipequ> tipequList = tipequBox.query(Tipequ_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Tipequ_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (tipequList.size() > 0) {
                     ultimaDataModificaca = (tipequList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipequ = appGeral.secondaryFirebase.getDatabase().getReference("tipequFirebase/" + appGeral.getId_empresa());
                 listenerTipequ = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tipequ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tipequ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipequ value.", databaseError.toException());
                     }
                 };
                 myRefTipequ.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipequ);


                 //CARREGAR INFORMACOES tipequ padrao
                 //Carregar do banco local data de modificao
                 tipequList = tipequBox.query(Tipequ_.id_empresa.equal("1"))
                         .order(Tipequ_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (tipequList.size() > 0) {
                     ultimaDataModificaca = (tipequList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipequPadrao = appGeral.secondaryFirebase.getDatabase().getReference("tipequFirebase/" + "1");
                 listenerTipequPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tipequ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tipequ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipequ value.", databaseError.toException());
                     }
                 };
                 myRefTipequPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipequPadrao);



                 //CARREGAR INFORMACOES equipamento
                 Box<Equipamento> equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
                 List<Equipamento> equipamentoList = equipamentoBox.query(Equipamento_.id_filial.equal(appGeral.getId_filial()))
                         .order(Equipamento_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (equipamentoList.size() > 0) {
                     ultimaDataModificaca = (equipamentoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEquipamento = appGeral.secondaryFirebase.getDatabase().getReference("equipamentoFirebase/" + appGeral.getId_filial());
                 listenerEquipamento = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Equipamento");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Equipamento");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read equipamento value.", databaseError.toException());
                     }
                 };
                 myRefEquipamento.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEquipamento);



                 //CARREGAR INFORMACOES tipati
                 Box<Tipati> tipatiBox = ObjectBox.get().boxFor(Tipati.class);
                 List<Tipati> tipatiList = tipatiBox.query(Tipati_.id_filial.equal(appGeral.getId_filial()))
                         .order(Tipati_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tipatiList.size() > 0) {
                     ultimaDataModificaca = (tipatiList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipati = appGeral.secondaryFirebase.getDatabase().getReference("tipatiFirebase/" + appGeral.getId_filial());
                 listenerTipati = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "tipati");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "tipati");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipati value.", databaseError.toException());
                     }
                 };
                 myRefTipati.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipati);



                 //CARREGAR INFORMACOES tipati padrao
                 //Carregar do banco local data de modificao
                 tipatiList = tipatiBox.query(Tipati_.id_filial.equal("1"))
                         .order(Tipati_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tipatiList.size() > 0) {
                     ultimaDataModificaca = (tipatiList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipatiPADRAO = appGeral.secondaryFirebase.getDatabase().getReference("tipatiFirebase/" + "1");
                 listenerTipatiPADRAO = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "tipati");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "tipati");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipati value.", databaseError.toException());
                     }
                 };
                 myRefTipatiPADRAO.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipatiPADRAO);



                 //CARREGAR INFORMACOES tipfor
                 Box<Tipfor> tipforBox = ObjectBox.get().boxFor(Tipfor.class);
                 List<Tipfor> tipforList = tipforBox.query(Tipfor_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Tipfor_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (tipforList.size() > 0) {
                     ultimaDataModificaca = (tipforList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTipfor = appGeral.secondaryFirebase.getDatabase().getReference("tipforFirebase/" + appGeral.getId_empresa());
                 listenerTipfor = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tipfor");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tipfor");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tipfor value.", databaseError.toException());
                     }
                 };
                 myRefTipfor.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerTipfor);



                 //CARREGAR INFORMACOES ordem de servico x produto
                 Box<Ordserxpro> ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
                 List<Ordserxpro> ordserxproList = ordserxproBox.query(Ordserxpro_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxpro_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ordserxproList.size() > 0) {
                     ultimaDataModificaca = (ordserxproList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxpro = appGeral.secondaryFirebase.getDatabase().getReference("ordserxproFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxpro = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxpro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxpro");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxpro value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxpro.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxpro);



                 //CARREGAR INFORMACOES ordem de servico x produto Execuçao
                 Box<Ordserxproexe> ordserxproexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
                 List<Ordserxproexe> ordserxproexeList = ordserxproexeBox.query(Ordserxproexe_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxproexe_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (ordserxproexeList.size() > 0) {
                     ultimaDataModificaca = (ordserxproexeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxproexe = appGeral.secondaryFirebase.getDatabase().getReference("ordserxproexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxproexe = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxproexe");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxproexe");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxproexe value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxproexe.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxproexe);


                 //CARREGAR INFORMACOES ordem de servico x safra x quadra
                 Box<Ordserxsafxqua> ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
                 List<Ordserxsafxqua> ordserxsafxquaList = ordserxsafxquaBox.query(Ordserxsafxqua_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxsafxqua_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ordserxsafxquaList.size() > 0) {
                     ultimaDataModificaca = (ordserxsafxquaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxsafxqua = appGeral.secondaryFirebase.getDatabase().getReference("ordserxsafxquaFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxsafxqua = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxsafxqua");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxsafxqua");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxsafxqua value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxsafxqua.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxsafxqua);


                 //CARREGAR INFORMACOES ordem de servico x Equipamento
                 Box<Ordserxequ> ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
                 List<Ordserxequ> ordserxequList = ordserxequBox.query(Ordserxequ_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxequ_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (ordserxequList.size() > 0) {
                     ultimaDataModificaca = (ordserxequList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxequ = appGeral.secondaryFirebase.getDatabase().getReference("ordserxequFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxequ = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxequ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxequ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxequ value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxequ.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxequ);

                 //CARREGAR INFORMACOES ordem de servico x Exe
                 Box<Ordserxexe> ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
                 List<Ordserxexe> ordserxexeList = ordserxexeBox.query(Ordserxexe_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordserxexe_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);
                 ultimaDataModificaca = 0;
                 if (ordserxexeList.size() > 0) {
                     ultimaDataModificaca = (ordserxexeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdserxexe = appGeral.secondaryFirebase.getDatabase().getReference("ordserxexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdserxexe = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordserxexe");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordserxexe");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordserxexe value.", databaseError.toException());
                     }
                 };
                 myRefOrdserxexe.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdserxexe);


                 //CARREGAR INFORMACOES ordem de servico
                 Box<Ordser> ordserBox = ObjectBox.get().boxFor(Ordser.class);
                 List<Ordser> ordserList = ordserBox.query(Ordser_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ordser_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (ordserList.size() > 0) {
                     ultimaDataModificaca = (ordserList.get(0).getData_modificacao() + 1);

                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefOrdser = appGeral.secondaryFirebase.getDatabase().getReference("ordserFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerOrdser = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ordser");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ordser");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read ordser value.", databaseError.toException());
                     }
                 };
                 myRefOrdser.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerOrdser);



                 //CARREGAR INFORMACOES PLUCOL - PLUVIOMETROS
                 Box<Plucol> plucolBox = ObjectBox.get().boxFor(Plucol.class);
                 List<Plucol> plucolList = plucolBox.query(Plucol_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Plucol_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (plucolList.size() > 0) {
                     ultimaDataModificaca = (plucolList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPlucol = appGeral.secondaryFirebase.getDatabase().getReference("plucolFirebase/" + appGeral.getId_filial());
                 listenerPlucol = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Plucol");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Plucol");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read plucol value.", databaseError.toException());
                     }
                 };
                 myRefPlucol.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPlucol);



                 //CARREGAR INFORMACOES Pluxqua
                 Box<Pluxqua> pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);
                 List<Pluxqua> pluxquaList = pluxquaBox.query(Pluxqua_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Pluxqua_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (pluxquaList.size() > 0) {
                     ultimaDataModificaca = (pluxquaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPluxqua = appGeral.secondaryFirebase.getDatabase().getReference("pluxquaFirebase/" + appGeral.getId_filial());
                 listenerPluxqua = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Pluxqua");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Pluxqua");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read pluxqua value.", databaseError.toException());
                     }
                 };
                 myRefPluxqua.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPluxqua);



                 //CARREGAR INFORMACOES Pluviometro
                 Box<Pluviometro> pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
                 List<Pluviometro> pluviometroList = pluviometroBox.query(Pluviometro_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Pluviometro_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (pluviometroList.size() > 0) {
                     ultimaDataModificaca = (pluviometroList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefPluviometro = appGeral.secondaryFirebase.getDatabase().getReference("pluviometroFirebase/" + appGeral.getId_filial());
                 listenerPluviometro = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Pluviometro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {

                         try {
                             Pluviometro p = snapshot.getValue(Pluviometro.class);
                             Logcat.d("renviTo", "MainActivity Pluviometro id " + p.getId());
                             listaGenerico.add(p);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Pluviometro  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Pluviometro  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read pluviometro value.", databaseError.toException());
                     }
                 };
                 myRefPluviometro.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerPluviometro);



                 //CARREGAR INFORMACOES Gruarm
                 Box<Gruarm> gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
                 List<Gruarm> gruarmList = gruarmBox.query(Gruarm_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Gruarm_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (gruarmList.size() > 0) {
                     ultimaDataModificaca = (gruarmList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGruarm = appGeral.secondaryFirebase.getDatabase().getReference("gruarmFirebase/" + appGeral.getId_empresa());
                 listenerGruarm = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Pluviometro");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {

                         try {
                             Gruarm p = snapshot.getValue(Gruarm.class);
                             Logcat.d("renviTo", "MainActivity Gruarm id " + p.getId());
                             listaGenerico.add(p);
                             qtdeRecebido++;
                             verificaLista();

                         } catch (Exception e) {
                             Logcat.d("renviTo", "MainActivity Erro ao converter Gruarm  id " + snapshot.getKey() + e.getMessage());
                             appGeral.gravarErro("MainActivity Erro ao converter Gruarm  id " + snapshot.getKey() + e.getMessage());
                         }
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read gruarm value.", databaseError.toException());
                     }
                 };
                 myRefGruarm.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGruarm);

                 //CARREGAR INFORMACOES Safxarm
                 Box<Safxarm> safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
                 List<Safxarm> safxarmList = safxarmBox.query(Safxarm_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Safxarm_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safxarmList.size() > 0) {
                     ultimaDataModificaca = (safxarmList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafxarm = appGeral.secondaryFirebase.getDatabase().getReference("safxarmFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerSafxarm = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safxarm");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safxarm");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read safxarm value.", databaseError.toException());
                     }
                 };
                 myRefSafxarm.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafxarm);



                 //CARREGAR INFORMACOES Gruarmniv
                 Box<Gruarmniv> gruarmnivBox = ObjectBox.get().boxFor(Gruarmniv.class);
                 List<Gruarmniv> gruarmnivList = gruarmnivBox.query(Gruarmniv_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Gruarmniv_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (gruarmnivList.size() > 0) {
                     ultimaDataModificaca = (gruarmnivList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefGruarmniv = appGeral.secondaryFirebase.getDatabase().getReference("gruarmnivFirebase/" + appGeral.getId_empresa());
                 listenerGruarmniv = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Gruarmniv");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Gruarmniv");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read gruarmniv value.", databaseError.toException());
                     }
                 };
                 myRefGruarmniv.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerGruarmniv);



                 //CARREGAR INFORMACOES Levarm
                 Box<Levarm> levarmBox = ObjectBox.get().boxFor(Levarm.class);
                 List<Levarm> levarmList = levarmBox.query(Levarm_.id_safra.equal(appGeral.getId_safra()))
                         .order(Levarm_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (levarmList.size() > 0) {
                     ultimaDataModificaca = (levarmList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefLevarm = appGeral.secondaryFirebase.getDatabase().getReference("levarmFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerLevarm = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Levarm");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Levarm");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read levarm value.", databaseError.toException());
                     }
                 };
                 myRefLevarm.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerLevarm);



                 //CARREGAR INFORMACOES Locest
                 Box<Locest> locestBox = ObjectBox.get().boxFor(Locest.class);
                 List<Locest> locestlist = locestBox.query(Locest_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Locest_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (locestlist.size() > 0) {
                     ultimaDataModificaca = (locestlist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefLocest = appGeral.secondaryFirebase.getDatabase().getReference("locestFirebase/" + appGeral.getId_filial());
                 listenerLocest = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Locest");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Locest");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read locest value.", databaseError.toException());
                     }
                 };
                 myRefLocest.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerLocest);



                 //CARREGAR INFORMACOES estoque
                 Box<Estoque> estoqueBox = ObjectBox.get().boxFor(Estoque.class);
                 List<Estoque> estoqueList = estoqueBox.query(Estoque_.id_filial.equal(appGeral.getId_filial()))
                         .order(Estoque_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (estoqueList.size() > 0) {
                     ultimaDataModificaca = (estoqueList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEstoque = appGeral.secondaryFirebase.getDatabase().getReference("estoqueFirebase/" + appGeral.getId_filial());
                 listenerEstoque = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Estoque");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Estoque");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read estoque value.", databaseError.toException());
                     }
                 };
                 myRefEstoque.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerEstoque);


                 //CARREGAR INFORMACOES Bomba
                 Box<Bomba> bombaBox = ObjectBox.get().boxFor(Bomba.class);
                 List<Bomba> bombaList = bombaBox.query(Bomba_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Bomba_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (bombaList.size() > 0) {
                     ultimaDataModificaca = (bombaList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefBomba = appGeral.secondaryFirebase.getDatabase().getReference("bombaFirebase/" + appGeral.getId_filial());
                 listenerBomba = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Bomba");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Bomba");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read bomba value.", databaseError.toException());
                     }
                 };
                 myRefBomba.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerBomba);


                 //CARREGAR INFORMACOES Abastecimento
                 Box<Abastecimento> abastecimentoBox = ObjectBox.get().boxFor(Abastecimento.class);
                 List<Abastecimento> abastecimentoList = abastecimentoBox.query(Abastecimento_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Abastecimento_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (abastecimentoList.size() > 0) {
                     ultimaDataModificaca = (abastecimentoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefAbastecimento = appGeral.secondaryFirebase.getDatabase().getReference("abastecimentoFirebase/" + appGeral.getId_filial());
                 listenerAbastecimento = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Abastecimento");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Abastecimento");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read abastecimento value.", databaseError.toException());
                     }
                 };
                 myRefAbastecimento.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerAbastecimento);



                 //CARREGAR INFORMACOES Arquivo
                 Box<Arquivo> arquivoBox = ObjectBox.get().boxFor(Arquivo.class);
                 List<Arquivo> arquivoList = arquivoBox.query(Arquivo_.id_safra.equal(appGeral.getId_safra()))
                         .order(Arquivo_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (arquivoList.size() > 0) {
                     ultimaDataModificaca = (arquivoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefArquivo = appGeral.secondaryFirebase.getDatabase().getReference("arquivoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerArquivo = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Arquivo");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Arquivo");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read arquivo value.", databaseError.toException());
                     }
                 };
                 myRefArquivo.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerArquivo);


                 if (sharedPref.getBoolean("manter_iteras_sincronizado", false)) {
                     //CARREGAR INFORMACOES Iteras
                     Box<Iteras> iterasBox = ObjectBox.get().boxFor(Iteras.class);
                     List<Iteras> iterasList = iterasBox.query(Iteras_.id_empresa.equal(appGeral.getId_empresa()))
                             .order(Iteras_.data_modificacao, QueryBuilder.DESCENDING)
                             .build().find(0, 1);

                     ultimaDataModificaca = 0;
                     if (iterasList.size() > 0) {
                         ultimaDataModificaca = (iterasList.get(0).getData_modificacao() + 1);
                     }

                     //Carregar no firebase e atualizar o banco local
                     myRefIteras = appGeral.secondaryFirebase.getDatabase().getReference("iterasFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                     listenerIteras = new ChildEventListener() {
                         @Override
                         public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                             addExecutor(dataSnapshot, "Iteras");
                         }

                         @Override
                         public void onChildChanged(DataSnapshot data, String previousChildKey) {
                             addExecutor(data, "Iteras");
                         }

                         @Override
                         public void onChildRemoved(DataSnapshot dataSnapshot) {

                         }

                         @Override
                         public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                         }

                         @Override
                         public void onCancelled(DatabaseError databaseError) {
                             Logcat.w("renviTo", "Failed to read iteras value.", databaseError.toException());
                         }
                     };
                     myRefIteras.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerIteras);
                 }


                 //CARREGAR INFORMACOES Coliteras
                 Box<Coliteras> coliterasBox = ObjectBox.get().boxFor(Coliteras.class);
                 List<Coliteras> coliterasList = coliterasBox.query(Coliteras_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Coliteras_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (coliterasList.size() > 0) {
                     ultimaDataModificaca = (coliterasList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefColiteras = appGeral.secondaryFirebase.getDatabase().getReference("coliterasFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerColiteras = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Coliteras");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Coliteras");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read coliteras value.", databaseError.toException());
                     }
                 };
                 myRefColiteras.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerColiteras);



                 //CARREGAR INFORMACOES Entidade
                 Box<Entidade> entidadeBox = ObjectBox.get().boxFor(Entidade.class);
                 List<Entidade> entidadeList = entidadeBox.query(Entidade_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Entidade_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (entidadeList.size() > 0) {
                     ultimaDataModificaca = (entidadeList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefEntidade = appGeral.secondaryFirebase.getDatabase().getReference("entidadeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
                 listenerEntidade = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Entidade");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Entidade");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read entidade value.", databaseError.toException());
                     }
                 };
                 myRefEntidade.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerEntidade);


                 //CARREGAR INFORMACOES Romcol
                 Box<Romcol> romcolBox = ObjectBox.get().boxFor(Romcol.class);
                 List<Romcol> romcolList = romcolBox.query(Romcol_.id_safra.equal(appGeral.getId_safra()))
                         .order(Romcol_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (romcolList.size() > 0) {
                     ultimaDataModificaca = (romcolList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRomcol = appGeral.secondaryFirebase.getDatabase().getReference("romcolFirebase/" + appGeral.getId_safra() + "/" +appGeral.getId_filial());
                 listenerRomcol = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Romcol");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Romcol");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read romcol value.", databaseError.toException());
                     }
                 };
                 myRefRomcol.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRomcol);


                 //CARREGAR INFORMACOES Romavu
                 Box<Romavu> romavuBox = ObjectBox.get().boxFor(Romavu.class);
                 List<Romavu> romavuList = romavuBox.query(Romavu_.id_safra.equal(appGeral.getId_safra()))
                         .order(Romavu_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (romavuList.size() > 0) {
                     ultimaDataModificaca = (romavuList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRomavu = appGeral.secondaryFirebase.getDatabase().getReference("romavuFirebase/" + appGeral.getId_safra() + "/" +appGeral.getId_filial());
                 listenerRomavu = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Romavu ");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Romavu ");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read romavu value.", databaseError.toException());
                     }
                 };
                 myRefRomavu.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRomavu);


                 //CARREGAR INFORMACOES Safxparxcol
                 Box<Safxparxcol> safxparxcolBox = ObjectBox.get().boxFor(Safxparxcol.class);
                 List<Safxparxcol> safxparxcolList = safxparxcolBox.query(Safxparxcol_.id_safra.equal(appGeral.getId_safra()))
                         .order(Safxparxcol_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (safxparxcolList.size() > 0) {
                     ultimaDataModificaca = (safxparxcolList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefSafxparxcol = appGeral.secondaryFirebase.getDatabase().getReference("safxparxcolFirebase/" + appGeral.getId_safra());
                 listenerSafxparxcol = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Safxparxcol");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Safxparxcol");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read safxparxcol value.", databaseError.toException());
                     }
                 };
                 myRefSafxparxcol.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerSafxparxcol);



                 //CARREGAR INFORMACOES Despad
                 Box<Despad> despadBox = ObjectBox.get().boxFor(Despad.class);
                 List<Despad> despadList = despadBox.query(Despad_.id_filial.equal(appGeral.getId_filial()))
                         .order(Despad_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (despadList.size() > 0) {
                     ultimaDataModificaca = (despadList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefDespad = appGeral.secondaryFirebase.getDatabase().getReference("despadFirebase/" + appGeral.getId_filial());
                 listenerDespad = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Despad");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Despad");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read despad value.", databaseError.toException());
                     }
                 };
                 myRefDespad.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerDespad);


                 //CARREGAR INFORMACOES Despaddet
                 Box<Despaddet> despaddetBox = ObjectBox.get().boxFor(Despaddet.class);
                 List<Despaddet> despaddetList = despaddetBox.query(Despaddet_.id_filial.equal(appGeral.getId_filial()))
                         .order(Despaddet_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (despaddetList.size() > 0) {
                     ultimaDataModificaca = (despaddetList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefDespaddet = appGeral.secondaryFirebase.getDatabase().getReference("despaddetFirebase/" + appGeral.getId_filial());
                 listenerDespaddet = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Despaddet");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Despad");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read despaddet value.", databaseError.toException());
                     }
                 };
                 myRefDespaddet.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerDespaddet);


                 //CARREGAR INFORMACOES Contrato
                 Box<Contrato> contratoBox = ObjectBox.get().boxFor(Contrato.class);
                 List<Contrato> contratoList = contratoBox.query(Contrato_.id_safra.equal(appGeral.getId_safra()))
                         .order(Contrato_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (contratoList.size() > 0) {
                     ultimaDataModificaca = (contratoList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefContrato = appGeral.secondaryFirebase.getDatabase().getReference("contratoFirebase/" + appGeral.getId_safra() + "/" +appGeral.getId_filial());
                 listenerContrato = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Contrato");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Contrato");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read contrato value.", databaseError.toException());
                     }
                 };
                 myRefContrato.orderByChild("data_modificacao").startAt(ultimaDataModificaca).addChildEventListener(listenerContrato);

                 //CARREGAR INFORMACOES romsai
                 Box<Romsai> romsaiBox = ObjectBox.get().boxFor(Romsai.class);
                 List<Romsai> romsaiList = romsaiBox.query(Romsai_.id_safra.equal(appGeral.getId_safra()))
                         .order(Romsai_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (romsaiList.size() > 0) {
                     ultimaDataModificaca = (romsaiList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRomsai = appGeral.secondaryFirebase.getDatabase().getReference("romsaiFirebase/" + appGeral.getId_safra() + "/" +appGeral.getId_filial());
                 listenerRomsai = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Romsai");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Romsai");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read romsai value.", databaseError.toException());
                     }
                 };
                 myRefRomsai.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRomsai);


                 //CARREGAR INFORMACOES Relatorio
                 Box<Relatorio> relatorioBox = ObjectBox.get().boxFor(Relatorio.class);
                 List<Relatorio> relatorioList = relatorioBox.query(Relatorio_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Relatorio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (relatorioList.size() > 0) {
                     ultimaDataModificaca = (relatorioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRelatorio = appGeral.secondaryFirebase.getDatabase().getReference("relatorioFirebase/" + appGeral.getId_empresa());
                 listenerRelatorio = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Relatorio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Relatorio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read relatorio value.", databaseError.toException());
                     }
                 };
                 myRefRelatorio.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRelatorio);



                 //CARREGAR INFORMACOES Relatorio Padrão
                 //Carregar do banco local data de modificao
                 relatorioList = relatorioBox.query(Relatorio_.id_empresa.equal("1"))
                         .order(Relatorio_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (relatorioList.size() > 0) {
                     ultimaDataModificaca = (relatorioList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefRelatorioPadrao = appGeral.secondaryFirebase.getDatabase().getReference("relatorioFirebase/" + "1");
                 listenerRelatorioPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Relatorio");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Relatorio");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read relatorio value.", databaseError.toException());
                     }
                 };
                 myRefRelatorioPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerRelatorioPadrao);



                 //CARREGAR INFORMACOES usuxnomrel
                 final Box<Usuxnomrel> usuxnomrelBox = ObjectBox.get().boxFor(Usuxnomrel.class);
                 List<Usuxnomrel> usuxnomrellist = usuxnomrelBox.query(Usuxnomrel_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Usuxnomrel_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (usuxnomrellist.size() > 0) {
                     ultimaDataModificaca = (usuxnomrellist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefUsuxnomrel = appGeral.secondaryFirebase.getDatabase().getReference("usuxnomrelFirebase/" + appGeral.getId_empresa());
                 listenerUsuxnomrel = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Usuxnomrel");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Usuxnomrel");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read usuxnomrel value.", databaseError.toException());
                     }
                 };
                 myRefUsuxnomrel.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerUsuxnomrel);



                 //CARREGAR INFORMACOES acexrel
                 final Box<Acexrel> acexrelBox = ObjectBox.get().boxFor(Acexrel.class);
                 List<Acexrel> acexrellist = acexrelBox.query(Acexrel_.id_empresa.equal(appGeral.getId_empresa()))
                         .order(Acexrel_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (acexrellist.size() > 0) {
                     ultimaDataModificaca = (acexrellist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefAcexrel = appGeral.secondaryFirebase.getDatabase().getReference("acexrelFirebase/" + appGeral.getId_empresa());
                 listenerAcexrel = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Acexrel");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Acexrel");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read acexrel value.", databaseError.toException());
                     }
                 };
                 myRefAcexrel.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerAcexrel);



                 //CARREGAR INFORMACOES acexrel padrao
                 //Carregar do banco local data de modificao
                 acexrellist = acexrelBox.query(Acexrel_.id_empresa.equal("1"))
                         .order(Acexrel_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (acexrellist.size() > 0) {
                     ultimaDataModificaca = (acexrellist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefAcexrelPadrao = appGeral.secondaryFirebase.getDatabase().getReference("acexrelFirebase/" + "1");
                 listenerAcexrelPadrao = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Acexrel");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Acexrel");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read acexrel value.", databaseError.toException());
                     }
                 };
                 myRefAcexrelPadrao.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerAcexrelPadrao);



                 //CARREGAR INFORMACOES POLPRI
                 polpriBox = ObjectBox.get().boxFor(Polpri.class);
                 List<Polpri> polprilist = polpriBox.query(Polpri_.id_empresa.equal("1"))
                         .order(Polpri_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (polprilist.size() > 0) {
                     ultimaDataModificaca = (polprilist.get(0).getData_modificacao() + 1);
                 }

                //Carregar no firebase e atualizar o banco local
                 myRefPolpri = appGeral.secondaryFirebase.getDatabase().getReference("polpriFirebase/" + "1");
                 listenerPolpri = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Polpri");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Polpri");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read polpri value.", databaseError.toException());
                     }
                 };

                 myRefPolpri.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerPolpri);



                 db = FirebaseFirestore.getInstance();
                 notificacaoBox = ObjectBox.get().boxFor(Notificacao.class);
                 List<Notificacao> notificacaolist = notificacaoBox.query(Notificacao_.id_usuario.equal(appGeral.getId_usuario()))
                         .order(Notificacao_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (notificacaolist.size() > 0) {
                     ultimaDataModificaca = (notificacaolist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefNotificaoEnviada = appGeral.secondaryFirebase.getDatabase().getReference("notificacaoEnviadaFirebase/" + appGeral.getId_usuario());
                 listenerNotificacaoEnviada = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Notificacao");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Notificacao");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read notificacao value.", databaseError.toException());
                     }
                 };
                 myRefNotificaoEnviada.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerNotificacaoEnviada);


                 notificacaolist = notificacaoBox.query(Notificacao_.id_usuario_destino.equal(appGeral.getId_usuario()))
                         .order(Notificacao_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (notificacaolist.size() > 0) {
                     ultimaDataModificaca = (notificacaolist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefNotificaoRecebida = appGeral.secondaryFirebase.getDatabase().getReference("notificacaoRecebidaFirebase/" + appGeral.getId_usuario());
                 listenerNotificacaoRecebida = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Notificacao");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Notificacao");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read notificacao value.", databaseError.toException());
                     }
                 };
                 myRefNotificaoRecebida.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerNotificacaoRecebida);


                 //CARREGAR INFORMACOES tralocestcab
                 final Box<Tralocestcab> tralocestcabBox = ObjectBox.get().boxFor(Tralocestcab.class);
                 List<Tralocestcab> tralocestcabList = tralocestcabBox.query(Tralocestcab_.id_filial.equal(appGeral.getId_filial()))
                         .order(Tralocestcab_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tralocestcabList.size() > 0) {
                     ultimaDataModificaca = (tralocestcabList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTralocestcab = appGeral.secondaryFirebase.getDatabase().getReference("tralocestcabFirebase/" + appGeral.getId_filial());
                 listenerTralocestcab = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tralocestcab");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tralocestcab");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tralocestcab value.", databaseError.toException());
                     }
                 };
                 myRefTralocestcab.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerTralocestcab);


                 //CARREGAR INFORMACOES tralocest read
                 final Box<Tralocest> tralocestBox = ObjectBox.get().boxFor(Tralocest.class);
                 List<Tralocest> tralocestList = tralocestBox.query(Tralocest_.id_filial.equal(appGeral.getId_filial()))
                         .order(Tralocest_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (tralocestList.size() > 0) {
                     ultimaDataModificaca = (tralocestList.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefTralocest = appGeral.secondaryFirebase.getDatabase().getReference("tralocestFirebase/" + appGeral.getId_filial());
                 listenerTralocest = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Tralocest");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Tralocest");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tralocest value.", databaseError.toException());
                     }
                 };
                 myRefTralocest.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerTralocest);


                //CARREGAR INFORMACOES ideres read
                 final Box<Ideres> ideresBox = ObjectBox.get().boxFor(Ideres.class);
                 List<Ideres> idereslist = ideresBox.query(Ideres_.id_filial.equal(appGeral.getId_filial()))
                         .order(Ideres_.data_modificacao, QueryBuilder.DESCENDING)
                         .build().find(0, 1);

                 ultimaDataModificaca = 0;
                 if (idereslist.size() > 0) {
                     ultimaDataModificaca = (idereslist.get(0).getData_modificacao() + 1);
                 }

                 //Carregar no firebase e atualizar o banco local
                 myRefIderes = appGeral.secondaryFirebase.getDatabase().getReference("ideresFirebase/" + appGeral.getId_filial());
                 listenerIderes = new ChildEventListener() {
                     @Override
                     public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                         addExecutor(dataSnapshot, "Ideres");
                     }

                     @Override
                     public void onChildChanged(DataSnapshot data, String previousChildKey) {
                         addExecutor(data, "Ideres");
                     }

                     @Override
                     public void onChildRemoved(DataSnapshot dataSnapshot) {

                     }

                     @Override
                     public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                     }

                     @Override
                     public void onCancelled(DatabaseError databaseError) {
                         Logcat.w("renviTo", "Failed to read tralocest value.", databaseError.toException());
                     }
                 };
                 myRefIderes.orderByChild("data_modificacao").startAt(ultimaDataModificaca).limitToFirst(2000).addChildEventListener(listenerIderes);



                 recuperaNotificao();
                 recuperaPolpri();



             }
        }
    }
}
