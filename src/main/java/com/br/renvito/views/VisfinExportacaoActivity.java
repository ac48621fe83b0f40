/*
 * Builds a one-page report of a quadra's survey rows for a date chosen in a spinner and saves it
 * as a JPEG that the user can share. The export button passes the chosen date string to
 * recuperaTodasVistorias_PorData. That method computes valor_final for every row of
 * MyApp.todasVistoriasQuadra, sets each row's trend against a later matching row, and prepares the
 * display values for the rows of that date. It then fills the header texts and the summary grid
 * and hands off to checkExternalStoragePermission or onRequestPermissionsResult. Either one calls
 * gravarImagem, which stacks the header and the grids into one bitmap, stores it through
 * MediaStore or a plain file, and offers a share dialog.
 */
package com.br.renvito.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.adapters.DataVistoriaAdapter;
import com.br.renvito.adapters.FotoListAdapter;
import com.br.renvito.adapters.ListAdapterVistoriaDetalheTablet;
import com.br.renvito.entidade.Estagio;
import com.br.renvito.entidade.Foto;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Observacao;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Subestagio;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.entidade.Valor;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.util.ExceptionHandler;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

/**
 * Screen whose rows come from the static MyApp lists and are changed in place: the setters for
 * descricao_valor_final, valor_final and variacao write into the shared Visfin objects, so any
 * later reader of MyApp.todasVistoriasQuadra sees the values computed here.
 */
public class VisfinExportacaoActivity extends AppCompatActivity {

    private static final String tagClasse = "VisfinExportacaoActivity";

    /**
     * Two-column grid holding the rows of the chosen date; gravarImagem captures every adapter
     * item, not just the visible ones, below the header.
     */
    private RecyclerView recyclerview_resumo;
    /**
     * One-column grid whose capture is appended to the image only when its adapter exists and has
     * at least one item.
     */
    private RecyclerView recyclerview_fotos;
    /**
     * Header labels filled by recuperaTodasVistorias_PorData; tvData's full text, including its
     * "Data: " prefix, is reused in the share message.
     */
    private TextView tvEstagio, tvSubestagio, tvData, tvTipo, tvObservacao;
    private String key_quadra;
    private String key_variedade;
    /**
     * Used both in the saved file name and in the share text, so onCreate replaces a missing extra
     * with "quadra" to keep those strings from containing null.
     */
    private String nome_quadra;
    /**
     * An empty value hides the variedade label and is left out of the file name and the share
     * text.
     */
    private String nome_variedade;
    private MyApp appGeral;
    /**
     * Header block that is captured as the top part of the exported image and hidden again after
     * each save attempt.
     */
    private LinearLayout lnCabecalhoImpressao;
    /**
     * Created anew on every export; onPause only hides it, and recuperaTodasVistorias_PorData
     * dismisses it once the report is built.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Backing list for the photos grid adapter created in setaAdapter.
     */
    private List<Foto> mListFotos = new ArrayList<>();
    /**
     * Date of the first sorted report row, set by recuperaTodasVistorias_PorData before any save;
     * gravarImagem needs it for the file name, and "Data" is used when the row has none.
     */
    private String data_string;

    /**
     * Its adapter wraps MyApp.todasVistoriasQuadraPorData, so a selected position is also a valid
     * index into that list.
     */
    private Spinner sp_data;
    /**
     * Tags the storage permission request so onRequestPermissionsResult can recognise its reply.
     */
    private static final int REQUEST_EXTERNAL_PERMISSION_CODE = 666;
    /**
     * Requested together in one prompt; the result handler inspects grantResults[0], which belongs
     * to READ, and then re-checks both permissions itself.
     */
    private static final String[] PERMISSIONS_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call must come first so the AppCompat delegate is set up before setContentView
        // and setSupportActionBar.
        super.onCreate(savedInstanceState);

        // Replaces the process-wide default handler, so an uncaught exception on any thread goes
        // to ExceptionHandler bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_visfinexportacao);
        Logcat.w("renviTo", "VisfinExportacaoActivity - onCreate");

        // Kept for its gravarErro method, which gravarImagem and both share methods use to record
        // failures.
        appGeral = (MyApp) getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // back button pressed
        toolbar.setNavigationOnClickListener(v -> {
            Logcat.i("renviTo", tagClasse + " - onBack pressed");
            VisfinExportacaoActivity.this.onBackPressed();
        });

        TextView tvQuadra = (TextView) findViewById(R.id.tvQuadra);
        tvEstagio = (TextView) findViewById(R.id.tvEstagio);
        tvSubestagio = (TextView) findViewById(R.id.tvSubestagio);
        TextView tvMonitor = (TextView) findViewById(R.id.tvMonitor);
        TextView tvVariedade = (TextView) findViewById(R.id.tvVariedade);
        TextView tvCultura = (TextView) findViewById(R.id.tvCultura);
        tvData = (TextView) findViewById(R.id.tvData);
        tvTipo = (TextView) findViewById(R.id.tvTipo);
        tvObservacao = (TextView) findViewById(R.id.tvObservacao);

        lnCabecalhoImpressao = findViewById(R.id.lnCabecalhoImpressao);

        LinearLayout lnRecycler = (LinearLayout) findViewById(R.id.lnRecycler);

        Button btnExportar = (Button) findViewById(R.id.btnExportar);
        // A null list and an empty list both show the same alert; otherwise the spinner's current
        // position selects the date. sp_data is assigned further down, but the listener only runs
        // on a click, after onCreate has finished.
        btnExportar.setOnClickListener(view -> {
                if (MyApp.todasVistoriasQuadraPorData == null) {
                    mostraAlerta();
                } else if (MyApp.todasVistoriasQuadraPorData.size() == 0) {
                    mostraAlerta();
                } else {
                    int pos = sp_data.getSelectedItemPosition();
                    // Passing only the date string means recuperaTodasVistorias_PorData matches
                    // rows by getDataString, not by a numeric date.
                    recuperaTodasVistorias_PorData(MyApp.todasVistoriasQuadraPorData.get(pos).getDataString());
                }
            }
        );

        sp_data = findViewById(R.id.sp_data);
        // The adapter gets the same list the export button indexes into, which keeps spinner
        // positions and list indexes aligned.
        DataVistoriaAdapter dataVistoriaSpinnerAdapter = new DataVistoriaAdapter(this, MyApp.todasVistoriasQuadraPorData);
        sp_data.setAdapter(dataVistoriaSpinnerAdapter);

        Intent mIntent = getIntent();
        // The extras are read as given: nomeQuadra falls back to "quadra", and nomeVariedade is
        // later tested with isEmpty, so the caller is expected to supply it.
        key_quadra = mIntent.getStringExtra("id_quadra");
        key_variedade = mIntent.getStringExtra("id_variedade");
        nome_quadra = mIntent.getStringExtra("nomeQuadra");
        if (nome_quadra == null)
            nome_quadra = "quadra";
        String nome_cultura = mIntent.getStringExtra("nomeCultura");
        nome_variedade = mIntent.getStringExtra("nomeVariedade");
        tvVariedade.setText("Variedade: " + nome_variedade);
        tvQuadra.setText("Talhão: " + nome_quadra);
        tvCultura.setText("Cultura: " + nome_cultura);

        // Reads the same private preferences file used for the estágio lists; without a stored
        // usuario_nome the monitor line is blanked rather than showing "null".
        SharedPreferences session = VisfinExportacaoActivity.this.getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (session.getString("usuario_nome", null) != null) {
            tvMonitor.setText("Monitor: " + session.getString("usuario_nome", null));
        } else {
            tvMonitor.setText("");
        }

        // Hides the variedade line when the caller passed an empty name, matching how the file
        // name and the share text leave it out.
        if (nome_variedade.isEmpty())
            tvVariedade.setVisibility(View.GONE);

        recyclerview_resumo = (RecyclerView) findViewById(R.id.recyclerview_resumo);
        // define layout manager
        GridLayoutManager layoutManagerResumo = new GridLayoutManager(getApplicationContext(), 2);
        recyclerview_resumo.setLayoutManager(layoutManagerResumo);

        recyclerview_fotos = (RecyclerView) findViewById(R.id.recyclerview_fotos);
        // define layout manager
        GridLayoutManager layoutManagerFotos = new GridLayoutManager(getApplicationContext(), 1);
        recyclerview_fotos.setLayoutManager(layoutManagerFotos);
    }

    @Override
    public void onPause() {
        // Hide rather than dismiss keeps the dialog object, so recuperaTodasVistorias_PorData can
        // still call dismiss on it later.
        super.onPause();
        Logcat.i("renviTo", tagClasse + " - onPause()");

        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.hide();
    }


    /* SuperMenu method */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so the toolbar shows no menu items.
        Logcat.i("renviTo", tagClasse + " - onCreateOptionsMenu(Menu menu) ");
        return true;
    }


    /* SuperMenu method */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled while nothing is done; back navigation goes through
        // the toolbar listener set in onCreate.
        Logcat.i("renviTo", tagClasse + " - onOptionsItemSelected(MenuItem item) - " + item.getItemId());
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both non-empty branches try two save locations in turn, because gravarImagem returns
        // false on any failure.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.i("renviTo", tagClasse + " - onRequestPermissionsResult()");

        // Granted branch: public Downloads is tried first when both permissions are now held, and
        // the app cache first when only some are.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_EXTERNAL_PERMISSION_CODE) {
                // This re-reads both permissions, because WRITE may still be missing when only
                // READ was granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Logcat.i("renviTo", tagClasse + " - gravarImagem(\"PADRÃO\");");
                    if (!gravarImagem("PADRÃO"))
                        gravarImagem("CACHE");
                } else {
                    Logcat.i("renviTo", tagClasse + " - gravarImagem(\"CACHE\");");
                    if (!gravarImagem("CACHE"))
                        gravarImagem("PADRÃO");
                }
            }
        }

        // Denied branch: the cache directory is tried first, since it needs no storage permission,
        // and Downloads is the fallback. It does not test requestCode.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Logcat.i("renviTo", tagClasse + " - grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED");
            if (!gravarImagem("CACHE"))
                gravarImagem("PADRÃO");
        }
    }


    private List<Foto> retornaListaDia(List<Foto> mList, Long mData) {

        List<Foto> listDia = new ArrayList<>();

        for (Foto f : mList) {
            if (f.getDataLong() == mData)
                listDia.add(f);
        }

        return listDia;
    }


    /**
     * Shown when there is nothing to export, either because the date list is missing or empty, or
     * because no report rows match the chosen date.
     */
    private void mostraAlerta() {

        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(this);
        alert_dialog.setIcon(R.drawable.ic_alert_circle);
        alert_dialog.setTitle(getResources().getString(R.string.atencao));
        alert_dialog.setMessage("É preciso ter levantamentos feitos para exportação.");
        // The OK button only cancels the dialog; the screen stays open so another date can be
        // chosen.
        alert_dialog.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, which) -> dialog.cancel());

        AlertDialog alert = alert_dialog.create();
        alert.show();

    }


    /**
     * Gate before saving: it either saves at once or opens the permission prompt, whose answer
     * then reaches onRequestPermissionsResult, which also calls gravarImagem.
     */
    private boolean checkExternalStoragePermission(Activity mActivity) {
        Logcat.i("renviTo", tagClasse + " - checkExternalStoragePermission()");
        // Below API 16 it returns true at once, without calling gravarImagem.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Logcat.i("renviTo", tagClasse + " - android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN");
            return true;
        } else {
            Logcat.i("renviTo", tagClasse + " - android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN");
            int leiutura = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);

            int escrita = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            boolean hasPermission = leiutura == PackageManager.PERMISSION_GRANTED && escrita == PackageManager.PERMISSION_GRANTED;

            // When either permission is missing nothing is saved here; the save happens later in
            // onRequestPermissionsResult. The returned flag is only false in that case.
            if (!hasPermission)
                requestPermissions(PERMISSIONS_EXTERNAL_STORAGE, REQUEST_EXTERNAL_PERMISSION_CODE);
            else {
                if (!gravarImagem("PADRÃO"))
                    gravarImagem("CACHE");
            }

            return hasPermission;
        }
    }


    /**
     * Sets descricao_valor_final and valor_final on one row of the chosen date, choosing the
     * formula in this order: com_foto, abertura, valpre, then tipo. Whichever branch runs, the two
     * setters at the end always write, so a row no branch matches gets an empty description and 0.
     * mList, which holds every row of the same date, is used only by the id_tamanho formula.
     */
    private void setaValorFinal(List<Visfin> mList, Visfin visfin) {
        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat df2 = new DecimalFormat("#0");
        Double mValorFinal = 0d;
        String ValorFinalDesc = "";

        // Photo rows show an empty value, and mValorFinal stays 0.
        if (visfin.isCom_foto()) {
            ValorFinalDesc = "";
        } else if (visfin.isAbertura()) {
            if (visfin.getTamanho() != null) {
                if (visfin.getTamanho().getDescricao().equals("STAND")) {
                    if (visfin.getQuapla_stand() == 0)
                        mValorFinal = visfin.getStand() / 1d;
                    else
                        mValorFinal = visfin.getStand() / visfin.getQuapla_stand();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Bicudo")) {
                    if (visfin.getQuapla_bicudo() == 0)
                        mValorFinal = ((double) visfin.getBicudo()) / 1d;
                    else
                        mValorFinal = (double) visfin.getBicudo() / visfin.getQuapla_bicudo();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Altura")) {
                    if (visfin.getQuapla_altura() == 0)
                        mValorFinal = visfin.getAltura() / 1d;
                    else
                        mValorFinal = visfin.getAltura() / visfin.getQuapla_altura();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Nós")) {
                    if (visfin.getQuapla_quanos() == 0)
                        mValorFinal = ((double) visfin.getQuanos()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuanos() / visfin.getQuapla_quanos();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Dis. entre nós")) {
                    if (visfin.getQuapla_disnos() == 0)
                        mValorFinal = visfin.getDisnos() / 1d;
                    else
                        mValorFinal = visfin.getDisnos() / visfin.getQuapla_disnos();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Astes")) {
                    if (visfin.getQuapla_quaast() == 0)
                        mValorFinal = ((double) visfin.getQuaast()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuaast() / visfin.getQuapla_quaast();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde de Vagem")) {
                    if (visfin.getQuapla_quavag() == 0)
                        mValorFinal = ((double) visfin.getQuavag()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuavag() / visfin.getQuapla_quavag();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Altura primeira vagem")) {
                    if (visfin.getQuapla_altprivag() == 0)
                        mValorFinal = visfin.getAltprivag() / 1d;
                    else
                        mValorFinal = visfin.getAltprivag() / visfin.getQuapla_altprivag();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde grão por vagem")) {
                    if (visfin.getQuapla_quagravag() == 0)
                        mValorFinal = ((double) visfin.getQuagravag()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuagravag() / visfin.getQuapla_quagravag();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde botões")) {
                    if (visfin.getQuapla_quabot() == 0)
                        mValorFinal = ((double) visfin.getQuabot()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuabot() / visfin.getQuapla_quabot();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã")) {
                    if (visfin.getQuapla_quamac() == 0)
                        mValorFinal = ((double) visfin.getQuamac()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamac() / visfin.getQuapla_quamac();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã Pequena")) {
                    if (visfin.getQuapla_quamacpeq() == 0)
                        mValorFinal = ((double) visfin.getQuamacpeq()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacpeq() / visfin.getQuapla_quamacpeq();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã Média")) {
                    if (visfin.getQuapla_quamacmed() == 0)
                        mValorFinal = ((double) visfin.getQuamacmed()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacmed() / visfin.getQuapla_quamacmed();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã Grande")) {
                    if (visfin.getQuapla_quamacgra() == 0)
                        mValorFinal = ((double) visfin.getQuamacgra()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacgra() / visfin.getQuapla_quamacgra();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Alt. 1° nó")) {
                    if (visfin.getQuapla_altprino() == 0)
                        mValorFinal = visfin.getAltprino() / 1d;
                    else
                        mValorFinal = visfin.getAltprino() / visfin.getQuapla_altprino();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Alt. 2° nó")) {
                    if (visfin.getQuapla_altsegno() == 0)
                        mValorFinal = visfin.getAltsegno() / 1d;
                    else
                        mValorFinal = visfin.getAltsegno() / visfin.getQuapla_altsegno();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Alt. 3° nó")) {
                    if (visfin.getQuapla_altterno() == 0)
                        mValorFinal = visfin.getAltterno() / 1d;
                    else
                        mValorFinal = visfin.getAltterno() / visfin.getQuapla_altterno();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Alt. 4° nó")) {
                    if (visfin.getQuapla_altquano() == 0)
                        mValorFinal = visfin.getAltquano() / 1d;
                    else
                        mValorFinal = visfin.getAltquano() / visfin.getQuapla_altquano();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Alt. 5° nó")) {
                    if (visfin.getQuapla_altquino() == 0)
                        mValorFinal = visfin.getAltquino() / 1d;
                    else
                        mValorFinal = visfin.getAltquino() / visfin.getQuapla_altquino();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos 1")) {
                    if (visfin.getQuapla_quamacposum() == 0)
                        mValorFinal = ((double) visfin.getQuamacposum()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacposum() / visfin.getQuapla_quamacposum();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 2")) {
                    if (visfin.getQuapla_quamacposdoi() == 0)
                        mValorFinal = ((double) visfin.getQuamacposdoi()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacposdoi() / visfin.getQuapla_quamacposdoi();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 3")) {
                    if (visfin.getQuapla_quamacpostre() == 0)
                        mValorFinal = ((double) visfin.getQuamacpostre()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacpostre() / visfin.getQuapla_quamacpostre();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 4")) {
                    if (visfin.getQuapla_quamacposqua() == 0)
                        mValorFinal = ((double) visfin.getQuamacposqua()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacposqua() / visfin.getQuapla_quamacposqua();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Qtde Maçã Pos. 5")) {
                    if (visfin.getQuapla_quamacposcin() == 0)
                        mValorFinal = ((double) visfin.getQuamacposcin()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacposcin() / visfin.getQuapla_quamacposcin();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Maçã Podre")) {
                    if (visfin.getQuapla_quamacpod() == 0)
                        mValorFinal = ((double) visfin.getQuamacpod()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuamacpod() / visfin.getQuapla_quamacpod();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Capulho")) {
                    if (visfin.getQuapla_quacap() == 0)
                        mValorFinal = ((double) visfin.getQuacap()) / 1d;
                    else
                        mValorFinal = (double) visfin.getQuacap() / visfin.getQuapla_quacap();
                    ValorFinalDesc = df.format(mValorFinal);
                } else if (visfin.getTamanho().getDescricao().equals("Plantas/metro")) {
                    if (visfin.getQuapla_plamet() == 0)
                        mValorFinal = visfin.getPlamet() / 1d;
                    else
                        mValorFinal = visfin.getPlamet() / visfin.getQuapla_plamet();
                    ValorFinalDesc = df.format(mValorFinal);
                }
            }

        } else if (visfin.isValpre()) {

            // Number of points, used as the denominator of the percentage below.
            double lista1 = (double) visfin.getQuapon();

            //popula o mapa com os dados da lista_Sub_PLANTA
            Map<String, Valor> map = new HashMap<>();
            for (Visfin v : visfin.lista_Sub_PLANTA) {

                if (map.size() == 0) {
                    Valor valor = new Valor();
                    valor.setValor(1);
                    map.put(v.getNome_valor(), valor);
                } else {
                    Valor v2 = map.get(v.getNome_valor());
                    if (v2 == null) {
                        Valor valor = new Valor();
                        valor.setValor(1);
                        map.put(v.getNome_valor(), valor);
                    } else {
                        v2.setValor(v2.getValor() + 1);
                    }
                }
            }
            // pega cada valor setado nas quadras incrementa o % baseado na quantidade de pontos
            for (Map.Entry<String, Valor> entry : map.entrySet()) {
                // Null-safe equality: only the entry whose key equals this row's nome_valor, both
                // possibly null, is turned into a percentage.
                if (entry.getKey() == null ? visfin.getNome_valor() != null : !entry.getKey().equals(visfin.getNome_valor()))
                    continue;
                // With 3 occurrences and quapon 4 this is 3 * 100 / 4.0 = 75.0. That value is
                // stored in valor_double and becomes valor_final at the end of the method.
                double porcentagem = entry.getValue().getValor() * 100 / lista1;
                mValorFinal = porcentagem;

                df2.format(porcentagem);
                visfin.setValor_double(mValorFinal);
            }

            // Builds "name percent" with the percent rounded to a whole number by df2; "Alto" at
            // 75.0 gives "Alto 75". A missing name gives an empty prefix, and a null valor_double
            // prints 0.
            ValorFinalDesc += visfin.getNome_valor() != null ? visfin.getNome_valor() : "";
            ValorFinalDesc += " " + df2.format(visfin.getValor_double() != null ? visfin.getValor_double() : 0d);

        } else if (visfin.getTipo() != null) {
            if (!visfin.getTipo().equals("OBS")) {

                // A non-empty tamanho formula takes priority over forcal and tipo, and needs the
                // same-date list to sum values from.
                if (visfin.getTamanho() != null
                        && visfin.getTamanho().getFormula() != null
                        && !visfin.getTamanho().getFormula().isEmpty()
                        && mList != null) {

                    String formulaAux = visfin.getTamanho().getFormula();
                    if (formulaAux.contains("id_tamanho")) {
                        // troca cada 'id_tamanho=...' pela soma dos valores desse tamanho
                        do {
                            String mId_tamanho = formulaAux.substring(formulaAux.indexOf("id_tamanho"));
                            String mId_tamanho1 = mId_tamanho.substring(0, mId_tamanho.indexOf("'"));
                            String mIds_tamanho = mId_tamanho1.replace("id_tamanho=", "");
                            double mValorSomado = StreamSupport.stream(mList)
                                    .filter(l -> l.getId_tamanho() != null
                                            && l.getId_tamanho().equals(mIds_tamanho))
                                    .collect(Collectors.summarizingDouble(Visfin::getValor)).getSum();
                            formulaAux = formulaAux.replace("'" + mId_tamanho1 + "'", "(" + mValorSomado + ")");
                        } while (formulaAux.contains("id_tamanho"));

                        // If eval throws, the row ends with an empty description and 0, like a
                        // row no branch matches.
                        try {
                            // The expanded arithmetic string is handed to MyApp.eval; its result
                            // is shown with two decimals, a trailing ",00" removed, and a " %"
                            // appended.
                            visfin.setValor_final(MyApp.eval(formulaAux));
                            mValorFinal = visfin.getValor_final();
                            ValorFinalDesc = df.format(mValorFinal).replace(",00", "");
                            ValorFinalDesc += " %";
                        } catch (Exception e) {
                        }
                        Logcat.w("renviTo", "VisfinExportacaoActivity - adicionaVisfinAgrupadoEmData");
                    }
                } else if (visfin.getForcal() != null && !visfin.getForcal().isEmpty() && !visfin.getForcal().equals("Padrão MIP")) {

                    // Occurrence average falls back to a divisor of 1 when quaoco is null; valor 9
                    // with quaoco 3 gives 3, shown as "3" once ",00" is stripped in a
                    // comma-decimal locale.
                    if (visfin.getForcal().equals("Média ocorrências")) {
                        mValorFinal = visfin.getValor() / (float) (visfin.getQuaoco() != null ? visfin.getQuaoco() : 1);
                        ValorFinalDesc = df.format(mValorFinal).replace(",00", "");

                    } else if (visfin.getForcal().equals("Média simples") || visfin.getForcal().equals("Média pontos")) {
                        mValorFinal = visfin.getValor() / (float) (visfin.getQuapon() != null ? visfin.getQuapon() : 1);
                        ValorFinalDesc = df.format(mValorFinal).replace(",00", "");

                    } else if (visfin.getForcal().equals("Por planta")) {
                        mValorFinal = (visfin.getValor()) / (visfin.getQuapla().intValue() * (double) visfin.getQuapon());
                        ValorFinalDesc = df.format(mValorFinal).replace(",00", "");

                    } else if (visfin.getForcal().equals("Por folha") || visfin.getForcal().equals("Por fruto")) {
                        mValorFinal = visfin.getValor() * 100.0 / (visfin.getQuapla().intValue() * (double) visfin.getQuapon());
                        ValorFinalDesc = df.format(mValorFinal).replace(",00", "");
                    } else {
                        ValorFinalDesc = df.format(visfin.getValor());
                    }
                } else {
                    // Without a formula or a usable forcal, tipo decides. PLA is valor * 100 /
                    // (quapla * quapon) and MLI is valor / (quapla * quapon), both suffixed " %".
                    // Any other tipo divides by quapon only. Valpre rows are handled earlier, so
                    // the isValpre branches here show the tamanho description only if that flag
                    // changes in between.
                    if (visfin.getTipo().equals("PLA")) {

                        if (!visfin.isValpre()) {
                            mValorFinal = (visfin.getValor()) * 100.0 / (visfin.getQuapla().intValue() * (double) visfin.getQuapon());
                            ValorFinalDesc = df.format(mValorFinal).replace(",00", "");
                            ValorFinalDesc += " %";
                        } else {
                            ValorFinalDesc = visfin.getTamanho().getDescricao();
                        }
                    } else if (visfin.getTipo().equals("MLI")) {

                        if (!visfin.isValpre()) {
                            mValorFinal = visfin.getValor() / (visfin.getQuapla().intValue() * (double) visfin.getQuapon());
                            ValorFinalDesc = df.format(mValorFinal).replace(",00", "");
                            ValorFinalDesc += " %";
                        } else {
                            ValorFinalDesc = visfin.getTamanho().getDescricao();
                        }

                    } else {
                        mValorFinal = visfin.getValor() / ((double) visfin.getQuapon());
                        ValorFinalDesc = df.format(mValorFinal).replace(",00", "");
                    }
                }

            }
        }

        // Written for every row, so a value set on this row by the first pass of
        // recuperaTodasVistorias_PorData is replaced here.
        visfin.setDescricao_valor_final(ValorFinalDesc);
        visfin.setValor_final(mValorFinal);

    }


    /**
     * Runs the whole export for the rows dated dataFiltro. A first pass computes valor_final for
     * all rows of every date. A second pass sets each row's trend, recomputes the chosen date's
     * rows through setaValorFinal, and expands rows with sub-plant data into one row per measured
     * quantity. The sorted result then fills the header and the summary grid before saving begins;
     * with no matching row it alerts instead.
     */
    private void recuperaTodasVistorias_PorData(String dataFiltro) {
        Logcat.i("renviTo", "VisfinExportacaoActivity - recuperaTodasVistorias_PorData(final long mData)");


        Logcat.i("renviTo", "VisfinExportacaoActivity - btnExportar");
        // Not cancelable by touch or back; the only way out is its Cancel button, which finishes
        // the whole activity.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getResources().getString(R.string.aguarde));
        mProgressDialog.setMessage(getResources().getString(R.string.aguarde));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancelar), (dialog, which) -> {
            Logcat.i("renviTo", "VisfinExportacaoActivity - Cancelouuuu ");
            finish();
        });

        mProgressDialog.show();

        DecimalFormat df = new DecimalFormat("#0.00");

        // First pass over every date, skipping valpre and abertura rows. Their valor_final must
        // exist before the trend comparison, because retornaVariacao reads the values of rows that
        // come later in the list.
        for (Visfin visfin : MyApp.todasVistoriasQuadra) {
            if (!visfin.isValpre() && !(visfin.isAbertura())) {

                // Same forcal rules as setaValorFinal, with two differences: "Média ocorrências"
                // has no null fallback for quaoco here, and "Por planta" gets a " %" suffix.
                if (visfin.getForcal() != null && !visfin.getForcal().isEmpty() && !visfin.getForcal().equals("Padrão MIP")) {
                    if (visfin.getForcal().equals("Média ocorrências")) {
                        Double mValorFinal = visfin.getValor() / (double) visfin.getQuaoco();
                        visfin.setDescricao_valor_final(df.format(mValorFinal).replace(",00", ""));
                        visfin.setValor_final(mValorFinal);

                    } else if (visfin.getForcal().equals("Média simples") || visfin.getForcal().equals("Média pontos")) {
                        Double mValorFinal = visfin.getValor() / (double) visfin.getQuapon();
                        visfin.setDescricao_valor_final(df.format(mValorFinal).replace(",00", ""));
                        visfin.setValor_final(mValorFinal);

                    } else if (visfin.getForcal().equals("Por planta")) {
                        Double mValorFinal = (visfin.getValor()) / (visfin.getQuapla().intValue() * (double) visfin.getQuapon());
                        visfin.setDescricao_valor_final(df.format(mValorFinal).replace(",00", "") + " %");
                        visfin.setValor_final(mValorFinal);

                    } else if (visfin.getForcal().equals("Por folha") || visfin.getForcal().equals("Por fruto")) {
                        Double mValorFinal = visfin.getValor() * 100.0 / (visfin.getQuapla().intValue() * (double) visfin.getQuapon());
                        visfin.setDescricao_valor_final(df.format(mValorFinal).replace(",00", "") + " %");
                        visfin.setValor_final(mValorFinal);

                    } else {
                        visfin.setDescricao_valor_final(df.format(visfin.getValor()).replace(",00", ""));
                        visfin.setValor_final(visfin.getValor());
                    }

                } else {

                    // Tipo rules match setaValorFinal: PLA 6 * 100 / (5 * 4) = 30, shown "30 %";
                    // MLI 6 / 20 = 0.3, shown "0,30 %" in a comma-decimal locale; any other tipo
                    // divides by quapon only.
                    if (visfin.getTipo().equals("PLA")) {
                        Double mValorFinal = (visfin.getValor()) * 100.0 / (visfin.getQuapla().intValue() * (double) visfin.getQuapon());
                        visfin.setDescricao_valor_final(df.format(mValorFinal).replace(",00", "") + " %");
                        visfin.setValor_final(mValorFinal);

                    } else if (visfin.getTipo().equals("MLI")) {
                        Double mValorFinal = visfin.getValor() / (visfin.getQuapla().intValue() * (double) visfin.getQuapon());
                        visfin.setDescricao_valor_final(df.format(mValorFinal).replace(",00", "") + " %");
                        visfin.setValor_final(mValorFinal);

                    } else {
                        Double mValorFinal = visfin.getValor() / ((double) visfin.getQuapon());
                        visfin.setDescricao_valor_final(df.format(mValorFinal).replace(",00", ""));
                        visfin.setValor_final(mValorFinal);
                    }
                }

            }
        }

        // Collects the rows shown in the report: plain rows as they are, and the generated
        // per-quantity rows in place of rows that carry sub-plant data.
        List<Visfin> mListaObservacaoMerge = new ArrayList<>();
        // Tracks each row's position in MyApp.todasVistoriasQuadra, so retornaVariacao can start
        // looking just after it.
        int i = 0;

        for (Visfin visfin : MyApp.todasVistoriasQuadra) {

            // The value passed is valor_final as a float, and it is compared with the later row's
            // valor_final as a float.
            if (!visfin.isValpre() && !(visfin.isAbertura()))
                visfin.setVariacao(retornaVariacao(visfin, i, visfin.getValor_final().floatValue()));
            // The trend is set for every date, but only rows of the chosen date go on to
            // setaValorFinal and into the report.
            if (visfin.getDataString().equals(dataFiltro)) {

                // The same set of rows for every matching row; setaValorFinal uses it only to sum
                // values for id_tamanho formulas.
                List<Visfin> mListaVistoriaData = StreamSupport.stream(MyApp.todasVistoriasQuadra)
                        .filter(p -> p.getDataString() != null
                                && p.getDataString().equals(dataFiltro))
                        .collect(Collectors.toList());
                // Runs after retornaVariacao for this row, so the trend compares first-pass
                // values; later rows have not yet been through setaValorFinal when they are read.
                setaValorFinal(mListaVistoriaData, visfin);

                // For a non-valpre row with sub-plant data the original row is never added; only
                // the generated rows below are. If every qtde counter is 0, the row adds nothing
                // to the report.
                if (visfin.lista_Sub_PLANTA != null) {//se entrar é porque tem lista_Sub_PLANTA
                    if (!visfin.isValpre()) {
                        if (!(visfin.getQtde_stand() == 0
                                && visfin.getQtde_altura() == 0
                                && visfin.getQtde_bicudo() == 0
                                && visfin.getQtde_quanos() == 0
                                && visfin.getQtde_disnos() == 0
                                && visfin.getQtde_quaast() == 0
                                && visfin.getQtde_quavag() == 0
                                && visfin.getQtde_altprivag() == 0
                                && visfin.getQtde_quagravag() == 0
                                && visfin.getQtde_quabot() == 0
                                && visfin.getQtde_quamac() == 0
                                && visfin.getQtde_quamacpeq() == 0
                                && visfin.getQtde_quamacmed() == 0
                                && visfin.getQtde_quamacgra() == 0
                                && visfin.getQtde_altprino() == 0
                                && visfin.getQtde_altsegno() == 0
                                && visfin.getQtde_altterno() == 0
                                && visfin.getQtde_altquano() == 0
                                && visfin.getQtde_altquino() == 0
                                && visfin.getQtde_quamacposum() == 0
                                && visfin.getQtde_quamacposdoi() == 0
                                && visfin.getQtde_quamacpostre() == 0
                                && visfin.getQtde_quamacposqua() == 0
                                && visfin.getQtde_quamacposcin() == 0
                                && visfin.getQtde_quamacpod() == 0
                                && visfin.getQtde_quacap() == 0
                                && visfin.getQtde_plamet() == 0)) {
                            // Each measured quantity with a positive counter produces a clone
                            // relabelled as "Abertura de Ponto" with that quantity as its tamanho.
                            // valor_double is the total divided by the counter when the *_pormet
                            // flag is set, otherwise by the matching quapla field.
                            if (visfin.getQtde_stand() > 0) {
                                Visfin mPlaVisfin1 = MyApp.clone(visfin);
                                mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                                mPlaVisfin1.setNome_praga("Abertura de Ponto");
                                mPlaVisfin1.setTamanho(new Tamanho("STAND"));
                                mPlaVisfin1.setNome_tamanho("STAND");
                                if (mPlaVisfin1.isStand_pormet())
                                    mPlaVisfin1.setValor_double((double) mPlaVisfin1.getStand() / (double) visfin.getQtde_stand());
                                else
                                    mPlaVisfin1.setValor_double((double) mPlaVisfin1.getStand() / (double) visfin.getQuapla_stand());
                                mPlaVisfin1.setCom_foto(false);
                                mListaObservacaoMerge.add(mPlaVisfin1);
                            }
                        }

                        // Altura total 150 with qtde_altura 10 gives 15.0 when altura_pormet is
                        // set; with the flag clear and quapla_altura 5 it gives 30.0.
                        if (visfin.getQtde_altura() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Altura"));
                            mPlaVisfin1.setNome_tamanho("Altura");
                            if (mPlaVisfin1.isAltura_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltura() / (double) visfin.getQtde_altura());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltura() / (double) visfin.getQuapla_altura());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        // The clone's com_foto is cleared, so if setaValorFinal later runs on it,
                        // it cannot take the photo branch that blanks the value.
                        if (visfin.getQtde_bicudo() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Bicudo"));
                            mPlaVisfin1.setNome_tamanho("Bicudo");
                            if (mPlaVisfin1.isBicudo_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getBicudo() / (double) visfin.getQtde_bicudo());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getBicudo() / (double) visfin.getQuapla_bicudo());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quanos() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Nós"));
                            mPlaVisfin1.setNome_tamanho("Qtde Nós");
                            if (mPlaVisfin1.isQuanos_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getQuanos() / (double) visfin.getQtde_quanos());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getQuanos() / (double) visfin.getQuapla_quanos());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_disnos() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            // The label "Dist. entre Nós" differs in spelling from "Dis. entre
                            // nós", which setaValorFinal's abertura branch compares against, so
                            // that branch would not match this clone's tamanho.
                            mPlaVisfin1.setTamanho(new Tamanho("Dist. entre Nós"));
                            mPlaVisfin1.setNome_tamanho("Dist. entre Nós");
                            if (mPlaVisfin1.isDisnos_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getDisnos() / (double) visfin.getQtde_disnos());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getDisnos() / (double) visfin.getQuapla_disnos());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quaast() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Astes"));
                            mPlaVisfin1.setNome_tamanho("Qtde Astes");
                            if (mPlaVisfin1.isQuaast_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuaast() / (double) visfin.getQtde_quaast());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuaast() / (double) visfin.getQuapla_quaast());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quavag() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde de Vagem"));
                            mPlaVisfin1.setNome_tamanho("Qtde de Vagem");
                            if (mPlaVisfin1.isQuavag_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuavag() / (double) visfin.getQtde_quavag());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuavag() / (double) visfin.getQuapla_quavag());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_altprivag() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            // "Altura primeira Vagem" and, further down, "Qtde Grão por Vagem"
                            // differ in case from the descriptions setaValorFinal tests, so that
                            // branch would not pick these up either.
                            mPlaVisfin1.setTamanho(new Tamanho("Altura primeira Vagem"));
                            mPlaVisfin1.setNome_tamanho("Altura primeira Vagem");
                            if (mPlaVisfin1.isAltprivag_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltprivag() / (double) visfin.getQtde_altprivag());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltprivag() / (double) visfin.getQuapla_altprivag());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quagravag() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Grão por Vagem"));
                            mPlaVisfin1.setNome_tamanho("Qtde Grão por Vagem");
                            if (mPlaVisfin1.isQuagravag_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuagravag() / (double) visfin.getQtde_quagravag());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuagravag() / (double) visfin.getQuapla_quagravag());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        //segue para qtde botoes
                        if (visfin.getQtde_quabot() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde botões"));
                            mPlaVisfin1.setNome_tamanho("Qtde botões");
                            if (mPlaVisfin1.isQuabot_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuabot() / (double) visfin.getQtde_quabot());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuabot() / (double) visfin.getQuapla_quabot());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamac() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã");
                            if (mPlaVisfin1.isQuamac_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamac() / (double) visfin.getQtde_quamac());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamac() / (double) visfin.getQuapla_quamac());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacpeq() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã Pequena"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã Pequena");
                            if (mPlaVisfin1.isQuamacpeq_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacpeq() / (double) visfin.getQtde_quamacpeq());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacpeq() / (double) visfin.getQuapla_quamacpeq());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacmed() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã Média"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã Média");
                            if (mPlaVisfin1.isQuamacmed_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacmed() / (double) visfin.getQtde_quamacmed());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacmed() / (double) visfin.getQuapla_quamacmed());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacgra() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã Grande"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã Grande");
                            if (mPlaVisfin1.isQuamacgra_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacgra() / (double) visfin.getQtde_quamacgra());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacgra() / (double) visfin.getQuapla_quamacgra());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }


                        if (visfin.getQtde_altprino() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Alt. 1° nó"));
                            mPlaVisfin1.setNome_tamanho("Alt. 1° nó");
                            if (mPlaVisfin1.isAltprino_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltprino() / (double) visfin.getQtde_altprino());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltprino() / (double) visfin.getQuapla_altprino());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_altsegno() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Alt. 2° nó"));
                            mPlaVisfin1.setNome_tamanho("Alt. 2° nó");
                            if (mPlaVisfin1.isAltsegno_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltsegno() / (double) visfin.getQtde_altsegno());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltsegno() / (double) visfin.getQuapla_altsegno());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_altterno() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Alt. 3° nó"));
                            mPlaVisfin1.setNome_tamanho("Alt. 3° nó");
                            if (mPlaVisfin1.isAltterno_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltterno() / (double) visfin.getQtde_altterno());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltterno() / (double) visfin.getQuapla_altterno());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_altquano() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Alt. 4° nó"));
                            mPlaVisfin1.setNome_tamanho("Alt. 4° nó");
                            if (mPlaVisfin1.isAltquano_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltquano() / (double) visfin.getQtde_altquano());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltquano() / (double) visfin.getQuapla_altquano());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_altquino() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Alt. 5° nó"));
                            mPlaVisfin1.setNome_tamanho("Alt. 5° nó");
                            if (mPlaVisfin1.isAltquino_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltquino() / (double) visfin.getQtde_altquino());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getAltquino() / (double) visfin.getQuapla_altquino());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacposum() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã Pos 1"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã Pos 1");
                            if (mPlaVisfin1.isQuamacposum_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacposum() / (double) visfin.getQtde_quamacposum());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacposum() / (double) visfin.getQuapla_quamacposum());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacposdoi() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã Pos. 2"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã Pos. 2");
                            if (mPlaVisfin1.isQuamacposdoi_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacposdoi() / (double) visfin.getQtde_quamacposdoi());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacposdoi() / (double) visfin.getQuapla_quamacposdoi());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacpostre() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã Pos. 3"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã Pos. 3");
                            if (mPlaVisfin1.isQuamacpostre_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacpostre() / (double) visfin.getQtde_quamacpostre());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacpostre() / (double) visfin.getQuapla_quamacpostre());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacposqua() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã Pos. 4"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã Pos. 4");
                            if (mPlaVisfin1.isQuamacposqua_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacposqua() / (double) visfin.getQtde_quamacposqua());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacposqua() / (double) visfin.getQuapla_quamacposqua());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacposcin() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Qtde Maçã Pos. 5"));
                            mPlaVisfin1.setNome_tamanho("Qtde Maçã Pos. 5");
                            if (mPlaVisfin1.isQuamacposcin_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacposcin() / (double) visfin.getQtde_quamacposcin());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacposcin() / (double) visfin.getQuapla_quamacposcin());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quamacpod() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Maçã Podre"));
                            mPlaVisfin1.setNome_tamanho("Maçã Podre");
                            if (mPlaVisfin1.isQuamacpod_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacpod() / (double) visfin.getQtde_quamacpod());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuamacpod() / (double) visfin.getQuapla_quamacpod());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_quacap() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Capulho"));
                            mPlaVisfin1.setNome_tamanho("Capulho");
                            if (mPlaVisfin1.isQuacap_pormet())
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuacap() / (double) visfin.getQtde_quacap());
                            else
                                mPlaVisfin1.setValor_double((double) mPlaVisfin1.getQuacap() / (double) visfin.getQuapla_quacap());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                        if (visfin.getQtde_plamet() > 0) {
                            Visfin mPlaVisfin1 = MyApp.clone(visfin);
                            mPlaVisfin1.setPraga(new Praga("Abertura de Pontos"));
                            mPlaVisfin1.setNome_praga("Abertura de Ponto");
                            mPlaVisfin1.setTamanho(new Tamanho("Plantas/metro"));
                            mPlaVisfin1.setNome_tamanho("Plantas/metro");
                            if (mPlaVisfin1.isPlamet_pormet())
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getPlamet() / (double) visfin.getQtde_plamet());
                            else
                                mPlaVisfin1.setValor_double(mPlaVisfin1.getPlamet() / (double) visfin.getQuapla_plamet());
                            mPlaVisfin1.setCom_foto(false);
                            mListaObservacaoMerge.add(mPlaVisfin1);
                        }

                    } else {
                        // Valpre rows with sub-plant data go into the report as they are, carrying
                        // the percentage text setaValorFinal just set.
                        mListaObservacaoMerge.add(visfin);
                    }
                } else {
                    // Rows without sub-plant data, including abertura and photo rows, go into the
                    // report as they are.
                    mListaObservacaoMerge.add(visfin);
                }
            }

            // Incremented for every row, matched or not, so it stays equal to the row's index in
            // the full list.
            i++;
        }

        // Ordering comes from Visfin's own compareTo; the header values below are read from
        // whichever row sorts first.
        Collections.sort(mListaObservacaoMerge);

        // An empty list means no row carried dataFiltro, which ends in the alert below instead of
        // a save.
        if (mListaObservacaoMerge.size() > 0) {
            Visfin visfinDesc = mListaObservacaoMerge.get(0);

            // The file name built in gravarImagem depends on this value, so it has to be set
            // before checkExternalStoragePermission is called.
            data_string = mListaObservacaoMerge.get(0).getDataString();
            if (data_string == null)
                data_string = "Data";
            SharedPreferences session = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            //recupera estagio
            List<Estagio> mListEstagios = getlistEstagio();
            // When no estágio list is stored the label keeps its current text; when the first row
            // has no id the label is blanked.
            if (mListEstagios != null) {
                if (mListaObservacaoMerge.get(0) != null
                        && mListaObservacaoMerge.get(0).getId_estagio() != null) {

                    Estagio estagio = Estagio.recuperaList(mListEstagios, mListaObservacaoMerge.get(0).getId_estagio());
                    // The label prefix is the stored "nomest" text, or "Estágio" when none is
                    // stored.
                    tvEstagio.setText(session.getString("nomest", "Estágio") + ": " + estagio.getDescricao());
                } else
                    tvEstagio.setText("");
            }

            //recupera subestagio
            List<Subestagio> mListSubestagios = getlistSubestagio();
            // Unlike the estágio label, the sub-estágio line is hidden outright whenever the list
            // or the id is missing.
            if (mListSubestagios != null) {
                if (mListaObservacaoMerge.get(0) != null
                        && mListaObservacaoMerge.get(0).getId_subestagio() != null) {

                    Subestagio subestagio = Subestagio.recuperaListId_padrao(mListSubestagios, mListaObservacaoMerge.get(0).getId_subestagio());
                    tvSubestagio.setText(session.getString("nomsubest", "Sub-Estágio") + ": " + subestagio.getDescricao());
                    tvSubestagio.setVisibility(View.VISIBLE);
                } else {
                    tvSubestagio.setText("");
                    tvSubestagio.setVisibility(View.GONE);
                }
            } else
                tvSubestagio.setVisibility(View.GONE);

            tvData.setText("Data: " + data_string);

            // Only PLA, MLI and MET set the type line; any other tipo leaves tvTipo as it was.
            if (visfinDesc.getTipo().equals("PLA"))
                tvTipo.setText("Tipo: Planta");
            else if (visfinDesc.getTipo().equals("MLI"))
                tvTipo.setText("Tipo: Metro");
            else if (visfinDesc.getTipo().equals("MET"))
                tvTipo.setText("Tipo: Pano de batida");

            // Setting this adapter is what gives getScreenshotFromRecyclerView items to draw;
            // without it the capture has no adapter to read.
            ListAdapterVistoriaDetalheTablet mAdapterResumo = new ListAdapterVistoriaDetalheTablet(getApplicationContext(), mListaObservacaoMerge, "RESUMO", false);
            recyclerview_resumo.setAdapter(mAdapterResumo);


            // Hidden first so that a date with no observation shows none. Every observation with a
            // matching date overwrites the text, so the last match in the list is the one shown.
            tvObservacao.setVisibility(View.GONE);
            if (MyApp.todasObservacaoQuadra != null) {
                for (Observacao observacao : MyApp.todasObservacaoQuadra) {
                    if (observacao.getDataString().equals(visfinDesc.getDataString()))
                        try {
                            tvObservacao.setVisibility(View.VISIBLE);
                            // Html.fromHtml renders markup in the stored text, and
                            // LinkMovementMethod makes any links in it tappable.
                            tvObservacao.setMovementMethod(LinkMovementMethod.getInstance());
                            tvObservacao.setText(Html.fromHtml("Observação do dia: " + observacao.getTexto()));
                        } catch (Exception e) {
                        }
                }
            }

            // The dialog is dismissed before checkExternalStoragePermission, which may save right
            // away or open the permission prompt.
            mProgressDialog.dismiss();
            checkExternalStoragePermission(this);
        } else {
            mProgressDialog.dismiss();
            // Reached when no rows matched; the dialog is dismissed first so the alert is not
            // covered.
            mostraAlerta();
        }

    }


    /**
     * Returns 0 when the first later row with the same id_praga and id_tamanho has an equal
     * valor_final, 1 when this row's value is greater, and -1 when it is smaller. Values are
     * compared as floats. Abertura rows and rows with no such later row give -2.
     */
    private int retornaVariacao(Visfin visfin, int index, float mNewValor_Final) {
        int variacao = 1;//misera
        try {
            // Scanning starts at the row after index and stops at the first match; each
            // non-matching row sets -2, which holds until a match overwrites it.
            for (int i = index + 1; i <= MyApp.todasVistoriasQuadra.size(); i++) {

                Visfin mVisfin_Next = MyApp.todasVistoriasQuadra.get(i);

                if (!visfin.isAbertura() && visfin.getId_praga().equals(mVisfin_Next.getId_praga())
                        && visfin.getId_tamanho().equals(mVisfin_Next.getId_tamanho())) {


                    // Values 0.5 against 0.5 give 0, 0.6 against 0.5 give 1, and 0.4 against 0.5
                    // give -1. The final else is reached only if one value is NaN, since then all
                    // three comparisons are false.
                    if (mNewValor_Final == mVisfin_Next.getValor_final().floatValue())
                        variacao = 0;//manteve
                    else if (mNewValor_Final > mVisfin_Next.getValor_final().floatValue())
                        variacao = 1;//misera
                    else if (mNewValor_Final < mVisfin_Next.getValor_final().floatValue())
                        variacao = -1;//cresceu a misera
                    else
                        variacao = -2;
                    break;

                } else
                    variacao = -2;

            }
        } catch (Exception mErro) {
            Logcat.i("renviTo", tagClasse + " - retornaVariacao - Erro: " + mErro.getMessage());
            variacao = -2;
        }
        return variacao;
    }


    /**
     * Decodes the estágio list stored as JSON under "mListaEstagios". A missing key gives null
     * from Gson, and a parse error is logged and also gives null, which makes the caller skip the
     * estágio label.
     */
    private List<Estagio> getlistEstagio() {
        Logcat.w("renviTo", tagClasse + " - getlistEstagio()");
        List<Estagio> mListEstagios = null;
        try {
            SharedPreferences mSharedPreferences = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = mSharedPreferences.getString("mListaEstagios", null);
            Type type = new TypeToken<List<Estagio>>() {
            }.getType();
            mListEstagios = gson.fromJson(json, type);
        } catch (Exception erro_Recuperar) {
            Logcat.w("renviTo", tagClasse + " - getlistEstagio() Erro:" + erro_Recuperar.getMessage());
        }
        return mListEstagios;
    }


    /**
     * Same decoding for "mListaSubestagios"; a null result makes the caller hide the sub-estágio
     * line.
     */
    private List<Subestagio> getlistSubestagio() {
        Logcat.w("renviTo", tagClasse + " - getlistSubestagio()");
        List<Subestagio> mListSubestagios = null;
        try {
            SharedPreferences mSharedPreferences = this.getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = mSharedPreferences.getString("mListaSubestagios", null);
            Type type = new TypeToken<List<Subestagio>>() {
            }.getType();
            mListSubestagios = gson.fromJson(json, type);
        } catch (Exception erro_Recuperar) {
            Logcat.w("renviTo", tagClasse + " - getlistSubestagio() Erro:" + erro_Recuperar.getMessage());
        }
        return mListSubestagios;

    }


    /**
     * Attaches mListFotos to the photos grid. gravarImagem appends the photos strip only when this
     * adapter exists and has items.
     */
    private void setaAdapter() {
        Logcat.i("renviTo", tagClasse + " - setaAdapter()");
        FotoListAdapter mAdapterFoto = new FotoListAdapter(getApplicationContext(), mListFotos);
        recyclerview_fotos.setAdapter(mAdapterFoto);
    }


    /**
     * Renders the report and stores it, returning true on success and false on any Throwable, so
     * callers can retry with the other option. MediaStore.insertImage is always tried first; opcao
     * only picks the directory of the JPEG fallback: public Downloads for "PADRÃO", the app cache
     * for anything else.
     */
    private boolean gravarImagem(String opcao) {

        Logcat.i("renviTo", tagClasse + " - gravarImagem()");
        try {

            // Undoes the INVISIBLE state left by an earlier save or failure, so the report is
            // shown on screen while it is captured.
            lnCabecalhoImpressao.setVisibility(View.VISIBLE);
            recyclerview_resumo.setVisibility(View.VISIBLE);
            recyclerview_fotos.setVisibility(View.VISIBLE);

            String filePath = "";
            File imageFile;

            // The comparison is exact, so only the string "PADRÃO" with its accent selects
            // Downloads.
            if (opcao.equals("PADRÃO")) {
                Logcat.i("renviTo", tagClasse + " - gravarImagem() - PADRÃO");
                filePath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "";
            } else {
                Logcat.i("renviTo", tagClasse + " - gravarImagem() - não PADRÃO");
                filePath = this.getCacheDir() + "";
            }

            View u = findViewById(R.id.lnCabecalhoImpressao);

            // The header is read from its drawing cache, which exists only while caching is
            // enabled; the bitmap is made from it before caching is turned off.
            u.setDrawingCacheEnabled(true);
            Bitmap recyclerViewBitmap = getScreenshotFromRecyclerView(recyclerview_resumo);
            Bitmap uBitmap = Bitmap.createBitmap(u.getDrawingCache());
            u.setDrawingCacheEnabled(false);

            // Combine a imagem de fundo e a imagem do RecyclerView
            Bitmap combinedBitmap = combineImages(uBitmap, recyclerViewBitmap);


            // The photo capture goes under the header and summary, so the final image stacks
            // header, summary grid and photos from top to bottom.
            if (recyclerview_fotos != null
                    && recyclerview_fotos.getAdapter() != null
                    && recyclerview_fotos.getAdapter().getItemCount() > 0) {

                Bitmap recyclerViewBitmap2 = getScreenshotFromRecyclerView(recyclerview_fotos);
                // Combine a imagem de fundo e a imagem do RecyclerView
                combinedBitmap = combineImages(combinedBitmap, recyclerViewBitmap2);
            }

            // Spaces are removed and date slashes become underscores, so the name has no path
            // separators. Quadra "Q 1" with variedade "V A" gives renviTo_Q1_VA_ followed by
            // the date. The variedade part is left out when it is null or empty.
            String nome_arquivo = "renviTo_" + nome_quadra.replace(" ", "") + (nome_variedade != null && !nome_variedade.isEmpty() ? ("_" + nome_variedade.replace(" ", "")) : "") + "_" + data_string.replace("/", "_");

            // Returns the URI of the new gallery entry as a string; a null or empty result sends
            // the save to the file fallback.
            String image = MediaStore.Images.Media.insertImage(getContentResolver(), combinedBitmap, nome_arquivo, "Levantamento realizado no Pragueiro - Controle agrícola");
            if (image != null && !image.isEmpty()) {

                Logcat.i("renviTo", tagClasse + " - gravarImagem() - Conseguiu gravar via inserImage");

                Uri contentUri = Uri.parse(image);
                // The captured views are hidden again after a successful save, and the observation
                // line is hidden with them.
                lnCabecalhoImpressao.setVisibility(View.INVISIBLE);
                recyclerview_resumo.setVisibility(View.INVISIBLE);
                recyclerview_fotos.setVisibility(View.INVISIBLE);
                tvObservacao.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Salvo no caminho: " + nome_arquivo, Toast.LENGTH_LONG).show();
                confirmacaoJaExistente(contentUri);

            } else {
                Logcat.i("renviTo", tagClasse + " - gravarImagem() -  NAO Conseguiu gravar via inserImage");

                // Joins the directory picked by opcao with the same name and a ".jpg" suffix.
                imageFile = new File(filePath + "/renviTo_" + nome_quadra.replace(" ", "") + (nome_variedade != null && !nome_variedade.isEmpty() ? ("_" + nome_variedade.replace(" ", "")) : "") + "_" + data_string.replace("/", "_") + ".jpg");

                // Maximum JPEG quality; the stream is closed in the finally block even when
                // compress or flush throws, and that exception still reaches the outer catch and
                // returns false.
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                try {
                    combinedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }

                lnCabecalhoImpressao.setVisibility(View.INVISIBLE);
                recyclerview_resumo.setVisibility(View.INVISIBLE);
                recyclerview_fotos.setVisibility(View.INVISIBLE);
                tvObservacao.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Salvo no caminho: " + imageFile.toString(), Toast.LENGTH_LONG).show();

                Logcat.i("renviTo", tagClasse + " - gravarImagem() -  NAO Conseguiu gravar via inserImage, gravou forma 2");
                confirmacaoJaExistente(imageFile);
            }

            // Reached after either save path has shown its dialog.
            return true;

        } catch (Throwable e) {
            // Catching Throwable also covers OutOfMemoryError from the large bitmaps and file
            // errors; the views are hidden and the error is recorded through appGeral before
            // returning false.
            lnCabecalhoImpressao.setVisibility(View.INVISIBLE);
            recyclerview_resumo.setVisibility(View.INVISIBLE);
            recyclerview_fotos.setVisibility(View.INVISIBLE);
            tvObservacao.setVisibility(View.INVISIBLE);
            // Several error may come out with file handling or OOM
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Houve um problema de permissão ao gravar a imagem.", Toast.LENGTH_SHORT).show();

            Logcat.i("renviTo", tagClasse + " - gravarImagem ERRO:\n" + e.getMessage());
            appGeral.gravarErro(tagClasse + " - gravarImagem() - ERRO:\n\n" + e.getMessage());
            return false;
        }
    }


    /**
     * Dialog for a save made through MediaStore. Share passes the content URI on to shareImage2;
     * Back leaves the screen through onBackPressed.
     */
    private void confirmacaoJaExistente(Uri contentUri) {
        Logcat.i("renviTo", tagClasse + " - confirmacaoJaExistente()");

        lnCabecalhoImpressao.setVisibility(View.INVISIBLE);

        androidx.appcompat.app.AlertDialog.Builder alert_dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alert_dialog.setTitle(getResources().getString(R.string.atencao));
        // For a content URI, getPath shows the path part of that URI, not a location in the file
        // system.
        alert_dialog.setMessage(getResources().getString(R.string.exportado_caminho) + "\n\n" + contentUri.getPath());
        alert_dialog.setIcon(R.drawable.ic_alert_circle);
        alert_dialog.setPositiveButton(getResources().getString(R.string.compartilhar), (dialog, which) -> {
            shareImage2(contentUri);
        });
        alert_dialog.setNegativeButton(getResources().getString(R.string.voltar), (dialog, which) -> {
            onBackPressed();
        });
        androidx.appcompat.app.AlertDialog alert = alert_dialog.create();
        alert.show();
    }


    /**
     * Dialog for a save made to a file; Share goes through shareImage, which turns the file into a
     * FileProvider URI first.
     */
    private void confirmacaoJaExistente(File imagePath) {
        Logcat.i("renviTo", tagClasse + " - confirmacaoJaExistente()");

        lnCabecalhoImpressao.setVisibility(View.INVISIBLE);

        androidx.appcompat.app.AlertDialog.Builder alert_dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alert_dialog.setTitle(getResources().getString(R.string.atencao));
        alert_dialog.setMessage(getResources().getString(R.string.exportado_caminho) + "\n\n" + imagePath.getPath());
        alert_dialog.setIcon(R.drawable.ic_alert_circle);
        alert_dialog.setPositiveButton(getResources().getString(R.string.compartilhar), (dialog, which) -> {
            shareImage(imagePath);
        });
        alert_dialog.setNegativeButton(getResources().getString(R.string.voltar), (dialog, which) -> {
            onBackPressed();
        });

        androidx.appcompat.app.AlertDialog alert = alert_dialog.create();
        alert.show();
    }


    /**
     * Sends the gallery URI through the system chooser as image/jpeg with read access granted to
     * the receiver. If no app can take it, a toast reports that the image is saved anyway.
     */
    private void shareImage2(Uri contentUri) {
        Logcat.i("renviTo", tagClasse + " - shareImage()");

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/jpeg");    // Mime type for jpeg images
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_SUBJECT, "Levantamento feito no Pragueiro");
        // With nome_quadra "Q1", tvData "Data: X" and variedade "V" the text is "Q1 - Data: X -
        // V"; an empty variedade drops the last part.
        share.putExtra(Intent.EXTRA_TEXT, nome_quadra + " - " + tvData.getText().toString() + (nome_variedade.isEmpty() ? "" : " - " + nome_variedade));
        try {
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(share, "Compartilhe o levantamento"));

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Houve um problema ao compartilhar, mas a foto deve estar salva.", Toast.LENGTH_LONG).show();
            appGeral.gravarErro(tagClasse + " - shareImage() - ERRO:\n\n" + e.getMessage());
        }
    }


    /**
     * Shares the written JPEG through a content URI from the app's FileProvider, which serves the
     * Download folder and the app cache.
     */
    private void shareImage(File imagePath) {
        Logcat.i("renviTo", tagClasse + " - shareImage()");

        // The authority string has to equal the one declared for the app's FileProvider, and the
        // file must lie under one of its configured paths.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.br.renvito.fileprovider", imagePath);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/jpeg");    // Mime type for jpeg images
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_SUBJECT, "Levantamento feito no Pragueiro");
        // Same message format as shareImage2, so both share routes send matching text.
        share.putExtra(Intent.EXTRA_TEXT, nome_quadra + " - " + tvData.getText().toString() + (nome_variedade.isEmpty() ? "" : " - " + nome_variedade));
        try {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Compartilhe o levantamento"));

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Houve um problema ao compartilhar, mas a foto deve estar salva com o nome: " + imagePath.getName(), Toast.LENGTH_LONG).show();
            appGeral.gravarErro(tagClasse + " - shareImage() - ERRO:\n\n" + e.getMessage());
        }
    }


    /**
     * Draws every adapter item, not only the visible ones. Each item gets a fresh view holder that
     * is bound, measured at the RecyclerView's width with unbounded height, laid out, and turned
     * into a drawing cache. The pieces are then stacked on a white bitmap as tall as the summed
     * heights. Returns null when the view has no adapter.
     */
    private Bitmap getScreenshotFromRecyclerView(RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();

        Bitmap totalBitmap = null;

        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // LruCache without a sizeOf override counts each entry as 1, so cacheSize limits the
            // number of item bitmaps; a 256 MB heap gives 262144 / 8 = 32768 entries.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);

            // Compute the entire Bitmap
            for (int i = 0; i < size; i++) {
                // Holders are created outside the RecyclerView's own recycling, so the on-screen
                // items are not changed by the capture.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // EXACTLY at the grid's width forces each item to full width, so a two-column grid
                // is captured as a single column; UNSPECIFIED lets each item take its natural
                // height.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();

                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {

                    bitmaCache.put(String.valueOf(i), drawingCache);
                }

                // Summed even when an item yields no drawing cache, so the total height always
                // covers every item.
                height += holder.itemView.getMeasuredHeight();


            }

            // Width comes from the RecyclerView's measured width, which matches the width used to
            // measure the items.
            totalBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(totalBitmap);
            bigCanvas.drawColor(Color.WHITE);

            // Items are drawn top to bottom in adapter order, each placed at the running height of
            // those drawn before it.
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaCache.get(String.valueOf(i));
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();

                bitmap.recycle();
            }
        }
        return totalBitmap;
    }


    /**
     * Stacks fg under bg on a new ARGB_8888 bitmap whose width is the larger of the two widths and
     * whose height is their sum; the narrower image is left-aligned. For example, bg 720x200 and
     * fg 700x1000 give 720x1200 with fg drawn from y = 200.
     */
    private Bitmap combineImages(Bitmap bg, Bitmap fg) {
        Bitmap finalBitmap;

        int width = 0;
        int height = 0;

        int iHeight = 0;

        // When the widths are equal the else branch takes fg's width, which is the same value.
        if(bg.getWidth() > fg.getWidth()) {
            width = bg.getWidth();
            height = bg.getHeight() + fg.getHeight();
        } else {
            width = fg.getWidth();
            height = bg.getHeight() + fg.getHeight();
        }

        // A new ARGB_8888 bitmap starts fully transparent, so the strip beside the narrower image
        // stays transparent.
        finalBitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );

        // desenha fg logo abaixo de bg
        Canvas bigCanvas = new Canvas(finalBitmap);
        // bg is drawn at the top; iHeight then moves to bg's height so fg starts exactly where bg
        // ends.
        bigCanvas.drawBitmap(bg, 0f, iHeight, null);
        iHeight = bg.getHeight();
        bigCanvas.drawBitmap(fg, 0f, iHeight, null);

        return finalBitmap;
    }

}
