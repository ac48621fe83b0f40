/*
 * Writes Caminhamento objects into ObjectBox. put reads each getter, pairs every value with its
 * property id cached from Caminhamento_, and passes them to the native store in two collect calls
 * that together form one record. The first call opens the write with PUT_FLAG_FIRST and the second
 * closes it with PUT_FLAG_COMPLETE, so the two calls must stay in that order. Factory lets
 * Caminhamento_ hand out these cursors.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR da entidade Caminhamento
 */
public final class CaminhamentoCursor extends Cursor<Caminhamento> {
    private final static Caminhamento_.CaminhamentoIdGetter ID_GETTER = Caminhamento_.__ID_GETTER;

    /**
     * These ids come from the Caminhamento_ properties, not from list position. For example, tipo
     * is the eighth property, yet __ID_tipo is 14.
     */
    private final static int __ID_data_modificacao = Caminhamento_.data_modificacao.id;
    private final static int __ID_deleted = Caminhamento_.deleted.id;
    private final static int __ID_atualizou = Caminhamento_.atualizou.id;
    private final static int __ID_inseriu = Caminhamento_.inseriu.id;
    private final static int __ID_id = Caminhamento_.id.id;
    private final static int __ID_descricao = Caminhamento_.descricao.id;
    private final static int __ID_ativo = Caminhamento_.ativo.id;
    private final static int __ID_id_empresa = Caminhamento_.id_empresa.id;
    private final static int __ID_id_filial = Caminhamento_.id_filial.id;
    private final static int __ID_id_usuario = Caminhamento_.id_usuario.id;
    private final static int __ID_id_quadra = Caminhamento_.id_quadra.id;
    private final static int __ID_tipo = Caminhamento_.tipo.id;
    private final static int __ID_ordem = Caminhamento_.ordem.id;

    public CaminhamentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Caminhamento_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Caminhamento entity) {
        return ID_GETTER.getId(entity);
    }


    @Override
    public final long put(Caminhamento entity) {
        String id = entity.getId();
        // A null string gets property id 0, which marks its slot as unused, so nothing is written
        // for that value. The same pattern covers every nullable value below.
        int __id = id != null ? __ID_id : 0;
        String descricao = entity.getDescricao();
        int __id2 = descricao != null ? __ID_descricao : 0;
        String tipo = entity.getTipo();
        int __id3 = tipo != null ? __ID_tipo : 0;
        String id_empresa = entity.getId_empresa();
        int __id4 = id_empresa != null ? __ID_id_empresa : 0;
        // This call carries up to four strings. Its key is 0 because the real id is passed only on
        // the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, descricao, __id3, tipo, __id4, id_empresa);
        String id_usuario = entity.getId_usuario();
        int __id5 = id_usuario != null ? __ID_id_usuario : 0;
        String id_filial = entity.getId_filial();
        int __id6 = id_filial != null ? __ID_id_filial : 0;
        String id_quadra = entity.getId_quadra();
        int __id7 = id_quadra != null ? __ID_id_quadra : 0;

        // A Boolean is unboxed only when its id is non-zero, so `__id8 != 0 && deleted`
        // short-circuits on null and sends 0 instead of throwing. ativo has no such check and is
        // always written.
        Boolean deleted = entity.isDeleted();
        int __id8 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id9 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id10 = inseriu != null ? __ID_inseriu : 0;

        // Passes entity.idbox as the key and writes the returned id back into idbox, so later puts
        // of this object target the same record. The pair 0, null and the trailing zeros fill the
        // unused byte-array, float and double slots, and ordem travels in a long slot.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, __id5, id_usuario, __id6, id_filial,
                __id7, id_quadra, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __ID_ordem, entity.getOrdem(),
                __id8, __id8 != 0 && deleted ? 1 : 0, __id9, __id9 != 0 && atualizou ? 1 : 0,
                __id10, __id10 != 0 && inseriu ? 1 : 0, __ID_ativo, entity.isAtivo() ? 1 : 0 , 0, 0, 0, 0 );
        entity.idbox = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Caminhamento> {
        @Override
        public Cursor<Caminhamento> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CaminhamentoCursor(tx, cursor, boxStore);
        }
    }
}
