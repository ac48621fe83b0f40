/*
 * Writes Coordenada objects into an ObjectBox store through the native cursor handle. Coordenada_
 * supplies the property ids cached in the static fields and the id getter, and its cursor factory
 * builds this class through the nested Factory. put sends the entity's fields in four collect
 * calls on the same cursor. The first call carries PUT_FLAG_FIRST and the last carries
 * PUT_FLAG_COMPLETE, so they must stay in that order. Only the last call returns the record id,
 * which is then written back into idbox.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CoordenadaCursor extends Cursor<Coordenada> {
    /**
     * getId returns whatever idbox holds; put overwrites idbox with the stored id.
     */
    private final static Coordenada_.CoordenadaIdGetter ID_GETTER = Coordenada_.__ID_GETTER;

    /**
     * Each constant is the property id, the third argument of the matching Property in
     * Coordenada_, not its ordinal. For example, atualizou resolves to 22 and inseriu to 4. These
     * ids tag the values handed to the collect calls in put.
     */
    private final static int __ID_data_modificacao = Coordenada_.data_modificacao.id;
    private final static int __ID_atualizou = Coordenada_.atualizou.id;
    private final static int __ID_inseriu = Coordenada_.inseriu.id;
    private final static int __ID_deleted = Coordenada_.deleted.id;
    private final static int __ID_id = Coordenada_.id.id;
    private final static int __ID_id_quadra = Coordenada_.id_quadra.id;
    private final static int __ID_id_empresa = Coordenada_.id_empresa.id;
    private final static int __ID_id_filial = Coordenada_.id_filial.id;
    private final static int __ID_id_usuario = Coordenada_.id_usuario.id;
    private final static int __ID_ordem = Coordenada_.ordem.id;
    private final static int __ID_tipo = Coordenada_.tipo.id;
    private final static int __ID_latitude = Coordenada_.latitude.id;
    private final static int __ID_longitude = Coordenada_.longitude.id;
    private final static int __ID_latitudeString = Coordenada_.latitudeString.id;
    private final static int __ID_longitudeString = Coordenada_.longitudeString.id;
    private final static int __ID_elevacao = Coordenada_.elevacao.id;
    private final static int __ID_lat_sin_rad = Coordenada_.lat_sin_rad.id;
    private final static int __ID_lat_cos_rad = Coordenada_.lat_cos_rad.id;
    private final static int __ID_lon_sin_rad = Coordenada_.lon_sin_rad.id;
    private final static int __ID_lon_cos_rad = Coordenada_.lon_cos_rad.id;
    private final static int __ID_id_safxqua = Coordenada_.id_safxqua.id;
    private final static int __ID_id_safxquaxvar = Coordenada_.id_safxquaxvar.id;

    public CoordenadaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Coordenada_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Coordenada entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The user entity's field ID after the entity was put (a new ID if it was an insert).
     */
    @Override
    public long put(Coordenada entity) {
        // For each nullable field, the matching id is replaced by 0 when the value is null, so
        // that value is not written in the call.
        String id = entity.getId();
        int __id = id != null ? __ID_id : 0;
        String id_quadra = entity.getId_quadra();
        int __id_quadra = id_quadra != null ? __ID_id_quadra : 0;
        String id_empresa = entity.getId_empresa();
        int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
        String id_filial = entity.getId_filial();
        int __id_filial = id_filial != null ? __ID_id_filial : 0;
        // The first batch carries four strings and PUT_FLAG_FIRST and passes 0 as the key. The
        // record key is only given on the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id_quadra, id_quadra, __id_empresa, id_empresa, __id_filial, id_filial);
        String id_usuario = entity.getId_usuario();
        int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
        String latitudeString = entity.getLatitudeString();
        int __latitudeString = latitudeString != null ? __ID_latitudeString : 0;
        String longitudeString = entity.getLongitudeString();
        int __longitudeString = longitudeString != null ? __ID_longitudeString : 0;
        String id_safxqua = entity.getId_safxqua();
        int __id_safxqua = id_safxqua != null ? __ID_id_safxqua : 0;
        collect400000(cursor, 0, 0, __id_usuario, id_usuario, __latitudeString, latitudeString, __longitudeString, longitudeString,
                __id_safxqua, id_safxqua);
        String id_safxquaxvar = entity.getId_safxquaxvar();
        int __id_safxquaxvar = id_safxquaxvar != null ? __ID_id_safxquaxvar : 0;
        Integer ordem = entity.getOrdem();
        int __ordem = ordem != null ? __ID_ordem : 0;
        Integer tipo = entity.getTipo();
        int __tipo = tipo != null ? __ID_tipo : 0;
        Boolean atualizou = entity.getAtualizou();
        int __atualizou = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __inseriu = inseriu != null ? __ID_inseriu : 0;
        Boolean deleted = entity.isDeleted();
        int __deleted = deleted != null ? __ID_deleted : 0;
        // data_modificacao and latitude are primitives, so their ids are always passed. ordem and
        // tipo pass their value or 0. Each Boolean becomes 1 or 0: atualizou TRUE gives id 22 with
        // 1, and null gives id 0 with 0. Unused string slots are padded with 0 and null.
        collect313311(cursor, 0, 0, __id_safxquaxvar, id_safxquaxvar, 0, null, 0, null, 0, null,
                __ID_data_modificacao, entity.getData_modificacao(), __ordem, __ordem != 0 ? ordem : 0, __tipo, __tipo != 0 ? tipo : 0,
                __atualizou, __atualizou != 0 && atualizou ? 1 : 0, __inseriu, __inseriu != 0 && inseriu ? 1 : 0, __deleted,
                __deleted != 0 && deleted ? 1 : 0, 0, 0, __ID_latitude, entity.getLatitude());
        Double elevacao = entity.getElevacao();
        int __elevacao = elevacao != null ? __ID_elevacao : 0;
        Double lat_sin_rad = entity.getLat_sin_rad();
        int __lat_sin_rad = lat_sin_rad != null ? __ID_lat_sin_rad : 0;
        // longitude is primitive and always written. elevacao and lat_sin_rad follow the null-to-0
        // pattern.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_longitude, entity.getLongitude(),
                __elevacao, __elevacao != 0 ? elevacao : 0, __lat_sin_rad, __lat_sin_rad != 0 ? lat_sin_rad : 0);
        Double lat_cos_rad = entity.getLat_cos_rad();
        int __lat_cos_rad = lat_cos_rad != null ? __ID_lat_cos_rad : 0;
        Double lon_sin_rad = entity.getLon_sin_rad();
        int __lon_sin_rad = lon_sin_rad != null ? __ID_lon_sin_rad : 0;
        Double lon_cos_rad = entity.getLon_cos_rad();
        int __lon_cos_rad = lon_cos_rad != null ? __ID_lon_cos_rad : 0;
        // The last batch passes idbox as the key with PUT_FLAG_COMPLETE. An idbox of 0 makes
        // ObjectBox assign a new id, and a non-zero idbox updates that record.
        long __assignedId = collect002033(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, __lat_cos_rad, __lat_cos_rad != 0 ? lat_cos_rad : 0, __lon_sin_rad, __lon_sin_rad != 0 ? lon_sin_rad : 0, __lon_cos_rad,
                __lon_cos_rad != 0 ? lon_cos_rad : 0);
        // Because the id is stored back, a second put of the same object updates the record
        // instead of inserting another.
        entity.idbox = __assignedId;
        return __assignedId;
    }

    /**
     * Instantiated as Coordenada_.__CURSOR_FACTORY; createCursor wraps the given transaction and
     * native cursor handle.
     */
    static final class Factory implements CursorFactory<Coordenada> {
        @Override
        public Cursor<Coordenada> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CoordenadaCursor(tx, cursor, boxStore);
        }
    }
}
