/*
 * Lists the quadras linked to one pluviometro and lets the user link or unlink them. Links are
 * Pluxqua records, loaded from ObjectBox together with the filial's quadras and pluviometros. If
 * the hosting PluviometroActivity already holds a pluviometro, its lists are shown directly.
 * Otherwise the id saved in SharedPreferences drives a chain of background queries that ends in
 * finalizaCreate and setaAdapter. A new link comes back from QuadralistActivity through
 * onActivityResult. It is written to Firestore and ObjectBox, and then the whole chain reloads.
 * Unlinking marks the Pluxqua as deleted, saves it the same way and removes it from the in-memory
 * lists.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.QuadraRVAdapter;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ItemClickSupport;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class FragmentPluviometroQuadra extends Fragment implements View.OnClickListener {

    private static final String tagClasse = "FragmentOrdserQuadra";
    private View myFragmentView;
    private RecyclerView rv_quadra;

    private ProgressDialog mProgressDialog;
    private QuadraRVAdapter adapterQuadra;

    private MyApp appGeral;
    private FirebaseFirestore db;

    private Button btnAddQuadra;

    /**
     * Current pluviometro. It is set from the activity or, in the load chain, from the first row
     * of the id query.
     */
    private Pluviometro pluviometro;
    /**
     * Key for every pluviometro-specific query and for the add and remove actions. A null or empty
     * value switches the queries to filial-wide results. onPause writes it to SharedPreferences.
     */
    private String id_pluviometro;

    private Box<Pluxqua> pluxquaBox;
    private Box<Quadra> quadraBox;
    private Box<Pluviometro> pluviometroBox;

    /**
     * All non-deleted quadras of the filial. recuperaQuadra fills this on a background thread, and
     * finalizaCreate reads it on the UI thread.
     */
    private List<Quadra> listaQuadras;
    private List<Pluviometro> listaPluviometros;
    /**
     * Links of the current pluviometro, or of the whole filial when there is no id. The
     * long-click, duplicate-check and remove paths all search this list.
     */
    private List<Pluxqua> listaPluxquas;
    private List<Plucol> listaPlucols;

    /**
     * Backing list of the RecyclerView adapter. The list position in a long click indexes directly
     * into it, so it must stay in the same order as the adapter.
     */
    private List<Quadra> mListQuadra = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes uncaught exceptions on every thread to ExceptionHandler, bound to the current
        // activity. onCreateView installs it again because the activity may have changed.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate()");

        // The Realtime Database only accepts setPersistenceEnabled before its instance is first
        // used, so a second call on a later creation throws. The catch only logs that case.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.i("renviTo", tagClasse + " - View onCreateView");

        myFragmentView = inflater.inflate(R.layout.fragment_pluviometro_quadra, container, false);

        rv_quadra = (RecyclerView) myFragmentView.findViewById(R.id.recycler_view);
        rv_quadra.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // The cast requires the application class to be MyApp. appGeral supplies the empresa,
        // filial and usuario ids used by queries and new links.
        appGeral = (MyApp) getActivity().getApplicationContext();
        db = FirebaseFirestore.getInstance();

        // The cast requires the host to be a PluviometroActivity; any other activity throws
        // ClassCastException here.
        PluviometroActivity pluviometroActivity = (PluviometroActivity) getActivity();

        btnAddQuadra = (Button) myFragmentView.findViewById(R.id.btnAddQuadra);
        btnAddQuadra.setOnClickListener(view -> {

            Logcat.i("renviTo", tagClasse + " - btnAddQuadra");
            showDialog();

        });

        Button btnRemoveQuadra = myFragmentView.findViewById(R.id.btnRemoveQuadra);
        btnRemoveQuadra.setOnClickListener(view -> {

            Logcat.i("renviTo", tagClasse + " - btnAddQuadra");
            mostraAlerta(getResources().getString(R.string.dica_excluir_variedade));

        });



        // A long press is the only way to start unlinking a quadra. It opens a confirmation built
        // for the Pluxqua that points to the pressed quadra.
        ItemClickSupport.addTo(rv_quadra).setOnItemLongClickListener(
                (recyclerView, position, v) -> {

                    // The press is ignored while the add button is hidden, so removal is offered
                    // only in the same state as adding.
                    if (btnAddQuadra.getVisibility() == View.VISIBLE) {
                        final Quadra quadra = mListQuadra.get(position);

                        Pluxqua pluxqua = null;
                        // Takes the first link whose id_quadra matches. If no link matches, no
                        // dialog appears and the press is still consumed.
                        for(Pluxqua fbp : listaPluxquas){
                            if( fbp.getId_quadra().equals(quadra.getId())){
                                pluxqua = fbp;
                                break;
                            }
                        }

                        if( pluxqua != null ) {
                            alertConfirmacaoExcluirPluxqua(pluxqua).show();
                        }
                    }

                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
        );


        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);

        // Fast path: the activity's pluviometro already carries its links and quadras, so nothing
        // is queried and setaAdapter runs at once without the progress dialog.
        if( pluviometroActivity != null && pluviometroActivity.pluviometro != null){
            pluviometro = pluviometroActivity.pluviometro;
            id_pluviometro = pluviometro.getId();
            listaPluxquas = pluviometro.getListPluxquas();
            // Replaces the initial empty list with the pluviometro's own list. From here on, the
            // adapter and later edits work on that list object.
            mListQuadra = pluviometro.getListQuadras();
            setaAdapter();
        } else {

            // Reads the id that onPause saved under the same file and key. On a first run it is
            // null, which makes the queries return filial-wide results.
            SharedPreferences sharedPref = getActivity().getSharedPreferences( "com.br.renvito", Context.MODE_PRIVATE);
            id_pluviometro = sharedPref.getString("id_pluviometro", null);

            // The dialog is not cancelable, so the user waits until setaAdapter or a failing load
            // step dismisses it.
            if( mProgressDialog == null){
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            } else {
                mProgressDialog.show();
            }



            // The loads run as a chain: recuperaPluxqua, then recuperaQuadra, then
            // recuperaPluviometro, then finalizaCreate. Each next step starts on the UI thread
            // once the previous query returns. The progress dialog is dismissed in setaAdapter, or
            // by whichever step fails, and a failure stops the chain.
            recuperaPluxqua();
        }

        return myFragmentView;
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

        try{
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(myFragmentView.getWindowToken(), 0);
            } else
                throw new NullPointerException();
        } catch (Exception e) {
            Logcat.i("renviTo", tagClasse + " - InputMethodManager on pause " + e.getMessage());
        }
        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
        // apply writes in the background. The next onCreateView that takes the SharedPreferences
        // path restores this id.
        editor.putString("id_pluviometro", id_pluviometro);
        editor.apply();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);



    }


    @Override
    public void onDestroy() {
        Logcat.i("renviTo", tagClasse + " - onDestroy() ");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", tagClasse + " - Mensagem Recebida: "+requestCode+" resultCode:"+resultCode);

        // Only a successful pick is handled. Code 200 matches the request started in showDialog,
        // and a missing id_quadra extra is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 200:
                    String id_quadra = data.getStringExtra("id_quadra");

                    if( id_quadra != null){

                        boolean achou = false;

                        // Duplicate guard. For example, if a link with id_quadra "Q1" already
                        // exists, picking "Q1" again sets achou, and nothing is inserted or shown.
                        if( listaPluxquas != null && listaPluxquas.size() > 0){

                            for(Pluxqua pluxqua : listaPluxquas){
                                if( pluxqua.getId_quadra().equals(id_quadra) ){
                                    achou = true;
                                    break;
                                }
                            }

                        }

                        if( !achou ){

                            // The new link copies empresa, filial and usuario from appGeral and
                            // takes the current id_pluviometro. Its own id is assigned later, in
                            // addPluxquaInTable.
                            Pluxqua pluxqua = new Pluxqua();
                            pluxqua.setId_empresa( appGeral.getId_empresa() );
                            pluxqua.setId_pluviometro( id_pluviometro );
                            pluxqua.setId_quadra(id_quadra);
                            pluxqua.setId_filial(appGeral.getId_filial());
                            pluxqua.setId_usuario(appGeral.getId_usuario());

                            // A single ProgressDialog is created lazily and reused. setaAdapter
                            // dismisses it, and later show() calls show the same instance
                            // again.
                            if( mProgressDialog == null ){
                                mProgressDialog = new ProgressDialog(getActivity());
                                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                                mProgressDialog.setCancelable(false);
                                mProgressDialog.show();
                            } else {
                                mProgressDialog.show();
                            }

                            // The progress dialog shown above stays up through the insert and the
                            // full reload that follows, until setaAdapter dismisses it.
                            insertPluxqua(pluxqua);

                        }

                    }



                    break;
            }
        }

    }


    //
    //  RECUPERA PLUXQUA
    //
    private void recuperaPluxqua(){
        Logcat.w("renviTo", tagClasse + " - recuperaPluxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try{

                    // The field is assigned from the worker thread and read only inside the
                    // runOnUiThread block posted after it.
                    listaPluxquas = queryBuscaPluxqua();

                    // If the fragment has been detached, the chain stops here without touching the
                    // UI. The progress dialog is left as it is.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return null;
                    }
                    activity.runOnUiThread(() -> {

                        if( listaPluxquas == null || listaPluxquas.size() == 0 ){
                            Logcat.w("renviTo", tagClasse + " - Pluxquas NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Pluxqua encontrada");
                        }

                        // An empty or null result still continues the chain, so finalizaCreate can
                        // end with an empty list and still dismiss the dialog.
                        recuperaQuadra();

                    });

                } catch (Exception ex){
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaPluxqua()\n\n" + ex.getMessage());
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
                    }
                }


                return null;
            }
        });
    }

    private List<Pluxqua> queryBuscaPluxqua(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluxqua() ");

        List<Pluxqua> listaPluxquas = null;

        try{

            // With an id, only the non-deleted links of this pluviometro are returned.
            // Soft-deleted links drop out here on the next load.
            if( id_pluviometro != null && !id_pluviometro.isEmpty() ){

                listaPluxquas = pluxquaBox.query(  Pluxqua_.id_pluviometro.equal(id_pluviometro)
                        .and( Pluxqua_.deleted.equal(false) ) )
                        .build()
                        .find();

            } else {

                // With no id (null or ""), all non-deleted links of the user's filial are
                // returned. Any query error returns null, which the caller treats like an empty
                // result.
                listaPluxquas = pluxquaBox.query( Pluxqua_.id_filial.equal( appGeral.getId_filial())
                        .and( Pluxqua_.deleted.equal(false)) )
                        .build()
                        .find();

            }

        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluxqua() ERRO: " + e.getMessage());
            return null;
        }

        return listaPluxquas;

    }


    //
    //  RECUPERA QUADRA
    //
    private void recuperaQuadra(){
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try{

                    // Loads every non-deleted quadra of the filial, not only linked ones.
                    // finalizaCreate then picks the linked ones out by id.
                    listaQuadras = queryBuscaQuadra();

                    getActivity().runOnUiThread(() -> {

                        if( listaQuadras == null || listaQuadras.size() == 0 ){
                            Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Quadra encontrada");
                        }

                        recuperaPluviometro();

                    });

                } catch (Exception ex){
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + ex.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }


                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ");

        List<Quadra> listaQuadras = null;

        try{

            // Filtered only by filial and the deleted flag. A null return on error leaves
            // listaQuadras null, and then finalizaCreate adds no quadras.
            listaQuadras = quadraBox.query( Quadra_.id_filial.equal( appGeral.getId_filial())
                    .and( Quadra_.deleted.equal(false)) )
                    .build()
                    .find();

        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }

        return listaQuadras;

    }


    //
    //  RECUPERA PLUVIOMETRO
    //
    private void recuperaPluviometro(){
        Logcat.w("renviTo", tagClasse + " - recuperaPluviometro()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try{

                    // Runs last in the chain, so id_pluviometro is already settled when this query
                    // runs.
                    listaPluviometros = queryBuscaPluviometro();

                    getActivity().runOnUiThread(() -> {

                        if( listaPluviometros == null || listaPluviometros.size() == 0 ){
                            Logcat.w("renviTo", tagClasse + " - Pluviometros NÃO encontradas");
                        } else {
                            Logcat.w("renviTo", tagClasse + " - Pluviometro encontrada");

                            // pluviometro is replaced only in id mode. There the query matches at
                            // most that id, so get(0) is the single non-deleted row. In filial
                            // mode, the list is loaded but pluviometro is left unchanged.
                            if( id_pluviometro != null && !id_pluviometro.isEmpty() ){
                                pluviometro = listaPluviometros.get(0);
                            }
                        }

                        finalizaCreate();

                    });

                } catch (Exception ex){
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaPluviometro()\n\n" + ex.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }


                return null;
            }
        });
    }

    private List<Pluviometro> queryBuscaPluviometro(){
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro() ");

        List<Pluviometro> listaPluviometros = null;

        try{

            // Queries by the pluviometro's own id when present. Otherwise it returns every
            // non-deleted pluviometro of the filial.
            if( id_pluviometro != null && !id_pluviometro.isEmpty() ){
                listaPluviometros = pluviometroBox.query(  Pluviometro_.id.equal(id_pluviometro)
                        .and( Pluviometro_.deleted.equal(false) ) )
                        .build()
                        .find();
            } else {

                listaPluviometros = pluviometroBox.query( Pluviometro_.id_filial.equal( appGeral.getId_filial())
                        .and( Pluviometro_.deleted.equal(false)) )
                        .build()
                        .find();

            }

        }catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro() ERRO: " + e.getMessage());
            return null;
        }

        return listaPluviometros;

    }


    private void finalizaCreate(){


        //COLOCAR AS QUADRAS DENTRO DE CADA PLUXQUA
        mListQuadra.clear();

        if( listaPluxquas != null ) {
            // One list entry is added per link that has an id_quadra, in link order. For example,
            // links [L1→Q2, L2→Q5] produce [Q2, Q5]. Links with a null id_quadra are skipped.
            for (Pluxqua pluxqua : listaPluxquas){

                if( pluxqua.getId_quadra() != null) {

                    if( listaQuadras != null ){
                        // Quadra.recuperaList looks up the quadra by id in the filial's list. The
                        // result is also stored on the link, so both sides refer to the same
                        // object.
                        Quadra quadra = Quadra.recuperaList(listaQuadras, pluxqua.getId_quadra() );
                        mListQuadra.add( quadra );

                        pluxqua.setQuadra( quadra );
                    }

                }

            }
        }

        // Always reached at the end of the chain, and this is where the dialog opened in
        // onCreateView or onActivityResult is closed.
        setaAdapter();

    }


    private void setaAdapter(){
        // A new adapter is built around mListQuadra each time. Later in-place edits to that list
        // need notifyDataSetChanged on this adapter to show up.
        adapterQuadra = new QuadraRVAdapter(mListQuadra);
        rv_quadra.setAdapter(adapterQuadra);

        // The isShowing check lets setaAdapter run safely on the fast path, where no dialog was
        // ever created.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }



    private void mostraAlerta(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.atencao));
        builder.setMessage(msg);

        builder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
            return;
        });
        builder.create().show();
    }




    private void showDialog() {
        Logcat.i("renviTo", tagClasse + " - showDialog()");

        // Picking a quadra needs a pluviometro to link it to. Without an id, the user only gets
        // the falta_pluviometro alert.
        if( id_pluviometro != null && !id_pluviometro.equals("")) {
            //pegar quadra

            Intent intent = new Intent(getActivity(), QuadralistActivity.class);
            // Request code 200 is the value onActivityResult switches on to read the chosen
            // id_quadra.
            startActivityForResult(intent, 200);

        } else {
            mostraAlerta(getResources().getString(R.string.falta_pluviometro));
        }

    }


    private void insertPluxqua(final Pluxqua pluxqua){
        Logcat.w("renviTo", tagClasse + " - updatePluxqua() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try{

                    // Both writes happen in addPluxquaInTable. The Firestore write only starts
                    // here and finishes later, while the ObjectBox write completes before this
                    // returns.
                    addPluxquaInTable(pluxqua);

                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getActivity(), getResources().getString(R.string.atualizado_sucesso), Toast.LENGTH_SHORT).show();

                        // Reloads from ObjectBox, so the new link appears through the normal
                        // chain, and the chain's setaAdapter dismisses the progress dialog.
                        recuperaPluxqua();

                    });

                } catch (Exception ex){
                    appGeral.gravarErro(tagClasse + " - insertPluxqua ERRO " + ex.getMessage());
                    Logcat.w("renviTo", tagClasse + " - insertPluxqua ERRO " + ex.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }


                return null;
            }
        });
    }


    private Pluxqua addPluxquaInTable(Pluxqua pluxqua){
        Logcat.w("renviTo", tagClasse + " - addPluxquaInTable() ");

        // document() with no argument creates a new id on the client without a network call. The
        // same id then keys the Firestore document and the local ObjectBox record.
        DocumentReference documentReference = db.collection("pluxqua").document();
        pluxqua.setId(documentReference.getId());
        pluxqua.setInseriu(true);

        // set is asynchronous. Its listeners only log, so a failed remote write does not stop the
        // local insert below or the reload.
        documentReference
                .set(pluxqua)
                .addOnSuccessListener(documentReference1 -> Logcat.d("renviTo", "pluxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no pluxqua ", e));

        // Stored locally with inseriu set to true, after the Firestore id was assigned, so
        // queryBuscaPluxqua finds it on the immediate reload.
        pluxquaBox.put(pluxqua);

        return pluxqua;

    }


    private void updatePluxquaInTable(Pluxqua pluxqua){
        Logcat.i("renviTo", tagClasse + " - updatePluxquaInTable()");

        // The atualizou flag goes along with the full object. set overwrites the whole document
        // under the existing id rather than merging fields.
        pluxqua.setAtualizou(true);

        db.collection("pluxqua").document(pluxqua.getId())
                .set(pluxqua)
                .addOnSuccessListener(documentReference -> Logcat.d("renviTo", "pluxqua salvo with ID "))
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no pluxqua ", e));

        // The local copy is updated at once, whatever the outcome of the remote write.
        pluxquaBox.put(pluxqua);

    }


    private androidx.appcompat.app.AlertDialog alertConfirmacaoExcluirPluxqua(final Pluxqua pluxqua) {
        Logcat.i("renviTo", tagClasse + " - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");
        androidx.appcompat.app.AlertDialog myQuittingDialogBox = new androidx.appcompat.app.AlertDialog.Builder(getActivity())

                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.excluir_quadra_pluviometro))
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> {

                    Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Sim ");

                    if( mProgressDialog == null ){
                        mProgressDialog = new ProgressDialog(getActivity());
                        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    } else {
                        mProgressDialog.show();

                    }

                    // Soft delete: the link is kept, but with deleted set to true. Every query in
                    // this class filters on deleted == false, so it stays hidden after later
                    // reloads.
                    if( id_pluviometro != null && !id_pluviometro.isEmpty()) {
                        pluxqua.setDeleted(true);
                        updatePluxquaInTable(pluxqua);

                        // Walks mListQuadra in step with an index and removes the first quadra
                        // whose id matches the link's id_quadra.
                        int index = 0;
                        for(Quadra quadra : mListQuadra){

                            if( quadra.getId().equals( pluxqua.getId_quadra())){
                                // The break must follow the removal right away, because continuing
                                // a for-each over a list changed this way throws
                                // ConcurrentModificationException.
                                mListQuadra.remove(index);
                                break;
                            }

                            index++;
                        }
                        // Removing the link keeps listaPluxquas in line with the adapter list. A
                        // later long click or duplicate check then no longer sees this quadra as
                        // linked.
                        listaPluxquas.remove(pluxqua);



                        // The adapter holds mListQuadra itself, so this refresh is enough and no
                        // new adapter is needed.
                        adapterQuadra.notifyDataSetChanged();
                    }

                    // Everything above runs on the UI thread without a background task, so the
                    // dialog shown at the start of this handler is closed here.
                    if (mProgressDialog != null & mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    return;
                })
                .setNeutralButton(getResources().getString(R.string.nao), (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - alertConfirmacaoExcluirQuadra() - Não  ");
                    return;
                })
                .create();
        return myQuittingDialogBox;
    }


    @Override
    public void onClick(View view) {

    }


    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // On API 11 and above, tasks run on the shared thread pool instead of the default serial
        // executor. The load steps still run one after another only because each step starts the
        // next from its own callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }
}
