/*
 * Writes Acesso objects into the ObjectBox store: put splits the entity's values across three
 * native collect calls, the first flagged PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE, which run
 * in that order for one object. Property ids come from Acesso_, and the final call returns the
 * assigned key, which is written back into entity.idbox. Factory lets the store create a cursor
 * for a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "Acesso".
 */
public final class AcessoCursor extends Cursor<Acesso> {

    private static final Acesso_.AcessoIdGetter ID_GETTER = Acesso_.__ID_GETTER;

    private final static int __ID_data_modificacao = Acesso_.data_modificacao.id;
    private final static int __ID_deleted = Acesso_.deleted.id;
    private final static int __ID_atualizou = Acesso_.atualizou.id;
    private final static int __ID_inseriu = Acesso_.inseriu.id;
    private final static int __ID_id = Acesso_.id.id;
    private final static int __ID_id_usuario = Acesso_.id_usuario.id;
    private final static int __ID_id_usuario_alt = Acesso_.id_usuario_alt.id;
    private final static int __ID_id_controleacesso = Acesso_.id_controleacesso.id;
    private final static int __ID_id_filial = Acesso_.id_filial.id;
    private final static int __ID_visualizacao = Acesso_.visualizacao.id;
    private final static int __ID_edicao = Acesso_.edicao.id;
    private final static int __ID_exclusao = Acesso_.exclusao.id;
    private final static int __ID_inclusao = Acesso_.inclusao.id;

    public AcessoCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, Acesso_.__INSTANCE, store);
    }

    @Override
    public long getId(Acesso entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Acesso entity) {
        String id = entity.getId();
        // A null string is passed with property id 0, which marks the slot as empty, so that
        // property is not written.
        int __id = id != null ? __ID_id : 0;
        String id_usuario = entity.getId_usuario();
        int __id1 = id_usuario != null ? __ID_id_usuario : 0;
        String id_usuario_alt = entity.getId_usuario_alt();
        int __id2 = id_usuario_alt != null ? __ID_id_usuario_alt : 0;
        String id_controleacesso = entity.getId_controleacesso();
        int __id3 = id_controleacesso != null ? __ID_id_controleacesso : 0;
        // Opens the object; the key here is 0 because the key is only supplied with the completing
        // call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id,__id1, id_usuario,__id2, id_usuario_alt,__id3, id_controleacesso);

        String id_filial = entity.getId_filial();
        int __id4 = id_filial != null ? __ID_id_filial : 0;
        Boolean deleted = entity.isDeleted();
        int __id5 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id6 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id7 = inseriu != null ? __ID_inseriu : 0;
        // Unused slots get id 0 with null or zero values. The __id5 != 0 check comes first so a
        // null Boolean is never unboxed; booleans are stored as 1 or 0, so false and null differ
        // only in whether the property is written.
        collect313311(cursor, 0, 0, __id4, id_filial,0,null,0,null,0,null,
                __ID_data_modificacao, entity.getData_modificacao(),
                __id5, __id5 != 0 && deleted ? 1 : 0,__id6, __id6 != 0 && atualizou ? 1 : 0, __id7, __id7 != 0 && inseriu ? 1 : 0,
                __ID_visualizacao,  entity.isVisualizacao() ? 1 : 0,
                __ID_edicao,  entity.isEdicao() ? 1 : 0,0,0F,0,0);

        // Finishes the object with entity.idbox as key; 0 there makes the store assign a new id,
        // which is stored back so a later put updates the same record.
        long __assignedId = collect004000(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __ID_exclusao,  entity.isExclusao() ? 1 : 0,
                __ID_inclusao,  entity.isInclusao() ? 1 : 0,0,0,0,0);
        entity.idbox = __assignedId;
        return __assignedId;
    }
    static final class Factory implements CursorFactory<Acesso> {
        @Override
        public Cursor<Acesso> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AcessoCursor(tx, cursor, boxStore);
        }
    }
}
