// Stand-in for Cloud Firestore's Query: equality filters, one ordering and a limit over a collection, with snapshot listeners.
package com.google.firebase.firestore;

import com.google.firebase.substituto.Mapeador;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        /**
         * Only DESCENDING exists here; the library's Direction also has ASCENDING.
         */
        DESCENDING
    }

    final FirebaseFirestore banco;
    final String colecao;
    private final Map<String, Object> filtros;
    private final String campoOrdem;
    private final boolean descendente;
    private final Long limite;

    Query(FirebaseFirestore banco, String colecao) {
        this(banco, colecao, new LinkedHashMap<>(), null, false, null);
    }

    private Query(FirebaseFirestore banco, String colecao, Map<String, Object> filtros, String campoOrdem,
                  boolean descendente, Long limite) {
        this.banco = banco;
        this.colecao = colecao;
        this.filtros = filtros;
        this.campoOrdem = campoOrdem;
        this.descendente = descendente;
        this.limite = limite;
    }

    /** Only documents whose field equals the value. */
    public Query whereEqualTo(String campo, Object valor) {
        Map<String, Object> novos = new LinkedHashMap<>(filtros);
        novos.put(campo, FirebaseFirestore.MAPEADOR.paraValor(valor));
        return new Query(banco, colecao, novos, campoOrdem, descendente, limite);
    }

    /** Ordered by the field (documents without it are left out). */
    public Query orderBy(String campo, Direction direcao) {
        return new Query(banco, colecao, filtros, campo, direcao == Direction.DESCENDING, limite);
    }

    public Query limit(long n) {
        // No check here, so 0 or a negative n gives an empty result; the library throws
        // IllegalArgumentException for a limit that is not positive.
        return new Query(banco, colecao, filtros, campoOrdem, descendente, n);
    }

    /** The listener gets the current result now and the changes to it after each write. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> ouvinte) {
        return banco.escutar(this, ouvinte);
    }

    /** The documents in the result, in order: id -> fields (copies). */
    Map<String, Map<String, Object>> avaliar() {
        List<Map.Entry<String, Map<String, Object>>> docs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : banco.documentos(colecao).entrySet()) {
            if (atende(doc.getValue())) {
                docs.add(doc);
            }
        }
        docs.sort((a, b) -> {
            int c = campoOrdem == null ? 0 : Mapeador.comparar(a.getValue().get(campoOrdem), b.getValue().get(campoOrdem));
            c = c != 0 ? c : a.getKey().compareTo(b.getKey());
            return descendente ? -c : c;
        });
        Map<String, Map<String, Object>> resultado = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> doc : docs) {
            if (limite != null && resultado.size() >= limite) {
                break;
            }
            resultado.put(doc.getKey(), doc.getValue());
        }
        return resultado;
    }

    private boolean atende(Map<String, Object> dados) {
        if (campoOrdem != null && !dados.containsKey(campoOrdem)) {
            return false;
        }
        for (Map.Entry<String, Object> filtro : filtros.entrySet()) {
            Object valor = dados.get(filtro.getKey());
            if (!dados.containsKey(filtro.getKey()) || !mesmoTipo(valor, filtro.getValue())
                    || Mapeador.comparar(valor, filtro.getValue()) != 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean mesmoTipo(Object a, Object b) {
        return a == null || b == null ? a == b
                : (a instanceof Number && b instanceof Number) || a.getClass() == b.getClass();
    }
}
