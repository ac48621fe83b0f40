/*
 * Writes Acexrel entities into an ObjectBox store. put pairs each field of the entity with the
 * property id that Acexrel_ assigns and hands the values to the native cursor in two collect
 * calls: the strings first, then the date and flags. The id returned by the second call is written
 * into entity.idbox, so a new entity learns its key from the put. Acexrel_ exposes the nested
 * Factory so the store can build this cursor for each transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class AcexrelCursor extends Cursor<Acexrel> {

    /**
     * Shared with Acexrel_.getIdGetter, so getId reads the same idbox field the store treats as
     * the key.
     */
    private static final Acexrel_.AcexrelIdGetter ID_GETTER = Acexrel_.__ID_GETTER;

    /**
     * Property ids are copied from Acexrel_ once at class load, and put passes them so each value
     * is matched to its property.
     */
    private final static int __ID_data_modificacao = Acexrel_.data_modificacao.id;
    private final static int __ID_deleted = Acexrel_.deleted.id;
    private final static int __ID_atualizou = Acexrel_.atualizou.id;
    private final static int __ID_inseriu = Acexrel_.inseriu.id;
    private final static int __ID_id = Acexrel_.id.id;

    private final static int __ID_id_relatorio = Acexrel_.id_relatorio.id;
    private final static int __ID_id_usuario = Acexrel_.id_usuario.id;
    private final static int __ID_id_empresa = Acexrel_.id_empresa.id;

    private final static int __ID_permite = Acexrel_.permite.id;


    public AcexrelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Acexrel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Acexrel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its box in the database (insert or update).
     *
     * @return  The ID of the entity (newly inserted or updated)
     */
    @Override
    public long put(Acexrel entity) {
        // An offset is the property id when the string is present and 0 when it is null, so a null
        // string is sent with no property id.
        int idOffset = entity.getId() != null ? __ID_id : 0;
        int id_relatorioOffset = entity.getId_relatorio() != null ? __ID_id_relatorio : 0;
        int id_usuarioOffset = entity.getId_usuario() != null ? __ID_id_usuario : 0;
        int id_empresaOffset = entity.getId_empresa() != null ? __ID_id_empresa : 0;

        // Strings
        collect400000(cursor, 0, 1, idOffset, entity.getId(), id_relatorioOffset, entity.getId_relatorio(),
                                         id_usuarioOffset, entity.getId_usuario(), id_empresaOffset, entity.getId_empresa());

        // Padrao
        Boolean deleted = entity.getDeleted();
        // Nullable Boolean flags get the same id-or-0 offset as the strings.
        int __boleanDeleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __boleanAtualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __boleanInseriu = inseriu != null ? __ID_inseriu : 0;

        // Each __boleanX != 0 test runs before its Boolean is unboxed. A null deleted therefore
        // sends id 0 and value 0 instead of throwing, while TRUE sends id 3 and value 1. permite
        // is a primitive and is always sent with its id.
        long __idbox = collect313311(cursor, entity.idbox, 2, 0, null,
                                     0, null, 0, null, 0, null,
                                     __ID_data_modificacao, entity.getData_modificacao(),
                                     __boleanDeleted, __boleanDeleted != 0 && deleted ? 1 : 0,
                                     __boleanAtualizou, __boleanAtualizou != 0 && atualizou ? 1 : 0,
                                     __boleanInseriu, __boleanInseriu != 0 && inseriu ? 1 : 0,
                                     __ID_permite, entity.isPermite() ? 1 : 0,
                                     0, 0, 0, 0f, 0, 0);
        entity.idbox = __idbox;
        return __idbox;
    }

    static final class Factory implements CursorFactory<Acexrel> {
        @Override
        public Cursor<Acexrel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AcexrelCursor(tx, cursor, boxStore);
        }
    }
}
