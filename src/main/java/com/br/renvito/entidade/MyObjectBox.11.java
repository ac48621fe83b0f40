package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

/**
 * Describes the entities to the ModelBuilder, one private helper per entity.
 */
public class MyObjectBox {

    /**
     * Registers Safxquaxvar with entity id 52. Every id below pairs a small sequence number with a
     * 64-bit UID. The UIDs must stay the same across builds, because a different UID is read as a
     * different entity or property.
     */
    private static void buildEntitySafxquaxvar(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Safxquaxvar");
        // lastPropertyId must name the highest property id in use, here 46 (emProcessamento). That
        // property sits among the early fields, not at the end. Its UID must equal that property's
        // UID.
        entityBuilder.id(52, 7283123713145606911L).lastPropertyId(46, 2186637210924294911L);
        // Entity flag 1 in ObjectBox's EntityFlags asks the runtime to create instances through a
        // no-arg constructor.
        entityBuilder.flags(1);
        // Type 6 is Long. Flag 1 makes idbox the entity's single ID property, which every entity
        // here uses as property id 1.
        entityBuilder.property("idbox", 6).id(1, 3086001697576928128L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2942659291269064551L);
        entityBuilder.property("atualizou", 1).id(3, 5034292525056405610L).flags(2);
        entityBuilder.property("inseriu", 1).id(4, 2898266191908236285L).flags(2);
        entityBuilder.property("deleted", 1).id(5, 7459166513934225364L).flags(2);
        // Declared in field order but given id 46, the highest id. Property ids follow when a
        // property was added, not where it appears.
        entityBuilder.property("emProcessamento", 1).id(46, 2186637210924294911L).flags(2);
        // Type 9 is String. Flags 2080 = 2048 + 32, ObjectBox's hash-index and unique flags. So id
        // gets a hashed index (index id 52) and duplicate values are rejected on put.
        entityBuilder.property("id", 9).id(6, 7320851010513110217L).flags(2080).indexId(52, 985724463216765119L);
        entityBuilder.property("ativo", 1).id(7, 6358676598072280103L).flags(2);
        entityBuilder.property("key", 9).id(8, 4802834923831282441L);
        entityBuilder.property("id_empresa", 9).id(9, 1102815058672005163L);
        entityBuilder.property("id_usuario", 9).id(10, 2733439043465706867L);
        entityBuilder.property("id_quadra", 9).id(11, 3263107498036152508L);
        entityBuilder.property("id_cultura", 9).id(12, 8427532054622705361L);
        entityBuilder.property("id_safxqua", 9).id(13, 6918726260121707542L);
        entityBuilder.property("id_variedade", 9).id(14, 4384721087858067379L);
        entityBuilder.property("id_safra", 9).id(15, 3054293512363642278L);
        entityBuilder.property("id_filial", 9).id(16, 8458839645317590040L);
        // Type 5 is Int, type 8 is Double and type 1 is Bool. The type codes must match the Java
        // field types, or stored values are read with the wrong width.
        entityBuilder.property("diacic", 5).id(17, 6638138663173164580L).flags(2);
        entityBuilder.property("area", 8).id(18, 4815680154901281258L).flags(2);
        entityBuilder.property("pn", 8).id(19, 7439723220277349623L).flags(2);
        entityBuilder.property("pms", 8).id(20, 5573295494374332957L).flags(2);
        entityBuilder.property("perger", 8).id(21, 2509990876063430125L).flags(2);
        entityBuilder.property("pits", 8).id(22, 3611631470529485369L).flags(2);
        entityBuilder.property("stes", 8).id(23, 2601738147328686444L).flags(2);
        entityBuilder.property("kg", 8).id(24, 6911263373958513360L).flags(2);
        entityBuilder.property("qtd", 8).id(25, 8814455087748661334L).flags(2);
        // Type 10 is Date. The Long twin on the next line is a separate column. Nothing here keeps
        // the two in step, so each must be written on its own.
        entityBuilder.property("datpla", 10).id(26, 5248331283727677708L);
        entityBuilder.property("datplaLong", 6).id(27, 7054399519089310508L).flags(2);
        entityBuilder.property("dateme", 10).id(28, 8841356543356659183L);
        entityBuilder.property("datemeLong", 6).id(29, 1042786178931852208L).flags(2);
        entityBuilder.property("datultvisfin", 10).id(30, 2520940934614543690L);
        entityBuilder.property("datultvisfinLong", 6).id(31, 2424236891080824203L).flags(2);
        entityBuilder.property("datcol", 10).id(32, 2444838528118091848L);
        entityBuilder.property("datcolLong", 6).id(33, 4909916844125370355L).flags(2);
        entityBuilder.property("datultordseraplagr", 10).id(34, 3409169696901039546L);
        entityBuilder.property("datultordseraplagrLong", 6).id(35, 8610667301939843143L).flags(2);
        entityBuilder.property("codultordseraplagr", 9).id(36, 8599455808994916317L);
        entityBuilder.property("locacao", 9).id(37, 6101408868663706681L);
        entityBuilder.property("nomexi", 9).id(38, 3273417755914422410L);
        entityBuilder.property("aretotcol", 8).id(39, 7746189531179886690L).flags(2);
        entityBuilder.property("totcolkg", 8).id(40, 8761780758661102602L).flags(2);
        entityBuilder.property("medcol", 8).id(41, 6565043343529033858L).flags(2);
        entityBuilder.property("colfin", 1).id(42, 5560977989930616211L).flags(2);
        entityBuilder.property("areaaer", 8).id(43, 8278722032670702649L).flags(2);
        entityBuilder.property("areater", 8).id(44, 6494190922005546757L).flags(2);
        entityBuilder.property("areabor", 8).id(45, 3909269691985231041L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Registers Subestagio, entity id 53. Its property ids 1 to 14 have no gaps, so lastPropertyId
     * 14 is also the final line.
     */
    private static void buildEntitySubestagio(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Subestagio");
        entityBuilder.id(53, 7826061597396522509L).lastPropertyId(14, 7870315322690067392L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3675537441847640702L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2324046591125218506L);
        entityBuilder.property("deleted", 1).id(3, 8360697686693183913L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8715510919008838819L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1853239110584756563L).flags(2);
        entityBuilder.property("id", 9).id(6, 8018806023529878940L).flags(2080).indexId(53, 4031825896827923232L);
        entityBuilder.property("id_cultura", 9).id(7, 3510374138271877973L);
        entityBuilder.property("id_empresa", 9).id(8, 3931488977936546771L);
        entityBuilder.property("id_usuario", 9).id(9, 3560128339715453448L);
        entityBuilder.property("descricao", 9).id(10, 7696875556160262600L);
        entityBuilder.property("codigo", 9).id(11, 8777287735982333363L);
        // Unlike ordem in Tamanho and Tipati, this Int carries no flags, so the two entities do
        // not describe the field the same way.
        entityBuilder.property("ordem", 5).id(12, 7371835927669287965L);
        entityBuilder.property("ativo", 1).id(13, 3220247344503213694L).flags(2);
        entityBuilder.property("id_antigo", 9).id(14, 7870315322690067392L);
        entityBuilder.entityDone();
    }

    /**
     * Registers Tamanho, entity id 54. Here lastPropertyId is 27 (abreviacao), and quarep's id 25
     * sits between 16 and 17 in field order.
     */
    private static void buildEntityTamanho(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Tamanho");
        entityBuilder.id(54, 2459356718958567505L).lastPropertyId(27, 3323300584948289703L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 2354803671747093901L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3506869116348856306L);
        entityBuilder.property("deleted", 1).id(3, 6337559043152969555L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 761486329276200497L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1486608503734566501L).flags(2);
        entityBuilder.property("id", 9).id(6, 3110036823270277514L).flags(2080).indexId(54, 7451124712366271683L);
        entityBuilder.property("id_empresa", 9).id(7, 5171342918750932669L);
        entityBuilder.property("id_usuario", 9).id(8, 9145304742198595054L);
        entityBuilder.property("id_praga", 9).id(9, 3994919393475368504L);
        entityBuilder.property("key", 9).id(10, 2710100689672917752L);
        entityBuilder.property("descricao", 9).id(11, 4742513609655192790L);
        entityBuilder.property("codigo", 9).id(12, 2052574655591529402L);
        entityBuilder.property("ativo", 1).id(13, 6095164122108967229L).flags(2);
        entityBuilder.property("escres", 1).id(14, 3557190141410726346L).flags(2);
        entityBuilder.property("valpre", 1).id(15, 5863248292004855472L).flags(2);
        entityBuilder.property("ordem", 5).id(16, 7187301684162270671L).flags(2);
        // quarep keeps id 25 although it is declared after ordem (16). Renumbering it to fit the
        // order would detach it from stored data.
        entityBuilder.property("quarep", 5).id(25, 4824623759574018143L).flags(2);
        entityBuilder.property("id_antigo", 9).id(17, 7148127278276572335L);
        entityBuilder.property("formula", 9).id(18, 5699288063020063092L);
        entityBuilder.property("forcal", 9).id(19, 3671710352937583545L);
        entityBuilder.property("manhis", 1).id(20, 2480954124665668107L).flags(2);
        entityBuilder.property("obrigatorio", 1).id(21, 1340808421088548234L).flags(2);
        entityBuilder.property("esclan", 1).id(22, 2092490132123639171L).flags(2);
        entityBuilder.property("calaut", 1).id(23, 6583424250928100228L).flags(2);
        entityBuilder.property("valpad", 9).id(24, 4221271880298015121L);
        entityBuilder.property("valmax", 9).id(26, 3244149871738647786L);
        entityBuilder.property("abreviacao", 9).id(27, 3323300584948289703L);
        entityBuilder.entityDone();
    }

    /**
     * Registers Tipati, entity id 55, with lastPropertyId 78 (quahorree). Ids 57 and 58 are
     * unused. They stay counted in lastPropertyId, so new properties must start at 79, not fill
     * the gap.
     */
    private static void buildEntityTipati(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Tipati");
        entityBuilder.id(55, 19412885452917671L).lastPropertyId(78, 1667421531887595713L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 8034546665775900879L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 6776225857993158072L);
        entityBuilder.property("deleted", 1).id(3, 8358061668828686331L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 5006958986458061202L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 2251470387626582342L).flags(2);
        entityBuilder.property("id", 9).id(6, 5487701782920834917L).flags(2080).indexId(55, 6912086619923168415L);
        entityBuilder.property("key", 9).id(7, 1702966128069035207L);
        entityBuilder.property("descricao", 9).id(8, 799155606354771272L);
        entityBuilder.property("codigo", 9).id(9, 6160387782227246693L);
        entityBuilder.property("ativo", 1).id(10, 8217826979046173596L).flags(2);
        entityBuilder.property("id_empresa", 9).id(11, 3224871380111774379L);
        entityBuilder.property("id_filial", 9).id(12, 7167903446013658209L);
        entityBuilder.property("id_usuario", 9).id(13, 6585641356065041433L);
        entityBuilder.property("aplagr", 1).id(14, 5696252133891551533L).flags(2);
        entityBuilder.property("plantio", 1).id(15, 2054749084680368993L).flags(2);
        entityBuilder.property("colheita", 1).id(16, 7813185435385935599L).flags(2);
        entityBuilder.property("presol", 1).id(17, 4916155167339652156L).flags(2);
        entityBuilder.property("adubacao", 1).id(18, 7479286255862746856L).flags(2);
        entityBuilder.property("cor", 9).id(19, 5905833329969961639L);
        entityBuilder.property("tipati", 9).id(20, 2666500281337390617L);
        entityBuilder.property("id_tipati", 9).id(21, 2800440457215502102L);
        entityBuilder.property("ageant", 1).id(22, 3821321176221759475L).flags(2);
        entityBuilder.property("agedep", 1).id(23, 3321868372361139518L).flags(2);
        entityBuilder.property("sepvar", 1).id(24, 5584644537352437901L).flags(2);
        entityBuilder.property("diaant", 5).id(25, 1473287655414297000L).flags(2);
        entityBuilder.property("diadep", 5).id(26, 100789158695706872L).flags(2);
        entityBuilder.property("coleta", 1).id(27, 7150685134461938518L).flags(2);
        // This run of Double fields takes ids 52 to 56, added after the ter_/aer_ block (28 to 51)
        // that follows it in field order.
        entityBuilder.property("velven", 8).id(52, 2445709543907625598L).flags(2);
        entityBuilder.property("umidade", 8).id(53, 2827730492015505413L).flags(2);
        entityBuilder.property("temperatura", 8).id(54, 7399602548749969870L).flags(2);
        entityBuilder.property("phcal", 8).id(55, 3367906477515063698L).flags(2);
        entityBuilder.property("pretra", 8).id(56, 6543073283378009669L).flags(2);
        entityBuilder.property("ter_sit1", 9).id(28, 3522532643120502064L);
        entityBuilder.property("ter_vazao", 8).id(29, 3685544099738501238L).flags(2);
        entityBuilder.property("ter_captan", 8).id(30, 1203042534003963213L).flags(2);
        entityBuilder.property("ter_hectan", 8).id(31, 145043335777210894L).flags(2);
        entityBuilder.property("aer_sit1", 9).id(32, 1716415458161438723L);
        entityBuilder.property("aer_vazao", 8).id(33, 3134278750016020249L).flags(2);
        entityBuilder.property("aer_captan", 8).id(34, 6988518337591332268L).flags(2);
        entityBuilder.property("aer_hectan", 8).id(35, 1598326625734128458L).flags(2);
        entityBuilder.property("ter_sit2", 9).id(36, 7272731482503338133L);
        entityBuilder.property("ter_vazao2", 8).id(37, 2321520036493838500L).flags(2);
        entityBuilder.property("ter_captan2", 8).id(38, 2341867093977681062L).flags(2);
        entityBuilder.property("ter_hectan2", 8).id(39, 3938109378255343956L).flags(2);
        entityBuilder.property("aer_sit2", 9).id(40, 4661274070822407136L);
        entityBuilder.property("aer_vazao2", 8).id(41, 9200320183830138487L).flags(2);
        entityBuilder.property("aer_captan2", 8).id(42, 9092518719098630394L).flags(2);
        entityBuilder.property("aer_hectan2", 8).id(43, 5954450323835557681L).flags(2);
        entityBuilder.property("ter_sit3", 9).id(44, 5754890909665659710L);
        entityBuilder.property("ter_vazao3", 8).id(45, 3591182413534218320L).flags(2);
        entityBuilder.property("ter_captan3", 8).id(46, 6559333743342077467L).flags(2);
        entityBuilder.property("ter_hectan3", 8).id(47, 3717171551038598123L).flags(2);
        entityBuilder.property("aer_sit3", 9).id(48, 8993164132686055739L);
        entityBuilder.property("aer_vazao3", 8).id(49, 8547562988971832994L).flags(2);
        entityBuilder.property("aer_captan3", 8).id(50, 6107320018066236584L).flags(2);
        entityBuilder.property("aer_hectan3", 8).id(51, 7974471498128741595L).flags(2);
        entityBuilder.property("id_bico_ter_vaz1", 9).id(59, 6237817889641126794L);
        entityBuilder.property("id_bico_ter_vaz2", 9).id(60, 7751368021246894880L);
        entityBuilder.property("id_bico_ter_vaz3", 9).id(61, 7186805765338876457L);
        entityBuilder.property("id_bico_aer_vaz1", 9).id(62, 6050084577071399258L);
        entityBuilder.property("id_bico_aer_vaz2", 9).id(63, 5066460874509599025L);
        entityBuilder.property("id_bico_aer_vaz3", 9).id(64, 1649999745283029799L);
        entityBuilder.property("velven_vaz2", 8).id(65, 4169474532268741135L).flags(2);
        entityBuilder.property("umidade_vaz2", 8).id(66, 6136084638716220664L).flags(2);
        entityBuilder.property("temperatura_vaz2", 8).id(67, 5667098776861744459L).flags(2);
        entityBuilder.property("phcal_vaz2", 8).id(68, 8637237163652039395L).flags(2);
        entityBuilder.property("pretra_vaz2", 8).id(69, 345415764270419771L).flags(2);
        entityBuilder.property("velven_vaz3", 8).id(70, 3730954180710273359L).flags(2);
        entityBuilder.property("umidade_vaz3", 8).id(71, 6310121913983918373L).flags(2);
        entityBuilder.property("temperatura_vaz3", 8).id(72, 2167127425218679493L).flags(2);
        entityBuilder.property("phcal_vaz3", 8).id(73, 3498937680961104103L).flags(2);
        entityBuilder.property("pretra_vaz3", 8).id(74, 9121186791232781701L).flags(2);
        // exidas, orihecpro, quahorree and ordem carry no flags, unlike the other Bool, Int and
        // Double fields of this entity.
        entityBuilder.property("exidas", 1).id(76, 6563015680531690481L);
        entityBuilder.property("orihecpro", 9).id(77, 2142256354297685294L);
        entityBuilder.property("quahorree", 5).id(78, 1667421531887595713L);
        // ordem holds id 75 but is declared last, after ids 76 to 78.
        entityBuilder.property("ordem", 5).id(75, 6592070554078657636L);
        entityBuilder.entityDone();
    }

    /**
     * Registers Tipequ, entity id 56, with contiguous property ids 1 to 12.
     */
    private static void buildEntityTipequ(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Tipequ");
        entityBuilder.id(56, 8622456332497892728L).lastPropertyId(12, 120541322821585752L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 5507868771780092298L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 6847094145401266476L);
        entityBuilder.property("deleted", 1).id(3, 6541499210878997847L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 6288317603088477991L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 8606299735491819611L).flags(2);
        entityBuilder.property("id", 9).id(6, 5902959843580191084L).flags(2080).indexId(56, 1972331735907920078L);
        entityBuilder.property("key", 9).id(7, 6349369429626303642L);
        entityBuilder.property("descricao", 9).id(8, 2999563083583092444L);
        entityBuilder.property("codigo", 9).id(9, 6058966498977963220L);
        entityBuilder.property("ativo", 1).id(10, 3107956152822416220L).flags(2);
        entityBuilder.property("id_empresa", 9).id(11, 1938684051539494012L);
        entityBuilder.property("id_usuario", 9).id(12, 120541322821585752L);
        entityBuilder.entityDone();
    }

    /**
     * Registers Tipfor. Its entity id is 84 while its index id is 83, since index ids run in their
     * own sequence apart from entity ids.
     */
    private static void buildEntityTipfor(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Tipfor");
        entityBuilder.id(84, 3105477243690268608L).lastPropertyId(13, 5151011705839922698L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 6673350417222687033L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 6289881978448031710L);
        entityBuilder.property("deleted", 1).id(3, 3939390312099334146L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7243947251952140299L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 2463689574723835743L).flags(2);
        // phone is a Bool at property id 6. This pushes the unique id string to property id 7,
        // unlike the other entities shown.
        entityBuilder.property("phone", 1).id(6, 7569100122936840308L).flags(2);
        // Same unique hashed index as the others, registered under index id 83.
        entityBuilder.property("id", 9).id(7, 1220415100025568737L).flags(2080).indexId(83, 8091032519417891799L);
        entityBuilder.property("codigo", 9).id(8, 2260155382794709304L);
        entityBuilder.property("descricao", 9).id(9, 9078087684062219172L);
        entityBuilder.property("id_usuario", 9).id(10, 6823375560216773234L);
        entityBuilder.property("id_empresa", 9).id(11, 1892328164765734482L);
        entityBuilder.property("ordem", 5).id(12, 8578801156384516023L);
        // ativo has no flags here, while the other entities give their ativo flag 2.
        entityBuilder.property("ativo", 1).id(13, 5151011705839922698L);
        entityBuilder.entityDone();
    }

    /**
     * Registers Tralocest, entity id 79, index id 77. lastPropertyId is 32 (leifin). Id 24 is
     * absent, and a new property must take 33.
     */
    private static void buildEntityTralocest(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Tralocest");
        entityBuilder.id(79, 5161994330505564919L).lastPropertyId(32, 7478280587220935141L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 7610710774912151745L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 1220788971260433158L);
        entityBuilder.property("deleted", 1).id(3, 6064999199163891477L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 2100787025107234554L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 6348288045867757181L).flags(2);
        // Unique hashed index on id, index id 77, rejecting a second row with the same value.
        entityBuilder.property("id", 9).id(6, 5732742482439897859L).flags(2080).indexId(77, 7667414271440169840L);
        entityBuilder.property("codigo", 9).id(7, 8488760094617197573L);
        entityBuilder.property("observacao", 9).id(8, 7254909277966461593L);
        entityBuilder.property("id_empresa", 9).id(9, 1426735299588478841L);
        entityBuilder.property("id_filial", 9).id(10, 6901752131550860050L);
        entityBuilder.property("id_locestori", 9).id(11, 977880028764737674L);
        entityBuilder.property("id_locestdes", 9).id(12, 8863887251264458683L);
        entityBuilder.property("id_bomba", 9).id(13, 3274776671202514920L);
        entityBuilder.property("id_tralocestcab", 9).id(14, 1434489999505593251L);
        entityBuilder.property("id_produto", 9).id(15, 8392405821565890162L);
        entityBuilder.property("id_usuario", 9).id(16, 8211691488677307744L);
        entityBuilder.property("numnf", 9).id(17, 545130929823135937L);
        entityBuilder.property("entregador", 9).id(18, 7395687687295596610L);
        entityBuilder.property("recebedor", 9).id(19, 6885094191306693979L);
        entityBuilder.property("valuni", 8).id(20, 9218758179212130067L).flags(2);
        entityBuilder.property("valliq", 8).id(21, 863675660626886279L).flags(2);
        entityBuilder.property("quantidade", 8).id(22, 3156225185970739395L).flags(2);
        entityBuilder.property("leiini", 8).id(23, 8532617994655351018L).flags(2);
        // leifin holds id 32, the highest, though it is declared between ids 23 and 25.
        // lastPropertyId above must keep pointing at it.
        entityBuilder.property("leifin", 8).id(32, 7478280587220935141L).flags(2);
        entityBuilder.property("quapes", 8).id(25, 8656086329473626795L).flags(2);
        // data is held three ways: as a Date, a Long and a String column. The same holds for
        // dataLan. Each is an independent property and nothing here derives one from another.
        entityBuilder.property("data", 10).id(26, 6993995072169605343L);
        // Unlike the Long date twins in Safxquaxvar, dataLong and dataLanLong carry no flags.
        entityBuilder.property("dataLong", 6).id(27, 7795715639285620125L);
        entityBuilder.property("dataString", 9).id(28, 6972715498821741200L);
        entityBuilder.property("dataLan", 10).id(29, 5844537012989519865L);
        entityBuilder.property("dataLanLong", 6).id(30, 5654274376895913063L);
        entityBuilder.property("dataLanString", 9).id(31, 317071410891756508L);
        entityBuilder.entityDone();
    }

}
