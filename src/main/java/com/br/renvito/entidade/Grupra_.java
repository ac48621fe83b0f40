/*
 * Describes the Grupra entity to ObjectBox: its store name, entity id 29, one Property per
 * persisted field, which of them is the id, how to read the id and how to build a cursor.
 * GrupraCursor reads its slot numbers from the ids of these static fields, and queries can use
 * them to name fields of Grupra.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Grupra_ implements EntityInfo<Grupra> {

    public static final String __DB_NAME = "Grupra";

    /**
     * Entity id 29 identifies this type in the store model; Grupradet_ uses 30.
     */
    public static final int __ENTITY_ID = 29;

    public static final String __ENTITY_NAME = "Grupra";

    public static final Class<Grupra> __ENTITY_CLASS = Grupra.class;

    public static final CursorFactory<Grupra> __CURSOR_FACTORY = new GrupraCursor.Factory();

    @Internal
    static final GrupraIdGetter __ID_GETTER = new GrupraIdGetter();

    /**
     * Declared before the Property fields because each of them is built with this instance. Static
     * fields start in source order, so moving this below them would hand them null.
     */
    public final static Grupra_ __INSTANCE = new Grupra_();

    /**
     * The arguments are entity info, ordinal, property id, type and name, and the trailing true
     * and name mark idbox as the id property. GrupraCursor passes the property id here, not the
     * ordinal, as its slot number.
     */
    public final static Property<Grupra> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Grupra> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Grupra> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Grupra> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Grupra> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Grupra> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Grupra> codigo = new Property<>(__INSTANCE, 6, 7, String.class, "codigo");

    public final static Property<Grupra> descricao = new Property<>(__INSTANCE, 7, 8, String.class, "descricao");

    public final static Property<Grupra> id_usuario = new Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");

    public final static Property<Grupra> id_empresa = new Property<>(__INSTANCE, 9, 10, String.class, "id_empresa");

    public final static Property<Grupra> forcal = new Property<>(__INSTANCE, 10, 11, String.class, "forcal");

    public final static Property<Grupra> ativo = new Property<>(__INSTANCE, 11, 12, Boolean.class, "ativo");

    public final static Property<Grupra> exires = new Property<>(__INSTANCE, 12, 13, Boolean.class, "exires");

    /**
     * The order follows the ordinals 0 to 12 given above; the transient fields of Grupra have no
     * entry.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Grupra>[] __ALL_PROPERTIES = new Property[]{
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
        forcal,
        ativo,
        exires
    };

    public final static Property<Grupra> __ID_PROPERTY = idbox;

    @Override
    public Class<Grupra> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public Property<Grupra>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Grupra> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Grupra> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Grupra> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class GrupraIdGetter implements IdGetter<Grupra> {
        /**
         * Reads the public field directly rather than through getIdbox, so idbox must stay public
         * in Grupra.
         */
        @Override
        public long getId(Grupra object) {
            return object.idbox;
        }
    }

}
