/*
 * Shows rainfall readings for the current filial on a map. It loads stored entities for the
 * current safra, filial and empresa from the local ObjectBox store in a chain of background steps:
 * Safxqua, Safxquaxvar, Quadra, Variedade, Coordenada, Pluviometro, Pluxqua and finally Plucol.
 * Each step starts the next from the UI thread. Once loaded, the entities are linked in memory.
 * Each Quadra outline is drawn as a polygon whose fill reflects the summed millimetres from the
 * pluviometros linked to it, with markers for quadras and pluviometros and a legend of three
 * bands. The period and setor choices come back from other activities and are kept in
 * SharedPreferences. A period change reloads only the Plucol readings, while a setor change only
 * redraws.
 */
package com.br.renvito.views;

import static android.app.Activity.RESULT_OK;
import static android.text.Html.FROM_HTML_MODE_COMPACT;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Plucol;
import com.br.renvito.entidade.Plucol_;
import com.br.renvito.entidade.Pluviometro;
import com.br.renvito.entidade.Pluviometro_;
import com.br.renvito.entidade.Pluxqua;
import com.br.renvito.entidade.Pluxqua_;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Quadra_;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Safxqua_;
import com.br.renvito.entidade.Safxquaxvar;
import com.br.renvito.entidade.Safxquaxvar_;
import com.br.renvito.entidade.Variedade;
import com.br.renvito.entidade.Variedade_;
import com.br.renvito.util.DatePickerFragment;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.OrderFlags;
import io.objectbox.query.Query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import java9.util.DoubleSummaryStatistics;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Fragment that also receives the map through OnMapReadyCallback. Loading starts from onMapReady,
 * so nothing is queried until the map view has been asked for its map in setUserVisibleHint.
 */
public class FragmentPluviometrosMapaResumo extends Fragment implements OnMapReadyCallback {

    /**
     * Prefix for every log line written by this class; paired with tagApp as the log tag.
     */
    private static final String tagClasse = "FragmentPluviometrosMapaResumo";

    /**
     * Results of the background queries. Each list is replaced wholesale by its query step, and
     * most may end up null when the query throws. The drawing code reads them on the UI thread.
     */
    private List<Pluviometro> listaPluviometros = new ArrayList<>();
    private Box<Pluviometro> pluviometroBox;

    private List<Pluxqua> listaPluxquas = new ArrayList<>();
    private Box<Pluxqua> pluxquaBox;

    private List<Plucol> listaPlucols = new ArrayList<>();
    private Box<Plucol> plucolBox;

    private List<Safxqua> listaSafxquas = new ArrayList<>();
    private List<Safxqua> listaSafxquasFinal = new ArrayList<>();
    private Box<Safxqua> safxquaBox;

    private List<Safxquaxvar> listaSafxquaxvars = new ArrayList<>();
    private Box<Safxquaxvar> safxquaxvarBox;

    /**
     * Safxquas in the order their polygons were drawn. The polygon tag and the quadra marker
     * zIndex are both an index into this list, so it must be cleared and refilled together with
     * listaPolygon.
     */
    private final List<Safxqua> listaSafxquaPolygon = new ArrayList<>();

    private List<Quadra> listaQuadras = new ArrayList<>();
    private Box<Quadra> quadraBox;

    private final List<String> mListSetor = new ArrayList<>();
    private String setor;
    private TextView tvSetor;

    private List<Variedade> listaVariedades = new ArrayList<>();
    private List<Variedade> listaVariedadesEncontradas = new ArrayList<>();
    private Box<Variedade> variedadeBox;

    private List<Coordenada> listaCoordenadas = new ArrayList<>();
    private Box<Coordenada> coordenadaBox;

    private MapView mapView;
    private GoogleMap mGoogleMap;
    /**
     * Marker options added during the last redraw; cleared at the start of each redraw together
     * with the polygon lists.
     */
    private final List<MarkerOptions> listaMarker = new ArrayList<>();
    private final List<Polygon> listaPolygon = new ArrayList<>();

    private GridLayout gridLegenda;
    private TextView tvLegenda;
    private LinearLayout lnLegenda;

    private LinearLayout lnProgresso;
    private MyApp appGeral;

    private static final String tagApp = "renviTo";

    /**
     * Request code passed with the location permission request in checkLocationPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Today's date as dd/MM/yy, fixed when the view is created. The "Hoje", "Ontem" and "Últimos N
     * dias" periods are computed from this text, not from the clock at query time.
     */
    private String dataString;
    private TextView tvNaoHaRegistro;
    /**
     * Label of the chosen period. setaPeriodo matches it literally against its switch cases, so
     * the text must equal one of those labels to set the date views.
     */
    private String periodo = "";
    private TextView tvPeriodo;
    private TextView tvDataInicial;
    private TextView tvDataFinal;
    /**
     * False until finalizaQuadra has linked the entities once. recuperaPlucol checks it to decide
     * between linking and only redrawing.
     */
    private boolean carregouPrimeiraVez = false;

    /**
     * Installs the app's ExceptionHandler as the process-wide default handler for uncaught
     * exceptions on threads without their own handler, each time this fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(tagApp, tagClasse + " - onCreate");
    }

    /**
     * Inflates the layout, restores session ids if needed, opens the ObjectBox boxes, wires the
     * setor, period, date and legend controls, and shows the persisted setor and period. The map
     * itself is only created here. Data loading waits for onMapReady.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.i(tagApp, tagClasse + " - onCreateView() ");

        View view = inflater.inflate(R.layout.fragment_pluviometro_mapa_resumo, container, false);

        // If any of the four ids is missing from the application object, all five session values
        // are reloaded from the "com.br.renvito" preferences. A value absent there stays null.
        appGeral = (MyApp) getActivity().getApplicationContext();
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i(tagApp, tagClasse + " - appGeral is null");
            SharedPreferences preferencias = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(preferencias.getString("id_filial", null));
            appGeral.setUsuario_nome(preferencias.getString("usuario_nome", null));
            appGeral.setId_safra(preferencias.getString("id_safra", null));
            appGeral.setId_empresa(preferencias.getString("id_empresa", null));
            appGeral.setId_usuario(preferencias.getString("id_usuario", null));
            // Stored as a static on MyApp, with 20 as the default when the preference was never
            // written.
            MyApp.distancia_pontos = preferencias.getInt("distancia_pontos", 20);
        }

        // Resets a static list shared through MyApp each time this view is created.
        MyApp.listaPragaEncontradas = new ArrayList<>();

        coordenadaBox = ObjectBox.get().boxFor(Coordenada.class);
        quadraBox = ObjectBox.get().boxFor(Quadra.class);
        safxquaBox = ObjectBox.get().boxFor(Safxqua.class);
        safxquaxvarBox = ObjectBox.get().boxFor(Safxquaxvar.class);
        variedadeBox = ObjectBox.get().boxFor(Variedade.class);

        pluviometroBox = ObjectBox.get().boxFor(Pluviometro.class);
        pluxquaBox = ObjectBox.get().boxFor(Pluxqua.class);
        plucolBox = ObjectBox.get().boxFor(Plucol.class);

        tvNaoHaRegistro = view.findViewById(R.id.tvNaoHaRegistro);

        LinearLayout lnSetor = view.findViewById(R.id.lnSetor);
        tvSetor = view.findViewById(R.id.tvSetor);
        // Opens the setor list for the current empresa with all setores allowed. The choice
        // returns in onActivityResult under request code 4.
        lnSetor.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SetorlistActivity.class);
            intent.putExtra("id_empresa", appGeral.getId_empresa());
            intent.putExtra("exibirTodos", true);
            intent.setFlags(0);
            startActivityForResult(intent, 4);
        });

        // The date format has a two-digit year, matching dataStringToDateYY, which parses the date
        // views back when they are queried.
        Date data = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
        dataString = df.format(data);
        tvPeriodo = view.findViewById(R.id.tvPeriodo);

        LinearLayout lnPeriodo = view.findViewById(R.id.lnPeriodo);
        // Opens the period list. The chosen label returns in onActivityResult under request code
        // 1.
        lnPeriodo.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PeriodoListActivity.class);
            intent.setFlags(0);
            startActivityForResult(intent, 1);
        });

        tvDataInicial = view.findViewById(R.id.tvDataInicial);
        // Opens a date picker starting at the date shown in the view, or at today if the view is
        // empty. Any exception while preparing the picker is only logged.
        tvDataInicial.setOnClickListener(v -> {
            try {
                // Abre o calendário para escolher a data
                Logcat.w(tagApp, tagClasse + " - lnDataPlantio");
                Calendar c = Calendar.getInstance();

                if (!tvDataInicial.getText().toString().isEmpty()) {
                    c.setTime(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()));
                }

                DatePickerFragment dialog = new DatePickerFragment();
                Bundle args = new Bundle();
                args.putInt("year", c.get(Calendar.YEAR));
                args.putInt("month", c.get(Calendar.MONTH));
                args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
                args.putString("lblOk", "OK, data inicial");
                // onDateInicial fills the start-date view and reloads the readings when the user
                // confirms.
                dialog.setCallBack(onDateInicial);
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "Date dialog");
            } catch (Exception e) {
                Logcat.w(tagApp, tagClasse + " - lnDataPlantio erro:" + e.getMessage());
            }
        });

        tvDataFinal = view.findViewById(R.id.tvDataFinal);
        tvDataFinal.setOnClickListener(v -> {
            try {
                // Abre o calendário para escolher a data
                Logcat.w(tagApp, tagClasse + " - lnDataPlantio");
                Calendar c = Calendar.getInstance();

                if (!tvDataFinal.getText().toString().isEmpty()) {
                    c.setTime(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()));
                }

                DatePickerFragment dialog = new DatePickerFragment();
                Bundle args = new Bundle();
                args.putInt("year", c.get(Calendar.YEAR));
                args.putInt("month", c.get(Calendar.MONTH));
                args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
                args.putString("lblOk", "OK, data final");
                dialog.setCallBack(onDateFinal);
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "Date dialog");
            } catch (Exception e) {
                Logcat.w(tagApp, tagClasse + " - lnDataPlantio erro:" + e.getMessage());
            }
        });

        FirebaseFirestore.getInstance();

        lnProgresso = view.findViewById(R.id.lnProgresso);
        // Stays visible until refazExibicao finishes drawing, or until finalizaQuadra fails.
        lnProgresso.setVisibility(View.VISIBLE);

        mapView = view.findViewById(R.id.mapview);
        // MapView needs the fragment's lifecycle forwarded by hand. onCreate here is matched by
        // the onResume, onPause, onDestroy and onLowMemory forwarding below.
        mapView.onCreate(savedInstanceState);

        gridLegenda = view.findViewById(R.id.gridLegenda);
        tvLegenda = view.findViewById(R.id.tvLegenda);
        lnLegenda = view.findViewById(R.id.lnLegenda);
        // Toggles the legend panel and swaps the arrow character after the legend title to match
        // the new state. The panel starts expanded.
        tvLegenda.setOnClickListener(v -> {
            Logcat.i(tagApp, tagClasse + " - tvLegenda - CLICK");
            if(lnLegenda.getVisibility() == View.VISIBLE){
                tvLegenda.setText(getText(R.string.legenda) + " \u25BC");
                lnLegenda.setVisibility(View.GONE);
            }else{
                tvLegenda.setText(getText(R.string.legenda) + " \u25B2");
                lnLegenda.setVisibility(View.VISIBLE);
            }
        });
        tvLegenda.setText(getText(R.string.legenda) + " \u25B2");

        // Restores the last setor and period. A null setor shows as all setores, and "Hoje" is the
        // default period.
        SharedPreferences preferencias = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        setor = preferencias.getString("setor", null);
        periodo = preferencias.getString("periodo_mapa_chuva", "Hoje");

        // setaPeriodo must run before any Plucol query, because queryBuscaPlucol reads its date
        // range from the two date views that setaPeriodo fills.
        setaSetor();
        setaPeriodo();

        return view;
    }

    /**
     * Handles the result from the period list (code 1) and the setor list (code 4). Results with
     * any other code, or with a result other than RESULT_OK, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logcat.i(tagApp, tagClasse + " - Mensagem Recebida: " + requestCode + " resultCode:" + resultCode);
        // A new period changes which readings apply, so only Plucol is queried again.
        // recuperaPlucol then redraws, because the linking has already run once.
        if (resultCode == RESULT_OK && requestCode == 1) {
            periodo = intent.getStringExtra("periodo");
            setaPeriodo();
            recuperaPlucol();
        } else if (resultCode == RESULT_OK && requestCode == 4) {
            // The setor only affects camera framing in refazExibicao, so a redraw is enough and
            // nothing is queried again.
            setor = intent.getStringExtra("setor");
            setaSetor();
            refazExibicao();
        }
    }

    /**
     * Shows the period label, persists it, and fills the two date views that queryBuscaPlucol
     * reads. A null period falls back to "Hoje". A label with no matching case leaves both date
     * views as they were.
     */
    private void setaPeriodo() {
        if (periodo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo, FROM_HTML_MODE_COMPACT));
            } else {
                tvPeriodo.setText(Html.fromHtml("Período:<b> " + periodo));
            }
        } else {
            // The null branch already fills both date views with today; the "Hoje" case below then
            // sets them again to the same value.
            periodo = "Hoje";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvPeriodo.setText(Html.fromHtml("Período:<b> Hoje", FROM_HTML_MODE_COMPACT));
            } else {
                tvPeriodo.setText(Html.fromHtml("Período:<b> Hoje"));
            }
            tvDataInicial.setText(dataString);
            tvDataFinal.setText(dataString);
        }

        // The period is saved before the switch, so even an unrecognized label is stored and
        // restored next time.
        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("periodo_mapa_chuva", periodo);
        editor.apply();

        // Each case sets the end date to today and moves the start back. For example, if today is
        // the 10th, "Últimos 7 dias" gives a start on the 3rd. Both bounds are passed to the
        // Plucol date filter.
        switch (periodo) {
            case "Todos": {
                tvDataInicial.setText("Data inicial");
                tvDataFinal.setText("Data final");
                break;
            }
            // Start and end are both today, so the filter covers a single day.
            case "Hoje": {
                tvDataInicial.setText(dataString);
                tvDataFinal.setText(dataString);
                break;
            }
            // Start is yesterday and end is today, so two calendar days are included, not
            // yesterday alone.
            case "Ontem": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    // Parsing the formatted text back gives today at midnight. If parsing fails,
                    // the calendar keeps the current time and only the day offset is applied.
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calendar.add rolls across month and year ends. A start three days before the 2nd
                // lands at the end of the previous month.
                calendar.add(Calendar.DATE, -1);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
            // The cases below differ only in the number of days subtracted: 2, 3, 4, 5, 6, 7, 15
            // and 30.
            case "Últimos 2 dias": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, -2);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
            case "Últimos 3 dias": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, -3);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
            case "Últimos 4 dias": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, -4);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
            case "Últimos 5 dias": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, -5);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
            case "Últimos 6 dias": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, -6);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
            case "Últimos 7 dias": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, -7);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
            case "Últimos 15 dias": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, -15);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
            case "Últimos 30 dias": {
                tvDataFinal.setText(dataString);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(dataString));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.DATE, -30);
                tvDataInicial.setText(sdf.format(calendar.getTime()));
                break;
            }
        }
    }

    private void setaSetor() {
        if (setor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor, FROM_HTML_MODE_COMPACT));
            } else {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + setor));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos), FROM_HTML_MODE_COMPACT));
            } else
                tvSetor.setText(Html.fromHtml(getString(R.string.setor_dois_pontos) + "<b> " + getString(R.string.todos)));
        }
        // Saved asynchronously with apply. onCreateView reads the value back as the starting
        // setor.
        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE).edit();
        editor.putString("setor", setor);
        editor.apply();
    }

    /**
     * Forwards resume to the map view before the fragment's own resume. Any exception from the map
     * view is swallowed.
     */
    @Override
    public void onResume() {
        Logcat.i(tagApp, tagClasse + " - onResume() ");
        if (mapView != null) {
            try {
                mapView.onResume();
            } catch (Exception ignored) {
            }
        }
        super.onResume();
    }

    /**
     * Forwards destruction to the map view after the fragment's own onDestroy. A failure is only
     * logged.
     */
    @Override
    public void onDestroy() {
        Logcat.i(tagApp, tagClasse + " - onDestroy() ");
        super.onDestroy();
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Exception e) {
            Logcat.i(tagApp, tagClasse + " - erro ao destrui mapa - erro:\n" + e.getMessage());
        }
    }

    /**
     * Pauses the fragment and, depending on the host's current screen, also tears down the map
     * view.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.i(tagApp, tagClasse + " - onPause()");
        // The host activity must be MainActivity, or this cast throws. The map view is destroyed
        // here unless the activity's mClasseAtual is "FragmentMapa".
        MainActivity activity = (MainActivity) getActivity();
        if (!activity.mClasseAtual.equals("FragmentMapa")) {
            Logcat.i(tagApp, tagClasse + " - não é FragmentMapa(), vai remover listeners");
            try {
                if (mapView != null) {
                    mapView.onDestroy();
                }
            } catch (Exception e) {
                Logcat.i(tagApp, tagClasse + " - erro ao destrui mapa - erro:\n" + e.getMessage());
            }
        }
    }

    @Override
    public void onLowMemory() {
        Logcat.i(tagApp, tagClasse + " - onLowMemory() ");
        super.onLowMemory();
        try {
            if (mapView != null) {
                mapView.onLowMemory();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Clears the options menu, so items contributed by the host do not show on this screen.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Drives the map from visibility instead of only from the lifecycle. Becoming visible resumes
     * the map and asks for it asynchronously, which leads to onMapReady and the first data load.
     * Becoming hidden pauses it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {
            // Called before onCreateView, mapView is still null. The resulting exception is caught
            // and logged, so the map is requested only on a later visible call.
            if (isVisibleToUser) {
                Logcat.d(tagClasse, "Fragment is visible.");
                mapView.onResume();
                mapView.getMapAsync(this);
            } else if (mapView != null) {
                // Only the visible branch calls getMapAsync, so hiding never triggers loading.
                mapView.onPause();
            }
        } catch (Exception e) {
            Logcat.d(tagClasse, "setUserVisibleHint - ERRO: " + e.getMessage());
        }
    }

    /**
     * Called when the start date is confirmed. The picker month is zero-based, matching
     * GregorianCalendar. The label switches to "Período específico", but the periodo field and its
     * saved preference keep the previous value. Then the readings are reloaded with the new range.
     */
    private final DatePickerDialog.OnDateSetListener onDateInicial = (view, ano, mes, dia) -> {
        Logcat.i(tagApp, tagClasse + " - onDateInicial()");
        Calendar c = new GregorianCalendar(ano, mes, dia);
        SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yy");
        tvDataInicial.setText(formatador.format(c.getTime()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico", FROM_HTML_MODE_COMPACT));
        } else {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico"));
        }
        recuperaPlucol();
    };

    /**
     * Same as onDateInicial but for the end date. Both bounds are read from the views when
     * queryBuscaPlucol runs.
     */
    private final DatePickerDialog.OnDateSetListener onDateFinal = (view, ano, mes, dia) -> {
        Logcat.i(tagApp, tagClasse + " - onDateFinal()");
        Calendar c = new GregorianCalendar(ano, mes, dia);
        SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yy");
        tvDataFinal.setText(formatador.format(c.getTime()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico", FROM_HTML_MODE_COMPACT));
        } else {
            tvPeriodo.setText(Html.fromHtml("Período:<b> Período específico"));
        }
        recuperaPlucol();
    };

    /**
     * Entry to the full load. Each recupera step queries on a pool thread and then starts the next
     * step on the UI thread. The steps therefore run strictly in order: Safxqua, Safxquaxvar,
     * Quadra, Variedade, Coordenada, Pluviometro, Pluxqua, Plucol.
     */
    private void iniciaRecuperacao() {
        Logcat.i(tagApp, tagClasse + " - iniciaRecuperacao()");
        recuperaSafxqua(); //Inicia o método de recuperação
    }

    /**
     * Runs the task on the shared thread pool, so tasks can run in parallel instead of queueing on
     * the serial default executor. Very old versions, which lack executeOnExecutor, fall back to
     * execute.
     */
    @SuppressLint("StaticFieldLeak")
    private void runAsyncTask(AsyncTask<Void, Void, Void> thread) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            thread.execute();
        }
    }

    /**
     * First load step. It queries Safxqua off the UI thread and then continues the chain on the UI
     * thread whether or not anything was found.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxqua() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxqua()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The field is written on the pool thread and read inside the runnable posted
                    // below. Posting to the UI thread orders the read after this write.
                    listaSafxquas = queryBuscaSafxqua();
                    // If the fragment is already detached, getActivity returns null here. The
                    // resulting exception is caught below and only logged, and the chain stops.
                    getActivity().runOnUiThread(() -> {
                        // Stops the chain without touching views if the activity is gone or being
                        // destroyed by the time the runnable runs.
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        if (listaSafxquas == null || listaSafxquas.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Safxquas NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Safxqua encontrada");
                        }

                        recuperaSafxquaxvar();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted Safxquas of the current safra, or null if the query throws. Callers
     * treat null like an empty result.
     */
    private List<Safxqua> queryBuscaSafxqua() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua(): ");
        try {
            Query<Safxqua> safxquaQuery = safxquaBox.query(
                    Safxqua_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxqua_.deleted.equal(false))).build();
            return safxquaQuery.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second load step. It loads Safxquaxvar for the current safra and continues with the quadras
     * of the current filial.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - recuperaSafxquaxvar()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaSafxquaxvars = queryBuscaSafxquaxvar();
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        if (listaSafxquaxvars == null || listaSafxquaxvars.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Safxquaxvars NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Safxquaxvar encontrada");
                        }

                        recuperaQuadra(appGeral.getId_filial());
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaSafxquaxvar()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    private List<Safxquaxvar> queryBuscaSafxquaxvar() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar(): ");
        try {
            Query<Safxquaxvar> safxquaxvarQuery = safxquaxvarBox.query(
                    Safxquaxvar_.id_safra.equal(appGeral.getId_safra())
                            .and(Safxquaxvar_.deleted.equal(false))).build();
            return safxquaxvarQuery.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaSafxquaxvar() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Third load step. An empty or null quadra result stops the chain here: nothing further is
     * queried, nothing is drawn, and the progress bar stays visible.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaQuadra(final String id_filial) {
        Logcat.w(tagApp, tagClasse + " - recuperaQuadra()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaQuadras = queryBuscaQuadra(id_filial);
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        // Only the found branch continues with recuperaVariedade.
                        if (listaQuadras == null || listaQuadras.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Quadras NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Quadra encontrada");
                            recuperaVariedade();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaQuadra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Filters by the filial held in appGeral; the argument is only used in the log line. Returns
     * null on any exception.
     */
    private List<Quadra> queryBuscaQuadra(String id_empresa) {
        Logcat.w(tagApp, tagClasse + " - queryBuscaQuadra() - id_empresa: " + id_empresa);
        try {
            Query<Quadra> quadraQuery = quadraBox.query(
                    Quadra_.id_filial.equal(appGeral.getId_filial())
                            .and(Quadra_.deleted.equal(false))).build();
            return quadraQuery.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaQuadra() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fourth load step. It loads the empresa's varieties, then continues with coordinates even
     * when none are found. A failure is recorded through appGeral.gravarErro rather than only
     * logged.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaVariedade() {
        Logcat.w(tagApp, tagClasse + " - recuperaVariedade()");
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaVariedades = queryBuscaVariedade();
                    getActivity().runOnUiThread(() -> {
                        // Besides the activity checks, this also skips the next step if the task
                        // was cancelled.
                        if (isCancelled() || getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }

                        if (listaVariedades == null || listaVariedades.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Variedades NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Variedade encontrada");
                        }
                        recuperaCoordenada();
                    });
                } catch (Exception e) {
                    appGeral.gravarErro("FragmentPluviometrosMapaResumo Erro no recuperaVariedade()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted varieties of the current empresa, or null on failure.
     */
    private List<Variedade> queryBuscaVariedade() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ");

        try {
            Query<Variedade> variedadeQuery = variedadeBox.query(
                    Variedade_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Variedade_.deleted.equal(false))).build();
            return variedadeQuery.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaVariedade() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fifth load step. It loads every coordinate of the filial, then starts the pluviometro step.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaCoordenada() {
        Logcat.w(tagApp, tagClasse + " - recuperaCoordenada()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaCoordenadas = queryBuscaCoordenada();

                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        Logcat.w(tagApp, tagClasse + " - Total coordenadas: " + listaCoordenadas.size());
                        recuperaPluviometro();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Coordinates are ordered by quadra and then by their ordem field, so each quadra's points
     * come out grouped and in sequence.
     */
    private List<Coordenada> queryBuscaCoordenada() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaCoordenada() - id_empresa: ");
        try {
            Query<Coordenada> coordenadaQuery = coordenadaBox
                    .query(
                            Coordenada_.id_filial.equal(appGeral.getId_filial())
                                    .and(Coordenada_.deleted.equal(false)))
                    .order(Coordenada_.id_quadra)
                    .order(Coordenada_.ordem).build();
            return coordenadaQuery.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaCoordenada() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sixth load step. It loads the filial's pluviometros and continues with the Pluxqua links
     * even when none exist.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaPluviometro() {
        Log.w(tagApp, tagClasse + " - recuperaPluviometro()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPluviometros = queryBuscaPluviometro();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaPluviometros == null || listaPluviometros.size() == 0) {
                            Log.w(tagApp, tagClasse + " - Pluviometros NÃO encontradas");
                        } else {
                            Log.w(tagApp, tagClasse + " - Pluviometro encontrada");
                        }
                        recuperaPluxqua();
                    });
                } catch (Exception e) {
                    Log.w(tagApp, tagClasse + " - Erro no recuperaPluviometro()\n\n" + e.getMessage());
                    if (getActivity() != null) getActivity().runOnUiThread(() -> {

                    });
                }
                return null;
            }
        });
    }

    /**
     * Returns the non-deleted pluviometros of the current filial, or null if the query throws.
     */
    private List<Pluviometro> queryBuscaPluviometro() {
        Log.w(tagApp, tagClasse + " - queryBuscaPluviometro() ");

        try {
            Query<Pluviometro> pluviometroQuery = pluviometroBox.query(Pluviometro_.id_filial.equal(appGeral.getId_filial()).and(Pluviometro_.deleted.equal(false))).build();
            return pluviometroQuery.find();
        } catch (Exception e) {
            Log.w(tagApp, tagClasse + " - queryBuscaPluviometro() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Seventh load step. It loads the Pluxqua rows that link pluviometros to quadras, then loads
     * the readings.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaPluxqua() {
        Logcat.w(tagApp, tagClasse + " - recuperaPluxqua()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPluxquas = queryBuscaPluxqua();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaPluxquas == null || listaPluxquas.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Pluxquas NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Pluxqua encontrada");
                        }
                        recuperaPlucol();
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaPluxqua()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Returns every non-deleted Pluxqua of the filial. Matching them to pluviometros and quadras
     * happens later in finalizaQuadra.
     */
    private List<Pluxqua> queryBuscaPluxqua() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaPluxqua() ");
        try {
            Query<Pluxqua> pluxquaQuery = pluxquaBox.query(Pluxqua_.id_filial.equal(appGeral.getId_filial()).and(Pluxqua_.deleted.equal(false))).build();
            return pluxquaQuery.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaPluxqua() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the readings for the current date range. This is the last load step and is also called
     * alone when the period or a date changes.
     */
    @SuppressLint("StaticFieldLeak")
    private void recuperaPlucol() {
        Logcat.w(tagApp, tagClasse + " - recuperaPlucol()");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    listaPlucols = queryBuscaPlucol();

                    getActivity().runOnUiThread(() -> {
                        if (isCancelled()) {
                            return;
                        }

                        if (listaPlucols == null || listaPlucols.size() == 0) {
                            Logcat.w(tagApp, tagClasse + " - Plucols NÃO encontradas");
                        } else {
                            Logcat.w(tagApp, tagClasse + " - Plucol encontrada");
                        }

                        // The first call links the loaded entities and then draws. Later calls
                        // only redraw, reusing the links made the first time.
                        if (!carregouPrimeiraVez) {
                            finalizaQuadra();
                        } else {
                            refazExibicao();
                        }
                    });
                } catch (Exception e) {
                    Logcat.w(tagApp, tagClasse + " - Erro no recuperaPlucol()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Builds the Plucol query for the current filial, using either the full history or the range
     * shown in the two date views.
     */
    private List<Plucol> queryBuscaPlucol() {
        Logcat.w(tagApp, tagClasse + " - queryBuscaPlucol()");

        try {

            Query<Plucol> plucolQuery;
            // The date range comes from the text of the two date views, so they must hold dd/MM/yy
            // text when this runs, unless both still hold the all-periods labels, in which case no
            // date range is applied. Any exception, including one from reading the dates, yields
            // null. Later steps treat null the same as no readings. Results are ordered newest
            // first.
            if (tvDataInicial.getText().toString().equals("Data inicial")
                    && tvDataFinal.getText().toString().equals("Data final")) {
                plucolQuery = plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.deleted.equal(false))).order(Plucol_.data, OrderFlags.DESCENDING).build();
            } else {
                // Both bounds come from the views' dd/MM/yy text through dataStringToDateYY and
                // are passed to between.
                plucolQuery = plucolBox.query(Plucol_.id_filial.equal(appGeral.getId_filial())
                        .and(Plucol_.data.between(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()),
                                appGeral.dataStringToDateYY(tvDataFinal.getText().toString())))
                        .and(Plucol_.deleted.equal(false))).order(Plucol_.data, OrderFlags.DESCENDING).build();
            }

            return plucolQuery.find();
        } catch (Exception e) {
            Logcat.w(tagApp, tagClasse + " - queryBuscaPlucol() ERRO: " + e.getMessage());
            return null;
        }
    }

    /**
     * Links the loaded entities once. Each Safxqua gets its own Quadra with outline coordinates,
     * its Safxquaxvars with their varieties and coordinates, and its own variety. Each Pluviometro
     * gets the quadras its Pluxqua rows point to. It then draws through refazExibicao.
     */
    private void finalizaQuadra() {
        Logcat.w(tagApp, tagClasse + " - finalizaQuadra()");
        // Set first, so later Plucol reloads only redraw, even if linking below throws partway.
        carregouPrimeiraVez = true;
        List<Safxqua> listaSafxquasFinal = new ArrayList<>();
        try {
            listaSafxquasFinal.add(null);

            if (listaSafxquas != null) {
                for (Safxqua safxqua : listaSafxquas) {
                    if (safxqua.getId_quadra() != null && listaQuadras != null) {
                        // Wraps the quadra found for this id in a new Quadra object owned by this
                        // Safxqua. The outline and the rain total set later live on this object,
                        // not on the matching entry in listaQuadras.
                        Quadra quadra = new Quadra(Quadra.recuperaList(listaQuadras, safxqua.getId_quadra()));
                        safxqua.setQuadra(quadra);

                        //popular a lista de Safxquaxvars do Safxqua atual
                        List<Safxquaxvar> listaSafxquaxvarsAtual = listaSafxquaxvars;
                        // A null Safxquaxvar result is treated as empty, so the filter below still
                        // runs.
                        if (listaSafxquaxvarsAtual == null) {
                            listaSafxquaxvarsAtual = new ArrayList<>();
                        }
                        // Keeps the Safxquaxvars whose id_safxqua matches this Safxqua. For
                        // example, two variety rows pointing at this Safxqua become its list.
                        List<Safxquaxvar> listaFiltrada = StreamSupport.stream(listaSafxquaxvarsAtual)
                                .filter(safxquaxvar -> (safxquaxvar.getId_safxqua() != null && safxquaxvar.getId_safxqua().equals(safxqua.getId())))
                                .collect(Collectors.toList());

                        for (Safxquaxvar safxquaxvar : listaFiltrada) {
                            if (safxquaxvar.getId_variedade() != null && listaVariedades != null) {
                                safxquaxvar.setVariedade(Variedade.recuperaVariedadeList(listaVariedades, safxquaxvar.getId_variedade()));
                            }

                            // Coordinates tagged with this Safxquaxvar form its own outline.
                            List<Coordenada> listaCoodernadas = StreamSupport.stream(listaCoordenadas)
                                    .filter(coordenada -> (coordenada.getId_safxquaxvar() != null && coordenada.getId_safxquaxvar().equals(safxquaxvar.getId())))
                                    .collect(Collectors.toList());

                            // Sorted by Coordenada's natural ordering before being stored, so the
                            // points are used in that order.
                            Collections.sort(listaCoodernadas);

                            safxquaxvar.setListCoodernadas(listaCoodernadas);
                        }

                        safxqua.setSafxquaxvarList(listaFiltrada);

                        // The quadra outline is the coordinates with this quadra's id and no
                        // Safxquaxvar id. Points belonging to a variety subdivision are kept out
                        // of the plot polygon.
                        List<Coordenada> listaCoodernadas = StreamSupport.stream(listaCoordenadas)
                                .filter(coordenada -> (coordenada.getId_quadra() != null && coordenada.getId_quadra().equals(quadra.getId()) &&
                                        coordenada.getId_safxquaxvar() == null))
                                .collect(Collectors.toList());

                        Collections.sort(listaCoodernadas);

                        quadra.setListCoodernadas(listaCoodernadas);
                    }

                    if (safxqua.getId_variedade() != null && listaVariedades != null) {
                        safxqua.setVariedade(Variedade.recuperaVariedadeList(listaVariedades, safxqua.getId_variedade()));
                    }
                }
            }

            // For each pluviometro, collects the quadras named by its Pluxqua rows. A quadra
            // linked to two pluviometros appears in both lists. A null pluviometro list throws
            // here and falls to the catch below.
            for (Pluviometro pluviometro : listaPluviometros) {
                List<Quadra> listaQuadrasPluviometro = new ArrayList<>();

                if (listaPluxquas != null) {
                    for (Pluxqua pluxqua : listaPluxquas) {
                        // The pluviometro id is the receiver, so it must not be null. A null
                        // id_pluviometro on the Pluxqua simply does not match.
                        if (pluviometro.getId().equals(pluxqua.getId_pluviometro())) {
                            if (pluxqua.getId_quadra() != null && listaQuadras != null) {
                                // The quadra's reading list starts empty. Readings are filled in
                                // refazExibicao, which looks quadras up again in listaQuadras by
                                // id.
                                Quadra quadra = Quadra.recuperaList(listaQuadras, pluxqua.getId_quadra());
                                quadra.setListPlucols(new ArrayList<>());
                                listaQuadrasPluviometro.add(quadra);
                                pluxqua.setQuadra(quadra);
                            }
                        }
                    }
                }

                // A pluviometro with no links gets an empty list, never null, from this loop.
                pluviometro.setListQuadras(listaQuadrasPluviometro);
            }
        } catch (Exception e) {
            // A failure hides the progress bar but still falls through to refazExibicao with
            // whatever links were made before it.
            Logcat.w(tagApp, tagClasse + " - Erro no finalizaQuadra()\n\n" + e.getMessage());
            lnProgresso.setVisibility(View.GONE);
        }

        // Draws even after a failure, using the partly linked data.
        refazExibicao();
    }

    /**
     * Redraws the whole map from the loaded lists. It attaches readings to pluviometros and
     * quadras, derives the three rain bands, rebuilds the legend, draws one polygon and one label
     * marker per Safxqua with an outline, frames the camera, and adds a marker per pluviometro. It
     * runs on the UI thread and needs mGoogleMap to be set.
     */
    private void refazExibicao() {
        Logcat.w(tagApp, tagClasse + " - refazExibicao()");

        // Both thresholds stay 0 when there are no readings. The legend then shows 0 in every
        // band, and polygons keep the white fill.
        double limiteBaixa = 0;
        double limiteMedia = 0;

        // Every pluviometro's readings are emptied first, so one with no readings in the period
        // shows none.
        if (listaPluviometros != null) {
            for (Pluviometro pluviometro : listaPluviometros) {
                pluviometro.setListPlucols(new ArrayList<>());
            }
        }

        // Readings are redistributed from scratch on each redraw, so changing the period never
        // leaves readings from the previous range attached.
        if (listaPlucols != null && listaPlucols.size() > 0) {
            DoubleSummaryStatistics statsPlucols = StreamSupport.stream(listaPlucols)
                    .collect(Collectors.summarizingDouble(Plucol::getMilimetros));
            // The bands are thirds of the largest single reading. For a maximum of 30 mm,
            // limiteBaixa is 10 and limiteMedia is 20. Totals under 10 use the first band, totals
            // from 10 up to but not including 20 the second, and 20 or more the third.
            limiteBaixa = statsPlucols.getMax() / 3;
            limiteMedia = limiteBaixa * 2;

            // Groups the readings by pluviometro id, so each pluviometro gets only its own
            // readings in the next loop.
            Map<String, List<Plucol>> mapPlucols = StreamSupport.stream(listaPlucols)
                    .collect(Collectors.groupingBy(Plucol::getId_pluviometro));

            for (Map.Entry<String, List<Plucol>> item : mapPlucols.entrySet()) {
                // Attaches each group to the pluviometro that Pluviometro.recuperaList returns for
                // that id, as long as the returned object has an id.
                Pluviometro pluviometro = Pluviometro.recuperaList(listaPluviometros, item.getKey());
                if (pluviometro.getId() != null) {
                    List<Plucol> listPlucolFinal = item.getValue();
                    pluviometro.setListPlucols(listPlucolFinal);
                }
            }

            // Empties every quadra's readings before adding, so a quadra does not accumulate
            // readings across redraws.
            for (Quadra quadra : listaQuadras) {
                List<Plucol> listPlucolFinal = new ArrayList<>();
                quadra.setListPlucols(listPlucolFinal);
            }

            // Each quadra receives the readings of every pluviometro linked to it. With
            // pluviometro A at 5 mm and B at 7 mm both linked to one quadra, that quadra's
            // readings total 12 mm.
            for (Pluviometro pluviometro : listaPluviometros) {
                if (pluviometro.getListPlucols() != null) {
                    List<Quadra> listQuadras = pluviometro.getListQuadras() == null ? new ArrayList<>() : pluviometro.getListQuadras();
                    for (Quadra quadraPluviometro : listQuadras) {
                        List<Quadra> listQuadraAtual = StreamSupport.stream(listaQuadras)
                                .filter(quadraFiltro -> {
                                    if (quadraFiltro.getId() == null) {
                                        return false;
                                    } else {
                                        return quadraFiltro.getId().equals(quadraPluviometro.getId());
                                    }
                                })
                                .collect(Collectors.toList());

                        if (listQuadraAtual.size() > 0) {
                            Quadra quadra = listQuadraAtual.get(0);
                            List<Plucol> listPlucolFinal = quadra.getListPlucols();
                            // Appends to the list already held by the quadra. A quadra reached
                            // twice, through two pluviometros, ends up with both sets of readings.
                            listPlucolFinal.addAll(pluviometro.getListPlucols());
                            quadra.setListPlucols(listPlucolFinal);
                        }
                    }
                }
            }
        }

        // The legend is rebuilt on every redraw, so the band limits always match the thresholds
        // computed above. It has four rows: no rain, low, medium and high.
        gridLegenda.removeAllViews();

        // A new local row, distinct from the collapsible lnLegenda field that the legend toggle
        // shows and hides.
        LinearLayout lnLegenda = new LinearLayout(getActivity());
        lnLegenda.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvCorLegenda = new TextView(getActivity());
        tvCorLegenda.setText("\u2589");
        tvCorLegenda.setTextColor(Color.parseColor("#ffffff"));
        tvCorLegenda.setPadding(50, 2, 2, 2);
        lnLegenda.addView(tvCorLegenda);

        TextView tvLegenda = new TextView(getActivity());
        tvLegenda.setPadding(10, 2, 2, 2);
        tvLegenda.setText(getText(R.string.sem_chuva));
        lnLegenda.addView(tvLegenda);

        gridLegenda.addView(lnLegenda);

        LinearLayout lnLegendaBaixa = new LinearLayout(getActivity());
        lnLegendaBaixa.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvCorLegendaBaixa = new TextView(getActivity());
        tvCorLegendaBaixa.setText("\u2589");
        tvCorLegendaBaixa.setTextColor(Color.parseColor("#cceeff"));
        tvCorLegendaBaixa.setPadding(50, 2, 2, 2);
        lnLegendaBaixa.addView(tvCorLegendaBaixa);

        TextView tvLegendaBaixa = new TextView(getActivity());
        tvLegendaBaixa.setPadding(10, 2, 2, 2);
        tvLegendaBaixa.setText(getText(R.string.baixa).toString() + " (" +
                getText(R.string.ate).toString() + " " + MyApp.decimalFormat.format(limiteBaixa) + ")");
        lnLegendaBaixa.addView(tvLegendaBaixa);

        gridLegenda.addView(lnLegendaBaixa);

        LinearLayout lnLegendaMedia = new LinearLayout(getActivity());
        lnLegendaMedia.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvCorLegendaMedia = new TextView(getActivity());
        tvCorLegendaMedia.setText("\u2589");
        tvCorLegendaMedia.setTextColor(Color.parseColor("#00aaff"));
        tvCorLegendaMedia.setPadding(50, 2, 2, 2);
        lnLegendaMedia.addView(tvCorLegendaMedia);

        TextView tvLegendaMedia = new TextView(getActivity());
        tvLegendaMedia.setPadding(10, 2, 2, 2);
        tvLegendaMedia.setText(getText(R.string.media).toString() + " (" +
                getText(R.string.de).toString() + " " + MyApp.decimalFormat.format(limiteBaixa) + " " +
                getText(R.string.ate).toString() + " " + MyApp.decimalFormat.format(limiteMedia) + ")");
        lnLegendaMedia.addView(tvLegendaMedia);

        gridLegenda.addView(lnLegendaMedia);

        LinearLayout lnLegendaAlta = new LinearLayout(getActivity());
        lnLegendaAlta.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvCorLegendaAlta = new TextView(getActivity());
        tvCorLegendaAlta.setText("\u2589");
        tvCorLegendaAlta.setTextColor(Color.parseColor("#004466"));
        tvCorLegendaAlta.setPadding(50, 2, 2, 2);
        lnLegendaAlta.addView(tvCorLegendaAlta);

        TextView tvLegendaAlta = new TextView(getActivity());
        tvLegendaAlta.setPadding(10, 2, 2, 2);
        tvLegendaAlta.setText(getText(R.string.alta).toString() + " (" +
                getText(R.string.acima).toString() + " " + getText(R.string.de).toString() +
                " " + MyApp.decimalFormat.format(limiteMedia) + ")");
        lnLegendaAlta.addView(tvLegendaAlta);

        gridLegenda.addView(lnLegendaAlta);

        // Collects the points of every quadra that passes the setor filter. The camera is framed
        // on these points after the loop.
        PolygonOptions opcoesPoligonoTotal = new PolygonOptions();

        // Running index of drawn polygons. It becomes both the polygon tag and the quadra marker
        // zIndex and equals the Safxqua's position in listaSafxquaPolygon. It grows only when a
        // polygon is actually drawn.
        int cont = 0;
        try {
            mGoogleMap.clear();
        } catch (Exception ignored) {
        }

        // Cleared together so that indices restart at 0 and stay aligned with the new polygon tags
        // and marker zIndex values.
        listaMarker.clear();
        listaPolygon.clear();
        listaSafxquaPolygon.clear();
        listaVariedadesEncontradas.clear();
        // One polygon per Safxqua that has a quadra with at least one outline point. A Safxqua
        // with no quadra is skipped.
        for (Safxqua safxqua : listaSafxquas) {
            Quadra quadra = safxqua.getQuadra();

            // The setor filter only decides whether the quadra's points count toward the camera
            // bounds. Polygons and markers are drawn for every quadra either way.
            boolean visivel = true;
            // A quadra with no setor is excluded when a specific setor is chosen. A quadra whose
            // setor is "Favorito" stays included under any setor.
            if (quadra != null && setor != null && !setor.isEmpty()) {
                if (!setor.equals(getString(R.string.todos))){
                    if (quadra.getSetor() == null) {
                        visivel = false;
                    } else if (!setor.equals(quadra.getSetor())) {
                        visivel = quadra.getSetor().equals("Favorito");
                }
                }
            }

            // A quadra built in finalizaQuadra always has an outline list, possibly empty. The
            // size check below skips empty outlines.
            if (quadra != null && quadra.getListCoodernadas() != null) {
                PolygonOptions opcoesPoligono = new PolygonOptions();

                ArrayList<LatLng> listaPontos = new ArrayList<>();
                for (Coordenada coordenada : quadra.getListCoodernadas()) {
                    listaPontos.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                    opcoesPoligono.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                    if (visivel) {
                        opcoesPoligonoTotal.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
                    }
                }

                // Empty outlines get no polygon, no marker and no index, so listaSafxquaPolygon
                // holds only drawn Safxquas.
                if (opcoesPoligono.getPoints().size() > 0) {
                    int corPreenchimento = getActivity().getResources().getColor(R.color.colorBranco);

                    try {
                        // When the Safxqua's variety has a color, that variety is also recorded in
                        // listaVariedadesEncontradas, even if the same variety was already added
                        // for another Safxqua. A color string that fails to parse is only logged.
                        if (safxqua.getVariedade() != null && safxqua.getVariedade().getCor() != null && !safxqua.getVariedade().getCor().isEmpty()) {
                            String cor = safxqua.getVariedade().getCor();
                            corPreenchimento = Color.parseColor(cor);
                            listaVariedadesEncontradas.add(safxqua.getVariedade());
                        } else if (safxqua.getCor() != null && !safxqua.getCor().isEmpty() && !safxqua.getCor().equals("#ffffff")) {
                            corPreenchimento = Color.parseColor(safxqua.getCor());
                        }
                    } catch (Exception e) {
                        Logcat.w(tagApp, tagClasse + " - Exceção cor " + e.getMessage());
                    }

                    corPreenchimento = Color.parseColor("#ffffff");

                    // The polygon is added with a black 8-pixel outline. When readings exist, the
                    // fill is then replaced with a band color below.
                    Polygon polygon = mGoogleMap.addPolygon(opcoesPoligono.strokeWidth(8).fillColor(corPreenchimento).strokeColor(Color.BLACK));

                    // Totals come from the matching quadra in listaQuadras, because only those
                    // entries received readings in the distribution step. The Safxqua's own Quadra
                    // copy only stores the result.
                    if (listaPlucols != null && listaPlucols.size() > 0) {
                        Quadra quadraComPlucols = StreamSupport.stream(listaQuadras)
                                .filter(quadraFiltro -> {
                                    if (quadraFiltro.getId() == null) {
                                        return false;
                                    } else {
                                        return quadraFiltro.getId().equals(quadra.getId());
                                    }
                                })
                                .collect(Collectors.toList()).get(0);

                        // Sums the readings day by day and then adds the day totals, which equals
                        // the plain sum. For example, 3 and 4 mm on one day plus 5 mm on the next
                        // gives 12 mm.
                        Map<String, List<Plucol>> mapPlucolsDodia = StreamSupport.stream(quadraComPlucols.getListPlucols())
                                .collect(Collectors.groupingBy(Plucol::getDataString));
                        Double milimentrosSomado = 0d;

                        for (Map.Entry<String, List<Plucol>> item : mapPlucolsDodia.entrySet()) {
                            DoubleSummaryStatistics statsChuvaDia = StreamSupport.stream(item.getValue())
                                    .collect(Collectors.summarizingDouble(Plucol::getMilimetros));

                            milimentrosSomado += statsChuvaDia.getSum();
                        }

                        // Stored on the Safxqua's own Quadra, which is what the polygon and marker
                        // click handlers read.
                        quadra.setTotalMilimetros(milimentrosSomado);

                        // Bands use the thresholds above. With limiteBaixa 10 and limiteMedia 20,
                        // a 0 mm total stays white, 8 mm gets the first color, 12 mm the second
                        // and 25 mm the third. A total can exceed the largest single reading and
                        // still lands in the top band.
                        if (milimentrosSomado <= 0) {
                            polygon.setFillColor(Color.parseColor("#ffffff"));
                        } else if (milimentrosSomado < limiteBaixa) {
                            polygon.setFillColor(Color.parseColor("#cceeff"));
                        } else if (milimentrosSomado >= limiteBaixa && milimentrosSomado < limiteMedia) {
                            polygon.setFillColor(Color.parseColor("#00aaff"));
                        } else {
                            polygon.setFillColor(Color.parseColor("#004466"));
                        }
                    } else {
                        quadra.setTotalMilimetros(0d);
                    }

                    // The tag equals this Safxqua's position in listaSafxquaPolygon, which is how
                    // the click handler finds it.
                    listaSafxquaPolygon.add(safxqua);
                    polygon.setTag(cont);
                    listaPolygon.add(polygon);

                    polygon.setClickable(true);
                    // The map holds a single polygon click listener, so each iteration replaces
                    // the previous one. The last one serves every polygon because it resolves the
                    // clicked polygon through its tag.
                    mGoogleMap.setOnPolygonClickListener(polygon1 -> {
                        Safxqua safxquaClicado = listaSafxquaPolygon.get(((Integer) polygon1.getTag()));
                        if (listaPlucols != null && listaPlucols.size() > 0) {
                            mostrarAlertaMilimetros(getText(R.string.talhao_dois_pontos) + " " + safxquaClicado.getQuadra().getDescricao_setor() + " - " + safxquaClicado.getQuadra().getTotalMilimetros() + " mm");
                        }else{
                            mostrarAlertaMilimetros(getText(R.string.talhao_dois_pontos) + " " + safxquaClicado.getQuadra().getDescricao_setor() + " - 0 mm");
                        }
                    });

                    // The label marker sits at the center point MyApp computes from the outline
                    // and shows the quadra description as its icon.
                    MarkerOptions opcoesMarcador = new MarkerOptions()
                            .position(MyApp.getPolygonCenterPoint(listaPontos))
                            .title(quadra.getDescricao());

                    opcoesMarcador.zIndex(cont);

                    // The icon is rendered as a bitmap with the label text at size 26.6.
                    BitmapDescriptor bt = BitmapDescriptorFactory.fromBitmap(MyApp.getMarkerIconWithLabel(
                            getActivity(), quadra.getDescricao(), 26.6f));

                    opcoesMarcador.icon(bt);

                    cont++;
                    listaMarker.add(opcoesMarcador);

                    // Like the polygon listener, only the last marker listener stays active. It
                    // handles both quadra and pluviometro markers by their zIndex sign. It is
                    // registered only when at least one polygon is drawn.
                    mGoogleMap.setOnMarkerClickListener(marker -> {
                        // zIndex encodes which list to look in. Zero or above it is a quadra index
                        // into listaSafxquaPolygon. Below zero maps to listaPluviometros at
                        // index -zIndex - 1, so zIndex -3 is the third pluviometro.
                        if (marker.getZIndex() >= 0) {
                            Safxqua safxqua1 = listaSafxquaPolygon.get(((int) marker.getZIndex()));
                            if (listaPlucols != null && listaPlucols.size() > 0) {
                                mostrarAlertaMilimetros(getText(R.string.talhao_dois_pontos) + " " + safxqua1.getQuadra().getDescricao_setor() + " - " + safxqua1.getQuadra().getTotalMilimetros() + " mm");
                            } else {
                                mostrarAlertaMilimetros(getText(R.string.talhao_dois_pontos) + " " + safxqua1.getQuadra().getDescricao_setor() + " - 0 mm");
                            }
                        } else {
                            try {
                                // Negative zIndex maps back to the pluviometro list position. An
                                // index outside the list throws and is shown as a problem message
                                // with the zIndex.
                                Pluviometro pluviometro = listaPluviometros.get(((int) marker.getZIndex()) * -1 - 1);

                                Double milimentrosSomado = 0d;
                                // The pluviometro's total is the sum of all its readings in the
                                // current range. With no readings it reports 0 mm.
                                if (pluviometro != null && pluviometro.getListPlucols() != null && pluviometro.getListPlucols().size() > 0) {
                                    DoubleSummaryStatistics statsChuvaDia = StreamSupport.stream(pluviometro.getListPlucols())
                                            .collect(Collectors.summarizingDouble(Plucol::getMilimetros));

                                    milimentrosSomado += statsChuvaDia.getSum();
                                    mostrarAlertaMilimetros(getText(R.string.pluviometro) + " " + pluviometro.getDescricao_setor() + " - " + milimentrosSomado + " mm");
                                } else {
                                    mostrarAlertaMilimetros(getText(R.string.pluviometro) + " " + pluviometro.getDescricao_setor() + " - 0 mm");
                                }
                            } catch (Exception e) {
                                mostrarAlertaMilimetros("Problema ao recuperar o pluviometro. " + marker.getZIndex());
                            }
                        }
                        // Returning true consumes the click, so the map does not run its own
                        // marker handling.
                        return true;
                    });

                    mGoogleMap.addMarker(opcoesMarcador);
                }
            }
        }

        // With at least one visible point, the camera is moved to fit them all. The padding is
        // derived from largura and works out to 0.
        if (opcoesPoligonoTotal.getPoints().size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (int i = 0; i < opcoesPoligonoTotal.getPoints().size(); i++) {
                builder.include(opcoesPoligonoTotal.getPoints().get(i));
            }

            LatLngBounds bounds = builder.build();

            int largura = 0;
            int padding = (int) (largura * 0.1);

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            if (mGoogleMap != null) {
                mGoogleMap.moveCamera(cu);
            }
        } else {
            // With no visible points, the empty-state message is shown and the camera is centered
            // on the device's last known location instead.
            if (getActivity() != null) {
                if (tvNaoHaRegistro != null) {
                    tvNaoHaRegistro.setVisibility(View.VISIBLE);

                    // From Android M onward, location is used only when fine-location permission
                    // is already granted; otherwise permission is requested and the camera is left
                    // as is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            mGoogleMap.setMyLocationEnabled(true);

                            // The last known location can be null, for example when no fix has
                            // been recorded yet; in that case the camera does not move.
                            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                            mFusedLocationClient.getLastLocation()
                                    .addOnSuccessListener(getActivity(), location -> {
                                        if (location != null) {
                                            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15);
                                            if (mGoogleMap != null) {
                                                mGoogleMap.moveCamera(cu);
                                            }
                                        }
                                    });
                        } else {
                            checkLocationPermission();
                        }
                    } else {
                        // Before Android M, the manifest permission applies at install, so the
                        // location is read without a runtime check.
                        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(getActivity(), location -> {
                                    if (location != null) {
                                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15);
                                        if (mGoogleMap != null) {
                                            mGoogleMap.moveCamera(cu);
                                        }
                                    }
                                });
                    }
                }
            }
        }

        // Pluviometro markers are added after the quadra markers, using the same listaMarker list
        // and the click listener set in the loop.
        if (listaPluviometros != null && listaPluviometros.size() > 0) {
            // Counts down from -1, so the click handler recovers each pluviometro's list position
            // from its marker zIndex.
            int contPluvio = -1;
            for (Pluviometro pluviometro : listaPluviometros) {
                MarkerOptions marker = new MarkerOptions()
                        .position(new LatLng(pluviometro.getLatitude(), pluviometro.getLongitude()))
                        .title(getString(R.string.pluviometro) + " " + pluviometro.getDescricao_setor());
                // Pluviometro markers count down from -1 (-1, -2, -3, …) so their zIndex values
                // never overlap the non-negative values used by quadra markers.
                marker.zIndex(contPluvio);
                contPluvio--;

                listaMarker.add(marker);

                mGoogleMap.addMarker(marker);
            }
        }

        // Hidden only when drawing finishes normally. An exception earlier in this method leaves
        // it visible.
        lnProgresso.setVisibility(View.GONE);
    }

    private void setarCorPluviometros() {

        Logcat.w(tagApp, tagClasse + " - setarCorPluviometros()");
    }

    /**
     * Receives the map, enables the zoom and compass controls, shows the user's location when
     * permitted, and switches to hybrid tiles. On the first call with no coordinates loaded, it
     * starts the load chain.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        Logcat.w(tagApp, tagClasse + " - onMapReady()");

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        // Stored before anything else reads it, because refazExibicao and the location callbacks
        // all draw through this field.
        mGoogleMap = googleMap;

        // Without the runtime permission, the location layer stays off and a permission request is
        // started instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }
        } else {
            mGoogleMap.setMyLocationEnabled(true);
        }

        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        UiSettings mapSettings;
        mapSettings = mGoogleMap.getUiSettings();
        mapSettings.setMyLocationButtonEnabled(true);

        // Coordinates are loaded late in the chain, so a second onMapReady after a load does not
        // reload. If the coordinate query returned nothing, though, each later onMapReady starts
        // the whole chain again.
        if (listaCoordenadas == null || listaCoordenadas.size() == 0) {
            iniciaRecuperacao();
        }
    }

    /**
     * Asks for fine-location permission if it is missing. A rationale dialog is shown first when
     * the platform says one is due. The request is made through the activity, so the result goes
     * to the activity's callback, not to this fragment.
     */
    private void checkLocationPermission() {
        Logcat.i(tagApp, tagClasse + " - checkLocationPermission() ");
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // When the platform says a rationale is due, the request is made only after the user
            // taps OK in the explanation dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(getActivity())
                        .setTitle(getText(R.string.permissao_acessar_localizacao))
                        .setMessage(getText(R.string.o_app_localizacao))
                        .setPositiveButton("OK", (dialogInterface, i) -> ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION))
                        .create()
                        .show();
            } else {
                // When no rationale is due, the system permission dialog is requested directly
                // with the same request code.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Shows a dialog with the given rainfall text. OK dismisses it, and nothing is returned to the
     * caller.
     */
    private void mostrarAlertaMilimetros(String mensagem) {
        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setTitle(getResources().getString(R.string.milimetros));
        ad.setMessage(mensagem);
        ad.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, arg1) -> dialog.cancel());
        ad.create().show();
    }
}
