package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

/**
 * Helpers that describe the Ordser, Ordserxequ, Ordserxexe and Ordserxpro entities to the model builder.
 */
public class MyObjectBox {

    /**
     * Registers Ordser with the model builder. The first argument of each id(...) call is a local
     * id and the second is a uid. ObjectBox matches stored entities and properties to this model
     * by uid, so changing a uid makes the existing data unreachable rather than renaming anything.
     */
    private static void buildEntityOrdser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("Ordser");
        // The lastPropertyId pair must repeat the highest property id and its uid, here 77 and the
        // uid of "bloqueio". A new property takes id 78 with a fresh uid, and this call must be
        // updated to match.
        eb.id(35, 5622297259341390779L).lastPropertyId(77, 7992905373446245164L);
        eb.flags(1);
        // The second argument of property(...) is an ObjectBox PropertyType code: 1 Bool, 5 Int, 6
        // Long, 8 Double, 9 String, 10 Date. Flag 1 makes this Long the box key, so "idbox" is the
        // only property ObjectBox uses as the object id.
        eb.property("idbox", 6).id(1, 5365874274913146718L).flags(1);
        eb.property("data_modificacao", 6).id(2, 6433979721733879146L);
        eb.property("deleted", 1).id(3, 3978908358580617579L).flags(2);
        eb.property("atualizou", 1).id(4, 2699494117556243738L).flags(2);
        eb.property("inseriu", 1).id(5, 172908486954783507L).flags(2);
        // The String "id" is a separate key from idbox. Flags 2080 are 2048 plus 32, a hashed
        // index that is also unique. Its index id 35 counts separately from the property ids, even
        // though property 35 ("datfin") has the same number.
        eb.property("id", 9).id(6, 2300964650159386557L).flags(2080).indexId(35, 6560884251325338397L);
        eb.property("id_filial", 9).id(7, 1809913997929975052L);
        eb.property("id_empresa", 9).id(8, 12372179691100470L);
        eb.property("id_usuario", 9).id(9, 6211756936499652185L);
        // Property ids follow the order in which properties were added, not the order listed here:
        // 51 to 53 come after 9 and before 10. Listing order can change freely, but ids and uids
        // must stay with their names.
        eb.property("id_usuario_alt", 9).id(51, 4083924831447940687L);
        eb.property("id_usuario_exc", 9).id(52, 461552189643977843L);
        eb.property("id_usuario_fin", 9).id(53, 8232371851745307598L);
        eb.property("id_equipe", 9).id(10, 2337341889843977769L);
        eb.property("id_safra", 9).id(11, 668634875568317527L);
        eb.property("id_tipati", 9).id(12, 8916003996714598635L);
        eb.property("id_tipequ", 9).id(73, 9179200784390554928L);
        eb.property("codigo", 9).id(13, 7422815740506474965L);
        eb.property("status", 9).id(14, 440297928217832739L);
        eb.property("plantio", 1).id(15, 5324120305425971800L).flags(2);
        eb.property("aplagr", 1).id(16, 4963263767181964265L).flags(2);
        eb.property("colheita", 1).id(17, 7729782652108259855L).flags(2);
        eb.property("adubacao", 1).id(18, 7815648910276722151L).flags(2);
        eb.property("presol", 1).id(19, 489755152981255872L).flags(2);
        eb.property("sepvar", 1).id(20, 4352584822850053675L).flags(2);
        eb.property("ageant", 1).id(21, 310548844224050182L).flags(2);
        eb.property("agedep", 1).id(22, 1163632936507303759L).flags(2);
        eb.property("aretot", 8).id(23, 6976870202128008307L).flags(2);
        eb.property("areexe", 8).id(24, 2813198630992654611L).flags(2);
        eb.property("fixpla", 1).id(25, 6042739091171916423L).flags(2);
        eb.property("diaageant", 5).id(26, 4265092169118076461L).flags(2);
        eb.property("diaagedep", 5).id(27, 3591594506973318784L).flags(2);
        eb.property("horexe", 8).id(28, 1882988027553176824L).flags(2);
        eb.property("pertotexe", 8).id(29, 5055025055910953375L).flags(2);
        // Each date is stored three ways (Long, String and Date columns: datpre here, datfin and
        // datApr below). Nothing in this model keeps the three in agreement.
        eb.property("datpreLong", 6).id(30, 1406296101491790739L).flags(2);
        eb.property("datpreString", 9).id(31, 8744393065705857516L);
        eb.property("datpre", 10).id(32, 2653687996540542921L);
        eb.property("datfinLong", 6).id(33, 6304444990997920220L).flags(2);
        eb.property("datfinString", 9).id(34, 3238662936597437347L);
        eb.property("datfin", 10).id(35, 3241818441492746045L);
        eb.property("diapla", 5).id(36, 4354860052717758381L).flags(2);
        eb.property("observacao", 9).id(37, 5505759855776982391L);
        eb.property("tipdatapre", 9).id(38, 4799891444878863477L);
        eb.property("diafixpla", 5).id(39, 1519969607681833652L).flags(2);
        eb.property("diafixord", 5).id(40, 3722970589998917788L).flags(2);
        eb.property("id_ordser", 9).id(41, 3249499582331915656L);
        eb.property("vazao", 8).id(42, 6650611688128547963L).flags(2);
        eb.property("velven", 8).id(43, 7437026136555638003L).flags(2);
        eb.property("umidade", 8).id(44, 3385913203744502921L).flags(2);
        eb.property("temperatura", 8).id(45, 4980117486880523086L).flags(2);
        eb.property("phcal", 8).id(46, 2946061433615113324L).flags(2);
        eb.property("pretra", 8).id(47, 1188294075171414501L).flags(2);
        eb.property("velven_vaz2", 8).id(58, 4070755671298880683L).flags(2);
        eb.property("umidade_vaz2", 8).id(59, 5892080246923271653L).flags(2);
        eb.property("temperatura_vaz2", 8).id(60, 249827750783727234L).flags(2);
        eb.property("phcal_vaz2", 8).id(61, 4696493394133373259L).flags(2);
        eb.property("pretra_vaz2", 8).id(62, 8033772789166969120L).flags(2);
        eb.property("velven_vaz3", 8).id(63, 5555230645867421628L).flags(2);
        eb.property("umidade_vaz3", 8).id(64, 3631601984713129359L).flags(2);
        eb.property("temperatura_vaz3", 8).id(65, 4903222192412614756L).flags(2);
        eb.property("phcal_vaz3", 8).id(66, 5153104780157965978L).flags(2);
        eb.property("pretra_vaz3", 8).id(67, 4016579138849762089L).flags(2);
        eb.property("ideres", 9).id(48, 1672636778418374172L);
        eb.property("tipaplagr", 9).id(49, 4879310729483318854L);
        eb.property("quatotsem", 8).id(50, 387790484955627969L).flags(2);
        eb.property("id_bico", 9).id(54, 8439041055897215722L);
        eb.property("id_bico_vaz2", 9).id(55, 2208668625548611628L);
        eb.property("id_bico_vaz3", 9).id(56, 511845064395030571L);
        eb.property("setor", 9).id(57, 3746900605323128674L);
        eb.property("id_usuario_apr", 9).id(68, 3077447987061481593L);
        eb.property("statusApr", 9).id(69, 8809228451098016471L);
        eb.property("datApr", 10).id(70, 8267646624120896860L);
        eb.property("datAprString", 9).id(71, 8671820802785762203L);
        eb.property("datAprLong", 6).id(72, 7967658694535063168L).flags(2);
        eb.property("hhini", 5).id(74, 5368492439422913019L);
        eb.property("mmini", 5).id(75, 2601173902673723667L);
        eb.property("quahorree", 5).id(76, 3674815469983787421L);
        eb.property("bloqueio", 9).id(77, 7992905373446245164L);
        // Closes the entity. All properties must be added before this call and before the next
        // modelBuilder.entity(...) starts another entity.
        eb.entityDone();

    }

    private static void buildEntityOrdserxequ(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("Ordserxequ");
        // Ordserxequ uses entity id 36 and its highest property is 15 ("id_safra"), listed out of
        // id order below.
        eb.id(36, 3724635168757445481L).lastPropertyId(15, 3948260243693829594L);
        eb.flags(1);
        eb.property("idbox", 6).id(1, 7080156521637175197L).flags(1);
        eb.property("data_modificacao", 6).id(2, 6283864199062451426L);
        eb.property("deleted", 1).id(3, 893807856320579620L).flags(2);
        eb.property("atualizou", 1).id(4, 2845838738473536715L).flags(2);
        eb.property("inseriu", 1).id(5, 2181923898193598707L).flags(2);
        // This index id, 36, must stay distinct from the index ids of the other entities (35, 37
        // and 38).
        eb.property("id", 9).id(6, 1918568430294166411L).flags(2080).indexId(36, 2002808925477204176L);
        eb.property("id_filial", 9).id(7, 2111555621988100923L);
        eb.property("id_empresa", 9).id(8, 7058994757036544830L);
        eb.property("id_safra", 9).id(15, 3948260243693829594L);
        eb.property("id_usuario", 9).id(9, 250861481583462805L);
        eb.property("id_equipamento", 9).id(10, 2242431740692959628L);
        eb.property("id_implemento", 9).id(11, 1130632158929850855L);
        eb.property("observacao", 9).id(12, 1543353470055888180L);
        eb.property("id_ordser", 9).id(13, 7572631305428865451L);
        eb.property("conmed", 8).id(14, 3819394955901129567L).flags(2);
        eb.entityDone();

    }

    /**
     * Registers Ordserxexe under entity id 37. The same uid rules apply: removing a property here
     * while keeping its id and uid in use elsewhere would clash, and reusing a retired uid for a
     * new field would attach it to old data.
     */
    private static void buildEntityOrdserxexe(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("Ordserxexe");
        // The highest property id is 71 ("quaaux"). Ids 66 to 71 were added after the hour, minute
        // and weather fields, even though they are listed near the top.
        eb.id(37, 8475724445327814391L).lastPropertyId(71, 4061041087209527356L);
        eb.flags(1);
        eb.property("idbox", 6).id(1, 8324789593297548062L).flags(1);
        eb.property("data_modificacao", 6).id(2, 8957442950955200264L);
        eb.property("deleted", 1).id(3, 2634800017399437796L).flags(2);
        eb.property("atualizou", 1).id(4, 1439053263973124110L).flags(2);
        eb.property("inseriu", 1).id(5, 4562099080583998904L).flags(2);
        eb.property("id", 9).id(6, 1821469325091356529L).flags(2080).indexId(37, 6926350004889165850L);
        eb.property("id_filial", 9).id(7, 5669270146166502129L);
        eb.property("id_empresa", 9).id(8, 6045636849645053035L);
        eb.property("id_safra", 9).id(31, 5871368946755100380L);
        eb.property("id_usuario", 9).id(9, 8535454178710518485L);
        eb.property("id_usuario_alt", 9).id(32, 8463562462917420242L);
        eb.property("id_usuario_exc", 9).id(33, 7532615033961551522L);
        eb.property("id_ordser", 9).id(10, 2259261356635406957L);
        eb.property("id_equipamento", 9).id(11, 3195534292686930719L);
        eb.property("id_implemento", 9).id(12, 664223661212551553L);
        eb.property("id_funcionario", 9).id(13, 1327537956137951046L);
        eb.property("ids_func_agrupados", 9).id(68, 7612428911148828308L);
        eb.property("funcionarios_agrupados", 9).id(69, 6271905368515456194L);
        eb.property("identificador", 9).id(70, 6054816558468619961L);
        // This is the current lastPropertyId (71), so its uid must equal the one in the
        // lastPropertyId call above.
        eb.property("quaaux", 8).id(71, 4061041087209527356L).flags(2);
        eb.property("id_ordserxsafxqua", 9).id(14, 729635812057284477L);
        eb.property("id_quadra", 9).id(15, 2637227266543211431L);
        eb.property("id_variedade", 9).id(16, 9177925436975714586L);
        eb.property("ids_agrupados", 9).id(66, 5104936989965298854L);
        eb.property("talhoes_agrupados", 9).id(67, 8455910931377880786L);
        eb.property("leiini", 8).id(17, 5345444754002751363L).flags(2);
        eb.property("leifin", 8).id(18, 4315407154999068086L).flags(2);
        eb.property("area", 8).id(19, 8538442835936745372L).flags(2);
        eb.property("quahor", 8).id(20, 1600287065417878164L).flags(2);
        eb.property("data", 10).id(21, 650799647655314602L);
        eb.property("dataString", 9).id(22, 7749295750022089984L);
        eb.property("dataLong", 6).id(23, 3932388912252543004L).flags(2);
        // hora, minuto and segundo are Int (type 5) properties without further flags.
        eb.property("hora", 5).id(34, 4506725361165153407L);
        eb.property("minuto", 5).id(35, 234512791031135391L);
        eb.property("segundo", 5).id(36, 6535786236781811879L);
        eb.property("observacao", 9).id(24, 5856560170206757065L);
        eb.property("id_safxqua", 9).id(25, 2616409043257223243L);
        eb.property("id_safxquaxvar", 9).id(26, 2732628630100399441L);
        eb.property("vazao", 8).id(27, 7246312608727114123L).flags(2);
        eb.property("umidade", 8).id(28, 1269491988826518421L).flags(2);
        eb.property("velven", 8).id(29, 3451615032968654858L).flags(2);
        eb.property("temperatura", 8).id(30, 4232380694247230943L).flags(2);
        eb.property("integracao", 1).id(37, 1595856035132076492L);
        eb.property("velmed", 8).id(38, 1624596191536371829L).flags(2);
        eb.property("lithec", 8).id(39, 3890405736538634628L).flags(2);
        eb.property("quatot", 8).id(40, 8654450970893709444L).flags(2);
        eb.property("datini", 10).id(41, 1644434269149998380L);
        eb.property("datiniString", 9).id(42, 8731122719150350087L);
        // datiniLong is declared with type 8 (Double), not 6 like the other Long date columns.
        // Changing its type code changes how the stored value is read.
        eb.property("datiniLong", 8).id(43, 1026788919207248349L).flags(2);
        eb.property("id_integracao", 9).id(44, 1189468329958418060L);
        eb.property("renhec", 8).id(45, 8210807281013864928L).flags(2);
        eb.property("horainimat", 8).id(52, 1500025421344251547L).flags(2);
        eb.property("minutoinimat", 8).id(53, 4075971710141661075L).flags(2);
        eb.property("horafinmat", 8).id(54, 7697389440416358997L).flags(2);
        eb.property("minutofinmat", 8).id(55, 8238328178890319984L).flags(2);
        eb.property("teminimat", 8).id(46, 2203096137848463643L).flags(2);
        eb.property("temfinmat", 8).id(47, 212423284441159836L).flags(2);
        eb.property("umiinimat", 8).id(48, 251239770925860602L).flags(2);
        eb.property("umifinmat", 8).id(49, 6705242794629187418L).flags(2);
        eb.property("veninimat", 8).id(50, 589365871477548621L).flags(2);
        eb.property("venfinmat", 8).id(51, 5690333761549164239L).flags(2);
        eb.property("teminives", 8).id(56, 323741559867627228L).flags(2);
        eb.property("temfinves", 8).id(57, 2674845909159858819L).flags(2);
        eb.property("umiinives", 8).id(58, 6936822251719308686L).flags(2);
        eb.property("umifinves", 8).id(59, 8833521956502627318L).flags(2);
        eb.property("veninives", 8).id(60, 3368071385456677459L).flags(2);
        eb.property("venfinves", 8).id(61, 6092466161693633109L).flags(2);
        eb.property("horainives", 8).id(62, 5479041386168773188L).flags(2);
        eb.property("minutoinives", 8).id(63, 785564300305622938L).flags(2);
        eb.property("horafinves", 8).id(64, 126891169305663116L).flags(2);
        eb.property("minutofinves", 8).id(65, 4751755309725521542L).flags(2);
        eb.entityDone();

    }

    /**
     * Registers Ordserxpro under entity id 38. Its unique hashed "id" index uses index id 38
     * below.
     */
    private static void buildEntityOrdserxpro(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder eb = modelBuilder.entity("Ordserxpro");
        // The highest property id is 65 ("id_tipequ"). Ids 62 to 65 are scattered through the
        // list, so the last line does not show the highest id.
        eb.id(38, 8677146188363826214L).lastPropertyId(65, 7642198724451275220L);
        eb.flags(1);
        eb.property("idbox", 6).id(1, 663497190581463565L).flags(1);
        eb.property("data_modificacao", 6).id(2, 1735348461339007851L);
        eb.property("deleted", 1).id(3, 3560049554901197334L).flags(2);
        eb.property("atualizou", 1).id(4, 3004883751628227997L).flags(2);
        eb.property("inseriu", 1).id(5, 2390276877968248769L).flags(2);
        // "phone" is property 44, added after ids up to 43 even though it is listed right after
        // the bookkeeping flags.
        eb.property("phone", 1).id(44, 6578439694547195966L).flags(2);
        eb.property("id", 9).id(6, 2818417187778479517L).flags(2080).indexId(38, 7701570459257116032L);
        eb.property("id_filial", 9).id(7, 7368396713136331220L);
        eb.property("id_empresa", 9).id(8, 7747255871387271969L);
        eb.property("id_safra", 9).id(42, 8162115929783089637L);
        eb.property("id_usuario", 9).id(9, 1347051460316178211L);
        eb.property("id_usuario_alt", 9).id(59, 4339477251543784563L);
        eb.property("id_usuario_exc", 9).id(60, 568040440830278597L);
        eb.property("id_produto", 9).id(10, 3453375054286014345L);
        eb.property("id_locest", 9).id(43, 7033127502295810586L);
        eb.property("id_tipfor", 9).id(64, 9089625150531908054L);
        eb.property("id_tipequ", 9).id(65, 7642198724451275220L);
        eb.property("quatot", 8).id(11, 6248007514573561370L).flags(2);
        eb.property("quatotori", 8).id(62, 3744859505015424088L).flags(2);
        eb.property("observacao", 9).id(12, 1072415310399275784L);
        eb.property("id_ordser", 9).id(13, 5745493622181315565L);
        eb.property("dose", 8).id(14, 8368612596043807153L).flags(2);
        eb.property("valuni", 8).id(15, 6912574651469818134L).flags(2);
        eb.property("valtot", 8).id(16, 8599444372708044539L).flags(2);
        eb.property("captan", 8).id(17, 8491587424017134714L).flags(2);
        // The tank fields come in three numbered sets (no suffix, 2 and 3). Each set's ids are
        // consecutive: 17 to 23, 24 to 30, and 32 to 38.
        eb.property("captanmax", 8).id(18, 2244384005727429902L).flags(2);
        eb.property("sit1", 9).id(19, 6636366759302316101L);
        eb.property("vazao", 8).id(20, 4701246519799085554L).flags(2);
        eb.property("hectan", 8).id(21, 4636935473853334292L).flags(2);
        eb.property("quatan", 8).id(22, 7900265833827873428L).flags(2);
        eb.property("tottan", 8).id(23, 6209848325335352645L).flags(2);
        eb.property("captan2", 8).id(24, 858011266454743813L).flags(2);
        eb.property("captan2max", 8).id(25, 6162413506431531510L).flags(2);
        eb.property("sit2", 9).id(26, 2705388388078708132L);
        eb.property("vazao2", 8).id(27, 8973135705241443395L).flags(2);
        eb.property("hectan2", 8).id(28, 4954224918856237162L).flags(2);
        eb.property("quatan2", 8).id(29, 7633172040574860078L).flags(2);
        eb.property("tottan2", 8).id(30, 8647637579619538617L).flags(2);
        eb.property("quatot2", 8).id(31, 4913090625071094901L).flags(2);
        eb.property("captan3", 8).id(32, 2669818399594566210L).flags(2);
        eb.property("captan3max", 8).id(33, 2075574198360949953L).flags(2);
        eb.property("sit3", 9).id(34, 8100312944903625906L);
        eb.property("vazao3", 8).id(35, 4718814034858860949L).flags(2);
        eb.property("hectan3", 8).id(36, 7871157608106937463L).flags(2);
        eb.property("quatan3", 8).id(37, 133736568374155018L).flags(2);
        eb.property("tottan3", 8).id(38, 6633923046474632649L).flags(2);
        eb.property("quatot3", 8).id(39, 3096117089131370850L).flags(2);
        eb.property("quatotexe", 8).id(40, 5912850133642947633L).flags(2);
        eb.property("aretot", 8).id(41, 419089060130747816L).flags(2);
        eb.property("aretotcal", 8).id(63, 2812026574808291996L).flags(2);
        eb.property("id_lote", 9).id(45, 2659711186272553213L);
        eb.property("semente", 1).id(46, 6931796588270307475L).flags(2);
        eb.property("quaplahec", 8).id(47, 2638486982726168494L).flags(2);
        eb.property("quaplatot", 8).id(48, 2091051460752172343L).flags(2);
        eb.property("esprua", 8).id(49, 579412795366507399L).flags(2);
        eb.property("esppla", 8).id(50, 5420878275001176292L).flags(2);
        eb.property("quaplamet", 8).id(51, 8612375309791753470L).flags(2);
        eb.property("quatotsem", 8).id(52, 5536562820823033352L).flags(2);
        eb.property("dostrasem", 8).id(53, 2055939973217020396L).flags(2);
        eb.property("perger", 8).id(54, 1813339393387271056L).flags(2);
        eb.property("pms", 8).id(55, 3523918962857698122L).flags(2);
        eb.property("quasemhec", 8).id(56, 7143251096379216847L).flags(2);
        eb.property("quasemmet", 8).id(57, 4590563421982488550L).flags(2);
        eb.property("quatottrasem", 8).id(58, 5832817284513718677L).flags(2);
        eb.entityDone();

    }

}
