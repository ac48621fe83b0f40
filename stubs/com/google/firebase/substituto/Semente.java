// Stand-in helper for the Firebase stand-ins: reads the seed file named by the system property firebase.seed (format: see FirebaseDatabase).
package com.google.firebase.substituto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the seed JSON on the first secao call and keeps it for the rest of the process, turning
 * Gson elements into plain maps, lists, Boolean, String, Long and Double.
 */
public final class Semente {

    public static final String PROPRIEDADE = "firebase.seed";

    private static Map<String, Object> conteudo;

    private Semente() {
    }

    /**
     * One top-level section of the seed file ("database", "databases", "firestore", "auth"), as
     * maps, lists, String, Long, Double and Boolean; null when there is no seed file or no such
     * section. Callers copy what they keep.
     */
    public static synchronized Object secao(String nome) {
        if (conteudo == null) {
            conteudo = ler();
        }
        return conteudo.get(nome);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> ler() {
        String arquivo = System.getProperty(PROPRIEDADE);
        if (arquivo == null || arquivo.trim().isEmpty()) {
            return Collections.emptyMap();
        }
        try (Reader leitor = new InputStreamReader(new FileInputStream(arquivo), StandardCharsets.UTF_8)) {
            Object raiz = converter(JsonParser.parseReader(leitor));
            if (!(raiz instanceof Map)) {
                throw new IllegalStateException(PROPRIEDADE + ": " + arquivo + " não contém um objeto JSON");
            }
            return (Map<String, Object>) raiz;
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException(PROPRIEDADE + ": não foi possível ler " + arquivo + ": " + e.getMessage(), e);
        }
    }

    private static Object converter(JsonElement elemento) {
        if (elemento == null || elemento.isJsonNull()) {
            return null;
        }
        if (elemento.isJsonObject()) {
            Map<String, Object> mapa = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) elemento).entrySet()) {
                mapa.put(e.getKey(), converter(e.getValue()));
            }
            return mapa;
        }
        if (elemento.isJsonArray()) {
            List<Object> lista = new ArrayList<>();
            for (JsonElement e : (JsonArray) elemento) {
                lista.add(converter(e));
            }
            return lista;
        }
        JsonPrimitive primitivo = (JsonPrimitive) elemento;
        if (primitivo.isBoolean()) {
            return primitivo.getAsBoolean();
        }
        if (primitivo.isNumber()) {
            String texto = primitivo.getAsString();
            // A number with no '.', 'e' or 'E' becomes a Long if it fits, so "3" gives 3L. "3.0"
            // or "1e3" gives a Double, and 99999999999999999999 overflows and falls back to a
            // Double.
            if (texto.indexOf('.') < 0 && texto.indexOf('e') < 0 && texto.indexOf('E') < 0) {
                try {
                    return Long.parseLong(texto);
                } catch (NumberFormatException grande) {
                    // falls through to a double
                }
            }
            return primitivo.getAsDouble();
        }
        return primitivo.getAsString();
    }
}
