// Stand-in for the colour spaces of Cypher Cove's colour tweening (not served): the spaces that b_2
// interpolates in, each starting from sRGB turned linear ("degamma").
package c.b.c.a;

public enum a {
    /** LMS cone responses, compressed by the power 0.43. */
    DegammaLmsCompressed,
    /** IPT: lightness and two opponent axes, from the compressed LMS. */
    DegammaIpt
}
