/*
 * Feeds Equipamento items to a spinner with a closed view built from layout_item_spinner_branco,
 * which shows only the description. The dropdown rows list code and description on alternating
 * shades. The string tag DROPDOWN marks dropdown rows, and a ViewHolder tag marks closed views, so
 * the two kinds are never mixed when views are recycled. The list is public and shared with the
 * caller, and ids are positions.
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
import com.br.renvito.entidade.Equipamento;

import java.util.List;

public class EquipamentoSpAdapterBranco extends BaseAdapter {

  private final Context context;
  private final LayoutInflater inflater;

  /**
   * Public and shared: changes made through this reference show up on the spinner's next redraw.
   */
  public final List<Equipamento> lista;

  public EquipamentoSpAdapterBranco(Context context, List<Equipamento> lista) {
    this.lista = lista;
    this.context = context;
    inflater = LayoutInflater.from(context);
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
    return position;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {

    // A view that is missing or has a non-DROPDOWN tag, such as a closed view holding a
    // ViewHolder, gets a new dropdown row. Its text views are found again on each call.
    if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
      convertView = inflater.inflate(R.layout.layout_item_spinner_dopdown_preto, parent, false);
      convertView.setTag("DROPDOWN");
    }

    TextView tvId = convertView.findViewById(R.id.tvId);
    TextView tvNome = convertView.findViewById(R.id.tvValor_generico);

    Equipamento equipamento = lista.get(position);

    // An absent code becomes an empty string.
    tvId.setText(equipamento.getCodigo() != null ? equipamento.getCodigo() : "");
    tvNome.setText(equipamento.getDescricao());

    // Stripes by index parity: index 0 is shaded, index 1 is white, index 2 is shaded again.
    if (position % 2 == 0) {

      convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBlack_trans80_cinza, null));
    } else {
      convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorBranco, null));
    }

    return convertView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder viewHolder;

    if (convertView == null) {
      // Built once per recycled view with no parent. The holder stored in the tag is reused on
      // later calls.
      convertView = inflater.inflate(R.layout.layout_item_spinner_branco, null);
      viewHolder = new ViewHolder();
      viewHolder.tvId = convertView.findViewById(R.id.tvId);
      viewHolder.tvNome = convertView.findViewById(R.id.tvValor_generico);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    Equipamento equipamento = lista.get(position);

    viewHolder.tvId.setText(equipamento.getCodigo() != null ? equipamento.getCodigo() : "");
    // The code is kept hidden, so only the description shows in the closed spinner.
    viewHolder.tvId.setVisibility(View.GONE);
    viewHolder.tvNome.setText(equipamento.getDescricao());

    return convertView;
  }

  static class ViewHolder {
    TextView tvId;
    TextView tvNome;
  }
}
