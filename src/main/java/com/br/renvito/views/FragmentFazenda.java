/*
 * Edits the farm record of the current company. The first non-deleted Filial stored locally for
 * appGeral's company id is loaded off the UI thread, and its name, city and base64 logo fill the
 * form. Tapping the logo checks a permission, then opens an image picker, and the chosen picture
 * is scaled and shown. Either button copies the form and the picked image back into that Filial,
 * writes it to the Firestore "filial" collection and to the local box, and then moves to
 * FragmentTalhoes. The fields filial and bmpFoto carry state between these steps, so saving does
 * nothing until loading has set filial.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FragmentFazenda extends Fragment {

    private static final String tagClasse = "FragmentFazenda";

    private MyApp appGeral;

    /**
     * Holds the result of the last local query. It starts empty and is replaced by
     * queryBuscaFilial, which returns null on error, so every reader checks for both null and
     * empty.
     */
    private List<Filial> listaFilials = new ArrayList<>();

    private FirebaseFirestore db;

    private EditText editNomePropriedade, editCidade;
    private ImageView imageView;
    /**
     * The image picked in this session, scaled to at most 500 px wide. It stays null until a pick
     * succeeds, because a logo loaded from the record goes only into imageView.
     */
    private Bitmap bmpFoto;
    private Box<Filial> filialBox;

    private LinearLayout lnProgresso;
    /**
     * The first record of listaFilials, set on the UI thread by finalizaRecuperacao. It is null
     * until then, or when no record matches, and salvar does nothing while it is null.
     */
    private Filial filial;

    /**
     * The request code that requestPermission() passes to requestPermissions.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 100;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String nomeClasse = "renviTo";
        // Installs the handler for uncaught exceptions on every thread of the process, not just
        // this fragment. Each fragment that runs this line replaces the handler set before it.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        Logcat.w(nomeClasse, tagClasse + " - onCreate");

        // Firebase Realtime Database throws if persistence is set after the instance has been
        // used, which happens when this runs a second time in the process. The catch only logs, so
        // creation goes on.
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            Logcat.w(nomeClasse, tagClasse + " - ERRRO NO SET OFF FIREBASE");
        }

    }//onCreate

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_fazenda, container, false);

        final String nomeClasse = "renviTo";

        Logcat.i(nomeClasse, tagClasse + " - onCreateView()");

        setHasOptionsMenu(true);
        // Show menu icon
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.actionbar_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }//end if(suppportbar)

        appGeral = (MyApp) getActivity().getApplicationContext();
        // Both floating buttons belong to the activity layout, not to rootView, so they are looked
        // up through getActivity() and hidden while this form is shown.
        final FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.hide();
        fab.setVisibility(View.GONE);
        final FloatingActionMenu fabm2 = getActivity().findViewById(R.id.fab2);
        fabm2.setVisibility(View.GONE);


        editNomePropriedade = rootView.findViewById(R.id.editNomePropriedade);
        editCidade = rootView.findViewById(R.id.editCidade);
        imageView = rootView.findViewById(R.id.imageViewLogo);
        // Tapping the logo starts the chain requestPermission, then abrirUpload, then
        // onActivityResult.
        imageView.setOnClickListener(v -> requestPermission());

        // Find the progress bar
        lnProgresso = rootView.findViewById(R.id.lnProgresso);

        Button btnProximo = (Button) rootView.findViewById(R.id.btnProximo);
        // Both buttons run the same save. Neither checks the fields, so empty text is saved as
        // empty strings.
        btnProximo.setOnClickListener(view -> salvar());
        Button btnAvancar = (Button) rootView.findViewById(R.id.btnAvancar);
        btnAvancar.setOnClickListener(view -> salvar());


        // filialBox must be set before recuperaFilial runs, because its background query reads
        // filialBox.
        filialBox = ObjectBox.get().boxFor(Filial.class);
        db = FirebaseFirestore.getInstance();

        //RECUPERA FILIAL
        recuperaFilial();

        return rootView;
    }//FIM ONCREATEVIEW

    @Override
    public void onResume() {
        super.onResume();
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - onResume()");
        // Stores this screen's name under tela_inicial in the app-wide preferences file. apply
        // writes to disk asynchronously.
        SharedPreferences sharedPreferencesGlobal = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        // Save
        SharedPreferences.Editor editor = sharedPreferencesGlobal.edit();
        editor.putString("tela_inicial", "FragmentFazenda");
        editor.apply();

        ((MainActivity) getActivity()).setMenu(R.id.menu_drawer_fazenda);
    }//fecha onResume()


    @Override
    public void onPause() {
        super.onPause();
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - onPause()");
        // Both branches only log.
        if (!((MainActivity) getActivity()).mClasseAtual.equals("FragmentHistorico")) {
            Logcat.i(nomeClasse, tagClasse + " - não é fragmentoHistorico(), vai remover listeners");

        }

    }//fecha onPause


    @Override
    public void onDestroy() {
        super.onDestroy();
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - onDestroy()");


    }//fecha onDestroy

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens only when the storage request is granted. A denial does nothing.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            abrirUpload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - onActivityResult()");

        // Any RESULT_OK result is handled whatever its requestCode. abrirUpload is the only caller
        // of startActivityForResult in this class, and it uses code 1.
        if (resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = data.getData();
                // The stream comes from the URI the picker returned. decodeStream returns null for
                // data that is not a decodable image, and that case is handled just below.
                InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
                Bitmap imagemLida = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                if (imagemLida == null) {
                    mostrarAlerta(getText(R.string.desculpe_problema_arquivo).toString());
                    return;
                }
                // Kept in a field so that salvar can encode it later.
                bmpFoto = imagemLida;


                //REDUZ O TAMANHO DA FOTO
                int width = bmpFoto.getWidth();
                int height = bmpFoto.getHeight();

                // Only images wider than 500 px are scaled, keeping the aspect ratio. For example,
                // 2000x1500 becomes 500x375. Multiplying before dividing keeps integer division
                // from truncating the ratio to zero. Narrower images stay in bmpFoto unscaled and
                // are shown as they are.
                if (width > 500) {
                    int newWidth = 500;
                    // mantém a proporção da imagem
                    int newHeight = height * newWidth / width;

                    bmpFoto = Bitmap.createScaledBitmap(bmpFoto, newWidth, newHeight, false);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmpFoto.compress(Bitmap.CompressFormat.JPEG, 60, stream); //Converte bitmap para Jpeg, para minimizar o peso

                }
                // Shows the scaled or the original picture. Nothing is saved until a button is
                // pressed.
                imageView.setImageBitmap(bmpFoto);


            } catch (IOException e) {
                e.printStackTrace();
                mostrarAlerta(getText(R.string.desculpe_problema_arquivo).toString());
                appGeral.gravarErro("Aconteceu problema ao importar logo: " + e.getMessage());
            }
        } else {
            // Cancelling, or any other result that is not OK, only shows a toast.
            Toast.makeText(getActivity(), "Cancelado a importação", Toast.LENGTH_LONG).show();

        }

    }//FIM onActivityResult()

    private void requestPermission() {
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - requestPermission()");
        // When WRITE_EXTERNAL_STORAGE is already granted, the picker opens at once. Otherwise the
        // answer arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logcat.i(nomeClasse, tagClasse + " - Nao tem permissao 1");

                requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);

            } else {
                Logcat.i(nomeClasse, tagClasse + " - Nao tem permissao 2");
                // No explanation needed; request the permission
                requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
            }
        } else {
            Logcat.i(nomeClasse, tagClasse + " - tem permissao");
            abrirUpload();

        }//fecha if-else


    }//fecha requestPermissions()

    /* Checks if external storage is available for read */
    public boolean isExternalStorageReadable() {
        // Returns true for mounted and for mounted read-only storage, and false for any other
        // state, such as removed or unmounted.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }//fecha isExternalStorageReadable

    private void abrirUpload() {
         // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to images whose content
         // can be opened as a stream, which onActivityResult relies on.
         Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(i, 1);

    }
    /**
     * Runs the task on the shared thread pool so it does not queue behind other serial AsyncTasks;
     * below HONEYCOMB, execute is used instead. If starting fails, the task is cancelled, the
     * error is recorded and null is returned. The callers here ignore the return value.
     */
    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)

                return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                return asyncTask.execute();
        } catch (Exception e) {
            asyncTask.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + asyncTask.toString());
            return null;
        }
    }//fecha runAsyncTAsk

    /**
     * Busca a filial no banco de dados local em segundo plano
     */
    private void recuperaFilial() {
        String nomeClasse = "renviTo";
        Logcat.w(nomeClasse, tagClasse + " - recuperaFilial()");

        runAsyncTask(
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voidArray) {
                        try {
                            // Assigned on the worker thread and read later on the UI thread,
                            // inside the posted runnable.
                            listaFilials = queryBuscaFilial();
                            getActivity().runOnUiThread(() -> {
                                if (listaFilials == null || listaFilials.size() == 0) {
                                    Logcat.w("renviTo", tagClasse + " - Filials NÃO encontradas");
                                } else {
                                    //se encontrou
                                    Logcat.w("renviTo", tagClasse + " - Filial encontrada");

                                }//Fecha if
                                // Called in both the empty case and the found case, so it must
                                // handle null and empty lists itself.
                                finalizaRecuperacao();
                            });//Fecha on UI Thread
                        } catch (Exception e) {
                            Logcat.w("renviTo", tagClasse + " - Erro no recuperaFilial()\n\n" + e.getMessage());
                        }//fecha try catch
                        return null;
                    }//fecha doBackGROund

                });//fecha async task
    }//fecha recuperaFilial()

    /**
     * QUERY DO OBJECT BOX  BUSCAR Filial
     **/
    private List<Filial> queryBuscaFilial() {
        String nomeClasse = "renviTo";
        Logcat.w(nomeClasse, tagClasse + " - queryBuscaFilial() ");
        try {
            // Matches records whose id_empresa equals the company id held by appGeral and whose
            // deleted flag is false.
            Query<Filial> query = filialBox.query(

                    Filial_.id_empresa.equal(appGeral.getId_empresa())
                            .and(Filial_.deleted.equal(false))
            ).build();
            // Returns every match, or an empty list when there are none. Null is returned only if
            // building or running the query throws.
            return query.find();
        } catch (Exception e) {
            Logcat.w(nomeClasse, tagClasse + " - queryBuscaFilial() ERRO: " + e.getMessage());
        }
        return null;

    }//fecha queryBuscaFilial


    private void finalizaRecuperacao() {
        String nomeClasse = "renviTo";
        Logcat.w(nomeClasse, tagClasse + " - finalizaRecuperacao() ");


        if (listaFilials != null && listaFilials.size() > 0) {
            //Recupera filial
            filial = listaFilials.get(0);
            // A null field leaves the text from the layout in place.
            if (filial.getRazsoc() != null) {
                editNomePropriedade.setText(filial.getRazsoc());
            }
            if (filial.getCidade() != null) {
                editCidade.setText(filial.getCidade());
            }
            if (filial.getLogo64() != null && !filial.getLogo64().isEmpty()) {
                try {
                    // Decode the filial logo from base64
                    byte[] imageBytes = Base64.decode(filial.getLogo64(), Base64.DEFAULT);

                    // Assuming imageBytes is a byte array containing the image data
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                    // The decoded logo is shown but not copied into bmpFoto.
                    imageView.setImageBitmap(bitmap);
                } catch (Exception ex) {
                    Log.e("WEB-APP", "Error loading from assets: " + ex.getMessage(), ex);
                }
            }//fecha if não esta vazio
        } //fecha if != null

    } //fecha finalizaRecuperacao

    private void salvar() {
        String nomeClasse = "renviTo";
        Logcat.w(nomeClasse, tagClasse + " - salvar()");

        // A null filial means loading has not finished or found nothing. The button then does
        // nothing, not even show progress.
        if (filial != null) {
            // lnProgresso is not hidden again here; the screen is replaced when the background
            // save ends.
            lnProgresso.setVisibility(View.VISIBLE);
            filial.setRazsoc(editNomePropriedade.getText().toString());
            filial.setCidade(editCidade.getText().toString());

            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Encodes at quality 100. If no image was picked in this session, bmpFoto is null
                // and the call throws; the catch logs it and logo64 keeps the value loaded from
                // the record.
                bmpFoto.compress(Bitmap.CompressFormat.JPEG, 100, baos); //Aqui ajusta de acordo com a sua necessidade
                byte[] imageBytes = baos.toByteArray();
                String teste = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                filial.setLogo64(teste);


            } catch (Exception e) {
                Logcat.w(nomeClasse, tagClasse + " - Exeption " + e.getMessage());
            }


            // Runs whether or not the logo encoding succeeded.
            updateFilial();
        }//fecha if(filial != null)

    }//fecha salvar


    private void updateFilial() {
        String nomeClasse = "renviTo";
        Logcat.w(nomeClasse, tagClasse + " - updateFilial() ");

        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // The Firestore write is started and the local put is done before the screen
                    // switch, but the Firestore result is not awaited.
                    updateFilialInTable(filial);
                    getActivity().runOnUiThread(() -> {
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Replacing frame_container removes this form, and the transaction is not
                        // added to the back stack.
                        ft.replace(R.id.frame_container, new FragmentTalhoes(), "NewFragmentTag");
                        ft.commit();
                    });


                } catch (Exception e) {
                    // If saving throws, no navigation happens, so the user stays on this form with
                    // lnProgresso still visible.
                    appGeral.gravarErro(tagClasse + " - updateFilial ERRO " + e.getMessage());
                    Logcat.w(nomeClasse, tagClasse + " - updateFilial ERRO " + e.getMessage());
                }//fecha try-catch
                return null;
            }//fecha doInBackCGround
        });  //fecha run async task

    }//fecha updateFilial

    private void updateFilialInTable(Filial obj) {
        String nomeClasse = "renviTo";
        Logcat.i(nomeClasse, tagClasse + " - updateFilialInTable()");

        // Marks the record as updated before both writes, so Firestore and the box receive the
        // same flag.
        obj.setAtualizou(true);

        // set replaces the whole document whose id is the record's getId, creating it if it is
        // absent. The listeners only log.
        db.collection("filial").document(obj.getId())
                .set(obj)
                .addOnSuccessListener(documentReference ->
                        Logcat.d(nomeClasse, "filial salvo with ID ")
                )
                .addOnFailureListener(e ->
                        Logcat.w(nomeClasse, "Error adicionar no filial ", e)
                );

        //ATUALIZA NO BOX
        filialBox.put(obj);


    }


    /**
     * Builds a simple alert showing the caller's message; its OK button only dismisses it.
     */
    public void mostrarAlerta(String mensagem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(getText(R.string.atencao));

        alert.setMessage(mensagem);

        alert.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = alert.create();

        alertDialog.show();
    }//fecha mostarAlerta()

}//fecha Fragment
