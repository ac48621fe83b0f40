/*
 * Describes the Iteras entity to ObjectBox: its name, model entity id, cursor factory, id getter
 * and one Property per stored field. The static fields start in textual order, and the static
 * block then builds every Property against __INSTANCE, gathers them in __ALL_PROPERTIES and marks
 * idbox as the id property. IterasCursor copies each Property's id when it loads and writes every
 * value under that id, so the ids chosen here decide where values land. The EntityInfo getters
 * only hand back these static values.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;

/**
 * Classe de metadados da entidade Iteras, gerada pelo ObjectBox.
 * <p>
 * Descreve cada campo da classe Iteras: índice, id da propriedade no
 * modelo, tipo do dado e nome.
 */
public final class Iteras_ implements EntityInfo<Iteras> {

    // Classe, entidade
    public static final Class<Iteras> __ENTITY_CLASS = Iteras.class;
    /**
     * getEntityName returns this name and getDbName returns __DB_NAME; both hold the same text.
     */
    public final static String __ENTITY_NAME = "Iteras";
    /**
     * Model entity id returned by getEntityId. It has to agree with the store's model entry for
     * Iteras.
     */
    public final static int __ENTITY_ID = 31;
    public final static String __DB_NAME = "Iteras";
    /**
     * Returned by getCursorFactory; each createCursor call on it yields a new IterasCursor.
     */
    public final static io.objectbox.internal.CursorFactory<Iteras> __CURSOR_FACTORY = new IterasCursor.Factory();
    /**
     * Package-private so IterasCursor can keep the same instance as its ID_GETTER.
     */
    final static IterasIdGetter __ID_GETTER = new IterasIdGetter();
    /**
     * Declared after the factory and getter and before the static block. Java runs static
     * initializers in textual order, so __INSTANCE is already non-null when each Property receives
     * it below.
     */
    public final static Iteras_ __INSTANCE = new Iteras_();

    // Campos, propriedades
    public final static io.objectbox.Property<Iteras> idbox;
    /**
     * The properties are assigned only in the static block, which is why these final fields have
     * no initializer.
     */
    public final static io.objectbox.Property<Iteras> data_modificacao;
    public final static io.objectbox.Property<Iteras> atualizou;
    public final static io.objectbox.Property<Iteras> inseriu;
    public final static io.objectbox.Property<Iteras> deleted;
    public final static io.objectbox.Property<Iteras> id;
    public final static io.objectbox.Property<Iteras> id_filial;
    public final static io.objectbox.Property<Iteras> id_empresa;
    public final static io.objectbox.Property<Iteras> id_quadra;
    public final static io.objectbox.Property<Iteras> id_usuario;
    public final static io.objectbox.Property<Iteras> id_cultura;
    public final static io.objectbox.Property<Iteras> id_safra;
    public final static io.objectbox.Property<Iteras> id_safxqua;
    public final static io.objectbox.Property<Iteras> id_safxquaxvar;
    public final static io.objectbox.Property<Iteras> id_variedade;
    public final static io.objectbox.Property<Iteras> formato;
    public final static io.objectbox.Property<Iteras> latitude;
    public final static io.objectbox.Property<Iteras> longitude;
    public final static io.objectbox.Property<Iteras> latitudeString;
    public final static io.objectbox.Property<Iteras> longitudeString;
    public final static io.objectbox.Property<Iteras> data;
    public final static io.objectbox.Property<Iteras> dataLong;
    public final static io.objectbox.Property<Iteras> dataString;
    public final static io.objectbox.Property<Iteras> hora;
    public final static io.objectbox.Property<Iteras> minuto;
    public final static io.objectbox.Property<Iteras> segundo;
    public final static io.objectbox.Property<Iteras> codigo;
    public final static io.objectbox.Property<Iteras> codigoInt;
    public final static io.objectbox.Property<Iteras> qrcode;
    public final static io.objectbox.Property<Iteras> observacao;
    public final static io.objectbox.Property<Iteras> status;
    public final static io.objectbox.Property<Iteras> datcol;
    public final static io.objectbox.Property<Iteras> datcolLong;
    public final static io.objectbox.Property<Iteras> datcolString;
    public final static io.objectbox.Property<Iteras> horcol;
    public final static io.objectbox.Property<Iteras> mincol;
    public final static io.objectbox.Property<Iteras> segcol;
    public final static io.objectbox.Property<Iteras> id_equipamento;
    public final static io.objectbox.Property<Iteras> id_funcionario;
    public final static io.objectbox.Property<Iteras> id_entidade;
    public final static io.objectbox.Property<Iteras> nomusu;
    public final static io.objectbox.Property<Iteras> nomusucol;
    public final static io.objectbox.Property<Iteras> id_coliteras;
    public final static io.objectbox.Property<Iteras> pesfaz;
    public final static io.objectbox.Property<Iteras> pesest;
    public final static io.objectbox.Property<Iteras> pesalg;
    public final static io.objectbox.Property<Iteras> diametro;
    public final static io.objectbox.Property<Iteras> hectare;
    public final static io.objectbox.Property<Iteras> moduleid;
    public final static io.objectbox.Property<Iteras> emProcessamento;

    /**
     * Position in this array equals each Property's second constructor argument. For example,
     * pesest is at position 44.
     */
    public final static io.objectbox.Property<Iteras>[] __ALL_PROPERTIES;

    /**
     * Refers to the same object as idbox once the static block finishes.
     */
    public final static io.objectbox.Property<Iteras> __ID_PROPERTY;

    @Override
    public Class<Iteras> getEntityClass() {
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
    public io.objectbox.Property<Iteras>[] getAllProperties() {
        // Returns the shared array itself, so any write into it is seen by every later caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Iteras> getIdProperty() {
        // Yields idbox, set at the end of the static block.
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Iteras> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<Iteras> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class IterasIdGetter implements io.objectbox.internal.IdGetter<Iteras> {
        @Override
        public long getId(Iteras object) {
            // Reads the public idbox field directly. IterasCursor relies on this for getId and
            // assigns the same field after each put.
            return object.idbox;
        }
    }

    static {
        // Arguments are the entity info, the ordinal, the model property id, the Java type and the
        // field name. idbox alone adds true to mark it as the id, plus a database name. Its type
        // is primitive long, so it always has a value.
        idbox =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
        // Declared as primitive long, so IterasCursor writes it on every put without a null check.
        data_modificacao =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
        // Ordinal 2 but property id 46. IterasCursor writes by id, so moving this field in the
        // list must not change the id.
        atualizou =
            new io.objectbox.Property<>(__INSTANCE, 2, 46, Boolean.class, "atualizou");
        // Ordinal 3 with property id 4, while deleted below has ordinal 4 and id 47. Ordinals
        // follow field order; ids do not.
        inseriu =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, Boolean.class, "inseriu");
        deleted =
            new io.objectbox.Property<>(__INSTANCE, 4, 47, Boolean.class, "deleted");
        // From here through pesfaz, each ordinal equals its property id, for example id with 5 and
        // 5.
        id =
            new io.objectbox.Property<>(__INSTANCE, 5, 5, String.class, "id");
        id_filial =
            new io.objectbox.Property<>(__INSTANCE, 6, 6, String.class, "id_filial");
        id_empresa =
            new io.objectbox.Property<>(__INSTANCE, 7, 7, String.class, "id_empresa");
        id_quadra =
            new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "id_quadra");
        id_usuario =
            new io.objectbox.Property<>(__INSTANCE, 9, 9, String.class, "id_usuario");
        id_cultura =
            new io.objectbox.Property<>(__INSTANCE, 10, 10, String.class, "id_cultura");
        id_safra =
            new io.objectbox.Property<>(__INSTANCE, 11, 11, String.class, "id_safra");
        id_safxqua =
            new io.objectbox.Property<>(__INSTANCE, 12, 12, String.class, "id_safxqua");
        id_safxquaxvar =
            new io.objectbox.Property<>(__INSTANCE, 13, 13, String.class, "id_safxquaxvar");
        id_variedade =
            new io.objectbox.Property<>(__INSTANCE, 14, 14, String.class, "id_variedade");
        formato =
            new io.objectbox.Property<>(__INSTANCE, 15, 15, String.class, "formato");
        // latitude and longitude are Double, so IterasCursor writes them only when non-null. Their
        // text forms below are separate String properties.
        latitude =
            new io.objectbox.Property<>(__INSTANCE, 16, 16, Double.class, "latitude");
        longitude =
            new io.objectbox.Property<>(__INSTANCE, 17, 17, Double.class, "longitude");
        latitudeString =
            new io.objectbox.Property<>(__INSTANCE, 18, 18, String.class, "latitudeString");
        longitudeString =
            new io.objectbox.Property<>(__INSTANCE, 19, 19, String.class, "longitudeString");
        // A Date property. IterasCursor stores it as its getTime() milliseconds, as it does
        // datcol.
        data =
            new io.objectbox.Property<>(__INSTANCE, 20, 20, java.util.Date.class, "data");
        dataLong =
            new io.objectbox.Property<>(__INSTANCE, 21, 21, Long.class, "dataLong");
        dataString =
            new io.objectbox.Property<>(__INSTANCE, 22, 22, String.class, "dataString");
        hora =
            new io.objectbox.Property<>(__INSTANCE, 23, 23, Integer.class, "hora");
        minuto =
            new io.objectbox.Property<>(__INSTANCE, 24, 24, Integer.class, "minuto");
        segundo =
            new io.objectbox.Property<>(__INSTANCE, 25, 25, Integer.class, "segundo");
        codigo =
            new io.objectbox.Property<>(__INSTANCE, 26, 26, String.class, "codigo");
        codigoInt =
            new io.objectbox.Property<>(__INSTANCE, 27, 27, Integer.class, "codigoInt");
        qrcode =
            new io.objectbox.Property<>(__INSTANCE, 28, 28, String.class, "qrcode");
        observacao =
            new io.objectbox.Property<>(__INSTANCE, 29, 29, String.class, "observacao");
        status =
            new io.objectbox.Property<>(__INSTANCE, 30, 30, String.class, "status");
        datcol =
            new io.objectbox.Property<>(__INSTANCE, 31, 31, java.util.Date.class, "datcol");
        datcolLong =
            new io.objectbox.Property<>(__INSTANCE, 32, 32, Long.class, "datcolLong");
        datcolString =
            new io.objectbox.Property<>(__INSTANCE, 33, 33, String.class, "datcolString");
        horcol =
            new io.objectbox.Property<>(__INSTANCE, 34, 34, Integer.class, "horcol");
        mincol =
            new io.objectbox.Property<>(__INSTANCE, 35, 35, Integer.class, "mincol");
        segcol =
            new io.objectbox.Property<>(__INSTANCE, 36, 36, Integer.class, "segcol");
        id_equipamento =
            new io.objectbox.Property<>(__INSTANCE, 37, 37, String.class, "id_equipamento");
        id_funcionario =
            new io.objectbox.Property<>(__INSTANCE, 38, 38, String.class, "id_funcionario");
        id_entidade =
            new io.objectbox.Property<>(__INSTANCE, 39, 39, String.class, "id_entidade");
        nomusu =
            new io.objectbox.Property<>(__INSTANCE, 40, 40, String.class, "nomusu");
        nomusucol =
            new io.objectbox.Property<>(__INSTANCE, 41, 41, String.class, "nomusucol");
        id_coliteras =
            new io.objectbox.Property<>(__INSTANCE, 42, 42, String.class, "id_coliteras");
        pesfaz =
            new io.objectbox.Property<>(__INSTANCE, 43, 43, Double.class, "pesfaz");
        // pesest has ordinal 44 but id 51, and pesalg has ordinal 45 but id 50. diametro and
        // hectare then carry ids 44 and 45. Each of these columns is reached only through its id.
        pesest =
            new io.objectbox.Property<>(__INSTANCE, 44, 51, Double.class, "pesest");
        pesalg =
            new io.objectbox.Property<>(__INSTANCE, 45, 50, Double.class, "pesalg");
        diametro =
            new io.objectbox.Property<>(__INSTANCE, 46, 44, Double.class, "diametro");
        hectare =
            new io.objectbox.Property<>(__INSTANCE, 47, 45, Double.class, "hectare");
        // moduleid and emProcessamento return to matching ordinal and id, 48 and 49.
        moduleid =
            new io.objectbox.Property<>(__INSTANCE, 48, 48, String.class, "moduleid");
        emProcessamento =
            new io.objectbox.Property<>(__INSTANCE, 49, 49, Boolean.class, "emProcessamento");
        // Order must follow the ordinals 0 through 49 given above. Inserting a property out of
        // place would break position equals ordinal.
        __ALL_PROPERTIES = new io.objectbox.Property[] {
            idbox,
            data_modificacao,
            atualizou,
            inseriu,
            deleted,
            id,
            id_filial,
            id_empresa,
            id_quadra,
            id_usuario,
            id_cultura,
            id_safra,
            id_safxqua,
            id_safxquaxvar,
            id_variedade,
            formato,
            latitude,
            longitude,
            latitudeString,
            longitudeString,
            data,
            dataLong,
            dataString,
            hora,
            minuto,
            segundo,
            codigo,
            codigoInt,
            qrcode,
            observacao,
            status,
            datcol,
            datcolLong,
            datcolString,
            horcol,
            mincol,
            segcol,
            id_equipamento,
            id_funcionario,
            id_entidade,
            nomusu,
            nomusucol,
            id_coliteras,
            pesfaz,
            pesest,
            pesalg,
            diametro,
            hectare,
            moduleid,
            emProcessamento
        };
        // Marks idbox as the key property reported by getIdProperty.
        __ID_PROPERTY = idbox;
    }

}
