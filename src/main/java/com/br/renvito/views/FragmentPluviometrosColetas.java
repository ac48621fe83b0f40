/*
 * Shows the rain-gauge collection records (Plucol) of the current filial in a RecyclerView. A
 * spinner picks the period, and the period, date and sort choices are kept in the "com.br.renvito"
 * shared preferences. Loading runs as a chain of AsyncTasks: quadras, then pluviometros, then
 * plucols, then pluxquas are read from ObjectBox, and each task starts the next one on the UI
 * thread. finaliza then links the four lists before the adapter is rebuilt. The result lists are
 * fields written on background threads and read on the UI thread, and cancelarTodosAsk stops the
 * chain because each step checks isCancelled before going on. A Firebase listener on
 * informacoes/versao shows or hides an update banner that opens the store page.
 */
package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ExibirItemAdapter;
import com.br.renvito.adapters.PlucolListAdapter;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.util.DatePickerFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The hosting activity must be an AppCompatActivity whose layout has the fab and fab2 views, and
 * the banner click casts it to MainActivity; none of these casts is checked.
 */
public class FragmentPluviometrosColetas extends Fragment {
    /**
     * Prefix for every log line of this screen; its text is not the class name.
     */
    private static final String tagClasse = "FragmentPlucolColetas";
    private RecyclerView recyclerView;
    private PlucolListAdapter adapterPlucol;
    /**
     * Set true in onPause and never cleared here, so a view rebuilt after a pause skips the
     * initial load chain in onCreateView.
     */
    private boolean mPausou = false;
    private MyApp appGeral;
    private Spinner sp_exibir;
    private Spinner sp_ordem;
    /**
     * Positions line up with the branches of queryBuscaPlucol: 0 is all, 1 is the last 7 days, 2
     * is the last 30 days and 3 is from the chosen date. Reordering the labels changes which query
     * runs.
     */
    private final List<String> mListExibir = new ArrayList<>();
    private final List<String> mListOrdem = new ArrayList<>();
    /**
     * Each field holds the latest task of its step so cancelarTodosAsk can cancel it; starting a
     * step again overwrites the field, so an earlier run of that step can no longer be cancelled.
     */
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskPlucol;
    private AsyncTask<Void, Void, Void> taskPluviometro;
    private AsyncTask<Void, Void, Void> taskPluxqua;
    /**
     * Results of the four queries. Each task replaces its list whole, and a failed query leaves
     * null, so every reader checks for null.
     */
    private List<Quadra> listaQuadras = new ArrayList<>();
    private List<Pluviometro> listaPluviometros = new ArrayList<>();
    private List<Pluxqua> listaPluxquas = new ArrayList<>();
    private List<Plucol> listaPlucols = new ArrayList<>();
    private Box<Quadra> quadraBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Plucol> plucolBox;
    private Box<Pluxqua> pluxquaBox;
    /**
     * Guards the exibir spinner listener: while false, every selection re-queries plucols.
     */
    private boolean mPrimeiroinicio;
    private FloatingActionButton fab;
    private LinearLayout lnData;
    private TextView tvData;
    /**
     * data, calendarData and dataLong describe the same chosen day; data is the lower bound of the
     * "Data específica" query.
     */
    private Date data;
    private Calendar calendarData;
    private Long dataLong;
    private LinearLayout lnAtualizarVersao;
    private TextView tvAtualizarVersao;
    /**
     * Kept so onDestroyView can detach it from the same database path.
     */
    private ValueEventListener listenerVersao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide uncaught exception handler each time the fragment is created,
        // not just for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w("renviTo", tagClasse + " - onCreate");

        try {
            // Persistence must be enabled before the database instance is used anywhere else; a
            // later call throws, and the catch turns that into a log line so recreating the
            // fragment does not crash.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e){
            Logcat.w("renviTo", tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_plucols_coletas,container,false);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        if(((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Cleared first because the fragment instance can outlive its view, and each onCreateView
        // would otherwise append the labels again.
        mListExibir.clear();
        mListOrdem.clear();
        mListExibir.add("Todas coletas");
        mListExibir.add("Últimos 7 dias");
        mListExibir.add("Últimos 30 dias");
        mListExibir.add("Data específica");

        // Only the position of these sort labels is saved; the plucol query itself always orders
        // by data.
        mListOrdem.add("Última chuva");
        mListOrdem.add("Última coleta");
        mListOrdem.add("Quantidade mm maior p/ menor");
        mListOrdem.add("Quantidade mm menor p/ maior");

        appGeral = (MyApp) getActivity().getApplicationContext();
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // The boxes come from the shared ObjectBox store and are used by the query helpers on
        // background threads.
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        pluviometroBox  = ObjectBox.get().boxFor(Pluviometro.class);
        plucolBox  = ObjectBox.get().boxFor(Plucol.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);

        SharedPreferences.Editor editor = prefs.edit();
        // Records this screen under tela_inicial.
        editor.putString("tela_inicial","FragmentPlucol");
        editor.apply();

        // Overwrites the static MyApp.dias_proximo with the saved value, keeping the current
        // static value when nothing is saved.
        MyApp.dias_proximo = prefs.getInt("dias_curto_prazo", MyApp.dias_proximo);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        // The FAB belongs to the activity layout and is shared with other screens, so it is shown
        // here and its listener replaced.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.show();
        // Opens PluviometroActivity for a new gauge with automatico true; the menu item passes
        // false. origemPlucol is written after startActivity so the next screen can tell it came
        // from here.
        fab.setOnClickListener(v1 -> {
            Intent it = new Intent(getActivity().getApplicationContext(), PluviometroActivity.class);
            it.putExtra("id_pluviometro","");
            it.putExtra("automatico",true);
            startActivity(it);
            editor.putString("origemPlucol","FragmentPlucolList");
            editor.apply();
        });

        // Cleared on every view creation so an origin left by an earlier tap does not survive.
        editor.putString("origemPlucol","");
        editor.apply();

        LinearLayout lnProgresso = (LinearLayout) v.findViewById(R.id.lnProgresso);
        TextView tvMensagemProgresso = (TextView) v.findViewById(R.id.tvMensagemProgresso);

        //Esconde o FAB secundário
        FloatingActionMenu fab2 = (FloatingActionMenu) getActivity().findViewById(R.id.fab2);
        // The activity's secondary floating menu stays hidden while this screen is shown.
        fab2.setVisibility(View.GONE);

        lnData = (LinearLayout) v.findViewById(R.id.lnData);
        lnAtualizarVersao = (LinearLayout) v.findViewById(R.id.lnAtualizarVersao);
        lnAtualizarVersao.setOnClickListener(v12 -> {

            Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK");

            // Tapping the banner does nothing while MainActivity holds a showcase overlay.
            if (((MainActivity) getActivity()).showcaseView == null) {
                try {
                    String appPackageName = getActivity().getPackageName();
                    try {
                        Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK 1");
                        // The market: URI opens the store app. If no app handles it,
                        // ActivityNotFoundException falls back to the web store page for the same
                        // package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Logcat.i("renviTo", tagClasse + " - lnAtualizarVersao - CLICK CATCH");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - lnAtualizarVersao setOnClickListener - Erro: " + e.getMessage());
                    if (appGeral != null)
                        appGeral.gravarErro(tagClasse + " - lnAtualizarVersao setOnClickListener - Erro:\n" + e.getMessage());
                }
            }
        });
        tvAtualizarVersao = (TextView) v.findViewById(R.id.tvAtualizarVersao);
        // Registered as soon as the banner views exist, so onDataChange can update them when
        // Firebase answers.
        addListenerVersao();

        LinearLayout lnCabecalho = (LinearLayout) v.findViewById(R.id.lnCabecalho);
        tvData = (TextView) v.findViewById(R.id.tvData);
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Logcat.w("renviTo", tagClasse + " - tvData");
                    // The picker starts on the day held in calendarData and also receives the
                    // shown text; the chosen day comes back through ondate.
                    DatePickerFragment dateFragment = new DatePickerFragment();
                    Bundle args = new Bundle();
                    args.putInt("year", calendarData.get(Calendar.YEAR));
                    args.putInt("month", calendarData.get(Calendar.MONTH));
                    args.putInt("day", calendarData.get(Calendar.DAY_OF_MONTH));
                    args.putString("dataSetar", tvData.getText().toString());
                    dateFragment.setCallBack(ondate);
                    dateFragment.setArguments(args);
                    dateFragment.show(getFragmentManager(), "Date dialog");
                }catch (Exception e){

                }
            }
        });

        //Recuperar data salva do App
        if(prefs.getString("dataPlucol",null)!=null && !prefs.getString("dataPlucol",null).isEmpty()) {
            // The stored value is the dd/MM/yyyy text of tvData, parsed back by
            // appGeral.dataStringToDate and shown unchanged.
            data = appGeral.dataStringToDate(prefs.getString("dataPlucol", ""));
            calendarData = Calendar.getInstance();
            calendarData.setTime(data);
            tvData.setText(prefs.getString("dataPlucol",""));
            dataLong = data.getTime();
        } else {
            // Without a saved date, today is used and calendarData carries the current time of
            // day, not midnight.
            data = new Date();
            DateFormat SDFormat = new SimpleDateFormat("dd/MM/yyyy");
            SDFormat.format(data);
            calendarData = Calendar.getInstance();
            tvData.setText(SDFormat.format(data));
            dataLong = data.getTime();
        }

        sp_exibir = (Spinner) v.findViewById(R.id.sp_exibir);
        sp_exibir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner also reports its selection once after setSelection, when it is first
                // laid out. So the restored position is written back and, with mPrimeiroinicio
                // false, a plucol query starts beside the one from the load chain.
                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                editor.putInt("posicao_exibir_plucol_coleta", sp_exibir.getSelectedItemPosition());
                editor.apply();

                if (mListExibir != null && mListExibir.size() > 0) {
                    try {
                        // Only the "Data específica" entry shows the date row. The match is on
                        // label text, so the label and this check must change together.
                        if (mListExibir.get(position).equals("Data específica"))
                            lnData.setVisibility(View.VISIBLE);
                        else
                            lnData.setVisibility(View.GONE);
                    } catch (Exception e){

                    }
                } else lnData.setVisibility(View.GONE);
                // Re-queries plucols only; the quadras and pluviometros from the earlier chain are
                // reused by finaliza.
                if (!mPrimeiroinicio) {
                    recuperaPlucol(appGeral.getId_filial());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ExibirItemAdapter adapter = new ExibirItemAdapter(getActivity(), mListExibir);
        sp_exibir.setAdapter(adapter);
        // Restores the saved filter, or position 0 (all collections) when nothing is saved.
        sp_exibir.setSelection(prefs.getInt("posicao_exibir_plucol_coleta",0));

        sp_ordem = (Spinner) v.findViewById(R.id.sp_ordem);
        sp_ordem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                editor.putInt("posicao_ordem_coliteras", sp_ordem.getSelectedItemPosition());
                editor.apply();

                // Changing the order only rebuilds the adapter over the current listaPlucols; no
                // new query runs.
                exibeListaQuadrasResumo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ExibirItemAdapter adapter2 = new ExibirItemAdapter(getActivity(), mListOrdem);
        sp_ordem.setAdapter(adapter2);
        sp_ordem.setSelection(prefs.getInt("posicao_ordem_coliteras",0));

        // The presence of tvTablet marks the layout variant treated as tablet or landscape, which
        // gets a two-column grid.
        if(v.findViewById(R.id.tvTablet) != null){
            //Tablet ou landscape
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2 ));
        } else {
            //Telefone ou portrait

            if(getActivity().getSystemService(Context.WINDOW_SERVICE) != null){

                WindowManager display = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

                // Upright portrait gets a single column; the three other rotations get two
                // columns.
                switch(display.getDefaultDisplay().getRotation()){

                    case Surface.ROTATION_0:
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                        break;
                    case Surface.ROTATION_90:
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2 ));
                        break;
                    case Surface.ROTATION_180:
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2 ));
                        break;
                    case Surface.ROTATION_270:
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2 ));
                        break;
                }
            }
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        inicializaAzure();

        // Starts the load chain with the empresa id as its argument; the queries themselves take
        // the filial id from appGeral.
        if(!mPausou){
            recuperaQuadra(appGeral.getId_empresa());
        }

        return v;
    }

    private void inicializaAzure(){
        Logcat.w("renviTo", tagClasse + " - inicializaAzure() ");

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Another page may have hidden the shared FAB, so it is shown again whenever this
        // fragment's visibility hint changes.
        super.setUserVisibleHint(isVisibleToUser);
        if(fab != null) {
            fab.show();
        }
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        // Clearing first keeps items added by the activity or other fragments from appearing next
        // to menu_plucol.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_plucol,menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.menu_plucol_novo){

            // Pending loads are cancelled before leaving, so their UI-thread steps stop at
            // isCancelled.
            cancelarTodosAsk();
            Intent it = new Intent(getActivity().getApplicationContext(), PluviometroActivity.class);
            it.putExtra("id_pluviometro","");
            it.putExtra("automatico",false);
            startActivity(it);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", tagClasse + " - onResume()");

        if(((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // salvou_plucol2 marks that plucols were saved on another screen. The list reloads once
        // and the flag is reset so the next resume does not reload again.
        if(prefs.getBoolean("salvou_plucol2",false))
            recuperaPlucol(appGeral.getId_filial());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("salvou_plucol2",false);
        editor.apply();
    }

    @Override
    public void onPause() {
        // Set before super so a later onCreateView skips the full reload.
        mPausou = true;
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops onDataChange from touching lnAtualizarVersao and tvAtualizarVersao after
        // the view is gone.
        if (listenerVersao != null) {
            FirebaseDatabase.getInstance().getReference("informacoes/versao").removeEventListener(listenerVersao);
            listenerVersao = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");

        // Cancels any load still running so none of them starts another step or updates this
        // fragment after it is destroyed.
        cancelarTodosAsk();

    }

    private void cancelarTodosAsk(){
        Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk()");
        // cancel(true) may interrupt a running doInBackground. A task whose UI runnable is already
        // posted still runs it, but the runnable sees isCancelled and does not start the next
        // step.
        try {

            if (taskQuadra != null) {
                taskQuadra.cancel(true);
            }

            if (taskPlucol != null) {
                taskPlucol.cancel(true);
            }

            if (taskPluxqua != null) {
                taskPluxqua.cancel(true);
            }

            if (taskPluviometro != null) {
                taskPluviometro.cancel(true);
            }

        } catch (Exception e){

            Logcat.i("renviTo", tagClasse + " - cancelarTodosAsk() - Erro: " + e.getMessage());


        }
    }

    @SuppressLint("NewApi")
    private void runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        // On API 11 and up the tasks run on the thread pool, so they are not queued one behind
        // another on the serial default executor.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncTask.execute();
    }

    private void recuperaQuadra(String id_filial){
        Logcat.w("renviTo", tagClasse + " - recuperaQuadra()");

        runAsyncTask(taskQuadra = new AsyncTask<Void, Void, Void>() {
            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Runs on the background thread and writes the shared field before the UI step
                    // reads it.
                    listaQuadras = queryBuscaQuadra(id_filial);

                    // The next step starts on the UI thread; an empty or null result is only
                    // logged and the chain goes on.
                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaQuadras == null || listaQuadras.size() == 0)
                                Logcat.w("renviTo", tagClasse + " - Quadras NÃO encontradas");
                            else
                                Logcat.w("renviTo", tagClasse + " - Quadra encontrada");

                            // The empresa id received here is passed on as id_filial.
                            recuperaPluviometro(id_filial);

                        }
                    });

                } catch (Exception e) {
                    // An exception in the query or while posting to the UI thread ends the chain
                    // here, and no later step runs.
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Quadra> queryBuscaQuadra(String id_filial) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()" + " - id_filial: " + id_filial);
        try{
            // The filter uses the filial id from appGeral, not the parameter, and leaves out rows
            // marked deleted; any exception returns null instead of an empty list.
            return quadraBox.query(Quadra_.id_filial.equal(appGeral.getId_filial()).and(Quadra_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaQuadra()" + " ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaPluviometro(String id_filial){
        Logcat.w("renviTo", tagClasse + " - recuperaPluviometro()");

        runAsyncTask(taskPluviometro = new AsyncTask<Void, Void, Void>() {
            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaPluviometros = queryBuscaPluviometro(id_filial);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaPluviometros == null || listaPluviometros.size() == 0)
                                Logcat.w("renviTo", tagClasse + " - Pluviometros NÃO encontradas");
                            else
                                Logcat.w("renviTo", tagClasse + " - Pluviometro encontrada");

                           // From this step on, the filial id is read from appGeral.
                           recuperaPlucol(appGeral.getId_filial());

                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaPluviometro()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Pluviometro> queryBuscaPluviometro(String id_filial) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro()" + " - id_filial: " + id_filial);
        try{
            return pluviometroBox.query(Pluviometro_.id_filial.equal(appGeral.getId_filial()).and(Pluviometro_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluviometro()" + " ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaPlucol(String id_filial){
        Logcat.w("renviTo", tagClasse + " - recuperaPlucol()");

        runAsyncTask(taskPlucol = new AsyncTask<Void, Void, Void>() {
            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaPlucols = queryBuscaPlucol(id_filial);

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaPlucols == null || listaPlucols.size() == 0)
                                Logcat.w("renviTo", tagClasse + " - Plucols NÃO encontradas");
                            else
                                Logcat.w("renviTo", tagClasse + " - Plucol encontrada");

                            // Pluxquas are loaded last because finaliza needs all four lists.
                            recuperaPluxqua();

                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaPlucol()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Plucol> queryBuscaPlucol(String id_filial) {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPlucol()" + " - id_filial: " + id_filial);
        try{
            // The branch follows the spinner position at query time. Position 1, for example,
            // takes now minus seven days and keeps collections whose datcol is strictly later,
            // ordered by data with flag 1 (descending).
            if(sp_exibir.getSelectedItemPosition() == 1){
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -7);
                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial()).and(Plucol_.datcol.greater(new Date(c.getTime().getTime()))).and(Plucol_.deleted.equal(false))).order(Plucol_.data, 1).build().find();
            } else if(sp_exibir.getSelectedItemPosition() == 2){
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -30);
                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial()).and(Plucol_.datcol.greater(new Date(c.getTime().getTime()))).and(Plucol_.deleted.equal(false))).order(Plucol_.data, 1).build().find();
            } else if(sp_exibir.getSelectedItemPosition() == 3){
                // Keeps collections strictly after data. A picked day is midnight, but the default
                // is the current time of day.
                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial()).and(Plucol_.datcol.greater(data)).and(Plucol_.deleted.equal(false))).order(Plucol_.data, 1).build().find();
            } else
                return plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial()).and(Plucol_.deleted.equal(false))).order(Plucol_.data, 1).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPlucol()" + " ERRO: " + e.getMessage());
            return null;
        }
    }

    private void recuperaPluxqua(){
        Logcat.w("renviTo", tagClasse + " - recuperaPluxqua()");

        runAsyncTask(taskPluxqua = new AsyncTask<Void, Void, Void>() {
            @SuppressLint("WrongThread")
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    listaPluxquas = queryBuscaPluxqua();

                    getActivity().runOnUiThread(() -> {
                        if (!isCancelled()) {
                            if (listaPluxquas == null || listaPluxquas.size() == 0)
                                Logcat.w("renviTo", tagClasse + " - Pluxquas NÃO encontradas");
                            else
                                Logcat.w("renviTo", tagClasse + " - Pluxqua encontrada");

                            finaliza();

                        }
                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", tagClasse + " - Erro no recuperaPluxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Pluxqua> queryBuscaPluxqua() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaPluxqua() " + " ");
        try{
            return pluxquaBox.query(Pluxqua_.id_filial.equal(appGeral.getId_filial()).and(Pluxqua_.deleted.equal(false))).build().find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaPluxqua()" + " ERRO: " + e.getMessage());
            return null;
        }
    }

    private void finaliza(){

        // The loop runs over the gauges; with none, nothing is linked, but the plucol list is
        // still shown afterwards.
        List<Pluviometro> listV = listaPluviometros != null ? listaPluviometros : new ArrayList<>();

        for(Pluviometro mPlu : listV){

            List<Pluxqua> listPluxquas = new ArrayList<>();

            // With no pluxquas at all, setListPluxquas is not called, and each gauge keeps
            // whatever list it already had.
            if(listaPluxquas != null && listaPluxquas.size() > 0) {
                for (Pluxqua pluxqua : listaPluxquas) {
                    if (pluxqua.getId_pluviometro().equals(mPlu.getId()))
                        listPluxquas.add(pluxqua);
                }

                mPlu.setListPluxquas(listPluxquas);
            }

            // Sums milimetros over this gauge's collections in listaPlucols; for example,
            // collections of 12.5 and 3.0 give 15.5. Only the filtered period counts, so the total
            // changes with the exibir choice.
            double mMilimetrosTotal = 0;

                List<Plucol> listPlu = new ArrayList<>();

                if(listaPlucols != null && listaPlucols.size() > 0) {
                    for (Plucol pluxqua : listaPlucols) {
                        if (pluxqua.getId_pluviometro().equals(mPlu.getId())) {
                            mMilimetrosTotal += pluxqua.getMilimetros();
                            listPlu.add(pluxqua);

                            // This link gives each collection its gauge; a collection whose gauge
                            // is missing from listaPluviometros gets none.
                            pluxqua.setPluviometro(mPlu);
                        }
                    }

                    // Like the pluxqua list above, this list is only set when listaPlucols has
                    // entries.
                    mPlu.setListPlucols(listPlu);
                }

            mPlu.setMilimetrosTotal(mMilimetrosTotal);

            //Recuperar Quadras
            List<Quadra> listQuad = new ArrayList<>();
            if(listaPluxquas != null) {
                for (Pluxqua mPluxqua : listaPluxquas) {
                    // Quadras come from this gauge's pluxqua links. A link without id_quadra, or a
                    // null listaQuadras, adds nothing; otherwise the result of Quadra.recuperaList
                    // is added to the list and stored on the link.
                    if (mPlu.getId().equals(mPluxqua.getId_pluviometro())) {
                        if (mPluxqua.getId_quadra() != null) {
                            if(listaQuadras != null) {
                                Quadra quadra = Quadra.recuperaList(listaQuadras, mPluxqua.getId_quadra());
                                listQuad.add(quadra);
                                mPluxqua.setQuadra(quadra);
                            }
                        }
                    }
                }
            }

            mPlu.setListQuadras(listQuad);

        }

        // Runs once, after every gauge has been linked.
        exibeListaQuadrasResumo();

    }

    private void exibeListaQuadrasResumo(){
        if(listaPlucols != null) {
            // A new adapter is built on every call over the same list object; nothing is set while
            // listaPlucols is null.
            adapterPlucol = new PlucolListAdapter(getActivity(), listaPlucols);
            recyclerView.setAdapter(adapterPlucol);
            adapterPlucol.SetOnItemClickListener(position -> {
                try {

                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
                    editor.putString("origemPlucol","");
                    editor.apply();

                    Intent it = new Intent(getActivity().getApplicationContext(), PlucolActivity.class);
                    // The clicked row is read from the adapter's lista, and its gauge id and its
                    // own id go to PlucolActivity.
                    it.putExtra("id_pluviometro",adapterPlucol.lista.get(position).getId_pluviometro());
                    it.putExtra("id",adapterPlucol.lista.get(position).getId());
                    startActivity(it);

                }catch (Exception e){

            }
            });

        }
    }

    private void addListenerVersao(){
        if(FirebaseDatabase.getInstance() != null) {
            // addValueEventListener returns the listener, which is kept for removal; onDataChange
            // fires with the current value and again on every change.
            listenerVersao = FirebaseDatabase.getInstance().getReference("informacoes/versao").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Logcat.w("renviTo", tagClasse + " - onDataChange VERSAO ");
                    try {
                        if (dataSnapshot.child("atual").getValue() != null) {
                            // The banner shows only when the remote atual number is greater than
                            // the built-in constant; otherwise it is hidden. A non-numeric value
                            // throws, is caught below and is recorded through gravarErro.
                            if (434 < Integer.parseInt(dataSnapshot.child("atual").getValue().toString())) {

                                if (dataSnapshot.child("nome").getValue().toString() != null && !"7.4.1".toLowerCase().contains("beta")) {
                                    //Versão nova
                                    lnAtualizarVersao.setVisibility(View.VISIBLE);

                                    // The string resource is filled with the built-in version
                                    // text, the remote nome and the remote data. A missing data
                                    // child throws after the banner is already visible, leaving
                                    // its text unchanged.
                                    tvAtualizarVersao.setText(getResources().getString(R.string.atualizar_versao, "7.4.1", dataSnapshot.child("nome").getValue().toString(), dataSnapshot.child("data").getValue().toString()));
                                }
                            } else {
                                //Versão atual
                                lnAtualizarVersao.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        Logcat.w("renviTo", tagClasse + " - onDataChange VERSAO" + " - Erro: " + e.getMessage());
                        if (appGeral != null)
                            appGeral.gravarErro(tagClasse + " - onDataChange VERSAO" + " - Erro:\n" + e.getMessage());
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Callback handed to DatePickerFragment; the month arrives zero-based, as with
     * DatePickerDialog.
     */
    private final DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Logcat.i("renviTo", "FragmentPlucolColetas - DatePickerDialog()");
            // GregorianCalendar built from these fields is midnight of the picked day in the
            // default time zone.
            calendarData = new GregorianCalendar(year, month, day);
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
            Logcat.d("VVV", formatter.format(calendarData.getTime()));

            // Pads by hand to dd/MM/yyyy. Day 7 with month index 10 gives "07/11/" before the
            // year, since month+1 is 11 and needs no zero; month index 8 gives "09".
            tvData.setText(new StringBuilder().append(day < 10 ? "0" : "").append(day).append("/").append(month >= 9 ? "" : "0").append(month + 1).append("/").append(year).toString());

            dataLong = calendarData.getTimeInMillis();
            data = new Date(dataLong);

            SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();
            // This saved text is what onCreateView parses back the next time the view is built.
            editor.putString("dataPlucol",tvData.getText().toString());
            editor.apply();

            // Re-queries with the new date; finaliza then relinks the new list before it is shown.
            recuperaPlucol(appGeral.getId_filial());
        }
    };

    /**
     * Writes the Conxemp fields as separate keys and the whole object as JSON under mConfxemp. It
     * also copies distancia_pontos into the static MyApp field, so the value applies without
     * rereading preferences.
     */
    private void saveConxempShared(Conxemp mConxemp) {

        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE).edit();

        editor.putInt("distancia_pontos", mConxemp.getDistancia_pontos());
        editor.putString("nomqua", mConxemp.getNomqua());
        editor.putString("nomvar", mConxemp.getNomvar());
        editor.putString("nomset", mConxemp.getNomset());

        MyApp.distancia_pontos = mConxemp.getDistancia_pontos();

        Gson gson = new Gson();
        String msubBody = gson.toJson(mConxemp);
        editor.putString("mConfxemp", msubBody);


        editor.apply();

    }


}
