/*
 * Describes the Entidade entity to ObjectBox: its name, its numeric entity id, each property's
 * position and property id, which property holds the object id, how to read that id and how to
 * create a cursor. The store reads this through the EntityInfo methods, and queries use the public
 * Property constants. EntidadeCursor copies the property ids from these constants when writing
 * objects. The static fields depend on declaration order, since __INSTANCE must exist before the
 * properties that reference it.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Entidade". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Entidade_ implements EntityInfo<Entidade> {

    public static final String __DB_NAME = "Entidade";

    /**
     * Entity id in the store's model; getEntityId returns the same literal 63, so changing one
     * requires changing the other.
     */
    public static final int __ENTITY_ID = 63;

    public static final String __ENTITY_NAME = "Entidade";

    public static final Class<Entidade> __ENTITY_CLASS = Entidade.class;

    /**
     * Declared before every Property because each Property constructor receives it; if it were
     * moved below them, they would receive null.
     */
    public static final Entidade_ __INSTANCE = new Entidade_();

    /**
     * The first number is the property's index in __ALL_PROPERTIES and the second is its property
     * id, so data_modificacao sits at index 1 with id 2. The type must match what EntidadeCursor
     * passes, here a long.
     */
    public static final Property<Entidade> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Entidade> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Entidade> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Entidade> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    /**
     * The true argument marks this as the id property; it sits at index 0 with property id 1 and
     * is the field EntidadeIdGetter reads.
     */
    public static final Property<Entidade> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public static final Property<Entidade> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Entidade> codigo = new Property<>(__INSTANCE, 6, 7, String.class, "codigo");

    public static final Property<Entidade> razsoc = new Property<>(__INSTANCE, 7, 8, String.class, "razsoc");

    public static final Property<Entidade> nomfan = new Property<>(__INSTANCE, 8, 9, String.class, "nomfan");

    public static final Property<Entidade> cnpj = new Property<>(__INSTANCE, 9, 10, String.class, "cnpj");

    public static final Property<Entidade> cpf = new Property<>(__INSTANCE, 10, 11, String.class, "cpf");

    public static final Property<Entidade> ie = new Property<>(__INSTANCE, 11, 12, String.class, "ie");

    public static final Property<Entidade> endereco = new Property<>(__INSTANCE, 12, 13, String.class, "endereco");

    public static final Property<Entidade> complemento = new Property<>(__INSTANCE, 13, 14, String.class, "complemento");

    public static final Property<Entidade> numero = new Property<>(__INSTANCE, 14, 15, String.class, "numero");

    public static final Property<Entidade> bairro = new Property<>(__INSTANCE, 15, 16, String.class, "bairro");

    public static final Property<Entidade> cidade = new Property<>(__INSTANCE, 16, 17, String.class, "cidade");

    public static final Property<Entidade> uf = new Property<>(__INSTANCE, 17, 18, String.class, "uf");

    public static final Property<Entidade> telefone = new Property<>(__INSTANCE, 18, 19, String.class, "telefone");

    public static final Property<Entidade> pais = new Property<>(__INSTANCE, 19, 20, String.class, "pais");

    public static final Property<Entidade> tipo = new Property<>(__INSTANCE, 20, 21, String.class, "tipo");

    public static final Property<Entidade> email = new Property<>(__INSTANCE, 21, 22, String.class, "email");

    public static final Property<Entidade> website = new Property<>(__INSTANCE, 22, 23, String.class, "website");

    public static final Property<Entidade> cep = new Property<>(__INSTANCE, 23, 24, String.class, "cep");

    public static final Property<Entidade> observacao = new Property<>(__INSTANCE, 24, 25, String.class, "observacao");

    public static final Property<Entidade> ativo = new Property<>(__INSTANCE, 25, 26, Boolean.class, "ativo");

    public static final Property<Entidade> cliente = new Property<>(__INSTANCE, 26, 27, Boolean.class, "cliente");

    public static final Property<Entidade> fornecedor = new Property<>(__INSTANCE, 27, 28, Boolean.class, "fornecedor");

    public static final Property<Entidade> tercol = new Property<>(__INSTANCE, 28, 29, Boolean.class, "tercol");

    public static final Property<Entidade> terceiro = new Property<>(__INSTANCE, 29, 30, Boolean.class, "terceiro");

    public static final Property<Entidade> algodoeira = new Property<>(__INSTANCE, 30, 31, Boolean.class, "algodoeira");

    /**
     * From here, indexes and property ids no longer move together: agronomo is index 31 but id 34,
     * while id_empresa and id_usuario take ids 32 and 33. The cursor writes by id, so the ids
     * cannot be renumbered to follow the indexes.
     */
    public static final Property<Entidade> agronomo = new Property<>(__INSTANCE, 31, 34, Boolean.class, "agronomo");

    public static final Property<Entidade> motorista = new Property<>(__INSTANCE, 32, 35, Boolean.class, "motorista");

    public static final Property<Entidade> id_referencia = new Property<>(__INSTANCE, 33, 36, String.class, "id_referencia");

    public static final Property<Entidade> id_empresa = new Property<>(__INSTANCE, 34, 32, String.class, "id_empresa");

    public static final Property<Entidade> id_usuario = new Property<>(__INSTANCE, 35, 33, String.class, "id_usuario");

    /**
     * The order must match each property's first number, since that number is its index: idbox at
     * 0 through id_usuario at 35, 36 entries in all.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Entidade>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            codigo,
            razsoc,
            nomfan,
            cnpj,
            cpf,
            ie,
            endereco,
            complemento,
            numero,
            bairro,
            cidade,
            uf,
            telefone,
            pais,
            tipo,
            email,
            website,
            cep,
            observacao,
            ativo,
            cliente,
            fornecedor,
            tercol,
            terceiro,
            algodoeira,
            agronomo,
            motorista,
            id_referencia,
            id_empresa,
            id_usuario
    };

    /**
     * Same object that getIdProperty returns.
     */
    public static final Property<Entidade> __ID_PROPERTY = idbox;

    @Override
    public Class<Entidade> getEntityClass() {
        return Entidade.class;
    }

    @Override
    public String getEntityName() {
        // Same text as __ENTITY_NAME and __DB_NAME, written out again as a literal.
        return "Entidade";
    }

    @Override
    public Property<Entidade>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Entidade> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return 63;
    }

    /**
     * Reads the idbox field directly; EntidadeCursor reaches it through __ID_GETTER in getId.
     */
    static final class EntidadeIdGetter implements IdGetter<Entidade> {

        @Override
        public long getId(Entidade object) {
            return object.idbox;
        }
    }

    static final EntidadeIdGetter __ID_GETTER = new EntidadeIdGetter();

    @Override
    public IdGetter<Entidade> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "Entidade";
    }

    @Override
    public CursorFactory<Entidade> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * A single shared factory; each createCursor call on it builds a new EntidadeCursor.
     */
    public static final CursorFactory<Entidade> __CURSOR_FACTORY = new EntidadeCursor.Factory();

}
