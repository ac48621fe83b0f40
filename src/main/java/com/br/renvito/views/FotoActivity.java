/*
 * Shows one photo chosen by the caller and lets the user share it as a PNG or mark it deleted.
 * onCreate reads the photo's id, url and captions from the launching intent. recuperaFoto then
 * looks the id up in the local ObjectBox store on a background thread and, back on the UI thread,
 * fetches the Base64 image text from the Firebase Realtime Database under the record's url and
 * draws it. The record found there is kept in the foto field, which the delete confirmation later
 * passes to excluirFoto(Foto); that method flags the record deleted, writes it to the Firestore
 * "foto" collection and to ObjectBox, then leaves the screen. A single ProgressDialog is shared by
 * these paths and is dismissed and dropped on pause, on destroy and on toolbar back.
 */
package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Foto_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FotoActivity extends AppCompatActivity {

    private final static String tagClasse = "FotolistActivity";
    private RecyclerView recyclerview;
    /**
     * Holds the result of the ObjectBox query. It is replaced on the background thread and read on
     * the UI thread, and is null when the query threw.
     */
    private List<Foto> mListFotos = new ArrayList<>();
    private FirebaseFirestore db;
    private Box<Foto> fotoBox;
    private StorageReference refStorage;
    private DatabaseReference ref;
    private ProgressDialog mProgressDialog;
    private ValueEventListener listenerRecuperaTodasFotos;
    private MyApp appGeral;
    private ImageView imageView;
    private FirebaseAuth mAuth;
    /**
     * Taken from the intent extra "url". excluirFoto() uses it as a Realtime Database path and
     * treats an empty string as a missing photo.
     */
    private String url;
    private ProgressBar progress;
    /**
     * Set to the first query match by recuperaFoto. Until that lookup finishes it stays null, so a
     * delete confirmed earlier reaches excluirFoto(Foto) with null and only shows the not-found
     * toast.
     */
    private Foto foto;
    /**
     * Photo id from the intent extra "id". It is the only key the ObjectBox query filters on.
     */
    private String id;
    private Long data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread in the process. It is installed before
        // setContentView so that layout inflation errors also reach it.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_foto);

        Logcat.i("renviTo", tagClasse + " - onCreate");

        //inicialização da toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mAuth = FirebaseAuth.getInstance();

        //Autenticação
        if (mAuth.getCurrentUser() == null) {
            Logcat.i("renviTo", tagClasse + " - Autenticação no firebase é nula, vai logar ");
            // The sign-in runs asynchronously and its outcome is only logged. The setup below does
            // not wait for it, so the database reads started by recuperaFoto may begin before
            // authentication completes.
            mAuth.signInWithEmailAndPassword("usuario@exemplo.example", "YOUR_PASSWORD")
                    .addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            Logcat.d("renviTo", "signInWithEmail:success");
                        } else {
                            Logcat.w("renviTo", "signInWithEmail:failure", task.getException());
                        }
                    });
        }


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Dismisses the dialog before leaving, so it is not left attached to a finishing
        // activity's window.
        toolbar.setNavigationOnClickListener(view -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            this.onBackPressed();
        });

        appGeral = (MyApp) getApplicationContext();
        db = FirebaseFirestore.getInstance();

        fotoBox = ObjectBox.get().boxFor(Foto.class);

        // The dialog cannot be dismissed with back or an outside touch. Its only exit is the
        // Cancel button, which leaves the screen the same way the back key does.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.carregando));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", tagClasse + " - Cancelouuuu ");
            this.onBackPressed();
        });

        imageView = findViewById(R.id.imageView);
        progress = findViewById(R.id.progress);
        TextView titulo = findViewById(R.id.tvTitulo);
        TextView descricao = findViewById(R.id.tvDescricao);

        final Intent intent = getIntent();
        final String fotoUrl = intent.getStringExtra("url");
        url = intent.getStringExtra("url");
        // Defaults to -1 when the caller passes no point, and then shows in the title as "Ponto
        // -1".
        int ponto = intent.getIntExtra("ponto", -1);
        String quadra = intent.getStringExtra("nome_quadra");
        String dataString = intent.getStringExtra("dataStr");
        id = intent.getStringExtra("id");
        String titulo1 = intent.getStringExtra("titulo");
        String descricao1 = intent.getStringExtra("descricao");

        // Each caption view is hidden when its extra is missing or empty, so no blank line is left
        // in the layout.
        if (titulo1 != null && !titulo1.isEmpty()) {
            titulo.setText(titulo1);
        } else {
            titulo.setVisibility(View.GONE);
        }
        if (descricao1 != null && !descricao1.isEmpty()) {
            descricao.setText(descricao1);
        } else {
            descricao.setVisibility(View.GONE);
        }

        // The title is only replaced when a block name is given. For example, quadra "Q1", dataStr
        // "X" and ponto 3 give "Q1 - X - Ponto 3". A missing dataStr shows as "null".
        if (getSupportActionBar() != null && quadra != null && !quadra.isEmpty()) {
            getSupportActionBar().setTitle(quadra + " - " + dataString + " - Ponto " + ponto);
        }

        Logcat.i("renviTo", tagClasse + " - URL " + url);

        // The progress bar and image view change state only inside the callbacks that recuperaFoto
        // starts.
        recuperaFoto();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");
        // After a pause the field is null and is not rebuilt on resume. From then on, every show
        // and hide call in this screen is skipped by its null check.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logcat.i("renviTo", tagClasse + " - onDestroy()");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_foto, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logcat.i("renviTo", tagClasse + " - onPrepareOptionsMenu(Menu menu) ");

        // Wraps the delete item's whole title in a black foreground span, from index 0 to its
        // length, so the item text is drawn black whatever the menu theme uses.
        MenuItem item = menu.findItem(R.id.menu_foto_excluir);
        SpannableString s = new SpannableString(item.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        item.setTitle(s);

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent ifs. Every item, handled or not, is still passed on to
        // super, whose return value is used.
        if (item.getItemId() == R.id.menu_compartilhar) {
            salvarImagem();
        }
        if (item.getItemId() == R.id.menu_foto_excluir) {
            confirmDeleteFoto().show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a delete confirmation whose positive button runs excluirFoto(), the path through
     * Storage and the Realtime Database, rather than the Firestore soft delete used by
     * confirmDeleteFoto.
     */
    private AlertDialog confirmacaoOqueFazer() {
        Logcat.i("renviTo", tagClasse + " - confirmacaoOqueFazer() ");
        return new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_alert_circle)
                .setTitle(getResources().getString(R.string.atencao))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    Logcat.i("renviTo", tagClasse + " - setPositiveButton ");
                    excluirFoto();
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.hide();
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * The steps are chained. The Storage object is deleted first, and only when that succeeds is
     * the Realtime Database node at url removed. After a clean removal, excluirFoto(foto) applies
     * the soft delete. If the Storage delete fails, the error is logged and recorded through
     * gravarErro, and the screen stays open.
     */
    private void excluirFoto() {
        Logcat.i("renviTo", tagClasse + " - excluirFoto(String key) ");
        if (!url.isEmpty()) {
            Logcat.i("renviTo", tagClasse + " : " + url);
            refStorage.delete()
                    .addOnSuccessListener(unused -> {
                        // removeValue deletes the whole node at url, including the imagemBase64
                        // child that recuperaFoto reads.
                        FirebaseDatabase.getInstance()
                                        .getReference(url)
                                                .removeValue((databaseError, databaseReference) -> {
                            if (databaseError != null) {
                                Logcat.i("renviTo", tagClasse + " - Foto não foi excluida, erro: " + databaseError.getMessage());
                                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                    mProgressDialog.hide();
                                }
                                Toast.makeText(getApplicationContext(), "Houve um problema ao excluir", Toast.LENGTH_SHORT).show();
                            } else {
                                Logcat.i("renviTo", tagClasse + "Foto excluida com sucesso!");
                                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                    mProgressDialog.hide();
                                }
                                excluirFoto(foto);
                            }
                            // Runs after both outcomes of the removal, so the screen closes
                            // whether or not an error was shown.
                            onBackPressed();
                        });
                    }).addOnFailureListener(e -> {
                    Logcat.w("renviTo", "Error excluir no Foto ", e);
                    appGeral.gravarErro("Erro excluir Foto " + e.getMessage());
                });
        } else {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.hide();
            }
            Toast.makeText(getApplicationContext(), "Foto não encontrada", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The drawing cache holds the view as currently rendered, so the shared image has the view's
     * size and scaling, not the stored bitmap's. A null cache, like any other failure here, ends
     * in the catch block, which prints the stack trace and tells the user with a toast.
     */
    private void salvarImagem() {
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();
        try {
            // The file name is fixed in the external cache directory, so each share overwrites the
            // image left by the previous one.
            File file = new File(getExternalCacheDir(), "logicchip.png");
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            file.setReadable(true, false);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share image via"));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Não foi possível compartilhar a imagem", Toast.LENGTH_SHORT).show();
        }
    }

    private void recuperaFoto() {
        Logcat.w("renviTo", tagClasse + " - recuperaFoto()");
        // Only the ObjectBox query runs in the background. All view and Firebase work is posted
        // back with runOnUiThread, because views may be touched only on the main thread.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    mListFotos = queryBuscaFoto();
                    runOnUiThread(() -> {
                        // The UI work is skipped if the task was cancelled before the posted block
                        // runs.
                        if (!isCancelled()) {
                            // A null result (the query threw) and an empty result are both only
                            // logged. In either case the progress bar stays visible and the image
                            // stays hidden.
                            if (mListFotos != null && mListFotos.size() != 0) {
                                Logcat.w("renviTo", tagClasse + " - Foto encontrada");
                                // When several stored records share the id, only the first one
                                // returned is shown and later deleted.
                                foto = mListFotos.get(0);
                                // The path is the record's url with "/imagemBase64" appended. For
                                // example, url "fotos/abc" gives "fotos/abc/imagemBase64".
                                FirebaseDatabase.getInstance().getReference(foto.getUrl() + "/imagemBase64")
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot snapshot) {
                                                if (snapshot.getValue() != null) {
                                                    progress.setVisibility(View.GONE);
                                                    imageView.setVisibility(View.VISIBLE);
                                                    // The value is converted to a string and decoded as
                                                    // standard Base64. BitmapFactory returns null for
                                                    // bytes it cannot read as an image, which leaves the
                                                    // view empty.
                                                    byte[] byteArray = Base64.decode(snapshot.getValue().toString().getBytes(), Base64.DEFAULT);
                                                    Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                                    imageView.setImageBitmap(bmp);
                                                } else {
                                                    // A missing value and a cancelled read (below) both
                                                    // show the camera placeholder instead of a picture.
                                                    progress.setVisibility(View.GONE);
                                                    imageView.setVisibility(View.VISIBLE);
                                                    imageView.setImageResource(R.drawable.ic_camera_black_48dp);
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError error) {
                                                progress.setVisibility(View.GONE);
                                                imageView.setVisibility(View.VISIBLE);
                                                imageView.setImageResource(R.drawable.ic_camera_black_48dp);
                                            }
                                        });
                            } else {
                                Logcat.w("renviTo", tagClasse + " - Fotos NÃO encontradas");
                            }
                        }
                    });
                } catch (Exception e) {
                    appGeral.gravarErro(tagClasse + " Erro no recuperaFoto()" + "\n\n" + e.getMessage());
                    runOnUiThread(() -> {
                        Logcat.w("renviTo", tagClasse + " - Erro no recuperaFoto()" + "\n\n" + e.getMessage());
                        if (mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                    });
                }
                return null;
            }
        };
        runAsyncTask(task);
    }

    private List<Foto> queryBuscaFoto() {
        Logcat.w("renviTo", tagClasse + " - queryBuscaFoto() id + " + id);
        try {
            // Matches the intent's id with deleted equal to false. A record soft-deleted by
            // excluirFoto(Foto) is therefore never found here again.
            Query<Foto> query = fotoBox.query(Foto_.id.equal(id)
                    .and(Foto_.deleted.equal(false))
            ).build();
            return query.find();
        } catch (Exception e) {
            Logcat.w("renviTo", tagClasse + " - queryBuscaFoto() ERRO: " + e.getMessage());
        }
        // Null is returned only after an exception. A query with no matches comes back from find()
        // as an empty list.
        return null;
    }

    private void runAsyncTask(AsyncTask<Void, Void, Void> task) {
        // From API 11 on, the task runs on the shared thread pool instead of queuing behind other
        // AsyncTasks on the serial executor. Older versions fall back to plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }

    /**
     * Performs a soft delete: the record is kept, but both of its flags are set and the record is
     * written to Firestore and to ObjectBox. A null record or a null or empty id shows the
     * not-found toast, and any thrown exception is shown in an alert.
     */
    private void excluirFoto(Foto foto) {
        Logcat.i("renviTo", tagClasse + " - excluirFoto(String key) ");
        if (mProgressDialog != null) mProgressDialog.show();
        try {
            if (foto != null && foto.getId() != null && !foto.getId().isEmpty()) {
                foto.setAtualizou(true);
                foto.setDeleted(true);
                // set() replaces the whole Firestore document named by the photo id with this
                // object's fields. Its result is only logged, and the code below does not wait for
                // it.
                db.collection("foto")
                        .document(foto.getId())
                        .set(foto)
                        .addOnSuccessListener(aVoid ->
                                Logcat.d("renviTo", "Foto salvo with ID ")
                        )
                        .addOnFailureListener(e -> {
                            Logcat.w("renviTo", "Error adicionar no Foto ", e);
                            appGeral.gravarErro("Erro adicionar Foto " + e.getMessage());
                        });
                // The local store is updated at once, so the local copy is marked deleted even if
                // the remote write later fails. The success toast and the screen exit also come
                // before that result is known.
                fotoBox.put(foto);
                Toast.makeText(getApplicationContext(), "Excluída com sucesso!", Toast.LENGTH_SHORT).show();
                Logcat.i("renviTo", tagClasse + "Foto excluida com sucesso!");
                if (mProgressDialog != null) mProgressDialog.hide();
                this.onBackPressed();
            } else {
                if (mProgressDialog != null) mProgressDialog.hide();
                Toast.makeText(getApplicationContext(), "Foto não encontrada", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (mProgressDialog != null) mProgressDialog.hide();
            mostraAlerta(getResources().getString(R.string.erro_excluir) + "\n\n" + e.getMessage());
        }
    }

    /**
     * Goes through the Firestore soft delete only. It touches neither the Storage object nor the
     * Realtime Database node.
     */
    private AlertDialog confirmDeleteFoto() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.foto))
                .setMessage(getResources().getString(R.string.confirmacao_excluir))
                .setIcon(R.drawable.delete)
                .setPositiveButton(getResources().getString(R.string.excluir), (dialog, which) -> {
                    excluirFoto(foto);
                    Logcat.i("renviTo", tagClasse + " - Excluir foto - final");
                })
                .setNegativeButton(getResources().getString(R.string.cancelar), (dialog, whichButton) -> {
                    dialog.dismiss();
                }).create();
    }

    /**
     * Used only to report errors from excluirFoto(Foto). Its single OK button cancels the dialog.
     */
    private void mostraAlerta(String msg) {
        // Dialogs need an activity context; the application context has no window token
        android.app.AlertDialog.Builder editalert = new android.app.AlertDialog.Builder(this);
        editalert.setTitle(getResources().getString(R.string.atencao));
        editalert.setMessage(msg);
        editalert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());
        android.app.AlertDialog alert1 = editalert.create();
        alert1.show();
    }
}
