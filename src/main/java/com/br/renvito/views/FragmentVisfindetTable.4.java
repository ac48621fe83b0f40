package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.VisfindetAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;
import com.br.renvito.util.TableFixHeaders;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the visfins as a table with fixed headers, one row per pest and one column per point.
 * Tapping a cell deletes that record, but only while the activity's exclusion panel is visible.
 * Every deletion is soft: the record is flagged as deleted in Firestore and in the local box, and
 * then the latest visit date is worked out again.
 */
public class FragmentVisfindetTable extends Fragment implements View.OnClickListener {
    private AlertDialog.Builder alertDialog;
    private ProgressDialog mProgressDialog;

    private View myFragmentView;
    private MyApp appGeral;
    private FirebaseFirestore db;
    private Box<Visfin> visfinBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;

    private List<Visfin> listaVisfins;

    private String id_safxqua;
    private String id_safxquaxvar;
    private Safxqua mSafxqua;
    private Safxquaxvar mSafxquaxvar;

    private String dataString;

    private final List<Praga> listaPragaEcontradas = new ArrayList<>();
    private List<Praga> listaPraga;

    /**
     * Closes the progress dialog and binds a new adapter to the table. The click handler only
     * deletes while lnExclusao is shown. Any exception it raises, including a failed cast to
     * VisfindetActivity, is caught and ignored.
     */
    private void finalizaVistorias() {
        Logcat.i("renviTo", "FragmentVisfindetTable - finalizaVistorias() ");
        mProgressDialog.hide();

        TableFixHeaders tableHeaders = myFragmentView.findViewById(R.id.table);

        VisfindetAdapter adapter = new VisfindetAdapter(getActivity());
        tableHeaders.setAdapter(adapter, 0);

        adapter.SetOnItemClickListener((row, column) -> {
            Log.e("renviTo", "FragmentVisfindetTable - Recuperado click: " + row + " coluna: " + column);
            try {
                // Verifica se apagar vistorias está ativo
                if (getActivity() != null) {
                    if (((VisfindetActivity) getActivity()).lnExclusao.getVisibility() == View.VISIBLE) {
                        excluir(row, column);
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Adds a pest to listaPragaEcontradas unless an equal entry is already there. An entry that
     * carries a size matches only the same pest id with the same id_tamanho. An entry without a
     * size matches the pest id alone, so it also covers any size of that pest. Entries with a null
     * id never match.
     */
    private void AddMapPragasEncontradas(Praga pragaVisfin, String id_tamanho, String tipo_visfin) {
        // With an empty list nothing can match, so the else branch adds the pest right away.
        if (listaPragaEcontradas.size() > 0) {
            boolean existe = false;
            for (Praga pragaMap : listaPragaEcontradas) {
                // checa se tem tamanho para incluir na condição
                if (pragaMap.getTamanhoObj() != null) {
                    if (pragaMap.getId() != null &&
                            pragaVisfin.getId() != null &&
                            pragaMap.getTamanhoObj().getId() != null) {
                        if (pragaMap.getId().equals(pragaVisfin.getId()) &&
                                pragaMap.getTamanhoObj().getId().equals(id_tamanho)) {
                            existe = true;
                            break;
                        }
                    }
                } else {
                    if (pragaMap != null &&
                            pragaMap.getId() != null &&
                            pragaVisfin.getId() != null) {
                        if (pragaMap.getId().equals(pragaVisfin.getId())) {
                            existe = true;
                            break;
                        }
                    }
                }
            }

            if (!existe) {
                // The size setters below act on the object returned by Praga.recuperaList. Only
                // the MyApp.clone result, with tipo_visfin set on it, goes into the list.
                Praga praga = Praga.recuperaList(listaPraga, pragaVisfin.getId());
                // verifica se é postam e recupera o tamanho
                if (praga.isPostam()) {
                    // verifica se existe id_tamanho
                    if (id_tamanho != null && !id_tamanho.isEmpty()) {
                        Tamanho t = Tamanho.recuperaList(praga.getTamanhoList(), id_tamanho);
                        Tamanho tamanho = MyApp.clone(t);
                        // In this branch the size is attached only when its id is non-empty. The
                        // branch for an empty list below attaches it without that check.
                        if (tamanho.getId() != null && !tamanho.getId().isEmpty()) {
                            praga.setTamanhoObj(tamanho);
                            praga.setId_tamanho(tamanho.getId());
                            praga.setFormula(tamanho.getFormula());
                        }
                    }
                }

                // nova instancia
                Praga novaPraga = MyApp.clone(praga);
                novaPraga.setTipo_visfin(tipo_visfin);
                listaPragaEcontradas.add(novaPraga);
            }

        } else {
            Praga praga = Praga.recuperaList(listaPraga, pragaVisfin.getId());
            // verifica se é postam e recupera o tamanho
            if (praga.isPostam()) {
                // verifica se existe id_tamanho
                if (id_tamanho != null && !id_tamanho.isEmpty()) {
                    Tamanho t = Tamanho.recuperaList(praga.getTamanhoList(), id_tamanho);
                    Tamanho tamanho = MyApp.clone(t);
                    praga.setTamanhoObj(tamanho);
                    praga.setId_tamanho(tamanho.getId());
                    praga.setFormula(tamanho.getFormula());
                }
            }

            // nova instancia
            Praga novaPraga = MyApp.clone(praga);
            novaPraga.setTipo_visfin(tipo_visfin);
            listaPragaEcontradas.add(novaPraga);
        }
    }

    /**
     * The checks run in a fixed order. Row -1 is the header, column -1 is the pest name column,
     * and column MyApp.quapon is the total. Only after those checks is the row and column used to
     * look up a record.
     */
    private void excluir(final int row, final int column) {
        Log.e("renviTo", "FragmentVisfindetTable - excluir(int row, int column)");

        try {
            if (row == -1) {
                mostraAlertCalculo("Ops, cabeçalho não pode ser excluido! Pressione em cima do valor.");
            } else if (column == -1) {
                mostraAlertCalculo("Ops, praga não pode ser excluido! Pressione em cima do valor.");
            } else if (column == MyApp.quapon) {
                mostraAlertCalculo("Ops, total não pode ser excluido! Pressione em cima do valor.");
            } else {
                Praga praga = MyApp.mlistaPragaTable.get(row);
                // Each row's visfin list is indexed by point column. A null entry means this pest
                // has no record at that point.
                Visfin visfinTocado = praga.getVisfins().get(column);
                if (visfinTocado == null) {
                    mostraAlertCalculo("Neste ponto não há esta praga/abertura.");
                } else if (praga.getDescricao().contains("Tipo:")) {
                    mostraAlertCalculo("Esta linha é só uma separação para o tipo do levantamento (m2 ou planta).");
                } else {
                    // verifica se está tentando excluir somente o ponto de abertura passando por
                    // todos os visfins
                    if (praga.getDescricao().contains("Abertura")) {
                        // verifica se a abertura é a ultima vistoria
                        boolean existeSoAbertura = false;
                        // Scans every row at this point. existeSoAbertura becomes true as soon as
                        // any row holds a record that is not an opening, and that blocks deleting
                        // the opening. For example, if the point has an opening and one pest
                        // record, the opening stays until the pest record is gone.
                        for (int pos = 0; pos < MyApp.mlistaPragaTable.size(); pos++) {
                            Praga pr = MyApp.mlistaPragaTable.get(pos);
                            if (pr.getVisfins() != null) {
                                Visfin visfin = pr.getVisfins().get(column);
                                if (visfin != null) {
                                    // há outro registro no ponto além da abertura
                                    if (!visfin.isAbertura()) {
                                        existeSoAbertura = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (existeSoAbertura) {
                            mostraAlertCalculo("Abertura só pode ser excluída se for o último registo do ponto.");
                        } else {
                            confirmacaoOqueFazer(praga, visfinTocado).show();
                        }
                    } else {
                        confirmacaoOqueFazer(praga, visfinTocado).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("renviTo", "FragmentVisfindetTable - excluir(int row, int column) - erro: " + e.getMessage());
        }
    }

    private void mostraAlertCalculo(String msg) {
        Log.e("renviTo", "FragmentVisfindetTable - mostraAlertCalculo(String msg)");
        if (alertDialog != null) {
            alertDialog.create().hide();
        }
        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setIcon(R.drawable.ic_info_grey600_24dp);
        alertDialog.setTitle(getResources().getString(R.string.atencao));
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                });
        alertDialog.create().show();
    }

    /**
     * Builds the confirmation for deleting one record. The message shows the pest, its size name
     * when there is one, and the point. On confirm, a progress dialog that cannot be dismissed is
     * shown. Its Cancel button leaves the screen through onBackPressed. The deletion then runs in
     * the background, and the progress dialog is closed later by updateSafxquaBD or
     * updateSafxquaxvarBD, or on error.
     */
    private androidx.appcompat.app.AlertDialog confirmacaoOqueFazer(Praga praga, final Visfin visfin) {
        Logcat.i("renviTo", "FragmentVisfindetTable - confirmacaoOqueFazer(final Visfin visfin, final int position) ");

        String nomeTamanho = "";
        if (visfin.getNome_tamanho() != null) {
            nomeTamanho = " - " + visfin.getNome_tamanho();
        }

        androidx.appcompat.app.AlertDialog alerta;
        alerta = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir) +
                        "\n\n" + getResources().getString(R.string.praga_doenca_dois_pontos) + ": " + praga.getDescricao() + nomeTamanho +
                        "\n" + getResources().getString(R.string.ponto) + ": " + visfin.getPonto())
                .setPositiveButton(getResources().getString(R.string.excluir), (dialogoBox, id) -> {
                    Logcat.i("renviTo", "FragmentVisfindetTable - abrirDetalhe, key quadra: " + visfin.getId_quadra() + " Data: " + visfin.getData());

                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
                    mProgressDialog.setCancelable(false);

                    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                        Logcat.i("renviTo", "FragmentVisfindetTable - Cancelouuuu ");
                        getActivity().onBackPressed();
                    });

                    if (mProgressDialog != null) {
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }

                    // deleta as vistorias
                    deletarVisfin(visfin);
                    dialogoBox.dismiss();
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialogoBox, id) -> dialogoBox.dismiss())
                .create();
        return alerta;
    }

    /**
     * Builds the confirmation for deleting every record of the date in dataString, meaning every
     * entry currently in listaVisfins.
     */
    private androidx.appcompat.app.AlertDialog confirmacaoOqueFazerDataInteira() {
        Logcat.i("renviTo", "FragmentVisfindetTable - confirmacaoOqueFazerDataInteira() ");

        androidx.appcompat.app.AlertDialog.Builder adb = null;
        adb = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir_todo_levantamento) +
                        "\n\n" + getResources().getString(R.string.data) + ": " + dataString)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    dialog.dismiss();

                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                    mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
                    mProgressDialog.setCancelable(false);

                    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog1, which1) -> {
                        Logcat.i("renviTo", "FragmentVisfindetTable - Cancelouuuu ");
                        getActivity().onBackPressed();
                    });

                    if (mProgressDialog != null) {
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }
                    }
                    // deleta as vistorias
                    excluirVistoriaDataInteira();
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss());
        return adb.create();
    }

    /**
     * Called from the dialog click, so the deletion loop runs on the UI thread. It sets the
     * "alterou" flag in the same preferences file that deletarVisfin uses. Afterwards it
     * recomputes the last visit date, which becomes null when nothing is left.
     */
    private void excluirVistoriaDataInteira() {
        Logcat.i("renviTo", "FragmentVisfindetTable - excluirVistoria(String key) ");

        // marca que houve alteração
        Context context = getActivity().getApplicationContext();
        SharedPreferences settings = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("alterou", true);
        editor.apply();

        // exclui no firestore e table
        for (Visfin v : listaVisfins) {
            deletarInTable(v);
        }

        // recupera a ultima visfin
        recuperaVisfinUltimo();
    }

    /**
     * Cancels every synchronization before the soft delete. The delete itself runs in an
     * AsyncTask, and the UI work that follows goes back to the main thread.
     */
    private void deletarVisfin(final Visfin visfin) {
        Logcat.i("renviTo", "FragmentVisfindetTable - deletarVisfin()");
        appGeral.cancelarTodasSincronizacoes(); // cancela TODAS as sincronizações

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // exclui visfin na table
                    deletarInTable(visfin);

                    // atualiza UI
                    getActivity().runOnUiThread(() -> {
                        Logcat.i("renviTo", "FragmentVisfindetTable - deletarVisfin() run");

                        // marca que houve alteração
                        Context context = getActivity().getApplicationContext();
                        SharedPreferences settings = context.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("alterou", true);
                        editor.apply();

                        // verifica se exclui todo os registros
                        if (listaVisfins != null && listaVisfins.size() == 1) {
                            // chama recuperar ultima visfin
                            recuperaVisfinUltimo();
                        } else {
                            // chama a função para recuperar pragas.
                            recuperaPraga(appGeral.getId_empresa());
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentVisfindetTable - deletarVisfin ERRO " + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentVisfindetTable - deletarVisfin ERRO " + e.getMessage());
                        mProgressDialog.dismiss();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Soft delete. Setting deleted=true and atualizou=true means the record is written again
     * rather than removed. set() replaces the whole Firestore document whose id is the visfin id.
     * The local put does not wait for Firestore, so the queries that filter on deleted==false stop
     * returning the record at once.
     */
    private void deletarInTable(final Visfin visfin) {
        Logcat.w("renviTo", "FragmentVisfindetTable - deletarInTable() ");

        // exclui no firestore
        visfin.setDeleted(true);
        visfin.setAtualizou(true);
        db.collection("visfin").document(visfin.getId())
                .set(visfin)
                .addOnSuccessListener(result -> Logcat.d("renviTo", "Visfin salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

        // exclui na table
        visfinBox.put(visfin);
    }

    /**
     * Queries the records again and writes the date of the newest one as the last visit date. When
     * id_safxquaxvar is non-null it goes to the safxquaxvar, otherwise to the safxqua. A null or
     * empty result writes null.
     */
    private void recuperaVisfinUltimo() {
        Logcat.w("renviTo", "FragmentVisfindetTable - recuperaVisfin()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // This replaces the field, so later size checks in deletarVisfin see this
                    // list.
                    listaVisfins = queryBuscaVisfinUltimo();
                    getActivity().runOnUiThread(() -> {
                        if (listaVisfins != null && listaVisfins.size() != 0) {
                            // atualiza a safxqua
                            if (id_safxquaxvar != null) {
                                updateSafxquaxvarBD(listaVisfins.get(0).getDatvisfin());
                            } else {
                                updateSafxquaBD(listaVisfins.get(0).getDatvisfin());
                            }
                        } else {
                            Logcat.w("renviTo", "FragmentVisfindetTable - Visfins NÃO encontradas");
                            // atualiza a safxqua
                            if (id_safxquaxvar != null) {
                                updateSafxquaxvarBD(null);
                            } else {
                                updateSafxquaBD(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - Erro no recuperaVisfin()" + "\n\n" + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the records that are not deleted, leaving out type "AVA". It uses id_safxquaxvar
     * when that is non-empty and falls back to id_safxqua. If both are null or empty it returns an
     * empty list, and on an exception it returns null. The caller treats both results as "none
     * found".
     */
    private List<Visfin> queryBuscaVisfinUltimo() {
        Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() ");
        try {
            List<Visfin> list = new ArrayList<>();

            // recupera todas as visfins
            if (id_safxquaxvar != null && !id_safxquaxvar.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 2 id_safxquaxvar: " + id_safxquaxvar);
                // recuperar todas exceto a AVA
                QueryBuilder<Visfin> qb = visfinBox.query(Visfin_.id_safxquaxvar.equal(id_safxquaxvar)
                        .and(Visfin_.tipo.notEqual("AVA"))
                        .and(Visfin_.deleted.equal(false)));

                // Sorted newest first, so index 0 holds the latest datvisfin.
                Query<Visfin> query = qb.order(Visfin_.datvisfin, QueryBuilder.DESCENDING).build();

                list = query.find();
            } else if (id_safxqua != null && !id_safxqua.isEmpty()) {
                Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() - 2 id_safxqua: " + id_safxqua);
                // recuperar todas exceto a AVA
                QueryBuilder<Visfin> qb = visfinBox.query(Visfin_.id_safxqua.equal(id_safxqua)
                        .and(Visfin_.tipo.notEqual("AVA"))
                        .and(Visfin_.deleted.equal(false)));

                Query<Visfin> query = qb.order(Visfin_.datvisfin, QueryBuilder.DESCENDING).build();

                list = query.find();
            }

            return list;

        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentVisfindetTable - queryBuscaVisfin() ERRO: " + e.getMessage());
        }
        return null;
    }

    /**
     * Stores dataUltvisfin on mSafxqua, where null clears it, and marks the object with atualizou.
     * The whole document is written to Firestore and to the local box. The progress dialog is
     * closed on both success and failure.
     */
    private void updateSafxquaBD(final Date dataUltvisfin) {
        Logcat.i("renviTo", "FragmentVisfindetTable - updateSafxquaBD()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    mSafxqua.setAtualizou(true);
                    mSafxqua.setDatultvisfinDate(dataUltvisfin);

                    db.collection("safxqua").document(mSafxqua.getId())
                            .set(mSafxqua)
                            .addOnSuccessListener(result -> Logcat.d("renviTo", "Safxqua salvo with ID "))
                            .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Safxqua ", e));

                    safxquaBox.put(mSafxqua);

                    getActivity().runOnUiThread(() -> {
                        // fechar o progresso caso esteja aberto
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - updateSafxquaBD ERRO " + e.getMessage());
                    appGeral.gravarErro("FragmentVisfindetTable - updateSafxquaBD ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        // fechar o progresso caso esteja aberto
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });

                    getActivity().runOnUiThread(() -> {});
                }
                return null;
            }
        });

    }

    /**
     * Same as updateSafxquaBD but for mSafxquaxvar and its collection.
     */
    private void updateSafxquaxvarBD(final Date dataUltvisfin) {
        Logcat.i("renviTo", "FragmentVisfindetTable - updateSafxquaxvarBD()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    mSafxquaxvar.setAtualizou(true);
                    mSafxquaxvar.setDatultvisfinDate(dataUltvisfin);

                    db.collection("safxquaxvar").document(mSafxquaxvar.getId())
                            .set(mSafxquaxvar)
                            .addOnSuccessListener(result -> Logcat.d("renviTo", "Safxquaxvar salvo with ID "))
                            .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Safxquaxvar ", e));

                    safxquaxvarBox.put(mSafxquaxvar);

                    getActivity().runOnUiThread(() -> {
                        // fechar o progresso caso esteja aberto
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentVisfindetTable - updateSafxquaxvarBD ERRO " + e.getMessage());
                    appGeral.gravarErro("FragmentVisfindetTable - updateSafxquaxvarBD ERRO " + e.getMessage());
                    getActivity().runOnUiThread(() -> {
                        // fechar o progresso caso esteja aberto
                        if (mProgressDialog != null) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });

                    getActivity().runOnUiThread(() -> {});
                }
                return null;
            }
        });
    }

    /**
     * Saves the pest id list as JSON under "listaIdsPragasUsadasNoDia". Passing null stores null,
     * which SharedPreferences treats as removing the key.
     */
    private void saveListIdPragasSharedPref(List<String> list) {
        Logcat.i("renviTo", "FragmentVisfindetTable - saveListIdPragasSharedPref");
        SharedPreferences pref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if (list != null) {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString("listaIdsPragasUsadasNoDia", json);
        } else {
            editor.putString("listaIdsPragasUsadasNoDia", null);
        }
        editor.apply();
    }

    private void mostraAlertExcluir() {
    }

    @Override
    public void onClick(View v) {
    }

}
