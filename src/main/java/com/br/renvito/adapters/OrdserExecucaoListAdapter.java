/*
 * Shows a list of Ordserxexe execution records as RecyclerView rows inflated from
 * recyclerlist_item_ordser_execucao. onCreateViewHolder inflates a row, and the holder looks up
 * its text views once. onBindViewHolder then fills each view from the record at the given position
 * and sets every view to VISIBLE or GONE on each bind, so a recycled row never shows a value left
 * over from another record. A tap on a row's card is passed as its position to the listener given
 * to SetOnItemClickListener, which has to be set before the first tap.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxexe;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserExecucaoListAdapter extends RecyclerView.Adapter<OrdserExecucaoListAdapter.OrdserlistViewHolder> {

    private static final String tagClasse = "OrdserExecucaoListAdapter";

    /**
     * Rows read from this list when they are bound, and its size is the item count, so changes to
     * it appear only after the adapter is notified.
     */
    public final List<Ordserxexe> lista;
    private final Context mContext;
    /**
     * Stays null until SetOnItemClickListener is called, and onClick uses it with no null check.
     */
    private OnItemClickListener clickListener;

    public OrdserExecucaoListAdapter(Context pContext, List<Ordserxexe> pLista ){
        mContext = pContext;
        lista =pLista;
        Log.i("renviTo",tagClasse+" - OrdserExecucaoListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public OrdserExecucaoListAdapter.OrdserlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_execucao, viewGroup, false);
        return new OrdserExecucaoListAdapter.OrdserlistViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrdserlistViewHolder viewHolder, int i) {
        // "#0" rounds to a whole number (7.6 becomes "8"), and "#0.00" keeps two decimals (3.456
        // becomes "3.46").
        final DecimalFormat formatoInteiro = new DecimalFormat("#0");
        final DecimalFormat formato = new DecimalFormat("#0.00");

        // Flow is shown only when it is present and greater than zero; zero or a negative value
        // hides the view. The value is concatenated as is, with no number format.
        if(lista.get(i).getVazao() != null && lista.get(i).getVazao()>0 ){
            viewHolder.tvVazao.setText("Vazão "+lista.get(i).getVazao());
            viewHolder.tvVazao.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvVazao.setVisibility(View.GONE);
        }

        if(lista.get(i).getDataString() != null ){
            // Keeps characters 0 to 5 and 8 to 9 of the date, so "25/03/2024" becomes "25/03/24".
            // The string needs at least 10 characters.
            viewHolder.tvData.setText(lista.get(i).getDataString().substring(0,6)+lista.get(i).getDataString().substring(8,10));
            viewHolder.tvData.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvData.setVisibility(View.GONE);
        }

        if(lista.get(i).getEquipamento() != null && lista.get(i).getEquipamento().getDescricaoCompleta() != null ){
            viewHolder.tvEquipamento.setText(lista.get(i).getEquipamento().getDescricaoCompleta());
            viewHolder.tvEquipamento.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvEquipamento.setVisibility(View.GONE);
        }

        if(lista.get(i).getImplemento() != null  ){
            viewHolder.tvImplemento.setText(lista.get(i).getImplemento().getDescricao());
            viewHolder.tvImplemento.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvImplemento.setVisibility(View.GONE);
        }

        // A single employee's name takes precedence, and the grouped names text is used only when
        // there is no employee.
        if(lista.get(i).getFuncionario() != null ){
            viewHolder.tvFuncionario.setText(lista.get(i).getFuncionario().getNome());
            viewHolder.tvFuncionario.setVisibility(View.VISIBLE);
        }else  if(lista.get(i).getFuncionarios_agrupados() != null ){
            viewHolder.tvFuncionario.setText(lista.get(i).getFuncionarios_agrupados());
            viewHolder.tvFuncionario.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvFuncionario.setVisibility(View.GONE);
        }


        // Non-empty grouped plots text takes precedence. Otherwise the plot's sector description
        // is used, and the literal string "null" counts as no value.
        if(lista.get(i).getTalhoes_agrupados() != null && !lista.get(i).getTalhoes_agrupados().isEmpty()){
            viewHolder.tvQuadra.setText(lista.get(i).getTalhoes_agrupados());
            viewHolder.tvQuadra.setVisibility(View.VISIBLE);
        }else if(lista.get(i).getQuadra() != null && lista.get(i).getQuadra().getDescricao_setor() != null  && !lista.get(i).getQuadra().getDescricao_setor().equals("null")){
            viewHolder.tvQuadra.setText(lista.get(i).getQuadra().getDescricao_setor());
            viewHolder.tvQuadra.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvQuadra.setVisibility(View.GONE);
        }


        // Visibility depends only on getVariedade, but the text prefers a non-empty getNomexi from
        // getSafxquaxvar over the variety description.
        if(lista.get(i).getVariedade() != null  ){
            if(lista.get(i).getSafxquaxvar() != null && lista.get(i).getSafxquaxvar().getNomexi() != null && !lista.get(i).getSafxquaxvar().getNomexi().isEmpty()){
                viewHolder.tvVariedade.setText(lista.get(i).getSafxquaxvar().getNomexi());
            }else{
                viewHolder.tvVariedade.setText(lista.get(i).getVariedade().getDescricao());
            }
            viewHolder.tvVariedade.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvVariedade.setVisibility(View.GONE);
        }

        if(lista.get(i).getArea() != null  ){
            // Two decimals followed by the hectare string resource, so 12.5 becomes "12.50" plus
            // that unit.
            viewHolder.tvArea.setText(formato.format(lista.get(i).getArea())+" "+ mContext.getResources().getString(R.string.ha));
            viewHolder.tvArea.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvArea.setVisibility(View.GONE);
        }


        if(lista.get(i).getQuahor() != null  ){
            // Hours are rounded to a whole number, so 3.4 becomes "3" before the hours resource is
            // appended.
            viewHolder.tvHoras.setText(formatoInteiro.format(lista.get(i).getQuahor())+" "+ mContext.getResources().getString(R.string.horas));
            viewHolder.tvHoras.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvHoras.setVisibility(View.GONE);
        }

        if(lista.get(i).getQuaaux() != null  ){
            // The quaaux label resource and ": " come before the raw value.
            viewHolder.tvQuaaux.setText(mContext.getResources().getString(R.string.quaaux)+": "+ lista.get(i).getQuaaux() );
            viewHolder.tvQuaaux.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvQuaaux.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Holds the views of one row, found once when the row is created and reused on every bind.
     */
    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvEquipamento;
        final TextView tvImplemento;
        final TextView tvQuadra;
        final TextView tvVariedade;
        final TextView tvFuncionario;
        final TextView tvData;
        final TextView tvArea;
        final TextView tvVazao;
        final TextView tvQuaaux;
        final TextView tvHoras;
        final CardView card_view;

        OrdserlistViewHolder (View view) {
            super(view);
            tvEquipamento = view.findViewById(R.id.tvEquipamento);
            tvImplemento = view.findViewById(R.id.tvImplemento);
            tvQuadra = view.findViewById(R.id.tvQuadra);
            tvVariedade = view.findViewById(R.id.tvVariedade);
            tvFuncionario = view.findViewById(R.id.tvFuncionario);
            tvData = view.findViewById(R.id.tvData);
            tvArea = view.findViewById(R.id.tvArea);
            tvVazao = view.findViewById(R.id.tvVazao);
            tvQuaaux = view.findViewById(R.id.tvQuaaux);
            tvHoras = view.findViewById(R.id.tvHoras);
            card_view = view.findViewById(R.id.card_view);
            // The listener is attached to the card rather than to the whole row view, so only taps
            // on the card are reported.
            card_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the position in the current layout, which the host maps back to an item in
            // lista.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any listener set before. Only one listener is kept.
     */
    public void SetOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
}
