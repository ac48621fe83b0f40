// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree, with writes and push keys.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.firebase.substituto.LinhaPrincipal;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    /** Told on the main looper when a write is done (error null on success). */
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    /** ASCII order, so that push keys sort by creation time. */
    private static final String ALFABETO = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom ACASO = new SecureRandom();
    private static long ultimoInstante;
    private static long sequencia;

    DatabaseReference(FirebaseDatabase banco, List<String> caminho) {
        super(banco, caminho);
    }

    public FirebaseDatabase getDatabase() {
        return banco;
    }

    /** Last path segment; null at the root. */
    public String getKey() {
        return caminho.isEmpty() ? null : caminho.get(caminho.size() - 1);
    }

    public DatabaseReference child(String caminhoFilho) {
        List<String> novo = new ArrayList<>(caminho);
        novo.addAll(Arvore.partes(caminhoFilho));
        return new DatabaseReference(banco, Collections.unmodifiableList(novo));
    }

    /** A child with a new key: unique, and later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(novaChave());
    }

    private static synchronized String novaChave() {
        long agora = System.currentTimeMillis();
        if (agora > ultimoInstante) {
            ultimoInstante = agora;
            sequencia = 0;
        } else {
            sequencia++;
        }
        StringBuilder chave = new StringBuilder();
        anexar(chave, ultimoInstante, 8);
        anexar(chave, sequencia, 4);
        for (int i = 0; i < 8; i++) {
            chave.append(ALFABETO.charAt(ACASO.nextInt(64)));
        }
        return chave.toString();
    }

    private static void anexar(StringBuilder destino, long valor, int digitos) {
        char[] letras = new char[digitos];
        for (int i = digitos - 1; i >= 0; i--) {
            letras[i] = ALFABETO.charAt((int) (valor & 63));
            valor >>>= 6;
        }
        destino.append(letras);
    }

    /** Replaces the data here with the value (an app object is stored as the map of its properties; null removes). */
    public Task<Void> setValue(Object valor) {
        Map<List<String>, Object> alteracoes = new LinkedHashMap<>();
        alteracoes.put(caminho, mapear(valor));
        banco.arvore.escrever(alteracoes);
        return LinhaPrincipal.concluir(null);
    }

    /** Writes each value at its relative path (keys may hold "/"), leaving other children as they are. */
    public Task<Void> updateChildren(Map<String, Object> valores) {
        Map<List<String>, Object> alteracoes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : valores.entrySet()) {
            alteracoes.put(child(e.getKey()).caminho, mapear(e.getValue()));
        }
        banco.arvore.escrever(alteracoes);
        return LinhaPrincipal.concluir(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener ouvinte) {
        setValue(null);
        LinhaPrincipal.postar(() -> ouvinte.onComplete(null, this));
    }

    private static Object mapear(Object valor) {
        try {
            return FirebaseDatabase.MAPEADOR.paraValor(valor);
        } catch (RuntimeException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        return "/" + String.join("/", caminho);
    }
}
