package com.br.renvito.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Bico;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxequ;
import com.br.renvito.entidade.Ordserxexe;
import com.br.renvito.entidade.Ordserxpro;
import com.br.renvito.entidade.Ordserxsafxqua;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Produto;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipequ;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import io.objectbox.Box;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Detail screen for one Ordser. It also receives the date picked for tvDatpre through onDateSet.
 */
public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private MyApp appGeral;

    private Equipe equipe;
    private String id;
    public Ordser ordser;
    private Tipati tipati;
    private Date data;
    private Long dataLong;

    private ProgressDialog mProgressDialog;
    private MenuItem menu_ordserdet_editar;
    private MenuItem menu_ordserdet_excluir;
    private MenuItem menu_ordserdet_salvar;
    private MenuItem menu_ordserdet_add_produto;

    /**
     * Set by onPause. onResume reads it to tell a return to the screen apart from the first start.
     */
    private boolean mPausou = false;

    private EditText editTextIderes;

    private FirebaseFirestore db;

    private Box<Acesso> acessoBox;
    private Box<Ordser> ordserBox;
    private Box<Equipe> equipeBox;
    private Box<Tipati> tipatiBox;
    private Box<Ordserxsafxqua> ordserxsafxquaBox;
    private Box<Ordserxequ> ordserxequBox;
    private Box<Ordserxexe> ordserxexeBox;
    private Box<Tipequ> tipequBox;
    private Box<Pluviometro> pluviometroBox;
    private Box<Pluxqua> pluxquaBox;
    private Box<Ordserxpro> ordserxproBox;
    private Box<Conxemp> conxempBox;
    private Box<Cultura> culturaBox;
    private Box<Safxqua> safxquaBox;
    private Box<Safxquaxvar> safxquaxvarBox;
    private Box<Variedade> variedadeBox;
    private Box<Produto> produtoBox;
    private Box<Bico> bicoBox;
    private Box<Quadra> quadraBox;

    private DatabaseReference myRefOrdser;
    private ChildEventListener listenerOrdser;
    private List<Ordserxsafxqua> listaOrdserxsafxquas;
    private List<Ordserxexe> listaOrdserxexes;
    private List<Ordserxequ> listaOrdserxequs;
    private List<Ordserxpro> listaOrdserxprosOriginal;

    private TextView tvArea_executada;
    private TextView tvArea_pendente;
    private TextView tvDatpre;
    /**
     * Executed area as a percentage of the total area, worked out in editAreexe.
     */
    private double mPerDouble;

    private String id_equipe = null;
    private List<Equipe> listaEquipes;

    private ListenerRegistration listenerRegistrationEstacao;
    private RadioGroup radioTipaplagr;

    private EditText editCodigo ;
    private TextView tvEquipe;
    private TextView tvEquipe2;



    /**
     * Copies the terrestrial or the aerial settings of tipati into the shared preferences. Both
     * sets use the same keys, so the last call decides which set is stored. Any checked id other
     * than radioButtonTerrestre, including no selection, takes the aerial branch. A null field
     * skips its key, so the value from an earlier call stays in place.
     */
    private void salvarVazoes() {
        if (this.tipati != null){
            SharedPreferences settings = getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            if(radioTipaplagr.getCheckedRadioButtonId() == R.id.radioButtonTerrestre) {
                if (this.tipati.getTer_sit1() != null) {
                    editor.putString("sit1", this.tipati.getTer_sit1());
                }
                if (this.tipati.getTer_sit2() != null) {
                    editor.putString("sit2", this.tipati.getTer_sit2());
                }
                if (this.tipati.getTer_sit3() != null) {
                    editor.putString("sit3", this.tipati.getTer_sit3());
                }
                if (this.tipati.getTer_vazao() != null) {
                    editor.putString("vazao", String.valueOf(this.tipati.getTer_vazao()));
                }
                if (this.tipati.getTer_vazao2() != null) {
                    editor.putString("vazao2", String.valueOf(this.tipati.getTer_vazao2()));
                }
                if (this.tipati.getTer_vazao3() != null) {
                    editor.putString("vazao3", String.valueOf(this.tipati.getTer_vazao3()));
                }
                if (this.tipati.getTer_captan() != null) {
                    editor.putString("captan", String.valueOf(this.tipati.getTer_captan()));
                }
                if (this.tipati.getTer_captan2() != null) {
                    editor.putString("captan2", String.valueOf(this.tipati.getTer_captan2()));
                }
                if (this.tipati.getTer_captan3() != null) {
                    editor.putString("captan3", String.valueOf(this.tipati.getTer_captan3()));
                }
                if (this.tipati.getTer_hectan() != null) {
                    editor.putString("hectan", String.valueOf(this.tipati.getTer_hectan()));
                }
                if (this.tipati.getTer_hectan2() != null) {
                    editor.putString("hectan2", String.valueOf(this.tipati.getTer_hectan2()));
                }
                if (this.tipati.getTer_hectan3() != null) {
                    editor.putString("hectan3", String.valueOf(this.tipati.getTer_hectan3()));
                }
            }
            else{
                if (this.tipati.getAer_sit1() != null) {
                    editor.putString("sit1", this.tipati.getAer_sit1());
                }
                if (this.tipati.getAer_sit2() != null) {
                    editor.putString("sit2", this.tipati.getAer_sit2());
                }
                if (this.tipati.getAer_sit3() != null) {
                    editor.putString("sit3", this.tipati.getAer_sit3());
                }
                if (this.tipati.getAer_vazao() != null) {
                    editor.putString("vazao", String.valueOf(this.tipati.getAer_vazao()));
                }
                if (this.tipati.getAer_vazao2() != null) {
                    editor.putString("vazao2", String.valueOf(this.tipati.getAer_vazao2()));
                }
                if (this.tipati.getAer_vazao3() != null) {
                    editor.putString("vazao3", String.valueOf(this.tipati.getAer_vazao3()));
                }
                if (this.tipati.getAer_captan() != null) {
                    editor.putString("captan", String.valueOf(this.tipati.getAer_captan()));
                }
                if (this.tipati.getAer_captan2() != null) {
                    editor.putString("captan2", String.valueOf(this.tipati.getAer_captan2()));
                }
                if (this.tipati.getAer_captan3() != null) {
                    editor.putString("captan3", String.valueOf(this.tipati.getAer_captan3()));
                }
                if (this.tipati.getAer_hectan() != null) {
                    editor.putString("hectan", String.valueOf(this.tipati.getAer_hectan()));
                }
                if (this.tipati.getAer_hectan2() != null) {
                    editor.putString("hectan2", String.valueOf(this.tipati.getAer_hectan2()));
                }
                if (this.tipati.getAer_hectan3() != null) {
                    editor.putString("hectan3", String.valueOf(this.tipati.getAer_hectan3()));
                }
            }
            // apply() writes to disk in the background. The in-memory preferences see the new
            // values at once.
            editor.apply();
        }
    }

    /**
     * Opens every ObjectBox box and the Firestore instance this screen uses. It must run before
     * any of these fields is read.
     */
    private void inicializaAzure() {
        Logcat.w("renviTo", "OrdserdetActivity - inicializaAzure() ");
        acessoBox = ObjectBox.get().boxFor(Acesso.class);
        ordserBox = ObjectBox.get().boxFor(Ordser.class);
        tipatiBox = ObjectBox.get().boxFor(Tipati.class);
        equipeBox = ObjectBox.get().boxFor(Equipe.class);
        ordserxsafxquaBox = ObjectBox.get().boxFor(Ordserxsafxqua.class);
        ordserxequBox = ObjectBox.get().boxFor(Ordserxequ.class);
        tipequBox = ObjectBox.get().boxFor(Tipequ.class);
        ordserxexeBox = ObjectBox.get().boxFor(Ordserxexe.class);
        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);
        ordserxproBox = ObjectBox.get().boxFor(Ordserxpro.class);
        culturaBox = ObjectBox.get().boxFor(Cultura.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);
        produtoBox = ObjectBox.get().boxFor(Produto.class);
        bicoBox = ObjectBox.get().boxFor(Bico.class);
        conxempBox = ObjectBox.get().boxFor(Conxemp.class);
        db = FirebaseFirestore.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "OrdserdetActivity - onDestroy()");
        // *** GLOBAL
        MyApp.listaOrdserxproMexidoOriginal = null;
        // The inner try keeps a failed listener removal, for example an unset myRefOrdser, from
        // stopping the outer block. Anything else is swallowed.
        try {
            if(listenerRegistrationEstacao != null){
                listenerRegistrationEstacao.remove();
            }
            try{
                myRefOrdser.removeEventListener(listenerOrdser);
            }catch (Exception e){
                Logcat.w("renviTo", "OrdserdetActivity - erro cancelar listener ordser " + e.getMessage());
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        Logcat.i("renviTo", "OrdserdetActivity - onResume()");
        // Keeps the keyboard hidden on return and lets the layout shrink when the keyboard does
        // appear.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();

        if (appGeral == null) {
            // The order id is read from "key_ordser", while onPause writes "id_ordser". These are
            // two different keys.
            id = getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE).getString("key_ordser", null);
        }

        // Only on a return from pause while the code field is disabled. The team is then reloaded
        // behind a non-cancelable progress dialog.
        if(mPausou && !editCodigo.isEnabled()) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.carregando));
                mProgressDialog.setCancelable(false);
            }

            if (mProgressDialog != null || !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            recuperaEquipe();
        }

        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE);
        // Other screens set these flags after saving. Each flag triggers exactly one reload here.
        if(settings.getBoolean("salvou_tipati", false)) {
            recuperaTipati();
        }
        if(settings.getBoolean("salvou_equipe", false)) {
            recuperaEquipe();
        }
        if(settings.getBoolean("salvou_ordserxsafxqua_ordser", false)) {
            recuperaOrdserUnico();
        }
        // All three flags are cleared after they are read, so the next resume does not reload
        // again. Reading them must happen before this reset.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("salvou_tipati", false);
        editor.putBoolean("salvou_equipe", false);
        editor.putBoolean("salvou_ordserxsafxqua_ordser", false);
        editor.apply();

    }

    @Override
    public void onPause() {
        Logcat.i("renviTo", "OrdserdetActivity - onPause()");
        super.onPause();
        mPausou = true;
        SharedPreferences settings = getApplicationContext().getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("id_ordser", id);

        editor.apply();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        Logcat.w("renviTo", "Click: ");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "OrdserdetActivity - onCreateOptionsMenu(Menu menu) ");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ordserdet, menu);

        menu_ordserdet_editar = menu.findItem(R.id.menu_ordserdet_editar);
        menu_ordserdet_salvar = menu.findItem(R.id.menu_ordserdet_salvar);
        menu_ordserdet_excluir = menu.findItem(R.id.menu_ordserdet_excluir);
        menu_ordserdet_add_produto = menu.findItem(R.id.menu_ordserdet_add_pro);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "OrdserdetActivity - onOptionsItemSelected(MenuItem item) - " +  item.getItemId());

        // This local shadows the id field. Inside this method it holds the menu item id, not the
        // order id.
        int id = item.getItemId();
        if (id == R.id.menu_ordserdet_editar){
            editar();
        }
        if (id == R.id.menu_ordserdet_salvar){
            salvar();
        }
        if (id == R.id.menu_ordserdet_excluir){
            // Deletion is refused for a finalized order or one that still has products,
            // executions, plots or equipment. Only the first match, in that order, is reported. A
            // null list counts as empty.
            if(ordser != null) {
                if(ordser.getStatus() != null && ordser.getStatus().equals("Finalizado")) {
                    mostraAlertProblema(getResources().getString(R.string.ordem_finalizada));
                }
                else{
                    if(listaOrdserxprosOriginal != null && listaOrdserxprosOriginal.size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordser_possui_produtos));
                    }
                    else if(listaOrdserxexes != null && listaOrdserxexes.size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordser_possui_execucoes));
                    }
                    else if(listaOrdserxsafxquas != null && listaOrdserxsafxquas.size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordser_possui_talhoes));
                    }
                    else if(listaOrdserxequs != null && listaOrdserxequs.size() > 0) {
                        mostraAlertProblema(getResources().getString(R.string.ordser_possui_equipamentos));
                    }
                    else {
                        confirmDelete().show();
                    }
                }
            }
        }

        if (id == R.id.menu_ordserdet_add_pro){
            // With a null status the button does nothing.
            if(ordser != null && ordser.getStatus() != null) {
                if (ordser.getStatus().equals("Finalizado")) {
                    mostraAlertProblema(getResources().getString(R.string.ordem_finalizada));
                } else {
                    try{
                        SharedPreferences settings = getSharedPreferences("com.br.renvito", android.content.Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // These preferences hand the order context to OrdserdetProdutosActivity. A
                        // null "id" opens it without an existing product, with editing enabled.
                        editor.putString("posicao_tab_ordser", "Produto");
                        editor.putString("id_ordser", ordser.getId());
                        editor.putString("aretot", String.valueOf(ordser.getAretot()));

                        editor.putString("codigo", ordser.getCodigo());
                        editor.putString("id", null);
                        editor.putBoolean("editar", true);
                        editor.putBoolean("plantio", ordser.isPlantio());
                        // dinamico_produto is only ever set to true here, never cleared.
                        if(settings.getBoolean("dinamico", false))
                            editor.putBoolean("dinamico_produto", true);
                        editor.apply();
                        startActivity(new Intent(this.getApplicationContext(), OrdserdetProdutosActivity.class));
                    }catch (Exception e){

                    }
                }
            }
        }
        // The item id is spelled "dashobard" in the menu resource.
        if (id == R.id.menu_ordserdet_dashobard){
            gerarFragments();
            recuperaEstacaoAPI();

        }

        return true;
    }

    /**
     * This method is passed the selected date from the date fragments. This method then sets the
     * TextView with the date.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // The picker month is zero-based. For year y, month 2, day 5 the label shows "5/3/y".
        Calendar selectedDate = new GregorianCalendar(year, month, day);
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Logcat.d( "VVV",dateFormat.format(selectedDate.getTime()));
        tvDatpre.setText(day + "/" + (month + 1) + "/" + year);
        // Milliseconds at local midnight of the chosen day, since GregorianCalendar leaves the
        // time fields at zero.
        dataLong = selectedDate.getTimeInMillis();
        data = new Date(dataLong);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logcat.i("renviTo", "OrdserdetActivity - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // Request code 5 returns the text for editTextIderes. Request code 4 returns the chosen
        // team.
        if (resultCode == RESULT_OK && requestCode == 5) {
            String mensagem = data.getStringExtra("ideres");
            editTextIderes.setText(mensagem);
        }
        else if (resultCode == RESULT_OK && requestCode == 4) {
            id_equipe = data.getStringExtra("id_equipe");
            // A null or empty id clears the team instead of searching for it.
            if(id_equipe != null && !id_equipe.isEmpty()) {
                // The id is looked up in listaEquipes. The result depends on what that list holds
                // when the picker returns.
                equipe = Equipe.recuperaList(listaEquipes, id_equipe);
            }
            else{
                equipe = null;
            }

            setaEquipe();
        }
    }

    private void editAreexe() {
            esconderTeclado();
            android.app.AlertDialog.Builder alert = new AlertDialog.Builder(OrdserdetActivity.this);
            alert.setTitle("Área executada");

            final Context context = getApplicationContext();

            final EditText titleBox = new EditText(getApplicationContext());
            // A null executed area shows as the text "null".
            titleBox.setText(String.valueOf(ordser.getAreexe()));
            titleBox.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            LinearLayout ll_alert = new LinearLayout(context);
            // 1 is LinearLayout.VERTICAL.
            ll_alert.setOrientation(1);
            ll_alert.addView(titleBox);
            alert.setView(ll_alert);
            alert.setPositiveButton(getResources().getString(R.string.ok), (dialog, whichButton) -> {
                // Commas are turned into dots so that "12,5" parses as 12.5.
                ordser.setAreexe(Double.valueOf(titleBox.getText().toString().replace(",", ".")));
                // A missing or non-positive area gives 0 % and avoids dividing by zero. Example:
                // 12.5 ha executed of 50 ha total gives 25.00 %.
                if(ordser.getAretot() == null || ordser.getAreexe() == null || ordser.getAretot() <= 0 || ordser.getAreexe() <= 0){
                    mPerDouble = 0;
                }
                else{
                    mPerDouble = ordser.getAreexe() * 100 / ordser.getAretot();
                }
                // Always two decimals and at least one integer digit, so 0.5 becomes "0.50". The
                // separators follow the default locale.
                DecimalFormat formarPer = new DecimalFormat("#0.00");
                String per = " / " + formarPer.format(mPerDouble) + " %";
                if(ordser.getAreexe() != null){
                    tvArea_executada.setText(formarPer.format(ordser.getAreexe()) + " " + getResources().getString(R.string.ha) + per);
                }
                if(ordser.getAreexe() != null && ordser.getAretot() != null){
                    // Pending area is total minus executed and is not clamped. Executing 60 ha of
                    // 50 ha shows -10.00.
                    tvArea_pendente.setText(formarPer.format(ordser.getAretot() - ordser.getAreexe()) + " " + getResources().getString(R.string.ha));
                }
                mostraAlertProblema(getResources().getString(R.string.ordser_pronto_areexe));
            });
            alert.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> dialog.dismiss() );
            alert.show();
    }

    private void setaEquipe() {
        // A team without an id is treated like no team, and both labels are cleared.
        if(equipe != null && equipe.getId() != null){
            String mensagem = equipe.getDescricao();
            tvEquipe.setText(mensagem);
            tvEquipe2.setText(mensagem);
        }
        else{
            tvEquipe.setText("");
            tvEquipe2.setText("");
        }
    }

    /**
     * executeOnExecutor lets several tasks run in parallel. From Honeycomb on, plain execute()
     * would run them one at a time.
     */
    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
