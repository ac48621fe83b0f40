/*
 * Lets the user close out one Safxqua record. The dialog loads the record named by the "id"
 * argument and fills two numeric fields, and on confirm it writes the collection date, both values
 * and a closed flag back. onCreateView wires the views, reads Conxemp settings from shared
 * preferences and, for a non-empty id, starts recuperaSafxqua. That method queries ObjectBox off
 * the UI thread and then calls finaliza on the UI thread to fill the fields. Salvar copies the
 * inputs and the chosen date into the shared safxqua field and shows a blocking progress dialog.
 * It then runs updateSafxqua, which saves to Firestore and the local box, reports "novo" to the
 * host activity and closes.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Must be created with an arguments Bundle, since onCreateView reads "id" from getArguments()
 * without checking the Bundle for null.
 */
public class SafxquaFinalizarDialog extends DialogFragment {
    private static final String tagClasse = "SafxquaFinalizarDialog";
  
    private MyApp appGeral;

    private FirebaseAuth   mAuth;
    private FirebaseFirestore db;

   /**
    * Used both for the lookup in queryBuscaSafxqua and for the local save in updateSafxquaInTable.
    */
   private  Box<Safxqua> safxquaBox;
    private ImageView imageViewFechar;
   private EditText editMedcol;
   private EditText editTotcolkg;



   private CalendarView calendarView;

    private String id;
    /**
     * Epoch milliseconds of the collection date; Salvar stores this value as both a Date and a
     * Long.
     */
    long dataSelecionada;


    private Conxemp conxemp;
    /**
     * Set only when recuperaSafxqua finds a match; while null, Salvar returns without saving.
     */
    private Safxqua safxqua;
    /**
     * Created in Salvar and dismissed from updateSafxqua, on success or on error.
     */
    private ProgressDialog mProgressDialog;



    public SafxquaFinalizarDialog() {
        // Required empty public constructor
    }


    /**
     * Callback to the host activity; after a successful save this dialog sends the string "novo".
     */
    public interface OnInputListener{
        void sendInput(String inputData);
    }
    public SafxquaFinalizarDialog.OnInputListener onInputListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            // When the host activity does not implement OnInputListener, the cast fails, the error
            // is logged and onInputListener stays null.
            onInputListener = (OnInputListener)getActivity();
        }catch (ClassCastException e){
            Log.e(tagClasse, "onAttach: "+e.getMessage() );
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Replaces the process-wide default handler for uncaught exceptions each time the view is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        getDialog().setTitle(getResources().getString(R.string.finalizacao));
        View v = inflater.inflate(R.layout.activity_safxqua_finalizar, container, false);
        Logcat.i("renviTo", "SafxquaFinalizarDialog - View onCreateView");

        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);


        db = FirebaseFirestore.getInstance();


      

        id = "";

        Toolbar mToolbar;
        mToolbar = (Toolbar) v.findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.finalizacao));

        imageViewFechar = v.findViewById(R.id.imageViewFechar);
        imageViewFechar.setOnClickListener(view -> {
            dismiss();
        });


        calendarView = (CalendarView) v.findViewById(R.id.calendarView);
        // Until the user taps a day, the save uses the date the widget shows when it is created.
        dataSelecionada = calendarView.getDate();
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Logcat.i("renviTo", "onSelectedDayChange - " + dayOfMonth + "/" + month + "/" + year);
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                // dataSelecionada starts as the shown date and is updated here when the user
                // changes the day. Salvar reads it as is.
                dataSelecionada = calendar.getTimeInMillis();
            }
        });




        editMedcol = (EditText) v.findViewById(R.id.editMedcol);
        editTotcolkg = (EditText) v.findViewById(R.id.editTotcolkg);


        // Requires the application class to be MyApp, otherwise this cast throws.
        appGeral = (MyApp) getActivity().getApplicationContext();
        conxemp = conxempShared();


        Bundle extras = getArguments();
        // getString returns null when the key is absent, which the two checks below handle
        // separately.
        id = extras.getString("id");



        // With a null or empty id no lookup runs, safxqua stays null and the finish button does
        // nothing.
        if (id != null && !id.isEmpty()) {
            recuperaSafxqua();
        }

        mAuth = FirebaseAuth.getInstance();




        Button btnFinalizar = (Button) v.findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener(view -> {
            Logcat.i("renviTo", "SafxquaFinalizarDialog - btnFinalizar click");
            Salvar();
        });

        // The button is shown for any non-null id, including an empty one.
        if (id != null) {
            btnFinalizar.setVisibility(View.VISIBLE);
            Logcat.i("renviTo", "SafxquaFinalizarDialog - id não é nulo, vai buscar entidade");
        }
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }



    /**
     * Runs the save on a pool thread, then dismisses the progress dialog, notifies the host and
     * closes on the UI thread.
     */
    private void updateSafxqua() {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    updateSafxquaInTable(safxqua);
                    // Dismissing dialogs and calling the host listener touch the UI, so they are
                    // posted to the main thread.
                    getActivity().runOnUiThread(() -> {
                        Logcat.w("renviTo", "SafxquaFinalizarDialog - updateSafxqua id " + safxqua.getId());
                        mProgressDialog.dismiss();
                        onInputListener.sendInput("novo");
                        dismiss();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SafxquaFinalizarDialog - updateSafxqua ERRO " + e.getMessage());
                    mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }

    /**
     * Sets atualizou before both writes so the Firestore document and the local row carry the same
     * flag.
     */
    private void updateSafxquaInTable(Safxqua safxqua) {
        Logcat.i("renviTo", "SafxquaFinalizarDialog - updateSafxquaInTable()");
        safxqua.setAtualizou(true);

        // The document key is the record's own id, so set replaces any existing document with that
        // id instead of adding a new one.
        db.collection("safxqua").document(safxqua.getId())
                .set(safxqua)
                .addOnSuccessListener(aVoid -> {

                    Logcat.d("renviTo", "safxqua salvo with ID ");
                })
                .addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error adicionar no entidade ", e);

                });
        // The local put runs right after the Firestore write is started, without waiting for its
        // success or failure listener.
        safxquaBox.put(safxqua);

    }

    /**
     * Loads the record for id off the UI thread and hands it to finaliza on the UI thread.
     */
    private void recuperaSafxqua() {
        Logcat.w("renviTo", "SafxquaFinalizarDialog - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    List<Safxqua> listabusca = queryBuscaSafxqua();
                    getActivity().runOnUiThread(() -> {
                        // A null or empty result leaves safxqua unchanged; finaliza still runs and
                        // then fills nothing.
                        if  ((listabusca == null) || (listabusca.size() == 0)) {
                            Logcat.w("renviTo", "SafxquaFinalizarDialog - Safxqua NÃO encontradas");
                        } else {
                            // Only the first match is used if more than one live row has this id.
                            safxqua = listabusca.get(0);
                            Logcat.w("renviTo", "SafxquaFinalizarDialog - Safxqua encontrada");
                        }
                        finaliza();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "SafxquaFinalizarDialog - Erro no recuperaEntidade()\n\n" + e.getMessage());
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }

                return null;
            }
        });
    }



    /**
     * Matches rows whose id equals the argument and that are not flagged deleted; on a query error
     * it returns null, which the caller treats as not found.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w("renviTo", "SafxquaFinalizarDialog - queryBuscaSafxqua() - id_filial: " + appGeral.getId_filial());
        List<Safxqua>  listabusca=null;
        try {
            Query<Safxqua> query = safxquaBox.query(Safxqua_.id.equal(id).and(Safxqua_.deleted.equal(false))).build();
            listabusca = query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaFinalizarDialog - queryBuscaSafxqua() ERRO: " + e.getMessage());
        }
        return listabusca;
    }

    /**
     * On API 11 and later the task runs on the shared thread pool, so it can run in parallel with
     * other tasks instead of waiting on the serial executor.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * Same dispatch as runAsyncTask for tasks with a String result, and returns the started task.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return task.execute();
        }
    }


    /**
     * Shows stored values with two decimals via MyApp.formatNumeroCasas(2); a null value leaves
     * its field as laid out.
     */
    private void finaliza() {

        Logcat.i("renviTo", "SafxquaFinalizarDialog - finaliza");
        if (safxqua != null) {
            if (safxqua.getMedcol() != null) editMedcol.setText(MyApp.formatNumeroCasas(2).format(safxqua.getMedcol()));
            if (safxqua.getTotcolalgkg() != null) editTotcolkg.setText(MyApp.formatNumeroCasas(2).format(safxqua.getTotcolalgkg()));

        }



    }

    /**
     * Copies the inputs into safxqua, records the chosen date, marks the collection finished and
     * starts the save.
     */
    private void Salvar() {
        Logcat.i("renviTo", "SafxquaFinalizarDialog - Salvar");
        if (safxqua == null) {
            return;
        }

        // An empty field keeps the stored value; otherwise the text is parsed by
        // MyApp.retornaNumero.
        if (!editMedcol.getText().toString().equals("")) {
            safxqua.setMedcol(MyApp.retornaNumero(editMedcol.getText().toString()));
        }

        if (!editTotcolkg.getText().toString().equals("")) {
            safxqua.setTotcolkg(MyApp.retornaNumero(editTotcolkg.getText().toString()));
        }


        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        // Because the dialog is not cancelable, the back key cannot close it; the Cancel button
        // also dismisses this fragment.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, id) -> {
            Logcat.i("renviTo", "SafxquaFinalizarDialog - Cancelouuuu ");
            dismiss();
        });
        mProgressDialog.show();

        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_shared = sharedPreferences1.edit();
        // The "salvou_entidade" preference is set before the save task starts, so it is true
        // whatever the save's outcome.
        editor_shared.putBoolean("salvou_entidade", true);
        editor_shared.apply();

        Date data = new Date(dataSelecionada);
        Long milis = dataSelecionada;
        new SimpleDateFormat("dd/MM/yyyy").format(data);
        safxqua.setDatcolDate(data);
        safxqua.setDatcol(milis);
        // colfin is set on every confirmed save, together with the date.
        safxqua.setColfin(true);


        updateSafxqua();


    }

    /**
     * Rebuilds the Conxemp settings from the JSON stored under "mConfxemp"; Gson returns null for
     * the empty default, and a parse error is logged and also yields null.
     */
    private Conxemp conxempShared() {
        Logcat.w("renviTo", "SafxquaFinalizarDialog - conxempShared()");
        Conxemp objConxemp = null;
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gsonin = new Gson();
            String jsonin = sharedPreferences.getString("mConfxemp", "");
            objConxemp = gsonin.fromJson(jsonin, Conxemp.class);
            return objConxemp;
        } catch (Exception e) {
            Logcat.w("renviTo", "SafxquaFinalizarDialog - conxempShared() Erro:" + e.getMessage());
        }
        return objConxemp;
    }
}
