// Stand-in for the report server the app POSTs pending rows to (https://<host>/postvalorfirestore, /postimagemfirestore).
package com.br.renvito.substituto;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * A loopback HTTP server that stores each posted row in the Firestore stand-in's collection named by
 * 'tabela', and a URL handler that sends the app's https requests for those two paths to it, whatever
 * the host, without changing the app's URLs.
 */
public final class ServidorRelatorio {

    /** Port of the running server; read on every request, so a later install() takes over. */
    static final String PROPRIEDADE_PORTA = "servidor.relatorio.porta";
    /** Set once the URL handler is in place (the JVM accepts only one URL handler factory). */
    static final String PROPRIEDADE_DESVIO = "servidor.relatorio.desvio";
    private static final Set<String> CAMINHOS = Set.of("/postvalorfirestore", "/postimagemfirestore");
    private static final Gson GSON = new Gson();
    private static final Type TIPO_LINHA = new TypeToken<Map<String, Object>>() { }.getType();

    private static HttpServer servidor;

    private ServidorRelatorio() {
    }

    /**
     * Starts the server on 127.0.0.1 (an ephemeral port) if this class has not started one, points
     * the app's https requests for the two report paths at it and returns its port.
     */
    public static synchronized int install() throws IOException {
        if (servidor == null) {
            HttpServer novo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            for (String caminho : CAMINHOS) novo.createContext(caminho, ServidorRelatorio::atender);
            novo.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "servidor-relatorio");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes the daemon flag of the thread that starts it, so
            // it is started from a daemon thread and does not keep the JVM alive.
            Thread partida = new Thread(novo::start);
            partida.setDaemon(true);
            partida.start();
            try {
                partida.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrompido ao iniciar o servidor de relatório", e);
            }
            servidor = novo;
        }
        System.setProperty(PROPRIEDADE_PORTA, String.valueOf(servidor.getAddress().getPort()));
        instalarDesvio();
        return servidor.getAddress().getPort();
    }

    private static void instalarDesvio() throws IOException {
        synchronized (System.class) {
            if (Boolean.getBoolean(PROPRIEDADE_DESVIO)) return;
            // Made before the factory exists, so it keeps the JDK's own https handler, which serves
            // every other https address.
            URL modelo = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocolo -> "https".equalsIgnoreCase(protocolo) ? new Desvio(modelo) : null);
            System.setProperty(PROPRIEDADE_DESVIO, "true");
        }
    }

    private static final class Desvio extends URLStreamHandler {
        private final URL modelo;

        Desvio(URL modelo) { this.modelo = modelo; }
        @Override protected URLConnection openConnection(URL u) throws IOException { return openConnection(u, null); }

        @Override
        protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            String porta = System.getProperty(PROPRIEDADE_PORTA);
            if (porta != null && CAMINHOS.contains(u.getPath())) {
                URL local = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), Integer.parseInt(porta), u.getFile());
                return local.openConnection(Proxy.NO_PROXY);
            }
            URL original = new URL(modelo, u.toExternalForm());
            return proxy == null ? original.openConnection() : original.openConnection(proxy);
        }
    }

    /** Stores the posted JSON (an array of rows, or one row) and answers with the count stored. */
    private static void atender(HttpExchange troca) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(troca.getRequestMethod())) {
                responder(troca, 405, "Use POST.");
                return;
            }
            String tabela = parametro(troca.getRequestURI().getRawQuery(), "tabela");
            if (tabela == null || tabela.trim().isEmpty()) {
                responder(troca, 400, "Falta o parâmetro tabela.");
                return;
            }
            String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement json = GSON.fromJson(corpo, JsonElement.class);
            if (json == null) throw new JsonParseException("corpo vazio");
            List<JsonElement> elementos = new ArrayList<>();
            if (json.isJsonArray()) json.getAsJsonArray().forEach(elementos::add);
            else elementos.add(json);
            // Every row is checked before any is stored, so a bad request stores nothing.
            List<Map<String, Object>> linhas = new ArrayList<>();
            for (JsonElement e : elementos) {
                if (!e.isJsonObject()) throw new JsonParseException("linha não é um objeto: " + e);
                linhas.add(GSON.fromJson(e, TIPO_LINHA));
            }
            CollectionReference colecao = FirebaseFirestore.getInstance().collection(tabela);
            for (Map<String, Object> linha : linhas) {
                Object id = linha.get("id");
                (id instanceof String && !((String) id).isEmpty() ? colecao.document((String) id) : colecao.document()).set(linha);
            }
            Map<String, Object> resposta = new LinkedHashMap<>();
            resposta.put("tabela", tabela);
            resposta.put("gravadas", linhas.size());
            responder(troca, 200, GSON.toJson(resposta));
        } catch (JsonParseException | IllegalArgumentException e) {
            responder(troca, 400, "JSON inválido: " + e.getMessage());
        } catch (RuntimeException e) {
            responder(troca, 500, "Erro ao gravar: " + e);
        }
    }

    private static String parametro(String consulta, String nome) {
        if (consulta == null) return null;
        for (String par : consulta.split("&")) {
            int i = par.indexOf('=');
            String chave = URLDecoder.decode(i < 0 ? par : par.substring(0, i), StandardCharsets.UTF_8);
            if (chave.equals(nome)) return i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void responder(HttpExchange troca, int codigo, String texto) throws IOException {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", codigo == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        troca.sendResponseHeaders(codigo, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }
}
