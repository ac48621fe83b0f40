/*
 * Describes the Tipfor entity to ObjectBox. The singleton __INSTANCE owns thirteen Property
 * constants, and ObjectBox reads them through the EntityInfo overrides to learn the names, types,
 * ID property and entity id. __CURSOR_FACTORY links this metadata to TipforCursor, which reads its
 * property ids and ID getter from these constants when it is loaded. Query code uses the static
 * Property fields as typed handles for conditions and ordering.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Tipfor_ implements EntityInfo<Tipfor> {

    /**
     * Declared first because every Property initializer below passes it in, and static fields
     * initialize top to bottom.
     */
    public static final Tipfor_ __INSTANCE = new Tipfor_();

// @Entity-generated fields for easy query-building
    public static final Property<Tipfor> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Tipfor> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * deleted, atualizou, inseriu and phone are boxed Boolean and may be null. ordem and ativo
     * further down are primitive int and boolean and always carry a value.
     */
    public static final Property<Tipfor> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Tipfor> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Tipfor> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Tipfor> phone = new Property<>(__INSTANCE, 5, 6, Boolean.class, "phone");

    public static final Property<Tipfor> id = new Property<>(__INSTANCE, 6, 7, String.class, "id");

    public static final Property<Tipfor> codigo = new Property<>(__INSTANCE, 7, 8, String.class, "codigo");

    public static final Property<Tipfor> descricao = new Property<>(__INSTANCE, 8, 9, String.class, "descricao");

    public static final Property<Tipfor> id_usuario = new Property<>(__INSTANCE, 9, 10, String.class, "id_usuario");

    public static final Property<Tipfor> id_empresa = new Property<>(__INSTANCE, 10, 11, String.class, "id_empresa");

    /**
     * Primitive int, so the cursor always stores it, with 0 for an unset field.
     */
    public static final Property<Tipfor> ordem = new Property<>(__INSTANCE, 11, 12, int.class, "ordem");

    public static final Property<Tipfor> ativo = new Property<>(__INSTANCE, 12, 13, boolean.class, "ativo");
    
    /**
     * Kept in ordinal order. The raw Property array with unchecked suppression stands in for
     * generic array creation, which Java forbids.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Tipfor>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        phone,
        id,
        codigo,
        descricao,
        id_usuario,
        id_empresa,
        ordem,
        ativo
    };

    /**
     * Same object as idbox, so getIdProperty and TipforIdGetter both key on that long field.
     */
    public static final Property<Tipfor> __ID_PROPERTY = idbox;

    @Override
    public Class<Tipfor> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "Tipfor";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Fixed constant returned by getEntityId.
     */
    public static final int __ENTITY_ID = 84;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final Class<Tipfor> __ENTITY_CLASS = Tipfor.class;

    public static final String __DB_NAME = "Tipfor";

    /**
     * TipforCursor's ID_GETTER and property-id constants read from this class. Both classes load
     * lazily, and each only reads finished constants.
     */
    public static final CursorFactory<Tipfor> __CURSOR_FACTORY = new TipforCursor.Factory();

    /**
     * Package-private so TipforCursor can reuse this single instance for getId.
     */
    static final TipforIdGetter __ID_GETTER = new TipforIdGetter();

    @Override
    public CursorFactory<Tipfor> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Tipfor> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Tipfor>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Tipfor> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the public idbox field as is, which is 0 until a put assigns an ID.
     */
    static final class TipforIdGetter implements IdGetter<Tipfor> {
        @Override
        public long getId(Tipfor object) {
            return object.idbox;
        }
    }

}
