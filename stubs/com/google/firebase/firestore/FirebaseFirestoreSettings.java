// Stand-in for Cloud Firestore's FirebaseFirestoreSettings: cache size and persistence (kept; the in-memory store has no cache).
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {

    public static final long CACHE_SIZE_UNLIMITED = -1L;

    private final long tamanhoCache;
    private final boolean persistencia;

    private FirebaseFirestoreSettings(Builder construtor) {
        tamanhoCache = construtor.tamanhoCache;
        persistencia = construtor.persistencia;
    }

    @Override
    public String toString() {
        return "FirebaseFirestoreSettings{cacheSizeBytes=" + tamanhoCache + ", persistenceEnabled=" + persistencia + "}";
    }

    public static final class Builder {
        /**
         * The library defaults to 100 MB, not unlimited.
         */
        private long tamanhoCache = CACHE_SIZE_UNLIMITED;
        private boolean persistencia = true;

        public Builder setCacheSizeBytes(long bytes) {
            // Not checked here; the library rejects values under 1 MB other than
            // CACHE_SIZE_UNLIMITED.
            tamanhoCache = bytes;
            return this;
        }

        public Builder setPersistenceEnabled(boolean habilitada) {
            persistencia = habilitada;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
