package com.br.renvito.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Camxpon;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.reflect.TypeToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * CaminhamentoActivity - Activity de geolocalização durante o levantamento
 *
 * Exibe um mapa com a localização atual do usuário comparada com a
 * posição do ponto sendo procurado. Calcula a distância em tempo real
 * e muda a tela para NovoTabActivity quando o ponto for encontrado
 * (distância <= distancia_pontos configurada no app).
 *
 * Funcionalidades:
 * - Google Maps com localização GPS/FusedLocation em tempo real
 * - Marcador do ponto atual de caminhamento
 * - Marcadores de pontos pendentes (azul) com switch de toggle
 * - Linha entre localização atual e ponto de caminhamento
 * - Cálculo de distância em metros
 * - Transição automática para NovoTabActivity ao encontrar o ponto
 * - Botão Voltar retorna ao QuadrahisActivity
 *
 * Sequência:
 * - listVisfinDiaAtual é usada para saber quais pontos já foram preenchidos no dia atual
 *
 * Permissões necessárias:
 * - ACCESS_FINE_LOCATION para GPS preciso
 */
public class CaminhamentoActivity extends AppCompatActivity implements
        OnMapReadyCallback {
    private static final String tagClasse = "CaminhamentoActivity";

    /** TextView exibindo a distância atual até o ponto de caminhamento (em metros). */
    private TextView tvCaminhamento;

    /** TextView exibindo o número do ponto que está sendo procurado. */
    private TextView tvPonto;

    /** Switch para exibir ou ocultar os marcadores de pontos pendentes. */
    private Switch switchExibirPontosPendentes;

    /** Instância singleton com dados globais da aplicação. */
    private MyApp appGeral;

    /** Mapa Google Maps do fragmento. */
    private GoogleMap mGoogleMap;

    private String id;

    private String id_tamanho;

    private String nome_tamanho;

    private String id_praga;

    private String nome_praga;

    private String nome_valor;

    /** Instância do Firebase Authentication. */
    private FirebaseAuth mAuth;

    private Polygon mMutablePolygon;

    /** Listener de mudanças de localização via LocationManager (modo Manual). */
    private LocationListener locationListener;

    /** Gerenciador de localização do GPS via LocationManager (modo Manual). */
    private LocationManager locationManager;

    /** Marcador (não usado ativamente). */
    private Marker mMarker;

    /** Linha desenhada entre a localização atual e o ponto de caminhamento. */
    private Polyline line;

    /** Coordenadas geográficas do ponto atualmente sendo procurado. */
    private LatLng localizacaoPontoCaminhamentoAtual;

    /** Código de requisição para o diálogo de permissão de localização. */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_LOCA = 1;

    /** Indica se esta é a primeira procura (para ajustar o zoom do mapa). */
    private boolean mPrimeiraProcura;

    /** Número do ponto que está sendo procurado neste caminhamento. Lido de SharedPreferences. */
    private int ponto_atual_procurando;

    private LatLng Zoom;

    /** Diálogo de progresso exibido enquanto aguarda o GPS. */
    private ProgressDialog mProgressDialog;

    /** Cliente de localização fundida (FusedLocation) - modo Automático. */
    private FusedLocationProviderClient fusedLocationClient;

    /** Configuração das atualizações de localização (intervalo, prioridade). */
    private LocationRequest locationRequest;

    /** Callback para receber atualizações de localização em tempo real. */
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ELE REGISTRA COMO DEFAULT, PORÉM PRECISA DEPOIS INICIAR COM A NOVA ActivityName
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_caminhamento);
        Logcat.i("renviTo", "CaminhamentoActivity - onCreate" );

        Toolbar mToolbar = (Toolbar) this.findViewById(R.id.toolbar);

        this.tvCaminhamento = (TextView) findViewById(R.id.tvCaminhamento);
        this.tvPonto = (TextView) findViewById(R.id.tvPonto);
        TextView tvQuadra = (TextView) findViewById(R.id.tvQuadra);
        this.switchExibirPontosPendentes = (Switch) findViewById(R.id.switchExibirPontosPendentes);

        // Every toggle is saved under "exibir_pontos_pendentes" and the map is redrawn.
        this.switchExibirPontosPendentes.setOnCheckedChangeListener((compoundButton, b) -> {
            SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("exibir_pontos_pendentes", b);
            editor.apply();
            setaMapa();
        });

        // authentication
        mAuth = FirebaseAuth.getInstance();
        // layout
        setSupportActionBar( mToolbar );
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logcat.i("renviTo", "CaminhamentoActivity - onBack pressed");
                onBackPressed();
            }
        });

        this.appGeral = (MyApp) getApplicationContext();

        // Recuperar os dados selecionados na tela de selecao/quadrahis ATUAL
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        String id_quadra = sharedPreferences.getString("id_quadra", null);

        String id_safxqua = sharedPreferences.getString("id_safxqua", null);
        String id_safxquaxvar = sharedPreferences.getString("id_safxquaxvar", null);

        String id_cultura = sharedPreferences.getString("id_cultura", null);
        String nome_cultura = sharedPreferences.getString("nome_cultura", null);

        String nome_quadra = sharedPreferences.getString("nome_quadra", null);
        String id_variedade = sharedPreferences.getString("id_variedade", "");
        String nome_variedade = sharedPreferences.getString("nome_variedade", null);

        // Defaults to point 1 when no point was stored.
        this.ponto_atual_procurando = sharedPreferences.getInt("ponto_atual_procurando", 1);
        // The saved switch state is applied after the listener is attached. If it differs from the
        // layout's state, the listener fires here and writes the same value back. mGoogleMap is
        // still null at this point, so setaMapa only logs.
        this.switchExibirPontosPendentes.setChecked(sharedPreferences.getBoolean("exibir_pontos_pendentes", true));

        tvQuadra.setText(nome_quadra + " - ");
        // TRATAR QUANDO APPGERAL ESVAZIOU AS INFORMACOES? pode ocorrer quando mata o app e quer continuar??
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null
                || appGeral.getId_usuario() == null || id_quadra == null) {
            Logcat.i("renviTo", "CaminhamentoActivity - appGeral is null" );
            // CARREGA DO SHAREDPREFERENCES E SETA NO appGeral
            SharedPreferences sharedPreferencesEmpresa = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            id_quadra = sharedPreferencesEmpresa.getString("id_quadra", null);
            String id_empresa = sharedPreferencesEmpresa.getString("id_empresa", null);
            String id_filial = sharedPreferencesEmpresa.getString("id_filial", null);

            appGeral.setId_empresa(id_empresa);
            appGeral.setId_filial(id_filial);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapsCoordenada);
        // The first location request waits for this callback, because setaCoordenadasQuadra needs
        // mGoogleMap to place the target.
        mapFragment.getMapAsync(googleMap -> {
            mGoogleMap = googleMap;
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            // Exibe bússula (botão de voltar para o norte)
            mGoogleMap.getUiSettings().setCompassEnabled(true);
            // Adiciona o botão "minha localização" no mapa
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            // Below API 23, location permission is granted at install time, so the my-location
            // layer is enabled directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mGoogleMap.setMyLocationEnabled(true);
                } else {
                    checkPermissions();
                }
            } else {
                mGoogleMap.setMyLocationEnabled(true);
            }
            setaCoordenadasQuadra();
        });

        // ao ligar esta tela, passa a ser a 1a procura
        this.mPrimeiraProcura = true;
        // Runs at creation independently of the map callback. The map callback may call
        // checkPermissions again, but only its result here leads to a request.
        if (!checkPermissions()) {
            requestPermissions();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logcat.i("renviTo", "CaminhamentoActivity - onMapReady(GoogleMap googleMap)");
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        UiSettings uiSettings = googleMap.getUiSettings();
        // Exibe botões de +/-
        uiSettings.setZoomControlsEnabled(true);
        // Exibe bússula (botão de voltar para o norte)
        uiSettings.setCompassEnabled(true);
        // Adiciona o botão "minha localização" no mapa
        uiSettings.setMyLocationButtonEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        Logcat.i("renviTo", "CaminhamentoActivity - onResume()  - appGeral is null" );
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", "CaminhamentoActivity - onDestroy() ");
        // Listener removal happens here and when the point is found. The field is then set to null
        // so the removal runs only once.
        if (this.locationManager!=null) {
            Logcat.i("renviTo", "CaminhamentoActivity - onDestroy() tinha locationManager, vai remover listener" );
            this.locationManager.removeUpdates(locationListener);
            this.locationManager = null;
        }
        stopLocationUpdates();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Logcat.i("renviTo", "CaminhamentoActivity - onRestart() " );
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared first so inflating does not add the items twice.
        menu.clear(); // Limpa qualquer menu existente
        getMenuInflater().inflate(R.menu.menu_caminhamento, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "CaminhamentoActivity - onOptionsItemSelected: "+item.getItemId()+" - "+ item.getTitle() );
        if (item.getItemId()==R.id.menu_coordenada_hibrido ) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            Logcat.i("renviTo", "CaminhamentoActivity - onOptionsItemSelected - Hibrido " );
        }
        if (item.getItemId()==R.id.menu_coordenada_normal ) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            Logcat.i("renviTo", "CaminhamentoActivity - onOptionsItemSelected - Normal " );
        }
        if (item.getItemId()==R.id.menu_coordenada_satelite ) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            Logcat.i("renviTo", "CaminhamentoActivity - onOptionsItemSelected - Satelite " );
        }
        if (item.getItemId()==R.id.menu_coordenada_terra ) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            Logcat.i("renviTo", "CaminhamentoActivity - onOptionsItemSelected - Terra " );
        }
        return true;
    }
    /**
     * Each map-type title is recoloured black over its whole length before the menu is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemMenu = menu.findItem(R.id.menu_coordenada_hibrido);
        SpannableString spanString = new SpannableString( itemMenu.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,spanString.length(), 0); //fix the color to black
        itemMenu.setTitle(spanString);
        itemMenu = menu.findItem(R.id.menu_coordenada_normal);
        spanString = new SpannableString( itemMenu.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,spanString.length(), 0); //fix the color to black
        itemMenu.setTitle(spanString);
        itemMenu = menu.findItem(R.id.menu_coordenada_satelite);
        spanString = new SpannableString( itemMenu.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,spanString.length(), 0); //fix the color to black
        itemMenu.setTitle(spanString);
        itemMenu = menu.findItem(R.id.menu_coordenada_terra);
        spanString = new SpannableString( itemMenu.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,spanString.length(), 0); //fix the color to black
        itemMenu.setTitle(spanString);

        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.i("renviTo", "CaminhamentoActivity onRequestPermissionsResult - CODIGO: "+requestCode);
        // Any grant once the target point is known (re)starts the location updates.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && localizacaoPontoCaminhamentoAtual != null) {
            if (locationCallback != null) {
                startLocationUpdates();
            } else {
                realizaLocalizacao();
            }
        }
        // Only request code 1 handles a denial. A denial sends the user to MainActivity, and this
        // activity stays on the back stack.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE_LOCA) {
            if (grantResults.length > 0
                    // apenas validar a permissao de Acesso a localização
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
            } else {
                // Permission denied.
                Intent it = new Intent(getApplication(), MainActivity.class);
                startActivity(it);
            }
        }
    }

    /**
     * Opens QuadrahisActivity with "novo" set to false, then lets the default back handling finish
     * this activity.
     */
    @Override
    public void onBackPressed()
    {
        Logcat.w("renviTo", "CaminhamentoActivity - onBackPressed()");
        Intent it = new Intent(getApplicationContext(), QuadrahisActivity.class);
        it.putExtra("novo",false);
        this.startActivity(it);
        super.onBackPressed();
    }
    // Permissions methods
    private void requestPermissions() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Both branches request the permission; only the log differs.
        if (shouldProvideRationale) {
            Logcat.i("renviTo", "CaminhamentoActivity Displaying permission rationale to provide additional context.");
            startLocationPermissionRequest();
        } else {
            Logcat.i("renviTo", "CaminhamentoActivity Requesting permission");
            startLocationPermissionRequest();
        }
    }
    private void startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE_LOCA);
    }
    /**
     * Only ACCESS_COARSE_LOCATION is checked here, while the permission requested is
     * ACCESS_FINE_LOCATION. A grant of fine location also grants coarse, so either grant passes
     * this check.
     */
    private boolean checkPermissions() {
        // CoarseLocation - WIFI
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }
    private void setaMapa(){
        if (mGoogleMap!=null) {
            // clear() removes the polygon, every marker and the red distance line. Each toggle of
            // the switch therefore redraws everything from the SharedPreferences lists.
            mGoogleMap.clear();
            // add the polygon to the map
            if (MyApp.optionsQuadraAtual !=null) {
                mGoogleMap.addPolygon(MyApp.optionsQuadraAtual
                        .strokeWidth(7)
                        .strokeColor(Color.BLACK)
                        .fillColor(Color.TRANSPARENT));
                // Move camera to polygon center
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(MyApp.polygonPointsListQuadraAtual), 15));
            }
            List<Camxpon> listaCamxpon = getlistCamxpon();
            if (listaCamxpon != null) {
                List<Visfin> listaVisfinDiaAtual = getlistVisfinDiaAtual();
                boolean semPontoAtual = true;
                for (Camxpon mCamxpon : listaCamxpon) {
                    // listaVisfinDiaAtual vem lá da tabela visfin do dia, onde ao salvar a ronda atribui o campo PONTO
                    // então se ele jah estiver preenchido, ele adiciona um campo adicionado (transient), pois ao listar todos
                    // temos o camxpon disponivel a lista e esse novo campo adicionado

                    // verifica se os pontos ja estao preenchidos?
                    if (listaVisfinDiaAtual != null) {
                        for (Visfin mVisfin : listaVisfinDiaAtual) {
                            // The inner loop stops at the first Visfin with the same point number,
                            // so duplicate entries for a point have no further effect.
                            if (mVisfin.getPonto().equals(mCamxpon.getPonto())) {
                                // marca como já inserido,
                                // mas não será marcado se for o ponto atual
                                if (ponto_atual_procurando != mCamxpon.getPonto()) {
                                    mCamxpon.setAdicionado(true);
                                }
                                break;
                            }
                        }
                    }
                    // A point that already appears in today's Visfin list is flagged as added only
                    // when it is not the point being sought. So the sought point still gets its
                    // default marker and becomes the distance target even if it was filled in
                    // earlier today.
                    if (mCamxpon.getPonto() == ponto_atual_procurando && !mCamxpon.isAdicionado()) {
                        // pelo numero do ponto colocamos no mapa qual é o ponto de destino
                        if (mGoogleMap!=null) {
                            mGoogleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(mCamxpon.getLatitude(), mCamxpon.getLongitude()))
                                    .title(getResources().getString(R.string.ponto)+" "+ mCamxpon.getPonto()));
                        }
                        // atualiza a localizacao atual para calcular depois a distancia para esse ponto
                        localizacaoPontoCaminhamentoAtual = new LatLng(mCamxpon.getLatitude(), mCamxpon.getLongitude());
                        semPontoAtual = false;
                    } else {
                        // add markers with different icons
                        if (mGoogleMap!=null) {
                            // Azure markers appear only for points numbered above the one being
                            // sought that are not yet added, and only while the switch is on.
                            // Lower-numbered points get no marker.
                            if (mCamxpon.getPonto() > ponto_atual_procurando && !mCamxpon.isAdicionado()
                                    && this.switchExibirPontosPendentes.isChecked()) {
                                mGoogleMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                                        .position(new LatLng(mCamxpon.getLatitude(), mCamxpon.getLongitude()))
                                        .title(getResources().getString(R.string.ponto) + " " + mCamxpon.getPonto()));
                            }
                        }
                    }
                }
                // If no entry matched ponto_atual_procurando, localizacaoPontoCaminhamentoAtual is
                // not set here. The survey counts as finished, and the alert's OK button opens
                // QuadrahisActivity.
                if (semPontoAtual) {
                    // ENCERROU O LEVANTAMENTO
                    mostraAlerta( getResources().getString(R.string.levantamento_encerrado) );
                }
            } else {
                Logcat.i("renviTo", "CaminhamentoActivity - listaCamxpon() null" );
                mostraAlerta(getResources().getString(R.string.levantamento_encerrado));
            }
        } else {
            Logcat.i("renviTo", "CaminhamentoActivity - listaCamxpon() null" );
        }
    }
    private void setaCoordenadasQuadra(){
        Logcat.i("renviTo", "CaminhamentoActivity - setaCoordenadasQuadra()" );
        this.tvPonto.setText( String.valueOf(this.ponto_atual_procurando));
        setaMapa();
        // GPS starts only when setaMapa found a target point. checaLocalizacaoEncontrada reads
        // localizacaoPontoCaminhamentoAtual on every fix.
        if (this.localizacaoPontoCaminhamentoAtual!=null){
            // The dialog is built once and reused, so the cancel button is attached only once.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
                mProgressDialog.setMessage(getResources().getString(R.string.obtendo_localizacao));
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);

                // Cancelling while waiting for a fix hides the dialog and runs onBackPressed,
                // which opens QuadrahisActivity.
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
                    Logcat.w("renviTo", "CaminhamentoActivity - Cancelouuuu " );
                    mProgressDialog.hide();
                    onBackPressed();
                });
            }
            if (!mProgressDialog.isShowing()){
                mProgressDialog.show();
            }
            iniciaRecuperacaoGPS();
        }
    }
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        // A new fix is requested every second, accepted at most every 500 ms, at high accuracy.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    private void startLocationUpdates() {
        if (checkPermissions()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // If neither location permission is held, the wait dialog is closed and an alert
                // is shown. The alert's OK button runs onBackPressed.
                mProgressDialog.dismiss();
                mostraAlertProblema(
                        getResources().getString(R.string.configuracao_localizacao_gps),
                        getResources().getString(R.string.gps_desativado)
                );
                return;
            }
            // Callbacks run on the main looper, so checaLocalizacaoEncontrada may touch the map
            // and views directly.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }
    private void stopLocationUpdates() {
        Logcat.i("renviTo", "CaminhamentoActivity - stopLocationUpdates()" );
        if (fusedLocationClient!=null && locationCallback!=null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }
    private void iniciaRecuperacaoGPS(){
        Logcat.i("renviTo", "CaminhamentoActivity - iniciaRecuperacaoGPS() ##########" );
        realizaLocalizacao();
    }
    @SuppressLint("MissingPermission")
    private void realizaLocalizacao(){
        Logcat.i("renviTo", "CaminhamentoActivity - realizaLocalizacao() " );
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Any value other than "Automático", including one with different accents or case, selects
        // the LocationManager path.
        String FONLOC = sharedPreferences.getString("FONLOC", "Automático");
        if (FONLOC.equals("Automático")) {
            Logcat.i("renviTo", "CaminhamentoActivity - automatico() " );
            // The fused client is created once. Because later calls find it non-null, they neither
            // register a second callback nor request updates again.
            if (fusedLocationClient==null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                // Primeira/Ultima localização conhecida
                if (!checkPermissions()) {
                    new AlertDialog.Builder(this)
                            .setTitle("Acesso a localização")
                            .setMessage("Este APP necessita de acessoa  sua localização, que será usado apenas para coletar a localização do ponto dos levantamentos.")
                            .setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99)).create().show();
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mProgressDialog.dismiss();
                        mostraAlertProblema(
                                getResources().getString(R.string.configuracao_localizacao_gps),
                                getResources().getString(R.string.gps_desativado)
                        );
                    }
                    // The last known location is only logged. Only fixes delivered to
                    // locationCallback are compared against the target.
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(this, location -> {
                                if (location != null) {
                                    Logcat.i("renviTo", "CaminhamentoActivity - FUSED ULTIMO Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                                }
                            });
                }
                this.locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(@NonNull LocationResult locationResult) {
                        if (locationResult == null) {
                            return;
                        }
                        // A batch can hold several locations, and each one is checked in order.
                        for (Location location : locationResult.getLocations()) {
                            Logcat.i("renviTo", "CaminhamentoActivity - FUSED locationCallback onLocationChanged(Location location) Latitude: " + location.getLatitude() + " Longitude " + location.getLongitude());
                            checaLocalizacaoEncontrada(location);
                        }
                    }
                };
                createLocationRequest();
                startLocationUpdates();
            }
        } else {
            // MANUAL
            if (this.locationManager == null){
                try {
                    this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(final Location location) {
                            // Fixes that arrive after the activity is destroyed are ignored.
                            // onDestroy also removes this listener.
                            if (CaminhamentoActivity.this!=null
                                    && !CaminhamentoActivity.this .isDestroyed() ){
                                Logcat.i("renviTo", "CaminhamentoActivity - onLocationChanged(Location location) ");
                                checaLocalizacaoEncontrada(location);
                            } else {
                                Logcat.i("renviTo", "CaminhamentoActivity - onLocationChanged(Location location) realizaLocalizacao() - está destruido ");
                            }
                            // PODE SER QUE AQUI ESTEJA DESTRUIDO JAH, ENTAO NÃO FAZ NADA... O LISTENER DEVE SER REMOVIDO NO ONDESTROY
                        }
                        @Override
                        public void onProviderDisabled(String provider) {}
                        @Override
                        public void onProviderEnabled(String provider) {}
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {}
                    };
                    // enquanto usar o app sera monitorado o GPS, desde que haja permissao...
                    checkPermissions();
                    // Updates are requested only when the GPS provider is enabled. Otherwise no
                    // fix arrives and the progress dialog stays open until cancelled.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                        // CHECA NOVAMENTE
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // FALTA SOLICITAR PERMISSAO DE ACESSO AO GPS?
                        }
                        // A minimum time of 0 and a minimum distance of 0 deliver every GPS fix to
                        // the listener.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this.locationListener);
                    }
                }catch (Exception mError) {
                    this.locationManager = null;
                    appGeral.gravarErro("Erro no realizaLocalizacao, classe FramentNovoDetalhe:\n\n"+ mError.getMessage());
                }
            }
        }
    }
    private void checaLocalizacaoEncontrada(Location location){
        Logcat.i("renviTo", "CaminhamentoActivity - checaLocalizacaoEncontrada(Location location) " );
        // The progress dialog is hidden on every fix, which covers the first one arriving.
        mProgressDialog.hide();
        // A ponto_atual_procurando of 0 or less skips the distance check entirely.
        if (mGoogleMap!=null && ponto_atual_procurando > 0) {
            // calculo a distancia entre as duas localizacoes, isso deve ser apresentado na tela
            double distancia = this.appGeral.CalculaDistancia(location.getLatitude(),location.getLongitude(),localizacaoPontoCaminhamentoAtual.latitude,localizacaoPontoCaminhamentoAtual.longitude);
            // The result of CalculaDistancia is scaled by 1000 and from then on treated as metres,
            // both for the label and for the comparison with MyApp.distancia_pontos. For example,
            // 0.0125 becomes 12.5 and is shown as "12.50 m".
            distancia = distancia * 1000;

            // a tela é exibida mesmo sem ter o ponto em visa, pode ser bem longe ainda...
            // adiciono a linha e um zoom que conterá os dois pontos, o local atual e o destino (centralizando no meio)
            if (mPrimeiraProcura) {
                ArrayList<LatLng> pontos = new ArrayList<>();
                pontos.add(localizacaoPontoCaminhamentoAtual);
                pontos.add(new LatLng(location.getLatitude(), location.getLongitude()));
                // TOO far?
                if (distancia > 30) {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(pontos), 20));
                } else {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyApp.getPolygonCenterPoint(pontos), 25));
                }
                this.mPrimeiraProcura = false;
            }
            // The previous line is removed so only one user-to-target line is shown.
            if (line!=null) {
                // se jah tinha, tem q remover
                line.remove();
            }
            this.line = mGoogleMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(location.getLatitude(), location.getLongitude()), localizacaoPontoCaminhamentoAtual )
                    .width(8)
                    .color(Color.RED));
            // Two decimals with at least one integer digit, e.g. 0.5 is shown as "0.50".
            DecimalFormat formatado_valores = new DecimalFormat("#0.00");
            tvCaminhamento.setText(formatado_valores.format(distancia) + " m");
            Logcat.i("renviTo", "CaminhamentoActivity - distancia: "+distancia);
            // Reaching the configured radius ends the walk. Both location sources are stopped
            // before NovoTabActivity starts, and stopping them does not finish this activity.
            if (distancia <= MyApp.distancia_pontos) {
                // Encontrou!
                // remove a dependencia caso estivesse na versao manual (ja checado)
                if (locationManager!=null){
                    locationManager.removeUpdates(this.locationListener);
                    locationManager = null;
                }
                stopLocationUpdates();
                // The found point and position are kept twice: in static MyApp fields and in
                // SharedPreferences under "ponto_encontrado", "latitude_encontrada" and
                // "longitude_encontrada". Both are written before NovoTabActivity is started.
                MyApp.ponto_encontrado = ponto_atual_procurando;
                MyApp.localizacao_encontrada = new LatLng(location.getLatitude(), location.getLongitude());

                // guardo a variavel estatica que NovoTab usará ao ser exibido
                SharedPreferences mPreferences = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPreferences.edit();
                // guarda o ponto atual encontrado
                mEditor.putInt("ponto_encontrado", ponto_atual_procurando);
                mEditor.putString("latitude_encontrada", String.valueOf(location.getLatitude()));
                mEditor.putString("longitude_encontrada", String.valueOf(location.getLongitude()));
                mEditor.apply();
                Intent it = new Intent(getApplication(), NovoTabActivity.class);
                startActivity(it);
            }
        }
    }

    /**
     * A missing "mlistaCamxponQuadra" key makes Gson return null, and a parse error also yields
     * null. setaMapa treats either case as a finished survey.
     */
    private List<Camxpon> getlistCamxpon() {
        Logcat.w("renviTo", "CaminhamentoActivity - getlistCamxpon()" );
        List<Camxpon> listCamxpon = null;
        try {
            SharedPreferences mPreferences = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = mPreferences.getString("mlistaCamxponQuadra", null );
            listCamxpon = gson.fromJson(json,  new TypeToken<List<Camxpon>>() {}.getType());
        } catch (Exception e){
            Logcat.w("renviTo", "CaminhamentoActivity - getlistCamxpon() "+"Erro:"+e.getMessage());
            listCamxpon = null;
        }
        return listCamxpon;
    }
    /**
     * Returns null when "listVisfinDiaAtual" is absent or unreadable. In that case no point is
     * marked as already added.
     */
    private List<Visfin> getlistVisfinDiaAtual() {
        Logcat.w("renviTo", "CaminhamentoActivity - getlistVisfinDiaAtual()" );
        List<Visfin> listVisfin = null;
        try {
            SharedPreferences mPreferences = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = mPreferences.getString("listVisfinDiaAtual", null );
            listVisfin = gson.fromJson(json,  new TypeToken<List<Visfin>>() {}.getType());
        } catch (Exception e){
            Logcat.w("renviTo", "CaminhamentoActivity - getlistVisfinDiaAtual() "+"Erro:"+e.getMessage());
            listVisfin = null;
        }
        return listVisfin;
    }
    private void mostraAlerta(String pergunta){
        // MOSTRA ALERTAS DE PERGUNTA SE TEM ALGO A EXIBIR
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle( getResources().getString(R.string.atencao) );
        alerta.setMessage(pergunta);
        // OK opens QuadrahisActivity with "novo" set to false without finishing this activity.
        alerta.setPositiveButton( getResources().getString(R.string.action_ok), (dialog, which) -> {
            Intent it = new Intent(getApplicationContext(), QuadrahisActivity.class);
            it.putExtra("novo",false);
            startActivity(it);
        });
        AlertDialog mAlert = alerta.create();
        mAlert.show();
    }
    private void mostraAlertProblema(String titulo, String texto) {
        AlertDialog.Builder alerta = new  AlertDialog.Builder(this);
        // arquivo de layout para alterar o ICONE e harmonizar com APP?
        alerta.setIcon( R.drawable.ic_alert_circle) ;
        alerta.setTitle(titulo) ;
        alerta.setMessage(Html.fromHtml(texto));
        // OK closes the dialog and then goes back as if the back button were pressed.
        alerta.setPositiveButton( getResources().getString(R.string.action_ok), (dialog, which) -> {
            dialog.cancel();
            onBackPressed();
        });
        AlertDialog mAlert = alerta.create();
        mAlert.show();
    }
}
