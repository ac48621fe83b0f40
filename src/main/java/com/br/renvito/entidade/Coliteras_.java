/*
 * Describes the Coliteras entity to the local store: its names, its numeric entity id, one
 * Property per persisted field, the key property, the cursor factory and the key getter.
 * ColiterasCursor reads property ids from these static fields, and the EntityInfo methods simply
 * return them. Static initialisation runs top to bottom, so __INSTANCE must come before the
 * Property constants that reference it. Likewise, __ALL_PROPERTIES and __ID_PROPERTY must follow
 * the constants they list, or they would capture nulls.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Coliteras".
 */
public final class Coliteras_ implements EntityInfo<Coliteras> {

public static final String __DB_NAME = "Coliteras";
public static final Class<Coliteras> __ENTITY_CLASS = Coliteras.class;
public static final String __ENTITY_NAME = "Coliteras";
/**
 * This is the value getEntityId returns for the entity.
 */
public static final int __ENTITY_ID = 10;

public static final CursorFactory<Coliteras> __CURSOR_FACTORY = new ColiterasCursor.Factory();
static final ColiterasIdGetter __ID_GETTER = new ColiterasIdGetter();

/**
 * A single shared instance, passed into every Property and into ColiterasCursor's constructor.
 */
public final static Coliteras_ __INSTANCE = new Coliteras_();

/**
 * The arguments are owner, ordinal, property id, Java type and name. Only idbox adds true and a
 * database name, which marks it as the key. Ordinals run from 0 to 27 in declaration order.
 */
public final static Property<Coliteras> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
public final static Property<Coliteras> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
public final static Property<Coliteras> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
public final static Property<Coliteras> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
public final static Property<Coliteras> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

public final static Property<Coliteras> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
public final static Property<Coliteras> id_filial = new Property<>(__INSTANCE, 6, 7, String.class, "id_filial");
public final static Property<Coliteras> id_empresa = new Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");
public final static Property<Coliteras> id_usuario = new Property<>(__INSTANCE, 8, 9, String.class, "id_usuario");
/**
 * Its id is 28 while its ordinal is 9. From id_safra on, each property's id equals its ordinal, so
 * ids and ordinals cannot be assumed interchangeable.
 */
public final static Property<Coliteras> id_entidade_des = new Property<>(__INSTANCE, 9, 28, String.class, "id_entidade_des");
public final static Property<Coliteras> id_safra = new Property<>(__INSTANCE, 10, 10, String.class, "id_safra");
public final static Property<Coliteras> latitude = new Property<>(__INSTANCE, 11, 11, double.class, "latitude");
public final static Property<Coliteras> longitude = new Property<>(__INSTANCE, 12, 12, double.class, "longitude");
public final static Property<Coliteras> latitudeString = new Property<>(__INSTANCE, 13, 13, String.class, "latitudeString");
public final static Property<Coliteras> longitudeString = new Property<>(__INSTANCE, 14, 14, String.class, "longitudeString");
/**
 * Declared as Date, and ColiterasCursor stores it as a millisecond long via getTime.
 */
public final static Property<Coliteras> data = new Property<>(__INSTANCE, 15, 15, Date.class, "data");
public final static Property<Coliteras> dataLong = new Property<>(__INSTANCE, 16, 16, Long.class, "dataLong");
public final static Property<Coliteras> dataString = new Property<>(__INSTANCE, 17, 17, String.class, "dataString");
public final static Property<Coliteras> hora = new Property<>(__INSTANCE, 18, 18, int.class, "hora");
public final static Property<Coliteras> minuto = new Property<>(__INSTANCE, 19, 19, int.class, "minuto");
public final static Property<Coliteras> segundo = new Property<>(__INSTANCE, 20, 20, int.class, "segundo");
public final static Property<Coliteras> codigo = new Property<>(__INSTANCE, 21, 21, String.class, "codigo");
public final static Property<Coliteras> codigoInt = new Property<>(__INSTANCE, 22, 22, int.class, "codigoInt");
public final static Property<Coliteras> observacao = new Property<>(__INSTANCE, 23, 23, String.class, "observacao");
public final static Property<Coliteras> id_equipamento = new Property<>(__INSTANCE, 24, 24, String.class, "id_equipamento");
public final static Property<Coliteras> id_funcionario = new Property<>(__INSTANCE, 25, 25, String.class, "id_funcionario");
public final static Property<Coliteras> id_entidade = new Property<>(__INSTANCE, 26, 26, String.class, "id_entidade");
public final static Property<Coliteras> nomusucol = new Property<>(__INSTANCE, 27, 27, String.class, "nomusucol");

/**
 * The array order matches the ordinals 0 to 27 given in each constructor. It holds 28 properties,
 * and the transient fields of Coliteras have none.
 */
@SuppressWarnings("unchecked")
public final static Property<Coliteras>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_filial,
        id_empresa,
        id_usuario,
        id_entidade_des,
        id_safra,
        latitude,
        longitude,
        latitudeString,
        longitudeString,
        data,
        dataLong,
        dataString,
        hora,
        minuto,
        segundo,
        codigo,
        codigoInt,
        observacao,
        id_equipamento,
        id_funcionario,
        id_entidade,
        nomusucol
};

/**
 * The same object as idbox, so getIdProperty and __ALL_PROPERTIES[0] both refer to the key
 * property.
 */
public final static Property<Coliteras> __ID_PROPERTY = idbox;


@Override
public Class<Coliteras> getEntityClass() {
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
public Property<Coliteras> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public Property<Coliteras>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public IdGetter<Coliteras> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<Coliteras> getCursorFactory() {
    return __CURSOR_FACTORY;
}

/**
 * Reads the public idbox field directly, and ColiterasCursor.getId delegates here. A Coliteras
 * never put and never given setIdbox therefore reports 0.
 */
static final class ColiterasIdGetter implements IdGetter<Coliteras> {
    @Override
    public long getId(Coliteras object) {
        return object.idbox;
    }
}

}
