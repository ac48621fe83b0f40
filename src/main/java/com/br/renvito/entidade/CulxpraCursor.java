/*
 * Writes Culxpra objects into ObjectBox in two native collect calls. The first call, flagged
 * PUT_FLAG_FIRST, sends four strings. The second, flagged PUT_FLAG_COMPLETE, sends the other two
 * strings, the modification time and the three nullable flags, and returns the stored id. put()
 * then copies that id back through setIdbox, so a new object learns its assigned key.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CulxpraCursor extends Cursor<Culxpra> {
    static final class Factory implements CursorFactory<Culxpra> {
        public Cursor<Culxpra> createCursor(Transaction tx, long cursor, BoxStore boxStore){
            return new CulxpraCursor(tx, cursor, boxStore);
        }
    }
    
    private static final Culxpra_.CulxpraIdGetter ID_GETTER = Culxpra_.__ID_GETTER;
    
    /**
     * Property ids are copied from Culxpra_ at class load; for example, __ID_id is 6 and
     * __ID_id_praga is 11.
     */
    private static final int __ID_id = Culxpra_.id.id;
    private static final int __ID_id_empresa = Culxpra_.id_empresa.id;
    private static final int __ID_id_usuario = Culxpra_.id_usuario.id;
    private static final int __ID_id_cultura = Culxpra_.id_cultura.id;
    private static final int __ID_id_praga = Culxpra_.id_praga.id;
    private static final int __ID_id_antigo = Culxpra_.id_antigo.id;
    private static final int __ID_data_modificacao = Culxpra_.data_modificacao.id;
    private static final int __ID_deleted = Culxpra_.deleted.id;
    private static final int __ID_atualizou = Culxpra_.atualizou.id;
    private static final int __ID_inseriu = Culxpra_.inseriu.id;

    public CulxpraCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Culxpra_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Culxpra entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Culxpra entity) {
        // Any null string gets property id 0 and is left unset by the native call.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String id_antigo = entity.getId_antigo();
        int __id2 = id_antigo != null ? __ID_id_antigo : 0;
        String id_empresa = entity.getId_empresa();
        int __id3 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();

        int __id4 = id_usuario != null ? __ID_id_usuario : 0;
        // The key is 0 here because only the completing call uses the object key.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id2, id_antigo, __id3, id_empresa, __id4, id_usuario);

        String id_cultura = entity.getId_cultura();
        int __id5 = id_cultura != null ? __ID_id_cultura : 0;
        String id_praga = entity.getId_praga();
        int __id6 = id_praga != null ? __ID_id_praga : 0;
        Boolean deleted = entity.getDeleted();
        int __deleted_nonNull = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __atualizou_nonNull = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        // Despite its name, this holds inseriu's property id, or 0 when inseriu is null.
        int __atualizou_nullInseriu = inseriu != null ? __ID_inseriu : 0;

        // Uses two of the three string slots, no byte-array slot, three long slots for
        // data_modificacao, deleted and atualizou, and one int slot for inseriu. Each Boolean is
        // checked against its id before unboxing, so a null never throws.
        long __idbox = collect313311(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE,
                __id5, id_cultura,__id6,id_praga,0,null,0,null,
                __ID_data_modificacao,entity.getData_modificacao(),__deleted_nonNull,__deleted_nonNull != 0 && deleted ? 1 : 0,
                __atualizou_nonNull,__atualizou_nonNull != 0 && atualizou ? 1 : 0,__atualizou_nullInseriu,__atualizou_nullInseriu != 0 && inseriu ? 1 : 0,
                0,0,0,0,0,0,0,0);
    
        entity.setIdbox(__idbox);
        return __idbox;
    }
}
