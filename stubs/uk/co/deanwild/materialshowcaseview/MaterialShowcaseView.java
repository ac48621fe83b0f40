// Stand-in for MaterialShowcaseView: a mask with a clear window around the target, its text and dismiss text.
package uk.co.deanwild.materialshowcaseview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/** Shown over the activity's content; a touch dismisses it and reports that to its sequence. */
@SuppressLint("ViewConstructor")
public class MaterialShowcaseView extends View {

    private View alvo;
    private RectangleShape forma;
    private String textoConteudo = "";
    private String textoDispensar = "";
    private boolean dispensarAoTocar;
    private int corMascara = Color.argb(200, 0, 0, 0);
    private final TextPaint pincel = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final RectF areaDispensar = new RectF();
    private Runnable aoDispensar;

    MaterialShowcaseView(Activity atividade) { super(atividade); setClickable(true); }

    /** Adds itself over the activity's content after the configured delay. */
    void mostrar(Activity atividade, ShowcaseConfig configuracao, Runnable aoDispensar) {
        this.aoDispensar = aoDispensar;
        if (forma == null) forma = configuracao.getForma();
        ViewGroup raiz = (ViewGroup) atividade.getWindow().getDecorView();
        // When the delay ends the view is added in a single step, and dispensar() later removes it
        // the same way, with no fade. The library's MaterialShowcaseView fades in and out by
        // default.
        raiz.postDelayed(() -> {
            if (atividade.isFinishing()) return;
            raiz.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }, configuracao.getAtrasoMs());
    }

    private void dispensar() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        Runnable r = aoDispensar;
        aoDispensar = null;
        if (r != null) r.run();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent evento) {
        if (evento.getAction() == MotionEvent.ACTION_UP
                && (dispensarAoTocar || areaDispensar.contains(evento.getX(), evento.getY()))) {
            dispensar();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density, w = getWidth(), h = getHeight();
        // The window around the target: the shape's size (or the target's) centred on the target.
        RectF janela = new RectF();
        if (alvo != null && alvo.isShown()) {
            int[] noAlvo = new int[2], emMim = new int[2];
            alvo.getLocationInWindow(noAlvo);
            getLocationInWindow(emMim);
            float cx = noAlvo[0] - emMim[0] + alvo.getWidth() / 2f, cy = noAlvo[1] - emMim[1] + alvo.getHeight() / 2f;
            float lw = forma != null ? forma.getLargura() : alvo.getWidth(), lh = forma != null ? forma.getAltura() : alvo.getHeight();
            janela.set(cx - lw / 2, cy - lh / 2, cx + lw / 2, cy + lh / 2);
        }
        pincel.setColor(corMascara);
        canvas.drawRect(0, 0, w, Math.max(0, janela.top), pincel);
        canvas.drawRect(0, janela.bottom, w, h, pincel);
        canvas.drawRect(0, janela.top, Math.max(0, janela.left), janela.bottom, pincel);
        canvas.drawRect(janela.right, janela.top, w, janela.bottom, pincel);
        // Text goes in the larger free part, above or below the window.
        int margem = (int) (16 * d), largura = Math.max(1, (int) w - 2 * margem);
        pincel.setColor(Color.WHITE);
        pincel.setTextSize(16 * d);
        StaticLayout conteudo = new StaticLayout(textoConteudo, pincel, largura, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        TextPaint negrito = new TextPaint(pincel);
        negrito.setFakeBoldText(true);
        StaticLayout dispensa = new StaticLayout(textoDispensar, negrito, largura, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        float altura = conteudo.getHeight() + margem + dispensa.getHeight();
        float topo = janela.top > h - janela.bottom ? Math.max(margem, janela.top - margem - altura) : janela.bottom + margem;
        canvas.save();
        canvas.translate(margem, topo);
        conteudo.draw(canvas);
        canvas.translate(0, conteudo.getHeight() + margem);
        dispensa.draw(canvas);
        canvas.restore();
        areaDispensar.set(margem, topo + conteudo.getHeight() + margem, margem + largura, topo + altura);
    }

    public static class Builder {

        private final MaterialShowcaseView vista;

        public Builder(Activity atividade) { vista = new MaterialShowcaseView(atividade); }
        public Builder setTarget(View alvo) { vista.alvo = alvo; return this; }
        public Builder setShape(RectangleShape forma) { vista.forma = forma; return this; }
        public Builder setContentText(String texto) { vista.textoConteudo = texto == null ? "" : texto; return this; }
        public Builder setDismissText(String texto) { vista.textoDispensar = texto == null ? "" : texto; return this; }
        public Builder setDismissOnTouch(boolean dispensar) { vista.dispensarAoTocar = dispensar; return this; }
        public Builder setMaskColour(int cor) { vista.corMascara = cor; return this; }
        public MaterialShowcaseView build() { return vista; }
    }
}
