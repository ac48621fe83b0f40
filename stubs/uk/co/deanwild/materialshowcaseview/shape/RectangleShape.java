// Stand-in for MaterialShowcaseView's RectangleShape: the size of the clear window around a target.
package uk.co.deanwild.materialshowcaseview.shape;

public class RectangleShape {

    private final int largura;
    private final int altura;

    public RectangleShape(int largura, int altura) { this.largura = largura; this.altura = altura; }
    public int getLargura() { return largura; }
    public int getAltura() { return altura; }
}
