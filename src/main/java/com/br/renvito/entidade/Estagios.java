package com.br.renvito.entidade;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Valor do mapa de estágios que chega do Firebase em Cultura e Safra (chave: id do estágio).
 * Nenhum campo do item é lido pelo aplicativo; os dados extras são ignorados no mapeamento.
 */
@IgnoreExtraProperties
public class Estagios {

    public Estagios() {
    }
}
