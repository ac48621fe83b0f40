/*
 * Describes the Safxqua entity to the ObjectBox store. It holds one static Property descriptor for
 * each stored field, an array that lists them in ordinal order, the entity's names and numeric ID,
 * a cursor factory and an ID getter. The store reaches all of this through the single shared
 * __INSTANCE, and the EntityInfo getters only hand back those static fields. Queries use the
 * Property constants as field references, for example to filter on id_safra or deleted. The static
 * fields depend on textual initialization order: the instance comes first, then the properties,
 * then the array and the ID property.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Safxqua". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Safxqua_ implements EntityInfo<Safxqua> {

    /**
     * getEntityClass, getDbName and getEntityName return these values. The database name and the
     * entity name hold the same string but are returned separately.
     */
    public static final Class<Safxqua> __ENTITY_CLASS = Safxqua.class;
    public static final String __DB_NAME = "Safxqua";
    /**
     * The numeric entity ID returned by getEntityId. The store matches this entity in its model by
     * this value, so it has to agree with the model the store was built from.
     */
    public static final int __ENTITY_ID = 51;
    public static final String __ENTITY_NAME = "Safxqua";

    /**
     * The store uses this SafxquaCursor factory to get cursors that read and write Safxqua rows.
     * It is created once at class load and shared by every call to getCursorFactory.
     */
    public static final CursorFactory<Safxqua> __CURSOR_FACTORY = new SafxquaCursor.Factory();
    /**
     * A package-private, stateless ID getter handed out by getIdGetter, so one instance serves
     * every call.
     */
    static final SafxquaIdGetter __ID_GETTER = new SafxquaIdGetter();
    /**
     * This must be initialized before the Property fields below. Static initializers run top to
     * bottom and each Property receives __INSTANCE as its owner, so moving this line lower would
     * give every Property a null owner.
     */
    public static final Safxqua_ __INSTANCE = new Safxqua_();

    /**
     * Each Property receives the owning info, its ordinal (its index in __ALL_PROPERTIES), its
     * property ID in the store's model, its Java type and its name. Only idbox uses the longer
     * form, which marks it as the ID property with true and gives its database name.
     */
    public static final Property<Safxqua> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    public static final Property<Safxqua> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Safxqua> id = new Property<>(__INSTANCE, 2, 3, String.class, "id");
    /**
     * Flags use boxed Boolean, so these columns can hold null as well as true and false. Only
     * idbox and data_modificacao use primitive long.
     */
    public static final Property<Safxqua> deleted = new Property<>(__INSTANCE, 3, 4, Boolean.class, "deleted");
    public static final Property<Safxqua> atualizou = new Property<>(__INSTANCE, 4, 5, Boolean.class, "atualizou");
    public static final Property<Safxqua> inseriu = new Property<>(__INSTANCE, 5, 6, Boolean.class, "inseriu");
    /**
     * Ordinal and ID need not match. emProcessamento sits at ordinal 6 with ID 56, while ativo has
     * ordinal 7 and ID 7. Ordinals follow field order, but the ID identifies the property in the
     * store's model, so IDs stay fixed when fields are reordered.
     */
    public static final Property<Safxqua> emProcessamento = new Property<>(__INSTANCE, 6, 56, Boolean.class, "emProcessamento");
    public static final Property<Safxqua> ativo = new Property<>(__INSTANCE, 7, 7, Boolean.class, "ativo");
    public static final Property<Safxqua> sepvar = new Property<>(__INSTANCE, 8, 8, Boolean.class, "sepvar");
    public static final Property<Safxqua> sepvarava = new Property<>(__INSTANCE, 9, 53, Boolean.class, "sepvarava");
    public static final Property<Safxqua> favorito = new Property<>(__INSTANCE, 10, 9, Boolean.class, "favorito");
    public static final Property<Safxqua> sepvarpla = new Property<>(__INSTANCE, 11, 10, Boolean.class, "sepvarpla");
    public static final Property<Safxqua> sepvarcol = new Property<>(__INSTANCE, 12, 11, Boolean.class, "sepvarcol");
    public static final Property<Safxqua> sepvaraplagr = new Property<>(__INSTANCE, 13, 12, Boolean.class, "sepvaraplagr");
    public static final Property<Safxqua> sepvaradu = new Property<>(__INSTANCE, 14, 13, Boolean.class, "sepvaradu");
    public static final Property<Safxqua> sepvarpresol = new Property<>(__INSTANCE, 15, 14, Boolean.class, "sepvarpresol");
    public static final Property<Safxqua> colfin = new Property<>(__INSTANCE, 16, 15, Boolean.class, "colfin");
    public static final Property<Safxqua> id_empresa = new Property<>(__INSTANCE, 17, 16, String.class, "id_empresa");
    public static final Property<Safxqua> id_filial = new Property<>(__INSTANCE, 18, 17, String.class, "id_filial");
    public static final Property<Safxqua> id_usuario = new Property<>(__INSTANCE, 19, 18, String.class, "id_usuario");
    public static final Property<Safxqua> id_quadra = new Property<>(__INSTANCE, 20, 19, String.class, "id_quadra");
    public static final Property<Safxqua> id_cultura = new Property<>(__INSTANCE, 21, 20, String.class, "id_cultura");
    public static final Property<Safxqua> id_safra = new Property<>(__INSTANCE, 22, 21, String.class, "id_safra");
    public static final Property<Safxqua> area = new Property<>(__INSTANCE, 23, 22, Double.class, "area");
    public static final Property<Safxqua> areaaer = new Property<>(__INSTANCE, 24, 51, Double.class, "areaaer");
    public static final Property<Safxqua> areater = new Property<>(__INSTANCE, 25, 52, Double.class, "areater");
    public static final Property<Safxqua> areabor = new Property<>(__INSTANCE, 26, 54, Double.class, "areabor");
    public static final Property<Safxqua> areaexc = new Property<>(__INSTANCE, 27, 71, Double.class, "areaexc");
    /**
     * Each date is described twice, as a Date property and a Long property with the Long suffix,
     * each with its own ID (datpla 23, datplaLong 24). They are therefore separate stored values,
     * and nothing here keeps them equal.
     */
    public static final Property<Safxqua> datpla = new Property<>(__INSTANCE, 28, 23, Date.class, "datpla");
    public static final Property<Safxqua> datplaLong = new Property<>(__INSTANCE, 29, 24, Long.class, "datplaLong");
    public static final Property<Safxqua> dateme = new Property<>(__INSTANCE, 30, 25, Date.class, "dateme");
    public static final Property<Safxqua> datemeLong = new Property<>(__INSTANCE, 31, 26, Long.class, "datemeLong");
    public static final Property<Safxqua> datultvisfin = new Property<>(__INSTANCE, 32, 27, Date.class, "datultvisfin");
    public static final Property<Safxqua> datultvisfinLong = new Property<>(__INSTANCE, 33, 28, Long.class, "datultvisfinLong");
    public static final Property<Safxqua> datcol = new Property<>(__INSTANCE, 34, 29, Date.class, "datcol");
    public static final Property<Safxqua> datcolLong = new Property<>(__INSTANCE, 35, 30, Long.class, "datcolLong");
    public static final Property<Safxqua> datultordseraplagr = new Property<>(__INSTANCE, 36, 31, Date.class, "datultordseraplagr");
    public static final Property<Safxqua> datultordseraplagrLong = new Property<>(__INSTANCE, 37, 32, Long.class, "datultordseraplagrLong");
    public static final Property<Safxqua> codultordseraplagr = new Property<>(__INSTANCE, 38, 33, String.class, "codultordseraplagr");
    public static final Property<Safxqua> id_variedade = new Property<>(__INSTANCE, 39, 34, String.class, "id_variedade");
    public static final Property<Safxqua> medcol = new Property<>(__INSTANCE, 40, 39, Double.class, "medcol");
    public static final Property<Safxqua> cor = new Property<>(__INSTANCE, 41, 40, String.class, "cor");
    public static final Property<Safxqua> custo = new Property<>(__INSTANCE, 42, 41, Double.class, "custo");
    public static final Property<Safxqua> pesest = new Property<>(__INSTANCE, 43, 42, Double.class, "pesest");
    public static final Property<Safxqua> renest = new Property<>(__INSTANCE, 44, 43, Double.class, "renest");
    public static final Property<Safxqua> totcolkg = new Property<>(__INSTANCE, 45, 44, Double.class, "totcolkg");
    public static final Property<Safxqua> id_entidade_terceiro = new Property<>(__INSTANCE, 46, 45, String.class, "id_entidade_terceiro");
    public static final Property<Safxqua> aretotcol = new Property<>(__INSTANCE, 47, 46, Double.class, "aretotcol");
    public static final Property<Safxqua> aretotpla = new Property<>(__INSTANCE, 48, 66, Double.class, "aretotpla");
    public static final Property<Safxqua> id_locest = new Property<>(__INSTANCE, 49, 47, String.class, "id_locest");
    public static final Property<Safxqua> quaplahec = new Property<>(__INSTANCE, 50, 35, Double.class, "quaplahec");
    public static final Property<Safxqua> quaplatot = new Property<>(__INSTANCE, 51, 36, Double.class, "quaplatot");
    public static final Property<Safxqua> esprua = new Property<>(__INSTANCE, 52, 37, Double.class, "esprua");
    public static final Property<Safxqua> esppla = new Property<>(__INSTANCE, 53, 38, Double.class, "esppla");
    public static final Property<Safxqua> quaplamet = new Property<>(__INSTANCE, 54, 48, Double.class, "quaplamet");
    public static final Property<Safxqua> velpla = new Property<>(__INSTANCE, 55, 49, Double.class, "velpla");
    public static final Property<Safxqua> tippla = new Property<>(__INSTANCE, 56, 50, String.class, "tippla");
    public static final Property<Safxqua> totcolalgkg = new Property<>(__INSTANCE, 57, 57, Double.class, "totcolalgkg");
    public static final Property<Safxqua> cushecpre = new Property<>(__INSTANCE, 58, 58, Double.class, "cushecpre");
    public static final Property<Safxqua> cuspre = new Property<>(__INSTANCE, 59, 59, Double.class, "cuspre");
    public static final Property<Safxqua> cotpre = new Property<>(__INSTANCE, 60, 60, Double.class, "cotpre");
    public static final Property<Safxqua> cusope = new Property<>(__INSTANCE, 61, 61, Double.class, "cusope");
    public static final Property<Safxqua> cusqui = new Property<>(__INSTANCE, 62, 62, Double.class, "cusqui");
    public static final Property<Safxqua> medcolpre = new Property<>(__INSTANCE, 63, 63, Double.class, "medcolpre");
    public static final Property<Safxqua> valvenpre = new Property<>(__INSTANCE, 64, 64, Double.class, "valvenpre");
    public static final Property<Safxqua> valvensubpre = new Property<>(__INSTANCE, 65, 65, Double.class, "valvensubpre");
    public static final Property<Safxqua> exidaspla = new Property<>(__INSTANCE, 66, 67, Boolean.class, "exidaspla");
    public static final Property<Safxqua> exidascol = new Property<>(__INSTANCE, 67, 68, Boolean.class, "exidascol");
    public static final Property<Safxqua> exidasapl = new Property<>(__INSTANCE, 68, 69, Boolean.class, "exidasapl");
    public static final Property<Safxqua> exidaspre = new Property<>(__INSTANCE, 69, 70, Boolean.class, "exidaspre");

    /**
     * Java cannot create a generic array directly, so a raw Property array is assigned to the
     * typed field, and that needs the unchecked suppression. Each property's ordinal must equal
     * its index here: idbox is at index 0 and exidaspre, ordinal 69, is at index 69, giving 70
     * entries. The array must also be initialized after all the properties, or it would capture
     * null slots.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Safxqua>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        id,
        deleted,
        atualizou,
        inseriu,
        emProcessamento,
        ativo,
        sepvar,
        sepvarava,
        favorito,
        sepvarpla,
        sepvarcol,
        sepvaraplagr,
        sepvaradu,
        sepvarpresol,
        colfin,
        id_empresa,
        id_filial,
        id_usuario,
        id_quadra,
        id_cultura,
        id_safra,
        area,
        areaaer,
        areater,
        areabor,
        areaexc,
        datpla,
        datplaLong,
        dateme,
        datemeLong,
        datultvisfin,
        datultvisfinLong,
        datcol,
        datcolLong,
        datultordseraplagr,
        datultordseraplagrLong,
        codultordseraplagr,
        id_variedade,
        medcol,
        cor,
        custo,
        pesest,
        renest,
        totcolkg,
        id_entidade_terceiro,
        aretotcol,
        aretotpla,
        id_locest,
        quaplahec,
        quaplatot,
        esprua,
        esppla,
        quaplamet,
        velpla,
        tippla,
        totcolalgkg,
        cushecpre,
        cuspre,
        cotpre,
        cusope,
        cusqui,
        medcolpre,
        valvenpre,
        valvensubpre,
        exidaspla,
        exidascol,
        exidasapl,
        exidaspre
    };

    /**
     * This is the same object as idbox and is returned by getIdProperty. It is declared after
     * idbox so that it is not null when initialized.
     */
    public static final Property<Safxqua> __ID_PROPERTY = idbox;

    @Override
    public Class<Safxqua> getEntityClass() {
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
    public Property<Safxqua>[] getAllProperties() {
        // Returns the shared static array itself, so a caller that writes into it changes what
        // every later caller sees.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Safxqua> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Safxqua> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Safxqua> getCursorFactory() {
        // The store obtains cursors for this entity through this factory, which is the same
        // instance on every call.
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public idbox field directly, so a null object throws NullPointerException. An
     * idbox of 0 is returned as is, and ObjectBox treats that value as an object that has not been
     * put yet.
     */
    static final class SafxquaIdGetter implements IdGetter<Safxqua> {
        @Override
        public long getId(Safxqua object) {
            return object.idbox;
        }
    }
}
