/*
 * Writes Romavu objects into an ObjectBox store through a native cursor handle. put reads each
 * property from the entity, pairs each value with its property id from the Romavu_ meta class, and
 * sends them to the native side in a chain of collect calls. Strings go four per call first, then
 * longs, ints and doubles, with dates turned into epoch milliseconds and booleans into 1 or 0. The
 * first call carries PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE with the entity's
 * idbox, whose returned key is written back. The nested Factory lets the store create such a
 * cursor for a transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for {@link Romavu} entities.
 */
public final class RomavuCursor extends Cursor<Romavu> {

    /**
     * Delegate used by getId, cached once at class load so each call skips the lookup through the
     * meta class.
     */
    private final static Romavu_.RomavuIdGetter ID_GETTER = Romavu_.__ID_GETTER;

    /**
     * Property ids copied from the Romavu_ meta class once at class initialisation. put passes
     * them beside each value so the native side knows which column a value belongs to; put
     * substitutes 0 for an id when the value is null, and slots with id 0 are the ones it also
     * uses for unused positions.
     */
    private final static int __ID_id = Romavu_.id.id;
    private final static int __ID_id_filial = Romavu_.id_filial.id;
    private final static int __ID_id_empresa = Romavu_.id_empresa.id;
    private final static int __ID_id_locest = Romavu_.id_locest.id;
    private final static int __ID_id_produto = Romavu_.id_produto.id;
    private final static int __ID_id_contrato = Romavu_.id_contrato.id;
    private final static int __ID_id_safra = Romavu_.id_safra.id;
    private final static int __ID_id_entidade_terceiro = Romavu_.id_entidade_terceiro.id;
    private final static int __ID_tipo = Romavu_.tipo.id;
    private final static int __ID_descricao = Romavu_.descricao.id;
    private final static int __ID_id_cultura = Romavu_.id_cultura.id;
    private final static int __ID_id_equipamento = Romavu_.id_equipamento.id;
    private final static int __ID_id_implemento = Romavu_.id_implemento.id;
    private final static int __ID_id_usuario = Romavu_.id_usuario.id;
    private final static int __ID_id_entidade = Romavu_.id_entidade.id;
    private final static int __ID_motorista = Romavu_.motorista.id;
    private final static int __ID_numero = Romavu_.numero.id;
    private final static int __ID_notfis = Romavu_.notfis.id;
    private final static int __ID_origem = Romavu_.origem.id;
    private final static int __ID_destino = Romavu_.destino.id;
    private final static int __ID_pesbru = Romavu_.pesbru.id;
    private final static int __ID_pestar = Romavu_.pestar.id;
    private final static int __ID_pesliq = Romavu_.pesliq.id;
    private final static int __ID_horini = Romavu_.horini.id;
    private final static int __ID_horfin = Romavu_.horfin.id;
    private final static int __ID_id_despad_umidade = Romavu_.id_despad_umidade.id;
    private final static int __ID_id_despaddet_umidade = Romavu_.id_despaddet_umidade.id;
    private final static int __ID_umiper = Romavu_.umiper.id;
    private final static int __ID_umides = Romavu_.umides.id;
    private final static int __ID_umicla = Romavu_.umicla.id;
    private final static int __ID_umideskg = Romavu_.umideskg.id;
    private final static int __ID_id_despad_impureza = Romavu_.id_despad_impureza.id;
    private final static int __ID_id_despaddet_impureza = Romavu_.id_despaddet_impureza.id;
    private final static int __ID_impper = Romavu_.impper.id;
    private final static int __ID_impdes = Romavu_.impdes.id;
    private final static int __ID_impcla = Romavu_.impcla.id;
    private final static int __ID_impdeskg = Romavu_.impdeskg.id;
    private final static int __ID_id_despad_avariado = Romavu_.id_despad_avariado.id;
    private final static int __ID_id_despaddet_avariado = Romavu_.id_despaddet_avariado.id;
    private final static int __ID_avaper = Romavu_.avaper.id;
    private final static int __ID_avades = Romavu_.avades.id;
    private final static int __ID_avacla = Romavu_.avacla.id;
    private final static int __ID_avadeskg = Romavu_.avadeskg.id;
    private final static int __ID_id_despad_ardido = Romavu_.id_despad_ardido.id;
    private final static int __ID_id_despaddet_ardido = Romavu_.id_despaddet_ardido.id;
    private final static int __ID_ardper = Romavu_.ardper.id;
    private final static int __ID_arddes = Romavu_.arddes.id;
    private final static int __ID_ardcla = Romavu_.ardcla.id;
    private final static int __ID_arddeskg = Romavu_.arddeskg.id;
    private final static int __ID_id_despad_quebrado = Romavu_.id_despad_quebrado.id;
    private final static int __ID_id_despaddet_quebrado = Romavu_.id_despaddet_quebrado.id;
    private final static int __ID_queper = Romavu_.queper.id;
    private final static int __ID_quedes = Romavu_.quedes.id;
    private final static int __ID_quecla = Romavu_.quecla.id;
    private final static int __ID_quedeskg = Romavu_.quedeskg.id;
    private final static int __ID_id_despad_armazenagem = Romavu_.id_despad_armazenagem.id;
    private final static int __ID_id_despaddet_armazenagem = Romavu_.id_despaddet_armazenagem.id;
    private final static int __ID_armper = Romavu_.armper.id;
    private final static int __ID_armdes = Romavu_.armdes.id;
    private final static int __ID_armcla = Romavu_.armcla.id;
    private final static int __ID_armdeskg = Romavu_.armdeskg.id;
    private final static int __ID_totdes = Romavu_.totdes.id;
    private final static int __ID_totliq = Romavu_.totliq.id;
    private final static int __ID_observacao = Romavu_.observacao.id;
    private final static int __ID_data = Romavu_.data.id;
    /**
     * dataLong, datapesbruLong and datapestarLong sit beside their Date counterparts; put writes
     * both, the Long ones with no null check and the Date ones only when non-null.
     */
    private final static int __ID_dataLong = Romavu_.dataLong.id;
    private final static int __ID_dataString = Romavu_.dataString.id;
    /**
     * hora, minuto, segundo and their pesbru and pestar variants are also passed on every put
     * without a null test, unlike the boxed properties.
     */
    private final static int __ID_hora = Romavu_.hora.id;
    private final static int __ID_minuto = Romavu_.minuto.id;
    private final static int __ID_segundo = Romavu_.segundo.id;
    private final static int __ID_id_usuario_pesbru = Romavu_.id_usuario_pesbru.id;
    private final static int __ID_datapesbru = Romavu_.datapesbru.id;
    private final static int __ID_datapesbruLong = Romavu_.datapesbruLong.id;
    private final static int __ID_datapesbruString = Romavu_.datapesbruString.id;
    private final static int __ID_horapesbru = Romavu_.horapesbru.id;
    private final static int __ID_minutopesbru = Romavu_.minutopesbru.id;
    private final static int __ID_segundopesbru = Romavu_.segundopesbru.id;
    private final static int __ID_id_usuario_pestar = Romavu_.id_usuario_pestar.id;
    private final static int __ID_datapestar = Romavu_.datapestar.id;
    private final static int __ID_datapestarLong = Romavu_.datapestarLong.id;
    private final static int __ID_datapestarString = Romavu_.datapestarString.id;
    private final static int __ID_horapestar = Romavu_.horapestar.id;
    private final static int __ID_minutopestar = Romavu_.minutopestar.id;
    private final static int __ID_segundopestar = Romavu_.segundopestar.id;
    private final static int __ID_data_modificacao = Romavu_.data_modificacao.id;
    /**
     * deleted, atualizou and inseriu are Boolean properties that put encodes as 1 or 0 in long
     * slots.
     */
    private final static int __ID_deleted = Romavu_.deleted.id;
    private final static int __ID_atualizou = Romavu_.atualizou.id;
    private final static int __ID_inseriu = Romavu_.inseriu.id;


    /**
     * Takes the transaction and native cursor handle supplied by the store, as Factory does, and
     * binds them to the Romavu entity description held in Romavu_.__INSTANCE.
     */
    public RomavuCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Romavu_.__INSTANCE, boxStore);
    }

    /**
     * Returns the entity's long store key through the meta class getter; the String from
     * entity.getId() is a separate property that put writes like any other column.
     */
    @Override
    public long getId(Romavu entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes one Romavu and returns its store key. Every collect call shares the native cursor and
     * builds up one record: only the first passes PUT_FLAG_FIRST, the middle ones pass key 0 and
     * flag 0, and only the last passes PUT_FLAG_COMPLETE with entity.idbox, so the calls must stay
     * in this order and none may be dropped. Following the ObjectBox put rule, an idbox of 0 makes
     * the store assign a new key and a non-zero idbox overwrites that record.
     */
    @Override
    public long put(Romavu entity) {
        String id = entity.getId();
        // For each nullable property the id becomes 0 when the value is null, so that property is
        // not written. Example: getId_filial() returning null gives __id_filial = 0 and the slot
        // is skipped, while any non-null string gives __id_filial = __ID_id_filial and the value
        // is stored.
        int __id = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_locest = entity.getId_locest();
        int __id_locest = id_locest != null ? __ID_id_locest : 0;

        // Opens the record with PUT_FLAG_FIRST; each collect400000 call carries four id and string
        // pairs.
        collect400000(cursor, 0,  PUT_FLAG_FIRST, __id,id, __id_filial,id_filial, __id_empresa,id_empresa, __id_locest,id_locest);

        String id_produto = entity.getId_produto();
        int __id_produto = id_produto != null ? __ID_id_produto : 0;
        String id_contrato = entity.getId_contrato();
        int __id_contrato = id_contrato != null ? __ID_id_contrato : 0;
        String id_safra = entity.getId_safra();
        int __id_safra = id_safra != null ? __ID_id_safra : 0;
        String id_entidade_terceiro = entity.getId_entidade_terceiro();
        int __id_entidade_terceiro = id_entidade_terceiro != null ? __ID_id_entidade_terceiro : 0;

        // Later string batches pass key 0 and flag 0 because only the final call supplies the key
        // and completes the record.
        collect400000(cursor, 0, 0, __id_produto,id_produto, __id_contrato,id_contrato, __id_safra,id_safra, __id_entidade_terceiro,id_entidade_terceiro);

        String tipo = entity.getTipo();
        int __tipo = tipo != null ? __ID_tipo : 0;
        String descricao = entity.getDescricao();
        int __descricao = descricao != null ? __ID_descricao : 0;
        String id_cultura = entity.getId_cultura();
        int __id_cultura = id_cultura != null ? __ID_id_cultura : 0;
        String id_equipamento = entity.getId_equipamento();
        int __id_equipamento = id_equipamento != null ? __ID_id_equipamento : 0;

        collect400000(cursor, 0, 0, __tipo,tipo, __descricao,descricao, __id_cultura,id_cultura, __id_equipamento,id_equipamento);

        String id_implemento = entity.getId_implemento();
        int __id_implemento = id_implemento != null ? __ID_id_implemento : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_entidade = entity.getId_entidade();
        int __id_entidade = id_entidade != null ? __ID_id_entidade : 0;
        String motorista = entity.getMotorista();
        int __motorista = motorista != null ? __ID_motorista : 0;

        collect400000(cursor, 0, 0, __id_implemento,id_implemento, __id_usuario,id_usuario, __id_entidade,id_entidade, __motorista,motorista);

        String numero = entity.getNumero();
        int __numero = numero != null ? __ID_numero : 0;
        String notfis = entity.getNotfis();
        int __notfis = notfis != null ? __ID_notfis : 0;
        String origem = entity.getOrigem();
        int __origem = origem != null ? __ID_origem : 0;
        String destino = entity.getDestino();
        int __destino = destino != null ? __ID_destino : 0;

        collect400000(cursor, 0, 0, __numero,numero, __notfis,notfis, __origem,origem, __destino,destino);

        // Batches are grouped by type, four strings per call, not by meaning: the umidade and
        // impureza ids share this call.
        String id_despad_umidade = entity.getId_despad_umidade();
        int __id_despad_umidade = id_despad_umidade != null ? __ID_id_despad_umidade : 0;
        String id_despaddet_umidade = entity.getId_despaddet_umidade();
        int __id_despaddet_umidade = id_despaddet_umidade != null ? __ID_id_despaddet_umidade : 0;
        String id_despad_impureza = entity.getId_despad_impureza();
        int __id_despad_impureza = id_despad_impureza != null ? __ID_id_despad_impureza : 0;
        String id_despaddet_impureza = entity.getId_despaddet_impureza();
        int __id_despaddet_impureza = id_despaddet_impureza != null ? __ID_id_despaddet_impureza : 0;

        collect400000(cursor, 0, 0, __id_despad_umidade,id_despad_umidade, __id_despaddet_umidade,id_despaddet_umidade, __id_despad_impureza,id_despad_impureza, __id_despaddet_impureza,id_despaddet_impureza);

        String id_despad_avariado = entity.getId_despad_avariado();
        int __id_despad_avariado = id_despad_avariado != null ? __ID_id_despad_avariado : 0;
        String id_despaddet_avariado = entity.getId_despaddet_avariado();
        int __id_despaddet_avariado = id_despaddet_avariado != null ? __ID_id_despaddet_avariado : 0;
        String id_despad_ardido = entity.getId_despad_ardido();
        int __id_despad_ardido = id_despad_ardido != null ? __ID_id_despad_ardido : 0;
        String id_despaddet_ardido = entity.getId_despaddet_ardido();
        int __id_despaddet_ardido = id_despaddet_ardido != null ? __ID_id_despaddet_ardido : 0;

        collect400000(cursor, 0, 0, __id_despad_avariado,id_despad_avariado, __id_despaddet_avariado,id_despaddet_avariado, __id_despad_ardido,id_despad_ardido, __id_despaddet_ardido,id_despaddet_ardido);

        String id_despad_quebrado = entity.getId_despad_quebrado();
        int __id_despad_quebrado = id_despad_quebrado != null ? __ID_id_despad_quebrado : 0;
        String id_despaddet_quebrado = entity.getId_despaddet_quebrado();
        int __id_despaddet_quebrado = id_despaddet_quebrado != null ? __ID_id_despaddet_quebrado : 0;
        String id_despad_armazenagem = entity.getId_despad_armazenagem();
        int __id_despad_armazenagem = id_despad_armazenagem != null ? __ID_id_despad_armazenagem : 0;
        String id_despaddet_armazenagem = entity.getId_despaddet_armazenagem();
        int __id_despaddet_armazenagem = id_despaddet_armazenagem != null ? __ID_id_despaddet_armazenagem : 0;

        collect400000(cursor, 0, 0, __id_despad_quebrado,id_despad_quebrado, __id_despaddet_quebrado,id_despaddet_quebrado, __id_despad_armazenagem,id_despad_armazenagem, __id_despaddet_armazenagem,id_despaddet_armazenagem);

        // The last strings, including the text forms of the dates, fill this batch and the first
        // two string slots of the next call.
        String observacao = entity.getObservacao();
        int __observacao = observacao != null ? __ID_observacao : 0;
        String dataString = entity.getDataString();
        int __dataString = dataString != null ? __ID_dataString : 0;
        String id_usuario_pesbru = entity.getId_usuario_pesbru();
        int __id_usuario_pesbru = id_usuario_pesbru != null ? __ID_id_usuario_pesbru : 0;
        String datapesbruString = entity.getDatapesbruString();
        int __datapesbruString = datapesbruString != null ? __ID_datapesbruString : 0;

        collect400000(cursor, 0, 0, __observacao,observacao, __dataString,dataString, __id_usuario_pesbru,id_usuario_pesbru, __datapesbruString,datapesbruString);

        String id_usuario_pestar = entity.getId_usuario_pestar();
        int __id_usuario_pestar = id_usuario_pestar != null ? __ID_id_usuario_pestar : 0;
        String datapestarString = entity.getDatapestarString();
        int __datapestarString = datapestarString != null ? __ID_datapestarString : 0;
        Double pesbru = entity.getPesbru();
        int __pesbru = pesbru != null ? __ID_pesbru : 0;

        // Mixed batch: two strings, then a third string slot and a byte-array slot left unused as
        // 0,null, then three longs (data_modificacao, dataLong, datapesbruLong), three ints (hora,
        // minuto, segundo), an unused 0,0 slot and one double. The longs and ints always go with
        // their real ids. pesbru is unboxed through doubleValue() only when its id is non-zero,
        // which avoids unboxing a null Double: null pesbru sends id 0 and 0, while 1500.5 sends
        // __ID_pesbru and 1500.5.
        collect313311(cursor, 0, 0, __id_usuario_pestar,id_usuario_pestar, __datapestarString,datapestarString, 0,null, 0,null, __ID_data_modificacao, entity.getData_modificacao(), __ID_dataLong, entity.getDataLong(), __ID_datapesbruLong, entity.getDatapesbruLong(), __ID_hora, entity.getHora(), __ID_minuto, entity.getMinuto(), __ID_segundo, entity.getSegundo(), 0,0, __pesbru, __pesbru != 0 ? pesbru.doubleValue() : 0);

        Date data = entity.getData();
        int __data = data != null ? __ID_data : 0;
        Double pestar = entity.getPestar();
        int __pestar = pestar != null ? __ID_pestar : 0;
        Double pesliq = entity.getPesliq();
        int __pesliq = pesliq != null ? __ID_pesliq : 0;
        Double horini = entity.getHorini();
        int __horini = horini != null ? __ID_horini : 0;

        // From here each collect002033 call takes two long slots, three unused 0,0 pairs and three
        // doubles. Dates are stored as epoch milliseconds from getTime(), only when non-null; a
        // null data sends id 0 and 0, while datapestarLong goes in unconditionally.
        collect002033(cursor, 0, 0, __ID_datapestarLong, entity.getDatapestarLong(), __data, __data != 0 ? data.getTime() : 0, 0,0, 0,0, 0,0, __pestar, __pestar != 0 ? pestar.doubleValue() : 0, __pesliq, __pesliq != 0 ? pesliq.doubleValue() : 0, __horini, __horini != 0 ? horini.doubleValue() : 0);

        Date datapesbru = entity.getDatapesbru();
        int __datapesbru = datapesbru != null ? __ID_datapesbru : 0;
        Date datapestar = entity.getDatapestar();
        int __datapestar = datapestar != null ? __ID_datapestar : 0;
        Double horfin = entity.getHorfin();
        int __horfin = horfin != null ? __ID_horfin : 0;
        Double umiper = entity.getUmiper();
        int __umiper = umiper != null ? __ID_umiper : 0;
        Double umides = entity.getUmides();
        int __umides = umides != null ? __ID_umides : 0;

        // Both long slots here are Dates: datapesbru and datapestar are written as getTime()
        // values or skipped when null.
        collect002033(cursor, 0, 0, __datapesbru, __datapesbru != 0 ? datapesbru.getTime() : 0, __datapestar, __datapestar != 0 ? datapestar.getTime() : 0, 0,0, 0,0, 0,0, __horfin, __horfin != 0 ? horfin.doubleValue() : 0, __umiper, __umiper != 0 ? umiper.doubleValue() : 0, __umides, __umides != 0 ? umides.doubleValue() : 0);

        Double umicla = entity.getUmicla();
        int __umicla = umicla != null ? __ID_umicla : 0;
        Double umideskg = entity.getUmideskg();
        int __umideskg = umideskg != null ? __ID_umideskg : 0;
        Double impper = entity.getImpper();
        int __impper = impper != null ? __ID_impper : 0;

        // The long slots carry horapesbru and minutopesbru with their fixed ids, while the double
        // slots carry umicla, umideskg and impper, each guarded against a null Double.
        collect002033(cursor, 0, 0, __ID_horapesbru, entity.getHorapesbru(), __ID_minutopesbru, entity.getMinutopesbru(), 0,0, 0,0, 0,0, __umicla, __umicla != 0 ? umicla.doubleValue() : 0, __umideskg, __umideskg != 0 ? umideskg.doubleValue() : 0, __impper, __impper != 0 ? impper.doubleValue() : 0);

        Double impdes = entity.getImpdes();
        int __impdes = impdes != null ? __ID_impdes : 0;
        Double impcla = entity.getImpcla();
        int __impcla = impcla != null ? __ID_impcla : 0;
        Double impdeskg = entity.getImpdeskg();
        int __impdeskg = impdeskg != null ? __ID_impdeskg : 0;

        // Same layout: segundopesbru and horapestar always go in, impdes, impcla and impdeskg only
        // when non-null.
        collect002033(cursor, 0, 0, __ID_segundopesbru, entity.getSegundopesbru(), __ID_horapestar, entity.getHorapestar(), 0,0, 0,0, 0,0, __impdes, __impdes != 0 ? impdes.doubleValue() : 0, __impcla, __impcla != 0 ? impcla.doubleValue() : 0, __impdeskg, __impdeskg != 0 ? impdeskg.doubleValue() : 0);

        Double avaper = entity.getAvaper();
        int __avaper = avaper != null ? __ID_avaper : 0;
        Double avades = entity.getAvades();
        int __avades = avades != null ? __ID_avades : 0;
        Double avacla = entity.getAvacla();
        int __avacla = avacla != null ? __ID_avacla : 0;

        // minutopestar and segundopestar fill the long slots with their fixed ids; avaper, avades
        // and avacla follow the same null guard as the other doubles.
        collect002033(cursor, 0, 0, __ID_minutopestar, entity.getMinutopestar(), __ID_segundopestar, entity.getSegundopestar(), 0,0, 0,0, 0,0, __avaper, __avaper != 0 ? avaper.doubleValue() : 0, __avades, __avades != 0 ? avades.doubleValue() : 0, __avacla, __avacla != 0 ? avacla.doubleValue() : 0);

        Boolean deleted = entity.getDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Double avadeskg = entity.getAvadeskg();
        int __avadeskg = avadeskg != null ? __ID_avadeskg : 0;
        Double ardper = entity.getArdper();
        int __ardper = ardper != null ? __ID_ardper : 0;
        Double arddes = entity.getArddes();
        int __arddes = arddes != null ? __ID_arddes : 0;

        // Booleans go into long slots as 1 or 0. The && short-circuit keeps a null Boolean from
        // being unboxed: null deleted gives id 0 and value 0, so nothing is stored; FALSE gives
        // __ID_deleted with 0; TRUE gives __ID_deleted with 1.
        collect002033(cursor, 0, 0, __deleted, (__deleted != 0 && deleted) ? 1 : 0, __atualizou, (__atualizou != 0 && atualizou) ? 1 : 0, 0,0, 0,0, 0,0, __avadeskg, __avadeskg != 0 ? avadeskg.doubleValue() : 0, __ardper, __ardper != 0 ? ardper.doubleValue() : 0, __arddes, __arddes != 0 ? arddes.doubleValue() : 0);

        Boolean inseriu = entity.getInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Double ardcla = entity.getArdcla();
        int __ardcla = ardcla != null ? __ID_ardcla : 0;
        Double arddeskg = entity.getArddeskg();
        int __arddeskg = arddeskg != null ? __ID_arddeskg : 0;
        Double queper = entity.getQueper();
        int __queper = queper != null ? __ID_queper : 0;

        // Only inseriu needs a long slot here, so the second long slot is passed as 0, 0 and
        // ignored.
        collect002033(cursor, 0, 0, __inseriu, (__inseriu != 0 && inseriu) ? 1 : 0, 0, 0, 0,0, 0,0, 0,0, __ardcla, __ardcla != 0 ? ardcla.doubleValue() : 0, __arddeskg, __arddeskg != 0 ? arddeskg.doubleValue() : 0, __queper, __queper != 0 ? queper.doubleValue() : 0);

        Double quedes = entity.getQuedes();
        int __quedes = quedes != null ? __ID_quedes : 0;
        Double quecla = entity.getQuecla();
        int __quecla = quecla != null ? __ID_quecla : 0;
        Double quedeskg = entity.getQuedeskg();
        int __quedeskg = quedeskg != null ? __ID_quedeskg : 0;

        // No long values remain, so both long slots are empty and the call carries only three
        // doubles.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0,0, 0,0, 0,0, __quedes, __quedes != 0 ? quedes.doubleValue() : 0, __quecla, __quecla != 0 ? quecla.doubleValue() : 0, __quedeskg, __quedeskg != 0 ? quedeskg.doubleValue() : 0);

        Double armper = entity.getArmper();
        int __armper = armper != null ? __ID_armper : 0;
        Double armdes = entity.getArmdes();
        int __armdes = armdes != null ? __ID_armdes : 0;
        Double armcla = entity.getArmcla();
        int __armcla = armcla != null ? __ID_armcla : 0;

        // The three arm doubles take this call's double slots, leaving armdeskg, totdes and totliq
        // for the final call.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0,0, 0,0, 0,0, __armper, __armper != 0 ? armper.doubleValue() : 0, __armdes, __armdes != 0 ? armdes.doubleValue() : 0, __armcla, __armcla != 0 ? armcla.doubleValue() : 0);

        Double armdeskg = entity.getArmdeskg();
        int __armdeskg = armdeskg != null ? __ID_armdeskg : 0;
        Double totdes = entity.getTotdes();
        int __totdes = totdes != null ? __ID_totdes : 0;
        Double totliq = entity.getTotliq();
        int __totliq = totliq != null ? __ID_totliq : 0;

        // Final call: PUT_FLAG_COMPLETE closes the record and entity.idbox is passed as its key;
        // the returned value is the key the record was stored under.
        long __entityId = collect002033(cursor, entity.idbox,  PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0,0, 0,0, 0,0, __armdeskg, __armdeskg != 0 ? armdeskg.doubleValue() : 0, __totdes, __totdes != 0 ? totdes.doubleValue() : 0, __totliq, __totliq != 0 ? totliq.doubleValue() : 0);
        // Writing the key back means an entity that arrived with idbox 0 now holds its assigned
        // key, so a later put of the same object overwrites that record instead of adding another.
        entity.idbox = __entityId;
        return __entityId;
    }

    /**
     * Gives the store a RomavuCursor for a given transaction and native cursor handle; it keeps no
     * state, so one instance can serve any number of transactions.
     */
    static final class Factory implements CursorFactory<Romavu> {
        @Override
        public Cursor<Romavu> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RomavuCursor(tx, cursor, boxStore);
        }
    }
}
