// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence: shows its items one after another.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.Queue;

public class MaterialShowcaseSequence {

    private final Activity atividade;
    private final Queue<MaterialShowcaseView> itens = new ArrayDeque<>();
    private ShowcaseConfig configuracao = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity atividade) { this.atividade = atividade; }

    public void setConfig(ShowcaseConfig configuracao) {
        this.configuracao = configuracao == null ? new ShowcaseConfig() : configuracao;
    }

    public void addSequenceItem(MaterialShowcaseView item) { itens.add(item); }

    /** Shows the first item; each dismissal shows the next, until none is left. */
    public void start() { mostrarProximo(); }

    private void mostrarProximo() {
        MaterialShowcaseView item = itens.poll();
        if (item == null || atividade.isFinishing()) return;
        item.mostrar(atividade, configuracao, this::mostrarProximo);
    }
}
