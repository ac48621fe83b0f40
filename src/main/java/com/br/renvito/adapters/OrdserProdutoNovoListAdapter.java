/*
 * Binds a list of Ordserxpro records into RecyclerView rows. Each row shows a product, its dose
 * and total quantity, a storage location and up to three groups of tank figures. The constructor
 * fixes the list reference and three display flags that every bind reads: exibir_texto decides
 * which fields carry text labels, exibir_excluir hides the delete area, and posicao_vazao picks
 * which tank total appears in tvTottanRes. onCreateViewHolder inflates a row, whose holder looks
 * up its views and wires clicks, and onBindViewHolder then fills it for one position. Row taps and
 * delete taps go to two separate listeners registered through the setters.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxpro;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserProdutoNovoListAdapter extends RecyclerView.Adapter<OrdserProdutoNovoListAdapter.OrdserlistViewHolder> {
    /**
     * The constructor stores the caller's list reference without copying it. getItemCount and
     * onBindViewHolder read it directly, so a caller that changes the list must notify the adapter
     * before rows reflect the change.
     */
    public final List<Ordserxpro> lista;
    private static final String tagClasse = "OrdserProdutoNovoListAdapter";
    private final Context mContext;
    private OnItemClickListener clickListener;
    /**
     * Receives taps on the delete icon and on the lnExcluir area. clickListener receives taps on
     * the whole card instead.
     */
    private OnItemClickListener2 clickListener2;
    /**
     * Both flags are assigned only in the constructor, so every row bound by one adapter instance
     * uses the same labelling and delete visibility.
     */
    private boolean exibir_texto, exibir_excluir;
    /**
     * 0 means no tank column: tvTottanRes is hidden and dose and quantity get their labels. Values
     * 1 to 3 select which tank group's total is shown in tvTottanRes.
     */
    private int posicao_vazao;

    /**
     * Nothing is validated here. A null mlista fails later at getItemCount, and posicao_vazao
     * values outside 0 to 3 only leave tvTottanRes visible but empty.
     */
    public OrdserProdutoNovoListAdapter(Context mContext, List<Ordserxpro> mlista, boolean mExibir, boolean mExibirExcluir, int posicao) {
        this.mContext = mContext;
        this.lista = mlista;
        exibir_texto = mExibir;
        exibir_excluir = mExibirExcluir;
        posicao_vazao = posicao;
        Log.i("renviTo", tagClasse +" - OrdserProdutoListAdapter(Context mContext, List<Quadra> mlista)");
    }

    /**
     * Inflates the row with attachToRoot false, because RecyclerView attaches the view itself. The
     * holder's constructor then caches the child views once per inflated row.
     */
    @NonNull
    @Override
    public OrdserlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        String TAGMETODO = "onCreateViewHolder(ViewGroup viewGroup, int i)";
        Log.i("renviTo", tagClasse +" - " + TAGMETODO);
        View v;
        if (posicao_vazao == 0) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_produto_novo, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_ordser_produto_novo, viewGroup, false);
        }
        return new OrdserlistViewHolder(v);
    }

    /**
     * Every view's text and visibility is set on each bind, in both the null and non-null
     * branches. This matters because recycled holders keep whatever the previous row left in them.
     */
    @Override
    public void onBindViewHolder(@NonNull OrdserlistViewHolder holder, int position) {
        boolean aTem = false;
        // Neither format sets a locale, so the decimal separator follows the device default. The
        // ",00" stripping further down only takes effect where that separator is a comma.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        DecimalFormat decimalDose = new DecimalFormat("#0.0000");
        holder.tvProduto.setText(lista.get(position).getProduto() != null && lista.get(position).getProduto().getDescricao() != null
                ? lista.get(position).getProduto().getDescricao()
                : "");
        // The "Dose: " and "Qtde total: " labels appear only when exibir_texto is false and
        // posicao_vazao is 0. For example, with exibir_texto false and posicao_vazao 2, a dose of
        // 1.5 shows as "1,5000" with no label, in a comma locale.
        if (lista.get(position).getDose() != null) {
            holder.tvDose.setText((exibir_texto || posicao_vazao != 0 ? "" : "Dose: ") + decimalDose.format(lista.get(position).getDose()));
        } else {
            holder.tvDose.setText("");
        }
        if (lista.get(position).getQuatot() != null) {
            holder.tvQtde.setText((exibir_texto || posicao_vazao != 0 ? "" : "Qtde total: ") + decimalFormat.format(lista.get(position).getQuatot()));
        } else {
            holder.tvQtde.setText("");
        }
        // The location line is collapsed with GONE when there is no location. Its text is not
        // cleared because a hidden view's text is never seen.
        if (lista.get(position).getLocest() != null) {
            holder.tvLocest.setText(lista.get(position).getLocest().getDescricao());
            holder.tvLocest.setVisibility(View.VISIBLE);
        } else {
            holder.tvLocest.setVisibility(View.GONE);
        }

        // posicao_vazao selects which tank total goes into tvTottanRes: 1 uses tottan, 2 uses
        // tottan2 and 3 uses tottan3. 0 hides the view. Any other value shows it with empty
        // text.
        if (posicao_vazao == 0) {
            holder.tvTottanRes.setVisibility(View.GONE);
        } else {
            holder.tvTottanRes.setVisibility(View.VISIBLE);
            holder.tvTottanRes.setText("");
            if (posicao_vazao == 1) {
                if (lista.get(position).getTottan() != null) {
                    // A whole number such as 12.0 formats as "12,00" and becomes "12". A value
                    // such as 12.5 keeps "12,50", because only the exact ",00" sequence is removed
                    // and "#0.00" never adds grouping commas.
                    holder.tvTottanRes.setText(decimalFormat.format(lista.get(position).getTottan()).replace(",00", ""));
                }
            } else if (posicao_vazao == 2) {
                if (lista.get(position).getTottan2() != null) {
                    holder.tvTottanRes.setText(decimalFormat.format(lista.get(position).getTottan2()).replace(",00", ""));
                }
            } else if (posicao_vazao == 3) {
                if (lista.get(position).getTottan3() != null) {
                    holder.tvTottanRes.setText(decimalFormat.format(lista.get(position).getTottan3()).replace(",00", ""));
                }
            }
        }

        // aTem records whether anything in tank group 1 exists. The checks below set it whenever a
        // field in the group has a value.
        if (lista.get(position).getSit1() != null) {
            holder.tvSit1.setText(lista.get(position).getSit1());
            aTem = true;
            holder.tvSit1.setVisibility(View.VISIBLE);
        } else {
            holder.tvSit1.setText("");
            holder.tvSit1.setVisibility(View.GONE);
        }
        if (lista.get(position).getVazao() != null) {
            holder.tvVazao.setText((exibir_texto ? "Vazão " : "") + decimalFormat.format(lista.get(position).getVazao()));
            holder.tvVazao.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvVazao.setVisibility(View.GONE);
        }
        // In group 1, tvTottan and tvHectan stay visible and are only blanked when null, and a
        // zero value is still printed. Group 1 hides only tvCaptan for a zero capacity, whereas
        // groups 2 and 3 hide tottan, quatan, hectan and capacity fields that are zero.
        if (lista.get(position).getTottan() != null) {
            holder.tvTottan.setText((exibir_texto ? "Por tanque: " : "") + decimalFormat.format(lista.get(position).getTottan()).replace(",00", ""));
            aTem = true;
        } else {
            holder.tvTottan.setText("");
        }
        if (lista.get(position).getQuatan() != null) {
            holder.tvQuatan.setText((exibir_texto ? "Qtde tanq.: " : "") + decimalFormat.format(lista.get(position).getQuatan()).replace(",00", ""));
            holder.tvQuatan.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvQuatan.setVisibility(View.GONE);
        }
        if (lista.get(position).getHectan() != null) {
            holder.tvHectan.setText((exibir_texto ? "(ha). tanq.: " : "") + decimalFormat.format(lista.get(position).getHectan()).replace(",00", ""));
            aTem = true;
        } else {
            holder.tvHectan.setText("");
        }
        // A capacity of 0 is treated like a missing value: the view is hidden and it does not
        // count toward aTem.
        if (lista.get(position).getCaptan() != null && lista.get(position).getCaptan() > 0) {
            holder.tvCaptan.setText((exibir_texto ? "Cap.: " : "") + decimalFormat.format(lista.get(position).getCaptan()).replace(",00", ""));
            holder.tvCaptan.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvCaptan.setVisibility(View.GONE);
        }
        // This check runs after the per-field checks, so it decides tvSit1's final visibility. A
        // null sit1 still shows the (empty) header when any other field in this group is present.
        if (aTem) {
            holder.tvSit1.setVisibility(View.VISIBLE);
            holder.lnSit1_b.setVisibility(View.VISIBLE);
            holder.lnSit1_a2.setVisibility(View.VISIBLE);
        } else {
            holder.tvSit1.setVisibility(View.GONE);
            holder.lnSit1_b.setVisibility(View.GONE);
            holder.lnSit1_a2.setVisibility(View.GONE);
        }

        // The flag is reset so that group 2's header and its containers depend only on group 2's
        // own fields.
        aTem = false;
        if (lista.get(position).getSit2() != null) {
            holder.tvSit2.setText(lista.get(position).getSit2());
            holder.tvSit2.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvSit2.setText("");
        }
        // tvVazao2 is never hidden. A null flow rate just blanks the text, and the enclosing
        // lnSit2 containers decide whether it is seen.
        if (lista.get(position).getVazao2() != null) {
            holder.tvVazao2.setText((exibir_texto ? "Vazão " : "") + decimalFormat.format(lista.get(position).getVazao2()));
            aTem = true;
        } else {
            holder.tvVazao2.setText("");
        }
        // Unlike tottan in group 1, a zero or null tottan2 hides the view and does not mark the
        // group as present.
        if (lista.get(position).getTottan2() != null && lista.get(position).getTottan2() > 0) {
            holder.tvTottan2.setText((exibir_texto ? "Por tanque: " : "") + decimalFormat.format(lista.get(position).getTottan2()).replace(",00", ""));
            holder.tvTottan2.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvTottan2.setVisibility(View.GONE);
        }
        if (lista.get(position).getQuatan2() != null && lista.get(position).getQuatan2() > 0) {
            holder.tvQuatan2.setText((exibir_texto ? "Qtde tanq.: " : "") + decimalFormat.format(lista.get(position).getQuatan2()).replace(",00", ""));
            holder.tvQuatan2.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvQuatan2.setVisibility(View.GONE);
        }
        if (lista.get(position).getHectan2() != null && lista.get(position).getHectan2() > 0) {
            holder.tvHectan2.setText((exibir_texto ? "(ha). tanq.: " : "") + decimalFormat.format(lista.get(position).getHectan2()).replace(",00", ""));
            holder.tvHectan2.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvHectan2.setVisibility(View.GONE);
        }
        if (lista.get(position).getCaptan2() != null && lista.get(position).getCaptan2() > 0) {
            holder.tvCaptan2.setText((exibir_texto ? "Cap.: " : "") + decimalFormat.format(lista.get(position).getCaptan2()).replace(",00", ""));
            holder.tvCaptan2.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvCaptan2.setVisibility(View.GONE);
        }
        // Same rule as group 1: an empty tvSit2 header is still shown when any other group 2 field
        // counted. For example, a null sit2 with vazao2 of 3.0 shows the group with a blank title.
        if (aTem) {
            holder.tvSit2.setVisibility(View.VISIBLE);
            holder.lnSit2_b.setVisibility(View.VISIBLE);
            holder.lnSit2_a2.setVisibility(View.VISIBLE);
        } else {
            holder.tvSit2.setVisibility(View.GONE);
            holder.lnSit2_b.setVisibility(View.GONE);
            holder.lnSit2_a2.setVisibility(View.GONE);
        }

        // The flag is reset again for group 3. Here tvSit3's visibility is left entirely to the
        // aTem check at the end of the group.
        aTem = false;
        if (lista.get(position).getSit3() != null) {
            holder.tvSit3.setText(lista.get(position).getSit3());
            aTem = true;
        } else {
            holder.tvSit3.setText("");
        }
        if (lista.get(position).getVazao3() != null) {
            holder.tvVazao3.setText((exibir_texto ? "Vazão " : "") + decimalFormat.format(lista.get(position).getVazao3()));
            aTem = true;
        } else {
            holder.tvVazao3.setText("");
        }
        if (lista.get(position).getTottan3() != null && lista.get(position).getTottan3() > 0) {
            holder.tvTottan3.setText((exibir_texto ? "Por tanque: " : "") + decimalFormat.format(lista.get(position).getTottan3()).replace(",00", ""));
            holder.tvTottan3.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvTottan3.setVisibility(View.GONE);
        }
        if (lista.get(position).getCaptan3() != null && lista.get(position).getCaptan3() > 0) {
            holder.tvCaptan3.setText((exibir_texto ? "Cap.: " : "") + decimalFormat.format(lista.get(position).getCaptan3()).replace(",00", ""));
            holder.tvCaptan3.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvCaptan3.setVisibility(View.GONE);
        }
        if (lista.get(position).getQuatan3() != null && lista.get(position).getQuatan3() > 0) {
            holder.tvQuatan3.setText((exibir_texto ? "Qtde tanq.: " : "") + decimalFormat.format(lista.get(position).getQuatan3()).replace(",00", ""));
            holder.tvQuatan3.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvQuatan3.setVisibility(View.GONE);
        }
        if (lista.get(position).getHectan3() != null && lista.get(position).getHectan3() > 0) {
            holder.tvHectan3.setText((exibir_texto ? "(ha). tanq.: " : "") + decimalFormat.format(lista.get(position).getHectan3()).replace(",00", ""));
            holder.tvHectan3.setVisibility(View.VISIBLE);
            aTem = true;
        } else {
            holder.tvHectan3.setVisibility(View.GONE);
        }
        if (aTem) {
            holder.tvSit3.setVisibility(View.VISIBLE);
            holder.lnSit3_b.setVisibility(View.VISIBLE);
            holder.lnSit3_a2.setVisibility(View.VISIBLE);
        } else {
            holder.tvSit3.setVisibility(View.GONE);
            holder.lnSit3_b.setVisibility(View.GONE);
            holder.lnSit3_a2.setVisibility(View.GONE);
        }
        // The delete area is never set back to VISIBLE. This holds because exibir_excluir is fixed
        // per adapter, so a recycled holder never needs to change state. INVISIBLE keeps the
        // area's space in the layout, unlike GONE.
        if (!exibir_excluir) {
            holder.lnExcluir.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * The listener may be set before or after rows are created. The click lambdas read the field
     * at tap time, and a null listener just makes taps do nothing.
     */
    public void SetOnItemClickListener(final OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void SetOnItemClickListener2(final OnItemClickListener2 listener) {
        this.clickListener2 = listener;
    }

    /**
     * Both interfaces have the same shape. They are kept separate so that row selection and
     * deletion can be routed to different handlers.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    /**
     * It is an inner class, not static, so its click lambdas can reach the adapter's current
     * clickListener and clickListener2.
     */
    class OrdserlistViewHolder extends RecyclerView.ViewHolder {

        final TextView tvProduto, tvDose,tvQtde,tvHectan,tvLocest,tvVazao,tvTottan,
                tvQuatan,tvSit1,tvCaptan,tvTottanRes,tvVazao2,tvTottan2,tvSit2,tvCaptan2,
                tvHectan2,tvQuatan2, tvVazao3,tvTottan3,tvSit3,tvCaptan3,tvHectan3,tvQuatan3;
        final ImageView imageViewExcluir;
        final CardView cardView;
        final LinearLayout lnSit1_a2, lnSit1_a, lnSit1_b, lnSit2_a2, lnSit2_a, lnSit2_b,lnSit3_a2, lnSit3_a, lnSit3_b,
        lnExcluir;


        OrdserlistViewHolder(View view) {
            super(view);
            tvProduto = view.findViewById(R.id.tvProduto);
            tvDose = view.findViewById(R.id.tvDose);
            tvQtde = view.findViewById(R.id.tvQtde);
            tvHectan = view.findViewById(R.id.tvHectan);
            tvQuatan = view.findViewById(R.id.tvQuatan);
            tvLocest = view.findViewById(R.id.tvLocest);
            tvVazao = view.findViewById(R.id.tvVazao);
            tvTottan = view.findViewById(R.id.tvTottan);
            tvSit1 = view.findViewById(R.id.tvSit1);
            tvCaptan = view.findViewById(R.id.tvCaptan);
            tvTottanRes = view.findViewById(R.id.tvTottanRes);
            tvVazao2 = view.findViewById(R.id.tvVazao2);
            tvTottan2 = view.findViewById(R.id.tvTottan2);
            tvSit2 = view.findViewById(R.id.tvSit2);
            tvCaptan2 = view.findViewById(R.id.tvCaptan2);
            tvHectan2 = view.findViewById(R.id.tvHectan2);
            tvQuatan2 = view.findViewById(R.id.tvQuatan2);
            tvVazao3 = view.findViewById(R.id.tvVazao3);
            tvTottan3 = view.findViewById(R.id.tvTottan3);
            tvSit3 = view.findViewById(R.id.tvSit3);
            tvCaptan3 = view.findViewById(R.id.tvCaptan3);
            tvHectan3 = view.findViewById(R.id.tvHectan3);
            tvQuatan3 = view.findViewById(R.id.tvQuatan3);
            // lnSit*_a2 and lnSit*_b are toggled together with each group's header in
            // onBindViewHolder. The lnSit*_a views are looked up here but not used by the bind
            // code.
            lnSit1_a2 = view.findViewById(R.id.lnSit1_a2);
            lnSit1_a = view.findViewById(R.id.lnSit1_a);
            lnSit1_b = view.findViewById(R.id.lnSit1_b);
            lnSit2_a2 = view.findViewById(R.id.lnSit2_a2);
            lnSit2_a = view.findViewById(R.id.lnSit2_a);
            lnSit2_b = view.findViewById(R.id.lnSit2_b);
            lnSit3_a = view.findViewById(R.id.lnSit3_a);
            lnSit3_b = view.findViewById(R.id.lnSit3_b);
            lnSit3_a2 = view.findViewById(R.id.lnSit3_a2);
            imageViewExcluir = view.findViewById(R.id.imageViewExcluir);
            // getLayoutPosition is read at click time rather than captured here, so the reported
            // index follows the row after recycling. The delete icon and the lnExcluir area report
            // the same event.
            imageViewExcluir.setOnClickListener(v -> {
                if (clickListener2 != null) clickListener2.onItemClick(getLayoutPosition());
            });
            lnExcluir = view.findViewById(R.id.lnExcluir);
            lnExcluir.setOnClickListener(v -> {
                if (clickListener2 != null) clickListener2.onItemClick(getLayoutPosition());
            });
            cardView = view.findViewById(R.id.card_view);
            // A tap on the card itself is reported through clickListener with the row's current
            // layout position, separate from the delete path.
            cardView.setOnClickListener(view1 -> {
                if (clickListener != null) clickListener.onItemClick(getLayoutPosition());
            });
        }
    }
}
