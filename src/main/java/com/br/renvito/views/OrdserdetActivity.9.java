package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.util.DatePickerFragment;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.Calendar;

/**
 * Detail screen for one ordser. It inserts, updates and soft-deletes the order, and links it to
 * quadras, writing each change to Firestore and to the local ObjectBox store.
 */
public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    private FirebaseFirestore db;
    private MyApp appGeral;
    private ViewPager viewPager;
    private TextView editUmidade;
    private TextView editPhcal;
    private TextView editPretra;
    private TextView editVazao;
    private TextView editTemperatura;
    private TextView tvDatpre;
    private TextView editVelven;

    private Button btnProximo;
    private ProgressDialog mProgressDialog;
    private String id;
    public Ordser ordser;

    private LinearLayout lnTabs;

    /**
     * permiteEditar controls whether the edit and save actions may be shown.
     */
    private boolean permiteEditar = true;

    private Spinner spStatus;
    private EditText editCodigo;
    private EditText editTextObs;

    private double area = 0.00;
    private MenuItem menu_ordserdet_editar;
    private MenuItem menu_ordserdet_salvar;

    private LinearLayout lnCima;
    private Box<Ordser> ordserBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Button btnNovoTipati;

    private EditText editTextDiaFixPla;

    private Button btnIderes;

    private Spinner spTipati;

    private RadioGroup radioTipaplagr;
    private EditText editTextIderes;
    private CardView cardViewEquipe;
    private LinearLayout lnHoraAreaExe;
    private LinearLayout lnEquipe2;

    /**
     * permiteIncluirTipati controls whether the button for adding a new activity type is shown
     * while editing.
     */
    private boolean permiteIncluirTipati = true;

    private void addOrdser() {
        Logcat.w("renviTo", "OrdserdetActivity - addOrdser() ");
        // Pending synchronisations are cancelled before the write is started.
        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final Ordser ordserix = addOrdserInTable(ordser);

                    // The widget and menu updates must run on the UI thread, so the result is
                    // handed back from the background task.
                    runOnUiThread(() -> {
                        ordser = ordserix;

                        Logcat.w("renviTo", "OrdserdetActivity - addOrdser id " + ordser.getId());

                        // A null or empty id aborts the flow with an alert instead of showing the
                        // tabs.
                        if (ordser.getId() != null && !ordser.getId().isEmpty()) {

                            id = ordser.getId();

                            // Record that an order changed, and which one, so the change survives
                            // this screen being closed.
                            SharedPreferences sharedPrefs = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putBoolean("alterou_ordser", true);
                            editor.putString("id_ordser", ordser.getId());
                            editor.apply();

                            // In "dinamico" mode the new order is linked straight away to the
                            // quadra, safra and variety kept in preferences. That branch leaves
                            // the menu and tab setup to addOrdserxsafxqua.
                            if(sharedPrefs.getBoolean("dinamico",false) )
                            {
                                Ordserxsafxqua ordserxsafxqua = new Ordserxsafxqua();
                                ordserxsafxqua.setId_empresa(appGeral.getId_empresa());
                                ordserxsafxqua.setId_filial(appGeral.getId_filial());
                                ordserxsafxqua.setId_usuario(appGeral.getId_usuario());

                                ordserxsafxqua.setId_ordser(ordser.getId());
                                // Any of these preference keys that is absent is stored as null in
                                // the link.
                                ordserxsafxqua.setId_quadra(sharedPrefs.getString("id_quadra",null));
                                ordserxsafxqua.setId_safxqua(sharedPrefs.getString("id_safxqua",null));
                                ordserxsafxqua.setId_safra(appGeral.getId_safra());
                                ordserxsafxqua.setId_safxquaxvar(sharedPrefs.getString("id_safxquaxvar",null));
                                ordserxsafxqua.setId_variedade(sharedPrefs.getString("id_variedade",null));
                                // area keeps its default of 0.00 unless it was assigned earlier on
                                // this screen.
                                ordserxsafxqua.setArea(area);

                                addOrdserxsafxqua(ordserxsafxqua);

                            }else {

                                // The menu items stay null until the options menu is created, so
                                // every use is guarded.
                                if (menu_ordserdet_editar != null && permiteEditar) {
                                    menu_ordserdet_editar.setVisible(true);
                                } else if (menu_ordserdet_editar != null) {
                                    menu_ordserdet_editar.setVisible(false);
                                }
                                if (menu_ordserdet_salvar != null) {
                                    menu_ordserdet_salvar.setVisible(false);
                                }

                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }

                                Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso),
                                        Toast.LENGTH_SHORT).show();

                                setupViewPager(viewPager);
                                lnTabs.setVisibility(View.VISIBLE);

                                lnHoraAreaExe.setVisibility(View.VISIBLE);

                                // Open the second tab once the pager has been rebuilt for the
                                // saved order.
                                viewPager.setCurrentItem(1);
                            }

                        } else {
                            mProgressDialog.dismiss();
                            mostraAlertProblema(getResources().getString(R.string.desculpe_operacao_abortada));
                        }

                    });

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetActivity - addOrdser ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetActivity - addOrdser ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                    return null;
                }
                return null;
            }
        });

    }

    private Ordser addOrdserInTable(Ordser entity) {

        Logcat.w("renviTo", "OrdserdetActivity - addOrdserInTable() ");

        // Create the document reference first: Firestore generates its id locally, so the same id
        // goes to the remote document and to the local box record.
        DocumentReference docRef = db.collection("ordser").document();
        entity.setId(docRef.getId());
        entity.setInseriu(true);
        // set() only starts the write and this method returns before it finishes. Success or
        // failure reaches only the log, and the local put below happens either way.
        docRef.set(entity)
                .addOnSuccessListener(m -> {
                    Logcat.d("renviTo", "ordser salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordser ", e);
                });

        // The local copy is stored with inseriu already true, matching what was sent to Firestore.
        ordserBox.put(entity);

        return entity;
    }

    private void addOrdserxsafxqua(Ordserxsafxqua entity){
        Logcat.w("renviTo", "OrdserdetActivity - addOrdserxsafxqua() ");
        appGeral.cancelarTodasSincronizacoes();
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    final Ordserxsafxqua ordserxsafxquai = addOrdserxsafxquaInTable(entity);

                    runOnUiThread(() -> {

                        Logcat.w("renviTo", "OrdserdetActivity - addOrdserxsafxqua id " + ordserxsafxquai.getId());

                        lnCima.setVisibility(View.GONE);
                        setupViewPagerProdutos(viewPager);
                        lnTabs.setVisibility(View.VISIBLE);

                        btnProximo.setVisibility(View.GONE);

                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso),
                                Toast.LENGTH_SHORT).show();
                        setupViewPager(viewPager);
                        lnTabs.setVisibility(View.VISIBLE);

                    } );

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetActivity - addOrdserxsafxqua ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetActivity - addOrdserxsafxqua ERRO " + e.getMessage());
                    // Posted in this order, the progress dialog is dismissed before the alert
                    // appears.
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                    runOnUiThread(() -> {
                        mostraAlertProblema(getResources().getString(R.string.desculpe_operacao_abortada));
                    });
                    return null;
                }
                return null;
            }
        });
    }

    private Ordserxsafxqua addOrdserxsafxquaInTable(Ordserxsafxqua entity) {

        Logcat.w("renviTo", "OrdserdetActivity - addOrdserxsafxquaInTable() ");

        // Same order as addOrdserInTable: the id comes from the new reference, then the remote
        // write is started without waiting, then the local put.
        DocumentReference docRef = db.collection("ordserxsafxqua").document();
        entity.setId(docRef.getId());
        entity.setInseriu(true);
        docRef.set(entity)
                .addOnSuccessListener(m -> {
                    Logcat.d("renviTo", "ordserxsafxqua salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordserxsafxqua ", e);
                });

        ordserxsafxquaBox.put(entity);

        return entity;

    }

    /**
     * When fechar is true the screen closes after saving. Otherwise it stays open in read mode
     * with the save action hidden.
     */
    private void updateOrdser(boolean fechar) {
        Logcat.w("renviTo", "OrdserdetActivity - updateOrdser() ");

        appGeral.cancelarTodasSincronizacoes();
        inicializaAzure();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateOrdserInTable(ordser);

                    runOnUiThread(() -> {

                        // Refresh id from the entity that was just written.
                        id = ordser.getId();

                        SharedPreferences sharedPrefs = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("alterou_ordser", true);
                        editor.apply();

                        if (menu_ordserdet_editar != null && permiteEditar) {
                            menu_ordserdet_editar.setVisible(true);
                        } else if (menu_ordserdet_editar != null) {
                            menu_ordserdet_editar.setVisible(false);
                        }
                        if (menu_ordserdet_salvar != null) {
                            menu_ordserdet_salvar.setVisible(false);
                        }

                        if (fechar) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso),
                                    Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getText(R.string.incluido_sucesso),
                                    Toast.LENGTH_SHORT).show();

                        }

                    });

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetActivity - updateOrdser ERRO " + e.getMessage());
                    Logcat.w("renviTo", "OrdserdetActivity - updateOrdser ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                    return null;
                }
                return null;
            }
        });

    }

    private void updateOrdserInTable(Ordser entity) {

        Logcat.i("renviTo", "OrdserdetActivity - updateOrdserInTable()");

        // Set the flag before both writes so the remote and local copies carry it.
        entity.setAtualizou(true);

        db.collection("ordser").document(entity.getId())
                .set(entity)
                .addOnSuccessListener(m -> {
                    Logcat.d("renviTo", "ordser salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordser ", e);
                });

        ordserBox.put(entity);
    }

    /**
     * Same pattern as the other writes: the write runs in the background, then the change flag is
     * set and the screen closes on the UI thread.
     */
    private void deleteOrdserBD(final Ordser visfin) {
        Logcat.i("renviTo", "OrdserdetActivity - deleteOrdserBD()");
        appGeral.cancelarTodasSincronizacoes();

        inicializaAzure();

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    deletarInTable(visfin);

                    runOnUiThread(() -> {
                        Logcat.i("renviTo", "OrdserdetActivity - deleteOrdserBD() run");

                        SharedPreferences sharedPrefs = getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("alterou_ordser", true);
                        editor.apply();
                        onBackPressed();

                    });

                } catch (final Exception e) {
                    appGeral.gravarErro("OrdserdetActivity - deleteOrdserBD ERRO " + e.getMessage());
                    // The dialog is dismissed only while the activity is still alive.
                    if (OrdserdetActivity.this != null && !OrdserdetActivity.this.isDestroyed()) {
                        Logcat.w("renviTo", "OrdserdetActivity - deleteOrdserBD ERRO " + e.getMessage());
                        mProgressDialog.dismiss();
                    }
                    return null;

                }
                return null;
            }
        });
    }

    private void deletarInTable(final Ordser ordser) {

        Logcat.w("renviTo", "OrdserdetActivity - deletarInTable() ");

        // Deletion is a soft delete. The record stays in both stores with deleted and atualizou
        // set and the deleting user recorded.
        ordser.setAtualizou(true);
        ordser.setDeleted(true);

        ordser.setId_usuario_exc(appGeral.getId_usuario());

        // A set() without merge replaces the whole document with the current entity fields.
        db.collection("ordser").document(ordser.getId())
                .set(ordser)
                .addOnSuccessListener(m -> {
                    Logcat.d("renviTo", "ordser salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no ordser ", e);
                });

        ordserBox.put(ordser);
    }

    private boolean estaOnLine() {

        Logcat.w("renviTo", "OrdserdetActivity - estaOnLine() ");
        boolean retorno = true;
        // The initial true is always overwritten by the result of appGeral.isOnline.
        retorno = appGeral.isOnline(OrdserdetActivity.this);
        return retorno;

    }

    private void editar() {
        if (ordser != null) {
            if (ordser.getStatus() != null ) {
                // A finalised order cannot be edited. Only the alert is shown and no field is
                // enabled.
                if ( ordser.getStatus().equals("Finalizado") ) {
                    mostraAlertProblema(getResources().getString(R.string.ordem_finalizada));
                    return;
                }
            }
            // o tipo de atividade so pode mudar enquanto nao houver quadras na ordem
            if (ordser.getListOrdserxsafxqua() == null ||
                    ordser.getListOrdserxsafxqua().size() == 0) {
                spTipati.setEnabled(true);
            }
        }

        radioTipaplagr.setEnabled(true);
        editCodigo.setEnabled(true);
        editVazao.setEnabled(true);
        editPretra.setEnabled(true);
        editPhcal.setEnabled(true);
        editTemperatura.setEnabled(true);
        editUmidade.setEnabled(true);
        editVelven.setEnabled(true);
        spStatus.setEnabled(true);
        editTextObs.setEnabled(true);
        editTextIderes.setEnabled(true);

        if (menu_ordserdet_editar != null) {
            menu_ordserdet_editar.setVisible(false);
        }
        // The save action appears only when permiteEditar allows it, even though the fields are
        // enabled.
        if (menu_ordserdet_salvar != null && permiteEditar) {
            menu_ordserdet_salvar.setVisible(true);
        }

        // The tabs are hidden while editing.
        lnTabs.setVisibility(View.GONE);

        editTextDiaFixPla.setEnabled(true);

        // The new-activity-type button appears only when permiteIncluirTipati is true.
        if (permiteIncluirTipati) {
            btnNovoTipati.setVisibility(View.VISIBLE);
        }

        btnIderes.setVisibility(View.VISIBLE);

        // The equipe card is swapped for its editable layout.
        cardViewEquipe.setVisibility(View.GONE);
        lnEquipe2.setVisibility(View.VISIBLE);

    }

    /**
     * Finishing an order goes through a date picker whose OK button reads "Finalizar". The chosen
     * date is passed to onDateFinalizar.
     */
    private void alertConfirmacaoFinalizar() {
        Logcat.i("renviTo", "OrdserdetActivity - alertConfirmacaoFinalizar() ");

        try {
            Logcat.w("renviTo", "OrdserdetActivity - lnDataPlantio");
            Calendar c = Calendar.getInstance();
            // Start the picker at the date in tvDatpre, or at today when that field is empty.
            if (!tvDatpre.getText().toString().isEmpty()) {

                c.setTime(appGeral.dataStringToDate(tvDatpre.getText().toString()));
            }
            DatePickerFragment newFragment = new DatePickerFragment();
            Bundle args = new Bundle();
            args.putInt("year", c.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based (January is 0) and is passed to the picker unchanged.
            args.putInt("month", c.get(Calendar.MONTH));
            args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
            args.putString("lblOk", "Finalizar");
            newFragment.setCallBack(onDateFinalizar);
            newFragment.setArguments(args);
            newFragment.show(getSupportFragmentManager(), "Date dialog");
        } catch (Exception e) {
            Logcat.w("renviTo", "OrdserdetActivity - lnDataPlantio erro:" + e.getMessage());
        }

    }

    private void mostraAlertProblema(final String mensagem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(OrdserdetActivity.this);
        alert.setIcon(R.drawable.ic_alert_circle);
        alert.setTitle(getResources().getString(R.string.atencao));
        // The message is read as HTML, so tags in the string resources are rendered.
        alert.setMessage(Html.fromHtml(mensagem));
        alert.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel());
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    private void esconderTeclado() {
        Logcat.i("renviTo", "OrdserdetActivity - esconderTeclado()");

        try {

            // With no focused view there is no window token and nothing to hide.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

        } catch (Exception e) {
            Logcat.i("renviTo", "OrdserdetActivity - esconderTeclado() ERRO:" + e.getMessage());
        }
    }

}
