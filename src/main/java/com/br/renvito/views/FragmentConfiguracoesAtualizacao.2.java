package com.br.renvito.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.DatePickerFragment;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Settings screen that chooses which data sets a manual sync pulls, the date window shown beside
 * the survey option, and how background sync behaves. Choices are kept in the app's
 * "com.br.renvito" preferences.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    private Button btnAtuago, btnSelecionarTodos, btnDesSelecionarTodos;
    private MyApp appGeral;

    private TextView tvDataInicial, tvDataFinal, tvPeriodoLabel;
    private final DatePickerDialog.OnDateSetListener onDateInicial;
    private final DatePickerDialog.OnDateSetListener onDateFinal;

    private LinearLayout lnProgresso, lnLimpar, lnPeriodo, lnManterTodosSincronizados;
    private TextView tvStatusAtualizacao;

    private Switch switchBackground, switchManterTodosSincronizados;

    private CheckBox checkBoxEmpresa, checkBoxArquivo, checkBoxCultura, checkBoxPraga, checkBoxPlanejamento, checkBoxCamada,
            checkBoxCoordenada, checkBoxLevantamento, checkBoxPluviometro, checkBoxOrdem, checkBoxOutrosUsuario ,checkBoxCaminhamento, checkBoxIteras, checkBoxArmadilha, checkBoxArmazenagem, checkBoxManterIteras, checkBoxManterLevantamento;

    private final List<String> listaAtualizacoes;

    private Boolean mPrimeiro, exibirPular;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_configuracoes_atualizacao, container, false);
        lnProgresso = rootView.findViewById(R.id.lnProgresso);
        lnLimpar = rootView.findViewById(R.id.lnLimpar);
        btnSelecionarTodos = rootView.findViewById(R.id.btnSelecionarTodos);
        btnDesSelecionarTodos = rootView.findViewById(R.id.btnDesSelecionarTodos);
        btnAtuago = rootView.findViewById(R.id.btnAtuago);
        Button btnPular = rootView.findViewById(R.id.btnPular);
        tvStatusAtualizacao = rootView.findViewById(R.id.tvMensagemProgresso);

        checkBoxEmpresa = rootView.findViewById(R.id.checkBoxEmpresa);
        checkBoxArquivo = rootView.findViewById(R.id.checkBoxArquivo);
        checkBoxCultura = rootView.findViewById(R.id.checkBoxCultura);
        checkBoxPraga = rootView.findViewById(R.id.checkBoxPraga);
        checkBoxPlanejamento = rootView.findViewById(R.id.checkBoxPlanejamento);
        checkBoxCoordenada = rootView.findViewById(R.id.checkBoxCoordenada);
        checkBoxCamada = rootView.findViewById(R.id.checkBoxCamada);
        checkBoxCaminhamento = rootView.findViewById(R.id.checkBoxCaminhamento);
        checkBoxLevantamento = rootView.findViewById(R.id.checkBoxLevantamento);
        checkBoxPluviometro = rootView.findViewById(R.id.checkBoxPluviometro);
        checkBoxOrdem = rootView.findViewById(R.id.checkBoxOrdem);
        checkBoxOutrosUsuario = rootView.findViewById(R.id.checkBoxOutrosUsuario);
        checkBoxIteras = rootView.findViewById(R.id.checkBoxIteras);
        checkBoxArmadilha = rootView.findViewById(R.id.checkBoxArmadilha);
        checkBoxArmazenagem = rootView.findViewById(R.id.checkBoxArmazenagem);

        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        switchBackground = rootView.findViewById(R.id.switchBackground);
        // The stored state is restored before the listener is attached, so restoring it neither
        // schedules nor cancels anything.
        switchBackground.setChecked(prefs.getBoolean("sincronizacaoBackground", true));

        // Scheduling happens only when the stored flag is false. This listener never writes that
        // flag, so the flag keeps whatever value it had before the switch was flipped.
        switchBackground.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!prefs.getBoolean("sincronizacaoBackground", true)) {
                    appGeral.agendarSincronizacaoFirestore(getActivity());
                }
            } else {
                appGeral.cancelarSincronizacaoBackground();
            }
        });

        lnManterTodosSincronizados = rootView.findViewById(R.id.lnManterTodosSincronizados);
        checkBoxManterLevantamento = rootView.findViewById(R.id.checkBoxManterLevantamento);
        // The survey option defaults to on and the iteras option defaults to off when never saved.
        checkBoxManterLevantamento.setChecked(prefs.getBoolean("manter_lenvatamento_sincronizado", true));
        checkBoxManterLevantamento.setOnClickListener(view -> {
            SharedPreferences.Editor editor = prefs.edit();
            CheckBox cb = (CheckBox) view;
            editor.putBoolean("manter_lenvatamento_sincronizado", cb.isChecked());
            editor.apply();
        });

        checkBoxManterIteras = rootView.findViewById(R.id.checkBoxManterIteras);
        checkBoxManterIteras.setChecked(prefs.getBoolean("manter_iteras_sincronizado", false));
        checkBoxManterIteras.setOnClickListener(view -> {
            SharedPreferences.Editor editor = prefs.edit();
            CheckBox cb = (CheckBox) view;
            editor.putBoolean("manter_iteras_sincronizado", cb.isChecked());
            editor.apply();
        });

        switchManterTodosSincronizados = rootView.findViewById(R.id.switchManterTodosSincronizados);
        switchManterTodosSincronizados.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("manterTodosSincronizados", isChecked);
            // Turning "keep all in sync" on forces both individual options to true. Turning it off
            // leaves them as they were stored.
            if (isChecked) {
                editor.putBoolean("manter_lenvatamento_sincronizado", true);
                editor.putBoolean("manter_iteras_sincronizado", true);
            }
            // The individual options are hidden while everything is kept in sync, since they
            // cannot differ then.
            lnManterTodosSincronizados.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            editor.apply();
        });
        // This runs after the listener is attached, and setChecked fires it when the state
        // changes. With the default true, opening the screen rewrites "manterTodosSincronizados"
        // and both individual options to true.
        lnManterTodosSincronizados.setVisibility(prefs.getBoolean("manterTodosSincronizados", true) ? View.GONE : View.VISIBLE);
        switchManterTodosSincronizados.setChecked(prefs.getBoolean("manterTodosSincronizados", true));

        TextView tvUltimaAtualizacao = rootView.findViewById(R.id.tvUltatu);

        lnPeriodo = rootView.findViewById(R.id.lnPeriodo);
        tvPeriodoLabel = rootView.findViewById(R.id.tvPeriodoLabel);
        tvDataInicial = rootView.findViewById(R.id.tvDataInicial);
        tvDataInicial.setOnClickListener(view -> {
            try {
                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - lnDataPlantio");
                Calendar calendar = Calendar.getInstance();
                // An empty field leaves the picker on today. A parse failure is caught below, so
                // the picker just does not open.
                if (!tvDataInicial.getText().toString().isEmpty()) {
                    calendar.setTime(appGeral.dataStringToDateYY(tvDataInicial.getText().toString()));
                }
                DatePickerFragment newFragment = new DatePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("year", calendar.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, so January is passed as 0.
                bundle.putInt("month", calendar.get(Calendar.MONTH));
                bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                bundle.putString("lblOk", "OK, data inicial");
                newFragment.setCallBack(onDateInicial);
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception ex) {
                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - lnDataPlantio erro:" + ex.getMessage());
            }
        });

        tvDataFinal = rootView.findViewById(R.id.tvDataFinal);
        tvDataFinal.setOnClickListener(view -> {
            try {
                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - lnDataPlantio");
                Calendar calendar = Calendar.getInstance();
                if (!tvDataFinal.getText().toString().isEmpty()) {
                    calendar.setTime(appGeral.dataStringToDateYY(tvDataFinal.getText().toString()));
                }
                DatePickerFragment newFragment = new DatePickerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("year", calendar.get(Calendar.YEAR));
                bundle.putInt("month", calendar.get(Calendar.MONTH));
                bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                bundle.putString("lblOk", "OK, data final");
                newFragment.setCallBack(onDateFinal);
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "Date dialog");
            } catch (Exception ex) {
                Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - lnDataPlantio erro:" + ex.getMessage());
            }
        });

        Date d = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        final Calendar calFinal = Calendar.getInstance();
        calFinal.setTime(d);
        // The end of the window is tomorrow. Calendar rolls over month and year, so the last day
        // of December becomes the 1st of January.
        calFinal.add(Calendar.DAY_OF_MONTH, 1);
        String dataFinal = dateFormat.format(calFinal.getTime());
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvDataFinal.setText(dataFinal));
        }


        final Calendar calInicial = Calendar.getInstance();
        calInicial.setTime(d);
        // exibirPular and mPrimeiro are Boolean and get unboxed here and on sync, so they must be
        // non-null before the view is created. The window goes back 30 days when the skip button
        // is shown, and 3 days otherwise.
        if (exibirPular) {
            calInicial.add(Calendar.DAY_OF_MONTH, -30);
        } else {
            calInicial.add(Calendar.DAY_OF_MONTH, -3);
        }

        String dataInicial = dateFormat.format(calInicial.getTime());
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> tvDataInicial.setText(dataInicial));
        }
        btnSelecionarTodos.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - btnSelecionarTodos");
            selecionarTodos(true);
        });
        btnDesSelecionarTodos.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - btnDesSelecionarTodos");
            selecionarTodos(false);
        });

        btnPular.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - btnPular");
            final Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        });

        // Nothing is queued while offline. The list is rebuilt on every press, so unticked items
        // from a previous press do not linger.
        btnAtuago.setOnClickListener(view -> {
            Logcat.i("renviTo", "FragmentConfiguracoesAtualizacao - btnAtuago");
            if (!appGeral.isOnline(getActivity().getApplicationContext())) {
                mostrarAlerta(getResources().getString(R.string.internet_necessaria));
                return;
            }
            listaAtualizacoes.clear();
            // "push" is always the first entry. "acesso" is added only on the first press for this
            // fragment instance, because mPrimeiro is cleared right after.
            listaAtualizacoes.add("push");
            if (mPrimeiro) {
                listaAtualizacoes.add("acesso");
                mPrimeiro = false;
            }
            // Entries follow this fixed order, whatever order the boxes were ticked in.
            if (checkBoxEmpresa.isChecked())
                listaAtualizacoes.add("empresa");
            if (checkBoxCultura.isChecked())
                listaAtualizacoes.add("cultura");
            if (checkBoxPraga.isChecked())
                listaAtualizacoes.add("praga");
            if (checkBoxPlanejamento.isChecked())
                listaAtualizacoes.add("planejamento");
            if (checkBoxLevantamento.isChecked())
                listaAtualizacoes.add("levantamento");
            if (checkBoxArquivo.isChecked())
                listaAtualizacoes.add("arquivo");
            if (checkBoxCoordenada.isChecked())
                listaAtualizacoes.add("coordenada");
            if (checkBoxCamada.isChecked())
                listaAtualizacoes.add("camada");
            if (checkBoxCaminhamento.isChecked())
                listaAtualizacoes.add("caminhamento");
            if (checkBoxPluviometro.isChecked())
                listaAtualizacoes.add("pluviometro");
            if (checkBoxOrdem.isChecked())
                listaAtualizacoes.add("ordem");
            if (checkBoxIteras.isChecked())
                listaAtualizacoes.add("iteras");
            if (checkBoxArmadilha.isChecked())
                listaAtualizacoes.add("armadilha");
            if (checkBoxArmazenagem.isChecked())
                listaAtualizacoes.add("armazenagem");
            // When the clear option is visible, sync goes through limparBancoDados instead of
            // starting directly at index 0.
            if (lnLimpar.getVisibility() == View.VISIBLE) {
                limparBancoDados();
            } else {
                continuaSincronizacao(0);
            }
        });

        // The period fields matter only for surveys, so they are shown only while that box is
        // ticked. The listener reacts to user clicks, not to setChecked calls.
        checkBoxLevantamento.setOnClickListener(view -> {
            CheckBox cb = (CheckBox) view;
            if (cb.isChecked()) {
                lnPeriodo.setVisibility(View.VISIBLE);
                tvPeriodoLabel.setVisibility(View.VISIBLE);
            } else {
                lnPeriodo.setVisibility(View.GONE);
                tvPeriodoLabel.setVisibility(View.GONE);
            }
        });
        // Ticking planning also ticks crops. Unticking planning leaves crops ticked.
        checkBoxPlanejamento.setOnClickListener(view -> {
            CheckBox cb = (CheckBox) view;
            if (cb.isChecked()) {
                checkBoxCultura.setChecked(true);
                checkBoxPlanejamento.setChecked(true);
                checkBoxCultura.setChecked(true);
            }
        });
        checkBoxEmpresa.setOnClickListener(view -> {
            CheckBox cb = (CheckBox) view;
            boolean check = cb.isChecked();
        });

        // -1 marks "never synced". Only a positive epoch-millisecond timestamp is shown.
        long ultatu = prefs.getLong("datultatu", -1);
        if (ultatu > 0) {
            Calendar date = GregorianCalendar.getInstance();
            date.setTimeInMillis(ultatu);
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            if (getActivity() != null && !getActivity().isDestroyed()) {
                getActivity().runOnUiThread(() -> tvUltimaAtualizacao.setText(getResources().getString(R.string.ultima_atualizacao_dois_pontos) + " " + sdf.format(date.getTime())));
            }
        }

        inicializaAzure();


        if (exibirPular) {
            btnPular.setVisibility(View.VISIBLE);
        } else {
            btnPular.setVisibility(View.GONE);
        }

        return rootView;
    }

}
