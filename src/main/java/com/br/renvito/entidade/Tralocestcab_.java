/*
 * Describes the Tralocestcab entity to ObjectBox: its database and entity names, its numeric
 * entity id and one Property per stored field. It also names the id property, gives the way to
 * read an object's id and supplies the cursor factory that writes the entity. Each Property
 * records an ordinal position, a property id, a Java type and a name, and TralocestcabCursor reads
 * the ids from these fields to label the values it writes. The EntityInfo getters return the
 * static constants, so the store sees one shared set of metadata.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Tralocestcab_ implements EntityInfo<Tralocestcab> {

    public final static String __DB_NAME = "Tralocestcab";

    public final static int __ENTITY_ID = 80;

    public final static String __ENTITY_NAME = "Tralocestcab";

    public final static Class<Tralocestcab> __ENTITY_CLASS = Tralocestcab.class;

    /**
     * Supplies TralocestcabCursor instances when the store reads or writes this entity.
     */
    public final static CursorFactory<Tralocestcab> __CURSOR_FACTORY = new TralocestcabCursor.Factory();

    final static TralocestcabIdGetter __ID_GETTER = new TralocestcabIdGetter();

    /**
     * Created before the Property fields because each of them receives it as its owner. Static
     * fields initialize in textual order, so moving this line below them would hand them null.
     */
    public final static Tralocestcab_ __INSTANCE = new Tralocestcab_();

    /**
     * The arguments are owner, ordinal, property id, Java type and name. The extra true marks
     * idbox as the id property, stored under the database name idbox.
     */
    public final static Property<Tralocestcab> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * Long-typed properties are written by the cursor on every put, while Boolean, Double, String
     * and Date ones may be null and are then skipped.
     */
    public final static Property<Tralocestcab> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Tralocestcab> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Tralocestcab> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Tralocestcab> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public final static Property<Tralocestcab> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");

    public final static Property<Tralocestcab> codigo = new Property<>(__INSTANCE, 6, 7, String.class, "codigo");

    public final static Property<Tralocestcab> observacao = new Property<>(__INSTANCE, 7, 8, String.class, "observacao");

    public final static Property<Tralocestcab> id_empresa = new Property<>(__INSTANCE, 8, 9, String.class, "id_empresa");

    public final static Property<Tralocestcab> id_filial = new Property<>(__INSTANCE, 9, 10, String.class, "id_filial");

    public final static Property<Tralocestcab> id_locestori = new Property<>(__INSTANCE, 10, 11, String.class, "id_locestori");

    public final static Property<Tralocestcab> id_locestdes = new Property<>(__INSTANCE, 11, 12, String.class, "id_locestdes");

    public final static Property<Tralocestcab> id_bomba = new Property<>(__INSTANCE, 12, 13, String.class, "id_bomba");

    public final static Property<Tralocestcab> id_usuario = new Property<>(__INSTANCE, 13, 14, String.class, "id_usuario");

    public final static Property<Tralocestcab> numnf = new Property<>(__INSTANCE, 14, 15, String.class, "numnf");

    public final static Property<Tralocestcab> entregador = new Property<>(__INSTANCE, 15, 16, String.class, "entregador");

    public final static Property<Tralocestcab> recebedor = new Property<>(__INSTANCE, 16, 17, String.class, "recebedor");

    public final static Property<Tralocestcab> leiini = new Property<>(__INSTANCE, 17, 18, Double.class, "leiini");

    /**
     * Ordinal 18 but property id 31, unlike the others, whose id is the ordinal plus one. The
     * cursor reads leifin.id, so nothing may assume that pattern.
     */
    public final static Property<Tralocestcab> leifin = new Property<>(__INSTANCE, 18, 31, Double.class, "leifin");

    /**
     * The cursor writes Date properties as epoch milliseconds.
     */
    public final static Property<Tralocestcab> data = new Property<>(__INSTANCE, 19, 20, Date.class, "data");

    public final static Property<Tralocestcab> dataLong = new Property<>(__INSTANCE, 20, 21, long.class, "dataLong");

    public final static Property<Tralocestcab> dataString = new Property<>(__INSTANCE, 21, 22, String.class, "dataString");

    public final static Property<Tralocestcab> dataLan = new Property<>(__INSTANCE, 22, 23, Date.class, "dataLan");

    public final static Property<Tralocestcab> dataLanLong = new Property<>(__INSTANCE, 23, 24, long.class, "dataLanLong");

    public final static Property<Tralocestcab> dataLanString = new Property<>(__INSTANCE, 24, 25, String.class, "dataLanString");

    public final static Property<Tralocestcab> id_usuario_fin = new Property<>(__INSTANCE, 25, 26, String.class, "id_usuario_fin");

    public final static Property<Tralocestcab> dataFin = new Property<>(__INSTANCE, 26, 27, Date.class, "dataFin");

    public final static Property<Tralocestcab> dataFinLong = new Property<>(__INSTANCE, 27, 28, long.class, "dataFinLong");

    public final static Property<Tralocestcab> dataFinString = new Property<>(__INSTANCE, 28, 29, String.class, "dataFinString");

    public final static Property<Tralocestcab> status = new Property<>(__INSTANCE, 29, 30, String.class, "status");

    /**
     * Indexed by ordinal: position i holds the property with ordinal i, from idbox at 0 to status
     * at 29. Any addition must keep array order and ordinals in step.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Tralocestcab>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            codigo,
            observacao,
            id_empresa,
            id_filial,
            id_locestori,
            id_locestdes,
            id_bomba,
            id_usuario,
            numnf,
            entregador,
            recebedor,
            leiini,
            leifin,
            data,
            dataLong,
            dataString,
            dataLan,
            dataLanLong,
            dataLanString,
            id_usuario_fin,
            dataFin,
            dataFinLong,
            dataFinString,
            status
    };

    /**
     * idbox is the id property, matching the true flag in its declaration and the field read by
     * TralocestcabIdGetter.
     */
    public final static Property<Tralocestcab> __ID_PROPERTY = idbox;

    /**
     * These overrides return the static constants above, so every caller shares the same objects.
     */
    @Override
    public Property<Tralocestcab> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Tralocestcab>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Tralocestcab> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Tralocestcab> getCursorFactory() {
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

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Tralocestcab> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Reads the idbox field directly; TralocestcabCursor.getId delegates here.
     */
    static final class TralocestcabIdGetter implements IdGetter<Tralocestcab> {

        public long getId(Tralocestcab object) {
            return object.idbox;
        }
    }
}
