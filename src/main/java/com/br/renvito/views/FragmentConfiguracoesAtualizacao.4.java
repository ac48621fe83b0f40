package com.br.renvito.views;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Observacao_;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import java.util.List;

import java9.util.stream.StreamSupport;

/**
 * Fragmento de configurações de atualização
 *
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private MyApp appGeral;

    //fireBase
    private FirebaseFirestore db;

    //objectbox
    private Box<Visfin> visfinBox;
    private Box<Foto> fotoBox;
    private Box<Observacao> observacaoBox;
    private Box<Produto> produtoBox;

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
    private LinearLayout lnPeriodo;
    private TextView tvPeriodoLabel;
    private LinearLayout lnProgresso;

    private CheckBox checkBoxEmpresa;
    private CheckBox checkBoxCultura;
    private CheckBox checkBoxPraga;
    private CheckBox checkBoxArquivo;
    private CheckBox checkBoxPlanejamento;
    private CheckBox checkBoxCoordenada;
    private CheckBox checkBoxCamada;
    private CheckBox checkBoxCaminhamento;
    private CheckBox checkBoxLevantamento;
    private CheckBox checkBoxPluviometro;
    private CheckBox checkBoxOrdem;
    private CheckBox checkBoxOutrosUsuario;
    private CheckBox checkBoxIteras;
    private CheckBox checkBoxArmadilha;
    private CheckBox checkBoxArmazenagem;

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
}
