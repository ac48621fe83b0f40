/*
 * Shows Filialusuario entries as selectable rows with the name and a check image. Tapping a row
 * flips the entity's own checked flag and shows or hides the image. The selection lives on the
 * entities, so getAll and getSelected read it back from the same list the adapter was given, in
 * list order.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Filialusuario;

import java.util.ArrayList;
import java.util.List;

public class MultiAdapter extends RecyclerView.Adapter<MultiAdapter.MultiViewHolder> {

    private List<Filialusuario> employees;
    private Context context;

    public MultiAdapter(Context context, List<Filialusuario> employees) {
        this.context = context;
        this.employees = employees;
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_employee, parent, false);
        MultiViewHolder holder = new MultiViewHolder(v);
        return holder;

    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        Filialusuario c = employees.get(position);
        holder.bind(c);
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    /**
     * Retorna todos os usuários, selecionados ou não selecionados.
     */
    public List<Filialusuario> getAll() {
        // Returns the very list passed to the constructor, so changes made through it are seen by
        // the adapter too.
        return employees;
    }

    /**
     * Retorna somente os usuários que foram selecionados.
     */
    public ArrayList<Filialusuario> getSelected() {
        // Builds a new list on each call; it is empty when no entry is checked.
        ArrayList<Filialusuario> selected = new ArrayList<>();
        for (int i = 0; i < employees.size(); i++) {
            if (employees.get(i).isChecked()) {
                selected.add(employees.get(i));
            }
        }
        return selected;
    }

    class MultiViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imageView;

        MultiViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }

        void bind(Filialusuario employee) {
            // Visibility is set on every bind because a reused holder may still show a previous
            // entry's state.
            imageView.setVisibility(employee.isChecked() ? View.VISIBLE : View.GONE);
            textView.setText(employee.getNome());
            // A new listener replaces the old one on each bind, so a tap toggles the entity now
            // bound. Only the image is updated and no notify call is made, so the row is not
            // rebound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    employee.setChecked(!employee.isChecked());
                    imageView.setVisibility(employee.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
        }

    }

}
