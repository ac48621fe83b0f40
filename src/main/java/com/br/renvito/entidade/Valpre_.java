/*
 * Describes the Valpre entity to ObjectBox: its class, names, numeric entity id, cursor factory,
 * id getter and one typed Property for each of its 17 stored fields, with ordinals 0 to 16. The
 * EntityInfo getters return these static constants, and queries use the Property fields as column
 * references. nome has no Property because it is transient in Valpre. Every Property is built with
 * __INSTANCE, so static initialization order requires it to be declared first and the array and id
 * property after the fields.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Valpre". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Valpre_ implements EntityInfo<Valpre> {

    public static final String __DB_NAME = "Valpre";
    public static final int __ENTITY_ID = 58;
    public static final String __ENTITY_NAME = "Valpre";
    public static final Class<Valpre> __ENTITY_CLASS = Valpre.class;
    /**
     * Provides the cursors used to read and write Valpre objects; getCursorFactory returns this
     * same instance.
     */
    public static final CursorFactory<Valpre> __CURSOR_FACTORY = new ValpreCursor.Factory();
    static final ValpreIdGetter __ID_GETTER = new ValpreIdGetter();
    public static final Valpre_ __INSTANCE = new Valpre_();

    /**
     * Arguments are the entity info, the position in __ALL_PROPERTIES, the property id (the
     * position plus one here), the Java type and the field name. Only idbox adds true to mark it
     * as the id, plus its database name.
     */
    public static final Property<Valpre> idbox = new Property<Valpre>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public static final Property<Valpre> data_modificacao = new Property<Valpre>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Valpre> deleted = new Property<Valpre>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Valpre> atualizou = new Property<Valpre>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Valpre> inseriu = new Property<Valpre>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Valpre> id = new Property<Valpre>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Valpre> id_empresa = new Property<Valpre>(__INSTANCE, 6, 7, String.class, "id_empresa");
    public static final Property<Valpre> id_usuario = new Property<Valpre>(__INSTANCE, 7, 8, String.class, "id_usuario");
    public static final Property<Valpre> id_praga = new Property<Valpre>(__INSTANCE, 8, 9, String.class, "id_praga");
    public static final Property<Valpre> id_tamanho = new Property<Valpre>(__INSTANCE, 9, 10, String.class, "id_tamanho");
    public static final Property<Valpre> key = new Property<Valpre>(__INSTANCE, 10, 11, String.class, "key");
    public static final Property<Valpre> descricao = new Property<Valpre>(__INSTANCE, 11, 12, String.class, "descricao");
    public static final Property<Valpre> codigo = new Property<Valpre>(__INSTANCE, 12, 13, String.class, "codigo");
    public static final Property<Valpre> ativo = new Property<Valpre>(__INSTANCE, 13, 14, Boolean.class, "ativo");
    /**
     * ordem and valor are nullable Integer columns, so a query can match nulls here even though
     * Valpre.getOrdem reports a null ordem as 0.
     */
    public static final Property<Valpre> ordem = new Property<Valpre>(__INSTANCE, 14, 15, Integer.class, "ordem");
    public static final Property<Valpre> valor = new Property<Valpre>(__INSTANCE, 15, 16, Integer.class, "valor");
    public static final Property<Valpre> id_antigo = new Property<Valpre>(__INSTANCE, 16, 17, String.class, "id_antigo");

    /**
     * Must list every property in ordinal order. A field added to Valpre needs a Property constant
     * and an entry here with the next ordinal, 17.
     */
    public static final Property<Valpre>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_empresa,
            id_usuario,
            id_praga,
            id_tamanho,
            key,
            descricao,
            codigo,
            ativo,
            ordem,
            valor,
            id_antigo
    };

    public static final Property<Valpre> __ID_PROPERTY = idbox;

    @Override
    public Class<Valpre> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Valpre>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Valpre> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Valpre> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Valpre> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads Valpre's public idbox field directly, the same field that __ID_PROPERTY names, so the
     * two must change together.
     */
    static final class ValpreIdGetter implements IdGetter<Valpre> {
        @Override
        public long getId(Valpre object) {
            return object.idbox;
        }
    }

}
