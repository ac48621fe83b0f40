/*
 * Holds one plot (quadra/setor) as mapped to Firebase, with id, description, sector, code, area
 * and status flags as plain fields. Many more fields are marked Exclude and only carry working
 * data in memory, such as culture, varieties, coordinates, service orders and dates. The instance
 * fields belong to each object, while the static fields form one shared context (schedule date,
 * pending area, ordering mode, season, selected variety) read through any Quadra. compareTo reads
 * the shared tipoOrdenacao, so that value decides how every list of plots sorts. recuperaList
 * finds a plot by id in a list already loaded.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Iterator;
import java.util.List;

/**
 * Entidade Quadra/Setor
 */

@IgnoreExtraProperties
public class Quadra implements Comparable<Quadra> {

    //Variáveis da caixa local
    @Exclude
    @com.google.firebase.firestore.Exclude
    public long idbox;

    @Exclude
    private long data_modificacao;
    /**
     * New objects start with these three flags false, but the setters accept null, so isDeleted,
     * isAtualizou and isInseriu can return null after such a set.
     */
    private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * The value recuperaList matches on; compareTo never looks at it.
     */
    private String id;
    private String id_filial;
    private String id_empresa;
    private String id_usuario;
    private String descricao;
    private String setor;
    private String codigo;
    private String key;
    /**
     * ativo has no default, so isAtivo returns null until it is set; unboxing that result in a
     * plain boolean test would throw NullPointerException.
     */
    private Boolean ativo;
    /**
     * Unlike ativo, a null here is turned into false by isCoordenadas.
     */
    private Boolean coordenadas;
    /**
     * Kept boxed, so getArea returns null when no area was set.
     */
    private Double area;

    /**
     * Each Quadra keeps its own separa_variedade, as it does key_cultura. Every static field below
     * holds one value shared by every Quadra, not one per object. Setting it through any instance
     * changes it for all of them.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient boolean separa_variedade;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient long data_ultalt;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String dataStr_ultalt;

    /**
     * This field and the other static ones hold a context that belongs to no single plot. Calls
     * through different objects read and write the same slot, so two callers using them at once
     * overwrite each other.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private static long data_agendamento;
    @Exclude
    @com.google.firebase.firestore.Exclude
    private static String dataStr_agendamento;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private static long dias_agendamento;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Long data_plantio;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private static Double area_pendente;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private static Agendamento agendamento;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private static Integer posicao;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient long qtdeusada;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private static String nome;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private static Variedade variedade;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Variedade> variedades;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Plucol> listPlucols;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Coordenada> listCoodernadas;

    @Exclude
    @com.google.firebase.firestore.Exclude
    public transient List<Ordseraplic> ordseraplics;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient List<Coordenada> coordenada;

    /**
     * Controls compareTo for every Quadra at once. Only the exact text data_ultalt switches
     * sorting to the date; null or any other value sorts by sector, code and description.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private static String tipoOrdenacao;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String key_cultura;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String id_cultura;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private static String nome_cultura;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Cultura cultura;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient Safxqua safxqua;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String id_safxqua;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient String id_safxquaxvar;

    /**
     * setSafra stores the array reference itself, so later changes to the caller's array show
     * through getSafra.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    private static String[] safra;

    @Exclude
    @com.google.firebase.firestore.Exclude
    private transient double totalMilimetros;

    //Construtor
    public Quadra(){
    }

    /**
     * Copies only id, descricao, setor, codigo and coordenadas. key, area, ativo, the company,
     * branch and user ids and all working fields keep their defaults. A null item throws
     * NullPointerException.
     */
    public Quadra(Quadra item){
        this.id = item.id;
        this.descricao = item.descricao;
        this.setor = item.setor;
        this.codigo = item.codigo;
        this.coordenadas = item.coordenadas;
    }

    /**
     * Only key, key_cultura and separa_variedade are set; every other field keeps its default.
     */
    public Quadra(String key, String key_cultura, boolean separa_variedade){
        this.key = key;
        this.key_cultura = key_cultura;
        this.separa_variedade = separa_variedade;
    }

    /**
     * Sets key, key_cultura, ativo, area, separa_variedade, variedades, data_ultalt,
     * dataStr_ultalt and data_plantio of the new object only.
     */
    public Quadra(boolean ativo, String key, String key_cultura, Double area, long data_ultalt, String dataStr_ultalt, boolean separa_variedade, List<Variedade> variedades, Long data_plantio){
        this.key = key;
        this.key_cultura = key_cultura;
        this.area = area;
        this.separa_variedade = separa_variedade;
        this.variedades = variedades;
        // This is the value compareTo uses when tipoOrdenacao is data_ultalt.
        this.data_ultalt = data_ultalt;
        this.dataStr_ultalt = dataStr_ultalt;
        this.ativo = ativo;
        this.data_plantio = data_plantio;
    }

    public long getIdbox() {
        return idbox;
    }

    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    public long getData_modificacao() {
        return data_modificacao;
    }

    public void setData_modificacao(long data_modificacao) {
        this.data_modificacao = data_modificacao;
    }

    public Boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Boolean isAtualizou() {
        return atualizou;
    }

    public void setAtualizou(Boolean atualizou) {
        this.atualizou = atualizou;
    }

    public Boolean isInseriu() {
        return inseriu;
    }

    public void setInseriu(Boolean inseriu) {
        this.inseriu = inseriu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_filial() {
        return id_filial;
    }

    public void setId_filial(String id_filial) {
        this.id_filial = id_filial;
    }

    public String getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(String id_empresa) {
        this.id_empresa = id_empresa;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean isCoordenadas() {
        // For example, null or false gives false and true gives true, so callers never receive
        // null.
        return coordenadas == null ? false : coordenadas;
    }

    public void setCoordenadas(Boolean coordenadas) {
        this.coordenadas = coordenadas;
    }

    public String getSetor() {
        // Returns an empty string for a null setor, matching how compareTo and getDescricao_setor
        // treat a missing sector.
        return setor == null ? "" : setor;
    }

    public void setSetor(String setor) {
        this.setor = setor;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    /**
     * Excluded from both Firebase mappers on the getter as well as on the field; the value lives
     * in memory only.
     */
    @Exclude
    @com.google.firebase.firestore.Exclude
    public boolean isSepara_variedade() {
        return separa_variedade;
    }

    public void setSepara_variedade(boolean separa_variedade) {
        this.separa_variedade = separa_variedade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getData_ultalt() {
        return data_ultalt;
    }

    public void setData_ultalt(long data_ultalt) {
        this.data_ultalt = data_ultalt;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getDataStr_ultalt() {
        return dataStr_ultalt;
    }

    public void setDataStr_ultalt(String dataStr_ultalt) {
        this.dataStr_ultalt = dataStr_ultalt;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static long getData_agendamento() {
        return data_agendamento;
    }

    /**
     * Static setter: the new value replaces the one seen through every Quadra, including objects
     * already created.
     */
    public static void setData_agendamento(long data_agendamento) {
        Quadra.data_agendamento = data_agendamento;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static String getDataStr_agendamento() {
        return dataStr_agendamento;
    }

    public static void setDataStr_agendamento(String dataStr_agendamento) {
        Quadra.dataStr_agendamento = dataStr_agendamento;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static long getDias_agendamento() {
        return dias_agendamento;
    }

    public static void setDias_agendamento(long dias_agendamento) {
        Quadra.dias_agendamento = dias_agendamento;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Long getData_plantio() {
        return data_plantio;
    }

    public void setData_plantio(Long data_plantio) {
        this.data_plantio = data_plantio;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static Double getArea_pendente() {
        return area_pendente;
    }

    public static void setArea_pendente(Double area_pendente) {
        Quadra.area_pendente = area_pendente;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static Agendamento getAgendamento() {
        return agendamento;
    }

    public static void setAgendamento(Agendamento agendamento) {
        Quadra.agendamento = agendamento;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static Integer getPosicao() {
        return posicao;
    }

    public static void setPosicao(Integer posicao) {
        Quadra.posicao = posicao;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public long getQtdeusada() {
        return qtdeusada;
    }

    public void setQtdeusada(long qtdeusada) {
        this.qtdeusada = qtdeusada;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static String getNome() {
        return nome;
    }

    public static void setNome(String nome) {
        Quadra.nome = nome;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Coordenada> getCoordenada() {
        return coordenada;
    }

    public void setCoordenada(List<Coordenada> coordenada) {
        this.coordenada = coordenada;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Ordseraplic> getOrdseraplics() {
        return ordseraplics;
    }

    public void setOrdseraplics(List<Ordseraplic> ordseraplics) {
        this.ordseraplics = ordseraplics;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static Variedade getVariedade() {
        return variedade;
    }

    public static void setVariedade(Variedade variedade) {
        Quadra.variedade = variedade;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Variedade> getVariedades() {
        return variedades;
    }

    public void setVariedades(List<Variedade> variedades) {
        this.variedades = variedades;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static String getTipoOrdenacao() {
        return tipoOrdenacao;
    }

    /**
     * Set this before sorting a list of Quadra, because compareTo reads it on every comparison;
     * changing it during a sort can give an inconsistent order.
     */
    public static void setTipoOrdenacao(String tipoOrdenacao) {
        Quadra.tipoOrdenacao = tipoOrdenacao;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Coordenada> getListCoodernadas() {
        return listCoodernadas;
    }

    public void setListCoodernadas(List<Coordenada> listCoodernadas) {
        this.listCoodernadas = listCoodernadas;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static String[] getSafra() {
        return safra;
    }

    public static void setSafra(String[] safra) {
        Quadra.safra = safra;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getKey_cultura() {
        return key_cultura;
    }

    public void setKey_cultura(String key_cultura) {
        this.key_cultura = key_cultura;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public static String getNome_cultura() {
        return nome_cultura;
    }

    public static void setNome_cultura(String nome_cultura) {
        Quadra.nome_cultura = nome_cultura;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public Cultura getCultura() {
        return cultura;
    }

    public void setCultura(Cultura cultura) {
        this.cultura = cultura;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getDescricao_setor(){
        // Builds "descricao - setor" when a sector exists: Q1 and A give "Q1 - A", while a null or
        // empty setor gives just "Q1". A null descricao is joined as the text null.
        return descricao + ((setor != null && !setor.isEmpty()) ? (" - " + setor) : "");
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_safxqua() {
        return id_safxqua;
    }

    public void setId_safxqua(String id_safxqua) {
        this.id_safxqua = id_safxqua;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_cultura() {
        return id_cultura;
    }

    public void setId_cultura(String id_cultura) {
        this.id_cultura = id_cultura;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public String getId_safxquaxvar() {
        return id_safxquaxvar;
    }

    public void setId_safxquaxvar(String id_safxquaxvar) {
        this.id_safxquaxvar = id_safxquaxvar;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public  Safxqua getSafxqua() {
        return safxqua;
    }

    public void setSafxqua(Safxqua safxqua) {
        this.safxqua = safxqua;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public List<Plucol> getListPlucols() {
        return listPlucols;
    }

    public void setListPlucols(List<Plucol> listPlucols) {
        this.listPlucols = listPlucols;
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    public double getTotalMilimetros() {
        return totalMilimetros;
    }

    public void setTotalMilimetros(double totalMilimetros) {
        this.totalMilimetros = totalMilimetros;
    }

    @Override
    public int compareTo(Quadra tmp){
        // A null argument compares as equal instead of throwing.
        if(tmp != null) {
            try {
                // Date mode sorts ascending by data_ultalt, so 100 comes before 200, and the
                // sector rules below are skipped entirely.
                if(tipoOrdenacao != null && tipoOrdenacao.equals("data_ultalt")) {
                    return Long.valueOf(data_ultalt).compareTo(Long.valueOf(tmp.getData_ultalt()));
                }
            } catch (Exception e) {
                // Logs under the tag renviTo and treats the pair as equal when the date step
                // fails.
                Log.w("renviTo", "Quadra - Ordenação - Erro: " + e.getMessage());
                return 0;
            }
            try{
                // A null sector counts as the empty string, so plots without a sector sort before
                // those with one.
                String strSetor = setor == null ? "" : setor;
                String strSetorTmp = tmp.setor == null ? "" : tmp.setor;


                // Sector order is plain case-sensitive String order, so "B" sorts before "a".
                if(strSetor.compareTo(strSetorTmp) != 0) {
                    return (setor != null ? setor : "").compareTo((tmp.setor != null ? tmp.setor : ""));
                }else {
                    // A missing code becomes "0" and every non-digit is stripped, so "Q-12"
                    // becomes "12". A code with no digits at all leaves an empty string, which the
                    // test below reads as 0.
                    String strCodigo = codigo != null && !codigo.isEmpty() ? codigo : "0";
                    strCodigo = strCodigo.replaceAll("\\D+","");

                    String strCodigoTmp = tmp.codigo != null && !tmp.codigo.isEmpty() ? tmp.codigo : "0";
                    strCodigoTmp = strCodigoTmp.replaceAll("\\D+","");

                    // Codes compare by number, not by text: "Q3" against "Q12" gives 3 - 12 = -9,
                    // so Q3 comes first, where text order would put Q12 first.
                    if (Integer.parseInt((strCodigo.isEmpty() ? "0" : strCodigo)) - Integer.parseInt((strCodigoTmp.isEmpty() ? "0" : strCodigoTmp)) != 0) {
                        // Recomputes the same difference; only its sign decides the order.
                        return Integer.parseInt(strCodigo) - Integer.parseInt(strCodigoTmp);
                    } else {
                        // When both the sector and the numeric code are the same, descricao
                        // decides, with null treated as the empty string.
                        return ((descricao != null ? descricao : "").compareTo(tmp.descricao != null ? tmp.descricao : ""));
                    }
                }
            } catch (Exception e){
                // Any exception in the sector or code steps, for example a digit run too long for
                // an int, makes the two plots compare equal.
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Busca na lista a quadra com o id informado
     *
     * @param list lista de quadras
     * @param id_pesq id a pesquisar
     * @return cópia da quadra encontrada, ou uma quadra nova se não houver
     */
    public static Quadra recuperaList(List<Quadra> list, String id_pesq){
        // Starts from an empty Quadra, so the method never returns null. A null or empty list, or
        // no match, gives this blank object with every field at its default.
        Quadra item = new Quadra();
        if(list != null && list.size() > 0) {
            for (Quadra obj : list) {
                // Matches on each element's id with equals and stops at the first hit, so later
                // elements with the same id are never reached.
                if (obj.getId().equals(id_pesq)) {
                    // Returns whatever MyApp.clone yields for the match, not the list element
                    // itself.
                    item = MyApp.clone(obj);
                    break;
                }
            }
        }

        return item;
    }

}
