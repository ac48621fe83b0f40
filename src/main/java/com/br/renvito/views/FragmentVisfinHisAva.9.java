package com.br.renvito.views;

import androidx.fragment.app.Fragment;
import com.br.renvito.entidade.Conxempxcul;
import com.br.renvito.entidade.Logcat;
import com.br.renvito.entidade.Visfin;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the history of Visfin records grouped by day. Records from the same day are merged into a
 * single list entry.
 */
public class FragmentVisfinHisAva extends Fragment {

    /**
     * One entry per group. The first Visfin seen for a group becomes its head, and later records
     * of that group are merged into the head instead of being appended.
     */
    private List<Visfin> lista_vistorias_todas_agrupado;

    /**
     * Supplies the *_pormet flags copied onto each new group head. It must be set before records
     * are added. If it is null, the call ends in the catch and the record is dropped.
     */
    private Conxempxcul conxempxcul;

    /**
     * Merges one record into the grouped list, or appends it as a new group head. Only records
     * from the same day group together. An abertura record groups with the first abertura head of
     * that day. Any other record groups with a non-abertura head that has the same id_praga and
     * id_tamanho.
     */
    private void adicionaVisfinAgrupado_tablet(Visfin visfin, long quapon) {
        Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData");
        try {

            // Index of visfin1 inside the list. It is advanced only when the loop does not break,
            // so get(posicao) is always the matched visfin1.
            int posicao = 0;
            boolean jaAdicionou = false;

            // Set before merging, so the incoming record keeps the quapon it was grouped with even
            // after it becomes a child of another head.
            visfin.setQuapon(quapon);

            if (visfin.getId().equals("59993562-d325-486d-afdf-fa29c9395d0a")) {
                Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData");
            }

            // Only the elements are changed inside the loop, and every match breaks out of it. The
            // single add happens after the loop, so the list is never structurally changed while
            // it is being iterated. A null date on the incoming record compares as the text
            // "null". A null date on an existing head throws and ends in the catch.
            for (Visfin visfin1 : lista_vistorias_todas_agrupado) {

                //SOMENTE AGRUPA SE FOR O MESMO DIA
                if (visfin1.getDataString().equals("" + visfin.getDataString())) {

                    // Abertura records never merge into a non-abertura head, and non-abertura
                    // records never merge into an abertura head. When the kinds differ, the scan
                    // goes on to the next entry.
                    if (visfin.isAbertura()) {

                        if (visfin1.isAbertura()) {

                            // Each measure follows the same pattern. It counts only when the
                            // incoming record has its teve_ flag. qtde_ counts the merged records,
                            // the value is summed, and quapla_ sums the plants behind it. A quapla
                            // of 0 counts as 1, so 0 adds 1 and 5 adds 5. The head's teve_ flag is
                            // then set so the measure is shown for the group.
                            if (visfin.isTeve_stand()) {

                                // Example for the first merge into a head that already has stand 4
                                // with qtde 1 and quapla_stand 2: an incoming stand 3 with quapla
                                // 0 gives qtde 2, stand 7 and quapla_stand 3.
                                lista_vistorias_todas_agrupado.get(posicao).setQtde_stand(lista_vistorias_todas_agrupado.get(posicao).getQtde_stand() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setStand(lista_vistorias_todas_agrupado.get(posicao).getStand() + visfin.getStand());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_stand(lista_vistorias_todas_agrupado.get(posicao).getQuapla_stand() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_stand(true);

                            }

                            if (visfin.isTeve_bicudo()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_bicudo(lista_vistorias_todas_agrupado.get(posicao).getQtde_bicudo() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setBicudo(lista_vistorias_todas_agrupado.get(posicao).getBicudo() + visfin.getBicudo());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_bicudo(lista_vistorias_todas_agrupado.get(posicao).getQuapla_bicudo() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_bicudo(true);


                            }
                            if (visfin.isTeve_altura()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altura(lista_vistorias_todas_agrupado.get(posicao).getQtde_altura() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltura(lista_vistorias_todas_agrupado.get(posicao).getAltura() + visfin.getAltura());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altura(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altura() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altura(true);

                            }
                            if (visfin.isTeve_quanos()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quanos(lista_vistorias_todas_agrupado.get(posicao).getQtde_quanos() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuanos(lista_vistorias_todas_agrupado.get(posicao).getQuanos() + visfin.getQuanos());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quanos(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quanos() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quanos(true);

                            }
                            if (visfin.isTeve_disnos()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_disnos(lista_vistorias_todas_agrupado.get(posicao).getQtde_disnos() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setDisnos(lista_vistorias_todas_agrupado.get(posicao).getDisnos() + visfin.getDisnos());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_disnos(lista_vistorias_todas_agrupado.get(posicao).getQuapla_disnos() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_disnos(true);

                            }
                            if (visfin.isTeve_quaast()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quaast(lista_vistorias_todas_agrupado.get(posicao).getQtde_quaast() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuaast(lista_vistorias_todas_agrupado.get(posicao).getQuaast() + visfin.getQuaast());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quaast(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quaast() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quaast(true);

                            }
                            if (visfin.isTeve_altprivag()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altprivag(lista_vistorias_todas_agrupado.get(posicao).getQtde_altprivag() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltprivag(lista_vistorias_todas_agrupado.get(posicao).getAltprivag() + visfin.getAltprivag());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altprivag(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altprivag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altprivag(true);

                            }
                            if (visfin.isTeve_quavag()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quavag(lista_vistorias_todas_agrupado.get(posicao).getQtde_quavag() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuavag(lista_vistorias_todas_agrupado.get(posicao).getQuavag() + visfin.getQuavag());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quavag(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quavag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quavag(true);

                            }
                            if (visfin.isTeve_quagravag()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quagravag(lista_vistorias_todas_agrupado.get(posicao).getQtde_quagravag() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuagravag(lista_vistorias_todas_agrupado.get(posicao).getQuagravag() + visfin.getQuagravag());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quagravag(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quagravag() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quagravag(true);

                            }
                            if (visfin.isTeve_quabot()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quabot(lista_vistorias_todas_agrupado.get(posicao).getQtde_quabot() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuabot(lista_vistorias_todas_agrupado.get(posicao).getQuabot() + visfin.getQuabot());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quabot(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quabot() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quabot(true);

                            }
                            if (visfin.isTeve_quamac()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamac(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamac() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamac(lista_vistorias_todas_agrupado.get(posicao).getQuamac() + visfin.getQuamac());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamac(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamac() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamac(true);

                            }
                            if (visfin.isTeve_quamacpeq()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacpeq(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacpeq() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacpeq(lista_vistorias_todas_agrupado.get(posicao).getQuamacpeq() + visfin.getQuamacpeq());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacpeq(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacpeq() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacpeq(true);

                            }
                            if (visfin.isTeve_quamacmed()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacmed(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacmed() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacmed(lista_vistorias_todas_agrupado.get(posicao).getQuamacmed() + visfin.getQuamacmed());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacmed(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacmed() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacmed(true);

                            }
                            if (visfin.isTeve_quamacgra()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacgra(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacgra() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacgra(lista_vistorias_todas_agrupado.get(posicao).getQuamacgra() + visfin.getQuamacgra());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacgra(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacgra() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacgra(true);

                            }
                            if (visfin.isTeve_altprino()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altprino(lista_vistorias_todas_agrupado.get(posicao).getQtde_altprino() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltprino(lista_vistorias_todas_agrupado.get(posicao).getAltprino() + visfin.getAltprino());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altprino(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altprino() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altprino(true);

                            }
                            if (visfin.isTeve_altsegno()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altsegno(lista_vistorias_todas_agrupado.get(posicao).getQtde_altsegno() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltsegno(lista_vistorias_todas_agrupado.get(posicao).getAltsegno() + visfin.getAltsegno());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altsegno(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altsegno() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altsegno(true);


                            }
                            if (visfin.isTeve_altterno()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altterno(lista_vistorias_todas_agrupado.get(posicao).getQtde_altterno() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltterno(lista_vistorias_todas_agrupado.get(posicao).getAltterno() + visfin.getAltterno());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altterno(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altterno() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altterno(true);


                            }
                            if (visfin.isTeve_altquano()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altquano(lista_vistorias_todas_agrupado.get(posicao).getQtde_altquano() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltquano(lista_vistorias_todas_agrupado.get(posicao).getAltquano() + visfin.getAltquano());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altquano(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altquano() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altquano(true);


                            }
                            if (visfin.isTeve_altquino()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_altquino(lista_vistorias_todas_agrupado.get(posicao).getQtde_altquino() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setAltquino(lista_vistorias_todas_agrupado.get(posicao).getAltquino() + visfin.getAltquino());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_altquino(lista_vistorias_todas_agrupado.get(posicao).getQuapla_altquino() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_altquino(true);


                            }
                            if (visfin.isTeve_quamacposum()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacposum(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacposum() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacposum(lista_vistorias_todas_agrupado.get(posicao).getQuamacposum() + visfin.getQuamacposum());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacposum(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacposum() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacposum(true);


                            }
                            if (visfin.isTeve_quamacposdoi()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacposdoi(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacposdoi() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacposdoi(lista_vistorias_todas_agrupado.get(posicao).getQuamacposdoi() + visfin.getQuamacposdoi());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacposdoi(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacposdoi() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacposdoi(true);


                            }
                            if (visfin.isTeve_quamacpostre()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacpostre(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacpostre() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacpostre(lista_vistorias_todas_agrupado.get(posicao).getQuamacpostre() + visfin.getQuamacpostre());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacpostre(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacpostre() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacpostre(true);


                            }
                            if (visfin.isTeve_quamacposqua()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacposqua(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacposqua() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacposqua(lista_vistorias_todas_agrupado.get(posicao).getQuamacposqua() + visfin.getQuamacposqua());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacposqua(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacposqua() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacposqua(true);


                            }
                            if (visfin.isTeve_quamacposcin()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacposcin(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacposcin() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacposcin(lista_vistorias_todas_agrupado.get(posicao).getQuamacposcin() + visfin.getQuamacposcin());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacposcin(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacposcin() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacposcin(true);


                            }
                            if (visfin.isTeve_quamacpod()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quamacpod(lista_vistorias_todas_agrupado.get(posicao).getQtde_quamacpod() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuamacpod(lista_vistorias_todas_agrupado.get(posicao).getQuamacpod() + visfin.getQuamacpod());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quamacpod(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quamacpod() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quamacpod(true);


                            }
                            if (visfin.isTeve_quacap()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_quacap(lista_vistorias_todas_agrupado.get(posicao).getQtde_quacap() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setQuacap(lista_vistorias_todas_agrupado.get(posicao).getQuacap() + visfin.getQuacap());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_quacap(lista_vistorias_todas_agrupado.get(posicao).getQuapla_quacap() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_quacap(true);


                            }
                            if (visfin.isTeve_plamet()) {

                                lista_vistorias_todas_agrupado.get(posicao).setQtde_plamet(lista_vistorias_todas_agrupado.get(posicao).getQtde_plamet() + 1);
                                lista_vistorias_todas_agrupado.get(posicao).setPlamet(lista_vistorias_todas_agrupado.get(posicao).getPlamet() + visfin.getPlamet());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla_plamet(lista_vistorias_todas_agrupado.get(posicao).getQuapla_plamet() + (visfin.getQuapla() == 0 ? 1 : visfin.getQuapla()));
                                lista_vistorias_todas_agrupado.get(posicao).setTeve_plamet(true);

                            }


                            // The head's quapon is replaced by the latest value, not summed.
                            lista_vistorias_todas_agrupado.get(posicao).setQuapon(quapon);

                            // Covers a head that has no child list yet. Heads appended by this
                            // method already start with a list that contains themselves.
                            if (lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA == null) {
                                ArrayList<Visfin> vis = new ArrayList<Visfin>();
                                vis.add(visfin);
                                lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA = vis;
                            } else {
                                lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA.add(visfin);
                            }

                            // Stops at the first matching head, so one record is merged into at
                            // most one group.
                            jaAdicionou = true;
                            break;

                        }

                    } else if (!visfin1.isAbertura()) {

                        // Valpre records are kept one by one as children of the head, with no
                        // values summed. Other records are summed into the head's valor.
                        if (visfin.isValpre()) {

                            // A null id_tamanho and an empty one match each other. A null id_praga
                            // on the head throws and ends in the catch.
                            if (visfin1.getId_praga().equals(visfin.getId_praga()) &&
                                    (visfin1.getId_tamanho() == null ? "" : visfin1.getId_tamanho()).equals((visfin.getId_tamanho() == null ? "" : visfin.getId_tamanho()))) {

                                if (lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA == null) {
                                    ArrayList<Visfin> vis = new ArrayList<Visfin>();
                                    vis.add(visfin);
                                    lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA = vis;
                                } else {
                                    lista_vistorias_todas_agrupado.get(posicao).lista_Sub_PLANTA.add(visfin);
                                }

                                jaAdicionou = true;
                                break;

                            }

                        } else {

                            if (visfin1.getId_praga().equals(visfin.getId_praga()) &&
                                    (visfin1.getId_tamanho() == null ? "" : visfin1.getId_tamanho()).equals((visfin.getId_tamanho() == null ? "" : visfin.getId_tamanho()))) {

                                // The incoming valor is added to the head. The incoming record is
                                // not kept as a child on this path.
                                lista_vistorias_todas_agrupado.get(posicao).setValor(lista_vistorias_todas_agrupado.get(posicao).getValor() + visfin.getValor());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapla(lista_vistorias_todas_agrupado.get(posicao).getQuapla());
                                lista_vistorias_todas_agrupado.get(posicao).setQuapon(quapon);
                                // A null quaoco on the head counts as the head's own single
                                // occurrence, so the first merge gives 2, the next gives 3, and so
                                // on.
                                lista_vistorias_todas_agrupado.get(posicao).setQuaoco((lista_vistorias_todas_agrupado.get(posicao).getQuaoco() == null ? 1L : lista_vistorias_todas_agrupado.get(posicao).getQuaoco()) + 1);

                                jaAdicionou = true;
                                break;

                            }
                        }
                    }
                }
                // Reached only for entries that did not match.
                posicao++;
            }

            //JA AGRUPADO EM UM ITEM EXISTENTE: NAO ADICIONA NOVO ITEM
            if (jaAdicionou && lista_vistorias_todas_agrupado.size() != 0) {
                // The record now lives only inside the group it was merged into.
                return;
            }

            // Only new group heads receive the *_pormet flags. Records merged into a group keep
            // the values they arrived with.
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

            // Abertura and valpre heads start a child list that holds the head itself, so the
            // children list every record of the group, the first one included. Other heads get no
            // child list and carry their totals in valor and quaoco.
            if (visfin.isValpre() || visfin.isAbertura()) {
                ArrayList<Visfin> vis = new ArrayList<Visfin>();
                vis.add(visfin);
                visfin.lista_Sub_PLANTA = vis;
            }

            // Computed only for new heads. Merged records are not checked.
            visfin.setCom_foto(temFoto(visfin.getData()));
            // Concatenation turns a null date into the text "null", so later comparisons against
            // this head do not throw.
            visfin.setDataString("" + visfin.getDataString());
            lista_vistorias_todas_agrupado.add(visfin);

        } catch (Exception e) {
            // The record is logged by id and not appended. Sums or children already applied to a
            // matched head before the failure are kept.
            Logcat.w("renviTo", "FragmentVisfinHisAva - adicionaVisfinAgrupadoEmData ERRO visfin id=" + visfin.getId());
        }
    }
}
