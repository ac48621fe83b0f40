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

}
