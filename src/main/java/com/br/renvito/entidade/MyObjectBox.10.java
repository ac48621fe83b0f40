package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

/**
 * ObjectBox schema for five entities. Each UID pair (id, uid) is how the store matches existing
 * data, so renaming a field keeps its pair, while a changed or reused pair makes the store treat
 * it as a different property or entity.
 */
public class MyObjectBox {

    /**
     * Romsai has 82 properties with ids 1 to 82 and no gaps. The entity name "Romsai" must match
     * the entity class name.
     */
    private static void buildEntityRomsai(io.objectbox.ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Romsai");
        // Entity id 67 must be unique across the model. lastPropertyId must repeat the id and uid
        // of the highest property, here 82 for segundopestar, and the next new property gets id
        // 83.
        entityBuilder.id(67, 5249005451716335266L).lastPropertyId(82, 5965145222721059084L);
        // Entity flag 1 is the same for all five entities here; keep it in step with how the
        // entity class is built.
        entityBuilder.flags(1);
        // Property type codes follow the ObjectBox property types: 1 Bool, 5 Int, 6 Long, 8
        // Double, 9 String, 10 Date. Flag 1 marks idbox as the store's own long key.
        entityBuilder.property("idbox", 6).id(1, 7814973626145407958L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 7807525313343050846L);
        // The type code and flags must match the Java field they describe; a mismatch surfaces
        // when the store opens or reads the entity.
        entityBuilder.property("deleted", 1).id(3, 2343386306270628314L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 609621205124982024L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 7552664125606292715L).flags(2);
        // 2080 is 2048 plus 32, a hashed index with a unique constraint on the string id. Two rows
        // with the same id cannot both be stored.
        entityBuilder.property("id", 9).id(6, 4302557508964959584L).flags(2080)
                .indexId(68, 4464919756584917009L);
        entityBuilder.property("id_filial", 9).id(7, 7044359424119725065L);
        entityBuilder.property("id_empresa", 9).id(8, 4968009287026310967L);
        entityBuilder.property("id_locest", 9).id(9, 3888724317856867384L);
        entityBuilder.property("id_produto", 9).id(10, 3822615247646110758L);
        entityBuilder.property("id_contrato", 9).id(11, 2207832081746118774L);
        entityBuilder.property("id_safra", 9).id(12, 1155996806133733299L);
        entityBuilder.property("id_entidade_terceiro", 9).id(13, 5308749462311132756L);
        entityBuilder.property("id_cultura", 9).id(14, 7978696460590488319L);
        entityBuilder.property("id_equipamento", 9).id(15, 2277808722157370617L);
        entityBuilder.property("id_usuario", 9).id(16, 4449231207959255237L);
        entityBuilder.property("id_entidade", 9).id(17, 469289121645441786L);
        entityBuilder.property("motorista", 9).id(18, 8303095020940349200L);
        entityBuilder.property("numero", 9).id(19, 3976232841042018244L);
        entityBuilder.property("notfis", 9).id(20, 8503718961942221616L);
        // The weight and discount values are Double fields carrying flag 2, the same flag the Bool
        // fields carry.
        entityBuilder.property("pesbru", 8).id(21, 643924939568872676L).flags(2);
        entityBuilder.property("pestar", 8).id(22, 7212059837962145806L).flags(2);
        entityBuilder.property("pesliq", 8).id(23, 7657045416188454374L).flags(2);
        entityBuilder.property("id_despad_umidade", 9).id(24, 3815201538467270538L);
        entityBuilder.property("id_despaddet_umidade", 9).id(25, 8527512929902640113L);
        entityBuilder.property("umiper", 8).id(26, 5533850482639062535L).flags(2);
        entityBuilder.property("umides", 8).id(27, 3391845259073174416L).flags(2);
        entityBuilder.property("umicla", 8).id(28, 2708179785315309136L).flags(2);
        entityBuilder.property("umideskg", 8).id(29, 7988745338582717017L).flags(2);
        entityBuilder.property("id_despad_impureza", 9).id(30, 77878215710096548L);
        entityBuilder.property("id_despaddet_impureza", 9).id(31, 991096528256161766L);
        entityBuilder.property("impper", 8).id(32, 7509452058176854643L).flags(2);
        entityBuilder.property("impdes", 8).id(33, 4660750488352234119L).flags(2);
        entityBuilder.property("impcla", 8).id(34, 3932267601414051895L).flags(2);
        entityBuilder.property("impdeskg", 8).id(35, 6094021018863206577L).flags(2);
        entityBuilder.property("id_despad_avariado", 9).id(36, 4661169575667453392L);
        entityBuilder.property("id_despaddet_avariado", 9).id(37, 4826931832255864386L);
        entityBuilder.property("avaper", 8).id(38, 5829319765519940691L).flags(2);
        entityBuilder.property("avades", 8).id(39, 2828259664989540546L).flags(2);
        entityBuilder.property("avacla", 8).id(40, 6561336715939904530L).flags(2);
        entityBuilder.property("avadeskg", 8).id(41, 2288315782193507620L).flags(2);
        entityBuilder.property("id_despad_ardido", 9).id(42, 2442358221769027016L);
        entityBuilder.property("id_despaddet_ardido", 9).id(43, 1479643706941975212L);
        entityBuilder.property("ardper", 8).id(44, 7584588102011142280L).flags(2);
        entityBuilder.property("arddes", 8).id(45, 7224023808005531985L).flags(2);
        entityBuilder.property("ardcla", 8).id(46, 354176322674091919L).flags(2);
        entityBuilder.property("arddeskg", 8).id(47, 6149195040648644780L).flags(2);
        entityBuilder.property("id_despad_quebrado", 9).id(48, 5651023113010631061L);
        entityBuilder.property("id_despaddet_quebrado", 9).id(49, 7870599208689404378L);
        entityBuilder.property("queper", 8).id(50, 8058676899937510891L).flags(2);
        entityBuilder.property("quedes", 8).id(51, 2472403573889769121L).flags(2);
        entityBuilder.property("quecla", 8).id(52, 4330211869041885816L).flags(2);
        entityBuilder.property("quedeskg", 8).id(53, 6825069184033994667L).flags(2);
        entityBuilder.property("id_despad_armazenagem", 9).id(54, 1693340882221252171L);
        entityBuilder.property("id_despaddet_armazenagem", 9).id(55, 4582214498192721845L);
        entityBuilder.property("armper", 8).id(56, 7197454182391164705L).flags(2);
        entityBuilder.property("armdes", 8).id(57, 2575773417560236074L).flags(2);
        entityBuilder.property("armcla", 8).id(58, 3653207038045980854L).flags(2);
        entityBuilder.property("armdeskg", 8).id(59, 8737386798750337017L).flags(2);
        entityBuilder.property("totdes", 8).id(60, 322588947089744042L).flags(2);
        entityBuilder.property("totliq", 8).id(61, 7200033937471010315L).flags(2);
        entityBuilder.property("observacao", 9).id(62, 5069636281778338405L);
        // The same moment is kept four ways: Date, epoch Long, String and separate
        // hour/minute/second ints. Nothing in this schema keeps them consistent; whatever writes
        // one must write the others.
        entityBuilder.property("data", 10).id(63, 9052024356971796130L);
        entityBuilder.property("dataLong", 6).id(64, 4383689630774228090L);
        entityBuilder.property("dataString", 9).id(65, 2190222499037934011L);
        entityBuilder.property("hora", 5).id(66, 6692593700442823217L);
        entityBuilder.property("minuto", 5).id(67, 6178435230193677936L);
        entityBuilder.property("segundo", 5).id(68, 3875306967638581905L);
        entityBuilder.property("id_usuario_pesbru", 9).id(69, 8824974915583565862L);
        entityBuilder.property("datapesbru", 10).id(70, 75262403743655136L);
        entityBuilder.property("datapesbruLong", 6).id(71, 6791694885294239630L);
        entityBuilder.property("datapesbruString", 9).id(72, 2493880980612377219L);
        entityBuilder.property("horapesbru", 5).id(73, 8523004603237697623L);
        entityBuilder.property("minutopesbru", 5).id(74, 825632495396107903L);
        entityBuilder.property("segundopesbru", 5).id(75, 5146806956578445226L);
        entityBuilder.property("id_usuario_pestar", 9).id(76, 6542646029520767769L);
        entityBuilder.property("datapestar", 10).id(77, 6975611345700212291L);
        entityBuilder.property("datapestarLong", 6).id(78, 5751760419273598350L);
        entityBuilder.property("datapestarString", 9).id(79, 6116073445772355394L);
        entityBuilder.property("horapestar", 5).id(80, 955771335041167762L);
        entityBuilder.property("minutopestar", 5).id(81, 1140009945628554279L);
        entityBuilder.property("segundopestar", 5).id(82, 5965145222721059084L);
        entityBuilder.entityDone();
    }

    /**
     * Property ids in Safra are not contiguous. 1 to 21 and 27 to 29 are used, 22 to 26 are not,
     * and they are not handed out again.
     */
    private static void buildEntitySafra(io.objectbox.ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Safra");
        // lastPropertyId 29 points at ordem, the highest id, not at the last line. The next new
        // property gets 30.
        entityBuilder.id(49, 6443250063683145425L).lastPropertyId(29, 2234528285259491812L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 415689466155167820L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4105470349587551046L);
        entityBuilder.property("deleted", 1).id(3, 3132136736499947072L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8603061650465673159L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 8641105325455145952L).flags(2);
        entityBuilder.property("id", 9).id(6, 4755844081848389590L).flags(2080)
                .indexId(49, 2251491451102993724L);
        entityBuilder.property("descricao", 9).id(7, 4781667997539597470L);
        entityBuilder.property("codigo", 9).id(8, 8803055444698559269L);
        entityBuilder.property("id_empresa", 9).id(9, 3883418985247884412L);
        entityBuilder.property("id_usuario", 9).id(10, 7512775953632216222L);
        entityBuilder.property("ativo", 1).id(11, 5244622472258222567L).flags(2);
        // esconder keeps id 21 although it is listed before id 12; a property is matched by its
        // id, not by its position in this method.
        entityBuilder.property("esconder", 1).id(21, 390204460885443971L);
        entityBuilder.property("datini", 10).id(12, 6390096306650799403L);
        entityBuilder.property("datiniLong", 6).id(13, 2375231654237220806L);
        entityBuilder.property("datiniString", 9).id(14, 4570161352027564012L);
        entityBuilder.property("datfin", 10).id(15, 8126494948792474421L);
        entityBuilder.property("datfinLong", 6).id(16, 5872793004599135553L);
        entityBuilder.property("datfinString", 9).id(17, 8968912765992111953L);
        entityBuilder.property("ano", 5).id(18, 6390001249061383028L);
        entityBuilder.property("valunidol", 8).id(19, 6965704270378359874L).flags(2);
        // Unlike ativo, this Bool has no flag 2, so the two are not interchangeable in the entity
        // class.
        entityBuilder.property("planejamento", 1).id(20, 2649876450326300455L);
        entityBuilder.property("idarm", 9).id(27, 8409792893285429733L);
        entityBuilder.property("cropSeason", 9).id(28, 245514792502590105L);
        entityBuilder.property("ordem", 5).id(29, 2234528285259491812L);
        entityBuilder.entityDone();
    }

    /**
     * Safxarm uses ids 1 to 19 in order. The last one, longitudeString, is also the
     * lastPropertyId.
     */
    private static void buildEntitySafxarm(io.objectbox.ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Safxarm");
        entityBuilder.id(50, 8264527877887532089L).lastPropertyId(19, 2972720924099366862L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 8905667749332192537L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4804468660979492274L);
        entityBuilder.property("deleted", 1).id(3, 4429756920520261836L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8817819283508654379L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1527562920569263959L).flags(2);
        entityBuilder.property("id", 9).id(6, 7262388720059034877L).flags(2080)
                .indexId(50, 7106710473948570880L);
        entityBuilder.property("qrcode", 9).id(7, 2459313636921610944L);
        entityBuilder.property("numero", 9).id(8, 2666325526873086449L);
        entityBuilder.property("setor", 9).id(9, 2783977024923005376L);
        entityBuilder.property("ativo", 1).id(10, 1593174461612010841L).flags(2);
        entityBuilder.property("id_empresa", 9).id(11, 1131529370564983711L);
        entityBuilder.property("id_filial", 9).id(12, 3346257674326704807L);
        entityBuilder.property("id_usuario", 9).id(13, 3691599368246675761L);
        entityBuilder.property("id_safra", 9).id(14, 2767844317267184588L);
        entityBuilder.property("id_gruarm", 9).id(15, 5650280038740178382L);
        // Coordinates are stored both as Double and as String. As with the date fields, the two
        // copies are separate columns.
        entityBuilder.property("latitude", 8).id(16, 2261974246776414266L).flags(2);
        entityBuilder.property("longitude", 8).id(17, 1496116142194445075L).flags(2);
        entityBuilder.property("latitudeString", 9).id(18, 4833543579696832830L);
        entityBuilder.property("longitudeString", 9).id(19, 2972720924099366862L);
        entityBuilder.entityDone();
    }

    /**
     * Entity id 65 with index id 66. The two number spaces are separate, so matching numbers in
     * other entities mean nothing.
     */
    private static void buildEntitySafxparxcol(io.objectbox.ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Safxparxcol");
        // lastPropertyId 23 equals avariado_manual, the last and highest id. The property names
        // here mirror the id_despad_* fields of Romsai, but each entity has its own uid pairs.
        entityBuilder.id(65, 4787529697820558157L).lastPropertyId(23, 5845507082095521892L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 7483405266343231060L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 8298144596870606145L);
        entityBuilder.property("deleted", 1).id(3, 8884025326071925213L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 1801209729564890582L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 377638791677259461L).flags(2);
        entityBuilder.property("id", 9).id(6, 3928704197611928374L).flags(2080)
                .indexId(66, 3252896076274779205L);
        entityBuilder.property("id_safra", 9).id(7, 7310297043844777883L);
        entityBuilder.property("id_cultura", 9).id(8, 1603697378092595269L);
        entityBuilder.property("id_produto", 9).id(9, 9082544170590466814L);
        entityBuilder.property("id_empresa", 9).id(10, 7074961089801049977L);
        entityBuilder.property("id_usuario", 9).id(11, 2125555595726786591L);
        entityBuilder.property("id_despad_umidade", 9).id(12, 628741686676015436L);
        entityBuilder.property("id_despad_impureza", 9).id(13, 3985317417553491132L);
        entityBuilder.property("id_despad_quebrado", 9).id(14, 6579795827901992826L);
        entityBuilder.property("id_despad_armazenagem", 9).id(15, 750687205510462609L);
        entityBuilder.property("id_despad_ardido", 9).id(16, 5600363037535270795L);
        entityBuilder.property("id_despad_avariado", 9).id(17, 6702476274606143920L);
        entityBuilder.property("umidade_manual", 1).id(18, 8557155461386479998L).flags(2);
        entityBuilder.property("impureza_manual", 1).id(19, 1308901380376589990L).flags(2);
        entityBuilder.property("quebrado_manual", 1).id(20, 7102837558858871422L).flags(2);
        entityBuilder.property("armazenagem_manual", 1).id(21, 9107647535840542741L).flags(2);
        entityBuilder.property("ardido_manual", 1).id(22, 7964277701653921439L).flags(2);
        entityBuilder.property("avariado_manual", 1).id(23, 5845507082095521892L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * In Safxqua the line order and the id order differ widely. Every id from 1 to 71 is used
     * once, so checking for duplicates has to go by id, not by line position.
     */
    private static void buildEntitySafxqua(io.objectbox.ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Safxqua");
        // lastPropertyId 71 belongs to areaexc, which sits in the middle of the method. Adding a
        // property means taking 72 and updating this line to the new pair.
        entityBuilder.id(51, 1356480939017098099L).lastPropertyId(71, 4042683459256984314L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 1288592363743621610L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 8135843586100878600L);
        // Here the unique hashed id is property 3 and the deleted/atualizou/inseriu flags are 4 to
        // 6, unlike the other entities where id is 6. Copying a block from one entity to another
        // must not carry ids along.
        entityBuilder.property("id", 9).id(3, 1489437646644102816L).flags(2080)
                .indexId(51, 6021653271404457867L);
        entityBuilder.property("deleted", 1).id(4, 1686517173321279720L).flags(2);
        entityBuilder.property("atualizou", 1).id(5, 6396224540017893638L).flags(2);
        entityBuilder.property("inseriu", 1).id(6, 3823384205338954932L).flags(2);
        entityBuilder.property("emProcessamento", 1).id(56, 7820138904378395658L).flags(2);
        entityBuilder.property("ativo", 1).id(7, 3367936476254601845L).flags(2);
        entityBuilder.property("sepvar", 1).id(8, 1388660330931237110L).flags(2);
        entityBuilder.property("sepvarava", 1).id(53, 5707207851793756441L).flags(2);
        entityBuilder.property("favorito", 1).id(9, 7063488643213544918L).flags(2);
        entityBuilder.property("sepvarpla", 1).id(10, 4310275639872845783L).flags(2);
        entityBuilder.property("sepvarcol", 1).id(11, 4890528779371102335L).flags(2);
        entityBuilder.property("sepvaraplagr", 1).id(12, 7976438666147060247L).flags(2);
        entityBuilder.property("sepvaradu", 1).id(13, 7929615711364160745L).flags(2);
        entityBuilder.property("sepvarpresol", 1).id(14, 1342427723919648635L).flags(2);
        entityBuilder.property("colfin", 1).id(15, 8645072286119391187L).flags(2);
        entityBuilder.property("id_empresa", 9).id(16, 6538804293623355707L);
        entityBuilder.property("id_filial", 9).id(17, 6271987909673375579L);
        entityBuilder.property("id_usuario", 9).id(18, 2855223182175335314L);
        entityBuilder.property("id_quadra", 9).id(19, 8890931763424843810L);
        entityBuilder.property("id_cultura", 9).id(20, 4757855355812649368L);
        entityBuilder.property("id_safra", 9).id(21, 8136814246547080672L);
        entityBuilder.property("area", 8).id(22, 4494480351231223697L).flags(2);
        entityBuilder.property("areaaer", 8).id(51, 4386554308055738042L).flags(2);
        entityBuilder.property("areater", 8).id(52, 7830901731009578471L).flags(2);
        entityBuilder.property("areabor", 8).id(54, 6593975154393944933L).flags(2);
        entityBuilder.property("areaexc", 8).id(71, 4042683459256984314L).flags(2);
        entityBuilder.property("datpla", 10).id(23, 2204285512353791234L);
        // These Long date fields carry flag 2 while data_modificacao, also Long, does not. Flags
        // are set per field and cannot be inferred from the type code.
        entityBuilder.property("datplaLong", 6).id(24, 8218010629022866983L).flags(2);
        entityBuilder.property("dateme", 10).id(25, 4129972948101995338L);
        entityBuilder.property("datemeLong", 6).id(26, 7851688444476352916L).flags(2);
        entityBuilder.property("datultvisfin", 10).id(27, 8328990539926289159L);
        entityBuilder.property("datultvisfinLong", 6).id(28, 1661689324338502546L).flags(2);
        entityBuilder.property("datcol", 10).id(29, 362518223145496409L);
        entityBuilder.property("datcolLong", 6).id(30, 743767769181000251L).flags(2);
        entityBuilder.property("datultordseraplagr", 10).id(31, 2911378411948177702L);
        entityBuilder.property("datultordseraplagrLong", 6).id(32, 996550003869053166L).flags(2);
        entityBuilder.property("codultordseraplagr", 9).id(33, 8052548847285359926L);
        entityBuilder.property("id_variedade", 9).id(34, 2593794519442602544L);
        entityBuilder.property("medcol", 8).id(39, 7186235733147501028L).flags(2);
        entityBuilder.property("cor", 9).id(40, 986730121518675848L);
        entityBuilder.property("custo", 8).id(41, 8526502792246918114L).flags(2);
        entityBuilder.property("pesest", 8).id(42, 730096532365224331L).flags(2);
        entityBuilder.property("renest", 8).id(43, 6548287511831434350L).flags(2);
        entityBuilder.property("totcolkg", 8).id(44, 8521370385737338567L).flags(2);
        entityBuilder.property("id_entidade_terceiro", 9).id(45, 1484889169846027319L);
        entityBuilder.property("aretotcol", 8).id(46, 759134012956674523L).flags(2);
        entityBuilder.property("aretotpla", 8).id(66, 8945728554037986772L).flags(2);
        entityBuilder.property("id_locest", 9).id(47, 1643360405942358022L);
        entityBuilder.property("quaplahec", 8).id(35, 3775845469997613740L).flags(2);
        entityBuilder.property("quaplatot", 8).id(36, 6576340347958385756L).flags(2);
        entityBuilder.property("esprua", 8).id(37, 6941303124067619870L).flags(2);
        entityBuilder.property("esppla", 8).id(38, 6314193910289723620L).flags(2);
        entityBuilder.property("quaplamet", 8).id(48, 2469248436820479580L).flags(2);
        entityBuilder.property("velpla", 8).id(49, 3791654513135407080L).flags(2);
        entityBuilder.property("tippla", 9).id(50, 2143135298114416102L);
        entityBuilder.property("totcolalgkg", 8).id(57, 6408468973981059018L).flags(2);
        entityBuilder.property("cushecpre", 8).id(58, 1292034652735326835L).flags(2);
        entityBuilder.property("cuspre", 8).id(59, 7669876284416620399L).flags(2);
        entityBuilder.property("cotpre", 8).id(60, 2145204212444875724L).flags(2);
        entityBuilder.property("cusope", 8).id(61, 8219066374443824957L).flags(2);
        entityBuilder.property("cusqui", 8).id(62, 749457658754293447L).flags(2);
        entityBuilder.property("medcolpre", 8).id(63, 8122270273085687705L).flags(2);
        entityBuilder.property("valvenpre", 8).id(64, 1134648765632536869L).flags(2);
        entityBuilder.property("valvensubpre", 8).id(65, 7733735587183674748L).flags(2);
        entityBuilder.property("exidaspla", 1).id(67, 7435607037857455437L).flags(2);
        entityBuilder.property("exidascol", 1).id(68, 1779595612854980973L).flags(2);
        entityBuilder.property("exidasapl", 1).id(69, 6111237397961999555L).flags(2);
        entityBuilder.property("exidaspre", 1).id(70, 1474477024597245349L).flags(2);
        // Every entity block must end with entityDone before the next entity is started on the
        // same ModelBuilder.
        entityBuilder.entityDone();
    }

}
