/*
 * Describes Funcionario to ObjectBox: names, type id 26, 15 stored properties, idbox as the key,
 * an id getter and the FuncionarioCursor factory. FuncionarioCursor reads the id of each Property
 * here when writing, so these ids fix where each value is stored. Funcionario's valhor, qtdeusada
 * and selecionado have no entry here.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Funcionario_ implements EntityInfo<Funcionario> {


    public static final String __DB_NAME = "Funcionario";

    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "Funcionario";

    public static final Class<Funcionario> __ENTITY_CLASS = Funcionario.class;

    public static final CursorFactory<Funcionario> __CURSOR_FACTORY = new FuncionarioCursor.Factory();

    static final FuncionarioIdGetter __ID_GETTER = new FuncionarioIdGetter();

    /**
     * Must be created before the Property fields, which take it as their owner while static fields
     * initialize top to bottom.
     */
    public final static Funcionario_ __INSTANCE = new Funcionario_();

    /**
     * Each property here has an id equal to its ordinal plus one; for example, funcao is ordinal
     * 14, id 15. idbox alone is flagged as the key.
     */
    public final static Property<Funcionario> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Funcionario> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Funcionario> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Funcionario> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Funcionario> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Funcionario> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Funcionario> key = new Property<>(__INSTANCE, 6, 7, String.class, "key");

    public final static Property<Funcionario> nome = new Property<>(__INSTANCE, 7, 8, String.class, "nome");

    public final static Property<Funcionario> codigo = new Property<>(__INSTANCE, 8, 9, String.class, "codigo");

    /**
     * ativo, like the three flags above it, is a Boolean; FuncionarioCursor stores these as 1 or 0
     * and skips them when null.
     */
    public final static Property<Funcionario> ativo = new Property<>(__INSTANCE, 9, 10, Boolean.class, "ativo");


    public final static Property<Funcionario> id_empresa = new Property<>(__INSTANCE, 10, 11, String.class, "id_empresa");
    public final static Property<Funcionario> id_filial = new Property<>(__INSTANCE, 11, 12, String.class, "id_filial");
    public final static Property<Funcionario> id_usuario = new Property<>(__INSTANCE, 12, 13, String.class, "id_usuario");

    /**
     * valor is a Double, sent in the double slot of FuncionarioCursor's closing collect call.
     */
    public final static Property<Funcionario> valor = new Property<>(__INSTANCE, 13, 14, Double.class, "valor");
    public final static Property<Funcionario> funcao = new Property<>(__INSTANCE, 14, 15, String.class, "funcao");

    /**
     * Indexed by ordinal. A new property needs an entry here in ordinal order and a matching value
     * in FuncionarioCursor.put, which writes only what it explicitly collects.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Funcionario>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        key,
        nome,
        codigo,
        ativo,
        id_empresa,
        id_filial,
        id_usuario,
        valor,
        funcao
    };

    public final static Property<Funcionario> __ID_PROPERTY = idbox;

    @Override

    public Class<Funcionario> getEntityClass() {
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

    public Property<Funcionario>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override

    public Property<Funcionario> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override

    public IdGetter<Funcionario> getIdGetter() {
        return __ID_GETTER;
    }

    @Override

    public CursorFactory<Funcionario> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public idbox field; FuncionarioCursor.getId goes through this same instance.
     */
    static final class FuncionarioIdGetter implements IdGetter<Funcionario> {

        @Override
        public long getId(Funcionario object) {
            return object.idbox;
        }
    }

}
