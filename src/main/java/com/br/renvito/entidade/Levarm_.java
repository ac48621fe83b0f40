/*
 * Levarm_ is ObjectBox's metadata for Levarm: its entity name and id, one Property descriptor per
 * stored field, the id getter and the cursor factory. LevarmCursor reads each Property's id to tag
 * the values it writes, and the same Property constants can be passed to queries. Each descriptor
 * takes the owning info, an ordinal, a property id, the Java type and the field name. The ordinals
 * run 0 to 22 in the same order as __ALL_PROPERTIES, while the property ids follow their own
 * numbering.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Levarm". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Levarm_ implements EntityInfo<Levarm> {

  /**
   * Name of the stored entity; getEntityName and getDbName return the same literal and must be
   * kept in step with it.
   */
  public static final String __DB_NAME = "Levarm";

  /**
   * Entity id; getEntityId returns the literal 32 rather than this constant, so both must change
   * together.
   */
  public static final int __ENTITY_ID = 32;

  public static final String __ENTITY_NAME = "Levarm";

  public static final Class<Levarm> __ENTITY_CLASS = Levarm.class;

  /**
   * Creates the factory that builds LevarmCursor instances for this entity.
   */
  public static final CursorFactory<Levarm> __CURSOR_FACTORY = new LevarmCursor.Factory();
  /**
   * Reads idbox straight from the object, for both this info and LevarmCursor.
   */
  static final LevarmIdGetter __ID_GETTER = new LevarmIdGetter();

  /**
   * Must be initialized before the Property fields below, since each one takes __INSTANCE as its
   * owner; Java runs static initializers in textual order, so moving this line lower would hand
   * them null.
   */
  public static final Levarm_ __INSTANCE = new Levarm_();

  /**
   * The trailing true marks idbox as the id property, stored under the name "idbox".
   */
  public static final Property<Levarm> idbox =
      new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

  public static final Property<Levarm> data_modificacao =
      new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

  /**
   * Ordinal and id differ: deleted is ordinal 2 but property id 22, and LevarmCursor sends 22 as
   * __ID_deleted.
   */
  public static final Property<Levarm> deleted =
      new Property<>(__INSTANCE, 2, 22, Boolean.class, "deleted");

  public static final Property<Levarm> atualizou =
      new Property<>(__INSTANCE, 3, 23, Boolean.class, "atualizou");

  public static final Property<Levarm> inseriu =
      new Property<>(__INSTANCE, 4, 4, Boolean.class, "inseriu");

  public static final Property<Levarm> emProcessamento =
      new Property<>(__INSTANCE, 5, 24, Boolean.class, "emProcessamento");

  public static final Property<Levarm> id =
      new Property<>(__INSTANCE, 6, 5, String.class, "id");

  public static final Property<Levarm> id_filial =
      new Property<>(__INSTANCE, 7, 6, String.class, "id_filial");

  public static final Property<Levarm> id_empresa =
      new Property<>(__INSTANCE, 8, 7, String.class, "id_empresa");

  public static final Property<Levarm> id_usuario =
      new Property<>(__INSTANCE, 9, 8, String.class, "id_usuario");

  public static final Property<Levarm> id_safxarm =
      new Property<>(__INSTANCE, 10, 9, String.class, "id_safxarm");

  public static final Property<Levarm> id_safra =
      new Property<>(__INSTANCE, 11, 10, String.class, "id_safra");

  public static final Property<Levarm> quantidade =
      new Property<>(__INSTANCE, 12, 11, Integer.class, "quantidade");

  public static final Property<Levarm> observacao =
      new Property<>(__INSTANCE, 13, 12, String.class, "observacao");

  public static final Property<Levarm> data =
      new Property<>(__INSTANCE, 14, 13, Date.class, "data");

  public static final Property<Levarm> dataLong =
      new Property<>(__INSTANCE, 15, 14, Long.class, "dataLong");

  public static final Property<Levarm> dataString =
      new Property<>(__INSTANCE, 16, 15, String.class, "dataString");

  public static final Property<Levarm> classificacao =
      new Property<>(__INSTANCE, 17, 16, String.class, "classificacao");

  public static final Property<Levarm> nomusu =
      new Property<>(__INSTANCE, 18, 17, String.class, "nomusu");

  public static final Property<Levarm> latitude =
      new Property<>(__INSTANCE, 19, 18, Double.class, "latitude");

  public static final Property<Levarm> longitude =
      new Property<>(__INSTANCE, 20, 19, Double.class, "longitude");

  public static final Property<Levarm> latitudeString =
      new Property<>(__INSTANCE, 21, 20, String.class, "latitudeString");

  public static final Property<Levarm> longitudeString =
      new Property<>(__INSTANCE, 22, 21, String.class, "longitudeString");

  /**
   * Order must match each property's ordinal, 0 for idbox through 22 for longitudeString.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Levarm>[] __ALL_PROPERTIES = new Property[]{
      idbox,
      data_modificacao,
      deleted,
      atualizou,
      inseriu,
      emProcessamento,
      id,
      id_filial,
      id_empresa,
      id_usuario,
      id_safxarm,
      id_safra,
      quantidade,
      observacao,
      data,
      dataLong,
      dataString,
      classificacao,
      nomusu,
      latitude,
      longitude,
      latitudeString,
      longitudeString
  };

  /**
   * idbox is the key, and getIdProperty exposes it.
   */
  public static final Property<Levarm> __ID_PROPERTY = idbox;

  @Override
  public Class<Levarm> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return "Levarm";
  }

  @Override
  public Property<Levarm>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Levarm> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Levarm> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Levarm> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return "Levarm";
  }

  /**
   * Hard-coded again here; it must equal __ENTITY_ID.
   */
  @Override
  public int getEntityId() {
    return 32;
  }

  /**
   * Direct field read, so idbox must stay accessible from this package.
   */
  static final class LevarmIdGetter implements IdGetter<Levarm> {
    @Override
    public long getId(Levarm object) {
      return object.idbox;
    }
  }
}
