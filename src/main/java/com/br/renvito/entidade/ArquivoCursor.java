/*
 * Writes an Arquivo into ObjectBox in six native calls, chunked the same way as
 * ArquivoBaixadoCursor: four calls of four strings each, then two calls of four numeric values.
 * Each value is paired with its property id from Arquivo_, and a null value gets id 0 so it is
 * left out. The first call opens the write with PUT_FLAG_FIRST. The last call carries idbox and
 * returns the assigned id, which put stores back on the entity. Factory creates the cursor for
 * each transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for Arquivo.
 */
public final class ArquivoCursor extends Cursor<Arquivo> {
    /**
     * Key reader from Arquivo_, used by getId.
     */
    private static final Arquivo_.ArquivoIdGetter ID_GETTER = Arquivo_.__ID_GETTER;

    /**
     * Ids are cached from Arquivo_ once. Four fields here (data_modificacao, deleted, atualizou
     * and inseriu) have no counterpart in ArquivoBaixadoCursor, and caminho has none here.
     */
    private final static int __ID_data_modificacao = Arquivo_.data_modificacao.id;
    private final static int __ID_deleted = Arquivo_.deleted.id;
    private final static int __ID_atualizou = Arquivo_.atualizou.id;
    private final static int __ID_inseriu = Arquivo_.inseriu.id;
    private final static int __ID_id = Arquivo_.id.id;
    private final static int __ID_id_folder = Arquivo_.id_folder.id;
    private final static int __ID_name = Arquivo_.name.id;
    private final static int __ID_description = Arquivo_.description.id;
    private final static int __ID_mimeType = Arquivo_.mimeType.id;
    private final static int __ID_tipo = Arquivo_.tipo.id;
    private final static int __ID_id_usuario = Arquivo_.id_usuario.id;
    private final static int __ID_id_filial = Arquivo_.id_filial.id;
    private final static int __ID_id_empresa = Arquivo_.id_empresa.id;
    private final static int __ID_id_quadra = Arquivo_.id_quadra.id;
    private final static int __ID_id_safra = Arquivo_.id_safra.id;
    private final static int __ID_size = Arquivo_.size.id;
    private final static int __ID_dataLong = Arquivo_.dataLong.id;
    private final static int __ID_dataString = Arquivo_.dataString.id;
    private final static int __ID_webContentLink = Arquivo_.webContentLink.id;
    private final static int __ID_data = Arquivo_.data.id;
    private final static int __ID_createdTime = Arquivo_.createdTime.id;
    private final static int __ID_pasta = Arquivo_.pasta.id;
    private final static int __ID_trashed = Arquivo_.trashed.id;
    private final static int __ID_explicitlyTrashed = Arquivo_.explicitlyTrashed.id;

    public ArquivoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Arquivo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Arquivo entity) {
        return ID_GETTER.getId(entity);
    }

    /** @see io.objectbox.Cursor#put(Object) */
    @Override
    public final long put(Arquivo entity) {

        String id = entity.getId();
        // A null string yields id 0, so its pair is skipped. A non-null string keeps the id read
        // from Arquivo_.
        int __id = id != null ? __ID_id : 0;
        String id_folder = entity.getId_folder();
        int __id_folder = id_folder != null ? __ID_id_folder : 0;
        String name = entity.getName();
        int __name = name != null ? __ID_name : 0;
        String description = entity.getDescription();
        int __description = description != null ? __ID_description : 0;

        // Only this first chunk passes PUT_FLAG_FIRST, with 0 in the key position.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id_folder, id_folder, __name, name, __description, description);

        String mimeType = entity.getMimeType();
        int __mimeType = mimeType != null ? __ID_mimeType : 0;
        String tipo = entity.getTipo();
        int __tipo = tipo != null ? __ID_tipo : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;

        // Middle chunks pass 0 for both key and flags and only add to the pending write.
        collect400000(cursor, 0, 0,
                __mimeType, mimeType, __tipo, tipo, __id_usuario, id_usuario, __id_filial, id_filial);

        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_quadra = entity.getId_quadra();
        int __id_quadra = id_quadra != null ? __ID_id_quadra : 0;
        String id_safra = entity.getId_safra();
        int __id_safra = id_safra != null ? __ID_id_safra : 0;
        String size = entity.getSize();
        int __size = size != null ? __ID_size : 0;

        collect400000(cursor, 0, 0,
                __id_empresa, id_empresa, __id_quadra, id_quadra, __id_safra, id_safra, __size, size);

        String dataString = entity.getDataString();
        int __dataString = dataString != null ? __ID_dataString : 0;
        String webContentLink = entity.getWebContentLink();
        int __webContentLink = webContentLink != null ? __ID_webContentLink : 0;
        String createdTime = entity.getCreatedTime();
        int __createdTime = createdTime != null ? __ID_createdTime : 0;
        String pasta = entity.getPasta();
        int __pasta = pasta != null ? __ID_pasta : 0;

        // This is the last string chunk. Arquivo has no caminho, so its sixteen string properties
        // fill exactly four chunks and no string slot goes to the closing call.
        collect400000(cursor, 0, 0,
                __dataString, dataString, __webContentLink, webContentLink, __createdTime, createdTime, __pasta, pasta);

        Long dataLong = entity.getDataLong();
        int __dataLong = dataLong != null ? __ID_dataLong : 0;
        Date data = entity.getData();
        int __data = data != null ? __ID_data : 0;
        // The getter's result is held as a Boolean and tested for null before any unboxing below.
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;

        // data_modificacao is sent with __ID_data_modificacao whatever its value, so it is always
        // written. The other three slots follow the null-to-0 rule. data is sent as epoch
        // milliseconds from getTime(), which is reached only when data is non-null. deleted is
        // sent as 1 or 0: FALSE gives its id with 0, and null gives (0, 0).
        collect004000(cursor, 0, 0,
                __ID_data_modificacao, entity.getData_modificacao(),
                __dataLong, __dataLong != 0 ? dataLong : 0, __data, __data != 0 ? data.getTime() : 0, __deleted, __deleted != 0 && deleted ? 1 : 0);

        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean trashed = entity.isTrashed();
        int __trashed = trashed != null ? __ID_trashed : 0;
        Boolean explicitlyTrashed = entity.isExplicitlyTrashed();
        int __explicitlyTrashed = explicitlyTrashed != null ? __ID_explicitlyTrashed : 0;

        // The closing call passes idbox as the key with flag 2 and carries the four remaining
        // Booleans as 1 or 0. The `!= 0 &&` test short-circuits, so a null Boolean is never
        // unboxed.
        long __assignedId2 = collect004000(cursor, entity.idbox, 2,
                __atualizou, __atualizou != 0 && atualizou ? 1 : 0, __inseriu, __inseriu != 0 && inseriu ? 1 : 0, __trashed, __trashed != 0 && trashed ? 1 : 0, __explicitlyTrashed, __explicitlyTrashed != 0 && explicitlyTrashed ? 1 : 0);
        // Storing the returned id means the next put of this object sends it as its key.
        entity.idbox = __assignedId2;

        return __assignedId2;
    }

    /**
     * Builds one ArquivoCursor for each transaction and native cursor handle it is given.
     */
    static final class Factory implements CursorFactory<Arquivo> {
        @Override
        public Cursor<Arquivo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ArquivoCursor(tx, cursor, boxStore);
        }
    }
}
