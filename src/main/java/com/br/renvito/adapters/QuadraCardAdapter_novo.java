/*
 * Binds a list of Safxqua entries to RecyclerView cards. The block, its coordinates, its
 * description and its setor come from each entry's getQuadra; the variedade, cultura, nomexi and
 * last-visit date come from the entry itself. Each card shows the title, the cultura name and
 * icon, the days since getDatultvisfin, and a MapView outlining the block's polygon.
 * onBindViewHolder builds fresh PolygonOptions and passes them to the holder, which draws once
 * both the options and the asynchronously loaded map are present. Card taps reach the listener set
 * through SetOnItemClickListener, carrying the row's layout position.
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
import com.br.renvito.entidade.Safxqua;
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

public class QuadraCardAdapter_novo extends RecyclerView.Adapter<QuadraCardAdapter_novo.MapLocationViewHolder> {

    private static final String tagClasse = "QuadraCardAdapter";
    public final List<Safxqua> lista;
    /**
     * One entry per holder created; getMapViews hands out this same set.
     */
    private final HashSet<MapView> mMapViews = new HashSet<>();
    private final Context mContext;
    /**
     * Null until SetOnItemClickListener is called; read by each holder's onClick.
     */
    private OnItemClickListener clickListener;

    public QuadraCardAdapter_novo(Context mContext, List<Safxqua> mlista) {
        this.lista = mlista;
        this.mContext = mContext;
    }

    @Override
    public MapLocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View rootView = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.recyclerlist_item_quadra, viewGroup, false);

        MapLocationViewHolder holder = new MapLocationViewHolder(viewGroup.getContext(), rootView);
        mMapViews.add(holder.mapView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MapLocationViewHolder holder, int position) {
        // The row view's tag is the entry's Quadra, not the Safxqua itself.
        holder.itemView.setTag(lista.get(position).getQuadra());

        if (lista.get(position).getVariedade() != null) {
            // The title is the description and ' - ', then nomexi when it is non-empty or else the
            // variedade's description, then ' - ' and the setor when that is non-empty. Example:
            // description Q1, empty nomexi, variedade V and setor S give 'Q1 - V - S'.
            holder.tvTitulo.setText(lista.get(position).getQuadra().getDescricao() + " - " +
                    ((lista.get(position).getNomexi() != null && !lista.get(position).getNomexi().isEmpty()) ? lista.get(position).getNomexi() : lista.get(position).getVariedade().getDescricao())
                    + ((lista.get(position).getQuadra().getSetor() != null && !lista.get(position).getQuadra().getSetor().isEmpty()) ? (" - " + lista.get(position).getQuadra().getSetor()) : "")
            );
        }else {
            // Without a variedade only the description and the optional setor part remain, e.g.
            // 'Q1 - S', or just 'Q1' when the setor is null or empty.
            holder.tvTitulo.setText(lista.get(position).getQuadra().getDescricao()+
                            ((lista.get(position).getQuadra().getSetor() != null && !lista.get(position).getQuadra().getSetor().isEmpty()) ? (" - " + lista.get(position).getQuadra().getSetor()) : "")
            );
        }

        // Both are reset before the cultura check because no else branch follows; otherwise a
        // recycled card would keep the previous row's text and icon.
        holder.tvCultura.setText("");
        holder.img_cultura.setImageDrawable(null);
        if (lista.get(position).getCultura() != null) {
            holder.tvCultura.setText(lista.get(position).getCultura().getDescricao());

            // An unknown drawable name makes getDrawable throw. The exception is swallowed and the
            // icon is cleared.
            if (lista.get(position).getCultura().getImg() != null) {
                try {
                    String img = lista.get(position).getCultura().getImg();
                    int resourceId = this.mContext.getResources().getIdentifier(img, "drawable", this.mContext.getPackageName());
                    Drawable drawable = this.mContext.getResources().getDrawable(resourceId);
                    holder.img_cultura.setImageDrawable(drawable);
                } catch (Exception ignored) {
                    holder.img_cultura.setImageDrawable(null);
                }
            }
        }

        // A null visit date shows R.string.nunca; any non-null Date goes on to the day count.
        if (lista.get(position).getDatultvisfin() == null) {
            holder.tvUltima.setText(mContext.getResources().getString(R.string.nunca)+"");
        }

        else {
            Date datahora = new Date();
            Date dataUltimaAlt = lista.get(position).getDatultvisfin();

            long diferenca = Math.abs(datahora.getTime() - dataUltimaAlt.getTime());
            // Whole days elapsed, by integer division by 86,400,000 ms. Example: 3 days and 5
            // hours gives 3 with R.string.dias, exactly one day gives R.string.dia, and less than
            // a day gives R.string.hoje. Math.abs counts a future date like a past one.
            long ndias = diferenca / (24 * 60 * 60 * 1000);
            if (ndias > 0) {
                holder.tvUltima.setText("" + mContext.getResources().getString(R.string.ha) + " " + ndias + ((ndias > 1) ? " " + this.mContext.getResources().getString(R.string.dias) : " " + this.mContext.getResources().getString(R.string.dia)));
            } else {
                holder.tvUltima.setText("" + mContext.getResources().getString(R.string.hoje));
            }
        }

        // New options on each bind. If the block has no coordinates they stay empty, and the
        // holder shows lnDefinirArea instead of the map.
        PolygonOptions mOptions = new PolygonOptions();
        ArrayList<LatLng> mPolygonPointsList = new ArrayList<>();

        if (lista.get(position).getQuadra().getListCoodernadas() != null && lista.get(position).getQuadra().getListCoodernadas().size() > 0) {
            Log.i("renviTo", "QuadraCardAdapter - tem coordenada ");
            for (Coordenada coordenada : lista.get(position).getQuadra().getListCoodernadas()) {
                LatLng latLng = new LatLng(coordenada.getLatitude(), coordenada.getLongitude());
                mPolygonPointsList.add(latLng);
                mOptions.add(new LatLng(coordenada.getLatitude(), coordenada.getLongitude()));
            }
        } else {
            Log.i("renviTo", "QuadraCardAdapter - NÃO TEM COORDENADA ");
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

    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    class MapLocationViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback, View.OnClickListener {

        /**
         * The parent RecyclerView's context, used to initialize the Maps SDK and to resolve the
         * fill color.
         */
        private final Context mContext;

        final MapView mapView;
        PolygonOptions mOptions;
        /**
         * Null until onMapReady; together with mOptions it decides whether setMapLocation or
         * onMapReady performs the draw.
         */
        GoogleMap mGoogleMap;
        ArrayList<LatLng> mPolygonPointsList;

        final TextView tvTitulo, tvCultura, tvUltima;
        final ImageView img_cultura;
        final LinearLayout lnMap, lnDefinirArea;

        MapLocationViewHolder(Context context, View view) {
            super(view);
            mContext = context;

            tvTitulo = view.findViewById(R.id.tvTitulo);
            tvCultura = view.findViewById(R.id.tvCultura);
            img_cultura = itemView.findViewById(R.id.img_cultura);
            tvUltima = view.findViewById(R.id.tvUltima);
            lnDefinirArea = view.findViewById(R.id.lnDefinirArea);
            mapView = view.findViewById(R.id.map);
            lnMap = view.findViewById(R.id.lnMap);
            // The whole card is clickable, and taps land in this holder's onClick.
            itemView.setOnClickListener(this);

            // onCreate has to come before getMapAsync, and null means no saved map state. The
            // callback later arrives in onMapReady.
            mapView.onCreate(null);
            mapView.getMapAsync(this);
        }

        /**
         * If the map already exists the polygon is redrawn now; otherwise it is kept until
         * onMapReady.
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
            // Null means this holder has not been bound yet; setMapLocation draws once it is.
            if (mOptions != null) {
                updateMapContents();
            }
        }

        void updateMapContents() {
            // Removes the previous row's polygon from this recycled holder's map before drawing.
            mGoogleMap.clear();

            if (mOptions.getPoints().size() > 0) {
                // The bounds grow to include every vertex, so the camera frames the whole polygon.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int j = 0; j < mOptions.getPoints().size(); j++) {
                    builder.include(mOptions.getPoints().get(j));
                }
                LatLngBounds bounds = builder.build();
                // Padding 0 needs a laid-out map, so the camera moves after the next layout pass.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                mapView.post(() -> mGoogleMap.moveCamera(cu));

                // Styling changes the bound options object before it is drawn: a black 4 px
                // outline and an R.color.colorAccent fill.
                mGoogleMap.addPolygon(mOptions
                        .strokeWidth(4)
                        .strokeColor(Color.BLACK)
                        .fillColor(mContext.getResources().getColor(R.color.colorAccent)));

                lnMap.setVisibility(View.VISIBLE);
                lnDefinirArea.setVisibility(View.GONE);
            } else {
                lnMap.setVisibility(View.GONE);
                lnDefinirArea.setVisibility(View.VISIBLE);
            }

            mGoogleMap.setOnMapClickListener(latLng -> {
            });
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before SetOnItemClickListener is called are ignored.
            if (clickListener != null) {
                // getLayoutPosition reports where the row sat in the last layout pass, which can
                // differ from the adapter position while updates are pending.
                clickListener.onItemClick(getLayoutPosition());
            }
        }
    }

    /**
     * Callback for card taps. It receives a position, not the item, so the receiver maps it back
     * to lista, which is public.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
