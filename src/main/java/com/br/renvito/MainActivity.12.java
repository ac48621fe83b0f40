package com.br.renvito;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.views.FragmentAbastecimento;
import com.br.renvito.views.FragmentAvaliacao;
import com.br.renvito.views.FragmentColiteras;
import com.br.renvito.views.FragmentConfiguracoes;
import com.br.renvito.views.FragmentCultura;
import com.br.renvito.views.FragmentEstoque;
import com.br.renvito.views.FragmentFazenda;
import com.br.renvito.views.FragmentHistorico;
import com.br.renvito.views.FragmentInicio;
import com.br.renvito.views.FragmentIteras;
import com.br.renvito.views.FragmentMapa;
import com.br.renvito.views.FragmentMipGerencial;
import com.br.renvito.views.FragmentOrdserReentrada;
import com.br.renvito.views.FragmentOrdsers;
import com.br.renvito.views.FragmentPluviometros;
import com.br.renvito.views.FragmentPraga;
import com.br.renvito.views.FragmentRelatorio;
import com.br.renvito.views.FragmentRomcols;
import com.br.renvito.views.FragmentSafra;
import com.br.renvito.views.FragmentSafxarm;
import com.br.renvito.views.FragmentSafxquaList;
import com.br.renvito.views.FragmentSobre;
import com.br.renvito.views.FragmentTalhao;
import com.br.renvito.views.LoginActivity;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the navigation drawer. Each screen entry replaces whatever is in frame_container with a
 * new fragment under a fixed tag, so later code can find that fragment again with
 * findFragmentByTag.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener,
        NotificacaoDialog.OnInputListener {

    private View                                        content;

    /**
     * Static, so it belongs to the class rather than to one activity instance. Every screen entry
     * calls beginTransaction on it, so it must be assigned before the first drawer selection or
     * that call throws a NullPointerException.
     */
    private static FragmentManager                      fragmentManager;
    private NavigationView                              navigationView;
    private Context context;
    private MyApp appGeral;
    /**
     * Drawer ids in the order they were selected, one appended per selection. At the next
     * selection the last entry is read to tell which screen is being left.
     */
    private final List<Integer>                         mListId = new ArrayList<>();
    /**
     * Public name of the current screen. It is not always the tag given to replace(), so fragments
     * must be looked up by the tag string, not by this field.
     */
    public String                                       mClasseAtual = "";

    /**
     * Only logged in the navigation handler shown here.
     */
    int qtdeRecebido= 0;
    int qtdeTerminado= 0;

    /**
     * Handles drawer taps. Screen entries push a new fragment onto the back stack. The cadastros
     * entry only toggles submenu items and leaves the drawer open. The sair entry ends the session
     * and opens the login screen. It always returns true, so the tapped item stays highlighted.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        boolean fecharDrawer = true;

        Logcat.w("renviTo", "MainActivity - 2Qtde recebido "+ qtdeRecebido);
        Logcat.w("renviTo", "MainActivity - 2Qtde terminado "+ qtdeTerminado);

        // The item must be checkable before setChecked has any visible effect.
        menuItem.setCheckable(true);
        menuItem.setChecked(true);

        // Leaving the settings screen: cancel its pending tasks
        if (mListId != null && mListId.size() > 0) {
            if(mListId.size() > mListId.size() - 1) {
                // The current item's id has not been appended yet, so the last entry is still the
                // screen being left. This check has to run before the switch adds the new id.
                if (mListId.get(mListId.size() - 1) == R.id.menu_drawer_configuracoes) {
                    try {
                        // The tag "FragmentConfiguracoes" is only ever given to a
                        // FragmentConfiguracoes below, so the cast matches. Any exception here is
                        // logged and swallowed, so navigation continues.
                        FragmentConfiguracoes fragmento = (FragmentConfiguracoes) getSupportFragmentManager().findFragmentByTag("FragmentConfiguracoes");
                        // The fragment may already be gone, for example after it was popped off
                        // the back stack.
                        if (fragmento != null) {
                            fragmento.cancelarTodosAsk();
                        }
                    } catch (Exception e) {
                        Logcat.w("renviTo", "MainActivity - onDestroy() - Erro cancelar FragmentConfiguracoes: " + e.getMessage());
                    }
                }
            }
        }

        int id = menuItem.getItemId();

        // Stays null for entries that show no fragment (sair, cadastros) and for ids no case
        // matches.
        FragmentTransaction fragmentTransaction = null;

        // An id with no matching case replaces nothing, but the drawer still closes and true is
        // still returned.
        switch (id) {

            case R.id.menu_drawer_inicio :{
                mClasseAtual = "FragmentInicio";
                content = findViewById(R.id.frame_container);
                // commit() only schedules a transaction. Flushing it first makes the new replace
                // run against the fragment that is actually showing, even if the user taps quickly
                // twice.
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_inicio);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentInicio(), "FragmentInicio");
                // A null name makes every selection its own back stack entry, including
                // reselecting the screen already shown. Back then steps through screens one by
                // one.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                this.criarListener();

                break;

            }

            case R.id.menu_drawer_safra :{
                mClasseAtual = "FragmentSafra";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_safra);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentSafra(), "FragmentSafra");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                this.criarListener();
                break;

            }

            case R.id.menu_drawer_talhao :{
                mClasseAtual = "FragmentTalhao";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_talhao);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentTalhao(), "FragmentTalhao");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_fazenda :{
                mClasseAtual = "FragmentFazenda";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_sobre);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentFazenda(),"FragmentFazenda");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_armadilha :{
                mClasseAtual = "FragmentSafxarm";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_armadilha);
                fragmentTransaction = fragmentManager.beginTransaction();
                // This tag differs from mClasseAtual ("FragmentSafxarm"). Any findFragmentByTag
                // lookup for this screen must use "FragmentoArmadilha".
                fragmentTransaction.replace(R.id.frame_container, new   FragmentSafxarm(),"FragmentoArmadilha");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_romcol :{
                mClasseAtual = "FragmentRomcols";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_estoque);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentRomcols(),"FragmentRomcols");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_levantamento_mip :{
                mClasseAtual = "FragmentHistorico";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_levantamento_mip);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentHistorico(),"FragmentHistorico");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_cultura :{
                mClasseAtual = "FragmentCultura";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_cultura);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentCultura(),"FragmentCultura");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_praga :{
                mClasseAtual = "FragmentPraga";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_praga);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentPraga(),"FragmentPraga");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_mapa :{
                mClasseAtual = "FragmentMapa";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_mapa);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentMapa(),"FragmentMapa");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_iteras :{
                mClasseAtual = "FragmentIteras";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_iteras);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentIteras(),"FragmentIteras");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_coliteras :{
                mClasseAtual = "FragmentColiteras";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_coliteras);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentColiteras(),"FragmentColiteras");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_avaliacao: {
                mClasseAtual = "FragmentAvaliacao";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_avaliacao);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentAvaliacao(),"FragmentAvaliacao");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            // Ends the session. The order matters. The token path is built from the stored user id
            // and token, so it is read and removed before the preferences are cleared and before
            // signOut.
            case R.id.menu_drawer_sair: {
                mListId.add(R.id.menu_drawer_sair);
                // This is the same preferences file the stored push token is read from.
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                // For example, user id 42 with stored token "abc" gives the path "tokens/42/abc".
                DatabaseReference databaseReference = firebaseDatabase.getReference("tokens/"+ appGeral.getId_usuario() +"/"+ sharedPref.getString("token", ""));
                // removeValue is asynchronous and is not awaited. The local sign-out below goes
                // ahead whether or not the delete reaches the server.
                databaseReference.removeValue();
                // The listener is cancelled before the session data it may depend on is cleared.
                cancelarListener();
                appGeral.zerarPreferences(context);
                FirebaseAuth.getInstance().signOut();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing here keeps Back on the login screen from returning to the signed-in
                // drawer.
                finish();
                break;

            }

            case R.id.menu_drawer_ordser :{
                mClasseAtual = "FragmentOrdsers";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_ordser);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentOrdsers(),"FragmentOrdsers");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_ordserreentrada :{
                mClasseAtual = "FragmentOrdserReentrada";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_ordserreentrada);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentOrdserReentrada(),"FragmentOrdserReentrada");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_plucol :{
                mClasseAtual = "FragmentPlucol";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_plucol);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentPluviometros(),"FragmentPlucol");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                criarListener();

                break;
            }

            case R.id.menu_drawer_abastecimento :{
                mClasseAtual = "FragmentAbastecimento";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_abastecimento);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentAbastecimento(),"FragmentAbastecimento");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_estoque :{
                mClasseAtual = "FragmentEstoque";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_estoque);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentEstoque(),"FragmentEstoque");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            case R.id.menu_drawer_sobre: {
                mClasseAtual = "FragmentSobre";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_sobre);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentSobre(),"FragmentSobre");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;
            }

            // The tag used here is the one the leave-check at the top of this method looks up. If
            // it is renamed, the pending tasks are no longer cancelled when the user leaves this
            // screen.
            case R.id.menu_drawer_configuracoes: {
                mClasseAtual = "FragmentConfiguracoes";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_configuracoes);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentConfiguracoes(),"FragmentConfiguracoes");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            }

            case R.id.menu_drawer_plantio_safra:{
                mClasseAtual = "FragmentSafxqua";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_plantio_safra);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentSafxquaList(),"FragmentSafxqua");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();

                break;

            }

            // Acts as a group header. It toggles the visibility of the registration items and does
            // not navigate, so nothing is added to the back stack.
            case R.id.menu_drawer_cadastros:{
                // Expanding/collapsing the submenu keeps the drawer open
                fecharDrawer = false;
                mClasseAtual = "Cadastros";

                // Flipping visibility on each tap turns the same entry into an expand/collapse
                // switch.
                if(navigationView.getMenu().findItem(R.id.menu_drawer_talhao).isVisible()){
                    navigationView.getMenu().findItem(R.id.menu_drawer_talhao).setVisible(false);
                }else{
                    navigationView.getMenu().findItem(R.id.menu_drawer_talhao).setVisible(true);
                }

                if(navigationView.getMenu().findItem(R.id.menu_drawer_cultura).isVisible()){
                    navigationView.getMenu().findItem(R.id.menu_drawer_cultura).setVisible(false);
                }else{
                    navigationView.getMenu().findItem(R.id.menu_drawer_cultura).setVisible(false);
                }

                if(navigationView.getMenu().findItem(R.id.menu_drawer_safra).isVisible()){
                    navigationView.getMenu().findItem(R.id.menu_drawer_safra).setVisible(false);
                }else{
                    navigationView.getMenu().findItem(R.id.menu_drawer_safra).setVisible(true);
                }

                if(navigationView.getMenu().findItem(R.id.menu_drawer_plantio_safra).isVisible()){
                    navigationView.getMenu().findItem(R.id.menu_drawer_plantio_safra).setVisible(false);
                }else{
                    navigationView.getMenu().findItem(R.id.menu_drawer_plantio_safra).setVisible(true);
                }

                break;
            }

            case R.id.menu_drawer_mip_ger :{
                mClasseAtual = "FragmentMipGerencial";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_mip_ger);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new FragmentMipGerencial(),"FragmentMipGerencial");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                criarListener();
                break;

            }

            case R.id.menu_drawer_relatorio :{
                mClasseAtual = "FragmentRelatorio";
                content = findViewById(R.id.frame_container);
                getSupportFragmentManager().executePendingTransactions();
                mListId.add(R.id.menu_drawer_safra);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, new  FragmentRelatorio(),"FragmentRelatorio");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;
            }

        }

        // The drawer is looked up on every call rather than cached. This handler needs it only
        // once, to close it.
        DrawerLayout drawerLayout   = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuItem.setCheckable(true);

        // False only for the cadastros header, so the user can pick one of the items just
        // revealed.
        if(fecharDrawer){
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        return true;
    }

}
