/*
 * ObjectBox entity metadata for Ordserxexe, which tells the ObjectBox runtime how to persist and
 * query that entity. It supplies the database and entity names, the model entity id, a shared
 * cursor factory, an id getter that reads the idbox field, and one Property constant per stored
 * field. Each Property carries this class's single instance, its position in the property array
 * and its id in the model. Query code uses these constants to name fields in conditions. Java runs
 * the static initializers top to bottom, so the order of declarations here matters for
 * correctness.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * The type argument ties every Property and accessor here to Ordserxexe, and the interface methods
 * below hand back the static constants rather than build new objects on each call.
 */
public final class Ordserxexe_ implements EntityInfo<Ordserxexe> {

    /** Internal DB name "Ordserxexe" */
    public static final String __DB_NAME = "Ordserxexe";

    /** Entity ID in the model. */
    public static final int __ENTITY_ID = 37;

    /** Internal entity name "Ordserxexe" */
    public static final String __ENTITY_NAME = "Ordserxexe";

    public static final Class<Ordserxexe> __ENTITY_CLASS = Ordserxexe.class;

    /**
     * One factory instance is created when the class loads and is returned by getCursorFactory on
     * every call, so ObjectBox always gets the same object.
     */
    public static final CursorFactory<Ordserxexe> __CURSOR_FACTORY = new OrdserxexeCursor.Factory();

    /**
     * Package-private and stateless, so a single instance serves every lookup through getIdGetter.
     */
    static final OrdserxexeIdGetter __ID_GETTER = new OrdserxexeIdGetter();

    /**
     * This must stay above every Property field. Each Property constructor receives __INSTANCE,
     * and static fields initialize in textual order, so moving this line below them would pass
     * null to all of them.
     */
    public final static Ordserxexe_ __INSTANCE = new Ordserxexe_();

    @Override
    public Class<Ordserxexe> getEntityClass() {
        // Returns the class literal directly, which is the same value held in __ENTITY_CLASS.
        return Ordserxexe.class;
    }

    @Override
    public CursorFactory<Ordserxexe> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the idbox field directly instead of calling a getter, so the field must stay
     * accessible from this package. Passing a null object throws NullPointerException.
     */
    static final class OrdserxexeIdGetter implements IdGetter<Ordserxexe> {
        @Override
        public long getId(Ordserxexe object) {
            return object.idbox;
        }
    }

    @Override
    public IdGetter<Ordserxexe> getIdGetter() {
        // Returns the shared getter created when the class loads, not a new instance.
        return __ID_GETTER;
    }

    /**
     * Properties for ObjectBox to function with this entity.
     */
    public static final Property<Ordserxexe> idbox = new Property<Ordserxexe>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * The arguments are the owning info, the ordinal (the position in __ALL_PROPERTIES), the model
     * property id, the Java type and the field name. Here the ordinal is 1 and the model id is 2.
     * idbox is the only property built with the extra true flag, which marks it as the id.
     */
    public static final Property<Ordserxexe> data_modificacao = new Property<Ordserxexe>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    /**
     * deleted, atualizou and inseriu are declared with the wrapper type Boolean, so the field may
     * hold null, whereas integracao at ordinal 42 uses primitive boolean.
     */
    public static final Property<Ordserxexe> deleted = new Property<Ordserxexe>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Ordserxexe> atualizou = new Property<Ordserxexe>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Ordserxexe> inseriu = new Property<Ordserxexe>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Ordserxexe> id = new Property<Ordserxexe>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Ordserxexe> id_filial = new Property<Ordserxexe>(__INSTANCE, 6, 7, String.class, "id_filial");

    public static final Property<Ordserxexe> id_empresa = new Property<Ordserxexe>(__INSTANCE, 7, 8, String.class, "id_empresa");

    /**
     * The ordinal and the model id are independent numbering schemes. Here the ordinal is 8,
     * following the array order, but the model id is 31. Renumbering an ordinal therefore means
     * moving the matching array entry, not changing the model id.
     */
    public static final Property<Ordserxexe> id_safra = new Property<Ordserxexe>(__INSTANCE, 8, 31, String.class, "id_safra");

    public static final Property<Ordserxexe> id_usuario = new Property<Ordserxexe>(__INSTANCE, 9, 9, String.class, "id_usuario");

    public static final Property<Ordserxexe> id_usuario_alt = new Property<Ordserxexe>(__INSTANCE, 10, 32, String.class, "id_usuario_alt");

    public static final Property<Ordserxexe> id_usuario_exc = new Property<Ordserxexe>(__INSTANCE, 11, 33, String.class, "id_usuario_exc");

    public static final Property<Ordserxexe> id_ordser = new Property<Ordserxexe>(__INSTANCE, 12, 10, String.class, "id_ordser");

    public static final Property<Ordserxexe> id_equipamento = new Property<Ordserxexe>(__INSTANCE, 13, 11, String.class, "id_equipamento");

    public static final Property<Ordserxexe> id_implemento = new Property<Ordserxexe>(__INSTANCE, 14, 12, String.class, "id_implemento");

    public static final Property<Ordserxexe> id_funcionario = new Property<Ordserxexe>(__INSTANCE, 15, 13, String.class, "id_funcionario");

    /**
     * Another case where the two numbers diverge: ordinal 16 sits between id_funcionario (model id
     * 13) and quaaux, but its model id is 68.
     */
    public static final Property<Ordserxexe> ids_func_agrupados = new Property<Ordserxexe>(__INSTANCE, 16, 68, String.class, "ids_func_agrupados");

    public static final Property<Ordserxexe> funcionarios_agrupados = new Property<Ordserxexe>(__INSTANCE, 17, 69, String.class, "funcionarios_agrupados");

    public static final Property<Ordserxexe> identificador = new Property<Ordserxexe>(__INSTANCE, 18, 70, String.class, "identificador");

    public static final Property<Ordserxexe> quaaux = new Property<Ordserxexe>(__INSTANCE, 19, 71, Double.class, "quaaux");

    public static final Property<Ordserxexe> id_ordserxsafxqua = new Property<Ordserxexe>(__INSTANCE, 20, 14, String.class, "id_ordserxsafxqua");

    public static final Property<Ordserxexe> id_quadra = new Property<Ordserxexe>(__INSTANCE, 21, 15, String.class, "id_quadra");

    public static final Property<Ordserxexe> id_variedade = new Property<Ordserxexe>(__INSTANCE, 22, 16, String.class, "id_variedade");

    public static final Property<Ordserxexe> ids_agrupados = new Property<Ordserxexe>(__INSTANCE, 23, 66, String.class, "ids_agrupados");

    public static final Property<Ordserxexe> talhoes_agrupados = new Property<Ordserxexe>(__INSTANCE, 24, 67, String.class, "talhoes_agrupados");

    public static final Property<Ordserxexe> leiini = new Property<Ordserxexe>(__INSTANCE, 25, 17, Double.class, "leiini");

    public static final Property<Ordserxexe> leifin = new Property<Ordserxexe>(__INSTANCE, 26, 18, Double.class, "leifin");

    public static final Property<Ordserxexe> area = new Property<Ordserxexe>(__INSTANCE, 27, 19, Double.class, "area");

    public static final Property<Ordserxexe> quahor = new Property<Ordserxexe>(__INSTANCE, 28, 20, Double.class, "quahor");

    /**
     * The date is kept as three separate properties: data as a Date, dataString at ordinal 30 and
     * dataLong at ordinal 31. Each is stored on its own, and nothing in this class keeps them in
     * step.
     */
    public static final Property<Ordserxexe> data = new Property<Ordserxexe>(__INSTANCE, 29, 21, Date.class, "data");

    public static final Property<Ordserxexe> dataString = new Property<Ordserxexe>(__INSTANCE, 30, 22, String.class, "dataString");

    public static final Property<Ordserxexe> dataLong = new Property<Ordserxexe>(__INSTANCE, 31, 23, Long.class, "dataLong");

    /**
     * hora, minuto and segundo use primitive int, so unlike the Double-typed fields they cannot be
     * null.
     */
    public static final Property<Ordserxexe> hora = new Property<Ordserxexe>(__INSTANCE, 32, 34, int.class, "hora");

    public static final Property<Ordserxexe> minuto = new Property<Ordserxexe>(__INSTANCE, 33, 35, int.class, "minuto");

    public static final Property<Ordserxexe> segundo = new Property<Ordserxexe>(__INSTANCE, 34, 36, int.class, "segundo");

    public static final Property<Ordserxexe> observacao = new Property<Ordserxexe>(__INSTANCE, 35, 24, String.class, "observacao");

    public static final Property<Ordserxexe> id_safxqua = new Property<Ordserxexe>(__INSTANCE, 36, 25, String.class, "id_safxqua");

    public static final Property<Ordserxexe> id_safxquaxvar = new Property<Ordserxexe>(__INSTANCE, 37, 26, String.class, "id_safxquaxvar");

    public static final Property<Ordserxexe> vazao = new Property<Ordserxexe>(__INSTANCE, 38, 27, Double.class, "vazao");

    public static final Property<Ordserxexe> umidade = new Property<Ordserxexe>(__INSTANCE, 39, 28, Double.class, "umidade");

    public static final Property<Ordserxexe> velven = new Property<Ordserxexe>(__INSTANCE, 40, 29, Double.class, "velven");

    public static final Property<Ordserxexe> temperatura = new Property<Ordserxexe>(__INSTANCE, 41, 30, Double.class, "temperatura");

    public static final Property<Ordserxexe> integracao = new Property<Ordserxexe>(__INSTANCE, 42, 37, boolean.class, "integracao");

    public static final Property<Ordserxexe> velmed = new Property<Ordserxexe>(__INSTANCE, 43, 38, Double.class, "velmed");

    public static final Property<Ordserxexe> lithec = new Property<Ordserxexe>(__INSTANCE, 44, 39, Double.class, "lithec");

    public static final Property<Ordserxexe> quatot = new Property<Ordserxexe>(__INSTANCE, 45, 40, Double.class, "quatot");

    /**
     * datini follows the same three-way split as data: a Date here, then datiniString at ordinal
     * 47 and datiniLong at ordinal 48, which is declared as Double.
     */
    public static final Property<Ordserxexe> datini = new Property<Ordserxexe>(__INSTANCE, 46, 41, Date.class, "datini");

    public static final Property<Ordserxexe> datiniString = new Property<Ordserxexe>(__INSTANCE, 47, 42, String.class, "datiniString");

    public static final Property<Ordserxexe> datiniLong = new Property<Ordserxexe>(__INSTANCE, 48, 43, Double.class, "datiniLong");

    public static final Property<Ordserxexe> id_integracao = new Property<Ordserxexe>(__INSTANCE, 49, 44, String.class, "id_integracao");

    public static final Property<Ordserxexe> renhec = new Property<Ordserxexe>(__INSTANCE, 50, 45, Double.class, "renhec");

    /**
     * From this ordinal the model ids follow a separate block. The four hour and minute fields
     * take model ids 52 to 55, while teminimat through venfinmat, declared after them, take the
     * lower ids 46 to 51.
     */
    public static final Property<Ordserxexe> horainimat = new Property<Ordserxexe>(__INSTANCE, 51, 52, Double.class, "horainimat");

    public static final Property<Ordserxexe> minutoinimat = new Property<Ordserxexe>(__INSTANCE, 52, 53, Double.class, "minutoinimat");

    public static final Property<Ordserxexe> horafinmat = new Property<Ordserxexe>(__INSTANCE, 53, 54, Double.class, "horafinmat");

    public static final Property<Ordserxexe> minutofinmat = new Property<Ordserxexe>(__INSTANCE, 54, 55, Double.class, "minutofinmat");

    public static final Property<Ordserxexe> teminimat = new Property<Ordserxexe>(__INSTANCE, 55, 46, Double.class, "teminimat");

    public static final Property<Ordserxexe> temfinmat = new Property<Ordserxexe>(__INSTANCE, 56, 47, Double.class, "temfinmat");

    public static final Property<Ordserxexe> umiinimat = new Property<Ordserxexe>(__INSTANCE, 57, 48, Double.class, "umiinimat");

    public static final Property<Ordserxexe> umifinmat = new Property<Ordserxexe>(__INSTANCE, 58, 49, Double.class, "umifinmat");

    public static final Property<Ordserxexe> veninimat = new Property<Ordserxexe>(__INSTANCE, 59, 50, Double.class, "veninimat");

    public static final Property<Ordserxexe> venfinmat = new Property<Ordserxexe>(__INSTANCE, 60, 51, Double.class, "venfinmat");

    /**
     * The *ves group mirrors the *mat group. Temperature, humidity and wind fields take model ids
     * 56 to 61, and the hour and minute fields after them take 62 to 65.
     */
    public static final Property<Ordserxexe> teminives = new Property<Ordserxexe>(__INSTANCE, 61, 56, Double.class, "teminives");

    public static final Property<Ordserxexe> temfinves = new Property<Ordserxexe>(__INSTANCE, 62, 57, Double.class, "temfinves");

    public static final Property<Ordserxexe> umiinives = new Property<Ordserxexe>(__INSTANCE, 63, 58, Double.class, "umiinives");

    public static final Property<Ordserxexe> umifinves = new Property<Ordserxexe>(__INSTANCE, 64, 59, Double.class, "umifinves");

    public static final Property<Ordserxexe> veninives = new Property<Ordserxexe>(__INSTANCE, 65, 60, Double.class, "veninives");

    public static final Property<Ordserxexe> venfinves = new Property<Ordserxexe>(__INSTANCE, 66, 61, Double.class, "venfinves");

    public static final Property<Ordserxexe> horainives = new Property<Ordserxexe>(__INSTANCE, 67, 62, Double.class, "horainives");

    public static final Property<Ordserxexe> minutoinives = new Property<Ordserxexe>(__INSTANCE, 68, 63, Double.class, "minutoinives");

    public static final Property<Ordserxexe> horafinves = new Property<Ordserxexe>(__INSTANCE, 69, 64, Double.class, "horafinves");

    public static final Property<Ordserxexe> minutofinves = new Property<Ordserxexe>(__INSTANCE, 70, 65, Double.class, "minutofinves");

    /**
     * Entry n must be the property constructed with ordinal n. For example, index 0 is idbox,
     * index 1 is data_modificacao and the last, index 70, is minutofinves, for 71 entries. Adding
     * a field means giving it the next ordinal and appending it here in the same position.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Ordserxexe>[] __ALL_PROPERTIES = new Property[]{
        idbox,
        data_modificacao,
        deleted,
        atualizou,
        inseriu,
        id,
        id_filial,
        id_empresa,
        id_safra,
        id_usuario,
        id_usuario_alt,
        id_usuario_exc,
        id_ordser,
        id_equipamento,
        id_implemento,
        id_funcionario,
        ids_func_agrupados,
        funcionarios_agrupados,
        identificador,
        quaaux,
        id_ordserxsafxqua,
        id_quadra,
        id_variedade,
        ids_agrupados,
        talhoes_agrupados,
        leiini,
        leifin,
        area,
        quahor,
        data,
        dataString,
        dataLong,
        hora,
        minuto,
        segundo,
        observacao,
        id_safxqua,
        id_safxquaxvar,
        vazao,
        umidade,
        velven,
        temperatura,
        integracao,
        velmed,
        lithec,
        quatot,
        datini,
        datiniString,
        datiniLong,
        id_integracao,
        renhec,
        horainimat,
        minutoinimat,
        horafinmat,
        minutofinmat,
        teminimat,
        temfinmat,
        umiinimat,
        umifinmat,
        veninimat,
        venfinmat,
        teminives,
        temfinves,
        umiinives,
        umifinves,
        veninives,
        venfinves,
        horainives,
        minutoinives,
        horafinves,
        minutofinves
    };

    /**
     * This is an alias of idbox, the same object, so getIdProperty and queries on idbox refer to
     * one property. OrdserxexeIdGetter reads that same field.
     */
    public static final Property<Ordserxexe> __ID_PROPERTY = idbox;

    @Override
    public Property<Ordserxexe>[] getAllProperties() {
        // Returns the shared static array itself, not a copy, so writing into the returned array
        // would change it for every caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Ordserxexe> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        // Repeats the literal held in __DB_NAME instead of returning the constant, so editing one
        // without the other would make them disagree.
        return "Ordserxexe";
    }

    @Override
    public int getEntityId() {
        // Repeats the value of __ENTITY_ID. It must match that constant and the entity id in the
        // model.
        return 37;
    }

    @Override
    public String getEntityName() {
        // Repeats the literal held in __ENTITY_NAME, which here is also equal to the database
        // name.
        return "Ordserxexe";
    }
}
