/*
 * Supplies ObjectBox with the Culxpra model: entity id 15, eleven Property entries with ordinals 0
 * to 10 and property ids 1 to 11, the cursor factory and the id reader. CulxpraCursor reads its
 * property ids from here, so the two files must agree. The cultura reference on Culxpra has no
 * Property, which matches its transient field.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Culxpra_ implements EntityInfo<Culxpra> {

    public static final String __DB_NAME = "Culxpra";

    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "Culxpra";

    public static final Class<Culxpra> __ENTITY_CLASS = Culxpra.class;

    public static final CursorFactory<Culxpra> __CURSOR_FACTORY = new CulxpraCursor.Factory();

    static final CulxpraIdGetter __ID_GETTER = new CulxpraIdGetter();

    /**
     * Must stay above the Property fields, which read it during static initialisation; placed
     * below them, they would capture null.
     */
    public static final Culxpra_ __INSTANCE = new Culxpra_();

    public static final Property<Culxpra> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public static final Property<Culxpra> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    /**
     * Boolean.class matches the nullable flags; the cursor writes them as 0 or 1 and skips nulls.
     */
    public static final Property<Culxpra> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Culxpra> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Culxpra> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Culxpra> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Culxpra> id_antigo = new Property<>(__INSTANCE, 6, 7, String.class, "id_antigo");
    public static final Property<Culxpra> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");
    public static final Property<Culxpra> id_usuario = new Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");
    public static final Property<Culxpra> id_cultura = new Property<>(__INSTANCE, 9, 10, String.class, "id_cultura");
    public static final Property<Culxpra> id_praga = new Property<>(__INSTANCE, 10, 11, String.class, "id_praga");

    /**
     * Ordered by ordinal. The cursor writes fields in a different order, which need not match
     * because each value is tagged with its property id.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Culxpra>[] __ALL_PROPERTIES = new Property[] {
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_antigo,
            id_empresa,
            id_usuario,
            id_cultura,
            id_praga
    };

    public static final Property<Culxpra> __ID_PROPERTY = idbox;

    public Class<Culxpra> getEntityClass(){
        return __ENTITY_CLASS;
    }

    public String getEntityName(){
        return "Culxpra";
    }

    public String getDbName(){
        return "Culxpra";
    }

    public Property<Culxpra>[] getAllProperties(){
        return __ALL_PROPERTIES;
    }

    public Property<Culxpra> getIdProperty(){
        return __ID_PROPERTY;
    }

    public IdGetter<Culxpra> getIdGetter(){
        return __ID_GETTER;
    }

    public CursorFactory<Culxpra> getCursorFactory(){
        return __CURSOR_FACTORY;
    }

    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id through getIdbox(), the same value CulxpraCursor.put writes back.
     */
    static final class CulxpraIdGetter implements IdGetter<Culxpra> {
        public long getId(Culxpra object) {
            return object.getIdbox();
        }
    }
}
