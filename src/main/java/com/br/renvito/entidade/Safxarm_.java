/*
 * Describes the Safxarm entity to ObjectBox: it names the entity, lists its nineteen stored
 * properties with their ordinals, property IDs and Java types, marks idbox as the ID property, and
 * supplies the cursor factory and ID getter that ObjectBox uses to read and write Safxarm rows.
 * All of this is held in static final fields created once at class load. Each EntityInfo method
 * returns one of these fields, and callers reach them through the shared __INSTANCE.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties of Safxarm for use with ObjectBox.
 */
public final class Safxarm_ implements EntityInfo<Safxarm> {

    public static final String __DB_NAME = "Safxarm";
    /**
     * Entity ID reported to ObjectBox through getEntityId.
     */
    public static final int __ENTITY_ID = 50;
    public static final String __ENTITY_NAME = "Safxarm";

    public static final Class<Safxarm> __ENTITY_CLASS = Safxarm.class;

    public static final CursorFactory<Safxarm> __CURSOR_FACTORY = new SafxarmCursor.Factory();

    static final SafxarmIdGetter __ID_GETTER = new SafxarmIdGetter();

    /**
     * This must be created before the Property fields below, because static fields initialize in
     * textual order and each Property is built with __INSTANCE. Moving this line after them would
     * give every Property a null owner.
     */
    public final static Safxarm_ __INSTANCE = new Safxarm_();

    /**
     * The two numbers after __INSTANCE are the ordinal, which is the position in __ALL_PROPERTIES,
     * and the property ID. The true flag marks idbox as the entity's ID, and the last string is
     * its database name.
     */
    public final static Property<Safxarm> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true,
            "idbox");

    public final static Property<Safxarm> data_modificacao = new Property<Safxarm>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Safxarm> deleted = new Property<Safxarm>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Safxarm> atualizou = new Property<Safxarm>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Safxarm> inseriu = new Property<Safxarm>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Safxarm> id = new Property<Safxarm>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Safxarm> qrcode = new Property<Safxarm>(__INSTANCE, 6, 7, String.class, "qrcode");

    public final static Property<Safxarm> numero = new Property<Safxarm>(__INSTANCE, 7, 8, String.class, "numero");

    public final static Property<Safxarm> setor = new Property<Safxarm>(__INSTANCE, 8, 9, String.class, "setor");

    public final static Property<Safxarm> ativo = new Property<Safxarm>(__INSTANCE, 9, 10, Boolean.class, "ativo");

    public final static Property<Safxarm> id_empresa = new Property<Safxarm>(__INSTANCE, 10, 11, String.class, "id_empresa");

    public final static Property<Safxarm> id_filial = new Property<Safxarm>(__INSTANCE, 11, 12, String.class, "id_filial");

    public final static Property<Safxarm> id_usuario = new Property<Safxarm>(__INSTANCE, 12, 13, String.class, "id_usuario");

    public final static Property<Safxarm> id_safra = new Property<Safxarm>(__INSTANCE, 13, 14, String.class, "id_safra");

    public final static Property<Safxarm> id_gruarm = new Property<Safxarm>(__INSTANCE, 14, 15, String.class, "id_gruarm");

    public final static Property<Safxarm> latitude = new Property<Safxarm>(__INSTANCE, 15, 16, Double.class, "latitude");

    public final static Property<Safxarm> longitude = new Property<Safxarm>(__INSTANCE, 16, 17, Double.class, "longitude");

    public final static Property<Safxarm> latitudeString = new Property<Safxarm>(__INSTANCE, 17, 18, String.class, "latitudeString");

    public final static Property<Safxarm> longitudeString = new Property<Safxarm>(__INSTANCE, 18, 19, String.class, "longitudeString");

    /**
     * Each entry sits at the index equal to its ordinal, from idbox at 0 to longitudeString at 18,
     * so a new property belongs at the index matching its ordinal.
     */
    public final static Property<Safxarm>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        qrcode,
        numero,
        setor,
        ativo,
        id_empresa,
        id_filial,
        id_usuario,
        id_safra,
        id_gruarm,
        latitude,
        longitude,
        latitudeString,
        longitudeString
    };

    /**
     * idbox is also the ID property: getIdProperty returns it, and SafxarmIdGetter reads the
     * matching field directly.
     */
    public final static Property<Safxarm> __ID_PROPERTY = idbox;

    @Override
    public Class<Safxarm> getEntityClass() {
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
    public Property<Safxarm>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Safxarm> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Safxarm> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Safxarm> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from the public idbox field rather than through a getter, so this
     * only compiles while that field stays accessible here and holds a long.
     */
    static final class SafxarmIdGetter implements IdGetter<Safxarm> {
        @Override
        public long getId(Safxarm object) {
            return object.idbox;
        }
    }

}
