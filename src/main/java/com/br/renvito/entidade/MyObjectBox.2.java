package com.br.renvito.entidade;
import io.objectbox.ModelBuilder;

/**
 * Describes the ObjectBox entities and their properties, ids and flags on a ModelBuilder.
 * Property types and flags are given as ObjectBox's numeric codes.
 */
public class MyObjectBox {

    /**
     * Property ids here are not in declaration order: "tipo" has id 14 but is declared before
     * "ativo" with id 8. ObjectBox matches properties by their id/uid pairs, not by position, so
     * lines can be reordered, but ids must not be renumbered.
     */
    private static void buildEntityCaminhamento(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Caminhamento");
        // Each id call pairs a local id with a 64-bit uid. lastPropertyId must repeat both values
        // of the highest-numbered property, here "tipo" (14). A new property takes id 15 with a
        // fresh uid, and this call must be raised to match it.
        entityBuilder.id(7, 6927009861441845891L).lastPropertyId(14, 4997393460787205490L);
        entityBuilder.flags(1);
        // Type 6 is Long and property flag 1 marks the object id. Every entity here declares
        // exactly one such property, "idbox", always with local id 1.
        entityBuilder.property("idbox", 6).id(1, 8092170975747337650L)
                .flags(1);
        // There is no flags call, so no NOT_NULL bit is set and a null value is allowed.
        entityBuilder.property("data_modificacao", 6).id(2, 7403736847316183849L);
        // Flag 2 is NOT_NULL, and type 1 is Bool. Here it is applied to the three bookkeeping
        // booleans every entity repeats at ids 3 to 5.
        entityBuilder.property("deleted", 1).id(3, 4284219438313995507L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7109684923013927701L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 3584689370260668170L)
                .flags(2);
        // Type 9 is String. Flags 2080 is 2048 + 32, a hashed index plus uniqueness, so two
        // objects of this entity cannot share the same "id" text. Index ids are a separate
        // sequence from property ids.
        entityBuilder.property("id", 9).id(6, 3330940657736744398L)
                .flags(2080)
                .indexId(7, 4758297090467173088L);
        entityBuilder.property("descricao", 9).id(7, 3987262233216460659L);
        entityBuilder.property("tipo", 9).id(14, 4997393460787205490L);
        // Unlike "ativo" in Clapra and Clapro, this one has no NOT_NULL flag and may hold null.
        entityBuilder.property("ativo", 1).id(8, 5623093262785545982L);
        entityBuilder.property("id_empresa", 9).id(9, 5508802719340037586L);
        entityBuilder.property("id_usuario", 9).id(10, 4774105162063494886L);
        entityBuilder.property("id_filial", 9).id(11, 3225560056234527377L);
        entityBuilder.property("id_quadra", 9).id(12, 2193813435905948246L);
        // Type 5 is Int. It has no NOT_NULL flag here, while "ordem" in Clapra has one.
        entityBuilder.property("ordem", 5).id(13, 7105305243367063237L);
        entityBuilder.entityDone();
    }

    private static void buildEntityCamxpon(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Camxpon");
        // lastPropertyId 21 matches "ponto", the last line and the highest id of this entity.
        entityBuilder.id(8, 683510591778805211L).lastPropertyId(21, 2682056679637447561L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3943640679914634425L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 1428403473803197805L);
        entityBuilder.property("deleted", 1).id(3, 8505119345667832713L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 986772391383730084L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 6739998403410732776L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 6481212070809018409L)
                .flags(2080)
                .indexId(8, 6447663798698446360L);
        entityBuilder.property("id_quadra", 9).id(7, 3091318585556012957L);
        entityBuilder.property("id_empresa", 9).id(8, 8187985350259713729L);
        entityBuilder.property("id_filial", 9).id(9, 3434292326108830114L);
        entityBuilder.property("id_usuario", 9).id(10, 1162695566513971283L);
        entityBuilder.property("id_caminhamento", 9).id(11, 9200639970240823449L);
        // Type 8 is Double and is flagged not-null. The String coordinates at ids 14 and 15 carry
        // no flag and may be null.
        entityBuilder.property("latitude", 8).id(12, 1069799094136479006L)
                .flags(2);
        entityBuilder.property("longitude", 8).id(13, 7117820374389616041L)
                .flags(2);
        entityBuilder.property("latitudeString", 9).id(14, 1932562196937549844L);
        entityBuilder.property("longitudeString", 9).id(15, 9045826037016086330L);
        entityBuilder.property("elevacao", 8).id(16, 6562861662178719386L)
                .flags(2);
        entityBuilder.property("lat_sin_rad", 8).id(17, 2002246137934462462L)
                .flags(2);
        entityBuilder.property("lat_cos_rad", 8).id(18, 9051513845550213229L)
                .flags(2);
        entityBuilder.property("lon_sin_rad", 8).id(19, 7264890163113942192L)
                .flags(2);
        entityBuilder.property("lon_cos_rad", 8).id(20, 3491031521927949590L)
                .flags(2);
        entityBuilder.property("ponto", 5).id(21, 2682056679637447561L);
        entityBuilder.entityDone();
    }

    private static void buildEntityClapra(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Clapra");
        // lastPropertyId 14 matches "id_antigo", the final property.
        entityBuilder.id(9, 7960160136722300955L).lastPropertyId(14, 4204252258758229257L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 908974578133120468L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 5649831718136786640L);
        entityBuilder.property("deleted", 1).id(3, 3001523826049356707L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 1393947524434194157L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 3071656613904697561L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 4875789791320066848L)
                .flags(2080)
                .indexId(9, 4428250019585399743L);
        entityBuilder.property("codigo", 9).id(7, 4863224556378228858L);
        entityBuilder.property("descricao", 9).id(8, 3197559937396652908L);
        entityBuilder.property("tipo", 9).id(9, 1793133252874985055L);
        // "ativo" and "ordem" here carry NOT_NULL, while the same names in Caminhamento do not.
        // Each entity's flags are set on their own.
        entityBuilder.property("ativo", 1).id(10, 5124134638916367482L)
                .flags(2);
        entityBuilder.property("ordem", 5).id(11, 7914166330195553475L)
                .flags(2);
        entityBuilder.property("id_empresa", 9).id(12, 4050052362717831289L);
        entityBuilder.property("id_usuario", 9).id(13, 3655151742268759699L);
        entityBuilder.property("id_antigo", 9).id(14, 4204252258758229257L);
        entityBuilder.entityDone();
    }

    private static void buildEntityClapro(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Clapro");
        // Entity ids are not contiguous (7, 8, 9, 62, 10, 64, 11). Only uniqueness and stability
        // matter, so a new entity needs an unused id and uid.
        entityBuilder.id(62, 5501090726117877965L).lastPropertyId(11, 9083408318794897212L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 9069056715232848230L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 5383317856140800443L);
        entityBuilder.property("deleted", 1).id(3, 3335463176040322224L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 3310913458116811068L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 4542920362011980036L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 4971358297007123459L)
                .flags(2080)
                .indexId(62, 6990559800864506503L);
        entityBuilder.property("codigo", 9).id(7, 3476551165092752743L);
        entityBuilder.property("descricao", 9).id(8, 4982012419772476459L);
        entityBuilder.property("id_usuario", 9).id(9, 8695482131015797089L);
        entityBuilder.property("id_empresa", 9).id(10, 5583849600693062171L);
        entityBuilder.property("ativo", 1).id(11, 9083408318794897212L)
                .flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityColiteras(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Coliteras");
        // lastPropertyId 28 belongs to "id_entidade_des", which is declared between ids 9 and 10,
        // not at the end.
        entityBuilder.id(10, 2524580313011920860L).lastPropertyId(28, 2300169618698547566L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 6266594186657939890L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3576571654565194986L);
        entityBuilder.property("deleted", 1).id(3, 3540953766942658017L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7086612132133397723L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1747743404027892613L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 5252015407363060266L)
                .flags(2080)
                .indexId(10, 6655520175793047407L);
        entityBuilder.property("id_filial", 9).id(7, 729762046888483153L);
        entityBuilder.property("id_empresa", 9).id(8, 3663930674508451554L);
        entityBuilder.property("id_usuario", 9).id(9, 2615160299341551935L);
        // This id is the highest in the entity even though the line sits mid-list. Moving the line
        // is harmless, but changing 28 breaks the lastPropertyId match.
        entityBuilder.property("id_entidade_des", 9).id(28, 2300169618698547566L);
        entityBuilder.property("id_safra", 9).id(10, 218811758235375818L);
        entityBuilder.property("latitude", 8).id(11, 5823902441985327172L);
        entityBuilder.property("longitude", 8).id(12, 7887495964904192043L);
        entityBuilder.property("latitudeString", 9).id(13, 114476177299526507L);
        entityBuilder.property("longitudeString", 9).id(14, 2901100017283409306L);
        // Type 10 is Date. It has no flag, while "dataLong" at id 16 is not-null in this entity.
        entityBuilder.property("data", 10).id(15, 1176435027333851191L);
        entityBuilder.property("dataLong", 6).id(16, 6895449717534606114L)
                .flags(2);
        entityBuilder.property("dataString", 9).id(17, 9203859011893633430L);
        // These three Int fields have no NOT_NULL flag, so each can be null on its own.
        entityBuilder.property("hora", 5).id(18, 1469216182783642524L);
        entityBuilder.property("minuto", 5).id(19, 7682812458211748762L);
        entityBuilder.property("segundo", 5).id(20, 2878557724682517788L);
        entityBuilder.property("codigo", 9).id(21, 1711609921255142546L);
        entityBuilder.property("codigoInt", 5).id(22, 799630701790835163L);
        entityBuilder.property("observacao", 9).id(23, 168800957836552215L);
        entityBuilder.property("id_equipamento", 9).id(24, 3034903342964890397L);
        entityBuilder.property("id_funcionario", 9).id(25, 8104843208492895996L);
        entityBuilder.property("id_entidade", 9).id(26, 4765506177966050911L);
        entityBuilder.property("nomusucol", 9).id(27, 3470442978221162721L);
        entityBuilder.entityDone();
    }

    private static void buildEntityContrato(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Contrato");
        // Here property ids run 1 to 51 in declaration order, and lastPropertyId(51, …) repeats
        // the uid of "prazo".
        entityBuilder.id(64, 1523046548676125296L).lastPropertyId(51, 4510579339549857829L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 4089237672218122780L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 1607358034535508917L);
        entityBuilder.property("deleted", 1).id(3, 5529339797262995087L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 2098204317083299963L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 8732201849780326775L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 4828708116502732959L)
                .flags(2080)
                .indexId(65, 5019350453937054169L);
        entityBuilder.property("numero", 9).id(7, 2316918385313617677L);
        entityBuilder.property("codfor", 9).id(8, 4496868469139970100L);
        entityBuilder.property("data", 10).id(9, 4939437728637371282L);
        // Unlike Coliteras, this "dataLong" and the other Long date fields here carry no NOT_NULL
        // flag.
        entityBuilder.property("dataLong", 6).id(10, 4878330719149388126L);
        entityBuilder.property("dataString", 9).id(11, 5089935294417783668L);
        entityBuilder.property("setor", 9).id(12, 3043282035233908452L);
        entityBuilder.property("datiniLong", 6).id(13, 540498127305496515L);
        entityBuilder.property("datiniString", 9).id(14, 1581010276121143189L);
        entityBuilder.property("datini", 10).id(15, 6250430212172266321L);
        entityBuilder.property("datfinLong", 6).id(16, 3955688372551598567L);
        entityBuilder.property("datfinString", 9).id(17, 6583298586294305956L);
        entityBuilder.property("datfin", 10).id(18, 4026156980328141472L);
        entityBuilder.property("id_empresa", 9).id(19, 3578943118359890123L);
        entityBuilder.property("id_safra", 9).id(20, 2678308316013755431L);
        entityBuilder.property("id_setor", 9).id(21, 8682034419918644128L);
        entityBuilder.property("id_locest", 9).id(22, 7461981493714398177L);
        entityBuilder.property("id_filial", 9).id(23, 7911554377298423253L);
        entityBuilder.property("id_entidade", 9).id(24, 4335268670648510585L);
        entityBuilder.property("id_entidade_terceiro", 9).id(25, 8060708109700305002L);
        entityBuilder.property("id_usuario", 9).id(26, 5898693176549788440L);
        entityBuilder.property("observacao", 9).id(27, 9130576089800825568L);
        entityBuilder.property("tipo", 9).id(28, 9176666017033323295L);
        // All the Double quantity and value fields from 29 to 39 are not-null. The String and
        // foreign-key fields around them are not.
        entityBuilder.property("quantidade", 8).id(29, 4692797611748429865L)
                .flags(2);
        entityBuilder.property("quasac", 8).id(30, 3869827995239471770L)
                .flags(2);
        entityBuilder.property("quaemb", 8).id(31, 9169191617955113757L)
                .flags(2);
        entityBuilder.property("quares", 8).id(32, 590416591750715161L)
                .flags(2);
        entityBuilder.property("valtot", 8).id(33, 7591540526256322551L)
                .flags(2);
        entityBuilder.property("valuni", 8).id(34, 564312142403612451L)
                .flags(2);
        entityBuilder.property("valunisc", 8).id(35, 6465309517538564836L)
                .flags(2);
        entityBuilder.property("valimp", 8).id(36, 4138616739079732822L)
                .flags(2);
        entityBuilder.property("valfre", 8).id(37, 6821720004118368238L)
                .flags(2);
        entityBuilder.property("valseg", 8).id(38, 3979642217334730113L)
                .flags(2);
        entityBuilder.property("valliq", 8).id(39, 3334746784683728861L)
                .flags(2);
        entityBuilder.property("quemvendeu", 9).id(40, 7052973847881171762L);
        entityBuilder.property("quemcomprou", 9).id(41, 3638476404122285977L);
        entityBuilder.property("situacao", 9).id(42, 4475851996366762535L);
        entityBuilder.property("id_produto", 9).id(43, 4252226446554408292L);
        entityBuilder.property("id_cultura", 9).id(44, 8204326843006525177L);
        entityBuilder.property("id_despad_umidade", 9).id(45, 7223432197221751719L);
        entityBuilder.property("id_despad_impureza", 9).id(46, 3049003427493901172L);
        entityBuilder.property("id_despad_quebrado", 9).id(47, 5234342780644981375L);
        entityBuilder.property("id_despad_armazenagem", 9).id(48, 7807343995854331939L);
        entityBuilder.property("id_despad_ardido", 9).id(49, 1259559417364651981L);
        entityBuilder.property("id_despad_avariado", 9).id(50, 8856966978677726650L);
        entityBuilder.property("prazo", 9).id(51, 4510579339549857829L);
        entityBuilder.entityDone();
    }

    private static void buildEntityConxemp(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Conxemp");
        // lastPropertyId 57 is "forcapquaaux", the final line. Ids in between are scattered, for
        // example 33, 34 and 9 appear in that order, so look up the highest id rather than
        // counting lines.
        entityBuilder.id(11, 6701233859604608239L).lastPropertyId(57, 6971967163574607779L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 5806305774133395565L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4892309785902798310L);
        entityBuilder.property("deleted", 1).id(3, 7528417931605825418L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4307899281418023306L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1027178853560501833L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 5661389781141231226L)
                .flags(2080)
                .indexId(11, 7132974776979284987L);
        entityBuilder.property("id_empresa", 9).id(7, 2759215515957096277L);
        entityBuilder.property("id_usuario", 9).id(8, 1471936911903663652L);
        // Booleans in this entity are split: some carry NOT_NULL (flag 2) and others, such as ids
        // 38 to 43, carry none. Keep each flag as given, since the flags are part of the stored
        // model.
        entityBuilder.property("perpropad", 1).id(33, 4524931833226084536L)
                .flags(2);
        entityBuilder.property("escpropad", 1).id(34, 1377562123887026377L)
                .flags(2);
        entityBuilder.property("mosdes", 1).id(9, 3197616264245978984L)
                .flags(2);
        // "distancia_pontos" is a not-null Int, so it reads 0 rather than null when unset.
        entityBuilder.property("distancia_pontos", 5).id(10, 8343296189106068567L)
                .flags(2);
        entityBuilder.property("exiabe", 1).id(11, 5314915377391271634L)
                .flags(2);
        // This Bool has no flags and may be null, unlike its not-null neighbours "exiabe" and
        // "exinomcie".
        entityBuilder.property("exiaprordser", 1).id(38, 8968596305739857087L);
        entityBuilder.property("exinomcie", 1).id(15, 8472074388714605986L)
                .flags(2);
        entityBuilder.property("ponman", 1).id(13, 1079391176260090724L)
                .flags(2);
        entityBuilder.property("naoenvdadaut", 1).id(12, 2127133301591867653L)
                .flags(2);
        entityBuilder.property("altdatobs", 1).id(23, 5164939548053085514L)
                .flags(2);
        entityBuilder.property("gernumaba", 1).id(39, 5597886437884744641L);
        entityBuilder.property("exiopcbor", 1).id(32, 1159186010796435477L)
                .flags(2);
        entityBuilder.property("exiordserman", 1).id(40, 1065255204060602999L);
        entityBuilder.property("permulsaf", 1).id(41, 8151180393381285930L);
        entityBuilder.property("exiclapro", 1).id(42, 14555509297563420L);
        entityBuilder.property("exitipequ", 1).id(43, 3460042378708641600L);
        entityBuilder.property("exipra", 9).id(14, 3286719690565679435L);
        entityBuilder.property("nomvar", 9).id(16, 7317447648905969121L);
        entityBuilder.property("nomqua", 9).id(17, 6658294920718025489L);
        entityBuilder.property("nomset", 9).id(18, 8555589040583920598L);
        entityBuilder.property("forcapras", 9).id(19, 2866568928797539557L);
        entityBuilder.property("forcapplu", 9).id(20, 3909771394195430440L);
        entityBuilder.property("forcaparm", 9).id(21, 3097438348749378126L);
        entityBuilder.property("gercodrasusu", 1).id(22, 8134269230107527580L)
                .flags(2);
        entityBuilder.property("mododinamico", 1).id(24, 4477801424051327237L)
                .flags(2);
        entityBuilder.property("peraltideres", 1).id(35, 2482457348491301541L)
                .flags(2);
        // "quadecha" is an Int with no NOT_NULL flag, unlike "distancia_pontos", so absence is
        // stored as null.
        entityBuilder.property("quadecha", 5).id(44, 3286911482026319017L);
        entityBuilder.property("id_relatorio_romcol", 9).id(25, 7953620337829448808L);
        entityBuilder.property("id_relatorio_romavu", 9).id(26, 5753000337221007299L);
        entityBuilder.property("id_relatorio_romsai", 9).id(27, 939153009649163317L);
        entityBuilder.property("id_relatorio_visfin", 9).id(28, 2994236184349028007L);
        entityBuilder.property("id_relatorio_ava", 9).id(29, 4031885063388434285L);
        entityBuilder.property("id_relatorio_ordser", 9).id(30, 5164576175941092235L);
        entityBuilder.property("id_relatorio_colheita", 9).id(31, 9215593716516441278L);
        entityBuilder.property("id_relatorio_mip", 9).id(36, 6496546143272014025L);
        entityBuilder.property("id_relatorio_tralocest", 9).id(37, 6719112360654816126L);
        // The six Double thresholds at ids 45 to 50 are all flagged not-null.
        entityBuilder.property("mmBaiIni", 8).id(45, 924382418551192050L)
                .flags(2);
        entityBuilder.property("mmBaiFin", 8).id(46, 6025969006351573316L)
                .flags(2);
        entityBuilder.property("mmMedIni", 8).id(47, 5170312440320372621L)
                .flags(2);
        entityBuilder.property("mmMedFin", 8).id(48, 5557338808341238980L)
                .flags(2);
        entityBuilder.property("mmAltIni", 8).id(49, 4345424117301222359L)
                .flags(2);
        entityBuilder.property("mmAltFin", 8).id(50, 2956337825186289660L)
                .flags(2);
        entityBuilder.property("id_usuario_alt", 9).id(51, 5182380311804548406L);
        entityBuilder.property("exiquaauxpla", 1).id(52, 5991634260431852097L);
        entityBuilder.property("exiquaauxpresol", 1).id(53, 1080805829337459406L);
        entityBuilder.property("exiquaauxadubacao", 1).id(54, 4994392049342078535L);
        entityBuilder.property("exiquaauxaplagr", 1).id(55, 788728662660458528L);
        entityBuilder.property("exiquaauxcol", 1).id(56, 5233403258143479589L);
        // Declared last with id 57. It must stay the highest id for the lastPropertyId call at the
        // top of this entity to stay true.
        entityBuilder.property("forcapquaaux", 9).id(57, 6971967163574607779L);
        // entityDone closes this entity's builder. It must run before the next modelBuilder.entity
        // call.
        entityBuilder.entityDone();
    }

}
