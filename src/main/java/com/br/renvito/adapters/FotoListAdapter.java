/*
 * Lists Foto items as cards, each with an optional "Ponto" header and an image read from Firebase
 * Realtime Database. The image's Base64 text is stored at the item's getUrl path plus
 * "/imagemBase64". Binding starts a one-time asynchronous read and tags the image view with that
 * path, so a reply that arrives after the holder has been reused for another item is dropped. A
 * value that is found is decoded into a bitmap; an empty node or a cancelled read shows a camera
 * icon instead. Card taps send the layout position to the listener given to
 * SetOnItemClickListener, which onClick calls without a null check.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.R;
import com.br.renvito.entidade.Foto;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class FotoListAdapter extends RecyclerView.Adapter<FotoListAdapter.ViewHolder> {

    public static String tagClasse = "FotoListAdapter";

    public final List<Foto> lista;
    private final Context context;


    public FotoListAdapter(Context context, List<Foto> lista) {
        this.context = context;
        this.lista = lista;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item_foto, viewGroup, false);
        return new ViewHolder(view);

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener clickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // A ponto of 0 hides the title block. Otherwise, for example, ponto 3 with a null titulo
        // shows "Ponto 3" over an empty subtitle.
        if (lista.get(position).getPonto() == 0) {
            viewHolder.lnTitulo.setVisibility(View.GONE);
        } else {
            viewHolder.lnTitulo.setVisibility(View.VISIBLE);
            viewHolder.tv_titulo.setText("Ponto " + lista.get(position).getPonto());
            viewHolder.tvSubtitulo.setText(lista.get(position).getTitulo() == null ? "" : lista.get(position).getTitulo());
        }

        Log.i("renviTo", tagClasse + " " + lista.get(position).getUrl() + "/imagemBase64");
        final String caminho = lista.get(position).getUrl() + "/imagemBase64";
        // The callbacks use this tag to detect reuse. If the holder is bound again before the read
        // returns, the tag changes and the old reply is ignored.
        viewHolder.img_android.setTag(caminho);
        // The old image is cleared and the spinner shown, so a reused card never displays the
        // previous item's picture while the new read is pending.
        viewHolder.progress.setVisibility(View.VISIBLE);
        viewHolder.img_android.setImageDrawable(null);
        // This is a one-time read, not a live listener, so later changes to the node reach the row
        // only when it is bound again.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(caminho);

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Compares against the tag set for this holder when it was bound; a different tag
                // means the holder now shows another item.
                if (!caminho.equals(viewHolder.img_android.getTag())) {
                    return;
                }
                if (dataSnapshot.getValue() != null) {
                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.img_android.setVisibility(View.VISIBLE);

                    // The stored text is decoded from Base64 into image bytes and then into a
                    // Bitmap. BitmapFactory returns null for bytes it cannot decode, which leaves
                    // the view empty.
                    byte[] decodedString = Base64.decode(dataSnapshot.getValue().toString().getBytes(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    viewHolder.img_android.setImageBitmap(decodedByte);
                } else {
                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.img_android.setVisibility(View.VISIBLE);
                    viewHolder.img_android.setImageResource(R.drawable.ic_camera_black_48dp);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Uses the same reuse check as onDataChange. A failed read for the current item
                // also ends with the placeholder icon.
                if (!caminho.equals(viewHolder.img_android.getTag())) {
                    return;
                }
                viewHolder.progress.setVisibility(View.GONE);
                viewHolder.img_android.setVisibility(View.VISIBLE);
                viewHolder.img_android.setImageResource(R.drawable.ic_camera_black_48dp);
            }
        });

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tv_titulo;
        final TextView tvSubtitulo;
        final ImageView img_android;
        final CardView card_view;
        final ProgressBar progress;
        final LinearLayout lnTitulo;


        ViewHolder(View itemView) {

            super(itemView);
            tv_titulo = itemView.findViewById(R.id.tv_titulo);
            tvSubtitulo = itemView.findViewById(R.id.tvSubtitulo);
            img_android = itemView.findViewById(R.id.image_view);
            card_view = itemView.findViewById(R.id.card_view);
            progress = itemView.findViewById(R.id.progress);
            lnTitulo = itemView.findViewById(R.id.lnTitulo);

            // Clicks are attached to the card view. onClick reports the holder's current layout
            // position.
            card_view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getLayoutPosition());
        }
    }
}
