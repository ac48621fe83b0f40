/*
 * Dialog for choosing a date sort order, shown for a target fragment. The initial choice comes
 * from the "ordenacao" argument, radio changes are mirrored into the ordenacao field, and the send
 * button hands the value back by calling the target's onActivityResult with result code 11. The
 * close image and the cancel button dismiss without reporting anything. The "origem" argument only
 * changes the radio labels, never the values returned.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.util.ExceptionHandler;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;

public class FragmentHistoricoListaOrdenacao extends DialogFragment {

    private RadioGroup radioTipo;

    private View myFragment;
    private EditText editEmail;
    private TextView tvAviso;
    private ImageView imageViewFechar;
    private LinearLayout lnProgresso;
    private Box<Usuario> usuarioBox;

    private FirebaseFirestore db;
    private MyApp appGeral;
    private static final String tagClasse = "FragmentHistoricoListaOrdenacao";

    private String ordenacao = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        Logcat.i("renviTo","FragmentHistoricoListaOrdenacao - View onCreateView");

        // Installs a process-wide crash handler bound to this dialog's activity, replacing any
        // handler set earlier.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));

        getDialog().setTitle(getResources().getString(R.string.ordenacao));

        myFragment = inflater.inflate(R.layout.fragment_historico_lista_ordenacao, container, false);

        db = FirebaseFirestore.getInstance();

        appGeral = (MyApp) getActivity().getApplicationContext();

        imageViewFechar = (ImageView) myFragment.findViewById(R.id.imageViewFechar);
        imageViewFechar.setOnClickListener(view -> dismiss());

        Button btnEnviar = (Button) myFragment.findViewById(R.id.btnEnviar);
        // The result goes to the target by a direct method call, not through the framework. This
        // requires setTargetFragment to have been called, and the result code is always 11,
        // whatever the request code.
        btnEnviar.setOnClickListener(v -> {

                Intent intent = new Intent();
                intent.putExtra("ordenacao", ordenacao);

                getTargetFragment().onActivityResult(getTargetRequestCode(), 11, intent);

                dismiss();
        });

        Button btnCancelar = (Button) myFragment.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(v -> dismiss());

        Bundle mArgs = getArguments();

        radioTipo = (RadioGroup) myFragment.findViewById(R.id.radioTipo);

        // Arguments must be supplied, because mArgs is dereferenced directly. A missing key yields
        // "Data crescente". Any other unknown string leaves no radio checked, but it is still
        // returned unchanged if the user sends without choosing.
        ordenacao = mArgs.getString("ordenacao", "Data crescente");

        // The radio is checked before the listener is attached, so this initial selection does not
        // trigger it; ordenacao already holds the value.
        if(ordenacao.equals("Data crescente")) {
            radioTipo.check(R.id.radioButtonDataCrescente);
        }else if(ordenacao.equals("Data decrescente")){
            radioTipo.check(R.id.radioButtonDataDeCrescente);
        }

        // Only the two known radio ids change ordenacao; any other id leaves the previous value.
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

        String origem = mArgs.getString("origem", "MIP");

        // For any origin other than "MIP", only the visible labels come from string resources,
        // while the values sent back remain "Data crescente" and "Data decrescente".
        if(!origem.equals("MIP")){

            RadioButton radioButtonDataCrescente = (RadioButton) myFragment.findViewById(R.id.radioButtonDataCrescente);
            radioButtonDataCrescente.setText(getText(R.string.data_crescente));

            RadioButton radioButtonDataDeCrescente = (RadioButton) myFragment.findViewById(R.id.radioButtonDataDeCrescente);
            radioButtonDataDeCrescente.setText(getText(R.string.data_decrescente));
        }

        return myFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the soft-input mode can be set here; the window
        // then resizes when the keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
