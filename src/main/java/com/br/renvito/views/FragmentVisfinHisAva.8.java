package com.br.renvito.views;

import androidx.fragment.app.Fragment;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Groups Visfin records into the list of records already collected for the same date, adding
 * their totals to a matching entry or appending them as a new entry.
 */
public class FragmentVisfinHisAva extends Fragment {
    /**
     * Supplies the per-measurement _pormet flags and the exires settings copied onto new entries.
     */
    private Conxempxcul conxempxcul;
    /**
     * Working list of grouped entries. Each element holds the group's totals, and for abertura and
     * valpre groups its member records sit in lista_Sub_PLANTA.
     */
    private List<Visfin> lista_Visfin_data_TMP;

    /**
     * Places visfin into lista_Visfin_data_TMP. Abertura records merge into the abertura entry,
     * other records merge into the entry with the same id_praga and id_tamanho, and unmatched
     * records become new entries. Dates are not compared here, so every entry in the list is
     * treated as belonging to one date. quapon is stored on the record and on the entry it joins.
     * lista_Visfin_data_TMP must be non-null, and so must conxempxcul when a new valpre or
     * abertura entry is created. Otherwise the exception is caught and the record is dropped.
     */
    private void adicionaVisfinAgrupadoEmData(Visfin visfin, long quapon)  {
        Logcat.i("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData - " +  visfin.getDataString() + " - " + visfin.getId());
        try {

            // Set before matching, so the record carries quapon whether it is merged or added as a
            // new entry.
            visfin.setQuapon(quapon);
            boolean achei = false;
            if(lista_Visfin_data_TMP.size()>0) {
                int i = 0;
                for(Visfin vfn : lista_Visfin_data_TMP) {
                    // An abertura record merges into the first abertura entry found, without
                    // comparing praga, tamanho or date. Entries added by this method therefore
                    // give at most one abertura entry in the list.
                    if(visfin.isAbertura()) {
                        if(vfn.isAbertura()) {
                            // Only measurements this record flags with teve are added, and its
                            // other values are ignored. The Qtde count can therefore differ from
                            // one measurement to another within the same entry.
                            if(visfin.isTeve_stand()) {
                                lista_Visfin_data_TMP.get(i).setQtde_stand(lista_Visfin_data_TMP.get(i).getQtde_stand()+1);
                                lista_Visfin_data_TMP.get(i).setStand(lista_Visfin_data_TMP.get(i).getStand() + visfin.getStand());
                                // A quapla of 0 counts as 1. Example: a first record with quapla 0
                                // starts Quapla_stand at 1, and a merged record with quapla 3
                                // raises it to 4, while Qtde_stand becomes 2.
                                lista_Visfin_data_TMP.get(i).setQuapla_stand(
                                        lista_Visfin_data_TMP.get(i).getQuapla_stand() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                // Marks the entry as having the measurement even when the record
                                // that created the group lacked it. That value was zeroed at
                                // creation, so the sum starts from 0.
                                lista_Visfin_data_TMP.get(i).setTeve_stand(true);
                            }
                            if(visfin.isTeve_bicudo()) {
                                lista_Visfin_data_TMP.get(i).setQtde_bicudo(lista_Visfin_data_TMP.get(i).getQtde_bicudo()+1);
                                lista_Visfin_data_TMP.get(i).setBicudo(lista_Visfin_data_TMP.get(i).getBicudo() + visfin.getBicudo());
                                lista_Visfin_data_TMP.get(i).setQuapla_bicudo(
                                        lista_Visfin_data_TMP.get(i).getQuapla_bicudo() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_bicudo(true);
                            }
                            if(visfin.isTeve_altura()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altura(lista_Visfin_data_TMP.get(i).getQtde_altura()+1);
                                lista_Visfin_data_TMP.get(i).setAltura(lista_Visfin_data_TMP.get(i).getAltura() + visfin.getAltura());
                                lista_Visfin_data_TMP.get(i).setQuapla_altura(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altura() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altura(true);
                            }

                            if(visfin.isTeve_quanos()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quanos(lista_Visfin_data_TMP.get(i).getQtde_quanos()+1);
                                lista_Visfin_data_TMP.get(i).setQuanos(lista_Visfin_data_TMP.get(i).getQuanos() + visfin.getQuanos());
                                lista_Visfin_data_TMP.get(i).setQuapla_quanos(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quanos() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quanos(true);
                            }
                            if(visfin.isTeve_disnos()) {
                                lista_Visfin_data_TMP.get(i).setQtde_disnos(lista_Visfin_data_TMP.get(i).getQtde_disnos()+1);
                                lista_Visfin_data_TMP.get(i).setDisnos(lista_Visfin_data_TMP.get(i).getDisnos() + visfin.getDisnos());
                                lista_Visfin_data_TMP.get(i).setQuapla_disnos(
                                        lista_Visfin_data_TMP.get(i).getQuapla_disnos() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_disnos(true);
                            }
                            if(visfin.isTeve_quaast()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quaast(lista_Visfin_data_TMP.get(i).getQtde_quaast()+1);
                                lista_Visfin_data_TMP.get(i).setQuaast(lista_Visfin_data_TMP.get(i).getQuaast() + visfin.getQuaast());
                                lista_Visfin_data_TMP.get(i).setQuapla_quaast(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quaast() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quaast(true);
                            }
                            if(visfin.isTeve_altprivag()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altprivag(lista_Visfin_data_TMP.get(i).getQtde_altprivag()+1);
                                lista_Visfin_data_TMP.get(i).setAltprivag(lista_Visfin_data_TMP.get(i).getAltprivag() + visfin.getAltprivag());
                                lista_Visfin_data_TMP.get(i).setQuapla_altprivag(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altprivag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altprivag(true);
                            }
                            if(visfin.isTeve_quavag()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quavag(lista_Visfin_data_TMP.get(i).getQtde_quavag()+1);
                                lista_Visfin_data_TMP.get(i).setQuavag(lista_Visfin_data_TMP.get(i).getQuavag() + visfin.getQuavag());
                                lista_Visfin_data_TMP.get(i).setQuapla_quavag(
                                            lista_Visfin_data_TMP.get(i).getQuapla_quavag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quavag(true);
                            }

                            if(visfin.isTeve_quagravag()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quagravag(lista_Visfin_data_TMP.get(i).getQtde_quagravag()+1);
                                lista_Visfin_data_TMP.get(i).setQuagravag(lista_Visfin_data_TMP.get(i).getQuagravag() + visfin.getQuagravag());
                                lista_Visfin_data_TMP.get(i).setQuapla_quagravag(
                                            lista_Visfin_data_TMP.get(i).getQuapla_quagravag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quagravag(true);
                            }

                            if(visfin.isTeve_quabot()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quabot(lista_Visfin_data_TMP.get(i).getQtde_quabot()+1);
                                lista_Visfin_data_TMP.get(i).setQuabot(lista_Visfin_data_TMP.get(i).getQuabot() + visfin.getQuabot());
                                lista_Visfin_data_TMP.get(i).setQuapla_quabot(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quabot() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quabot(true);
                            }

                            if(visfin.isTeve_quamac()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamac(lista_Visfin_data_TMP.get(i).getQtde_quamac()+1);
                                lista_Visfin_data_TMP.get(i).setQuamac(lista_Visfin_data_TMP.get(i).getQuamac() + visfin.getQuamac());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamac(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamac() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamac(true);
                            }
                            if(visfin.isTeve_quamacpeq()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacpeq(lista_Visfin_data_TMP.get(i).getQtde_quamacpeq()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacpeq(lista_Visfin_data_TMP.get(i).getQuamacpeq() + visfin.getQuamacpeq());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacpeq(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacpeq() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacpeq(true);
                            }
                            if(visfin.isTeve_quamacmed()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacmed(lista_Visfin_data_TMP.get(i).getQtde_quamacmed()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacmed(lista_Visfin_data_TMP.get(i).getQuamacmed() + visfin.getQuamacmed());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacmed(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacmed() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacmed(true);
                            }
                            if(visfin.isTeve_quamacgra()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacgra(lista_Visfin_data_TMP.get(i).getQtde_quamacgra()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacgra(lista_Visfin_data_TMP.get(i).getQuamacgra() + visfin.getQuamacgra());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacgra(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacgra() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacgra(true);
                            }

                            if(visfin.isTeve_altprino()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altprino(lista_Visfin_data_TMP.get(i).getQtde_altprino()+1);
                                lista_Visfin_data_TMP.get(i).setAltprino(lista_Visfin_data_TMP.get(i).getAltprino() + visfin.getAltprino());
                                lista_Visfin_data_TMP.get(i).setQuapla_altprino(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altprino() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altprino(true);
                            }
                            if(visfin.isTeve_altsegno()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altsegno(lista_Visfin_data_TMP.get(i).getQtde_altsegno()+1);
                                lista_Visfin_data_TMP.get(i).setAltsegno(lista_Visfin_data_TMP.get(i).getAltsegno() + visfin.getAltsegno());
                                lista_Visfin_data_TMP.get(i).setQuapla_altsegno(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altsegno() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altsegno(true);
                            }
                            if(visfin.isTeve_altterno()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altterno(lista_Visfin_data_TMP.get(i).getQtde_altterno()+1);
                                lista_Visfin_data_TMP.get(i).setAltterno(lista_Visfin_data_TMP.get(i).getAltterno() + visfin.getAltterno());
                                lista_Visfin_data_TMP.get(i).setQuapla_altterno(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altterno() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altterno(true);
                            }
                            if(visfin.isTeve_altquano()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altquano(lista_Visfin_data_TMP.get(i).getQtde_altquano()+1);
                                lista_Visfin_data_TMP.get(i).setAltquano(lista_Visfin_data_TMP.get(i).getAltquano() + visfin.getAltquano());
                                lista_Visfin_data_TMP.get(i).setQuapla_altquano(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altquano() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altquano(true);
                            }
                            if(visfin.isTeve_altquino()) {
                                lista_Visfin_data_TMP.get(i).setQtde_altquino(lista_Visfin_data_TMP.get(i).getQtde_altquino()+1);
                                lista_Visfin_data_TMP.get(i).setAltquino(lista_Visfin_data_TMP.get(i).getAltquino() + visfin.getAltquino());
                                lista_Visfin_data_TMP.get(i).setQuapla_altquino(
                                        lista_Visfin_data_TMP.get(i).getQuapla_altquino() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_altquino(true);
                            }
                            if(visfin.isTeve_quamacposum()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacposum(lista_Visfin_data_TMP.get(i).getQtde_quamacposum()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacposum(lista_Visfin_data_TMP.get(i).getQuamacposum() + visfin.getQuamacposum());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacposum(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacposum() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacposum(true);
                            }
                            if(visfin.isTeve_quamacposdoi()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacposdoi(lista_Visfin_data_TMP.get(i).getQtde_quamacposdoi()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacposdoi(lista_Visfin_data_TMP.get(i).getQuamacposdoi() + visfin.getQuamacposdoi());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacposdoi(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacposdoi() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacposdoi(true);
                            }
                            if(visfin.isTeve_quamacpostre()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacpostre(lista_Visfin_data_TMP.get(i).getQtde_quamacpostre()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacpostre(lista_Visfin_data_TMP.get(i).getQuamacpostre() + visfin.getQuamacpostre());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacpostre(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacpostre() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacpostre(true);
                            }
                            if(visfin.isTeve_quamacposqua()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacposqua(lista_Visfin_data_TMP.get(i).getQtde_quamacposqua()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacposqua(lista_Visfin_data_TMP.get(i).getQuamacposqua() + visfin.getQuamacposqua());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacposqua(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacposqua() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacposqua(true);
                            }
                            if(visfin.isTeve_quamacposcin()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacposcin(lista_Visfin_data_TMP.get(i).getQtde_quamacposcin()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacposcin(lista_Visfin_data_TMP.get(i).getQuamacposcin() + visfin.getQuamacposcin());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacposcin(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacposcin() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacposcin(true);
                            }
                            if(visfin.isTeve_quamacpod()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quamacpod(lista_Visfin_data_TMP.get(i).getQtde_quamacpod()+1);
                                lista_Visfin_data_TMP.get(i).setQuamacpod(lista_Visfin_data_TMP.get(i).getQuamacpod() + visfin.getQuamacpod());
                                lista_Visfin_data_TMP.get(i).setQuapla_quamacpod(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quamacpod() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quamacpod(true);
                            }
                            if(visfin.isTeve_quacap()) {
                                lista_Visfin_data_TMP.get(i).setQtde_quacap(lista_Visfin_data_TMP.get(i).getQtde_quacap()+1);
                                lista_Visfin_data_TMP.get(i).setQuacap(lista_Visfin_data_TMP.get(i).getQuacap() + visfin.getQuacap());
                                lista_Visfin_data_TMP.get(i).setQuapla_quacap(
                                        lista_Visfin_data_TMP.get(i).getQuapla_quacap() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_quacap(true);
                            }
                            if(visfin.isTeve_plamet()) {
                                lista_Visfin_data_TMP.get(i).setQtde_plamet(lista_Visfin_data_TMP.get(i).getQtde_plamet()+1);
                                lista_Visfin_data_TMP.get(i).setPlamet(lista_Visfin_data_TMP.get(i).getPlamet() + visfin.getPlamet());
                                lista_Visfin_data_TMP.get(i).setQuapla_plamet(
                                        lista_Visfin_data_TMP.get(i).getQuapla_plamet() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_Visfin_data_TMP.get(i).setTeve_plamet(true);
                            }



                            // The entry keeps the quapon of the latest record merged into it.
                            lista_Visfin_data_TMP.get(i).setQuapon(quapon);
                            // The sub-list is created on demand when the entry has none yet.
                            if(lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA == null) {
                                ArrayList<Visfin> tmp = new ArrayList<>();
                                tmp.add(visfin);
                                lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA = tmp;

                            } else {
                                lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA.add(visfin);
                            }
                            achei = true;
                            break;
                        }

                    } else {
                        // A valpre record only joins the matching entry's sub-list; none of its
                        // values are added to the entry's totals. The match does not check whether
                        // the existing entry was itself created from a valpre record.
                        if(visfin.isValpre()) {
                            if(!vfn.isAbertura()) {
                                // The existing entry's getId_praga() is dereferenced. An entry
                                // with a null id_praga throws here, and the catch below drops the
                                // current record.
                                if(vfn.getId_praga().equals(visfin.getId_praga())) {
                                    // Null and empty id_tamanho are read as the same size, so a
                                    // record without a size only matches an entry without one.
                                    String idtamVfn = vfn.getId_tamanho() == null ? "" : vfn.getId_tamanho();
                                    String idtamVis = visfin.getId_tamanho() == null ? "" : visfin.getId_tamanho();
                                    if (idtamVfn.equals(idtamVis)) {
                                        // Entries created from records that are neither valpre nor
                                        // abertura have no sub-list. A valpre record joining such
                                        // an entry starts the list.
                                        if (lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA == null) {
                                            ArrayList<Visfin> tmp = new ArrayList<>();
                                            tmp.add(visfin);
                                            lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA = tmp;

                                        } else {
                                            lista_Visfin_data_TMP.get(i).lista_Sub_PLANTA.add(visfin);
                                        }
                                        achei = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Same grouping key as the valpre branch: a non-abertura entry with
                            // equal id_praga and equal id_tamanho, null read as empty.
                            if (!vfn.isAbertura()  && vfn.getId_praga().equals(visfin.getId_praga())) {

                                String idtamVfn = vfn.getId_tamanho() == null ? "" : vfn.getId_tamanho();
                                String idtamVis = visfin.getId_tamanho() == null ? "" : visfin.getId_tamanho();

                                if (idtamVfn.equals(idtamVis)) {

                                    // Only valor is summed for these records. Together with quaoco
                                    // it gives the group total and count, e.g. valor 2 and 5 give
                                    // 7 with quaoco 2.
                                    lista_Visfin_data_TMP.get(i).setValor(lista_Visfin_data_TMP.get(i).getValor() + visfin.getValor());
                                    lista_Visfin_data_TMP.get(i).setQuapla(lista_Visfin_data_TMP.get(i).getQuapla());
                                    lista_Visfin_data_TMP.get(i).setQuapon(quapon);
                                    // Quaoco counts the records in the group. An entry created
                                    // without it reads as 1, so the first merge sets it to 2 and
                                    // the next to 3.
                                    lista_Visfin_data_TMP.get(i).setQuaoco((lista_Visfin_data_TMP.get(i).getQuaoco() == null ? 1 : lista_Visfin_data_TMP.get(i).getQuaoco()) + 1);
                                    // Repeticoes are joined with a bare comma. A null or empty
                                    // value on either side adds no separator, e.g. "1,2" plus "3"
                                    // gives "1,2,3".
                                    if (visfin.getRepeticoes() != null && !visfin.getRepeticoes().isEmpty()) {
                                        String repeticoes_visfn_acm = "";
                                        if (lista_Visfin_data_TMP.get(i).getRepeticoes() != null && !lista_Visfin_data_TMP.get(i).getRepeticoes().isEmpty())
                                            repeticoes_visfn_acm = lista_Visfin_data_TMP.get(i).getRepeticoes();
                                        if (repeticoes_visfn_acm.isEmpty()) {
                                            lista_Visfin_data_TMP.get(i).setRepeticoes(visfin.getRepeticoes());
                                        } else {
                                            String rpt2acm = repeticoes_visfn_acm + "," + visfin.getRepeticoes();
                                            lista_Visfin_data_TMP.get(i).setRepeticoes(rpt2acm);
                                        }
                                    }

                                    // Text values are joined with comma and space, e.g. "A" then
                                    // "B" gives "A, B". Only records whose forcal equals "Texto"
                                    // exactly and whose nome_valor is non-null contribute.
                                    if (visfin.getForcal() != null && visfin.getForcal().equals("Texto") && visfin.getNome_valor() != null) {
                                        String valores_texto = "";
                                        if (lista_Visfin_data_TMP.get(i).getValores_texto() != null)
                                            valores_texto = lista_Visfin_data_TMP.get(i).getValores_texto();
                                        if (!valores_texto.isEmpty()) {
                                            String nova_sys_valor = valores_texto + ", " + visfin.getNome_valor();
                                            lista_Visfin_data_TMP.get(i).setValores_texto(nova_sys_valor);
                                        } else {
                                            lista_Visfin_data_TMP.get(i).setValores_texto(visfin.getNome_valor());
                                        }
                                    }
                                    achei = true;
                                    break;
                                }
                            }
                        }
                    }
                    // i only advances at the end of a pass with no match, and every match breaks
                    // before reaching this line. So inside the loop lista_Visfin_data_TMP.get(i)
                    // is always the same object as vfn.
                    i++;
                }
            }
            // Reached when no entry matched, including when the list was empty; the record then
            // becomes a new entry itself.
            if(!achei || lista_Visfin_data_TMP.size()==0) {
                if(visfin.isValpre() || visfin.isAbertura()) {
                    List<Visfin> lvtm = new ArrayList<>();
                    // The _pormet flags are copied from conxempxcul only when an entry is created.
                    // Records merged later do not receive them, so an entry carries the settings
                    // read at its creation.
                    visfin.setAltura_pormet(conxempxcul.isAltura_pormet());
                    visfin.setProfundidade_pormet(conxempxcul.isProfundidade_pormet());
                    visfin.setQuanos_pormet(conxempxcul.isQuanos_pormet());
                    visfin.setDisnos_pormet(conxempxcul.isDisnos_pormet());
                    visfin.setQuaast_pormet(conxempxcul.isQuaast_pormet());
                    visfin.setQuavag_pormet(conxempxcul.isQuavag_pormet());
                    visfin.setAltprivag_pormet(conxempxcul.isAltprivag_pormet());
                    visfin.setQuagravag_pormet(conxempxcul.isQuagravag_pormet());
                    visfin.setStand_pormet(conxempxcul.isStand_pormet());
                    visfin.setBicudo_pormet(conxempxcul.isBicudo_pormet());
                    visfin.setQuabot_pormet(conxempxcul.isQuabot_pormet());
                    visfin.setQuamacpeq_pormet(conxempxcul.isQuamacpeq_pormet());
                    visfin.setQuamacmed_pormet(conxempxcul.isQuamacmed_pormet());
                    visfin.setQuamacgra_pormet(conxempxcul.isQuamacgra_pormet());
                    visfin.setAltprino_pormet(conxempxcul.isAltprino_pormet());
                    visfin.setAltsegno_pormet(conxempxcul.isAltsegno_pormet());
                    visfin.setAltterno_pormet(conxempxcul.isAltterno_pormet());
                    visfin.setAltquano_pormet(conxempxcul.isAltquano_pormet());
                    visfin.setAltquino_pormet(conxempxcul.isAltquino_pormet());
                    visfin.setQuamacposum_pormet(conxempxcul.isQuamacposum_pormet());
                    visfin.setQuamacposdoi_pormet(conxempxcul.isQuamacposdoi_pormet());
                    visfin.setQuamacpostre_pormet(conxempxcul.isQuamacpostre_pormet());
                    visfin.setQuamacposqua_pormet(conxempxcul.isQuamacposqua_pormet());
                    visfin.setQuamacposcin_pormet(conxempxcul.isQuamacposcin_pormet());
                    visfin.setQuamacpod_pormet(conxempxcul.isQuamacpod_pormet());
                    visfin.setQuacap_pormet(conxempxcul.isQuacap_pormet());
                    visfin.setPlamet_pormet(conxempxcul.isPlamet_pormet());
                    visfin.setQuamac_pormet(conxempxcul.isQuamac_pormet());

                    // A new abertura entry starts each flagged measurement at count 1, with its
                    // quapla (0 read as 1). It zeroes unflagged values, so later merges sum from 0
                    // rather than from an unmeasured reading.
                    if(visfin.isAbertura()) {
                        if(visfin.isTeve_stand()) {
                            visfin.setQtde_stand(1);
                            visfin.setQuapla_stand(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                            // Exires is set from the stand setting and then overwritten by the
                            // altura setting below when altura is flagged too. So altura's setting
                            // wins when both are present.
                            visfin.setExires(conxempxcul.isStaexires());}
                        else
                           visfin.setStand(0.00);

                        if (visfin.isTeve_altura()) {
                            visfin.setQtde_altura(1);
                            visfin.setQuapla_altura(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                            visfin.setExires(conxempxcul.isAltexires());
                        } else
                            visfin.setAltura(0.00);

                        // From here on, flagged measurements set no exires; only stand and altura
                        // affect it.
                        if (visfin.isTeve_bicudo()) {
                            visfin.setQtde_bicudo(1);
                            visfin.setQuapla_bicudo(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setBicudo(0);

                        if (visfin.isTeve_quanos()) {
                            visfin.setQtde_quanos(1);
                            visfin.setQuapla_quanos(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuanos(0);

                        if (visfin.isTeve_disnos()) {
                            visfin.setQtde_disnos(1);
                            visfin.setQuapla_disnos(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setDisnos(0.00);

                        if (visfin.isTeve_quaast()) {
                            visfin.setQtde_quaast(1);
                            visfin.setQuapla_quaast(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuaast(0);

                        if (visfin.isTeve_altprivag()) {
                            visfin.setQtde_altprivag(1);
                            visfin.setQuapla_altprivag(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltprivag(0.00);

                        if (visfin.isTeve_quavag()) {
                            visfin.setQtde_quavag(1);
                            visfin.setQuapla_quavag(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuavag(0);

                        if (visfin.isTeve_quagravag()) {
                            visfin.setQtde_quagravag(1);
                            visfin.setQuapla_quagravag(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuagravag(0);

                        if (visfin.isTeve_quabot()) {
                            visfin.setQtde_quabot(1);
                            visfin.setQuapla_quabot(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuabot(0);

                        if (visfin.isTeve_quamac()) {
                            visfin.setQtde_quamac(1);
                            visfin.setQuapla_quamac(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamac(0);

                        if (visfin.isTeve_quamacpeq()) {
                            visfin.setQtde_quamacpeq(1);
                            visfin.setQuapla_quamacpeq(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacpeq(0);

                        if (visfin.isTeve_quamacmed()) {
                            visfin.setQtde_quamacmed(1);
                            visfin.setQuapla_quamacmed(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacmed(0);

                        if (visfin.isTeve_quamacgra()) {
                            visfin.setQtde_quamacgra(1);
                            visfin.setQuapla_quamacgra(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacgra(0);

                        if (visfin.isTeve_altprino()) {
                            visfin.setQtde_altprino(1);
                            visfin.setQuapla_altprino(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltprino(0.00);

                        if (visfin.isTeve_altsegno()) {
                            visfin.setQtde_altsegno(1);
                            visfin.setQuapla_altsegno(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltsegno(0.00);

                        if (visfin.isTeve_altterno()) {
                            visfin.setQtde_altterno(1);
                            visfin.setQuapla_altterno(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltterno(0.00);

                        if (visfin.isTeve_altquano()) {
                            visfin.setQtde_altquano(1);
                            visfin.setQuapla_altquano(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltquano(0.00);

                        if (visfin.isTeve_altquino()) {
                            visfin.setQtde_altquino(1);
                            visfin.setQuapla_altquino(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setAltquino(0.00);

                        if (visfin.isTeve_quamacposum()) {
                            visfin.setQtde_quamacposum(1);
                            visfin.setQuapla_quamacposum(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacposum(0);

                        if (visfin.isTeve_quamacposdoi()) {
                            visfin.setQtde_quamacposdoi(1);
                            visfin.setQuapla_quamacposdoi(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacposdoi(0);

                        if (visfin.isTeve_quamacpostre()) {
                            visfin.setQtde_quamacpostre(1);
                            visfin.setQuapla_quamacpostre(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacpostre(0);


                        if (visfin.isTeve_quamacposqua()) {
                            visfin.setQtde_quamacposqua(1);
                            visfin.setQuapla_quamacposqua(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacposqua(0);

                        if (visfin.isTeve_quamacposcin()) {
                            visfin.setQtde_quamacposcin(1);
                            visfin.setQuapla_quamacposcin(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacposcin(0);

                        if (visfin.isTeve_quamacpod()) {
                            visfin.setQtde_quamacpod(1);
                            visfin.setQuapla_quamacpod(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuamacpod(0);

                        if (visfin.isTeve_quacap()) {
                            visfin.setQtde_quacap(1);
                            visfin.setQuapla_quacap(visfin.getQuapla() == 0 ? 1 : visfin.getQuapla());
                        } else
                            visfin.setQuacap(0);

                        // Same rule as the other measurements written the other way round: a
                        // quapla of 0 becomes 1.
                        if (visfin.isTeve_plamet()) {
                            visfin.setQtde_plamet(1);
                            visfin.setQuapla_plamet(visfin.getQuapla() != 0 ? visfin.getQuapla() : 1);
                        } else
                            visfin.setPlamet(0.00);

                    }

                    lvtm.add(visfin);
                    // The new entry is also the first element of its own sub-list. Totals later
                    // added to it in the abertura branch therefore change the object that this
                    // sub-list element points to. No separate copy keeps the first record's own
                    // values.
                    visfin.lista_Sub_PLANTA = lvtm;
                } else if (visfin.getForcal() != null && visfin.getForcal().equals("Texto") && visfin.getNome_valor() != null) {
                    visfin.setValores_texto(visfin.getNome_valor());
                }


                // The append happens only after the for-each loop has ended. Adding inside that
                // loop would make the iterator of a fail-fast list such as ArrayList throw
                // ConcurrentModificationException on its next step.
                lista_Visfin_data_TMP.add(visfin);
            }



        } catch (Exception e) {
            // Any exception leaves the record out of the list and only logs a warning. Fields
            // already summed into an entry before the failure stay changed, so a group can hold a
            // partial merge.
            Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupado_tablet ERRO visfin id=" +  visfin.getId());
        }
    }
}
