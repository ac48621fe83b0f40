package com.br.renvito.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Cultura;

import java.util.List;

//CulturaListAdapter - Classe para exibir a lista de cultura
public class CulturaListAdapter extends RecyclerView.Adapter<CulturaListAdapter.CulturalistViewHolder> {
    /**
     * Tag used in the log lines of this adapter.
     */
    private static final String tagClasse = "CulturaListAdapter";
    private final Context context;
    private final List<Cultura> lista;


    public CulturaListAdapter(Context context, List<Cultura> mlista) {
        Boolean ativo = true;
        this.context = context;
        this.lista = mlista;
        Log.i("renviTo",tagClasse+" - CulturaListAdapter(Context context, List<Cultura> mlista)");
    }

    @NonNull
    @Override
    public CulturaListAdapter.CulturalistViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("renviTo",tagClasse+" - onCreateViewHolder(ViewGroup viewGroup, int i)");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_cultura, viewGroup, false);
        return new CulturaListAdapter.CulturalistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CulturalistViewHolder holder, int position) {
        Cultura item = lista.get(position);

        holder.tvTitulo.setText(item.getDescricao());
        String nomeEstagio = "";
        // The stage count comes from the row's own Cultura. If it is null, the subtitle is empty.
        if(item.getEstagios() != null)
            nomeEstagio = context.getResources().getString(R.string.com)+" "+item.getEstagios().size()+" "+context.getResources().getString(R.string.estadios);
        holder.tvSubtitulo.setText(nomeEstagio);

        // The image name is resolved as a drawable by name at runtime. An unknown name gives id 0,
        // getDrawable then throws, and the error is logged instead of breaking the list. There is
        // no else branch; the image is cleared first, so a blank name shows no image.
        holder.img_cultura.setImageDrawable(null);
        if(item.getImg() != null && !item.getImg().equals(""))
        try {
            int imageResource = context.getResources().getIdentifier(item.getImg(), "drawable", context.getPackageName());
            holder.img_cultura.setImageDrawable(context.getResources().getDrawable(imageResource));
        }catch (Exception e){
            Log.i("renviTo",tagClasse+" - populateViewHolder - Erro inserir imagem, cultura: "+item.getNome()+", img:"+item.getImg());
        }
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void SetOnItemClickListener(CulturaListAdapter.OnItemClickListener clickListener) {
    }

    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    class CulturalistViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitulo;
        final TextView tvSubtitulo;
        final ImageView img_cultura;
        final View mView;

        CulturalistViewHolder(View view) {
            super(view);
            tvTitulo = view.findViewById(R.id.tvTitulo_generico);
            tvSubtitulo = view.findViewById(R.id.tvSubtitulo_generico);
            img_cultura = view.findViewById(R.id.img_cultura);
            mView = view;
        }
    }
}
