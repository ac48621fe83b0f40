/*
 * Exercises the crash path under Robolectric by calling the installed default uncaught-exception
 * handler directly, then following the intents the application starts: the error screen, the SQL
 * tool, the data-update screen and the login screen. Each screen is built from the intent most
 * recently queued, and each getNextStartedActivity call consumes one queued intent, so the order
 * of those calls matters. Reporting to Firestore and the log search are asynchronous, so both are
 * polled with Inicio.esperar up to a deadline.
 */
package com.br.renvito.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.br.renvito.Inicio;
import com.br.renvito.MyApp;
import com.br.renvito.ObjectBoxRobolectricRunner;
import com.br.renvito.R;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.util.ExceptionHandler;
import com.br.renvito.util.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Uma exceção não tratada abre a ErrorActivity com a mensagem e a relata ao
 * Firestore; dez toques na imagem abrem a ferramenta de SQL, que busca as linhas de log guardadas.
 */
@RunWith(ObjectBoxRobolectricRunner.class)
@Config(application = MyApp.class)
public class ErroTest {

    @Test
    public void excecaoNaoTratadaAbreATelaDeErroEAFerramentaBuscaOLog() {
        // The session must be open before the default handler is read; the next assertion checks
        // that the installed handler is the app's ExceptionHandler.
        Inicio.abrir(TelasSessao.SEMENTE);
        Thread.UncaughtExceptionHandler tratador = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(tratador instanceof ExceptionHandler);
        // Calling uncaughtException by hand runs the handler's logic on the test thread without
        // throwing through the test runner, and it is expected to queue an ErrorActivity intent.
        tratador.uncaughtException(Thread.currentThread(), new IllegalStateException("falha no talhão 7"));

        Intent proxima = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), proxima.getComponent().getClassName());
        ErrorActivity erro = Robolectric.buildActivity(ErrorActivity.class, proxima).setup().get();
        erro.findViewById(R.id.btnPausar).performClick();
        String descricao = ((TextView) erro.findViewById(R.id.tvDescricao)).getText().toString();
        assertTrue(descricao, descricao.contains("IllegalStateException: falha no talhão 7"));
        // The report is matched by an "erro" field containing the exception message; assertNotNull
        // relies on esperar giving null when no document matches before the limit.
        assertNotNull("o erro não foi relatado", Inicio.esperar(() -> TelasSessao.documentos("usererros").stream()
                .anyMatch(d -> String.valueOf(d.get("erro")).contains("falha no talhão 7")), Inicio.LIMITE_MS));

        // Three log rows, only two of them mentioning "talhão 7", so the search typed below should
        // report exactly two results.
        ObjectBox.get().boxFor(Logcat.class).put(new Logcat("renviTo", "Sincronizou o talhão 7"),
                new Logcat("renviTo", "Abriu o mapa"), new Logcat("renviTo", "Salvou o talhão 7 de novo"));
        // Ten taps on the image are the gesture that opens the SQL tool; its intent is read right
        // after the loop.
        for (int i = 0; i < 10; i++) {
            erro.findViewById(R.id.imageView5).performClick();
        }
        Intent sql = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditorSQLActivity.class.getName(), sql.getComponent().getClassName());
        EditorSQLActivity editor = Robolectric.buildActivity(EditorSQLActivity.class, sql).setup().get();
        ((EditText) editor.findViewById(R.id.edit_query)).setText("talhão 7");
        editor.findViewById(R.id.btnExecutar).performClick();
        TextView resultado = editor.findViewById(R.id.tvResultado);
        assertNotNull(Inicio.esperar(() -> resultado.getText().toString().startsWith("Total resultados: 2"), Inicio.LIMITE_MS));
        String texto = resultado.getText().toString();
        // "Salvou…" was stored after "Sincronizou…" but must come first, so results are listed
        // newest first.
        assertTrue(texto, texto.indexOf("Salvou o talhão 7 de novo") < texto.indexOf("Sincronizou o talhão 7"));

        // "Sincronizar" leva à atualização dos dados; o menu "sair" volta ao login.
        erro.findViewById(R.id.btnSincronizar).performClick();
        // Each started screen is checked by consuming the next queued intent, in the order the
        // buttons and menu are used.
        assertEquals(LoginAtualizacaoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(erro).clickMenuItem(R.id.menu_erro_sair);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
