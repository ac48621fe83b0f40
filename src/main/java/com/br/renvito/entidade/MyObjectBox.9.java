package com.br.renvito.entidade;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model: each buildEntity method registers one entity with its
 * property names, types, ids and flags.
 */

public class MyObjectBox {

    /**
     * Registers the Quadra entity. Each property is identified by its (id, uid) pair, not by its
     * name or call order. Changing or reusing a pair for a different field breaks the match with
     * data already stored under the existing model.
     */
    private static void buildEntityQuadra(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Quadra");
        // The entity's id and uid must stay as they are for existing stores. lastPropertyId must
        // name the highest property id in this entity together with that property's uid. Here it
        // is 16, paired with the uid that "area" uses below.
        entityBuilder.id(48, 6091194928092780867L).lastPropertyId(16, 4922881037186168159L);
        // The entity-level flags value is kept exactly as listed. The same value appears on every
        // entity in this model.
        entityBuilder.flags(1);
        // The second argument to property() is the ObjectBox property type code. Here 6 is Long, 1
        // is Bool, 8 is Double and 9 is String. "idbox" is the only property carrying flags(1),
        // which makes it the ObjectBox object id.
        entityBuilder.property("idbox", 6).id(1, 5306754826270635619L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4453580170688440384L);
        entityBuilder.property("deleted", 1).id(3, 295222105029286918L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4456089720646012133L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 4534793076031301947L).flags(2);
        // The business key "id" is a String and the only property with an index. Its indexId (48
        // here) must be unique across the whole model, and its uid must not change. The index ids
        // used in this model are 48, 72, 69 and 71.
        entityBuilder.property("id", 9).id(6, 8778833201161780960L).flags(2080).indexId(48, 5556391733679260262L);
        entityBuilder.property("id_filial", 9).id(7, 2275490921700407156L);
        entityBuilder.property("id_empresa", 9).id(8, 6156774368483250227L);
        entityBuilder.property("id_usuario", 9).id(9, 4791181741161142249L);
        entityBuilder.property("key", 9).id(10, 4413036846574406081L);
        entityBuilder.property("descricao", 9).id(11, 4830952800123649498L);
        entityBuilder.property("codigo", 9).id(12, 908562460183594756L);
        entityBuilder.property("ativo", 1).id(13, 3829679380620890880L).flags(2);
        entityBuilder.property("coordenadas", 1).id(14, 2225674960131526942L).flags(2);
        entityBuilder.property("setor", 9).id(15, 3413750010334309149L);

        // "area" holds the highest id, 16. Adding a property therefore means taking id 17 with a
        // new uid and raising lastPropertyId to match.
        entityBuilder.property("area", 8).id(16, 4922881037186168159L).flags(2);
        // Closes this entity so the builder can start the next one. Leaving it out would leave the
        // entity unfinished in the model.
        entityBuilder.entityDone();
    }

    /**
     * Registers the Relatorio entity, whose property ids run from 1 to 29.
     */
    private static void buildEntityRelatorio(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Relatorio");
        // lastPropertyId is 29, paired with the uid of "layout64". Ids 27 and 28 are not used by
        // any property here. A new property therefore takes id 30, not one of those gaps.
        entityBuilder.id(73, 6955920294469176979L).lastPropertyId(29, 2119574808391779835L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 2407961413123936941L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 969104117938391920L);
        entityBuilder.property("deleted", 1).id(3, 1938718790168851036L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 2231339621098250567L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 6909848150571442365L).flags(2);
        entityBuilder.property("id", 9).id(6, 5263232639308770013L).flags(2080).indexId(72, 5424298567278519359L);
        entityBuilder.property("codigo", 9).id(7, 5795711262936978976L);
        entityBuilder.property("descricao", 9).id(8, 3445401769444333842L);
        entityBuilder.property("resumo", 9).id(9, 2258934221510976575L);
        entityBuilder.property("formulario", 9).id(10, 5181019812117764770L);
        entityBuilder.property("nomarq", 9).id(11, 8767982700279253052L);
        entityBuilder.property("nomarqhtm", 9).id(12, 3459118384810636254L);
        entityBuilder.property("nome_query", 9).id(13, 7690152136097670052L);
        entityBuilder.property("query", 9).id(14, 2324072793155779217L);
        entityBuilder.property("nome_query_sub", 9).id(15, 6570769097638044006L);
        entityBuilder.property("query_sub", 9).id(16, 8229287371586562654L);
        entityBuilder.property("nome_query_sub2", 9).id(17, 3881239992935909901L);
        entityBuilder.property("query_sub2", 9).id(18, 6518773021262653324L);
        entityBuilder.property("query2", 9).id(19, 4757425383371675357L);
        entityBuilder.property("ativo", 1).id(20, 9025401969683767145L);
        entityBuilder.property("eximen", 1).id(21, 6994048409971081661L);
        entityBuilder.property("id_empresa", 9).id(22, 5086851312882136537L);
        entityBuilder.property("id_usuario", 9).id(23, 6451226906623798292L);
        entityBuilder.property("id_relatorio", 9).id(24, 8633116284433322541L);
        entityBuilder.property("exivaa", 1).id(25, 5348509110643721682L);
        entityBuilder.property("grupo", 9).id(26, 8388755686654798199L);
        // "layout64" jumps from id 26 to 29. Ids are not required to be contiguous, but each id
        // must stay tied to its own uid.
        entityBuilder.property("layout64", 9).id(29, 2119574808391779835L);
        entityBuilder.entityDone();
    }

    /**
     * Registers the Romavu entity. It carries the same deduction layout as Romcol: String
     * references plus four Double values for each of six categories.
     */
    private static void buildEntityRomavu(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Romavu");
        // lastPropertyId is 89, paired with the uid of "segundopestar", the last property
        // declared.
        entityBuilder.id(70, 3897863190828808043L).lastPropertyId(89, 2862273730681579206L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3001791521136116766L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 326066250755050903L);
        entityBuilder.property("deleted", 1).id(3, 6711668202124928189L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 5745393045779524770L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 2524151644000760352L).flags(2);
        entityBuilder.property("id", 9).id(6, 1589702684746840902L).flags(2080).indexId(69, 3777725545657804721L);
        entityBuilder.property("id_filial", 9).id(7, 1577217069760829206L);
        entityBuilder.property("id_empresa", 9).id(8, 7262947255838259115L);
        entityBuilder.property("id_locest", 9).id(9, 4296778674837187324L);
        entityBuilder.property("id_produto", 9).id(10, 2770775887366906736L);
        entityBuilder.property("id_contrato", 9).id(11, 795318341448278132L);
        entityBuilder.property("id_safra", 9).id(12, 2668714355606567187L);
        entityBuilder.property("id_entidade_terceiro", 9).id(13, 8282140278256729628L);
        entityBuilder.property("tipo", 9).id(14, 6650592761181701972L);
        entityBuilder.property("descricao", 9).id(15, 7079123899962771232L);
        entityBuilder.property("id_cultura", 9).id(16, 5107487023597535457L);
        entityBuilder.property("id_equipamento", 9).id(17, 3536948725514719930L);
        entityBuilder.property("id_implemento", 9).id(18, 166655946478347001L);
        entityBuilder.property("id_usuario", 9).id(19, 1812805988227066476L);
        entityBuilder.property("id_entidade", 9).id(20, 8173248542347154197L);
        entityBuilder.property("motorista", 9).id(21, 8881945749526949590L);
        entityBuilder.property("numero", 9).id(22, 1237941281956033100L);
        entityBuilder.property("notfis", 9).id(23, 1541590026740393946L);
        entityBuilder.property("origem", 9).id(24, 1860187603127082499L);
        entityBuilder.property("destino", 9).id(25, 4595045604608148917L);
        // Weights are Double (type 8). The listed flags value 2 is applied to every Bool and
        // Double property in this model. No Long, String or Date property carries it.
        entityBuilder.property("pesbru", 8).id(26, 2757628810721695823L).flags(2);
        entityBuilder.property("pestar", 8).id(27, 88843739542149625L).flags(2);
        entityBuilder.property("pesliq", 8).id(28, 4853227728117976693L).flags(2);
        entityBuilder.property("horini", 8).id(29, 1785651930977146487L).flags(2);
        entityBuilder.property("horfin", 8).id(30, 562508374145961489L).flags(2);
        // The same pattern repeats for umidade, impureza, avariado, ardido, quebrado and
        // armazenagem. Each gets two String reference ids followed by four Double values suffixed
        // per, des, cla and deskg. Ids run in steps of six, from 31–36 up to 61–66.
        entityBuilder.property("id_despad_umidade", 9).id(31, 6160060005534894484L);
        entityBuilder.property("id_despaddet_umidade", 9).id(32, 122443691691464372L);
        entityBuilder.property("umiper", 8).id(33, 5180738687622807380L).flags(2);
        entityBuilder.property("umides", 8).id(34, 7203797774285722343L).flags(2);
        entityBuilder.property("umicla", 8).id(35, 1083703619429373131L).flags(2);
        entityBuilder.property("umideskg", 8).id(36, 3172982883963726680L).flags(2);
        entityBuilder.property("id_despad_impureza", 9).id(37, 8277355454214941756L);
        entityBuilder.property("id_despaddet_impureza", 9).id(38, 8298432494400176592L);
        entityBuilder.property("impper", 8).id(39, 5495486318400832336L).flags(2);
        entityBuilder.property("impdes", 8).id(40, 6047465747625398056L).flags(2);
        entityBuilder.property("impcla", 8).id(41, 9214221656569504800L).flags(2);
        entityBuilder.property("impdeskg", 8).id(42, 5245422525551463744L).flags(2);
        entityBuilder.property("id_despad_avariado", 9).id(43, 1952225364835184833L);
        entityBuilder.property("id_despaddet_avariado", 9).id(44, 5701885341434908352L);
        entityBuilder.property("avaper", 8).id(45, 7397435752420157949L).flags(2);
        entityBuilder.property("avades", 8).id(46, 7672821947952262981L).flags(2);
        entityBuilder.property("avacla", 8).id(47, 466462685018659629L).flags(2);
        entityBuilder.property("avadeskg", 8).id(48, 9200112053267363975L).flags(2);
        entityBuilder.property("id_despad_ardido", 9).id(49, 7400025932932479702L);
        entityBuilder.property("id_despaddet_ardido", 9).id(50, 6887508837598396054L);
        entityBuilder.property("ardper", 8).id(51, 5052786672756430117L).flags(2);
        entityBuilder.property("arddes", 8).id(52, 2729872982167046904L).flags(2);
        entityBuilder.property("ardcla", 8).id(53, 402210865982865110L).flags(2);
        entityBuilder.property("arddeskg", 8).id(54, 4554427855515386593L).flags(2);
        entityBuilder.property("id_despad_quebrado", 9).id(55, 6605389063475097879L);
        entityBuilder.property("id_despaddet_quebrado", 9).id(56, 8499921417531317692L);
        entityBuilder.property("queper", 8).id(57, 3560503988353697970L).flags(2);
        entityBuilder.property("quedes", 8).id(58, 2764102887340545817L).flags(2);
        entityBuilder.property("quecla", 8).id(59, 4289452798517602565L).flags(2);
        entityBuilder.property("quedeskg", 8).id(60, 7465100295732297982L).flags(2);
        entityBuilder.property("id_despad_armazenagem", 9).id(61, 247184652108421169L);
        entityBuilder.property("id_despaddet_armazenagem", 9).id(62, 3864821920111351931L);
        entityBuilder.property("armper", 8).id(63, 6736811618886042932L).flags(2);
        entityBuilder.property("armdes", 8).id(64, 9093438013121623486L).flags(2);
        entityBuilder.property("armcla", 8).id(65, 1132091953142206086L).flags(2);
        entityBuilder.property("armdeskg", 8).id(66, 1106936397369181250L).flags(2);
        entityBuilder.property("totdes", 8).id(67, 6873201226414704048L).flags(2);
        entityBuilder.property("totliq", 8).id(68, 7567879702515201406L).flags(2);
        entityBuilder.property("observacao", 9).id(69, 5186970679649766447L);
        // One moment is stored in several columns: a Date (type 10), a Long, a String, and
        // separate Int (type 5) hour, minute and second. Nothing in this model keeps them
        // consistent. Each is an independent column.
        entityBuilder.property("data", 10).id(70, 6834953613866368159L);
        entityBuilder.property("dataLong", 6).id(71, 7542099794008322846L);
        entityBuilder.property("dataString", 9).id(72, 4158443072131228458L);
        entityBuilder.property("hora", 5).id(73, 6117232153744360540L);
        entityBuilder.property("minuto", 5).id(74, 5484123532354605147L);
        entityBuilder.property("segundo", 5).id(75, 758148212891374231L);
        entityBuilder.property("id_usuario_pesbru", 9).id(76, 427986555482913951L);
        entityBuilder.property("datapesbru", 10).id(77, 7266536737004828981L);
        entityBuilder.property("datapesbruLong", 6).id(78, 2433965206900025455L);
        entityBuilder.property("datapesbruString", 9).id(79, 8798652074401681627L);
        entityBuilder.property("horapesbru", 5).id(80, 4741621781126546495L);
        entityBuilder.property("minutopesbru", 5).id(81, 7301454950784788406L);
        entityBuilder.property("segundopesbru", 5).id(82, 4832427011581980178L);
        entityBuilder.property("id_usuario_pestar", 9).id(83, 5570881681438708699L);
        entityBuilder.property("datapestar", 10).id(84, 3139017385423364423L);
        entityBuilder.property("datapestarLong", 6).id(85, 3859969974278217431L);
        entityBuilder.property("datapestarString", 9).id(86, 6064605984300491444L);
        entityBuilder.property("horapestar", 5).id(87, 3688102789233247541L);
        entityBuilder.property("minutopestar", 5).id(88, 888848579276942297L);
        entityBuilder.property("segundopestar", 5).id(89, 2862273730681579206L);
        entityBuilder.entityDone();
    }

    /**
     * Registers the Romcol entity. Its properties are not declared in id order: ids 103, 91–97,
     * 98–102 and 90 appear out of sequence. Because ids, not call order, identify properties, this
     * is valid. Any edit must keep each id with its own uid.
     */
    private static void buildEntityRomcol(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Romcol");
        // lastPropertyId is 103, the highest id here, paired with the uid of "emProcessamento".
        // That property is declared near the top, not last. New properties start at 104.
        entityBuilder.id(69, 3137235335418817483L).lastPropertyId(103, 2912083665077896808L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3874202183358649477L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 7612983798328449120L);
        entityBuilder.property("deleted", 1).id(3, 8138383906303821922L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 6696564137986802810L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 742624438488119077L).flags(2);
        // "emProcessamento" has the highest id, 103, even though it sits among the first
        // properties. Moving the line is harmless, but changing its id is not.
        entityBuilder.property("emProcessamento", 1).id(103, 2912083665077896808L).flags(2);
        entityBuilder.property("id", 9).id(6, 2119967748694214041L).flags(2080).indexId(71, 6758780139972146491L);
        entityBuilder.property("id_filial", 9).id(7, 1555050106639810640L);
        entityBuilder.property("id_empresa", 9).id(8, 8037640474514854604L);
        entityBuilder.property("id_locest", 9).id(9, 5659079703242835698L);
        entityBuilder.property("id_produto", 9).id(10, 2383045351731716755L);
        entityBuilder.property("numaut", 9).id(11, 1794394858704912972L);
        entityBuilder.property("id_safxqua", 9).id(12, 527671102220630160L);
        entityBuilder.property("id_safra", 9).id(13, 3326636654314493928L);
        entityBuilder.property("id_safxparxcol", 9).id(14, 6256331586235895407L);
        entityBuilder.property("tipo", 9).id(15, 4048704535022775328L);
        entityBuilder.property("id_contrato", 9).id(16, 564273314161648081L);
        entityBuilder.property("id_quadra", 9).id(17, 8936273946464420048L);
        entityBuilder.property("id_variedade", 9).id(18, 1985531596660904574L);
        entityBuilder.property("id_cultura", 9).id(19, 1172579783097965095L);
        entityBuilder.property("id_safxquaxvar", 9).id(20, 7267791709994110564L);
        entityBuilder.property("id_equipamento", 9).id(21, 7163332339706613007L);
        entityBuilder.property("id_usuario", 9).id(22, 3632368721979888072L);
        entityBuilder.property("id_entidade", 9).id(23, 1922266995260488197L);
        entityBuilder.property("motorista", 9).id(24, 6857359238487368887L);
        entityBuilder.property("id_equipe", 9).id(25, 1049543328871835569L);
        entityBuilder.property("numero", 9).id(26, 294827685768332728L);
        entityBuilder.property("notfis", 9).id(27, 6179657616493989805L);
        entityBuilder.property("pesbru", 8).id(28, 4078312658604142648L).flags(2);
        entityBuilder.property("pestar", 8).id(29, 4915881846769764808L).flags(2);
        entityBuilder.property("pesliq", 8).id(30, 9010355807618685633L).flags(2);
        entityBuilder.property("id_despad_umidade", 9).id(31, 8650813837296308748L);
        entityBuilder.property("id_despaddet_umidade", 9).id(32, 4982183878390150373L);
        entityBuilder.property("umiper", 8).id(33, 1477115158794008543L).flags(2);
        entityBuilder.property("umides", 8).id(34, 7889174217297606398L).flags(2);
        entityBuilder.property("umicla", 8).id(35, 6440615171655405998L).flags(2);
        entityBuilder.property("umideskg", 8).id(36, 5151313242459241690L).flags(2);
        entityBuilder.property("id_despad_impureza", 9).id(37, 5645901062194842685L);
        entityBuilder.property("id_despaddet_impureza", 9).id(38, 1529123803376627664L);
        entityBuilder.property("impper", 8).id(39, 239525872195139970L).flags(2);
        entityBuilder.property("impdes", 8).id(40, 7490671932130497922L).flags(2);
        entityBuilder.property("impcla", 8).id(41, 1999585918314140851L).flags(2);
        entityBuilder.property("impdeskg", 8).id(42, 5020758758824813101L).flags(2);
        entityBuilder.property("id_despad_avariado", 9).id(43, 8105221250773728877L);
        entityBuilder.property("id_despaddet_avariado", 9).id(44, 4203326697362130995L);
        entityBuilder.property("avaper", 8).id(45, 1741778853368378057L).flags(2);
        entityBuilder.property("avades", 8).id(46, 8704380935913639362L).flags(2);
        entityBuilder.property("avacla", 8).id(47, 4497214682540292388L).flags(2);
        entityBuilder.property("avadeskg", 8).id(48, 7108981754849611918L).flags(2);
        entityBuilder.property("id_despad_ardido", 9).id(49, 7030028495843081626L);
        entityBuilder.property("id_despaddet_ardido", 9).id(50, 1026064347479970298L);
        entityBuilder.property("ardper", 8).id(51, 2744680065016500115L).flags(2);
        entityBuilder.property("arddes", 8).id(52, 4483463920923375785L).flags(2);
        entityBuilder.property("ardcla", 8).id(53, 1482061026565500619L).flags(2);
        entityBuilder.property("arddeskg", 8).id(54, 3474316098603535670L).flags(2);
        entityBuilder.property("id_despad_quebrado", 9).id(55, 6506306950878922535L);
        entityBuilder.property("id_despaddet_quebrado", 9).id(56, 803782101970289903L);
        entityBuilder.property("queper", 8).id(57, 6474093043371074248L).flags(2);
        entityBuilder.property("quedes", 8).id(58, 859425857157369720L).flags(2);
        entityBuilder.property("quecla", 8).id(59, 6142313644006695969L).flags(2);
        entityBuilder.property("quedeskg", 8).id(60, 6681385313396425L).flags(2);
        entityBuilder.property("id_despad_armazenagem", 9).id(61, 2759742460917788351L);
        entityBuilder.property("id_despaddet_armazenagem", 9).id(62, 3476488413711999732L);
        entityBuilder.property("armper", 8).id(63, 1823836007300947006L).flags(2);
        entityBuilder.property("armdes", 8).id(64, 187209200806095130L).flags(2);
        entityBuilder.property("armcla", 8).id(65, 1592080682271931173L).flags(2);
        entityBuilder.property("armdeskg", 8).id(66, 163745871088107491L).flags(2);
        entityBuilder.property("totdes", 8).id(67, 4036006929995662021L).flags(2);
        entityBuilder.property("totliq", 8).id(68, 528365675956694456L).flags(2);
        entityBuilder.property("observacao", 9).id(69, 982015066193805022L);
        entityBuilder.property("data", 10).id(70, 6856352283548895432L);
        entityBuilder.property("dataLong", 6).id(71, 244345489336907038L);
        entityBuilder.property("dataString", 9).id(72, 6955347188076978265L);
        entityBuilder.property("hora", 5).id(73, 5466458793706225381L);
        entityBuilder.property("minuto", 5).id(74, 4987711325929511897L);
        entityBuilder.property("segundo", 5).id(75, 6244678470158041634L);
        // The "_alt" group (ids 91–97) mirrors the data/hora/minuto/segundo columns of ids 70–75,
        // using the same types. It is declared before ids 76–89.
        entityBuilder.property("id_usuario_alt", 9).id(91, 772080994351754112L);
        entityBuilder.property("data_alt", 10).id(92, 3677379463433521385L);
        entityBuilder.property("dataLong_alt", 6).id(93, 2439806765191236127L);
        entityBuilder.property("dataString_alt", 9).id(94, 3765396416146153308L);
        entityBuilder.property("hora_alt", 5).id(95, 4329044700357580283L);
        entityBuilder.property("minuto_alt", 5).id(96, 6952803503633974540L);
        entityBuilder.property("segundo_alt", 5).id(97, 5068372625067584947L);
        // These pesbru and pestar user and time columns use ids 76–89, the same ids and names as
        // in Romavu. Their uids differ, because uids are per property, not per name.
        entityBuilder.property("id_usuario_pesbru", 9).id(76, 5368450213567878475L);
        entityBuilder.property("datapesbru", 10).id(77, 4340350094559153170L);
        entityBuilder.property("datapesbruLong", 6).id(78, 3937769659526063974L);
        entityBuilder.property("datapesbruString", 9).id(79, 6867608729451557293L);
        entityBuilder.property("horapesbru", 5).id(80, 7348419877305962893L);
        entityBuilder.property("minutopesbru", 5).id(81, 2286498991775281007L);
        entityBuilder.property("segundopesbru", 5).id(82, 7408332565956972745L);
        entityBuilder.property("id_usuario_pestar", 9).id(83, 8933596199850439240L);
        entityBuilder.property("datapestar", 10).id(84, 662733314260368897L);
        entityBuilder.property("datapestarLong", 6).id(85, 5238102754046837511L);
        entityBuilder.property("datapestarString", 9).id(86, 9052680780878289675L);
        entityBuilder.property("horapestar", 5).id(87, 8140268080653312399L);
        entityBuilder.property("minutopestar", 5).id(88, 1479930496613606263L);
        entityBuilder.property("segundopestar", 5).id(89, 176701841278915143L);
        // The reference columns take ids 98–102, which fall between "phone" (90) and
        // "emProcessamento" (103).
        entityBuilder.property("id_ref_vei", 9).id(98, 4489596914735530168L);
        entityBuilder.property("id_ref_mot", 9).id(99, 6569642072403581113L);
        entityBuilder.property("id_ref_locest", 9).id(100, 4947956548699508849L);
        entityBuilder.property("id_ref_pro", 9).id(101, 4654892394234630648L);
        entityBuilder.property("id_referencia", 9).id(102, 8270996148865609416L);
        // "phone" is declared last but has id 90. It is a Bool with the same flags value as the
        // other Bool properties.
        entityBuilder.property("phone", 1).id(90, 8840507879215718053L).flags(2);
        entityBuilder.entityDone();
    }

}
