/*
 * Describes the Logcat entity to ObjectBox with entity id 78: the id property idbox, three string
 * properties (tag, message and erro), the id getter and the cursor factory. LogcatCursor takes its
 * property ids from these constants. __INSTANCE comes before the properties because each passes it
 * as its owner during static initialization.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Logcat". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Logcat_ implements EntityInfo<Logcat> {

    public static final String __DB_NAME = "Logcat";

    public static final int __ENTITY_ID = 78;

    public static final String __ENTITY_NAME = "Logcat";

    public static final Class<Logcat> __ENTITY_CLASS = Logcat.class;

    public static final CursorFactory<Logcat> __CURSOR_FACTORY = new LogcatCursor.Factory();

    static final LogcatIdGetter __ID_GETTER = new LogcatIdGetter();

    public final static Logcat_ __INSTANCE = new Logcat_();

    /**
     * true marks idbox as the id property; ordinals 0 to 3 match positions in __ALL_PROPERTIES,
     * and each property id here is its ordinal plus one.
     */
    public final static Property<Logcat> idbox =
            new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Logcat> tag =
            new Property<>(__INSTANCE, 1, 2, String.class, "tag");

    public final static Property<Logcat> message =
            new Property<>(__INSTANCE, 2, 3, String.class, "message");

    public final static Property<Logcat> erro =
            new Property<>(__INSTANCE, 3, 4, String.class, "erro");

    @SuppressWarnings("unchecked")
    public final static Property<Logcat>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            tag,
            message,
            erro
    };

    /**
     * Must name the same property flagged true as the id.
     */
    public final static Property<Logcat> __ID_PROPERTY = idbox;

    @Override
    public Class<Logcat> getEntityClass() {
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
    public Property<Logcat>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Logcat> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Logcat> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Logcat> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads idbox directly; a value of 0 marks a Logcat that has not been stored yet.
     */
    static final class LogcatIdGetter implements IdGetter<Logcat> {
        @Override
        public long getId(Logcat object) {
            return object.idbox;
        }
    }

}
