// Stand-in for Cloud Firestore's FirebaseFirestore: in-memory collections of documents in this process (seeded from the "firestore" section of firebase.seed, see FirebaseDatabase), with snapshot listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.substituto.LinhaPrincipal;
import com.google.firebase.substituto.Mapeador;
import com.google.firebase.substituto.Semente;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseFirestore {

    static final Mapeador MAPEADOR = new Mapeador(Exclude.class, null, false);

    private static FirebaseFirestore instancia;
    private static boolean registrarLog;

    /** collection -> document id -> fields */
    private final Map<String, Map<String, Map<String, Object>>> colecoes = new LinkedHashMap<>();
    private final List<Escuta> escutas = new ArrayList<>();
    private FirebaseFirestoreSettings configuracao = new FirebaseFirestoreSettings.Builder().build();
    private boolean emUso;

    @SuppressWarnings("unchecked")
    private FirebaseFirestore() {
        Object semente = Semente.secao("firestore");
        if (semente instanceof Map) {
            for (Map.Entry<String, Object> colecao : ((Map<String, Object>) semente).entrySet()) {
                if (colecao.getValue() instanceof Map) {
                    for (Map.Entry<String, Object> doc : ((Map<String, Object>) colecao.getValue()).entrySet()) {
                        if (!(doc.getValue() instanceof Map)) {
                            throw new IllegalStateException("firebase.seed: firestore/" + colecao.getKey() + "/" + doc.getKey() + " não é um objeto");
                        }
                        gravar(colecao.getKey(), doc.getKey(), (Map<String, Object>) MAPEADOR.paraValor(doc.getValue()));
                    }
                }
            }
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instancia == null) {
            instancia = new FirebaseFirestore();
        }
        return instancia;
    }

    public static void setLoggingEnabled(boolean habilitado) {
        registrarLog = habilitado;
    }

    /** Accepted only before the first collection is used. */
    public synchronized void setFirestoreSettings(FirebaseFirestoreSettings configuracao) {
        if (emUso) {
            throw new IllegalStateException("As configurações do Firestore só valem antes do primeiro uso; em vigor: " + this.configuracao);
        }
        this.configuracao = configuracao;
    }

    public synchronized CollectionReference collection(String caminho) {
        emUso = true;
        // Any path is accepted here; the Firestore library throws IllegalArgumentException when
        // the path has an even number of segments, such as "a/b".
        return new CollectionReference(this, caminho);
    }

    /** Nothing is cached on this side of the in-memory store, so there is nothing to clear. */
    public Task<Void> clearPersistence() {
        // Always succeeds in this stub, even after collection() has been called; the Firestore
        // library fails the task with FAILED_PRECONDITION while the instance is running.
        return LinhaPrincipal.concluir(null);
    }

    /** The in-memory store is always reachable. */
    public Task<Void> enableNetwork() {
        return LinhaPrincipal.concluir(null);
    }

    /** Completes after the writes already made have completed (they complete in order on the main looper). */
    public Task<Void> waitForPendingWrites() {
        return LinhaPrincipal.concluir(null);
    }

    // ---- the store

    synchronized boolean existe(String colecao, String id) {
        Map<String, Map<String, Object>> docs = colecoes.get(colecao);
        return docs != null && docs.containsKey(id);
    }

    /** Replaces (dados) or removes (null) one document, then tells the listeners of that collection. */
    synchronized void gravar(String colecao, String id, Map<String, Object> dados) {
        Map<String, Map<String, Object>> docs = colecoes.computeIfAbsent(colecao, c -> new LinkedHashMap<>());
        if (dados == null) {
            docs.remove(id);
        } else {
            docs.put(id, dados);
        }
        if (registrarLog) {
            android.util.Log.d("Firestore", colecao + "/" + id + (dados == null ? " removido" : " = " + dados));
        }
        for (Escuta escuta : escutas) {
            if (escuta.consulta.colecao.equals(colecao)) {
                notificar(escuta);
            }
        }
    }

    /** Merges the fields into an existing document. */
    synchronized boolean atualizar(String colecao, String id, Map<String, Object> campos) {
        if (!existe(colecao, id)) {
            return false;
        }
        Map<String, Object> dados = new LinkedHashMap<>(colecoes.get(colecao).get(id));
        dados.putAll(campos);
        gravar(colecao, id, dados);
        return true;
    }

    /** Copies of the documents of a collection, in insertion order. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Map<String, Object>> documentos(String colecao) {
        Map<String, Map<String, Object>> copia = new LinkedHashMap<>();
        Map<String, Map<String, Object>> docs = colecoes.get(colecao);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                copia.put(e.getKey(), (Map<String, Object>) Mapeador.copiar(e.getValue()));
            }
        }
        return copia;
    }

    // ---- snapshot listeners

    private static final class Escuta {
        final Query consulta;
        final EventListener<QuerySnapshot> ouvinte;
        Map<String, Map<String, Object>> ultimo;
        volatile boolean ativa = true;

        Escuta(Query consulta, EventListener<QuerySnapshot> ouvinte) {
            this.consulta = consulta;
            this.ouvinte = ouvinte;
        }
    }

    synchronized ListenerRegistration escutar(Query consulta, EventListener<QuerySnapshot> ouvinte) {
        Escuta escuta = new Escuta(consulta, ouvinte);
        escutas.add(escuta);
        notificar(escuta);
        return () -> {
            synchronized (FirebaseFirestore.this) {
                escuta.ativa = false;
                escutas.remove(escuta);
            }
        };
    }

    /** Sends the changes in the query's result since the last snapshot (the first snapshot always goes). */
    private void notificar(Escuta escuta) {
        Map<String, Map<String, Object>> novo = escuta.consulta.avaliar();
        Map<String, Map<String, Object>> velho = escuta.ultimo;
        List<DocumentChange> mudancas = new ArrayList<>();
        if (velho != null) {
            for (Map.Entry<String, Map<String, Object>> e : velho.entrySet()) {
                if (!novo.containsKey(e.getKey())) {
                    mudancas.add(new DocumentChange(DocumentChange.Type.REMOVED, new QueryDocumentSnapshot(e.getKey(), e.getValue())));
                }
            }
        }
        for (Map.Entry<String, Map<String, Object>> e : novo.entrySet()) {
            Map<String, Object> antes = velho == null ? null : velho.get(e.getKey());
            if (antes == null) {
                mudancas.add(new DocumentChange(DocumentChange.Type.ADDED, new QueryDocumentSnapshot(e.getKey(), e.getValue())));
            } else if (!Objects.equals(antes, e.getValue())) {
                mudancas.add(new DocumentChange(DocumentChange.Type.MODIFIED, new QueryDocumentSnapshot(e.getKey(), e.getValue())));
            }
        }
        boolean primeiro = velho == null;
        escuta.ultimo = novo;
        if (primeiro || !mudancas.isEmpty()) {
            QuerySnapshot foto = new QuerySnapshot(mudancas);
            LinhaPrincipal.postar(() -> {
                if (escuta.ativa) {
                    escuta.ouvinte.onEvent(foto, null);
                }
            });
        }
    }
}
