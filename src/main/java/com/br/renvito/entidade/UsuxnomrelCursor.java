/*
 * Writes Usuxnomrel objects into an ObjectBox store. put reads each property through its getter,
 * turns it into a pair of property id and value, and sends the pairs to the native store in three
 * batches. The first batch opens the write with PUT_FLAG_FIRST and the last closes it with
 * PUT_FLAG_COMPLETE. The last call returns the row key, which is copied back into entity.idbox.
 * Property ids are cached from Usuxnomrel_ when the class loads. The nested Factory is what
 * Usuxnomrel_ hands to the store, so the store can create a cursor for each transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR da entidade. Não deve ser usada diretamente no aplicativo.
 */
public final class UsuxnomrelCursor extends Cursor<Usuxnomrel> {

    /**
     * Shared getter from Usuxnomrel_; it returns the entity's idbox.
     */
    private final static Usuxnomrel_.UsuxnomrelIdGetter ID_GETTER = Usuxnomrel_.__ID_GETTER;

    /**
     * Model ids copied once from the Usuxnomrel_ descriptors; for example, data_modificacao is 2
     * and relatorio_id is 15. put passes them to mark which property each slot holds.
     */
    private final static int __ID_data_modificacao = Usuxnomrel_.data_modificacao.id;
    private final static int __ID_deleted = Usuxnomrel_.deleted.id;
    private final static int __ID_atualizou = Usuxnomrel_.atualizou.id;
    private final static int __ID_inseriu = Usuxnomrel_.inseriu.id;
    private final static int __ID_id = Usuxnomrel_.id.id;
    private final static int __ID_id_relatorio = Usuxnomrel_.id_relatorio.id;
    private final static int __ID_id_usuario = Usuxnomrel_.id_usuario.id;
    private final static int __ID_id_empresa = Usuxnomrel_.id_empresa.id;
    private final static int __ID_id_usuario_alt = Usuxnomrel_.id_usuario_alt.id;
    private final static int __ID_codigo = Usuxnomrel_.codigo.id;
    private final static int __ID_descricao = Usuxnomrel_.descricao.id;
    private final static int __ID_relatorio_codigo = Usuxnomrel_.relatorio_codigo.id;
    private final static int __ID_relatorio_descricao = Usuxnomrel_.relatorio_descricao.id;
    private final static int __ID_relatorio_id = Usuxnomrel_.relatorio_id.id;


    public UsuxnomrelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes Usuxnomrel_.__INSTANCE so the base cursor works with this entity's metadata.
        super(tx, cursor, Usuxnomrel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Usuxnomrel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Grava a entidade em três chamadas de coleta e atribui o idbox devolvido pelo banco.
     */
    @Override
    @SuppressWarnings("unchecked")
    public long put(Usuxnomrel entity) {
        String id = entity.getId();
        // A null value gets id 0, which tells the native call to skip that slot, so null strings
        // are not written.
        int __id = id != null ? __ID_id : 0;
        String id_relatorio = entity.getId_relatorio();
        int __id2 = id_relatorio != null ? __ID_id_relatorio : 0;
        String id_usuario = entity.getId_usuario();
        int __id3 = id_usuario != null ? __ID_id_usuario : 0;
        String id_empresa = entity.getId_empresa();
        int __id4 = id_empresa != null ? __ID_id_empresa : 0;


        // First batch. PUT_FLAG_FIRST opens the write, and the key argument is 0 because the key
        // is only given in the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id,
                __id2, id_relatorio,
                __id3, id_usuario,
                __id4, id_empresa);

        String id_usuario_alt = entity.getId_usuario_alt();
        int __id5 = id_usuario_alt != null ? __ID_id_usuario_alt : 0;
        String codigo = entity.getCodigo();
        int __id6 = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id7 = descricao != null ? __ID_descricao : 0;
        String relatorio_codigo = entity.getRelatorio_codigo();
        int __id8 = relatorio_codigo != null ? __ID_relatorio_codigo : 0;

        // Middle batch with flags 0, so it neither opens nor completes the write.
        collect400000(cursor, 0, 0,
                __id5, id_usuario_alt,
                __id6, codigo,
                __id7, descricao,
                __id8, relatorio_codigo);

        String relatorio_descricao = entity.getRelatorio_descricao();
        int __id9 = relatorio_descricao != null ? __ID_relatorio_descricao : 0;
        String relatorio_id = entity.getRelatorio_id();
        int __id10 = relatorio_id != null ? __ID_relatorio_id : 0;
        Boolean deleted = entity.getDeleted();
        // Booleans follow the same rule: a null flag gets id 0 and is skipped.
        int __id11 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __id12 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __id13 = inseriu != null ? __ID_inseriu : 0;

        // The last batch is flagged complete and carries entity.idbox as the key. A key of 0 asks
        // the store to assign a new one, and a nonzero key writes that row. Unused string,
        // byte-array, int, float and double slots are passed with id 0. Booleans travel as longs;
        // for example, deleted = TRUE gives id 3 with value 1. data_modificacao is always written
        // because it is a primitive long.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id9, relatorio_descricao,
                __id10, relatorio_id,
                0, null,
                0, null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id11, __id11 != 0 ? (deleted.booleanValue() ? 1 : 0) : 0,
                __id12, __id12 != 0 ? (atualizou.booleanValue() ? 1 : 0) : 0,
                __id13, __id13 != 0 ? (inseriu.booleanValue() ? 1 : 0) : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0
        );

        // With the key written back, a second put of the same object updates that row instead of
        // inserting a new one.
        entity.setIdbox(__assignedId);

        return __assignedId;
    }


    /**
     * Returned by Usuxnomrel_.getCursorFactory; creates one cursor for each transaction and native
     * handle it is given.
     */
    static final class Factory implements CursorFactory<Usuxnomrel> {
        @Override
        public Cursor<Usuxnomrel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UsuxnomrelCursor(tx, cursor, boxStore);
        }
    }

}
