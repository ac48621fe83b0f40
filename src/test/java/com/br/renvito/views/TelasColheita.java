package com.br.renvito.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.renvito.Inicio;
import com.br.renvito.MainActivity;
import com.br.renvito.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

/** Passos de usuário comuns aos testes de colheita (romaneios, fardos, relatórios); não é um teste. */
final class TelasColheita {

    static final String SEMENTE = new File("src/test/resources/seeds/colheita.json").getAbsolutePath();
    static final String EMAIL = "maria@fazenda.example";
    static final String SENHA = "senha123";

    private TelasColheita() {
    }

    /** Entra na fazenda da semente e toca no item da gaveta (que o usuário vê). */
    static ActivityController<MainActivity> abrirGaveta(int item) {
        ActivityController<MainActivity> main = Inicio.naFazenda(SEMENTE, EMAIL, SENHA, null, null, null);
        Inicio.abrirMenu(main.get(), item);
        return main;
    }

    /** Entra na fazenda da semente e toca na notificação com a ação (Inicio.tocarAviso). */
    static ActivityController<MainActivity> abrirPeloAviso(String acao) {
        return Inicio.tocarAviso(Inicio.naFazenda(SEMENTE, EMAIL, SENHA, null, null, null), acao);
    }

    static SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.br.renvito", Context.MODE_PRIVATE);
    }

    /** A próxima atividade iniciada pela aplicação (espera por ela), ou null. */
    static Intent proximaIntent() {
        return Inicio.esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 5000);
    }

    /** Constrói a atividade da Intent como o sistema faria. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> construir(Intent intent) {
        try {
            Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Toca na view que abre uma lista de escolha, abre a lista, toca na linha com o texto e entrega
     * o resultado dela à tela, como o sistema faria.
     */
    static void escolher(Activity tela, int idClicavel, String linha) {
        tela.findViewById(idClicavel).performClick();
        Intent aberta = proximaIntent();
        if (aberta == null) {
            throw new IllegalStateException("nada abriu ao tocar em " + tela.getResources().getResourceEntryName(idClicavel));
        }
        ActivityController<Activity> lista = construir(aberta);
        RecyclerView rv = Inicio.esperar(() -> primeira(lista.get().getWindow().getDecorView(), RecyclerView.class), 5000);
        tocarLinha(rv, linha);
        Inicio.esperar(() -> lista.get().isFinishing(), 5000);
        shadowOf(tela).receiveResult(aberta, shadowOf(lista.get()).getResultCode(), shadowOf(lista.get()).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T primeira(View v, Class<T> tipo) {
        if (tipo.isInstance(v) && v.isShown()) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T achada = primeira(((ViewGroup) v).getChildAt(i), tipo);
                if (achada != null) {
                    return achada;
                }
            }
        }
        return null;
    }

    /** O texto do último diálogo aberto (a mensagem que a tela mostrou); o usuário toca em OK. */
    static String alerta() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        String texto = texto(d.getWindow().getDecorView());
        if (d instanceof android.app.AlertDialog && ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE) != null) {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (d instanceof androidx.appcompat.app.AlertDialog && ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE) != null) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return texto;
    }

    /** Os campos do documento no Firestore (substituto), ou null. */
    static Map<String, Object> documento(String colecao, String id) {
        Map<String, Object> achado = new HashMap<>();
        boolean[] existe = {false};
        ListenerRegistration escuta = FirebaseFirestore.getInstance().collection(colecao).whereEqualTo("id", id)
                .addSnapshotListener((foto, erro) -> {
                    if (foto != null) {
                        for (DocumentChange mudanca : foto.getDocumentChanges()) {
                            existe[0] = true;
                            achado.putAll(mudanca.getDocument().getData());
                        }
                    }
                });
        Inicio.esperar(() -> existe[0], 2000);
        escuta.remove();
        return existe[0] ? achado : null;
    }

    /** O valor no caminho do Realtime Database (substituto) sem URL, ou null. */
    static Object valorRtdb(String caminho) {
        Object[] valor = {null};
        boolean[] chegou = {false};
        FirebaseDatabase.getInstance().getReference(caminho).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot foto) {
                valor[0] = foto.getValue();
                chegou[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError erro) {
                chegou[0] = true;
            }
        });
        Inicio.esperar(() -> chegou[0], 5000);
        return valor[0];
    }

    /** Texto de uma view e das que ela contém. */
    static String texto(View v) {
        List<String> linhas = new ArrayList<>();
        juntar(v, linhas);
        return String.join(" ", linhas);
    }

    private static void juntar(View v, List<String> linhas) {
        if (v instanceof TextView && ((TextView) v).getText() != null) {
            linhas.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                juntar(((ViewGroup) v).getChildAt(i), linhas);
            }
        }
    }

    /** Espera a lista ter itens e toca na linha que mostra o texto. */
    static void tocarLinha(RecyclerView lista, String contem) {
        View linha = Inicio.esperar(() -> {
            for (int i = 0; i < lista.getChildCount(); i++) {
                if (texto(lista.getChildAt(i)).contains(contem)) {
                    return lista.getChildAt(i);
                }
            }
            return null;
        }, 30000);
        if (linha == null) {
            throw new IllegalStateException("sem linha com \"" + contem + "\" em " + texto(lista));
        }
        // A linha, ou a primeira view dentro dela que escuta o toque (como o dedo a atingiria).
        View alvo = Inicio.comClique(linha);
        if (alvo == null) {
            throw new IllegalStateException("a linha \"" + contem + "\" não escuta toques");
        }
        alvo.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
