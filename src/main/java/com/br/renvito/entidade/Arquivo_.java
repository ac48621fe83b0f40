/*
 * Describes the "Arquivo" entity to ObjectBox: its names, its entity id, one Property per stored
 * field, and which field is the key. Queries use these Property constants, and the box looks up
 * the id getter and cursor factory through the EntityInfo methods. Each Property's ordinal matches
 * its position in __ALL_PROPERTIES, and its id is the property id the store uses. The instance,
 * the properties and the array are static and built once, in declaration order, when the class
 * loads.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Arquivo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Arquivo_ implements EntityInfo<Arquivo> {

    public static final String __DB_NAME = "Arquivo";

    /**
     * Entity id within the store model; getEntityId returns the same literal, so the two must be
     * changed together.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "Arquivo";

    public static final Class<Arquivo> __ENTITY_CLASS = Arquivo.class;

    // Leave INSTANCE first so its initialized before any property.
    // Otherwise, INSTANCE will be null when property is initialized.
    public static final Arquivo_ __INSTANCE = new Arquivo_();

    /**
     * Arguments are the owning info, ordinal, property id, Java type, name, id flag and database
     * name; the true flag marks idbox as the primary key, and __ID_PROPERTY points to it.
     */
    public static final Property<Arquivo> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * Primitive long, so every stored object has a value, never null.
     */
    public static final Property<Arquivo> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    /**
     * Boolean wrapper types here and below can hold null, unlike the primitive idbox and
     * data_modificacao.
     */
    public static final Property<Arquivo> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Arquivo> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Arquivo> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Arquivo> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Arquivo> id_folder = new Property<>(__INSTANCE, 6, 7, String.class, "id_folder");
    public static final Property<Arquivo> name = new Property<>(__INSTANCE, 7, 8, String.class, "name");
    public static final Property<Arquivo> description = new Property<>(__INSTANCE, 8, 9, String.class, "description");
    public static final Property<Arquivo> mimeType = new Property<>(__INSTANCE, 9, 10, String.class, "mimeType");
    public static final Property<Arquivo> tipo = new Property<>(__INSTANCE, 10, 11, String.class, "tipo");
    public static final Property<Arquivo> id_usuario = new Property<>(__INSTANCE, 11, 12, String.class, "id_usuario");
    public static final Property<Arquivo> id_filial = new Property<>(__INSTANCE, 12, 13, String.class, "id_filial");
    public static final Property<Arquivo> id_empresa = new Property<>(__INSTANCE, 13, 14, String.class, "id_empresa");
    public static final Property<Arquivo> id_quadra = new Property<>(__INSTANCE, 14, 15, String.class, "id_quadra");
    public static final Property<Arquivo> id_safra = new Property<>(__INSTANCE, 15, 16, String.class, "id_safra");
    public static final Property<Arquivo> size = new Property<>(__INSTANCE, 16, 17, String.class, "size");
    /**
     * Long wrapper, separate from the Date-typed data property and the String dataString; all
     * three are distinct stored fields.
     */
    public static final Property<Arquivo> dataLong = new Property<>(__INSTANCE, 17, 18, Long.class, "dataLong");
    public static final Property<Arquivo> dataString = new Property<>(__INSTANCE, 18, 19, String.class, "dataString");
    public static final Property<Arquivo> webContentLink = new Property<>(__INSTANCE, 19, 20, String.class, "webContentLink");
    /**
     * The only Date-typed property of this entity.
     */
    public static final Property<Arquivo> data = new Property<>(__INSTANCE, 20, 21, Date.class, "data");
    public static final Property<Arquivo> createdTime = new Property<>(__INSTANCE, 21, 22, String.class, "createdTime");
    public static final Property<Arquivo> pasta = new Property<>(__INSTANCE, 22, 23, String.class, "pasta");
    public static final Property<Arquivo> trashed = new Property<>(__INSTANCE, 23, 24, Boolean.class, "trashed");
    public static final Property<Arquivo> explicitlyTrashed = new Property<>(__INSTANCE, 24, 25, Boolean.class, "explicitlyTrashed");

    /**
     * Listed in ordinal order, 0 for idbox through 24 for explicitlyTrashed, so index i holds the
     * property with ordinal i; keep this order when adding fields.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Arquivo>[] __ALL_PROPERTIES = new Property[] {
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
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
        explicitlyTrashed
    };

    /**
     * The same object as idbox, so key queries and getIdProperty use property id 1.
     */
    public static final Property<Arquivo> __ID_PROPERTY = idbox;

    @Override
    public Class<Arquivo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Arquivo";
    }

    @Override
    public Property<Arquivo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Arquivo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Arquivo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Arquivo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Literal copy of __ENTITY_ID.
        return 4;
    }

    @Override
    public String getDbName() {
        return "Arquivo";
    }

    static final class ArquivoIdGetter implements IdGetter<Arquivo> {
        @Override
        public long getId(Arquivo object) {
			// Reads the public idbox field directly, with no getter in between.
			return object.idbox;
		}
    }

    static final ArquivoIdGetter __ID_GETTER = new ArquivoIdGetter();

    /**
     * Declared after the properties, so it is created last during class initialization;
     * getCursorFactory hands it to the store to build cursors.
     */
    public final static CursorFactory<Arquivo> __CURSOR_FACTORY = new ArquivoCursor.Factory();
}
