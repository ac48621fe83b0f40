/*
 * Writes Polpri objects into an ObjectBox store. put gathers the entity's values and sends them to
 * the native cursor in three collect calls, the first flagged as the start and the last as
 * complete. The final call returns the id, which is written back into the entity. Property ids are
 * taken from Polpri_, so this class and that metadata must stay in agreement. Factory lets the
 * store build one of these cursors for a given transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PolpriCursor extends Cursor<Polpri> {
    
    private static final Polpri_.PolpriIdGetter ID_GETTER = Polpri_.__ID_GETTER;
    
    
    /**
     * Cached model property ids, not ordinals. For example, texto_ingles is ordinal 9 but id 12,
     * and the native collect calls expect the id.
     */
    private static final int __ID_data_modificacao = Polpri_.data_modificacao.id;
    private static final int __ID_id = Polpri_.id.id;
    private static final int __ID_deleted = Polpri_.deleted.id;
    private static final int __ID_versao = Polpri_.versao.id;
    private static final int __ID_observacao = Polpri_.observacao.id;
    private static final int __ID_id_usuario = Polpri_.id_usuario.id;
    private static final int __ID_id_empresa = Polpri_.id_empresa.id;
    private static final int __ID_texto = Polpri_.texto.id;
    private static final int __ID_texto_ingles = Polpri_.texto_ingles.id;
    private static final int __ID_texto_espanhol = Polpri_.texto_espanhol.id;
    private static final int __ID_dataString = Polpri_.dataString.id;
    private static final int __ID_versaoInt = Polpri_.versaoInt.id;

    public PolpriCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Polpri_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Polpri entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Polpri entity) {
        // Each nullable value is paired with its property id or with 0. A 0 id makes the native
        // side skip that slot, so null strings are simply not written.
        String id = entity.id;
        int __id1 = id != null ? __ID_id : 0;
        String versao = entity.getVersao();
        int __id2 = versao != null ? __ID_versao : 0;
        String observacao = entity.getObservacao();
        int __id3 = observacao != null ? __ID_observacao : 0;
        String id_usuario = entity.getId_usuario();
        int __id4 = id_usuario != null ? __ID_id_usuario : 0;

        // collect400000 takes up to four strings. This call opens the put with PUT_FLAG_FIRST and
        // key 0, while the middle call below passes no flags.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, id, __id2, versao, __id3, observacao, __id4, id_usuario);

        String id_empresa = entity.getId_empresa();
        int __id5 = id_empresa != null ? __ID_id_empresa : 0;
        String texto = entity.getTexto();
        int __id6 = texto != null ? __ID_texto : 0;
        String texto_ingles = entity.getTexto_ingles();
        int __id7 = texto_ingles != null ? __ID_texto_ingles : 0;
        String texto_espanhol = entity.getTexto_espanhol();
        int __id8 = texto_espanhol != null ? __ID_texto_espanhol : 0;

        collect400000(cursor, 0, 0,
                __id5, id_empresa, __id6, texto, __id7, texto_ingles, __id8, texto_espanhol);

        String dataString = entity.getDataString();
        int __id9 = dataString != null ? __ID_dataString : 0;
        
        // A null Boolean gets id 0, and the && short-circuit stops deleted from being unboxed.
        // Null is therefore sent as an ignored 0L instead of throwing.
        Boolean deleted = entity.isDeleted();
        int __id11 = deleted != null ? __ID_deleted : 0;

        // The closing call carries the real key and PUT_FLAG_COMPLETE. dataString fills the first
        // of three string slots; the byte array, int, float and double slots are unused. versaoInt
        // rides in a long slot next to data_modificacao and deleted.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __id9, dataString, 0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __ID_versaoInt, entity.getVersaoInt(),
                __id11, __id11 != 0 && deleted ? 1L : 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // Written back so that an entity whose idbox was 0, which asks the store for a new id,
        // holds the assigned id afterwards.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    
    @SuppressWarnings("unused")
    static final class Factory implements CursorFactory<Polpri> {
        @Override
        public Cursor<Polpri> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PolpriCursor(tx, cursor, boxStore);
        }
    }
}
