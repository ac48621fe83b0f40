/*
 * Dialog fragment that inflates the activity_produto_dialog layout under the R.string.tipequ title
 * and keeps references to Firestore, the application object and the application context. The host
 * activity is expected to implement OnInputListener; onAttach stores it so the dialog can send
 * text back through sendInput.
 */
package com.br.renvito.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.firestore.FirebaseFirestore;

public class CoordenadasDialog extends DialogFragment {

    private static final String tagClasse = "CoordenadasDialog";

    /**
     * Callback the host activity implements to receive a string from the dialog.
     */
    public interface OnInputListener {
        void sendInput(String text);
    }

    public OnInputListener onInputListener;
    private ImageView imageViewFechar;
    private Context context;
    private FirebaseFirestore db;
    private View myFragment;
    private LinearLayout lnMensagem;
    private TextView tvMensagem;
    private boolean primeiraExibicao = true;
    private Double aretot;
    private MyApp appGeral;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.i("renviTo", tagClasse + " - View onCreateView");
        //Tratador de erro da classe
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        getDialog().setTitle(getResources().getString(R.string.tipequ));

        myFragment = inflater.inflate(R.layout.activity_produto_dialog, container, false);

        db = FirebaseFirestore.getInstance();
        appGeral = (MyApp) getActivity().getApplicationContext();
        context = getActivity().getApplicationContext();

        return myFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window resizes when the soft keyboard opens, so content above it stays visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener comes from getActivity(), not the context argument; a host that does
            // not implement OnInputListener only produces a log entry and leaves onInputListener
            // null.
            onInputListener = (OnInputListener) getActivity();
        } catch (ClassCastException e) {
            Log.e(tagClasse, "onAttach: " + e.getMessage());
        }
    }

}
