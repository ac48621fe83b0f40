package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Safxqua;
import com.br.renvito.entidade.Visfin;
import com.google.firebase.firestore.FirebaseFirestore;

import io.objectbox.Box;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen with dialogs that edit Visfin records. Every change is written to the Firestore
 * collection "visfin" and to the local ObjectBox box.
 */
public class FragmentNovoDetalhe extends Fragment  {

    private EditText editQuapla;
    private RadioButton radioButtonPlanta;
    private RadioButton radioButtonMetroLinear;
    private ProgressDialog mProgressDialog;
    private Box<Visfin> visfinBox;
    private MyApp appGeral;

    private Safxqua safxqua;

    /**
     * Starts as null and must be assigned before deletarInTable or the OK button of abrirPopUpTipo
     * runs, or the collection() call throws.
     */
    private FirebaseFirestore db=null;



    private void deletarVisfin(Visfin visfin){

        Logcat.i("renviTo", "FragmentNovoDetalhe - deletarVisfin()");

        // para as sincronizações antes de deletar
        appGeral.cancelarTodasSincronizacoes();

        // Runs the delete off the main thread. Everything that needs the main thread is posted
        // back with runOnUiThread, and that block is skipped if deletarInTable throws.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {

                    deletarInTable(visfin);

                    getActivity().runOnUiThread(() -> {
                        Logcat.i("renviTo", "FragmentNovoDetalhe - deletarVisfin() run");

                        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                                "com.br.renvito", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so a later read in this process already sees true.
                        editor.putBoolean("alterou", true);
                        editor.apply();

                        // Runs after the flag is stored and before the list is reloaded, so the
                        // reload happens with the flag already set.
                        finalizaSalvamento();

                        // recupera todas as inspeções novamente
                        recuperaVisfin();
                    });

                }catch(Exception e)
                {
                    appGeral.gravarErro("FragmentNovoDetalhe - deletarVisfin ERRO "+e.getMessage());

                    // The fragment may have lost its activity while the task ran, so the progress
                    // dialog is only dismissed while one is still there.
                    if(getActivity() != null && !getActivity().isDestroyed())
                    {
                        Logcat.w("renviTo", "FragmentNovoDetalhe - deletarVisfin ERRO "+e.getMessage());
                        mProgressDialog.dismiss();
                    }

                }

                return null;
            }
        };

        runAsyncTask(asyncTask);
    }

    /**
     * Soft delete: the record keeps its id and stays in both stores with deleted set. set()
     * overwrites the whole document whose id is visfin.getId().
     */
    private void deletarInTable(Visfin visfin) {
        Logcat.w("renviTo", "FragmentNovoDetalhe - deletarInTable() ");

        // marca como deletado em vez de remover o registro
        visfin.setDeleted(true);
        // Set before either write, so the remote and local copies carry the same flags.
        visfin.setAtualizou(true);

        // The Firestore write is asynchronous and is not awaited. The local put below always runs,
        // so the local record is marked deleted even if the remote write later fails; that failure
        // is only logged.
        db.collection("visfin").document(visfin.getId())
                .set(visfin)
                .addOnSuccessListener(documentReference -> {
                    Logcat.d("renviTo", "Visfin salvo with ID ");
                })
                .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));


        visfinBox.put(visfin);
    }

    /**
     * Asks for the first-entry quantities. The fields depend on tipoCultura, which is treated as
     * "Anual" when missing. Anual shows one quantity field. Any other value shows fruits, leaves
     * and TH plants.
     */
    private void abrirPopUpPrimeiroPonto() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - abrirPopUpPrimeiroPonto() ");

        AlertDialog.Builder dialog;
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        if(sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.themaEscuroDialog);
        }else {
            dialog = new AlertDialog.Builder(getActivity(), R.style.themaClaroDialog);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Neste 1˚ lançamento, informe:");
        Context context = getActivity().getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText editQuantidade = new EditText(context);
        final EditText editFrutas = new EditText(context);
        final EditText editFolhas = new EditText(context);
        final EditText editPlantasTh = new EditText(context);

        // anual ou perene
        if(sharedPref.getString("tipoCultura", "Anual").equals("Anual")) {
            final TextView label = new TextView(context);
            // The field only appears when the matching radio button is both visible and checked.
            // If neither is, the dialog has no fields, and OK saves nothing for an annual crop but
            // still opens the pest list.
            if (radioButtonPlanta.getVisibility() == View.VISIBLE && radioButtonPlanta.isChecked()) {
                label.setText("Quantidade de Plantas");
                label.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
                layout.addView(label);
                editQuantidade.setHint("");
                editQuantidade.setTextAppearance(getActivity(), R.style.EditTextStyle);
                editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                layout.addView(editQuantidade);
                // pega o valor da tela principal
                if (editQuapla.getText() != null) {
                    editQuantidade.setText(editQuapla.getText());
                }
            } else
            if (radioButtonMetroLinear.getVisibility() == View.VISIBLE && radioButtonMetroLinear.isChecked()) {
                label.setText("Quantidade de Metro");
                label.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
                layout.addView(label);
                editQuantidade.setHint("");
                editQuantidade.setTextAppearance(getActivity(), R.style.EditTextStyle);
                editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                layout.addView(editQuantidade);
                if (editQuapla.getText() != null) {
                    editQuantidade.setText(editQuapla.getText());
                }
            }
        }else{
            // perene

            final TextView labelFrutas = new TextView(context);
            labelFrutas.setText("Quantidade de Frutas");
            labelFrutas.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
            layout.addView(labelFrutas);
            editFrutas.setHint("");
            editFrutas.setTextAppearance(getActivity(), R.style.EditTextStyle);
            editFrutas.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            layout.addView(editFrutas);

            final TextView labelFolhas = new TextView(context);
            labelFolhas.setText("Quantidade de Folhas");
            labelFolhas.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
            layout.addView(labelFolhas);
            editFolhas.setHint("");
            editFolhas.setTextAppearance(getActivity(), R.style.EditTextStyle);
            editFolhas.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            layout.addView(editFolhas);

            final TextView labelPlantasTh = new TextView(context);
            labelPlantasTh.setText("Quantidade de Plantas do TH");
            labelPlantasTh.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
            layout.addView(labelPlantasTh);
            editPlantasTh.setHint("");
            editPlantasTh.setTextAppearance(getActivity(), R.style.EditTextStyle);
            editPlantasTh.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            layout.addView(editPlantasTh);

            // sugere o ultimo valor usado
            editFrutas.setText(String.valueOf(sharedPref.getInt("quaFru", 1)));
            editFolhas.setText(String.valueOf(sharedPref.getInt("quaFol", 1)));

            // usa o valor da safxqua, se houver
            if(safxqua.getQuaplatot() != null) {
                // If the stored total holds a fraction, intValue drops it: 12.7 becomes 12.
                editPlantasTh.setText(String.valueOf(safxqua.getQuaplatot().intValue()));
            }else{
                // sugere o ultimo valor usado
                editPlantasTh.setText(String.valueOf(sharedPref.getInt("quaPlaQua", 1)));
            }

        }
        builder.setView(layout);

        // Set up the buttons
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {

            SharedPreferences sharedPref1 = getActivity().getApplicationContext().getSharedPreferences(
                    "com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref1.edit();

            // anual ou perene
            if(sharedPref.getString("tipoCultura", "Anual").equals("Anual")) {
                if (radioButtonPlanta.getVisibility() == View.VISIBLE && radioButtonPlanta.isChecked()) {
                    // An empty field stores 1. Because the input allows a sign, a value like -3 is
                    // stored as it is.
                    editor.putInt("quapla", Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ? editQuantidade.getText().toString() : "1"));
                } else if (radioButtonMetroLinear.getVisibility() == View.VISIBLE && radioButtonMetroLinear.isChecked()) {
                    editor.putInt("quamet", Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ? editQuantidade.getText().toString() : "1"));
                }
            }else{
                // perene
                editor.putInt("quaFru", Integer.parseInt(editFrutas.getText() != null && !editFrutas.getText().toString().isEmpty() ? editFrutas.getText().toString() : "1"));
                editor.putInt("quaFol", Integer.parseInt(editFolhas.getText() != null && !editFolhas.getText().toString().isEmpty() ? editFolhas.getText().toString() : "1"));
                editor.putInt("quaPlaQua", Integer.parseInt(editPlantasTh.getText() != null && !editPlantasTh.getText().toString().isEmpty() ? editPlantasTh.getText().toString() : "1"));
            }
            editor.apply();

            dialog1.dismiss();

            // abre a lista dinâmica de pragas
            Intent intent = new Intent(getActivity().getApplicationContext(), PraglistDinamicoActivity.class);
            // The result returns to this fragment with request code 3.
            startActivityForResult(intent, 3);

        });

        builder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog1, which) -> dialog1.dismiss());

        // show() returns the dialog, and its window background is then set to match the chosen
        // theme.
        if(sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        }else {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
    }

    /**
     * Applies one type and quantity to every item in the current day's list that belongs to the
     * logged-in user and is not an opening item. Each changed item is written to Firestore and to
     * the local box, and then the screen closes.
     */
    private void abrirPopUpTipo() {
        Logcat.w("renviTo", "FragmentNovoDetalhe - abrirPopUpTipo() ");

        AlertDialog.Builder dialog;
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        if(sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            dialog = new AlertDialog.Builder(getActivity(), R.style.themaEscuroDialog);
        }else {
            dialog = new AlertDialog.Builder(getActivity(), R.style.themaClaroDialog);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alteração de tipo para TODOS os itens do lev.");
        Context context = getActivity().getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        RadioButton[] rb = new RadioButton[3];
        RadioGroup rg = new RadioGroup(getActivity());
        rg.setOrientation(RadioGroup.HORIZONTAL);

        rb[0] = new RadioButton(context);
        // The ids 0, 1 and 2 equal the array indexes, which is what the case labels in the
        // listener depend on.
        rb[0].setId(0);
        rg.addView(rb[0]);
        rb[0].setText(getText(R.string.planta).toString());

        rb[1] = new RadioButton(context);
        rb[1].setId(1);
        rg.addView(rb[1]);
        rb[1].setText(getText(R.string.pano_batida).toString());

        rb[2] = new RadioButton(context);
        rb[2].setId(2);
        rg.addView(rb[2]);
        rb[2].setText(getText(R.string.metro).toString());

        layout.addView(rg);

        final TextView label = new TextView(context);
        label.setText("Quantidade de Planta/Metro");
        label.setTextColor(getActivity().getResources().getColor(R.color.colorAmarelo));
        layout.addView(label);
        final EditText editQuantidade = new EditText(context);
        editQuantidade.setHint("");
        editQuantidade.setTextAppearance(getActivity(), R.style.EditTextStyle);
        editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Prefilled from the main screen quantity.
        editQuantidade.setText(editQuapla.getText());
        layout.addView(editQuantidade);

        rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch(checkedId) {
                case 0: // PLANTA
                    label.setVisibility(View.VISIBLE);
                    editQuantidade.setVisibility(View.VISIBLE);
                    break;
                case 1: // PANO DE BATIDA
                    label.setVisibility(View.GONE);
                    editQuantidade.setVisibility(View.GONE);
                    break;
                case 2: // METRO
                    label.setVisibility(View.VISIBLE);
                    editQuantidade.setVisibility(View.VISIBLE);
                    break;
            }
        } );

        builder.setView(layout);

        // Set up the buttons
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {


            // With no list loaded nothing is changed, but the toast and the back navigation below
            // still happen.
            if(MyApp.listVisfinDiaAtual_app != null) {

                String tipo = "";
                int quantidade = 0;
                if(rb[0].isChecked()) {
                    tipo = "PLA";
                    quantidade = Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ?  editQuantidade.getText().toString() : "1");

                }else if(rb[1].isChecked()) {
                    tipo = "MET";
                    quantidade = Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ?  editQuantidade.getText().toString() : "1");
                }else if(rb[2].isChecked()) {
                    tipo = "MLI";
                    quantidade = Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ?  editQuantidade.getText().toString() : "1");
                }else{
                    // With no option checked, the type falls back to "MET" with the entered
                    // quantity.
                    tipo = "MET";
                    quantidade = Integer.parseInt(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ?  editQuantidade.getText().toString() : "1");
                }
                List<Visfin> listVisfin=new ArrayList<>();
                for(Visfin vFin : MyApp.listVisfinDiaAtual_app){
                    // Only the current user's items are changed. The check is != true, so only an
                    // opening flag of true excludes an item.
                    if(vFin.getId_usuario().equals(appGeral.getId_usuario()) && vFin.isAbertura() != true) {
                        // The entry in the shared list is changed in place, so the in-memory list
                        // shows the new type and quantity without a reload.
                        vFin.setTipo(tipo);
                        vFin.setQuapla(quantidade);
                        // The copy, not the shared entry, gets atualizou and is the object sent to
                        // both stores.
                        Visfin vFinClone = MyApp.clone(vFin);
                        // marca a cópia para ser atualizada
                        vFinClone.setAtualizou(true);
                        listVisfin.add(vFinClone);

                        // The catch is per item, so one failing item does not stop the loop.
                        // Firestore failures arrive later in the failure listener, not here.
                        try {
                            db.collection("visfin").document(vFinClone.getId())
                                    .set(vFinClone)
                                    .addOnSuccessListener(documentReference -> {
                                        Logcat.d("renviTo", "Visfin salvo with ID ");
                                    })
                                    .addOnFailureListener(e -> Logcat.w("renviTo", "Error adicionar no Visfin ", e));

                            visfinBox.put(vFinClone);

                        } catch (Exception e) {
                            appGeral.gravarErro("FragmentNovoDetalhe - addVisfinInTable ERRO "+e.getMessage());
                            Logcat.w("renviTo", "FragmentNovoDetalhe - addVisfinInTable(Visfin item) ERRO: "+e.getMessage());
                        }

                    }
                }
            }

            Toast.makeText(getActivity(), getText(R.string.incluido_sucesso), Toast.LENGTH_LONG).show();


            dialog1.dismiss();
            // Leaves the screen once the dialog is closed.
            getActivity().onBackPressed();
        });

        builder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog1, which) -> dialog1.dismiss());
        if(sharedPref.getString("temaLevantamento", "escuro").equals("escuro")) {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        }else {
            builder.show().getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
    }

    private void alterarTodosTipos(String tipo, int quantidade) {}
}
