/*
 * Describes the Quadra entity to ObjectBox: its names, entity id, each property with its position
 * and property id, which property is the key, how that key is read and which factory builds its
 * cursor. QuadraCursor reads the property ids defined here whenever it writes a record. The
 * Property constants also serve for building queries. Because every member is a static constant,
 * the single __INSTANCE is what the EntityInfo methods expose.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Quadra". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Quadra_ implements EntityInfo<Quadra> {

    public static final String __DB_NAME = "Quadra";

    public static final int __ENTITY_ID = 48;

    public static final String __ENTITY_NAME = "Quadra";

    public static final Class<Quadra> __ENTITY_CLASS = Quadra.class;

    public static final CursorFactory<Quadra> __CURSOR_FACTORY = new QuadraCursor.Factory();

    /**
     * Reads idbox straight from the object; QuadraCursor reuses this same instance.
     */
    static final QuadraIdGetter __ID_GETTER = new QuadraIdGetter();

    /**
     * Must be created before the Property fields below, since each takes __INSTANCE as its owner.
     * Static fields initialise in text order, so moving this line lower would hand them null.
     */
    public final static Quadra_ __INSTANCE = new Quadra_();

    /**
     * Arguments are the owner, the position in __ALL_PROPERTIES, the property id that QuadraCursor
     * sends to the store, the Java type and the name. Only idbox passes true, marking it as the id
     * property, along with its column name. For example, area sits at position 15 with property id
     * 16.
     */
    public final static Property<Quadra> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Quadra> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Quadra> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Quadra> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Quadra> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Quadra> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Quadra> id_filial = new Property<>(__INSTANCE, 6, 7, String.class, "id_filial");

    public final static Property<Quadra> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public final static Property<Quadra> id_usuario = new Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");

    public final static Property<Quadra> key = new Property<>(__INSTANCE, 9, 10, String.class, "key");

    public final static Property<Quadra> descricao = new Property<>(__INSTANCE, 10, 11, String.class, "descricao");

    public final static Property<Quadra> codigo = new Property<>(__INSTANCE, 11, 12, String.class, "codigo");

    public final static Property<Quadra> ativo = new Property<>(__INSTANCE, 12, 13, Boolean.class, "ativo");

    public final static Property<Quadra> coordenadas = new Property<>(__INSTANCE, 13, 14, Boolean.class, "coordenadas");

    public final static Property<Quadra> setor = new Property<>(__INSTANCE, 14, 15, String.class, "setor");

    public final static Property<Quadra> area = new Property<>(__INSTANCE, 15, 16, Double.class, "area");

    /**
     * Listed in position order 0 to 15, matching each property's second constructor argument. A
     * new property needs its own entry here as well as in QuadraCursor.put.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Quadra>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_filial,
            id_empresa,
            id_usuario,
            key,
            descricao,
            codigo,
            ativo,
            coordenadas,
            setor,
            area
    };

    /**
     * The long idbox is the record key that QuadraCursor.put sends on its closing call.
     */
    public final static Property<Quadra> __ID_PROPERTY = idbox;

    @Override
    public Class<Quadra> getEntityClass() {
        return __ENTITY_CLASS;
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
    public Property<Quadra>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Quadra> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Quadra> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Quadra> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public idbox field directly; QuadraCursor.getId delegates here.
     */
    static final class QuadraIdGetter implements IdGetter<Quadra> {
        @Override
        public long getId(Quadra object) {
            return object.idbox;
        }
    }

}
