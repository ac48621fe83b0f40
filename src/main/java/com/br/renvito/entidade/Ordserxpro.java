/*
 * Holds one record as a flat set of string identifiers, numeric quantities and flags, mapped to
 * and from Firebase through its public getters and setters. Fields marked transient and excluded
 * carry related objects (stock, product, location, type) that are filled in memory after loading
 * and are kept out of stored data. A few getters replace null with 0 or false, so callers reading
 * those values never have to null-check them. Lists of these records can be sorted with compareTo,
 * which orders them by the ordem value of the attached Tipfor object.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Tells the Realtime Database mapper to ignore stored properties that have no matching field or
 * setter here, so extra keys in the data do not break reading this class.
 */
@IgnoreExtraProperties
public class Ordserxpro implements Comparable<Ordserxpro> {
	/**
	 * The four flags start as false on a freshly built object, but their setters accept null, so a
	 * value read back can still be null for deleted, atualizou, inseriu and phone.
	 */
	private java.lang.Boolean deleted = false;
	private java.lang.Boolean atualizou = false;
	private java.lang.Boolean inseriu = false;
	private java.lang.Boolean phone = false;
	/**
	 * Package-private, unlike the other fields, so classes in the same package can read or set id
	 * without the accessors.
	 */
	String id;
	private String id_safra;
	private String id_locest;
	private String id_produto;
	private String id_usuario;
	private String id_ordser;
	private String observacao;
	private String id_empresa;
	private String id_filial;
	private Double quatot;
	private Double dose;
	private Double valuni;
	private Double valtot;
	private Double captan;
	private Double vazao;
	private Double hectan;
	private Double quatan;
	private Double tottan;
	private String sit1;
	private String sit2;
	private Double vazao2;
	private Double hectan2;
	private Double quatan2;
	private Double tottan2;
	private String sit3;
	private Double vazao3;
	private Double hectan3;
	private Double quatan3;
	private Double tottan3;
	private Double captan2;
	private Double captan3;
	private Double quatot2;
	private Double quatot3;
	private Double captanmax;
	private Double captan2max;
	private Double captan3max;
	private Double quatotexe;
	private Double aretot;
	private String id_usuario_alt;
	private String id_usuario_exc;
	private Double quatotori;
	private Double aretotcal;
	/**
	 * Transient and excluded from both Realtime Database and Firestore mapping, so this object
	 * exists only in memory and must be set through setEstoque after loading.
	 */
	@Exclude
	@com.google.firebase.firestore.Exclude
	private transient Estoque estoque;
	@Exclude
	@com.google.firebase.firestore.Exclude
	private transient Tipfor tipforObj;
	private String id_tipfor;
	private String id_tipequ;



	public long getIdbox() {
		return idbox;
	}

	public void setIdbox(long idbox) {
		this.idbox = idbox;
	}


	/**
	 * Public and carries only the Realtime Database Exclude, unlike the transient fields, which
	 * carry both annotations; its getter and setter are not annotated.
	 */
	@Exclude
	public long idbox;
	@Exclude
	private long data_modificacao;
	@Exclude
	@com.google.firebase.firestore.Exclude
	private transient  Produto produto;
	@Exclude
	@com.google.firebase.firestore.Exclude
	private transient  Locest locest;
	/**
	 * A plain in-memory string kept apart from both id_tipfor and tipforObj; nothing in this class
	 * keeps the three in step.
	 */
	@Exclude
	@com.google.firebase.firestore.Exclude
	private transient String tipfor;
	/**
	 * In-memory only, so it is never written with the record and starts as null on every object
	 * the mapper builds.
	 */
	@Exclude
	@com.google.firebase.firestore.Exclude
	private transient Double quatotoriEstoque;
	private String id_lote;

	/**
	 * The empty constructor lets the Firebase mappers create an instance before filling its fields
	 * through the setters.
	 */
	public Ordserxpro() {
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

	public Boolean isPhone() {
		return phone;
	}

	public void setPhone(Boolean phone) {
		this.phone = phone;
	}

	public long getData_modificacao() {
		return data_modificacao;
	}

	public void setData_modificacao(long data_modificacao) {
		this.data_modificacao = data_modificacao;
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

	public String getId_safra() {
		return id_safra;
	}

	public void setId_safra(String id_safra) {
		this.id_safra = id_safra;
	}

	public String getId_usuario() {
		return id_usuario;
	}

	public void setId_usuario(String id_usuario) {
		this.id_usuario = id_usuario;
	}

	public String getId_locest() {
		return id_locest;
	}

	public void setId_locest(String id_locest) {
		this.id_locest = id_locest;
	}

	public String getId_produto() {
		return id_produto;
	}

	public void setId_produto(String id_produto) {
		this.id_produto = id_produto;
	}

	public Double getQuatot() {
		return quatot;
	}

	public void setQuatot(Double quatot) {
		this.quatot = quatot;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getId_ordser() {
		return id_ordser;
	}

	public void setId_ordser(String id_ordser) {
		this.id_ordser = id_ordser;
	}

	public Double getDose() {
		// A null dose comes back as 0.0; the int 0 and the Double share numeric promotion and the
		// result is boxed again, so anything that reads through this getter sees 0 in place of a
		// missing value.
		return this.dose == null ? 0 : this.dose;
	}

	public void setDose(Double dose) {
		this.dose = dose;
	}

	public Double getValuni() {
		return valuni;
	}

	public void setValuni(Double valuni) {
		this.valuni = valuni;
	}

	public Double getValtot() {
		return valtot;
	}

	public void setValtot(Double valtot) {
		this.valtot = valtot;
	}

	public Double getCaptan() {
		return captan;
	}

	public void setCaptan(Double captan) {
		this.captan = captan;
	}

	public Double getVazao() {
		return vazao;
	}

	public void setVazao(Double vazao) {
		this.vazao = vazao;
	}

	public Double getHectan() {
		return hectan;
	}

	public void setHectan(Double hectan) {
		this.hectan = hectan;
	}

	public Double getQuatan() {
		return quatan;
	}

	public void setQuatan(Double quatan) {
		this.quatan = quatan;
	}

	public Double getTottan() {
		return tottan;
	}

	public void setTottan(Double tottan) {
		this.tottan = tottan;
	}

	public String getSit1() {
		return sit1;
	}

	public void setSit1(String sit1) {
		this.sit1 = sit1;
	}

	public String getSit2() {
		return sit2;
	}

	public void setSit2(String sit2) {
		this.sit2 = sit2;
	}

	public Double getVazao2() {
		return vazao2;
	}

	public void setVazao2(Double vazao2) {
		this.vazao2 = vazao2;
	}

	public Double getHectan2() {
		return hectan2;
	}

	public void setHectan2(Double hectan2) {
		this.hectan2 = hectan2;
	}

	public Double getQuatan2() {
		return quatan2;
	}

	public void setQuatan2(Double quatan2) {
		this.quatan2 = quatan2;
	}

	public Double getTottan2() {
		return tottan2;
	}

	public void setTottan2(Double tottan2) {
		this.tottan2 = tottan2;
	}

	public String getSit3() {
		return sit3;
	}

	public void setSit3(String sit3) {
		this.sit3 = sit3;
	}

	public Double getVazao3() {
		return vazao3;
	}

	public void setVazao3(Double vazao3) {
		this.vazao3 = vazao3;
	}

	public Double getHectan3() {
		return hectan3;
	}

	public void setHectan3(Double hectan3) {
		this.hectan3 = hectan3;
	}

	public Double getQuatan3() {
		return quatan3;
	}

	public void setQuatan3(Double quatan3) {
		this.quatan3 = quatan3;
	}

	public Double getTottan3() {
		return tottan3;
	}

	public void setTottan3(Double tottan3) {
		this.tottan3 = tottan3;
	}

	public Double getCaptan2() {
		return captan2;
	}

	public void setCaptan2(Double captan2) {
		this.captan2 = captan2;
	}

	public Double getCaptan3() {
		return captan3;
	}

	public void setCaptan3(Double captan3) {
		this.captan3 = captan3;
	}

	public Double getQuatot2() {
		return quatot2;
	}

	public void setQuatot2(Double quatot2) {
		this.quatot2 = quatot2;
	}

	public Double getQuatot3() {
		return quatot3;
	}

	public void setQuatot3(Double quatot3) {
		this.quatot3 = quatot3;
	}

	public Double getCaptanmax() {
		return captanmax;
	}

	public void setCaptanmax(Double captanmax) {
		this.captanmax = captanmax;
	}

	public Double getCaptan2max() {
		return captan2max;
	}

	public void setCaptan2max(Double captan2max) {
		this.captan2max = captan2max;
	}

	public Double getCaptan3max() {
		return captan3max;
	}

	public void setCaptan3max(Double captan3max) {
		this.captan3max = captan3max;
	}

	public Double getQuatotexe() {
		return quatotexe;
	}

	public void setQuatotexe(Double quatotexe) {
		this.quatotexe = quatotexe;
	}

	public Double getAretot() {
		// A null aretot comes back as 0.0, the same way as getDose, while the field itself stays
		// null until a setter changes it.
		return this.aretot == null ? 0 : this.aretot;
	}

	public void setAretot(Double aretot) {
		this.aretot = aretot;
	}

	/**
	 * The Exclude annotations sit on the getter as well as the field, so the mapper does not write
	 * the linked Produto; setProduto is left unannotated and only fills the in-memory value.
	 */
	@Exclude
	@com.google.firebase.firestore.Exclude
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	@Exclude
	@com.google.firebase.firestore.Exclude
	public Locest getLocest() {
		return locest;
	}

	public void setLocest(Locest locest) {
		this.locest = locest;
	}

	/**
	 * Returns the transient string, not id_tipfor, which is the stored identifier.
	 */
	@Exclude
	@com.google.firebase.firestore.Exclude
	public String getTipfor() {
		return tipfor;
	}

	public void setTipfor(String tipfor) {
		this.tipfor = tipfor;
	}

	public String getId_lote() {
		return id_lote;
	}

	public void setId_lote(String id_lote) {
		this.id_lote = id_lote;
	}



	/**
	 * Declared next to its accessors rather than with the other fields; it starts as false, but
	 * setSemente can still store null.
	 */
	private java.lang.Boolean semente = false;
	public Boolean isSemente() {
		// Turns a null semente into false, so callers can use the result directly in a condition
		// without a null check.
		return this.semente == null ? false : this.semente;
	}

	public void setSemente(Boolean semente) {
		this.semente = semente;
	}

	private java.lang.Double quaplahec;
	public Double getQuaplahec() {
		return quaplahec;
	}

	public void setQuaplahec(Double quaplahec) {
		this.quaplahec = quaplahec;
	}

	private java.lang.Double quaplatot;
	public Double getQuaplatot() {
		return quaplatot;
	}

	public void setQuaplatot(Double quaplatot) {
		this.quaplatot = quaplatot;
	}

	private java.lang.Double esprua;
	public Double getEsprua() {
		return esprua;
	}

	public void setEsprua(Double esprua) {
		this.esprua = esprua;
	}

	private java.lang.Double esppla;
	public Double getEsppla() {
		return esppla;
	}

	public void setEsppla(Double esppla) {
		this.esppla = esppla;
	}


	private java.lang.Double quaplamet;
	public Double getQuaplamet() {
		return quaplamet;
	}

	public void setQuaplamet(Double quaplamet) {
		this.quaplamet = quaplamet;
	}

	private java.lang.Double quatotsem;
	public Double getQuatotsem() {
		return quatotsem;
	}

	public void setQuatotsem(Double quatotsem) {
		this.quatotsem = quatotsem;
	}


	private java.lang.Double dostrasem;
	public Double getDostrasem() {
		return dostrasem;
	}

	public void setDostrasem(Double dostrasem) {
		this.dostrasem = dostrasem;
	}


	private java.lang.Double perger;
	public Double getPerger() {
		return perger;
	}

	public void setPerger(Double perger) {
		this.perger = perger;
	}


	private java.lang.Double pms;
	public Double getPms() {
		return pms;
	}

	public void setPms(Double pms) {
		this.pms = pms;
	}


	private java.lang.Double quasemhec;
	public Double getQuasemhec() {
		return quasemhec;
	}

	public void setQuasemhec(Double quasemhec) {
		this.quasemhec = quasemhec;
	}

	private java.lang.Double quasemmet;
	public Double getQuasemmet() {
		return quasemmet;
	}

	public void setQuasemmet(Double quasemmet) {
		this.quasemmet = quasemmet;
	}

	private java.lang.Double quatottrasem;
	public Double getQuatottrasem() {
		return quatottrasem;
	}

	public void setQuatottrasem(Double quatottrasem) {
		this.quatottrasem = quatottrasem;
	}

	public String getId_usuario_alt() {
		return id_usuario_alt;
	}

	public void setId_usuario_alt(String id_usuario_alt) {
		this.id_usuario_alt = id_usuario_alt;
	}

	public String getId_usuario_exc() {
		return id_usuario_exc;
	}

	public void setId_usuario_exc(String id_usuario_exc) {
		this.id_usuario_exc = id_usuario_exc;
	}


	public Double getQuatotori() {
		return quatotori;
	}

	public void setQuatotori(Double quatotori) {
		this.quatotori = quatotori;
	}

	public Double getAretotcal() {
		// A null aretotcal reads as 0.0, matching getAretot, so the two areas can be compared or
		// subtracted without null checks.
		return this.aretotcal == null ? 0 : this.aretotcal;
	}

	public void setAretotcal(Double aretotcal) {
		this.aretotcal = aretotcal;
	}

	/**
	 * Excluded on the getter too, so the attached Estoque is never written back with the record.
	 */
	@Exclude
	@com.google.firebase.firestore.Exclude
	public Estoque getEstoque() {
		return estoque;
	}

	public void setEstoque(Estoque estoque) {
		this.estoque = estoque;
	}

	@Exclude
	@com.google.firebase.firestore.Exclude
	public Double getQuatotoriEstoque() {
		return quatotoriEstoque;
	}

	public void setQuatotoriEstoque(Double quatotoriEstoque) {
		this.quatotoriEstoque = quatotoriEstoque;
	}

	/**
	 * Excluded on the getter too; compareTo reads this object, so sorting only reflects Tipfor
	 * order when it has been set on each record.
	 */
	@Exclude
	@com.google.firebase.firestore.Exclude
	public Tipfor getTipforObj() {
		return tipforObj;
	}

	public void setTipforObj(Tipfor tipforObj) {
		this.tipforObj = tipforObj;
	}

	public String getId_tipfor() {
		return id_tipfor;
	}

	public void setId_tipfor(String id_tipfor) {
		this.id_tipfor = id_tipfor;
	}

	public String getId_tipequ() {
		return id_tipequ;
	}

	public void setId_tipequ(String id_tipequ) {
		this.id_tipequ = id_tipequ;
	}



	@Override
	public int compareTo(Ordserxpro obj) {
		// These zero defaults are never used to order records, because the catch block returns 0
		// before the subtraction runs.
		int int1 = 0;
		int int2 = 0;
		try {
			// A record with no Tipfor object is given order 100, so it sorts after any record
			// whose ordem is below 100; for example, ordem 2 against a missing Tipfor gives 2 -
			// 100 = -98, placing this record first.
			int1 = this.tipforObj == null ?  100 :this.tipforObj.getOrdem() ;
			// Reads the other record's private field directly, which is allowed inside the same
			// class; a null obj throws here and is handled by the catch below.
			int2 = obj.tipforObj == null ?  100 :obj.tipforObj.getOrdem() ;
		} catch (Exception e) {
			// Any exception while reading either order value is logged as a warning and the pair
			// is treated as equal, so the sort goes on instead of failing.
			Log.w("renviTo", "Ordserxpro - Ordenação - Erro: " + e.getMessage());
			return 0;
		}
		// A negative result puts this record first, a positive one puts obj first, and equal order
		// values return 0, leaving both records in their existing relative place under a stable
		// sort.
		return int1 - int2;

	}

}
