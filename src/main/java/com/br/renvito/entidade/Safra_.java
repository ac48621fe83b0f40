/*
 * Describes the Safra entity to ObjectBox: its database and entity names, its entity id, one
 * Property per stored field, the ID property, and the cursor and id factories. SafraCursor reads
 * the property ids and __ID_GETTER from here, and query code can use the public Property
 * constants. Each interface method returns one of these static constants, so every caller shares
 * the same objects.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Safra". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Safra_ implements EntityInfo<Safra> {

    public static final String __DB_NAME = "Safra";

    public static final int __ENTITY_ID = 49;

    public static final String __ENTITY_NAME = "Safra";

    public static final Class<Safra> __ENTITY_CLASS = Safra.class;

    public static final CursorFactory<Safra> __CURSOR_FACTORY = new SafraCursor.Factory();

    /**
     * This getter is shared by getIdGetter and by SafraCursor, which copies the reference into its
     * own static field.
     */
    static final SafraIdGetter __ID_GETTER = new SafraIdGetter();

    /**
     * This is declared before the Property constants because each of them is built with it during
     * static initialization, which runs in declaration order.
     */
    public final static Safra_ __INSTANCE = new Safra_();

    /**
     * The second and third arguments are the ordinal and the property id. The true flag marks
     * idbox as the ID property, which matches __ID_PROPERTY below.
     */
    public final static Property<Safra> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<Safra> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * Boxed types such as Boolean and Double mark properties that may be null; SafraCursor leaves
     * them out of the record when they are.
     */
    public final static Property<Safra> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Safra> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Safra> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Safra> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Safra> descricao = new Property<>(__INSTANCE, 6, 7, String.class, "descricao");

    public final static Property<Safra> codigo = new Property<>(__INSTANCE, 7, 8, String.class, "codigo");

    public final static Property<Safra> id_empresa = new Property<>(__INSTANCE, 8, 9, String.class, "id_empresa");

    public final static Property<Safra> id_usuario = new Property<>(__INSTANCE, 9, 10, String.class, "id_usuario");

    public final static Property<Safra> ativo = new Property<>(__INSTANCE, 10, 11, Boolean.class, "ativo");

    /**
     * From here on, ordinal and id diverge: esconder is ordinal 11 but id 21, and idarm,
     * cropSeason and ordem take ids 27 to 29. Code that writes values must therefore use the id
     * field, as SafraCursor does.
     */
    public final static Property<Safra> esconder = new Property<>(__INSTANCE, 11, 21, boolean.class, "esconder");

    /**
     * Date properties travel as long values; SafraCursor converts them with getTime before
     * storing.
     */
    public final static Property<Safra> datini = new Property<>(__INSTANCE, 12, 12, Date.class, "datini");

    public final static Property<Safra> datiniLong = new Property<>(__INSTANCE, 13, 13, long.class, "datiniLong");

    public final static Property<Safra> datiniString = new Property<>(__INSTANCE, 14, 14, String.class, "datiniString");

    public final static Property<Safra> datfin = new Property<>(__INSTANCE, 15, 15, Date.class, "datfin");

    public final static Property<Safra> datfinLong = new Property<>(__INSTANCE, 16, 16, long.class, "datfinLong");

    public final static Property<Safra> datfinString = new Property<>(__INSTANCE, 17, 17, String.class, "datfinString");

    public final static Property<Safra> ano = new Property<>(__INSTANCE, 18, 18, int.class, "ano");

    public final static Property<Safra> valunidol = new Property<>(__INSTANCE, 19, 19, Double.class, "valunidol");

    public final static Property<Safra> planejamento = new Property<>(__INSTANCE, 20, 20, boolean.class, "planejamento");

    public final static Property<Safra> idarm = new Property<>(__INSTANCE, 21, 27, String.class, "idarm");

    public final static Property<Safra> cropSeason = new Property<>(__INSTANCE, 22, 28, String.class, "cropSeason");

    public final static Property<Safra> ordem = new Property<>(__INSTANCE, 23, 29, int.class, "ordem");

    /**
     * The list is kept in ordinal order, 0 through 23, so each entry's index equals the ordinal it
     * was built with.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Safra>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            descricao,
            codigo,
            id_empresa,
            id_usuario,
            ativo,
            esconder,
            datini,
            datiniLong,
            datiniString,
            datfin,
            datfinLong,
            datfinString,
            ano,
            valunidol,
            planejamento,
            idarm,
            cropSeason,
            ordem
    };

    public final static Property<Safra> __ID_PROPERTY = idbox;

    @Override
    public Class<Safra> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public Property<Safra>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Safra> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Safra> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Safra> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public idbox field directly; no null check is made on the object passed in.
     */
    static final class SafraIdGetter implements IdGetter<Safra> {
        @Override
        public long getId(Safra object) {
            return object.idbox;
        }
    }

}
