package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

// Private static helpers that define several ObjectBox entities (their properties, ids,
// flags and index settings) on the supplied ModelBuilder.
public class MyObjectBox {

    private static void buildEntityOrdserxproexe(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Ordserxproexe");
        // Each id pair is a local id plus a uid. ObjectBox matches entities and properties to the
        // stored model by uid. Changing a uid makes the store treat the entry as new and drop the
        // old data, so uids are never edited or reused. lastPropertyId must name the highest
        // property id in this entity together with that property's uid: here 32 and the uid of
        // areasug. A new property would take id 33, and this pair would move to it.
        entityBuilder.id(39, 682190966309458275L).lastPropertyId(32, 6700214350308168055L);
        // Entity flag 1 is ObjectBox's USE_NO_ARG_CONSTRUCTOR. Objects are built through the
        // class's no-argument constructor and then filled field by field.
        entityBuilder.flags(1);
        // Type 6 (Long) with flag 1 (ID) makes idbox the ObjectBox object id. It is separate from
        // the String property "id" below, which has its own unique index.
        entityBuilder.property("idbox", 6).id(1, 3503672233264071633L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 124798878658501108L);
        entityBuilder.property("deleted", 1).id(3, 3948233766007379852L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 2779616805461816082L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 4580083959422877703L)
                .flags(2);
        // Properties are matched by id, not by listing position. hora, minuto and segundo carry
        // ids 22 to 24 even though they follow id 5. As type 5 (Int) without flag 2 they are
        // nullable in this entity, unlike the same names in Plucol.
        entityBuilder.property("hora", 5).id(22, 3988628689221244157L);
        entityBuilder.property("minuto", 5).id(23, 712896796576347450L);
        entityBuilder.property("segundo", 5).id(24, 3576821942799642020L);
        // Flags 2080 are INDEX_HASH (2048) plus UNIQUE (32). The string is indexed by its hash,
        // and putting a second object with an equal id throws a unique violation. The indexId pair
        // is counted across the whole model, so it must not collide with any other entity's index
        // id.
        entityBuilder.property("id", 9).id(6, 8127053742413611532L)
                .flags(2080)
                .indexId(39, 4364669880452619876L);
        entityBuilder.property("id_filial", 9).id(7, 5452685250863387547L);
        entityBuilder.property("id_empresa", 9).id(8, 3787149572643787832L);
        entityBuilder.property("id_safra", 9).id(21, 3737838340648641729L);
        entityBuilder.property("id_usuario", 9).id(9, 1773250473863361083L);
        entityBuilder.property("id_produto", 9).id(10, 6386662145381425063L);
        entityBuilder.property("id_ordserxpro", 9).id(11, 8125769446474857162L);
        // Type 8 is Double, and flag 2 is NOT_NULLABLE. An unset value is stored as 0, so it
        // cannot be told apart from a measured zero.
        entityBuilder.property("quantidade", 8).id(12, 1515710054460594660L).flags(2);
        entityBuilder.property("observacao", 9).id(13, 7136214586252978483L);
        entityBuilder.property("id_ordser", 9).id(14, 2585522321565727093L);
        entityBuilder.property("vazao", 8).id(15, 2646185316553910516L).flags(2);
        entityBuilder.property("area", 8).id(16, 7755070173284630310L).flags(2);
        entityBuilder.property("umidade", 8).id(17, 649819871554449052L).flags(2);
        entityBuilder.property("velven", 8).id(18, 2243172858020597148L).flags(2);
        entityBuilder.property("temperatura", 8).id(19, 2296568922432375372L).flags(2);
        entityBuilder.property("ordem", 5).id(20, 8430375498265914164L);
        // Type 10 is Date, stored as milliseconds since the epoch. dataLong and dataString are
        // independent columns, and nothing in the model keeps the three in step.
        entityBuilder.property("data", 10).id(25, 5090852505578769035L);
        entityBuilder.property("dataString", 9).id(26, 7879680536933270555L);
        entityBuilder.property("dataLong", 6).id(27, 7376757846373679789L).flags(2);
        // Bool without flag 2, so calaut may be null, unlike deleted, atualizou and inseriu above.
        entityBuilder.property("calaut", 1).id(28, 2953659530962962937L);
        entityBuilder.property("tipare", 9).id(29, 5230183920328399228L);
        entityBuilder.property("areaacumulada", 8).id(30, 6962374679978044623L).flags(2);
        entityBuilder.property("quantidadesug", 8).id(31, 377818979013246526L).flags(2);
        entityBuilder.property("areasug", 8).id(32, 6700214350308168055L).flags(2);
        // entityDone closes this entity. It has to run before the next modelBuilder.entity call
        // starts another one.
        entityBuilder.entityDone();
    }

    private static void buildEntityOrdserxsafxqua(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Ordserxsafxqua");
        // lastPropertyId is 27 (id_usuario_exc), although that property is listed near the middle.
        // Only ids count, not order.
        entityBuilder.id(40, 509010923682854403L).lastPropertyId(27, 3190020610259536319L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 5894183595625357859L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 6263013643744542024L);
        entityBuilder.property("deleted", 1).id(3, 6098543628337418501L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8373051066249918594L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 639658024517599560L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 7616172214393280882L)
                .flags(2080)
                .indexId(40, 7245083966894966121L);
        entityBuilder.property("id_filial", 9).id(7, 7790058096335804276L);
        entityBuilder.property("id_empresa", 9).id(8, 2644957816308262446L);
        entityBuilder.property("id_safra", 9).id(18, 928021740576221707L);
        entityBuilder.property("id_usuario", 9).id(9, 2820490557089813196L);
        // id_usuario_alt and id_usuario_exc carry ids 26 and 27, the highest in this entity, so a
        // new property here starts at 28.
        entityBuilder.property("id_usuario_alt", 9).id(26, 1936887897337479899L);
        entityBuilder.property("id_usuario_exc", 9).id(27, 3190020610259536319L);
        entityBuilder.property("id_safxqua", 9).id(10, 123393613015716345L);
        entityBuilder.property("id_safxquaxvar", 9).id(11, 2671856463821967036L);
        entityBuilder.property("id_quadra", 9).id(12, 2502250455421176193L);
        entityBuilder.property("area", 8).id(13, 4258031703525593554L).flags(2);
        entityBuilder.property("observacao", 9).id(14, 8286363203104780151L);
        entityBuilder.property("id_ordser", 9).id(15, 3589603820259186550L);
        entityBuilder.property("id_variedade", 9).id(16, 5795901385427032657L);
        entityBuilder.property("id_cultura", 9).id(17, 6641814114645894431L);
        entityBuilder.property("quaplahec", 8).id(19, 2290076956817789989L).flags(2);
        entityBuilder.property("quaplatot", 8).id(20, 3762179872491403750L).flags(2);
        entityBuilder.property("esprua", 8).id(21, 2985271410408351226L).flags(2);
        entityBuilder.property("esppla", 8).id(22, 441591259545475794L).flags(2);
        entityBuilder.property("quaplamet", 8).id(23, 4681466828603431812L).flags(2);
        entityBuilder.property("velpla", 8).id(24, 2066161920428525734L).flags(2);
        entityBuilder.property("tippla", 9).id(25, 5382412842920913027L);
        entityBuilder.entityDone();
    }

    private static void buildEntityPlucol(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Plucol");
        entityBuilder.id(41, 9145663738323976727L).lastPropertyId(27, 703014882282284043L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 7780254904818113588L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 1056418110069115729L);
        entityBuilder.property("deleted", 1).id(3, 5029590052292752315L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 171824263007330322L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 4959204573818130099L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 3519774187972684118L)
                .flags(2080)
                .indexId(41, 3100567290778765422L);
        entityBuilder.property("id_filial", 9).id(7, 1021749189911206965L);
        entityBuilder.property("id_empresa", 9).id(8, 7656662339678018251L);
        entityBuilder.property("id_usuario", 9).id(9, 3378485550283177066L);
        entityBuilder.property("id_pluviometro", 9).id(10, 6792491370276265854L);
        entityBuilder.property("milimetros", 8).id(11, 2455137577481778428L).flags(2);
        entityBuilder.property("temmax", 8).id(12, 1905329546970395455L).flags(2);
        entityBuilder.property("temmin", 8).id(13, 7561577609425608797L).flags(2);
        entityBuilder.property("umidade", 8).id(14, 1833035862471002807L).flags(2);
        entityBuilder.property("observacao", 9).id(15, 5673173291539769226L);
        entityBuilder.property("data", 10).id(16, 4969734851404821712L);
        entityBuilder.property("dataLong", 6).id(17, 7132811245710028267L).flags(2);
        entityBuilder.property("dataString", 9).id(18, 3324245574291156232L);
        entityBuilder.property("datcol", 10).id(19, 4829816954101738355L);
        entityBuilder.property("datcolLong", 6).id(20, 5921919800434937801L).flags(2);
        entityBuilder.property("datcolString", 9).id(21, 6658463347896602300L);
        entityBuilder.property("classificacao", 9).id(22, 424952333522293234L);
        entityBuilder.property("nomusu", 9).id(23, 5266723980212543479L);
        // Here hora, minuto and segundo carry flag 2, so unlike in Ordserxproexe they are never
        // null in the store and read as 0 when unset.
        entityBuilder.property("hora", 5).id(24, 2024002331837108328L).flags(2);
        entityBuilder.property("minuto", 5).id(25, 669695346627301239L).flags(2);
        entityBuilder.property("segundo", 5).id(26, 1921606747590202831L).flags(2);
        entityBuilder.property("tipo", 9).id(27, 703014882282284043L);
        entityBuilder.entityDone();
    }

    private static void buildEntityPluviometro(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Pluviometro");
        // lastPropertyId 28 is velven, the last property listed.
        entityBuilder.id(42, 494190690296270179L).lastPropertyId(28, 3239518607878267183L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3579270969266717989L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2147068277064801722L);
        entityBuilder.property("deleted", 1).id(3, 7701333350124043114L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 1387303961696157343L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 6963827522077219909L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 1961308389371198905L)
                .flags(2080)
                .indexId(42, 4583247969491139303L);
        entityBuilder.property("codigo", 9).id(7, 2726955170719060641L);
        entityBuilder.property("descricao", 9).id(8, 2169374185309745132L);
        entityBuilder.property("ativo", 1).id(9, 5922191874978238678L).flags(2);
        entityBuilder.property("id_empresa", 9).id(10, 3115393912211539320L);
        entityBuilder.property("id_filial", 9).id(11, 1943815185460201333L);
        entityBuilder.property("id_usuario", 9).id(12, 3487352109439066485L);
        entityBuilder.property("observacao", 9).id(13, 1096309028804340538L);
        entityBuilder.property("dataultchu", 10).id(14, 4018035502845745641L);
        entityBuilder.property("dataultchuLong", 6).id(15, 2666076785215695173L).flags(2);
        entityBuilder.property("dataultchuString", 9).id(16, 8093270529123522525L);
        entityBuilder.property("dataultcol", 10).id(17, 8319527745418955997L);
        entityBuilder.property("dataultcolLong", 6).id(18, 4433789400658923661L).flags(2);
        entityBuilder.property("dataultcolString", 9).id(19, 4445650112819712765L);
        entityBuilder.property("desultcol", 9).id(20, 6078972289991050547L);
        entityBuilder.property("latitude", 8).id(21, 1199540911313645476L).flags(2);
        entityBuilder.property("longitude", 8).id(22, 4884703313494729721L).flags(2);
        entityBuilder.property("qrcode", 9).id(23, 7919326940869259159L);
        entityBuilder.property("api_link", 9).id(24, 1211521544743311611L);
        entityBuilder.property("setor", 9).id(25, 1236913697113392754L);
        // temp, umi and velven are Bool in this entity, while velven is a Double in Ordserxproexe.
        // Types are set per entity, so an equal name does not imply an equal type.
        entityBuilder.property("temp", 1).id(26, 1825846824021500734L).flags(2);
        entityBuilder.property("umi", 1).id(27, 1288364254500565083L).flags(2);
        entityBuilder.property("velven", 1).id(28, 3239518607878267183L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityPluxqua(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Pluxqua");
        // lastPropertyId 11 is id_quadra. This entity holds only the shared header plus four
        // string keys.
        entityBuilder.id(43, 7819858700866408001L).lastPropertyId(11, 2122317567053195499L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 7825583693974065673L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 796356040630122783L);
        entityBuilder.property("deleted", 1).id(3, 8076057037590712153L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 3395043181429459106L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 384503695466197L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 7342060039883619491L)
                .flags(2080)
                .indexId(43, 6115577991353770909L);
        entityBuilder.property("id_filial", 9).id(7, 5083238394317195535L);
        entityBuilder.property("id_empresa", 9).id(8, 3192474175232846119L);
        entityBuilder.property("id_usuario", 9).id(9, 7668864700284706493L);
        entityBuilder.property("id_pluviometro", 9).id(10, 2506492593560707073L);
        entityBuilder.property("id_quadra", 9).id(11, 2122317567053195499L);
        entityBuilder.entityDone();
    }

    private static void buildEntityPolpri(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Polpri");
        // Entity id 75 is paired with index id 74 below. Entity ids and index ids are separate
        // counters in the model, so they only happen to match in the other entities.
        entityBuilder.id(75, 6665643593115487093L).lastPropertyId(13, 7739953307161597254L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3246636878542604771L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3606259594913664497L);
        // In this entity the string id is property 3 and deleted is 4, and there is no atualizou
        // or inseriu. The header layout of the other entities does not hold here, so ids must not
        // be copied between them.
        entityBuilder.property("id", 9).id(3, 7322060482042669910L)
                .flags(2080)
                .indexId(74, 4577423292208028937L);
        entityBuilder.property("deleted", 1).id(4, 907247157283735L).flags(2);
        entityBuilder.property("versao", 9).id(5, 4120068208697412928L);
        entityBuilder.property("observacao", 9).id(6, 2913355416973357226L);
        entityBuilder.property("id_usuario", 9).id(7, 788513823494262156L);
        entityBuilder.property("id_empresa", 9).id(8, 9068452546065424151L);
        entityBuilder.property("texto", 9).id(9, 5001845576345541897L);
        // texto_ingles and texto_espanhol carry ids 12 and 13, above dataString (10) and versaoInt
        // (11). Id 13 is the one lastPropertyId names.
        entityBuilder.property("texto_ingles", 9).id(12, 2450061619503694867L);
        entityBuilder.property("texto_espanhol", 9).id(13, 7739953307161597254L);
        entityBuilder.property("dataString", 9).id(10, 7593352865154851355L);
        // versaoInt is an Int without flag 2, so it may be null, while versao is a separate
        // String.
        entityBuilder.property("versaoInt", 5).id(11, 2719143277898589547L);
        entityBuilder.entityDone();
    }

    private static void buildEntityPraga(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Praga");
        entityBuilder.id(44, 1831094520971398376L).lastPropertyId(23, 6520863304176355331L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3740498463606168380L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 5306374052750407996L);
        entityBuilder.property("deleted", 1).id(3, 707554082538806694L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 3077084292496299709L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 3360482271534308431L).flags(2);
        // Same UNIQUE plus INDEX_HASH rule as the other string ids. This entity has no id_filial,
        // so nothing here scopes a row to a branch.
        entityBuilder.property("id", 9).id(6, 8015560444223377538L)
                .flags(2080)
                .indexId(44, 36866087694429269L);
        entityBuilder.property("id_empresa", 9).id(7, 4929027108321005334L);
        entityBuilder.property("id_usuario", 9).id(8, 4689132620838895019L);
        entityBuilder.property("id_clapra", 9).id(9, 8008141597067094901L);
        entityBuilder.property("codigo", 9).id(10, 4069424164148363845L);
        entityBuilder.property("descricao", 9).id(11, 3980025522031145623L);
        entityBuilder.property("nome_cientifico", 9).id(12, 2708221885430518529L);
        entityBuilder.property("texto", 9).id(13, 184228158842960025L);
        entityBuilder.property("img", 9).id(14, 8477942540669700608L);
        entityBuilder.property("tipo", 9).id(15, 4499071077489428406L);
        entityBuilder.property("id_img_antigo", 9).id(16, 1248969377939955359L);
        entityBuilder.property("id_praga_padrao", 9).id(17, 8894910892220296280L);
        entityBuilder.property("nomcampla", 9).id(18, 7203941749402063745L);
        entityBuilder.property("forcal", 9).id(19, 2549773076315616633L);
        // The four Bool flags from ativo to perdec are NOT_NULLABLE, so an unset value reads back
        // as false.
        entityBuilder.property("ativo", 1).id(20, 9149613125242932083L).flags(2);
        entityBuilder.property("postam", 1).id(21, 2237247306508054295L).flags(2);
        entityBuilder.property("valpre", 1).id(22, 8652864475463922003L).flags(2);
        entityBuilder.property("perdec", 1).id(23, 6520863304176355331L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityPraxleg(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Praxleg");
        entityBuilder.id(45, 2489594349443821451L).lastPropertyId(27, 5828499403446949665L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 6215553896663277489L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2791638406211060338L);
        entityBuilder.property("deleted", 1).id(3, 5657826439243337710L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 3268800227876276016L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 5443557294725417218L).flags(2);
        entityBuilder.property("id", 9).id(6, 1091267164184375412L)
                .flags(2080)
                .indexId(45, 6505521118376140752L);
        entityBuilder.property("id_empresa", 9).id(7, 2801777164452742842L);
        entityBuilder.property("id_usuario", 9).id(8, 8935686856092210863L);
        entityBuilder.property("id_praga", 9).id(9, 7457151210097786045L);
        entityBuilder.property("id_grupra", 9).id(10, 2634394236904500646L);
        entityBuilder.property("id_cultura", 9).id(11, 8764088951001430648L);
        entityBuilder.property("tipo", 9).id(12, 6081043648039643525L);
        entityBuilder.property("id_estagio_inicial", 9).id(13, 1262922832943080836L);
        entityBuilder.property("id_estagio_final", 9).id(14, 5216440922443303472L);
        // These four Int properties are NOT_NULLABLE. An unset stage order or code reads as 0 and
        // cannot be told apart from a real 0.
        entityBuilder.property("ordem_estagio_inicial", 5).id(15, 8086899887397665197L).flags(2);
        entityBuilder.property("ordem_estagio_final", 5).id(16, 4783999295771965309L).flags(2);
        entityBuilder.property("codigo_estagio_inicial", 5).id(17, 7736153478562515104L).flags(2);
        entityBuilder.property("codigo_estagio_final", 5).id(18, 6081035305641588459L).flags(2);
        entityBuilder.property("id_tamanho", 9).id(19, 8582238174042328674L);
        entityBuilder.property("descricao", 9).id(20, 6229126634757594697L);
        entityBuilder.property("id_valpre", 9).id(21, 7342903423131878954L);
        entityBuilder.property("email", 1).id(22, 2649675366620340980L).flags(2);
        entityBuilder.property("cor", 9).id(23, 2327905503149232570L);
        // valini, valfin and perini are Doubles held non-null, with 0 standing in for any missing
        // value.
        entityBuilder.property("valini", 8).id(24, 1865395030548830831L).flags(2);
        entityBuilder.property("valfin", 8).id(25, 7284249834173142950L).flags(2);
        entityBuilder.property("perini", 8).id(26, 1691950510152715986L).flags(2);
        entityBuilder.property("ordem", 5).id(27, 5828499403446949665L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityPraxtip(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Praxtip");
        // lastPropertyId 17 is codigo_estagio_final. The stage fields mirror Praxleg but with
        // their own ids and uids, and they must not be swapped between the two entities.
        entityBuilder.id(46, 4816299843432890901L).lastPropertyId(17, 8628078765069866741L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 870716324720471970L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 7738455416195028189L);
        entityBuilder.property("deleted", 1).id(3, 4848739540931753419L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 6761353440204750632L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 2658198304867944595L).flags(2);
        entityBuilder.property("id", 9).id(6, 4241513451276236869L)
                .flags(2080)
                .indexId(46, 279271359210987405L);
        entityBuilder.property("id_empresa", 9).id(7, 806611767724627137L);
        entityBuilder.property("id_usuario", 9).id(8, 849170937871499895L);
        entityBuilder.property("id_praga", 9).id(9, 4829050836802326670L);
        entityBuilder.property("id_cultura", 9).id(10, 8578485780795741181L);
        entityBuilder.property("tipo", 9).id(11, 3692553740069593406L);
        entityBuilder.property("id_estagio_inicial", 9).id(12, 97276981917350954L);
        entityBuilder.property("id_estagio_final", 9).id(13, 355919506353049102L);
        entityBuilder.property("ordem_estagio_inicial", 5).id(14, 6290695864720796454L).flags(2);
        entityBuilder.property("ordem_estagio_final", 5).id(15, 3765646770661928138L).flags(2);
        entityBuilder.property("codigo_estagio_inicial", 5).id(16, 6070022368916180180L).flags(2);
        entityBuilder.property("codigo_estagio_final", 5).id(17, 8628078765069866741L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityProduto(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Produto");
        // lastPropertyId is 36, the id of id_tipfor, which is listed right after id_clapro (20).
        // Id 22 belongs to dospad further down. Listing gaps are not id gaps, and the next new
        // property takes 37.
        entityBuilder.id(47, 4271756328200998367L).lastPropertyId(36, 8197407074634553875L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 768917716243197219L)
                .flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 5583669895107089138L);
        entityBuilder.property("deleted", 1).id(3, 2861044998601523330L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4027561644044283099L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1048887764857639085L).flags(2);
        entityBuilder.property("id", 9).id(6, 7284974210119392123L)
                .flags(2080)
                .indexId(47, 2182369039146736518L);
        entityBuilder.property("key", 9).id(7, 8248261735418158419L);
        entityBuilder.property("codigo", 9).id(8, 2847578074690415050L);
        entityBuilder.property("descricao", 9).id(9, 7340821011861521324L);
        entityBuilder.property("ativo", 1).id(10, 1687387082886745178L).flags(2);
        entityBuilder.property("dose", 8).id(11, 2297219039656431963L).flags(2);
        entityBuilder.property("obs", 9).id(12, 1595515997589368307L);
        entityBuilder.property("marca", 9).id(13, 93897141669564665L);
        entityBuilder.property("id_empresa", 9).id(14, 2325483876680473104L);
        entityBuilder.property("id_usuario", 9).id(15, 7955047086851114894L);
        entityBuilder.property("id_filial", 9).id(16, 3388000489566041392L);
        entityBuilder.property("priati", 9).id(17, 1114632693140251101L);
        entityBuilder.property("tipfor", 9).id(18, 7570366601605458258L);
        entityBuilder.property("unidade", 9).id(19, 4060440600440750644L);
        entityBuilder.property("id_clapro", 9).id(20, 1597385452853166486L);
        // id_tipfor (36) and codtipfor (31) are separate String columns next to tipfor (18). The
        // model does not link any of them.
        entityBuilder.property("id_tipfor", 9).id(36, 8197407074634553875L);
        entityBuilder.property("combustivel", 1).id(21, 5689710201198312163L).flags(2);
        entityBuilder.property("semente", 1).id(23, 3323105725765404675L).flags(2);
        entityBuilder.property("exilot", 1).id(24, 7473692125755847509L).flags(2);
        entityBuilder.property("modaca", 9).id(25, 1411715346072845868L);
        entityBuilder.property("ncm", 9).id(26, 4072441950337960821L);
        // dospad and valuni are Doubles held non-null, so an unset value reads as 0.
        entityBuilder.property("dospad", 8).id(22, 2530885605904432342L).flags(2);
        entityBuilder.property("valuni", 8).id(27, 204546156068177442L).flags(2);
        entityBuilder.property("pais", 9).id(28, 5437938255371831509L);
        entityBuilder.property("clatox", 9).id(29, 6061933413095826893L);
        // exirelope is a non-null Bool like combustivel, semente and exilot, so an unset value
        // reads as false.
        entityBuilder.property("exirelope", 1).id(30, 3584592888037854495L).flags(2);
        entityBuilder.property("codtipfor", 9).id(31, 2571867197207588024L);
        entityBuilder.property("codclatox", 9).id(32, 2650278659558269228L);
        entityBuilder.property("id_usuario_alt", 9).id(33, 342207615405769060L);
        entityBuilder.property("id_referencia", 9).id(34, 1201205731932864243L);
        entityBuilder.property("concentracao", 9).id(35, 2682028508461600004L);
        entityBuilder.entityDone();
    }
}
