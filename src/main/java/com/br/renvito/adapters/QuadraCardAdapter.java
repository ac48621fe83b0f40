/*
 * Binds a list of Quadra blocks to RecyclerView cards. Each card shows a title, the cultura name
 * and icon, how long ago the last change was, and a MapView that outlines the block's coordinates
 * as a filled polygon. onCreateViewHolder inflates the card, and the holder starts its map
 * asynchronously and records each MapView in a set that callers read through getMapViews.
 * onBindViewHolder fills the texts and then passes freshly built PolygonOptions to setMapLocation.
 * The polygon is drawn by whichever of setMapLocation or onMapReady runs second, so binding may
 * happen before or after the map is ready.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Quadra;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class QuadraCardAdapter extends RecyclerView.Adapter<com.br.renvito.adapters.QuadraCardAdapter.MapLocationViewHolder> {

    private static final String tagClasse = "QuadraCardAdapter";

    private final List<Quadra> lista;
    /**
     * Filled in onCreateViewHolder with one entry per holder created; getMapViews returns this
     * same set, not a copy.
     */
    private final HashSet<MapView> mMapViews = new HashSet<>();
    private final Context mContext;

    public QuadraCardAdapter(Context mContext, List<Quadra> mlista) {
        this.lista = mlista;
        this.mContext = mContext;
    }


    @Override
    public MapLocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View rootView = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.recyclerlist_item_quadra, viewGroup, false);

        com.br.renvito.adapters.QuadraCardAdapter.MapLocationViewHolder holder = new com.br.renvito.adapters.QuadraCardAdapter.MapLocationViewHolder(viewGroup.getContext(), rootView);
        mMapViews.add(holder.mapView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MapLocationViewHolder holder, int position) {
        final Quadra quadra = lista.get(position);
        // Stores the bound Quadra on the row view, so code holding only the view can read it back
        // with getTag.
        holder.itemView.setTag(quadra);

        // With a variedade the title is the name plus ' - ' and the variedade's name; without one
        // it is only the name.
        if (quadra.getVariedade() != null) {
            holder.tvTitulo.setText(Quadra.getNome() + " - " + quadra.getVariedade().getNome());
        }else {
            holder.tvTitulo.setText(Quadra.getNome());
        }

        if (quadra.getCultura() != null) {
            holder.tvCultura.setText(quadra.getCultura().getNome());

            // getImg is taken as a drawable resource name and looked up at runtime. An unknown
            // name gives id 0, and getDrawable then throws. The exception is caught and the
            // ImageView is cleared.
            holder.img_cultura.setImageDrawable(null);
            // The clear just above keeps a recycled card from showing the previous row's icon when
            // getImg is null.
            if (quadra.getCultura().getImg() != null ){
                try {
                    String img = quadra.getCultura().getImg();
                    int resourceId = this.mContext.getResources().getIdentifier(img,"drawable", this.mContext.getPackageName());
                    Drawable drawable = this.mContext.getResources().getDrawable(resourceId);
                    holder.img_cultura.setImageDrawable(drawable);
                } catch (Exception e) {
                    holder.img_cultura.setImageDrawable(null);
                }
            }
        } else {
            // Without a cultura both the text and the icon are reset, because the holder may be
            // reused from a row that had one.
            holder.tvCultura.setText("");
            holder.img_cultura.setImageDrawable(null);
        }

        // The string form of the last-change date decides whether a date exists, but the day count
        // uses the numeric millisecond value. A null string, or a value of zero or less, shows
        // R.string.nunca.
        if (lista.get(position).getDataStr_ultalt() == null) {
            holder.tvUltima.setText(this.mContext.getResources().getString(R.string.nunca));
        }else {
            if (lista.get(position).getData_ultalt() > 0) {
                Date datahora = new Date();
                Date dataUltimaAlt = new Date(lista.get(position).getData_ultalt());
                // Math.abs makes a date in the future count the same as one in the past.
                long diferenca = Math.abs(datahora.getTime() - dataUltimaAlt.getTime());
                // Whole days come from integer division by 86,400,000 ms (24 × 60 × 60 × 1000,
                // which fits in an int). Example: 50 hours is 180,000,000 ms, giving 2 with
                // R.string.ha and R.string.dias. 30 hours gives 1 with the singular R.string.dia,
                // and under 24 hours gives 0 and R.string.hoje.
                long ndias = diferenca / (24 * 60 * 60 * 1000);
                if (ndias > 0) {
                    holder.tvUltima.setText(this.mContext.getResources().getString(R.string.ha) + " " + ndias + ((ndias > 1) ? " " + this.mContext.getResources().getString(R.string.dias) : " " + this.mContext.getResources().getString(R.string.dia)));
                } else {
                    holder.tvUltima.setText(this.mContext.getResources().getString(R.string.hoje));
                }
            } else {
                holder.tvUltima.setText(this.mContext.getResources().getString(R.string.nunca));
            }
        }

        // Rebuilt on every bind, so a recycled holder never draws points left from an earlier row.
        // With no coordinates it stays empty, and updateMapContents shows lnDefinirArea instead of
        // the map.
        PolygonOptions mOptions = new PolygonOptions();
        ArrayList<LatLng> mPolygonPointsList = new ArrayList<>();

        if (lista.get(position).getListCoodernadas() != null && lista.get(position).getListCoodernadas().size() > 0 ) {
            Log.i("renviTo","QuadraCardAdapter - tem coordenada ");
            for (Coordenada coordenada : lista.get(position).getListCoodernadas()) {
                LatLng latLng = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                mPolygonPointsList.add(latLng);
                // Each coordinate becomes a vertex in list order, so the outline follows the
                // stored order of getListCoodernadas.
                mOptions.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
            }
        }else {
            Log.i("renviTo","QuadraCardAdapter - NÃO TEM COORDENADA ");
        }
        holder.setMapLocation(mOptions, mPolygonPointsList);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public HashSet<MapView> getMapViews() {
        return mMapViews;
    }

    // ------------------------------------------Classe ViewHolder ----------------------------------------------------------------/
    class MapLocationViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {

        /**
         * The parent RecyclerView's context, used to initialize the Maps SDK and to resolve the
         * fill color.
         */
        private final Context mContext;

        /**
         * In this class only onCreate is called on it; the adapter exposes it through getMapViews.
         */
        final MapView mapView;
        /**
         * Holds the latest bound polygon. mGoogleMap stays null until onMapReady, and together the
         * two let drawing wait for whichever arrives last.
         */
        PolygonOptions mOptions;
        GoogleMap mGoogleMap;
        ArrayList<LatLng> mPolygonPointsList;

        final TextView tvTitulo, tvCultura,tvUltima;
        final ImageView img_cultura;
        final LinearLayout lnMap,lnDefinirArea;

        MapLocationViewHolder(Context context, View view) {
            super(view);
            mContext = context;

            tvTitulo = view.findViewById(R.id.tvTitulo);
            tvCultura= view.findViewById(R.id.tvCultura);
            img_cultura = itemView.findViewById(R.id.img_cultura);
            tvUltima = view.findViewById(R.id.tvUltima);
            lnDefinirArea = view.findViewById(R.id.lnDefinirArea);
            mapView = view.findViewById(R.id.map);
            lnMap = view.findViewById(R.id.lnMap);

            // onCreate must come before getMapAsync; passing null means no saved map state is
            // restored.
            mapView.onCreate(null);
            mapView.getMapAsync(this);
        }

        /**
         * Stores the new polygon and draws it at once if the map is ready; otherwise onMapReady
         * draws it later.
         */
        void setMapLocation(PolygonOptions options, ArrayList<LatLng> polygonPointsList) {
            this.mOptions = options;
            this.mPolygonPointsList = polygonPointsList;
            if (mGoogleMap != null) {
                updateMapContents();
            }
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            mGoogleMap = googleMap;
            // Initializes the Maps SDK with the holder's context before the map's settings and
            // contents are touched.
            MapsInitializer.initialize(mContext);
            mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
            // Null here means this holder has not been bound yet, so drawing waits for
            // setMapLocation.
            if (mOptions != null) {
                updateMapContents();
            }
        }

        void updateMapContents() {
            // Clearing first removes the polygon of whatever row this recycled holder showed
            // before.
            mGoogleMap.clear();

            if (mOptions.getPoints().size()>0) {
                // The bounds grow to include every vertex, so the camera fits the whole polygon
                // with no padding.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int j = 0; j < mOptions.getPoints().size(); j++) {
                    builder.include(mOptions.getPoints().get(j));
                }
                LatLngBounds bounds = builder.build();
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                // newLatLngBounds without an explicit size needs a measured map view, and
                // moveCamera fails on a zero width or height, so in that case the move is
                // deferred.
                if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                    mGoogleMap.moveCamera(cu);
                } else {
                    mapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Waits for the first layout with a non-zero size, then unregisters
                            // itself so the camera moves only once.
                            if (right - left > 0 && bottom - top > 0) {
                                v.removeOnLayoutChangeListener(this);
                                mGoogleMap.moveCamera(cu);
                            }
                        }
                    });
                }

                // The style calls change the bound PolygonOptions object itself, which addPolygon
                // then draws: a black outline 4 px wide and a fill from R.color.colorAccent.
                mGoogleMap.addPolygon(mOptions
                        .strokeWidth(4)
                        .strokeColor(Color.BLACK)
                        .fillColor(mContext.getResources().getColor(R.color.colorAccent)));

                // With points, the map panel is shown and lnDefinirArea is hidden; with none, the
                // reverse.
                lnMap.setVisibility(View.VISIBLE);
                lnDefinirArea.setVisibility(View.GONE);
            }else {
                lnMap.setVisibility(View.GONE);
                lnDefinirArea.setVisibility(View.VISIBLE);
            }

            mGoogleMap.setOnMapClickListener(latLng -> {
            });
        }

    }
}
