/*
 * Lets the user outline an area on a hybrid Google map by tapping points, dragging numbered
 * markers or importing a KML polygon, shows the area in square meters and hectares, and hands the
 * points back through the application object. Two parallel lists hold the state:
 * markersPresentOnMap and points share one order, and each marker's tag is its index, so every
 * add, undo, drag and clear must change both in step. After each change the single polygon or
 * polyline is redrawn from points and the area is recomputed with SphericalUtil. Work that needs
 * the map waits for onMapReady, which also restores a saved drawing. salvar ends the activity with
 * RESULT_OK.
 */
package com.br.renvito.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.DrawingOption;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.data.kml.KmlContainer;
import com.google.maps.android.data.kml.KmlLayer;
import com.google.maps.android.data.kml.KmlPlacemark;
import com.google.maps.android.data.kml.KmlPolygon;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own map-click, marker-click and marker-drag listener; onMapReady registers it for
 * all of them, so none of these callbacks fire before googleMap is set.
 */
public class DesenhoMapa extends AppCompatActivity
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener {

    private static final String tagClasse = "DesenhoMapa";
    private final String TAG = getClass().getSimpleName();
    private static final int REQUEST_STORAGE_PERMISSION = 100;
    private final PermissionsDelegate permissionsDelegate = new PermissionsDelegate(this);

    //ui
    private GoogleMap googleMap;
    private TextView tvArea;
    private Polygon polygon;

    private Toolbar toolbar;

    private Polyline polyline;

    /**
     * Markers in the order they were placed; index i here matches index i in points and equals
     * that marker's tag.
     */
    private ArrayList<Marker> markersPresentOnMap = new ArrayList<>();
    /**
     * Vertices of the shape; saved across recreation by onSaveInstanceState and published to
     * appGeral.points by salvar.
     */
    private ArrayList<LatLng> points = new ArrayList<>();
    private DrawingOption.DrawingType selectedDrawingType;
    /**
     * Kept from onCreate because the drawing can only be rebuilt once the map exists, in
     * onMapReady.
     */
    private Bundle savedInstanceState;
    private MyApp appGeral;

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        Logcat.i("renviTo", "DesenhoMapa - onCreate");
        setContentView(R.layout.activity_desenho_mapa);

        appGeral = (MyApp) this.getApplicationContext();

        // This screen starts with an empty shared list; only salvar replaces it with the drawn
        // points.
        appGeral.points = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "DesenhoMapa - onBack pressed");
            onBackPressed();
        });


        Intent intent = getIntent();
        // With the importar_arquivo extra the file import starts at once; the chosen file is
        // handled in retornoArquivoUpload.
        if (intent.getBooleanExtra("importar_arquivo",false)){
            requestPermission();
        }
        initMap();
        initUI();

        tvArea=findViewById(R.id.tvArea);

        Button btnCancelarUltimo = findViewById(R.id.btnCancelarUltimo);
        btnCancelarUltimo.setOnClickListener(v -> undoMarkerAdd());

        Button btnLimpar = findViewById(R.id.btnLimpar);
        btnLimpar.setOnClickListener(v -> clearAllDrawings());

        Button btnSalvar = findViewById(R.id.btnSalvar);
        btnSalvar.setOnClickListener(v -> {
            // Saving needs at least one vertex; otherwise an alert with the necessario_pelo_menos
            // text is shown and the activity stays open.
            if (points.size()>0) {
                salvar();
            }
            else{
                mostrarAlerta(getText(R.string.necessario_pelo_menos).toString());
            }

        });

    }


    private void initUI() {
        // Polygon is the only type set here; restoreMapDrawingState may replace it with the saved
        // type.
        selectedDrawingType = DrawingOption.DrawingType.POLYGON;
    }


    private void restoreMapDrawingState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        try {
            points = savedInstanceState.getParcelableArrayList("points");
            selectedDrawingType = (DrawingOption.DrawingType) savedInstanceState.getSerializable("selected_drawing");
            for (
                    LatLng point : points) {
                // Markers are recreated in saved order, so each tag again equals its point's
                // index.
                putMarkerOnMap(point);
            }
            drawChosenDrawing();
            Double area = SphericalUtil.computeArea(points);
            // computeArea returns square meters and times 0.0001 gives hectares: 25000 m² shows as
            // 2.5 ha, with digits shaped by MyApp.decimalFormat.
            tvArea.setText(MyApp.decimalFormat.format(area) + " m - " + MyApp.decimalFormat.format((area * 0.0001)) + " ha");
        } catch (NullPointerException nps) {
            salvar();
        }
    }

    private void initMap() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapsCoordenada);
        // The map arrives asynchronously through onMapReady.
        supportMapFragment.getMapAsync(this);
    }

    @SuppressLint({"MissingPermission", "VisibleForTests"})
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMarkerDragListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        initMapsUIElements(googleMap);
        // Restoring needs googleMap assigned first, since putMarkerOnMap and the draw methods add
        // objects to it.
        restoreMapDrawingState(savedInstanceState);

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Without fine or coarse location permission the method stops here: the my-location layer
        // stays off and the camera is not moved, but the drawing is already restored.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // getLastLocation can report null, for example with no recent fix; then the camera
                // stays where it is.
                if (location != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f));
                }
            }
        });
    }

    private void initMapsUIElements(GoogleMap googleMap) {
        googleMap.getUiSettings().setMapToolbarEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Insets the map's controls and camera center by 120 pixels at the top and bottom.
        googleMap.setPadding(0, 120, 0, 120);

    }

    private void addMarkerToList(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        LatLng markerPosition = marker.getPosition();
        // The tag set in putMarkerOnMap is the index into points, so the vertex, shape and area
        // follow the marker while it is dragged.
        int tag = (int) marker.getTag();
        handleMarkerDrag(tag, markerPosition);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        LatLng markerPosition = marker.getPosition();
        int markerIndex = (int) marker.getTag();
        handleMarkerDrag(markerIndex, markerPosition);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map's default click behavior run, showing the marker's 1-based
        // number as its title and centering on it.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Marker and point are appended together, so both lists keep the same length and the new
        // marker's tag matches the new point's index.
        putMarkerOnMap(latLng);
        addLatLon(latLng);
        drawChosenDrawing();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from doubling when the menu is rebuilt.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_desenho_mapa, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                Logcat.i("renviTo", "DesenhoMapa - onRequestPermissionsResult() REQUEST_STORAGE_PERMISSION");
                // Only a granted storage permission opens the file picker; a denial ends the flow
                // here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    abrirUpload();
                }
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with code 100 in both branches, so the answer reaches
     * onRequestPermissionsResult; when already granted the picker opens at once.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
            } else {
                Logcat.i("renviTo", "DesenhoMapa - Nao tem permissao");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
            }
        } else {
            Logcat.i("renviTo", "DesenhoMapa - tem permissao");
            abrirUpload();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "DesenhoMapa - onOptionsItemSelected: " + item.getItemId() + " - " + item.getTitle());
        switch (item.getItemId()) {
            case R.id.menu_importar:
                requestPermission();
                break;
        }
        // Every item is reported handled; only menu_importar triggers an action.
        return true;
    }


    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. On RESULT_OK it wipes the drawing and parses the file as KML. From each
     * container it takes the first placemark, casts its geometry to a polygon and adds every
     * outer-boundary vertex as marker and point. The KML layer is then removed, so only the
     * editable markers and shape stay on the map.
     */
    ActivityResultLauncher<Intent> retornoArquivoUpload = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            clearAllDrawings();

                            Intent data = result.getData();
                            if (data != null) {
                                Uri uri = data.getData();
                                InputStream markerStream = getContentResolver().openInputStream(uri);
                                KmlLayer readKmlLayer = new KmlLayer(googleMap, markerStream, getApplicationContext());
                                readKmlLayer.addLayerToMap();

                                Iterable<KmlContainer> kmlContainers = readKmlLayer.getContainers();
                                for (KmlContainer kmlContainerItems : kmlContainers) {

                                    KmlPlacemark kmlPlacemarkItems = kmlContainerItems.getPlacemarks().iterator().next();
                                    KmlPolygon outerboundary = (KmlPolygon) kmlPlacemarkItems.getGeometry();
                                    for (LatLng item : outerboundary.getOuterBoundaryCoordinates()) {
                                        putMarkerOnMap(item);
                                        addLatLon(item);
                                        drawChosenDrawing();
                                    }
                                }
                                // Centers on the last imported vertex at zoom 15; with no vertices
                                // moveCameraTopMaker returns without moving.
                                moveCameraTopMaker(points.size() - 1);

                                readKmlLayer.removeLayerFromMap();
                            }

                        } catch (Exception ex) {
                            clearAllDrawings();
                            mostrarAlerta(getText(R.string.desculpe_problema_arquivo).toString());
                        }
                    }
                }
            });

    /**
     * Runs the same KML import for results delivered with request code 2; other request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:

                if (resultCode == RESULT_OK) {
                    try {
                        clearAllDrawings();

                        if (data != null) {
                            Uri uri = data.getData();
                            InputStream markerStream = getContentResolver().openInputStream(uri);
                            KmlLayer readKmlLayer = new KmlLayer(googleMap, markerStream, getApplicationContext());
                            readKmlLayer.addLayerToMap();

                            Iterable<KmlContainer> kmlContainers = readKmlLayer.getContainers();
                            for (KmlContainer kmlContainerItems : kmlContainers) {

                                KmlPlacemark kmlPlacemarkItems = kmlContainerItems.getPlacemarks().iterator().next();
                                KmlPolygon outerboundary = (KmlPolygon) kmlPlacemarkItems.getGeometry();
                                for (LatLng item : outerboundary.getOuterBoundaryCoordinates()) {
                                    putMarkerOnMap(item);
                                    addLatLon(item);
                                    drawChosenDrawing();
                                }
                            }
                            moveCameraTopMaker(points.size() - 1);

                            readKmlLayer.removeLayerFromMap();
                        }

                    } catch (Exception ex) {
                        clearAllDrawings();
                        mostrarAlerta(getText(R.string.desculpe_problema_arquivo).toString());
                    }

                }
                break;
        }
    }

    private void handleMarkerDrag(int markerIndex, LatLng markerPosition) {
        // Replaces the vertex in place, so markerIndex must lie within points, which holds while
        // tags match list positions.
        points.set(markerIndex, markerPosition);
        drawChosenDrawing();
        Double area = SphericalUtil.computeArea(points);
        tvArea.setText(MyApp.decimalFormat.format(area) + " m - " + MyApp.decimalFormat.format((area * 0.0001)) + " ha");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("hide_bottom_sheet", true);
        outState.putSerializable("selected_drawing", selectedDrawingType);
        // These two entries are what restoreMapDrawingState reads back.
        outState.putParcelableArrayList("points", points);
        super.onSaveInstanceState(outState);
    }

    private void drawChosenDrawing() {
        // With no points nothing new is drawn.
        if (points.size() == 0) {
            return;
        }
        if (selectedDrawingType == DrawingOption.DrawingType.POLYGON) {
            drawPolygon(points);
        } else if (selectedDrawingType == DrawingOption.DrawingType.POLYLINE) {
            drawPolyLine(points);
        }

    }


    private void putMarkerOnMap(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);
        // Title is 1-based and tag 0-based: with two markers already placed, the new one is titled
        // "3" and tagged 2.
        markerOptions.title(String.valueOf(markersPresentOnMap.size() + 1));
        Marker markerAdd = googleMap.addMarker(markerOptions);
        markerAdd.setTag(markersPresentOnMap.size());
        markersPresentOnMap.add(markerAdd);
    }

    private void drawPolyLine(ArrayList<LatLng> points) {
        if (polyline != null) {
            // Only one polyline is kept; the previous one is removed before drawing again from the
            // full list.
            polyline.remove();
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.BLACK);
        polylineOptions.width(5);
        polylineOptions.addAll(points);
        polyline = googleMap.addPolyline(polylineOptions);
    }

    private void drawPolygon(List<LatLng> polyPoints) {
        // Only one polygon is kept; it is rebuilt from every vertex, and the map closes it from
        // the last point back to the first.
        if (polygon != null) {
            polygon.remove();
        }
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.fillColor(getResources().getColor(R.color.colorAccent));
        polygonOptions.strokeColor(Color.BLACK);
        polygonOptions.strokeWidth(5);
        polygonOptions.addAll(polyPoints);
        polygon = googleMap.addPolygon(polygonOptions);

    }


    private void undoMarkerAdd() {
        if (points.size() == 0) {
            return;
        }

        // Only the last vertex can be undone, so cutting the end of both lists leaves every
        // remaining marker's tag equal to its index.
        int markerToRemove = points.size() - 1;
        removeMarker(markerToRemove);
        removeLatLan(markerToRemove);
        drawChosenDrawing();

        Double area = SphericalUtil.computeArea(points);
        tvArea.setText(MyApp.decimalFormat.format(area) + " m - " + MyApp.decimalFormat.format((area * 0.0001)) + " ha");

    }

    private void moveCameraTopMaker(int markerIndex) {
        if (points.size() == 0) {
            return;
        }
        // markerIndex must be a valid position; callers pass the last index.
        LatLng currentLatLng = points.get(markerIndex);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15f));


    }


    private void removeLatLan(int markerIndex) {
        // An int argument selects List.remove(int), so the element at that position is removed,
        // not a matching value.
        points.remove(markerIndex);
    }

    private void addLatLon(LatLng latLng) {
        // Below three points computeArea gives 0, so tapping the first two points shows 0 m - 0
        // ha.
        points.add(latLng);
        // Formato da área
        Double area = SphericalUtil.computeArea(points);
        tvArea.setText(MyApp.decimalFormat.format(area) + " m - " + MyApp.decimalFormat.format((area * 0.0001)) + " ha");

    }


    private void removeMarker(int markerToRemove) {
        // The marker leaves the map before it is dropped from the list, while the reference is
        // still reachable.
        markersPresentOnMap.get(markerToRemove).remove();
        markersPresentOnMap.remove(markerToRemove);
    }

    private void abrirUpload() {
        // Opens the system document picker for any openable file type; the chosen Uri arrives in
        // retornoArquivoUpload.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        retornoArquivoUpload.launch(intent);

    }


    private void salvar() {
        // Assigns the list itself to the application object; the caller gets an empty result
        // Intent.
        appGeral.points = points;
        setResult(RESULT_OK, new Intent());
        finish();
    }


    public boolean clearAllDrawings() {
        try {
            // googleMap.clear() removes markers, shapes and any KML overlay at once; both lists
            // are emptied to match and the area shows 0.
            googleMap.clear();
            markersPresentOnMap.clear();
            points.clear();
            Double area = SphericalUtil.computeArea(points);
            tvArea.setText(MyApp.decimalFormat.format(area) + " m - " + MyApp.decimalFormat.format((area * 0.0001)) + " ha");
        } catch (NullPointerException exMarkers) {

        }
        return true;
    }
    public void mostrarAlerta(String mensagem) {
        // One-button dialog titled with the atencao text; OK only dismisses it.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getText(R.string.atencao));
        alertBuilder.setMessage(mensagem);
        alertBuilder.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel());
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }


    /**
     * Applies a JSON map style from a raw resource; when the resource is not found the trace is
     * printed and the current style stays.
     */
    private void loadMapStyle(@RawRes int stlye) {
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, stlye));
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void moveCamera(GoogleMap map, LatLng latLng) {
        // Moves only the target, copying the current zoom, bearing and tilt so the view is not
        // reset.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                .target(latLng)
                .zoom(map.getCameraPosition().zoom)
                .bearing(map.getCameraPosition().bearing)
                .tilt(map.getCameraPosition().tilt)
                .build());
        map.animateCamera(update, null);

    }

}
