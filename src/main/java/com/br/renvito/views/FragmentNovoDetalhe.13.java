package com.br.renvito.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import java.util.List;

public class FragmentNovoDetalhe extends Fragment {

    /**
     * Static, so it outlives any single fragment instance; it is reset when a point is closed
     * without caminhamento.
     */
    private static int contadorLocalizacao = 0;

    private MyApp appGeral;

    private TextView tvPonto;
    private EditText editBicudo;
    private EditText editValor;

    private Button btnEncerrar;

    private ViewGroup container;
    private ProgressDialog mProgressDialog;

    private LocationManager locationManager;

    /**
     * Holds "Acrescentar", "Substituir" or "Cancelar", set just before Salvar() runs.
     */
    private String mExisteEscolha = "";
    /**
     * "AlterarTodosTipos" once the user agreed to change type or plant quantity for all entries.
     */
    private String mExisteAlteracaoTipo = "";

    private List<Visfin> mListaVistoriasPontoAtual;
    private Visfin visfinExistente;

    private boolean mTemCaminhamento = false; //Indica se ao encerrar o ponto deve chamar o caminhamento

    /**
     * Set true when leaving for quadra selection.
     */
    private boolean mIgnorarOnDestroy = false;

    private double valor_encontrado;
    private String nome_valor_encontrado;

    private String id;
    private long id_box;
    private String id_praga;
    private String id_tamanho;
    private String id_safxqua;
    private String id_safxquaxvar;
    private String dataString;

    private Visfin visfin;
    private CardView cardValores;

    /**
     * Shown in the plant-quantity confirmation so the user sees the value that would be
     * overwritten.
     */
    private int mQuaplaExistente = 0; //Quantidade de plantas do lançamento já existente

    private void confirmacaoJaExistente() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoJaExistente()");
        //Já existe lançamento, perguntar se acrescenta, substitui ou cancela
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        String lAuxIntensidade;
        // A hidden values card means a numeric value was used, so the number is shown; otherwise
        // the saved situation name is shown.
        if (cardValores.getVisibility() == View.GONE) {
            lAuxIntensidade = " Valor já adicionado: " + valor_encontrado;
        } else {
            lAuxIntensidade = "Situação já salva: " + nome_valor_encontrado + ".";
        }

        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        String lNomePonto;

        // With no stored point name a generic phrase is used. The "Ponto" default on the next
        // branch never applies there, because the key was just found non-empty.
        if (mPrefs.getString("nompon", "").equals("")) {
            lNomePonto = "e ponto.";
        } else {
            lNomePonto = "a " + mPrefs.getString("nompon", "Ponto");
        }

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.existe_praga_neste_ponto) + lNomePonto + ".\n\n" + lAuxIntensidade + "\n\n" + getResources().getString(R.string.oque_fazer))
        ;

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        if (cardValores.getVisibility() == View.GONE) {
            // Acrescentar is offered only when the values card is hidden, meaning a numeric value
            // was entered. A preset situation can only be replaced or kept.
            alertDialogBuilder.setNeutralButton(getResources().getString(R.string.acrescentar), (dialog, id) -> {
                mExisteEscolha = "Acrescentar";
                Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoJaExistente() - escolheu Acrescentar");
                Salvar();
            });
        }

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.substituir), (dialog, id) -> {
            mExisteEscolha = "Substituir";
            Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoJaExistente() - escolheu Substituir");
            Salvar();
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, id) -> {
            // Cancelar also goes through Salvar(); it reads the choice from mExisteEscolha, so the
            // string must be set before the call.
            mExisteEscolha = "Cancelar";
            Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoJaExistente() - escolheu Cancelar");
            Salvar();
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The theme defaults to dark when never set.
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }

        alertDialog.show();
    }

    private void confirmacaoAlterarTipo() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoAlterarTipo()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.alteracao_tipo));

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            mExisteAlteracaoTipo = "AlterarTodosTipos";
            Salvar();
        });

        // Cancel only dismisses mProgressDialog, so it must already exist whenever this dialog can
        // appear.
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, id) -> mProgressDialog.dismiss());

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    private void confirmacaoAlterarQtdePlanta() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoAlterarQtdePlanta()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("ATENÇÂO");

        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        alertDialogBuilder
                .setMessage("Já existe lançamento desta praga/tamanho com outra QUANTIDADE DE PLANTAS (" + mQuaplaExistente + "). Ao mudar, será alterado para todos os outros lançamentos para que fique igual a este. Têm certeza que deseja alterar a quantidade de plantas?");

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            // Uses the same flag value as confirmacaoAlterarTipo(), so Salvar() cannot tell the
            // two confirmations apart.
            mExisteAlteracaoTipo = "AlterarTodosTipos";
            Salvar();
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancelar), (dialog, id) -> mProgressDialog.dismiss());

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    private void confirmacaoEncerrarPonto() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoEncerrarPonto()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

        // Falls back to "Ponto" when no point name is stored.
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.confirmacao_encerrar_ponto) + " " + (!mPrefs.getString("nompon", "").equals("") ? "" + mPrefs.getString("nompon", "Ponto") : "Ponto") + "?");

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            // Throws NumberFormatException if tvPonto does not hold an integer. Point 7 moves to
            // 8.
            int lProximoPonto = Integer.valueOf(tvPonto.getText().toString()) + 1; //Ao confirmar, passa para o próximo ponto

            // With caminhamento, the closed-point key is not written and the screen is not cleared
            // here.
            if (mTemCaminhamento) {
                chamaCaminhamento(lProximoPonto);
            } else {
                SharedPreferences.Editor editor = mPrefs.edit();
                // Key is date_safxqua_variety_point_ponto_encerrado, with a null variety written
                // as empty. For example, id_safxqua "12", no variety and point 7 give
                // "<date>_12__7_ponto_encerrado", with "7" as the value.
                editor.putString(dataString + "_" + id_safxqua + "_" + (id_safxquaxvar == null ? "" : id_safxquaxvar) + "_" + tvPonto.getText().toString() + "_ponto_encerrado", tvPonto.getText().toString());
                editor.apply();

                // exibeFotos() and recuperaLctosPontoEncontrado() are called only after tvPonto
                // holds the next point.
                limparTela();
                editBicudo.setText("");
                tvPonto.setText(String.valueOf(lProximoPonto));
                exibeFotos();
                recuperaLctosPontoEncontrado();
                // Static, so the counter is shared by every instance of this fragment and restarts
                // at 0 for each new point.
                contadorLocalizacao = 0;
            }

        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.nao), (dialog, id) -> {

        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    private void confirmacaoDetecarTalhao() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - confirmacaoDetecarTalhao()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.confirmacao_detechtar_talhao));

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.sim), (dialog, id) -> {
            // Resets the detail position so the next visit does not start at a stale index.
            MyApp.posicaoDetalheVistoria = 0;

            cancelarTodosAsk();

            Intent intent = new Intent(getActivity().getApplicationContext(), QuadrahisActivity.class);
            intent.putExtra("novo", true);

            //Limpa a seleção de quadra e variedade nas preferências
            SharedPreferences mPrefs = getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            // Writing null removes the key, so later reads get their defaults.
            editor.putString("id_quadra", null);
            editor.putString("id_cultura", null);
            editor.putString("id_safxqua", null);
            editor.putBoolean("novo", true);

            editor.putString("id_variedade", null);
            editor.putString("nome_variedade", null);
            editor.putString("id_safxquaxvar", null);
            editor.apply();

            // Set before startActivity() so the flag is already true when this fragment is
            // destroyed.
            mIgnorarOnDestroy = true;
            startActivity(intent);
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.nao), (dialog, id) -> {

        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }


    private void chamaCaminhamento(int pLProximoPonto) {
        Logcat.i("renviTo", "FragmentNovoDetalhe - chamaCaminhamento()");
        boolean jaExisteLevantamentoPonto = false;

        // Any entry of the day already on the next point skips the walk and shows that point
        // directly. The check does not look at praga or quadra.
        if (MyApp.listVisfinDiaAtual_app != null) {
            for (Visfin visfinDia : MyApp.listVisfinDiaAtual_app) {
                if (visfinDia.getPonto().equals(pLProximoPonto)) {
                    jaExisteLevantamentoPonto = true;
                    break;
                }
            }
        }

        if (!jaExisteLevantamentoPonto) {

            SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("ponto_atual_procurando", pLProximoPonto);
            // -1 marks that no point has been found yet. Null strings remove the stored
            // coordinates.
            editor.putInt("ponto_encontrado", -1);

            editor.putString("latitude_encontrada", null);
            editor.putString("longitude_encontrada", null);
            editor.apply();
            startActivity(new Intent(getActivity(), CaminhamentoActivity.class));
        } else {
            tvPonto.setText(String.valueOf(pLProximoPonto));
            exibeFotos();
            recuperaLctosPontoEncontrado();
        }
    }

    private void alertClickPonto() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - alertClickPonto()");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.atencao));

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.oque_fazer));

        alertDialogBuilder.setIcon(R.drawable.ico_mapa);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.visualizar), (dialog, id) -> {
            // Tab 1 is selected only if it exists. The cast requires the host to be
            // NovoTabActivity.
            if (((NovoTabActivity) getActivity()).tabLayout.getTabAt(1) != null) {
                ((NovoTabActivity) getActivity()).tabLayout.getTabAt(1).select();
            }
        });

        alertDialogBuilder.setNeutralButton(getResources().getString(R.string.cancelar), (dialog, id) -> {

        });

        //Se não está em processo de pesquisa de local, pode atualizar novamente
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.atualizar), (dialog, id) -> {
            // A null locationManager together with a hidden btnEncerrar means no lookup is
            // running, so one can safely start.
            if (locationManager == null) {
                if (this.btnEncerrar != null && this.btnEncerrar.getVisibility() == View.GONE) {
                    iniciaRecuperacaoGPS();
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    /**
     * Returns true on the first matching entry of the current point. It also leaves id, id_box,
     * visfinExistente and valor_encontrado set to that entry for the save that follows.
     */
    private boolean verificaExistencia() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - verificaExistencia()");
        boolean lResult = false;

        if (mListaVistoriasPontoAtual == null || mListaVistoriasPontoAtual.size() == 0) {
            return false;
        }

        for (Visfin visfinParcial : mListaVistoriasPontoAtual) {

            //Considera apenas lançamentos da mesma praga
            if (visfinParcial.getId_praga() == null || !visfinParcial.getId_praga().equals(id_praga)) {
                continue;
            }

            // With tamanho, a match needs the same size, the same user and the current point.
            // Without tamanho, the first entry of the same praga matches with no user or point
            // check.
            if (visfinParcial.isPostam()) {
                if (visfinParcial.getId_tamanho() != null && !visfinParcial.getId_tamanho().isEmpty() && visfinParcial.getId_tamanho().equals(id_tamanho) && visfinParcial.getId_usuario().equals(appGeral.getId_usuario())
                        && visfinParcial.getPonto().equals(Integer.parseInt(tvPonto.getText().toString()))) {
                    //Já existe lançamento desta praga/tamanho neste ponto
                    Logcat.i("renviTo", "FragmentNovoDetalheVistoria já existe, com tamanho, id: "
                            + visfinParcial.getId() + " - Praga:" + visfinParcial.getPraga().getDescricao());
                    this.id = visfinParcial.getId();
                    this.id_box = visfinParcial.idbox;
                    visfinExistente = visfinParcial;
                    this.valor_encontrado = visfinParcial.getValor();

                    // nome_valor_encontrado is only overwritten for preset values, so otherwise it
                    // keeps whatever an earlier search left there.
                    if (visfinParcial.isValpre()) {
                        this.nome_valor_encontrado = visfinParcial.getNome_valor() != null ? visfinParcial.getNome_valor() : "";
                    }

                    lResult = true;
                    break;
                }


            } else {
                Logcat.i("renviTo", "FragmentNovoDetalheVistoria já existe, sem tamanho id: "
                        + visfinParcial.getId() + " - Praga:" + visfinParcial.getPraga().getDescricao());
                this.id = visfinParcial.getId();
                this.id_box = visfinParcial.idbox;
                this.valor_encontrado = visfinParcial.getValor();

                visfinExistente = visfinParcial;

                if (visfinParcial.isValpre()) {
                    // Unlike the sized branch, a null name is kept as null here.
                    this.nome_valor_encontrado = visfinParcial.getNome_valor();
                }

                lResult = true;
                break;
            }
        }
        return lResult;
    }

    private void esconderTeclado() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - esconderTeclado()");
        try {
            ViewGroup mainLayout = container.findViewById(R.id.fragment_novo_detalhe);
            if (mainLayout != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - esconderTeclado() ERRO:" + e.getMessage());
        }
    }

    private void mostraAlertProblema(String lTitulo, String lMensagem, boolean FinalizarActivity) {
        // Uses the framework dialog rather than androidx; the message is parsed as HTML.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

        alertDialogBuilder.setIcon(R.drawable.ic_alert_circle);
        alertDialogBuilder.setTitle(lTitulo);
        alertDialogBuilder.setMessage(Html.fromHtml(lMensagem));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.action_ok), (dialog, id) -> {
            dialog.cancel();

            // True closes the screen through the back action once OK is pressed.
            if (FinalizarActivity) {
                getActivity().onBackPressed();
            }

        });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        SharedPreferences mPrefs = getActivity().getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
        if (mPrefs.getString("temaLevantamento", "escuro").equals("escuro")) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaBemEscuro);
        } else {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.cinzaClaro);
        }
        alertDialog.show();
    }

    private void mostrarTeclado() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - mostrarTeclado()");
        try {
            editValor.requestFocus();
            // Delayed 100 ms so focus is settled before the keyboard is requested. The activity
            // may be gone by then, hence the guard.
            editValor.postDelayed(() -> {
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editValor, InputMethodManager.SHOW_FORCED);
                }

            }, 100);
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - mostrarTeclado() ERRO:" + e.getMessage());
        }
    }
}
