/*
 * Writes an ArquivoBaixado into ObjectBox by splitting its properties across fixed-shape native
 * calls. put reads each field through its getter and pairs it with its property id taken from
 * ArquivoBaixado_. When a value is null, put replaces the id with 0 so that slot is left out. The
 * first call opens the write with PUT_FLAG_FIRST, and the middle calls add four strings each. The
 * last call carries the remaining string, the numbers and the booleans together with idbox, and
 * returns the id the store assigned, which put writes back into the entity. Factory lets the store
 * create this cursor for a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for ArquivoBaixado.
 */
public final class ArquivoBaixadoCursor extends Cursor<ArquivoBaixado> {
    /**
     * Reads idbox directly from the entity; getId delegates to it.
     */
    private static final ArquivoBaixado_.ArquivoBaixadoIdGetter ID_GETTER = ArquivoBaixado_.__ID_GETTER;

    /**
     * Property ids are cached once from the metadata class, so put does not look them up on each
     * call. For example, __ID_caminho holds caminho.id, which ArquivoBaixado_ sets to 22.
     */
    private final static int __ID_id = ArquivoBaixado_.id.id;
    private final static int __ID_id_folder = ArquivoBaixado_.id_folder.id;
    private final static int __ID_name = ArquivoBaixado_.name.id;
    private final static int __ID_description = ArquivoBaixado_.description.id;
    private final static int __ID_mimeType = ArquivoBaixado_.mimeType.id;
    private final static int __ID_tipo = ArquivoBaixado_.tipo.id;
    private final static int __ID_id_usuario = ArquivoBaixado_.id_usuario.id;
    private final static int __ID_id_filial = ArquivoBaixado_.id_filial.id;
    private final static int __ID_id_empresa = ArquivoBaixado_.id_empresa.id;
    private final static int __ID_id_quadra = ArquivoBaixado_.id_quadra.id;
    private final static int __ID_id_safra = ArquivoBaixado_.id_safra.id;
    private final static int __ID_size = ArquivoBaixado_.size.id;
    private final static int __ID_dataLong = ArquivoBaixado_.dataLong.id;
    private final static int __ID_dataString = ArquivoBaixado_.dataString.id;
    private final static int __ID_webContentLink = ArquivoBaixado_.webContentLink.id;
    private final static int __ID_data = ArquivoBaixado_.data.id;
    private final static int __ID_createdTime = ArquivoBaixado_.createdTime.id;
    private final static int __ID_pasta = ArquivoBaixado_.pasta.id;
    private final static int __ID_trashed = ArquivoBaixado_.trashed.id;
    private final static int __ID_explicitlyTrashed = ArquivoBaixado_.explicitlyTrashed.id;
    private final static int __ID_caminho = ArquivoBaixado_.caminho.id;

    public ArquivoBaixadoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ArquivoBaixado_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ArquivoBaixado entity) {
        return ID_GETTER.getId(entity);
    }

    /** @see io.objectbox.Cursor#put(Object) */
    @Override
    public final long put(ArquivoBaixado entity) {

        String id = entity.getId();
        // A null string turns its id into 0, which makes collect400000 skip that pair. For
        // example, a record with id "abc" and a null id_folder sends (2, "abc") and (0, null).
        int __id = id != null ? __ID_id : 0;
        String id_folder = entity.getId_folder();
        int __id_folder = id_folder != null ? __ID_id_folder : 0;
        String name = entity.getName();
        int __name = name != null ? __ID_name : 0;
        String description = entity.getDescription();
        int __description = description != null ? __ID_description : 0;

        // Only this first chunk passes PUT_FLAG_FIRST. It passes 0 in the key position, which only
        // the closing call fills with idbox. The later chunks pass flag 0 and add to the same
        // pending write.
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

        collect400000(cursor, 0, 0,
                __dataString, dataString, __webContentLink, webContentLink, __createdTime, createdTime, __pasta, pasta);

        // caminho fills the only used string slot of the closing call. The other three string
        // slots are sent as (0, null) and stay empty.
        String caminho = entity.getCaminho();
        int __caminho = caminho != null ? __ID_caminho : 0;
        Long dataLong = entity.getDataLong();
        int __dataLong = dataLong != null ? __ID_dataLong : 0;
        Date data = entity.getData();
        int __data = data != null ? __ID_data : 0;
        Boolean trashed = entity.getTrashed();
        int __trashed = trashed != null ? __ID_trashed : 0;
        Boolean explicitlyTrashed = entity.getExplicitlyTrashed();
        int __explicitlyTrashed = explicitlyTrashed != null ? __ID_explicitlyTrashed : 0;

        // Each numeric value is read only when its id is non-zero, so a null dataLong or data is
        // never unboxed and getTime() is never called on null. For a Boolean, the `!= 0 &&` test
        // short-circuits before unboxing. Example: a Date in data gives (17, its epoch millis), a
        // null trashed gives (0, 0), and an explicitlyTrashed of TRUE gives (21, 1). The trailing
        // zeros are four unused id/value pairs.
        long __assignedId2 = collect313311(cursor, entity.idbox, 2,
                __caminho, caminho, 0, null, 0, null, 0, null,
                __dataLong, __dataLong != 0 ? dataLong : 0,
                __data, __data != 0 ? data.getTime() : 0,
                __trashed, __trashed != 0 && trashed ? 1 : 0,
                __explicitlyTrashed, __explicitlyTrashed != 0 && explicitlyTrashed ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the returned id means the next put of this object sends it as its key.
        entity.idbox = __assignedId2;

        return __assignedId2;
    }

    /**
     * Returned through ArquivoBaixado_.__CURSOR_FACTORY. It builds one cursor for each transaction
     * and native cursor handle it is given.
     */
    static final class Factory implements CursorFactory<ArquivoBaixado> {
        @Override
        public Cursor<ArquivoBaixado> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ArquivoBaixadoCursor(tx, cursor, boxStore);
        }
    }
}
