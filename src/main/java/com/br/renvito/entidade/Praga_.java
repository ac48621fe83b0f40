/*
 * Describes the Praga entity to ObjectBox: its table name, a numeric entity id, one Property per
 * stored field (ordinal, property id, Java type and column name), and the objects ObjectBox uses
 * to read ids and open cursors. Every value is built once in static fields. The EntityInfo methods
 * only return those constants, so the singleton __INSTANCE and the static fields always agree.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Praga_ implements EntityInfo<Praga> {

    // region Internal

    public final static String __DB_NAME = "Praga";

    public final static int __ENTITY_ID = 44;

    public final static String __ENTITY_NAME = "Praga";

    public final static Class<Praga> __ENTITY_CLASS = com.br.renvito.entidade.Praga.class;

    public final static CursorFactory<Praga> __CURSOR_FACTORY = new PragaCursor.Factory();

    final static PragaIdGetter __ID_GETTER = new PragaIdGetter();

    /**
     * __INSTANCE must stay above the Property fields because each Property is constructed with it.
     * Static fields initialise in text order, so moving this line below them would give every
     * Property a null entity.
     */
    public final static Praga_ __INSTANCE = new Praga_();

    /**
     * The two numbers are the ordinal (position in __ALL_PROPERTIES, counted from 0) and the
     * property id (counted from 1). The trailing true marks idbox as the id property. Every later
     * field keeps id = ordinal + 1; for example, perdec has ordinal 22 and id 23.
     */
    public final static Property<Praga> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Praga> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Praga> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Praga> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Praga> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Praga> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Praga> id_empresa = new Property<>(__INSTANCE, 6, 7, String.class, "id_empresa");

    public final static Property<Praga> id_usuario = new Property<>(__INSTANCE, 7, 8, String.class, "id_usuario");

    public final static Property<Praga> id_clapra = new Property<>(__INSTANCE, 8, 9, String.class, "id_clapra");

    public final static Property<Praga> codigo = new Property<>(__INSTANCE, 9, 10, String.class, "codigo");

    public final static Property<Praga> descricao = new Property<>(__INSTANCE, 10, 11, String.class, "descricao");

    public final static Property<Praga> nome_cientifico = new Property<>(__INSTANCE, 11, 12, String.class, "nome_cientifico");

    public final static Property<Praga> texto = new Property<>(__INSTANCE, 12, 13, String.class, "texto");

    public final static Property<Praga> img = new Property<>(__INSTANCE, 13, 14, String.class, "img");

    public final static Property<Praga> tipo = new Property<>(__INSTANCE, 14, 15, String.class, "tipo");

    public final static Property<Praga> id_img_antigo = new Property<>(__INSTANCE, 15, 16, String.class, "id_img_antigo");

    public final static Property<Praga> id_praga_padrao = new Property<>(__INSTANCE, 16, 17, String.class, "id_praga_padrao");

    public final static Property<Praga> nomcampla = new Property<>(__INSTANCE, 17, 18, String.class, "nomcampla");

    public final static Property<Praga> forcal = new Property<>(__INSTANCE, 18, 19, String.class, "forcal");

    public final static Property<Praga> ativo = new Property<>(__INSTANCE, 19, 20, Boolean.class, "ativo");

    public final static Property<Praga> postam = new Property<>(__INSTANCE, 20, 21, Boolean.class, "postam");

    public final static Property<Praga> valpre = new Property<>(__INSTANCE, 21, 22, Boolean.class, "valpre");

    public final static Property<Praga> perdec = new Property<>(__INSTANCE, 22, 23, Boolean.class, "perdec");

    /**
     * Entries are listed in ordinal order, so index i holds the property whose ordinal is i. A
     * property added later has to keep that match between its ordinal and its place here.
     */
    public final static Property<Praga>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_empresa,
        id_usuario,
        id_clapra,
        codigo,
        descricao,
        nome_cientifico,
        texto,
        img,
        tipo,
        id_img_antigo,
        id_praga_padrao,
        nomcampla,
        forcal,
        ativo,
        postam,
        valpre,
        perdec
    };

    /**
     * This is the same object as idbox, so getIdProperty and the id flag on idbox refer to one
     * property.
     */
    public final static Property<Praga> __ID_PROPERTY = idbox;

    /**
     * Each override below returns a static constant and allocates nothing.
     */
    @Override
    public Class<Praga> getEntityClass() {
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
    public Property<Praga>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Praga> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Praga> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Praga> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the id straight from Praga's idbox field with no null check, so passing null throws
     * NullPointerException.
     */
    static final class PragaIdGetter implements IdGetter<Praga> {
        @Override
        public long getId(Praga object) {
            return object.idbox;
        }
    }

}
