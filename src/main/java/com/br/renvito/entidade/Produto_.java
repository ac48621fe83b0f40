/*
 * Describes the Produto entity to the ObjectBox database. It holds the entity's name, its entity
 * ID, the Java class, a cursor factory and one Property per stored field, with idbox as the key.
 * Every EntityInfo getter returns one of these static constants, so all callers share a single set
 * of metadata objects. Queries name fields through the Property constants, such as descricao or
 * ativo. The ID getter reads idbox from an object to learn its key.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Produto_ implements EntityInfo<Produto> {

    /**
     * Name of the entity in the database, returned by getDbName; here it is the same text as
     * __ENTITY_NAME.
     */
    public final static String __DB_NAME = "Produto";

    /**
     * Entity ID returned by getEntityId, which the database uses to tell Produto apart from the
     * other entities in the model.
     */
    public final static int __ENTITY_ID = 47;

    public final static String __ENTITY_NAME = "Produto";

    public final static Class<Produto> __ENTITY_CLASS = Produto.class;

    /**
     * Handed out by getCursorFactory; the database uses it to create the ProdutoCursor that reads
     * and writes Produto objects.
     */
    public final static CursorFactory<Produto> __CURSOR_FACTORY = new ProdutoCursor.Factory();

    final static ProdutoIdGetter __ID_GETTER = new ProdutoIdGetter();

    /**
     * Must be created before the Property fields below, because Java runs static initializers in
     * text order and each Property takes __INSTANCE as its owning entity.
     */
    public final static Produto_ __INSTANCE = new Produto_();

    /**
     * In each Property the first number is its index in __ALL_PROPERTIES and the second its
     * property ID in the model. idbox is the only one passed true as the ID flag, and it is stored
     * as a primitive long.
     */
    public final static Property<Produto> idbox = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "idbox", true, "idbox");

    public final static Property<Produto> data_modificacao = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "data_modificacao");

    /**
     * From here on, every field uses a boxed type or String, so it can be stored as null, unlike
     * the primitive long of idbox and data_modificacao.
     */
    public final static Property<Produto> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Produto> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Produto> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Produto> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Produto> key = new Property<>(__INSTANCE, 6, 7, String.class, "key");

    public final static Property<Produto> codigo = new Property<>(__INSTANCE, 7, 8, String.class, "codigo");

    public final static Property<Produto> descricao = new Property<>(__INSTANCE, 8, 9, String.class, "descricao");

    public final static Property<Produto> ativo = new Property<>(__INSTANCE, 9, 10, Boolean.class, "ativo");

    public final static Property<Produto> dose = new Property<>(__INSTANCE, 10, 11, Double.class, "dose");

    public final static Property<Produto> obs = new Property<>(__INSTANCE, 11, 12, String.class, "obs");

    public final static Property<Produto> marca = new Property<>(__INSTANCE, 12, 13, String.class, "marca");

    public final static Property<Produto> id_empresa = new Property<>(__INSTANCE, 13, 14, String.class, "id_empresa");

    public final static Property<Produto> id_usuario = new Property<>(__INSTANCE, 14, 15, String.class, "id_usuario");

    public final static Property<Produto> id_filial = new Property<>(__INSTANCE, 15, 16, String.class, "id_filial");

    public final static Property<Produto> priati = new Property<>(__INSTANCE, 16, 17, String.class, "priati");

    public final static Property<Produto> tipfor = new Property<>(__INSTANCE, 17, 18, String.class, "tipfor");

    public final static Property<Produto> unidade = new Property<>(__INSTANCE, 18, 19, String.class, "unidade");

    public final static Property<Produto> id_clapro = new Property<>(__INSTANCE, 19, 20, String.class, "id_clapro");

    /**
     * Index and ID differ here: id_tipfor sits at index 20 but carries ID 36, so an ID cannot be
     * inferred from its position. dospad below, at index 26 with ID 22, shows the same split.
     */
    public final static Property<Produto> id_tipfor = new Property<>(__INSTANCE, 20, 36, String.class, "id_tipfor");

    public final static Property<Produto> combustivel = new Property<>(__INSTANCE, 21, 21, Boolean.class, "combustivel");

    public final static Property<Produto> semente = new Property<>(__INSTANCE, 22, 23, Boolean.class, "semente");

    public final static Property<Produto> exilot = new Property<>(__INSTANCE, 23, 24, Boolean.class, "exilot");

    public final static Property<Produto> modaca = new Property<>(__INSTANCE, 24, 25, String.class, "modaca");

    public final static Property<Produto> ncm = new Property<>(__INSTANCE, 25, 26, String.class, "ncm");

    public final static Property<Produto> dospad = new Property<>(__INSTANCE, 26, 22, Double.class, "dospad");

    public final static Property<Produto> valuni = new Property<>(__INSTANCE, 27, 27, Double.class, "valuni");

    public final static Property<Produto> pais = new Property<>(__INSTANCE, 28, 28, String.class, "pais");

    public final static Property<Produto> clatox = new Property<>(__INSTANCE, 29, 29, String.class, "clatox");

    public final static Property<Produto> exirelope = new Property<>(__INSTANCE, 30, 30, Boolean.class, "exirelope");

    public final static Property<Produto> codtipfor = new Property<>(__INSTANCE, 31, 31, String.class, "codtipfor");

    public final static Property<Produto> codclatox = new Property<>(__INSTANCE, 32, 32, String.class, "codclatox");

    public final static Property<Produto> id_usuario_alt = new Property<>(__INSTANCE, 33, 33, String.class, "id_usuario_alt");

    public final static Property<Produto> id_referencia = new Property<>(__INSTANCE, 34, 34, String.class, "id_referencia");

    public final static Property<Produto> concentracao = new Property<>(__INSTANCE, 35, 35, String.class, "concentracao");

    /**
     * Order must follow each Property's index, from idbox at 0 to concentracao at 35. The cast is
     * unchecked because Java cannot create a generic array directly.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Produto>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            key,
            codigo,
            descricao,
            ativo,
            dose,
            obs,
            marca,
            id_empresa,
            id_usuario,
            id_filial,
            priati,
            tipfor,
            unidade,
            id_clapro,
            id_tipfor,
            combustivel,
            semente,
            exilot,
            modaca,
            ncm,
            dospad,
            valuni,
            pais,
            clatox,
            exirelope,
            codtipfor,
            codclatox,
            id_usuario_alt,
            id_referencia,
            concentracao
    };

    /**
     * Same object as idbox, declared after it because it references it; getIdProperty returns it.
     */
    public final static Property<Produto> __ID_PROPERTY = idbox;

    @Override
    public Class<Produto> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Produto>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Produto> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Produto> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Produto> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the key straight from the public idbox field; a null object throws
     * NullPointerException.
     */
    static final class ProdutoIdGetter implements IdGetter<Produto> {
        @Override
        public long getId(Produto object) {
            return object.idbox;
        }
    }

}
