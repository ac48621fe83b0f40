// Stand-in for the Firebase Realtime Database server: the in-memory JSON tree of one database, its queries and its live listeners.
package com.google.firebase.database;

import com.google.firebase.substituto.LinhaPrincipal;
import com.google.firebase.substituto.Mapeador;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

@SuppressWarnings("unchecked")
final class Arvore {

    /** Keys that read as 32-bit integers come first, by value; the others follow, as text. */
    static final Comparator<String> ORDEM_DAS_CHAVES = (a, b) -> {
        Integer ia = inteiro(a);
        Integer ib = inteiro(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null || ib != null) {
            return ia != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private Object raiz;
    private final List<Registro> registros = new ArrayList<>();

    Arvore(Object semente) {
        raiz = normalizar(semente);
    }

    static final class Registro {
        final Query consulta;
        final Object ouvinte;
        volatile boolean ativo = true;
        Object ultimo;

        Registro(Query consulta, Object ouvinte) {
            this.consulta = consulta;
            this.ouvinte = ouvinte;
        }
    }

    /**
     * Segments are not checked in this stub, unlike the library, which rejects paths containing
     * '.', '#', '$', '[' or ']'.
     */
    static List<String> partes(String caminho) {
        List<String> lista = new ArrayList<>();
        for (String parte : caminho.split("/")) {
            if (!parte.isEmpty()) {
                lista.add(parte);
            }
        }
        return Collections.unmodifiableList(lista);
    }

    // ---- reading

    /** Copy of what the query sees now: the node itself, or its selected children in query order. */
    synchronized Object avaliar(Query consulta) {
        Object no = copiar(ler(consulta.caminho));
        if (!consulta.filtra()) {
            return no;
        }
        if (!(no instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> filhos = new ArrayList<>(((Map<String, Object>) no).entrySet());
        if (consulta.campoOrdem != null) {
            filhos.sort((a, b) -> {
                int c = Mapeador.comparar(valorDeOrdem(consulta, a), valorDeOrdem(consulta, b));
                return c != 0 ? c : ORDEM_DAS_CHAVES.compare(a.getKey(), b.getKey());
            });
        }
        Map<String, Object> resultado = new LinkedHashMap<>();
        for (Map.Entry<String, Object> filho : filhos) {
            Object valor = valorDeOrdem(consulta, filho);
            if ((consulta.inicio != null && Mapeador.comparar(valor, consulta.inicio) < 0)
                    || (consulta.fim != null && Mapeador.comparar(valor, consulta.fim) > 0)) {
                continue;
            }
            if (consulta.limite != null && resultado.size() >= consulta.limite) {
                break;
            }
            resultado.put(filho.getKey(), filho.getValue());
        }
        return resultado.isEmpty() ? null : resultado;
    }

    private static Object valorDeOrdem(Query consulta, Map.Entry<String, Object> filho) {
        if (consulta.campoOrdem == null) {
            return filho.getKey();
        }
        return descer(filho.getValue(), partes(consulta.campoOrdem));
    }

    private Object ler(List<String> caminho) {
        return descer(raiz, caminho);
    }

    static Object descer(Object no, List<String> caminho) {
        for (String parte : caminho) {
            if (!(no instanceof Map)) {
                return null;
            }
            no = ((Map<?, ?>) no).get(parte);
        }
        return no;
    }

    // ---- writing

    /** Writes each value (already mapped) at its path, then tells the listeners whose data changed. */
    synchronized void escrever(Map<List<String>, Object> alteracoes) {
        for (Map.Entry<List<String>, Object> e : alteracoes.entrySet()) {
            gravar(e.getKey(), normalizar(e.getValue()));
        }
        for (Registro r : registros) {
            for (List<String> caminho : alteracoes.keySet()) {
                if (prefixo(r.consulta.caminho, caminho) || prefixo(caminho, r.consulta.caminho)) {
                    Object novo = avaliar(r.consulta);
                    if (!Objects.equals(novo, r.ultimo)) {
                        entregar(r, r.ultimo, novo);
                        r.ultimo = novo;
                    }
                    break;
                }
            }
        }
    }

    private void gravar(List<String> caminho, Object valor) {
        if (caminho.isEmpty()) {
            raiz = valor;
            return;
        }
        if (!(raiz instanceof Map)) {
            if (valor == null) {
                return;
            }
            raiz = novoMapa();
        }
        List<Map<String, Object>> nos = new ArrayList<>();
        Map<String, Object> no = (Map<String, Object>) raiz;
        for (int i = 0; i < caminho.size() - 1; i++) {
            nos.add(no);
            Object filho = no.get(caminho.get(i));
            if (!(filho instanceof Map)) {
                if (valor == null) {
                    return;
                }
                filho = novoMapa();
                no.put(caminho.get(i), filho);
            }
            no = (Map<String, Object>) filho;
        }
        nos.add(no);
        String ultima = caminho.get(caminho.size() - 1);
        if (valor == null) {
            no.remove(ultima);
        } else {
            no.put(ultima, valor);
        }
        // nodes left without children disappear, up to the root
        for (int i = nos.size() - 1; i >= 0 && nos.get(i).isEmpty(); i--) {
            if (i == 0) {
                raiz = null;
            } else {
                nos.get(i - 1).remove(caminho.get(i - 1));
            }
        }
    }

    /** Stored form: maps become key-ordered maps, lists become children "0", "1", ..., empty maps and nulls vanish. */
    private static Object normalizar(Object valor) {
        Map<String, Object> mapa;
        if (valor instanceof Map) {
            mapa = novoMapa();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
                Object filho = normalizar(e.getValue());
                if (filho != null) {
                    mapa.put(String.valueOf(e.getKey()), filho);
                }
            }
        } else if (valor instanceof List) {
            mapa = novoMapa();
            int i = 0;
            for (Object item : (List<?>) valor) {
                Object filho = normalizar(item);
                if (filho != null) {
                    mapa.put(String.valueOf(i), filho);
                }
                i++;
            }
        } else {
            return valor;
        }
        return mapa.isEmpty() ? null : mapa;
    }

    private static Map<String, Object> novoMapa() {
        return new TreeMap<>(ORDEM_DAS_CHAVES);
    }

    /** Deep copy that keeps each map's order (key order, or a query's order). */
    static Object copiar(Object valor) {
        if (!(valor instanceof Map)) {
            return valor;
        }
        Map<String, Object> copia = valor instanceof TreeMap ? novoMapa() : new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) valor).entrySet()) {
            copia.put(e.getKey(), copiar(e.getValue()));
        }
        return copia;
    }

    // ---- listeners

    synchronized void unicaVez(Query consulta, ValueEventListener ouvinte) {
        DataSnapshot foto = new DataSnapshot(consulta.referencia(), avaliar(consulta));
        LinhaPrincipal.postar(() -> ouvinte.onDataChange(foto));
    }

    synchronized void adicionar(Registro registro) {
        registros.add(registro);
        registro.ultimo = avaliar(registro.consulta);
        entregar(registro, null, registro.ultimo);
    }

    /** Stops the listener on every query at this path. */
    synchronized void remover(List<String> caminho, Object ouvinte) {
        for (int i = registros.size() - 1; i >= 0; i--) {
            Registro r = registros.get(i);
            if (r.ouvinte == ouvinte && r.consulta.caminho.equals(caminho)) {
                r.ativo = false;
                registros.remove(i);
            }
        }
    }

    /**
     * Nothing in this tree ever calls onCancelled because reads never fail here, whereas the
     * library calls it when a read is refused, for instance by security rules.
     */
    private void entregar(Registro registro, Object antes, Object depois) {
        DatabaseReference ref = registro.consulta.referencia();
        if (registro.ouvinte instanceof ValueEventListener) {
            ValueEventListener ouvinte = (ValueEventListener) registro.ouvinte;
            DataSnapshot foto = new DataSnapshot(ref, depois);
            LinhaPrincipal.postar(() -> {
                if (registro.ativo) {
                    ouvinte.onDataChange(foto);
                }
            });
            return;
        }
        // onChildMoved is never raised in this stub, while the library raises it when a change
        // moves a child to another place in query order; a moved child with an unchanged value
        // raises nothing here.
        ChildEventListener ouvinte = (ChildEventListener) registro.ouvinte;
        Map<String, Object> velhos = filhos(antes);
        Map<String, Object> novos = filhos(depois);
        List<Runnable> eventos = new ArrayList<>();
        for (Map.Entry<String, Object> e : velhos.entrySet()) {
            if (!novos.containsKey(e.getKey())) {
                DataSnapshot foto = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                eventos.add(() -> ouvinte.onChildRemoved(foto));
            }
        }
        String anterior = null;
        for (Map.Entry<String, Object> e : novos.entrySet()) {
            DataSnapshot foto = new DataSnapshot(ref.child(e.getKey()), e.getValue());
            String anteriorFinal = anterior;
            if (!velhos.containsKey(e.getKey())) {
                eventos.add(() -> ouvinte.onChildAdded(foto, anteriorFinal));
            } else if (!Objects.equals(velhos.get(e.getKey()), e.getValue())) {
                eventos.add(() -> ouvinte.onChildChanged(foto, anteriorFinal));
            }
            anterior = e.getKey();
        }
        if (!eventos.isEmpty()) {
            LinhaPrincipal.postar(() -> {
                for (Runnable evento : eventos) {
                    if (registro.ativo) {
                        evento.run();
                    }
                }
            });
        }
    }

    private static Map<String, Object> filhos(Object no) {
        return no instanceof Map ? (Map<String, Object>) no : Collections.emptyMap();
    }

    private static boolean prefixo(List<String> curto, List<String> longo) {
        return curto.size() <= longo.size() && longo.subList(0, curto.size()).equals(curto);
    }

    private static Integer inteiro(String chave) {
        int n = chave.length();
        int inicio = chave.startsWith("-") ? 1 : 0;
        if (n == inicio || n - inicio > 10 || (chave.charAt(inicio) == '0' && n - inicio > 1) || chave.equals("-0")) {
            return null;
        }
        for (int i = inicio; i < n; i++) {
            if (chave.charAt(i) < '0' || chave.charAt(i) > '9') {
                return null;
            }
        }
        long valor = Long.parseLong(chave);
        return valor >= Integer.MIN_VALUE && valor <= Integer.MAX_VALUE ? (int) valor : null;
    }
}
