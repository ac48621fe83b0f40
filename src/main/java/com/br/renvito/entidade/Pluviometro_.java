/*
 * Describes the Pluviometro entity to ObjectBox. It holds one shared __INSTANCE, a Property per
 * stored field with its ordinal and id, the full property list, the id property, the id getter and
 * the cursor factory. PluviometroCursor sends these Property ids with every value it writes and
 * uses __ID_GETTER for getId, while the instance getters hand the same static objects to the
 * store. All fields are static finals set in declaration order during class initialization.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Pluviometro_ implements EntityInfo<Pluviometro> {

    /**
     * Must come before the properties, because each Property constructor receives it. Declared
     * after them, static initialization would pass null.
     */
    public static final Pluviometro_ __INSTANCE = new Pluviometro_();

    /**
     * Ordinal 0 and id 1. The true flag marks idbox as the key, and it is the long that
     * PluviometroCursor passes when it completes a put.
     */
    public static final io.objectbox.Property<Pluviometro> idbox = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * Every property here has id equal to ordinal plus one: deleted has ordinal 2 and id 3.
     * PluviometroCursor sends these ids, so changing one changes where its value is written.
     */
    public static final io.objectbox.Property<Pluviometro> deleted = new io.objectbox.Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final io.objectbox.Property<Pluviometro> atualizou = new io.objectbox.Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final io.objectbox.Property<Pluviometro> inseriu = new io.objectbox.Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    /**
     * Typed as primitive long, which matches the cursor sending it on every put, even when it is
     * 0.
     */
    public static final io.objectbox.Property<Pluviometro> data_modificacao = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final io.objectbox.Property<Pluviometro> id = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final io.objectbox.Property<Pluviometro> codigo = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "codigo");

    public static final io.objectbox.Property<Pluviometro> descricao = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "descricao");

    public static final io.objectbox.Property<Pluviometro> ativo = new io.objectbox.Property<>(__INSTANCE, 8, 9, Boolean.class, "ativo");

    public static final io.objectbox.Property<Pluviometro> id_empresa = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "id_empresa");

    public static final io.objectbox.Property<Pluviometro> id_filial = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "id_filial");

    public static final io.objectbox.Property<Pluviometro> id_usuario = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "id_usuario");

    public static final io.objectbox.Property<Pluviometro> observacao = new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "observacao");

    /**
     * Typed as Date. The cursor converts it to milliseconds with getTime before writing.
     */
    public static final io.objectbox.Property<Pluviometro> dataultchu = new io.objectbox.Property<>(__INSTANCE, 13, 14, Date.class, "dataultchu");

    public static final io.objectbox.Property<Pluviometro> dataultchuLong = new io.objectbox.Property<>(__INSTANCE, 14, 15, Long.class, "dataultchuLong");

    public static final io.objectbox.Property<Pluviometro> dataultchuString = new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "dataultchuString");

    public static final io.objectbox.Property<Pluviometro> dataultcol = new io.objectbox.Property<>(__INSTANCE, 16, 17, Date.class, "dataultcol");

    public static final io.objectbox.Property<Pluviometro> dataultcolLong = new io.objectbox.Property<>(__INSTANCE, 17, 18, Long.class, "dataultcolLong");

    public static final io.objectbox.Property<Pluviometro> dataultcolString = new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "dataultcolString");

    public static final io.objectbox.Property<Pluviometro> desultcol = new io.objectbox.Property<>(__INSTANCE, 19, 20, String.class, "desultcol");

    public static final io.objectbox.Property<Pluviometro> latitude = new io.objectbox.Property<>(__INSTANCE, 20, 21, Double.class, "latitude");

    public static final io.objectbox.Property<Pluviometro> longitude = new io.objectbox.Property<>(__INSTANCE, 21, 22, Double.class, "longitude");

    public static final io.objectbox.Property<Pluviometro> qrcode = new io.objectbox.Property<>(__INSTANCE, 22, 23, String.class, "qrcode");

    public static final io.objectbox.Property<Pluviometro> api_link = new io.objectbox.Property<>(__INSTANCE, 23, 24, String.class, "api_link");

    public static final io.objectbox.Property<Pluviometro> setor = new io.objectbox.Property<>(__INSTANCE, 24, 25, String.class, "setor");

    public static final io.objectbox.Property<Pluviometro> temp = new io.objectbox.Property<>(__INSTANCE, 25, 26, Boolean.class, "temp");

    public static final io.objectbox.Property<Pluviometro> umi = new io.objectbox.Property<>(__INSTANCE, 26, 27, Boolean.class, "umi");

    public static final io.objectbox.Property<Pluviometro> velven = new io.objectbox.Property<>(__INSTANCE, 27, 28, Boolean.class, "velven");

    /**
     * Listed in ordinal order, 0 through 27, so each array position equals that property's
     * ordinal, with 28 entries in all.
     */
    public static final io.objectbox.Property<Pluviometro>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            codigo,
            descricao,
            ativo,
            id_empresa,
            id_filial,
            id_usuario,
            observacao,
            dataultchu,
            dataultchuLong,
            dataultchuString,
            dataultcol,
            dataultcolLong,
            dataultcolString,
            desultcol,
            latitude,
            longitude,
            qrcode,
            api_link,
            setor,
            temp,
            umi,
            velven
    };

    /**
     * The same object as idbox, so getIdProperty and the property array agree on the key.
     */
    public static final io.objectbox.Property<Pluviometro> __ID_PROPERTY = idbox;

    @SuppressWarnings("unchecked")
    public Class<Pluviometro> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** DB name of the entity, might be different to the class {@link #getEntityClass() name}. */
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public io.objectbox.Property<Pluviometro>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<Pluviometro> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<Pluviometro> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * This factory is how the store reaches PluviometroCursor's put and getId.
     */
    public CursorFactory<Pluviometro> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @SuppressWarnings("unchecked")
    public String getEntityName() {return __ENTITY_NAME;}

    public int getEntityId() {return __ENTITY_ID;}

    /**
     * Reads idbox directly, so an object that has never been put reports 0.
     */
    static final class PluviometroIdGetter implements IdGetter<Pluviometro> {
        public long getId(Pluviometro object) {
            return object.idbox;
        }
    }

    /**
     * Both __DB_NAME and __ENTITY_NAME hold the same text, but getDbName and getEntityName return
     * them separately.
     */
    public static final String __DB_NAME = "Pluviometro";
    /**
     * Returned as-is by getEntityId and not derived from anything else here.
     */
    public static final int __ENTITY_ID = 42;

    public static final String __ENTITY_NAME = "Pluviometro";

    public static final Class<Pluviometro> __ENTITY_CLASS = Pluviometro.class;

    public static final CursorFactory<Pluviometro> __CURSOR_FACTORY = new PluviometroCursor.Factory();

    /**
     * Package-private so PluviometroCursor can copy it into its own ID_GETTER, which makes both
     * classes share this one instance.
     */
    static final PluviometroIdGetter __ID_GETTER = new PluviometroIdGetter();

}
