// Stand-in helper shared by the Firebase Realtime Database and Firestore stand-ins: turns app objects into JSON-like values and back (getters/setters and public fields, @Exclude, @IgnoreExtraProperties).
package com.google.firebase.substituto;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values on the stored side are null, String, Boolean, Long, Double, Date (kept only when
 * dataComoNumero is false), List and Map&lt;String, Object&gt;. A property of an app class is a
 * public getter (getX, or isX returning a boolean), a public setter (setX) or a public field; it is
 * left out when its getter, setter or a field of the same name carries the exclusion annotation, or
 * when the field of that name is transient.
 */
public final class Mapeador {

    private final Class<? extends Annotation> exclusao;
    private final Class<? extends Annotation> ignorarExtras;
    private final boolean dataComoNumero;
    private final Map<Class<?>, Map<String, Propriedade>> propriedadesPorClasse = new ConcurrentHashMap<>();

    /**
     * @param exclusao       annotation that keeps a property out of the mapping
     * @param ignorarExtras  class annotation that silences the warning about stored keys the class
     *                       lacks (null: always warn)
     * @param dataComoNumero true stores a Date as its epoch milliseconds, false keeps the Date
     */
    public Mapeador(Class<? extends Annotation> exclusao, Class<? extends Annotation> ignorarExtras,
                    boolean dataComoNumero) {
        this.exclusao = exclusao;
        this.ignorarExtras = ignorarExtras;
        this.dataComoNumero = dataComoNumero;
    }

    /** The stored form of an app value (a POJO becomes the map of its properties). */
    public Object paraValor(Object objeto) {
        return paraValor(objeto, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    private Object paraValor(Object objeto, Set<Object> emCurso) {
        if (objeto == null || objeto instanceof String || objeto instanceof Boolean) {
            return objeto;
        }
        // Firebase's own mapper rejects a Character and asks for Strings, while this stub stores
        // it as its one-letter text.
        if (objeto instanceof Character || objeto instanceof Enum) {
            return objeto instanceof Enum ? ((Enum<?>) objeto).name() : objeto.toString();
        }
        if (objeto instanceof Integer || objeto instanceof Long || objeto instanceof Short || objeto instanceof Byte) {
            return ((Number) objeto).longValue();
        }
        if (objeto instanceof Number) {
            return ((Number) objeto).doubleValue();
        }
        if (objeto instanceof Date) {
            return dataComoNumero ? (Object) ((Date) objeto).getTime() : new Date(((Date) objeto).getTime());
        }
        // Firebase gives up only past a fixed nesting depth of 500. This stub instead spots the
        // exact object already being mapped higher up, so one object reached twice side by side
        // still maps, but one that contains itself fails at once.
        if (!emCurso.add(objeto)) {
            throw new IllegalArgumentException("Referência circular ao mapear " + objeto.getClass().getName());
        }
        try {
            if (objeto instanceof Map) {
                Map<String, Object> mapa = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) objeto).entrySet()) {
                    // Firebase refuses maps whose keys are not Strings, while here any key becomes
                    // text through String.valueOf. So the keys 1 and "1" collide, and the later
                    // value wins.
                    mapa.put(String.valueOf(e.getKey()), paraValor(e.getValue(), emCurso));
                }
                return mapa;
            }
            // Firebase serializes only Lists and refuses arrays and other Collections. This stub
            // turns arrays, Sets and any other Collection into a List in iteration order.
            if (objeto instanceof Collection || objeto.getClass().isArray()) {
                List<Object> lista = new ArrayList<>();
                if (objeto instanceof Collection) {
                    for (Object item : (Collection<?>) objeto) {
                        lista.add(paraValor(item, emCurso));
                    }
                } else {
                    for (int i = 0; i < java.lang.reflect.Array.getLength(objeto); i++) {
                        lista.add(paraValor(java.lang.reflect.Array.get(objeto, i), emCurso));
                    }
                }
                return lista;
            }
            Map<String, Object> mapa = new LinkedHashMap<>();
            for (Propriedade p : propriedades(objeto.getClass()).values()) {
                if (p.legivel()) {
                    mapa.put(p.nome, paraValor(p.ler(objeto), emCurso));
                }
            }
            return mapa;
        } finally {
            emCurso.remove(objeto);
        }
    }

    /** The stored value as an instance of the given class (null stays null). */
    @SuppressWarnings("unchecked")
    public <T> T paraClasse(Object valor, Class<T> classe) {
        return (T) converter(valor, classe);
    }

    private Object converter(Object valor, Type tipo) {
        Class<?> bruta = classeBruta(tipo);
        if (valor == null) {
            return bruta.isPrimitive() ? padrao(bruta) : null;
        }
        if (bruta == Object.class) {
            return copiar(valor);
        }
        if (bruta == String.class) {
            // Firebase fails when a stored number or boolean is read into a String property. This
            // stub accepts it and keeps its toString text, so 42L becomes "42".
            if (valor instanceof String || valor instanceof Number || valor instanceof Boolean) {
                return valor.toString();
            }
        } else if (bruta == Boolean.class || bruta == boolean.class) {
            if (valor instanceof Boolean) {
                return valor;
            }
        } else if (Number.class.isAssignableFrom(bruta) || (bruta.isPrimitive() && bruta != char.class)) {
            Number n = valor instanceof Number ? (Number) valor
                    : valor instanceof Date ? (Number) ((Date) valor).getTime() : null;
            if (n != null) {
                return numero(n, bruta);
            }
        } else if (bruta == Date.class) {
            if (valor instanceof Number) {
                return new Date(((Number) valor).longValue());
            }
            if (valor instanceof Date) {
                return new Date(((Date) valor).getTime());
            }
        } else if (bruta.isEnum()) {
            if (valor instanceof String) {
                return enumeracao(bruta, (String) valor);
            }
        } else if (Collection.class.isAssignableFrom(bruta)) {
            Collection<?> origem = valor instanceof List ? (List<?>) valor
                    : valor instanceof Map ? ((Map<?, ?>) valor).values() : null;
            if (origem != null) {
                Collection<Object> destino = Set.class.isAssignableFrom(bruta) ? new LinkedHashSet<>() : new ArrayList<>();
                for (Object item : origem) {
                    destino.add(converter(item, argumento(tipo, 0)));
                }
                return destino;
            }
        } else if (Map.class.isAssignableFrom(bruta)) {
            if (valor instanceof Map) {
                Map<String, Object> destino = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
                    destino.put(String.valueOf(e.getKey()), converter(e.getValue(), argumento(tipo, 1)));
                }
                return destino;
            }
        } else if (valor instanceof Map) {
            return preencher(bruta, (Map<?, ?>) valor);
        }
        // Firebase reports mapping failures as DatabaseException in the Realtime Database and as
        // RuntimeException in Firestore. This stub's failures use IllegalArgumentException
        // instead.
        throw new IllegalArgumentException("Não é possível converter " + valor.getClass().getName()
                + " para " + bruta.getName());
    }

    private Object preencher(Class<?> classe, Map<?, ?> dados) {
        Object instancia;
        try {
            Constructor<?> construtor = classe.getDeclaredConstructor();
            construtor.setAccessible(true);
            instancia = construtor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(classe.getName() + " precisa de um construtor sem argumentos", e);
        }
        Map<String, Propriedade> propriedades = propriedades(classe);
        for (Map.Entry<?, ?> e : dados.entrySet()) {
            String chave = String.valueOf(e.getKey());
            Propriedade p = propriedades.get(chave.toLowerCase(Locale.ROOT));
            if (p != null && p.gravavel()) {
                p.escrever(instancia, e.getValue());
            } else if (ignorarExtras == null || !classe.isAnnotationPresent(ignorarExtras)) {
                Log.w("Firebase", "Nenhuma propriedade '" + chave + "' em " + classe.getName());
            }
        }
        return instancia;
    }

    private Map<String, Propriedade> propriedades(Class<?> classe) {
        Map<String, Propriedade> conhecidas = propriedadesPorClasse.get(classe);
        if (conhecidas != null) {
            return conhecidas;
        }
        Map<String, Field> camposDeclarados = new LinkedHashMap<>();
        Set<String> excluidas = new HashSet<>();
        for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                String chave = f.getName().toLowerCase(Locale.ROOT);
                camposDeclarados.putIfAbsent(chave, f);
                if (f.isAnnotationPresent(exclusao) || Modifier.isTransient(f.getModifiers())) {
                    excluidas.add(chave);
                }
            }
        }
        Map<String, Propriedade> mapa = new LinkedHashMap<>();
        for (Method m : classe.getMethods()) {
            String nome = nomeDoAcessor(m);
            if (nome == null) {
                continue;
            }
            String chave = nome.toLowerCase(Locale.ROOT);
            if (m.isAnnotationPresent(exclusao)) {
                excluidas.add(chave);
            }
            Field campo = camposDeclarados.get(chave);
            Propriedade p = mapa.computeIfAbsent(chave, k -> new Propriedade(campo != null ? campo.getName() : nome));
            if (m.getParameterTypes().length == 0) {
                p.getter = m;
            } else {
                p.setters.add(m);
            }
        }
        for (Field f : classe.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                mapa.computeIfAbsent(f.getName().toLowerCase(Locale.ROOT), k -> new Propriedade(f.getName())).campo = f;
            }
        }
        mapa.keySet().removeAll(excluidas);
        propriedadesPorClasse.put(classe, mapa);
        return mapa;
    }

    /** getX()/isX() (boolean) and setX(value) give "x"; anything else null. */
    private static String nomeDoAcessor(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class || m.isBridge() || m.isSynthetic()) {
            return null;
        }
        String nome = m.getName();
        int parametros = m.getParameterTypes().length;
        Class<?> retorno = m.getReturnType();
        String resto = null;
        if (parametros == 0 && retorno != void.class && nome.startsWith("get")) {
            resto = nome.substring(3);
        } else if (parametros == 0 && (retorno == boolean.class || retorno == Boolean.class) && nome.startsWith("is")) {
            resto = nome.substring(2);
        } else if (parametros == 1 && nome.startsWith("set")) {
            resto = nome.substring(3);
        }
        if (resto == null || resto.isEmpty()) {
            return null;
        }
        return Character.toLowerCase(resto.charAt(0)) + resto.substring(1);
    }

    private final class Propriedade {
        final String nome;
        Method getter;
        final List<Method> setters = new ArrayList<>();
        Field campo;

        Propriedade(String nome) {
            this.nome = nome;
        }

        boolean legivel() {
            return getter != null || campo != null;
        }

        boolean gravavel() {
            return !setters.isEmpty() || (campo != null && !Modifier.isFinal(campo.getModifiers()));
        }

        Object ler(Object instancia) {
            try {
                return getter != null ? getter.invoke(instancia) : campo.get(instancia);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Falha ao ler " + nome + " de " + instancia.getClass().getName() + ": " + causa(e), e);
            }
        }

        void escrever(Object instancia, Object valor) {
            IllegalArgumentException ultimoErro = null;
            // Firebase refuses a class with overloaded setters of one property name. This stub
            // tries each setter in getMethods order and calls the first one whose parameter type
            // the value converts to, keeping the last conversion error for the final message.
            for (Method setter : setters) {
                Object convertido;
                try {
                    convertido = converter(valor, setter.getGenericParameterTypes()[0]);
                } catch (IllegalArgumentException e) {
                    ultimoErro = e;
                    continue;
                }
                try {
                    setter.invoke(instancia, convertido);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Falha ao gravar " + nome + " em " + instancia.getClass().getName() + ": " + causa(e), e);
                }
            }
            if (campo != null) {
                try {
                    campo.set(instancia, converter(valor, campo.getGenericType()));
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Falha ao gravar " + nome + ": " + e.getMessage(), e);
                }
            }
            throw new IllegalArgumentException("Propriedade " + nome + " de " + instancia.getClass().getName() + ": "
                    + ultimoErro.getMessage(), ultimoErro);
        }
    }

    private static String causa(ReflectiveOperationException e) {
        Throwable t = e.getCause() != null ? e.getCause() : e;
        return t.toString();
    }

    private static Object numero(Number n, Class<?> alvo) {
        if (alvo == Integer.class || alvo == int.class) {
            return n.intValue();
        }
        if (alvo == Long.class || alvo == long.class) {
            return n.longValue();
        }
        if (alvo == Double.class || alvo == double.class) {
            return n.doubleValue();
        }
        if (alvo == Float.class || alvo == float.class) {
            return n.floatValue();
        }
        if (alvo == Short.class || alvo == short.class) {
            return n.shortValue();
        }
        if (alvo == Byte.class || alvo == byte.class) {
            return n.byteValue();
        }
        if (alvo.isInstance(n)) {
            return n;
        }
        throw new IllegalArgumentException("Não é possível converter " + n + " para " + alvo.getName());
    }

    private static Object padrao(Class<?> primitivo) {
        if (primitivo == boolean.class) {
            return false;
        }
        if (primitivo == char.class) {
            return '\0';
        }
        return numero(0, primitivo);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumeracao(Class<?> classe, String nome) {
        return Enum.valueOf((Class<? extends Enum>) classe, nome);
    }

    private static Class<?> classeBruta(Type tipo) {
        if (tipo instanceof Class) {
            return (Class<?>) tipo;
        }
        if (tipo instanceof ParameterizedType) {
            return classeBruta(((ParameterizedType) tipo).getRawType());
        }
        if (tipo instanceof WildcardType) {
            return classeBruta(((WildcardType) tipo).getUpperBounds()[0]);
        }
        if (tipo instanceof GenericArrayType) {
            return List.class;
        }
        return Object.class;
    }

    private static Type argumento(Type tipo, int indice) {
        if (tipo instanceof ParameterizedType) {
            Type[] argumentos = ((ParameterizedType) tipo).getActualTypeArguments();
            if (indice < argumentos.length) {
                return argumentos[indice];
            }
        }
        return Object.class;
    }

    /** Deep copy of a stored value, maps keeping their order. */
    public static Object copiar(Object valor) {
        if (valor instanceof Map) {
            Map<String, Object> copia = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
                copia.put(String.valueOf(e.getKey()), copiar(e.getValue()));
            }
            return copia;
        }
        if (valor instanceof List) {
            List<Object> copia = new ArrayList<>();
            for (Object item : (List<?>) valor) {
                copia.add(copiar(item));
            }
            return copia;
        }
        if (valor instanceof Date) {
            return new Date(((Date) valor).getTime());
        }
        return valor;
    }

    /**
     * Order of stored values: null, false, true, numbers and dates (by value), strings, then lists
     * and maps (all equal).
     */
    public static int comparar(Object a, Object b) {
        int classeA = classeDeOrdem(a);
        int classeB = classeDeOrdem(b);
        if (classeA != classeB) {
            return Integer.compare(classeA, classeB);
        }
        switch (classeA) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return Double.compare(comoNumero(a), comoNumero(b));
            case 3:
                return ((String) a).compareTo((String) b);
            default:
                return 0;
        }
    }

    private static int classeDeOrdem(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return 1;
        }
        if (v instanceof Number || v instanceof Date) {
            return 2;
        }
        return v instanceof String ? 3 : 4;
    }

    private static double comoNumero(Object v) {
        return v instanceof Date ? ((Date) v).getTime() : ((Number) v).doubleValue();
    }
}
