/*
 * Equipamento is a record mapped to and from Firebase through its getters and setters, which the
 * mapper finds by name. Fields without annotations are persisted. Transient fields, and getters
 * marked with both Firebase Exclude annotations, hold values used only in the app: lookup keys, a
 * display name, consumption and a resolved Tipequ. Several Boolean getters turn a null stored
 * value into false, and the two date fields accept either a Date or epoch milliseconds. Instances
 * sort by the transient nome, and recuperaList returns the MyApp.clone result for the entry with a
 * matching id.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Properties in incoming data that have no matching member here are ignored when the record is
 * read into this class.
 */
@IgnoreExtraProperties
public class Equipamento implements Comparable<Equipamento>  {


    /**
     * Marked with Exclude so the field itself is left out of Firebase mapping; it is a numeric
     * identifier kept apart from the String id and key.
     */
    @Exclude
    public long idbox;


	private String id;
	private String key;
	private String id_empresa;
	private String id_usuario;


    private String codigo;
    private String descricao;
	private Boolean ativo;
	/**
	 * Flags with a false default start false on new instances, but their setters accept null, so
	 * the plain getters can still return null afterwards.
	 */
	private Boolean implemento = false;
	private Boolean perimp = false; 	// permite implemento
	private String combustivel;
	private Boolean horimetro = false;
	private String tipo;
	private String obs;
	private String chassi;
	private String marca;
	private String placa;
	private int ano;
	private String id_tipequ;        // Tipo Equipamento
	private String id_filial;
	private String id_referencia;
	private String id_cencus;
	private String setor;

	private Double conmed;
	private Double altvoo;
	private Double larfai;
	private Double pesbru;

	private Double pestar;
	private String motorista;
	private Double captan;

	private String cor;

	private String id_entidade;
	private Boolean terceiro;
	private Boolean exiromavu = false;
	private Boolean exiromsai = false;
	private Boolean exiromcol = false;
	private Boolean exiaba = false;

	private String tipcon;

	private Double limhor;
	private Double ulthor;
	private int horultloc;
	private int minultloc;
	private int horulthor;
	private int minulthor;

	private String id_entidade_mot;

	private String uf;
	private String idfab;

	private Double pertan;

	private Boolean deleted = false;
    private Boolean atualizou = false;
    private Boolean inseriu = false;
    /**
     * Transient and excluded through its getter below, so a selection made in the UI never reaches
     * the database.
     */
    private transient Boolean selecionado = false;

	private String latitudeString;
	private String longitudeString;
	private Double latitude;
	private Double longitude;
	private Date datultloc;
	private String datultlocString;
	private Date datulthor;
	private String datulthorString;

	public long getIdbox() {
		return idbox;
	}

	public void setIdbox(long idbox) {
		this.idbox = idbox;
	}

	/**
	 * Excluded from Firebase mapping; the modification time is held as a long, which a caller may
	 * read as epoch milliseconds.
	 */
	@Exclude
	private long data_modificacao;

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
    public void setAtualizou(Boolean atualizou) { this.atualizou = atualizou; }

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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

    public String getCodigo() {
        return codigo;
    }
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Boolean isAtivo() {
        return ativo;
    }
    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean isImplemento() {
        return implemento;
    }
    public void setImplemento(Boolean implemento) {
        this.implemento = implemento;
    }

    public Boolean isPerimp() {
        return perimp;
    }
    public void setPerimp(Boolean perimp) {
        this.perimp = perimp;
    }

    public String getCombustivel() {
		return combustivel;
	}
	public void setCombustivel(String combustivel) {
		this.combustivel = combustivel;
	}

	public Boolean isHorimetro() { return horimetro; }
	public void setHorimetro(Boolean horimetro) {
	    this.horimetro = horimetro;
	}

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getObs() {
        return obs;
    }
    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getChassi() {
        return chassi;
    }
    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getMarca() {
        return marca;
    }
    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getPlaca() {
        return placa;
    }
    public void setPlaca(String placa) {
        this.placa = placa;
    }

	public int getAno() {
        return ano;
    }
    public void setAno(int ano) {
        this.ano = ano;
    }

    public String getId_empresa() { return id_empresa; }
    public void setId_empresa(String id_empresa) { this.id_empresa = id_empresa; }

	public String getId_tipequ() {
        return id_tipequ;
    }

    public void setId_tipequ(String id_tipequ) {
        this.id_tipequ = id_tipequ;
    }

	public String getId_usuario() {
		return id_usuario;
	}
    public void setId_usuario(String id_usuario) { this.id_usuario = id_usuario; }

    public String getId_filial() {
		return id_filial;
	}
    public void setId_filial(String id_filial) {
		this.id_filial = id_filial;
	}

	public Double getConmed() {
		return conmed;
	}
	public void setConmed(Double conmed) {
		this.conmed = conmed;
	}

	public Double getAltvoo() {
		return altvoo;
	}
	public void setAltvoo(Double altvoo) {
		this.altvoo = altvoo;
	}

	public Double getLarfai() {
		return larfai;
	}
	public void setLarfai(Double larfai) {
		this.larfai = larfai;
	}

	public Double getPesbru() {
		return pesbru;
	}
	public void setPesbru(Double pesbru) {
		this.pesbru = pesbru;
	}

	public Double getPestar() {
		return pestar;
	}
	public void setPestar(Double pestar) {
		this.pestar = pestar;
	}

	public String getMotorista() {
		return motorista;
	}

	public void setMotorista(String motorista) {
		this.motorista = motorista;
	}

	public Double getCaptan() {
		return captan;
	}

	public String getId_entidade(){ return id_entidade; }

	public void setId_entidade(String id_entidade) {
		this.id_entidade = id_entidade;
	}

	public Boolean isTerceiro() {
		// terceiro has no default, so a record stored without it reads as false here instead of
		// null.
		return terceiro==null ? false : terceiro;
	}

	public void setTerceiro(Boolean terceiro) {
		this.terceiro = terceiro;
	}

	public Boolean getExiromavu() {
		// Same null-to-false rule as isTerceiro; the other three exi flags below also use it, so
		// callers may unbox their results without a null check.
		return exiromavu==null ? false : exiromavu;
	}

	public void setExiromavu(Boolean exiromavu) {
		this.exiromavu = exiromavu;
	}

	public Boolean getExiromsai() {
		return exiromsai==null ? false : exiromsai;
	}

	public void setExiromsai(Boolean exiromsai) {
		this.exiromsai = exiromsai;
	}

	public Boolean getExiromcol() {
		return exiromcol==null ? false : exiromcol;
	}

	public void setExiromcol(Boolean exiromcol) {
		this.exiromcol = exiromcol;
	}

	public Boolean getExiaba() {
		return exiaba==null ? false : exiaba;
	}

	public void setExiaba(Boolean exiaba) {
		this.exiaba = exiaba;
	}

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public String getSetor() {
		return setor;
	}

	public void setSetor(String setor) {
		this.setor = setor;
	}

	public String getTipcon() {
		return tipcon;
	}
	public void setTipcon(String tipcon) {
		this.tipcon = tipcon;
	}

	public Double getLimhor() {
		return limhor;
	}

	public void setLimhor(Double limhor) {
		this.limhor = limhor;
	}

	public Double getUlthor() {
		return ulthor;
	}

	public void setUlthor(Double ulthor) {
		this.ulthor = ulthor;
	}

	public String getId_cencus() {
		return id_cencus;
	}

	public void setId_cencus(String id_cencus) {
		this.id_cencus = id_cencus;
	}

	public Double getPertan() {
		return pertan;
	}

	public void setPertan(Double pertan) {
		this.pertan = pertan;
	}

	public String getLatitudeString() {
		return latitudeString;
	}

	public void setLatitudeString(String latitudeString) {
		this.latitudeString = latitudeString;
	}

	public String getLongitudeString() {
		return longitudeString;
	}

	public void setLongitudeString(String longitudeString) {
		this.longitudeString = longitudeString;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Date getDatultloc() {
		return datultloc;
	}

	/**
	 * Sets the Date directly; the Long overload below is the one that accepts stored millisecond
	 * values.
	 */
	public void setDatultlocData(Date datultloc) {
		this.datultloc = datultloc;
	}

	public void setDatultloc(Long datultloc) {
		// A null argument leaves the previous date in place rather than clearing it; a value of 0
		// becomes the epoch instant.
		if (datultloc != null) this.datultloc = new Date(datultloc);
	}

	public String getDatultlocString() {
		return datultlocString;
	}

	public void setDatultlocString(String datultlocString) {
		this.datultlocString = datultlocString;
	}

	public int getHorultloc() {
		return horultloc;
	}

	public void setHorultloc(int horultloc) {
		this.horultloc = horultloc;
	}

	public int getMinultloc() {
		return minultloc;
	}

	public void setMinultloc(int minultloc) {
		this.minultloc = minultloc;
	}

	public Date getDatulthor() {
		return datulthor;
	}

	public void setDatulthorData(Date datulthor) {
		this.datulthor = datulthor;
	}

	public void setDatulthor(Long datulthor) {
		// Same rule as setDatultloc: null is ignored and any other value is read as epoch
		// milliseconds.
		if (datulthor != null) this.datulthor = new Date(datulthor);
	}

	public String getDatulthorString() {
		return datulthorString;
	}

	public void setDatulthorString(String datulthorString) {
		this.datulthorString = datulthorString;
	}

	public int getHorulthor() {
		return horulthor;
	}

	public void setHorulthor(int horulthor) {
		this.horulthor = horulthor;
	}

	public int getMinulthor() {
		return minulthor;
	}

	public void setMinulthor(int minulthor) {
		this.minulthor = minulthor;
	}

	public String getId_entidade_mot() {
		return id_entidade_mot;
	}

	public void setId_entidade_mot(String id_entidade_mot) {
		this.id_entidade_mot = id_entidade_mot;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getId_referencia() { return id_referencia; }

	public void setId_referencia(String id_referencia) {
		this.id_referencia = id_referencia;
	}

	public String getIdfab() {
		return idfab;
	}

	public void setIdfab(String idfab) {
		this.idfab = idfab;
	}

	@Exclude
	@com.google.firebase.firestore.Exclude
	public String getDescricaoCompleta() {
		// The codigo prefix and placa suffix are dropped when null or empty. For example, codigo
		// "12", descricao "Trator" and placa "ABC1234" give "12 - Trator - ABC1234", and an empty
		// codigo gives "Trator - ABC1234". Excluded from both Firebase mappers because the value
		// is derived.
		return (codigo==null || codigo.isEmpty() ? "" : codigo + " - ") + descricao + (placa==null || placa.isEmpty() ? "" : " - " + placa);
	}

	public void setCaptan(Double captan) {
		this.captan = captan;
	}



    // propriedades que não serão inseridas no banco de dados
    // --------------------------------------------------------------------
    @Exclude
	@com.google.firebase.firestore.Exclude
    public Boolean isSelecionado() { return selecionado; }
    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Transient lookup key filled in by callers for the app only; key_filial and key_combustivel
     * below follow the same pattern.
     */
    private transient String key_tipequi;
    @Exclude
	@com.google.firebase.firestore.Exclude
    public String getKey_tipequi() { return key_tipequi; }
    public void setKey_tipequi(String key_tipequi) { this.key_tipequi = key_tipequi; }

    private transient String key_filial;
    @Exclude
	@com.google.firebase.firestore.Exclude
    public String getKey_filial() { return key_filial; }
    public void setKey_filial(String key_filial) { this.key_filial = key_filial; }

	private transient String key_combustivel;
	@Exclude
	@com.google.firebase.firestore.Exclude
	public String getKey_combustivel() { return key_combustivel; }
	public void setKey_combustivel(String key_combustivel) { this.key_combustivel = key_combustivel; }

    private transient String nome;
    @Exclude
	@com.google.firebase.firestore.Exclude
    public String getNome(){ return nome; }
    public void setNome(String nome){ this.nome = nome; }

	private transient Double consumo; // consumo ou média
	@Exclude
	@com.google.firebase.firestore.Exclude
	public Double getConsumo() {
		return consumo;
	}
	public void setConsumo(Double consumo) {
		this.consumo = consumo;
	}

    /**
     * Resolved Tipequ object, held only in memory alongside the persisted id_tipequ string.
     */
    private transient Tipequ tipequ;
    @Exclude
	@com.google.firebase.firestore.Exclude
    public Tipequ getTipequ() {
        return tipequ;
    }
    public void setTipequ(Tipequ tipequ) {
        this.tipequ = tipequ;
    }

    /**
     * Transient count, excluded from persistence like the other fields in this block.
     */
    private transient int qtdeusada;
    @Exclude
	@com.google.firebase.firestore.Exclude
    public int getQtdeusada() { return qtdeusada; }
    public void setQtdeusada(int qtdeusada) { this.qtdeusada = qtdeusada; }

    @Exclude
	@com.google.firebase.firestore.Exclude
    public String getDescrica_placa() {
        // Like getDescricaoCompleta, but the plate is labelled. For example, codigo "12",
        // descricao "Trator" and placa "ABC1234" give "12 - Trator - Placa: ABC1234".
        return (this.codigo==null || this.codigo.isEmpty() ? "" : this.codigo + " - ") + this.descricao + (this.placa==null || this.placa.isEmpty() ? "" : " - Placa: " + placa);
    }
    // --------------------------------------------------------------------

	@Override
	public int compareTo(Equipamento o) {
		try {


			// Orders by nome, which is transient and only filled in by callers, with
			// case-sensitive String.compareTo. A null nome sorts before any non-null nome, and
			// two null nomes compare equal.
			if (nome == null || o.nome == null) return nome == null ? (o.nome == null ? 0 : -1) : 1;
			// For example, nome "Arado" against "Trator" gives a negative value, so "Arado" sorts
			// first. Uppercase letters sort before lowercase ones, so "Zeta" comes before "alfa".
			int rt = nome.compareTo(o.nome);
			if (rt == 0) {
				// Runs only when the names already compare equal, so it returns 0 again and adds
				// no second sort key.
				return nome.compareTo(o.nome);
			} else {
				return rt;
			}
		}catch (Exception e) {
			// Any exception, such as a NullPointerException when o is null, is logged with the
			// renviTo tag, and the two items are treated as equal instead of breaking the sort.
			Log.w("renviTo","Equipamento - Ordenação - Erro: " + e.getMessage());
			return 0;
		}
	}


	// retorna uma cópia do equipamento com o id informado, ou um equipamento novo se não encontrado
	public static Equipamento recuperaList(List<Equipamento> list, String id_equipamento) {
		// The default result is a fresh instance with all fields at their defaults, so callers
		// always get a non-null object even when no id matches.
		Equipamento equipamento = new Equipamento();
		// A null list is treated as empty, which leads straight to the default instance.
		if (list == null) list = new ArrayList<>();
		for (Equipamento equi : list) {
			// equals is called on each element's id, so every element checked before a match needs
			// a non-null id. A null id_equipamento never matches, and the default instance is
			// returned.
			if (equi.getId().equals(id_equipamento)) {
				// The first matching element wins, and it is passed through MyApp.clone instead of
				// being returned as the list's own object.
				equipamento = MyApp.clone(equi);
				break;
			}
		}
		return equipamento;
	}

}
