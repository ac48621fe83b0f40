/*
 * LevarmCursor writes a Levarm into the ObjectBox native store. put reads every property from the
 * entity and streams them in five native collect calls. Three collect400000 calls carry four
 * strings each, and two collect313311 calls carry the numeric and Boolean values. The first call
 * is flagged PUT_FLAG_FIRST. The last is flagged PUT_FLAG_COMPLETE, carries entity.idbox, and
 * returns the id the store assigned, which is copied back into the entity. The property ids come
 * from Levarm_, and the nested Factory is how ObjectBox builds this cursor through
 * Levarm_.__CURSOR_FACTORY.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class LevarmCursor extends Cursor<Levarm> {
  /**
   * Reads idbox; getId uses it to report the entity's key.
   */
  private static final Levarm_.LevarmIdGetter ID_GETTER = Levarm_.__ID_GETTER;

  /**
   * Property ids are copied once from Levarm_; passing 0 instead of one of these ids in a collect
   * call leaves that slot unwritten.
   */
  private static final int __ID_data_modificacao = Levarm_.data_modificacao.id;

  private static final int __ID_deleted = Levarm_.deleted.id;

  private static final int __ID_atualizou = Levarm_.atualizou.id;

  private static final int __ID_inseriu = Levarm_.inseriu.id;

  private static final int __ID_emProcessamento = Levarm_.emProcessamento.id;

  private static final int __ID_id = Levarm_.id.id;

  private static final int __ID_id_filial = Levarm_.id_filial.id;

  private static final int __ID_id_empresa = Levarm_.id_empresa.id;

  private static final int __ID_id_usuario = Levarm_.id_usuario.id;

  private static final int __ID_id_safxarm = Levarm_.id_safxarm.id;

  private static final int __ID_id_safra = Levarm_.id_safra.id;

  private static final int __ID_quantidade = Levarm_.quantidade.id;

  private static final int __ID_observacao = Levarm_.observacao.id;

  private static final int __ID_data = Levarm_.data.id;

  private static final int __ID_dataLong = Levarm_.dataLong.id;

  private static final int __ID_dataString = Levarm_.dataString.id;

  private static final int __ID_classificacao = Levarm_.classificacao.id;

  private static final int __ID_nomusu = Levarm_.nomusu.id;

  private static final int __ID_latitude = Levarm_.latitude.id;

  private static final int __ID_longitude = Levarm_.longitude.id;

  private static final int __ID_latitudeString = Levarm_.latitudeString.id;

  private static final int __ID_longitudeString = Levarm_.longitudeString.id;

  public LevarmCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Levarm_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(Levarm entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(Levarm entity) {
    String id = entity.getId();
    // A null value gets property id 0, so the property is skipped and stored as absent; every
    // nullable field below follows this pattern.
    int __id = id != null ? __ID_id : 0;
    String id_filial = entity.getId_filial();
    int __id_filial = id_filial != null ? __ID_id_filial : 0;
    String id_empresa = entity.getId_empresa();
    int __id_empresa = id_empresa != null ? __ID_id_empresa : 0;
    String id_usuario = entity.getId_usuario();
    int __id_usuario = id_usuario != null ? __ID_id_usuario : 0;
    // Opens the put with PUT_FLAG_FIRST and id 0; the record is not finished until the
    // PUT_FLAG_COMPLETE call.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id_filial, id_filial, __id_empresa, id_empresa, __id_usuario, id_usuario);
    String id_safxarm = entity.getId_safxarm();
    int __id_safxarm = id_safxarm != null ? __ID_id_safxarm : 0;
    String id_safra = entity.getId_safra();
    int __id_safra = id_safra != null ? __ID_id_safra : 0;
    String observacao = entity.getObservacao();
    int __observacao = observacao != null ? __ID_observacao : 0;
    String dataString = entity.getDataString();
    int __dataString = dataString != null ? __ID_dataString : 0;
    // Middle batches pass flag 0 and continue the same put.
    collect400000(cursor, 0, 0, __id_safxarm, id_safxarm, __id_safra, id_safra, __observacao, observacao, __dataString, dataString);
    String classificacao = entity.getClassificacao();
    int __classificacao = classificacao != null ? __ID_classificacao : 0;
    String nomusu = entity.getNomusu();
    int __nomusu = nomusu != null ? __ID_nomusu : 0;
    String latitudeString = entity.getLatitudeString();
    int __latitudeString = latitudeString != null ? __ID_latitudeString : 0;
    String longitudeString = entity.getLongitudeString();
    int __longitudeString = longitudeString != null ? __ID_longitudeString : 0;
    collect400000(cursor, 0, 0, __classificacao, classificacao, __nomusu, nomusu, __latitudeString, latitudeString, __longitudeString, longitudeString);
    Long dataLong = entity.getDataLong();
    int __dataLong = dataLong != null ? __ID_dataLong : 0;
    Date data = entity.getData();
    int __data = data != null ? __ID_data : 0;
    Integer quantidade = entity.getQuantidade();
    int __quantidade = quantidade != null ? __ID_quantidade : 0;
    Boolean deleted = entity.isDeleted();
    int __deleted = deleted != null ? __ID_deleted : 0;
    Boolean atualizou = entity.isAtualizou();
    int __atualizou = atualizou != null ? __ID_atualizou : 0;
    Double latitude = entity.getLatitude();
    int __latitude = latitude != null ? __ID_latitude : 0;
    // Booleans are sent as 1/0 and the Date as getTime() milliseconds. The && short-circuit means
    // a null Boolean is never unboxed: deleted=true sends id 22 with value 1, and deleted=null
    // sends id 0 with value 0, which is ignored. data_modificacao is a primitive, so it is always
    // written. Slots not needed here are passed as id 0.
    collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __dataLong, __dataLong != 0 ? dataLong : 0, __data, __data != 0 ? data.getTime() : 0, __quantidade, quantidade != null ? quantidade : 0, __deleted, __deleted != 0 && deleted ? 1 : 0, __atualizou, __atualizou != 0 && atualizou ? 1 : 0, 0, 0, __latitude, __latitude != 0 ? latitude : 0);
    Boolean inseriu = entity.isInseriu();
    int __inseriu = inseriu != null ? __ID_inseriu : 0;
    Boolean emProcessamento = entity.getEmProcessamento();
    int __emProcessamento = emProcessamento != null ? __ID_emProcessamento : 0;
    Double longitude = entity.getLongitude();
    int __longitude = longitude != null ? __ID_longitude : 0;
    // The final call passes the current idbox: 0 inserts a new row, and a non-zero value writes to
    // that id. It returns the id in use.
    long __assignedId = collect313311(cursor, entity.idbox, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __inseriu, __inseriu != 0 && inseriu ? 1 : 0, __emProcessamento, __emProcessamento != 0 && emProcessamento ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __longitude, __longitude != 0 ? longitude : 0);
    // Storing the id back means a later put of the same object updates the same row.
    entity.idbox = __assignedId;
    return __assignedId;
  }

  /**
   * Levarm_.__CURSOR_FACTORY holds an instance of this factory, and ObjectBox calls it to open a
   * cursor within a transaction.
   */
  static final class Factory implements CursorFactory<Levarm> {
    @Override
    public Cursor<Levarm> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new LevarmCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
