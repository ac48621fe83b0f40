/*
 * Renders Romcol records as rows showing number, vehicle, plot, crop with variety, date, driver
 * and five weight figures, plus a colour strip chosen from one numeric field. Weights are
 * formatted with the shared MyApp.decimalFormatSemVirgula and prefixed by string-resource labels
 * read through the stored Context. A row click sends the row's layout position to the listener set
 * via SetOnItemClickListener.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Romcol;

import java.util.List;

public class RomcolListAdapter extends RecyclerView.Adapter<RomcolListAdapter.RomcollistViewHolder> {
    public final List<Romcol> lista;
    private final Context mContext;
    private OnItemClickListener clickListener;
    private static final String tagClasse = "RomcolListAdapter";

    public RomcolListAdapter(Context context, List<Romcol> mlista) {
        mContext = context;
        lista = mlista;
        Log.i("renviTo", tagClasse + " - RomcolListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public RomcollistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_romcol, viewGroup, false);
        return new RomcollistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RomcollistViewHolder viewHolder, int position) {
        Log.i("renviTo", tagClasse + " - onBindViewHolder(RomcollistViewHolder viewHolder, int position)");

        viewHolder.tvCodigo.setText(lista.get(position).getNumero());
        // The null test is on getDescricao, while the text shown comes from getDescrica_placa (and
        // getDescricao_setor on the next line). The field is left blank only when the related
        // object or its description is null.
        viewHolder.tvFrota.setText((lista.get(position).getEquipamento() != null && lista.get(position).getEquipamento().getDescricao() != null) ? lista.get(position).getEquipamento().getDescrica_placa() : "");
        viewHolder.tvQuadra.setText((lista.get(position).getQuadra() != null && lista.get(position).getQuadra().getDescricao() != null) ? lista.get(position).getQuadra().getDescricao_setor() : "");
        // Variety and crop share one line. With variety "A" and crop "B" the text is "A - B",
        // without a variety only the crop shows, and with neither it is empty.
        String cultura = "", variedade = "";
        cultura = (lista.get(position).getCultura() != null && lista.get(position).getCultura().getDescricao() != null) ? lista.get(position).getCultura().getDescricao() : "";
        variedade = (lista.get(position).getVariedade() != null && lista.get(position).getVariedade().getDescricao() != null) ? lista.get(position).getVariedade().getDescricao() : "";
        cultura = (!variedade.isEmpty()) ? variedade + " - " + cultura : cultura;
        viewHolder.tvVariedade.setText(cultura);
        viewHolder.tvData.setText(lista.get(position).getDataString());
        viewHolder.tvMotorista.setText(lista.get(position).getMotorista());
        // Each weight line is the localized label text, then ": ", then the number formatted by
        // MyApp.decimalFormatSemVirgula. The label comes from the Context passed to the
        // constructor, which must therefore outlive the adapter's use.
        viewHolder.tvPesoBruto.setText(mContext.getText(R.string.bruto ) +": "+ MyApp.decimalFormatSemVirgula.format(lista.get(position).getPesbru()));
        viewHolder.tvPesoTara.setText(mContext.getText(R.string.tara) +": "+ MyApp.decimalFormatSemVirgula.format(lista.get(position).getPestar()));
        viewHolder.tvPesoLiqini.setText(mContext.getText(R.string.liquido_ini) +": "+ MyApp.decimalFormatSemVirgula.format(lista.get(position).getPesliq()));
        viewHolder.tvDescontos.setText(mContext.getText(R.string.descontos) +": "+ MyApp.decimalFormatSemVirgula.format(lista.get(position).getTotdes()));
        viewHolder.tvPesoLiqfin.setText(mContext.getText(R.string.liquido_final) +": "+ MyApp.decimalFormatSemVirgula.format(lista.get(position).getTotliq()));
        try {
            // The strip is colorPrimaryDark when getUmiper is present and non-zero, and
            // colorVermelho when it is null or exactly 0.0. Any exception thrown here is
            // swallowed, which leaves the strip with whatever colour the recycled view last had.
            if (lista.get(position).getUmiper() != null && lista.get(position).getUmiper().doubleValue() != 0.0) {
                viewHolder.lnCor.setBackgroundColor(mContext.getColor(R.color.colorPrimaryDark));
            } else {
                viewHolder.lnCor.setBackgroundColor(mContext.getColor(R.color.colorVermelho));
            }
        }catch (Exception ex){
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    /**
     * The whole item view is the click target, registered once per holder in the constructor.
     */
    class RomcollistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvCodigo;
        final TextView tvFrota, tvQuadra, tvData, tvMotorista, tvPesoBruto, tvVariedade, tvPesoTara, tvPesoLiqini, tvDescontos, tvPesoLiqfin;
        final LinearLayout lnCor;
        final ProgressBar progressBarVermelho, progressBarVerde;


        RomcollistViewHolder(View v) {
            super(v);


            tvCodigo = v.findViewById(R.id.tvCodigo);
            tvFrota = v.findViewById(R.id.tvFrota);
            tvQuadra = v.findViewById(R.id.tvQuadra);
            tvData = v.findViewById(R.id.tvData);
            tvMotorista = v.findViewById(R.id.tvMotorista);
            tvPesoBruto = v.findViewById(R.id.tvPesoBruto);
            tvVariedade = v.findViewById(R.id.tvVariedade);
            tvPesoTara = v.findViewById(R.id.tvPesoTara);
            tvPesoLiqini = v.findViewById(R.id.tvPesoLiqini);
            tvDescontos = v.findViewById(R.id.tvDescontos);
            tvPesoLiqfin = v.findViewById(R.id.tvPesoLiqfin);

            lnCor = v.findViewById(R.id.lnCor);
            progressBarVermelho = v.findViewById(R.id.progressBarVermelho);
            progressBarVerde = v.findViewById(R.id.progressBarVerde);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition reports where the row sits in the latest layout pass, not a
            // position cached at bind time.
            clickListener.onItemClick(getLayoutPosition());

        }
    }
}
