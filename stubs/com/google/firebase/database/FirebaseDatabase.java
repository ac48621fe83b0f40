// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory JSON tree per database URL, in this process.
package com.google.firebase.database;

import com.google.firebase.substituto.Mapeador;
import com.google.firebase.substituto.Semente;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Seed file, shared by the Realtime Database, Firestore and Auth stand-ins. The system property
 * firebase.seed names a UTF-8 JSON file; without it every store starts empty. All sections are
 * optional:
 * <pre>
 * {
 *   "database":  { ...tree... },                  start of every Realtime Database (each URL gets its own copy)
 *   "databases": { "https://x.example": { ... } }, start of the database at that URL instead
 *   "firestore": { "collection": { "docId": { "field": value, ... } } },
 *   "auth":      [ { "email": "...", "password": "...", "uid": "..." } ]   (uid optional: one is made)
 * }
 * </pre>
 * getInstance() is the database with no URL. Integral numbers are read as Long, others as
 * Double; JSON arrays in the database tree become children "0", "1", ...; dates are epoch
 * milliseconds. Files for the Storage stand-in live in the folder named by firebase.storage.dir.
 */
public class FirebaseDatabase {

    static final Mapeador MAPEADOR = new Mapeador(Exclude.class, IgnoreExtraProperties.class, true);

    private static final Map<String, FirebaseDatabase> instancias = new HashMap<>();

    final Arvore arvore;
    private boolean emUso;

    private FirebaseDatabase(Object semente) {
        arvore = new Arvore(semente);
    }

    public static FirebaseDatabase getInstance() {
        return getInstance("");
    }

    @SuppressWarnings("unchecked")
    public static synchronized FirebaseDatabase getInstance(String url) {
        String chave = url == null ? "" : url.trim().replaceAll("/+$", "");
        FirebaseDatabase banco = instancias.get(chave);
        if (banco == null) {
            Object porUrl = Semente.secao("databases");
            Map<String, Object> porUrlMapa = porUrl instanceof Map ? (Map<String, Object>) porUrl : Collections.emptyMap();
            banco = new FirebaseDatabase(porUrlMapa.containsKey(chave) ? porUrlMapa.get(chave) : Semente.secao("database"));
            instancias.put(chave, banco);
        }
        return banco;
    }

    public synchronized DatabaseReference getReference() {
        emUso = true;
        return new DatabaseReference(this, Arvore.partes(""));
    }

    public synchronized DatabaseReference getReference(String caminho) {
        emUso = true;
        return new DatabaseReference(this, Arvore.partes(caminho));
    }

    /** Accepted only before the first reference is taken; there is no cache to keep. */
    public synchronized void setPersistenceEnabled(boolean habilitado) {
        exigirSemUso("setPersistenceEnabled");
    }

    /** Accepted only before the first reference is taken. */
    public synchronized void setLogLevel(Logger.Level nivel) {
        exigirSemUso("setLogLevel");
    }

    private void exigirSemUso(String metodo) {
        if (emUso) {
            throw new DatabaseException(metodo + "() só vale antes da primeira referência desta base de dados");
        }
    }
}
