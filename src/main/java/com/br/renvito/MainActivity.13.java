package com.br.renvito;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.views.FiliaisActivity;
import com.br.renvito.views.FragmentAbastecimento;
import com.br.renvito.views.FragmentAvaliacao;
import com.br.renvito.views.FragmentColiteras;
import com.br.renvito.views.FragmentEstoque;
import com.br.renvito.views.FragmentFazenda;
import com.br.renvito.views.FragmentHistorico;
import com.br.renvito.views.FragmentInicio;
import com.br.renvito.views.FragmentIteras;
import com.br.renvito.views.FragmentMipGerencial;
import com.br.renvito.views.FragmentOrdserReentrada;
import com.br.renvito.views.FragmentOrdsers;
import com.br.renvito.views.FragmentPluviometros;
import com.br.renvito.views.FragmentRomcols;
import com.br.renvito.views.FragmentSafxarm;
import com.br.renvito.views.NotificacaoDialog;
import com.google.android.material.navigation.NavigationView;

/**
 * Main screen that hosts the navigation drawer and shows the selected screen in
 * R.id.frame_container.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NotificacaoDialog.OnInputListener {

    private NavigationView navigationView;
    private MyApp appGeral;



    private int menu = 0; 

    /**
     * This is static, so it is shared by every instance of this activity.
     */
    private static FragmentManager fragmentManager;



    /**
     * idMenu must be an item of the drawer menu. Menu.findItem returns null for an unknown id, and
     * the call then throws.
     */
    public void setMenu(int idMenu){

        navigationView.getMenu().findItem(idMenu).setChecked(true);
    }



    /**
     * Applies the stored preferences to the drawer and, on a first start, adds the start screen.
     * The static fragmentManager must already be assigned before this runs.
     */
    public void fazAcesso(){

        Logcat.i("renviTo", "MainActivity - fazAcesso()");

        // Any exception ends the method here without a log entry. Drawer items already handled
        // stay as set, and the start fragment and the fazenda item are left untouched.
        try {
           final SharedPreferences sharedPref = getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);

            Logcat.i("renviTo", "MainActivity - fazAcesso() tela: " + sharedPref.getString("tela_inicial", "sem tela"));


            FragmentTransaction fragmentTransaction;

            Menu menuPrincipal;
            MenuItem item;
            menuPrincipal = navigationView.getMenu();

            for (int i = 0; i < menuPrincipal.size(); i++) {
                item = menuPrincipal.getItem(i);


                // This item and menu_drawer_avaliacao follow the same "exibir_levantamento" flag,
                // so one setting shows or hides both.
                if (item.getItemId() == R.id.menu_drawer_levantamento_mip) {

                    item.setVisible(sharedPref.getBoolean("exibir_levantamento", true));

                }

                if (item.getItemId() == R.id.menu_drawer_mip_ger) {

                    item.setVisible(false);

                }

                if (item.getItemId() == R.id.menu_drawer_avaliacao) {

                    item.setVisible(sharedPref.getBoolean("exibir_levantamento", true));

                }

                if (item.getItemId() == R.id.menu_drawer_armadilha) {

                    item.setVisible(sharedPref.getBoolean("exibir_armadilha", true));

                }
                if (item.getItemId() == R.id.menu_drawer_ordser) {

                    item.setVisible(sharedPref.getBoolean("exibir_ordser", true));

                }

                // The planejamento, iteras and coliteras items default to hidden until their flag
                // is stored as true. The other flagged items default to visible.
                if (item.getItemId() == R.id.menu_drawer_cadastros) {

                    item.setVisible(sharedPref.getBoolean("exibir_planejamento", false));

                }
                if (item.getItemId() == R.id.menu_drawer_plucol) {

                    item.setVisible(sharedPref.getBoolean("exibir_pluviometro", true));

                }

                if (item.getItemId() == R.id.menu_drawer_abastecimento) {

                    item.setVisible(sharedPref.getBoolean("exibir_abastecimento", true));

                }

                if (item.getItemId() == R.id.menu_drawer_estoque) {

                    item.setVisible(sharedPref.getBoolean("exibir_estoque", true));

                }


                if (item.getItemId() == R.id.menu_drawer_romcol) {

                    item.setVisible(sharedPref.getBoolean("exibir_romcol", true));

                }

                if (item.getItemId() == R.id.menu_drawer_ordserreentrada) {

                    item.setVisible(false);

                }
                if (item.getItemId() == R.id.menu_drawer_iteras) {

                    item.setVisible(sharedPref.getBoolean("exibir_iteras", false));

                }

                if (item.getItemId() == R.id.menu_drawer_coliteras) {

                    item.setVisible(sharedPref.getBoolean("exibir_coliteras", false));

                }
                if (item.getItemId() == R.id.menu_drawer_praga) {

                    item.setVisible(sharedPref.getBoolean("exibir_praga", true));

                }

                if (item.getItemId() == R.id.menu_drawer_mapa) {

                    item.setVisible(false);

                }

                if (item.getItemId() == R.id.menu_drawer_grafico) {

                    item.setVisible(false);

                }

            }

            // The start screen is added only while the manager holds no fragments, so a repeat
            // call or a restored instance keeps its current screen instead of stacking a second
            // one over it.
            if(fragmentManager.getFragments() == null || fragmentManager.getFragments().size()==0) {

                // Each check in this chain reads "tela_inicial" again. With no stored value this
                // first check gets its own default "FragmentFazenda" and matches, so the defaults
                // passed to the later checks never choose a screen.
                if (sharedPref.getString("tela_inicial", "FragmentFazenda").equals("FragmentFazenda")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentFazenda(), "FragmentFazenda");
                    fragmentTransaction.commit();



                }else if (sharedPref.getString("tela_inicial", "FragmentInicio").equals("FragmentInicio")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentInicio(), "FragmentInicio");
                    fragmentTransaction.commit();

                }
                else if (sharedPref.getString("tela_inicial", "FragmentSafxarm").equals("FragmentMipGerencial")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentMipGerencial(), "FragmentMipGerencial");
                    fragmentTransaction.commit();

                }
                else if (sharedPref.getString("tela_inicial", "FragmentSafxarm").equals("FragmentSafxarm")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentSafxarm(), "FragmentSafxarm");
                    fragmentTransaction.commit();

                } else if (sharedPref.getString("tela_inicial", "FragmentPlucol").equals("FragmentPlucol")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    // The tag is "FragmentPlucol" and not the class name, matching the
                    // "tela_inicial" value that selects this screen.
                    fragmentTransaction.add(R.id.frame_container, new FragmentPluviometros(), "FragmentPlucol");
                    fragmentTransaction.commit();


                } else if (sharedPref.getString("tela_inicial", "FragmentEstoque").equals("FragmentEstoque")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentEstoque(), "FragmentEstoque");
                    fragmentTransaction.commit();


                } else if (sharedPref.getString("tela_inicial", "=").equals("FragmentIteras")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentIteras(), "FragmentIteras");
                    fragmentTransaction.commit();


                }
                else if (sharedPref.getString("tela_inicial", "=").equals("FragmentColiteras")) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentColiteras(), "FragmentColiteras");
                    fragmentTransaction.commit();


                }
                else if (sharedPref.getString("tela_inicial", "=").equals("FragmentAvaliacao")){

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentAvaliacao(), "FragmentAvaliacao");
                    fragmentTransaction.commit();
                }
                else if (sharedPref.getBoolean("exibir_levantamento", true) && sharedPref.getBoolean("exibir_ordser", true)) {

                    if (sharedPref.getString("tela_inicial", "FragmentPlucol").equals("FragmentPlucol")) {

                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentPluviometros(), "FragmentPlucol");
                        fragmentTransaction.commit();


                    } else if (sharedPref.getString("tela_inicial", "FragmentHistorico").equals("FragmentHistorico")) {



                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentHistorico(), "FragmentHistorico");
                        fragmentTransaction.commit();


                    } else if (sharedPref.getString("tela_inicial", "").equals("FragmentIteras")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentIteras(), "FragmentIteras");
                        fragmentTransaction.commit();

                    }
                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentColiteras")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentColiteras(), "FragmentColiteras");
                        fragmentTransaction.commit();

                    }
                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentEstoque")) {

                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentEstoque(), "FragmentEstoque");
                        fragmentTransaction.commit();

                    }

                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentAbastecimento")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentAbastecimento(), "FragmentAbastecimento");
                        fragmentTransaction.commit();

                    } else if (sharedPref.getString("tela_inicial", "").equals("FragmentOrdsers")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentOrdsers(), "FragmentOrdsers");
                        fragmentTransaction.commit();

                    }

                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentAvaliacao")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentAvaliacao(), "FragmentAvaliacao");
                        fragmentTransaction.commit();

                    }

                    else if (sharedPref.getString("tela_inicial", "").equals("FragmentRomcols")) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentRomcols(), "FragmentRomcols");
                        fragmentTransaction.commit();

                    }

                    else {

                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_container, new FragmentHistorico(), "FragmentHistorico");
                        fragmentTransaction.commit();
                    }

                } else if (sharedPref.getBoolean("exibir_levantamento", true)) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentHistorico(), "FragmentHistorico");
                    fragmentTransaction.commit();

                } else if (sharedPref.getBoolean("exibir_ordser", true)) {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentOrdsers(), "FragmentOrdsers");
                    fragmentTransaction.commit();

                }  else {

                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentOrdserReentrada(), "FragmentOrdserReentrada");
                    fragmentTransaction.commit();

                }

            }

            // Both branches set visibility, so the fazenda item always reflects the current
            // "oficial" value even when this method runs again.
            Boolean fazendaOficial = sharedPref.getBoolean("oficial", false);
            if(fazendaOficial){

                menuPrincipal.findItem(R.id.menu_drawer_fazenda).setVisible(false);

            }else{

                menuPrincipal.findItem(R.id.menu_drawer_fazenda).setVisible(true);

            }



        } catch(Exception e){}


    }

    /**
     * This returns the dialog without showing it, so the caller must call show(). This activity is
     * not finished when FiliaisActivity starts.
     */
    private AlertDialog alertSairFazenda(){

        Logcat.i("renviTo", "MainActivity - alertConfirmacaoOqueFazer(final Visfin visfin, final int position) ");

        
        return new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.ic_alert_circle).setTitle(getResources().getString(R.string.atencao)).setMessage(getResources().getString(R.string.tem_certeza_sair_fazenda)).setPositiveButton(getResources().getString(R.string.sim), (DialogInterface dialogInterface, int i) -> {

            Logcat.i("renviTo", "MainActivity - Sair da filial ");

           
            // The filial preferences are cleared and all syncs cancelled before the filial list
            // opens, so no sync keeps running for the filial just left.
            appGeral.zerarPreferences_AppGeral_FILIAL(getApplicationContext());

           
            appGeral.cancelarTodasSincronizacoes();

           
            Intent intent = new Intent(getApplicationContext(), FiliaisActivity.class);
            startActivity(intent);

        }).setNeutralButton(getResources().getString(R.string.cancelar), (DialogInterface dialogInterface, int i) -> {

            Logcat.i("renviTo", "MainActivity - Cancelou saida filial ");


        }).create();
    }
}
