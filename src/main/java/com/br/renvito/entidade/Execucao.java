/*
 * Groups one execution entry: string keys that point to other records, a date held both as text
 * and as a Long, two numeric amounts, and slots for the resolved Quadra, Variedade, Equipamento,
 * implement and Funcionario objects. Nothing here ties a key to its object, so setting key_quadra
 * leaves quadra unchanged. The class is package-private and carries no persistence annotations.
 */
package com.br.renvito.entidade;

class Execucao {
    private String key;
    private String key_equipamento;
    private String key_funcionario;
    private String key_ordser;
    private String key_quadra;
    private String key_variedade;
    private String key_safra;
    private String key_implemento;
    /**
     * Kept apart from data; no setter converts one into the other.
     */
    private String  data_string;
    /**
     * Boxed, so an unset date is null, and unboxing it would throw.
     */
    private Long data;
    private Double area;
    /**
     * Boxed like area, so either amount may be null.
     */
    private Double quahor;

    /**
     * The resolved objects are filled only through their setters; key_ordser and key_safra have no
     * matching object slot.
     */
    private Quadra quadra;
    private Variedade variedade;
    private Equipamento equipamento;
    /**
     * The implement reuses Equipamento, so equipamento and implemento share one type.
     */
    private Equipamento implemento;
    private Funcionario funcionario;

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }

    public String getKey_equipamento() { return key_equipamento; }

    public void setKey_equipamento(String key_equipamento) { this.key_equipamento = key_equipamento; }

    public String getKey_funcionario() { return key_funcionario; }

    public void setKey_funcionario(String key_funcionario) { this.key_funcionario = key_funcionario; }

    public String getKey_ordser() { return key_ordser; }

    public void setKey_ordser(String key_ordser) { this.key_ordser = key_ordser; }

    public String getKey_quadra() { return key_quadra; }

    public void setKey_quadra(String key_quadra) { this.key_quadra = key_quadra; }

    public String getKey_variedade() { return key_variedade; }

    public void setKey_variedade(String key_variedade) { this.key_variedade = key_variedade; }

    public String getKey_safra() { return key_safra; }

    public void setKey_safra(String key_safra) { this.key_safra = key_safra; }

    public String getKey_implemento() { return key_implemento; }

    public void setKey_implemento(String key_implemento) { this.key_implemento = key_implemento; }

    public String getData_string() { return data_string; }

    public void setData_string(String data_string) { this.data_string = data_string; }

    public Long getData() { return data; }

    public void setData(Long data) { this.data = data; }

    public Double getArea() { return area; }

    public void setArea(Double area) { this.area = area; }

    public Double getQuahor() { return quahor; }

    public void setQuahor(Double quahor) { this.quahor = quahor; }

    public Quadra getQuadra() { return quadra; }

    public void setQuadra(Quadra quadra) { this.quadra = quadra; }

    public Variedade getVariedade() { return variedade; }

    public void setVariedade(Variedade variedade) { this.variedade = variedade; }

    public Equipamento getEquipamento() { return equipamento; }

    public void setEquipamento(Equipamento equipamento) { this.equipamento = equipamento; }

    public Equipamento getImplemento() { return implemento; }

    public void setImplemento(Equipamento implemento) { this.implemento = implemento; }

    public Funcionario getFuncionario() { return funcionario; }

    public void setFuncionario(Funcionario funcionario) { this.funcionario = funcionario; }

    /**
     * Leaves every field null.
     */
    public Execucao() {}
}
