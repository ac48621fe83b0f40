/*
 * Describes the Clapro entity to ObjectBox through static constants. There is one Property per
 * stored field, with ordinal, id, type and name, plus the entity id, names, id property, id getter
 * and cursor factory that the EntityInfo methods return. ClaproCursor reads its property ids from
 * here, and query code can use the same Property constants.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Clapro". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Clapro_ implements EntityInfo<Clapro> {

    /**
     * This is declared before the properties because statics initialise in order and each Property
     * takes this instance; if it were moved lower, they would get null.
     */
    public static final Clapro_ __INSTANCE = new Clapro_();

    /**
     * Ordinals run 0 to 10 and ids 1 to 11, and the extra true marks idbox as the id property.
     */
    public static final Property<Clapro> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public static final Property<Clapro> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Clapro> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Clapro> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Clapro> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Clapro> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Clapro> codigo = new Property<>(__INSTANCE, 6, 7, String.class, "codigo");
    public static final Property<Clapro> descricao = new Property<>(__INSTANCE, 7, 8, String.class, "descricao");
    /**
     * id_usuario and id_empresa are in the reverse order from Clapra_, so their ids here are 9 and
     * 10 rather than 13 and 12; each cursor must take its ids from its own class.
     */
    public static final Property<Clapro> id_usuario = new Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");
    public static final Property<Clapro> id_empresa = new Property<>(__INSTANCE, 9, 10, String.class, "id_empresa");
    public static final Property<Clapro> ativo = new Property<>(__INSTANCE, 10, 11, Boolean.class, "ativo");

    /**
     * Kept in ordinal order, so an index in this array equals that property's ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Clapro>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            codigo,
            descricao,
            id_usuario,
            id_empresa,
            ativo
    };

    public static final Property<Clapro> __ID_PROPERTY = idbox;

    /**
     * Returned by getEntityId to identify this type in the store's model; it differs from the 9
     * that Clapra_ uses.
     */
    public static final int __ENTITY_ID = 62;
    public static final String __ENTITY_NAME = "Clapro";
    public static final String __DB_NAME = "Clapro";
    public static final Class<Clapro> __ENTITY_CLASS = Clapro.class;
    public static final CursorFactory<Clapro> __CURSOR_FACTORY = new ClaproCursor.Factory();
    static final ClaproIdGetter __ID_GETTER = new ClaproIdGetter();

    @Override
    public Class<Clapro> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Clapro>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Clapro> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Clapro> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Clapro> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id through getIdbox; a value of 0 means the object has not been put yet.
     */
    static final class ClaproIdGetter implements IdGetter<Clapro> {
        @Override
        public long getId(Clapro object) {
            return object.getIdbox();
        }
    }
}
