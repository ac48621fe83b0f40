/*
 * Describes the Relatorio entity to ObjectBox: its entity name, database name and entity id, one
 * Property per persisted field, the id property, a cursor factory and an id getter. Query builders
 * also use the static Property constants to refer to columns. The EntityInfo methods just return
 * these constants. The declaration order matters because Java runs static initializers from top to
 * bottom: the singleton must exist before the properties that point to it, and the properties must
 * exist before the arrays that collect them.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Relatorio". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Relatorio_ implements EntityInfo<Relatorio> {

  /**
   * Name used in the database, the same as the entity name returned by getEntityName.
   */
  public static final String __DB_NAME = "Relatorio";

  /**
   * Returned by getEntityId as this entity's numeric id in the model.
   */
  public static final int __ENTITY_ID = 73;

  public static final String __ENTITY_NAME = "Relatorio";

  public static final Class<Relatorio> __ENTITY_CLASS = Relatorio.class;

  /**
   * Factory that ObjectBox reaches through getCursorFactory to get cursors that read and write
   * Relatorio objects.
   */
  public static final CursorFactory<Relatorio> __CURSOR_FACTORY = new RelatorioCursor.Factory();

  static final RelatorioIdGetter __ID_GETTER = new RelatorioIdGetter();

  /**
   * Must be initialized before every Property below, because each one passes __INSTANCE to its
   * constructor; if it were declared further down, they would hold null.
   */
  public final static Relatorio_ __INSTANCE = new Relatorio_();

  /**
   * The arguments are the entity info, the ordinal (its position in __ALL_PROPERTIES), the
   * property id, the Java type and the name; the extra true marks idbox as the id property, and
   * the last argument gives its database name.
   */
  public final static Property<Relatorio> idbox =
      new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

  public final static Property<Relatorio> data_modificacao =
      new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

  /**
   * deleted, atualizou and inseriu use the boxed Boolean type, while ativo, eximen and exivaa use
   * primitive boolean.
   */
  public final static Property<Relatorio> deleted =
      new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

  public final static Property<Relatorio> atualizou =
      new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

  public final static Property<Relatorio> inseriu =
      new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

  public final static Property<Relatorio> id =
      new Property<>(__INSTANCE, 5, 6, String.class, "id");

  public final static Property<Relatorio> codigo =
      new Property<>(__INSTANCE, 6, 7, String.class, "codigo");

  public final static Property<Relatorio> descricao =
      new Property<>(__INSTANCE, 7, 8, String.class, "descricao");

  public final static Property<Relatorio> resumo =
      new Property<>(__INSTANCE, 8, 9, String.class, "resumo");

  public final static Property<Relatorio> formulario =
      new Property<>(__INSTANCE, 9, 10, String.class, "formulario");

  public final static Property<Relatorio> nomarq =
      new Property<>(__INSTANCE, 10, 11, String.class, "nomarq");

  public final static Property<Relatorio> nomarqhtm =
      new Property<>(__INSTANCE, 11, 12, String.class, "nomarqhtm");

  public final static Property<Relatorio> nome_query =
      new Property<>(__INSTANCE, 12, 13, String.class, "nome_query");

  public final static Property<Relatorio> query =
      new Property<>(__INSTANCE, 13, 14, String.class, "query");

  public final static Property<Relatorio> nome_query_sub =
      new Property<>(__INSTANCE, 14, 15, String.class, "nome_query_sub");

  public final static Property<Relatorio> query_sub =
      new Property<>(__INSTANCE, 15, 16, String.class, "query_sub");

  public final static Property<Relatorio> nome_query_sub2 =
      new Property<>(__INSTANCE, 16, 17, String.class, "nome_query_sub2");

  public final static Property<Relatorio> query_sub2 =
      new Property<>(__INSTANCE, 17, 18, String.class, "query_sub2");

  public final static Property<Relatorio> query2 =
      new Property<>(__INSTANCE, 18, 19, String.class, "query2");

  public final static Property<Relatorio> ativo =
      new Property<>(__INSTANCE, 19, 20, boolean.class, "ativo");

  public final static Property<Relatorio> eximen =
      new Property<>(__INSTANCE, 20, 21, boolean.class, "eximen");

  public final static Property<Relatorio> id_empresa =
      new Property<>(__INSTANCE, 21, 22, String.class, "id_empresa");

  public final static Property<Relatorio> id_usuario =
      new Property<>(__INSTANCE, 22, 23, String.class, "id_usuario");

  public final static Property<Relatorio> id_relatorio =
      new Property<>(__INSTANCE, 23, 24, String.class, "id_relatorio");

  public final static Property<Relatorio> exivaa =
      new Property<>(__INSTANCE, 24, 25, boolean.class, "exivaa");

  public final static Property<Relatorio> grupo =
      new Property<>(__INSTANCE, 25, 26, String.class, "grupo");

  /**
   * The ordinal 26 continues the sequence, but the property id is 29, so property ids here are not
   * contiguous; ordinals and property ids are numbered separately.
   */
  public final static Property<Relatorio> layout64 =
      new Property<>(__INSTANCE, 26, 29, String.class, "layout64");

  /**
   * The order must match each property's ordinal, 0 to 26, because the ordinal is its index in
   * this array; the array must be declared after all the properties, or it would hold nulls.
   */
  @SuppressWarnings("unchecked")
  public final static Property<Relatorio>[] __ALL_PROPERTIES = new Property[] {
      idbox,
      data_modificacao,
      deleted,
      atualizou,
      inseriu,
      id,
      codigo,
      descricao,
      resumo,
      formulario,
      nomarq,
      nomarqhtm,
      nome_query,
      query,
      nome_query_sub,
      query_sub,
      nome_query_sub2,
      query_sub2,
      query2,
      ativo,
      eximen,
      id_empresa,
      id_usuario,
      id_relatorio,
      exivaa,
      grupo,
      layout64
  };

  /**
   * The same object as idbox, returned by getIdProperty.
   */
  public final static Property<Relatorio> __ID_PROPERTY = idbox;

  @Override
  public Class<Relatorio> getEntityClass() {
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
  public Property<Relatorio>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Relatorio> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Relatorio> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Relatorio> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  static final class RelatorioIdGetter implements IdGetter<Relatorio> {
    @Override
    public long getId(Relatorio object) {
      // Reads the id directly from the entity's idbox field, so that field must stay accessible
      // from this package.
      return object.idbox;
    }
  }
}
