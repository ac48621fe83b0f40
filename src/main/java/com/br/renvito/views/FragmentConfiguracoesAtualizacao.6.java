package com.br.renvito.views;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Arquivo;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Caminhamento;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Coliteras;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Equipamento;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Estagio;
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
import com.br.renvito.entidade.Praxleg;
import com.br.renvito.entidade.Praxtip;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safra;
import com.br.renvito.entidade.Safxarm;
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

import io.objectbox.Box;
import java.util.List;

/**
 * Screen that empties selected groups of local ObjectBox tables. Each key in listaAtualizacoes
 * names one group, and each group maps to a fixed set of boxes.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private Button btnSelecionarTodos, btnDesSelecionarTodos, btnAtuago;
    private TextView tvStatusAtualizacao;
    private LinearLayout lnProgresso;

    /**
     * Unboxed when limparBancoDados finishes, so it must be set before that method runs. A null
     * value throws there, after the data has already been cleared.
     */
    private Boolean mVisivel;

    /**
     * Keys matched by the switch in limparBancoDados. Any key that is not listed there is skipped
     * without error, and a repeated key only empties the same boxes again.
     */
    private final List<String> listaAtualizacoes;

    /**
     * One box per entity type. All of them must be assigned before limparBancoDados runs, because
     * every switch case calls removeAll on its boxes unconditionally.
     */
    private Box<Acesso> acessoBox;
    private Box<Arquivo> arquivoBox;
    private Box<Bico> bicoBox;
    private Box<Caminhamento> caminhamentoBox;
    private Box<Camxpon> camxponBox;
    private Box<Clapra> clapraBox;
    private Box<Coliteras> coliterasBox;
    private Box<Conxemp> conxempBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Empresa> empresaBox;
    private Box<Empxusu> empxusuBox;
    private Box<Equipamento> equipamentoBox;
    private Box<Equipe> equipeBox;
    private Box<Equipexequ> equipexequBox;
    private Box<Estagio> estagioBox;
    private Box<Filial> filialBox;
    private Box<Filxusu> filxusuBox;
    private Box<Filialusuario> filialusuarioBox;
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
    private Box<Observacao> observacaoBox;
    private Box<Plucol> plucolBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Praxleg> praxlegBox;
    private Box<Praxtip> praxtipBox;
    private Box<Produto> produtoBox;
    private Box<Quadra> quadraBox;
    private Box<Safra> safraBox;
    private Box<Safxarm> safxarmBox;
    private Box<Subestagio> subestagioBox;
    private Box<Tamanho> tamanhoBox;
    private Box<Tipequ> tipequBox;
    private Box<Ordser> ordserBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Tipati> tipatiBox;
    private Box<Usuario> usuarioBox;
    private Box<Valpre> valpreBox;
    private Box<Variedade> variedadeBox;
    private Box<Visfin> visfinBox;
    private Box<Tipfor> tipforBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Ordserxproexe> ordserxproexeBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Safxqua> safxquaBox;
    private Box<Cultura> culturaBox;
    private Box<Conxempxcul> conxempxculBox;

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

}
