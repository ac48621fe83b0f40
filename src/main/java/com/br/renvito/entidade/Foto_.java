/*
 * Describes the Foto entity to ObjectBox: names, type id, 26 properties, idbox as the key, an id
 * getter and the cursor factory from FotoCursor. Beside the picture fields it holds a long
 * data_modificacao and four Boolean flags. ObjectBox pulls all of this through the EntityInfo
 * getters, and each getter only returns a static constant declared here.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Foto_ implements EntityInfo<Foto> {


    public static final String __DB_NAME = "Foto";

    /**
     * Type id for Foto in the store model; it is unrelated to the ordinals and property ids below.
     */
    public static final int __ENTITY_ID = 25;

    public static final String __ENTITY_NAME = "Foto";

    public static final Class<Foto> __ENTITY_CLASS = Foto.class;

    public static final CursorFactory<Foto> __CURSOR_FACTORY = new FotoCursor.Factory();

    static final FotoIdGetter __ID_GETTER = new FotoIdGetter();

    /**
     * Must precede the Property fields, which receive it as their owner during static
     * initialization.
     */
    public final static Foto_ __INSTANCE = new Foto_();

    public final static Property<Foto> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * data_modificacao is a primitive long and so always has a value, unlike the Boolean flags
     * after it, which can be null.
     */
    public final static Property<Foto> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public final static Property<Foto> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public final static Property<Foto> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public final static Property<Foto> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    /**
     * Property ids here do not follow ordinal + 1 throughout. emProcessamento is ordinal 5 but id
     * 26. The fields id and id_filial have ids equal to their ordinals, 6 and 7. camloc is ordinal
     * 8 but id 25. Every field after camloc has an id one less than its ordinal; for example,
     * id_observacao is ordinal 25, id 24. Keep each id with its property when fields are
     * reordered.
     */
    public final static Property<Foto> emProcessamento = new Property<>(__INSTANCE, 5, 26, Boolean.class, "emProcessamento");

    public final static Property<Foto> id = new Property<>(__INSTANCE, 6, 6, String.class, "id");

    public final static Property<Foto> id_filial = new Property<>(__INSTANCE, 7, 7, String.class, "id_filial");

    public final static Property<Foto> camloc = new Property<>(__INSTANCE, 8, 25, String.class, "camloc");

    public final static Property<Foto> id_empresa = new Property<>(__INSTANCE, 9, 8, String.class, "id_empresa");

    public final static Property<Foto> id_usuario = new Property<>(__INSTANCE, 10, 9, String.class, "id_usuario");

    public final static Property<Foto> id_quadra = new Property<>(__INSTANCE, 11, 10, String.class, "id_quadra");

    /**
     * ponto is a primitive int, so it always carries a value, while latitude and longitude are
     * nullable Doubles.
     */
    public final static Property<Foto> ponto = new Property<>(__INSTANCE, 12, 11, int.class, "ponto");

    public final static Property<Foto> latitude = new Property<>(__INSTANCE, 13, 12, Double.class, "latitude");

    public final static Property<Foto> longitude = new Property<>(__INSTANCE, 14, 13, Double.class, "longitude");

    public final static Property<Foto> id_safra = new Property<>(__INSTANCE, 15, 14, String.class, "id_safra");

    /**
     * The date appears in three forms, Date, Long and String, each stored as its own property.
     */
    public final static Property<Foto> data = new Property<>(__INSTANCE, 16, 15, Date.class, "data");

    public final static Property<Foto> dataLong = new Property<>(__INSTANCE, 17, 16, Long.class, "dataLong");

    public final static Property<Foto> dataString = new Property<>(__INSTANCE, 18, 17, String.class, "dataString");

    public final static Property<Foto> id_safxqua = new Property<>(__INSTANCE, 19, 18, String.class, "id_safxqua");

    public final static Property<Foto> id_safxquaxvar = new Property<>(__INSTANCE, 20, 19, String.class, "id_safxquaxvar");

    public final static Property<Foto> titulo = new Property<>(__INSTANCE, 21, 20, String.class, "titulo");

    public final static Property<Foto> descricao = new Property<>(__INSTANCE, 22, 21, String.class, "descricao");

    public final static Property<Foto> obs = new Property<>(__INSTANCE, 23, 22, String.class, "obs");

    public final static Property<Foto> url = new Property<>(__INSTANCE, 24, 23, String.class, "url");

    public final static Property<Foto> id_observacao = new Property<>(__INSTANCE, 25, 24, String.class, "id_observacao");

    /**
     * Listed in ordinal order, from 0 for idbox through 25 for id_observacao, so each position
     * matches its ordinal even where property ids jump.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Foto>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        emProcessamento,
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
        id_observacao
    };

    /**
     * The key property; getIdProperty returns it, and FotoIdGetter reads the same field from
     * objects.
     */
    public final static Property<Foto> __ID_PROPERTY = idbox;

    @Override

    public Class<Foto> getEntityClass() {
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

    public Property<Foto>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override

    public Property<Foto> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override

    public IdGetter<Foto> getIdGetter() {
        return __ID_GETTER;
    }

    @Override

    public CursorFactory<Foto> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the public idbox field as is; a value of 0 means the Foto has no stored id yet.
     */
    static final class FotoIdGetter implements IdGetter<Foto> {

        @Override
        public long getId(Foto object) {
            return object.idbox;
        }
    }

}
