/*
 * Declares only state and no behaviour: executor handles with a pool size value of 10, layout and
 * text views, a Firestore handle, an ObjectBox box of Visfin entities, a background task handle, a
 * result string and a UI-thread poster. The only values assigned here are the pool size and the
 * empty result string.
 */
package com.br.renvito.views;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.entidade.Visfin;
import com.google.firebase.firestore.FirebaseFirestore;
import com.normetec.threadposter.UiThreadPoster;

import io.objectbox.Box;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class FragmentSincronizacao extends Fragment {
    private static final String tagClasse = "FragmentSincronizacao";

    ThreadPoolExecutor threadPoolExecutor;
    ExecutorService executor;
    /**
     * Holds 10, but nothing here builds a pool from it.
     */
    int DEFAULT_THREAD_POOL_SIZE = 10;

    private LinearLayout lnAviso;
    private LinearLayout lnProgresso;
    private TextView tvAviso;
    private TextView tvResultado;
    private TextView tvAtualizarVersao;
    private TextView tvNaoHaRegistro;
    private TextView tvStatusAtualizacao;
    private TextView tvSetor;
    private TextView tvVersao;
    private FirebaseFirestore db;
    private Context context;
    private Button btnCopiar;
    private ProgressBar progressBar;
    private Box<Visfin> visfinBox;
    private AsyncTask<Void, Void, Void> taskIdsPragas;
    /**
     * Starts empty rather than null, so text can be appended to it without a null check.
     */
    private String resultado = "";
    private UiThreadPoster mUiThreadPoster;

    private MyApp appGeral;

}
