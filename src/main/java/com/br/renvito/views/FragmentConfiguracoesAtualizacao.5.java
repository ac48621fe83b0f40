package com.br.renvito.views;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Produto_;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.List;

/**
 * Screen that syncs the selected tables one at a time, in the order of listaAtualizacoes, and
 * sends unsynced products to Firestore.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    // Constants
    private static final String LOG_TAG = "renviTo";

    // Lists
    private final List<String> listaAtualizacoes;

    // Android Components
    private MyApp appGeral;
    private FirebaseFirestore db;
    private Button btnAtuago;
    private Button btnSelecionarTodos;
    private Button btnDesSelecionarTodos;
    private TextView tvStatusAtualizacao;
    private TextView tvDataInicial;
    private TextView tvDataFinal;
    private LinearLayout lnProgresso;

    // State Variables
    private Boolean exibirPular;
    private Boolean mVisivel;

    // ObjectBox
    private Box<Produto> produtoBox;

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
}
