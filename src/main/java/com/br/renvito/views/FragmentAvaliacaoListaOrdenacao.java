/*
 * Shows a dialog for choosing a sort order, either "Data crescente" or "Data decrescente". It
 * reads the current choice from the "ordenacao" argument and checks the matching radio button. The
 * radio listener keeps the field ordenacao in step with the user's choice. The send button hands
 * that string back to the target fragment's onActivityResult under the extra "ordenacao", while
 * close and cancel just dismiss. getArguments and getTargetFragment are used without null checks,
 * so the caller must supply both.
 */
package com.br.renvito.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

public class FragmentAvaliacaoListaOrdenacao extends DialogFragment {

    private static final String tagClasse = "FragmentAvaliacaoListaOrdenacao";
    private FirebaseFirestore db;
    private Box<Usuario> usuarioBox;
    private View myFragment;
    private LinearLayout lnProgresso;
    private TextView tvAviso;
    private EditText editEmail;
    private RadioGroup radioTipo;
    private ImageView imageViewFechar;
    private MyApp appGeral;
    /**
     * Holds the order text that will be sent back; it starts empty and is always replaced from the
     * arguments in onCreateView.
     */
    private String ordenacao = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Logcat.i("renviTo", tagClasse + " - View onCreateView");

        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        getDialog().setTitle(getResources().getString(R.string.ordenacao));

        myFragment = inflater.inflate(R.layout.fragment_avaliacao_lista_ordenacao, container, false);

        db = FirebaseFirestore.getInstance();

        appGeral = ((MyApp) getActivity().getApplicationContext());

        imageViewFechar = (ImageView) myFragment.findViewById(R.id.imageViewFechar);
        imageViewFechar.setOnClickListener(v -> dismiss());

        Button btnEnviar = (Button) myFragment.findViewById(R.id.btnEnviar);
        btnEnviar.setOnClickListener(v -> {

            Intent it = new Intent();
            it.putExtra("ordenacao", ordenacao);
            // Result code 11 is a fixed literal that the target must test for; the request code is
            // the one given with setTargetFragment.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 11, it);
            dismiss();
        });

        Button btnCancelar = (Button) myFragment.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(v -> dismiss());

        Bundle mArgs = getArguments();
        radioTipo = (RadioGroup)  myFragment.findViewById(R.id.radioTipo);

        // Defaults to "Data crescente" when the key is absent. Any other stored text checks no
        // button, and it is sent back unchanged unless the user picks an option.
        ordenacao = mArgs.getString("ordenacao", "Data crescente");

        if (ordenacao.equals("Data crescente")) {
            radioTipo.check(R.id.radioButtonDataCrescente);
        }else if (ordenacao.equals("Data decrescente")) {
            radioTipo.check(R.id.radioButtonDataDeCrescente);
        }

        // Registered after the initial check, so that programmatic check does not pass through
        // this switch; ordenacao already matches it at that point.
        radioTipo.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.radioButtonDataCrescente:
                    ordenacao = "Data crescente";
                    break;

                case R.id.radioButtonDataDeCrescente:
                    ordenacao = "Data decrescente";
                    break;
            }
        });
        return myFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is available here, after the dialog exists; ADJUST_RESIZE makes the
        // window shrink when the keyboard opens instead of being covered.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
