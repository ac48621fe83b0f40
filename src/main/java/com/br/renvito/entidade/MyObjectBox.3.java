package com.br.renvito.entidade;

import io.objectbox.ModelBuilder;

/**
 * Holds the ObjectBox model for this package. Each entity and property carries a pair of a local
 * id and a long uid. ObjectBox matches stored data to the model by these pairs, not by name. A
 * property can therefore be renamed while keeping its pair and its data, but a changed uid makes
 * ObjectBox treat it as a different property.
 */
public class MyObjectBox {

    // Defines the "Conxempxcul" entity and its properties on the model builder.
    private static void buildEntityConxempxcul(ModelBuilder modelBuilder) {
        // The entity name string is what ObjectBox reports for this entity. Its stored data is
        // matched through the id pair on the next line.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Conxempxcul");
        // lastPropertyId must name the highest local property id in use together with that
        // property's uid. Here that is 260 and quapla's uid, not the last line's 259. A new
        // property takes local id 261 and a fresh uid, and this call must be changed to that pair.
        // Reusing any id from 1 to 260 would tie the new property to old stored data.
        entityBuilder.id(12, 6771903501195107295L).lastPropertyId(260, 5693488384124310235L);
        entityBuilder.flags(1);
        // idbox is the only Long property with flag 1, which marks it as the entity's id property.
        entityBuilder.property("idbox", 6).id(1, 4986651628697817389L).flags(1);
        // data_modificacao is a Long without flags, unlike idbox.
        entityBuilder.property("data_modificacao", 6).id(2, 7540187695143019537L);
        // The second argument to property() is the ObjectBox type code: 1 Bool, 5 Int, 6 Long, 9
        // String. Every Bool and Int property from here on carries flags(2), except quapla. String
        // properties and data_modificacao carry no flags.
        entityBuilder.property("deleted", 1).id(3, 4700008650896917696L).flags(2);
        entityBuilder.property("atualizou", 1).id(4, 7322304777718369567L).flags(2);
        entityBuilder.property("inseriu", 1).id(5, 1243581134379836821L).flags(2);
        // This "id" is a String property, separate from the idbox id. It has its own index, and
        // the pair (12, ...) comes from the index id space. It does not clash with property 12,
        // altura, or with entity id 12. Its flags value 2080 is 2048 + 32, two bits together,
        // unlike the single-bit values on the other properties.
        entityBuilder.property("id", 9).id(6, 1850586484344575185L).flags(2080).indexId(12, 6085294072817680924L);
        // The id_ properties are Strings and carry no flags, like the other String properties
        // here.
        entityBuilder.property("id_antigo", 9).id(7, 6044478662691952648L);
        entityBuilder.property("id_empresa", 9).id(8, 1414630121603103316L);
        entityBuilder.property("id_usuario", 9).id(9, 4058501230836956383L);
        entityBuilder.property("id_cultura", 9).id(10, 2496767147217918191L);
        entityBuilder.property("exiabe", 1).id(11, 307284785514635420L).flags(2);
        entityBuilder.property("altura", 1).id(12, 2996482027908287564L).flags(2);
        // From here, base Bool properties are followed by related properties with oco (String),
        // int (Int) and opc (Bool) endings. The names are not always base plus ending: altura
        // pairs with altoco, stand with staoco, and bicudo with bicoco. Code that builds names by
        // concatenation will miss these.
        entityBuilder.property("altoco", 9).id(13, 80261463102805883L);
        entityBuilder.property("altint", 5).id(14, 6688154453582195278L).flags(2);
        entityBuilder.property("altopc", 1).id(15, 3547034663399770370L).flags(2);
        entityBuilder.property("altexires", 1).id(16, 6033506820637052075L).flags(2);
        entityBuilder.property("quanos", 1).id(17, 1725102590171022264L).flags(2);
        // quapla has local id 260 even though it sits between ids 17 and 18. Local ids are fixed
        // once assigned and do not follow declaration order, so moving this line is harmless but
        // renumbering it is not. It is also the only Int property here declared without flags(2).
        entityBuilder.property("quapla", 5).id(260, 5693488384124310235L);
        entityBuilder.property("quanosoco", 9).id(18, 2581385797747238108L);
        entityBuilder.property("quanosint", 5).id(19, 8422886117460017578L).flags(2);
        entityBuilder.property("quanosopc", 1).id(20, 1528838692221216189L).flags(2);
        entityBuilder.property("disnos", 1).id(21, 8346382815031175348L).flags(2);
        entityBuilder.property("disnosoco", 9).id(22, 4460876780007542193L);
        entityBuilder.property("disnosint", 5).id(23, 4974375952540929560L).flags(2);
        entityBuilder.property("disnosopc", 1).id(24, 3974380541799053802L).flags(2);
        entityBuilder.property("stand", 1).id(25, 8914483888250232806L).flags(2);
        entityBuilder.property("staoco", 9).id(26, 6952085941353631128L);
        entityBuilder.property("staint", 5).id(27, 5501489069560988842L).flags(2);
        entityBuilder.property("standopc", 1).id(28, 5296378947407688660L).flags(2);
        entityBuilder.property("staexires", 1).id(29, 7184621017706980081L).flags(2);
        entityBuilder.property("quaast", 1).id(30, 947605669345820569L).flags(2);
        entityBuilder.property("quaastoco", 9).id(31, 1640191720363776600L);
        entityBuilder.property("quaastint", 5).id(32, 6541060854801838866L).flags(2);
        entityBuilder.property("quaastopc", 1).id(33, 2980081459158272007L).flags(2);
        entityBuilder.property("quavag", 1).id(34, 502846428777451879L).flags(2);
        entityBuilder.property("quavagoco", 9).id(35, 2245466300233128823L);
        entityBuilder.property("quavagint", 5).id(36, 6110235266189074498L).flags(2);
        entityBuilder.property("quavagopc", 1).id(37, 1771777776926436744L).flags(2);
        entityBuilder.property("altprivag", 1).id(38, 165439047952678083L).flags(2);
        entityBuilder.property("altprivagoco", 9).id(39, 8912574083397339329L);
        entityBuilder.property("altprivagint", 5).id(40, 1809698453488286517L).flags(2);
        entityBuilder.property("altprivagopc", 1).id(41, 5643514236531898199L).flags(2);
        entityBuilder.property("quagravag", 1).id(42, 68461329303039444L).flags(2);
        entityBuilder.property("quagravagoco", 9).id(43, 1272285177256179971L);
        entityBuilder.property("quagravagint", 5).id(44, 1588003992192205365L).flags(2);
        entityBuilder.property("quagravagopc", 1).id(45, 8977450371410875529L).flags(2);
        // ponman stands alone. The dapmin, dapmax (Int) and fixdap (Bool) properties for the
        // groups above are declared here, from id 47 to 70, away from their groups. For example,
        // altura is id 12, altoco id 13 and altdapmin id 47.
        entityBuilder.property("ponman", 1).id(46, 1171635747354538252L).flags(2);
        entityBuilder.property("altdapmin", 5).id(47, 7600514459099501422L).flags(2);
        entityBuilder.property("altdapmax", 5).id(48, 6907303519737921625L).flags(2);
        entityBuilder.property("altfixdap", 1).id(49, 4154425082717401423L).flags(2);
        entityBuilder.property("quanosdapmin", 5).id(50, 7945513536391629998L).flags(2);
        entityBuilder.property("quanosdapmax", 5).id(51, 75141464900824864L).flags(2);
        entityBuilder.property("quanosfixdap", 1).id(52, 3768716570368167090L).flags(2);
        entityBuilder.property("disnosdapmin", 5).id(53, 84526345450198520L).flags(2);
        entityBuilder.property("disnosdapmax", 5).id(54, 6250347866178177418L).flags(2);
        entityBuilder.property("disnosfixdap", 1).id(55, 1474720520083362199L).flags(2);
        entityBuilder.property("stadapmin", 5).id(56, 8003923619904383567L).flags(2);
        entityBuilder.property("stadapmax", 5).id(57, 6624621601704362299L).flags(2);
        entityBuilder.property("stafixdap", 1).id(58, 6132926484087057279L).flags(2);
        entityBuilder.property("quaastdapmin", 5).id(59, 3410522544178368368L).flags(2);
        entityBuilder.property("quaastdapmax", 5).id(60, 8554538612467251511L).flags(2);
        entityBuilder.property("quaastfixdap", 1).id(61, 4672171702452642628L).flags(2);
        entityBuilder.property("quavagdapmin", 5).id(62, 8471772534040281515L).flags(2);
        entityBuilder.property("quavagdapmax", 5).id(63, 2978689970016164263L).flags(2);
        entityBuilder.property("quavagfixdap", 1).id(64, 3595440133611045925L).flags(2);
        entityBuilder.property("altprivagdapmin", 5).id(65, 8789738833773997534L).flags(2);
        entityBuilder.property("altprivagdapmax", 5).id(66, 3082935882906001654L).flags(2);
        entityBuilder.property("altprivagfixdap", 1).id(67, 3064466701431150595L).flags(2);
        entityBuilder.property("quagravagdapmin", 5).id(68, 5000538443108142640L).flags(2);
        entityBuilder.property("quagravagdapmax", 5).id(69, 3561307775207349737L).flags(2);
        entityBuilder.property("quagravagfixdap", 1).id(70, 553476774570995035L).flags(2);
        // From quabot onward, each group's seven properties have consecutive ids in a fixed order:
        // base, oco, int, opc, dapmin, dapmax, fixdap. For example, quabot uses 71 to 77 and
        // quamacpeq uses 78 to 84.
        entityBuilder.property("quabot", 1).id(71, 4380797176297385876L).flags(2);
        entityBuilder.property("quabotoco", 9).id(72, 801549046537789684L);
        entityBuilder.property("quabotint", 5).id(73, 4272659730669954595L).flags(2);
        entityBuilder.property("quabotopc", 1).id(74, 6867626176034530834L).flags(2);
        entityBuilder.property("quabotdapmin", 5).id(75, 6758760644985281777L).flags(2);
        entityBuilder.property("quabotdapmax", 5).id(76, 537599935220965392L).flags(2);
        entityBuilder.property("quabotfixdap", 1).id(77, 5752537726578945996L).flags(2);
        entityBuilder.property("quamacpeq", 1).id(78, 7157195220751564939L).flags(2);
        entityBuilder.property("quamacpeqoco", 9).id(79, 1750465994672828083L);
        entityBuilder.property("quamacpeqint", 5).id(80, 8229344608360512328L).flags(2);
        entityBuilder.property("quamacpeqopc", 1).id(81, 8820482747446262576L).flags(2);
        entityBuilder.property("quamacpeqdapmin", 5).id(82, 6955743044357780200L).flags(2);
        entityBuilder.property("quamacpeqdapmax", 5).id(83, 1933260381769480110L).flags(2);
        entityBuilder.property("quamacpeqfixdap", 1).id(84, 5636543174339095009L).flags(2);
        entityBuilder.property("quamacmed", 1).id(85, 199467724164892389L).flags(2);
        entityBuilder.property("quamacmedoco", 9).id(86, 6302436533745827031L);
        entityBuilder.property("quamacmedint", 5).id(87, 4053018356525043874L).flags(2);
        entityBuilder.property("quamacmedopc", 1).id(88, 3119008439813015323L).flags(2);
        entityBuilder.property("quamacmeddapmin", 5).id(89, 9012613590533343978L).flags(2);
        entityBuilder.property("quamacmeddapmax", 5).id(90, 6172862001303444927L).flags(2);
        entityBuilder.property("quamacmedfixdap", 1).id(91, 154045067580831726L).flags(2);
        entityBuilder.property("quamacgra", 1).id(92, 6598912327860073089L).flags(2);
        entityBuilder.property("quamacgraoco", 9).id(93, 4836798953814495070L);
        entityBuilder.property("quamacgraint", 5).id(94, 6303663884370245595L).flags(2);
        entityBuilder.property("quamacgraopc", 1).id(95, 8602315202617776654L).flags(2);
        entityBuilder.property("quamacgradapmin", 5).id(96, 8457006922222901893L).flags(2);
        entityBuilder.property("quamacgradapmax", 5).id(97, 7820365709247732817L).flags(2);
        entityBuilder.property("quamacgrafixdap", 1).id(98, 3744298284149954926L).flags(2);
        entityBuilder.property("altprino", 1).id(99, 8402307301695839869L).flags(2);
        entityBuilder.property("altprinooco", 9).id(100, 5839412793635207019L);
        entityBuilder.property("altprinoint", 5).id(101, 2281959286010252335L).flags(2);
        entityBuilder.property("altprinoopc", 1).id(102, 4992192087760690523L).flags(2);
        entityBuilder.property("altprinodapmin", 5).id(103, 6607104008396356952L).flags(2);
        entityBuilder.property("altprinodapmax", 5).id(104, 264369264729418306L).flags(2);
        entityBuilder.property("altprinofixdap", 1).id(105, 4586617258470160305L).flags(2);
        entityBuilder.property("altsegno", 1).id(106, 1960270492091737904L).flags(2);
        entityBuilder.property("altsegnooco", 9).id(107, 4648937961934038620L);
        entityBuilder.property("altsegnoint", 5).id(108, 7377986143930237257L).flags(2);
        entityBuilder.property("altsegnoopc", 1).id(109, 3563007417422851059L).flags(2);
        entityBuilder.property("altsegnodapmin", 5).id(110, 3962312864016374997L).flags(2);
        entityBuilder.property("altsegnodapmax", 5).id(111, 5467298939936103079L).flags(2);
        entityBuilder.property("altsegnofixdap", 1).id(112, 2388174468115165704L).flags(2);
        entityBuilder.property("altterno", 1).id(113, 7958875901441554456L).flags(2);
        entityBuilder.property("altternooco", 9).id(114, 7281126881963292300L);
        entityBuilder.property("altternoint", 5).id(115, 9219146483953309968L).flags(2);
        entityBuilder.property("altternoopc", 1).id(116, 7945781748546067114L).flags(2);
        entityBuilder.property("altternodapmin", 5).id(117, 6412447821722703912L).flags(2);
        entityBuilder.property("altternodapmax", 5).id(118, 6654080083849756512L).flags(2);
        entityBuilder.property("altternofixdap", 1).id(119, 3093027611511322878L).flags(2);
        entityBuilder.property("altquano", 1).id(120, 35587471608846542L).flags(2);
        entityBuilder.property("altquanooco", 9).id(121, 8436017193968655524L);
        entityBuilder.property("altquanoint", 5).id(122, 6688758357187099471L).flags(2);
        entityBuilder.property("altquanoopc", 1).id(123, 8849927307981605176L).flags(2);
        entityBuilder.property("altquanodapmin", 5).id(124, 763465771808956956L).flags(2);
        entityBuilder.property("altquanodapmax", 5).id(125, 4372834531338437634L).flags(2);
        entityBuilder.property("altquanofixdap", 1).id(126, 4593851983263010193L).flags(2);
        entityBuilder.property("altquino", 1).id(127, 6279181807968479606L).flags(2);
        entityBuilder.property("altquinooco", 9).id(128, 7581963718515528543L);
        entityBuilder.property("altquinoint", 5).id(129, 6354421745851933955L).flags(2);
        entityBuilder.property("altquinoopc", 1).id(130, 6527807514525656040L).flags(2);
        entityBuilder.property("altquinodapmin", 5).id(131, 8435476148868549827L).flags(2);
        entityBuilder.property("altquinodapmax", 5).id(132, 1221502212469052481L).flags(2);
        entityBuilder.property("altquinofixdap", 1).id(133, 6480898450946114919L).flags(2);
        entityBuilder.property("quamacposum", 1).id(134, 560541029407151556L).flags(2);
        entityBuilder.property("quamacposumoco", 9).id(135, 940349987642568650L);
        entityBuilder.property("quamacposumint", 5).id(136, 5822852794792832009L).flags(2);
        entityBuilder.property("quamacposumopc", 1).id(137, 4644085919756846559L).flags(2);
        entityBuilder.property("quamacposumdapmin", 5).id(138, 404232226204676658L).flags(2);
        entityBuilder.property("quamacposumdapmax", 5).id(139, 7463753347911051402L).flags(2);
        entityBuilder.property("quamacposumfixdap", 1).id(140, 6752044720335844663L).flags(2);
        entityBuilder.property("quamacposdoi", 1).id(141, 8033185548560284152L).flags(2);
        entityBuilder.property("quamacposdoioco", 9).id(142, 7641463181032521373L);
        entityBuilder.property("quamacposdoiint", 5).id(143, 5042529754165164439L).flags(2);
        entityBuilder.property("quamacposdoiopc", 1).id(144, 6509310096741948227L).flags(2);
        entityBuilder.property("quamacposdoidapmin", 5).id(145, 8004817502608615602L).flags(2);
        entityBuilder.property("quamacposdoidapmax", 5).id(146, 7297907427555452487L).flags(2);
        entityBuilder.property("quamacposdoifixdap", 1).id(147, 5075390416424343607L).flags(2);
        entityBuilder.property("quamacpostre", 1).id(148, 3371956375099069895L).flags(2);
        entityBuilder.property("quamacpostreoco", 9).id(149, 2723873057874152421L);
        entityBuilder.property("quamacpostreint", 5).id(150, 8580341448757106046L).flags(2);
        entityBuilder.property("quamacpostreopc", 1).id(151, 6173639928971022686L).flags(2);
        entityBuilder.property("quamacpostredapmin", 5).id(152, 1256179017920523728L).flags(2);
        entityBuilder.property("quamacpostredapmax", 5).id(153, 8715443499725982811L).flags(2);
        entityBuilder.property("quamacpostrefixdap", 1).id(154, 6354723802272736314L).flags(2);
        entityBuilder.property("quamacposqua", 1).id(155, 8377578751422805922L).flags(2);
        entityBuilder.property("quamacposquaoco", 9).id(156, 6381817611139967317L);
        entityBuilder.property("quamacposquaint", 5).id(157, 6547358915458655917L).flags(2);
        entityBuilder.property("quamacposquaopc", 1).id(158, 1663587500314671307L).flags(2);
        entityBuilder.property("quamacposquadapmin", 5).id(159, 374319292613314294L).flags(2);
        entityBuilder.property("quamacposquadapmax", 5).id(160, 1626838876574756378L).flags(2);
        entityBuilder.property("quamacposquafixdap", 1).id(161, 3768188123766937128L).flags(2);
        entityBuilder.property("quamacposcin", 1).id(162, 4464089869566314558L).flags(2);
        entityBuilder.property("quamacposcinoco", 9).id(163, 8335912538079637353L);
        entityBuilder.property("quamacposcinint", 5).id(164, 5658501519517124965L).flags(2);
        entityBuilder.property("quamacposcinopc", 1).id(165, 9194290942964991150L).flags(2);
        entityBuilder.property("quamacposcindapmin", 5).id(166, 3218232314216289164L).flags(2);
        entityBuilder.property("quamacposcindapmax", 5).id(167, 4519076328914293489L).flags(2);
        entityBuilder.property("quamacposcinfixdap", 1).id(168, 8047273438000256833L).flags(2);
        entityBuilder.property("quamacpod", 1).id(169, 151596323583500465L).flags(2);
        entityBuilder.property("quamacpodoco", 9).id(170, 5571678061953107520L);
        entityBuilder.property("quamacpodint", 5).id(171, 6773730362080853082L).flags(2);
        entityBuilder.property("quamacpodopc", 1).id(172, 4876348776143270801L).flags(2);
        entityBuilder.property("quamacpoddapmin", 5).id(173, 7947282114442158117L).flags(2);
        entityBuilder.property("quamacpoddapmax", 5).id(174, 5929503567403820695L).flags(2);
        entityBuilder.property("quamacpodfixdap", 1).id(175, 2865998732947507891L).flags(2);
        entityBuilder.property("quacap", 1).id(176, 1114007361186509859L).flags(2);
        entityBuilder.property("quacapoco", 9).id(177, 1613008548650760507L);
        entityBuilder.property("quacapint", 5).id(178, 4384380060105971251L).flags(2);
        entityBuilder.property("quacapopc", 1).id(179, 1423589677699613554L).flags(2);
        entityBuilder.property("quacapdapmin", 5).id(180, 1932827498348951245L).flags(2);
        entityBuilder.property("quacapdapmax", 5).id(181, 4470742116383126041L).flags(2);
        entityBuilder.property("quacapfixdap", 1).id(182, 8718720187687582437L).flags(2);
        entityBuilder.property("plamet", 1).id(183, 5230066540167260736L).flags(2);
        entityBuilder.property("plametoco", 9).id(184, 4943496117223738234L);
        entityBuilder.property("plametint", 5).id(185, 1334982827819412319L).flags(2);
        entityBuilder.property("plametopc", 1).id(186, 8197105278492727907L).flags(2);
        entityBuilder.property("plametdapmin", 5).id(187, 6602567002273946375L).flags(2);
        entityBuilder.property("plametdapmax", 5).id(188, 3114739723451461537L).flags(2);
        entityBuilder.property("plametfixdap", 1).id(189, 1907856657205689869L).flags(2);
        entityBuilder.property("quamac", 1).id(190, 2241161569046302471L).flags(2);
        entityBuilder.property("quamacoco", 9).id(191, 6336613572154522765L);
        entityBuilder.property("quamacint", 5).id(192, 3427588268902233737L).flags(2);
        entityBuilder.property("quamacopc", 1).id(193, 5281159560317669888L).flags(2);
        entityBuilder.property("quamacdapmin", 5).id(194, 3381635482364435180L).flags(2);
        entityBuilder.property("quamacdapmax", 5).id(195, 8294722788003165713L).flags(2);
        entityBuilder.property("quamacfixdap", 1).id(196, 6177684796944069776L).flags(2);
        entityBuilder.property("bicudo", 1).id(197, 2988612781923411022L).flags(2);
        entityBuilder.property("bicoco", 9).id(198, 3749944412411229530L);
        entityBuilder.property("bicint", 5).id(199, 7112652447067680867L).flags(2);
        entityBuilder.property("bicopc", 1).id(200, 7764965495054192370L).flags(2);
        entityBuilder.property("bicdapmin", 5).id(201, 1054358367570296397L).flags(2);
        entityBuilder.property("bicdapmax", 5).id(202, 6050052648730945564L).flags(2);
        entityBuilder.property("bicfixdap", 1).id(203, 2115341552398058506L).flags(2);
        // The _pormet Bool properties use ids 204 to 231, which is 28 entries, one per base name.
        // They follow a different order from the groups above. profundidade_pormet has no group of
        // its own in this entity.
        entityBuilder.property("altura_pormet", 1).id(204, 7878574488746361467L).flags(2);
        entityBuilder.property("profundidade_pormet", 1).id(205, 9078015259923150346L).flags(2);
        entityBuilder.property("quanos_pormet", 1).id(206, 1448939886894150536L).flags(2);
        entityBuilder.property("disnos_pormet", 1).id(207, 653032407505233909L).flags(2);
        entityBuilder.property("quaast_pormet", 1).id(208, 6786323765568271639L).flags(2);
        entityBuilder.property("quavag_pormet", 1).id(209, 384006559639296011L).flags(2);
        entityBuilder.property("altprivag_pormet", 1).id(210, 5507501795851852176L).flags(2);
        entityBuilder.property("quagravag_pormet", 1).id(211, 8389960451598658455L).flags(2);
        entityBuilder.property("stand_pormet", 1).id(212, 7425017736743802807L).flags(2);
        entityBuilder.property("bicudo_pormet", 1).id(213, 252825782439045184L).flags(2);
        entityBuilder.property("quabot_pormet", 1).id(214, 8104090572334006193L).flags(2);
        entityBuilder.property("quamacpeq_pormet", 1).id(215, 3541836697894496077L).flags(2);
        entityBuilder.property("quamacmed_pormet", 1).id(216, 1240268841436440109L).flags(2);
        entityBuilder.property("quamacgra_pormet", 1).id(217, 4916936321775623278L).flags(2);
        entityBuilder.property("altprino_pormet", 1).id(218, 2417660394801088579L).flags(2);
        entityBuilder.property("altsegno_pormet", 1).id(219, 1044968306992456402L).flags(2);
        entityBuilder.property("altterno_pormet", 1).id(220, 6031468635057901554L).flags(2);
        entityBuilder.property("altquano_pormet", 1).id(221, 8927300865334867910L).flags(2);
        entityBuilder.property("altquino_pormet", 1).id(222, 5766286972448823519L).flags(2);
        entityBuilder.property("quamacposum_pormet", 1).id(223, 550441995756243577L).flags(2);
        entityBuilder.property("quamacposdoi_pormet", 1).id(224, 8570565847286740882L).flags(2);
        entityBuilder.property("quamacpostre_pormet", 1).id(225, 4262052344314617455L).flags(2);
        entityBuilder.property("quamacposqua_pormet", 1).id(226, 8372506340577104291L).flags(2);
        entityBuilder.property("quamacposcin_pormet", 1).id(227, 7807649616747850207L).flags(2);
        entityBuilder.property("quamacpod_pormet", 1).id(228, 4957649464866848219L).flags(2);
        entityBuilder.property("quacap_pormet", 1).id(229, 8598767123036922677L).flags(2);
        entityBuilder.property("plamet_pormet", 1).id(230, 2475001000232198553L).flags(2);
        entityBuilder.property("quamac_pormet", 1).id(231, 8974568347472563617L).flags(2);
        // exiquapla takes id 232, between the _pormet and _pontos runs.
        entityBuilder.property("exiquapla", 1).id(232, 3549459371553111661L).flags(2);
        // The _pontos String properties use ids 233 to 259, which is 27 entries. Every _pormet
        // name has a match here except profundidade.
        entityBuilder.property("altura_pontos", 9).id(233, 7566142456443461096L);
        entityBuilder.property("quanos_pontos", 9).id(234, 2499849449158983594L);
        entityBuilder.property("disnos_pontos", 9).id(235, 7452804319033779072L);
        entityBuilder.property("stand_pontos", 9).id(236, 3713748248574354966L);
        entityBuilder.property("quaast_pontos", 9).id(237, 2666083847241854087L);
        entityBuilder.property("quavag_pontos", 9).id(238, 4841897376181403582L);
        entityBuilder.property("altprivag_pontos", 9).id(239, 2828017345058250963L);
        entityBuilder.property("quagravag_pontos", 9).id(240, 8066976520596259358L);
        entityBuilder.property("bicudo_pontos", 9).id(241, 3499679087316032789L);
        entityBuilder.property("quabot_pontos", 9).id(242, 4735619868573166734L);
        entityBuilder.property("quamac_pontos", 9).id(243, 3369471898608673591L);
        entityBuilder.property("quamacpeq_pontos", 9).id(244, 513973365132211984L);
        entityBuilder.property("quamacmed_pontos", 9).id(245, 5847780843289527391L);
        entityBuilder.property("quamacgra_pontos", 9).id(246, 3665938728901976773L);
        entityBuilder.property("altprino_pontos", 9).id(247, 8595328066767837036L);
        entityBuilder.property("altsegno_pontos", 9).id(248, 6096340868224468206L);
        entityBuilder.property("altterno_pontos", 9).id(249, 9170120360134745881L);
        entityBuilder.property("altquano_pontos", 9).id(250, 8226228431562710602L);
        entityBuilder.property("altquino_pontos", 9).id(251, 6817767958090140106L);
        entityBuilder.property("quamacposum_pontos", 9).id(252, 6687513734600117426L);
        entityBuilder.property("quamacposdoi_pontos", 9).id(253, 2319764681724002870L);
        entityBuilder.property("quamacpostre_pontos", 9).id(254, 8576687671632083805L);
        entityBuilder.property("quamacposqua_pontos", 9).id(255, 2109563253165821589L);
        entityBuilder.property("quamacposcin_pontos", 9).id(256, 710383600912767734L);
        entityBuilder.property("quamacpod_pontos", 9).id(257, 5253585378379822824L);
        entityBuilder.property("plamet_pontos", 9).id(258, 8316779511999369710L);
        entityBuilder.property("quacap_pontos", 9).id(259, 3349435197492028306L);
        // Closes the Conxempxcul entity. All property() calls for it must come before this call,
        // and the model builder is then free to start the next entity.
        entityBuilder.entityDone();
    }
}
