/*
 * Declares five plain enum constants, with no fields or methods.
 */
package com.solrinia.digitalflux;

public enum TopType {

	GOURAUD, NORMAL_WITH_SPECMAP, NORMAL_WITH_ALBEDOMAP, ANISOTROPIC_WITH_SPECMAP, ANISOTROPIC_WITH_ALBEDOMAP
}
