/*
 * Describes the Safxparxcol entity to the ObjectBox store: its fields, which field is the id, how
 * to read an object's id and how to make cursors for it. A single shared __INSTANCE is built first
 * in static initialization, and every Property constant points back to it. The store then asks the
 * instance methods for the entity's name, numeric id, property list, id getter and cursor factory.
 * Those methods hand back the static constants, so the metadata stays fixed for the life of the
 * class.
 */
package com.br.renvito.entidade;

public final class Safxparxcol_ implements io.objectbox.EntityInfo<Safxparxcol> {

  // Must be created before the properties, which all refer to it
  public static final Safxparxcol_ __INSTANCE = new Safxparxcol_();

  /**
   * Arguments are the owning info, the property's position in __ALL_PROPERTIES, its property id,
   * its Java type and its name. For idbox these are position 0 and property id 1, and the extra
   * true marks it as the id property. Each later field keeps that pattern, with the property id
   * one above the position, up to avariado_manual at 22 and 23.
   */
  public static final io.objectbox.Property<Safxparxcol> idbox =
      new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
  public static final io.objectbox.Property<Safxparxcol> data_modificacao =
      new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
  /**
   * The flag fields use boxed Boolean, so unlike the long fields they can hold null.
   */
  public static final io.objectbox.Property<Safxparxcol> deleted =
      new io.objectbox.Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
  public static final io.objectbox.Property<Safxparxcol> atualizou =
      new io.objectbox.Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
  public static final io.objectbox.Property<Safxparxcol> inseriu =
      new io.objectbox.Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
  public static final io.objectbox.Property<Safxparxcol> id =
      new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "id");
  public static final io.objectbox.Property<Safxparxcol> id_safra =
      new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "id_safra");
  public static final io.objectbox.Property<Safxparxcol> id_cultura =
      new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "id_cultura");
  public static final io.objectbox.Property<Safxparxcol> id_produto =
      new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "id_produto");
  public static final io.objectbox.Property<Safxparxcol> id_empresa =
      new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "id_empresa");
  public static final io.objectbox.Property<Safxparxcol> id_usuario =
      new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "id_usuario");
  public static final io.objectbox.Property<Safxparxcol> id_despad_umidade =
      new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "id_despad_umidade");
  public static final io.objectbox.Property<Safxparxcol> id_despad_impureza =
      new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "id_despad_impureza");
  public static final io.objectbox.Property<Safxparxcol> id_despad_quebrado =
      new io.objectbox.Property<>(__INSTANCE, 13, 14, String.class, "id_despad_quebrado");
  public static final io.objectbox.Property<Safxparxcol> id_despad_armazenagem =
      new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "id_despad_armazenagem");
  public static final io.objectbox.Property<Safxparxcol> id_despad_ardido =
      new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "id_despad_ardido");
  public static final io.objectbox.Property<Safxparxcol> id_despad_avariado =
      new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "id_despad_avariado");
  public static final io.objectbox.Property<Safxparxcol> umidade_manual =
      new io.objectbox.Property<>(__INSTANCE, 17, 18, Boolean.class, "umidade_manual");
  public static final io.objectbox.Property<Safxparxcol> impureza_manual =
      new io.objectbox.Property<>(__INSTANCE, 18, 19, Boolean.class, "impureza_manual");
  public static final io.objectbox.Property<Safxparxcol> quebrado_manual =
      new io.objectbox.Property<>(__INSTANCE, 19, 20, Boolean.class, "quebrado_manual");
  public static final io.objectbox.Property<Safxparxcol> armazenagem_manual =
      new io.objectbox.Property<>(__INSTANCE, 20, 21, Boolean.class, "armazenagem_manual");
  public static final io.objectbox.Property<Safxparxcol> ardido_manual =
      new io.objectbox.Property<>(__INSTANCE, 21, 22, Boolean.class, "ardido_manual");
  public static final io.objectbox.Property<Safxparxcol> avariado_manual =
      new io.objectbox.Property<>(__INSTANCE, 22, 23, Boolean.class, "avariado_manual");

  /**
   * Java cannot create a generic array directly, so a raw Property array is assigned, hence the
   * unchecked suppression. The 23 entries must stay in the same order as the positions given to
   * each Property above.
   */
  @SuppressWarnings("unchecked")
  public static final io.objectbox.Property<Safxparxcol>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      idbox,
      data_modificacao,
      deleted,
      atualizou,
      inseriu,
      id,
      id_safra,
      id_cultura,
      id_produto,
      id_empresa,
      id_usuario,
      id_despad_umidade,
      id_despad_impureza,
      id_despad_quebrado,
      id_despad_armazenagem,
      id_despad_ardido,
      id_despad_avariado,
      umidade_manual,
      impureza_manual,
      quebrado_manual,
      armazenagem_manual,
      ardido_manual,
      avariado_manual
  };

  /**
   * This is the same object as idbox, so the id is also entry 0 of __ALL_PROPERTIES.
   */
  public static final io.objectbox.Property<Safxparxcol> __ID_PROPERTY = idbox;

  static final SafxparxcolIdGetter __ID_GETTER = new SafxparxcolIdGetter();

  /**
   * Returns the Class constant declared further down, which class initialization has already set
   * by the time any caller holds an instance.
   */
  @Override
  public Class<Safxparxcol> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public io.objectbox.Property<Safxparxcol> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<Safxparxcol>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.internal.IdGetter<Safxparxcol> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.internal.CursorFactory<Safxparxcol> getCursorFactory()  {
    return __CURSOR_FACTORY;
  }

  /**
   * Uses a literal equal to __DB_NAME, so the two must be kept in step by hand.
   */
  @Override
  public String getDbName() {
    return "Safxparxcol";
  }

  public static final String __DB_NAME = "Safxparxcol";

  /**
   * Must match the literal returned by getEntityId below.
   */
  public static final int __ENTITY_ID = 65;

  public static final Class<Safxparxcol> __ENTITY_CLASS = Safxparxcol.class;

  public static final String __ENTITY_NAME = "Safxparxcol";

  /**
   * The store gets its Safxparxcol cursors through this factory.
   */
  public static final io.objectbox.internal.CursorFactory<Safxparxcol> __CURSOR_FACTORY = new SafxparxcolCursor.Factory();
  /**
   * Lets the store read an object's id without reflection.
   */
  static final class SafxparxcolIdGetter implements io.objectbox.internal.IdGetter<Safxparxcol> {
    @Override
    public long getId(Safxparxcol object) {
      // Reads the primitive long field directly, so a null object throws NullPointerException.
      return object.idbox;
    }
  }

  /**
   * Returns the literal 65 instead of __ENTITY_ID, so changing one without the other makes them
   * disagree.
   */
  @Override
  public int getEntityId() {
    return 65;
  }
}
