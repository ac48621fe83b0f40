package com.br.renvito.views;

import android.app.Activity;
import android.content.Intent;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.*;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class ParteHExplorarTest {

    @Test
    public void romcol() {
        ActivityController<MainActivity> main = ParteHTela.abrirGaveta(R.id.menu_drawer_romcol);
        Inicio.esperar(() -> false, 3000);
        System.out.println("== BOXES contrato=" + ObjectBox.get().boxFor(Contrato.class).count()
                + " despad=" + ObjectBox.get().boxFor(Despad.class).count()
                + " despaddet=" + ObjectBox.get().boxFor(Despaddet.class).count()
                + " spc=" + ObjectBox.get().boxFor(Safxparxcol.class).count()
                + " eqp=" + ObjectBox.get().boxFor(Equipamento.class).count()
                + " loc=" + ObjectBox.get().boxFor(Locest.class).count()
                + " prod=" + ObjectBox.get().boxFor(Produto.class).count()
                + " safxqua=" + ObjectBox.get().boxFor(Safxqua.class).count()
                + " ent=" + ObjectBox.get().boxFor(Entidade.class).count()
                + " fun=" + ObjectBox.get().boxFor(Funcionario.class).count());
        System.out.println("== MAIN\n" + Inicio.textoVisivel(main.get()));
        main.get().findViewById(R.id.fab).performClick();
        Intent i = ParteHTela.proximaIntent();
        System.out.println("== INTENT " + i);
        ActivityController<Activity> rom = ParteHTela.construir(i);
        Inicio.esperar(() -> false, 5000);
        System.out.println("== ROMCOL\n" + Inicio.textoVisivel(rom.get()));
    }
}
