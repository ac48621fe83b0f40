/*
 * Describes the Ordserxequ entity to ObjectBox: its name, its entity id, and each stored property
 * with its ordinal, property id and Java type. It also records which property is the id, how to
 * read that id and how to create cursors. The store queries these through the EntityInfo getters,
 * while OrdserxequCursor reads the property ids and the id getter directly from the static fields.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Ordserxequ_ implements EntityInfo<Ordserxequ> {

    // Leave INSTANCE first to make sure its ready before referencing it from properties
    public static final Ordserxequ_ __INSTANCE = new Ordserxequ_();

    public static final String __DB_NAME = "Ordserxequ";

    public static final int __ENTITY_ID = 36;

    public static final String __ENTITY_NAME = "Ordserxequ";

    public static final Class<Ordserxequ> __ENTITY_CLASS = Ordserxequ.class;

    /**
     * Builds OrdserxequCursor instances; returned by getCursorFactory.
     */
    public static final CursorFactory<Ordserxequ> __CURSOR_FACTORY = new OrdserxequCursor.Factory();

    static final OrdserxequIdGetter __ID_GETTER = new OrdserxequIdGetter();

    /**
     * Arguments are the owning entity info, ordinal, property id, type and name. Only idbox passes
     * true, marking it as the id property, and gives its stored name explicitly.
     */
    public final static Property<Ordserxequ> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * data_modificacao is a primitive long, while the flags and conmed use wrapper types, which is
     * why the cursor null-checks those but always writes this one.
     */
    public final static Property<Ordserxequ> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public final static Property<Ordserxequ> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public final static Property<Ordserxequ> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public final static Property<Ordserxequ> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public final static Property<Ordserxequ> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public final static Property<Ordserxequ> id_filial = new Property<>(__INSTANCE, 6, 7, String.class, "id_filial");
    public final static Property<Ordserxequ> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");
    /**
     * Ordinal and property id need not match: id_safra has ordinal 8 but property id 15, and the
     * cursor identifies it by the id, not the position.
     */
    public final static Property<Ordserxequ> id_safra = new Property<>(__INSTANCE, 8, 15, String.class, "id_safra");
    public final static Property<Ordserxequ> id_usuario = new Property<>(__INSTANCE, 9, 9, String.class, "id_usuario");
    public final static Property<Ordserxequ> id_equipamento = new Property<>(__INSTANCE, 10, 10, String.class, "id_equipamento");
    public final static Property<Ordserxequ> id_implemento = new Property<>(__INSTANCE, 11, 11, String.class, "id_implemento");
    public final static Property<Ordserxequ> observacao = new Property<>(__INSTANCE, 12, 12, String.class, "observacao");
    public final static Property<Ordserxequ> id_ordser = new Property<>(__INSTANCE, 13, 13, String.class, "id_ordser");
    public final static Property<Ordserxequ> conmed = new Property<>(__INSTANCE, 14, 14, Double.class, "conmed");

    @SuppressWarnings("unchecked")
    public final static Property<Ordserxequ>[] __ALL_PROPERTIES = new Property[]{idbox, data_modificacao, deleted, atualizou, inseriu, id, id_filial, id_empresa, id_safra, id_usuario, id_equipamento, id_implemento, observacao, id_ordser, conmed};

    /**
     * The id property is idbox, the same field the id getter reads.
     */
    public final static Property<Ordserxequ> __ID_PROPERTY = idbox;

    @Override
    public Property<Ordserxequ>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Ordserxequ> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Ordserxequ> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Ordserxequ> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Ordserxequ> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }


    /**
     * Reads idbox directly. It is shared with OrdserxequCursor through __ID_GETTER, so the store
     * and put use the same id field.
     */
    static final class OrdserxequIdGetter implements IdGetter<Ordserxequ> {
        @Override
        public long getId(Ordserxequ object) {
            return object.idbox;
        }
    }

}
