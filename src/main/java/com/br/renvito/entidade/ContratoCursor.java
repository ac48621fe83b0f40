/*
 * Writes one Contrato object into the ObjectBox store field by field. The static fields cache each
 * property's numeric id from Contrato_ once. put reads every getter and passes property-id/value
 * pairs to a fixed sequence of native collect calls. The last call returns the stored id, which
 * put writes back to idbox. The nested Factory is what Contrato_ registers as its cursor factory,
 * so the store builds instances of this cursor through it, inside a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor that does the actual database operations on Contrato entities.
 */
public final class ContratoCursor extends Cursor<Contrato> {

    /**
     * Shared getter taken from Contrato_. getId delegates to it, so the id read here and the one
     * Contrato_ reports both come from the idbox field.
     */
    private final static Contrato_.ContratoIdGetter ID_GETTER = Contrato_.__ID_GETTER;

    /**
     * Property ids are copied from Contrato_ at class initialization, so put can work with plain
     * ints. Each one equals the second argument of the matching Property constructor: for example,
     * __ID_deleted is 3 and __ID_prazo is 51. No field caches idbox, because the object id travels
     * as the key of the final collect call rather than in a property slot.
     */
    private final static int __ID_data_modificacao = Contrato_.data_modificacao.id;
    private final static int __ID_deleted = Contrato_.deleted.id;
    private final static int __ID_atualizou = Contrato_.atualizou.id;
    private final static int __ID_inseriu = Contrato_.inseriu.id;
    /**
     * This is the id of the String property named id, which is 6. It is not the object key held in
     * idbox.
     */
    private final static int __ID_id = Contrato_.id.id;
    private final static int __ID_numero = Contrato_.numero.id;
    private final static int __ID_codfor = Contrato_.codfor.id;
    private final static int __ID_data = Contrato_.data.id;
    private final static int __ID_dataLong = Contrato_.dataLong.id;
    private final static int __ID_dataString = Contrato_.dataString.id;
    private final static int __ID_setor = Contrato_.setor.id;
    private final static int __ID_datiniLong = Contrato_.datiniLong.id;
    private final static int __ID_datiniString = Contrato_.datiniString.id;
    private final static int __ID_datini = Contrato_.datini.id;
    private final static int __ID_datfinLong = Contrato_.datfinLong.id;
    private final static int __ID_datfinString = Contrato_.datfinString.id;
    private final static int __ID_datfin = Contrato_.datfin.id;
    private final static int __ID_id_empresa = Contrato_.id_empresa.id;
    private final static int __ID_id_safra = Contrato_.id_safra.id;
    private final static int __ID_id_setor = Contrato_.id_setor.id;
    private final static int __ID_id_locest = Contrato_.id_locest.id;
    private final static int __ID_id_filial = Contrato_.id_filial.id;
    private final static int __ID_id_entidade = Contrato_.id_entidade.id;
    private final static int __ID_id_entidade_terceiro = Contrato_.id_entidade_terceiro.id;
    private final static int __ID_id_usuario = Contrato_.id_usuario.id;
    private final static int __ID_observacao = Contrato_.observacao.id;
    private final static int __ID_tipo = Contrato_.tipo.id;
    private final static int __ID_quantidade = Contrato_.quantidade.id;
    private final static int __ID_quasac = Contrato_.quasac.id;
    private final static int __ID_quaemb = Contrato_.quaemb.id;
    private final static int __ID_quares = Contrato_.quares.id;
    private final static int __ID_valtot = Contrato_.valtot.id;
    private final static int __ID_valuni = Contrato_.valuni.id;
    private final static int __ID_valunisc = Contrato_.valunisc.id;
    private final static int __ID_valimp = Contrato_.valimp.id;
    private final static int __ID_valfre = Contrato_.valfre.id;
    private final static int __ID_valseg = Contrato_.valseg.id;
    private final static int __ID_valliq = Contrato_.valliq.id;
    private final static int __ID_quemvendeu = Contrato_.quemvendeu.id;
    private final static int __ID_quemcomprou = Contrato_.quemcomprou.id;
    private final static int __ID_situacao = Contrato_.situacao.id;
    private final static int __ID_id_produto = Contrato_.id_produto.id;
    private final static int __ID_id_cultura = Contrato_.id_cultura.id;
    private final static int __ID_id_despad_umidade = Contrato_.id_despad_umidade.id;
    private final static int __ID_id_despad_impureza = Contrato_.id_despad_impureza.id;
    private final static int __ID_id_despad_quebrado = Contrato_.id_despad_quebrado.id;
    private final static int __ID_id_despad_armazenagem = Contrato_.id_despad_armazenagem.id;
    private final static int __ID_id_despad_ardido = Contrato_.id_despad_ardido.id;
    private final static int __ID_id_despad_avariado = Contrato_.id_despad_avariado.id;
    private final static int __ID_prazo = Contrato_.prazo.id;

    /**
     * Returns idbox through the shared getter. The value is 0 until put has stored the object and
     * written the assigned id back.
     */
    @Override
    public long getId(Contrato entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Built through Factory. It binds the native cursor handle of the given transaction to the
     * Contrato_ entity info.
     */
    public ContratoCursor(Transaction tx, long dbCursor, BoxStore boxStore) {
        super(tx, dbCursor, Contrato_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(Contrato entity) {
        // The same pattern is used for every nullable field. A null value gets slot id 0, which
        // marks the slot as unused, so nothing is written and the property stays absent. A
        // non-null value gets its real property id. Example: id = null gives __id = 0, while id =
        // "X" gives __id = __ID_id, which is 6.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String numero = entity.getNumero();
        int __id2 = numero != null ? __ID_numero : 0;
        String codfor = entity.getCodfor();
        int __id3 = codfor != null ? __ID_codfor : 0;
        String dataString = entity.getDataString();
        int __id4 = dataString != null ? __ID_dataString : 0;

        // collect400000 takes four string slots. The first call of a put carries PUT_FLAG_FIRST
        // and key 0. Every middle call passes 0 for both, and only the last call completes the
        // object, so these calls must stay in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, numero, __id3, codfor, __id4, dataString);

        String setor = entity.getSetor();
        int __id5 = setor != null ? __ID_setor : 0;
        String datiniString = entity.getDatiniString();
        int __id6 = datiniString != null ? __ID_datiniString : 0;
        String datfinString = entity.getDatfinString();
        int __id7 = datfinString != null ? __ID_datfinString : 0;
        String id_empresa = entity.getId_empresa();
        int __id8 = id_empresa != null ? __ID_id_empresa : 0;

        // Strings are packed four per call. A group with fewer non-null values still works,
        // because a null slot just carries id 0.
        collect400000(cursor, 0, 0, __id5, setor, __id6, datiniString, __id7, datfinString, __id8, id_empresa);

        String id_safra = entity.getId_safra();
        int __id9 = id_safra != null ? __ID_id_safra : 0;
        String id_setor = entity.getId_setor();
        int __id10 = id_setor != null ? __ID_id_setor : 0;
        String id_locest = entity.getId_locest();
        int __id11 = id_locest != null ? __ID_id_locest : 0;
        String id_filial = entity.getId_filial();
        int __id12 = id_filial != null ? __ID_id_filial : 0;

        collect400000(cursor, 0, 0, __id9, id_safra, __id10, id_setor, __id11, id_locest, __id12, id_filial);

        String id_entidade = entity.getId_entidade();
        int __id13 = id_entidade != null ? __ID_id_entidade : 0;
        String id_entidade_terceiro = entity.getId_entidade_terceiro();
        int __id14 = id_entidade_terceiro != null ? __ID_id_entidade_terceiro : 0;
        String id_usuario = entity.getId_usuario();
        int __id15 = id_usuario != null ? __ID_id_usuario : 0;
        String observacao = entity.getObservacao();
        int __id16 = observacao != null ? __ID_observacao : 0;

        collect400000(cursor, 0, 0, __id13, id_entidade, __id14, id_entidade_terceiro, __id15, id_usuario, __id16, observacao);

        String tipo = entity.getTipo();
        int __id17 = tipo != null ? __ID_tipo : 0;
        String quemvendeu = entity.getQuemvendeu();
        int __id18 = quemvendeu != null ? __ID_quemvendeu : 0;
        String quemcomprou = entity.getQuemcomprou();
        int __id19 = quemcomprou != null ? __ID_quemcomprou : 0;
        String situacao = entity.getSituacao();
        int __id20 = situacao != null ? __ID_situacao : 0;

        collect400000(cursor, 0, 0, __id17, tipo, __id18, quemvendeu, __id19, quemcomprou, __id20, situacao);

        String id_produto = entity.getId_produto();
        int __id21 = id_produto != null ? __ID_id_produto : 0;
        String id_cultura = entity.getId_cultura();
        int __id22 = id_cultura != null ? __ID_id_cultura : 0;
        String id_despad_umidade = entity.getId_despad_umidade();
        int __id23 = id_despad_umidade != null ? __ID_id_despad_umidade : 0;
        String id_despad_impureza = entity.getId_despad_impureza();
        int __id24 = id_despad_impureza != null ? __ID_id_despad_impureza : 0;

        collect400000(cursor, 0, 0, __id21, id_produto, __id22, id_cultura, __id23, id_despad_umidade, __id24, id_despad_impureza);

        String id_despad_quebrado = entity.getId_despad_quebrado();
        int __id25 = id_despad_quebrado != null ? __ID_id_despad_quebrado : 0;
        String id_despad_armazenagem = entity.getId_despad_armazenagem();
        int __id26 = id_despad_armazenagem != null ? __ID_id_despad_armazenagem : 0;
        String id_despad_ardido = entity.getId_despad_ardido();
        int __id27 = id_despad_ardido != null ? __ID_id_despad_ardido : 0;
        String id_despad_avariado = entity.getId_despad_avariado();
        int __id28 = id_despad_avariado != null ? __ID_id_despad_avariado : 0;

        // This is the last of seven four-string calls, so 28 string properties are written by now.
        // prazo, the 29th, goes into the mixed call below.
        collect400000(cursor, 0, 0, __id25, id_despad_quebrado, __id26, id_despad_armazenagem, __id27, id_despad_ardido, __id28, id_despad_avariado);

        String prazo = entity.getPrazo();
        int __id29 = prazo != null ? __ID_prazo : 0;
        // The Boolean getters return boxed values, so a flag may be null. The id check keeps a
        // null from being unboxed when the stored value is built below.
        Boolean deleted = entity.isDeleted();
        int __id30 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id31 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id32 = inseriu != null ? __ID_inseriu : 0;
        Double quantidade = entity.getQuantidade();
        int __id33 = quantidade != null ? __ID_quantidade : 0;
        // Primitive long fields cannot be null, so their slot ids are always set and their values
        // are always written, 0 included.
        long data_modificacao = entity.getData_modificacao();
        int __id34 = __ID_data_modificacao;
        long dataLong = entity.getDataLong();
        int __id35 = __ID_dataLong;
        long datiniLong = entity.getDatiniLong();
        int __id36 = __ID_datiniLong;

        // As the argument list shows, collect313311 has, in order, three string slots, one
        // byte-array slot, three long slots, three int slots, one float slot and one double slot.
        // Only the first string slot is used here; the other two strings and the byte array are
        // passed as 0/null, and the float as 0/0. Booleans are stored as ints. deleted = TRUE
        // gives (3, 1) and deleted = FALSE gives (3, 0). deleted = null gives (0, 0), because &&
        // stops before unboxing. For quantidade, the ternary evaluates only the chosen branch, so
        // a null Double is never unboxed.
        collect313311(cursor, 0, 0, __id29, prazo, 0, null, 0, null, 0, null, __id34, data_modificacao, __id35, dataLong, __id36, datiniLong, __id30, (__id30 != 0 && deleted) ? 1 : 0, __id31, (__id31 != 0 && atualizou) ? 1 : 0, __id32, (__id32 != 0 && inseriu) ? 1 : 0, 0, 0, __id33, __id33 != 0 ? quantidade : 0);

        // A Date is stored as a long through getTime(), in milliseconds since the epoch. A null
        // Date gets slot id 0, and getTime() is not called.
        Date data = entity.getData();
        int __id37 = data != null ? __ID_data : 0;
        Double quasac = entity.getQuasac();
        int __id38 = quasac != null ? __ID_quasac : 0;
        Double quaemb = entity.getQuaemb();
        int __id39 = quaemb != null ? __ID_quaemb : 0;
        Double quares = entity.getQuares();
        int __id40 = quares != null ? __ID_quares : 0;
        long datfinLong = entity.getDatfinLong();
        int __id41 = __ID_datfinLong;

        // collect002033 carries two long slots, three float slots and three double slots. The
        // float slots are all passed as 0 here. The longs are datfinLong, which is always written,
        // and data, which is written only when it is non-null.
        collect002033(cursor, 0, 0, __id41, datfinLong, __id37, __id37 != 0 ? data.getTime() : 0, 0, 0, 0, 0, 0, 0, __id38, __id38 != 0 ? quasac : 0, __id39, __id39 != 0 ? quaemb : 0, __id40, __id40 != 0 ? quares : 0);

        Date datini = entity.getDatini();
        int __id42 = datini != null ? __ID_datini : 0;
        Date datfin = entity.getDatfin();
        int __id43 = datfin != null ? __ID_datfin : 0;
        Double valtot = entity.getValtot();
        int __id44 = valtot != null ? __ID_valtot : 0;
        Double valuni = entity.getValuni();
        int __id45 = valuni != null ? __ID_valuni : 0;
        Double valunisc = entity.getValunisc();
        int __id46 = valunisc != null ? __ID_valunisc : 0;

        // This call has the same shape as the one before. datini and datfin fill the two long
        // slots, and valtot, valuni and valunisc fill the three double slots.
        collect002033(cursor, 0, 0, __id42, __id42 != 0 ? datini.getTime() : 0, __id43, __id43 != 0 ? datfin.getTime() : 0, 0, 0, 0, 0, 0, 0, __id44, __id44 != 0 ? valtot : 0, __id45, __id45 != 0 ? valuni : 0, __id46, __id46 != 0 ? valunisc : 0);

        Double valimp = entity.getValimp();
        int __id47 = valimp != null ? __ID_valimp : 0;
        Double valfre = entity.getValfre();
        int __id48 = valfre != null ? __ID_valfre : 0;
        Double valseg = entity.getValseg();
        int __id49 = valseg != null ? __ID_valseg : 0;

        // Only the double slots are used in this call; every long and float slot has id 0.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id47, __id47 != 0 ? valimp : 0, __id48, __id48 != 0 ? valfre : 0, __id49, __id49 != 0 ? valseg : 0);

        Double valliq = entity.getValliq();
        int __id50 = valliq != null ? __ID_valliq : 0;

        // The final call passes entity.idbox as the key with PUT_FLAG_COMPLETE and carries only
        // valliq, in its double slot. An idbox of 0 asks the store for a new id, while a non-zero
        // idbox overwrites the object stored under that id. The returned value is the id the
        // object has now.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id50, __id50 != 0 ? valliq : 0);
        // Because the assigned id is written back, a second put of the same instance updates the
        // stored object instead of inserting a copy.
        entity.idbox = __assignedId;

        return __assignedId;
    }

    /**
     * @noinspection all
     */
    static final class Factory implements CursorFactory<Contrato> {
        /**
         * The store calls this with a transaction and a native cursor handle. Each call returns a
         * new ContratoCursor bound to them.
         */
        @Override
        public Cursor<Contrato> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ContratoCursor(tx, cursor, boxStore);
        }
    }
}
