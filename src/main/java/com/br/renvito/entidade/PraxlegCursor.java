/*
 * Writes a Praxleg into ObjectBox as one row. put reads every getter, pairs each value with its
 * cached property id, and passes them to the store in six collect calls. The first call opens the
 * row and the middle calls add values. The last call, keyed by the entity's idbox, completes the
 * row and returns its id, which put stores back in idbox. A null field is passed with property id
 * 0, so the store skips it.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB "Praxleg".
 */

public final class PraxlegCursor extends Cursor<Praxleg> {
    private final static Praxleg_.PraxlegIdGetter ID_GETTER = Praxleg_.__ID_GETTER;

    /**
     * Property ids are read once from Praxleg_ when the class loads, so put does no lookup per
     * call. In put, 0 takes the place of an id to mean no value.
     */
    private final static int __ID_data_modificacao = Praxleg_.data_modificacao.id;
    private final static int __ID_deleted = Praxleg_.deleted.id;
    private final static int __ID_atualizou = Praxleg_.atualizou.id;
    private final static int __ID_inseriu = Praxleg_.inseriu.id;
    private final static int __ID_id = Praxleg_.id.id;
    private final static int __ID_id_empresa = Praxleg_.id_empresa.id;
    private final static int __ID_id_usuario = Praxleg_.id_usuario.id;
    private final static int __ID_id_praga = Praxleg_.id_praga.id;
    private final static int __ID_id_grupra = Praxleg_.id_grupra.id;
    private final static int __ID_id_cultura = Praxleg_.id_cultura.id;
    private final static int __ID_tipo = Praxleg_.tipo.id;
    private final static int __ID_id_estagio_inicial = Praxleg_.id_estagio_inicial.id;
    private final static int __ID_id_estagio_final = Praxleg_.id_estagio_final.id;
    private final static int __ID_ordem_estagio_inicial = Praxleg_.ordem_estagio_inicial.id;
    private final static int __ID_ordem_estagio_final = Praxleg_.ordem_estagio_final.id;
    private final static int __ID_codigo_estagio_inicial = Praxleg_.codigo_estagio_inicial.id;
    private final static int __ID_codigo_estagio_final = Praxleg_.codigo_estagio_final.id;
    private final static int __ID_id_tamanho = Praxleg_.id_tamanho.id;
    private final static int __ID_descricao = Praxleg_.descricao.id;
    private final static int __ID_id_valpre = Praxleg_.id_valpre.id;
    private final static int __ID_email = Praxleg_.email.id;
    private final static int __ID_cor = Praxleg_.cor.id;
    private final static int __ID_valini = Praxleg_.valini.id;
    private final static int __ID_valfin = Praxleg_.valfin.id;
    private final static int __ID_perini = Praxleg_.perini.id;
    private final static int __ID_ordem = Praxleg_.ordem.id;


    /**
     * Praxleg_.__INSTANCE tells the base class which entity this cursor serves; the transaction
     * and cursor handle come from Factory.
     */
    public PraxlegCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Praxleg_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Praxleg entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Praxleg entity) {
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_praga = entity.getId_praga();
        int __id_praga = id_praga != null ? __ID_id_praga : 0;
        // collect400000 takes up to four strings. PUT_FLAG_FIRST on this first call starts a new
        // row, so this call must stay first; the row key is given only on the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id_empresa, id_empresa, __id_usuario, id_usuario, __id_praga, id_praga);
        String id_grupra = entity.getId_grupra();
        int __id_grupra = id_grupra != null ? __ID_id_grupra : 0;
        String id_cultura = entity.getId_cultura();
        int __id_cultura = id_cultura != null ? __ID_id_cultura : 0;
        String tipo = entity.getTipo();
        int __tipo = tipo != null ? __ID_tipo : 0;
        String id_estagio_inicial = entity.getId_estagio_inicial();
        int __id_estagio_inicial = id_estagio_inicial != null ? __ID_id_estagio_inicial : 0;
        // A flags value of 0 adds values to the row the first call opened, without starting or
        // finishing it.
        collect400000(cursor, 0, 0, __id_grupra, id_grupra, __id_cultura, id_cultura, __tipo, tipo, __id_estagio_inicial, id_estagio_inicial);
        String id_estagio_final = entity.getId_estagio_final();
        int __id_estagio_final = id_estagio_final != null ? __ID_id_estagio_final : 0;
        String id_tamanho = entity.getId_tamanho();
        int __id_tamanho = id_tamanho != null ? __ID_id_tamanho : 0;
        String descricao = entity.getDescricao();
        int __descricao = descricao != null ? __ID_descricao : 0;
        String id_valpre = entity.getId_valpre();
        int __id_valpre = id_valpre != null ? __ID_id_valpre : 0;
        collect400000(cursor, 0, 0, __id_estagio_final, id_estagio_final, __id_tamanho, id_tamanho, __descricao, descricao, __id_valpre, id_valpre);
        String cor = entity.getCor();
        int __cor = cor != null ? __ID_cor : 0;
        Integer ordem_estagio_inicial = entity.getOrdem_estagio_inicial();
        int __ordem_estagio_inicial = ordem_estagio_inicial != null ? __ID_ordem_estagio_inicial : 0;
        Integer ordem_estagio_final = entity.getOrdem_estagio_final();
        int __ordem_estagio_final = ordem_estagio_final != null ? __ID_ordem_estagio_final : 0;
        Integer codigo_estagio_inicial = entity.getCodigo_estagio_inicial();
        int __codigo_estagio_inicial = codigo_estagio_inicial != null ? __ID_codigo_estagio_inicial : 0;
        Integer codigo_estagio_final = entity.getCodigo_estagio_final();
        int __codigo_estagio_final = codigo_estagio_final != null ? __ID_codigo_estagio_final : 0;
        Integer ordem = entity.getOrdem();
        int __ordem = ordem != null ? __ID_ordem : 0;
        Double valini = entity.getValini();
        int __valini = valini != null ? __ID_valini : 0;
        long data_modificacao = entity.getData_modificacao();
        // data_modificacao is a primitive long, so its id is always set and its value, 0 included,
        // is always written.
        int __data_modificacao = __ID_data_modificacao;
        // collect313311 has slots for three strings, one byte array, three longs, three ints, one
        // float and one double. Here cor fills a string slot, data_modificacao and the two estagio
        // orders fill the long slots, the two estagio codes and ordem fill the int slots, and
        // valini fills the double slot. Unused slots get id 0. The ternaries unbox only when the
        // id is non-zero, so a null Integer or Double becomes 0 with id 0 instead of throwing.
        collect313311(cursor, 0, 0, __cor, cor, 0, null, 0, null, 0, null, __data_modificacao, data_modificacao, __ordem_estagio_inicial, __ordem_estagio_inicial != 0 ? ordem_estagio_inicial : 0, __ordem_estagio_final, __ordem_estagio_final != 0 ? ordem_estagio_final : 0, __codigo_estagio_inicial, __codigo_estagio_inicial != 0 ? codigo_estagio_inicial : 0, __codigo_estagio_final, __codigo_estagio_final != 0 ? codigo_estagio_final : 0, __ordem, __ordem != 0 ? ordem : 0, 0, 0, __valini, __valini != 0 ? valini : 0);
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean email = entity.isEmail();
        int __email = email != null ? __ID_email : 0;
        Double valfin = entity.getValfin();
        int __valfin = valfin != null ? __ID_valfin : 0;
        // Booleans go in as 1 or 0 in the long and int slots, and the && tests the id first so a
        // null flag is never unboxed. For example, email TRUE gives id __ID_email and value 1,
        // while email null gives id 0 and value 0, so nothing is written for it. valfin takes this
        // call's double slot.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __deleted, __deleted != 0 && deleted ? 1 : 0, __atualizou, __atualizou != 0 && atualizou ? 1 : 0, __inseriu, __inseriu != 0 && inseriu ? 1 : 0, __email, __email != 0 && email ? 1 : 0, 0, 0, 0, 0, 0, 0, __valfin, __valfin != 0 ? valfin : 0);
        Double perini = entity.getPerini();
        int __perini = perini != null ? __ID_perini : 0;
        // PUT_FLAG_COMPLETE with idbox as key closes the row, and perini uses this call's double
        // slot. The returned id is written back into idbox, so an entity put with idbox 0 receives
        // the id the store assigned.
        return entity.idbox = collect313311(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __perini, __perini != 0 ? perini : 0);
    }

    /**
     * Lets ObjectBox build a PraxlegCursor whenever it opens a cursor on this entity within a
     * transaction.
     */
    static final class Factory implements CursorFactory<Praxleg> {
        @Override
        public Cursor<Praxleg> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PraxlegCursor(tx, cursor, boxStore);
        }
    }
}
