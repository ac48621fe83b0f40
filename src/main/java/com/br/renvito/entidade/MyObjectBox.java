package com.br.renvito.entidade;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

// Registers the entities with the store builder and describes the model of each entity.
public class MyObjectBox {

  /**
   * Returns a builder that already knows every entity type in this class. Each __INSTANCE pairs
   * one entity class with the model entry of the same name built in getModel, so an entity added
   * there also needs a line here.
   */
  public static BoxStoreBuilder builder() {
    // The model bytes go into the constructor, so every entity registered below must have a
    // matching entry in getModel.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(Abastecimento_.__INSTANCE);
    builder.entity(Acesso_.__INSTANCE);
    builder.entity(Acexrel_.__INSTANCE);
    builder.entity(Arquivo_.__INSTANCE);
    builder.entity(ArquivoBaixado_.__INSTANCE);
    builder.entity(Bico_.__INSTANCE);
    builder.entity(Bomba_.__INSTANCE);
    builder.entity(Caminhamento_.__INSTANCE);
    builder.entity(Camxpon_.__INSTANCE);
    builder.entity(Clapra_.__INSTANCE);
    builder.entity(Clapro_.__INSTANCE);
    builder.entity(Coliteras_.__INSTANCE);
    builder.entity(Contrato_.__INSTANCE);
    builder.entity(Conxemp_.__INSTANCE);
    builder.entity(Conxempxcul_.__INSTANCE);
    builder.entity(Coordenada_.__INSTANCE);
    builder.entity(Cultura_.__INSTANCE);
    builder.entity(Culxpra_.__INSTANCE);
    builder.entity(Despad_.__INSTANCE);
    builder.entity(Despaddet_.__INSTANCE);
    builder.entity(Empresa_.__INSTANCE);
    builder.entity(Empxusu_.__INSTANCE);
    builder.entity(Entidade_.__INSTANCE);
    builder.entity(Equipamento_.__INSTANCE);
    builder.entity(Equipe_.__INSTANCE);
    builder.entity(Equipexequ_.__INSTANCE);
    builder.entity(Estagio_.__INSTANCE);
    builder.entity(Estoque_.__INSTANCE);
    builder.entity(Filial_.__INSTANCE);
    builder.entity(Filialusuario_.__INSTANCE);
    builder.entity(Filxusu_.__INSTANCE);
    builder.entity(Filxusuxlocest_.__INSTANCE);
    builder.entity(Foto_.__INSTANCE);
    builder.entity(FotoImagem_.__INSTANCE);
    builder.entity(Funcionario_.__INSTANCE);
    builder.entity(Gruarm_.__INSTANCE);
    builder.entity(Gruarmniv_.__INSTANCE);
    builder.entity(Grupra_.__INSTANCE);
    builder.entity(Grupradet_.__INSTANCE);
    builder.entity(Ideres_.__INSTANCE);
    builder.entity(Iteras_.__INSTANCE);
    builder.entity(Levarm_.__INSTANCE);
    builder.entity(Locest_.__INSTANCE);
    builder.entity(Logcat_.__INSTANCE);
    builder.entity(Notificacao_.__INSTANCE);
    builder.entity(Observacao_.__INSTANCE);
    builder.entity(Ordser_.__INSTANCE);
    builder.entity(Ordserxequ_.__INSTANCE);
    builder.entity(Ordserxexe_.__INSTANCE);
    builder.entity(Ordserxpro_.__INSTANCE);
    builder.entity(Ordserxproexe_.__INSTANCE);
    builder.entity(Ordserxsafxqua_.__INSTANCE);
    builder.entity(Plucol_.__INSTANCE);
    builder.entity(Pluviometro_.__INSTANCE);
    builder.entity(Pluxqua_.__INSTANCE);
    builder.entity(Polpri_.__INSTANCE);
    builder.entity(Praga_.__INSTANCE);
    builder.entity(Praxleg_.__INSTANCE);
    builder.entity(Praxtip_.__INSTANCE);
    builder.entity(Produto_.__INSTANCE);
    builder.entity(Quadra_.__INSTANCE);
    builder.entity(Relatorio_.__INSTANCE);
    builder.entity(Romavu_.__INSTANCE);
    builder.entity(Romcol_.__INSTANCE);
    builder.entity(Romsai_.__INSTANCE);
    builder.entity(Safra_.__INSTANCE);
    builder.entity(Safxarm_.__INSTANCE);
    builder.entity(Safxparxcol_.__INSTANCE);
    builder.entity(Safxqua_.__INSTANCE);
    builder.entity(Safxquaxvar_.__INSTANCE);
    builder.entity(Subestagio_.__INSTANCE);
    builder.entity(Tamanho_.__INSTANCE);
    builder.entity(Tipati_.__INSTANCE);
    builder.entity(Tipequ_.__INSTANCE);
    builder.entity(Tipfor_.__INSTANCE);
    builder.entity(Tralocest_.__INSTANCE);
    builder.entity(Tralocestcab_.__INSTANCE);
    builder.entity(Usuario_.__INSTANCE);
    builder.entity(Usuxnomrel_.__INSTANCE);
    builder.entity(Usuxpolpri_.__INSTANCE);
    builder.entity(Valpre_.__INSTANCE);
    builder.entity(Variedade_.__INSTANCE);
    builder.entity(Visfin_.__INSTANCE);
    return builder;
  }

  /**
   * Serialises the whole schema into the byte form that BoxStoreBuilder takes. Every entity,
   * property and index carries a fixed numeric id and a long uid. The store matches existing data
   * by these pairs, so changing one changes the stored data it refers to.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // 84 is the highest entity id handed out so far, with that entity's uid. New entities must get
    // a higher id. Ids that are no longer in use are not given out again.
    modelBuilder.lastEntityId(84, 3105477243690268608L);
    // Highest index id handed out so far (83). Every indexId below must be at or under it, and a
    // new index takes 84 next.
    modelBuilder.lastIndexId(83, 8091032519417891799L);
    // No relations are declared, so the last relation id and uid are both zero.
    modelBuilder.lastRelationId(0, 0L);
    // The call order is alphabetical and does not follow the entity ids. For example, Acexrel has
    // id 72 but is built third. The order carries no meaning for the store.
    buildEntityAbastecimento(modelBuilder);
    buildEntityAcesso(modelBuilder);
    buildEntityAcexrel(modelBuilder);
    buildEntityArquivo(modelBuilder);
    buildEntityArquivoBaixado(modelBuilder);
    buildEntityBico(modelBuilder);
    buildEntityBomba(modelBuilder);
    buildEntityCaminhamento(modelBuilder);
    buildEntityCamxpon(modelBuilder);
    buildEntityClapra(modelBuilder);
    buildEntityClapro(modelBuilder);
    buildEntityColiteras(modelBuilder);
    buildEntityContrato(modelBuilder);
    buildEntityConxemp(modelBuilder);
    buildEntityConxempxcul(modelBuilder);
    buildEntityCoordenada(modelBuilder);
    buildEntityCultura(modelBuilder);
    buildEntityCulxpra(modelBuilder);
    buildEntityDespad(modelBuilder);
    buildEntityDespaddet(modelBuilder);
    buildEntityEmpresa(modelBuilder);
    buildEntityEmpxusu(modelBuilder);
    buildEntityEntidade(modelBuilder);
    buildEntityEquipamento(modelBuilder);
    buildEntityEquipe(modelBuilder);
    buildEntityEquipexequ(modelBuilder);
    buildEntityEstagio(modelBuilder);
    buildEntityEstoque(modelBuilder);
    buildEntityFilial(modelBuilder);
    buildEntityFilialusuario(modelBuilder);
    buildEntityFilxusu(modelBuilder);
    buildEntityFilxusuxlocest(modelBuilder);
    buildEntityFoto(modelBuilder);
    buildEntityFotoImagem(modelBuilder);
    buildEntityFuncionario(modelBuilder);
    buildEntityGruarm(modelBuilder);
    buildEntityGruarmniv(modelBuilder);
    buildEntityGrupra(modelBuilder);
    buildEntityGrupradet(modelBuilder);
    buildEntityIderes(modelBuilder);
    buildEntityIteras(modelBuilder);
    buildEntityLevarm(modelBuilder);
    buildEntityLocest(modelBuilder);
    buildEntityLogcat(modelBuilder);
    buildEntityNotificacao(modelBuilder);
    buildEntityObservacao(modelBuilder);
    buildEntityOrdser(modelBuilder);
    buildEntityOrdserxequ(modelBuilder);
    buildEntityOrdserxexe(modelBuilder);
    buildEntityOrdserxpro(modelBuilder);
    buildEntityOrdserxproexe(modelBuilder);
    buildEntityOrdserxsafxqua(modelBuilder);
    buildEntityPlucol(modelBuilder);
    buildEntityPluviometro(modelBuilder);
    buildEntityPluxqua(modelBuilder);
    buildEntityPolpri(modelBuilder);
    buildEntityPraga(modelBuilder);
    buildEntityPraxleg(modelBuilder);
    buildEntityPraxtip(modelBuilder);
    buildEntityProduto(modelBuilder);
    buildEntityQuadra(modelBuilder);
    buildEntityRelatorio(modelBuilder);
    buildEntityRomavu(modelBuilder);
    buildEntityRomcol(modelBuilder);
    buildEntityRomsai(modelBuilder);
    buildEntitySafra(modelBuilder);
    buildEntitySafxarm(modelBuilder);
    buildEntitySafxparxcol(modelBuilder);
    buildEntitySafxqua(modelBuilder);
    buildEntitySafxquaxvar(modelBuilder);
    buildEntitySubestagio(modelBuilder);
    buildEntityTamanho(modelBuilder);
    buildEntityTipati(modelBuilder);
    buildEntityTipequ(modelBuilder);
    buildEntityTipfor(modelBuilder);
    buildEntityTralocest(modelBuilder);
    buildEntityTralocestcab(modelBuilder);
    buildEntityUsuario(modelBuilder);
    buildEntityUsuxnomrel(modelBuilder);
    buildEntityUsuxpolpri(modelBuilder);
    buildEntityValpre(modelBuilder);
    buildEntityVariedade(modelBuilder);
    buildEntityVisfin(modelBuilder);
    return modelBuilder.build();
  }

  /**
   * Property type codes used throughout: 1 Bool, 5 Int, 6 Long, 8 Double, 9 String, 10 Date. Flag
   * 1 marks the object id and flag 2 means not null. A property without flag 2 may be stored as
   * null.
   */
  private static void buildEntityAbastecimento(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Abastecimento");
    // lastPropertyId must equal the highest property id in this entity, uid included. Here that is
    // 38, which belongs to "ticket" and has the same uid.
    entityBuilder.id(2, 369916911583364896L).lastPropertyId(38, 5140552685503621000L);
    // Entity flag 1 tells the store to create objects through a no-argument constructor and then
    // fill their fields.
    entityBuilder.flags(1);
    // The Long object id the store keys objects by. It is always property id 1 with flag 1.
    entityBuilder.property("idbox", 6).id(1, 5151411477434136563L).flags(1);
    entityBuilder.property("data_modificacao", 6).id(2, 61688038541691215L);
    // Flag 2 stores false instead of null, so these booleans never read back as null.
    entityBuilder.property("deleted", 1).id(3, 858133514680760326L).flags(2);
    entityBuilder.property("atualizou", 1).id(4, 7869395767043701240L).flags(2);
    entityBuilder.property("inseriu", 1).id(5, 645883638041660210L).flags(2);
    // 2080 = 2048 (hash index) + 32 (unique). The string "id" is therefore looked up through a
    // hash index, and two objects with the same value are rejected on put. Index 2 is this
    // entity's only index.
    entityBuilder.property("id", 9).id(6, 2463738527534500777L).flags(2080).indexId(2, 8820735843263775032L);
    entityBuilder.property("id_filial", 9).id(7, 2856946618183593110L);
    entityBuilder.property("id_empresa", 9).id(8, 492008986966312914L);
    // Property id 30 sits between 8 and 9 because position in this list does not matter. Ids stay
    // attached to their names, not to their order.
    entityBuilder.property("descricao", 9).id(30, 2939566280229410673L);
    entityBuilder.property("id_locest", 9).id(9, 4126179715985308629L);
    entityBuilder.property("id_produto", 9).id(10, 5981801561632524143L);
    entityBuilder.property("id_bomba", 9).id(11, 8311403853475208664L);
    entityBuilder.property("id_equipamento", 9).id(12, 5815240182502127122L);
    entityBuilder.property("id_usuario", 9).id(13, 5474692460722713571L);
    entityBuilder.property("id_movdet", 9).id(14, 475238352903824188L);
    entityBuilder.property("numero", 9).id(15, 2953446763848912022L);
    // Highest property id in this entity, which is why it repeats the lastPropertyId pair above.
    entityBuilder.property("ticket", 9).id(38, 5140552685503621000L);
    entityBuilder.property("litros", 8).id(16, 4773490512546426076L).flags(2);
    entityBuilder.property("horimetro", 8).id(17, 3908429476218642400L).flags(2);
    entityBuilder.property("horant", 8).id(18, 3874073559365496903L).flags(2);
    entityBuilder.property("leiini", 8).id(19, 7314033263319205440L).flags(2);
    entityBuilder.property("leifin", 8).id(20, 989438219006259318L).flags(2);
    entityBuilder.property("hordif", 8).id(21, 7567513696151506180L).flags(2);
    entityBuilder.property("consumo", 8).id(22, 7404458204302048789L).flags(2);
    entityBuilder.property("valuni", 8).id(23, 1474956651779564885L).flags(2);
    entityBuilder.property("valtot", 8).id(24, 8628616844606890794L).flags(2);
    entityBuilder.property("observacao", 9).id(25, 8254332415897606574L);
    // Type 10 is a Date, kept as milliseconds. "dataLong" and "dataString" beside it are separate
    // columns, and the store does not keep them in step.
    entityBuilder.property("data", 10).id(26, 4422669429965109518L);
    entityBuilder.property("dataLong", 6).id(27, 293282908174155927L);
    entityBuilder.property("dataString", 9).id(28, 3211696563728686616L);
    // No flag 2, so unlike the booleans above this one can be stored as null.
    entityBuilder.property("phone", 1).id(29, 7488366948524000120L);
    entityBuilder.property("igncob", 1).id(34, 5950661876844008547L);
    // Type 5 Int without flag 2, so "hora", "minuto" and "segundo" can each be null independently
    // of "data".
    entityBuilder.property("hora", 5).id(31, 6755360573949437446L);
    entityBuilder.property("minuto", 5).id(32, 8415748409123940177L);
    entityBuilder.property("segundo", 5).id(33, 8070485508739447063L);
    entityBuilder.property("tipcon", 9).id(35, 1583868805499620968L);
    entityBuilder.property("limhor", 8).id(36, 2569262298616829580L).flags(2);
    entityBuilder.property("id_cencus", 9).id(37, 2270913445224866705L);
    entityBuilder.entityDone();
  }

  private static void buildEntityAcesso(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Acesso");
    // lastPropertyId 14 matches "inclusao", the last and highest property below.
    entityBuilder.id(3, 2383785683818888089L).lastPropertyId(14, 9069924491939411585L);
    entityBuilder.flags(1);
    entityBuilder.property("idbox", 6).id(1, 4739238564096458678L).flags(1);
    entityBuilder.property("data_modificacao", 6).id(2, 6137204402971470245L);
    entityBuilder.property("deleted", 1).id(3, 4711984919491980435L).flags(2);
    entityBuilder.property("atualizou", 1).id(4, 5258666374317832326L).flags(2);
    entityBuilder.property("inseriu", 1).id(5, 4997208828473764945L).flags(2);
    entityBuilder.property("id", 9).id(6, 5630121168098713156L).flags(2080).indexId(3, 8934347810484916670L);
    entityBuilder.property("id_usuario", 9).id(7, 4036020573416396789L);
    entityBuilder.property("id_usuario_alt", 9).id(8, 8024070195801822433L);
    entityBuilder.property("id_controleacesso", 9).id(9, 4156948163931515833L);
    entityBuilder.property("id_filial", 9).id(10, 5796954657596974551L);
    entityBuilder.property("visualizacao", 1).id(11, 6874771606309871891L);
    entityBuilder.property("edicao", 1).id(12, 8922891279500542849L);
    entityBuilder.property("exclusao", 1).id(13, 4164936436366063426L);
    entityBuilder.property("inclusao", 1).id(14, 9069924491939411585L);
    entityBuilder.entityDone();
  }

  private static void buildEntityAcexrel(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Acexrel");
    // Entity id 72 with lastPropertyId 10 ("permite"). Unlike the entities around it, its "id"
    // property has no flags or indexId, so it has neither a uniqueness check nor an index.
    entityBuilder.id(72, 1462099943569849931L).lastPropertyId(10, 282291305273434668L);
    entityBuilder.flags(1);
    entityBuilder.property("idbox", 6).id(1, 3295072285723829968L).flags(1);
    entityBuilder.property("data_modificacao", 6).id(2, 4245346705620973849L);
    entityBuilder.property("deleted", 1).id(3, 7371953201388492838L).flags(2);
    entityBuilder.property("atualizou", 1).id(4, 452476614450390670L).flags(2);
    entityBuilder.property("inseriu", 1).id(5, 8807095623295589072L).flags(2);
    entityBuilder.property("id", 9).id(6, 5102221764330675427L);
    entityBuilder.property("id_relatorio", 9).id(7, 5790549613570919876L);
    entityBuilder.property("id_usuario", 9).id(8, 5129266254993367179L);
    entityBuilder.property("id_empresa", 9).id(9, 4642775842418710341L);
    entityBuilder.property("permite", 1).id(10, 282291305273434668L);
    entityBuilder.entityDone();
  }

  private static void buildEntityArquivo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Arquivo");
    entityBuilder.id(4, 1747846877043032482L).lastPropertyId(25, 1072880849936880114L);
    entityBuilder.flags(1);
    entityBuilder.property("idbox", 6).id(1, 6748491139778727646L).flags(1);
    entityBuilder.property("data_modificacao", 6).id(2, 1951858164784989029L);
    entityBuilder.property("deleted", 1).id(3, 1876618077192559636L).flags(2);
    entityBuilder.property("atualizou", 1).id(4, 9081092786710404278L).flags(2);
    entityBuilder.property("inseriu", 1).id(5, 6862329240648792894L).flags(2);
    entityBuilder.property("id", 9).id(6, 1982384882506115126L).flags(2080).indexId(4, 6076258735490118029L);
    entityBuilder.property("id_folder", 9).id(7, 7348941869700459732L);
    entityBuilder.property("name", 9).id(8, 58281546457249265L);
    entityBuilder.property("description", 9).id(9, 3412346629906317094L);
    entityBuilder.property("mimeType", 9).id(10, 5714864300500871809L);
    entityBuilder.property("tipo", 9).id(11, 6085211031320356318L);
    entityBuilder.property("id_usuario", 9).id(12, 1354168573471070873L);
    entityBuilder.property("id_filial", 9).id(13, 1952006065060757176L);
    entityBuilder.property("id_empresa", 9).id(14, 20592850688143531L);
    entityBuilder.property("id_quadra", 9).id(15, 7561274843086809938L);
    entityBuilder.property("id_safra", 9).id(16, 1371236568654769990L);
    entityBuilder.property("size", 9).id(17, 5585700849446402063L);
    entityBuilder.property("dataLong", 6).id(18, 1983540435901027222L).flags(2);
    entityBuilder.property("dataString", 9).id(19, 2732900712616267176L);
    entityBuilder.property("webContentLink", 9).id(20, 28836937205062432L);
    entityBuilder.property("data", 10).id(21, 2208860016753643221L);
    entityBuilder.property("createdTime", 9).id(22, 8127932982604858800L);
    entityBuilder.property("pasta", 9).id(23, 3627212359957391893L);
    entityBuilder.property("trashed", 1).id(24, 3948462189434497764L).flags(2);
    entityBuilder.property("explicitlyTrashed", 1).id(25, 1072880849936880114L).flags(2);
    entityBuilder.entityDone();
  }

  private static void buildEntityArquivoBaixado(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ArquivoBaixado");
    // This entity has no data_modificacao, deleted, atualizou or inseriu columns. Its properties
    // are therefore numbered from 1 straight through to 22 ("caminho").
    entityBuilder.id(71, 58412436827863367L).lastPropertyId(22, 5003934155149753278L);
    entityBuilder.flags(1);
    entityBuilder.property("idbox", 6).id(1, 6071599901614899953L).flags(1);
    // Same unique hash index as the other "id" properties, but under index id 64. Index ids are
    // counted across the whole model, not per entity.
    entityBuilder.property("id", 9).id(2, 6204541993556974847L).flags(2080).indexId(64, 1204816991851179461L);
    entityBuilder.property("id_folder", 9).id(3, 1126019121723761439L);
    entityBuilder.property("name", 9).id(4, 8509607310469861406L);
    entityBuilder.property("description", 9).id(5, 5947623636238697565L);
    entityBuilder.property("mimeType", 9).id(6, 2005038040466924344L);
    entityBuilder.property("tipo", 9).id(7, 5720910136405284321L);
    entityBuilder.property("id_usuario", 9).id(8, 8737822199305295857L);
    entityBuilder.property("id_filial", 9).id(9, 1268532756767275279L);
    entityBuilder.property("id_empresa", 9).id(10, 5001071243878419496L);
    entityBuilder.property("id_quadra", 9).id(11, 1396730591054573230L);
    entityBuilder.property("id_safra", 9).id(12, 6720401526903827203L);
    entityBuilder.property("size", 9).id(13, 3833049452189813776L);
    entityBuilder.property("dataLong", 6).id(14, 7041911608278051890L).flags(2);
    entityBuilder.property("dataString", 9).id(15, 4388226415982658764L);
    entityBuilder.property("webContentLink", 9).id(16, 1090821255440497725L);
    entityBuilder.property("data", 10).id(17, 3739613325880890736L);
    entityBuilder.property("createdTime", 9).id(18, 7149609568714903026L);
    entityBuilder.property("pasta", 9).id(19, 2740850793180242155L);
    entityBuilder.property("trashed", 1).id(20, 7670332315231988625L).flags(2);
    entityBuilder.property("explicitlyTrashed", 1).id(21, 8653731331133668484L).flags(2);
    entityBuilder.property("caminho", 9).id(22, 5003934155149753278L);
    entityBuilder.entityDone();
  }

  private static void buildEntityBico(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Bico");
    // lastPropertyId 15 matches "angulo". A new property here would take id 16 with a new uid.
    entityBuilder.id(5, 3389770083704280209L).lastPropertyId(15, 966716057752170450L);
    entityBuilder.flags(1);
    entityBuilder.property("idbox", 6).id(1, 4752292283171837446L).flags(1);
    entityBuilder.property("data_modificacao", 6).id(2, 1909165856240631651L);
    entityBuilder.property("deleted", 1).id(3, 2269055735631493204L).flags(2);
    entityBuilder.property("atualizou", 1).id(4, 6245429004543849863L).flags(2);
    entityBuilder.property("inseriu", 1).id(5, 4200379195551706344L).flags(2);
    entityBuilder.property("id", 9).id(6, 3330919974342182575L).flags(2080).indexId(5, 8118901777747522491L);
    entityBuilder.property("descricao", 9).id(7, 693715357259392025L);
    entityBuilder.property("codigo", 9).id(8, 4918219985496554979L);
    entityBuilder.property("ativo", 1).id(9, 7986177821515984072L).flags(2);
    entityBuilder.property("id_empresa", 9).id(10, 2501668127316186323L);
    entityBuilder.property("id_usuario", 9).id(11, 8341496383586836771L);
    entityBuilder.property("valor", 8).id(12, 4000921371549033135L).flags(2);
    entityBuilder.property("tipo", 9).id(13, 6011736453015190633L);
    entityBuilder.property("modelo", 9).id(14, 7370650235049712768L);
    entityBuilder.property("angulo", 8).id(15, 966716057752170450L).flags(2);
    entityBuilder.entityDone();
  }

  private static void buildEntityBomba(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Bomba");
    entityBuilder.id(6, 4998304536009889497L).lastPropertyId(18, 6890154941787967284L);
    entityBuilder.flags(1);
    entityBuilder.property("idbox", 6).id(1, 3486726553278393032L).flags(1);
    entityBuilder.property("data_modificacao", 6).id(2, 1440874085148923730L);
    entityBuilder.property("deleted", 1).id(3, 1645669678544889337L).flags(2);
    entityBuilder.property("atualizou", 1).id(4, 7182301183805627760L).flags(2);
    entityBuilder.property("inseriu", 1).id(5, 6535818522558724176L).flags(2);
    entityBuilder.property("id", 9).id(6, 1742065938350239768L).flags(2080).indexId(6, 5850777910418213315L);
    entityBuilder.property("descricao", 9).id(7, 2547486873537719249L);
    entityBuilder.property("ativo", 1).id(8, 5496508325444169021L).flags(2);
    entityBuilder.property("id_empresa", 9).id(9, 8034351263675570450L);
    entityBuilder.property("id_filial", 9).id(10, 4030084014183525746L);
    entityBuilder.property("id_locest", 9).id(11, 2493376592187944014L);
    entityBuilder.property("id_usuario", 9).id(12, 1545900729855482736L);
    entityBuilder.property("codigo", 9).id(13, 7197385664018974241L);
    entityBuilder.property("ultlei", 8).id(14, 1222171649749712173L).flags(2);
    entityBuilder.property("inilei", 8).id(15, 5942936990868643620L).flags(2);
    entityBuilder.property("leiatu", 8).id(16, 3049320275753513165L).flags(2);
    entityBuilder.property("leifin", 8).id(17, 8594259632741021618L).flags(2);
    // Int without flag 2, so "multiplo" may be null. The Double readings above it always hold a
    // value, at least zero when unset.
    entityBuilder.property("multiplo", 5).id(18, 6890154941787967284L);
    entityBuilder.entityDone();
  }
}
