/*
 * Describes the stored Equipamento record to ObjectBox: the entity's name, its numeric entity id,
 * one Property per stored field, and the cursor factory and id getter the store uses. Each static
 * Property carries the owning __INSTANCE, its ordinal within __ALL_PROPERTIES, its property id in
 * the database model, its Java type and its name, and queries use these fields to name conditions
 * on Equipamento. The EntityInfo methods at the end only hand back these static values, so the
 * class holds no state beyond its constants. Static fields are set top to bottom, which is why
 * __INSTANCE is created before any Property that receives it.
 */
package com.br.renvito.entidade;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Equipamento_ implements EntityInfo<Equipamento> {

    /**
     * Name under which the records are stored; it matches __ENTITY_NAME here and getDbName returns
     * it.
     */
    public static final String __DB_NAME = "Equipamento";
    /**
     * Numeric id of the entity in the ObjectBox model, returned by getEntityId; Equipe_ uses 19,
     * so each entity carries its own value.
     */
    public static final int __ENTITY_ID = 18;
    public static final String __ENTITY_NAME = "Equipamento";
    public static final Class<Equipamento> __ENTITY_CLASS = Equipamento.class;
    /**
     * Factory the store asks for an EquipamentoCursor whenever it reads or writes Equipamento
     * inside a transaction.
     */
    public static final CursorFactory<Equipamento> __CURSOR_FACTORY = new EquipamentoCursor.Factory();
    /**
     * Package-private so classes in this package can reuse this single getter instead of making
     * their own, as EquipeCursor does with Equipe_.__ID_GETTER.
     */
    static final EquipamentoIdGetter __ID_GETTER = new EquipamentoIdGetter();
    /**
     * Single instance passed to every Property below; it is declared before them because static
     * fields are set in order, and a Property built ahead of it would receive null.
     */
    public static final Equipamento_ __INSTANCE = new Equipamento_();

    /**
     * Key property: the third argument 1 is its model id, true marks it as the id, and the last
     * argument is its database name; its value is the long that EquipamentoIdGetter reads.
     */
    public static final Property<Equipamento> idbox = new Property<Equipamento>(__INSTANCE, 0, 1, long.class, "idbox", true, "idbox");

    /**
     * The two numbers are the ordinal, meaning the position in __ALL_PROPERTIES, and the model id;
     * here they run in step, ordinal 1 with id 2, as they do up to horimetro with 13 and 14.
     */
    public static final Property<Equipamento> data_modificacao = new Property<Equipamento>(__INSTANCE, 1, 2, long.class, "data_modificacao");

    public static final Property<Equipamento> deleted = new Property<Equipamento>(__INSTANCE, 2, 3, Boolean.class, "deleted");

    public static final Property<Equipamento> atualizou = new Property<Equipamento>(__INSTANCE, 3, 4, Boolean.class, "atualizou");

    public static final Property<Equipamento> inseriu = new Property<Equipamento>(__INSTANCE, 4, 5, Boolean.class, "inseriu");

    public static final Property<Equipamento> id = new Property<Equipamento>(__INSTANCE, 5, 6, String.class, "id");

    public static final Property<Equipamento> key = new Property<Equipamento>(__INSTANCE, 6, 7, String.class, "key");

    public static final Property<Equipamento> codigo = new Property<Equipamento>(__INSTANCE, 7, 8, String.class, "codigo");

    public static final Property<Equipamento> descricao = new Property<Equipamento>(__INSTANCE, 8, 9, String.class, "descricao");

    public static final Property<Equipamento> ativo = new Property<Equipamento>(__INSTANCE, 9, 10, Boolean.class, "ativo");

    public static final Property<Equipamento> implemento = new Property<Equipamento>(__INSTANCE, 10, 11, Boolean.class, "implemento");

    public static final Property<Equipamento> perimp = new Property<Equipamento>(__INSTANCE, 11, 12, Boolean.class, "perimp");

    public static final Property<Equipamento> combustivel = new Property<Equipamento>(__INSTANCE, 12, 13, String.class, "combustivel");

    public static final Property<Equipamento> horimetro = new Property<Equipamento>(__INSTANCE, 13, 14, Boolean.class, "horimetro");

    /**
     * Ordinals and model ids part here: exiromavu is ordinal 14 but id 34, while tipo below is
     * ordinal 18 with id 15, so code that addresses a column by id must use the id field and not
     * the position.
     */
    public static final Property<Equipamento> exiromavu = new Property<Equipamento>(__INSTANCE, 14, 34, Boolean.class, "exiromavu");

    public static final Property<Equipamento> exiromsai = new Property<Equipamento>(__INSTANCE, 15, 35, Boolean.class, "exiromsai");

    public static final Property<Equipamento> exiromcol = new Property<Equipamento>(__INSTANCE, 16, 36, Boolean.class, "exiromcol");

    public static final Property<Equipamento> exiaba = new Property<Equipamento>(__INSTANCE, 17, 37, Boolean.class, "exiaba");

    public static final Property<Equipamento> tipo = new Property<Equipamento>(__INSTANCE, 18, 15, String.class, "tipo");

    public static final Property<Equipamento> obs = new Property<Equipamento>(__INSTANCE, 19, 16, String.class, "obs");

    public static final Property<Equipamento> chassi = new Property<Equipamento>(__INSTANCE, 20, 17, String.class, "chassi");

    public static final Property<Equipamento> marca = new Property<Equipamento>(__INSTANCE, 21, 18, String.class, "marca");

    public static final Property<Equipamento> placa = new Property<Equipamento>(__INSTANCE, 22, 19, String.class, "placa");

    public static final Property<Equipamento> ano = new Property<Equipamento>(__INSTANCE, 23, 20, int.class, "ano");

    public static final Property<Equipamento> id_empresa = new Property<Equipamento>(__INSTANCE, 24, 21, String.class, "id_empresa");

    public static final Property<Equipamento> id_tipequ = new Property<Equipamento>(__INSTANCE, 25, 22, String.class, "id_tipequ");

    public static final Property<Equipamento> id_usuario = new Property<Equipamento>(__INSTANCE, 26, 23, String.class, "id_usuario");

    public static final Property<Equipamento> id_filial = new Property<Equipamento>(__INSTANCE, 27, 24, String.class, "id_filial");

    public static final Property<Equipamento> conmed = new Property<Equipamento>(__INSTANCE, 28, 25, Double.class, "conmed");

    public static final Property<Equipamento> captan = new Property<Equipamento>(__INSTANCE, 29, 26, Double.class, "captan");

    public static final Property<Equipamento> pesbru = new Property<Equipamento>(__INSTANCE, 30, 29, Double.class, "pesbru");

    public static final Property<Equipamento> pestar = new Property<Equipamento>(__INSTANCE, 31, 30, Double.class, "pestar");

    public static final Property<Equipamento> motorista = new Property<Equipamento>(__INSTANCE, 32, 31, String.class, "motorista");

    public static final Property<Equipamento> altvoo = new Property<Equipamento>(__INSTANCE, 33, 27, Double.class, "altvoo");

    public static final Property<Equipamento> larfai = new Property<Equipamento>(__INSTANCE, 34, 28, Double.class, "larfai");

    public static final Property<Equipamento> id_entidade = new Property<Equipamento>(__INSTANCE, 35, 32, String.class, "id_entidade");

    public static final Property<Equipamento> terceiro = new Property<Equipamento>(__INSTANCE, 36, 33, Boolean.class, "terceiro");

    /**
     * id_entidade_mot through idfab take model ids 57 to 60, and then cor drops back to 38, so ids
     * need not rise with the ordinal.
     */
    public static final Property<Equipamento> id_entidade_mot = new Property<Equipamento>(__INSTANCE, 37, 57, String.class, "id_entidade_mot");

    public static final Property<Equipamento> uf = new Property<Equipamento>(__INSTANCE, 38, 58, String.class, "uf");

    public static final Property<Equipamento> id_referencia = new Property<Equipamento>(__INSTANCE, 39, 59, String.class, "id_referencia");

    public static final Property<Equipamento> idfab = new Property<Equipamento>(__INSTANCE, 40, 60, String.class, "idfab");

    public static final Property<Equipamento> cor = new Property<Equipamento>(__INSTANCE, 41, 38, String.class, "cor");

    public static final Property<Equipamento> setor = new Property<Equipamento>(__INSTANCE, 42, 39, String.class, "setor");

    public static final Property<Equipamento> tipcon = new Property<Equipamento>(__INSTANCE, 43, 40, String.class, "tipcon");

    public static final Property<Equipamento> limhor = new Property<Equipamento>(__INSTANCE, 44, 41, Double.class, "limhor");

    public static final Property<Equipamento> ulthor = new Property<Equipamento>(__INSTANCE, 45, 42, Double.class, "ulthor");

    public static final Property<Equipamento> id_cencus = new Property<Equipamento>(__INSTANCE, 46, 43, String.class, "id_cencus");

    public static final Property<Equipamento> pertan = new Property<Equipamento>(__INSTANCE, 47, 44, Double.class, "pertan");

    public static final Property<Equipamento> latitudeString = new Property<Equipamento>(__INSTANCE, 48, 45, String.class, "latitudeString");

    public static final Property<Equipamento> longitudeString = new Property<Equipamento>(__INSTANCE, 49, 46, String.class, "longitudeString");

    public static final Property<Equipamento> latitude = new Property<Equipamento>(__INSTANCE, 50, 47, Double.class, "latitude");

    public static final Property<Equipamento> longitude = new Property<Equipamento>(__INSTANCE, 51, 48, Double.class, "longitude");

    /**
     * Date-typed property; datultlocString next to it is a String under its own id, 50, so the two
     * are kept as independent columns.
     */
    public static final Property<Equipamento> datultloc = new Property<Equipamento>(__INSTANCE, 52, 49, Date.class, "datultloc");

    public static final Property<Equipamento> datultlocString = new Property<Equipamento>(__INSTANCE, 53, 50, String.class, "datultlocString");

    public static final Property<Equipamento> horultloc = new Property<Equipamento>(__INSTANCE, 54, 51, int.class, "horultloc");

    public static final Property<Equipamento> minultloc = new Property<Equipamento>(__INSTANCE, 55, 52, int.class, "minultloc");

    public static final Property<Equipamento> datulthor = new Property<Equipamento>(__INSTANCE, 56, 53, Date.class, "datulthor");

    public static final Property<Equipamento> datulthorString = new Property<Equipamento>(__INSTANCE, 57, 54, String.class, "datulthorString");

    public static final Property<Equipamento> horulthor = new Property<Equipamento>(__INSTANCE, 58, 55, int.class, "horulthor");

    public static final Property<Equipamento> minulthor = new Property<Equipamento>(__INSTANCE, 59, 56, int.class, "minulthor");

    /**
     * Each entry sits at the index equal to its ordinal: index 0 is idbox, index 14 is exiromavu
     * and the last, index 59, is minulthor, for 60 properties in all. A new field therefore goes
     * at the index matching the ordinal it is given.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Equipamento>[] __ALL_PROPERTIES = new Property[]{
            idbox,
            data_modificacao,
            deleted,
            atualizou,
            inseriu,
            id,
            key,
            codigo,
            descricao,
            ativo,
            implemento,
            perimp,
            combustivel,
            horimetro,
            exiromavu,
            exiromsai,
            exiromcol,
            exiaba,
            tipo,
            obs,
            chassi,
            marca,
            placa,
            ano,
            id_empresa,
            id_tipequ,
            id_usuario,
            id_filial,
            conmed,
            captan,
            pesbru,
            pestar,
            motorista,
            altvoo,
            larfai,
            id_entidade,
            terceiro,
            id_entidade_mot,
            uf,
            id_referencia,
            idfab,
            cor,
            setor,
            tipcon,
            limhor,
            ulthor,
            id_cencus,
            pertan,
            latitudeString,
            longitudeString,
            latitude,
            longitude,
            datultloc,
            datultlocString,
            horultloc,
            minultloc,
            datulthor,
            datulthorString,
            horulthor,
            minulthor
    };

    /**
     * Declared after idbox so it points at the built key property rather than null; getIdProperty
     * returns it.
     */
    public static final Property<Equipamento> __ID_PROPERTY = idbox;

    /**
     * The EntityInfo getters below each return one of the constants above, so the store sees the
     * same objects on every call.
     */
    @Override
    public Class<Equipamento> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Equipamento>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Equipamento> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Equipamento> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Equipamento> getCursorFactory() {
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
     * Reads the key straight from the public idbox field of the object; a key of 0 is how
     * ObjectBox marks an object that has not been put yet.
     */
    static final class EquipamentoIdGetter implements IdGetter<Equipamento> {
        @Override
        public long getId(Equipamento object) {
            return object.idbox;
        }
    }

}
