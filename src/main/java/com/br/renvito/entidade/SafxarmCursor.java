/*
 * Writes a Safxarm object into its ObjectBox box through four native collect calls. The first
 * carries PUT_FLAG_FIRST, and the last carries PUT_FLAG_COMPLETE together with the current idbox,
 * returning the stored id. Each nullable value is paired with its property id, or with 0 when it
 * is null, so the property is skipped. The two mixed calls each have a single double slot:
 * latitude fills the third call's slot, which forces a fourth call just for longitude. Property
 * ids are cached from Safxarm_ when the class loads.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SafxarmCursor extends Cursor<Safxarm> {
    /**
     * Builds a SafxarmCursor for a given transaction and its native cursor handle.
     */
    static final class Factory implements CursorFactory<Safxarm> {
        @Override
        public Cursor<Safxarm> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SafxarmCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final Safxarm_.SafxarmIdGetter ID_GETTER = Safxarm_.__ID_GETTER;

    /**
     * Property ids are read once here; the collect calls below identify each value by these ids.
     */
    private static final int __ID_data_modificacao = Safxarm_.data_modificacao.id;
    private static final int __ID_deleted = Safxarm_.deleted.id;
    private static final int __ID_atualizou = Safxarm_.atualizou.id;
    private static final int __ID_inseriu = Safxarm_.inseriu.id;
    private static final int __ID_id = Safxarm_.id.id;
    private static final int __ID_qrcode = Safxarm_.qrcode.id;
    private static final int __ID_numero = Safxarm_.numero.id;
    private static final int __ID_setor = Safxarm_.setor.id;
    private static final int __ID_ativo = Safxarm_.ativo.id;
    private static final int __ID_id_empresa = Safxarm_.id_empresa.id;
    private static final int __ID_id_filial = Safxarm_.id_filial.id;
    private static final int __ID_id_usuario = Safxarm_.id_usuario.id;
    private static final int __ID_id_safra = Safxarm_.id_safra.id;
    private static final int __ID_id_gruarm = Safxarm_.id_gruarm.id;
    private static final int __ID_latitude = Safxarm_.latitude.id;
    private static final int __ID_longitude = Safxarm_.longitude.id;
    private static final int __ID_latitudeString = Safxarm_.latitudeString.id;
    private static final int __ID_longitudeString = Safxarm_.longitudeString.id;

    public SafxarmCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Safxarm_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Safxarm entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Safxarm entity) {
        // id is read as a field rather than through getId, which works because the field is
        // package-private.
        String id = entity.id;
        int __id = id != null ? __ID_id : 0;
        String qrcode = entity.getQrcode();
        int __id5 = qrcode != null ? __ID_qrcode : 0;
        String numero = entity.getNumero();
        int __id6 = numero != null ? __ID_numero : 0;
        String setor = entity.getSetor();
        int __id7 = setor != null ? __ID_setor : 0;

        // The opening call passes key 0; the object id is only supplied on the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id5, qrcode, __id6, numero, __id7, setor);

        String id_empresa = entity.getId_empresa();
        int __id9 = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        int __id10 = id_filial != null ? __ID_id_filial : 0;
        String id_usuario = entity.getId_usuario();
        int __id11 = id_usuario != null ? __ID_id_usuario : 0;
        String id_safra = entity.getId_safra();
        int __id12 = id_safra != null ? __ID_id_safra : 0;

        collect400000(cursor, 0, 0,
                __id9, id_empresa, __id10, id_filial, __id11, id_usuario, __id12, id_safra);

        String id_gruarm = entity.getId_gruarm();
        int __id13 = id_gruarm != null ? __ID_id_gruarm : 0;
        String latitudeString = entity.getLatitudeString();
        int __id15 = latitudeString != null ? __ID_latitudeString : 0;
        String longitudeString = entity.getLongitudeString();
        int __id16 = longitudeString != null ? __ID_longitudeString : 0;
        // In the next call, deleted and atualizou fill long slots and inseriu and ativo fill int
        // slots, each as 1 or 0. Testing the slot id first with && avoids unboxing a null. ativo
        // never yields slot id 0 because isAtivo returns false for null.
        Boolean deleted = entity.isDeleted();
        int __id3 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __id4 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.isInseriu();
        int __id8 = inseriu != null ? __ID_inseriu : 0;
        Boolean ativo = entity.isAtivo();
        int __id14 = ativo != null ? __ID_ativo : 0;
        Double latitude = entity.getLatitude();
        int __id17 = latitude != null ? __ID_latitude : 0;

        // The fourth string position is the byte-array slot and stays unused, as do the third int
        // and the float. latitude takes the only double slot.
        collect313311(cursor, 0, 0,
                __id13, id_gruarm, __id15, latitudeString, __id16, longitudeString, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __id3, __id3 != 0 && deleted ? 1 : 0,
                __id4, __id4 != 0 && atualizou ? 1 : 0, __id8, __id8 != 0 && inseriu ? 1 : 0,
                __id14, __id14 != 0 && ativo ? 1 : 0, 0, 0,
                0, 0, __id17, __id17 != 0 ? latitude : 0);

        // longitude needs a call of its own because the previous call already used its only double
        // slot.
        Double longitude = entity.getLongitude();
        int __id18 = longitude != null ? __ID_longitude : 0;


        // Every slot except the double is empty here. entity.idbox as the key replaces an existing
        // record, while 0 asks the store for a new id.
        long idbox = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, __id18, __id18 != 0 ? longitude : 0);
        // Storing the returned id back means the next put of this object updates its record
        // instead of adding a new one.
        entity.idbox = idbox;
        return idbox;
    }
}
