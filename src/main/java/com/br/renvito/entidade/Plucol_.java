/*
 * Plucol_ is the ObjectBox metadata for Plucol. It holds the entity name and id, one Property for
 * each stored field, the id property, and the cursor factory and id getter that the store uses to
 * read and write objects. PlucolCursor reads its property ids from here, so each field's id and
 * type must agree with what put writes. ObjectBox query builders take the public Property
 * constants to name a Plucol field.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Plucol_ implements EntityInfo<Plucol> {
    public static final String __DB_NAME = "Plucol";

    /**
     * getEntityId returns this value. It identifies the entity in the store's model, just as the
     * property ids below identify its fields.
     */
    public static final int __ENTITY_ID = 41;

    public static final String __ENTITY_NAME = "Plucol";

    public static final Class<Plucol> __ENTITY_CLASS = Plucol.class;

    /**
     * This is built from PlucolCursor.Factory, so every cursor opened for Plucol is a
     * PlucolCursor.
     */
    public static final CursorFactory<Plucol> __CURSOR_FACTORY = new PlucolCursor.Factory();

    @Internal
    static final PlucolIdGetter __ID_GETTER = new PlucolIdGetter();

    /**
     * __INSTANCE must be declared before the Property constants, because each of them takes it in
     * its constructor. Static fields are initialised in textual order, so if it were moved below
     * them they would receive null.
     */
    public final static Plucol_ __INSTANCE = new Plucol_();

    /**
     * The arguments are the owning entity, the ordinal, the property id, the Java type and the
     * name. true marks idbox as the id property. Property ids 2 to 27 are the ones PlucolCursor
     * passes to its collect calls.
     */
    public final static Property<Plucol> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public final static Property<Plucol> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public final static Property<Plucol> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public final static Property<Plucol> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public final static Property<Plucol> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    public final static Property<Plucol> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public final static Property<Plucol> id_filial = new Property<>(__INSTANCE, 6, 7, String.class, "id_filial");
    public final static Property<Plucol> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");
    public final static Property<Plucol> id_usuario = new Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");
    public final static Property<Plucol> id_pluviometro = new Property<>(__INSTANCE, 9, 10, String.class, "id_pluviometro");
    public final static Property<Plucol> milimetros = new Property<>(__INSTANCE, 10, 11, Double.class, "milimetros");
    public final static Property<Plucol> temmax = new Property<>(__INSTANCE, 11, 12, Double.class, "temmax");
    public final static Property<Plucol> temmin = new Property<>(__INSTANCE, 12, 13, Double.class, "temmin");
    public final static Property<Plucol> umidade = new Property<>(__INSTANCE, 13, 14, Double.class, "umidade");
    public final static Property<Plucol> observacao = new Property<>(__INSTANCE, 14, 15, String.class, "observacao");
    /**
     * data and datcol are declared as Date, and PlucolCursor writes them as millisecond longs.
     */
    public final static Property<Plucol> data = new Property<>(__INSTANCE, 15, 16, Date.class, "data");
    public final static Property<Plucol> dataLong = new Property<>(__INSTANCE, 16, 17, Long.class, "dataLong");
    public final static Property<Plucol> dataString = new Property<>(__INSTANCE, 17, 18, String.class, "dataString");
    public final static Property<Plucol> datcol = new Property<>(__INSTANCE, 18, 19, Date.class, "datcol");
    public final static Property<Plucol> datcolLong = new Property<>(__INSTANCE, 19, 20, Long.class, "datcolLong");
    public final static Property<Plucol> datcolString = new Property<>(__INSTANCE, 20, 21, String.class, "datcolString");
    public final static Property<Plucol> classificacao = new Property<>(__INSTANCE, 21, 22, String.class, "classificacao");
    public final static Property<Plucol> nomusu = new Property<>(__INSTANCE, 22, 23, String.class, "nomusu");
    public final static Property<Plucol> hora = new Property<>(__INSTANCE, 23, 24, Integer.class, "hora");
    public final static Property<Plucol> minuto = new Property<>(__INSTANCE, 24, 25, Integer.class, "minuto");
    public final static Property<Plucol> segundo = new Property<>(__INSTANCE, 25, 26, Integer.class, "segundo");
    public final static Property<Plucol> tipo = new Property<>(__INSTANCE, 26, 27, String.class, "tipo");

    /**
     * The properties are listed in ordinal order, 0 to 26, matching the second constructor
     * argument of each Property.
     */
    @SuppressWarnings("unchecked") public final static Property<Plucol>[] __ALL_PROPERTIES = new Property[] {idbox, data_modificacao, deleted, atualizou, inseriu, id, id_filial, id_empresa, id_usuario, id_pluviometro, milimetros, temmax, temmin, umidade, observacao, data, dataLong, dataString, datcol, datcolLong, datcolString, classificacao, nomusu, hora, minuto, segundo, tipo};

    /**
     * idbox is the key ObjectBox uses; the String id is an ordinary property.
     */
    public final static Property<Plucol> __ID_PROPERTY = idbox;
    @Override
    public Class<Plucol> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    @Override
    public Property<Plucol>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property<Plucol> getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<Plucol> getIdGetter() {
        return __ID_GETTER;
    }
    @Override
    public CursorFactory<Plucol> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads idbox straight from the field, and PlucolCursor.getId uses it through ID_GETTER. An id
     * of 0 means the object has not been given a key yet.
     */
    @Internal
    static final class PlucolIdGetter implements IdGetter<Plucol> {
        public long getId(Plucol object) {
            return object.idbox;
        }
    }
}
