/*
 * Lists Produto records as title and subtitle cards built from a generic layout, with its value
 * section hidden. A row can be removed with an animation through delete. Card taps reach the
 * listener set with SetOnItemClickListener as a layout position.
 */
package com.br.renvito.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Produto;

import java.util.List;

public class ProdutoRVAdapter extends RecyclerView.Adapter<ProdutoRVAdapter.VersionViewHolder> {

	/**
	 * The reference is final, but delete changes the contents; this is the caller's list object,
	 * so removals show there too.
	 */
	public final List<Produto> lista;


	private OnItemClickListener clickListener;

	public ProdutoRVAdapter(List<Produto> mlista) {

		lista = mlista;
		
	}

	/**
	 * The position must be within lista or remove throws IndexOutOfBoundsException.
	 * notifyItemRemoved then animates just that row and shifts the later rows up by one.
	 */
	public void delete(int position) {
		lista.remove(position);
		notifyItemRemoved(position);
	}

	@NonNull
	@Override
	public ProdutoRVAdapter.VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_title_sub, viewGroup, false);
		return new VersionViewHolder(mView);

	}

	@Override
	public void onBindViewHolder(@NonNull VersionViewHolder versionViewHolder, int i) {

		// A null descricao clears both lines even when marca is set. Each branch writes both text
		// views, so recycled cards keep no old text.
		if (lista.get(i).getDescricao() != null) {

			versionViewHolder.title.setText(lista.get(i).getDescricao());
			if (lista.get(i).getMarca() != null) {
				versionViewHolder.subTitle.setText(lista.get(i).getMarca());
			} else {
				versionViewHolder.subTitle.setText("");
			}
		} else {
			versionViewHolder.title.setText("");
			versionViewHolder.subTitle.setText("");
		}



	}

	@Override
	public int getItemCount() {
		return lista.size();
	}

	public void SetOnItemClickListener(OnItemClickListener listener) {
		this.clickListener = listener;
	}

	class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		final TextView title;
		final TextView subTitle;
		final TextView tvValor_generico;
		final CardView cardItemLayout;
		LinearLayout lnValor;

		VersionViewHolder(View itemView) {

			super(itemView);

			cardItemLayout = (CardView) itemView.findViewById(R.id.cardlist_item);
			title = (TextView) itemView.findViewById(R.id.tvTitulo_generico);
			subTitle = (TextView) itemView.findViewById(R.id.tvSubtitulo_generico);
			tvValor_generico = (TextView) itemView.findViewById(R.id.tvValor_generico);
			lnValor = (LinearLayout) itemView.findViewById(R.id.lnValor);
			// The value row of the shared layout is hidden for every product card.
			lnValor.setVisibility(View.GONE);

			// Clicks are taken on the card and reported as getLayoutPosition.
			cardItemLayout.setOnClickListener(this);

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
