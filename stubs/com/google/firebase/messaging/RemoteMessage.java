// Stand-in for Firebase Messaging's RemoteMessage: a push message (sender, data, optional notification).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {
        private final String titulo;
        private final String corpo;

        public Notification(String titulo, String corpo) {
            this.titulo = titulo;
            this.corpo = corpo;
        }

        public String getTitle() {
            return titulo;
        }

        public String getBody() {
            return corpo;
        }
    }

    private final String remetente;
    private final Map<String, String> dados;
    private final Notification notificacao;

    /**
     * The library has no such constructor; it builds messages from a Bundle or
     * RemoteMessage.Builder.
     */
    public RemoteMessage(String remetente, Map<String, String> dados, Notification notificacao) {
        this.remetente = remetente;
        this.dados = dados == null ? Collections.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(dados));
        this.notificacao = notificacao;
    }

    public String getFrom() {
        return remetente;
    }

    public Map<String, String> getData() {
        return dados;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notificacao;
    }
}
