/*
 * Feeds Produto records to an AdapterView such as a Spinner. The collapsed view shows only the
 * description; drop-down rows show code and description on alternating backgrounds. The two kinds
 * of view are told apart by tag: drop-down rows carry the string "DROPDOWN", while collapsed views
 * carry a ViewHolder.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.br.renvito.R;
import com.br.renvito.entidade.Produto;

import java.util.List;

public class ProdutoSpAdapter extends BaseAdapter {

	private final Context context;
	private final List<Produto> lista;
	private final LayoutInflater inflater;

	public ProdutoSpAdapter(Context context, List<Produto> mlista) {
		this.lista = mlista;
		this.context = context;
		inflater = (LayoutInflater.from(context));
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		// A recycled view is reused only if it was made here with the "DROPDOWN" tag; any other
		// view causes a fresh inflation.
		if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
			convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
			convertView.setTag("DROPDOWN");
		}

		Produto produto = lista.get(position);

		TextView tvId = (TextView) convertView.findViewById(R.id.tvId);
		tvId.setText(produto.getCodigo());

		TextView tvValor_generico = (TextView) convertView.findViewById(R.id.tvValor_generico);
		tvValor_generico.setText(produto.getDescricao());

		// Even positions (0, 2, 4) get colorBlack_trans80_cinza and odd ones get colorBranco,
		// giving striped rows.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));

		} else {
			convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));

		}

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			// The view is inflated with no parent, so layout_* attributes on the layout's root are
			// not applied.
			convertView = inflater.inflate(R.layout.layout_item_spinner_preto, null);

			holder = new ViewHolder();

			holder.tvId = (TextView) convertView.findViewById(R.id.tvId);
			holder.tvNome = (TextView) convertView.findViewById(R.id.tvValor_generico);

			convertView.setTag(holder);

		} else {

			// A view made here holds its ViewHolder in the tag, which saves repeating findViewById
			// on reuse.
			holder = (ViewHolder) convertView.getTag();

		}

		Produto produto = lista.get(position);
		holder.tvId.setText(produto.getCodigo());
		// The code is set but hidden, so only the description shows in the collapsed view.
		holder.tvId.setVisibility(View.GONE);

		holder.tvNome.setText(produto.getDescricao());

		return convertView;

	}

	static class ViewHolder {
		TextView tvId;
		TextView tvNome;
	}

}
