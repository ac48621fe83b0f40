/*
 * Shows blocks on a map page with a sector spinner. Choosing a sector saves its name in
 * preferences and moves the camera to fit every coordinate of the blocks in mListQuadras whose
 * sector equals that name. The MapView gets its lifecycle calls forwarded here, and errors from
 * resume, destroy and pause are logged. The GoogleMap arrives asynchronously and is kept in
 * mGoogleMap, with hybrid tiles and an info window of a bold title above the snippet. On pause the
 * map view is destroyed unless MainActivity reports "FragmentMapa" as its current class. While
 * this page is shown, the host's floating buttons are hidden and the options menu is emptied.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Quadra;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.util.ExceptionHandler;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrdserReentradaMapa extends Fragment {


    private static final String tagApp = "renviTo";
    private static final String tagClasse = "FragmentOrdserReentradaMapa";
    private MapView mapView;
    private GoogleMap mGoogleMap;
    private List<String> mListPolygonsIdQuadra;
    private List<Marker> mListMarker;
    private List<Polygon> mListPolygons;
    /**
     * Blocks searched on each sector selection; each block may carry a coordinate list.
     */
    private List<Quadra> mListQuadras;
    private final List<String> mListSetor = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private MyApp appGeral;
    private AsyncTask<Void, Void, Void> taskSafxqua;
    private AsyncTask<Void, Void, Void> taskQuadra;
    private AsyncTask<Void, Void, Void> taskConxemp;
    private AsyncTask<Void, Void, Void> taskCoordenada;
    private Spinner sp_setor;
    private LinearLayout lnSetor;
    private Quadra quadra;
    private List<Coordenada> listaCoordenadas;
    private List<Quadra> listaQuadras;
    private List<Safxqua> listaSafxquas;

    private HeatmapTileProvider mHeatmapTileProvider;
    private final LatLng mCenterLocation = new LatLng(39.7392, -104.9903);
    private int posicaoAtual = 0;
    private boolean mPrimeiroInicio = true;

    private final List<Ordser> listaOrdser = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide uncaught exception handler on every thread whenever this
        // fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(tagApp, tagClasse + " - onCreate");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.i(tagApp, tagClasse + " - onCreateView() ");
        View view = inflater.inflate(R.layout.fragment_ordser_mapa, container, false);

        // Unlike the other two fragments, appGeral and the id fallback are handled when the view
        // is built, not in onCreate.
        appGeral = ((MyApp) getActivity().getApplicationContext());

        // Preferences are read once here and serve both the id fallback and the sector label.
        SharedPreferences prefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // If any one id is null, all four are reloaded; stored-absent keys yield null, and
        // distancia_pontos defaults to 20.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i(tagApp, tagClasse + " - appGeral is null");
            appGeral.setId_filial(prefs.getString("id_filial", null));
            appGeral.setId_safra(prefs.getString("id_safra", null));
            appGeral.setId_empresa(prefs.getString("id_empresa", null));
            appGeral.setId_usuario(prefs.getString("id_usuario", null));
            MyApp.distancia_pontos = (prefs.getInt("distancia_pontos", 20));
        }

        mListSetor.clear();
        mListSetor.add("- Todos");
        lnSetor = view.findViewById(R.id.lnSetor);
        TextView tvSetor = view.findViewById(R.id.tvSetor);
        tvSetor.setText(prefs.getString("nomset", "Setor") + ":");

        // Makes the framework call onCreateOptionsMenu below, which empties the menu for this
        // page.
        setHasOptionsMenu(true);

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));    // Setting Title
        mProgressDialog.setMessage(getResources().getString(R.string.carregando)); // Setting Message
        // Back key and outside taps cannot close the dialog; the cancel button instead forwards a
        // back press to the host activity.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, id) ->
        {
            Logcat.i(tagApp, tagClasse + " - Cancelouuuu ");
            getActivity().onBackPressed();
        });
        mProgressDialog.show();

        sp_setor = view.findViewById(R.id.sp_setor);
        sp_setor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Selections that arrive while the dialog is showing are neither saved nor acted
                // on.
                if (!mProgressDialog.isShowing()) {
                    SharedPreferences.Editor e = getActivity().getApplicationContext().getSharedPreferences(
                            "com.br.renvito", Context.MODE_PRIVATE).edit();
                    e.putString("posicao_setor_reentrada",
                            mListSetor.get(sp_setor.getSelectedItemPosition()));
                    e.apply();
                    // Move the camera to fit the blocks of the selected sector
                    if (lnSetor.getVisibility() == View.VISIBLE && sp_setor.getSelectedItemPosition() >= 0 &&
                            mListSetor.size() > 0) {
                        // The camera moves only when the sector row is visible and a real item is
                        // selected. getSelectedItemPosition() returns -1 when nothing is selected.
                        PolygonOptions poly = new PolygonOptions();
                        // LatLngBounds.Builder.build() throws IllegalStateException when no point
                        // was added. The flag records whether at least one point was added, so
                        // build() runs only in that case.
                        boolean flgQuadra = false;
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        // mListQuadras and mGoogleMap are used without null checks, so both must
                        // be set before the spinner is given its sectors.
                        for (Quadra quadra : mListQuadras) {
                            if (quadra != null &&
                                    quadra.getSetor() != null &&
                                    mListSetor.get(sp_setor.getSelectedItemPosition()).equals(quadra.getSetor())) {
                                // Blocks without a coordinate list are skipped. An empty list adds
                                // nothing and leaves the flag unchanged.
                                if (quadra.getListCoodernadas() == null) {
                                    continue;
                                }
                                for (int i = 0; i < quadra.getListCoodernadas().size(); i++) {
                                    // Each vertex widens the bounds. For example, (-10, -50) and
                                    // (-11, -49) give a southwest corner of (-11, -50) and a
                                    // northeast corner of (-10, -49).
                                    builder.include(new LatLng
                                            (quadra.getListCoodernadas().get(i).getLatitude(),
                                                    quadra.getListCoodernadas().get(i).getLongitude()));
                                    flgQuadra = true;
                                }
                            }
                        }
                        if (flgQuadra) {
                            // Zero padding lets the outermost vertices touch the view edges. This
                            // form of newLatLngBounds needs the map view to have been laid out
                            // already.
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
                            mGoogleMap.moveCamera(cu);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The host activity must contain views with the ids fab and fab2, or these calls throw
        // NullPointerException.
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.hide();

        FloatingActionMenu fab2 = getActivity().findViewById(R.id.fab2);
        fab2.setVisibility(View.GONE);

        mapView = (MapView) view.findViewById(R.id.mapview);
        // The MapView must receive onCreate with the saved state before any other forwarded
        // lifecycle call.
        mapView.onCreate(savedInstanceState);
        // The callback runs on the main thread once the map is ready, so mGoogleMap stays null
        // until then.
        mapView.getMapAsync(mMap -> {
            mGoogleMap = mMap;
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                // Override this method to define the contents
                // of the info window.
                @Override
                public View getInfoContents(Marker marker) {
                    // Because getInfoWindow returns null, the map keeps its default window frame
                    // and shows this view inside it.
                    LinearLayout info = new LinearLayout(getActivity());
                    info.setOrientation(LinearLayout.VERTICAL);

                    TextView title = new TextView(getActivity());
                    title.setTextColor(Color.BLACK);
                    title.setGravity(Gravity.CENTER);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setText(marker.getTitle());

                    TextView snippet = new TextView(getActivity());
                    snippet.setTextColor(Color.BLACK);
                    snippet.setText(marker.getSnippet());

                    info.addView(title);
                    info.addView(snippet);

                    return info;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null here is what makes the map fall back to getInfoContents for
                    // the body.
                    return null;
                }
            });
            // Hybrid shows satellite imagery with road and place labels on top.
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        });
        // Sets up the maps library classes so that factory calls such as CameraUpdateFactory can
        // be used.
        MapsInitializer.initialize(getActivity());
        // Dismissed right after the map is requested, so the map may finish loading after the
        // dialog has closed.
        mProgressDialog.dismiss();
        return view;
    }

    @Override
    public void onResume() {
        Logcat.i(tagApp, tagClasse + " - onResume() ");
        // mapView is null until onCreateView has run, so resume is skipped before then. Any error
        // from the map's resume is logged.
        if (mapView != null) {
            try {
                // Forwarded before super.onResume(); an exception is logged with its message and
                // does not stop the fragment resuming.
                mapView.onResume();
            } catch (Exception e) {
                Logcat.i(tagApp, tagClasse + " - erro ao retomar mapa - erro:\n" + e.getMessage());
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Logcat.i(tagApp, tagClasse + " - onDestroy() ");
        super.onDestroy();
        try {
            if (mapView != null) {
                // Destroys the map view after the fragment's own destroy. The null check covers a
                // fragment whose view was never built.
                mapView.onDestroy();
            }
        } catch (Exception e) {
            Logcat.i(tagApp, tagClasse + " - erro ao destrui mapa - erro:\n" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // dismiss() releases the dialog window. Once dismissed, isShowing() is false, so spinner
        // selections start being saved.
        mProgressDialog.dismiss();
        Logcat.i(tagApp, tagClasse + " - onPause()");
        // Requires the host to be a MainActivity. Unless its mClasseAtual is exactly
        // "FragmentMapa", the map view is destroyed on every pause.
        if (!((MainActivity) (getActivity())).mClasseAtual.equals("FragmentMapa")) {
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
                // Forwards the low-memory signal to the map; any exception is discarded without
                // logging.
                mapView.onLowMemory();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already added by the activity or other fragments, so the menu is
        // empty while this page is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
}
