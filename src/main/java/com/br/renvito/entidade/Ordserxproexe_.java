/*
 * Describes the Ordserxproexe entity to ObjectBox. Each stored field gets a Property with an
 * ordinal and a property id, and the class also gives the entity name and id, names idbox as the
 * id property, and supplies the id getter and cursor factory. OrdserxproexeCursor reads the
 * property ids from these constants to tag the values it writes. The EntityInfo methods only
 * return the static constants declared here.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Ordserxproexe_ implements EntityInfo<Ordserxproexe> {

    @SuppressWarnings("unchecked")
    public static final Class<Ordserxproexe> __ENTITY_CLASS = Ordserxproexe.class;

    /**
     * Built before __INSTANCE and the properties are initialised, so getCursorFactory has a value
     * as soon as the class is loaded.
     */
    public static final CursorFactory<Ordserxproexe> __CURSOR_FACTORY = new OrdserxproexeCursor.Factory();

    static final OrdserxproexeIdGetter __ID_GETTER = new OrdserxproexeIdGetter();

    /**
     * Must stay above the Property constants: each Property constructor receives __INSTANCE, and
     * moving this line below them would hand them null during static initialisation.
     */
    public static final Ordserxproexe_ __INSTANCE = new Ordserxproexe_();

    // Properties
    public static final Property<Ordserxproexe> idbox = new Property<>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");
    /**
     * Constructor arguments are the entity info, the ordinal, the property id the cursor uses, the
     * Java type and the name. Ordinals run 0 to 31 in declaration order, but ids do not follow
     * them; for example, id_safra has ordinal 11 and id 21.
     */
    public static final Property<Ordserxproexe> data_modificacao = new Property<>(__INSTANCE, 1, 2, long.class, "data_modificacao");
    public static final Property<Ordserxproexe> deleted = new Property<>(__INSTANCE, 2, 3, Boolean.class, "deleted");
    public static final Property<Ordserxproexe> atualizou = new Property<>(__INSTANCE, 3, 4, Boolean.class, "atualizou");
    public static final Property<Ordserxproexe> inseriu = new Property<>(__INSTANCE, 4, 5, Boolean.class, "inseriu");
    /**
     * hora, minuto and segundo are primitive ints, so the cursor writes them on every put.
     */
    public static final Property<Ordserxproexe> hora = new Property<>(__INSTANCE, 5, 22, int.class, "hora");
    public static final Property<Ordserxproexe> minuto = new Property<>(__INSTANCE, 6, 23, int.class, "minuto");
    public static final Property<Ordserxproexe> segundo = new Property<>(__INSTANCE, 7, 24, int.class, "segundo");
    public static final Property<Ordserxproexe> id = new Property<>(__INSTANCE, 8, 6, String.class, "id");
    public static final Property<Ordserxproexe> id_filial = new Property<>(__INSTANCE, 9, 7, String.class, "id_filial");
    public static final Property<Ordserxproexe> id_empresa = new Property<>(__INSTANCE, 10, 8, String.class, "id_empresa");
    public static final Property<Ordserxproexe> id_safra = new Property<>(__INSTANCE, 11, 21, String.class, "id_safra");
    public static final Property<Ordserxproexe> id_usuario = new Property<>(__INSTANCE, 12, 9, String.class, "id_usuario");
    public static final Property<Ordserxproexe> id_produto = new Property<>(__INSTANCE, 13, 10, String.class, "id_produto");
    public static final Property<Ordserxproexe> id_ordserxpro = new Property<>(__INSTANCE, 14, 11, String.class, "id_ordserxpro");
    public static final Property<Ordserxproexe> quantidade = new Property<>(__INSTANCE, 15, 12, Double.class, "quantidade");
    public static final Property<Ordserxproexe> observacao = new Property<>(__INSTANCE, 16, 13, String.class, "observacao");
    public static final Property<Ordserxproexe> id_ordser = new Property<>(__INSTANCE, 17, 14, String.class, "id_ordser");
    public static final Property<Ordserxproexe> vazao = new Property<>(__INSTANCE, 18, 15, Double.class, "vazao");
    public static final Property<Ordserxproexe> area = new Property<>(__INSTANCE, 19, 16, Double.class, "area");
    public static final Property<Ordserxproexe> umidade = new Property<>(__INSTANCE, 20, 17, Double.class, "umidade");
    public static final Property<Ordserxproexe> velven = new Property<>(__INSTANCE, 21, 18, Double.class, "velven");
    public static final Property<Ordserxproexe> temperatura = new Property<>(__INSTANCE, 22, 19, Double.class, "temperatura");
    public static final Property<Ordserxproexe> ordem = new Property<>(__INSTANCE, 23, 20, int.class, "ordem");
    /**
     * Declared as Date. The cursor stores it as a long via getTime.
     */
    public static final Property<Ordserxproexe> data = new Property<>(__INSTANCE, 24, 25, Date.class, "data");
    public static final Property<Ordserxproexe> dataString = new Property<>(__INSTANCE, 25, 26, String.class, "dataString");
    public static final Property<Ordserxproexe> dataLong = new Property<>(__INSTANCE, 26, 27, Long.class, "dataLong");
    /**
     * calaut is a primitive boolean, so unlike deleted, atualizou and inseriu it can never be
     * absent.
     */
    public static final Property<Ordserxproexe> calaut = new Property<>(__INSTANCE, 27, 28, boolean.class, "calaut");
    public static final Property<Ordserxproexe> tipare = new Property<>(__INSTANCE, 28, 29, String.class, "tipare");
    public static final Property<Ordserxproexe> areaacumulada = new Property<>(__INSTANCE, 29, 30, Double.class, "areaacumulada");
    public static final Property<Ordserxproexe> quantidadesug = new Property<>(__INSTANCE, 30, 31, Double.class, "quantidadesug");
    public static final Property<Ordserxproexe> areasug = new Property<>(__INSTANCE, 31, 32, Double.class, "areasug");

    /**
     * Entries follow the ordinals 0 to 31, so each property's position in this array equals its
     * ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Ordserxproexe>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            hora,
            minuto,
            segundo,
            id,
            id_filial,
            id_empresa,
            id_safra,
            id_usuario,
            id_produto,
            id_ordserxpro,
            quantidade,
            observacao,
            id_ordser,
            vazao,
            area,
            umidade,
            velven,
            temperatura,
            ordem,
            data,
            dataString,
            dataLong,
            calaut,
            tipare,
            areaacumulada,
            quantidadesug,
            areasug
    };

    /**
     * idbox is the single id property. The idbox declaration passes true as its id flag, and
     * OrdserxproexeIdGetter reads the matching field.
     */
    public static final Property<Ordserxproexe> __ID_PROPERTY = idbox;

    @Override
    public Class<Ordserxproexe> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns __DB_NAME. It holds the same text as __ENTITY_NAME.
     */
    @Override
    public String getEntityName() {
        return __DB_NAME;
    }

    @Override
    public Property<Ordserxproexe>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Ordserxproexe> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Ordserxproexe> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Ordserxproexe> getCursorFactory() {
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

    /**
     * Reads the public idbox field directly. OrdserxproexeCursor uses this same instance through
     * __ID_GETTER.
     */
    static final class OrdserxproexeIdGetter implements IdGetter<Ordserxproexe> {
        @Override
        public long getId(Ordserxproexe object) {
            return object.idbox;
        }
    }

    /**
     * Declared last, but as a compile-time String constant it is inlined, so getEntityName and
     * getDbName are unaffected by static initialisation order.
     */
    public static final String __DB_NAME = "Ordserxproexe";

    public static final int __ENTITY_ID = 39;

    public static final String __ENTITY_NAME = "Ordserxproexe";

}
