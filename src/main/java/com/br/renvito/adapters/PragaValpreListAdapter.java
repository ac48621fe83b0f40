/*
 * Binds a list of Valpre records into RecyclerView cards showing the description, a value and an
 * order number formatted to two digits, plus an inactive marker. The rows read the constructor's
 * list at bind time. Taps on a card are forwarded to the listener set with SetOnItemClickListener,
 * using the card's layout position.
 */
package com.br.renvito.adapters;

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
import com.br.renvito.entidade.Valpre;

import java.text.DecimalFormat;
import java.util.List;

public class PragaValpreListAdapter extends RecyclerView.Adapter<PragaValpreListAdapter.OrdserlistViewHolder> {

	private static final String tagClasse = "OrdserValpreListAdapter";
	private final Context mContext;
	/**
	 * This is the caller's own list instance, public, so edits to it show on screen after the
	 * adapter is notified.
	 */
	public final List<Valpre> lista;
	private OnItemClickListener clickListener;

	public PragaValpreListAdapter(Context context, List<Valpre> mlista) {

		mContext = context;
		lista = mlista;
		Log.i("renviTo", tagClasse + " - " + tagClasse + "(Context mContext, List<Quadra> mlista)");

	}

	@NonNull
	@Override
	public OrdserlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

		Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");

		View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_praga_valpre, viewGroup, false);
		return new OrdserlistViewHolder(mView);

	}

	@Override
	public void onBindViewHolder(@NonNull OrdserlistViewHolder viewHolder, int i) {

		// One formatter serves both numbers; it has no decimal places, so a fractional valor is
		// rounded to a whole number (7.6 shows as "08"), and an ordem of 3 shows as "03".
		DecimalFormat df = new DecimalFormat("#00");

		viewHolder.tvValpre.setText(lista.get(i).getDescricao());
		viewHolder.tvDose.setText(df.format(lista.get(i).getValor()));
		viewHolder.tvQtde.setText(df.format(lista.get(i).getOrdem()));
		// Visibility is written in both branches so recycled cards never carry an inactive marker
		// over from an earlier row.
		viewHolder.tvDesativado.setVisibility(lista.get(i).isAtivo() ? View.GONE : View.VISIBLE);


	}



	@Override
	public int getItemCount() {

		return lista.size();
	}


	public void SetOnItemClickListener(OnItemClickListener listener) {
		this.clickListener = listener;
	}

	class OrdserlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		final TextView tvValpre;
		final TextView tvDose;
		final TextView tvQtde;
		final CardView cardView;
		final TextView tvDesativado;


		OrdserlistViewHolder(View itemView) {

			super(itemView);
			// The description is placed in the view whose id is tvProduto, which this holder
			// stores as tvValpre.
			tvValpre = (TextView) itemView.findViewById(R.id.tvProduto);
			tvDose = (TextView) itemView.findViewById(R.id.tvDose);
			tvQtde = (TextView) itemView.findViewById(R.id.tvQtde);
			tvDesativado = (TextView) itemView.findViewById(R.id.tvDesativado);

			cardView = (CardView) itemView.findViewById(R.id.card_view);
			// Only the card is clickable; onClick passes the layout position straight to
			// clickListener.
			cardView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			clickListener.onItemClick(getLayoutPosition());
		}


	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

}
