/*
 * Binds Notificacao entries into rows showing title, sender, text, an unread badge and date with
 * time. A tap on a row passes its position to the listener stored by SetOnItemClickListener. A
 * null title, sender or text is shown as an empty string, and a null or "Lida" status hides the
 * badge. Because of these fallbacks a recycled holder does not keep an earlier row's values.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Notificacao;

import java.util.List;

public class NotificacaoListAdapter extends RecyclerView.Adapter<NotificacaoListAdapter.NotificacaolistViewHolder> {
    public final List<Notificacao> lista;
    private final Context context;
    private OnItemClickListener clickListener;
    private static final String tagClasse="NotificacaoListAdapter";

    public NotificacaoListAdapter(Context context, List<Notificacao> mlista) {
        this.context = context;
        this.lista = mlista;
        Log.i("renviTo", tagClasse+" - NotificacaoListAdapter(Context context, List<Notificacao> mlista)");
    }
    @Override
    public NotificacaolistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("renviTo", tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_notificacao, viewGroup, false);
        return new NotificacaolistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificacaolistViewHolder viewHolder, int i) {
        if (lista.get(i).getTitulo() != null)
            viewHolder.tvTitulo.setText(lista.get(i).getTitulo());
        else
            viewHolder.tvTitulo.setText("");

        // The sender line is the remetente string resource, a space, then getPrinom_nome of the
        // sender.
        if (lista.get(i).getFilialusuarioOrigem() != null)
            viewHolder.tvUsuario.setText(context.getText(R.string.remetente).toString()+" "+lista.get(i).getFilialusuarioOrigem().getPrinom_nome());
        else
            viewHolder.tvUsuario.setText("");

        if (lista.get(i).getTexto() != null)
            viewHolder.tvSubtitulo.setText(lista.get(i).getTexto());
        else
            viewHolder.tvSubtitulo.setText("");

        // The badge appears for any non-null status other than exactly "Lida", compared
        // case-sensitively by equals. A null status hides it, as "Lida" does.
        if (lista.get(i).getStatus() != null && !lista.get(i).getStatus().equals("Lida")) {
            viewHolder.tvValor.setText(context.getText(R.string.nao_lida).toString());
            viewHolder.tvValor.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvValor.setVisibility(View.GONE);
        }
        // Hour and minute are padded to two digits only when below 10: hour 7 and minute 5 give
        // "<date> 07:05", while 14 and 30 give "<date> 14:30". The ternary yields either a String
        // or an int, and both concatenate the same way.
        viewHolder.tvData.setText(lista.get(i).getDataString()+" "+(lista.get(i).getHora() < 10 ? "0" + lista.get(i).getHora():lista.get(i).getHora())
                +":"+(lista.get(i).getMinuto()<10 ?"0"+lista.get(i).getMinuto():lista.get(i).getMinuto()));

        // The colour strip is hidden on every row of this list.
        viewHolder.lnCor.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    class NotificacaolistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitulo;
        final TextView tvSubtitulo;
        final TextView tvValor;
        final TextView tvUsuario;
        final TextView tvData;
        final LinearLayout lnCor;

        NotificacaolistViewHolder(View v) {
            super(v);
            tvTitulo = (TextView) v.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo = (TextView) v.findViewById(R.id.tvSubtitulo_generico);
            tvValor = (TextView) v.findViewById(R.id.tvValor_generico);
            tvUsuario = (TextView) v.findViewById(R.id.tvUsuario);
            tvData = (TextView) v.findViewById(R.id.tvData);
            lnCor = (LinearLayout) v.findViewById(R.id.lnCor);
            // The whole row view is the click target, handled by onClick below.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's position in the current layout, which indexes
            // lista.
            clickListener.onItemClick(getLayoutPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
