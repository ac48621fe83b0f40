/*
 * Saves a Pluviometro through ObjectBox. put reads each property from the entity, pairs it with
 * its property id from Pluviometro_, and sends the pairs to the native store in five collect calls
 * on one cursor. The first call passes flag 1 and the last passes flag 2 with the entity's idbox
 * as key, so the five calls must run in this order. The id the store returns is written back to
 * idbox, the same field getId reads through Pluviometro_'s id getter. Factory builds this cursor
 * for each transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class PluviometroCursor extends Cursor<Pluviometro> {
    /**
     * Shared with Pluviometro_, so getId reads the same idbox field that put writes back.
     */
    private static final Pluviometro_.PluviometroIdGetter ID_GETTER = Pluviometro_.__ID_GETTER;

    /**
     * Copied from Pluviometro_ once and sent with every value by put, so each must equal the id
     * declared for that property there.
     */
    private static final int __ID_data_modificacao = Pluviometro_.data_modificacao.id;
    private static final int __ID_deleted = Pluviometro_.deleted.id;
    private static final int __ID_atualizou = Pluviometro_.atualizou.id;
    private static final int __ID_inseriu = Pluviometro_.inseriu.id;
    private static final int __ID_id = Pluviometro_.id.id;
    private static final int __ID_codigo = Pluviometro_.codigo.id;
    private static final int __ID_descricao = Pluviometro_.descricao.id;
    private static final int __ID_ativo = Pluviometro_.ativo.id;
    private static final int __ID_id_empresa = Pluviometro_.id_empresa.id;
    private static final int __ID_id_filial = Pluviometro_.id_filial.id;
    private static final int __ID_id_usuario = Pluviometro_.id_usuario.id;
    private static final int __ID_observacao = Pluviometro_.observacao.id;
    private static final int __ID_dataultchu = Pluviometro_.dataultchu.id;
    private static final int __ID_dataultchuLong = Pluviometro_.dataultchuLong.id;
    private static final int __ID_dataultchuString = Pluviometro_.dataultchuString.id;
    private static final int __ID_dataultcol = Pluviometro_.dataultcol.id;
    private static final int __ID_dataultcolLong = Pluviometro_.dataultcolLong.id;
    private static final int __ID_dataultcolString = Pluviometro_.dataultcolString.id;
    private static final int __ID_desultcol = Pluviometro_.desultcol.id;
    private static final int __ID_latitude = Pluviometro_.latitude.id;
    private static final int __ID_longitude = Pluviometro_.longitude.id;
    private static final int __ID_qrcode = Pluviometro_.qrcode.id;
    private static final int __ID_api_link = Pluviometro_.api_link.id;
    private static final int __ID_setor = Pluviometro_.setor.id;
    private static final int __ID_temp = Pluviometro_.temp.id;
    private static final int __ID_umi = Pluviometro_.umi.id;
    private static final int __ID_velven = Pluviometro_.velven.id;

    /**
     * The caller supplies the transaction and native cursor handle, and Pluviometro_.__INSTANCE
     * gives the base class the entity's property list.
     */
    public PluviometroCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Pluviometro_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Pluviometro entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the entity's properties in batches and returns its (possibly new) id.
     */
    @SuppressWarnings("unused") @Override
    public long put(Pluviometro entity) {
        // Each value is paired with its property id, or with 0 when it is null. A slot with id 0
        // is not written, so a null property is left out rather than stored as an empty value.
        // This field is read directly, while the other properties go through getters.
        String id = entity.id;
        int __id = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id3 = codigo != null ? __ID_codigo : 0;
        String descricao = entity.getDescricao();
        int __id4 = descricao != null ? __ID_descricao : 0;
        String id_empresa = entity.getId_empresa();
        int __id5 = id_empresa != null ? __ID_id_empresa : 0;

        // Flag 1 opens the record. This variant takes exactly four strings, which is why the
        // thirteen String properties are sent across four calls.
        collect400000(cursor, 0, 1, __id, id, __id3, codigo, __id4, descricao, __id5,
                id_empresa);

        String id_filial = entity.getId_filial();
        int __id6 = id_filial != null ? __ID_id_filial : 0;
        String id_usuario = entity.getId_usuario();
        int __id7 = id_usuario != null ? __ID_id_usuario : 0;
        String observacao = entity.getObservacao();
        int __id8 = observacao != null ? __ID_observacao : 0;
        String dataultchuString = entity.getDataultchuString();
        int __id9 = dataultchuString != null ? __ID_dataultchuString : 0;

        // Flag 0 adds this batch to the open record without finishing it.
        collect400000(cursor, 0, 0, __id6, id_filial, __id7, id_usuario, __id8, observacao, __id9,
                dataultchuString);

        String dataultcolString = entity.getDataultcolString();
        int __id10 = dataultcolString != null ? __ID_dataultcolString : 0;
        String desultcol = entity.getDesultcol();
        int __id11 = desultcol != null ? __ID_desultcol : 0;
        String qrcode = entity.getQrcode();
        int __id12 = qrcode != null ? __ID_qrcode : 0;
        String api_link = entity.getApi_link();
        int __id13 = api_link != null ? __ID_api_link : 0;

        collect400000(cursor, 0, 0, __id10, dataultcolString, __id11, desultcol, __id12, qrcode,
                __id13, api_link);

        String setor = entity.getSetor();
        int __id14 = setor != null ? __ID_setor : 0;
        // The `!= 0 ?` guards below unbox a Long or Boolean only when it is non-null, so a null
        // sends 0 under id 0 instead of throwing.
        Long dataultchuLong = entity.getDataultchuLong();
        int __id15 = dataultchuLong != null ? __ID_dataultchuLong : 0;
        Long dataultcolLong = entity.getDataultcolLong();
        int __id16 = dataultcolLong != null ? __ID_dataultcolLong : 0;
        Boolean deleted = entity.isDeleted();
        int __id17 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id18 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id19 = inseriu != null ? __ID_inseriu : 0;
        Double latitude = entity.getLatitude();
        int __id20 = latitude != null ? __ID_latitude : 0;

        // This variant takes three strings, one byte array, three longs, three ints, one float and
        // one double, with unused slots set to id 0. setor takes the first string slot.
        // data_modificacao, dataultchuLong and dataultcolLong take the long slots. deleted,
        // atualizou and inseriu go into the int slots as 1 or 0, and latitude takes the double
        // slot. data_modificacao is a primitive, so its id is always sent.
        collect313311(cursor, 0, 0, __id14, setor, 0, null, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __id15, __id15 != 0 ? dataultchuLong : 0, __id16, __id16 != 0 ? dataultcolLong : 0,
                __id17, __id17 != 0 ? (deleted ? 1 : 0) : 0,
                __id18, __id18 != 0 ? (atualizou ? 1 : 0) : 0,
                __id19, __id19 != 0 ? (inseriu ? 1 : 0) : 0,
                0, 0.0F, __id20, __id20 != 0 ? latitude : 0);

        // Dates are sent as epoch milliseconds through getTime, so a Date one second after the
        // epoch becomes 1000.
        Date dataultchu = entity.getDataultchu();
        int __id1 = dataultchu != null ? __ID_dataultchu : 0;
        Date dataultcol = entity.getDataultcol();
        int __id2 = dataultcol != null ? __ID_dataultcol : 0;
        Boolean ativo = entity.isAtivo();
        int __id21 = ativo != null ? __ID_ativo : 0;
        Boolean temp = entity.isTemp();
        int __id22 = temp != null ? __ID_temp : 0;
        Boolean umi = entity.isUmi();
        int __id23 = umi != null ? __ID_umi : 0;
        Boolean velven = entity.isVelven();
        int __id24 = velven != null ? __ID_velven : 0;
        Double longitude = entity.getLongitude();
        int __id25 = longitude != null ? __ID_longitude : 0;

        // Flag 2 completes the record under key entity.idbox, and ObjectBox assigns a new id when
        // that key is 0. Both dates and ativo fill the long slots, temp, umi and velven the int
        // slots, and longitude the double slot.
        long __insertedId = collect313311(cursor, entity.idbox, 2, 0, null, 0, null, 0, null, 0, null,
                __id1, __id1 != 0 ? dataultchu.getTime() : 0,
                __id2, __id2 != 0 ? dataultcol.getTime() : 0,
                __id21, __id21 != 0 ? (ativo ? 1 : 0) : 0,
                __id22, __id22 != 0 ? (temp ? 1 : 0) : 0,
                __id23, __id23 != 0 ? (umi ? 1 : 0) : 0,
                __id24, __id24 != 0 ? (velven ? 1 : 0) : 0,
                0, 0.0F, __id25, __id25 != 0 ? longitude : 0);
        // Storing the id back makes a later put of this object overwrite the same record instead
        // of inserting another.
        entity.idbox = __insertedId;
        return __insertedId;
    }

    /**
     * Returned through Pluviometro_.getCursorFactory when the store needs a cursor for a
     * transaction.
     */
    static final class Factory implements CursorFactory<Pluviometro> {
        @Override
        public Cursor<Pluviometro> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PluviometroCursor(tx, cursor, boxStore);
        }
    }
}
