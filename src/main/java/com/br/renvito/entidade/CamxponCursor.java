/*
 * Turns a Camxpon into the native ObjectBox write calls for one record. Each stored property id is
 * copied once from Camxpon_ into a static field. put then reads every getter, pairs each value
 * with its id, and feeds the pairs to a chain of collect calls that build a single record. The
 * first call carries PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE, and only that last
 * call returns the record key that put writes into idbox.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CamxponCursor extends Cursor<Camxpon> {
    /**
     * Property ids are resolved at class load from the declarations in Camxpon_, so renumbering a
     * property happens there, not here.
     */
    private static final Camxpon_.CamxponIdGetter ID_GETTER = Camxpon_.__ID_GETTER;
    private static final int __ID_data_modificacao = Camxpon_.data_modificacao.id;
    private static final int __ID_deleted = Camxpon_.deleted.id;
    private static final int __ID_atualizou = Camxpon_.atualizou.id;
    private static final int __ID_inseriu = Camxpon_.inseriu.id;
    private static final int __ID_id = Camxpon_.id.id;
    private static final int __ID_id_quadra = Camxpon_.id_quadra.id;
    private static final int __ID_id_empresa = Camxpon_.id_empresa.id;
    private static final int __ID_id_filial = Camxpon_.id_filial.id;
    private static final int __ID_id_usuario = Camxpon_.id_usuario.id;
    private static final int __ID_id_caminhamento = Camxpon_.id_caminhamento.id;
    private static final int __ID_latitude = Camxpon_.latitude.id;
    private static final int __ID_longitude = Camxpon_.longitude.id;
    private static final int __ID_latitudeString = Camxpon_.latitudeString.id;
    private static final int __ID_longitudeString = Camxpon_.longitudeString.id;
    private static final int __ID_elevacao = Camxpon_.elevacao.id;
    private static final int __ID_lat_sin_rad = Camxpon_.lat_sin_rad.id;
    private static final int __ID_lat_cos_rad = Camxpon_.lat_cos_rad.id;
    private static final int __ID_lon_sin_rad = Camxpon_.lon_sin_rad.id;
    private static final int __ID_lon_cos_rad = Camxpon_.lon_cos_rad.id;
    private static final int __ID_ponto = Camxpon_.ponto.id;

    public CamxponCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Camxpon_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to CamxponIdGetter, which reads the public idbox field.
     */
    @Override
    public long getId(Camxpon entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Camxpon entity) {

        String id = entity.getId();
        // A null value yields id 0, which tells the collector to skip that slot, so a null id
        // reads back as null rather than as an empty string. The same id-or-0 pattern guards every
        // nullable value below.
        int __id = id != null ? __ID_id : 0;
        String id_quadra = entity.getId_quadra();
        int __id_quadra = id_quadra != null ? __ID_id_quadra : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        // PUT_FLAG_FIRST opens the record and the calls without flags add to it, so this call must
        // stay first.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id_quadra, id_quadra, __id_empresa, id_empresa, __id_filial, id_filial);

        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String id_caminhamento = entity.getId_caminhamento();
        int __id_caminhamento = id_caminhamento != null ? __ID_id_caminhamento : 0;
        String latitudeString = entity.getLatitudeString();
        int __latitudeString = latitudeString != null ? __ID_latitudeString : 0;
        String longitudeString = entity.getLongitudeString();
        int __longitudeString = longitudeString != null ? __ID_longitudeString : 0;
        collect400000(cursor, 0, 0,
                __id_usuario, id_usuario, __id_caminhamento, id_caminhamento, __latitudeString, latitudeString, __longitudeString, longitudeString);

        Double latitude = entity.getLatitude();
        int __latitude = latitude != null ? __ID_latitude : 0;
        Double longitude = entity.getLongitude();
        int __longitude = longitude != null ? __ID_longitude : 0;
        Double elevacao = entity.getElevacao();
        int __elevacao = elevacao != null ? __ID_elevacao : 0;
        // data_modificacao and ponto are primitives and are always written with their ids. For
        // each Double the conditional passes 0 as a placeholder when its id is 0, so a null is
        // never unboxed. The slots padded with 0 ids carry nothing.
        collect002033(cursor, 0, 0,
                __ID_data_modificacao, entity.getData_modificacao(), __ID_ponto, entity.getPonto(), 0, 0, 0, 0, 0, 0,
                __latitude, __latitude != 0 ? latitude : 0,
                __longitude, __longitude != 0 ? longitude : 0,
                __elevacao, __elevacao != 0 ? elevacao : 0);

        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.isAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Double lat_sin_rad = entity.getLat_sin_rad();
        int __lat_sin_rad = lat_sin_rad != null ? __ID_lat_sin_rad : 0;
        Double lat_cos_rad = entity.getLat_cos_rad();
        int __lat_cos_rad = lat_cos_rad != null ? __ID_lat_cos_rad : 0;
        Double lon_sin_rad = entity.getLon_sin_rad();
        int __lon_sin_rad = lon_sin_rad != null ? __ID_lon_sin_rad : 0;
        // Booleans become 1 or 0, and the id check runs first so a null Boolean is skipped instead
        // of unboxed. For example, deleted == true sends its id with 1, deleted == false sends its
        // id with 0, and deleted == null sends id 0, so nothing is stored.
        collect002033(cursor, 0, 0,
                __deleted, __deleted != 0 && deleted ? 1 : 0,
                __atualizou, __atualizou != 0 && atualizou ? 1 : 0, 0, 0, 0, 0, 0, 0,
                __lat_sin_rad, __lat_sin_rad != 0 ? lat_sin_rad : 0,
                __lat_cos_rad, __lat_cos_rad != 0 ? lat_cos_rad : 0,
                __lon_sin_rad, __lon_sin_rad != 0 ? lon_sin_rad : 0);

        Boolean inseriu = entity.isInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Double lon_cos_rad = entity.getLon_cos_rad();
        int __lon_cos_rad = lon_cos_rad != null ? __ID_lon_cos_rad : 0;

        // This last call passes the current idbox as the key and PUT_FLAG_COMPLETE to close the
        // record. The native side returns the key it used, which is a new one when idbox was 0.
        long __assignedId = collect313311(cursor, entity.getIdbox(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __inseriu, __inseriu != 0 && inseriu ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __lon_cos_rad, __lon_cos_rad != 0 ? lon_cos_rad : 0);
        // Writing the key back means a second put of the same object updates that record instead
        // of inserting a copy.
        entity.setIdbox(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Camxpon> {
        @Override
        public Cursor<Camxpon> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CamxponCursor(tx, cursor, boxStore);
        }
    }
}
