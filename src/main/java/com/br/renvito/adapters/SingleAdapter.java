/*
 * Shows Filialusuario names in a RecyclerView where at most one row is marked as selected by a
 * visible image. checkedPosition is shared by the adapter and every SingleViewHolder and holds the
 * selected adapter position, or -1 for none. bind shows the image only on that row, and a click
 * moves the selection and asks the previously selected row to rebind. getSelected returns the item
 * at checkedPosition.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Filialusuario;

import java.util.ArrayList;

public class SingleAdapter  extends RecyclerView.Adapter<SingleAdapter.SingleViewHolder> {

    private Context context;
    /**
     * -1 means nothing is selected; any other value is an adapter position into employees.
     */
    private int checkedPosition = -1;
    private ArrayList<Filialusuario> employees;

    public SingleAdapter(Context context, ArrayList<Filialusuario> item) {
        this.context = context;
        this.employees = item;
    }

    /**
     * The given list is kept as the adapter's list and all rows are rebound. checkedPosition is
     * reset to -1, so nothing is selected.
     */
    public void setFilialusuarios(ArrayList<Filialusuario> filialusuarios) {
        ArrayList<Filialusuario> lista = new ArrayList<>();

        this.employees = filialusuarios;
        checkedPosition = -1;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_employee, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder holder, int position) {
        holder.bind(employees.get(position));
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    public Filialusuario getSelected() {
        // Returns null while nothing is selected, e.g. right after construction or after
        // setFilialusuarios.
        if (checkedPosition != -1) {
            return employees.get(checkedPosition);
        }
        return null;
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imageView;

        SingleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        void bind(final Filialusuario employeeModal) {

            // Every branch sets the image's visibility, so a recycled holder never keeps the mark
            // from a different row.
            if (checkedPosition == -1)
            {
                imageView.setVisibility(View.GONE);
            }
            else {
                if (checkedPosition == getAdapterPosition()) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            textView.setText(employeeModal.getNome());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked row shows its mark at once. Only when it differs from the
                    // current selection is the old row rebound, which hides its image, and
                    // checkedPosition moved, so clicking the selected row again changes nothing.
                    imageView.setVisibility(View.VISIBLE);
                    if (checkedPosition != getAdapterPosition()) {
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                    }
                }
            });
        }

    }

}
