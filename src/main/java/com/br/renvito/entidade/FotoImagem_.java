/*
 * Describes the FotoImagem entity to ObjectBox: its names, numeric type id, 22 stored properties,
 * which property is the key, how to read the key from an object, and which factory builds cursors
 * for it. ObjectBox reads this metadata through the EntityInfo getters. Query code can use the
 * static Property fields to name stored values. Every getter returns a static constant, so one
 * shared description serves every use of this type.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class FotoImagem_ implements EntityInfo<FotoImagem> {

    public static final String __DB_NAME = "FotoImagem";

    /**
     * Numeric type id that the store model uses for this entity; getEntityId hands it to
     * ObjectBox.
     */
    public static final int __ENTITY_ID = 81;

    public static final String __ENTITY_NAME = "FotoImagem";

    public static final Class<FotoImagem> __ENTITY_CLASS = FotoImagem.class;

    public static final CursorFactory<FotoImagem> __CURSOR_FACTORY = new FotoImagemCursor.Factory();

    static final FotoImagemIdGetter __ID_GETTER = new FotoImagemIdGetter();

    /**
     * __INSTANCE has to be created before the Property fields below. Static fields initialize top
     * to bottom and each Property is built with this instance as its owner, so if it were moved
     * further down they would receive null.
     */
    public final static FotoImagem_ __INSTANCE = new FotoImagem_();

    /**
     * Arguments are ordinal, property id, Java type, name, key flag and stored name. idbox, a
     * primitive long, is the only property flagged as the key. Every property uses ordinal n and
     * id n+1; for example, imagemBase64 is ordinal 21 and id 22.
     */
    public final static Property<FotoImagem> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    public final static Property<FotoImagem> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

    public final static Property<FotoImagem> id_filial = new Property<>(__INSTANCE, 2, 3, String.class, "id_filial");

    public final static Property<FotoImagem> camloc = new Property<>(__INSTANCE, 3, 4, String.class, "camloc");

    public final static Property<FotoImagem> id_empresa = new Property<>(__INSTANCE, 4, 5, String.class, "id_empresa");

    public final static Property<FotoImagem> id_usuario = new Property<>(__INSTANCE, 5, 6, String.class, "id_usuario");

    public final static Property<FotoImagem> id_quadra = new Property<>(__INSTANCE, 6, 7, String.class, "id_quadra");

    /**
     * ponto is a primitive int, so it always holds a value, while latitude and longitude use
     * Double and may be absent.
     */
    public final static Property<FotoImagem> ponto = new Property<>(__INSTANCE, 7, 8, int.class, "ponto");

    public final static Property<FotoImagem> latitude = new Property<>(__INSTANCE, 8, 9, Double.class, "latitude");

    public final static Property<FotoImagem> longitude = new Property<>(__INSTANCE, 9, 10, Double.class, "longitude");

    public final static Property<FotoImagem> id_safra = new Property<>(__INSTANCE, 10, 11, String.class, "id_safra");

    /**
     * The date is held three ways, as Date, Long and String, each a separate property with its own
     * id.
     */
    public final static Property<FotoImagem> data = new Property<>(__INSTANCE, 11, 12, Date.class, "data");

    public final static Property<FotoImagem> dataLong = new Property<>(__INSTANCE, 12, 13, Long.class, "dataLong");

    public final static Property<FotoImagem> dataString = new Property<>(__INSTANCE, 13, 14, String.class, "dataString");

    public final static Property<FotoImagem> id_safxqua = new Property<>(__INSTANCE, 14, 15, String.class, "id_safxqua");

    public final static Property<FotoImagem> id_safxquaxvar = new Property<>(__INSTANCE, 15, 16, String.class, "id_safxquaxvar");

    public final static Property<FotoImagem> titulo = new Property<>(__INSTANCE, 16, 17, String.class, "titulo");

    public final static Property<FotoImagem> descricao = new Property<>(__INSTANCE, 17, 18, String.class, "descricao");

    public final static Property<FotoImagem> obs = new Property<>(__INSTANCE, 18, 19, String.class, "obs");

    public final static Property<FotoImagem> url = new Property<>(__INSTANCE, 19, 20, String.class, "url");

    public final static Property<FotoImagem> id_observacao = new Property<>(__INSTANCE, 20, 21, String.class, "id_observacao");

    public final static Property<FotoImagem> imagemBase64 = new Property<>(__INSTANCE, 21, 22, String.class, "imagemBase64");

    /**
     * Elements follow ordinal order, so index n holds the property with ordinal n. A new property
     * needs its own slot here. The array must stay after the fields it lists, or it would hold
     * nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FotoImagem>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        id,
        id_filial,
        camloc,
        id_empresa,
        id_usuario,
        id_quadra,
        ponto,
        latitude,
        longitude,
        id_safra,
        data,
        dataLong,
        dataString,
        id_safxqua,
        id_safxquaxvar,
        titulo,
        descricao,
        obs,
        url,
        id_observacao,
        imagemBase64
    };

    /**
     * Declared after idbox is initialized; getIdProperty returns it, and FotoImagemIdGetter reads
     * the matching field from objects.
     */
    public final static Property<FotoImagem> __ID_PROPERTY = idbox;

    @Override

    public Class<FotoImagem> getEntityClass() {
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

    public Property<FotoImagem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override

    public Property<FotoImagem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override

    public IdGetter<FotoImagem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override

    public CursorFactory<FotoImagem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public idbox field directly instead of calling a getter; ObjectBox treats an id of
     * 0 as an object not yet stored.
     */
    static final class FotoImagemIdGetter implements IdGetter<FotoImagem> {

        @Override
        public long getId(FotoImagem object) {
            return object.idbox;
        }
    }

}
