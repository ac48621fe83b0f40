/*
 * Describes the Acexrel entity to ObjectBox. Each Property pairs a field with its position in
 * __ALL_PROPERTIES and its property id, and idbox is marked as the id property. The overridden
 * getters hand the store this metadata together with the cursor factory and the id getter.
 * AcexrelCursor reads the same ids and __ID_GETTER, so both classes must change together when a
 * field is added or renumbered.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Acexrel_ implements EntityInfo<Acexrel> {
  /**
   * Must stay above the Property fields. Static fields initialise in declaration order, and each
   * Property takes __INSTANCE, which would still be null if it were declared later.
   */
  public final static Acexrel_ __INSTANCE = new Acexrel_();

  // Properties
  public static final Property<Acexrel> idbox = new Property<Acexrel>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
  /**
   * The arguments are owner, ordinal, id, type and name. Ordinals run 0 to 9 in the order of
   * __ALL_PROPERTIES, and ids run 1 to 10, matching the __ID_ constants in AcexrelCursor.
   */
  public static final Property<Acexrel> data_modificacao = new Property<Acexrel>(__INSTANCE, 1, 2, long.class, "data_modificacao");
  public static final Property<Acexrel> deleted = new Property<Acexrel>(__INSTANCE, 2, 3, Boolean.class, "deleted");
  public static final Property<Acexrel> atualizou = new Property<Acexrel>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
  public static final Property<Acexrel> inseriu = new Property<Acexrel>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
  public static final Property<Acexrel> id = new Property<Acexrel>(__INSTANCE, 5, 6, String.class, "id");
  public static final Property<Acexrel> id_relatorio = new Property<Acexrel>(__INSTANCE, 6, 7, String.class, "id_relatorio");
  public static final Property<Acexrel> id_usuario = new Property<Acexrel>(__INSTANCE, 7, 8, String.class, "id_usuario");
  public static final Property<Acexrel> id_empresa = new Property<Acexrel>(__INSTANCE, 8, 9, String.class, "id_empresa");
  public static final Property<Acexrel> permite = new Property<Acexrel>(__INSTANCE, 9, 10, boolean.class, "permite");


  @SuppressWarnings("unchecked")
  public final static Property<Acexrel>[] __ALL_PROPERTIES = new Property[]{
      idbox,
      data_modificacao,
      deleted,
      atualizou,
      inseriu,
      id,
      id_relatorio,
      id_usuario,
      id_empresa,
      permite,
  };

  public final static Property<Acexrel> __ID_PROPERTY = idbox;

  @Override
  public Class<Acexrel> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public static final Class<Acexrel> __ENTITY_CLASS = Acexrel.class;
  public static final String __ENTITY_NAME = "Acexrel";
  public static final String __DB_NAME = "Acexrel";
  public static final int __ENTITY_ID = 72;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<Acexrel> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Acexrel> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<Acexrel>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<Acexrel> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    // Returns the literal 72 rather than __ENTITY_ID, so the two must be kept equal by hand.
    return 72;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  public static final CursorFactory<Acexrel> __CURSOR_FACTORY = new AcexrelCursor.Factory();
  static final AcexrelIdGetter __ID_GETTER = new AcexrelIdGetter();

  static final class AcexrelIdGetter implements IdGetter<Acexrel> {
    
    @Override
    public long getId(Acexrel object) {
      // Returns the raw idbox field, which AcexrelCursor.put overwrites with the id the store
      // assigns.
      return object.idbox;
    }
  }

}
