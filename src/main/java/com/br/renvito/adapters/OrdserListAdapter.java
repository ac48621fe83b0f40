/*
 * Shows a list of Ordser service orders as rows inflated from recyclerlist_item_ordser.
 * onBindViewHolder fills each row from the order at its position: code, activity type and colour,
 * total value and value per hectare, the plots grouped by sector with their varieties, a date,
 * status, team, total and remaining area, and an execution percentage. The percentage sets the
 * green bar when it truncates to 100 and the red bar otherwise. Area decimals come from the
 * constructor's pNumeroCasas through MyApp.formatNumeroCasas, and money uses MyApp.decimalFormat.
 * Row taps go to the listener given to SetOnItemClickListener.
 */
package com.br.renvito.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordserxsafxqua;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrdserListAdapter extends RecyclerView.Adapter<OrdserListAdapter.OrdserlistViewHolder> {

    private static final String tagClasse = "OrdserListAdapter";

    public final List<Ordser> lista;
    private final Context mContext;
    private OnItemClickListener clickListener;
    /**
     * Number of decimal places used for both area texts.
     */
    private int numeroCasas;

    public OrdserListAdapter(Context pContext, List<Ordser> pLista,int pNumeroCasas ){
        mContext = pContext;
        lista =pLista;
        this.numeroCasas =pNumeroCasas;
        Log.i("renviTo",tagClasse+" - OrdserListAdapter(Context mContext, List<Quadra> mlista)");
    }

    @NonNull
    @Override
    public OrdserListAdapter.OrdserlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser, viewGroup, false);
        return new OrdserListAdapter.OrdserlistViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrdserlistViewHolder viewHolder, int i) {
        Log.i("renviTo",tagClasse+" - onBindViewHolder(OrdserlistViewHolder viewHolder, int position)");

        viewHolder.tvCodigo.setText(lista.get(i).getCodigo());
        viewHolder.tvTipati.setText( lista.get(i).getTipati() !=null && lista.get(i).getTipati().getDescricao() !=null? lista.get(i).getTipati().getDescricao():"");

        StringBuilder quadras = new StringBuilder();
        // Both money views appear only when the total value is positive. The per-hectare value
        // also needs a positive area, which prevents dividing by zero; for example, a total of
        // 1000 over 4 ha gives 250.
        if(lista.get(i).getValtot() != null && lista.get(i).getValtot() >0 ){
            viewHolder.tvValtot.setText(mContext.getText(R.string.valtot)+ ": "+ MyApp.decimalFormat.format(lista.get(i).getValtot())  );
            viewHolder.tvValtot.setVisibility(View.VISIBLE);
            if(lista.get(i).getAretot() != null && lista.get(i).getAretot() >0 ){
                viewHolder.tvValha.setText(mContext.getText(R.string.valha)+ ": "+ MyApp.decimalFormat.format (lista.get(i).getValtot() /lista.get(i).getAretot())  );
                viewHolder.tvValha.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvValha.setVisibility(View.GONE);
            }
        }else {
            viewHolder.tvValtot.setVisibility(View.GONE);
            viewHolder.tvValha.setVisibility(View.GONE);
        }

        // Builds one line of plots. With plots Q1 and Q2 in sector A and Q3 in sector B, the
        // result is "A: Q1, Q2 B : Q3". A sector name is written only when it differs from the
        // sector of the previous plot; otherwise ", " is the separator. Plots with a null plot or
        // a null description are skipped.
        if (lista.get(i).getListOrdserxsafxqua() != null) {
            // Sector of the previous plot, so it is only repeated when it changes
            String setorAtual = "";
            for (Ordserxsafxqua ordserxsafxqua : lista.get(i).getListOrdserxsafxqua()) {
                String variedade = "";
                // The variety text prefers a non-empty getNomexi, then the variety description,
                // and is empty when neither exists.
                if(ordserxsafxqua.getSafxquaxvar() != null && ordserxsafxqua.getSafxquaxvar().getNomexi() != null && !ordserxsafxqua.getSafxquaxvar().getNomexi().isEmpty()){
                    variedade = ordserxsafxqua.getSafxquaxvar().getNomexi();
                }else if(ordserxsafxqua.getVariedade() != null){
                    variedade = ordserxsafxqua.getVariedade().getDescricao();
                }
                if (ordserxsafxqua.getQuadra() != null ) {

                    // An empty builder means no plot has been written yet, so plots that were
                    // skipped do not count as the first one.
                    if(quadras.length()>0){
                        if (ordserxsafxqua.getQuadra() != null && ordserxsafxqua.getQuadra().getDescricao() != null) {

                            String setor = "";
                            // The sector is left out, and ", " is used, when this plot has no
                            // sector or its sector plus a trailing space equals setorAtual.
                            // setorAtual is stored with that same trailing space so the comparison
                            // matches.
                            if (setorAtual == null || ordserxsafxqua.getQuadra().getSetor() == null || ordserxsafxqua.getQuadra().getSetor().isEmpty() || setorAtual.equals(ordserxsafxqua.getQuadra().getSetor() != null && !ordserxsafxqua.getQuadra().getSetor().isEmpty() ? ordserxsafxqua.getQuadra().getSetor() + " " : "")) {
                                setor = "";
                            }else if(ordserxsafxqua.getQuadra().getSetor() != null && !ordserxsafxqua.getQuadra().getSetor().isEmpty()){
                                setor = ordserxsafxqua.getQuadra().getSetor()+ " ";
                            }

                            // setorAtual is updated only after the comparison above, so the next
                            // plot is compared with this one. A plot without a sector resets it to
                            // empty.
                            if(ordserxsafxqua.getQuadra().getSetor()  != null && !ordserxsafxqua.getQuadra().getSetor().isEmpty()){
                                setorAtual = ordserxsafxqua.getQuadra().getSetor()+ " ";
                            }else{
                                setorAtual ="";
                            }
                            // A repeated or missing sector gives ", Q2". A new sector gives a
                            // leading space, the sector with its stored trailing space, then ": ",
                            // as in " B : Q3".
                            quadras.append(new StringBuilder()
                                    .append(setor.isEmpty() ? ", " : " " + setor + ": ")
                                    .append(ordserxsafxqua.getQuadra().getDescricao())
                                    .append(variedade != null && !variedade.isEmpty() ? " - " + variedade : "")
                                    .toString());
                        }

                   }else{
                        if (ordserxsafxqua.getQuadra() != null && ordserxsafxqua.getQuadra().getDescricao() != null) {
                            String setor = "";
                            // The first plot has no leading separator: just "sector: " when there
                            // is a sector, or nothing before the description when there is not.
                            if (ordserxsafxqua.getQuadra().getSetor() != null && !ordserxsafxqua.getQuadra().getSetor().isEmpty()) {
                                setor = ordserxsafxqua.getQuadra().getSetor() + ": ";
                                setorAtual = ordserxsafxqua.getQuadra().getSetor() + " ";
                            }
                            // A variety is added after " - ", as in "A: Q1 - Var".
                            variedade = variedade != null && !variedade.isEmpty() ? " - " + variedade : "";

                            quadras.append(new StringBuilder()
                                    .append(setor)
                                    .append(ordserxsafxqua.getQuadra().getDescricao())
                                    .append(variedade)
                                    .toString());
                        }
                    }

                }
            }
        }
        viewHolder.tvQuadra.setText(quadras.toString());


        final Long data;
        // Prefers the finish timestamp when it is set and not zero, and otherwise takes the
        // planned one.
        if(lista.get(i).getDatfinLong() != null && lista.get(i).getDatfinLong() !=0){
            data = lista.get(i).getDatfinLong();
        }else {
            data = lista.get(i).getDatpreLong();
        }

        if(data != null ) {
            Date date = new Date(data);
            SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");
            String dataStr = formatoData.format(date);
        }

        final DecimalFormat formato = new DecimalFormat("#0.00");
        final DecimalFormat formatoNumcasas = new DecimalFormat("#0");

        // The date is hidden only when both date strings are null or empty. Otherwise a non-empty
        // finish date takes precedence over the planned date.
        if((lista.get(i) .getDatpreString() == null || lista.get(i).getDatpreString().isEmpty()) && (lista.get(i).getDatfinString() == null || lista.get(i).getDatfinString().isEmpty()) ){
            viewHolder.tvData.setVisibility(View.GONE);
        }else{
            viewHolder.tvData.setVisibility(View.VISIBLE);
            String data_impressao ="";
            if(lista.get(i).getDatfinString() != null && !lista.get(i).getDatfinString().isEmpty()){
                data_impressao = lista.get(i).getDatfinString();
            }else{
                data_impressao = lista.get(i).getDatpreString();
            }
            // Same trimming as a four-digit year to two digits, so "25/03/2024" becomes
            // "25/03/24". The chosen string needs at least 10 characters.
            viewHolder.tvData.setText(data_impressao.substring(0,6)+data_impressao.substring(8,10));
        }



        viewHolder.tvSituacao.setText(lista.get(i).getStatus());

        if(lista.get(i).getIderes() == null || lista.get(i).getIderes().isEmpty() ){
            viewHolder.tvIderesu.setVisibility(View.GONE);
        }else {
            viewHolder.tvIderesu.setText(lista.get(i).getIderes());
            viewHolder.tvIderesu.setVisibility(View.VISIBLE);
        }
        if(lista.get(i).getEquipe() == null  ){
            viewHolder.tvEquipe.setVisibility(View.GONE);
        }else {
            viewHolder.tvEquipe.setText(lista.get(i).getEquipe() !=null && lista.get(i).getEquipe().getDescricao() !=null? lista.get(i).getEquipe().getDescricao():"");
            viewHolder.tvEquipe.setVisibility(View.VISIBLE);
        }

       // Total area uses numeroCasas decimals. Remaining area is the total minus the executed area
       // (10 ha total with 4 ha done shows 6 ha), or the whole total when executed area is null.
       if(lista.get(i).getAretot() != null && lista.get(i).getAretot() >0 ){
            viewHolder.tvArea.setText(MyApp.formatNumeroCasas(numeroCasas).format(lista.get(i).getAretot())+" ha");
            viewHolder.tvArea.setVisibility(View.VISIBLE);

            if(lista.get(i).getAreexe() != null){
                viewHolder.tvAreaExe.setText(MyApp.formatNumeroCasas(numeroCasas).format(lista.get(i).getAretot()-lista.get(i).getAreexe())+" ha");
                viewHolder.tvAreaExe.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvAreaExe.setText(MyApp.formatNumeroCasas(numeroCasas).format(lista.get(i).getAretot())+" ha");
                viewHolder.tvAreaExe.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.tvArea.setVisibility(View.GONE);
            viewHolder.tvAreaExe.setVisibility(View.GONE);
        }

        // A colour string that Color.parseColor cannot read throws, and the exception is dropped,
        // so the background is left as it was.
        if(lista.get(i).getTipati() != null && lista.get(i).getTipati().getCor() != null  ){
            try {
                viewHolder.lnCor.setBackgroundColor(Color.parseColor(lista.get(i).getTipati().getCor()));
            } catch (Exception e) {
            }
        }



        // The percentage is executed area times 100 over total area, so 3 ha out of 12 ha gives
        // 25.0. It stays 0 unless both areas are positive.
        double progresso = 0;

        if(lista.get(i).getAretot() != null && lista.get(i).getAreexe() != null && lista.get(i).getAretot()>0  && lista.get(i).getAreexe()>0 ){
            progresso = lista.get(i).getAreexe() * 100 / lista.get(i).getAretot();
        }

        // The cast truncates: 99.9 becomes 99 and uses the red bar, and 105 stays 105 and is also
        // red. Only a value that truncates to exactly 100 shows the green bar.
        int progresso_ordem = (int) progresso;
        if(progresso_ordem == 100){
            viewHolder.progressBarVerde.setProgress(progresso_ordem);
            viewHolder.progressBarVerde.setVisibility(View.VISIBLE);
            viewHolder.progressBarVermelho.setVisibility(View.GONE);
            viewHolder.tvExecucao.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }else{
            viewHolder.progressBarVermelho.setProgress(progresso_ordem);
            viewHolder.progressBarVermelho.setVisibility(View.VISIBLE);
            viewHolder.progressBarVerde.setVisibility(View.GONE);
            viewHolder.tvExecucao.setTextColor(mContext.getResources().getColor(R.color.colorVermelho));
        }

        // Rounds the uncut value, not the truncated one, so 99.6 is shown as "100 %" while the bar
        // choice above saw 99.
        final String progressoStr = formatoNumcasas.format(progresso)+" %";
        viewHolder.tvExecucao.setText(progressoStr);

        // A finished order hides the remaining-area view set earlier. getStatus must not be null
        // here.
        if(lista.get(i).getStatus().equals("Finalizado")){
                viewHolder.tvAreaExe.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
       final TextView tvCodigo;
        final TextView tvTipati;
        final TextView tvQuadra;
        final TextView tvData;
        final TextView tvSituacao;
        final TextView tvEquipe;
        final TextView tvArea;
        final TextView tvAreaExe;
        final TextView tvExecucao;
        final TextView tvIderesu;
        final TextView tvValtot;
        final TextView tvValha;
        final LinearLayout lnCor;
        final ProgressBar progressBarVermelho;
        final ProgressBar progressBarVerde;

        OrdserlistViewHolder (View view) {
            super(view);
            tvCodigo = view.findViewById(R.id.tvCodigo);
            tvTipati = view.findViewById(R.id.tvTipati);
            tvQuadra = view.findViewById(R.id.tvQuadra);
            tvData = view.findViewById(R.id.tvData);
            tvSituacao = view.findViewById(R.id.tvSituacao);
            tvEquipe = view.findViewById(R.id.tvEquipe);
            tvArea = view.findViewById(R.id.tvArea);
            tvAreaExe = view.findViewById(R.id.tvAreaExe);
            tvExecucao = view.findViewById(R.id.tvExecucao);
            tvIderesu = view.findViewById(R.id.tvIderesu);
            tvValtot = view.findViewById(R.id.tvValtot);
            tvValha = view.findViewById(R.id.tvValha);
            lnCor = view.findViewById(R.id.lnCor);
            progressBarVermelho = view.findViewById(R.id.progressBarVermelho);
            progressBarVerde = view.findViewById(R.id.progressBarVerde);
            // The listener is attached to the whole row view, so a tap anywhere on the row is
            // reported.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the layout position of the tapped row. The listener must already be set.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void SetOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }


}
