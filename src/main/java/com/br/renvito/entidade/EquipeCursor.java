/*
 * Writes Equipe objects into the ObjectBox store for one transaction, turning each field into a
 * typed slot addressed by its property id from Equipe_. put splits the fields over two native
 * collect calls that must run in order, the first flagged as the start of the object and the
 * second as its completion. It then stores the key the database returns back into the object.
 * Factory builds one cursor per transaction for Equipe_.__CURSOR_FACTORY.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EquipeCursor extends Cursor<Equipe> {

    private static final Equipe_.EquipeIdGetter ID_GETTER = Equipe_.__ID_GETTER;

    /**
     * Property ids are read once from Equipe_, so they follow any id change made there.
     */
    private static final int __ID_data_modificacao = Equipe_.data_modificacao.id;
    private static final int __ID_deleted = Equipe_.deleted.id;
    private static final int __ID_atualizou = Equipe_.atualizou.id;
    private static final int __ID_inseriu = Equipe_.inseriu.id;
    private static final int __ID_id = Equipe_.id.id;
    private static final int __ID_codigo = Equipe_.codigo.id;
    private static final int __ID_descricao = Equipe_.descricao.id;
    private static final int __ID_ativo = Equipe_.ativo.id;
    private static final int __ID_id_empresa = Equipe_.id_empresa.id;
    private static final int __ID_id_filial = Equipe_.id_filial.id;
    private static final int __ID_id_usuario = Equipe_.id_usuario.id;
    private static final int __ID_key = Equipe_.key.id;

    public EquipeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Equipe_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Equipe entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The new object's ID.
     */
    @Override
    public long put(Equipe entity) {
        String id = entity.getId();
        // A null value gets id 0 in place of its property id, which tells the collect call to
        // leave that slot empty rather than write a null.
        int __id = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id2 = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id3 = descricao != null ? __ID_descricao : 0;
        String id_empresa = entity.getId_empresa();
        int __id4 = id_empresa != null ? __ID_id_empresa : 0;

        // First of two calls; it passes key 0 because the object is not complete yet, and it
        // carries the four strings id, codigo, descricao and id_empresa.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, codigo, __id3, descricao, __id4, id_empresa);

        String id_filial = entity.getId_filial();
        int __id5 = id_filial != null ? __ID_id_filial : 0;
        String id_usuario = entity.getId_usuario();
        int __id6 = id_usuario != null ? __ID_id_usuario : 0;
        String key = entity.getKey();
        int __id7 = key != null ? __ID_key : 0;
        Boolean deleted = entity.isDeleted();
        int __id8 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id9 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id10 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id11 = ativo != null ? __ID_ativo : 0;

        // Completes the write with the entity's current idbox: 0 asks the store for a new key, and
        // any other value overwrites that record. Booleans go in as the numbers 1 or 0, and
        // checking the id before the value keeps a null Boolean from being unboxed; unused slots
        // are passed with 0 ids.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, __id5, id_filial, __id6, id_usuario, __id7, key, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id8, __id8 != 0 && deleted ? 1 : 0, __id9, __id9 != 0 && atualizou ? 1 : 0, __id10, __id10 != 0 && inseriu ? 1 : 0,
                __id11, __id11 != 0 && ativo ? 1 : 0, 0, 0, 0, 0, 0, 0.0);
        // Saving the assigned key back means the next put of the same object updates it instead of
        // inserting a second record.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Equipe> {
        @Override
        public Cursor<Equipe> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EquipeCursor(tx, cursor, boxStore);
        }
    }
}
