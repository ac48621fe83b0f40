/*
 * Writes Observacao objects into ObjectBox. The database obtains cursors through the nested
 * Factory, and put flattens each entity into a chain of native collect calls keyed by property ids
 * cached from Observacao_. The first call is flagged PUT_FLAG_FIRST and the last
 * PUT_FLAG_COMPLETE; only the last carries the entity's idbox, and the id it returns is written
 * back into the entity. A null wrapper value is sent with property id 0, so that column is
 * skipped.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class ObservacaoCursor extends Cursor<Observacao> {

    /**
     * Registered as Observacao_.__CURSOR_FACTORY; builds a cursor bound to the given transaction
     * and native cursor handle.
     */
    static final class Factory implements CursorFactory<Observacao> {
        @Override
        public Cursor<Observacao> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ObservacaoCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final Observacao_.ObservacaoIdGetter ID_GETTER = Observacao_.__ID_GETTER;

    /**
     * Property ids are cached once from Observacao_; for example, __ID_emProcessamento is 18 and
     * __ID_data is 17. The collect calls identify columns by these ids, not by position.
     */
    private static final int __ID_data_modificacao = Observacao_.data_modificacao.id;
    private static final int __ID_deleted = Observacao_.deleted.id;
    private static final int __ID_atualizou = Observacao_.atualizou.id;
    private static final int __ID_inseriu = Observacao_.inseriu.id;
    private static final int __ID_emProcessamento = Observacao_.emProcessamento.id;

    private static final int __ID_id = Observacao_.id.id;
    private static final int __ID_id_safra = Observacao_.id_safra.id;
    private static final int __ID_id_safxqua = Observacao_.id_safxqua.id;
    private static final int __ID_id_safxquaxvar = Observacao_.id_safxquaxvar.id;
    private static final int __ID_id_quadra = Observacao_.id_quadra.id;
    private static final int __ID_id_empresa = Observacao_.id_empresa.id;
    private static final int __ID_id_filial = Observacao_.id_filial.id;
    private static final int __ID_id_usuario = Observacao_.id_usuario.id;
    private static final int __ID_texto = Observacao_.texto.id;
    private static final int __ID_dataString = Observacao_.dataString.id;
    private static final int __ID_dataLong = Observacao_.dataLong.id;
    private static final int __ID_data = Observacao_.data.id;

    public ObservacaoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Observacao_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to Observacao_'s id getter, which reads the entity's idbox.
     */
    @Override
    public long getId(Observacao entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Observacao entity) {
        // Each local starts at 0, meaning no value, and becomes the property id only when the
        // matching getter returns non-null.
        int __id = 0;
        int __id_safra = 0;
        int __id_safxqua = 0;
        int __id_safxquaxvar = 0;
        int __id_quadra = 0;
        int __id_empresa = 0;
        int __id_filial = 0;
        int __id_usuario = 0;
        int __texto = 0;
        int __dataString = 0;
        int __dataLong = 0;
        int __data = 0;
        int __deleted = 0;
        int __atualizou = 0;
        int __inseriu = 0;
        int __emProcessamento = 0;

        String id = entity.getId();
        __id = id != null ? __ID_id : 0;
        String id_safra = entity.getId_safra();
        __id_safra = id_safra != null ? __ID_id_safra : 0;
        String id_safxqua = entity.getId_safxqua();
        __id_safxqua = id_safxqua != null ? __ID_id_safxqua : 0;
        String id_safxquaxvar = entity.getId_safxquaxvar();
        __id_safxquaxvar = id_safxquaxvar != null ? __ID_id_safxquaxvar : 0;
        String id_quadra = entity.getId_quadra();
        __id_quadra = id_quadra != null ? __ID_id_quadra : 0;
        String id_empresa = entity.getId_empresa();
        __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_usuario = entity.getId_usuario();
        __id_usuario = id_usuario != null ? __ID_id_usuario : 0;

        String texto = entity.getTexto();
        __texto = texto != null ? __ID_texto : 0;
        String dataString = entity.getDataString();
        __dataString = dataString != null ? __ID_dataString : 0;
        Long dataLong = entity.getDataLong();
        __dataLong = dataLong != null ? __ID_dataLong : 0;
        Date data = entity.getData();
        __data = data != null ? __ID_data : 0;
        // data_modificacao is a primitive long, so its id is always set and the column is always
        // written, even when the value is 0.
        int __data_modificacao = __ID_data_modificacao;
        Boolean deleted = entity.isDeleted();
        __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        __inseriu = inseriu != null ? __ID_inseriu : 0;

        // Strings go four per call, so the eight id strings need two collect400000 calls before
        // the mixed call.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id, id,
                __id_safra, id_safra,
                __id_safxqua, id_safxqua,
                __id_safxquaxvar, id_safxquaxvar);
        collect400000(this.cursor, 0, 0,
                __id_quadra, id_quadra,
                __id_empresa, id_empresa,
                __id_filial, id_filial,
                __id_usuario, id_usuario);
        // Mixed call with slots, in order, for three strings, one byte array, three longs, three
        // ints, one float and one double; unused slots pass id 0. The Date goes as getTime
        // milliseconds and the Booleans as 1 or 0: deleted = false sends id 3 with 0, while
        // deleted = null sends id 0, so the column is omitted. The __dataLong != 0 test unboxes
        // dataLong only when it is non-null.
        collect313311(this.cursor, 0, 0,
                __texto, texto,
                __dataString, dataString,
                0, null,
                0, null,
                __data_modificacao, entity.getData_modificacao(),
                __dataLong, __dataLong != 0 ? dataLong : 0,
                __data, __data != 0 ? data.getTime() : 0,
                __deleted, deleted != null && deleted ? 1 : 0,
                __atualizou, atualizou != null && atualizou ? 1 : 0,
                __inseriu, inseriu != null && inseriu ? 1 : 0,
                0, 0,
                0, 0
        );
        // emProcessamento goes in the final call's first long slot as 1 or 0; the remaining three
        // long slots are unused.
        Boolean emProcessamento = entity.isEmProcessamento();
        __emProcessamento = emProcessamento != null ? __ID_emProcessamento : 0;
        // The final call carries entity.idbox and PUT_FLAG_COMPLETE. An idbox of 0 makes ObjectBox
        // assign a new id; otherwise the object stored under that id is overwritten. The returned
        // value is the key actually used.
        long idbox = collect004000(this.cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __emProcessamento, emProcessamento != null && emProcessamento ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        // Writing the id back lets a later put of the same object update it instead of inserting
        // another.
        entity.idbox = idbox;

        return idbox;
    }
}
