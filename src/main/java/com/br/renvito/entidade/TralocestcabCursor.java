/*
 * Writes Tralocestcab objects into an ObjectBox store by streaming their fields to the native
 * cursor in a fixed series of collect calls. put pairs each nullable value with its property id
 * from Tralocestcab_, or with 0 when the value is null. It sends the values in batches: four
 * string batches, two mixed batches, then a closing long batch. Only the closing call carries the
 * idbox key and the completion flag, and the id it returns is written back to the object.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class TralocestcabCursor extends Cursor<Tralocestcab> {
    /**
     * Reads idbox through the metadata class, so getId uses the same key field as the store.
     */
    private static final Tralocestcab_.TralocestcabIdGetter ID_GETTER = Tralocestcab_.__ID_GETTER;

    /**
     * Property ids copied from Tralocestcab_ when the class loads. They name each value's slot in
     * the collect calls, so they must equal the ids declared there; leifin, for instance, is 31,
     * not its position.
     */
    private final static int __ID_data_modificacao = Tralocestcab_.data_modificacao.id;
    private final static int __ID_deleted = Tralocestcab_.deleted.id;
    private final static int __ID_atualizou = Tralocestcab_.atualizou.id;
    private final static int __ID_inseriu = Tralocestcab_.inseriu.id;
    private final static int __ID_id = Tralocestcab_.id.id;
    private final static int __ID_codigo = Tralocestcab_.codigo.id;
    private final static int __ID_observacao = Tralocestcab_.observacao.id;
    private final static int __ID_id_empresa = Tralocestcab_.id_empresa.id;
    private final static int __ID_id_filial = Tralocestcab_.id_filial.id;
    private final static int __ID_id_locestori = Tralocestcab_.id_locestori.id;
    private final static int __ID_id_locestdes = Tralocestcab_.id_locestdes.id;
    private final static int __ID_id_bomba = Tralocestcab_.id_bomba.id;
    private final static int __ID_id_usuario = Tralocestcab_.id_usuario.id;
    private final static int __ID_numnf = Tralocestcab_.numnf.id;
    private final static int __ID_entregador = Tralocestcab_.entregador.id;
    private final static int __ID_recebedor = Tralocestcab_.recebedor.id;
    private final static int __ID_leiini = Tralocestcab_.leiini.id;
    private final static int __ID_leifin = Tralocestcab_.leifin.id;
    private final static int __ID_data = Tralocestcab_.data.id;
    private final static int __ID_dataLong = Tralocestcab_.dataLong.id;
    private final static int __ID_dataString = Tralocestcab_.dataString.id;
    private final static int __ID_dataLan = Tralocestcab_.dataLan.id;
    private final static int __ID_dataLanLong = Tralocestcab_.dataLanLong.id;
    private final static int __ID_dataLanString = Tralocestcab_.dataLanString.id;
    private final static int __ID_id_usuario_fin = Tralocestcab_.id_usuario_fin.id;
    private final static int __ID_dataFin = Tralocestcab_.dataFin.id;
    private final static int __ID_dataFinLong = Tralocestcab_.dataFinLong.id;
    private final static int __ID_dataFinString = Tralocestcab_.dataFinString.id;
    private final static int __ID_status = Tralocestcab_.status.id;

    public TralocestcabCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Tralocestcab_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Tralocestcab entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Tralocestcab entity) {
        // Strings, and the Boolean, Double and Date fields further down, get their property id
        // when present and 0 when null. A 0 id makes the collect call skip that slot, so codigo ==
        // null gives __id2 = 0 and nothing is stored for codigo.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id2 = codigo != null ? __ID_codigo : 0;
        String observacao = entity.getObservacao();
        int __id3 = observacao != null ? __ID_observacao : 0;
        String id_empresa = entity.getId_empresa();
        int __id4 = id_empresa != null ? __ID_id_empresa : 0;

        // Flag 1 opens a new put, and key 0 is passed because the object id goes only on the
        // closing call. Each collect400000 takes four strings, hence the groups of four.
        collect400000(cursor, 0, 1, __id, id, __id2, codigo, __id3, observacao, __id4, id_empresa);

        String id_filial = entity.getId_filial();
        int __id5 = id_filial != null ? __ID_id_filial : 0;
        String id_locestori = entity.getId_locestori();
        int __id6 = id_locestori != null ? __ID_id_locestori : 0;
        String id_locestdes = entity.getId_locestdes();
        int __id7 = id_locestdes != null ? __ID_id_locestdes : 0;
        String id_bomba = entity.getId_bomba();
        int __id8 = id_bomba != null ? __ID_id_bomba : 0;

        // Flag 0 adds four more strings to the put opened above without finishing it.
        collect400000(cursor, 0, 0, __id5, id_filial, __id6, id_locestori, __id7, id_locestdes, __id8, id_bomba);

        String id_usuario = entity.getId_usuario();
        int __id9 = id_usuario != null ? __ID_id_usuario : 0;
        String numnf = entity.getNumnf();
        int __id10 = numnf != null ? __ID_numnf : 0;
        String entregador = entity.getEntregador();
        int __id11 = entregador != null ? __ID_entregador : 0;
        String recebedor = entity.getRecebedor();
        int __id12 = recebedor != null ? __ID_recebedor : 0;

        collect400000(cursor, 0, 0, __id9, id_usuario, __id10, numnf, __id11, entregador, __id12, recebedor);

        String dataString = entity.getDataString();
        int __id13 = dataString != null ? __ID_dataString : 0;
        String dataLanString = entity.getDataLanString();
        int __id14 = dataLanString != null ? __ID_dataLanString : 0;
        String id_usuario_fin = entity.getId_usuario_fin();
        int __id15 = id_usuario_fin != null ? __ID_id_usuario_fin : 0;
        String dataFinString = entity.getDataFinString();
        int __id16 = dataFinString != null ? __ID_dataFinString : 0;

        collect400000(cursor, 0, 0, __id13, dataString, __id14, dataLanString, __id15, id_usuario_fin, __id16, dataFinString);

        String status = entity.getStatus();
        int __id17 = status != null ? __ID_status : 0;
        Boolean deleted = entity.isDeleted();
        int __id18 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id19 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id20 = inseriu != null ? __ID_inseriu : 0;
        Double leiini = entity.getLeiini();
        int __id21 = leiini != null ? __ID_leiini : 0;

        // The slots are three strings, one byte array, three longs, three ints, one float and one
        // double. Only status fills a string slot, and the array and float stay empty. Long
        // properties such as data_modificacao always carry their ids. Booleans go as ints, and the
        // __id18 != 0 test short-circuits before unboxing: deleted == null gives id 0 and value 0
        // rather than a NullPointerException, while deleted == true gives __ID_deleted and 1.
        collect313311(cursor, 0, 0, __id17, status, 0, null, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __ID_dataLong, entity.getDataLong(), __ID_dataLanLong, entity.getDataLanLong(), __id18, __id18 != 0 && deleted ? 1 : 0, __id19, __id19 != 0 && atualizou ? 1 : 0, __id20, __id20 != 0 && inseriu ? 1 : 0, 0, 0, __id21, __id21 != 0 ? leiini.doubleValue() : 0);

        Double leifin = entity.getLeifin();
        int __id22 = leifin != null ? __ID_leifin : 0;
        // Dates are stored as epoch milliseconds from getTime(), which is read only when the Date
        // is non-null.
        Date data = entity.getData();
        int __id23 = data != null ? __ID_data : 0;
        Date dataLan = entity.getDataLan();
        int __id24 = dataLan != null ? __ID_dataLan : 0;
        Date dataFin = entity.getDataFin();
        int __id25 = dataFin != null ? __ID_dataFin : 0;

        // Uses only the long slots (dataFinLong, then data and dataLan as milliseconds) and the
        // double slot, for leifin.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_dataFinLong, entity.getDataFinLong(), __id23, __id23 != 0 ? data.getTime() : 0, __id24, __id24 != 0 ? dataLan.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, __id22, __id22 != 0 ? leifin.doubleValue() : 0);

        // Flag 2 completes the put with entity.idbox as key, so this call must come last. An idbox
        // of 0 lets the store assign a new id, and a nonzero idbox overwrites that object. The
        // returned id is kept in idbox so a later put of the same instance updates it.
        return entity.idbox = collect004000(cursor, entity.idbox, 2, __id25, __id25 != 0 ? dataFin.getTime() : 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Reached through Tralocestcab_.__CURSOR_FACTORY, so the store can open a cursor for a given
     * transaction and native handle.
     */
    static final class Factory implements CursorFactory<Tralocestcab> {
        @Override
        public Cursor<Tralocestcab> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TralocestcabCursor(tx, cursor, boxStore);
        }
    }
}
