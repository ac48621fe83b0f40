/*
 * Writes Romsai entities into an ObjectBox store. The store builds one RomsaiCursor per
 * transaction through the nested Factory. put breaks each entity into a fixed series of native
 * collect calls, and the property ids cached in the static fields tell the native side which
 * column each value belongs to. A put starts with a call flagged PUT_FLAG_FIRST, continues with
 * calls flagged 0, and ends with the call flagged PUT_FLAG_COMPLETE; that last call carries
 * entity.idbox as the key and returns the id the store used, which is written back into idbox.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor bound to one transaction and one native cursor handle. It keeps no entity state between
 * calls, so each put stands on its own.
 */
public final class RomsaiCursor extends Cursor<Romsai> {
    /**
     * Taken from the metadata class and used only by getId below.
     */
    private static final Romsai_.RomsaiIdGetter ID_GETTER = Romsai_.__ID_GETTER;

    /**
     * Property ids read once, at class load, from Romsai_. Each id names the column for the value
     * paired with it in a collect call, so these must match the entity model: a wrong id sends a
     * value to the wrong column.
     */
    private static final int __ID_data_modificacao = Romsai_.data_modificacao.id;
    private static final int __ID_deleted = Romsai_.deleted.id;
    private static final int __ID_atualizou = Romsai_.atualizou.id;
    private static final int __ID_inseriu = Romsai_.inseriu.id;
    private static final int __ID_id = Romsai_.id.id;
    private static final int __ID_id_filial = Romsai_.id_filial.id;
    private static final int __ID_id_empresa = Romsai_.id_empresa.id;
    private static final int __ID_id_locest = Romsai_.id_locest.id;
    private static final int __ID_id_produto = Romsai_.id_produto.id;
    private static final int __ID_id_contrato = Romsai_.id_contrato.id;
    private static final int __ID_id_safra = Romsai_.id_safra.id;
    private static final int __ID_id_entidade_terceiro = Romsai_.id_entidade_terceiro.id;
    private static final int __ID_id_cultura = Romsai_.id_cultura.id;
    private static final int __ID_id_equipamento = Romsai_.id_equipamento.id;
    private static final int __ID_id_usuario = Romsai_.id_usuario.id;
    private static final int __ID_id_entidade = Romsai_.id_entidade.id;
    private static final int __ID_motorista = Romsai_.motorista.id;
    private static final int __ID_numero = Romsai_.numero.id;
    private static final int __ID_notfis = Romsai_.notfis.id;
    private static final int __ID_pesbru = Romsai_.pesbru.id;
    private static final int __ID_pestar = Romsai_.pestar.id;
    private static final int __ID_pesliq = Romsai_.pesliq.id;
    private static final int __ID_id_despad_umidade = Romsai_.id_despad_umidade.id;
    private static final int __ID_id_despaddet_umidade = Romsai_.id_despaddet_umidade.id;
    private static final int __ID_umiper = Romsai_.umiper.id;
    private static final int __ID_umides = Romsai_.umides.id;
    private static final int __ID_umicla = Romsai_.umicla.id;
    private static final int __ID_umideskg = Romsai_.umideskg.id;
    private static final int __ID_id_despad_impureza = Romsai_.id_despad_impureza.id;
    private static final int __ID_id_despaddet_impureza = Romsai_.id_despaddet_impureza.id;
    private static final int __ID_impper = Romsai_.impper.id;
    private static final int __ID_impdes = Romsai_.impdes.id;
    private static final int __ID_impcla = Romsai_.impcla.id;
    private static final int __ID_impdeskg = Romsai_.impdeskg.id;
    private static final int __ID_id_despad_avariado = Romsai_.id_despad_avariado.id;
    private static final int __ID_id_despaddet_avariado = Romsai_.id_despaddet_avariado.id;
    private static final int __ID_avaper = Romsai_.avaper.id;
    private static final int __ID_avades = Romsai_.avades.id;
    private static final int __ID_avacla = Romsai_.avacla.id;
    private static final int __ID_avadeskg = Romsai_.avadeskg.id;
    private static final int __ID_id_despad_ardido = Romsai_.id_despad_ardido.id;
    private static final int __ID_id_despaddet_ardido = Romsai_.id_despaddet_ardido.id;
    private static final int __ID_ardper = Romsai_.ardper.id;
    private static final int __ID_arddes = Romsai_.arddes.id;
    private static final int __ID_ardcla = Romsai_.ardcla.id;
    private static final int __ID_arddeskg = Romsai_.arddeskg.id;
    private static final int __ID_id_despad_quebrado = Romsai_.id_despad_quebrado.id;
    private static final int __ID_id_despaddet_quebrado = Romsai_.id_despaddet_quebrado.id;
    private static final int __ID_queper = Romsai_.queper.id;
    private static final int __ID_quedes = Romsai_.quedes.id;
    private static final int __ID_quecla = Romsai_.quecla.id;
    private static final int __ID_quedeskg = Romsai_.quedeskg.id;
    private static final int __ID_id_despad_armazenagem = Romsai_.id_despad_armazenagem.id;
    private static final int __ID_id_despaddet_armazenagem = Romsai_.id_despaddet_armazenagem.id;
    private static final int __ID_armper = Romsai_.armper.id;
    private static final int __ID_armdes = Romsai_.armdes.id;
    private static final int __ID_armcla = Romsai_.armcla.id;
    private static final int __ID_armdeskg = Romsai_.armdeskg.id;
    private static final int __ID_totdes = Romsai_.totdes.id;
    private static final int __ID_totliq = Romsai_.totliq.id;
    private static final int __ID_observacao = Romsai_.observacao.id;
    private static final int __ID_data = Romsai_.data.id;
    private static final int __ID_dataLong = Romsai_.dataLong.id;
    private static final int __ID_dataString = Romsai_.dataString.id;
    private static final int __ID_hora = Romsai_.hora.id;
    private static final int __ID_minuto = Romsai_.minuto.id;
    private static final int __ID_segundo = Romsai_.segundo.id;
    private static final int __ID_id_usuario_pesbru = Romsai_.id_usuario_pesbru.id;
    private static final int __ID_datapesbru = Romsai_.datapesbru.id;
    private static final int __ID_datapesbruLong = Romsai_.datapesbruLong.id;
    private static final int __ID_datapesbruString = Romsai_.datapesbruString.id;
    private static final int __ID_horapesbru = Romsai_.horapesbru.id;
    private static final int __ID_minutopesbru = Romsai_.minutopesbru.id;
    private static final int __ID_segundopesbru = Romsai_.segundopesbru.id;
    private static final int __ID_id_usuario_pestar = Romsai_.id_usuario_pestar.id;
    private static final int __ID_datapestar = Romsai_.datapestar.id;
    private static final int __ID_datapestarLong = Romsai_.datapestarLong.id;
    private static final int __ID_datapestarString = Romsai_.datapestarString.id;
    private static final int __ID_horapestar = Romsai_.horapestar.id;
    private static final int __ID_minutopestar = Romsai_.minutopestar.id;
    private static final int __ID_segundopestar = Romsai_.segundopestar.id;

    /**
     * Passes Romsai_.__INSTANCE so the base cursor has the entity's metadata; tx and cursor are
     * the native handles supplied by the store, normally through Factory.
     */
    public RomsaiCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Romsai_.__INSTANCE, boxStore);
    }

    /**
     * Returns the record key as a long by delegating to the getter in Romsai_; this key is
     * separate from the String property returned by entity.getId().
     */
    @Override
    public long getId(Romsai entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Romsai entity) {
        // Every nullable property follows the same pattern: read it, then pick its property id
        // when present or 0 when null. A slot whose id is 0 is skipped, so a null leaves the
        // column absent instead of writing an empty value.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id1 = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id2 = id_empresa != null ? __ID_id_empresa : 0;
        String id_locest = entity.getId_locest();
        int __id3 = id_locest != null ? __ID_id_locest : 0;
        // First batch, with four string slots. PUT_FLAG_FIRST opens a new pending record on the
        // native cursor, and the key argument is 0 here because the key is only supplied on the
        // completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id1, id_filial, __id2, id_empresa, __id3, id_locest);
        String id_produto = entity.getId_produto();
        int __id4 = id_produto != null ? __ID_id_produto : 0;
        String id_contrato = entity.getId_contrato();
        int __id5 = id_contrato != null ? __ID_id_contrato : 0;
        String id_safra = entity.getId_safra();
        int __id6 = id_safra != null ? __ID_id_safra : 0;
        String id_entidade_terceiro = entity.getId_entidade_terceiro();
        int __id7 = id_entidade_terceiro != null ? __ID_id_entidade_terceiro : 0;
        // Later batches use flag 0 and only add values to the record opened above. They must stay
        // between the first call and the completing call.
        collect400000(cursor, 0, 0, __id4, id_produto, __id5, id_contrato, __id6, id_safra, __id7, id_entidade_terceiro);
        String id_cultura = entity.getId_cultura();
        int __id8 = id_cultura != null ? __ID_id_cultura : 0;
        String id_equipamento = entity.getId_equipamento();
        int __id9 = id_equipamento != null ? __ID_id_equipamento : 0;
        String id_usuario = entity.getId_usuario();
        int __id10 = id_usuario != null ? __ID_id_usuario : 0;
        String id_entidade = entity.getId_entidade();
        int __id11 = id_entidade != null ? __ID_id_entidade : 0;
        // The eight collect400000 calls carry 32 string properties, four per call; the 33rd
        // string, datapestarString, goes in the first slot of the next mixed call.
        collect400000(cursor, 0, 0, __id8, id_cultura, __id9, id_equipamento, __id10, id_usuario, __id11, id_entidade);
        String motorista = entity.getMotorista();
        int __id12 = motorista != null ? __ID_motorista : 0;
        String numero = entity.getNumero();
        int __id13 = numero != null ? __ID_numero : 0;
        String notfis = entity.getNotfis();
        int __id14 = notfis != null ? __ID_notfis : 0;
        String id_despad_umidade = entity.getId_despad_umidade();
        int __id15 = id_despad_umidade != null ? __ID_id_despad_umidade : 0;
        collect400000(cursor, 0, 0, __id12, motorista, __id13, numero, __id14, notfis, __id15, id_despad_umidade);
        String id_despaddet_umidade = entity.getId_despaddet_umidade();
        int __id16 = id_despaddet_umidade != null ? __ID_id_despaddet_umidade : 0;
        String id_despad_impureza = entity.getId_despad_impureza();
        int __id17 = id_despad_impureza != null ? __ID_id_despad_impureza : 0;
        String id_despaddet_impureza = entity.getId_despaddet_impureza();
        int __id18 = id_despaddet_impureza != null ? __ID_id_despaddet_impureza : 0;
        String id_despad_avariado = entity.getId_despad_avariado();
        int __id19 = id_despad_avariado != null ? __ID_id_despad_avariado : 0;
        collect400000(cursor, 0, 0, __id16, id_despaddet_umidade, __id17, id_despad_impureza, __id18, id_despaddet_impureza, __id19, id_despad_avariado);
        String id_despaddet_avariado = entity.getId_despaddet_avariado();
        int __id20 = id_despaddet_avariado != null ? __ID_id_despaddet_avariado : 0;
        String id_despad_ardido = entity.getId_despad_ardido();
        int __id21 = id_despad_ardido != null ? __ID_id_despad_ardido : 0;
        String id_despaddet_ardido = entity.getId_despaddet_ardido();
        int __id22 = id_despaddet_ardido != null ? __ID_id_despaddet_ardido : 0;
        String id_despad_quebrado = entity.getId_despad_quebrado();
        int __id23 = id_despad_quebrado != null ? __ID_id_despad_quebrado : 0;
        collect400000(cursor, 0, 0, __id20, id_despaddet_avariado, __id21, id_despad_ardido, __id22, id_despaddet_ardido, __id23, id_despad_quebrado);
        String id_despaddet_quebrado = entity.getId_despaddet_quebrado();
        int __id24 = id_despaddet_quebrado != null ? __ID_id_despaddet_quebrado : 0;
        String id_despad_armazenagem = entity.getId_despad_armazenagem();
        int __id25 = id_despad_armazenagem != null ? __ID_id_despad_armazenagem : 0;
        String id_despaddet_armazenagem = entity.getId_despaddet_armazenagem();
        int __id26 = id_despaddet_armazenagem != null ? __ID_id_despaddet_armazenagem : 0;
        String observacao = entity.getObservacao();
        int __id27 = observacao != null ? __ID_observacao : 0;
        collect400000(cursor, 0, 0, __id24, id_despaddet_quebrado, __id25, id_despad_armazenagem, __id26, id_despaddet_armazenagem, __id27, observacao);
        String dataString = entity.getDataString();
        int __id28 = dataString != null ? __ID_dataString : 0;
        String id_usuario_pesbru = entity.getId_usuario_pesbru();
        int __id29 = id_usuario_pesbru != null ? __ID_id_usuario_pesbru : 0;
        String datapesbruString = entity.getDatapesbruString();
        int __id30 = datapesbruString != null ? __ID_datapesbruString : 0;
        String id_usuario_pestar = entity.getId_usuario_pestar();
        int __id31 = id_usuario_pestar != null ? __ID_id_usuario_pestar : 0;
        // The string forms dataString, datapesbruString and datapestarString are stored as their
        // own columns, next to the Date and long properties written further down.
        collect400000(cursor, 0, 0, __id28, dataString, __id29, id_usuario_pesbru, __id30, datapesbruString, __id31, id_usuario_pestar);
        String datapestarString = entity.getDatapestarString();
        int __id32 = datapestarString != null ? __ID_datapestarString : 0;
        Double pesbru = entity.getPesbru();
        int __id33 = pesbru != null ? __ID_pesbru : 0;
        // Mixed batch: three string slots with only the first used, an empty byte-array slot,
        // three long slots for data_modificacao, dataLong and datapesbruLong, three int slots for
        // hora, minuto and segundo, an unused float slot and one double slot. The six long and int
        // values have no null check and are always written. Example: if getPesbru() returns null,
        // __id33 is 0 and 0 is passed and ignored; if it returns 12.5, __ID_pesbru is paired with
        // 12.5.
        collect313311(cursor, 0, 0,
                __id32, datapestarString, 0, null, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __ID_dataLong, entity.getDataLong(), __ID_datapesbruLong, entity.getDatapesbruLong(), __ID_hora, entity.getHora(), __ID_minuto, entity.getMinuto(), __ID_segundo, entity.getSegundo(),
                0, 0, __id33, __id33 != 0 ? pesbru : 0);

        // Dates are stored as epoch milliseconds from getTime(). The null check on data guards
        // that call, which would throw on a null Date.
        Date data = entity.getData();
        int __id34 = data != null ? __ID_data : 0;
        Double pestar = entity.getPestar();
        int __id35 = pestar != null ? __ID_pestar : 0;
        Double pesliq = entity.getPesliq();
        int __id36 = pesliq != null ? __ID_pesliq : 0;
        Double umiper = entity.getUmiper();
        int __id37 = umiper != null ? __ID_umiper : 0;
        // Each collect002033 offers two long slots, three float slots (always 0 here) and three
        // double slots. This one pairs datapestarLong and the milliseconds of data with pestar,
        // pesliq and umiper.
        collect002033(cursor, 0, 0, __ID_datapestarLong, entity.getDatapestarLong(), __id34, __id34 != 0 ? data.getTime() : 0, 0, 0, 0, 0, 0, 0, __id35, __id35 != 0 ? pestar : 0, __id36, __id36 != 0 ? pesliq : 0, __id37, __id37 != 0 ? umiper : 0);

        Date datapesbru = entity.getDatapesbru();
        int __id38 = datapesbru != null ? __ID_datapesbru : 0;
        Date datapestar = entity.getDatapestar();
        int __id39 = datapestar != null ? __ID_datapestar : 0;
        Double umides = entity.getUmides();
        int __id40 = umides != null ? __ID_umides : 0;
        Double umicla = entity.getUmicla();
        int __id41 = umicla != null ? __ID_umicla : 0;
        Double umideskg = entity.getUmideskg();
        int __id42 = umideskg != null ? __ID_umideskg : 0;
        // Same layout, carrying datapesbru and datapestar as milliseconds, each only when
        // non-null, plus umides, umicla and umideskg in the double slots.
        collect002033(cursor, 0, 0, __id38, __id38 != 0 ? datapesbru.getTime() : 0, __id39, __id39 != 0 ? datapestar.getTime() : 0, 0, 0, 0, 0, 0, 0, __id40, __id40 != 0 ? umides : 0, __id41, __id41 != 0 ? umicla : 0, __id42, __id42 != 0 ? umideskg : 0);

        Double impper = entity.getImpper();
        int __id43 = impper != null ? __ID_impper : 0;
        Double impdes = entity.getImpdes();
        int __id44 = impdes != null ? __ID_impdes : 0;
        Double impcla = entity.getImpcla();
        int __id45 = impcla != null ? __ID_impcla : 0;
        // The long slots carry horapesbru and minutopesbru with no null check, so both are always
        // written; the doubles carry impper, impdes and impcla.
        collect002033(cursor, 0, 0, __ID_horapesbru, entity.getHorapesbru(), __ID_minutopesbru, entity.getMinutopesbru(), 0, 0, 0, 0, 0, 0, __id43, __id43 != 0 ? impper : 0, __id44, __id44 != 0 ? impdes : 0, __id45, __id45 != 0 ? impcla : 0);

        Double impdeskg = entity.getImpdeskg();
        int __id46 = impdeskg != null ? __ID_impdeskg : 0;
        Double avaper = entity.getAvaper();
        int __id47 = avaper != null ? __ID_avaper : 0;
        Double avades = entity.getAvades();
        int __id48 = avades != null ? __ID_avades : 0;
        // segundopesbru and horapestar fill the long slots, followed by impdeskg, avaper and
        // avades.
        collect002033(cursor, 0, 0, __ID_segundopesbru, entity.getSegundopesbru(), __ID_horapestar, entity.getHorapestar(), 0, 0, 0, 0, 0, 0, __id46, __id46 != 0 ? impdeskg : 0, __id47, __id47 != 0 ? avaper : 0, __id48, __id48 != 0 ? avades : 0);

        Double avacla = entity.getAvacla();
        int __id49 = avacla != null ? __ID_avacla : 0;
        Double avadeskg = entity.getAvadeskg();
        int __id50 = avadeskg != null ? __ID_avadeskg : 0;
        Double ardper = entity.getArdper();
        int __id51 = ardper != null ? __ID_ardper : 0;
        // minutopestar and segundopestar complete the time fields written without null checks;
        // avacla, avadeskg and ardper fill the doubles.
        collect002033(cursor, 0, 0, __ID_minutopestar, entity.getMinutopestar(), __ID_segundopestar, entity.getSegundopestar(), 0, 0, 0, 0, 0, 0, __id49, __id49 != 0 ? avacla : 0, __id50, __id50 != 0 ? avadeskg : 0, __id51, __id51 != 0 ? ardper : 0);

        Boolean deleted = entity.isDeleted();
        int __id52 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id53 = atualizou != null ? __ID_atualizou : 0;
        Double arddes = entity.getArddes();
        int __id54 = arddes != null ? __ID_arddes : 0;
        Double ardcla = entity.getArdcla();
        int __id55 = ardcla != null ? __ID_ardcla : 0;
        Double arddeskg = entity.getArddeskg();
        int __id56 = arddeskg != null ? __ID_arddeskg : 0;
        // Booleans travel in long slots as 1 or 0. The id check runs before the unboxing, so a
        // null Boolean is never unboxed. Example: deleted TRUE gives (__ID_deleted, 1), FALSE
        // gives (__ID_deleted, 0), and null gives (0, 0), which is skipped.
        collect002033(cursor, 0, 0, __id52, __id52 != 0 && deleted ? 1 : 0, __id53, __id53 != 0 && atualizou ? 1 : 0, 0, 0, 0, 0, 0, 0, __id54, __id54 != 0 ? arddes : 0, __id55, __id55 != 0 ? ardcla : 0, __id56, __id56 != 0 ? arddeskg : 0);

        Boolean inseriu = entity.isInseriu();
        int __id57 = inseriu != null ? __ID_inseriu : 0;
        Double queper = entity.getQueper();
        int __id58 = queper != null ? __ID_queper : 0;
        Double quedes = entity.getQuedes();
        int __id59 = quedes != null ? __ID_quedes : 0;
        Double quecla = entity.getQuecla();
        int __id60 = quecla != null ? __ID_quecla : 0;
        // inseriu is the last boolean, so the second long slot stays empty.
        collect002033(cursor, 0, 0, __id57, __id57 != 0 && inseriu ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, __id58, __id58 != 0 ? queper : 0, __id59, __id59 != 0 ? quedes : 0, __id60, __id60 != 0 ? quecla : 0);

        Double quedeskg = entity.getQuedeskg();
        int __id61 = quedeskg != null ? __ID_quedeskg : 0;
        Double armper = entity.getArmper();
        int __id62 = armper != null ? __ID_armper : 0;
        Double armdes = entity.getArmdes();
        int __id63 = armdes != null ? __ID_armdes : 0;
        // No long values remain, so both long slots are zero and only the three double slots carry
        // data; the next call follows the same shape.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id61, __id61 != 0 ? quedeskg : 0, __id62, __id62 != 0 ? armper : 0, __id63, __id63 != 0 ? armdes : 0);

        Double armcla = entity.getArmcla();
        int __id64 = armcla != null ? __ID_armcla : 0;
        Double armdeskg = entity.getArmdeskg();
        int __id65 = armdeskg != null ? __ID_armdeskg : 0;
        Double totdes = entity.getTotdes();
        int __id66 = totdes != null ? __ID_totdes : 0;
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id64, __id64 != 0 ? armcla : 0, __id65, __id65 != 0 ? armdeskg : 0, __id66, __id66 != 0 ? totdes : 0);

        // totliq is the last value and goes in the double slot of the completing call.
        Double totliq = entity.getTotliq();
        int __id67 = totliq != null ? __ID_totliq : 0;

        // Completing call: entity.idbox is the key, PUT_FLAG_COMPLETE commits the pending record,
        // and every slot except the final double is empty. In ObjectBox a key of 0 asks the store
        // to assign a new id, while a nonzero key overwrites that record; the call returns the id
        // actually used.
        long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id67, __id67 != 0 ? totliq : 0);
        // Writing the id back means a later put of the same object updates that record instead of
        // inserting another.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    /**
     * Lets the store create cursors for Romsai; each call wraps the given transaction and native
     * handle in a new RomsaiCursor.
     */
    static final class Factory implements CursorFactory<Romsai> {
        @Override
        public Cursor<Romsai> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RomsaiCursor(tx, cursor, boxStore);
        }
    }
}
