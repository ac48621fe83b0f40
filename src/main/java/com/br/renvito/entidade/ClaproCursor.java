/*
 * Writes Clapro objects into ObjectBox using the same two-call put. put turns each field into a
 * property id and value, gives id 0 to null values so their slots are skipped, and stores the
 * returned id back through setIdbox. It reads the entity only through getters. Factory is what
 * Clapro_ hands to ObjectBox to create this cursor.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ClaproCursor extends Cursor<Clapro> {
    private final static Clapro_.ClaproIdGetter ID_GETTER = Clapro_.__ID_GETTER;

    /**
     * These ids are copied from Clapro_ when the class loads, so each equals the id declared there
     * for the same property.
     */
    private final static int __ID_data_modificacao = Clapro_.data_modificacao.id;
    private final static int __ID_deleted = Clapro_.deleted.id;
    private final static int __ID_atualizou = Clapro_.atualizou.id;
    private final static int __ID_inseriu = Clapro_.inseriu.id;
    private final static int __ID_id = Clapro_.id.id;
    private final static int __ID_codigo = Clapro_.codigo.id;
    private final static int __ID_descricao = Clapro_.descricao.id;
    private final static int __ID_id_usuario = Clapro_.id_usuario.id;
    private final static int __ID_id_empresa = Clapro_.id_empresa.id;
    private final static int __ID_ativo = Clapro_.ativo.id;

    public ClaproCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Clapro_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Clapro entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Clapro entity) {
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id2 = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id3 = descricao != null ? __ID_descricao : 0;
        String id_usuario = entity.getId_usuario();
        int __id4 = id_usuario != null ? __ID_id_usuario : 0;
        // This call opens the put with the first four strings; id_usuario fills the fourth slot
        // here, so id_empresa is the only string left for the closing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, codigo, __id3, descricao, __id4, id_usuario);
        String id_empresa = entity.getId_empresa();
        int __id5 = id_empresa != null ? __ID_id_empresa : 0;
        Boolean deleted = entity.isDeleted();
        int __id9 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id10 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id11 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id12 = ativo != null ? __ID_ativo : 0;
        // With one string left, the other two string slots and the byte-array slot go in as 0,
        // null. A getIdbox of 0 asks the store for a new id; a nonzero value updates that object.
        // Each Boolean becomes 1 or 0, and checking __idN first avoids unboxing a null: ativo =
        // null gives __id12 = 0 and value 0, so ativo is stored as null. The six trailing zeros
        // fill unused numeric slots.
        long __entityId = collect313311(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE,
                __id5, id_empresa, 0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id9, __id9 != 0 && deleted ? 1 : 0, __id10, __id10 != 0 && atualizou ? 1 : 0,
                __id11, __id11 != 0 && inseriu ? 1 : 0, __id12, __id12 != 0 && ativo ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Without this, the next put of the same object would insert a new row instead of updating
        // it.
        entity.setIdbox(__entityId);
        return __entityId;
    }

    static final class Factory implements CursorFactory<Clapro> {
        @Override
        public Cursor<Clapro> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ClaproCursor(tx, cursor, boxStore);
        }
    }
}
