/*
 * Shows the products of an Ordserxpro list as RecyclerView cards in one of two layouts:
 * posicao_vazao 0 inflates the full item layout, and any other value inflates the shorter "_sim"
 * layout. onBindViewHolder first fills the product, dose, total quantity, storage location and
 * price lines in every mode. It then fills either a single tank total picked by posicao_vazao (1,
 * 2 or 3) or, in the full layout, up to three flow sections, each shown only when its flow value
 * passes its check. exibir_texto switches where label prefixes appear. A tap on a card goes
 * through the holder to the listener set by SetOnItemClickListener, with the row's layout
 * position.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Ordserxpro;

import java.text.DecimalFormat;
import java.util.List;

public class OrdserProdutoListAdapter extends RecyclerView.Adapter<OrdserProdutoListAdapter.OrdserlistViewHolder> {

    /**
     * Log name only; every log line here is written under the fixed tag "renviTo" with this name
     * inside the message.
     */
    private static final String tagClasse = "OrdserProdutoListAdapter";

    private final Context mContext;

    /**
     * Stays null until SetOnItemClickListener is called; the holder's onClick ignores taps while
     * it is null.
     */
    private OnItemClickListener clickListener;

    /**
     * Display mode fixed at construction: 0 selects the full layout with all flow sections, and 1,
     * 2 or 3 select the short layout and which tank total goes into tvTottanRes. Any other value
     * also gets the short layout and shows tvTottanRes without setting its text.
     */
    private int posicao_vazao = 0;

    /**
     * When false, dose and total quantity get their "Dose: " and "Qtde total: " labels in the full
     * layout; when true, the values inside the flow sections get their labels instead.
     */
    private boolean exibir_texto;

    /**
     * Read on every bind and by getItemCount; RecyclerView redraws after changes to this list only
     * once the adapter is notified of them.
     */
    public final List<Ordserxpro> lista;

    /**
     * vazao_recurso becomes posicao_vazao, so the layout and the bind mode stay the same for the
     * life of this adapter.
     */
    public OrdserProdutoListAdapter(Context context, List<Ordserxpro> mlista, boolean exibir_texto, int vazao_recurso) {
        mContext = context;
        lista = mlista;
        this.exibir_texto = exibir_texto;
        posicao_vazao = vazao_recurso;
        Log.i("renviTo", tagClasse + " - " + tagClasse + "(Context mContext, List<Quadra> mlista)");
    }

    /**
     * viewType is not used and posicao_vazao never changes, so every holder of one adapter is
     * built from the same layout.
     */
    @Override
    public OrdserlistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("renviTo", tagClasse + " - " + "onCreateViewHolder(ViewGroup viewGroup, int i)");
        View v;

        if (posicao_vazao == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerlist_item_ordser_produto, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerlist_item_ordser_produto_sim, parent, false);
        }
        return new OrdserlistViewHolder(v);
    }

    /**
     * Fills the fields shared by both modes first, then either the single tank total (short
     * layout) or the three flow sections (full layout). Order matters where a later setVisibility
     * call overrides an earlier one, as for tvQuatan, tvVazao and tvCaptan.
     */
    @Override
    public void onBindViewHolder(OrdserlistViewHolder holder, final int position) {
        // Two decimals for quantities and flow values, four for the dose. DecimalFormat(String)
        // takes the default locale's symbols, so under a comma locale 1.5 becomes "1,50" with dcm
        // and "1,5000" with dcm2; the ",00" stripping below relies on that comma.
        DecimalFormat dcm = new DecimalFormat("#0.00");
        DecimalFormat dcm2 = new DecimalFormat("#0.0000");

        // Empty text when the row has no product or the product has no description, so a recycled
        // card does not keep the previous name.
        holder.tvProduto.setText(lista.get(position).getProduto() != null && lista.get(position).getProduto().getDescricao() != null ? lista.get(position).getProduto().getDescricao() : "");

        if (lista.get(position).getDose() != null) {
            // Label only in the full layout and only when exibir_texto is false: a dose of 0.25
            // shows "Dose: 0,2500" there and just "0,2500" otherwise, under a comma locale.
            holder.tvDose.setText((exibir_texto == false && posicao_vazao == 0 ? "Dose: " : "") + dcm2.format(lista.get(position).getDose()));
        } else {
            holder.tvDose.setText("");
        }
        if (lista.get(position).getQuatot() != null) {
            holder.tvQtde.setText((exibir_texto == false && posicao_vazao == 0 ? "Qtde total: " : "") + dcm.format(lista.get(position).getQuatot()));
        } else {
            holder.tvQtde.setText("");
        }
        // The storage location line is hidden rather than blanked when absent; when present, its
        // description is shown as is.
        if (lista.get(position).getLocest() != null) {
            holder.tvLocest.setText(lista.get(position).getLocest().getDescricao());
            holder.tvLocest.setVisibility(View.VISIBLE);
        } else {
            holder.tvLocest.setVisibility(View.GONE);
        }

        // Price lines appear only for a positive total value; a null or zero total hides all
        // three, the unit price included.
        if (lista.get(position).getValtot() != null && lista.get(position).getValtot() > 0) {
            holder.tvValtot.setText(mContext.getText(R.string.valtot) + ": " + MyApp.decimalFormat.format(lista.get(position).getValtot()));
            // The unit price may be missing even when there is a total; its view stays visible
            // with empty text.
            if (lista.get(position).getValuni() != null) {
            holder.tvValuni.setText(mContext.getText(R.string.valuni) + ": " + MyApp.decimalFormat.format(lista.get(position).getValuni()));
            } else {
                holder.tvValuni.setText("");
            }
            // Value per hectare is the total value divided by aretot, e.g. 1200 / 40 = 30,
            // formatted with MyApp.decimalFormat. The text is set before the visibility check, and
            // the line shows only for an aretot above zero.
            holder.tvValha.setText(mContext.getText(R.string.valha) + ": " + MyApp.decimalFormat.format(lista.get(position).getValtot() / lista.get(position).getAretot()));
            holder.tvValtot.setVisibility(View.VISIBLE);
            holder.tvValuni.setVisibility(View.VISIBLE);
            holder.tvValha.setVisibility(lista.get(position).getAretot() > 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.tvValtot.setVisibility(View.GONE);
            holder.tvValuni.setVisibility(View.GONE);
            holder.tvValha.setVisibility(View.GONE);
        }

        // Short-layout modes show one tank total chosen by posicao_vazao; the full layout hides
        // tvTottanRes and shows its totals inside the flow sections.
        if (posicao_vazao == 0) {
            holder.tvTottanRes.setVisibility(View.GONE);
        } else {
            holder.tvTottanRes.setVisibility(View.VISIBLE);
            if (posicao_vazao == 1) {
                if (lista.get(position).getTottan() != null) {
                    // Stripping ",00" drops an all-zero fraction: 12.0 formats as "12,00" and
                    // shows "12", while 12.5 stays "12,50". The pattern has no grouping, so ",00"
                    // can only be the fraction. Under a locale with a dot separator nothing is
                    // stripped.
                    holder.tvTottanRes.setText(dcm.format(lista.get(position).getTottan()).replace(",00", ""));
                } else {
                    holder.tvTottanRes.setText("");
                }
            } else if (posicao_vazao == 2) {
                if (lista.get(position).getTottan2() != null) {
                    holder.tvTottanRes.setText(dcm.format(lista.get(position).getTottan2()).replace(",00", ""));
                } else {
                    holder.tvTottanRes.setText("");
                }
            } else if (posicao_vazao == 3) {
                if (lista.get(position).getTottan3() != null) {
                    holder.tvTottanRes.setText(dcm.format(lista.get(position).getTottan3()).replace(",00", ""));
                } else {
                    holder.tvTottanRes.setText("");
                }
            }
        }

        // The per-flow detail sections are only filled in the full layout
        if (posicao_vazao == 0) {
            // Flow 1 section needs only a non-null vazao, while flows 2 and 3 also need a value
            // above zero. The tank, quantity and hectare texts are cleared first, so a missing
            // value shows blank instead of a recycled one.
            if (posicao_vazao == 0 || posicao_vazao == 1) {
                holder.tvSit1.setVisibility(View.GONE);
                holder.tvTottan.setText("");
                holder.tvQuatan.setText("");
                holder.tvHectan.setText("");
                if (lista.get(position).getVazao() != null) {
                    holder.lnSit1_a2.setVisibility(View.VISIBLE);
                    holder.lnSit1_b.setVisibility(View.VISIBLE);
                    if (lista.get(position).getSit1() != null && posicao_vazao == 0) {
                        holder.tvSit1.setText(lista.get(position).getSit1());
                        holder.tvSit1.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvSit1.setVisibility(View.GONE);
                    }
                    holder.tvVazao.setText((exibir_texto == true ? "Vazão " : "") + dcm.format(lista.get(position).getVazao()));
                    holder.tvVazao.setVisibility(View.VISIBLE);
                    // The tank total keeps the empty text when it is null; 8.0 shows as "Por
                    // tanque: 8" with labels on, under a comma locale.
                    if (lista.get(position).getTottan() != null)
                        holder.tvTottan.setText((exibir_texto == true ? "Por tanque: " : "") + dcm.format(lista.get(position).getTottan()).replace(",00", ""));

                    if (lista.get(position).getQuatan() != null) {
                        holder.tvQuatan.setText((exibir_texto == true ? "Qtde tanq.: " : "") + dcm.format(lista.get(position).getQuatan()).replace(",00", ""));
                        holder.tvQuatan.setVisibility(View.VISIBLE);
                    }
                    // Overrides the visibility set just above: in the full layout tvQuatan is
                    // shown even without a quatan value, carrying the empty text set at the top of
                    // this section.
                    holder.tvQuatan.setVisibility(posicao_vazao == 0 ? View.VISIBLE : View.GONE);

                    if (lista.get(position).getHectan() != null)
                        holder.tvHectan.setText((exibir_texto == true ? "(ha). tanq.: " : "") + dcm.format(lista.get(position).getHectan()).replace(",00", ""));
                    holder.tvHectan.setVisibility(posicao_vazao == 0 ? View.VISIBLE : View.GONE);

                    // Capacity is shown only when it is above zero; zero or null hides it.
                    if (lista.get(position).getCaptan() != null && lista.get(position).getCaptan() > 0) {
                        holder.tvCaptan.setText((exibir_texto == true ? "Cap.: " : "") + dcm.format(lista.get(position).getCaptan()).replace(",00", ""));
                        holder.tvCaptan.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvCaptan.setVisibility(View.GONE);
                    }
                }
                // These run after the vazao check, so they also apply to rows where getVazao() is
                // null. In the full layout each view is visible only when its value passes its check.
                holder.tvVazao.setVisibility(posicao_vazao == 0 && lista.get(position).getVazao() != null ? View.VISIBLE : View.GONE);
                holder.tvCaptan.setVisibility(posicao_vazao == 0 && lista.get(position).getCaptan() != null && lista.get(position).getCaptan() > 0 ? View.VISIBLE : View.GONE);
            } else {
                holder.tvSit1.setVisibility(View.GONE);
                holder.lnSit1_b.setVisibility(View.GONE);
                holder.lnSit1_a2.setVisibility(View.GONE);
            }

            // Flow 2 section needs vazao2 above zero; null or 0 hides its three containers and
            // tvSit2.
            if ((posicao_vazao == 0 || posicao_vazao == 2) && (lista.get(position).getVazao2() != null && lista.get(position).getVazao2() > 0)) {
                holder.lnSit2_a.setVisibility(View.VISIBLE);
                holder.lnSit2_b.setVisibility(View.VISIBLE);
                holder.lnSit2_a2.setVisibility(View.VISIBLE);
                holder.tvVazao2.setText((exibir_texto == true ? "Vazão " : "") + dcm.format(lista.get(position).getVazao2()));
                // In the full layout these trailing calls keep tvVazao2 visible and leave tvQuatan2,
                // tvHectan2, tvCaptan2 and tvSit2 as their own value checks decided.
                holder.tvVazao2.setVisibility(posicao_vazao == 0 ? View.VISIBLE : View.GONE);
                // Each optional flow 2 value is shown only when above zero, so a stored 0 hides
                // its line instead of printing "0".
                if (lista.get(position).getTottan2() != null && lista.get(position).getTottan2() > 0) {
                    holder.tvTottan2.setText((exibir_texto == true ? "Por tanque: " : "") + dcm.format(lista.get(position).getTottan2()).replace(",00", ""));
                    holder.tvTottan2.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTottan2.setVisibility(View.GONE);
                }
                if (lista.get(position).getQuatan2() != null && lista.get(position).getQuatan2() > 0) {
                    holder.tvQuatan2.setText((exibir_texto == true ? "Qtde tanq.: " : "") + dcm.format(lista.get(position).getQuatan2()).replace(",00", ""));
                    holder.tvQuatan2.setVisibility(View.VISIBLE);
                } else {
                    holder.tvQuatan2.setVisibility(View.GONE);
                }
                holder.tvQuatan2.setVisibility(posicao_vazao == 0 ? holder.tvQuatan2.getVisibility() : View.GONE);

                if (lista.get(position).getHectan2() != null && lista.get(position).getHectan2() > 0) {
                    holder.tvHectan2.setText((exibir_texto == true ? "(ha). tanq.: " : "") + dcm.format(lista.get(position).getHectan2()).replace(",00", ""));
                    holder.tvHectan2.setVisibility(View.VISIBLE);
                } else {
                    holder.tvHectan2.setVisibility(View.GONE);
                }
                holder.tvHectan2.setVisibility(posicao_vazao == 0 ? holder.tvHectan2.getVisibility() : View.GONE);

                if (lista.get(position).getCaptan2() != null && lista.get(position).getCaptan2() > 0) {
                    holder.tvCaptan2.setText((exibir_texto == true ? "Cap.: " : "") + dcm.format(lista.get(position).getCaptan2()).replace(",00", ""));
                    holder.tvCaptan2.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCaptan2.setVisibility(View.GONE);
                }
                holder.tvCaptan2.setVisibility(posicao_vazao == 0 ? holder.tvCaptan2.getVisibility() : View.GONE);

                // The flow 2 situation text is shown as stored; null hides it.
                if (lista.get(position).getSit2() != null) {
                    holder.tvSit2.setText(lista.get(position).getSit2());
                    holder.tvSit2.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSit2.setVisibility(View.GONE);
                }

                holder.tvSit2.setVisibility(posicao_vazao == 0 ? holder.tvSit2.getVisibility() : View.GONE);

            } else {
                holder.lnSit2_a.setVisibility(View.GONE);
                holder.lnSit2_b.setVisibility(View.GONE);
                holder.lnSit2_a2.setVisibility(View.GONE);
                holder.tvSit2.setVisibility(View.GONE);
            }

            // Flow 3 is gated like flow 2, with vazao3 above zero, but tvSit3 stays visible in the
            // full layout even without a sit3 value.
            if ((posicao_vazao == 0 || posicao_vazao == 3) && (lista.get(position).getVazao3() != null && lista.get(position).getVazao3() > 0)) {
                holder.tvSit3.setVisibility(View.VISIBLE);
                holder.lnSit3_a.setVisibility(View.VISIBLE);
                holder.lnSit3_b.setVisibility(View.VISIBLE);
                holder.lnSit3_a2.setVisibility(View.VISIBLE);
                holder.tvVazao3.setText((exibir_texto == true ? "Vazão " : "") + dcm.format(lista.get(position).getVazao3()));
                holder.tvVazao3.setVisibility(posicao_vazao == 0 ? View.VISIBLE : View.GONE);
                if (lista.get(position).getTottan3() != null && lista.get(position).getTottan3() > 0) {
                    holder.tvTottan3.setText((exibir_texto == true ? "Por tanque: " : "") + dcm.format(lista.get(position).getTottan3()).replace(",00", ""));
                    holder.tvTottan3.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTottan3.setVisibility(View.GONE);
                }
                if (lista.get(position).getCaptan3() != null && lista.get(position).getCaptan3() > 0) {
                    holder.tvCaptan3.setText((exibir_texto == true ? "Cap.: " : "") + dcm.format(lista.get(position).getCaptan3()).replace(",00", ""));
                    holder.tvCaptan3.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCaptan3.setVisibility(View.GONE);
                }
                if (lista.get(position).getQuatan3() != null && lista.get(position).getQuatan3() > 0) {
                    holder.tvQuatan3.setText((exibir_texto == true ? "Qtde tanq.: " : "") + dcm.format(lista.get(position).getQuatan3()).replace(",00", ""));
                    holder.tvQuatan3.setVisibility(View.VISIBLE);
                } else {
                    holder.tvQuatan3.setVisibility(View.GONE);
                }
                holder.tvQuatan3.setVisibility(posicao_vazao == 0 ? holder.tvQuatan3.getVisibility() : View.GONE);
                // Unlike the other flow 3 values, tvHectan3 gets no trailing visibility call, so
                // its own value check alone decides whether it shows.
                if (lista.get(position).getHectan3() != null && lista.get(position).getHectan3() > 0) {
                    holder.tvHectan3.setText((exibir_texto == true ? "(ha). tanq.: " : "") + dcm.format(lista.get(position).getHectan3()).replace(",00", ""));
                    holder.tvHectan3.setVisibility(View.VISIBLE);
                } else {
                    holder.tvHectan3.setVisibility(View.GONE);
                }

                if (lista.get(position).getSit3() != null) {
                    holder.tvSit3.setText(lista.get(position).getSit3());
                } else {
                    holder.tvSit3.setText("");
                }

                // In the full layout this shows tvSit3 even when sit3 was null and its text was
                // emptied just above.
                holder.tvSit3.setVisibility(posicao_vazao == 0 ? View.VISIBLE : View.GONE);
            } else {
                holder.tvSit3.setVisibility(View.GONE);
                holder.lnSit3_a.setVisibility(View.GONE);
                holder.lnSit3_b.setVisibility(View.GONE);
                holder.lnSit3_a2.setVisibility(View.GONE);
            }
        } else {
            // Short layout: every flow container is hidden, and tvTottanRes above carries the only
            // tank figure.
            holder.lnSit1_b.setVisibility(View.GONE);
            holder.lnSit1_a2.setVisibility(View.GONE);
            holder.lnSit2_a.setVisibility(View.GONE);
            holder.lnSit2_b.setVisibility(View.GONE);
            holder.lnSit2_a2.setVisibility(View.GONE);
            holder.lnSit3_a.setVisibility(View.GONE);
            holder.lnSit3_b.setVisibility(View.GONE);
            holder.lnSit3_a2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return lista.size();
    }

    /**
     * Looks up its views once per holder so binding needs no repeated lookups. It serves both
     * layouts, so it expects the ids that onBindViewHolder uses for the mode in use.
     */
    class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvProduto;
        final TextView tvDose;
        final TextView tvQtde;
        final TextView tvHectan;
        final TextView tvQuatan;
        final TextView tvLocest;
        final TextView tvVazao;
        final TextView tvTottan;
        final TextView tvSit1;
        final TextView tvCaptan;
        final TextView tvTottanRes;

        final TextView tvVazao2;
        final TextView tvTottan2;
        final TextView tvSit2;
        final TextView tvCaptan2;
        final TextView tvHectan2;
        final TextView tvQuatan2;

        final TextView tvVazao3;
        final TextView tvTottan3;
        final TextView tvSit3;
        final TextView tvCaptan3;
        final TextView tvHectan3;
        final TextView tvQuatan3;

        final TextView tvValuni;
        final TextView tvValtot;
        final TextView tvValha;
        final LinearLayout lnSit1_a2;
        final LinearLayout lnSit1_a;
        final LinearLayout lnSit1_b;

        final LinearLayout lnSit2_a2;
        final LinearLayout lnSit2_a;
        final LinearLayout lnSit2_b;

        final LinearLayout lnSit3_a;
        final LinearLayout lnSit3_b;
        final LinearLayout lnSit3_a2;

        final CardView cardView;

        OrdserlistViewHolder(View v) {
            super(v);
            tvProduto = v.findViewById(R.id.tvProduto);
            tvDose = v.findViewById(R.id.tvDose);
            tvQtde = v.findViewById(R.id.tvQtde);
            tvHectan = v.findViewById(R.id.tvHectan);
            tvQuatan = v.findViewById(R.id.tvQuatan);
            tvLocest = v.findViewById(R.id.tvLocest);

            tvVazao = v.findViewById(R.id.tvVazao);
            tvTottan = v.findViewById(R.id.tvTottan);
            tvSit1 = v.findViewById(R.id.tvSit1);
            tvCaptan = v.findViewById(R.id.tvCaptan);
            tvTottanRes = v.findViewById(R.id.tvTottanRes);

            tvVazao2 = v.findViewById(R.id.tvVazao2);
            tvTottan2 = v.findViewById(R.id.tvTottan2);
            tvSit2 = v.findViewById(R.id.tvSit2);
            tvCaptan2 = v.findViewById(R.id.tvCaptan2);
            tvHectan2 = v.findViewById(R.id.tvHectan2);
            tvQuatan2 = v.findViewById(R.id.tvQuatan2);

            tvVazao3 = v.findViewById(R.id.tvVazao3);
            tvTottan3 = v.findViewById(R.id.tvTottan3);
            tvSit3 = v.findViewById(R.id.tvSit3);
            tvCaptan3 = v.findViewById(R.id.tvCaptan3);
            tvHectan3 = v.findViewById(R.id.tvHectan3);
            tvQuatan3 = v.findViewById(R.id.tvQuatan3);

            tvValuni = v.findViewById(R.id.tvValuni);
            tvValtot = v.findViewById(R.id.tvValtot);
            tvValha = v.findViewById(R.id.tvValha);

            lnSit1_a2 = v.findViewById(R.id.lnSit1_a2);
            lnSit1_a = v.findViewById(R.id.lnSit1_a);
            lnSit1_b = v.findViewById(R.id.lnSit1_b);

            lnSit2_a2 = v.findViewById(R.id.lnSit2_a2);
            lnSit2_a = v.findViewById(R.id.lnSit2_a);
            lnSit2_b = v.findViewById(R.id.lnSit2_b);

            lnSit3_a = v.findViewById(R.id.lnSit3_a);
            lnSit3_b = v.findViewById(R.id.lnSit3_b);
            lnSit3_a2 = v.findViewById(R.id.lnSit3_a2);

            cardView = v.findViewById(R.id.card_view);

            // Only the card reacts to taps; onClick below passes them on.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getLayoutPosition gives the position as currently laid out, which can differ
                // from the adapter position while list updates are pending.
                clickListener.onItemClick(getLayoutPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns tap handling off.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    /**
     * Receives the tapped row's position, for use as an index into lista.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
