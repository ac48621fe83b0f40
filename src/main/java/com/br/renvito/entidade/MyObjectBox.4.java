package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

// Private static helpers that describe several entities (Coordenada, Cultura, Culxpra, Despad,
// Despaddet, Empresa, Empxusu, Entidade, Equipamento, Equipe, Equipexequ) to an ObjectBox
// model builder.
public class MyObjectBox {
    /**
     * Describes Coordenada to the builder. Each property call gives a name, an ObjectBox type
     * code, a local id and a uid. The uid is what links a property to stored data. The name may
     * change, but a changed uid is read as a new, empty property, and the old one is dropped.
     */
    private static void buildEntityCoordenada(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Coordenada");
        // The entity's own id/uid pair, then the highest property id ever issued. Coordenada uses
        // 1 to 24 with 3 absent, and 24 still bounds the range. A new property takes id 25, and
        // lastPropertyId must then name 25 together with that property's uid.
        entityBuilder.id(13, 6121339565071849337L).lastPropertyId(24, 2609967155059980934L);
        entityBuilder.flags(1);
        // idbox is the Long (type 6) key, and flag 1 marks it as the ObjectBox ID property. Every
        // entity in this class declares exactly one such property, always as id 1.
        entityBuilder.property("idbox", 6).id(1, 4829587352421193108L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3438905294753589010L);
        // atualizou carries id 22 while its neighbours carry 4 and 5. Ids record the order in
        // which they were issued, not the order of these calls, and the absent id 3 must not be
        // reused.
        entityBuilder.property("atualizou", 1).id(22, 3344000829676575565L).flags(2);
        entityBuilder.property("inseriu", 1).id(4, 4664594142394970066L).flags(2);
        entityBuilder.property("deleted", 1).id(5, 1055399052823430412L).flags(2);
        // The String id (type 9) has flags 2080, which is 2048 + 32: a hashed index plus
        // uniqueness. By default, a put that repeats a stored id value fails. indexId 13 must
        // differ from every other index id in the model.
        entityBuilder.property("id", 9).id(6, 905050949375947376L).flags(2080).indexId(13, 7439703278811772473L);
        entityBuilder.property("id_quadra", 9).id(7, 593103220012023178L);
        entityBuilder.property("id_empresa", 9).id(8, 3677242627654386869L);
        entityBuilder.property("id_filial", 9).id(9, 3967730631368974855L);
        entityBuilder.property("id_usuario", 9).id(10, 346713554457493068L);
        entityBuilder.property("ordem", 5).id(11, 9192764308812310492L).flags(2);
        entityBuilder.property("tipo", 5).id(12, 6042011047205438594L).flags(2);
        // The Double coordinates (type 8) and their String copies are separate columns. The model
        // keeps them in step in no way.
        entityBuilder.property("latitude", 8).id(13, 5389483585088280357L);
        entityBuilder.property("longitude", 8).id(14, 8623323676052739589L);
        entityBuilder.property("latitudeString", 9).id(15, 5333501799166971055L);
        entityBuilder.property("longitudeString", 9).id(16, 1657512410661026421L);
        entityBuilder.property("elevacao", 8).id(17, 3384356448849327827L).flags(2);
        entityBuilder.property("lat_sin_rad", 8).id(18, 3401120154236808312L).flags(2);
        entityBuilder.property("lat_cos_rad", 8).id(19, 6179911576754586416L).flags(2);
        entityBuilder.property("lon_sin_rad", 8).id(20, 3573207853212263166L).flags(2);
        entityBuilder.property("lon_cos_rad", 8).id(21, 4419468755770781343L).flags(2);
        entityBuilder.property("id_safxqua", 9).id(23, 1450832747856229997L);
        entityBuilder.property("id_safxquaxvar", 9).id(24, 2609967155059980934L);

        // Closes this entity. It must come after its last property call, before the builder moves
        // to another entity.
        entityBuilder.entityDone();
    }

    private static void buildEntityCultura(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Cultura");
        // Cultura uses ids 1 to 24 with none missing, so its lastPropertyId equals its property
        // count. The uid paired with 24 is the uid of exipla and must stay identical to it.
        entityBuilder.id(14, 2238091082205469743L).lastPropertyId(24, 2057595641595233287L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 6748869961922245982L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 6311865278520425778L);
        entityBuilder.property("deleted", 1).id(3, 2377862763848233568L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4983592125295667142L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 64829988710047733L).flags(2);
        entityBuilder.property("id", 9).id(6, 8148728113800886788L).flags(2080).indexId(14, 4441402352932453724L);
        entityBuilder.property("codigo", 9).id(7, 8904837579242709716L);
        entityBuilder.property("tipo", 9).id(8, 7864811831425584302L);
        entityBuilder.property("descricao", 9).id(9, 8243065994371719909L);
        entityBuilder.property("nompon", 9).id(10, 1922140191639906603L);
        entityBuilder.property("nompla", 9).id(11, 7980028795031866604L);
        entityBuilder.property("nomest", 9).id(12, 5015079884163502782L);
        entityBuilder.property("nomsubest", 9).id(13, 3719659449161047905L);
        entityBuilder.property("id_empresa", 9).id(14, 4771035434187788568L);
        entityBuilder.property("id_usuario", 9).id(15, 8463861830078011930L);
        // ativo here carries no flag, while ativo in most other entities carries flag 2. Flags
        // belong to each entity's own field, so copy them from the entity being edited, not from a
        // sibling.
        entityBuilder.property("ativo", 1).id(16, 2012619836381480873L);
        entityBuilder.property("img", 9).id(17, 3924170426303420972L);
        entityBuilder.property("tipexi", 9).id(18, 2607325636885997827L);
        entityBuilder.property("id_antigo", 9).id(19, 532600244614566537L);
        entityBuilder.property("tippad", 9).id(20, 7040180964873278932L);
        entityBuilder.property("id_cultura_padrao", 9).id(21, 2973714693707145896L);
        entityBuilder.property("exipanbat", 1).id(22, 7799952396427092047L);
        entityBuilder.property("eximet", 1).id(23, 2967406271023300038L);
        entityBuilder.property("exipla", 1).id(24, 2057595641595233287L);

        entityBuilder.entityDone();
    }

    private static void buildEntityCulxpra(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Culxpra");
        // Culxpra ties a cultura to a praga through two plain String ids. No relation is declared,
        // so the store does not check that either target exists.
        entityBuilder.id(15, 2900829610185929602L).lastPropertyId(11, 7030768161714726087L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 4589866948034763438L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4631430555168632593L);
        entityBuilder.property("deleted", 1).id(3, 5324538752759051357L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4481008508320291017L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 3269062164825174905L).flags(2);
        entityBuilder.property("id", 9).id(6, 8039294960152795462L).flags(2080).indexId(15, 6546469284882785131L);
        entityBuilder.property("id_antigo", 9).id(7, 3804437781068772975L);
        entityBuilder.property("id_empresa", 9).id(8, 7220771749074259507L);
        entityBuilder.property("id_usuario", 9).id(9, 4529277451702366479L);
        entityBuilder.property("id_cultura", 9).id(10, 4515213134638227663L);
        entityBuilder.property("id_praga", 9).id(11, 7030768161714726087L);

        entityBuilder.entityDone();
    }

    private static void buildEntityDespad(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Despad");
        // Entity ids need not follow the order of these methods: Despad is 68 with index 70, and
        // Despaddet is 66 with index 67. Entity ids and index ids are separate counters, and each
        // need only stay unique across the whole model.
        entityBuilder.id(68, 8895645354519403973L).lastPropertyId(12, 4982982285952475750L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 6182766210797896834L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 1086289015954477363L);
        entityBuilder.property("deleted", 1).id(3, 6582316099954751213L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 6386299926555557497L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 8014891291133090917L).flags(2);
        entityBuilder.property("id", 9).id(6, 1525971706614625491L).flags(2080).indexId(70, 508792271550967989L);
        entityBuilder.property("descricao", 9).id(7, 4335603480318079275L);
        entityBuilder.property("tipo", 9).id(8, 5450739979885684946L);
        entityBuilder.property("ativo", 1).id(9, 6467630135156793258L);
        entityBuilder.property("id_empresa", 9).id(10, 3142504650171756319L);
        entityBuilder.property("id_filial", 9).id(11, 4845888302640644133L);
        entityBuilder.property("id_usuario", 9).id(12, 4982982285952475750L);

        entityBuilder.entityDone();
    }

    private static void buildEntityDespaddet(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Despaddet");
        // The uid paired with lastPropertyId 13 is that of tipo, the last id issued here. Both
        // halves change together whenever a property is added.
        entityBuilder.id(66, 8425955831079810904L).lastPropertyId(13, 7423972513773273638L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 7682949789387214496L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4919092824334961499L);
        entityBuilder.property("deleted", 1).id(3, 6248253845342489718L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 5123749393075999417L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 618145379872220585L).flags(2);
        entityBuilder.property("id", 9).id(6, 5213179616806079009L).flags(2080).indexId(67, 4376107556769404L);
        entityBuilder.property("id_despad", 9).id(7, 2176921578336114650L);
        entityBuilder.property("id_empresa", 9).id(8, 5693343766831297876L);
        entityBuilder.property("id_filial", 9).id(9, 2816444917673108496L);
        entityBuilder.property("id_usuario", 9).id(10, 6216189800200239378L);
        // classificacao and desconto are Doubles with flag 2, unlike the unflagged String fields
        // around them.
        entityBuilder.property("classificacao", 8).id(11, 5194367477827855280L).flags(2);
        entityBuilder.property("desconto", 8).id(12, 7111538638790606684L).flags(2);
        entityBuilder.property("tipo", 9).id(13, 7423972513773273638L);

        entityBuilder.entityDone();
    }

    private static void buildEntityEmpresa(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Empresa");
        // Empresa runs 1 to 23 with no gaps, so the next property takes 24.
        entityBuilder.id(16, 7405634701095450584L).lastPropertyId(23, 875899508826312214L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3797882583432325349L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 471697940224637090L);
        entityBuilder.property("deleted", 1).id(3, 2154305578772457849L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8488470220157294051L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 6511872545549291197L).flags(2);
        entityBuilder.property("id", 9).id(6, 6733688829299986964L).flags(2080).indexId(16, 973440450255066566L);
        entityBuilder.property("key", 9).id(7, 6524571567489216067L);
        entityBuilder.property("codigo", 9).id(8, 2856254591614416633L);
        entityBuilder.property("razsoc", 9).id(9, 8526887061290380116L);
        entityBuilder.property("nomfan", 9).id(10, 7512098414610784687L);
        entityBuilder.property("telefone", 9).id(11, 8095778076151976299L);
        entityBuilder.property("logradouro", 9).id(12, 8837828051956542558L);
        entityBuilder.property("bairro", 9).id(13, 6188157393383600184L);
        entityBuilder.property("numero", 9).id(14, 5457248785298376802L);
        entityBuilder.property("cidade", 9).id(15, 3003716681565587575L);
        entityBuilder.property("cep", 9).id(16, 4392948293525640647L);
        entityBuilder.property("uf", 9).id(17, 8884670975108159112L);
        entityBuilder.property("id_estado", 9).id(18, 5908479000267426389L);
        entityBuilder.property("email", 9).id(19, 4369555437636523765L);
        entityBuilder.property("website", 9).id(20, 5075794696597794792L);
        entityBuilder.property("ativo", 1).id(21, 7846752783152464059L).flags(2);
        entityBuilder.property("id_usuario", 9).id(22, 4604595274128051564L);
        entityBuilder.property("pais", 9).id(23, 875899508826312214L);

        entityBuilder.entityDone();
    }

    private static void buildEntityEmpxusu(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Empxusu");
        entityBuilder.id(17, 3747945165471465493L).lastPropertyId(9, 5457831654329096430L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 1264476370261785835L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 682369725910297351L);
        entityBuilder.property("deleted", 1).id(3, 8830939286768484279L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8036517984931312355L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1938876572776051248L).flags(2);
        entityBuilder.property("id", 9).id(6, 2325710441988791105L).flags(2080).indexId(17, 834065333113133508L);
        entityBuilder.property("id_usuario", 9).id(7, 601416135922569278L);
        entityBuilder.property("id_empresa", 9).id(8, 8559086464500372744L);
        entityBuilder.property("id_filial", 9).id(9, 5457831654329096430L);

        entityBuilder.entityDone();
    }

    private static void buildEntityEntidade(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Entidade");
        // Entidade declares 36 before 32 and 33. Call order is free, but lastPropertyId must be
        // 36, the largest id, not the id written last.
        entityBuilder.id(63, 6784670433460878512L).lastPropertyId(36, 9047738359329425941L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 327449456354335333L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2040864521023806792L);
        entityBuilder.property("deleted", 1).id(3, 4201118627074035053L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7793102383236814169L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 8541787866089349832L).flags(2);
        entityBuilder.property("id", 9).id(6, 297034585168074404L).flags(2080).indexId(63, 1679782549511555581L);
        entityBuilder.property("codigo", 9).id(7, 6153788171045607874L);
        entityBuilder.property("razsoc", 9).id(8, 9044557467184450503L);
        entityBuilder.property("nomfan", 9).id(9, 3189605695243609286L);
        entityBuilder.property("cnpj", 9).id(10, 6227869992380277722L);
        entityBuilder.property("cpf", 9).id(11, 5794535979901156968L);
        entityBuilder.property("ie", 9).id(12, 8350912239390773550L);
        entityBuilder.property("endereco", 9).id(13, 1154872446462587895L);
        entityBuilder.property("complemento", 9).id(14, 7108184160056705782L);
        entityBuilder.property("numero", 9).id(15, 6149707119312198490L);
        entityBuilder.property("bairro", 9).id(16, 5066330390248271121L);
        entityBuilder.property("cidade", 9).id(17, 533134113312231878L);
        entityBuilder.property("uf", 9).id(18, 8462281145717888514L);
        entityBuilder.property("telefone", 9).id(19, 3229830742259331110L);
        entityBuilder.property("pais", 9).id(20, 2112987070619314523L);
        entityBuilder.property("tipo", 9).id(21, 3295193055536831618L);
        entityBuilder.property("email", 9).id(22, 2930847405680487283L);
        entityBuilder.property("website", 9).id(23, 3017817185430290608L);
        entityBuilder.property("cep", 9).id(24, 2999619208384435546L);
        entityBuilder.property("observacao", 9).id(25, 4705110471633527730L);
        entityBuilder.property("ativo", 1).id(26, 144687544963896448L).flags(2);
        entityBuilder.property("cliente", 1).id(27, 6152581575824311323L).flags(2);
        entityBuilder.property("fornecedor", 1).id(28, 8222355475841439074L).flags(2);
        entityBuilder.property("tercol", 1).id(29, 7792635582122371446L).flags(2);
        entityBuilder.property("terceiro", 1).id(30, 7013265334825032759L).flags(2);
        entityBuilder.property("algodoeira", 1).id(31, 2507439691635021912L).flags(2);
        // Ids 32 and 33 were already taken by id_empresa and id_usuario below, so these flags
        // continue at 34 and 35.
        entityBuilder.property("agronomo", 1).id(34, 5373202987599864959L).flags(2);
        entityBuilder.property("motorista", 1).id(35, 1520308811523954064L).flags(2);
        entityBuilder.property("id_referencia", 9).id(36, 9047738359329425941L);
        entityBuilder.property("id_empresa", 9).id(32, 4556124846854677987L);
        entityBuilder.property("id_usuario", 9).id(33, 3779660811791844390L);

        entityBuilder.entityDone();
    }

    private static void buildEntityEquipamento(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Equipamento");
        // Equipamento uses every id from 1 to 60, though the calls are out of order: 34 to 37 sit
        // after 14, and 57 to 60 sit before 38. A new property must count from 60, not from the
        // last call.
        entityBuilder.id(18, 882250532139798237L).lastPropertyId(60, 2898310944398309805L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 2056510882482234646L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 7982392457564590854L);
        entityBuilder.property("deleted", 1).id(3, 5832869936626910036L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4267203343190394982L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 2488920575793081200L).flags(2);
        entityBuilder.property("id", 9).id(6, 6618716875958304652L).flags(2080).indexId(18, 7625021698513252918L);
        entityBuilder.property("key", 9).id(7, 6120001755054630570L);
        entityBuilder.property("codigo", 9).id(8, 3312756580965626552L);
        entityBuilder.property("descricao", 9).id(9, 8328648799070035455L);
        entityBuilder.property("ativo", 1).id(10, 5319735451846884014L).flags(2);
        entityBuilder.property("implemento", 1).id(11, 4081900458987592441L).flags(2);
        entityBuilder.property("perimp", 1).id(12, 9055656677594914099L).flags(2);
        entityBuilder.property("combustivel", 9).id(13, 4857783057442369811L);
        entityBuilder.property("horimetro", 1).id(14, 1670670226233436234L).flags(2);
        // These four booleans were issued ids 34 to 37, later than the fields that follow them in
        // this list.
        entityBuilder.property("exiromavu", 1).id(34, 7931852107964709399L).flags(2);
        entityBuilder.property("exiromsai", 1).id(35, 7962264053981966664L).flags(2);
        entityBuilder.property("exiromcol", 1).id(36, 5727238289537376955L).flags(2);
        entityBuilder.property("exiaba", 1).id(37, 8610390016301032665L).flags(2);
        entityBuilder.property("tipo", 9).id(15, 437361647789516236L);
        entityBuilder.property("obs", 9).id(16, 6166730698074247660L);
        entityBuilder.property("chassi", 9).id(17, 9213700683874259655L);
        entityBuilder.property("marca", 9).id(18, 4154006147805840901L);
        entityBuilder.property("placa", 9).id(19, 3128688770588012732L);
        entityBuilder.property("ano", 5).id(20, 5121682384700285568L);
        entityBuilder.property("id_empresa", 9).id(21, 4656252701131209572L);
        entityBuilder.property("id_tipequ", 9).id(22, 2092843813653387889L);
        entityBuilder.property("id_usuario", 9).id(23, 1748740668112865237L);
        entityBuilder.property("id_filial", 9).id(24, 1919774641927773200L);
        entityBuilder.property("conmed", 8).id(25, 6061429099358164231L).flags(2);
        entityBuilder.property("captan", 8).id(26, 1262260807555425548L).flags(2);
        entityBuilder.property("pesbru", 8).id(29, 8733756395927170457L).flags(2);
        entityBuilder.property("pestar", 8).id(30, 6330627405900185800L).flags(2);
        entityBuilder.property("motorista", 9).id(31, 1359440573594637501L);
        // altvoo and larfai hold ids 27 and 28 but come after 29 to 31. Moving a call does not
        // change its id.
        entityBuilder.property("altvoo", 8).id(27, 608832936815398946L).flags(2);
        entityBuilder.property("larfai", 8).id(28, 156070661925510725L).flags(2);
        entityBuilder.property("id_entidade", 9).id(32, 748251653075459799L);
        entityBuilder.property("terceiro", 1).id(33, 7658766528688630583L).flags(2);
        // id_entidade_mot (String) sits beside motorista, which is also a String. They are two
        // distinct columns with no link kept by the model.
        entityBuilder.property("id_entidade_mot", 9).id(57, 5160653770142244666L);
        entityBuilder.property("uf", 9).id(58, 5323625162470988178L);
        entityBuilder.property("id_referencia", 9).id(59, 288579439169441282L);
        entityBuilder.property("idfab", 9).id(60, 2898310944398309805L);
        entityBuilder.property("cor", 9).id(38, 9208317487422287217L);
        entityBuilder.property("setor", 9).id(39, 7292174114537247043L);
        entityBuilder.property("tipcon", 9).id(40, 1904898875111382678L);
        entityBuilder.property("limhor", 8).id(41, 1559168292907612710L).flags(2);
        entityBuilder.property("ulthor", 8).id(42, 8319287446377999329L).flags(2);
        entityBuilder.property("id_cencus", 9).id(43, 2939982902044610111L);
        entityBuilder.property("pertan", 8).id(44, 8187997681424976598L).flags(2);
        entityBuilder.property("latitudeString", 9).id(45, 3479625503220187706L);
        entityBuilder.property("longitudeString", 9).id(46, 1667156695902233233L);
        entityBuilder.property("latitude", 8).id(47, 656140969612897647L).flags(2);
        entityBuilder.property("longitude", 8).id(48, 7419365689544909083L).flags(2);
        // datultloc and datulthor are Dates (type 10), which ObjectBox stores as epoch
        // milliseconds. Their String, hour and minute companions are independent Int and String
        // columns that nothing here syncs.
        entityBuilder.property("datultloc", 10).id(49, 1915936366286641681L);
        entityBuilder.property("datultlocString", 9).id(50, 5788407140698264798L);
        // Int (type 5) columns with no flag.
        entityBuilder.property("horultloc", 5).id(51, 4948913700672365109L);
        entityBuilder.property("minultloc", 5).id(52, 8029754832617421604L);
        entityBuilder.property("datulthor", 10).id(53, 4148065210244516151L);
        entityBuilder.property("datulthorString", 9).id(54, 4302744327769110921L);
        entityBuilder.property("horulthor", 5).id(55, 4016391499444301587L);
        entityBuilder.property("minulthor", 5).id(56, 1212965727000723554L);

        entityBuilder.entityDone();
    }

    private static void buildEntityEquipe(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Equipe");
        entityBuilder.id(19, 2428955008599371798L).lastPropertyId(13, 3672823655832246795L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 7481009810405345318L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 580964911666163926L);
        entityBuilder.property("deleted", 1).id(3, 8356927719907550490L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7415727692885360978L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 5624935820409157138L).flags(2);
        // Equipe issues key last, as id 13, while Empresa and Equipamento use id 7 for key. Ids
        // and uids are per entity, so the same name carries different pairs in different entities.
        entityBuilder.property("id", 9).id(6, 1726952227922575918L).flags(2080).indexId(19, 4561571397141491919L);
        entityBuilder.property("codigo", 9).id(7, 8223461126645684598L);
        entityBuilder.property("descricao", 9).id(8, 2294360651705834028L);
        entityBuilder.property("ativo", 1).id(9, 2389452265486797991L).flags(2);
        entityBuilder.property("id_empresa", 9).id(10, 2772838999365692941L);
        entityBuilder.property("id_filial", 9).id(11, 3507479861766475775L);
        entityBuilder.property("id_usuario", 9).id(12, 5476272618225592069L);
        entityBuilder.property("key", 9).id(13, 3672823655832246795L);

        entityBuilder.entityDone();
    }

    private static void buildEntityEquipexequ(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Equipexequ");
        // Equipexequ joins equipamento and equipe by plain String ids. No relation is declared, so
        // the model enforces neither the link nor uniqueness of a pair.
        entityBuilder.id(61, 5317577023147553896L).lastPropertyId(11, 1936424981059761319L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6).id(1, 3231120778406823887L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 8402347443070396387L);
        entityBuilder.property("deleted", 1).id(3, 3198946278892527960L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4421083631094730687L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 4386982513607369413L).flags(2);
        entityBuilder.property("id", 9).id(6, 2782821193828067214L).flags(2080).indexId(61, 9131971076275108113L);
        entityBuilder.property("id_filial", 9).id(7, 6003656780346058399L);
        entityBuilder.property("id_empresa", 9).id(8, 5050916918382667565L);
        entityBuilder.property("id_usuario", 9).id(9, 3203878001661445493L);
        entityBuilder.property("id_equipamento", 9).id(10, 6590019814538567981L);
        entityBuilder.property("id_equipe", 9).id(11, 1936424981059761319L);

        entityBuilder.entityDone();
    }

}
