/*
 * Describes the Camxpon entity to ObjectBox: its entity id and names, the class, the cursor
 * factory, the id getter and one Property per stored field. Each Property gets an ordinal, a
 * property id, a Java type and a name, and CamxponCursor copies the property ids from here. The
 * EntityInfo getters at the end just return these static fields.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Camxpon". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Camxpon_ implements EntityInfo<Camxpon> {

    public static final String __DB_NAME = "Camxpon";

    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "Camxpon";

    public static final Class<Camxpon> __ENTITY_CLASS = Camxpon.class;

    public static final CursorFactory<Camxpon> __CURSOR_FACTORY = new CamxponCursor.Factory();

    static final CamxponIdGetter __ID_GETTER = new CamxponIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialize in textual order and every
     * Property constructor receives __INSTANCE, so moving this line lower would hand them null.
     */
    public final static Camxpon_ __INSTANCE = new Camxpon_();

    /**
     * The extra true argument marks idbox as the id property; it has ordinal 0 and property id 1.
     */
    public final static Property<Camxpon> idbox =
        new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * For each remaining field the second argument is its ordinal and the third its property id,
     * which is one higher here: data_modificacao is ordinal 1 and id 2. The id is what
     * CamxponCursor passes to the native collectors.
     */
    public final static Property<Camxpon> data_modificacao =
            new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Camxpon> deleted =
            new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Camxpon> atualizou =
            new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Camxpon> inseriu =
            new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Camxpon> id =
            new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Camxpon> id_quadra =
            new Property<>(__INSTANCE, 6, 7, String.class, "id_quadra");

    public final static Property<Camxpon> id_empresa =
            new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public final static Property<Camxpon> id_filial =
            new Property<>(__INSTANCE, 8, 9, String.class, "id_filial");

    public final static Property<Camxpon> id_usuario =
            new Property<>(__INSTANCE, 9, 10, String.class, "id_usuario");

    public final static Property<Camxpon> id_caminhamento =
            new Property<>(__INSTANCE, 10, 11, String.class, "id_caminhamento");

    /**
     * Declared with Double.class rather than double, matching the nullable fields that put guards
     * with null checks.
     */
    public final static Property<Camxpon> latitude =
            new Property<>(__INSTANCE, 11, 12, Double.class, "latitude");

    public final static Property<Camxpon> longitude =
            new Property<>(__INSTANCE, 12, 13, Double.class, "longitude");

    public final static Property<Camxpon> latitudeString =
            new Property<>(__INSTANCE, 13, 14, String.class, "latitudeString");

    public final static Property<Camxpon> longitudeString =
            new Property<>(__INSTANCE, 14, 15, String.class, "longitudeString");

    public final static Property<Camxpon> elevacao =
            new Property<>(__INSTANCE, 15, 16, Double.class, "elevacao");

    public final static Property<Camxpon> lat_sin_rad =
            new Property<>(__INSTANCE, 16, 17, Double.class, "lat_sin_rad");

    public final static Property<Camxpon> lat_cos_rad =
            new Property<>(__INSTANCE, 17, 18, Double.class, "lat_cos_rad");

    public final static Property<Camxpon> lon_sin_rad =
            new Property<>(__INSTANCE, 18, 19, Double.class, "lon_sin_rad");

    public final static Property<Camxpon> lon_cos_rad =
            new Property<>(__INSTANCE, 19, 20, Double.class, "lon_cos_rad");

    /**
     * ponto is the last property, ordinal 20, which makes 21 in all. adicionado has no entry.
     */
    public final static Property<Camxpon> ponto =
            new Property<>(__INSTANCE, 20, 21, int.class, "ponto");

    /**
     * Listed in ordinal order, 0 through 20.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Camxpon>[] __ALL_PROPERTIES = new Property[] {
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_quadra,
        id_empresa,
        id_filial,
        id_usuario,
        id_caminhamento,
        latitude,
        longitude,
        latitudeString,
        longitudeString,
        elevacao,
        lat_sin_rad,
        lat_cos_rad,
        lon_sin_rad,
        lon_cos_rad,
        ponto
    };

    /**
     * The same Property as idbox, which ties getIdProperty to the field that CamxponIdGetter
     * reads.
     */
    public final static Property<Camxpon> __ID_PROPERTY = idbox;

    @Override
    public Class<Camxpon> getEntityClass() {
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
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Camxpon>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Camxpon> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Camxpon> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Camxpon> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public field directly rather than calling getIdbox.
     */
    static final class CamxponIdGetter implements IdGetter<Camxpon> {
        @Override
        public long getId(Camxpon object) {
            return object.idbox;
        }
    }
}
