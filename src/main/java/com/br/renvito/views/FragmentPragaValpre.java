/*
 * Shows a list screen for PragaActivity with a vertical RecyclerView, a loading dialog and an add
 * button that launches PragaValpreActivity. The string id_praga carries state through the
 * lifecycle. It is loaded from the private preferences file "com.br.renvito" when the view is
 * created, passed as an intent extra on each add tap, and saved back to the same key in onPause.
 * onCreateView has to come first, since the click handler and onPause read the field it sets.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.PragaValpreListAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Valpre;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class FragmentPragaValpre extends Fragment implements View.OnClickListener {

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private View myFragmentView;
    private static final String tagClasse = "FragmentPragaValpre";
    private RecyclerView recyclerview;
    private PragaValpreListAdapter adapterList;
    private List<Valpre> listaValpre;
    private List<Praga> listaPraga;
    private MyApp appGeral;
    private String id_praga;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide default handler for uncaught exceptions on all threads,
        // replacing any earlier one; it is installed again when the view is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");
        // Enabling Firebase persistence throws once the database instance has been used, so every
        // creation after the first lands in the catch, which just logs.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", tagClasse + " - View onCreateView");
        myFragmentView = inflater.inflate(R.layout.fragment_praga_valpre, container, false);

        recyclerview = myFragmentView.findViewById(R.id.recycler_view);
        // Rows are stacked vertically by a layout manager built on the application context.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        appGeral = (MyApp) getActivity().getApplicationContext();
        // Casting throws ClassCastException whenever the host activity is not a PragaActivity.
        final PragaActivity activity = (PragaActivity) getActivity();

        final Button btnAdicionar = myFragmentView.findViewById(R.id.btnAdicionar);
        btnAdicionar.setOnClickListener(view -> {
            try {
                // Records "Valpre" in posicao_tab_praga before the editor opens; apply changes the
                // in-memory value immediately and persists it asynchronously.
                SharedPreferences preferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("posicao_tab_praga", "Valpre");
                editor.apply();

                Intent i = new Intent(getActivity().getApplicationContext(), PragaValpreActivity.class);
                // The id and id_tamanho extras are both empty strings, while id_praga is whatever
                // was loaded, possibly null.
                i.putExtra("id", "");
                i.putExtra("id_praga", id_praga);
                i.putExtra("id_tamanho", "");
                startActivity(i);
            } catch (Exception erro) {
            }
        });

        SharedPreferences preferences = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Null comes back when no id_praga was stored, and it is then passed on as is by the click
        // handler and onPause.
        id_praga = preferences.getString("id_praga", null);

        // The field survives view recreation on the same instance, so the dialog is built and
        // shown at most once per fragment. The user can dismiss it with back.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
            mProgressDialog.setMessage(getResources().getString(R.string.carregando));
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        return myFragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");

    }

    @Override
    public void onPause() {
        super.onPause();
        // The system service lookup can yield null, so the keyboard is hidden only when a manager
        // exists.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
        }

        // Saving id_praga on pause puts this fragment's value back in the shared key; a null value
        // deletes the key instead.
        SharedPreferences.Editor edit = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        edit.putString("id_praga", id_praga);
        edit.apply();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");
        super.onDestroy();
    }

    /**
     * On API 11 and later execute is serial, so the task goes to the thread pool executor to run
     * concurrently. A start failure, such as a second execute of the same task, cancels it,
     * records it via gravarErro and returns null for the caller to handle.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return task.execute();
        } catch (Exception error) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask "+task.toString());
            return null;
        }
    }
}
