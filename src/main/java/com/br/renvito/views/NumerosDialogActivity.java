/*
 * A numeric keypad dialog fragment returns a value, or the average of a series of readings, to the
 * fragment that opened it. onCreateView wires every key to the shared display string resultado and
 * then reads the arguments. The "quarep" argument picks the mode: 1 means a single value, and more
 * than 1 means a series kept in listaNumeros with a tappable history grid. Results go back through
 * getTargetFragment().onActivityResult with extras id, nome_campo and resultado, plus repeticoes
 * for a series. posicaoAtual tells OK whether to append a new reading or overwrite one picked from
 * the history.
 */
package com.br.renvito.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Quadra;
import com.google.common.base.Joiner;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class NumerosDialogActivity extends DialogFragment {


    private static final String tagClasse = "NumerosActivity";
    /**
     * Received in the arguments and sent back unchanged in every result Intent, so the caller can
     * match the answer to its field.
     */
    private String id;
    private MyApp appGeral;
    private TextView tvResultado;
    /**
     * Text currently typed on the keypad; after setup it is "" or the preset value, never null, so
     * the digit keys can append to it.
     */
    private String resultado;
    private String nome_campo;
    /**
     * Comma-joined readings from the arguments; it is rewritten with the current list whenever a
     * series result is returned.
     */
    private String repeticoes;
    /**
     * Expected number of readings; any value above 1 switches the dialog into series mode.
     */
    private int quarep;
    private EditText editQuantidade;
    /**
     * Readings confirmed with OK, in order; the index of each entry equals the view id of its
     * history label.
     */
    private final List<String> listaNumeros = new ArrayList<String>();

    private boolean mPausouInsercaoQuadra = false;

    GridLayout gridHistorico;
    LinearLayout lnFinalizar;

    private List<Quadra> listaQuadras;
    private List<Quadra> listaQuadrasFinal;
    private Box<Quadra> quadraBox;

    private RecyclerView recyclerView;
    private View myFragment;

    /**
     * -1 means the next OK appends a reading; any other value is the index of the history entry
     * that OK will overwrite.
     */
    private int posicaoAtual = -1;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        myFragment = inflater.inflate(R.layout.activity_numeros, container, false);

        Logcat.i("renviTo", "NumerosActivity - onCreate");
        // The application object is kept for gravarErro in runAsyncTask; context, the application
        // context, builds the history labels.
        appGeral = (MyApp) getActivity().getApplicationContext();
        Context context = getActivity().getApplicationContext();

        tvResultado = (TextView) myFragment.findViewById(R.id.tvResultado);
        editQuantidade = (EditText) myFragment.findViewById(R.id.editQuantidade);
        lnFinalizar = (LinearLayout) myFragment.findViewById(R.id.lnFinalizar);

        LinearLayout ln = (LinearLayout) myFragment.findViewById(R.id.lnQuadra);

        Button btn1 = (Button) myFragment.findViewById(R.id.btn1);
        // Each digit key appends its digit with no length limit, e.g. "6.0" left by "+" followed
        // by 5 becomes "6.05".
        btn1.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn1");
            resultado += "1";
            tvResultado.setText(resultado);
        });

        Button btn2 = (Button) myFragment.findViewById(R.id.btn2);
        btn2.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn2");
            resultado += "2";
            tvResultado.setText(resultado);
        });

        Button btn3 = (Button) myFragment.findViewById(R.id.btn3);
        btn3.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn3");
            resultado += "3";
            tvResultado.setText(resultado);
        });

        Button btn4 = (Button) myFragment.findViewById(R.id.btn4);
        btn4.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn4");
            resultado += "4";
            tvResultado.setText(resultado);
        });

        Button btn5 = (Button) myFragment.findViewById(R.id.btn5);
        btn5.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn5");
            resultado += "5";
            tvResultado.setText(resultado);
        });

        Button btn6 = (Button) myFragment.findViewById(R.id.btn6);
        btn6.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn6");
            resultado += "6";
            tvResultado.setText(resultado);
        });

        Button btn7 = (Button) myFragment.findViewById(R.id.btn7);
        btn7.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn7");
            resultado += "7";
            tvResultado.setText(resultado);
        });

        Button btn8 = (Button) myFragment.findViewById(R.id.btn8);
        btn8.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn8");
            resultado += "8";
            tvResultado.setText(resultado);
        });

        Button btn9 = (Button) myFragment.findViewById(R.id.btn9);
        btn9.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn9");
            resultado += "9";
            tvResultado.setText(resultado);
        });

        Button btn0 = (Button) myFragment.findViewById(R.id.btn0);
        btn0.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btn0");
            resultado += "0";
            tvResultado.setText(resultado);
        });

        Button btnVirgula = (Button) myFragment.findViewById(R.id.btnVirgula);
        btnVirgula.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btnMais");

            // Only one decimal point is allowed, so pressing it after "+" or "-" shows the alert,
            // because those results such as "6.0" already hold a ".".
            if (!resultado.contains(".")) {
                resultado += ".";
            } else {
                mostraAlerta("Número já possui casas decimais!");
            }
            tvResultado.setText(resultado);
        });

        Button botaoMais = (Button) myFragment.findViewById(R.id.btnMais);
        botaoMais.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btnMais");
            // An empty display or a lone "." counts as 0. The result is a Double string, so "5"
            // becomes "6.0".
            Double sum = Double.parseDouble(resultado != null && !resultado.isEmpty() && !resultado.equals(".") ? resultado : "0") + 1;
            resultado = String.valueOf(sum);
            tvResultado.setText(resultado);
        });

        Button botaoMenos = (Button) myFragment.findViewById(R.id.btnMenos);
        botaoMenos.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btnMenos");
            // Unlike the quantity buttons there is no lower bound, so "-" on an empty display
            // gives "-1.0".
            Double sub = Double.parseDouble(resultado != null && !resultado.isEmpty() && !resultado.equals(".") ? resultado : "0") - 1;
            resultado = String.valueOf(sub);
            tvResultado.setText(resultado);
        });

        Button botaoLimpar = (Button) myFragment.findViewById(R.id.btnLimpar);
        botaoLimpar.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btnLimpar");
            resultado = "";
            tvResultado.setText("");
        });

        Button botaoMenosQuapla = (Button) myFragment.findViewById(R.id.btnMenosQuapla);
        botaoMenosQuapla.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btnMenosQuapla");
            // The quantity field counts down but not below zero, e.g. "3" gives 2.0 and shows "2",
            // while "0" gives -1, which is clamped to 0.0 and shown as "0".
            Double sub = Double.parseDouble(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ? editQuantidade.getText().toString() : "0") - 1;
            if (sub < 0) {
                sub = 0.0;
            }
            editQuantidade.setText(String.valueOf(sub).replace(".0", ""));
        });

        Button botaoMaisQuapla = (Button) myFragment.findViewById(R.id.btnMaisQuapla);
        botaoMaisQuapla.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btnMaisQuapla");
            // The same parse as the minus button, adding one, e.g. "" gives 1.0 and shows "1"; the
            // clamp only applies if the field held a negative number.
            Double sum = Double.parseDouble(editQuantidade.getText() != null && !editQuantidade.getText().toString().isEmpty() ? editQuantidade.getText().toString() : "0") + 1;
            if (sum < 0) {
                sum = 0.0;
            }
            editQuantidade.setText(String.valueOf(sum).replace(".0", ""));
        });

        Button botaoOk = (Button) myFragment.findViewById(R.id.btnOk);
        botaoOk.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btnOk");

            // Visibility of lnFinalizar is the mode switch; it is made VISIBLE only when quarep >
            // 1.
            if (lnFinalizar.getVisibility() == View.VISIBLE) {
                // A lone "." from the decimal button is no number and is refused like an empty one.
                if (resultado == null || resultado.isEmpty() || resultado.equals(".")) {
                    mostraAlertProblema();
                } else {
                    if (posicaoAtual == -1) {
                        TextView tv = new TextView(context);
                        // The label number is the count plus one, so the first reading shows "N1=
                        // ...". The view id is set to the index the reading is about to take in
                        // listaNumeros.
                        tv.setText("N" + (listaNumeros.size() + 1) + "= " + resultado + " ");
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv.setId(listaNumeros.size());
                        // Tapping a history label reloads that reading into the display and
                        // remembers its index, so the next OK replaces it instead of appending.
                        tv.setOnClickListener(item -> {
                            Logcat.i("renviTo", "NumerosActivity - tvQuaFru click");
                            resultado = listaNumeros.get(item.getId());
                            tvResultado.setText(resultado);
                            posicaoAtual = item.getId();
                        });
                        listaNumeros.add(resultado);
                        gridHistorico.addView(tv);
                        posicaoAtual = -1;
                    } else {
                        // In edit mode the reading is replaced and every label is rebuilt, so the
                        // edited text shows. posicaoAtual doubles as the loop counter, keeping ids
                        // equal to indices.
                        listaNumeros.set(posicaoAtual, resultado);
                        gridHistorico.removeAllViews();
                        posicaoAtual = 0;
                        for (String numeros : listaNumeros) {
                            TextView tv1 = new TextView(context);
                            tv1.setText(" N" + (posicaoAtual + 1) + "= " + numeros + " ");
                            tv1.setTextColor(getResources().getColor(R.color.colorAccent));
                            tv1.setId(posicaoAtual);
                            tv1.setOnClickListener(item -> {
                                Logcat.i("renviTo", "NumerosActivity - tvQuaFru click");
                                resultado = listaNumeros.get(item.getId());
                                tvResultado.setText(resultado);
                                posicaoAtual = item.getId();
                            });
                            gridHistorico.addView(tv1);
                            posicaoAtual++;
                        }
                        // Resetting to -1 is required, or the next OK would overwrite the last
                        // entry instead of appending.
                        posicaoAtual = -1;
                    }
                    resultado = "";
                    tvResultado.setText("");

                    // Reaching the target count prompts to finish, e.g. with target "3" the third
                    // confirmed reading asks. If the user declines, later OKs keep appending and
                    // ask again.
                    if (editQuantidade.getText() != null && editQuantidade.getText().toString() != null && !editQuantidade.getText().toString().isEmpty() && listaNumeros.size() >= Integer.parseInt(editQuantidade.getText().toString().replace(".0", ""))) {
                        confirmacaoEncerrar(true);
                    }
                }
            } else {
                // In single mode the raw display string goes back as typed, even when empty. A
                // target fragment must have been set by the opener, because getTargetFragment() is
                // used without a check.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("id", id);
                resultIntent.putExtra("nome_campo", nome_campo);
                resultIntent.putExtra("resultado", resultado);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
                dismiss();
            }

        });

        Button btnFinalizarGeral = (Button) myFragment.findViewById(R.id.btnFinalizarGeral);
        btnFinalizarGeral.setOnClickListener(v -> {
            Logcat.i("renviTo", "NumerosActivity - btnLimpar");

            // With a target quantity, the "met" or "not met" prompt follows from the reading
            // count. Only when the quantity field is empty does the result return at once.
            if (editQuantidade.getText() != null && editQuantidade.getText().toString() != null && !editQuantidade.getText().toString().isEmpty() && listaNumeros.size() >= Integer.parseInt(editQuantidade.getText().toString().replace(".0", ""))) {
                confirmacaoEncerrar(true);
            } else if (editQuantidade.getText() != null && editQuantidade.getText().toString() != null && !editQuantidade.getText().toString().isEmpty() && listaNumeros.size() < Integer.parseInt(editQuantidade.getText().toString().replace(".0", ""))) {
                confirmacaoEncerrar(false);
            } else {
                // With no target quantity the average is sent directly, e.g. readings 2 and 4 send
                // resultado "3.0" and repeticoes "2,4".
                Intent resultIntent = new Intent();
                resultIntent.putExtra("id", id);
                resultIntent.putExtra("nome_campo", nome_campo);
                resultIntent.putExtra("resultado", String.valueOf(media()));
                resultIntent.putExtra("repeticoes", repeticoes = Joiner.on(",").join(listaNumeros));
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
                dismiss();
            }

        });

        // It is looked up after the listeners are created, which works because they only read
        // gridHistorico when clicked, after onCreateView has finished.
        gridHistorico = (GridLayout) myFragment.findViewById(R.id.gridHistorico);

        // The arguments bundle must be present, as it is read without a null check.
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        nome_campo = bundle.getString("nome_campo", "");
        resultado = bundle.getString("resultado", "");
        repeticoes = bundle.getString("repeticoes", "1");
        String quaRep = bundle.getString("quarep", "1");
        // An empty quarep string falls back to 1; a non-numeric one makes Integer.parseInt throw.
        quarep = quaRep != null && !quaRep.isEmpty() ? Integer.parseInt(quaRep) : 1;

        // The preset value only appears when repeticoes is null, empty or the text "null". Any
        // other repeticoes, including the default "1" used when the key is absent, starts the
        // display empty.
        if (resultado == null || resultado.isEmpty()) {
            resultado = "";
        } else {
            if (repeticoes == null || repeticoes.isEmpty() || repeticoes.equals("null")) {
                tvResultado.setText(resultado);
            } else {
                resultado = "";
            }
        }

        // Series mode puts the target in the quantity field and shows the finish row and the
        // history grid.
        if (quarep > 1) {
            editQuantidade.setText(String.valueOf(quarep));
            lnFinalizar.setVisibility(View.VISIBLE);
            gridHistorico.setVisibility(View.VISIBLE);

            // A stored list is restored as readings with labels, e.g. "2.5,3" gives N1= 2.5 (id 0)
            // and N2= 3 (id 1). The default "1" also passes this test and restores one reading
            // "1".
            if (repeticoes != null && !repeticoes.isEmpty() && !repeticoes.equals("null")) {
                gridHistorico.removeAllViews();
                int posicao = 0;
                for (String value : repeticoes.split(",")) {
                    String numero = value;
                    listaNumeros.add(numero);
                    TextView tv = new TextView(context);
                    tv.setText(" N" + (posicao + 1) + "= " + numero + " ");
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setId(posicao);
                    tv.setOnClickListener(item -> {
                        Logcat.i("renviTo", "NumerosActivity - tvQuaFru click");
                        resultado = listaNumeros.get(item.getId());
                        tvResultado.setText(resultado);
                        posicaoAtual = item.getId();
                    });
                    gridHistorico.addView(tv);
                    posicao++;
                }
            }


        } else {
            // Hiding lnFinalizar puts OK into single-value mode.
            lnFinalizar.setVisibility(View.GONE);
            gridHistorico.setVisibility(View.GONE);
        }

        return myFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private double media() {
        double total = 0;
        // Every entry must parse as a double. OK refuses a lone "." left by the decimal button.
        for (String numeros : listaNumeros) total += Double.parseDouble(numeros);
        // With an empty list this is 0.0 divided by 0, which yields NaN in double arithmetic, so
        // the result sent is "NaN".
        return total / listaNumeros.size();
    }

    private void mostraAlerta(String alerta) {
        // A plain alert with the given message, whose OK button just cancels it; it is used for a
        // second decimal point.
        AlertDialog.Builder alertaBuilder = new AlertDialog.Builder(getActivity());
        alertaBuilder.setTitle(getResources().getString(R.string.atencao));
        alertaBuilder.setMessage(alerta);
        alertaBuilder.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel());
        AlertDialog alerta1 = alertaBuilder.create();
        alerta1.show();
    }

    private AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task) {
        try {
            // From Honeycomb on, the task runs on the shared thread pool so it does not queue
            // behind other AsyncTasks. Older releases fall back to execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                return task.execute();
            }
        } catch (Exception e) {
            task.cancel(true);
            appGeral.gravarErro("Erro no runAsyncTask " + task.toString());
            return null;
        }
    }

    private AsyncTask<Void, Void, String> runAsyncTaskString(AsyncTask<Void, Void, String> task) {
        // Same executor choice as runAsyncTask but without the catch, so a failure to start
        // reaches the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return task.execute();
        }
    }


    /**
     * atendeu selects the message for a met or unmet target. "Yes" builds the result with the
     * average and the comma-joined readings, also stores that list in repeticoes, hands the result
     * to the target fragment and closes the dialog. "No" only closes the prompt.
     */
    private void confirmacaoEncerrar(boolean atendeu) {

        Logcat.i("renviTo", "NumerosActivity - confirmacaoExistencia()");
        androidx.appcompat.app.AlertDialog.Builder alerta = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        alerta.setTitle(getResources().getString(R.string.atencao));

        // The two texts differ only in saying whether the reading count reached the target; what
        // "Yes" does is the same in both cases.
        if (atendeu) {
            alerta.setMessage(getString(R.string.atendeu_numero_repeticoes));
        } else {
            alerta.setMessage(getString(R.string.nao_atendeu_numero_repeticoes));
        }
        alerta.setIcon(R.drawable.ic_alert_circle);
        // "Yes" sends the average and the joined list even when fewer readings than the target
        // were entered.
        alerta.setPositiveButton(getResources().getString(R.string.sim),
                (dialog, which) -> {

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("id", id);
                    resultIntent.putExtra("nome_campo", nome_campo);
                    resultIntent.putExtra("resultado", String.valueOf(media()));
                    resultIntent.putExtra("repeticoes", repeticoes = Joiner.on(",").join(listaNumeros));
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
                    dismiss();
                });
        // "No" leaves listaNumeros and posicaoAtual untouched, so the series can go on.
        alerta.setNegativeButton(getResources().getString(R.string.nao),
                (dialog, which) -> dialog.cancel());
        androidx.appcompat.app.AlertDialog alerta1 = alerta.create();
        alerta1.show();
    }

    private void mostraAlertProblema() {
        // Shown when OK is pressed in series mode with an empty display or a lone ".", telling the
        // user a value is required.
        AlertDialog.Builder alertaBuilder = new AlertDialog.Builder(getActivity());
        alertaBuilder.setIcon(R.drawable.ic_alert_circle);
        alertaBuilder.setTitle(getText(R.string.atencao));
        alertaBuilder.setMessage(getText(R.string.valor_obrigatorio));
        alertaBuilder.setPositiveButton(getResources().getString(R.string.action_ok),
                (dialog, which) -> dialog.cancel());
        AlertDialog alerta = alertaBuilder.create();
        alerta.show();
    }

}
