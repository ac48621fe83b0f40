package com.br.renvito;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class RascunhoStartTest {
    @Test public void r1() { tenta(); }
    @Test public void r2() { tenta(); }
    @Test public void r3() { tenta(); }
    @Test public void r4() { tenta(); }
    @Test public void r5() { tenta(); }
    private void tenta() {
        long t = System.currentTimeMillis();
        try {
            Inicio.naFazenda(Inicio.SEMENTE_EXEMPLO);
            System.out.println("== OK " + (System.currentTimeMillis() - t));
        } catch (IllegalStateException e) {
            System.out.println("== FALHOU " + (System.currentTimeMillis() - t) + " " + e.getMessage().replace('\n', '|'));
        }
    }
}
