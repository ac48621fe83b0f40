/*
 * Holds a fixed grid of 175 String cells named noN_posM, with N from 1 to 35 and M from 1 to 5.
 * Alongside the grid it keeps altura, ponto, four doubles and id_praga. The class declares no
 * methods and every field is private, so outside code can reach the values only by reflection. No
 * field is computed from another.
 */
package com.br.renvito.entidade;

/**
 * With no declared constructor, the default one leaves every String null and every number zero.
 */
public class FenologiaAlgodao {
    /**
     * Cells for N = 1. Each N group repeats five positions, so no3_pos2 is group 3, position 2,
     * and the grid holds 35 × 5 = 175 cells.
     */
    private String no1_pos1;
    private String no1_pos2;
    private String no1_pos3;
    private String no1_pos4;
    private String no1_pos5;
    private String no2_pos1;
    private String no2_pos2;
    private String no2_pos3;
    private String no2_pos4;
    private String no2_pos5;
    private String no3_pos1;
    private String no3_pos2;
    private String no3_pos3;
    private String no3_pos4;
    private String no3_pos5;
    private String no4_pos1;
    private String no4_pos2;
    private String no4_pos3;
    private String no4_pos4;
    private String no4_pos5;
    private String no5_pos1;
    private String no5_pos2;
    private String no5_pos3;
    private String no5_pos4;
    private String no5_pos5;
    /**
     * The same five-position layout repeats for every group up to 35, so adding a group means
     * adding five fields.
     */
    private String no6_pos1;
    private String no6_pos2;
    private String no6_pos3;
    private String no6_pos4;
    private String no6_pos5;
    private String no7_pos1;
    private String no7_pos2;
    private String no7_pos3;
    private String no7_pos4;
    private String no7_pos5;
    private String no8_pos1;
    private String no8_pos2;
    private String no8_pos3;
    private String no8_pos4;
    private String no8_pos5;
    private String no9_pos1;
    private String no9_pos2;
    private String no9_pos3;
    private String no9_pos4;
    private String no9_pos5;
    private String no10_pos1;
    private String no10_pos2;
    private String no10_pos3;
    private String no10_pos4;
    private String no10_pos5;
    private String no11_pos1;
    private String no11_pos2;
    private String no11_pos3;
    private String no11_pos4;
    private String no11_pos5;
    private String no12_pos1;
    private String no12_pos2;
    private String no12_pos3;
    private String no12_pos4;
    private String no12_pos5;
    private String no13_pos1;
    private String no13_pos2;
    private String no13_pos3;
    private String no13_pos4;
    private String no13_pos5;
    private String no14_pos1;
    private String no14_pos2;
    private String no14_pos3;
    private String no14_pos4;
    private String no14_pos5;
    private String no15_pos1;
    private String no15_pos2;
    private String no15_pos3;
    private String no15_pos4;
    private String no15_pos5;
    /**
     * The cells are separate fields rather than an array, so no index arithmetic reaches them;
     * each one is named explicitly.
     */
    private String no16_pos1;
    private String no16_pos2;
    private String no16_pos3;
    private String no16_pos4;
    private String no16_pos5;
    private String no17_pos1;
    private String no17_pos2;
    private String no17_pos3;
    private String no17_pos4;
    private String no17_pos5;
    private String no18_pos1;
    private String no18_pos2;
    private String no18_pos3;
    private String no18_pos4;
    private String no18_pos5;
    private String no19_pos1;
    private String no19_pos2;
    private String no19_pos3;
    private String no19_pos4;
    private String no19_pos5;
    private String no20_pos1;
    private String no20_pos2;
    private String no20_pos3;
    private String no20_pos4;
    private String no20_pos5;
    private String no21_pos1;
    private String no21_pos2;
    private String no21_pos3;
    private String no21_pos4;
    private String no21_pos5;
    private String no22_pos1;
    private String no22_pos2;
    private String no22_pos3;
    private String no22_pos4;
    private String no22_pos5;
    private String no23_pos1;
    private String no23_pos2;
    private String no23_pos3;
    private String no23_pos4;
    private String no23_pos5;
    private String no24_pos1;
    private String no24_pos2;
    private String no24_pos3;
    private String no24_pos4;
    private String no24_pos5;
    private String no25_pos1;
    private String no25_pos2;
    private String no25_pos3;
    private String no25_pos4;
    private String no25_pos5;
    private String no26_pos1;
    private String no26_pos2;
    private String no26_pos3;
    private String no26_pos4;
    private String no26_pos5;
    private String no27_pos1;
    private String no27_pos2;
    private String no27_pos3;
    private String no27_pos4;
    private String no27_pos5;
    private String no28_pos1;
    private String no28_pos2;
    private String no28_pos3;
    private String no28_pos4;
    private String no28_pos5;
    private String no29_pos1;
    private String no29_pos2;
    private String no29_pos3;
    private String no29_pos4;
    private String no29_pos5;
    private String no30_pos1;
    private String no30_pos2;
    private String no30_pos3;
    private String no30_pos4;
    private String no30_pos5;
    private String no31_pos1;
    private String no31_pos2;
    private String no31_pos3;
    private String no31_pos4;
    private String no31_pos5;
    private String no32_pos1;
    private String no32_pos2;
    private String no32_pos3;
    private String no32_pos4;
    private String no32_pos5;
    private String no33_pos1;
    private String no33_pos2;
    private String no33_pos3;
    private String no33_pos4;
    private String no33_pos5;
    private String no34_pos1;
    private String no34_pos2;
    private String no34_pos3;
    private String no34_pos4;
    private String no34_pos5;
    private String no35_pos1;
    private String no35_pos2;
    private String no35_pos3;
    private String no35_pos4;
    /**
     * The last cell of the grid; nothing exists past N = 35.
     */
    private String no35_pos5;

    /**
     * altura and ponto are primitives, so unlike the cells they are never null and start at 0.
     */
    private double altura;
    private int ponto;

    /**
     * These four doubles are plain fields; nothing in the class sums quanosrep and quanosveg into
     * quanostot.
     */
    private double quabotveg;
    private double quanosrep;
    private double quanosveg;
    private double quanostot;

    /**
     * A String reference like the id_ fields in Estoque, with no linked object kept beside it.
     */
    private String id_praga;
}
