package com.br.renvito.views;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdserdetActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener{

    private CheckBox checkBoxAgeant, checkBoxAgedep, checkBoxAplagr, checkBoxPlantio, checkBoxColheita;
    private EditText editCodigo, editTextDiaOrd, editTextDiaFixPla, editTextIderes, editTextObs;
    private TextView tvDatpre, editVelven, editUmidade, editPhcal, editTemperatura, editVazao, editPretra;
    private MenuItem menu_ordserdet_excluir;
    private MyApp appGeral;
    private Date data;
    private List<Tipati> listaTipatis;
    private Spinner spTipati, spStatus;
    private RadioGroup radioTipaplagr;
    private boolean permiteExcluir = true;
    private final List<String> mListStatus = new ArrayList<>();
    private LinearLayout lnCima, lnTabs, lnAplAgro1, lnAplAgro2, lnFragmento;
    public Ordser ordser;
    private ChildEventListener listenerOrdser;
    private Box<Ordser> ordserBox;
    private DatabaseReference myRefOrdser;
    private FragmentOrdserProduto fragmentOrdserProduto;
    private FragmentOrdserExecucao fragmentOrdserExecucao;
    private double area = 0;
    private CardView cardDiasPlantio, cardDiasOrdem;
    private String id_equipe = null, id;
    private ProgressDialog mProgressDialog;
    private boolean abertoFragment=false;

    /**
     * The fragment list and the title list are filled together by addFragment, so the same
     * position indexes a page and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * The tab indices restored below depend on this add order: Execucao 0, Quadra 1, Produto 2,
     * Equipamento 3. If the order changes, update those indices.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentOrdserExecucao(), getResources().getString(R.string.execucao));
        adapter.addFragment(new FragmentOrdserQuadra(), getResources().getString(R.string.talhao));
        adapter.addFragment(new FragmentOrdserProduto(), getResources().getString(R.string.produtos));
        adapter.addFragment(new FragmentOrdserEquipamento(), getResources().getString(R.string.equipamento_abr));
        viewPager.setAdapter(adapter);
        SharedPreferences prefs = getSharedPreferences("com.br.renvito", MODE_PRIVATE);
        // An empty or unknown saved value leaves the pager on the first tab.
        String posicao = prefs.getString("posicao_tab_ordser", "");
        if (posicao.equals("Quadra")){
            viewPager.setCurrentItem(1);
        }
        if (posicao.equals("Produto")){
            viewPager.setCurrentItem(2);}
        if (posicao.equals("Equipamento")){
            viewPager.setCurrentItem(3);
        }

    }
    private void setupViewPagerProdutos(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentOrdserProduto(), getResources().getString(R.string.produtos));
        viewPager.setAdapter(adapter);


    }

    /**
     * Switches from the tabbed layout to the two fixed containers. It also records
     * dashboard_ordser so the dashboard mode is known elsewhere.
     */
    private void gerarFragments(){
        Logcat.w("renviTo",  "OrdserdetActivity - gerarFragments()");
        try {


            abertoFragment=true;
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("dashboard_ordser", true);
            editor.apply();


            lnCima.setVisibility(View.GONE);

            lnTabs.setVisibility(View.GONE);
            lnFragmento.setVisibility(View.VISIBLE);

            lnAplAgro1.setVisibility(View.GONE);
            lnAplAgro2.setVisibility(View.GONE);
            // Existing fragments are removed before the two new ones are added so that old and new
            // copies are not attached together.
            List<Fragment> lista = getSupportFragmentManager().getFragments();
            for (Fragment f : lista){
                getSupportFragmentManager().beginTransaction().remove(f).commit();
            }




            fragmentOrdserExecucao = new FragmentOrdserExecucao();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container1, fragmentOrdserExecucao).commit();

            fragmentOrdserProduto = new FragmentOrdserProduto();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container2, fragmentOrdserProduto).commit();

        }
        catch (Exception e){
            Logcat.w("renviTo",  "OrdserdetActivity - gerarFragments() ERRO "+e.getMessage());
        }

        // Sync starts even when building the fragments threw, because the exception is caught
        // above.
        iniciaSincronizacao();



    }

    private void iniciaSincronizacao() {
        Logcat.w("renviTo",  "OrdserdetActivity - iniciaSincronizacao()");
        // The listener is registered only for an order that has an id, and only once. A second
        // call while listenerOrdser is set does nothing.
        if (!(id==null || id.isEmpty()) && listenerOrdser == null){
            Logcat.w("renviTo",  "OrdserdetActivity - iniciaSincronizacao() estava nulo");
            ordserBox = ObjectBox.get().boxFor(Ordser.class);
            // The flag 1 sorts by data_modificacao in descending order, so find(0, 1) returns only
            // the most recent local copy of this order.
            Query<Ordser> query = ordserBox.query(Ordser_.id.equal(id))
                    .order(Ordser_.data_modificacao, 1)
                    .build();
            List<Ordser> ordsers = query.find(0, 1);
            long ultimamodificacao = 0;
            if (ordsers.size()>0)
                ultimamodificacao = ordsers.get(0).getData_modificacao();

            if (appGeral.secondaryFirebase == null){
                try {
                    Logcat.w("renviTo",  "OrdserdetActivity - appGeral.secondaryFirebase NULO");
                    appGeral.secondaryFirebase = FirebaseDatabase.getInstance("https://sample-project.example" ).getReference();
                }
                catch (Exception e){
                    Log.w("renviTo", "OrdserdetActivity - ERRRO INICIALIZAR FIREBASE " + e.getMessage());
                }
            }

            // The listener covers every order of the current safra and filial under
            // ordserFirebase/<safra>/<filial>, not just this one. That is why each callback
            // filters by id.
            myRefOrdser = appGeral.secondaryFirebase.getDatabase().getReference("ordserFirebase/"+ appGeral.getId_safra() + "/"+ appGeral.getId_filial());
            // Mirrors remote changes to this order into the local box
            listenerOrdser = new ChildEventListener(){
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
                    try {
                        Ordser ordser = snapshot.getValue(Ordser.class);
                        // A snapshot that maps to null, or to an order without an id, throws here.
                        // The catch logs it and records it through gravarErro.
                        if (ordser.getId().equals(id)){
                            Logcat.d("renviTo", "OrdserdetActivity Ordser id " + ordser.getId());
                            adicionaBDOrdser(ordser);
                        }
                    }
                    catch (Exception e){
                        Logcat.d("renviTo", "OrdserdetActivity Erro ao converter Ordser  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("OrdserdetActivity Erro ao converter Ordser  id "+ snapshot.getKey() + e.getMessage());
                    }
                }

                // Changes are handled exactly like additions: the matching order is written into
                // the local box.
                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {
                    try {
                        Ordser map = snapshot.getValue(Ordser.class);
                        if (map.getId().equals(id)){
                            Logcat.d("renviTo", "OrdserdetActivity Ordser id " + map.getId());
                            adicionaBDOrdser(map);
                        }
                    }
                    catch (Exception e){
                        Logcat.d("renviTo", "OrdserdetActivity Erro ao converter Ordser  id " + snapshot.getKey() + e.getMessage());
                        appGeral.gravarErro("OrdserdetActivity Erro ao converter Ordser  id "+ snapshot.getKey() + e.getMessage());
                    }
                }

                // Remote removals are not mirrored, so the local copy stays.
                @Override
                public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildKey) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Logcat.w("renviTo", "Failed to read ordser value.", error.toException());

                }
            };
            // Only remote children whose data_modificacao is at or above the newest local value
            // are delivered. A local order stamped 1700 receives remote entries stamped 1700 or
            // later. With no local copy the start is 0, so the whole node is replayed. Each
            // matching child arrives through onChildAdded when the listener is attached.
            myRefOrdser.orderByChild("data_modificacao").startAt(ultimamodificacao).addChildEventListener(listenerOrdser);
        }
        else {
            Logcat.w("renviTo",  "OrdserdetActivity - iniciaSincronizacao() não estava nulo ou ordem vazia");
        }

    }

    private void adicionaBDOrdser(Ordser ordser){
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... avoid) {
                try {
                    Logcat.w("renviTo",  "OrdserdetActivity -adicionaBDOrdser()");
                    // Copying idbox from the first stored row with the same id makes put overwrite
                    // that row instead of inserting a second one.
                    List<Ordser> listaordser = ordserBox.query(Ordser_.id.equal(ordser.getId())).build().find();
                    if (listaordser.size()>0){
                        ordser.idbox=listaordser.get(0).idbox;
                        ordserBox.put(ordser);
                    }
                    else {
                        ordserBox.put(ordser);
                    }
                }
                catch (Exception e){
                    appGeral.gravarErro("OrdserdetActivity - Erro no adicionaBDOrdser()\n\n"+ e.getMessage());
                    Logcat.w("renviTo", "OrdserdetActivity - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                }
                // doInBackground runs off the main thread, so the Toast is posted to the UI
                // thread. It is shown even when the put above failed.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Recebido uma atualização nos dados!", Toast.LENGTH_SHORT).show());
                // recuperaEquipe is called from the background thread here.
                recuperaEquipe();
                return null;
            }
        });
    }

    private void salvar(){
        esconderTeclado();
        appGeral.cancelarTodasSincronizacoes();

        mProgressDialog.setMessage(getResources().getString(R.string.salvando));
        if (mProgressDialog != null || ! mProgressDialog.isShowing())
            mProgressDialog.show();

        if (ordser==null){
            ordser= new Ordser();
            ordser.setId_usuario(appGeral.getId_usuario());
            ordser.setTipdatapre("Data fixa");
        }
        else {
            ordser.setId_usuario_alt(appGeral.getId_usuario());
        }
        // getSelectedItemPosition is -1 when nothing is selected. An empty tipati list skips the
        // whole save and shows tipati_necessario.
        if (spTipati.getSelectedItemPosition()>=0 && listaTipatis.size()>0){

            ordser.setId_tipati(listaTipatis.get(spTipati.getSelectedItemPosition()).getId());
            // These flags come from the tipati, but plantio, colheita and aplagr are overwritten
            // further down by the checkbox states.
            ordser.setAplagr(listaTipatis.get(spTipati.getSelectedItemPosition()).isAplagr());
            ordser.setPlantio(listaTipatis.get(spTipati.getSelectedItemPosition()).isPlantio());
            ordser.setColheita(listaTipatis.get(spTipati.getSelectedItemPosition()).isColheita());
            ordser.setPresol(listaTipatis.get(spTipati.getSelectedItemPosition()).isPresol());
            ordser.setAdubacao(listaTipatis.get(spTipati.getSelectedItemPosition()).isAdubacao());
            salvarVazoes();
            // An empty team id is stored as null.
            if (id_equipe!=null && !id_equipe.isEmpty()){
                ordser.setId_equipe(id_equipe);
            }else {
                ordser.setId_equipe(null);
            }
            // Each failed check hides the progress dialog and returns before anything is
            // persisted.
            if (editCodigo.getText()==null || editCodigo.getText().toString().isEmpty()){
                if (mProgressDialog!=null){
                    if (mProgressDialog.isShowing())
                        mProgressDialog.hide();
                }
                mostraAlertProblema(getResources().getString(R.string.falta_codigo));
                return;
            }
            ordser.setId_empresa(appGeral.getId_empresa());
            ordser.setId_filial(appGeral.getId_filial());
            ordser.setId_safra(appGeral.getId_safra());
            ordser.setCodigo(editCodigo.getText().toString());
            ordser.setAgeant(checkBoxAgeant.isChecked());
            ordser.setAgedep(checkBoxAgedep.isChecked());


            if (cardDiasOrdem.getVisibility() == View.VISIBLE){
                if (editTextDiaOrd.getText()==null || editTextDiaOrd.getText().toString().isEmpty()){
                    if (mProgressDialog!=null){
                        if (mProgressDialog.isShowing())
                            mProgressDialog.hide();
                    }
                    mostraAlertProblema(getResources().getString(R.string.dias_ordem_necessarios));
                    return;
                }
                // Non-digit text only marks the field with an error. The save goes on and
                // diafixord keeps its previous value.
                if (!editTextDiaOrd.getText().toString().matches("[0-9]+")){
                    if (mProgressDialog!=null){
                        if (mProgressDialog.isShowing())
                            mProgressDialog.hide();
                    }
                    editTextDiaOrd.setError(getResources().getString(R.string.somente_numero));
                }
                else{
                    ordser.setDiafixord(Integer.parseInt(editTextDiaOrd.getText().toString()));
                }
            }
            if (cardDiasPlantio.getVisibility() == View.VISIBLE){
                if (editTextDiaFixPla.getText()==null || editTextDiaFixPla.getText().toString().isEmpty()){
                    if (mProgressDialog!=null){
                        if (mProgressDialog.isShowing())
                            mProgressDialog.hide();
                    }
                    mostraAlertProblema(getResources().getString(R.string.dias_plantio_necessarios));
                    return;
                }
                if (!editTextDiaFixPla.getText().toString().matches("[0-9]+")){
                    if (mProgressDialog!=null){
                        if (mProgressDialog.isShowing())
                            mProgressDialog.hide();
                    }
                    editTextDiaFixPla.setError(getResources().getString(R.string.somente_numero));
                }
                else {
                    ordser.setDiafixpla(Integer.parseInt(editTextDiaFixPla.getText().toString()));
                }
            }
            else {
                ordser.setFixpla(false);
                ordser.setDiafixpla(0);
            }

            SharedPreferences prefs = getApplicationContext().getSharedPreferences("com.br.renvito", MODE_PRIVATE);
            // The total area is written only in dinamico mode. Otherwise aretot keeps whatever the
            // order already had.
            if (prefs.getBoolean("dinamico", false)){
                ordser.setAretot(area);
            }
            ordser.setPlantio(checkBoxPlantio.isChecked());
            ordser.setColheita(checkBoxColheita.isChecked());
            ordser.setAplagr(checkBoxAplagr.isChecked());
            // mListStatus must line up with the spinner entries, since the status is picked by
            // position.
            ordser.setStatus(mListStatus.get(spStatus.getSelectedItemPosition()));
            ordser.setObservacao(editTextObs.getText().toString());
            ordser.setIderes(editTextIderes.getText().toString());
            if (data==null || tvDatpre.getText()==null){
                ordser.setDatpreDate(null);
                if (mProgressDialog!=null){
                    if (mProgressDialog.isShowing())
                        mProgressDialog.hide();
                }
                mostraAlertProblema(getResources().getString(R.string.falta_datpre));
                return;
            }
            // The date text is read as day/month/four-digit year. The Date, its re-formatted
            // string and its epoch milliseconds are all derived from that one parse. On a
            // ParseException all three keep their earlier values.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date1 = df.parse(tvDatpre.getText().toString());
                ordser.setDatpreDate(new Date(date1.getTime()));
                String mDate2=df.format(ordser.getDatpre());
                ordser.setDatpreString(mDate2);
                ordser.setDatpreLong(ordser.getDatpre().getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            appGeral.cancelarTodasSincronizacoes();
            inicializaAzure();

            // A null id marks an order not yet created remotely. Anything else is treated as an
            // update.
            if (ordser.getId() == null){

                Logcat.i("renviTo", "OrdserdetActivity - Novo - onClick");
                addOrdser();
            }
            else {

                Logcat.i("renviTo", "OrdserdetActivity - Update - onClick");
                updateOrdser(false);

            }
            // Deletion becomes available once the order has been saved, if permiteExcluir allows
            // it.
            if (menu_ordserdet_excluir != null){
                if (permiteExcluir){
                    menu_ordserdet_excluir.setVisible(true);
                }

            }

            // These readings are assigned to the object after addOrdser or updateOrdser has been
            // called. A comma is accepted as the decimal separator, so "12,5" becomes 12.5. Other
            // non-numeric text throws NumberFormatException, which is not caught here. Empty
            // fields are stored as null.
            if(!(editVelven.getText()==null) && !editVelven.getText().toString().isEmpty()){
                ordser.setVelven(Double.valueOf(editVelven.getText().toString().replace(",", ".")));
            }else {
                ordser.setVelven(null);
            }
            if(!(editUmidade.getText()==null) && !editUmidade.getText().toString().isEmpty()){
                ordser.setUmidade(Double.valueOf(editUmidade.getText().toString().replace(",", ".")));
            }else {
                ordser.setUmidade(null);
            }
            if(!(editPhcal.getText()==null) && !editPhcal.getText().toString().isEmpty()){
                ordser.setPhcal(Double.valueOf(editPhcal.getText().toString().replace(",", ".")));
            }else {
                ordser.setPhcal(null);
            }

            // Any state other than the terrestrial button, including no button checked, is stored
            // as "Aérea".
            ordser.setTipaplagr(radioTipaplagr.getCheckedRadioButtonId() == R.id.radioButtonTerrestre ? "Terrestre" : "Aérea");
            if(!(editTemperatura.getText()==null) && !editTemperatura.getText().toString().isEmpty()){
                ordser.setTemperatura(Double.valueOf(editTemperatura.getText().toString().replace(",", ".")));
            }else {
                ordser.setTemperatura(null);
            }
            if(!(editVazao.getText()==null) && !editVazao.getText().toString().isEmpty()){
                ordser.setVazao(Double.valueOf(editVazao.getText().toString().replace(",", ".")));
            }else {
                ordser.setVazao(null);
            }
            if(!(editPretra.getText()==null) && !editPretra.getText().toString().isEmpty()){
                ordser.setPretra(Double.valueOf(editPretra.getText().toString().replace(",", ".")));
            }else {
                ordser.setPretra(null);
            }
        }
        else {

            if (mProgressDialog!=null){
                if (mProgressDialog.isShowing())
                    mProgressDialog.hide();
            }

            mostraAlertProblema(getResources().getString(R.string.tipati_necessario));
        }
    }

}
