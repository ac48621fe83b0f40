/*
 * Shows the pests recorded in the local ObjectBox store in a list, filtered by a crop spinner and
 * by the search box in the action bar. Loading runs as a chain: recuperaPraga loads pests, then
 * recuperaCulxpra loads crop-pest links, then recuperaCultura loads crops, and finally setaAdapter
 * and setaAdapterPragas join and display them. Each step queries off the main thread, then moves
 * back to the UI thread to start the next step, so the three lists are filled in that order. The
 * chain shares its results through the fields listaPraga, listaCulxpras and listaCultura. A
 * progress dialog covers the screen from the start of the chain until the list is shown, and the
 * whole chain runs again when the fragment resumes after a pause.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.CulturaSpAdapter;
import com.br.renvito.adapters.PragaListAdapter;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also serves as the search view's query listener, passing each query to the current list
 * adapter's filter.
 */
public class FragmentPraga extends Fragment implements SearchView.OnQueryTextListener {

    //region Declarações de variaveis

    private Spinner sp_cultura;

    /**
     * Application object, set in onCreateView; it supplies the company id used by every query and
     * records errors through gravarErro.
     */
    private MyApp appGeral;
    private Box<Praga> pragaBox;
    /**
     * Pests for the current company, loaded in recuperaPraga; setaAdapter later attaches each
     * pest's crop links to it.
     */
    private List<Praga> listaPraga;
    private Box<Culxpra> culxpraBox;
    /**
     * Crop-pest links; setaAdapter uses them to group links under each pest.
     */
    private List<Culxpra> listaCulxpras;
    /**
     * Pests that pass the crop filter and are handed to the list adapter; rebuilt on every spinner
     * selection.
     */
    private List<Praga> listaPragaEncontradas = new ArrayList<Praga>();
    private Box<Cultura> culturaBox;
    /**
     * Crops for the spinner; after setaAdapter runs, position 0 holds the added "all" entry, so
     * spinner positions index this list directly.
     */
    private List<Cultura> listaCultura;

    private RecyclerView recyclerView;
    private PragaListAdapter pragaListAdapter;
    /**
     * Loading dialog shown while the load chain runs and hidden once the list is built or a step
     * fails.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Set in onPause so that onResume knows to reload the data instead of relying on the first
     * load from onCreateView.
     */
    private boolean mPausou = false;

    /**
     * Tag string for this class; the log calls here pass their own literal tags.
     */
    private static final String tagClasse = "FragmentPragas";
    //endregion

    //region Eventos

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ExceptionHandler installed next becomes the default handler for uncaught exceptions
        // on every thread of the process, not just this fragment.
        super.onCreate(savedInstanceState);

        //Seta o metodo como tratador de erros da classe
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w("renviTo", "FragmentPragas - onCreate");
    }

    /**
     * Builds the layout, sets up the action bar, the list layout, the floating buttons and the
     * spinner, shows the loading dialog, opens the ObjectBox boxes and then starts the load chain.
     * The boxes must be assigned before recuperaPraga runs, because its background query reads
     * pragaBox.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Bind no xml, ou seja cria todos os campos para tratar o que está no xml
        final View view = inflater.inflate(R.layout.fragment_praga, container, false);

        //Setando o titulo do fragmente no topo
        if (((AppCompatActivity) this.getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.praga_doenca_dois_pontos));
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        //Habilitar o menu na tela
        setHasOptionsMenu(true);

        //Referência à aplicação
        appGeral = (MyApp) this.getActivity().getApplicationContext();


        //Pegando o recyclerView para colocar valores adiante
        recyclerView = view.findViewById(R.id.rv_praga);
        // The list uses two columns when the layout has a tvTablet view, or when the display
        // rotation is 90 or 270 degrees; otherwise it uses one.
        recyclerView.setHasFixedSize(true);
        //Se for tablet ou estiver girado sera dois, senao 1
        if (view.findViewById(R.id.tvTablet) != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            if (getActivity().getSystemService(getActivity().WINDOW_SERVICE) != null) {
                int orientacao = ((WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE)).getDefaultDisplay().getRotation();

                // Rotation constants are 0, 1, 2 and 3 for 0, 90, 180 and 270 degrees, so a
                // rotation of 1 or 3 picks the two-column grid and 0 or 2 picks the single-column
                // list.
                if (orientacao > 0 && orientacao != Surface.ROTATION_180)
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
                else
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
            }
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Pegando o elemento FAB do fragment, o mais
        final FloatingActionButton button = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        //Deixando o elemento invisible
        button.hide();
        //Setando o clique dele
        button.setOnClickListener(view1 -> {
            //Quando o fab for clicado vai direto pra nova praga
            Intent intent = new Intent(getActivity().getApplicationContext(), PragaActivity.class);
            intent.putExtra("id_praga", "");
            startActivity(intent);
        });

        //Pega o elemento definido como @+id/fab2
        FloatingActionMenu floatingActionMenu = getActivity().findViewById(R.id.fab2);
        //Esconde o menu flutuante
        floatingActionMenu.setVisibility(View.GONE);

        //Pegando o spinner de culturas
        sp_cultura = view.findViewById(R.id.sp_cultura);
        //Setando a seleção dele
        sp_cultura.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Every selection, including the one the spinner reports after setaAdapter gives it an
            // adapter, rebuilds the filtered pest list.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setaAdapterPragas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        //Caixa de dialogo de carregamento
        mProgressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be dismissed by tapping outside it; its negative button leaves the
        // screen by calling the activity's onBackPressed.
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "FragmentPragas - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        // Shown before the load chain starts; setaAdapterPragas hides it when the list is ready,
        // and the error paths of the link and crop steps dismiss it.
        mProgressDialog.show();

        //Pegando os "banco de dados" locais
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        // All three boxes come from the shared ObjectBox store and are used only by the query
        // methods below.
        pragaBox = ObjectBox.get().boxFor(Praga.class);
        culxpraBox = ObjectBox.get().boxFor(Culxpra.class);

        //Recupera as pragas
        recuperaPraga();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logcat.i("renviTo", "FragmentPragas - onCreateOptionsMenu(Menu menu, MenuInflater inflater) ");

        // Clearing first removes items that other screens added to the activity menu, so only
        // menu_praga remains.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_praga, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "FragmentPragas - onPrepareOptionsMenu(Menu menu) ");

        super.onPrepareOptionsMenu(menu);

        // Sets up the search view with a hint and this fragment as its listener, and recolors the
        // other two item titles black. Any failure, such as a missing item, is only logged, so the
        // menu still opens.
        try {
            final MenuItem item3 = menu.findItem(R.id.menu_praga_search);
            SearchView mSearchView = (SearchView) item3.getActionView();
            mSearchView.setQueryHint(getResources().getString(R.string.nome_praga));
            mSearchView.setOnQueryTextListener(this);

            MenuItem item2 = menu.findItem(R.id.menu_praga_faltou);
            SpannableString ss = new SpannableString(item2.getTitle());
            ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
            item2.setTitle(ss);

            MenuItem item = menu.findItem(R.id.menu_praga_ajuda);
            SpannableString ss2 = new SpannableString(item.getTitle());
            ss2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss2.length(), 0);
            item.setTitle(ss2);
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentPragas - onPrepareOptionsMenu - erro: " + e.getMessage());
        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logcat.i("renviTo", "FragmentPragas - onQueryTextSubmit(String query) ");

        try {
            // An empty query is passed as "" so the adapter filter gets a non-null value. If the
            // adapter does not exist yet because loading has not finished, the exception is caught
            // and recorded through gravarErro.
            if (TextUtils.isEmpty(query)) {

                this.pragaListAdapter.getFilter().filter("");
            } else {
                this.pragaListAdapter.getFilter().filter(query);
            }
        } catch (Exception e) {
            if (appGeral != null)
                appGeral.gravarErro("FragmentPragas - onQueryTextChange() - erro:\n" + e.getMessage());
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logcat.i("renviTo", "FragmentPragas - onQueryTextChange(String newText) ");

        try {
            // Filters as the user types, in the same way as a submitted query.
            if (TextUtils.isEmpty(newText)) {
                this.pragaListAdapter.getFilter().filter("");
            } else {
                this.pragaListAdapter.getFilter().filter(newText);
            }
        } catch (Exception e) {
            if (appGeral != null)
                appGeral.gravarErro("FragmentPragas - onQueryTextChange() - erro:\n" + e.getMessage());
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) this.getActivity()).setMenu(R.id.menu_drawer_praga);

        if (((AppCompatActivity) this.getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.praga_doenca_dois_pontos));
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // Only reloads after a pause, because the first load is already started by onCreateView.
        // The dialog is re-created if missing and shown again before the chain restarts.
        if (mPausou) {
            if(mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
            }

            if(mProgressDialog != null || !mProgressDialog.isShowing())
                mProgressDialog.show();

            recuperaPraga();
        }
    }

    /**
     * Hides the dialog rather than dismissing it, so onResume can show the same instance again.
     */
    @Override
    public void onPause() {
        super.onPause();

        Logcat.i("renviTo", "FragmentPragas - onPause()");

        if(mProgressDialog != null)
            mProgressDialog.hide();

        mPausou = true;
    }

    /**
     * The dialog is dismissed before the view is destroyed so it is not left attached to the
     * window.
     */
    @Override
    public void onDestroyView() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();

        super.onDestroyView();
    }
    //endregion

    //region Busca

    private void recuperaPraga() {
        // First step of the load chain; the query runs on a pool thread and the result is checked
        // on the UI thread.
        Logcat.w("renviTo", "FragmentPragas - recuperaList()");
        //AsyncTask -> start a thread to auxiliate the process
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // getActivity() is called on the background thread; if the fragment is already
                // detached this throws, and the catch records the error through gravarErro.
                try {
                    /*Try to recover from database*/
                    listaPraga = queryBuscaPraga(appGeral.getId_empresa());
                    /*Goes back to main thread*/
                    getActivity().runOnUiThread(() -> {
                        /*Processes the received array - check and anothers things*/
                        if (this.isCancelled() || getActivity() == null || getActivity().isDestroyed() || !isAdded())
                            return;

                        // A null list (from a failed query) counts the same as an empty one. In
                        // both cases the query is retried with the fixed id "1", and that retry
                        // runs on the UI thread.
                        if (listaPraga != null && listaPraga.size() != 0) {
                            Logcat.w("renviTo", "FragmentPragas - Praga encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentPragas - Pragas NÃO encontradas");

                            //Try to recover from database
                            listaPraga = queryBuscaPraga("1");
                        }

                        // Only reached when the task is not cancelled and the fragment is still
                        // added to a live activity, so a screen that has been left never starts
                        // the next step.
                        recuperaCulxpra();
                    });
                } catch (Exception e) {
                    // On failure the chain stops here and the dialog stays up.
                    appGeral.gravarErro("FragmentPragas - Erro no recuperaPraga()\n\n" + e.getMessage());
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            Logcat.w("renviTo", "FragmentPragas - Erro no recuperaPraga()\n\n" + e.getMessage());
                        });
                }

                return null;
            }
        });
    }

    /**
     * Returns the company's pests whose deleted flag is false. Any query exception is logged and
     * turned into null, which callers treat like an empty result.
     */
    private List<Praga> queryBuscaPraga(String id_Empresa) {
        Logcat.w("renviTo", "FragmentPragas - queryBuscaPraga() ");
        try {
            //Busca pelo id_empresa, ignorando os excluidos
            return pragaBox.query(Praga_.id_empresa.equal(id_Empresa).and(Praga_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentPragas - queryBuscaPraga() ERRO: " + e.getMessage());
        }

        return null;
    }


    /**
     * Second step: loads crop-pest links the same way and then starts the crop step. It only
     * checks that the activity still exists, not whether the fragment is added.
     */
    private void recuperaCulxpra() {
        Logcat.w("renviTo", "FragmentPragas - recuperaCulxpra()");
        //AsyncTask -> start a thread to auxiliate the process
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    /*Try to recover from database*/
                    listaCulxpras = queryBuscaCulxpra(appGeral.getId_empresa());
                    /*Goes back to main thread*/
                    getActivity().runOnUiThread(() -> {
                        /*Processes the received array - check and anothers things*/
                        if (getActivity() == null || getActivity().isDestroyed())
                            return;

                        // The same fallback as for pests: a null or empty result leads to a retry
                        // with id "1" on the UI thread.
                        if (listaCulxpras != null && listaCulxpras.size() != 0) {
                            Logcat.w("renviTo", "FragmentPragas - Culxpra encontrada");
                        } else {
                            //Try to recover from database
                            listaCulxpras = queryBuscaCulxpra("1");

                            Logcat.w("renviTo", "FragmentPragas - Culxpras NÃO encontradas");
                        }

                        recuperaCultura();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentPragas - Erro no recuperaCulxpra()\n\n" + e.getMessage());
                    // On failure the dialog is dismissed, so the user is not left blocked when the
                    // chain stops.
                    if (getActivity() != null && !getActivity().isDestroyed())
                        getActivity().runOnUiThread(() -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing())
                                mProgressDialog.dismiss();
                        });
                }
                return null;
            }
        });
    }

    /**
     * Same filter as the pest query: matches the company id and skips rows marked deleted; errors
     * give null.
     */
    private List<Culxpra> queryBuscaCulxpra(String id_Empresa) {
        Logcat.w("renviTo", "FragmentPragas - queryBuscaCulxpra() - id_empresa: " + id_Empresa);

        try {
            //Busca pelo id_empresa, ignorando os excluidos
            return culxpraBox.query(Culxpra_.id_empresa.equal(id_Empresa).and(Culxpra_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentPragas - queryBuscaCulxpra() ERRO: " + e.getMessage());
        }

        return null;
    }




    /**
     * Last loading step: fetches crops and then builds both adapters. This step applies no
     * lifecycle check before calling setaAdapter.
     */
    private void recuperaCultura() {
        Logcat.w("renviTo", "FragmentPragas - recuperaCultura()");
        //AsyncTask -> start a thread to auxiliate the process
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    /*Try to recover from database*/
                    listaCultura = queryBuscaCultura(appGeral.getId_empresa());
                    /*Goes back to main thread*/
                    getActivity().runOnUiThread(() -> {
                        /*Processes the received array - check and anothers things*/
                        if (listaCultura != null && listaCultura.size() != 0) {
                            Logcat.w("renviTo", "FragmentPragas - Cultura encontrada");
                        } else {
                            Logcat.w("renviTo", "FragmentPragas - Cultura NÃO encontradas");

                            //Try to recover from database
                            listaCultura = queryBuscaCultura("1");
                        }

                        // Runs on the UI thread, which setaAdapter needs because it touches the
                        // spinner and the list view.
                        setaAdapter();
                    });
                } catch (Exception e) {
                    Logcat.w("renviTo", "FragmentPragas - Erro no recuperaCultura()\n\n" + e.getMessage());
                    // The error path dismisses the dialog as in the link step.
                    if (getActivity() != null && !getActivity().isDestroyed())
                        getActivity().runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    });
                }
                return null;
            }
        });
    }


    /**
     * Crops for a company, without those marked deleted; null on error.
     */
    private List<Cultura> queryBuscaCultura(String id_Empresa) {
        Logcat.w("renviTo", "FragmentPragas - queryBuscaCultura() ");
        try {
            //Busca pelo id_empresa, ignorando os excluidos
            return culturaBox.query(Cultura_.id_empresa.equal(id_Empresa).and(Cultura_.deleted.equal(false)))
                    .build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", "FragmentPragas - queryBuscaCultura() ERRO: " + e.getMessage());
        }

        return null;
    }

    /**
     * Runs tasks on the shared thread pool so they run in parallel with other AsyncTasks; the
     * older execute() is used only below Honeycomb. If starting the task throws, the task is
     * cancelled, the error is recorded and null is returned.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return asyncTask.execute();
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
        }

        return null;
    }

    /**
     * Same dispatch as runAsyncTask for tasks that return a String, but without catching start-up
     * errors.
     */
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> asyncTask) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            return asyncTask.execute();
    }

    //endregion

    //region Setar o adapter
    private void setaAdapter() {
        // Gives each pest the list of its crop links, then builds the crop spinner with an extra
        // first entry. For example, with pest ids A and B and links whose pest ids are A, B, A,
        // pest A gets two links and pest B one. Pests are left untouched when there are no links
        // at all.
        try {
            Logcat.i("renviTo", "FragmentPragas - setaAdapter()");

            if (listaCulxpras != null && listaCulxpras.size() > 0) {
                if (listaPraga != null && listaPraga.size() > 0)
                    for (Praga praga : listaPraga) {
                        List<Culxpra> culxpras = new ArrayList<Culxpra>();
                        for (Culxpra culxpra : listaCulxpras) {
                            if (culxpra.getId_praga().equals(praga.getId()))
                                culxpras.add(culxpra);
                        }
                        praga.setCulxpraList(culxpras);
                    }


            }

            // Sorting relies on Cultura's natural ordering. The "all" entry is added after sorting
            // so it always stays at position 0, which setaAdapterPragas treats as "no crop
            // filter".
            Collections.sort(listaCultura);
            List<Cultura> listaCulturaTemp = new ArrayList<>();
            Cultura c = new Cultura();
            c.setCodigo("");
            c.setDescricao(getString(R.string.todas));
            listaCulturaTemp.add(c);
            listaCulturaTemp.addAll(listaCultura);
            listaCultura = listaCulturaTemp;

            // Setting the adapter makes the spinner report a selection, which calls
            // setaAdapterPragas through its listener in addition to the direct call below.
            CulturaSpAdapter culturaSpAdapter = new CulturaSpAdapter(getActivity(), listaCultura);
            sp_cultura.setAdapter(culturaSpAdapter);

            setaAdapterPragas();
        } catch (Exception e) {
            //Erros ao montar a lista sao ignorados
        }
    }

    /**
     * Rebuilds the list shown for the spinner's current crop and replaces the list view's adapter
     * with a new one.
     */
    private void setaAdapterPragas() {
        try {
            Logcat.i("renviTo", "FragmentPragas - setaAdapterPragas()");

            listaPragaEncontradas.clear();

            // A negative position means nothing is selected, and a null pest list means loading
            // failed; in both cases no adapter is set, but the dialog is still hidden below.
            if(sp_cultura.getSelectedItemPosition() >= 0 && listaPraga != null)
            {

                // Position 0 is the "all" entry, so every pest is copied. Any other position keeps
                // the pests that have a link whose crop id equals the id of listaCultura at that
                // position. A pest is added once for each matching link, so two links to the same
                // crop add it twice.
                if(sp_cultura.getSelectedItemPosition() == 0)
                    listaPragaEncontradas = new ArrayList<Praga>(listaPraga);
                else
                    for (Praga praga : listaPraga){
                        if(praga.getCulxpraList() != null)
                            for(Culxpra culxpra :  praga.getCulxpraList())
                                if(culxpra.getId_cultura().equals(listaCultura.get(sp_cultura.getSelectedItemPosition()).getId()))
                                    listaPragaEncontradas.add(praga);
                    }

                // Search filtering acts on this new adapter, so a query typed earlier does not
                // carry over to a new crop selection.
                pragaListAdapter = new PragaListAdapter(getActivity().getApplicationContext(), listaPragaEncontradas);
                recyclerView.setAdapter(pragaListAdapter);
                // Reads the clicked pest from the adapter's lista, which after search filtering
                // may differ from listaPragaEncontradas, so the position is resolved against what
                // is on screen.
                pragaListAdapter.SetOnItemClickListener(position -> {
                    Logcat.i("renviTo", "FragmentPragas - click adapter ");

                    try {
                        Logcat.i("renviTo", "FragmentPragas - ID antes de passar:" + pragaListAdapter.lista.get(position).getId());

                        Intent intent = new Intent(getActivity().getApplicationContext(), PragdetActivity.class);
                        // The detail screen receives the pest's id under the "id_praga" extra.
                        intent.putExtra("id_praga", pragaListAdapter.lista.get(position).getId());
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("renviTo", "FragmentPragas - Erro no clic da lista, posicao: " + position + " erro: " + e.getMessage());
                    }
                });
            }

            // Ends the loading state started in onCreateView or onResume; it also runs on every
            // later spinner change, when the dialog is already hidden.
            mProgressDialog.hide();
        } catch (Exception e) {
            //Erros ao filtrar a lista sao ignorados
        }
    }
    //endregion
}
