/*
 * Describes to the ObjectBox runtime how Romsai objects map to stored properties, by implementing
 * EntityInfo with constant metadata. The static fields are built once at class load, in
 * declaration order: the singleton __INSTANCE first, then one Property per stored field, then the
 * __ALL_PROPERTIES array, and finally __ID_PROPERTY. The interface methods only hand back these
 * constants. RomsaiIdGetter reads the numeric key straight from an entity. The public Property
 * fields are the handles through which ObjectBox query conditions name a stored field.
 */
package com.br.renvito.entidade;

import io.objectbox.annotation.apihint.Internal;

import java.util.Date;

/**
 * Final, with one shared __INSTANCE; every Property below points back to that instance, so another
 * Romsai_ object would be an EntityInfo that none of these properties reference.
 */
public final class Romsai_ implements io.objectbox.EntityInfo<Romsai> {

  /**
   * Stored type name returned by getDbName; it has the same text as __ENTITY_NAME, which
   * getEntityName returns.
   */
  @Internal
  public static final String __DB_NAME = "Romsai";

  /**
   * Numeric id of this entity type within the ObjectBox model, returned unchanged by getEntityId.
   */
  @Internal
  public static final int __ENTITY_ID = 67;

  @Internal
  public static final String __ENTITY_NAME = "Romsai";

  /**
   * Class token returned by getEntityClass.
   */
  @Internal
  public static final Class<Romsai> __ENTITY_CLASS = Romsai.class;

  /**
   * Returned by getCursorFactory; ObjectBox asks this factory for the cursors that read and write
   * Romsai objects.
   */
  @Internal
  public static final io.objectbox.internal.CursorFactory<Romsai> __CURSOR_FACTORY = new RomsaiCursor.Factory();

  /**
   * Holds no state, so one instance serves every call to getIdGetter.
   */
  @Internal
  static final RomsaiIdGetter __ID_GETTER = new RomsaiIdGetter();

  /**
   * Must stay above every Property declaration: static fields initialize top to bottom, and each
   * Property passes __INSTANCE, which would still be null if this line came later.
   */
  public static final Romsai_ __INSTANCE = new Romsai_();

  /**
   * Key property: ordinal 0, property id 1, primitive long, and the true flag marks it as the id,
   * with "idbox" repeated as its stored name. Every later property keeps the same numbering,
   * ordinal n with property id n+1; for example, data_modificacao is ordinal 1 with id 2.
   */
  public static final io.objectbox.Property<Romsai> idbox =
    new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

  public static final io.objectbox.Property<Romsai> data_modificacao =
    new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

  /**
   * Wrapper Boolean rather than primitive boolean, so deleted, atualizou and inseriu can hold null
   * as well as true or false, unlike data_modificacao, which is a primitive long.
   */
  public static final io.objectbox.Property<Romsai> deleted =
    new io.objectbox.Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

  public static final io.objectbox.Property<Romsai> atualizou =
    new io.objectbox.Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

  public static final io.objectbox.Property<Romsai> inseriu =
    new io.objectbox.Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

  /**
   * From id through notfis, ordinals 5 to 19, every property is a String.
   */
  public static final io.objectbox.Property<Romsai> id =
    new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "id");

  public static final io.objectbox.Property<Romsai> id_filial =
    new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "id_filial");

  public static final io.objectbox.Property<Romsai> id_empresa =
    new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "id_empresa");

  public static final io.objectbox.Property<Romsai> id_locest =
    new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "id_locest");

  public static final io.objectbox.Property<Romsai> id_produto =
    new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "id_produto");

  public static final io.objectbox.Property<Romsai> id_contrato =
    new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "id_contrato");

  public static final io.objectbox.Property<Romsai> id_safra =
    new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "id_safra");

  public static final io.objectbox.Property<Romsai> id_entidade_terceiro =
    new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "id_entidade_terceiro");

  public static final io.objectbox.Property<Romsai> id_cultura =
    new io.objectbox.Property<>(__INSTANCE, 13, 14, String.class, "id_cultura");

  public static final io.objectbox.Property<Romsai> id_equipamento =
    new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "id_equipamento");

  public static final io.objectbox.Property<Romsai> id_usuario =
    new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "id_usuario");

  public static final io.objectbox.Property<Romsai> id_entidade =
    new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "id_entidade");

  public static final io.objectbox.Property<Romsai> motorista =
    new io.objectbox.Property<>(__INSTANCE, 17, 18, String.class, "motorista");

  public static final io.objectbox.Property<Romsai> numero =
    new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "numero");

  public static final io.objectbox.Property<Romsai> notfis =
    new io.objectbox.Property<>(__INSTANCE, 19, 20, String.class, "notfis");

  /**
   * pesbru, pestar and pesliq are nullable Double values at ordinals 20 to 22.
   */
  public static final io.objectbox.Property<Romsai> pesbru =
    new io.objectbox.Property<>(__INSTANCE, 20, 21, Double.class, "pesbru");

  public static final io.objectbox.Property<Romsai> pestar =
    new io.objectbox.Property<>(__INSTANCE, 21, 22, Double.class, "pestar");

  public static final io.objectbox.Property<Romsai> pesliq =
    new io.objectbox.Property<>(__INSTANCE, 22, 23, Double.class, "pesliq");

  /**
   * First of six blocks with the same layout: two Strings named id_despad_ and id_despaddet_ plus
   * a suffix, then four Doubles whose names end in per, des, cla and deskg. The blocks run
   * umidade, impureza, avariado, ardido, quebrado and armazenagem, and together fill ordinals 23
   * to 58, six ordinals each.
   */
  public static final io.objectbox.Property<Romsai> id_despad_umidade =
    new io.objectbox.Property<>(__INSTANCE, 23, 24, String.class, "id_despad_umidade");

  public static final io.objectbox.Property<Romsai> id_despaddet_umidade =
    new io.objectbox.Property<>(__INSTANCE, 24, 25, String.class, "id_despaddet_umidade");

  public static final io.objectbox.Property<Romsai> umiper =
    new io.objectbox.Property<>(__INSTANCE, 25, 26, Double.class, "umiper");

  public static final io.objectbox.Property<Romsai> umides =
    new io.objectbox.Property<>(__INSTANCE, 26, 27, Double.class, "umides");

  public static final io.objectbox.Property<Romsai> umicla =
    new io.objectbox.Property<>(__INSTANCE, 27, 28, Double.class, "umicla");

  public static final io.objectbox.Property<Romsai> umideskg =
    new io.objectbox.Property<>(__INSTANCE, 28, 29, Double.class, "umideskg");

  /**
   * Second block, ordinals 29 to 34, in the same String, String, four Double layout.
   */
  public static final io.objectbox.Property<Romsai> id_despad_impureza =
    new io.objectbox.Property<>(__INSTANCE, 29, 30, String.class, "id_despad_impureza");

  public static final io.objectbox.Property<Romsai> id_despaddet_impureza =
    new io.objectbox.Property<>(__INSTANCE, 30, 31, String.class, "id_despaddet_impureza");

  public static final io.objectbox.Property<Romsai> impper =
    new io.objectbox.Property<>(__INSTANCE, 31, 32, Double.class, "impper");

  public static final io.objectbox.Property<Romsai> impdes =
    new io.objectbox.Property<>(__INSTANCE, 32, 33, Double.class, "impdes");

  public static final io.objectbox.Property<Romsai> impcla =
    new io.objectbox.Property<>(__INSTANCE, 33, 34, Double.class, "impcla");

  public static final io.objectbox.Property<Romsai> impdeskg =
    new io.objectbox.Property<>(__INSTANCE, 34, 35, Double.class, "impdeskg");

  /**
   * Third block, ordinals 35 to 40.
   */
  public static final io.objectbox.Property<Romsai> id_despad_avariado =
    new io.objectbox.Property<>(__INSTANCE, 35, 36, String.class, "id_despad_avariado");

  public static final io.objectbox.Property<Romsai> id_despaddet_avariado =
    new io.objectbox.Property<>(__INSTANCE, 36, 37, String.class, "id_despaddet_avariado");

  public static final io.objectbox.Property<Romsai> avaper =
    new io.objectbox.Property<>(__INSTANCE, 37, 38, Double.class, "avaper");

  public static final io.objectbox.Property<Romsai> avades =
    new io.objectbox.Property<>(__INSTANCE, 38, 39, Double.class, "avades");

  public static final io.objectbox.Property<Romsai> avacla =
    new io.objectbox.Property<>(__INSTANCE, 39, 40, Double.class, "avacla");

  public static final io.objectbox.Property<Romsai> avadeskg =
    new io.objectbox.Property<>(__INSTANCE, 40, 41, Double.class, "avadeskg");

  /**
   * Fourth block, ordinals 41 to 46.
   */
  public static final io.objectbox.Property<Romsai> id_despad_ardido =
    new io.objectbox.Property<>(__INSTANCE, 41, 42, String.class, "id_despad_ardido");

  public static final io.objectbox.Property<Romsai> id_despaddet_ardido =
    new io.objectbox.Property<>(__INSTANCE, 42, 43, String.class, "id_despaddet_ardido");

  public static final io.objectbox.Property<Romsai> ardper =
    new io.objectbox.Property<>(__INSTANCE, 43, 44, Double.class, "ardper");

  public static final io.objectbox.Property<Romsai> arddes =
    new io.objectbox.Property<>(__INSTANCE, 44, 45, Double.class, "arddes");

  public static final io.objectbox.Property<Romsai> ardcla =
    new io.objectbox.Property<>(__INSTANCE, 45, 46, Double.class, "ardcla");

  public static final io.objectbox.Property<Romsai> arddeskg =
    new io.objectbox.Property<>(__INSTANCE, 46, 47, Double.class, "arddeskg");

  /**
   * Fifth block, ordinals 47 to 52.
   */
  public static final io.objectbox.Property<Romsai> id_despad_quebrado =
    new io.objectbox.Property<>(__INSTANCE, 47, 48, String.class, "id_despad_quebrado");

  public static final io.objectbox.Property<Romsai> id_despaddet_quebrado =
    new io.objectbox.Property<>(__INSTANCE, 48, 49, String.class, "id_despaddet_quebrado");

  public static final io.objectbox.Property<Romsai> queper =
    new io.objectbox.Property<>(__INSTANCE, 49, 50, Double.class, "queper");

  public static final io.objectbox.Property<Romsai> quedes =
    new io.objectbox.Property<>(__INSTANCE, 50, 51, Double.class, "quedes");

  public static final io.objectbox.Property<Romsai> quecla =
    new io.objectbox.Property<>(__INSTANCE, 51, 52, Double.class, "quecla");

  public static final io.objectbox.Property<Romsai> quedeskg =
    new io.objectbox.Property<>(__INSTANCE, 52, 53, Double.class, "quedeskg");

  /**
   * Last block, ordinals 53 to 58.
   */
  public static final io.objectbox.Property<Romsai> id_despad_armazenagem =
    new io.objectbox.Property<>(__INSTANCE, 53, 54, String.class, "id_despad_armazenagem");

  public static final io.objectbox.Property<Romsai> id_despaddet_armazenagem =
    new io.objectbox.Property<>(__INSTANCE, 54, 55, String.class, "id_despaddet_armazenagem");

  public static final io.objectbox.Property<Romsai> armper =
    new io.objectbox.Property<>(__INSTANCE, 55, 56, Double.class, "armper");

  public static final io.objectbox.Property<Romsai> armdes =
    new io.objectbox.Property<>(__INSTANCE, 56, 57, Double.class, "armdes");

  public static final io.objectbox.Property<Romsai> armcla =
    new io.objectbox.Property<>(__INSTANCE, 57, 58, Double.class, "armcla");

  public static final io.objectbox.Property<Romsai> armdeskg =
    new io.objectbox.Property<>(__INSTANCE, 58, 59, Double.class, "armdeskg");

  /**
   * totdes and totliq follow the six blocks at ordinals 59 and 60, both nullable Double.
   */
  public static final io.objectbox.Property<Romsai> totdes =
    new io.objectbox.Property<>(__INSTANCE, 59, 60, Double.class, "totdes");

  public static final io.objectbox.Property<Romsai> totliq =
    new io.objectbox.Property<>(__INSTANCE, 60, 61, Double.class, "totliq");

  public static final io.objectbox.Property<Romsai> observacao =
    new io.objectbox.Property<>(__INSTANCE, 61, 62, String.class, "observacao");

  /**
   * The date is stored in three separate properties: as a Date here, as a primitive long in
   * dataLong and as a String in dataString, followed by hora, minuto and segundo as primitive
   * ints. Each is its own column, and nothing in this class derives one from another.
   */
  public static final io.objectbox.Property<Romsai> data =
    new io.objectbox.Property<>(__INSTANCE, 62, 63, Date.class, "data");

  public static final io.objectbox.Property<Romsai> dataLong =
    new io.objectbox.Property<>(__INSTANCE, 63, 64, long.class, "dataLong");

  public static final io.objectbox.Property<Romsai> dataString =
    new io.objectbox.Property<>(__INSTANCE, 64, 65, String.class, "dataString");

  public static final io.objectbox.Property<Romsai> hora =
    new io.objectbox.Property<>(__INSTANCE, 65, 66, int.class, "hora");

  public static final io.objectbox.Property<Romsai> minuto =
    new io.objectbox.Property<>(__INSTANCE, 66, 67, int.class, "minuto");

  public static final io.objectbox.Property<Romsai> segundo =
    new io.objectbox.Property<>(__INSTANCE, 67, 68, int.class, "segundo");

  /**
   * The same seven-property pattern repeats for pesbru: a user String, then a Date, a long, a
   * String and three ints, at ordinals 68 to 74.
   */
  public static final io.objectbox.Property<Romsai> id_usuario_pesbru =
    new io.objectbox.Property<>(__INSTANCE, 68, 69, String.class, "id_usuario_pesbru");

  public static final io.objectbox.Property<Romsai> datapesbru =
    new io.objectbox.Property<>(__INSTANCE, 69, 70, Date.class, "datapesbru");

  public static final io.objectbox.Property<Romsai> datapesbruLong =
    new io.objectbox.Property<>(__INSTANCE, 70, 71, long.class, "datapesbruLong");

  public static final io.objectbox.Property<Romsai> datapesbruString =
    new io.objectbox.Property<>(__INSTANCE, 71, 72, String.class, "datapesbruString");

  public static final io.objectbox.Property<Romsai> horapesbru =
    new io.objectbox.Property<>(__INSTANCE, 72, 73, int.class, "horapesbru");

  public static final io.objectbox.Property<Romsai> minutopesbru =
    new io.objectbox.Property<>(__INSTANCE, 73, 74, int.class, "minutopesbru");

  public static final io.objectbox.Property<Romsai> segundopesbru =
    new io.objectbox.Property<>(__INSTANCE, 74, 75, int.class, "segundopesbru");

  /**
   * Repeats once more for pestar at ordinals 75 to 81; segundopestar closes the list with property
   * id 82.
   */
  public static final io.objectbox.Property<Romsai> id_usuario_pestar =
    new io.objectbox.Property<>(__INSTANCE, 75, 76, String.class, "id_usuario_pestar");

  public static final io.objectbox.Property<Romsai> datapestar =
    new io.objectbox.Property<>(__INSTANCE, 76, 77, Date.class, "datapestar");

  public static final io.objectbox.Property<Romsai> datapestarLong =
    new io.objectbox.Property<>(__INSTANCE, 77, 78, long.class, "datapestarLong");

  public static final io.objectbox.Property<Romsai> datapestarString =
    new io.objectbox.Property<>(__INSTANCE, 78, 79, String.class, "datapestarString");

  public static final io.objectbox.Property<Romsai> horapestar =
    new io.objectbox.Property<>(__INSTANCE, 79, 80, int.class, "horapestar");

  public static final io.objectbox.Property<Romsai> minutopestar =
    new io.objectbox.Property<>(__INSTANCE, 80, 81, int.class, "minutopestar");

  public static final io.objectbox.Property<Romsai> segundopestar =
    new io.objectbox.Property<>(__INSTANCE, 81, 82, int.class, "segundopestar");

  /**
   * Lists every property in ordinal order, so each entry's index equals its ordinal; for example,
   * __ALL_PROPERTIES[20] is pesbru. getAllProperties returns this same array object, so writing
   * into it would change what every caller sees. The unchecked suppression is needed because Java
   * cannot create a generic array directly.
   */
  @SuppressWarnings("unchecked")
  public static final io.objectbox.Property<Romsai>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    idbox,
    data_modificacao,
    deleted,
    atualizou,
    inseriu,
    id,
    id_filial,
    id_empresa,
    id_locest,
    id_produto,
    id_contrato,
    id_safra,
    id_entidade_terceiro,
    id_cultura,
    id_equipamento,
    id_usuario,
    id_entidade,
    motorista,
    numero,
    notfis,
    pesbru,
    pestar,
    pesliq,
    id_despad_umidade,
    id_despaddet_umidade,
    umiper,
    umides,
    umicla,
    umideskg,
    id_despad_impureza,
    id_despaddet_impureza,
    impper,
    impdes,
    impcla,
    impdeskg,
    id_despad_avariado,
    id_despaddet_avariado,
    avaper,
    avades,
    avacla,
    avadeskg,
    id_despad_ardido,
    id_despaddet_ardido,
    ardper,
    arddes,
    ardcla,
    arddeskg,
    id_despad_quebrado,
    id_despaddet_quebrado,
    queper,
    quedes,
    quecla,
    quedeskg,
    id_despad_armazenagem,
    id_despaddet_armazenagem,
    armper,
    armdes,
    armcla,
    armdeskg,
    totdes,
    totliq,
    observacao,
    data,
    dataLong,
    dataString,
    hora,
    minuto,
    segundo,
    id_usuario_pesbru,
    datapesbru,
    datapesbruLong,
    datapesbruString,
    horapesbru,
    minutopesbru,
    segundopesbru,
    id_usuario_pestar,
    datapestar,
    datapestarLong,
    datapestarString,
    horapestar,
    minutopestar,
    segundopestar
  };

  /**
   * All eight interface methods below return a static constant without computing anything.
   */
  @Override
  public Class<Romsai> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  /**
   * Returns the same Property object as idbox.
   */
  @Override
  public io.objectbox.Property<Romsai> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<Romsai>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.internal.IdGetter<Romsai> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.internal.CursorFactory<Romsai> getCursorFactory() {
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

  @Internal
  static final class RomsaiIdGetter implements io.objectbox.internal.IdGetter<Romsai> {
    /**
     * Reads the idbox field directly, so the entity must not be null. The value is whatever key
     * the object currently carries, for example 0 on a new object whose idbox was never assigned.
     */
    @Override
    public long getId(Romsai entity) {
      // Direct field access from this package requires idbox to stay visible outside the Romsai
      // class.
      return entity.idbox;
    }
  }

  /**
   * Declared after idbox, so the static initializer copies an already-built Property. Placed above
   * idbox, it would capture null, and getIdProperty would return null.
   */
  public static final io.objectbox.Property<Romsai> __ID_PROPERTY = idbox;

}
