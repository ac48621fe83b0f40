/*
 * Shows a Google MapView under two filter spinners, one for Praga entries and one for Quadra
 * entries, with a collapsible panel holding both. onCreateView restores missing session ids from
 * preferences and resets the shared found-Praga list. It also shows a blocking progress dialog and
 * requests the map asynchronously; the map callback stores the GoogleMap and closes the dialog.
 * The spinner listeners keep the chosen praga and quadra in fields and clear the map when a praga
 * is chosen. Each lifecycle callback is forwarded to the MapView, which needs these calls to
 * render and to release its resources.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.QuadraItemAdapter;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentMapa extends Fragment {

    private static final String tagApp = "renviTo";
    private static final String tagClasse = "FragmentMapa";

    private LinearLayout lnPraga, lnQuadra;

    private MyApp appGeral;

    private MapView mapView;

    private ProgressDialog mProgressDialog;

    private GoogleMap mGoogleMap;

    private final LatLng mCenterLocation = new LatLng(39.7392, -104.9903);

    private TextView lblDataInicial, lblDataFinal;

    private DatabaseReference ref;

    private QuadraItemAdapter quadraItemAdapter;

    private Calendar calendarDatainicial;
    private Calendar calendarDataFinal;

    private Spinner sp_praga, sp_quadra;

    private List<Quadra> mListQuadras;

    private List<Visfin> listVisfinDiaAtual;

    private Quadra quadra;
    private Praga praga;

    private List<Coordenada> listaCoordenadas;

    private int posicaoAtual = 0;

    /**
     * Set to false on the first sp_praga selection that yields a non-null praga, and it stays
     * false afterwards.
     */
    private boolean mPrimeiroInicio = true;

    private ValueEventListener listenerRecuperaCoordenadaQuadraEspecifica;
    private ValueEventListener listenerRecuperaQuadraEspecifica;
    private ValueEventListener listenerRecuperaTodasPragas;
    private ValueEventListener listenerRecuperaTodasVistorias;

    private List<Visfin> listaVisfins;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;

    private ImageView imgUp, imgDown;

    // Praga Encontradas
    private List<Praga> listaPraga = new ArrayList<>();
    private final List<Praga> listaPragaEncontradas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Replaces the process-wide uncaught-exception handler with one bound to this activity,
        // overwriting whichever handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        Logcat.w(tagApp, "FragmentMapa - onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logcat.i(tagApp, "FragmentMapa - onCreateView() ");

        View view = inflater.inflate(R.layout.fragment_mapa, container, false);

        if ((((AppCompatActivity) getActivity()).getSupportActionBar() != null)) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.mapa_infestacao));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        appGeral = (MyApp) getActivity().getApplicationContext();
        // Unlike FragmentIteras, this restore also reloads usuario_nome. It runs in onCreateView,
        // so it repeats whenever the view is recreated.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {

            Logcat.i(tagApp, "FragmentMapa - appGeral is null");
            SharedPreferences sharedPref = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            appGeral.setId_filial(sharedPref.getString("id_filial", null));
            appGeral.setUsuario_nome(sharedPref.getString("usuario_nome", null));
            appGeral.setId_safra(sharedPref.getString("id_safra", null));
            appGeral.setId_empresa(sharedPref.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPref.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPref.getInt("distancia_pontos", 20);
        }

        // Static list on MyApp, replaced with an empty one each time the view is built, so entries
        // found during an earlier visit to this screen are dropped.
        MyApp.listaPragaEncontradas = new ArrayList<>();

        LinearLayout lnImagem = (LinearLayout) view.findViewById(R.id.lnImagem);
        lnPraga = (LinearLayout) view.findViewById(R.id.lnPraga);
        lnQuadra = (LinearLayout) view.findViewById(R.id.lnQuadra);

        // The click handler below captures these local views, not the fields with the same names.
        ImageView imgUp = (ImageView) view.findViewById(R.id.imgUp);
        ImageView imgDown = (ImageView) view.findViewById(R.id.imgDown);

        lnImagem.setOnClickListener(view1 -> {
            Logcat.i(tagApp, "FragmentMapa - setOnClickListener lnPonto");
            // The visibility of imgDown serves as the panel state. GONE means the panels are
            // showing, so a tap hides them and shows imgDown; otherwise the tap reverses this.
            if (imgDown.getVisibility() == View.GONE) {
                lnPraga.setVisibility(View.GONE);
                lnQuadra.setVisibility(View.GONE);
                imgUp.setVisibility(View.GONE);
                imgDown.setVisibility(View.VISIBLE);
            } else {
                lnPraga.setVisibility(View.VISIBLE);
                lnQuadra.setVisibility(View.VISIBLE);
                imgUp.setVisibility(View.VISIBLE);
                imgDown.setVisibility(View.GONE);
            }
        });

        setHasOptionsMenu(true);

        lblDataInicial = (TextView) view.findViewById(R.id.lblDataInicial);
        lblDataFinal = (TextView) view.findViewById(R.id.lblDataFinal);

        lblDataInicial.setOnClickListener(view1 -> {
        });

        lblDataFinal.setOnClickListener(view1 -> {
        });

        // Progress dialog
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        // The dialog cannot be dismissed by back or outside touch. It closes once the map is
        // ready, or via the cancel button, which triggers the activity's back press.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (DialogInterface.OnClickListener) (dialog, which) -> {
            Logcat.i(tagApp, "FragmentMapa - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        // Shown before getMapAsync is called, so it stays up until the map callback dismisses it
        // or the user cancels.
        mProgressDialog.show();

        sp_praga = (Spinner) view.findViewById(R.id.sp_praga);
        // Replaced with a new empty list here and on every selection in either spinner.
        listVisfinDiaAtual = new ArrayList<Visfin>();
        sp_praga.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                listVisfinDiaAtual = new ArrayList<Visfin>();

                // A negative position means nothing is selected and the previous praga is kept.
                // Otherwise the index is read from listaPraga directly, so the spinner entries
                // must line up with that list.
                if (sp_praga.getSelectedItemPosition() >= 0) {
                    praga = listaPraga.get(sp_praga.getSelectedItemPosition());
                }

                if (praga != null) {

                    // getMapAsync is asynchronous, so clearing is skipped until the callback has
                    // set mGoogleMap.
                    if (mGoogleMap != null)
                        mGoogleMap.clear();

                    if (mPrimeiroInicio) {
                        mPrimeiroInicio = false;
                    } else {
                        mPrimeiroInicio = false;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        sp_quadra = (Spinner) view.findViewById(R.id.sp_quadra);
        sp_quadra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                listVisfinDiaAtual = new ArrayList<Visfin>();

                // Trace: position -1 clears a chosen quadra, position 0 leaves quadra unchanged,
                // and position 3 reads mListQuadras.get(3). Index 0 of the list is therefore never
                // selected here.
                if (quadra != null) {
                    if (sp_quadra.getSelectedItemPosition() < 0) {
                        quadra = null;
                    }
                }

                if (sp_quadra.getSelectedItemPosition() > 0) {
                    quadra = mListQuadras.get(sp_quadra.getSelectedItemPosition());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Hide the activity's floating buttons
        FloatingActionButton f = getActivity().findViewById(R.id.fab);
        // These views live in the activity layout; if the host lacks R.id.fab or R.id.fab2,
        // findViewById returns null and these calls throw.
        f.hide();
        FloatingActionMenu m = getActivity().findViewById(R.id.fab2);
        m.setVisibility(View.GONE);

        mapView = (MapView) view.findViewById(R.id.mapview);
        // The MapView must receive the saved state in onCreate before getMapAsync. The lifecycle
        // overrides below continue the same forwarding.
        mapView.onCreate(savedInstanceState);
        try {
            // The callback runs on the main thread once the map is ready. It dismisses the dialog
            // only if it is still showing, because the cancel button may already have left the
            // screen.
            mapView.getMapAsync(googleMap -> {
                mGoogleMap = googleMap;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            appGeral.gravarErro("FragmentMapa - Erro mapview: " + e.getMessage());
        }
        MapsInitializer.initialize(getActivity());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause and stop forward to the MapView before the superclass call, while start and resume
        // forward after it.
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView adds its own state to the bundle that onCreateView later passes back to
        // mapView.onCreate.
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // Destroying the MapView with the view and nulling the field makes the null checks in the
        // other callbacks skip it until onCreateView builds a new one.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }

}
