package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Visfin;
import com.google.common.reflect.TypeToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class FragmentNovoDetalhe  extends Fragment {

    private Box<Visfin> visfinBox;
    private Safxquaxvar safxquaxvar;
    private Visfin visfin;
    private RadioGroup radioTipo;
    private RadioButton radioButtonPlanta;
    private RadioButton radioButtonMetroLinear;
    private RadioButton radioButtonPanoBatida;
    private String dataString;
    private String id_safxquaxvar;
    private String mExisteAlteracaoTipo = "";
    private String mTipoExistente = "";
    private int mQuaplaExistente = 0;
    private List<Visfin> mListaVistoriasPontoAtual;
    private List<Valpre> listaValpre;
    private List<Praga> listaTodasPragas;
    private List<Tamanho> listaTamanho;
    private EditText editQuapla;
    private ProgressDialog mProgressDialog;
    private FirebaseFirestore db;
    private TextView tvPonto;
    private Visfin visfinExistente;
    private LocationManager locationManager;
    private final List<Foto> mListFotos = new ArrayList<>();

    private MyApp appGeral;

    /**
     * Marks the safxquaxvar as visited now, uploads it and finishes the save. On failure it stores
     * the error with a log dump and shows an abort alert.
     */
    private void updateSafxquaxvarBD() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - updateSafxquaxvarBD()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Last-visit date and update flag are stamped before upload so the uploaded
                    // document includes them.
                    safxquaxvar.setDatultvisfinDate(new Date());
                    safxquaxvar.setAtualizou(true);
                    db.collection("safxquaxvar").document(safxquaxvar.getId())
                            .set(safxquaxvar)
                            .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "safxquaxvar salvo with ID "))
                            .addOnFailureListener(e -> {
                                Logcat.w("renviTo", "Error adicionar no Safxquaxvar ", e);
                                appGeral.gravarErro("Erro adicionar Safxquaxvar " + e.getMessage());
                            });
                    // The Firestore set only queues the write, so saving finishes without waiting
                    // for success or failure.
                    getActivity().runOnUiThread(() -> finalizaSalvamento());
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - updateSafxquaxvarBD ERRO " + e.getMessage());
                    Logcat.w("renviTo", "FragmentNovoDetalhe - updateSafxquaxvarBD ERRO " + e.getMessage());
                    // getActivity() is null once the fragment is detached. The log dump and alert
                    // run only while the activity is alive.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        StringBuilder log = new StringBuilder();
                        try {
                            Process process = Runtime.getRuntime().exec("logcat -d renvito:W renvito:I");
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                log.append("\n ").append(line);
                            }
                        } catch (IOException ex) {
                            Logcat.w("renviTo", "FragmentNovoDetalhe - Erro no logcat");
                            appGeral.gravarErro("FragmentNovoDetalhe -  - Erro no logcat " + ex.getMessage());

                        }
                        appGeral.gravarErro("FragmentNovoDetalhe - Safxquaxvar Gravar - ID_SAFXQUAXVAR= " + (id_safxquaxvar == null ? "" : id_safxquaxvar) + "\n\n" + log);

                        mProgressDialog.dismiss();
                        getActivity().runOnUiThread(() -> {
                            mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada), false);
                        });
                    }
                }
                return null;
            }
        });
    }


    /**
     * Saves the edited visit in the background, then on the main thread writes two backups
     * (Realtime Database and Firestore), resets the form and reloads the point.
     */
    private void updateVisfinBD() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - updateVisfinBD()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    updateVisfinInTable(visfin);

                    // Views and the progress dialog may only be touched on the main thread.
                    getActivity().runOnUiThread(() -> {
                        // Clears the remembered previous type and plant count so the next save
                        // starts from no existing record.
                        mExisteAlteracaoTipo = "";
                        mTipoExistente = "";
                        mQuaplaExistente = 0;
                        visfinExistente = null;

                        if (FirebaseAuth.getInstance() != null) {
                            FirebaseAuth mAuth = FirebaseAuth.getInstance();
                            if (mAuth.getCurrentUser() == null) {
                                Logcat.w("renviTo", "FragmentNovoDetalhe - Autenticação no firebase é nula, vai logar ");
                                // Sign-in is asynchronous; the backup writes below are issued
                                // without waiting for it to complete.
                                mAuth.signInWithEmailAndPassword("usuario@example.com", "PASSWORD_PLACEHOLDER")
                                        .addOnCompleteListener(getActivity(), task -> {
                                            if (task.isSuccessful()) {
                                                Logcat.w("renviTo", "FragmentNovoDetalhesignInWithEmail:success");
                                            } else {
                                                Logcat.w("renviTo", "FragmentNovoDetalhesignInWithEmail:failure", task.getException());
                                            }
                                        });
                            }

                            // Duplicar visfin no bkp
                            if (visfin != null) {
                                // The safxquaxvar segment is added only when that id is non-empty,
                                // so records without it sit one level higher.
                                String pathSafraxQuadra = "";
                                if (visfin.getId_safxquaxvar() != null && !visfin.getId_safxquaxvar().isEmpty()) {
                                    pathSafraxQuadra = visfin.getId_safxquaxvar() + "/";
                                }
                                FirebaseDatabase database = FirebaseDatabase.getInstance();

                                // Backup path is filial/date/safxqua/[safxquaxvar/]id. Slashes in
                                // the date become underscores so the date stays a single Realtime
                                // Database path segment.
                                DatabaseReference myRef = database.getReference("visfin_bkp/"+ visfin.getId_filial() + "/" +  visfin.getDataString().replace("/", "_") + "/" +  visfin.getId_safxqua() + "/" + pathSafraxQuadra + visfin.getId());
                                myRef.setValue(visfin);
                            }
                        } else {
                            appGeral.gravarErro("Não alterou no bkp pq firebase instance é nulo");
                        }

                        if (visfin != null) {
                            FirebaseFirestore.getInstance().collection("visfinBkp").document(visfin.getId())
                                    .set(visfin)
                                    .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Visfin bkp update with ID "))
                                    .addOnFailureListener(e -> {
                                        Logcat.w("renviTo", "Error adicionar no Visfin BKP ", e);
                                        appGeral.gravarErro("Erro adicionar Visfin BKP " + e.getMessage());
                                    });
                        } else {
                            appGeral.gravarErro("Não alterou no firestore, visfin é nulo");
                        }

                        mProgressDialog.hide();
                        limparTela();
                        esconderTeclado();
                        mProgressDialog.hide();

                        recuperaLctosPontoEncontrado();
                        // GPS tracking is started only if it has not been started before.
                        if (locationManager == null) {
                            iniciaRecuperacaoGPS();
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentNovoDetalhe - updateVisfinBD ERRO " + e.getMessage());
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - addVisfinBD ERRO " + e.getMessage());
                        mProgressDialog.dismiss();
                        mostraAlertProblema(getResources().getString(R.string.atencao), getResources().getString(R.string.desculpe_operacao_abortada) + "\n\n" + e.getMessage(), false);
                    }
                }
                return null;
            }
        });
    }


    /**
     * Firestore set replaces the whole document with this id.
     */
    private void updateVisfinInTable(Visfin visfinSave) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - updateVisfinInTable() ");

        // Flag is set before both writes so the remote and local copies carry it.
        visfinSave.setAtualizou(true);
        db.collection("visfin").document(visfinSave.getId())
                .set(visfinSave)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "Visfin salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

        // The local ObjectBox copy is stored immediately, whatever the result of the Firestore
        // write above.
        visfinBox.put(visfinSave);

    }

    /**
     * Reads the Conxemp saved as JSON in shared preferences. The result is null when absent or
     * unreadable.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - conxempShared()");
        Conxemp conxemp = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String string = prefs.getString("mConfxemp", "");
            // Gson returns null for the empty default, so a missing key yields null, as does any
            // parse error.
            conxemp = gson.fromJson(string, Conxemp.class);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - conxempShared() Erro:" + e.getMessage());
        }
        return conxemp;
    }

    /**
     * Same pattern as conxempShared, for the Conxempxcul stored under mConxempxcul.
     */
    private Conxempxcul conxempxculShared() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - conxempxculShared()");
        Conxempxcul conxemp = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String string = prefs.getString("mConxempxcul", "");
            conxemp = gson.fromJson(string, Conxempxcul.class);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - conxempxculShared() Erro:" + e.getMessage());
        }
        return conxemp;
    }

    /**
     * Same pattern, for the Cultura stored under mCultura.
     */
    private Cultura culturaShared() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - culturaShared()");
        Cultura cultura = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String string = prefs.getString("mCultura", "");
            cultura = gson.fromJson(string, Cultura.class);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - culturaShared() Erro:" + e.getMessage());
        }
        return cultura;
    }

    private List<Variedade> getlistVariedade() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - getlistVariedade()");
        List<Variedade> listVariedade = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // Missing key gives null JSON, which Gson turns into a null list, not an empty one.
            String json = prefs.getString("mlistaVariedadeQuadra", null);
            // The anonymous subclass keeps List<Variedade> at runtime so Gson builds Variedade
            // elements.
            Type type = new TypeToken<List<Variedade>>() {
            }.getType();
            listVariedade = gson.fromJson(json, type);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - getlistVariedade() Erro:" + e.getMessage());
        }
        return listVariedade;
    }

    private List<Estagio> getlistEstagio() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - getlistEstagio()");
        List<Estagio> listEstagio = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("mListaEstagios", null);
            Type type = new TypeToken<List<Estagio>>() {
            }.getType();
            listEstagio = gson.fromJson(json, type);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - getlistEstagio() Erro:" + e.getMessage());
        }
        return listEstagio;
    }


    private List<Subestagio> getlistSubestagio() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - getlistSubestagio()");
        List<Subestagio> listEstagio = null;
        try {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("mListaSubestagios", null);
            Type type = new TypeToken<List<Subestagio>>() {
            }.getType();
            listEstagio = gson.fromJson(json, type);
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentNovoDetalhe - getlistSubestagio() Erro:" + e.getMessage());
        }
        return listEstagio;
    }

    /**
     * Builds the rows for one point from the day's visits and loose photos, resolving pest, size
     * and valpre references for display.
     */
    private void filtraVisfinPorPonto(int ponto) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - filtraVisfinPorPonto()");
        // Rebuilt on every call. If the day list is null, the published list stays empty and
        // photos are not scanned.
        mListaVistoriasPontoAtual = new ArrayList<Visfin>();

        if (MyApp.listVisfinDiaAtual_app != null) {
            for (Visfin visf : MyApp.listVisfinDiaAtual_app) {
                if (visf.getPonto().equals(ponto)) {
                    if (visf.getId_praga() != null) {
                        // These setters modify the shared objects in MyApp.listVisfinDiaAtual_app
                        // in place, not copies.
                        visf.setPraga(Praga.recuperaList(listaTodasPragas, visf.getId_praga()));
                    }
                    // Pragas que não tem tamanho
                    if (visf.getId_tamanho() != null && !visf.getId_tamanho().isEmpty()) {
                        visf.setTamanho(Tamanho.recuperaList(listaTamanho, visf.getId_tamanho()));
                    }
                    if (visf.getId_valpre() != null && !visf.getId_valpre().isEmpty()) {
                        // Without a loaded listaValpre the row keeps only its id_valpre and no
                        // resolved object.
                        if (listaValpre != null) {
                            visf.setObjValpre(Valpre.recuperaList(listaValpre, visf.getId_valpre()));
                        }
                    }

                    mListaVistoriasPontoAtual.add(visf);
                }
                visf.getTipo().equals("PLA");
            }
            if (mListFotos != null) {
                mListFotos.size();
            }
            if (MyApp.listFotoDiaAtual_app != null){
                for (Foto foto : MyApp.listFotoDiaAtual_app) {
                    if (foto.getPonto() == ponto && foto.getId_observacao() == null) {
                        // Photos with no observation become synthetic rows in the point list.
                        // id_praga "foto" marks them, and id_tamanho carries the photo URL instead
                        // of a size id.
                        Visfin visfinFoto = new Visfin();
                        visfinFoto.setDataString(dataString);
                        // dataString is parsed twice, once for the millisecond field and once for
                        // the Date field.
                        visfinFoto.setData(appGeral.dataStringToDate(dataString).getTime());
                        visfinFoto.setDatvisfinDate(appGeral.dataStringToDate(dataString));
                        visfinFoto.setId_praga("foto");
                        visfinFoto.setId_tamanho(foto.getUrl());
                        visfinFoto.setCom_foto(true);
                        mListaVistoriasPontoAtual.add(visfinFoto);
                        // mListFotos is final and this method never clears it, so each call
                        // appends the matching photos.
                        mListFotos.add(foto);
                    }
                }
            }
        }

        // Published through a static field, so other screens read this point's rows from here.
        MyApp.listVisfinPontoAtual_app = mListaVistoriasPontoAtual;

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        boolean mododinamico = prefs.getBoolean("mododinamico", true);
        if (mododinamico) {
            // In dynamic mode, once the point has any non-abertura record with a real pest, the
            // sampling type and plant count are locked. Photo rows, marked with id_praga "foto",
            // do not lock them. The preference defaults to true when unset.
            List<Visfin> list = StreamSupport.stream(mListaVistoriasPontoAtual).filter(v -> {
                return !v.isAbertura() && v.getId_praga() != null && !v.getId_praga().equals("foto");
            }).collect(Collectors.toList());
            radioTipo.setEnabled(list.size() == 0);
            radioButtonPlanta.setEnabled(list.size() == 0);
            radioButtonMetroLinear.setEnabled(list.size() == 0);
            radioButtonPanoBatida.setEnabled(list.size() == 0);
            editQuapla.setEnabled(list.size() == 0);
        }
    }

    /**
     * Decides whether an abertura field may be entered at the current point, based on the highest
     * point earlier in the day that already recorded it.
     */
    private boolean verificaIntervaloCamposAbertura(Integer parametroLoja, String altura) {
        Logcat.i("renviTo","FragmentNovoDetalhe - verificaIntervaloCamposAbertura()");
        // With no visits for the day there is nothing to measure against, so the field is always
        // allowed.
        if (MyApp.listVisfinDiaAtual_app == null || MyApp.listVisfinDiaAtual_app.size() == 0) {
            return true;
        }
        List<Visfin> listAberturas = new ArrayList<>();
        // Stays 0 when no abertura has the field flagged, so the gap becomes the current point
        // number itself.
        int pontoUltimoInformadoAltura = 0;
        for (Visfin v: MyApp.listVisfinDiaAtual_app) {
            if (v.isAbertura()) {
                // Only these eight keys are matched, and each checks its own teve_ flag. Any other
                // key leaves the last point at 0.
                if (altura.equals("STAND") && v.isTeve_stand() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("ALTURA") && v.isTeve_altura() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("DISNOS") && v.isTeve_disnos() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("QUANOS") && v.isTeve_quanos() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("QUAAST") && v.isTeve_quaast() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("QUAVAG") && v.isTeve_quavag() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("ALTPRIVAG") && v.isTeve_altprivag() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
                if (altura.equals("QUAGRAVAG") && v.isTeve_quagravag() && v.getPonto() > pontoUltimoInformadoAltura) {
                    pontoUltimoInformadoAltura = v.getPonto();
                }
            }
        }
        if (parametroLoja == null) {
            parametroLoja = 0;
        }
        // Integer.valueOf throws NumberFormatException if the point label is not a plain integer.
        int pontoAtual = Integer.valueOf(tvPonto.getText().toString());
        int diferenca = pontoAtual - pontoUltimoInformadoAltura;
        // Returns false only when parametroLoja exceeds the gap since the last point that recorded
        // this field. For example, with parametroLoja 5, last record at point 3 and current point
        // 6, the gap is 3, so the result is false. With parametroLoja 0 it is still false if the
        // current point is below the last recorded one.
        return parametroLoja > diferenca ? false : true;
    }
}
