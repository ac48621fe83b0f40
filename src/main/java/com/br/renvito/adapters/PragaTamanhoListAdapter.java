/*
 * Binds a list of Tamanho records into RecyclerView cards. Each card shows the description, an
 * order number padded to two digits, and a marker for inactive entries. The adapter reads the
 * caller's list directly at bind time, so changes to that list appear only after the caller
 * notifies the adapter. Card taps reach the listener set through SetOnItemClickListener as a
 * position, so that listener has to be set before the user can tap.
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
import com.br.renvito.entidade.Tamanho;

import java.text.DecimalFormat;
import java.util.List;

public class PragaTamanhoListAdapter extends RecyclerView.Adapter<PragaTamanhoListAdapter.OrdserlistViewHolder> {

	private static final String tagClasse = "OrdserProdutoListAdapter";
	private final Context mContext;
	/**
	 * This is public and is the same instance handed to the constructor, so callers can edit it in
	 * place; the adapter keeps no copy of its own.
	 */
	public final List<Tamanho> lista;
	private OnItemClickListener clickListener;

	public PragaTamanhoListAdapter(Context context, List<Tamanho> mlista) {

		mContext = context;
		lista = mlista;
		Log.i("renviTo", tagClasse + " - " + tagClasse + "(Context mContext, List<Quadra> mlista)");

	}

	@NonNull
	@Override
	public OrdserlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

		Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");

		// Passing the parent with false gives the card layout params taken from the RecyclerView
		// without attaching it, since RecyclerView attaches the view itself.
		View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_praga_tamanho, viewGroup, false);
		return new OrdserlistViewHolder(mView);

	}

	@Override
	public void onBindViewHolder(@NonNull OrdserlistViewHolder viewHolder, int i) {

		// The "#00" pattern pads to at least two digits: an ordem of 5 shows as "05", while 123
		// shows as "123".
		DecimalFormat df = new DecimalFormat("#00");

		viewHolder.tvProduto.setText(lista.get(i).getDescricao());
		viewHolder.tvQtde.setText(df.format(lista.get(i).getOrdem()));
		// Both branches set the visibility, so a recycled card from an inactive row does not keep
		// its marker when it is bound to an active one.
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

		final TextView tvProduto;
		final TextView tvDose;
		final TextView tvQtde;
		final CardView cardView;
		final TextView tvDesativado;


		OrdserlistViewHolder(View itemView) {

			super(itemView);
			tvProduto = (TextView) itemView.findViewById(R.id.tvProduto);
			tvDose = (TextView) itemView.findViewById(R.id.tvDose);
			tvQtde = (TextView) itemView.findViewById(R.id.tvQtde);
			tvDesativado = (TextView) itemView.findViewById(R.id.tvDesativado);

			cardView = (CardView) itemView.findViewById(R.id.card_view);
			// Clicks are caught on the card, and onClick reports getLayoutPosition, which can
			// differ from the adapter position while a layout pass is pending.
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
