// Stand-in for MaterialShowcaseView's ShowcaseConfig: settings a sequence gives to its items.
package uk.co.deanwild.materialshowcaseview;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

public class ShowcaseConfig {

    private long atrasoMs;
    private RectangleShape forma;

    /** Wait before each item of the sequence is shown. */
    public void setDelay(long atrasoMs) { this.atrasoMs = atrasoMs; }

    /** Shape for items that were built without one. */
    public void setShape(RectangleShape forma) { this.forma = forma; }
    long getAtrasoMs() { return atrasoMs; }
    RectangleShape getForma() { return forma; }
}
