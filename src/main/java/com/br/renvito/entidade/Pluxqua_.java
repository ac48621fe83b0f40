/*
 * Describes the Pluxqua entity to ObjectBox: its database name, numeric entity id, property list,
 * id property, id getter and cursor factory. Each is held in a static final field, and the
 * EntityInfo methods return these fields unchanged. Static fields initialize top to bottom. That
 * means the shared __INSTANCE must exist before the Property objects that point at it, and the
 * array of all properties must come after them.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Pluxqua_ implements EntityInfo<Pluxqua> {

   
    public static final String __DB_NAME = "Pluxqua";

    public static final int __ENTITY_ID = 43;

    public static final String __ENTITY_NAME = "Pluxqua";

    
    public static final Class<Pluxqua> __ENTITY_CLASS = Pluxqua.class;

   
    public static final CursorFactory<Pluxqua> __CURSOR_FACTORY = new PluxquaCursor.Factory();
    
    static final PluxquaIdGetter __ID_GETTER = new PluxquaIdGetter();

    /**
     * Single shared instance passed to every Property below as its owning entity. Declaring it
     * after them would hand each Property a null entity.
     */
    public static final Pluxqua_ __INSTANCE = new Pluxqua_();

    /**
     * The arguments are the ordinal in __ALL_PROPERTIES, the model property id, the type and the
     * name, then the id flag and the database name. Here ordinal and id run in step: id_quadra is
     * ordinal 10 and id 11.
     */
    public static final Property<Pluxqua> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Pluxqua> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * Boxed Boolean, unlike the two long fields, so deleted, atualizou and inseriu can hold null.
     */
    public static final Property<Pluxqua> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Pluxqua> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Pluxqua> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Pluxqua> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Pluxqua> id_filial = new Property<>(__INSTANCE, 6, 7, String.class, "id_filial");

    public static final Property<Pluxqua> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public static final Property<Pluxqua> id_usuario = new Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");

    public static final Property<Pluxqua> id_pluviometro = new Property<>(__INSTANCE, 9, 10, String.class, "id_pluviometro");

    public static final Property<Pluxqua> id_quadra = new Property<>(__INSTANCE, 10, 11, String.class, "id_quadra");

    /**
     * Listed in ordinal order, from idbox at 0 through id_quadra at 10.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Pluxqua>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_filial,
            id_empresa,
            id_usuario,
            id_pluviometro,
            id_quadra
    };

    public static final Property<Pluxqua> __ID_PROPERTY = idbox;

    @Override
    public Class<Pluxqua> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Pluxqua>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Pluxqua> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Pluxqua> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Pluxqua> getCursorFactory() {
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
     * Reads the id straight from the idbox field, the same field flagged as the id property above.
     */
    static final class PluxquaIdGetter implements IdGetter<Pluxqua> {
        @Override
        public long getId(Pluxqua object) {
            return object.idbox;
        }
    }

}
