/*
 * Stores each entity type in a real database built by the app's own MyObjectBox.builder() and
 * reads it back through the generated property constants the screens query on. Every test gets a
 * fresh directory from the TemporaryFolder rule, and store is built in abre and closed in fecha,
 * so no rows carry over between tests. The checks cover nullable properties that were never set,
 * upsert by the string id, filters on safra, filial and deleted, and Levarm's natural sort order.
 * The Quadra test builds plain objects only and never touches the store.
 */
package com.br.renvito.entidade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * Abre o banco como o aplicativo (MyObjectBox.builder()), numa pasta temporária, grava uma
 * entidade de cada forma e lê de volta pelas propriedades que as telas consultam.
 */
public class EntityStoreTest {

    /**
     * JUnit creates this folder before abre runs and deletes it after fecha, so every test starts
     * with an empty database directory.
     */
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Opened for each test in abre and closed in fecha; every box used by the tests is taken from
     * this one instance.
     */
    private BoxStore store;

    @Before
    public void abre() throws Exception {
        // The database lives in a subfolder of the temporary folder, and the builder carries the
        // generated model, so constants such as FotoImagem_.id match what was written.
        store = MyObjectBox.builder().directory(pasta.newFolder("objectbox")).build();
    }

    @After
    public void fecha() {
        // Closing before the rule deletes the folder releases the database files; this runs after
        // a failed test as well.
        store.close();
    }

    @Test
    public void fotoImagemSemFlags_lidaPeloId() {
        Box<FotoImagem> box = store.boxFor(FotoImagem.class);
        FotoImagem foto = new FotoImagem();
        foto.setId("foto-1");
        foto.setId_safxqua("sq-1");
        foto.setPonto(3);
        foto.setLatitude(-15.5);
        foto.setDataDate(new Date(1_700_000_000_000L));
        foto.setImagemBase64("aGVsbG8=");
        box.put(foto);

        // Looks the row up by the string id the app uses, not by the box key, and expects exactly
        // one match.
        List<FotoImagem> achadas = box.query(FotoImagem_.id.equal("foto-1")).build().find();
        assertEquals(1, achadas.size());
        FotoImagem lida = achadas.get(0);
        assertEquals(3, lida.getPonto());
        assertEquals(-15.5, lida.getLatitude(), 0.0);
        // Longitude was never set, so a null here shows the property is a nullable wrapper rather
        // than a primitive that would read back as 0.
        assertNull(lida.getLongitude());
        // Written through setDataDate and read through getData; comparing epoch milliseconds keeps
        // the check independent of the time zone.
        assertEquals(1_700_000_000_000L, lida.getData().getTime());
        assertEquals("aGVsbG8=", lida.getImagemBase64());
    }

    @Test
    public void usuarioComFlags_upsertPeloIdComoNaSincronizacao() {
        Box<Usuario> box = store.boxFor(Usuario.class);
        Usuario usuario = new Usuario();
        usuario.setId("u-1");
        usuario.setEmail("a@b.c");
        usuario.setInseriu(true);
        box.put(usuario);

        // Registro vindo do servidor com o mesmo id: herda o idbox do local e sobrescreve.
        Usuario doServidor = new Usuario();
        doServidor.setId("u-1");
        doServidor.setEmail("novo@b.c");
        doServidor.setAtivo(true);
        List<Usuario> locais = box.query(Usuario_.id.equal(doServidor.getId())).build().find();
        // Copying the local box key onto the server copy makes put overwrite that row; left at its
        // default, put would insert a second row and the count below would be 2.
        doServidor.idbox = locais.get(0).idbox;
        box.put(doServidor);

        assertEquals(1, box.count());
        // The same id plus deleted == false filter the screens use; doServidor never set deleted,
        // yet it is expected to match.
        List<Usuario> ativos = box.query(Usuario_.id.equal("u-1").and(Usuario_.deleted.equal(false))).build().find();
        assertEquals(1, ativos.size());
        assertEquals("novo@b.c", ativos.get(0).getEmail());
        assertTrue(ativos.get(0).isAtivo());
        // The first put had inseriu true, but the server copy never set it and put replaces the
        // whole row, so it reads back false.
        assertFalse(ativos.get(0).getInseriu());
    }

    @Test
    public void safxqua_consultadaPorSafraFilialEDeleted() {
        Box<Safxqua> box = store.boxFor(Safxqua.class);
        Safxqua talhao = novaSafxqua("sq-1");
        talhao.setArea(12.5);
        talhao.setSepvar(true);
        talhao.setAtualizou(true);
        talhao.setDatplaDate(new Date(1_690_000_000_000L));
        talhao.setDatplaLong(1_690_000_000_000L);
        talhao.setNomexi("não gravado");
        // sq-2 is dropped by the deleted filter and sq-3 by the filial filter, so only sq-1 passes
        // all three conditions of the query below.
        Safxqua excluido = novaSafxqua("sq-2");
        excluido.setDeleted(true);
        Safxqua outraFilial = novaSafxqua("sq-3");
        outraFilial.setId_filial("f-2");
        box.put(talhao, excluido, outraFilial);

        List<Safxqua> lista = box.query(Safxqua_.id_safra.equal("s-1")
                .and(Safxqua_.id_filial.equal("f-1"))
                .and(Safxqua_.deleted.equal(false))).build().find();
        assertEquals(1, lista.size());
        Safxqua lida = lista.get(0);
        assertEquals("sq-1", lida.getId());
        assertEquals(12.5, lida.getArea(), 0.0);
        assertTrue(lida.isSepvar());
        assertFalse(lida.isColfin());
        assertEquals(1_690_000_000_000L, lida.getDatpla().getTime());
        // getDatplaLong returns a Long wrapper, so the expected value is boxed as well.
        assertEquals(Long.valueOf(1_690_000_000_000L), lida.getDatplaLong());
        assertNull(lida.getDatcol());
        assertNull(lida.getNomexi());

        // This count ignores deleted and filial; only talhao set atualizou, so the result is 1.
        assertEquals(1, box.query(Safxqua_.atualizou.equal(true)).build().count());
    }

    /**
     * Gives every row the same safra s-1, filial f-1 and ativo true, so each test changes one
     * field to move a row out of the query.
     */
    private static Safxqua novaSafxqua(String id) {
        Safxqua safxqua = new Safxqua();
        safxqua.setId(id);
        safxqua.setId_safra("s-1");
        safxqua.setId_filial("f-1");
        safxqua.setAtivo(true);
        return safxqua;
    }

    @Test
    public void duasQuadras_cadaUmaGuardaSuasDatas() {
        // Positional constructor: the fifth value is read back by getData_ultalt, the sixth by
        // getDataStr_ultalt and the ninth by getData_plantio; reading the first object after
        // building the second checks that one instance's values do not overwrite the other's.
        Quadra primeira = new Quadra(true, "q-1", "cul-1", 10.0, 1_700_000_000_000L, "14/11/2023",
                false, null, 1_690_000_000_000L);
        Quadra segunda = new Quadra(true, "q-2", "cul-1", 20.0, 1_705_000_000_000L, "11/01/2024",
                false, null, 1_695_000_000_000L);

        assertEquals(1_700_000_000_000L, primeira.getData_ultalt());
        assertEquals("14/11/2023", primeira.getDataStr_ultalt());
        assertEquals(Long.valueOf(1_690_000_000_000L), primeira.getData_plantio());
        assertEquals(1_705_000_000_000L, segunda.getData_ultalt());
        assertEquals(Long.valueOf(1_695_000_000_000L), segunda.getData_plantio());
    }

    @Test
    public void levantamentos_ordenadosDoMaisRecente_comUmSemData() {
        Levarm antigo = new Levarm();
        antigo.setId("lev-1");
        antigo.setDataLong(1_700_000_000_000L);
        Levarm semData = new Levarm();
        semData.setId("lev-2");
        Levarm recente = new Levarm();
        recente.setId("lev-3");
        recente.setDataLong(1_705_000_000_000L);
        List<Levarm> lista = new java.util.ArrayList<>(java.util.Arrays.asList(antigo, semData, recente));

        // Natural order of Levarm: 1_705_000_000_000 comes before 1_700_000_000_000, and the row
        // with no dataLong goes last.
        java.util.Collections.sort(lista);

        assertEquals("lev-3", lista.get(0).getId());
        assertEquals("lev-1", lista.get(1).getId());
        assertEquals("lev-2", lista.get(2).getId());
    }

    @Test
    public void execucaoDeProdutoSemQuantidade_lidaSemQuantidade() {
        Box<Ordserxproexe> box = store.boxFor(Ordserxproexe.class);
        Ordserxproexe semQuantidade = new Ordserxproexe();
        semQuantidade.setId("exe-1");
        Ordserxproexe comQuantidade = new Ordserxproexe();
        comQuantidade.setId("exe-2");
        comQuantidade.setQuantidade(2.5);
        box.put(semQuantidade, comQuantidade);

        // quantidade was never set, so it reads back as null rather than 0.0; findFirst is enough
        // because the ids are unique.
        assertNull(box.query(Ordserxproexe_.id.equal("exe-1")).build().findFirst().getQuantidade());
        assertEquals(2.5, box.query(Ordserxproexe_.id.equal("exe-2")).build().findFirst().getQuantidade(), 0.0);
    }
}
