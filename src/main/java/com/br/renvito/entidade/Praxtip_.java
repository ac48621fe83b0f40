/*
 * Describes the Praxtip entity to ObjectBox in the same layout as Praxleg_. A single __INSTANCE
 * answers the EntityInfo methods. It also defines 17 static Property fields, which queries use and
 * from which PraxtipCursor reads its slot ids, along with the key property, the cursor factory and
 * the id getter. Every field is static and final and is set once when the class loads.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated code. Can be used to query entities in a type-safe way. NOT an entity.
 * <p>
 * Each static property here corresponds to an entity field name in {@link Praxtip}.
 */
public final class Praxtip_ implements EntityInfo<Praxtip> {

    public static final String __DB_NAME = "Praxtip";
    /**
     * Entity id 46 in the database model, distinct from the 45 used by Praxleg_.
     */
    public static final int __ENTITY_ID = 46;
    public static final String __ENTITY_NAME = "Praxtip";
    public static final Class<Praxtip> __ENTITY_CLASS = Praxtip.class;
    public static final CursorFactory<Praxtip> __CURSOR_FACTORY = new PraxtipCursor.Factory();
    /**
     * Package-private so that PraxtipCursor can take it as its ID_GETTER.
     */
    static final PraxtipIdGetter __ID_GETTER = new PraxtipIdGetter();
    /**
     * Declared before the Property fields because each one passes __INSTANCE to its constructor
     * and static fields initialize in textual order.
     */
    public final static Praxtip_ __INSTANCE = new Praxtip_();
    /**
     * Ordinals 0 to 16 index __ALL_PROPERTIES, and ids 1 to 17 are what PraxtipCursor sends as
     * slot ids; the sixth argument true marks idbox as the key. Changing an id here changes which
     * column the cursor writes.
     */
    public final static Property<Praxtip> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public final static Property<Praxtip> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public final static Property<Praxtip> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public final static Property<Praxtip> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public final static Property<Praxtip> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public final static Property<Praxtip> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public final static Property<Praxtip> id_empresa = new Property<>(__INSTANCE, 6, 7, String.class, "id_empresa");
    public final static Property<Praxtip> id_usuario = new Property<>(__INSTANCE, 7, 8, String.class, "id_usuario");
    public final static Property<Praxtip> id_praga = new Property<>(__INSTANCE, 8, 9, String.class, "id_praga");
    /**
     * Id 10 here, while the same field is id 11 in Praxleg_, where id_grupra comes before it; ids
     * are counted per entity.
     */
    public final static Property<Praxtip> id_cultura = new Property<>(__INSTANCE, 9, 10, String.class, "id_cultura");
    public final static Property<Praxtip> tipo = new Property<>(__INSTANCE, 10, 11, String.class, "tipo");
    public final static Property<Praxtip> id_estagio_inicial = new Property<>(__INSTANCE, 11, 12, String.class, "id_estagio_inicial");
    public final static Property<Praxtip> id_estagio_final = new Property<>(__INSTANCE, 12, 13, String.class, "id_estagio_final");
    public final static Property<Praxtip> ordem_estagio_inicial = new Property<>(__INSTANCE, 13, 14, Integer.class, "ordem_estagio_inicial");
    public final static Property<Praxtip> ordem_estagio_final = new Property<>(__INSTANCE, 14, 15, Integer.class, "ordem_estagio_final");
    public final static Property<Praxtip> codigo_estagio_inicial = new Property<>(__INSTANCE, 15, 16, Integer.class, "codigo_estagio_inicial");
    public final static Property<Praxtip> codigo_estagio_final = new Property<>(__INSTANCE, 16, 17, Integer.class, "codigo_estagio_final");

    /**
     * Order matches the ordinals: index n holds the property built with ordinal n.
     */
    public final static Property<Praxtip>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_empresa,
            id_usuario,
            id_praga,
            id_cultura,
            tipo,
            id_estagio_inicial,
            id_estagio_final,
            ordem_estagio_inicial,
            ordem_estagio_final,
            codigo_estagio_inicial,
            codigo_estagio_final
    };
    public final static Property<Praxtip> __ID_PROPERTY = idbox;

    @Override
    public Class<Praxtip> getEntityClass() {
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
    public Property<Praxtip>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Praxtip> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Praxtip> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Praxtip> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the public idbox field unchanged, so an object that was never stored reports 0.
     */
    static final class PraxtipIdGetter implements IdGetter<Praxtip> {
        @Override
        public long getId(Praxtip object) {
            return object.idbox;
        }
    }

}
