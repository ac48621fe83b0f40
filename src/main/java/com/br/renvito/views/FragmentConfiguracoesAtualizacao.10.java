package com.br.renvito.views;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import com.br.renvito.MyApp;
import com.br.renvito.entidade.Acesso;
import com.br.renvito.entidade.Acesso_;
import com.br.renvito.entidade.Coordenada;
import com.br.renvito.entidade.Coordenada_;
import com.br.renvito.entidade.Cultura;
import com.br.renvito.entidade.Cultura_;
import com.br.renvito.entidade.Culxpra;
import com.br.renvito.entidade.Culxpra_;
import com.br.renvito.entidade.Empresa;
import com.br.renvito.entidade.Empresa_;
import com.br.renvito.entidade.Empxusu;
import com.br.renvito.entidade.Empxusu_;
import com.br.renvito.entidade.Equipe;
import com.br.renvito.entidade.Equipe_;
import com.br.renvito.entidade.Equipexequ;
import com.br.renvito.entidade.Equipexequ_;
import com.br.renvito.entidade.Filial;
import com.br.renvito.entidade.Filial_;
import com.br.renvito.entidade.Filxusu;
import com.br.renvito.entidade.Filxusu_;
import com.br.renvito.entidade.Filxusuxlocest;
import com.br.renvito.entidade.Filxusuxlocest_;
import com.br.renvito.entidade.Ideres;
import com.br.renvito.entidade.Ideres_;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Ordser;
import com.br.renvito.entidade.Ordser_;
import com.br.renvito.entidade.Relatorio;
import com.br.renvito.entidade.Relatorio_;
import com.br.renvito.entidade.Tipati;
import com.br.renvito.entidade.Tipati_;
import com.br.renvito.entidade.Usuario;
import com.br.renvito.entidade.Usuario_;
import com.br.renvito.entidade.Visfin;
import com.br.renvito.entidade.Visfin_;

import io.objectbox.Box;
import java.util.List;

/**
 * Settings screen that stores records in local ObjectBox boxes. Every adiciona* method saves by
 * the record's id field rather than by its box key, so saving the same record again replaces the
 * stored copy.
 */
public class FragmentConfiguracoesAtualizacao extends Fragment {

    /**
     * Used only to record errors from the background saves through gravarErro.
     */
    private MyApp appGeral;

    /**
     * One box per entity type. Each box is read and written only from its own adiciona* method.
     */
    private Box<Equipexequ> equipexequBox;
    private Box<Equipe> equipeBox;
    private Box<Tipati> tipatiBox;
    private Box<Ideres> ideresBox;
    private Box<Ordser> ordserBox;
    private Box<Coordenada> coordenadaBox;
    private Box<Empresa> empresaBox;
    private Box<Empxusu> empxusuBox;
    private Box<Filial> filialBox;
    private Box<Filxusu> filxusuBox;
    private Box<Relatorio> relatorioBox;
    private Box<Filxusuxlocest> filxusuxlocestBox;
    private Box<Acesso> acessoBox;
    private Box<Usuario> usuarioBox;
    private Box<Culxpra> culxpraBox;
    private Box<Cultura> culturaBox;
    private Box<Visfin> visfinBox;

    /**
     * Saves one Equipexequ off the calling thread, inside doInBackground. The method returns
     * before the save finishes, and the caller gets no result or error back.
     */
    private void adicionaBDEquipexequ(Equipexequ equipexequ) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Looks up rows that have the same id as the incoming object. An empty list
                    // means the record has not been stored yet.
                    List<Equipexequ> busca = equipexequBox.query(Equipexequ_.id.equal(equipexequ.getId())).build().find();

                    // If more than one row has this id, only the first row's idbox is reused. The
                    // other rows are left as they are.
                    if (busca.size() > 0) {
                        // The incoming object takes the idbox of the stored row, so put replaces
                        // that row instead of adding a second row with the same id. For example,
                        // if the stored row for id 42 has idbox 7, the incoming id-42 object gets
                        // idbox 7 and overwrites it. This changes the object the caller passed in.
                        equipexequ.idbox = busca.get(0).idbox;
                        equipexequBox.put(equipexequ);
                    } else {
                        // No stored row has this id, so the object is put with whatever idbox it
                        // already holds.
                        equipexequBox.put(equipexequ);
                    }

                } catch (Exception e) {
                    // Any failure in the lookup or the put ends up here. The record is then not
                    // saved, and the error is written to both the app error log and Logcat. The
                    // message includes e.getMessage(), which can be null.
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipexequ()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Equipe by id in the background, following the same lookup-then-put rule as
     * adicionaBDEquipexequ.
     */
    private void adicionaBDEquipe(Equipe equipe) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Equipe> busca = equipeBox.query(Equipe_.id.equal(equipe.getId())).build().find();

                    if (busca.size() > 0) {
                        // Reusing the stored idbox turns this put into an update of the row
                        // already kept for this id.
                        equipe.idbox = busca.get(0).idbox;
                        equipeBox.put(equipe);
                    } else {
                        equipeBox.put(equipe);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEquipe()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Tipati by id in the background. The caller's object has its idbox replaced when a
     * row with this id exists.
     */
    private void adicionaBDTipati(Tipati tipati) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Tipati> busca = tipatiBox.query(Tipati_.id.equal(tipati.getId())).build().find();

                    if (busca.size() > 0) {
                        tipati.idbox = busca.get(0).idbox;
                        tipatiBox.put(tipati);
                    } else {
                        tipatiBox.put(tipati);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDTipati()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Ideres by id in the background. Errors are logged and the object is left unsaved.
     */
    private void adicionaBDIderes(Ideres ideres) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Ideres> busca = ideresBox.query(Ideres_.id.equal(ideres.getId())).build().find();

                    if (busca.size() > 0) {
                        ideres.idbox = busca.get(0).idbox;
                        ideresBox.put(ideres);
                    } else {
                        ideresBox.put(ideres);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDIderes()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDIderes()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Ordser by id in the background, updating the stored row for that id if one exists.
     */
    private void adicionaBDOrdser(Ordser ordser) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Ordser> busca = ordserBox.query(Ordser_.id.equal(ordser.getId())).build().find();

                    if (busca.size() > 0) {
                        ordser.idbox = busca.get(0).idbox;
                        ordserBox.put(ordser);
                    } else {
                        ordserBox.put(ordser);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDOrdser()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }


    /**
     * Despite the List in its name, this method saves a single Visfin by id in the background.
     */
    private void adicionaListaBDVisfin(Visfin visfin) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Visfin> busca = visfinBox.query(Visfin_.id.equal(visfin.getId())).build().find();

                    if (busca.size() > 0) {
                        // Reusing the idbox keeps one Visfin row per id.
                        visfin.idbox = busca.get(0).idbox;
                        visfinBox.put(visfin);
                    } else {
                        visfinBox.put(visfin);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDVisfin()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaVisfin()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Coordenada by id in the background. A repeated id replaces the earlier stored
     * copy.
     */
    private void adicionaBDCoordenada(Coordenada coordenada) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Coordenada> busca = coordenadaBox.query(Coordenada_.id.equal(coordenada.getId())).build().find();

                    if (busca.size() > 0) {
                        coordenada.idbox = busca.get(0).idbox;
                        coordenadaBox.put(coordenada);
                    } else {
                        coordenadaBox.put(coordenada);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCoordenada()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no recuperaCoordenada()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Empresa by id in the background, updating any row already kept for that id.
     */
    private void adicionaBDEmpresa(Empresa empresa) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Empresa> busca = empresaBox.query(Empresa_.id.equal(empresa.getId())).build().find();

                    if (busca.size() > 0) {
                        empresa.idbox = busca.get(0).idbox;
                        empresaBox.put(empresa);
                    } else {
                        empresaBox.put(empresa);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpresa()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Filial by id in the background.
     */
    private void adicionaBDFilial(Filial filial) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Filial> busca = filialBox.query(Filial_.id.equal(filial.getId())).build().find();

                    if (busca.size() > 0) {
                        filial.idbox = busca.get(0).idbox;
                        filialBox.put(filial);
                    } else {
                        filialBox.put(filial);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilial()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Empxusu by id in the background.
     */
    private void adicionaBDEmpxusu(Empxusu empxusu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Empxusu> busca = empxusuBox.query(Empxusu_.id.equal(empxusu.getId())).build().find();

                    if (busca.size() > 0) {
                        empxusu.idbox = busca.get(0).idbox;
                        empxusuBox.put(empxusu);
                    } else {
                        empxusuBox.put(empxusu);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Relatorio by id in the background. A repeated id updates the stored row instead of
     * adding a new one.
     */
    private void adicionaBDRelatorio(Relatorio relatorio) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Relatorio> busca = relatorioBox.query(Relatorio_.id.equal(relatorio.getId())).build().find();

                    if (busca.size() > 0) {
                        relatorio.idbox = busca.get(0).idbox;
                        relatorioBox.put(relatorio);
                    } else {
                        relatorioBox.put(relatorio);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDEmpxusu()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Filxusu by id in the background.
     */
    private void adicionaBDFilxusu(Filxusu filxusu) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Filxusu> busca = filxusuBox.query(Filxusu_.id.equal(filxusu.getId())).build().find();

                    if (busca.size() > 0) {
                        filxusu.idbox = busca.get(0).idbox;
                        filxusuBox.put(filxusu);
                    } else {
                        filxusuBox.put(filxusu);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilxusu()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Filxusuxlocest by id in the background, matching only on its id field.
     */
    private void adicionaBDFilxusuxlocest(Filxusuxlocest filxusuxlocest) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Filxusuxlocest> busca = filxusuxlocestBox.query(Filxusuxlocest_.id.equal(filxusuxlocest.getId())).build().find();

                    if (busca.size() > 0) {
                        filxusuxlocest.idbox = busca.get(0).idbox;
                        filxusuxlocestBox.put(filxusuxlocest);
                    } else {
                        filxusuxlocestBox.put(filxusuxlocest);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDFilxusuxlocest()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Acesso by id in the background.
     */
    private void adicionaBDAcesso(Acesso acesso) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Acesso> busca = acessoBox.query(Acesso_.id.equal(acesso.getId())).build().find();

                    if (busca.size() > 0) {
                        acesso.idbox = busca.get(0).idbox;
                        acessoBox.put(acesso);
                    } else {
                        acessoBox.put(acesso);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDAcesso()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Usuario by id in the background. When the id is already stored, the incoming
     * object's idbox is replaced before the put.
     */
    private void adicionaBDUsuario(Usuario usuario) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Usuario> busca = usuarioBox.query(Usuario_.id.equal(usuario.getId())).build().find();

                    if (busca.size() > 0) {
                        usuario.idbox = busca.get(0).idbox;
                        usuarioBox.put(usuario);
                    } else {
                        usuarioBox.put(usuario);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDUsuario()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Cultura by id in the background.
     */
    private void adicionaBDCultura(Cultura cultura) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Cultura> busca = culturaBox.query(Cultura_.id.equal(cultura.getId())).build().find();

                    if (busca.size() > 0) {
                        cultura.idbox = busca.get(0).idbox;
                        culturaBox.put(cultura);
                    } else {
                        culturaBox.put(cultura);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDCultura()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Saves one Culxpra by id in the background. Like the other adiciona* methods, it gives the
     * caller no signal of success or failure.
     */
    private void adicionaBDCulxpra(Culxpra culxpra) {
        runAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    List<Culxpra> busca = culxpraBox.query(Culxpra_.id.equal(culxpra.getId())).build().find();

                    if (busca.size() > 0) {
                        culxpra.idbox = busca.get(0).idbox;
                        culxpraBox.put(culxpra);
                    } else {
                        culxpraBox.put(culxpra);
                    }

                } catch (Exception e) {
                    appGeral.gravarErro("FragmentConfiguracoesAtualizacao - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                    Logcat.w("renviTo", "FragmentConfiguracoesAtualizacao - Erro no adicionaBDCulxpra()\n\n" + e.getMessage());
                }
                return null;
            }
        });
    }

}
