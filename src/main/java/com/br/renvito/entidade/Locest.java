/*
 * Locest holds a stock location (the silo field's comment calls it a local de estoque) as a
 * Firebase-mapped record that ignores extra properties. It has an ObjectBox @Id field, though this
 * class carries no @Entity annotation. It holds string codes, identifiers and Boolean flags, plus
 * three transient helper references to stock data that are not persisted. recuperaList finds a
 * location by id in a list and returns a copy. compareTo orders locations by descricao, then by
 * codigo.
 */
package com.br.renvito.entidade;

import android.util.Log;

import com.br.renvito.MyApp;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.annotation.Id;

@IgnoreExtraProperties
public class Locest implements Comparable<Locest>  {
    /**
     * idbox and data_modificacao are excluded from Firebase on the fields and on their getters and
     * setters.
     */
    @Exclude // firesbase
    @Id
    public long idbox;
    @Exclude // firesbase
    private long data_modificacao;
    private Boolean deleted;

    private Boolean atualizou;
    private Boolean inseriu;
    /**
     * Unlike the other fields, id is package-private.
     */
    String id;
    private String setor, codigo, descricao, observacao, id_empresa, id_filial,id_usuario, id_entidade, id_produto,id_referencia, exiset;

    /**
     * The constructor does not set these flags, so their is* getters return null until they are
     * assigned.
     */
    private Boolean ativo, terceiro, proprio, eximov, exiemp, exitralocest, exiordser, consal, abastecimento;
    private Boolean silo;  // Refere se o local de estoque é um silo.
    private String caminf;
	/**
	 * transient keeps these out of Java serialization, and the Exclude annotations keep them out
	 * of the Realtime Database and Firestore mappings.
	 */
	@Exclude  // esconde o atributo do Firebase
	@com.google.firebase.firestore.Exclude
	private transient List<Estoque> listaEstoque;
	@Exclude  // esconde o atributo do Firebase
	@com.google.firebase.firestore.Exclude
	private transient Produto produto;         // objeto produto em estoque
	/**
	 * The field itself has no Exclude; its getter carries both Exclude annotations.
	 */
	private transient Estoque estoque;         // objeto estoque

    /**
     * Only the three sync flags get defaults; everything else starts null.
     */
    public Locest() {
        deleted = false;
        atualizou = false;
        inseriu = false;
    }
    
    @Exclude // firesbase
    public long getIdbox() {
        return idbox;
    }

    @Exclude // firesbase
    public void setIdbox(long idbox) {
        this.idbox = idbox;
    }

    @Exclude // firesbase
    public long getData_modificacao() {
        return data_modificacao;
    }

    @Exclude // firesbase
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
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
    public Boolean isAtivo() {return ativo;}
    public void setAtivo(Boolean ativo) {this.ativo = ativo;}

    public Boolean isTerceiro() {return terceiro;}
    public void setTerceiro(Boolean terceiro) {this.terceiro = terceiro;}
    
	public String getId_empresa() {
		return id_empresa;
	}

	public void setId_empresa(String id_empresa) {
		this.id_empresa = id_empresa;
	}

	public String getId_filial() {
		return id_filial;
	}

	public void setId_filial(String id_filial) {
		this.id_filial = id_filial;
	}

	public String getId_usuario() {
		return id_usuario;
	}

	public void setId_usuario(String id_usuario) {
		this.id_usuario = id_usuario;
	}
	
	public String getCodigo() {return codigo;}

	public void setCodigo(String codigo) {this.codigo = codigo;}

	public Boolean isProprio() {
		return proprio;
	}

	public void setProprio(Boolean proprio) {
		this.proprio = proprio;
	}

	public String getId_entidade() {
		return id_entidade;
	}

	public void setId_entidade(String id_entidade) {
		this.id_entidade = id_entidade;
	}

	public Boolean isEximov() {
		return eximov;
	}

	public void setEximov(Boolean eximov) {
		this.eximov = eximov;
	}

	public Boolean isExiemp() {
		return exiemp;
	}

	public void setExiemp(Boolean exiemp) {
		this.exiemp = exiemp;
	}
	public Boolean isExitralocest() {
		return exitralocest;
	}

	public void setExitralocest(Boolean exitralocest) {
		this.exitralocest = exitralocest;
	}
	public Boolean isExiordser() {
		return exiordser;
	}

	public void setExiordser(Boolean exiordser) {
		this.exiordser = exiordser;
	}
	
	public String getId_produto() {
		return id_produto;
	}

	public void setId_produto(String id_produto) {
		this.id_produto = id_produto;
	}
	
    public Boolean isConsal() {
        return consal;
    }

    public void setConsal(Boolean consal) {
        this.consal = consal;
    }
	public Boolean isAbastecimento() {
		return abastecimento;
	}

	public void setAbastecimento(Boolean abastecimento) {
		this.abastecimento = abastecimento;
	}

	public String getCaminf() {
		return caminf;
	}

	public void setCaminf(String caminf) {
		this.caminf = caminf;
	}
	public Boolean isSilo() {
		return this.silo;
	}

	public void setSilo(Boolean silo) {
		this.silo = silo;
	}
	public String getSetor() {

		return setor;
	}

	public void setSetor(String setor) {
		this.setor = setor;
	}

	public String getId_referencia() {
		return id_referencia;
	}

	public void setId_referencia(String id_referencia) {
		this.id_referencia = id_referencia;
	}

	public String getExiset() {
		return exiset;
	}

	public void setExiset(String exiset) {
		this.exiset = exiset;
	}

	@Exclude
	@com.google.firebase.firestore.Exclude
	public List<Estoque> getListaEstoque() {
		return listaEstoque;
	}

	public void setListaEstoque(List<Estoque> listaEstoque) {
		this.listaEstoque = listaEstoque;
	}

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
	public Estoque getEstoque() {
		return estoque;
	}

	public void setEstoque(Estoque estoque) {
		this.estoque = estoque;
	}


	/**
	 * Linear search; a null list is treated as empty. Each item must have a non-null id, because
	 * equals is called on it, and a null id argument never matches. With no match the caller gets
	 * a new Locest with all fields null except the three false flags, never null.
	 */
	public static  Locest recuperaList(List<Locest> list, String id){
		Locest obj = new Locest();

		List<Locest> l;
		l = list;

		if (l == null) {
			l = new ArrayList<>();
		}
		for (Locest item : l) {
			if (item.getId().equals(id)) {
				obj = MyApp.clone(item); // clone para não propagar alterações à lista.
				// Stops at the first match, so with duplicate ids the earliest one wins.
				break;
			}
		}
		return obj;
	}

	@Override 
	public int compareTo(Locest otherUser) {
		try {
			int ret = 0;
			// A null descricao on either side throws here; the catch then makes the pair compare
			// as equal.
			ret = this.descricao.compareTo(otherUser.descricao);
			if (ret == 0){
				// A null codigo counts as the empty string: with equal descricao, null vs "01"
				// gives "".compareTo("01") = -2, so the record without a code sorts first.
				String ss = this.codigo == null ? "" : this.codigo;
				String oo = otherUser.codigo == null ? "" : otherUser.codigo;
				ret = ss.compareTo(oo);
			}
			return ret;

		} catch (Exception e) {
			// Logs the other record's id, then falls through to return 0.
			Log.i(""," compareTo "+otherUser.getId());
		}
		return 0;

    }   


}
