/*
 * Writes Grupradet objects into the ObjectBox store inside a transaction. It takes each persisted
 * field from the entity's getters and sends it under the property id from Grupradet_ in two
 * batched calls. The id the store returns is put back on the entity. Factory creates one cursor
 * per transaction for Grupradet_, and getId reads idbox through the shared getter.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
* Cursor for accessing data in a database transaction for the entity Grupradet.
*/
public final class GrupradetCursor extends Cursor<Grupradet> {
    private final static Grupradet_.GrupradetIdGetter ID_GETTER = Grupradet_.__ID_GETTER;

    /**
     * Copied from Grupradet_ at class load. Each value is the property id, not the ordinal, so
     * id_grupra here is 10 and id_tamanho is 11.
     */
    private final static int __ID_data_modificacao = Grupradet_.data_modificacao.id;
    private final static int __ID_deleted = Grupradet_.deleted.id;
    private final static int __ID_atualizou = Grupradet_.atualizou.id;
    private final static int __ID_inseriu = Grupradet_.inseriu.id;
    private final static int __ID_id = Grupradet_.id.id;
    private final static int __ID_id_usuario = Grupradet_.id_usuario.id;
    private final static int __ID_id_empresa = Grupradet_.id_empresa.id;
    private final static int __ID_id_praga = Grupradet_.id_praga.id;
    private final static int __ID_id_grupra = Grupradet_.id_grupra.id;
    private final static int __ID_id_tamanho = Grupradet_.id_tamanho.id;
    private final static int __ID_id_grupraadi = Grupradet_.id_grupraadi.id;
    private final static int __ID_ativo = Grupradet_.ativo.id;

    @Override
    public long getId(Grupradet entity) {
        return ID_GETTER.getId(entity);
    }

    public GrupradetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Grupradet_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(Grupradet entity) {
        String id = entity.getId();
        // Slot 0 means skip, so a null string is not written and the stored property stays unset.
        int __id = id != null ? __ID_id : 0;
        String id_usuario = entity.getId_usuario();
        int __id2 = id_usuario != null ? __ID_id_usuario : 0;
        String id_empresa = entity.getId_empresa();
        int __id3 = id_empresa != null ? __ID_id_empresa : 0;
        String id_praga = entity.getId_praga();
        int __id4 = id_praga != null ? __ID_id_praga : 0;

        // Opens the write with four of the seven strings. PUT_FLAG_FIRST and the later
        // PUT_FLAG_COMPLETE bracket one object, so both calls must run in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, id_usuario, __id3, id_empresa, __id4, id_praga);

        String id_grupra = entity.getId_grupra();
        int __id5 = id_grupra != null ? __ID_id_grupra : 0;
        String id_tamanho = entity.getId_tamanho();
        int __id6 = id_tamanho != null ? __ID_id_tamanho : 0;
        String id_grupraadi = entity.getId_grupraadi();
        int __id7 = id_grupraadi != null ? __ID_id_grupraadi : 0;
        Boolean deleted = entity.isDeleted();
        int __id8 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id9 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id10 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id11 = ativo != null ? __ID_ativo : 0;
        // Sends the other three strings, data_modificacao (always written) and four flags as 1 or
        // 0. A null flag such as ativo gives slot 0, and the && stops before unboxing it, while
        // ativo=FALSE gives slot 13 and value 0. The trailing zeros fill unused slots.
        long __assignedId = collect313311(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE, __id5, id_grupra, __id6, id_tamanho, __id7, id_grupraadi, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __id8, __id8 != 0 && deleted ? 1 : 0, __id9, __id9 != 0 && atualizou ? 1 : 0, __id10, __id10 != 0 && inseriu ? 1 : 0, __id11, __id11 != 0 && ativo ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Keeps the object in step with the store, so a later put of the same object updates this
        // row instead of adding one.
        entity.setIdbox(__assignedId);
        return __assignedId;
    }
    /** @see io.objectbox.internal.CursorFactory */
    static final class Factory implements CursorFactory<Grupradet> {
        @Override
        public Cursor<Grupradet> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GrupradetCursor(tx, cursor, boxStore);
        }
    }
}
