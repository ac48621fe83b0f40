package com.br.renvito;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * O comando de início (README, "Start"): abre o aplicativo pela Splash com a semente de
 * -Dfirebase.seed e, com -Dstart.email e -Dstart.password, entra e escolhe empresa, fazenda e safra
 * (-Dstart.empresa, -Dstart.filial, -Dstart.safra; sem eles, as primeiras). Imprime a tela a que
 * chegou e o texto visível dela; com -Dstart.png=ARQUIVO grava a imagem da tela.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class, qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void inicio() throws Exception {
        String semente = System.getProperty("firebase.seed");
        String email = System.getProperty("start.email");
        ActivityController<? extends Activity> tela;
        if (email == null || email.isEmpty()) {
            tela = Inicio.abrir(semente);
        } else {
            tela = Inicio.naFazenda(semente, email, System.getProperty("start.password", ""),
                    System.getProperty("start.empresa"), System.getProperty("start.filial"),
                    System.getProperty("start.safra"));
        }
        Activity atividade = tela.get();
        System.out.println("== Tela: " + atividade.getClass().getName());
        System.out.println(Inicio.textoVisivel(atividade));
        String png = System.getProperty("start.png");
        if (png != null && !png.isEmpty()) {
            Inicio.salvarPng(atividade, new File(png));
            System.out.println("== PNG: " + new File(png).getAbsolutePath());
        }
    }
}
