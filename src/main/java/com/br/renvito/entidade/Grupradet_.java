/*
 * Describes the Grupradet entity to ObjectBox: its store name, entity id 30, the thirteen
 * persisted fields as Property constants, idbox as the id, how to read it and how to make a
 * cursor. GrupradetCursor takes its slot numbers from the id of each Property here, so changing
 * these ids changes where put writes each value.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Grupradet_ implements EntityInfo<Grupradet> {

    public static final String __DB_NAME = "Grupradet";

    public static final int __ENTITY_ID = 30;

    public static final String __ENTITY_NAME = "Grupradet";

    public static final Class<Grupradet> __ENTITY_CLASS = Grupradet.class;

    public static final CursorFactory<Grupradet> __CURSOR_FACTORY = new GrupradetCursor.Factory();

    @Internal
    static final GrupradetIdGetter __ID_GETTER = new GrupradetIdGetter();

    /**
     * Must stay above the Property fields, which are built with it. Java runs static initializers
     * in order, so placing this later would pass null to each of them.
     */
    public final static Grupradet_ __INSTANCE = new Grupradet_();

    /**
     * The arguments are entity info, ordinal 0, property id 1, type and name; true marks this as
     * the id property.
     */
    public final static Property<Grupradet> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Grupradet> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Grupradet> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Grupradet> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Grupradet> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Grupradet> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Grupradet> id_usuario = new Property<>(__INSTANCE, 6, 7, String.class, "id_usuario");

    public final static Property<Grupradet> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    /**
     * id_praga is persisted here, unlike the id_praga field of Grupra, which has no Property.
     */
    public final static Property<Grupradet> id_praga = new Property<>(__INSTANCE, 8, 9, String.class, "id_praga");

    public final static Property<Grupradet> id_grupra = new Property<>(__INSTANCE, 9, 10, String.class, "id_grupra");

    public final static Property<Grupradet> id_tamanho = new Property<>(__INSTANCE, 10, 11, String.class, "id_tamanho");

    public final static Property<Grupradet> id_grupraadi = new Property<>(__INSTANCE, 11, 12, String.class, "id_grupraadi");

    public final static Property<Grupradet> ativo = new Property<>(__INSTANCE, 12, 13, Boolean.class, "ativo");

    /**
     * Entries run in ordinal order 0 to 12; praga and tamanho have no entry because they are
     * transient.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Grupradet>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_usuario,
        id_empresa,
        id_praga,
        id_grupra,
        id_tamanho,
        id_grupraadi,
        ativo
    };

    public final static Property<Grupradet> __ID_PROPERTY = idbox;

    @Override
    public Class<Grupradet> getEntityClass() {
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
    public Property<Grupradet>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Grupradet> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Grupradet> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Grupradet> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class GrupradetIdGetter implements IdGetter<Grupradet> {
        /**
         * Reads the public idbox field directly, so idbox must stay public in Grupradet.
         */
        @Override
        public long getId(Grupradet object) {
            return object.idbox;
        }
    }

}
