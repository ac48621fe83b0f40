/*
 * Writes Ordserxproexe entities into an ObjectBox store through a native cursor handle. put reads
 * every getter and pairs each nullable value with its property id, or with 0 when the value is
 * null. It streams the pairs to native code in five collect calls: the first is flagged
 * PUT_FLAG_FIRST and the last is flagged PUT_FLAG_COMPLETE, and that last call returns the stored
 * id. Property ids come from the Ordserxproexe_ metadata class, which also builds this cursor
 * through the nested Factory.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor used by Ordserxproexe's CursorFactory for accessing native data using JNI.
 */
public final class OrdserxproexeCursor extends Cursor<Ordserxproexe> {
    /**
     * Shared with Ordserxproexe_, this getter reads the entity's idbox field, so getId reports
     * whatever put last wrote back there.
     */
    private static final Ordserxproexe_.OrdserxproexeIdGetter ID_GETTER = Ordserxproexe_.__ID_GETTER;
    
    /**
     * These constants cache the property ids (the third constructor argument in Ordserxproexe_),
     * not the ordinals; for example __ID_hora is 22 although hora sits at ordinal 5.
     */
    private final static int __ID_data_modificacao = Ordserxproexe_.data_modificacao.id;
    private final static int __ID_deleted = Ordserxproexe_.deleted.id;
    private final static int __ID_atualizou = Ordserxproexe_.atualizou.id;
    private final static int __ID_inseriu = Ordserxproexe_.inseriu.id;
    private final static int __ID_hora = Ordserxproexe_.hora.id;
    private final static int __ID_minuto = Ordserxproexe_.minuto.id;
    private final static int __ID_segundo = Ordserxproexe_.segundo.id;
    private final static int __ID_id = Ordserxproexe_.id.id;
    private final static int __ID_id_filial = Ordserxproexe_.id_filial.id;
    private final static int __ID_id_empresa = Ordserxproexe_.id_empresa.id;
    private final static int __ID_id_safra = Ordserxproexe_.id_safra.id;
    private final static int __ID_id_usuario = Ordserxproexe_.id_usuario.id;
    private final static int __ID_id_produto = Ordserxproexe_.id_produto.id;
    private final static int __ID_id_ordserxpro = Ordserxproexe_.id_ordserxpro.id;
    private final static int __ID_quantidade = Ordserxproexe_.quantidade.id;
    private final static int __ID_observacao = Ordserxproexe_.observacao.id;
    private final static int __ID_id_ordser = Ordserxproexe_.id_ordser.id;
    private final static int __ID_vazao = Ordserxproexe_.vazao.id;
    private final static int __ID_area = Ordserxproexe_.area.id;
    private final static int __ID_umidade = Ordserxproexe_.umidade.id;
    private final static int __ID_velven = Ordserxproexe_.velven.id;
    private final static int __ID_temperatura = Ordserxproexe_.temperatura.id;
    private final static int __ID_ordem = Ordserxproexe_.ordem.id;
    private final static int __ID_data = Ordserxproexe_.data.id;
    private final static int __ID_dataString = Ordserxproexe_.dataString.id;
    private final static int __ID_dataLong = Ordserxproexe_.dataLong.id;
    private final static int __ID_calaut = Ordserxproexe_.calaut.id;
    private final static int __ID_tipare = Ordserxproexe_.tipare.id;
    private final static int __ID_areaacumulada = Ordserxproexe_.areaacumulada.id;
    private final static int __ID_quantidadesug = Ordserxproexe_.quantidadesug.id;
    private final static int __ID_areasug = Ordserxproexe_.areasug.id;

    /**
     * Passing Ordserxproexe_.__INSTANCE gives the base cursor the entity's metadata; the native
     * cursor handle is supplied by the transaction through Factory.
     */
    public OrdserxproexeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Ordserxproexe_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Ordserxproexe entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Ordserxproexe entity) {
        // Each nullable value is paired with its property id, or with 0 when it is null; a 0 id
        // marks that slot as unused so the property is left absent. For example, a null observacao
        // gives __observacao = 0.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_safra = entity.getId_safra();
        int __id_safra = id_safra != null ? __ID_id_safra : 0;
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_produto = entity.getId_produto();
        int __id_produto = id_produto != null ? __ID_id_produto : 0;
        String id_ordserxpro = entity.getId_ordserxpro();
        int __id_ordserxpro = id_ordserxpro != null ? __ID_id_ordserxpro : 0;
        String observacao = entity.getObservacao();
        int __observacao = observacao != null ? __ID_observacao : 0;
        String id_ordser = entity.getId_ordser();
        int __id_ordser = id_ordser != null ? __ID_id_ordser : 0;
        String dataString = entity.getDataString();
        int __dataString = dataString != null ? __ID_dataString : 0;
        String tipare = entity.getTipare();
        int __tipare = tipare != null ? __ID_tipare : 0;
        Long dataLong = entity.getDataLong();
        int __dataLong = dataLong != null ? __ID_dataLong : 0;
        Date data = entity.getData();
        int __data = data != null ? __ID_data : 0;
        Double quantidade = entity.getQuantidade();
        int __quantidade = quantidade != null ? __ID_quantidade : 0;

        // The first chunk opens the put with PUT_FLAG_FIRST and id 0, carrying four string slots:
        // id, id_filial, id_empresa and id_safra.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id_filial, id_filial, __id_empresa, id_empresa,
                __id_safra, id_safra);
        // The second chunk, with no flags, carries the next four strings.
        collect400000(this.cursor, 0, 0,
                __id_usuario, id_usuario, __id_produto, id_produto, __id_ordserxpro, id_ordserxpro,
                __observacao, observacao);
        // Three strings, then an unused string slot (0, null). Next come long slots for
        // data_modificacao, dataLong and data as epoch milliseconds, int slots for hora, minuto
        // and segundo, one unused int slot, and the double quantidade. The `__x != 0 ?` guards
        // keep null dataLong, data and quantidade from being unboxed or dereferenced.
        collect313311(this.cursor, 0, 0,
                __id_ordser, id_ordser, __dataString, dataString, __tipare, tipare,
                0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __dataLong, __dataLong != 0 ? dataLong : 0,
                __data, __data != 0 ? data.getTime() : 0, __ID_hora, entity.getHora(), __ID_minuto, entity.getMinuto(),
                __ID_segundo, entity.getSegundo(), 0, 0,
                __quantidade, __quantidade != 0 ? quantidade : 0);
        // Boolean flags go to native code as 1 or 0. A null Boolean gets id 0, and its value is
        // never unboxed.
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Double vazao = entity.getVazao();
        int __vazao = vazao != null ? __ID_vazao : 0;
        Double area = entity.getArea();
        int __area = area != null ? __ID_area : 0;
        Double umidade = entity.getUmidade();
        int __umidade = umidade != null ? __ID_umidade : 0;
        // ordem is a primitive int, so its id is always passed. Zero pairs fill the unused long
        // and int slots, and the last three slots take vazao, area and umidade.
        collect002033(this.cursor, 0, 0,
                __ID_ordem, entity.getOrdem(), __deleted, __deleted != 0 ? (deleted ? 1 : 0) : 0, 0, 0,
                0, 0, 0, 0,
                __vazao, __vazao != 0 ? vazao : 0, __area, __area != 0 ? area : 0, __umidade, __umidade != 0 ? umidade : 0);
        // Uses the same slot layout as the previous chunk, this time for atualizou, inseriu,
        // velven, temperatura and areaacumulada.
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Double velven = entity.getVelven();
        int __velven = velven != null ? __ID_velven : 0;
        Double temperatura = entity.getTemperatura();
        int __temperatura = temperatura != null ? __ID_temperatura : 0;
        Double areaacumulada = entity.getAreaacumulada();
        int __areaacumulada = areaacumulada != null ? __ID_areaacumulada : 0;
        collect002033(this.cursor, 0, 0,
                __atualizou, __atualizou != 0 ? (atualizou ? 1 : 0) : 0, __inseriu, __inseriu != 0 ? (inseriu ? 1 : 0) : 0, 0, 0,
                0, 0, 0, 0,
                __velven, __velven != 0 ? velven : 0, __temperatura, __temperatura != 0 ? temperatura : 0, __areaacumulada, __areaacumulada != 0 ? areaacumulada : 0);
        Double quantidadesug = entity.getQuantidadesug();
        int __quantidadesug = quantidadesug != null ? __ID_quantidadesug : 0;
        Double areasug = entity.getAreasug();
        int __areasug = areasug != null ? __ID_areasug : 0;
        // The closing chunk passes entity.idbox and PUT_FLAG_COMPLETE. It writes calaut (a
        // primitive boolean, always present), quantidadesug and areasug, and returns the id the
        // store used for the object.
        long __assignedId = collect002033(this.cursor, entity.idbox, PUT_FLAG_COMPLETE,
                __ID_calaut, entity.isCalaut() ? 1 : 0, 0, 0, 0, 0,
                0, 0, 0, 0,
                __quantidadesug, __quantidadesug != 0 ? quantidadesug : 0, __areasug, __areasug != 0 ? areasug : 0, 0, 0);
        // Storing the assigned id back on the entity means a later put of the same object targets
        // that id instead of requesting a new one.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    /**
     * Ordserxproexe_.__CURSOR_FACTORY holds one instance of this factory. ObjectBox calls it to
     * wrap a native cursor for a given transaction.
     */
    static final class Factory implements CursorFactory<Ordserxproexe> {
        @Override
        public Cursor<Ordserxproexe> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OrdserxproexeCursor(tx, cursor, boxStore);
        }
    }
}
