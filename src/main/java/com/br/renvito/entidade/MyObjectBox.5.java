package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

/*
 * ObjectBox entity model definitions: one private static helper per entity, each
 * describing its properties on the model builder passed in by the caller.
 */
public class MyObjectBox {

    /**
     * Describes the Estagio entity for ObjectBox. Each property() takes a name and a type code: 1
     * is Bool, 5 Int, 6 Long, 8 Double, 9 String, 10 Date. The second long in every id() call is a
     * UID. Existing stores use these UIDs to match stored data to the model, so they must not
     * change.
     */
    private static void buildEntityEstagio(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Estagio");
        // lastPropertyId must repeat the id and UID of the highest-numbered property. Here that is
        // 16, tippad, not the last property declared.
        entityBuilder.id(20, 8450513536443290465L).lastPropertyId(16, 8721681194531883316L);
        entityBuilder.flags(1);
        // idbox is the only property with flag 1, and in every entity it is a Long. Each entity
        // here has exactly one such property.
        entityBuilder.property("idbox", 6)
                .id(1, 2726489791335573591L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3308038093027919945L);
        entityBuilder.property("deleted", 1).id(3, 3849986399639809896L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 6459735561130823782L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 2528129882962027498L)
                .flags(2);
        // The string id has an indexId. 2080 is 2048 + 32, two flag bits set together. The index
        // ids here follow the entity ids (20 for entity 20), but that is not a rule; see
        // FotoImagem and Filxusuxlocest.
        entityBuilder.property("id", 9).id(6, 8789067059364244711L)
                .flags(2080).indexId(20, 1697399068977291684L);
        entityBuilder.property("id_cultura", 9).id(7, 2960177954234098540L);
        // tippad is declared between ids 7 and 8 but has id 16. Properties are matched by id and
        // UID, not by position in this list.
        entityBuilder.property("tippad", 9).id(16, 8721681194531883316L);
        entityBuilder.property("id_empresa", 9).id(8, 3359934211321711127L);
        entityBuilder.property("id_usuario", 9).id(9, 1296708520185042751L);
        entityBuilder.property("descricao", 9).id(10, 3144808394777564524L);
        entityBuilder.property("codigo", 9).id(11, 3725420505123886845L);
        entityBuilder.property("ordem", 5).id(12, 7932882423032034920L)
                .flags(2);
        entityBuilder.property("key", 9).id(13, 4007527839562654101L);
        entityBuilder.property("ativo", 1).id(14, 7956562968736271574L)
                .flags(2);
        entityBuilder.property("id_antigo", 9).id(15, 4441090182985731114L);
        // Closes the entity; the next entity() call starts a new one.
        entityBuilder.entityDone();
    }

    /**
     * Describes the Estoque entity, entity id 21; the highest property id is 18 (estmin).
     */
    private static void buildEntityEstoque(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Estoque");
        entityBuilder.id(21, 8806495659586794612L).lastPropertyId(18, 4831963214153381283L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 7537115409175618483L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3822125750542155835L);
        entityBuilder.property("deleted", 1).id(3, 7225395820008423117L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 9117256392785128402L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 3295734052284022253L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 4932885150551842019L)
                .flags(2080).indexId(21, 2381887472981842140L);
        // Here ativo has no flags, while most other entities give ativo flag 2. The flags must
        // stay as they are for this entity.
        entityBuilder.property("ativo", 1).id(7, 5595015444017330589L);
        entityBuilder.property("id_empresa", 9).id(8, 7701939075722103294L);
        entityBuilder.property("id_filial", 9).id(9, 4786001267483757752L);
        entityBuilder.property("id_locest", 9).id(10, 376805255183939940L);
        entityBuilder.property("id_usuario", 9).id(11, 7233590521667609599L);
        entityBuilder.property("id_produto", 9).id(12, 7649413679050946537L);
        // The six Double amounts from saldo to estmin all carry flag 2, like the Bool and Int
        // fields marked the same way elsewhere.
        entityBuilder.property("saldo", 8).id(13, 7060010830710930121L)
                .flags(2);
        entityBuilder.property("cusmed", 8).id(14, 2001019776629834644L)
                .flags(2);
        entityBuilder.property("ultcus", 8).id(15, 7652307244848474454L)
                .flags(2);
        entityBuilder.property("custo", 8).id(16, 5819751425180636285L)
                .flags(2);
        entityBuilder.property("capacidade", 8).id(17, 8701244940550019260L)
                .flags(2);
        entityBuilder.property("estmin", 8).id(18, 4831963214153381283L)
                .flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Filial entity, entity id 22.
     */
    private static void buildEntityFilial(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Filial");
        // The highest id is 27 (nomlog). No property uses id 23, so a new property takes 28, not
        // 23.
        entityBuilder.id(22, 4226803831182632823L).lastPropertyId(27, 8042152944512188131L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 91642828993039678L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 6765584921296866352L);
        entityBuilder.property("deleted", 1).id(3, 1348778084429375737L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 3558057717288185053L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 5135087297265091259L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 153356834552147417L)
                .flags(2080).indexId(22, 4239078727872398355L);
        entityBuilder.property("codigo", 9).id(7, 2482419962932751730L);
        // pais has id 25 but sits beside codigo (id 7). Its place in this list does not affect
        // matching.
        entityBuilder.property("pais", 9).id(25, 7490532476935441495L);
        entityBuilder.property("ativo", 1).id(8, 6552053988086624933L)
                .flags(2);
        entityBuilder.property("nomfan", 9).id(9, 1429260180347536385L);
        entityBuilder.property("razsoc", 9).id(10, 8355122240404968344L);
        entityBuilder.property("telefone", 9).id(11, 3813078582572266738L);
        entityBuilder.property("logradouro", 9).id(12, 8961764645787031239L);
        entityBuilder.property("bairro", 9).id(13, 7182948257995513697L);
        entityBuilder.property("numero", 9).id(14, 7530403291073782216L);
        entityBuilder.property("cidade", 9).id(15, 7576062257178917721L);
        entityBuilder.property("cep", 9).id(16, 753275332863229745L);
        entityBuilder.property("uf", 9).id(17, 1443748344393560565L);
        entityBuilder.property("id_estado", 9).id(18, 3811733863074585708L);
        entityBuilder.property("email", 9).id(19, 1084581883529668894L);
        entityBuilder.property("website", 9).id(20, 2376359545912114696L);
        entityBuilder.property("id_empresa", 9).id(21, 7923385075520060681L);
        entityBuilder.property("id_usuario", 9).id(22, 5351851537947545055L);
        // The ids jump from 22 to 24 here; id 23 is not declared.
        entityBuilder.property("oficial", 1).id(24, 1641136524950867186L)
                .flags(2);
        entityBuilder.property("logo64", 9).id(26, 930925432386671273L);
        entityBuilder.property("nomlog", 9).id(27, 8042152944512188131L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Filialusuario entity, entity id 23; the highest property id is 15 (ativo).
     */
    private static void buildEntityFilialusuario(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Filialusuario");
        entityBuilder.id(23, 8961215410328960772L).lastPropertyId(15, 3181652571453157830L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 243116687161675371L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 1311617130634275905L);
        entityBuilder.property("deleted", 1).id(3, 1747538537009551082L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 3274996142056815498L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 9151507746729320858L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 3207202035522074375L)
                .flags(2080).indexId(23, 7017739475112359343L);
        entityBuilder.property("id_usuario", 9).id(7, 9138475308716398216L);
        entityBuilder.property("id_empresa", 9).id(8, 3422507270918948638L);
        entityBuilder.property("id_filial", 9).id(9, 3195409998511598898L);
        entityBuilder.property("nome", 9).id(10, 3386097582846122622L);
        entityBuilder.property("prinom", 9).id(11, 1295940655966235764L);
        entityBuilder.property("email", 9).id(12, 2016495840424691783L);
        entityBuilder.property("login", 9).id(13, 3804373038731422873L);
        entityBuilder.property("senha", 9).id(14, 1855896386882939815L);
        // This ativo is both the last property and the one named in lastPropertyId. Unlike most
        // other ativo fields it has no flag 2.
        entityBuilder.property("ativo", 1).id(15, 3181652571453157830L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Filxusu entity, entity id 24. The ids run 1 to 24 with no gap, but they are
     * not declared in order. For example, ordser_locest (12) comes after ordser_quafin (22).
     */
    private static void buildEntityFilxusu(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Filxusu");
        entityBuilder.id(24, 8318445449579177630L).lastPropertyId(24, 4093326321172579886L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 8760693253099105055L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4940165804213319850L);
        entityBuilder.property("deleted", 1).id(3, 8608926833028267833L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8175057726173884135L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 7257806166074217850L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 2554487549446540987L)
                .flags(2080).indexId(24, 5769548194791839031L);
        entityBuilder.property("id_usuario", 9).id(7, 716484056137317061L);
        entityBuilder.property("id_empresa", 9).id(8, 2929223906889376149L);
        entityBuilder.property("id_filial", 9).id(9, 5634317055391868907L);
        // None of the Bool properties in this entity carry flag 2.
        entityBuilder.property("perabasemlei", 1).id(10, 1765140957902846855L);
        entityBuilder.property("perabasemdat", 1).id(11, 191036530480090619L);
        entityBuilder.property("permovest", 1).id(15, 6182479588824508434L);
        entityBuilder.property("permovqua", 1).id(16, 647643701354645888L);
        entityBuilder.property("permovfro", 1).id(17, 2773757426663746611L);
        entityBuilder.property("permovrat", 1).id(18, 5071498901123475200L);
        entityBuilder.property("permovent", 1).id(19, 5895110606899711898L);
        entityBuilder.property("mossemcencus", 1).id(20, 8940700307596269556L);
        entityBuilder.property("perinfleiini", 1).id(21, 7016400911088255076L);
        entityBuilder.property("ordser_quafin", 9).id(22, 8809906497614627855L);
        entityBuilder.property("ordser_locest", 1).id(12, 7229229012072702033L);
        entityBuilder.property("ordser_locestfin", 1).id(13, 7664749392451407676L);
        entityBuilder.property("ordserxexe_lei", 1).id(23, 7643395462995173682L);
        entityBuilder.property("id_locest", 9).id(14, 8371822299218909595L);
        // id_locestfin is id 24, the value repeated in lastPropertyId.
        entityBuilder.property("id_locestfin", 9).id(24, 4093326321172579886L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Filxusuxlocest entity. Its entity id is 82, outside the 20 to 30 run of the
     * others.
     */
    private static void buildEntityFilxusuxlocest(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Filxusuxlocest");
        entityBuilder.id(82, 802557915235729601L).lastPropertyId(10, 181853656771174287L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 5232253896863700165L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2562350623059442851L);
        entityBuilder.property("deleted", 1).id(3, 900312156572701342L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 458023968864268872L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 645703809090957962L)
                .flags(2);
        // The indexId is 80, not the entity id 82. Index ids are numbered on their own.
        entityBuilder.property("id", 9).id(6, 2839769622154774002L)
                .flags(2080).indexId(80, 1134686874344767043L);
        entityBuilder.property("id_filial", 9).id(7, 2656766197404152243L);
        entityBuilder.property("id_empresa", 9).id(8, 3939448551289871470L);
        entityBuilder.property("id_usuario", 9).id(9, 2873516965211388040L);
        entityBuilder.property("id_locest", 9).id(10, 181853656771174287L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Foto entity, entity id 25. Its highest property id is 26 (emProcessamento),
     * which is declared early in the list.
     */
    private static void buildEntityFoto(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Foto");
        entityBuilder.id(25, 9216040697961777760L).lastPropertyId(26, 731625693873885461L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 7484116288443592094L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2730965988607323047L);
        entityBuilder.property("deleted", 1).id(3, 5160003462755468700L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4638198372760316493L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 9033521766934518862L)
                .flags(2);
        entityBuilder.property("emProcessamento", 1).id(26, 731625693873885461L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 1165412531558579463L)
                .flags(2080).indexId(25, 6673950386429518430L);
        entityBuilder.property("id_filial", 9).id(7, 5996628881414423562L);
        // camloc has id 25 and sits between ids 7 and 8.
        entityBuilder.property("camloc", 9).id(25, 8561740512800063480L);
        entityBuilder.property("id_empresa", 9).id(8, 6526124076136140045L);
        entityBuilder.property("id_usuario", 9).id(9, 6130974030725688799L);
        entityBuilder.property("id_quadra", 9).id(10, 8691315168969227661L);
        entityBuilder.property("ponto", 5).id(11, 6999692243891491017L);
        entityBuilder.property("latitude", 8).id(12, 7066689285502236152L)
                .flags(2);
        entityBuilder.property("longitude", 8).id(13, 3098406737933219841L)
                .flags(2);
        entityBuilder.property("id_safra", 9).id(14, 103541454435672094L);
        // data uses type 10 (Date). dataLong (Long) and dataString (String) are separate stored
        // properties with their own ids.
        entityBuilder.property("data", 10).id(15, 8652357223313526822L);
        entityBuilder.property("dataLong", 6).id(16, 8591510510936820545L)
                .flags(2);
        entityBuilder.property("dataString", 9).id(17, 3139951900817518192L);
        entityBuilder.property("id_safxqua", 9).id(18, 492808565599036373L);
        entityBuilder.property("id_safxquaxvar", 9).id(19, 560781742521114939L);
        entityBuilder.property("titulo", 9).id(20, 8565179317752002983L);
        entityBuilder.property("descricao", 9).id(21, 1753992570235639290L);
        entityBuilder.property("obs", 9).id(22, 445516441524381890L);
        entityBuilder.property("url", 9).id(23, 5760480539948160686L);
        entityBuilder.property("id_observacao", 9).id(24, 9222286368758511467L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the FotoImagem entity, entity id 81. It shares most property names with Foto but
     * has its own ids and UIDs. It has no data_modificacao, deleted, atualizou or inseriu, so its
     * string id is property 2, not 6.
     */
    private static void buildEntityFotoImagem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FotoImagem");
        entityBuilder.id(81, 6442097795140984507L).lastPropertyId(22, 4710587247129167087L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 3408929409141792233L).flags(1);
        // indexId 79 differs from the entity id 81.
        entityBuilder.property("id", 9).id(2, 1521421698135913155L)
                .flags(2080).indexId(79, 521201073292206087L);
        entityBuilder.property("id_filial", 9).id(3, 7422871580338471746L);
        entityBuilder.property("camloc", 9).id(4, 5002284011641890020L);
        entityBuilder.property("id_empresa", 9).id(5, 2706573691053955441L);
        entityBuilder.property("id_usuario", 9).id(6, 63424774382892044L);
        entityBuilder.property("id_quadra", 9).id(7, 1844460293648506651L);
        entityBuilder.property("ponto", 5).id(8, 3406379550613365024L);
        entityBuilder.property("latitude", 8).id(9, 4972843562093144914L)
                .flags(2);
        entityBuilder.property("longitude", 8).id(10, 8219444110266241801L)
                .flags(2);
        entityBuilder.property("id_safra", 9).id(11, 6770933926413933570L);
        entityBuilder.property("data", 10).id(12, 391434274260384418L);
        entityBuilder.property("dataLong", 6).id(13, 3625053529576166526L)
                .flags(2);
        entityBuilder.property("dataString", 9).id(14, 4318265218021356264L);
        entityBuilder.property("id_safxqua", 9).id(15, 4655210653312836778L);
        entityBuilder.property("id_safxquaxvar", 9).id(16, 1619915277975584136L);
        entityBuilder.property("titulo", 9).id(17, 5062071968300237177L);
        entityBuilder.property("descricao", 9).id(18, 4418562750330307622L);
        entityBuilder.property("obs", 9).id(19, 8270463672626212958L);
        entityBuilder.property("url", 9).id(20, 9222499653775065282L);
        entityBuilder.property("id_observacao", 9).id(21, 6696059408089349375L);
        // imagemBase64 is the only property Foto lacks, and it is the highest id (22).
        entityBuilder.property("imagemBase64", 9).id(22, 4710587247129167087L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Funcionario entity, entity id 26; the highest property id is 15 (funcao).
     */
    private static void buildEntityFuncionario(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Funcionario");
        entityBuilder.id(26, 1000190059218024769L).lastPropertyId(15, 4811531046509689706L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 5217061021843672568L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 2481231673743195112L);
        entityBuilder.property("deleted", 1).id(3, 6773490419892585843L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 4585253203221232397L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 301931045422348754L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 2883740354510421997L)
                .flags(2080).indexId(26, 1764311324201381503L);
        entityBuilder.property("key", 9).id(7, 6885493083688386709L);
        entityBuilder.property("nome", 9).id(8, 8653976556149911782L);
        entityBuilder.property("codigo", 9).id(9, 589167313333037903L);
        entityBuilder.property("ativo", 1).id(10, 7108976559591908318L)
                .flags(2);
        entityBuilder.property("id_empresa", 9).id(11, 4582693307974837763L);
        entityBuilder.property("id_filial", 9).id(12, 4578428135265769776L);
        entityBuilder.property("id_usuario", 9).id(13, 775555827977557512L);
        entityBuilder.property("valor", 8).id(14, 1702481296791042159L)
                .flags(2);
        entityBuilder.property("funcao", 9).id(15, 4811531046509689706L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Gruarm entity, entity id 27; the highest property id is 11 (id_usuario).
     */
    private static void buildEntityGruarm(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Gruarm");
        entityBuilder.id(27, 4473916609735083314L).lastPropertyId(11, 6473442874885284098L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 1228146317041178227L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 8378356311087205639L);
        entityBuilder.property("deleted", 1).id(3, 6547437171631898054L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7146132299396555452L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 7429695786196594690L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 3214002898232879306L)
                .flags(2080).indexId(27, 192770434056710514L);
        entityBuilder.property("codigo", 9).id(7, 3533372819984024480L);
        entityBuilder.property("descricao", 9).id(8, 112465687320446432L);
        entityBuilder.property("ativo", 1).id(9, 5376810644860095106L)
                .flags(2);
        entityBuilder.property("id_empresa", 9).id(10, 1161743459478229989L);
        entityBuilder.property("id_usuario", 9).id(11, 6473442874885284098L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Gruarmniv entity, entity id 28; the highest property id is 14 (id_usuario).
     */
    private static void buildEntityGruarmniv(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Gruarmniv");
        entityBuilder.id(28, 3119944895762363993L).lastPropertyId(14, 2338846471811824944L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 1929524886386236557L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 3185032802829886829L);
        entityBuilder.property("deleted", 1).id(3, 4685750109283304943L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8236284422911984369L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 733312188992489361L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 5060486852551638127L)
                .flags(2080).indexId(28, 3293274626694011703L);
        entityBuilder.property("cor", 9).id(7, 9043752607117602169L);
        entityBuilder.property("descricao", 9).id(8, 9024929275782688179L);
        // quaini and quafin are Int (type 5) with flag 2, like ordem in Estagio.
        entityBuilder.property("quaini", 5).id(9, 8686821499269716339L)
                .flags(2);
        entityBuilder.property("quafin", 5).id(10, 8134414577949603169L)
                .flags(2);
        entityBuilder.property("ativo", 1).id(11, 4707495613380523056L)
                .flags(2);
        entityBuilder.property("id_empresa", 9).id(12, 5203526977221771831L);
        entityBuilder.property("id_gruarm", 9).id(13, 2422393432197808880L);
        entityBuilder.property("id_usuario", 9).id(14, 2338846471811824944L);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Grupra entity, entity id 29; the highest property id is 13 (exires).
     */
    private static void buildEntityGrupra(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Grupra");
        entityBuilder.id(29, 7708841171159052706L).lastPropertyId(13, 2711686834458239170L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 6502953673906314576L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 7033286402336669656L);
        entityBuilder.property("deleted", 1).id(3, 7201739839986971144L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 5713578376320912045L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 9024776963420354893L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 5565197837025467350L)
                .flags(2080).indexId(29, 4063577592158890177L);
        entityBuilder.property("codigo", 9).id(7, 2929426295945066056L);
        entityBuilder.property("descricao", 9).id(8, 8804429322776840702L);
        entityBuilder.property("id_usuario", 9).id(9, 1801253333879092974L);
        entityBuilder.property("id_empresa", 9).id(10, 700863423112020759L);
        entityBuilder.property("forcal", 9).id(11, 5576962629110407415L);
        entityBuilder.property("ativo", 1).id(12, 7656407405356625712L)
                .flags(2);
        entityBuilder.property("exires", 1).id(13, 2711686834458239170L)
                .flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Describes the Grupradet entity, entity id 30; the highest property id is 13 (ativo).
     */
    private static void buildEntityGrupradet(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Grupradet");
        entityBuilder.id(30, 7994253496025424371L).lastPropertyId(13, 8301815229057757853L);
        entityBuilder.flags(1);
        entityBuilder.property("idbox", 6)
                .id(1, 1048806891238735268L).flags(1);
        entityBuilder.property("data_modificacao", 6).id(2, 4583552311006892471L);
        entityBuilder.property("deleted", 1).id(3, 4223893218794488371L)
                .flags(2);
        entityBuilder.property("atualizou", 1).id(4, 8505164816692762665L)
                .flags(2);
        entityBuilder.property("inseriu", 1).id(5, 7392928878265427519L)
                .flags(2);
        entityBuilder.property("id", 9).id(6, 8684430793456691836L)
                .flags(2080).indexId(30, 5739257556020542975L);
        entityBuilder.property("id_usuario", 9).id(7, 9000291723982191065L);
        entityBuilder.property("id_empresa", 9).id(8, 5364662476510349686L);
        entityBuilder.property("id_praga", 9).id(9, 2867185518423588731L);
        entityBuilder.property("id_grupra", 9).id(10, 2301940899632319318L);
        entityBuilder.property("id_tamanho", 9).id(11, 824397788116992899L);
        entityBuilder.property("id_grupraadi", 9).id(12, 4580192710215883322L);
        entityBuilder.property("ativo", 1).id(13, 8301815229057757853L)
                .flags(2);
        entityBuilder.entityDone();
    }

}
