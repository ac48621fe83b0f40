package com.br.renvito.views;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Contrato;
import com.br.renvito.entidade.Despaddet;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Romavu;
import com.br.renvito.entidade.Romcol;
import com.br.renvito.entidade.Romcol_;
import com.br.renvito.entidade.Romsai;
import com.br.renvito.entidade.Safxparxcol;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import java9.util.stream.StreamSupport;

/**
 * Downloads per-branch tables from the secondary Firebase database into the local store, one table
 * after another, then posts the pending harvest romaneios. Each step starts the next one only from
 * its onDataChange, so the order of the methods below is the order of the download.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private MyApp appGeral;
    private Box<Romcol> romcolBox;
    /**
     * The background query in recuperaRomcolPendentes fills this list, and gravarPost reads it
     * again when the POST fails, so both work on the same records.
     */
    private List<Romcol> listaRomcolsPendentes;
    private TextView tvStatusAtualizacao;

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
