/*
 * Writes Conxemp objects into an ObjectBox store. The store gets a cursor through the nested
 * Factory, reads an object's key through getId, and saves it through put. put reads each property
 * from the entity and pairs it with the numeric property id cached in the static fields. It then
 * streams the pairs to the native cursor in eleven collect calls, with strings going first in
 * batches of four, followed by batches of numbers, booleans and doubles. Within one put the calls
 * must keep this sequence, because the first opens the record and the last closes it and returns
 * the key, which put writes back into entity.idbox.
 */
package com.br.renvito.entidade;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ConxempCursor extends Cursor<Conxemp> {
    /**
     * Reads the long key of an entity; getId delegates to it so the store can tell which stored
     * object an entity refers to.
     */
    private static final Conxemp_.ConxempIdGetter ID_GETTER = Conxemp_.__ID_GETTER;

    /**
     * Each constant is the numeric id that the Conxemp_ metadata gives one property, read once
     * when the class loads. put passes these ids, or 0 in their place, to tell the native side
     * which property each value belongs to.
     */
    private static final int __ID_id = Conxemp_.id.id;
    private static final int __ID_id_empresa = Conxemp_.id_empresa.id;
    private static final int __ID_id_usuario = Conxemp_.id_usuario.id;
    private static final int __ID_distancia_pontos = Conxemp_.distancia_pontos.id;
    private static final int __ID_quadecha = Conxemp_.quadecha.id;
    private static final int __ID_data_modificacao = Conxemp_.data_modificacao.id;
    private static final int __ID_deleted = Conxemp_.deleted.id;
    private static final int __ID_atualizou = Conxemp_.atualizou.id;
    private static final int __ID_inseriu = Conxemp_.inseriu.id;
    private static final int __ID_perpropad = Conxemp_.perpropad.id;
    private static final int __ID_escpropad = Conxemp_.escpropad.id;
    private static final int __ID_mosdes = Conxemp_.mosdes.id;
    private static final int __ID_exiabe = Conxemp_.exiabe.id;
    private static final int __ID_exiaprordser = Conxemp_.exiaprordser.id;
    private static final int __ID_exinomcie = Conxemp_.exinomcie.id;
    private static final int __ID_permulsaf = Conxemp_.permulsaf.id;
    private static final int __ID_exiclapro = Conxemp_.exiclapro.id;
    private static final int __ID_exitipequ = Conxemp_.exitipequ.id;
    private static final int __ID_gernumaba = Conxemp_.gernumaba.id;
    private static final int __ID_exiordserman = Conxemp_.exiordserman.id;
    private static final int __ID_gercodrasusu = Conxemp_.gercodrasusu.id;
    private static final int __ID_mododinamico = Conxemp_.mododinamico.id;
    private static final int __ID_peraltideres = Conxemp_.peraltideres.id;
    private static final int __ID_exiquaauxpla = Conxemp_.exiquaauxpla.id;
    private static final int __ID_exiquaauxpresol = Conxemp_.exiquaauxpresol.id;
    private static final int __ID_exiquaauxadubacao = Conxemp_.exiquaauxadubacao.id;
    private static final int __ID_exiquaauxaplagr = Conxemp_.exiquaauxaplagr.id;
    private static final int __ID_exiquaauxcol = Conxemp_.exiquaauxcol.id;
    private static final int __ID_ponman = Conxemp_.ponman.id;
    private static final int __ID_naoenvdadaut = Conxemp_.naoenvdadaut.id;
    private static final int __ID_altdatobs = Conxemp_.altdatobs.id;
    private static final int __ID_exipra = Conxemp_.exipra.id;
    private static final int __ID_nomvar = Conxemp_.nomvar.id;
    private static final int __ID_nomqua = Conxemp_.nomqua.id;
    private static final int __ID_nomset = Conxemp_.nomset.id;
    private static final int __ID_forcapras = Conxemp_.forcapras.id;
    private static final int __ID_forcapplu = Conxemp_.forcapplu.id;
    private static final int __ID_forcaparm = Conxemp_.forcaparm.id;
    private static final int __ID_exiopcbor = Conxemp_.exiopcbor.id;
    private static final int __ID_id_relatorio_romcol = Conxemp_.id_relatorio_romcol.id;
    private static final int __ID_id_relatorio_romavu = Conxemp_.id_relatorio_romavu.id;
    private static final int __ID_id_relatorio_romsai = Conxemp_.id_relatorio_romsai.id;
    private static final int __ID_id_relatorio_visfin = Conxemp_.id_relatorio_visfin.id;
    private static final int __ID_id_relatorio_ava = Conxemp_.id_relatorio_ava.id;
    private static final int __ID_id_relatorio_ordser = Conxemp_.id_relatorio_ordser.id;
    private static final int __ID_id_relatorio_colheita = Conxemp_.id_relatorio_colheita.id;
    private static final int __ID_id_relatorio_mip = Conxemp_.id_relatorio_mip.id;
    private static final int __ID_id_relatorio_tralocest = Conxemp_.id_relatorio_tralocest.id;
    private static final int __ID_mmBaiIni = Conxemp_.mmBaiIni.id;
    private static final int __ID_mmBaiFin = Conxemp_.mmBaiFin.id;
    private static final int __ID_mmMedIni = Conxemp_.mmMedIni.id;
    private static final int __ID_mmMedFin = Conxemp_.mmMedFin.id;
    private static final int __ID_mmAltIni = Conxemp_.mmAltIni.id;
    private static final int __ID_mmAltFin = Conxemp_.mmAltFin.id;
    private static final int __ID_id_usuario_alt = Conxemp_.id_usuario_alt.id;
    private static final int __ID_forcapquaaux = Conxemp_.forcapquaaux.id;

    /**
     * The native cursor handle belongs to the given transaction, and Conxemp_.__INSTANCE supplies
     * the entity metadata the base Cursor needs for this type.
     */
    public ConxempCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Conxemp_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Conxemp entity) {
        return ID_GETTER.getId(entity);
    }

    // The first collect call starts the put (flag 1), the last one completes it (flag 2) and yields the stored id.
    // A property id of 0 marks a null value that is not written.
    @Override
    public long put(Conxemp entity) {
        // id is read straight from the field, while every other property goes through a getter; a
        // null id gets property id 0 like any other null string.
        String id = entity.id;
        int __id3 = id != null ? __ID_id : 0;
        String id_empresa = entity.getId_empresa();
        int __id32 = id_empresa != null ? __ID_id_empresa : 0;
        String id_usuario = entity.getId_usuario();
        int __id4 = id_usuario != null ? __ID_id_usuario : 0;
        String exipra = entity.getExipra();
        int __id11 = exipra != null ? __ID_exipra : 0;
        // Each collect400000 call carries four string slots, so the twenty strings before
        // forcapquaaux go out in five calls of four. A slot whose id is 0 is ignored, so null
        // strings need no separate branch.
        collect400000(cursor, 0, 1, __id3, id, __id32, id_empresa, __id4, id_usuario, __id11, exipra);
        String nomvar = entity.getNomvar();
        int __id = nomvar != null ? __ID_nomvar : 0;
        String nomqua = entity.getNomqua();
        int __id2 = nomqua != null ? __ID_nomqua : 0;
        String nomset = entity.getNomset();
        int __id5 = nomset != null ? __ID_nomset : 0;
        String forcapras = entity.getForcapras();
        int __id6 = forcapras != null ? __ID_forcapras : 0;
        collect400000(cursor, 0, 0, __id, nomvar, __id2, nomqua, __id5, nomset, __id6, forcapras);
        String forcapplu = entity.getForcapplu();
        int __id8 = forcapplu != null ? __ID_forcapplu : 0;
        String forcaparm = entity.getForcaparm();
        int __id7 = forcaparm != null ? __ID_forcaparm : 0;
        String id_relatorio_romcol = entity.getId_relatorio_romcol();
        int __id9 = id_relatorio_romcol != null ? __ID_id_relatorio_romcol : 0;
        String id_relatorio_romavu = entity.getId_relatorio_romavu();
        int __id10 = id_relatorio_romavu != null ? __ID_id_relatorio_romavu : 0;
        collect400000(cursor, 0, 0, __id8, forcapplu, __id7, forcaparm, __id9, id_relatorio_romcol, __id10, id_relatorio_romavu);
        String id_relatorio_romsai = entity.getId_relatorio_romsai();
        int __id15 = id_relatorio_romsai != null ? __ID_id_relatorio_romsai : 0;
        String id_relatorio_visfin = entity.getId_relatorio_visfin();
        int __id12 = id_relatorio_visfin != null ? __ID_id_relatorio_visfin : 0;
        String id_relatorio_ava = entity.getId_relatorio_ava();
        int __id13 = id_relatorio_ava != null ? __ID_id_relatorio_ava : 0;
        String id_relatorio_ordser = entity.getId_relatorio_ordser();
        int __id16 = id_relatorio_ordser != null ? __ID_id_relatorio_ordser : 0;
        collect400000(cursor, 0, 0, __id15, id_relatorio_romsai, __id12, id_relatorio_visfin, __id13, id_relatorio_ava, __id16, id_relatorio_ordser);
        String id_relatorio_colheita = entity.getId_relatorio_colheita();
        int __id14 = id_relatorio_colheita != null ? __ID_id_relatorio_colheita : 0;
        String id_relatorio_mip = entity.getId_relatorio_mip();
        int __id17 = id_relatorio_mip != null ? __ID_id_relatorio_mip : 0;
        String id_relatorio_tralocest = entity.getId_relatorio_tralocest();
        int __id18 = id_relatorio_tralocest != null ? __ID_id_relatorio_tralocest : 0;
        String id_usuario_alt = entity.getId_usuario_alt();
        int __id19 = id_usuario_alt != null ? __ID_id_usuario_alt : 0;
        collect400000(cursor, 0, 0, __id14, id_relatorio_colheita, __id17, id_relatorio_mip, __id18, id_relatorio_tralocest, __id19, id_usuario_alt);
        String forcapquaaux = entity.getForcapquaaux();
        int __id20 = forcapquaaux != null ? __ID_forcapquaaux : 0;
        // distancia_pontos is an Integer; when it is null its id is 0, and the ternary in the call
        // below then skips intValue(), so a null is never unboxed.
        Integer distancia_pontos = entity.getDistancia_pontos();
        int __id21 = distancia_pontos != null ? __ID_distancia_pontos : 0;
        // Booleans are stored as 1 or 0 under their id, and null becomes id 0. For example, a null
        // deleted gives id 0 and value 0, so nothing is written; false gives the deleted id with
        // 0; true gives the id with 1. Testing the id before && keeps a null Boolean from being
        // unboxed.
        Boolean deleted = entity.getDeleted();
        int __id22 = deleted != null ? __ID_deleted : 0;
        Boolean atualizou = entity.getAtualizou();
        int __id23 = atualizou != null ? __ID_atualizou : 0;
        Boolean inseriu = entity.getInseriu();
        int __id24 = inseriu != null ? __ID_inseriu : 0;
        // The Double is unboxed in the call only when its id is non-zero; a null mmBaiIni becomes
        // id 0 with value 0.
        Double mmBaiIni = entity.getMmBaiIni();
        int __id25 = mmBaiIni != null ? __ID_mmBaiIni : 0;
        // collect313311 takes slots in this order: three strings, one byte array, three longs,
        // three ints, one float and one double. Here forcapquaaux fills the first string slot, and
        // data_modificacao, distancia_pontos and quadecha fill the long slots. deleted, atualizou
        // and inseriu fill the int slots, and mmBaiIni fills the double slot, while unused slots
        // are sent as id 0 with null or 0.
        collect313311(cursor, 0, 0, __id20, forcapquaaux, 0, null, 0, null, 0, null, __ID_data_modificacao, entity.getData_modificacao(), __id21, __id21 != 0 ? distancia_pontos.intValue() : 0, __ID_quadecha, entity.getQuadecha(), __id22, __id22 != 0 && deleted ? 1 : 0, __id23, __id23 != 0 && atualizou ? 1 : 0, __id24, __id24 != 0 && inseriu ? 1 : 0, 0, 0, __id25, __id25 != 0 ? mmBaiIni : 0);
        Boolean perpropad = entity.isPerpropad();
        int __id26 = perpropad != null ? __ID_perpropad : 0;
        Boolean escpropad = entity.isEscpropad();
        int __id27 = escpropad != null ? __ID_escpropad : 0;
        Boolean mosdes = entity.isMosdes();
        int __id28 = mosdes != null ? __ID_mosdes : 0;
        Boolean exiabe = entity.isExiabe();
        int __id29 = exiabe != null ? __ID_exiabe : 0;
        Boolean exinomcie = entity.isExinomcie();
        int __id30 = exinomcie != null ? __ID_exinomcie : 0;
        Double mmBaiFin = entity.getMmBaiFin();
        int __id31 = mmBaiFin != null ? __ID_mmBaiFin : 0;
        // exiaprordser is sent under its real id with no null check, unlike the Boolean properties
        // around it, so it is written on every put.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id26, __id26 != 0 && perpropad ? 1 : 0, __id27, __id27 != 0 && escpropad ? 1 : 0, __id28, __id28 != 0 && mosdes ? 1 : 0, __id29, __id29 != 0 && exiabe ? 1 : 0, __ID_exiaprordser, entity.isExiaprordser() ? 1 : 0, __id30, __id30 != 0 && exinomcie ? 1 : 0, 0, 0, __id31, __id31 != 0 ? mmBaiFin : 0);
        Boolean ponman = entity.isPonman();
        int __id33 = ponman != null ? __ID_ponman : 0;
        Boolean naoenvdadaut = entity.isNaoenvdadaut();
        int __id34 = naoenvdadaut != null ? __ID_naoenvdadaut : 0;
        Boolean altdatobs = entity.isAltdatobs();
        int __id35 = altdatobs != null ? __ID_altdatobs : 0;
        Boolean exiopcbor = entity.getExiopcbor();
        int __id36 = exiopcbor != null ? __ID_exiopcbor : 0;
        Double mmMedIni = entity.getMmMedIni();
        int __id37 = mmMedIni != null ? __ID_mmMedIni : 0;
        // gernumaba and exiordserman, like exiaprordser, go out with fixed ids and are written on
        // every put; the other flags in this batch follow the nullable Boolean pattern.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id33, __id33 != 0 && ponman ? 1 : 0, __id34, __id34 != 0 && naoenvdadaut ? 1 : 0, __id35, __id35 != 0 && altdatobs ? 1 : 0, __ID_gernumaba, entity.isGernumaba() ? 1 : 0, __id36, __id36 != 0 && exiopcbor ? 1 : 0, __ID_exiordserman, entity.isExiordserman() ? 1 : 0, 0, 0, __id37, __id37 != 0 ? mmMedIni : 0);
        Boolean gercodrasusu = entity.isGercodrasusu();
        int __id38 = gercodrasusu != null ? __ID_gercodrasusu : 0;
        Boolean mododinamico = entity.isMododinamico();
        int __id39 = mododinamico != null ? __ID_mododinamico : 0;
        Boolean peraltideres = entity.getPeraltideres();
        int __id40 = peraltideres != null ? __ID_peraltideres : 0;
        Double mmMedFin = entity.getMmMedFin();
        int __id41 = mmMedFin != null ? __ID_mmMedFin : 0;
        // permulsaf, exiclapro and exitipequ take the three long slots with fixed ids, so they are
        // always written. gercodrasusu, mododinamico and peraltideres take the three int slots
        // only when they are non-null.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_permulsaf, entity.isPermulsaf() ? 1 : 0, __ID_exiclapro, entity.isExiclapro() ? 1 : 0, __ID_exitipequ, entity.isExitipequ() ? 1 : 0, __id38, __id38 != 0 && gercodrasusu ? 1 : 0, __id39, __id39 != 0 && mododinamico ? 1 : 0, __id40, __id40 != 0 && peraltideres ? 1 : 0, 0, 0, __id41, __id41 != 0 ? mmMedFin : 0);
        Double mmAltIni = entity.getMmAltIni();
        int __id42 = mmAltIni != null ? __ID_mmAltIni : 0;
        // The five exiquaaux flags are written unconditionally, the float slot stays empty, and
        // mmAltIni takes the double slot.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_exiquaauxpla, entity.isExiquaauxpla() ? 1 : 0, __ID_exiquaauxpresol, entity.isExiquaauxpresol() ? 1 : 0, __ID_exiquaauxadubacao, entity.isExiquaauxadubacao() ? 1 : 0, __ID_exiquaauxaplagr, entity.isExiquaauxaplagr() ? 1 : 0, __ID_exiquaauxcol, entity.isExiquaauxcol() ? 1 : 0, 0, 0, 0, 0, __id42, __id42 != 0 ? mmAltIni : 0);
        Double mmAltFin = entity.getMmAltFin();
        int __id43 = mmAltFin != null ? __ID_mmAltFin : 0;
        // The closing call carries only mmAltFin, with entity.idbox as the key. ObjectBox treats
        // key 0 as a new object and assigns a fresh id; any other key overwrites the object stored
        // under that id. The resulting id is stored back into idbox, so a later put of the same
        // entity updates it instead of inserting a copy.
        return entity.idbox = collect313311(cursor, entity.idbox, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id43, __id43 != 0 ? mmAltFin : 0);
    }

    /**
     * Lets the store build a ConxempCursor over a transaction's native cursor handle whenever it
     * needs one for Conxemp; the factory itself holds no state.
     */
    static final class Factory implements CursorFactory<Conxemp> {
        @Override
        public Cursor<Conxemp> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ConxempCursor(tx, cursor, boxStore);
        }
    }
}
