package com.br.renvito.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.br.renvito.MyApp;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Praga;
import com.br.renvito.entidade.Tamanho;
import com.br.renvito.util.vsGridLayout;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Screen for entering the details of a new inspection point. Its field, crop and variety context
 * lives in the "com.br.renvito" shared preferences. It also runs two guided tours and starts
 * GPS retrieval.
 */
public class FragmentNovoDetalhe extends Fragment {

    /**
     * Static, so every instance shares this counter. It is reset to 0 on every pause.
     */
    private static int contadorLocalizacao=0;
    private Animation anim;
    private TextView tvTituloLista, tvPonto,tvPraga;
    private Button btnSalvar;
    private MyApp appGeral;
    private String nome_quadra, nome_cultura, nome_variedade;
    private LocationManager locationManager;

    /**
     * A value of 0 means no fix has been taken since the last pause.
     */
    private double LatitudeAtual=0,LongitudeAtual=0;
    private String id_quadra, id_safxqua, id_safxquaxvar, id_cultura,id_variedade,id_praga;
    private String dataString;
    private ShowcaseView showcaseView;
    /**
     * Current step of the ShowcaseView tour, from 1 to 7. It is reset to 1 on every resume.
     */
    private int countCoach=1;
    private View myFragmentView;
    /**
     * Becomes true after the first pause and stays true. Only then does onResume restart GPS and
     * check for a saved photo.
     */
    private boolean mPausou=false;
    private vsGridLayout gridCamposAbertura;
    private CardView cardStand,cardAltura, cardBicudo, cardQuanos, cardDisnos, cardQuaast, cardQuavag, cardAltprivag,cardQuagravag,cardQuabot,cardQuamac,cardQuamacpeq,cardQuamacmed,cardQuamacgra,cardAltprino,cardAltsegno,cardAltterno,cardAltquano,cardAltquino,cardQuamacposum,cardQuamacposdoi,cardQuamacpostre,cardQuamacposqua,cardQuamacposcin,cardQuamacpod,cardQuacap,cardPlamet,cardAberturaPonto;
    private Praga mPragaSelecionada;
    private Tamanho mTamanhoSelecionado;
    private ProgressDialog mProgressDialog;
    /**
     * When true, onPause skips writing the context back to shared preferences.
     */
    private boolean mIgnorarOnDestroy=false;
    /**
     * Cleared on the next resume.
     */
    private boolean mClicouPraga=false;

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {

        // A failure while retitling any item is only logged, and super still runs afterwards.
        try {
            SharedPreferences prefs = this.getActivity().getApplicationContext().getSharedPreferences(
                    "com.br.renvito", Context.MODE_PRIVATE);
            MenuItem Item1 = menu.findItem(R.id.menu_novo_tab_voltar);
            String nomPon = prefs.getString("nompon", "");
            // For example, nompon "Planta" gives "Voltar Planta Anterior", and an empty nompon
            // gives "Voltar Ponto".
            String t = "Voltar " + ((!nomPon.equals(""))? nomPon + " Anterior" : "Ponto");
            Item1.setTitle(MyApp.retornaMenuBlackText(menu, t));

            MenuItem Item2 = menu.findItem(R.id.menu_novo_tab_detectar);
            Item2.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_detectar));

            MenuItem Item3 = menu.findItem(R.id.menu_novo_tab_tema);
            Item3.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_tema));

            MenuItem Item4 = menu.findItem(R.id.menu_novo_tab_ajuda);
            Item4.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_ajuda));

            MenuItem Item5 = menu.findItem(R.id.menu_novo_tab_excluir);
            Item5.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_tab_excluir));

            MenuItem Item6 = menu.findItem(R.id.menu_novo_alterar_tipo);
            Item6.setTitle(MyApp.retornaMenuBlack(menu, R.id.menu_novo_alterar_tipo));
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPrepareOptionsMenu ERRO() " + e.getMessage());
        }

        super.onPrepareOptionsMenu( menu );
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onResume() {
        super.onResume();
        Logcat.i("renviTo", "FragmentNovoDetalhe - onResume()");
        // The application object is fetched and initialised once per instance. Later resumes reuse
        // it.
        if(appGeral == null){
            appGeral = ((MyApp)getActivity().getApplicationContext());
            appGeral.iniciaMyApp(getActivity().getApplicationContext());
        }
        countCoach=1;

        try {
            // The keyboard is hidden while no pest is chosen or the label still shows the
            // placeholder. It is shown only when neither the pest nor the selected size (if any)
            // is isValpre. Any exception here is logged and the resume carries on.
            if (id_praga == null || tvPraga.getText().equals(getResources().getString(R.string.selecione_uma_praga))) {
                esconderTeclado();
            } else if (!mPragaSelecionada.isValpre() && (mTamanhoSelecionado == null || !mTamanhoSelecionado.isValpre())) {
                Logcat.i("renviTo", "FragmentNovoDetalhe - onResume() - INVOCA TECLADO");
                mostrarTeclado();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onResume() - ERRO OCULTAR TECLADO: \n\n" + e.getMessage());
        }
        SharedPreferences prefs = this.getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        // Missing keys come back as null, except id_variedade, which defaults to "".
        id_quadra = prefs.getString("id_quadra", null);
        id_safxqua = prefs.getString("id_safxqua", null);
        id_safxquaxvar = prefs.getString("id_safxquaxvar", null);
        id_cultura = prefs.getString("id_cultura", null);
        nome_quadra = prefs.getString("nome_quadra", null);
        nome_cultura = prefs.getString("nome_cultura", null);
        id_variedade = prefs.getString("id_variedade", "");
        nome_variedade = prefs.getString("nome_variedade", null);
        SharedPreferences.Editor editor = prefs.edit();
        // Records this screen as the one currently open.
        editor.putString("telaAberta", "FragmentNovoDetalhe");
        editor.apply();
        // Skipped on the very first resume. A new GPS retrieval starts only if there is no
        // location manager yet.
        if (mPausou) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onResume() - mPausou && !mClicouPraga");
            if( locationManager == null){
                iniciaRecuperacaoGPS();
            }

            // A photo is recovered only when the "salvou_foto" flag is set.
            if(prefs.getBoolean("salvou_foto", false)){
                Logcat.i("renviTo", "FragmentNovoDetalhe - salvou foto");
                recuperaFoto();
            }

        }
        if( mClicouPraga){
            mClicouPraga = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.i("renviTo", "FragmentNovoDetalhe - onPause()");
        try {
            // Keeps the progress dialog from staying on screen while the fragment is paused.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.hide();
            }
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPause mProgressDialog erro: " + e.getMessage());
            appGeral.gravarErro("FragmentNovoDetalhe - onPause mProgressDialog erro: " + e.getMessage());
        }

        // Clears the old fix so a position taken before the pause is not reused after resuming.
        LatitudeAtual = 0.0;
        LongitudeAtual = 0.0;
        contadorLocalizacao=0;
        mPausou = true;

        try {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPause");
            esconderTeclado();
        } catch (Exception e) {
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPause erro: " + e.getMessage());
            appGeral.gravarErro("FragmentNovoDetalhe - onPause erro: " + e.getMessage());
        }
        // Persists the quadra, company, branch, harvest and date string so the next resume can
        // restore the context.
        if( !mIgnorarOnDestroy) {
            SharedPreferences prefs = this.getActivity().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
            //grava DADOS DE APOIO
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("id_quadra", id_quadra);
            ed.putString("id_empresa", appGeral.getId_empresa());
            ed.putString("id_filial", appGeral.getId_filial());
            ed.putString("id_safra", appGeral.getId_safra());
            ed.putString("id_quadra", id_quadra);
            ed.putString("dataString", dataString);
            ed.apply();
        }
        try{
            if(locationManager != null) {
                Logcat.i("renviTo", "FragmentNovoDetalhe - PAUSOU - tinha locationManager, vai remover listener");
            }
        }catch (Exception e){
            Logcat.i("renviTo", "FragmentNovoDetalhe - onPause erro CANCELAR gps: " + e.getMessage());
            appGeral.gravarErro("FragmentNovoDetalhe - onPause erro CANCELAR gps: " + e.getMessage());
        }
    }

    /**
     * Advances the ShowcaseView tour by one step per call. Steps 1–6 retarget the highlight, and
     * step 7 closes the tour.
     */
    public void onClick(){
        Logcat.w("renviTo", "Click: " + countCoach);
        switch (countCoach){
            case 1:
                // The title shows the next tip number. For example, countCoach 1 produces "dica 2
                // de 7".
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_planta));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.radioTipo)));
                break;
            case 2:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_praga));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.tvPraga)));
                break;
            case 3:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_tamanho));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.tvTamanho)));
                break;
            case 4:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_valor));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.editValor)));
                break;
            case 5:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_add));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.btnAdd)));
                break;
            case 6:
                showcaseView.setContentTitle(getResources().getString(R.string.dica) + " " + (countCoach + 1) + " " + getResources().getString(R.string.de) + " " + 7);
                showcaseView.setContentText(getResources().getString(R.string.coach_nova_vistoria_finalizar));
                showcaseView.setTarget(new ViewTarget(myFragmentView.findViewById(R.id.recyclerview)));
                // On the last tip, the button text changes to "entendi".
                showcaseView.setButtonText(getString(R.string.entendi));
                break;
            case 7:
                // GPS retrieval starts once the tour is closed, unless a location manager already
                // exists.
                showcaseView.hide();
                //inicia servico de GPS
                //recupeprar LatLon
                if( locationManager == null) {
                    iniciaRecuperacaoGPS();
                }

                break;
        }
        // Still increments past 7, so further calls do nothing until onResume resets the step to
        // 1.
        countCoach++;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logcat.d("FragmentNovoDetalhe","Fragment is visible.");
        }
    }
    @Override
    public void onDestroy() {
        Logcat.i("renviTo", "FragmentNovoDetalhe - onDestroy() ");
        // Pending tasks are cancelled before the fragment itself is destroyed.
        this.cancelarTodosAsk();
        super.onDestroy();
    }

    /**
     * Builds the material showcase sequence that explains the opening of a point. The steps shown
     * depend on which views are visible or present.
     */
    private void setarShowCaseViewAbertura(){
        SharedPreferences prefs = this.getActivity().getApplicationContext().getSharedPreferences(
                "com.br.renvito", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // The tour is marked as shown before it starts, so it counts as seen even if the user
        // leaves midway.
        ed.putBoolean("showcase_visfin_abertura", true);
        ed.apply();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(50);
        // Default shape for the sequence. Every item below sets its own 150x100 or 150x200
        // rectangle instead.
        config.setShape(new RectangleShape(900, 80));
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
        sequence.setConfig(config);

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.cardAberturaPonto)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Vamos entender como funciona? \n\nPrimeiro temos que criar uma abertura. Isso é necessário para saber quantos pontos ou plantas vc fez, pois pode não encontrar nada no ponto/planta.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        // The phenology grid step is added only when at least one of its cards is visible.
        // Otherwise the tour would highlight an empty grid.
        if(this.cardStand.getVisibility() == View.VISIBLE || this.cardAltura.getVisibility() == View.VISIBLE || this.cardBicudo.getVisibility() == View.VISIBLE || this.cardQuanos.getVisibility() == View.VISIBLE || this.cardDisnos.getVisibility() == View.VISIBLE || this.cardQuaast.getVisibility() == View.VISIBLE || this.cardQuavag.getVisibility() == View.VISIBLE || this.cardAltprivag.getVisibility() == View.VISIBLE || this.cardQuagravag.getVisibility() == View.VISIBLE || this.cardQuabot.getVisibility() == View.VISIBLE || this.cardQuamac.getVisibility() == View.VISIBLE || this.cardQuamacpeq.getVisibility() == View.VISIBLE || this.cardQuamacmed.getVisibility() == View.VISIBLE || this.cardQuamacgra.getVisibility() == View.VISIBLE || this.cardAltprino.getVisibility() == View.VISIBLE || this.cardAltsegno.getVisibility() == View.VISIBLE || this.cardAltterno.getVisibility() == View.VISIBLE || this.cardAltquano.getVisibility() == View.VISIBLE || this.cardAltquino.getVisibility() == View.VISIBLE || this.cardQuamacposum.getVisibility() == View.VISIBLE || this.cardQuamacposdoi.getVisibility() == View.VISIBLE || this.cardQuamacpostre.getVisibility() == View.VISIBLE || this.cardQuamacposqua.getVisibility() == View.VISIBLE || this.cardQuamacposcin.getVisibility() == View.VISIBLE || this.cardQuamacpod.getVisibility() == View.VISIBLE || this.cardQuacap.getVisibility() == View.VISIBLE || this.cardPlamet.getVisibility() == View.VISIBLE) {
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(this.gridCamposAbertura)
                    .setShape(new RectangleShape(150, 100))
                    .setContentText("Pode haver vários campos para vc preencher em relação a fenologia")
                    .setDismissText("► Pressione aqui para seguir")
                    .setDismissOnTouch(true)
                    .setMaskColour(Color.argb(220, 46, 125, 50))
                    .build()
            );
        }
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.tvPonto)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Aqui é mostrado o ponto/planta atual atual.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );


        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.btnSalvar)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Neste botão é onde salvamos.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(this.tvTituloLista)
                .setShape(new RectangleShape(150, 100))
                .setContentText("Logo aqui embaixo, fica tudo que vc adicionou neste ponto/planta. Para editá-los, pressione em cima deles.")
                .setDismissText("► Pressione aqui para seguir")
                .setDismissOnTouch(true)
                .setMaskColour(Color.argb(220, 46, 125, 50))
                .build()
        );
        // The photo menu item is highlighted only when the activity currently has that view. When
        // it is absent, the tour ends on the list title step.
        if(getActivity().findViewById(R.id.menu_novo_tab_foto) != null){
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(getActivity().findViewById(R.id.menu_novo_tab_foto))
                    .setShape(new RectangleShape(150, 200))
                    .setContentText("Aqui em cima você pode inserir foto, ou ao lado a observação." +
                            " Ainda aqui em cima, há opção pra voltar ao ponto anterior(pressione em ⋮ ).")
                    .setDismissText("► Pressione aqui para Finalizar")
                    .setDismissOnTouch(true)
                    .setMaskColour(Color.argb(220, 46, 125, 50))
                    .build()
            );
        }

        // The save button animation runs at the same time the tour begins.
        btnSalvar.startAnimation(anim);
        sequence.start();
    }

}
