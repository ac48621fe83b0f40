/*
 * Describes the Usuxpolpri entity to ObjectBox through static constants: its class, names, numeric
 * entity id, cursor factory, id getter and one typed Property per stored field. The EntityInfo
 * getters only hand back those constants, and query code uses the Property fields as column
 * references. Every Property is built with the shared __INSTANCE. Java runs static initializers
 * top to bottom, so __INSTANCE must be declared before the Property fields, and __ALL_PROPERTIES
 * and __ID_PROPERTY after them. Reordering them would leave nulls in those fields.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Usuxpolpri". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Usuxpolpri_ implements EntityInfo<Usuxpolpri> {

    public static final String __DB_NAME = "Usuxpolpri";
    public static final int __ENTITY_ID = 77;
    public static final String __ENTITY_NAME = "Usuxpolpri";
    public static final Class<Usuxpolpri> __ENTITY_CLASS = Usuxpolpri.class;
    /**
     * Supplies the cursors ObjectBox uses to read and write Usuxpolpri objects; getCursorFactory
     * returns this same instance every time.
     */
    public static final CursorFactory<Usuxpolpri> __CURSOR_FACTORY = new UsuxpolpriCursor.Factory();
    static final UsuxpolpriIdGetter __ID_GETTER = new UsuxpolpriIdGetter();
    public static final Usuxpolpri_ __INSTANCE = new Usuxpolpri_();

    /**
     * Each Property takes the entity info, its position in __ALL_PROPERTIES, its property id (one
     * more than the position throughout this class), the Java type and the field name. Only idbox
     * also passes true, which marks it as the id, followed by its database name.
     */
    public static final Property<Usuxpolpri> idbox = new Property<Usuxpolpri>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public static final Property<Usuxpolpri> data_modificacao = new Property<Usuxpolpri>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Usuxpolpri> deleted = new Property<Usuxpolpri>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Usuxpolpri> atualizou = new Property<Usuxpolpri>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Usuxpolpri> inseriu = new Property<Usuxpolpri>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public static final Property<Usuxpolpri> id = new Property<Usuxpolpri>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<Usuxpolpri> id_usuario = new Property<Usuxpolpri>(__INSTANCE, 6, 7, String.class, "id_usuario");
    public static final Property<Usuxpolpri> id_empresa = new Property<Usuxpolpri>(__INSTANCE, 7, 8, String.class, "id_empresa");
    public static final Property<Usuxpolpri> id_filial = new Property<Usuxpolpri>(__INSTANCE, 8, 9, String.class, "id_filial");
    public static final Property<Usuxpolpri> id_polpri = new Property<Usuxpolpri>(__INSTANCE, 9, 10, String.class, "id_polpri");
    public static final Property<Usuxpolpri> data = new Property<Usuxpolpri>(__INSTANCE, 10, 11, Date.class, "data");
    public static final Property<Usuxpolpri> dataLong = new Property<Usuxpolpri>(__INSTANCE, 11, 12, long.class, "dataLong");
    public static final Property<Usuxpolpri> dataString = new Property<Usuxpolpri>(__INSTANCE, 12, 13, String.class, "dataString");
    public static final Property<Usuxpolpri> hora = new Property<Usuxpolpri>(__INSTANCE, 13, 14, int.class, "hora");
    public static final Property<Usuxpolpri> minuto = new Property<Usuxpolpri>(__INSTANCE, 14, 15, int.class, "minuto");
    public static final Property<Usuxpolpri> segundo = new Property<Usuxpolpri>(__INSTANCE, 15, 16, int.class, "segundo");

    /**
     * Lists every property in ordinal order, so entry i is the Property built with ordinal i. A
     * new stored field needs both a Property constant and an entry here with the next ordinal, 16.
     */
    public static final Property<Usuxpolpri>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            id_usuario,
            id_empresa,
            id_filial,
            id_polpri,
            data,
            dataLong,
            dataString,
            hora,
            minuto,
            segundo
    };

    /**
     * Points at idbox, the only Property constructed with the id flag set; the nested id getter
     * reads the same field.
     */
    public static final Property<Usuxpolpri> __ID_PROPERTY = idbox;

    @Override
    public Class<Usuxpolpri> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Usuxpolpri>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Usuxpolpri> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Usuxpolpri> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Usuxpolpri> getCursorFactory() {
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
     * Gives ObjectBox an entity's id by reading the idbox field directly instead of through a
     * getter, so the field must stay accessible from this package and must match __ID_PROPERTY.
     */
    static final class UsuxpolpriIdGetter implements IdGetter<Usuxpolpri> {
        @Override
        public long getId(Usuxpolpri object) {
            return object.idbox;
        }
    }

}
