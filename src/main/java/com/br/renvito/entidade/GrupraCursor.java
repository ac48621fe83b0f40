/*
 * Writes Grupra objects into the ObjectBox store inside a transaction. put pulls each persisted
 * field through the entity's getters, pairs it with the property id listed in Grupra_, and passes
 * the values to the store in two batched calls. Factory lets Grupra_ hand out a new cursor for
 * each transaction, and getId reads idbox through the shared getter.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
* Cursor for accessing data in a database transaction for the entity Grupra.
*/
public final class GrupraCursor extends Cursor<Grupra> {
    /**
     * These ids are read from Grupra_ when the class loads, so they follow its property list;
     * changing an id there changes which property each slot below writes to.
     */
    private final static Grupra_.GrupraIdGetter ID_GETTER = Grupra_.__ID_GETTER;

    private final static int __ID_data_modificacao = Grupra_.data_modificacao.id;
    private final static int __ID_deleted = Grupra_.deleted.id;
    private final static int __ID_atualizou = Grupra_.atualizou.id;
    private final static int __ID_inseriu = Grupra_.inseriu.id;
    private final static int __ID_id = Grupra_.id.id;
    private final static int __ID_codigo = Grupra_.codigo.id;
    private final static int __ID_descricao = Grupra_.descricao.id;
    private final static int __ID_id_usuario = Grupra_.id_usuario.id;
    private final static int __ID_id_empresa = Grupra_.id_empresa.id;
    private final static int __ID_forcal = Grupra_.forcal.id;
    private final static int __ID_ativo = Grupra_.ativo.id;
    private final static int __ID_exires = Grupra_.exires.id;

    @Override
    public long getId(Grupra entity) {
        return ID_GETTER.getId(entity);
    }

    public GrupraCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Grupra_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(Grupra entity) {
        String id = entity.getId();
        // A slot id of 0 tells the store to skip the value, so a null string is left out instead
        // of stored.
        int __id = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id2 = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id3 = descricao != null ? __ID_descricao : 0;
        String id_usuario = entity.getId_usuario();
        int __id4 = id_usuario != null ? __ID_id_usuario : 0;

        // The first call opens the write and carries four of the six strings; the rest follow in
        // the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, codigo, __id3, descricao, __id4, id_usuario);

        String id_empresa = entity.getId_empresa();
        int __id5 = id_empresa != null ? __ID_id_empresa : 0;
        String forcal = entity.getForcal();
        int __id6 = forcal != null ? __ID_forcal : 0;
        Boolean deleted = entity.isDeleted();
        int __id7 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id8 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id9 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id10 = ativo != null ? __ID_ativo : 0;
        Boolean exires = entity.isExires();
        int __id11 = exires != null ? __ID_exires : 0;
        // Booleans go as 1 or 0, and the id check runs first so a null flag is never unboxed. For
        // example, deleted=TRUE gives slot 3 and value 1, while deleted=null gives slot 0 and
        // nothing is written. data_modificacao is a primitive and is always written, and unused
        // slots get 0 and null.
        long __assignedId = collect313311(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE, __id5, id_empresa, __id6, forcal, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __id7, __id7 != 0 && deleted ? 1 : 0, __id8, __id8 != 0 && atualizou ? 1 : 0, __id9, __id9 != 0 && inseriu ? 1 : 0, __id10, __id10 != 0 && ativo ? 1 : 0, __id11, __id11 != 0 && exires ? 1 : 0, 0, 0, 0, 0);
        // Writes back the id the store chose, so an object put with idbox 0 carries its new id
        // afterwards.
        entity.setIdbox(__assignedId);
        return __assignedId;
    }
    /** @see io.objectbox.internal.CursorFactory */
    static final class Factory implements CursorFactory<Grupra> {
        @Override
        public Cursor<Grupra> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GrupraCursor(tx, cursor, boxStore);
        }
    }
}
