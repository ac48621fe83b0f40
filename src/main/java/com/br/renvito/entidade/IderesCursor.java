/*
 * Writes Ideres objects into the ObjectBox store; Ideres_ exposes the nested Factory, which
 * creates this cursor inside a transaction. put reads every persisted field through the entity's
 * getters, pairs each with the numeric property id cached from Ideres_, and sends them to the
 * native cursor in two collect calls. It then stores the returned key back into idbox. getId reads
 * that same key through the id getter that Ideres_ defines.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class IderesCursor extends Cursor<Ideres> {
    private final static Ideres_.IderesIdGetter ID_GETTER = Ideres_.__ID_GETTER;

    /**
     * These ids are read from the Property constants in Ideres_, and the native side uses them to
     * know which property each value fills.
     */
    private final static int __ID_data_modificacao = Ideres_.data_modificacao.id;
    private final static int __ID_deleted = Ideres_.deleted.id;
    private final static int __ID_atualizou = Ideres_.atualizou.id;
    private final static int __ID_inseriu = Ideres_.inseriu.id;
    private final static int __ID_id = Ideres_.id.id;
    private final static int __ID_descricao = Ideres_.descricao.id;
    private final static int __ID_id_usuario = Ideres_.id_usuario.id;
    private final static int __ID_id_empresa = Ideres_.id_empresa.id;
    private final static int __ID_id_filial = Ideres_.id_filial.id;
    private final static int __ID_ativo = Ideres_.ativo.id;
    private final static int __ID_orihecpro = Ideres_.orihecpro.id;
    private final static int __ID_exidas = Ideres_.exidas.id;

    public IderesCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Ideres_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Ideres entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Ideres entity) {
        String id = entity.getId();
        // A null value is paired with property id 0, which makes the native call skip that slot,
        // so the property is left unset instead of stored.
        int __id1 = id != null ? __ID_id : 0;
        String descricao = entity.getDescricao();
        int __id2 = descricao != null ? __ID_descricao : 0;
        String id_usuario = entity.getId_usuario();
        int __id3 = id_usuario != null ? __ID_id_usuario : 0;
        String id_empresa = entity.getId_empresa();
        int __id4 = id_empresa != null ? __ID_id_empresa : 0;
        // This call carries PUT_FLAG_FIRST and key 0 and starts the put with four strings; the
        // second call carries PUT_FLAG_COMPLETE and the real key and finishes it, so the two calls
        // must stay in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, id, __id2, descricao, __id3, id_usuario, __id4, id_empresa);
        String id_filial = entity.getId_filial();
        int __id5 = id_filial != null ? __ID_id_filial : 0;
        String orihecpro = entity.getOrihecpro();
        int __id6 = orihecpro != null ? __ID_orihecpro : 0;
        Boolean deleted = entity.getDeleted();
        int __id7 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __id8 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __id9 = inseriu != null ? __ID_inseriu : 0;
        // Slots here: two strings, two unused string slots passed as 0 and null, the long
        // data_modificacao, five booleans sent as 1 or 0, then unused trailing slots. The __id7 !=
        // 0 test runs before deleted is unboxed, so a null deleted gives id 0 and value 0 instead
        // of a NullPointerException.
        long insertId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id5, id_filial, __id6, orihecpro, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id7, __id7 != 0 && deleted ? 1 : 0,
                __id8, __id8 != 0 && atualizou ? 1 : 0,
                __id9, __id9 != 0 && inseriu ? 1 : 0,
                __ID_ativo, entity.isAtivo() ? 1 : 0,
                __ID_exidas, entity.isExidas() ? 1 : 0,
                0, 0, 0, 0);
        // Writing the key back means a new entity with idbox 0 picks up its assigned key, so a
        // later put of the same object targets the same record.
        entity.idbox = insertId;
        return insertId;
    }

    static final class Factory implements CursorFactory<Ideres> {
        @Override
        public Cursor<Ideres> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new IderesCursor(tx, cursor, boxStore);
        }
    }
}
