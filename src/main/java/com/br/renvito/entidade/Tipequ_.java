/*
 * Describes the Tipequ entity to ObjectBox. The singleton __INSTANCE owns one Property per stored
 * field. The library reads the property array, ID property, names, cursor factory and ID getter
 * through the EntityInfo overrides to map Tipequ objects to the store. Queries are built from the
 * static Property fields, and writes go through the cursor that __CURSOR_FACTORY creates. Every
 * field is a constant built once when the class initializes, so nothing here changes at run time.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Tipequ_ implements EntityInfo<Tipequ> {

    /**
     * Must stay declared above the Property fields, because each Property constructor receives it
     * and static initializers run in textual order.
     */
    public static final Tipequ_ __INSTANCE = new Tipequ_();

// @Entity-generated fields for easy query-building
    public static final Property<Tipequ> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Tipequ> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * Boxed Boolean types here, and for atualizou, inseriu and ativo, let these properties hold
     * null as well as true or false.
     */
    public static final Property<Tipequ> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Tipequ> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Tipequ> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Tipequ> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Tipequ> key = new Property<>(__INSTANCE, 6, 7, String.class, "key");

    public static final Property<Tipequ> descricao = new Property<>(__INSTANCE, 7, 8, String.class, "descricao");

    public static final Property<Tipequ> codigo = new Property<>(__INSTANCE, 8, 9, String.class, "codigo");

    public static final Property<Tipequ> ativo = new Property<>(__INSTANCE, 9, 10, Boolean.class, "ativo");

    public static final Property<Tipequ> id_empresa = new Property<>(__INSTANCE, 10, 11, String.class, "id_empresa");

    public static final Property<Tipequ> id_usuario = new Property<>(__INSTANCE, 11, 12, String.class, "id_usuario");
    
    /**
     * Listed in ordinal order. The raw array plus the unchecked suppression is needed because Java
     * cannot create a generic array directly.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Tipequ>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        key,
        descricao,
        codigo,
        ativo,
        id_empresa,
        id_usuario
    };

    /**
     * idbox is both the first property and the ID property, so getIdProperty and TipequIdGetter
     * agree on the same long key.
     */
    public static final Property<Tipequ> __ID_PROPERTY = idbox;

    @Override
    public Class<Tipequ> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "Tipequ";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Fixed constant handed to ObjectBox through getEntityId.
     */
    public static final int __ENTITY_ID = 56;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final Class<Tipequ> __ENTITY_CLASS = Tipequ.class;

    public static final String __DB_NAME = "Tipequ";

    public static final CursorFactory<Tipequ> __CURSOR_FACTORY = new TipequCursor.Factory();

    /**
     * Package-private rather than private, so other classes in this package can reuse the same
     * getter instance.
     */
    static final TipequIdGetter __ID_GETTER = new TipequIdGetter();

    @Override
    public CursorFactory<Tipequ> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Tipequ> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Tipequ>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Tipequ> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public idbox field directly instead of calling a getter; an object not yet stored
     * carries 0 here.
     */
    static final class TipequIdGetter implements IdGetter<Tipequ> {
        @Override
        public long getId(Tipequ object) {
            return object.idbox;
        }
    }

}
