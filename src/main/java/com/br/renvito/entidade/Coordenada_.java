/*
 * Describes the Coordenada entity to ObjectBox: its database and entity names, entity id 13, each
 * property with its ordinal and id, the key property, how to read the key, and which factory makes
 * cursors. ObjectBox reads this through the EntityInfo getters. CoordenadaCursor reads the static
 * Property ids and __ID_GETTER directly, so changing a property id here changes what put writes.
 * Several getters repeat the static constants as literals.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Coordenada_ implements EntityInfo<Coordenada> {

    public static final String __DB_NAME = "Coordenada";

    /**
     * getEntityId returns the literal 13 again, so the two must change together. The same holds
     * for the name literals in getEntityName and getDbName.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "Coordenada";

    public static final Class<Coordenada> __ENTITY_CLASS = Coordenada.class;

    // Leave INSTANCE accessible for obtaining Property instances (e.g. Customer_.name).
    public static final Coordenada_ __INSTANCE = new Coordenada_();

    /**
     * The arguments are entity info, ordinal, property id, type and name. The extra true marks
     * idbox as the id property, and the last argument is its database name. Ordinals run from 0 to
     * 22 in declaration order, but ids do not: no property has id 3, atualizou has 22, and
     * id_safxqua and id_safxquaxvar have 23 and 24.
     */
    public static final Property<Coordenada> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Coordenada> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Coordenada> atualizou = new Property<>(__INSTANCE, 2, 22, Boolean.class, "atualizou");

    public static final Property<Coordenada> inseriu = new Property<>(__INSTANCE, 3, 4, Boolean.class, "inseriu");

    public static final Property<Coordenada> deleted = new Property<>(__INSTANCE, 4, 5, Boolean.class, "deleted");

    public static final Property<Coordenada> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Coordenada> id_quadra = new Property<>(__INSTANCE, 6, 7, String.class, "id_quadra");

    public static final Property<Coordenada> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

    public static final Property<Coordenada> id_filial = new Property<>(__INSTANCE, 8, 9, String.class, "id_filial");

    public static final Property<Coordenada> id_usuario = new Property<>(__INSTANCE, 9, 10, String.class, "id_usuario");

    public static final Property<Coordenada> ordem = new Property<>(__INSTANCE, 10, 11, Integer.class, "ordem");

    public static final Property<Coordenada> tipo = new Property<>(__INSTANCE, 11, 12, Integer.class, "tipo");

    /**
     * latitude and longitude are declared as primitive double, so CoordenadaCursor always writes
     * them. The Double properties, by contrast, are skipped when null.
     */
    public static final Property<Coordenada> latitude = new Property<>(__INSTANCE, 12, 13, double.class, "latitude");

    public static final Property<Coordenada> longitude = new Property<>(__INSTANCE, 13, 14, double.class, "longitude");

    public static final Property<Coordenada> latitudeString = new Property<>(__INSTANCE, 14, 15, String.class, "latitudeString");

    public static final Property<Coordenada> longitudeString = new Property<>(__INSTANCE, 15, 16, String.class, "longitudeString");

    public static final Property<Coordenada> elevacao = new Property<>(__INSTANCE, 16, 17, Double.class, "elevacao");

    public static final Property<Coordenada> lat_sin_rad = new Property<>(__INSTANCE, 17, 18, Double.class, "lat_sin_rad");

    public static final Property<Coordenada> lat_cos_rad = new Property<>(__INSTANCE, 18, 19, Double.class, "lat_cos_rad");

    public static final Property<Coordenada> lon_sin_rad = new Property<>(__INSTANCE, 19, 20, Double.class, "lon_sin_rad");

    public static final Property<Coordenada> lon_cos_rad = new Property<>(__INSTANCE, 20, 21, Double.class, "lon_cos_rad");

    public static final Property<Coordenada> id_safxqua = new Property<>(__INSTANCE, 21, 23, String.class, "id_safxqua");

    public static final Property<Coordenada> id_safxquaxvar = new Property<>(__INSTANCE, 22, 24, String.class, "id_safxquaxvar");

    /**
     * Each property sits at the index equal to its ordinal, from 0 for idbox up to 22 for
     * id_safxquaxvar.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Coordenada>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            atualizou,
            inseriu,
            deleted,
            id,
            id_quadra,
            id_empresa,
            id_filial,
            id_usuario,
            ordem,
            tipo,
            latitude,
            longitude,
            latitudeString,
            longitudeString,
            elevacao,
            lat_sin_rad,
            lat_cos_rad,
            lon_sin_rad,
            lon_cos_rad,
            id_safxqua,
            id_safxquaxvar
    };

    /**
     * The key property that getIdProperty hands to ObjectBox; it must stay the property flagged
     * with true.
     */
    public static final Property<Coordenada> __ID_PROPERTY = idbox;

    @Override
    public Class<Coordenada> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "Coordenada";
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    @Override
    public String getDbName() {
        return "Coordenada";
    }

    @Override
    public Property<Coordenada>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Coordenada> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Coordenada> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Coordenada> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Builds the Factory nested in CoordenadaCursor, which makes one cursor per native handle.
     */
    public static final CursorFactory<Coordenada> __CURSOR_FACTORY = new CoordenadaCursor.Factory();

    /**
     * Returns idbox unchanged; CoordenadaCursor.getId delegates here.
     */
    static final class CoordenadaIdGetter implements IdGetter<Coordenada> {
        @Override
        public long getId(Coordenada object) {
            return object.idbox;
        }
    }

    static final CoordenadaIdGetter __ID_GETTER = new CoordenadaIdGetter();
}
