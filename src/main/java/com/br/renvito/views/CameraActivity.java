/*
 * Runs one capture per launch. onCreate checks the camera permission and asks for it when missing,
 * then launches the system capture intent. onActivityResult takes the bitmap from the result
 * extras, and salvarFoto stores it before the activity ends with RESULT_OK or RESULT_CANCELED.
 * Every path, including a denied permission, no camera app and a failed save, ends in finish().
 * salvarFoto needs ObjectBox to be initialised and reads its ids from MyApp and the shared
 * preferences.
 */
package com.br.renvito.views;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.FotoImagem;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a photo with the device's camera app and saves it as a Foto of the plot, day, point and
 * observation that the caller left in the "com.br.renvito" preferences (FragmentObsfoto,
 * FragmentNovoDetalhe). The record goes to the Foto box (pending upload) and to the Firestore
 * "foto" collection; the image, as Base64, goes to the FotoImagem box and to the Realtime Database
 * under "url/imagemBase64", where the photo lists read it. "salvou_foto" tells
 * FragmentNovoDetalhe to reload its photos, and the result tells FragmentObsfoto.
 */
public class CameraActivity extends AppCompatActivity {

    private static final String tagClasse = "CameraActivity";
    /**
     * Request codes that tell the capture result apart from the permission answer.
     */
    private static final int REQUEST_FOTO = 1;
    private static final int REQUEST_PERMISSAO_CAMERA = 2;

    private MyApp appGeral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide handler for uncaught exceptions with one built on this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        Logcat.w("renviTo", tagClasse + " - onCreate()");
        appGeral = (MyApp) getApplicationContext();

        // After a recreation the camera app is already open and its result comes back here.
        if (savedInstanceState == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                abrirCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSAO_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSAO_CAMERA) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                abrirCamera();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void abrirCamera() {
        try {
            // With no EXTRA_OUTPUT in the intent, the camera app returns only a small bitmap in
            // the "data" extra, which onActivityResult reads.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_FOTO);
        } catch (ActivityNotFoundException e) {
            Logcat.w("renviTo", tagClasse + " - câmera não encontrada: " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Câmera não encontrada", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.i("renviTo", tagClasse + " - onActivityResult: " + requestCode + " resultCode:" + resultCode);
        // Each step down to the bitmap is checked. A cancelled capture, missing extras or an extra
        // of another type all end as RESULT_CANCELED instead of throwing.
        if (requestCode == REQUEST_FOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            try {
                salvarFoto((Bitmap) data.getExtras().get("data"));
                Toast.makeText(getApplicationContext(), "Foto salva com sucesso!", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
            } catch (Exception e) {
                Logcat.w("renviTo", tagClasse + " - Erro ao salvar foto: " + e.getMessage());
                appGeral.gravarErro(tagClasse + " - Erro ao salvar foto\n\n" + e.getMessage());
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void salvarFoto(Bitmap bitmap) {
        SharedPreferences prefs = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        String dataString = prefs.getString("dataString", null);
        // With no survey date stored, the photo is dated today, as FragmentObsfoto does.
        if (dataString == null || dataString.isEmpty()) {
            dataString = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        }

        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // JPEG at quality 90. Base64.DEFAULT inserts line breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, saida);
        String imagemBase64 = Base64.encodeToString(saida.toByteArray(), Base64.DEFAULT);

        // The Firestore document id is made on the device and is also the local key.
        DocumentReference docRef = FirebaseFirestore.getInstance().collection("foto").document();

        Foto foto = new Foto();
        // This one id is shared by the Foto, the FotoImagem, the Firestore document and the last
        // segment of the url path.
        foto.setId(docRef.getId());
        foto.setId_empresa(appGeral.getId_empresa());
        foto.setId_filial(appGeral.getId_filial());
        foto.setId_usuario(appGeral.getId_usuario());
        foto.setId_safra(appGeral.getId_safra());
        foto.setId_quadra(prefs.getString("id_quadra", null));
        foto.setId_safxqua(prefs.getString("id_safxqua", null));
        foto.setId_safxquaxvar(prefs.getString("id_safxquaxvar", null));
        foto.setId_observacao(prefs.getString("id_observacao", null));
        // A missing point gives 0, and missing string ids give null.
        foto.setPonto(prefs.getInt("ponto", 0));
        foto.setTitulo(prefs.getString("nome_quadra", null));
        foto.setDataString(dataString);
        // The same date string is parsed twice, once for the Date and once for its time in
        // milliseconds.
        foto.setDataDate(appGeral.dataStringToDate(dataString));
        foto.setDataLong(appGeral.dataStringToDate(dataString).getTime());
        // A database path, not a web address: the Base64 image is written under it below.
        foto.setUrl("foto/" + appGeral.getId_filial() + "/" + foto.getId());
        foto.setInseriu(true);

        // FotoImagem copies every key of the Foto and adds the image, so the image sits in its own
        // box under the same id.
        FotoImagem fotoImagem = new FotoImagem();
        fotoImagem.setId(foto.getId());
        fotoImagem.setId_empresa(foto.getId_empresa());
        fotoImagem.setId_filial(foto.getId_filial());
        fotoImagem.setId_safra(foto.getId_safra());
        fotoImagem.setId_quadra(foto.getId_quadra());
        fotoImagem.setId_safxqua(foto.getId_safxqua());
        fotoImagem.setId_safxquaxvar(foto.getId_safxquaxvar());
        fotoImagem.setId_observacao(foto.getId_observacao());
        fotoImagem.setPonto(foto.getPonto());
        fotoImagem.setTitulo(foto.getTitulo());
        fotoImagem.setDataString(foto.getDataString());
        fotoImagem.setDataDate(foto.getData());
        fotoImagem.setDataLong(foto.getDataLong());
        fotoImagem.setUrl(foto.getUrl());
        fotoImagem.setImagemBase64(imagemBase64);

        // Local saves come first. If either put throws, the remote writes and the flag below are
        // skipped, and onActivityResult reports a cancel.
        ObjectBox.get().boxFor(Foto.class).put(foto);
        ObjectBox.get().boxFor(FotoImagem.class).put(fotoImagem);

        // Neither remote write is awaited. The Realtime Database write has no listener, and the
        // Firestore listeners only log, so the activity can finish before either completes.
        FirebaseDatabase.getInstance().getReference(foto.getUrl() + "/imagemBase64").setValue(imagemBase64);
        docRef.set(foto)
                .addOnSuccessListener(aVoid -> Logcat.d("renviTo", tagClasse + " - Foto salva no Firestore"))
                .addOnFailureListener(e -> appGeral.gravarErro(tagClasse + " - Erro adicionar Foto " + e.getMessage()));

        // Written last, so it is set only when every step above returned without throwing.
        prefs.edit().putBoolean("salvou_foto", true).apply();
    }
}
