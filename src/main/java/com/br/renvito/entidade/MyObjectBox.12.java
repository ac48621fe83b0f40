package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

/*
 * Private static helpers that describe several ObjectBox entities (Tralocestcab, Usuario,
 * Usuxnomrel, Usuxpolpri, Valpre, Variedade and Visfin) by registering their ids, properties
 * and flags on a ModelBuilder.
 */
public class MyObjectBox {

    /**
     * Property ids need not be contiguous. 19 does not appear, and leifin carries 31, the last
     * property id, so a property added here takes 32 rather than filling 19.
     */
    private static void buildEntityTralocestcab(ModelBuilder modelBuilder) {
        final ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Tralocestcab");
        // The second number of each id pair is the uid. ObjectBox matches entities and properties
        // on it, so it must equal the uid the stored model already holds. Changing only the name
        // string keeps the stored data, but a new uid is read as a different entity or property.
        // lastPropertyId must repeat the id and uid of the highest property id, here those of
        // leifin (31).
        entityBuilder.id(80, 4990077507279472086L).lastPropertyId(31, 9118410491544516842L);
        // Entity flag 1 lets ObjectBox build objects through a no-argument constructor.
        entityBuilder.flags(1);
        // Type 6 is Long and property flag 1 marks the ObjectBox id. In every entity of this class
        // that role falls on idbox at property id 1.
        entityBuilder.property("idbox", 6).id(1, 8078699170301815663L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3506775216353274574L);
        // Type 1 is Bool.
        entityBuilder.property("deleted", 1).id(3, 6168139481100436495L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 3191797600011424767L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 5724128852181432280L).flags(2);
        // Type 9 is String. Flags 2080 are 2048 + 32, the hash-index and unique bits, and indexId
        // names the index that backs them. Putting a second object with an equal id string fails
        // with a unique violation instead of adding a row.
        entityBuilder.property("id", 9).id(6, 1509950023048590244L).flags(2080).indexId(78, 7670007419495086415L);
        entityBuilder.property("codigo", 9).id(7, 3261078589392102321L);
        entityBuilder.property("observacao", 9).id(8, 4683118378651775126L);
        entityBuilder.property("id_empresa", 9).id(9, 1107153141953262489L);
        entityBuilder.property("id_filial", 9).id(10, 6934951482460510881L);
        entityBuilder.property("id_locestori", 9).id(11, 6664844078299000822L);
        entityBuilder.property("id_locestdes", 9).id(12, 8128337651842697230L);
        entityBuilder.property("id_bomba", 9).id(13, 2323437158526227731L);
        entityBuilder.property("id_usuario", 9).id(14, 5599302095030660239L);
        entityBuilder.property("numnf", 9).id(15, 3769840080194569405L);
        entityBuilder.property("entregador", 9).id(16, 404280251320672770L);
        entityBuilder.property("recebedor", 9).id(17, 3421637803464056677L);
        // Type 8 is Double.
        entityBuilder.property("leiini", 8).id(18, 3372665235081562107L).flags(2);
        // leifin sits between ids 18 and 20 yet holds 31, so call order is not id order. Ids can't
        // be renumbered to tidy this up without ObjectBox treating them as new properties.
        entityBuilder.property("leifin", 8).id(31, 9118410491544516842L).flags(2);
        // Type 10 is Date, kept by ObjectBox as epoch milliseconds. data, dataLong and dataString
        // are three separate columns, and nothing in the model keeps them in step; the same holds
        // for dataLan and dataFin.
        entityBuilder.property("data", 10).id(20, 3201521703027534193L);
        entityBuilder.property("dataLong", 6).id(21, 6616951039941283953L);
        entityBuilder.property("dataString", 9).id(22, 894218045191594581L);
        entityBuilder.property("dataLan", 10).id(23, 1682349719990641150L);
        entityBuilder.property("dataLanLong", 6).id(24, 1574731034315007340L);
        entityBuilder.property("dataLanString", 9).id(25, 7613703279980801441L);
        entityBuilder.property("id_usuario_fin", 9).id(26, 6027616380806358392L);
        entityBuilder.property("dataFin", 10).id(27, 8893853769045666434L);
        entityBuilder.property("dataFinLong", 6).id(28, 5255849842953030110L);
        entityBuilder.property("dataFinString", 9).id(29, 3608595610176880322L);
        entityBuilder.property("status", 9).id(30, 5191734326898461961L);
        entityBuilder.entityDone();
    }

    /**
     * Calls here don't follow id order: pais is 20, setores 28, id_funcionario 29 and
     * id_equipamento 30. Reordering calls is harmless, but the ids and uids must stay with their
     * names. lastPropertyId 30 matches id_equipamento.
     */
    private static void buildEntityUsuario(ModelBuilder modelBuilder) {
        final ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Usuario");
        entityBuilder.id(57, 8473320316981662351L).lastPropertyId(30, 664554525432722184L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 309057999905630520L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 7701355732227365846L);
        entityBuilder.property("deleted", 1).id(3, 7663381475266047273L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 2055831470346730170L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 7062339059315199734L).flags(2);
        // Index id 57 equals the entity id 57 only by coincidence; entity ids, property ids and
        // index ids are counted apart.
        entityBuilder.property("id", 9).id(6, 4293993519130546103L).flags(2080).indexId(57, 2206294555112084279L);
        entityBuilder.property("key", 9).id(7, 388863972979908333L);
        entityBuilder.property("nome", 9).id(8, 6273335456154618381L);
        entityBuilder.property("prinom", 9).id(9, 1068152201857287428L);
        entityBuilder.property("email", 9).id(10, 2199409132746729947L);
        entityBuilder.property("login", 9).id(11, 6335347664571087831L);
        entityBuilder.property("cidade", 9).id(12, 6591897604851809540L);
        entityBuilder.property("perfil", 9).id(13, 1238988549405256046L);
        entityBuilder.property("pais", 9).id(20, 4465487271282301358L);
        entityBuilder.property("telefone", 9).id(14, 8388697267246793645L);
        entityBuilder.property("uid", 9).id(15, 7281699878045108236L);
        entityBuilder.property("senha", 9).id(16, 1027618137006278376L);
        entityBuilder.property("setores", 9).id(28, 927673333955471159L);
        // Unlike the other Bool properties in this class, ativo and publico carry no flags.
        entityBuilder.property("ativo", 1).id(17, 6916671070267377098L);
        entityBuilder.property("publico", 1).id(18, 5320374379197638777L);
        entityBuilder.property("id_usuario_alt", 9).id(19, 653840224471345899L);
        entityBuilder.property("id_funcionario", 9).id(29, 7689597528698844265L);
        entityBuilder.property("id_equipamento", 9).id(30, 664554525432722184L);
        entityBuilder.property("id_polpri", 9).id(21, 1421655223733494378L);
        entityBuilder.property("data_polpri", 10).id(22, 3826976177341684180L);
        entityBuilder.property("dataLong_polpri", 6).id(23, 2210332620935571708L);
        entityBuilder.property("dataString_polpri", 9).id(24, 2988277389716924717L);
        // Type 5 is Int. hora_polpri, minuto_polpri and segundo_polpri carry no flags, while the
        // Int time fields of Usuxpolpri and Visfin carry flag 2.
        entityBuilder.property("hora_polpri", 5).id(25, 4579207142164240604L);
        entityBuilder.property("minuto_polpri", 5).id(26, 6902201661636018235L);
        entityBuilder.property("segundo_polpri", 5).id(27, 4674709014472288202L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUsuxnomrel(ModelBuilder modelBuilder) {
        final ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Usuxnomrel");
        // Property ids 1 to 15 run without a gap, and lastPropertyId 15 matches relatorio_id.
        entityBuilder.id(74, 365719385017956787L).lastPropertyId(15, 1836944642253926043L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 451864591929205185L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 1801773074433889051L);
        entityBuilder.property("deleted", 1).id(3, 3557540925775249772L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7822483792389512151L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 8079031879817896911L).flags(2);
        entityBuilder.property("id", 9).id(6, 5518182966543970800L).flags(2080).indexId(73, 3752035463092502429L);
        entityBuilder.property("id_relatorio", 9).id(7, 507675108612140123L);
        entityBuilder.property("id_usuario", 9).id(8, 8370531302093607962L);
        entityBuilder.property("id_empresa", 9).id(9, 3611416152762533509L);
        entityBuilder.property("id_usuario_alt", 9).id(10, 4595671998744599840L);
        entityBuilder.property("codigo", 9).id(11, 856342634321234603L);
        entityBuilder.property("descricao", 9).id(12, 8143415328982787173L);
        entityBuilder.property("relatorio_codigo", 9).id(13, 922783267777424068L);
        entityBuilder.property("relatorio_descricao", 9).id(14, 6890859530522517422L);
        entityBuilder.property("relatorio_id", 9).id(15, 1836944642253926043L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUsuxpolpri(ModelBuilder modelBuilder) {
        final ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Usuxpolpri");
        // lastPropertyId 16 matches segundo, the last of a gap-free run from 1 to 16.
        entityBuilder.id(77, 5936410719503534141L).lastPropertyId(16, 8030910458926667474L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 221546405640981161L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 861099674909566406L);
        entityBuilder.property("deleted", 1).id(3, 3492514587250951199L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 5087488689404849093L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 7244720108220234788L).flags(2);
        entityBuilder.property("id", 9).id(6, 2707189805875180017L).flags(2080).indexId(76, 7135460660513563063L);
        entityBuilder.property("id_usuario", 9).id(7, 2728749201738245285L);
        entityBuilder.property("id_empresa", 9).id(8, 6871967771093982067L);
        entityBuilder.property("id_filial", 9).id(9, 2024555410246243855L);
        entityBuilder.property("id_polpri", 9).id(10, 2211312660644578907L);
        // Date, Long and String copies of the same moment are separate columns, with hora, minuto
        // and segundo as three more Int columns.
        entityBuilder.property("data", 10).id(11, 8772580379785164161L);
        entityBuilder.property("dataLong", 6).id(12, 5131466401924620316L);
        entityBuilder.property("dataString", 9).id(13, 1484274817046050149L);
        entityBuilder.property("hora", 5).id(14, 535538844751053687L);
        entityBuilder.property("minuto", 5).id(15, 5842518384403233215L);
        entityBuilder.property("segundo", 5).id(16, 8030910458926667474L);
        entityBuilder.entityDone();
    }

    /**
     * valor is Int (type 5) here but Double (type 8) in Visfin. Equal names across entities share
     * nothing in the model.
     */
    private static void buildEntityValpre(ModelBuilder modelBuilder) {
        final ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Valpre");
        entityBuilder.id(58, 4170283249178151228L).lastPropertyId(17, 5355370168562788417L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 4429246113459525040L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 7154148542500784149L);
        entityBuilder.property("deleted", 1).id(3, 4307380128100609291L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 5091387949617463220L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1170149327426137035L).flags(2);
        entityBuilder.property("id", 9).id(6, 4013916722119588445L).flags(2080).indexId(58, 6429174459421249533L);
        entityBuilder.property("id_empresa", 9).id(7, 2131105731044041778L);
        entityBuilder.property("id_usuario", 9).id(8, 1421615316246960156L);
        entityBuilder.property("id_praga", 9).id(9, 8848366852149461418L);
        entityBuilder.property("id_tamanho", 9).id(10, 1676418338536772861L);
        entityBuilder.property("key", 9).id(11, 6719167661431674509L);
        entityBuilder.property("descricao", 9).id(12, 1616394303086194867L);
        entityBuilder.property("codigo", 9).id(13, 4532586850471852300L);
        entityBuilder.property("ativo", 1).id(14, 773016855453545470L).flags(2);
        entityBuilder.property("ordem", 5).id(15, 1893988354298655165L).flags(2);
        entityBuilder.property("valor", 5).id(16, 7335072688754555714L).flags(2);
        entityBuilder.property("id_antigo", 9).id(17, 5355370168562788417L);
        entityBuilder.entityDone();
    }

    private static void buildEntityVariedade(ModelBuilder modelBuilder) {
        final ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Variedade");
        // lastPropertyId 21 matches cor, the last of a gap-free run.
        entityBuilder.id(59, 7991475740522591045L).lastPropertyId(21, 24337281105792277L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 5926846819421560094L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3913261527896552862L);
        entityBuilder.property("deleted", 1).id(3, 3790576598836242131L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4406956901034560562L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 2429044936713178387L).flags(2);
        entityBuilder.property("id", 9).id(6, 4521275218675932679L).flags(2080).indexId(59, 3553357745635427059L);
        entityBuilder.property("codigo", 9).id(7, 5438196068547414227L);
        entityBuilder.property("descricao", 9).id(8, 7447230609890702846L);
        entityBuilder.property("ativo", 1).id(9, 3525350188961025013L).flags(2);
        entityBuilder.property("id_empresa", 9).id(10, 5872643905297724681L);
        entityBuilder.property("id_usuario", 9).id(11, 2713434540524535227L);
        entityBuilder.property("tecnologia", 9).id(12, 3515191588436252002L);
        entityBuilder.property("id_cultura", 9).id(13, 4778482262098633638L);
        // diacic is the only Int here; pn through kg are Doubles, all with flag 2.
        entityBuilder.property("diacic", 5).id(14, 5103861656037853738L).flags(2);
        entityBuilder.property("pn", 8).id(15, 5702344371839127117L).flags(2);
        entityBuilder.property("pms", 8).id(16, 5057576397673487956L).flags(2);
        entityBuilder.property("perger", 8).id(17, 4685435972851463896L).flags(2);
        entityBuilder.property("pits", 8).id(18, 6376160602880516050L).flags(2);
        entityBuilder.property("stes", 8).id(19, 2190216117115578776L).flags(2);
        entityBuilder.property("kg", 8).id(20, 3842036335886014979L).flags(2);
        entityBuilder.property("cor", 9).id(21, 24337281105792277L);
        entityBuilder.entityDone();
    }

    private static void buildEntityVisfin(ModelBuilder modelBuilder) {
        final ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Visfin");
        // Visfin takes entity id 1 and index id 1. Property ids 1 to 104 all appear, though 102
        // (repeticoes) and 103 (setor) are called early and 104 last. lastPropertyId 104 matches
        // emProcessamento.
        entityBuilder.id(1, 2045218701392935757L).lastPropertyId(104, 5369031614258826450L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 5281090103757400669L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2430377173091273670L);
        entityBuilder.property("deleted", 1).id(3, 984110090462712466L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 440106501887915199L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 4663520543421605144L).flags(2);
        entityBuilder.property("id", 9).id(6, 1820840182625574402L).flags(2080).indexId(1, 2487255433237139597L);
        entityBuilder.property("id_quadra", 9).id(7, 3748185039000442403L);
        entityBuilder.property("repeticoes", 9).id(102, 4090420936654733509L);
        entityBuilder.property("id_safxqua", 9).id(8, 182425863423132997L);
        entityBuilder.property("id_safxquaxvar", 9).id(9, 7679049217352807658L);
        entityBuilder.property("id_filial", 9).id(10, 1600971593537690274L);
        entityBuilder.property("id_empresa", 9).id(11, 6622629193893885436L);
        entityBuilder.property("id_usuario", 9).id(12, 4731650736762596802L);
        entityBuilder.property("id_cultura", 9).id(13, 8809066792092673895L);
        entityBuilder.property("id_praga", 9).id(14, 5688857332121246863L);
        entityBuilder.property("id_variedade", 9).id(15, 5702473782034996538L);
        entityBuilder.property("id_estagio", 9).id(16, 6139131405961378169L);
        entityBuilder.property("id_subestagio", 9).id(17, 3948539796170370734L);
        entityBuilder.property("id_tamanho", 9).id(18, 7412981625624540160L);
        entityBuilder.property("id_valpre", 9).id(19, 7387196076551654480L);
        entityBuilder.property("id_safra", 9).id(20, 8306075239454505L);
        entityBuilder.property("tipo", 9).id(21, 7307411946779227164L);
        entityBuilder.property("tipo_praga", 9).id(22, 8838647149994923456L);
        entityBuilder.property("nome_cultura", 9).id(23, 7336142202866594613L);
        entityBuilder.property("setor", 9).id(103, 4474589638985589041L);
        entityBuilder.property("valor", 8).id(24, 2342315483390618073L).flags(2);
        entityBuilder.property("valor_double", 8).id(25, 2566767003284539155L).flags(2);
        entityBuilder.property("stand", 8).id(26, 1171760270547431239L).flags(2);
        entityBuilder.property("altura", 8).id(27, 5017392874984104269L).flags(2);
        entityBuilder.property("profundidade", 8).id(28, 864827325183968527L).flags(2);
        entityBuilder.property("quanos", 5).id(29, 7621433914228799548L).flags(2);
        entityBuilder.property("disnos", 8).id(30, 3719772515223105366L).flags(2);
        entityBuilder.property("quaast", 5).id(31, 4360177515890142243L).flags(2);
        entityBuilder.property("quavag", 5).id(32, 1376483806936981594L).flags(2);
        entityBuilder.property("altprivag", 8).id(33, 4928112867169903020L).flags(2);
        entityBuilder.property("quagravag", 5).id(34, 4344165904776015858L).flags(2);
        // Each teve_ Bool sits beside a measured value of a similar name, but the model stores
        // them as independent columns. A value of 0 and a false teve_ flag are not tied together
        // here.
        entityBuilder.property("teve_altura", 1).id(35, 6791013451146889024L).flags(2);
        entityBuilder.property("teve_profundidade", 1).id(36, 8230145277666901231L).flags(2);
        entityBuilder.property("teve_quanos", 1).id(37, 6436785237722656534L).flags(2);
        entityBuilder.property("teve_disnos", 1).id(38, 8661196355683774392L).flags(2);
        entityBuilder.property("teve_quaast", 1).id(39, 4090075123703535881L).flags(2);
        entityBuilder.property("teve_quavag", 1).id(40, 6278074411829835337L).flags(2);
        entityBuilder.property("teve_altprivag", 1).id(41, 3278608358973787726L).flags(2);
        entityBuilder.property("teve_quagravag", 1).id(42, 8184662065513672735L).flags(2);
        entityBuilder.property("teve_stand", 1).id(43, 1551712015739608518L).flags(2);
        entityBuilder.property("forcal", 9).id(44, 6725701296034766503L);
        entityBuilder.property("bicudo", 5).id(45, 3023782438532858909L).flags(2);
        entityBuilder.property("teve_bicudo", 1).id(46, 8697772460631525391L).flags(2);
        entityBuilder.property("dae", 5).id(47, 890237963099861795L).flags(2);
        entityBuilder.property("quapla", 5).id(48, 6692641699539389240L).flags(2);
        entityBuilder.property("ponto", 5).id(49, 2369988940845737671L).flags(2);
        // data here is Long (type 6), not Date, while datvisfin is Date (type 10). Queries must
        // treat the two columns with their own types.
        entityBuilder.property("data", 6).id(50, 2959347418379853160L);
        entityBuilder.property("latitude", 8).id(51, 6725090493017411148L).flags(2);
        entityBuilder.property("longitude", 8).id(52, 9196614350664963182L).flags(2);
        // latitude and longitude are kept both as Double and as String columns; nothing in the
        // model keeps each pair equal.
        entityBuilder.property("latitudeString", 9).id(53, 840328866810982456L);
        entityBuilder.property("longitudeString", 9).id(54, 6854203141946212745L);
        entityBuilder.property("dataString", 9).id(55, 4102906334702239388L);
        entityBuilder.property("nome_valor", 9).id(56, 2717585164491051739L);
        entityBuilder.property("valpre", 1).id(57, 5737175683169121305L).flags(2);
        entityBuilder.property("postam", 1).id(58, 2172101808603289001L).flags(2);
        entityBuilder.property("abertura", 1).id(59, 6994918791412025226L).flags(2);
        // datvisfin is the only Date property of Visfin.
        entityBuilder.property("datvisfin", 10).id(60, 6441312984310280013L);
        entityBuilder.property("id_caminhamento", 9).id(61, 7402841964830549075L);
        entityBuilder.property("hora", 5).id(62, 7680461620967421521L).flags(2);
        entityBuilder.property("minuto", 5).id(63, 1844861690793400438L).flags(2);
        entityBuilder.property("segundo", 5).id(64, 1995877760109043112L).flags(2);
        entityBuilder.property("teve_quabot", 1).id(65, 5921916452821614735L).flags(2);
        entityBuilder.property("teve_quamacpeq", 1).id(66, 5023261110724958025L).flags(2);
        entityBuilder.property("teve_quamacmed", 1).id(67, 8179107512978520735L).flags(2);
        entityBuilder.property("teve_quamacgra", 1).id(68, 2209739250889711302L).flags(2);
        entityBuilder.property("teve_altprino", 1).id(69, 400412168323418291L).flags(2);
        entityBuilder.property("teve_altsegno", 1).id(70, 5890694201349823255L).flags(2);
        entityBuilder.property("teve_altterno", 1).id(71, 8324032113091383508L).flags(2);
        entityBuilder.property("teve_altquano", 1).id(72, 6848455973891349727L).flags(2);
        entityBuilder.property("teve_altquino", 1).id(73, 8089078210738155664L).flags(2);
        entityBuilder.property("teve_quamacposum", 1).id(74, 1839032857560967736L).flags(2);
        entityBuilder.property("teve_quamacposdoi", 1).id(75, 5427219764839403756L).flags(2);
        entityBuilder.property("teve_quamacpostre", 1).id(76, 3356369729809696073L).flags(2);
        entityBuilder.property("teve_quamacposqua", 1).id(77, 2438307292390424252L).flags(2);
        entityBuilder.property("teve_quamacposcin", 1).id(78, 5307217344022547745L).flags(2);
        entityBuilder.property("teve_quamacpod", 1).id(79, 5852044082867402977L).flags(2);
        entityBuilder.property("teve_quacap", 1).id(80, 1161290872483187728L).flags(2);
        entityBuilder.property("teve_plamet", 1).id(81, 1751601371918038200L).flags(2);
        entityBuilder.property("teve_quamac", 1).id(82, 1843153340735589329L).flags(2);
        entityBuilder.property("quabot", 5).id(83, 4240881977816928918L).flags(2);
        entityBuilder.property("quamacpeq", 5).id(84, 997179987026875542L).flags(2);
        entityBuilder.property("quamacmed", 5).id(85, 8953132379646084238L).flags(2);
        entityBuilder.property("quamacgra", 5).id(86, 7881584103835992491L).flags(2);
        entityBuilder.property("altprino", 8).id(87, 4088495150933320873L).flags(2);
        entityBuilder.property("altsegno", 8).id(88, 7563992638989973019L).flags(2);
        entityBuilder.property("altterno", 8).id(89, 886592790890814648L).flags(2);
        entityBuilder.property("altquano", 8).id(90, 5869206757826758668L).flags(2);
        entityBuilder.property("altquino", 8).id(91, 2821645258313003214L).flags(2);
        entityBuilder.property("quamacposum", 5).id(92, 8105283559083649331L).flags(2);
        entityBuilder.property("quamacposdoi", 5).id(93, 8919105916238384347L).flags(2);
        entityBuilder.property("quamacpostre", 5).id(94, 3703059061666679724L).flags(2);
        entityBuilder.property("quamacposqua", 5).id(95, 7055413610751317700L).flags(2);
        entityBuilder.property("quamacposcin", 5).id(96, 5653476746639699336L).flags(2);
        entityBuilder.property("quamacpod", 5).id(97, 1357083230009090635L).flags(2);
        entityBuilder.property("quacap", 5).id(98, 2334047508914578827L).flags(2);
        entityBuilder.property("plamet", 8).id(99, 6303762751168747435L).flags(2);
        entityBuilder.property("quamac", 5).id(100, 8123095242266027393L).flags(2);
        entityBuilder.property("id_clapra", 9).id(101, 3087358401738409638L);
        // emProcessamento holds the highest id, 104. Any property added after it must take 105 and
        // move lastPropertyId along.
        entityBuilder.property("emProcessamento", 1).id(104, 5369031614258826450L).flags(2);
        entityBuilder.entityDone();
    }
}
