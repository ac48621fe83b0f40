/*
 * Writes a Coliteras into the local store's row format and reports its key. put reads each
 * persisted getter and turns every nullable value into a pair of property id and value, where id 0
 * marks the slot as unused. It feeds these pairs to the base Cursor in five collect calls that
 * must keep their order: the first carries PUT_FLAG_FIRST, and the last carries the entity's key
 * and PUT_FLAG_COMPLETE and returns the stored key. Property ids come from Coliteras_, and the
 * nested Factory lets the store open one of these cursors per transaction.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for entity "Coliteras"
 */
public final class ColiterasCursor extends Cursor<Coliteras> {
    /**
     * Reads idbox through Coliteras_'s getter, so getId and the metadata class agree on which
     * field is the key.
     */
    private final static Coliteras_.ColiterasIdGetter ID_GETTER = Coliteras_.__ID_GETTER;

    /**
     * Property ids are cached once from Coliteras_. They are ids, not positions: for example,
     * __ID_id_entidade_des is 28 although that property has ordinal 9. A new persisted field
     * therefore needs matching entries here and in Coliteras_.
     */
    private final static int __ID_data_modificacao = Coliteras_.data_modificacao.id;
    private final static int __ID_deleted = Coliteras_.deleted.id;
    private final static int __ID_atualizou = Coliteras_.atualizou.id;
    private final static int __ID_inseriu = Coliteras_.inseriu.id;
    private final static int __ID_id = Coliteras_.id.id;
    private final static int __ID_id_filial = Coliteras_.id_filial.id;
    private final static int __ID_id_empresa = Coliteras_.id_empresa.id;
    private final static int __ID_id_usuario = Coliteras_.id_usuario.id;
    private final static int __ID_id_entidade_des = Coliteras_.id_entidade_des.id;
    private final static int __ID_id_safra = Coliteras_.id_safra.id;
    private final static int __ID_latitude = Coliteras_.latitude.id;
    private final static int __ID_longitude = Coliteras_.longitude.id;
    private final static int __ID_latitudeString = Coliteras_.latitudeString.id;
    private final static int __ID_longitudeString = Coliteras_.longitudeString.id;
    private final static int __ID_data = Coliteras_.data.id;
    private final static int __ID_dataLong = Coliteras_.dataLong.id;
    private final static int __ID_dataString = Coliteras_.dataString.id;
    private final static int __ID_hora = Coliteras_.hora.id;
    private final static int __ID_minuto = Coliteras_.minuto.id;
    private final static int __ID_segundo = Coliteras_.segundo.id;
    private final static int __ID_codigo = Coliteras_.codigo.id;
    private final static int __ID_codigoInt = Coliteras_.codigoInt.id;
    private final static int __ID_observacao = Coliteras_.observacao.id;
    private final static int __ID_id_equipamento = Coliteras_.id_equipamento.id;
    private final static int __ID_id_funcionario = Coliteras_.id_funcionario.id;
    private final static int __ID_id_entidade = Coliteras_.id_entidade.id;
    private final static int __ID_nomusucol = Coliteras_.nomusucol.id;

    /**
     * Opened through Factory with a live transaction and cursor handle. Coliteras_.__INSTANCE
     * supplies the entity metadata to the base class.
     */
    public ColiterasCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, Coliteras_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Coliteras entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Coliteras entity) {
        String id = entity.getId();
        // A null string gets index 0, so the collect call skips it and the property stays absent.
        // For example, id == null gives idIndex 0, while id "abc" gives __ID_id, which is 6.
        int idIndex = id != null ? __ID_id : 0;
        String id_filial = entity.getId_filial();
        int id_filialIndex = id_filial != null ? __ID_id_filial : 0;
        String id_empresa = entity.getId_empresa();
        int id_empresaIndex = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int id_usuarioIndex = id_usuario != null ? __ID_id_usuario : 0;

        // Opens the multi-step put with PUT_FLAG_FIRST and key 0. The real key is passed only in
        // the final call, so these calls cannot be reordered or split across cursors.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                idIndex, id, id_filialIndex, id_filial, id_empresaIndex, id_empresa, id_usuarioIndex, id_usuario);
        String id_entidade_des = entity.getId_entidade_des();
        int id_entidade_desIndex = id_entidade_des != null ? __ID_id_entidade_des : 0;
        String id_safra = entity.getId_safra();
        int id_safraIndex = id_safra != null ? __ID_id_safra : 0;
        String latitudeString = entity.getLatitudeString();
        int latitudeStringIndex = latitudeString != null ? __ID_latitudeString : 0;
        String longitudeString = entity.getLongitudeString();
        int longitudeStringIndex = longitudeString != null ? __ID_longitudeString : 0;

        // Middle calls pass flags 0 and continue the same row; each one takes up to four strings.
        collect400000(cursor, 0, 0,
                id_entidade_desIndex, id_entidade_des, id_safraIndex, id_safra, latitudeStringIndex, latitudeString, longitudeStringIndex, longitudeString);
        String dataString = entity.getDataString();
        int dataStringIndex = dataString != null ? __ID_dataString : 0;
        String codigo = entity.getCodigo();
        int codigoIndex = codigo != null ? __ID_codigo : 0;
        String observacao = entity.getObservacao();
        int observacaoIndex = observacao != null ? __ID_observacao : 0;
        String id_equipamento = entity.getId_equipamento();
        int id_equipamentoIndex = id_equipamento != null ? __ID_id_equipamento : 0;

        collect400000(cursor, 0, 0,
                dataStringIndex, dataString, codigoIndex, codigo, observacaoIndex, observacao, id_equipamentoIndex, id_equipamento);
        String id_funcionario = entity.getId_funcionario();
        int id_funcionarioIndex = id_funcionario != null ? __ID_id_funcionario : 0;
        String id_entidade = entity.getId_entidade();
        int id_entidadeIndex = id_entidade != null ? __ID_id_entidade : 0;
        String nomusucol = entity.getNomusucol();
        int nomusucolIndex = nomusucol != null ? __ID_nomusucol : 0;
        Long dataLong = entity.getDataLong();
        int dataLongIndex = dataLong != null ? __ID_dataLong : 0;
        java.util.Date data = entity.getData();
        int dataIndex = data != null ? __ID_data : 0;

        // Slots are typed by position: three strings, then an unused slot, then three longs. The
        // longs are data_modificacao (always), and dataLong and the Date's milliseconds (only when
        // non-null). Next come three ints for hora, minuto and segundo, another unused slot, and
        // latitude. The ternaries avoid unboxing a null dataLong or calling getTime on a null
        // data, either of which would throw.
        collect313311(cursor, 0, 0,
                id_funcionarioIndex, id_funcionario, id_entidadeIndex, id_entidade, nomusucolIndex, nomusucol, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), dataLongIndex, dataLongIndex != 0 ? dataLong : 0, dataIndex, dataIndex != 0 ? data.getTime() : 0,
                __ID_hora, entity.getHora(), __ID_minuto, entity.getMinuto(), __ID_segundo, entity.getSegundo(),
                0, 0,
                __ID_latitude, entity.getLatitude());
        // Flags become 1 or 0, and the && short-circuits before unboxing, so a null flag is
        // skipped with index 0 instead of throwing NullPointerException. For example, TRUE gives
        // (__ID_deleted, 1), FALSE gives (__ID_deleted, 0), and null gives (0, 0).
        Boolean deleted = entity.isDeleted();
        int deletedIndex = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int atualizouIndex = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int inseriuIndex = inseriu != null ? __ID_inseriu : 0;

        // The final call passes entity.idbox and PUT_FLAG_COMPLETE and returns the key used.
        // codigoInt and longitude are written unconditionally, and an idbox of 0 makes the store
        // assign a fresh key.
        long idbox = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_codigoInt, entity.getCodigoInt(), deletedIndex, deletedIndex != 0 && deleted ? 1 : 0, atualizouIndex, atualizouIndex != 0 && atualizou ? 1 : 0,
                inseriuIndex, inseriuIndex != 0 && inseriu ? 1 : 0, 0, 0, 0, 0,
                0, 0, __ID_longitude, entity.getLongitude());
        // Writing the key back makes a second put of the same object update its row instead of
        // inserting another.
        entity.idbox = idbox;
        return idbox;
    }

    /**
     * Supplies cursors for Coliteras_.__CURSOR_FACTORY. It holds no state, so one instance serves
     * every transaction.
     */
    static final class Factory implements CursorFactory<Coliteras> {
        @Override
        public Cursor<Coliteras> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ColiterasCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
