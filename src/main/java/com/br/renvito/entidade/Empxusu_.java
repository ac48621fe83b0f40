/*
 * Describes the Empxusu entity to ObjectBox: its name, entity id, nine properties with their
 * ordinals and property ids, the idbox key, and how to read that key. EmpxusuCursor takes its
 * property ids and id getter from these static fields. ObjectBox gets the cursor factory through
 * getCursorFactory. Everything is set once at class load, and the interface methods only return
 * those values.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Empxusu_ implements EntityInfo<Empxusu> {

    public static final String __DB_NAME = "Empxusu";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "Empxusu";

    public static final Class<Empxusu> __ENTITY_CLASS = Empxusu.class;

    public static final CursorFactory<Empxusu> __CURSOR_FACTORY = new EmpxusuCursor.Factory();

    static final EmpxusuIdGetter __ID_GETTER = new EmpxusuIdGetter();

    /**
     * Must stay above the Property fields, since static fields initialize in textual order and
     * each Property receives __INSTANCE; moved lower, they would get null.
     */
    public final static Empxusu_ __INSTANCE = new Empxusu_();

    /**
     * The flag true marks idbox as the id property; its long value is the key EmpxusuCursor passes
     * and stores back.
     */
    public final static Property<Empxusu> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Empxusu> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Empxusu> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Empxusu> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Empxusu> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    /**
     * Ordinal 5 places id sixth in __ALL_PROPERTIES; property id 6 is the number EmpxusuCursor
     * reads into __ID_id.
     */
    public final static Property<Empxusu> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Empxusu> id_usuario = new Property<>(__INSTANCE, 6, 7, String.class, "id_usuario");

    public final static Property<Empxusu> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public final static Property<Empxusu> id_filial = new Property<>(__INSTANCE, 8, 9, String.class, "id_filial");

    /**
     * Listed in ordinal order, idbox at 0 through id_filial at 8; the list and the ordinals must
     * agree.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Empxusu>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_usuario,
            id_empresa,
            id_filial
    };

    public final static Property<Empxusu> __ID_PROPERTY = idbox;

    @Override
    public Class<Empxusu> getEntityClass() {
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

    @Override
    public Property<Empxusu>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Empxusu> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Empxusu> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Empxusu> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the public idbox field, the same value EmpxusuCursor passes to the store as the
     * object key.
     */
    static final class EmpxusuIdGetter implements IdGetter<Empxusu> {
        @Override
        public long getId(Empxusu object) {
            return object.idbox;
        }
    }

}
