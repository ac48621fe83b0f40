/*
 * Writes Tipfor objects into an ObjectBox store. put reads every field through the entity's
 * getters and hands the values to native collect calls in three batches. The first batch opens the
 * write, and the last completes it and returns the ID, which is written back into idbox. Property
 * ids are copied from Tipfor_ once at class load, and the nested Factory is what Tipfor_ exposes
 * so ObjectBox can build a cursor for each transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TipforCursor extends Cursor<Tipfor> {
    /**
     * Same instance Tipfor_ hands out, so getId here and the entity info read ids the same way.
     */
    private static final Tipfor_.TipforIdGetter ID_GETTER = Tipfor_.__ID_GETTER;

    /**
     * Cached once from Tipfor_ so each put uses plain ints instead of reading the Property
     * objects.
     */
    private static final int __ID_data_modificacao = Tipfor_.data_modificacao.id;
    private static final int __ID_deleted = Tipfor_.deleted.id;
    private static final int __ID_atualizou = Tipfor_.atualizou.id;
    private static final int __ID_inseriu = Tipfor_.inseriu.id;
    private static final int __ID_phone = Tipfor_.phone.id;
    private static final int __ID_id = Tipfor_.id.id;
    private static final int __ID_codigo = Tipfor_.codigo.id;
    private static final int __ID_descricao = Tipfor_.descricao.id;
    private static final int __ID_id_usuario = Tipfor_.id_usuario.id;
    private static final int __ID_id_empresa = Tipfor_.id_empresa.id;
    private static final int __ID_ordem = Tipfor_.ordem.id;
    private static final int __ID_ativo = Tipfor_.ativo.id;

    public TipforCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Tipfor_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Tipfor entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Tipfor entity) {
        String id = entity.getId();
        // A null string gives property id 0, which makes collect skip that slot, so the stored
        // value stays null rather than becoming an empty string.
        int __id1 = id != null ? __ID_id : 0;
        String __codigo = entity.getCodigo();
        int __id2 = __codigo != null ? __ID_codigo : 0;
        String __descricao = entity.getDescricao();
        int __id3 = __descricao != null ? __ID_descricao : 0;
        String __id_usuario = entity.getId_usuario();
        int __id4 = __id_usuario != null ? __ID_id_usuario : 0;

        // Flag 1 starts a multi-call put. The key is 0 because the object's ID is only settled by
        // the final call.
        collect400000(cursor, 0, 1,
                __id1, id,
                __id2, __codigo,
                __id3, __descricao,
                __id4, __id_usuario);

        String __id_empresa = entity.getId_empresa();
        int __id5 = __id_empresa != null ? __ID_id_empresa : 0;

        // The check of the id against 0 short-circuits before unboxing. If deleted is null, __id10
        // is 0, the value passed is 0 without a NullPointerException, and the property is skipped.
        // If it is true, 1 is stored.
        Boolean deleted = entity.getDeleted();
        int __id10 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __id11 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __id12 = inseriu != null ? __ID_inseriu : 0;
        Boolean phone = entity.getPhone();
        int __id13 = phone != null ? __ID_phone : 0;

        // Zero-id and null pairs fill the unused string and byte-array slots of this fixed-shape
        // call. data_modificacao and ordem are primitives, so they are always written, followed by
        // the four Boolean flags as 0 or 1.
        collect313311(cursor, 0, 0,
                __id5, __id_empresa,
                0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __ID_ordem, entity.getOrdem(),
                __id10, __id10 != 0 && deleted ? 1 : 0,
                __id11, __id11 != 0 && atualizou ? 1 : 0,
                __id12, __id12 != 0 && inseriu ? 1 : 0,
                __id13, __id13 != 0 && phone ? 1 : 0,
                0, 0,
                0, 0
        );

        // Flag 2 completes the put. An idbox of 0 makes the store assign a new ID, and a nonzero
        // idbox overwrites that object. The returned ID is assigned back so the caller's object
        // carries it. ativo comes from a primitive boolean, so it is always written.
        entity.idbox = collect004000(cursor, entity.idbox, 2,
                __ID_ativo, entity.isAtivo() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0
        );

        return entity.idbox;
    }

    /**
     * ObjectBox calls this with a transaction and native cursor handle whenever it needs a
     * TipforCursor.
     */
    static final class Factory implements CursorFactory<Tipfor> {
        @Override
        public Cursor<Tipfor> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TipforCursor(tx, cursor, boxStore);
        }
    }
}
