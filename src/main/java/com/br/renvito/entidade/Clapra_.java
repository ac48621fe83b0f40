/*
 * Describes the Clapra entity to ObjectBox. It holds one Property per stored field, with ordinal,
 * id, Java type and name, plus the entity id, names, id property, id getter and cursor factory
 * that the EntityInfo methods return. ClapraCursor reads its property ids from here when it
 * writes, and query code can use the same Property constants. Every member is a static constant
 * built once at class initialisation, and the getters only return them.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Clapra". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Clapra_ implements EntityInfo<Clapra> {

    /**
     * This must stay above the Property fields: statics initialise in textual order, and each
     * Property takes __INSTANCE, which would still be null if it were declared later.
     */
    public static final Clapra_ __INSTANCE = new Clapra_();

    /**
     * The arguments are ordinal, property id, type and name; for idbox the extra true marks it as
     * the id property. Ordinals run 0 to 13 and ids 1 to 14, each id one more than its ordinal.
     */
    public static final Property<Clapra> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * long.class makes this a primitive column that cannot be null, while the Boolean, Integer and
     * String properties below may hold null.
     */
    public static final Property<Clapra> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Clapra> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Clapra> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Clapra> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Clapra> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Clapra> codigo = new Property<>(__INSTANCE, 6, 7, String.class, "codigo");
    public static final Property<Clapra> descricao = new Property<>(__INSTANCE, 7, 8, String.class, "descricao");
    public static final Property<Clapra> tipo = new Property<>(__INSTANCE, 8, 9, String.class, "tipo");
    public static final Property<Clapra> ativo = new Property<>(__INSTANCE, 9, 10, Boolean.class, "ativo");
    public static final Property<Clapra> ordem = new Property<>(__INSTANCE, 10, 11, Integer.class, "ordem");
    public static final Property<Clapra> id_empresa = new Property<>(__INSTANCE, 11, 12, String.class, "id_empresa");
    public static final Property<Clapra> id_usuario = new Property<>(__INSTANCE, 12, 13, String.class, "id_usuario");
    public static final Property<Clapra> id_antigo = new Property<>(__INSTANCE, 13, 14, String.class, "id_antigo");

    /**
     * Listed in ordinal order, so each property's index in this array equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Clapra>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            codigo,
            descricao,
            tipo,
            ativo,
            ordem,
            id_empresa,
            id_usuario,
            id_antigo
    };

    public static final Property<Clapra> __ID_PROPERTY = idbox;

    /**
     * Returned by getEntityId to identify this entity type in the store's model.
     */
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "Clapra";
    public static final String __DB_NAME = "Clapra";
    public static final Class<Clapra> __ENTITY_CLASS = Clapra.class;
    /**
     * Created once and shared; ObjectBox calls it whenever it needs a ClapraCursor.
     */
    public static final CursorFactory<Clapra> __CURSOR_FACTORY = new ClapraCursor.Factory();
    static final ClapraIdGetter __ID_GETTER = new ClapraIdGetter();

    @Override
    public Class<Clapra> getEntityClass() {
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
    public Property<Clapra>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Clapra> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Clapra> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Clapra> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the idbox field directly; 0 there means the object has not been put yet.
     */
    static final class ClapraIdGetter implements IdGetter<Clapra> {
        @Override
        public long getId(Clapra object) {
            return object.idbox;
        }
    }
}
