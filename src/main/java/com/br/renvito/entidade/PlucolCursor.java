/*
 * PlucolCursor writes a Plucol into ObjectBox by turning each field into a property id and value
 * pair and passing those pairs in batches to the native collect calls inherited from Cursor. put
 * starts the batch with PUT_FLAG_FIRST and sends strings, longs, ints and doubles in the calls
 * that follow. It ends with PUT_FLAG_COMPLETE together with the entity's idbox and takes back the
 * stored key. The property ids come from Plucol_, so every field written here must be declared
 * there with a matching type. Factory lets ObjectBox build one of these cursors for each
 * transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class PlucolCursor extends Cursor<Plucol> {
    /**
     * Property ids are read from Plucol_ once, when the class loads, so each put only reads these
     * constants.
     */
    private final static Plucol_.PlucolIdGetter ID_GETTER = Plucol_.__ID_GETTER;
    private final static int __ID_data_modificacao = Plucol_.data_modificacao.id;
    private final static int __ID_deleted = Plucol_.deleted.id;
    private final static int __ID_atualizou = Plucol_.atualizou.id;
    private final static int __ID_inseriu = Plucol_.inseriu.id;
    private final static int __ID_id = Plucol_.id.id;
    private final static int __ID_id_filial = Plucol_.id_filial.id;
    private final static int __ID_id_empresa = Plucol_.id_empresa.id;
    private final static int __ID_id_usuario = Plucol_.id_usuario.id;
    private final static int __ID_id_pluviometro = Plucol_.id_pluviometro.id;
    private final static int __ID_milimetros = Plucol_.milimetros.id;
    private final static int __ID_temmax = Plucol_.temmax.id;
    private final static int __ID_temmin = Plucol_.temmin.id;
    private final static int __ID_umidade = Plucol_.umidade.id;
    private final static int __ID_observacao = Plucol_.observacao.id;
    private final static int __ID_data = Plucol_.data.id;
    private final static int __ID_dataLong = Plucol_.dataLong.id;
    private final static int __ID_dataString = Plucol_.dataString.id;
    private final static int __ID_datcol = Plucol_.datcol.id;
    private final static int __ID_datcolLong = Plucol_.datcolLong.id;
    private final static int __ID_datcolString = Plucol_.datcolString.id;
    private final static int __ID_classificacao = Plucol_.classificacao.id;
    private final static int __ID_nomusu = Plucol_.nomusu.id;
    private final static int __ID_hora = Plucol_.hora.id;
    private final static int __ID_minuto = Plucol_.minuto.id;
    private final static int __ID_segundo = Plucol_.segundo.id;
    private final static int __ID_tipo = Plucol_.tipo.id;

    /**
     * Binds the cursor to a transaction and a native cursor handle. The entity metadata always
     * comes from Plucol_.__INSTANCE.
     */
    public PlucolCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Plucol_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Plucol entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * A null field gets property id 0 and a dummy value, and the collect call then skips that
     * slot. The property is left out and reads back as null. For example, when observacao is null,
     * __id7 is 0 and no string is written for it.
     */
    @Override
    public long put(Plucol entity) {
        String id = entity.getId();
        int __id2  				= id != null 				? __ID_id 				: 0;
        String id_filial = entity.getId_filial();
        int __id3 				= id_filial != null 		? __ID_id_filial 		: 0;
        String id_empresa = entity.getId_empresa();
        int __id4 				= id_empresa != null 		? __ID_id_empresa 		: 0;
        String id_usuario = entity.getId_usuario();
        int __id5 				= id_usuario != null 		? __ID_id_usuario 		: 0;

        // The first call opens the object with PUT_FLAG_FIRST. Its key argument is 0 because only
        // the last call supplies the key.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, id, __id3, id_filial, __id4, id_empresa, __id5, id_usuario);

        String id_pluviometro = entity.getId_pluviometro();
        int __id6 				= id_pluviometro != null 	? __ID_id_pluviometro 	: 0;
        String observacao = entity.getObservacao();
        int __id7 				= observacao != null 		? __ID_observacao 		: 0;
        String dataString = entity.getDataString();
        int __id8 				= dataString != null 		? __ID_dataString 		: 0;
        String datcolString = entity.getDatcolString();
        int __id9 				= datcolString != null 		? __ID_datcolString 	: 0;

        collect400000(cursor, 0, 0, __id6, id_pluviometro, __id7, observacao, __id8, dataString, __id9, datcolString);

        String classificacao = entity.getClassificacao();
        int __id10 				= classificacao != null 	? __ID_classificacao 	: 0;
        String nomusu = entity.getNomusu();
        int __id11 				= nomusu != null 			? __ID_nomusu 			: 0;
        String tipo = entity.getTipo();
        int __id12 				= tipo != null 				? __ID_tipo 			: 0;

        Long dataLong = entity.getDataLong();
        int __id13 				= dataLong != null 			? __ID_dataLong			: 0;
        Long datcolLong = entity.getDatcolLong();
        int __id14 				= datcolLong != null 		? __ID_datcolLong		: 0;

        Integer hora = entity.getHora();
        int __id15 				= hora != null 				? __ID_hora				: 0;
        Integer minuto = entity.getMinuto();
        int __id16 				= minuto != null 			? __ID_minuto			: 0;
        Integer segundo = entity.getSegundo();
        int __id17 				= segundo != null 			? __ID_segundo			: 0;

        Double milimetros = entity.getMilimetros();
        int __id18 				= milimetros != null 		? __ID_milimetros		: 0;

        // This call writes classificacao, nomusu and tipo as strings; data_modificacao, dataLong
        // and datcolLong as longs; hora, minuto and segundo as ints; and milimetros as a double.
        // data_modificacao is a primitive, so it is always written. The unused byte-array and
        // float slots are passed with id 0.
        collect313311(cursor,0,0,__id10,classificacao,__id11,nomusu,__id12,tipo,0,null, __ID_data_modificacao, entity.getData_modificacao(), __id13, __id13 != 0 ? dataLong.longValue() : 0, __id14, __id14 != 0 ? datcolLong.longValue() : 0, __id15, __id15 != 0 ? hora.intValue() : 0, __id16, __id16 != 0 ? minuto.intValue() : 0, __id17, __id17 != 0 ? segundo.intValue() : 0,0,0,__id18, __id18 != 0 ? milimetros.doubleValue() : 0);

        // Dates are stored as epoch milliseconds taken from getTime.
        Date data = entity.getData();
        int __id20 = data != null ? __ID_data : 0;

        Date datcol = entity.getDatcol();
        int __id21 = datcol != null ? __ID_datcol : 0;

        // Booleans are written as 1 or 0. A null Boolean is left out rather than stored as false.
        Boolean deleted = entity.getDeleted();
        int __id22 = deleted != null ? __ID_deleted : 0;

        Boolean atualizou = entity.getAtualizou();
        int __id23 = atualizou != null ? __ID_atualizou : 0;

        Boolean inseriu = entity.getInseriu();
        int __id24 = inseriu != null ? __ID_inseriu : 0;

        Double tempmax = entity.getTemmax();
        int __id25 = tempmax != null ? __ID_temmax : 0;
        // This call writes data, datcol and deleted in its long slots, atualizou and inseriu in
        // int slots, and temmax as the double. The third int slot and the float slot are passed
        // empty.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0,null, 0, null,
        __id20, __id20 != 0 ? data.getTime() : 0, __id21, __id21 != 0 ? datcol.getTime() : 0,
        __id22, __id22 != 0 && deleted ? 1 : 0, __id23, __id23 != 0 && atualizou ? 1 : 0, __id24, __id24 != 0 && inseriu ? 1 : 0, 0, 0, 0, 0, __id25, __id25 != 0 ? tempmax : 0);

        Double temp_min = entity.getTemmin();
        int __id26 = temp_min != null  ? __ID_temmin : 0;

        Double umidade = entity.getUmidade();
        int __id27 = umidade != null  ? __ID_umidade : 0;

        // The final call passes the entity's idbox with PUT_FLAG_COMPLETE, plus temmin and umidade
        // as doubles. An idbox of 0 asks ObjectBox for a new key, and the value returned is the
        // key the object now has in the store.
        long __key = collect002033(
                cursor, entity.getIdbox(), PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, __id26, __id26 != 0 ? temp_min : 0, __id27, __id27 != 0 ? umidade : 0, 0, 0);
        // Writing the key back means a later put of the same object updates its row instead of
        // inserting a new one.
        entity.idbox = __key;
        return __key;
    }
    /**
     * ObjectBox receives this through Plucol_.__CURSOR_FACTORY and uses it to create a cursor for
     * each transaction.
     */
    static final class Factory implements CursorFactory<Plucol> {
        public Cursor<Plucol> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PlucolCursor(tx, cursor, boxStore);
        }
    }
}
