/*
 * Lists Visfin records in a RecyclerView as radio-button rows, with one record checked at a time.
 * The checked record is tracked by its getData() value in lastCheckedPosition, which the
 * constructor takes from the item at posicion. initializeViews builds each row's label from the
 * date string, the first positive DAE among its sub-plants and the point count, then checks the
 * radio button whose record matches. Clicking the radio button or the card stores that record's
 * value and rebinds every row, so only matching rows stay checked.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Visfin;

import java.util.List;

public class SingleListAdapterVistoria extends RecyclerView.Adapter<SingleListAdapterVistoria.ItemViewHolder> {

    private static final String tagClasse = "SingleListAdapterVistoria";
    private final Context context;
    private final List<Visfin> listData;
    /**
     * Holds the getData() value of the checked record, not an index; it stays 0 unless the
     * constructor gets a non-empty list.
     */
    private long lastCheckedPosition = 0;
    private OnItemClickListener clickListener;
    private String oldData = "";


    /**
     * posicion must be a valid index whenever data is non-empty; with an empty list the initial
     * value of lastCheckedPosition is kept.
     */
    public SingleListAdapterVistoria(Context context, List data, int posicion)
    {
        this.listData = data;
        this.context = context;
        if (listData.size() > 0 )
        lastCheckedPosition = listData.get(posicion).getData();
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerlist_quadra_his_single, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
      initializeViews(listData.get(position), holder, position);
    }
    /**
     * The parameter listData is the single row's Visfin and shadows the list field, which is why
     * the whole list is reached as this.listData.
     */
    private void initializeViews(Visfin listData,RecyclerView.ViewHolder holder, int posicion) {

        try{


            String dae = "";

            // Scans the sub-plant records in order and keeps only the first DAE above zero, e.g.
            // DAEs null, 0, 3, 5 give " DAE 3 - "; if none qualifies, dae stays empty.
            if(listData.lista_Sub_PLANTA != null)
            {
                for (Visfin item: listData.lista_Sub_PLANTA)
                {
                    if (item.getDae() != null)
                    {
                        if (item.getDae() > 0) {
                            dae = " DAE " + item.getDae() + " - ";
                            break;
                        }
                    }
                }

            }



            // plantas is computed but not part of the label
            String plantas = "";
            if(listData.getTipo() != null)
            {

                if(listData.getTipo().equals("MET"))
                {
                    plantas = context.getResources().getString(R.string.metro);
                }
                else
                {
                    if (listData.getQuapla() > 0) {

                        plantas = String.valueOf(listData.getQuapla()) + "/" + (listData.getQuapla() > 1 ? context.getResources().getString(R.string.plantas) : context.getResources().getString(R.string.planta));


                    }
                    else
                    if(listData.lista_Sub_PLANTA != null)
                    {
                        for (Visfin item: listData.lista_Sub_PLANTA)
                        {
                            plantas = String.valueOf(item.getQuapla()) + "/" + (item.getQuapla() > 1 ? context.getResources().getString(R.string.plantas) : context.getResources().getString(R.string.planta));
                            break;

                        }

                    }
                    else
                    {
                        plantas = String.valueOf(listData.getQuapla()) + "/" + (listData.getQuapla() > 1 ? context.getResources().getString(R.string.plantas) : context.getResources().getString(R.string.planta));
                    }
                }


            }

            // The point count uses the plural string when above 1 and the singular otherwise, and
            // a null count leaves this part empty; e.g. quapon 2 with DAE 3 gives a label of the
            // date string, " - ", " DAE 3 - ", then "2" and the plural string.
            String d = listData.getQuapon() != null
                    ? listData.getQuapon() + " " + (listData.getQuapon() > 1 ? context.getResources().getString(R.string.pontos) : context.getResources().getString(R.string.ponto))
                    : "" ;
            ((ItemViewHolder) holder).name.setText( listData.getDataString() + " - " + dae
                    + d );

            // Matching on data values rather than positions means every record that shares the
            // checked value is shown checked.
            if (listData.getData() == lastCheckedPosition) {
                ((ItemViewHolder) holder).radioButton.setChecked(true);
            } else {
                ((ItemViewHolder) holder).radioButton.setChecked(false);
            }

            ((ItemViewHolder) holder).radioButton.setOnClickListener(v -> {
                // Rebinding the whole range re-runs the check above on each row, which unchecks
                // the previously selected one.
                lastCheckedPosition = listData.getData();
                notifyItemRangeChanged(0, this.listData.size());
            });

            // tvSubtitulo is hidden when there is no user name, so a recycled row does not keep an
            // old one.
            if(listData.getNomusu() != null) {
                ((ItemViewHolder) holder).tvSubtitulo.setText(listData.getNomusu());
                ((ItemViewHolder) holder).tvSubtitulo.setVisibility(View.VISIBLE);
            }
            else
                ((ItemViewHolder) holder).tvSubtitulo.setVisibility(View.GONE);

            ((ItemViewHolder) holder).cardView.setOnClickListener(v -> {
                ((ItemViewHolder) holder).radioButton.setChecked(true);
                // A card click does the same as a radio click, but first checks the radio at once,
                // before the rebind settles all rows.
                lastCheckedPosition = listData.getData();
                notifyItemRangeChanged(0, this.listData.size());

            });
        }
        catch (Exception e)
        {
            // An exception while building the row is only logged with the list size, and the row
            // keeps whatever was set before the failure.
            Log.i("renviTo", "SingleListAdapterVistoria - initializeViews erro: "  + this.listData.size());
        }



    }
    interface OnItemClickListener {

        void onItemClick(int position);
    }
    public void SetOnItemClickListener(OnItemClickListener listener)
    {
        this.clickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;
        final RadioButton radioButton;
        final CardView cardView;
        final TextView tvSubtitulo;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            radioButton = itemView.findViewById(R.id.radio);
            cardView = itemView.findViewById(R.id.cardView);
            tvSubtitulo = itemView.findViewById(R.id.tvSubtitulo);


            // initializeViews replaces this listener with its own each time the row is bound.
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            clickListener.onItemClick(getLayoutPosition());

        }
    }
}
