/*
 * Helpers for the session screen tests. They open the app's preferences and peek at the next
 * intent without using it up. They also find a fragment at any nesting depth, wait for a shown
 * dialog with a given text, and read the documents of a Firestore collection.
 */
package com.br.renvito.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.br.renvito.Inicio;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** O que os testes da sessão repetem: a semente, as preferências, o próximo passo, os diálogos. */
final class TelasSessao {

    static final String SEMENTE = "src/test/resources/seeds/sessao.json";
    static final String EMAIL = "maria@fazenda.example";
    static final String SENHA = "senha123";

    private TelasSessao() {
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, so this is the same file that TelasOrdens.preferencias opens.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.br.renvito", 0);
    }

    /** Espera a próxima Intent iniciada (sem consumi-la). */
    static Intent esperarIntent() {
        // The peek leaves the intent queued, so a later getNextStartedActivity or
        // TelasOrdens.proxima still receives it.
        return Inicio.esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(), Inicio.LIMITE_MS);
    }

    /** O fragmento da classe pedida, procurado na atividade e nos gerenciadores filhos. */
    static <T extends Fragment> T fragmento(AppCompatActivity tela, Class<T> classe) {
        return procurar(tela.getSupportFragmentManager(), classe);
    }

    /**
     * Searches depth-first: each fragment is checked before the fragments in its child manager,
     * and the first instance of the class found is returned.
     */
    private static <T extends Fragment> T procurar(FragmentManager fm, Class<T> classe) {
        for (Fragment f : fm.getFragments()) {
            if (classe.isInstance(f)) {
                return classe.cast(f);
            }
            T filho = procurar(f.getChildFragmentManager(), classe);
            if (filho != null) {
                return filho;
            }
        }
        return null;
    }

    /** O diálogo aberto mais recente que mostra o texto. */
    static Dialog dialogoCom(Activity tela, String texto) {
        // Scans the shown dialogs from newest to oldest. A match also needs the screen's text, as
        // Inicio.textoVisivel renders it, to contain "[diálogo]".
        return Inicio.esperar(() -> {
            List<Dialog> abertos = new ArrayList<>(ShadowDialog.getShownDialogs());
            for (int i = abertos.size() - 1; i >= 0; i--) {
                Dialog d = abertos.get(i);
                if (d.isShowing() && Inicio.textoVisivel(tela).contains("[diálogo]")
                        && textoDe(d).contains(texto)) {
                    return d;
                }
            }
            return null;
        }, Inicio.LIMITE_MS);
    }

    /**
     * Lines are joined with newlines. Unlike TelasOrdens.texto, text in hidden views is included.
     */
    static String textoDe(Dialog d) {
        List<String> linhas = new ArrayList<>();
        juntar(d.getWindow().getDecorView(), linhas);
        return String.join("\n", linhas);
    }

    private static void juntar(android.view.View v, List<String> linhas) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText() != null) {
            linhas.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                juntar(((android.view.ViewGroup) v).getChildAt(i), linhas);
            }
        }
    }

    /** Os documentos de uma coleção do substituto do Firestore (os campos de cada um). */
    static List<Map<String, Object>> documentos(String colecao) {
        List<Map<String, Object>> docs = new ArrayList<>();
        // The flag is set after the first callback even when it brings an error and no snapshot,
        // and then the list stays empty. Later snapshots add nothing.
        boolean[] lido = {false};
        ListenerRegistration escuta = FirebaseFirestore.getInstance().collection(colecao).addSnapshotListener((valor, erro) -> {
            if (!lido[0] && valor != null) {
                for (DocumentChange m : valor.getDocumentChanges()) {
                    docs.add(m.getDocument().getData());
                }
            }
            lido[0] = true;
        });
        // If no callback arrives within LIMITE_MS, the list returned is empty.
        Inicio.esperar(() -> lido[0], Inicio.LIMITE_MS);
        escuta.remove();
        return docs;
    }

    /** O documento da coleção cujo campo id tem o valor (null se não houver). */
    static Map<String, Object> documento(String colecao, String id) {
        for (Map<String, Object> d : documentos(colecao)) {
            // A null id throws NullPointerException. A field that is not a String never matches,
            // so a numeric 7 does not match "7".
            if (id.equals(d.get("id"))) {
                return d;
            }
        }
        return null;
    }
}
