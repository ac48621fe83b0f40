package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

/*
 * Describes entity models of the ObjectBox schema, registering each entity's
 * id, flags, properties and indexes on the model builder.
 */
public class MyObjectBox {

    /**
     * Registers the "Ideres" entity. Every id(n, uid) pair here is the identity ObjectBox matches
     * against data already stored, so a pair must never be renumbered, swapped between properties
     * or reused.
     */
    private static void buildEntityIderes(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Ideres");
        // lastPropertyId must repeat the exact id and uid of the highest property id in this
        // entity. Here that is 13, matching "exidas" below. Adding a property means taking 14 with
        // a new uid and moving this value to it.
        entityBuilder.id(83, 2381079596094348509L).lastPropertyId(13, 302198882829348441L);
        entityBuilder.flags(1);
        // Type code 6 is ObjectBox's Long. "idbox" is the box id, marked with flag 1. The String
        // business key "id" is a separate property.
        entityBuilder.property("idbox", 6).id(1, 4332179569788524617L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 6851573698224725453L);
        entityBuilder.property("deleted", 1).id(3, 5223724822883888896L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 1563382740896400422L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 7088611151868783938L).flags(2);
        // Type 9 is String. Flags 2080 is 2048 + 32, a hashed index that is also unique, so
        // inserting a second object with the same "id" fails. indexId comes from a model-wide
        // index sequence, separate from entity ids, so 81 need not match entity id 83.
        entityBuilder.property("id", 9).id(6, 7006209262175808694L).flags(2080).indexId(81, 3782256642883606103L);
        entityBuilder.property("descricao", 9).id(7, 457262323933131841L);
        entityBuilder.property("id_usuario", 9).id(8, 7439548967037972014L);
        entityBuilder.property("id_empresa", 9).id(9, 3030168892275808945L);
        entityBuilder.property("id_filial", 9).id(10, 3810912135220874206L);
        entityBuilder.property("ativo", 1).id(11, 6401845615056234974L);
        entityBuilder.property("orihecpro", 9).id(12, 1563536591672494160L);
        entityBuilder.property("exidas", 1).id(13, 302198882829348441L);
        entityBuilder.entityDone();
    }

    /**
     * Registers the "Iteras" entity. Property ids do not follow declaration order: 46, 47, 50 and
     * 51 appear among lower ids. The numbers stay fixed, and the order of these calls does not
     * renumber them.
     */
    private static void buildEntityIteras(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Iteras");
        // The last property id is 51, "pesest", not the last one declared. This value must track
        // the highest id, not the position of the call.
        entityBuilder.id(31, 1367125789001665491L).lastPropertyId(51, 6218094111902136428L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 8738709287120200996L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 6394456059416379040L);
        // "atualizou" and "deleted" hold ids 46 and 47, while the neighbouring flags use 4 and 3
        // or 5. Ids 3, 46 and 47 must each stay with their current uid.
        entityBuilder.property("atualizou", 1).id(46, 8831073381459371605L).flags(2);
        entityBuilder.property("inseriu", 1).id(4, 1613573827247169579L).flags(2);
        entityBuilder.property("deleted", 1).id(47, 5243485745371486919L).flags(2);
        // This unique hashed index has index id 31, the same number as the entity id. That is
        // allowed because index ids and entity ids are counted separately.
        entityBuilder.property("id", 9).id(5, 5870653152772231387L).flags(2080).indexId(31, 8662332824472756343L);
        entityBuilder.property("id_filial", 9).id(6, 9204042446453876859L);
        entityBuilder.property("id_empresa", 9).id(7, 5106120818543720621L);
        entityBuilder.property("id_quadra", 9).id(8, 2728154379281169492L);
        entityBuilder.property("id_usuario", 9).id(9, 3439312483514085715L);
        entityBuilder.property("id_cultura", 9).id(10, 2563293373583005496L);
        entityBuilder.property("id_safra", 9).id(11, 3203827264849647643L);
        entityBuilder.property("id_safxqua", 9).id(12, 4185920084811539786L);
        entityBuilder.property("id_safxquaxvar", 9).id(13, 714730706546198460L);
        entityBuilder.property("id_variedade", 9).id(14, 6430375582993682978L);
        entityBuilder.property("formato", 9).id(15, 2590822582357133743L);
        // Type 8 is Double. Coordinates are kept both as numbers and as Strings in the two String
        // properties that follow. Each pair has its own id, so the two are separate stored
        // columns.
        entityBuilder.property("latitude", 8).id(16, 3510242269513818991L).flags(2);
        entityBuilder.property("longitude", 8).id(17, 2618422713740709964L).flags(2);
        entityBuilder.property("latitudeString", 9).id(18, 109406015094293434L);
        entityBuilder.property("longitudeString", 9).id(19, 4407756102551624843L);
        // Type 10 is ObjectBox's Date, stored alongside "dataLong" and "dataString". Each is its
        // own column, and nothing here links their values.
        entityBuilder.property("data", 10).id(20, 7362017640515094150L);
        entityBuilder.property("dataLong", 6).id(21, 474016753922391796L).flags(2);
        entityBuilder.property("dataString", 9).id(22, 7165017477818833020L);
        // Type 5 is Int.
        entityBuilder.property("hora", 5).id(23, 7248432542544159525L).flags(2);
        entityBuilder.property("minuto", 5).id(24, 4298026877940764602L).flags(2);
        entityBuilder.property("segundo", 5).id(25, 7662028259502385784L).flags(2);
        entityBuilder.property("codigo", 9).id(26, 7315448448128726625L);
        entityBuilder.property("codigoInt", 5).id(27, 1211804931762880898L).flags(2);
        entityBuilder.property("qrcode", 9).id(28, 8437077758902095054L);
        entityBuilder.property("observacao", 9).id(29, 7982902674193289990L);
        entityBuilder.property("status", 9).id(30, 5457851623726520859L);
        entityBuilder.property("datcol", 10).id(31, 9140655701405192420L);
        entityBuilder.property("datcolLong", 6).id(32, 6351675297906219803L).flags(2);
        entityBuilder.property("datcolString", 9).id(33, 7146303705786264865L);
        entityBuilder.property("horcol", 5).id(34, 1889241588803896311L).flags(2);
        entityBuilder.property("mincol", 5).id(35, 2221763684906345946L).flags(2);
        entityBuilder.property("segcol", 5).id(36, 5264274629318865740L).flags(2);
        entityBuilder.property("id_equipamento", 9).id(37, 4405017566662259388L);
        entityBuilder.property("id_funcionario", 9).id(38, 4823157368696087553L);
        entityBuilder.property("id_entidade", 9).id(39, 5118851572141871955L);
        entityBuilder.property("nomusu", 9).id(40, 4548538197717366970L);
        entityBuilder.property("nomusucol", 9).id(41, 8245308272427465540L);
        entityBuilder.property("id_coliteras", 9).id(42, 2130672005609676393L);
        entityBuilder.property("pesfaz", 8).id(43, 3326972910642453577L).flags(2);
        // "pesest" uses id 51 and "pesalg" uses id 50, out of declaration order. Id 51 is the one
        // lastPropertyId names.
        entityBuilder.property("pesest", 8).id(51, 6218094111902136428L).flags(2);
        entityBuilder.property("pesalg", 8).id(50, 4103781738474255810L).flags(2);
        entityBuilder.property("diametro", 8).id(44, 3209537146858675251L).flags(2);
        entityBuilder.property("hectare", 8).id(45, 6146636875087795547L).flags(2);
        entityBuilder.property("moduleid", 9).id(48, 757382236818313817L);
        entityBuilder.property("emProcessamento", 1).id(49, 5747282460297422195L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Registers the "Levarm" entity. "deleted", "atualizou" and "emProcessamento" use ids 22 to
     * 24, above the remaining properties.
     */
    private static void buildEntityLevarm(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Levarm");
        // Last property id 24 matches "emProcessamento", declared sixth.
        entityBuilder.id(32, 2114933247834942607L).lastPropertyId(24, 7049705437358511489L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 7133672221702501847L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4722922029800108871L);
        entityBuilder.property("deleted", 1).id(22, 6687528711341237587L).flags(2);
        entityBuilder.property("atualizou", 1).id(23, 7787127148928325105L).flags(2);
        entityBuilder.property("inseriu", 1).id(4, 2382173792471810924L).flags(2);
        entityBuilder.property("emProcessamento", 1).id(24, 7049705437358511489L).flags(2);
        entityBuilder.property("id", 9).id(5, 3290793712862947092L).flags(2080).indexId(32, 3077661561985624364L);
        entityBuilder.property("id_filial", 9).id(6, 6980868802531674702L);
        entityBuilder.property("id_empresa", 9).id(7, 4726128146799809999L);
        entityBuilder.property("id_usuario", 9).id(8, 4317129462035299702L);
        entityBuilder.property("id_safxarm", 9).id(9, 4980596983817091617L);
        entityBuilder.property("id_safra", 9).id(10, 4327475864217154694L);
        entityBuilder.property("quantidade", 5).id(11, 6159379362374492298L).flags(2);
        entityBuilder.property("observacao", 9).id(12, 6337422933560716037L);
        entityBuilder.property("data", 10).id(13, 4257864096382570360L);
        entityBuilder.property("dataLong", 6).id(14, 8210874662641726260L).flags(2);
        entityBuilder.property("dataString", 9).id(15, 650811824192923475L);
        entityBuilder.property("classificacao", 9).id(16, 2507516640301544129L);
        entityBuilder.property("nomusu", 9).id(17, 719422051624284863L);
        entityBuilder.property("latitude", 8).id(18, 7087166684593412870L).flags(2);
        entityBuilder.property("longitude", 8).id(19, 8825803657303309060L).flags(2);
        entityBuilder.property("latitudeString", 9).id(20, 6347234460473040439L);
        entityBuilder.property("longitudeString", 9).id(21, 1808129241591614857L);
        entityBuilder.entityDone();
    }

    /**
     * Registers the "Locest" entity.
     */
    private static void buildEntityLocest(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Locest");
        entityBuilder.id(33, 3700395674147507877L).lastPropertyId(28, 3734876483622475454L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 252933771726307028L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2066167686611014919L);
        entityBuilder.property("deleted", 1).id(3, 1959141983783865908L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7715603669761533417L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 5456597134602859953L).flags(2);
        entityBuilder.property("id", 9).id(6, 3154446719332387120L).flags(2080).indexId(33, 2155900644536455438L);
        entityBuilder.property("descricao", 9).id(7, 6747470841531447412L);
        entityBuilder.property("observacao", 9).id(8, 2529563821795555986L);
        entityBuilder.property("ativo", 1).id(9, 2130024126018030117L).flags(2);
        entityBuilder.property("terceiro", 1).id(10, 8911592086603712827L).flags(2);
        entityBuilder.property("id_empresa", 9).id(11, 1263151547400283960L);
        entityBuilder.property("id_filial", 9).id(12, 5178969609026173719L);
        entityBuilder.property("id_usuario", 9).id(13, 2218953389331147207L);
        entityBuilder.property("codigo", 9).id(14, 6070145734886000126L);
        entityBuilder.property("proprio", 1).id(15, 1434642812224632900L).flags(2);
        entityBuilder.property("id_entidade", 9).id(16, 5810267943935220534L);
        entityBuilder.property("eximov", 1).id(17, 1558164933803222835L).flags(2);
        entityBuilder.property("exiemp", 1).id(18, 480794804093143606L).flags(2);
        entityBuilder.property("exitralocest", 1).id(19, 6763370766879861093L).flags(2);
        entityBuilder.property("exiordser", 1).id(20, 6334743835513846594L).flags(2);
        entityBuilder.property("id_produto", 9).id(21, 5575951604316455693L);
        entityBuilder.property("consal", 1).id(22, 6200892684825854214L).flags(2);
        entityBuilder.property("abastecimento", 1).id(23, 4090829040929430993L).flags(2);
        entityBuilder.property("caminf", 9).id(24, 7178302757422006810L);
        entityBuilder.property("silo", 1).id(25, 5063925803404754048L).flags(2);
        entityBuilder.property("setor", 9).id(26, 1361155159190079061L);
        // "exiset" takes id 28 although it is declared before "id_referencia" (27). Id 28 is the
        // one lastPropertyId names.
        entityBuilder.property("exiset", 9).id(28, 3734876483622475454L);
        entityBuilder.property("id_referencia", 9).id(27, 8608561216510845794L);
        entityBuilder.entityDone();
    }

    /**
     * Registers the "Logcat" entity. It has only an id and three Strings, with no unique String
     * key and no index. lastPropertyId 4 matches "erro".
     */
    private static void buildEntityLogcat(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Logcat");
        entityBuilder.id(78, 2212312630057158591L).lastPropertyId(4, 3905088752110277927L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 5236925350486743266L).flags(1);
        entityBuilder.property("tag", 9).id(2, 163646869049320630L);
        entityBuilder.property("message", 9).id(3, 5029188421600662630L);
        entityBuilder.property("erro", 9).id(4, 3905088752110277927L);
        entityBuilder.entityDone();
    }

    /**
     * Registers the "Notificacao" entity. Ids 35 to 39 are spread through the list, and
     * lastPropertyId 39 matches "refcod".
     */
    private static void buildEntityNotificacao(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Notificacao");
        entityBuilder.id(76, 6153155701872822179L).lastPropertyId(39, 2516447615248720849L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 2589336454773229273L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 7479736857022271161L);
        entityBuilder.property("deleted", 1).id(35, 248311614674843960L).flags(2);
        entityBuilder.property("atualizou", 1).id(36, 7826742616849769552L).flags(2);
        entityBuilder.property("inseriu", 1).id(37, 6864174989787526055L).flags(2);
        // Its unique hashed index has index id 75, while the entity id is 76. The two sequences
        // are independent.
        entityBuilder.property("id", 9).id(3, 164864402032239277L).flags(2080).indexId(75, 320850701342820601L);
        entityBuilder.property("titulo", 9).id(4, 7072093780160108816L);
        entityBuilder.property("prioridade", 9).id(5, 887434603482972590L);
        entityBuilder.property("id_usuario", 9).id(6, 4153298761979909164L);
        entityBuilder.property("id_empresa", 9).id(7, 4606075828104632463L);
        entityBuilder.property("id_filial", 9).id(8, 7554360226351492719L);
        entityBuilder.property("id_safra", 9).id(9, 3240521207545433728L);
        entityBuilder.property("texto", 9).id(10, 7090457697104451582L);
        entityBuilder.property("tipo", 9).id(11, 8525895939895614592L);
        entityBuilder.property("status", 9).id(12, 4223842979359079298L);
        entityBuilder.property("observacao", 9).id(38, 5860291074154929618L);
        entityBuilder.property("id_usuario_destino", 9).id(13, 1678890812466263163L);
        entityBuilder.property("acao", 9).id(14, 6445493183387215020L);
        entityBuilder.property("refcod", 9).id(39, 2516447615248720849L);
        entityBuilder.property("referencia", 9).id(15, 4177316007695852943L);
        entityBuilder.property("data", 10).id(16, 3381383320583692259L);
        // Unlike the other entities, these Long and Int date and time parts here carry no flags
        // value, so their flags differ from the same-named properties elsewhere in this file.
        entityBuilder.property("dataLong", 6).id(17, 7512310328310042616L);
        entityBuilder.property("dataString", 9).id(18, 2539319615038249237L);
        entityBuilder.property("hora", 5).id(19, 2782229347355700362L);
        entityBuilder.property("minuto", 5).id(20, 2200829606526234781L);
        entityBuilder.property("segundo", 5).id(21, 6777559952457127609L);
        entityBuilder.property("dataLeitura", 10).id(22, 4892537185789106468L);
        entityBuilder.property("dataLongLeitura", 6).id(23, 1052951790399125680L);
        entityBuilder.property("dataStringLeitura", 9).id(24, 9042789134119551172L);
        entityBuilder.property("horaLeitura", 5).id(25, 9130836018718407500L);
        entityBuilder.property("minutoLeitura", 5).id(26, 8206689072505873640L);
        entityBuilder.property("segundoLeitura", 5).id(27, 4918073492745489495L);
        entityBuilder.property("dataEntrega", 10).id(28, 1698845670135905499L);
        entityBuilder.property("dataLongEntrega", 6).id(29, 2622839287939958336L);
        entityBuilder.property("dataStringEntrega", 9).id(30, 1223436889331323389L);
        entityBuilder.property("horaEntrega", 5).id(31, 8197830479150121884L);
        entityBuilder.property("minutoEntrega", 5).id(32, 7574617550213753619L);
        entityBuilder.property("segundoEntrega", 5).id(33, 7212477372683733617L);
        entityBuilder.property("ativo", 1).id(34, 5034895697317707928L);
        entityBuilder.entityDone();
    }

    /**
     * Registers the "Observacao" entity. "emProcessamento" has id 18, matching lastPropertyId, and
     * it is declared before properties with lower ids.
     */
    private static void buildEntityObservacao(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Observacao");
        entityBuilder.id(34, 776137263352321104L).lastPropertyId(18, 3240213621591373103L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 2059113593216317113L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4992476829702704599L);
        entityBuilder.property("deleted", 1).id(3, 4329209701024894520L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 638005890772820748L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 930467241629629568L).flags(2);
        entityBuilder.property("emProcessamento", 1).id(18, 3240213621591373103L).flags(2);
        // As in every entity here except "Logcat", the String "id" is unique with a hashed index.
        // Saving a second object with an existing "id" therefore fails.
        entityBuilder.property("id", 9).id(6, 7517757498077015114L).flags(2080).indexId(34, 4760122901662000609L);
        entityBuilder.property("id_safra", 9).id(7, 7925643121498624898L);
        entityBuilder.property("id_safxqua", 9).id(8, 7098550680861146446L);
        entityBuilder.property("id_safxquaxvar", 9).id(9, 3238421400410627318L);
        entityBuilder.property("id_quadra", 9).id(10, 2299937351745087570L);
        entityBuilder.property("id_empresa", 9).id(11, 3676715453114547178L);
        entityBuilder.property("id_filial", 9).id(12, 1385872424636164017L);
        entityBuilder.property("id_usuario", 9).id(13, 1588025701363960475L);
        entityBuilder.property("texto", 9).id(14, 6264420595047716356L);
        entityBuilder.property("dataString", 9).id(15, 7467718908324166659L);
        entityBuilder.property("dataLong", 6).id(16, 8850298414563753121L).flags(2);
        entityBuilder.property("data", 10).id(17, 3201112036401556895L);
        entityBuilder.entityDone();
    }

}
