/*
 * Writes a Tralocest entity into an ObjectBox store by pushing its properties through a chain of
 * native collect calls, then returns the store id. Property ids are read once from Tralocest_, the
 * Factory at the bottom lets Tralocest_ hand out this cursor, and getId reads the idbox field
 * through the shared id getter. put must keep its calls in the order shown: the first carries
 * PUT_FLAG_FIRST, the middle ones carry no flag, and only the last carries PUT_FLAG_COMPLETE with
 * the entity key, after which the assigned id is stored back into the entity.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for Tralocest
 */
public final class TralocestCursor extends Cursor<Tralocest> {
    
    /**
     * Shared with Tralocest_, which creates it; it reads idbox directly, so getId never looks at
     * any other property.
     */
    private final static Tralocest_.TralocestIdGetter ID_GETTER = Tralocest_.__ID_GETTER;
    
    /**
     * Each constant caches the id of a Tralocest_ property when the class loads, so put writes
     * each value under whatever id that property declares; changing an id in Tralocest_ moves the
     * stored value without touching this class.
     */
    private final static int __ID_data_modificacao = Tralocest_.data_modificacao.id;
    private final static int __ID_deleted = Tralocest_.deleted.id;
    private final static int __ID_atualizou = Tralocest_.atualizou.id;
    private final static int __ID_inseriu = Tralocest_.inseriu.id;
    private final static int __ID_id = Tralocest_.id.id;
    private final static int __ID_codigo = Tralocest_.codigo.id;
    private final static int __ID_observacao = Tralocest_.observacao.id;
    private final static int __ID_id_empresa = Tralocest_.id_empresa.id;
    private final static int __ID_id_filial = Tralocest_.id_filial.id;
    private final static int __ID_id_locestori = Tralocest_.id_locestori.id;
    private final static int __ID_id_locestdes = Tralocest_.id_locestdes.id;
    private final static int __ID_id_bomba = Tralocest_.id_bomba.id;
    private final static int __ID_id_tralocestcab = Tralocest_.id_tralocestcab.id;
    private final static int __ID_id_produto = Tralocest_.id_produto.id;
    private final static int __ID_id_usuario = Tralocest_.id_usuario.id;
    private final static int __ID_numnf = Tralocest_.numnf.id;
    private final static int __ID_entregador = Tralocest_.entregador.id;
    private final static int __ID_recebedor = Tralocest_.recebedor.id;
    private final static int __ID_valuni = Tralocest_.valuni.id;
    private final static int __ID_valliq = Tralocest_.valliq.id;
    private final static int __ID_quantidade = Tralocest_.quantidade.id;
    private final static int __ID_leiini = Tralocest_.leiini.id;
    private final static int __ID_leifin = Tralocest_.leifin.id;
    private final static int __ID_quapes = Tralocest_.quapes.id;
    private final static int __ID_data = Tralocest_.data.id;
    private final static int __ID_dataLong = Tralocest_.dataLong.id;
    private final static int __ID_dataString = Tralocest_.dataString.id;
    private final static int __ID_dataLan = Tralocest_.dataLan.id;
    private final static int __ID_dataLanLong = Tralocest_.dataLanLong.id;
    private final static int __ID_dataLanString = Tralocest_.dataLanString.id;

    /**
     * The transaction and native cursor handle come from the caller, normally the Factory below,
     * and Tralocest_.__INSTANCE supplies the entity metadata.
     */
    public TralocestCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Tralocest_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Tralocest entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Each nullable field is paired with its property id or with 0, and an id of 0 makes the
     * collect call skip that slot, so a null field is left out of the record instead of being
     * stored as an empty or zero value. For example a null codigo gives __id2 = 0 and nothing is
     * written, while "A1" gives __id2 = __ID_codigo.
     */
    @Override
    public long put(Tralocest entity) {
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String codigo = entity.getCodigo();
        int __id2 = codigo != null ? __ID_codigo : 0;
        String observacao = entity.getObservacao();
        int __id3 = observacao != null ? __ID_observacao : 0;
        String id_empresa = entity.getId_empresa();
        int __id4 = id_empresa != null ? __ID_id_empresa : 0;

        // The first call opens the record with PUT_FLAG_FIRST; its key argument stays 0 because
        // the key is passed only on the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id2, codigo, __id3, observacao, __id4, id_empresa);

        String id_filial = entity.getId_filial();
        int __id5 = id_filial != null ? __ID_id_filial : 0;
        String id_locestori = entity.getId_locestori();
        int __id6 = id_locestori != null ? __ID_id_locestori : 0;
        String id_locestdes = entity.getId_locestdes();
        int __id7 = id_locestdes != null ? __ID_id_locestdes : 0;
        String id_bomba = entity.getId_bomba();
        int __id8 = id_bomba != null ? __ID_id_bomba : 0;

        // Intermediate calls pass no flag and add to the record opened above, four string slots
        // per call.
        collect400000(cursor, 0, 0,
                __id5, id_filial, __id6, id_locestori, __id7, id_locestdes, __id8, id_bomba);

        String id_tralocestcab = entity.getId_tralocestcab();
        int __id9 = id_tralocestcab != null ? __ID_id_tralocestcab : 0;
        String id_produto = entity.getId_produto();
        int __id10 = id_produto != null ? __ID_id_produto : 0;
        String id_usuario = entity.getId_usuario();
        int __id11 = id_usuario != null ? __ID_id_usuario : 0;
        String numnf = entity.getNumnf();
        int __id12 = numnf != null ? __ID_numnf : 0;

        collect400000(cursor, 0, 0,
                __id9, id_tralocestcab, __id10, id_produto, __id11, id_usuario, __id12, numnf);

        String entregador = entity.getEntregador();
        int __id13 = entregador != null ? __ID_entregador : 0;
        String recebedor = entity.getRecebedor();
        int __id14 = recebedor != null ? __ID_recebedor : 0;
        String dataString = entity.getDataString();
        int __id15 = dataString != null ? __ID_dataString : 0;
        String dataLanString = entity.getDataLanString();
        int __id16 = dataLanString != null ? __ID_dataLanString : 0;

        collect400000(cursor, 0, 0,
                __id13, entregador, __id14, recebedor, __id15, dataString, __id16, dataLanString);

        Double valuni = entity.getValuni();
        int __id17 = valuni != null ? __ID_valuni : 0;
        Double valliq = entity.getValliq();
        int __id18 = valliq != null ? __ID_valliq : 0;
        Double quantidade = entity.getQuantidade();
        int __id19 = quantidade != null ? __ID_quantidade : 0;

        // data_modificacao and dataLong are primitive longs, so they are always written with their
        // real ids; the zero pairs are unused slots. Each Double is unboxed only when its id is
        // non-zero, which avoids a NullPointerException on a null field.
        collect002033(cursor, 0, 0,
                __ID_data_modificacao, entity.getData_modificacao(),
                __ID_dataLong, entity.getDataLong(),
                0, 0,
                0, 0,
                0, 0,
                __id17, __id17 != 0 ? valuni.doubleValue() : 0,
                __id18, __id18 != 0 ? valliq.doubleValue() : 0,
                __id19, __id19 != 0 ? quantidade.doubleValue() : 0);

        Date data = entity.getData();
        int __id20 = data != null ? __ID_data : 0;
        Date dataLan = entity.getDataLan();
        int __id21 = dataLan != null ? __ID_dataLan : 0;
        Boolean deleted = entity.isDeleted();
        int __id22 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id23 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id24 = inseriu != null ? __ID_inseriu : 0;
        Double leiini = entity.getLeiini();
        int __id25 = leiini != null ? __ID_leiini : 0;

        // Dates are stored as epoch milliseconds via getTime and Booleans as 1 or 0. The condition
        // groups as (__id22 != 0 && deleted) ? 1 : 0, so a null deleted is never unboxed: null
        // gives id 0 and value 0, TRUE gives __ID_deleted and 1, FALSE gives __ID_deleted and 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_dataLanLong, entity.getDataLanLong(),
                __id20, __id20 != 0 ? data.getTime() : 0,
                __id21, __id21 != 0 ? dataLan.getTime() : 0,
                __id22, __id22 != 0 && deleted ? 1 : 0,
                __id23, __id23 != 0 && atualizou ? 1 : 0,
                __id24, __id24 != 0 && inseriu ? 1 : 0,
                0, 0,
                __id25, __id25 != 0 ? leiini.doubleValue() : 0);

        Double leifin = entity.getLeifin();
        int __id26 = leifin != null ? __ID_leifin : 0;
        Double quapes = entity.getQuapes();
        int __id27 = quapes != null ? __ID_quapes : 0;

        // The completing call passes entity.idbox as the key with PUT_FLAG_COMPLETE; an idbox of 0
        // asks ObjectBox for a new id, otherwise that record is overwritten.
        long __assignedId = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __id26, __id26 != 0 ? leifin.doubleValue() : 0,
                __id27, __id27 != 0 ? quapes.doubleValue() : 0,
                0, 0);
        // Storing the id back lets a later put of the same object update that record instead of
        // inserting another.
        entity.idbox = __assignedId;

        return __assignedId;
    }
    /**
     * Handed out through Tralocest_.__CURSOR_FACTORY; builds one cursor for each transaction and
     * native cursor handle it is given.
     */
    static final class Factory implements CursorFactory<Tralocest> {
        @Override
        public Cursor<Tralocest> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TralocestCursor(tx, cursor, boxStore);
        }
    }
}
