package com.br.renvito.entidade;

/**
 * A scheduled service, ordered by its scheduled date data through compareTo. data and data_string
 * are separate fields, and nothing in this class keeps them in step. The same is true of
 * data_execucao and data_execucao_string.
 */
public class Agendamento implements Comparable<Agendamento> {

    // Identificador do agendamento.
    private String key;

    // Identificador da safra.
    private String key_safra;

    // Identificador da filial.
    private String key_filial;

    // Identificador da quadra.
    private String key_quadra;

    // Identificador do variedade.
    private String key_variedade;

    // Identificador do usuário.
    private String key_usuario;

    // Identificador do usuário que executou o agendamento.
    private String key_usuario_execucao;

    // Identificador da ordem de serviço.
    private String key_ordser;

    // Tipo do agendamento.
    private String tipo;

    // Situação do agendamento.
    private String situacao;

    // Data que o agendamento está programado.
    private String data_string;

    // Data que o agendamento está programado.
    private Long data;

    // Data de execução do agendamento.
    private String data_execucao_string;

    // Data de execução do agendamento.
    private Long data_execucao;

    /**
     * A quadra do agendamento.
     */
    private Quadra quadra;

    /**
     * Usuário para qual este serviço foi agendado
     */
    private Usuario usuario;

    /**
     * Variedade para qual este serviço foi agendado.
     */
    private Variedade variedade;

    private boolean fixpla;

    private Double diaant;

    private Double diadep;

    public Agendamento() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey_safra() {
        return key_safra;
    }

    public void setKey_safra(String key_safra) {
        this.key_safra = key_safra;
    }

    public String getKey_filial() {
        return key_filial;
    }

    public void setKey_filial(String key_filial) {
        this.key_filial = key_filial;
    }

    public String getKey_quadra() {
        return key_quadra;
    }

    public void setKey_quadra(String key_quadra) {
        this.key_quadra = key_quadra;
    }

    public String getKey_usuario() {
        return key_usuario;
    }

    public void setKey_usuario(String key_usuario) {
        this.key_usuario = key_usuario;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getData_string() {
        return data_string;
    }

    public void setData_string(String data_string) {
        this.data_string = data_string;
    }

    /**
     * Unboxes data into a primitive long. Callers must first set a non-null date, or this throws
     * NullPointerException. getData_execucao returns the Long itself and may be null.
     */
    public long getData() {
        return data;
    }

    public String getKey_variedade() {
        return key_variedade;
    }

    public void setKey_variedade(String key_variedade) {
        this.key_variedade = key_variedade;
    }

    public void setData(Long data) {
        this.data = data;
    }

    public String getData_execucao_string() {
        return data_execucao_string;
    }

    public void setData_execucao_string(String data_execucao_string) {
        this.data_execucao_string = data_execucao_string;
    }

    public Long getData_execucao() {
        return data_execucao;
    }

    public void setData_execucao(Long data_execucao) {
        this.data_execucao = data_execucao;
    }

    public String getKey_usuario_execucao() {
        return key_usuario_execucao;
    }

    public void setKey_usuario_execucao(String key_usuario_execucao) {
        this.key_usuario_execucao = key_usuario_execucao;
    }

    public String getKey_ordser() {
        return key_ordser;
    }

    public void setKey_ordser(String key_ordser) {
        this.key_ordser = key_ordser;
    }

    /**
     * Compares by data only; the other fields play no part.
     */
    @Override
    public int compareTo(Agendamento object) {

        // Items with no date are placed after all dated items and count as equal to each other.
        // A null object throws NullPointerException, as Comparable requires.
        if (data == null) {
            return object.data == null ? 0 : 1;
        }

        if (object.data == null) {
            return -1;
        }

        return data.compareTo(object.data);

    }

    public Quadra getQuadra() {
        return quadra;
    }

    public void setQuadra(Quadra quadra) {
        this.quadra = quadra;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Variedade getVariedade() {
        return variedade;
    }

    public void setVariedade(Variedade variedade) {
        this.variedade = variedade;
    }

    public boolean isFixpla() {
        return fixpla;
    }

    public void setFixpla(boolean fixpla) {
        this.fixpla = fixpla;
    }

    public Double getDiaant() {
        return diaant;
    }

    public void setDiaant(Double diaant) {
        this.diaant = diaant;
    }

    public Double getDiadep() {
        return diadep;
    }

    public void setDiadep(Double diadep) {
        this.diadep = diadep;
    }
}
