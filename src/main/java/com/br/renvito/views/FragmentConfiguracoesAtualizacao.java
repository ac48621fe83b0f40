package com.br.renvito.views;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.entidade.Abastecimento;
import com.br.renvito.entidade.Acesso;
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
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Iteras;
import com.br.renvito.entidade.Levarm;
import com.br.renvito.entidade.Locest;
import com.br.renvito.entidade.Logcat;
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
import com.br.renvito.entidade.Tipfor;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.br.renvito.R;
import com.br.renvito.util.DatePickerFragment;
import java.text.DateFormat;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import android.os.AsyncTask;
import androidx.annotation.NonNull;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Visfin_;
import com.google.android.gms.tasks.OnFailureListener;
import io.objectbox.query.QueryBuilder;
import java9.util.stream.StreamSupport;
import com.br.renvito.entidade.Produto_;
import com.br.renvito.entidade.Abastecimento_;
import com.br.renvito.entidade.Arquivo_;
import com.br.renvito.entidade.Bomba_;
import com.br.renvito.entidade.Clapro_;
import com.br.renvito.entidade.Coliteras_;
import com.br.renvito.entidade.Contrato_;
import com.br.renvito.entidade.Despad_;
import com.br.renvito.entidade.Despaddet_;
import com.br.renvito.entidade.Entidade_;
import com.br.renvito.entidade.Estoque_;
import com.br.renvito.entidade.Gruarmniv_;
import com.br.renvito.entidade.Iteras_;
import com.br.renvito.entidade.Locest_;
import com.br.renvito.entidade.Romavu_;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Romsai_;
import com.br.renvito.entidade.Safxparxcol_;
import com.br.renvito.entidade.Bico_;
import com.br.renvito.entidade.Equipamento_;
import com.br.renvito.entidade.Funcionario_;
import com.br.renvito.entidade.Gruarm_;
import com.br.renvito.entidade.Levarm_;
import com.br.renvito.entidade.Ordserxequ_;
import com.br.renvito.entidade.Ordserxexe_;
import com.br.renvito.entidade.Ordserxpro_;
import com.br.renvito.entidade.Ordserxproexe_;
import com.br.renvito.entidade.Ordserxsafxqua_;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Safxarm_;
import com.br.renvito.entidade.Tipequ_;
import com.br.renvito.entidade.Tipfor_;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Empxusu_;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Equipexequ_;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Ideres_;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Relatorio_;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Clapra_;
import com.br.renvito.entidade.Conxemp_;
import com.br.renvito.entidade.Conxempxcul_;
import com.br.renvito.entidade.Estagio_;
import com.br.renvito.entidade.Grupra_;
import com.br.renvito.entidade.Grupradet_;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.entidade.Praxleg_;
import com.br.renvito.entidade.Praxtip_;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safra_;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Tamanho_;
import com.br.renvito.entidade.Valpre_;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.entidade.Caminhamento_;
import com.br.renvito.entidade.Camxpon_;
import com.br.renvito.entidade.Filialusuario_;
import com.br.renvito.entidade.Subestagio_;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import android.app.Activity;
import android.os.Build;
import com.google.gson.Gson;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

/**
 * Settings screen for data updates. It holds one ObjectBox box per local entity, one checkbox per
 * data group, a start and end date and the Firebase handles.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {
    private static final String tagClasse = "FragmentConfiguracoesAtualizacao";
    private List<Romcol> listaRomcolsPendentes;

    // BOX DAOS
    private Box<Abastecimento> abastecimentoBox;
    private Box<Acesso> acessoBox;
    private Box<Arquivo> arquivoBox;
    private Box<Bico> bicoBox;
    private Box<Bomba> bombaBox;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    private Box<Clapra> clapraBox;
    private Box<Clapro> claproBox;
    private Box<Coliteras> coliterasBox;
    private Box<Contrato> contratoBox;
    private Box<Conxemp> conxempBox;
    private Box<Conxempxcul> conxempxculBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Cultura> culturaBox;
    private Box<Culxpra> culxpraBox;
    private Box<Despad> despadBox;
    private Box<Despaddet> despaddetBox;
    private Box<Empresa> empresaBox;
    private Box<Empxusu> empxusuBox;
    private Box<Entidade> entidadeBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Equipe> equipeBox;
    private Box<Equipexequ> equipexequBox;
    private Box<Estagio> estagioBox;
    private Box<Estoque> estoqueBox;
    private Box<Filial> filialBox;
    private Box<Filialusuario> filialusuarioBox;
    private Box<Filxusu> filxusuBox;
    private Box<Filxusuxlocest> filxusuxlocestBox;
    private Box<Foto> fotoBox;
    private Box<Funcionario> funcionarioBox;
    private Box<Gruarm> gruarmBox;
    private Box<Gruarmniv> gruarmnivBox;
    private Box<Grupra> grupraBox;
    private Box<Grupradet> grupradetBox;
    private Box<Ideres> ideresBox;
    private Box<Iteras> iterasBox;
    private Box<Levarm> levarmBox;
    private Box<Locest> locestBox;
    private Box<Observacao> observacaoBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxproexe> ordserxproexeBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Plucol> plucolBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Praga> pragaBox;
    private Box<Praxleg> praxlegBox;
    private Box<Praxtip> praxtipBox;
    private Box<Produto> produtoBox;
    private Box<Quadra> quadraBox;
    private Box<Relatorio> relatorioBox;
    private Box<Romavu> romavuBox;
    private Box<Romcol> romcolBox;
    private Box<Romsai> romsaiBox;
    private Box<Safra> safraBox;
    private Box<Safxarm> safxarmBox;
    private Box<Safxparxcol> safxparxcolBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Subestagio> subestagioBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Tipati> tipatiBox;
    private Box<Tipequ> tipequBox;
    private Box<Tipfor> tipforBox;
    private Box<Usuario> usuarioBox;
    private Box<Valpre> valpreBox;
    private Box<Variedade> variedadeBox;
    private Box<Visfin> visfinBox;

    private CheckBox checkBoxEmpresa, checkBoxPluviometro, checkBoxPraga, checkBoxCultura, checkBoxLevantamento, checkBoxIteras, checkBoxManterLevantamento, checkBoxManterIteras, checkBoxOrdem, checkBoxCamada, checkBoxArquivo, checkBoxPlanejamento, checkBoxCoordenada, checkBoxArmadilha, checkBoxOutrosUsuario, checkBoxArmazenagem, checkBoxCaminhamento;
    private TextView tvDataInicial, tvDataFinal, tvStatusAtualizacao, tvPeriodoLabel;
    private Switch switchBackground, switchManterTodosSincronizados;

    private LinearLayout lnPeriodo, lnManterTodosSincronizados, lnProgresso, lnLimpar;
    private Button btnAtuago, btnSelecionarTodos, btnDesSelecionarTodos;
    Date data1, data2;

    private Boolean mPrimeiro = false;
    private final List<String> listaAtualizacoes = new ArrayList<>();
    private MyApp appGeral;
    private Boolean mVisivel = false;

    //FIREBASE
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;

    private Boolean exibirPular = false;

    /**
     * DatePickerDialog reports a zero-based month, the same base GregorianCalendar expects, so
     * month 0 shows as "01" in the dd/MM/yyyy text.
     */
    private final DatePickerDialog.OnDateSetListener onDateInicial = (view, year, month, dayOfMonth) -> {
        Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - onDateInicial()");
        Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // The date callback can arrive after the fragment has left its activity; without this
        // check the update would dereference a null or destroyed activity.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvDataInicial.setText(format.format(calendar.getTime())));
        }
    };

    /**
     * Same flow as onDateInicial, but it writes to the end-date field.
     */
    private final DatePickerDialog.OnDateSetListener onDateFinal = (view, year, month, dayOfMonth) -> {
        Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - onDateFinal()");
        Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvDataFinal.setText(format.format(calendar.getTime())));
        }
    };

    /**
     * The framework recreates fragments through this no-argument constructor, so after recreation
     * exibirPular is back to false.
     */
    public FragmentConfiguracoesAtualizacao() {
    }

    /**
     * The exibir_pular value is kept only in the field and not in the arguments bundle, so it is
     * lost whenever the system recreates the fragment.
     */
    public FragmentConfiguracoesAtualizacao(boolean exibir_pular) {
        exibirPular = exibir_pular;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This replaces the process-wide default handler for every thread, not only this
        // fragment's, and a new handler bound to the current activity is installed on each
        // onCreate.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - onCreate");

        mAuth = FirebaseAuth.getInstance();

        // getActivity() must be non-null here, and the application object must be a MyApp or the
        // cast throws.
        appGeral = (MyApp) getActivity().getApplicationContext();
        // If any one of these ids is missing, all of them are reloaded from preferences, and keys
        // absent there leave the matching field null.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - appGeral is null");
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPreferences.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            // The point distance falls back to 20 when it was never saved.
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }
        setHasOptionsMenu(true);
        // A host that is not a MainActivity, or a failing cancel, is only logged, so the fragment
        // still finishes onCreate with the listeners left as they were.
        try {
            ((MainActivity) getActivity()).cancelarListener();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro ao cancelar todos listener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_configuracoes_atualizacao, container, false);
        lnProgresso = rootView.findViewById(R.id.lnProgresso);
        lnLimpar = rootView.findViewById(R.id.lnLimpar);
        btnSelecionarTodos = rootView.findViewById(R.id.btnSelecionarTodos);
        btnDesSelecionarTodos = rootView.findViewById(R.id.btnDesSelecionarTodos);
        btnAtuago = rootView.findViewById(R.id.btnAtuago);
        Button btnPular = rootView.findViewById(R.id.btnPular);
        tvStatusAtualizacao = rootView.findViewById(R.id.tvMensagemProgresso);

        checkBoxEmpresa = rootView.findViewById(R.id.checkBoxEmpresa);
        checkBoxArquivo = rootView.findViewById(R.id.checkBoxArquivo);
        checkBoxCultura = rootView.findViewById(R.id.checkBoxCultura);
        checkBoxPraga = rootView.findViewById(R.id.checkBoxPraga);
        checkBoxPlanejamento = rootView.findViewById(R.id.checkBoxPlanejamento);
        checkBoxCoordenada = rootView.findViewById(R.id.checkBoxCoordenada);
        checkBoxCamada = rootView.findViewById(R.id.checkBoxCamada);
        checkBoxCaminhamento = rootView.findViewById(R.id.checkBoxCaminhamento);
        checkBoxLevantamento = rootView.findViewById(R.id.checkBoxLevantamento);
        checkBoxPluviometro = rootView.findViewById(R.id.checkBoxPluviometro);
        checkBoxOrdem = rootView.findViewById(R.id.checkBoxOrdem);
        checkBoxOutrosUsuario = rootView.findViewById(R.id.checkBoxOutrosUsuario);
        checkBoxIteras = rootView.findViewById(R.id.checkBoxIteras);
        checkBoxArmadilha = rootView.findViewById(R.id.checkBoxArmadilha);
        checkBoxArmazenagem = rootView.findViewById(R.id.checkBoxArmazenagem);

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        switchBackground = rootView.findViewById(R.id.switchBackground);
        // The stored state is restored before the listener is attached, so restoring it neither
        // schedules nor cancels anything.
        switchBackground.setChecked(prefs.getBoolean("sincronizacaoBackground", true));

        // Scheduling happens only when the stored flag is false. This listener never writes that
        // flag, so the flag keeps whatever value it had before the switch was flipped.
        switchBackground.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!prefs.getBoolean("sincronizacaoBackground", true)) {
                    appGeral.agendarSincronizacaoFirestore(getActivity());
                }
            } else {
                appGeral.cancelarSincronizacaoBackground();
            }
        });

        lnManterTodosSincronizados = rootView.findViewById(R.id.lnManterTodosSincronizados);
        checkBoxManterLevantamento = rootView.findViewById(R.id.checkBoxManterLevantamento);
        // The survey option defaults to on and the iteras option defaults to off when never saved.
        checkBoxManterLevantamento.setChecked(prefs.getBoolean("manter_lenvatamento_sincronizado", true));
        checkBoxManterLevantamento.setOnClickListener(view -> {
            SharedPreferences.Editor editor = prefs.edit();
            CheckBox cb = (CheckBox) view;
            editor.putBoolean("manter_lenvatamento_sincronizado", cb.isChecked());
            editor.apply();
        });

        checkBoxManterIteras = rootView.findViewById(R.id.checkBoxManterIteras);
        checkBoxManterIteras.setChecked(prefs.getBoolean("manter_iteras_sincronizado", false));
        checkBoxManterIteras.setOnClickListener(view -> {
            SharedPreferences.Editor editor = prefs.edit();
            CheckBox cb = (CheckBox) view;
            editor.putBoolean("manter_iteras_sincronizado", cb.isChecked());
            editor.apply();
        });

        switchManterTodosSincronizados = rootView.findViewById(R.id.switchManterTodosSincronizados);
        switchManterTodosSincronizados.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("manterTodosSincronizados", isChecked);
            // Turning "keep all in sync" on forces both individual options to true. Turning it off
            // leaves them as they were stored.
            if (isChecked) {
                editor.putBoolean("manter_lenvatamento_sincronizado", true);
                editor.putBoolean("manter_iteras_sincronizado", true);
            }
            // The individual options are hidden while everything is kept in sync, since they
            // cannot differ then.
            lnManterTodosSincronizados.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            editor.apply();
        });
        // This runs after the listener is attached, and setChecked fires it when the state
        // changes. With the default true, opening the screen rewrites "manterTodosSincronizados"
        // and both individual options to true.
        lnManterTodosSincronizados.setVisibility(prefs.getBoolean("manterTodosSincronizados", true) ? View.GONE : View.VISIBLE);
        switchManterTodosSincronizados.setChecked(prefs.getBoolean("manterTodosSincronizados", true));

        TextView tvUltimaAtualizacao = rootView.findViewById(R.id.tvUltatu);

        lnPeriodo = rootView.findViewById(R.id.lnPeriodo);
        tvPeriodoLabel = rootView.findViewById(R.id.tvPeriodoLabel);
        tvDataInicial = rootView.findViewById(R.id.tvDataInicial);
        tvDataInicial.setOnClickListener(view -> {
            try {
                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - lnDataPlantio");
                Calendar calendar = Calendar.getInstance();
                // An empty field leaves the picker on today. A parse failure is caught below, so
                // the picker just does not open.
                if (!tvDataInicial.getText().toString().isEmpty()) {
                    calendar.setTime(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()));
                }
                DatePickerFragment newFragment = new DatePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("year", calendar.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so January is passed as 0.
                bundle.putInt("month", calendar.get(Calendar.MONTH));
                bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                bundle.putString("lblOk", "OK, data inicial");
                newFragment.setCallBack(onDateInicial);
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception ex) {
                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - lnDataPlantio erro:" + ex.getMessage());
            }
        });

        tvDataFinal = rootView.findViewById(R.id.tvDataFinal);
        tvDataFinal.setOnClickListener(view -> {
            try {
                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - lnDataPlantio");
                Calendar calendar = Calendar.getInstance();
                if (!tvDataFinal.getText().toString().isEmpty()) {
                    calendar.setTime(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()));
                }
                DatePickerFragment newFragment = new DatePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("year", calendar.get(Calendar.YEAR));
                bundle.putInt("month", calendar.get(Calendar.MONTH));
                bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                bundle.putString("lblOk", "OK, data final");
                newFragment.setCallBack(onDateFinal);
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception ex) {
                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - lnDataPlantio erro:" + ex.getMessage());
            }
        });

        Date d = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        final Calendar calFinal = Calendar.getInstance();
        calFinal.setTime(d);
        // The end of the window is tomorrow. Calendar rolls over month and year, so the last day
        // of December becomes the 1st of January.
        calFinal.add(Calendar.DAY_OF_MONTH, 1);
        String dataFinal = dateFormat.format(calFinal.getTime());
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvDataFinal.setText(dataFinal));
        }


        final Calendar calInicial = Calendar.getInstance();
        calInicial.setTime(d);
        // exibirPular and mPrimeiro are Boolean and get unboxed here and on sync, so they must be
        // non-null before the view is created. The window goes back 30 days when the skip button
        // is shown, and 3 days otherwise.
        if (exibirPular) {
            calInicial.add(Calendar.DAY_OF_MONTH, -30);
        } else {
            calInicial.add(Calendar.DAY_OF_MONTH, -3);
        }

        String dataInicial = dateFormat.format(calInicial.getTime());
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvDataInicial.setText(dataInicial));
        }
        btnSelecionarTodos.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - btnSelecionarTodos");
            selecionarTodos(true);
        });
        btnDesSelecionarTodos.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - btnDesSelecionarTodos");
            selecionarTodos(false);
        });

        btnPular.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - btnPular");
            final Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        });

        // Nothing is queued while offline. The list is rebuilt on every press, so unticked items
        // from a previous press do not linger.
        btnAtuago.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - btnAtuago");
            if (!appGeral.isOnline(getActivity().getApplicationContext())) {
                mostrarAlerta(getResources().getString(R.string.internet_necessaria));
                return;
            }
            listaAtualizacoes.clear();
            // "push" is always the first entry. "acesso" is added only on the first press for this
            // fragment instance, because mPrimeiro is cleared right after.
            listaAtualizacoes.add("push");
            if (mPrimeiro) {
                listaAtualizacoes.add("acesso");
                mPrimeiro = false;
            }
            // Entries follow this fixed order, whatever order the boxes were ticked in.
            if (checkBoxEmpresa.isChecked())
                listaAtualizacoes.add("empresa");
            if (checkBoxCultura.isChecked())
                listaAtualizacoes.add("cultura");
            if (checkBoxPraga.isChecked())
                listaAtualizacoes.add("praga");
            if (checkBoxPlanejamento.isChecked())
                listaAtualizacoes.add("planejamento");
            if (checkBoxLevantamento.isChecked())
                listaAtualizacoes.add("levantamento");
            if (checkBoxArquivo.isChecked())
                listaAtualizacoes.add("arquivo");
            if (checkBoxCoordenada.isChecked())
                listaAtualizacoes.add("coordenada");
            if (checkBoxCamada.isChecked())
                listaAtualizacoes.add("camada");
            if (checkBoxCaminhamento.isChecked())
                listaAtualizacoes.add("caminhamento");
            if (checkBoxPluviometro.isChecked())
                listaAtualizacoes.add("pluviometro");
            if (checkBoxOrdem.isChecked())
                listaAtualizacoes.add("ordem");
            if (checkBoxIteras.isChecked())
                listaAtualizacoes.add("iteras");
            if (checkBoxArmadilha.isChecked())
                listaAtualizacoes.add("armadilha");
            if (checkBoxArmazenagem.isChecked())
                listaAtualizacoes.add("armazenagem");
            // When the clear option is visible, sync goes through limparBancoDados instead of
            // starting directly at index 0.
            if (lnLimpar.getVisibility() == View.VISIBLE) {
                limparBancoDados();
            } else {
                continuaSincronizacao(0);
            }
        });

        // The period fields matter only for surveys, so they are shown only while that box is
        // ticked. The listener reacts to user clicks, not to setChecked calls.
        checkBoxLevantamento.setOnClickListener(view -> {
            CheckBox cb = (CheckBox) view;
            if (cb.isChecked()) {
                lnPeriodo.setVisibility(View.VISIBLE);
                tvPeriodoLabel.setVisibility(View.VISIBLE);
            } else {
                lnPeriodo.setVisibility(View.GONE);
                tvPeriodoLabel.setVisibility(View.GONE);
            }
        });
        // Ticking planning also ticks crops. Unticking planning leaves crops ticked.
        checkBoxPlanejamento.setOnClickListener(view -> {
            CheckBox cb = (CheckBox) view;
            if (cb.isChecked()) {
                checkBoxCultura.setChecked(true);
                checkBoxPlanejamento.setChecked(true);
                checkBoxCultura.setChecked(true);
            }
        });
        checkBoxEmpresa.setOnClickListener(view -> {
            CheckBox cb = (CheckBox) view;
            boolean check = cb.isChecked();
        });

        // -1 marks "never synced". Only a positive epoch-millisecond timestamp is shown.
        long ultatu = prefs.getLong("datultatu", -1);
        if (ultatu > 0) {
            Calendar date = GregorianCalendar.getInstance();
            date.setTimeInMillis(ultatu);
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            if (getActivity() != null && !getActivity().isDestroyed()) {
                getActivity().runOnUiThread(() -> tvUltimaAtualizacao.setText(getResources().getString(R.string.ultima_atualizacao_dois_pontos) + " " + sdf.format(date.getTime())));
            }
        }

        inicializaAzure();


        if (exibirPular) {
            btnPular.setVisibility(View.VISIBLE);
        } else {
            btnPular.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Despite its name, this sets up Firestore and then the local ObjectBox boxes. The boxes are
     * opened even when the Firestore step fails, because the catch only logs.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - inicializaAzure() ");

        try {
            // Unlimited cache with persistence keeps Firestore data on the device across restarts,
            // so the app can work offline.
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED)
                    .setPersistenceEnabled(true)
                    .build();
            // Firestore only accepts new settings before the instance is first used. If another
            // screen already used it, setFirestoreSettings throws and the earlier settings stay in
            // effect.
            db = FirebaseFirestore.getInstance();
            db.setFirestoreSettings(settings);
        } catch (Exception e) {
            // The failure is only logged. Nothing is retried and the method carries on with the
            // local boxes.
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - falha ao iniciar firestore " + e.getMessage());
        }
        //INICIA LOCALMENTE //
        visfinBox = ObjectBox.get().boxFor(Visfin.class);
        // Every box comes from the same ObjectBox.get() store, so all fields below share one
        // database.
        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        empresaBox = ObjectBox.get().boxFor(Empresa.class);
        filialBox = ObjectBox.get().boxFor(Filial.class);
        empxusuBox = ObjectBox.get().boxFor(Empxusu.class);
        relatorioBox = ObjectBox.get().boxFor(Relatorio.class);
        filxusuBox = ObjectBox.get().boxFor(Filxusu.class);
        filxusuxlocestBox = ObjectBox.get().boxFor(Filxusuxlocest.class);
        acessoBox = ObjectBox.get().boxFor(Acesso.class);

        //// cadastrais ////
        usuarioBox = ObjectBox.get().boxFor(Usuario.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safraBox = ObjectBox.get().boxFor(Safra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        tamanhoBox = ObjectBox.get().boxFor(Tamanho.class);
        valpreBox = ObjectBox.get().boxFor(Valpre.class);
        praxlegBox = ObjectBox.get().boxFor(Praxleg.class);
        praxtipBox = ObjectBox.get().boxFor(Praxtip.class);
        clapraBox = ObjectBox.get().boxFor(Clapra.class);
        culxpraBox = ObjectBox.get().boxFor(Culxpra.class);
        conxempxculBox = ObjectBox.get().boxFor(Conxempxcul.class);
        grupraBox = ObjectBox.get().boxFor(Grupra.class);
        grupradetBox = ObjectBox.get().boxFor(Grupradet.class);
        estagioBox = ObjectBox.get().boxFor(Estagio.class);
        observacaoBox = ObjectBox.get().boxFor(Observacao.class);
        fotoBox = ObjectBox.get().boxFor(Foto.class);
        caminhamentoBox = ObjectBox.get().boxFor(Caminhamento.class);
        camxponBox = ObjectBox.get().boxFor(Camxpon.class);
        filialusuarioBox = ObjectBox.get().boxFor(Filialusuario.class);
        subestagioBox = ObjectBox.get().boxFor(Subestagio.class);
        arquivoBox = ObjectBox.get().boxFor(Arquivo.class);

        // ordem de serviço //
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        ideresBox = ObjectBox.get().boxFor(Ideres.class);
        equipexequBox = ObjectBox.get().boxFor(Equipexequ.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        claproBox = ObjectBox.get().boxFor(Clapro.class);
        bicoBox = ObjectBox.get().boxFor(Bico.class);
        equipamentoBox = ObjectBox.get().boxFor(Equipamento.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        funcionarioBox = ObjectBox.get().boxFor(Funcionario.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        tipforBox = ObjectBox.get().boxFor(Tipfor.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        ordserxproexeBox = ObjectBox.get().boxFor(Ordserxproexe.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);

        //PLUVIOMETRO
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox = ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);

        gruarmnivBox = ObjectBox.get().boxFor(Gruarmniv.class);
        gruarmBox = ObjectBox.get().boxFor(Gruarm.class);
        safxarmBox = ObjectBox.get().boxFor(Safxarm.class);
        locestBox = ObjectBox.get().boxFor(Locest.class);
        estoqueBox = ObjectBox.get().boxFor(Estoque.class);

        bombaBox = ObjectBox.get().boxFor(Bomba.class);
        abastecimentoBox = ObjectBox.get().boxFor(Abastecimento.class);

        iterasBox = ObjectBox.get().boxFor(Iteras.class);
        coliterasBox = ObjectBox.get().boxFor(Coliteras.class);
        entidadeBox = ObjectBox.get().boxFor(Entidade.class);
        levarmBox = ObjectBox.get().boxFor(Levarm.class);
        romcolBox = ObjectBox.get().boxFor(Romcol.class);
        safxparxcolBox = ObjectBox.get().boxFor(Safxparxcol.class);
        despadBox = ObjectBox.get().boxFor(Despad.class);
        despaddetBox = ObjectBox.get().boxFor(Despaddet.class);
        contratoBox = ObjectBox.get().boxFor(Contrato.class);
        romsaiBox = ObjectBox.get().boxFor(Romsai.class);
        romavuBox = ObjectBox.get().boxFor(Romavu.class);

    }

    // LIFE CYCLE //
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - onDestroy()");
        cancelarTodosAsk();
    }

    /**
     * Records whether the fragment is on screen. mVisivel stays null until the first call, so it
     * must not be unboxed before then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logcat.d("FragmentConfiguracoesAtualizacao", "Fragment is visible.");
            mVisivel = true;

        } else {
            Logcat.d("FragmentConfiguracoesAtualizacao", "Fragment NOT visible.");
            mVisivel = false;

        }
    }

    // Menu onCreate
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items that the activity or other fragments added. When exibirPular
        // is true the menu ends up empty.
        menu.clear(); // remove all existing items
        // exibirPular is a Boolean, so it must be set before the menu is built.
        if (!exibirPular) {
            inflater.inflate(R.menu.menu_configuracao, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    //**** Aqui é o item selecionado ****
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // "Limpar" does not act directly. It only reveals the lnLimpar panel where clearing is
        // chosen.
        if (item.getItemId() == R.id.menu_configuracao_limpar) {
            lnLimpar.setVisibility(View.VISIBLE);
            return true;
        } else if (item.getItemId() == R.id.menu_configuracao_comando) {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - menu_configuracao_comando()");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Executar comando");
            builder.setMessage("Somente equipe da Exemplar deve realizar isso");
            // Declared final so the button listener below can read the typed command.
            final EditText input = new EditText(getActivity());
            builder.setView(input);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - menu_configuracao_comando() OK");
                    // The checks below are separate ifs, not else-ifs, and most use contains().
                    // One input can therefore fire several commands. For example, "limparsql" both
                    // clears data and opens the SQL editor.
                    if (input.getText() != null) {
                        // Both "zerarfirestore" and "zerarfirebase" raise the same "zerarfirebase"
                        // preference flag. They differ only in the toast and the log line.
                        if (input.getText().toString().toLowerCase().equalsIgnoreCase("zerarfirestore")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - zerarfirestore()");
                            Toast.makeText(getActivity().getApplicationContext(), "zerarfirestore", Toast.LENGTH_SHORT).show();
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background. A later read in this process therefore sees the
                            // flag straight away.
                            SharedPreferences.Editor prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                            prefs.putBoolean("zerarfirebase", true);
                            prefs.apply();
                        }
                        if (input.getText().toString().toLowerCase().equalsIgnoreCase("zerarfirebase")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - zerarfirebase()");
                            Toast.makeText(getActivity().getApplicationContext(), "zerarfirebase", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                            prefs.putBoolean("zerarfirebase", true);
                            prefs.apply();
                        }
                        // Whatever remains after removing "limpar" is passed on as the argument.
                        // For example, "limparfoto" calls limparBancoDados("foto"), and plain
                        // "limpar" passes an empty string.
                        if (input.getText().toString().toLowerCase().contains("limpar")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - limpar()");
                            Toast.makeText(getActivity().getApplicationContext(), "limpar", Toast.LENGTH_SHORT).show();
                            limparBancoDados(input.getText().toString().replace("limpar", ""));
                        }
                        // Any text containing "sql" opens the SQL editor, including inputs that
                        // also matched earlier commands.
                        if (input.getText().toString().toLowerCase().contains("sql")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - SQL()");
                            Intent configuracoesActivity = new Intent(getActivity(), EditorSQLActivity.class);
                            startActivity(configuracoesActivity);

                        }

                        if (input.getText().toString().toLowerCase().contains("tamanhobd")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - tamanhobd()");
                            Toast.makeText(getActivity().getApplicationContext(), "limpar", Toast.LENGTH_SHORT).show();
                        }
                        // "gravarlog" and "pararlog" are checked in this order. An input
                        // containing both, such as "gravarlogpararlog", leaves gravarLog false.
                        if (input.getText().toString().toLowerCase().contains("gravarlog")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - gravarlog()");
                            // The flag lives on the MyApp instance rather than in preferences, so
                            // it is not stored across process restarts.
                            appGeral.gravarLog = true;
                        }
                        if (input.getText().toString().toLowerCase().contains("pararlog")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - pararlog()");
                            appGeral.gravarLog = false;
                        }
                        // Each excluirproc* command has its own method, and an input can name
                        // several. For example, "excluirprocfotoexcluirprocobservacao" runs both
                        // the photo and the observation releases.
                        if (input.getText().toString().toLowerCase().contains("excluirprocvisfin")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - excluirprocvisfin()");
                            retiraEmProcessamentoVisfin();
                        }
                        if (input.getText().toString().toLowerCase().contains("excluirprocfoto")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - excluirprocfoto()");
                            retiraEmProcessamentoFoto();
                        }
                        if (input.getText().toString().toLowerCase().contains("excluirprocobservacao")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - excluirprocobservacao()");
                            retiraEmProcessamentoObservacao();
                        }
                        // Unlike the commands above, "123" and "456" need an exact match. "1234"
                        // or " 123" does nothing.
                        if (input.getText().toString().equalsIgnoreCase("123")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - 123()");
                            // The toast is shown before gravarProdutoBaseTeste() runs, so it
                            // reports success without waiting for the result.
                            Toast.makeText(getActivity().getApplicationContext(), "Comando 123 feito com sucesso, aguarde.", Toast.LENGTH_SHORT).show();
                            gravarProdutoBaseTeste();
                        }
                        // Shares the exact-match rule with "123". It calls
                        // gravarProdutoSemSincronizar() instead.
                        if (input.getText().toString().equalsIgnoreCase("456")) {
                            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - 456()");
                            Toast.makeText(getActivity().getApplicationContext(), "Comando 456 feito com sucesso, aguarde.", Toast.LENGTH_SHORT).show();
                            gravarProdutoSemSincronizar();
                        }

                    }

                }
            });
            // Cancel only logs. The AlertDialog dismisses itself, and the typed text is discarded.
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - cancelar()");
                }
            });
            builder.show();

            // Returning true marks the item as handled, so the activity does not receive it as
            // well.
            return true;
        }

        // Items this fragment does not recognise go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void retiraEmProcessamentoVisfin() {
        //inicia a pesquisa
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    //Recupera os registros em processamento
                    List<Visfin> registros = queryBuscaVisfinEmProcessamento();

                    // The query runs on the background thread, but clearing the flag and saving
                    // happen later inside this UI-thread block. If the fragment is gone or the
                    // task is cancelled by then, nothing is written and the records stay marked as
                    // in processing. If getActivity() is already null here, the
                    // NullPointerException goes to the catch below.
                    getActivity().runOnUiThread(() -> {

                        // The block is queued and runs after doInBackground returns, so
                        // cancellation and the activity state are checked again at the moment it
                        // runs.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                            //Verifica se foram encontrados registros em processamento
                            if (registros == null || registros.size() == 0) {
                                // A null list means the query threw and already logged it. An
                                // empty list means no record matched. Both show the same toast and
                                // write nothing.
                                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao NÃO encontradas");
                                Toast.makeText(getActivity().getApplicationContext(), "NÃO encontrato em processamento", Toast.LENGTH_SHORT).show();
                            } else {
                                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao pendente encontrada qtde: " + registros.size());

                                // This only changes the loaded objects in memory. Nothing is
                                // stored until the put below.
                                StreamSupport.stream(registros).forEach(total -> {
                                    total.setEmProcessamento(false);
                                });
                                // The objects came from this box and keep their ids, so put
                                // updates the existing records instead of adding new ones. All
                                // matched records go in one call.
                                visfinBox.put(registros);

                                Toast.makeText(getActivity().getApplicationContext(), "Removido em processamento Levantamento", Toast.LENGTH_SHORT).show();


                            }
                        }
                    });

                } catch (Exception ex) {
                    // This catch only covers what fails before the UI block is queued. Exceptions
                    // thrown inside that block happen later on the UI thread and are not caught
                    // here.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no verificaPendenciasSincronizacao()\n\n" + ex.getMessage());
                    //encerra o progresso caso houve algum erro
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Erro no verificaPendenciasSincronizacao()\n\n" + ex.getMessage());
                            // The progress view is hidden only if it exists and is showing.
                            // Otherwise it is left as it is.
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;

            }
        });
    }

    /**
     * Only records of the current safra and user, taken from appGeral when the query runs, with
     * emProcessamento true are returned. Records of other safras or users are never touched. Any
     * exception returns null, and the caller treats null the same as an empty result.
     */
    private List<Visfin> queryBuscaVisfinEmProcessamento() {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaVisfin() ");
        try {
            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaVisfin()  Sem Setor ");
                // All three conditions must hold together. A record of the right safra belonging
                // to another user is not matched.
                QueryBuilder<Visfin> builder = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra())
                        .and(Visfin_.id_usuario.equal(appGeral.getId_usuario()))
                        .and(Visfin_.emProcessamento.equal(true)));
                return builder.build().find();
        } catch (Exception e) {
            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaVisfin() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * This is the same flow as for Visfin, applied to the Foto box with its own task. Each of the
     * three clearing methods runs on its own and reports through its own toast.
     */
    private void retiraEmProcessamentoFoto() {
        //inicia a pesquisa
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    //Recupera os registros em processamento
                    List<Foto> registros = queryBuscaFotoEmProcessamento();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                            //Verifica se foram encontrados registros em processamento
                            if (registros == null || registros.size() == 0) {
                                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao NÃO encontradas");
                                Toast.makeText(getActivity().getApplicationContext(), "NÃO encontrato em processamento", Toast.LENGTH_SHORT).show();
                            } else {
                                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao pendente encontrada qtde: " + registros.size());

                                StreamSupport.stream(registros).forEach(total -> {
                                    total.setEmProcessamento(false);
                                });
                                fotoBox.put(registros);

                                Toast.makeText(getActivity().getApplicationContext(), "Removido em processamento Foto", Toast.LENGTH_SHORT).show();


                            }
                        }
                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no verificaPendenciasSincronizacao()\n\n" + ex.getMessage());
                    //encerra o progresso caso houve algum erro
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Erro no verificaPendenciasSincronizacao()\n\n" + ex.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;

            }
        });
    }

    /**
     * This uses the same filter as the Visfin query: current safra, current user, and
     * emProcessamento true. It returns null on any exception.
     */
    private List<Foto> queryBuscaFotoEmProcessamento() {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaFoto() ");
        try {
            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaFoto()  Sem Setor ");
                QueryBuilder<Foto> builder = fotoBox.query(Foto_.id_safra.equal(appGeral.getId_safra())
                        .and(Foto_.id_usuario.equal(appGeral.getId_usuario()))
                        .and(Foto_.emProcessamento.equal(true)));
                return builder.build().find();
        } catch (Exception e) {
            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaFoto() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * This is the same flow as for Visfin, applied to the Observacao box.
     */
    private void retiraEmProcessamentoObservacao() {
        //inicia a pesquisa
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    //Recupera os registros em processamento
                    List<Observacao> registros = queryBuscaObservacaoEmProcessamento();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                            //Verifica se foram encontrados registros em processamento
                            if (registros == null || registros.size() == 0) {
                                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao NÃO encontradas");
                                Toast.makeText(getActivity().getApplicationContext(), "NÃO encontrato em processamento", Toast.LENGTH_SHORT).show();
                            } else {
                                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao pendente encontrada qtde: " + registros.size());

                                StreamSupport.stream(registros).forEach(total -> {
                                    total.setEmProcessamento(false);
                                });
                                observacaoBox.put(registros);

                                Toast.makeText(getActivity().getApplicationContext(), "Removido em processamento Obs", Toast.LENGTH_SHORT).show();


                            }
                        }
                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no verificaPendenciasSincronizacao()\n\n" + ex.getMessage());
                    //encerra o progresso caso houve algum erro
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Erro no verificaPendenciasSincronizacao()\n\n" + ex.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;

            }
        });
    }

    /**
     * This uses the same filter as the Visfin query, over Observacao. It returns null on any
     * exception.
     */
    private List<Observacao> queryBuscaObservacaoEmProcessamento() {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaObservacao() ");
        try {
            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaObservacao()  Sem Setor ");
                QueryBuilder<Observacao> builder = observacaoBox.query(Observacao_.id_safra.equal(appGeral.getId_safra())
                        .and(Observacao_.id_usuario.equal(appGeral.getId_usuario()))
                        .and(Observacao_.emProcessamento.equal(true)));

            return builder.build().find();
        } catch (Exception e) {
            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaObservacao() ERRO: " + e.getMessage());
            return null;
        }
    }

    public void cancelarTodosAsk() {
        Logcat.i("renviTo","FragmentConfiguracoesAtualizacao - cancelarTodosAsk()");

    }


    //Seleciona todos os checkboxes com o parâmetro
    private void selecionarTodos(boolean selecionar) {
        // Every checkbox is set to the same value, and the period row follows it.
        checkBoxEmpresa.setChecked(selecionar);
        checkBoxCultura.setChecked(selecionar);
        checkBoxPraga.setChecked(selecionar);
        checkBoxPlanejamento.setChecked(selecionar);
        checkBoxArquivo.setChecked(selecionar);
        checkBoxCamada.setChecked(selecionar);
        checkBoxCaminhamento.setChecked(selecionar);
        checkBoxLevantamento.setChecked(selecionar);
        checkBoxPluviometro.setChecked(selecionar);
        checkBoxOrdem.setChecked(selecionar);
        checkBoxOutrosUsuario.setChecked(selecionar);
        checkBoxIteras.setChecked(selecionar);
        checkBoxArmadilha.setChecked(selecionar);
        checkBoxArmazenagem.setChecked(selecionar);

        // The period row and its label are visible exactly when everything is selected and hidden
        // when everything is cleared.
        if (selecionar) {
            lnPeriodo.setVisibility(View.VISIBLE);
            tvPeriodoLabel.setVisibility(View.VISIBLE);
        }else{
            lnPeriodo.setVisibility(View.GONE);
            tvPeriodoLabel.setVisibility(View.GONE);
        }
    }

        //Habilita ou desabilita todos os checkboxes com parâmetro
    private void habilitaTodos(boolean habilitar) {
        // This changes only whether the checkboxes can be clicked. Their checked state stays as it
        // was.
        checkBoxEmpresa.setEnabled(habilitar);
        checkBoxCultura.setEnabled(habilitar);
        checkBoxPraga.setEnabled(habilitar);
        checkBoxArquivo.setEnabled(habilitar);
        checkBoxPlanejamento.setEnabled(habilitar);
        checkBoxCoordenada.setEnabled(habilitar);
        checkBoxCamada.setEnabled(habilitar);
        checkBoxCaminhamento.setEnabled(habilitar);
        checkBoxLevantamento.setEnabled(habilitar);
        checkBoxPluviometro.setEnabled(habilitar);
        checkBoxOrdem.setEnabled(habilitar);
        checkBoxOutrosUsuario.setEnabled(habilitar);
        checkBoxIteras.setEnabled(habilitar);
        checkBoxArmadilha.setEnabled(habilitar);
        checkBoxArmazenagem.setEnabled(habilitar);
    }

    /**
     * Every Produto in the local box is copied to the Firestore collection "produtoTeste". There
     * is no safra or user filter here.
     */
    private void gravarProdutoBaseTeste(){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - gravarProdutoBaseTeste()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    //Recupera todos os produtos
                    List<Produto> registros = queryProduto();

                    getActivity().runOnUiThread(() -> {

                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                            //Verifica se foram encontrados produtos
                            if (registros == null || registros.size() == 0) {
                                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao NÃO encontradas");
                                Toast.makeText(getActivity().getApplicationContext(), "NÃO encontrato em processamento", Toast.LENGTH_SHORT).show();
                            } else {

                                Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao pendente encontrada qtde: " + registros.size());

                                try {
                                    // If getInstance throws, db keeps whatever value it had
                                    // before. Each write in the loop then fails on its own inside
                                    // the inner try.
                                    db = FirebaseFirestore.getInstance();
                                } catch (Exception e) {
                                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - ERRRO NO SET OFF FIREBASE");
                                }
                                // Each product is sent separately and the writes are asynchronous.
                                // The loop does not wait for any result, and one failure does not
                                // stop the rest.
                                for (Produto total : registros) {
                                    try {
                                        // This is a global Firestore setting, so calling it on
                                        // each pass has the same effect as calling it once.
                                        FirebaseFirestore.setLoggingEnabled(true);
                                        // The product id is the document id, and set replaces the
                                        // whole document. Running this again overwrites the same
                                        // documents instead of adding copies. If document() throws
                                        // for an id, the inner catch logs it and the loop goes on.
                                        db.collection("produtoTeste").document(total.getId())
                                                .set(total)
                                                .addOnSuccessListener((Void unused) -> {
                                                    Logcat.d("renviTo", "Produto salvo with ID ");
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {
                                                        Logcat.w("renviTo", "ERRO adicionar no Produto ",e);
                                                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro1 ao enviar Produto()\n\n" + e.getMessage());
                                                    }
                                                })
                                                .addOnCompleteListener(task2 -> {
                                                    if (task2.getException() != null) {
                                                        Logcat.w("renviTo", "ERRO 2 adicionar no Visfin ",task2.getException());
                                                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro2 ao enviar Visfin()\n\n" + task2.getException());
                                                    }
                                                });
                                    } catch (Exception e) {
                                        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Visfin pendente erro: " + e.getMessage());
                                    }
                                }

                            }
                        }
                    });

                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no verificaPendenciasSincronizacao()\n\n" + ex.getMessage());
                    //encerra o progresso caso houve algum erro
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Erro no verificaPendenciasSincronizacao()\n\n" + ex.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                return null;

            }
        });


    }

    /**
     * This has no conditions and returns every Produto in the box. It returns null on any
     * exception, which the caller treats as no products found.
     */
    private List<Produto> queryProduto() {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaProduto() ");
        try {
            getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaProduto()  Sem Setor ");
            QueryBuilder<Produto> builder = produtoBox.query();
            return builder.build().find();
        } catch (Exception e) {
            Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - queryBuscaProduto() ERRO: " + e.getMessage());
            return null;
        }
    }

    // Constants
    private static final String LOG_TAG = "renviTo";

    /**
     * Metodo que lista os produtos com data_modificacao igual a zero e envia ao Firebase
     */
    private void gravarProdutoSemSincronizar() {

        Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - gravarProdutoBaseTeste()");

        // The ObjectBox query runs off the main thread; the Firestore writes are started back on
        // the main thread.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            // The result is kept in a field of the task rather than a local, so the lambda posted
            // to the main thread can read it after doInBackground assigned it.
            List<Produto> list = null;
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    list = queryProdutoSemSincronizar();

                    // Executa o retorno no Thread do Main
                    getActivity().runOnUiThread(() -> {
                        // This runs later on the main thread, so the task may have been cancelled
                        // or the activity destroyed by then; in either case nothing is written and
                        // no Toast is shown.
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {

                            // Verificar se encontrou registros
                            if (list != null && list.size() != 0) {
                                Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao pendente encontrada qtde: "
                                            + list.size());

                                // If getInstance throws, db keeps whatever value it held before
                                // and the writes below use it.
                                try {
                                    db = FirebaseFirestore.getInstance();
                                } catch (Exception ex) {
                                    Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - ERRRO NO SET OFF FIREBASE");
                                }

                                // Writes are only started here; the listeners run after the loop
                                // ends, and each write has its own try so one failure does not
                                // stop the others.
                                for (Produto produto : list) {
                                    try {
                                        FirebaseFirestore.setLoggingEnabled(true);
                                        // The flag is set on the object before set(), so it goes
                                        // into the uploaded document.
                                        produto.setInseriu(true);
                                        // The document id is the product id and set() replaces the
                                        // whole document, so sending the same product again
                                        // overwrites it instead of creating a copy.
                                        db.collection("produto")
                                                .document(produto.getId())
                                                .set(produto)
                                                .addOnSuccessListener(doc -> {
                                                    Logcat.d(LOG_TAG, "Produto salvo with ID ");
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        Logcat.w(LOG_TAG, "ERRO adicionar no Produto ", e);
                                                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao " +
                                                                "Erro1 ao enviar Produto()\n\n" + e.getMessage());
                                                    }
                                                })
                                                .addOnCompleteListener((task -> {
                                                    if (task.getException() != null) {
                                                        Logcat.w(LOG_TAG, "ERRO 2 adicionar no Visfin ", task.getException());
                                                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao " +
                                                                "Erro2 ao enviar Visfin()\n\n" + task.getException());
                                                    }
                                                }));
                                    } catch (Exception ex) {
                                        Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - Visfin pendente erro: " + ex.getMessage());
                                    }
                                }

                            } else {
                                Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacao NÃO encontradas");
                                Toast.makeText(getActivity().getApplicationContext(), "NÃO encontrato em processamento", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no verificaPendenciasSincronizacao()\n\n" + e.getMessage());

                    // Verificar se a Activity ainda e valida
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        // Registra o erro e oculta o progresso no Thread do Main
                        getActivity().runOnUiThread(() -> {
                            Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - Erro no verificaPendenciasSincronizacao()\n\n" + e.getMessage());
                            if (lnProgresso != null) {
                                if (lnProgresso.getVisibility() == View.VISIBLE) {
                                    lnProgresso.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }

                // No onPostExecute is used; all results reach the UI through runOnUiThread.
                return null;
            }
        });
    }

    /**
     * Metodo que utiliza o ObjectBox e lista os produtos com data_modificacao igual a zero
     * @return List<Produto>, ou null em caso de erro
     */
    private List<Produto> queryProdutoSemSincronizar() {

        Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - queryProdutoSemSincronizar() ");
        SharedPreferences sharedpreferences;
        List<Produto> list = null;
        try {
            sharedpreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - queryProdutoSemSincronizar() ");
            // Products with data_modificacao equal to 0L are the ones treated as not yet sent.
            list = produtoBox.query().equal(Produto_.data_modificacao, 0L)
                    .build()
                    .find();

        } catch(Exception e){
            Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - queryProdutoSemSincronizar() ERRO: " + e.getMessage());
        }
        // Null on error, otherwise the found products, which may be an empty list.
        return list;
    }

    /**
     * Executa a sincronizacao da tabela na posicao informada da lista de atualizacoes,
     * ou finaliza o processo quando nao ha mais tabelas
     * @param posicao posicao da tabela em listaAtualizacoes
     */
    private void continuaSincronizacao(int posicao) {

        Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - continuaSincronizacao() posicao " + posicao);
        lnProgresso.setVisibility(View.VISIBLE);
        btnSelecionarTodos.setEnabled(false);
        btnDesSelecionarTodos.setEnabled(false);
        btnAtuago.setEnabled(false);
        habilitaTodos(false);

        if (listaAtualizacoes.size() > posicao) {
            // Pending syncs are cancelled and inicializaAzure runs again before every table, not
            // once for the whole process.
            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();
            // An unknown table name falls to default: nothing else runs, so the progress stays
            // visible and the buttons stay disabled.
            switch (listaAtualizacoes.get(posicao)) {
                case "usuario":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_usuario)));
                    }
                    // Each table method gets posicao, so the next step knows where it stopped in
                    // the list.
                    chamaSincronizacaoTabelaUsuario(posicao);
                    break;
                case "coliteras":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coleta_fardos)));
                    }
                    chamaSincronizacaoTabelaColiteras(posicao);
                    break;
                case "iteras":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_rastreamento_fardos)));
                    }
                    // These two start with 1 and 0L as extra arguments, unlike the other tables.
                    realizaSincronizacaoIterasFirebase(posicao, 1, 0L);
                    break;
                case "coordenada":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coordenada)));
                    }
                    realizaSincronizacaoCoordenadaFirebase(posicao, 1, 0L);
                    break;
                case "pluviometro":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_pluviometro)));
                    }
                    chamaSincronizacaoTabelaPlucol(posicao);
                    break;
                case "empresa":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_filial)));
                    }
                    chamaSincronizacaoTabelaFilial(posicao);
                    break;
                case "arquivo":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.arquivos)));
                    }
                    chamaSincronizacaoTabelaArquivo(posicao);
                    break;
                case "bico":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.iniciando)));
                    }
                    chamaSincronizacaoTabelaBico(posicao);
                    break;
                case "armazenagem":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_desconto_padrao)));
                    }
                    chamaSincronizacaoTabelaDespad(posicao);
                    break;
                case "armadilha":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_armadilhas)));
                    }
                    chamaSincronizacaoTabelaGruarm(posicao);
                    break;
                case "ordem":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_equipe)));
                    }
                    chamaSincronizacaoTabelaEquipe(posicao);
                    break;
                case "push":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.iniciando)));
                    }
                    chamaSincronizacaoTabelaPush(posicao);
                    break;
                case "acesso":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_permissoes)));
                    }
                    chamaSincronizacaoTabelaAcesso(posicao);
                    break;
                case "planejamento":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_safra)));
                    }
                    chamaSincronizacaoTabelaSafra(posicao);
                    break;
                case "camada":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estoque)));
                    }
                    chamaSincronizacaoTabelaEstoque(posicao);
                    break;
                case "praga":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_classe_praga)));
                    }
                    chamaSincronizacaoTabelaClapra(posicao);
                    break;
                case "cultura":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios)));
                    }
                    chamaSincronizacaoTabelaEstagio(posicao);
                    break;
                case "caminhamento":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_caminhamento)));
                    }
                    chamaSincronizacaoTabelaCamxpon(posicao);
                    break;
                case "levantamento":
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_fotos)));
                    }
                    // The date range is taken from the text shown in the two views, exactly as
                    // displayed.
                    verificaPendenciasSincronizacaoVisfin(posicao, tvDataInicial.getText().toString(), tvDataFinal.getText().toString());
                    break;
                default:
                    break;
            }
        } else {
            // End of the list: the progress bar is hidden and every button is enabled again.
            lnProgresso.setVisibility(View.GONE);
            btnSelecionarTodos.setEnabled(true);
            btnDesSelecionarTodos.setEnabled(true);
            btnAtuago.setEnabled(true);
            habilitaTodos(true);
            // exibirPular and mVisivel are Boolean objects; if either is still null here, unboxing
            // throws.
            if (!exibirPular) {
                // The listeners are created and the success alert is shown only while the fragment
                // is visible.
                if (mVisivel) {
                    // Inicializa o listener quando todas as tabelas forem sincronizadas
                    try {
                        ((MainActivity) getActivity()).criarListener();
                    } catch (Exception e) {
                        Logcat.w(LOG_TAG, "FragmentConfiguracoesAtualizacao - Erro ao iniciar todos listener");
                    }
                    mostrarAlerta(getResources().getString(R.string.operacao_sucesso));
                }
            } else if (getActivity() != null && !getActivity().isDestroyed()) {
                // When exibirPular is set, MainActivity is opened instead of showing the alert.
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        }
    }

    //***********************************************************************************************
    // Auxiliares
    //***********************************************************************************************

    private void limparBancoDados() {

        // Empties every box group named in listaAtualizacoes, in list order. With an empty list it
        // only toggles the controls and then reports success.
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - limparBancoDados()  ");

        // The progress bar is shown and every selection control is disabled before any box is
        // touched. This keeps the list steady while the loop runs. The controls are only restored
        // after the last key is handled.
        lnProgresso.setVisibility(LinearLayout.VISIBLE);
        btnSelecionarTodos.setEnabled(false);
        btnDesSelecionarTodos.setEnabled(false);
        btnAtuago.setEnabled(false);
        habilitaTodos(false);

        // Varre lista para processar cada elemento
        for (String cElemento : listaAtualizacoes) {
            // Each removeAll is applied on its own rather than in one shared step. If a call
            // throws partway through, the boxes already emptied stay empty, the exception leaves
            // the method, and the controls below are never re-enabled.
            switch (cElemento) {
                case "empresa":
                    // The label is posted to the UI thread only while the activity exists and is
                    // not destroyed. Otherwise the label is skipped, but the boxes below are still
                    // emptied.
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_filial));
                        });
                    }
                    empresaBox.removeAll();
                    conxempBox.removeAll();
                    // The "empresa" group also empties the access box, so selecting both "empresa"
                    // and "acesso" clears that box twice with the same result.
                    acessoBox.removeAll();
                    empxusuBox.removeAll();
                    filialBox.removeAll();
                    filxusuBox.removeAll();
                    filxusuxlocestBox.removeAll();
                    filialusuarioBox.removeAll();
                    break;
                case "praga":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_classe_praga));
                        });
                    }
                    clapraBox.removeAll();
                    tamanhoBox.removeAll();
                    valpreBox.removeAll();
                    praxlegBox.removeAll();
                    praxtipBox.removeAll();
                    grupraBox.removeAll();
                    grupradetBox.removeAll();
                    break;
                case "ordem":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_equipe));
                        });
                    }
                    equipeBox.removeAll();
                    equipexequBox.removeAll();
                    tipatiBox.removeAll();
                    ideresBox.removeAll();
                    tipequBox.removeAll();
                    equipamentoBox.removeAll();
                    produtoBox.removeAll();
                    funcionarioBox.removeAll();
                    ordserBox.removeAll();
                    ordserxequBox.removeAll();
                    ordserxexeBox.removeAll();
                    tipforBox.removeAll();
                    ordserxproBox.removeAll();
                    ordserxproexeBox.removeAll();
                    ordserxsafxquaBox.removeAll();
                    break;
                case "armadilha":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_armadilhas));
                        });
                    }
                    gruarmBox.removeAll();
                    gruarmnivBox.removeAll();
                    safxarmBox.removeAll();
                    levarmBox.removeAll();
                    break;
                case "caminhamento":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_caminhamento));
                        });
                    }
                    caminhamentoBox.removeAll();
                    camxponBox.removeAll();
                    break;
                // Clears only the access box, leaving company and branch data in place.
                case "acesso":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_permissoes));
                        });
                    }
                    acessoBox.removeAll();
                    break;
                case "coordenada":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coordenada));
                        });
                    }
                    coordenadaBox.removeAll();
                    break;
                case "arquivo":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.arquivos));
                        });
                    }
                    arquivoBox.removeAll();
                    break;
                case "levantamento":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_fotos));
                        });
                    }
                    observacaoBox.removeAll();
                    visfinBox.removeAll();
                    fotoBox.removeAll();
                    break;
                case "outros_usuarios":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_rastreamento_fardos));
                        });
                    }
                    // This key only changes the label; no box is emptied for it. It shows the same
                    // label text as "iteras".
                    break;
                case "camada":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_camada));
                        });
                    }
                    // This key also only changes the label, without emptying any box.
                    break;
                case "iteras":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_rastreamento_fardos));
                        });
                    }
                    // The collection box is emptied together with the base box here. The
                    // "coliteras" key alone empties only the collection box.
                    iterasBox.removeAll();
                    coliterasBox.removeAll();
                    break;
                case "coliteras":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coleta_fardos));
                        });
                    }
                    coliterasBox.removeAll();
                    break;
                case "pluviometro":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_pluviometro));
                        });
                    }
                    plucolBox.removeAll();
                    pluviometroBox.removeAll();
                    pluxquaBox.removeAll();
                    break;
                case "usuario":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_usuario));
                        });
                    }
                    usuarioBox.removeAll();
                    break;
                case "bico":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            // The bico group shows the generic starting label rather than a label
                            // of its own.
                            tvStatusAtualizacao.setText(getResources().getString(R.string.iniciando));
                        });
                    }
                    bicoBox.removeAll();
                    break;
                // "cultura" and "planejamento" empty exactly the same nine boxes and differ only
                // in the label shown. Either key alone clears season and block data along with the
                // crop data.
                case "cultura":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios));
                        });
                    }
                    estagioBox.removeAll();
                    subestagioBox.removeAll();
                    variedadeBox.removeAll();
                    conxempxculBox.removeAll();
                    culturaBox.removeAll();
                    safraBox.removeAll();
                    quadraBox.removeAll();
                    safxquaxvarBox.removeAll();
                    safxquaBox.removeAll();
                    break;
                case "planejamento":
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_safra));
                        });
                    }
                    estagioBox.removeAll();
                    subestagioBox.removeAll();
                    variedadeBox.removeAll();
                    conxempxculBox.removeAll();
                    culturaBox.removeAll();
                    safraBox.removeAll();
                    quadraBox.removeAll();
                    safxquaxvarBox.removeAll();
                    safxquaBox.removeAll();
                    break;
            }
        }

        // Reached only when every removeAll above returned. These view calls run directly on the
        // calling thread, unlike the label updates inside the loop.
        lnProgresso.setVisibility(LinearLayout.GONE);
        btnSelecionarTodos.setEnabled(true);
        btnDesSelecionarTodos.setEnabled(true);
        btnAtuago.setEnabled(true);
        habilitaTodos(true);
        // The success alert appears only while mVisivel is true. When it is false the data is
        // cleared and the controls come back, but no alert is shown.
        if(mVisivel) mostrarAlerta(getResources().getString(R.string.operacao_sucesso));

    }


    /**
     * Clears the table named by tabela and, by falling through, every table in the cases below it
     * up to the next break. Keys are matched with String.equals, so they are case-sensitive
     * lowercase entity names. A null tabela throws a NullPointerException at the switch, after the
     * log, the gravarErro call and the progress becoming visible. A key that matches no case
     * removes nothing, but it still hides the progress and shows the success alert. Example:
     * "filial" empties 4 boxes (filial, filxusu, filxusuxlocest, filialusuario), while "empresa"
     * empties those 4 plus empresa, conxemp and empxusu, 7 in all.
     */
    private void limparBancoDados(String tabela) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - limparBancoDados() TABELA  " + tabela);

        //mostrar o progresso
        FragmentConfiguracoesAtualizacao.this.lnProgresso.setVisibility(View.VISIBLE);

        // Called with the key on every call, including keys that no case matches.
        appGeral.gravarErro("limparBancoDados " + tabela);

        // each case falls through to the tables that depend on it
        switch (tabela) {
            // Chain of 7: empresa, conxemp, empxusu, filial, filxusu, filxusuxlocest,
            // filialusuario. Entering at a later key clears only from that key down. Adding a case
            // inside a chain makes every key above it clear that table too. Moving or dropping a
            // break merges or splits chains.
            case "empresa":
                // Each status update is guarded, so a null or destroyed activity only skips the
                // text change and the removeAll below still runs. runOnUiThread runs at once on
                // the UI thread and otherwise queues the update. When this method runs off the UI
                // thread, the text can therefore change after the removal it announces. Within a
                // chain each case posts its own text, and the one posted last is what stays on
                // screen.
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                // removeAll deletes every object of that entity. Each removeAll is a separate
                // call, so if one throws, the tables already cleared stay empty and the later ones
                // keep their data. The exception then leaves the method with the progress still
                // visible and no alert shown.
                FragmentConfiguracoesAtualizacao.this.empresaBox.removeAll();
            case "conxemp":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.conxempBox.removeAll();
            case "empxusu":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.empxusuBox.removeAll();
            case "filial":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.filialBox.removeAll();
            case "filxusu":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.filxusuBox.removeAll();
            case "filxusuxlocest":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.filxusuxlocestBox.removeAll();
            case "filialusuario":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.filialusuarioBox.removeAll();
                break;
            // Chain of 7: clapra, tamanho, valpre, praxleg, praxtip, grupra, grupradet. Only the
            // first case posts atualizando_classe_praga, and the cases after it post
            // atualizando_filial.
            case "clapra":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_classe_praga)));
                FragmentConfiguracoesAtualizacao.this.clapraBox.removeAll();
            case "tamanho":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.tamanhoBox.removeAll();
            case "valpre":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.valpreBox.removeAll();
            case "praxleg":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.praxlegBox.removeAll();
            case "praxtip":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.praxtipBox.removeAll();
            case "grupra":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.grupraBox.removeAll();
            case "grupradet":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.grupradetBox.removeAll();
                break;
            // Chain of 9: estagio, subestagio, variedade, conxempxcul, cultura, safra, quadra,
            // safxquaxvar, safxqua. Entering at "safra" still clears 4 of them: safra, quadra,
            // safxquaxvar, safxqua.
            case "estagio":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_estadios)));
                FragmentConfiguracoesAtualizacao.this.estagioBox.removeAll();
            case "subestagio":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.subestagioBox.removeAll();
            case "variedade":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.variedadeBox.removeAll();
            // This label is spelled "conexempxcul". The key "conxempxcul" matches the separate
            // case further down, which clears the same Box and then arquivo instead of continuing
            // into cultura through safxqua.
            case "conexempxcul":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.conxempxculBox.removeAll();
            case "cultura":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.culturaBox.removeAll();
            case "safra":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.safraBox.removeAll();
            case "quadra":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.quadraBox.removeAll();
            case "safxquaxvar":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.safxquaxvarBox.removeAll();
            case "safxqua":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.safxquaBox.removeAll();
                break;
            // Standalone key: clears only acesso.
            case "acesso":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_permissoes)));
                FragmentConfiguracoesAtualizacao.this.acessoBox.removeAll();
                break;
            // Only updates the status text; no Box is cleared for this key.
            case "camada":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_camada)));
                break;
            // Longest chain, 15 boxes: equipe, equipexequ, tipati, ideres, tipequ, equipamento,
            // produto, funcionario, ordser, ordserxequ, ordserxexe, tipfor, ordserxpro,
            // ordserxproexe, ordserxsafxqua. "ordser" on its own still clears the last 7, tipfor
            // included.
            case "equipe":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_equipe)));
                FragmentConfiguracoesAtualizacao.this.equipeBox.removeAll();
            case "equipexequ":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.equipexequBox.removeAll();
            case "tipati":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.tipatiBox.removeAll();
            case "ideres":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ideresBox.removeAll();
            case "tipequ":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.tipequBox.removeAll();
            case "equipamento":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.equipamentoBox.removeAll();
            case "produto":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.produtoBox.removeAll();
            case "funcionario":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.funcionarioBox.removeAll();
            case "ordser":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserBox.removeAll();
            case "ordserxequ":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxequBox.removeAll();
            case "ordserxexe":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxexeBox.removeAll();
            case "tipfor":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.tipforBox.removeAll();
            case "ordserxpro":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxproBox.removeAll();
            case "ordserxproexe":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxproexeBox.removeAll();
            case "ordserxsafxqua":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.ordserxsafxquaBox.removeAll();
                break;
            // Chain of 4: gruarm, gruarmniv, safxarm, levarm. All four cases post
            // atualizando_armadilhas, so the text stays the same through the chain.
            case "gruarm":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_armadilhas)));
                FragmentConfiguracoesAtualizacao.this.gruarmBox.removeAll();
            case "gruarmniv":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_armadilhas)));
                FragmentConfiguracoesAtualizacao.this.gruarmnivBox.removeAll();
            case "safxarm":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_armadilhas)));
                FragmentConfiguracoesAtualizacao.this.safxarmBox.removeAll();
            case "levarm":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_armadilhas)));
                FragmentConfiguracoesAtualizacao.this.levarmBox.removeAll();
                break;
            // Chain of 2: iteras, then coliteras. "coliteras" on its own clears only coliteras.
            case "iteras":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_rastreamento_fardos)));
                FragmentConfiguracoesAtualizacao.this.iterasBox.removeAll();
            case "coliteras":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_rastreamento_fardos)));
                FragmentConfiguracoesAtualizacao.this.coliterasBox.removeAll();
                break;
            // Chain of 3: plucol, pluviometro, pluxqua.
            case "plucol":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_pluviometro)));
                FragmentConfiguracoesAtualizacao.this.plucolBox.removeAll();
            case "pluviometro":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.pluviometroBox.removeAll();
            case "pluxqua":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.pluxquaBox.removeAll();
                break;
            // Chain of 3: observacao, visfin, foto. "foto" on its own clears only foto.
            case "observacao":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_fotos)));
                FragmentConfiguracoesAtualizacao.this.observacaoBox.removeAll();
            case "visfin":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.visfinBox.removeAll();
            case "foto":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.fotoBox.removeAll();
                break;
            // Chain of 2: conxempxcul, then arquivo. "arquivo" on its own clears only arquivo, but
            // this key always clears arquivo too.
            case "conxempxcul":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_filial)));
                FragmentConfiguracoesAtualizacao.this.conxempxculBox.removeAll();
            case "arquivo":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.arquivos)));
                FragmentConfiguracoesAtualizacao.this.arquivoBox.removeAll();
                break;
            // From here on, each key clears a single Box and stops, except caminhamento and the
            // text-only outros_usuarios.
            case "usuario":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_usuario)));
                FragmentConfiguracoesAtualizacao.this.usuarioBox.removeAll();
                break;
            case "relatorio":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.iniciando)));
                FragmentConfiguracoesAtualizacao.this.relatorioBox.removeAll();
                break;
            case "bico":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.iniciando)));
                FragmentConfiguracoesAtualizacao.this.bicoBox.removeAll();
                break;
            // Clears caminhamento and camxpon together. No other key in this switch clears
            // camxpon.
            case "caminhamento":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_caminhamento)));
                FragmentConfiguracoesAtualizacao.this.caminhamentoBox.removeAll();
                FragmentConfiguracoesAtualizacao.this.camxponBox.removeAll();
                break;
            case "coordenada":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_coordenada)));
                FragmentConfiguracoesAtualizacao.this.coordenadaBox.removeAll();
                break;
            // Like "camada", only changes the status text; no Box is cleared.
            case "outros_usuarios":
                if (getActivity() != null && !getActivity().isDestroyed()) getActivity().runOnUiThread(() -> FragmentConfiguracoesAtualizacao.this.tvStatusAtualizacao.setText(FragmentConfiguracoesAtualizacao.this.getResources().getString(R.string.atualizando_rastreamento_fardos)));
                break;
        }

        //ocultar o progresso
        FragmentConfiguracoesAtualizacao.this.lnProgresso.setVisibility(View.GONE);

        // Reached after any key that did not throw, including keys no case matched. The alert
        // therefore reports success even when nothing was removed. This line unboxes mVisivel, so
        // it needs a non-null value.
        if(mVisivel) {
            mostrarAlerta(getResources().getString(R.string.operacao_sucesso));
        }

    }


	// region ##### BANCO DE DADOS ENTIDADE - INSERT E UPDATE

	private void adicionaBDRomavu(final Romavu obj) {
		// Thread para executar em segundo plano a inserção do Romavu
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			// This body runs as the task's background work, so obj is read and changed on that
			// thread. obj is final because the anonymous task captures it.
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				// Any exception from the query or the put ends here and is not rethrown. A failed
				// write therefore looks the same to the caller as a saved one.
				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Romavu> listObj = romavuBox.query(Romavu_.id.equal(obj.getId())).build().find();
					// Lookup is by id, not idbox. An empty result means nothing stored has this id
					// yet, so obj is put exactly as it arrived.
					if (listObj.size()>0) {
						// Copying the stored idbox onto obj makes put overwrite that row instead
						// of adding a second row with the same id. This changes the caller's
						// object as well. If several rows already share the id, only the first is
						// overwritten and the rest stay as they were.
						obj.idbox = listObj.get(0).idbox;
						romavuBox.put(obj);
					} else romavuBox.put(obj);
				} catch (Exception e){
					// getMessage() can be null, and string concatenation then records the text
					// "null" with no exception type.
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomavuniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomavuniv()\n\n"+e.getMessage());
				}
				// Always null, whatever happened in the try.
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Same upsert as for Romavu, matched on Romsai id; the matching row's idbox is reused on obj.
	 */
	private void adicionaBDRomsai(final Romsai obj) {
		// Thread para executar em segundo plano a inserção do Romsai
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Romsai> listObj = romsaiBox.query(Romsai_.id.equal(obj.getId())).build().find();
					// Empty result inserts obj as given; otherwise only the first match is
					// overwritten.
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						romsaiBox.put(obj);
					} else romsaiBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomsainiv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomsainiv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Contrato keyed on its id. Failures are only recorded through appGeral and the
	 * log, never returned.
	 */
	private void adicionaBDContrato(final Contrato obj) {
		// Thread para executar em segundo plano a inserção do Contrato
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Contrato> listObj = contratoBox.query(Contrato_.id.equal(obj.getId())).build().find();
					// A match makes put an update through the copied idbox; no match makes it an
					// insert.
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						contratoBox.put(obj);
					} else contratoBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDContratoniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDContratoniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Despaddet keyed on its id, with the same match-then-put steps and error handling
	 * as above.
	 */
	private void adicionaBDDespaddet(final Despaddet obj) {
		// Thread para executar em segundo plano a inserção do Despaddet
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Despaddet> listObj = despaddetBox.query(Despaddet_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						despaddetBox.put(obj);
					} else despaddetBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDDespaddetniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDDespaddetniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Despad keyed on its id. obj's idbox is replaced when a stored row has that id.
	 */
	private void adicionaBDDespad(final Despad obj) {
		// Thread para executar em segundo plano a inserção do Despad
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Despad> listObj = despadBox.query(Despad_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						despadBox.put(obj);
					} else despadBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDDespadniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDDespadniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Safxparxcol keyed on its id. A thrown error is swallowed after being recorded.
	 */
	private void adicionaBDSafxparxcol(final Safxparxcol obj) {
		// Thread para executar em segundo plano a inserção do Safxparxcol
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Safxparxcol> listObj = safxparxcolBox.query(Safxparxcol_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						safxparxcolBox.put(obj);
					} else safxparxcolBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxparxcolniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxparxcolniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Romcol keyed on its id, following the same rules as the Romavu helper.
	 */
	private void adicionaBDRomcol(final Romcol obj) {
		// Thread para executar em segundo plano a inserção do Romcol
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Romcol> listObj = romcolBox.query(Romcol_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						romcolBox.put(obj);
					} else romcolBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomcolniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDRomcolniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Iteras keyed on its id. A duplicate id in the box means only the first match is
	 * updated.
	 */
	private void adicionaBDIteras(final Iteras obj) {
		// Thread para executar em segundo plano a inserção do Iteras
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Iteras> listObj = iterasBox.query(Iteras_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						iterasBox.put(obj);
					} else iterasBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDIteras()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDIteras()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Coliteras keyed on its id, with the same match-then-put steps.
	 */
	private void adicionaBDColiteras(final Coliteras obj) {
		// Thread para executar em segundo plano a inserção do Coliteras
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Coliteras> listObj = coliterasBox.query(Coliteras_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						coliterasBox.put(obj);
					} else coliterasBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDColiteras()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDColiteras()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Entidade keyed on its id. The caller's obj gets the stored idbox when a match
	 * exists.
	 */
	private void adicionaBDEntidade(final Entidade obj) {
		// Thread para executar em segundo plano a inserção do Entidade
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Entidade> listObj = entidadeBox.query(Entidade_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						entidadeBox.put(obj);
					} else entidadeBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEntidade()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEntidade()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Arquivo keyed on its id, following the same rules as the Romavu helper.
	 */
	private void adicionaBDArquivo(final Arquivo obj) {
		// Thread para executar em segundo plano a inserção do Arquivo
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Arquivo> listObj = arquivoBox.query(Arquivo_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						arquivoBox.put(obj);
					} else arquivoBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDArquivo()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDArquivo()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Abastecimento keyed on its id. Failures are recorded, not rethrown.
	 */
	private void adicionaBDAbastecimento(final Abastecimento obj) {
		// Thread para executar em segundo plano a inserção do Abastecimento
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Abastecimento> listObj = abastecimentoBox.query(Abastecimento_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						abastecimentoBox.put(obj);
					} else abastecimentoBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDAbastecimento()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDAbastecimento()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Clapro keyed on its id, with the same match-then-put steps.
	 */
	private void adicionaBDClapro(final Clapro obj) {
		// Thread para executar em segundo plano a inserção do Clapro
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Clapro> listObj = claproBox.query(Clapro_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						claproBox.put(obj);
					} else claproBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDClapro()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDClapro()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Bomba keyed on its id. An empty query result inserts obj unchanged.
	 */
	private void adicionaBDBomba(final Bomba obj) {
		// Thread para executar em segundo plano a inserção do Bomba
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Bomba> listObj = bombaBox.query(Bomba_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						bombaBox.put(obj);
					} else bombaBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDBomba()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDBomba()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of an Estoque keyed on its id, following the same rules as the Romavu helper.
	 */
	private void adicionaBDEstoque(final Estoque obj) {
		// Thread para executar em segundo plano a inserção do Estoque
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Estoque> listObj = estoqueBox.query(Estoque_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						estoqueBox.put(obj);
					} else estoqueBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEstoque()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEstoque()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Locest keyed on its id. obj's idbox is replaced when a stored row has that id.
	 */
	private void adicionaBDLocest(final Locest obj) {
		// Thread para executar em segundo plano a inserção do Locest
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Locest> listObj = locestBox.query(Locest_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						locestBox.put(obj);
					} else locestBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDLocest()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDLocest()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

	/**
	 * Upsert of a Gruarmniv keyed on its id, with the same match-then-put steps and error
	 * handling.
	 */
	private void adicionaBDGruarmniv(final Gruarmniv obj) {
		// Thread para executar em segundo plano a inserção do Gruarmniv
		AsyncTask<Void, Void, Void> taskCartCju = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arrayVoids) {

				try {
					// verifica se já existe o objeto, caso não exista ele cria porém se exista ele só atualiza o existente
					List<Gruarmniv> listObj = gruarmnivBox.query(Gruarmniv_.id.equal(obj.getId())).build().find();
					if (listObj.size()>0) {
						obj.idbox = listObj.get(0).idbox;
						gruarmnivBox.put(obj);
					} else gruarmnivBox.put(obj);
				} catch (Exception e){
					appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDGruarmniv()\n\n"+e.getMessage());
					Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDGruarmniv()\n\n"+e.getMessage());
				}
				return null;
			}
		};
		runAsyncTask(taskCartCju);
	}

    /**
     * Upserts one Levarm by its id. The lookup and put run inside doInBackground of the task given
     * to runAsyncTask, not directly in this method.
     */
    private void adicionaBDLevarm(Levarm lem) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The lookup uses Levarm_.id, the id the record carries, because idbox only
                    // identifies the row locally.
                    List<Levarm> l = levarmBox.query(Levarm_.id.equal(lem.getId())).build().find();
                    // Only the first match is reused. If several stored rows already share this
                    // id, the others are left untouched.
                    if (l.size() > 0) {
                        // Copying idbox from the stored row makes the put below write over that
                        // row instead of adding a second row with the same id. The caller's object
                        // is changed in place.
                        lem.idbox = l.get(0).idbox;
                        levarmBox.put(lem);
                    } else {
                        // No stored row has this id, so the object is put with whatever idbox it
                        // arrived with.
                        levarmBox.put(lem);
                    }
                } catch (Exception ex) {
                    // Any failure ends here, including a null argument or a box that was never
                    // assigned: it is recorded through gravarErro and Logcat.w. The task still
                    // returns null, so the caller gets no failure signal.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDLevarmniv()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDLevarmniv()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Gruarm matched on Gruarm_.id. When a stored row
     * matches, gua's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDGruarm(Gruarm gua) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Gruarm> l = gruarmBox.query(Gruarm_.id.equal(gua.getId())).build().find();
                    if (l.size() > 0) {
                        gua.idbox = l.get(0).idbox;
                        gruarmBox.put(gua);
                    } else {
                        gruarmBox.put(gua);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDGruarm()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDGruarm()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Plucol matched on Plucol_.id. When a stored row
     * matches, plu's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDPlucol(Plucol plu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Plucol> l = plucolBox.query(Plucol_.id.equal(plu.getId())).build().find();
                    if (l.size() > 0) {
                        plu.idbox = l.get(0).idbox;
                        plucolBox.put(plu);
                    } else {
                        plucolBox.put(plu);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPlucol()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPlucol()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Pluxqua matched on Pluxqua_.id. When a stored row
     * matches, plu's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDPluxqua(Pluxqua plu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Pluxqua> l = pluxquaBox.query(Pluxqua_.id.equal(plu.getId())).build().find();
                    if (l.size() > 0) {
                        plu.idbox = l.get(0).idbox;
                        pluxquaBox.put(plu);
                    } else {
                        pluxquaBox.put(plu);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPluxqua()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPluxqua()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Pluviometro matched on Pluviometro_.id. When a stored
     * row matches, plu's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDPluviometro(Pluviometro plu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Pluviometro> l = pluviometroBox.query(Pluviometro_.id.equal(plu.getId())).build().find();
                    if (l.size() > 0) {
                        plu.idbox = l.get(0).idbox;
                        pluviometroBox.put(plu);
                    } else {
                        pluviometroBox.put(plu);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPluviometro()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPluviometro()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxequ matched on Ordserxequ_.id. When a stored row
     * matches, osq's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxequ(Ordserxequ osq) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxequ> l = ordserxequBox.query(Ordserxequ_.id.equal(osq.getId())).build().find();
                    if (l.size() > 0) {
                        osq.idbox = l.get(0).idbox;
                        ordserxequBox.put(osq);
                    } else {
                        ordserxequBox.put(osq);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxequ()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxequ()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxproexe matched on Ordserxproexe_.id. When a
     * stored row matches, odp's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxproexe(Ordserxproexe odp) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxproexe> l = ordserxproexeBox.query(Ordserxproexe_.id.equal(odp.getId())).build().find();
                    if (l.size() > 0) {
                        odp.idbox = l.get(0).idbox;
                        ordserxproexeBox.put(odp);
                    } else {
                        ordserxproexeBox.put(odp);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxproexe()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxproexe()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Tipfor matched on Tipfor_.id. When a stored row
     * matches, ntp's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDTipfor(Tipfor ntp) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Tipfor> l = tipforBox.query(Tipfor_.id.equal(ntp.getId())).build().find();
                    if (l.size() > 0) {
                        ntp.idbox = l.get(0).idbox;
                        tipforBox.put(ntp);
                    } else {
                        tipforBox.put(ntp);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipfor()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipfor()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxpro matched on Ordserxpro_.id. When a stored row
     * matches, osp's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxpro(Ordserxpro osp) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxpro> l = ordserxproBox.query(Ordserxpro_.id.equal(osp.getId())).build().find();
                    if (l.size() > 0) {
                        osp.idbox = l.get(0).idbox;
                        ordserxproBox.put(osp);
                    } else {
                        ordserxproBox.put(osp);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxpro()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxpro()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxsafxqua matched on Ordserxsafxqua_.id. When a
     * stored row matches, osa's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxsafxqua(Ordserxsafxqua osa) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxsafxqua> l = ordserxsafxquaBox.query(Ordserxsafxqua_.id.equal(osa.getId())).build().find();
                    if (l.size() > 0) {
                        osa.idbox = l.get(0).idbox;
                        ordserxsafxquaBox.put(osa);
                    } else {
                        ordserxsafxquaBox.put(osa);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxsafxqua()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxsafxqua()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Ordserxexe matched on Ordserxexe_.id. When a stored row
     * matches, osa's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDOrdserxexe(Ordserxexe osa) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Ordserxexe> l = ordserxexeBox.query(Ordserxexe_.id.equal(osa.getId())).build().find();
                    if (l.size() > 0) {
                        osa.idbox = l.get(0).idbox;
                        ordserxexeBox.put(osa);
                    } else {
                        ordserxexeBox.put(osa);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxexe()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdserxexe()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Funcionario matched on Funcionario_.id. When a stored
     * row matches, fun's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDFuncionario(Funcionario fun) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Funcionario> l = funcionarioBox.query(Funcionario_.id.equal(fun.getId())).build().find();
                    if (l.size() > 0) {
                        fun.idbox = l.get(0).idbox;
                        funcionarioBox.put(fun);
                    } else {
                        funcionarioBox.put(fun);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFuncionario()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFuncionario()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Tipequ matched on Tipequ_.id. When a stored row
     * matches, tpe's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDTipequ(Tipequ tpe) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Tipequ> l = tipequBox.query(Tipequ_.id.equal(tpe.getId())).build().find();
                    if (l.size() > 0) {
                        tpe.idbox = l.get(0).idbox;
                        tipequBox.put(tpe);
                    } else {
                        tipequBox.put(tpe);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipequ()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipequ()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Equipamento matched on Equipamento_.id. When a stored
     * row matches, equ's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDEquipamento(Equipamento equ) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Equipamento> l = equipamentoBox.query(Equipamento_.id.equal(equ.getId())).build().find();
                    if (l.size() > 0) {
                        equ.idbox = l.get(0).idbox;
                        equipamentoBox.put(equ);
                    } else {
                        equipamentoBox.put(equ);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipamento()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipamento()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Produto matched on Produto_.id. When a stored row
     * matches, prd's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDProduto(Produto prd) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Produto> l = produtoBox.query(Produto_.id.equal(prd.getId())).build().find();
                    if (l.size() > 0) {
                        prd.idbox = l.get(0).idbox;
                        produtoBox.put(prd);
                    } else {
                        produtoBox.put(prd);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDProduto()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDProduto()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Bico matched on Bico_.id. When a stored row matches,
     * bic's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDBico(Bico bic) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Bico> l = bicoBox.query(Bico_.id.equal(bic.getId())).build().find();
                    if (l.size() > 0) {
                        bic.idbox = l.get(0).idbox;
                        bicoBox.put(bic);
                    } else {
                        bicoBox.put(bic);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDBico()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDBico()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Same upsert as adicionaBDLevarm, for Safxarm matched on Safxarm_.id. When a stored row
     * matches, sxa's idbox is overwritten with that row's idbox.
     */
    private void adicionaBDSafxarm(Safxarm sxa) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Safxarm> l = safxarmBox.query(Safxarm_.id.equal(sxa.getId())).build().find();
                    if (l.size() > 0) {
                        sxa.idbox = l.get(0).idbox;
                        safxarmBox.put(sxa);
                    } else {
                        safxarmBox.put(sxa);
                    }
                } catch (Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxarm()" + "\n\n" + ex.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxarm()" + "\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Equipexequ off the calling thread, inside doInBackground. The method returns
     * before the save finishes, and the caller gets no result or error back.
     */
    private void adicionaBDEquipexequ(Equipexequ equipexequ) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Looks up rows that have the same id as the incoming object. An empty list
                    // means the record has not been stored yet.
                    List<Equipexequ> busca = equipexequBox.query(Equipexequ_.id.equal(equipexequ.getId())).build().find();

                    // If more than one row has this id, only the first row's idbox is reused. The
                    // other rows are left as they are.
                    if (busca.size() > 0) {
                        // The incoming object takes the idbox of the stored row, so put replaces
                        // that row instead of adding a second row with the same id. For example,
                        // if the stored row for id 42 has idbox 7, the incoming id-42 object gets
                        // idbox 7 and overwrites it. This changes the object the caller passed in.
                        equipexequ.idbox = busca.get(0).idbox;
                        equipexequBox.put(equipexequ);
                    } else {
                        // No stored row has this id, so the object is put with whatever idbox it
                        // already holds.
                        equipexequBox.put(equipexequ);
                    }

                } catch (Exception e) {
                    // Any failure in the lookup or the put ends up here. The record is then not
                    // saved, and the error is written to both the app error log and Logcat. The
                    // message includes e.getMessage(), which can be null.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Equipe by id in the background, following the same lookup-then-put rule as
     * adicionaBDEquipexequ.
     */
    private void adicionaBDEquipe(Equipe equipe) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Equipe> busca = equipeBox.query(Equipe_.id.equal(equipe.getId())).build().find();

                    if (busca.size() > 0) {
                        // Reusing the stored idbox turns this put into an update of the row
                        // already kept for this id.
                        equipe.idbox = busca.get(0).idbox;
                        equipeBox.put(equipe);
                    } else {
                        equipeBox.put(equipe);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Tipati by id in the background. The caller's object has its idbox replaced when a
     * row with this id exists.
     */
    private void adicionaBDTipati(Tipati tipati) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Tipati> busca = tipatiBox.query(Tipati_.id.equal(tipati.getId())).build().find();

                    if (busca.size() > 0) {
                        tipati.idbox = busca.get(0).idbox;
                        tipatiBox.put(tipati);
                    } else {
                        tipatiBox.put(tipati);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Ideres by id in the background. Errors are logged and the object is left unsaved.
     */
    private void adicionaBDIderes(Ideres ideres) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Ideres> busca = ideresBox.query(Ideres_.id.equal(ideres.getId())).build().find();

                    if (busca.size() > 0) {
                        ideres.idbox = busca.get(0).idbox;
                        ideresBox.put(ideres);
                    } else {
                        ideresBox.put(ideres);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDIderes()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDIderes()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Ordser by id in the background, updating the stored row for that id if one exists.
     */
    private void adicionaBDOrdser(Ordser ordser) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Ordser> busca = ordserBox.query(Ordser_.id.equal(ordser.getId())).build().find();

                    if (busca.size() > 0) {
                        ordser.idbox = busca.get(0).idbox;
                        ordserBox.put(ordser);
                    } else {
                        ordserBox.put(ordser);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }


    /**
     * Despite the List in its name, this method saves a single Visfin by id in the background.
     */
    private void adicionaListaBDVisfin(Visfin visfin) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Visfin> busca = visfinBox.query(Visfin_.id.equal(visfin.getId())).build().find();

                    if (busca.size() > 0) {
                        // Reusing the idbox keeps one Visfin row per id.
                        visfin.idbox = busca.get(0).idbox;
                        visfinBox.put(visfin);
                    } else {
                        visfinBox.put(visfin);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDVisfin()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaVisfin()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Coordenada by id in the background. A repeated id replaces the earlier stored
     * copy.
     */
    private void adicionaBDCoordenada(Coordenada coordenada) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Coordenada> busca = coordenadaBox.query(Coordenada_.id.equal(coordenada.getId())).build().find();

                    if (busca.size() > 0) {
                        coordenada.idbox = busca.get(0).idbox;
                        coordenadaBox.put(coordenada);
                    } else {
                        coordenadaBox.put(coordenada);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCoordenada()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Empresa by id in the background, updating any row already kept for that id.
     */
    private void adicionaBDEmpresa(Empresa empresa) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Empresa> busca = empresaBox.query(Empresa_.id.equal(empresa.getId())).build().find();

                    if (busca.size() > 0) {
                        empresa.idbox = busca.get(0).idbox;
                        empresaBox.put(empresa);
                    } else {
                        empresaBox.put(empresa);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Filial by id in the background.
     */
    private void adicionaBDFilial(Filial filial) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Filial> busca = filialBox.query(Filial_.id.equal(filial.getId())).build().find();

                    if (busca.size() > 0) {
                        filial.idbox = busca.get(0).idbox;
                        filialBox.put(filial);
                    } else {
                        filialBox.put(filial);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Empxusu by id in the background.
     */
    private void adicionaBDEmpxusu(Empxusu empxusu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Empxusu> busca = empxusuBox.query(Empxusu_.id.equal(empxusu.getId())).build().find();

                    if (busca.size() > 0) {
                        empxusu.idbox = busca.get(0).idbox;
                        empxusuBox.put(empxusu);
                    } else {
                        empxusuBox.put(empxusu);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Relatorio by id in the background. A repeated id updates the stored row instead of
     * adding a new one.
     */
    private void adicionaBDRelatorio(Relatorio relatorio) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Relatorio> busca = relatorioBox.query(Relatorio_.id.equal(relatorio.getId())).build().find();

                    if (busca.size() > 0) {
                        relatorio.idbox = busca.get(0).idbox;
                        relatorioBox.put(relatorio);
                    } else {
                        relatorioBox.put(relatorio);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Filxusu by id in the background.
     */
    private void adicionaBDFilxusu(Filxusu filxusu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Filxusu> busca = filxusuBox.query(Filxusu_.id.equal(filxusu.getId())).build().find();

                    if (busca.size() > 0) {
                        filxusu.idbox = busca.get(0).idbox;
                        filxusuBox.put(filxusu);
                    } else {
                        filxusuBox.put(filxusu);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Filxusuxlocest by id in the background, matching only on its id field.
     */
    private void adicionaBDFilxusuxlocest(Filxusuxlocest filxusuxlocest) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Filxusuxlocest> busca = filxusuxlocestBox.query(Filxusuxlocest_.id.equal(filxusuxlocest.getId())).build().find();

                    if (busca.size() > 0) {
                        filxusuxlocest.idbox = busca.get(0).idbox;
                        filxusuxlocestBox.put(filxusuxlocest);
                    } else {
                        filxusuxlocestBox.put(filxusuxlocest);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Acesso by id in the background.
     */
    private void adicionaBDAcesso(Acesso acesso) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Acesso> busca = acessoBox.query(Acesso_.id.equal(acesso.getId())).build().find();

                    if (busca.size() > 0) {
                        acesso.idbox = busca.get(0).idbox;
                        acessoBox.put(acesso);
                    } else {
                        acessoBox.put(acesso);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Usuario by id in the background. When the id is already stored, the incoming
     * object's idbox is replaced before the put.
     */
    private void adicionaBDUsuario(Usuario usuario) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Usuario> busca = usuarioBox.query(Usuario_.id.equal(usuario.getId())).build().find();

                    if (busca.size() > 0) {
                        usuario.idbox = busca.get(0).idbox;
                        usuarioBox.put(usuario);
                    } else {
                        usuarioBox.put(usuario);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Cultura by id in the background.
     */
    private void adicionaBDCultura(Cultura cultura) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Cultura> busca = culturaBox.query(Cultura_.id.equal(cultura.getId())).build().find();

                    if (busca.size() > 0) {
                        cultura.idbox = busca.get(0).idbox;
                        culturaBox.put(cultura);
                    } else {
                        culturaBox.put(cultura);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Culxpra by id in the background. Like the other adiciona* methods, it gives the
     * caller no signal of success or failure.
     */
    private void adicionaBDCulxpra(Culxpra culxpra) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Culxpra> busca = culxpraBox.query(Culxpra_.id.equal(culxpra.getId())).build().find();

                    if (busca.size() > 0) {
                        culxpra.idbox = busca.get(0).idbox;
                        culxpraBox.put(culxpra);
                    } else {
                        culxpraBox.put(culxpra);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Inserts or updates a Safra by its id. The caller gets no result and no error; failures only
     * go to gravarErro and Logcat.
     */
    private void adicionaBDSafra(Safra obj) {
        // A new AsyncTask is created on every call because an AsyncTask instance can be executed
        // only once.
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Safra> listBoxCopy;

                    // The lookup matches on Safra_.id, the business id, so an incoming record is
                    // paired with the stored one that has the same id, whatever idbox it arrived
                    // with.
                    listBoxCopy = safraBox.query(Safra_.id.equal(obj.getId())).build().find();
                    // Only the first match is used. If several stored records share the id, only
                    // the first one's idbox is taken and the rest are left untouched.
                    if (listBoxCopy.size() > 0) {
                        // This changes the caller's object from the background thread. The caller
                        // should not read or change obj's idbox while the task may still be
                        // running.
                        obj.idbox = listBoxCopy.get(0).idbox;
                        safraBox.put(obj);
                    } else {
                        // With no stored match, obj is written with whatever idbox it already
                        // carries.
                        safraBox.put(obj);
                    }
                } catch (Exception e) {
                    // Any exception ends the write for this record only. e.getMessage() can be
                    // null, in which case the logged text ends in "null".
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafra()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafra()" + "\n\n" + e.getMessage());
                }
                // The task has no result; success and failure look the same to the caller.
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Safxqua, looked up through Safxqua_.id in
     * safxquaBox.
     */
    private void adicionaBDSafxqua(Safxqua obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Safxqua> listBoxCopy;

                    listBoxCopy = safxquaBox.query(Safxqua_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        // Only the first match's idbox is reused, and obj is modified on the
                        // background thread.
                        obj.idbox = listBoxCopy.get(0).idbox;
                        safxquaBox.put(obj);
                    } else {
                        safxquaBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxqua()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxqua()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Safxquaxvar, looked up through
     * Safxquaxvar_.id.
     */
    private void adicionaBDSafxquaxvar(Safxquaxvar obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Safxquaxvar> listBoxCopy;

                    listBoxCopy = safxquaxvarBox.query(Safxquaxvar_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        // Only the first match's idbox is reused, and obj is modified on the
                        // background thread.
                        obj.idbox = listBoxCopy.get(0).idbox;
                        safxquaxvarBox.put(obj);
                    } else {
                        safxquaxvarBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxquaxvar()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSafxquaxvar()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Quadra, looked up through Quadra_.id.
     */
    private void adicionaBDQuadra(Quadra obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Quadra> listBoxCopy;

                    listBoxCopy = quadraBox.query(Quadra_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        quadraBox.put(obj);
                    } else {
                        quadraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDQuadra()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDQuadra()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Variedade, looked up through Variedade_.id.
     */
    private void adicionaBDVariedade(Variedade obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Variedade> listBoxCopy;

                    listBoxCopy = variedadeBox.query(Variedade_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        variedadeBox.put(obj);
                    } else {
                        variedadeBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDVariedade()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDVariedade()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Conxemp, looked up through Conxemp_.id.
     */
    private void adicionaBDConxemp(Conxemp obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Conxemp> listBoxCopy;

                    listBoxCopy = conxempBox.query(Conxemp_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        conxempBox.put(obj);
                    } else {
                        conxempBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDConxemp()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDConxemp()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Praga, looked up through Praga_.id.
     */
    private void adicionaBDPraga(Praga obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Praga> listBoxCopy;

                    listBoxCopy = pragaBox.query(Praga_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        pragaBox.put(obj);
                    } else {
                        pragaBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraga()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraga()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Tamanho, looked up through Tamanho_.id.
     */
    private void adicionaBDTamanho(Tamanho obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Tamanho> listBoxCopy;

                    listBoxCopy = tamanhoBox.query(Tamanho_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        tamanhoBox.put(obj);
                    } else {
                        tamanhoBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDTamanho()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDTamanho()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Valpre, looked up through Valpre_.id.
     */
    private void adicionaBDValpre(Valpre obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Valpre> listBoxCopy;

                    listBoxCopy = valpreBox.query(Valpre_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        valpreBox.put(obj);
                    } else {
                        valpreBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDValpre()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDValpre()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Praxleg, looked up through Praxleg_.id.
     */
    private void adicionaBDPraxleg(Praxleg obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Praxleg> listBoxCopy;

                    listBoxCopy = praxlegBox.query(Praxleg_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        praxlegBox.put(obj);
                    } else {
                        praxlegBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraxleg()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraxleg()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Praxtip, looked up through Praxtip_.id.
     */
    private void adicionaBDPraxtip(Praxtip obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Praxtip> listBoxCopy;

                    listBoxCopy = praxtipBox.query(Praxtip_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        praxtipBox.put(obj);
                    } else {
                        praxtipBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraxtip()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDPraxtip()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Clapra, looked up through Clapra_.id.
     */
    private void adicionaBDClapra(Clapra obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Clapra> listBoxCopy;

                    listBoxCopy = clapraBox.query(Clapra_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        clapraBox.put(obj);
                    } else {
                        clapraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDClapra()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDClapra()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Conxempxcul, looked up through
     * Conxempxcul_.id.
     */
    private void adicionaBDConxempxcul(Conxempxcul obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Conxempxcul> listBoxCopy;

                    listBoxCopy = conxempxculBox.query(Conxempxcul_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        conxempxculBox.put(obj);
                    } else {
                        conxempxculBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDConxempxcul()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDConxempxcul()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Grupra, looked up through Grupra_.id.
     */
    private void adicionaBDGrupra(Grupra obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Grupra> listBoxCopy;

                    listBoxCopy = grupraBox.query(Grupra_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        grupraBox.put(obj);
                    } else {
                        grupraBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDGrupra()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDGrupra()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Grupradet, looked up through Grupradet_.id.
     */
    private void adicionaBDGrupradet(Grupradet obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Grupradet> listBoxCopy;

                    listBoxCopy = grupradetBox.query(Grupradet_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        grupradetBox.put(obj);
                    } else {
                        grupradetBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDGrupradet()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDGrupradet()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Estagio, looked up through Estagio_.id.
     */
    private void adicionaBDEstagio(Estagio obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Estagio> listBoxCopy;

                    listBoxCopy = estagioBox.query(Estagio_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        obj.idbox = listBoxCopy.get(0).idbox;
                        estagioBox.put(obj);
                    } else {
                        estagioBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEstagio()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEstagio()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Same insert-or-update as adicionaBDSafra, for Observacao, looked up through Observacao_.id.
     */
    private void adicionaBDObservacao(Observacao obj) {
        AsyncTask<Void, Void, Void> asyncAdicionaBack = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Observacao> listBoxCopy;

                    listBoxCopy = observacaoBox.query(Observacao_.id.equal(obj.getId())).build().find();
                    if (listBoxCopy.size() > 0) {
                        // Only the first match's idbox is reused, and obj is modified on the
                        // background thread.
                        obj.idbox = listBoxCopy.get(0).idbox;
                        observacaoBox.put(obj);
                    } else {
                        observacaoBox.put(obj);
                    }
                } catch (Exception e) {
                    // As in the other methods, a failure is only recorded and logged, and the
                    // caller is not told.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDObservacao()" + "\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDObservacao()" + "\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(asyncAdicionaBack);
    }

    /**
     * Upsert keyed by the record's own id, not the box id; the other adicionaBD* helpers here
     * follow the same pattern. Failures are only logged, and no result goes back to the caller.
     */
    private void adicionaBDCaminhamento(final Caminhamento obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Looks up any local row that already carries this id. If several match, only
                    // the first one's box id is reused.
                    List<Caminhamento> list = caminhamentoBox.query(Caminhamento_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        // Taking over the stored box id makes put() overwrite that row. Without
                        // it, every sync would add another copy of the same record.
                        obj.idbox = list.get(0).idbox;
                        caminhamentoBox.put(obj);
                    } else {
                        // No local match, so the object is stored exactly as it arrived.
                        caminhamentoBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDCaminhamento()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void adicionaBDCamxpon(final Camxpon obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Camxpon> list = camxponBox.query(Camxpon_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        obj.idbox = list.get(0).idbox;
                        camxponBox.put(obj);
                    } else {
                        camxponBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDCamxpon()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void adicionaBDFilialusuario(final Filialusuario obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Filialusuario> list = filialusuarioBox.query(Filialusuario_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        obj.idbox = list.get(0).idbox;
                        filialusuarioBox.put(obj);
                    } else {
                        filialusuarioBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilialusuario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void adicionaBDFoto(final Foto obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Foto> list = fotoBox.query(Foto_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        obj.idbox = list.get(0).idbox;
                        fotoBox.put(obj);
                    } else {
                        fotoBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFoto()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private void adicionaBDSubestagio(final Subestagio obj) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    List<Subestagio> list = subestagioBox.query(Subestagio_.id.equal(obj.getId())).build().find();
                    if (list.size() > 0) {
                        obj.idbox = list.get(0).idbox;
                        subestagioBox.put(obj);
                    } else {
                        subestagioBox.put(obj);
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDSubestagio()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Sync step that points appGeral.secondaryFirebase at the database before later steps read
     * from it. Those later steps all dereference that field, so this must run first.
     */
    private void chamaSincronizacaoTabelaPush(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPush()");

        // Firestore traffic is switched back on here, before the chain moves to the next step.
        db.enableNetwork();

        appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com").getReference();

        // Moves on to the next position only while the activity is still alive. Once the activity
        // is gone the chain ends quietly and nothing more is stored.
        if(getActivity() != null && !getActivity().isDestroyed()) {
            continuaSincronizacao(posicao + 1);
        }
    }

    /**
     * Enables Firestore networking inside doInBackground, off the calling thread. The task is
     * returned so the caller can keep track of it; a failure is logged and nothing else happens.
     */
    private AsyncTask<Void, Void, Void> realizaSincronizacaoPush() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoPush() ");
        AsyncTask<Void, Void, Void> asyncTask = runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    db.enableNetwork();
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro au fazer o push geral\n\n" + e.getMessage());
                }
                return null;
            }
        });
        return asyncTask;
    }

    /**
     * Reads usuarioFirebase/<user id> once and stores it as the local Usuario.
     */
    private void chamaSincronizacaoTabelaUsuario(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaUsuario() " + appGeral.getId_usuario());
        appGeral.secondaryFirebase.getDatabase().getReference("usuarioFirebase").child(appGeral.getId_usuario()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Usuario id " + dataSnapshot.getKey());
                try {
                    // getValue yields null when the node is missing. The getId() call that follows
                    // then throws, which lands in the catch below, so the chain still advances.
                    Usuario obj = dataSnapshot.getValue(Usuario.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Usuario id " + obj.getId());
                    adicionaBDUsuario(obj);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Usuario  " + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Usuario  " + e.getMessage());
                }
                if(getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads every access record under acessoFirebase/<branch id>. An empty node stores nothing and
     * the chain still advances.
     */
    private void chamaSincronizacaoTabelaAcesso(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaAcesso()");
        // getActivity() is null once the fragment is detached, so the status text is only touched
        // while the activity exists. The update is posted to the UI thread.
        if(getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.usuario_encontrado)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("acessoFirebase/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros acesso " + dataSnapshot.getChildrenCount());
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    // The try sits inside the loop, so one child that fails to convert is logged
                    // and skipped while the others are still stored.
                    try {
                        Acesso obj = child.getValue(Acesso.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Acesso id " + obj.getId());
                        adicionaBDAcesso(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Acesso  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Acesso  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                if(getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * First link of a fixed chain: Filial, Empresa, Conxemp, Filxusu, Filxusuxlocest,
     * Filialusuario. Each link passes posicao on unchanged, so the whole chain counts as a single
     * position.
     */
    private void chamaSincronizacaoTabelaFilial(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaFilial()");
        if(getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_filial)));
        }
        // The branch node sits under its company: filialFirebase/<company id>/<branch id>.
        appGeral.secondaryFirebase.getDatabase().getReference("filialFirebase/" + appGeral.getId_empresa() + "/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Filial id " + dataSnapshot.getKey());
                try {
                    Filial obj = dataSnapshot.getValue(Filial.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Filial id " + obj.getId());
                    adicionaBDFilial(obj);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter filial  " + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter filial  " + e.getMessage());
                }
                // Runs whether or not the branch was stored. Unlike the other steps, it does not
                // check that the activity is still alive.
                chamaSincronizacaoTabelaEmpresa(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaEmpresa(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEmpresa()");
        if(getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.criando_empresa)));
        }
        // Reads empresaFirebase/<company id> once; a missing node ends up in the catch, and the
        // chain carries on.
        appGeral.secondaryFirebase.getDatabase().getReference("empresaFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Empresa id " + dataSnapshot.getKey());
                try {
                    Empresa obj = dataSnapshot.getValue(Empresa.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Empresa id " + obj.getId());
                    adicionaBDEmpresa(obj);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter empresa  id " + dataSnapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter empresa  id " + dataSnapshot.getKey() + e.getMessage());
                }
                // The company step is followed by its conxemp records, which are read under the
                // same company id.
                chamaSincronizacaoTabelaConxemp2(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaConxemp2(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao chamaSincronizacaoTabelaFilxusu() ");
        // Reads all conxemp records for the company; an empty node just moves on to the next link.
        appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros conxemp " + dataSnapshot.getChildrenCount());
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    try {
                        Conxemp obj = child.getValue(Conxemp.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Conxemp id " + obj.getId());
                        adicionaBDConxemp(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Conxemp  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Conxemp  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaFilxusu(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads filxusu records for the branch; each child is converted and stored on its own.
     */
    private void chamaSincronizacaoTabelaFilxusu(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao chamaSincronizacaoTabelaFilxusu() ");
        appGeral.secondaryFirebase.getDatabase().getReference("filxusuFirebase/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Filxusu id " + dataSnapshot.getKey());
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    try {
                        Filxusu obj = child.getValue(Filxusu.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Filxusu id " + obj.getId());
                        adicionaBDFilxusu(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter filxusu  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter filxusu  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaFilxusuxlocest(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaFilxusuxlocest(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao chamaSincronizacaoTabelaFilxusuxlocest() ");
        // Reads filxusuxlocest records for the branch; each child that fails to convert is logged
        // and skipped.
        appGeral.secondaryFirebase.getDatabase().getReference("filxusuxlocestFirebase/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Filxusuxlocest id " + dataSnapshot.getKey());
                for(DataSnapshot child: dataSnapshot.getChildren()){
                    try {
                        Filxusuxlocest obj = child.getValue(Filxusuxlocest.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Filxusuxlocest id " + obj.getId());
                        adicionaBDFilxusuxlocest(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter filxusuxlocest  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter filxusuxlocest  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // The last link shown here passes posicao unchanged to the Filialusuario step.
                chamaSincronizacaoTabelaFilialusuario(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's conxempxcul records once, saves each locally, then reads the shared
     * node-1 records. posicao is passed along unchanged.
     */
    private void chamaSincronizacaoTabelaConxempxcul(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaConxempxcul()");
        // addListenerForSingleValueEvent delivers one snapshot and then stops listening. Later
        // changes on the server are not picked up until this step runs again.
        appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros conxempxcul " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    // A record that cannot be converted or saved is logged, recorded through
                    // gravarErro and skipped. The loop goes on with the remaining children, and
                    // the next table is still called after the loop.
                    try {
                        Conxempxcul objAL = issue.getValue(Conxempxcul.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Conxempxcul id " + objAL.getId());
                        adicionaBDConxempxcul(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaConxempxculPADRAO(posicao);
            }

            // A failed read only logs, and no later step is called. Every table after this one in
            // the chain is therefore skipped for this run. The same holds for every onCancelled in
            // this class.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read conxempxcul value.", error.toException());
            }
        });
    }

    /**
     * Last step of the chain that starts at Estagio. It hands posicao unchanged to
     * chamaSincronizacaoTabelaCultura.
     */
    private void chamaSincronizacaoTabelaConxempxculPADRAO(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaConxempxculPADRAO()");
        // Node 1 is a fixed path, read for every company after the company's own node. Its records
        // go through the same adicionaBDConxempxcul as the company's.
        appGeral.secondaryFirebase.getDatabase().getReference("conxempxculFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros conxempxcul " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Conxempxcul objAL = issue.getValue(Conxempxcul.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Conxempxcul id " + objAL.getId());
                        adicionaBDConxempxcul(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Conxempxcul  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaCultura(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read conxempxcul value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's conxemp records once and saves each, then continues with conxempxcul.
     */
    private void chamaSincronizacaoTabelaConxemp(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaConxemp()");
        // Firebase callbacks can arrive after the fragment has left its activity. Without this
        // check, getActivity() would be null there, so the status text is only touched while an
        // activity is present and not destroyed.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // The status shown here is atualizando_conxempxcul even though this step reads
            // conxemp. The text stays the same through the conxempxcul steps that follow, which
            // set no status of their own.
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_conxempxcul)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("conxempFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros conxemp " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Conxemp objAL = issue.getValue(Conxemp.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Conxemp id " + objAL.getId());
                        adicionaBDConxemp(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Conxemp  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Conexmp  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaConxempxcul(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's variedade records and saves each, then continues with conxemp.
     */
    private void chamaSincronizacaoTabelaVariedade(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaVariedade()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_variedade)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("variedadeFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros variedade " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Variedade objAL = issue.getValue(Variedade.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Variedade id " + objAL.getId());
                        adicionaBDVariedade(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Variedade  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Variedade  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaConxemp(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the shared node-1 estagio records after the company's own estagio and subestagio have
     * been saved. The status text is set again to the same value as in
     * chamaSincronizacaoTabelaEstagio.
     */
    private void chamaSincronizacaoTabelaEstagioPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEstagio()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros grupradet " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Estagio objAL = issue.getValue(Estagio.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Estagio id " + objAL.getId());
                        adicionaBDEstagio(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Estagio  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Estagio  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaSubestagioPadrao(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read grupradet value.", error.toException());
            }
        });
    }

    /**
     * Reads the shared node-1 subestagio records. It sets no status text, so the estagio message
     * stays on screen. It then continues with variedade.
     */
    private void chamaSincronizacaoTabelaSubestagioPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSubestagio()");
        appGeral.secondaryFirebase.getDatabase().getReference("subestagioFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros subestagio " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Subestagio objAL = issue.getValue(Subestagio.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Subestagio id " + objAL.getId());
                        adicionaBDSubestagio(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Subestagio  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Subestagio  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaVariedade(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read subestagio value.", error.toException());
            }
        });
    }

    /**
     * Entry of the chain Estagio, Subestagio, EstagioPadrao, SubestagioPadrao, Variedade, Conxemp,
     * Conxempxcul, ConxempxculPADRAO, then Cultura. Each step starts only after the previous read
     * has been handled, so the tables are saved in this order.
     */
    private void chamaSincronizacaoTabelaEstagio(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEstagio()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estadios)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("estagioFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros grupradet " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Estagio objAL = issue.getValue(Estagio.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Estagio id " + objAL.getId());
                        adicionaBDEstagio(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Estagio  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Estagio  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaSubestagio(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read grupradet value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's subestagio records. It runs after the company's estagio records are
     * saved and before the shared node-1 estagio records.
     */
    private void chamaSincronizacaoTabelaSubestagio(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSubestagio()");
        appGeral.secondaryFirebase.getDatabase().getReference("subestagioFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros subestagio " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Subestagio objAL = issue.getValue(Subestagio.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Subestagio id " + objAL.getId());
                        adicionaBDSubestagio(objAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Subestagio  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Subestagio  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaEstagioPadrao(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read subestagio value.", error.toException());
            }
        });
    }


    /**
     * Reads the company's single empxusu node and saves it if it has an id, then continues with
     * relatorio whether or not anything was saved.
     */
    private void chamaSincronizacaoTabelaEmpxusu(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEmpxusu()");
        appGeral.secondaryFirebase.getDatabase().getReference("empxusuFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The key logged here is the last segment of the path, which is the company id.
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Empxusu id " + dataSnapshot.getKey());
                try {
                    // This node is read as a single object, not iterated as children. If the node
                    // is absent, getValue gives null, and getId() throws. That lands in the catch
                    // below, so an empty node is reported as a conversion error but the chain
                    // still continues.
                    Empxusu objAL = dataSnapshot.getValue(Empxusu.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Empxusu id " + objAL.getId());
                    // A record without an id is not saved. The chain still moves on to Relatorio.
                    if (objAL.getId() != null) adicionaBDEmpxusu(objAL);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter empxusu  id " + dataSnapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter empxusu  id " + dataSnapshot.getKey() + e.getMessage());
                }
                chamaSincronizacaoTabelaRelatorio(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the company's single relatorio node. It goes on to the shared node-1 relatorio even
     * when this read produced nothing.
     */
    private void chamaSincronizacaoTabelaRelatorio(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaRelatorio()");
        appGeral.secondaryFirebase.getDatabase().getReference("relatorioFirebase/" + appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Relatorio id " + dataSnapshot.getKey());
                try {
                    // As with empxusu, a missing node yields null, and the resulting exception is
                    // caught below. The chain then still moves on to the shared relatorio.
                    Relatorio objAL = dataSnapshot.getValue(Relatorio.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Relatorio id " + objAL.getId());
                    if (objAL.getId() != null) adicionaBDRelatorio(objAL);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Relatorio  id " + dataSnapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Relatorio  id " + dataSnapshot.getKey() + e.getMessage());
                }
                chamaSincronizacaoTabelaRelatorioPadrao(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Reads the shared node-1 relatorio through the same adicionaBDRelatorio used for the
     * company's own record.
     */
    private void chamaSincronizacaoTabelaRelatorioPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaRelatorioPadrao()");
        appGeral.secondaryFirebase.getDatabase().getReference("relatorioFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Leu Relatorio id " + dataSnapshot.getKey());
                try {
                    Relatorio objAL = dataSnapshot.getValue(Relatorio.class);
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Relatorio id " + objAL.getId());
                    if (objAL.getId() != null) adicionaBDRelatorio(objAL);
                } catch (Exception e) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Relatorio  id " + dataSnapshot.getKey() + e.getMessage());
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Relatorio  id " + dataSnapshot.getKey() + e.getMessage());
                }
                // Moving on to the rest of the sync only happens while the activity still exists.
                // If the screen was closed while this read was pending, the chain ends here
                // without error.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Entry of the chain Filialusuario, Empxusu, Relatorio, RelatorioPadrao, then
     * continuaSincronizacao.
     */
    private void chamaSincronizacaoTabelaFilialusuario(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao chamaSincronizacaoTabelaFilialusuario() ");
        // Unlike the other tables, this node is keyed by the branch id from appGeral, not by the
        // company id.
        appGeral.secondaryFirebase.getDatabase().getReference("filialusuarioFirebase/" + appGeral.getId_filial()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros filialusuario " + dataSnapshot.getChildrenCount());
                for (DataSnapshot issue : dataSnapshot.getChildren()) {
                    try {
                        Filialusuario tarAL = issue.getValue(Filialusuario.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Filialusuario id " + tarAL.getId());
                        adicionaBDFilialusuario(tarAL);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Filialusuario  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Filialusuario  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaEmpxusu(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read filialusuario value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela cultura do fire base
     */
    private void chamaSincronizacaoTabelaCultura(final int posicao) {
        // This is the first step of a chain in which each step starts the next one from inside its
        // onDataChange. posicao is passed through unchanged and is incremented only once, when the
        // chain ends in chamaSincronizacaoTabelaSafxqua.
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCultura()");
        // The status label is updated only while the activity exists and is not destroyed, since
        // the update needs the fragment's resources and view.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_cultura)));
        }
        // Cultura and safra are keyed by company. Quadra, camxpon, caminhamento, arquivo and
        // coordenada are keyed by filial. Safxquaxvar and safxqua are keyed by safra and then
        // filial.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "culturaFirebase/" + appGeral.getId_empresa());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros cultura "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Cultura obj = snapshot.getValue(Cultura.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Cultura id " + obj.getId());
                        adicionaBDCultura(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Cultura  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Cultura  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // The default cultures are read after the company's own cultures, never in
                // parallel.
                chamaSincronizacaoTabelaCulturaPadrao(posicao);
            }

            // A failed read only logs. The next step is never called, so the rest of the chain and
            // continuaSincronizacao are not reached.
            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros padrão da tabela cultura do fire base
     */
    private void chamaSincronizacaoTabelaCulturaPadrao(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCultura()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_cultura)));
        }
        // This path uses the fixed key 1, independent of getId_empresa. These records go through
        // the same adicionaBDCultura, after the company's own cultures.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "culturaFirebase/1");

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros cultura "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Cultura obj = snapshot.getValue(Cultura.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Cultura id " + obj.getId());
                        adicionaBDCultura(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Cultura  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Cultura  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // Safra starts only after both culture reads have finished.
                chamaSincronizacaoTabelaSafra(posicao);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela safra do fire base
     */
    private void chamaSincronizacaoTabelaSafra(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafra()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.criando_safra)));
        }
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "safraFirebase/" + appGeral.getId_empresa());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros safra "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Safra obj = snapshot.getValue(Safra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safra id " + obj.getId());
                        adicionaBDSafra(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Safra  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Safra  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // Quadra is read only after every safra child has been handled.
                chamaSincronizacaoTabelaQuadra(posicao);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela quadra do fire base
     */
    private void chamaSincronizacaoTabelaQuadra(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaQuadra()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_talhao)));
        }
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "quadraFirebase/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros quadra "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Quadra obj = snapshot.getValue(Quadra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Quadra id " + obj.getId());
                        adicionaBDQuadra(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Quadra  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Quadra  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // Planning rows are read only after the quadras have been handled.
                chamaSincronizacaoTabelaSafxquaxvar(posicao);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela safxquaxvar do fire base
     */
    private void chamaSincronizacaoTabelaSafxquaxvar(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafxquaxvar()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_planejamento_safra)));
        }
        // This node and safxqua are read under the same safra and filial pair, so both follow
        // getId_safra and getId_filial as they are at the moment each read starts.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "safxquaxvarFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros " +
                        "safxquaxvar " + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Safxquaxvar obj = snapshot.getValue(Safxquaxvar.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safxquaxvar id "
                                + obj.getId());
                        adicionaBDSafxquaxvar(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter " +
                                "Safxquaxvar  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter " +
                                "Safxquaxvar  id " + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                chamaSincronizacaoTabelaSafxqua(posicao);
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela safxqua do fire base
     */
    private void chamaSincronizacaoTabelaSafxqua(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafxqua()");
        // This step sets no status text, so the label keeps the planning message from the previous
        // step.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "safxquaFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros safxqua "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Safxqua obj = snapshot.getValue(Safxqua.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safxqua id "
                                + obj.getId());
                        adicionaBDSafxqua(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Safxqua  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Safxqua  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // This ends the chain cultura, cultura padrão, safra, quadra, safxquaxvar,
                // safxqua, and moves on with posicao + 1. If the activity is null or destroyed,
                // the sync stops here without advancing.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela camxpon do fire base
     */
    private void chamaSincronizacaoTabelaCamxpon(final int posicao) {
        // This starts a second chain: camxpon, then caminhamento, then
        // continuaSincronizacao(posicao + 1). Neither step sets status text.
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpon()");
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "camxponFirebase/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros camxpon "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Camxpon obj = snapshot.getValue(Camxpon.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Camxpon id " + obj.getId());
                        adicionaBDCamxpon(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Camxpon  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Camxpon  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaCaminhamento(posicao);

            }

            // A failed read only logs, so caminhamento is not read and the chain stops.
            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read camxpon value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela caminhamento do fire base
     */
    private void chamaSincronizacaoTabelaCaminhamento(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCaminhamento()");
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "caminhamentoFirebase/" + appGeral.getId_filial());

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros caminhamento "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Caminhamento obj = snapshot.getValue(Caminhamento.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Caminhamento id " + obj.getId());
                        adicionaBDCaminhamento(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Caminhamento  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Caminhamento  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // Advancing is skipped when the activity is null or destroyed, which ends the sync
                // at this step.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }

            }

            // A failed read only logs and does not advance posicao.
            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read caminhamento value.", error.toException());
            }
        });
    }

    /**
     * Lê os registros da tabela arquivo do fire base
     */
    private void chamaSincronizacaoTabelaArquivo(final int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaArquivo()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_arquivo)));
        }
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "arquivoFirebase/" + appGeral.getId_filial());

        // Children come back sorted by data_modificacao, so arquivos are written in order of
        // oldest change first. There is no limit, so the whole node is read in one call.
        Query query = myRef.orderByChild("data_modificacao");

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros arquivo "
                        + dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Arquivo obj = snapshot.getValue(Arquivo.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Arquivo id " + obj.getId());
                        adicionaBDArquivo(obj);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Arquivo  id "
                                + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Arquivo  id "
                                + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // Advancing is skipped when the activity is null or destroyed.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            // A failed read only logs, and posicao is not advanced.
            @Override
            public void onCancelled(@NonNull final DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read arquivo value.", error.toException());
            }
        });
    }

    /**
     * Realiza a sincronização de coordenada, lendo do firebase no máximo 5 mil coordenadas
     */
    private void realizaSincronizacaoCoordenadaFirebase(int posicao, int lote, long dataInicial) {
        // This reads at most 5000 coordinates per call, starting at dataInicial inclusive. The
        // lote number is used only in the status text.
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoCoordenadaFirebase() " +
                "- Data inicial: " + dataInicial);

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() ->
                    tvStatusAtualizacao.setText("Atualizando coordenadas...Lote " + lote));
        }

        // The coordinates are read per filial, and the query on the next line filters and pages
        // them by data_modificacao.
        DatabaseReference myRef = appGeral.secondaryFirebase.getDatabase().getReference(
                "coordenadaFirebase/" + appGeral.getId_filial());

        // Consulta para filtrar e ordenar os dados
        myRef.orderByChild("data_modificacao")
                .startAt(dataInicial) // Filtra registros a partir da data_modificacao
                .limitToFirst(5000) // Limita a quantidade de registros retornados
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros coordenada"
                                + dataSnapshot.getChildrenCount());

                        // Coordinates are collected first and written in a single call after the
                        // loop. The other tables are written one record at a time inside their
                        // loops.
                        List<Coordenada> listaCoordenadas = new ArrayList<>();

                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Coordenada id "
                                    + snapshot.getKey());
                            try {
                                Coordenada obj = snapshot.getValue(Coordenada.class);
                                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Coordenada  " + obj.getId());
                                listaCoordenadas.add(obj);
                            } catch (Exception e) {
                                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter " +
                                        "coordenada id " + snapshot.getKey() + e.getMessage());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter coordenada id "
                                        + snapshot.getKey() + e.getMessage());
                            }
                        }

                        // Obtém último data_modificacao da página atual para continuar a paginação
                        long ultimoDataModificacao = 0;
                        // Query children arrive in data_modificacao order, so the last element of
                        // the list holds the highest value among the records converted on this
                        // page. When the list is empty, the value stays 0.
                        if (listaCoordenadas.size() > 0) {
                            ultimoDataModificacao = listaCoordenadas.get(listaCoordenadas.size() - 1).getData_modificacao();
                        }

                        // Grava no banco após ler todas as coordenadas do firebase
                        adicionaBDCoordenada(listaCoordenadas);
                        // The next page starts one unit after the last converted record's
                        // data_modificacao, so that record is not read twice. For example, a last
                        // value of 1700 gives startAt(1701). The count passed on is the number of
                        // children returned, including any that failed to convert. When no record
                        // converted, the next start is 0 + 1 = 1.
                        continuaCoordenada(posicao, lote, dataSnapshot.getChildrenCount(), ultimoDataModificacao + 1);
                    }

                    // A failed read only logs here. continuaCoordenada is not called, so no
                    // further pages are requested.
                    @Override
                    public void onCancelled(@NonNull final DatabaseError error) {
                        Logcat.w("renviTo", "Failed to read value.", error.toException());
                    }
                });
    }

    /**
     * Upserts the given coordinates on a background task, matching records by their id field
     * rather than by the local box id. An empty list writes nothing.
     */
    private void adicionaBDCoordenada(List<Coordenada> listaCoordenadas){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - adicionaBDCoordenada()  "+listaCoordenadas.size());
        AsyncTask<Void, Void, Void> traducaoAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... parametros) {
                // One exception ends the whole loop, so the records after the failing one are
                // skipped. Records put before the failure stay stored, and the error is only
                // logged and recorded through gravarErro.
                try {
                    for (Coordenada coordenada : listaCoordenadas) {
                        // reaproveita o idbox do registro existente para atualizar em vez de duplicar
                        List<Coordenada> lista = coordenadaBox.query(Coordenada_.id.equal(coordenada.getId())).build().find();
                        // When more than one local record shares the same id, only the first match
                        // is reused and any other copies are left as they are.
                        if (lista.size() > 0 ) {
                            coordenada.idbox = lista.get(0).idbox;
                            coordenadaBox.put(coordenada);
                        } else {
                            coordenadaBox.put(coordenada);
                        }
                    }
                    if (getActivity() != null && !getActivity().isDestroyed()){
                        getActivity().runOnUiThread(() -> {
                        });
                    }
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCoordenada()\n\n"+e.getMessage());
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                }
                return null;
            }
        };
        runAsyncTask(traducaoAsyncTask);
    }

    /**
     * Decides whether the coordinate sync needs another batch. Any remaining count above zero
     * requests batch lote+1 with the same posicao and dataInicial. A count of zero or below ends
     * the coordinate stage and moves on to posicao+1.
     */
    private void continuaCoordenada(int posicao, int lote, long qtdeRestante, long dataInicial){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao continuaCoordenada, qtde restante:  "+qtdeRestante+" - Data inicial: "+dataInicial);
        if (qtdeRestante > 0 ){
            realizaSincronizacaoCoordenadaFirebase(posicao,lote+1, dataInicial);
        }else{
            Logcat.d("renviTo","FragmentConfiguracoesAtualizacao continuaCoordenada, qtde restante ZERO! TERMINOU  "+qtdeRestante);
            // If the activity is gone or destroyed at this point, continuaSincronizacao is not
            // called and the overall sync stops here without any error being recorded.
            if (getActivity() != null && !getActivity().isDestroyed()){
                continuaSincronizacao(posicao+1);
            }
        }
    }


    /**
     * Passes posicao along unchanged so the end of the chain can resume the overall sync from the
     * same position.
     */
    private void chamaSincronizacaoTabelaClapra(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaClapra()");
        appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros clapra "+dataSnapshot.getChildrenCount());

                // Each record is converted inside its own try, so one bad child is logged and
                // skipped without stopping the others. A child whose value is null yields a null
                // Clapra, and the failure surfaces at getId instead.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Clapra clapra = snapshot.getValue(Clapra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Clapra id " + clapra.getId());
                        adicionaBDClapra(clapra);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Clapra  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Clapra  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                // The next table is requested even when some records failed to convert. An empty
                // node also goes straight on to the next step.
                chamaSincronizacaoTabelaTamanho(posicao);
            }

            // The chain only continues from onDataChange. A cancelled read just logs the error, so
            // none of the later tables are synced and the status text keeps its last value.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read clapra value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Tamanho after Clapra and before Valpre. The same per-record error handling applies.
     */
    private void chamaSincronizacaoTabelaTamanho(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTamanho()");
        // The status text is only touched while the activity is alive. tvStatusAtualizacao must
        // already be bound by then, or the posted update fails on the UI thread.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tamanho)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros tamanho "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Tamanho tamanho = snapshot.getValue(Tamanho.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tamanho id " + tamanho.getId());
                        adicionaBDTamanho(tamanho);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Tamanho  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tamanho  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaValpre(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read tamanho value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Valpre after Tamanho and before Culxpra.
     */
    private void chamaSincronizacaoTabelaValpre(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaValpre()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_valores_previos)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros valpre "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Valpre valpre = snapshot.getValue(Valpre.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Valpre id " + valpre.getId());
                        adicionaBDValpre(valpre);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Valpre  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Valpre  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaCulxpra(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read valpre value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Culxpra after Valpre and before Praxtip.
     */
    private void chamaSincronizacaoTabelaCulxpra(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCulxpra()");
        // This step shows the atualizando_praga text, which stays on screen through the Praxtip,
        // Praxleg, Grupra, Grupradet and Praga steps, because those steps do not update it.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros culxpra "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Culxpra culxpra = snapshot.getValue(Culxpra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Culxpra id " + culxpra.getId());
                        adicionaBDCulxpra(culxpra);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Culxpra  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Culxpra  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaPraxtip(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Praxtip with the same per-record conversion and skip-on-failure rule as the earlier
     * tables, then continues with Praxleg.
     */
    private void chamaSincronizacaoTabelaPraxtip(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraxtip()");
        appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros praxtip "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Praxtip praxtip = snapshot.getValue(Praxtip.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praxtip id " + praxtip.getId());
                        adicionaBDPraxtip(praxtip);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Praxtip  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praxtip  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaPraxleg(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read praxtip value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaPraxleg(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraxleg()");
        // Ordering by data_modificacao makes the children arrive in ascending modification order.
        // Records modified later are therefore written after earlier ones.
        appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/"+appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros praxleg "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Praxleg praxleg = snapshot.getValue(Praxleg.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praxleg id " + praxleg.getId());
                        adicionaBDPraxleg(praxleg);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Praxleg  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praxleg  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaGrupra(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read praxleg value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Grupra for the current company, then continues with Grupradet. Conversion failures are
     * recorded per record and do not stop the step.
     */
    private void chamaSincronizacaoTabelaGrupra(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGrupra()");
        appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros grupra "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Grupra grupra = snapshot.getValue(Grupra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Grupra id " + grupra.getId());
                        adicionaBDGrupra(grupra);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Grupra  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Grupra  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaGrupradet(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read grupra value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Grupradet for the current company, then continues with Praga.
     */
    private void chamaSincronizacaoTabelaGrupradet(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGrupradet()");
        appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros grupradet "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Grupradet grupradet = snapshot.getValue(Grupradet.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Grupradet id " + grupradet.getId());
                        adicionaBDGrupradet(grupradet);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Grupradet  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Grupradet  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaPraga(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read grupradet value.", databaseError.toException());
            }
        });
    }

    /**
     * Syncs Praga for the current company, then moves on to the default Clapra set read from node
     * 1.
     */
    private void chamaSincronizacaoTabelaPraga(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraga()");
        appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/"+appGeral.getId_empresa()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros praga "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Praga praga = snapshot.getValue(Praga.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praga id " + praga.getId());
                        adicionaBDPraga(praga);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Praga  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praga  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaClapraPadrao(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read praga value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaClapraPadrao(int posicao){
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaClapra()");
        // Reads the fixed node 1 instead of the current company id. It runs after the company's
        // own tables and writes through the same adicionaBDClapra.
        appGeral.secondaryFirebase.getDatabase().getReference("clapraFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros clapra "+dataSnapshot.getChildrenCount());

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Clapra clapra = snapshot.getValue(Clapra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Clapra id " + clapra.getId());
                        adicionaBDClapra(clapra);
                    } catch (Exception e){
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Erro ao converter Clapra  id "+snapshot.getKey()+e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Clapra  id "+snapshot.getKey()+e.getMessage());
                    }
                }
                // Continues the default-set chain with Tamanho, passing posicao along unchanged.
                chamaSincronizacaoTabelaTamanhoPadrao(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo","Failed to read clapra value.", databaseError.toException());
            }
        });
    }

    /**
     * First link of the default-table chain: Tamanho, Valpre, Culxpra, Praxtip, Praxleg, Grupra,
     * Grupradet, Praga. Each step starts only inside the previous step's onDataChange, so the
     * tables are always written in that order. posicao passes through unchanged until Praga hands
     * posicao + 1 to continuaSincronizacao.
     */
    private void chamaSincronizacaoTabelaTamanhoPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTamanho()");
        // getResources() throws if the fragment is no longer attached. This guard skips only the
        // status update; the read below still runs when the activity is gone.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tamanho));
            });
        }
        // The default tables all live under key 1, unlike the per-filial and per-empresa tables
        // further down. A single-value listener reads the node once and is then dropped, so later
        // server changes do not re-run the chain.
        this.appGeral.secondaryFirebase.getDatabase().getReference("tamanhoFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tamanho " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Any exception while converting or saving one record is caught here. That
                    // record is logged and recorded with gravarErro, and the loop goes on to the
                    // next record and then to the next table.
                    try {
                        Tamanho tamanho = child.getValue(Tamanho.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tamanho id " + tamanho.getId());
                        adicionaBDTamanho(tamanho);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tamanho  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tamanho  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaValprePadrao(posicao);
            }
            // A cancelled read is only logged, and the next table is never requested. The sync
            // halts at this step, and the status text keeps showing the last stage reached.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read tamanho value.",error.toException());
            }
        });
    }

    /**
     * Second step of the chain. It is reached only after every Tamanho record has been processed,
     * and it continues to Culxpra.
     */
    private void chamaSincronizacaoTabelaValprePadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaValpre()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_valores_previos));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("valpreFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros valpre " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Valpre valpre = child.getValue(Valpre.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Valpre id " + valpre.getId());
                        adicionaBDValpre(valpre);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Valpre  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Valpre  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaCulxpraPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read valpre value.",error.toException());
            }
        });
    }

    /**
     * Third step. This step and every later step up to Praga show the same atualizando_praga
     * status, so the text does not change between them.
     */
    private void chamaSincronizacaoTabelaCulxpraPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCulxpra()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("culxpraFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros culxpra " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Culxpra culxpra = child.getValue(Culxpra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Culxpra id " + culxpra.getId());
                        adicionaBDCulxpra(culxpra);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Culxpra  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Culxpra  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaPraxtipPadrao(posicao);
            }
            // Like every other step, a failure here stops the chain before Praxtip. This log
            // message does not name the table.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.",error.toException());
            }
        });
    }

    /**
     * Fourth step. Runs after Culxpra and continues to Praxleg.
     */
    private void chamaSincronizacaoTabelaPraxtipPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraxtip()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("praxtipFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros praxtip " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Praxtip praxtip = child.getValue(Praxtip.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praxtip id " + praxtip.getId());
                        adicionaBDPraxtip(praxtip);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Praxtip  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praxtip  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaPraxlegPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read praxtip value.",error.toException());
            }
        });
    }

    /**
     * Fifth step. Runs after Praxtip and continues to Grupra.
     */
    private void chamaSincronizacaoTabelaPraxlegPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraxleg()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        // Ordering by data_modificacao makes getChildren() return records from the oldest
        // modification to the newest. Records are saved in that order, not in key order. Children
        // without that field come first.
        this.appGeral.secondaryFirebase.getDatabase().getReference("praxlegFirebase/1").orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros praxleg " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Praxleg praxleg = child.getValue(Praxleg.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praxleg id " + praxleg.getId());
                        adicionaBDPraxleg(praxleg);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Praxleg  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praxleg  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaGrupraPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read praxleg value.",error.toException());
            }
        });
    }

    /**
     * Sixth step. Grupra is saved before Grupradet, its detail table, which comes next.
     */
    private void chamaSincronizacaoTabelaGrupraPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGrupra()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("grupraFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros grupra " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Grupra grupra = child.getValue(Grupra.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Grupra id " + grupra.getId());
                        adicionaBDGrupra(grupra);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Grupra  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Grupra  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaGrupradetPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read grupra value.",error.toException());
            }
        });
    }

    /**
     * Seventh step. Runs after Grupra and continues to Praga, the last table of the default chain.
     */
    private void chamaSincronizacaoTabelaGrupradetPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGrupradet()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("grupradetFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros grupradet " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Grupradet grupradet = child.getValue(Grupradet.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Grupradet id " + grupradet.getId());
                        adicionaBDGrupradet(grupradet);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Grupradet  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Grupradet  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaPragaPadrao(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read grupradet value.",error.toException());
            }
        });
    }

    /**
     * Last step of the default chain. Unlike the earlier steps, it hands control back to
     * continuaSincronizacao with the position advanced by one.
     */
    private void chamaSincronizacaoTabelaPragaPadrao(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPraga()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_praga));
            });
        }
        this.appGeral.secondaryFirebase.getDatabase().getReference("pragaFirebase/1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros praga " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Praga praga = child.getValue(Praga.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Praga id " + praga.getId());
                        adicionaBDPraga(praga);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Praga  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Praga  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                // This is the only step that checks the activity before moving on. If the fragment
                // has left its activity by the time the pest data arrives, continuaSincronizacao
                // is not called and the whole sequence stops here.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    //Chamar a proxima sincronização
                    continuaSincronizacao(posicao + 1);
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read praga value.",error.toException());
            }
        });
    }

    /**
     * Starts a second chain from Equipe to Produto to Bico. Here posicao is passed along without
     * being incremented.
     */
    private void chamaSincronizacaoTabelaEquipe(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEquipe()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_equipe));
            });
        }
        // Teams are read under the current filial id, ordered by data_modificacao, so each device
        // gets only its own filial's teams.
        this.appGeral.secondaryFirebase.getDatabase().getReference("equipeFirebase/" + this.appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros equipe " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Equipe equipe = child.getValue(Equipe.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Equipe id " + equipe.getId());
                        adicionaBDEquipe(equipe);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Equipe  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Equipe  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaProduto(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read equipe value.",error.toException());
            }
        });
    }

    /**
     * Also continues to Produto, like chamaSincronizacaoTabelaEquipe. Either entry leads into the
     * same Produto and Bico steps. This step does not update the status text, so the previous
     * stage's text stays visible while it runs.
     */
    private void chamaSincronizacaoTabelaEquipexequ(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEquipexequ()");
        // Reads under the current filial id, ordered by data_modificacao.
        this.appGeral.secondaryFirebase.getDatabase().getReference("equipexequxequFirebase/" + this.appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros equipexequ " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Equipexequ equipexequ = child.getValue(Equipexequ.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Equipexequ id " + equipexequ.getId());
                        adicionaBDEquipexequ(equipexequ);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Equipexequ  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Equipexequ  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaProduto(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read equipexequ value.",error.toException());
            }
        });
    }

    /**
     * Runs after Equipe or Equipexequ and continues to chamaSincronizacaoTabelaBico. A cancelled
     * read here also stops the chain before Bico.
     */
    private void chamaSincronizacaoTabelaProduto(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaProduto()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                this.tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_produto));
            });
        }
        // Products are keyed by empresa id, not by filial id. Every filial of the same empresa
        // receives the same product list, ordered by data_modificacao.
        this.appGeral.secondaryFirebase.getDatabase().getReference("produtoFirebase/" + this.appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros produto " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        Produto produto = child.getValue(Produto.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Produto id " + produto.getId());
                        adicionaBDProduto(produto);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Produto  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Produto  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }
                //Chamar a proxima sincronização
                chamaSincronizacaoTabelaBico(posicao);
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read produto value.",error.toException());
            }
        });
    }

    /**
     * First step of the chain. It sets no status text, so whatever the label showed before stays
     * visible while bico is read. posicao is not used here and is handed on unchanged to every
     * later step.
     */
    private void chamaSincronizacaoTabelaBico(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaBico()");

        // Bico and tipequ are read under the company id, funcionario under the branch id.
        DatabaseReference dbBico = appGeral.secondaryFirebase.getDatabase().getReference("bicoFirebase/" + appGeral.getId_empresa());
        // This is a single read, not a live listener, so later server changes are not pushed here.
        // Children come back in ascending data_modificacao order, with children that lack that
        // field first, so records are stored oldest change first.
        dbBico.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros bico " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Bico
                    try {
                        // The try covers the conversion, the getId call and the insert. A failure
                        // in any of them is logged as a conversion error with the node key, only
                        // that record is skipped, and the loop goes on.
                        Bico bico = dsp.getValue(Bico.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Bico id " + bico.getId());
                        adicionaBDBico(bico);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Bico  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Bico  id " + dsp.getKey() + e.getMessage());
                    }
                }
                // Reached even when the node is empty or every record failed, so one bad table
                // does not stop the later tables.
                chamaSincronizacaoTabelaFuncionario(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read ends the whole chain here. No later table is synced, and the
                // status label keeps its last text.
                Logcat.w("renviTo", "Failed to read bico value.", error.toException());
            }
        });
    }

    /**
     * Runs only after bico has been fully processed.
     */
    private void chamaSincronizacaoTabelaFuncionario(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaFuncionario()");

        // The callback can fire after the fragment has left its activity. The status text is then
        // skipped, but the read still runs.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_funcionario)));
        }

        // Read under the branch id, not the company id used for bico.
        DatabaseReference dbFuncionario = appGeral.secondaryFirebase.getDatabase().getReference("funcionarioFirebase/" + appGeral.getId_filial());
        dbFuncionario.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros funcionario " + dataSnapshot.getChildrenCount());
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Funcionario
                    try {
                        Funcionario funcionario = dsp.getValue(Funcionario.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Funcionario id " + funcionario.getId());
                        adicionaBDFuncionario(funcionario);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Funcionario  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Funcionario  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Continues with tipequ whether or not any funcionario record was stored.
                chamaSincronizacaoTabelaTipequ(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read funcionario value.", error.toException());
            }
        });
    }

    /**
     * Runs only after funcionario has finished.
     */
    private void chamaSincronizacaoTabelaTipequ(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTipequ()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tipo_equipamentos)));
        }

        DatabaseReference dbTipequ = appGeral.secondaryFirebase.getDatabase().getReference("tipequFirebase/" + appGeral.getId_empresa());
        dbTipequ.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tipequ " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Tipequ
                    try {
                        Tipequ tipequ = dsp.getValue(Tipequ.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tipequ id " + tipequ.getId());
                        adicionaBDTipequ(tipequ);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tipequ  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tipequ  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Equipamento is read only after every tipequ record has been handled.
                chamaSincronizacaoTabelaEquipamento(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipequ value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaEquipamento(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEquipamento()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_equipamentos)));
        }

        // Equipamento is read under the branch id.
        DatabaseReference dbEquipamento = appGeral.secondaryFirebase.getDatabase().getReference("equipamentoFirebase/" + appGeral.getId_filial());
        dbEquipamento.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros equipamento " + dataSnapshot.getChildrenCount());
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Equipamento
                    try {
                        Equipamento equipamento = dsp.getValue(Equipamento.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Equipamento id " + equipamento.getId());
                        adicionaBDEquipamento(equipamento);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Equipamento  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Equipamento  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Next comes the branch's tipati node, then the fixed node "1".
                chamaSincronizacaoTabelaTipati(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read equipamento value.", error.toException());
            }
        });
    }

    /**
     * Reads tipati for the current branch. The same table is read again from node "1" in the next
     * step.
     */
    private void chamaSincronizacaoTabelaTipati(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTipati()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tipo_ordem_servico)));
        }

        DatabaseReference dbTipati = appGeral.secondaryFirebase.getDatabase().getReference("tipatiFirebase/" + appGeral.getId_filial());
        dbTipati.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tipati " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Tipati
                    try {
                        Tipati tipati = dsp.getValue(Tipati.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tipati id " + tipati.getId());
                        adicionaBDTipati(tipati);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tipati  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tipati  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Both tipati reads go through adicionaBDTipati, so records from node "1" are
                // stored after the branch's records.
                chamaSincronizacaoTabelaTipatiPadrao(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipati value.", error.toException());
            }
        });
    }

    /**
     * Second tipati pass. It shows the same status text as the branch pass, so the label does not
     * change between the two.
     */
    private void chamaSincronizacaoTabelaTipatiPadrao(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTipati()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tipo_ordem_servico)));
        }

        // The key is the literal "1", not the current branch or company id, so every device reads
        // the same node here.
        DatabaseReference dbTipati = appGeral.secondaryFirebase.getDatabase().getReference("tipatiFirebase/" + "1");
        dbTipati.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tipati " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Tipati
                    try {
                        Tipati tipati = dsp.getValue(Tipati.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tipati id " + tipati.getId());
                        adicionaBDTipati(tipati);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tipati  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tipati  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Ideres starts only after both tipati passes have finished.
                chamaSincronizacaoTabelaIderes(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipati value.", error.toException());
            }
        });
    }

    /**
     * Shares the service-order status text with the tipati steps.
     */
    private void chamaSincronizacaoTabelaIderes(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaIderes()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_tipo_ordem_servico)));
        }

        // Ideres is read under the branch id.
        DatabaseReference dbIderes = appGeral.secondaryFirebase.getDatabase().getReference("ideresFirebase/" + appGeral.getId_filial());
        dbIderes.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ideres " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Ideres
                    try {
                        Ideres ideres = dsp.getValue(Ideres.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Ideres id " + ideres.getId());
                        adicionaBDIderes(ideres);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ideres  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ideres  id " + dsp.getKey() + e.getMessage());
                    }
                }

                chamaSincronizacaoTabelaTipfor(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipati value.", error.toException());
            }
        });
    }

    /**
     * From here on, the label shows the service-order text until the chain ends.
     */
    private void chamaSincronizacaoTabelaTipfor(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaTipfor()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_ordem_servico)));
        }

        // Tipfor is read under the company id.
        DatabaseReference dbTipfor = appGeral.secondaryFirebase.getDatabase().getReference("tipforFirebase/" + appGeral.getId_empresa());
        dbTipfor.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros tipfor " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Tipfor
                    try {
                        Tipfor tipfor = dsp.getValue(Tipfor.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Tipfor id " + tipfor.getId());
                        adicionaBDTipfor(tipfor);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Tipfor  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Tipfor  id " + dsp.getKey() + e.getMessage());
                    }
                }

                chamaSincronizacaoTabelaOrdserxpro(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read tipfor value.", error.toException());
            }
        });
    }

    /**
     * Runs only after tipfor has finished.
     */
    private void chamaSincronizacaoTabelaOrdserxpro(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxpro()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_ordem_servico)));
        }

        // The path has two levels, harvest id and then branch id. For example, with safra 3 and
        // branch 7 it reads ordserxproFirebase/3/7, so only the current harvest's orders are
        // loaded.
        DatabaseReference dbOrdserxpro = appGeral.secondaryFirebase.getDatabase().getReference("ordserxproFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
        dbOrdserxpro.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxpro " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Ordserxpro
                    try {
                        Ordserxpro ordserxpro = dsp.getValue(Ordserxpro.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Ordserxpro id " + ordserxpro.getId());
                        adicionaBDOrdserxpro(ordserxpro);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxpro  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxpro  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // Ordserxproexe is read only after all ordserxpro records have been handled.
                chamaSincronizacaoTabelaOrdserxproexe(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read ordserxpro value.", error.toException());
            }
        });
    }

    /**
     * Next-to-last step shown. It uses the same harvest and branch keys as ordserxpro.
     */
    private void chamaSincronizacaoTabelaOrdserxproexe(int posicao) {

        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxproexe()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_ordem_servico)));
        }

        // Same two-level key as ordserxpro, so both tables come from the same harvest and branch.
        DatabaseReference dbOrdserxproexe = appGeral.secondaryFirebase.getDatabase().getReference("ordserxproexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
        dbOrdserxproexe.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxproexe " + dataSnapshot.getChildrenCount());

                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    //Convertendo valor de DataSnapshot para entidade Ordserxproexe
                    try {
                        Ordserxproexe ordserxproexe = dsp.getValue(Ordserxproexe.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Ordserxproexe id " + ordserxproexe.getId());
                        adicionaBDOrdserxproexe(ordserxproexe);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxproexe  id " + dsp.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxproexe  id " + dsp.getKey() + e.getMessage());
                    }
                }

                // The chain goes on past ordserxproexe. A cancelled read above means this call is
                // never made.
                chamaSincronizacaoTabelaOrdserxsafxqua(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read ordserxproexe value.", error.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaOrdserxsafxqua(final int posicao){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxsafxqua()");
        // The status text is updated only while an activity is attached and not destroyed. The
        // remote read below starts either way.
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_ordem_servico));
            });
        }
        // The path is built per safra and filial, so changing either value in appGeral between
        // steps makes the later tables come from another branch. A single-value listener reads
        // once and is not kept attached.
        appGeral.secondaryFirebase.getDatabase ().getReference ("ordserxsafxquaFirebase/" + appGeral.getId_safra () + "/" + appGeral.getId_filial ())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxsafxqua " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Ordserxsafxqua obj = objSnapshot.getValue (Ordserxsafxqua.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Ordserxsafxqua id " + obj.getId ()) ;
                                // A record that fails to convert or store is logged and skipped.
                                // The remaining records are still processed, and the next table is
                                // still requested.
                                adicionaBDOrdserxsafxqua (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxsafxqua  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxsafxqua  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        // The tables are pulled in a fixed order: Ordserxsafxqua, Ordserxequ,
                        // Ordserxexe, Ordser. Each one starts only from the previous one's
                        // onDataChange, so reordering these calls changes which data is local when
                        // continuaSincronizacao runs.
                        chamaSincronizacaoTabelaOrdserxequ (posicao);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a cancelled read the chain stops here. The next table is not
                        // requested and the status text keeps its last value.
                        Logcat.w ("renviTo", "Failed to read ordserxsafxqua value.",  databaseError.toException ());
                    }
                });
    }

    private void chamaSincronizacaoTabelaOrdserxequ(final int posicao){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxsafxqua()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_ordem_servico));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("ordserxequFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxequ " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Ordserxequ obj = objSnapshot.getValue (Ordserxequ.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Ordserxequ id " + obj.getId ());
                                adicionaBDOrdserxequ (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxequ  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxequ  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        chamaSincronizacaoTabelaOrdserxexe (posicao);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read ordserxequ value.",  databaseError.toException ());
                    }
                });
    }

    private void chamaSincronizacaoTabelaOrdserxexe(final int posicao){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdserxexe()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_ordem_servico));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("ordserxexeFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordserxproexe " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Ordserxexe obj = objSnapshot.getValue (Ordserxexe.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Ordserxexe id " + obj.getId ());
                                adicionaBDOrdserxexe (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordserxexe  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordserxexe  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        chamaSincronizacaoTabelaOrdser (posicao);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read ordserxproexe value.",  databaseError.toException ());
                    }
                });
    }
    private void chamaSincronizacaoTabelaOrdser(final int posicao){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaOrdser()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_ordem_servico));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("ordserFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros ordser " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Ordser obj = objSnapshot.getValue (Ordser.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Ordser id " + obj.getId ());
                                adicionaBDOrdser (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Ordser  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Ordser  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }
                        // This is the only step in the service order chain that checks the
                        // activity before going on. When the screen is gone, the next position is
                        // never started.
                        if(getActivity () != null && !getActivity ().isDestroyed()){
                            continuaSincronizacao (posicao +1);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read ordser value.",  databaseError.toException ());
                    }
                });
    }

    private void chamaSincronizacaoTabelaFoto(final int posicao, String dataInicial, String dataFinal){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaFoto()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_fotos));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("fotoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros foto " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Foto obj = objSnapshot.getValue (Foto.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Foto id " + obj.getId ());
                                adicionaBDFoto (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Foto  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Foto  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        // Photo and observation data form a second chain that carries the date
                        // range through to the Visfin step.
                        chamaSincronizacaoTabelaObservacao (posicao, dataInicial, dataFinal);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read foto value.",  databaseError.toException ());
                    }
                });
    }

    private void chamaSincronizacaoTabelaObservacao(final int posicao, String dataInicial, String dataFinal){
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaObservacao()");
        if(getActivity () != null && !getActivity ().isDestroyed()){
            getActivity ().runOnUiThread (( ) -> {
                tvStatusAtualizacao.setText (getResources ().getString (R.string.atualizando_observacoes));
            });
        }
        appGeral.secondaryFirebase.getDatabase ().getReference ("observacaoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial())
                .orderByChild ("data_modificacao")
                .addListenerForSingleValueEvent (new ValueEventListener ( ) {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros observacao " + dataSnapshot.getChildrenCount ());
                        // Não tem que apagar
                        for (DataSnapshot objSnapshot : dataSnapshot.getChildren ( )) {
                            try {
                                Observacao obj = objSnapshot.getValue (Observacao.class);
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Observacao id " + obj.getId ());
                                adicionaBDObservacao (obj);

                            } catch (Exception e) {
                                Logcat.d ("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Observacao  id " + dataSnapshot.getKey () + e.getMessage ());
                                appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Observacao  id " + dataSnapshot.getKey () +  e.getMessage ());
                            }
                        }

                        verificaPendenciasSincronizacaoVisfin(posicao, dataInicial, dataFinal);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logcat.w ("renviTo", "Failed to read observacao value.",  databaseError.toException ());
                    }
                });
    }

    /**
     * dataInicial and dataFinal must be strings that appGeral.dataStringToDate can parse, because
     * their getTime() values are passed on unchecked.
     */
    private void verificaPendenciasSincronizacaoVisfin(final int posicao, String dataInicial, String dataFinal) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacaoVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The local query runs on the background thread. Everything after it runs on
                    // the UI thread, including the Firestore writes and the next download step.
                    List<Visfin> listSincronizacao = queryBuscaVisfin();
                    getActivity ().runOnUiThread (() -> {
                        // If the task was cancelled before this runnable ran, nothing else happens
                        // and the download chain is not continued.
                        if(!isCancelled ()){
                            if(getActivity () != null && !getActivity ().isDestroyed ()) {
                                // A null or empty result skips the upload but still goes on to the
                                // download below.
                                if(listSincronizacao != null && listSincronizacao.size () != 0){
                                    Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente encontrada qtde: " + listSincronizacao.size());
                                    // Pending rows are split by their processing flag, and only
                                    // rows not yet marked as in processing are sent. This keeps a
                                    // row whose upload was already started from being sent again
                                    // on a later pass.
                                    db.clearPersistence();
                                    List<Visfin> listVisfinSemProcessamento = new ArrayList<>();
                                    List<Visfin> listVisfinEmProcessamento = new ArrayList<>();
                                    try {
                                        db = FirebaseFirestore.getInstance ();
                                    } catch (Exception e) {
                                        Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - ERRRO NO SET OFF FIREBASE");
                                    }
                                    // A row that throws while being sorted is logged and left out
                                    // of both lists, so it is neither sent nor marked.
                                    for (Visfin v : listSincronizacao) {
                                        try {
                                            Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente id= " + v.getId() + " " + v.getDataString() + " inseriu=" + v.isInseriu () + " atualizou=" + v.isAtualizou ());
                                            if(v.getEmProcessamento()){
                                                listVisfinEmProcessamento.add(v);
                                            }else {
                                                listVisfinSemProcessamento.add(v);
                                            }
                                        } catch (Exception e) {
                                            Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente erro: " + e.getMessage());
                                        }
                                    }
                                    if(listVisfinSemProcessamento.size() > 0){
                                        for (Visfin v : listVisfinSemProcessamento) {
                                            Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente id= " + v.getId () + " " + v.getDataString () + " inseriu=" + v.isInseriu () + " atualizou=" + v.isAtualizou ());
                                            FirebaseFirestore.setLoggingEnabled(true);
                                            // set writes the whole object to visfin/<id>. Any
                                            // existing document with that id is replaced, so
                                            // sending the same row twice gives the same document.
                                            db.collection("visfin")
                                                    .document(v.getId())
                                                    .set(v)
                                                    .addOnSuccessListener(docRef -> {
                                                        Logcat.d ("renviTo", "Visfin salvo with ID ");
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(Exception e) {
                                                            Logcat.w ("renviTo", "ERRO adicionar no Visfin ", e);
                                                            appGeral.gravarErro ( "FragmentConfiguracoesAtualizacao Erro1 ao enviar Visfin()\n\n" + e.getMessage ());
                                                        }
                                                    })
                                                    .addOnCompleteListener((task) -> {
                                                        if (task.getException() != null) {
                                                            Logcat.w ("renviTo", "ERRO 2 adicionar no Visfin ", task.getException());
                                                            appGeral.gravarErro ( "FragmentConfiguracoesAtualizacao Erro2 ao enviar Visfin()\n\n" + task.getException ());
                                                        }
                                                        if (task.isSuccessful()) {
                                                            Logcat.w ("renviTo", "Completou completou com sucesso adicionar no Visfin " + v.getId () );
                                                            // The row is marked as in processing only if a local
                                                            // row with the same id still exists. A row removed
                                                            // locally while the upload was running is therefore
                                                            // not written back by put.
                                                            if (visfinBox.query (Visfin_.id.equal (v.getId ())).build().find().size() > 0) {
                                                                v.setEmProcessamento(true);
                                                                visfinBox.put(v);
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                }else {
                                    Logcat.w ("renviTo", "FragmentConfiguracoesAtualizacao - Visfin pendente NÃO encontradas");
                                }
                                // This runs whether or not pending rows were found, and it does
                                // not wait for the uploads above to finish. Both dates are turned
                                // into epoch milliseconds before the user download starts.
                                data1 = appGeral.dataStringToDate(dataInicial);
                                data2 = appGeral.dataStringToDate(dataFinal);
                                realizaSincronizacaoVisfinUsuario(posicao, 1, data1.getTime(), data2.getTime());
                            }
                        }
                    });
                }catch (Exception e){
                    // After any error in this block the chain ends. The progress panel is hidden
                    // if it is showing, and realizaSincronizacaoVisfinUsuario is not called.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no recuperaFoto()\n\n" + e.getMessage ());
                    if(getActivity () != null && !getActivity ().isDestroyed ()) {
                        getActivity ().runOnUiThread (() -> {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaFoto()\n\n" + e.getMessage ());
                            if(lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    /**
     * Fetches one page of the user's visfin records modified between data1 and data2, both
     * inclusive in milliseconds. It stores the page and then asks continuaVisfinUsuario for the
     * next page.
     */
    private void realizaSincronizacaoVisfinUsuario(int indiceSpinner, int total, Long data1, Long data2) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoVisfinUsuario() - Data inicial: " + data1 + " Data final: " + data2);
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // total is the page counter shown to the user. It goes up by one for each page
            // fetched.
            getActivity().runOnUiThread(() -> getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText("Atualizando levantamentos...Lote " + total)));
        }

        // Kept in a one-element final array so the anonymous listener can read it.
        final String[] urlVisfin = {"visfinFirebaseUsuario/" + appGeral.getId_safra() + "/" + appGeral.getId_filial() + "/" + appGeral.getId_usuario()};
        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin caminho consulta: " + urlVisfin[0]);
        try {
            // Results come in ascending data_modificacao order and are capped at 7000 per call.
            // Paging works by moving startAt past the last record read, not by offsets.
            appGeral.secondaryFirebase.getDatabase().getReference(urlVisfin[0]).orderByChild("data_modificacao").startAt(data1.longValue()).endAt(data2.longValue()).limitToFirst(7000).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin onDataChange: " + urlVisfin[0]);
                    List<Visfin> listaVisfin = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin id " + postSnapshot.getKey());
                        try {
                            Visfin visfin = postSnapshot.getValue(Visfin.class);
                            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin data " + visfin.getDataString());
                            listaVisfin.add(visfin);
                        } catch (Exception e) {
                            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter visfin id " + postSnapshot.getKey() + e.getMessage());
                            appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter visfin id " + postSnapshot.getKey() + e.getMessage());
                        }
                    }
                    long utimaAlteracao = 0L;
                    if (listaVisfin.size() > 0) {
                        // Because the query is ascending, the last converted record holds the
                        // highest data_modificacao in this page. If no record converted, the value
                        // stays 0.
                        utimaAlteracao = listaVisfin.get(listaVisfin.size() - 1).getData_modificacao();
                    }

                    // The local write runs in the background, so the next page query starts
                    // without waiting for it to finish.
                    adicionaListaBDVisfin(listaVisfin);
                    // The next page starts 1 ms after the last record read. For example, a last
                    // value of 1000 makes the next startAt 1001, so that record is not fetched
                    // again. The stop test here uses the number of converted records.
                    continuaVisfinUsuario(indiceSpinner, total, listaVisfin.size(), 1 + utimaAlteracao, data2);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a cancelled read nothing further is called, so the whole chain stops at
                    // this point.
                    Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
                }
            });
        } catch (Exception e) {
            // Only covers building and registering the query. Exceptions thrown inside the
            // callbacks are not caught here.
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoVisfinUsuario() - Data inicial: " + data1 + " Data final: " + data2 + " ERRO= " + e.getMessage());
        }

    }

    /**
     * A page with at least one record means more may follow. An empty page ends the user pass.
     */
    private void continuaVisfinUsuario(int indiceSpinner, int total, long childrenCount, long dataInicial, long dataFinal) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao continuaVisfinUsuario, qtde restante:  " + childrenCount + " - Data inicial: " + dataInicial + " Data final: " + dataFinal);
        if (childrenCount > 0) {
            realizaSincronizacaoVisfinUsuario(indiceSpinner, total + 1, dataInicial, dataFinal);
        } else {
            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao continuaVisfin, qtde restante ZERO! TERMINOU  " + childrenCount);
            // data1 and data2 here are the Date fields, not parameters. The filial pass covers the
            // full original window, starting again at page 1.
            realizaSincronizacaoVisfinFirebase(indiceSpinner, 1, data1.getTime(), data2.getTime());
        }
    }

    /**
     * Same paging as the user pass, against the filial node, with a cap of 5000 per call.
     */
    private void realizaSincronizacaoVisfinFirebase(int indiceSpinner, int total, Long data1, Long data2) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - realizaSincronizacaoVisfinFirebase() - Data inicial: " + data1 + " Data final: " + data2);

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText("Atualizando levantamentos...Lote " + total)));
        }
        String urlVisfin = "visfinFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial();
        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin caminho consulta: " + urlVisfin);
        appGeral.secondaryFirebase.getDatabase().getReference(urlVisfin).orderByChild("data_modificacao").startAt(data1.longValue()).endAt(data2.longValue()).limitToFirst(5000).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros visfin" + dataSnapshot.getChildrenCount());
                List<Visfin> listaVisfin = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin id " + postSnapshot.getKey());
                    try {
                        Visfin visfin = postSnapshot.getValue(Visfin.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Visfin data " + visfin.getDataString());
                        listaVisfin.add(visfin);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter visfin id " + postSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter visfin id " + postSnapshot.getKey() + e.getMessage());
                    }
                }
                long utimaAlteracao = 0L;
                if (listaVisfin.size() > 0) {
                    utimaAlteracao = listaVisfin.get(listaVisfin.size() - 1).getData_modificacao();
                }

                adicionaListaBDVisfin(listaVisfin);
                // Unlike the user pass, the stop test uses the raw child count, which includes
                // records that failed to convert.
                continuaVisfin(indiceSpinner, total, dataSnapshot.getChildrenCount(), 1 + utimaAlteracao, data2);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * Upserts by the record's own id. If a local row with that id exists, its idbox is copied over
     * so put overwrites that row instead of adding a duplicate. When several rows match, only the
     * first one's idbox is reused.
     */
    private void adicionaListaBDVisfin(List<Visfin> listaVisfins) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - adicionaListaBDVisfin()  " + listaVisfins.size());
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    for (Visfin visfinRealm : listaVisfins) {
                        List<Visfin> listFind = visfinBox.query(Visfin_.id.equal(visfinRealm.getId())).build().find();
                        if (listFind.size() > 0) {
                            visfinRealm.idbox = listFind.get(0).idbox;
                            visfinBox.put(visfinRealm);
                        } else {
                            visfinBox.put(visfinRealm);
                        }
                    }
                    getActivity().runOnUiThread(() -> {

                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaListaBDVisfin()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaListaBDVisfin()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * When a page comes back empty, visfin download is finished and the chain moves on to pushing
     * pending photos.
     */
    private void continuaVisfin(int opcAtualizaSpinner, int chamada, long childrenCount, long dataInicial, long data2) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao continuaVisfin, qtde restante:  " + childrenCount + " - Data inicial: " + dataInicial + " Data final: " + data2);
        if (childrenCount > 0) {
            realizaSincronizacaoVisfinFirebase(opcAtualizaSpinner, chamada + 1, dataInicial, data2);
        } else {
            Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao continuaVisfin, qtde restante ZERO! TERMINOU  " + childrenCount);
            verificaPendenciasSincronizacaoFoto(opcAtualizaSpinner);
        }
    }

    /**
     * Local visfin rows of the current safra that are flagged inseriu or atualizou. Returns null
     * if the query throws.
     */
    private List<Visfin> queryBuscaVisfin() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaVisfin() id_safra=" + appGeral.getId_safra());
        try {

            List<Visfin> listaVisfin = visfinBox.query(Visfin_.id_safra.equal(appGeral.getId_safra()).and(Visfin_.inseriu.equal(true).or(Visfin_.atualizou.equal(true)))).build().find();
            return listaVisfin;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaVisfin() ERRO: " + e.getMessage());

            return null;
        }
    }

    /**
     * Reads pending photos off the UI thread, then pushes them from the UI thread. The Firestore
     * writes are not awaited, so the observation step starts while they are still in flight. If
     * the task was cancelled or the activity is gone, the chain stops here.
     */
    private void verificaPendenciasSincronizacaoFoto(int opcAtualizaSpinner) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacaoFoto()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Foto> fotoList = queryBuscaFoto();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (fotoList != null && fotoList.size() != 0) {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Foto pendente NÃO encontrada");
                                    for (Foto foto : fotoList) {
                                        // set() writes the whole document under the photo's own
                                        // id, so pushing the same photo again replaces it rather
                                        // than adding a copy.
                                        db.collection("foto").document(foto.getId()).set(foto).addOnSuccessListener(aVoid -> {
                                            Logcat.d("renviTo", "Foto salvo with ID ");
                                        }).addOnFailureListener(e -> {
                                            Logcat.w("renviTo", "Error adicionar no Foto ", e);
                                        });

                                    }
                                } else {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Foto pendente NÃO encontradas");
                                }
                                verificaPendenciasSincronizacaoObservacao(opcAtualizaSpinner);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On failure the progress bar is hidden and no later step is called.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no recuperaFoto()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaFoto()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }


    /**
     * Selects photos flagged inseriu or atualizou, together with a fixed lower bound on dataLong.
     * Returns null on error, which the caller treats the same as having nothing pending.
     */
    private List<Foto> queryBuscaFoto() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaFoto() ");
        try {
            List<Foto> listaFoto = fotoBox.query().equal(Foto_.inseriu, true).or().equal(Foto_.atualizou, true).and().greater(Foto_.dataLong, new Long("1617249600000")).build().find();
            return listaFoto;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaFoto() ERRO: " + e.getMessage());
            return null;
        }
    }


    /**
     * Same pattern as the photo step, for observations. Only after this does the chain hand over
     * to the next spinner step.
     */
    private void verificaPendenciasSincronizacaoObservacao(int opcAtualizaSpinner) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - verificaPendenciasSincronizacaoObservacao()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<Observacao> observacaoList = queryBuscaObservacao();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (observacaoList != null && observacaoList.size() != 0) {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Observacao pendente NÃO encontrada");
                                    for (Observacao observacao : observacaoList) {
                                        db.collection("observacao").document(observacao.getId()).set(observacao).addOnSuccessListener(aVoid -> {
                                            Logcat.d("renviTo", "Observacao salvo with ID ");
                                        }).addOnFailureListener(e -> {
                                            Logcat.w("renviTo", "Error adicionar no Observacao ", e);
                                        });

                                    }
                                } else {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Observacao pendente NÃO encontradas");
                                }
                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    // Advances to the next step index. The activity is checked
                                    // again because the Firestore calls above may have been made
                                    // while it was being torn down.
                                    continuaSincronizacao(opcAtualizaSpinner + 1);
                                }

                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro no recuperaObservacao()\n\n" + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaObservacao()\n\n" + e.getMessage());
                            if (lnProgresso != null && lnProgresso.getVisibility() == View.VISIBLE) {
                                lnProgresso.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                return null;
            }
        });
    }

    private List<Observacao> queryBuscaObservacao() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaObservacao() ");
        try {
            // Unlike photos, observations have no dataLong cutoff.
            List<Observacao> listaObservacao = observacaoBox.query().equal(Observacao_.inseriu, true).or().equal(Observacao_.atualizou, true).build().find();
            return listaObservacao;
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaObservacao() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads the whole plucol node for the filial in one call, with no date range or limit. Every
     * child is stored before moving on to pluxqua.
     */
    private void chamaSincronizacaoTabelaPlucol(int opcAtualizaSpinner) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPlucol()");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coletas)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("plucolFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros plucol " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Plucol plucol;
                    try {
                        plucol = postSnapshot.getValue(Plucol.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Plucol id " + plucol.getId());
                        adicionaBDPlucol(plucol);
                    } catch (Exception e) {
                        // A record that fails to convert is logged and skipped. The rest of the
                        // node is still processed.
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Plucol  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Plucol  id " + dataSnapshot.getKey() + e.getMessage());
                    }

                }
                // Runs only after every child has been handled. If the read is cancelled, pluxqua
                // is never started.
                chamaSincronizacaoTabelaPluxqua(opcAtualizaSpinner);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read plucol value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaPluxqua(int opcAtualizaSpinner) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPluxqua()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_pluvioemtro_talhao)));
        }
        // Same whole-node read as plucol. It is followed by the pluviometro step once all children
        // are handled.
        appGeral.secondaryFirebase.getDatabase().getReference("pluxquaFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros pluxqua " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Pluxqua pluxqua;
                    try {
                        pluxqua = postSnapshot.getValue(Pluxqua.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Pluxqua id " + pluxqua.getId());
                        adicionaBDPluxqua(pluxqua);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Pluxqua  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Pluxqua  id " + dataSnapshot.getKey() + e.getMessage());

                    }

                }
                chamaSincronizacaoTabelaPluviometro(opcAtualizaSpinner);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read pluxqua value.", databaseError.toException());

            }
        });
    }



    private void chamaSincronizacaoTabelaPluviometro(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaPluviometro()");
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_pluviometro)));
        }
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("pluviometroFirebase/" + appGeral.getId_filial());
        // Reads the whole pluviometro node for the current filial in one go, with no paging.
        mDatabase.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Qtde de registros pluviometro " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    try {
                        // A record that fails to convert is logged and skipped. The rest of the
                        // node is still stored, and the chain still advances.
                        Pluviometro pluviometro = postSnapshot.getValue(Pluviometro.class);
                        Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Pluviometro id " + pluviometro.getId());
                        adicionaBDPluviometro(pluviometro);
                    } catch (Exception e){
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Pluviometro  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Pluviometro  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                // The chain goes on only while the activity is alive, so a destroyed screen
                // silently ends the sync after this table.
                if(getActivity()!=null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read pluviometro value.", databaseError.toException());
            }
        });
    }



    /**
     * First of five steps (Camxpolxpon, Camxpolxval, Camxpol, Camxcol, Camada). Each one hops to a
     * background task, then back to the UI thread, to start the next. Only Camada advances
     * posicao.
     */
    private void chamaSincronizacaoTabelaCamxpolxpon(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxpon()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxpon doInBackground()");
                    // If the fragment is detached, getActivity() is null here. The call below then
                    // throws, the catch logs it, and the chain stops without advancing.
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxpon run()");
                            // The task can be cancelled, or the fragment removed, between posting
                            // and running. Either way the chain stops here.
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            chamaSincronizacaoTabelaCamxpolxval(posicao);
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxpon erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void chamaSincronizacaoTabelaCamxpolxval(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxval()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxval doInBackground()");
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxval run()");
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            chamaSincronizacaoTabelaCamxpol(posicao);
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpolxval erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void chamaSincronizacaoTabelaCamxpol(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpol()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpol doInBackground()");
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpol run()");
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            chamaSincronizacaoTabelaCamxcol(posicao);
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxpol erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void chamaSincronizacaoTabelaCamxcol(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxcol()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxcol doInBackground()");
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxcol run()");
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            chamaSincronizacaoTabelaCamada(posicao);
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamxcol erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void chamaSincronizacaoTabelaCamada(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamada()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamada doInBackground()");
                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                        if(!isCancelled()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamada run()");
                            // Last of the five steps. It advances to the next position only while
                            // the fragment is still attached and its activity is alive.
                            if (getActivity() == null || !isAdded() || isCancelled()) {
                                return;
                            }

                            if(getActivity()!=null && !getActivity().isDestroyed()) {
                                continuaSincronizacao(posicao + 1);
                            }
                        }
                    });
                } catch (final Exception ex) {
                    if(getActivity()!=null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaCamada erro " + ex.getMessage());
                    }
                }
                return null;
            }
        });
    }

    private void realizaSincronizacaoIterasFirebase(final int posicao, final int part, long data_modificacao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - realizaSincronizacaoIterasFirebase() - Data inicial: " + data_modificacao);
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText("Atualizando fardos...Lote " + part)));
        }

        // Iteras are keyed by safra and then filial. Changing either value in appGeral during a
        // sync changes which node later pages read.
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("iterasFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
        // Pages the iteras node in ascending data_modificacao order, up to 5000 children per read.
        // startAt is inclusive, so the caller passes one past the last timestamp already read.
        mDatabase.orderByChild("data_modificacao").startAt(data_modificacao).limitToFirst(5000).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Qtde de registros iteras" + dataSnapshot.getChildrenCount());
                long period = 0;
                List<Iteras> listaIterass = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Iteras iteras;
                    Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Iteras id " + postSnapshot.getKey());
                    try {
                        iteras = postSnapshot.getValue(Iteras.class);
                        Logcat.d("renviTo","FragmentConfiguracoesAtualizacao Iteras  " + iteras.getId());
                        listaIterass.add(iteras);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter iteras id " + postSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter iteras id " + postSnapshot.getKey() + e.getMessage());
                    }
                }
                // Children arrive in data_modificacao order, so the last converted record holds
                // the largest timestamp of this page. If nothing converted, period stays 0.
                if (listaIterass.size() > 0) {
                    period = listaIterass.get(listaIterass.size() - 1).getData_modificacao();
                }

                // Only schedules the ObjectBox writes on a background task. Paging goes on at once
                // and does not wait for the writes to finish.
                adicionaBDIteras(listaIterass);
                // The next page starts strictly after the last kept timestamp. For example, a page
                // ending at data_modificacao 1700000 makes the next read startAt(1700001). The raw
                // child count is passed on, not the converted count, so a page where every record
                // failed to convert still counts as non-empty.
                continuaIteras(posicao, part, dataSnapshot.getChildrenCount() ,period + 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * Upserts by the remote id. A matching local row lends its idbox so that put overwrites it
     * instead of inserting a second row with the same id.
     */
    private void adicionaBDIteras(final List<Iteras> listaIterass) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - adicionaBDIteras()  " + listaIterass.size());
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    List<Iteras> result;
                    for (Iteras iteras: listaIterass) {
                        // One query per record. A record with no local match gets put with its own
                        // idbox as received.
                        result = iterasBox.query(Iteras_.id.equal(iteras.getId())).build().find();
                        if (result.size() > 0) {
                            iteras.idbox = result.get(0).idbox;
                            iterasBox.put(iteras);
                        } else {
                            iterasBox.put(iteras);
                        }
                    }

                    Activity activity = getActivity();
                    activity.runOnUiThread(() -> {
                    });
                } catch (final Exception ex) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDIteras()\n\n" + ex.getMessage());
                    Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - Erro no recuperaIteras()\n\n" + ex.getMessage());
                }
                return null;
            }
        });
    }

    private void continuaIteras(final int posicao,final int parte_atual, long qtde_restante, long data_modificacao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao continuaIteras, qtde restante:  " + qtde_restante + " - Data inicial: " + data_modificacao);
        // Paging stops only when a read returns zero children, so one extra empty read always
        // follows the last page. For example, 12000 records take reads of 5000, 5000, 2000 and 0,
        // which is four queries and lots 1 to 4 in the status text.
        if (qtde_restante > 0) {
            realizaSincronizacaoIterasFirebase(posicao, parte_atual + 1, data_modificacao);
        } else {
            Logcat.d("renviTo","FragmentConfiguracoesAtualizacao continuaIteras, qtde restante ZERO! TERMINOU  " + qtde_restante);
            // Once iteras are done, the chain moves on to Entidade and Coliteras, and only then
            // advances posicao.
            chamaSincronizacaoTabelaEntidade(posicao);
        }
    }

    private void chamaSincronizacaoTabelaEntidade(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEntidade()");
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coleta_fardos)));
        }
        // Entidade is keyed by empresa, not by filial or safra like the other tables.
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("entidadeFirebase/" + appGeral.getId_empresa());
        mDatabase.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Qtde de registros entidade " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    try {
                        Entidade entidade = postSnapshot.getValue(Entidade.class);
                        Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Entidade id " + entidade.getId());
                        adicionaBDEntidade(entidade);
                    } catch (Exception e){
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Entidade  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Entidade  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                // Chama a proxima tabela
                chamaSincronizacaoTabelaColiteras(posicao);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read entidade value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaColiteras(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaColiteras()");
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coleta_fardos)));
        }
        // Coliteras is keyed by safra and filial, the same as iteras.
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("coliterasFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial());
        mDatabase.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Qtde de registros coliteras " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    try {
                        Coliteras coliteras = postSnapshot.getValue(Coliteras.class);
                        Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Coliteras id " + coliteras.getId());
                        adicionaBDColiteras(coliteras);
                    } catch (Exception e){
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Coliteras  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Coliteras  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                // Chama a proxima tabela
                if(getActivity()!=null && !getActivity().isDestroyed()) {
                    continuaSincronizacao(posicao + 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read coliteras value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaEstoque(final int posicao) {
        Logcat.w("renviTo","FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaEstoque()");
        if(getActivity()!=null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_estoque)));
        }
        // Estoque is read in full for the current filial. Conversion failures are logged and
        // skipped, as with the other tables.
        DatabaseReference mDatabase = appGeral.secondaryFirebase.getDatabase().getReference("estoqueFirebase/" + appGeral.getId_filial());
        mDatabase.orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Qtde de registros estoque " + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    try {
                        Estoque estoque = postSnapshot.getValue(Estoque.class);
                        Logcat.d("renviTo" ,"FragmentConfiguracoesAtualizacao Estoque id " + estoque.getId());
                        adicionaBDEstoque(estoque);
                    } catch (Exception e){
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Estoque  id " + dataSnapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Estoque  id " + dataSnapshot.getKey() + e.getMessage());
                    }
                }

                // Chama a proxima tabela
                chamaSincronizacaoTabelaLocest(posicao);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                Logcat.w("renviTo", "Failed to read estoque value.", databaseError.toException());
            }
        });
    }

    /**
     * Group start: Locest, then Clapro, Produto, Bomba and Abastecimento. posicao is passed
     * through unchanged and is advanced only once, at the end of the group.
     */
    private void chamaSincronizacaoTabelaLocest(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaLocest()");

        // The path is keyed by filial, not empresa. A single-value listener reads the node once
        // and does not keep listening. The query ordering also sets the order in which children
        // are iterated, so records are stored in data_modificacao order.
        appGeral.secondaryFirebase.getDatabase().getReference("locestFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros locest " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    // Each record is converted and stored inside its own try. A bad record is
                    // logged and recorded with gravarErro, and the loop moves on to the rest. A
                    // child that yields null also lands here, through the getId call.
                    try {
                        Locest lct = item.getValue(Locest.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Locest id " + lct.getId());
                        adicionaBDLocest(lct);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Locest  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Locest  id " + item.getKey() + ex.getMessage());
                    }
                }

                // The next table is requested only after every child of this one has been handled,
                // which keeps the chain sequential.
                chamaSincronizacaoTabelaClapro2(posicao);
            }

            // A failed read is only logged. The next step is never called, so the whole chain
            // stops here and continuaSincronizacao is not reached for this posicao.
            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read bomba value.",error.toException()); }
        });
    }

    /**
     * The 2 in the name marks the step chained from Locest. It is keyed by empresa, unlike Locest,
     * which is keyed by filial.
     */
    private void chamaSincronizacaoTabelaClapro2(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaClapro()");

        // The fragment can be detached or its activity destroyed before the previous callback
        // arrives. The status update is skipped then, but the read still goes ahead.
        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_classe)));

        // Company-wide table, keyed by empresa rather than filial.
        appGeral.secondaryFirebase.getDatabase().getReference("claproFirebase/" + appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros clapro " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Clapro clapro = item.getValue(Clapro.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Clapro id " + clapro.getId());
                        adicionaBDClapro(clapro);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Clapro  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Clapro  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaProduto2(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read clapro value.",error.toException()); }
        });
    }

    /**
     * Product step of the Locest group. It is keyed by empresa and is followed by Bomba.
     */
    private void chamaSincronizacaoTabelaProduto2(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaProduto()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_produto)));

        appGeral.secondaryFirebase.getDatabase().getReference("produtoFirebase/" + appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros produto " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Produto produto = item.getValue(Produto.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Produto id " + produto.getId());
                        adicionaBDProduto(produto);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Produto  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Produto  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaBomba(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read produto value.",error.toException()); }
        });
    }

    /**
     * This step sets no status text, so the product message stays visible while pumps load.
     */
    private void chamaSincronizacaoTabelaBomba(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaBomba()");

        // Keyed by filial.
        appGeral.secondaryFirebase.getDatabase().getReference("bombaFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros bomba " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Bomba bomba = item.getValue(Bomba.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Bomba id " + bomba.getId());
                        adicionaBDBomba(bomba);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Bomba  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Bomba  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaAbastecimento(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read bomba value.",error.toException()); }
        });
    }

    /**
     * Last table of the Locest group. Its success is what advances the overall sync.
     */
    private void chamaSincronizacaoTabelaAbastecimento(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaAbastecimento()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_abastecimento)));

        appGeral.secondaryFirebase.getDatabase().getReference("abastecimentoFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros abastecimento " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Abastecimento aba = item.getValue(Abastecimento.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Abastecimento id " + aba.getId());
                        adicionaBDAbastecimento(aba);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Abastecimento  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Abastecimento  id " + item.getKey() + ex.getMessage());
                    }
                }

                // The sync moves on only while the activity is alive. For example, finishing with
                // posicao 2 continues with 3. If the activity is gone, nothing further runs.
                if (getActivity() != null && !getActivity().isDestroyed())
                    continuaSincronizacao(posicao + 1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read abastecimento value.",error.toException()); }
        });
    }

    /**
     * Group start: Gruarm, then Gruarmniv, Safxarm and Levarm. As in the Locest group, posicao is
     * advanced only after the last table.
     */
    private void chamaSincronizacaoTabelaGruarm(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGruarm()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_grupo_armadilhas)));

        // Keyed by empresa.
        appGeral.secondaryFirebase.getDatabase().getReference("gruarmFirebase/" + appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros gruarm " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Gruarm grp = item.getValue(Gruarm.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Gruarm id " + grp.getId());
                        adicionaBDGruarm(grp);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Gruarm  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Gruarm  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaGruarmniv(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read gruarm value.",error.toException()); }
        });
    }

    /**
     * This step sets no status text, so the group message stays shown. Keyed by empresa.
     */
    private void chamaSincronizacaoTabelaGruarmniv(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaGruarmniv()");

        appGeral.secondaryFirebase.getDatabase().getReference("gruarmnivFirebase/" + appGeral.getId_empresa()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros gruarmniv " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Gruarmniv grpniv = item.getValue(Gruarmniv.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Gruarmniv id " + grpniv.getId());
                        adicionaBDGruarmniv(grpniv);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Gruarmniv  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Gruarmniv  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaSafxarm(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read gruarmniv value.",error.toException()); }
        });
    }

    /**
     * These records are scoped to both safra and filial, so the path nests the filial id under the
     * safra id.
     */
    private void chamaSincronizacaoTabelaSafxarm(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafxarm()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_armadilhas)));

        // If safra or filial changes in appGeral mid-chain, later steps read under the new ids.
        // Each path is built when its step runs.
        appGeral.secondaryFirebase.getDatabase().getReference("safxarmFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros safxarm " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Safxarm dados = item.getValue(Safxarm.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safxarm id " + dados.getId());
                        adicionaBDSafxarm(dados);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Safxarm  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Safxarm  id " + item.getKey() + ex.getMessage());
                    }
                }

                chamaSincronizacaoTabelaLevarm(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read safxarm value.",error.toException()); }
        });
    }

    /**
     * Last table of the Gruarm group. Like Safxarm, it is keyed by safra and then filial.
     */
    private void chamaSincronizacaoTabelaLevarm(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaLevarm()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_coletas_armadilhas)));

        appGeral.secondaryFirebase.getDatabase().getReference("levarmFirebase/"+ appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros levarm " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Levarm dados = item.getValue(Levarm.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Levarm id " + dados.getId());
                        adicionaBDLevarm(dados);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Levarm  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Levarm  id " + item.getKey() + ex.getMessage());
                    }
                }

                // This is the same hand-off as in the Abastecimento step. It is skipped when the
                // activity is gone, which ends the sync.
                if(getActivity() != null && !getActivity().isDestroyed())
                    continuaSincronizacao(posicao + 1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read levarm value.",error.toException()); }
        });
    }

    /**
     * Group start: Despad, then Despaddet. Keyed by filial.
     */
    private void chamaSincronizacaoTabelaDespad(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaDespad()");

        if(getActivity() != null && !getActivity().isDestroyed())
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_desconto_padrao)));

        appGeral.secondaryFirebase.getDatabase().getReference("despadFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros despad " + snapshot.getChildrenCount());

                for (DataSnapshot item : snapshot.getChildren()) {
                    try {
                        Despad desp = item.getValue(Despad.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Despad id " + desp.getId());
                        adicionaBDDespad(desp);
                    } catch (Exception ex) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Despad  id " + item.getKey() + ex.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Despad  id " + item.getKey() + ex.getMessage());
                    }
                }

                // The detail table is requested only after all Despad records have been handled,
                // so headers are stored before their details are read.
                chamaSincronizacaoTabelaDespaddet(posicao);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logcat.w("renviTo", "Failed to read despad value.",error.toException()); }
        });
    }

    /**
     * First link of the chain: Despaddet, then Safxparxcol, Contrato, Romcol, Romsai, Romavu, and
     * last the pending Romcol upload. posicao is passed along unchanged and is only incremented
     * when the chain hands over to continuaSincronizacao.
     */
    private void chamaSincronizacaoTabelaDespaddet(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaDespaddet()");
        // The status label is only touched while the activity exists and is not destroyed. The
        // download goes ahead either way.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_desconto_padrao)));
        }
        // Despaddet is keyed by branch only, while the later tables are keyed by harvest and then
        // branch. A single-value listener reads once and detaches, so later remote changes do not
        // run the chain again.
        appGeral.secondaryFirebase.getDatabase().getReference("despaddetFirebase/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros despaddet " + dataSnapshot.getChildrenCount());
                // Children arrive in ascending data_modificacao order, so records are stored in
                // that order.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // A record that fails to convert or store is logged and skipped. The rest of
                    // the table still loads and the chain still moves on.
                    try {
                        Despaddet despaddet = snapshot.getValue(Despaddet.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Despaddet id " + despaddet.getId());
                        adicionaBDDespaddet(despaddet);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Despaddet  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Despaddet  id " + snapshot.getKey() + e.getMessage());
                    }
                }
                // Runs only after every child of this table has been handled.
                chamaSincronizacaoTabelaSafxparxcol(posicao);
            }

            // When the read is cancelled the chain stops here. No later table is downloaded and
            // continuaSincronizacao is not reached.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read despaddet value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaSafxparxcol(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaSafxparxcol()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_parametro_safra)));
        }
        // The path is the harvest id, then the branch id.
        appGeral.secondaryFirebase.getDatabase().getReference("safxparxcolFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros safxparxcol " + dataSnapshot.getChildrenCount());
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Safxparxcol safxparxcol = snapshot.getValue(Safxparxcol.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Safxparxcol id " + safxparxcol.getId());
                        adicionaBDSafxparxcol(safxparxcol);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Safxparxcol  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Safxparxcol  id " + snapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaContrato(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read safxparxcol value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaContrato(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaContrato()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_contrato)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("contratoFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros contrato " + dataSnapshot.getChildrenCount());
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Contrato contrato = snapshot.getValue(Contrato.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Contrato id " + contrato.getId());
                        adicionaBDContrato(contrato);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Contrato  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Contrato  id " + snapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaRomcol(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read contrato value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaRomcol(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaRomcol()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_romaneio_colheita)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("romcolFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros romcol " + dataSnapshot.getChildrenCount());
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Romcol romcol = snapshot.getValue(Romcol.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Romcol id " + romcol.getId());
                        adicionaBDRomcol(romcol);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Romcol  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Romcol  id " + snapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaRomsai(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read romcol value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaRomsai(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaRomsai()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_romaneio_saida)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("romsaiFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros romsai " + dataSnapshot.getChildrenCount());
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Romsai romsai = snapshot.getValue(Romsai.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Romsai id " + romsai.getId());
                        adicionaBDRomsai(romsai);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Romsai  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Romsai  id " + snapshot.getKey() + e.getMessage());
                    }
                }
                chamaSincronizacaoTabelaRomavu(posicao);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read romsai value.", databaseError.toException());
            }
        });
    }

    private void chamaSincronizacaoTabelaRomavu(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - chamaSincronizacaoTabelaRomavu()");
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvStatusAtualizacao.setText(getResources().getString(R.string.atualizando_romaneio_avulso)));
        }
        appGeral.secondaryFirebase.getDatabase().getReference("romavuFirebase/" + appGeral.getId_safra() + "/" + appGeral.getId_filial()).orderByChild("data_modificacao").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Qtde de registros romavu " + dataSnapshot.getChildrenCount());
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    try {
                        Romavu romavu = snapshot.getValue(Romavu.class);
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Romavu id " + romavu.getId());
                        adicionaBDRomavu(romavu);
                    } catch (Exception e) {
                        Logcat.d("renviTo", "FragmentConfiguracoesAtualizacao Erro ao converter Romavu  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("FragmentConfiguracoesAtualizacao Erro ao converter Romavu  id " + snapshot.getKey() + e.getMessage());
                    }
                }
                // recuperaRomcolPendentes posts back to the activity's UI thread, so it is only
                // started while the activity is alive. Otherwise the chain ends after Romavu.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    recuperaRomcolPendentes(posicao);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Logcat.w("renviTo", "Failed to read romavu value.", databaseError.toException());
            }
        });
    }

    /**
     * Runs the local query off the UI thread, then updates the label and advances the chain on the
     * UI thread.
     */
    private void recuperaRomcolPendentes(int posicao) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - recuperaRomcolPendentes()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    listaRomcolsPendentes = queryBuscaRomcol();
                    // getActivity() is null once the fragment is detached. The exception that
                    // follows is caught below, and in that case the chain does not advance.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            // A null list means the query failed, and it is handled like an empty
                            // result.
                            if (listaRomcolsPendentes != null && listaRomcolsPendentes.size() != 0) {
                                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Romcol encontrada: " + listaRomcolsPendentes.size());
                                tvStatusAtualizacao.setText("Romaneios colheita pendentes, encontrados: " + listaRomcolsPendentes.size());
                                try {
                                    String jsonTeste = new Gson().toJson(listaRomcolsPendentes);
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - listaVisfinPendentes visfin gerado json ");
                                    // The POST runs in its own task. The chain does not wait for
                                    // its result and advances as soon as the task is started.
                                    gravarPost("romcol", "romcol", jsonTeste);
                                } catch (Exception ex) {
                                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - listaVisfinPendentes visfin gerado ERRO json\n" + ex.getMessage());
                                    tvStatusAtualizacao.setText("Romaneios colheita pendentes, encontrados: ERRO ");
                                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - listaVisfinPendentes visfin gerado ERRO json\n" + ex.getMessage());
                                }
                            } else {
                                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Romcols NÃO encontradas");
                                tvStatusAtualizacao.setText("Romaneios colheita pendentes, não encontrados");
                            }
                            // Reached whether records were found or not, and even when the JSON
                            // could not be built, but only if this task was not cancelled.
                            continuaSincronizacao(posicao + 1);
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaRomcol()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Pending means the same harvest and branch as the app's current selection, and flagged as
     * inserted or updated. Returns null when the query throws.
     */
    private List<Romcol> queryBuscaRomcol() {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaRomcol() ");
        try {
            return romcolBox.query(Romcol_.id_safra.equal(appGeral.getId_safra())
                    .and(Romcol_.id_filial.equal(appGeral.getId_filial()))
                    .and(Romcol_.inseriu.equal(true).or(Romcol_.atualizou.equal(true))))
                    .build().find();
        } catch (Exception ex) {
            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - queryBuscaRomcol() ERRO: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Sends jsonTeste as the request body, with tabelaFinal as the tabela query parameter. acao
     * only appears in the error record.
     */
    public void gravarPost(String tabelaFinal, String acao, String jsonTeste) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - gravarPost() ");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    URL url;
                    try {
                        url = new URL("https://relatorio.example/postvalorfirestore?tabela=" + tabelaFinal);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        url = null;
                    }

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-type", "application/json");
                    urlConnection.setDoOutput(true);
                    // println writes a line separator after the JSON body.
                    PrintStream out = new PrintStream(urlConnection.getOutputStream());
                    out.println(jsonTeste);

                    urlConnection.connect();
                    // Reading the input stream waits for the response. Only its first
                    // whitespace-separated token is logged.
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - jsonDeResposta() " + new Scanner(urlConnection.getInputStream()).next());
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled() && getActivity() != null && !getActivity().isDestroyed()) {
                            Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - TERMINOUU ");
                        }
                    });
                } catch (Exception ex) {
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - ERRO " + ex.getMessage());
                    appGeral.gravarErro("Erro ao gravar post manual: " + acao + ex.getMessage());
                    // When posting romcol fails for any reason, every record in
                    // listaRomcolsPendentes is flagged emProcessamento and written back in a
                    // single put.
                    if (tabelaFinal.equals("romcol")) {
                        StreamSupport.stream(listaRomcolsPendentes).forEach(romcol -> {
                            romcol.setEmProcessamento(true);
                        });
                        romcolBox.put(listaRomcolsPendentes);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Runs on the shared thread pool, so tasks can run side by side instead of one at a time as
     * with plain execute() on these versions. If starting the task throws, for example because it
     * was already started, the task is cancelled, the error is recorded and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        final AsyncTask<Void, Void, Void> asyncTaskFinal = asyncTask;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return asyncTaskFinal.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return asyncTaskFinal.execute();
            }
        } catch (Exception e) {
            asyncTaskFinal.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }

    /**
     * Shows a one-button alert with the app's warning title, and the button just closes it. It
     * needs the fragment to be attached, because it builds on getActivity() and reads resources.
     */
    private void mostrarAlerta(String mensagem) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - mostrarAlerta() " + mensagem);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mensagem);
        builder.setIcon(R.drawable.ic_alert_circle);
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
            dialog.cancel();
        });
        AlertDialog alerta = builder.create();
        alerta.show();
    }

}
