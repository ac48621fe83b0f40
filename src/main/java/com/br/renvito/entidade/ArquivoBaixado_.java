/*
 * Describes the ArquivoBaixado entity to ObjectBox: its name, numeric entity id, class, property
 * list, key property, key reader and cursor factory. All of these are held in static constants and
 * returned by the EntityInfo methods through the shared __INSTANCE. Each Property links a field
 * name and a Java type to a pair of numbers. The cursor reads the second number (.id) to tag
 * values in put, and queries can use these constants to refer to fields. idbox is the only
 * property flagged as the key, matching the @Id field.
 */
package com.br.renvito.entidade;

import java.util.Date;

/**
 * ObjectBox metadata for ArquivoBaixado.
 */
public final class ArquivoBaixado_ implements io.objectbox.EntityInfo<ArquivoBaixado> {

    /**
     * __DB_NAME reuses the entity name, so the stored name equals the class name.
     */
    public static final String __ENTITY_NAME = "ArquivoBaixado";
    public static final String __DB_NAME = __ENTITY_NAME;
    /**
     * Fixed numeric entity id, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 71;
    public static final Class<ArquivoBaixado> __ENTITY_CLASS = ArquivoBaixado.class;
    public static final io.objectbox.internal.CursorFactory<ArquivoBaixado> __CURSOR_FACTORY = new ArquivoBaixadoCursor.Factory();
    /**
     * Shared key reader; ArquivoBaixadoCursor also caches it as its ID_GETTER.
     */
    final static ArquivoBaixadoIdGetter __ID_GETTER = new ArquivoBaixadoIdGetter();
    /**
     * Static fields initialize in textual order, so this must stay above the properties. Each
     * Property is built with __INSTANCE, which would still be null if it were declared after them.
     */
    public static final ArquivoBaixado_ __INSTANCE = new ArquivoBaixado_();

    /**
     * The arguments are the entity info, the position in __ALL_PROPERTIES, the property id, the
     * Java type and the field name. Only idbox adds true and a database name, which mark it as the
     * key. For example, caminho is at position 21 with id 22.
     */
    public final static io.objectbox.Property<ArquivoBaixado> idbox = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public final static io.objectbox.Property<ArquivoBaixado> id = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "id");
    public final static io.objectbox.Property<ArquivoBaixado> id_folder = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "id_folder");
    public final static io.objectbox.Property<ArquivoBaixado> name = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "name");
    public final static io.objectbox.Property<ArquivoBaixado> description = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "description");
    public final static io.objectbox.Property<ArquivoBaixado> mimeType = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "mimeType");
    public final static io.objectbox.Property<ArquivoBaixado> tipo = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "tipo");
    public final static io.objectbox.Property<ArquivoBaixado> id_usuario = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "id_usuario");
    public final static io.objectbox.Property<ArquivoBaixado> id_filial = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "id_filial");
    public final static io.objectbox.Property<ArquivoBaixado> id_empresa = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "id_empresa");
    public final static io.objectbox.Property<ArquivoBaixado> id_quadra = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "id_quadra");
    public final static io.objectbox.Property<ArquivoBaixado> id_safra = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "id_safra");
    public final static io.objectbox.Property<ArquivoBaixado> size = new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "size");
    /**
     * The Long, Date and Boolean types match the entity fields, so these values can be null. The
     * cursor then leaves them out of the write.
     */
    public final static io.objectbox.Property<ArquivoBaixado> dataLong = new io.objectbox.Property<>(__INSTANCE, 13, 14, Long.class, "dataLong");
    public final static io.objectbox.Property<ArquivoBaixado> dataString = new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "dataString");
    public final static io.objectbox.Property<ArquivoBaixado> webContentLink = new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "webContentLink");
    public final static io.objectbox.Property<ArquivoBaixado> data = new io.objectbox.Property<>(__INSTANCE, 16, 17, Date.class, "data");
    public final static io.objectbox.Property<ArquivoBaixado> createdTime = new io.objectbox.Property<>(__INSTANCE, 17, 18, String.class, "createdTime");
    public final static io.objectbox.Property<ArquivoBaixado> pasta = new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "pasta");
    public final static io.objectbox.Property<ArquivoBaixado> trashed = new io.objectbox.Property<>(__INSTANCE, 19, 20, Boolean.class, "trashed");
    public final static io.objectbox.Property<ArquivoBaixado> explicitlyTrashed = new io.objectbox.Property<>(__INSTANCE, 20, 21, Boolean.class, "explicitlyTrashed");
    public final static io.objectbox.Property<ArquivoBaixado> caminho = new io.objectbox.Property<>(__INSTANCE, 21, 22, String.class, "caminho");

    /**
     * The unchecked cast is needed because Java cannot create a generic array directly. The
     * array's order matches the first number of each Property, from idbox at 0 to caminho at 21.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ArquivoBaixado>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            idbox,
            id,
            id_folder,
            name,
            description,
            mimeType,
            tipo,
            id_usuario,
            id_filial,
            id_empresa,
            id_quadra,
            id_safra,
            size,
            dataLong,
            dataString,
            webContentLink,
            data,
            createdTime,
            pasta,
            trashed,
            explicitlyTrashed,
            caminho
    };
    /**
     * The key property; it is the same object as idbox.
     */
    public final static io.objectbox.Property<ArquivoBaixado> __ID_PROPERTY = idbox;

    @Override
    public io.objectbox.Property<ArquivoBaixado>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<ArquivoBaixado> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public io.objectbox.Property<ArquivoBaixado> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<ArquivoBaixado> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<ArquivoBaixado> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public idbox field directly, with no getter call. getIdGetter hands it to
     * ObjectBox, and the cursor's getId uses it.
     */
    static final class ArquivoBaixadoIdGetter implements io.objectbox.internal.IdGetter<ArquivoBaixado> {
        @Override
        public long getId(ArquivoBaixado object) {
            return object.idbox;
        }
    }

}
