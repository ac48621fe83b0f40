/*
 * Describes the Acesso entity for ObjectBox: a Property for each of the 14 persisted fields, the
 * entity's name and model id, and links to AcessoCursor.Factory and the id getter. AcessoCursor
 * reads the id of these properties to tag the values it writes, and the EntityInfo methods only
 * return the static constants. The transient display fields of Acesso have no property here, so
 * they are never stored.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Acesso". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Acesso_ implements EntityInfo<Acesso> {

    public static final Class<Acesso> __ENTITY_CLASS = Acesso.class;
    public static final String __DB_NAME = "Acesso";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Acesso";
    public static final CursorFactory<Acesso> __CURSOR_FACTORY = new AcessoCursor.Factory();
    static final AcessoIdGetter __ID_GETTER = new AcessoIdGetter();
    /**
     * Created before the properties since each one is constructed with __INSTANCE, and static
     * fields initialize in textual order.
     */
    public static final Acesso_ __INSTANCE = new Acesso_();
    /**
     * Ordinal 0, model id 1, flagged true as the primary key; the model ids run 1 to 14 alongside
     * ordinals 0 to 13.
     */
    public static final Property<Acesso> idbox = new Property<Acesso>(__INSTANCE, 0, 1, long.class, "idbox", true,"idbox");
    public static final Property<Acesso> data_modificacao = new Property<Acesso>(__INSTANCE, 1, 2, long.class,"data_modificacao");
    public static final Property<Acesso> deleted = new Property<Acesso>(__INSTANCE, 2, 3, Boolean.class,"deleted");
    public static final Property<Acesso> atualizou = new Property<Acesso>(__INSTANCE, 3, 4, Boolean.class,"atualizou");
    public static final Property<Acesso> inseriu = new Property<Acesso>(__INSTANCE, 4, 5, Boolean.class,"inseriu");
    public static final Property<Acesso> id = new Property<Acesso>(__INSTANCE, 5, 6, String.class,"id");
    public static final Property<Acesso> id_usuario = new Property<Acesso>(__INSTANCE, 6, 7, String.class,"id_usuario");
    public static final Property<Acesso> id_usuario_alt = new Property<Acesso>(__INSTANCE, 7, 8, String.class,"id_usuario_alt");
    public static final Property<Acesso> id_controleacesso = new Property<Acesso>(__INSTANCE, 8, 9, String.class,"id_controleacesso");
    public static final Property<Acesso> id_filial = new Property<Acesso>(__INSTANCE, 9, 10, String.class,"id_filial");
    /**
     * Primitive boolean type, unlike deleted, atualizou and inseriu, so AcessoCursor.put always
     * writes these flags, as 1 or 0.
     */
    public static final Property<Acesso> visualizacao = new Property<Acesso>(__INSTANCE, 10, 11, boolean.class,"visualizacao");
    public static final Property<Acesso> edicao = new Property<Acesso>(__INSTANCE, 11, 12, boolean.class,"edicao");
    public static final Property<Acesso> exclusao = new Property<Acesso>(__INSTANCE, 12, 13, boolean.class,"exclusao");
    public static final Property<Acesso> inclusao = new Property<Acesso>(__INSTANCE, 13, 14, boolean.class,"inclusao");
    /**
     * Array index equals each property's ordinal; reordering entries without changing the ordinals
     * would break that match.
     */
    public static final Property<Acesso>[] __ALL_PROPERTIES = new Property[]{idbox,data_modificacao,deleted,atualizou,inseriu,id,id_usuario,id_usuario_alt,
            id_controleacesso,id_filial,visualizacao,edicao,exclusao,inclusao};
    public static final Property<Acesso> __ID_PROPERTY = idbox;

    @Override
    public Class<Acesso> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Acesso>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Acesso> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Acesso> getIdGetter() {
        return __ID_GETTER;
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
    public CursorFactory<Acesso> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads idbox, the key AcessoCursor.put writes back after storing.
     */
    static final class AcessoIdGetter implements IdGetter<Acesso> {
        @Override
        public long getId(Acesso object) {
            return object.idbox;
        }
    }

}
