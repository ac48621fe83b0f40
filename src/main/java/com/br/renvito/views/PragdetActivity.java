/*
 * Shows the details of one Praga read from the local ObjectBox store. onCreate refills the MyApp
 * ids from shared preferences when any is missing and shows a loading dialog whose cancel button
 * goes back. It then calls recuperaPraga when the Intent carries id_praga, and otherwise goes
 * back. recuperaPraga runs queryBuscaPraga on a background thread and hands the first match to
 * setaValores on the UI thread. setaValores fills tvNomeCientifico, the HTML text and the
 * collapsing title, closes the dialog and picks a backdrop. The backdrop comes from a drawable
 * named by getImg, then from a Base64 image read from Firebase Realtime Database under
 * id_img_antigo, with the launcher drawable as fallback.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Clapra;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Praga_;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class PragdetActivity extends AppCompatActivity {

    private static final String tagClasse = "PragdetActivity";

    /**
     * Set to this activity in onCreate and used by setaValores, recuperaImagemGrande and
     * loadBackdrop for resource lookups, including inside the Firebase callback.
     */
    private Context context;

    private ProgressDialog mProgressDialog;

    private List<Praga> listaPraga;
    private List<Clapra> listaClapras;

    private Praga praga;

    private TextView tvTexto;
    private TextView tvNomeCientifico;
    private CollapsingToolbarLayout collapsingToolbar;

    private String id_praga;

    /**
     * Assigned in onCreate before recuperaPraga starts, because queryBuscaPraga reads it on the
     * background thread.
     */
    private Box<Praga> pragaBox;

    private MyApp appGeral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Grava o erro
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_praga_det);
        Logcat.i("renviTo", "PragdetActivity - onCreate");

        appGeral = (MyApp) getApplicationContext();
        // If any one of the four ids is missing, all four are reloaded from the "com.br.renvito"
        // preferences, overwriting ids that were already set; a missing key gives null, and
        // distancia_pontos falls back to 20.
        if (appGeral.getId_filial() == null || appGeral.getId_safra() == null || appGeral.getId_usuario() == null || appGeral.getId_empresa() == null) {
            Logcat.i("renviTo", "PragdetActivity - appGeral is null");
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            appGeral.setId_filial(sharedPreferences.getString("id_filial", null));
            appGeral.setId_safra(sharedPreferences.getString("id_safra", null));
            appGeral.setId_empresa(sharedPreferences.getString("id_empresa", null));
            appGeral.setId_usuario(sharedPreferences.getString("id_usuario", null));
            MyApp.distancia_pontos = sharedPreferences.getInt("distancia_pontos", 20);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        context = this;

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", "PragdetActivity - onBack pressed");
            onBackPressed();
        });

        tvNomeCientifico = findViewById(R.id.tvNomeCientifico);

        tvTexto = findViewById(R.id.tvTexto);
        // LinkMovementMethod lets links inside the HTML set later in setaValores respond to taps.
        tvTexto.setMovementMethod(LinkMovementMethod.getInstance());

        collapsingToolbar = findViewById(R.id.collapsing_container);

        pragaBox = ObjectBox.get().boxFor(Praga.class);

        mProgressDialog = new ProgressDialog(PragdetActivity.this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so
        // this negative button is the way out while loading; it goes back without waiting for the
        // query.
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (getResources().getString(R.string.cancelar)), (dialog, which) -> {
            Logcat.i("renviTo", "PragdetActivity - Cancelouuuu ");
            onBackPressed();
        });
        mProgressDialog.show();

        Intent intent = getIntent();

        id_praga = intent.getStringExtra("id_praga");

        // Without an id_praga nothing is queried: the dialog is closed and the activity goes back.
        if (id_praga != null) {
            recuperaPraga();
        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PragdetActivity - onCreateOptionsMenu(Menu menu) ");
        getMenuInflater().inflate(R.menu.menu_praga_det1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logcat.i("renviTo", "PragdetActivity - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        // Every item is reported as handled and none is acted on; the up arrow is served by the
        // toolbar navigation listener instead.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", "PragdetActivity - onPrepareOptionsMenu(Menu menu) ");
        return super.onPrepareOptionsMenu(menu);

    }

    // 3 ================= Seta os valores recuperados do banco no layout ==========
    private void setaValores() {
        Logcat.i("renviTo", "PragdetActivity - setaValores()");

        // Runs on the UI thread, posted from recuperaPraga after praga was set from the query
        // result.
        tvNomeCientifico.setText(praga.getNome_cientifico());
        try {
            tvTexto.setMovementMethod(LinkMovementMethod.getInstance());
            // A parse error is caught and logged so the title and image steps below still run;
            // tvTexto then keeps its previous text.
            tvTexto.setText(Html.fromHtml(praga.getTexto()));
        } catch (Exception e) {
            Logcat.i("renviTo", "PragdetActivity - setaValores() - Erro html: " + e.toString());
        }

        setCollapsingToolbarLayoutTitle(praga.getDescricao());

        // Dismissed, so the dialog window does not outlive the activity.
        mProgressDialog.dismiss();

        // A non-empty img is treated as a drawable resource name; getIdentifier returns 0 when no
        // such drawable exists, getDrawable(0) then throws, and the catch just logs it, leaving
        // the backdrop unchanged.
        if (praga.getImg() != null && !praga.getImg().equals("")) {
            try {
                Logcat.i("myAPP", "PragdetActivity - " + praga.getImg());
                // Primeiro tenta carregar pela na memória pelo nome da imagem
                Resources res = context.getResources();
                int resourceId = res.getIdentifier(praga.getImg(), "drawable", context.getPackageName());

                ImageView imageView = findViewById(R.id.backdrop);
                Drawable drawable = context.getResources().getDrawable(resourceId);
                imageView.setImageDrawable(drawable);
            } catch (Exception e) {
                Logcat.i("myAPP", "PragdetActivity - Erro mostrar img praga " + e.getMessage());
            }
        }

        // Called whether or not a local drawable was found; an image it sets replaces the one
        // chosen above.
        recuperaImagemGrande();
    }

    // 2.50 ================= Faz o ajuste do tamanho do titulo prinagal =================
    private void setCollapsingToolbarLayoutTitle(String tvTitulo) {
        Logcat.i("renviTo", "PragdetActivity - setCollapsingToolbarLayoutTitle(String tvTitulo)");

        collapsingToolbar.setTitle(tvTitulo);

        // Titles under 24 characters use the ExpandedAppBar styles and longer ones the TextoMenor
        // styles; for example, a 23-character descricao takes the first branch and a 24-character
        // one the second.
        if (tvTitulo.length() < 24) {
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        } else {
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar_TextoMenor);
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1_TextoMenor);
        }
    }

    // 2.1 ================= Recupera imagem do Firebase ===============================
    private void recuperaImagemGrande() {
        Logcat.i("renviTo", "PragdetActivity - recuperaImagemGrande()");
        // Se tem Id do firebase, recupera a imagem do firebase
        if (praga.getId_img_antigo() != null && !praga.getId_img_antigo().isEmpty()) {
            String caminho = "praga_img/" + praga.getId_img_antigo() + "/img";
            Logcat.i("renviTo", "PragdetActivity - Caminho firebase: " + caminho);

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference(caminho);

            // A single-value listener reads the node once and then removes itself, and its
            // callbacks arrive on the main thread, so views can be touched directly.
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // The stored value is taken as text and handed to loadBackdrop, which
                        // decodes the part after the first comma.
                        String img = dataSnapshot.getValue().toString();
                        loadBackdrop(img);
                        // Não encontrou a imagem, mostra o círculo meia boca
                    } else {
                        // A missing node shows the launcher drawable; any failure in that lookup
                        // is swallowed, leaving the current backdrop.
                        try {
                            Resources res = context.getResources();
                            int resourceId = res.getIdentifier("launcher", "drawable", context.getPackageName());
                            ImageView imageView = findViewById(R.id.backdrop);
                            Drawable drawable = context.getResources().getDrawable(resourceId);
                            imageView.setImageDrawable(drawable);
                        } catch (Exception f) {
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        } else {
            // With no Firebase id the launcher drawable is shown at once, without a database read.
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("launcher", "drawable", context.getPackageName());
            ImageView imageView = findViewById(R.id.backdrop);
            Drawable drawable = context.getResources().getDrawable(resourceId);
            imageView.setImageDrawable(drawable);
        }
    }

    // 2.9 ================= Carrega a imagem ==========================================
    private void loadBackdrop(String img) {
        Logcat.i("renviTo", "PragdetActivity - loadBackdrop(String img)");

        ImageView backdrop;

        try {
            backdrop = findViewById(R.id.backdrop);
            // A null or empty img skips decoding.
            if (img != null && !img.equals("")) {
                // Everything after the first comma is kept: "prefix,DATA" becomes "DATA", and a
                // string with no comma gives indexOf -1, so substring(0) keeps all of it.
                String encodedImage = img.substring(img.indexOf(",") + 1);
                byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                // Base64.decode throws IllegalArgumentException on malformed input, which lands in
                // the catch below; bytes that are not an image make decodeByteArray return null,
                // which clears the backdrop instead.
                backdrop.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
                Logcat.i("renviTo", "PragdetActivity - setaImagem()");
            }
        } catch (Exception e) {
            // Se der erro carrega o logo
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("launcher", "drawable", context.getPackageName());
            ImageView imageView = findViewById(R.id.backdrop);
            Drawable drawable = context.getResources().getDrawable(resourceId);
            imageView.setImageDrawable(drawable);
            Logcat.i("renviTo", "PragdetActivity - erro setaImagem() " + e.getMessage());
        }

    }

    // 3.5 ================= Recupera o praga====================================
    private void recuperaPraga() {
        Logcat.w("renviTo", "PragdetActivity - recuperaList()");

        // doInBackground runs on a pool thread, so every view change it needs is posted back with
        // runOnUiThread.
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Busca a lista completa no banco
                    listaPraga = queryBuscaPraga();
                    runOnUiThread(() -> {
                        // A null list (query error) and an empty list (no match or no id) are
                        // handled alike: close the dialog and go back.
                        if (listaPraga != null && listaPraga.size() != 0) {
                            Logcat.w("renviTo", "PragdetActivity - Praga encontrada");
                            // Usar a primeira posição
                            praga = listaPraga.get(0);

                            setaValores();

                        } else {
                            Logcat.w("renviTo", "PragdetActivity - Pragas NÃO encontradas");

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            onBackPressed();
                        }

                    });

                } catch (Exception e) {
                    Logcat.w("renviTo", "PragdetActivity - Erro no recuperaList()\n\n" + e.getMessage());
                    // Fecha o diálogo de carregando mesmo que der erro
                    runOnUiThread(() -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return (null);
            }
        });

    }

    // 5.3 ================= ObjectBox - Query para Buscar se praga já tem no banco =================
    private List<Praga> queryBuscaPraga() {
        Logcat.w("renviTo", "PragdetActivity - queryBuscaPraga() ");
        List<Praga> listaPragaD;
        try {
            // An empty id gives an empty list rather than a query, and an exception gives null;
            // recuperaPraga treats both as not found.
            if (id_praga != null && !id_praga.isEmpty()) {
                // Matches the id and skips records flagged deleted; several matches can come back,
                // and recuperaPraga uses only the first.
                listaPragaD = pragaBox.query(Praga_.id.equal(id_praga)
                        .and(Praga_.deleted.equal(false))
                ).build().find();
            } else {
                listaPragaD = new ArrayList<>();
            }
        } catch (Exception e) {
            Logcat.w("renviTo", "PragdetActivity - queryBuscaPraga() ERRO: " + e.getMessage());
            listaPragaD = null;
        }

        return listaPragaD;
    }

    // ================= Tratamento para compatibilidade com diferentes Androids ============
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                return task.execute(new Void[0]);
            }
        } catch (Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
        }
        return null;
    }

    // ================= Tratamento para compatibilidade com diferentes Androids ============
    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        // Same version switch as runAsyncTask for tasks that return a String, but without the
        // catch, so a start failure propagates to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            return task.execute(new Void[0]);
        }
    }

}
