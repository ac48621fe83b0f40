/*
 * Shows Produto records as list rows: a description plus optional lines for code, clapro
 * description, marca, priati and stock balance. Each optional line is hidden when its data is
 * absent. A Filter matches a search text against code, description and clapro description,
 * case-insensitively. The first list the filter sees is kept as the source for every later search.
 * Row taps reach the listener set by SetOnItemClickListener as a layout position.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Produto;

import java.util.ArrayList;
import java.util.List;

public class ProdutoListAdapter extends RecyclerView.Adapter<ProdutoListAdapter.LocestlistViewHolder> {

	/**
	 * This field is public and not final; binding and getItemCount always read whatever list it
	 * holds at that moment.
	 */
	public List<Produto> lista;
	private static final String tagClasse = "ProdutoListAdapter";
	private final Context mContext;
	/**
	 * This is set on the first performFiltering call to the lista held at that time and then kept.
	 * Later searches therefore run over that list even if lista is replaced by a filtered one.
	 */
	private List<Produto> orig;
	private OnItemClickListener clickListener;

	public ProdutoListAdapter(Context context, List<Produto> mlista) {

		mContext = context;
		lista = mlista;
		Log.i("renviTo", tagClasse + " - PluviometroListAdapter(Context mContext, List<Quadra> mlista)");

	}

	@NonNull
	@Override
	public LocestlistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

		Log.i("renviTo", tagClasse + " - onCreateViewHolder(ViewGroup viewGroup, int i)");

		View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_produto, viewGroup, false);
		return new LocestlistViewHolder(mView);

	}

	@Override
	public void onBindViewHolder(@NonNull LocestlistViewHolder viewHolder, int i) {

		viewHolder.tvDescricao.setText(lista.get(i).getDescricao());

		// Each optional line is made visible in one branch and gone in the other, so a recycled
		// row never shows a line left over from a previous product.
		if (lista.get(i).getCodigo() != null) {
			viewHolder.tvCodigo.setText(lista.get(i).getCodigo());
			viewHolder.tvCodigo.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvCodigo.setVisibility(View.GONE);
		}

		// Both clapro and its description must be non-null here; an empty description still shows
		// as a blank line, unlike marca and priati, which also check isEmpty.
		if (lista.get(i).getClapro() != null && lista.get(i).getClapro().getDescricao() != null) {
			viewHolder.tvProdutos.setText(lista.get(i).getClapro().getDescricao());
			viewHolder.tvProdutos.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvProdutos.setVisibility(View.GONE);
		}

		if (lista.get(i).getMarca() != null && !lista.get(i).getMarca().isEmpty()) {
			viewHolder.tvMarca.setText(lista.get(i).getMarca());
			viewHolder.tvMarca.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvMarca.setVisibility(View.GONE);
		}

		if (lista.get(i).getPriati() != null && !lista.get(i).getPriati().isEmpty()) {
			viewHolder.tvPriati.setText(lista.get(i).getPriati());
			viewHolder.tvPriati.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvPriati.setVisibility(View.GONE);
		}

		if (lista.get(i).getEstoque() != null && lista.get(i).getEstoque().getSaldo() != null) {
			// The balance is formatted by MyApp.decimalFormat and followed by a space and the
			// unidade, so a unidade of "kg" yields the number then " kg"; with a null unidade only
			// the number shows.
			viewHolder.tvSubProdutos.setText(MyApp.decimalFormat.format(lista.get(i).getEstoque().getSaldo()) + (lista.get(i).getUnidade() != null ? " " + lista.get(i).getUnidade() : ""));
			viewHolder.tvSubProdutos.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvSubProdutos.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {

		return lista.size();
	}

	public void SetOnItemClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Every call builds a new Filter, but all of them share orig through the adapter.
	 */
	public Filter getFilter() {

		return new Filter() {

			protected void publishResults(CharSequence constraint, FilterResults results) {

			}

			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults oReturn = new FilterResults();
				List<Produto> results = new ArrayList<>();

				if (orig == null) {

					orig = lista;

				}

				// With a null constraint, values stays null. With an empty string, contains("") is
				// true for any non-null field, so every product with a codigo, descricao or clapro
				// descricao matches.
				if (constraint != null) {

					if (orig != null && orig.size() > 0) {
						for (Produto prod : orig) {

							// Item fields and the constraint are both lowercased, so "Abc" matches
							// "abc". A null codigo or clapro descricao simply does not match.
							if ((prod.getCodigo() != null && prod.getCodigo().toLowerCase().contains(constraint.toString().toLowerCase())) || (prod.getDescricao() != null && prod.getDescricao().toLowerCase().contains(constraint.toString().toLowerCase())) || (prod.getClapro() != null && prod.getClapro().getDescricao() != null && prod.getClapro().getDescricao().toLowerCase().contains(constraint.toString().toLowerCase()))) {

								results.add(prod);


							}

						}

					}

					// Matches are collected into a new ArrayList in the same order as orig; only
					// values is filled in here.
					oReturn.values = results;

				}

				return oReturn;

			}

		};

	}

	class LocestlistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		final TextView tvDescricao;
		final TextView tvCodigo;
		final TextView tvMarca;
		final TextView tvProdutos;
		final TextView tvSubProdutos;
		final TextView tvPriati;

		LocestlistViewHolder(View itemView) {

			super(itemView);
			tvDescricao = (TextView) itemView.findViewById(R.id.tvDescricao);
			tvCodigo = (TextView) itemView.findViewById(R.id.tvCodigo);
			tvMarca = (TextView) itemView.findViewById(R.id.tvMarca);
			tvProdutos = (TextView) itemView.findViewById(R.id.tvProdutos);
			tvSubProdutos = (TextView) itemView.findViewById(R.id.tvSubProdutos);
			tvPriati = (TextView) itemView.findViewById(R.id.tvPriati);

			// The whole item view takes clicks, and each click reports the holder's layout
			// position.
			itemView.setOnClickListener(this);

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
