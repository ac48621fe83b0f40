package com.br.renvito.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.ListAdapterVistoriaDetalheTablet;
import com.br.renvito.entidade.Conxemp;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Visfin;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import java.util.List;

/**
 * Fragment that lists the Visfin entries of the current point, loads a tapped entry into the edit
 * fields, and keeps LatitudeAtual and LongitudeAtual updated from location callbacks.
 */
public class FragmentNovoDetalhe extends Fragment {

    private Button btnCancelar;
    private double LatitudeAtual;
    private double LongitudeAtual;
    private long id_box;
    private boolean mAberturaPonto = false;

    private List<Visfin> mListaVistoriasPontoAtual;

    private RecyclerView recyclerview;
    private ProgressBar progressBarLista;
    private String nome_praga, nome_tamanho, nome_valor;
    private boolean mPrimeiraAberturaTela = true;

    private String id_praga;
    private String id_tamanho;
    private String id;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private static int contadorLocalizacao;
    
    private TextView tvPonto;

    private Visfin visfin, visfinExistente;
    private ProgressDialog mProgressDialog;
    private Conxemp conxemp;
    private MyApp appGeral;

    private ListAdapterVistoriaDetalheTablet adapter_Visfin_Detalhe_Tablet;
    private EditText editAltprino;
    private EditText editAltprivag;
    private EditText editAltquano;
    private EditText editAltquino;
    private EditText editAltsegno;
    private EditText editAltterno;
    private EditText editAltura;
    private EditText editBicudo;
    private EditText editDisnos;
    private EditText editPlamet;
    private EditText editQuaast;
    private EditText editQuabot;
    private EditText editQuacap;
    private EditText editQuagravag;
    private EditText editQuamac;
    private EditText editQuamacgra;
    private EditText editQuamacmed;
    private EditText editQuamacpeq;
    private EditText editQuamacpod;
    private EditText editQuamacposcin;
    private EditText editQuamacposdoi;
    private EditText editQuamacposqua;
    private EditText editQuamacpostre;
    private EditText editQuamacposum;
    private EditText editQuanos;
    private EditText editQuapla;
    private EditText editQuaplaAbertura;
    private EditText editQuavag;
    private EditText editStand;
    private EditText editValor;
    private FusedLocationProviderClient fusedLocationClient;
    private LinearLayout lnLinhaSalvar;
    private LinearLayout lnTipo;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Praga mPragaSelecionada;
    private Tamanho mTamanhoSelecionado;
    private RadioButton radioButtonMetroLinear;
    private RadioButton radioButtonPanoBatida;
    private RadioButton radioButtonPlanta;
    private boolean mExibeTipo = true;
    private String mExisteEscolha = "";
    private boolean mExibeAbertura = false;
    private boolean existeValpre = false;

    /**
     * Hides the list spinner, shows the point number, and rebuilds the list and layout for the
     * point shown in tvPonto. tvPonto must hold a plain integer at this point, or Integer.valueOf
     * throws.
     */
    private void recuperaLctosPontoEncontrado() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - recuperaLctosPontoEncontrado()####");
        progressBarLista.setVisibility(View.GONE);
        tvPonto.setVisibility(View.VISIBLE);

        Logcat.i("renviTo", "FragmentNovoDetalhe - recuperaLctosPontoEncontrado() - ponto");

        // The size checks below read mListaVistoriasPontoAtual right after this call, so that list
        // must be set by the time it returns.
        filtraVisfinPorPonto( Integer.valueOf(tvPonto.getText().toString()) );
        if(mExibeAbertura){
            // Opening mode applies only while the point has no entries. A single entry whose id is
            // null counts as empty, so that case stays in opening mode.
            mAberturaPonto = mListaVistoriasPontoAtual.size() > 0 ? false : true;

            if(mListaVistoriasPontoAtual.size() == 1 && mListaVistoriasPontoAtual.get(0).getId() == null){
                mAberturaPonto = true;
            }
        }

        // Must run after mAberturaPonto is settled, because it lays out the screen for that mode.
        setaLayoutNovoPonto();

        // adiciona o adapter na lista do ponto
        adapter_Visfin_Detalhe_Tablet = new ListAdapterVistoriaDetalheTablet(getActivity().getApplicationContext(), mListaVistoriasPontoAtual, "DETALHADO", conxemp != null ? conxemp.isExinomcie() : false);
        recyclerview.setAdapter(adapter_Visfin_Detalhe_Tablet);
        adapter_Visfin_Detalhe_Tablet.SetOnItemClickListener(position -> {
            try{

                limparTela();
                mExisteEscolha = "Substituir";

                btnCancelar.setVisibility(View.VISIBLE);

                // Both fields point to the same list element, not to copies. "Substituir" marks
                // the save as a replacement of that entry.
                visfin = mListaVistoriasPontoAtual.get(position);
                visfinExistente = mListaVistoriasPontoAtual.get(position);

                // An entry whose praga id is "foto" only clears the screen and shows the cancel
                // button. No fields are filled and the save row is left as limparTela set it.
                if (visfin.getId_praga() != null && visfin.getId_praga().equals("foto")) {
                    return;
                }

                lnLinhaSalvar.setVisibility(View.VISIBLE);

                id = visfin.getId();
                id_box = visfin.idbox;
                nome_valor = visfin.getNome_valor();

                if(!visfin.isAbertura()) {

                    mAberturaPonto = false;

                    // Praga entries with a null id are skipped. If no id matches,
                    // mPragaSelecionada keeps whatever it held before.
                    for (Praga praga : MyApp.listaPraga) {
                        if (praga.getId() == null) {
                            continue;
                        }

                        if (praga.getId().equals(visfin.getId_praga())) {
                            mPragaSelecionada = praga;
                            break;
                        }
                    }

                    // A null or empty tamanho id skips the search, so mTamanhoSelecionado is not
                    // touched here.
                    if (visfin.getId_tamanho() != null && !visfin.getId_tamanho().equals("")) {
                        for (Tamanho tamanho : mPragaSelecionada.getTamanhoList()) {
                            if (tamanho.getId().equals(visfin.getId_tamanho())) {
                                mTamanhoSelecionado = tamanho;
                                break;
                            }
                        }
                    }

                    // Type codes map to the buttons as MET to pano batida, PLA to planta, and MLI
                    // to metro linear. Any other code leaves all three unchecked.
                    radioButtonPanoBatida.setChecked(visfin.getTipo().equals("MET"));
                    radioButtonPlanta.setChecked(visfin.getTipo().equals("PLA"));
                    radioButtonMetroLinear.setChecked(visfin.getTipo().equals("MLI"));

                    // Drops a trailing ".0" when the text has exactly one digit after the point.
                    // For example, 3.0 becomes "3", 2.5 stays "2.5", and 12.05 is shown unchanged.
                    if (String.valueOf(visfin.getValor()).substring(String.valueOf(visfin.getValor()).indexOf(".")).length() == 2) {
                        editValor.setText(String.valueOf(visfin.getValor()).replace(".0", ""));
                    } else {
                        editValor.setText(String.valueOf(visfin.getValor()));
                    }

                    id_praga = visfin.getId_praga();
                    nome_praga = mPragaSelecionada.getDescricao();
                    nome_tamanho = mTamanhoSelecionado != null ? mTamanhoSelecionado.getDescricao() : "";
                    id_tamanho = visfin.getId_tamanho();
                    existeValpre = false;

                    setaPragaLayout();

                    lnTipo.setVisibility(mExibeTipo ? View.VISIBLE : View.GONE);
                }else{
                    mAberturaPonto = true;
                    setaLayoutNovoPonto();
                }

                // Opening entries keep their plant count in a separate field.
                if(!visfin.isAbertura()) {
                    editQuapla.setText(String.valueOf(visfin.getQuapla()));
                }else{
                    editQuaplaAbertura.setText(String.valueOf(visfin.getQuapla()));
                }
                // Each counter is filled only when its teve_ flag is set. Otherwise the field
                // keeps what limparTela left.
                if (visfin.isTeve_stand()) {
                    editStand.setText(String.valueOf(visfin.getStand()));
                }
                if (visfin.isTeve_altura()) {
                    editAltura.setText(String.valueOf(visfin.getAltura()));
                }
                if (visfin.isTeve_quanos()) {
                    editQuanos.setText(String.valueOf(visfin.getQuanos()));
                }
                if (visfin.isTeve_disnos()) {
                    editDisnos.setText(String.valueOf(visfin.getDisnos()));
                }
                if (visfin.isTeve_quaast()) {
                    editQuaast.setText(String.valueOf(visfin.getQuaast()));
                }
                if (visfin.isTeve_quavag()) {
                    editQuavag.setText(String.valueOf(visfin.getQuavag()));
                }
                if (visfin.isTeve_altprivag()) {
                    editAltprivag.setText(String.valueOf(visfin.getAltprivag()));
                }
                if (visfin.isTeve_quagravag()) {
                    editQuagravag.setText(String.valueOf(visfin.getQuagravag()));
                }
                if (visfin.isTeve_bicudo()) {
                    editBicudo.setText(String.valueOf(visfin.getBicudo()));
                }
                if (visfin.isTeve_quabot()) {
                    editQuabot.setText(String.valueOf(visfin.getQuabot()));
                }
                if (visfin.isTeve_quamacpeq()) {
                    editQuamacpeq.setText(String.valueOf(visfin.getQuamacpeq()));
                }
                if (visfin.isTeve_quamacmed()) {
                    editQuamacmed.setText(String.valueOf(visfin.getQuamacmed()));
                }
                if (visfin.isTeve_quamacgra()) {
                    editQuamacgra.setText(String.valueOf(visfin.getQuamacgra()));
                }
                if (visfin.isTeve_altprino()) {
                    editAltprino.setText(String.valueOf(visfin.getAltprino()));
                }
                if (visfin.isTeve_altsegno()) {
                    editAltsegno.setText(String.valueOf(visfin.getAltsegno()));
                }
                if (visfin.isTeve_altterno()) {
                    editAltterno.setText(String.valueOf(visfin.getAltterno()));
                }
                if (visfin.isTeve_altquano()) {
                    editAltquano.setText(String.valueOf(visfin.getAltquano()));
                }
                if (visfin.isTeve_altquino()) {
                    editAltquino.setText(String.valueOf(visfin.getAltquino()));
                }
                if (visfin.isTeve_quamacposum()) {
                    editQuamacposum.setText(String.valueOf(visfin.getQuamacposum()));
                }
                if (visfin.isTeve_quamacposdoi()) {
                    editQuamacposdoi.setText(String.valueOf(visfin.getQuamacposdoi()));
                }
                if (visfin.isTeve_quamacpostre()) {
                    editQuamacpostre.setText(String.valueOf(visfin.getQuamacpostre()));
                }
                if (visfin.isTeve_quamacposqua()) {
                    editQuamacposqua.setText(String.valueOf(visfin.getQuamacposqua()));
                }
                if (visfin.isTeve_quamacposcin()) {
                    editQuamacposcin.setText(String.valueOf(visfin.getQuamacposcin()));
                }
                if (visfin.isTeve_quamacpod()) {
                    editQuamacpod.setText(String.valueOf(visfin.getQuamacpod()));
                }
                if (visfin.isTeve_quacap()) {
                    editQuacap.setText(String.valueOf(visfin.getQuacap()));
                }
                if (visfin.isTeve_plamet()) {
                    editPlamet.setText(String.valueOf(visfin.getPlamet()));
                }
                if (visfin.isTeve_quamac()) {
                    editQuamac.setText(String.valueOf(visfin.getQuamac()));
                }

                // Repeats the value formatting after the counters. For opening entries, this is
                // the only place editValor gets filled.
                if (String.valueOf(visfin.getValor()).substring(String.valueOf(visfin.getValor()).indexOf(".")).length() == 2) {
                    editValor.setText(String.valueOf(visfin.getValor()).replace(".0", ""));
                } else {
                    editValor.setText(String.valueOf(visfin.getValor()));
                }

            } catch (Exception e) {
            }
        });

        exibeFotos();
    }

    /**
     * Asks for high-accuracy fixes every 1000 ms, and accepts them as often as every 500 ms.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Updates are requested only when checkPermissions() returns false and at least one location
     * permission is granted. Callbacks arrive on the main looper.
     */
    private void startLocationUpdates(){
        if (!checkPermissions()){

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // mProgressDialog must already exist here, since it is dismissed before the alert
                // is shown.
                mProgressDialog.dismiss();
                mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                return;
            }
            else {
                fusedLocationClient.requestLocationUpdates(locationRequest,
                        locationCallback,
                        Looper.getMainLooper());
            }
        }
    }

    /**
     * The null checks let this run before location updates were ever set up.
     */
    private void stopLocationUpdates() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - stopLocationUpdates()");

        if(fusedLocationClient != null && locationCallback != null){
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }

    }

    /**
     * Registers the listener only once per fragment. After realizaLocalizacao has run,
     * locationManager is non-null and later calls do nothing.
     */
    private void iniciaRecuperacaoGPS() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - iniciaRecuperacaoGPS() ##########");
        mPrimeiraAberturaTela = false;
        if (locationManager == null) {
            realizaLocalizacao();
        }
    }

    private void realizaLocalizacao() {

        Logcat.i("renviTo", "FragmentNovoDetalhe - realizaLocalizacao() ");

        try {

            // locationManager is assigned before anything that can throw. A failure in the catch
            // below therefore still blocks a retry through iniciaRecuperacaoGPS.
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationListener() {

                @Override
                public void onLocationChanged(final Location location) {

                    // Callbacks can arrive after the fragment is detached. getActivity() is needed
                    // below for the preferences, so the update is dropped and recorded instead.
                    if(getActivity() == null || getActivity().isDestroyed()){
                        appGeral.gravarErro("FragmentNovoDetalhe - realizaLocalizacao() - est\u00e1 destruido ");
                        return;
                    }

                    Logcat.i("renviTo", "FragmentNovoDetalhe - PADRAO onLocationChanged(Location location) contadorLocalizacao = " + contadorLocalizacao);
                    // The counter is static, so it keeps counting across fragment instances.
                    contadorLocalizacao++;
                    checaLocalizacaoEncontrada(location);
                    // Each fix is stored as text in the "com.br.renvito" preferences in mode 0.
                    // apply() writes asynchronously.
                    SharedPreferences.Editor myPreference = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", 0).edit();
                    myPreference.putString("latitude", String.valueOf(location.getLatitude()));
                    myPreference.putString("longitude", String.valueOf(location.getLongitude()));
                    myPreference.apply();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - onStatusChanged");
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - onProviderEnabled");
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - onProviderDisabled");
                    if(getActivity() != null && !getActivity().isDestroyed()){
                        // 0.0 for both coordinates stands for "no position" once the provider is
                        // turned off.
                        LatitudeAtual = 0.0;
                        LongitudeAtual = 0.0;
                    }
                }
            };

            if (!checkPermissions()) {

                SharedPreferences mPreferences = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", 0);

                // On P and later, "Automático" is also the default when FONLOC is missing, and it
                // uses the best enabled provider. Before P, the default is "GPS", and both "GPS"
                // and "Automático" use the GPS provider.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - Android PIE");

                    Criteria mCriteria = new Criteria();
                    // With enabledOnly set to true, this can be null when no provider is on. The
                    // request below then throws and ends in the catch.
                    String bestProvider = locationManager.getBestProvider(mCriteria, true);

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();
                        mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                        return;
                    } else {

                        if (mPreferences.getString("FONLOC", "Autom\u00e1tico").equals("Autom\u00e1tico")) {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS Automatico");
                            // A minimum time and distance of 0 deliver every update the provider
                            // produces.
                            locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
                        } else if (mPreferences.getString("FONLOC", "Autom\u00e1tico").equals("GPS")) {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS GPS");
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                        } else {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS Rede");
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                        }
                    }
                } else {
                    Logcat.i("renviTo", "FragmentNovoDetalhe - Android antes do PIE");

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();
                        mostraAlertProblema(getResources().getString(R.string.configuracao_localizacao_gps), getResources().getString(R.string.gps_desativado), true);
                        return;

                    } else {

                        // Any other FONLOC value falls back to the network provider.
                        if (mPreferences.getString("FONLOC", "GPS").equals("GPS") || mPreferences.getString("FONLOC", "GPS").equals("Autom\u00e1tico")) {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS GPS Automatico");
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                        } else {
                            Logcat.i("renviTo", "FragmentNovoDetalhe - GPS Rede");
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged and recorded, and no listener stays registered.
            Logcat.i("renviTo", "FragmentNovoDetalhe - Erro no realizaLocalizacao, classe FramentNovoDetalhe:\n\n" + e.getMessage());
            appGeral.gravarErro("Erro no realizaLocalizacao, classe FramentNovoDetalhe:\n\n" + e.getMessage());
        }
    }

    /**
     * Every fix replaces the stored coordinates. No comparison with the previous fix is made.
     */
    private void checaLocalizacaoEncontrada(Location novoLocal) {
        Logcat.i("renviTo", "FragmentNovoDetalhe - checaLocalizacaoEncontrada(Location location) - Novo \u00e9 melhor");
        LongitudeAtual = novoLocal.getLongitude();
        LatitudeAtual = novoLocal.getLatitude();
    }

}
